/*
 * Runs the TableService gRPC methods end to end: an in-process server backed by MapTable, called
 * through a blocking stub. start registers a fresh MapTable per test, with a direct executor, so
 * calls run on the calling thread; stop shuts both ends down. The single test calls put, range,
 * increment, txn, delete and range again, in that order, and later assertions depend on map state
 * left by earlier calls.
 */
package org.apache.bookkeeper.stream.proto.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.util.HashMap;
import java.util.Map;
import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.DeleteRangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RequestOp;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TableServiceGrpcTest {

    /** A user's table server: byte values and counters in maps; a range of a missing key answers KEY_NOT_FOUND. */
    static class MapTable extends TableServiceGrpc.TableServiceImplBase {
        /**
         * values holds key to last stored value, for put, range, delete and txn; numbers holds the
         * increment counters, kept apart from values.
         */
        private final Map<ByteString, ByteString> values = new HashMap<>();
        private final Map<ByteString, Long> numbers = new HashMap<>();

        /**
         * Every handler answers through here: exactly one message, then completion, as a unary
         * call requires.
         */
        private static void reply(StreamObserver<StorageContainerResponse> obs, StorageContainerResponse.Builder resp) {
            obs.onNext(resp.build());
            obs.onCompleted();
        }

        /**
         * Shared by the put and txn handlers; it overwrites any earlier value for the key and
         * returns an empty PutResponse.
         */
        private PutResponse put(PutRequest req) {
            values.put(req.getKey(), req.getValue());
            return PutResponse.getDefaultInstance();
        }

        @Override
        public void range(StorageContainerRequest req, StreamObserver<StorageContainerResponse> obs) {
            // Only the exact key is looked up; a miss leaves the response without kvs and sets
            // KEY_NOT_FOUND, while a hit adds one pair with count 1.
            ByteString value = values.get(req.getKvRangeReq().getKey());
            RangeResponse.Builder range = RangeResponse.newBuilder();
            if (value != null) {
                range.addKvs(KeyValue.newBuilder().setKey(req.getKvRangeReq().getKey()).setValue(value)).setCount(1);
            }
            reply(obs, StorageContainerResponse.newBuilder().setKvRangeResp(range)
                    .setCode(value == null ? StatusCode.KEY_NOT_FOUND : StatusCode.SUCCESS));
        }

        @Override
        public void put(StorageContainerRequest req, StreamObserver<StorageContainerResponse> obs) {
            // No code is set here, so the response carries the enum's default, which the test
            // reads as SUCCESS.
            reply(obs, StorageContainerResponse.newBuilder().setKvPutResp(put(req.getKvPutReq())));
        }

        @Override
        public void delete(StorageContainerRequest req, StreamObserver<StorageContainerResponse> obs) {
            // remove returns the old value or null, so deleted is 1 when the key existed and 0
            // otherwise.
            long deleted = values.remove(req.getKvDeleteReq().getKey()) == null ? 0 : 1;
            reply(obs, StorageContainerResponse.newBuilder()
                    .setKvDeleteResp(DeleteRangeResponse.newBuilder().setDeleted(deleted)));
        }

        @Override
        public void increment(StorageContainerRequest req, StreamObserver<StorageContainerResponse> obs) {
            IncrementRequest incr = req.getKvIncrReq();
            // merge stores the amount for a new key or adds it to the existing counter; two
            // increments of 5 give 5 and then 10. The total is returned only when getTotal is set,
            // otherwise 0.
            long total = numbers.merge(incr.getKey(), incr.getAmount(), Long::sum);
            reply(obs, StorageContainerResponse.newBuilder()
                    .setKvIncrResp(IncrementResponse.newBuilder().setTotalAmount(incr.getGetTotal() ? total : 0)));
        }

        @Override
        public void txn(StorageContainerRequest req, StreamObserver<StorageContainerResponse> obs) {
            // Each success op is read as a put and applied; compares are not consulted, and the
            // reply always reports succeeded.
            req.getKvTxnReq().getSuccessList().forEach(op -> put(op.getRequestPut()));
            reply(obs, StorageContainerResponse.newBuilder().setKvTxnResp(TxnResponse.newBuilder().setSucceeded(true)));
        }
    }

    private Server server;
    private ManagedChannel channel;

    @Before
    public void start() throws Exception {
        // A unique name keeps each test's server apart from any other in-process server.
        String name = InProcessServerBuilder.generateName();
        // A new MapTable per test, so every test starts with empty maps.
        server = InProcessServerBuilder.forName(name).directExecutor().addService(new MapTable().bindService()).build().start();
        channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    }

    @After
    public void stop() {
        // shutdownNow on both ends releases the in-process transport after each test.
        channel.shutdownNow();
        server.shutdownNow();
    }

    private static ByteString bytes(String s) {
        return ByteString.copyFromUtf8(s);
    }

    @Test
    public void eachMethodCarriesItsRequestAndAnswersWithTheMatchingCase() {
        TableServiceGrpc.TableServiceBlockingStub stub = TableServiceGrpc.newBlockingStub(channel);
        ByteString key = bytes("k");
        // Reused three times: after the put, after the txn overwrite, and after the delete.
        StorageContainerRequest range = StorageContainerRequest.newBuilder().setScId(3)
                .setKvRangeReq(RangeRequest.newBuilder().setKey(key)).build();

        // The put stores v under k; later assertions rely on this state.
        StorageContainerResponse resp = stub.put(StorageContainerRequest.newBuilder().setScId(3)
                .setKvPutReq(PutRequest.newBuilder().setKey(key).setValue(bytes("v"))).build());
        assertEquals(StorageContainerResponse.ResponseCase.KV_PUT_RESP, resp.getResponseCase());
        // SUCCESS arrives even though the put handler never sets a code.
        assertEquals(StatusCode.SUCCESS, resp.getCode());

        resp = stub.range(range);
        assertEquals(StorageContainerResponse.ResponseCase.KV_RANGE_RESP, resp.getResponseCase());
        assertEquals(StatusCode.SUCCESS, resp.getCode());
        assertEquals(bytes("v"), resp.getKvRangeResp().getKvs(0).getValue());

        // The same builder is sent twice, so the counter for n goes 5 and then 10.
        IncrementRequest.Builder incr = IncrementRequest.newBuilder().setKey(bytes("n")).setAmount(5).setGetTotal(true);
        stub.increment(StorageContainerRequest.newBuilder().setKvIncrReq(incr).build());
        resp = stub.increment(StorageContainerRequest.newBuilder().setKvIncrReq(incr).build());
        assertEquals(StorageContainerResponse.ResponseCase.KV_INCR_RESP, resp.getResponseCase());
        assertEquals(10, resp.getKvIncrResp().getTotalAmount());

        // The txn carries a put of v2 for k, which the following range must then see.
        resp = stub.txn(StorageContainerRequest.newBuilder().setKvTxnReq(TxnRequest.newBuilder().addSuccess(
                RequestOp.newBuilder().setRequestPut(PutRequest.newBuilder().setKey(key).setValue(bytes("v2"))))).build());
        assertEquals(StorageContainerResponse.ResponseCase.KV_TXN_RESP, resp.getResponseCase());
        assertTrue(resp.getKvTxnResp().getSucceeded());
        assertEquals(bytes("v2"), stub.range(range).getKvRangeResp().getKvs(0).getValue());

        // k still exists here, so deleted is 1.
        resp = stub.delete(StorageContainerRequest.newBuilder()
                .setKvDeleteReq(DeleteRangeRequest.newBuilder().setKey(key)).build());
        assertEquals(StorageContainerResponse.ResponseCase.KV_DELETE_RESP, resp.getResponseCase());
        assertEquals(1, resp.getKvDeleteResp().getDeleted());

        // After the delete the lookup misses: KEY_NOT_FOUND and no kvs.
        resp = stub.range(range);
        assertEquals(StorageContainerResponse.ResponseCase.KV_RANGE_RESP, resp.getResponseCase());
        assertEquals(StatusCode.KEY_NOT_FOUND, resp.getCode());
        assertEquals(0, resp.getKvRangeResp().getKvsCount());
    }
}
