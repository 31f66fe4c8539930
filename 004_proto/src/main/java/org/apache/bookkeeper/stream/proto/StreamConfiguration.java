/*
 * Holds a stream's configuration (key type, range counts, split, rolling and retention policies,
 * storage type, TTL) and converts it to and from protobuf-style binary and JSON. Scalar and enum
 * fields count as present only when non-zero, while the three nested policy messages carry
 * explicit presence bits in _bitField0. Every mutator sets _cachedSize to -1 so that
 * getSerializedSize recomputes. writeTo relies on that size to reserve space and then writes raw
 * bytes, handing off to each nested message's writeTo in between. parseFrom and parseFromJson both
 * clear the instance first and then fill it through the same fields and setters.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * Scalars have no presence bit, so a value of 0 and an unset field encode identically as nothing;
 * only the three nested messages can be present with all-default content.
 */
public final class StreamConfiguration implements LightProtoCodec.LightProtoMessage {

    /**
     * Number 0 is the default, and writeTo, getSerializedSize and writeJsonTo skip the field
     * whenever keyType.getValue() is 0.
     */
    private RangeKeyType keyType = RangeKeyType.valueOf(0);

    private static final int _KEY_TYPE_FIELD_NUMBER = 1;

    /**
     * Protobuf tag layout: field number 1 shifted left three bits with wire type 0 (varint) gives
     * 8.
     */
    private static final int _KEY_TYPE_TAG = 8;

    /**
     * Any tag below 128 fits in one varint byte, so this and the other tag sizes are 1.
     */
    private static final int _KEY_TYPE_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_KEY_TYPE_TAG);

    public RangeKeyType getKeyType() {
        return keyType;
    }

    public StreamConfiguration setKeyType(RangeKeyType value) {
        keyType = value;

        // Invalidates the cached size; without this, writeTo would reserve and report the size of
        // the previous value.
        _cachedSize = -1;
        return this;
    }

    public StreamConfiguration clearKeyType() {
        keyType = RangeKeyType.valueOf(0);

        _cachedSize = -1;
        return this;
    }

    private int minNumRanges;

    private static final int _MIN_NUM_RANGES_FIELD_NUMBER = 2;

    private static final int _MIN_NUM_RANGES_TAG = 16;

    private static final int _MIN_NUM_RANGES_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_MIN_NUM_RANGES_TAG);

    public int getMinNumRanges() {
        return minNumRanges;
    }

    public StreamConfiguration setMinNumRanges(int value) {
        minNumRanges = value;

        _cachedSize = -1;
        return this;
    }

    public StreamConfiguration clearMinNumRanges() {
        minNumRanges = 0;

        _cachedSize = -1;
        return this;
    }

    private int initialNumRanges;

    private static final int _INITIAL_NUM_RANGES_FIELD_NUMBER = 3;

    private static final int _INITIAL_NUM_RANGES_TAG = 24;

    private static final int _INITIAL_NUM_RANGES_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_INITIAL_NUM_RANGES_TAG);

    public int getInitialNumRanges() {
        return initialNumRanges;
    }

    public StreamConfiguration setInitialNumRanges(int value) {
        initialNumRanges = value;

        _cachedSize = -1;
        return this;
    }

    public StreamConfiguration clearInitialNumRanges() {
        initialNumRanges = 0;

        _cachedSize = -1;
        return this;
    }

    private SplitPolicy splitPolicy;

    private static final int _SPLIT_POLICY_FIELD_NUMBER = 4;

    /**
     * Field 4 with wire type 2 (length-delimited): 4 << 3 | 2 = 34, so the nested bytes are
     * preceded by their length.
     */
    private static final int _SPLIT_POLICY_TAG = 34;

    private static final int _SPLIT_POLICY_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_SPLIT_POLICY_TAG);

    /**
     * Each nested message owns one bit of _bitField0; 0x8, 0x10 and 0x20 are the bits tested by
     * hasSplitPolicy, hasRollingPolicy and hasRetentionPolicy.
     */
    private static final int _SPLIT_POLICY_MASK = 0x8;

    public boolean hasSplitPolicy() {
        return (_bitField0 & _SPLIT_POLICY_MASK) != 0;
    }

    /**
     * Allocates lazily but leaves the presence bit unset, so changes made through this getter are
     * not serialized, compared or hashed until setSplitPolicy is called.
     */
    public SplitPolicy getSplitPolicy() {
        if (splitPolicy == null) {
            splitPolicy = new SplitPolicy();
        }
        return splitPolicy;
    }

    /**
     * Returns the nested instance to be filled in place and marks it present; repeated calls reuse
     * the same object.
     */
    public SplitPolicy setSplitPolicy() {
        if (splitPolicy == null) {
            splitPolicy = new SplitPolicy();
        }
        _bitField0 |= _SPLIT_POLICY_MASK;

        _cachedSize = -1;
        return splitPolicy;
    }

    /**
     * The nested instance is cleared and kept for reuse rather than dropped, and the presence bit
     * is removed.
     */
    public StreamConfiguration clearSplitPolicy() {
        if (hasSplitPolicy()) {
            splitPolicy.clear();
        }
        _bitField0 &= ~_SPLIT_POLICY_MASK;

        _cachedSize = -1;
        return this;
    }

    private SegmentRollingPolicy rollingPolicy;

    private static final int _ROLLING_POLICY_FIELD_NUMBER = 5;

    private static final int _ROLLING_POLICY_TAG = 42;

    private static final int _ROLLING_POLICY_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_ROLLING_POLICY_TAG);

    private static final int _ROLLING_POLICY_MASK = 0x10;

    public boolean hasRollingPolicy() {
        return (_bitField0 & _ROLLING_POLICY_MASK) != 0;
    }

    /**
     * Same lazy pattern as getSplitPolicy: the returned object does not count as present until
     * setRollingPolicy runs.
     */
    public SegmentRollingPolicy getRollingPolicy() {
        if (rollingPolicy == null) {
            rollingPolicy = new SegmentRollingPolicy();
        }
        return rollingPolicy;
    }

    public SegmentRollingPolicy setRollingPolicy() {
        if (rollingPolicy == null) {
            rollingPolicy = new SegmentRollingPolicy();
        }
        _bitField0 |= _ROLLING_POLICY_MASK;

        _cachedSize = -1;
        return rollingPolicy;
    }

    public StreamConfiguration clearRollingPolicy() {
        if (hasRollingPolicy()) {
            rollingPolicy.clear();
        }
        _bitField0 &= ~_ROLLING_POLICY_MASK;

        _cachedSize = -1;
        return this;
    }

    private RetentionPolicy retentionPolicy;

    private static final int _RETENTION_POLICY_FIELD_NUMBER = 6;

    private static final int _RETENTION_POLICY_TAG = 50;

    private static final int _RETENTION_POLICY_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_RETENTION_POLICY_TAG);

    private static final int _RETENTION_POLICY_MASK = 0x20;

    public boolean hasRetentionPolicy() {
        return (_bitField0 & _RETENTION_POLICY_MASK) != 0;
    }

    /**
     * Same lazy pattern as getSplitPolicy: the returned object does not count as present until
     * setRetentionPolicy runs.
     */
    public RetentionPolicy getRetentionPolicy() {
        if (retentionPolicy == null) {
            retentionPolicy = new RetentionPolicy();
        }
        return retentionPolicy;
    }

    public RetentionPolicy setRetentionPolicy() {
        if (retentionPolicy == null) {
            retentionPolicy = new RetentionPolicy();
        }
        _bitField0 |= _RETENTION_POLICY_MASK;

        _cachedSize = -1;
        return retentionPolicy;
    }

    public StreamConfiguration clearRetentionPolicy() {
        if (hasRetentionPolicy()) {
            retentionPolicy.clear();
        }
        _bitField0 &= ~_RETENTION_POLICY_MASK;

        _cachedSize = -1;
        return this;
    }

    /**
     * As with keyType, number 0 is the default and is never written.
     */
    private StorageType storageType = StorageType.valueOf(0);

    private static final int _STORAGE_TYPE_FIELD_NUMBER = 7;

    private static final int _STORAGE_TYPE_TAG = 56;

    private static final int _STORAGE_TYPE_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_STORAGE_TYPE_TAG);

    public StorageType getStorageType() {
        return storageType;
    }

    public StreamConfiguration setStorageType(StorageType value) {
        storageType = value;

        _cachedSize = -1;
        return this;
    }

    public StreamConfiguration clearStorageType() {
        storageType = StorageType.valueOf(0);

        _cachedSize = -1;
        return this;
    }

    private int ttlSeconds;

    private static final int _TTL_SECONDS_FIELD_NUMBER = 8;

    private static final int _TTL_SECONDS_TAG = 64;

    private static final int _TTL_SECONDS_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_TTL_SECONDS_TAG);

    public int getTtlSeconds() {
        return ttlSeconds;
    }

    public StreamConfiguration setTtlSeconds(int value) {
        ttlSeconds = value;

        _cachedSize = -1;
        return this;
    }

    public StreamConfiguration clearTtlSeconds() {
        ttlSeconds = 0;

        _cachedSize = -1;
        return this;
    }

    /**
     * Presence bits for the nested messages only; scalars rely on their non-zero check instead.
     */
    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 means stale; a new instance starts at 0, which matches its empty encoding because all
     * fields are default and no bit is set.
     */
    private int _cachedSize;

    /**
     * Buffer most recently passed to parseFrom; clear and materialize drop this reference.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _buf) {
        final int _startIndex = _buf.writerIndex();
        // The size is computed before any byte is written, which also fills the nested messages'
        // size caches used for their length prefixes below.
        final int _size = getSerializedSize();
        // Netty's array() throws UnsupportedOperationException when there is no accessible backing
        // array, so the buffer must either expose a memory address or be heap-backed.
        _buf.ensureWritable(_size);

        final Object _arr;
        final long _off;

        // Raw writes go either to the off-heap address or into the backing heap array
        if (_buf.hasMemoryAddress()) {
            _arr = null;
            _off = _buf.memoryAddress();
        } else {
            _arr = _buf.array();
            _off = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _buf.arrayOffset();
        }

        // _pos is an absolute address (or array offset) rather than a buffer index; subtracting
        // _off turns it back into a writer index.
        long _pos = _off + _startIndex;
        // Defaults are omitted, so an all-default message writes zero bytes and returns 0.
        if (keyType.getValue() != 0) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _KEY_TYPE_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, keyType.getValue());
        }

        if (minNumRanges != 0) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _MIN_NUM_RANGES_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, minNumRanges);
        }

        if (initialNumRanges != 0) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _INITIAL_NUM_RANGES_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, initialNumRanges);
        }

        if (hasSplitPolicy()) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _SPLIT_POLICY_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, splitPolicy.getSerializedSize());
            // Raw writes do not move the writer index, so it is synced here so that the nested
            // writeTo appends right after the length prefix.
            _buf.writerIndex((int) (_pos - _off));
            splitPolicy.writeTo(_buf);
            // Continues raw writing after the bytes the nested message appended.
            _pos = _off + _buf.writerIndex();
        }

        if (hasRollingPolicy()) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _ROLLING_POLICY_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, rollingPolicy.getSerializedSize());
            _buf.writerIndex((int) (_pos - _off));
            rollingPolicy.writeTo(_buf);
            _pos = _off + _buf.writerIndex();
        }

        if (hasRetentionPolicy()) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _RETENTION_POLICY_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, retentionPolicy.getSerializedSize());
            _buf.writerIndex((int) (_pos - _off));
            retentionPolicy.writeTo(_buf);
            _pos = _off + _buf.writerIndex();
        }

        if (storageType.getValue() != 0) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _STORAGE_TYPE_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, storageType.getValue());
        }

        if (ttlSeconds != 0) {
            _pos = LightProtoCodec.writeRawByte(_arr, _pos, _TTL_SECONDS_TAG);
            _pos = LightProtoCodec.writeRawVarInt(_arr, _pos, ttlSeconds);
        }

        // Sets the final index from the precomputed size rather than from _pos, so the size and
        // the written bytes must agree.
        _buf.writerIndex(_startIndex + _size);
        return _size;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the cache as stale. Every setter and clear method resets it.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        // Example: minNumRanges 300 and nothing else gives 1 tag byte plus 2 varint bytes (300
        // needs 9 bits at 7 per byte), so 3.
        int _size = 0;
        if (keyType.getValue() != 0) {
            _size += _KEY_TYPE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(keyType.getValue());
        }

        if (minNumRanges != 0) {
            _size += _MIN_NUM_RANGES_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(minNumRanges);
        }

        if (initialNumRanges != 0) {
            _size += _INITIAL_NUM_RANGES_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(initialNumRanges);
        }

        if (hasSplitPolicy()) {
            // Length-delimited cost is tag + varint(length) + length; a split policy of 3 bytes
            // adds 1 + 1 + 3 = 5.
            _size += LightProtoCodec.computeVarIntSize(_SPLIT_POLICY_TAG);
            int _MsgsizeSplitPolicy = splitPolicy.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(_MsgsizeSplitPolicy) + _MsgsizeSplitPolicy;
        }

        if (hasRollingPolicy()) {
            _size += LightProtoCodec.computeVarIntSize(_ROLLING_POLICY_TAG);
            int _MsgsizeRollingPolicy = rollingPolicy.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(_MsgsizeRollingPolicy) + _MsgsizeRollingPolicy;
        }

        if (hasRetentionPolicy()) {
            _size += LightProtoCodec.computeVarIntSize(_RETENTION_POLICY_TAG);
            int _MsgsizeRetentionPolicy = retentionPolicy.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(_MsgsizeRetentionPolicy) + _MsgsizeRetentionPolicy;
        }

        if (storageType.getValue() != 0) {
            _size += _STORAGE_TYPE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(storageType.getValue());
        }

        if (ttlSeconds != 0) {
            _size += _TTL_SECONDS_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(ttlSeconds);
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _buf) {
        int _startIndex = _buf.writerIndex();
        _buf.writeByte('{');
        // Only fields that are actually emitted flip this, so commas appear between fields and
        // never before the first.
        boolean _isFirst = true;
        // Same omission rule as the binary form: default scalars and enums are left out of the
        // JSON.
        if (keyType.getValue() != 0) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "keyType");
            _buf.writeByte('"');
            // Enums are emitted by constant name in quotes. _parseJsonObject reads them back with
            // LightProtoCodec.enumValueOf.
            LightProtoCodec.writeJsonAscii(_buf, keyType.name());
            _buf.writeByte('"');
        }

        if (minNumRanges != 0) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "minNumRanges");
            LightProtoCodec.writeJsonAscii(_buf, Integer.toString(minNumRanges));
        }

        if (initialNumRanges != 0) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "initialNumRanges");
            LightProtoCodec.writeJsonAscii(_buf, Integer.toString(initialNumRanges));
        }

        if (hasSplitPolicy()) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "splitPolicy");
            // The nested object is written inline by the child, so its own braces follow the field
            // name directly.
            splitPolicy.writeJsonTo(_buf);
        }

        if (hasRollingPolicy()) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "rollingPolicy");
            rollingPolicy.writeJsonTo(_buf);
        }

        if (hasRetentionPolicy()) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "retentionPolicy");
            retentionPolicy.writeJsonTo(_buf);
        }

        if (storageType.getValue() != 0) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "storageType");
            _buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(_buf, storageType.name());
            _buf.writeByte('"');
        }

        if (ttlSeconds != 0) {
            if (!_isFirst) {
                _buf.writeByte(',');
            }
            _isFirst = false;
            LightProtoCodec.writeJsonFieldName(_buf, "ttlSeconds");
            LightProtoCodec.writeJsonAscii(_buf, Integer.toString(ttlSeconds));
        }

        _buf.writeByte('}');
        // Returns the bytes appended by this call, not the buffer's total size.
        return _buf.writerIndex() - _startIndex;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buf, int _size) {
        // Clearing first means fields absent from the input end up at their defaults instead of
        // keeping older values.
        clear();
        // _size bounds this message within the buffer; nested parsing stops at its own length, so
        // reading resumes at the next sibling tag.
        int _endIndex = _buf.readerIndex() + _size;

        while (_buf.readerIndex() < _endIndex) {
            int _tag = LightProtoCodec.readVarInt(_buf);
            switch(_tag) {
            case _KEY_TYPE_TAG:
                RangeKeyType _keyType = RangeKeyType.valueOf(LightProtoCodec.readVarInt(_buf));
                // A null from valueOf leaves the field at the default that clear() set.
                if (_keyType != null) {
                    keyType = _keyType;
                }
                continue;

            case _MIN_NUM_RANGES_TAG:
                // A repeated scalar tag simply overwrites, so the last occurrence wins.
                minNumRanges = LightProtoCodec.readVarInt(_buf);
                continue;

            case _INITIAL_NUM_RANGES_TAG:
                initialNumRanges = LightProtoCodec.readVarInt(_buf);
                continue;

            case _SPLIT_POLICY_TAG:
                // setSplitPolicy below sets the same bit; either one alone is enough to mark
                // presence.
                _bitField0 |= _SPLIT_POLICY_MASK;
                int splitPolicySize = LightProtoCodec.readVarInt(_buf);
                // The nested parse reads exactly splitPolicySize bytes, as given by the length
                // prefix just read.
                setSplitPolicy().parseFrom(_buf, splitPolicySize);
                continue;

            case _ROLLING_POLICY_TAG:
                _bitField0 |= _ROLLING_POLICY_MASK;
                int rollingPolicySize = LightProtoCodec.readVarInt(_buf);
                setRollingPolicy().parseFrom(_buf, rollingPolicySize);
                continue;

            case _RETENTION_POLICY_TAG:
                _bitField0 |= _RETENTION_POLICY_MASK;
                int retentionPolicySize = LightProtoCodec.readVarInt(_buf);
                setRetentionPolicy().parseFrom(_buf, retentionPolicySize);
                continue;

            case _STORAGE_TYPE_TAG:
                StorageType _storageType = StorageType.valueOf(LightProtoCodec.readVarInt(_buf));
                if (_storageType != null) {
                    storageType = _storageType;
                }
                continue;

            case _TTL_SECONDS_TAG:
                ttlSeconds = LightProtoCodec.readVarInt(_buf);
                continue;

            // Unknown tags are skipped but not kept, so re-serializing produces fewer bytes than
            // were read.
            default:
                LightProtoCodec.skipUnknownField(_tag, _buf);
            }
        }

        // Keeps a reference to the source buffer until materialize or clear releases it.
        _parsedBuffer = _buf;
    }

    public StreamConfiguration clear() {
        keyType = RangeKeyType.valueOf(0);

        minNumRanges = 0;

        initialNumRanges = 0;

        // These presence checks must run before _bitField0 is zeroed below, otherwise the nested
        // instances would keep stale content.
        if (hasSplitPolicy()) {
            splitPolicy.clear();
        }

        if (hasRollingPolicy()) {
            rollingPolicy.clear();
        }

        if (hasRetentionPolicy()) {
            retentionPolicy.clear();
        }

        storageType = StorageType.valueOf(0);

        ttlSeconds = 0;

        _parsedBuffer = null;
        _cachedSize = -1;
        // Resetting the bits last also drops presence for every nested message, whose instances
        // stay allocated for reuse.
        _bitField0 = 0;
        return this;
    }

    public StreamConfiguration copyFrom(StreamConfiguration other) {
        // Scalars are always overwritten; nested messages are copied only when present in other,
        // and a nested message present here but absent in other keeps its presence and content.
        _cachedSize = -1;
        setKeyType(other.keyType);
        setMinNumRanges(other.minNumRanges);
        setInitialNumRanges(other.initialNumRanges);
        if (other.hasSplitPolicy()) {
            setSplitPolicy().copyFrom(other.splitPolicy);
        }
        if (other.hasRollingPolicy()) {
            setRollingPolicy().copyFrom(other.rollingPolicy);
        }
        if (other.hasRetentionPolicy()) {
            setRetentionPolicy().copyFrom(other.retentionPolicy);
        }
        setStorageType(other.storageType);
        setTtlSeconds(other.ttlSeconds);
        return this;
    }

    @Override
    public void parseFromJson(byte[] _buf) {
        // Wraps the array without copying it; the JSON reader then consumes it from index 0.
        parseFromJson(Unpooled.wrappedBuffer((_buf)));
    }

    @Override
    public void parseFromJson(ByteBuf _buf) {
        clear();
        // Every JSON entry point clears first, so keys missing from the input leave their fields
        // at default.
        _parseJsonObject(new LightProtoCodec.JsonReader(_buf));
    }

    public void parseFromJson(String json) {
        // Encodes the text as UTF-8 bytes before parsing.
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _reader) {
        _reader.expect((byte) '{');
        // An empty object returns immediately, before any field name is read.
        if (_reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _reader.readString();
            _reader.expect((byte) ':');
            switch(_fieldName) {
            case "keyType":
                // Enum values are matched by constant name; a null result keeps the default from
                // clear().
                RangeKeyType _keyType =
                        LightProtoCodec.enumValueOf(RangeKeyType.class, _reader.readString());
                if (_keyType != null) {
                    setKeyType(_keyType);
                }
                break;

            case "minNumRanges":
                setMinNumRanges(_reader.readInt());
                break;

            case "initialNumRanges":
                setInitialNumRanges(_reader.readInt());
                break;

            case "splitPolicy":
                // The child parses from the same underlying buffer, so this loop resumes wherever
                // that parse leaves the read position.
                setSplitPolicy().parseFromJson(_reader.buf());
                break;

            case "rollingPolicy":
                setRollingPolicy().parseFromJson(_reader.buf());
                break;

            case "retentionPolicy":
                setRetentionPolicy().parseFromJson(_reader.buf());
                break;

            case "storageType":
                StorageType _storageType =
                        LightProtoCodec.enumValueOf(StorageType.class, _reader.readString());
                if (_storageType != null) {
                    setStorageType(_storageType);
                }
                break;

            case "ttlSeconds":
                setTtlSeconds(_reader.readInt());
                break;

            default:
                // Unknown keys are skipped, so extra JSON fields do not cause a failure.
                _reader.skipValue();
            }
        } while (_reader.tryConsume((byte) ','));
        // Fields must be separated by commas, and the object must close with '}' once no comma
        // follows.
        _reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Recurses only into present nested messages, and then drops this message's own reference
        // to the parsed buffer.
        if (hasSplitPolicy()) {
            splitPolicy.materialize();
        }

        if (hasRollingPolicy()) {
            rollingPolicy.materialize();
        }

        if (hasRetentionPolicy()) {
            retentionPolicy.materialize();
        }

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _obj) {
        if (this == _obj) {
            return true;
        }
        if (!(_obj instanceof StreamConfiguration)) {
            return false;
        }
        StreamConfiguration _other = (StreamConfiguration) _obj;
        // Compares presence first, so an object whose nested message is present but empty is never
        // equal to one where it is absent.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (keyType != _other.keyType) {
            return false;
        }
        if (minNumRanges != _other.minNumRanges) {
            return false;
        }
        if (initialNumRanges != _other.initialNumRanges) {
            return false;
        }
        // Nested messages are compared only when present, since absent ones may hold leftover
        // instances from get or clear.
        if (hasSplitPolicy() && !splitPolicy.equals(_other.splitPolicy)) {
            return false;
        }
        if (hasRollingPolicy() && !rollingPolicy.equals(_other.rollingPolicy)) {
            return false;
        }
        if (hasRetentionPolicy() && !retentionPolicy.equals(_other.retentionPolicy)) {
            return false;
        }
        if (storageType != _other.storageType) {
            return false;
        }
        if (ttlSeconds != _other.ttlSeconds) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _hash = 0;
        // Mixes in the same presence bits and fields that equals compares, with the usual 31
        // multiplier, so equal objects hash alike.
        _hash = 31 * _hash + _bitField0;
        _hash = 31 * _hash + keyType.getValue();
        _hash = 31 * _hash + minNumRanges;
        _hash = 31 * _hash + initialNumRanges;
        // Absent nested messages are skipped here for the same reason they are skipped in equals.
        if (hasSplitPolicy()) {
            _hash = 31 * _hash + splitPolicy.hashCode();
        }
        if (hasRollingPolicy()) {
            _hash = 31 * _hash + rollingPolicy.hashCode();
        }
        if (hasRetentionPolicy()) {
            _hash = 31 * _hash + retentionPolicy.hashCode();
        }
        _hash = 31 * _hash + storageType.getValue();
        _hash = 31 * _hash + ttlSeconds;
        return _hash;
    }

    public byte[] toByteArray() {
        final byte[] _buf = new byte[getSerializedSize()];
        // Unpooled.wrappedBuffer sets the writer index to the array length; resetting it to 0 lets
        // writeTo fill the array from the start.
        ByteBuf _writeBuf = Unpooled.wrappedBuffer((_buf)).writerIndex(0);
        writeTo(_writeBuf);
        return _buf;
    }

    @Override
    public void parseFrom(byte[] _buf) {
        ByteBuf _wrappedBuf = Unpooled.wrappedBuffer((_buf));
        // Parses the whole array as a single message, using every readable byte as the length.
        parseFrom(_wrappedBuf, _wrappedBuf.readableBytes());
    }
}
