/*
 * Holds a pair of 64-bit hash bounds and converts it to and from protobuf wire bytes and a JSON
 * object. Setters and clear methods reset the cached size so that getSerializedSize recounts it,
 * and writeTo relies on that size both to reserve room and to place the final writer index. A
 * field equal to zero is treated as absent: it is skipped when sizing, when writing binary and
 * when writing JSON. Parsing resets both fields to zero and then fills in whatever tags or keys
 * appear, dropping unrecognised ones.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class KeyRange implements LightProtoCodec.LightProtoMessage {

    // optional int64 start_hash_key = 1;
    private long startHashKey;
    private static final int _START_HASH_KEY_FIELD_NUMBER = 1;
    /**
     * Tag is the field number shifted left three bits with wire type 0 (varint) in the low bits:
     * (1 << 3) | 0 = 8.
     */
    private static final int _START_HASH_KEY_TAG = 8;
    /**
     * Computed once; a tag below 128 fits in a single varint byte.
     */
    private static final int _START_HASH_KEY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_START_HASH_KEY_TAG);

    public long getStartHashKey() {
        return startHashKey;
    }

    /**
     * Invalidating _cachedSize forces the next getSerializedSize to recount, since a new value can
     * change the varint length; returns this for chaining.
     */
    public KeyRange setStartHashKey(long value) {
        this.startHashKey = value;
        _cachedSize = -1;
        return this;
    }

    /**
     * Zero is the absent value, so after this the field is left out of both binary and JSON
     * output.
     */
    public KeyRange clearStartHashKey() {
        this.startHashKey = 0L;
        _cachedSize = -1;
        return this;
    }

    // optional int64 end_hash_key = 2;
    private long endHashKey;
    private static final int _END_HASH_KEY_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 0 = 16: field 2 with varint wire type.
     */
    private static final int _END_HASH_KEY_TAG = 16;
    private static final int _END_HASH_KEY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_END_HASH_KEY_TAG);

    public long getEndHashKey() {
        return endHashKey;
    }

    public KeyRange setEndHashKey(long value) {
        this.endHashKey = value;
        _cachedSize = -1;
        return this;
    }

    public KeyRange clearEndHashKey() {
        this.endHashKey = 0L;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 means the length must be recounted; any value of zero or more is the length from the last
     * getSerializedSize.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        // Remembered so the final writer index can be set from the start position plus the
        // precomputed size.
        int _writeIdx = buf.writerIndex();

        int _serializedSize = getSerializedSize();
        // Capacity is reserved before taking the memory address or backing array, because growing
        // the buffer can move its storage.
        buf.ensureWritable(_serializedSize);

        // setup the direct memory access
        Object _base; long _baseOffset;
        // Direct buffers are addressed through their native address with a null base; heap buffers
        // use the backing array plus the array base offset and the buffer's own array offset, so
        // _addr points at the writer index either way.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        // Skipped when zero, matching getSerializedSize, so the bytes written equal the bytes
        // reserved.
        if (startHashKey != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _START_HASH_KEY_TAG);
            // A varint takes one byte per seven bits; under protobuf rules a negative int64 takes
            // ten bytes. Example: 300 needs two bytes, so with the tag this field takes three.
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, startHashKey);
        }

        if (endHashKey != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _END_HASH_KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, endHashKey);
        }

        // The raw address writes bypass the ByteBuf's own index, so it is advanced here by the
        // computed size.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // A cached length is reused until a setter, clear or copyFrom resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        if (startHashKey != 0L) {
            _size += _START_HASH_KEY_TAG_SIZE;
            // Example: startHashKey 300 and endHashKey 0 give 1 + 2 = 3 bytes in total.
            _size += LightProtoCodec.computeVarInt64Size(startHashKey);
        }

        if (endHashKey != 0L) {
            _size += _END_HASH_KEY_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(endHashKey);
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        // Returns the count of bytes appended; with both fields zero the output is just {} and the
        // count is 2.
        buf.writeByte('{');
        boolean _first = true;

        if (startHashKey != 0L) {
            // A comma goes before every field after the first one written, so absent fields leave
            // no stray separator.
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "startHashKey");
            // The 64-bit value is emitted as a quoted decimal string rather than a bare JSON
            // number.
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(startHashKey));
            buf.writeByte('"');
        }

        if (endHashKey != 0L) {
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "endHashKey");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(endHashKey));
            buf.writeByte('"');
        }

        buf.writeByte('}');
        return buf.writerIndex()-_wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first means a field missing from the input reads back as zero rather than
        // keeping an earlier value.
        clear();
        // The limit is counted from the current reader index, so a message embedded inside a
        // larger buffer can be parsed in place.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            // Each iteration reads one tag and then moves the reader past that field's value.
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _START_HASH_KEY_TAG: {
                    startHashKey = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _END_HASH_KEY_TAG: {
                    endHashKey = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                default: {
                    // Tags other than 8 and 16 are skipped, so input carrying other field numbers
                    // still parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }

        // The source buffer reference is kept until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    public KeyRange clear() {
        startHashKey = 0L;
        endHashKey = 0L;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copies both values through the setters, which also invalidate the cached size; _other must
     * not be null since its fields are read directly.
     */
    public KeyRange copyFrom(KeyRange _other) {
        _cachedSize = -1;
        setStartHashKey(_other.startHashKey);
        setEndHashKey(_other.endHashKey);
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads one JSON object: an empty {} returns at once, otherwise name, colon and value triples
     * separated by commas are read and the closing brace is required.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');

        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {
                case "startHashKey": {
                    setStartHashKey(reader.readLong());
                    break;
                }

                case "endHashKey": {
                    setEndHashKey(reader.readLong());
                    break;
                }

                default: {
                    // Values under unrecognised keys are read past and ignored.
                    reader.skipValue();
                    // skip unknown field
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyRange)) {
            return false;
        }
        KeyRange _other = (KeyRange) obj;

        // _bitField0 is compared first, then both hash bounds.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (startHashKey != _other.startHashKey) {
            return false;
        }

        if (endHashKey != _other.endHashKey) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Mixes the same members that equals compares, so equal objects hash equally.
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + Long.hashCode(startHashKey);
        hash = 31 * hash + Long.hashCode(endHashKey);
        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The array is sized exactly; resetting the writer index to zero lets writeTo fill it from
        // the first byte.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // The whole array is parsed as one message.
        parseFrom(buf, buf.readableBytes());
    }
}
