/*
 * Holds a key-value command in which at most one of five request kinds (nop, put, put-if-absent,
 * delete, increment) is active, and converts it to and from the protobuf binary format and JSON.
 * The integer _reqCase records the active request by its field number (11 to 15) or 0 for none,
 * and every has, serialize, compare and hash path looks only at that case. Sub-request objects are
 * created lazily and kept for reuse after being cleared. getSerializedSize caches its result in
 * _cachedSize, and each setter and clearer resets that cache to -1. writeTo first calls
 * getSerializedSize so that it knows how much space to reserve.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class Command implements LightProtoCodec.LightProtoMessage {
    /**
     * Lazily created and kept after clearing, so that parsing into the same Command reuses the
     * nested object.
     */
    private NopRequest nopReq;
    private static final int _NOP_REQ_FIELD_NUMBER = 11;
    /**
     * Protobuf tag = field number * 8 + wire type 2 (length-delimited): 11 * 8 + 2 = 90. It is
     * below 128, so it encodes as one varint byte.
     */
    private static final int _NOP_REQ_TAG = 90;
    /**
     * Computed once; it is 1 here, and getSerializedSize adds it for the tag byte.
     */
    private static final int _NOP_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NOP_REQ_TAG);
    
    public boolean hasNopReq() {
        return _reqCase == _NOP_REQ_FIELD_NUMBER;
    }

    /**
     * Creates the object when needed but does not change _reqCase, so hasNopReq can still be false
     * after this call.
     */
    public NopRequest getNopReq() {
        if (nopReq == null) {
            nopReq = new NopRequest();
        }
        return nopReq;
    }

    /**
     * Makes nop the active case, which replaces whatever case was set before, and invalidates the
     * cached size. The caller fills in the returned object.
     */
    public NopRequest setNopReq() {
        if (this.nopReq == null) {
            this.nopReq = new NopRequest();
        }
        this._reqCase = _NOP_REQ_FIELD_NUMBER;
        this._cachedSize = -1;
        return nopReq;
    }

    /**
     * Does nothing unless nop is the active case, so clearing an inactive kind leaves the current
     * request alone.
     */
    public Command clearNopReq() {
        if (_reqCase == _NOP_REQ_FIELD_NUMBER) {
            if (hasNopReq()) {
                nopReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }
    private PutRequest putReq;
    private static final int _PUT_REQ_FIELD_NUMBER = 12;
    /**
     * 12 * 8 + 2 = 98, a single byte on the wire.
     */
    private static final int _PUT_REQ_TAG = 98;
    private static final int _PUT_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PUT_REQ_TAG);
    
    public boolean hasPutReq() {
        return _reqCase == _PUT_REQ_FIELD_NUMBER;
    }

    public PutRequest getPutReq() {
        if (putReq == null) {
            putReq = new PutRequest();
        }
        return putReq;
    }

    public PutRequest setPutReq() {
        if (this.putReq == null) {
            this.putReq = new PutRequest();
        }
        this._reqCase = _PUT_REQ_FIELD_NUMBER;
        this._cachedSize = -1;
        return putReq;
    }

    public Command clearPutReq() {
        if (_reqCase == _PUT_REQ_FIELD_NUMBER) {
            if (hasPutReq()) {
                putReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }
    private PutIfAbsentRequest putIfAbsentReq;
    private static final int _PUT_IF_ABSENT_REQ_FIELD_NUMBER = 13;
    /**
     * 13 * 8 + 2 = 106, still below 128, so writeTo can emit it with writeRawByte.
     */
    private static final int _PUT_IF_ABSENT_REQ_TAG = 106;
    private static final int _PUT_IF_ABSENT_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PUT_IF_ABSENT_REQ_TAG);
    
    public boolean hasPutIfAbsentReq() {
        return _reqCase == _PUT_IF_ABSENT_REQ_FIELD_NUMBER;
    }

    public PutIfAbsentRequest getPutIfAbsentReq() {
        if (putIfAbsentReq == null) {
            putIfAbsentReq = new PutIfAbsentRequest();
        }
        return putIfAbsentReq;
    }

    public PutIfAbsentRequest setPutIfAbsentReq() {
        if (this.putIfAbsentReq == null) {
            this.putIfAbsentReq = new PutIfAbsentRequest();
        }
        this._reqCase = _PUT_IF_ABSENT_REQ_FIELD_NUMBER;
        this._cachedSize = -1;
        return putIfAbsentReq;
    }

    public Command clearPutIfAbsentReq() {
        if (_reqCase == _PUT_IF_ABSENT_REQ_FIELD_NUMBER) {
            if (hasPutIfAbsentReq()) {
                putIfAbsentReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }
    private DeleteRequest delReq;
    private static final int _DEL_REQ_FIELD_NUMBER = 14;
    /**
     * 14 * 8 + 2 = 114.
     */
    private static final int _DEL_REQ_TAG = 114;
    private static final int _DEL_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_DEL_REQ_TAG);
    
    public boolean hasDelReq() {
        return _reqCase == _DEL_REQ_FIELD_NUMBER;
    }

    public DeleteRequest getDelReq() {
        if (delReq == null) {
            delReq = new DeleteRequest();
        }
        return delReq;
    }

    public DeleteRequest setDelReq() {
        if (this.delReq == null) {
            this.delReq = new DeleteRequest();
        }
        this._reqCase = _DEL_REQ_FIELD_NUMBER;
        this._cachedSize = -1;
        return delReq;
    }

    public Command clearDelReq() {
        if (_reqCase == _DEL_REQ_FIELD_NUMBER) {
            if (hasDelReq()) {
                delReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }
    private IncrementRequest incrReq;
    private static final int _INCR_REQ_FIELD_NUMBER = 15;
    /**
     * 15 * 8 + 2 = 122.
     */
    private static final int _INCR_REQ_TAG = 122;
    private static final int _INCR_REQ_TAG_SIZE = LightProtoCodec.computeVarIntSize(_INCR_REQ_TAG);
    /**
     * Compared in equals, mixed into hashCode and reset by clear; no setter in this class changes
     * it.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    
    public boolean hasIncrReq() {
        return _reqCase == _INCR_REQ_FIELD_NUMBER;
    }

    public IncrementRequest getIncrReq() {
        if (incrReq == null) {
            incrReq = new IncrementRequest();
        }
        return incrReq;
    }

    public IncrementRequest setIncrReq() {
        if (this.incrReq == null) {
            this.incrReq = new IncrementRequest();
        }
        this._reqCase = _INCR_REQ_FIELD_NUMBER;
        this._cachedSize = -1;
        return incrReq;
    }

    public Command clearIncrReq() {
        if (_reqCase == _INCR_REQ_FIELD_NUMBER) {
            if (hasIncrReq()) {
                incrReq.clear();
            }
            _reqCase = 0;
            _cachedSize = -1;
        }
        return this;
    }

    /**
     * Each constant carries the same number as the matching field-number constant, so getReqCase
     * can map _reqCase straight onto it. NOT_SET is 0.
     */
    public static enum ReqCase {
        NOP_REQ(11),
        PUT_REQ(12),
        PUT_IF_ABSENT_REQ(13),
        DEL_REQ(14),
        INCR_REQ(15), NOT_SET(0);
        
        private final int value;

        private ReqCase(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * 0 means no request is set. Because each has method tests against a different field number,
     * at most one branch in the methods below can ever be true.
     */
    private int _reqCase = 0;
    /**
     * -1 means the size must be recomputed. Its default of 0 is the correct size of a Command with
     * nothing set.
     */
    private int _cachedSize;

    public ReqCase getReqCase() {
        switch (_reqCase) {
            case _NOP_REQ_FIELD_NUMBER:
                return ReqCase.NOP_REQ;
            case _PUT_REQ_FIELD_NUMBER:
                    return ReqCase.PUT_REQ;
        case _PUT_IF_ABSENT_REQ_FIELD_NUMBER:
                    return ReqCase.PUT_IF_ABSENT_REQ;
        case _DEL_REQ_FIELD_NUMBER:
                    return ReqCase.DEL_REQ;
        case _INCR_REQ_FIELD_NUMBER:
                    return ReqCase.INCR_REQ;
            default:
                return ReqCase.NOT_SET;
        }
    }

    /**
     * Clears only the active sub-request, since the others are already inactive. Unlike clear, it
     * keeps _parsedBuffer and _bitField0.
     */
    public Command clearReq() {
        if (hasNopReq()) {
            nopReq.clear();
        }
        if (hasPutReq()) {
            putReq.clear();
        }
        if (hasPutIfAbsentReq()) {
            putIfAbsentReq.clear();
        }
        if (hasDelReq()) {
            delReq.clear();
        }
        if (hasIncrReq()) {
            incrReq.clear();
        }
        this._reqCase = 0;
        this._cachedSize = -1;
        return this;
    }



    /**
     * Buffer from the last parseFrom, kept until clear or materialize drops it.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf buf) {
        // Start position, used at the end to place the writer index exactly _serializedSize bytes
        // later.
        int _writeIdx = buf.writerIndex();
        int _serializedSize = getSerializedSize();
        // Reserves space before the raw address is read, because ensureWritable may reallocate the
        // buffer's memory.
        buf.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Direct buffers are written at their native address with a null base. Heap buffers are
        // written into the backing array at the array base offset plus the buffer's array offset.
        if (buf.hasMemoryAddress()) {
            _base = null;
            _baseOffset = buf.memoryAddress();
        } else {
            _base = buf.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
        }
        // Raw address of the next byte to write; the helpers below return it advanced.
        long _addr = _baseOffset + _writeIdx;




        if (hasNopReq()) {
            // Writes the field tag, then the varint length of the nested message taken from its
            // own size cache.
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _NOP_REQ_TAG);
            
        
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, nopReq.getSerializedSize());
            // Moves the writer index up to the raw address so that the nested writeTo, which works
            // through the ByteBuf, appends right after the length prefix.
            buf.writerIndex((int) (_addr - _baseOffset));
            nopReq.writeTo(buf);
            // Re-reads the position after the nested write so that raw writing can continue from
            // there.
            _addr = _baseOffset + buf.writerIndex();
        }

        if (hasPutReq()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _PUT_REQ_TAG);
            
        
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, putReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            putReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        if (hasPutIfAbsentReq()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _PUT_IF_ABSENT_REQ_TAG);
            
        
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, putIfAbsentReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            putIfAbsentReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        if (hasDelReq()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _DEL_REQ_TAG);
            
        
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, delReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            delReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

        if (hasIncrReq()) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _INCR_REQ_TAG);
            
        
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, incrReq.getSerializedSize());
            buf.writerIndex((int) (_addr - _baseOffset));
            incrReq.writeTo(buf);
            _addr = _baseOffset + buf.writerIndex();
        }

    
        // Sets the final position from the precomputed size rather than from _addr, so it depends
        // on getSerializedSize matching the bytes actually written.
        buf.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }
    
    @Override
    public int getSerializedSize() {
        // Returns the cached value when it is valid; otherwise it recomputes the size from the
        // active request.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        
        int _size = 0;
        if (hasNopReq()) {
            _size += _NOP_REQ_TAG_SIZE;
            int MsgsizeNopReq = nopReq.getSerializedSize();
            // Tag byte + varint length + body. For example, a 20-byte body gives 1 + 1 + 20 = 22,
            // and a 300-byte body needs a 2-byte varint, giving 1 + 2 + 300 = 303.
            _size += LightProtoCodec.computeVarIntSize(MsgsizeNopReq) + MsgsizeNopReq;
        }
        
        if (hasPutReq()) {
            _size += _PUT_REQ_TAG_SIZE;
            int MsgsizePutReq = putReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizePutReq) + MsgsizePutReq;
        }
        
        if (hasPutIfAbsentReq()) {
            _size += _PUT_IF_ABSENT_REQ_TAG_SIZE;
            int MsgsizePutIfAbsentReq = putIfAbsentReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizePutIfAbsentReq) + MsgsizePutIfAbsentReq;
        }
        
        if (hasDelReq()) {
            _size += _DEL_REQ_TAG_SIZE;
            int MsgsizeDelReq = delReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeDelReq) + MsgsizeDelReq;
        }
        
        if (hasIncrReq()) {
            _size += _INCR_REQ_TAG_SIZE;
            int MsgsizeIncrReq = incrReq.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeIncrReq) + MsgsizeIncrReq;
        }
        

        
        // Stores the result so that the following writeTo call reuses it instead of recomputing.
        _cachedSize = _size;
        return _size;
    }

    @Override
    public int writeJsonTo(ByteBuf buf) {
        int _wIdx = buf.writerIndex();
        // With no request set, the output is just "{}" and the method returns 2.
        buf.writeByte((byte) '{');
        boolean _first = true;
        
        if (hasNopReq()) {
            // The comma logic handles several fields, but only the single active case can reach
            // this point.
            if (!_first) {
                buf.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "nopReq");
            nopReq.writeJsonTo(buf);
        }
        
        if (hasPutReq()) {
            if (!_first) {
                buf.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "putReq");
            putReq.writeJsonTo(buf);
        }
        
        if (hasPutIfAbsentReq()) {
            if (!_first) {
                buf.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "putIfAbsentReq");
            putIfAbsentReq.writeJsonTo(buf);
        }
        
        if (hasDelReq()) {
            if (!_first) {
                buf.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "delReq");
            delReq.writeJsonTo(buf);
        }
        
        if (hasIncrReq()) {
            if (!_first) {
                buf.writeByte((byte) ',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(buf, "incrReq");
            incrReq.writeJsonTo(buf);
        }
        
        buf.writeByte((byte) '}');
        // Returns the number of bytes this call appended.
        return buf.writerIndex() - _wIdx;
    }

    /**
     * Serializes this message to a JSON string.
     *
     * @return the JSON representation of this message
     */
    public String toJson() {
        return LightProtoCodec.toJson(this);
    }
    

    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
        // Resets all state first so that nothing from an earlier parse survives.
        clear();
        // Stops after _size bytes from the current reader index, so any bytes after this message
        // are left unread.
        int _endIdx = _buffer.readerIndex() + _size;
        
        while (_buffer.readerIndex() < _endIdx) {
            // Each field starts with a varint tag; the tag values above tell which request
            // follows.
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag) {
                case _NOP_REQ_TAG: {
                    _reqCase = _NOP_REQ_FIELD_NUMBER;
                    
                    int nopReqSize = LightProtoCodec.readVarInt(_buffer);
                    
                    // Reads the length prefix and parses exactly that many bytes into the reused
                    // nested object. If several request tags appear, the last one becomes the
                    // active case.
                    setNopReq().parseFrom(_buffer, nopReqSize);
                    break;
                }
                case _PUT_REQ_TAG: {
                    _reqCase = _PUT_REQ_FIELD_NUMBER;
                    
                    int putReqSize = LightProtoCodec.readVarInt(_buffer);
                    
                    setPutReq().parseFrom(_buffer, putReqSize);
                    break;
                }
                case _PUT_IF_ABSENT_REQ_TAG: {
                    _reqCase = _PUT_IF_ABSENT_REQ_FIELD_NUMBER;
                    
                    int putIfAbsentReqSize = LightProtoCodec.readVarInt(_buffer);
                    
                    setPutIfAbsentReq().parseFrom(_buffer, putIfAbsentReqSize);
                    break;
                }
                case _DEL_REQ_TAG: {
                    _reqCase = _DEL_REQ_FIELD_NUMBER;
                    
                    int delReqSize = LightProtoCodec.readVarInt(_buffer);
                    
                    setDelReq().parseFrom(_buffer, delReqSize);
                    break;
                }
                case _INCR_REQ_TAG: {
                    _reqCase = _INCR_REQ_FIELD_NUMBER;
                    
                    int incrReqSize = LightProtoCodec.readVarInt(_buffer);
                    
                    setIncrReq().parseFrom(_buffer, incrReqSize);
                    break;
                }
                default: {
                    // Fields with any other tag are skipped, so data with extra fields still
                    // parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
                }
            }
        }

        // Keeps the source buffer referenced after parsing; materialize and clear release it.
        _parsedBuffer = _buffer;
    }


    /**
     * Clears only the active nested object but keeps all allocated ones for reuse, then resets the
     * case, the size cache, the bit field and the parsed-buffer reference.
     */
    public Command clear() {
        if (hasNopReq()) {
            nopReq.clear();
        }
        if (hasPutReq()) {
            putReq.clear();
        }
        if (hasPutIfAbsentReq()) {
            putIfAbsentReq.clear();
        }
        if (hasDelReq()) {
            delReq.clear();
        }
        if (hasIncrReq()) {
            incrReq.clear();
        }
        _parsedBuffer = null;
        _cachedSize = -1;
        
        _bitField0 = 0;
        _reqCase = 0;


        return this;
    }

    /**
     * Does not clear first: if other has no request set, this message keeps its current request.
     * Otherwise the matching setter switches this message to other's case and copies the nested
     * contents into it.
     */
    public Command copyFrom(Command other) {
        _cachedSize = -1;
        


        if (other.hasNopReq()) {
            setNopReq().copyFrom(other.nopReq);
        }

        if (other.hasPutReq()) {
            setPutReq().copyFrom(other.putReq);
        }

        if (other.hasPutIfAbsentReq()) {
            setPutIfAbsentReq().copyFrom(other.putIfAbsentReq);
        }

        if (other.hasDelReq()) {
            setDelReq().copyFrom(other.delReq);
        }

        if (other.hasIncrReq()) {
            setIncrReq().copyFrom(other.incrReq);
        }


        return this;
    }


    @Override
    public void parseFromJson(byte[] data) {
        // Wraps the array without copying and parses it as JSON.
        parseFromJson(Unpooled.wrappedBuffer(data));
    }

    @Override
    public void parseFromJson(ByteBuf buf) {
        clear();
        // Clears first so that a JSON object without a known field gives a Command with no request
        // set.
        _parseJsonObject(new LightProtoCodec.JsonReader(buf));
    }

    /**
     * Parses this message from a JSON string.
     *
     * @param json the JSON string
     */
    public void parseFromJson(String json) {
        parseFromJson(json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader reader) {
        reader.expect((byte) '{');
        // An empty object "{}" leaves the cleared message as it is.
        if (reader.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = reader.readString();
            reader.expect((byte) ':');
            // Each known name activates its case and parses the nested object from the reader's
            // buffer. A later known name replaces an earlier one.
            switch (_fieldName) {
                case "nopReq":
                    setNopReq().parseFromJson(reader.buf());
                    break;
                case "putReq":
                    setPutReq().parseFromJson(reader.buf());
                    break;
                case "putIfAbsentReq":
                    setPutIfAbsentReq().parseFromJson(reader.buf());
                    break;
                case "delReq":
                    setDelReq().parseFromJson(reader.buf());
                    break;
                case "incrReq":
                    setIncrReq().parseFromJson(reader.buf());
                    break;
                default:
                    // Unknown names have their value skipped, so the loop can go on to the next
                    // comma-separated field.
                    reader.skipValue();
            }
        } while (reader.tryConsume((byte) ','));
        reader.expect((byte) '}');
    }
    
    @Override
    public void materialize() {
        // Materializes only the active sub-request, then drops the reference to the parsed buffer.
        if (hasNopReq()) {
            nopReq.materialize();
        }
        if (hasPutReq()) {
            putReq.materialize();
        }
        if (hasPutIfAbsentReq()) {
            putIfAbsentReq.materialize();
        }
        if (hasDelReq()) {
            delReq.materialize();
        }
        if (hasIncrReq()) {
            incrReq.materialize();
        }
        _parsedBuffer = null;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Command)) return false;
        Command other = (Command) obj;
        // Two Commands are equal when their bit field and case match and, when a case is set,
        // their active sub-requests are equal. Inactive nested objects left over from reuse are
        // ignored.
        if (this._bitField0 != other._bitField0) return false;
        if (this._reqCase != other._reqCase) return false;
        if (_reqCase == _NOP_REQ_FIELD_NUMBER
                && !this.nopReq.equals(other.nopReq)) {

                return false;
            }
        if (_reqCase == _PUT_REQ_FIELD_NUMBER
                && !this.putReq.equals(other.putReq)) {

                return false;
            }
        if (_reqCase == _PUT_IF_ABSENT_REQ_FIELD_NUMBER
                && !this.putIfAbsentReq.equals(other.putIfAbsentReq)) {

                return false;
            }
        if (_reqCase == _DEL_REQ_FIELD_NUMBER
                && !this.delReq.equals(other.delReq)) {

                return false;
            }
        if (_reqCase == _INCR_REQ_FIELD_NUMBER
                && !this.incrReq.equals(other.incrReq)) {

                return false;
            }

        return true;
    }
    
    @Override
    public int hashCode() {
        int _h = 0;
        // Uses the same inputs as equals (bit field, case and active sub-request) combined with
        // multiplier 31, so equal Commands hash alike.
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _reqCase;
        if (_reqCase == _NOP_REQ_FIELD_NUMBER) {
            _h = 31 * _h + nopReq.hashCode();
        }
        if (_reqCase == _PUT_REQ_FIELD_NUMBER) {
            _h = 31 * _h + putReq.hashCode();
        }
        if (_reqCase == _PUT_IF_ABSENT_REQ_FIELD_NUMBER) {
            _h = 31 * _h + putIfAbsentReq.hashCode();
        }
        if (_reqCase == _DEL_REQ_FIELD_NUMBER) {
            _h = 31 * _h + delReq.hashCode();
        }
        if (_reqCase == _INCR_REQ_FIELD_NUMBER) {
            _h = 31 * _h + incrReq.hashCode();
        }

        return _h;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        // The wrapped buffer starts with its writer index at the array's end, so resetting it to 0
        // makes writeTo fill the exactly sized array from the first byte.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    @Override
    public void parseFrom(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        // Treats every readable byte of the array as this one message.
        parseFrom(buf, buf.readableBytes());
    }
}
