/*
 * Holds one range's metadata record and converts it to and from the protobuf wire format and a
 * JSON text form. The record has an optional nested RangeProperties message, a revision, a state,
 * two time values, and lists of child and parent ids. Setters, adders and clear methods change
 * fields and reset _cachedSize to -1. writeTo relies on getSerializedSize to reserve space, then
 * writes bytes directly at a computed memory or array address. parseFrom and parseFromJson both
 * start with clear(), so one instance can be reused across messages, and scalar fields equal to
 * zero are left out of both outputs.
 */
package org.apache.bookkeeper.stream.proto;

import static org.apache.bookkeeper.stream.proto.LightProtoCodec.BYTE_ARRAY_BASE_OFFSET;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.computeVarInt64Size;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.computeVarIntSize;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.readVarInt;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.readVarInt64;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.skipUnknownField;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.writeJsonAscii;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.writeJsonFieldName;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.writeRawByte;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.writeRawVarInt;
import static org.apache.bookkeeper.stream.proto.LightProtoCodec.writeRawVarInt64;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.bookkeeper.stream.proto.LightProtoCodec.JsonReader;

/**
 * Instances are mutable, and getProps/setProps return the internal props object itself rather than
 * a copy.
 */
public final class RangeMetadata implements LightProtoCodec.LightProtoMessage {
    private RangeProperties props;
    private static final int _PROPS_FIELD_NUMBER = 1;
    /**
     * A tag is the field number shifted left by 3, ORed with the wire type: field 1 with
     * length-delimited type 2 gives (1 << 3) | 2 = 10.
     */
    private static final int _PROPS_TAG = 10;
    private static final int _PROPS_TAG_SIZE = LightProtoCodec.computeVarIntSize(10);
    private static final int _PROPS_MASK = 1;
    /**
     * Presence is read only from the bit in _bitField0, not from whether props is non-null.
     */
    public boolean hasProps() {
        return (_bitField0 & _PROPS_MASK) != 0;
    }
    /**
     * Creates props lazily without setting the presence bit, so reading it alone does not make
     * props appear in the output.
     */
    public RangeProperties getProps() {
        if (props == null) {
            props = new RangeProperties();
        }
        return props;
    }
    /**
     * Marks props present and returns the same object for the caller to fill in place.
     */
    public RangeProperties setProps() {
        if (props == null) {
            props = new RangeProperties();
        }
        _bitField0 |= _PROPS_MASK;
        _cachedSize = -1;
        return props;
    }
    /**
     * Empties the existing props object but keeps it allocated for later reuse.
     */
    public RangeMetadata clearProps() {
        if (hasProps()) {
            props.clear();
        }
        _bitField0 &= ~_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    private long revision;
    private static final int _REVISION_FIELD_NUMBER = 2;
    /**
     * 16 is field 2 shifted left by 3 with varint wire type 0.
     */
    private static final int _REVISION_TAG = 16;
    private static final int _REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(16);
    public long getRevision() {
        return revision;
    }
    /**
     * There is no presence bit for revision; a value of 0 is simply omitted when writing.
     */
    public RangeMetadata setRevision(long revision) {
        this.revision = revision;
        _cachedSize = -1;
        return this;
    }
    public RangeMetadata clearRevision() {
        this.revision = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * The default is the constant for number 0, which is also the value that writeTo and
     * writeJsonTo leave out.
     */
    private RangeState state = RangeState.valueOf(0);
    private static final int _STATE_FIELD_NUMBER = 3;
    private static final int _STATE_TAG = 24;
    private static final int _STATE_TAG_SIZE = LightProtoCodec.computeVarIntSize(24);
    public RangeState getState() {
        return state;
    }
    public RangeMetadata setState(RangeState state) {
        this.state = state;
        _cachedSize = -1;
        return this;
    }
    public RangeMetadata clearState() {
        this.state = RangeState.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private long createTime;
    private static final int _CREATE_TIME_FIELD_NUMBER = 10;
    /**
     * 80 is field 10 shifted left by 3 with varint wire type 0.
     */
    private static final int _CREATE_TIME_TAG = 80;
    private static final int _CREATE_TIME_TAG_SIZE = LightProtoCodec.computeVarIntSize(80);
    public long getCreateTime() {
        return createTime;
    }
    public RangeMetadata setCreateTime(long createTime) {
        this.createTime = createTime;
        _cachedSize = -1;
        return this;
    }
    public RangeMetadata clearCreateTime() {
        this.createTime = 0L;
        _cachedSize = -1;
        return this;
    }

    private long fenceTime;
    private static final int _FENCE_TIME_FIELD_NUMBER = 11;
    /**
     * 88 is field 11 shifted left by 3 with varint wire type 0.
     */
    private static final int _FENCE_TIME_TAG = 88;
    private static final int _FENCE_TIME_TAG_SIZE = LightProtoCodec.computeVarIntSize(88);
    public long getFenceTime() {
        return fenceTime;
    }
    public RangeMetadata setFenceTime(long fenceTime) {
        this.fenceTime = fenceTime;
        _cachedSize = -1;
        return this;
    }
    public RangeMetadata clearFenceTime() {
        this.fenceTime = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * Only the first _childrensCount slots hold live values; any capacity beyond that is ignored
     * by every reader in this class.
     */
    private long[] childrens = null;
    private int _childrensCount = 0;
    private static final int _CHILDREN_FIELD_NUMBER = 20;
    private static final int _CHILDREN_TAG = 160;
    private static final int _CHILDREN_TAG_SIZE = LightProtoCodec.computeVarIntSize(160);
    /**
     * 160 tags one unpacked value and 162 = (20 << 3) | 2 tags a packed, length-prefixed list;
     * both encode as two varint bytes, so _CHILDREN_TAG_SIZE also sizes the packed tag.
     */
    private static final int _CHILDREN_TAG_PACKED = 162;
    public int getChildrensCount() {
        return _childrensCount;
    }
    public long getChildrenAt(int idx) {
        if (idx < 0 || idx >= _childrensCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size ("
                + _childrensCount + ") for field 'children'");
        }
        return childrens[idx];
    }
    /**
     * Capacity starts at 4 and doubles when full, so appending a fifth value grows the array to 8
     * and a ninth grows it to 16.
     */
    public void addChildren(long children) {
        if (childrens == null) {
            childrens = new long[4];
        }
        if (childrens.length == _childrensCount) {
            childrens = Arrays.copyOf(childrens, _childrensCount * 2);
        }
        _cachedSize = -1;
        childrens[_childrensCount++] = children;
    }
    /**
     * Only the count is reset; the array is kept, and later adds overwrite its old slots.
     */
    public RangeMetadata clearChildren() {
        _childrensCount = 0;
        _cachedSize = -1;
        return this;
    }

    private long[] parents = null;
    private int _parentsCount = 0;
    private static final int _PARENTS_FIELD_NUMBER = 21;
    private static final int _PARENTS_TAG = 168;
    private static final int _PARENTS_TAG_SIZE = LightProtoCodec.computeVarIntSize(168);
    /**
     * 168 is (21 << 3) for one unpacked value; 170 is (21 << 3) | 2 for the packed list.
     */
    private static final int _PARENTS_TAG_PACKED = 170;
    public int getParentsCount() {
        return _parentsCount;
    }
    public long getParentAt(int idx) {
        if (idx < 0 || idx >= _parentsCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size ("
                + _parentsCount + ") for field 'parents'");
        }
        return parents[idx];
    }
    /**
     * Grows the same way as addChildren, starting at 4 slots and doubling.
     */
    public void addParent(long parent) {
        if (parents == null) {
            parents = new long[4];
        }
        if (parents.length == _parentsCount) {
            parents = Arrays.copyOf(parents, _parentsCount * 2);
        }
        _cachedSize = -1;
        parents[_parentsCount++] = parent;
    }
    public RangeMetadata clearParents() {
        _parentsCount = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * The only presence bit used in this class is _PROPS_MASK; equals and hashCode use the whole
     * word.
     */
    private int _bitField0;
    /**
     * Zero means the message declares no required fields to check.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 marks the cached size as stale; any non-negative value is returned as is by
     * getSerializedSize.
     */
    private int _cachedSize;
    /**
     * Set to the source buffer at the end of parseFrom and dropped by clear and materialize.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf buf) {
        final int _writeIdx = buf.writerIndex();
        // The size is computed first, which also fills the cache, because both the reservation and
        // the final writer index depend on it.
        final int _serializedSize = getSerializedSize();
        // Space is reserved before the base address is taken, because ensureWritable may replace
        // the buffer's memory.
        buf.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Direct buffers are written through their native address; heap buffers through the
        // backing array, offset by BYTE_ARRAY_BASE_OFFSET plus arrayOffset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (hasProps()) {
            // A single raw byte suffices for the scalar tags because 10, 16, 24, 80 and 88 are all
            // below 128.
            _addr = writeRawByte(_base, _addr, (byte) _PROPS_TAG);
            _addr = writeRawVarInt(_base, _addr, props.getSerializedSize());
            // The nested writeTo works through buf, so the writer index is first synced to the raw
            // address, and the address is rebuilt afterwards from the index props advanced.
            buf.writerIndex((int) (_addr - _baseOffset));
            props.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        if (revision != 0) {
            _addr = writeRawByte(_base, _addr, (byte) _REVISION_TAG);
              _addr = writeRawVarInt64(_base, _addr, revision);
        }
        if (state.getValue() != 0) {
            _addr = writeRawByte(_base, _addr, (byte) _STATE_TAG);
            _addr = writeRawVarInt(_base, _addr, state.getValue());
        }
        if (createTime != 0) {
            _addr = writeRawByte(_base, _addr, (byte) _CREATE_TIME_TAG);
              _addr = writeRawVarInt64(_base, _addr, createTime);
        }
        if (fenceTime != 0) {
            _addr = writeRawByte(_base, _addr, (byte) _FENCE_TIME_TAG);
              _addr = writeRawVarInt64(_base, _addr, fenceTime);
        }
        if (_childrensCount > 0) {
            // 162 exceeds 127, so the packed tag is written as a varint, taking two bytes.
            _addr = writeRawVarInt(_base, _addr, _CHILDREN_TAG_PACKED);
            // The length prefix counts the varint bytes of the items; children 1 and 300 take 1 +
            // 2 = 3 bytes, so the field is tag(2) + length(1) + items(3) = 6 bytes.
            int _childrensSize = 0;
            for (int i = 0; i < _childrensCount; i++) {
                long _item = childrens[i];
                _childrensSize += computeVarInt64Size(_item);
            }
            _addr = writeRawVarInt(_base, _addr, _childrensSize);
            for (int i = 0; i < _childrensCount; i++) {
                long _item = childrens[i];
                _addr = writeRawVarInt64(_base, _addr, _item);
            }
        }
        if (_parentsCount > 0) {
            _addr = writeRawVarInt(_base, _addr, _PARENTS_TAG_PACKED);
            int _parentsSize = 0;
            for (int i = 0; i < _parentsCount; i++) {
                long _item = parents[i];
                _parentsSize += computeVarInt64Size(_item);
            }
            _addr = writeRawVarInt(_base, _addr, _parentsSize);
            for (int i = 0; i < _parentsCount; i++) {
                long _item = parents[i];
                _addr = writeRawVarInt64(_base, _addr, _item);
            }
        }
        // The writer index is set from the precomputed size, not from _addr, so getSerializedSize
        // and the bytes written here must agree exactly.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size when it is valid.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (hasProps()) {
            // Props counts as tag plus length varint plus body; a 5-byte body costs 1 + 1 + 5 = 7
            // bytes.
            _size += computeVarIntSize(_PROPS_TAG);
            int MsgsizeProps = props.getSerializedSize();
            _size += computeVarIntSize(MsgsizeProps) + MsgsizeProps;
        }
        if (revision != 0) {
            _size += _REVISION_TAG_SIZE;
            // For example, revision 300 needs 2 varint bytes, so together with its tag the field
            // costs 3 bytes.
            _size += computeVarInt64Size(revision);
        }
        if (state.getValue() != 0) {
            _size += _STATE_TAG_SIZE;
            _size += computeVarIntSize(state.getValue());
        }
        if (createTime != 0) {
            _size += _CREATE_TIME_TAG_SIZE;
            _size += computeVarInt64Size(createTime);
        }
        if (fenceTime != 0) {
            _size += _FENCE_TIME_TAG_SIZE;
            _size += computeVarInt64Size(fenceTime);
        }
        if (_childrensCount > 0) {
            int _childrensSize = 0;
            for (int i = 0; i < _childrensCount; i++) {
                long _item = childrens[i];
                _childrensSize += computeVarInt64Size(_item);
            }
            // The unpacked tag size is reused because the packed tag encodes to the same length.
            _size += _CHILDREN_TAG_SIZE;
            _size += computeVarIntSize(_childrensSize);
            _size += _childrensSize;
        }
        if (_parentsCount > 0) {
            int _parentsSize = 0;
            for (int i = 0; i < _parentsCount; i++) {
                long _item = parents[i];
                _parentsSize += computeVarInt64Size(_item);
            }
            _size += _PARENTS_TAG_SIZE;
            _size += computeVarIntSize(_parentsSize);
            _size += _parentsSize;
        }
        this._cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        final int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;
        if (hasProps()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "props");
            props.writeJsonTo(buf);
        }
        if (revision != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "revision");
            // 64-bit values are written as quoted decimal strings, e.g. revision 42 becomes
            // "revision":"42".
            buf.writeByte('"');
            writeJsonAscii(buf, Long.toString(revision));
            buf.writeByte('"');
        }
        if (state.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "state");
            buf.writeByte('"');
            // The state is written by its constant name, not by its number.
            writeJsonAscii(buf, state.name());
            buf.writeByte('"');
        }
        if (createTime != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "createTime");
            buf.writeByte('"');
            writeJsonAscii(buf, Long.toString(createTime));
            buf.writeByte('"');
        }
        if (fenceTime != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "fenceTime");
            buf.writeByte('"');
            writeJsonAscii(buf, Long.toString(fenceTime));
            buf.writeByte('"');
        }
        if (_childrensCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "children");
            buf.writeByte('[');
            for (int i = 0; i < _childrensCount; i++) {
                if (i > 0) {
                    buf.writeByte(',');
                }
                long _item = childrens[i];
                buf.writeByte('"');
                writeJsonAscii(buf, Long.toString(_item));
                buf.writeByte('"');
            }
            buf.writeByte(']');
        }
        if (_parentsCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            writeJsonFieldName(buf, "parents");
            buf.writeByte('[');
            for (int i = 0; i < _parentsCount; i++) {
                if (i > 0) {
                    buf.writeByte(',');
                }
                long _item = parents[i];
                buf.writeByte('"');
                writeJsonAscii(buf, Long.toString(_item));
                buf.writeByte('"');
            }
            buf.writeByte(']');
        }
        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        // The end index is absolute, so the loop stops at the message boundary even when the
        // buffer holds more data.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = readVarInt(_buffer);
            switch (_tag) {
            case _PROPS_TAG:
                // The bit is set here and again by setProps; either alone marks props present.
                _bitField0 |= _PROPS_MASK;
                int propsSize = readVarInt(_buffer);
                // The nested parse consumes exactly propsSize bytes, leaving the reader at the
                // next tag.
                setProps().parseFrom(_buffer, propsSize);
                break;
            case _REVISION_TAG:
                this.revision = readVarInt64(_buffer);
                break;
            case _STATE_TAG:
                {
                    // If valueOf returns null for the number read, state keeps the default that
                    // clear() set.
                    RangeState _state = RangeState.valueOf(readVarInt(_buffer));
                    if (_state != null) {
                        this.state = _state;
                    }
                }
                break;
            case _CREATE_TIME_TAG:
                this.createTime = readVarInt64(_buffer);
                break;
            case _FENCE_TIME_TAG:
                this.fenceTime = readVarInt64(_buffer);
                break;
            case _CHILDREN_TAG:
                addChildren(readVarInt64(_buffer));
                break;
            case _CHILDREN_TAG_PACKED:
                {
                    // A packed list is a byte length followed by varints until that many bytes are
                    // consumed.
                    int _childrenSize = readVarInt(_buffer);
                    final int _childrenEndIdx = _buffer.readerIndex() + _childrenSize;
                    while (_buffer.readerIndex() < _childrenEndIdx) {
                        addChildren(readVarInt64(_buffer));
                    }
                }
                break;
            case _PARENTS_TAG:
                addParent(readVarInt64(_buffer));
                break;
            case _PARENTS_TAG_PACKED:
                {
                    int _parentSize = readVarInt(_buffer);
                    final int _parentEndIdx = _buffer.readerIndex() + _parentSize;
                    while (_buffer.readerIndex() < _parentEndIdx) {
                        addParent(readVarInt64(_buffer));
                    }
                }
                break;
            default:
                skipUnknownField(_tag, _buffer);
                break;
            }
        }
        // The buffer reference is kept after parsing until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    /**
     * Resets every field and the presence bits; the props object and the list arrays stay
     * allocated for reuse.
     */
    public RangeMetadata clear() {
        if (hasProps()) {
            props.clear();
        }
        revision = 0L;
        state = RangeState.valueOf(0);
        createTime = 0L;
        fenceTime = 0L;
        _childrensCount = 0;
        _parentsCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * clear() is not called here, so ids from _other are appended after any already held, and
     * props is copied only when _other has it.
     */
    public RangeMetadata copyFrom(RangeMetadata _other) {
        _cachedSize = -1;
        if (_other.hasProps()) {
            setProps().copyFrom(_other.props);
        }
        setRevision(_other.revision);
        setState(_other.state);
        setCreateTime(_other.createTime);
        setFenceTime(_other.fenceTime);
        for (int i = 0; i < _other.getChildrensCount(); i++) {
            addChildren(_other.getChildrenAt(i));
        }
        for (int i = 0; i < _other.getParentsCount(); i++) {
            addParent(_other.getParentAt(i));
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        // The byte array is wrapped rather than copied before parsing.
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Expects an object; {} returns at once. Otherwise it reads name, colon and value pairs while
     * a comma follows, skipping values of unknown names with skipValue.
     */
    void _parseJsonObject(JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
            case "props":
                // The nested object is parsed from the same reader's buffer, which advances past
                // it.
                setProps().parseFromJson(reader.buf());
                break;
            case "revision":
                setRevision(reader.readLong());
                break;
            case "state":
                {
                    // The state is looked up by constant name; a null result leaves state
                    // unchanged.
                    RangeState _v =
                            LightProtoCodec.enumValueOf(RangeState.class, reader.readString());
                    if (_v != null) {
                        setState(_v);
                    }
                }
                break;
            case "createTime":
                setCreateTime(reader.readLong());
                break;
            case "fenceTime":
                setFenceTime(reader.readLong());
                break;
            case "children":
                // An empty array is consumed at once; otherwise values are read while a comma
                // follows, then the closing bracket is required.
                reader.expect((byte) '[');
                if (!reader.tryConsume((byte) ']')) {
                    do {
                        addChildren(reader.readLong());
                    } while (reader.tryConsume((byte) ','));
                    reader.expect((byte) ']');
                }
                break;
            case "parents":
                reader.expect((byte) '[');
                if (!reader.tryConsume((byte) ']')) {
                    do {
                        addParent(reader.readLong());
                    } while (reader.tryConsume((byte) ','));
                    reader.expect((byte) ']');
                }
                break;
            default:
                reader.skipValue();
                break;
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Props is materialized before this instance drops its own parsed buffer.
        if (hasProps()) {
            props.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeMetadata)) {
            return false;
        }
        RangeMetadata _other = (RangeMetadata) obj;
        // Comparing the bit words first makes a present but empty props differ from an absent one.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        // The bit words already matched, so when props is present here it is present in _other
        // too.
        if (hasProps() && !props.equals(_other.props)) {
            return false;
        }
        if (revision != _other.revision) {
            return false;
        }
        if (state != _other.state) {
            return false;
        }
        if (createTime != _other.createTime) {
            return false;
        }
        if (fenceTime != _other.fenceTime) {
            return false;
        }
        // Counts are compared before elements, so only live slots are checked and spare capacity
        // never matters.
        if (_childrensCount != _other._childrensCount) {
            return false;
        }
        for (int _i = 0; _i < _childrensCount; _i++) {
            if (childrens[_i] != _other.childrens[_i]) {
                return false;
            }
        }
        if (_parentsCount != _other._parentsCount) {
            return false;
        }
        for (int _i = 0; _i < _parentsCount; _i++) {
            if (parents[_i] != _other.parents[_i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // Folds in the same fields equals compares, so equal messages hash alike.
        _h = 31 * _h + _bitField0;
        if (hasProps()) {
            _h = 31 * _h + props.hashCode();
        }
        _h = 31 * _h + Long.hashCode(revision);
        _h = 31 * _h + state.getValue();
        _h = 31 * _h + Long.hashCode(createTime);
        _h = 31 * _h + Long.hashCode(fenceTime);
        _h = 31 * _h + _childrensCount;
        for (int _i = 0; _i < _childrensCount; _i++) {
            _h = 31 * _h + Long.hashCode(childrens[_i]);
        }
        _h = 31 * _h + _parentsCount;
        for (int _i = 0; _i < _parentsCount; _i++) {
            _h = 31 * _h + Long.hashCode(parents[_i]);
        }
        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized to exactly the serialized length.
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped buffer starts with its writer index at the array length, so it is reset to 0
        // for writeTo to fill from the front.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // Parses the whole array, since the readable bytes of the wrapped buffer equal its length.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
