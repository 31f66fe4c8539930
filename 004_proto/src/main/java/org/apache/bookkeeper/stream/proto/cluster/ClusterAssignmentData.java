/*
 * Stores the map field "servers", from string key to ServerAssignmentData, as parallel arrays of
 * key holders and values, and encodes it as protobuf map entries or JSON. Keys read by parseFrom
 * stay as offset/length pairs into the parsed buffer and are decoded to Strings only on first use.
 * Lookup, iteration, equals, hashCode, copyFrom and JSON output all fill in such keys when they
 * reach them, and materialize() decodes all of them and lets go of the buffer. Holder and value
 * objects above the live count are kept and reused by later puts and parses. A HashMap index from
 * key to slot is built lazily once the map has more than ten entries.
 */
package org.apache.bookkeeper.stream.proto.cluster;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BiConsumer;

/**
 * Message type `ClusterAssignmentData`
 */
public final class ClusterAssignmentData
        implements
            LightProtoCodec.LightProtoMessage {

    // repeated map entry servers = 1;
    private LightProtoCodec.StringHolder[] _serversKeys = null;
    /**
     * Slot i of _serversKeys and _serversValues together form one entry; only slots below
     * _serversCount are live.
     */
    private org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData[] _serversValues = null;
    private int _serversCount = 0;
    /**
     * Built on demand by _findServersKeyIndex, kept in step by putServers, and set back to null
     * whenever the entries are cleared.
     */
    private java.util.HashMap<String, Integer> _serversIndex = null;

    /**
     * Returns number of entries in the map field 'servers'.
     */
    public int getServersCount() {
        return _serversCount;
    }
    /**
     * Gets the value of a `org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData` field in the map `servers` by its key.
     * Throws an exception if the key is not present in the map.
     */
    public org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData getServers(String key) {
        // Key lookup may decode and cache parsed keys as a side effect.
        int _idx = _findServersKeyIndex(key);
        if (_idx < 0) {
            throw new IllegalArgumentException("Key not found in map field 'servers'");
        }
        return _serversValues[_idx];
    }
    /**
     * Iterates over the entries in the map `servers`
     */
    public void forEachServers(BiConsumer<String, org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData> consumer) {
        for (int _i = 0; _i < _serversCount; _i++) {
            LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
            // A null string means the key still lives in _parsedBuffer at idx/len and is decoded
            // once here, then cached in the holder.
            if (_ksh.s == null) {
                _ksh.s = LightProtoCodec.readString(_parsedBuffer, _ksh.idx, _ksh.len);
            }
            String _k = _ksh.s;
            org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData _v = _serversValues[_i];
            consumer.accept(_k, _v);
        }
    }

    private static final int _SERVERS_FIELD_NUMBER = 1;
    /**
     * Each map entry is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. Inside the
     * entry, the key is field 1 (tag 10) and the value is field 2 (tag 18).
     */
    private static final int _SERVERS_TAG = 10;
    private static final int _SERVERS_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_SERVERS_TAG);
    private static final int _SERVERS_TAG_KEY_TAG = 10;
    private static final int _SERVERS_TAG_VALUE_TAG = 18;
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    private int _cachedSize;

    /**
     * Returns the slot of key, or -1 when absent.
     */
    private int _findServersKeyIndex(String key) {
        if (_serversCount == 0) {
            return -1;
        }
        // With more than 10 entries, the first lookup decodes every key and builds the HashMap
        // index. Later lookups are then hash lookups, until the entries are cleared.
        if (_serversCount > 10) {
            if (_serversIndex == null) {
                // generate hash
                _serversIndex = new HashMap<>();
                for (int _i = 0; _i < _serversCount; _i++) {
                    LightProtoCodec.StringHolder _sh = _serversKeys[_i];
                    if (_sh.s == null) {
                        _sh.s = LightProtoCodec.readString(_parsedBuffer, _sh.idx, _sh.len);
                    }
                    _serversIndex.put(_sh.s, _i);
                }
            }
            Integer _idx = _serversIndex.get(key);
            return _idx != null ? _idx : -1;
        } else {
            // Small maps are scanned in order, decoding keys as they are reached. key must be
            // non-null here, since key.equals is called on it.
            for (int _i = 0; _i < _serversCount; _i++) {
                LightProtoCodec.StringHolder _sh = _serversKeys[_i];
                if (_sh.s == null) {
                    _sh.s = LightProtoCodec.readString(_parsedBuffer, _sh.idx, _sh.len);
                }
                if (key.equals(_sh.s)) {
                    return _i;
                }
            }
            return -1;
        }
    }

    /**
     * Starts at capacity 4 and doubles when full (4, 8, 16, …). Copying keeps the existing holder
     * and value objects, so slots above the count stay reusable.
     */
    private void _ensureServersCapacity() {
        if (_serversKeys == null) {
            _serversKeys = new LightProtoCodec.StringHolder[4];
            _serversValues = new org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData[4];
        }
        if (_serversKeys.length == _serversCount) {
            _serversKeys = Arrays.copyOf(_serversKeys, _serversCount * 2);
            _serversValues = Arrays.copyOf(_serversValues, _serversCount * 2);
        }
    }

    /**
     * Adds or replaces an entry in the map field `servers` and returns the corresponding
     * `org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData` instance.
     */
    public org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData putServers(String key) {
        // An existing key yields its current value object unchanged, not cleared. The cached size
        // is reset because the caller may modify that value.
        int _idx = _findServersKeyIndex(key);
        if (_idx >= 0) {
            _cachedSize = -1;
            return _serversValues[_idx];
        }
        // add new entry
        _ensureServersCapacity();
        // Reuses a holder left over from an earlier clear or parse when there is one.
        LightProtoCodec.StringHolder _ksh = _serversKeys[_serversCount];
        if (_ksh == null) {
            _ksh = new LightProtoCodec.StringHolder();
            _serversKeys[_serversCount] = _ksh;
        }
        _ksh.s = key;
        _ksh.idx = -1;
        // idx = -1 marks the key as a caller-supplied String to be encoded on write. len is its
        // UTF-8 byte length, which the size calculation needs.
        _ksh.len = LightProtoCodec.computeStringUTF8Size(key);
        if (_serversValues[_serversCount] == null) {
            _serversValues[_serversCount] = new org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData();
        } else {
            _serversValues[_serversCount].clear();
        }
        // Keeps the hash index valid when it already exists; when it does not, it is built later
        // from all keys.
        if (_serversIndex != null) {
            _serversIndex.put(key, _serversCount);
        }
        _cachedSize = -1;
        return _serversValues[_serversCount++];
    }
    /**
     * Empties the map but keeps the arrays, holders and value objects for reuse; _parsedBuffer is
     * left as it is.
     */
    public ClusterAssignmentData clearServers() {
        // drop references
        for (int _i = 0; _i < _serversCount; _i++) {
            LightProtoCodec.StringHolder _sh = _serversKeys[_i];
            _sh.s = null;
            _sh.idx = -1;
            _sh.len = -1;
        }
        for (int _i = 0; _i < _serversCount; _i++) {
            _serversValues[_i].clear();
        }
        _serversCount = 0;
        _serversIndex = null;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf _b) {
        // Writes each entry as tag, entry length, key field, then value field. Raw address writes
        // are mixed with ByteBuf calls, so the two positions must be kept in step around every
        // buffer call.
        int _writeIdx = _b.writerIndex();

        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        final Object _base;
        final long _baseOffset;
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = (long) LightProtoCodec.BYTE_ARRAY_BASE_OFFSET
                    + _b.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        // --- generating field [servers] in message [ClusterAssignmentData]
        {
            for (int _i = 0; _i < _serversCount; _i++) {
                // Example: a 2-byte key with a 5-byte value gives 1 + (1 + 2) + 1 + (1 + 5) = 11,
                // so the entry takes 1 + 1 + 11 = 13 bytes on the wire.
                int _entrySize = 0;
                _entrySize += 1; // tag key
                _entrySize += LightProtoCodec.computeVarIntSize(_serversKeys[_i].len) + _serversKeys[_i].len;
                _entrySize += 1; // tag value
                final int _msgSize__i = _serversValues[_i].getSerializedSize();
                _entrySize += LightProtoCodec.computeVarIntSize(_msgSize__i) + _msgSize__i;
                _addr = LightProtoCodec.writeRawByte(_base, _addr, _SERVERS_TAG);
                _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _entrySize);
                _addr = LightProtoCodec.writeRawByte(_base, _addr, _SERVERS_TAG_KEY_TAG);
                final LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
                // key length followed by key bytes
                _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _ksh.len);
                // A caller-supplied key is encoded from its String. A parsed key is copied
                // byte-for-byte from the source buffer without decoding.
                if (_ksh.idx == -1) {
                    long _r = LightProtoCodec.writeRawString(_base, _addr, _ksh.s, _ksh.len);
                    if (_r >= 0L) {
                        _addr = _r;
                    } else {
                        // A negative result from the raw string write means it did not write the
                        // key. The writer index is then synced to the current address, the key is
                        // written through the ByteBuf, and the address is recomputed.
                        _b.writerIndex((int) (_addr - _baseOffset));
                        LightProtoCodec.writeString(_b, _ksh.s, _ksh.len);
                        _addr = _baseOffset + _b.writerIndex();
                    }
                } else {
                    // Key is coming from the parsed buffer
                    _b.writerIndex((int) (_addr - _baseOffset));
                    // Reads from _parsedBuffer at the stored offset, so that buffer must still
                    // hold the parsed bytes unchanged.
                    _parsedBuffer.getBytes(_ksh.idx, _b, _ksh.len);
                    _addr = _baseOffset + _b.writerIndex();
                }
                _addr =
                    LightProtoCodec.writeRawByte(_base, _addr, _SERVERS_TAG_VALUE_TAG);
                _addr =
                    LightProtoCodec.writeRawVarInt(_base, _addr, _serversValues[_i].getSerializedSize());
                // The nested message writes through ByteBuf methods, so the writer index must
                // first match the raw address, and the address is read back afterwards.
                _b.writerIndex((int) (_addr - _baseOffset));
                _serversValues[_i].writeTo(_b);
                _addr = _baseOffset + _b.writerIndex(); // update address
            }
        }

        // Sets the final position from the precomputed total, which must match what was written
        // entry by entry.
        _b.writerIndex(_writeIdx + _serializedSize);

        return _serializedSize;
    }



    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }

        int _size = 0;

        // --- compute size of field [servers] in message [ClusterAssignmentData]
        {
            // Uses the same per-entry formula as writeTo, plus the tag and the varint length for
            // each entry; nested sizes come from the values' own caches.
            for (int _i = 0; _i < _serversCount; _i++) {
                int _entrySize = 0;
                _entrySize += 1; // tag key
                _entrySize += LightProtoCodec.computeVarIntSize(_serversKeys[_i].len) + _serversKeys[_i].len;
                _entrySize += 1; // tag value
                final int _msgSize__i = _serversValues[_i].getSerializedSize();
                _entrySize += LightProtoCodec.computeVarIntSize(_msgSize__i) + _msgSize__i;
                _size += _SERVERS_TAG_SIZE + LightProtoCodec.computeVarIntSize(_entrySize) + _entrySize;
            }
        }

        _cachedSize = _size;
        return _size;
    }
    @Override
    public int writeJsonTo(ByteBuf _b) {
        int _wIdx = _b.writerIndex();
        // Generated from message [ClusterAssignmentData]
        _b.writeByte('{');
        boolean _first = true;
        // --- generating JSON serialization for field [servers] in message [ClusterAssignmentData]
        {
            // An empty map is left out entirely. Otherwise the map becomes a JSON object with the
            // decoded keys as names and each value's JSON object as the member value.
            if (_serversCount > 0) {
                if (! _first) {
                    _b.writeByte((byte) ',');
                }
                _first = false;
                LightProtoCodec.writeJsonFieldName(_b, "servers");
                _b.writeByte((byte) '{');
                for (int _i = 0; _i < _serversCount; _i++) {
                    if (_i > 0) {
                        _b.writeByte((byte) ',');
                    }
                    LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
                    if (_ksh.s == null) {
                        _ksh.s = LightProtoCodec.readString(_parsedBuffer, _ksh.idx, _ksh.len);
                    }
                    LightProtoCodec.writeJsonString(_b, _ksh.s);
                    _b.writeByte(':');
                    _serversValues[_i].writeJsonTo(_b);
                }
                _b.writeByte('}');
            }
        }
        _b.writeByte('}');
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }



    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Clearing first empties the map while keeping its holders and value objects, which this
        // parse then refills slot by slot.
        clear();

        // Message [ClusterAssignmentData]
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {

                // field [servers]
                case _SERVERS_TAG: {
                    {
                        // The entry's byte length bounds the inner loop, so unknown inner fields
                        // are skipped without reading past the entry.
                        int _serversEntrySize = LightProtoCodec.readVarInt(_buffer);
                        int _serversEntryEnd = _buffer.readerIndex() + _serversEntrySize;
                        int _serversKeyLen = 0;
                        int _serversKeyIdx = -1;
                        _ensureServersCapacity();
                        while (_buffer.readerIndex() < _serversEntryEnd) {
                            int _serversEntryTag = LightProtoCodec.readVarInt(_buffer);
                            switch (_serversEntryTag) {
                                case _SERVERS_TAG_KEY_TAG: {
                                    // The key is not decoded here: only its start offset and byte
                                    // length are recorded, and its bytes are skipped.
                                    _serversKeyLen = LightProtoCodec.readVarInt(_buffer);
                                    _serversKeyIdx = _buffer.readerIndex();
                                    _buffer.skipBytes(_serversKeyLen);
                                    break;
                                }
                                case _SERVERS_TAG_VALUE_TAG: {
                                    int _serversMsgSize = LightProtoCodec.readVarInt(_buffer);
                                    // The value is parsed in place into the reused slot object, or
                                    // a new one created the first time this slot is used.
                                    if (_serversValues[_serversCount] == null) {
                                            _serversValues[_serversCount] = new org.apache.bookkeeper.stream.proto.cluster.ServerAssignmentData();
                                    }
                                    _serversValues[_serversCount]
                                            .parseFrom(_buffer, _serversMsgSize);
                                    break;
                                }
                                default: {
                                    // unknown map entry field
                                    LightProtoCodec.skipUnknownField(_serversEntryTag, _buffer);
                                }
                            }
                        }
                        // Holder fields are set after the inner loop, since the key may come after
                        // the value within the entry.
                        LightProtoCodec.StringHolder _serversKsh = _serversKeys[_serversCount];
                        if (_serversKsh == null) {
                            _serversKsh = new LightProtoCodec.StringHolder();
                            _serversKeys[_serversCount] = _serversKsh;
                        }
                        _serversKsh.s = null;
                        _serversKsh.idx = _serversKeyIdx;
                        _serversKsh.len = _serversKeyLen;
                        // No lookup happens while parsing, so a key repeated on the wire becomes a
                        // second entry rather than replacing the first.
                        _serversCount++;
                    }
                    break;
                }

                default: {
                    // Unknown field or wire-type
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // Kept because parsed keys refer into this buffer. It must stay readable and unchanged
        // until materialize() or clear() releases it.
        _parsedBuffer = _buffer;
    }
    private ByteBuf _parsedBuffer;

    /**
     * Resets holders and clears each live value, keeping them for reuse, then drops the index, the
     * buffer reference and the cached size.
     */
    public ClusterAssignmentData clear() {
        // drop references from servers collection
        for (int _i = 0; _i < _serversCount; _i++) {
            LightProtoCodec.StringHolder _sh = _serversKeys[_i];
            _sh.s = null;
            _sh.idx = -1;
            _sh.len = -1;
        }
        for (int _i = 0; _i < _serversCount; _i++) {
            _serversValues[_i].clear();
        }
        _serversCount = 0;
        _serversIndex = null;

        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;

        return this;
    }

    /**
     * Merges rather than replaces: keys of _other are added or overwrite matching slots, and
     * entries only in this map remain. Undecoded keys of _other are decoded and cached in _other's
     * holders along the way.
     */
    public ClusterAssignmentData copyFrom(ClusterAssignmentData _other) {
        _cachedSize = -1;
        // servers
        for (int _i = 0; _i < _other._serversCount; _i++) {
            LightProtoCodec.StringHolder _ksh = _other._serversKeys[_i];
            if (_ksh.s == null) {
                _ksh.s = LightProtoCodec.readString(_other._parsedBuffer, _ksh.idx, _ksh.len);
            }
            String _key = _ksh.s;
            putServers(_key)
                    .copyFrom(_other._serversValues[_i]);
        }
        return this;
    }


    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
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
            return; // empty object
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
                case "servers": {
                    // The "servers" value must be a JSON object; "{}" leaves the map unchanged.
                    _r.expect((byte) '{');
                    if (_r.tryConsume((byte) '}')) {
                        break;
                    }
                    do {
                        String _key = _r.readString();
                        _r.expect((byte) ':');
                        // The nested message parses its JSON straight from the reader's buffer. A
                        // key repeated in the JSON reuses the same entry through putServers.
                        putServers(_key)
                                .parseFromJson(_r.buf());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) '}');
                    break;
                }
                default: {
                    _r.skipValue();
                    break;
                }
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // string fields
        for (int _i = 0; _i < _serversCount; _i++) {
            LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
            if (_ksh.idx >= 0) {
                // Decodes every key still referring to the parsed buffer and sets its idx to -1,
                // so writeTo then encodes it from the String instead of copying from the buffer.
                _ksh.s =
                            LightProtoCodec.readString(_parsedBuffer, _ksh.idx, _ksh.len);
                // now that string is materialized indexes are no longer needed.
                _ksh.idx = -1;
            }
        }
        // recursive materialize of nested messages
        for (int _i = 0; _i < _serversCount; _i++) {
            _serversValues[_i].materialize();
        }
        // After keys and nested values no longer need it, the buffer reference is dropped so the
        // caller may release or reuse that buffer.
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof ClusterAssignmentData)) {
            return false;
        }
        final ClusterAssignmentData _other = (ClusterAssignmentData) _o;
        // compare bit-field presence
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // compare field [servers]
        if (_serversCount != _other._serversCount) {
            return false;
        }
        // Entries are matched by key, not by slot, so two maps holding the same entries in a
        // different order are equal. Counts were compared first, so one-way matching covers both
        // sides.
        for (int _i = 0; _i < _serversCount; _i++) {
            LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
            if (_ksh.s == null) {
                _ksh.s = LightProtoCodec.readString(_parsedBuffer, _ksh.idx, _ksh.len);
            }
            // The lookup may decode keys of _other and build its hash index.
            int _oIdx = _other._findServersKeyIndex(_ksh.s);
            if (_oIdx < 0) {
                return false;
            }
            if (!_serversValues[_i].equals(_other._serversValues[_oIdx])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int _h = 0;
        // include bit-field array in hash (mimics _bitField0 compare)
        _h = 31 * _h + _bitField0;

        // hash field [servers]
        int _serversHash = 0;
        // Entry hashes are summed, so the result does not depend on entry order, matching the
        // order-free equals.
        for (int _i = 0; _i < _serversCount; _i++) {
            int _eH = 0;
            LightProtoCodec.StringHolder _ksh = _serversKeys[_i];
            if (_ksh.s == null) {
                _ksh.s = LightProtoCodec.readString(_parsedBuffer, _ksh.idx, _ksh.len);
            }
            _eH = 31 * _eH + _ksh.s.hashCode();
            _eH = 31 * _eH + _serversValues[_i].hashCode();
            _serversHash += _eH;
        }
        _h = 31 * _h + _serversHash;

        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // Netty's wrappedBuffer starts with its writer index at the array's end, so it is reset to
        // 0 for writeTo to fill the array from the start.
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
