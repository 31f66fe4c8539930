package org.apache.bookkeeper.stream.proto.kv;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by KeyValue and its builder; create and mod revisions let callers compare
 * a key's history without reading the value.
 */
public interface KeyValueOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * key is the key in bytes.
   * </pre>
   */
  ByteString getKey();

  /**
   * <pre>
   * create_revision is the revision of last creation on this key.
   * </pre>
   */
  long getCreateRevision();

  /**
   * <pre>
   * mod_revision is the revision of last modification on this key.
   * </pre>
   */
  long getModRevision();

  /**
   * <pre>
   * version is the version of the key.
   * </pre>
   */
  long getVersion();

  /**
   * <pre>
   * value is the value held by the key, in bytes.
   * </pre>
   */
  ByteString getValue();

  /**
   * <pre>
   * is_number indicates if the value is a number or not.
   * </pre>
   */
  boolean getIsNumber();

  /**
   * <pre>
   * number value.
   * </pre>
   */
  long getNumberValue();
}
