package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of an increment reply carrying the header and, when asked for, the new total.
 */
public interface IncrementResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * response header
   * </pre>
   */
  boolean hasHeader();
  /**
   * <pre>
   * response header
   * </pre>
   */
  ResponseHeader getHeader();
  /**
   * <pre>
   * response header
   * </pre>
   */
  ResponseHeaderOrBuilder getHeaderOrBuilder();

  /**
   * New total after the increment; read it only when the request set get_total.
   */
  long getTotalAmount();
}
