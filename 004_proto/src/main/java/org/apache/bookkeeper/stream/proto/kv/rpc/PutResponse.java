/*
 * Holds the result of a put (an optional response header and an optional previous key-value
 * record) and converts it to and from the protobuf binary wire format and a JSON form. Each nested
 * message's presence is tracked by its own bit in _bitField0, apart from whether its object
 * exists, and only present messages are serialized, compared or hashed. Setters and clear methods
 * reset a cached byte size that getSerializedSize recomputes lazily and writeTo uses to reserve
 * space and place the final writer index. Parsing from bytes or JSON clears the message first and
 * refills it, reusing nested objects already allocated.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.kv.KeyValue;

public final
class PutResponse
        implements LightProtoCodec.LightProtoMessage {

    /**
     * Allocated lazily and kept after clears; presence comes only from the _HEADER_MASK bit.
     */
    private ResponseHeader header;
    private static final int _HEADER_FIELD_NUMBER = 1;
    private static final int _HEADER_TAG = 10;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    private static final int _HEADER_MASK = 0b1;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }

    /**
     * Creates the header if needed but does not mark it present; only setHeader does that.
     */
    public ResponseHeader getHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        return header;
    }

    public ResponseHeader setHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }

    /**
     * Clears the header's contents and its presence bit, keeping the object for reuse.
     */
    public PutResponse clearHeader() {
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }

    /**
     * Follows the same lazy, reusable scheme as the header, with presence in bit 1.
     */
    private KeyValue prevKv;
    private static final int _PREV_KV_FIELD_NUMBER = 2;
    /**
     * Tag 18 is field 2 with wire type 2 (length-delimited); like tag 10 it fits in one byte, so
     * writeTo emits it with writeRawByte.
     */
    private static final int _PREV_KV_TAG = 18;
    private static final int _PREV_KV_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PREV_KV_TAG);
    /**
     * With both messages present, _bitField0 is 0b11 = 3.
     */
    private static final int _PREV_KV_MASK = 0b10;

    public boolean hasPrevKv() {
        return (_bitField0 & _PREV_KV_MASK) != 0;
    }

    /**
     * Returns the record without setting _PREV_KV_MASK, so writeTo ignores it until setPrevKv is
     * called.
     */
    public KeyValue getPrevKv() {
        if (prevKv == null) {
            prevKv = new KeyValue();
        }
        return prevKv;
    }

    public KeyValue setPrevKv() {
        if (prevKv == null) {
            prevKv = new KeyValue();
        }
        _bitField0 |= _PREV_KV_MASK;
        _cachedSize = -1;
        return prevKv;
    }

    public PutResponse clearPrevKv() {
        if (hasPrevKv()) {
            prevKv.clear();
        }
        _bitField0 &= ~_PREV_KV_MASK;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * -1 marks the size as stale.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        // Size is computed before writing so the buffer is grown once and the writer index can be
        // set exactly at the end.
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Bytes are written to an absolute address: native memory for direct buffers, or the array
        // base plus offset for heap buffers.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (hasHeader()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());

            // The nested write uses the ByteBuf API, so the writer index is synced to the raw
            // address first and the address is rebuilt from it afterward.
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        if (hasPrevKv()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _PREV_KV_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, prevKv.getSerializedSize());

            _b.writerIndex((int) (_addr - _baseOffset));
            prevKv.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }


        // The final index comes from the precomputed size.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size; any setter or clear resets it.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;

        if (hasHeader()) {
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);

            int MsgsizeHeader = header.getSerializedSize();
            // A present 5-byte header costs 1 tag byte + 1 length byte + 5 = 7 bytes; an absent
            // one costs nothing.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        if (hasPrevKv()) {
            _size += LightProtoCodec.computeVarIntSize(_PREV_KV_TAG);

            int MsgsizePrevKv = prevKv.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizePrevKv) + MsgsizePrevKv;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        // Only present messages are written, so an empty response becomes {}; the _first flag
        // decides where commas go.
        _b.writeByte('{');
        boolean _first = true;

        if (hasHeader()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "header");
            header.writeJsonTo(_b);
        }

        if (hasPrevKv()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "prevKv");
            prevKv.writeJsonTo(_b);
        }


        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first means fields missing from the input end up absent rather than left over
        // from earlier contents.
        clear();
        // Stops at readerIndex + _size, so this message can be read from inside a larger buffer.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _HEADER_TAG: {
                    _bitField0 |= _HEADER_MASK;
                    int headerSize = LightProtoCodec.readVarInt(_buffer);
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                }
                case _PREV_KV_TAG: {
                    _bitField0 |= _PREV_KV_MASK;
                    int prevKvSize = LightProtoCodec.readVarInt(_buffer);
                    setPrevKv().parseFrom(_buffer, prevKvSize);
                    break;
                }
                default:
                    // Unknown tags are skipped, not rejected.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // Kept until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    /**
     * Resets the presence bits and nested contents but keeps the nested objects for reuse.
     */
    public PutResponse clear() {

        if (hasHeader()) {
            header.clear();
        }

        if (hasPrevKv()) {
            prevKv.clear();
        }

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Makes a deep copy of {@code _other}.
     * Does not copy unknown fields.
     */
    public PutResponse copyFrom(PutResponse _other) {
        // Fields absent in _other are left as they are here, because this method does not clear
        // first.
        _cachedSize = -1;
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }

        if (_other.hasPrevKv()) {
            setPrevKv().copyFrom(_other.prevKv);
        }

        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts {} or a comma-separated list of key/value pairs; values under unknown keys are
     * skipped.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "header":
                    // Nested objects parse from the reader's underlying buffer.
                    setHeader().parseFromJson(_r.buf());
                    break;
                case "prevKv":
                    setPrevKv().parseFromJson(_r.buf());
                    break;
                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // materialize is called only on present nested messages, then the parsed-buffer reference
        // is dropped.
        if (hasHeader()) {
            header.materialize();
        }


        if (hasPrevKv()) {
            prevKv.materialize();
        }


        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PutResponse)) {
            return false;
        }
        PutResponse _other = (PutResponse) obj;

        // Differing presence bits make the messages unequal before any contents are checked;
        // absent messages are not compared even if their objects hold data.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (hasHeader() && !header.equals(_other.header)) {
            return false;
        }

        if (hasPrevKv() && !prevKv.equals(_other.prevKv)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // Hashes the bit field and then each present message, matching what equals compares.
        _h = 31 * _h + _bitField0;

        if (hasHeader()) {
            _h = 31 * _h + header.hashCode();
        }

        if (hasPrevKv()) {
            _h = 31 * _h + prevKv.hashCode();
        }

        return _h;
    }

    /**
     * Wraps an exactly sized array with writerIndex 0 so writeTo fills it from the start.
     */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
