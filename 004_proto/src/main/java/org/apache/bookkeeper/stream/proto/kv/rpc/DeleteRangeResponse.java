/*
 * Holds the result of a range delete (an optional response header, a count of deleted entries and
 * a list of previous key-value records) and converts it to and from the protobuf binary wire
 * format and a JSON form. Header presence is tracked in a bit field, while the count counts as
 * absent whenever it is zero and the list by its element count. Each setter, adder and clear
 * method resets a cached byte size that getSerializedSize fills lazily and writeTo relies on to
 * reserve space and place the writer index. Parsing from bytes or JSON clears the object first and
 * refills it, reusing nested objects already allocated.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.bookkeeper.stream.proto.kv.KeyValue;

public final
class DeleteRangeResponse
        implements LightProtoCodec.LightProtoMessage {

    /**
     * Created lazily and kept after clearing so it can be reused; whether the header counts as
     * present is decided only by the _HEADER_MASK bit, not by this field being non-null.
     */
    private ResponseHeader header;
    private static final int _HEADER_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field 1 with wire type 2 (length-delimited), i.e. (1 << 3) | 2; it fits in one
     * byte, which writeTo relies on when emitting it with writeRawByte.
     */
    private static final int _HEADER_TAG = 10;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    private static final int _HEADER_MASK = 0b1;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }

    /**
     * Returns the header without marking it present, so changes made through it are not
     * serialized, compared or hashed until setHeader sets the bit.
     */
    public ResponseHeader getHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        return header;
    }

    /**
     * Marks the header present and invalidates the cached size; callers then fill the returned
     * object in place.
     */
    public ResponseHeader setHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }

    /**
     * Clears the nested header's contents but keeps the object for reuse.
     */
    public DeleteRangeResponse clearHeader() {
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }

    private long deleted;
    private static final int _DELETED_FIELD_NUMBER = 2;
    /**
     * Tag 16 is field 2 with wire type 0 (varint).
     */
    private static final int _DELETED_TAG = 16;
    private static final int _DELETED_TAG_SIZE = LightProtoCodec.computeVarIntSize(_DELETED_TAG);

    public long getDeleted() {
        return deleted;
    }

    /**
     * A value of 0 cannot be told apart from unset: writeTo, getSerializedSize and writeJsonTo all
     * skip the field when it is 0.
     */
    public DeleteRangeResponse setDeleted(long deleted) {

        this.deleted = deleted;
        // no need to set the bitmask, default value = 0, has no special meaning
        _cachedSize = -1;
        return this;
    }

    public DeleteRangeResponse clearDeleted() {
        // no need to clear the bitmask
        deleted = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * The backing array may be longer than _prevKvsCount; slots past the count can hold cleared
     * KeyValue objects kept for reuse by addPrevKv.
     */
    private KeyValue[] prevKvs = null;
    private int _prevKvsCount = 0;
    private static final int _PREV_KVS_FIELD_NUMBER = 3;
    /**
     * Tag 26 is field 3 with wire type 2, written once per list element.
     */
    private static final int _PREV_KVS_TAG = 26;
    private static final int _PREV_KVS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PREV_KVS_TAG);

    public int getPrevKvsCount() {
        return _prevKvsCount;
    }

    public KeyValue getPrevKvAt(int idx) {
        if (idx < 0 || idx >= _prevKvsCount) {
            throw new IndexOutOfBoundsException("Index " + idx
                    + " is out of the list size (" + _prevKvsCount
                    + ") for field 'prev_kvs'");
        }
        return prevKvs[idx];
    }

    /**
     * Returns a fixed-size list over a copy of the used part of the array; the elements are the
     * same KeyValue instances held here, so editing them changes this message.
     */
    public List<KeyValue> getPrevKvsList() {
        if (_prevKvsCount == 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(prevKvs, 0, _prevKvsCount));
    }

    /**
     * Capacity starts at 4 and doubles: the fifth call copies the array into one of length 8. A
     * slot that already holds an object from an earlier clear is reused rather than reallocated.
     */
    public KeyValue addPrevKv() {
        if (prevKvs == null) {
            prevKvs = new KeyValue[4];
        }
        if (prevKvs.length == _prevKvsCount) {
            prevKvs = Arrays.copyOf(prevKvs, _prevKvsCount * 2);
        }
        if (prevKvs[_prevKvsCount] == null) {
            prevKvs[_prevKvsCount] = new KeyValue();
        }
        _cachedSize = -1;
        return prevKvs[_prevKvsCount++];
    }

    /**
     * Copies each item into a newly added entry with KeyValue.copyFrom; existing entries stay in
     * front.
     */
    public DeleteRangeResponse addAllPrevKvs(Iterable<KeyValue> prevKvs) {
        for (KeyValue item : prevKvs) {
            addPrevKv().copyFrom(item);
        }
        return this;
    }

    /**
     * Clears each used entry and resets the count, keeping the array and its objects for later
     * addPrevKv calls.
     */
    public DeleteRangeResponse clearPrevKvs() {
        for (int i = 0; i < _prevKvsCount; i++) {
            prevKvs[i].clear();
        }
        _prevKvsCount = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * Bit 0 records header presence; it is the only presence bit this message uses.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * -1 means stale; any other value is the byte size last computed by getSerializedSize.
     */
    private int _cachedSize;
    /**
     * Buffer this message was last parsed from; materialize and clear drop the reference.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
        // Size is computed up front so the buffer grows once and the final writer index is set
        // exactly, even though the writes below advance a raw address rather than the index.
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Writes go to an absolute address: the native memory address for direct buffers, or the
        // backing array plus its base offset for heap buffers.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (hasHeader()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());

            // Nested messages write through the ByteBuf API, so the writer index is synced to the
            // raw address before the call and the address is rebuilt from it afterward.
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Worked size: deleted = 300 with nothing else set takes one tag byte and a two-byte
        // varint, 3 bytes in all.
        if (deleted != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _DELETED_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, deleted);
        }

        for (int i = 0; i < _prevKvsCount; i++) {
            KeyValue _item = prevKvs[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _PREV_KVS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());

            _b.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }


        // The final index comes from the precomputed size rather than from _addr.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Cache hit; any setter or clear resets this to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;

        if (hasHeader()) {
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);

            int MsgsizeHeader = header.getSerializedSize();
            // Each length-delimited field costs its tag, a varint length prefix and the body: a
            // 5-byte header adds 1 + 1 + 5 = 7.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        if (deleted != 0L) {
            _size += _DELETED_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(deleted);
        }
        for (int i = 0; i < _prevKvsCount; i++) {
            KeyValue _item = prevKvs[i];
            _size += _PREV_KVS_TAG_SIZE;
            int MsgsizePrevKvs = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizePrevKvs) + MsgsizePrevKvs;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;

        if (hasHeader()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "header");
            header.writeJsonTo(_b);
        }

        if (deleted != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "deleted");
            // The 64-bit count is written as a quoted decimal string, and the key is left out
            // entirely when the count is zero.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(deleted));
            _b.writeByte('"');
        }

        // An empty list emits no key at all, so a message with nothing set serializes as {}.
        if (_prevKvsCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;

            LightProtoCodec.writeJsonFieldName(_b, "prevKvs");
            _b.writeByte('[');
            for (int i = 0; i < _prevKvsCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                prevKvs[i].writeJsonTo(_b);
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
        // Resetting first means fields missing from the input end up at their defaults rather than
        // keeping old values.
        clear();
        // _size bounds this message inside a larger buffer, so a nested message stops at its own
        // end.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _HEADER_TAG: {
                    _bitField0 |= _HEADER_MASK;
                    int headerSize = LightProtoCodec.readVarInt(_buffer);
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                }
                case _DELETED_TAG: {
                    // no need to set bitmask
                    deleted = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _PREV_KVS_TAG: {
                    // Each occurrence of tag 26 appends one element, so entries accumulate in wire
                    // order.
                    int _prevKvsSize = LightProtoCodec.readVarInt(_buffer);
                    addPrevKv().parseFrom(_buffer, _prevKvsSize);
                    break;
                }
                default:
                    // Unrecognized tags are skipped rather than rejected.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // Keeps a reference to the source buffer until materialize or clear.
        _parsedBuffer = _buffer;
    }

    /**
     * Resets every field and the presence bits but keeps the header object and the list array for
     * reuse.
     */
    public DeleteRangeResponse clear() {

        if (hasHeader()) {
            header.clear();
        }

        deleted = 0L;
        for (int i = 0; i < _prevKvsCount; i++) {
            prevKvs[i].clear();
        }
        _prevKvsCount = 0;

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Makes a deep copy of {@code _other}.
     * Does not copy unknown fields.
     */
    public DeleteRangeResponse copyFrom(DeleteRangeResponse _other) {
        // This does not clear first: on a non-empty target the other message's entries are
        // appended after the existing ones.
        _cachedSize = -1;
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }

        // Copied unconditionally, so a zero in _other resets this count too.
        setDeleted(_other.deleted);
        for (int i = 0; i < _other.getPrevKvsCount(); i++) {
            addPrevKv().copyFrom(_other.getPrevKvAt(i));
        }

        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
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
     * Reads a flat object of known keys; values under unknown keys are skipped, and {} returns
     * right after the opening brace.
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
                case "header":
                    // Nested messages parse from the reader's underlying buffer with their own
                    // parser.
                    setHeader().parseFromJson(_r.buf());
                    break;
                case "deleted":
                    // Goes through setDeleted, which also invalidates the cached size.
                    setDeleted(_r.readLong());
                    break;
                case "prevKvs":
                    _r.expect((byte) '[');
                    if (!_r.tryConsume((byte) ']')) {
                        do {
                            addPrevKv().parseFromJson(_r.buf());
                        } while (_r.tryConsume((byte) ','));
                        _r.expect((byte) ']');
                    }
                    break;
                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        if (hasHeader()) {
            header.materialize();
        }


        for (int i = 0; i < _prevKvsCount; i++) {
            prevKvs[i].materialize();
        }

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteRangeResponse)) {
            return false;
        }
        DeleteRangeResponse _other = (DeleteRangeResponse) obj;

        // Bit fields are compared first, so messages that differ only in header presence are
        // unequal; the header itself is compared only when present.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (hasHeader() && !header.equals(_other.header)) {
            return false;
        }

        if (deleted != _other.deleted) {
            return false;
        }
        if (_prevKvsCount != _other._prevKvsCount) {
            return false;
        }
        for (int _i = 0; _i < _prevKvsCount; _i++) {
            if (!prevKvs[_i].equals(_other.prevKvs[_i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // Combines the same fields equals compares, in the same order, with the multiplier 31.
        _h = 31 * _h + _bitField0;

        if (hasHeader()) {
            _h = 31 * _h + header.hashCode();
        }

        _h = 31 * _h + Long.hashCode(deleted);
        _h = 31 * _h + _prevKvsCount;
        for (int _i = 0; _i < _prevKvsCount; _i++) {
            _h = 31 * _h + prevKvs[_i].hashCode();
        }
        return _h;
    }

    /**
     * Allocates exactly getSerializedSize bytes and wraps them with writerIndex 0, so writeTo
     * fills the array from its start.
     */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // Parses the whole array as one message.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
