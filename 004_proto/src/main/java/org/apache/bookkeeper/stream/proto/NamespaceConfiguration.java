/*
 * Wraps one optional nested StreamConfiguration and moves it between protobuf wire bytes, JSON and
 * other instances. Presence is tracked by a bit in _bitField0, not by whether the reference is
 * set: getDefaultStreamConf creates an object without marking it present, while
 * setDefaultStreamConf marks it and returns the nested object for the caller to fill. Binary
 * output writes the nested message as a length-delimited field, sized from its own
 * getSerializedSize and written by its own writeTo. Parsing clears this object, and on the field's
 * tag reads a length and parses that many bytes into the nested message.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class NamespaceConfiguration implements LightProtoCodec.LightProtoMessage {

    // optional .org.apache.bookkeeper.stream.proto.StreamConfiguration default_stream_conf = 1;
    private StreamConfiguration defaultStreamConf;
    private static final int _DEFAULT_STREAM_CONF_FIELD_NUMBER = 1;
    /**
     * (1 << 3) | 2 = 10: field 1 with wire type 2, a length-delimited value.
     */
    private static final int _DEFAULT_STREAM_CONF_TAG = 10;
    private static final int _DEFAULT_STREAM_CONF_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_DEFAULT_STREAM_CONF_TAG);
    /**
     * Bit in _bitField0 recording that default_stream_conf is present.
     */
    private static final int _DEFAULT_STREAM_CONF_MASK = 0x01;

    public boolean hasDefaultStreamConf() {
        return (_bitField0 & _DEFAULT_STREAM_CONF_MASK) != 0;
    }

    /**
     * Creates an empty nested object on first access but leaves the presence bit unset, so the
     * field is not written until setDefaultStreamConf is called.
     */
    public StreamConfiguration getDefaultStreamConf() {
        if (defaultStreamConf == null) {
            defaultStreamConf = new StreamConfiguration();
        }
        return defaultStreamConf;
    }

    /**
     * Reuses any existing nested object, so values already in it stay; marks the field present and
     * returns the nested object, not this.
     */
    public StreamConfiguration setDefaultStreamConf() {
        if (null == defaultStreamConf) {
            defaultStreamConf = new StreamConfiguration();
        }
        _bitField0 |= _DEFAULT_STREAM_CONF_MASK;
        _cachedSize = -1;
        return defaultStreamConf;
    }

    /**
     * Empties the nested object but keeps it, so a later setDefaultStreamConf returns the same,
     * now blank, instance.
     */
    public NamespaceConfiguration clearDefaultStreamConf() {
        if (hasDefaultStreamConf()) {
            defaultStreamConf.clear();
        }
        _bitField0 &= ~_DEFAULT_STREAM_CONF_MASK;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;

    private static final int _REQUIRED_FIELDS_MASK0 = 0;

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
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        if (hasDefaultStreamConf()) {
            _addr = LightProtoCodec.writeRawByte(
                    _base, _addr, _DEFAULT_STREAM_CONF_TAG);
            // The length prefix is the nested message's own serialized size, written as a varint
            // before its bytes.
            _addr = LightProtoCodec.writeRawVarInt(
                    _base, _addr, defaultStreamConf.getSerializedSize());
            // The nested writeTo works through the ByteBuf rather than raw addresses, so the
            // writer index is first moved to the address reached so far.
            buf.writerIndex((int) (_addr - _baseOffset));
            defaultStreamConf.writeTo(buf);
            // The address is resynced after the nested write has advanced the writer index.
            _addr = _baseOffset + buf.writerIndex();
        }

        // The final index is set from the start position plus the precomputed total.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        if (hasDefaultStreamConf()) {
            _size += LightProtoCodec.computeVarIntSize(_DEFAULT_STREAM_CONF_TAG);
            int MsgsizeDefaultStreamConf = defaultStreamConf.getSerializedSize();
            // Example: a 20-byte nested message costs 1 tag byte, 1 length byte and 20 bytes, 22
            // in all; a 200-byte one needs a 2-byte length prefix, giving 203.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeDefaultStreamConf) + MsgsizeDefaultStreamConf;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');
        boolean _first = true;

        if (hasDefaultStreamConf()) {
            // A comma goes before every field after the first one written.
            if (!_first) { buf.writeByte(','); } _first = false;

            LightProtoCodec.writeJsonFieldName(buf, "defaultStreamConf");
            // The nested message's own JSON follows the field name directly.
            defaultStreamConf.writeJsonTo(buf);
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
        // The limit is counted from the current reader index, so this message can sit inside a
        // larger buffer.
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                case _DEFAULT_STREAM_CONF_TAG: {
                    _bitField0 |= _DEFAULT_STREAM_CONF_MASK;
                    // The length read here is passed on as the byte limit of the nested parse,
                    // which continues from the same reader index.
                    int defaultStreamConfSize = LightProtoCodec.readVarInt(_buffer);
                    setDefaultStreamConf()
                            .parseFrom(_buffer, defaultStreamConfSize);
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

    /**
     * The nested object is emptied but kept, and the presence bit is dropped, so the field reads
     * as absent.
     */
    public NamespaceConfiguration clear() {
        if (hasDefaultStreamConf()) {
            defaultStreamConf.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Copies only when the source has the field; if it does not, this object's current nested
     * value is left as it is.
     */
    public NamespaceConfiguration copyFrom(NamespaceConfiguration _other) {
        _cachedSize = -1;
        if (_other.hasDefaultStreamConf()) {
            setDefaultStreamConf()
                    .copyFrom(_other.defaultStreamConf);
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
                case "defaultStreamConf": {
                    // Marks the field present and lets the nested message parse its object from
                    // the reader's underlying buffer.
                    setDefaultStreamConf()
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
        // Passed down to the nested message when present, then this object's own buffer reference
        // is dropped.
        if (hasDefaultStreamConf()) {
            defaultStreamConf.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamespaceConfiguration)) {
            return false;
        }
        NamespaceConfiguration _other = (NamespaceConfiguration) obj;

        // Differing presence bits mean unequal; the nested messages are compared only when
        // present, so a leftover cleared object has no effect.
        if (_bitField0 != _other._bitField0) {
            return false;
        }

        if (hasDefaultStreamConf()) {
            if (!defaultStreamConf.equals(_other.defaultStreamConf)) {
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
        if (hasDefaultStreamConf()) {
            hash = 31 * hash + defaultStreamConf.hashCode();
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
