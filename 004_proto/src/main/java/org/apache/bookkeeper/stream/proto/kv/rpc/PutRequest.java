/*
 * Holds a put request for a key-value store as a protobuf-style message: key and value bytes, a
 * lease, three flags, an optional routing header and an expected version. It converts the message
 * to and from the protobuf wire format and JSON. parseFrom records the key and value as offsets
 * into the input buffer instead of copying them, and the getters slice that buffer until
 * materialize copies the bytes out. Each setter and clear method resets the cached serialized
 * size, which getSerializedSize recomputes and writeTo uses to reserve space and place the final
 * writer index. Scalar fields at zero and empty byte fields are left out of both encodings.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/**
 * The object is mutable and reusable: clear and parseFrom reset every field, so one instance can
 * decode many messages in turn.
 */
public final class PutRequest implements LightProtoCodec.LightProtoMessage {
    /**
     * key holds bytes set by the caller, and _keyIdx and _keyLen locate them. A _keyLen of -1
     * means the key is absent. A _keyIdx of -1 means the bytes are in key rather than at offset
     * _keyIdx of _parsedBuffer.
     */
    private ByteBuf key = null;
    private int _keyIdx = -1;
    private int _keyLen = -1;

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public int getKeySize() {
        // An absent key and an empty key both report size 0.
        if (_keyLen < 0) {
            return 0;
        }
        return _keyLen;
    }

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public byte[] getKey() {
        if (_keyLen < 0) {
            return new byte[0];
        }
        // Copies out of the slice, so the returned array shares no memory with either backing
        // buffer.
        ByteBuf _b = getKeySlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public ByteBuf getKeySlice() {
        // Returns a view without copying. For a parsed message the view reads _parsedBuffer, so it
        // is only usable while that buffer's bytes stay unchanged.
        if (_keyLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (key == null) {
            return _parsedBuffer.slice(_keyIdx, _keyLen);
        } else {
            // Slicing from the reader index relies on the reader index of the stored buffer
            // staying where it was when setKey read its length.
            return key.slice(key.readerIndex(), _keyLen);
        }
    }

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public PutRequest setKey(byte[] key) {
        // wrappedBuffer does not copy, so later changes to the array show up in this message.
        setKey(Unpooled.wrappedBuffer(key));
        return this;
    }

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public PutRequest setKey(ByteBuf key) {
        this.key = key;
        this._keyIdx = -1;
        // The length is fixed here from readableBytes, so later reads or writes on the buffer do
        // not change _keyLen.
        this._keyLen = key.readableBytes();
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>
     * bytes key = 1;
     * </code>
     */
    public PutRequest clearKey() {
        key = null;
        _keyIdx = -1;
        // A _keyLen of -1 makes the getters return empty results and makes writeTo and writeJsonTo
        // skip the field.
        _keyLen = -1;
        _cachedSize = -1;
        return this;
    }

    /**
     * Same three-part encoding as the key fields: value for caller-set bytes, _valueIdx for an
     * offset into the parsed input, and _valueLen of -1 for absent.
     */
    private ByteBuf value = null;
    private int _valueIdx = -1;
    private int _valueLen = -1;

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public int getValueSize() {
        if (_valueLen < 0) {
            return 0;
        }
        return _valueLen;
    }

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public byte[] getValue() {
        if (_valueLen < 0) {
            return new byte[0];
        }
        ByteBuf _b = getValueSlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public ByteBuf getValueSlice() {
        if (_valueLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        // Same lookup as getKeySlice: the parsed input region when value is null, otherwise the
        // caller-set buffer from its reader index.
        if (value == null) {
            return _parsedBuffer.slice(_valueIdx, _valueLen);
        } else {
            return value.slice(value.readerIndex(), _valueLen);
        }
    }

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public PutRequest setValue(byte[] value) {
        // The array is wrapped without a copy, so later changes to it are visible through this
        // message.
        setValue(Unpooled.wrappedBuffer(value));
        return this;
    }

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public PutRequest setValue(ByteBuf value) {
        this.value = value;
        this._valueIdx = -1;
        this._valueLen = value.readableBytes();
        _cachedSize = -1;
        return this;
    }

    /**
     * <pre>
     * value is the value, in bytes, to associate with the key in the key-value store.
     * </pre>
     *
     * <code>
     * bytes value = 2;
     * </code>
     */
    public PutRequest clearValue() {
        value = null;
        _valueIdx = -1;
        _valueLen = -1;
        _cachedSize = -1;
        return this;
    }

    /**
     * Zero is the default and is written to neither the wire nor JSON; clearLease restores it.
     */
    private long lease;

    /**
     * <pre>
     * A lease value of 0 indicates no lease.
     * </pre>
     *
     * <code>
     * int64 lease = 3;
     * </code>
     */
    public long getLease() {
        return lease;
    }

    /**
     * <pre>
     * A lease value of 0 indicates no lease.
     * </pre>
     *
     * <code>
     * int64 lease = 3;
     * </code>
     */
    public PutRequest setLease(long lease) {
        this.lease = lease;
        _cachedSize = -1;
        return this;
    }

    /**
     * <pre>
     * A lease value of 0 indicates no lease.
     * </pre>
     *
     * <code>
     * int64 lease = 3;
     * </code>
     */
    public PutRequest clearLease() {
        lease = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * Each of the three flags is encoded only when true, as its tag plus a single byte.
     */
    private boolean prevKv;

    /**
     * <code>
     * bool prev_kv = 4;
     * </code>
     */
    public boolean isPrevKv() {
        return prevKv;
    }

    /**
     * <code>
     * bool prev_kv = 4;
     * </code>
     */
    public PutRequest setPrevKv(boolean prevKv) {
        this.prevKv = prevKv;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>
     * bool prev_kv = 4;
     * </code>
     */
    public PutRequest clearPrevKv() {
        prevKv = false;
        _cachedSize = -1;
        return this;
    }

    private boolean ignoreValue;

    /**
     * <code>
     * bool ignore_value = 5;
     * </code>
     */
    public boolean isIgnoreValue() {
        return ignoreValue;
    }

    /**
     * <code>
     * bool ignore_value = 5;
     * </code>
     */
    public PutRequest setIgnoreValue(boolean ignoreValue) {
        this.ignoreValue = ignoreValue;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>
     * bool ignore_value = 5;
     * </code>
     */
    public PutRequest clearIgnoreValue() {
        ignoreValue = false;
        _cachedSize = -1;
        return this;
    }

    private boolean ignoreLease;

    /**
     * <code>
     * bool ignore_lease = 6;
     * </code>
     */
    public boolean isIgnoreLease() {
        return ignoreLease;
    }

    /**
     * <code>
     * bool ignore_lease = 6;
     * </code>
     */
    public PutRequest setIgnoreLease(boolean ignoreLease) {
        this.ignoreLease = ignoreLease;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>
     * bool ignore_lease = 6;
     * </code>
     */
    public PutRequest clearIgnoreLease() {
        ignoreLease = false;
        _cachedSize = -1;
        return this;
    }

    private RoutingHeader header;

    /**
     * <code>
     * optional RoutingHeader header = 99;
     * </code>
     */
    public boolean hasHeader() {
        // Presence is tracked by bit 0x40 of _bitField0 (_HEADER_MASK), not by whether header is
        // non-null.
        return (_bitField0 & 0x00000040) != 0;
    }

    /**
     * <code>
     * optional RoutingHeader header = 99;
     * </code>
     */
    public RoutingHeader getHeader() {
        // Creates a header on demand but does not set the presence bit, so a header filled only
        // through this getter is not serialized; setHeader sets the bit.
        if (header == null) {
            header = new RoutingHeader();
        }
        return header;
    }

    /**
     * <code>
     * optional RoutingHeader header = 99;
     * </code>
     */
    public RoutingHeader setHeader() {
        // Reuses any existing header object and marks it present; callers fill the returned header
        // in place.
        if (header == null) {
            header = new RoutingHeader();
        }
        _bitField0 |= 0x00000040;
        _cachedSize = -1;
        return header;
    }

    /**
     * <code>
     * optional RoutingHeader header = 99;
     * </code>
     */
    public PutRequest clearHeader() {
        if (hasHeader()) {
            // The RoutingHeader object is kept and only emptied, so a later setHeader reuses it.
            header.clear();
        }
        _bitField0 &= ~0x00000040;
        _cachedSize = -1;
        return this;
    }

    /**
     * Like lease, zero is treated as unset and is omitted when encoding.
     */
    private long expectedVersion;

    /**
     * <code>
     * int64 expectedVersion = 100;
     * </code>
     */
    public long getExpectedVersion() {
        return expectedVersion;
    }

    /**
     * <code>
     * int64 expectedVersion = 100;
     * </code>
     */
    public PutRequest setExpectedVersion(long expectedVersion) {
        this.expectedVersion = expectedVersion;
        _cachedSize = -1;
        return this;
    }

    /**
     * <code>
     * int64 expectedVersion = 100;
     * </code>
     */
    public PutRequest clearExpectedVersion() {
        expectedVersion = 0L;
        _cachedSize = -1;
        return this;
    }

    /**
     * The shown code only sets bit 0x40, which records header presence.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * A value of -1 means the cached size is stale; every mutator writes -1 and getSerializedSize
     * fills it in.
     */
    private int _cachedSize;
    /**
     * This is the input of the last parseFrom. Key and value offsets point into it until
     * materialize or clear drops it.
     */
    private ByteBuf _parsedBuffer;

    private static final int _KEY_FIELD_NUMBER = 1;
    /**
     * Tags follow the protobuf rule fieldNumber << 3 | wireType. For example, key is 1 << 3 | 2 =
     * 10 (length-delimited) and lease is 3 << 3 | 0 = 24 (varint), each fitting in one byte.
     */
    private static final int _KEY_TAG = 10;
    private static final int _KEY_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KEY_TAG);
    private static final int _VALUE_FIELD_NUMBER = 2;
    private static final int _VALUE_TAG = 18;
    private static final int _VALUE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_VALUE_TAG);
    private static final int _LEASE_FIELD_NUMBER = 3;
    private static final int _LEASE_TAG = 24;
    private static final int _LEASE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_LEASE_TAG);
    private static final int _PREV_KV_FIELD_NUMBER = 4;
    private static final int _PREV_KV_TAG = 32;
    private static final int _PREV_KV_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PREV_KV_TAG);
    /**
     * A bool takes its tag plus one byte holding 0 or 1.
     */
    private static final int _PREV_KV_TAG_TOTAL_SIZE = _PREV_KV_TAG_SIZE + 1;
    private static final int _IGNORE_VALUE_FIELD_NUMBER = 5;
    private static final int _IGNORE_VALUE_TAG = 40;
    private static final int _IGNORE_VALUE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_IGNORE_VALUE_TAG);
    private static final int _IGNORE_VALUE_TAG_TOTAL_SIZE = _IGNORE_VALUE_TAG_SIZE + 1;
    private static final int _IGNORE_LEASE_FIELD_NUMBER = 6;
    private static final int _IGNORE_LEASE_TAG = 48;
    private static final int _IGNORE_LEASE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_IGNORE_LEASE_TAG);
    private static final int _IGNORE_LEASE_TAG_TOTAL_SIZE = _IGNORE_LEASE_TAG_SIZE + 1;
    private static final int _HEADER_FIELD_NUMBER = 99;
    /**
     * The header tag is 99 << 3 | 2 = 794, which needs a two-byte varint, so writeTo emits it with
     * writeRawVarInt rather than writeRawByte.
     */
    private static final int _HEADER_TAG = 794;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    private static final int _HEADER_MASK = 0x00000040;
    private static final int _EXPECTED_VERSION_FIELD_NUMBER = 100;
    /**
     * The expectedVersion tag is 100 << 3 | 0 = 800, also a two-byte varint.
     */
    private static final int _EXPECTED_VERSION_TAG = 800;
    private static final int _EXPECTED_VERSION_TAG_SIZE = LightProtoCodec.computeVarIntSize(_EXPECTED_VERSION_TAG);

    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is computed and capacity reserved before the address is taken below, because
        // growing the buffer can move its memory.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Writes go straight to memory, either at the direct buffer's address or into the heap
        // array plus its offset. _addr is an absolute position, and _addr - _baseOffset gives a
        // writer index.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;
        if (_keyLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _KEY_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _keyLen);
            // Raw writes do not move the writer index. It is synced to _addr before writeBytes
            // copies the key through the ByteBuf API, and _addr is recomputed afterward.
            _b.writerIndex((int) (_addr - _baseOffset));
            // A _keyIdx of -1 means the bytes are caller-set and held in key; otherwise they are
            // copied from the region of the parsed input.
            if (_keyIdx == -1) {
                _b.writeBytes(key, key.readerIndex(), _keyLen);
            } else {
                _parsedBuffer.getBytes(_keyIdx, _b, _keyLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        if (_valueLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _VALUE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _valueLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_valueIdx == -1) {
                _b.writeBytes(value, value.readerIndex(), _valueLen);
            } else {
                _parsedBuffer.getBytes(_valueIdx, _b, _valueLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        if (lease != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _LEASE_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, lease);
        }
        if (prevKv) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _PREV_KV_TAG);
            // This is only reached when prevKv is true, so the byte written is 1.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, prevKv ? 1 : 0);
        }
        if (ignoreValue) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _IGNORE_VALUE_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, ignoreValue ? 1 : 0);
        }
        if (ignoreLease) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _IGNORE_LEASE_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, ignoreLease ? 1 : 0);
        }
        if (hasHeader()) {
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());
            // The index is synced again because the nested header writes through the ByteBuf API
            // rather than by raw address.
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        if (expectedVersion != 0L) {
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _EXPECTED_VERSION_TAG);
            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, expectedVersion);
        }
        // The raw writes after the last sync did not move the writer index, so it is set from the
        // precomputed size.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached value unless a mutator has reset it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        // Example: a 3-byte key adds 1 tag byte + 1 length byte + 3 = 5, while a 200-byte key
        // needs a 2-byte length prefix and adds 1 + 2 + 200 = 203.
        if (_keyLen > 0) {
            _size += _KEY_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_keyLen) + _keyLen;
        }
        if (_valueLen > 0) {
            _size += _VALUE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(_valueLen) + _valueLen;
        }
        if (lease != 0L) {
            _size += _LEASE_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(lease);
        }
        if (prevKv) {
            _size += _PREV_KV_TAG_TOTAL_SIZE;
        }
        if (ignoreValue) {
            _size += _IGNORE_VALUE_TAG_TOTAL_SIZE;
        }
        if (ignoreLease) {
            _size += _IGNORE_LEASE_TAG_TOTAL_SIZE;
        }
        if (hasHeader()) {
            // Counts the two-byte header tag, the varint length prefix and the nested message's
            // own size.
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            int MsgsizeHeader = header.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        if (expectedVersion != 0L) {
            _size += _EXPECTED_VERSION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(expectedVersion);
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        // Returns the number of bytes this call appended, measured from the starting writer index.
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        // _first decides whether a comma goes before each field, so only present fields appear, in
        // field-number order.
        boolean _first = true;
        if (_keyLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "key");
            if (_keyIdx == -1) {
                // Byte fields are emitted as base64, read from the caller-set buffer or from the
                // parsed input, like writeTo.
                LightProtoCodec.writeJsonBase64(_b, key, key.readerIndex(), _keyLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _keyIdx, _keyLen);
            }
        }
        if (_valueLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "value");
            if (_valueIdx == -1) {
                LightProtoCodec.writeJsonBase64(_b, value, value.readerIndex(), _valueLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _valueIdx, _valueLen);
            }
        }
        if (lease != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "lease");
            // The 64-bit value is quoted, as in the protobuf JSON mapping; expectedVersion below
            // is written the same way.
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(lease));
            _b.writeByte('"');
        }
        if (prevKv) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "prevKv");
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(prevKv));
        }
        if (ignoreValue) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "ignoreValue");
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(ignoreValue));
        }
        if (ignoreLease) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "ignoreLease");
            LightProtoCodec.writeJsonAscii(_b, Boolean.toString(ignoreLease));
        }
        if (hasHeader()) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "header");
            header.writeJsonTo(_b);
        }
        if (expectedVersion != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "expectedVersion");
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(expectedVersion));
            _b.writeByte('"');
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clears first so fields missing from the input keep their defaults rather than values
        // from an earlier use.
        clear();
        // Reads fields from the current reader index up to _endIdx = readerIndex + _size; bytes
        // past that are left for the caller.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _KEY_TAG: {
                    // Records where the key lies instead of copying it, then moves the reader past
                    // it with skipBytes.
                    _keyLen = LightProtoCodec.readVarInt(_buffer);
                    _keyIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_keyLen);
                    break;
                }
                case _VALUE_TAG: {
                    _valueLen = LightProtoCodec.readVarInt(_buffer);
                    _valueIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_valueLen);
                    break;
                }
                case _LEASE_TAG:
                    lease = LightProtoCodec.readVarInt64(_buffer);
                    break;
                case _PREV_KV_TAG:
                    // Only a varint value of 1 yields true; any other value reads as false.
                    prevKv = (LightProtoCodec.readVarInt(_buffer) == 1);
                    break;
                case _IGNORE_VALUE_TAG:
                    ignoreValue = (LightProtoCodec.readVarInt(_buffer) == 1);
                    break;
                case _IGNORE_LEASE_TAG:
                    ignoreLease = (LightProtoCodec.readVarInt(_buffer) == 1);
                    break;
                case _HEADER_TAG:
                    _bitField0 |= 0x00000040;
                    int headerSize = LightProtoCodec.readVarInt(_buffer);
                    // setHeader marks the header present and reuses its object, and the nested
                    // parse is bounded by headerSize.
                    setHeader().parseFrom(_buffer, headerSize);
                    break;
                case _EXPECTED_VERSION_TAG:
                    expectedVersion = LightProtoCodec.readVarInt64(_buffer);
                    break;
                default:
                    // Unknown fields are skipped and lost, so the size of what is kept is smaller
                    // than _size.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // The buffer is kept so the getters, writeTo, JSON output and materialize can read the
        // recorded regions. It is only assigned after the loop, so those reads need parsing to
        // have finished.
        _parsedBuffer = _buffer;
    }

    public PutRequest clear() {
        // Resets every field. The header object is emptied rather than dropped so it can be
        // reused, and _bitField0 = 0 then marks it absent.
        key = null;
        _keyIdx = -1;
        _keyLen = -1;
        value = null;
        _valueIdx = -1;
        _valueLen = -1;
        lease = 0L;
        prevKv = false;
        ignoreValue = false;
        ignoreLease = false;
        if (hasHeader()) {
            header.clear();
        }
        expectedVersion = 0L;
        // Drops the parsed input; the offsets were reset above, so nothing still points into it.
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public PutRequest copyFrom(PutRequest _other) {
        _cachedSize = -1;
        // getKey and getValue copy into new arrays, so this message shares no key or value memory
        // with _other. An absent field there becomes an empty one here, which encodes the same
        // way.
        setKey(_other.getKey());
        setValue(_other.getValue());
        setLease(_other.lease);
        setPrevKv(_other.prevKv);
        setIgnoreValue(_other.ignoreValue);
        setIgnoreLease(_other.ignoreLease);
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }
        setExpectedVersion(_other.expectedVersion);
        return this;
    }

    @Override
    public void parseFromJson(byte[] _bytes) {
        // The array is wrapped, not copied, before parsing.
        parseFromJson(Unpooled.wrappedBuffer(_bytes));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        // Clears first so JSON fields that are absent take their defaults.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object returns at once, leaving the cleared defaults.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        // Reads name:value pairs separated by commas. Unknown names have their values skipped, so
        // extra JSON fields are tolerated.
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "key":
                    setKey(_r.readBase64Bytes());
                    break;
                case "value":
                    setValue(_r.readBase64Bytes());
                    break;
                case "lease":
                    setLease(_r.readLong());
                    break;
                case "prevKv":
                    setPrevKv(_r.readBool());
                    break;
                case "ignoreValue":
                    setIgnoreValue(_r.readBool());
                    break;
                case "ignoreLease":
                    setIgnoreLease(_r.readBool());
                    break;
                case "header":
                    // The nested object is parsed by RoutingHeader from the reader's buffer, and
                    // setHeader marks it present.
                    setHeader().parseFromJson(_r.buf());
                    break;
                case "expectedVersion":
                    setExpectedVersion(_r.readLong());
                    break;
                default:
                    _r.skipValue();
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Copies each region that still points into the parsed input into a private array. After
        // that, _parsedBuffer can be dropped and the caller may reuse its buffer.
        if (_keyIdx >= 0) {
            byte[] _tmp = new byte[_keyLen];
            _parsedBuffer.getBytes(_keyIdx, _tmp);
            key = Unpooled.wrappedBuffer(_tmp);
            // Resetting the offset to -1 switches writeTo and the JSON writer to the copied key
            // buffer.
            _keyIdx = -1;
        }
        if (_valueIdx >= 0) {
            byte[] _tmp = new byte[_valueLen];
            _parsedBuffer.getBytes(_valueIdx, _tmp);
            value = Unpooled.wrappedBuffer(_tmp);
            _valueIdx = -1;
        }
        if (hasHeader()) {
            header.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof PutRequest)) {
            return false;
        }
        PutRequest _other = (PutRequest) _o;
        // Comparing _bitField0 first makes header presence part of equality.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Slices compare content, so a parsed key and a caller-set key with the same bytes are
        // equal. Absent and empty keys both give empty slices.
        if (!ByteBufUtil.equals(getKeySlice(), _other.getKeySlice())) {
            return false;
        }
        if (!ByteBufUtil.equals(getValueSlice(), _other.getValueSlice())) {
            return false;
        }
        if (lease != _other.lease) {
            return false;
        }
        if (prevKv != _other.prevKv) {
            return false;
        }
        if (ignoreValue != _other.ignoreValue) {
            return false;
        }
        if (ignoreLease != _other.ignoreLease) {
            return false;
        }
        if (hasHeader()) {
            if (!header.equals(_other.header)) {
                return false;
            }
        }
        if (expectedVersion != _other.expectedVersion) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // Mixes the same fields that equals compares, in the same order, and includes the header
        // only when present.
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + ByteBufUtil.hashCode(getKeySlice());
        _h = 31 * _h + ByteBufUtil.hashCode(getValueSlice());
        _h = 31 * _h + Long.hashCode(lease);
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        _h = 31 * _h + (prevKv ? 1231 : 1237);
        _h = 31 * _h + (ignoreValue ? 1231 : 1237);
        _h = 31 * _h + (ignoreLease ? 1231 : 1237);
        if (hasHeader()) {
            _h = 31 * _h + header.hashCode();
        }
        _h = 31 * _h + Long.hashCode(expectedVersion);
        return _h;
    }

    public byte[] toByteArray() {
        // getSerializedSize sizes the array exactly. wrappedBuffer starts with the writer index at
        // the array length, so it is reset to 0 for writeTo to fill from the start.
        byte[] a = new byte[getSerializedSize()];
        ByteBuf b = Unpooled.wrappedBuffer(a).writerIndex(0);
        writeTo(b);
        return a;
    }

    @Override
    public void parseFrom(byte[] a) {
        // The array is wrapped, not copied, and becomes _parsedBuffer, so key and value read from
        // it until materialize is called.
        ByteBuf b = Unpooled.wrappedBuffer(a);
        parseFrom(b, b.readableBytes());
    }
}
