/*
 * Holds a two-field protobuf-style message with a key and a value as byte buffers, and encodes it
 * in binary or JSON form. Each field is either a buffer handed to a setter or an offset and length
 * into the buffer last given to parseFrom, so parsing copies nothing; materialize later copies
 * those ranges out and drops that buffer. writeTo sizes the message through getSerializedSize,
 * whose cached result every mutator resets. A length of -1 marks an absent field and 0 an empty
 * one, and neither is written in either form.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class PutIfAbsentRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * Non-null when the key came from a setter; null while the key lives in _parsedBuffer at
     * offset _keyIdx, which is -1 otherwise. _keyLen is -1 when the key is absent.
     */
    private ByteBuf key = null;
    private int _keyIdx = -1;
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Protobuf tag for field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. It fits in
     * one byte, which is why writeTo emits it with writeRawByte.
     */
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);

    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }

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
     * Returns a view over the stored or parsed buffer, not a copy; for a parsed key it is valid
     * only while that buffer's content stays unchanged.
     */
    public ByteBuf getKeySlice() {
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        }
        return key.slice(key.readerIndex(), _keyLen);
    }

    public PutIfAbsentRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }

    /**
     * The buffer is kept by reference. The length is fixed here, but the start is the buffer's
     * reader index at the moment the key is read or written, so moving that index later changes
     * which bytes are used.
     */
    public PutIfAbsentRequest setKey(ByteBuf key) {
        this.key = key;
        _keyIdx = -1;
        _keyLen = key.readableBytes();
        _cachedSize = -1;
        return this;
    }

    public PutIfAbsentRequest clearKey() {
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

    public PutIfAbsentRequest setValue(byte[] value) {
        setValue(Unpooled.wrappedBuffer(value));
        return this;
    }

    public PutIfAbsentRequest setValue(ByteBuf value) {
        this.value = value;
        _valueIdx = -1;
        _valueLen = value.readableBytes();
        _cachedSize = -1;
        return this;
    }

    public PutIfAbsentRequest clearValue() {
        this.value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _cachedSize = -1;
        return this;
    }

    /**
     * -1 means stale. Every setter, clearer and clear sets it back so the next size query
     * recomputes.
     */
    private int _cachedSize;

    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        // Growing must come first because it can reallocate; the memory address or backing array
        // is read only afterwards, so the raw writes land in the final storage.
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

        // Tags and lengths are written by raw address while payloads go through ByteBuf calls, so
        // the writer index is synced before each payload copy and the address is rebuilt from it
        // afterwards.
        long _addr = _baseOffset + _writeIdx;
        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            _b.writerIndex((int) (_addr - _baseOffset));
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
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Sums tag, varint length and payload for each non-empty field. Example: a 3-byte key costs 1
     * + 1 + 3 = 5, and a 200-byte value costs 1 + 2 + 200 = 203 because 200 exceeds 127 and needs
     * a two-byte varint, for 208 in all.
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

    /**
     * Reads exactly _size bytes from the reader index, recording offsets for known fields and
     * skipping unknown ones; if a tag repeats, the last occurrence wins. The buffer is kept, not
     * copied, so its content must stay unchanged until materialize runs or the message is dropped.
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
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

    public PutIfAbsentRequest clear() {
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

    /**
     * Goes through getKey and getValue, which copy bytes out, so this message shares no buffer
     * with the other; an absent field there becomes an empty one here, which encodes the same.
     */
    public PutIfAbsentRequest copyFrom(PutIfAbsentRequest _other) {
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
     * Copies each field still pointing into the parsed buffer into its own array, after which that
     * buffer may be released or reused by its owner.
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

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof PutIfAbsentRequest)) {
            return false;
        }
        PutIfAbsentRequest _other = (PutIfAbsentRequest) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Compares contents only: absent and empty fields both give an empty slice and count as
        // equal, and hashCode hashes the same slices so the two stay consistent.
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
