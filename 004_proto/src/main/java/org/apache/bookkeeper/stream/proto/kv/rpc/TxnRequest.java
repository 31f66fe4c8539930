/*
 * Holds a transaction request made of three repeated message lists (compares, successes, failures)
 * and an optional routing header. It converts that request to and from a protobuf-style binary
 * encoding and to and from JSON. Each list is a growable array paired with a live count, and the
 * add methods reuse element objects that clear left behind. Every mutator resets _cachedSize to
 * -1, getSerializedSize rebuilds it, and writeTo relies on that size to reserve space before
 * writing. A bit in _bitField0 tracks whether the header is present, and the encoders, equals and
 * hashCode all read that bit.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TxnRequest
    implements LightProtoCodec.LightProtoMessage {

    /**
     * Only the first _comparesCount slots are live. Slots past the count may still hold cleared
     * element objects kept for reuse.
     */
    private Compare[] compares = null;
    private int _comparesCount = 0;
    private static final int _COMPARE_FIELD_NUMBER = 1;
    /**
     * A length-delimited tag is (field number << 3) | 2, so (1 << 3) | 2 = 0x0a. It fits in one
     * byte, which is why writeTo writes it with writeRawByte.
     */
    private static final int _COMPARE_TAG = 0x0a;
    private static final int _COMPARE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_COMPARE_TAG);
    public int getComparesCount() {
        return _comparesCount;
    }
    /**
     * The bounds check uses the live count, not the array length, so a reused slot beyond the
     * count is never returned.
     */
    public Compare getCompareAt(int idx) {
        if (idx < 0 || idx >= _comparesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of "
                + "the list size (" + _comparesCount + ") for field 'compare'");
        }
        return compares[idx];
    }
    /**
     * Returns a fixed-size list over a copy of the live range, so add or remove through it throws.
     * The element objects in the list are the same ones this message holds.
     */
    public List<Compare> getComparesList() {
        if (_comparesCount == 0) {
           return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(compares, 0, _comparesCount));
    }

    /**
     * Capacity starts at 4 and doubles when full: the fifth add grows the array from 4 to 8, and
     * the ninth from 8 to 16. An element object already in the slot is reused rather than
     * replaced, and the caller fills the returned element in place.
     */
    public Compare addCompare() {
        if (compares == null) {
            compares = new Compare[4];
        }
        if (compares.length == _comparesCount) {
            compares = Arrays.copyOf(compares, _comparesCount * 2);
        }
        if (compares[_comparesCount] == null) {
            compares[_comparesCount] = new Compare();
        }
        // The count is about to change, so the cached size is stale.
        _cachedSize = -1;
        return compares[_comparesCount++];

    }

    /**
     * Appends one slot per item through addCompare and fills it with copyFrom. Entries already
     * held are kept ahead of the new ones.
     */
    public TxnRequest addAllCompares(
            final Iterable<Compare> compares) {
        for (Compare _o : compares) {
            addCompare().copyFrom(_o);
        }
        return this;
    }
    /**
     * Each live element is cleared but left in the array, so later addCompare calls reuse it
     * instead of allocating.
     */
    public TxnRequest clearCompare() {
        for (int i = 0; i < _comparesCount; i++) {
            compares[i].clear();
        }
        _comparesCount = 0;
        _cachedSize = -1;
        return this;
    }


    /**
     * Uses the same layout, growth and reuse as compares.
     */
    private RequestOp[] successes = null;
    private int _successesCount = 0;
    private static final int _SUCCESS_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 2 = 0x12, one byte on the wire.
     */
    private static final int _SUCCESS_TAG = 0x12;
    private static final int _SUCCESS_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_SUCCESS_TAG);
    public int getSuccessesCount() {
        return _successesCount;
    }
    public RequestOp getSuccessAt(int idx) {
        if (idx < 0 || idx >= _successesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of "
                + "the list size (" + _successesCount + ") for field "
                + "'success'");
        }
        return successes[idx];
    }
    public List<RequestOp> getSuccessesList() {
        if (_successesCount == 0) {
           return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(successes, 0, _successesCount));
    }

    /**
     * Grows from 4 by doubling and reuses leftover objects, exactly as addCompare does.
     */
    public RequestOp addSuccess() {
        if (successes == null) {
            successes = new RequestOp[4];
        }
        if (successes.length == _successesCount) {
            successes = Arrays.copyOf(successes, _successesCount * 2);
        }
        if (successes[_successesCount] == null) {
            successes[_successesCount] = new RequestOp();
        }
        _cachedSize = -1;
        return successes[_successesCount++];

    }

    public TxnRequest addAllSuccesses(
            final Iterable<RequestOp> successes) {
        for (RequestOp _o : successes) {
            addSuccess().copyFrom(_o);
        }
        return this;
    }
    /**
     * Keeps the cleared RequestOp objects for reuse by addSuccess.
     */
    public TxnRequest clearSuccess() {
        for (int i = 0; i < _successesCount; i++) {
            successes[i].clear();
        }
        _successesCount = 0;
        _cachedSize = -1;
        return this;
    }


    /**
     * Uses the same layout, growth and reuse as compares.
     */
    private RequestOp[] failures = null;
    private int _failuresCount = 0;
    private static final int _FAILURE_FIELD_NUMBER = 3;
    /**
     * (3 << 3) | 2 = 0x1a, one byte on the wire.
     */
    private static final int _FAILURE_TAG = 0x1a;
    private static final int _FAILURE_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_FAILURE_TAG);
    public int getFailuresCount() {
        return _failuresCount;
    }
    public RequestOp getFailureAt(int idx) {
        if (idx < 0 || idx >= _failuresCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of "
                + "the list size (" + _failuresCount + ") for field "
                + "'failure'");
        }
        return failures[idx];
    }
    public List<RequestOp> getFailuresList() {
        if (_failuresCount == 0) {
           return Collections.emptyList();
        }
        return Arrays.asList(Arrays.copyOfRange(failures, 0, _failuresCount));
    }

    /**
     * Grows from 4 by doubling and reuses leftover objects, exactly as addCompare does.
     */
    public RequestOp addFailure() {
        if (failures == null) {
            failures = new RequestOp[4];
        }
        if (failures.length == _failuresCount) {
            failures = Arrays.copyOf(failures, _failuresCount * 2);
        }
        if (failures[_failuresCount] == null) {
            failures[_failuresCount] = new RequestOp();
        }
        _cachedSize = -1;
        return failures[_failuresCount++];

    }

    public TxnRequest addAllFailures(
            final Iterable<RequestOp> failures) {
        for (RequestOp _o : failures) {
            addFailure().copyFrom(_o);
        }
        return this;
    }
    /**
     * Keeps the cleared RequestOp objects for reuse by addFailure.
     */
    public TxnRequest clearFailure() {
        for (int i = 0; i < _failuresCount; i++) {
            failures[i].clear();
        }
        _failuresCount = 0;
        _cachedSize = -1;
        return this;
    }

    private RoutingHeader header;
    private static final int _HEADER_FIELD_NUMBER = 99;
    /**
     * (99 << 3) | 2 = 794 = 0x31a. Being above 127, it takes two bytes as a varint, so writeTo
     * writes it with writeRawVarInt rather than writeRawByte.
     */
    private static final int _HEADER_TAG = 0x31a;
    private static final int _HEADER_TAG_SIZE =
            LightProtoCodec.computeVarIntSize(_HEADER_TAG);
    /**
     * 1 << (3 % 32) is 8, bit 3 of _bitField0. The lists have no presence bits because their
     * counts stand for presence.
     */
    private static final int _HEADER_MASK = 1 << (3 % 32);
    public boolean hasHeader() {
        return (_bitField0 & _HEADER_MASK) != 0;
    }
    /**
     * Creates the object lazily but does not set the presence bit. A header that is only touched
     * through this getter is therefore not serialized; setHeader is what marks it present.
     */
    public RoutingHeader getHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        return header;

    }
    public RoutingHeader setHeader() {
        if (header == null) {
            header = new RoutingHeader();
        }
        _bitField0  |= _HEADER_MASK;
        _cachedSize = -1;
        return header;
    }
    /**
     * The header object is cleared only when present and is kept for reuse; the presence bit is
     * dropped either way.
     */
    public TxnRequest clearHeader() {
        if (hasHeader()) {
            this.header.clear();
        }
        _bitField0 = _bitField0 & ~_HEADER_MASK;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 =
            0;




    /**
     * Holds the serialized byte count. -1 marks it stale after any mutation, and getSerializedSize
     * returns any value above -1 as is.
     */
    private int _cachedSize;
    /**
     * Points to the buffer from the last parseFrom. clear and materialize set it back to null.
     */
    private ByteBuf _parsedBuffer;





    @Override
    public int writeTo(ByteBuf _b) {
        final int _writeIdx = _b.writerIndex();
        // The size is computed first so ensureWritable can reserve every byte up front, because
        // the raw writes below do not grow the buffer.
        final int _serializedSize = getSerializedSize();
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Base and offset are taken after ensureWritable, since growing may move the memory. A
        // direct buffer uses a null base plus its native address; a heap buffer uses its array
        // plus the array offset.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET
                + _b.arrayOffset();
        }
        long _addr = _baseOffset + _writeIdx;

        // Fields are written in field-number order: compares, successes, failures, then the
        // header.
        for (int i = 0; i < _comparesCount; i++) {
            Compare _item = compares[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _COMPARE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(
                _base, _addr, _item.getSerializedSize());
            // The nested writeTo goes through the ByteBuf. writerIndex is therefore synced to the
            // raw address before the call, and the address is reloaded from writerIndex
            // afterwards.
            _b.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        for (int i = 0; i < _successesCount; i++) {
            RequestOp _item = successes[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _SUCCESS_TAG);
            _addr = LightProtoCodec.writeRawVarInt(
                _base, _addr, _item.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        for (int i = 0; i < _failuresCount; i++) {
            RequestOp _item = failures[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _FAILURE_TAG);
            _addr = LightProtoCodec.writeRawVarInt(
                _base, _addr, _item.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Only a header marked present by its bit is written, with a two-byte tag.
        if (hasHeader()) {
            _addr = LightProtoCodec.writeRawVarInt(
                _base, _addr, _HEADER_TAG);
            _addr = LightProtoCodec.writeRawVarInt(
                _base, _addr, header.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            header.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }

        // Sets the final index from the precomputed size. For example, 30 bytes written from index
        // 10 leave writerIndex at 40.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
           return _cachedSize;
        }
        // Each element costs its tag size, plus the varint size of its length, plus the length
        // itself. A 5-byte compare adds 1 + 1 + 5 = 7, and a 200-byte header adds 2 + 2 + 200 =
        // 204.
        int _size = 0;
        for (int i = 0; i < _comparesCount; i++) {
            Compare _item = compares[i];
            _size += _COMPARE_TAG_SIZE;
            final int MsgsizeCompare = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeCompare)
                + MsgsizeCompare;
        }
        for (int i = 0; i < _successesCount; i++) {
            RequestOp _item = successes[i];
            _size += _SUCCESS_TAG_SIZE;
            final int MsgsizeSuccess = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeSuccess)
                + MsgsizeSuccess;
        }
        for (int i = 0; i < _failuresCount; i++) {
            RequestOp _item = failures[i];
            _size += _FAILURE_TAG_SIZE;
            final int MsgsizeFailure = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeFailure)
                + MsgsizeFailure;
        }

        if (hasHeader()) {
            _size += LightProtoCodec.computeVarIntSize(_HEADER_TAG);
            final int MsgsizeHeader = header.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeHeader) +
                MsgsizeHeader;
        }

        // Stays valid until a mutator on this object resets it to -1.
        _cachedSize = _size;
        return _size;


    }

    @Override
    public int writeJsonTo(ByteBuf _b) {
        final int _wIdx = _b.writerIndex();

        _b.writeByte('{');
        // _first decides whether a comma goes before a field. Empty lists and an absent header are
        // left out, so an empty message writes {}.
        boolean _first = true;


        if (_comparesCount > 0) {
            if (!_first) {
               _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "compare");
            _b.writeByte('[');
            // Elements are comma-separated inside brackets, in list order.
            for (int i = 0; i < _comparesCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                compares[i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }
        if (_successesCount > 0) {
            if (!_first) {
               _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "success");
            _b.writeByte('[');
            for (int i = 0; i < _successesCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                successes[i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }
        if (_failuresCount > 0) {
            if (!_first) {
               _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "failure");
            _b.writeByte('[');
            for (int i = 0; i < _failuresCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                failures[i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }

        if (hasHeader()) {
            if (!_first) {
               _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "header");
            header.writeJsonTo(_b);
        }

        _b.writeByte('}');
        // Returns the number of bytes appended, not the final writer index.
        return _b.writerIndex() - _wIdx;
    }

    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets first, so parsing replaces earlier contents instead of merging; element objects
        // are reused.
        clear();
        // _size bounds the read, so the loop stops at this message's end even when the buffer
        // holds more bytes, such as a parent's later fields.
        final int _endIdx = _buffer.readerIndex() + _size;

        while (_buffer.readerIndex() < _endIdx) {
            final int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
            case (_COMPARE_TAG) : {
                final int _compareSize =
                        LightProtoCodec.readVarInt(_buffer);
                // The length varint comes right after the tag, and the child reads exactly that
                // many bytes.
                addCompare().parseFrom(_buffer, _compareSize);
                break;
            }

            case (_SUCCESS_TAG) : {
                final int _successSize =
                        LightProtoCodec.readVarInt(_buffer);
                addSuccess().parseFrom(_buffer, _successSize);
                break;
            }

            case (_FAILURE_TAG) : {
                final int _failureSize =
                        LightProtoCodec.readVarInt(_buffer);
                addFailure().parseFrom(_buffer, _failureSize);
                break;
            }

            case (_HEADER_TAG): {
                 _bitField0 |= _HEADER_MASK;
                 final int headerSize = LightProtoCodec.readVarInt(_buffer);
                 // Each header occurrence parses into the same header object through setHeader.
                 setHeader().parseFrom(_buffer, headerSize);
                 break;
            }

            default: {
                // Unknown fields are skipped and not kept, so re-serializing drops them.
                LightProtoCodec.skipUnknownField(_tag, _buffer);
                break;
            }
            }
        }
        // The buffer is kept until clear or materialize drops it.
        _parsedBuffer = _buffer;
    }

    /**
     * Resets counts, the presence bits and the cached size, but keeps the arrays and element
     * objects for reuse.
     */
    public TxnRequest clear() {
        for (int i = 0; i < _comparesCount; i++) {
            compares[i].clear();
        }
        _comparesCount = 0;
        for (int i = 0; i < _successesCount; i++) {
            successes[i].clear();
        }
        _successesCount = 0;
        for (int i = 0; i < _failuresCount; i++) {
            failures[i].clear();
        }
        _failuresCount = 0;

        if (hasHeader()) {
            this.header.clear();
        }


        _parsedBuffer = null;
        _cachedSize = -1;

        _bitField0 = 0;
        return this;
    }

    /**
     * Appends _other's entries after any already held. The header is set only when _other has one,
     * so an existing header here stays if _other lacks one.
     */
    public TxnRequest copyFrom(TxnRequest _other) {
        _cachedSize = -1;


        for (int i = 0; i < _other.getComparesCount(); i++) {
            addCompare().copyFrom(_other.getCompareAt(i));
        }
        for (int i = 0; i < _other.getSuccessesCount(); i++) {
            addSuccess().copyFrom(_other.getSuccessAt(i));
        }
        for (int i = 0; i < _other.getFailuresCount(); i++) {
            addFailure().copyFrom(_other.getFailureAt(i));
        }

        if (_other.hasHeader()) {
            setHeader().copyFrom(_other.header);
        }



        return this;
    }

    @Override
    public void parseFromJson(byte[] _a) {
        // Unpooled.wrappedBuffer wraps the array without copying it.
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }

    @Override
    public void parseFromJson(ByteBuf _b) {
        // Clears first, so JSON input replaces earlier contents.
        clear();
        _parseJsonObject(
            new LightProtoCodec.JsonReader(_b));
    }

    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each child parses from _r.buf(), and this reader then continues with tryConsume. A child
     * must therefore leave the buffer just past its own value.
     */
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object {} leaves the message cleared.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch (_fieldName) {
            case "compare":
                _r.expect((byte) '[');
                // An empty array [] adds no elements. A key that appears twice appends to the
                // entries already parsed.
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addCompare().parseFromJson(_r.buf());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
            case "success":
                _r.expect((byte) '[');
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addSuccess().parseFromJson(_r.buf());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
            case "failure":
                _r.expect((byte) '[');
                if (!_r.tryConsume((byte) ']')) {
                    do {
                        addFailure().parseFromJson(_r.buf());
                    } while (_r.tryConsume((byte) ','));
                    _r.expect((byte) ']');
                }
                break;
            case "header":
                setHeader().parseFromJson(_r.buf());
                break;
            // Unknown field names have their value skipped and are not kept.
            default:
                _r.skipValue();
                break;
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }


    @Override
    public void materialize() {
        for (int i = 0; i < _comparesCount; i++) {
            compares[i].materialize();
        }
        for (int i = 0; i < _successesCount; i++) {
            successes[i].materialize();
        }
        for (int i = 0; i < _failuresCount; i++) {
            failures[i].materialize();
        }

        if (hasHeader()) {
            header.materialize();
        }

        _parsedBuffer = null;
    }

    @Override
    public boolean equals(final Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof TxnRequest)) {
            return false;
        }
        TxnRequest _other = (TxnRequest) _o;
        // Equal bit fields mean both messages have a header or both lack one. That lets the header
        // comparison below run only when it is present, ignoring leftover contents of an unset
        // header.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        // Counts are compared before elements, so the element loops never index past the other
        // message's live range.
        if (_comparesCount != _other._comparesCount) {
            return false;
        }
        for (int _i = 0; _i < _comparesCount; _i++) {

            if (!compares[_i].equals(_other.compares[_i])) {
                return false;
            }
        }
        if (_successesCount != _other._successesCount) {
            return false;
        }
        for (int _i = 0; _i < _successesCount; _i++) {

            if (!successes[_i].equals(_other.successes[_i])) {
                return false;
            }
        }
        if (_failuresCount != _other._failuresCount) {
            return false;
        }
        for (int _i = 0; _i < _failuresCount; _i++) {

            if (!failures[_i].equals(_other.failures[_i])) {
                return false;
            }
        }

        if (hasHeader() && !header.equals(_other.header)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same parts equals compares, in the same order and with multiplier 31, so equal
        // messages hash equally.
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _comparesCount;
        for (int _i = 0; _i < _comparesCount; _i++) {
            _h = 31 * _h + compares[_i].hashCode();
        }
        _h = 31 * _h + _successesCount;
        for (int _i = 0; _i < _successesCount; _i++) {
            _h = 31 * _h + successes[_i].hashCode();
        }
        _h = 31 * _h + _failuresCount;
        for (int _i = 0; _i < _failuresCount; _i++) {
            _h = 31 * _h + failures[_i].hashCode();
        }
        // The header joins the hash only when present, just as in equals.
        if (hasHeader()) {
            _h = 31 * _h + header.hashCode();
        }
        return _h;
    }

    public byte[] toByteArray() {
        // The array is sized exactly. writerIndex(0) makes the wrapped buffer empty, so writeTo
        // fills it from the start and ends precisely at its length.
        byte[] bytes = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        // The whole array is read as one message, because its readable bytes are passed as the
        // size.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
