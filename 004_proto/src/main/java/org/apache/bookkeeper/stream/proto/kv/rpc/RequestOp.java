/*
 * Holds exactly one of three request messages (a range read, a put or a range delete) as a
 * protobuf-style oneof, and converts it to and from the protobuf wire format and JSON. The integer
 * _requestCase records which branch is active. Setters switch it, and the has and clear methods
 * test it, so only one branch is sized, encoded, compared or hashed at a time. Sub-message objects
 * are created lazily and kept after clearing for reuse. _cachedSize memoizes getSerializedSize and
 * is reset to -1 by each mutator here, so editing a sub-message through its getter after sizing
 * leaves the cached size as it was.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class RequestOp
        implements LightProtoCodec.LightProtoMessage {

    private RangeRequest requestRange;
    private static final int _REQUEST_RANGE_FIELD_NUMBER = 1;
    /**
     * Tag is the field number shifted left by three and ORed with wire type 2 (length-delimited):
     * (1 << 3) | 2 = 10, which fits in one varint byte.
     */
    private static final int _REQUEST_RANGE_TAG = 10;
    private static final int _REQUEST_RANGE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_REQUEST_RANGE_TAG);

    /**
     * True only while the range branch is the active case; a non-null requestRange object on its
     * own does not count.
     */
    public boolean hasRequestRange() {
        return _requestCase == _REQUEST_RANGE_FIELD_NUMBER;
    }

    /**
     * Creates the sub-message on first use but does not select it, so reading through this getter
     * leaves the active case unchanged.
     */
    public RangeRequest getRequestRange() {
        if (requestRange == null) {
            requestRange = new RangeRequest();
        }
        return requestRange;
    }

    /**
     * Selects the range branch and returns its sub-message for the caller to fill. Whatever case
     * was active before stops being encoded, though its object keeps its contents.
     */
    public RangeRequest setRequestRange() {
        if (requestRange == null) {
            requestRange = new RangeRequest();
        }
        _requestCase = _REQUEST_RANGE_FIELD_NUMBER;
        _cachedSize = -1;
        return requestRange;
    }

    /**
     * Does nothing unless range is the active case; the object is cleared for reuse rather than
     * dropped.
     */
    public RequestOp clearRequestRange() {
        if (_requestCase == _REQUEST_RANGE_FIELD_NUMBER) {
            if (hasRequestRange()) {
                requestRange.clear();
            }
            _requestCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    private PutRequest requestPut;
    private static final int _REQUEST_PUT_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 2 = 18, a length-delimited field 2.
     */
    private static final int _REQUEST_PUT_TAG = 18;
    private static final int _REQUEST_PUT_TAG_SIZE = LightProtoCodec
            .computeVarIntSize(_REQUEST_PUT_TAG);

    public boolean hasRequestPut() {
        return _requestCase == _REQUEST_PUT_FIELD_NUMBER;
    }

    public PutRequest getRequestPut() {
        if (requestPut == null) {
            requestPut = new PutRequest();
        }
        return requestPut;
    }

    /**
     * Same switch as setRequestRange; whichever setter runs last decides the active case.
     */
    public PutRequest setRequestPut() {
        if (requestPut == null) {
            requestPut = new PutRequest();
        }
        _requestCase = _REQUEST_PUT_FIELD_NUMBER;
        _cachedSize = -1;
        return requestPut;
    }

    public RequestOp clearRequestPut() {
        if (_requestCase == _REQUEST_PUT_FIELD_NUMBER) {
            if (hasRequestPut()) {
                requestPut.clear();
            }
            _requestCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    private DeleteRangeRequest requestDeleteRange;
    private static final int _REQUEST_DELETE_RANGE_FIELD_NUMBER = 3;
    /**
     * (3 << 3) | 2 = 26, a length-delimited field 3.
     */
    private static final int _REQUEST_DELETE_RANGE_TAG = 26;
    private static final int _REQUEST_DELETE_RANGE_TAG_SIZE = LightProtoCodec
            .computeVarIntSize(_REQUEST_DELETE_RANGE_TAG);
    /**
     * Presence bits for optional fields. This message has none, so the shown code only ever sets
     * it to 0, and it matters only to equals and hashCode. The zero mask means no field is
     * required.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    public boolean hasRequestDeleteRange() {
        return _requestCase == _REQUEST_DELETE_RANGE_FIELD_NUMBER;
    }

    public DeleteRangeRequest getRequestDeleteRange() {
        if (requestDeleteRange == null) {
            requestDeleteRange = new DeleteRangeRequest();
        }
        return requestDeleteRange;
    }

    public DeleteRangeRequest setRequestDeleteRange() {
        if (requestDeleteRange == null) {
            requestDeleteRange = new DeleteRangeRequest();
        }
        _requestCase = _REQUEST_DELETE_RANGE_FIELD_NUMBER;
        _cachedSize = -1;
        return requestDeleteRange;
    }

    public RequestOp clearRequestDeleteRange() {
        if (_requestCase == _REQUEST_DELETE_RANGE_FIELD_NUMBER) {
            if (hasRequestDeleteRange()) {
                requestDeleteRange.clear();
            }
            _requestCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    /**
     * 0 means no case is selected; otherwise it holds the active branch's field number, 1 to 3.
     */
    private int _requestCase = 0;
    /**
     * Negative means the size must be recomputed. A new instance starts at 0, which matches, since
     * a message with no case encodes to zero bytes.
     */
    private int _cachedSize;
    /**
     * Source buffer of the last binary parse, held until clear or materialize.
     */
    private ByteBuf _parsedBuffer;

    /**
     * Each constant's value equals its field number, so getValue lines up with _requestCase.
     */
    public enum RequestCase {
        REQUEST_RANGE(1),
        REQUEST_PUT(2),
        REQUEST_DELETE_RANGE(3),
        NOT_SET(0);

        private final int value;

        private RequestCase(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Any value other than 1 to 3, including 0, maps to NOT_SET.
     */
    public RequestCase getRequestCase() {
        switch (_requestCase) {
            case _REQUEST_RANGE_FIELD_NUMBER: return RequestCase.REQUEST_RANGE;
            case _REQUEST_PUT_FIELD_NUMBER: return RequestCase.REQUEST_PUT;
            case _REQUEST_DELETE_RANGE_FIELD_NUMBER: return RequestCase.REQUEST_DELETE_RANGE;
            default: return RequestCase.NOT_SET;
        }
    }

    /**
     * Clears the active sub-message and deselects the oneof. Unlike clear, it leaves _parsedBuffer
     * alone.
     */
    public RequestOp clearRequest() {
        if (hasRequestRange()) {
            requestRange.clear();
        }
        if (hasRequestPut()) {
            requestPut.clear();
        }
        if (hasRequestDeleteRange()) {
            requestDeleteRange.clear();
        }
        _requestCase = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * The size is computed first so the buffer grows once and the final writerIndex can be set
     * exactly. The active field is written as one tag byte, a varint length, then the nested
     * message body.
     */
    @Override
    public int writeTo(ByteBuf out) {
        final int _writeIdx = out.writerIndex();
        final int _serializedSize = getSerializedSize();
        out.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        // Bytes are written by raw address: a direct buffer's native memory address, or a heap
        // buffer's backing array plus its offset. _addr is an absolute position in that space.
        if (out.hasMemoryAddress()) {
            _base = null;
            _baseOffset = out.memoryAddress();
        } else {
            _base = out.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + out.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (hasRequestRange()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, 10);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, requestRange.getSerializedSize());
            // The nested message writes through the ByteBuf API, so writerIndex is synced to _addr
            // before the call and _addr is rebuilt from writerIndex after it.
            out.writerIndex((int)(_addr - _baseOffset));
            requestRange.writeTo(out);
            _addr = _baseOffset + out.writerIndex();
        }
        if (hasRequestPut()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, 18);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, requestPut.getSerializedSize());
            out.writerIndex((int)(_addr - _baseOffset));
            requestPut.writeTo(out);
            _addr = _baseOffset + out.writerIndex();
        }
        if (hasRequestDeleteRange()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, 26);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, requestDeleteRange.getSerializedSize());
            out.writerIndex((int)(_addr - _baseOffset));
            requestDeleteRange.writeTo(out);
            _addr = _baseOffset + out.writerIndex();
        }
        // The end index comes from the precomputed size, not from _addr.
        out.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Example: a put whose body encodes to 5 bytes costs 1 tag byte + 1 length byte + 5 = 7. A
     * body of 128 bytes or more needs a two-byte length varint.
     */
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (hasRequestRange()) {
            _size += LightProtoCodec.computeVarIntSize(_REQUEST_RANGE_TAG);
            final int MsgsizeRequestRange = requestRange.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRequestRange) + MsgsizeRequestRange;
        }
        if (hasRequestPut()) {
            _size += LightProtoCodec.computeVarIntSize(_REQUEST_PUT_TAG);
            final int MsgsizeRequestPut = requestPut.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRequestPut) + MsgsizeRequestPut;
        }
        if (hasRequestDeleteRange()) {
            _size += LightProtoCodec.computeVarIntSize(_REQUEST_DELETE_RANGE_TAG);
            final int MsgsizeRequestDeleteRange = requestDeleteRange.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRequestDeleteRange) + MsgsizeRequestDeleteRange;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Only the active case passes its has check, so at most one key is emitted. With no case set,
     * the output is {} and the method returns 2.
     */
    @Override
    public int writeJsonTo(ByteBuf out) {
        final int _wIdx = out.writerIndex();
        out.writeByte((byte) '{');
        boolean _first = true;
        if (hasRequestRange()) {
            if (!_first) {
                out.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(out, "requestRange");
            requestRange.writeJsonTo(out);
        }
        if (hasRequestPut()) {
            if (!_first) {
                out.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(out, "requestPut");
            requestPut.writeJsonTo(out);
        }
        if (hasRequestDeleteRange()) {
            if (!_first) {
                out.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(out, "requestDeleteRange");
            requestDeleteRange.writeJsonTo(out);
        }
        out.writeByte((byte) '}');
        return out.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Reads tagged fields until _size bytes past the current readerIndex are consumed. Each case
     * tag reselects the branch, so if several appear the last one read is active. Unknown tags are
     * skipped, so input with extra fields still parses.
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _REQUEST_RANGE_TAG: {
                    _requestCase = _REQUEST_RANGE_FIELD_NUMBER;
                    final int requestRangeSize = LightProtoCodec.readVarInt(_buffer);
                    setRequestRange().parseFrom(_buffer, requestRangeSize);
                    break;
                }
                case _REQUEST_PUT_TAG: {
                    _requestCase = _REQUEST_PUT_FIELD_NUMBER;
                    final int requestPutSize = LightProtoCodec.readVarInt(_buffer);
                    setRequestPut().parseFrom(_buffer, requestPutSize);
                    break;
                }
                case _REQUEST_DELETE_RANGE_TAG: {
                    _requestCase = _REQUEST_DELETE_RANGE_FIELD_NUMBER;
                    final int requestDeleteRangeSize = LightProtoCodec.readVarInt(_buffer);
                    setRequestDeleteRange().parseFrom(_buffer, requestDeleteRangeSize);
                    break;
                }
                default: {
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }
        // Keeps a reference to the source buffer; materialize drops it.
        _parsedBuffer = _buffer;
    }

    /**
     * Resets to the empty state. Only the active sub-message is cleared; inactive ones keep
     * whatever they held.
     */
    public RequestOp clear() {
        if (hasRequestRange()) {
            requestRange.clear();
        }
        if (hasRequestPut()) {
            requestPut.clear();
        }
        if (hasRequestDeleteRange()) {
            requestDeleteRange.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        _requestCase = 0;
        return this;
    }

    /**
     * Selects and copies whichever case _other has, so this message takes _other's case. If _other
     * has none set, this message keeps its current case.
     */
    public RequestOp copyFrom(final RequestOp _other) {
        _cachedSize = -1;
        if (_other.hasRequestRange()) {
            setRequestRange().copyFrom(_other.requestRange);
        }
        if (_other.hasRequestPut()) {
            setRequestPut().copyFrom(_other.requestPut);
        }
        if (_other.hasRequestDeleteRange()) {
            setRequestDeleteRange().copyFrom(_other.requestDeleteRange);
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

    /**
     * Reads one JSON object. Each recognised key selects its case and hands the reader's buffer to
     * that sub-message's JSON parser. Values under unrecognised keys are skipped. If several case
     * keys appear, the last one wins.
     */
    void _parseJsonObject(final LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        // An empty object {} leaves the message in its cleared state.
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            final String _fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (_fieldName) {
                case "requestRange": {
                    setRequestRange().parseFromJson(reader.buf());
                    break;
                }
                case "requestPut": {
                    setRequestPut().parseFromJson(reader.buf());
                    break;
                }
                case "requestDeleteRange": {
                    setRequestDeleteRange().parseFromJson(reader.buf());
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

    /**
     * Has the active sub-message materialize too, then drops the reference to the parsed buffer.
     */
    @Override
    public void materialize() {
        if (hasRequestRange()) {
            requestRange.materialize();
        }
        if (hasRequestPut()) {
            requestPut.materialize();
        }
        if (hasRequestDeleteRange()) {
            requestDeleteRange.materialize();
        }
        _parsedBuffer = null;
    }

    /**
     * Compares the presence bits and the case first, then only the active sub-message, so
     * leftovers in inactive objects never affect equality.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof RequestOp)) {
            return false;
        }
        final RequestOp _other = (RequestOp) obj;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (_requestCase != _other._requestCase) {
            return false;
        }
        if (_requestCase == _REQUEST_RANGE_FIELD_NUMBER && !requestRange.equals(_other.requestRange)) {
            return false;
        }
        if (_requestCase == _REQUEST_PUT_FIELD_NUMBER && !requestPut.equals(_other.requestPut)) {
            return false;
        }
        if (_requestCase == _REQUEST_DELETE_RANGE_FIELD_NUMBER && !requestDeleteRange.equals(_other.requestDeleteRange)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same fields that equals compares, in the same order, so equal messages hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + _requestCase;
        if (_requestCase == _REQUEST_RANGE_FIELD_NUMBER) {
            hash = 31 * hash + requestRange.hashCode();
        }
        if (_requestCase == _REQUEST_PUT_FIELD_NUMBER) {
            hash = 31 * hash + requestPut.hashCode();
        }
        if (_requestCase == _REQUEST_DELETE_RANGE_FIELD_NUMBER) {
            hash = 31 * hash + requestDeleteRange.hashCode();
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
