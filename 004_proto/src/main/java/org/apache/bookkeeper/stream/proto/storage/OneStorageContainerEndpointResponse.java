/*
 * Holds a StatusCode and an optional nested StorageContainerEndpoint message, and converts them to
 * and from the protobuf wire format and JSON. A status whose number is zero is left out of both
 * outputs. The endpoint's presence is tracked by bit 0x2 of _bitField0: setEndpoint and parsing
 * set it, and clearEndpoint and clear reset it. Serialization takes two passes: getSerializedSize
 * computes and caches the total, including the nested length prefix, and writeTo reserves that
 * space, writes raw bytes, and hands the buffer to the endpoint for its part. The endpoint object
 * is kept and reused across clear() calls.
 */
package org.apache.bookkeeper.stream.proto.storage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

public final  class OneStorageContainerEndpointResponse implements LightProtoCodec.LightProtoMessage {
    /**
     * Defaults to the enum for number 0.
     */
    private StatusCode statusCode = StatusCode.valueOf(0);
    private static final int _STATUS_CODE_FIELD_NUMBER = 1;
    /**
     * Field 1, varint wire type: tag 8, one byte, and the enum is stored by its number.
     */
    private static final int _STATUS_CODE_TAG =
              (_STATUS_CODE_FIELD_NUMBER << 3) | 0;
    private static final int _STATUS_CODE_TAG_SIZE =
                LightProtoCodec.computeVarIntSize(_STATUS_CODE_TAG);
    public StatusCode getStatusCode() {
      return statusCode;
    }
    public OneStorageContainerEndpointResponse setStatusCode(StatusCode value) {
      this.statusCode = value;
      _cachedSize = -1;

      return this;
    }
    public OneStorageContainerEndpointResponse clearStatusCode() {
      
      this.statusCode = StatusCode.valueOf(0);
      _cachedSize = -1;
      
      return this;
    }
    

    private StorageContainerEndpoint endpoint;
    private static final int _ENDPOINT_FIELD_NUMBER = 2;
    /**
     * Field 2 with wire type 2 (length-delimited): tag 2<<3|2 = 18, one byte, followed by the
     * nested message's length and then its bytes.
     */
    private static final int _ENDPOINT_TAG =
              (_ENDPOINT_FIELD_NUMBER << 3) | 2;
    private static final int _ENDPOINT_TAG_SIZE =
                LightProtoCodec.computeVarIntSize(_ENDPOINT_TAG);
    private static final int _ENDPOINT_MASK = 0x2;
    /**
     * Presence comes from the bit, not from whether the object exists: getEndpoint creates an
     * instance without setting the bit, so an endpoint filled only through getEndpoint is not
     * written.
     */
    public boolean hasEndpoint() {
        return (_bitField0 & 0x2) != 0;
    }
    public StorageContainerEndpoint getEndpoint() {
      if (endpoint == null) {
          endpoint = new StorageContainerEndpoint();
      }
      return endpoint;
    }
    /**
     * Marks the field present and returns the nested message for the caller to fill, reusing any
     * existing instance.
     */
    public StorageContainerEndpoint setEndpoint() {
      if (endpoint == null) {
          endpoint = new StorageContainerEndpoint();
      }
      _bitField0 |= 0x2;
      _cachedSize = -1;

      return endpoint;
    }
    /**
     * The instance is emptied but kept, so a later setEndpoint reuses it.
     */
    public OneStorageContainerEndpointResponse clearEndpoint() {
      if (hasEndpoint()) {
          this.endpoint.clear();
      }
      _bitField0 &= ~0x2;
      _cachedSize = -1;
      return this;
    }
    
    
    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0x0;
    private int _cachedSize;
    private ByteBuf _parsedBuffer;

    @Override
    public int writeTo(ByteBuf _b) {
      int _writeIdx = _b.writerIndex();
      // The total is known before writing, so the buffer is grown once and the writer index set
      // once at the end.
      int _serializedSize = getSerializedSize();
      _b.ensureWritable(_serializedSize);
      Object _base;
      long _baseOffset;
      if (_b.hasMemoryAddress()) {
        _base = null;
        _baseOffset = _b.memoryAddress();
      } else {
        _base = _b.array();
        _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
      }
      long _addr = _baseOffset + _writeIdx;
      
      // A zero status is omitted; otherwise the tag and the enum's number follow.
      if (statusCode.getValue() != 0) {
        _addr = LightProtoCodec.writeRawByte(_base, _addr, _STATUS_CODE_TAG);
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, statusCode.getValue());
      }
      

      
      if (hasEndpoint()) {
        _addr = LightProtoCodec.writeRawByte(_base, _addr, _ENDPOINT_TAG);
        // The length prefix is the nested message's serialized size, matching what
        // getSerializedSize counted.
        _addr = LightProtoCodec.writeRawVarInt(_base, _addr, endpoint.getSerializedSize());
        // The nested writeTo starts at the buffer's writer index, so the index is first moved up
        // to the raw address reached so far; afterwards _addr is rebuilt from the index the
        // endpoint left.
        _b.writerIndex((int) (_addr - _baseOffset));
        endpoint.writeTo(_b);
        _addr = _baseOffset + _b.writerIndex();
      }
      
      // The final index comes from the precomputed total.
      _b.writerIndex(_writeIdx + _serializedSize);
      return _serializedSize;
    }
    
    @Override
    public int getSerializedSize() {
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        
        if (statusCode.getValue() != 0) {
            _size += _STATUS_CODE_TAG_SIZE;
            _size += LightProtoCodec.computeVarIntSize(statusCode.getValue());
        }
        

        
        // Example: a status with number 1 and a 10-byte endpoint give 1+1 bytes for the status,
        // then 1 tag byte, 1 length byte and 10 content bytes, 14 in all.
        if (hasEndpoint()) {
            _size += LightProtoCodec.computeVarIntSize(_ENDPOINT_TAG);
            int MsgsizeEndpoint = endpoint.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeEndpoint) + MsgsizeEndpoint;
        }
        

        _cachedSize = _size;
        return _size;
    }
    
    @Override
    public int writeJsonTo(ByteBuf _b) {
      int _wIdx = _b.writerIndex();
      _b.writeByte('{');
      boolean _first = true;
      
      if (statusCode.getValue() != 0) {
          if (!_first) {
              _b.writeByte(',');
          }
          _first = false;
          LightProtoCodec.writeJsonFieldName(_b, "statusCode");
          _b.writeByte('\"');
          // The enum is written by name inside quotes, not by number.
          LightProtoCodec.writeJsonAscii(_b, statusCode.name());
          _b.writeByte('\"');
      }
      

      
      if (hasEndpoint()) {
          if (!_first) {
              _b.writeByte(',');
          }
          _first = false;
          LightProtoCodec.writeJsonFieldName(_b, "endpoint");
          // The nested message writes its own braces right after the field name.
          endpoint.writeJsonTo(_b);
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
      // The loop is bounded by readerIndex + _size, and clear() above has already emptied any kept
      // endpoint.
      int _endIdx = _buffer.readerIndex() + _size;
      
      while(_buffer.readerIndex() < _endIdx) {
          int _tag = LightProtoCodec.readVarInt(_buffer);
          switch(_tag) {
          
              case _STATUS_CODE_TAG: {
                  // Unknown enum numbers are ignored and the previous status is kept.
                  StatusCode _statusCode = StatusCode.valueOf(LightProtoCodec.readVarInt(_buffer));
                  if (_statusCode != null) {
                      this.statusCode = _statusCode;
                  }
                  break;
              }
              

              case _ENDPOINT_TAG: {
                  _bitField0 |= 0x2;
                  // The length prefix bounds the nested parse, so the endpoint reads only its own
                  // bytes; setEndpoint creates the instance if needed.
                  int endpointSize = LightProtoCodec.readVarInt(_buffer);
                  this.setEndpoint().parseFrom(_buffer, endpointSize);
                  break;
              }
              
              default: {
                  // Tags of other fields are skipped.
                  LightProtoCodec.skipUnknownField(_tag, _buffer);
                  break;
              }
          }
      }
      
      _parsedBuffer = _buffer;
    }



    public OneStorageContainerEndpointResponse clear() {
      
      this.statusCode = StatusCode.valueOf(0);
      

      // Only a present endpoint needs emptying; the instance stays for reuse, and resetting
      // _bitField0 below marks it absent.
      if (hasEndpoint()) {
          endpoint.clear();
      }
      
      _parsedBuffer = null;
      _cachedSize = -1;
      
      _bitField0 = 0;
      return this;
    }
    public OneStorageContainerEndpointResponse copyFrom(OneStorageContainerEndpointResponse _other) {
      _cachedSize = -1;
      setStatusCode(_other.statusCode);
      // The status is always copied; an endpoint is copied only when the source has one.
      if (_other.hasEndpoint()) {
          setEndpoint().copyFrom(_other.endpoint);
      }
      
      return this;
    }
    
    @Override
    public void parseFromJson(byte[] _a) {
        parseFromJson(Unpooled.wrappedBuffer(_a));
    }
    
    @Override
    public void parseFromJson(ByteBuf _b) {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }
    
    public void parseFromJson(String _json) {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }
    
    void _parseJsonObject(LightProtoCodec.JsonReader _r) {
        _r.expect((byte) '{');
        // An empty object leaves the status at its default and no endpoint.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            switch(_fieldName) {
            
                case "statusCode": {
                    // The status is read by enum name, and when the lookup gives null the current
                    // status is kept.
                    StatusCode _v = LightProtoCodec.enumValueOf(StatusCode.class, _r.readString());
                    if (_v != null) {
                        this.setStatusCode(_v);
                    }
                    break;
                }
                

                case "endpoint": {
                    // The nested object is parsed from the reader's underlying buffer and marked
                    // present through setEndpoint.
                    this.setEndpoint().parseFromJson(_r.buf());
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
        
        // The call is passed on to a present endpoint before this message drops its own buffer
        // reference.
        if (hasEndpoint()) {
            endpoint.materialize();
        }
        
        _parsedBuffer = null;
    }
    
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof OneStorageContainerEndpointResponse)) {
            return false;
        }
        OneStorageContainerEndpointResponse _other = (OneStorageContainerEndpointResponse) _o;
        // Because the presence bits must match, the endpoint is compared only when both messages
        // have one; enum constants compare by identity.
        if (_bitField0 != _other._bitField0) {
          return false;
        }
        if (!(statusCode == _other.statusCode)) {
          return false;
        }
        if (hasEndpoint() && !endpoint.equals(_other.endpoint)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int _h = 0;
        _h = 31 * _h + _bitField0;
        // Uses the status number and, only when present, the endpoint's hash, mirroring what
        // equals compares.
        _h = 31 * _h + statusCode.getValue();
        if (hasEndpoint()) {
            _h = 31 * _h + endpoint.hashCode();
        }
        return _h;
    }
    
    public byte[] toByteArray() {
        // The array is sized exactly, and writerIndex 0 makes writeTo fill it from the start.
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
