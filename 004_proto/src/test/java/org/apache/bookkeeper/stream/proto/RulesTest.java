/*
 * Checks the wire rules the message classes follow. Expected bytes are written with
 * protobuf-java's CodedOutputStream through RoundTrip.pb and compared with the message's own
 * encoding, usually that of the copy returned by RoundTrip.check. The cases cover scalars,
 * strings, nested, repeated and packed fields, maps, oneofs, unknown enum values, normalization on
 * parse and rewrite, buffer-backed keys, clearing, and copyFrom/clear on the JobsTest fixtures.
 * toBytes captures a message's own serialization, and packed hand-builds a packed int64 field so
 * that both sides use the same layout.
 */
package org.apache.bookkeeper.stream.proto;

import static org.apache.bookkeeper.stream.proto.JobsTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import org.apache.bookkeeper.stream.proto.cluster.ClusterAssignmentData;
import org.apache.bookkeeper.stream.proto.kv.Event;
import org.apache.bookkeeper.stream.proto.kv.KeyValue;
import org.apache.bookkeeper.stream.proto.kv.rpc.IncrementRequest;
import org.apache.bookkeeper.stream.proto.kv.rpc.RangeResponse;
import org.apache.bookkeeper.stream.proto.kv.rpc.RequestOp;
import org.apache.bookkeeper.stream.proto.kv.rpc.TxnRequest;
import org.apache.bookkeeper.stream.proto.kv.store.CheckpointMetadata;
import org.apache.bookkeeper.stream.proto.storage.GetStorageContainerEndpointResponse;
import org.junit.Test;

/** The wire rules the jobs rest on, each field kind checked against protobuf-java's encoding. */
public class RulesTest {

    @Test
    public void scalarStringBytesAndNestedFieldsMatchProtobuf() throws Exception {
        // int64 (negative: ten-byte varint), bool, bytes, and a nested message under a two-byte tag (99)
        IncrementRequest inc = new IncrementRequest().setKey(bytes("counter")).setAmount(-5).setGetTotal(true);
        inc.setHeader().setStreamId(42).setRangeId(7).setRKey(bytes("r"));
        // The header is encoded separately so it can be embedded as length-delimited field 99, the
        // way protobuf writes an embedded message.
        byte[] header = RoundTrip.pb(o -> {
            o.writeInt64(1, 42);
            o.writeInt64(2, 7);
            o.writeBytes(3, ByteString.copyFromUtf8("r"));
        });
        assertArrayEquals(RoundTrip.pb(o -> {
            o.writeBytes(1, ByteString.copyFromUtf8("counter"));
            o.writeInt64(2, -5);
            o.writeBool(3, true);
            // writeByteArray writes the tag, a length, and then the nested bytes, matching the
            // message's encoding of its nested header.
            o.writeByteArray(99, header);
        }), RoundTrip.check(inc, IncrementRequest::new).toByteArray());

        // int32 (negative: sign-extended to ten bytes) and enums
        StreamConfiguration conf = new StreamConfiguration().setKeyType(RangeKeyType.RAW).setMinNumRanges(-2)
                .setStorageType(StorageType.TABLE);
        // The expected fields appear in ascending number order (1, 2, 7), so the comparison also
        // checks the message's field order.
        assertArrayEquals(RoundTrip.pb(o -> {
            o.writeEnum(1, RangeKeyType.RAW.getValue());
            o.writeInt32(2, -2);
            o.writeEnum(7, StorageType.TABLE.getValue());
        }), RoundTrip.check(conf, StreamConfiguration::new).toByteArray());

        // strings, UTF-8 beyond ASCII
        StreamName name = new StreamName().setNamespaceName("ns-é").setStreamName("流-𝄞");
        // The second string contains a character outside the Basic Multilingual Plane (a surrogate
        // pair in Java, four bytes in UTF-8), so the length prefix must count bytes rather than
        // chars.
        assertArrayEquals(RoundTrip.pb(o -> {
            o.writeString(1, "ns-é");
            o.writeString(2, "流-𝄞");
        }), RoundTrip.check(name, StreamName::new).toByteArray());
    }

    @Test
    public void packedRepeatedMessagesMapAndOneofMatchProtobuf() throws Exception {
        // packed repeated int64 under a two-byte tag (20, 21)
        RangeMetadata rm = new RangeMetadata();
        // These take 1, 2 and 10 varint bytes, giving a 13-byte packed payload.
        long[] children = {1, 300, -1};
        for (long c : children) {
            rm.addChildren(c);
        }
        rm.addParent(5);
        assertArrayEquals(RoundTrip.pb(o -> {
            // The tags for fields 20 and 21 with the length-delimited wire type are 162 and 170,
            // both above 127, so each tag takes two bytes.
            packed(o, 20, children);
            // Even a single value is packed: tag, length 1, then the value 5.
            packed(o, 21, 5);
        }), RoundTrip.check(rm, RangeMetadata::new).toByteArray());

        // repeated messages
        RangeResponse rr = new RangeResponse().setCount(2);
        rr.addKv().setKey(bytes("a")).setVersion(1);
        rr.addKv().setKey(bytes("b")).setIsNumber(true);
        // Each element of repeated field 2 is its own length-delimited record, in insertion order,
        // followed by count (field 4).
        assertArrayEquals(RoundTrip.pb(o -> {
            o.writeByteArray(2, RoundTrip.pb(k -> {
                k.writeBytes(1, ByteString.copyFromUtf8("a"));
                k.writeInt64(4, 1);
            }));
            o.writeByteArray(2, RoundTrip.pb(k -> {
                k.writeBytes(1, ByteString.copyFromUtf8("b"));
                k.writeBool(6, true);
            }));
            o.writeInt64(4, 2);
        }), RoundTrip.check(rr, RangeResponse::new).toByteArray());

        // map<string, ServerAssignmentData>: one entry message per key, key = 1, value = 2
        ClusterAssignmentData map = new ClusterAssignmentData();
        map.putServers("s1").addContainer(4);
        map.putServers("s2");
        assertArrayEquals(RoundTrip.pb(o -> {
            o.writeByteArray(1, RoundTrip.pb(e -> {
                e.writeString(1, "s1");
                // Inside the value, the container list is packed field 1.
                e.writeByteArray(2, RoundTrip.pb(v -> packed(v, 1, 4)));
            }));
            o.writeByteArray(1, RoundTrip.pb(e -> {
                e.writeString(1, "s2");
                e.writeByteArray(2, new byte[0]);
            }));
        }), RoundTrip.check(map, ClusterAssignmentData::new).toByteArray());

        // oneof: the member set last is the one written, and the one a parse keeps
        RequestOp op = new RequestOp();
        // Setting the put after the range replaces the range in the oneof, so only field 2 is
        // expected.
        op.setRequestRange().setKey(bytes("x"));
        op.setRequestPut().setKey(bytes("k")).setLease(3);
        byte[] put = RoundTrip.pb(p -> {
            p.writeBytes(1, ByteString.copyFromUtf8("k"));
            p.writeInt64(3, 3);
        });
        assertArrayEquals(RoundTrip.pb(o -> o.writeByteArray(2, put)),
                RoundTrip.check(op, RequestOp::new).toByteArray());
        RequestOp parsed = new RequestOp();
        // The bytes carry both field 1 (an empty range) and field 2 (the put); the parse keeps the
        // later one and reports no range.
        parsed.parseFrom(RoundTrip.pb(o -> {
            o.writeByteArray(1, new byte[0]);
            o.writeByteArray(2, put);
        }));
        assertEquals(RequestOp.RequestCase.REQUEST_PUT, parsed.getRequestCase());
        assertFalse(parsed.hasRequestRange());
    }

    @Test
    public void unknownEnumNumberLeavesTheDefaultAndIsNotWritten() throws Exception {
        RangeMetadata rm = new RangeMetadata();
        // 99 is not a RangeState number: state stays RANGE_ACTIVE, revision is still parsed, and
        // the rewrite holds only field 2.
        rm.parseFrom(RoundTrip.pb(o -> {
            o.writeEnum(3, 99);
            o.writeInt64(2, 5);
        }));
        assertEquals(RangeState.RANGE_ACTIVE, rm.getState());
        assertEquals(5, rm.getRevision());
        assertArrayEquals(RoundTrip.pb(o -> o.writeInt64(2, 5)), toBytes(rm));

        StreamConfiguration conf = new StreamConfiguration();
        // An unknown enum name in JSON leaves the key type at its default while the other fields
        // still parse.
        conf.parseFromJson("{\"keyType\":\"NO_SUCH_TYPE\",\"minNumRanges\":3}");
        assertEquals(new StreamConfiguration().getKeyType(), conf.getKeyType());
        assertEquals(3, conf.getMinNumRanges());
    }

    @Test
    public void parsedZeroRepeatedUnpackedOrNestedUnknownFieldsAreWrittenBackAsHeld() throws Exception {
        StreamConfiguration conf = new StreamConfiguration();
        // Field 2 is an explicit zero and field 3 appears twice; the rewrite holds only field 3
        // with the last value, 8.
        conf.parseFrom(RoundTrip.pb(o -> {
            o.writeInt32(2, 0);
            o.writeInt32(3, 1);
            o.writeInt32(3, 8);
        }));
        assertArrayEquals(RoundTrip.pb(o -> o.writeInt32(3, 8)), toBytes(conf));

        ParentRanges ranges = new ParentRanges();
        // Three unpacked int64 records for field 2 are written back as a single packed field: tag
        // 18, length 3, then bytes 1, 2, 3.
        ranges.parseFrom(RoundTrip.pb(o -> {
            o.writeInt64(2, 1);
            o.writeInt64(2, 2);
            o.writeInt64(2, 3);
        }));
        assertArrayEquals(RoundTrip.pb(o -> packed(o, 2, 1, 2, 3)), toBytes(ranges));

        NamespaceConfiguration ns = new NamespaceConfiguration();
        // The nested message carries unknown field 99; the rewrite drops it and the nested length
        // shrinks to cover only field 3.
        ns.parseFrom(RoundTrip.pb(o -> o.writeByteArray(1, RoundTrip.pb(c -> {
            c.writeInt32(99, 1);
            c.writeInt32(3, 8);
        }))));
        assertArrayEquals(RoundTrip.pb(o -> o.writeByteArray(1, RoundTrip.pb(c -> c.writeInt32(3, 8)))),
                toBytes(ns));
    }

    @Test
    public void keyIsReadFromItsBuffersReaderIndex() {
        // skipBytes(2) moves the reader index past "xx", so the key is "k1" and its JSON matches
        // that of a byte-array key.
        KeyValue kv = new KeyValue().setKey(Unpooled.wrappedBuffer(bytes("xxk1")).skipBytes(2));
        assertArrayEquals(bytes("k1"), kv.getKey());
        assertEquals(new KeyValue().setKey(bytes("k1")).toJson(), kv.toJson());
    }

    @Test
    public void clearingAFieldAfterAWriteDropsItFromTheNextWrite() throws Exception {
        StreamConfiguration conf = new StreamConfiguration().setMinNumRanges(4).setInitialNumRanges(8);
        // A serialization happens before the clear, so the second write has to reflect the later
        // clear and omit field 2.
        toBytes(conf);
        conf.clearMinNumRanges();
        assertArrayEquals(RoundTrip.pb(o -> o.writeInt32(3, 8)), toBytes(conf));
    }

    @Test
    public void clearingANestedMessageEmptiesIt() {
        Event e = new Event();
        e.setKv().setKey(bytes("a")).setVersion(3);
        // After clearKv, setKv must give an empty message, so the earlier version 3 does not
        // reappear.
        e.clearKv();
        e.setKv().setKey(bytes("b"));
        assertEquals(0, e.getKv().getVersion());
    }

    @Test
    public void copyFromAndClearCoverEveryField() {
        // These use the same fixtures as JobsTest, so copyFrom and clear are tested on messages
        // with nested, repeated, map and oneof fields.
        copyThenClear(JobsTest.streamMetadata(), StreamMetadata::new, StreamMetadata::copyFrom, StreamMetadata::clear);
        copyThenClear(JobsTest.rangeMetadata(), RangeMetadata::new, RangeMetadata::copyFrom, RangeMetadata::clear);
        copyThenClear(JobsTest.txnRequest(), TxnRequest::new, TxnRequest::copyFrom, TxnRequest::clear);
        copyThenClear(JobsTest.rangeResponse(), RangeResponse::new, RangeResponse::copyFrom, RangeResponse::clear);
        copyThenClear(JobsTest.endpointResponse(), GetStorageContainerEndpointResponse::new,
                GetStorageContainerEndpointResponse::copyFrom, GetStorageContainerEndpointResponse::clear);
        copyThenClear(JobsTest.assignment(), ClusterAssignmentData::new, ClusterAssignmentData::copyFrom,
                ClusterAssignmentData::clear);
        copyThenClear(JobsTest.checkpoint(), CheckpointMetadata::new, CheckpointMetadata::copyFrom,
                CheckpointMetadata::clear);
    }

    /** copyFrom gives an equal, independent copy; clear gives an empty, reusable message. */
    private static <T extends LightProtoCodec.LightProtoMessage> void copyThenClear(
            T original, Supplier<T> fresh, BiConsumer<T, T> copyFrom, Consumer<T> clear) {
        // The bytes are taken before clear so they can serve as the reference for the copy and for
        // reparsing.
        byte[] bytes = toBytes(original);
        T copy = fresh.get();
        copyFrom.accept(copy, original);
        assertEquals(original, copy);
        assertArrayEquals(bytes, toBytes(copy));

        // The copy must still encode the original bytes after its source is cleared, which shows
        // the two share no state.
        clear.accept(original);
        assertEquals(0, original.getSerializedSize());
        assertEquals(fresh.get(), original);
        assertArrayEquals("copy is independent of its source", bytes, toBytes(copy));

        // The cleared message is reused by parsing into it, and copyFrom is then run again from
        // this parsed source.
        original.parseFrom(bytes);
        assertEquals(copy, original);
        T fromParsed = fresh.get();
        copyFrom.accept(fromParsed, original);
        assertEquals(copy, fromParsed);
    }

    /**
     * Writes into a fresh heap buffer and returns its readable bytes.
     */
    private static byte[] toBytes(LightProtoCodec.LightProtoMessage m) {
        ByteBuf b = Unpooled.buffer();
        m.writeTo(b);
        return ByteBufUtil.getBytes(b);
    }

    /**
     * The total varint size is computed first because the length prefix comes before the values;
     * each value is an int64 varint, ten bytes when negative.
     */
    private static void packed(CodedOutputStream o, int field, long... values) throws IOException {
        int size = 0;
        for (long v : values) {
            size += CodedOutputStream.computeInt64SizeNoTag(v);
        }
        o.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        o.writeUInt32NoTag(size);
        for (long v : values) {
            o.writeInt64NoTag(v);
        }
    }
}
