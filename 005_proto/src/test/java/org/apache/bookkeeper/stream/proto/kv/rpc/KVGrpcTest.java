/*
 * Runs the generated KV gRPC service over an in-process transport. MapKV, a HashMap-backed
 * implementation, serves range, put, deleteRange and txn, and the first test calls it through the
 * blocking, async and future stubs while checking revisions and previous values. serve registers
 * each server and channel in lists that shutDown closes after every test. The second test binds
 * the base class with no overrides and shows a call failing with UNIMPLEMENTED.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.junit.After;
import org.junit.Test;

public class KVGrpcTest {

    /** A user's KV server: a map behind the four methods, value compares only in txn. */
    static class MapKV extends KVGrpc.KVImplBase {
        /**
         * ByteString keys compare by content, so a lookup matches any request carrying equal
         * bytes.
         */
        private final Map<ByteString, ByteString> store = new HashMap<>();
        /**
         * Only doPut increments this, including puts run inside a txn; deletes leave it unchanged.
         */
        private long revision;

        private ResponseHeader header() {
            return ResponseHeader.newBuilder().setRevision(revision).build();
        }

        private KeyValue kv(ByteString key, ByteString value) {
            return KeyValue.newBuilder().setKey(key).setValue(value).build();
        }

        private PutResponse doPut(PutRequest req) {
            // prev is null when the key was absent, so the first put of a key returns no prevKv
            // even when one is asked for.
            ByteString prev = store.put(req.getKey(), req.getValue());
            revision++;
            PutResponse.Builder resp = PutResponse.newBuilder().setHeader(header());
            if (req.getPrevKv() && prev != null) {
                resp.setPrevKv(kv(req.getKey(), prev));
            }
            return resp.build();
        }

        @Override
        public void range(RangeRequest req, StreamObserver<RangeResponse> obs) {
            RangeResponse.Builder resp = RangeResponse.newBuilder().setHeader(header());
            // Only the exact key is looked up; count is set to 1 only when that key exists.
            ByteString value = store.get(req.getKey());
            if (value != null) {
                resp.addKvs(kv(req.getKey(), value)).setCount(1);
            }
            obs.onNext(resp.build());
            obs.onCompleted();
        }

        @Override
        public void put(PutRequest req, StreamObserver<PutResponse> obs) {
            obs.onNext(doPut(req));
            obs.onCompleted();
        }

        @Override
        public void deleteRange(DeleteRangeRequest req, StreamObserver<DeleteRangeResponse> obs) {
            // Removes a single key; deleted becomes 1 only if the key existed.
            ByteString prev = store.remove(req.getKey());
            DeleteRangeResponse.Builder resp = DeleteRangeResponse.newBuilder().setHeader(header());
            if (prev != null) {
                resp.setDeleted(1);
                if (req.getPrevKv()) {
                    resp.addPrevKvs(kv(req.getKey(), prev));
                }
            }
            obs.onNext(resp.build());
            obs.onCompleted();
        }

        @Override
        public void txn(TxnRequest req, StreamObserver<TxnResponse> obs) {
            // The compare result field is not read: each compare passes only when its target is
            // VALUE and its value equals the stored one, with an absent key treated as empty. An
            // empty compare list passes.
            boolean ok = req.getCompareList().stream().allMatch(c -> c.getTarget() == Compare.CompareTarget.VALUE
                    && c.getValue().equals(store.getOrDefault(c.getKey(), ByteString.EMPTY)));
            TxnResponse.Builder resp = TxnResponse.newBuilder().setSucceeded(ok);
            for (RequestOp op : ok ? req.getSuccessList() : req.getFailureList()) {
                // Every op in the chosen branch is run as a put.
                resp.addResponses(ResponseOp.newBuilder().setResponsePut(doPut(op.getRequestPut())));
            }
            // The header is built after the ops, so it reports the revision that includes the
            // txn's puts.
            obs.onNext(resp.setHeader(header()).build());
            obs.onCompleted();
        }
    }

    private final List<Server> servers = new ArrayList<>();
    private final List<ManagedChannel> channels = new ArrayList<>();

    private ManagedChannel serve(BindableService service) throws Exception {
        // A generated name gives each call its own server; directExecutor runs calls on the
        // calling thread.
        String name = InProcessServerBuilder.generateName();
        servers.add(InProcessServerBuilder.forName(name).directExecutor()
                .addService(service.bindService()).build().start());
        ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
        channels.add(channel);
        return channel;
    }

    @After
    public void shutDown() {
        // Channels are closed first, then servers, for every server created in the test.
        channels.forEach(ManagedChannel::shutdownNow);
        servers.forEach(Server::shutdownNow);
    }

    private static ByteString bytes(String s) {
        return ByteString.copyFromUtf8(s);
    }

    @Test
    public void rangePutDeleteRangeAndTxnThroughTheThreeStubs() throws Exception {
        ManagedChannel channel = serve(new MapKV());
        KVGrpc.KVBlockingStub blocking = KVGrpc.newBlockingStub(channel);
        ByteString key = bytes("k");

        // The first put of "k" brings the revision to 1, and there is no previous value.
        PutResponse put = blocking.put(PutRequest.newBuilder().setKey(key).setValue(bytes("v1")).setPrevKv(true).build());
        assertEquals(1, put.getHeader().getRevision());
        assertFalse(put.hasPrevKv());

        // The compare k == "v1" holds, so the success put of "v2" runs and the revision becomes 2.
        TxnRequest txn = TxnRequest.newBuilder()
                .addCompare(Compare.newBuilder().setResult(Compare.CompareResult.EQUAL)
                        .setTarget(Compare.CompareTarget.VALUE).setKey(key).setValue(bytes("v1")))
                .addSuccess(RequestOp.newBuilder().setRequestPut(
                        PutRequest.newBuilder().setKey(key).setValue(bytes("v2")).setPrevKv(true)))
                .build();
        CompletableFuture<TxnResponse> txnDone = new CompletableFuture<>();
        // The async stub delivers the reply to the observer; onNext completes the future and
        // onError fails it, so get below either returns or throws.
        KVGrpc.newStub(channel).txn(txn, new StreamObserver<TxnResponse>() {
            public void onNext(TxnResponse value) {
                txnDone.complete(value);
            }

            public void onError(Throwable t) {
                txnDone.completeExceptionally(t);
            }

            public void onCompleted() {
            }
        });
        TxnResponse txnResp = txnDone.get(5, TimeUnit.SECONDS);
        assertTrue(txnResp.getSucceeded());
        assertEquals(ResponseOp.ResponseCase.RESPONSE_PUT, txnResp.getResponses(0).getResponseCase());
        assertEquals(bytes("v1"), txnResp.getResponses(0).getResponsePut().getPrevKv().getValue());

        RangeResponse range = blocking.range(RangeRequest.newBuilder().setKey(key).build());
        assertEquals(bytes("v2"), range.getKvs(0).getValue());
        // Two puts have run in total (one direct, one in the txn), so the revision is 2.
        assertEquals(2, range.getHeader().getRevision());

        // The future stub returns a future; get blocks for up to five seconds.
        DeleteRangeResponse deleted = KVGrpc.newFutureStub(channel)
                .deleteRange(DeleteRangeRequest.newBuilder().setKey(key).setPrevKv(true).build())
                .get(5, TimeUnit.SECONDS);
        assertEquals(1, deleted.getDeleted());
        assertEquals(bytes("v2"), deleted.getPrevKvs(0).getValue());
        // After the delete, a lookup of the same key finds no kvs.
        assertEquals(0, blocking.range(RangeRequest.newBuilder().setKey(key).build()).getKvsCount());
    }

    @Test
    public void methodNotOverriddenAnswersUnimplemented() throws Exception {
        // The anonymous subclass overrides nothing, so the range call fails with a
        // StatusRuntimeException carrying UNIMPLEMENTED.
        ManagedChannel channel = serve(new KVGrpc.KVImplBase() { });
        try {
            KVGrpc.newBlockingStub(channel).range(RangeRequest.getDefaultInstance());
            fail("expected UNIMPLEMENTED");
        } catch (StatusRuntimeException e) {
            assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
        }
    }
}
