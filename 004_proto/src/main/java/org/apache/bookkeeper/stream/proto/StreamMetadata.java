/*
 * Holds stream metadata as a protobuf message and converts it to and from the protobuf wire format
 * and JSON, using LightProtoCodec for the low-level varint, tag and JSON work. Each setter resets
 * the cached serialized size. getSerializedSize computes that size and caches it, and writeTo
 * relies on it: it reserves that many bytes, writes through a raw memory address and then sets the
 * writer index to exactly that size. Zero-valued scalars and enums equal to value 0 are left out
 * of both the binary and the JSON output. The props sub-message is written only when its presence
 * bit in _bitField0 is set. Parsing clears the message first and keeps a reference to the source
 * buffer until materialize is called.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class StreamMetadata implements LightProtoCodec.LightProtoMessage {

    /**
     * Lifecycle states with their wire numbers. Zero (UNINIT) is the default, and the writers
     * leave a field out when it holds that default.
     */
    public enum LifecycleState {
        UNINIT(0), CREATING(1), CREATED(2), FENCING(3), FENCED(4),;

        private final int value;

        LifecycleState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a wire number back to a state and returns null for any number not listed, so
         * callers must handle null. The separate _VALUE int constants exist because switch case
         * labels must be compile-time constants.
         */
        public static LifecycleState valueOf(int value) {
            switch(value) {
            case UNINIT_VALUE: return UNINIT;
            case CREATING_VALUE: return CREATING;
            case CREATED_VALUE: return CREATED;
            case FENCING_VALUE: return FENCING;
            case FENCED_VALUE: return FENCED;
            default: return null;
            }
        }

        public static final int UNINIT_VALUE = 0;
        public static final int CREATING_VALUE = 1;
        public static final int CREATED_VALUE = 2;
        public static final int FENCING_VALUE = 3;
        public static final int FENCED_VALUE = 4;
    }

    /**
     * Serving states with their wire numbers. WRITABLE (0) is the default and is never written
     * out.
     */
    public enum ServingState {
        WRITABLE(0), READONLY(1),;

        private final int value;

        ServingState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for an unknown wire number. parseFrom then keeps the current state instead
         * of storing null.
         */
        public static ServingState valueOf(int value) {
            switch(value) {
            case WRITABLE_VALUE: return WRITABLE;
            case READONLY_VALUE: return READONLY;
            default: return null;
            }
        }

        public static final int WRITABLE_VALUE = 0;
        public static final int READONLY_VALUE = 1;
    }

    /**
     * Nested message, allocated lazily and reused across clear() calls. Whether it counts as
     * present is tracked by _PROPS_MASK in _bitField0, not by whether this reference is null.
     */
    private StreamProperties props;
    private static final int _PROPS_FIELD_NUMBER = 1;
    /**
     * Protobuf tag = (field number << 3) | wire type. Here that is (1 << 3) | 2 = 10, where 2 is
     * the length-delimited type used for sub-messages.
     */
    private static final int _PROPS_TAG = 10;
    private static final int _PROPS_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_PROPS_TAG);
    /**
     * Bit in _bitField0 that marks props as present. hasProps, writeTo, getSerializedSize, equals
     * and hashCode all test this bit.
     */
    private static final int _PROPS_MASK = 0x1;

    /**
     * <code>optional StreamProperties props = 1;</code>
     * @return whether the props field is set
     */
    public boolean hasProps() {
        return (_bitField0 & _PROPS_MASK) != 0;
    }

    /**
     * <code>optional StreamProperties props = 1;</code>
     * @return the props
     */
    public StreamProperties getProps() {
        // Allocates an empty instance on first access but does not set the presence bit. Changes
        // made through this reference are not serialized unless setProps is also called.
        if (null == props) {
            props = new StreamProperties();
        }
        return props;
    }

    /**
     * <code>optional StreamProperties props = 1;</code>
     */
    public StreamProperties setProps() {
        if (null == props) {
            props = new StreamProperties();
        }
        // Marks props present and drops the cached size. The caller is expected to fill in the
        // returned instance.
        _bitField0 |= _PROPS_MASK;
        _cachedSize = -1;
        return props;
    }

    /**
     * <code>optional StreamProperties props = 1;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearProps() {
        if (hasProps()) {
            // Clears the existing instance in place so it can be reused, instead of dropping it.
            props.clear();
        }
        _bitField0 &= ~_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    /**
     * valueOf(0) resolves to UNINIT. Enum fields start at their zero value and never start out
     * null.
     */
    private LifecycleState lifecycleState = LifecycleState.valueOf(0);
    private static final int _LIFECYCLE_STATE_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 0 = 16, where wire type 0 is varint. The enum's int value follows as a varint.
     */
    private static final int _LIFECYCLE_STATE_TAG = 16;
    private static final int _LIFECYCLE_STATE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_LIFECYCLE_STATE_TAG);

    /**
     * <code>optional LifecycleState lifecycle_state = 2;</code>
     * @return the lifecycleState
     */
    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    /**
     * <code>optional LifecycleState lifecycle_state = 2;</code>
     */
    public StreamMetadata setLifecycleState(LifecycleState lifecycleState) {
        this.lifecycleState = lifecycleState;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>optional LifecycleState lifecycle_state = 2;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearLifecycleState() {
        this.lifecycleState = LifecycleState.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private ServingState servingState = ServingState.valueOf(0);
    private static final int _SERVING_STATE_FIELD_NUMBER = 3;
    /**
     * (3 << 3) | 0 = 24, a varint tag for the serving state.
     */
    private static final int _SERVING_STATE_TAG = 24;
    private static final int _SERVING_STATE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_SERVING_STATE_TAG);

    /**
     * <code>optional ServingState serving_state = 3;</code>
     * @return the servingState
     */
    public ServingState getServingState() {
        return servingState;
    }

    /**
     * <code>optional ServingState serving_state = 3;</code>
     */
    public StreamMetadata setServingState(ServingState servingState) {
        this.servingState = servingState;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>optional ServingState serving_state = 3;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearServingState() {
        this.servingState = ServingState.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private long cTime;
    private static final int _C_TIME_FIELD_NUMBER = 4;
    /**
     * (4 << 3) | 0 = 32. The long value is written as a 64-bit varint.
     */
    private static final int _C_TIME_TAG = 32;
    private static final int _C_TIME_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_C_TIME_TAG);

    /**
     * <code>optional int64 c_time = 4;</code>
     * @return the cTime
     */
    public long getCTime() {
        return cTime;
    }

    /**
     * <code>optional int64 c_time = 4;</code>
     */
    public StreamMetadata setCTime(long cTime) {
        this.cTime = cTime;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 c_time = 4;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearCTime() {
        this.cTime = 0L;
        _cachedSize = -1;
        return this;
    }

    private long mTime;
    private static final int _M_TIME_FIELD_NUMBER = 5;
    /**
     * (5 << 3) | 0 = 40, a varint tag for the modification time.
     */
    private static final int _M_TIME_TAG = 40;
    private static final int _M_TIME_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_M_TIME_TAG);

    /**
     * <code>optional int64 m_time = 5;</code>
     * @return the mTime
     */
    public long getMTime() {
        return mTime;
    }

    /**
     * <code>optional int64 m_time = 5;</code>
     */
    public StreamMetadata setMTime(long mTime) {
        this.mTime = mTime;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 m_time = 5;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearMTime() {
        this.mTime = 0L;
        _cachedSize = -1;
        return this;
    }

    private long nextRangeId;
    private static final int _NEXT_RANGE_ID_FIELD_NUMBER = 100;
    /**
     * (100 << 3) | 0 = 800. This is above 127, so the tag takes two varint bytes and writeTo has
     * to write it with writeRawVarInt rather than as a single raw byte.
     */
    private static final int _NEXT_RANGE_ID_TAG = 800;
    private static final int _NEXT_RANGE_ID_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_NEXT_RANGE_ID_TAG);

    /**
     * <code>optional int64 next_range_id = 100;</code>
     * @return the nextRangeId
     */
    public long getNextRangeId() {
        return nextRangeId;
    }

    /**
     * <code>optional int64 next_range_id = 100;</code>
     */
    public StreamMetadata setNextRangeId(long nextRangeId) {
        this.nextRangeId = nextRangeId;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 next_range_id = 100;</code>
     *
     * <p>This method returns the builder object for chaining.
     *
     */
    public StreamMetadata clearNextRangeId() {
        this.nextRangeId = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * Growable backing array. Only the first _currentRangesCount slots are valid, and the array
     * stays null until the first add.
     */
    private long[] currentRanges = null;
    private int _currentRangesCount = 0;
    private static final int _CURRENT_RANGES_FIELD_NUMBER = 101;
    private static final int _CURRENT_RANGES_TAG = 808;
    private static final int _CURRENT_RANGES_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_CURRENT_RANGES_TAG);
    /**
     * (101 << 3) | 2 = 810, the packed, length-delimited form, which is the one writeTo uses. Its
     * size is counted with _CURRENT_RANGES_TAG_SIZE, computed from 808. Both values encode to two
     * varint bytes, so the two agree.
     */
    private static final int _CURRENT_RANGES_TAG_PACKED = 810;

    /**
     * @return the count of currentRanges
     */
    public int getCurrentRangesCount() {
        return _currentRangesCount;
    }

    /**
     * @return the currentRange at the given index
     */
    public long getCurrentRangeAt(int idx) {
        // Checks against the logical count, not the array length, so slots left over after a clear
        // or after growth cannot be read.
        if (idx < 0 || idx >= _currentRangesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is"
                    + " out of the list size (" + _currentRangesCount
                    + ") for field 'current_ranges'");
        }
        return currentRanges[idx];
    }

    /**
     * <code>repeated int64 current_ranges = 101;</code>
     */
    public void addCurrentRange(long currentRange) {
        if (null == currentRanges) {
            // Starts with capacity 4.
            currentRanges = new long[4];
        }
        if (currentRanges.length == _currentRangesCount) {
            // Doubles the capacity when full. For example, the fifth add copies the four existing
            // values into a new array of length 8.
            currentRanges = Arrays.copyOf(currentRanges, _currentRangesCount * 2);
        }
        _cachedSize = -1;
        currentRanges[_currentRangesCount++] = currentRange;
    }

    /**
     * <code>repeated int64 current_ranges = 101;</code>
     * @return this
     */
    public StreamMetadata clearCurrentRanges() {
        // Only resets the count. The backing array is kept, so later adds overwrite it instead of
        // allocating again.
        _currentRangesCount = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * Zero: none of this message's fields is required.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * Presence bits for optional message fields. Only bit 0 (props) is used here.
     */
    private int _bitField0;

    /**
     * Serialized size, or -1 when it must be recomputed. Every mutator in this class sets it to
     * -1.
     */
    private int _cachedSize;

    /**
     * Buffer the message was last parsed from. clear and materialize release it.
     */
    private ByteBuf _parsedBuffer;

    /**
     * Writes the binary form at the buffer's writer index and returns the number of bytes written.
     * Fields are written in field-number order, and each is skipped under the same condition
     * getSerializedSize uses to leave it out.
     */
    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();
        // The size is computed before writing because the buffer is grown up front and the final
        // writer index is set from this value, not from the bytes actually written.
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // Direct buffers are written at their native address with a null base object. Heap buffers
        // use the backing array plus the array base offset and the buffer's own array offset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // write optional field props (null=false,primitive=false,message=true,enum=false,repeated=false) :
        if (hasProps()) {
            // Tag 10 fits in one byte, so it is written raw. The sub-message's length prefix
            // follows it.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _PROPS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr,
                    props.getSerializedSize());
            // We need to update the writer index because we are
            // passing the buffer directly to another sub-message
            buf.writerIndex((int) (_addr - _baseOffset));
            this.props.writeTo(buf);
            // The sub-message moved the writer index forward, so the raw address is recomputed
            // from that index before writing continues.
            _addr = _baseOffset + buf.writerIndex();
        }

        // write optional field lifecycleState (null=false,primitive=false,message=false,enum=true,repeated=false) :
        if (lifecycleState.getValue() != 0) {
            // Written only when the state is not UNINIT, matching the zero check in
            // getSerializedSize.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _LIFECYCLE_STATE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, lifecycleState.getValue());
        }

        // write optional field servingState (null=false,primitive=false,message=false,enum=true,repeated=false) :
        if (servingState.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _SERVING_STATE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, servingState.getValue());
        }

        // write optional field cTime (null=false,primitive=true,numeric=true,repeated=false) :
        if (cTime != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _C_TIME_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, cTime);
        }

        // write optional field mTime (null=false,primitive=true,numeric=true,repeated=false) :
        if (mTime != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _M_TIME_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, mTime);
        }

        // write optional field nextRangeId (null=false,primitive=true,numeric=true,repeated=false) :
        if (nextRangeId != 0L) {
            // The tag is written as a varint because 800 needs two bytes.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _NEXT_RANGE_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, nextRangeId);
        }

        // write repeated field currentRanges (null=false,primitive=true,numeric=true,repeated=true) :
        if (_currentRangesCount > 0) {
            // The repeated longs go out packed: tag 810, then the total byte length of all the
            // varints, then the varints themselves.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _CURRENT_RANGES_TAG_PACKED);
            // First pass: total up the varint sizes, because the length prefix must come before
            // the values.
            int _currentRangesSize = 0;
            for(int i = 0; i < _currentRangesCount; i++) {
                long _item = this.currentRanges[i];
                _currentRangesSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _currentRangesSize);
            for (int i = 0; i < _currentRangesCount; i++) {
                long _item = this.currentRanges[i];
                _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, _item);
            }
        }

        // Sets the final position from the precomputed size, so the bytes written must match
        // getSerializedSize exactly.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Adds up the tag size and value size of every field that writeTo would write, then caches the
     * total until the next mutation.
     */
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        // compute optional field props (null=false,primitive=false,message=true,enum=false,repeated=false)
        if (hasProps()) {
            _size += _PROPS_TAG_SIZE;
            int MsgsizeProps = props.getSerializedSize();
            // A sub-message costs the tag, a varint holding its length, and the length itself.
            _size += MsgsizeProps + LightProtoCodec.computeVarIntSize(MsgsizeProps);
        }
        // compute optional field lifecycleState (null=false,primitive=false,message=false,enum=true,repeated=false)
        if (lifecycleState.getValue() != 0) {
            _size += _LIFECYCLE_STATE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(lifecycleState.getValue());
        }
        // compute optional field servingState (null=false,primitive=false,message=false,enum=true,repeated=false)
        if (servingState.getValue() != 0) {
            _size += _SERVING_STATE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(servingState.getValue());
        }
        // compute optional field cTime (null=false,primitive=true,numeric=true,repeated=false)
        if (cTime != 0L) {
            _size += _C_TIME_TAG_SIZE;
            // Example: cTime = 1 costs 1 tag byte plus 1 varint byte, 2 bytes in all.
            _size += LightProtoCodec.computeVarInt64Size(cTime);
        }
        // compute optional field mTime (null=false,primitive=true,numeric=true,repeated=false)
        if (mTime != 0L) {
            _size += _M_TIME_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(mTime);
        }
        // compute optional field nextRangeId (null=false,primitive=true,numeric=true,repeated=false)
        if (nextRangeId != 0L) {
            _size += _NEXT_RANGE_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(nextRangeId);
        }
        // compute repeated field currentRanges (null=false,primitive=true,numeric=true,repeated=true)
        if (_currentRangesCount > 0) {
            int _currentRangesSize = 0;
            for (int i = 0; i < _currentRangesCount; i++) {
                long _item = this.currentRanges[i];
                _currentRangesSize += LightProtoCodec.computeVarInt64Size(_item);
            }
            // Example: ranges {1, 300} take 1 + 2 = 3 value bytes, plus 2 tag bytes and 1 length
            // byte, for 6 bytes in total.
            _size += _CURRENT_RANGES_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_currentRangesSize);
            _size += _currentRangesSize;
        }

        this._cachedSize = _size;
        return _size;
    }

    /**
     * Writes a JSON object with the same fields binary writing would include, separated by commas
     * tracked with _first, and returns the number of bytes appended.
     */
    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        if (hasProps()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "props");
            this.props.writeJsonTo(buf);
        }
        if (lifecycleState.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "lifecycleState");
            buf.writeByte('"');
            // Enums are written by constant name as JSON strings, not by number.
            LightProtoCodec.writeJsonAscii(buf, lifecycleState.name());
            buf.writeByte('"');
        }
        if (servingState.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "servingState");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, servingState.name());
            buf.writeByte('"');
        }
        if (cTime != 0L) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "cTime");
            buf.writeByte('\"');
            // 64-bit values are written as quoted decimal strings, not as JSON numbers.
            LightProtoCodec.writeJsonAscii(buf, Long.toString(cTime));
            buf.writeByte('\"');
        }
        if (mTime != 0L) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "mTime");
            buf.writeByte('\"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(mTime));
            buf.writeByte('\"');
        }
        if (nextRangeId != 0L) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "nextRangeId");
            buf.writeByte('\"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(nextRangeId));
            buf.writeByte('\"');
        }
        if (_currentRangesCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "currentRanges");
            // Each range is also written as a quoted string inside the array, for example
            // ["1","300"].
            buf.writeByte('[');
            for (int i = 0; i < _currentRangesCount; i++) {

                if (i > 0) {
                    buf.writeByte(',');
                }
                long _item = this.currentRanges[i];
                buf.writeByte('\"');
                LightProtoCodec.writeJsonAscii(buf, Long.toString(_item));
                buf.writeByte('\"');

            }
            buf.writeByte(']');
        }
        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Parse <code>size</code> bytes from the <code>buffer</code>, keeping a reference to it.
     */
    @Override
    public void parseFrom(ByteBuf buffer, int size) {
        // Resets every field first, so fields missing from the input end up at their defaults.
        clear();
        // Reads only up to size bytes past the current reader index. Bytes beyond that are left
        // for the caller.
        int _endIdx = buffer.readerIndex() + size;
        while (buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(buffer);

            switch(_tag) {
            case _PROPS_TAG: {
                // The bit is set before parsing. setProps sets it as well and hands back the
                // instance to fill.
                this._bitField0 |= _PROPS_MASK;
                int propsSize = LightProtoCodec.readVarInt(buffer);
                setProps().parseFrom(buffer, propsSize);
                continue;
            }
            case _LIFECYCLE_STATE_TAG: {
                // An unknown enum number leaves the field at the value it had before, which after
                // clear() is the default.
                LifecycleState _lifecycleState = LifecycleState.valueOf(LightProtoCodec.readVarInt(buffer));
                if (null != _lifecycleState) {
                    this.lifecycleState = _lifecycleState;
                }
                continue;
            }
            case _SERVING_STATE_TAG: {
                ServingState _servingState = ServingState.valueOf(LightProtoCodec.readVarInt(buffer));
                if (null != _servingState) {
                    this.servingState = _servingState;
                }
                continue;
            }
            case _C_TIME_TAG: {
                this.cTime = LightProtoCodec.readVarInt64(buffer);
                continue;
            }
            case _M_TIME_TAG: {
                this.mTime = LightProtoCodec.readVarInt64(buffer);
                continue;
            }
            case _NEXT_RANGE_ID_TAG: {
                this.nextRangeId = LightProtoCodec.readVarInt64(buffer);
                continue;
            }
            // Also accepts the unpacked form, where each element comes with its own tag, so both
            // encodings parse into the same list.
            case _CURRENT_RANGES_TAG: {
                addCurrentRange(LightProtoCodec.readVarInt64(buffer));
                continue;
            }
            case _CURRENT_RANGES_TAG_PACKED: {
                int _currentRangeSize = LightProtoCodec.readVarInt(buffer);
                // The packed payload ends this many bytes after the length varint.
                int _currentRangeEndIdx = buffer.readerIndex() + _currentRangeSize;
                while (buffer.readerIndex() < _currentRangeEndIdx) {
                    addCurrentRange(LightProtoCodec.readVarInt64(buffer));
                }
                continue;
            }
            default: {
                // Tags not handled above are skipped through the codec, so data from newer schemas
                // does not break parsing.
                LightProtoCodec.skipUnknownField(_tag, buffer);
            }
            }
        }

        // The buffer is kept after parsing; materialize drops this reference.
        this._parsedBuffer = buffer;
    }

    /**
     * Resets every field to its default and keeps the allocated props and the range array for
     * reuse. Returns this for chaining.
     */
    public StreamMetadata clear() {
        if (hasProps()) {
            props.clear();
        }
        lifecycleState = LifecycleState.valueOf(0);
        servingState = ServingState.valueOf(0);
        cTime = 0L;
        mTime = 0L;
        nextRangeId = 0L;
        this._currentRangesCount = 0;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    /**
     * Copies values onto this message without clearing it first. Ranges are appended to any
     * already present, and props are copied only when the source has them set.
     */
    public StreamMetadata copyFrom(StreamMetadata _other) {
        this._cachedSize = -1;
        if (_other.hasProps()) {
            setProps().copyFrom(_other.props);
        }
        setLifecycleState(_other.lifecycleState);
        setServingState(_other.servingState);
        setCTime(_other.cTime);
        setMTime(_other.mTime);
        setNextRangeId(_other.nextRangeId);
        for (int i = 0; i < _other.getCurrentRangesCount(); i++) {
            addCurrentRange(_other.getCurrentRangeAt(i));
        }

        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        // Wraps the bytes without copying them, then parses them as a ByteBuf.
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String json) {
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads one JSON object. Members may come in any order, and names that are not recognized have
     * their values skipped.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        // An empty object leaves every field at the defaults set by clear().
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch(_fieldName) {
            case "props": {
                setProps().parseFromJson(reader.buf());
                break;
            }
            case "lifecycleState": {
                // The name is resolved through the codec. An unrecognized name gives null, which
                // is ignored.
                LifecycleState _v =
                        LightProtoCodec.enumValueOf(LifecycleState.class, reader.readString());
                if (null != _v) {
                    setLifecycleState(_v);
                }
                break;
            }
            case "servingState": {
                ServingState _v =
                        LightProtoCodec.enumValueOf(ServingState.class, reader.readString());
                if (null != _v) {
                    setServingState(_v);
                }
                break;
            }
            case "cTime": {
                setCTime(reader.readLong());
                break;
            }
            case "mTime": {
                setMTime(reader.readLong());
                break;
            }
            case "nextRangeId": {
                setNextRangeId(reader.readLong());
                break;
            }
            case "currentRanges": {
                reader.expect((byte) '[');
                // Handles both an empty array and a comma-separated list of values.
                if (!reader.tryConsume((byte) ']')) {
                    do {
                        addCurrentRange(reader.readLong());
                    } while(reader.tryConsume((byte) ','));
                    reader.expect((byte) ']');
                }
                break;
            }
            default: {
                reader.skipValue();
            }
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    /**
     * Makes the sub-message materialize too, then drops the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        if (hasProps()) {
            this.props.materialize();
        }

        // Release the buffer
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof StreamMetadata)) {
            return false;
        }

        StreamMetadata _other = (StreamMetadata) obj;

        // Messages that differ in which optional fields are present are unequal, even when the
        // values read back the same.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }

        if (hasProps()) {
            // props is compared only when it is present. A cleared or never-set sub-message does
            // not affect equality.
            if (!this.props.equals(_other.props)) {
                return false;
            }
        }
        if (this.lifecycleState != _other.lifecycleState) {
            return false;
        }
        if (this.servingState != _other.servingState) {
            return false;
        }
        if (this.cTime != _other.cTime) {
            return false;
        }
        if (this.mTime != _other.mTime) {
            return false;
        }
        if (this.nextRangeId != _other.nextRangeId) {
            return false;
        }
        if (this._currentRangesCount != _other._currentRangesCount) {
            return false;
        }
        // Compares only the valid prefix of each range array, not leftover capacity.
        for(int _i = 0; _i < this._currentRangesCount; _i++) {
            if (this.currentRanges[_i] != _other.currentRanges[_i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Mixes the same fields equals compares with a multiplier of 31, so equal messages give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = hash * 31 + this._bitField0;
        if (hasProps()) {
            hash = hash * 31 + props.hashCode();
        }
        hash = hash * 31 + lifecycleState.getValue();
        hash = hash * 31 + servingState.getValue();
        hash = hash * 31 + Long.hashCode(cTime);
        hash = hash * 31 + Long.hashCode(mTime);
        hash = hash * 31 + Long.hashCode(nextRangeId);
        hash = hash * 31 + this._currentRangesCount;
        for(int _i = 0; _i < this._currentRangesCount; _i++) {
            hash = hash * 31 + Long.hashCode(currentRanges[_i]);
        }

        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // Resets the writer index to 0 because wrappedBuffer starts out full, so writeTo fills the
        // array from the start.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);

        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // Parses every readable byte of the wrapped array and keeps a reference to that wrapper.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
