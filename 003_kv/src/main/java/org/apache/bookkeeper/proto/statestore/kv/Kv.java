package org.apache.bookkeeper.proto.statestore.kv;

public final class Kv {
    private Kv() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_NopRequest_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_NopRequest_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_PutRequest_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_PutRequest_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_PutIfAbsentRequest_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_PutIfAbsentRequest_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_DeleteRequest_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_DeleteRequest_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_IncrementRequest_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_IncrementRequest_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_distributedlog_proto_statestore_kv_Command_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_distributedlog_proto_statestore_kv_Command_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static {
        String[] descriptorData = {
                "\n\bkv.proto\u0012\"distributedlog.proto.statestore.kv\"\f\n\nNopRequest\"" +
                        "(\n\nPutRequest\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\f\u0012\r\n\u0005" +
                        "value\u0018\u0002 \u0001(\f\"0\n\u0012PutIfAbsentRequest\u0012\u000b\n\u0003key" +
                        "\u0018\u0001 \u0001(\f\u0012\r\n\u0005value\u0018\u0002 \u0001(\f\"\u001c\n\rDele" +
                        "teRequest\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\f\"/\n\u0010IncrementReq" +
                        "uest\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\f\u0012\u000e\n\u0006amount\u0018\u0002 \u0001(\u0003" +
                        "\"\u00fb\u0002\n\u0007Command\u0012A\n\u0007nop_req\u0018\u000b \u0001(\u000b2.." +
                        "distributedlog.proto.statestore.kv.NopReq" +
                        "uestH\u0000\u0012A\n\u0007put_req\u0018\f \u0001(\u000b2..distributed" +
                        "log.proto.statestore.kv.PutRequestH\u0000\u0012S\n\u0011pu" +
                        "t_if_absent_req\u0018\r \u0001(\u000b26.distrib" +
                        "utedlog.proto.statestore.kv.PutIfAbsentRequestH\u0000" +
                        "\u0012D\n\u0007del_req\u0018\u000e \u0001(\u000b21.distributedlog" +
                        ".proto.statestore.kv.DeleteRequestH\u0000\u0012H\n\bincr_req\u0018\u000f" +
                        " \u0001(\u000b24.distributedlog.proto.statestore.kv.Increme" +
                        "ntRequestH\u0000B\u0005\n\u0003req*\"\n\tValueType\u0012\t\n\u0005BY" +
                        "TES\u0010\u0000\u0012\n\n\u0006NUMBER\u0010\u0001B-\n)org.apache.bookkeeper.prot" +
                        "o.statestore.kvP\u0001b\u0006proto3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        internal_static_distributedlog_proto_statestore_kv_NopRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_distributedlog_proto_statestore_kv_NopRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_NopRequest_descriptor,
                new String[] { });
        internal_static_distributedlog_proto_statestore_kv_PutRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_distributedlog_proto_statestore_kv_PutRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_PutRequest_descriptor,
                new String[] { "Key", "Value", });
        internal_static_distributedlog_proto_statestore_kv_PutIfAbsentRequest_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_distributedlog_proto_statestore_kv_PutIfAbsentRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_PutIfAbsentRequest_descriptor,
                new String[] { "Key", "Value", });
        internal_static_distributedlog_proto_statestore_kv_DeleteRequest_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_distributedlog_proto_statestore_kv_DeleteRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_DeleteRequest_descriptor,
                new String[] { "Key", });
        internal_static_distributedlog_proto_statestore_kv_IncrementRequest_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_distributedlog_proto_statestore_kv_IncrementRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_IncrementRequest_descriptor,
                new String[] { "Key", "Amount", });
        internal_static_distributedlog_proto_statestore_kv_Command_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_distributedlog_proto_statestore_kv_Command_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_distributedlog_proto_statestore_kv_Command_descriptor,
                new String[] { "NopReq", "PutReq", "PutIfAbsentReq", "DelReq", "IncrReq", "Req", });
    }

}
