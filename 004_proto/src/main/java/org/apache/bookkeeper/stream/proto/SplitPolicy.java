/*
 * Holds a split policy message: an enum type plus at most one of two nested policies, fixed-range
 * or bandwidth-based, kept as a protobuf-style oneof. It encodes to and decodes from the protobuf
 * binary wire format and a JSON form, both through LightProtoCodec. `_policyCase` records which
 * nested policy is active, and `_cachedSize` caches the encoded length. Every setter and clear
 * resets that cache, so `writeTo` and `getSerializedSize` never reuse a length computed before a
 * change to this message's own fields. After parsing, the source buffer is kept in `_parsedBuffer`
 * until `materialize` or `clear` drops it.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class SplitPolicy
    implements LightProtoCodec.LightProtoMessage
{
    /**
     * Defaults to the enum constant with number 0, which both `writeTo` and `writeJsonTo` leave
     * out, so an unset type and an explicit 0 encode the same way.
     */
    private SplitPolicyType type = SplitPolicyType.valueOf(0);
    private static final int _TYPE_FIELD_NUMBER = 1;
    /**
     * Wire tag is (field number 1 << 3) | wire type 0 (varint), which is 8.
     */
    private static final int _TYPE_TAG = 8;
    private static final int _TYPE_TAG_SIZE = LightProtoCodec
        .computeVarIntSize(_TYPE_TAG);

    public SplitPolicyType getType()
    {
        return type;
    }

    public SplitPolicy setType(SplitPolicyType value)
    {
        type = value;
        _cachedSize = -1;
        return this;
    }

    public SplitPolicy clearType()
    {
        type = SplitPolicyType.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private FixedRangeSplitPolicy fixedRangePolicy;
    private static final int _FIXED_RANGE_POLICY_FIELD_NUMBER = 2;
    /**
     * Wire tag is (2 << 3) | wire type 2 (length-delimited), which is 18, so the tag takes one
     * byte.
     */
    private static final int _FIXED_RANGE_POLICY_TAG = 18;
    private static final int _FIXED_RANGE_POLICY_TAG_SIZE = LightProtoCodec
        .computeVarIntSize(_FIXED_RANGE_POLICY_TAG);

    public boolean hasFixedRangePolicy()
    {
        return _policyCase == _FIXED_RANGE_POLICY_FIELD_NUMBER;
    }

    /**
     * Creates the nested object lazily but does not select it, so `hasFixedRangePolicy` can still
     * be false after this call and the object is not serialized.
     */
    public FixedRangeSplitPolicy getFixedRangePolicy()
    {
        if (fixedRangePolicy == null)
        {
            fixedRangePolicy = new FixedRangeSplitPolicy();
        }
        return fixedRangePolicy;
    }

    /**
     * Makes the fixed-range policy the active oneof member, displacing any bandwidth policy. An
     * existing object is reused as is, without being cleared.
     */
    public FixedRangeSplitPolicy setFixedRangePolicy()
    {
        if (fixedRangePolicy == null)
        {
            fixedRangePolicy = new FixedRangeSplitPolicy();
        }

        _policyCase = _FIXED_RANGE_POLICY_FIELD_NUMBER;
        _cachedSize = -1;
        return fixedRangePolicy;
    }

    public SplitPolicy clearFixedRangePolicy()
    {
        if (_policyCase == _FIXED_RANGE_POLICY_FIELD_NUMBER)
        {
            if (hasFixedRangePolicy())
            {
                fixedRangePolicy.clear();
            }
            _policyCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    private BandwidthBasedSplitPolicy bandwidthPolicy;
    private static final int _BANDWIDTH_POLICY_FIELD_NUMBER = 3;
    /**
     * Wire tag is (3 << 3) | 2, which is 26.
     */
    private static final int _BANDWIDTH_POLICY_TAG = 26;
    private static final int _BANDWIDTH_POLICY_TAG_SIZE = LightProtoCodec
        .computeVarIntSize(_BANDWIDTH_POLICY_TAG);
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    public boolean hasBandwidthPolicy()
    {
        return _policyCase == _BANDWIDTH_POLICY_FIELD_NUMBER;
    }

    public BandwidthBasedSplitPolicy getBandwidthPolicy()
    {
        if (bandwidthPolicy == null)
        {
            bandwidthPolicy = new BandwidthBasedSplitPolicy();
        }
        return bandwidthPolicy;
    }

    public BandwidthBasedSplitPolicy setBandwidthPolicy()
    {
        if (bandwidthPolicy == null)
        {
            bandwidthPolicy = new BandwidthBasedSplitPolicy();
        }

        _policyCase = _BANDWIDTH_POLICY_FIELD_NUMBER;
        _cachedSize = -1;
        return bandwidthPolicy;
    }

    public SplitPolicy clearBandwidthPolicy()
    {
        if (_policyCase == _BANDWIDTH_POLICY_FIELD_NUMBER)
        {
            if (hasBandwidthPolicy())
            {
                bandwidthPolicy.clear();
            }
            _policyCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    /**
     * Holds the field number of the active nested policy, either 2 or 3, or 0 when none is set.
     * Clearing resets this value but keeps the nested objects for reuse.
     */
    private int _policyCase = 0;

    public enum PolicyCase
    {
        FIXED_RANGE_POLICY(2),
        BANDWIDTH_POLICY(3),
        NOT_SET(0);
        private final int value;

        PolicyCase(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    public PolicyCase getPolicyCase()
    {
        switch (_policyCase)
        {
        case _FIXED_RANGE_POLICY_FIELD_NUMBER:
            return PolicyCase.FIXED_RANGE_POLICY;
        case _BANDWIDTH_POLICY_FIELD_NUMBER:
            return PolicyCase.BANDWIDTH_POLICY;
        default:
            return PolicyCase.NOT_SET;
        }
    }

    /**
     * Empties whichever nested policy is active and deselects it, but leaves `type` unchanged.
     */
    public SplitPolicy clearPolicy()
    {
        if (hasFixedRangePolicy())
            fixedRangePolicy.clear();

        if (hasBandwidthPolicy())
            bandwidthPolicy.clear();

        _policyCase = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * -1 marks the size as stale. The initial 0 is the correct size for a message with every field
     * at its default.
     */
    private int _cachedSize;

    @Override
    public int writeTo(ByteBuf _b)
    {
        final int _writeIdx = _b.writerIndex();
        // Computed before any bytes are written, so nested sizes are cached and the buffer can be
        // grown once for the whole message.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // Writes by raw address, using the native address for direct buffers or the backing array
        // plus its offset for heap buffers.
        if (_b.hasMemoryAddress())
        {
            _base = null;
            _baseOffset = _b.memoryAddress();
        }
        else
        {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        if (type.getValue() != 0)
        {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _TYPE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, type.getValue());
        }

        if (hasFixedRangePolicy())
        {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _FIXED_RANGE_POLICY_TAG);
            _addr =
                LightProtoCodec.writeRawVarInt(_base, _addr,
                    fixedRangePolicy.getSerializedSize());
            // Nested messages write through the ByteBuf, so the writer index is synced before the
            // call and `_addr` is recomputed from it afterward.
            _b.writerIndex((int) (_addr - _baseOffset));
            fixedRangePolicy.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        if (hasBandwidthPolicy())
        {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _BANDWIDTH_POLICY_TAG);
            _addr =
                LightProtoCodec.writeRawVarInt(_base, _addr,
                    bandwidthPolicy.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            bandwidthPolicy.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Sets the writer index explicitly to start plus size, whether or not any field was
        // written.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize()
    {
        if (_cachedSize > -1)
        {
            return _cachedSize;
        }

        int _size = 0;
        if (type.getValue() != 0)
        {
            _size +=
                _TYPE_TAG_SIZE
                    + LightProtoCodec.computeVarIntSize(type.getValue());
        }

        if (hasFixedRangePolicy())
        {
            // Example: a fixed-range policy whose own size is 5 adds 1 tag byte, 1 length byte and
            // 5 body bytes, 7 in all.
            _size += LightProtoCodec.computeVarIntSize(_FIXED_RANGE_POLICY_TAG);
            final int MsgsizeFixedRangePolicy = fixedRangePolicy.getSerializedSize();
            _size +=
                LightProtoCodec.computeVarIntSize(MsgsizeFixedRangePolicy)
                    + MsgsizeFixedRangePolicy;
        }

        if (hasBandwidthPolicy())
        {
            _size += LightProtoCodec.computeVarIntSize(_BANDWIDTH_POLICY_TAG);
            final int MsgsizeBandwidthPolicy = bandwidthPolicy.getSerializedSize();
            _size +=
                LightProtoCodec.computeVarIntSize(MsgsizeBandwidthPolicy)
                    + MsgsizeBandwidthPolicy;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b)
    {
        final int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        // `_first` controls comma placement, since any field may be omitted.
        if (type.getValue() != 0)
        {
            if (!_first)
            {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "type");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, type.name());
            _b.writeByte('"');
        }

        if (hasFixedRangePolicy())
        {
            if (!_first)
            {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "fixedRangePolicy");
            fixedRangePolicy.writeJsonTo(_b);
        }

        if (hasBandwidthPolicy())
        {
            if (!_first)
            {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "bandwidthPolicy");
            bandwidthPolicy.writeJsonTo(_b);
        }

        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson()
    {
        return LightProtoCodec.toJson(this);
    }

    private ByteBuf _parsedBuffer;

    @Override
    public void parseFrom(ByteBuf _buffer, int _size)
    {
        // Resets every field first, so any field absent from the input ends up at its default.
        clear();
        final int _endIdx = _buffer.readerIndex() + _size;
        // Reads fields until exactly `_size` bytes from the current reader index have been
        // consumed.
        while (_buffer.readerIndex() < _endIdx)
        {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag)
            {
            case _TYPE_TAG:
                final SplitPolicyType _type =
                    SplitPolicyType.valueOf(LightProtoCodec.readVarInt(_buffer));
                // An enum number that `valueOf` does not recognise leaves `type` at its default.
                if (_type != null)
                {
                    type = _type;
                }
                continue;

            case _FIXED_RANGE_POLICY_TAG:
                // When both policy tags appear, the later one in the input decides `_policyCase`.
                _policyCase = _FIXED_RANGE_POLICY_FIELD_NUMBER;
                final int fixedRangePolicySize = LightProtoCodec.readVarInt(_buffer);
                setFixedRangePolicy().parseFrom(_buffer, fixedRangePolicySize);
                continue;

            case _BANDWIDTH_POLICY_TAG:
                _policyCase = _BANDWIDTH_POLICY_FIELD_NUMBER;
                final int bandwidthPolicySize = LightProtoCodec.readVarInt(_buffer);
                setBandwidthPolicy().parseFrom(_buffer, bandwidthPolicySize);
                continue;

            default:
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // The source buffer is kept after parsing. `materialize` and `clear` release it.
        _parsedBuffer = _buffer;
    }

    public SplitPolicy clear()
    {
        type = SplitPolicyType.valueOf(0);

        if (hasFixedRangePolicy())
            fixedRangePolicy.clear();

        if (hasBandwidthPolicy())
            bandwidthPolicy.clear();

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        _policyCase = 0;
        return this;
    }

    public SplitPolicy copyFrom(SplitPolicy _other)
    {
        // Does not clear this message first. If `_other` has no policy, whichever policy case this
        // message already had stays selected.
        _cachedSize = -1;
        setType(_other.type);
        if (_other.hasFixedRangePolicy())
            setFixedRangePolicy().copyFrom(_other.fixedRangePolicy);

        if (_other.hasBandwidthPolicy())
            setBandwidthPolicy().copyFrom(_other.bandwidthPolicy);

        return this;
    }

    @Override
    public void parseFromJson(byte[] _a)
    {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(ByteBuf _b)
    {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json)
    {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Accepts `{}` or name/value pairs separated by commas. Unknown field names have their values
     * skipped.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r)
    {
        _r.expect((byte) '{');
        if (_r.tryConsume((byte) '}'))
            return;
        do
        {
            final String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName)
            {
            case "type":
                // A type name that is not a constant of the enum leaves the current value
                // unchanged.
                final SplitPolicyType _v =
                        LightProtoCodec.enumValueOf(SplitPolicyType.class, _r.readString());
                if (_v != null)
                    setType(_v);
                break;
            case "fixedRangePolicy":
                // The nested parser reads its object from the same underlying buffer, advancing
                // past it before the next comma or closing brace.
                setFixedRangePolicy().parseFromJson(_r.buf());
                break;
            case "bandwidthPolicy":
                setBandwidthPolicy().parseFromJson(_r.buf());
                break;
            default:
                _r.skipValue();
            }
        }
        while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize()
    {
        // Only the active nested policy is materialized. The other nested object is left as it is.
        if (hasFixedRangePolicy())
            fixedRangePolicy.materialize();

        if (hasBandwidthPolicy())
            bandwidthPolicy.materialize();

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o)
    {
        if (this == _o)
            return true;
        if (!(_o instanceof SplitPolicy))
            return false;
        final SplitPolicy _other = (SplitPolicy) _o;
        if (_bitField0 != _other._bitField0)
            return false;

        if (_policyCase != _other._policyCase)
            return false;

        if (type != _other.type)
            return false;

        // Only the nested policy matching the active case is compared, so leftover data in an
        // inactive nested object does not affect equality.
        if (_policyCase == _FIXED_RANGE_POLICY_FIELD_NUMBER && !fixedRangePolicy.equals(_other.fixedRangePolicy))
            return false;

        if (_policyCase == _BANDWIDTH_POLICY_FIELD_NUMBER && !bandwidthPolicy.equals(_other.bandwidthPolicy))
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same fields that `equals` compares, so equal messages get equal hashes.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _policyCase;
        _h = 31 * _h + type.getValue();
        if (_policyCase == _FIXED_RANGE_POLICY_FIELD_NUMBER)
        {
            _h = 31 * _h + fixedRangePolicy.hashCode();
        }
        if (_policyCase == _BANDWIDTH_POLICY_FIELD_NUMBER)
        {
            _h = 31 * _h + bandwidthPolicy.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray()
    {
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at capacity, so it is reset to 0 before
        // writing.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes)
    {
        // Treats the whole array as one message.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
