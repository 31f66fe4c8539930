package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of a put request; the ignore flags leave the old value or lease in place while
 * the other fields change.
 */
public interface PutRequestOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * key is the key, in bytes, to put into the table.
   * </pre>
   */
  ByteString getKey();

  /**
   * <pre>
   * value is the value, in bytes, to be put for the table key.
   * </pre>
   */
  ByteString getValue();

  /**
   * <pre>
   * lease is the lease ID to associate with the key in the table.
   * </pre>
   */
  long getLease();

  /**
   * <pre>
   * If prev_kv is set, stream gets the previous key-value pair before changing it.
   * </pre>
   */
  boolean getPrevKv();

  /**
   * <pre>
   * If ignore_value is set, the update will not change the previous value.
   * </pre>
   */
  boolean getIgnoreValue();

  /**
   * <pre>
   * If ignore_lease is set, the update will not change the previous lease.
   * </pre>
   */
  boolean getIgnoreLease();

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

  /**
   * <pre>
   * if version is specified, it is the expected version before modify.
   * </pre>
   */
  long getExpectedVersion();
}
