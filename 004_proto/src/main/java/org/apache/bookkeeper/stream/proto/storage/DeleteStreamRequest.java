/*
 * Carries two optional strings, a namespace name and a stream name, and converts them to and from
 * the protobuf binary wire format and a JSON form over Netty buffers. Binary parsing records only
 * each string's offset and byte length and keeps the source buffer. The getters decode on first
 * use and cache the String, and materialize decodes both so the buffer is no longer needed.
 * Setters store the String with its UTF-8 length and clear the offset, which tells writeTo whether
 * to encode the String or copy raw bytes from the parsed buffer. A field whose length is not
 * positive is left out of both outputs.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final
class DeleteStreamRequest
        implements LightProtoCodec.LightProtoMessage {
    /**
     * Decoded value; null while the field is unset or its bytes are still only located in the
     * parsed buffer.
     */
    private String nsName;

    // /< stream namespace
    public String getNsName() {
        // A negative length means unset, and the getter then gives an empty string, not null.
        if (_nsNameBufferLen < 0) {
            return "";
        }
        // The first call after parsing decodes from the kept buffer and caches the String, so the
        // buffer must still hold the same bytes until this runs or materialize is called.
        if (nsName == null) {
            nsName = LightProtoCodec.readString(_parsedBuffer, _nsNameBufferIdx, _nsNameBufferLen);
        }
        return nsName;
    }

    public DeleteStreamRequest setNsName(final String nsName) {
        this.nsName = nsName;
        // Index -1 tells writeTo and materialize that the value now lives in the String and not in
        // the parsed buffer.
        _nsNameBufferIdx = -1;
        // The UTF-8 byte length is worked out once here, so the size and write paths need not
        // encode the string again.
        _nsNameBufferLen = LightProtoCodec.computeStringUTF8Size(nsName);
        _cachedSize = -1;
        return this;
    }

    public DeleteStreamRequest clearNsName() {
        // Length -1 marks the field unset, so both writers skip it and the getter returns "".
        this.nsName = null;
        this._nsNameBufferIdx = -1;
        this._nsNameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    private String name;

    // /< stream name
    public String getName() {
        // Decodes lazily from the name field's recorded offset and length, caching the result the
        // same way getNsName does.
        if (_nameBufferLen < 0) {
            return "";
        }
        if (name == null) {
            name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
        }
        return name;
    }

    public DeleteStreamRequest setName(final String name) {
        this.name = name;
        _nameBufferIdx = -1;
        _nameBufferLen = LightProtoCodec.computeStringUTF8Size(name);
        _cachedSize = -1;
        return this;
    }

    public DeleteStreamRequest clearName() {
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    private static final int _NS_NAME_FIELD_NUMBER = 1;
    private static final int _NS_NAME_TAG = 10; // (1 << 3) | WIRETYPE_LENGTH_DELIMITED;
    private static final int _NS_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NS_NAME_TAG);

    private static final int _NAME_FIELD_NUMBER = 2;
    private static final int _NAME_TAG = 18; // (2 << 3) | WIRETYPE_LENGTH_DELIMITED;
    private static final int _NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NAME_TAG);

    /**
     * Offset of the nsName bytes within _parsedBuffer, or -1 when the value is held in nsName or
     * the field is unset.
     */
    private int _nsNameBufferIdx = -1;
    /**
     * UTF-8 byte length of nsName, also the length prefix written on the wire; -1 when unset.
     */
    private int _nsNameBufferLen = -1;

    private int _nameBufferIdx = -1;
    private int _nameBufferLen = -1;

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    private int _cachedSize;

    /**
     * Buffer from the last parseFrom; lazy string fields read from it until materialize or clear
     * drops it.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);

        final Object _base;
        long _addr;
        final long _baseOffset;

        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        _addr = _baseOffset + _writeIdx;
        // For nsName "ns" this writes tag 10, length 2 and then the 2 bytes, 4 bytes in all.
        if (_nsNameBufferLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _NS_NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _nsNameBufferLen);
            // A value set by setter (index -1) is encoded from the String; a parsed value is
            // copied byte for byte from the source buffer with no decoding.
            if (_nsNameBufferIdx == -1) {
                long _r = LightProtoCodec.writeRawString(_base, _addr, nsName, _nsNameBufferLen);
                // A negative result means the raw write did not happen, so the writer index is
                // moved to the current position, the string goes through the ByteBuf API instead,
                // and the raw address is taken again from the new writer index.
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, nsName, _nsNameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                // getBytes moves the destination's writer index, so the index is set to the raw
                // position first and the address is recomputed afterwards.
                _b.writerIndex((int) (_addr - _baseOffset));
                _parsedBuffer.getBytes(_nsNameBufferIdx, _b, _nsNameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
        }
        // name comes after nsName with tag 18, so field 1 always precedes field 2 in the output.
        if (_nameBufferLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _nameBufferLen);
            if (_nameBufferIdx == -1) {
                long _r = LightProtoCodec.writeRawString(_base, _addr, name, _nameBufferLen);
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, name, _nameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                _b.writerIndex((int) (_addr - _baseOffset));
                _parsedBuffer.getBytes(_nameBufferIdx, _b, _nameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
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
        // For nsName "ns" and name "s1" the total is (1+1+2)+(1+1+2) = 8 bytes; a string of 128
        // bytes or more needs a two-byte length varint.
        if (_nsNameBufferLen > 0) {
            _size += _NS_NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_nsNameBufferLen);
            _size += _nsNameBufferLen;
        }
        if (_nameBufferLen > 0) {
            _size += _NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_nameBufferLen);
            _size += _nameBufferLen;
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
            if (_nsNameBufferLen > 0) {
                if (!_first) {
                    _b.writeByte(',');
                }
                _first = false;
                LightProtoCodec.writeJsonFieldName(_b, "nsName");
                // Going through getNsName decodes and caches a parsed value before it is escaped
                // into JSON.
                LightProtoCodec.writeJsonString(_b, getNsName());
            }
            if (_nameBufferLen > 0) {
                if (!_first) {
                    _b.writeByte(',');
                }
                _first = false;
                LightProtoCodec.writeJsonFieldName(_b, "name");
                LightProtoCodec.writeJsonString(_b, getName());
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
        // clear drops the previous buffer and offsets, so fields absent from this input read as
        // unset.
        clear();

        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {

            final int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _NS_NAME_TAG: {
                    // note: due to protobuf semantics, only the last occurrence is considered
                    _nsNameBufferLen = LightProtoCodec.readVarInt(_buffer);
                    // Only the position is recorded; the string bytes are skipped, not decoded,
                    // and stay in _buffer.
                    _nsNameBufferIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_nsNameBufferLen);
                    continue;
                }
                case _NAME_TAG: {
                    // note: due to protobuf semantics, only the last occurrence is considered
                    _nameBufferLen = LightProtoCodec.readVarInt(_buffer);
                    _nameBufferIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_nameBufferLen);
                    continue;
                }
                default: {
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // Kept so the getters, materialize and writeTo can reach the recorded offsets; the caller
        // must leave these bytes intact while any field is still lazy.
        _parsedBuffer = _buffer;

    }

    public DeleteStreamRequest clear() {
        this.nsName = null;
        this._nsNameBufferIdx = -1;
        this._nsNameBufferLen = -1;
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public DeleteStreamRequest copyFrom(final DeleteStreamRequest _other) {
        // Reads through _other's getters, so its lazy fields get decoded; an unset field there
        // comes back as "" and is stored here as an empty string.
        _cachedSize = -1;
        setNsName(_other.getNsName());
        setName(_other.getName());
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
        // "{}" leaves both fields unset.
        if (_r.tryConsume((byte) '}')) {
            return;
        }

        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');

            switch (_fieldName) {
                case "nsName": {
                    // JSON values are read as Strings and stored through the setters, so nothing
                    // points into the JSON buffer afterwards.
                    setNsName(_r.readString());
                    break;
                }
                case "name": {
                    setName(_r.readString());
                    break;
                }
                default: {
                    // Values of unknown keys are skipped, so extra JSON fields do not stop the
                    // parse.
                    _r.skipValue();
                    break;
                }
            }
        } while (_r.tryConsume((byte) ','));

        _r.expect((byte) '}');

    }

    @Override
    public void materialize() {
        // Decodes each string still located in the buffer and sets its index to -1, so writeTo
        // encodes from the String and the parsed buffer can be released.
        if (_nsNameBufferIdx >= 0) {
            nsName = LightProtoCodec.readString(_parsedBuffer, _nsNameBufferIdx, _nsNameBufferLen);
            _nsNameBufferIdx = -1;
        }
        if (_nameBufferIdx >= 0) {
            name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
            _nameBufferIdx = -1;
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(final Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof DeleteStreamRequest)) {
            return false;
        }
        final DeleteStreamRequest _other = (DeleteStreamRequest) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Comparing through the getters makes a parsed message equal to one built with setters
        // when the text matches, and treats unset the same as empty.
        if (!java.util.Objects.equals(getNsName(), _other.getNsName())) {
            return false;
        }
        if (!java.util.Objects.equals(getName(), _other.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        // Hashes through the same getters that equals uses, so equal messages hash alike.
        _h = 31 * _h + java.util.Objects.hashCode(getNsName());
        _h = 31 * _h + java.util.Objects.hashCode(getName());
        return _h;
    }

    /**
     * Serialize the message into a new byte array.
     * @return the serialized bytes
     */
    public byte[] toByteArray() {
        // The array has exactly the serialized size, and the wrapper's writer index is set to 0 so
        // writeTo fills it from its start.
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
        // The wrapper shares the array instead of copying it, and parseFrom keeps it for lazy
        // decoding, so changing the array before the getters or materialize run changes the
        // decoded names.
        final ByteBuf _buf = Unpooled.wrappedBuffer(b);
        parseFrom(_buf, _buf.readableBytes());
    }

}
