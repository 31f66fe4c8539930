/*
 * Represents one key-value store command that holds at most one of five request payloads (nop,
 * put, put-if-absent, delete, increment), encoded as a protobuf oneof whose field numbers are 11
 * to 15. The immutable Command keeps the active field number in reqCase_ and the payload object in
 * req_, and every getter, writeTo, getSerializedSize, equals and hashCode switches on reqCase_ to
 * pick the single active member. Builder keeps the same pair, and it can also create a nested
 * field builder per member; once that builder exists it owns the payload for its member and req_
 * is set to null. Parsing runs PARSER, then a fresh Builder, then mergeFrom(CodedInputStream)
 * reading tags, then buildPartial. Because there is a single reqCase_, setting any member replaces
 * whichever member was set before.
 */
package org.apache.bookkeeper.proto.statestore.kv;

/**
 * Protobuf type {@code distributedlog.proto.statestore.kv.Command}
 */
public final class Command extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:distributedlog.proto.statestore.kv.Command)
    CommandOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Command.newBuilder() to construct.
  private Command(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Only buildPartial calls this constructor; the new message starts with reqCase_ 0 and req_
    // null until buildPartialOneofs copies the builder's case and payload into it.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance; reqCase_ stays 0, so getReqCase reports REQ_NOT_SET
   * and every typed getter returns its payload type's default instance.
   */
  private Command() {
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh empty Command with no request member set, for protobuf's reflective
    // machinery to fill in.
    return new Command();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The message and its Builder return the same static descriptor, so reflection and the field
    // accessor table below see one message type with the five oneof members.
    return org.apache.bookkeeper.proto.statestore.kv.Kv.internal_static_distributedlog_proto_statestore_kv_Command_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to Command and
    // Command.Builder the first time either asks, and later calls reuse that table.
    return org.apache.bookkeeper.proto.statestore.kv.Kv.internal_static_distributedlog_proto_statestore_kv_Command_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.apache.bookkeeper.proto.statestore.kv.Command.class, org.apache.bookkeeper.proto.statestore.kv.Command.Builder.class);
  }

  /**
   * Holds the field number of the active oneof member (11 to 15) or 0 when none is set; the shown
   * code assigns no other value, and req_ holds an object of the type that matches this number.
   */
  private int reqCase_ = 0;
  @SuppressWarnings("serial")
  private java.lang.Object req_;
  /**
   * Maps each oneof member to its field number, with REQ_NOT_SET standing for 0, so callers can
   * switch on the active request kind instead of testing each has method.
   */
  public enum ReqCase
      implements com.google.protobuf.Internal.EnumLite,
          com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
    NOP_REQ(11),
    PUT_REQ(12),
    PUT_IF_ABSENT_REQ(13),
    DEL_REQ(14),
    INCR_REQ(15),
    REQ_NOT_SET(0);
    private final int value;
    private ReqCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ReqCase valueOf(int value) {
      // Delegates to forNumber and shares its null result for unknown numbers.
      return forNumber(value);
    }

    /**
     * Returns null for any number outside 0 and 11 to 15; for example forNumber(16) gives null,
     * while forNumber(0) gives REQ_NOT_SET rather than null.
     */
    public static ReqCase forNumber(int value) {
      switch (value) {
        case 11: return NOP_REQ;
        case 12: return PUT_REQ;
        case 13: return PUT_IF_ABSENT_REQ;
        case 14: return DEL_REQ;
        case 15: return INCR_REQ;
        case 0: return REQ_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ReqCase
  getReqCase() {
    // Converts the stored field number into an enum constant; since reqCase_ only takes 0 or 11 to
    // 15, the result is never null here.
    return ReqCase.forNumber(
        reqCase_);
  }

  /**
   * The field number constants are also mixed into hashCode, so a change here changes both the
   * wire tag and the hash.
   */
  public static final int NOP_REQ_FIELD_NUMBER = 11;
  /**
   * <pre>
   * No operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
   * @return Whether the nopReq field is set.
   */
  @java.lang.Override
  public boolean hasNopReq() {
    // True only when nop_req is the member that was set, even when its payload equals the default
    // NopRequest; having a different member set makes this false.
    return reqCase_ == 11;
  }
  /**
   * <pre>
   * No operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
   * @return The nopReq.
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.NopRequest getNopReq() {
    // Returns the default NopRequest rather than null when another member is active, so callers
    // can chain calls without null checks; the cast relies on req_ holding a NopRequest whenever
    // reqCase_ is 11.
    if (reqCase_ == 11) {
       return (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * No operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.NopRequestOrBuilder getNopReqOrBuilder() {
    // An immutable message serves as its own read-only OrBuilder view, so this returns the same
    // object as getNopReq.
    if (reqCase_ == 11) {
       return (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
  }

  public static final int PUT_REQ_FIELD_NUMBER = 12;
  /**
   * <pre>
   * put operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
   * @return Whether the putReq field is set.
   */
  @java.lang.Override
  public boolean hasPutReq() {
    // Tests the stored case number only; a put request whose payload has no fields set still
    // counts as present.
    return reqCase_ == 12;
  }
  /**
   * <pre>
   * put operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
   * @return The putReq.
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.PutRequest getPutReq() {
    // Falls back to PutRequest's default instance when reqCase_ is anything other than 12,
    // including 0.
    if (reqCase_ == 12) {
       return (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * put operation request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.PutRequestOrBuilder getPutReqOrBuilder() {
    if (reqCase_ == 12) {
       return (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
  }

  public static final int PUT_IF_ABSENT_REQ_FIELD_NUMBER = 13;
  /**
   * <pre>
   * put if absent request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
   * @return Whether the putIfAbsentReq field is set.
   */
  @java.lang.Override
  public boolean hasPutIfAbsentReq() {
    // Presence of put_if_absent_req depends only on reqCase_ being 13, not on the contents of the
    // payload.
    return reqCase_ == 13;
  }
  /**
   * <pre>
   * put if absent request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
   * @return The putIfAbsentReq.
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest getPutIfAbsentReq() {
    // When another member or no member is set, the default PutIfAbsentRequest comes back instead
    // of null.
    if (reqCase_ == 13) {
       return (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * put if absent request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequestOrBuilder getPutIfAbsentReqOrBuilder() {
    if (reqCase_ == 13) {
       return (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
  }

  public static final int DEL_REQ_FIELD_NUMBER = 14;
  /**
   * <pre>
   * delete request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
   * @return Whether the delReq field is set.
   */
  @java.lang.Override
  public boolean hasDelReq() {
    // True only when the delete member was the last one set on the builder or read while parsing.
    return reqCase_ == 14;
  }
  /**
   * <pre>
   * delete request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
   * @return The delReq.
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.DeleteRequest getDelReq() {
    // The cast to DeleteRequest relies on the case-and-payload pairing kept by the builder and by
    // the parser.
    if (reqCase_ == 14) {
       return (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * delete request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.DeleteRequestOrBuilder getDelReqOrBuilder() {
    if (reqCase_ == 14) {
       return (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
  }

  public static final int INCR_REQ_FIELD_NUMBER = 15;
  /**
   * <pre>
   * increment request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
   * @return Whether the incrReq field is set.
   */
  @java.lang.Override
  public boolean hasIncrReq() {
    // Presence of incr_req depends only on reqCase_ being 15.
    return reqCase_ == 15;
  }
  /**
   * <pre>
   * increment request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
   * @return The incrReq.
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.IncrementRequest getIncrReq() {
    // Returns the default IncrementRequest when the increment member is not the active one.
    if (reqCase_ == 15) {
       return (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
  }
  /**
   * <pre>
   * increment request
   * </pre>
   *
   * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
   */
  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.IncrementRequestOrBuilder getIncrReqOrBuilder() {
    if (reqCase_ == 15) {
       return (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_;
    }
    return org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
  }

  /**
   * Caches the initialization check: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing is actually checked, so the first call caches 1 and every later call takes the early
    // return true.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // At most one branch runs because reqCase_ holds a single value; each writes the payload
    // length-delimited under its field number, so a 5-byte PutRequest is written as tag byte 98
    // (12 shifted left 3, OR wire type 2), a length byte 5, and then the 5 payload bytes.
    if (reqCase_ == 11) {
      output.writeMessage(11, (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_);
    }
    if (reqCase_ == 12) {
      output.writeMessage(12, (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_);
    }
    if (reqCase_ == 13) {
      output.writeMessage(13, (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_);
    }
    if (reqCase_ == 14) {
      output.writeMessage(14, (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_);
    }
    if (reqCase_ == 15) {
      output.writeMessage(15, (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_);
    }
    // Unknown fields kept from parsing are written back after the known member, so a round trip
    // preserves data from fields this class does not declare.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; caching works because the message is immutable, so
    // the computed size cannot go stale.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (reqCase_ == 11) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(11, (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_);
    }
    // computeMessageSize counts the tag, the length varint and the body; for a 5-byte PutRequest
    // that is 1 + 1 + 5 = 7 bytes.
    if (reqCase_ == 12) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_);
    }
    if (reqCase_ == 13) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_);
    }
    if (reqCase_ == 14) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(14, (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_);
    }
    if (reqCase_ == 15) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(15, (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_);
    }
    // Unknown fields are added so the size matches exactly what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // Identity check first as a shortcut before any field comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof org.apache.bookkeeper.proto.statestore.kv.Command)) {
      // Objects that are not Commands go to the superclass comparison instead of being cast.
      return super.equals(obj);
    }
    org.apache.bookkeeper.proto.statestore.kv.Command other = (org.apache.bookkeeper.proto.statestore.kv.Command) obj;

    // Different active members make two commands unequal even when both payloads are default
    // instances.
    if (!getReqCase().equals(other.getReqCase())) return false;
    // Only the active member's payload is compared; case 0 has nothing to compare, so two empty
    // commands fall through to the unknown-field check.
    switch (reqCase_) {
      case 11:
        if (!getNopReq()
            .equals(other.getNopReq())) return false;
        break;
      case 12:
        if (!getPutReq()
            .equals(other.getPutReq())) return false;
        break;
      case 13:
        if (!getPutIfAbsentReq()
            .equals(other.getPutIfAbsentReq())) return false;
        break;
      case 14:
        if (!getDelReq()
            .equals(other.getDelReq())) return false;
        break;
      case 15:
        if (!getIncrReq()
            .equals(other.getIncrReq())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields count toward equality, so two commands parsed from bytes with different
    // unrecognized fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A stored value of 0 means not yet computed; a hash that really works out to 0 is recomputed
    // on every call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor hash is mixed in first, so a Command and a different message type with
    // similar contents are unlikely to collide.
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (reqCase_) {
      case 11:
        // Mixing in the field number before the payload hash makes the result depend on which
        // member is active, matching equals, which also compares the case first.
        hash = (37 * hash) + NOP_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getNopReq().hashCode();
        break;
      case 12:
        hash = (37 * hash) + PUT_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getPutReq().hashCode();
        break;
      case 13:
        hash = (37 * hash) + PUT_IF_ABSENT_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getPutIfAbsentReq().hashCode();
        break;
      case 14:
        hash = (37 * hash) + DEL_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getDelReq().hashCode();
        break;
      case 15:
        hash = (37 * hash) + INCR_REQ_FIELD_NUMBER;
        hash = (53 * hash) + getIncrReq().hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields are hashed as well, keeping hashCode consistent with equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each in-memory parseFrom variant delegates to PARSER, which throws
    // InvalidProtocolBufferException on malformed input, with the partially read message attached.
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The extension registry is passed on to the nested message reads; mergeFrom rejects a null
    // registry.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream variants go through parseWithIOException, so an I/O failure from the stream
   * surfaces as an IOException instead of being wrapped as a parse error.
   */
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses exactly that many bytes, so several
   * delimited Commands can be read one after another from the same stream.
   */
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an already opened CodedInputStream; parsing stops at end of input or at an
   * end-group tag.
   */
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.apache.bookkeeper.proto.statestore.kv.Command parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance has nothing to copy, so toBuilder gives an empty Builder with no member
    // set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(org.apache.bookkeeper.proto.statestore.kv.Command prototype) {
    // Copies the prototype's active member and unknown fields into a new builder, so later edits
    // do not touch the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Skips the merge for the default instance because it carries no member and no unknown fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications from this builder, so edits to a Command nested in
    // another builder mark the outer builder as changed.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code distributedlog.proto.statestore.kv.Command}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:distributedlog.proto.statestore.kv.Command)
      org.apache.bookkeeper.proto.statestore.kv.CommandOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor as the message class, so reflective access treats builder and message as
      // one type.
      return org.apache.bookkeeper.proto.statestore.kv.Kv.internal_static_distributedlog_proto_statestore_kv_Command_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.apache.bookkeeper.proto.statestore.kv.Kv.internal_static_distributedlog_proto_statestore_kv_Command_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.apache.bookkeeper.proto.statestore.kv.Command.class, org.apache.bookkeeper.proto.statestore.kv.Command.Builder.class);
    }

    // Construct using org.apache.bookkeeper.proto.statestore.kv.Command.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Passes the parent to the base builder, which uses it to report changes upward.
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // Nested field builders are cleared but kept, so a later call to a get...Builder method
      // reuses the object; afterwards reqCase_ is 0 and getReqCase reports REQ_NOT_SET.
      super.clear();
      bitField0_ = 0;
      if (nopReqBuilder_ != null) {
        nopReqBuilder_.clear();
      }
      if (putReqBuilder_ != null) {
        putReqBuilder_.clear();
      }
      if (putIfAbsentReqBuilder_ != null) {
        putIfAbsentReqBuilder_.clear();
      }
      if (delReqBuilder_ != null) {
        delReqBuilder_.clear();
      }
      if (incrReqBuilder_ != null) {
        incrReqBuilder_.clear();
      }
      reqCase_ = 0;
      req_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.apache.bookkeeper.proto.statestore.kv.Kv.internal_static_distributedlog_proto_statestore_kv_Command_descriptor;
    }

    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.Command getDefaultInstanceForType() {
      return org.apache.bookkeeper.proto.statestore.kv.Command.getDefaultInstance();
    }

    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.Command build() {
      // The initialization check passes for every Command in the shown code, because isInitialized
      // only caches and returns true.
      org.apache.bookkeeper.proto.statestore.kv.Command result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.Command buildPartial() {
      // Builds without the initialization check; the parser also uses this on failure so the
      // partial message can go with the exception.
      org.apache.bookkeeper.proto.statestore.kv.Command result = new org.apache.bookkeeper.proto.statestore.kv.Command(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      // onBuilt tells the base builder that a message was produced from the current state.
      onBuilt();
      return result;
    }

    private void buildPartial0(org.apache.bookkeeper.proto.statestore.kv.Command result) {
      int from_bitField0_ = bitField0_;
    }

    private void buildPartialOneofs(org.apache.bookkeeper.proto.statestore.kv.Command result) {
      // Copies the case and the raw req_ first; when a field builder exists for the active case it
      // then replaces that value with its own build, because the field builder owns the payload
      // and the builder's req_ is normally null in that mode.
      result.reqCase_ = reqCase_;
      result.req_ = this.req_;
      // For example, after getPutReqBuilder() is edited, reqCase_ is 12 and req_ is null, so
      // putReqBuilder_.build() supplies the payload for the new message.
      if (reqCase_ == 11 &&
          nopReqBuilder_ != null) {
        result.req_ = nopReqBuilder_.build();
      }
      if (reqCase_ == 12 &&
          putReqBuilder_ != null) {
        result.req_ = putReqBuilder_.build();
      }
      if (reqCase_ == 13 &&
          putIfAbsentReqBuilder_ != null) {
        result.req_ = putIfAbsentReqBuilder_.build();
      }
      if (reqCase_ == 14 &&
          delReqBuilder_ != null) {
        result.req_ = delReqBuilder_.build();
      }
      if (reqCase_ == 15 &&
          incrReqBuilder_ != null) {
        result.req_ = incrReqBuilder_.build();
      }
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * The overrides that follow call the superclass unchanged and only narrow the return type to
     * Builder so that calls can be chained.
     */
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A Command goes to the typed merge below; any other message goes through the superclass's
      // reflective merge.
      if (other instanceof org.apache.bookkeeper.proto.statestore.kv.Command) {
        return mergeFrom((org.apache.bookkeeper.proto.statestore.kv.Command)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.apache.bookkeeper.proto.statestore.kv.Command other) {
      // Compares by identity, so only the exact default instance takes this shortcut; an empty but
      // distinct Command still runs the switch and merges its empty unknown fields.
      if (other == org.apache.bookkeeper.proto.statestore.kv.Command.getDefaultInstance()) return this;
      // Merges the other command's active member: when this builder has the same member active,
      // the payloads are combined field by field, otherwise this builder switches to the other
      // member; for example, a builder holding a put request that merges a delete command ends up
      // holding only the delete.
      switch (other.getReqCase()) {
        case NOP_REQ: {
          mergeNopReq(other.getNopReq());
          break;
        }
        case PUT_REQ: {
          mergePutReq(other.getPutReq());
          break;
        }
        case PUT_IF_ABSENT_REQ: {
          mergePutIfAbsentReq(other.getPutIfAbsentReq());
          break;
        }
        case DEL_REQ: {
          mergeDelReq(other.getDelReq());
          break;
        }
        case INCR_REQ: {
          mergeIncrReq(other.getIncrReq());
          break;
        }
        case REQ_NOT_SET: {
          break;
        }
      }
      // Unknown fields from the other command are added to this builder's set before listeners are
      // notified.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Builders report initialized unconditionally, matching the message's isInitialized.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input; every other tag is the field number shifted
          // left by 3 and combined with wire type 2 for messages, giving 90, 98, 106, 114 and 122
          // for fields 11 to 15.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 90: {
              // Reads straight into the member's field builder, which takes over the payload; if
              // the same member appears twice in the input, the second occurrence is merged into
              // the first.
              input.readMessage(
                  getNopReqFieldBuilder().getBuilder(),
                  extensionRegistry);
              // The case is set after the read, so when several members appear in one input, the
              // last one read decides which member is active.
              reqCase_ = 11;
              break;
            } // case 90
            case 98: {
              input.readMessage(
                  getPutReqFieldBuilder().getBuilder(),
                  extensionRegistry);
              reqCase_ = 12;
              break;
            } // case 98
            case 106: {
              input.readMessage(
                  getPutIfAbsentReqFieldBuilder().getBuilder(),
                  extensionRegistry);
              reqCase_ = 13;
              break;
            } // case 106
            case 114: {
              input.readMessage(
                  getDelReqFieldBuilder().getBuilder(),
                  extensionRegistry);
              reqCase_ = 14;
              break;
            } // case 114
            case 122: {
              input.readMessage(
                  getIncrReqFieldBuilder().getBuilder(),
                  extensionRegistry);
              reqCase_ = 15;
              break;
            } // case 122
            default: {
              // Fields this message does not declare are kept as unknown fields; false means an
              // end-group tag was hit, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying IOException, that exception is rethrown in place
        // of the wrapper.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns that this builder
        // changed.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Same meaning as the message's fields, except that req_ is null while the active member's
     * field builder owns the payload.
     */
    private int reqCase_ = 0;
    private java.lang.Object req_;
    public ReqCase
        getReqCase() {
      return ReqCase.forNumber(
          reqCase_);
    }

    /**
     * Resets only the case and req_; the typed getters check reqCase_ first, so they then return
     * default instances.
     */
    public Builder clearReq() {
      reqCase_ = 0;
      req_ = null;
      onChanged();
      return this;
    }

    private int bitField0_;

    /**
     * Created lazily by getNopReqFieldBuilder, either when a caller asks for the nested builder or
     * when parsing reads field 11; null before that.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.NopRequest, org.apache.bookkeeper.proto.statestore.kv.NopRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.NopRequestOrBuilder> nopReqBuilder_;
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     * @return Whether the nopReq field is set.
     */
    @java.lang.Override
    public boolean hasNopReq() {
      return reqCase_ == 11;
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     * @return The nopReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.NopRequest getNopReq() {
      // Two storage modes: without a field builder the payload sits in req_, with one the field
      // builder holds it; either way another active member yields the default NopRequest.
      if (nopReqBuilder_ == null) {
        if (reqCase_ == 11) {
          return (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
      } else {
        if (reqCase_ == 11) {
          return nopReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    public Builder setNopReq(org.apache.bookkeeper.proto.statestore.kv.NopRequest value) {
      // Null is rejected explicitly only on the path without a field builder; with a field
      // builder, the value replaces that builder's content.
      if (nopReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        req_ = value;
        onChanged();
      } else {
        nopReqBuilder_.setMessage(value);
      }
      reqCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    public Builder setNopReq(
        org.apache.bookkeeper.proto.statestore.kv.NopRequest.Builder builderForValue) {
      if (nopReqBuilder_ == null) {
        // build() takes a snapshot, so later changes to the passed builder do not reach this
        // command.
        req_ = builderForValue.build();
        onChanged();
      } else {
        nopReqBuilder_.setMessage(builderForValue.build());
      }
      reqCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    public Builder mergeNopReq(org.apache.bookkeeper.proto.statestore.kv.NopRequest value) {
      // If nop_req is already active with a payload other than the default instance, the two are
      // merged into a new message; otherwise the value is stored as is, since merging into an
      // empty default would give the same result.
      if (nopReqBuilder_ == null) {
        if (reqCase_ == 11 &&
            req_ != org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance()) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.NopRequest.newBuilder((org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_)
              .mergeFrom(value).buildPartial();
        } else {
          req_ = value;
        }
        onChanged();
      } else {
        if (reqCase_ == 11) {
          // With a field builder and the same member active, the fields are merged; when another
          // member was active, the builder's old content is replaced with the value.
          nopReqBuilder_.mergeFrom(value);
        } else {
          nopReqBuilder_.setMessage(value);
        }
      }
      reqCase_ = 11;
      return this;
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    public Builder clearNopReq() {
      // Does nothing to the oneof unless nop_req is the active member, so clearing nop while a put
      // request is set leaves the put request in place.
      if (nopReqBuilder_ == null) {
        if (reqCase_ == 11) {
          reqCase_ = 0;
          req_ = null;
          onChanged();
        }
      } else {
        if (reqCase_ == 11) {
          reqCase_ = 0;
          req_ = null;
        }
        // The field builder is emptied whether or not nop_req was active.
        nopReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    public org.apache.bookkeeper.proto.statestore.kv.NopRequest.Builder getNopReqBuilder() {
      // Side effect: switches the oneof to nop_req and hands ownership to the field builder, so
      // edits on the returned builder show up in the next build.
      return getNopReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.NopRequestOrBuilder getNopReqOrBuilder() {
      // Prefers the live field builder view when one exists for the active member, so readers see
      // unbuilt edits.
      if ((reqCase_ == 11) && (nopReqBuilder_ != null)) {
        return nopReqBuilder_.getMessageOrBuilder();
      } else {
        if (reqCase_ == 11) {
          return (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * No operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.NopRequest nop_req = 11;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.NopRequest, org.apache.bookkeeper.proto.statestore.kv.NopRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.NopRequestOrBuilder>
        getNopReqFieldBuilder() {
      // The first call seeds the field builder with the current payload if nop_req is active, or
      // with the default otherwise, then sets req_ to null because the field builder now owns the
      // value; later calls just return it.
      if (nopReqBuilder_ == null) {
        if (!(reqCase_ == 11)) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.NopRequest.getDefaultInstance();
        }
        nopReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.proto.statestore.kv.NopRequest, org.apache.bookkeeper.proto.statestore.kv.NopRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.NopRequestOrBuilder>(
                (org.apache.bookkeeper.proto.statestore.kv.NopRequest) req_,
                getParentForChildren(),
                isClean());
        req_ = null;
      }
      // Even when the field builder already existed, the call makes nop_req the active member.
      reqCase_ = 11;
      onChanged();
      return nopReqBuilder_;
    }

    /**
     * Field builder for the put member; same lazy lifecycle as the nop field builder.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.PutRequest, org.apache.bookkeeper.proto.statestore.kv.PutRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutRequestOrBuilder> putReqBuilder_;
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     * @return Whether the putReq field is set.
     */
    @java.lang.Override
    public boolean hasPutReq() {
      return reqCase_ == 12;
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     * @return The putReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.PutRequest getPutReq() {
      // Reads from putReqBuilder_ when it exists and from req_ otherwise, returning the default
      // PutRequest when case 12 is not active.
      if (putReqBuilder_ == null) {
        if (reqCase_ == 12) {
          return (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
      } else {
        if (reqCase_ == 12) {
          return putReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    public Builder setPutReq(org.apache.bookkeeper.proto.statestore.kv.PutRequest value) {
      // Replaces any active member with this put request; a null value throws only when no field
      // builder exists yet.
      if (putReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        req_ = value;
        onChanged();
      } else {
        putReqBuilder_.setMessage(value);
      }
      reqCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    public Builder setPutReq(
        org.apache.bookkeeper.proto.statestore.kv.PutRequest.Builder builderForValue) {
      if (putReqBuilder_ == null) {
        // Stores a snapshot built from the given builder, detached from it.
        req_ = builderForValue.build();
        onChanged();
      } else {
        putReqBuilder_.setMessage(builderForValue.build());
      }
      reqCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    public Builder mergePutReq(org.apache.bookkeeper.proto.statestore.kv.PutRequest value) {
      // Combines with an existing non-default put payload; from any other state, the value becomes
      // the payload directly.
      if (putReqBuilder_ == null) {
        if (reqCase_ == 12 &&
            req_ != org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance()) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.PutRequest.newBuilder((org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_)
              .mergeFrom(value).buildPartial();
        } else {
          req_ = value;
        }
        onChanged();
      } else {
        if (reqCase_ == 12) {
          putReqBuilder_.mergeFrom(value);
        } else {
          putReqBuilder_.setMessage(value);
        }
      }
      reqCase_ = 12;
      return this;
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    public Builder clearPutReq() {
      // Leaves other members untouched; only an active put request is removed.
      if (putReqBuilder_ == null) {
        if (reqCase_ == 12) {
          reqCase_ = 0;
          req_ = null;
          onChanged();
        }
      } else {
        if (reqCase_ == 12) {
          reqCase_ = 0;
          req_ = null;
        }
        putReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    public org.apache.bookkeeper.proto.statestore.kv.PutRequest.Builder getPutReqBuilder() {
      // Calling this makes the put member active even if nothing is set on the returned builder.
      return getPutReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.PutRequestOrBuilder getPutReqOrBuilder() {
      // Returns the field builder's live view while it owns the active payload.
      if ((reqCase_ == 12) && (putReqBuilder_ != null)) {
        return putReqBuilder_.getMessageOrBuilder();
      } else {
        if (reqCase_ == 12) {
          return (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * put operation request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutRequest put_req = 12;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.PutRequest, org.apache.bookkeeper.proto.statestore.kv.PutRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutRequestOrBuilder>
        getPutReqFieldBuilder() {
      // Moves the payload from req_ into a new field builder, seeded with the default if put was
      // not active.
      if (putReqBuilder_ == null) {
        if (!(reqCase_ == 12)) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.PutRequest.getDefaultInstance();
        }
        putReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.proto.statestore.kv.PutRequest, org.apache.bookkeeper.proto.statestore.kv.PutRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutRequestOrBuilder>(
                (org.apache.bookkeeper.proto.statestore.kv.PutRequest) req_,
                getParentForChildren(),
                isClean());
        req_ = null;
      }
      reqCase_ = 12;
      onChanged();
      return putReqBuilder_;
    }

    /**
     * Field builder for the put-if-absent member, created on first request or when field 13 is
     * parsed.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequestOrBuilder> putIfAbsentReqBuilder_;
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     * @return Whether the putIfAbsentReq field is set.
     */
    @java.lang.Override
    public boolean hasPutIfAbsentReq() {
      return reqCase_ == 13;
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     * @return The putIfAbsentReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest getPutIfAbsentReq() {
      // Chooses between field builder storage and req_ storage, as the other member getters do.
      if (putIfAbsentReqBuilder_ == null) {
        if (reqCase_ == 13) {
          return (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
      } else {
        if (reqCase_ == 13) {
          return putIfAbsentReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    public Builder setPutIfAbsentReq(org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest value) {
      // Setting put_if_absent_req makes case 13 active and drops whichever member was active
      // before.
      if (putIfAbsentReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        req_ = value;
        onChanged();
      } else {
        putIfAbsentReqBuilder_.setMessage(value);
      }
      reqCase_ = 13;
      return this;
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    public Builder setPutIfAbsentReq(
        org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.Builder builderForValue) {
      if (putIfAbsentReqBuilder_ == null) {
        // The builder argument is built immediately; later edits to it are not seen.
        req_ = builderForValue.build();
        onChanged();
      } else {
        putIfAbsentReqBuilder_.setMessage(builderForValue.build());
      }
      reqCase_ = 13;
      return this;
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    public Builder mergePutIfAbsentReq(org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest value) {
      // For example, when put_if_absent_req is active with a non-default payload, merging another
      // PutIfAbsentRequest combines their fields; when delete was active, the value simply
      // replaces it.
      if (putIfAbsentReqBuilder_ == null) {
        if (reqCase_ == 13 &&
            req_ != org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance()) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.newBuilder((org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_)
              .mergeFrom(value).buildPartial();
        } else {
          req_ = value;
        }
        onChanged();
      } else {
        if (reqCase_ == 13) {
          putIfAbsentReqBuilder_.mergeFrom(value);
        } else {
          putIfAbsentReqBuilder_.setMessage(value);
        }
      }
      reqCase_ = 13;
      return this;
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    public Builder clearPutIfAbsentReq() {
      // Clears only when case 13 is active, but always empties the field builder if one exists.
      if (putIfAbsentReqBuilder_ == null) {
        if (reqCase_ == 13) {
          reqCase_ = 0;
          req_ = null;
          onChanged();
        }
      } else {
        if (reqCase_ == 13) {
          reqCase_ = 0;
          req_ = null;
        }
        putIfAbsentReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    public org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.Builder getPutIfAbsentReqBuilder() {
      // Switches the active member to put-if-absent as a side effect of returning the nested
      // builder.
      return getPutIfAbsentReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequestOrBuilder getPutIfAbsentReqOrBuilder() {
      // Gives the field builder's view when it exists for the active member, otherwise the stored
      // message or the default.
      if ((reqCase_ == 13) && (putIfAbsentReqBuilder_ != null)) {
        return putIfAbsentReqBuilder_.getMessageOrBuilder();
      } else {
        if (reqCase_ == 13) {
          return (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * put if absent request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.PutIfAbsentRequest put_if_absent_req = 13;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequestOrBuilder>
        getPutIfAbsentReqFieldBuilder() {
      // Seeds the new field builder from req_ only when case 13 is active; after the handover req_
      // is null.
      if (putIfAbsentReqBuilder_ == null) {
        if (!(reqCase_ == 13)) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.getDefaultInstance();
        }
        putIfAbsentReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequestOrBuilder>(
                (org.apache.bookkeeper.proto.statestore.kv.PutIfAbsentRequest) req_,
                getParentForChildren(),
                isClean());
        req_ = null;
      }
      reqCase_ = 13;
      onChanged();
      return putIfAbsentReqBuilder_;
    }

    /**
     * Field builder for the delete member, following the same ownership handover as the other
     * members.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.DeleteRequest, org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.DeleteRequestOrBuilder> delReqBuilder_;
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     * @return Whether the delReq field is set.
     */
    @java.lang.Override
    public boolean hasDelReq() {
      return reqCase_ == 14;
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     * @return The delReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.DeleteRequest getDelReq() {
      // Returns the default DeleteRequest when case 14 is not active.
      if (delReqBuilder_ == null) {
        if (reqCase_ == 14) {
          return (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
      } else {
        if (reqCase_ == 14) {
          return delReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    public Builder setDelReq(org.apache.bookkeeper.proto.statestore.kv.DeleteRequest value) {
      // Makes delete the single active member, replacing any put, increment or other request set
      // before.
      if (delReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        req_ = value;
        onChanged();
      } else {
        delReqBuilder_.setMessage(value);
      }
      reqCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    public Builder setDelReq(
        org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.Builder builderForValue) {
      if (delReqBuilder_ == null) {
        // A snapshot of the given builder is stored, so mutating it afterwards has no effect here.
        req_ = builderForValue.build();
        onChanged();
      } else {
        delReqBuilder_.setMessage(builderForValue.build());
      }
      reqCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    public Builder mergeDelReq(org.apache.bookkeeper.proto.statestore.kv.DeleteRequest value) {
      // Merges into the existing delete payload only when one is active and is not the default
      // instance.
      if (delReqBuilder_ == null) {
        if (reqCase_ == 14 &&
            req_ != org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance()) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.newBuilder((org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_)
              .mergeFrom(value).buildPartial();
        } else {
          req_ = value;
        }
        onChanged();
      } else {
        if (reqCase_ == 14) {
          delReqBuilder_.mergeFrom(value);
        } else {
          delReqBuilder_.setMessage(value);
        }
      }
      reqCase_ = 14;
      return this;
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    public Builder clearDelReq() {
      // Leaves the oneof alone unless delete is active.
      if (delReqBuilder_ == null) {
        if (reqCase_ == 14) {
          reqCase_ = 0;
          req_ = null;
          onChanged();
        }
      } else {
        if (reqCase_ == 14) {
          reqCase_ = 0;
          req_ = null;
        }
        delReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    public org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.Builder getDelReqBuilder() {
      // The returned builder is live: edits made on it appear in the next build.
      return getDelReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.DeleteRequestOrBuilder getDelReqOrBuilder() {
      // Uses the live field builder view when it owns the active delete payload.
      if ((reqCase_ == 14) && (delReqBuilder_ != null)) {
        return delReqBuilder_.getMessageOrBuilder();
      } else {
        if (reqCase_ == 14) {
          return (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * delete request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.DeleteRequest del_req = 14;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.DeleteRequest, org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.DeleteRequestOrBuilder>
        getDelReqFieldBuilder() {
      // Creates the field builder from the current payload or the default, then sets req_ to null
      // because ownership moves to the field builder.
      if (delReqBuilder_ == null) {
        if (!(reqCase_ == 14)) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.getDefaultInstance();
        }
        delReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.proto.statestore.kv.DeleteRequest, org.apache.bookkeeper.proto.statestore.kv.DeleteRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.DeleteRequestOrBuilder>(
                (org.apache.bookkeeper.proto.statestore.kv.DeleteRequest) req_,
                getParentForChildren(),
                isClean());
        req_ = null;
      }
      reqCase_ = 14;
      onChanged();
      return delReqBuilder_;
    }

    /**
     * Field builder for the increment member; null until first requested or until field 15 is
     * parsed.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.IncrementRequest, org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.IncrementRequestOrBuilder> incrReqBuilder_;
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     * @return Whether the incrReq field is set.
     */
    @java.lang.Override
    public boolean hasIncrReq() {
      return reqCase_ == 15;
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     * @return The incrReq.
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.IncrementRequest getIncrReq() {
      // Returns the increment payload from whichever store holds it, or the default when another
      // member is active.
      if (incrReqBuilder_ == null) {
        if (reqCase_ == 15) {
          return (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
      } else {
        if (reqCase_ == 15) {
          return incrReqBuilder_.getMessage();
        }
        return org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    public Builder setIncrReq(org.apache.bookkeeper.proto.statestore.kv.IncrementRequest value) {
      // Sets case 15 and replaces any earlier member; null is rejected explicitly only when no
      // field builder exists.
      if (incrReqBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        req_ = value;
        onChanged();
      } else {
        incrReqBuilder_.setMessage(value);
      }
      reqCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    public Builder setIncrReq(
        org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.Builder builderForValue) {
      if (incrReqBuilder_ == null) {
        // build() snapshots the argument, so this command is not tied to later changes of that
        // builder.
        req_ = builderForValue.build();
        onChanged();
      } else {
        incrReqBuilder_.setMessage(builderForValue.build());
      }
      reqCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    public Builder mergeIncrReq(org.apache.bookkeeper.proto.statestore.kv.IncrementRequest value) {
      // Combines two increment payloads only when an existing non-default one is active; otherwise
      // the value is stored directly.
      if (incrReqBuilder_ == null) {
        if (reqCase_ == 15 &&
            req_ != org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance()) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.newBuilder((org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_)
              .mergeFrom(value).buildPartial();
        } else {
          req_ = value;
        }
        onChanged();
      } else {
        if (reqCase_ == 15) {
          incrReqBuilder_.mergeFrom(value);
        } else {
          incrReqBuilder_.setMessage(value);
        }
      }
      reqCase_ = 15;
      return this;
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    public Builder clearIncrReq() {
      // An inactive increment member leaves the oneof untouched; the field builder, if present, is
      // still emptied.
      if (incrReqBuilder_ == null) {
        if (reqCase_ == 15) {
          reqCase_ = 0;
          req_ = null;
          onChanged();
        }
      } else {
        if (reqCase_ == 15) {
          reqCase_ = 0;
          req_ = null;
        }
        incrReqBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    public org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.Builder getIncrReqBuilder() {
      // Makes increment the active member and returns its field builder for in-place edits.
      return getIncrReqFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    @java.lang.Override
    public org.apache.bookkeeper.proto.statestore.kv.IncrementRequestOrBuilder getIncrReqOrBuilder() {
      // Prefers the field builder's live view for the active increment payload.
      if ((reqCase_ == 15) && (incrReqBuilder_ != null)) {
        return incrReqBuilder_.getMessageOrBuilder();
      } else {
        if (reqCase_ == 15) {
          return (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_;
        }
        return org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * increment request
     * </pre>
     *
     * <code>.distributedlog.proto.statestore.kv.IncrementRequest incr_req = 15;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.apache.bookkeeper.proto.statestore.kv.IncrementRequest, org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.IncrementRequestOrBuilder>
        getIncrReqFieldBuilder() {
      // On first use, seeds from req_ when case 15 is active and otherwise from the default, then
      // sets req_ to null.
      if (incrReqBuilder_ == null) {
        if (!(reqCase_ == 15)) {
          req_ = org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.getDefaultInstance();
        }
        incrReqBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.apache.bookkeeper.proto.statestore.kv.IncrementRequest, org.apache.bookkeeper.proto.statestore.kv.IncrementRequest.Builder, org.apache.bookkeeper.proto.statestore.kv.IncrementRequestOrBuilder>(
                (org.apache.bookkeeper.proto.statestore.kv.IncrementRequest) req_,
                getParentForChildren(),
                isClean());
        req_ = null;
      }
      reqCase_ = 15;
      onChanged();
      return incrReqBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces the whole unknown field set; the override only narrows the return type.
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Adds to the existing unknown fields rather than replacing them.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:distributedlog.proto.statestore.kv.Command)
  }

  // @@protoc_insertion_point(class_scope:distributedlog.proto.statestore.kv.Command)
  private static final org.apache.bookkeeper.proto.statestore.kv.Command DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; it has no member set and serves as the empty prototype
    // for newBuilder and the shortcut in mergeFrom.
    DEFAULT_INSTANCE = new org.apache.bookkeeper.proto.statestore.kv.Command();
  }

  public static org.apache.bookkeeper.proto.statestore.kv.Command getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<Command>
      PARSER = new com.google.protobuf.AbstractParser<Command>() {
    @java.lang.Override
    public Command parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parse starts from a fresh builder, so no state is carried between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Failures carry the partially built message so callers can inspect what was read before
        // the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // A missing-field failure is turned into InvalidProtocolBufferException, giving callers
        // one exception type for bad input.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O errors are wrapped the same way, with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; for this message the check would pass anyway.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<Command> parser() {
    // Exposes the single shared parser instance that every parseFrom overload above uses.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<Command> getParserForType() {
    // Returns the same shared parser as parser(), for callers that hold only an instance.
    return PARSER;
  }

  @java.lang.Override
  public org.apache.bookkeeper.proto.statestore.kv.Command getDefaultInstanceForType() {
    // Instances and builders report the same DEFAULT_INSTANCE as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
