/*
 * Stand-in for the LightProtoCodec that the LightProto generator emits in this package: the shared
 * codec.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

public class LightProtoCodec extends lightproto.stub.LightProtoCodecBase {
}
