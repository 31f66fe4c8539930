package org.apache.bookkeeper.stream.proto.storage;

import com.google.protobuf.MessageOrBuilder;

import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponseOrBuilder;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnResponseOrBuilder;

/**
 * Read-only view shared by the message and its builder. The response holds a status code plus at
 * most one payload, selected by the response case.
 */
public interface StorageContainerResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * return code
   * </pre>
   *
   * @return The enum numeric value on the wire for code.
   */
  int getCodeValue();
  /**
   * <pre>
   * return code
   * </pre>
   *
   * @return The code.
   */
  StatusCode getCode();

  /**
   * <pre>
   * return the active ranges
   * </pre>
   *
   * @return Whether the getActiveRangesResp field is set.
   */
  boolean hasGetActiveRangesResp();
  /**
   * <pre>
   * return the active ranges
   * </pre>
   *
   * @return The getActiveRangesResp.
   */
  GetActiveRangesResponse getGetActiveRangesResp();
  /**
   * <pre>
   * return the active ranges
   * </pre>
   */
  GetActiveRangesResponseOrBuilder getGetActiveRangesRespOrBuilder();

  /**
   * @return Whether the kvRangeResp field is set.
   */
  boolean hasKvRangeResp();
  /**
   * @return The kvRangeResp.
   */
  RangeResponse getKvRangeResp();
  /**
   * Returns the message itself when set, else the default instance, so callers should check
   * hasKvRangeResp rather than test for null.
   */
  RangeResponseOrBuilder getKvRangeRespOrBuilder();

  /**
   * @return Whether the kvPutResp field is set.
   */
  boolean hasKvPutResp();
  /**
   * @return The kvPutResp.
   */
  PutResponse getKvPutResp();
  /**
   * As with the other payload fields, an unset field yields the default PutResponse, not null.
   */
  PutResponseOrBuilder getKvPutRespOrBuilder();

  /**
   * @return Whether the kvDeleteResp field is set.
   */
  boolean hasKvDeleteResp();
  /**
   * @return The kvDeleteResp.
   */
  DeleteRangeResponse getKvDeleteResp();
  /**
   * Setting another payload clears this one, because all the kv responses share one oneof.
   */
  DeleteRangeResponseOrBuilder getKvDeleteRespOrBuilder();

  /**
   * @return Whether the kvTxnResp field is set.
   */
  boolean hasKvTxnResp();
  /**
   * @return The kvTxnResp.
   */
  TxnResponse getKvTxnResp();
  /**
   * A default TxnResponse comes back when the response carries a different payload.
   */
  TxnResponseOrBuilder getKvTxnRespOrBuilder();

  /**
   * @return Whether the kvIncrResp field is set.
   */
  boolean hasKvIncrResp();
  /**
   * @return The kvIncrResp.
   */
  IncrementResponse getKvIncrResp();
  /**
   * The same oneof rules apply. Only one of the six payload fields can report has as true at a
   * time.
   */
  IncrementResponseOrBuilder getKvIncrRespOrBuilder();

  /**
   * Tells which payload is set, or that none is. Switch on this instead of probing each has method
   * in turn.
   */
  public StorageContainerResponse.ResponseCase getResponseCase();
}
