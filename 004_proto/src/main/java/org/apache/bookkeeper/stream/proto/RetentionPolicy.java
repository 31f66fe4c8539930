package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * A retention policy configuration for data in a stream.
 */
public final class RetentionPolicy
        implements LightProtoCodec.LightProtoMessage {

    // --- field definitions ---

    //policy value
    // optional .TimeBasedRetentionPolicy time_policy = 1;
    private TimeBasedRetentionPolicy timePolicy;
    private static final int _TIME_POLICY_FIELD_NUMBER = 1;
    /**
     * Tag is (field number 1 << 3) | wire type 2 (length-delimited), giving 10, which fits in one
     * varint byte.
     */
    private static final int _TIME_POLICY_TAG = 10;
    private static final int _TIME_POLICY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_TIME_POLICY_TAG);
    private static final int _TIME_POLICY_MASK = 0x1;

    // --- bit field tracking ---

    private int _bitField0;

    /**
     * No required fields, so this mask is zero and no presence check can fail.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;

    // --- cached sizes ---

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    // --- accessors ---

    // optional .TimeBasedRetentionPolicy time_policy = 1;
    public boolean hasTimePolicy() {
        return (_bitField0 & _TIME_POLICY_MASK) != 0;
    }

    /**
     * Reading the value allocates a nested object when absent but does not set the presence bit,
     * so hasTimePolicy still returns false.
     */
    public TimeBasedRetentionPolicy getTimePolicy() {
        if (timePolicy == null) {
            timePolicy = new TimeBasedRetentionPolicy();
        }
        return timePolicy;
    }

    public TimeBasedRetentionPolicy setTimePolicy() {
        if (timePolicy == null) {
            timePolicy = new TimeBasedRetentionPolicy();
        }
        _bitField0 |= _TIME_POLICY_MASK;
        _cachedSize = -1;
        return timePolicy;
    }

    public RetentionPolicy clearTimePolicy() {
        // The nested object is kept and only cleared, so a later setTimePolicy reuses it instead
        // of allocating.
        if (hasTimePolicy()) {
            timePolicy.clear();
        }
        _bitField0 &= ~_TIME_POLICY_MASK;
        _cachedSize = -1;
        return this;
    }

    // --- public API ---

    /**
     * Serialize this message into the given {@link ByteBuf}.
     * The writer index of the buffer is advanced by the number
     * of bytes written.
     *
     * @param _b the buffer to write to
     * @return the number of bytes written
     */
    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        // Raw address writes skip bounds checks, so the whole message must fit before any byte is
        // written.
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            // Heap buffers are addressed as array base plus arrayOffset, so raw writes land at the
            // slice's start rather than at the backing array's index zero.
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        // optional .TimeBasedRetentionPolicy time_policy = 1;
        if (hasTimePolicy()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _TIME_POLICY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, timePolicy.getSerializedSize());
            // The nested message writes through the ByteBuf API, so the writer index must be
            // synced to the raw address before the call and the address re-read after it.
            _b.writerIndex((int) (_addr - _baseOffset));
            timePolicy.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // The writer index is set from the precomputed size, not from the final address, so the
        // result always advances by exactly the value getSerializedSize returned.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Returns the total number of bytes required to serialize this message.
     * Computes and caches the result internally (lazy evaluation).
     *
     * @return the serialized size in bytes
     */
    @Override
    public int getSerializedSize() {
        // A value of -1 marks the cache as stale; any mutator that changes the encoding must reset
        // it, as setTimePolicy does.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        // optional .TimeBasedRetentionPolicy time_policy = 1;
        if (hasTimePolicy()) {
            _size += _TIME_POLICY_TAG_SIZE;
            int MsgsizeTimePolicy = timePolicy.getSerializedSize();
            // The nested message is length-prefixed: for a 200-byte body the prefix is a 2-byte
            // varint, so the field costs 1 + 2 + 200 = 203 bytes.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeTimePolicy) + MsgsizeTimePolicy;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Serialize this message as JSON into the given {@link ByteBuf}.
     *
     * @param _b the buffer to write JSON to
     * @return the number of bytes written
     */
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
	        if (hasTimePolicy()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "timePolicy");
            timePolicy.writeJsonTo(_b);
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    /**
     * Serialize this message to a JSON string.
     *
     * @return the JSON representation
     */
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Parse this message from the given {@link ByteBuf} slice.
     * The parsed buffer is retained until this message is cleared
     * or {@link #materialize materialized}.
     *
     * @param _buffer buffer containing the protobuf-encoded data
     * @param _size number of bytes to parse
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        // Parsing stops at readerIndex + _size, so several messages packed in one buffer can be
        // read one after another.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                // optional .TimeBasedRetentionPolicy time_policy = 1;
                case _TIME_POLICY_TAG:
                {
                    // Setting the presence bit here is redundant with setTimePolicy, which also
                    // sets it and invalidates the cache before the nested parse.
                    _bitField0 |= _TIME_POLICY_MASK;
                    int timePolicySize = LightProtoCodec.readVarInt(_buffer);
                    setTimePolicy().parseFrom(_buffer, timePolicySize);
                    continue;
                }
                default:
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        _parsedBuffer = _buffer;
    }

    /**
     * Reset all fields to their default values.
     * Nested message objects are cleared but not deallocated.
     *
     * @return this instance
     */
    public RetentionPolicy clear() {
        if (hasTimePolicy()) {
            timePolicy.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copy all set fields from another instance into this one.
     * Nested messages are copied into this instance's own objects.
     *
     * @param _other the instance to copy from
     * @return this instance
     */
    public RetentionPolicy copyFrom(RetentionPolicy _other) {
        // Only fields set in _other are copied; fields already set here and absent in _other stay
        // as they are.
        _cachedSize = -1;
        if (_other.hasTimePolicy()) {
            setTimePolicy().copyFrom(_other.timePolicy);
        }
        return this;
    }

    /**
     * Parse this message from a JSON byte array.
     * Clears the current state before parsing.
     *
     * @param _bytes JSON bytes to parse
     */
    @Override
    public void parseFromJson(byte[] _bytes) {
        parseFromJson(Unpooled.wrappedBuffer(_bytes));
    }

    /**
     * Parse this message from a JSON {@link ByteBuf}.
     * Clears the current state before parsing.
     *
     * @param _b buffer containing the JSON data
     */
    @Override
    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    /**
     * Parse this message from a JSON string.
     * Convenience method that encodes the string to bytes first.
     *
     * @param _json JSON string to parse
     */
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object {} leaves every field unset after the preceding clear.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
	        case "timePolicy":
                    setTimePolicy().parseFromJson(_r.buf());
                    break;
                default:
                    // Unknown JSON fields are skipped so the reader stays positioned at the next
                    // separator.
                    _r.skipValue();
                    break;
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Detach this message from any backing buffer by materializing
     * nested messages and dropping the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        if (hasTimePolicy()) {
            timePolicy.materialize();
        }
        _parsedBuffer = null;
    }

    // --- equality and hashing ---

    /**
     * Check equality with another object.
     * Two instances are equal if they have the same type and all
     * field values match.
     *
     * @param _o the object to compare with
     * @return {@code true} if equal
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof RetentionPolicy _other)) {
            return false;
        }
        // Comparing presence bits first makes a set-but-empty time policy differ from an unset
        // one.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // The nested value is compared only when present, so stale contents in a cleared nested
        // object never affect equality.
        if (hasTimePolicy() && !timePolicy.equals(_other.timePolicy)) {
            return false;
        }
        return true;
    }

    /**
     * Compute the hash code based on current field values.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        int _h = 0;
        // The presence bits are mixed in so a message with the field set to defaults hashes
        // differently from an empty one.
        _h = 31 * _h + _bitField0;
        if (hasTimePolicy()) {
            _h = 31 * _h + timePolicy.hashCode();
        }
        return _h;
    }

    // ---- Convenience proto serialization methods ----

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The wrapped array starts with writerIndex at its full length, so it is reset to 0 before
        // writing into the array.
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
