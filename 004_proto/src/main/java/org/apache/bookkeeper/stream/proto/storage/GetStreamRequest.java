/*
 * Carries a request that names a stream either by a nested StreamName message or by a numeric id.
 * The two are held as a oneof whose active member is tracked in _idCase: 0 for none, 1 for name, 2
 * for id. The has, set and clear methods, the wire and JSON paths, equals and hashCode all check
 * _idCase, so a value left in the member that is not active is ignored. Binary encoding sizes the
 * message through getSerializedSize, cached in _cachedSize until a mutator resets it to -1, and
 * then writes directly to buffer memory. Binary and JSON parsing start from clear().
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.StreamName;

public final class GetStreamRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * Created lazily and kept across clears for reuse; its contents count only while _idCase is 1.
     */
    private StreamName streamName;
    private final static int _STREAM_NAME_FIELD_NUMBER = 1;
    /**
     * (1 << 3) | 2 = 10, a length-delimited field.
     */
    private final static int _STREAM_NAME_TAG = 10;
    private final static int _STREAM_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_NAME_TAG);

    public boolean hasStreamName() {
        return _idCase == _STREAM_NAME_FIELD_NUMBER;
    }

    /**
     * Creates the object when needed but does not select the name case, so edits made through it
     * are not serialized unless setStreamName is also called.
     */
    public StreamName getStreamName() {
        if (streamName == null) {
            streamName = new StreamName();
        }
        return streamName;
    }

    /**
     * Selects the name case and returns the nested object for the caller to fill. Any old streamId
     * stays in its field but is ignored.
     */
    public StreamName setStreamName() {
        if (streamName == null) {
            streamName = new StreamName();
        }
        _idCase = _STREAM_NAME_FIELD_NUMBER;
        _cachedSize = -1;
        return streamName;
    }

    /**
     * Does nothing unless the name is the active member.
     */
    public GetStreamRequest clearStreamName() {
        if (_idCase == _STREAM_NAME_FIELD_NUMBER) {
            if (hasStreamName()) {
                streamName.clear();
            }
            _idCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    private long streamId;
    private final static int _STREAM_ID_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 0 = 16, a varint field.
     */
    private final static int _STREAM_ID_TAG = 16;
    private final static int _STREAM_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STREAM_ID_TAG);

    public boolean hasStreamId() {
        return _idCase == _STREAM_ID_FIELD_NUMBER;
    }

    public long getStreamId() {
        return streamId;
    }

    /**
     * Switching to the id case leaves the StreamName object in place, but it is no longer
     * serialized or compared.
     */
    public GetStreamRequest setStreamId(long value) {
        streamId = value;
        _idCase = _STREAM_ID_FIELD_NUMBER;
        _cachedSize = -1;
        return this;
    }

    public GetStreamRequest clearStreamId() {
        if (_idCase == _STREAM_ID_FIELD_NUMBER) {
            _idCase = 0;
            _cachedSize = -1;
            streamId = 0;
        }
        return this;
    }

    private int _bitField0;

    private final static int _REQUIRED_FIELDS_MASK0 = 0;

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    /**
     * The constant values match the field numbers, with NOT_SET as 0.
     */
    public enum IdCase {
        STREAM_NAME(1),
        STREAM_ID(2),
        NOT_SET(0);

        private final int value;

        IdCase(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int _idCase = 0;

    /**
     * Any value other than 1 or 2 maps to NOT_SET.
     */
    public IdCase getIdCase() {
        switch (_idCase) {
            case _STREAM_NAME_FIELD_NUMBER:
                return IdCase.STREAM_NAME;
            case _STREAM_ID_FIELD_NUMBER:
                return IdCase.STREAM_ID;
            case 0:
            default:
                return IdCase.NOT_SET;
        }
    }

    /**
     * Resets whichever member is active and leaves no case selected.
     */
    public GetStreamRequest clearId() {
        if (hasStreamName()) {
            streamName.clear();
        }
        streamId = 0;
        _idCase = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * At most one of the two blocks runs, because _idCase holds a single value. Example: streamId
     * 300 writes tag 16 and then a two-byte varint, since 300 needs two 7-bit groups, for 3 bytes
     * in all.
     */
    public int writeTo(final ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        final int _serializedSize = getSerializedSize();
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
        long _addr = _baseOffset + _writeIdx;
        if (hasStreamName()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) 10);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, streamName.getSerializedSize());
            // The nested message writes through the ByteBuf API, so the writer index is synced
            // before the call and the raw address is read back afterwards.
            _b.writerIndex((int)(_addr - _baseOffset));
            streamName.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        if (hasStreamId()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) 16);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, streamId);
        }
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Example: a StreamName that serializes to 12 bytes gives 1 tag + 1 length + 12 = 14.
     */
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (hasStreamName()) {
            _size += LightProtoCodec.computeVarIntSize(_STREAM_NAME_TAG);
            final int MsgsizeStreamName = streamName.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeStreamName) + MsgsizeStreamName;
        }
        if (hasStreamId()) {
            _size += _STREAM_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(streamId);
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * streamId is written as a quoted decimal string, for example "streamId":"42".
     */
    public int writeJsonTo(final ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (hasStreamName()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamName");
            streamName.writeJsonTo(_b);
        }
        if (hasStreamId()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "streamId");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(streamId));
            _b.writeByte('"');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Each tag switches _idCase as it arrives, so when both fields appear the later one wins: name
     * followed by id leaves the id case.
     */
    public void parseFrom(final ByteBuf _buffer, final int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _STREAM_NAME_TAG: {
                    _idCase = _STREAM_NAME_FIELD_NUMBER;
                    final int streamNameSize = LightProtoCodec.readVarInt(_buffer);
                    setStreamName().parseFrom(_buffer, streamNameSize);
                    continue;
                }
                case _STREAM_ID_TAG: {
                    _idCase = _STREAM_ID_FIELD_NUMBER;
                    streamId = LightProtoCodec.readVarInt64(_buffer);
                    continue;
                }
                default:
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        _parsedBuffer = _buffer;
    }

    /**
     * The StreamName is cleared only if it was active; the object itself is kept for reuse.
     */
    public GetStreamRequest clear() {
        if (hasStreamName()) {
            streamName.clear();
        }
        streamId = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        _idCase = 0;
        return this;
    }

    /**
     * Copies only the other message's active member. If the other has none set, this message keeps
     * its current case.
     */
    public GetStreamRequest copyFrom(final GetStreamRequest _other) {
        _cachedSize = -1;
        if (_other.hasStreamName()) {
            setStreamName().copyFrom(_other.streamName);
        }
        if (_other.hasStreamId()) {
            setStreamId(_other.streamId);
        }
        return this;
    }

    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unknown keys are skipped. Both setters switch the case, so if both keys are present the
     * later key wins.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "streamName": {
                    setStreamName().parseFromJson(_r.buf());
                    break;
                }
                case "streamId": {
                    setStreamId(_r.readLong());
                    break;
                }
                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Recurses into the StreamName only while it is the active member.
     */
    @Override
    public void materialize() {
        if (hasStreamName()) {
            streamName.materialize();
        }
        _parsedBuffer = null;
    }

    /**
     * Checks the case first and then only the active member, so leftover values in the inactive
     * member do not affect equality.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof GetStreamRequest)) {
            return false;
        }
        GetStreamRequest _other = (GetStreamRequest) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (_idCase != _other._idCase) {
            return false;
        }
        if (_idCase == _STREAM_NAME_FIELD_NUMBER) {
            if (!streamName.equals(_other.streamName)) {
                return false;
            }
        }
        if (_idCase == _STREAM_ID_FIELD_NUMBER) {
            if (streamId != _other.streamId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same fields as equals, so equal requests hash alike.
     */
    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _idCase;
        if (_idCase == _STREAM_NAME_FIELD_NUMBER) {
            _h = 31 * _h + streamName.hashCode();
        }
        if (_idCase == _STREAM_ID_FIELD_NUMBER) {
            _h = 31 * _h + Long.hashCode(streamId);
        }
        return _h;
    }

    /**
     * writerIndex(0) makes writeTo fill the exactly sized array from its start.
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
