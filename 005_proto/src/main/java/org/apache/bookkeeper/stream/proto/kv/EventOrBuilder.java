package org.apache.bookkeeper.stream.proto.kv;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Event message and its builder, so code can inspect either one
 * without copying.
 */
public interface EventOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * type is the kind of event.
   * </pre>
   */
  int getTypeValue();
  /**
   * <pre>
   * type is the kind of event.
   * </pre>
   */
  Event.EventType getType();

  /**
   * <pre>
   * kv holds the KeyValue for the event.
   * </pre>
   */
  boolean hasKv();
  /**
   * <pre>
   * kv holds the KeyValue for the event.
   * </pre>
   */
  KeyValue getKv();
  /**
   * <pre>
   * kv holds the KeyValue for the event.
   * </pre>
   */
  KeyValueOrBuilder getKvOrBuilder();

  /**
   * <pre>
   * prev_kv holds the key-value pair before the event happens.
   * </pre>
   */
  boolean hasPrevKv();
  /**
   * <pre>
   * prev_kv holds the key-value pair before the event happens.
   * </pre>
   */
  KeyValue getPrevKv();
  /**
   * <pre>
   * prev_kv holds the key-value pair before the event happens.
   * </pre>
   */
  KeyValueOrBuilder getPrevKvOrBuilder();
}
