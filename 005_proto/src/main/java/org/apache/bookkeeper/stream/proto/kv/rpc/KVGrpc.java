/*
 * Client and server gRPC bindings for the KV service, which has four unary methods: Range, Put,
 * DeleteRange and Txn. Each method has a static descriptor that holds its full name and the
 * protobuf marshallers for its request and response. Clients use one of three stubs (async,
 * blocking or future); every call opens a new call on the stub's channel using the stub's call
 * options. On the server, bindService registers each descriptor with a MethodHandlers that carries
 * an integer id, and invoke switches on that id to call the matching overridable method of
 * KVImplBase.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public class KVGrpc {

  private KVGrpc() {}

  /**
   * The same string is the prefix of each descriptor's full method name and names the
   * ServiceDescriptor, so the two must stay in step or the server will reject the registered
   * methods.
   */
  public static final String SERVICE_NAME = "bookkeeper.proto.kv.rpc.KV";

  // Static method descriptors that strictly reflect the proto.
  public static final MethodDescriptor<RangeRequest,
      RangeResponse> METHOD_RANGE =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "bookkeeper.proto.kv.rpc.KV", "Range"),
          ProtoUtils.marshaller(RangeRequest.getDefaultInstance()),
          ProtoUtils.marshaller(RangeResponse.getDefaultInstance()));
  /**
   * generateFullMethodName joins the service and method with a slash, giving
   * "bookkeeper.proto.kv.rpc.KV/Put". The marshallers are built from default instances, which
   * protobuf uses as prototypes to parse incoming bytes.
   */
  public static final MethodDescriptor<PutRequest,
      PutResponse> METHOD_PUT =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "bookkeeper.proto.kv.rpc.KV", "Put"),
          ProtoUtils.marshaller(PutRequest.getDefaultInstance()),
          ProtoUtils.marshaller(PutResponse.getDefaultInstance()));
  public static final MethodDescriptor<DeleteRangeRequest,
      DeleteRangeResponse> METHOD_DELETE_RANGE =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "bookkeeper.proto.kv.rpc.KV", "DeleteRange"),
          ProtoUtils.marshaller(DeleteRangeRequest.getDefaultInstance()),
          ProtoUtils.marshaller(DeleteRangeResponse.getDefaultInstance()));
  public static final MethodDescriptor<TxnRequest,
      TxnResponse> METHOD_TXN =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "bookkeeper.proto.kv.rpc.KV", "Txn"),
          ProtoUtils.marshaller(TxnRequest.getDefaultInstance()),
          ProtoUtils.marshaller(TxnResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static KVStub newStub(Channel channel) {
    // The stub starts with default CallOptions; deadlines and similar options produce new stubs
    // through build rather than changing this one.
    return new KVStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static KVBlockingStub newBlockingStub(
      Channel channel) {
    return new KVBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static KVFutureStub newFutureStub(
      Channel channel) {
    return new KVFutureStub(channel);
  }

  /**
   * Subclasses override the methods they serve. Any method left as is replies with UNIMPLEMENTED
   * status through asyncUnimplementedUnaryCall instead of failing silently.
   */
  public static abstract class KVImplBase implements BindableService {

    public void range(RangeRequest request,
        StreamObserver<RangeResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_RANGE, responseObserver);
    }

    public void put(PutRequest request,
        StreamObserver<PutResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_PUT, responseObserver);
    }

    public void deleteRange(DeleteRangeRequest request,
        StreamObserver<DeleteRangeResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_DELETE_RANGE, responseObserver);
    }

    public void txn(TxnRequest request,
        StreamObserver<TxnResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_TXN, responseObserver);
    }

    @java.lang.Override public ServerServiceDefinition bindService() {
      // Every method is wrapped as an asyncUnaryCall, so only the unary invoke of MethodHandlers
      // is ever reached. The id passed with each handler must match its descriptor, or requests
      // would be cast to the wrong type during dispatch.
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_RANGE,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                RangeRequest,
                RangeResponse>(
                  this, METHODID_RANGE)))
          .addMethod(
            METHOD_PUT,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PutRequest,
                PutResponse>(
                  this, METHODID_PUT)))
          .addMethod(
            METHOD_DELETE_RANGE,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                DeleteRangeRequest,
                DeleteRangeResponse>(
                  this, METHODID_DELETE_RANGE)))
          .addMethod(
            METHOD_TXN,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                TxnRequest,
                TxnResponse>(
                  this, METHODID_TXN)))
          .build();
    }
  }

  /**
   * Results and errors reach the caller's StreamObserver asynchronously, so these methods return
   * before the call completes.
   */
  public static final class KVStub extends AbstractStub<KVStub> {
    private KVStub(Channel channel) {
      super(channel);
    }

    private KVStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when an option such as a deadline is applied, so configured copies
     * share the channel and never mutate the original stub.
     */
    @java.lang.Override
    protected KVStub build(Channel channel,
        CallOptions callOptions) {
      return new KVStub(channel, callOptions);
    }

    public void range(RangeRequest request,
        StreamObserver<RangeResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_RANGE, getCallOptions()), request, responseObserver);
    }

    public void put(PutRequest request,
        StreamObserver<PutResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request, responseObserver);
    }

    public void deleteRange(DeleteRangeRequest request,
        StreamObserver<DeleteRangeResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_DELETE_RANGE, getCallOptions()), request, responseObserver);
    }

    public void txn(TxnRequest request,
        StreamObserver<TxnResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_TXN, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * blockingUnaryCall waits on the calling thread for the single response and throws
   * StatusRuntimeException if the call fails.
   */
  public static final class KVBlockingStub extends AbstractStub<KVBlockingStub> {
    private KVBlockingStub(Channel channel) {
      super(channel);
    }

    private KVBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected KVBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new KVBlockingStub(channel, callOptions);
    }

    public RangeResponse range(RangeRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_RANGE, getCallOptions(), request);
    }

    public PutResponse put(PutRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_PUT, getCallOptions(), request);
    }

    public DeleteRangeResponse deleteRange(DeleteRangeRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_DELETE_RANGE, getCallOptions(), request);
    }

    public TxnResponse txn(TxnRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TXN, getCallOptions(), request);
    }
  }

  /**
   * Each method returns at once with a ListenableFuture that completes with the response or fails
   * with the call's status.
   */
  public static final class KVFutureStub extends AbstractStub<KVFutureStub> {
    private KVFutureStub(Channel channel) {
      super(channel);
    }

    private KVFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected KVFutureStub build(Channel channel,
        CallOptions callOptions) {
      return new KVFutureStub(channel, callOptions);
    }

    public ListenableFuture<RangeResponse> range(
        RangeRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_RANGE, getCallOptions()), request);
    }

    public ListenableFuture<PutResponse> put(
        PutRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request);
    }

    public ListenableFuture<DeleteRangeResponse> deleteRange(
        DeleteRangeRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_DELETE_RANGE, getCallOptions()), request);
    }

    public ListenableFuture<TxnResponse> txn(
        TxnRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_TXN, getCallOptions()), request);
    }
  }

  /**
   * These ids exist only to select a dispatch branch in MethodHandlers.invoke. They must be
   * distinct, but they do not travel on the wire, so their values are arbitrary.
   */
  private static final int METHODID_RANGE = 0;
  private static final int METHODID_PUT = 1;
  private static final int METHODID_DELETE_RANGE = 2;
  private static final int METHODID_TXN = 3;

  /**
   * One class implements all four ServerCalls handler shapes so a single instance type can serve
   * any method kind. This service registers it only as a unary method.
   */
  private static class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final KVImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(KVImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Dispatch example: a handler created with METHODID_PUT (1) casts the request to PutRequest
      // and calls put. The unchecked casts hold because bindService pairs each id with the
      // descriptor of the same types. An id with no case throws AssertionError.
      switch (methodId) {
        case METHODID_RANGE:
          serviceImpl.range((RangeRequest) request,
              (StreamObserver<RangeResponse>) responseObserver);
          break;
        case METHODID_PUT:
          serviceImpl.put((PutRequest) request,
              (StreamObserver<PutResponse>) responseObserver);
          break;
        case METHODID_DELETE_RANGE:
          serviceImpl.deleteRange((DeleteRangeRequest) request,
              (StreamObserver<DeleteRangeResponse>) responseObserver);
          break;
        case METHODID_TXN:
          serviceImpl.txn((TxnRequest) request,
              (StreamObserver<TxnResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id falls to the default and throws.
      // bindService never registers this path.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * A new descriptor is built on each call. It lists the four methods that bindService must
   * register under SERVICE_NAME.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    return new ServiceDescriptor(SERVICE_NAME,
        METHOD_RANGE,
        METHOD_PUT,
        METHOD_DELETE_RANGE,
        METHOD_TXN);
  }
}
