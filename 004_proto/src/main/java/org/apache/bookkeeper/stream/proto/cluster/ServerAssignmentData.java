/*
 * Holds a growable list of 64-bit container ids and converts it to and from the protobuf wire
 * format and a JSON form. Values live in the first _containersCount slots of an array that is
 * allocated lazily. addContainer grows the array, and each mutator resets the cached serialized
 * size that writeTo uses to reserve space. Output always uses one packed, length-delimited field,
 * while parsing also accepts each id as a separate varint field. Parsing clears the list first,
 * and an empty list is not written in either format.
 */
package org.apache.bookkeeper.stream.proto.cluster;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ServerAssignmentData implements LightProtoCodec.LightProtoMessage {
    //
    // property
    //
    private long[] containers = null;
    /**
     * Number of valid entries; getters, writers, equals and hashCode all stop at this count and
     * ignore array slots beyond it.
     */
    private int _containersCount = 0;

    public int getContainersCount() {
        return _containersCount;
    }

    public long getContainerAt(int idx) {
        // The bound is the entry count, not the array length, so stale slots left after clearing
        // cannot be read.
        if (idx >= 0 && idx < _containersCount) {
            return containers[idx];
        }

        throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size " +
                                    "(" + _containersCount + ") for field 'containers'");
    }

    public void addContainer(long container) {
        if (null == containers) {
            // Capacity starts at 4 and doubles when full (4, 8, 16), so the fifth add copies the
            // entries into an array of 8.
            containers = new long[4];
        }

        if (containers.length == _containersCount) {
            containers = Arrays.copyOf(containers, _containersCount * 2);
        }

        this._cachedSize = -1;
        containers[_containersCount++] = container;
    }

    public ServerAssignmentData clearContainers() {
        // Only the count is reset; the array and its capacity are kept for reuse by later adds.
        this._containersCount = 0;
        this._cachedSize = -1;
        return this;
    }

    private static final int _CONTAINERS_FIELD_NUMBER = 1;
    /**
     * Field 1 with varint wire type gives tag 8, which is read for unpacked entries that each
     * carry their own tag.
     */
    private static final int _CONTAINERS_TAG = (_CONTAINERS_FIELD_NUMBER << 3) | 0;
    private static final int _CONTAINERS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CONTAINERS_TAG);
    /**
     * The same field with wire type 2 gives tag 10, which carries all entries as one
     * length-prefixed block and is the only form written.
     */
    private static final int _CONTAINERS_TAG_PACKED = (_CONTAINERS_FIELD_NUMBER << 3) | 2;

    //
    // internal fields
    //
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        long _addr;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _addr = _b.memoryAddress();
        } else {
            _base = _b.array();
            _addr = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }

        _addr += _writeIdx;
        if (_containersCount > 0) {
            // Tag 10 fits in one byte. The payload length has to come before the values, so a
            // first pass sums the varint sizes and a second pass writes them.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _CONTAINERS_TAG_PACKED);
            int _containersSize = 0;
            for (int i = 0; i < _containersCount; i++) {
                final long _item = containers[i];
                _containersSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _containersSize);
            for (int i = 0; i < _containersCount; i++) {
                final long _item = containers[i];
                _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, _item);
            }
        }

        // The raw writes leave the writer index alone, so it is moved past the precomputed size
        // here.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        // Example: ids [1, 200] give a 3-byte payload (1 + 2), so the total is 1 tag byte + 1
        // length byte + 3 = 5 bytes.
        if (_containersCount > 0) {
            int _containersSize = 0;
            for (int i = 0; i < _containersCount; i++) {
                final long _item = containers[i];
                _containersSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            _size += _CONTAINERS_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_containersSize);
            _size += _containersSize;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (_containersCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "containers");
            // Each id is written as a quoted string inside an array, for example
            // {"containers":["1","200"]}.
            _b.writeByte('[');
            for (int i = 0; i < _containersCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                final long _item = containers[i];
                _b.writeByte('"');
                LightProtoCodec.writeJsonAscii(_b, Long.toString(_item));
                _b.writeByte('"');
            }
            _b.writeByte(']');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        // Reading stops at readerIndex plus _size, and tags other than 8 and 10 are skipped.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _CONTAINERS_TAG:
                addContainer(LightProtoCodec.readVarInt64(_buffer));
                break;
            case _CONTAINERS_TAG_PACKED:
                // The packed block is consumed until its declared byte length is used up. Packed
                // and unpacked entries may be mixed, and all are appended in input order.
                final int _containerSize = LightProtoCodec.readVarInt(_buffer);
                final int _containerEndIdx = _buffer.readerIndex() + _containerSize;
                while (_buffer.readerIndex() < _containerEndIdx) {
                    addContainer(LightProtoCodec.readVarInt64(_buffer));
                }
                break;
            default:
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        _parsedBuffer = _buffer;
    }

    public ServerAssignmentData clear() {
        _containersCount = 0;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    public ServerAssignmentData copyFrom(ServerAssignmentData _other) {
        // Ids from _other are appended after any already held in this list.
        this._cachedSize = -1;
        for (int i = 0; i < _other.getContainersCount(); i++) {
            addContainer(_other.getContainerAt(i));
        }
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
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            // Empty object
            return;
        }

        do {
            _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch(_fieldName) {
            case "containers":
                _r.expect((byte) '[');
                // An empty array [] adds nothing; otherwise comma-separated longs are appended
                // until the closing bracket.
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addContainer(_r.readLong());
                    } while(_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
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
        if (!(_o instanceof ServerAssignmentData)) {
            return false;
        }

        final ServerAssignmentData _other = (ServerAssignmentData) _o;
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        // Counts are compared first, so the element loop only reads indices that are valid in both
        // arrays.
        if (this._containersCount != _other._containersCount) {
            return false;
        }
        for (int _i = 0; _i < this._containersCount; _i++) {
            if (this.containers[_i] != _other.containers[_i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + this._bitField0;
        // The count is mixed in before the elements, in the same order that equals checks them.
        _h = 31 * _h + _containersCount;
        for (int _i = 0; _i < this._containersCount; _i++) {
            _h = 31 * _h + Long.hashCode(this.containers[_i]);
        }
        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized exactly from getSerializedSize, and writing starts at index 0.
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
