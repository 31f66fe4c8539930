/*
 * Holds a single bytes key and converts it to and from the protobuf wire format and a JSON form.
 * The key lives in one of two places: a buffer handed to setKey, or an offset range inside the
 * buffer last passed to parseFrom, which is kept without copying. _keyLen and _keyIdx record which
 * of the two applies. writeTo depends on getSerializedSize, whose cached result every setter and
 * clear invalidate. A parsed message reads from the caller's buffer until materialize copies the
 * key out, so materialize must run before that buffer is released or reused.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class DeleteRequest implements LightProtoCodec.LightProtoMessage {

    // key   bytes

    private ByteBuf key = null;
    /**
     * -1 means the key bytes sit in the key buffer; zero or more is their start offset in
     * _parsedBuffer, which only parseFrom sets.
     */
    private int _keyIdx = -1;
    /**
     * -1 means no key has been set or parsed, and the getters then report an empty key; 0 is a key
     * set to zero bytes.
     */
    private int _keyLen = -1;
    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Field 1 with wire type 2 (length-delimited) gives tag 10; writeTo emits it as one raw byte.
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
     * Returns a fresh array the caller owns. It is filled from getKeySlice, so it follows
     * whichever source currently holds the key.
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
     * Returns a view that shares memory with the set buffer or the parsed buffer. For a set buffer
     * the view starts at that buffer's reader index as it is at the time of this call.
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
     * The array is wrapped, not copied, so later writes to it show up in the message.
     */
    public DeleteRequest setKey(byte[] key) {
        setKey(Unpooled.wrappedBuffer(key));
        return this;

    }


    /**
     * The buffer is held, not copied. Changing it after the call changes what is serialized.
     */
    public DeleteRequest setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        this._keyLen = key.readableBytes();
        this._cachedSize = -1;
        return this;

    }

    public DeleteRequest clearKey() {
        this.key = null;
        this._keyIdx = -1;
        this._keyLen = -1;
        this._cachedSize = -1;
        return this;
    }

    // optional fields

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * Serialized byte count, or -1 when it must be recomputed; every mutator resets it to -1.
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
        // A direct buffer is addressed by its native memory address with a null base, and a heap
        // buffer by its backing array plus the array base offset. The raw writes below go straight
        // to that memory.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;


        // An empty key is skipped like an unset one, so both serialize to zero bytes. Example: a
        // 3-byte key writes tag 10, length 3, then the 3 bytes, 5 bytes in all.
        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            // The raw writes do not move the writer index, so it is synced here before writeBytes
            // appends the key. _addr is then recomputed from the new index.
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }

        // Leaves the writer index exactly one serialized size past the start, matching the
        // returned count.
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
            // The key is emitted as base64 text, taken from the set buffer or the parsed range.
            if (_keyIdx == -1) {
                LightProtoCodec.writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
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
        // Resets every field first so that nothing from an earlier parse or setter survives.
        clear();

        // Fields are read until the reader index reaches _size bytes past its starting point.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

                case _KEY_TAG: {
                    // Only the length and offset are recorded, and the bytes are skipped. The key
                    // is read later from _parsedBuffer at _keyIdx.
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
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

    public DeleteRequest clear() {
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public DeleteRequest copyFrom(DeleteRequest _other) {
        _cachedSize = -1;

        // getKey copies _other's bytes, so the two messages share no key memory. An unset key in
        // _other becomes an empty key here, which serializes and compares the same.
        setKey(_other.getKey());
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
        // An empty object {} leaves the message cleared. Names may come in any order, unknown
        // names have their values skipped, and a repeated key keeps the last value.
        _r.expect((byte) '{');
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
        // Once _keyIdx is -1, every reader switches to the copied key buffer.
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
        if (!(_o instanceof DeleteRequest)) {
            return false;
        }
        DeleteRequest _other = (DeleteRequest) _o;
        // _bitField0 is only ever set to 0 in this class, so this check passes for any two
        // instances.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Key contents are compared, not storage, so a parsed message equals one built with setKey
        // on the same bytes.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }


        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());

        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized from getSerializedSize and the writer index is set to 0, so writeTo
        // fills it exactly through the heap-array path.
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
