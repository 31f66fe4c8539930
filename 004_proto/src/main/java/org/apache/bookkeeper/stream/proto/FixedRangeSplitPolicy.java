/*
 * Holds a single int32 range count for a fixed-range split policy and converts it to and from the
 * protobuf wire format and a JSON form. It follows the same flow as BandwidthBasedSplitPolicy: the
 * setter and clear methods reset _cachedSize to -1, getSerializedSize caches the encoded length,
 * writeTo uses that length to reserve space and advance the writer index, and both parse paths
 * start from clear(). A zero count is never written, so it reads back as zero whether or not it
 * was sent.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class FixedRangeSplitPolicy
        implements LightProtoCodec.LightProtoMessage
{

  // int32 num_ranges = 1;
  private int numRanges;
  private static final int _NUM_RANGES_FIELD_NUMBER = 1;
  /**
   * 1 << 3 with wire type 0 gives 8, which fits in one byte, so writeTo emits it with
   * writeRawByte.
   */
  private static final int _NUM_RANGES_TAG = 8;
  private static final int _NUM_RANGES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_NUM_RANGES_TAG);

  public int getNumRanges()
  {
    return numRanges;
  }

  public FixedRangeSplitPolicy setNumRanges(int value)
  {
    numRanges = value;
    // Without this reset, writeTo would use a stale length.
    _cachedSize = -1;
    return this;
  }

  public FixedRangeSplitPolicy clearNumRanges()
  {
    numRanges = 0;
    _cachedSize = -1;
    return this;
  }


  private int _bitField0;
  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  /**
   * This starts at 0 on construction, which matches a zero count encoding to no bytes; -1 marks
   * the cache stale.
   */
  private int _cachedSize;
  /**
   * parseFrom sets this, and clear() and materialize() drop it.
   */
  private ByteBuf _parsedBuffer;

  @Override
  public int writeTo(ByteBuf _b)
  {
    int _writeIdx = _b.writerIndex();
    // The raw writes below do not move the writer index, so this size fixes both the space
    // reserved and the final index.
    int _serializedSize = getSerializedSize();
    _b.ensureWritable(_serializedSize);

    final Object _base;
    long _baseOffset;
    // A direct buffer is written at its native address with a null base, and a heap buffer through
    // its array plus the base offset and arrayOffset.
    if (_b.hasMemoryAddress())
    {
      _base = null;
      _baseOffset = _b.memoryAddress();
    }
    else
    {
      _base = _b.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
    }

    long _addr = _baseOffset + _writeIdx;

    // int32 num_ranges = 1;
    if (numRanges != 0)
    {
      // For example, numRanges = 4 writes bytes 8 and 4, two bytes in all, while numRanges = 200
      // needs a two-byte varint, three bytes in all.
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _NUM_RANGES_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, numRanges);
      }
    }

    // The writer index is moved by the precomputed size, which agrees with the bytes written
    // because getSerializedSize makes the same zero check.
    _b.writerIndex(_writeIdx + _serializedSize);

    return _serializedSize;
  }

  @Override
  public int getSerializedSize()
  {
    if (_cachedSize > -1)
    {
      return _cachedSize;
    }

    int _size = 0;
    // int32 num_ranges = 1;
    if (numRanges != 0)
    {
      _size += _NUM_RANGES_TAG_SIZE;
      {
        // The varint width must match what writeRawVarInt emits in writeTo.
        _size += LightProtoCodec.computeVarIntSize(numRanges);
      }
    }

    _cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf _b)
  {
    int _wIdx = _b.writerIndex();
    _b.writeByte('{');
    // With only one field the comma branch never runs. A zero count produces just the braces.
    boolean _first = true;
    // int32 num_ranges = 1;
    if (numRanges != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "numRanges");
      {
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(numRanges));
      }
    }

    _b.writeByte('}');
    return _b.writerIndex() - _wIdx;
  }

  public String toJson()
  {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(ByteBuf _buffer, int _size)
  {
    // Clearing first makes a missing count read as zero.
    clear();

    int _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx)
    {
      // Tags are matched whole, so field 1 with a different wire type goes to default and is
      // skipped.
      int _tag = LightProtoCodec.readVarInt(_buffer);
      switch(_tag)
      {
        case _NUM_RANGES_TAG:
          // int32 num_ranges = 1;
          {
            numRanges = LightProtoCodec.readVarInt(_buffer);
          }
          // If the tag repeats, the last value wins.
          continue;
        default:
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    this._parsedBuffer = _buffer;
  }

  public FixedRangeSplitPolicy clear()
  {
    numRanges = 0;
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  public FixedRangeSplitPolicy copyFrom(FixedRangeSplitPolicy _other)
  {
    // Only the count is copied; _bitField0 and _parsedBuffer are left unchanged.
    _cachedSize = -1;
    setNumRanges(_other.numRanges);

    return this;
  }

  @Override
  public void parseFromJson(byte[] bytes)
  {
    parseFromJson(Unpooled.wrappedBuffer(bytes));
  }

  @Override
  public void parseFromJson(ByteBuf _b)
  {
    clear();
    // Clearing happens here because _parseJsonObject only sets the members it finds.
    _parseJsonObject(new LightProtoCodec.JsonReader(_b));
  }

  public void parseFromJson(String _json)
  {
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  void _parseJsonObject(LightProtoCodec.JsonReader _r)
  {
    _r.expect((byte)'{');
    // An empty object leaves numRanges at zero.
    if (_r.tryConsume((byte)'}'))
    {
      return;
    }

    do
    {
      String _fieldName = _r.readString();
      _r.expect((byte)':');
      switch (_fieldName)
      {
        // int32 num_ranges = 1;
        case "numRanges":
          setNumRanges(_r.readInt());
          break;
        default:
          // Unknown member names have their values skipped.
          _r.skipValue();
      }
    }
    while (_r.tryConsume((byte)','));

    _r.expect((byte)'}');
  }

  @Override
  public void materialize()
  {
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object _o)
  {
    if (this == _o)
    {
      return true;
    }
    if (!(_o instanceof FixedRangeSplitPolicy _other))
    {
      return false;
    }

    if (_bitField0 != _other._bitField0)
    {
      return false;
    }
    if (numRanges != _other.numRanges)
    {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    int _h = 0;
    _h = 31 * _h + _bitField0;
    // For example, numRanges = 4 folds to 31 * 0 + 4 = 4; equal messages give equal hashes.
    _h = 31 * _h + numRanges;
    return _h;
  }

  public byte[] toByteArray()
  {
    byte[] bytes = new byte[getSerializedSize()];
    // The writer index is reset from the array's end to 0 so that writeTo fills the array from its
    // start.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes)
  {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    parseFrom(buf, buf.readableBytes());
  }

}
