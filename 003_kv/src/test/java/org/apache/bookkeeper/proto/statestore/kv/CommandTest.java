/*
 * Checks the protobuf-java generated Command. A put request must survive a byte round trip, and
 * the file descriptor must expose Command with its oneof named req, whose case follows the member
 * that was set.
 */
package org.apache.bookkeeper.proto.statestore.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import org.junit.Test;

public class CommandTest {

    @Test
    public void putCommandRoundTripsThroughBytes() throws Exception {
        Command command = Command.newBuilder()
                .setPutReq(PutRequest.newBuilder()
                        .setKey(ByteString.copyFromUtf8("key"))
                        .setValue(ByteString.copyFromUtf8("value")))
                .build();

        // The parsed message must equal the original, with its oneof case and both nested byte
        // strings read back from the wire form.
        Command parsed = Command.parseFrom(command.toByteArray());

        assertEquals(command, parsed);
        assertEquals(Command.ReqCase.PUT_REQ, parsed.getReqCase());
        assertEquals("key", parsed.getPutReq().getKey().toStringUtf8());
        assertEquals("value", parsed.getPutReq().getValue().toStringUtf8());
    }

    @Test
    public void descriptorHoldsCommandWithItsOneof() {
        Descriptor command = Kv.getDescriptor().findMessageTypeByName("Command");
        assertNotNull(command);
        assertEquals(command, Command.getDescriptor());
        assertEquals("req", command.getOneofs().get(0).getName());
        // The req oneof groups exactly five request types.
        assertEquals(5, command.getOneofs().get(0).getFieldCount());
        // Setting only the increment request selects INCR_REQ.
        assertEquals(Command.ReqCase.INCR_REQ,
                Command.newBuilder().setIncrReq(IncrementRequest.newBuilder().setAmount(3)).build().getReqCase());
    }
}
