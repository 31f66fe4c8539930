/*
 * Builds one populated message per area (stream and range metadata, a KV transaction and range
 * response, storage-container endpoints, cluster assignment, and a checkpoint). Each test passes
 * its messages through RoundTrip.check, which encodes, parses, re-encodes, goes through JSON and
 * back, and materializes the copy, asserting equality at every stage. The test then reads a few
 * fields off the parsed copy to confirm that nested messages, oneof cases, repeated fields and map
 * entries came through intact. The builder methods are static and package-visible, so RulesTest
 * reuses the same fixtures for its copyFrom and clear checks.
 */
package org.apache.bookkeeper.stream.proto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.apache.bookkeeper.stream.proto.cluster.ClusterAssignmentData;
import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.apache.bookkeeper.stream.proto.kv.rpc.Compare;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RequestOp;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest;
import org.apache.bookkeeper.stream.proto.kv.store.CheckpointMetadata;
import org.apache.bookkeeper.stream.proto.storage.GetStorageContainerEndpointResponse;
import org.apache.bookkeeper.stream.proto.storage.OneStorageContainerEndpointResponse;
import org.apache.bookkeeper.stream.proto.storage.StatusCode;
import org.apache.bookkeeper.stream.proto.storage.StorageContainerEndpoint;
import org.junit.Test;

/** One test per job: stream, kv and kv.rpc, and storage, cluster, common and kv.store messages. */
public class JobsTest {

    /**
     * Nested messages are filled in place: setProps, setStreamConf, setSplitPolicy and
     * setRollingPolicy return the child message for chaining. The nextRangeId of 1L << 40 needs 41
     * bits, so it takes a six-byte varint.
     */
    static StreamMetadata streamMetadata() {
        StreamMetadata m = new StreamMetadata()
                .setLifecycleState(StreamMetadata.LifecycleState.CREATED)
                .setServingState(StreamMetadata.ServingState.READONLY)
                .setCTime(1_700_000_000_000L).setMTime(1_700_000_000_500L).setNextRangeId(1L << 40);
        // Range 7 fits in a one-byte varint while 300 needs two; the order of the adds is what
        // getCurrentRangeAt(1) later relies on.
        m.addCurrentRange(7);
        m.addCurrentRange(300);
        StreamProperties props = m.setProps().setStreamId(42).setStorageContainerId(3).setStreamName("orders");
        StreamConfiguration conf = props.setStreamConf().setKeyType(RangeKeyType.HASH)
                .setMinNumRanges(4).setInitialNumRanges(8).setStorageType(StorageType.TABLE).setTtlSeconds(60);
        // Calling setBandwidthPolicy selects that member of the split policy's oneof, which the
        // test checks as BANDWIDTH_POLICY; 1 << 20 is 1048576 bytes.
        conf.setSplitPolicy().setType(SplitPolicyType.BANDWIDTH).setBandwidthPolicy()
                .setMaxRateInBytes(1 << 20).setMinRateInBytes(1024).setMaxRateInRecords(5000)
                .setMinRateInRecords(10).setMaxSplitFactor(2);
        // One rolling policy carries both a size and a time sub-policy, so both nested messages
        // must survive the round trip.
        SegmentRollingPolicy rolling = conf.setRollingPolicy();
        // 128L << 20 is 134217728 bytes, a value the test reads back exactly.
        rolling.setSizePolicy().setMaxSegmentSize(128L << 20);
        rolling.setTimePolicy().setIntervalSeconds(3600);
        // 7 * 24 * 60 is 10080 minutes, one week.
        conf.setRetentionPolicy().setTimePolicy().setRetentionMinutes(7 * 24 * 60);
        return m;
    }

    /**
     * A start hash key of Long.MIN_VALUE is a negative int64, which the varint encoding writes as
     * ten bytes; the two children and one parent fill both repeated fields.
     */
    static RangeMetadata rangeMetadata() {
        RangeMetadata r = new RangeMetadata().setRevision(9).setState(RangeState.RANGE_FENCING)
                .setCreateTime(1_700_000_000_000L).setFenceTime(1_700_000_100_000L);
        r.setProps().setStartHashKey(Long.MIN_VALUE).setEndHashKey(-1L).setRangeId(1024).setStorageContainerId(5);
        r.addChildren(11);
        r.addChildren(12);
        r.addParent(3);
        return r;
    }

    @Test
    public void streamMetadataAndRangeMetadataRoundTrip() {
        // check returns the copy parsed from binary, so every assertion below reads decoded data
        // rather than the fixture.
        StreamMetadata sm = RoundTrip.check(streamMetadata(), StreamMetadata::new);
        StreamConfiguration conf = sm.getProps().getStreamConf();
        assertEquals("orders", sm.getProps().getStreamName());
        assertEquals(SplitPolicy.PolicyCase.BANDWIDTH_POLICY, conf.getSplitPolicy().getPolicyCase());
        assertEquals(3600, conf.getRollingPolicy().getTimePolicy().getIntervalSeconds());
        assertEquals(128L << 20, conf.getRollingPolicy().getSizePolicy().getMaxSegmentSize());
        // Index 1 holds 300 because repeated values keep their insertion order.
        assertEquals(300, sm.getCurrentRangeAt(1));

        RangeMetadata rm = RoundTrip.check(rangeMetadata(), RangeMetadata::new);
        assertEquals(Long.MIN_VALUE, rm.getProps().getStartHashKey());
        assertEquals(1024, rm.getProps().getRangeId());
        assertEquals(2, rm.getChildrensCount());
        assertEquals(3, rm.getParentAt(0));
    }

    /**
     * The two compares use different target-union members (value and mod revision), the two
     * success ops use different RequestOp cases, and the failure op uses a third case.
     */
    static TxnRequest txnRequest() {
        TxnRequest txn = new TxnRequest();
        txn.addCompare().setResult(Compare.CompareResult.EQUAL).setTarget(Compare.CompareTarget.VALUE)
                .setKey(bytes("k1")).setValue(bytes("v0"));
        txn.addCompare().setResult(Compare.CompareResult.GREATER).setTarget(Compare.CompareTarget.MOD)
                .setKey(bytes("k2")).setModRevision(17);
        txn.addSuccess().setRequestPut().setKey(bytes("k1")).setValue(bytes("v1")).setPrevKv(true);
        txn.addSuccess().setRequestRange().setKey(bytes("a")).setRangeEnd(bytes("z")).setLimit(10)
                .setSortOrder(org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest.SortOrder.DESCEND);
        txn.addFailure().setRequestDeleteRange().setKey(bytes("k1")).setPrevKv(true);
        txn.setHeader().setStreamId(42).setRangeId(7).setRKey(bytes("route"));
        return txn;
    }

    /**
     * The header carries a non-success code and a nested routing header; the second kv is numeric,
     * with a negative number value and no value bytes.
     */
    static RangeResponse rangeResponse() {
        RangeResponse r = new RangeResponse().setMore(true).setCount(2);
        r.setHeader().setCode(StatusCode.KEY_NOT_FOUND).setRoutingHeader().setStreamId(42).setRangeId(7);
        r.addKv().setKey(bytes("k1")).setValue(bytes("v1")).setCreateRevision(1).setModRevision(5).setVersion(2);
        r.addKv().setKey(bytes("n")).setIsNumber(true).setNumberValue(-12).setExpireTime(99);
        return r;
    }

    @Test
    public void txnRequestAndRangeResponseRoundTrip() {
        TxnRequest txn = RoundTrip.check(txnRequest(), TxnRequest::new);
        // The union case comes from the union setter that was called (setValue here,
        // setModRevision for the second compare).
        assertEquals(Compare.TargetUnionCase.VALUE, txn.getCompareAt(0).getTargetUnionCase());
        assertArrayEquals(bytes("v0"), txn.getCompareAt(0).getValue());
        assertEquals(Compare.TargetUnionCase.MOD_REVISION, txn.getCompareAt(1).getTargetUnionCase());
        assertEquals(RequestOp.RequestCase.REQUEST_PUT, txn.getSuccessAt(0).getRequestCase());
        assertArrayEquals(bytes("v1"), txn.getSuccessAt(0).getRequestPut().getValue());
        assertEquals(RequestOp.RequestCase.REQUEST_RANGE, txn.getSuccessAt(1).getRequestCase());
        assertEquals(RequestOp.RequestCase.REQUEST_DELETE_RANGE, txn.getFailureAt(0).getRequestCase());
        assertArrayEquals(bytes("route"), txn.getHeader().getRKey());

        RangeResponse rr = RoundTrip.check(rangeResponse(), RangeResponse::new);
        assertEquals(StatusCode.KEY_NOT_FOUND, rr.getHeader().getCode());
        assertEquals(2, rr.getKvsCount());
        assertArrayEquals(bytes("v1"), rr.getKvAt(0).getValue());
        assertEquals(-12, rr.getKvAt(1).getNumberValue());
    }

    /**
     * The second entry sets only a status code and no endpoint, so a partly filled repeated
     * element is also encoded.
     */
    static GetStorageContainerEndpointResponse endpointResponse() {
        GetStorageContainerEndpointResponse r = new GetStorageContainerEndpointResponse()
                .setStatusCode(StatusCode.SUCCESS);
        OneStorageContainerEndpointResponse one = r.addResponse().setStatusCode(StatusCode.STALE_GROUP_INFO);
        StorageContainerEndpoint sc = one.setEndpoint().setStorageContainerId(3).setRevision(8);
        sc.setRwEndpoint().setHostname("rw.local").setPort(4181);
        sc.addRoEndpoint().setHostname("ro1.local").setPort(4182);
        sc.addRoEndpoint().setHostname("ro2.local").setPort(4183);
        r.addResponse().setStatusCode(StatusCode.NOT_IMPLEMENTED);
        return r;
    }

    /**
     * A second putServers on the same key returns the existing entry, so bookie-1 ends up with
     * containers 0 and 2 and the map holds two servers.
     */
    static ClusterAssignmentData assignment() {
        ClusterAssignmentData a = new ClusterAssignmentData();
        a.putServers("bookie-1:3181").addContainer(0);
        a.putServers("bookie-1:3181").addContainer(2);
        a.putServers("bookie-2:3181").addContainer(1);
        return a;
    }

    static CheckpointMetadata checkpoint() {
        // The txid ends in 0xff, a byte that is not valid UTF-8, so it must be carried as raw
        // bytes; "MANIFEST-ü" adds a two-byte UTF-8 character to the strings.
        CheckpointMetadata c = new CheckpointMetadata().setTxid(new byte[] {0, 1, (byte) 0xff}).setCreatedAt(123456789L);
        c.addFile("000001.sst");
        c.addFile("MANIFEST-ü");
        c.addFileInfo().setName("000001.sst").setChecksum("abc123");
        c.addFileInfo().setName("MANIFEST-ü").setChecksum("def456");
        return c;
    }

    @Test
    public void endpointsAssignmentsAndCheckpointRoundTrip() {
        GetStorageContainerEndpointResponse er = RoundTrip.check(endpointResponse(),
                GetStorageContainerEndpointResponse::new);
        assertEquals(2, er.getResponsesCount());
        StorageContainerEndpoint sc = er.getResponseAt(0).getEndpoint();
        assertEquals("rw.local", sc.getRwEndpoint().getHostname());
        assertEquals(4183, sc.getRoEndpointAt(1).getPort());
        assertEquals(StatusCode.NOT_IMPLEMENTED, er.getResponseAt(1).getStatusCode());

        ClusterAssignmentData a = RoundTrip.check(assignment(), ClusterAssignmentData::new);
        assertEquals(2, a.getServersCount());
        // Container 2 is at index 1 because it was the second add to bookie-1's entry.
        assertEquals(2, a.getServers("bookie-1:3181").getContainerAt(1));
        assertEquals(1, a.getServers("bookie-2:3181").getContainerAt(0));

        CheckpointMetadata c = RoundTrip.check(checkpoint(), CheckpointMetadata::new);
        assertEquals("MANIFEST-ü", c.getFileAt(1));
        assertEquals("def456", c.getFileInfoAt(1).getChecksum());
        // The raw txid bytes, including 0xff, come back unchanged.
        assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, c.getTxid());
    }

    /**
     * Encodes as UTF-8. RulesTest imports this method statically.
     */
    static byte[] bytes(String s) {
        return s.getBytes(UTF_8);
    }
}
