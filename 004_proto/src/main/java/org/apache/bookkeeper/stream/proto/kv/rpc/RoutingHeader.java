/*
 * Holds a routing header made of two 64-bit ids and an optional byte key, and converts it to and
 * from protobuf wire format and JSON. Each setter and clear call resets the cached size.
 * getSerializedSize recomputes and caches that size, and writeTo uses it to reserve space before
 * writing raw bytes by memory address. parseFrom does not copy the key; it records where the key
 * sits in the input buffer, and key reads slice that buffer until materialize copies the bytes
 * out. Zero ids and empty keys are left out of both encodings.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class RoutingHeader implements LightProtoCodec.LightProtoMessage {

    private long streamId;
    private static final int _STREAM_ID_FIELD_NUMBER = 1;
    /**
     * Tag 8 is (field 1 << 3) with wire type 0 (varint). It fits in one byte, so writeTo emits it
     * with writeRawByte.
     */
    private static final int _STREAM_ID_TAG = 8;
    private static final int _STREAM_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_ID_TAG);

    public long getStreamId() {
        return streamId;
    }

    public RoutingHeader setStreamId(long streamId) {
        this.streamId = streamId;
        _cachedSize = -1;
        return this;
    }

    public RoutingHeader clearStreamId() {
        streamId = 0L;
        _cachedSize = -1;
        return this;
    }

    private long rangeId;
    private static final int _RANGE_ID_FIELD_NUMBER = 2;
    /**
     * Tag 16 is (field 2 << 3) with wire type 0, a varint.
     */
    private static final int _RANGE_ID_TAG = 16;
    private static final int _RANGE_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RANGE_ID_TAG);

    public long getRangeId() {
        return rangeId;
    }

    public RoutingHeader setRangeId(long rangeId) {
        this.rangeId = rangeId;
        _cachedSize = -1;
        return this;
    }

    public RoutingHeader clearRangeId() {
        rangeId = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * If the key came from a setter, rKey holds it. After parsing, _rKeyIdx and _rKeyLen locate it
     * inside _parsedBuffer instead. A length of -1 means no key; an index of -1 with a length of 0
     * or more means the bytes are in rKey.
     */
    private ByteBuf rKey = null;
    private int _rKeyIdx = -1;
    private int _rKeyLen = -1;
    private static final int _R_KEY_FIELD_NUMBER = 3;
    /**
     * Tag 26 is (field 3 << 3) with wire type 2, which is length-delimited.
     */
    private static final int _R_KEY_TAG = 26;
    private static final int _R_KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_R_KEY_TAG);

    public int getRKeySize() {
        if (_rKeyLen < 0) {
            return 0;
        }

        return _rKeyLen;
    }

    /**
     * Copies the bytes into a new array, so the result shares no memory with rKey or the parsed
     * buffer.
     */
    public byte[] getRKey() {
        if (_rKeyLen < 0) {
            return new byte[0];
        }

        ByteBuf slice = getRKeySlice();
        byte[] res = new byte[slice.readableBytes()];
        slice.getBytes(0, res);
        return res;
    }

    public ByteBuf getRKeySlice() {
        if (_rKeyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (rKey == null) {
            // This is a zero-copy view of the parsed input. It is valid only while that buffer
            // stays alive and unchanged.
            return _parsedBuffer.slice(_rKeyIdx, _rKeyLen);
        } else {
            // Slicing starts at rKey's reader index, matching writeTo, which copies from
            // rKey.readerIndex().
            return rKey.slice(rKey.readerIndex(), _rKeyLen);
        }
    }

    public RoutingHeader setRKey(byte[] rKey) {
        setRKey(Unpooled.wrappedBuffer(rKey));
        return this;
    }

    /**
     * The buffer is kept by reference, and its length is fixed at the current readableBytes. A
     * later change to rKey's indices is not reflected in _rKeyLen. An empty buffer gives length 0,
     * which is encoded exactly like an absent key.
     */
    public RoutingHeader setRKey(ByteBuf rKey) {
        this.rKey = rKey;
        _rKeyIdx = -1;
        _rKeyLen = rKey.readableBytes();
        _cachedSize = -1;
        return this;
    }

    public RoutingHeader clearRKey() {
        rKey = null;
        _rKeyIdx = -1;
        _rKeyLen = -1;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    /**
     * A mask of 0 means no field is marked required.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * A value of -1 marks the cached size as stale, forcing getSerializedSize to recompute it.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        // Reserving the full size up front keeps the raw address writes below within the buffer's
        // capacity.
        int _writeIdx = buf.writerIndex();
        int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Direct buffers are written by native address, and heap buffers by their array plus the
        // base offset. These raw writes do not move writerIndex.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        // For example, streamId 300 alone writes tag byte 8 and then the varint bytes 0xAC 0x02,
        // three bytes in all.
        long _addr = _baseOffset + _writeIdx;

        if (streamId != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, streamId);
        }

        if (rangeId != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RANGE_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, rangeId);
        }

        if (_rKeyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _R_KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _rKeyLen);

            // Sync the writer index with the raw writes before appending the key bytes
            buf.writerIndex((int) (_addr - _baseOffset));

            // An index of -1 means the key came from a setter. Any other index means it is copied
            // from the buffer it was parsed from.
            if (_rKeyIdx == -1) {
                buf.writeBytes(rKey, rKey.readerIndex(), _rKeyLen);
            } else {
                _parsedBuffer.getBytes(_rKeyIdx, buf, _rKeyLen);
            }
            // writeBytes advanced writerIndex, so the raw address is rebuilt from it.
            _addr = _baseOffset + buf.writerIndex();
        }

        // The final writer index comes from the precomputed size, so the bytes written must match
        // getSerializedSize exactly.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        if (streamId != 0L) {
            _size += _STREAM_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(streamId);
        }

        if (rangeId != 0L) {
            _size += _RANGE_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(rangeId);
        }

        if (_rKeyLen > 0) {
            _size += _R_KEY_TAG_SIZE;
            // For example, a 5-byte key costs 1 tag byte, 1 length byte and 5 data bytes, 7 bytes
            // in total.
            _size += LightProtoCodec.computeVarIntSize(_rKeyLen) + (_rKeyLen);
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        // Each id is written as a quoted decimal string.
        if (streamId != 0L) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "streamId");

            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(streamId));
            buf.writeByte('"');
        }

        if (rangeId != 0L) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "rangeId");

            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(rangeId));
            buf.writeByte('"');
        }

        if (_rKeyLen > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "rKey");
            // The key is written as base64, read from whichever buffer currently holds it.
            if (_rKeyIdx == -1) {
                LightProtoCodec.writeJsonBase64(buf, rKey, rKey.readerIndex(), _rKeyLen);
            } else {
                LightProtoCodec.writeJsonBase64(buf, _parsedBuffer, _rKeyIdx, _rKeyLen);
            }
        }

        buf.writeByte('}');
        // Returns the number of bytes appended.
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first resets to defaults any field missing from the input, and drops any
        // earlier parsed buffer.
        clear();
        // Exactly _size bytes are read, starting at the reader index, and the reader index ends
        // past them. If a field repeats, the last value wins.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _STREAM_ID_TAG: {
                    streamId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }

                case _RANGE_ID_TAG: {
                    rangeId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }

                // The key is not copied. Its offset is recorded and its bytes are skipped.
                case _R_KEY_TAG: {
                    _rKeyLen = LightProtoCodec.readVarInt(_buffer);
                    _rKeyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_rKeyLen);
                    break;
                }

                // Unknown tags are skipped, so input containing other fields still parses.
                default: {
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // Later key reads depend on this buffer until materialize or clear is called.
        _parsedBuffer = _buffer;
    }

    public RoutingHeader clear() {
        streamId = 0L;
        rangeId = 0L;
        rKey = null;
        _rKeyIdx = -1;
        _rKeyLen = -1;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * The key is copied as bytes through getRKey, so the two instances share no buffer. An absent
     * key becomes an empty one, which encodes, compares and hashes the same way.
     */
    public RoutingHeader copyFrom(RoutingHeader _other) {
        _cachedSize = -1;
        setStreamId(_other.streamId);
        setRangeId(_other.rangeId);
        setRKey(_other.getRKey());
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
     * Reads one object, and an empty object returns at once. Known fields go through the setters,
     * so the cached size is reset. Unknown fields are skipped, and if a name repeats the last
     * value wins.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) return;

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
                case "streamId": {
                    setStreamId(reader.readLong());
                    break;
                }
                case "rangeId": {
                    setRangeId(reader.readLong());
                    break;
                }
                case "rKey": {
                    setRKey(reader.readBase64Bytes());
                    break;
                }
                default: {
                    reader.skipValue();
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');

    }

    @Override
    public void materialize() {
        // Copying the key into its own array lets the parsed buffer be released. After this,
        // slices come from rKey starting at reader index 0.
        if (_rKeyIdx >= 0) {
            byte[] tmp = new byte[_rKeyLen];
            _parsedBuffer.getBytes(_rKeyIdx, tmp);
            rKey = Unpooled.wrappedBuffer(tmp);
            _rKeyIdx = -1;
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof RoutingHeader)) {
            return false;
        }

        RoutingHeader _other = (RoutingHeader) o;
        // Keys are compared through their slices, so the result does not depend on where the bytes
        // are held. An absent key equals an empty one.
        if (_bitField0 != _other._bitField0) return false;
        if (streamId != _other.streamId) return false;
        if (rangeId != _other.rangeId) return false;
        if (!ByteBufUtil.equals(getRKeySlice(), _other.getRKeySlice())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + _bitField0;
        hash = 31 * hash + Long.hashCode(streamId);
        hash = 31 * hash + Long.hashCode(rangeId);
        hash = 31 * hash + ByteBufUtil.hashCode(getRKeySlice());
        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // wrappedBuffer starts with its writer index at the end of the array, so it is reset to 0
        // before writing into the exactly sized array.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        this.writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
