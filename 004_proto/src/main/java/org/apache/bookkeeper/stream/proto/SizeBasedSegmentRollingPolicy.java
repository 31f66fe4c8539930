/*
 * Holds one 64-bit maximum segment size and converts it to and from a protobuf-style binary form
 * and JSON. getSerializedSize caches its result in _cachedSize, and every setter or clear resets
 * that cache to -1 so the next call recomputes it. writeTo relies on that size to reserve space
 * before it writes raw bytes at computed addresses. A value of zero is the default and is left out
 * of both the binary and the JSON output. Both parse paths call clear first, so a field that is
 * absent from the input ends up as zero.
 */
package org.apache.bookkeeper.stream.proto;

import static org.apache.bookkeeper.stream.proto.LightProtoCodec.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class SizeBasedSegmentRollingPolicy implements LightProtoMessage  {

  private long maxSegmentSize;

  private static final int _MAX_SEGMENT_SIZE_FIELD_NUMBER = 1;
  /**
   * The tag is the field number shifted left three bits, combined with wire type 0 (varint): (1 <<
   * 3) | 0 = 0x8, which fits in one varint byte.
   */
  private static final int _MAX_SEGMENT_SIZE_TAG = 0x8;
  private static final int _MAX_SEGMENT_SIZE_TAG_SIZE = computeVarIntSize(_MAX_SEGMENT_SIZE_TAG);

  private int _bitField0;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  /**
   * A value of -1 means the size is unknown and must be recomputed; any value of zero or more is
   * the stored result.
   */
  private int _cachedSize;
  private ByteBuf _parsedBuffer;

  public long getMaxSegmentSize() {
    return maxSegmentSize;
  }

  public SizeBasedSegmentRollingPolicy setMaxSegmentSize(long maxSegmentSize) {
    this.maxSegmentSize = maxSegmentSize;
    _cachedSize = -1;
    return this;
  }

  public SizeBasedSegmentRollingPolicy clearMaxSegmentSize() {
    maxSegmentSize = 0;
    _cachedSize = -1;
    return this;
  }

  @Override
  public int writeTo(ByteBuf _b) {
    int _writeIdx = _b.writerIndex();

    // The size is computed first so that ensureWritable reserves room for every byte before the
    // raw address writes below.
    final int _serializedSize = getSerializedSize();
    _b.ensureWritable(_serializedSize);

    Object _base;
    long _baseOffset;
    // Direct buffers are written at their native address with a null base. Heap buffers are
    // written into their backing array at the array base offset plus arrayOffset, so the same
    // writeRaw calls work for both.
    if (_b.hasMemoryAddress()) {
      _base = null;
      _baseOffset = _b.memoryAddress();
    } else {
      _base = _b.array();
      _baseOffset = BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
    }

    long _addr = _baseOffset + _writeIdx;

    if (maxSegmentSize != 0) {
      _addr = writeRawByte(_base, _addr, _MAX_SEGMENT_SIZE_TAG);
      _addr = writeRawVarInt64(_base, _addr, maxSegmentSize);
    }

    // The writer index advances by the precomputed size rather than by _addr, so the two must
    // match.
    _b.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    if (_cachedSize > -1) {
      return _cachedSize;
    }

    int _size = 0;

    if (maxSegmentSize != 0) {
      _size += _MAX_SEGMENT_SIZE_TAG_SIZE;
      // For example, 1048576 needs 21 bits, which takes 3 varint bytes; adding the 1 tag byte
      // gives a total of 4.
      _size += computeVarInt64Size(maxSegmentSize);
    }

    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf _b) {
    int _wIdx = _b.writerIndex();

    _b.writeByte('{');
    boolean _first = true;

    if (maxSegmentSize != 0) {
      if (!_first) {
        _b.writeByte(',');
      }
      _first = false;
      writeJsonFieldName(_b, "maxSegmentSize");
      // The long is written as a quoted string, for example {"maxSegmentSize":"1048576"}.
      _b.writeByte('"');
      writeJsonAscii(_b, Long.toString(maxSegmentSize));
      _b.writeByte('"');
    }

    _b.writeByte('}');
    return _b.writerIndex() - _wIdx;
  }

  public String toJson() {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(ByteBuf _buffer, int _size) {
    clear();
    // Only _size bytes from the current reader index are consumed, even when the buffer holds
    // more.
    int _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx) {
      int _tag = readVarInt(_buffer);

      switch(_tag) {
        case _MAX_SEGMENT_SIZE_TAG:
          maxSegmentSize = readVarInt64(_buffer);
          break;

        default:
          // Unrecognised tags are skipped rather than rejected, so input with extra fields still
          // parses.
          skipUnknownField(_tag, _buffer);
      }
    }

    // The source buffer stays referenced until materialize or clear drops it.
    _parsedBuffer = _buffer;
  }

  public SizeBasedSegmentRollingPolicy clear() {
    maxSegmentSize = 0;
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;

    return this;
  }

  public SizeBasedSegmentRollingPolicy copyFrom(SizeBasedSegmentRollingPolicy _other) {
    _cachedSize = -1;
    setMaxSegmentSize(_other.maxSegmentSize);
    return this;
  }

  @Override
  public void parseFromJson(byte[] _a) {
    parseFromJson(Unpooled.wrappedBuffer(_a));
  }

  @Override
  public void parseFromJson(ByteBuf _b) {
    clear();
    _parseJsonObject(new JsonReader(_b));
  }

  public void parseFromJson(String _json) {
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  void _parseJsonObject(JsonReader _r) {
    _r.expect((byte) '{');

    // An empty object leaves the fields as clear set them.
    if (_r.tryConsume((byte) '}')) {
      return;
    }

    do {
      String _fieldName =  _r.readString();
      _r.expect((byte) ':');

      switch (_fieldName) {
        case "maxSegmentSize": {
          setMaxSegmentSize(_r.readLong());
          break;
        }

        default: 
          _r.skipValue();
          break;
      }
    } while (_r.tryConsume((byte) ','));

    _r.expect((byte) '}');
  }

  @Override
  public void materialize() {
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object _o) {
    if (this == _o) {
      return true;
    }

    if (!(_o instanceof SizeBasedSegmentRollingPolicy)) {
      return false;
    }

    SizeBasedSegmentRollingPolicy _other = (SizeBasedSegmentRollingPolicy) _o;

    if (_bitField0 != _other._bitField0) {
      return false;
    }

    if (maxSegmentSize != _other.maxSegmentSize) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int _h = 0;

    _h = _h * 31 + _bitField0;

    _h = _h * 31 + Long.hashCode(maxSegmentSize);

    return _h;
  }

  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    // wrappedBuffer sets the writer index to the array's length, so it is reset to 0 so that
    // writeTo fills the array from the start.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes) {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    // The whole array is treated as a single message.
    parseFrom(buf, buf.readableBytes());
  }
}
