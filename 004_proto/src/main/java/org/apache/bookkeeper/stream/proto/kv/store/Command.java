/*
 * Holds one key-value store command as a oneof: at most one of five request messages (nop, put,
 * delete-range, txn, increment) is active, and _reqCase records which. The set* methods create the
 * sub-message if needed, select it and invalidate the cached size, while the clear* methods drop
 * the selection. getSerializedSize computes and caches the wire length, and writeTo relies on it
 * to reserve space before writing the active field's tag, length prefix and body straight into
 * buffer memory. parseFrom and the JSON parser go the other way, calling the matching set* method
 * for each field they read, so a later field replaces an earlier selection. Sub-message objects
 * are kept and reused across clear and parse cycles.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest;

/**
 * Only the field named by _reqCase counts; the other sub-message references may hold stale objects
 * that every method ignores.
 */
@SuppressWarnings("all")
public final class Command implements LightProtoCodec.LightProtoMessage {
    /**
     * Created on first use and kept after clearing, so repeated parses reuse the same object;
     * whether it is present is decided by _reqCase, not by being non-null.
     */
    private NopRequest nopReq;
    /**
     * True only while the selector holds field number 1; the nopReq object can exist while this
     * returns false.
     */
    public boolean hasNopReq() {
        return _reqCase == _NOP_REQ_FIELD_NUMBER;
    }

    private static final int _NOP_REQ_FIELD_NUMBER = 1;
    /**
     * Protobuf tag = (field number << 3) | wire type 2 (length-delimited): (1 << 3) | 2 = 10.
     */
    private static final int _NOP_REQ_TAG = 10;
    /**
     * Creates the object if needed but does not select it, so filling it through this getter does
     * not make it serialized; use setNopReq for that.
     */
    public NopRequest getNopReq() {
        if(nopReq == null) {
            nopReq = new NopRequest();
        }
        return nopReq;
    }
    /**
     * Selecting nop replaces whichever request was active, and resetting _cachedSize makes the
     * next getSerializedSize recompute.
     */
    public NopRequest setNopReq() {
        if(nopReq == null) {
            nopReq = new NopRequest();
        }
        _reqCase = _NOP_REQ_FIELD_NUMBER;
        _cachedSize = -1;
        return nopReq;
    }
    /**
     * Acts only when nop is the active request; if another request is selected it is left
     * untouched.
     */
    public Command clearNopReq() {
        if(_reqCase == _NOP_REQ_FIELD_NUMBER) {
            if(hasNopReq()) {
                nopReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }private static final int _NOP_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NOP_REQ_TAG);
    private PutRequest putReq;
    public boolean hasPutReq() {
        return _reqCase == _PUT_REQ_FIELD_NUMBER;
    }

    private static final int _PUT_REQ_FIELD_NUMBER = 2;
    /**
     * (2 << 3) | 2 = 18.
     */
    private static final int _PUT_REQ_TAG = 18;
    public PutRequest getPutReq() {
        if(putReq == null) {
            putReq = new PutRequest();
        }
        return putReq;
    }
    /**
     * Same pattern as setNopReq: selects field 2 and invalidates the cached size.
     */
    public PutRequest setPutReq() {
        if(putReq == null) {
            putReq = new PutRequest();
        }
        _reqCase = _PUT_REQ_FIELD_NUMBER;
        _cachedSize = -1;
        return putReq;
    }
    public Command clearPutReq() {
        if(_reqCase == _PUT_REQ_FIELD_NUMBER) {
            if(hasPutReq()) {
                putReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }private static final int _PUT_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PUT_REQ_TAG);
    private DeleteRangeRequest deleteReq;
    public boolean hasDeleteReq() {
        return _reqCase == _DELETE_REQ_FIELD_NUMBER;
    }

    private static final int _DELETE_REQ_FIELD_NUMBER = 3;
    /**
     * (3 << 3) | 2 = 26.
     */
    private static final int _DELETE_REQ_TAG = 26;
    public DeleteRangeRequest getDeleteReq() {
        if(deleteReq == null) {
            deleteReq = new DeleteRangeRequest();
        }
        return deleteReq;
    }
    public DeleteRangeRequest setDeleteReq() {
        if(deleteReq == null) {
            deleteReq = new DeleteRangeRequest();
        }
        _reqCase = _DELETE_REQ_FIELD_NUMBER;
        _cachedSize = -1;
        return deleteReq;
    }
    public Command clearDeleteReq() {
        if(_reqCase == _DELETE_REQ_FIELD_NUMBER) {
            if(hasDeleteReq()) {
                deleteReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }private static final int _DELETE_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_DELETE_REQ_TAG);
    private TxnRequest txnReq;
    public boolean hasTxnReq() {
        return _reqCase == _TXN_REQ_FIELD_NUMBER;
    }

    private static final int _TXN_REQ_FIELD_NUMBER = 4;
    /**
     * (4 << 3) | 2 = 34.
     */
    private static final int _TXN_REQ_TAG = 34;
    public TxnRequest getTxnReq() {
        if(txnReq == null) {
            txnReq = new TxnRequest();
        }
        return txnReq;
    }
    public TxnRequest setTxnReq() {
        if(txnReq == null) {
            txnReq = new TxnRequest();
        }
        _reqCase = _TXN_REQ_FIELD_NUMBER;
        _cachedSize = -1;
        return txnReq;
    }
    public Command clearTxnReq() {
        if(_reqCase == _TXN_REQ_FIELD_NUMBER) {
            if(hasTxnReq()) {
                txnReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }private static final int _TXN_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TXN_REQ_TAG);
    private IncrementRequest incrReq;
    public boolean hasIncrReq() {
        return _reqCase == _INCR_REQ_FIELD_NUMBER;
    }

    private static final int _INCR_REQ_FIELD_NUMBER = 5;
    /**
     * (5 << 3) | 2 = 42.
     */
    private static final int _INCR_REQ_TAG = 42;
    public IncrementRequest getIncrReq() {
        if(incrReq == null) {
            incrReq = new IncrementRequest();
        }
        return incrReq;
    }
    public IncrementRequest setIncrReq() {
        if(incrReq == null) {
            incrReq = new IncrementRequest();
        }
        _reqCase = _INCR_REQ_FIELD_NUMBER;
        _cachedSize = -1;
        return incrReq;
    }
    public Command clearIncrReq() {
        if(_reqCase == _INCR_REQ_FIELD_NUMBER) {
            if(hasIncrReq()) {
                incrReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }private static final int _INCR_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_INCR_REQ_TAG);
    /**
     * No setter here changes this bit set; clear resets it, and equals and hashCode compare it.
     */
    private int _bitField0;
    /**
     * Zero means the message has no required fields to check.
     */
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * Each constant carries the same field number used by _reqCase, and NOT_SET is 0 to match the
     * initial selector value.
     */
    public enum ReqCase {
        NOP_REQ(1),
        PUT_REQ(2),
        DELETE_REQ(3),
        TXN_REQ(4),
        INCR_REQ(5),
        NOT_SET(0);
        private final int value;
        private ReqCase(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
    /**
     * Field number of the active request, or 0 when none is set; a single int is enough because
     * only one request can be active.
     */
    private int _reqCase = 0;
    /**
     * Any value other than the five field numbers maps to NOT_SET.
     */
    public ReqCase getReqCase() {
        switch (_reqCase) {
            case _NOP_REQ_FIELD_NUMBER:
                return ReqCase.NOP_REQ;
            case _PUT_REQ_FIELD_NUMBER:
                return ReqCase.PUT_REQ;
            case _DELETE_REQ_FIELD_NUMBER:
                return ReqCase.DELETE_REQ;
            case _TXN_REQ_FIELD_NUMBER:
                return ReqCase.TXN_REQ;
            case _INCR_REQ_FIELD_NUMBER:
                return ReqCase.INCR_REQ;
            default: return ReqCase.NOT_SET;
        }
    }
    /**
     * At most one hasX test can pass, since each compares _reqCase to a different number; unlike
     * clear(), this keeps _parsedBuffer.
     */
    public Command clearReq() {
        if(hasNopReq()) {
            nopReq.clear();
        }
        if(hasPutReq()) {
            putReq.clear();
        }
        if(hasDeleteReq()) {
            deleteReq.clear();
        }
        if(hasTxnReq()) {
            txnReq.clear();
        }
        if(hasIncrReq()) {
            incrReq.clear();
        }
        _reqCase = 0;
        _cachedSize = -1;
        return this;
    }private int _cachedSize;

    /**
     * Buffer the last parseFrom read from; clear and materialize set it to null.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        // Remember the start so the final writer index can be set from it plus the precomputed
        // size.
        final int _writeIdx = buf.writerIndex();
        final int serializedSize = getSerializedSize();
        // The size is computed first so the whole message is reserved up front, keeping the raw
        // address writes below within capacity.
        buf.ensureWritable(serializedSize);
        final Object _array;
        final long _baseOffset;
        long _addr;
        // Direct buffers are addressed by native memory with a null array; heap buffers use the
        // backing array plus the array base offset and arrayOffset, so one address calculation
        // serves both.
        if(buf.hasMemoryAddress()) {
            _array = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _array = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        _addr = _baseOffset + _writeIdx;
        if (hasNopReq()) {
            _addr = LightProtoCodec.writeRawByte(_array, _addr, _NOP_REQ_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_array, _addr, nopReq.getSerializedSize());
            // The nested writeTo works from buf's writer index, so it is synced to the raw cursor
            // first and _addr is rebuilt afterwards. Example: starting at index 0 with a 20-byte
            // put body, the tag goes at 0, the length 20 at 1, the writer index becomes 2, the
            // body fills 2..21, and _addr ends at base + 22.
            buf.writerIndex((int) (_addr - _baseOffset));
            nopReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        if (hasPutReq()) {
            _addr = LightProtoCodec.writeRawByte(_array, _addr, _PUT_REQ_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_array, _addr, putReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            putReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        if (hasDeleteReq()) {
            _addr = LightProtoCodec.writeRawByte(_array, _addr, _DELETE_REQ_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_array, _addr, deleteReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            deleteReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        if (hasTxnReq()) {
            _addr = LightProtoCodec.writeRawByte(_array, _addr, _TXN_REQ_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_array, _addr, txnReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            txnReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        if (hasIncrReq()) {
            _addr = LightProtoCodec.writeRawByte(_array, _addr, _INCR_REQ_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_array, _addr, incrReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            incrReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }
        // The end position comes from the precomputed size, so it must match what the branches
        // above actually wrote.
        buf.writerIndex(_writeIdx + serializedSize);
        return serializedSize;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the cache as stale; every set*, clear* and copyFrom resets it.
        if(_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        if (hasNopReq()) {
            // Each active field costs tag bytes, length-prefix bytes and body bytes: a 20-byte put
            // body gives 1 + 1 + 20 = 22, and a 200-byte body needs a 2-byte varint length, giving
            // 1 + 2 + 200 = 203.
            _size += LightProtoCodec.computeVarIntSize(_NOP_REQ_TAG);
            int MsgsizeNopReq = nopReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeNopReq) + MsgsizeNopReq;
        }
        if (hasPutReq()) {
            _size += LightProtoCodec.computeVarIntSize(_PUT_REQ_TAG);
            int MsgsizePutReq = putReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizePutReq) + MsgsizePutReq;
        }
        if (hasDeleteReq()) {
            _size += LightProtoCodec.computeVarIntSize(_DELETE_REQ_TAG);
            int MsgsizeDeleteReq = deleteReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeDeleteReq) + MsgsizeDeleteReq;
        }
        if (hasTxnReq()) {
            _size += LightProtoCodec.computeVarIntSize(_TXN_REQ_TAG);
            int MsgsizeTxnReq = txnReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeTxnReq) + MsgsizeTxnReq;
        }
        if (hasIncrReq()) {
            _size += LightProtoCodec.computeVarIntSize(_INCR_REQ_TAG);
            int MsgsizeIncrReq = incrReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeIncrReq) + MsgsizeIncrReq;
        }
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        // Returns the number of bytes appended; with no request set the output is "{}", which is 2
        // bytes.
        final int startWriterIdx = buf.writerIndex();
        buf.writeByte('{');
        // Tracks whether a comma is needed before the next field; only one field can be active,
        // but the pattern keeps the output valid either way.
        boolean _hasWritten = false;
        if (hasNopReq()) {
            if (_hasWritten) {
                buf.writeByte(',');
            }
            _hasWritten = true;
            LightProtoCodec.writeJsonFieldName(buf, "nopReq");
            nopReq.writeJsonTo(buf);
        }
        if (hasPutReq()) {
            if (_hasWritten) {
                buf.writeByte(',');
            }
            _hasWritten = true;
            LightProtoCodec.writeJsonFieldName(buf, "putReq");
            putReq.writeJsonTo(buf);
        }
        if (hasDeleteReq()) {
            if (_hasWritten) {
                buf.writeByte(',');
            }
            _hasWritten = true;
            LightProtoCodec.writeJsonFieldName(buf, "deleteReq");
            deleteReq.writeJsonTo(buf);
        }
        if (hasTxnReq()) {
            if (_hasWritten) {
                buf.writeByte(',');
            }
            _hasWritten = true;
            LightProtoCodec.writeJsonFieldName(buf, "txnReq");
            txnReq.writeJsonTo(buf);
        }
        if (hasIncrReq()) {
            if (_hasWritten) {
                buf.writeByte(',');
            }
            _hasWritten = true;
            LightProtoCodec.writeJsonFieldName(buf, "incrReq");
            incrReq.writeJsonTo(buf);
        }
        buf.writeByte('}');
        return buf.writerIndex() - startWriterIdx;
    }

    /**
     * Delegates to the codec, which drives writeJsonTo.
     */
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }

    @Override
    public void parseFrom(ByteBuf buf, int totalSize) {
        // Clearing first removes any earlier selection; _endIdx limits parsing to totalSize bytes,
        // so the message can sit inside a larger buffer.
        clear();
        int _endIdx = buf.readerIndex() + totalSize;
        while (buf.readerIndex() < _endIdx) {
            // The whole tag is matched against the precomputed constants, so a known field number
            // with an unexpected wire type falls through to the default skip.
            int _tag = LightProtoCodec.readVarInt(buf);
            switch(_tag) {
                case _NOP_REQ_TAG: {
                    // nopReq
                    _reqCase = _NOP_REQ_FIELD_NUMBER;
                    int lengthNopReq = LightProtoCodec.readVarInt(buf);
                    // The length prefix tells the sub-message exactly how many bytes are its own;
                    // setNopReq also selects field 1 and resets the cached size.
                    setNopReq().parseFrom(buf, lengthNopReq);
                    continue;
                }
                case _PUT_REQ_TAG: {
                    // putReq
                    _reqCase = _PUT_REQ_FIELD_NUMBER;
                    int lengthPutReq = LightProtoCodec.readVarInt(buf);
                    setPutReq().parseFrom(buf, lengthPutReq);
                    continue;
                }
                case _DELETE_REQ_TAG: {
                    // deleteReq
                    _reqCase = _DELETE_REQ_FIELD_NUMBER;
                    int lengthDeleteReq = LightProtoCodec.readVarInt(buf);
                    setDeleteReq().parseFrom(buf, lengthDeleteReq);
                    continue;
                }
                case _TXN_REQ_TAG: {
                    // txnReq
                    _reqCase = _TXN_REQ_FIELD_NUMBER;
                    int lengthTxnReq = LightProtoCodec.readVarInt(buf);
                    setTxnReq().parseFrom(buf, lengthTxnReq);
                    continue;
                }
                case _INCR_REQ_TAG: {
                    // incrReq
                    _reqCase = _INCR_REQ_FIELD_NUMBER;
                    int lengthIncrReq = LightProtoCodec.readVarInt(buf);
                    setIncrReq().parseFrom(buf, lengthIncrReq);
                    continue;
                }
                default: {
                    // Unknown tags are skipped, so fields this class does not define do not stop
                    // parsing.
                    LightProtoCodec.skipUnknownField(_tag, buf);
                    continue;
                }
            }
        }
        // The source buffer is kept until clear or materialize drops it.
        _parsedBuffer = buf;
    }

    /**
     * Only the active sub-message is cleared; the objects are kept for reuse, and every selector,
     * cache and buffer field goes back to its initial value.
     */
    public Command clear() {
        if(hasNopReq()) {
            nopReq.clear();
        }
        if(hasPutReq()) {
            putReq.clear();
        }
        if(hasDeleteReq()) {
            deleteReq.clear();
        }
        if(hasTxnReq()) {
            txnReq.clear();
        }
        if(hasIncrReq()) {
            incrReq.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        _reqCase = 0;
        return this;
    }

    /**
     * Each request active in other is selected here and copied into; since at most one is active,
     * this ends with other's selection. If other has no request set, this object's current
     * selection is kept.
     */
    public Command copyFrom(Command other) {
        _cachedSize = -1;
        if(other.hasNopReq()) {
            setNopReq().copyFrom(other.nopReq);
        }
        if(other.hasPutReq()) {
            setPutReq().copyFrom(other.putReq);
        }
        if(other.hasDeleteReq()) {
            setDeleteReq().copyFrom(other.deleteReq);
        }
        if(other.hasTxnReq()) {
            setTxnReq().copyFrom(other.txnReq);
        }
        if(other.hasIncrReq()) {
            setIncrReq().copyFrom(other.incrReq);
        }
        return this;
    }

    @Override
    public void parseFromJson(byte[] json) {
        // wrappedBuffer shares the array without copying it, so the array must not change while
        // parsing.
        parseFromJson(Unpooled.wrappedBuffer(json));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        // Clearing first discards any earlier selection so the JSON alone defines the result.
        clear();
        LightProtoCodec.JsonReader reader = new LightProtoCodec.JsonReader(buf);
        _parseJsonObject(reader);
        return;
    }

    public void parseFromJson(String json) {
        // The string is encoded as UTF-8 before byte-level parsing.
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        // Grammar accepted: '{', then either '}' at once or name ':' value pairs separated by
        // commas, then '}'.
        reader.expect((byte) '{');
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            // Each known name calls its setter, so if several request fields appear the last one
            // stays selected; values of unknown names are skipped.
            String fieldName = reader.readString();
            reader.expect((byte) ':');
            switch (fieldName) {
                case "nopReq": {
                    // The nested parser reads from the same underlying buffer, so its progress
                    // moves this reader past the sub-object.
                    setNopReq().parseFromJson(reader.buf());
                    break;
                }
                case "putReq": {
                    setPutReq().parseFromJson(reader.buf());
                    break;
                }
                case "deleteReq": {
                    setDeleteReq().parseFromJson(reader.buf());
                    break;
                }
                case "txnReq": {
                    setTxnReq().parseFromJson(reader.buf());
                    break;
                }
                case "incrReq": {
                    setIncrReq().parseFromJson(reader.buf());
                    break;
                }
                default: {
                    reader.skipValue();
                    break;
                }
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }

    @Override
    public void materialize() {
        if(hasNopReq()) {
            nopReq.materialize();
        }
        if(hasPutReq()) {
            putReq.materialize();
        }
        if(hasDeleteReq()) {
            deleteReq.materialize();
        }
        if(hasTxnReq()) {
            txnReq.materialize();
        }
        if(hasIncrReq()) {
            incrReq.materialize();
        }
        _parsedBuffer = null;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof Command)) {
            return false;
        }
        Command other = (Command)obj;
        // Equality compares the bit set and selector first, then only the active sub-message, so
        // inactive leftover objects never affect the result.
        if(_bitField0 != other._bitField0) {
            return false;
        }
        if(_reqCase != other._reqCase) {
            return false;
        }
        if(_reqCase == _NOP_REQ_FIELD_NUMBER && !nopReq.equals(other.nopReq)) {
            return false;
        }
        if(_reqCase == _PUT_REQ_FIELD_NUMBER && !putReq.equals(other.putReq)) {
            return false;
        }
        if(_reqCase == _DELETE_REQ_FIELD_NUMBER && !deleteReq.equals(other.deleteReq)) {
            return false;
        }
        if(_reqCase == _TXN_REQ_FIELD_NUMBER && !txnReq.equals(other.txnReq)) {
            return false;
        }
        if(_reqCase == _INCR_REQ_FIELD_NUMBER && !incrReq.equals(other.incrReq)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals (bit set, selector, active sub-message), so equal objects
        // hash alike.
        int hashCode = 0;
        hashCode = hashCode * 31 + _bitField0;
        hashCode = hashCode * 31 + _reqCase;
        if(_reqCase == _NOP_REQ_FIELD_NUMBER) {
            hashCode = hashCode * 31 + nopReq.hashCode();
        }
        if(_reqCase == _PUT_REQ_FIELD_NUMBER) {
            hashCode = hashCode * 31 + putReq.hashCode();
        }
        if(_reqCase == _DELETE_REQ_FIELD_NUMBER) {
            hashCode = hashCode * 31 + deleteReq.hashCode();
        }
        if(_reqCase == _TXN_REQ_FIELD_NUMBER) {
            hashCode = hashCode * 31 + txnReq.hashCode();
        }
        if(_reqCase == _INCR_REQ_FIELD_NUMBER) {
            hashCode = hashCode * 31 + incrReq.hashCode();
        }
        return hashCode;
    }

    public byte[] toByteArray() {
        // The array is sized exactly; writerIndex(0) is needed because a wrapped array starts with
        // its writer index at full capacity.
        byte[] array = new byte[getSerializedSize()];
        ByteBuf buf = Unpooled.wrappedBuffer(array).writerIndex(0);
        writeTo(buf);
        return array;
    }

    @Override
    public void parseFrom(byte[] array) {
        // The whole array is treated as one message.
        ByteBuf buf = Unpooled.wrappedBuffer(array);
        parseFrom(buf, buf.readableBytes());
    }

}
