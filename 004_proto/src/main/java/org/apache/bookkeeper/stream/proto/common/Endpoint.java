package org.apache.bookkeeper.stream.proto.common;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

//
// Protobuf type org.apache.bookkeeper.stream.proto.common.Endpoint
//
public final class Endpoint
  implements LightProtoCodec.LightProtoMessage
{
  private String hostname;
  /**
   * A length of -1 means the field is unset. An index of -1 means the value lives in the hostname
   * field, not in _parsedBuffer.
   */
  private int _hostnameBufferIdx = -1;
  private int _hostnameBufferLen = -1;
  private static final int _HOSTNAME_FIELD_NUMBER = 1;
  /**
   * Tag 10 is field 1 with wire type 2, a length-delimited string: (1 << 3) | 2.
   */
  private static final int _HOSTNAME_TAG = 10;
  private static final int _HOSTNAME_TAG_SIZE = LightProtoCodec.computeVarIntSize(_HOSTNAME_TAG);

  /**
   * <pre>
   * host name
   * </pre>
   *
   * <code>string hostname = 1;</code>
   * @return the hostname, or an empty string if it is not set
   */
  public String getHostname() {
    // When unset, this returns an empty string rather than null.
    if (_hostnameBufferLen < 0) {
      return "";
    }

    // After parsing, the string is decoded from the retained buffer on first access and then
    // cached.
    if (hostname == null) {
      hostname = LightProtoCodec.readString(_parsedBuffer, _hostnameBufferIdx, _hostnameBufferLen);
    }

    return hostname;
  }

  /**
   * <pre>
   * host name
   * </pre>
   *
   * <code>string hostname = 1;</code>
   * @return this
   */
  public Endpoint setHostname(String hostname) {
    this.hostname = hostname;
    _hostnameBufferIdx = -1;
    // The UTF-8 byte length is stored up front, so size and write code never re-encode the string
    // to measure it.
    _hostnameBufferLen = LightProtoCodec.computeStringUTF8Size(hostname);
    _cachedSize = -1;
    return this;
  }

  /**
   * <pre>
   * host name
   * </pre>
   *
   * <code>string hostname = 1;</code>
   * @return this
   */
  public Endpoint clearHostname() {
    hostname = null;
    _hostnameBufferIdx = -1;
    _hostnameBufferLen = -1;
    _cachedSize = -1;
    return this;
  }

  private int port;
  private static final int _PORT_FIELD_NUMBER = 2;
  /**
   * Tag 16 is field 2 with wire type 0, a varint: (2 << 3) | 0.
   */
  private static final int _PORT_TAG = 16;
  private static final int _PORT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PORT_TAG);

  /**
   * <pre>
   * host port
   * </pre>
   *
   * <code>int32 port = 2;</code>
   * @return the port
   */
  public int getPort() {
    return port;
  }

  /**
   * <pre>
   * host port
   * </pre>
   *
   * <code>int32 port = 2;</code>
   * @return this
   */
  public Endpoint setPort(int port) {
    this.port = port;
    _cachedSize = -1;
    return this;
  }

  /**
   * <pre>
   * host port
   * </pre>
   *
   * <code>int32 port = 2;</code>
   * @return this
   */
  public Endpoint clearPort() {
    port = 0;
    _cachedSize = -1;
    return this;
  }

  private int _bitField0;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;

  private int _cachedSize;
  private ByteBuf _parsedBuffer;

  public Endpoint() {
  }

  @Override
  public int writeTo(ByteBuf _buf) {
    final int _writeIdx = _buf.writerIndex();
    // The cached size is used both for ensureWritable and for the final writer index, so it must
    // match what the field writes produce.
    final int _serializedSize = getSerializedSize();
    _buf.ensureWritable(_serializedSize);

    final Object _base;
    long _baseOffset;

    // Direct buffers are written by native address and heap buffers by array plus offset. _base is
    // null only in the direct case.
    if (_buf.hasMemoryAddress()) {
      _base = null;
      _baseOffset = _buf.memoryAddress();
    } else {
      _base = _buf.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _buf.arrayOffset();
    }

    long _addr = _baseOffset + _writeIdx;

    // hostname
    if (_hostnameBufferLen > 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _HOSTNAME_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _hostnameBufferLen);

      if (_hostnameBufferIdx == -1) {
        // The string was updated since we parsed or since we last serialized
        // Attempt to do a direct UTF8 encoding into the ByteBuf
        // If the operation is not possible, fallback to using an intermediate
        // heap buffer
        long _r = LightProtoCodec.writeRawString(_base, _addr, this.hostname, _hostnameBufferLen);
        if (_r >= 0) {
          // Encoding to UTF8 & adding to ByteBuf at one shot was successful
          _addr = _r;
        } else {
          // Data was not adjacent. We fallback to copying the data over
          // At the end of the write, the writer index will be pointing
          // to where we stopped, after the part that was transferred.
          _buf.writerIndex((int)(_addr - _baseOffset));
          LightProtoCodec.writeString(_buf, this.hostname, _hostnameBufferLen);
          _addr = _baseOffset + _buf.writerIndex();
        }
      } else {
        // The string value was literally parsed from the buffer, so we can
        // just send it as is
        _buf.writerIndex((int)(_addr - _baseOffset));
        // This copies the original bytes straight from the parsed buffer, so _parsedBuffer must
        // still be readable here.
        _parsedBuffer.getBytes(_hostnameBufferIdx, _buf, _hostnameBufferLen);
        _addr = _baseOffset + _buf.writerIndex();
      }
    }

    // port
    if (port != 0) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, _PORT_TAG);
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, port);
    }

    // This sets the final index from the precomputed size, not from _addr.
    _buf.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    if (_cachedSize > -1) {
      return _cachedSize;
    }

    int _size = 0;

    // hostname
    if (_hostnameBufferLen > 0) {
      _size += _HOSTNAME_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(_hostnameBufferLen);
      _size += _hostnameBufferLen;
    }

    // port
    if (port != 0) {
      _size += _PORT_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(port);
    }

    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf _buf) {
    final int _wIdx = _buf.writerIndex();
    _buf.writeByte('{');
    boolean _first = true;

    // hostname
    if (_hostnameBufferLen > 0) {
      if (!_first) {
        _buf.writeByte(',');
      }
      _first = false;

      LightProtoCodec.writeJsonFieldName(_buf, "hostname");
      LightProtoCodec.writeJsonString(_buf, getHostname());
    }

    // port
    if (port != 0) {
      if (!_first) {
        _buf.writeByte(',');
      }
      _first = false;

      LightProtoCodec.writeJsonFieldName(_buf, "port");
      LightProtoCodec.writeJsonAscii(_buf, Integer.toString(port));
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
    // _size bounds this message inside a possibly larger buffer. Parsing stops at _endIdx, not at
    // the end of the buffer.
    final int _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx) {
      int _tag = LightProtoCodec.readVarInt(_buffer);

      switch (_tag) {
        // Only the position and length are recorded here. The bytes stay in _buffer until
        // getHostname or materialize decodes them.
        case _HOSTNAME_TAG:
          // Parsing  hostname
          _hostnameBufferLen = LightProtoCodec.readVarInt(_buffer);
          // Store the pointer and offset to the string without converting it
          // We will only convert when the string is being
          // accessed by calls to getHostname()
          _hostnameBufferIdx = _buffer.readerIndex();
          // Move readerIndex past the part of the buffer backing the string
          _buffer.skipBytes(_hostnameBufferLen);
          continue;

        case _PORT_TAG:
          // Parsing  port
          port = LightProtoCodec.readVarInt(_buffer);
          continue;

        // Unknown fields are skipped and dropped, so re-serializing will not reproduce them.
        default:
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    // The buffer is kept so the hostname can be decoded lazily. The caller must not release or
    // overwrite it before materialize.
    _parsedBuffer = _buffer;
  }

  public Endpoint clear() {
    hostname = null;
    _hostnameBufferIdx = -1;
    _hostnameBufferLen = -1;
    port = 0;

    _parsedBuffer = null;
    _cachedSize = -1;

    _bitField0 = 0;
    return this;
  }

  /**
   * This goes through getHostname, so an unset source hostname becomes an empty string here and is
   * still not serialized.
   */
  public Endpoint copyFrom(Endpoint _other) {
    _cachedSize = -1;
    setHostname(_other.getHostname());
    setPort(_other.port);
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

  void _parseJsonObject(LightProtoCodec.JsonReader reader) {
    reader.expect((byte) '{');
    if (reader.tryConsume((byte) '}')) {
      return;
    }

    // Fields are read until no comma follows. Unknown names are skipped, and a repeated name
    // overwrites the earlier value.
    do {
      String _fieldName = reader.readString();
      reader.expect((byte) ':');

      switch (_fieldName) {
        case "hostname":
          setHostname(reader.readString());
          break;
        case "port":
          setPort(reader.readInt());
          break;
        
        default:
          reader.skipValue();
      }
    } while (reader.tryConsume((byte) ','));

    reader.expect((byte) '}');
  }

  @Override
  public void materialize() {
    // Ensure all string fields are materialized and not backed anymore by the
    // read buffer, in order to release the direct memory as soon as possible

    // hostname
    if (_hostnameBufferIdx >= 0) {
      this.hostname =
          LightProtoCodec.readString(_parsedBuffer, _hostnameBufferIdx, _hostnameBufferLen);
      _hostnameBufferIdx = -1;
    }

    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof Endpoint)) {
      return false;
    }

    final Endpoint _other = (Endpoint) obj;

    if (this._bitField0 != _other._bitField0) {
      return false;
    }

    // hostname
    if (!Objects.equals(getHostname(), _other.getHostname())) {
      return false;
    }

    // port
    if (this.port != _other.port) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;

    hash = 31 * hash + _bitField0;

    // hostname
    hash = 31 * hash + Objects.hashCode(getHostname());

    // port
    hash = 31 * hash + port;

    return hash;
  }

  public byte[] toByteArray() {
    final byte[] bytes = new byte[getSerializedSize()];
    final ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes) {
    final ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    parseFrom(buf, buf.readableBytes());
  }
}
