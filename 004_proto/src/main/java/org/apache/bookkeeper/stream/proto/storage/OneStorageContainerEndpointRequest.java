/*
 * Holds two 64-bit numbers, a storage container id and a revision, and converts them to and from
 * the protobuf wire format and a JSON text form. Setters and clear() reset a cached byte count,
 * which getSerializedSize fills and writeTo reuses to reserve space and move the writer index in
 * one step. A zero value in either field is left out of both binary and JSON output. Parsing
 * always starts from clear(), so any field absent from the input reads back as zero.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final  class OneStorageContainerEndpointRequest implements LightProtoCodec.LightProtoMessage {
    private long storageContainer;
    private static final int _STORAGE_CONTAINER_FIELD_NUMBER = 1;
    /**
     * Field 1 with wire type 0 (varint) gives tag 1<<3|0 = 8, which fits in one byte, so writeTo
     * can emit it with writeRawByte.
     */
    private static final int _STORAGE_CONTAINER_TAG =
              (_STORAGE_CONTAINER_FIELD_NUMBER << 3) | 0;
    private static final int _STORAGE_CONTAINER_TAG_SIZE =
                LightProtoCodec.computeVarIntSize(_STORAGE_CONTAINER_TAG);
    public long getStorageContainer() {
      return storageContainer;
    }
    public OneStorageContainerEndpointRequest setStorageContainer(long value) {
      this.storageContainer = value;
      // Any change invalidates the cached size, and -1 tells getSerializedSize to recompute.
      _cachedSize = -1;

      return this;
    }
    public OneStorageContainerEndpointRequest clearStorageContainer() {
      
      this.storageContainer = 0L;
      _cachedSize = -1;
      
      return this;
    }
    

    private long revision;
    private static final int _REVISION_FIELD_NUMBER = 2;
    private static final int _REVISION_TAG =
              (_REVISION_FIELD_NUMBER << 3) | 0;
    private static final int _REVISION_TAG_SIZE =
                LightProtoCodec.computeVarIntSize(_REVISION_TAG);
    public long getRevision() {
      return revision;
    }
    public OneStorageContainerEndpointRequest setRevision(long value) {
      this.revision = value;
      _cachedSize = -1;

      return this;
    }
    public OneStorageContainerEndpointRequest clearRevision() {
      
      this.revision = 0L;
      _cachedSize = -1;
      
      return this;
    }
    

    
    /**
     * No field here sets a presence bit, so this stays 0, and clear() resets it to 0.
     */
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;
    /**
     * Starts at 0, which is correct for a new message whose fields are both zero.
     */
    private int _cachedSize;
    /**
     * Holds the source buffer after parseFrom; clear() and materialize() drop it.
     */
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
      int _writeIdx = _b.writerIndex();
      // The size is computed first so the buffer grows once; the raw writes below do not advance
      // the writer index.
      int _serializedSize = getSerializedSize();
      _b.ensureWritable(_serializedSize);
      Object _base;
      long _baseOffset;
      // Direct buffers are written at their native address; heap buffers are addressed as the
      // backing array plus the array base offset plus arrayOffset.
      if (_b.hasMemoryAddress()) {
        _base = null;
        _baseOffset = _b.memoryAddress();
      } else {
        _base = _b.array();
        _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
      }
      long _addr = _baseOffset + _writeIdx;
      
      // Example: storageContainer 5 writes the bytes 8, 5; a value of 0 writes nothing.
      if (storageContainer != 0L) {
        _addr = LightProtoCodec.writeRawByte(_base, _addr, _STORAGE_CONTAINER_TAG);
        _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, storageContainer);
      }
      

      
      if (revision != 0L) {
        _addr = LightProtoCodec.writeRawByte(_base, _addr, _REVISION_TAG);
        _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, revision);
      }
      
      // The raw writes bypass ByteBuf bookkeeping, so the writer index is moved by the precomputed
      // size here.
      _b.writerIndex(_writeIdx + _serializedSize);
      return _serializedSize;
    }
    
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        // Example: storageContainer 5 and revision 300 give 1+1 bytes for field 1 and 1+2 for
        // field 2 (300 needs two varint bytes), 5 bytes in all.
        int _size = 0;
        
        if (storageContainer != 0L) {
            _size += _STORAGE_CONTAINER_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(storageContainer);
        }
        

        
        if (revision != 0L) {
            _size += _REVISION_TAG_SIZE;
            _size += LightProtoCodec.computeVarInt64Size(revision);
        }
        

        _cachedSize = _size;
        return _size;
    }
    
    @Override
    public int writeJsonTo(ByteBuf _b) {
      int _wIdx = _b.writerIndex();
      _b.writeByte('{');
      // _first decides whether a comma goes before the next field.
      boolean _first = true;
      
      if (storageContainer != 0L) {
          if (!_first) {
              _b.writeByte(',');
          }
          _first = false;
          LightProtoCodec.writeJsonFieldName(_b, "storageContainer");
          // Longs are emitted as quoted decimal strings; with both fields zero the output is just
          // {}.
          _b.writeByte('\"');
          LightProtoCodec.writeJsonAscii(_b, Long.toString(storageContainer));
          _b.writeByte('\"');
      }
      

      
      if (revision != 0L) {
          if (!_first) {
              _b.writeByte(',');
          }
          _first = false;
          LightProtoCodec.writeJsonFieldName(_b, "revision");
          _b.writeByte('\"');
          LightProtoCodec.writeJsonAscii(_b, Long.toString(revision));
          _b.writeByte('\"');
      }
      
      _b.writeByte('}');
      // Returns the number of bytes appended, counted from the writer index at entry.
      return _b.writerIndex() - _wIdx;
    }
    
    public String toJson() {
       return LightProtoCodec.toJson(this);
    }
    
    @Override
    public void parseFrom(ByteBuf _buffer, int _size) {
      // Resetting first means fields missing from the input end as zero instead of keeping old
      // values.
      clear();
      // Reading stops at readerIndex + _size, so a message embedded in a larger buffer consumes
      // only its own bytes.
      int _endIdx = _buffer.readerIndex() + _size;
      
      while(_buffer.readerIndex() < _endIdx) {
          int _tag = LightProtoCodec.readVarInt(_buffer);
          switch(_tag) {
          
              case _STORAGE_CONTAINER_TAG: {
                  this.storageContainer = LightProtoCodec.readVarInt64(_buffer);
                  break;
              }
              

              case _REVISION_TAG: {
                  this.revision = LightProtoCodec.readVarInt64(_buffer);
                  break;
              }
              
              default: {
                  // Tags of other fields are skipped, so input carrying extra fields still parses.
                  LightProtoCodec.skipUnknownField(_tag, _buffer);
                  break;
              }
          }
      }
      
      _parsedBuffer = _buffer;
    }



    public OneStorageContainerEndpointRequest clear() {
      
      this.storageContainer = 0L;
      

      
      this.revision = 0L;
      
      
      _parsedBuffer = null;
      _cachedSize = -1;
      
      _bitField0 = 0;
      return this;
    }
    /**
     * Both values go through the setters; the other message's parsed buffer is not taken over.
     */
    public OneStorageContainerEndpointRequest copyFrom(OneStorageContainerEndpointRequest _other) {
      _cachedSize = -1;
      setStorageContainer(_other.storageContainer);
      setRevision(_other.revision);
      
      return this;
    }
    
    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }
    
    @Override
    public void parseFromJson(ByteBuf _b) {
        // As in parseFrom, clearing first makes keys absent from the JSON read as zero.
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }
    
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object leaves both fields at zero.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        // Each pass reads one name:value pair; the loop continues while a comma follows, and the
        // closing brace is then required.
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch(_fieldName) {
            
                case "storageContainer": {
                    this.setStorageContainer(_r.readLong());
                    break;
                }
                

                case "revision": {
                    this.setRevision(_r.readLong());
                    break;
                }
                
                default: {
                    // An unknown key has its value skipped.
                    _r.skipValue();
                    break;
                }
            }
        } while(_r.tryConsume((byte) ','));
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
        if (!(_o instanceof OneStorageContainerEndpointRequest)) {
            return false;
        }
        OneStorageContainerEndpointRequest _other = (OneStorageContainerEndpointRequest) _o;
        // The presence bits are compared first, then both values; hashCode mixes the same three
        // values with multiplier 31, so equal messages hash alike.
        if (_bitField0 != _other._bitField0) {
          return false;
        }
        if (!(storageContainer == _other.storageContainer)) {
          return false;
        }
        if (!(revision == _other.revision)) {
          return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + Long.hashCode(storageContainer);
        _h = 31 * _h + Long.hashCode(revision);
        return _h;
    }
    
    public byte[] toByteArray() {
        // The array is sized exactly from getSerializedSize, and resetting writerIndex to 0 makes
        // writeTo fill it from the start.
        byte[] a = new byte[getSerializedSize()];
        ByteBuf b = Unpooled.wrappedBuffer(a).writerIndex(0);
        writeTo(b);
        return a;
    }
    
    @Override
    public void parseFrom(byte[] a) {
        // The whole array is parsed as one message.
        ByteBuf b = Unpooled.wrappedBuffer(a);
        parseFrom(b, b.readableBytes());
    }
}
