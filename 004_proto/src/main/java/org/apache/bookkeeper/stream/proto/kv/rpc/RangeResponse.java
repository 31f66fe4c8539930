/*
 * Holds the reply to a key-value range read and converts it to and from the protobuf wire format
 * and JSON, using the helpers in LightProtoCodec. The reply has an optional nested header, a
 * growable list of KeyValue entries, a more flag and a 64-bit count. Every mutator resets
 * _cachedSize to -1, so getSerializedSize recomputes the length, and writeTo calls
 * getSerializedSize before it writes anything. Only the header's presence is kept in _bitField0;
 * more and count are written only when they are not false or zero. parseFrom and parseFromJson
 * call clear first, so one instance can be reused to decode many messages.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.bookkeeper.stream.proto.kv.KeyValue;

/**
 * RangeResponse carries the keyvalues found in a range.
 */
public final class RangeResponse implements LightProtoCodec.LightProtoMessage {

    // fields
    
    private ResponseHeader header;
    private static final int _HEADER_FIELD_NUMBER = 1;
    /**
     * Protobuf tag for field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
     */
    private static final int _HEADER_TAG = 10;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    private static final int _HEADER_MASK = (1<<0);
    public boolean hasHeader() { return (_bitField0 & _HEADER_MASK) != 0; }
    /**
     * Creates the header lazily but does not set the presence bit, so calling this alone leaves
     * hasHeader false and the header out of the output.
     */
    public ResponseHeader getHeader() {
        if (null == header) {
            header = new ResponseHeader();
        }
        return header;
    }
    /**
     * Marks the header present and returns the nested message to fill in place.
     */
    public ResponseHeader setHeader() {
        if (null == header) {
            header = new ResponseHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }
    /**
     * Keeps the header object for reuse and only clears its contents and the presence bit.
     */
    public RangeResponse clearHeader() {
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }
    
    /**
     * Backing array; slots at or past _kvsCount may hold cleared KeyValue objects that addKv
     * reuses.
     */
    private KeyValue[] kvs = null;
    private int _kvsCount = 0;
    private static final int _KVS_FIELD_NUMBER = 2;
    /**
     * Field 2, length-delimited: (2 << 3) | 2 = 18.
     */
    private static final int _KVS_TAG = 18;
    private static final int _KVS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KVS_TAG);
    public int getKvsCount() { return _kvsCount; }
    public KeyValue getKvAt(int idx) {
        if (idx < 0 || idx >= _kvsCount) {
            throw new IndexOutOfBoundsException(
                "Index " + idx + " is out of the list size (" + _kvsCount + ") for field 'kvs'");
        }
        return kvs[idx];
    }
    /**
     * Returns a fixed-size list over a copy of the live slots, so the list cannot change the
     * count, but its elements are the same KeyValue objects this message holds.
     */
    public List<KeyValue> getKvsList() {
        if (_kvsCount == 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(kvs, 0, _kvsCount));
    }
    /**
     * Appends and returns an entry to fill in place. Capacity starts at 4 and doubles when full
     * (4, 8, 16...), and an existing object in the slot is reused instead of allocated.
     */
    public KeyValue addKv() {
        if (null == kvs) {
            kvs = new KeyValue[4]; // default 4 items
        }
        if (kvs.length == _kvsCount) {
            kvs = Arrays.copyOf(kvs, _kvsCount * 2); // grow by factor of 2
        }
        if (null == kvs[_kvsCount]) {
            kvs[_kvsCount] = new KeyValue();
        }
        _cachedSize = -1;
        return kvs[_kvsCount++];
    }
    public RangeResponse addAllKvs(Iterable<KeyValue> kvs) {
        for (KeyValue kv : kvs) {
            addKv().copyFrom(kv);
        }
        return this;
    }
    /**
     * Entries are cleared but stay in the array for later reuse by addKv.
     */
    public RangeResponse clearKvs() {
        for (int i = 0; i < _kvsCount; i++) {
            kvs[i].clear();
        }
        this._kvsCount = 0;
        _cachedSize = -1;
        return this;
    }
    
    private boolean more;
    private static final int _MORE_FIELD_NUMBER = 3;
    /**
     * Field 3, varint: (3 << 3) | 0 = 24.
     */
    private static final int _MORE_TAG = 24;
    private static final int _MORE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MORE_TAG);
    /**
     * A true bool takes one tag byte plus one value byte.
     */
    private static final int _MORE_TAG_TOTAL_SIZE = _MORE_TAG_SIZE + 1;
    public boolean isMore() { return this.more; }
    public RangeResponse setMore(boolean more) {
        this.more = more;
        _cachedSize = -1;
        return this;
    }
    public RangeResponse clearMore() {
        this.more = false;
        _cachedSize = -1;
        return this;
    }
    
    private long count;
    private static final int _COUNT_FIELD_NUMBER = 4;
    /**
     * Field 4, varint: (4 << 3) | 0 = 32.
     */
    private static final int _COUNT_TAG = 32;
    private static final int _COUNT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_COUNT_TAG);
    public long getCount() { return count; }
    public RangeResponse setCount(long count) {
        this.count = count;
        _cachedSize = -1;
        return this;
    }
    public RangeResponse clearCount() {
        this.count = 0L;
        _cachedSize = -1;
        return this;
    }
    
    /**
     * Bit 0 records whether the header is present; no other field uses a bit.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    
    // cached object

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    // methods

    @Override
    public int writeTo(ByteBuf buf) {
        // Bytes are written at raw addresses: baseOff plus an index in the buffer's memory, so the
        // tags and lengths bypass ByteBuf's own index tracking.
        int writeIdx = buf.writerIndex();
        int serializedSize = getSerializedSize();
        buf.ensureWritable(serializedSize);

        Object baseObj;
        long baseOff;
        // Direct buffers are addressed by memory address with a null base object; heap buffers by
        // their backing array plus array offset.
        if (buf.hasMemoryAddress()) {
            baseObj = null;
            baseOff = buf.memoryAddress();
        } else {
            baseObj = buf.array();
            baseOff = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long writePos = baseOff + writeIdx;

        if (hasHeader()) {
            // Every tag here is below 128, so a single raw byte is its complete varint.
            writePos = LightProtoCodec.writeRawByte(baseObj, writePos, _HEADER_TAG);
            writePos = LightProtoCodec.writeRawVarInt(baseObj, writePos, header.getSerializedSize());
            // Before delegating to the nested writer, the buffer's writerIndex is moved up to the
            // raw position; afterwards writePos is rebuilt from where the nested write stopped.
            buf.writerIndex((int) (writePos - baseOff));
            header.writeTo(buf);
            writePos = baseOff + buf.writerIndex();
        }

        for (int i = 0; i < _kvsCount; i++) {
            KeyValue item = kvs[i];
            writePos = LightProtoCodec.writeRawByte(baseObj, writePos, _KVS_TAG);
            writePos = LightProtoCodec.writeRawVarInt(baseObj, writePos, item.getSerializedSize());
            buf.writerIndex((int) (writePos - baseOff));
            item.writeTo(buf);
            writePos = baseOff + buf.writerIndex();
        }

        if (more) {
            writePos = LightProtoCodec.writeRawByte(baseObj, writePos, _MORE_TAG);
            writePos = LightProtoCodec.writeRawByte(baseObj, writePos, (more ? 1 : 0));
        }

        // A zero count is omitted; for example count 300 is written as tag 32 followed by the
        // two-byte varint of 300.
        if (count != 0L) {
            writePos = LightProtoCodec.writeRawByte(baseObj, writePos, _COUNT_TAG);
            writePos = LightProtoCodec.writeRawVarInt64(baseObj, writePos, count);
        }

        // Sets the final index from the precomputed size rather than from writePos.
        buf.writerIndex(writeIdx + serializedSize);
        return serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached value unless a mutator has reset it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int size = 0;

        if (hasHeader()) {
            // For example a 5-byte header adds 1 tag byte, 1 length byte and 5 content bytes, 7 in
            // all.
            size += LightProtoCodec.computeVarIntSize(10);
            int headerSize = header.getSerializedSize();
            size += LightProtoCodec.computeVarIntSize(headerSize) + headerSize;
        }

        for (int i = 0; i < _kvsCount; i++) {
            KeyValue item = kvs[i];
            size += _KVS_TAG_SIZE;
            int _size = item.getSerializedSize();
            // An entry of 200 bytes needs a two-byte length prefix, so it adds 1 + 2 + 200 = 203.
            size += LightProtoCodec.computeVarIntSize(_size) + _size;
        }

        if (more) {
            size += _MORE_TAG_TOTAL_SIZE;
        }

        if (count != 0L) {
            size += _COUNT_TAG_SIZE;
            size += LightProtoCodec.computeVarInt64Size(count);
        }

        _cachedSize = size;
        return size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int startIdx = buf.writerIndex();
        buf.writeByte((byte) '{');

        // first decides whether a comma must precede the next field; absent fields are skipped
        // entirely.
        boolean first = true;
        if (hasHeader()) {
            if (!first) {
                buf.writeByte((byte) ',');
            }
            first = false;
            LightProtoCodec.writeJsonFieldName(buf, "header");
            header.writeJsonTo(buf);
        }
        if (_kvsCount > 0) {
            if (!first) {
                buf.writeByte((byte) ',');
            }
            first = false;
            LightProtoCodec.writeJsonFieldName(buf, "kvs");

            buf.writeByte((byte) '[');
            for (int i = 0; i < _kvsCount; i++) {
                if (i > 0) {
                    buf.writeByte((byte) ',');
                }
                KeyValue item = kvs[i];
                item.writeJsonTo(buf);
            }
            buf.writeByte((byte) ']');
        }
        if (more) {
            if (!first) {
                buf.writeByte((byte) ',');
            }
            first = false;
            LightProtoCodec.writeJsonFieldName(buf, "more");
            LightProtoCodec.writeJsonAscii(buf, Boolean.toString(more));
        }
        if (count != 0L) {
            if (!first) {
                buf.writeByte((byte) ',');
            }
            first = false;
            LightProtoCodec.writeJsonFieldName(buf, "count");
            // count is emitted as a quoted decimal string, so 42 appears as "42".
            buf.writeByte((byte) '\"');
            LightProtoCodec.writeJsonAscii(buf, Long.toString(count));
            buf.writeByte((byte) '\"');
        }

        buf.writeByte((byte) '}');
        return buf.writerIndex() - startIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf buffer, int size) {
        clear();

        // Parsing stops at readerIndex + size, so only this message's bytes are consumed from a
        // larger buffer.
        int endIndex = buffer.readerIndex() + size;

        while (buffer.readerIndex() < endIndex) {
            int tag = LightProtoCodec.readVarInt(buffer);
            switch (tag) {
                case _HEADER_TAG: {
                    // The presence bit is set here and again by setHeader; the nested parser then
                    // reads exactly headerSize bytes.
                    _bitField0 |= _HEADER_MASK;
                    int headerSize = LightProtoCodec.readVarInt(buffer);
                    setHeader().parseFrom(buffer, headerSize);
                    break;
                }
                case _KVS_TAG: {
                    int kvsSize = LightProtoCodec.readVarInt(buffer);
                    // Each repeated occurrence appends one entry, so entries keep their wire
                    // order.
                    addKv().parseFrom(buffer, kvsSize);
                    break;
                }
                case _MORE_TAG: {
                    // Any varint other than 1 decodes as false.
                    more = (LightProtoCodec.readVarInt(buffer) == 1);
                    break;
                }
                case _COUNT_TAG: {
                    count = LightProtoCodec.readVarInt64(buffer);
                    break;
                }
                default:
                    // Tags of other fields are passed to the codec to skip over their values.
                    LightProtoCodec.skipUnknownField(tag, buffer);
            }
        }

        // Keeps a reference to the source buffer until materialize drops it.
        _parsedBuffer = buffer;
    }

    /**
     * Resets every field to its default while keeping nested objects and the kvs array for reuse.
     */
    public RangeResponse clear() {
        if (hasHeader()) {
            header.clear();
        }
        for (int i = 0; i < _kvsCount; i++) {
            kvs[i].clear();
        }
        _kvsCount = 0;
        more = false;
        count = 0L;
        _parsedBuffer = null;
        _cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    /**
     * Does not call clear, so source entries are added after any entries this message already
     * holds, while more and count are overwritten.
     */
    public RangeResponse copyFrom(RangeResponse src) {
        _cachedSize = -1;
        if (src.hasHeader()) {
            setHeader().copyFrom(src.header);
        }
        for (int i = 0; i < src.getKvsCount(); i++) {
            KeyValue item = src.getKvAt(i);
            addKv().copyFrom(item);
        }
        setMore(src.more);
        setCount(src.count);
        return this;
    }

    @Override
    public void parseFromJson(byte[] jsonData) {
        parseFromJson(Unpooled.wrappedBuffer(jsonData));
    }

    @Override
    public void parseFromJson(ByteBuf jsonBuf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(jsonBuf));
    }

    public void parseFromJson(String json) {
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads one JSON object; "{}" returns at once, fields are read until no comma follows, and
     * unknown names have their values skipped.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader parser) {
        parser.expect((byte) '{');
        if (parser.tryConsume((byte) '}')) {
            return;
        }
        do {
            String fieldName = parser.readString();
            parser.expect((byte) ':');
            switch (fieldName) {
                case "header": {
                    this.setHeader().parseFromJson(parser.buf());
                    break;
                }
                case "kvs": {
                    parser.expect((byte) '[');
                    // An empty array "[]" adds no entries.
                    if (parser.tryConsume((byte) ']')) {
                        break;
                    }
                    do {
                        addKv().parseFromJson(parser.buf());
                    } while (parser.tryConsume((byte) ','));
                    parser.expect((byte) ']');
                    break;
                }
                case "more": {
                    this.setMore(parser.readBool());
                    break;
                }
                case "count": {
                    this.setCount(parser.readLong());
                    break;
                }
                default: {
                    parser.skipValue();
                }
            }
        } while (parser.tryConsume((byte) ','));
        parser.expect((byte) '}');
    }

    @Override
    public void materialize() {
        if (hasHeader()) {
            header.materialize();
        }
        for (int i = 0; i < _kvsCount; i++) {
            KeyValue item = kvs[i];
            item.materialize();
        }
        if (null != _parsedBuffer) {
            _parsedBuffer = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeResponse)) {
            return false;
        }
        RangeResponse other = (RangeResponse) obj;
        // Comparing the bit field first means a present header never equals an absent one, and the
        // header itself is compared only when present.
        if (this._bitField0 != other._bitField0) {
            return false;
        }
        if (hasHeader() && !this.header.equals(other.header)) {
            return false;
        }
        if (this._kvsCount != other._kvsCount) {
            return false;
        }
        for (int i = 0; i < _kvsCount; i++) {
            if (!kvs[i].equals(other.kvs[i])) {
                return false;
            }
        }
        if (this.more != other.more) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (this._bitField0);
        if (hasHeader()) {
            result = 31 * result + (this.header.hashCode());
        }
        result = 31 * result + (this._kvsCount);
        for (int i = 0; i < _kvsCount; i++) {
            result = 31 * result + (this.kvs[i].hashCode());
        }
        // 1231 and 1237 match Boolean.hashCode for true and false.
        result = 31 * result + (this.more ? 1231 : 1237);
        result = 31 * result + (Long.hashCode(this.count));
        return result;
    }

    public byte[] toByteArray() {
        final byte[] buffer = new byte[getSerializedSize()];
        // wrappedBuffer starts with its writer index at full capacity, so it is reset to 0 before
        // writing into the exact-size array.
        ByteBuf buf = Unpooled.wrappedBuffer(buffer).writerIndex(0);
        writeTo(buf);
        return buffer;
    }

    @Override
    public void parseFrom(byte[] data) {
        // Decodes every readable byte of data as one message.
        ByteBuf buf = Unpooled.wrappedBuffer(data);
        parseFrom(buf, buf.readableBytes());
    }
}
