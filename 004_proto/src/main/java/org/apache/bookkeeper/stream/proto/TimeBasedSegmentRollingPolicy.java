/*
 * Holds one signed 64-bit setting, intervalSeconds, and encodes it as protobuf binary or JSON
 * through LightProtoCodec, decoding both forms back. Writers and the size calculation both skip
 * the field when it is zero, so a default instance encodes to zero bytes and to "{}". Setters and
 * clear() mark the cached size stale, and getSerializedSize() rebuilds it. writeTo() then trusts
 * that cached size when it reserves room and moves the writer index.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 *
 *
 * <pre>
 * Time based segment rolling policy
 * </pre>
 */
public final class TimeBasedSegmentRollingPolicy
        implements
            LightProtoCodec.LightProtoMessage {

    // int64 intervalSeconds = 1;
    private long intervalSeconds;
    private static final int _INTERVAL_SECONDS_FIELD_NUMBER = 1;
    /**
     * Protobuf tag for field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. It fits in one byte,
     * so writeTo emits it with writeRawByte.
     */
    private static final int _INTERVAL_SECONDS_TAG = 8;
    private static final int _INTERVAL_SECONDS_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_INTERVAL_SECONDS_TAG);
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * Holds the last computed encoded size, or -1 when it must be recomputed. Every mutator sets
     * it back to -1 so writeTo never reserves a stale length.
     */
    private int _cachedSize;

    /**
     * Gets the value of the <code>intervalSeconds</code> field
     */
    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * Sets the value of the <code>intervalSeconds</code> field
     */
    public TimeBasedSegmentRollingPolicy setIntervalSeconds(long value) {
        this.intervalSeconds = value;

        _cachedSize = -1;
        return this;
    }

    /**
     * Clears the value of the <code>intervalSeconds</code> field
     */
    public TimeBasedSegmentRollingPolicy clearIntervalSeconds() {
        intervalSeconds = 0L;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf _b) {
        // Everything is written through a raw address rather than ByteBuf methods, so the writer
        // index is only moved once at the end.
        int _writeIdx = _b.writerIndex();

        // Ensures the buffer has room for the exact encoded length before any raw write, because
        // the raw writes do no bounds checks.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Direct buffers are addressed by their native memory address with a null base object.
        // Heap buffers use the backing array plus the array's base offset and the buffer's own
        // arrayOffset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = (long) LightProtoCodec.BYTE_ARRAY_BASE_OFFSET
                    + _b.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        // --- generating field [intervalSeconds] in message [TimeBasedSegmentRollingPolicy]
        {
            // Zero is the default and is not encoded, so a default policy produces zero bytes and
            // parseFrom restores 0 on its own.
            if (this.intervalSeconds != 0L) {
                _addr = LightProtoCodec.writeRawByte(_base, _addr, _INTERVAL_SECONDS_TAG);
                _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, this.intervalSeconds);
            }
        }

        // Advances past exactly the precomputed size, which must agree with the bytes the raw
        // writes produced.
        _b.writerIndex(_writeIdx + _serializedSize);

        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // --- compute size of field [intervalSeconds] in message [TimeBasedSegmentRollingPolicy]
        {
            // Example with standard protobuf varints: intervalSeconds = 300 needs 9 bits, so its
            // varint takes 2 bytes; with the 1-byte tag the size is 3.
            if (this.intervalSeconds != 0L) {
                _size += _INTERVAL_SECONDS_TAG_SIZE;
                _size += LightProtoCodec.computeVarInt64Size(this.intervalSeconds);
            }
        }

        _cachedSize = _size;
        return _size;
    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        // Generated from message [TimeBasedSegmentRollingPolicy]
        _b.writeByte('{');
        boolean _first = true;
        // --- generating JSON serialization for field [intervalSeconds] in message [TimeBasedSegmentRollingPolicy]
        {
            // The int64 value is written as a quoted decimal string, e.g. 300 becomes
            // "intervalSeconds":"300", and the field is left out entirely when zero.
            if (intervalSeconds != 0L) {
                if (! _first) {
                    _b.writeByte((byte) ',');
                }
                _first = false;
                LightProtoCodec.writeJsonFieldName(_b, "intervalSeconds");
                _b.writeByte((byte) '"');
                LightProtoCodec.writeJsonAscii(_b, Long.toString(intervalSeconds));
                _b.writeByte((byte) '"');
            }
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }



    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets all fields first, so a field absent from the input ends up 0 rather than keeping
        // an earlier value.
        clear();

        // Message [TimeBasedSegmentRollingPolicy]
        int _endIdx = _buffer.readerIndex() + _size;
        // Reads tag/value pairs until exactly _size bytes from the current reader index are
        // consumed. A repeated tag overwrites the earlier value, and unknown tags are skipped, not
        // kept.
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

                // field [intervalSeconds]
                case _INTERVAL_SECONDS_TAG: {
                    intervalSeconds = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }

                default: {
                    // Unknown field or wire-type
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // The buffer reference is kept only until materialize() or clear() drops it; this message
        // reads nothing lazily from it.
        _parsedBuffer = _buffer;
    }
    private ByteBuf _parsedBuffer;

    public TimeBasedSegmentRollingPolicy clear() {
        intervalSeconds = 0L;

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;

        return this;
    }

    /**
     * Copies the single value through the setter, which also resets the cached size.
     */
    public TimeBasedSegmentRollingPolicy copyFrom(TimeBasedSegmentRollingPolicy _other) {
        _cachedSize = -1;
        setIntervalSeconds(_other.intervalSeconds);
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


    /**
     * Accepts "{}" as empty and otherwise reads comma-separated name/value pairs; unknown names
     * have their values skipped. The caller clears the message first.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return; // empty object
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "intervalSeconds": {
                    setIntervalSeconds(_r.readLong());
                    break;
                }
                default: {
                    _r.skipValue();
                    break;
                }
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
        // Equality is on the presence bits and the value only; hashCode() combines the same two,
        // so the two stay consistent.
        if (!(_o instanceof TimeBasedSegmentRollingPolicy)) {
            return false;
        }
        final TimeBasedSegmentRollingPolicy _other = (TimeBasedSegmentRollingPolicy) _o;
        // compare bit-field presence
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        // compare field [intervalSeconds]
        if (this.intervalSeconds != _other.intervalSeconds) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // include bit-field array in hash (mimics _bitField0 compare)
        _h = 31 * _h + _bitField0;

        // hash field [intervalSeconds]
        _h = 31 * _h + Long.hashCode(this.intervalSeconds);

        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // Netty's wrappedBuffer starts with its writer index at the array's end, so it is reset to
        // 0 for writeTo to fill the array from the start.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // Parses the whole array as one message.
        parseFrom(buf, buf.readableBytes());
    }
}
