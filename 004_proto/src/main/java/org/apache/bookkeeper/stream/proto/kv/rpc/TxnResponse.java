/*
 * A mutable protocol-buffer-style message for a transaction result, with a nested header, a
 * boolean success flag and a repeated list of ResponseOp entries. Setters and adders mark the
 * cached size stale, and getSerializedSize rebuilds it before writeTo uses it to reserve space and
 * write raw bytes. Parsing from binary or JSON always clears first, then refills, reusing nested
 * objects kept from earlier use so that repeated parsing allocates little. The last binary source
 * buffer is held until clear or materialize drops it.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// The response for a transaction.
@SuppressWarnings("checkstyle:RegexpSingleline")
public final class TxnResponse implements LightProtoCodec.LightProtoMessage {
    // The response header.
    private ResponseHeader header;
    private static final int _HEADER_FIELD_NUMBER = 1;
    /**
     * The tag packs the field number above the low three bits and the wire type into them, so
     * field 1 gives 8 plus the length-delimited wire type.
     */
    private static final int _HEADER_TAG = (_HEADER_FIELD_NUMBER << 3) | LightProtoCodec.WIRETYPE_LENGTH_DELIMITED;
    private static final int _HEADER_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    /**
     * Only the header has a presence bit in _bitField0; succeeded and responses have no bit and
     * are judged present by their values.
     */
    private static final int _HEADER_MASK = 0x1;

    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }

    /**
     * Creates the header lazily but does not set its presence bit, so a header obtained only here
     * is neither serialized nor compared.
     */
    public ResponseHeader getHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        return header;
    }

    /**
     * Marks the header present and returns the live nested object for the caller to fill in place.
     */
    public ResponseHeader setHeader() {
        if (header == null) {
            header = new ResponseHeader();
        }
        _bitField0 |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }

    /**
     * The header object is cleared and kept rather than dropped, so a later setHeader reuses it.
     */
    public TxnResponse clearHeader() {
        if (hasHeader()) {
            header.clear();
        }
        _bitField0 &= ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }

    // whether txn success
    private boolean succeeded;
    private static final int _SUCCEEDED_FIELD_NUMBER = 2;
    private static final int _SUCCEEDED_TAG = (_SUCCEEDED_FIELD_NUMBER << 3) | LightProtoCodec.WIRETYPE_VARINT;
    private static final int _SUCCEEDED_TAG_SIZE = LightProtoCodec.computeVarIntSize(_SUCCEEDED_TAG);
    /**
     * One extra byte holds the boolean value, which is always 0 or 1.
     */
    private static final int _SUCCEEDED_TAG_TOTAL_SIZE = _SUCCEEDED_TAG_SIZE + 1;

    public boolean isSucceeded() {
        return succeeded;
    }

    /**
     * With no presence bit, false cannot be told apart from unset and is never written.
     */
    public TxnResponse setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
        _cachedSize = -1;
        return this;
    }

    public TxnResponse clearSucceeded() {
        succeeded = false;
        _cachedSize = -1;
        return this;
    }

    // The responses of the operations in the transaction.
    private ResponseOp[] responses = null;
    /**
     * Logical length of responses; slots past it may hold cleared objects kept for reuse.
     */
    private int _responsesCount = 0;
    private static final int _RESPONSES_FIELD_NUMBER = 3;
    private static final int _RESPONSES_TAG = (_RESPONSES_FIELD_NUMBER << 3) | LightProtoCodec.WIRETYPE_LENGTH_DELIMITED;
    private static final int _RESPONSES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RESPONSES_TAG);
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;
    /**
     * A value of -1 means stale; every mutator resets it so the next getSerializedSize recomputes.
     */
    private int _cachedSize;
    /**
     * Buffer last parsed from; clear and materialize set it to null.
     */
    private ByteBuf _parsedBuffer;

    public int getResponsesCount() {
        return _responsesCount;
    }

    public ResponseOp getResponseAt(int idx) {
        if (idx < 0 || idx >= _responsesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _responsesCount + ") for field 'responses'");
        }
        return responses[idx];
    }

    /**
     * The list is fixed-size and built over a copy of the array range, but its elements are the
     * live objects, so changing them changes this message.
     */
    public List<ResponseOp> getResponsesList() {
        if (_responsesCount == 0) {
            return Collections.emptyList();
        }
        return (List<ResponseOp>) Arrays.asList(Arrays.copyOfRange(responses, 0, _responsesCount));
    }

    /**
     * Appends one element, growing capacity 4, 8, 16 and so on, and reuses an object left in the
     * slot by an earlier clear.
     */
    public ResponseOp addResponse() {
        if (responses == null) {
            // Initialize to default size of 4
            responses = new ResponseOp[4];
        }
        if (responses.length == _responsesCount) {
            // Resize by 2x
            responses = Arrays.copyOf(responses, _responsesCount * 2);
        }
        if (responses[_responsesCount] == null) {
            responses[_responsesCount] = new ResponseOp();
        }
        _cachedSize = -1;
        return responses[_responsesCount++];
    }

    /**
     * Each source element is copied into a new or reused slot, so later changes to the sources do
     * not affect this message.
     */
    public TxnResponse addAllResponses(Iterable<ResponseOp> responses) {
        for (ResponseOp _o : responses) {
            addResponse().copyFrom(_o);
        }
        return this;
    }

    /**
     * Elements are cleared but stay in the array for addResponse to reuse.
     */
    public TxnResponse clearResponses() {
        for (int i = 0; i < _responsesCount; i++) {
            responses[i].clear();
        }
        _responsesCount = 0;
        _cachedSize = -1;
        return this;
    }

    @Override
    public int writeTo(ByteBuf buf) {
        int _writeIdx = buf.writerIndex();
        // The full size is computed first so ensureWritable can reserve every byte, which lets the
        // raw address writes below run without per-write bounds checks.
        int _serializedSize = getSerializedSize();
        buf.ensureWritable(_serializedSize);

        // Flatten message so we don't have to pass around writerIndex and position in each
        // of the writeRaw* methods calls
        Object _base;
        long _baseOffset;
        // A direct buffer is addressed by its memory address with a null base; a heap buffer by
        // its backing array plus the array base offset, so each base and offset pair points at the
        // same byte.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }

        long _addr = _baseOffset + _writeIdx;

        if (hasHeader()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, header.getSerializedSize());
            // Nested writeTo works through the buffer's writerIndex, so the raw address is synced
            // into it before the call and read back after.
            buf.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        // Only true is emitted, matching getSerializedSize, which counts the field only when true.
        if (succeeded) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _SUCCEEDED_TAG);
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) (succeeded ? 1 : 0));
        }
        for (int i = 0; i < _responsesCount; i++) {
            ResponseOp _item = responses[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _RESPONSES_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        // The final index comes from the computed size, so writes stay in step only if
        // getSerializedSize matches the bytes written.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (hasHeader()) {
            // Example: a header of 5 bytes adds 1 tag byte, 1 length byte and 5 body bytes, 7 in
            // all.
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            int MsgsizeHeader = header.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) + MsgsizeHeader;
        }
        if (succeeded) {
            _size += _SUCCEEDED_TAG_TOTAL_SIZE;
        }
        for (int i = 0; i < _responsesCount; i++) {
            ResponseOp _item = responses[i];
            _size += _RESPONSES_TAG_SIZE;
            int MsgsizeResponses = _item.getSerializedSize();
            // Each element costs its tag, a varint length and its body, as for the header.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeResponses) + MsgsizeResponses;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        // Write '{'
        buf.writeByte('{');
        boolean _first = true;
        if (hasHeader()) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "header");
            header.writeJsonTo(buf);
        }
        if (succeeded) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "succeeded");
            LightProtoCodec.writeJsonAscii(buf, Boolean.toString(succeeded));
        }
        if (_responsesCount > 0) {
            if (!_first) {
                buf.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "responses");
            buf.writeByte('[');
            for (int i = 0; i < _responsesCount; i++) {
                if (i > 0) {
                    buf.writeByte(',');
                }
                responses[i].writeJsonTo(buf);
            }
            buf.writeByte(']');
        }
        // Write '}'
        buf.writeByte('}');
        return buf.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        clear();
        int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);

            switch (_tag) {
            case _HEADER_TAG:
                _bitField0 |= _HEADER_MASK;
                int headerSize = LightProtoCodec.readVarInt(_buffer);
                setHeader().parseFrom(_buffer, headerSize);
                break;

            case _SUCCEEDED_TAG:
                // A value of 1 gives true; any other value gives false.
                succeeded = LightProtoCodec.readVarInt(_buffer) == 1;
                break;

            case _RESPONSES_TAG:
                int _responsesSize = LightProtoCodec.readVarInt(_buffer);
                // Each occurrence of the tag appends one element, and each nested parse is bounded
                // by its own length prefix.
                addResponse().parseFrom(_buffer, _responsesSize);
                break;
            default:
                // Unknown fields are skipped, not kept, so they are lost on re-serialization.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // Kept after parsing; materialize walks the nested messages and then drops this reference.
        _parsedBuffer = _buffer;
    }

    /**
     * Nested objects and the array are cleared and kept rather than released, so later parses
     * reuse them.
     */
    public TxnResponse clear() {
        if (hasHeader()) {
            header.clear();
        }
        succeeded = false;
        for (int i = 0; i < _responsesCount; i++) {
            responses[i].clear();
        }
        _responsesCount = 0;
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    /**
     * Merges rather than replaces: nothing is cleared, responses from _other are appended after
     * existing ones, and the header is touched only when _other has one.
     */
    public TxnResponse copyFrom(TxnResponse _other) {
        _cachedSize = -1;
        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }
        setSucceeded(_other.succeeded);
        for (int i = 0; i < _other.getResponsesCount(); i++) {
            addResponse().copyFrom(_other.getResponseAt(i));
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] bytes) {
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        // Clearing first means fields missing from the JSON end at their defaults.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fields may come in any order and unknown names are skipped; a repeated responses key appends
     * to the entries already read.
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
            case "header":
                setHeader().parseFromJson(reader.buf());
                break;
            case "succeeded":
                // Even false is applied through the setter, which resets the cached size.
                setSucceeded(reader.readBool());
                break;
            case "responses":
                reader.expect((byte) '[');
                if (!reader.tryConsume((byte) ']')) {
                    do {
                        addResponse().parseFromJson(reader.buf());
                    } while (reader.tryConsume((byte) ','));
                    reader.expect((byte) ']');
                }
                break;
            default:
                // Unknown field, skip value
                reader.skipValue();
                break;
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        // Recurses into nested messages before dropping this message's own buffer reference.
        if (hasHeader()) {
            header.materialize();
        }
        for (int i = 0; i < _responsesCount; i++) {
            responses[i].materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TxnResponse)) {
            return false;
        }
        TxnResponse _other = (TxnResponse) other;
        // Differing presence bits mean unequal, so the header is compared only when both sides
        // have it.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (hasHeader()) {
            if (!header.equals(_other.header)) {
                return false;
            }
        }
        if (succeeded != _other.succeeded) {
            return false;
        }
        // Only the first _responsesCount slots are compared, so cleared spare objects past the
        // count never affect equality.
        if (_responsesCount != _other._responsesCount) {
            return false;
        }
        for (int _i = 0; _i < _responsesCount; _i++) {
            if (!responses[_i].equals(_other.responses[_i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + _bitField0;
        if (hasHeader()) {
            hash = 31 * hash + header.hashCode();
        }
        // Uses the same 1231 and 1237 constants as Boolean.hashCode.
        hash = 31 * hash + (succeeded ? 1231 : 1237);
        hash = 31 * hash + _responsesCount;
        for (int _i = 0; _i < _responsesCount; _i++) {
            hash = 31 * hash + responses[_i].hashCode();
        }
        return hash;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at the end, so it is reset to 0 for writeTo
        // to fill the exactly sized array.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The whole array is taken as one message, from index 0 to its length.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }

}
