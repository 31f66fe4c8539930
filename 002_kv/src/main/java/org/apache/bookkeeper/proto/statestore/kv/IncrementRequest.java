/*
 * Holds a bytes key and a signed 64-bit amount, and converts them to and from the protobuf wire
 * format and a JSON form. The key is either a buffer given to setKey or an offset range in the
 * buffer last passed to parseFrom, and that range stays uncopied until materialize. The amount is
 * always stored as a plain long. Serialization first asks getSerializedSize, which caches its
 * answer until a setter or clear resets it, and then writes the key before the amount. A zero
 * amount and an empty key are both omitted from the output, so they read back as cleared values.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class IncrementRequest implements LightProtoCodec.LightProtoMessage {

    // key   bytes

    private ByteBuf key = null;
    /**
     * -1 marks a key held in the key buffer; a value of zero or more is the key's offset inside
     * _parsedBuffer after parseFrom.
     */
    private int _keyIdx = -1;
    /**
     * -1 marks an unset key; getKeySize then returns 0, getKey an empty array, and getKeySlice an
     * empty buffer.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field 1 with the length-delimited wire type, written by writeTo as a single raw
     * byte.
     */
    private static final int _KEY_TAG = (_KEY_FIELD_NUMBER << 3) | 2;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);

    public int getKeySize() {
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }


    /**
     * Copies the current key bytes into a new array, whether the key came from setKey or from a
     * parse.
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
     * The slice shares memory with its source and is not a copy. For a set buffer it begins at
     * that buffer's reader index at the time of the call.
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


    public IncrementRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;

    }


    /**
     * Keeps the given buffer rather than copying it, and records its readable byte count as the
     * key length. Changes to the buffer after this call change what is serialized.
     */
    public IncrementRequest setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        this._keyLen = key.readableBytes();
        this._cachedSize = -1;
        return this;

    }

    public IncrementRequest clearKey() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this._cachedSize = -1;
        return this;
    }

    // amount   varint64

    private long amount;
    private static final int _AMOUNT_FIELD_NUMBER = 2;
    /**
     * Tag 16 is field 2 with the varint wire type, also written as one raw byte.
     */
    private static final int _AMOUNT_TAG = (_AMOUNT_FIELD_NUMBER << 3) | 0;
    private static final int _AMOUNT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_AMOUNT_TAG);

    public long getAmount() {
        return amount;
    }


    /**
     * Any long is accepted, but 0 is treated as absent by writeTo, getSerializedSize and
     * writeJsonTo.
     */
    public IncrementRequest setAmount(long amount) {
        this.amount = amount;
        this._cachedSize = -1;
        return this;

    }

    public IncrementRequest clearAmount() {
        this.amount = 0;
        this._cachedSize = -1;
        return this;
    }

    // optional fields

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 forces getSerializedSize to recompute; every setter and clear store -1 here.
     */
    private int _cachedSize;

     // internal

    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Direct buffers are written through their memory address, and heap buffers through the
        // backing array plus its base offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;


        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            // The writer index is moved to the end of the raw-written tag and length so that
            // writeBytes appends the key after them. _addr is refreshed afterwards so the amount
            // lands right after the key.
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }

        if (amount != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _AMOUNT_TAG);
            // The amount is written in place without moving the writer index; the final
            // writerIndex call covers it.
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, amount);
        }

        _b.writerIndex(_writeIdx + _serializedSize);

        return _serializedSize;
    }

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

        // Example: a 2-byte key and amount 1 give 1 + 1 + 2 bytes for the key plus 1 tag byte and
        // 1 varint byte for the amount, 6 bytes in all.
        if (amount != 0) {
            _size += _AMOUNT_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(amount);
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
                LightProtoCodec.writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
        }

        if (amount != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "amount");
            // The amount is written as a quoted decimal string, so amount 5 becomes "amount":"5".
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(amount));
            _b.writeByte('"');
        }

        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @SuppressWarnings("fallthrough")
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clears first, so fields absent from the input end up unset or zero.
        clear();

        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

                case _KEY_TAG: {
                    // The length and offset are stored and the key bytes are skipped over. The key
                    // is read later from _parsedBuffer at _keyIdx.
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    continue;
                }

                case _AMOUNT_TAG: {

                    // If the amount field appears more than once, the last value wins.
                    amount = LightProtoCodec.readVarInt64(_buffer);
                    continue;
                }

                default: {
                    // Unknown field
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }


        // Keep a reference to the original memory of the existing serialized payload
        this._parsedBuffer = _buffer;

    }

    public IncrementRequest clear() {
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        amount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public IncrementRequest copyFrom(IncrementRequest _other) {
        // The key comes through getKey, so this message gets its own copy of the bytes. The amount
        // is copied by value.
        _cachedSize = -1;

        setKey(_other.getKey());
        setAmount(_other.amount);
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
        // {} returns at once with the message cleared. Unknown field names are skipped, and a
        // field that appears twice keeps its last value.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {

            String _fieldName = _r.readString();
            _r.expect((byte) ':');

            switch (_fieldName) {

                case "key":
                    setKey(_r.readBase64Bytes()); // bytes
                    break;
                case "amount":
                    setAmount(_r.readLong());
                    break;

                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));

        _r.expect((byte) '}');
    }

    /**
     * Copies any field still backed by the parsed buffer into memory owned by this message
     * and drops the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        // Copies the parsed key range into a new array and switches readers to it by setting
        // _keyIdx to -1.
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            key = Unpooled.wrappedBuffer(_tmp);
            _keyIdx = -1;
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof IncrementRequest)) {
            return false;
        }
        IncrementRequest _other = (IncrementRequest) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Keys are compared by content, so a parsed message and a built one with the same bytes
        // and amount are equal.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }

        if (amount != _other.amount) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());
        // hashCode uses the same values as equals, so equal messages give equal hashes.
        _h = 31 * _h + Long.hashCode(amount);

        return _h;
    }

    public byte[] toByteArray() {
        // The array is wrapped at writer index 0 so that writeTo fills it from the start, through
        // the heap-array path.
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
