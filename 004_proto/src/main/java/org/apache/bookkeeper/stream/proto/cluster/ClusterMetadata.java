/*
 * Holds a single 64-bit count of storage containers and converts it to and from the protobuf wire
 * format and a JSON form. Setters and clear reset a cached serialized size. getSerializedSize
 * recomputes that size on demand, and writeTo uses it to reserve space and to advance the writer
 * index. Parsing clears the message first, so a field missing from the input ends up zero. A value
 * of zero is never written in either format, so it round-trips as absent.
 */
package org.apache.bookkeeper.stream.proto.cluster;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class ClusterMetadata implements LightProtoCodec.LightProtoMessage {
    //
    // property
    //
    private long numStorageContainers;

    public long getNumStorageContainers() {
        return numStorageContainers;
    }

    public ClusterMetadata setNumStorageContainers(long numStorageContainers) {
        this.numStorageContainers = numStorageContainers;
        // Invalidate the cached size, because the varint length of the new value may differ from
        // the old one.
        this._cachedSize = -1;
        return this;
    }

    public ClusterMetadata clearNumStorageContainers() {
        this.numStorageContainers = 0;
        this._cachedSize = -1;
        return this;
    }

    private static final int _NUM_STORAGE_CONTAINERS_FIELD_NUMBER = 1;
    /**
     * The wire tag is field 1 with varint wire type 0, which gives 8 and fits in one byte; writeTo
     * relies on that when it emits the tag with writeRawByte.
     */
    private static final int _NUM_STORAGE_CONTAINERS_TAG = (_NUM_STORAGE_CONTAINERS_FIELD_NUMBER << 3) | 0;
    private static final int _NUM_STORAGE_CONTAINERS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NUM_STORAGE_CONTAINERS_TAG);

    //
    // internal fields
    //
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * -1 means the size must be recomputed, and any non-negative value is returned as it is by
     * getSerializedSize.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        // Space is reserved up front so the raw address writes below stay inside the buffer's
        // capacity.
        _b.ensureWritable(_serializedSize);
        final Object _base;
        long _addr;
        // Direct buffers are written through their native address with a null base, and heap
        // buffers through the backing array plus its offset; both paths then add the current
        // writer index.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _addr = _b.memoryAddress();
        } else {
            _base = _b.array();
            _addr = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }

        _addr += _writeIdx;
        if (numStorageContainers != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NUM_STORAGE_CONTAINERS_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, numStorageContainers);
        }

        // The raw writes do not move the writer index, so it is advanced here by the precomputed
        // size.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        // Example: a count of 300 costs one tag byte plus a two-byte varint, 3 bytes in total,
        // while zero costs nothing.
        if (numStorageContainers != 0) {
            _size += _NUM_STORAGE_CONTAINERS_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(numStorageContainers);
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (numStorageContainers != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "numStorageContainers");
            // The long is quoted, so 16 becomes "16" inside the object, and a count of zero leaves
            // just {}.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(numStorageContainers));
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
        // Reading stops at readerIndex plus _size, so bytes beyond that range are left unread;
        // unrecognised tags are skipped rather than rejected.
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _NUM_STORAGE_CONTAINERS_TAG:
                numStorageContainers = LightProtoCodec.readVarInt64(_buffer);
                break;
            default:
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // Keeps a reference to the source buffer until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    public ClusterMetadata clear() {
        numStorageContainers = 0;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    public ClusterMetadata copyFrom(ClusterMetadata _other) {
        // Only the count is copied, and setNumStorageContainers resets the size cache as well.
        this._cachedSize = -1;
        setNumStorageContainers(_other.numStorageContainers);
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

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        String _fieldName;
        // Exactly one JSON object is expected; the count is read with readLong, and values under
        // unknown field names are skipped.
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            // Empty object
            return;
        }

        do {
            _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch(_fieldName) {
            case "numStorageContainers": {
                setNumStorageContainers(_r.readLong());
                break;
            }
            default:
                _r.skipValue();
            };
        } while(_r.tryConsume((byte) ','));

        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof ClusterMetadata)) {
            return false;
        }

        final ClusterMetadata _other = (ClusterMetadata) _o;
        // Both the presence bits and the value must match; hashCode mixes the same two values, so
        // equal messages hash alike.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        if (this.numStorageContainers != _other.numStorageContainers) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + this._bitField0;
        _h = 31 * _h + Long.hashCode(this.numStorageContainers);
        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized exactly from getSerializedSize and wrapped with writerIndex 0, so
        // writeTo fills it from the start.
        final byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The whole array is parsed as one message.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
