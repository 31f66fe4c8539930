/*
 * Wraps one status-code enum and reads and writes it as protobuf binary or JSON through Netty
 * buffers. getSerializedSize stores its result until setCode or clearCode resets it, and writeTo
 * reserves and advances by that stored size. Each parse clears the message first, so input without
 * the code field yields the constant for number 0, and that constant is never emitted on either
 * output.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final
class DeleteStreamResponse
        implements LightProtoCodec.LightProtoMessage {
    /**
     * Default is the constant for number 0, which the binary and JSON writers omit.
     */
    private StatusCode code = StatusCode.valueOf(0);

    public StatusCode getCode() {
        return code;
    }

    public DeleteStreamResponse setCode(final StatusCode code) {
        this.code = code;
        // -1 marks the stored size stale so the next getSerializedSize recomputes it before
        // writeTo relies on it.
        _cachedSize = -1;
        return this;
    }

    public DeleteStreamResponse clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private static final int _CODE_FIELD_NUMBER = 1;
    private static final int _CODE_TAG = 8; // (1 << 3) | WIRETYPE_VARINT;
    private static final int _CODE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CODE_TAG);

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * Holds the last computed serialized size, or -1 when a change requires recomputing it.
     */
    private int _cachedSize;

    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf _b) {
        // Size comes first so ensureWritable can grow the buffer once before any raw write.
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);

        final Object _base;
        long _addr;
        final long _baseOffset;

        // The raw address is the buffer's direct-memory address when present; otherwise it is the
        // backing array, offset by the array base offset plus arrayOffset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        _addr = _baseOffset + _writeIdx;
        // Code number 5, for example, gives tag byte 8 followed by varint 5, so 2 bytes; number 0
        // writes nothing.
        if (code.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CODE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
        }

        // Raw writes bypass the writer index, so it is set here to the start position plus the
        // size.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        // Matches the test in writeTo, so the counted bytes equal the written ones; any number
        // under 128 costs one tag byte plus one value byte.
        if (code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(code.getValue());
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(final ByteBuf _b) {
        int _wIdx = _b.writerIndex();

        _b.writeByte('{');
        boolean _first = true;
        {
            // The JSON value is the constant's name in quotes, not its number, and it is omitted
            // for number 0.
            if (code.getValue() != 0) {
                if (!_first) {
                    _b.writeByte(',');
                }
                _first = false;
                LightProtoCodec.writeJsonFieldName(_b, "code");
                _b.writeByte('\"');
                LightProtoCodec.writeJsonAscii(_b, code.name());
                _b.writeByte('\"');
            }
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(final ByteBuf _buffer, final int _size) {
        // Clearing first means a reused message without field 1 in the input ends up with the
        // default code.
        clear();

        // Only _size bytes from the current reader index are read, leaving the reader index just
        // past them.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {

            final int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _CODE_TAG: {
                    final StatusCode _v = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                    // A number for which valueOf gives null leaves code at the default from
                    // clear().
                    if (_v != null) {
                        code = _v;
                    }
                    continue;
                }
                default: {
                    // Fields with other tags are skipped according to their wire type rather than
                    // failing the parse.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        _parsedBuffer = _buffer;

    }

    public DeleteStreamResponse clear() {
        this.code = StatusCode.valueOf(0);
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public DeleteStreamResponse copyFrom(final DeleteStreamResponse _other) {
        _cachedSize = -1;
        // The enum reference is copied, and setCode clears the stored size.
        setCode(_other.code);
        return this;
    }

    @Override
    public void parseFromJson(final byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(final ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(final String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(final LightProtoCodec.JsonReader _r) {

        _r.expect((byte) '{');
        // "{}" returns at once, keeping the defaults that clear() set.
        if (_r.tryConsume((byte) '}')) {
            return;
        }

        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');

            switch (_fieldName) {
                case "code": {
                    final StatusCode _v =
                            LightProtoCodec.enumValueOf(StatusCode.class, _r.readString());
                    // enumValueOf gives null for a name it cannot match, and code is then left
                    // unchanged.
                    if (_v != null) {
                        setCode(_v);
                    }
                    break;
                }
                default: {
                    // Unknown keys have their values skipped, and parsing continues while a comma
                    // follows.
                    _r.skipValue();
                    break;
                }
            }
        } while (_r.tryConsume((byte) ','));

        _r.expect((byte) '}');

    }

    @Override
    public void materialize() {
        // Nothing is read lazily here, so only the buffer reference from parseFrom is dropped.
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(final Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof DeleteStreamResponse)) {
            return false;
        }
        final DeleteStreamResponse _other = (DeleteStreamResponse) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (code != _other.code) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        // The enum number feeds the hash, which agrees with the identity check on code in equals.
        _h = 31 * _h + code.getValue();
        return _h;
    }

    /**
     * Serialize the message into a new byte array.
     * @return the serialized bytes
     */
    public byte[] toByteArray() {
        // Exactly sized by getSerializedSize, with the writer index at 0 so writeTo starts at the
        // first array byte.
        final byte[] b = new byte[getSerializedSize()];
        final ByteBuf _buf = Unpooled.wrappedBuffer(b).writerIndex(0);
        writeTo(_buf);
        return b;
    }

    /**
     * Parse the message from the bytes.
     * @param b the bytes to parse from
     */
    @Override
    public void parseFrom(final byte[] b) {
        // The entire array is read as a single message.
        final ByteBuf _buf = Unpooled.wrappedBuffer(b);
        parseFrom(_buf, _buf.readableBytes());
    }

}
