package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of an increment request that adds an amount to the number stored under a key.
 */
public interface IncrementRequestOrBuilder extends
    MessageOrBuilder {

  /**
   * Key whose number value is changed.
   */
  ByteString getKey();

  /**
   * Signed amount added to the stored number, so a negative amount decreases it.
   */
  long getAmount();

  /**
   * <pre>
   * whether the total amount should be returned as well.
   * </pre>
   */
  boolean getGetTotal();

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
