package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of reply metadata naming the sender and the store revision at which the request
 * took effect.
 */
public interface ResponseHeaderOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * cluster_id is the ID of the cluster which sent the response.
   * </pre>
   */
  long getClusterId();

  /**
   * <pre>
   * member_id is the ID of the member which sent the response.
   * </pre>
   */
  long getMemberId();

  /**
   * <pre>
   * revision is the key-value store revision when the request was applied.
   * </pre>
   */
  long getRevision();

  /**
   * <pre>
   * raft_term is the raft term when the request was applied.
   * </pre>
   */
  long getRaftTerm();

  /**
   * <pre>
   * the routing header
   * </pre>
   */
  boolean hasRoutingHeader();
  /**
   * <pre>
   * the routing header
   * </pre>
   */
  RoutingHeader getRoutingHeader();
  /**
   * <pre>
   * the routing header
   * </pre>
   */
  RoutingHeaderOrBuilder getRoutingHeaderOrBuilder();
}
