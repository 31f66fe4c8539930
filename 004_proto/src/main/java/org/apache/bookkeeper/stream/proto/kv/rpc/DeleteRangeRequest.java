/*
 * Holds a key-value delete-range request (a key, a range end, a flag asking for previous
 * key-values, and an optional nested RoutingHeader) and converts it to and from protobuf wire
 * bytes and JSON. The two byte fields are stored either as a caller-supplied ByteBuf or as an
 * offset and length into the buffer last given to parseFrom, so parsing copies nothing until
 * materialize is called. Every setter resets the cached size that getSerializedSize computes and
 * writeTo relies on. A single bit field records only whether the header is present; the other
 * fields signal presence through their lengths or values.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.BYTE_ARRAY_BASE_OFFSET;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.computeVarIntSize;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.readVarInt;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.skipUnknownField;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.writeJsonAscii;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.writeJsonBase64;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.writeJsonFieldName;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.writeRawByte;
import static org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.writeRawVarInt;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.kv.rpc.LightProtoCodec.JsonReader;

public final class DeleteRangeRequest
        implements LightProtoCodec.LightProtoMessage {

    // <editor-fold desc="field key">

    private ByteBuf key = null;
    /**
     * Offset of the key inside _parsedBuffer after parsing, or -1 when the key lives in the key
     * field or is unset.
     */
    private int _keyIdx = -1;
    /**
     * Key length in bytes; -1 means unset, and both -1 and 0 cause the key to be left out of the
     * wire and JSON output.
     */
    private int _keyLen = -1;

    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Protobuf tag (field number << 3 | wire type): 1 << 3 | 2 gives 10, length-delimited, which
     * fits in one varint byte.
     */
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE = computeVarIntSize(_KEY_TAG);

    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }

    /**
     * Returns a fresh array copied from the slice, so callers never hold a reference to the parsed
     * buffer.
     */
    public byte[] getKey() {
        if (_keyLen < 0) {
            return new byte[0];
        }
        ByteBuf _b = getKeySlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }

    /**
     * Chooses the source by storage mode: a parsed offset into _parsedBuffer, or the caller's
     * buffer starting at its reader index for the recorded length.
     */
    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        }
        return key.slice(key.readerIndex(), _keyLen);
    }

    /**
     * The array is wrapped, not copied, so later changes to it show up in this message.
     */
    public DeleteRangeRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }

    /**
     * Keeps the buffer reference and captures its readable length now; the key's bytes are read
     * from the buffer's reader index whenever they are used.
     */
    public DeleteRangeRequest setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        this._keyLen = key.readableBytes();
        this._cachedSize = -1;
        return this;
    }

    public DeleteRangeRequest clearKey() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this._cachedSize = -1;
        return this;
    }

    // </editor-fold>

    // <editor-fold desc="field rangeEnd">

    private ByteBuf rangeEnd = null;
    private int _rangeEndIdx = -1;
    private int _rangeEndLen = -1;

    private static final int _RANGE_END_FIELD_NUMBER = 2;
    /**
     * 2 << 3 | 2 gives 18, a length-delimited field.
     */
    private static final int _RANGE_END_TAG = 18;
    private static final int _RANGE_END_TAG_SIZE = computeVarIntSize(_RANGE_END_TAG);

    public int getRangeEndSize() {
        if (_rangeEndLen < 0) {
            return 0;
        }
        return _rangeEndLen;
    }

    public byte[] getRangeEnd() {
        if (_rangeEndLen < 0) {
            return new byte[0];
        }
        ByteBuf _b = getRangeEndSlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }

    /**
     * Same two storage modes as the key slice: the parsed offset when rangeEnd is null, otherwise
     * the caller's buffer.
     */
    public ByteBuf getRangeEndSlice() {
        if (_rangeEndLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (rangeEnd == null) {
            return _parsedBuffer.slice(_rangeEndIdx, _rangeEndLen);
        }
        return rangeEnd.slice(rangeEnd.readerIndex(), _rangeEndLen);
    }

    public DeleteRangeRequest setRangeEnd(byte[] rangeEnd) {
        setRangeEnd(Unpooled.wrappedBuffer(rangeEnd));
        return this;
    }

    public DeleteRangeRequest setRangeEnd(ByteBuf rangeEnd) {
        this.rangeEnd = rangeEnd;
        this._rangeEndIdx = -1;
        this._rangeEndLen = rangeEnd.readableBytes();
        this._cachedSize = -1;
        return this;
    }

    public DeleteRangeRequest clearRangeEnd() {
        this.rangeEnd = null;
        this._rangeEndIdx = -1;
        this._rangeEndLen = -1;
        this._cachedSize = -1;
        return this;
    }

    // </editor-fold>

    // <editor-fold desc="field prevKv // optional">

    private boolean prevKv;

    private static final int _PREV_KV_FIELD_NUMBER = 3;
    /**
     * 3 << 3 | 0 gives 24, a varint field.
     */
    private static final int _PREV_KV_TAG = 24;
    private static final int _PREV_KV_TAG_SIZE = computeVarIntSize(_PREV_KV_TAG);
    /**
     * Tag byte plus one byte for the boolean value, so a true flag costs 2 bytes.
     */
    private static final int _PREV_KV_TAG_TOTAL_SIZE = _PREV_KV_TAG_SIZE + 1;

    public boolean isPrevKv() {
        return prevKv;
    }

    public DeleteRangeRequest setPrevKv(boolean prevKv) {
        this.prevKv = prevKv;
        this._cachedSize = -1;
        return this;
    }

    public DeleteRangeRequest clearPrevKv() {
        this.prevKv = false;
        this._cachedSize = -1;
        return this;
    }

    // </editor-fold>

    // <editor-fold desc="field header // optional">

    private RoutingHeader header;

    private static final int _HEADER_FIELD_NUMBER = 99;
    /**
     * 99 << 3 | 2 gives 794, which is at least 128 and therefore needs a two-byte varint; writeTo
     * writes it with writeRawVarInt instead of writeRawByte.
     */
    private static final int _HEADER_TAG = 794;
    private static final int _HEADER_TAG_SIZE = computeVarIntSize(_HEADER_TAG);
    /**
     * The only presence bit in _bitField0; the bytes fields and prevKv carry no bit.
     */
    private static final int _HEADER_MASK = 8;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }

    /**
     * Creates the header lazily but does not set the presence bit, so a header reached only
     * through this getter is neither serialized nor compared.
     */
    public RoutingHeader getHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        return header;
    }

    /**
     * Marks the header present and returns the live nested object to fill in; any instance already
     * there is reused.
     */
    public RoutingHeader setHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        _bitField0 |= _HEADER_MASK;
        this._cachedSize = -1;
        return header;
    }

    /**
     * Empties the existing header object and keeps it for reuse, then clears its presence bit.
     */
    public DeleteRangeRequest clearHeader() {
        if (hasHeader()) {
            this.header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        this._cachedSize = -1;
        return this;
    }

    // </editor-fold>

    private int _bitField0;
    /**
     * Zero, meaning this message has no required fields.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    // <editor-fold desc="Protobuf internal methods">

    private int _cachedSize;

    /**
     * Buffer given to the last parseFrom; parsed key and rangeEnd are slices of it, so it must
     * stay unchanged until materialize or clear.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is computed first so that ensureWritable reserves the whole message before the
        // raw address is taken, since growing the buffer can replace its memory.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Direct buffers are written through their native address, heap buffers through the
        // backing array plus the array base offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        if (_keyLen > 0) {
            _addr = writeRawByte(_base, _addr, _KEY_TAG);
            _addr = writeRawVarInt(_base, _addr, _keyLen);
            // Raw writes do not move the writer index, so it is synced here before the ByteBuf
            // copy and _addr is recomputed from it afterwards.
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }

        if (_rangeEndLen > 0) {
            _addr = writeRawByte(_base, _addr, _RANGE_END_TAG);
            _addr = writeRawVarInt(_base, _addr, _rangeEndLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_rangeEndIdx == -1) {
                _b.writeBytes(rangeEnd, rangeEnd.readerIndex(), _rangeEndLen);
            } else {
                _parsedBuffer.getBytes(_rangeEndIdx, _b, _rangeEndLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }

        if (prevKv) {
            _addr = writeRawByte(_base, _addr, _PREV_KV_TAG);
            // Only reached when prevKv is true, so this always writes 1.
            _addr = writeRawByte(_base, _addr, prevKv ? 1 : 0);
        }

        if (hasHeader()) {
            _addr = writeRawVarInt(_base, _addr, _HEADER_TAG);
            // The nested length prefix comes from header.getSerializedSize, which also fills the
            // header's own cache before header.writeTo runs.
            _addr = writeRawVarInt(_base, _addr, header.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Sets the final index from the precomputed size rather than from _addr, so output always
        // ends exactly _serializedSize bytes after the start.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // The cache is valid only while every change goes through this object's setters, each of
        // which resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            // Example: a 5-byte key adds 1 tag byte, 1 length byte and 5 data bytes, 7 in all;
            // with prevKv true the total is 9.
            _size += computeVarIntSize(_keyLen) + _keyLen;
        }
        if (_rangeEndLen > 0) {
            _size += _RANGE_END_TAG_SIZE;
            _size += computeVarIntSize(_rangeEndLen) + _rangeEndLen;
        }
        if (prevKv) {
            _size += _PREV_KV_TAG_TOTAL_SIZE;
        }
        if (hasHeader()) {
            _size += computeVarIntSize(_HEADER_TAG);
            var MsgsizeHeader = header.getSerializedSize();
            _size += computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        this._cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(final ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;

        if (_keyLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(_b, "key");
            if (_keyIdx == -1) {
                writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
        }

        if (_rangeEndLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(_b, "rangeEnd");
            if (_rangeEndIdx == -1) {
                writeJsonBase64(_b, rangeEnd, rangeEnd.readerIndex(), _rangeEndLen);
            } else {
                writeJsonBase64(_b, _parsedBuffer, _rangeEndIdx, _rangeEndLen);
            }
        }

        if (prevKv) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(_b, "prevKv");
            writeJsonAscii(_b, Boolean.toString(prevKv));
        }

        if (hasHeader()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(_b, "header");
            header.writeJsonTo(_b);
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(final ByteBuf _buffer, int _size) {
        // Resetting first means fields absent from the input end up unset rather than keeping
        // older values.
        this.clear();
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = readVarInt(_buffer);
            switch (_tag) {
                // Records only the offset and length and skips past the bytes; if the tag repeats,
                // the last occurrence wins.
                case _KEY_TAG: {
                    _keyLen = readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                }
                case _RANGE_END_TAG: {
                    _rangeEndLen = readVarInt(_buffer);
                    _rangeEndIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_rangeEndLen);
                    break;
                }
                case _PREV_KV_TAG: {
                    // Any varint other than 1 reads as false.
                    prevKv = readVarInt(_buffer) == 1;
                    break;
                }
                case _HEADER_TAG: {
                    _bitField0 |= _HEADER_MASK;
                    var headerSize = readVarInt(_buffer);
                    // The nested header parses exactly headerSize bytes from the current position,
                    // so its fields stay inside this message's bounds.
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                }
                default: { // parse unknown field
                    // Tags not listed above are passed to skipUnknownField so that parsing
                    // continues past them.
                    skipUnknownField(_tag, _buffer);
                }
            }
        }
        // Stored only after the loop; getter slices use it together with the offsets recorded
        // above.
        this._parsedBuffer = _buffer;
    }

    public DeleteRangeRequest clear() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this.rangeEnd = null;
        this._rangeEndIdx = -1;
        this._rangeEndLen = -1;
        this.prevKv = false;
        // The header is emptied only while its bit is still set, and the bit field is zeroed
        // afterwards.
        if (hasHeader()) {
            this.header.clear();
        }
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    /**
     * Copies key and rangeEnd through getKey and getRangeEnd, which return fresh arrays, so this
     * message holds no reference to the other's buffers.
     */
    public DeleteRangeRequest copyFrom(final DeleteRangeRequest _other) {
        this._cachedSize = -1;
        setKey(_other.getKey());
        setRangeEnd(_other.getRangeEnd());
        setPrevKv(_other.prevKv);
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }
        return this;
    }

    @Override
    public void parseFromJson(final byte[] _bytes) {
        parseFromJson(Unpooled.wrappedBuffer(_bytes));
    }

    @Override
    public void parseFromJson(final ByteBuf _b) {
        this.clear();
        _parseJsonObject(new JsonReader(_b));
    }

    /**
     * Encodes the string as UTF-8 before handing it to the byte parser.
     */
    public void parseFromJson(final String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts an empty object, then reads comma-separated name and value pairs and requires a
     * closing brace; unknown names have their values skipped.
     */
    void _parseJsonObject(final JsonReader _r) {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "key": {
                    setKey(_r.readBase64Bytes());
                    break;
                }
                case "rangeEnd": {
                    setRangeEnd(_r.readBase64Bytes());
                    break;
                }
                case "prevKv": {
                    setPrevKv(_r.readBool());
                    break;
                }
                case "header":
                    // Passes the reader's buffer to the nested header's own JSON parser.
                    setHeader().parseFromJson(_r.buf());
                    break;
                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Copies every byte field still pointing into _parsedBuffer into its own array and recurses
     * into the header, after which the parsed buffer is no longer referenced and can be released
     * or reused.
     */
    @Override
    public void materialize() {
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            this.key = Unpooled.wrappedBuffer(_tmp);
            this._keyIdx = -1;
        }
        if (_rangeEndIdx >= 0) {
            byte[] _tmp = new byte[_rangeEndLen];
            _parsedBuffer.getBytes(_rangeEndIdx, _tmp);
            this.rangeEnd = Unpooled.wrappedBuffer(_tmp);
            this._rangeEndIdx = -1;
        }
        if (hasHeader()) {
            this.header.materialize();
        }
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof DeleteRangeRequest _other)) {
            return false;
        }
        // Comparing the bit fields checks that both messages agree on header presence before the
        // header is compared.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Compares contents through slices, so a parsed key and a set key with equal bytes are
        // equal.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }
        if (!ByteBufUtil.equals(getRangeEndSlice(), _other.getRangeEndSlice())) {
            return false;
        }
        if (!(prevKv == _other.prevKv)) {
            return false;
        }
        // The header is compared only when present; the bit-field check above already ensures the
        // other message has one too.
        if (hasHeader()) {
            if (!header.equals(_other.header)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal messages always hash the same; 1231 and
        // 1237 are the values Boolean.hashCode gives for true and false.
        int _h = 0;
        _h = _h * 31 + _bitField0;
        _h = _h * 31 + ByteBufUtil.hashCode(getKeySlice());
        _h = _h * 31 + ByteBufUtil.hashCode(getRangeEndSlice());
        _h = _h * 31 + (prevKv ? 1231 : 1237);
        if (hasHeader()) {
            _h = _h * 31 + header.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        byte[] a = new byte[getSerializedSize()];
        // The wrapped array has exactly the serialized size, and the writer index is reset to 0 so
        // writeTo fills it from the start.
        ByteBuf b = Unpooled.wrappedBuffer(a).writerIndex(0);
        writeTo(b);
        return a;
    }

    @Override
    public void parseFrom(byte[] a) {
        // Parses the whole array; because the message keeps offsets into the wrapped array,
        // changes to the array later show up in key and rangeEnd until materialize is called.
        ByteBuf b = Unpooled.wrappedBuffer(a);
        parseFrom(b, b.readableBytes());
    }

    // </editor-fold>
}
