/*
 * Carries one optional nested NamespaceProperties and serialises it to protobuf wire bytes or JSON
 * and back. Whether props counts as set depends only on a bit in _bitField0: getProps may create
 * an object without setting that bit, and setProps sets it and returns the nested object for the
 * caller to fill. Every change to presence resets the cached size that writeTo uses to reserve
 * space and advance the writer index. Parsing from bytes or JSON clears this message first, then
 * fills props from its length-delimited field or its JSON key.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class NamespaceMetadata implements LightProtoCodec.LightProtoMessage {

    // optional .org.apache.bookkeeper.stream.proto.NamespaceProperties props = 1;
    private NamespaceProperties props;
    private static final int _PROPS_FIELD_NUMBER = 1;
    /**
     * (1 << 3) | 2 = 10: field 1 carried as a length-delimited value.
     */
    private static final int _PROPS_TAG = 10;
    private static final int _PROPS_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_PROPS_TAG);
    /**
     * Presence bit for props inside _bitField0.
     */
    private static final int _PROPS_MASK = 0x01;

    public boolean hasProps() {
        return (_bitField0 & _PROPS_MASK) != 0;
    }

    /**
     * Lazily creates an empty nested object; the presence bit stays unset, so props is not written
     * until setProps is called.
     */
    public NamespaceProperties getProps() {
        if (props == null) {
            props = new NamespaceProperties();
        }
        return props;
    }

    /**
     * Returns the nested object for in-place filling rather than this; any existing instance and
     * its values are reused.
     */
    public NamespaceProperties setProps() {
        if (null == props) {
            props = new NamespaceProperties();
        }
        _bitField0 |= _PROPS_MASK;
        _cachedSize = -1;
        return props;
    }

    /**
     * The nested object is blanked and kept for reuse, and the presence bit is cleared.
     */
    public NamespaceMetadata clearProps() {
        if (hasProps()) {
            props.clear();
        }
        _bitField0 &= ~_PROPS_MASK;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

    /**
     * -1 means the length must be recounted; setProps, clearProps and clear reset it.
     */
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();

        int _serializedSize = getSerializedSize();
        // Capacity is reserved before taking the memory address or backing array, because growing
        // the buffer can move its storage.
        buf.ensureWritable(_serializedSize);

        // setup the direct memory access
        Object _base; long _baseOffset;
        // Direct buffers are addressed through their native address with a null base; heap buffers
        // through the backing array plus its offsets.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        if (hasProps()) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _PROPS_TAG);
            // A varint length prefix equal to the nested size precedes the nested bytes.
            _addr = LightProtoCodec.writeRawVarInt(
                    _base, _addr, props.getSerializedSize());
            // The writer index is synced to the raw address reached, since the nested writeTo
            // writes through the ByteBuf.
            buf.writerIndex((int) (_addr - _baseOffset));
            props.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The raw tag and length writes bypass the ByteBuf index, so the final index is set from
        // the start plus the computed total.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        if (hasProps()) {
            _size += LightProtoCodec.computeVarIntSize(_PROPS_TAG);
            int MsgsizeProps = props.getSerializedSize();
            // Example: a 5-byte nested message adds 1 tag byte, 1 length byte and 5 bytes, 7 in
            // all.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeProps) + MsgsizeProps;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        if (hasProps()) {
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "props");
            // The nested object's JSON is appended directly after the field name.
            props.writeJsonTo(buf);
        }

        buf.writeByte('}');
        return buf.writerIndex()-_wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        // The limit is measured from the current reader index, so the message may be embedded in a
        // larger buffer.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _PROPS_TAG: {
                    _bitField0 |= _PROPS_MASK;
                    // This length becomes the byte limit of the nested parse, which reads on from
                    // the same reader index.
                    int propsSize = LightProtoCodec.readVarInt(_buffer);
                    setProps()
                            .parseFrom(_buffer, propsSize);
                    break;
                }
                default: {
                    // Tags other than 10 are skipped, so input carrying other field numbers still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                    break;
                }
            }
        }

        _parsedBuffer = _buffer;
    }

    public NamespaceMetadata clear() {
        if (hasProps()) {
            props.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copies props only when the source has it; otherwise the current props here is kept.
     */
    public NamespaceMetadata copyFrom(NamespaceMetadata _other) {
        _cachedSize = -1;
        if (_other.hasProps()) {
            setProps()
                    .copyFrom(_other.props);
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

    /**
     * Reads one JSON object: an empty {} returns at once, otherwise name, colon and value triples
     * separated by commas are read and the closing brace is required.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');

        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {
                case "props": {
                    // Marks props present and hands the reader's buffer to the nested
                    // parseFromJson.
                    setProps()
                            .parseFromJson(reader.buf());
                    break;
                }

                default: {
                    // Values under unrecognised keys are read past and ignored.
                    reader.skipValue();
                    // skip unknown field
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Passed down to props when present, then this object's own buffer reference is dropped.
        if (hasProps()) {
            props.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamespaceMetadata)) {
            return false;
        }
        NamespaceMetadata _other = (NamespaceMetadata) obj;

        // Differing presence bits mean unequal; props is compared only when present, so a cleared
        // leftover instance is ignored.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (hasProps()) {
            if (!props.equals(_other.props)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Mixes the same members that equals compares, so equal objects hash equally.
        hash = 31 * hash + _bitField0;
        if (hasProps()) {
            hash = 31 * hash + props.hashCode();
        }
        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The array is sized exactly; resetting the writer index to zero lets writeTo fill it from
        // the first byte.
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
