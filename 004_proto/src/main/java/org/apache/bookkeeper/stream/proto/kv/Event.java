/*
 * Holds one key-value change event: a type (PUT or DELETE) and two optional nested KeyValue
 * messages, kv and prevKv. Instances are encoded as protobuf wire format into Netty ByteBufs, and
 * can also be written and read as JSON. Whether kv and prevKv are present is tracked by bits in
 * _bitField0, separately from the nested objects themselves. The nested objects are kept and
 * reused across clear and parse calls rather than reallocated. Every setter resets _cachedSize,
 * and writeTo relies on getSerializedSize to size the buffer and to place the final writer index.
 */
package org.apache.bookkeeper.stream.proto.kv;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

//
// Protobuf type org.apache.bookkeeper.stream.proto.kv.Event
//
public final class Event
  implements LightProtoCodec.LightProtoMessage
{
  //
  // Protobuf enum org.apache.bookkeeper.stream.proto.kv.Event.EventType
  //
  public enum EventType {
    /**
     * PUT has value 0, the default, so writeTo and writeJsonTo emit no type field at all for a PUT
     * event.
     */
    PUT(0),
    DELETE(1),
    ;


    private final int value;

    /**
     * <code>PUT = 0;</code>
     */
    public static final int PUT_VALUE = 0x00000000;

    /**
     * <code>DELETE = 1;</code>
     */
    public static final int DELETE_VALUE = 0x00000001;


    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for numbers with no constant; parseFrom relies on this to ignore unknown wire
     * values.
     */
    public static EventType valueOf(int number) {
        switch (number) {
        case 0:
            return PUT;
        case 1:
            return DELETE;
        default:
            return null;
        }
    }
  }

  /**
   * Starts as PUT, the zero value, and clear and clearType restore it.
   */
  private EventType type = EventType.valueOf(0) ;
  private static final int _TYPE_FIELD_NUMBER = 1;
  /**
   * Tag 8 is field 1 shifted left by three with wire type 0 (varint).
   */
  private static final int _TYPE_TAG = 8;
  private static final int _TYPE_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TYPE_TAG);

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.Event.EventType type = 1;</code>
   * @return the event type
   */
  public EventType getType() {
    return type;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.Event.EventType type = 1;</code>
   * @return this
   */
  public Event setType(EventType type) {
    this.type = type;
    _cachedSize = -1;
    return this;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.Event.EventType type = 1;</code>
   * @return this
   */
  public Event clearType() {
    type = EventType.valueOf(0);
    _cachedSize = -1;
    return this;
  }

  private KeyValue kv;
  private static final int _KV_FIELD_NUMBER = 2;
  /**
   * Tag 18 is field 2 shifted left by three with wire type 2 (length-delimited).
   */
  private static final int _KV_TAG = 18;
  private static final int _KV_TAG_SIZE = LightProtoCodec.computeVarIntSize(_KV_TAG);
  /**
   * Bit value 2 in _bitField0 marks kv as present; prevKv uses 4.
   */
  private static final int _KV_MASK = 2;

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue kv = 2;</code>
   *
   * @return whether the kv field is set
   */
  public boolean hasKv() {
    return (_bitField0 & _KV_MASK) != 0;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue kv = 2;</code>
   * @return the kv message
   */
  public KeyValue getKv() {
    // Lazily creates an empty KeyValue but does not set the presence bit, so reading kv alone does
    // not make it serialize.
    if (kv == null) {
      kv = new KeyValue();
    }

    return kv;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue kv = 2;</code>
   * @return the kv message, marked as set
   */
  public KeyValue setKv() {
    // Returns the nested message for in-place filling and marks it present, reusing any existing
    // instance.
    if (kv == null) {
      kv = new KeyValue();
    }

    _bitField0 |= _KV_MASK;
    _cachedSize = -1;
    return kv;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue kv = 2;</code>
   * @return this
   */
  public Event clearKv() {
    // The nested object is emptied but kept, so a later setKv reuses it.
    if (hasKv()) {
      kv.clear();
    }
    _bitField0 &= ~_KV_MASK;
    _cachedSize = -1;
    return this;
  }

  private KeyValue prevKv;
  private static final int _PREV_KV_FIELD_NUMBER = 3;
  /**
   * Tag 26 is field 3 shifted left by three with wire type 2.
   */
  private static final int _PREV_KV_TAG = 26;
  private static final int _PREV_KV_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PREV_KV_TAG);
  private static final int _PREV_KV_MASK = 4;

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue prev_kv = 3;</code>
   *
   * @return whether the prevKv field is set
   */
  public boolean hasPrevKv() {
    return (_bitField0 & _PREV_KV_MASK) != 0;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue prev_kv = 3;</code>
   * @return the prevKv message
   */
  public KeyValue getPrevKv() {
    if (prevKv == null) {
      prevKv = new KeyValue();
    }

    return prevKv;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue prev_kv = 3;</code>
   * @return the prevKv message, marked as set
   */
  public KeyValue setPrevKv() {
    if (prevKv == null) {
      prevKv = new KeyValue();
    }

    _bitField0 |= _PREV_KV_MASK;
    _cachedSize = -1;
    return prevKv;
  }

  /**
   * <code>.org.apache.bookkeeper.stream.proto.kv.KeyValue prev_kv = 3;</code>
   * @return this
   */
  public Event clearPrevKv() {
    if (hasPrevKv()) {
      prevKv.clear();
    }
    _bitField0 &= ~_PREV_KV_MASK;
    _cachedSize = -1;
    return this;
  }

  private int _bitField0;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;

  private int _cachedSize;
  private ByteBuf _parsedBuffer;

  public Event() {
  }

  @Override
  public int writeTo(ByteBuf _buf) {
    final int _writeIdx = _buf.writerIndex();
    final int _serializedSize = getSerializedSize();
    _buf.ensureWritable(_serializedSize);

    final Object _base;
    long _baseOffset;

    // A direct buffer gives an absolute address with a null base; a heap buffer uses its array as
    // base, with the array offset added.
    if (_buf.hasMemoryAddress()) {
      _base = null;
      _baseOffset = _buf.memoryAddress();
    } else {
      _base = _buf.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _buf.arrayOffset();
    }

    long _addr = _baseOffset + _writeIdx;

    // type
    if (type.getValue() != 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _TYPE_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, type.getValue());
    }

    // kv
    if (hasKv()) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _KV_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, kv.getSerializedSize());
      // The writer index must be synced before delegating, because kv.writeTo starts at the
      // buffer's writer index; the raw address is then re-derived from where it stopped.
      _buf.writerIndex((int)(_addr - _baseOffset));
      kv.writeTo(_buf);
      _addr = _baseOffset + _buf.writerIndex();
    }

    // prev_kv
    if (hasPrevKv()) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _PREV_KV_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, prevKv.getSerializedSize());
      _buf.writerIndex((int)(_addr - _baseOffset));
      prevKv.writeTo(_buf);
      _addr = _baseOffset + _buf.writerIndex();
    }

    // The final index comes from the precomputed size, not from _addr.
    _buf.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    if (_cachedSize > -1) {
      return _cachedSize;
    }

    int _size = 0;

    // type
    if (type.getValue() != 0) {
      _size += _TYPE_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(type.getValue());
    }

    // kv
    if (hasKv()) {
      // Equal to _KV_TAG_SIZE; the length prefix varint is sized from the nested message's own
      // size.
      _size += LightProtoCodec.computeVarIntSize(_KV_TAG);
      int MsgsizeKv = kv.getSerializedSize();
      _size += LightProtoCodec.computeVarIntSize(MsgsizeKv)
            + MsgsizeKv;
    }

    // prev_kv
    if (hasPrevKv()) {
      _size += LightProtoCodec.computeVarIntSize(_PREV_KV_TAG);
      int MsgsizePrevKv = prevKv.getSerializedSize();
      _size += LightProtoCodec.computeVarIntSize(MsgsizePrevKv)
            + MsgsizePrevKv;
    }

    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf _buf) {
    final int _wIdx = _buf.writerIndex();
    _buf.writeByte('{');
    boolean _first = true;

    // type
    if (type.getValue() != 0) {
      if (!_first) {
        _buf.writeByte(',');
      }
      _first = false;

      LightProtoCodec.writeJsonFieldName(_buf, "type");
      _buf.writeByte('\"');
      LightProtoCodec.writeJsonAscii(_buf, type.name());
      _buf.writeByte('\"');
    }

    // kv
    if (hasKv()) {
      if (!_first) {
        _buf.writeByte(',');
      }
      _first = false;

      LightProtoCodec.writeJsonFieldName(_buf, "kv");
      kv.writeJsonTo(_buf);
    }

    // prev_kv
    if (hasPrevKv()) {
      if (!_first) {
        _buf.writeByte(',');
      }
      _first = false;

      LightProtoCodec.writeJsonFieldName(_buf, "prevKv");
      prevKv.writeJsonTo(_buf);
    }

    _buf.writeByte('}');
    return _buf.writerIndex() - _wIdx;
  }

  public String toJson() {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(ByteBuf _buffer, int _size) {
    clear();
    final int _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx) {
      int _tag = LightProtoCodec.readVarInt(_buffer);

      switch (_tag) {
        case _TYPE_TAG:
          // Parsing type
          final EventType _type = EventType.valueOf(LightProtoCodec.readVarInt(_buffer));
          // An unknown enum number leaves type at PUT, set by clear.
          if (_type != null) {
            this.type = _type;
          }
          continue;

        case _KV_TAG:
          // Parsing kv
          _bitField0 |= _KV_MASK;
          int kvSize = LightProtoCodec.readVarInt(_buffer);
          // The nested parse consumes exactly kvSize bytes from the shared buffer, advancing its
          // reader index past the nested message.
          setKv().parseFrom(_buffer, kvSize);
          continue;

        case _PREV_KV_TAG:
          // Parsing prev_kv
          _bitField0 |= _PREV_KV_MASK;
          int prevKvSize = LightProtoCodec.readVarInt(_buffer);
          setPrevKv().parseFrom(_buffer, prevKvSize);
          continue;

        default:
          // Unrecognised tags are skipped, so messages that carry extra fields still parse.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    _parsedBuffer = _buffer;
  }

  /**
   * Nested messages stay allocated; they are emptied only when marked present, and are then
   * unmarked by zeroing _bitField0.
   */
  public Event clear() {
    type = EventType.valueOf(0);
    if (hasKv()) {
      kv.clear();
    }
    if (hasPrevKv()) {
      prevKv.clear();
    }

    _parsedBuffer = null;
    _cachedSize = -1;

    _bitField0 = 0;
    return this;
  }

  /**
   * Does not clear this message first, so a kv or prevKv present here but absent in _other stays
   * as it is.
   */
  public Event copyFrom(Event _other) {
    _cachedSize = -1;
    setType(_other.type);
    if (_other.hasKv()) {
      setKv().copyFrom(_other.kv);
    }
    if (_other.hasPrevKv()) {
      setPrevKv().copyFrom(_other.prevKv);
    }
    return this;
  }

  @Override
  public void parseFromJson(byte[] bytes) {
    parseFromJson(Unpooled.wrappedBuffer(bytes));
  }

  @Override
  public void parseFromJson(ByteBuf _buf) {
    clear();
    _parseJsonObject(new LightProtoCodec.JsonReader(_buf));

  }

  public void parseFromJson(String _json) {
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Parses a JSON object field by field. Names match writeJsonTo ("prevKv" rather than the proto
   * name), unknown names have their values skipped, and an unknown type name is ignored.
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
        case "type":
          final EventType eventType =
              LightProtoCodec.enumValueOf(EventType.class, reader.readString());
          if (eventType != null) {
            setType(eventType);
          }
          break;

        case "kv":
          // The nested parser runs on the reader's underlying buffer, so the read position moves
          // past the nested object before the loop checks for a comma.
          setKv().parseFromJson(reader.buf());
          break;

        case "prevKv":
          setPrevKv().parseFromJson(reader.buf());
          break;
      
        default:
          reader.skipValue();
      }
    } while (reader.tryConsume((byte) ','));

    reader.expect((byte) '}');
  }

  @Override
  public void materialize() {
    // Ensure all nested messages are materialized and not backed anymore by the
    // read buffer, in order to release the direct memory as soon as possible

    // kv
    if (hasKv()) {
      kv.materialize();
    }

    // prev_kv
    if (hasPrevKv()) {
      prevKv.materialize();
    }

    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof Event)) {
      return false;
    }

    final Event _other = (Event) obj;

    // Presence bits are compared first, so the nested comparisons below run only when both sides
    // have the field.
    if (this._bitField0 != _other._bitField0) {
      return false;
    }

    // type
    if (this.type != _other.type) {
      return false;
    }

    // kv
    if (hasKv() && !kv.equals(_other.kv)) {
      return false;
    }

    // prev_kv
    if (hasPrevKv() && !prevKv.equals(_other.prevKv)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;

    // Presence bits, then the type value, then the nested hashes of present fields only; this
    // matches the fields that equals compares.
    hash = 31 * hash + _bitField0;

    // type
    hash = 31 * hash + type.getValue();

    // kv
    if (hasKv()) {
      hash = 31 * hash + kv.hashCode();
    }

    // prev_kv
    if (hasPrevKv()) {
      hash = 31 * hash + prevKv.hashCode();
    }

    return hash;
  }

  public byte[] toByteArray() {
    final byte[] bytes = new byte[getSerializedSize()];
    // The array has exactly the serialized size; the writer index is reset to 0 so writeTo fills
    // it from the start.
    final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes) {
    // The whole array is parsed as one message.
    final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    parseFrom(buf, buf.readableBytes());
  }
}
