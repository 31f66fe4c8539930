/*
 * Holds a stream's properties (two 64-bit ids, a name and an optional nested StreamConfiguration)
 * and converts them to and from protobuf wire bytes and JSON. Setters, getSerializedSize and
 * writeTo share a cached size: every mutator resets it to -1, and writeTo relies on it being
 * exact. parseFrom does not copy the name's bytes; it keeps an index and length into the source
 * buffer, and getStreamName or materialize decode them later. Until materialize runs, the parsed
 * buffer must stay readable.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final  class StreamProperties
        implements
        LightProtoCodec.LightProtoMessage {
    /**
     * Zero counts as absent: writeTo, getSerializedSize and writeJsonTo all skip a zero id.
     */
    private long streamId;
    private static final int _STREAM_ID_FIELD_NUMBER = 1;
    /**
     * Tag 8 is field number 1 shifted left by three, with wire type 0 (varint).
     */
    private static final int _STREAM_ID_TAG = 8;
    private static final int _STREAM_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_ID_TAG);
    public long getStreamId() { return streamId; }
    public StreamProperties setStreamId(long value) {
        streamId = value;
        // Setters reset the cached size so the next getSerializedSize recomputes it rather than
        // returning a stale length.
        _cachedSize = -1;
        return this; }
    public StreamProperties clearStreamId() { streamId = 0L;
        _cachedSize = -1;
        return this; }
    private long storageContainerId;
    private static final int _STORAGE_CONTAINER_ID_FIELD_NUMBER = 2;
    private static final int _STORAGE_CONTAINER_ID_TAG = 16;
    private static final int _STORAGE_CONTAINER_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STORAGE_CONTAINER_ID_TAG);
    public long getStorageContainerId() { return storageContainerId; }
    public StreamProperties setStorageContainerId(long value) {
        storageContainerId = value;
        _cachedSize = -1;
        return this; }
    public StreamProperties clearStorageContainerId() { storageContainerId = 0L;
        _cachedSize = -1;
        return this; }
    private String streamName;
    /**
     * The name has three states. A length of -1 means unset. An index of -1 with a length of 0 or
     * more means the value is in streamName. An index of 0 or more points at UTF-8 bytes in
     * _parsedBuffer.
     */
    private int _streamNameBufferIdx = -1;
    private int _streamNameBufferLen = -1;
    private static final int _STREAM_NAME_FIELD_NUMBER = 3;
    /**
     * Tag 26 is field 3 with wire type 2 (length-delimited).
     */
    private static final int _STREAM_NAME_TAG = 26;
    private static final int _STREAM_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_NAME_TAG);
    public String getStreamName() {
        // An unset name reads as "", so callers never receive null.
        if (_streamNameBufferLen < 0) {
            return "";
        }
        if (streamName == null) {
            // Decodes lazily from the parsed buffer and caches the String. The index is kept, so
            // writeTo still copies the raw bytes.
            streamName = LightProtoCodec.readString(_parsedBuffer, _streamNameBufferIdx, _streamNameBufferLen);
        }

        return streamName;
    }
    public StreamProperties setStreamName(String value) {
        streamName = value;
        _streamNameBufferIdx = -1;
        // The UTF-8 byte length is stored now, so sizing and writing need not re-encode the name.
        // A name of "" gives a length of 0 and is not written.
        _streamNameBufferLen = LightProtoCodec.computeStringUTF8Size(value);
        _cachedSize = -1;
        return this; }
    public StreamProperties clearStreamName() { streamName = null;
        _streamNameBufferIdx = -1;
        _streamNameBufferLen = -1;
        _cachedSize = -1;
        return this; }
    private StreamConfiguration streamConf;
    private static final int _STREAM_CONF_FIELD_NUMBER = 4;
    private static final int _STREAM_CONF_TAG = 34;
    private static final int _STREAM_CONF_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_CONF_TAG);
    /**
     * Presence of streamConf is tracked by this bit, not by the field being non-null.
     */
    private static final int _STREAM_CONF_MASK = 0x08;
    private int _bitField0;
    public boolean hasStreamConf() {
        return (_bitField0 & _STREAM_CONF_MASK) != 0; }
    /**
     * Creates an empty instance if needed but does not set the presence bit, so the result is not
     * serialized.
     */
    public StreamConfiguration getStreamConf() { if (streamConf == null) {
        streamConf = new  StreamConfiguration();
    }
        return streamConf; }
    /**
     * Marks streamConf present and returns it for the caller to fill in. The existing instance is
     * reused if there is one.
     */
    public StreamConfiguration setStreamConf() { if (streamConf == null) {
        streamConf = new  StreamConfiguration();
    }
        _bitField0 |= _STREAM_CONF_MASK;
        _cachedSize = -1;
        return streamConf; }
    public StreamProperties clearStreamConf() {
        if (hasStreamConf()) {
            // The nested instance is cleared and kept for reuse, not dropped.
            streamConf.clear();
        }
        _bitField0 &= ~_STREAM_CONF_MASK;
        _cachedSize = -1;
        return this; }
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * Holds -1 when invalid, otherwise the byte count last computed by getSerializedSize.
     */
    private int _cachedSize;
    /**
     * Source of lazily decoded bytes after parseFrom. clear and materialize set it to null.
     */
    private ByteBuf _parsedBuffer;
    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is computed before writing. This also caches nested sizes, and ensureWritable
        // can grow the buffer before raw addresses are taken.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Direct buffers are written through their native address; heap buffers through their
        // backing array plus the array base offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (streamId != 0) {
            // Compute and write tag for "streamId"
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, streamId);
        }
        if (storageContainerId != 0) {
            // Compute and write tag for "storageContainerId"
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STORAGE_CONTAINER_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, storageContainerId);
        }
        // Only a positive length is written, so an unset name and an empty name both produce no
        // bytes.
        if (_streamNameBufferLen > 0) {
            // Compute and write tag for "streamName"
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _streamNameBufferLen);
            // Write string. We try to use fast-path if possible
            if (_streamNameBufferIdx == -1) {
                // A negative result means the raw fast path could not encode the string, so the
                // code falls back to a buffer-based write.
                long _r = LightProtoCodec.writeRawString(_base, _addr, streamName, _streamNameBufferLen);
                if (_r >= 0) {
                    // fast-path
                    _addr = _r;
                } else {
                    // Slow-path
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, streamName, _streamNameBufferLen);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                // Hit the copy-from-parsed-buffer path
                _b.writerIndex((int) (_addr - _baseOffset));
                // Copies the original UTF-8 bytes straight from the parsed buffer, skipping decode
                // and re-encode. getBytes advances the destination's writerIndex.
                _parsedBuffer.getBytes(_streamNameBufferIdx, _b, _streamNameBufferLen);
                _addr = _baseOffset + _b.writerIndex();
            }
        }
        if (hasStreamConf()) {
            // Compute and write tag for "streamConf"
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_CONF_TAG);
            // Compute and write the size of the message
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, streamConf.getSerializedSize());

            _b.writerIndex((int) (_addr - _baseOffset));
            streamConf
                    .writeTo(_b);

            _addr = _baseOffset + _b.writerIndex();
        }
        // Sets writerIndex from the precomputed size instead of the raw cursor, so the two must
        // agree.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            // Got cached value
            return _cachedSize;
        }
        int _size = 0;
        if (streamId != 0) {
            _size += _STREAM_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(streamId);
        }
        if (storageContainerId != 0) {
            _size += _STORAGE_CONTAINER_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(storageContainerId);
        }
        if (_streamNameBufferLen > 0) {
            _size += _STREAM_NAME_TAG_SIZE;
            // For example, the name "abc" costs 1 tag byte, 1 length byte and 3 data bytes: 5 in
            // total.
            _size += LightProtoCodec.computeVarIntSize(_streamNameBufferLen) + _streamNameBufferLen;
        }
        if (hasStreamConf()) {
            _size += _STREAM_CONF_TAG_SIZE;
            // streamConf
            final int MsgsizeStreamConf = streamConf.getSerializedSize();
            // A nested message is counted as tag, varint length prefix, then its body.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeStreamConf) + MsgsizeStreamConf;
        }
        _cachedSize = _size;
        return _size;
    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        // field: streamId
        if (streamId != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamId");
            // 64-bit values are written as quoted JSON strings, and _parseJsonObject reads them
            // back with readLong.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(streamId));
            _b.writeByte('"');
        }
        // field: storageContainerId
        if (storageContainerId != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "storageContainerId");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(storageContainerId));
            _b.writeByte('"');
        }
        // field: streamName
        if (_streamNameBufferLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamName");
            LightProtoCodec.writeJsonString(_b, getStreamName());
        }
        // field: streamConf
        if (hasStreamConf()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamConf");
            streamConf.writeJsonTo(_b);
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets every field first, so fields absent from the input end up at their defaults.
        clear();
        // _size bounds this message inside a possibly larger buffer, as happens when a parent
        // parses a nested message.
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _STREAM_ID_TAG:
                streamId = LightProtoCodec.readVarInt64(_buffer);
                break;
            case _STORAGE_CONTAINER_ID_TAG:
                storageContainerId = LightProtoCodec.readVarInt64(_buffer);
                break;
            case _STREAM_NAME_TAG: {
                _streamNameBufferLen = LightProtoCodec.readVarInt(_buffer);
                // Records where the name bytes are and skips past them without decoding.
                _streamNameBufferIdx = _buffer.readerIndex();
                _buffer.skipBytes(_streamNameBufferLen);
                break;
            }
            case _STREAM_CONF_TAG: {
                _bitField0 |= _STREAM_CONF_MASK;
                final int streamConfSize = LightProtoCodec.readVarInt(_buffer);
                // Reuses or creates the nested instance and parses exactly streamConfSize bytes
                // into it.
                setStreamConf()
                        .parseFrom(_buffer, streamConfSize);
                break;
            }
            default: {
                // Unknown tags are skipped, so data carrying newer fields still parses.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
            }
        }
        // The buffer is kept because the name's index points into it.
        _parsedBuffer = _buffer;
    }
    public StreamProperties clear() {
        streamId = 0L;
        storageContainerId = 0L;
        streamName = null;
        _streamNameBufferIdx = -1;
        _streamNameBufferLen = -1;
        // Clears the nested message only when present. The instance stays allocated, and zeroing
        // _bitField0 then marks it absent.
        if (hasStreamConf()) {
            streamConf.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }
    public StreamProperties copyFrom(StreamProperties _other) {
        _cachedSize = -1;
        setStreamId(_other.streamId);
        setStorageContainerId(_other.storageContainerId);
        // Reads through the getter so a name still held in the other message's parsed buffer is
        // decoded. An unset name becomes "".
        setStreamName(_other.getStreamName());
        if (_other.hasStreamConf()) {
            setStreamConf().copyFrom(_other.streamConf);
        }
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
        _r.expect((byte) '{');
        // An empty object {} leaves every field at its cleared default.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
            case "streamId": {
                setStreamId(_r.readLong());
                break;
            }
            case "storageContainerId": {
                setStorageContainerId(_r.readLong());
                break;
            }
            case "streamName": {
                setStreamName(_r.readString());
                break;
            }
            case "streamConf": {
                // Hands the reader's buffer to the nested message, which parses the nested object
                // from it.
                setStreamConf().parseFromJson(_r.buf());
                break;
            }
            default:
                // Unknown JSON fields are skipped rather than rejected.
                _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }
    @Override
    public void materialize() {
        // Decodes the name into a String and drops the index. After this, writeTo and
        // getStreamName no longer touch _parsedBuffer, so the buffer can be released.
        if (_streamNameBufferIdx >= 0) {
            // Materialize from parsed buffer
            streamName = LightProtoCodec.readString(_parsedBuffer, _streamNameBufferIdx, _streamNameBufferLen);
            _streamNameBufferIdx = -1;
        }
        if (hasStreamConf()) {
            streamConf.materialize();
        }
        _parsedBuffer = null;
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof  StreamProperties)) {
            return false;
        }
        StreamProperties _other = ( StreamProperties) _o;
        // Comparing the presence bits first means the streamConf check below runs only when both
        // sides have it.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (streamId != _other.streamId) {
            return false;
        }
        if (storageContainerId != _other.storageContainerId) {
            return false;
        }

        // Compares through the getter, so lazily held and String-held names compare by value, and
        // unset equals "".
        if (!Objects.equals(getStreamName(), _other.getStreamName())) {
            return false;
        }
        if (hasStreamConf()&& !streamConf.equals(_other.streamConf)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        int _h = 0;
        // Mixes the same fields that equals compares, keeping equal objects' hashes equal.
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Long.hashCode(streamId);
        _h = 31 * _h + Long.hashCode(storageContainerId);
        _h = 31 * _h + Objects.hashCode(getStreamName());
        if (hasStreamConf()) {
            _h = 31 * _h + streamConf.hashCode();
        }
        return _h;
    }
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The wrapped array starts fully readable, so writerIndex is reset to 0 and writeTo starts
        // at the first byte.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }
    @Override
    public void parseFrom(byte[] _data) {
        // The wrapper becomes _parsedBuffer, so the array backs the lazily decoded name
        // afterwards.
        ByteBuf buf = Unpooled.wrappedBuffer(_data);
        parseFrom(buf, buf.readableBytes());
    }
}
