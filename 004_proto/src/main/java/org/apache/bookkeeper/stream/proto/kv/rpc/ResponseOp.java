/*
 * Holds exactly one of three alternative response messages (range, put or delete-range), chosen by
 * a single case number, and converts it to and from a protobuf-style binary form and JSON. The set
 * methods pick the active alternative and invalidate a cached size. getSerializedSize fills that
 * cache, and writeTo relies on it both to reserve space and to place its final writer index.
 * parseFrom and parseFromJson reset the object with clear and then fill it through the same set
 * methods. Nested messages are created lazily and kept across clears so they can be reused.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

public final class ResponseOp
        implements LightProtoCodec.LightProtoMessage {

    // RangeResponse response_range = 1;
    public boolean hasResponseRange() {
        // True only while _responseCase holds 1. Because the case is a single number, at most one
        // of the three has-methods can be true at a time.
        return _responseCase == _RESPONSE_RANGE_FIELD_NUMBER;
    }

    private RangeResponse responseRange;
    private static final int _RESPONSE_RANGE_FIELD_NUMBER = 1;
    /**
     * The tag is the field number times 8 plus wire type 2 (length-delimited): 1*8+2 = 10. The put
     * and delete-range tags follow the same rule: 2*8+2 = 18 and 3*8+2 = 26.
     */
    private static final int _RESPONSE_RANGE_TAG = 10;

    private static final int _RESPONSE_RANGE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RESPONSE_RANGE_TAG);

    public RangeResponse getResponseRange() {
        // Allocates the nested object without changing the case, so reading it does not make the
        // range alternative active; hasResponseRange stays false until setResponseRange is called.
        if (responseRange == null) {
            responseRange = new RangeResponse();
        }
        return responseRange;
    }

    public RangeResponse setResponseRange() {
        if (responseRange == null) {
            responseRange = new RangeResponse();
        }
        // Only the case number changes, so switching alternatives drops the previous one
        // implicitly; the other nested objects keep their content until cleared. The size cache is
        // reset because the encoded form changes.
        _responseCase = _RESPONSE_RANGE_FIELD_NUMBER;
        _cachedSize = -1;
        return responseRange;
    }

    public ResponseOp clearResponseRange() {
        // Does nothing while another alternative is active, so clearing range cannot unset a put
        // response. The nested object is cleared rather than nulled, so a later set reuses it.
        if (_responseCase == _RESPONSE_RANGE_FIELD_NUMBER) {
            if (hasResponseRange()) {
                responseRange.clear();
            }
            _responseCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    // PutResponse response_put = 2;
    public boolean hasResponsePut() {
        return _responseCase == _RESPONSE_PUT_FIELD_NUMBER;
    }

    private PutResponse responsePut;
    private static final int _RESPONSE_PUT_FIELD_NUMBER = 2;
    private static final int _RESPONSE_PUT_TAG = 18;

    private static final int _RESPONSE_PUT_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RESPONSE_PUT_TAG);

    public PutResponse getResponsePut() {
        if (responsePut == null) {
            responsePut = new PutResponse();
        }
        return responsePut;
    }

    public PutResponse setResponsePut() {
        if (responsePut == null) {
            responsePut = new PutResponse();
        }
        _responseCase = _RESPONSE_PUT_FIELD_NUMBER;
        _cachedSize = -1;
        return responsePut;
    }

    public ResponseOp clearResponsePut() {
        if (_responseCase == _RESPONSE_PUT_FIELD_NUMBER) {
            if (hasResponsePut()) {
                responsePut.clear();
            }
            _responseCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    // DeleteRangeResponse response_delete_range = 3;
    public boolean hasResponseDeleteRange() {
        return _responseCase == _RESPONSE_DELETE_RANGE_FIELD_NUMBER;
    }

    private DeleteRangeResponse responseDeleteRange;
    private static final int _RESPONSE_DELETE_RANGE_FIELD_NUMBER = 3;
    private static final int _RESPONSE_DELETE_RANGE_TAG = 26;

    private static final int _RESPONSE_DELETE_RANGE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RESPONSE_DELETE_RANGE_TAG);

    /**
     * No field of this message sets a presence bit. clear resets _bitField0 to 0, and equals and
     * hashCode still compare it.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    public DeleteRangeResponse getResponseDeleteRange() {
        if (responseDeleteRange == null) {
            responseDeleteRange = new DeleteRangeResponse();
        }
        return responseDeleteRange;
    }

    public DeleteRangeResponse setResponseDeleteRange() {
        if (responseDeleteRange == null) {
            responseDeleteRange = new DeleteRangeResponse();
        }
        _responseCase = _RESPONSE_DELETE_RANGE_FIELD_NUMBER;
        _cachedSize = -1;
        return responseDeleteRange;
    }

    public ResponseOp clearResponseDeleteRange() {
        if (_responseCase == _RESPONSE_DELETE_RANGE_FIELD_NUMBER) {
            if (hasResponseDeleteRange()) {
                responseDeleteRange.clear();
            }
            _responseCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    /**
     * 0 means no alternative is active; otherwise this holds the field number (1, 2 or 3) of the
     * active one.
     */
    private int _responseCase = 0;

    /**
     * The enum values mirror the field numbers, so getValue of an active case equals the stored
     * _responseCase.
     */
    public static enum ResponseCase {
        RESPONSE_RANGE(1),
        RESPONSE_PUT(2),
        RESPONSE_DELETE_RANGE(3),
        NOT_SET(0);

        private final int value;

        ResponseCase(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ResponseCase getResponseCase() {
        // Any value other than 1 to 3, including the initial 0, maps to NOT_SET.
        switch (_responseCase) {
            case _RESPONSE_RANGE_FIELD_NUMBER:
                return ResponseCase.RESPONSE_RANGE;
            case _RESPONSE_PUT_FIELD_NUMBER:
                return ResponseCase.RESPONSE_PUT;
            case _RESPONSE_DELETE_RANGE_FIELD_NUMBER:
                return ResponseCase.RESPONSE_DELETE_RANGE;
            default:
                return ResponseCase.NOT_SET;
        }
    }

    /**
     * Unlike clear, this leaves _parsedBuffer in place.
     */
    public ResponseOp clearResponse() {
        if (hasResponseRange()) {
            responseRange.clear();
        }
        if (hasResponsePut()) {
            responsePut.clear();
        }
        if (hasResponseDeleteRange()) {
            responseDeleteRange.clear();
        }
        _responseCase = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * -1 marks the size as stale. Any non-negative value is returned by getSerializedSize without
     * recomputing; the field starts at the Java default of 0.
     */
    private int _cachedSize;
    private io.netty.buffer.ByteBuf _parsedBuffer;

    @Override
    public int writeTo(io.netty.buffer.ByteBuf _b) {
        final int _WRITER_INDEX = _b.writerIndex();
        final int _SERIALIZED_SIZE = getSerializedSize();
        // Space for the whole message is reserved before any byte is written, because the tag and
        // length are written by raw address rather than through the buffer's own write methods.
        _b.ensureWritable(_SERIALIZED_SIZE);
        // Heap buffers are addressed as the array base offset plus arrayOffset into their backing
        // array. Direct buffers use their memory address and pass a null array to the raw writers.
        final Object _BUFFER = _b.hasMemoryAddress() ? null : _b.array();
        final long _BASE_ADDRESS;
        if (_BUFFER == null) {
            _BASE_ADDRESS = _b.memoryAddress();
        } else {
            _BASE_ADDRESS = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _BASE_ADDRESS + _WRITER_INDEX;
        if (hasResponseRange()) {
            _addr = LightProtoCodec.writeRawByte(_BUFFER, _addr, _RESPONSE_RANGE_TAG);

            _addr = LightProtoCodec.writeRawVarInt(_BUFFER, _addr, responseRange.getSerializedSize());
            // The nested writeTo appends at the buffer's writer index. So the index is first moved
            // past the tag and length, and the address is re-derived from the index afterwards.
            _b.writerIndex((int) (_addr - _BASE_ADDRESS));
            responseRange.writeTo(_b);
            _addr = _BASE_ADDRESS + _b.writerIndex();
        }
        if (hasResponsePut()) {
            _addr = LightProtoCodec.writeRawByte(_BUFFER, _addr, _RESPONSE_PUT_TAG);

            _addr = LightProtoCodec.writeRawVarInt(_BUFFER, _addr, responsePut.getSerializedSize());
            _b.writerIndex((int) (_addr - _BASE_ADDRESS));
            responsePut.writeTo(_b);
            _addr = _BASE_ADDRESS + _b.writerIndex();
        }
        if (hasResponseDeleteRange()) {
            _addr = LightProtoCodec.writeRawByte(_BUFFER, _addr, _RESPONSE_DELETE_RANGE_TAG);

            _addr = LightProtoCodec.writeRawVarInt(_BUFFER, _addr, responseDeleteRange.getSerializedSize());
            _b.writerIndex((int) (_addr - _BASE_ADDRESS));
            responseDeleteRange.writeTo(_b);
            _addr = _BASE_ADDRESS + _b.writerIndex();
        }
        // The end index comes from the precomputed size rather than from _addr. The two agree
        // because getSerializedSize counts the same tag, length prefix and body.
        _b.writerIndex(_WRITER_INDEX + _SERIALIZED_SIZE);
        return _SERIALIZED_SIZE;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        // For example, a put response whose body is 5 bytes, with one-byte varints for tag 18 and
        // length 5, gives 1 + 1 + 5 = 7.
        int _size = 0;
        if (hasResponseRange()) {
            _size += LightProtoCodec.computeVarIntSize(_RESPONSE_RANGE_TAG);
            final int MsgsizeResponseRange = responseRange.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeResponseRange) + MsgsizeResponseRange;
        }
        if (hasResponsePut()) {
            _size += LightProtoCodec.computeVarIntSize(_RESPONSE_PUT_TAG);
            final int MsgsizeResponsePut = responsePut.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeResponsePut) + MsgsizeResponsePut;
        }
        if (hasResponseDeleteRange()) {
            _size += LightProtoCodec.computeVarIntSize(_RESPONSE_DELETE_RANGE_TAG);
            final int MsgsizeResponseDeleteRange = responseDeleteRange.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeResponseDeleteRange) + MsgsizeResponseDeleteRange;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(io.netty.buffer.ByteBuf _b) {
        int _wIdx = _b.writerIndex();

        // Bytes 123, 44 and 125 are ASCII '{', ',' and '}'. _first keeps a comma from preceding
        // the first field, and at most one field is written since only one alternative can be
        // active.
        _b.writeByte(123);
        boolean _first = true;
        if (hasResponseRange()) {
            if (!_first) {
                _b.writeByte(44);
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "responseRange");
            responseRange.writeJsonTo(_b);
        }
        if (hasResponsePut()) {
            if (!_first) {
                _b.writeByte(44);
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "responsePut");
            responsePut.writeJsonTo(_b);
        }
        if (hasResponseDeleteRange()) {
            if (!_first) {
                _b.writeByte(44);
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "responseDeleteRange");
            responseDeleteRange.writeJsonTo(_b);
        }
        _b.writeByte(125);
        // Returns the number of bytes appended, measured from the writer index on entry.
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(io.netty.buffer.ByteBuf _buffer, int _size) {
        clear();
        // Fields are read until the reader reaches the start index plus _size. This is how a
        // nested message stops at its length prefix and lets the outer loop resume after it.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _RESPONSE_RANGE_TAG: {
                    // The set call below assigns the same case. A later tag for a different
                    // alternative overwrites it, so the last alternative in the input wins.
                    _responseCase = _RESPONSE_RANGE_FIELD_NUMBER;
                    final int responseRangeSize = LightProtoCodec.readVarInt(_buffer);
                    setResponseRange().parseFrom(_buffer, responseRangeSize);
                    break;
                }
                case _RESPONSE_PUT_TAG: {
                    _responseCase = _RESPONSE_PUT_FIELD_NUMBER;
                    final int responsePutSize = LightProtoCodec.readVarInt(_buffer);
                    setResponsePut().parseFrom(_buffer, responsePutSize);
                    break;
                }
                case _RESPONSE_DELETE_RANGE_TAG: {
                    _responseCase = _RESPONSE_DELETE_RANGE_FIELD_NUMBER;
                    final int responseDeleteRangeSize = LightProtoCodec.readVarInt(_buffer);
                    setResponseDeleteRange().parseFrom(_buffer, responseDeleteRangeSize);
                    break;
                }
                default: {
                    // Unrecognised tags are skipped, so input carrying extra fields still parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }

        // Keeps a reference to the source buffer; materialize and clear drop it.
        this._parsedBuffer = _buffer;
    }

    public ResponseOp clear() {
        if (hasResponseRange()) {
            responseRange.clear();
        }
        if (hasResponsePut()) {
            responsePut.clear();
        }
        if (hasResponseDeleteRange()) {
            responseDeleteRange.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        _responseCase = 0;
        return this;
    }

    /**
     * The object is not cleared first. When _other has no alternative, this object keeps its
     * current one; otherwise the matching set call makes _other's alternative active here.
     */
    public ResponseOp copyFrom(ResponseOp _other) {
        _cachedSize = -1;
        if (_other.hasResponseRange()) {
            setResponseRange().copyFrom(_other.responseRange);
        }
        if (_other.hasResponsePut()) {
            setResponsePut().copyFrom(_other.responsePut);
        }
        if (_other.hasResponseDeleteRange()) {
            setResponseDeleteRange().copyFrom(_other.responseDeleteRange);
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] _jsonBuf) {
        // Netty's wrappedBuffer shares the given array rather than copying it.
        parseFromJson(io.netty.buffer.Unpooled.wrappedBuffer(_jsonBuf));
    }

    @Override
    public void parseFromJson(io.netty.buffer.ByteBuf _b) {
        clear();
        LightProtoCodec.JsonReader _r = new LightProtoCodec.JsonReader(_b);
        _parseJsonObject(_r);
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        // Bytes 123, 58, 125 and 44 are ASCII '{', ':', '}' and ','. An empty object "{}" returns
        // with no alternative set, as left by clear.
        _r.expect((byte) 123);
        if (_r.tryConsume((byte) 125)) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) 58);
            switch (_fieldName) {
                case "responseRange":
                    // The nested parser receives the reader's buffer, so it continues from the
                    // current position.
                    setResponseRange().parseFromJson(_r.buf());
                    break;
                case "responsePut":
                    setResponsePut().parseFromJson(_r.buf());
                    break;
                case "responseDeleteRange":
                    setResponseDeleteRange().parseFromJson(_r.buf());
                    break;

                default:
                    // The value of an unknown field name is skipped whole, so parsing goes on with
                    // the next pair.
                    _r.skipValue();
                    break;
            }
        } while (_r.tryConsume((byte) 44));

        _r.expect((byte) 125);
    }

    @Override
    public void materialize() {
        // Nested messages are materialized before this object drops its own reference to the
        // parsed buffer.
        if (hasResponseRange()) {
            responseRange.materialize();
        }
        if (hasResponsePut()) {
            responsePut.materialize();
        }
        if (hasResponseDeleteRange()) {
            responseDeleteRange.materialize();
        }

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) return true;
        // The pattern-matching instanceof rejects null and other types.
        if (!(_o instanceof ResponseOp _other)) return false;
        if (_bitField0 != _other._bitField0) return false;
        if (_responseCase != _other._responseCase) return false;
        // Only the active alternative's nested object is compared. Inactive nested objects may
        // hold leftover content without affecting equality.
        if (_responseCase == _RESPONSE_RANGE_FIELD_NUMBER && !responseRange.equals(_other.responseRange)) return false;
        if (_responseCase == _RESPONSE_PUT_FIELD_NUMBER && !responsePut.equals(_other.responsePut)) return false;
        if (_responseCase == _RESPONSE_DELETE_RANGE_FIELD_NUMBER && !responseDeleteRange.equals(_other.responseDeleteRange)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals, in the same order, using multiplier 31, so equal
        // objects produce equal hashes.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _responseCase;
        if (_responseCase == _RESPONSE_RANGE_FIELD_NUMBER) {
            _h = 31 * _h + responseRange.hashCode();
        }
        if (_responseCase == _RESPONSE_PUT_FIELD_NUMBER) {
            _h = 31 * _h + responsePut.hashCode();
        }
        if (_responseCase == _RESPONSE_DELETE_RANGE_FIELD_NUMBER) {
            _h = 31 * _h + responseDeleteRange.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        int size = getSerializedSize();
        byte[] bytes = new byte[size];
        // wrappedBuffer starts with the whole array readable. Resetting the writer index to 0 lets
        // writeTo fill the array from the front, and the exact size leaves no spare bytes.
        io.netty.buffer.ByteBuf buf = io.netty.buffer.Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // Every readable byte of the wrapped array is parsed as one message.
        io.netty.buffer.ByteBuf buf = io.netty.buffer.Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
     }
}
