/*
 * Carries a response status code plus an optional routing header, and converts it to and from the
 * protobuf wire format and JSON. The code is an enum that counts as present whenever its numeric
 * value is non-zero, so the value-0 code is never written. The routing header's presence is
 * tracked by bit 0x2 of _bitField0. Sizing, binary and JSON writing, equals and hashCode all
 * follow these two presence rules, and _cachedSize memoizes the encoded size until a setter resets
 * it.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.storage.StatusCode;

public final class ResponseHeader
        implements LightProtoCodec.LightProtoMessage {

    /**
     * Defaults to the enum for value 0, which counts as unset.
     */
    private StatusCode code = StatusCode.valueOf(0);
    private static final int _CODE_FIELD_NUMBER = 1;
    /**
     * (1 << 3) | 0 = 8: field 1 with the varint wire type.
     */
    private static final int _CODE_TAG = 8;
    private static final int _CODE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_CODE_TAG);

    public StatusCode getCode() {
        return code;
    }

    public ResponseHeader setCode(StatusCode code) {
        this.code = code;
        _cachedSize = -1;
        return this;
    }

    public ResponseHeader clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private RoutingHeader routingHeader;
    private static final int _ROUTING_HEADER_FIELD_NUMBER = 99;
    /**
     * (99 << 3) | 2 = 794, a length-delimited field 99. Because it exceeds 127, its varint tag
     * takes two bytes.
     */
    private static final int _ROUTING_HEADER_TAG = 794;
    private static final int _ROUTING_HEADER_TAG_SIZE = LightProtoCodec
            .computeVarIntSize(_ROUTING_HEADER_TAG);
    /**
     * Bit of _bitField0 that marks the routing header as present.
     */
    private static final int _ROUTING_HEADER_MASK = 0x2;
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    public boolean hasRoutingHeader() {
        return (_bitField0 & 0x2) != 0;
    }

    public RoutingHeader getRoutingHeader() {
        if (routingHeader == null) {
            routingHeader = new RoutingHeader();
        }
        return routingHeader;
    }

    /**
     * Marks the header present and returns the lazily created object for the caller to fill.
     */
    public RoutingHeader setRoutingHeader() {
        if (routingHeader == null) {
            routingHeader = new RoutingHeader();
        }
        _bitField0 |= 0x2;
        _cachedSize = -1;
        return routingHeader;
    }

    /**
     * Clears contents only when present and keeps the object for reuse; the presence bit is
     * dropped either way.
     */
    public ResponseHeader clearRoutingHeader() {
        if (hasRoutingHeader()) {
            routingHeader.clear();
        }
        _bitField0 &= ~0x2;
        _cachedSize = -1;
        return this;
    }

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf out) {
        final int _writeIdx = out.writerIndex();
        final int _serializedSize = getSerializedSize();
        out.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        if (out.hasMemoryAddress()) {
            _base = null;
            _baseOffset = out.memoryAddress();
        } else {
            _base = out.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + out.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        // A zero code is skipped, matching getSerializedSize. The single-byte tag 8 is followed by
        // the value as a varint.
        if (code.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, 8);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
        }
        if (hasRoutingHeader()) {
            // Tag 794 takes two bytes, so it goes through writeRawVarInt rather than the single
            // raw byte used for field 1.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, 794);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, routingHeader.getSerializedSize());
            // Syncs writerIndex so the nested header writes at _addr, then _addr is rebuilt from
            // where it stopped.
            out.writerIndex((int)(_addr - _baseOffset));
            routingHeader.writeTo(out);
            _addr = _baseOffset + out.writerIndex();
        }
        out.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Example: code value 3 with no routing header gives 1 tag byte + 1 value byte = 2. A routing
     * header whose body is 10 bytes adds 2 tag bytes + 1 length byte + 10 = 13, for 15 in total.
     */
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(code.getValue());
        }
        if (hasRoutingHeader()) {
            _size += LightProtoCodec.computeVarIntSize(_ROUTING_HEADER_TAG);
            final int MsgsizeRoutingHeader = routingHeader.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRoutingHeader) + MsgsizeRoutingHeader;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Writes the code as its enum name in a JSON string and the routing header as a nested object,
     * omitting a value-0 code just as the binary form does.
     */
    @Override
    public int writeJsonTo(ByteBuf out) {
        final int _wIdx = out.writerIndex();
        out.writeByte((byte) '{');
        boolean _first = true;
        if (code.getValue() != 0) {
            if (!_first) {
                out.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(out, "code");
            out.writeByte((byte) '"');
            LightProtoCodec.writeJsonAscii(out, code.name());
            out.writeByte((byte) '"');
        }
        if (hasRoutingHeader()) {
            if (!_first) {
                out.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(out, "routingHeader");
            routingHeader.writeJsonTo(out);
        }
        out.writeByte((byte) '}');
        return out.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * A numeric code for which StatusCode.valueOf returns null is ignored, so the code stays at
     * its cleared default.
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _CODE_TAG: {
                    final StatusCode _code = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                    if (_code != null) {
                        this.code = _code;
                    }
                    break;
                }
                case _ROUTING_HEADER_TAG: {
                    _bitField0 |= 0x2;
                    final int routingHeaderSize = LightProtoCodec.readVarInt(_buffer);
                    setRoutingHeader().parseFrom(_buffer, routingHeaderSize);
                    break;
                }
                default: {
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }
        _parsedBuffer = _buffer;
    }

    /**
     * Resets the code to the value-0 enum and clears all presence bits; the routing header object
     * is kept for reuse.
     */
    public ResponseHeader clear() {
        this.code = StatusCode.valueOf(0);
        if (hasRoutingHeader()) {
            routingHeader.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copies the code unconditionally, but copies the routing header only when _other has one. If
     * _other has none, a header already present here stays.
     */
    public ResponseHeader copyFrom(final ResponseHeader _other) {
        _cachedSize = -1;
        setCode(_other.code);
        if (_other.hasRoutingHeader()) {
            setRoutingHeader().copyFrom(_other.routingHeader);
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    /**
     * Clears first so that fields absent from the JSON end up unset.
     */
    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(final LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
                // The code is read by enum name. A name that enumValueOf does not resolve gives
                // null and leaves the code unchanged.
                case "code": {
                    final StatusCode _v =
                            LightProtoCodec.enumValueOf(StatusCode.class, reader.readString());
                    if (_v != null) {
                        setCode(_v);
                    }
                    break;
                }
                case "routingHeader": {
                    setRoutingHeader().parseFromJson(reader.buf());
                    break;
                }
                default: {
                    reader.skipValue();
                    break;
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        if (hasRoutingHeader()) {
            routingHeader.materialize();
        }
        _parsedBuffer = null;
    }

    /**
     * Codes are compared by reference, which is enough for enum constants. The routing header is
     * compared only when present, after the presence bits have already matched.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof ResponseHeader)) {
            return false;
        }
        final ResponseHeader _other = (ResponseHeader) obj;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (code != _other.code) {
            return false;
        }
        if (hasRoutingHeader() && !routingHeader.equals(_other.routingHeader)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the presence bits, the code's numeric value and, when present, the routing header's
     * hash, so equal headers hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + code.getValue();
        if (hasRoutingHeader()) {
            hash = 31 * hash + routingHeader.hashCode();
        }
        return hash;
    }

    /**
     * Allocates an exactly sized array and sets writerIndex to 0 on its wrapper so writeTo fills
     * it from the start.
     */
    public byte[] toByteArray() {
        final byte[] bytes = new byte[getSerializedSize()];
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    /**
     * Treats the whole array as one message.
     */
    @Override
    public void parseFrom(byte[] bytes) {
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
