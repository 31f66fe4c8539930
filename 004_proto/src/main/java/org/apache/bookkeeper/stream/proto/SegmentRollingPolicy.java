/*
 * Holds two optional embedded messages, a size-based and a time-based policy, with presence
 * tracked by bits in _bitField0 rather than by null or zero. The setX methods create the nested
 * object on first use, mark it present and return it for the caller to fill. clearX and clear()
 * unmark a field and empty its object but keep the object for reuse. Encoding writes each present
 * nested message as a tag, a length varint and the message's own bytes. Parsing reads the length
 * and lets the nested message parse that many bytes from the same buffer. equals, hashCode, JSON
 * output and materialize look only at nested messages whose bit is set.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * A segment rolling policy: roll a segment by its size, by elapsed time, or by both.
 */
public final class SegmentRollingPolicy
        implements LightProtoCodec.LightProtoMessage {

    // --- field definitions ---

    // optional .SizeBasedSegmentRollingPolicy size_policy = 1;
    private SizeBasedSegmentRollingPolicy sizePolicy;
    private static final int _SIZE_POLICY_FIELD_NUMBER = 1;
    /**
     * The tag is 1 << 3 plus wire type 2 for length-delimited data, which gives 10.
     */
    private static final int _SIZE_POLICY_TAG = 10;
    private static final int _SIZE_POLICY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_SIZE_POLICY_TAG);
    /**
     * Presence bit in _bitField0; the time policy uses 0x2.
     */
    private static final int _SIZE_POLICY_MASK = 0x1;

    // optional .TimeBasedSegmentRollingPolicy time_policy = 2;
    private TimeBasedSegmentRollingPolicy timePolicy;
    private static final int _TIME_POLICY_FIELD_NUMBER = 2;
    /**
     * 2 << 3 plus wire type 2 gives 18.
     */
    private static final int _TIME_POLICY_TAG = 18;
    private static final int _TIME_POLICY_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_TIME_POLICY_TAG);
    private static final int _TIME_POLICY_MASK = 0x2;

    // --- bit field tracking ---

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;

    // --- cached sizes ---

    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    // --- accessors ---

    // optional .SizeBasedSegmentRollingPolicy size_policy = 1;
    public boolean hasSizePolicy() {
        return (_bitField0 & _SIZE_POLICY_MASK) != 0;
    }

    /**
     * Creates the nested object if needed but does not set the presence bit. A message obtained
     * only here is not encoded unless setSizePolicy is also called.
     */
    public SizeBasedSegmentRollingPolicy getSizePolicy() {
        if (sizePolicy == null) {
            sizePolicy = new SizeBasedSegmentRollingPolicy();
        }
        return sizePolicy;
    }

    public SizeBasedSegmentRollingPolicy setSizePolicy() {
        if (sizePolicy == null) {
            sizePolicy = new SizeBasedSegmentRollingPolicy();
        }
        // Marks the field present; the returned nested object is what gets encoded.
        _bitField0 |= _SIZE_POLICY_MASK;
        _cachedSize = -1;
        return sizePolicy;
    }

    public SegmentRollingPolicy clearSizePolicy() {
        if (hasSizePolicy()) {
            // The nested object stays allocated and is only emptied, so a later setSizePolicy
            // reuses it.
            sizePolicy.clear();
        }
        _bitField0 &= ~_SIZE_POLICY_MASK;
        _cachedSize = -1;
        return this;
    }

    // optional .TimeBasedSegmentRollingPolicy time_policy = 2;
    public boolean hasTimePolicy() {
        return (_bitField0 & _TIME_POLICY_MASK) != 0;
    }

    public TimeBasedSegmentRollingPolicy getTimePolicy() {
        if (timePolicy == null) {
            timePolicy = new TimeBasedSegmentRollingPolicy();
        }
        return timePolicy;
    }

    public TimeBasedSegmentRollingPolicy setTimePolicy() {
        if (timePolicy == null) {
            timePolicy = new TimeBasedSegmentRollingPolicy();
        }
        _bitField0 |= _TIME_POLICY_MASK;
        _cachedSize = -1;
        return timePolicy;
    }

    public SegmentRollingPolicy clearTimePolicy() {
        if (hasTimePolicy()) {
            timePolicy.clear();
        }
        _bitField0 &= ~_TIME_POLICY_MASK;
        _cachedSize = -1;
        return this;
    }

    // --- public API ---

    @Override
    public int writeTo(ByteBuf _b) {
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        // optional .SizeBasedSegmentRollingPolicy size_policy = 1;
        if (hasSizePolicy()) {
            // The tag fits in one byte and is followed by the nested message's size as a varint.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _SIZE_POLICY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, sizePolicy.getSerializedSize());
            // Syncs the writer index to the raw address, so the nested writeTo appends right after
            // the length prefix. The index is the address minus the base offset.
            _b.writerIndex((int) (_addr - _baseOffset));
            // The outer ensureWritable already reserved room for these bytes. The nested call
            // therefore does not reallocate, and _baseOffset stays valid.
            sizePolicy.writeTo(_b);
            // Resumes raw writing where the nested message ended.
            _addr = _baseOffset + _b.writerIndex();
        }
        // optional .TimeBasedSegmentRollingPolicy time_policy = 2;
        if (hasTimePolicy()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _TIME_POLICY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, timePolicy.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            timePolicy.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Matches where the writes above ended, because getSerializedSize counts exactly the tag,
        // the prefix and the nested bytes.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;
        // optional .SizeBasedSegmentRollingPolicy size_policy = 1;
        if (hasSizePolicy()) {
            _size += _SIZE_POLICY_TAG_SIZE;
            int MsgsizeSizePolicy = sizePolicy.getSerializedSize();
            // Tag byte, length varint, then the body; a 5-byte nested policy costs 1 + 1 + 5 = 7
            // bytes.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeSizePolicy) + MsgsizeSizePolicy;
        }
        // optional .TimeBasedSegmentRollingPolicy time_policy = 2;
        if (hasTimePolicy()) {
            _size += _TIME_POLICY_TAG_SIZE;
            int MsgsizeTimePolicy = timePolicy.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeTimePolicy) + MsgsizeTimePolicy;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        if (hasSizePolicy()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "sizePolicy");
            // The nested message writes its own braces after the field name.
            sizePolicy.writeJsonTo(_b);
        }
        if (hasTimePolicy()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "timePolicy");
            timePolicy.writeJsonTo(_b);
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        // Parsing stops at the end of this message's _size bytes.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                // optional .SizeBasedSegmentRollingPolicy size_policy = 1;
                case _SIZE_POLICY_TAG:
                {
                    _bitField0 |= _SIZE_POLICY_MASK;
                    // The nested length bounds how far the nested parse reads in the shared
                    // buffer. Afterwards the reader index sits at the next outer tag.
                    int sizePolicySize = LightProtoCodec.readVarInt(_buffer);
                    // setSizePolicy marks presence and hands over the nested object, which then
                    // parses this field's bytes.
                    setSizePolicy().parseFrom(_buffer, sizePolicySize);
                    // continue goes straight back to the loop test and skips the default branch.
                    continue;
                }
                // optional .TimeBasedSegmentRollingPolicy time_policy = 2;
                case _TIME_POLICY_TAG:
                {
                    _bitField0 |= _TIME_POLICY_MASK;
                    int timePolicySize = LightProtoCodec.readVarInt(_buffer);
                    setTimePolicy().parseFrom(_buffer, timePolicySize);
                    continue;
                }
                default:
                    // Unknown tags are skipped, including a known field number arriving with a
                    // wire type other than 2.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        _parsedBuffer = _buffer;
    }

    public SegmentRollingPolicy clear() {
        // Only present nested messages are emptied here; the objects stay allocated for reuse.
        if (hasSizePolicy()) {
            sizePolicy.clear();
        }
        if (hasTimePolicy()) {
            timePolicy.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public SegmentRollingPolicy copyFrom(SegmentRollingPolicy _other) {
        // Only fields present in _other are copied; a field absent there keeps what this message
        // held.
        _cachedSize = -1;
        if (_other.hasSizePolicy()) {
            setSizePolicy().copyFrom(_other.sizePolicy);
        }
        if (_other.hasTimePolicy()) {
            setTimePolicy().copyFrom(_other.timePolicy);
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] _bytes) {
        parseFromJson(Unpooled.wrappedBuffer(_bytes));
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
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "sizePolicy":
                    // The nested message parses its object from the reader's buffer, starting
                    // where the field name and colon ended.
                    setSizePolicy().parseFromJson(_r.buf());
                    break;
                case "timePolicy":
                    setTimePolicy().parseFromJson(_r.buf());
                    break;
                default:
                    // The value of an unknown name is skipped whole.
                    _r.skipValue();
                    break;
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Recurses only into present nested messages before dropping this message's buffer
        // reference.
        if (hasSizePolicy()) {
            sizePolicy.materialize();
        }
        if (hasTimePolicy()) {
            timePolicy.materialize();
        }
        _parsedBuffer = null;
    }

    // --- equality and hashing ---

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof SegmentRollingPolicy _other)) {
            return false;
        }
        // Equal bit fields mean the same fields are present. Nested messages are compared only for
        // those, so a cleared object that is still allocated does not affect equality.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (hasSizePolicy() && !sizePolicy.equals(_other.sizePolicy)) {
            return false;
        }
        if (hasTimePolicy() && !timePolicy.equals(_other.timePolicy)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the bits first, then the hash of each present nested message.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        if (hasSizePolicy()) {
            _h = 31 * _h + sizePolicy.hashCode();
        }
        if (hasTimePolicy()) {
            _h = 31 * _h + timePolicy.hashCode();
        }
        return _h;
    }

    // ---- Convenience proto serialization methods ----

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The writer index starts at 0 so writeTo fills the exact-size array from its start; a
        // heap buffer takes the array path.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // The whole array is parsed as one message.
        parseFrom(buf, buf.readableBytes());
    }
}
