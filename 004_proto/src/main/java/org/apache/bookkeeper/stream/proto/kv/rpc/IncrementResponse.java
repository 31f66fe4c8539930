/*
 * Holds an increment response (an optional response header and a signed 64-bit total) and converts
 * it to and from protobuf wire bytes and JSON via LightProtoCodec. getSerializedSize() caches the
 * encoded length that writeTo() uses to reserve space and set the final writer index; each setter
 * resets that cache. Header presence is tracked in _bitField0, while totalAmount is written only
 * when nonzero, so a zero total and an unset total encode identically. parseFrom() decodes the
 * header in place from the given buffer, and materialize() asks the header to detach from it.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class IncrementResponse implements LightProtoCodec.LightProtoMessage {
    // optional ResponseHeader header = 1;
    private ResponseHeader header;
    private static final int _HEADER_FIELD_NUMBER = 1;

    // tag for the field, has the field no and wire type
    private static final int _HEADER_TAG = (_HEADER_FIELD_NUMBER << 3) | 2;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    /**
     * Bit 0 of _bitField0 marks header presence; it is the only bit this message uses.
     */
    private static final int _HEADER_MASK = 1 << 0;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }
    /**
     * Creates the header lazily without marking it present, so it is not serialized or compared
     * unless setHeader() is also called.
     */
    public ResponseHeader getHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        return header;
    }
    /**
     * Marks the header present and returns the instance for the caller to fill in.
     */
    public ResponseHeader setHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }
    public IncrementResponse clearHeader() {
        _cachedSize = -1;
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        return this;
    }
    // optional int64 totalAmount = 2;
    private long totalAmount;
    private static final int _TOTAL_AMOUNT_FIELD_NUMBER = 2;

    // tag for the field, has the field no and wire type
    private static final int _TOTAL_AMOUNT_TAG = (_TOTAL_AMOUNT_FIELD_NUMBER << 3) | 0;
    /**
     * Tag 16 ((2 << 3) | 0, varint) fits in one byte.
     */
    private static final int _TOTAL_AMOUNT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TOTAL_AMOUNT_TAG);

    public long getTotalAmount() {
        return totalAmount;
    }
    public IncrementResponse setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
        this._cachedSize = -1;
        return this;
    }
    public IncrementResponse clearTotalAmount() {
        this.totalAmount = 0;
        this._cachedSize = -1;
        return this;
    }
    // bitfield tracking the presence of fields
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    // cached size value computed during pre-serialization of object used for writing
    private int _cachedSize;

    // buffer which backs the pending deserialization
    private ByteBuf _parsedBuffer;

    // write to a byte buffer
    @Override
    public int writeTo(ByteBuf buf) {
        // The start position is saved so the final writer index can be set to start plus the
        // precomputed size.
        int _writeIdx = buf.writerIndex();
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // The base is read after ensureWritable because growing the buffer can move its memory;
        // direct buffers use an absolute address, heap buffers the array plus offset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // header
        if (hasHeader()) {
            // Header tag 10 fits in one byte, so writeRawByte suffices; the nested length follows
            // as a varint.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());
            // nested message, write the tag and size ahead of time
            buf.writerIndex((int) (_addr - _baseOffset));

            // The header writes through the ByteBuf API, so the writer index is synced just before
            // and _addr re-derived after.
            header.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        // totalAmount
        if (totalAmount != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _TOTAL_AMOUNT_TAG);
            // A total of 300 adds tag 16 plus the varint bytes 0xAC 0x02; zero is omitted
            // entirely.
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, totalAmount);
        }

        // Sets the final position explicitly, since the raw total write does not move the writer
        // index.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // The cached value is reused until a setter resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // header
        if (hasHeader()) {
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            int MsgsizeHeader = header.getSerializedSize();
            // A 20-byte header costs 1 tag byte, 1 length byte and 20 content bytes, 22 in total.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        // totalAmount
        if (totalAmount != 0) {
            _size += _TOTAL_AMOUNT_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(totalAmount);
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        // Fields appear only when set or nonzero, and _first decides whether a comma precedes
        // each; the total is written as a quoted decimal string.
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;
        // FIELD: header
        if (hasHeader()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "header");
            header.writeJsonTo(buf);
        }
        // FIELD: totalAmount
        if (totalAmount != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "totalAmount");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(totalAmount));
            buf.writeByte('"');
        }
        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    // read from a buffer, replacing the current fields
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets every field first, so fields missing from the input end up at their defaults.
        clear();

        // Reading stops at readerIndex + _size, so this message can be parsed from a slice of a
        // larger buffer.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _HEADER_TAG:
                    _bitField0 |= _HEADER_MASK;
                    final int headerSize = LightProtoCodec.readVarInt(_buffer);
                    // The nested header is parsed in place from the same buffer, bounded by its
                    // length prefix.
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                case _TOTAL_AMOUNT_TAG:
                    totalAmount = LightProtoCodec.readVarInt64(_buffer);
                    break;
                default:
                    // Fields with other tags are skipped, so input carrying extra fields still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }



        this._parsedBuffer = _buffer;
    }

    public IncrementResponse clear() {
        // The header object is kept for reuse and only its contents are cleared.
        if (hasHeader()) {
            header.clear();
        }
        this.totalAmount = 0;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    public IncrementResponse copyFrom(IncrementResponse _other) {
        _cachedSize = -1;
        // The header is copied only when the other message has one; totalAmount is always
        // overwritten.
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }
        setTotalAmount(_other.totalAmount);
        return this;
    }

    /**
     * Parses JSON into this message.
     */
    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    /**
     * Parses JSON into this message.
     */
    @Override
    public void parseFromJson(ByteBuf buf) {
        // Clears first, so fields absent from the JSON remain at their defaults.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    /**
     * Parses JSON into this message.
     */
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(final LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
                case "header":
                    // The nested header parses from the reader's underlying buffer at its current
                    // position.
                    setHeader().parseFromJson(reader.buf());
                    break;
                case "totalAmount":
                    setTotalAmount(reader.readLong());
                    break;
                default:
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // This message holds no bytes of its own by offset, so only the header needs to detach
        // from the parsed buffer.
        if (hasHeader()) {
            header.materialize();
        }
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IncrementResponse)) {
            return false;
        }
        final IncrementResponse _other = (IncrementResponse) obj;
        // Differing header presence makes messages unequal before any content is compared.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (hasHeader()) {
            if (!header.equals(_other.header)) {
                return false;
            }
        }
        if (totalAmount != _other.totalAmount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        if (hasHeader()) {
            hash = 31 * hash + header.hashCode();
        }
        // Long.hashCode folds the 64-bit total into the hash.
        hash = 31 * hash + Long.hashCode(totalAmount);
        return hash;
    }

    public byte[] toByteArray() {
        // The array is sized exactly to getSerializedSize(), and writerIndex(0) starts writing at
        // its first byte.
        final byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // Wraps the array without copying and parses all of its bytes.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        this.parseFrom(buf, buf.readableBytes());
    }
}
