/*
 * Holds a status code and an optional nested NamespaceProperties, and converts them to and from
 * protobuf wire bytes and JSON. The code is emitted only when its numeric value is nonzero, and
 * nsProps only when its bit in _bitField0 is set. getSerializedSize caches its total in
 * _cachedSize. Every setter and clear resets that cache to -1, and writeTo depends on it both to
 * reserve space and to place the final writer index. Both parsers clear the message first and skip
 * fields they do not recognise.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.NamespaceProperties;

public final class GetNamespaceResponse implements LightProtoCodec.LightProtoMessage {

    // code
    private StatusCode code = StatusCode.valueOf(0);
    private static final int _CODE_FIELD_NUMBER = 1;
    // field 1, varint wire type
    private static final int _CODE_TAG = 8;
    /**
     * A tag of 8 fits in a single varint byte.
     */
    private static final int _CODE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CODE_TAG);

    /**
     * Returns value.
     */
    public StatusCode getCode() {
        return code;
    }

    /**
     * Sets code to value.
     */
    public GetNamespaceResponse setCode(StatusCode value) {
        this.code = value;
        _cachedSize = -1;

        return this;
    }

    /**
     * Sets code to the default value.
     */
    public GetNamespaceResponse clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    // ns_props
    private NamespaceProperties nsProps;
    private static final int _NS_PROPS_FIELD_NUMBER = 2;
    // field 2, length-delimited wire type
    private static final int _NS_PROPS_TAG = 18;
    private static final int _NS_PROPS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NS_PROPS_TAG);
    /**
     * This bit in _bitField0 records presence. Presence is independent of whether the nsProps
     * object has been allocated.
     */
    private static final int _NS_PROPS_MASK = 2;

    /**
     * Returns whether the field nsProps is set or not.
     */
    public boolean hasNsProps() {
        return (_bitField0 & _NS_PROPS_MASK) != 0;
    }

    /**
     * Returns value.
     */
    public NamespaceProperties getNsProps() {
        // Allocates lazily but leaves the has-bit alone, so filling the object returned here
        // without calling setNsProps leaves it out of the serialized output.
        if (nsProps == null) {
            nsProps = new NamespaceProperties();
        }
        return nsProps;
    }

    /**
     * Marks ns_props as set and returns it for modification.
     */
    public NamespaceProperties setNsProps() {
        if (nsProps == null) {
            nsProps = new NamespaceProperties();
        }
        // Setting the bit is what makes writeTo, getSerializedSize, equals and hashCode take
        // nsProps into account.
        _bitField0 |= _NS_PROPS_MASK;
        _cachedSize = -1;
        return nsProps;
    }

    /**
     * Clears the value of ns_props and resets the has bit.
     */
    public GetNamespaceResponse clearNsProps() {
        if (hasNsProps()) {
            // The nested instance is reset rather than dropped, so a later setNsProps reuses it.
            nsProps.clear();
        }
        _bitField0 &= ~_NS_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    // Internal state
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * A value of -1 means stale. Any non-negative value is the byte count of the last computation.
     */
    private int _cachedSize;
    /**
     * Holds the buffer most recently parsed from. materialize and clear release it.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();
        // Computed first so that ensureWritable reserves room for the whole message before any raw
        // writes.
        int _serializedSize = getSerializedSize();

        buf.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Direct buffers are written through their native address with a null base. Heap buffers
        // are written through their backing array at the array base offset plus arrayOffset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // Don't write if value is default
        if (code.getValue() != 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _CODE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
        }
        if (hasNsProps()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NS_PROPS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, nsProps.getSerializedSize());
            // The nested writeTo works on buf's writer index, so the index is synced to the raw
            // cursor first and the cursor is recomputed from the index afterwards.
            buf.writerIndex((int) (_addr - _baseOffset));
            nsProps.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The raw writes do not move the writer index, so it is advanced here by the precomputed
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
        // compute size of code
        if (this.code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            // For example, a code with value 3 costs 1 tag byte plus 1 varint byte, which is 2.
            _size += LightProtoCodec.computeVarIntSize(this.code.getValue());
        }
        if (hasNsProps()) {
            _size += LightProtoCodec.computeVarIntSize(_NS_PROPS_TAG);
            int MsgsizeNsProps = nsProps.getSerializedSize();
            // Tag, length prefix and body. A 5-byte nsProps adds 1 + 1 + 5 = 7.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeNsProps) + MsgsizeNsProps;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        // code
        if (this.code.getValue() != 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "code");
            buf.writeByte('"');
            // The enum is written by its name as a JSON string, not by its number.
            LightProtoCodec.writeJsonAscii(buf, code.name());
            buf.writeByte('"');
        }

        // nsProps
        if (hasNsProps()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "nsProps");
            nsProps.writeJsonTo(buf);
        }

        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first makes fields absent from the input revert to their defaults. _endIdx is
        // an absolute reader index that bounds this message's bytes.
        clear();
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch(_tag) {
            case _CODE_TAG: {
                StatusCode _code = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                // When valueOf yields null for the number read, code keeps its default value.
                if (_code != null) {
                    code = _code;
                }
                break;
            }
            case _NS_PROPS_TAG: {
                _bitField0 |= _NS_PROPS_MASK;
                int nsPropsSize = LightProtoCodec.readVarInt(_buffer);
                // The nested parse is bounded by the length prefix read just before it.
                setNsProps().parseFrom(_buffer, nsPropsSize);
                break;
            }
            default: {
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
            }
        }

        this._parsedBuffer = _buffer;
    }

    public GetNamespaceResponse clear() {
        code = StatusCode.valueOf(0);
        // The nested object is kept for reuse, and only its contents are reset.
        if (hasNsProps()) {
            nsProps.clear();
        }

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public GetNamespaceResponse copyFrom(GetNamespaceResponse _other) {
        this._cachedSize = -1;

        // Code is always copied. When _other lacks nsProps, this message's own nsProps and has-bit
        // are left as they were.
        setCode(_other.code);
        if (_other.hasNsProps()) {
            setNsProps().copyFrom(_other.nsProps);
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
        // An empty object leaves every field at its default. Otherwise name:value pairs are read
        // until no comma follows.
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {

            case "code": {
                // The code is matched by enum name. An unknown name leaves the current value
                // untouched.
                StatusCode _v = LightProtoCodec.enumValueOf(StatusCode.class, reader.readString());
                if (_v != null) {
                    setCode(_v);
                }
                break;
            }
            case "nsProps": {
                setNsProps().parseFromJson(reader.buf());
                break;
            }
            default: {
                // Unknown field names have their values skipped, so extra JSON keys are tolerated.
                reader.skipValue();
            }
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        if (hasNsProps()) {
            nsProps.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetNamespaceResponse)) {
            return false;
        }
        GetNamespaceResponse _other = (GetNamespaceResponse) obj;
        // Comparing has-bits first means an empty but present nsProps differs from an absent one.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }

        // Enum constants are compared by identity. nsProps is compared only when it is present.
        if (this.code != _other.code) {
            return false;
        }
        if (hasNsProps() && !this.nsProps.equals(_other.nsProps)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;

        _h = 31 * _h + this._bitField0;
        // Mixes the same state that equals compares, so equal messages hash alike.
        _h = 31 * _h + this.code.getValue();
        if (hasNsProps()) {
            _h = 31 * _h + nsProps.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // Unpooled.wrappedBuffer starts with the writer index at the array's end, so it is rewound
        // to 0 before the message writes into the exactly sized array.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // Treats the entire array as one message.
        parseFrom(buf, buf.readableBytes());
    }

}
