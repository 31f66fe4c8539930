/*
 * Checks the Command message and its request types against protobuf-java. Bytes it writes must
 * equal what CodedOutputStream produces for the same fields, and parsing must accept protobuf
 * bytes, including unknown fields of each wire type. The tests also cover JSON round trips, a
 * later oneof member replacing an earlier one, keys read from a buffer's reader index, and writing
 * into direct buffers. Last, they detach a parsed message from its source bytes with
 * materialize().
 */
package org.apache.bookkeeper.proto.statestore.kv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class CommandTest {
    private static final byte[] K = "k1".getBytes(UTF_8);
    private static final byte[] V = "v1".getBytes(UTF_8);

    /**
     * Lets each test write the expected wire form field by field with protobuf-java's own encoder.
     */
    interface Encoding {
        void writeTo(CodedOutputStream o) throws IOException;
    }

    /** Independent encoding with protobuf-java. */
    private static byte[] encode(Encoding e) throws IOException {
        ByteString.Output out = ByteString.newOutput();
        CodedOutputStream o = CodedOutputStream.newInstance(out);
        e.writeTo(o);
        // CodedOutputStream buffers internally, so without the flush the ByteString would miss the
        // tail of the encoding.
        o.flush();
        return out.toByteString().toByteArray();
    }

    /** A fresh command of each variant, in ReqCase order. */
    private static Command[] variants() {
        Command[] c = new Command[5];
        for (int i = 0; i < c.length; i++) {
            c[i] = new Command();
        }
        c[0].setNopReq();
        c[1].setPutReq().setKey(K).setValue(V);
        c[2].setPutIfAbsentReq().setKey(K).setValue(V);
        c[3].setDelReq().setKey(K);
        // Long.MIN_VALUE is the extreme int64; the JSON check below expects it as a quoted decimal
        // string.
        c[4].setIncrReq().setKey(K).setAmount(Long.MIN_VALUE);
        return c;
    }

    @Test
    public void eachVariantRoundTripsThroughBytesAndJson() {
        Command[] cmds = variants();
        for (int i = 0; i < cmds.length; i++) {
            Command bin = new Command();
            bin.parseFrom(cmds[i].toByteArray());
            // The variant at index i must report the i-th ReqCase constant, so variants() has to
            // follow the enum's declaration order.
            assertEquals(Command.ReqCase.values()[i], bin.getReqCase());
            assertEquals(cmds[i], bin);
            // a second write of the same message gives the same bytes
            assertArrayEquals(bin.toByteArray(), cmds[i].toByteArray());
            Command json = new Command();
            json.parseFromJson(cmds[i].toJson());
            assertEquals(Command.ReqCase.values()[i], json.getReqCase());
            assertEquals(cmds[i], json);
        }
        // Bytes fields appear in JSON as base64 text, and int64 values as quoted decimal strings.
        assertEquals("{\"putReq\":{\"key\":\"azE=\",\"value\":\"djE=\"}}", cmds[1].toJson());
        assertEquals("{\"incrReq\":{\"key\":\"azE=\",\"amount\":\"-9223372036854775808\"}}", cmds[4].toJson());
    }

    @Test
    public void bytesAreTheProtocolsOnHeapAndDirectBuffers() throws IOException {
        // A 200-byte key needs a two-byte length varint because 200 is above 127, so multi-byte
        // length prefixes are exercised.
        byte[] key = new byte[200];
        Arrays.fill(key, (byte) 'x');
        byte[] incr = encode(o -> {
            o.writeByteArray(1, key);
            // Protobuf writes a negative int64 as a ten-byte varint, so the expected bytes also
            // check sign extension.
            o.writeInt64(2, -2);
        });
        // Field 15 carries the increment request as a length-delimited member of Command.
        byte[] expected = encode(o -> o.writeByteArray(15, incr));
        Command cmd = new Command();
        cmd.setIncrReq().setKey(key).setAmount(-2);
        assertArrayEquals(expected, cmd.toByteArray());

        // A one-byte direct buffer forces writeTo to grow it. hasMemoryAddress makes writeTo take
        // the raw-address path instead of the array path.
        ByteBuf direct = Unpooled.directBuffer(1);
        assertTrue(direct.hasMemoryAddress());
        // A leading byte checks that writing starts at the writer index rather than at zero.
        direct.writeByte(7);
        cmd.writeTo(direct);
        assertEquals(1 + expected.length, direct.writerIndex());
        assertArrayEquals(expected, ByteBufUtil.getBytes(direct, 1, expected.length));
        direct.release();
    }

    @Test
    public void unknownFieldsOfEveryWireTypeAreSkipped() throws IOException {
        // Inside the put request, fields 7 to 10 are unknown and cover the varint, fixed64,
        // fixed32 and group wire types. The group's inner field must be skipped along with it.
        byte[] put = encode(o -> {
            o.writeUInt64(7, -1L);
            o.writeByteArray(1, K);
            o.writeFixed64(8, 1L);
            o.writeFixed32(9, 1);
            o.writeTag(10, WireFormat.WIRETYPE_START_GROUP);
            o.writeFixed32(1, 5);
            o.writeTag(10, WireFormat.WIRETYPE_END_GROUP);
            o.writeByteArray(2, V);
        });
        // Around it, fields 99 and 3 are unknown to Command, while field 12 carries the put
        // request.
        byte[] bytes = encode(o -> {
            o.writeString(99, "x");
            o.writeByteArray(12, put);
            o.writeInt32(3, 1);
        });
        Command parsed = new Command();
        parsed.parseFrom(bytes);
        assertEquals(variants()[1], parsed);
        // the skipped fields do not count in the size written back
        assertArrayEquals(variants()[1].toByteArray(), parsed.toByteArray());
    }

    @Test
    public void parsedRepeatedOrEmptyFieldIsWrittenBackAsHeld() throws IOException {
        // Field 1 appears twice; the later key must win.
        DeleteRequest del = new DeleteRequest();
        del.parseFrom(encode(o -> {
            o.writeByteArray(1, V);
            o.writeByteArray(1, K);
        }));
        assertArrayEquals(encode(o -> o.writeByteArray(1, K)), del.toByteArray());
        // An empty key parses into a message that writes nothing, like a default-valued field.
        del.parseFrom(encode(o -> o.writeByteArray(1, new byte[0])));
        assertArrayEquals(new byte[0], del.toByteArray());
    }

    @Test
    public void keyIsReadFromItsBuffersReaderIndex() {
        // skipBytes(2) moves the reader index past the two filler bytes, so only the last two
        // bytes form the key.
        ByteBuf key = Unpooled.wrappedBuffer("xxk1".getBytes(UTF_8)).skipBytes(2);
        PutRequest put = new PutRequest().setKey(key).setValue(V);
        assertArrayEquals(K, put.getKey());
        assertEquals(variants()[1].getPutReq().toJson(), put.toJson());
    }

    @Test
    public void laterOneofMemberReplacesEarlier() {
        Command[] cmds = variants();
        ByteBuf both = Unpooled.buffer();
        // The concatenated messages parse as one, and the later oneof member, the delete, replaces
        // the put.
        cmds[1].writeTo(both);
        cmds[3].writeTo(both);
        Command parsed = new Command();
        parsed.parseFrom(both, both.readableBytes());
        assertEquals(Command.ReqCase.DEL_REQ, parsed.getReqCase());
        assertEquals(cmds[3], parsed);

        Command json = new Command();
        // JSON follows the same rule: the later member name wins.
        json.parseFromJson("{\"putReq\":{\"key\":\"azE=\"},\"delReq\":{\"key\":\"azE=\"}}");
        assertEquals(cmds[3], json);
    }

    @Test
    public void unknownJsonNamesAreSkipped() {
        Command c = new Command();
        // Exercises skipping unknown names with escapes, nested arrays and objects, numbers with
        // exponents, null, booleans and surrounding whitespace. It also includes an unknown empty
        // object inside putReq.
        c.parseFromJson(" { \"x\\\"\" : {\"a\": [1, -2.5e3, \"s\\\\\\u0041\\n\", {\"b\": null}, []], \"c\":true} ,\n"
                + " \"putReq\" : {\"key\":\"azE=\", \"n\":{}, \"value\":\"djE=\"}, \"y\": false }");
        assertEquals(variants()[1], c);
    }

    @Test
    public void materializedMessageOutlivesItsSourceBuffer() {
        Command[] cmds = variants();
        for (Command cmd : cmds) {
            byte[] bytes = cmd.toByteArray();
            Command parsed = new Command();
            parsed.parseFrom(bytes);
            // After materialize the message must not read from the source array, so overwriting
            // the array afterwards still leaves the two messages equal.
            parsed.materialize();
            Arrays.fill(bytes, (byte) 0x55);
            assertEquals(cmd, parsed);
        }
    }
}
