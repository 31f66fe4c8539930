/*
 * Holds a request made of a 64-bit stream id and an optional nested StreamProperties, and converts
 * it to and from protobuf wire format and JSON. A stream id of zero counts as unset and is never
 * written, while the presence of streamProps is tracked by bit 0x2 of _bitField0. Setters reset
 * _cachedSize to -1 so getSerializedSize recomputes it, and writeTo uses that size both to reserve
 * space and to place the final writer index. parseFrom and parseFromJson call clear() first, which
 * keeps the nested StreamProperties object for reuse but empties it.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.StreamProperties;

public final class GetActiveRangesRequest implements LightProtoCodec.LightProtoMessage  {
    private long streamId;
    private static final int _STREAM_ID_FIELD_NUMBER = 1;
    /**
     * A tag is the field number shifted left by 3, OR'd with the wire type; here (1 << 3) | 0 = 8,
     * a varint field whose tag fits in one byte, so writeTo can emit it with writeRawByte.
     */
    private static final int _STREAM_ID_TAG = (_STREAM_ID_FIELD_NUMBER << 3) | 0;
    private static final int _STREAM_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_ID_TAG);

    public long getStreamId() {
        return this.streamId;
    }

    public GetActiveRangesRequest setStreamId(long streamId) {
        this.streamId = streamId;
        _cachedSize = -1;
        return this;
    }

    public GetActiveRangesRequest clearStreamId() {
        this.streamId = 0;
        _cachedSize = -1;
        return this;
    }

    private StreamProperties streamProps;
    private static final int _STREAM_PROPS_FIELD_NUMBER = 2;
    /**
     * Wire type 2 marks a length-delimited field: (2 << 3) | 2 = 18, followed on the wire by a
     * varint length and the nested message bytes.
     */
    private static final int _STREAM_PROPS_TAG = (_STREAM_PROPS_FIELD_NUMBER << 3) | 2;
    private static final int _STREAM_PROPS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_PROPS_TAG);

    private static final int _STREAM_PROPS_MASK = 0x2;

    public boolean hasStreamProps() {
        return (_bitField0 & _STREAM_PROPS_MASK) != 0;
    }

    /**
     * Creates an empty instance on demand but does not set the presence bit, so values placed only
     * through this getter leave hasStreamProps false and are not serialized.
     */
    public StreamProperties getStreamProps() {
        if (null == streamProps) {
            streamProps = new StreamProperties();
        }
        return streamProps;
    }

    /**
     * Sets the presence bit and returns the nested instance, so callers fill it in place.
     */
    public StreamProperties setStreamProps() {
        if (null == streamProps) {
            streamProps = new StreamProperties();
        }
        _bitField0 |= 0x2;
        _cachedSize = -1;
        return streamProps;
    }

    /**
     * The nested object is emptied, not dropped, so a later setStreamProps reuses it.
     */
    public GetActiveRangesRequest clearStreamProps() {
        if (hasStreamProps()) {
            streamProps.clear();
        }
        _bitField0 &= ~_STREAM_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;

    /**
     * Any value above -1 is returned by getSerializedSize as is; -1 forces a recomputation.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf buf) {
        final int _writeIdx = buf.writerIndex();
        // The size is computed before writing so the buffer can be grown once and the final writer
        // index set from it.
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        final Object _base;
        final long _baseOffset;
        // Direct buffers are addressed by absolute memory address with a null base; heap buffers
        // by their backing array plus the array base offset and arrayOffset, so LightProtoCodec
        // can write through one base/address pair.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        if (this.streamId != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, this.streamId);
        }

        if (hasStreamProps()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_PROPS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, this.streamProps.getSerializedSize());
            // The nested writeTo works from the buffer's writer index, so the index is moved to
            // the current address first and the address rebuilt from the index afterwards.
            buf.writerIndex((int)(_addr - _baseOffset));
            this.streamProps.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        // Example: streamId 300 costs one tag byte plus a two-byte varint, 3 bytes; streamId 0
        // costs nothing.
        if (this.streamId != 0L) {
            _size += _STREAM_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(this.streamId);
        }

        if (hasStreamProps()) {
            _size += LightProtoCodec.computeVarIntSize(_STREAM_PROPS_TAG);
            final int MsgsizeStreamProps = this.streamProps.getSerializedSize();
            // A nested body of 10 bytes adds 1 tag byte, 1 length byte and 10 body bytes, 12 in
            // total.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeStreamProps) + MsgsizeStreamProps;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(final ByteBuf buf) {
        final int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;
        if (this.streamId != 0L) {
            if (!_first) { buf.writeByte(','); }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "streamId");
            buf.writeByte('"');
            // The 64-bit id is written as a quoted decimal string rather than a JSON number.
            LightProtoCodec.writeJsonAscii(buf, Long.toString(this.streamId));
            buf.writeByte('"');
        }

        if (hasStreamProps()) {
            if (!_first) { buf.writeByte(','); }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "streamProps");
            this.streamProps.writeJsonTo(buf);
        }
        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(final ByteBuf _buffer, int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _STREAM_ID_TAG:
                    this.streamId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _STREAM_PROPS_TAG:
                    _bitField0 |= _STREAM_PROPS_MASK;
                    final int streamPropsSize = LightProtoCodec.readVarInt(_buffer);
                    setStreamProps().parseFrom(_buffer, streamPropsSize);
                    break;
                default:
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        this._parsedBuffer = _buffer;
    }

    /**
     * The nested StreamProperties is cleared, not released, and all presence bits and the size
     * cache are reset.
     */
    public GetActiveRangesRequest clear() {
        this.streamId = 0L;
        if (hasStreamProps()) {
            this.streamProps.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * The stream id is always copied; the nested message is copied only when the source has it
     * set.
     */
    public GetActiveRangesRequest copyFrom(final GetActiveRangesRequest _other) {
        _cachedSize = -1;
        setStreamId(_other.streamId);
        if (_other.hasStreamProps()) {
            setStreamProps().copyFrom(_other.streamProps);
        }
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

/**
 * Expects one JSON object of name/value pairs separated by commas; an empty object leaves the
 * cleared state, and unknown names have their values skipped.
 */
void _parseJsonObject(final LightProtoCodec.JsonReader reader) {
reader.expect((byte) '{');
if (reader.tryConsume((byte) '}')) { return; }
do {
String _fieldName = reader.readString();
reader.expect((byte) ':');
switch (_fieldName) {
case "streamId": {
setStreamId(reader.readLong());
break;
}
case "streamProps": {
// The nested message parses from the reader's buffer, so reading continues after the nested
// object.
setStreamProps().parseFromJson(reader.buf());
break;
}
default: reader.skipValue();
}
} while (reader.tryConsume((byte) ','));
reader.expect((byte) '}');
}

    /**
     * Materializes the nested message first, then drops the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        if (hasStreamProps()) {
            this.streamProps.materialize();
        }
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetActiveRangesRequest)) {
            return false;
        }
        final GetActiveRangesRequest _other = (GetActiveRangesRequest) obj;
        // Comparing the bit field first means a set and an unset streamProps never match; the
        // nested values are compared only when present.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        if (this.streamId != _other.streamId) {
            return false;
        }
        if (hasStreamProps() && !this.streamProps.equals(_other.streamProps)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + Long.hashCode(this.streamId);
        if (hasStreamProps()) {
            hash = 31 * hash + this.streamProps.hashCode();
        }
        return hash;
    }

    /**
     * The array is sized exactly; the writer index is reset to 0 because a wrapped buffer starts
     * with it at the end of the array.
     */
    public byte[] toByteArray() {
        final byte[] bytes = new byte[getSerializedSize()];
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
