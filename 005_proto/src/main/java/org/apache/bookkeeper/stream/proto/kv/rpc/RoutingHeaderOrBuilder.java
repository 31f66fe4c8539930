package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of routing data; the stream id, range id and routing key together choose where a
 * request goes.
 */
public interface RoutingHeaderOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * stream id
   * </pre>
   */
  long getStreamId();

  /**
   * <pre>
   * range id
   * </pre>
   */
  long getRangeId();

  /**
   * <pre>
   * routing key
   * </pre>
   */
  ByteString getRKey();
}
