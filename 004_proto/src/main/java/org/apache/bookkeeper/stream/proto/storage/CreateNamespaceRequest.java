/*
 * Holds a namespace-creation request made of a string name and an optional nested
 * NamespaceConfiguration, and converts it to and from protobuf binary and JSON. Binary parsing
 * records only the offset and length of the name inside the source buffer; getName decodes it on
 * first use, and materialize copies it out and drops the buffer, so the source buffer must stay
 * unchanged until then. Presence of the nested message is tracked by a bit in _bitField0, while
 * the name counts as present when its encoded length is positive. Setters, clear and copyFrom
 * reset the cached size so the next size query recomputes it.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.bookkeeper.stream.proto.NamespaceConfiguration;

@SuppressWarnings({
    "serial",
    "unused",
})
public final class CreateNamespaceRequest implements LightProtoCodec.LightProtoMessage {

    private String name;
    // Offset of the name inside _parsedBuffer, or -1 when the name is held as a Java string or is
    // unset.
    private int _nameBufferIdx = -1;
    // UTF-8 byte length of the name; -1 means unset, and 0 (an empty string) is also left out when
    // writing.
    private int _nameBufferLen = -1;

    private static final int _NAME_FIELD_NUMBER = 1;
    // Protobuf key for field 1 with the length-delimited wire type: 1 << 3 | 2 = 10.
    private static final int _NAME_TAG = 10;
    private static final int _NAME_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_NAME_TAG);

    public String getName() {
        // A negative length means no name was set or parsed; otherwise a parsed name is decoded
        // from the buffer once and the string is reused.
        if (_nameBufferLen < 0) {
            return "";
        }
        if (null == name) {
            name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
        }
        return name;
    }

    public CreateNamespaceRequest setName(String name) {
        this.name = name;
        this._nameBufferIdx = -1;
        // Setting a Java string drops any buffer offset, so writeTo encodes this string instead of
        // copying bytes from a parsed buffer.
        this._nameBufferLen = LightProtoCodec.computeStringUTF8Size(name);
        _cachedSize = -1;
        return this;
    }

    public CreateNamespaceRequest clearName() {
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    private NamespaceConfiguration nsConf;

    private static final int _NS_CONF_FIELD_NUMBER = 2;
    // Field 2, length-delimited: 2 << 3 | 2 = 18.
    private static final int _NS_CONF_TAG = 18;
    private static final int _NS_CONF_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_NS_CONF_TAG);

    private static final int _NS_CONF_MASK =
        1 << 1;

    private int _bitField0;
    private int _cachedSize;

    private static final int _REQUIRED_FIELDS_MASK0 =
        0;

    public boolean hasNsConf() {
        return 0 != (_bitField0 & _NS_CONF_MASK);
    }

    public NamespaceConfiguration getNsConf() {
        // Creates the object lazily but does not set the presence bit; only setNsConf marks it to
        // be written.
        if (nsConf == null) {
            nsConf = new NamespaceConfiguration();
        }
        return nsConf;
    }

    public NamespaceConfiguration setNsConf() {
        if (nsConf == null) {
            nsConf = new NamespaceConfiguration();
        }
        _bitField0 |= _NS_CONF_MASK;
        _cachedSize = -1;
        return nsConf;
    }

    public CreateNamespaceRequest clearNsConf() {
        if (hasNsConf()) {
            // The nested object stays allocated and is cleared, so a later setNsConf reuses it.
            nsConf.clear();
        }
        _bitField0 &= ~_NS_CONF_MASK;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();
        int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        Object _base;
        long _baseOffset;
        // Direct buffers give a native address with a null base; heap buffers give their backing
        // array plus the array base offset, so the raw writers below address both the same way.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base  = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // write name if it is not empty
        if (_nameBufferLen > 0) {
            // Layout is tag byte, varint length, then UTF-8 bytes; for example the name "ns" is
            // written as 10, 2, 'n', 's'.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NAME_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _nameBufferLen);
            if (_nameBufferIdx == -1) {
                // On a negative return the writer index is synced to the current address and the
                // buffer's own string writer is used, then the address is taken back from the
                // writer index.
                long written = LightProtoCodec.writeRawString(_base, _addr, this.name, _nameBufferLen);
                if (written >= 0) {
                    _addr = written;
                } else {
                    buf.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(buf, this.name, _nameBufferLen);
                    _addr = _baseOffset + buf.writerIndex();
                }
            } else {
                buf.writerIndex((int) (_addr - _baseOffset));
                // A parsed name is copied byte for byte from the source buffer without being
                // decoded.
                _parsedBuffer.getBytes(_nameBufferIdx, buf, _nameBufferLen);
                _addr = _baseOffset + buf.writerIndex();
            }
        }
        // write nsConf if it is set
        if (0 != (_bitField0 & _NS_CONF_MASK)) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NS_CONF_TAG);
            // The length prefix comes from the nested getSerializedSize, which has to match what
            // the nested writeTo emits.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, nsConf.getSerializedSize());
            // The nested writeTo works through the ByteBuf, so the writer index is synced before
            // the call and the raw address recomputed after it.
            buf.writerIndex((int) (_addr - _baseOffset));
            this.nsConf.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The final writer index is derived from the computed size, not from _addr, so the size
        // and the bytes written must agree.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // the size for field 'name'
        if (_nameBufferLen > 0) {
            // For the name "ns": 1 tag byte + 1 length byte + 2 data bytes = 4.
            _size += _NAME_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_nameBufferLen);
            _size += _nameBufferLen;
        }

        // the size for field 'nsConf'
        if (0 != (_bitField0 & _NS_CONF_MASK)) {
            _size += LightProtoCodec.computeVarIntSize(_NS_CONF_TAG);
            int MsgsizeNsConf = nsConf.getSerializedSize();
            // Tag, length prefix and nested body; a 5-byte nested body adds 1 + 1 + 5 = 7 in
            // total.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeNsConf) + MsgsizeNsConf;
        }

        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        buf.writeByte('{');

        boolean _first = true;

        // write name if it is not empty
        if (_nameBufferLen > 0) {
            // _first keeps a comma from being written before the first emitted field.
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "name");
            // getName decodes a parsed name from the buffer when needed.
            LightProtoCodec.writeJsonString(buf, this.getName());
        }
        // write nsConf if it is set
       if (0 != (_bitField0 & _NS_CONF_MASK)) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "nsConf");
            this.nsConf.writeJsonTo(buf);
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

        // Reading stops at reader index plus _size, so a nested call consumes only its own bytes.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
                // name
                case _NAME_TAG:
                    _nameBufferLen = LightProtoCodec.readVarInt(_buffer);
                    // Only the position is recorded and the bytes are skipped; getName or
                    // materialize decodes them later.
                    _nameBufferIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_nameBufferLen);
                    break;

                // nsConf
                case _NS_CONF_TAG:
                    _bitField0 |= _NS_CONF_MASK;
                    int nsConfSize = LightProtoCodec.readVarInt(_buffer);
                    // setNsConf creates or reuses the nested object and marks it present, and that
                    // object then parses exactly nsConfSize bytes from the shared buffer.
                    setNsConf().parseFrom(_buffer, nsConfSize);
                    break;
                // unknown field
                default:
                    // Unknown tags are skipped by wire type, so input with extra fields still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // Kept so the recorded name offset stays readable; the buffer must not be reused or
        // released before materialize.
        _parsedBuffer = _buffer;
    }

    private ByteBuf _parsedBuffer;

    public CreateNamespaceRequest clear() {
        this.name = null;
        this._nameBufferIdx = -1;
        this._nameBufferLen = -1;
        if (hasNsConf()) {
            nsConf.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public CreateNamespaceRequest copyFrom(CreateNamespaceRequest _other) {
        _cachedSize = -1;
        // getName yields "" when the other has no name, and setName("") stores length 0, which
        // writeTo and getSerializedSize leave out.
        setName(_other.getName());
        if (_other.hasNsConf()) {
            // The other's field is read directly because its presence bit was just checked.
            setNsConf().copyFrom(_other.nsConf);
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

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }

        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');

            switch (_fieldName) {
                case "name":
                    // A name from JSON is stored as a Java string, so it has no buffer offset.
                    setName(reader.readString());
                    break;
                case "nsConf":
                    // The nested message parses its object from the reader's underlying buffer.
                    setNsConf().parseFromJson(reader.buf());
                    break;
                default:
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));

        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // hand over the data to java objects
        if (this._nameBufferIdx >= 0) {
            // Decodes the name into a string and clears the offset, so later reads and writes no
            // longer touch _parsedBuffer.
            this.name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
            this._nameBufferIdx = -1;
        }
        if (hasNsConf()) {
            nsConf.materialize();
        }

        // release the buffer
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CreateNamespaceRequest)) {
            return false;
        }

        final CreateNamespaceRequest _other = (CreateNamespaceRequest) obj;
        // Presence bits must match first; nsConf is then compared only when set, so an unset
        // nested object's leftover contents do not affect the result.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        // An unset name and an empty one both read as "", so they compare equal.
        if (!Objects.equals(getName(), _other.getName())) {
            return false;
        }
        if (hasNsConf() && !(
            nsConf.equals(_other.nsConf)
        )) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // Combines the presence bits, the name and, when set, the nested hash with factor 31, the
        // same fields that equals compares.
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Objects.hashCode(getName());
        if (hasNsConf()) {
            _h = 31 * _h + nsConf.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        // Allocates exactly the serialized size; writerIndex(0) resets the wrapped buffer so
        // writing starts at offset 0.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The byte array becomes the parsed buffer, so a lazily read name points into it until
        // materialize.
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
