/*
 * Holds a repeated list of ParentRanges messages and converts it to and from protobuf wire bytes
 * and JSON. Items live in a growable array, and slots past the live count keep their objects so
 * addChildRange can reuse them after a clear. getSerializedSize caches its total in _cachedSize,
 * and the mutators here reset that cache to -1. writeTo relies on that size to reserve space and
 * to set the final writer index. parseFrom and parseFromJson each clear first and then append
 * items one at a time through addChildRange.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ParentRangesList implements LightProtoCodec.LightProtoMessage {

    /**
     * Only the first _childRangesCount slots are live; later slots may still hold objects kept for
     * reuse.
     */
    private ParentRanges[] childRanges = null;
    private int _childRangesCount = 0;
    private static final int _CHILD_RANGES_FIELD_NUMBER = 1;
    /**
     * Field number 1 with length-delimited wire type 2 gives the tag (1 << 3) | 2 = 10.
     */
    private static final int _CHILD_RANGES_TAG = 10;
    private static final int _CHILD_RANGES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CHILD_RANGES_TAG);
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * A value of -1 means the size has not been computed since the last change.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    public int getChildRangesCount() {
        return _childRangesCount;
    }

    public ParentRanges getChildRangeAt(int idx) {
        if (idx >= 0 && idx < _childRangesCount) {
            return childRanges[idx];
        }

        throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size ("
                + _childRangesCount + ") for field 'child_ranges'");
    }

    public List<ParentRanges> getChildRangesList() {
        if (_childRangesCount == 0) {
            return Collections.emptyList();
        }

        // Returns a fixed-size copy of the live slots, so later adds or clears do not show through
        // the returned list.
        return Arrays.asList(Arrays.copyOfRange(childRanges, 0, _childRangesCount));
    }

    /**
     * Capacity starts at 4 and doubles when full, going 4 to 8 to 16. An object left in the slot
     * by an earlier clear is reused instead of allocating a new one.
     */
    public ParentRanges addChildRange() {
        if (childRanges == null) {
            childRanges = new ParentRanges[4];
        }

        if (childRanges.length == _childRangesCount) {
            childRanges = Arrays.copyOf(childRanges, _childRangesCount * 2);
        }

        if (childRanges[_childRangesCount] == null) {
            childRanges[_childRangesCount] = new ParentRanges();
        }

        _cachedSize = -1;
        return childRanges[_childRangesCount++];
    }

    /**
     * The parameter shadows the field of the same name, so the loop iterates the argument, not the
     * backing array.
     */
    public ParentRangesList addAllChildRanges(Iterable<ParentRanges> childRanges) {
        for (ParentRanges child : childRanges) {
            addChildRange().copyFrom(child);
        }

        return this;
    }

    /**
     * Unlike clear, this leaves _parsedBuffer and _bitField0 untouched.
     */
    public ParentRangesList clearChildRanges() {
        for (int i = 0; i < _childRangesCount; i++) {
            childRanges[i].clear();
        }

        _childRangesCount = 0;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf buf) {
        final int _WRITE_START_IDX = buf.writerIndex();
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);
        Object _base;
        long _addr;

        // Raw writes address memory as base plus offset. A direct buffer uses its memory address
        // with a null base, while a heap buffer uses its array plus the array base offset and
        // arrayOffset.
        long _baseOffset = buf.hasMemoryAddress() ? buf.memoryAddress() : LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        _base = buf.hasMemoryAddress() ? null : buf.array();
        _addr = _baseOffset + _WRITE_START_IDX;
        for (int i = 0; i < _childRangesCount; i++) {
            ParentRanges _item = childRanges[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CHILD_RANGES_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            // Each nested writeTo appends at the buffer's writer index, so the index is synced
            // from _addr before the call and _addr is recomputed from it afterwards.
            buf.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // Sets the end index from the precomputed size, so the result is correct only if no item
        // changed since getSerializedSize ran.
        buf.writerIndex(_WRITE_START_IDX + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        for (int i = 0; i < _childRangesCount; i++) {
            ParentRanges _item = childRanges[i];
            // An item whose own size is 5 costs 1 tag byte plus 1 length byte plus 5, or 7 bytes.
            _size += _CHILD_RANGES_TAG_SIZE;
            final int MsgsizeChildRanges = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeChildRanges) + MsgsizeChildRanges;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        final int _START_IDX = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        if (_childRangesCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "childRanges");
            buf.writeByte('[');

            for (int i = 0; i < _childRangesCount; i++) {
                if (i > 0) {
                    buf.writeByte(',');
                }

                childRanges[i].writeJsonTo(buf);
            }

            buf.writeByte(']');
        }

        buf.writeByte('}');
        return buf.writerIndex() - _START_IDX;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(final ByteBuf _buffer, int _size) {
        clear();
        // _endIdx is an absolute reader index, so parsing stops after exactly _size bytes from the
        // current position.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _CHILD_RANGES_TAG: {
                    final int _childRangesSize = LightProtoCodec.readVarInt(_buffer);
                    final ParentRanges _item = addChildRange();
                    // The item consumes only its own length-delimited bytes before control returns
                    // here for the next tag.
                    _item.parseFrom(_buffer, _childRangesSize);
                    break;
                }

                default: {
                    // Tags other than 10 are skipped rather than rejected.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }

        // Kept after parsing; materialize and clear drop this reference.
        _parsedBuffer = _buffer;
    }

    public ParentRangesList clear() {
        for (int i = 0; i < _childRangesCount; i++) {
            childRanges[i].clear();
        }

        _childRangesCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;

        return this;
    }

    /**
     * Appends to whatever is already present instead of replacing it, so copying into a non-empty
     * list yields both sets of items.
     */
    public ParentRangesList copyFrom(ParentRangesList _other) {
        _cachedSize = -1;
        for (int i = 0; i < _other.getChildRangesCount(); i++) {
            addChildRange().copyFrom(_other.getChildRangeAt(i));
        }

        return this;
    }

    /**
     * Parse the message from JSON represented as a UTF-8 encoded byte array.
     *
     * @param bytes JSON bytes
     */
    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    /**
     * Parse the message from JSON represented as a UTF-8 encoded byte buffer.
     *
     * @param buf JSON encoded into a byte buffer
     */
    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    /**
     * Parse the message from JSON represented as a String.
     *
     * @param json JSON String
     */
    public void parseFromJson(String json) {
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Parse the fields of a JSON object from the reader.
     *
     * @param reader the JSON reader positioned at the object
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        // Accepts an object whose only recognised key is childRanges; any other key has its value
        // skipped.
        reader.expect((byte) '{');

        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            final String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {
            case "childRanges": {
                reader.expect((byte) '[');

                // An empty array adds no items.
                if (reader.tryConsume((byte) ']')) {
                    break;
                }

                do {
                    // The item parses from the same underlying buffer, which this loop then
                    // continues to read for the ',' or ']' that follows.
                    this.addChildRange().parseFromJson(reader.buf());
                } while (reader.tryConsume((byte) ','));

                reader.expect((byte) ']');
                break;
            }
            default:
                reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        for (int i = 0; i < _childRangesCount; i++) {
            this.childRanges[i].materialize();
        }

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;
        if (!(_o instanceof ParentRangesList))
            return false;

        final ParentRangesList _other = (ParentRangesList) _o;
        if (this._bitField0 != _other._bitField0)
            return false;

        // Only live slots are compared, so leftover reusable objects beyond the count never affect
        // equality.
        if (_childRangesCount != _other._childRangesCount)
            return false;
        for (int _i = 0; _i < _childRangesCount; _i++) {
            if (!childRanges[_i].equals(_other.childRanges[_i]))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + _bitField0;

        // Mixing in the count first makes lists of different lengths hash differently even when
        // their items' hashes combine alike.
        hash = 31 * hash + _childRangesCount;
        for (int _i = 0; _i < _childRangesCount; _i++) {
            hash = 31 * hash + childRanges[_i].hashCode();
        }

        return hash;
    }

    public byte[] toByteArray() {
        // The array is sized exactly, and writerIndex(0) is needed because a wrapped array starts
        // with its writer index at its full length.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // Parses every readable byte of the array as one message.
        parseFrom(buf, buf.readableBytes());
    }
}
