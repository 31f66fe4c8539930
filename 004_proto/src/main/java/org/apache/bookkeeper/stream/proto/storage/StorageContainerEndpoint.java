/*
 * Holds a storage container's id, revision, one read-write endpoint and a list of read-only
 * endpoints, and converts them to and from the protobuf wire format and a JSON form. Every setter,
 * add and clear resets _cachedSize to -1, so getSerializedSize recomputes the size; writeTo uses
 * that size to reserve space and to prefix each nested Endpoint with its length. The two scalars
 * are written only when nonzero, and the read-write endpoint only when its bit in _bitField0 is
 * set. Binary and JSON parsing both clear the message first and then fill it through the same
 * setters and add methods.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.bookkeeper.stream.proto.common.Endpoint;

/**
 * Endpoint of a storage container.
 */
public final
class StorageContainerEndpoint
        implements LightProtoCodec.LightProtoMessage {

    // fields

    /**
     * <code>storage_container_id = 1;</code>
     */
    private long storageContainerId;
    private static final int _STORAGE_CONTAINER_ID_FIELD_NUMBER = 1;
    /**
     * Protobuf tag is (field number << 3) | wire type, so field 1 with varint type 0 gives 8;
     * every tag here is below 128 and fits in one byte.
     */
    private static final int _STORAGE_CONTAINER_ID_TAG = 8;
    private static final int _STORAGE_CONTAINER_ID_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_STORAGE_CONTAINER_ID_TAG);

    /**
     * Zero doubles as "absent": a zero id is neither serialized nor emitted as JSON, so after a
     * round trip it reads back as 0.
     */
    public long getStorageContainerId() { return storageContainerId; }

    public StorageContainerEndpoint setStorageContainerId(long value) {
        storageContainerId = value;
        // Invalidates the cached size so the next getSerializedSize or writeTo accounts for the
        // new varint length.
        _cachedSize = -1;
        return this;
    }

    public StorageContainerEndpoint clearStorageContainerId() {
        storageContainerId = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>revision = 2;</code>
     */
    private long revision;
    private static final int _REVISION_FIELD_NUMBER = 2;
    /**
     * Field 2 with varint wire type: (2 << 3) | 0 = 16.
     */
    private static final int _REVISION_TAG = 16;
    private static final int _REVISION_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_REVISION_TAG);

    public long getRevision() { return revision; }

    public StorageContainerEndpoint setRevision(long value) {
        revision = value;
        _cachedSize = -1;
        return this;
    }

    public StorageContainerEndpoint clearRevision() {
        revision = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>rw_endpoint = 3;</code>
     */
    private Endpoint rwEndpoint;
    private static final int _RW_ENDPOINT_FIELD_NUMBER = 3;
    /**
     * Field 3 with length-delimited wire type 2: (3 << 3) | 2 = 26.
     */
    private static final int _RW_ENDPOINT_TAG = 26;
    private static final int _RW_ENDPOINT_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RW_ENDPOINT_TAG);
    /**
     * Presence of the read-write endpoint is tracked only by this bit, not by rwEndpoint being
     * non-null, because the object is kept after a clear.
     */
    private static final int _RW_ENDPOINT_MASK = 0x04;

    public boolean hasRwEndpoint() {
        return (_bitField0 & _RW_ENDPOINT_MASK) != 0;
    }

    /**
     * Creates an empty Endpoint on demand but does not set the presence bit, so reading alone
     * never makes the field serialized; use setRwEndpoint to mark it present.
     */
    public Endpoint getRwEndpoint() {
        if (rwEndpoint == null) {
            rwEndpoint = new Endpoint();
        }
        return rwEndpoint;
    }

    /**
     * Marks the field present and returns the nested object for the caller to fill in place.
     */
    public Endpoint setRwEndpoint() {
        if (rwEndpoint == null) {
            rwEndpoint = new Endpoint();
        }
        _bitField0 |= _RW_ENDPOINT_MASK;
        _cachedSize = -1;
        return rwEndpoint;
    }

    /**
     * Keeps the Endpoint instance and only empties it, so a later setRwEndpoint reuses it.
     */
    public StorageContainerEndpoint clearRwEndpoint() {
        if (hasRwEndpoint()) {
            rwEndpoint.clear();
        }
        _bitField0 &= ~_RW_ENDPOINT_MASK;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>repeated .org.apache.bookkeeper.stream.proto.common.Endpoint ro_endpoint = 4;</code>
     */
    private Endpoint[] roEndpoints = null;
    /**
     * Number of live entries in roEndpoints; slots at or beyond this index may hold cleared
     * Endpoint objects kept for reuse.
     */
    private int _roEndpointsCount = 0;
    private static final int _RO_ENDPOINT_FIELD_NUMBER = 4;
    /**
     * Field 4, length-delimited: (4 << 3) | 2 = 34.
     */
    private static final int _RO_ENDPOINT_TAG = 34;
    private static final int _RO_ENDPOINT_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_RO_ENDPOINT_TAG);

    public int getRoEndpointsCount() { return _roEndpointsCount; }

    /**
     * Only indexes below the live count are valid, even if the array holds more slots.
     */
    public Endpoint getRoEndpointAt(int idx) {
        if (idx < 0 || idx >= _roEndpointsCount) {
            throw new IndexOutOfBoundsException(
                    "Index " + idx + " is out of the list size (" + _roEndpointsCount
                            + ") for field 'ro_endpoint'");
        }
        return roEndpoints[idx];
    }

    public java.util.List<Endpoint> getRoEndpointsList() {
        if (_roEndpointsCount == 0) {
            return java.util.Collections.emptyList();
        }
        // Copies only the live slots, so later adds do not change the returned list; the list has
        // a fixed size and its elements are the same Endpoint objects this message holds.
        return java.util.Arrays.asList(
                (Endpoint[]) java.util.Arrays.copyOfRange(roEndpoints, 0, _roEndpointsCount));
    }

    /**
     * The array starts at 4 slots and doubles when full: the fifth add finds length 4 equal to
     * count 4 and grows it to 8. An Endpoint left in a slot by an earlier clear is reused rather
     * than reallocated.
     */
    public Endpoint addRoEndpoint() {
        if (roEndpoints == null) {
            roEndpoints = new Endpoint[4];
        }
        if (roEndpoints.length == _roEndpointsCount) {
            roEndpoints = Arrays.copyOf(roEndpoints, _roEndpointsCount * 2);
        }
        if (roEndpoints[_roEndpointsCount] == null) {
            roEndpoints[_roEndpointsCount] = new Endpoint();
        }
        _cachedSize = -1;
        return roEndpoints[_roEndpointsCount++];
    }

    /**
     * Each value is copied into a new or reused slot, so later changes to the source endpoints do
     * not affect this message.
     */
    public StorageContainerEndpoint addAllRoEndpoints(java.lang.Iterable<Endpoint> values) {
        for (Endpoint _o : values) {
            addRoEndpoint().copyFrom(_o);
        }
        return this;
    }

    /**
     * Empties each live entry but leaves it in the array for addRoEndpoint to reuse.
     */
    public StorageContainerEndpoint clearRoEndpoint() {
        for (int i = 0; i < _roEndpointsCount; i++) {
            roEndpoints[i].clear();
        }
        _roEndpointsCount = 0;
        _cachedSize = -1;
        return this;
    }

    // internal fields
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * -1 means the size must be recomputed; any value above -1 is returned as is by
     * getSerializedSize.
     */
    private int _cachedSize;
    /**
     * Buffer this message was last parsed from; materialize and clear drop the reference.
     */
    private ByteBuf _parsedBuffer;

    // public methods

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        // The size is computed before writing so the buffer can grow once and the final writer
        // index can be set exactly.
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // Writes go to raw addresses: a direct buffer uses its native address with a null base,
        // and a heap buffer uses its backing array plus the array base offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;
        // Example: id 300 costs one tag byte plus the two-byte varint for 300, three bytes in
        // total.
        if (storageContainerId != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _STORAGE_CONTAINER_ID_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, storageContainerId);
        }
        if (revision != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _REVISION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, revision);
        }
        if (hasRwEndpoint()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RW_ENDPOINT_TAG);
            // The nested size is written before the nested body, so its getSerializedSize must
            // match what its writeTo produces.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, rwEndpoint.getSerializedSize());
            // The nested writeTo works on the ByteBuf rather than on raw addresses, so the writer
            // index must first be moved to the current address and the address reloaded
            // afterwards.
            _b.writerIndex((int)(_addr - _baseOffset));
            rwEndpoint.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        for (int i = 0; i < _roEndpointsCount; i++) {
            Endpoint _item = roEndpoints[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RO_ENDPOINT_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            _b.writerIndex((int)(_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        // Sets the writer index from the precomputed size instead of from _addr, so the size and
        // the written bytes have to agree.
        _b.writerIndex(_writeIdx + _serializedSize);

        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (storageContainerId != 0L) {
            _size += _STORAGE_CONTAINER_ID_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(storageContainerId);
        }
        if (revision != 0L) {
            _size += _REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(revision);
        }
        if (hasRwEndpoint()) {
            // Each nested entry costs its tag, a varint of its length, then its body; a 10-byte
            // endpoint adds 1 + 1 + 10 = 12 bytes.
            _size += LightProtoCodec.computeVarIntSize(_RW_ENDPOINT_TAG);
            int MsgsizeRwEndpoint = rwEndpoint.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRwEndpoint) + MsgsizeRwEndpoint;
        }
        for (int i = 0; i < _roEndpointsCount; i++) {
            Endpoint _item = roEndpoints[i];
            _size += _RO_ENDPOINT_TAG_SIZE;
            int MsgsizeRoEndpoint = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRoEndpoint) + MsgsizeRoEndpoint;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (storageContainerId != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "storageContainerId");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(storageContainerId));
            _b.writeByte('"');
        }
        if (revision != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "revision");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(revision));
            _b.writeByte('"');
        }
        if (hasRwEndpoint()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "rwEndpoint");
            rwEndpoint.writeJsonTo(_b);
        }
        if (_roEndpointsCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "roEndpoint");
            _b.writeByte('[');
            for (int i=0; i < _roEndpointsCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                roEndpoints[i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first keeps fields from an earlier parse from leaking into this result.
        clear();
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _STORAGE_CONTAINER_ID_TAG: {
                    storageContainerId = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _REVISION_TAG: {
                    revision = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _RW_ENDPOINT_TAG: {
                    // Sets the presence bit so the endpoint counts as present even if its encoded
                    // body is empty.
                    _bitField0 |= _RW_ENDPOINT_MASK;
                    int rwEndpointSize = LightProtoCodec.readVarInt(_buffer);
                    setRwEndpoint().parseFrom(_buffer, rwEndpointSize);
                    break;
                }
                case _RO_ENDPOINT_TAG: {
                    int _roEndpointSize = LightProtoCodec.readVarInt(_buffer);
                    // Each repeated occurrence appends one entry, so entries keep their wire
                    // order.
                    addRoEndpoint().parseFrom(_buffer, _roEndpointSize);
                    break;
                }
                default: {
                    // Unknown tags are skipped so data carrying more fields can still be read.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }
        this._parsedBuffer = _buffer;
    }

    /**
     * Resets all fields but keeps the nested Endpoint objects and the array for reuse.
     */
    public StorageContainerEndpoint clear() {
        storageContainerId = 0L;
        revision = 0L;
        if (hasRwEndpoint()) {
            rwEndpoint.clear();
        }
        for (int i = 0; i < _roEndpointsCount; i++) {
            roEndpoints[i].clear();
        }
        _roEndpointsCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Scalars are overwritten, but read-only endpoints are appended to any already held; the
     * read-write endpoint is copied only when the source has it.
     */
    public StorageContainerEndpoint copyFrom(StorageContainerEndpoint _other) {
        _cachedSize = -1;
        setStorageContainerId(_other.storageContainerId);
        setRevision(_other.revision);
        if (_other.hasRwEndpoint()) {
            setRwEndpoint().copyFrom(_other.rwEndpoint);
        }
        for (int i = 0; i < _other.getRoEndpointsCount(); i++) {
            addRoEndpoint().copyFrom(_other.getRoEndpointAt(i));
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
        // Clears first, so fields missing from the JSON end up at their defaults.
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte)'{');
        // An empty object "{}" leaves every field at its default.
        if (_r.tryConsume((byte)'}')) {
            return;
        }
        // Reads "name": value pairs while each is followed by a comma, then requires the closing
        // brace.
        do {
            String _fieldName = _r.readString();
            _r.expect((byte)':');
            switch(_fieldName) {
                case "storageContainerId": {
                    // Going through the setter resets the cached size.
                    this.setStorageContainerId(_r.readLong());
                    break;
                }
                case "revision": {
                    this.setRevision(_r.readLong());
                    break;
                }
                case "rwEndpoint": {
                    // The nested object parses from the reader's buffer and, through
                    // setRwEndpoint, is marked present.
                    this.setRwEndpoint().parseFromJson(_r.buf());
                    break;
                }
                case "roEndpoint": {
                    _r.expect((byte)'[');
                    // An empty array "[]" adds no entries.
                    if (!_r.tryConsume((byte)']')) {
                        do {
                            this.addRoEndpoint().parseFromJson(_r.buf());
                        } while (_r.tryConsume((byte)','));
                        _r.expect((byte)']');
                    }
                    break;
                }
                default: {
                    // Values of unknown field names are skipped.
                    _r.skipValue();
                }
            }
        } while (_r.tryConsume((byte)','));
        _r.expect((byte)'}');
    }

    @Override
    public void materialize() {
        // Nested messages are materialized first, then the reference to the parsed buffer is
        // dropped.
        if (hasRwEndpoint()) {
            rwEndpoint.materialize();
        }
        for (int i = 0; i < _roEndpointsCount; i++) {
            roEndpoints[i].materialize();
        }
        _parsedBuffer = null;
    }

    // Standard methods

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof StorageContainerEndpoint)) {
            return false;
        }
        StorageContainerEndpoint _other = (StorageContainerEndpoint) _o;
        // Comparing the bit field first means both sides must agree on whether the read-write
        // endpoint is present.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        if (storageContainerId != _other.storageContainerId) {
            return false;
        }
        if (revision != _other.revision) {
            return false;
        }
        // The read-write endpoint is compared only when present, so stale content in a cleared
        // object does not affect equality.
        if (hasRwEndpoint()) {
            if (!rwEndpoint.equals(_other.rwEndpoint)) {
                return false;
            }
        }
        if (this._roEndpointsCount != _other._roEndpointsCount) {
            return false;
        }
        // Only live entries are compared; spare slots kept for reuse are ignored.
        for (int _i = 0; _i < _roEndpointsCount; _i++) {
            if (!roEndpoints[_i].equals(_other.roEndpoints[_i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields in the same order and under the same conditions as equals, so
        // equal messages hash alike.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Long.hashCode(storageContainerId);
        _h = 31 * _h + Long.hashCode(revision);
        if (hasRwEndpoint()) {
            _h = 31 * _h + rwEndpoint.hashCode();
        }
        _h = 31 * _h + _roEndpointsCount;
        for (int _i = 0; _i < _roEndpointsCount; _i++) {
            _h = 31 * _h + roEndpoints[_i].hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The writer index is reset to 0 so writeTo fills the exactly sized array from its start.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // Treats the whole array as one message.
        parseFrom(buf, buf.readableBytes());
    }

}
