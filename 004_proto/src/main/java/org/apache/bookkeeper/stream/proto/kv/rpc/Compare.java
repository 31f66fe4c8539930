/*
 * Holds one comparison as a protobuf-wire message: a result operator, a target kind, a key, and at
 * most one of four operands (version, createRevision, modRevision, value), which form a union
 * tracked by _targetUnionCase. Binary encoding calls getSerializedSize, which caches its result,
 * and then writeTo, which writes raw bytes through LightProtoCodec. Binary decoding with parseFrom
 * does not copy bytes fields: it records their offset and length inside the parsed buffer and
 * keeps a reference to that buffer. materialize copies those regions out so the message stops
 * depending on it. The JSON writer and reader mirror the binary form, and every setter and clear
 * resets the cached size.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class Compare implements LightProtoCodec.LightProtoMessage {

    /**
     * Maps wire numbers 0 to 3 onto constants; the numeric valueOf returns null for any other
     * number, and the parsers use that null to keep the current value.
     */
    public enum CompareResult {
        EQUAL(0),
        GREATER(1),
        LESS(2),
        NOT_EQUAL(3),
        ;

        private final int value;

        CompareResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        public static final int EQUAL_VALUE = 0;
        public static final int GREATER_VALUE = 1;
        public static final int LESS_VALUE = 2;
        public static final int NOT_EQUAL_VALUE = 3;

        /**
         * Overloads the built-in valueOf(String) with a lookup by wire number, for example 2 gives
         * LESS and 7 gives null.
         */
        public static CompareResult valueOf(int n) {
            switch (n) {
                case EQUAL_VALUE: return EQUAL;
                case GREATER_VALUE: return GREATER;
                case LESS_VALUE: return LESS;
                case NOT_EQUAL_VALUE: return NOT_EQUAL;
                default: return null;
            }
        }
    }
    /**
     * Same scheme as CompareResult: wire numbers 0 to 3, and the numeric valueOf returns null for
     * anything else.
     */
    public enum CompareTarget {
        VERSION(0),
        CREATE(1),
        MOD(2),
        VALUE(3),
        ;

        private final int value;

        CompareTarget(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        public static final int VERSION_VALUE = 0;
        public static final int CREATE_VALUE = 1;
        public static final int MOD_VALUE = 2;
        public static final int VALUE_VALUE = 3;

        public static CompareTarget valueOf(int n) {
            switch (n) {
                case VERSION_VALUE: return VERSION;
                case CREATE_VALUE: return CREATE;
                case MOD_VALUE: return MOD;
                case VALUE_VALUE: return VALUE;
                default: return null;
            }
        }
    }

    public Compare() {
    }
    // CompareResult result = 1;
    private CompareResult result = CompareResult.valueOf(0);
    private static final int _RESULT_FIELD_NUMBER = 1;
    /**
     * 8 is field 1 shifted left by three bits with wire type 0 (varint), which fits in one byte,
     * so _RESULT_TAG_SIZE is 1.
     */
    private static final int _RESULT_TAG = 8;
    private static final int _RESULT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RESULT_TAG);
    public CompareResult getResult() {
        return result;
    }
    public Compare setResult(CompareResult result) {
        this.result = result;
        _cachedSize = -1;
        return this;
    }
    public Compare clearResult() {
        result = CompareResult.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    // CompareTarget target = 2;
    private CompareTarget target = CompareTarget.valueOf(0);
    private static final int _TARGET_FIELD_NUMBER = 2;
    /**
     * 16 is field 2 shifted left by three bits with wire type 0, one byte.
     */
    private static final int _TARGET_TAG = 16;
    private static final int _TARGET_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TARGET_TAG);
    public CompareTarget getTarget() {
        return target;
    }
    public Compare setTarget(CompareTarget target) {
        this.target = target;
        _cachedSize = -1;
        return this;
    }
    public Compare clearTarget() {
        target = CompareTarget.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    // bytes key = 3;
    private ByteBuf key = null;
    /**
     * A value of 0 or more means the key bytes live in _parsedBuffer at this offset and key is
     * null; -1 means they come from key or are unset.
     */
    private int _keyIdx = -1;
    /**
     * -1 means unset and 0 means set but empty; only a length above 0 is encoded.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 3;
    /**
     * 26 is field 3 shifted left by three bits with wire type 2 (length-delimited), so a length
     * varint follows the tag.
     */
    private static final int _KEY_TAG = 26;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);
    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }
    /**
     * Copies into a fresh array, so the caller can keep it after the parsed buffer changes; an
     * unset key gives an empty array.
     */
    public byte[] getKey() {
        if (_keyLen < 0) {
            return new byte[0];
        }

        ByteBuf slice = getKeySlice();
        byte[] res = new byte[slice.readableBytes()];
        slice.getBytes(0, res);
        return res;
    }
    /**
     * Returns a view without copying: for a parsed message it reads through to _parsedBuffer, and
     * for a set key it starts at key's reader index with the length captured at set time.
     */
    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }

        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        } else {
            return key.slice(key.readerIndex(), _keyLen);
        }
    }
    /**
     * Netty's wrappedBuffer wraps the array without copying, so later changes to the array show
     * through.
     */
    public Compare setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }
    /**
     * Keeps a reference and captures readableBytes now; setting _keyIdx to -1 sends readers to key
     * instead of _parsedBuffer.
     */
    public Compare setKey(ByteBuf key) {
        this.key = key;
        _keyIdx = -1;
        _keyLen = key.readableBytes();
        _cachedSize = -1;
        return this;
    }
    public Compare clearKey() {
        this.key = null;
        _keyIdx = -1;
        _keyLen = -1;
        _cachedSize = -1;
        return this;
    }

    // int64 version = 4;
    private long version;
    private static final int _VERSION_FIELD_NUMBER = 4;
    private static final int _VERSION_TAG = 32;
    private static final int _VERSION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_VERSION_TAG);
    /**
     * version is a union member and counts as present only while it is the active case (4).
     */
    public boolean hasVersion() {
        return _targetUnionCase == _VERSION_FIELD_NUMBER;
    }
    public long getVersion() {
        return version;
    }
    /**
     * Setting any union member makes it the active case; the previously active member's field
     * keeps its value but stops being reported or encoded, e.g. setVersion(5) then
     * setModRevision(9) leaves getVersion() at 5 while hasVersion() is false.
     */
    public Compare setVersion(long version) {
        this.version = version;
        _targetUnionCase = _VERSION_FIELD_NUMBER;
        _cachedSize = -1;
        return this;
    }
    /**
     * Has effect only when version is the active member; otherwise it changes nothing, so another
     * active member survives.
     */
    public Compare clearVersion() {
        if (_targetUnionCase == _VERSION_FIELD_NUMBER) {
            _targetUnionCase = 0;
            this.version = 0L;
            _cachedSize = -1;
        }
        return this;
    }

    // int64 createRevision = 5;
    private long createRevision;
    private static final int _CREATE_REVISION_FIELD_NUMBER = 5;
    /**
     * 40 is field 5 shifted left by three bits with wire type 0.
     */
    private static final int _CREATE_REVISION_TAG = 40;
    private static final int _CREATE_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CREATE_REVISION_TAG);
    public boolean hasCreateRevision() {
        return _targetUnionCase == _CREATE_REVISION_FIELD_NUMBER;
    }
    public long getCreateRevision() {
        return createRevision;
    }
    public Compare setCreateRevision(long createRevision) {
        this.createRevision = createRevision;
        _targetUnionCase = _CREATE_REVISION_FIELD_NUMBER;
        _cachedSize = -1;
        return this;
    }
    /**
     * Like clearVersion, this is a no-op unless createRevision is the active member.
     */
    public Compare clearCreateRevision() {
        if (_targetUnionCase == _CREATE_REVISION_FIELD_NUMBER) {
            _targetUnionCase = 0;
            this.createRevision = 0L;
            _cachedSize = -1;
        }
        return this;
    }

    // int64 modRevision = 6;
    private long modRevision;
    private static final int _MOD_REVISION_FIELD_NUMBER = 6;
    private static final int _MOD_REVISION_TAG = 48;
    private static final int _MOD_REVISION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MOD_REVISION_TAG);
    public boolean hasModRevision() {
        return _targetUnionCase == _MOD_REVISION_FIELD_NUMBER;
    }
    public long getModRevision() {
        return modRevision;
    }
    public Compare setModRevision(long modRevision) {
        this.modRevision = modRevision;
        _targetUnionCase = _MOD_REVISION_FIELD_NUMBER;
        _cachedSize = -1;
        return this;
    }
    /**
     * This is a no-op unless modRevision is the active member.
     */
    public Compare clearModRevision() {
        if (_targetUnionCase == _MOD_REVISION_FIELD_NUMBER) {
            _targetUnionCase = 0;
            this.modRevision = 0L;
            _cachedSize = -1;
        }
        return this;
    }

    // bytes value = 7;
    private ByteBuf value = null;
    private int _valueIdx = -1;
    private int _valueLen = -1;
    private static final int _VALUE_FIELD_NUMBER = 7;
    /**
     * 58 is field 7 shifted left by three bits with wire type 2, length-delimited like the key.
     */
    private static final int _VALUE_TAG = 58;
    private static final int _VALUE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_VALUE_TAG);
    public boolean hasValue() {
        return _targetUnionCase == _VALUE_FIELD_NUMBER;
    }
    public int getValueSize() {
        if (_valueLen < 0) {
            return 0;
        }
        return _valueLen;
    }
    public byte[] getValue() {
        if (_valueLen < 0) {
            return new byte[0];
        }

        ByteBuf slice = getValueSlice();
        byte[] res = new byte[slice.readableBytes()];
        slice.getBytes(0, res);
        return res;
    }
    public ByteBuf getValueSlice() {
        if (_valueLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }

        if (value == null) {
            return _parsedBuffer.slice(_valueIdx, _valueLen);
        } else {
            return value.slice(value.readerIndex(), _valueLen);
        }
    }
    public Compare setValue(byte[] value) {
        setValue(Unpooled.wrappedBuffer(value));
        return this;
    }
    /**
     * Unlike setKey, this also switches the union to value, since value is one of the four union
     * members.
     */
    public Compare setValue(ByteBuf value) {
        this.value = value;
        _targetUnionCase = _VALUE_FIELD_NUMBER;
        _valueIdx = -1;
        _valueLen = value.readableBytes();
        _cachedSize = -1;
        return this;
    }
    /**
     * Resets value's offset and length together with the case, so getValueSlice reports empty
     * afterwards.
     */
    public Compare clearValue() {
        if (_targetUnionCase == _VALUE_FIELD_NUMBER) {
            _targetUnionCase = 0;
            this.value = null;
            _valueIdx = -1;
            _valueLen = -1;
            _cachedSize = -1;
        }
        return this;
    }

    /**
     * Only clear assigns this, always to 0, and the required-field mask is 0, yet equals and
     * hashCode still include it.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * Holds the field number of the active union member, from 4 to 7, or 0 when none is set.
     */
    private int _targetUnionCase = 0;

    /**
     * Each constant carries the field number it stands for, so getValue matches _targetUnionCase
     * directly.
     */
    public enum TargetUnionCase {
        VERSION(4),
        CREATE_REVISION(5),
        MOD_REVISION(6),
        VALUE(7),
        NOT_SET(0);

        private final int value;

        TargetUnionCase(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Any number without a matching member, including 0, yields NOT_SET.
     */
    public TargetUnionCase getTargetUnionCase() {
        switch (_targetUnionCase) {
            case _VERSION_FIELD_NUMBER:
                return TargetUnionCase.VERSION;
            case _CREATE_REVISION_FIELD_NUMBER:
                return TargetUnionCase.CREATE_REVISION;
            case _MOD_REVISION_FIELD_NUMBER:
                return TargetUnionCase.MOD_REVISION;
            case _VALUE_FIELD_NUMBER:
                return TargetUnionCase.VALUE;
            default:
                return TargetUnionCase.NOT_SET;
        }
    }

    /**
     * Unlike the per-member clears, this resets all four members and the case whatever is
     * currently active.
     */
    public Compare clearTargetUnion() {
        this.version = 0L;
        this.createRevision = 0L;
        this.modRevision = 0L;
        this.value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _targetUnionCase = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * -1 marks the size as stale; getSerializedSize fills it in, and each mutator resets it.
     */
    private int _cachedSize;
    /**
     * The buffer last given to parseFrom; _keyIdx and _valueIdx are absolute indices into it.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        // Computing the size first both fills the cache and lets ensureWritable reserve the whole
        // message before any raw write.
        int _writeIdx = buf.writerIndex();
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);
        // Raw writes go either to native memory or to the backing heap array
        final Object _base;
        final long _baseOffset;
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        // _addr is an absolute position, either a native address or an offset into the heap array,
        // and each raw write returns the advanced position.
        long _addr = _baseOffset + _writeIdx;
        // CompareResult result = 1;
        if (result.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RESULT_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, result.getValue());
        }
        // CompareTarget target = 2;
        if (target.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _TARGET_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, target.getValue());
        }
        // bytes key = 3;
        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            // The payload copy goes through the ByteBuf API, which moves writerIndex rather than
            // _addr, so the index is synced to _addr first and _addr is rebuilt from it
            // afterwards.
            buf.writerIndex((int) (_addr - _baseOffset));
            // _keyIdx -1 means a caller-set key; otherwise the bytes are copied straight from the
            // parsed buffer.
            if (_keyIdx == -1) {
                buf.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, buf, _keyLen);
            }
            _addr = _baseOffset + buf.writerIndex();
        }
        // int64 version = 4;
        if (hasVersion()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _VERSION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, version);
        }
        // int64 createRevision = 5;
        if (hasCreateRevision()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CREATE_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, createRevision);
        }
        // int64 modRevision = 6;
        if (hasModRevision()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _MOD_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, modRevision);
        }
        // bytes value = 7;
        if (hasValue()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _VALUE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _valueLen);
            buf.writerIndex((int) (_addr - _baseOffset));
            if (_valueIdx == -1) {
                buf.writeBytes(value, value.readerIndex(), _valueLen);
            } else {
                _parsedBuffer.getBytes(_valueIdx, buf, _valueLen);
            }
            _addr = _baseOffset + buf.writerIndex();
        }
        // Sets the end from the precomputed size rather than from _addr, so it relies on the
        // writes above matching that size.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    @Override
    public int getSerializedSize() {
        // The cached value stays valid until a setter, clear or parse resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // CompareResult result = 1;
        if (result.getValue() != 0) {
            _size += _RESULT_TAG_SIZE;
            // Enum numbers are at most 3, so each adds one byte after its one-byte tag.
            _size += LightProtoCodec.computeVarIntSize(result.getValue());
        }
        // CompareTarget target = 2;
        if (target.getValue() != 0) {
            _size += _TARGET_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(target.getValue());
        }
        // bytes key = 3;
        if (_keyLen  > 0) {
            _size += _KEY_TAG_SIZE;
            // For a three-byte key: one tag byte plus one length byte plus three payload bytes
            // gives 5.
            _size += LightProtoCodec.computeVarIntSize(_keyLen) + _keyLen;
        }
        // int64 version = 4;
        if (hasVersion()) {
            _size += _VERSION_TAG_SIZE;
            // int64 uses a 64-bit varint, so version 300 takes 2 bytes plus the tag for 3 in all,
            // while any negative value takes 10 bytes.
            _size += LightProtoCodec.computeVarInt64Size(version);
        }
        // int64 createRevision = 5;
        if (hasCreateRevision()) {
            _size += _CREATE_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(createRevision);
        }
        // int64 modRevision = 6;
        if (hasModRevision()) {
            _size += _MOD_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(modRevision);
        }
        // bytes value = 7;
        if (hasValue()) {
            _size += _VALUE_TAG_SIZE;
            // For a 200-byte value: one tag byte, two bytes for the length varint (200 exceeds
            // 127), plus 200 gives 203.
            _size += LightProtoCodec.computeVarIntSize(_valueLen) + _valueLen;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        // Builds one JSON object and returns the number of bytes it appended; _first decides
        // whether a comma goes before each field.
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');

        boolean _first = true;
        // CompareResult result = 1;
        if (result.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "result");
            buf.writeByte('"');
            // Enums are written by constant name, for example "result":"GREATER", and are omitted
            // when they hold number 0.
            LightProtoCodec.writeJsonAscii(buf, result.name());
            buf.writeByte('"');
        }
        // CompareTarget target = 2;
        if (target.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "target");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, target.name());
            buf.writeByte('"');
        }
        // bytes key = 3;
        if (_keyLen > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "key");
            // Bytes are base64-encoded from whichever source holds them, the caller's buffer or
            // the parsed region.
            if (_keyIdx == -1) {
                LightProtoCodec.writeJsonBase64(buf, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(buf, _parsedBuffer, _keyIdx, _keyLen);
            }
        }
        // int64 version = 4;
        if (hasVersion()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "version");
            buf.writeByte('"');
            // int64 values are quoted as strings, following the proto3 JSON mapping, so version 42
            // becomes "version":"42".
            LightProtoCodec.writeJsonAscii(buf, Long.toString(version));
            buf.writeByte('"');
        }
        // int64 createRevision = 5;
        if (hasCreateRevision()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "createRevision");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(createRevision));
            buf.writeByte('"');
        }
        // int64 modRevision = 6;
        if (hasModRevision()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "modRevision");
            buf.writeByte('"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(modRevision));
            buf.writeByte('"');
        }
        // bytes value = 7;
        if (hasValue()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "value");
            if (_valueIdx == -1) {
                LightProtoCodec.writeJsonBase64(buf, value, value.readerIndex(), _valueLen);
            } else {
                LightProtoCodec.writeJsonBase64(buf, _parsedBuffer, _valueIdx, _valueLen);
            }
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

        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                // CompareResult result = 1
                case _RESULT_TAG:
                    // An unknown enum number is dropped, leaving the value that clear() set.
                    final CompareResult _result = CompareResult.valueOf(LightProtoCodec.readVarInt(_buffer));
                    if (null != _result) {
                        this.result = _result;
                    }
                    break;
                // CompareTarget target = 2
                case _TARGET_TAG:
                    final CompareTarget _target = CompareTarget.valueOf(LightProtoCodec.readVarInt(_buffer));
                    if (null != _target) {
                        this.target = _target;
                    }
                    break;
                // bytes key = 3
                case _KEY_TAG:
                    // The bytes are not copied: only their length and absolute offset are kept,
                    // and the reader skips past them.
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                // int64 version = 4
                case _VERSION_TAG:
                    // When several union members appear, each overwrites the case, so the last one
                    // in the input wins.
                    _targetUnionCase = _VERSION_FIELD_NUMBER;
                    this.version = LightProtoCodec.readVarInt64(_buffer);
                    break;
                // int64 createRevision = 5
                case _CREATE_REVISION_TAG:
                    _targetUnionCase = _CREATE_REVISION_FIELD_NUMBER;
                    this.createRevision = LightProtoCodec.readVarInt64(_buffer);
                    break;
                // int64 modRevision = 6
                case _MOD_REVISION_TAG:
                    _targetUnionCase = _MOD_REVISION_FIELD_NUMBER;
                    this.modRevision = LightProtoCodec.readVarInt64(_buffer);
                    break;
                // bytes value = 7
                case _VALUE_TAG:
                    _targetUnionCase = _VALUE_FIELD_NUMBER;
                    _valueLen = LightProtoCodec.readVarInt(_buffer);
                    _valueIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_valueLen);
                    break;
                default:
                    // Unknown tags are skipped according to their wire type, so unrecognised
                    // fields do not stop the parse.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
            }
        }
        // Kept so the recorded key and value offsets can be read later through the slice and
        // getter methods.
        this._parsedBuffer = _buffer;
    }
    /**
     * Also drops the reference to the previously parsed buffer, so no slice of it can be reached
     * through this message afterwards.
     */
    public Compare clear() {
        this.result = CompareResult.valueOf(0);
        this.target = CompareTarget.valueOf(0);
        this.key = null;
        _keyIdx = -1;
        _keyLen = -1;
        this.version = 0L;
        this.createRevision = 0L;
        this.modRevision = 0L;
        this.value = null;
        _valueIdx = -1;
        _valueLen = -1;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        this._targetUnionCase = 0;
        return this;
    }
    /**
     * Key and value are copied through getKey and getValue, which return fresh arrays, so this
     * message never shares the other's parsed buffer. An unset key in the other arrives here as an
     * empty key with length 0, which is still not encoded.
     */
    public Compare copyFrom(Compare _other) {
        _cachedSize = -1;
        setResult(_other.result);
        setTarget(_other.target);
        setKey(_other.getKey());
        if (_other.hasVersion()) {
            setVersion(_other.version);
        }
        if (_other.hasCreateRevision()) {
            setCreateRevision(_other.createRevision);
        }
        if (_other.hasModRevision()) {
            setModRevision(_other.modRevision);
        }
        if (_other.hasValue()) {
            setValue(_other.getValue());
        }
        return this;
    }
    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }
    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        final LightProtoCodec.JsonReader reader = new LightProtoCodec.JsonReader(buf);
        _parseJsonObject(reader);
    }
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Reads one JSON object: it handles an empty object early, then loops over name-value pairs
     * separated by commas, and finally requires the closing brace.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
                // CompareResult result = 1
                case "result": {
                    // An unrecognised enum name yields null and is ignored, leaving the default.
                    final CompareResult _v =
                            LightProtoCodec.enumValueOf(CompareResult.class, reader.readString());
                    if (null != _v) {
                        setResult(_v);
                    }
                    break;
                }
                // CompareTarget target = 2
                case "target": {
                    final CompareTarget _v =
                            LightProtoCodec.enumValueOf(CompareTarget.class, reader.readString());
                    if (null != _v) {
                        setTarget(_v);
                    }
                    break;
                }
                // bytes key = 3
                case "key":
                    // Going through the setters keeps the union case and cached size consistent,
                    // and the last union member named in the JSON wins.
                    this.setKey(reader.readBase64Bytes());
                    break;
                // int64 version = 4
                case "version":
                    this.setVersion(reader.readLong());
                    break;
                // int64 createRevision = 5
                case "createRevision":
                    this.setCreateRevision(reader.readLong());
                    break;
                // int64 modRevision = 6
                case "modRevision":
                    this.setModRevision(reader.readLong());
                    break;
                // bytes value = 7
                case "value":
                    this.setValue(reader.readBase64Bytes());
                    break;
                default:
                    // Unknown names have their value skipped whatever its type, so parsing
                    // continues with the next pair.
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }
    @Override
    public void materialize() {
        if (_keyIdx >= 0) {
            final byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            this.key = Unpooled.wrappedBuffer(_tmp);
            _keyIdx = -1;
        }
        if (_valueIdx >= 0) {
            final byte[] _tmp = new byte[_valueLen];
            _parsedBuffer.getBytes(_valueIdx, _tmp);
            this.value = Unpooled.wrappedBuffer(_tmp);
            _valueIdx = -1;
        }
        _parsedBuffer = null;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Compare)) {
            return false;
        }
        final Compare _other = (Compare) obj;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (_targetUnionCase != _other._targetUnionCase) {
            return false;
        }
        if (result != _other.result) {
            return false;
        }
        if (target != _other.target) {
            return false;
        }
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }
        if (_targetUnionCase == _VERSION_FIELD_NUMBER && version != _other.version) {
            return false;
        }
        if (_targetUnionCase == _CREATE_REVISION_FIELD_NUMBER && createRevision != _other.createRevision) {
            return false;
        }
        if (_targetUnionCase == _MOD_REVISION_FIELD_NUMBER && modRevision != _other.modRevision) {
            return false;
        }
        if (_targetUnionCase == _VALUE_FIELD_NUMBER && !ByteBufUtil.equals(getValueSlice(), _other.getValueSlice())) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + _targetUnionCase;
        hash = 31 * hash + result.getValue();
        hash = 31 * hash + target.getValue();
        hash = 31 * hash + ByteBufUtil.hashCode(getKeySlice());
        if (_targetUnionCase == _VERSION_FIELD_NUMBER) {
            hash = 31 * hash + Long.hashCode(version);
        }
        if (_targetUnionCase == _CREATE_REVISION_FIELD_NUMBER) {
            hash = 31 * hash + Long.hashCode(createRevision);
        }
        if (_targetUnionCase == _MOD_REVISION_FIELD_NUMBER) {
            hash = 31 * hash + Long.hashCode(modRevision);
        }
        if (_targetUnionCase == _VALUE_FIELD_NUMBER) {
            hash = 31 * hash + ByteBufUtil.hashCode(getValueSlice());
        }
        return hash;
    }
    public byte[] toByteArray() {
        final byte[] bytes = new byte[getSerializedSize()];
        // wrappedBuffer starts with the writer index at the array's end, so it is reset to 0
        // before writeTo fills the array exactly.
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }
    @Override
    public void parseFrom(byte[] bytes) {
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
