package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of one result inside a transaction reply; at most one of the range, put or delete
 * results is set.
 */
public interface ResponseOpOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * response to a RangeRequest
   * </pre>
   */
  boolean hasResponseRange();
  /**
   * <pre>
   * response to a RangeRequest
   * </pre>
   */
  RangeResponse getResponseRange();
  /**
   * <pre>
   * response to a RangeRequest
   * </pre>
   */
  RangeResponseOrBuilder getResponseRangeOrBuilder();

  /**
   * <pre>
   * response to a PutRequest
   * </pre>
   */
  boolean hasResponsePut();
  /**
   * <pre>
   * response to a PutRequest
   * </pre>
   */
  PutResponse getResponsePut();
  /**
   * <pre>
   * response to a PutRequest
   * </pre>
   */
  PutResponseOrBuilder getResponsePutOrBuilder();

  /**
   * <pre>
   * response to a DeleteRangeRequest
   * </pre>
   */
  boolean hasResponseDeleteRange();
  /**
   * <pre>
   * response to a DeleteRangeRequest
   * </pre>
   */
  DeleteRangeResponse getResponseDeleteRange();
  /**
   * <pre>
   * response to a DeleteRangeRequest
   * </pre>
   */
  DeleteRangeResponseOrBuilder getResponseDeleteRangeOrBuilder();

  /**
   * Tells which result is set, so callers can switch on it instead of testing each has method.
   */
  public ResponseOp.ResponseCase getResponseCase();
}
