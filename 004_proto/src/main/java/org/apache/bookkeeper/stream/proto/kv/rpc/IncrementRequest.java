/*
 * Holds an increment request (a key as bytes, a signed 64-bit amount, a getTotal flag and an
 * optional routing header) and converts it to and from protobuf wire bytes and JSON through
 * LightProtoCodec helpers. Parsing keeps the key as an offset and length into the source buffer
 * instead of copying it, so that buffer must stay readable until materialize() copies the bytes or
 * the message is cleared. getSerializedSize() computes and caches the encoded length, which
 * writeTo() uses to reserve space and to place the final writer index; every setter resets that
 * cache. Only the header uses the presence bitfield: key presence is carried by _keyLen, and
 * amount or getTotal are written only when nonzero or true.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class IncrementRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * Caller-supplied key buffer; it stays null after parsing, when the key is found through
     * _keyIdx in _parsedBuffer instead.
     */
    private ByteBuf key = null;

    /**
     * Start offset of a parsed key within _parsedBuffer, or -1 when the key lives in the key field
     * or is absent.
     */
    private int _keyIdx = -1;
    /**
     * Key length, or -1 when no key is set; 0 means an empty key, which the getters treat like an
     * absent one and the writers skip.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;

    // tag for the field, has the field no and wire type
    private static final int _KEY_TAG = (_KEY_FIELD_NUMBER << 3) | 2;
    /**
     * Tag 10 ((1 << 3) | 2, length-delimited) fits in one varint byte, which is why writeTo can
     * emit it with writeRawByte.
     */
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);
    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }

    /**
     * Returns a fresh copy of the key bytes, so callers may keep it after the parsed buffer is
     * released; an absent key yields an empty array.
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
     * Returns a view without copying, sharing memory with either the parsed buffer or the caller's
     * key buffer, so it is only valid for as long as that buffer is.
     */
    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        } else {
            // Starts at the buffer's current readerIndex with the length captured in setKey;
            // moving that reader index afterwards shifts which bytes this slice sees.
            return key.slice(key.readerIndex(), _keyLen);
        }
    }

    /**
     * Wraps the array without copying, so later changes to the array show up in the key.
     */
    public IncrementRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }
    public IncrementRequest setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        // Length is fixed here while the bytes are read later from key.readerIndex(); _keyIdx = -1
        // tells writeTo and materialize to use this buffer.
        this._keyLen = key.readableBytes();
        this._cachedSize = -1;
        return this;
    }
    public IncrementRequest clearKey() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this._cachedSize = -1;
        return this;
    }
    // optional int64 amount = 2;
    private long amount;
    private static final int _AMOUNT_FIELD_NUMBER = 2;

    // tag for the field, has the field no and wire type
    private static final int _AMOUNT_TAG = (_AMOUNT_FIELD_NUMBER << 3) | 0;
    /**
     * Tag 16 ((2 << 3) | 0, varint) takes one byte.
     */
    private static final int _AMOUNT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_AMOUNT_TAG);

    public long getAmount() {
        return amount;
    }
    public IncrementRequest setAmount(long amount) {
        this.amount = amount;
        this._cachedSize = -1;
        return this;
    }
    public IncrementRequest clearAmount() {
        this.amount = 0;
        this._cachedSize = -1;
        return this;
    }
    // optional bool getTotal = 3;
    private boolean getTotal;
    private static final int _GET_TOTAL_FIELD_NUMBER = 3;

    // tag for the field, has the field no and wire type
    private static final int _GET_TOTAL_TAG = (_GET_TOTAL_FIELD_NUMBER << 3) | 0;
    private static final int _GET_TOTAL_TAG_SIZE = LightProtoCodec.computeVarIntSize(_GET_TOTAL_TAG);
    /**
     * A bool is tag 24 plus a single 0/1 byte, so its encoded size is a fixed two bytes.
     */
    private static final int _GET_TOTAL_TAG_TOTAL_SIZE = _GET_TOTAL_TAG_SIZE + 1;

    public boolean isGetTotal() {
        return getTotal;
    }
    public IncrementRequest setGetTotal(boolean getTotal) {
        this.getTotal = getTotal;
        this._cachedSize = -1;
        return this;
    }
    public IncrementRequest clearGetTotal() {
        this.getTotal = false;
        this._cachedSize = -1;
        return this;
    }
    // optional RoutingHeader header = 99;
    private RoutingHeader header;
    private static final int _HEADER_FIELD_NUMBER = 99;

    // tag for the field, has the field no and wire type
    private static final int _HEADER_TAG = (_HEADER_FIELD_NUMBER << 3) | 2;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    /**
     * Bit 3 of _bitField0 marks the header as present; no other field of this message sets a bit.
     */
    private static final int _HEADER_MASK = 1 << 3;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }
    /**
     * Creates the header lazily but does not mark it present, so a header filled only through this
     * getter is neither serialized nor compared; setHeader() includes it.
     */
    public RoutingHeader getHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        return header;
    }
    public RoutingHeader setHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }
    /**
     * Clears the header's contents but keeps the object for reuse by a later setHeader().
     */
    public IncrementRequest clearHeader() {
        _cachedSize = -1;
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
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
        // direct buffers are addressed absolutely with a null base, heap buffers as array plus
        // offset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // key
        if (_keyLen > 0) {
            // Key tag, then varint length, then the raw bytes; a 5-byte key encodes as 10, 5 and
            // the five bytes.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);

            // write raw slice of bytes
            buf.writerIndex((int) (_addr - _baseOffset));
            // The writer index is synced to _addr just before, so writeBytes lands right after the
            // length; _keyIdx picks the caller's buffer or the parsed one as the source.
            if (_keyIdx == -1) {
                buf.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, buf, _keyLen);
            }

            // Resumes raw writes after the bytes that the ByteBuf calls appended.
            _addr = _baseOffset + buf.writerIndex();
        }
        // amount
        if (amount != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _AMOUNT_TAG);
            // An amount of 300 encodes as tag 16 followed by the varint bytes 0xAC 0x02.
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, amount);
        }

        // getTotal
        if (getTotal) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _GET_TOTAL_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, getTotal ? 1 : 0);
        }

        // header
        if (hasHeader()) {
            // Tag 794 ((99 << 3) | 2) needs two varint bytes, so it is written with writeRawVarInt
            // rather than writeRawByte.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());
            // nested message, write the tag and size ahead of time
            buf.writerIndex((int) (_addr - _baseOffset));

            // The nested header writes itself through the ByteBuf API after its tag and length, so
            // the writer index is synced before and _addr re-derived after.
            header.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // Sets the final position explicitly, since raw writes after the last ByteBuf call do not
        // move the writer index.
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

        // key
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            // Worked size: a 5-byte key, amount 300 and getTotal true cost 1+1+5, 1+2 and 2 bytes,
            // 12 in total.
            _size += LightProtoCodec.computeVarIntSize(_keyLen) + _keyLen;
        }
        // amount
        if (amount != 0) {
            _size += _AMOUNT_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(amount);
        }
        // getTotal
        if (getTotal) {
            _size += _GET_TOTAL_TAG_TOTAL_SIZE;
        }
        // header
        if (hasHeader()) {
            // The header adds its two-byte tag, a varint length and the nested size itself.
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            int MsgsizeHeader = header.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        // Fields appear only when set or nonzero, in field-number order, and _first decides
        // whether a comma precedes each one.
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;
        // FIELD: key
        if (_keyLen > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "key");
            if (_keyIdx == -1) {
                // Key bytes are emitted as base64 text from whichever buffer holds them.
                LightProtoCodec.writeJsonBase64(buf, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(buf, _parsedBuffer, _keyIdx, _keyLen);
            }
        }
        // FIELD: amount
        if (amount != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "amount");
            // The 64-bit amount is emitted as a quoted decimal string rather than a bare number.
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(amount));
            buf.writeByte('"');
        }
        // FIELD: getTotal
        if (getTotal) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "getTotal");
            LightProtoCodec.writeJsonAscii(buf, Boolean.toString(getTotal));
        }
        // FIELD: header
        if (hasHeader()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "header");
            header.writeJsonTo(buf);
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

        // Reading stops at readerIndex + _size, which lets a nested message parse only its own
        // bytes out of a shared buffer.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _KEY_TAG:
                    // Records the key's position and skips its bytes without copying; the buffer
                    // must stay valid until materialize().
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                case _AMOUNT_TAG:
                    amount = LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _GET_TOTAL_TAG:
                    // Any varint value other than 1 is read as false.
                    getTotal = (LightProtoCodec.readVarInt(_buffer) == 1);
                    break;
                case _HEADER_TAG:
                    _bitField0 |= _HEADER_MASK;
                    final int headerSize = LightProtoCodec.readVarInt(_buffer);
                    // The nested header is parsed in place from the same buffer, bounded by its
                    // length prefix.
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                default:
                    // Fields with other tags are skipped, so input carrying extra fields still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }



        // Kept so getKeySlice, writeTo, writeJsonTo and materialize can reach the key bytes
        // through _keyIdx.
        this._parsedBuffer = _buffer;
    }

    public IncrementRequest clear() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this.amount = 0;
        this.getTotal = false;
        // The header object is kept for reuse and only its contents are cleared.
        if (hasHeader()) {
            header.clear();
        }
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    public IncrementRequest copyFrom(IncrementRequest _other) {
        _cachedSize = -1;
        // getKey() copies, so this message does not share the other's buffer; a missing key
        // becomes an empty key, which is not serialized.
        setKey(_other.getKey());
        setAmount(_other.amount);
        setGetTotal(_other.getTotal);
        if (_other.hasHeader()) {
            // The header is copied only when the other message has one.
            setHeader().copyFrom(_other.header);
        }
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
        clear();
        // Clears first, so fields absent from the JSON remain at their defaults.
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
                case "key":
                    setKey(reader.readBase64Bytes());
                    break;
                case "amount":
                    setAmount(reader.readLong());
                    break;
                case "getTotal":
                    setGetTotal(reader.readBool());
                    break;
                case "header":
                    // The nested header parses from the reader's underlying buffer at its current
                    // position.
                    setHeader().parseFromJson(reader.buf());
                    break;
                default:
                    // Values under unknown names are skipped.
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Copies a parsed key into its own array so _parsedBuffer can be dropped; afterwards
        // _keyIdx is -1 and the key no longer depends on the source.
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            key = Unpooled.wrappedBuffer(_tmp);
            _keyIdx = -1;
        }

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
        if (!(obj instanceof IncrementRequest)) {
            return false;
        }
        final IncrementRequest _other = (IncrementRequest) obj;
        // The bitfield comparison covers only header presence; key, amount and getTotal are
        // compared by value below.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        // Keys are compared by content, so a parsed key and a set key with the same bytes are
        // equal, and absent and empty keys both compare as empty slices.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }
        if (amount != _other.amount) {
            return false;
        }
        if (getTotal != _other.getTotal) {
            return false;
        }
        if (hasHeader()) {
            if (!header.equals(_other.header)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + ByteBufUtil.hashCode(getKeySlice());
        hash = 31 * hash + Long.hashCode(amount);
        // 1231 and 1237 are the same values Boolean.hashCode uses.
        hash = 31 * hash + (getTotal ? 1231 : 1237);
        if (hasHeader()) {
            hash = 31 * hash + header.hashCode();
        }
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
        // Wraps without copying, so a parsed key refers into this array until materialize().
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        this.parseFrom(buf, buf.readableBytes());
    }
}
