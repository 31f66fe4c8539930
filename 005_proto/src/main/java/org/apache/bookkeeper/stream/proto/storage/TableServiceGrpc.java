package org.apache.bookkeeper.stream.proto.storage;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Client stubs and server base for TableService. All five methods are unary and share the request
 * and response types, so the method name alone picks the operation.
 */
public class TableServiceGrpc {

  private TableServiceGrpc() {}

  /**
   * Must match the package and service in the proto. The descriptors below repeat this literal, so
   * renaming the service means changing every occurrence.
   */
  public static final String SERVICE_NAME = "bookkeeper.proto.storage.TableService";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<StorageContainerRequest,
      StorageContainerResponse> METHOD_RANGE =
      io.grpc.MethodDescriptor.<StorageContainerRequest, StorageContainerResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "bookkeeper.proto.storage.TableService", "Range"),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerResponse.getDefaultInstance()));
  /**
   * Same marshallers as Range, so a request meant for one operation still parses as another.
   * Routing depends only on the full method name.
   */
  public static final io.grpc.MethodDescriptor<StorageContainerRequest,
      StorageContainerResponse> METHOD_PUT =
      io.grpc.MethodDescriptor.<StorageContainerRequest, StorageContainerResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "bookkeeper.proto.storage.TableService", "Put"),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerResponse.getDefaultInstance()));
  /**
   * The full method name is carried on the wire, so renaming "Delete" breaks compatibility with
   * existing peers.
   */
  public static final io.grpc.MethodDescriptor<StorageContainerRequest,
      StorageContainerResponse> METHOD_DELETE =
      io.grpc.MethodDescriptor.<StorageContainerRequest, StorageContainerResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "bookkeeper.proto.storage.TableService", "Delete"),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerResponse.getDefaultInstance()));
  /**
   * Built from the same envelope types as the other methods. What Increment does depends on the
   * payload the server reads from the request.
   */
  public static final io.grpc.MethodDescriptor<StorageContainerRequest,
      StorageContainerResponse> METHOD_INCREMENT =
      io.grpc.MethodDescriptor.<StorageContainerRequest, StorageContainerResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "bookkeeper.proto.storage.TableService", "Increment"),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerResponse.getDefaultInstance()));
  /**
   * Txn shares the envelope with the single operations. The sub-operations travel inside the
   * request payload.
   */
  public static final io.grpc.MethodDescriptor<StorageContainerRequest,
      StorageContainerResponse> METHOD_TXN =
      io.grpc.MethodDescriptor.<StorageContainerRequest, StorageContainerResponse>create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          generateFullMethodName(
              "bookkeeper.proto.storage.TableService", "Txn"),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(StorageContainerResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TableServiceStub newStub(io.grpc.Channel channel) {
    // No calls are started here. The channel is kept, and each call uses the stub's current
    // CallOptions.
    return new TableServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TableServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls made through this stub block the calling thread until the single response arrives or
    // the call fails.
    return new TableServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static TableServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Each call returns at once with a future that completes with the single response or the
    // call's error.
    return new TableServiceFutureStub(channel);
  }

  /**
   * <pre>
   * TableService provides simple key/value operations
   * </pre>
   */
  public static abstract class TableServiceImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * Range gets the covered key/values by the provided key range.
     * </pre>
     */
    public void range(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // Default for servers that don't override range: the caller receives an UNIMPLEMENTED
      // status.
      asyncUnimplementedUnaryCall(METHOD_RANGE, responseObserver);
    }

    /**
     * <pre>
     * Put puts the given key/value into the key/value store.
     * </pre>
     */
    public void put(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // Left unoverridden, put ends the call with UNIMPLEMENTED, and no response message is sent.
      asyncUnimplementedUnaryCall(METHOD_PUT, responseObserver);
    }

    /**
     * <pre>
     * Delete deletes the data for the provided key range.
     * </pre>
     */
    public void delete(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // Servers that support deletion must override this. The default only reports UNIMPLEMENTED.
      asyncUnimplementedUnaryCall(METHOD_DELETE, responseObserver);
    }

    /**
     * <pre>
     * Increment increments the numeric value of a given key.
     * </pre>
     */
    public void increment(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      asyncUnimplementedUnaryCall(METHOD_INCREMENT, responseObserver);
    }

    /**
     * <pre>
     * Txn includes a list of kv request operations to execute them as a transaction.
     * </pre>
     */
    public void txn(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      asyncUnimplementedUnaryCall(METHOD_TXN, responseObserver);
    }

    /**
     * Each descriptor is paired with the METHODID that MethodHandlers switches on. A mismatched
     * pair sends calls to the wrong operation.
     */
    @Override public io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_RANGE,
            asyncUnaryCall(
              new MethodHandlers<
                StorageContainerRequest,
                StorageContainerResponse>(
                  this, METHODID_RANGE)))
          .addMethod(
            METHOD_PUT,
            asyncUnaryCall(
              new MethodHandlers<
                StorageContainerRequest,
                StorageContainerResponse>(
                  this, METHODID_PUT)))
          .addMethod(
            METHOD_DELETE,
            asyncUnaryCall(
              new MethodHandlers<
                StorageContainerRequest,
                StorageContainerResponse>(
                  this, METHODID_DELETE)))
          .addMethod(
            METHOD_INCREMENT,
            asyncUnaryCall(
              new MethodHandlers<
                StorageContainerRequest,
                StorageContainerResponse>(
                  this, METHODID_INCREMENT)))
          .addMethod(
            METHOD_TXN,
            asyncUnaryCall(
              new MethodHandlers<
                StorageContainerRequest,
                StorageContainerResponse>(
                  this, METHODID_TXN)))
          .build();
    }
  }

  /**
   * <pre>
   * TableService provides simple key/value operations
   * </pre>
   */
  public static final class TableServiceStub extends io.grpc.stub.AbstractStub<TableServiceStub> {
    /**
     * Private, so stubs are obtained through newStub or derived copies.
     */
    private TableServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TableServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub's with* methods to make a copy with new options. The original stub
     * keeps its own options.
     */
    @Override
    protected TableServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TableServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Range gets the covered key/values by the provided key range.
     * </pre>
     */
    public void range(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      // Completion, response and errors all reach responseObserver. The method returns before the
      // call ends.
      asyncUnaryCall(
          getChannel().newCall(METHOD_RANGE, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Put puts the given key/value into the key/value store.
     * </pre>
     */
    public void put(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Delete deletes the data for the provided key range.
     * </pre>
     */
    public void delete(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_DELETE, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Increment increments the numeric value of a given key.
     * </pre>
     */
    public void increment(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_INCREMENT, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Txn includes a list of kv request operations to execute them as a transaction.
     * </pre>
     */
    public void txn(StorageContainerRequest request,
        io.grpc.stub.StreamObserver<StorageContainerResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_TXN, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * <pre>
   * TableService provides simple key/value operations
   * </pre>
   */
  public static final class TableServiceBlockingStub extends io.grpc.stub.AbstractStub<TableServiceBlockingStub> {
    private TableServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TableServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps derived copies as blocking stubs, so options such as deadlines carry over without
     * changing the stub type.
     */
    @Override
    protected TableServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TableServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Range gets the covered key/values by the provided key range.
     * </pre>
     */
    public StorageContainerResponse range(StorageContainerRequest request) {
      // gRPC failures reach the caller as unchecked exceptions, not as return values.
      return blockingUnaryCall(
          getChannel(), METHOD_RANGE, getCallOptions(), request);
    }

    /**
     * <pre>
     * Put puts the given key/value into the key/value store.
     * </pre>
     */
    public StorageContainerResponse put(StorageContainerRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_PUT, getCallOptions(), request);
    }

    /**
     * <pre>
     * Delete deletes the data for the provided key range.
     * </pre>
     */
    public StorageContainerResponse delete(StorageContainerRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_DELETE, getCallOptions(), request);
    }

    /**
     * <pre>
     * Increment increments the numeric value of a given key.
     * </pre>
     */
    public StorageContainerResponse increment(StorageContainerRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_INCREMENT, getCallOptions(), request);
    }

    /**
     * <pre>
     * Txn includes a list of kv request operations to execute them as a transaction.
     * </pre>
     */
    public StorageContainerResponse txn(StorageContainerRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_TXN, getCallOptions(), request);
    }
  }

  /**
   * <pre>
   * TableService provides simple key/value operations
   * </pre>
   */
  public static final class TableServiceFutureStub extends io.grpc.stub.AbstractStub<TableServiceFutureStub> {
    private TableServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TableServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps derived copies as future stubs.
     */
    @Override
    protected TableServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TableServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Range gets the covered key/values by the provided key range.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StorageContainerResponse> range(
        StorageContainerRequest request) {
      // A failed call completes the future exceptionally rather than throwing here.
      return futureUnaryCall(
          getChannel().newCall(METHOD_RANGE, getCallOptions()), request);
    }

    /**
     * <pre>
     * Put puts the given key/value into the key/value store.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StorageContainerResponse> put(
        StorageContainerRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request);
    }

    /**
     * <pre>
     * Delete deletes the data for the provided key range.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StorageContainerResponse> delete(
        StorageContainerRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_DELETE, getCallOptions()), request);
    }

    /**
     * <pre>
     * Increment increments the numeric value of a given key.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StorageContainerResponse> increment(
        StorageContainerRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_INCREMENT, getCallOptions()), request);
    }

    /**
     * <pre>
     * Txn includes a list of kv request operations to execute them as a transaction.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StorageContainerResponse> txn(
        StorageContainerRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_TXN, getCallOptions()), request);
    }
  }

  /**
   * Dense ids from 0 used only as switch keys in MethodHandlers. Each must stay unique and match
   * its pairing in bindService.
   */
  private static final int METHODID_RANGE = 0;
  private static final int METHODID_PUT = 1;
  private static final int METHODID_DELETE = 2;
  private static final int METHODID_INCREMENT = 3;
  private static final int METHODID_TXN = 4;

  /**
   * One adapter type for all methods. Only the unary invoke dispatches anything; the streaming
   * entry point exists only to satisfy the interfaces.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final TableServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(TableServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The id was fixed when bindService built this handler, so each call goes to one operation.
      switch (methodId) {
        case METHODID_RANGE:
          serviceImpl.range((StorageContainerRequest) request,
              (io.grpc.stub.StreamObserver<StorageContainerResponse>) responseObserver);
          break;
        case METHODID_PUT:
          serviceImpl.put((StorageContainerRequest) request,
              (io.grpc.stub.StreamObserver<StorageContainerResponse>) responseObserver);
          break;
        case METHODID_DELETE:
          serviceImpl.delete((StorageContainerRequest) request,
              (io.grpc.stub.StreamObserver<StorageContainerResponse>) responseObserver);
          break;
        case METHODID_INCREMENT:
          serviceImpl.increment((StorageContainerRequest) request,
              (io.grpc.stub.StreamObserver<StorageContainerResponse>) responseObserver);
          break;
        case METHODID_TXN:
          serviceImpl.txn((StorageContainerRequest) request,
              (io.grpc.stub.StreamObserver<StorageContainerResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler was built with an id that has no case. That is a programming
          // error, not a client error.
          throw new AssertionError();
      }
    }

    /**
     * No method here is client- or bidi-streaming, so gRPC never calls this entry point, and any
     * call to it fails.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a new descriptor on each call. The method list must stay in step with what bindService
   * registers, or the server definition fails to build.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    return new io.grpc.ServiceDescriptor(SERVICE_NAME,
        METHOD_RANGE,
        METHOD_PUT,
        METHOD_DELETE,
        METHOD_INCREMENT,
        METHOD_TXN);
  }

}
