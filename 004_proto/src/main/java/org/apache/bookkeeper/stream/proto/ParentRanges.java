/*
 * Holds a range id and a growable list of parent range ids, and converts them to and from protobuf
 * wire bytes and JSON through LightProtoCodec. The repeated ids are kept in a long array that
 * grows on demand, with _parentRangeIdsCount marking how many entries are valid. The list is
 * always written in packed form. The parser accepts both packed runs and single unpacked entries,
 * and each is appended in order. Mutators reset _cachedSize so that writeTo reserves the size
 * getSerializedSize recomputes.
 */
package org.apache.bookkeeper.stream.proto;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Parent ranges of a stream range.
 */
public final class ParentRanges
        implements LightProtoCodec.LightProtoMessage {

  private long rangeId;
  private static final int _RANGE_ID_FIELD_NUMBER = 1;
  private static final int _RANGE_ID_TAG = 8;
  private static final int _RANGE_ID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_RANGE_ID_TAG);

  public long getRangeId() {
    return rangeId;
  }

  public ParentRanges setRangeId(long rangeId) {
    this.rangeId = rangeId;
    this._cachedSize = -1;
    return this;
  }

  public ParentRanges clearRangeId() {
    this.rangeId = 0L;
    this._cachedSize = -1;
    return this;
  }

  /**
   * Allocated on first add with capacity 4. Slots at or beyond the count hold stale values and are
   * never read.
   */
  private long[] parentRangeIds = null;
  private int _parentRangeIdsCount = 0;
  private static final int _PARENT_RANGE_IDS_FIELD_NUMBER = 2;
  /**
   * Field 2 as a single varint is (2 << 3) | 0 = 16. As a packed length-delimited run it is (2 <<
   * 3) | 2 = 18.
   */
  private static final int _PARENT_RANGE_IDS_TAG = 16;
  private static final int _PARENT_RANGE_IDS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_PARENT_RANGE_IDS_TAG);
  private static final int _PARENT_RANGE_IDS_TAG_PACKED = 18;

  public int getParentRangeIdsCount() {
    return _parentRangeIdsCount;
  }

  public long getParentRangeIdAt(int idx) {
    // Bounds are checked against the count, not the array length, so stale spare slots cannot be
    // read.
    if (idx >= 0 && idx < _parentRangeIdsCount) {
      return parentRangeIds[idx];
    }
    throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _parentRangeIdsCount + ") for field 'parent_range_ids'");  }

  public void addParentRangeId(long parentRangeId) {
    if (parentRangeIds == null) {
      parentRangeIds = new long[4];
    }
    // Capacity doubles when full: 4, then 8, then 16.
    if (parentRangeIds.length == _parentRangeIdsCount) {
      parentRangeIds = Arrays.copyOf(parentRangeIds, _parentRangeIdsCount * 2);
    }
    _cachedSize = -1;
    parentRangeIds[_parentRangeIdsCount++] = parentRangeId;
  }

  public ParentRanges clearParentRangeIds() {
    // Only the count is reset. The array and its capacity are kept for reuse.
    _parentRangeIdsCount = 0;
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
    final int _serializedSize = getSerializedSize();
    // Capacity is ensured before the address or array is taken, because ensureWritable may
    // reallocate.
    buf.ensureWritable(_serializedSize);
    long _addr;
    long _baseOffset;
    Object _base;
    if (buf.hasMemoryAddress()) {
      _base = null;
      _baseOffset = buf.memoryAddress();
    } else {
      _base = buf.array();
      _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + buf.arrayOffset();
    }
    _addr = _baseOffset + _writeIdx;


    // 1: rangeId
    if (rangeId != 0L) {
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _RANGE_ID_TAG);
      _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, rangeId);
    }

    // 2: parentRangeIds
    if (_parentRangeIdsCount > 0) {
      // Packed layout: one tag byte, a varint byte length, then each id as a varint.
      _addr = LightProtoCodec.writeRawByte(_base, _addr, (byte) _PARENT_RANGE_IDS_TAG_PACKED);
      // The payload length must be known before the items are written, so sizes are summed in a
      // separate pass. Ids 1 and 300 take 1 + 2 = 3 bytes.
      int _parentRangeIdsSize = 0;
      for (int i = 0; i < _parentRangeIdsCount; i++) {
        final long _item = parentRangeIds[i];
        _parentRangeIdsSize += LightProtoCodec.computeVarInt64Size(_item);
      }
      _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _parentRangeIdsSize);
      for (int i = 0; i < _parentRangeIdsCount; i++) {
        final long _item = parentRangeIds[i];
        _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, _item);
      }
    }

    // The end index comes from the precomputed size.
    buf.writerIndex(_writeIdx + _serializedSize);
    return _serializedSize;
  }

  @Override
  public int getSerializedSize() {
    if (_cachedSize > -1) {
      return _cachedSize;
    }

    int _size = 0;

    // 1: rangeId
    if (rangeId != 0L) {
      _size += _RANGE_ID_TAG_SIZE;
      _size += LightProtoCodec.computeVarInt64Size(rangeId);
    }
    // 2: parentRangeIds
    if (_parentRangeIdsCount > 0) {
      int _parentRangeIdsSize = 0;
      for (int i = 0; i < _parentRangeIdsCount; i++) {
        final long _item = parentRangeIds[i];
        _parentRangeIdsSize += LightProtoCodec.computeVarInt64Size(_item);
      }
      // The tag-16 size is used for the packed tag 18, and both encode in one byte. Ids 1 and 300
      // give 1 + 1 + 3 = 5 bytes for this field.
      _size += _PARENT_RANGE_IDS_TAG_SIZE;
      _size += LightProtoCodec.computeVarIntSize(_parentRangeIdsSize);
      _size += _parentRangeIdsSize;
    }

    this._cachedSize = _size;
    return _size;
  }

  @Override
  public int writeJsonTo(ByteBuf buf) {
    final int _wIdx = buf.writerIndex();

    buf.writeByte('{');
    boolean _first = true;
    // 1: rangeId
    if (rangeId != 0L) {
      if (!_first) { buf.writeByte(','); }
      _first = false;
      LightProtoCodec.writeJsonFieldName(buf, "rangeId");
      buf.writeByte('"');
      LightProtoCodec.writeJsonAscii(buf, Long.toString(rangeId));
      buf.writeByte('"');
    }
    // 2: parentRangeIds
    if (_parentRangeIdsCount > 0) {
      if (!_first) { buf.writeByte(','); }
      _first = false;
      LightProtoCodec.writeJsonFieldName(buf, "parentRangeIds");
      buf.writeByte('[');
      for (int i = 0; i < _parentRangeIdsCount; i++) {
        if (i > 0) { buf.writeByte(','); }
        final long _item = parentRangeIds[i];
        buf.writeByte('"');
        // Each id is written as a quoted string in a JSON array.
        LightProtoCodec.writeJsonAscii(buf, Long.toString(_item));
        buf.writeByte('"');
      }
      buf.writeByte(']');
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
    _endIdx = _buffer.readerIndex() + _size;

    while (_buffer.readerIndex() < _endIdx) {
      _tag = LightProtoCodec.readVarInt(_buffer);
      switch (_tag) {

        case _RANGE_ID_TAG:
          // 1: rangeId
          rangeId = LightProtoCodec.readVarInt64(_buffer);
          continue;

        case _PARENT_RANGE_IDS_TAG:
          // A single unpacked entry is appended.
          addParentRangeId(LightProtoCodec.readVarInt64(_buffer));
          continue;

        case _PARENT_RANGE_IDS_TAG_PACKED:
          // 2: parentRangeIds
          int _parentRangeIdSize = LightProtoCodec.readVarInt(_buffer);
          // The run ends after the declared byte length, and every varint inside it is appended.
          int _parentRangeIdEndIdx = _buffer.readerIndex() + _parentRangeIdSize;
          while (_buffer.readerIndex() < _parentRangeIdEndIdx) {
            addParentRangeId(LightProtoCodec.readVarInt64(_buffer));
          }
          continue;
        default:
          // Unknown tags are skipped, not rejected.
          LightProtoCodec.skipUnknownField(_tag, _buffer);
      }
    }

    _parsedBuffer = _buffer;
  }

  public ParentRanges clear() {
    rangeId = 0L;
    _parentRangeIdsCount = 0;
    _parsedBuffer = null;
    _cachedSize = -1;
    _bitField0 = 0;
    return this;
  }

  /**
   * Ids are appended to any already held. The other message's entries are read through its
   * bounds-checked getter.
   */
  public ParentRanges copyFrom(ParentRanges _other) {
    _cachedSize = -1;
    setRangeId(_other.rangeId);
    for (int i = 0; i < _other.getParentRangeIdsCount(); i++) {
      addParentRangeId(
          _other.getParentRangeIdAt(i));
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
        case "rangeId":
          setRangeId(
              reader.readLong());
          continue;
        case "parentRangeIds":
          // Accepts an empty array, or ids separated by commas, each appended in order.
          reader.expect((byte)'[');
          if (!reader.tryConsume((byte)']')) {
            do {
              addParentRangeId(
                  reader.readLong());
            } while (reader.tryConsume((byte)','));
            reader.expect((byte)']');
          }
          continue;
        default:
          reader.skipValue();
      }
    } while (reader.tryConsume((byte)','));
    reader.expect((byte)'}');

  }

  @Override
  public void materialize() {
    _parsedBuffer = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ParentRanges)) {
      return false;
    }
    final ParentRanges _other = (ParentRanges) obj;
    if (_bitField0 != _other._bitField0) {
      return false;
    }
    if (rangeId != _other.rangeId) {
      return false;
    }
    // Counts are compared first, then only the valid entries, so spare capacity does not affect
    // equality.
    if (_parentRangeIdsCount != _other._parentRangeIdsCount) {
      return false;
    }
    for (int _i = 0; _i < _parentRangeIdsCount; _i++) {
      if (parentRangeIds[_i] !=
          _other.parentRangeIds[_i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    hash = 31 * hash + _bitField0;
    hash = 31 * hash + Long.hashCode(rangeId);
    // The count is mixed in before the items, so it matches the equals check on counts.
    hash = 31 * hash + _parentRangeIdsCount;
    for (int _i = 0; _i < _parentRangeIdsCount; _i++) {
      hash = 31 * hash + Long.hashCode(
          parentRangeIds[_i]);
    }
    return hash;
  }

  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    // The writer index is reset to 0 because wrappedBuffer starts it at capacity.
    ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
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
