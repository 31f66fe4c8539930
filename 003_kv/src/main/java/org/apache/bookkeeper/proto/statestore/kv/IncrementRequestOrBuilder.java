package org.apache.bookkeeper.proto.statestore.kv;

/**
 * Read-only view shared by IncrementRequest and its builder; proto3 scalars return defaults, so an
 * unset amount reads as zero.
 */
public interface IncrementRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:distributedlog.proto.statestore.kv.IncrementRequest)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>optional bytes key = 1;</code>
     */
    com.google.protobuf.ByteString getKey();

    /**
     * <code>optional int64 amount = 2;</code>
     */
    long getAmount();
}
