package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.MessageOrBuilder;

import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.apache.bookkeeper.stream.proto.kv.KeyValueOrBuilder;

/**
 * Read-only view of a put reply; prev_kv is filled only when the request asked for it.
 */
public interface PutResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * header is the response header.
   * </pre>
   */
  boolean hasHeader();
  /**
   * <pre>
   * header is the response header.
   * </pre>
   */
  ResponseHeader getHeader();
  /**
   * <pre>
   * header is the response header.
   * </pre>
   */
  ResponseHeaderOrBuilder getHeaderOrBuilder();

  /**
   * <pre>
   * if prev_kv is set the put request, the put response has the previous key-value pair before the put.
   * </pre>
   */
  boolean hasPrevKv();
  /**
   * <pre>
   * if prev_kv is set the put request, the put response has the previous key-value pair before the put.
   * </pre>
   */
  KeyValue getPrevKv();
  /**
   * <pre>
   * if prev_kv is set the put request, the put response has the previous key-value pair before the put.
   * </pre>
   */
  KeyValueOrBuilder getPrevKvOrBuilder();
}
