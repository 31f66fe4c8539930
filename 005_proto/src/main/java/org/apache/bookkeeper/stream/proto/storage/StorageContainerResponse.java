/*
 * Holds a storage container's reply as an immutable protocol buffers message: a StatusCode number
 * plus at most one nested response chosen from six kinds, kept in the pair responseCase_ (the set
 * field's number, 0 for none) and response_ (the payload object). Incoming bytes go through PARSER
 * into the stream-reading constructor, which fills both fields tag by tag. Outgoing bytes come
 * from getSerializedSize and writeTo, which run the same checks so size and output agree. Builder
 * is the mutable side: its setters and merges change its own copy of the pair, and buildPartial
 * copies that into a new message. Each typed payload getter checks responseCase_ first and falls
 * back to that type's default instance.
 */
package org.apache.bookkeeper.stream.proto.storage;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnResponseOrBuilder;

/**
 * A response returned from a storage container.
 */
public final class StorageContainerResponse extends
    GeneratedMessageV3 implements StorageContainerResponseOrBuilder {
private static final long serialVersionUID = 0L;
  // Use StorageContainerResponse.newBuilder() to construct.
  private StorageContainerResponse(GeneratedMessageV3.Builder<?> builder) {
    // Used by Builder.buildPartial, which copies code_, response_ and responseCase_ in by hand
    // afterwards; the base constructor takes the builder's unknown fields.
    super(builder);
  }
  /**
   * Used by the stream-reading constructor and by DEFAULT_INSTANCE. responseCase_ keeps its
   * initializer 0, so the result starts with no payload and code 0.
   */
  private StorageContainerResponse() {
    code_ = 0;
  }

  /**
   * Fields read from the wire whose tags no case in the constructor handles end up here; writeTo
   * writes them back out, and equals and hashCode both include them.
   */
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private StorageContainerResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from code 0 and no payload, so a field absent from the input keeps that default.
    this();
    int mutable_bitField0_ = 0;
    // Gathers every tag the switch below does not handle so it survives a read-then-write round
    // trip; the finally block freezes it even when parsing fails.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag is the field number shifted left three bits plus the wire type. Tag 8 is field
        // 1 as a varint (1*8+0), and 1602 is field 200 length-delimited (200*8+2); 3202, 3210,
        // 3218, 3226 and 3234 are fields 400 to 404 the same way.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          default: {
            // Unknown tags go into unknownFields; a false return tells the loop to stop without an
            // error.
            if (!parseUnknownFieldProto3(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // The raw number is kept without checking it against StatusCode, so a code this side
            // has no constant for survives: getCode reports UNRECOGNIZED while getCodeValue and
            // writeTo keep the number.
            int rawValue = input.readEnum();

            code_ = rawValue;
            break;
          }
          case 1602: {
            // When field 200 already appeared earlier in the same input, the earlier value is
            // turned into a builder so the second occurrence merges into it field by field instead
            // of replacing it.
            GetActiveRangesResponse.Builder subBuilder = null;
            if (responseCase_ == 200) {
              subBuilder = ((GetActiveRangesResponse) response_).toBuilder();
            }
            // readMessage reads a length prefix and then that many bytes with the nested type's
            // parser, passing the extension registry along.
            response_ =
                input.readMessage(GetActiveRangesResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((GetActiveRangesResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            // Set after the read so a failure inside readMessage leaves the earlier case in place
            // for the partial message.
            responseCase_ = 200;
            break;
          }
          case 3202: {
            // Field 400 (tag 3202) follows the same merge-or-replace steps as field 200; if a
            // different payload was read before, subBuilder stays null and this one replaces it.
            RangeResponse.Builder subBuilder = null;
            if (responseCase_ == 400) {
              subBuilder = ((RangeResponse) response_).toBuilder();
            }
            response_ =
                input.readMessage(RangeResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((RangeResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            responseCase_ = 400;
            break;
          }
          case 3210: {
            // Field 401 (tag 3210): merges only with an earlier field 401; any other earlier
            // payload is replaced.
            PutResponse.Builder subBuilder = null;
            if (responseCase_ == 401) {
              subBuilder = ((PutResponse) response_).toBuilder();
            }
            response_ =
                input.readMessage(PutResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((PutResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            responseCase_ = 401;
            break;
          }
          case 3218: {
            // Field 402 (tag 3218), same steps as above.
            DeleteRangeResponse.Builder subBuilder = null;
            if (responseCase_ == 402) {
              subBuilder = ((DeleteRangeResponse) response_).toBuilder();
            }
            response_ =
                input.readMessage(DeleteRangeResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((DeleteRangeResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            responseCase_ = 402;
            break;
          }
          case 3226: {
            // Field 403 (tag 3226), same steps as above.
            TxnResponse.Builder subBuilder = null;
            if (responseCase_ == 403) {
              subBuilder = ((TxnResponse) response_).toBuilder();
            }
            response_ =
                input.readMessage(TxnResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((TxnResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            responseCase_ = 403;
            break;
          }
          case 3234: {
            // Field 404 (tag 3234), same steps as above; whichever payload tag comes last in the
            // input decides the final case.
            IncrementResponse.Builder subBuilder = null;
            if (responseCase_ == 404) {
              subBuilder = ((IncrementResponse) response_).toBuilder();
            }
            response_ =
                input.readMessage(IncrementResponse.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((IncrementResponse) response_);
              response_ = subBuilder.buildPartial();
            }
            responseCase_ = 404;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the message built so far lets a caller such as
      // Builder.mergeFrom(CodedInputStream) recover the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped so the constructor throws only
      // InvalidProtocolBufferException, still carrying the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the partial message attached in the catch blocks
      // also has its unknown fields.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The descriptor lives in the Storage class; hashCode mixes its hash in, and the reflective
   * field access in Builder goes through it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return Storage.internal_static_bookkeeper_proto_storage_StorageContainerResponse_descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the table to this class and its Builder on first use,
    // so reflective get and set calls find the typed methods here.
    return Storage.internal_static_bookkeeper_proto_storage_StorageContainerResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            StorageContainerResponse.class, StorageContainerResponse.Builder.class);
  }

  /**
   * Field number of the payload now in response_, or 0 for none. Every has and get method compares
   * against it, and the only values this class assigns are 0, 200 and 400 to 404.
   */
  private int responseCase_ = 0;
  /**
   * The payload object for responseCase_; it is only cast after the case has been checked, so its
   * runtime type must match the case.
   */
  private Object response_;
  /**
   * Names each value responseCase_ can hold, with RESPONSE_NOT_SET for 0, so callers can switch on
   * the payload kind instead of testing six has methods.
   */
  public enum ResponseCase
      implements Internal.EnumLite {
    GET_ACTIVE_RANGES_RESP(200),
    KV_RANGE_RESP(400),
    KV_PUT_RESP(401),
    KV_DELETE_RESP(402),
    KV_TXN_RESP(403),
    KV_INCR_RESP(404),
    RESPONSE_NOT_SET(0);
    private final int value;
    private ResponseCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ResponseCase valueOf(int value) {
      // Kept only as an alias; it returns exactly what forNumber returns, including null.
      return forNumber(value);
    }

    public static ResponseCase forNumber(int value) {
      // Maps a field number to its case; any other number, for example 201, gives null.
      switch (value) {
        case 200: return GET_ACTIVE_RANGES_RESP;
        case 400: return KV_RANGE_RESP;
        case 401: return KV_PUT_RESP;
        case 402: return KV_DELETE_RESP;
        case 403: return KV_TXN_RESP;
        case 404: return KV_INCR_RESP;
        case 0: return RESPONSE_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ResponseCase
  getResponseCase() {
    // Cannot be null here, because responseCase_ only ever holds numbers that forNumber knows.
    return ResponseCase.forNumber(
        responseCase_);
  }

  /**
   * Field number of code on the wire; hashCode also mixes it in.
   */
  public static final int CODE_FIELD_NUMBER = 1;
  /**
   * Raw StatusCode number, kept as an int so that numbers without a constant survive parsing and
   * re-serialization.
   */
  private int code_;
  /**
   * <code>StatusCode code = 1;</code>
   * @return The enum numeric value on the wire for code.
   */
  @Override
  public int getCodeValue() {
    return code_;
  }
  /**
   * <code>StatusCode code = 1;</code>
   * @return The code.
   */
  @Override
  public StatusCode getCode() {
    // Where valueOf gives null for a number StatusCode does not define, the result is UNRECOGNIZED
    // instead, so callers get a constant and can still read the raw number from getCodeValue.
    StatusCode result = StatusCode.valueOf(code_);
    return result == null ? StatusCode.UNRECOGNIZED : result;
  }

  /**
   * Doubles as the ResponseCase number, so responseCase_ == 200 means this payload is the chosen
   * one.
   */
  public static final int GET_ACTIVE_RANGES_RESP_FIELD_NUMBER = 200;
  /**
   * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
   * @return Whether the getActiveRangesResp field is set.
   */
  @Override
  public boolean hasGetActiveRangesResp() {
    // True only while this is the chosen payload; any other payload being chosen makes it false.
    return responseCase_ == 200;
  }
  /**
   * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
   * @return The getActiveRangesResp.
   */
  @Override
  public GetActiveRangesResponse getGetActiveRangesResp() {
    // Falls back to the shared default instance rather than null when another payload or none is
    // set, so only hasGetActiveRangesResp tells an empty payload from a missing one.
    if (responseCase_ == 200) {
       return (GetActiveRangesResponse) response_;
    }
    return GetActiveRangesResponse.getDefaultInstance();
  }
  /**
   * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
   */
  @Override
  public GetActiveRangesResponseOrBuilder getGetActiveRangesRespOrBuilder() {
    // An immutable message holds no nested builder, so this returns the same object as the plain
    // getter.
    if (responseCase_ == 200) {
       return (GetActiveRangesResponse) response_;
    }
    return GetActiveRangesResponse.getDefaultInstance();
  }

  /**
   * Field 400 and the four fields after it follow the same has and get pattern as field 200, each
   * keyed on its own number in responseCase_.
   */
  public static final int KV_RANGE_RESP_FIELD_NUMBER = 400;
  /**
   * <code>RangeResponse kv_range_resp = 400;</code>
   * @return Whether the kvRangeResp field is set.
   */
  @Override
  public boolean hasKvRangeResp() {
    return responseCase_ == 400;
  }
  /**
   * <code>RangeResponse kv_range_resp = 400;</code>
   * @return The kvRangeResp.
   */
  @Override
  public RangeResponse getKvRangeResp() {
    // The cast is only reached when the case is 400, which is the rule that keeps response_'s type
    // and the case in step.
    if (responseCase_ == 400) {
       return (RangeResponse) response_;
    }
    return RangeResponse.getDefaultInstance();
  }
  /**
   * <code>RangeResponse kv_range_resp = 400;</code>
   */
  @Override
  public RangeResponseOrBuilder getKvRangeRespOrBuilder() {
    if (responseCase_ == 400) {
       return (RangeResponse) response_;
    }
    return RangeResponse.getDefaultInstance();
  }

  public static final int KV_PUT_RESP_FIELD_NUMBER = 401;
  /**
   * <code>PutResponse kv_put_resp = 401;</code>
   * @return Whether the kvPutResp field is set.
   */
  @Override
  public boolean hasKvPutResp() {
    return responseCase_ == 401;
  }
  /**
   * <code>PutResponse kv_put_resp = 401;</code>
   * @return The kvPutResp.
   */
  @Override
  public PutResponse getKvPutResp() {
    // Returns PutResponse's default instance when case 401 is not chosen, including when the
    // message has no payload at all.
    if (responseCase_ == 401) {
       return (PutResponse) response_;
    }
    return PutResponse.getDefaultInstance();
  }
  /**
   * <code>PutResponse kv_put_resp = 401;</code>
   */
  @Override
  public PutResponseOrBuilder getKvPutRespOrBuilder() {
    if (responseCase_ == 401) {
       return (PutResponse) response_;
    }
    return PutResponse.getDefaultInstance();
  }

  public static final int KV_DELETE_RESP_FIELD_NUMBER = 402;
  /**
   * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
   * @return Whether the kvDeleteResp field is set.
   */
  @Override
  public boolean hasKvDeleteResp() {
    return responseCase_ == 402;
  }
  /**
   * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
   * @return The kvDeleteResp.
   */
  @Override
  public DeleteRangeResponse getKvDeleteResp() {
    // Same check-then-cast as the other payload getters, for field 402.
    if (responseCase_ == 402) {
       return (DeleteRangeResponse) response_;
    }
    return DeleteRangeResponse.getDefaultInstance();
  }
  /**
   * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
   */
  @Override
  public DeleteRangeResponseOrBuilder getKvDeleteRespOrBuilder() {
    if (responseCase_ == 402) {
       return (DeleteRangeResponse) response_;
    }
    return DeleteRangeResponse.getDefaultInstance();
  }

  public static final int KV_TXN_RESP_FIELD_NUMBER = 403;
  /**
   * <code>TxnResponse kv_txn_resp = 403;</code>
   * @return Whether the kvTxnResp field is set.
   */
  @Override
  public boolean hasKvTxnResp() {
    return responseCase_ == 403;
  }
  /**
   * <code>TxnResponse kv_txn_resp = 403;</code>
   * @return The kvTxnResp.
   */
  @Override
  public TxnResponse getKvTxnResp() {
    // Same check-then-cast as the other payload getters, for field 403.
    if (responseCase_ == 403) {
       return (TxnResponse) response_;
    }
    return TxnResponse.getDefaultInstance();
  }
  /**
   * <code>TxnResponse kv_txn_resp = 403;</code>
   */
  @Override
  public TxnResponseOrBuilder getKvTxnRespOrBuilder() {
    if (responseCase_ == 403) {
       return (TxnResponse) response_;
    }
    return TxnResponse.getDefaultInstance();
  }

  public static final int KV_INCR_RESP_FIELD_NUMBER = 404;
  /**
   * <code>IncrementResponse kv_incr_resp = 404;</code>
   * @return Whether the kvIncrResp field is set.
   */
  @Override
  public boolean hasKvIncrResp() {
    return responseCase_ == 404;
  }
  /**
   * <code>IncrementResponse kv_incr_resp = 404;</code>
   * @return The kvIncrResp.
   */
  @Override
  public IncrementResponse getKvIncrResp() {
    // Same check-then-cast as the other payload getters, for field 404.
    if (responseCase_ == 404) {
       return (IncrementResponse) response_;
    }
    return IncrementResponse.getDefaultInstance();
  }
  /**
   * <code>IncrementResponse kv_incr_resp = 404;</code>
   */
  @Override
  public IncrementResponseOrBuilder getKvIncrRespOrBuilder() {
    if (responseCase_ == 404) {
       return (IncrementResponse) response_;
    }
    return IncrementResponse.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is checked for presence, so the first call stores 1 and every call returns
    // true; Builder.build therefore does not throw for an unset field.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields are written in ascending number order, code first and then the single chosen payload,
   * followed by the unknown fields.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Code is written only when it differs from SUCCESS's number, so a response carrying that code
    // adds no bytes for field 1.
    if (code_ != StatusCode.SUCCESS.getNumber()) {
      output.writeEnum(1, code_);
    }
    // At most one of these six checks can match, because responseCase_ holds a single number.
    if (responseCase_ == 200) {
      output.writeMessage(200, (GetActiveRangesResponse) response_);
    }
    if (responseCase_ == 400) {
      output.writeMessage(400, (RangeResponse) response_);
    }
    if (responseCase_ == 401) {
      output.writeMessage(401, (PutResponse) response_);
    }
    if (responseCase_ == 402) {
      output.writeMessage(402, (DeleteRangeResponse) response_);
    }
    if (responseCase_ == 403) {
      output.writeMessage(403, (TxnResponse) response_);
    }
    if (responseCase_ == 404) {
      output.writeMessage(404, (IncrementResponse) response_);
    }
    // Written last, so a message parsed with fields this code does not know passes them on
    // unchanged.
    unknownFields.writeTo(output);
  }

  /**
   * The checks below mirror writeTo one for one; changing which fields writeTo emits without
   * changing them here would make the size disagree with the written bytes.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize holds -1 until the first computation; caching is sound because the message
    // cannot change after it is built.
    if (size != -1) return size;

    size = 0;
    if (code_ != StatusCode.SUCCESS.getNumber()) {
      // Counts the one-byte tag 8 plus the value as a varint; code 5, for example, takes 2 bytes
      // in all.
      size += CodedOutputStream
        .computeEnumSize(1, code_);
    }
    if (responseCase_ == 200) {
      // computeMessageSize counts the tag, the length prefix and the nested message's own size;
      // tag 1602 for field 200 needs a two-byte varint because it exceeds 127.
      size += CodedOutputStream
        .computeMessageSize(200, (GetActiveRangesResponse) response_);
    }
    if (responseCase_ == 400) {
      size += CodedOutputStream
        .computeMessageSize(400, (RangeResponse) response_);
    }
    if (responseCase_ == 401) {
      size += CodedOutputStream
        .computeMessageSize(401, (PutResponse) response_);
    }
    if (responseCase_ == 402) {
      size += CodedOutputStream
        .computeMessageSize(402, (DeleteRangeResponse) response_);
    }
    if (responseCase_ == 403) {
      size += CodedOutputStream
        .computeMessageSize(403, (TxnResponse) response_);
    }
    if (responseCase_ == 404) {
      size += CodedOutputStream
        .computeMessageSize(404, (IncrementResponse) response_);
    }
    // Unknown fields are counted too, since writeTo writes them.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares code, payload kind, the chosen payload and unknown fields, in that order, stopping at
   * the first difference.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof StorageContainerResponse)) {
      // Objects of other classes are left to the base class comparison rather than rejected here.
      return super.equals(obj);
    }
    StorageContainerResponse other = (StorageContainerResponse) obj;

    boolean result = true;
    result = result && code_ == other.code_;
    // Comparing the cases before the payloads means two messages holding different payload kinds
    // are unequal even when both payloads are empty.
    result = result && getResponseCase().equals(
        other.getResponseCase());
    if (!result) return false;
    // Only the payload named by the shared case is compared; with case 0 nothing more is checked
    // before the unknown fields.
    switch (responseCase_) {
      case 200:
        result = result && getGetActiveRangesResp()
            .equals(other.getGetActiveRangesResp());
        break;
      case 400:
        result = result && getKvRangeResp()
            .equals(other.getKvRangeResp());
        break;
      case 401:
        result = result && getKvPutResp()
            .equals(other.getKvPutResp());
        break;
      case 402:
        result = result && getKvDeleteResp()
            .equals(other.getKvDeleteResp());
        break;
      case 403:
        result = result && getKvTxnResp()
            .equals(other.getKvTxnResp());
        break;
      case 404:
        result = result && getKvIncrResp()
            .equals(other.getKvIncrResp());
        break;
      case 0:
      default:
    }
    // Two messages whose known fields match but that were parsed from inputs with different extra
    // fields are unequal.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public int hashCode() {
    // memoizedHashCode of 0 means not yet computed, so a hash that happens to come out as 0 is
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, each field's number and its value with different primes, so equal
    // messages hash equally. With code 0, no payload, descriptor hash d and unknown-field hash u:
    // h = 19*41+d, then 37*h+1, then 53*h+0, then 29*h+u.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CODE_FIELD_NUMBER;
    hash = (53 * hash) + code_;
    // The payload's field number is mixed in with its hash, so the same empty payload under two
    // different fields gives two different hashes.
    switch (responseCase_) {
      case 200:
        hash = (37 * hash) + GET_ACTIVE_RANGES_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getGetActiveRangesResp().hashCode();
        break;
      case 400:
        hash = (37 * hash) + KV_RANGE_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getKvRangeResp().hashCode();
        break;
      case 401:
        hash = (37 * hash) + KV_PUT_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getKvPutResp().hashCode();
        break;
      case 402:
        hash = (37 * hash) + KV_DELETE_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getKvDeleteResp().hashCode();
        break;
      case 403:
        hash = (37 * hash) + KV_TXN_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getKvTxnResp().hashCode();
        break;
      case 404:
        hash = (37 * hash) + KV_INCR_RESP_FIELD_NUMBER;
        hash = (53 * hash) + getKvIncrResp().hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields are hashed because equals compares them.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static StorageContainerResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // All the parseFrom overloads hand the input to PARSER; the library's parseFrom adds an
    // isInitialized check, which for this message always passes.
    return PARSER.parseFrom(data);
  }
  public static StorageContainerResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // The registry is only passed on to nested readMessage calls and to the unknown-field handler
    // in the stream-reading constructor.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static StorageContainerResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static StorageContainerResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static StorageContainerResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    // Reads the whole array as one message; trailing bytes would be read as further fields rather
    // than ignored.
    return PARSER.parseFrom(data);
  }
  public static StorageContainerResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static StorageContainerResponse parseFrom(InputStream input)
      throws IOException {
    // Reads the stream to its end as one message; parseWithIOException unwraps an I/O failure so
    // callers get the original IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static StorageContainerResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static StorageContainerResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read back to back from one stream; at end of stream before any prefix the library returns
    // null.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static StorageContainerResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static StorageContainerResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    // Takes a stream the caller has already positioned, for reading this message out of a larger
    // input.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static StorageContainerResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE's toBuilder takes the branch that returns an empty Builder without merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(StorageContainerResponse prototype) {
    // Copies prototype through the typed mergeFrom, so a code of 0 and an unset payload in
    // prototype stay unset in the Builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity check skips a pointless merge for the default instance; any other message is
    // merged into a fresh Builder, so later edits on the Builder never touch this immutable
    // object.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A Builder bound to a parent reports its changes to that parent through onChanged, as happens
    // when this message is edited inside an enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * A response returned from a storage container.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      StorageContainerResponseOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // The Builder reports the same descriptor as the message, so reflective access works on
      // either.
      return Storage.internal_static_bookkeeper_proto_storage_StorageContainerResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Storage.internal_static_bookkeeper_proto_storage_StorageContainerResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              StorageContainerResponse.class, StorageContainerResponse.Builder.class);
    }

    // Construct using org.apache.bookkeeper.stream.proto.storage.StorageContainerResponse.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // The parent passed here is what onChanged notifies and what onBuilt marks clean.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets code to 0 and drops the payload. Nested field builders that already exist are
      // cleared but kept, so a later getXBuilder call reuses them instead of making new ones.
      super.clear();
      code_ = 0;

      if (getActiveRangesRespBuilder_ != null) {
        getActiveRangesRespBuilder_.clear();
      }
      if (kvRangeRespBuilder_ != null) {
        kvRangeRespBuilder_.clear();
      }
      if (kvPutRespBuilder_ != null) {
        kvPutRespBuilder_.clear();
      }
      if (kvDeleteRespBuilder_ != null) {
        kvDeleteRespBuilder_.clear();
      }
      if (kvTxnRespBuilder_ != null) {
        kvTxnRespBuilder_.clear();
      }
      if (kvIncrRespBuilder_ != null) {
        kvIncrRespBuilder_.clear();
      }
      // Resetting the case is what makes every has method false; the cleared field builders hold
      // nothing until their case is chosen again.
      responseCase_ = 0;
      response_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Storage.internal_static_bookkeeper_proto_storage_StorageContainerResponse_descriptor;
    }

    @Override
    public StorageContainerResponse getDefaultInstanceForType() {
      return StorageContainerResponse.getDefaultInstance();
    }

    @Override
    public StorageContainerResponse build() {
      // The message's isInitialized returns true, so here build gives exactly what buildPartial
      // gives and does not throw.
      StorageContainerResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public StorageContainerResponse buildPartial() {
      // Copies the code and, for the chosen case only, either the plain payload object or a
      // message built from that case's field builder; payloads left in idle field builders of
      // other cases are not copied.
      StorageContainerResponse result = new StorageContainerResponse(this);
      result.code_ = code_;
      if (responseCase_ == 200) {
        if (getActiveRangesRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = getActiveRangesRespBuilder_.build();
        }
      }
      if (responseCase_ == 400) {
        if (kvRangeRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = kvRangeRespBuilder_.build();
        }
      }
      if (responseCase_ == 401) {
        if (kvPutRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = kvPutRespBuilder_.build();
        }
      }
      if (responseCase_ == 402) {
        if (kvDeleteRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = kvDeleteRespBuilder_.build();
        }
      }
      if (responseCase_ == 403) {
        if (kvTxnRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = kvTxnRespBuilder_.build();
        }
      }
      if (responseCase_ == 404) {
        if (kvIncrRespBuilder_ == null) {
          result.response_ = response_;
        } else {
          result.response_ = kvIncrRespBuilder_.build();
        }
      }
      // The case is copied last; with case 0 no branch above runs and response_ stays null in the
      // result.
      result.responseCase_ = responseCase_;
      // Marks this builder clean for its parent, so the next change notifies the parent again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // These overrides only narrow the return type to Builder so calls can be chained; the base
      // class does the work through the descriptor.
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact class takes the typed path below; any other Message is merged by
      // the base class field by field through descriptors.
      if (other instanceof StorageContainerResponse) {
        return mergeFrom((StorageContainerResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(StorageContainerResponse other) {
      // Merging the default instance changes nothing, so it is skipped by an identity check.
      if (other == StorageContainerResponse.getDefaultInstance()) return this;
      // A code of 0 in other counts as unset and leaves this builder's code alone; any other
      // number, known to StatusCode or not, overwrites it.
      if (other.code_ != 0) {
        setCodeValue(other.getCodeValue());
      }
      // A payload in other merges into this builder's payload when both hold the same field and
      // replaces it otherwise. Example: this holds kv_put_resp and other holds kv_txn_resp, so
      // afterwards only other's kv_txn_resp is held.
      switch (other.getResponseCase()) {
        case GET_ACTIVE_RANGES_RESP: {
          mergeGetActiveRangesResp(other.getGetActiveRangesResp());
          break;
        }
        case KV_RANGE_RESP: {
          mergeKvRangeResp(other.getKvRangeResp());
          break;
        }
        case KV_PUT_RESP: {
          mergeKvPutResp(other.getKvPutResp());
          break;
        }
        case KV_DELETE_RESP: {
          mergeKvDeleteResp(other.getKvDeleteResp());
          break;
        }
        case KV_TXN_RESP: {
          mergeKvTxnResp(other.getKvTxnResp());
          break;
        }
        case KV_INCR_RESP: {
          mergeKvIncrResp(other.getKvIncrResp());
          break;
        }
        case RESPONSE_NOT_SET: {
          break;
        }
      }
      // Unknown fields from both sides are combined, and onChanged then notifies any parent
      // builder.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Same answer as the message's isInitialized: there is nothing to check.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses a whole message and merges it in. On a parse error the finally block still merges
      // the fields read before the failure, then the error is rethrown with any underlying
      // IOException unwrapped, so a failed call can leave this builder partly updated.
      StorageContainerResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // This is the partial message the stream-reading constructor attached in its catch blocks.
        parsedMessage = (StorageContainerResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder-side copy of the case. For each payload kind the value sits either in response_ or,
     * once getXBuilder has been called, inside that kind's field builder, in which case response_
     * is null.
     */
    private int responseCase_ = 0;
    /**
     * Holds the plain payload object while no field builder has taken it over.
     */
    private Object response_;
    public ResponseCase
        getResponseCase() {
      return ResponseCase.forNumber(
          responseCase_);
    }

    public Builder clearResponse() {
      // Resets only the case and the plain object, which is enough to make every has method false.
      responseCase_ = 0;
      response_ = null;
      onChanged();
      return this;
    }


    /**
     * Starts at 0, the same value the message gets when no code is sent.
     */
    private int code_ = 0;
    /**
     * <code>StatusCode code = 1;</code>
     * @return The enum numeric value on the wire for code.
     */
    @Override public int getCodeValue() {
      return code_;
    }
    /**
     * <code>StatusCode code = 1;</code>
     * @param value The enum numeric value on the wire for code to set.
     * @return This builder for chaining.
     */
    public Builder setCodeValue(int value) {
      
      // Accepts any int without checking it against StatusCode, so a number with no constant can
      // be set and is serialized as is; getCode then reports UNRECOGNIZED.
      code_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>StatusCode code = 1;</code>
     * @return The code.
     */
    @Override
    public StatusCode getCode() {
      // Same fallback to UNRECOGNIZED as the message's getCode.
      StatusCode result = StatusCode.valueOf(code_);
      return result == null ? StatusCode.UNRECOGNIZED : result;
    }
    /**
     * <code>StatusCode code = 1;</code>
     * @param value The code to set.
     * @return This builder for chaining.
     */
    public Builder setCode(StatusCode value) {
      // Null is rejected before anything changes; what is stored is the constant's number.
      if (value == null) {
        throw new NullPointerException();
      }
      
      code_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>StatusCode code = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearCode() {
      
      // Back to 0, which the typed mergeFrom treats as unset.
      code_ = 0;
      onChanged();
      return this;
    }

    /**
     * Made lazily by getGetActiveRangesRespFieldBuilder. While it exists it, not response_, holds
     * the field-200 payload, and the getters, setters and buildPartial all go through it when case
     * 200 is chosen.
     */
    private SingleFieldBuilderV3<
        GetActiveRangesResponse, GetActiveRangesResponse.Builder, GetActiveRangesResponseOrBuilder> getActiveRangesRespBuilder_;
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     * @return Whether the getActiveRangesResp field is set.
     */
    @Override
    public boolean hasGetActiveRangesResp() {
      return responseCase_ == 200;
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     * @return The getActiveRangesResp.
     */
    @Override
    public GetActiveRangesResponse getGetActiveRangesResp() {
      // Two storage modes: without a field builder the payload is response_, with one it is the
      // field builder's current message; either way another case yields the default instance.
      if (getActiveRangesRespBuilder_ == null) {
        if (responseCase_ == 200) {
          return (GetActiveRangesResponse) response_;
        }
        return GetActiveRangesResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 200) {
          return getActiveRangesRespBuilder_.getMessage();
        }
        return GetActiveRangesResponse.getDefaultInstance();
      }
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    public Builder setGetActiveRangesResp(GetActiveRangesResponse value) {
      // In plain mode null is rejected here; in builder mode the value goes to setMessage. Both
      // paths end by choosing case 200, so any other payload stops being reported by its has
      // method.
      if (getActiveRangesRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        getActiveRangesRespBuilder_.setMessage(value);
      }
      responseCase_ = 200;
      return this;
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    public Builder setGetActiveRangesResp(
        GetActiveRangesResponse.Builder builderForValue) {
      if (getActiveRangesRespBuilder_ == null) {
        // builderForValue is built at once, so later edits to that builder do not reach this one.
        response_ = builderForValue.build();
        onChanged();
      } else {
        getActiveRangesRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 200;
      return this;
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    public Builder mergeGetActiveRangesResp(GetActiveRangesResponse value) {
      // If field 200 already holds a value other than the default instance, the two are merged
      // field by field into a new message; otherwise value simply replaces the payload. The
      // identity check avoids merging into an empty message.
      if (getActiveRangesRespBuilder_ == null) {
        if (responseCase_ == 200 &&
            response_ != GetActiveRangesResponse.getDefaultInstance()) {
          response_ = GetActiveRangesResponse.newBuilder((GetActiveRangesResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        // Merges only when 200 is the current case; otherwise setMessage replaces whatever the
        // field builder held, so nothing from an earlier use of it is mixed in.
        if (responseCase_ == 200) {
          getActiveRangesRespBuilder_.mergeFrom(value);
        } else {
          getActiveRangesRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 200;
      return this;
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    public Builder clearGetActiveRangesResp() {
      // In plain mode this does nothing when another payload is chosen, so clearing field 200 does
      // not remove, say, kv_put_resp. In builder mode the field builder's content is cleared
      // whatever the case.
      if (getActiveRangesRespBuilder_ == null) {
        if (responseCase_ == 200) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 200) {
          responseCase_ = 0;
          response_ = null;
        }
        getActiveRangesRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    public GetActiveRangesResponse.Builder getGetActiveRangesRespBuilder() {
      // Chooses field 200 even if it was unset or another kind was chosen, so
      // hasGetActiveRangesResp is true afterwards; edits made later on the returned builder show
      // up in the next build.
      return getGetActiveRangesRespFieldBuilder().getBuilder();
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    @Override
    public GetActiveRangesResponseOrBuilder getGetActiveRangesRespOrBuilder() {
      // In builder mode this returns a live view that tracks later edits; otherwise it returns the
      // stored message or the default instance.
      if ((responseCase_ == 200) && (getActiveRangesRespBuilder_ != null)) {
        return getActiveRangesRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 200) {
          return (GetActiveRangesResponse) response_;
        }
        return GetActiveRangesResponse.getDefaultInstance();
      }
    }
    /**
     * <code>GetActiveRangesResponse get_active_ranges_resp = 200;</code>
     */
    private SingleFieldBuilderV3<
        GetActiveRangesResponse, GetActiveRangesResponse.Builder, GetActiveRangesResponseOrBuilder> 
        getGetActiveRangesRespFieldBuilder() {
      // On first use the field builder is seeded with the current payload when 200 is the case, or
      // with the default instance otherwise; response_ is then set to null so the field builder is
      // the only holder. getParentForChildren lets nested edits mark this builder as changed.
      if (getActiveRangesRespBuilder_ == null) {
        if (!(responseCase_ == 200)) {
          response_ = GetActiveRangesResponse.getDefaultInstance();
        }
        getActiveRangesRespBuilder_ = new SingleFieldBuilderV3<
            GetActiveRangesResponse, GetActiveRangesResponse.Builder, GetActiveRangesResponseOrBuilder>(
                (GetActiveRangesResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      // Setting the case here is why merely asking for the nested builder chooses field 200.
      responseCase_ = 200;
      onChanged();
      return getActiveRangesRespBuilder_;
    }

    /**
     * Same two-mode storage as field 200, for kv_range_resp under case 400.
     */
    private SingleFieldBuilderV3<
        RangeResponse, RangeResponse.Builder, RangeResponseOrBuilder> kvRangeRespBuilder_;
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     * @return Whether the kvRangeResp field is set.
     */
    @Override
    public boolean hasKvRangeResp() {
      return responseCase_ == 400;
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     * @return The kvRangeResp.
     */
    @Override
    public RangeResponse getKvRangeResp() {
      if (kvRangeRespBuilder_ == null) {
        if (responseCase_ == 400) {
          return (RangeResponse) response_;
        }
        return RangeResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 400) {
          return kvRangeRespBuilder_.getMessage();
        }
        return RangeResponse.getDefaultInstance();
      }
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    public Builder setKvRangeResp(RangeResponse value) {
      // As for field 200: null is rejected in plain mode, and case 400 is chosen on both paths.
      if (kvRangeRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        kvRangeRespBuilder_.setMessage(value);
      }
      responseCase_ = 400;
      return this;
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    public Builder setKvRangeResp(
        RangeResponse.Builder builderForValue) {
      if (kvRangeRespBuilder_ == null) {
        response_ = builderForValue.build();
        onChanged();
      } else {
        kvRangeRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 400;
      return this;
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    public Builder mergeKvRangeResp(RangeResponse value) {
      // Merges into an existing RangeResponse only when it is case 400 and not the default
      // instance; otherwise value replaces the payload.
      if (kvRangeRespBuilder_ == null) {
        if (responseCase_ == 400 &&
            response_ != RangeResponse.getDefaultInstance()) {
          response_ = RangeResponse.newBuilder((RangeResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 400) {
          kvRangeRespBuilder_.mergeFrom(value);
        } else {
          kvRangeRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 400;
      return this;
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    public Builder clearKvRangeResp() {
      // Leaves other payloads untouched; only case 400 is reset.
      if (kvRangeRespBuilder_ == null) {
        if (responseCase_ == 400) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 400) {
          responseCase_ = 0;
          response_ = null;
        }
        kvRangeRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    public RangeResponse.Builder getKvRangeRespBuilder() {
      // Chooses case 400 as a side effect, even when the returned builder is never edited.
      return getKvRangeRespFieldBuilder().getBuilder();
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    @Override
    public RangeResponseOrBuilder getKvRangeRespOrBuilder() {
      if ((responseCase_ == 400) && (kvRangeRespBuilder_ != null)) {
        return kvRangeRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 400) {
          return (RangeResponse) response_;
        }
        return RangeResponse.getDefaultInstance();
      }
    }
    /**
     * <code>RangeResponse kv_range_resp = 400;</code>
     */
    private SingleFieldBuilderV3<
        RangeResponse, RangeResponse.Builder, RangeResponseOrBuilder> 
        getKvRangeRespFieldBuilder() {
      if (kvRangeRespBuilder_ == null) {
        // A payload of another kind is not carried over: the field builder starts from
        // RangeResponse's default instance.
        if (!(responseCase_ == 400)) {
          response_ = RangeResponse.getDefaultInstance();
        }
        kvRangeRespBuilder_ = new SingleFieldBuilderV3<
            RangeResponse, RangeResponse.Builder, RangeResponseOrBuilder>(
                (RangeResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 400;
      onChanged();
      return kvRangeRespBuilder_;
    }

    /**
     * Same two-mode storage as field 200, for kv_put_resp under case 401.
     */
    private SingleFieldBuilderV3<
        PutResponse, PutResponse.Builder, PutResponseOrBuilder> kvPutRespBuilder_;
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     * @return Whether the kvPutResp field is set.
     */
    @Override
    public boolean hasKvPutResp() {
      return responseCase_ == 401;
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     * @return The kvPutResp.
     */
    @Override
    public PutResponse getKvPutResp() {
      if (kvPutRespBuilder_ == null) {
        if (responseCase_ == 401) {
          return (PutResponse) response_;
        }
        return PutResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 401) {
          return kvPutRespBuilder_.getMessage();
        }
        return PutResponse.getDefaultInstance();
      }
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    public Builder setKvPutResp(PutResponse value) {
      // Null is rejected only in plain mode; case 401 is chosen on both paths.
      if (kvPutRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        kvPutRespBuilder_.setMessage(value);
      }
      responseCase_ = 401;
      return this;
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    public Builder setKvPutResp(
        PutResponse.Builder builderForValue) {
      if (kvPutRespBuilder_ == null) {
        response_ = builderForValue.build();
        onChanged();
      } else {
        kvPutRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 401;
      return this;
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    public Builder mergeKvPutResp(PutResponse value) {
      // Merges into an existing PutResponse only when it is case 401 and not the default instance;
      // otherwise value replaces the payload.
      if (kvPutRespBuilder_ == null) {
        if (responseCase_ == 401 &&
            response_ != PutResponse.getDefaultInstance()) {
          response_ = PutResponse.newBuilder((PutResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 401) {
          kvPutRespBuilder_.mergeFrom(value);
        } else {
          kvPutRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 401;
      return this;
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    public Builder clearKvPutResp() {
      if (kvPutRespBuilder_ == null) {
        if (responseCase_ == 401) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 401) {
          responseCase_ = 0;
          response_ = null;
        }
        kvPutRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    public PutResponse.Builder getKvPutRespBuilder() {
      // Chooses case 401 as a side effect of returning the nested builder.
      return getKvPutRespFieldBuilder().getBuilder();
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    @Override
    public PutResponseOrBuilder getKvPutRespOrBuilder() {
      if ((responseCase_ == 401) && (kvPutRespBuilder_ != null)) {
        return kvPutRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 401) {
          return (PutResponse) response_;
        }
        return PutResponse.getDefaultInstance();
      }
    }
    /**
     * <code>PutResponse kv_put_resp = 401;</code>
     */
    private SingleFieldBuilderV3<
        PutResponse, PutResponse.Builder, PutResponseOrBuilder> 
        getKvPutRespFieldBuilder() {
      if (kvPutRespBuilder_ == null) {
        // Seeds the new field builder with the current PutResponse only when 401 is already the
        // case.
        if (!(responseCase_ == 401)) {
          response_ = PutResponse.getDefaultInstance();
        }
        kvPutRespBuilder_ = new SingleFieldBuilderV3<
            PutResponse, PutResponse.Builder, PutResponseOrBuilder>(
                (PutResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 401;
      onChanged();
      return kvPutRespBuilder_;
    }

    /**
     * Same two-mode storage as field 200, for kv_delete_resp under case 402.
     */
    private SingleFieldBuilderV3<
        DeleteRangeResponse, DeleteRangeResponse.Builder, DeleteRangeResponseOrBuilder> kvDeleteRespBuilder_;
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     * @return Whether the kvDeleteResp field is set.
     */
    @Override
    public boolean hasKvDeleteResp() {
      return responseCase_ == 402;
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     * @return The kvDeleteResp.
     */
    @Override
    public DeleteRangeResponse getKvDeleteResp() {
      if (kvDeleteRespBuilder_ == null) {
        if (responseCase_ == 402) {
          return (DeleteRangeResponse) response_;
        }
        return DeleteRangeResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 402) {
          return kvDeleteRespBuilder_.getMessage();
        }
        return DeleteRangeResponse.getDefaultInstance();
      }
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    public Builder setKvDeleteResp(DeleteRangeResponse value) {
      if (kvDeleteRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        kvDeleteRespBuilder_.setMessage(value);
      }
      responseCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    public Builder setKvDeleteResp(
        DeleteRangeResponse.Builder builderForValue) {
      if (kvDeleteRespBuilder_ == null) {
        response_ = builderForValue.build();
        onChanged();
      } else {
        kvDeleteRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    public Builder mergeKvDeleteResp(DeleteRangeResponse value) {
      // Merges into an existing DeleteRangeResponse only when it is case 402 and not the default
      // instance; otherwise value replaces the payload.
      if (kvDeleteRespBuilder_ == null) {
        if (responseCase_ == 402 &&
            response_ != DeleteRangeResponse.getDefaultInstance()) {
          response_ = DeleteRangeResponse.newBuilder((DeleteRangeResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 402) {
          kvDeleteRespBuilder_.mergeFrom(value);
        } else {
          kvDeleteRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 402;
      return this;
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    public Builder clearKvDeleteResp() {
      // Leaves other payloads untouched; only case 402 is reset.
      if (kvDeleteRespBuilder_ == null) {
        if (responseCase_ == 402) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 402) {
          responseCase_ = 0;
          response_ = null;
        }
        kvDeleteRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    public DeleteRangeResponse.Builder getKvDeleteRespBuilder() {
      return getKvDeleteRespFieldBuilder().getBuilder();
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    @Override
    public DeleteRangeResponseOrBuilder getKvDeleteRespOrBuilder() {
      if ((responseCase_ == 402) && (kvDeleteRespBuilder_ != null)) {
        return kvDeleteRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 402) {
          return (DeleteRangeResponse) response_;
        }
        return DeleteRangeResponse.getDefaultInstance();
      }
    }
    /**
     * <code>DeleteRangeResponse kv_delete_resp = 402;</code>
     */
    private SingleFieldBuilderV3<
        DeleteRangeResponse, DeleteRangeResponse.Builder, DeleteRangeResponseOrBuilder> 
        getKvDeleteRespFieldBuilder() {
      if (kvDeleteRespBuilder_ == null) {
        // A payload of another kind is not carried over: the field builder starts from
        // DeleteRangeResponse's default instance.
        if (!(responseCase_ == 402)) {
          response_ = DeleteRangeResponse.getDefaultInstance();
        }
        kvDeleteRespBuilder_ = new SingleFieldBuilderV3<
            DeleteRangeResponse, DeleteRangeResponse.Builder, DeleteRangeResponseOrBuilder>(
                (DeleteRangeResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 402;
      onChanged();
      return kvDeleteRespBuilder_;
    }

    /**
     * Same two-mode storage as field 200, for kv_txn_resp under case 403.
     */
    private SingleFieldBuilderV3<
        TxnResponse, TxnResponse.Builder, TxnResponseOrBuilder> kvTxnRespBuilder_;
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     * @return Whether the kvTxnResp field is set.
     */
    @Override
    public boolean hasKvTxnResp() {
      return responseCase_ == 403;
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     * @return The kvTxnResp.
     */
    @Override
    public TxnResponse getKvTxnResp() {
      if (kvTxnRespBuilder_ == null) {
        if (responseCase_ == 403) {
          return (TxnResponse) response_;
        }
        return TxnResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 403) {
          return kvTxnRespBuilder_.getMessage();
        }
        return TxnResponse.getDefaultInstance();
      }
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    public Builder setKvTxnResp(TxnResponse value) {
      if (kvTxnRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        kvTxnRespBuilder_.setMessage(value);
      }
      responseCase_ = 403;
      return this;
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    public Builder setKvTxnResp(
        TxnResponse.Builder builderForValue) {
      if (kvTxnRespBuilder_ == null) {
        response_ = builderForValue.build();
        onChanged();
      } else {
        kvTxnRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 403;
      return this;
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    public Builder mergeKvTxnResp(TxnResponse value) {
      // Merges into an existing TxnResponse only when it is case 403 and not the default instance;
      // otherwise value replaces the payload.
      if (kvTxnRespBuilder_ == null) {
        if (responseCase_ == 403 &&
            response_ != TxnResponse.getDefaultInstance()) {
          response_ = TxnResponse.newBuilder((TxnResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 403) {
          kvTxnRespBuilder_.mergeFrom(value);
        } else {
          kvTxnRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 403;
      return this;
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    public Builder clearKvTxnResp() {
      if (kvTxnRespBuilder_ == null) {
        if (responseCase_ == 403) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 403) {
          responseCase_ = 0;
          response_ = null;
        }
        kvTxnRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    public TxnResponse.Builder getKvTxnRespBuilder() {
      // Chooses case 403 as a side effect of returning the nested builder.
      return getKvTxnRespFieldBuilder().getBuilder();
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    @Override
    public TxnResponseOrBuilder getKvTxnRespOrBuilder() {
      if ((responseCase_ == 403) && (kvTxnRespBuilder_ != null)) {
        return kvTxnRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 403) {
          return (TxnResponse) response_;
        }
        return TxnResponse.getDefaultInstance();
      }
    }
    /**
     * <code>TxnResponse kv_txn_resp = 403;</code>
     */
    private SingleFieldBuilderV3<
        TxnResponse, TxnResponse.Builder, TxnResponseOrBuilder> 
        getKvTxnRespFieldBuilder() {
      if (kvTxnRespBuilder_ == null) {
        // Seeds the new field builder with the current TxnResponse only when 403 is already the
        // case.
        if (!(responseCase_ == 403)) {
          response_ = TxnResponse.getDefaultInstance();
        }
        kvTxnRespBuilder_ = new SingleFieldBuilderV3<
            TxnResponse, TxnResponse.Builder, TxnResponseOrBuilder>(
                (TxnResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 403;
      onChanged();
      return kvTxnRespBuilder_;
    }

    /**
     * Same two-mode storage as field 200, for kv_incr_resp under case 404.
     */
    private SingleFieldBuilderV3<
        IncrementResponse, IncrementResponse.Builder, IncrementResponseOrBuilder> kvIncrRespBuilder_;
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     * @return Whether the kvIncrResp field is set.
     */
    @Override
    public boolean hasKvIncrResp() {
      return responseCase_ == 404;
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     * @return The kvIncrResp.
     */
    @Override
    public IncrementResponse getKvIncrResp() {
      if (kvIncrRespBuilder_ == null) {
        if (responseCase_ == 404) {
          return (IncrementResponse) response_;
        }
        return IncrementResponse.getDefaultInstance();
      } else {
        if (responseCase_ == 404) {
          return kvIncrRespBuilder_.getMessage();
        }
        return IncrementResponse.getDefaultInstance();
      }
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    public Builder setKvIncrResp(IncrementResponse value) {
      if (kvIncrRespBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        response_ = value;
        onChanged();
      } else {
        kvIncrRespBuilder_.setMessage(value);
      }
      responseCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    public Builder setKvIncrResp(
        IncrementResponse.Builder builderForValue) {
      if (kvIncrRespBuilder_ == null) {
        response_ = builderForValue.build();
        onChanged();
      } else {
        kvIncrRespBuilder_.setMessage(builderForValue.build());
      }
      responseCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    public Builder mergeKvIncrResp(IncrementResponse value) {
      // Merges into an existing IncrementResponse only when it is case 404 and not the default
      // instance; otherwise value replaces the payload.
      if (kvIncrRespBuilder_ == null) {
        if (responseCase_ == 404 &&
            response_ != IncrementResponse.getDefaultInstance()) {
          response_ = IncrementResponse.newBuilder((IncrementResponse) response_)
              .mergeFrom(value).buildPartial();
        } else {
          response_ = value;
        }
        onChanged();
      } else {
        if (responseCase_ == 404) {
          kvIncrRespBuilder_.mergeFrom(value);
        } else {
          kvIncrRespBuilder_.setMessage(value);
        }
      }
      responseCase_ = 404;
      return this;
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    public Builder clearKvIncrResp() {
      // Leaves other payloads untouched; only case 404 is reset.
      if (kvIncrRespBuilder_ == null) {
        if (responseCase_ == 404) {
          responseCase_ = 0;
          response_ = null;
          onChanged();
        }
      } else {
        if (responseCase_ == 404) {
          responseCase_ = 0;
          response_ = null;
        }
        kvIncrRespBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    public IncrementResponse.Builder getKvIncrRespBuilder() {
      return getKvIncrRespFieldBuilder().getBuilder();
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    @Override
    public IncrementResponseOrBuilder getKvIncrRespOrBuilder() {
      if ((responseCase_ == 404) && (kvIncrRespBuilder_ != null)) {
        return kvIncrRespBuilder_.getMessageOrBuilder();
      } else {
        if (responseCase_ == 404) {
          return (IncrementResponse) response_;
        }
        return IncrementResponse.getDefaultInstance();
      }
    }
    /**
     * <code>IncrementResponse kv_incr_resp = 404;</code>
     */
    private SingleFieldBuilderV3<
        IncrementResponse, IncrementResponse.Builder, IncrementResponseOrBuilder> 
        getKvIncrRespFieldBuilder() {
      if (kvIncrRespBuilder_ == null) {
        // A payload of another kind is not carried over: the field builder starts from
        // IncrementResponse's default instance.
        if (!(responseCase_ == 404)) {
          response_ = IncrementResponse.getDefaultInstance();
        }
        kvIncrRespBuilder_ = new SingleFieldBuilderV3<
            IncrementResponse, IncrementResponse.Builder, IncrementResponseOrBuilder>(
                (IncrementResponse) response_,
                getParentForChildren(),
                isClean());
        response_ = null;
      }
      responseCase_ = 404;
      onChanged();
      return kvIncrRespBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the stored unknown fields outright, whereas mergeUnknownFields below combines
      // them with what is already held.
      return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The shared empty message with code 0 and no payload; toBuilder and the typed mergeFrom compare
   * against it by identity, and newBuilder starts from it.
   */
  private static final StorageContainerResponse DEFAULT_INSTANCE;
  static {
    // Built in the static initializer, after the Builder class and before any call can ask for it.
    DEFAULT_INSTANCE = new StorageContainerResponse();
  }

  public static StorageContainerResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<StorageContainerResponse>
      PARSER = new AbstractParser<StorageContainerResponse>() {
    @Override
    public StorageContainerResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new StorageContainerResponse(input, extensionRegistry);
    }
  };

  public static Parser<StorageContainerResponse> parser() {
    // Lets an enclosing message read this one as a nested field, the way this class reads its
    // payloads with their own parser().
    return PARSER;
  }

  @Override
  public Parser<StorageContainerResponse> getParserForType() {
    // Returns the same single PARSER instance as parser().
    return PARSER;
  }

  @Override
  public StorageContainerResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
