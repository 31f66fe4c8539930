/*
 * Holds a status code and a growable list of per-container endpoint responses, and converts them
 * to and from a protobuf-style binary form and a JSON form. Binary writing first sizes the whole
 * message through getSerializedSize. That size is cached in _cachedSize until a setter, add or
 * clear resets it to -1. The writer then puts tags and varints straight into the buffer's memory
 * or backing array. Binary and JSON parsing both start from clear() and then refill the fields,
 * reusing list element objects that earlier clears left in the array. Nested items are written and
 * read through their own writeTo, parseFrom and JSON methods.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GetStorageContainerEndpointResponse implements LightProtoCodec.LightProtoMessage {
    /**
     * Value 0 is the default: it is left out of both the wire and the JSON output, and clear
     * restores it.
     */
    private StatusCode statusCode = StatusCode.valueOf(0);
    private final static int _STATUS_CODE_FIELD_NUMBER = 1;
    /**
     * Tag = (field number << 3) | wire type; here (1 << 3) | 0 = 8, a varint field.
     */
    private final static int _STATUS_CODE_TAG = 8;
    private final static int _STATUS_CODE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_STATUS_CODE_TAG);

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public GetStorageContainerEndpointResponse setStatusCode(StatusCode value) {
        statusCode = value;
        _cachedSize = -1;
        return this;
    }

    public GetStorageContainerEndpointResponse clearStatusCode() {
        statusCode = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    /**
     * Only the first _responsesCount slots are live; slots past the count can still hold cleared
     * objects that addResponse reuses.
     */
    private OneStorageContainerEndpointResponse[] responses = null;
    private int _responsesCount = 0;
    private final static int _RESPONSES_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 2 = 18, a length-delimited field.
     */
    private final static int _RESPONSES_TAG = 18;
    private final static int _RESPONSES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RESPONSES_TAG);

    public int getResponsesCount() {
        return _responsesCount;
    }

    /**
     * Bounds are checked against the live count, not the array length, so spare reused slots
     * cannot be reached.
     */
    public OneStorageContainerEndpointResponse getResponseAt(int index) {
        if (index < 0 || index >= _responsesCount) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of the list size (" + _responsesCount + ") for field 'responses'");
        }
        return responses[index];
    }

    /**
     * The list wraps a copy of the array, so changing the list does not change this message, but
     * its elements are the same objects held here.
     */
    public List<OneStorageContainerEndpointResponse> getResponsesList() {
        switch (_responsesCount) {
        case 0:
            return Collections.emptyList();
        default:
            return Arrays.asList(Arrays.copyOfRange(responses, 0, _responsesCount));
        }
    }

    /**
     * Capacity starts at 4 and doubles when full; for example, the fifth add grows the array from
     * 4 to 8. An object already in the slot, left by an earlier clear, is reused rather than
     * reallocated. The caller fills in the returned element.
     */
    public OneStorageContainerEndpointResponse addResponse() {
        if (responses == null) {
            responses = new OneStorageContainerEndpointResponse[4];
        }
        if (responses.length == _responsesCount) {
            responses = Arrays.copyOf(responses, _responsesCount * 2);
        }
        if (responses[_responsesCount] == null) {
            responses[_responsesCount] = new OneStorageContainerEndpointResponse();
        }
        _cachedSize = -1;
        return responses[_responsesCount++];
    }

    /**
     * Each source element is deep-copied through copyFrom into a new or reused slot, so the
     * sources stay independent of this message.
     */
    public GetStorageContainerEndpointResponse addAllResponses(Iterable<OneStorageContainerEndpointResponse> _lst) {
        for (OneStorageContainerEndpointResponse _o : _lst) {
            addResponse().copyFrom(_o);
        }
        return this;
    }

    /**
     * Live elements are cleared but kept in the array so that later adds can reuse them.
     */
    public GetStorageContainerEndpointResponse clearResponses() {
        for (int _i = 0; _i < _responsesCount; _i++) {
            responses[_i].clear();
        }
        _responsesCount = 0;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private final static int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * A value of -1 forces getSerializedSize to recompute; every mutator here sets it to -1.
     */
    private int _cachedSize;
    /**
     * Holds the buffer last parsed from; clear and materialize drop the reference.
     */
    private ByteBuf _parsedBuffer;

    /**
     * Takes the size first so that ensureWritable can reserve room for raw address writes. For a
     * direct buffer the base is its memory address; for a heap buffer it is the array base offset
     * plus arrayOffset. Returns the byte count and leaves the writer index just past the message.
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
        // A status code of 0 writes nothing, which matches getSerializedSize.
        if (statusCode.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) 8);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, statusCode.getValue());
        }
        for (int _i = 0; _i < _responsesCount; _i++) {
            final OneStorageContainerEndpointResponse _item = responses[_i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) 18);
            // The length prefix uses the item's own size, which its writeTo then writes out in
            // full.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            // The item writes through the ByteBuf API, so the writer index must catch up with the
            // raw address before the call, and the address is derived again afterwards.
            _b.writerIndex((int)(_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Example: a status value of 3 and one 10-byte response give 1 tag + 1 varint + 1 tag + 1
     * length + 10 = 14 bytes.
     */
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (statusCode.getValue() != 0) {
            _size += _STATUS_CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(statusCode.getValue());
        }
        for (int _i = 0; _i < _responsesCount; _i++) {
            final OneStorageContainerEndpointResponse _item = responses[_i];
            _size += _RESPONSES_TAG_SIZE;
            final int MsgsizeResponses = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeResponses) + MsgsizeResponses;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Default fields are left out. The status is written as its enum name in quotes and the
     * responses as a JSON array; _first places commas only between fields. Returns the number of
     * bytes written.
     */
    public int writeJsonTo(final ByteBuf _b) {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (statusCode.getValue() != 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "statusCode");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, statusCode.name());
            _b.writeByte('"');
        }
        if (_responsesCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "responses");
            _b.writeByte('[');
            for (int _i = 0; _i < _responsesCount; _i++) {
                if (_i > 0) {
                    _b.writeByte(',');
                }
                responses[_i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }


    /**
     * Reads tags until _size bytes past the current reader index are used up, and skips unknown
     * tags. If the status tag repeats, the last value wins; when valueOf yields null for a number,
     * the earlier value is kept.
     */
    public void parseFrom(final ByteBuf _buffer, final int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
            case _STATUS_CODE_TAG: {
                final StatusCode _statusCode = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                if (_statusCode != null) {
                    statusCode = _statusCode;
                }
                continue;
            }
            case _RESPONSES_TAG: {
                final int _responsesSize = LightProtoCodec.readVarInt(_buffer);
                // Each tag-18 field appends one element, which is parsed from exactly the next
                // _responsesSize bytes.
                addResponse().parseFrom(_buffer, _responsesSize);
                continue;
            }
            default:
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        _parsedBuffer = _buffer;
    }

    /**
     * Keeps the element objects in the array for reuse and only resets the count.
     */
    public GetStorageContainerEndpointResponse clear() {
        statusCode = StatusCode.valueOf(0);
        for (int _i = 0; _i < _responsesCount; _i++) {
            responses[_i].clear();
        }
        _responsesCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Responses are appended to any already present, not replaced, because nothing clears the list
     * first.
     */
    public GetStorageContainerEndpointResponse copyFrom(final GetStorageContainerEndpointResponse _other) {
        _cachedSize = -1;
        setStatusCode(_other.statusCode);
        for (int _i = 0; _i < _other.getResponsesCount(); _i++) {
            addResponse().copyFrom(_other.getResponseAt(_i));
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
     * Accepts {} as empty and skips unknown keys. A statusCode name with no matching constant
     * leaves the current value. Array items are parsed from the reader's buffer at its current
     * position.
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
            case "statusCode": {
                final StatusCode _v =
                        LightProtoCodec.enumValueOf(StatusCode.class, _r.readString());
                if (_v != null) {
                    setStatusCode(_v);
                }
                break;
            }
            case "responses": {
                _r.expect((byte) '[');
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addResponse().parseFromJson(_r.buf());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
            }
            default:
                _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Recurses into the live items only, then drops the parsed buffer reference.
     */
    @Override
    public void materialize() {
        for (int _i = 0; _i < _responsesCount; _i++) {
            responses[_i].materialize();
        }
        _parsedBuffer = null;
    }

    /**
     * Compares the live count and then each live item in order; spare slots past the count play no
     * part.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof GetStorageContainerEndpointResponse)) {
            return false;
        }
        GetStorageContainerEndpointResponse _other = (GetStorageContainerEndpointResponse) _o;
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (statusCode != _other.statusCode) {
            return false;
        }
        if (_responsesCount != _other._responsesCount) {
            return false;
        }
        for (int _i = 0; _i < _responsesCount; _i++) {
            if (!responses[_i].equals(_other.responses[_i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds in the same fields that equals compares, with a multiplier of 31, so equal messages
     * hash alike.
     */
    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + statusCode.getValue();
        _h = 31 * _h + _responsesCount;
        for (int _i = 0; _i < _responsesCount; _i++) {
            _h = 31 * _h + responses[_i].hashCode();
        }
        return _h;
    }

    /**
     * The array is sized exactly; writerIndex(0) is needed because a wrapped array starts with its
     * writer index at the end.
     */
    public byte[] toByteArray() {
        final byte[] bytes = new byte[getSerializedSize()];
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    /**
     * Parses the whole array as one message.
     */
    @Override
    public void parseFrom(byte[] bytes) {
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
