/*
 * Holds a single retention period in minutes and converts it to and from protobuf wire bytes and
 * JSON. A zero value counts as absent and yields an empty encoding and {}. The size is cached
 * between calls: setters reset it to -1, and writeTo writes exactly the number of bytes
 * getSerializedSize reports.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final  class TimeBasedRetentionPolicy
        implements
        LightProtoCodec.LightProtoMessage {
    private long retentionMinutes;
    private static final int _RETENTION_MINUTES_FIELD_NUMBER = 1;
    /**
     * Tag 8 is field number 1 with wire type 0 (varint).
     */
    private static final int _RETENTION_MINUTES_TAG = 8;
    private static final int _RETENTION_MINUTES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RETENTION_MINUTES_TAG);
    public long getRetentionMinutes() { return retentionMinutes; }
    public TimeBasedRetentionPolicy setRetentionMinutes(long value) {
        retentionMinutes = value;
        // Resetting the cache forces getSerializedSize to recompute after the value changes.
        _cachedSize = -1;
        return this; }
    public TimeBasedRetentionPolicy clearRetentionMinutes() { retentionMinutes = 0L;
        _cachedSize = -1;
        return this; }
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * Only clear writes this, setting it to 0, and equals and hashCode include it.
     */
    private int _bitField0;
    private int _cachedSize;
    private ByteBuf _parsedBuffer;
    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        // Buffer capacity is reserved before the raw address is taken, because growing the buffer
        // could move its memory.
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        // A zero value writes nothing, so a default policy serializes to zero bytes.
        if (retentionMinutes != 0) {
            // Compute and write tag for "retentionMinutes"
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RETENTION_MINUTES_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, retentionMinutes);
        }
        // The final writerIndex comes from the precomputed size, which must match the bytes
        // written above.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            // Got cached value
            return _cachedSize;
        }
        int _size = 0;
        if (retentionMinutes != 0) {
            _size += _RETENTION_MINUTES_TAG_SIZE;
            // For example, 1440 minutes needs 11 bits, so a two-byte varint plus a one-byte tag: 3
            // bytes in total.
            _size += LightProtoCodec.computeVarInt64Size(retentionMinutes);
        }
        _cachedSize = _size;
        return _size;
    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        // field: retentionMinutes
        if (retentionMinutes != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "retentionMinutes");
            // The long is quoted in JSON, for example {"retentionMinutes":"1440"}.
            // _parseJsonObject reads it back with readLong.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(retentionMinutes));
            _b.writeByte('"');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resetting first means a zero or missing field in the input leaves retentionMinutes at 0.
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _RETENTION_MINUTES_TAG:
                retentionMinutes = LightProtoCodec.readVarInt64(_buffer);
                break;
            default: {
                // Unknown tags are skipped, so input with extra fields still parses.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
            }
        }
        // Nothing is read lazily from this buffer; materialize only drops the reference.
        _parsedBuffer = _buffer;
    }
    public TimeBasedRetentionPolicy clear() {
        retentionMinutes = 0L;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }
    public TimeBasedRetentionPolicy copyFrom(TimeBasedRetentionPolicy _other) {
        _cachedSize = -1;
        setRetentionMinutes(_other.retentionMinutes);
        return this;
    }
    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }
    @Override
    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object {} returns straight away with the cleared default.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
            case "retentionMinutes": {
                setRetentionMinutes(_r.readLong());
                break;
            }
            default:
                // Unrecognised JSON fields are skipped instead of raising an error.
                _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }
    @Override
    public void materialize() {
        _parsedBuffer = null;
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof  TimeBasedRetentionPolicy)) {
            return false;
        }
        TimeBasedRetentionPolicy _other = ( TimeBasedRetentionPolicy) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (retentionMinutes != _other.retentionMinutes) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal policies hash alike.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Long.hashCode(retentionMinutes);
        return _h;
    }
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The wrapped array starts fully readable, so writerIndex is reset to 0 and writeTo fills
        // it from the start.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }
    @Override
    public void parseFrom(byte[] _data) {
        ByteBuf buf = Unpooled.wrappedBuffer(_data);
        parseFrom(buf, buf.readableBytes());
    }
}
