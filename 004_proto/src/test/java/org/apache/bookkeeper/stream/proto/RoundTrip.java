package org.apache.bookkeeper.stream.proto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

/** Shared checks: binary (heap and direct buffers) and JSON round trips, and protobuf-java encodings. */
final class RoundTrip {

    interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private RoundTrip() {
    }

    /**
     * Writes msg to a heap and a direct buffer (same bytes), parses it back, writes the parsed copy
     * again as bytes and JSON, parses the JSON; then materializes the parsed copy, wipes its source
     * and writes it once more. Every copy must equal msg. Returns the parsed binary copy.
     */
    static <T extends LightProtoCodec.LightProtoMessage> T check(T msg, Supplier<T> fresh) {
        ByteBuf heap = Unpooled.buffer();
        assertEquals(msg.getSerializedSize(), msg.writeTo(heap));
        byte[] bytes = ByteBufUtil.getBytes(heap);
        ByteBuf direct = Unpooled.directBuffer();
        msg.writeTo(direct);
        assertArrayEquals("direct buffer bytes", bytes, ByteBufUtil.getBytes(direct));
        direct.release();

        T bin = fresh.get();
        bin.parseFrom(heap, heap.readableBytes());
        assertEquals(msg, bin);
        ByteBuf again = Unpooled.buffer();
        bin.writeTo(again);
        assertArrayEquals("parsed copy re-encodes the same", bytes, ByteBufUtil.getBytes(again));

        ByteBuf json = Unpooled.buffer();
        msg.writeJsonTo(json);
        ByteBuf parsedJson = Unpooled.buffer();
        bin.writeJsonTo(parsedJson);
        assertEquals("parsed copy writes the same JSON", json.toString(UTF_8), parsedJson.toString(UTF_8));
        T fromJson = fresh.get();
        fromJson.parseFromJson(json);
        assertEquals(msg, fromJson);
        assertEquals(0, json.readableBytes());

        bin.materialize();
        heap.setZero(0, heap.capacity());
        assertEquals("materialized copy outlives its source", msg, bin);
        ByteBuf rewritten = Unpooled.buffer();
        bin.writeTo(rewritten);
        assertArrayEquals("materialized copy re-encodes the same", bytes, ByteBufUtil.getBytes(rewritten));
        return bin;
    }

    /** The bytes protobuf-java writes for the fields w writes. */
    static byte[] pb(Writer w) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bos);
        w.write(out);
        out.flush();
        return bos.toByteArray();
    }
}
