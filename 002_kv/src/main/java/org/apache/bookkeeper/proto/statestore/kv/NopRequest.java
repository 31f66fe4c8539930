/*
 * Implements the message contract for a message with no fields. It always serializes to zero bytes
 * and to the JSON text {}. Parsing in either form accepts input and skips every field it finds.
 * The buffer last passed to parseFrom is still held until materialize or clear drops it.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class NopRequest implements LightProtoCodec.LightProtoMessage {

    /**
     * The size is 0 once computed; clear sets -1, which makes getSerializedSize recompute the 0.
     */
    private int _cachedSize;

     // internal

    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        // With no fields the serialized size is 0, so the writer index ends where it started and
        // no bytes are written.
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        _b.writerIndex(_writeIdx + _serializedSize);

        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;

        // Nothing is added to the size, so the cached and returned size is always 0.
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;

        // The output is always exactly {}, two bytes.
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @SuppressWarnings("fallthrough")
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clears the cached size and any earlier parsed buffer before reading.
        clear();

        int _endIdx = _buffer.readerIndex() + _size;
        // Every tag goes to skipUnknownField, which consumes its value, so the loop moves through
        // the input until _size bytes are used.
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

                default: {
                    // Unknown field
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }


        // Keep a reference to the original memory of the existing serialized payload
        this._parsedBuffer = _buffer;

    }

    public NopRequest clear() {
        _parsedBuffer = null;
        _cachedSize = -1;
        return this;
    }

    /**
     * There are no fields to copy; only the cached size is reset.
     */
    public NopRequest copyFrom(NopRequest _other) {
        _cachedSize = -1;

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
        // Accepts any object: {} returns at once, and every name in a non-empty object has its
        // value skipped.
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {

            String _fieldName = _r.readString();
            _r.expect((byte) ':');

            switch (_fieldName) {

                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));

        _r.expect((byte) '}');
    }

    /**
     * Drops the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        // Any two NopRequest instances are equal, which matches hashCode always returning 0.
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof NopRequest)) {
            return false;
        }
        NopRequest _other = (NopRequest) _o;
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        return _h;
    }

    public byte[] toByteArray() {
        // Yields an empty array, since the serialized size is 0.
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
