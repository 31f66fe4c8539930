/*
 * Holds a repeated list of OneStorageContainerEndpointRequest messages and converts it to and from
 * protobuf wire bytes and JSON. Elements sit in a growable array whose first _requestsCount slots
 * are live. Slots past the count may hold cleared instances that addRequest hands out again
 * instead of allocating. On the wire each element is written as tag 10, a varint length and its
 * body. The total size is cached in _cachedSize and reset by every list mutation. Binary and JSON
 * parsing both clear first, then append one element per occurrence found.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GetStorageContainerEndpointRequest
    implements LightProtoCodec.LightProtoMessage {

    // requests
    private OneStorageContainerEndpointRequest[] requests = null;
    private int _requestsCount = 0;
    private static final int _REQUESTS_FIELD_NUMBER = 1;
    // field 1, length-delimited wire type
    private static final int _REQUESTS_TAG = 10;
    /**
     * Tag 10 is one varint byte, so each element pays exactly one tag byte.
     */
    private static final int _REQUESTS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_REQUESTS_TAG);

    /**
     * Returns number of elements in field.
     */
    public int getRequestsCount() {
        return _requestsCount;
    }

    /**
     * Returns the element of field at the given index.
     */
    public OneStorageContainerEndpointRequest getRequestAt(int idx) {
        // The index is checked against the live count, not the array length, because slots beyond
        // the count can hold stale reused objects.
        if (idx >= 0 && idx < _requestsCount) {
            return requests[idx];
        }
        throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" +
            _requestsCount + ") for field 'requests'");
    }

    /**
     * Returns a copy of requests as a list.
     */
    public List<OneStorageContainerEndpointRequest> getRequestsList() {
        if (_requestsCount == 0) {
            return Collections.emptyList();
        }
        // Copies only the live range into a new array. Changes to the returned list do not affect
        // this message, but the element objects themselves are shared.
        return Arrays.asList((OneStorageContainerEndpointRequest[]) Arrays
                .copyOfRange(requests, 0, _requestsCount));
    }

    /**
     * Adds a new element to requests.
     */
    public OneStorageContainerEndpointRequest addRequest() {
        if (requests == null) {
            requests = new OneStorageContainerEndpointRequest[4];
        }

        if (requests.length == _requestsCount) {
            requests = Arrays.copyOf(requests, _requestsCount * 2);
        }
        // A slot left behind by a clear keeps its instance, which is reused here in its cleared
        // state.
        if (requests[_requestsCount] == null) {
            requests[_requestsCount] = new OneStorageContainerEndpointRequest();
        }
        _cachedSize = -1;
        // Returns the slot at the old count, then increments the count.
        return requests[_requestsCount++];
    }

    /**
     * Adds all elements from the given list to requests.
     */
    public GetStorageContainerEndpointRequest addAllRequests(
        Iterable<OneStorageContainerEndpointRequest> requests) {
        // The parameter shadows the field. Each element is deep-copied into a new or reused slot
        // rather than stored by reference.
        for (OneStorageContainerEndpointRequest _o : requests) {
            addRequest().copyFrom(_o);
        }
        return this;
    }

    /**
     * Clears the list underlying requests.
     */
        public GetStorageContainerEndpointRequest clearRequests() {
        for (int i = 0; i < _requestsCount; i++) {
            // Elements are cleared in place and stay in the array for later reuse by addRequest.
            requests[i].clear();
        }
        _requestsCount = 0;
        _cachedSize = -1;
        return this;
    }

    // Internal state
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();
        int _serializedSize = getSerializedSize();

        buf.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;
        for (int i = 0; i < _requestsCount; i++) {
            OneStorageContainerEndpointRequest _item = requests[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _REQUESTS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            // Each nested writeTo advances buf's writer index. The index is synced to the raw
            // cursor before the call, and the cursor is rebuilt from the index after it.
            buf.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The raw writes leave the writer index behind, so it is set here from the precomputed
        // size.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        for (int i = 0; i < _requestsCount; i++) {
            OneStorageContainerEndpointRequest _item = requests[i];
            _size += _REQUESTS_TAG_SIZE;
            int MsgsizeRequests = _item.getSerializedSize();
            // For example, two items of 3 and 200 bytes give (1 + 1 + 3) + (1 + 2 + 200) = 208.
            // The length 200 needs 2 varint bytes because it exceeds 127.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRequests) + MsgsizeRequests;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        // requests
        if (_requestsCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "requests");
            buf.writeByte('[');
            for (int i = 0; i < _requestsCount; i++) {
                if (i > 0) {
                    buf.writeByte(',');
                }
                requests[i].writeJsonTo(buf);
            }
            buf.writeByte(']');
        }

        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _REQUESTS_TAG: {
                int _requestsSize = LightProtoCodec.readVarInt(_buffer);
                // Each occurrence of the tag appends one element, parsed within the bounds of its
                // length prefix.
                addRequest().parseFrom(_buffer, _requestsSize);
                break;
            }
            default: {
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
            }
        }

        // Keeps the source buffer until materialize or clear releases it.
        this._parsedBuffer = _buffer;
    }

    public GetStorageContainerEndpointRequest clear() {
        for (int i = 0; i < _requestsCount; i++) {
            requests[i].clear();
        }
        _requestsCount = 0;

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public GetStorageContainerEndpointRequest copyFrom(GetStorageContainerEndpointRequest _other) {
        this._cachedSize = -1;

        // Appends after any elements already present instead of replacing them.
        for (int i = 0; i < _other.getRequestsCount(); i++) {
            addRequest().copyFrom(_other.getRequestAt(i));
        }

        return this;
    }

    /// JSON Methods

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();

        LightProtoCodec.JsonReader reader = new LightProtoCodec.JsonReader(buf);
        _parseJsonObject(reader);
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {

            case "requests": {
                reader.expect((byte) '[');
                // An empty array adds nothing. Otherwise elements are parsed until no comma
                // follows, and the closing bracket is then required.
                if (!reader.tryConsume((byte) ']')) {
                    do {
                        addRequest().parseFromJson(reader.buf());
                    } while (reader.tryConsume((byte) ','));
                    reader.expect((byte) ']');
                }
                break;
            }
            default: {
                // Unknown keys have their values skipped.
                reader.skipValue();
            }
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        for (int i = 0; i < _requestsCount; i++) {
            requests[i].materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetStorageContainerEndpointRequest)) {
            return false;
        }
        GetStorageContainerEndpointRequest _other = (GetStorageContainerEndpointRequest) obj;
        if (this._bitField0 != _other._bitField0) {
            return false;
        }

        // Lists are equal only with the same count and pairwise-equal elements in the same order.
        if (_requestsCount != _other._requestsCount) {
            return false;
        }
        for (int _i = 0; _i < _requestsCount; _i++) {
            if (!requests[_i].equals(_other.requests[_i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;

        _h = 31 * _h + this._bitField0;

        // Mixes the count and then each element in order, matching what equals compares.
        _h = 31 * _h + _requestsCount;
        for (int _i = 0; _i < _requestsCount; _i++) {
            _h = 31 * _h + requests[_i].hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The writer index is rewound because wrappedBuffer starts it at the array's end.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
