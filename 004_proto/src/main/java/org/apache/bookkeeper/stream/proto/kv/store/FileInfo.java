/*
 * Holds two optional text fields, a file name and a checksum, and converts them to and from a
 * protobuf-style binary form and a JSON object. Binary parsing only records where each string's
 * bytes sit in the source buffer; the getters decode a string on first use and cache it, and
 * materialize decodes both and drops the buffer reference. Setters and clear reset the cached
 * serialized size, which writeTo reads through getSerializedSize before writing at raw addresses.
 * The parsed buffer must stay unchanged until materialize runs or both fields are replaced.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

import static org.apache.bookkeeper.stream.proto.kv.store.LightProtoCodec.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/** Metadata for a file. */
public final class FileInfo implements LightProtoMessage {
    /** Field name. */
    private String name;

    /**
     * An index of -1 means the value, if any, lives in name; zero or more means it is an offset
     * into _parsedBuffer. A length of -1 means the field is unset; otherwise it is the UTF-8 byte
     * length.
     */
    private int _nameBufferIdx = -1;
    private int _nameBufferLen = -1;
    private static final int _NAME_FIELD_NUMBER = 1;
    /**
     * 10 is (1 << 3) | 2: field number 1 with the length-delimited wire type.
     */
    private static final int _NAME_TAG = 10;
    private static final int _NAME_TAG_SIZE = computeVarIntSize(_NAME_TAG);
    /** @return field name. */
    public String getName() {
        // An unset field reads as the empty string, so callers never see null here.
        if (_nameBufferLen < 0) return "";
        if (name == null) {
            // The buffer index is left as is, so writeTo still copies the original bytes instead
            // of re-encoding this string.
            name = readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
        }
        return name;
    }
    /** Set field name. */
    public FileInfo setName(String name) {
        this.name = name; this._nameBufferIdx = -1;
        // The UTF-8 length is computed once here and reused by getSerializedSize and writeTo.
        this._nameBufferLen = computeStringUTF8Size(name);
        this._cachedSize = -1;
        return this;
    }
    /** Clear field name. */
    public FileInfo clearName() {
        this.name = null; this._nameBufferIdx = -1; this._nameBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    /** File checksum. */
    private String checksum;

    private int _checksumBufferIdx = -1;
    private int _checksumBufferLen = -1;
    private static final int _CHECKSUM_FIELD_NUMBER = 2;
    /**
     * 18 is (2 << 3) | 2: field number 2, length-delimited.
     */
    private static final int _CHECKSUM_TAG = 18;
    private static final int _CHECKSUM_TAG_SIZE = computeVarIntSize(_CHECKSUM_TAG);
    /** @return File checksum. */
    public String getChecksum() {
        if (_checksumBufferLen < 0) return "";
        if (checksum == null) {
            checksum = readString(_parsedBuffer, _checksumBufferIdx, _checksumBufferLen);
        }
        return checksum;
    }
    /** Set File checksum. */
    public FileInfo setChecksum(String checksum) {
        this.checksum = checksum; this._checksumBufferIdx = -1;
        this._checksumBufferLen = computeStringUTF8Size(checksum);
        this._cachedSize = -1;
        return this;
    }
    /** Clear File checksum. */
    public FileInfo clearChecksum() {
        this.checksum = null; this._checksumBufferIdx = -1; this._checksumBufferLen = -1;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;



    /** Clear all the fields. */
    public FileInfo clear() {
        this.name = null; this._nameBufferIdx = -1; this._nameBufferLen = -1;
        this.checksum = null; this._checksumBufferIdx = -1; this._checksumBufferLen = -1;
        // Dropping the buffer reference also means no field can still point into old parsed bytes.
        this._parsedBuffer = null;
        this._cachedSize = -1;
        this._bitField0 = 0;
        return this;
    }

    /** Copy all the fields from another instance. */
    public FileInfo copyFrom(FileInfo other) {
        this._cachedSize = -1;
        // Copying goes through the getters, so lazily parsed values of other are decoded and this
        // instance does not share other's buffer. An unset source field becomes "", whose length 0
        // is then skipped on write.
        this.setName(other.getName());
        this.setChecksum(other.getChecksum());
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof FileInfo))
            return false;
        FileInfo _other = (FileInfo) obj;
        // Strings are compared by decoded value, so a parsed instance equals one built with
        // setters, and an unset field equals one set to "".
        if (this._bitField0 != _other._bitField0)
            return false;
        if (!Objects.equals(this.getName(),
                _other.getName()))
            return false;
        if (!Objects.equals(this.getChecksum(),
                _other.getChecksum()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the same getters as equals, keeping equal instances at equal hash codes.
        hash = 31 * hash + _bitField0;
        hash = 31 * hash + Objects.hashCode(getName());
        hash = 31 * hash + Objects.hashCode(getChecksum());
        return hash;
    }

    /** Reference to the buffer from which the fields were lazily parsed. */
    private ByteBuf _parsedBuffer;
    /** Cached value for the serialized size. */
    private int _cachedSize;

    /**
     * Make sure all the fields are materialized (copied from the buffer into java objects).
     */
    @Override
    public void materialize() {
        if (_nameBufferIdx >= 0) {
            this.name = readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
            this._nameBufferIdx = -1;
        }
        if (_checksumBufferIdx >= 0) {
            this.checksum = readString(_parsedBuffer, _checksumBufferIdx, _checksumBufferLen);
            this._checksumBufferIdx = -1;
        }
        // After this the getters no longer touch the buffer, so it may be released or reused.
        this._parsedBuffer = null;
    }

    /** Parse the message from a {@link ByteBuf}. Fields are lazily parsed. */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first makes fields absent from the input read as unset.
        clear();
        // Exactly _size bytes from the current reader index are consumed.
        int endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < endIdx) {
            int _tag = readVarInt(_buffer);
            switch (_tag) {
            case _NAME_TAG: {
                // "name"
                this._nameBufferLen = readVarInt(_buffer);
                // Only offset and length are kept and the bytes skipped; if a tag repeats, its
                // last occurrence wins.
                this._nameBufferIdx = _buffer.readerIndex();
                _buffer.skipBytes(_nameBufferLen);
                // The field _bitField0 is not declared as "required", skip updating.
                break;
            }
            case _CHECKSUM_TAG: {
                // "checksum"
                this._checksumBufferLen = readVarInt(_buffer);
                this._checksumBufferIdx = _buffer.readerIndex();
                _buffer.skipBytes(_checksumBufferLen);
                // The field _bitField0 is not declared as "required", skip updating.
                break;
            }
            default:
                // Tags other than 10 and 18 are skipped rather than rejected.
                skipUnknownField(_tag, _buffer);
            }
        }
        // The buffer is kept by reference, not copied, for the lazy getters.
        this._parsedBuffer = _buffer;
    }

    /**
     * Write the message to a {@link ByteBuf}.
     * @return The number of bytes written.
     */
    @Override
    public int writeTo(ByteBuf buf) {
        int writeIdx = buf.writerIndex();
        int serializedSize = getSerializedSize();
        // Space for the whole message is reserved first, so the raw writes below stay inside the
        // buffer.
        buf.ensureWritable(serializedSize);
        Object base;
        long baseOffset;
        // Direct buffers are addressed by their memory address, heap buffers by backing array plus
        // offset; addr then advances as bytes are written.
        if (buf.hasMemoryAddress()) {
            base = null;
            baseOffset = buf.memoryAddress();
        } else {
            base = buf.array();
            baseOffset = BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        long addr = baseOffset + writeIdx;
        // For name "ab" this writes tag 10, length 2, then the two bytes: 4 bytes total. Empty or
        // unset fields write nothing.
        if (_nameBufferLen > 0) {
            addr = writeRawByte(base, addr, _NAME_TAG);
            addr = writeRawVarInt(base, addr, _nameBufferLen);
            if (_nameBufferIdx == -1) {
                long newAddr = writeRawString(base, addr, name, _nameBufferLen);
                // A negative result means the fast path was refused; writerIndex is moved to the
                // current position so the ByteBuf write continues from there.
                if (newAddr >= 0) {
                    addr = newAddr;
                } else {
                    // Fast write not possible, use slow write
                    buf.writerIndex((int) (addr - baseOffset));
                    writeString(buf, name, _nameBufferLen);
                    addr = baseOffset + buf.writerIndex();
                }
            } else {
                // Copy from existing ByteBuf to new buffer
                buf.writerIndex((int) (addr - baseOffset));
                _parsedBuffer.getBytes(_nameBufferIdx, buf, _nameBufferLen);
                addr = baseOffset + buf.writerIndex();
            }
        }
        if (_checksumBufferLen > 0) {
            addr = writeRawByte(base, addr, _CHECKSUM_TAG);
            addr = writeRawVarInt(base, addr, _checksumBufferLen);
            if (_checksumBufferIdx == -1) {
                long newAddr = writeRawString(base, addr, checksum, _checksumBufferLen);
                if (newAddr >= 0) {
                    addr = newAddr;
                } else {
                    // Fast write not possible, use slow write
                    buf.writerIndex((int) (addr - baseOffset));
                    writeString(buf, checksum, _checksumBufferLen);
                    addr = baseOffset + buf.writerIndex();
                }
            } else {
                // Copy from existing ByteBuf to new buffer
                buf.writerIndex((int) (addr - baseOffset));
                _parsedBuffer.getBytes(_checksumBufferIdx, buf, _checksumBufferLen);
                addr = baseOffset + buf.writerIndex();
            }
        }
        // The final writer index comes from the precomputed size, not from addr.
        buf.writerIndex(writeIdx + serializedSize);
        return serializedSize;
    }

    /**
     * @return serialized size of this message.
     */
    @Override
    public int getSerializedSize() {
        // -1 marks the cache as stale; every setter and clear sets it.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int size = 0;
        // Example: name "ab" and checksum unset gives 1 tag byte + 1 length byte + 2 = 4.
        if (_nameBufferLen > 0) {
            size += _NAME_TAG_SIZE;
            size += computeVarIntSize(_nameBufferLen);
            size += _nameBufferLen;
        }
        if (_checksumBufferLen > 0) {
            size += _CHECKSUM_TAG_SIZE;
            size += computeVarIntSize(_checksumBufferLen);
            size += _checksumBufferLen;
        }
        this._cachedSize = size;
        return size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        // Unset or empty fields are left out; first decides whether a comma is needed, so name
        // "ab" alone gives {"name":"ab"}.
        int writeIdx = buf.writerIndex();
        buf.writeByte((byte) '{');
        boolean first = true;
        if (_nameBufferLen > 0) {
            if (!first) buf.writeByte((byte) ',');
            first = false;
            writeJsonFieldName(buf, "name");
            writeJsonString(buf, getName());
        }
        if (_checksumBufferLen > 0) {
            if (!first) buf.writeByte((byte) ',');
            first = false;
            writeJsonFieldName(buf, "checksum");
            writeJsonString(buf, getChecksum());
        }
        buf.writeByte((byte) '}');
        return buf.writerIndex() - writeIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Keys are matched exactly, unknown keys have their values skipped, a repeated key keeps its
     * last value, and {} leaves both fields unset.
     */
    void _parseJsonObject(JsonReader _reader) {
        _reader.expect((byte) '{');
        if (_reader.tryConsume((byte) '}')) return;
        do {
            String _fieldName = _reader.readString();
            _reader.expect((byte) ':');
            switch (_fieldName) {
            case "name":
                setName(_reader.readString());
                break;
            case "checksum":
                setChecksum(_reader.readString());
                break;
            default:
                _reader.skipValue();
            }
        } while (_reader.tryConsume((byte) ','));
        _reader.expect((byte) '}');
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        // Clearing first drops any earlier values and parsed buffer.
        clear();
        _parseJsonObject(new JsonReader(buf));
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    public void parseFromJson(String json) {
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }


    /** @return Serialized form of this object. */
    public byte[] toByteArray() {
        // The array is sized exactly, and writerIndex 0 makes writeTo fill it from the start.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The array is wrapped, not copied, so lazily parsed fields read from it until materialize
        // is called.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
