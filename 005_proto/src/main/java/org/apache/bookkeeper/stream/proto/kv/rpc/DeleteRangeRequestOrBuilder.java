package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of a delete request covering the half-open range from key up to range_end, which
 * is not deleted itself.
 */
public interface DeleteRangeRequestOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * key is the first key to delete in the range.
   * </pre>
   */
  ByteString getKey();

  /**
   * <pre>
   * range_end is the key following the last key to delete for the range [key, range_end).
   * </pre>
   */
  ByteString getRangeEnd();

  /**
   * <pre>
   * If prev_kv is set, stream returns the previous key-value pairs before deleting it.
   * </pre>
   */
  boolean getPrevKv();

  /**
   * <pre>
   * request header
   * </pre>
   */
  boolean hasHeader();
  /**
   * <pre>
   * request header
   * </pre>
   */
  RoutingHeader getHeader();
  /**
   * <pre>
   * request header
   * </pre>
   */
  RoutingHeaderOrBuilder getHeaderOrBuilder();
}
