/*
 * Runs a Netty gRPC server on the loopback interface with MapTableService, opens a plaintext
 * client channel to the port actually bound, stores greeting=hello with put, reads it back with
 * range and prints the result. It then builds the same key and value as a state-store Command and
 * prints its JSON. The finally block closes channel and server even if a call fails.
 */
package local.wireproto.example;

import com.google.protobuf.ByteString;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import org.apache.bookkeeper.proto.statestore.kv.Command;
import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.PutResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.storage.StatusCode;
import org.apache.bookkeeper.stream.proto.storage.StorageContainerRequest;
import org.apache.bookkeeper.stream.proto.storage.StorageContainerResponse;
import org.apache.bookkeeper.stream.proto.storage.TableServiceGrpc;

/**
 * The library's example: a TableService server on 127.0.0.1 that keeps puts in a map and answers
 * range from it; a client puts a key and reads it back; then the same put as a LightProto state-store
 * Command, printed as JSON. Argument: the port, 0 (the default) for any free port.
 */
public final class TableServiceExample {

    /** Keeps puts in a map and answers range from it. */
    static final class MapTableService extends TableServiceGrpc.TableServiceImplBase {
        /**
         * A concurrent map, because the Netty server may run handler calls on several threads.
         */
        private final Map<ByteString, ByteString> values = new ConcurrentHashMap<>();

        @Override
        public void put(StorageContainerRequest request, StreamObserver<StorageContainerResponse> observer) {
            // Overwrites any earlier value; unlike the lookup path, the reply sets SUCCESS
            // explicitly.
            values.put(request.getKvPutReq().getKey(), request.getKvPutReq().getValue());
            observer.onNext(StorageContainerResponse.newBuilder().setCode(StatusCode.SUCCESS)
                    .setKvPutResp(PutResponse.getDefaultInstance()).build());
            observer.onCompleted();
        }

        @Override
        public void range(StorageContainerRequest request, StreamObserver<StorageContainerResponse> observer) {
            // Exact-key lookup only; a miss answers KEY_NOT_FOUND with no kvs.
            ByteString key = request.getKvRangeReq().getKey();
            ByteString value = values.get(key);
            RangeResponse.Builder range = RangeResponse.newBuilder();
            if (value != null) {
                range.addKvs(KeyValue.newBuilder().setKey(key).setValue(value)).setCount(1);
            }
            observer.onNext(StorageContainerResponse.newBuilder().setKvRangeResp(range)
                    .setCode(value == null ? StatusCode.KEY_NOT_FOUND : StatusCode.SUCCESS).build());
            observer.onCompleted();
        }
    }

    public static void main(String[] args) throws Exception {
        // A non-numeric argument makes parseInt throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port))
                .addService(new MapTableService()).build().start();
        // server.getPort gives the port actually bound, so port 0 still leads the client to the
        // chosen free port.
        ManagedChannel channel = NettyChannelBuilder.forAddress("127.0.0.1", server.getPort()).usePlaintext().build();
        try {
            TableServiceGrpc.TableServiceBlockingStub client =
                    TableServiceGrpc.newBlockingStub(channel).withDeadlineAfter(10, TimeUnit.SECONDS);
            ByteString key = ByteString.copyFromUtf8("greeting");
            ByteString value = ByteString.copyFromUtf8("hello");
            client.put(StorageContainerRequest.newBuilder()
                    .setKvPutReq(PutRequest.newBuilder().setKey(key).setValue(value)).build());
            // getKvs(0) below would throw if the key were absent; here it was just stored.
            StorageContainerResponse read = client.range(StorageContainerRequest.newBuilder()
                    .setKvRangeReq(RangeRequest.newBuilder().setKey(key)).build());
            System.out.println("server 127.0.0.1:" + server.getPort() + " " + read.getCode() + ", "
                    + key.toStringUtf8() + " = " + read.getKvRangeResp().getKvs(0).getValue().toStringUtf8());

            Command command = new Command();
            // setPutReq returns the nested put to fill, and the ByteStrings are copied out as byte
            // arrays for it.
            command.setPutReq().setKey(key.toByteArray()).setValue(value.toByteArray());
            System.out.println("state-store command: " + command.toJson());
        } finally {
            // The channel closes first, then the server, each waiting up to 5 seconds to
            // terminate.
            channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
            server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
        }
    }
}
