/*
 * Stand-in for the LightProtoCodec that the LightProto generator emits in this package: the shared
 * codec.
 */
package org.apache.bookkeeper.proto.statestore.kv;

public class LightProtoCodec extends lightproto.stub.LightProtoCodecBase {
}
