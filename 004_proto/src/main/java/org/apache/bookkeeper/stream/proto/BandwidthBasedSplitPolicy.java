/*
 * Holds five int32 settings of a bandwidth-based split policy and converts them to and from the
 * protobuf wire format and a JSON form. Each setter and clear method marks the cached encoded size
 * stale by setting _cachedSize to -1, and getSerializedSize recomputes and stores it. writeTo
 * relies on that size both to reserve space and to move the writer index, so the size logic and
 * the write logic must use the same rules. A field holding zero is left out of both the binary and
 * the JSON output, so a zero value and an absent field read back the same. Both parse paths start
 * from clear(), so no value from an earlier message survives a parse.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final class BandwidthBasedSplitPolicy
        implements LightProtoCodec.LightProtoMessage
{

  // int32 max_rate_in_bytes = 1;
  private int maxRateInBytes;
  private static final int _MAX_RATE_IN_BYTES_FIELD_NUMBER = 1;
  /**
   * The tag is the field number shifted left three bits with wire type 0 (varint): 1 << 3 = 8. It
   * is below 128, so it fits in one varint byte, and writeTo can emit it with writeRawByte.
   */
  private static final int _MAX_RATE_IN_BYTES_TAG = 8;
  /**
   * This is computed once so that getSerializedSize does not recompute the tag width on every
   * call.
   */
  private static final int _MAX_RATE_IN_BYTES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MAX_RATE_IN_BYTES_TAG);

  public int getMaxRateInBytes()
  {
    return maxRateInBytes;
  }

  public BandwidthBasedSplitPolicy setMaxRateInBytes(int value)
  {
    maxRateInBytes = value;
    // Any change must invalidate the cached size, or writeTo would reserve space for a stale
    // length and advance the writer index by it.
    _cachedSize = -1;
    return this;
  }

  public BandwidthBasedSplitPolicy clearMaxRateInBytes()
  {
    // Zero is the default, so after this call the field is left out of the encoded and JSON
    // output.
    maxRateInBytes = 0;
    _cachedSize = -1;
    return this;
  }



  // int32 min_rate_in_bytes = 2;
  private int minRateInBytes;
  private static final int _MIN_RATE_IN_BYTES_FIELD_NUMBER = 2;
  /**
   * 2 << 3 = 16; fields 3 to 5 follow the same rule, giving 24, 32 and 40.
   */
  private static final int _MIN_RATE_IN_BYTES_TAG = 16;
  private static final int _MIN_RATE_IN_BYTES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MIN_RATE_IN_BYTES_TAG);

  public int getMinRateInBytes()
  {
    return minRateInBytes;
  }

  public BandwidthBasedSplitPolicy setMinRateInBytes(int value)
  {
    minRateInBytes = value;
    _cachedSize = -1;
    return this;
  }

  public BandwidthBasedSplitPolicy clearMinRateInBytes()
  {
    minRateInBytes = 0;
    _cachedSize = -1;
    return this;
  }



  // int32 max_rate_in_records = 3;
  private int maxRateInRecords;
  private static final int _MAX_RATE_IN_RECORDS_FIELD_NUMBER = 3;
  private static final int _MAX_RATE_IN_RECORDS_TAG = 24;
  private static final int _MAX_RATE_IN_RECORDS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MAX_RATE_IN_RECORDS_TAG);

  public int getMaxRateInRecords()
  {
    return maxRateInRecords;
  }

  public BandwidthBasedSplitPolicy setMaxRateInRecords(int value)
  {
    maxRateInRecords = value;
    _cachedSize = -1;
    return this;
  }

  public BandwidthBasedSplitPolicy clearMaxRateInRecords()
  {
    maxRateInRecords = 0;
    _cachedSize = -1;
    return this;
  }



  // int32 min_rate_in_records = 4;
  private int minRateInRecords;
  private static final int _MIN_RATE_IN_RECORDS_FIELD_NUMBER = 4;
  private static final int _MIN_RATE_IN_RECORDS_TAG = 32;
  private static final int _MIN_RATE_IN_RECORDS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MIN_RATE_IN_RECORDS_TAG);

  public int getMinRateInRecords()
  {
    return minRateInRecords;
  }

  public BandwidthBasedSplitPolicy setMinRateInRecords(int value)
  {
    minRateInRecords = value;
    _cachedSize = -1;
    return this;
  }

  public BandwidthBasedSplitPolicy clearMinRateInRecords()
  {
    minRateInRecords = 0;
    _cachedSize = -1;
    return this;
  }



  // int32 max_split_factor = 5;
  private int maxSplitFactor;
  private static final int _MAX_SPLIT_FACTOR_FIELD_NUMBER = 5;
  private static final int _MAX_SPLIT_FACTOR_TAG = 40;
  private static final int _MAX_SPLIT_FACTOR_TAG_SIZE = LightProtoCodec.computeVarIntSize(_MAX_SPLIT_FACTOR_TAG);

  public int getMaxSplitFactor()
  {
    return maxSplitFactor;
  }

  public BandwidthBasedSplitPolicy setMaxSplitFactor(int value)
  {
    maxSplitFactor = value;
    _cachedSize = -1;
    return this;
  }

  public BandwidthBasedSplitPolicy clearMaxSplitFactor()
  {
    maxSplitFactor = 0;
    _cachedSize = -1;
    return this;
  }


  /**
   * equals compares this value and hashCode folds it in; clear() resets it, and no method here
   * sets any bit.
   */
  private int _bitField0;
  /**
   * Zero means this message has no required fields.
   */
  private static final int _REQUIRED_FIELDS_MASK0 = 0;
  /**
   * -1 means stale, and any value from 0 up is the length last computed by getSerializedSize. A
   * new instance starts at 0, which is correct because all of its fields are zero and encode to no
   * bytes.
   */
  private int _cachedSize;
  /**
   * parseFrom sets this to the buffer it read from, and clear() and materialize() drop it.
   */
  private ByteBuf _parsedBuffer;

  @Override
  public int writeTo(ByteBuf _b)
  {
    int _writeIdx = _b.writerIndex();
    // The size is taken before writing because the raw writes below do not move the writer index;
    // this one value fixes both the space reserved and the final index.
    int _serializedSize = getSerializedSize();
    _b.ensureWritable(_serializedSize);

    final Object _base;
    long _baseOffset;
    // A direct buffer exposes a native address, so writes use that absolute address with a null
    // base. A heap buffer uses its backing array, addressed from the array base offset plus the
    // buffer's own arrayOffset.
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

    // Writing starts at the current writer index, so bytes already in the buffer are kept.
    long _addr = _baseOffset + _writeIdx;

    // int32 max_rate_in_bytes = 1;
    if (maxRateInBytes != 0)
    {
      // For example, maxRateInBytes = 300 writes tag byte 8 and then 300 as a two-byte varint,
      // three bytes in all.
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _MAX_RATE_IN_BYTES_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, maxRateInBytes);
      }
    }

    // int32 min_rate_in_bytes = 2;
    if (minRateInBytes != 0)
    {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _MIN_RATE_IN_BYTES_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, minRateInBytes);
      }
    }

    // int32 max_rate_in_records = 3;
    if (maxRateInRecords != 0)
    {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _MAX_RATE_IN_RECORDS_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, maxRateInRecords);
      }
    }

    // int32 min_rate_in_records = 4;
    if (minRateInRecords != 0)
    {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _MIN_RATE_IN_RECORDS_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, minRateInRecords);
      }
    }

    // int32 max_split_factor = 5;
    if (maxSplitFactor != 0)
    {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _MAX_SPLIT_FACTOR_TAG);
      {
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, maxSplitFactor);
      }
    }

    // The write position is set from the precomputed size. This matches the bytes written only
    // because getSerializedSize uses the same zero checks and varint widths as the writes above.
    _b.writerIndex(_writeIdx + _serializedSize);

    return _serializedSize;
  }

  @Override
  public int getSerializedSize()
  {
    // The cached value is returned unless a setter, a clear method or a parse has reset it to -1.
    if (_cachedSize > -1)
    {
      return _cachedSize;
    }

    int _size = 0;
    // int32 max_rate_in_bytes = 1;
    if (maxRateInBytes != 0)
    {
      _size += _MAX_RATE_IN_BYTES_TAG_SIZE;
      {
        // For maxRateInBytes = 300, this adds 1 for the tag and 2 for the varint, so a message
        // holding only that field is 3 bytes.
        _size += LightProtoCodec.computeVarIntSize(maxRateInBytes);
      }
    }

    // int32 min_rate_in_bytes = 2;
    if (minRateInBytes != 0)
    {
      _size += _MIN_RATE_IN_BYTES_TAG_SIZE;
      {
        _size += LightProtoCodec.computeVarIntSize(minRateInBytes);
      }
    }

    // int32 max_rate_in_records = 3;
    if (maxRateInRecords != 0)
    {
      _size += _MAX_RATE_IN_RECORDS_TAG_SIZE;
      {
        _size += LightProtoCodec.computeVarIntSize(maxRateInRecords);
      }
    }

    // int32 min_rate_in_records = 4;
    if (minRateInRecords != 0)
    {
      _size += _MIN_RATE_IN_RECORDS_TAG_SIZE;
      {
        _size += LightProtoCodec.computeVarIntSize(minRateInRecords);
      }
    }

    // int32 max_split_factor = 5;
    if (maxSplitFactor != 0)
    {
      _size += _MAX_SPLIT_FACTOR_TAG_SIZE;
      {
        _size += LightProtoCodec.computeVarIntSize(maxSplitFactor);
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
    // _first decides whether a comma goes before the next member, because any zero field may be
    // skipped, including the first.
    boolean _first = true;

    // int32 max_rate_in_bytes = 1;
    if (maxRateInBytes != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "maxRateInBytes");
      {
        // The value is written as a bare JSON number made from its decimal string.
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(maxRateInBytes));
      }
    }

    // int32 min_rate_in_bytes = 2;
    if (minRateInBytes != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "minRateInBytes");
      {
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(minRateInBytes));
      }
    }

    // int32 max_rate_in_records = 3;
    if (maxRateInRecords != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "maxRateInRecords");
      {
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(maxRateInRecords));
      }
    }

    // int32 min_rate_in_records = 4;
    if (minRateInRecords != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "minRateInRecords");
      {
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(minRateInRecords));
      }
    }

    // int32 max_split_factor = 5;
    if (maxSplitFactor != 0)
    {
      if (!_first)
      {
        _b.writeByte(',');
      }
      _first = false;
      LightProtoCodec.writeJsonFieldName(_b, "maxSplitFactor");
      {
        LightProtoCodec.writeJsonAscii(_b, Integer.toString(maxSplitFactor));
      }
    }

    _b.writeByte('}');
    // The count of bytes appended is measured from the writer index at entry.
    return _b.writerIndex() - _wIdx;
  }

  public String toJson()
  {
    return LightProtoCodec.toJson(this);
  }

  @Override
  public void parseFrom(ByteBuf _buffer, int _size)
  {
    // Clearing first resets every field to zero and the cached size to -1, so any field missing
    // from the input reads as zero.
    clear();

    // The message spans _size bytes from the current reader index, and bytes after that are left
    // unread.
    int _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx)
    {
      // Tags are matched whole, so a known field number with an unexpected wire type goes to
      // default and is skipped.
      int _tag = LightProtoCodec.readVarInt(_buffer);
      switch(_tag)
      {
        case _MAX_RATE_IN_BYTES_TAG:
          // int32 max_rate_in_bytes = 1;
          {
            maxRateInBytes = LightProtoCodec.readVarInt(_buffer);
          }
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          continue;
        case _MIN_RATE_IN_BYTES_TAG:
          // int32 min_rate_in_bytes = 2;
          {
            minRateInBytes = LightProtoCodec.readVarInt(_buffer);
          }
          continue;
        case _MAX_RATE_IN_RECORDS_TAG:
          // int32 max_rate_in_records = 3;
          {
            maxRateInRecords = LightProtoCodec.readVarInt(_buffer);
          }
          continue;
        case _MIN_RATE_IN_RECORDS_TAG:
          // int32 min_rate_in_records = 4;
          {
            minRateInRecords = LightProtoCodec.readVarInt(_buffer);
          }
          continue;
        case _MAX_SPLIT_FACTOR_TAG:
          // int32 max_split_factor = 5;
          {
            maxSplitFactor = LightProtoCodec.readVarInt(_buffer);
          }
          continue;
        default:
          // Fields this message does not know are skipped, not rejected.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    // A reference to the source buffer is kept here until materialize() or clear() drops it.
    this._parsedBuffer = _buffer;
  }

  public BandwidthBasedSplitPolicy clear()
  {
    maxRateInBytes = 0;
    minRateInBytes = 0;
    maxRateInRecords = 0;
    minRateInRecords = 0;
    maxSplitFactor = 0;
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  public BandwidthBasedSplitPolicy copyFrom(BandwidthBasedSplitPolicy _other)
  {
    // Only the five values are copied, each through its setter; this object's _bitField0 and
    // _parsedBuffer stay as they were.
    _cachedSize = -1;
    setMaxRateInBytes(_other.maxRateInBytes);
    setMinRateInBytes(_other.minRateInBytes);
    setMaxRateInRecords(_other.maxRateInRecords);
    setMinRateInRecords(_other.minRateInRecords);
    setMaxSplitFactor(_other.maxSplitFactor);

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
    // Clearing happens here because _parseJsonObject does not clear; it only overwrites the
    // members it finds.
    clear();
    _parseJsonObject(new LightProtoCodec.JsonReader(_b));
  }

  public void parseFromJson(String _json)
  {
    parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
  }

  void _parseJsonObject(LightProtoCodec.JsonReader _r)
  {
    _r.expect((byte)'{');
    // An empty object leaves every field zero.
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
        // int32 max_rate_in_bytes = 1;
        case "maxRateInBytes":
          // Going through the setter keeps the cached size invalidated. If a name repeats, the
          // last value wins.
          setMaxRateInBytes(_r.readInt());
          break;
        // int32 min_rate_in_bytes = 2;
        case "minRateInBytes":
          setMinRateInBytes(_r.readInt());
          break;
        // int32 max_rate_in_records = 3;
        case "maxRateInRecords":
          setMaxRateInRecords(_r.readInt());
          break;
        // int32 min_rate_in_records = 4;
        case "minRateInRecords":
          setMinRateInRecords(_r.readInt());
          break;
        // int32 max_split_factor = 5;
        case "maxSplitFactor":
          setMaxSplitFactor(_r.readInt());
          break;
        default:
          // The values of unknown member names are skipped rather than rejected.
          _r.skipValue();
      }
    }
    while (_r.tryConsume((byte)','));

    // The loop runs while a comma follows a value, and the closing brace must come after the last
    // member.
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
    if (!(_o instanceof BandwidthBasedSplitPolicy _other))
    {
      return false;
    }

    // Unlike copyFrom, equality also compares _bitField0.
    if (_bitField0 != _other._bitField0)
    {
      return false;
    }
    if (maxRateInBytes != _other.maxRateInBytes)
    {
      return false;
    }
    if (minRateInBytes != _other.minRateInBytes)
    {
      return false;
    }
    if (maxRateInRecords != _other.maxRateInRecords)
    {
      return false;
    }
    if (minRateInRecords != _other.minRateInRecords)
    {
      return false;
    }
    if (maxSplitFactor != _other.maxSplitFactor)
    {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode()
  {
    int _h = 0;
    // The fold uses the same fields as equals, in a fixed order. With only maxRateInBytes = 1 set,
    // the steps give 0, 1, 31, 961, 29791 and 923521.
    _h = 31 * _h + _bitField0;
    _h = 31 * _h + maxRateInBytes;
    _h = 31 * _h + minRateInBytes;
    _h = 31 * _h + maxRateInRecords;
    _h = 31 * _h + minRateInRecords;
    _h = 31 * _h + maxSplitFactor;
    return _h;
  }

  public byte[] toByteArray()
  {
    byte[] bytes = new byte[getSerializedSize()];
    // wrappedBuffer makes the whole array readable, with the writer index at its end; resetting
    // the index to 0 lets writeTo fill the array from its start.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
    writeTo(buf);
    return bytes;
  }

  @Override
  public void parseFrom(byte[] bytes)
  {
    ByteBuf buf = Unpooled.wrappedBuffer(bytes);
    // Every readable byte is treated as part of one message.
    parseFrom(buf, buf.readableBytes());
  }

}
