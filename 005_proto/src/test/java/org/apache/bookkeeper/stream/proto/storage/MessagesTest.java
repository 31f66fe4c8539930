/*
 * Checks how the storage request and response messages and the stream configuration behave when
 * encoded and decoded, through bytes and through text format. It covers how a oneof resolves on
 * the wire and in merges, how builders are cleared, and how unknown enum numbers and unknown
 * fields are kept. Each test builds messages with the bytes and put helpers, serializes them,
 * parses them back and compares with equals. concat joins two encodings, so the parser reads the
 * second message's fields after the first's, as if one message had set those fields twice.
 */
package org.apache.bookkeeper.stream.proto.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.TextFormat;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.apache.bookkeeper.stream.proto.RangeKeyType;
import org.apache.bookkeeper.stream.proto.RetentionPolicy;
import org.apache.bookkeeper.stream.proto.SegmentRollingPolicy;
import org.apache.bookkeeper.stream.proto.SizeBasedSegmentRollingPolicy;
import org.apache.bookkeeper.stream.proto.SplitPolicy;
import org.apache.bookkeeper.stream.proto.SplitPolicyType;
import org.apache.bookkeeper.stream.proto.BandwidthBasedSplitPolicy;
import org.apache.bookkeeper.stream.proto.Stream;
import org.apache.bookkeeper.stream.proto.StreamConfiguration;
import org.apache.bookkeeper.stream.proto.StreamProperties;
import org.apache.bookkeeper.stream.proto.TimeBasedRetentionPolicy;
import org.apache.bookkeeper.stream.proto.common.Common;
import org.apache.bookkeeper.stream.proto.kv.rpc.Compare;
import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RequestOp;
import org.apache.bookkeeper.stream.proto.kv.rpc.RoutingHeader;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest;
import org.junit.Test;

public class MessagesTest {

    /**
     * Keys and values in these tests are UTF-8 ByteStrings made here.
     */
    private static ByteString bytes(String s) {
        return ByteString.copyFromUtf8(s);
    }

    /**
     * Wraps a put builder in a request whose oneof case is KV_PUT_REQ; the builder is built at the
     * moment setKvPutReq is called.
     */
    private static StorageContainerRequest put(PutRequest.Builder put) {
        return StorageContainerRequest.newBuilder().setKvPutReq(put).build();
    }

    @Test
    public void requestWithEachOneofMemberRoundTrips() throws Exception {
        // One header, shared by the range and put requests, so a nested message sits inside the
        // oneof member.
        RoutingHeader header = RoutingHeader.newBuilder().setStreamId(1).setRangeId(2).setRKey(bytes("r")).build();
        // One builder per request oneof member, so every member of the request oneof goes through
        // the round trip.
        List<StorageContainerRequest.Builder> requests = Arrays.asList(
                StorageContainerRequest.newBuilder().setGetActiveRangesReq(GetActiveRangesRequest.newBuilder()
                        .setStreamId(7).setStreamProps(StreamProperties.newBuilder().setStreamName("s"))),
                StorageContainerRequest.newBuilder().setKvRangeReq(RangeRequest.newBuilder().setKey(bytes("a"))
                        .setRangeEnd(bytes("z")).setSortOrder(RangeRequest.SortOrder.DESCEND).setHeader(header)),
                StorageContainerRequest.newBuilder().setKvPutReq(PutRequest.newBuilder().setKey(bytes("k"))
                        .setValue(bytes("v")).setExpectedVersion(4).setHeader(header)),
                StorageContainerRequest.newBuilder().setKvDeleteReq(DeleteRangeRequest.newBuilder().setKey(bytes("k"))
                        .setPrevKv(true)),
                StorageContainerRequest.newBuilder().setKvTxnReq(TxnRequest.newBuilder()
                        .addCompare(Compare.newBuilder().setTarget(Compare.CompareTarget.MOD).setModRevision(9))
                        .addSuccess(RequestOp.newBuilder().setRequestDeleteRange(DeleteRangeRequest.newBuilder()))),
                StorageContainerRequest.newBuilder().setKvIncrReq(IncrementRequest.newBuilder().setKey(bytes("n"))
                        .setAmount(-3).setGetTotal(true)));
        // Expected case for the request at the same index; this list must stay in the same order
        // as the requests list.
        List<StorageContainerRequest.RequestCase> cases = Arrays.asList(
                StorageContainerRequest.RequestCase.GET_ACTIVE_RANGES_REQ, StorageContainerRequest.RequestCase.KV_RANGE_REQ,
                StorageContainerRequest.RequestCase.KV_PUT_REQ, StorageContainerRequest.RequestCase.KV_DELETE_REQ,
                StorageContainerRequest.RequestCase.KV_TXN_REQ, StorageContainerRequest.RequestCase.KV_INCR_REQ);
        for (int i = 0; i < requests.size(); i++) {
            // A plain field, scId, is set beside each oneof member, so the loop checks that
            // setting the member does not disturb it (read back as 42).
            StorageContainerRequest request = requests.get(i).setScId(42).build();
            // Binary round trip; equality then covers nested messages, the DESCEND enum, the
            // header and the negative increment amount.
            StorageContainerRequest parsed = StorageContainerRequest.parseFrom(request.toByteArray());
            assertEquals(request, parsed);
            // Equal messages must also hash alike, or they would misbehave as map keys.
            assertEquals(request.hashCode(), parsed.hashCode());
            assertEquals(cases.get(i), parsed.getRequestCase());
            assertEquals(42, parsed.getScId());
            // reflection goes through Storage's field accessor table and the committed accessors
            assertEquals(request, TextFormat.parse(TextFormat.printer().printToString(request), StorageContainerRequest.class));
        }
    }

    @Test
    public void oneofOnTheWireAndInMergeKeepsTheLastMember() throws Exception {
        // Two encodings that each set one field of the same put member, plus one encoding of a
        // different member.
        byte[] keyOnly = put(PutRequest.newBuilder().setKey(bytes("k"))).toByteArray();
        byte[] valueOnly = put(PutRequest.newBuilder().setValue(bytes("v"))).toByteArray();
        byte[] range = StorageContainerRequest.newBuilder().setKvRangeReq(RangeRequest.newBuilder().setLimit(5))
                .build().toByteArray();

        // Both halves carry the same member, so the parser merges them: key k from the first and
        // value v from the second end up in one PutRequest.
        StorageContainerRequest sameMember = StorageContainerRequest.parseFrom(concat(keyOnly, valueOnly));
        assertEquals(put(PutRequest.newBuilder().setKey(bytes("k")).setValue(bytes("v"))), sameMember);

        // Here the second half carries a different member, so the parser switches the case to
        // KV_RANGE_REQ and drops the put; asking for the put then gives the default instance.
        StorageContainerRequest otherMember = StorageContainerRequest.parseFrom(concat(keyOnly, range));
        assertEquals(StorageContainerRequest.RequestCase.KV_RANGE_REQ, otherMember.getRequestCase());
        assertEquals(5, otherMember.getKvRangeReq().getLimit());
        assertEquals(PutRequest.getDefaultInstance(), otherMember.getKvPutReq());

        // Merging a put-carrying message into a range-carrying builder replaces the member
        // outright, so limit 5 is gone and the result equals the key-only request.
        StorageContainerRequest merged = StorageContainerRequest.newBuilder(StorageContainerRequest.parseFrom(range))
                .mergeFrom(StorageContainerRequest.parseFrom(keyOnly)).build();
        assertEquals(StorageContainerRequest.parseFrom(keyOnly), merged);
    }

    @Test
    public void mergeIntoAnExistingMemberBuilderKeepsBothFields() {
        StorageContainerRequest.Builder req = StorageContainerRequest.newBuilder();
        // Opening the member builder first makes the following merge combine fields rather than
        // replace the member.
        req.getKvPutReqBuilder().setKey(bytes("k"));
        // Key k is already present and value v arrives by merge; both must survive.
        req.mergeKvPutReq(PutRequest.newBuilder().setValue(bytes("v")).build());
        assertEquals(put(PutRequest.newBuilder().setKey(bytes("k")).setValue(bytes("v"))), req.build());

        StorageContainerResponse.Builder resp = StorageContainerResponse.newBuilder();
        // The same rule on the response side: count 2 plus more true.
        resp.getKvRangeRespBuilder().setCount(2);
        resp.mergeKvRangeResp(RangeResponse.newBuilder().setMore(true).build());
        assertEquals(RangeResponse.newBuilder().setCount(2).setMore(true).build(), resp.build().getKvRangeResp());
    }

    @Test
    public void clearedBuilderCarriesNothingOver() {
        StorageContainerRequest.Builder req = StorageContainerRequest.newBuilder();
        req.getKvPutReqBuilder().setKey(bytes("k1"));
        // clear must also reset the oneof member. Otherwise the next getKvPutReqBuilder would
        // reopen the old builder and key k1 would reappear beside lease 5.
        req.clear();
        req.getKvPutReqBuilder().setLease(5);
        assertEquals(put(PutRequest.newBuilder().setLease(5)), req.build());

        StorageContainerResponse.Builder resp = StorageContainerResponse.newBuilder();
        resp.getKvRangeRespBuilder().setCount(2);
        // After clear, only more is expected; count 2 must not carry over.
        resp.clear();
        resp.getKvRangeRespBuilder().setMore(true);
        assertEquals(RangeResponse.newBuilder().setMore(true).build(), resp.build().getKvRangeResp());
    }

    @Test
    public void unknownStatusCodeAndUnknownFieldsSurviveARoundTrip() throws Exception {
        // 7777 matches no StatusCode constant. The open enum keeps the raw number, getCode reads
        // UNRECOGNIZED, and getCodeValue still returns 7777.
        StorageContainerResponse resp = StorageContainerResponse.newBuilder().setCodeValue(7777)
                .setGetActiveRangesResp(GetActiveRangesResponse.newBuilder().setCode(StatusCode.STREAM_NOT_FOUND)
                        .addRanges(RelatedRanges.newBuilder().setType(RelationType.PARENTS).addRelatedRanges(3)))
                .build();
        StorageContainerResponse parsed = StorageContainerResponse.parseFrom(resp.toByteArray());
        assertEquals(resp, parsed);
        assertEquals(StatusCode.UNRECOGNIZED, parsed.getCode());
        assertEquals(7777, parsed.getCodeValue());
        assertEquals(StorageContainerResponse.ResponseCase.GET_ACTIVE_RANGES_RESP, parsed.getResponseCase());

        // Builds a valid put encoding followed by field 999, a varint with value 12345, which the
        // request does not declare.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(put(PutRequest.newBuilder().setKey(bytes("k"))).toByteArray());
        CodedOutputStream cos = CodedOutputStream.newInstance(out);
        cos.writeInt64(999, 12345);
        // Without this flush the coded stream could still hold the field, and the byte array would
        // miss it.
        cos.flush();
        StorageContainerRequest withUnknown = StorageContainerRequest.parseFrom(out.toByteArray());
        // The parser keeps field 999 in the unknown-field set instead of dropping it.
        assertTrue(withUnknown.getUnknownFields().hasField(999));
        // Re-serializing gives the same bytes, because the unknown field is written after the
        // known ones and 999 also came last in the input.
        assertArrayEquals(out.toByteArray(), withUnknown.toByteArray());
    }

    @Test
    public void streamDescriptorResolvesAndStreamConfigurationRoundTrips() throws Exception {
        // The message type is found by name in the Stream file descriptor, and that descriptor's
        // first dependency is Common's.
        assertEquals(StreamConfiguration.getDescriptor(), Stream.getDescriptor().findMessageTypeByName("StreamConfiguration"));
        assertEquals(Common.getDescriptor(), Stream.getDescriptor().getDependencies().get(0));
        // Each policy sets one member of its oneof; retention minutes are negative (-1), so a
        // negative value is also encoded and decoded.
        StreamConfiguration conf = StreamConfiguration.newBuilder()
                .setKeyType(RangeKeyType.HASH).setMinNumRanges(2).setInitialNumRanges(4)
                .setSplitPolicy(SplitPolicy.newBuilder().setType(SplitPolicyType.BANDWIDTH)
                        .setBandwidthPolicy(BandwidthBasedSplitPolicy.newBuilder().setMaxRateInBytes(1024).setMaxSplitFactor(2)))
                .setRollingPolicy(SegmentRollingPolicy.newBuilder()
                        .setSizePolicy(SizeBasedSegmentRollingPolicy.newBuilder().setMaxSegmentSize(1 << 20)))
                .setRetentionPolicy(RetentionPolicy.newBuilder()
                        .setTimePolicy(TimeBasedRetentionPolicy.newBuilder().setRetentionMinutes(-1)))
                .setBackendServiceUrl("backend://127.0.0.1/stream").setIsReadonly(true)
                .build();
        StreamConfiguration parsed = StreamConfiguration.parseFrom(conf.toByteArray());
        assertEquals(conf, parsed);
        // The split policy oneof must come back as the bandwidth member, not just as equal bytes.
        assertEquals(SplitPolicy.PolicyCase.BANDWIDTH_POLICY, parsed.getSplitPolicy().getPolicyCase());
        // reflection goes through the committed Stream's field accessor tables
        assertEquals(conf, TextFormat.parse(TextFormat.printer().printToString(conf), StreamConfiguration.class));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a up to the total length with zeros, and arraycopy then fills the tail with
        // b; for lengths 3 and 4 the result is 7 bytes, with b starting at index 3.
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
