/*
 * Represents a response carrying a StatusCode and an optional StreamProperties, encoded as
 * protobuf wire format or JSON over Netty ByteBufs. The code is an enum held directly and written
 * only when its numeric value is non-zero, the protobuf default; presence of the nested properties
 * is tracked by a bit in _bitField0. getSerializedSize caches its result, every setter and clear
 * invalidate it, and writeTo computes the size first to grow the buffer once and set the writer
 * index exactly.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.apache.bookkeeper.stream.proto.StreamProperties;

public final class CreateStreamResponse
  implements LightProtoCodec.LightProtoMessage {
  // StatusCode code = 1;
  private StatusCode code = StatusCode.valueOf(0);

  private static final int _CODE_FIELD_NUMBER = 1;
  /**
   * Wire tag (1 << 3) | 0 for a varint: 8.
   */
  private static final int _CODE_TAG = 8;
  private static final int _CODE_TAG_SIZE =
    LightProtoCodec.computeVarIntSize(_CODE_TAG);

  public StatusCode getCode(){
    return code;
  }

  public CreateStreamResponse setCode(final StatusCode value){
    this.code = value;
    this._cachedSize = -1;
    return this;
  }

  public CreateStreamResponse clearCode(){
    code = StatusCode.valueOf(0);
    _cachedSize = -1;
    return this;
  }

  // StreamProperties stream_props = 2;
  private StreamProperties streamProps;

  private static final int _STREAM_PROPS_FIELD_NUMBER = 2;
  /**
   * (2 << 3) | 2 = 18, length-delimited.
   */
  private static final int _STREAM_PROPS_TAG = 18;
  private static final int _STREAM_PROPS_TAG_SIZE =
    LightProtoCodec.computeVarIntSize(_STREAM_PROPS_TAG);

  public boolean hasStreamProps(){
    return (_bitField0 & _STREAM_PROPS_MASK) != 0;
  }

  /**
   * Creates an instance on demand without setting the presence bit, so edits made only through it
   * are not serialized.
   */
  public StreamProperties getStreamProps(){
    if (streamProps == null) {
      streamProps = new StreamProperties();
    }
    return streamProps;
  }

  /**
   * Sets the presence bit and returns the reused or new instance to fill in.
   */
  public StreamProperties setStreamProps(){
    if (streamProps == null) {
      streamProps = new StreamProperties();
    }
    this._bitField0 |= _STREAM_PROPS_MASK;
    this._cachedSize = -1;
    return streamProps;
  }

  public CreateStreamResponse clearStreamProps(){
    if (hasStreamProps()) {
      streamProps.clear();
    }
    this._bitField0 &= ~_STREAM_PROPS_MASK;
    _cachedSize = -1;
    return this;
  }

  /**
   * Bit 1 of _bitField0.
   */
  private static final int _STREAM_PROPS_MASK = 0x2;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  private int _bitField0;
  private int _cachedSize;
  /**
   * Set by parseFrom and dropped by materialize and clear; no field of this class reads from it.
   */
  private ByteBuf _parsedBuffer;

  @Override
  public int writeTo(final ByteBuf _b) {
    final int _writeIdx = _b.writerIndex();
    final int _serializedSize = getSerializedSize();
    _b.ensureWritable(_serializedSize);
    final Object _base;
    final long _baseOffset;
    long _addr;
    if (_b.hasMemoryAddress()) {
      _base = null;
      _baseOffset = _b.memoryAddress();
    } else {
      _base = _b.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
    }
    _addr = _baseOffset + _writeIdx;
    // 1: code
    if (code.getValue() != 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _CODE_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, code.getValue());
    }
    // 2: stream_props
    if (hasStreamProps()) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_PROPS_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, streamProps.getSerializedSize());
      // The writer index is synced for the ByteBuf-based nested write, and the address is re-read
      // after it.
      _b.writerIndex((int) (_addr - _baseOffset));
      streamProps.writeTo(_b);
      _addr = _baseOffset + _b.writerIndex();
    }
    _b.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    // Example: a non-zero code under 128 and no properties gives 1 + 1 = 2 bytes; properties of 10
    // bytes add 1 + 1 + 10 more.
    if (_cachedSize > -1) { return _cachedSize; }
    int _size = 0;
    // 1: code
    if (code.getValue() != 0) {
      _size += _CODE_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(code.getValue());
    }
    // 2: stream_props
    if (hasStreamProps()) {
      _size += LightProtoCodec.computeVarIntSize(_STREAM_PROPS_TAG);
      int MsgsizestreamProps = streamProps.getSerializedSize();
      _size += LightProtoCodec.computeVarIntSize(MsgsizestreamProps) + MsgsizestreamProps;
    }
    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(final ByteBuf _b) {
    final int _wIdx = _b.writerIndex();
    _b.writeByte('{');
    boolean _first = true;
    if (code.getValue() != 0) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "code");
      // The enum is written by name as a quoted JSON string, not by its number.
      _b.writeByte('"');
      LightProtoCodec.writeJsonAscii(_b, code.name());
      _b.writeByte('"');
    }
    if (hasStreamProps()) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "streamProps");
      streamProps.writeJsonTo(_b);
    }
    _b.writeByte('}');
    return _b.writerIndex() - _wIdx;
  }

  public String toJson() {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(final ByteBuf _buffer, int _size) {
    // Clearing resets code to the default so a field absent from the input does not keep an older
    // value.
    clear();
    final int _endIdx = _buffer.readerIndex() + _size;
    int _tag;
    while (_buffer.readerIndex() < _endIdx) {
      _tag = LightProtoCodec.readVarInt(_buffer);
      switch(_tag) {
        case _CODE_TAG: {
          // 1: code : enum
          final StatusCode _code = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
          // A number with no matching constant leaves the default in place instead of failing.
          if (_code != null) {
            code = _code;
          }
          break;
        }
        case _STREAM_PROPS_TAG: {
          // 2: stream_props : message
          _bitField0 |= _STREAM_PROPS_MASK;
          int streamPropsSize = LightProtoCodec.readVarInt(_buffer);
          // The nested message parses exactly streamPropsSize bytes from the same buffer.
          setStreamProps().parseFrom(_buffer, streamPropsSize);
          break;
        }
        default: {
          // Unknown tags are skipped rather than rejected.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
        }
      }
    }
    _parsedBuffer = _buffer;
  }

  public CreateStreamResponse clear() {
    this.code = StatusCode.valueOf(0);
    // The nested instance is cleared and kept for reuse.
    if (hasStreamProps()) {
      streamProps.clear();
    }
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  public CreateStreamResponse copyFrom(CreateStreamResponse _other) {
    _cachedSize = -1;
    setCode(_other.code);
    // An absent source leaves this message's properties unchanged.
    if (_other.hasStreamProps()) {
      setStreamProps().copyFrom(_other.streamProps);
    }
    return this;
  }

  @Override
  public void parseFromJson(final byte[] bytes) {
    parseFromJson(Unpooled.wrappedBuffer(bytes));
  }

  @Override
  public void parseFromJson(final ByteBuf _b) {
    clear();
    _parseJsonObject(new LightProtoCodec.JsonReader(_b));
  }

  public void parseFromJson(final String _json){
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  void _parseJsonObject(final LightProtoCodec.JsonReader _r) {
    _r.expect((byte) '{');
    if (_r.tryConsume((byte) '}')) {
      return;
    }
    do {
      String _fieldName = _r.readString();
      _r.expect((byte) ':');
      switch (_fieldName) {
        case "code": {
          // 1 : code
          final StatusCode _v = LightProtoCodec.enumValueOf(StatusCode.class, _r.readString());
          // An unknown name is ignored and the current code kept.
          if (_v != null) {
            this.setCode(_v);
          }
          break;
        }
        case "streamProps": {
          // 2 : stream_props
          this.setStreamProps().parseFromJson(_r.buf());
          break;
        }
        default: {
          _r.skipValue();
        }
      }
    } while (_r.tryConsume((byte) ','));
    _r.expect((byte) '}');
  }

  @Override
  public void materialize() {
    // This class holds no buffer-backed strings, so only the nested properties are materialized.
    if (hasStreamProps()) {
      streamProps.materialize();
    }
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object _o) {
    if (this == _o) return true;
    if (!(_o instanceof CreateStreamResponse)) return false;
    CreateStreamResponse _other = (CreateStreamResponse) _o;
    if (_bitField0 != _other._bitField0) {
      return false;
    }
    // Enum constants are singletons, so an identity comparison is enough.
    if (code != _other.code) return false;
    if (hasStreamProps() && !streamProps.equals(_other.streamProps)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _h = 0;
    _h = 31 * _h + _bitField0;
    // Hashes the numeric value, consistent with equals on the constant.
    _h = 31 * _h + code.getValue();
    if (hasStreamProps()) {
      _h = 31 * _h + streamProps.hashCode();
    }
    return _h;
  }

  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    // The writer index is reset to 0 because a wrapped array starts full.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(final byte[] bytes) {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    // Parses every readable byte of the array.
    parseFrom(buf, buf.readableBytes());
  }

}
