/*
 * Holds one request addressed to a storage container: a 64-bit container id plus at most one
 * payload, chosen from six message kinds and tracked by a case number beside a single object slot.
 * The parsing constructor, writeTo and getSerializedSize move the message to and from the Protocol
 * Buffers wire format, and every static parse method reaches that constructor through PARSER. An
 * instance's fields are not changed once it has been handed out. The nested Builder collects
 * values, holding each payload either directly or in a lazily created nested field builder, and
 * buildPartial copies its state into a new instance. newBuilder starts from the shared empty
 * DEFAULT_INSTANCE, and each payload getter returns its own type's empty default instance when
 * that payload is not the one set.
 */
package org.apache.bookkeeper.stream.proto.storage;

/**
 * Request sent to storage container.
 */
public final class StorageContainerRequest extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:bookkeeper.proto.storage.StorageContainerRequest)
    StorageContainerRequestOrBuilder {
/**
 * Fixed at zero, so the Java serialization identity of the class does not shift when its members
 * change.
 */
private static final long serialVersionUID = 0L;
  // Use StorageContainerRequest.newBuilder() to construct.
  private StorageContainerRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Called from Builder.buildPartial, which fills scId_, request_ and requestCase_ on the new
    // object itself right after this call returns.
    super(builder);
  }
  /**
   * Produces the empty message stored in DEFAULT_INSTANCE and also runs first inside the parsing
   * constructor; requestCase_ keeps its initializer value of 0, meaning no payload is set.
   */
  private StorageContainerRequest() {
    scId_ = 0L;
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Fields whose numbers this message does not know are kept here during parsing and written
    // back by writeTo, so a parse followed by a write does not drop them.
    return this.unknownFields;
  }
  /**
   * Decodes one message from the stream tag by tag until the end marker. PARSER.parsePartialFrom
   * calls it, so each static parseFrom and parseDelimitedFrom ends up running this loop.
   */
  private StorageContainerRequest(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Running the no-argument constructor first sets scId_ to 0, so if field 1 never appears in
    // the input it keeps the proto3 default.
    this();
    int mutable_bitField0_ = 0;
    // Unrecognised fields are gathered into this local builder and attached to the message in the
    // finally block, whether parsing succeeds or fails.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs the field number and wire type as number * 8 + type; readTag returns 0 at
        // the end of the input, and case 0 below ends the loop on that.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Any tag not matched by a case below lands here, including a known field number that
          // arrives with an unexpected wire type, since that yields a different tag value; it is
          // stored as an unknown field, and a false return from the call stops the loop.
          default: {
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with the varint wire type (1 * 8 + 0). If the field appears more than
          // once, each read overwrites scId_, so the last value in the stream wins.
          case 8: {

            scId_ = input.readInt64();
            break;
          }
          // Tag 1602 is field 200 as a length-delimited message (200 * 8 + 2). If the same payload
          // kind already arrived earlier in the stream, the new bytes are merged into it instead
          // of replacing it; a different earlier payload is simply overwritten, since request_ can
          // hold only one.
          case 1602: {
            org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder subBuilder = null;
            if (requestCase_ == 200) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.parser(), extensionRegistry);
            // Merging field by field keeps values from the earlier copy that the later bytes do
            // not set, and buildPartial returns the combined message without an initialization
            // check.
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            // Recording 200 here makes a later occurrence of tag 1602 take the merge branch above.
            requestCase_ = 200;
            break;
          }
          // Tag 3202 is field 400 (400 * 8 + 2); handled with the same merge-or-replace steps as
          // the field 200 case.
          case 3202: {
            org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder subBuilder = null;
            if (requestCase_ == 400) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            requestCase_ = 400;
            break;
          }
          // Tag 3210 is field 401 (401 * 8 + 2); a repeat merges into an earlier PutRequest, any
          // other earlier payload is replaced.
          case 3210: {
            org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder subBuilder = null;
            if (requestCase_ == 401) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            requestCase_ = 401;
            break;
          }
          // Tag 3218 is field 402 (402 * 8 + 2), read with the same merge-or-replace steps as the
          // cases above.
          case 3218: {
            org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder subBuilder = null;
            if (requestCase_ == 402) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            requestCase_ = 402;
            break;
          }
          // Tag 3226 is field 403 (403 * 8 + 2), read with the same merge-or-replace steps as the
          // cases above.
          case 3226: {
            org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder subBuilder = null;
            if (requestCase_ == 403) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            requestCase_ = 403;
            break;
          }
          // Tag 3234 is field 404 (404 * 8 + 2), read with the same merge-or-replace steps as the
          // cases above.
          case 3234: {
            org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder subBuilder = null;
            if (requestCase_ == 404) {
              subBuilder = ((org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_).toBuilder();
            }
            request_ =
                input.readMessage(org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_);
              request_ = subBuilder.buildPartial();
            }
            requestCase_ = 404;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches this partly filled object to the exception so a caller such as Builder.mergeFrom
      // can still recover what was decoded before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are wrapped so each parse failure leaves this constructor as
      // InvalidProtocolBufferException carrying the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so the partial message handed out with an exception also
      // carries the unknown fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The descriptor comes from the Storage class that describes this schema; hashCode mixes its
   * hash in first.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return org.apache.bookkeeper.stream.proto.storage.Storage.internal_static_bookkeeper_proto_storage_StorageContainerRequest_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the table to this class and its Builder on first use;
    // the reflective setField, clearField and clearOneof paths in Builder resolve fields through
    // it.
    return org.apache.bookkeeper.stream.proto.storage.Storage.internal_static_bookkeeper_proto_storage_StorageContainerRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.class, org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.Builder.class);
  }

  /**
   * requestCase_ holds the field number of the payload currently set (200 or 400 to 404) or 0 for
   * none, and request_ holds that payload and is cast according to the case, so the two must be
   * changed together.
   */
  private int requestCase_ = 0;
  private java.lang.Object request_;
  /**
   * Names the payload field numbers; REQUEST_NOT_SET carries 0, matching the empty value of
   * requestCase_.
   */
  public enum RequestCase
      implements com.google.protobuf.Internal.EnumLite {
    GET_ACTIVE_RANGES_REQ(200),
    KV_RANGE_REQ(400),
    KV_PUT_REQ(401),
    KV_DELETE_REQ(402),
    KV_TXN_REQ(403),
    KV_INCR_REQ(404),
    REQUEST_NOT_SET(0);
    private final int value;
    private RequestCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static RequestCase valueOf(int value) {
      // Same lookup as forNumber, including the null result for a number that is not listed.
      return forNumber(value);
    }

    /**
     * Returns null for any number other than the seven listed, for example 405; getRequestCase
     * depends on requestCase_ holding only these values, which holds for every assignment to it in
     * this class.
     */
    public static RequestCase forNumber(int value) {
      switch (value) {
        case 200: return GET_ACTIVE_RANGES_REQ;
        case 400: return KV_RANGE_REQ;
        case 401: return KV_PUT_REQ;
        case 402: return KV_DELETE_REQ;
        case 403: return KV_TXN_REQ;
        case 404: return KV_INCR_REQ;
        case 0: return REQUEST_NOT_SET;
        default: return null;
      }
    }
    /**
     * Gives back the number requestCase_ stores for this case, for example 401 for KV_PUT_REQ.
     */
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Because requestCase_ only takes listed values, the result is never null, which lets equals
   * call equals on it directly and Builder.mergeFrom switch on it.
   */
  public RequestCase
  getRequestCase() {
    return RequestCase.forNumber(
        requestCase_);
  }

  /**
   * The wire number of the id field; hashCode also mixes this constant in before the value itself.
   */
  public static final int SC_ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as not set: writeTo and getSerializedSize skip it and Builder.mergeFrom does not
   * copy it.
   */
  private long scId_;
  /**
   * <pre>
   * Storage Container ID
   * </pre>
   *
   * <code>int64 sc_id = 1;</code>
   */
  public long getScId() {
    return scId_;
  }

  /**
   * The six payload field number constants are the values requestCase_ takes; hashCode folds the
   * chosen one in, so equal content under two different payload fields hashes differently.
   */
  public static final int GET_ACTIVE_RANGES_REQ_FIELD_NUMBER = 200;
  /**
   * <pre>
   * Stream Admin APIs
   * </pre>
   *
   * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
   * @return Whether the getActiveRangesReq field is set.
   */
  public boolean hasGetActiveRangesReq() {
    // True only when this payload is the chosen one, and it stays true even when the payload is an
    // empty message, unlike scId where 0 counts as absent; writeTo still writes the empty payload.
    return requestCase_ == 200;
  }
  /**
   * <pre>
   * Stream Admin APIs
   * </pre>
   *
   * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
   * @return The getActiveRangesReq.
   */
  public org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest getGetActiveRangesReq() {
    // When another payload or none is set, the getter returns the empty default instance rather
    // than null, so chained reads need no null check.
    if (requestCase_ == 200) {
       return (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * Stream Admin APIs
   * </pre>
   *
   * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
   */
  public org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequestOrBuilder getGetActiveRangesReqOrBuilder() {
    // An immutable message is its own read-only view, so this returns the same object as
    // getGetActiveRangesReq.
    if (requestCase_ == 200) {
       return (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
  }

  public static final int KV_RANGE_REQ_FIELD_NUMBER = 400;
  /**
   * <pre>
   * Key/Value APIs
   * </pre>
   *
   * <code>RangeRequest kv_range_req = 400;</code>
   * @return Whether the kvRangeReq field is set.
   */
  public boolean hasKvRangeReq() {
    // Same case test as hasGetActiveRangesReq, against field number 400.
    return requestCase_ == 400;
  }
  /**
   * <pre>
   * Key/Value APIs
   * </pre>
   *
   * <code>RangeRequest kv_range_req = 400;</code>
   * @return The kvRangeReq.
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest getKvRangeReq() {
    // The cast is valid only because request_ and requestCase_ are always set together; the case
    // test guards it.
    if (requestCase_ == 400) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * Key/Value APIs
   * </pre>
   *
   * <code>RangeRequest kv_range_req = 400;</code>
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequestOrBuilder getKvRangeReqOrBuilder() {
    if (requestCase_ == 400) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
  }

  public static final int KV_PUT_REQ_FIELD_NUMBER = 401;
  /**
   * <code>PutRequest kv_put_req = 401;</code>
   * @return Whether the kvPutReq field is set.
   */
  public boolean hasKvPutReq() {
    return requestCase_ == 401;
  }
  /**
   * <code>PutRequest kv_put_req = 401;</code>
   * @return The kvPutReq.
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest getKvPutReq() {
    // Returns the set PutRequest, or the empty PutRequest default when requestCase_ is not 401.
    if (requestCase_ == 401) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
  }
  /**
   * <code>PutRequest kv_put_req = 401;</code>
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.PutRequestOrBuilder getKvPutReqOrBuilder() {
    if (requestCase_ == 401) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
  }

  public static final int KV_DELETE_REQ_FIELD_NUMBER = 402;
  /**
   * <code>DeleteRangeRequest kv_delete_req = 402;</code>
   * @return Whether the kvDeleteReq field is set.
   */
  public boolean hasKvDeleteReq() {
    return requestCase_ == 402;
  }
  /**
   * <code>DeleteRangeRequest kv_delete_req = 402;</code>
   * @return The kvDeleteReq.
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest getKvDeleteReq() {
    // Returns the set DeleteRangeRequest, or its empty default when requestCase_ is not 402.
    if (requestCase_ == 402) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
  }
  /**
   * <code>DeleteRangeRequest kv_delete_req = 402;</code>
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequestOrBuilder getKvDeleteReqOrBuilder() {
    if (requestCase_ == 402) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
  }

  public static final int KV_TXN_REQ_FIELD_NUMBER = 403;
  /**
   * <code>TxnRequest kv_txn_req = 403;</code>
   * @return Whether the kvTxnReq field is set.
   */
  public boolean hasKvTxnReq() {
    return requestCase_ == 403;
  }
  /**
   * <code>TxnRequest kv_txn_req = 403;</code>
   * @return The kvTxnReq.
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest getKvTxnReq() {
    // Returns the set TxnRequest, or its empty default when requestCase_ is not 403.
    if (requestCase_ == 403) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
  }
  /**
   * <code>TxnRequest kv_txn_req = 403;</code>
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequestOrBuilder getKvTxnReqOrBuilder() {
    if (requestCase_ == 403) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
  }

  public static final int KV_INCR_REQ_FIELD_NUMBER = 404;
  /**
   * <code>IncrementRequest kv_incr_req = 404;</code>
   * @return Whether the kvIncrReq field is set.
   */
  public boolean hasKvIncrReq() {
    return requestCase_ == 404;
  }
  /**
   * <code>IncrementRequest kv_incr_req = 404;</code>
   * @return The kvIncrReq.
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest getKvIncrReq() {
    // Returns the set IncrementRequest, or its empty default when requestCase_ is not 404.
    if (requestCase_ == 404) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
  }
  /**
   * <code>IncrementRequest kv_incr_req = 404;</code>
   */
  public org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequestOrBuilder getKvIncrReqOrBuilder() {
    if (requestCase_ == 404) {
       return (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_;
    }
    return org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
  }

  /**
   * Caches the isInitialized answer: -1 means not yet computed, 1 true and 0 false. Nothing here
   * is checked, so the first call stores 1 and every later call returns true at the first test.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Proto3 scalars at 0 are left out, so a message with scId 0, no payload and no unknown fields
    // writes zero bytes.
    if (scId_ != 0L) {
      output.writeInt64(1, scId_);
    }
    // At most one of these six checks matches, since requestCase_ holds one number; fields go out
    // in ascending field number order, id first.
    if (requestCase_ == 200) {
      output.writeMessage(200, (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_);
    }
    if (requestCase_ == 400) {
      output.writeMessage(400, (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_);
    }
    if (requestCase_ == 401) {
      output.writeMessage(401, (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_);
    }
    if (requestCase_ == 402) {
      output.writeMessage(402, (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_);
    }
    if (requestCase_ == 403) {
      output.writeMessage(403, (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_);
    }
    if (requestCase_ == 404) {
      output.writeMessage(404, (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_);
    }
    // Retained unknown fields are written last, after all known fields.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 in the base class; the cached value stays valid because the fields
    // are not modified after the message is handed out.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: scId 5 costs one tag byte plus one varint byte, 2 in all; a negative id such as -1
    // needs a ten-byte varint, giving 11.
    if (scId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, scId_);
    }
    // computeMessageSize counts the tag, the length prefix and the nested message's own size; the
    // tag of field 200 is 1602, which needs two varint bytes.
    if (requestCase_ == 200) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(200, (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_);
    }
    if (requestCase_ == 400) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(400, (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_);
    }
    if (requestCase_ == 401) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(401, (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_);
    }
    if (requestCase_ == 402) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(402, (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_);
    }
    if (requestCase_ == 403) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(403, (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_);
    }
    if (requestCase_ == 404) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(404, (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_);
    }
    // Unknown fields add their own encoded size, matching the last step of writeTo so the figure
    // agrees with the bytes written.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type goes to the base-class comparison instead of returning false
    // outright.
    if (!(obj instanceof org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest)) {
      return super.equals(obj);
    }
    org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest other = (org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest) obj;

    boolean result = true;
    result = result && (getScId()
        == other.getScId());
    // The cases must match before any payload is compared, so a message with no payload never
    // equals one holding an empty payload of some kind.
    result = result && getRequestCase().equals(
        other.getRequestCase());
    if (!result) return false;
    // Only the payload selected by the shared case is compared; for case 0 nothing more is checked
    // beyond the id and unknown fields.
    switch (requestCase_) {
      case 200:
        result = result && getGetActiveRangesReq()
            .equals(other.getGetActiveRangesReq());
        break;
      case 400:
        result = result && getKvRangeReq()
            .equals(other.getKvRangeReq());
        break;
      case 401:
        result = result && getKvPutReq()
            .equals(other.getKvPutReq());
        break;
      case 402:
        result = result && getKvDeleteReq()
            .equals(other.getKvDeleteReq());
        break;
      case 403:
        result = result && getKvTxnReq()
            .equals(other.getKvTxnReq());
        break;
      case 404:
        result = result && getKvIncrReq()
            .equals(other.getKvIncrReq());
        break;
      case 0:
      default:
    }
    // Unknown fields count too, so two messages with the same id and payload differ if only one
    // was parsed with extra fields.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks not yet computed, so a hash that happens to come out as 0 is recomputed on every
    // call, always with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Seeds 41 with the descriptor's hash, then folds each part in with fixed multipliers: field
    // number times 37, value times 53, unknown fields times 29. The id is mixed in even when it is
    // 0, while only the selected payload is.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SC_ID_FIELD_NUMBER;
    // hashLong folds the 64-bit id into an int by combining its high and low halves.
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getScId());
    switch (requestCase_) {
      case 200:
        hash = (37 * hash) + GET_ACTIVE_RANGES_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getGetActiveRangesReq().hashCode();
        break;
      case 400:
        hash = (37 * hash) + KV_RANGE_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getKvRangeReq().hashCode();
        break;
      case 401:
        hash = (37 * hash) + KV_PUT_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getKvPutReq().hashCode();
        break;
      case 402:
        hash = (37 * hash) + KV_DELETE_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getKvDeleteReq().hashCode();
        break;
      case 403:
        hash = (37 * hash) + KV_TXN_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getKvTxnReq().hashCode();
        break;
      case 404:
        hash = (37 * hash) + KV_INCR_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getKvIncrReq().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The in-memory overloads report malformed bytes as InvalidProtocolBufferException; the stream
   * overloads further down declare IOException because reading the stream can fail as well.
   */
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as a single message; parseWithIOException unwraps I/O failures so
   * they arrive as IOException rather than as a protocol error.
   */
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, so several messages can follow one
   * another in one stream and each call consumes exactly one.
   */
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an already positioned CodedInputStream, handing it straight to PARSER with the same
   * unwrapping of I/O failures.
   */
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder on DEFAULT_INSTANCE takes the shortcut of a fresh Builder without any merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype into a fresh builder through Builder.mergeFrom, which skips the id when
   * it is 0 and merges whichever payload is set.
   */
  public static Builder newBuilder(org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The identity test avoids merging the empty default into a new builder, which would change
    // nothing; any other message is copied in through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // Used when a parent builder creates this message's builder as a nested child, so changes made
    // through it are reported to that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * Request sent to storage container.
   * </pre>
   *
   * Protobuf type {@code bookkeeper.proto.storage.StorageContainerRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:bookkeeper.proto.storage.StorageContainerRequest)
      org.apache.bookkeeper.stream.proto.storage.StorageContainerRequestOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // The same schema descriptor as the message, so reflective access on the builder resolves
      // the same fields.
      return org.apache.bookkeeper.stream.proto.storage.Storage.internal_static_bookkeeper_proto_storage_StorageContainerRequest_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.apache.bookkeeper.stream.proto.storage.Storage.internal_static_bookkeeper_proto_storage_StorageContainerRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.class, org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.Builder.class);
    }

    // Construct using org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets every field to its empty state. Nested field builders that already exist are emptied
     * and kept rather than discarded, so a later getXBuilder call reuses them.
     */
    public Builder clear() {
      super.clear();
      scId_ = 0L;

      if (getActiveRangesReqBuilder_ != null) {
        getActiveRangesReqBuilder_.clear();
      }
      if (kvRangeReqBuilder_ != null) {
        kvRangeReqBuilder_.clear();
      }
      if (kvPutReqBuilder_ != null) {
        kvPutReqBuilder_.clear();
      }
      if (kvDeleteReqBuilder_ != null) {
        kvDeleteReqBuilder_.clear();
      }
      if (kvTxnReqBuilder_ != null) {
        kvTxnReqBuilder_.clear();
      }
      if (kvIncrReqBuilder_ != null) {
        kvIncrReqBuilder_.clear();
      }
      // The case is reset together with the slot so the two agree again, with no payload set.
      requestCase_ = 0;
      request_ = null;
      return this;
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.apache.bookkeeper.stream.proto.storage.Storage.internal_static_bookkeeper_proto_storage_StorageContainerRequest_descriptor;
    }

    /**
     * The builder's empty message is the same shared DEFAULT_INSTANCE.
     */
    public org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest getDefaultInstanceForType() {
      return org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.getDefaultInstance();
    }

    /**
     * isInitialized on the result returns true, as shown in the message class, so build returns
     * the same message buildPartial does.
     */
    public org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest build() {
      org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest buildPartial() {
      // The constructor takes the unknown fields from this builder; the known fields are copied
      // one by one below.
      org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest result = new org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest(this);
      result.scId_ = scId_;
      // For the active payload, a nested field builder, if one exists, holds the current value
      // while request_ is null, so the value must be built from it; otherwise request_ holds the
      // message directly.
      if (requestCase_ == 200) {
        if (getActiveRangesReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = getActiveRangesReqBuilder_.build();
        }
      }
      if (requestCase_ == 400) {
        if (kvRangeReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = kvRangeReqBuilder_.build();
        }
      }
      if (requestCase_ == 401) {
        if (kvPutReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = kvPutReqBuilder_.build();
        }
      }
      if (requestCase_ == 402) {
        if (kvDeleteReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = kvDeleteReqBuilder_.build();
        }
      }
      if (requestCase_ == 403) {
        if (kvTxnReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = kvTxnReqBuilder_.build();
        }
      }
      if (requestCase_ == 404) {
        if (kvIncrReqBuilder_ == null) {
          result.request_ = request_;
        } else {
          result.request_ = kvIncrReqBuilder_.build();
        }
      }
      // Copying the case even when it is 0 leaves result.request_ null, which matches an unset
      // payload.
      result.requestCase_ = requestCase_;
      onBuilt();
      return result;
    }

    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides only call the base class; their purpose is to return this Builder type so
     * calls can be chained.
     */
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A message of this exact type takes the field-aware path below; any other Message is merged
     * by the base class through its descriptor.
     */
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest) {
        return mergeFrom((org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest other) {
      // Merging the shared empty instance changes nothing, so the method returns at once without
      // calling onChanged.
      if (other == org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest.getDefaultInstance()) return this;
      // A 0 id cannot be told apart from not set, so it never overwrites an id already held:
      // merging a message with id 7 into a builder with id 3 gives 7, while merging one with id 0
      // keeps 3.
      if (other.getScId() != 0L) {
        setScId(other.getScId());
      }
      // Each payload case calls its merge method, which merges into the builder's payload when it
      // holds the same kind and replaces it otherwise; REQUEST_NOT_SET leaves the builder's
      // payload as it is.
      switch (other.getRequestCase()) {
        case GET_ACTIVE_RANGES_REQ: {
          mergeGetActiveRangesReq(other.getGetActiveRangesReq());
          break;
        }
        case KV_RANGE_REQ: {
          mergeKvRangeReq(other.getKvRangeReq());
          break;
        }
        case KV_PUT_REQ: {
          mergeKvPutReq(other.getKvPutReq());
          break;
        }
        case KV_DELETE_REQ: {
          mergeKvDeleteReq(other.getKvDeleteReq());
          break;
        }
        case KV_TXN_REQ: {
          mergeKvTxnReq(other.getKvTxnReq());
          break;
        }
        case KV_INCR_REQ: {
          mergeKvIncrReq(other.getKvIncrReq());
          break;
        }
        case REQUEST_NOT_SET: {
          break;
        }
      }
      // Unknown fields from other are added to this builder's own rather than replacing them.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * Nothing is checked, so a builder in any state reports itself complete.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message from the stream and merges it into this builder. If parsing fails,
     * the part decoded before the error is still merged in the finally block before the exception
     * propagates, so the builder can hold partial data afterwards.
     */
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest) e.getUnfinishedMessage();
        // Rethrows the underlying IOException when the failure was an I/O problem, otherwise the
        // protocol exception itself.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Same pairing as in the message: requestCase_ names the payload request_ holds. Once a nested
     * field builder exists for the active payload, request_ is null and the value lives in that
     * field builder instead.
     */
    private int requestCase_ = 0;
    private java.lang.Object request_;
    public RequestCase
        getRequestCase() {
      return RequestCase.forNumber(
          requestCase_);
    }

    /**
     * Resets the case to 0 and empties the slot, so each hasX method returns false and
     * getRequestCase returns REQUEST_NOT_SET.
     */
    public Builder clearRequest() {
      requestCase_ = 0;
      request_ = null;
      onChanged();
      return this;
    }


    /**
     * Copied into the message as is by buildPartial; 0 is the empty value.
     */
    private long scId_ ;
    /**
     * <pre>
     * Storage Container ID
     * </pre>
     *
     * <code>int64 sc_id = 1;</code>
     */
    public long getScId() {
      return scId_;
    }
    /**
     * <pre>
     * Storage Container ID
     * </pre>
     *
     * <code>int64 sc_id = 1;</code>
     */
    public Builder setScId(long value) {
      
      // Any value is accepted, including 0 and negative ids; 0 is later treated as not set by
      // writeTo and mergeFrom.
      scId_ = value;
      // onChanged lets a parent builder that owns this one learn of the change; most setters below
      // follow the same pattern.
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Storage Container ID
     * </pre>
     *
     * <code>int64 sc_id = 1;</code>
     */
    public Builder clearScId() {
      
      // Restores the proto3 default, so the id is left out when the message is written.
      scId_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Created lazily by getGetActiveRangesReqFieldBuilder; while null, the payload lives directly
     * in request_.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequestOrBuilder> getActiveRangesReqBuilder_;
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     * @return Whether the getActiveRangesReq field is set.
     */
    @java.lang.Override
    public boolean hasGetActiveRangesReq() {
      return requestCase_ == 200;
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     * @return The getActiveRangesReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest getGetActiveRangesReq() {
      // Reads through the field builder when one exists, because request_ is null then; either way
      // a different active payload yields the empty default instance.
      if (getActiveRangesReqBuilder_ == null) {
        if (requestCase_ == 200) {
          return (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 200) {
          return getActiveRangesReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    public Builder setGetActiveRangesReq(org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest value) {
      // The explicit null check guards the plain-slot path; when a field builder exists, the value
      // goes to its setMessage instead.
      if (getActiveRangesReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        getActiveRangesReqBuilder_.setMessage(value);
      }
      // Setting the case here replaces any other payload without notice, since all six share
      // request_.
      requestCase_ = 200;
      return this;
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    public Builder setGetActiveRangesReq(
        org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder builderForValue) {
      // The passed builder is built at once, so later edits to it do not reach this builder.
      if (getActiveRangesReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        getActiveRangesReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 200;
      return this;
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    public Builder mergeGetActiveRangesReq(org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest value) {
      // Example: with a GetActiveRangesRequest already set, the incoming fields are merged over it
      // field by field; with another payload, none, or the default instance set, value simply
      // becomes the payload.
      if (getActiveRangesReqBuilder_ == null) {
        if (requestCase_ == 200 &&
            request_ != org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance()) {
          // Copies the current payload into a new builder, merges value over it and keeps the
          // result without an initialization check.
          request_ = org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.newBuilder((org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 200) {
          getActiveRangesReqBuilder_.mergeFrom(value);
        } else {
          getActiveRangesReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 200;
      return this;
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    public Builder clearGetActiveRangesReq() {
      // On the plain path it acts only when this payload is the active one. When a field builder
      // exists, that builder is emptied even if another payload is active, while the other payload
      // stays in place.
      if (getActiveRangesReqBuilder_ == null) {
        if (requestCase_ == 200) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 200) {
          requestCase_ = 0;
          request_ = null;
        }
        getActiveRangesReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    public org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder getGetActiveRangesReqBuilder() {
      // Returns a mutable builder for this payload and makes it the active one, displacing any
      // other payload; edits to it show up in later getGetActiveRangesReq and build calls.
      return getGetActiveRangesReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequestOrBuilder getGetActiveRangesReqOrBuilder() {
      // Prefers the live view from the field builder, so reads see edits made through
      // getGetActiveRangesReqBuilder without building a message.
      if ((requestCase_ == 200) && (getActiveRangesReqBuilder_ != null)) {
        return getActiveRangesReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 200) {
          return (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Stream Admin APIs
     * </pre>
     *
     * <code>.bookkeeper.proto.storage.GetActiveRangesRequest get_active_ranges_req = 200;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequestOrBuilder> 
        getGetActiveRangesReqFieldBuilder() {
      // On first call the current value moves from request_ into the new field builder, seeded
      // with the empty default when another payload was active, and request_ is nulled so the
      // field builder owns this payload from then on.
      if (getActiveRangesReqBuilder_ == null) {
        if (!(requestCase_ == 200)) {
          request_ = org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.getDefaultInstance();
        }
        getActiveRangesReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest.Builder, org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.storage.GetActiveRangesRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      // The case switches even when the field builder already existed, so merely asking for it
      // activates this payload.
      requestCase_ = 200;
      onChanged();;
      return getActiveRangesReqBuilder_;
    }

    /**
     * Same lazy field-builder scheme as for field 200, here for the RangeRequest payload at field
     * 400.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequestOrBuilder> kvRangeReqBuilder_;
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     * @return Whether the kvRangeReq field is set.
     */
    @java.lang.Override
    public boolean hasKvRangeReq() {
      return requestCase_ == 400;
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     * @return The kvRangeReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest getKvRangeReq() {
      // While kvRangeReqBuilder_ is null the value sits in request_; once created, request_ is
      // null and the field builder must be asked.
      if (kvRangeReqBuilder_ == null) {
        if (requestCase_ == 400) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 400) {
          return kvRangeReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    public Builder setKvRangeReq(org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest value) {
      // Replaces whatever payload was set; a null value is rejected by the explicit check on the
      // plain-slot path.
      if (kvRangeReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        kvRangeReqBuilder_.setMessage(value);
      }
      requestCase_ = 400;
      return this;
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    public Builder setKvRangeReq(
        org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder builderForValue) {
      if (kvRangeReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        kvRangeReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 400;
      return this;
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    public Builder mergeKvRangeReq(org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest value) {
      // Merges over an existing non-default RangeRequest; otherwise value becomes the payload and
      // case 400 is set.
      if (kvRangeReqBuilder_ == null) {
        if (requestCase_ == 400 &&
            request_ != org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance()) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.newBuilder((org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 400) {
          kvRangeReqBuilder_.mergeFrom(value);
        } else {
          kvRangeReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 400;
      return this;
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    public Builder clearKvRangeReq() {
      // Leaves any other active payload untouched; only a RangeRequest payload is removed.
      if (kvRangeReqBuilder_ == null) {
        if (requestCase_ == 400) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 400) {
          requestCase_ = 0;
          request_ = null;
        }
        kvRangeReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    public org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder getKvRangeReqBuilder() {
      // Creates the field builder on first use and activates the RangeRequest payload, displacing
      // any other.
      return getKvRangeReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequestOrBuilder getKvRangeReqOrBuilder() {
      if ((requestCase_ == 400) && (kvRangeReqBuilder_ != null)) {
        return kvRangeReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 400) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Key/Value APIs
     * </pre>
     *
     * <code>RangeRequest kv_range_req = 400;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequestOrBuilder> 
        getKvRangeReqFieldBuilder() {
      // On first call moves the current RangeRequest, or the empty default when another payload is
      // active, out of request_ into the new field builder.
      if (kvRangeReqBuilder_ == null) {
        if (!(requestCase_ == 400)) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.getDefaultInstance();
        }
        kvRangeReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      requestCase_ = 400;
      onChanged();;
      return kvRangeReqBuilder_;
    }

    /**
     * Field builder for the PutRequest payload at field 401, created lazily by
     * getKvPutReqFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequestOrBuilder> kvPutReqBuilder_;
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     * @return Whether the kvPutReq field is set.
     */
    @java.lang.Override
    public boolean hasKvPutReq() {
      return requestCase_ == 401;
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     * @return The kvPutReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest getKvPutReq() {
      // Chooses between the plain slot and the field builder, returning the empty PutRequest when
      // case 401 is not active.
      if (kvPutReqBuilder_ == null) {
        if (requestCase_ == 401) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 401) {
          return kvPutReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
      }
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    public Builder setKvPutReq(org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest value) {
      // A null value is rejected on the plain-slot path; either path ends with case 401 active.
      if (kvPutReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        kvPutReqBuilder_.setMessage(value);
      }
      requestCase_ = 401;
      return this;
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    public Builder setKvPutReq(
        org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder builderForValue) {
      // Builds the passed builder now, so later edits to it are not seen here.
      if (kvPutReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        kvPutReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 401;
      return this;
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    public Builder mergeKvPutReq(org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest value) {
      // Example: an existing non-default PutRequest gets the incoming fields merged over it; with
      // another payload active, value replaces it.
      if (kvPutReqBuilder_ == null) {
        if (requestCase_ == 401 &&
            request_ != org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance()) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.newBuilder((org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 401) {
          kvPutReqBuilder_.mergeFrom(value);
        } else {
          kvPutReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 401;
      return this;
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    public Builder clearKvPutReq() {
      // Removes the PutRequest payload only when it is active; an existing field builder is
      // emptied in any case.
      if (kvPutReqBuilder_ == null) {
        if (requestCase_ == 401) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 401) {
          requestCase_ = 0;
          request_ = null;
        }
        kvPutReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    public org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder getKvPutReqBuilder() {
      // Activates the PutRequest payload and returns its mutable builder, creating the field
      // builder on first use.
      return getKvPutReqFieldBuilder().getBuilder();
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.PutRequestOrBuilder getKvPutReqOrBuilder() {
      // Returns the live field builder view when it exists and case 401 is active, else the stored
      // message or the empty default.
      if ((requestCase_ == 401) && (kvPutReqBuilder_ != null)) {
        return kvPutReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 401) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
      }
    }
    /**
     * <code>PutRequest kv_put_req = 401;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequestOrBuilder> 
        getKvPutReqFieldBuilder() {
      // First call seeds the field builder from request_ when case 401 is active, otherwise from
      // the empty default, then nulls request_.
      if (kvPutReqBuilder_ == null) {
        if (!(requestCase_ == 401)) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.getDefaultInstance();
        }
        kvPutReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.PutRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      requestCase_ = 401;
      onChanged();;
      return kvPutReqBuilder_;
    }

    /**
     * Field builder for the DeleteRangeRequest payload at field 402, created lazily by
     * getKvDeleteReqFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequestOrBuilder> kvDeleteReqBuilder_;
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     * @return Whether the kvDeleteReq field is set.
     */
    @java.lang.Override
    public boolean hasKvDeleteReq() {
      return requestCase_ == 402;
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     * @return The kvDeleteReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest getKvDeleteReq() {
      // Reads through the field builder once it exists, since request_ is null then; gives the
      // empty default unless case 402 is active.
      if (kvDeleteReqBuilder_ == null) {
        if (requestCase_ == 402) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 402) {
          return kvDeleteReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
      }
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    public Builder setKvDeleteReq(org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest value) {
      // A null value is rejected on the plain-slot path; either path ends with case 402 active,
      // displacing any other payload.
      if (kvDeleteReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        kvDeleteReqBuilder_.setMessage(value);
      }
      requestCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    public Builder setKvDeleteReq(
        org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder builderForValue) {
      if (kvDeleteReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        kvDeleteReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    public Builder mergeKvDeleteReq(org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest value) {
      // Merges field by field only into an existing non-default DeleteRangeRequest; otherwise
      // value becomes the payload.
      if (kvDeleteReqBuilder_ == null) {
        if (requestCase_ == 402 &&
            request_ != org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance()) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.newBuilder((org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 402) {
          kvDeleteReqBuilder_.mergeFrom(value);
        } else {
          kvDeleteReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    public Builder clearKvDeleteReq() {
      // Leaves any other active payload untouched; only a DeleteRangeRequest payload is removed.
      if (kvDeleteReqBuilder_ == null) {
        if (requestCase_ == 402) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 402) {
          requestCase_ = 0;
          request_ = null;
        }
        kvDeleteReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    public org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder getKvDeleteReqBuilder() {
      return getKvDeleteReqFieldBuilder().getBuilder();
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequestOrBuilder getKvDeleteReqOrBuilder() {
      if ((requestCase_ == 402) && (kvDeleteReqBuilder_ != null)) {
        return kvDeleteReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 402) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
      }
    }
    /**
     * <code>DeleteRangeRequest kv_delete_req = 402;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequestOrBuilder> 
        getKvDeleteReqFieldBuilder() {
      // First call seeds the field builder from request_ when case 402 is active, otherwise from
      // the empty default, then nulls request_.
      if (kvDeleteReqBuilder_ == null) {
        if (!(requestCase_ == 402)) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.getDefaultInstance();
        }
        kvDeleteReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      requestCase_ = 402;
      onChanged();;
      return kvDeleteReqBuilder_;
    }

    /**
     * Field builder for the TxnRequest payload at field 403, created lazily by
     * getKvTxnReqFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequestOrBuilder> kvTxnReqBuilder_;
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     * @return Whether the kvTxnReq field is set.
     */
    @java.lang.Override
    public boolean hasKvTxnReq() {
      return requestCase_ == 403;
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     * @return The kvTxnReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest getKvTxnReq() {
      // Reads through the field builder once it exists; gives the empty TxnRequest unless case 403
      // is active.
      if (kvTxnReqBuilder_ == null) {
        if (requestCase_ == 403) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 403) {
          return kvTxnReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
      }
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    public Builder setKvTxnReq(org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest value) {
      // A null value is rejected on the plain-slot path; either path ends with case 403 active,
      // displacing any other payload.
      if (kvTxnReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        kvTxnReqBuilder_.setMessage(value);
      }
      requestCase_ = 403;
      return this;
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    public Builder setKvTxnReq(
        org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder builderForValue) {
      if (kvTxnReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        kvTxnReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 403;
      return this;
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    public Builder mergeKvTxnReq(org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest value) {
      // Merges field by field only into an existing non-default TxnRequest; otherwise value
      // becomes the payload.
      if (kvTxnReqBuilder_ == null) {
        if (requestCase_ == 403 &&
            request_ != org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance()) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.newBuilder((org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 403) {
          kvTxnReqBuilder_.mergeFrom(value);
        } else {
          kvTxnReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 403;
      return this;
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    public Builder clearKvTxnReq() {
      // Leaves any other active payload untouched; only a TxnRequest payload is removed, and an
      // existing field builder is emptied.
      if (kvTxnReqBuilder_ == null) {
        if (requestCase_ == 403) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 403) {
          requestCase_ = 0;
          request_ = null;
        }
        kvTxnReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    public org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder getKvTxnReqBuilder() {
      return getKvTxnReqFieldBuilder().getBuilder();
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequestOrBuilder getKvTxnReqOrBuilder() {
      if ((requestCase_ == 403) && (kvTxnReqBuilder_ != null)) {
        return kvTxnReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 403) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
      }
    }
    /**
     * <code>TxnRequest kv_txn_req = 403;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequestOrBuilder> 
        getKvTxnReqFieldBuilder() {
      // First call seeds the field builder from request_ when case 403 is active, otherwise from
      // the empty default, then nulls request_.
      if (kvTxnReqBuilder_ == null) {
        if (!(requestCase_ == 403)) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.getDefaultInstance();
        }
        kvTxnReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      requestCase_ = 403;
      onChanged();;
      return kvTxnReqBuilder_;
    }

    /**
     * Field builder for the IncrementRequest payload at field 404, created lazily by
     * getKvIncrReqFieldBuilder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequestOrBuilder> kvIncrReqBuilder_;
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     * @return Whether the kvIncrReq field is set.
     */
    @java.lang.Override
    public boolean hasKvIncrReq() {
      return requestCase_ == 404;
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     * @return The kvIncrReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest getKvIncrReq() {
      // Reads through the field builder once it exists; gives the empty IncrementRequest unless
      // case 404 is active.
      if (kvIncrReqBuilder_ == null) {
        if (requestCase_ == 404) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
      } else {
        if (requestCase_ == 404) {
          return kvIncrReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
      }
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    public Builder setKvIncrReq(org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest value) {
      // A null value is rejected on the plain-slot path; either path ends with case 404 active,
      // displacing any other payload.
      if (kvIncrReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        request_ = value;
        onChanged();
      } else {
        kvIncrReqBuilder_.setMessage(value);
      }
      requestCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    public Builder setKvIncrReq(
        org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder builderForValue) {
      if (kvIncrReqBuilder_ == null) {
        request_ = builderForValue.build();
        onChanged();
      } else {
        kvIncrReqBuilder_.setMessage(builderForValue.build());
      }
      requestCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    public Builder mergeKvIncrReq(org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest value) {
      // Merges field by field only into an existing non-default IncrementRequest; otherwise value
      // becomes the payload.
      if (kvIncrReqBuilder_ == null) {
        if (requestCase_ == 404 &&
            request_ != org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance()) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.newBuilder((org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_)
              .mergeFrom(value).buildPartial();
        } else {
          request_ = value;
        }
        onChanged();
      } else {
        if (requestCase_ == 404) {
          kvIncrReqBuilder_.mergeFrom(value);
        } else {
          kvIncrReqBuilder_.setMessage(value);
        }
      }
      requestCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    public Builder clearKvIncrReq() {
      // Leaves any other active payload untouched; only an IncrementRequest payload is removed,
      // and an existing field builder is emptied.
      if (kvIncrReqBuilder_ == null) {
        if (requestCase_ == 404) {
          requestCase_ = 0;
          request_ = null;
          onChanged();
        }
      } else {
        if (requestCase_ == 404) {
          requestCase_ = 0;
          request_ = null;
        }
        kvIncrReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    public org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder getKvIncrReqBuilder() {
      return getKvIncrReqFieldBuilder().getBuilder();
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequestOrBuilder getKvIncrReqOrBuilder() {
      if ((requestCase_ == 404) && (kvIncrReqBuilder_ != null)) {
        return kvIncrReqBuilder_.getMessageOrBuilder();
      } else {
        if (requestCase_ == 404) {
          return (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_;
        }
        return org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
      }
    }
    /**
     * <code>IncrementRequest kv_incr_req = 404;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequestOrBuilder> 
        getKvIncrReqFieldBuilder() {
      // First call seeds the field builder from request_ when case 404 is active, otherwise from
      // the empty default, then nulls request_.
      if (kvIncrReqBuilder_ == null) {
        if (!(requestCase_ == 404)) {
          request_ = org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.getDefaultInstance();
        }
        kvIncrReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest.Builder, org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequestOrBuilder>(
                (org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest) request_,
                getParentForChildren(),
                isClean());
        request_ = null;
      }
      requestCase_ = 404;
      onChanged();;
      return kvIncrReqBuilder_;
    }
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces the unknown fields through the base class's proto3 variant of the setter.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Adds to the unknown fields already held; mergeFrom with a StorageContainerRequest uses
      // this for the other message's unknown fields.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:bookkeeper.proto.storage.StorageContainerRequest)
  }

  // @@protoc_insertion_point(class_scope:bookkeeper.proto.storage.StorageContainerRequest)
  private static final org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so it has id 0 and no payload; toBuilder and
    // Builder.mergeFrom compare against this exact object by identity.
    DEFAULT_INSTANCE = new org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest();
  }

  public static org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each static parse method in this class goes through this parser, whose parsePartialFrom builds
   * the message directly with the parsing constructor.
   */
  private static final com.google.protobuf.Parser<StorageContainerRequest>
      PARSER = new com.google.protobuf.AbstractParser<StorageContainerRequest>() {
    @java.lang.Override
    public StorageContainerRequest parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new StorageContainerRequest(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<StorageContainerRequest> parser() {
    // Hands out the shared PARSER, the same object getParserForType returns.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<StorageContainerRequest> getParserForType() {
    return PARSER;
  }

  public org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest getDefaultInstanceForType() {
    // Returns the shared empty instance whatever this instance holds.
    return DEFAULT_INSTANCE;
  }

}
