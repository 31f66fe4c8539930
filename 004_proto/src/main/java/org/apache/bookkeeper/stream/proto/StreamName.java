/*
 * Holds a message of two strings, a namespace name and a stream name, and converts it to and from
 * protobuf wire bytes and JSON. Parsing from a ByteBuf records only the offset and length of each
 * string and keeps a reference to the buffer. The getters decode and cache a string on first use,
 * while materialize decodes both strings at once and drops the buffer. Setters store the string,
 * precompute its UTF-8 length and reset the cached size that writeTo relies on. A parsed buffer
 * must stay readable and unchanged until materialize or clear runs.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class StreamName implements LightProtoCodec.LightProtoMessage {

    // field: namespaceName
    private String namespaceName;
    /**
     * Offset of the undecoded namespace bytes in _parsedBuffer, or -1 when the value lives only in
     * namespaceName or is unset.
     */
    private int _namespaceNameBufferIdx = -1;
    /**
     * UTF-8 byte length of the value; -1 marks the field as unset.
     */
    private int _namespaceNameBufferLen = -1;
    private static final int _NAMESPACE_NAME_FIELD_NUMBER = 1;
    /**
     * Wire tag for field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
     */
    private static final int _NAMESPACE_NAME_TAG = 10;
    private static final int _NAMESPACE_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NAMESPACE_NAME_TAG);
    public String getNamespaceName() {
        // An unset field reads as "", the same as an empty one.
        if (_namespaceNameBufferLen < 0) {
            return "";
        }
        // The first call after parseFrom decodes the string from the parsed buffer; later calls
        // return the cached string.
        if (namespaceName == null) {
            namespaceName = LightProtoCodec.readString(_parsedBuffer, _namespaceNameBufferIdx, _namespaceNameBufferLen);
        }
        return namespaceName;
    }
    public StreamName setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
        _namespaceNameBufferIdx = -1;
        // The length is computed now so getSerializedSize need not encode the string. Setting the
        // index to -1 makes writeTo encode from the string instead of copying parsed bytes.
        _namespaceNameBufferLen = LightProtoCodec.computeStringUTF8Size(namespaceName);
        _cachedSize = -1;
        return this;
    }
    public StreamName clearNamespaceName() {
        this.namespaceName = null;
        _namespaceNameBufferIdx = -1;
        _namespaceNameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    // field: streamName
    private String streamName;
    private int _streamNameBufferIdx = -1;
    private int _streamNameBufferLen = -1;
    private static final int _STREAM_NAME_FIELD_NUMBER = 2;
    /**
     * Wire tag for field 2: (2 << 3) | 2 = 18.
     */
    private static final int _STREAM_NAME_TAG = 18;
    private static final int _STREAM_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_NAME_TAG);
    public String getStreamName() {
        if (_streamNameBufferLen < 0) {
            return "";
        }
        if (streamName == null) {
            streamName = LightProtoCodec.readString(_parsedBuffer, _streamNameBufferIdx, _streamNameBufferLen);
        }
        return streamName;
    }
    public StreamName setStreamName(String streamName) {
        this.streamName = streamName;
        _streamNameBufferIdx = -1;
        _streamNameBufferLen = LightProtoCodec.computeStringUTF8Size(streamName);
        _cachedSize = -1;
        return this;
    }
    public StreamName clearStreamName() {
        this.streamName = null;
        _streamNameBufferIdx = -1;
        _streamNameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    // required fields bitset
    private int _bitField0;
    /**
     * Zero because no field is required; _bitField0 is only ever assigned 0, so it is 0 in every
     * instance.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    // codec implementation

    private int _cachedSize;
    /**
     * Buffer from the last parseFrom, read by the getters and writeTo for strings not yet decoded;
     * set to null by clear and materialize.
     */
    private ByteBuf _parsedBuffer;
    @Override
    public int writeTo(final ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
        // Capacity is reserved before the memory address or array is fetched, because growing the
        // buffer may reallocate it and move both.
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        // _addr is an absolute address (or an array offset) advanced by each raw write, not a
        // writer index.
        long _addr = _baseOffset + _writeIdx;

        // field `namespaceName`
        if (_namespaceNameBufferLen > 0) {
            // Each tag fits in one varint byte, so it is written as a raw byte.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _NAMESPACE_NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _namespaceNameBufferLen);

            if (_namespaceNameBufferIdx == -1) {
                // A negative result sends the write through the ByteBuf-based writeString instead.
                // That path needs writerIndex moved to the current raw position first, and _addr
                // recomputed afterwards.
                long _r = LightProtoCodec.writeRawString(_base, _addr, namespaceName, _namespaceNameBufferLen);
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, namespaceName, _namespaceNameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                // A value still backed by the parsed buffer is copied byte for byte without
                // decoding.
                _b.writerIndex((int) (_addr - _baseOffset));
                _parsedBuffer.getBytes(_namespaceNameBufferIdx, _b, _namespaceNameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
        }

        // field `streamName`
        if (_streamNameBufferLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _streamNameBufferLen);

            if (_streamNameBufferIdx == -1) {
                long _r = LightProtoCodec.writeRawString(_base, _addr, streamName, _streamNameBufferLen);
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, streamName, _streamNameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                _b.writerIndex((int) (_addr - _baseOffset));
                _parsedBuffer.getBytes(_streamNameBufferIdx, _b, _streamNameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
        }

        // The final writer index comes from the precomputed size, not from _addr, so a stale
        // _cachedSize would misplace it; this is why every setter resets the cache.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    @Override
    public int getSerializedSize() {
        // The cache stays valid until a setter, clear, copyFrom or parseFrom resets it.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // field `namespaceName`
        if (_namespaceNameBufferLen > 0) {
            // An empty string has length 0 and is skipped here and in writeTo, so it reads back as
            // unset. Example: "ns" and "log" give 1+1+2 + 1+1+3 = 9 bytes.
            _size += _NAMESPACE_NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_namespaceNameBufferLen);
            _size += _namespaceNameBufferLen;
        }

        // field `streamName`
        if (_streamNameBufferLen > 0) {
            _size += _STREAM_NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_streamNameBufferLen);
            _size += _streamNameBufferLen;
        }

        _cachedSize = _size;
        return _size;
    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        // _first makes sure a comma goes only between fields. Fields of length 0 are left out,
        // just as in the binary form.
        boolean _first = true;

        // field `namespaceName`
        if (_namespaceNameBufferLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "namespaceName");
            LightProtoCodec.writeJsonString(_b, getNamespaceName());
        }

        // field `streamName`
        if (_streamNameBufferLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamName");
            LightProtoCodec.writeJsonString(_b, getStreamName());
        }

        _b.writeByte('}');
        // Returns the number of bytes this call appended.
        return _b.writerIndex() - _wIdx;
    }
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }
    @Override
    public void parseFrom(final ByteBuf _buffer, int _size) {
        // Clearing first leaves every field missing from the input unset.
        clear();
        // _size bounds the loop, so bytes after this message in the buffer are left unread.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
            // 1: field `namespaceName`
            case _NAMESPACE_NAME_TAG:
                // Only the length and position are recorded and the bytes skipped. A repeated tag
                // overwrites the earlier one, so the last occurrence wins.
                _namespaceNameBufferLen = LightProtoCodec.readVarInt(_buffer);
                _namespaceNameBufferIdx = _buffer.readerIndex();
                _buffer.skipBytes(_namespaceNameBufferLen);
                break;
            // 2: field `streamName`
            case _STREAM_NAME_TAG:
                _streamNameBufferLen = LightProtoCodec.readVarInt(_buffer);
                _streamNameBufferIdx = _buffer.readerIndex();
                _buffer.skipBytes(_streamNameBufferLen);
                break;
            default:
                // Unknown fields are dropped, so re-serializing gives fewer bytes than _size.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // The buffer is kept for later decoding; its reader index now sits just past this message.
        this._parsedBuffer = _buffer;
    }
    public StreamName clear() {
        namespaceName = null;
        _namespaceNameBufferIdx = -1;
        _namespaceNameBufferLen = -1;
        streamName = null;
        _streamNameBufferIdx = -1;
        _streamNameBufferLen = -1;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }
    public StreamName copyFrom(final StreamName _other) {
        // Values are read through the other instance's getters, so its undecoded strings are
        // decoded and copied as Strings. An unset field there becomes an empty one here, which
        // serializes the same.
        _cachedSize = -1;
        setNamespaceName(_other.getNamespaceName());
        setStreamName(_other.getStreamName());
        return this;
    }
    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }
    @Override
    public void parseFromJson(ByteBuf _b) {
        // Every field missing from the JSON stays unset.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object leaves the message cleared.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
            // 1: field `namespaceName`
            case "namespaceName":
                setNamespaceName(_r.readString());
                break;
            // 2: field `streamName`
            case "streamName":
                setStreamName(_r.readString());
                break;
            default:
                // Unknown keys have their values skipped, so extra JSON fields are ignored.
                _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }
    @Override
    public void materialize() {
        // field `namespaceName`
        if (_namespaceNameBufferIdx >= 0) {
            // Decodes any string still backed by the buffer so that _parsedBuffer can be dropped.
            // Values that were set or already decoded have index -1 and are kept as they are.
            namespaceName = LightProtoCodec.readString(_parsedBuffer, _namespaceNameBufferIdx, _namespaceNameBufferLen);
            _namespaceNameBufferIdx = -1;
        }
        // field `streamName`
        if (_streamNameBufferIdx >= 0) {
            streamName = LightProtoCodec.readString(_parsedBuffer, _streamNameBufferIdx, _streamNameBufferLen);
            _streamNameBufferIdx = -1;
        }
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(final Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof StreamName)) {
            return false;
        }
        StreamName _other = (StreamName) _o;

        // bitfield 0
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        // field `namespaceName`
        if (!Objects.equals(getNamespaceName(), _other.getNamespaceName())) {
            return false;
        }

        // field `streamName`
        if (!Objects.equals(getStreamName(), _other.getStreamName())) {
            return false;
        }

        return true;
    }
    @Override
    public int hashCode() {
        // Built from the same getter values as equals, so instances that compare equal hash the
        // same.
        int _h = 0;
        // bitfield 0
        _h = 31 * _h + _bitField0;

        // field `namespaceName`
        _h = 31 * _h + Objects.hashCode(getNamespaceName());

        // field `streamName`
        _h = 31 * _h + Objects.hashCode(getStreamName());

        return _h;
    }
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at the end; resetting it to 0 lets writeTo
        // fill the array, which is sized exactly to the message.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }
    @Override
    public void parseFrom(byte[] bytes) {
        // The array is wrapped, not copied, so strings not yet decoded are read from it later;
        // changing the array before materialize changes what the getters return.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
