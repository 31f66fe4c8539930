package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view of a comparison; the key, result and target pick the field, and exactly one
 * target value from the union is meant to be read.
 */
public interface CompareOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * result is logical comparison operation for this comparison.
   * </pre>
   */
  int getResultValue();
  /**
   * <pre>
   * result is logical comparison operation for this comparison.
   * </pre>
   */
  Compare.CompareResult getResult();

  /**
   * <pre>
   * target is the key-value field to inspect for the comparison.
   * </pre>
   */
  int getTargetValue();
  /**
   * <pre>
   * target is the key-value field to inspect for the comparison.
   * </pre>
   */
  Compare.CompareTarget getTarget();

  /**
   * <pre>
   * key is the subject key for the comparison operation.
   * </pre>
   */
  ByteString getKey();

  /**
   * <pre>
   * version is the version of the given key
   * </pre>
   */
  long getVersion();

  /**
   * <pre>
   * create_revision is the creation revision of the given key
   * </pre>
   */
  long getCreateRevision();

  /**
   * <pre>
   * mod_revision is the last modified revision of the given key.
   * </pre>
   */
  long getModRevision();

  /**
   * <pre>
   * value is the value of the given key, in bytes.
   * </pre>
   */
  ByteString getValue();

  /**
   * Tells which target value is set, so callers read the field that matches instead of a default
   * from an unset one.
   */
  public Compare.TargetUnionCase getTargetUnionCase();
}
