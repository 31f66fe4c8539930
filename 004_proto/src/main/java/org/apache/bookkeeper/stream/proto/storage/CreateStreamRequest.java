/*
 * Represents a request carrying a namespace name, a stream name and an optional
 * StreamConfiguration, encoded as protobuf wire format or JSON over Netty ByteBufs. Parsing is
 * lazy for the two strings: parseFrom only records each string's offset and length in the source
 * buffer and keeps that buffer, and the getters decode on first access, so the buffer must stay
 * unchanged until materialize or clear runs. Setters set the offset to -1 and store the String.
 * Every mutation resets the size cache that getSerializedSize fills and writeTo relies on.
 * Presence of the nested configuration is tracked by a bit in _bitField0 rather than by null.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.bookkeeper.stream.proto.StreamConfiguration;

public final class CreateStreamRequest
  implements LightProtoCodec.LightProtoMessage {
  // string ns_name = 1;
  private String nsName;
  /**
   * Offset of the raw UTF-8 bytes in _parsedBuffer, or -1 when the value lives in nsName or is
   * unset.
   */
  private int _nsNameBufferIdx = -1;
  /**
   * UTF-8 byte length of the value; -1 means unset, and 0 (an empty string) is written like unset
   * because nothing is emitted for it.
   */
  private int _nsNameBufferLen = -1;

  private static final int _NS_NAME_FIELD_NUMBER = 1;
  /**
   * Wire tag (field 1 << 3) | 2 for the length-delimited wire type: 1*8 + 2 = 10.
   */
  private static final int _NS_NAME_TAG = 10;
  private static final int _NS_NAME_TAG_SIZE =
    LightProtoCodec.computeVarIntSize(_NS_NAME_TAG);

  /**
   * Returns "" when unset; otherwise decodes from the parsed buffer once and caches the String, so
   * _parsedBuffer must still hold the original bytes.
   */
  public String getNsName(){
    if (_nsNameBufferLen < 0) { return ""; }
    if (nsName == null) {
      nsName = LightProtoCodec.readString(_parsedBuffer, _nsNameBufferIdx, _nsNameBufferLen);
    }
    return nsName;
  }

  public CreateStreamRequest setNsName(final String value){
    this.nsName = value;
    this._nsNameBufferIdx = -1;
    // The byte length is computed at set time so getSerializedSize and writeTo need not re-encode
    // the string.
    this._nsNameBufferLen = LightProtoCodec.computeStringUTF8Size(value);
    this._cachedSize = -1;
    return this;
  }

  public CreateStreamRequest clearNsName(){
    nsName = null;
    this._nsNameBufferIdx = -1;
    this._nsNameBufferLen = -1;
    _cachedSize = -1;
    return this;
  }

  // string name = 2;
  private String name;
  private int _nameBufferIdx = -1;
  private int _nameBufferLen = -1;

  private static final int _NAME_FIELD_NUMBER = 2;
  /**
   * (2 << 3) | 2 = 18, length-delimited.
   */
  private static final int _NAME_TAG = 18;
  private static final int _NAME_TAG_SIZE =
    LightProtoCodec.computeVarIntSize(_NAME_TAG);

  public String getName(){
    if (_nameBufferLen < 0) { return ""; }
    if (name == null) {
      name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
    }
    return name;
  }

  public CreateStreamRequest setName(final String value){
    this.name = value;
    this._nameBufferIdx = -1;
    this._nameBufferLen = LightProtoCodec.computeStringUTF8Size(value);
    this._cachedSize = -1;
    return this;
  }

  public CreateStreamRequest clearName(){
    name = null;
    this._nameBufferIdx = -1;
    this._nameBufferLen = -1;
    _cachedSize = -1;
    return this;
  }

  // StreamConfiguration stream_conf = 3;
  private StreamConfiguration streamConf;

  private static final int _STREAM_CONF_FIELD_NUMBER = 3;
  /**
   * (3 << 3) | 2 = 26, length-delimited.
   */
  private static final int _STREAM_CONF_TAG = 26;
  private static final int _STREAM_CONF_TAG_SIZE =
    LightProtoCodec.computeVarIntSize(_STREAM_CONF_TAG);

  public boolean hasStreamConf(){
    return (_bitField0 & _STREAM_CONF_MASK) != 0;
  }

  /**
   * Creates an empty instance on demand but does not set the presence bit, so edits made only
   * through this getter are not serialized.
   */
  public StreamConfiguration getStreamConf(){
    if (streamConf == null) {
      streamConf = new StreamConfiguration();
    }
    return streamConf;
  }

  /**
   * Marks the configuration present and returns the instance for the caller to fill in; an
   * existing instance is reused, not replaced.
   */
  public StreamConfiguration setStreamConf(){
    if (streamConf == null) {
      streamConf = new StreamConfiguration();
    }
    this._bitField0 |= _STREAM_CONF_MASK;
    this._cachedSize = -1;
    return streamConf;
  }

  public CreateStreamRequest clearStreamConf(){
    // The instance is cleared and kept for reuse instead of being dropped.
    if (hasStreamConf()) {
      streamConf.clear();
    }
    this._bitField0 &= ~_STREAM_CONF_MASK;
    _cachedSize = -1;
    return this;
  }

  /**
   * Bit 2 of _bitField0; equals and hashCode use the whole bit field, so presence alone can make
   * two messages differ.
   */
  private static final int _STREAM_CONF_MASK = 0x4;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  private int _bitField0;
  /**
   * -1 means stale; every setter and clear resets it.
   */
  private int _cachedSize;
  /**
   * Source buffer of the last parseFrom; lazily read strings point into it.
   */
  private ByteBuf _parsedBuffer;

  @Override
  public int writeTo(final ByteBuf _b) {
    final int _writeIdx = _b.writerIndex();
    // The size is computed first so the buffer is grown once and the final writer index can be set
    // exactly.
    final int _serializedSize = getSerializedSize();
    _b.ensureWritable(_serializedSize);
    final Object _base;
    final long _baseOffset;
    long _addr;
    // Writes go through absolute addresses: the native address for direct buffers, or the backing
    // array plus the array base offset for heap buffers.
    if (_b.hasMemoryAddress()) {
      _base = null;
      _baseOffset = _b.memoryAddress();
    } else {
      _base = _b.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
    }
    _addr = _baseOffset + _writeIdx;
    // 1: nsName
    if (_nsNameBufferLen > 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _NS_NAME_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _nsNameBufferLen);
      // -1 means the value is a Java String to encode; otherwise the raw bytes are copied straight
      // from the parsed buffer without decoding.
      if (_nsNameBufferIdx == -1){
        final long _r = LightProtoCodec.writeRawString(_base, _addr, nsName, _nsNameBufferLen);
        // A negative result means the fast writer did not encode; the writer index is synced to
        // the current address so the ByteBuf-based writer continues at the same spot, then the
        // address is re-derived.
        if (_r >= 0) { _addr = _r; } else {
          // no fast utf8 writer, slow path
          _b.writerIndex((int) (_addr - _baseOffset));
          LightProtoCodec.writeString(_b, nsName, _nsNameBufferLen);
          _addr = _baseOffset + _b.writerIndex();
        }
      } else {
        _b.writerIndex((int) (_addr - _baseOffset));
        _parsedBuffer.getBytes(_nsNameBufferIdx, _b, _nsNameBufferLen);
        _addr = _baseOffset + _b.writerIndex();
      }
    }
    // 2: name
    if (_nameBufferLen > 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _NAME_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _nameBufferLen);
      if (_nameBufferIdx == -1){
        final long _r = LightProtoCodec.writeRawString(_base, _addr, name, _nameBufferLen);
        if (_r >= 0) { _addr = _r; } else {
          // no fast utf8 writer, slow path
          _b.writerIndex((int) (_addr - _baseOffset));
          LightProtoCodec.writeString(_b, name, _nameBufferLen);
          _addr = _baseOffset + _b.writerIndex();
        }
      } else {
        _b.writerIndex((int) (_addr - _baseOffset));
        _parsedBuffer.getBytes(_nameBufferIdx, _b, _nameBufferLen);
        _addr = _baseOffset + _b.writerIndex();
      }
    }
    // 3: stream_conf
    if (hasStreamConf()) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _STREAM_CONF_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, streamConf.getSerializedSize());
      // The nested message writes through the ByteBuf API, so the writer index is synced before
      // and the address re-read after.
      _b.writerIndex((int) (_addr - _baseOffset));
      streamConf.writeTo(_b);
      _addr = _baseOffset + _b.writerIndex();
    }
    // The final index comes from the precomputed size rather than from _addr.
    _b.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    // Example: nsName "ns" and name "s1" each cost 1 tag byte, 1 length byte and 2 data bytes,
    // giving 8 in all.
    if (_cachedSize > -1) { return _cachedSize; }
    int _size = 0;
    // 1: nsName
    if (_nsNameBufferLen > 0) {
      _size += _NS_NAME_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(_nsNameBufferLen);
      _size += _nsNameBufferLen;
    }
    // 2: name
    if (_nameBufferLen > 0) {
      _size += _NAME_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(_nameBufferLen);
      _size += _nameBufferLen;
    }
    // 3: stream_conf
    if (hasStreamConf()) {
      _size += LightProtoCodec.computeVarIntSize(_STREAM_CONF_TAG);
      int MsgsizestreamConf = streamConf.getSerializedSize();
      _size += LightProtoCodec.computeVarIntSize(MsgsizestreamConf) + MsgsizestreamConf;
    }
    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(final ByteBuf _b) {
    final int _wIdx = _b.writerIndex();
    _b.writeByte('{');
    // Tracks whether a comma is needed; only fields that binary encoding would emit appear.
    boolean _first = true;
    if (_nsNameBufferLen > 0) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "nsName");
      LightProtoCodec.writeJsonString(_b, getNsName());
    }
    if (_nameBufferLen > 0) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "name");
      LightProtoCodec.writeJsonString(_b, getName());
    }
    if (hasStreamConf()) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "streamConf");
      streamConf.writeJsonTo(_b);
    }
    _b.writeByte('}');
    return _b.writerIndex() - _wIdx;
  }

  public String toJson() {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(final ByteBuf _buffer, int _size) {
    // Clearing first drops the old buffer and fields so values from a previous message do not
    // carry over.
    clear();
    // _size bounds this message inside a possibly larger buffer, which is how a nested message
    // parses its slice of the parent's buffer.
    final int _endIdx = _buffer.readerIndex() + _size;
    int _tag;
    while (_buffer.readerIndex() < _endIdx) {
      _tag = LightProtoCodec.readVarInt(_buffer);
      switch(_tag) {
        case _NS_NAME_TAG: {
          // 1: nsName : string
          this._nsNameBufferLen = LightProtoCodec.readVarInt(_buffer);
          this._nsNameBufferIdx = _buffer.readerIndex();
          _buffer.skipBytes(_nsNameBufferLen);
          break;
        }
        case _NAME_TAG: {
          // 2: name : string
          this._nameBufferLen = LightProtoCodec.readVarInt(_buffer);
          this._nameBufferIdx = _buffer.readerIndex();
          _buffer.skipBytes(_nameBufferLen);
          break;
        }
        case _STREAM_CONF_TAG: {
          // 3: stream_conf : message
          _bitField0 |= _STREAM_CONF_MASK;
          int streamConfSize = LightProtoCodec.readVarInt(_buffer);
          // The nested message parses exactly streamConfSize bytes from the same buffer, advancing
          // its reader index.
          setStreamConf().parseFrom(_buffer, streamConfSize);
          break;
        }
        default: {
          // Tags this class does not know are skipped rather than rejected.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
        }
      }
    }
    // Stored after the loop because clear at the start set it to null.
    _parsedBuffer = _buffer;
  }

  public CreateStreamRequest clear() {
    this.nsName = null;
    _nsNameBufferIdx = -1;
    _nsNameBufferLen = -1;
    this.name = null;
    _nameBufferIdx = -1;
    _nameBufferLen = -1;
    if (hasStreamConf()) {
      streamConf.clear();
    }
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  public CreateStreamRequest copyFrom(CreateStreamRequest _other) {
    _cachedSize = -1;
    // Reads through the getters, so the other message's lazy strings are decoded and stored as
    // Strings and this message never points into the other's buffer.
    setNsName(_other.getNsName());
    setName(_other.getName());
    // An absent configuration in _other leaves this message's own configuration as it was.
    if (_other.hasStreamConf()) {
      setStreamConf().copyFrom(_other.streamConf);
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
    // An empty object {} leaves every field unset.
    if (_r.tryConsume((byte) '}')) {
      return;
    }
    do {
      String _fieldName = _r.readString();
      _r.expect((byte) ':');
      switch (_fieldName) {
        case "nsName": {
          // 1 : nsName
          this.setNsName(_r.readString());
          break;
        }
        case "name": {
          // 2 : name
          this.setName(_r.readString());
          break;
        }
        case "streamConf": {
          // 3 : stream_conf
          this.setStreamConf().parseFromJson(_r.buf());
          break;
        }
        default: {
          // The value of an unrecognized key is skipped.
          _r.skipValue();
        }
      }
    } while (_r.tryConsume((byte) ','));
    _r.expect((byte) '}');
  }

  @Override
  public void materialize() {
    // Decodes each string still backed by the parsed buffer and drops the buffer, after which the
    // message no longer depends on it.
    if (_nsNameBufferIdx >= 0) {
      nsName = LightProtoCodec.readString(_parsedBuffer, _nsNameBufferIdx, _nsNameBufferLen);
      _nsNameBufferIdx = -1;
    }
    if (_nameBufferIdx >= 0) {
      name = LightProtoCodec.readString(_parsedBuffer, _nameBufferIdx, _nameBufferLen);
      _nameBufferIdx = -1;
    }
    if (hasStreamConf()) {
      streamConf.materialize();
    }
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object _o) {
    if (this == _o) return true;
    if (!(_o instanceof CreateStreamRequest)) return false;
    CreateStreamRequest _other = (CreateStreamRequest) _o;
    // Comparing the bit field first makes a present-but-empty configuration differ from an absent
    // one.
    if (_bitField0 != _other._bitField0) {
      return false;
    }
    // The getters return "" for unset, so unset and an explicit empty string compare equal.
    if (!Objects.equals(getNsName(), _other.getNsName())) return false;
    if (!Objects.equals(getName(), _other.getName())) return false;
    if (hasStreamConf() && !streamConf.equals(_other.streamConf)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _h = 0;
    _h = 31 * _h + _bitField0;
    _h = 31 * _h + Objects.hashCode(getNsName());
    _h = 31 * _h + Objects.hashCode(getName());
    if (hasStreamConf()) {
      _h = 31 * _h + streamConf.hashCode();
    }
    return _h;
  }

  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    // A wrapped array starts with its writer index at the end, so it is reset to 0 before writing.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(final byte[] bytes) {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    // The whole readable range is parsed, and the array stays referenced for the lazy strings.
    parseFrom(buf, buf.readableBytes());
  }

}
