/*
 * Holds a namespace's numeric id, its name and an optional nested StreamConfiguration, and
 * converts them to and from protobuf wire bytes and JSON through LightProtoCodec. Every mutator
 * resets _cachedSize to -1, so getSerializedSize recomputes the size that writeTo then reserves
 * and uses as the final writer index. Binary parsing does not decode the name: it records an
 * offset and length into the source buffer and decodes on the first getNamespaceName call. That
 * buffer must stay readable and unchanged until materialize or clear. The nested config's presence
 * is a bit in _bitField0, while the id and name are written only when they differ from zero or
 * empty.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Namespace properties.
 */
public final class NamespaceProperties
        implements LightProtoCodec.LightProtoMessage {

  private long namespaceId;
  private static final int _NAMESPACE_ID_FIELD_NUMBER = 1;
  /**
   * Protobuf tag for field 1 with varint wire type: (1 << 3) | 0 = 8, which fits in one byte.
   */
  private static final int _NAMESPACE_ID_TAG = 8;
  private static final int _NAMESPACE_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NAMESPACE_ID_TAG);

  public long getNamespaceId() {
    return namespaceId;
  }

  public NamespaceProperties setNamespaceId(long namespaceId) {
    this.namespaceId = namespaceId;
    this._cachedSize = -1;
    return this;
  }

  public NamespaceProperties clearNamespaceId() {
    this.namespaceId = 0L;
    this._cachedSize = -1;
    return this;
  }

  /**
   * Index -1 with a length of 0 or more means the name is held in namespaceName. An index of 0 or
   * more means it sits undecoded in _parsedBuffer. A length of -1 means no name is set.
   */
  private int _namespaceNameBufferIdx = -1;
  private int _namespaceNameBufferLen = -1;
  private String namespaceName;
  private static final int _NAMESPACE_NAME_FIELD_NUMBER = 2;
  /**
   * Field 2 with length-delimited wire type: (2 << 3) | 2 = 18.
   */
  private static final int _NAMESPACE_NAME_TAG = 18;
  private static final int _NAMESPACE_NAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NAMESPACE_NAME_TAG);

  public String getNamespaceName() {
    // An unset name reads as an empty string, not null.
    if (_namespaceNameBufferLen < 0) {
      return "";
    }
    if (namespaceName == null) {
      // Decoded once and cached. Later calls return the same String until a setter or clear resets
      // it.
      namespaceName = LightProtoCodec.readString(_parsedBuffer, _namespaceNameBufferIdx, _namespaceNameBufferLen);
    }
    return namespaceName;
  }

  public NamespaceProperties setNamespaceName(String namespaceName) {
    this.namespaceName = namespaceName;
    this._namespaceNameBufferIdx = -1;
    // The length is stored as the UTF-8 byte count, which is what the size calculation and the
    // length prefix use.
    this._namespaceNameBufferLen = LightProtoCodec.computeStringUTF8Size(namespaceName);
    this._cachedSize = -1;
    return this;
  }

  public NamespaceProperties clearNamespaceName() {
    namespaceName = null;
    _namespaceNameBufferIdx = -1;
    _namespaceNameBufferLen = -1;
    _cachedSize = -1;
    return this;
  }

  private StreamConfiguration defaultStreamConf;
  private static final int _DEFAULT_STREAM_CONF_FIELD_NUMBER = 3;
  /**
   * Field 3 with length-delimited wire type: (3 << 3) | 2 = 26.
   */
  private static final int _DEFAULT_STREAM_CONF_TAG = 26;
  private static final int _DEFAULT_STREAM_CONF_TAG_SIZE = LightProtoCodec.computeVarIntSize(_DEFAULT_STREAM_CONF_TAG);
  private static final int _DEFAULT_STREAM_CONF_MASK = 0x4;

  public boolean hasDefaultStreamConf() {
    return ((_bitField0 & _DEFAULT_STREAM_CONF_MASK) != 0);
  }

  /**
   * Creates the nested message on demand but does not set the presence bit. Edits made through
   * this getter alone are not serialized or compared.
   */
  public StreamConfiguration getDefaultStreamConf() {
    if (defaultStreamConf == null) {
      defaultStreamConf = new StreamConfiguration();
    }
    return defaultStreamConf;
  }

  /**
   * Marks the nested config present and returns it so the caller can fill it in place.
   */
  public StreamConfiguration setDefaultStreamConf() {
    if (defaultStreamConf == null) {
      defaultStreamConf = new StreamConfiguration();
    }
    _bitField0 |= _DEFAULT_STREAM_CONF_MASK;
    _cachedSize = -1;
    return defaultStreamConf;
  }

  public NamespaceProperties clearDefaultStreamConf() {
    if (hasDefaultStreamConf()) {
      // The nested object is cleared and kept for reuse rather than dropped.
      defaultStreamConf.clear();
    }
    _bitField0 &= ~_DEFAULT_STREAM_CONF_MASK;
    _cachedSize = -1;
    return this;
  }

  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  private int _bitField0;
  private int _cachedSize;
  private ByteBuf _parsedBuffer;

  @Override
  public int writeTo(ByteBuf buf) {
    final int _writeIdx = buf.writerIndex();
    // The size is computed and the capacity ensured before the memory address or array is read,
    // because ensureWritable may reallocate the buffer.
    final int _serializedSize = getSerializedSize();
    buf.ensureWritable(_serializedSize);
    long _addr;
    long _baseOffset;
    Object _base;
    // Direct buffers are written through their raw address with a null base. Heap buffers use the
    // backing array plus the array's base offset.
    if (buf.hasMemoryAddress()) {
      _base = null;
      _baseOffset = buf.memoryAddress();
    } else {
      _base = buf.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
    }
    _addr = _baseOffset + _writeIdx;


    // 1: namespaceId
    if (namespaceId != 0L) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NAMESPACE_ID_TAG);
      _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, namespaceId);
    }

    // 2: namespaceName
    if (_namespaceNameBufferLen > 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NAMESPACE_NAME_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _namespaceNameBufferLen);
      if (_namespaceNameBufferIdx == -1) {
        // A negative result means the raw write was not done. The code then falls back to the
        // ByteBuf string writer at the current position.
        long _r = LightProtoCodec.writeRawString(_base, _addr, namespaceName, _namespaceNameBufferLen);
        if (_r >= 0) {
          _addr = _r;
        } else {
          // The writer index is synced from _addr before any ByteBuf API call, and _addr is
          // recomputed afterwards so raw writes continue at the right place.
          buf.writerIndex((int)(_addr - _baseOffset));
          LightProtoCodec.writeString(buf, namespaceName, _namespaceNameBufferLen);
          _addr = _baseOffset + buf.writerIndex();
        }
      } else {
        buf.writerIndex((int)(_addr - _baseOffset));
        // A name still held in the parsed buffer is copied as raw bytes without being decoded.
        _parsedBuffer.getBytes(_namespaceNameBufferIdx, buf, _namespaceNameBufferLen);
        _addr = _baseOffset + buf.writerIndex();
      }
    }

    // 3: defaultStreamConf
    if (hasDefaultStreamConf()) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _DEFAULT_STREAM_CONF_TAG);
      // The length prefix uses the nested message's own size, which is cached by the call made
      // during getSerializedSize.
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, defaultStreamConf.getSerializedSize());
      buf.writerIndex((int)(_addr - _baseOffset));
      defaultStreamConf.writeTo(buf);
      _addr = _baseOffset + buf.writerIndex();
    }

    // The final writer index comes from the precomputed size, not from _addr.
    buf.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    if (_cachedSize > -1) {
      return _cachedSize;
    }

    // For id 5 and name "ab": 1 tag byte + 1 varint byte + 1 tag byte + 1 length byte + 2 bytes =
    // 6.
    int _size = 0;

    // 1: namespaceId
    if (namespaceId != 0L) {
      _size += _NAMESPACE_ID_TAG_SIZE;
      _size += LightProtoCodec.computeVarInt64Size(namespaceId);
    }
    // 2: namespaceName
    if (_namespaceNameBufferLen > 0) {
      _size += _NAMESPACE_NAME_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(_namespaceNameBufferLen);
      _size += _namespaceNameBufferLen;
    }
    // 3: defaultStreamConf
    if (hasDefaultStreamConf()) {
      _size += LightProtoCodec.computeVarIntSize(_DEFAULT_STREAM_CONF_TAG);
      final int defaultStreamConfSize = defaultStreamConf.getSerializedSize();
      _size += LightProtoCodec.computeVarIntSize(defaultStreamConfSize) + defaultStreamConfSize;
    }

    this._cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf buf) {
    final int _wIdx = buf.writerIndex();

    buf.writeByte('{');
    boolean _first = true;
    // 1: namespaceId
    if (namespaceId != 0L) {
      if (!_first) { buf.writeByte(','); }
      _first = false;
      LightProtoCodec.writeJsonFieldName(buf, "namespaceId");
      buf.writeByte('"');
      // The 64-bit id is emitted as a quoted JSON string.
      LightProtoCodec.writeJsonAscii(buf, Long.toString(namespaceId));
      buf.writeByte('"');
    }
    // 2: namespaceName
    if (_namespaceNameBufferLen > 0) {
      if (!_first) { buf.writeByte(','); }
      _first = false;
      LightProtoCodec.writeJsonFieldName(buf, "namespaceName");
      LightProtoCodec.writeJsonString(buf, getNamespaceName());
    }
    // 3: defaultStreamConf
    if (hasDefaultStreamConf()) {
      if (!_first) { buf.writeByte(','); }
      _first = false;
      LightProtoCodec.writeJsonFieldName(buf, "defaultStreamConf");
      defaultStreamConf.writeJsonTo(buf);
    }
    buf.writeByte('}');

    return buf.writerIndex() - _wIdx;
  }

  public String toJson() {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(ByteBuf _buffer, int _size) {
    clear();

    int _endIdx;
    int _tag;
    // Reading stops after _size bytes from the current reader index, so a message embedded in a
    // larger buffer can be parsed.
    _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx) {
      _tag = LightProtoCodec.readVarInt(_buffer);
      switch (_tag) {

        case _NAMESPACE_ID_TAG:
          // 1: namespaceId
          namespaceId = LightProtoCodec.readVarInt64(_buffer);
          continue;

        case _NAMESPACE_NAME_TAG:
          // 2: namespaceName
          _namespaceNameBufferLen = LightProtoCodec.readVarInt(_buffer);
          // Only the position is recorded and the bytes are skipped. Decoding happens later in
          // getNamespaceName or materialize.
          _namespaceNameBufferIdx = _buffer.readerIndex();
          _buffer.skipBytes(_namespaceNameBufferLen);
          continue;

        case _DEFAULT_STREAM_CONF_TAG:
          // 3: defaultStreamConf
          _bitField0 |= _DEFAULT_STREAM_CONF_MASK;
          final int defaultStreamConfSize = LightProtoCodec.readVarInt(_buffer);
          // The nested parse consumes exactly its length-prefixed bytes from the same buffer.
          setDefaultStreamConf().parseFrom(_buffer, defaultStreamConfSize);
          continue;
        default:
          // Tags this message does not know are skipped, not rejected.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    // A reference is kept so the lazily read name can be decoded later.
    _parsedBuffer = _buffer;
  }

  public NamespaceProperties clear() {
    namespaceId = 0L;
    namespaceName = null;
    _namespaceNameBufferIdx = -1;
    _namespaceNameBufferLen = -1;
    if (hasDefaultStreamConf()) {
      defaultStreamConf.clear();
    }
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  public NamespaceProperties copyFrom(NamespaceProperties _other) {
    _cachedSize = -1;
    setNamespaceId(_other.namespaceId);
    // The name goes through the getter, so a name the other message parsed is decoded into a
    // String. It does not point into the other message's buffer.
    setNamespaceName(_other.getNamespaceName());
    if (_other.hasDefaultStreamConf()) {
      setDefaultStreamConf().copyFrom(_other.defaultStreamConf);
    }
    return this;
  }

  @Override
  public void parseFromJson(byte[] bytes) {
    parseFromJson(Unpooled.wrappedBuffer(bytes));
  }

  @Override
  public void parseFromJson(ByteBuf buf) {
    clear();
    // Reads one JSON object: an empty {} returns at once. Otherwise name/colon/value pairs are
    // read until no comma follows, and values under unknown names are skipped.
    _parseJsonObject(new LightProtoCodec.JsonReader(buf));
  }

  public void parseFromJson(String _json) {
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  void _parseJsonObject(LightProtoCodec.JsonReader reader) {
    reader.expect((byte)'{');
    if (reader.tryConsume((byte)'}')) {
      return;
    }
    do {
      final String _fieldName = reader.readString();
      reader.expect((byte)':');
      switch (_fieldName) {
        case "namespaceId":
          setNamespaceId(
              reader.readLong());
          continue;
        case "namespaceName":
          setNamespaceName(
              reader.readString());
          continue;
        case "defaultStreamConf":
          // The reader's buffer is handed to the nested message, which parses the object value
          // from it.
          setDefaultStreamConf().parseFromJson(reader.buf());
          continue;
        default:
          reader.skipValue();
      }
    } while (reader.tryConsume((byte)','));
    reader.expect((byte)'}');

  }

  @Override
  public void materialize() {
    // The name is decoded into a String and the buffer reference is dropped, so the message no
    // longer depends on the parsed buffer.
    if (_namespaceNameBufferIdx >= 0) {
      namespaceName = LightProtoCodec.readString(_parsedBuffer, _namespaceNameBufferIdx, _namespaceNameBufferLen);
      _namespaceNameBufferIdx = -1;
    }
    if (hasDefaultStreamConf()) {
      defaultStreamConf.materialize();
    }
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NamespaceProperties)) {
      return false;
    }
    final NamespaceProperties _other = (NamespaceProperties) obj;
    // Presence bits are compared first. Names are compared through the getter, so a parsed name
    // and a set name match by content.
    if (_bitField0 != _other._bitField0) {
      return false;
    }
    if (namespaceId != _other.namespaceId) {
      return false;
    }
    if (!java.util.Objects.equals(getNamespaceName(), _other.getNamespaceName())) {
      return false;
    }
    // The nested config is compared only when present. Matching bit fields mean the other message
    // has it too.
    if (hasDefaultStreamConf() && !defaultStreamConf.equals(_other.defaultStreamConf)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    hash = 31 * hash + _bitField0;
    hash = 31 * hash + Long.hashCode(namespaceId);
    hash = 31 * hash + Objects.hashCode(getNamespaceName());
    if (hasDefaultStreamConf()) {
      hash = 31 * hash + defaultStreamConf.hashCode();
    }
    return hash;
  }

  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    // wrappedBuffer starts with its writer index at capacity, so it is reset to 0 before writing
    // into the exact-size array.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes) {
    final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    parseFrom(buf, buf.readableBytes());
  }
}
