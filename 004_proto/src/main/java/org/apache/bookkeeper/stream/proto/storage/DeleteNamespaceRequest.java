/*
 * Holds one optional string, the namespace name, and converts it between protobuf wire bytes and
 * JSON. Parsing bytes only records where the name sits in the source buffer. getName decodes it on
 * first use, and materialize decodes it eagerly and drops the buffer reference. The name's state
 * is split across the decoded string, its offset in the parsed buffer and its UTF-8 length, where
 * a length of -1 means unset. Writing first sizes the message through a cached size, then puts
 * tag, length and bytes straight into the target buffer's memory.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class DeleteNamespaceRequest implements LightProtoCodec.LightProtoMessage {

    // optional string name = 1;
    private String name;
    /**
     * Offset of the name bytes in _parsedBuffer, or -1 when the name came from setName or is
     * unset; writeTo and materialize branch on it.
     */
    private int _nameBufferIdx = -1;
    private int _nameBufferLen = -1;
    private static final int _NAME_FIELD_NUMBER = 1;
    // field 1, length-delimited wire type
    private static final int _NAME_TAG = 10;
    /**
     * Tag 10 is (field 1 << 3) | wire type 2, which fits in one varint byte, so this is 1.
     */
    private static final int _NAME_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_NAME_TAG);

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    private int _cachedSize;
    /**
     * Source buffer of the last parse; the name is read from it lazily, so its bytes must stay
     * unchanged until decoded.
     */
    private ByteBuf _parsedBuffer;

    // optional name = 1;
    public String getName() {
        // An unset name reads as the empty string rather than null.
        if (_nameBufferLen < 0) {
            return "";
        }
        // Parsed but not yet decoded: decode once and keep the string so later calls skip the
        // buffer.
        if (name == null) {
            name = LightProtoCodec.readString(
                _parsedBuffer,
                _nameBufferIdx,
                _nameBufferLen);
        }
        return name;
    }
    public DeleteNamespaceRequest setName(String name) {
        this.name = name;
        // Dropping the parsed offset makes writeTo encode this string; the length is measured now
        // so sizing needs no re-encoding.
        this._nameBufferIdx = -1;
        this._nameBufferLen = LightProtoCodec.computeStringUTF8Size(name);
        _cachedSize = -1;
        return this;
    }
    public DeleteNamespaceRequest clearName() {
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        // Size is computed first so the buffer grows once and the writer index can be set exactly
        // at the end.
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Raw writes target either a direct buffer's native address (null base) or the backing
        // array at its offset; _addr is the next byte.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // writing field 1 (name)
        if (this._nameBufferLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, this._nameBufferLen);
            // A set name is encoded from the string; a parsed one is copied as raw bytes without
            // decoding.
            if (this._nameBufferIdx == -1) {
                long _r = LightProtoCodec.writeRawString(_base, _addr, name, this._nameBufferLen);
                // On a negative result the writer index is synced to _addr and the ByteBuf-based
                // writeString is used instead.
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, name, this._nameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                // getBytes advances the writer index, so it must match _addr first and _addr is
                // re-derived afterwards.
                _b.writerIndex((int) (_addr - _baseOffset));
                this._parsedBuffer.getBytes(this._nameBufferIdx, _b, this._nameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
        }

        // Raw writes don't move the writer index, so it is set here from the precomputed size.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Setters and clearName reset the cache to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        // Example: name "ns1" is 3 UTF-8 bytes, giving 1 tag byte + 1 length byte + 3 = 5.
        int _size = 0;
        if (this._nameBufferLen > 0) {
            _size += _NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(this._nameBufferLen);
            _size += this._nameBufferLen;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;

        // As in binary output, an empty or unset name is left out, producing just {}.
        if (_nameBufferLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "name");
            LightProtoCodec.writeJsonString(_b, getName());
        }

        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Reset first so a field absent from the input keeps no value from an earlier parse or
        // setter.
        clear();

        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
                case _NAME_TAG:
                    // Only offset and length are recorded and the bytes skipped; a repeated name
                    // field overwrites the earlier one, so the last wins.
                    this._nameBufferLen = LightProtoCodec.readVarInt(_buffer);
                    this._nameBufferIdx = _buffer.readerIndex();
                    _buffer.skipBytes(this._nameBufferLen);
                    continue;

                default:
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // Kept because getName, writeTo and materialize read the name bytes from this buffer.
        _parsedBuffer = _buffer;
    }

    public DeleteNamespaceRequest clear() {
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }


    /**
     * Copies via getName, so a parsed source is decoded and this message holds a string instead of
     * the source's buffer offset.
     */
    public DeleteNamespaceRequest copyFrom(DeleteNamespaceRequest _other) {
        this._cachedSize = -1;
        setName(_other.getName());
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
     * An empty object returns at once; otherwise comma-separated key:value pairs are read up to
     * the closing brace, unknown keys skipped and a repeated "name" keeping the last value.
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
                case "name":
                    setName(_r.readString());
                    break;

                default:
                    _r.skipValue();
                    break;
            }
        } while(_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Only a name still held as an offset is decoded; afterwards the buffer reference is
        // released.
        if (this._nameBufferIdx >= 0) {
            this.name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
            this._nameBufferIdx = -1;
        }

        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) return true;
        if (!(_o instanceof DeleteNamespaceRequest)) return false;
        DeleteNamespaceRequest _other = (DeleteNamespaceRequest) _o;

        if (_bitField0 != _other._bitField0) return false;
        // Compared through getName, so unset and empty names match, and parsed and set messages
        // compare by decoded text.
        if (!Objects.equals(getName(), _other.getName())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Objects.hashCode(getName());
        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized exactly and wrapped with writer index 0, so writeTo fills it from the
        // start.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The wrapped buffer shares the array, so changing the array before the name is decoded
        // changes what getName returns.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
