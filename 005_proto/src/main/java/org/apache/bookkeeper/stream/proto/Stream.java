package org.apache.bookkeeper.stream.proto;

import org.apache.bookkeeper.stream.proto.common.Common;

public final class Stream {

  private Stream() {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_RangeId_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_RangeId_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_KeyRange_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_KeyRange_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_RangeProperties_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_RangeProperties_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_RangeMetadata_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_RangeMetadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_ParentRanges_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_ParentRanges_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_ParentRangesList_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_ParentRangesList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_FixedRangeSplitPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_FixedRangeSplitPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_BandwidthBasedSplitPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_BandwidthBasedSplitPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_SplitPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_SplitPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_SizeBasedSegmentRollingPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_SizeBasedSegmentRollingPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_TimeBasedSegmentRollingPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_TimeBasedSegmentRollingPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_SegmentRollingPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_SegmentRollingPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_TimeBasedRetentionPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_TimeBasedRetentionPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_RetentionPolicy_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_RetentionPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_StreamConfiguration_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_StreamConfiguration_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_StreamProperties_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_StreamProperties_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_StreamName_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_StreamName_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_StreamMetadata_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_StreamMetadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_NamespaceConfiguration_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_NamespaceConfiguration_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_NamespaceProperties_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_NamespaceProperties_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_bookkeeper_proto_stream_NamespaceMetadata_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_bookkeeper_proto_stream_NamespaceMetadata_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;

  static {
    String[] descriptorData = {
        "\n" + "\f" + "stream.proto\u0012\u0017" + "bookkeeper.proto.stream\u001a\f" + "common.proto\"=\n" + "\u0007"+ "RangeId\u0012\r" + "\n" + "\u0005" + "sc_id\u0018\u0001 \u0001(\u0003\u0012\u0011" + "\n" + "\t"+ "stream_id\u0018\u0002 \u0001(\u0003\u0012\u0010" + "\n" + "\b"+ "range_id\u0018\u0003 \u0001(\u0003\"8\n" + "\b"+ "KeyRange\u0012\u0016" + "\n" + "\u000e"+ "start_hash_key\u0018\u0001 \u0001(\u0003\u0012\u0014" + "\n" + "\f"+ "end_hash_key\u0018\u0002 \u0001(\u0003\"o" + "\n" + "\u000f" + "RangeProperties\u0012\u0016" + "\n" + "\u000e"+ "start_hash_key\u0018\u0001 \u0001(\u0003\u0012\u0014" + "\n" + "\f"+ "end_hash_key\u0018\u0002 \u0001(\u0003\u0012\u0010" + "\n" + "\b"+ "range_id\u0018\u0003 \u0001(\u0003\u0012\u001c" + "\n" + "\u0014"+ "storage_container_id\u0018\u0004 \u0001(\u0003\"\u00da\u0001" + "\n" + "\r" + "RangeMetadata\u00127\n" + "\u0005" + "props\u0018\u0001 \u0001(\u000b2(.bookkeeper.proto.stream.RangeProperties\u0012\u0010" + "\n" + "\b"+ "revision\u0018\u0002 \u0001(\u0003\u00122\n" + "\u0005" + "state\u0018\u0003 \u0001(\u000e2#.bo"
            + "okkeeper.proto.stream.RangeState\u0012\u0013" + "\n" + "\u000b"+ "create_time\u0018\n" + " \u0001(\u0003\u0012\u0012" + "\n" + "\n" + "fence_time\u0018\u000b" + " \u0001(\u0003\u0012\u0010" + "\n" + "\b"+ "children\u0018\u0014 \u0003(\u0003\u0012\u000f" + "\n" + "\u0007"+ "parents\u0018\u0015 \u0003(\u0003\":\n" + "\f"+ "ParentRanges\u0012\u0010" + "\n" + "\b"+ "range_id\u0018\u0001 \u0001(\u0003\u0012\u0018" + "\n" + "\u0010"+ "parent_range_ids\u0018\u0002 \u0003(\u0003\"O" + "\n" + "\u0010" + "ParentRangesList\u0012;" + "\n" + "\f"+ "child_ranges\u0018\u0001 \u0003(\u000b2%.bookkeeper.proto.stream.ParentRanges\"+" + "\n" + "\u0015" + "FixedRangeSplitPolicy\u0012\u0012" + "\n" + "\n" + "num_ranges\u0018\u0001 \u0001(\u0005\"\u00a5\u0001" + "\n" + "\u0019" + "BandwidthBasedSplitPolicy\u0012\u0019" + "\n" + "\u0011"+ "max_rate_in_bytes\u0018\u0001 \u0001(\u0005\u0012\u0019" + "\n" + "\u0011"+ "min_rate_in_bytes\u0018\u0002 \u0001(\u0005\u0012\u001b" + "\n" + "\u0013"+ "max_rate_in_record",
        "s\u0018\u0003 \u0001(\u0005\u0012\u001b" + "\n" + "\u0013"+ "min_rate_in_records\u0018\u0004 \u0001(\u0005\u0012\u0018" + "\n" + "\u0010"+ "max_split_factor\u0018\u0005 \u0001(\u0005\"\u00ed\u0001" + "\n" + "\u000b" + "SplitPolicy\u00126\n" + "\u0004" + "type\u0018\u0001 \u0001(\u000e2(.bookkeeper.proto.stream.SplitPolicyType\u0012L\n" + "\u0012" + "fixed_range_policy\u0018\u0002 \u0001(\u000b2..bookkeeper.proto.stream.FixedRangeSplitPolicyH\u0000\u0012N" + "\n" + "\u0010" + "bandwidth_policy\u0018\u0003 \u0001(\u000b22.bookkeeper.proto.stream.BandwidthBasedSplitPolicyH\u0000B\b" + "\n" + "\u0006"+ "policy\"9" + "\n" + "\u001d" + "SizeBasedSegmentRollingPolicy\u0012\u0018" + "\n" + "\u0010"+ "max_segment_size\u0018\u0001 \u0001(\u0003\"9" + "\n" + "\u001d" + "TimeBasedSegmentRollingPolicy\u0012\u0018" + "\n" + "\u0010"+ "interval_seconds\u0018\u0001 \u0001(\u0003\"\u00b0\u0001" + "\n" + "\u0014" + "SegmentRollingPolicy\u0012K" + "\n" + "\u000b" + "size_policy\u0018\u0001 \u0001(\u000b26.bookkeeper.proto.stream.SizeBasedSegmentRollingPolicy\u0012K" + "\n" + "\u000b" + "time_policy\u0018\u0002 \u0001(\u000b26.bookkeeper.proto.stream.TimeBasedSegmentRollingPolicy\"5" + "\n" + "\u0018" + "TimeBasedRetentionPolicy\u0012\u0019" + "\n" + "\u0011"+ "retention_minutes\u0018\u0001 \u0001(\u0003\"Y" + "\n" + "\u000f" + "RetentionPolicy\u0012F" + "\n" + "\u000b" + "time_policy\u0018\u0001 \u0001(\u000b21.bookkeeper.proto.stream.TimeBasedRetentionPolicy\"\u00fb\u0002" + "\n" + "\u0013" + "StreamConfiguration\u00127\n" + "\b"+ "key_type\u0018\u0001 \u0001(\u000e2%.bookkeeper"
            + ".proto.stream.RangeKeyType\u0012\u0016" + "\n" + "\u000e"+ "min_num_ranges\u0018\u0002 \u0001(\u0005\u0012\u001a" + "\n" + "\u0012"+ "initial_num_ranges\u0018\u0003 \u0001(\u0005\u0012:" + "\n" + "\f"+ "split_policy\u0018\u0004 \u0001(\u000b2$.bookkeeper.proto.stream.SplitPolicy\u0012E" + "\n" + "\u000e" + "rolling_policy\u0018\u0005 \u0001(\u000b2-.bookkeeper.proto.stream.SegmentRollingPolicy\u0012B" + "\n" + "\u0010" + "retention_policy\u0018\u0006 \u0001(\u000b2(.bookkeeper.proto.stream.RetentionPolicy\u0012\u001b" + "\n" + "\u0013"+ "backend_service_url\u0018\u0007 \u0001(\t\u0012\u0013" + "\n" + "\u000b" + "is_readonly\u0018\b \u0001(\b\"\u009b\u0001" + "\n" + "\u0010" + "StreamProperties\u0012\u0011" + "\n" + "\t"+ "stream_id\u0018\u0001 \u0001(\u0003\u0012\u001c" + "\n" + "\u0014"
            + "storage_container_id\u0018\u0002 \u0001(\u0003\u0012\u0013" + "\n" + "\u000b" + "stream_name\u0018\u0003 \u0001(\t\u0012A" + "\n" + "\u000b" + "stream_conf\u0018\u0004 \u0001(\u000b2,.bookkeeper.proto.stream.StreamConfiguration\"3" + "\n" + "\n" + "StreamName\u0012\u0010" + "\n" + "\b"+ "col_name\u0018\u0001 \u0001(\t\u0012\u0013" + "\n" + "\u000b" + "stream_name\u0018\u0002 \u0001(\t\"\u00b5\u0003" + "\n" + "\u000e" + "StreamMetadata\u00128\n" + "\u0005" + "props\u0018\u0001 \u0001(\u000b2).bookkeeper.proto.stream.StreamProperties\u0012O" + "\n" + "\u000f" + "lifecycle_state\u0018\u0002 \u0001(\u000e26.bookkeeper.proto.stream.StreamMetadata.LifecycleState\u0012K" + "\n" + "\r" + "serving_state\u0018\u0003 \u0001(\u000e24.bookkeeper.proto.stream.StreamMetadata.ServingState\u0012\u000e" + "\n" + "\u0006"+ "c_time\u0018\u0004 \u0001(\u0004\u0012\u000e" + "\n" + "\u0006"
            + "m_time\u0018",
        "\u0005 \u0001(\u0004\u0012\u0015" + "\n" + "\r" + "next_range_id\u0018d \u0001(\u0004\u0012\u0016" + "\n" + "\u000e"+ "current_ranges\u0018e \u0003(\u0004\"P" + "\n" + "\u000e" + "LifecycleState\u0012" + "\n" + "\n" + "\u0006"+ "UNINIT\u0010" + "\u0000\u0012" + "\f" + "\n" + "\b"+ "CREATING\u0010" + "\u0001\u0012" + "\u000b" + "\n" + "\u0007"+ "CREATED\u0010" + "\u0002\u0012" + "\u000b" + "\n" + "\u0007"+ "FENCING\u0010" + "\u0003\u0012" + "\n" + "\n" + "\u0006"+ "FENCED\u0010" + "\u0004\"*" + "\n" + "\f" + "ServingState\u0012" + "\f" + "\n" + "\b"+ "WRITABLE\u0010" + "\u0000\u0012" + "\f" + "\n" + "\b"+ "READONLY\u0010" + "\u0001\"c" + "\n" + "\u0016" + "NamespaceConfiguration\u0012I" + "\n" + "\u0013" + "default_stream_conf\u0018\u0001 \u0001(\u000b2,.bookkeeper.proto.stream.StreamConfiguration\"\u008e\u0001" + "\n" + "\u0013" + "NamespaceProperties\u0012\u0014" + "\n" + "\f" + "namespace_id\u0018\u0001 \u0001(\u0003\u0012\u0016" + "\n" + "\u000e" + "namespace_name\u0018\u0002 \u0001(\t\u0012I" + "\n" + "\u0013" + "default_stream_conf\u0018\u0003 \u0001(\u000b2,.bookkeeper.proto.st",
        "ream.StreamConfiguration\"P" + "\n" + "\u0011" + "NamespaceMetadata\u0012;" + "\n" + "\u0005"+ "props\u0018\u0001 \u0001(\u000b2,.bookkeeper.proto.stream.NamespaceProperties*C" + "\n" + "\n" + "RangeState\u0012" + "\u0010" + "\n" + "\f" + "RANGE_ACTIVE\u0010" + "\u0000\u0012" + "\u0011" + "\n" + "\r" + "RANGE_FENCING\u0010" + "\u0001\u0012" + "\u0010" + "\n" + "\f" + "RANGE_FENCED\u0010" + "\u0002*+" + "\n" + "\f" + "RangeKeyType\u0012" + "\b" + "\n" + "\u0004"+ "NULL\u0010" + "\u0000\u0012" + "\b" + "\n" + "\u0004"+ "HASH\u0010" + "\u0001\u0012" + "\u0007" + "\n" + "\u0003"+ "RAW\u0010" + "\u0002*+" + "\n" + "\u000f" + "SplitPolicyType\u0012" + "\t" + "\n" + "\u0005"+ "FIXED\u0010" + "\u0000\u0012" + "\r" + "\n" + "\t"+ "BANDWIDTH\u0010" + "\u0001B&" + "\n" + "\"" + "org.apache.bookkeeper.stream.protoP" + "\u0001"+ "b\u0006"+ "proto3"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public com.google.protobuf.ExtensionRegistry assignDescriptors(
          com.google.protobuf.Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[]{
            Common.getDescriptor(),}, assigner);
    internal_static_bookkeeper_proto_stream_RangeId_descriptor
        = getDescriptor().getMessageTypes().get(0);
    internal_static_bookkeeper_proto_stream_RangeId_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_RangeId_descriptor,
        new java.lang.String[]{"ScId", "StreamId", "RangeId",});
    internal_static_bookkeeper_proto_stream_KeyRange_descriptor =
        getDescriptor().getMessageTypes().get(1);
    internal_static_bookkeeper_proto_stream_KeyRange_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_KeyRange_descriptor,
        new java.lang.String[]{"StartHashKey", "EndHashKey",});
    internal_static_bookkeeper_proto_stream_RangeProperties_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_bookkeeper_proto_stream_RangeProperties_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_RangeProperties_descriptor,
        new java.lang.String[]{"StartHashKey", "EndHashKey", "RangeId", "StorageContainerId",});
    internal_static_bookkeeper_proto_stream_RangeMetadata_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_bookkeeper_proto_stream_RangeMetadata_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_RangeMetadata_descriptor,
        new java.lang.String[]{"Props", "Revision", "State", "CreateTime", "FenceTime", "Children",
            "Parents",});
    internal_static_bookkeeper_proto_stream_ParentRanges_descriptor =
        getDescriptor().getMessageTypes().get(4);
    internal_static_bookkeeper_proto_stream_ParentRanges_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_ParentRanges_descriptor,
        new java.lang.String[]{"RangeId", "ParentRangeIds",});
    internal_static_bookkeeper_proto_stream_ParentRangesList_descriptor =
        getDescriptor().getMessageTypes().get(5);
    internal_static_bookkeeper_proto_stream_ParentRangesList_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_ParentRangesList_descriptor,
        new java.lang.String[]{"ChildRanges",});
    internal_static_bookkeeper_proto_stream_FixedRangeSplitPolicy_descriptor =
        getDescriptor().getMessageTypes().get(6);
    internal_static_bookkeeper_proto_stream_FixedRangeSplitPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_FixedRangeSplitPolicy_descriptor,
        new java.lang.String[]{"NumRanges",});
    internal_static_bookkeeper_proto_stream_BandwidthBasedSplitPolicy_descriptor =
        getDescriptor().getMessageTypes().get(7);
    internal_static_bookkeeper_proto_stream_BandwidthBasedSplitPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_BandwidthBasedSplitPolicy_descriptor,
        new java.lang.String[]{"MaxRateInBytes", "MinRateInBytes", "MaxRateInRecords", "MinRateInRecords", "MaxSplitFactor",});
    internal_static_bookkeeper_proto_stream_SplitPolicy_descriptor =
        getDescriptor().getMessageTypes().get(8);
    internal_static_bookkeeper_proto_stream_SplitPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_SplitPolicy_descriptor,
        new java.lang.String[]{"Type", "FixedRangePolicy", "BandwidthPolicy", "Policy",});
    internal_static_bookkeeper_proto_stream_SizeBasedSegmentRollingPolicy_descriptor =
        getDescriptor().getMessageTypes().get(9);
    internal_static_bookkeeper_proto_stream_SizeBasedSegmentRollingPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_SizeBasedSegmentRollingPolicy_descriptor,
        new java.lang.String[]{"MaxSegmentSize",});
    internal_static_bookkeeper_proto_stream_TimeBasedSegmentRollingPolicy_descriptor =
        getDescriptor().getMessageTypes().get(10);
    internal_static_bookkeeper_proto_stream_TimeBasedSegmentRollingPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_TimeBasedSegmentRollingPolicy_descriptor,
        new java.lang.String[]{"IntervalSeconds",});
    internal_static_bookkeeper_proto_stream_SegmentRollingPolicy_descriptor =
        getDescriptor().getMessageTypes().get(11);
    internal_static_bookkeeper_proto_stream_SegmentRollingPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_SegmentRollingPolicy_descriptor,
        new java.lang.String[]{"SizePolicy", "TimePolicy",});
    internal_static_bookkeeper_proto_stream_TimeBasedRetentionPolicy_descriptor =
        getDescriptor().getMessageTypes().get(12);
    internal_static_bookkeeper_proto_stream_TimeBasedRetentionPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_TimeBasedRetentionPolicy_descriptor,
        new java.lang.String[]{"RetentionMinutes",});
    internal_static_bookkeeper_proto_stream_RetentionPolicy_descriptor =
        getDescriptor().getMessageTypes().get(13);
    internal_static_bookkeeper_proto_stream_RetentionPolicy_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_RetentionPolicy_descriptor,
        new java.lang.String[]{"TimePolicy",});
    internal_static_bookkeeper_proto_stream_StreamConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(14);
    internal_static_bookkeeper_proto_stream_StreamConfiguration_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_StreamConfiguration_descriptor,
        new java.lang.String[]{"KeyType", "MinNumRanges", "InitialNumRanges", "SplitPolicy", "RollingPolicy", "RetentionPolicy", "BackendServiceUrl", "IsReadonly",});
    internal_static_bookkeeper_proto_stream_StreamProperties_descriptor =
        getDescriptor().getMessageTypes().get(15);
    internal_static_bookkeeper_proto_stream_StreamProperties_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_StreamProperties_descriptor,
        new java.lang.String[]{"StreamId", "StorageContainerId", "StreamName", "StreamConf",});
    internal_static_bookkeeper_proto_stream_StreamName_descriptor =
        getDescriptor().getMessageTypes().get(16);
    internal_static_bookkeeper_proto_stream_StreamName_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_StreamName_descriptor,
        new java.lang.String[]{"ColName", "StreamName",});
    internal_static_bookkeeper_proto_stream_StreamMetadata_descriptor =
        getDescriptor().getMessageTypes().get(17);
    internal_static_bookkeeper_proto_stream_StreamMetadata_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_StreamMetadata_descriptor,
        new java.lang.String[]{"Props", "LifecycleState", "ServingState", "CTime", "MTime", "NextRangeId", "CurrentRanges",});
    internal_static_bookkeeper_proto_stream_NamespaceConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(18);
    internal_static_bookkeeper_proto_stream_NamespaceConfiguration_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_NamespaceConfiguration_descriptor,
        new java.lang.String[]{"DefaultStreamConf",});
    internal_static_bookkeeper_proto_stream_NamespaceProperties_descriptor =
        getDescriptor().getMessageTypes().get(19);
    internal_static_bookkeeper_proto_stream_NamespaceProperties_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_NamespaceProperties_descriptor,
        new java.lang.String[]{"NamespaceId", "NamespaceName", "DefaultStreamConf",});
    internal_static_bookkeeper_proto_stream_NamespaceMetadata_descriptor =
        getDescriptor().getMessageTypes().get(20);
    internal_static_bookkeeper_proto_stream_NamespaceMetadata_fieldAccessorTable = new
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_bookkeeper_proto_stream_NamespaceMetadata_descriptor,
        new java.lang.String[]{"Props",});
    Common.getDescriptor();
  }
}
