/*
 * Holds a response made of a StatusCode and a repeated list of RelatedRanges, with the same binary
 * and JSON conversions as the request. The ranges array works as a pool: clear and clearRanges
 * empty the live elements and reset _rangesCount but keep the objects, and addRange hands out a
 * pooled object or creates one. A code whose value is 0 is the default and is left out of both
 * outputs. getSerializedSize caches its result in _cachedSize, which mutators reset to -1, and
 * writeTo depends on that size.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GetActiveRangesResponse implements LightProtoCodec.LightProtoMessage  {
    /**
     * The status code whose numeric value is 0 is the default, matching the check that omits value
     * 0 on output.
     */
    private StatusCode code = StatusCode.valueOf(0);
    private static final int _CODE_FIELD_NUMBER = 1;
    private static final int _CODE_TAG = (_CODE_FIELD_NUMBER << 3) | 0;
    private static final int _CODE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CODE_TAG);

    public StatusCode getCode() {
        return this.code;
    }

    public GetActiveRangesResponse setCode(StatusCode code) {
        this.code = code;
        _cachedSize = -1;
        return this;
    }

    public GetActiveRangesResponse clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    /**
     * Slots at and beyond _rangesCount may hold cleared objects kept for reuse; only the first
     * _rangesCount are live.
     */
    private RelatedRanges[] ranges = null;
    private int _rangesCount = 0;
    private static final int _RANGES_FIELD_NUMBER = 2;
    private static final int _RANGES_TAG = (_RANGES_FIELD_NUMBER << 3) | 2;
    private static final int _RANGES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RANGES_TAG);

    public int getRangesCount() {
        return this._rangesCount;
    }

    /**
     * Bounds are checked against the live count, not the array length, so pooled slots are not
     * reachable.
     */
    public RelatedRanges getRangeAt(int idx) {
        if (idx < 0 || idx >= _rangesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _rangesCount + ") for field 'ranges'");
        }
        return ranges[idx];
    }

    /**
     * Returns a fixed-size list over a copy of the live slots; the elements are the same objects
     * the message holds, so changing one changes the message.
     */
    public List<RelatedRanges> getRangesList() {
        if (_rangesCount == 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(ranges, 0, _rangesCount));
    }

    /**
     * The array starts at 4 slots and doubles when full (4, 8, 16, ...); the returned element may
     * be a pooled object cleared earlier.
     */
    public RelatedRanges addRange() {
        if (null == ranges) {
            ranges = new RelatedRanges[4];
        }
        if (ranges.length == _rangesCount) {
             ranges = Arrays.copyOf(ranges, _rangesCount * 2);
        }
        if (null == ranges[_rangesCount]) {
            ranges[_rangesCount] = new RelatedRanges();
        }
        _cachedSize = -1;
        return ranges[_rangesCount++];
    }

    /**
     * Each source element is copied into a new slot; the source objects are not stored.
     */
    public GetActiveRangesResponse addAllRanges(Iterable<RelatedRanges> ranges) {
        for (RelatedRanges _o : ranges) {
            addRange().copyFrom(_o);
        }
        return this;
    }

    /**
     * Live elements are cleared and kept in the array so later addRange calls can reuse them.
     */
    public GetActiveRangesResponse clearRanges() {
        for (int i = 0; i < this._rangesCount; i++) {
            this.ranges[i].clear();
        }
        this._rangesCount = 0;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(final ByteBuf buf) {
        final int _writeIdx = buf.writerIndex();
        final int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        final Object _base;
        final long _baseOffset;
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // The code is written as a varint tag and value only when its numeric value is non-zero.
        if (this.code.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CODE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, this.code.getValue());
        }

        // Each element is written as tag, varint length and body, in list order.
        for (int i = 0; i < this._rangesCount; i++) {
            RelatedRanges _item = this.ranges[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _RANGES_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            // The element's writeTo works from the writer index, so it is synced first and the
            // address rebuilt afterwards.
            buf.writerIndex((int)(_addr - _baseOffset));
            _item.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        if (this.code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(this.code.getValue());
        }

        // Example: two ranges of 5 and 200 bytes take 1+1+5 and 1+2+200 bytes, 210 in total.
        for (int i = 0; i < this._rangesCount; i++) {
            RelatedRanges _item = this.ranges[i];
            _size += _RANGES_TAG_SIZE;
            final int MsgsizeRanges = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeRanges) + MsgsizeRanges;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(final ByteBuf buf) {
        final int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;
        if (this.code.getValue() != 0) {
            if (!_first) { buf.writeByte(','); }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "code");
            buf.writeByte('"');
            // The code is written by its enum name, which _parseJsonObject reads back through
            // enumValueOf.
            LightProtoCodec.writeJsonAscii(buf, this.code.name());
            buf.writeByte('"');
        }

        // An empty list is left out entirely rather than written as an empty array.
        if (_rangesCount > 0) {
            if (!_first) { buf.writeByte(','); }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "ranges");
            buf.writeByte('[');
            for (int i = 0; i < _rangesCount; i++) {
                if (i > 0) { buf.writeByte(','); }
                ranges[i].writeJsonTo(buf);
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
    public void parseFrom(final ByteBuf _buffer, int _size) {
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _CODE_TAG:
                    // When valueOf yields null for the number read, the code keeps its cleared
                    // default.
                    StatusCode _code = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                    if (_code != null) {
                        this.code = _code;
                    }
                    break;
                case _RANGES_TAG:
                    final int _rangesSize = LightProtoCodec.readVarInt(_buffer);
                    // Each occurrence of the tag appends one element, so repeated entries
                    // accumulate in wire order.
                    addRange().parseFrom(_buffer, _rangesSize);
                    break;
                default:
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        this._parsedBuffer = _buffer;
    }

    public GetActiveRangesResponse clear() {
        this.code = StatusCode.valueOf(0);
        for (int i = 0; i < this._rangesCount; i++) {
            this.ranges[i].clear();
        }
        this._rangesCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * The code is replaced, while the other message's ranges are appended after any already
     * present here.
     */
    public GetActiveRangesResponse copyFrom(final GetActiveRangesResponse _other) {
        _cachedSize = -1;
        setCode(_other.code);
        for (int i = 0; i < _other.getRangesCount(); i++) {
            addRange().copyFrom(_other.getRangeAt(i));
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
}

void _parseJsonObject(final LightProtoCodec.JsonReader reader) {
reader.expect((byte) '{');
if (reader.tryConsume((byte) '}')) { return; }
do {
String _fieldName = reader.readString();
reader.expect((byte) ':');
switch (_fieldName) {
case "code": {
// A name that enumValueOf does not resolve leaves the code unchanged.
StatusCode _v = LightProtoCodec.enumValueOf(StatusCode.class, reader.readString());
if (_v != null) { setCode(_v); }
break;
}
case "ranges": {
reader.expect((byte) '[');
// An empty JSON array adds no elements.
if (reader.tryConsume((byte) ']')) {break;}
do {
// Each array element parses into a new or pooled slot from the reader's buffer.
addRange().parseFromJson(reader.buf());
} while (reader.tryConsume((byte) ','));
reader.expect((byte) ']');
break;
}
default: reader.skipValue();
}
} while (reader.tryConsume((byte) ','));
reader.expect((byte) '}');
}

    /**
     * Each live element is materialized before the parsed buffer reference is dropped.
     */
    @Override
    public void materialize() {
        for (int i = 0; i < _rangesCount; i++) {
            this.ranges[i].materialize();
        }
        this._parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetActiveRangesResponse)) {
            return false;
        }
        final GetActiveRangesResponse _other = (GetActiveRangesResponse) obj;
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        if (this.code != _other.code) {
            return false;
        }
        // Lists must have equal length and be equal element by element in order.
        if (_rangesCount != _other._rangesCount) {
            return false;
        }
        for (int _i = 0; _i < _rangesCount; _i++) {
            if (!this.ranges[_i].equals(_other.ranges[_i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        // The code contributes its numeric value, keeping the hash consistent with equals, which
        // compares the code itself.
        hash = 31 * hash + code.getValue();
        hash = 31 * hash + _rangesCount;
        for (int _i = 0; _i < _rangesCount; _i++) {
            hash = 31 * hash + ranges[_i].hashCode();
        }
        return hash;
    }

    /**
     * The wrapped array's writer index starts at its end, so it is reset to 0 before writing.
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
