/*
 * Encodes and decodes a range query request in protobuf wire format and in JSON, holding all of
 * its fields in one mutable object that can be cleared and reused. Setters store values and reset
 * a cached size; getSerializedSize computes and caches the encoded length, and writeTo relies on
 * that length to reserve space before writing straight to the buffer's memory. parseFrom reads
 * tags until the given size is used up and records the two bytes fields as offsets into the source
 * buffer instead of copying them, so that buffer must stay valid and unchanged until materialize
 * copies them out or the object is cleared. Numbers, enums and booleans are encoded only when they
 * differ from zero or their first constant, while the nested header has an explicit presence bit.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * Instances are mutable and not synchronized; the setters return this so calls can be chained. The
 * same object can be refilled by clear, parseFrom or parseFromJson, each of which resets every
 * field first.
 */
public final class RangeRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * Maps each sort order to its wire number. Number 0 is the default, and writeTo,
     * getSerializedSize and writeJsonTo all omit a field that holds it.
     */
    public enum SortOrder {
        NONE(0),
        ASCEND(1),
        DESCEND(2),
        ;


        private final int value;
        /**
         * These int constants repeat the constructor arguments because switch case labels need
         * compile-time constants. Keep both in step when adding a constant.
         */
        public static final int NONE_VALUE = 0;
        public static final int ASCEND_VALUE = 1;
        public static final int DESCEND_VALUE = 2;

        private SortOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in name lookup with a lookup by wire number. Numbers outside 0 to 2
         * give null, for example 7 gives null; parseFrom checks for null and keeps the current
         * value.
         */
        public static SortOrder valueOf(int n) {
            switch (n) {
                case NONE_VALUE:
                    return NONE;
                case ASCEND_VALUE:
                    return ASCEND;
                case DESCEND_VALUE:
                    return DESCEND;
                default:
                    return null;
            }
        }
    }
    /**
     * Maps each sort target to its wire number. KEY, number 0, is the default and is never written
     * out.
     */
    public enum SortTarget {
        KEY(0),
        VERSION(1),
        CREATE(2),
        MOD(3),
        VALUE(4),
        ;


        private final int value;
        public static final int KEY_VALUE = 0;
        public static final int VERSION_VALUE = 1;
        public static final int CREATE_VALUE = 2;
        public static final int MOD_VALUE = 3;
        public static final int VALUE_VALUE = 4;

        private SortTarget(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Lookup by wire number; for example 4 gives VALUE and 5 gives null. Callers must handle
         * the null result.
         */
        public static SortTarget valueOf(int n) {
            switch (n) {
                case KEY_VALUE:
                    return KEY;
                case VERSION_VALUE:
                    return VERSION;
                case CREATE_VALUE:
                    return CREATE;
                case MOD_VALUE:
                    return MOD;
                case VALUE_VALUE:
                    return VALUE;
                default:
                    return null;
            }
        }
    }
    // optional bytes key = 1;
    private ByteBuf key = null;
    /**
     * Start offset of the key inside _parsedBuffer when the key came from parseFrom. It is -1 when
     * the key lives in the key field or is unset.
     */
    private int _keyIdx = -1;
    /**
     * -1 means unset, and 0 means set but empty. Both are left out of the encoding, because
     * writeTo and getSerializedSize test for a length greater than 0.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field number 1 shifted left by three, combined with wire type 2
     * (length-delimited), as the protobuf encoding defines.
     */
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);
    /**
     * Returns 0 both for an unset key and for an empty one, so callers cannot tell the two apart
     * here.
     */
    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        } else {
            return _keyLen;
        }
    }
    /**
     * Copies the bytes into a new array on every call, so changes to the result never reach the
     * message or its source buffer.
     */
    public byte[] getKey() {
        if (_keyLen < 0) {
            return new byte[0];
        }

        ByteBuf _b = getKeySlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }
    /**
     * Returns a view that shares memory with the parsed buffer or with the buffer given to setKey,
     * without copying. The view is only good while that buffer is.
     */
    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        } else if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        } else {
            // The slice starts at the buffer's reader index, as writeTo does, with the length
            // captured when the key was set.
            return key.slice(key.readerIndex(), _keyLen);
        }
    }
    public RangeRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }
    /**
     * Keeps a reference to the caller's buffer rather than copying it, and records its readable
     * length now. Leave that buffer's reader index and content alone until the message is written,
     * because writeTo reads _keyLen bytes from the reader index at that moment.
     */
    public RangeRequest setKey(ByteBuf key) {
        this.key = key;
        // Setting the index to -1 makes writeTo, writeJsonTo and getKeySlice read from the key
        // field rather than from an old offset into a parsed buffer.
        _keyIdx = -1;
        _keyLen = key.readableBytes();
        _cachedSize = -1;
        return this;
    }
    /**
     * Returns the key to the unset state. Afterwards getKeySize gives 0 and getKey gives an empty
     * array.
     */
    public RangeRequest clearKey() {
        this.key = null;
        _keyIdx = -1;
        _keyLen = -1; // -1 means not set
        _cachedSize = -1;
        return this;
    }
    // optional bytes range_end = 2;
    private ByteBuf rangeEnd = null;
    /**
     * range_end uses the same scheme as key: an offset into _parsedBuffer after parsing, a held
     * buffer after a set, and a length of -1 when unset.
     */
    private int _rangeEndIdx = -1;
    private int _rangeEndLen = -1;
    private static final int _RANGE_END_FIELD_NUMBER = 2;
    /**
     * Tag 18 is field 2 shifted left by three, combined with wire type 2 (length-delimited).
     */
    private static final int _RANGE_END_TAG = 18;
    private static final int _RANGE_END_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RANGE_END_TAG);
    public int getRangeEndSize() {
        if (_rangeEndLen < 0) {
            return 0;
        } else {
            return _rangeEndLen;
        }
    }
    public byte[] getRangeEnd() {
        if (_rangeEndLen < 0) {
            return new byte[0];
        }

        ByteBuf _b = getRangeEndSlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }
    /**
     * This view shares memory with its source buffer in the same way as getKeySlice.
     */
    public ByteBuf getRangeEndSlice() {
        if (_rangeEndLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        } else if (rangeEnd == null) {
            return _parsedBuffer.slice(_rangeEndIdx, _rangeEndLen);
        } else {
            return rangeEnd.slice(rangeEnd.readerIndex(), _rangeEndLen);
        }
    }
    public RangeRequest setRangeEnd(byte[] rangeEnd) {
        setRangeEnd(Unpooled.wrappedBuffer(rangeEnd));
        return this;
    }
    /**
     * Stores the caller's buffer by reference and captures its length, under the same rules as
     * setKey(ByteBuf).
     */
    public RangeRequest setRangeEnd(ByteBuf rangeEnd) {
        this.rangeEnd = rangeEnd;
        _rangeEndIdx = -1;
        _rangeEndLen = rangeEnd.readableBytes();
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearRangeEnd() {
        this.rangeEnd = null;
        _rangeEndIdx = -1;
        _rangeEndLen = -1; // -1 means not set
        _cachedSize = -1;
        return this;
    }
    // optional int64 limit = 3;
    private long limit;
    private static final int _LIMIT_FIELD_NUMBER = 3;
    /**
     * Tag 24 is field 3 shifted left by three, with wire type 0 (varint).
     */
    private static final int _LIMIT_TAG = 24;
    private static final int _LIMIT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_LIMIT_TAG);
    public long getLimit() {
        return limit;
    }
    /**
     * There is no presence bit for this field, so setLimit(0) and clearLimit leave the message in
     * the same state and both omit the field from the encoding.
     */
    public RangeRequest setLimit(long limit) {
        this.limit = limit;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearLimit() {
        limit = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional int64 revision = 4;
    private long revision;
    private static final int _REVISION_FIELD_NUMBER = 4;
    /**
     * Tag 32 is field 4 with wire type 0, which fits in one varint byte.
     */
    private static final int _REVISION_TAG = 32;
    private static final int _REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_REVISION_TAG);
    public long getRevision() {
        return revision;
    }
    /**
     * A revision of 0 cannot be told apart from an unset one, on the wire or through the getter.
     */
    public RangeRequest setRevision(long revision) {
        this.revision = revision;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearRevision() {
        revision = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional .SortOrder sortOrder = 5;
    private SortOrder sortOrder = SortOrder.valueOf(0);
    /**
     * Tag 40 is field 5 with wire type 0. The enum is encoded as its wire number, not as its
     * ordinal or its name.
     */
    private static final int _SORT_ORDER_FIELD_NUMBER = 5;
    private static final int _SORT_ORDER_TAG = 40;
    private static final int _SORT_ORDER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_SORT_ORDER_TAG);
    public SortOrder getSortOrder() {
        return sortOrder;
    }
    /**
     * The argument must not be null, because getSerializedSize, writeTo, writeJsonTo and hashCode
     * all call getValue on it.
     */
    public RangeRequest setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearSortOrder() {
        // valueOf(0) gives NONE, the default that the encoder leaves out.
        sortOrder = SortOrder.valueOf(0);
        _cachedSize = -1;
        return this;
    }
    // optional .SortTarget sortTarget = 6;
    private SortTarget sortTarget = SortTarget.valueOf(0);
    private static final int _SORT_TARGET_FIELD_NUMBER = 6;
    /**
     * Tag 48 is field 6 with wire type 0.
     */
    private static final int _SORT_TARGET_TAG = 48;
    private static final int _SORT_TARGET_TAG_SIZE = LightProtoCodec.computeVarIntSize(_SORT_TARGET_TAG);
    public SortTarget getSortTarget() {
        return sortTarget;
    }
    /**
     * Must not be null, for the same reason as setSortOrder.
     */
    public RangeRequest setSortTarget(SortTarget sortTarget) {
        this.sortTarget = sortTarget;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearSortTarget() {
        // Resets to KEY, the target with wire number 0.
        sortTarget = SortTarget.valueOf(0);
        _cachedSize = -1;
        return this;
    }
    // optional bool serializable = 7;
    private boolean serializable;
    private static final int _SERIALIZABLE_FIELD_NUMBER = 7;
    private static final int _SERIALIZABLE_TAG = 56;
    private static final int _SERIALIZABLE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_SERIALIZABLE_TAG);
    /**
     * A boolean always takes its tag plus exactly one value byte, because a varint of 0 or 1 fits
     * in one byte. So the total is fixed at 2 and is computed once here.
     */
    private static final int _SERIALIZABLE_TAG_TOTAL_SIZE = _SERIALIZABLE_TAG_SIZE + 1;
    public boolean isSerializable() {
        return serializable;
    }
    /**
     * Passing false is the same as clearSerializable, since false is never encoded.
     */
    public RangeRequest setSerializable(boolean serializable) {
        this.serializable = serializable;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearSerializable() {
        serializable = false;
        _cachedSize = -1;
        return this;
    }
    // optional bool keysOnly = 8;
    private boolean keysOnly;
    private static final int _KEYS_ONLY_FIELD_NUMBER = 8;
    /**
     * Tag 64 is field 8 with wire type 0, still below 128, so it takes one varint byte.
     */
    private static final int _KEYS_ONLY_TAG = 64;
    private static final int _KEYS_ONLY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEYS_ONLY_TAG);
    private static final int _KEYS_ONLY_TAG_TOTAL_SIZE = _KEYS_ONLY_TAG_SIZE + 1;
    public boolean isKeysOnly() {
        return keysOnly;
    }
    public RangeRequest setKeysOnly(boolean keysOnly) {
        this.keysOnly = keysOnly;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearKeysOnly() {
        keysOnly = false;
        _cachedSize = -1;
        return this;
    }
    // optional bool countOnly = 9;
    private boolean countOnly;
    private static final int _COUNT_ONLY_FIELD_NUMBER = 9;
    /**
     * Tag 72 is field 9 with wire type 0.
     */
    private static final int _COUNT_ONLY_TAG = 72;
    private static final int _COUNT_ONLY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_COUNT_ONLY_TAG);
    private static final int _COUNT_ONLY_TAG_TOTAL_SIZE = _COUNT_ONLY_TAG_SIZE + 1;
    public boolean isCountOnly() {
        return countOnly;
    }
    public RangeRequest setCountOnly(boolean countOnly) {
        this.countOnly = countOnly;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearCountOnly() {
        countOnly = false;
        _cachedSize = -1;
        return this;
    }
    // optional int64 min_mod_revision = 10;
    private long minModRevision;
    private static final int _MIN_MOD_REVISION_FIELD_NUMBER = 10;
    /**
     * Tag 80 is field 10 with wire type 0.
     */
    private static final int _MIN_MOD_REVISION_TAG = 80;
    private static final int _MIN_MOD_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MIN_MOD_REVISION_TAG);
    public long getMinModRevision() {
        return minModRevision;
    }
    public RangeRequest setMinModRevision(long minModRevision) {
        this.minModRevision = minModRevision;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearMinModRevision() {
        minModRevision = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional int64 max_mod_revision = 11;
    private long maxModRevision;
    private static final int _MAX_MOD_REVISION_FIELD_NUMBER = 11;
    /**
     * Tag 88 is field 11 with wire type 0.
     */
    private static final int _MAX_MOD_REVISION_TAG = 88;
    private static final int _MAX_MOD_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MAX_MOD_REVISION_TAG);
    public long getMaxModRevision() {
        return maxModRevision;
    }
    public RangeRequest setMaxModRevision(long maxModRevision) {
        this.maxModRevision = maxModRevision;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearMaxModRevision() {
        maxModRevision = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional int64 min_create_revision = 12;
    private long minCreateRevision;
    private static final int _MIN_CREATE_REVISION_FIELD_NUMBER = 12;
    /**
     * Tag 96 is field 12 with wire type 0.
     */
    private static final int _MIN_CREATE_REVISION_TAG = 96;
    private static final int _MIN_CREATE_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MIN_CREATE_REVISION_TAG);
    public long getMinCreateRevision() {
        return minCreateRevision;
    }
    public RangeRequest setMinCreateRevision(long minCreateRevision) {
        this.minCreateRevision = minCreateRevision;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearMinCreateRevision() {
        minCreateRevision = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional int64 max_create_revision = 13;
    private long maxCreateRevision;
    private static final int _MAX_CREATE_REVISION_FIELD_NUMBER = 13;
    /**
     * Tag 104 is field 13 with wire type 0. Every tag for fields 1 to 13 is below 128, which is
     * why writeTo can write each of them with a single writeRawByte.
     */
    private static final int _MAX_CREATE_REVISION_TAG = 104;
    private static final int _MAX_CREATE_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MAX_CREATE_REVISION_TAG);
    public long getMaxCreateRevision() {
        return maxCreateRevision;
    }
    public RangeRequest setMaxCreateRevision(long maxCreateRevision) {
        this.maxCreateRevision = maxCreateRevision;
        _cachedSize = -1;
        return this;
    }
    public RangeRequest clearMaxCreateRevision() {
        maxCreateRevision = 0L;
        _cachedSize = -1;
        return this;
    }
    // optional .RoutingHeader header = 99;
    private RoutingHeader header;
    private static final int _HEADER_FIELD_NUMBER = 99;
    /**
     * Tag 794 is field 99 shifted left by three (792) plus wire type 2. Being above 127, it needs
     * two varint bytes, so writeTo and parseFrom treat it as a full varint rather than a single
     * byte.
     */
    private static final int _HEADER_TAG = 794;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    /**
     * Bit 13 of _bitField0 marks whether the header is present. It is the only presence bit in
     * use.
     */
    private static final int _HEADER_MASK = 0x2000;
    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }
    /**
     * Creates an empty header on first use but does not set the presence bit. Reading an absent
     * header therefore returns an empty object that still will not be encoded.
     */
    public RoutingHeader getHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        return header;
    }
    /**
     * Marks the header as present and returns it so the caller can fill it in place. An existing
     * header object is reused rather than replaced.
     */
    public RoutingHeader setHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }
    /**
     * Keeps the header object and only clears its contents, so a later setHeader can reuse it.
     */
    public RangeRequest clearHeader() {
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }

    /**
     * Presence bits for fields that track presence. equals and hashCode include it, so two
     * messages differ whenever only one has a header.
     */
    private int _bitField0;
    /**
     * Zero means the message has no required fields to check.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * Holds -1 when the size must be recomputed. A new object starts at 0, which matches its empty
     * encoding, and each setter and clear sets it to -1.
     */
    private int _cachedSize;
    /**
     * The buffer that the stored key and range_end offsets point into after parseFrom. It is null
     * after clear or materialize, and before any parse.
     */
    private ByteBuf _parsedBuffer;
    /**
     * Appends the encoding at the buffer's writer index and returns its length. Fields are written
     * in field-number order, and the header comes last. Byte fields and the header go through
     * ByteBuf methods, while every other field is written through a raw memory address.
     */
    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is computed first so the exact space can be reserved; this also fills the cache
        // that the later header size lookup works beside.
        final int _serializedSize = getSerializedSize();

        // Reserves every byte up front, so the raw address writes below stay inside the buffer's
        // memory.
        _b.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // Direct buffers expose a native address, so _base is null. Heap buffers are reached
        // through their backing array, offset by the array's base offset plus arrayOffset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        // _addr is an absolute position that moves forward with each raw write. Subtracting
        // _baseOffset turns it back into a writer index.
        long _addr = _baseOffset + _writeIdx;
        // optional bytes key = 1;
        if (_keyLen > 0) {
            // For example, a 3-byte key writes tag 10, the length 3 as one varint byte, and then
            // the 3 bytes, 5 bytes in all.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);

            // The writer index must be brought up to _addr first, because writeBytes and getBytes
            // place data at the writer index and not at the raw address.
            _b.writerIndex((int) (_addr - _baseOffset));
            // An offset of -1 means the bytes come from a buffer given to setKey. Otherwise they
            // are copied from the part of the parsed buffer recorded by parseFrom.
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            // writeBytes and getBytes advanced the writer index, so the raw address is derived
            // again from it before the next field.
            _addr = _baseOffset + _b.writerIndex();
        }
        // optional bytes range_end = 2;
        if (_rangeEndLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RANGE_END_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _rangeEndLen);

            _b.writerIndex((int) (_addr - _baseOffset));
            if (_rangeEndIdx == -1) {
                _b.writeBytes(rangeEnd, rangeEnd.readerIndex(), _rangeEndLen);
            } else {
                _parsedBuffer.getBytes(_rangeEndIdx, _b, _rangeEndLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        // optional int64 limit = 3;
        if (limit != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _LIMIT_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, limit);
        }
        // optional int64 revision = 4;
        if (revision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, revision);
        }
        // optional .SortOrder sortOrder = 5;
        if (sortOrder.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _SORT_ORDER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, sortOrder.getValue());
        }
        // optional .SortTarget sortTarget = 6;
        if (sortTarget.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _SORT_TARGET_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, sortTarget.getValue());
        }
        // optional bool serializable = 7;
        if (serializable) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _SERIALIZABLE_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, serializable ? 1 : 0);
        }
        // optional bool keysOnly = 8;
        if (keysOnly) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEYS_ONLY_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, keysOnly ? 1 : 0);
        }
        // optional bool countOnly = 9;
        if (countOnly) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _COUNT_ONLY_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, countOnly ? 1 : 0);
        }
        // optional int64 min_mod_revision = 10;
        if (minModRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _MIN_MOD_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, minModRevision);
        }
        // optional int64 max_mod_revision = 11;
        if (maxModRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _MAX_MOD_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, maxModRevision);
        }
        // optional int64 min_create_revision = 12;
        if (minCreateRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _MIN_CREATE_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, minCreateRevision);
        }
        // optional int64 max_create_revision = 13;
        if (maxCreateRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _MAX_CREATE_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, maxCreateRevision);
        }
        // optional .RoutingHeader header = 99;
        if (hasHeader()) {
            // The two-byte header tag needs a varint writer, unlike the one-byte tags above.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _HEADER_TAG);
            final int _msgSize = header.getSerializedSize();
            // The length prefix must equal the bytes that header.writeTo writes next, so both come
            // from the header's own getSerializedSize.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _msgSize);

            // header.writeTo writes at the writer index, so the index has to catch up with the raw
            // writes first.
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        // Raw writes do not move the writer index, so it is set here to the start plus the size
        // computed earlier, which covers every field written above.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    /**
     * Adds up the tag, any length prefix and the value for each field that writeTo would emit,
     * then caches the sum. For example, key "abc", limit 300 and countOnly true give 5 + 3 + 2 =
     * 10 bytes.
     */
    @Override
    public int getSerializedSize() {
        // A cached value stays valid until a setter or clear resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;

        // optional bytes key = 1;
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            // A length-delimited field costs a varint length prefix plus its payload; a length
            // below 128 takes one byte.
            _size += LightProtoCodec.computeVarIntSize(_keyLen) + _keyLen;
        }
        // optional bytes range_end = 2;
        if (_rangeEndLen > 0) {
            _size += _RANGE_END_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_rangeEndLen) + _rangeEndLen;
        }
        // optional int64 limit = 3;
        if (limit != 0L) {
            _size += _LIMIT_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(limit);
        }
        // optional int64 revision = 4;
        if (revision != 0L) {
            _size += _REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(revision);
        }
        // optional .SortOrder sortOrder = 5;
        if (sortOrder.getValue() != 0) {
            _size += _SORT_ORDER_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(sortOrder.getValue());
        }
        // optional .SortTarget sortTarget = 6;
        if (sortTarget.getValue() != 0) {
            _size += _SORT_TARGET_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(sortTarget.getValue());
        }
        // optional bool serializable = 7;
        if (serializable != false) {
            // A boolean adds its fixed two bytes: the tag and one value byte.
            _size += _SERIALIZABLE_TAG_TOTAL_SIZE;
        }
        // optional bool keysOnly = 8;
        if (keysOnly != false) {
            _size += _KEYS_ONLY_TAG_TOTAL_SIZE;
        }
        // optional bool countOnly = 9;
        if (countOnly != false) {
            _size += _COUNT_ONLY_TAG_TOTAL_SIZE;
        }
        // optional int64 min_mod_revision = 10;
        if (minModRevision != 0L) {
            _size += _MIN_MOD_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(minModRevision);
        }
        // optional int64 max_mod_revision = 11;
        if (maxModRevision != 0L) {
            _size += _MAX_MOD_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(maxModRevision);
        }
        // optional int64 min_create_revision = 12;
        if (minCreateRevision != 0L) {
            _size += _MIN_CREATE_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(minCreateRevision);
        }
        // optional int64 max_create_revision = 13;
        if (maxCreateRevision != 0L) {
            _size += _MAX_CREATE_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(maxCreateRevision);
        }
        // optional .RoutingHeader header = 99;
        if (hasHeader()) {
            // The header adds its two-byte tag, a varint length and its own encoded size. For
            // example, a 10-byte header adds 2 + 1 + 10 = 13.
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            final int MsgsizeHeader = header.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }

        this._cachedSize = _size;
        return _size;
    }
    /**
     * Writes a JSON object holding only the fields that writeTo would also emit, in the same
     * order, and returns the number of bytes written. Bytes fields are written as base64, 64-bit
     * numbers as quoted decimal strings, enums by name, booleans bare, and the header as a nested
     * object.
     */
    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        // Stays true until the first field is written, so that a comma comes before every field
        // except the first.
        boolean _first = true;
        // optional bytes key = 1;
        if (_keyLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "key");
            if (_keyIdx == -1) {
                // Base64-encodes _keyLen bytes from wherever the key lives now: the buffer given
                // to setKey, or the parsed buffer at _keyIdx.
                LightProtoCodec.writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
        }
        // optional bytes range_end = 2;
        if (_rangeEndLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "rangeEnd");
            if (_rangeEndIdx == -1) {
                LightProtoCodec.writeJsonBase64(_b, rangeEnd, rangeEnd.readerIndex(), _rangeEndLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _rangeEndIdx, _rangeEndLen);
            }
        }
        // optional int64 limit = 3;
        if (limit != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "limit");
            // 64-bit values are quoted; for example limit 5 is written as the string "5" rather
            // than as a bare number.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(limit));
            _b.writeByte('"');
        }
        // optional int64 revision = 4;
        if (revision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "revision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(revision));
            _b.writeByte('"');
        }
        // optional .SortOrder sortOrder = 5;
        if (sortOrder.getValue() != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "sortOrder");
            _b.writeByte('"');
            // Enums are written by constant name, and the parser reads them back by name using
            // LightProtoCodec.enumValueOf.
            LightProtoCodec.writeJsonAscii(_b, sortOrder.name());
            _b.writeByte('"');
        }
        // optional .SortTarget sortTarget = 6;
        if (sortTarget.getValue() != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "sortTarget");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, sortTarget.name());
            _b.writeByte('"');
        }
        // optional bool serializable = 7;
        if (serializable != false) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "serializable");
            // Only true can reach here, so the bare literal written is always true.
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(serializable));
        }
        // optional bool keysOnly = 8;
        if (keysOnly != false) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "keysOnly");
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(keysOnly));
        }
        // optional bool countOnly = 9;
        if (countOnly != false) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "countOnly");
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(countOnly));
        }
        // optional int64 min_mod_revision = 10;
        if (minModRevision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "minModRevision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(minModRevision));
            _b.writeByte('"');
        }
        // optional int64 max_mod_revision = 11;
        if (maxModRevision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "maxModRevision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(maxModRevision));
            _b.writeByte('"');
        }
        // optional int64 min_create_revision = 12;
        if (minCreateRevision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "minCreateRevision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(minCreateRevision));
            _b.writeByte('"');
        }
        // optional int64 max_create_revision = 13;
        if (maxCreateRevision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "maxCreateRevision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(maxCreateRevision));
            _b.writeByte('"');
        }
        // optional .RoutingHeader header = 99;
        if (hasHeader()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "header");
            // The header writes its own braces and fields into the same buffer.
            header.writeJsonTo(_b);
        }
        _b.writeByte('}');
        // Counts everything written since entry, the braces included.
        return _b.writerIndex() - _wIdx;
    }
    /**
     * Builds the JSON text through the codec helper, which drives writeJsonTo.
     */
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Reads _size bytes starting at the buffer's reader index and leaves the reader index just
     * past them. The buffer is kept by reference afterwards, because the bytes fields point into
     * it.
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first makes every field missing from the input end up at its default instead of
        // keeping a value from an earlier use.
        clear();

        // The end is absolute, so a message embedded in a larger buffer stops exactly at its own
        // length.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            // Tags are read as full varints, because the header tag takes two bytes.
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

            // optional bytes key = 1;
            case _KEY_TAG: {
            // Only the length and the start offset are recorded, and the payload is skipped
            // without copying. If the key appears more than once, the last occurrence wins.
            _keyLen = LightProtoCodec.readVarInt(_buffer);
            _keyIdx = _buffer.readerIndex();
            _buffer.skipBytes(_keyLen);
            break;
            }

            // optional bytes range_end = 2;
            case _RANGE_END_TAG: {
            _rangeEndLen = LightProtoCodec.readVarInt(_buffer);
            _rangeEndIdx = _buffer.readerIndex();
            _buffer.skipBytes(_rangeEndLen);
            break;
            }

            // optional int64 limit = 3;
            case _LIMIT_TAG: {
            limit = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional int64 revision = 4;
            case _REVISION_TAG: {
            revision = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional .SortOrder sortOrder = 5;
            case _SORT_ORDER_TAG: {
                // An unknown wire number gives null from valueOf, so the field keeps its value,
                // which is the default after clear.
                int _enumVal = LightProtoCodec.readVarInt(_buffer);
                SortOrder _sortOrder = SortOrder.valueOf(_enumVal);
                if (_sortOrder != null) {
                    this.sortOrder = _sortOrder;
                }
            break;
            }

            // optional .SortTarget sortTarget = 6;
            case _SORT_TARGET_TAG: {
                int _enumVal = LightProtoCodec.readVarInt(_buffer);
                SortTarget _sortTarget = SortTarget.valueOf(_enumVal);
                if (_sortTarget != null) {
                    this.sortTarget = _sortTarget;
                }
            break;
            }

            // optional bool serializable = 7;
            case _SERIALIZABLE_TAG: {
            // Only a varint of exactly 1 reads as true; any other value, 2 for example, reads as
            // false.
            serializable = LightProtoCodec.readVarInt(_buffer) == 1;
            break;
            }

            // optional bool keysOnly = 8;
            case _KEYS_ONLY_TAG: {
            keysOnly = LightProtoCodec.readVarInt(_buffer) == 1;
            break;
            }

            // optional bool countOnly = 9;
            case _COUNT_ONLY_TAG: {
            countOnly = LightProtoCodec.readVarInt(_buffer) == 1;
            break;
            }

            // optional int64 min_mod_revision = 10;
            case _MIN_MOD_REVISION_TAG: {
            minModRevision = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional int64 max_mod_revision = 11;
            case _MAX_MOD_REVISION_TAG: {
            maxModRevision = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional int64 min_create_revision = 12;
            case _MIN_CREATE_REVISION_TAG: {
            minCreateRevision = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional int64 max_create_revision = 13;
            case _MAX_CREATE_REVISION_TAG: {
            maxCreateRevision = LightProtoCodec.readVarInt64(_buffer);
            break;
            }

            // optional .RoutingHeader header = 99;
            case _HEADER_TAG: {
            // The presence bit is set here, and setHeader sets it again while creating or reusing
            // the header object.
            _bitField0 |= _HEADER_MASK;
            int headerSize = LightProtoCodec.readVarInt(_buffer);
            // The header is given its exact length, so it consumes only its own bytes and leaves
            // the reader index on the next tag of this message.
            setHeader().parseFrom(_buffer, headerSize);
            break;
            }

            default:
                // Unknown tags are skipped by the codec according to the wire type in their low
                // three bits, so input with newer fields still parses.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // Stored only after the loop. From here on, the bytes fields are absolute offsets into
        // this buffer.
        _parsedBuffer = _buffer;
    }
    /**
     * Resets every field to its unset or default value and returns this. The header object is kept
     * and emptied rather than dropped.
     */
    public RangeRequest clear() {
            this.key = null;
            _keyIdx = -1;
            _keyLen = -1; // -1 means not set
            this.rangeEnd = null;
            _rangeEndIdx = -1;
            _rangeEndLen = -1; // -1 means not set
            this.limit = 0L;
            this.revision = 0L;
            this.sortOrder = SortOrder.valueOf(0);
            this.sortTarget = SortTarget.valueOf(0);
            this.serializable = false;
            this.keysOnly = false;
            this.countOnly = false;
            this.minModRevision = 0L;
            this.maxModRevision = 0L;
            this.minCreateRevision = 0L;
            this.maxCreateRevision = 0L;
            // The header must be cleared before _bitField0 is zeroed below, because hasHeader
            // reads the bit that the zeroing removes.
            if (hasHeader()) {
                header.clear();
            }

        // Dropping the reference means this message no longer points into a buffer parsed earlier.
        _parsedBuffer = null;
        _cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }
    /**
     * Overwrites this message with the other's values. getKey and getRangeEnd hand over fresh
     * copies, so the result shares no byte memory with the other message. An unset key in the
     * other becomes an empty set key here, which encodes and compares the same.
     */
    public RangeRequest copyFrom(RangeRequest _other) {
            _cachedSize = -1;
            setKey(_other.getKey());
            setRangeEnd(_other.getRangeEnd());
            setLimit(_other.limit);
            setRevision(_other.revision);
            setSortOrder(_other.sortOrder);
            setSortTarget(_other.sortTarget);
            setSerializable(_other.serializable);
            setKeysOnly(_other.keysOnly);
            setCountOnly(_other.countOnly);
            setMinModRevision(_other.minModRevision);
            setMaxModRevision(_other.maxModRevision);
            setMinCreateRevision(_other.minCreateRevision);
            setMaxCreateRevision(_other.maxCreateRevision);
            // The header is copied only when the other message has one; otherwise this message's
            // header is left as it is.
            if (_other.hasHeader()) {
                setHeader().copyFrom(_other.header);
            }

        return this;
    }
    /**
     * Wraps the array without copying, then parses it like any buffer.
     */
    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }
    @Override
    public void parseFromJson(ByteBuf _b) {
        // Clearing first gives missing fields their defaults, as in parseFrom.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }
    /**
     * The text is encoded as UTF-8 bytes before parsing.
     */
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Parses one JSON object of the form {"name":value,...}. Field names use the same spelling as
     * writeJsonTo, and each value goes through the public setter, so the cached size is reset.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object is accepted; the closing brace is consumed here, so the final expect is
        // not reached.
        if (_r.tryConsume((byte) '}')) {
            // Empty object
            return;
        }

        // Reads one name-value pair per pass and continues while a comma follows. A trailing comma
        // would make the next readString see a closing brace.
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "key":
                    // The base64 text is decoded to bytes and stored through setKey.
                    setKey(_r.readBase64Bytes());
                    break;
                case "rangeEnd":
                    setRangeEnd(_r.readBase64Bytes());
                    break;
                case "limit":
                    setLimit(_r.readLong());
                    break;
                case "revision":
                    setRevision(_r.readLong());
                    break;
                case "sortOrder": {
                    // An unknown name is skipped, and the sort order keeps its value.
                    SortOrder _v = LightProtoCodec.enumValueOf(SortOrder.class, _r.readString());
                    if (_v != null) {
                        setSortOrder(_v);
                    }
                    break;
                }
                case "sortTarget": {
                    // An unknown name is skipped in the same way as for sortOrder.
                    SortTarget _v = LightProtoCodec.enumValueOf(SortTarget.class, _r.readString());
                    if (_v != null) {
                        setSortTarget(_v);
                    }
                    break;
                }
                case "serializable":
                    // Booleans are read as bare JSON literals, matching what writeJsonTo writes.
                    setSerializable(_r.readBool());
                    break;
                case "keysOnly":
                    setKeysOnly(_r.readBool());
                    break;
                case "countOnly":
                    setCountOnly(_r.readBool());
                    break;
                case "minModRevision":
                    setMinModRevision(_r.readLong());
                    break;
                case "maxModRevision":
                    setMaxModRevision(_r.readLong());
                    break;
                case "minCreateRevision":
                    setMinCreateRevision(_r.readLong());
                    break;
                case "maxCreateRevision":
                    setMaxCreateRevision(_r.readLong());
                    break;
                case "header":
                    // The header parses its nested object from the reader's underlying buffer
                    // through its own JSON parser.
                    setHeader().parseFromJson(_r.buf());
                    break;
                default:
                    // Unknown field names have their value skipped, so the parse goes on with the
                    // next field.
                    _r.skipValue();
                }
        } while (_r.tryConsume((byte) ','));

        // After the last pair, the closing brace is required.
        _r.expect((byte) '}');
    }
    /**
     * Copies every bytes field that still points into the parsed buffer into its own array, then
     * drops the buffer reference. After this call, the source buffer can be released or reused
     * without changing this message.
     */
    @Override
    public void materialize() {
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            key = Unpooled.wrappedBuffer(_tmp);
            // Resetting the offset switches all readers of the key over to the new copy.
            _keyIdx = -1;
        }
        if (_rangeEndIdx >= 0) {
            byte[] _tmp = new byte[_rangeEndLen];
            _parsedBuffer.getBytes(_rangeEndIdx, _tmp);
            rangeEnd = Unpooled.wrappedBuffer(_tmp);
            _rangeEndIdx = -1;
        }
        if (hasHeader()) {
            // The header copies out its own parsed bytes as well.
            header.materialize();
        }
        _parsedBuffer = null;
    }

    /**
     * Compares by content: presence bits, the bytes of both bytes fields, every scalar and enum,
     * and the header when it is present.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;
        if (!(_o instanceof RangeRequest))
            return false;
        RangeRequest _other = (RangeRequest) _o;
        // Comparing the bits first rejects a pair where only one side has a header.
        if (_bitField0 != _other._bitField0)
            return false;
        // Compares the readable bytes of the two slices, so an unset key and an empty key compare
        // equal, as do a parsed key and a set key with the same bytes.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice()))
            return false;
        if (!ByteBufUtil.equals(getRangeEndSlice(), _other.getRangeEndSlice()))
            return false;
        if (limit != _other.limit)
            return false;
        if (revision != _other.revision)
            return false;
        // Identity comparison is enough for enum constants.
        if (sortOrder != _other.sortOrder)
            return false;
        if (sortTarget != _other.sortTarget)
            return false;
        if (serializable != _other.serializable)
            return false;
        if (keysOnly != _other.keysOnly)
            return false;
        if (countOnly != _other.countOnly)
            return false;
        if (minModRevision != _other.minModRevision)
            return false;
        if (maxModRevision != _other.maxModRevision)
            return false;
        if (minCreateRevision != _other.minCreateRevision)
            return false;
        if (maxCreateRevision != _other.maxCreateRevision)
            return false;
        // The bit fields already matched, so when this side has a header, the other side has one
        // too.
        if (hasHeader() && !header.equals(_other.header))
            return false;

        return true;
    }
    /**
     * Combines the same values that equals compares, with the usual multiplier 31, so equal
     * messages get equal hashes.
     */
    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());
        _h = 31 * _h + ByteBufUtil.hashCode(getRangeEndSlice());
        _h = 31 * _h + Long.hashCode(limit);
        _h = 31 * _h + Long.hashCode(revision);
        _h = 31 * _h + (sortOrder.getValue());
        _h = 31 * _h + (sortTarget.getValue());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        _h = 31 * _h + (serializable ? 1231 : 1237);
        _h = 31 * _h + (keysOnly ? 1231 : 1237);
        _h = 31 * _h + (countOnly ? 1231 : 1237);
        _h = 31 * _h + Long.hashCode(minModRevision);
        _h = 31 * _h + Long.hashCode(maxModRevision);
        _h = 31 * _h + Long.hashCode(minCreateRevision);
        _h = 31 * _h + Long.hashCode(maxCreateRevision);
        // The header is hashed only when present, which matches equals ignoring an absent header's
        // contents.
        if (hasHeader()) {
            _h = 31 * _h + header.hashCode();
        }
        return _h;
    }

    /**
     * Returns a new array of exactly the encoded size, filled by writeTo.
     */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at the end, which would leave no writable
        // space. Resetting it to 0 lets writeTo fill the array from the start.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    /**
     * Parses a whole array. The parsed buffer wraps the caller's array, so the bytes fields read
     * from that array until materialize or clear, and the array should not be changed meanwhile.
     */
    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
