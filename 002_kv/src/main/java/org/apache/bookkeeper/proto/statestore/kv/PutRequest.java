/*
 * Holds a key and a value as byte buffers and encodes them in a protobuf-style binary form or in
 * JSON with Base64 fields. A field comes either from a setter, kept as a buffer reference, or from
 * parseFrom, kept as an offset and length into the parsed buffer so nothing is copied until
 * materialize. getSerializedSize caches its sum, which setters and clear invalidate, and writeTo
 * relies on that size to reserve space and place the writer index. Fields with length 0 or -1
 * (absent) are skipped in every output.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class PutRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * Either this reference or _keyIdx locates the key: _keyIdx of -1 means use this buffer,
     * otherwise read from _parsedBuffer at that offset.
     */
    private ByteBuf key = null;
    private int _keyIdx = -1;
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);

    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }

    /**
     * Always allocates a new array, so the caller can keep or change it without affecting this
     * message.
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

    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        }
        return key.slice(key.readerIndex(), _keyLen);
    }

    public PutRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }

    public PutRequest setKey(ByteBuf key) {
        this.key = key;
        _keyIdx = -1;
        _keyLen = key.readableBytes();
        _cachedSize = -1;
        return this;
    }

    public PutRequest clearKey() {
        this.key = null;
        _keyIdx = -1;
        _keyLen = -1;
        _cachedSize = -1;
        return this;
    }

    private ByteBuf value = null;
    private int _valueIdx = -1;
    private int _valueLen = -1;
    private static final int _VALUE_FIELD_NUMBER = 2;
    /**
     * Field 2 with length-delimited wire type: (2 << 3) | 2 = 18, a single byte.
     */
    private static final int _VALUE_TAG = 18;
    private static final int _VALUE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_VALUE_TAG);

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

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
        }
        return value.slice(value.readerIndex(), _valueLen);
    }

    public PutRequest setValue(byte[] value) {
        setValue(Unpooled.wrappedBuffer(value));
        return this;
    }

    public PutRequest setValue(ByteBuf value) {
        this.value = value;
        _valueIdx = -1;
        _valueLen = value.readableBytes();
        _cachedSize = -1;
        return this;
    }

    public PutRequest clearValue() {
        this.value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _cachedSize = -1;
        return this;
    }

    private int _cachedSize;

    /**
     * Set only at the end of parseFrom; cleared by clear and materialize, after which every field
     * is owned by its own buffer.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;
        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            // -1 means the key was set directly; otherwise it is still a range in the parsed
            // buffer.
            if (_keyIdx == -1) {
                _b.writeBytes(this.key, this.key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        if (_valueLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _VALUE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _valueLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_valueIdx == -1) {
                _b.writeBytes(this.value, this.value.readerIndex(), _valueLen);
            } else {
                _parsedBuffer.getBytes(_valueIdx, _b, _valueLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        // Fixes the writer index to start plus the precomputed size, so the return value and the
        // bytes appended agree.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Example: a 10-byte key and an empty value give 1 + 1 + 10 = 12, since a zero-length value
     * adds nothing. The result is stored in _cachedSize until a mutator resets it.
     */
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_keyLen) + _keyLen;
        }
        if (_valueLen > 0) {
            _size += _VALUE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_valueLen) + _valueLen;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Emits an object with each non-empty field as Base64 text, using _first to place commas, and
     * returns the number of bytes appended.
     */
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (_keyLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "key");
            if (_keyIdx == -1) {
                LightProtoCodec.writeJsonBase64(_b, this.key, this.key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
        }
        if (_valueLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "value");
            if (_valueIdx == -1) {
                LightProtoCodec.writeJsonBase64(
                        _b, this.value, this.value.readerIndex(), _valueLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _valueIdx, _valueLen);
            }
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets every field and the cached size first, so nothing from an earlier message
        // survives a parse that lacks some fields.
        clear();
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _KEY_TAG:
                {
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                }
            case _VALUE_TAG:
                {
                    _valueLen = LightProtoCodec.readVarInt(_buffer);
                    _valueIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_valueLen);
                    break;
                }
            default:
                LightProtoCodec.skipUnknownField(_tag, _buffer);
                break;
            }
        }

        this._parsedBuffer = _buffer;
    }

    public PutRequest clear() {
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public PutRequest copyFrom(PutRequest _other) {
        _cachedSize = -1;
        setKey(_other.getKey());
        setValue(_other.getValue());
        return this;
    }

    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts an empty object or comma-separated name:value pairs; key and value are
     * Base64-decoded into new buffers, other names are skipped, and a repeated name keeps its last
     * value.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
            case "key":
                setKey(_r.readBase64Bytes());
                break;
            case "value":
                setValue(_r.readBase64Bytes());
                break;
            default:
                // Skip unknown value
                _r.skipValue();
                break;
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Copies the parsed ranges into owned arrays; call it before the parsed buffer is reused or
     * released.
     */
    @Override
    public void materialize() {
        if (this._keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            this._parsedBuffer.getBytes(this._keyIdx, _tmp);
            this.key = Unpooled.wrappedBuffer(_tmp);
            this._keyIdx = -1;
        }
        if (this._valueIdx >= 0) {
            byte[] _tmp = new byte[_valueLen];
            this._parsedBuffer.getBytes(this._valueIdx, _tmp);
            this.value = Unpooled.wrappedBuffer(_tmp);
            this._valueIdx = -1;
        }
        this._parsedBuffer = null;
    }

    /**
     * Byte-wise comparison of the key and value slices, so a parsed message equals a built one
     * with the same bytes.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof PutRequest)) {
            return false;
        }
        PutRequest _other = (PutRequest) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }
        if (!ByteBufUtil.equals(getValueSlice(), _other.getValueSlice())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());
        _h = 31 * _h + ByteBufUtil.hashCode(getValueSlice());
        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array has its writer index at capacity, so it is reset to 0 for writeTo to
        // fill from the start; the array is sized exactly, so nothing grows.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
