/*
 * Stand-in for the LightProtoCodec that the LightProto generator emits in this package: the shared
 * codec. JsonReader is declared here too, as files here import LightProtoCodec.JsonReader by name.
 */
package org.apache.bookkeeper.stream.proto.kv.rpc;

import io.netty.buffer.ByteBuf;

public class LightProtoCodec extends lightproto.stub.LightProtoCodecBase {

    public static final class JsonReader extends lightproto.stub.LightProtoCodecBase.JsonReader {
        public JsonReader(ByteBuf buf) {
            super(buf);
        }
    }
}
