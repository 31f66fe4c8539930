/*
 * Holds four int64 values of a range and encodes them in protobuf wire format and in JSON with its
 * own codec calls. Each field is a plain long where zero means absent: a zero value is written
 * neither to bytes nor to JSON, and parsing resets every field to zero first. getSerializedSize()
 * caches its result in _cachedSize, and every setter, clear and copy resets that cache to -1.
 * writeTo uses the cached size to reserve space and to move the writer index after writing through
 * raw addresses. When a field appears more than once in the input, its last value is kept.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * Properties of a range: its hash-key bounds, its id and the storage container that serves it.
 */
public final class RangeProperties implements LightProtoCodec.LightProtoMessage {

    // optional int64 start_hash_key = 1;
    private long startHashKey;
    private static final int _START_HASH_KEY_FIELD_NUMBER = 1;
    /**
     * The tag is the field number shifted left by three plus wire type 0 for varint, so 1 << 3 =
     * 8. It is below 128 and fits the single raw byte writeTo emits.
     */
    private static final int _START_HASH_KEY_TAG = 8;
    private static final int _START_HASH_KEY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_START_HASH_KEY_TAG);

    public long getStartHashKey() {
        return startHashKey;
    }

    public RangeProperties setStartHashKey(long value) {
        this.startHashKey = value;
        // Invalidates the cached size so the next getSerializedSize recomputes it. Every mutator
        // must do this, or writeTo would reserve space and advance the writer index by a stale
        // size.
        _cachedSize = -1;
        return this;
    }

    public RangeProperties clearStartHashKey() {
        // Zero is the default, so clearing also drops the field from both encoded forms.
        this.startHashKey = 0L;
        _cachedSize = -1;
        return this;
    }

    // optional int64 end_hash_key = 2;
    private long endHashKey;
    private static final int _END_HASH_KEY_FIELD_NUMBER = 2;
    /**
     * 2 << 3 = 16, with varint wire type.
     */
    private static final int _END_HASH_KEY_TAG = 16;
    private static final int _END_HASH_KEY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_END_HASH_KEY_TAG);

    public long getEndHashKey() {
        return endHashKey;
    }

    public RangeProperties setEndHashKey(long value) {
        this.endHashKey = value;
        _cachedSize = -1;
        return this;
    }

    public RangeProperties clearEndHashKey() {
        this.endHashKey = 0L;
        _cachedSize = -1;
        return this;
    }

    // optional int64 range_id = 3;
    private long rangeId;
    private static final int _RANGE_ID_FIELD_NUMBER = 3;
    /**
     * 3 << 3 = 24, with varint wire type.
     */
    private static final int _RANGE_ID_TAG = 24;
    private static final int _RANGE_ID_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RANGE_ID_TAG);

    public long getRangeId() {
        return rangeId;
    }

    public RangeProperties setRangeId(long value) {
        this.rangeId = value;
        _cachedSize = -1;
        return this;
    }

    public RangeProperties clearRangeId() {
        this.rangeId = 0L;
        _cachedSize = -1;
        return this;
    }

    // optional int64 storage_container_id = 4;
    private long storageContainerId;
    private static final int _STORAGE_CONTAINER_ID_FIELD_NUMBER = 4;
    /**
     * 4 << 3 = 32; like the other three tags, it fits in one byte.
     */
    private static final int _STORAGE_CONTAINER_ID_TAG = 32;
    private static final int _STORAGE_CONTAINER_ID_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_STORAGE_CONTAINER_ID_TAG);

    public long getStorageContainerId() {
        return storageContainerId;
    }

    public RangeProperties setStorageContainerId(long value) {
        this.storageContainerId = value;
        _cachedSize = -1;
        return this;
    }

    public RangeProperties clearStorageContainerId() {
        this.storageContainerId = 0L;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 means not computed. Zero is a valid size for a message whose fields are all zero, which
     * is why getSerializedSize tests for > -1.
     */
    private int _cachedSize;
    /**
     * Set to the buffer last parsed from and dropped by clear() and materialize(). The longs
     * themselves are copied out during parsing.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();

        int _serializedSize = getSerializedSize();
        // Reserving the whole size up front lets the field writes below go to raw addresses
        // without bounds checks. It must come before the address or array is read, because growing
        // may replace the buffer's memory.
        buf.ensureWritable(_serializedSize);

        // setup the direct memory access
        Object _base; long _baseOffset;
        // An off-heap buffer is written at its native address with a null base. A heap buffer is
        // written through its backing array, offset by the array base and the buffer's
        // arrayOffset, so the buffer must offer one of the two.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        // Writing starts at the current writer index, so bytes already in the buffer are kept.
        long _addr = _baseOffset + _writeIdx;

        // These checks must match getSerializedSize in order and condition, because the writer
        // index is advanced by the computed size, not by the bytes actually written.
        if (startHashKey != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _START_HASH_KEY_TAG);
            // Example: startHashKey 300 writes tag byte 8, then the two varint bytes of 300, three
            // bytes in all.
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, startHashKey);
        }

        if (endHashKey != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _END_HASH_KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, endHashKey);
        }

        if (rangeId != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _RANGE_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, rangeId);
        }

        if (storageContainerId != 0L) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _STORAGE_CONTAINER_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(
                    _base, _addr, storageContainerId);
        }

        // The raw writes did not move the writer index, so it is set here to just past the whole
        // message.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        if (startHashKey != 0L) {
            _size += _START_HASH_KEY_TAG_SIZE;
            // Counts the tag byte plus the varint length of the value, for example 1 + 2 for 300.
            _size += LightProtoCodec.computeVarInt64Size(startHashKey);
        }

        if (endHashKey != 0L) {
            _size += _END_HASH_KEY_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(endHashKey);
        }

        if (rangeId != 0L) {
            _size += _RANGE_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(rangeId);
        }

        if (storageContainerId != 0L) {
            _size += _STORAGE_CONTAINER_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(storageContainerId);
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        if (startHashKey != 0L) {
            // _first suppresses the comma before the first written field. Zero fields are skipped,
            // so "{}" is produced when every field is zero.
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "startHashKey");
            // The int64 is written as a quoted decimal string; for example, rangeId 7 appears as
            // the string "7".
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

        if (rangeId != 0L) {
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "rangeId");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(rangeId));
            buf.writeByte('"');
        }

        if (storageContainerId != 0L) {
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "storageContainerId");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(storageContainerId));
            buf.writeByte('"');
        }

        buf.writeByte('}');
        // Returns the number of JSON bytes appended.
        return buf.writerIndex()-_wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first makes fields missing from the input read as zero instead of keeping
        // earlier values.
        clear();
        // The message occupies _size bytes from the current reader index, and the loop stops at
        // that end even if the buffer holds more.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            // Tags are matched whole, so a known field number arriving with another wire type
            // falls to the default branch and is skipped.
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _START_HASH_KEY_TAG: {
                    // Direct assignment leaves _cachedSize at the -1 set by clear(); a field seen
                    // twice keeps its last value.
                    startHashKey = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _END_HASH_KEY_TAG: {
                    endHashKey = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _RANGE_ID_TAG: {
                    rangeId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _STORAGE_CONTAINER_ID_TAG: {
                    storageContainerId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                default: {
                    // Unknown fields are consumed and discarded, so they are not written back.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }

        _parsedBuffer = _buffer;
    }

    public RangeProperties clear() {
        startHashKey = 0L;
        endHashKey = 0L;
        rangeId = 0L;
        storageContainerId = 0L;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Every field is copied through the setters, zeros included, so the result equals _other
     * whatever this message held before.
     */
    public RangeProperties copyFrom(RangeProperties _other) {
        _cachedSize = -1;
        setStartHashKey(_other.startHashKey);
        setEndHashKey(_other.endHashKey);
        setRangeId(_other.rangeId);
        setStorageContainerId(_other.storageContainerId);
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        // Clears first, so fields absent from the JSON end up zero.
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');

        // An empty object leaves every field at zero.
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            // Recognised names go through the setters, which reset the cached size; a name given
            // twice keeps its last value.
            switch (_fieldName) {
                case "startHashKey": {
                    setStartHashKey(reader.readLong());
                    break;
                }

                case "endHashKey": {
                    setEndHashKey(reader.readLong());
                    break;
                }

                case "rangeId": {
                    setRangeId(reader.readLong());
                    break;
                }

                case "storageContainerId": {
                    setStorageContainerId(reader.readLong());
                    break;
                }

                default: {
                    // The value of an unknown name is skipped whole, so parsing resumes at the
                    // next comma or closing brace.
                    reader.skipValue();
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // The fields are copied longs, so dropping the buffer reference is enough to detach the
        // message from its source.
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeProperties)) {
            return false;
        }
        RangeProperties _other = (RangeProperties) obj;

        if (_bitField0 != _other._bitField0) {
            return false;
        }

        // Compares the same fields that hashCode combines, so equal messages hash alike.
        if (startHashKey != _other.startHashKey) {
            return false;
        }

        if (endHashKey != _other.endHashKey) {
            return false;
        }

        if (rangeId != _other.rangeId) {
            return false;
        }

        if (storageContainerId != _other.storageContainerId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + Long.hashCode(startHashKey);
        hash = 31 * hash + Long.hashCode(endHashKey);
        hash = 31 * hash + Long.hashCode(rangeId);
        hash = 31 * hash + Long.hashCode(storageContainerId);
        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // wrappedBuffer starts with the writer index at the end of the array, so it is reset to 0
        // for writeTo to fill the exact-size array from its start.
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
