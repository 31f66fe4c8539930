/*
 * Holds one key/value record and converts it to and from the protobuf binary wire format and a
 * JSON form, all through the LightProtoCodec helpers. Parsing is lazy for the two byte fields:
 * parseFrom records only the offset and length of key and value inside the source buffer and keeps
 * a reference to that buffer, and the getters slice it on demand. materialize copies those bytes
 * out so the source can be released or reused. Every setter and clear method resets a memoized
 * size, which writeTo relies on because it reserves exactly getSerializedSize() bytes before
 * writing.
 */
package org.apache.bookkeeper.stream.proto.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class KeyValue implements
        LightProtoCodec.LightProtoMessage {
    // message fields
    // .bytes key
    private ByteBuf key = null;
    /**
     * Offset of the key inside _parsedBuffer, or -1 when the key is held in the key field or is
     * unset.
     */
    private int _keyIdx = -1;
    /**
     * -1 means the key is unset; 0 is a present but empty key, which writeTo and getSerializedSize
     * skip just like an unset one.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Protobuf tag (field 1 << 3) | wire type 2, meaning length-delimited; writeTo emits each tag
     * as a single raw byte.
     */
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_KEY_TAG);
    /**
     * Returns 0 for both an unset key and an empty key, so callers cannot tell the two apart here.
     */
    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }

        return _keyLen;
    }
    /**
     * Always returns a fresh array copied from the slice, so changing the result does not touch
     * the message or the parsed buffer.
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
     * Returns a slice that shares memory with either the set buffer or the parsed buffer, not a
     * copy; it reflects later changes to that memory.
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
    public KeyValue setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }
    /**
     * Keeps a reference to the caller's buffer and fixes the length at its readable bytes now;
     * later reads slice from its reader index at that moment, so moving that index changes what is
     * seen.
     */
    public KeyValue setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        this._keyLen = key.readableBytes();
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearKey() {
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        _cachedSize = -1;
        return this;
    }

    // .int64 create_revision
    private long createRevision;
    private static final int _CREATE_REVISION_FIELD_NUMBER = 2;
    /**
     * Tag (2 << 3) | wire type 0 (varint); the other int64 and bool tags below follow the same
     * rule with their field numbers, for example 7 << 3 = 56.
     */
    private static final int _CREATE_REVISION_TAG = 16;
    private static final int _CREATE_REVISION_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_CREATE_REVISION_TAG);
    public long getCreateRevision() {
        return createRevision;
    }
    public KeyValue setCreateRevision(long createRevision) {
        this.createRevision = createRevision;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearCreateRevision() {
        createRevision = 0;
        _cachedSize = -1;
        return this;
    }

    // .int64 mod_revision
    private long modRevision;
    private static final int _MOD_REVISION_FIELD_NUMBER = 3;
    private static final int _MOD_REVISION_TAG = 24;
    private static final int _MOD_REVISION_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_MOD_REVISION_TAG);
    public long getModRevision() {
        return modRevision;
    }
    public KeyValue setModRevision(long modRevision) {
        this.modRevision = modRevision;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearModRevision() {
        modRevision = 0;
        _cachedSize = -1;
        return this;
    }

    // .int64 version
    private long version;
    private static final int _VERSION_FIELD_NUMBER = 4;
    private static final int _VERSION_TAG = 32;
    private static final int _VERSION_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_VERSION_TAG);
    public long getVersion() {
        return version;
    }
    public KeyValue setVersion(long version) {
        this.version = version;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearVersion() {
        version = 0;
        _cachedSize = -1;
        return this;
    }

    // .bytes value
    private ByteBuf value = null;
    private int _valueIdx = -1;
    private int _valueLen = -1;
    private static final int _VALUE_FIELD_NUMBER = 5;
    /**
     * Field 5 with wire type 2: (5 << 3) | 2 = 42.
     */
    private static final int _VALUE_TAG = 42;
    private static final int _VALUE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_VALUE_TAG);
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

        ByteBuf _b = getValueSlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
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
    public KeyValue setValue(byte[] value) {
        setValue(Unpooled.wrappedBuffer(value));
        return this;
    }
    public KeyValue setValue(ByteBuf value) {
        this.value = value;
        this._valueIdx = -1;
        this._valueLen = value.readableBytes();
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearValue() {
        value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _cachedSize = -1;
        return this;
    }

    // bool is_number
    private boolean isNumber;
    private static final int _IS_NUMBER_FIELD_NUMBER = 6;
    private static final int _IS_NUMBER_TAG = 48;
    private static final int _IS_NUMBER_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_IS_NUMBER_TAG);
    /**
     * A bool is written as its tag followed by one varint byte, so its total size is fixed and
     * needs no per-value computation.
     */
    private static final int _IS_NUMBER_TAG_TOTAL_SIZE =
            _IS_NUMBER_TAG_SIZE + 1;
    public boolean isIsNumber() {
        return isNumber;
    }
    public KeyValue setIsNumber(boolean isNumber) {
        this.isNumber = isNumber;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearIsNumber() {
        isNumber = false;
        _cachedSize = -1;
        return this;
    }

    // .int64 number_value
    private long numberValue;
    private static final int _NUMBER_VALUE_FIELD_NUMBER = 7;
    private static final int _NUMBER_VALUE_TAG = 56;
    private static final int _NUMBER_VALUE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_NUMBER_VALUE_TAG);
    public long getNumberValue() {
        return numberValue;
    }
    public KeyValue setNumberValue(long numberValue) {
        this.numberValue = numberValue;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearNumberValue() {
        numberValue = 0;
        _cachedSize = -1;
        return this;
    }

    // .int64 expire_time
    private long expireTime;
    private static final int _EXPIRE_TIME_FIELD_NUMBER = 8;
    private static final int _EXPIRE_TIME_TAG = 64;
    private static final int _EXPIRE_TIME_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_EXPIRE_TIME_TAG);
    public long getExpireTime() {
        return expireTime;
    }
    public KeyValue setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        this._cachedSize = -1;
        return this;
    }

    public KeyValue clearExpireTime() {
        expireTime = 0;
        _cachedSize = -1;
        return this;
    }



    // bit fields
    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    // memoized serialized size
    private int _cachedSize;


    /**
     * Source buffer of the last parseFrom; indices into it are absolute, so its contents must stay
     * unchanged until materialize or clear.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is taken before any bytes are written because the final writer index is set to
        // start plus this value.
        final int _serializedSize = getSerializedSize();
        // Growing may reallocate the backing memory, so the raw address below must be read only
        // after this call.
        _b.ensureWritable(_serializedSize);
        final Object _base;
        long _baseOffset;
        // Direct buffers are addressed by native memory address with a null base; heap buffers use
        // their array plus the array's base and offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET
                    + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            // The raw writes do not move the writer index, so it is synced to the raw position
            // before writeBytes, which goes through the ByteBuf API.
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            // writeBytes advanced the writer index, so the raw address is rebuilt from it before
            // the next raw write.
            _addr = _baseOffset + _b.writerIndex();
        }

        // Zero int64 values are not written, so after a round trip an explicit zero reads back the
        // same as a cleared field.
        if (createRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _CREATE_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base,
                    _addr, createRevision);
        }

        if (modRevision != 0) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _MOD_REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base,
                    _addr, modRevision);
        }

        if (version != 0) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _VERSION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base,
                    _addr, version);
        }

        if (_valueLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _VALUE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _valueLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_valueIdx == -1) {
                _b.writeBytes(value, value.readerIndex(), _valueLen);
            } else {
                _parsedBuffer.getBytes(_valueIdx, _b, _valueLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }

        if (isNumber) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _IS_NUMBER_TAG);
            // Always writes 1 here, since the branch runs only when isNumber is true.
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, isNumber ? 1 : 0);
        }

        if (numberValue != 0) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _NUMBER_VALUE_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base,
                    _addr, numberValue);
        }

        if (expireTime != 0) {
            _addr = LightProtoCodec.writeRawByte(_base,
                    _addr, _EXPIRE_TIME_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base,
                    _addr, expireTime);
        }


        // Sets the final writer index from the precomputed size, which relies on getSerializedSize
        // matching exactly what was written above.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    @Override
    public int getSerializedSize() {
        // Returns the memoized value when it is fresh; any setter, clear or parse makes it stale
        // again.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // Example: a 3-byte key and createRevision 5 give 1 tag byte + 1 length byte + 3 data
        // bytes, plus 1 tag byte + 1 varint byte = 7.
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_keyLen)
                    + _keyLen;
        }

        if (createRevision != 0) {
            _size += _CREATE_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(createRevision);
        }

        if (modRevision != 0) {
            _size += _MOD_REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(modRevision);
        }

        if (version != 0) {
            _size += _VERSION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(version);
        }

        if (_valueLen > 0) {
            _size += _VALUE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_valueLen)
                    + _valueLen;
        }

        if (isNumber) {
            // Adds the tag and the single value byte together, matching the two raw bytes that
            // writeTo emits.
            _size += _IS_NUMBER_TAG_TOTAL_SIZE;
        }

        if (numberValue != 0) {
            _size += _NUMBER_VALUE_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(numberValue);
        }

        if (expireTime != 0) {
            _size += _EXPIRE_TIME_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(expireTime);
        }


        _cachedSize = _size;
        return _size;

    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');

        // Puts a comma before every field except the first one written, because fields that are
        // absent are skipped entirely.
        boolean _first = true;

        if (_keyLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "key");
            if (_keyIdx == -1) {
                // Byte fields are emitted as base64 text, read from wherever the bytes currently
                // live.
                LightProtoCodec.writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b,
                        _parsedBuffer, _keyIdx, _keyLen);
            }
        }

        if (createRevision != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "createRevision");
            // int64 values are written as quoted decimal strings, for example 5 becomes "5";
            // parseFromJson reads them back with readLong.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(createRevision));
            _b.writeByte('"');
        }

        if (modRevision != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "modRevision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(modRevision));
            _b.writeByte('"');
        }

        if (version != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "version");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(version));
            _b.writeByte('"');
        }

        if (_valueLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "value");
            if (_valueIdx == -1) {
                LightProtoCodec.writeJsonBase64(_b, value, value.readerIndex(), _valueLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b,
                        _parsedBuffer, _valueIdx, _valueLen);
            }
        }

        if (isNumber) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "isNumber");
            // The boolean is written as unquoted true, never false, since false values are
            // skipped.
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(isNumber));

        }

        if (numberValue != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "numberValue");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(numberValue));
            _b.writeByte('"');
        }

        if (expireTime != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "expireTime");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(expireTime));
            _b.writeByte('"');
        }


        _b.writeByte('}');
        // Returns only the bytes this call appended, measured from the writer index on entry.
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets every field first, so any field missing from the input ends up at its default
        // rather than keeping an earlier value.
        clear();

        // The end is absolute, so parsing stops after _size bytes even if the buffer holds more
        // data after this message.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                // When a tag appears more than once, the last occurrence wins for every field.
                case _KEY_TAG:
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    // Records where the key starts and skips over it without copying; the bytes
                    // stay in _buffer.
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                case _CREATE_REVISION_TAG:
                    createRevision =
                            LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _MOD_REVISION_TAG:
                    modRevision =
                            LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _VERSION_TAG:
                    version =
                            LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _VALUE_TAG:
                    _valueLen = LightProtoCodec.readVarInt(_buffer);
                    _valueIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_valueLen);
                    break;
                case _IS_NUMBER_TAG:
                    isNumber =
                            LightProtoCodec.readVarInt(_buffer) == 1;
                    break;
                case _NUMBER_VALUE_TAG:
                    numberValue =
                            LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _EXPIRE_TIME_TAG:
                    expireTime =
                            LightProtoCodec.readVarInt64(_buffer);
                    break;
                default: {
                    // Unrecognized tags are passed to the codec to be skipped, so fields from a
                    // newer schema do not stop the parse.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // Set last, after every offset is recorded; the getters and writeTo read lazy fields
        // through this reference.
        _parsedBuffer = _buffer;
    }
    /**
     * Returns every field to its default and drops the parsed buffer reference, which also
     * detaches any earlier lazy slices from this message.
     */
    public KeyValue clear() {
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        createRevision = 0;
        modRevision = 0;
        version = 0;
        value = null;
        _valueIdx = -1;
        _valueLen = -1;
        isNumber = false;
        numberValue = 0;
        expireTime = 0;

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;


        return this;
    }
    /**
     * Copies key and value through getKey and getValue, so the result holds its own arrays and
     * does not share memory with _other.
     */
    public KeyValue copyFrom(KeyValue _other) {
        _cachedSize = -1;

        // An unset key in _other turns into a zero-length key here; getKeySize and writeTo treat
        // that the same as unset.
        setKey(_other.getKey());
        setCreateRevision(_other.createRevision);
        setModRevision(_other.modRevision);
        setVersion(_other.version);
        setValue(_other.getValue());
        setIsNumber(_other.isNumber);
        setNumberValue(_other.numberValue);
        setExpireTime(_other.expireTime);


        return this;
    }

    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        // Clears first, so fields absent from the JSON take their defaults, and the lazy offsets
        // are gone before setters store new buffers.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }


    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object {} returns right after the opening brace, before any field name is read.
        if (_r.tryConsume((byte) '}')) {
            return;
        }

        // Reads name:value pairs while a comma follows each value; a repeated name keeps its last
        // value.
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {

                case "key": {
                    setKey(_r.readBase64Bytes());

                    break;
                }

                case "createRevision": {
                    setCreateRevision(_r.readLong());

                    break;
                }

                case "modRevision": {
                    setModRevision(_r.readLong());

                    break;
                }

                case "version": {
                    setVersion(_r.readLong());

                    break;
                }

                case "value": {
                    setValue(_r.readBase64Bytes());

                    break;
                }

                case "isNumber": {
                    setIsNumber(_r.readBool());

                    break;
                }

                case "numberValue": {
                    setNumberValue(_r.readLong());

                    break;
                }

                case "expireTime": {
                    setExpireTime(_r.readLong());

                    break;
                }


                default: {

                    // Unknown names have their value skipped, whatever its JSON type, so extra
                    // fields are tolerated.
                    _r.skipValue();
                    break;
                }
            }
        } while (_r.tryConsume((byte) ','));

        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Only fields still held as offsets in the parsed buffer are copied; fields set through
        // setters are already held in their own buffers.
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            key = Unpooled.wrappedBuffer(_tmp);
            _keyIdx = -1;
        }

        if (_valueIdx >= 0) {
            byte[] _tmp = new byte[_valueLen];
            _parsedBuffer.getBytes(_valueIdx, _tmp);
            value = Unpooled.wrappedBuffer(_tmp);
            _valueIdx = -1;
        }

        // Dropping the reference is safe only after both copies, because lazy getters would
        // otherwise read through a null buffer.
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof KeyValue)) {
            return false;
        }

        final KeyValue _other = (KeyValue) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        // Compares byte content through slices, so a parsed message and one built with setters
        // from the same bytes are equal.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }

        if (createRevision != _other.createRevision) {
            return false;
        }

        if (modRevision != _other.modRevision) {
            return false;
        }

        if (version != _other.version) {
            return false;
        }

        if (!ByteBufUtil.equals(getValueSlice(), _other.getValueSlice())) {
            return false;
        }

        if (isNumber != _other.isNumber) {
            return false;
        }

        if (numberValue != _other.numberValue) {
            return false;
        }

        if (expireTime != _other.expireTime) {
            return false;
        }


        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        // Hashes slice content, matching equals, so equal messages hash the same whatever their
        // storage.
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());

        _h = 31 * _h + Long.hashCode(createRevision);

        _h = 31 * _h + Long.hashCode(modRevision);

        _h = 31 * _h + Long.hashCode(version);

        _h = 31 * _h + ByteBufUtil.hashCode(getValueSlice());

        // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
        _h = 31 * _h + (isNumber ? 1231 : 1237);

        _h = 31 * _h + Long.hashCode(numberValue);

        _h = 31 * _h + Long.hashCode(expireTime);


        return _h;
    }

    /**
     * Serialize this message into a byte array.
     */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // Wraps the array without copying and rewinds the writer index to 0, so writeTo fills the
        // array from its start through the heap-array path.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    /**
     * Deserialize from a byte array.
     */
    @Override
    public void parseFrom(byte[] bytes) {
        // The buffer wraps the caller's array without copying, so key and value stay tied to that
        // array until materialize is called.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
