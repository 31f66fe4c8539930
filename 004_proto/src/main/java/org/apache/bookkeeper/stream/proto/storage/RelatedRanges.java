/*
 * Holds a protobuf-style message with an optional nested range-properties message, a relation-type
 * enum and a growable list of 64-bit range ids, and converts it to and from the protobuf wire
 * format and JSON. A presence bit records whether props is set, while type counts as present only
 * when its numeric value is non-zero. Every setter, adder and clear resets the cached size to -1,
 * so getSerializedSize recomputes it on demand. writeTo takes its byte count from that size before
 * it writes, and both parse paths call clear first, so one instance can be reused across messages.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class RelatedRanges implements LightProtoCodec.LightProtoMessage {
    // optional RangeProperties props = 1;
    private org.apache.bookkeeper.stream.proto.RangeProperties props;
    private static final int _PROPS_FIELD_NUMBER = 1;
    /**
     * The tag is (1 << 3) | 2 = 10, which is wire type 2 (length-delimited). It is below 128, so
     * writeTo can emit it as one raw byte.
     */
    private static final int _PROPS_TAG = (_PROPS_FIELD_NUMBER << 3) | 2;
    private static final int _PROPS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PROPS_TAG);
    private static final int _PROPS_MASK = 1 << 0;
    public boolean hasProps() {
        return (_bitField0 & _PROPS_MASK) != 0;
    }
    /**
     * @return the value or the default instance
     */
    public org.apache.bookkeeper.stream.proto.RangeProperties getProps() {
        // Creates the instance lazily without setting the presence bit, so reading an unset field
        // returns an empty message and hasProps stays false.
        if (props == null) {
            props = new org.apache.bookkeeper.stream.proto.RangeProperties();
        }
        return props;
    }
    /**
     * @return a builder instance to set the field
     */
    public org.apache.bookkeeper.stream.proto.RangeProperties setProps() {
        if (props == null) {
            props = new org.apache.bookkeeper.stream.proto.RangeProperties();
        }
        // Setting the bit here is what makes writeTo, getSerializedSize, equals and hashCode
        // include props.
        _bitField0 |= _PROPS_MASK;
        _cachedSize = -1;
        return props;
    }
    /**
     * Expert users can clear a field but the same instance can be reused
     * @return this for chaining
     */
    public RelatedRanges clearProps() {
        if (hasProps()) {
            // The nested instance is emptied rather than dropped, so a later setProps reuses it.
            props.clear();
        }
        _bitField0 &= ~_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    // optional RelationType type = 2;
    private org.apache.bookkeeper.stream.proto.storage.RelationType type = org.apache.bookkeeper.stream.proto.storage.RelationType.valueOf(0);
    private static final int _TYPE_FIELD_NUMBER = 2;
    /**
     * The tag is (2 << 3) | 0 = 16, wire type 0 (varint), and it also fits in one raw byte.
     */
    private static final int _TYPE_TAG = (_TYPE_FIELD_NUMBER << 3) | 0;
    private static final int _TYPE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TYPE_TAG);
    public org.apache.bookkeeper.stream.proto.storage.RelationType getType() {
        return type;
    }
    /**
     * @return this for chaining
     */
    public RelatedRanges setType(org.apache.bookkeeper.stream.proto.storage.RelationType type) {
        this.type = type;
        _cachedSize = -1;
        return this;
    }
    /**
     * Expert users can set the default value of the field
     * @return this for chaining
     */
    public RelatedRanges clearType() {
        type = org.apache.bookkeeper.stream.proto.storage.RelationType.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    // repeated int64 related_ranges = 3;
    private long[] relatedRanges = null;
    private int _relatedRangesCount = 0;
    private static final int _RELATED_RANGES_FIELD_NUMBER = 3;
    private static final int _RELATED_RANGES_TAG = (_RELATED_RANGES_FIELD_NUMBER << 3) | 0;
    private static final int _RELATED_RANGES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RELATED_RANGES_TAG);
    /**
     * The packed tag is (3 << 3) | 2 = 26, and the unpacked tag is 24. Both encode to one byte, so
     * the size computation can use the unpacked tag size for the packed form that writeTo emits.
     */
    private static final int _RELATED_RANGES_TAG_PACKED = (_RELATED_RANGES_FIELD_NUMBER << 3) | 2;
    /**
     * @return the number of elements
     */
    public int getRelatedRangesCount() {
        return _relatedRangesCount;
    }
    /**
     * The caller must make sure that idx is less than the list size
     * @return the element at the specified index
     */
    public long getRelatedRangeAt(int idx) {
        if (idx >= 0 && idx < _relatedRangesCount) {
            return relatedRanges[idx];
        } else {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _relatedRangesCount
                    + ") for field 'related_ranges'");
        }
    }
    public void addRelatedRange(long relatedRange) {
        if (relatedRanges == null) {
            // Starts at capacity 4 and doubles when full. For example, the fifth add copies the
            // array into one of length 8.
            relatedRanges = new long[4];
        }
        if (relatedRanges.length == _relatedRangesCount) {
            relatedRanges = Arrays.copyOf(relatedRanges, _relatedRangesCount * 2);
        }
        _cachedSize = -1;
        relatedRanges[_relatedRangesCount++] = relatedRange;
    }
    /**
     * Expert users can clear a field but the same instance can be reused
     * @return this for chaining
     */
    public RelatedRanges clearRelatedRanges() {
        // Only the count is reset, and the backing array is kept for reuse, so stale values beyond
        // the count are never read.
        _relatedRangesCount = 0;
        _cachedSize = -1;
        return this;
    }

    // stuff for handling single instance
    private int _bitField0;
    /**
     * It is zero because the message has no required fields.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        // Reserves the full size up front because the raw writes below go directly to memory
        // addresses and do not grow the buffer themselves.
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Direct buffers are addressed by their native memory address. Heap buffers use the
        // backing array plus the array base offset and the buffer's own array offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (hasProps()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _PROPS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, props.getSerializedSize());
            // We need to set the buffer writerIndex before calling writeTo() for sub-messages
            // write directly to the output address
            _b.writerIndex((int) (_addr - _baseOffset));
            props.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        // A type whose numeric value is 0 is not written and parses back as the default.
        if (type.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _TYPE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, type.getValue());
        }
        if (_relatedRangesCount > 0) {
            // write packed values
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _RELATED_RANGES_TAG_PACKED);
            // The byte length of the packed payload must be written before the values, so the
            // values are sized first in a separate pass.
            int _relatedRangesSize = 0;
            for (int i = 0; i < _relatedRangesCount; i++) {
                long _item = relatedRanges[i];
                _relatedRangesSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _relatedRangesSize);
            for (int i = 0; i < _relatedRangesCount; i++) {
                long _item = relatedRanges[i];
                _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, _item);
            }
        }
        // The writer index ends at exactly start plus the precomputed size, regardless of the raw
        // address arithmetic.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    /**
     * Get the serialized size in bytes
     * @return the size of the message
     */
    @Override
    public int getSerializedSize() {
        // A value of -1 means stale. Any non-negative value is trusted until the next mutation.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        // Example: with no props, type value 1 and ranges [5, 300], type costs 1 + 1 = 2 bytes.
        // The ranges take 1 tag byte, 1 length byte and 1 + 2 varint bytes, which is 5 bytes, so
        // the total is 7.
        if (hasProps()) {
            _size += _PROPS_TAG_SIZE; // field tag
            final int MsgsizeProps = props.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeProps); // size
            _size += MsgsizeProps;
        }
        if (type.getValue() != 0) {
            // Inside this branch the condition always holds, so the full one-byte tag size is
            // added.
            _size += type.getValue() != 0 ? _TYPE_TAG_SIZE : 0;
            _size += LightProtoCodec.computeVarIntSize(type.getValue());
        }
        if (_relatedRangesCount > 0) {
            int _relatedRangesSize = 0;
            for (int i = 0; i < _relatedRangesCount; i++) {
                long _item = relatedRanges[i];
                _relatedRangesSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            _size += _RELATED_RANGES_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_relatedRangesSize); // size
            _size += _relatedRangesSize;
        }
        this._cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (hasProps()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "props");
            props.writeJsonTo(_b);
        }
        if (type.getValue() != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "type");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, type.name());
            _b.writeByte('"');
        }
        if (_relatedRangesCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "relatedRanges");
            _b.writeByte('[');
            for (int i = 0; i < _relatedRangesCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                final long _item = relatedRanges[i];
                // Each int64 is written as a quoted decimal string, e.g. "300", rather than as a
                // bare JSON number.
                _b.writeByte('"');
                LightProtoCodec.writeJsonAscii(_b, Long.toString(_item));
                _b.writeByte('"');
            }
            _b.writeByte(']');
        }
        _b.writeByte('}');
        // Returns only the bytes appended by this call, not the buffer's total size.
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    private int _cachedSize;
    /**
     * Records the buffer the message was last parsed from. It is cleared by clear and by
     * materialize.
     */
    private ByteBuf _parsedBuffer;
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resetting first means fields absent from the input end up empty or default rather than
        // keeping earlier values.
        clear();
        // The end index is absolute, so parsing stops after _size bytes even if the buffer holds
        // more data.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _PROPS_TAG: {
                _bitField0 |= _PROPS_MASK;
                final int propsSize = LightProtoCodec.readVarInt(_buffer);
                // setProps also sets the presence bit, and the nested parse consumes exactly
                // propsSize bytes from the shared buffer.
                setProps().parseFrom(_buffer, propsSize);
                break;
            }
            case _TYPE_TAG:
                final org.apache.bookkeeper.stream.proto.storage.RelationType _type = RelationType.valueOf(LightProtoCodec.readVarInt(_buffer));
                // An enum number with no known constant leaves the type at its default from clear.
                if (_type != null) {
                    type = _type;
                }
                break;
            // Both encodings of field 3 are accepted. An unpacked tag carries one varint per
            // occurrence, while a packed tag carries a length followed by varints up to that
            // length.
            case _RELATED_RANGES_TAG:
                addRelatedRange(LightProtoCodec.readVarInt64(_buffer));
                break;
            case _RELATED_RANGES_TAG_PACKED:
                final int _relatedRangeSize = LightProtoCodec.readVarInt(_buffer);
                final int _relatedRangeEndIdx = _buffer.readerIndex() + _relatedRangeSize;
                while (_buffer.readerIndex() < _relatedRangeEndIdx) {
                    addRelatedRange(LightProtoCodec.readVarInt64(_buffer));
                }
                break;
            default:
                // Skipped fields are not re-emitted by writeTo.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        this._parsedBuffer = _buffer;
    }
    /**
     * Expert users can call parseFrom(...) methods on the message
     * to reuse a deserialized object. But, they must call clear()
     * to clear all the fields, however, repeated and message
     * fields are kept as non-null objects
     * @return this for chaining
     */
    public RelatedRanges clear() {
        // The nested props object is emptied but kept, and the range array is kept. Only counts,
        // flags and the cache are reset.
        if (hasProps()) {
            props.clear();
        }
        type = org.apache.bookkeeper.stream.proto.storage.RelationType.valueOf(0);
        _relatedRangesCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copy the fields and their values from the input message.
     * @return this for chaining
     */
    public RelatedRanges copyFrom(RelatedRanges _other) {
        _cachedSize = -1;
        // Props is merged into this instance's props through setProps. Ranges from the source are
        // appended after any ranges this message already holds.
        if (_other.hasProps()) {
            setProps().copyFrom(_other.props);
        }
        // setType is called unconditionally, so the source's default type also overwrites this
        // one.
        setType(_other.type);
        for (int i = 0; i < _other.getRelatedRangesCount(); i++) {
            addRelatedRange(_other.getRelatedRangeAt(i));
        }
        return this;
    }


    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        // Any fields already set are discarded before the JSON fields are applied.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object {} leaves the message cleared.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            // Field names match the ones writeJsonTo emits. Unknown names have their value
            // skipped, whatever its shape.
            switch (_fieldName) {
            case "props":
                setProps().parseFromJson(_r.buf());
                break;
            case "type":
                final org.apache.bookkeeper.stream.proto.storage.RelationType _v =
                        LightProtoCodec.enumValueOf(RelationType.class, _r.readString());
                    // An unrecognised enum name is ignored, which leaves the type at its cleared
                    // default.
                    if (_v != null) {
                        setType(_v);
                    }
                break;
            case "relatedRanges":
                _r.expect((byte) '[');
                // This handles an empty array [] without reading any element.
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addRelatedRange(_r.readLong());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
            default:
                _r.skipValue();
            }
        } while(_r.tryConsume((byte) ','));
                        // Fields are read while commas follow, and then the closing brace must be
                        // present.
                        _r.expect((byte) '}');
    }
    /**
     * Call this method if you plan to keep this message in memory for a longer time
     */
    @Override
    public void materialize() {
        // Drops the parsed-buffer reference and recurses into props so that the nested message
        // does the same.
        if (hasProps()) {
            props.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object _o) {
        if (this == _o) return true;
        if (!(_o instanceof RelatedRanges)) {
            return false;
        }
        final RelatedRanges _other = (RelatedRanges) _o;
        // Comparing the bit fields first means a set-but-empty props differs from an unset one.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (hasProps()) {
            if (!props.equals(_other.props)) {
                return false;
            }
        }
        // Enum constants are singletons, so reference comparison suffices.
        if (type != _other.type) {
            return false;
        }
        if (this._relatedRangesCount != _other._relatedRangesCount) {
            return false;
        }
        // Only the first count elements are compared, because capacity and stale slots beyond the
        // count do not affect equality.
        for (int _i = 0; _i < _relatedRangesCount; _i++) {
            if (this.relatedRanges[_i] != _other.relatedRanges[_i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        if (hasProps()) {
            _h = 31 * _h + props.hashCode();
        }
        // The type is hashed by its numeric value, consistent with equals, which compares the same
        // constant.
        _h = 31 * _h + type.getValue();
        _h = 31 * _h + _relatedRangesCount;
        for (int _i = 0; _i < _relatedRangesCount; _i++) {
            _h = 31 * _h + Long.hashCode(relatedRanges[_i]);
        }
        return _h;
    }

    public byte[] toByteArray() {
        final byte[] a = new byte[getSerializedSize()];
        // The wrapped array starts with its writer index at its full length, so resetting it to 0
        // makes writeTo fill the exactly sized array from the start.
        final ByteBuf b = Unpooled.wrappedBuffer(a).writerIndex(0);
        writeTo(b);
        return a;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The entire array is parsed as one message, since its readable bytes span the whole
        // array.
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
