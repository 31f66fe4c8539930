/*
 * Holds a status code and an optional nested StreamProperties message, and converts them to and
 * from a tag-and-varint binary form and JSON. Every mutator resets a cached serialized size.
 * getSerializedSize recomputes that size, and writeTo relies on it both to reserve space and to
 * set the final writer index. Presence of streamProps is tracked in a bit field rather than by a
 * null check. The code is written only when its numeric value is nonzero, so the zero-valued code
 * is the default and is never encoded.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.StreamProperties;

public final class GetStreamResponse
        implements LightProtoCodec.LightProtoMessage {
    /**
     * Starts as the enum constant with value 0. Both encoders treat that value as absent and skip
     * it.
     */
    private StatusCode code = StatusCode.valueOf(0);
    private static final int _CODE_FIELD_NUMBER = 1;
    /**
     * Binary tags are the field number shifted left by three, plus the wire type: 1 << 3 | 0
     * (varint) = 8.
     */
    private static final int _CODE_TAG = 8;
    private static final int _CODE_TAG_SIZE = LightProtoCodec
        .computeVarIntSize(_CODE_TAG);

    public StatusCode getCode() {
        return code;
    }

    public GetStreamResponse setCode(StatusCode code) {
        this.code = code;
        // Setting -1 marks the cached size stale, so the next getSerializedSize recomputes it.
        _cachedSize = -1;
        return this;
    }

    public GetStreamResponse clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private org.apache.bookkeeper.stream.proto.StreamProperties streamProps;
    private static final int _STREAM_PROPS_FIELD_NUMBER = 2;
    /**
     * 2 << 3 | 2 (length-delimited) = 18.
     */
    private static final int _STREAM_PROPS_TAG = 18;
    private static final int _STREAM_PROPS_TAG_SIZE = LightProtoCodec
        .computeVarIntSize(_STREAM_PROPS_TAG);
    private static final int _STREAM_PROPS_MASK = 2;

    public boolean hasStreamProps() {
        return (_bitField0 & 2) != 0;
    }

    /**
     * Lazily creates an empty object but does not set the presence bit. Edits made only through
     * this getter are not serialized unless setStreamProps or parsing marks the field present.
     */
    public org.apache.bookkeeper.stream.proto.StreamProperties getStreamProps() {
        if (streamProps == null) {
            streamProps = new org.apache.bookkeeper.stream.proto.StreamProperties();
        }
        return streamProps;
    }

    /**
     * Reuses any existing instance, so repeated calls keep its contents and only mark the field
     * present.
     */
    public org.apache.bookkeeper.stream.proto.StreamProperties setStreamProps() {
        if (streamProps == null) {
            streamProps = new org.apache.bookkeeper.stream.proto.StreamProperties();
        }
        _bitField0 |= 2;
        _cachedSize = -1;
        return streamProps;
    }

    public GetStreamResponse clearStreamProps() {
        if (hasStreamProps()) {
            // The nested object is emptied rather than dropped, so a later setStreamProps reuses
            // it.
            streamProps.clear();
        }
        _bitField0 = (_bitField0 & ~2);
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    /**
     * No fields are required, so the mask is zero.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        // Space for the whole message is reserved up front because the bytes are written by
        // absolute address, not through the buffer's index.
        _b.ensureWritable(_serializedSize);
        long _addr;
        Object _base;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _addr = _b.memoryAddress();
        } else {
            _base = _b.array();
            // For heap buffers, the base array plus this offset addresses the same bytes that
            // memoryAddress gives for direct buffers.
            _addr = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _baseOffset = _addr;
        _addr += _writeIdx;
        if (code.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CODE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
        }
        if (hasStreamProps()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_PROPS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, streamProps.getSerializedSize());
            // The nested writeTo works through the writer index, so the index is synced to the
            // address before the call, and the address is rebuilt from the index after it.
            _b.writerIndex((int) (_addr - _baseOffset));
            streamProps.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        // The writer index comes from the computed size rather than from _addr, so
        // getSerializedSize must match the bytes actually written.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    private int _cachedSize;

    @Override
    public int getSerializedSize() {
        // For example, a code value of 3 takes 1 tag byte and 1 varint byte, giving 2. A 10-byte
        // streamProps adds 1 + 1 + 10 = 12, for a total of 14.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(code.getValue());
        }
        if (hasStreamProps()) {
            _size += _STREAM_PROPS_TAG_SIZE;
            int MsgsizeStreamProps = streamProps.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeStreamProps)
                + MsgsizeStreamProps;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        // The enum is written by name in quotes, and a zero code is omitted, as in the binary
        // form.
        if (code.getValue() != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "code");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, code.name());
            _b.writeByte('"');
        }
        if (hasStreamProps()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamProps");
            streamProps.writeJsonTo(_b);
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first leaves fields that are missing from the input at their defaults.
        clear();
        // _size bounds the read, so a nested message stops at the end of its length-delimited
        // region inside a parent buffer.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _CODE_TAG: {
                    org.apache.bookkeeper.stream.proto.storage.StatusCode _code = StatusCode
                        .valueOf(LightProtoCodec.readVarInt(_buffer));
                    // If valueOf yields null for a number, the code already set by clear is kept.
                    if (_code != null) {
                        this.code = _code;
                    }
                    break;
                }
                case _STREAM_PROPS_TAG: {
                    _bitField0 |= _STREAM_PROPS_MASK;
                    int streamPropsSize = LightProtoCodec.readVarInt(_buffer);
                    setStreamProps().parseFrom(_buffer, streamPropsSize);
                    break;
                }
                default: {
                    // Unrecognised tags are skipped, so input carrying other fields still parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }
        _parsedBuffer = _buffer;
    }

    public GetStreamResponse clear() {
        code = StatusCode.valueOf(0);
        if (hasStreamProps()) {
            streamProps.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        // The bit is reset after streamProps has been emptied, because hasStreamProps reads this
        // bit.
        _bitField0 = 0;
        return this;
    }

    public GetStreamResponse copyFrom(GetStreamResponse _other) {
        _cachedSize = -1;
        setCode(_other.code);
        if (_other.hasStreamProps()) {
            // Nested content is copied into this instance's own object, which is created if
            // needed.
            setStreamProps().copyFrom(_other.streamProps);
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] _bytes) {
        parseFromJson(Unpooled.wrappedBuffer(_bytes));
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
     * Expects an object of comma-separated name:value pairs. An empty object returns straight
     * after the opening brace.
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
                case "code": {
                    org.apache.bookkeeper.stream.proto.storage.StatusCode _v =
                            LightProtoCodec.enumValueOf(StatusCode.class, _r.readString());
                    if (_v != null) {
                        setCode(_v);
                    }
                    break;
                }
                case "streamProps": {
                    // The nested object is parsed from the reader's underlying buffer at its
                    // current position.
                    setStreamProps().parseFromJson(_r.buf());
                    break;
                }
                default: {
                    _r.skipValue();
                }
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    private ByteBuf _parsedBuffer;

    @Override
    public void materialize() {
        // Recurses into the nested message before releasing the parsed buffer reference.
        if (hasStreamProps()) {
            streamProps.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof GetStreamResponse)) {
            return false;
        }
        GetStreamResponse _other = (GetStreamResponse) _o;
        // Comparing the bit fields first means a present but empty streamProps differs from an
        // absent one.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (code != _other.code) {
            return false;
        }
        // Equal bit fields guarantee that the other side's streamProps is also present here.
        if (hasStreamProps() && !streamProps.equals(_other.streamProps)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // The hash mixes the same fields that equals compares, so equal messages hash equally.
        _h = _h * 31 + _bitField0;
        _h = _h * 31 + code.getValue();
        if (hasStreamProps()) {
            _h = _h * 31 + streamProps.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        byte[] _bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at the end, so it is reset to 0 for writeTo
        // to fill the array from the start.
        ByteBuf _b = Unpooled.wrappedBuffer(_bytes).writerIndex(0);
        writeTo(_b);
        return _bytes;
    }

    @Override
    public void parseFrom(byte[] _bytes) {
        // The whole array is parsed as one message.
        ByteBuf _b = Unpooled.wrappedBuffer(_bytes);
        parseFrom(_b, _b.readableBytes());
    }

}
