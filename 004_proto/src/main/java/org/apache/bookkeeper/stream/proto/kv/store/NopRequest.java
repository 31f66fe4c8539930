/*
 * Encodes and decodes a message with no fields, in protobuf binary and in JSON. Binary output is
 * empty and JSON output is the literal {}, while both parsers read and discard whatever fields the
 * input holds, so every decoded instance ends in the same empty state. Equality and hashing follow
 * from that: any two instances are equal and each hashes to zero.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

@SuppressWarnings({
    "serial",
    "unused",
})
public final class NopRequest implements LightProtoCodec.LightProtoMessage {

    private int _cachedSize;

    @Override
    public int writeTo(ByteBuf buf) {
        // The start position is saved so the writer index can be set to start plus size at the
        // end; with a size of zero it stays where it was.
        int _writeIdx = buf.writerIndex();
        int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base  = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // there is no fields to serialize
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // A non-negative cached size is reused; clear and copyFrom reset it to -1 to force a
        // recount, which here yields 0.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // there is no fields to serialize on size

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');

        boolean _first = true;

        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();

        // The loop stops at reader index plus _size, so only this message's bytes are consumed
        // when it sits inside a larger buffer.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                // unknown field
                default:
                    // Every tag lands here and is skipped by its wire type, so input carrying
                    // fields still parses and leaves the reader past this message.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // The buffer reference is held until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    private ByteBuf _parsedBuffer;

    public NopRequest clear() {
        _parsedBuffer = null;
        _cachedSize = -1;
        return this;
    }

    public NopRequest copyFrom(NopRequest _other) {
        _cachedSize = -1;
        // there is no fields to set
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        // Accepts {} at once; otherwise it loops over name:value pairs separated by commas, skips
        // every value, then requires the closing brace.
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {
                default:
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // release the buffer
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NopRequest)) {
            return false;
        }

        // With no fields to compare, any two instances are equal, which agrees with the constant
        // hash code below.
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        return _h;
    }

    public byte[] toByteArray() {
        // The array is exactly the serialized size, here zero bytes; writerIndex(0) makes the
        // wrapped buffer write from its front.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The wrapped array is readable in full, so all of it is parsed as one message.
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
