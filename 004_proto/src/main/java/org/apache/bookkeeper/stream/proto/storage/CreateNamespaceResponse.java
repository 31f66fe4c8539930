/*
 * Carries the result of creating a namespace, a status code enum plus an optional nested
 * NamespaceProperties, and encodes and decodes it in protobuf binary and JSON. The code defaults
 * to the constant for wire value 0 and is left out of both outputs while it has that value.
 * Presence of the nested message is tracked by a bit in _bitField0. Setters, clear and copyFrom
 * reset the cached size so getSerializedSize recomputes it, and writeTo relies on that size to
 * place the final writer index.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.NamespaceProperties;

@SuppressWarnings({
    "serial",
    "unused",
})
public final class CreateNamespaceResponse implements LightProtoCodec.LightProtoMessage {

    // The default is the constant for wire value 0, which writeTo and getSerializedSize skip.
    private StatusCode code = StatusCode.valueOf(0);

    private static final int _CODE_FIELD_NUMBER = 1;
    // Field 1 with the varint wire type: 1 << 3 | 0 = 8.
    private static final int _CODE_TAG = 8;
    private static final int _CODE_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_CODE_TAG);

    public StatusCode getCode() {
        return code;
    }

    public CreateNamespaceResponse setCode(StatusCode code) {
        this.code = code;
        _cachedSize = -1;
        return this;
    }

    public CreateNamespaceResponse clearCode() {
        this.code = StatusCode.valueOf(0);
        _cachedSize = -1;
        return this;
    }

    private NamespaceProperties nsProps;

    private static final int _NS_PROPS_FIELD_NUMBER = 2;
    // Field 2, length-delimited: 2 << 3 | 2 = 18.
    private static final int _NS_PROPS_TAG = 18;
    private static final int _NS_PROPS_TAG_SIZE =
        LightProtoCodec.computeVarIntSize(_NS_PROPS_TAG);

    private static final int _NS_PROPS_MASK =
        1 << 1;

    private int _bitField0;
    private int _cachedSize;

    private static final int _REQUIRED_FIELDS_MASK0 =
        0;

    public boolean hasNsProps() {
        return 0 != (_bitField0 & _NS_PROPS_MASK);
    }

    public NamespaceProperties getNsProps() {
        // Creates the object lazily without setting the presence bit; only setNsProps marks it to
        // be written.
        if (nsProps == null) {
            nsProps = new NamespaceProperties();
        }
        return nsProps;
    }

    public NamespaceProperties setNsProps() {
        if (nsProps == null) {
            nsProps = new NamespaceProperties();
        }
        _bitField0 |= _NS_PROPS_MASK;
        _cachedSize = -1;
        return nsProps;
    }

    public CreateNamespaceResponse clearNsProps() {
        if (hasNsProps()) {
            // The cleared object stays allocated, so a later setNsProps reuses it.
            nsProps.clear();
        }
        _bitField0 &= ~_NS_PROPS_MASK;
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
        // A direct buffer is addressed by its native address with a null base, a heap buffer by
        // its array plus the array base offset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base  = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // write code if it is not default
        if (this.code.getValue() != 0) {
            // Tag 8 followed by the value as a varint; a value of 3 is written as the bytes 8, 3.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _CODE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
        }
        // write nsProps if it is set
        if (0 != (_bitField0 & _NS_PROPS_MASK)) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NS_PROPS_TAG);
            // The length prefix comes from the nested getSerializedSize, which has to match what
            // the nested writeTo emits.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, nsProps.getSerializedSize());
            // The writer index is synced before the nested ByteBuf write and the raw address
            // recomputed after it.
            buf.writerIndex((int) (_addr - _baseOffset));
            this.nsProps.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The final writer index comes from the computed size, not from _addr, so size and written
        // bytes must agree.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // the size for field 'code', only compute size for non-default value
        if (this.code.getValue() != 0) {
            _size += _CODE_TAG_SIZE;
            // A value of 3 costs 1 tag byte + 1 varint byte = 2; values of 128 or more take two or
            // more varint bytes.
            _size += LightProtoCodec.computeVarIntSize(code.getValue());
        }

        // the size for field 'nsProps'
        if (0 != (_bitField0 & _NS_PROPS_MASK)) {
            _size += LightProtoCodec.computeVarIntSize(_NS_PROPS_TAG);
            int MsgsizeNsProps = nsProps.getSerializedSize();
            // Tag, length prefix and nested body; a 5-byte body adds 1 + 1 + 5 = 7 in total.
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

        // write code if it is not default
        if (this.code.getValue() != 0) {
            // _first keeps a comma from being written before the first emitted field.
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "code");
            buf.writeByte('"');
            // The code is emitted as its enum constant name in quotes, which matches how the JSON
            // parser below reads it through LightProtoCodec.enumValueOf.
            LightProtoCodec.writeJsonAscii(buf, code.name());
            buf.writeByte('"');
        }
        // write nsProps if it is set
       if (0 != (_bitField0 & _NS_PROPS_MASK)) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "nsProps");
            // The nested message writes its own JSON object in place.
            this.nsProps.writeJsonTo(buf);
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
                // code
                case _CODE_TAG:
                    // When valueOf returns null the code keeps its prior value, which after clear
                    // is the default.
                    final StatusCode _code = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                    if (null != _code) {
                        this.code = _code;
                    }
                    break;

                // nsProps
                case _NS_PROPS_TAG:
                    // The presence bit is set here and again by setNsProps, which creates or
                    // reuses the nested object; that object then reads exactly nsPropsSize bytes.
                    _bitField0 |= _NS_PROPS_MASK;
                    int nsPropsSize = LightProtoCodec.readVarInt(_buffer);
                    setNsProps().parseFrom(_buffer, nsPropsSize);
                    break;
                // unknown field
                default:
                    // Unknown tags are skipped by wire type, so input with extra fields still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }

        // The buffer reference is held until materialize or clear drops it.
        _parsedBuffer = _buffer;
    }

    private ByteBuf _parsedBuffer;

    public CreateNamespaceResponse clear() {
        // Restores the default code and drops the presence bit, keeping any nested object for
        // reuse.
        this.code = StatusCode.valueOf(0);
        if (hasNsProps()) {
            nsProps.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public CreateNamespaceResponse copyFrom(CreateNamespaceResponse _other) {
        _cachedSize = -1;
        // The code is copied even when it is the default; nsProps is copied only when the other
        // has it set.
        setCode(_other.code);
        if (_other.hasNsProps()) {
            setNsProps().copyFrom(_other.nsProps);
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
                case "code":
                    // An unknown name is skipped, and the code keeps its value.
                    final StatusCode _v =
                            LightProtoCodec.enumValueOf(StatusCode.class, reader.readString());
                    if (null != _v) {
                        setCode(_v);
                    }
                    break;
                case "nsProps":
                    // The nested message parses its object from the reader's underlying buffer.
                    setNsProps().parseFromJson(reader.buf());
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
        if (hasNsProps()) {
            // Only the nested message can hold buffer-backed data here; the code is already an
            // enum.
            nsProps.materialize();
        }

        // release the buffer
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CreateNamespaceResponse)) {
            return false;
        }

        final CreateNamespaceResponse _other = (CreateNamespaceResponse) obj;
        // Presence bits are compared first, and nsProps is then compared only when set.
        if (this._bitField0 != _other._bitField0) {
            return false;
        }
        // Enum constants are compared by identity.
        if (code != _other.code) {
            return false;
        }
        if (hasNsProps() && !(
            nsProps.equals(_other.nsProps)
        )) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        // Hashes the code's wire value, which agrees with comparing constants by identity in
        // equals.
        _h = 31 * _h + code.getValue();
        if (hasNsProps()) {
            _h = 31 * _h + nsProps.hashCode();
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
        // The wrapped array is readable in full, so all of it is parsed as one message.
        final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
