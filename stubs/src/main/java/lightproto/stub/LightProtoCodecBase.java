/*
 * Stand-in for the runtime codec that the LightProto generator emits as LightProtoCodec beside its
 * messages. Written from the messages' call sites alone: the protobuf wire format (varints,
 * length-delimited fields, skipping unknown fields), raw writes through Unsafe, UTF-8 strings and
 * the JSON the messages write and read. Each message package has a LightProtoCodec extending this.
 */
package lightproto.stub;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import sun.misc.Unsafe;

public abstract class LightProtoCodecBase {

    /** What every message implements. */
    public interface LightProtoMessage {
        int writeTo(ByteBuf b);

        int getSerializedSize();

        int writeJsonTo(ByteBuf b);

        void parseFrom(ByteBuf b, int size);

        void parseFrom(byte[] a);

        void parseFromJson(byte[] a);

        void parseFromJson(ByteBuf b);

        void materialize();
    }

    /** A map key: either a string, or its UTF-8 bytes at idx in the parsed buffer (then idx >= 0). */
    public static final class StringHolder {
        public String s;
        public int idx;
        public int len;
    }

    private static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static final int BYTE_ARRAY_BASE_OFFSET = UNSAFE.arrayBaseOffset(byte[].class);
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;

    // ---- protobuf wire format

    /** An int32 is sign-extended to 64 bits on the wire, so a negative one takes ten bytes. */
    public static int computeVarIntSize(int v) {
        return computeVarInt64Size(v);
    }

    public static int computeVarInt64Size(long v) {
        return (63 - Long.numberOfLeadingZeros(v)) / 7 + 1;
    }

    public static int readVarInt(ByteBuf b) {
        return (int) readVarInt64(b);
    }

    public static long readVarInt64(ByteBuf b) {
        long r = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte x = b.readByte();
            r |= (long) (x & 0x7F) << shift;
            if (x >= 0) {
                return r;
            }
        }
        throw new IllegalArgumentException("Malformed varint");
    }

    /** Skips the value of a field whose tag was just read, for every wire type. */
    public static void skipUnknownField(int tag, ByteBuf b) {
        switch (tag & 7) {
        case WIRETYPE_VARINT:
            readVarInt64(b);
            break;
        case 1: // fixed64
            b.skipBytes(8);
            break;
        case WIRETYPE_LENGTH_DELIMITED:
            b.skipBytes(readVarInt(b));
            break;
        case 3: // start group: skip fields up to the end-group tag of the same field
            for (int t = readVarInt(b); t != (tag + 1); t = readVarInt(b)) {
                skipUnknownField(t, b);
            }
            break;
        case 5: // fixed32
            b.skipBytes(4);
            break;
        default:
            throw new IllegalArgumentException("Invalid wire type in tag " + tag);
        }
    }

    // ---- raw writes at base + address (a heap array with BYTE_ARRAY_BASE_OFFSET, or base null
    // and a direct buffer's memory address); each returns the address after the bytes written

    public static long writeRawByte(Object base, long addr, int v) {
        UNSAFE.putByte(base, addr, (byte) v);
        return addr + 1;
    }

    public static long writeRawVarInt(Object base, long addr, int v) {
        return writeRawVarInt64(base, addr, v);
    }

    public static long writeRawVarInt64(Object base, long addr, long v) {
        while ((v & ~0x7FL) != 0) {
            UNSAFE.putByte(base, addr++, (byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        UNSAFE.putByte(base, addr++, (byte) v);
        return addr;
    }

    /** Writes an ASCII string of len bytes; returns -1 for any other (callers then use writeString). */
    public static long writeRawString(Object base, long addr, String s, int len) {
        if (len != s.length()) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c >= 0x80) {
                return -1;
            }
            UNSAFE.putByte(base, addr + i, (byte) c);
        }
        return addr + len;
    }

    // ---- UTF-8 strings

    public static int computeStringUTF8Size(String s) {
        return ByteBufUtil.utf8Bytes(s);
    }

    public static void writeString(ByteBuf b, String s, int len) {
        ByteBufUtil.reserveAndWriteUtf8(b, s, len);
    }

    public static String readString(ByteBuf b, int idx, int len) {
        return b.toString(idx, len, StandardCharsets.UTF_8);
    }

    // ---- JSON

    public static String toJson(LightProtoMessage m) {
        ByteBuf b = Unpooled.buffer();
        m.writeJsonTo(b);
        return b.toString(StandardCharsets.UTF_8);
    }

    /** Writes "name": */
    public static void writeJsonFieldName(ByteBuf b, String name) {
        writeJsonString(b, name);
        b.writeByte(':');
    }

    public static void writeJsonAscii(ByteBuf b, String s) {
        b.writeCharSequence(s, StandardCharsets.US_ASCII);
    }

    /** Writes len bytes of src from idx as a quoted base64 string. */
    public static void writeJsonBase64(ByteBuf b, ByteBuf src, int idx, int len) {
        byte[] a = new byte[len];
        src.getBytes(idx, a);
        b.writeByte('"');
        b.writeBytes(Base64.getEncoder().encode(a));
        b.writeByte('"');
    }

    /** Writes a quoted string, escaping quote, backslash and control characters. */
    public static void writeJsonString(ByteBuf b, String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        b.writeCharSequence(sb.append('"'), StandardCharsets.UTF_8);
    }

    /** The constant of type with this name, or null when there is none: JSON enum names a reader skips. */
    public static <E extends Enum<E>> E enumValueOf(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Reads JSON from the buffer's reader index, consuming what it reads. */
    public static class JsonReader {
        private final ByteBuf buf;

        public JsonReader(ByteBuf buf) {
            this.buf = buf;
        }

        /** The buffer, positioned after what was read, so a nested message parses on from it. */
        public ByteBuf buf() {
            return buf;
        }

        private int peek() {
            while (buf.isReadable()) {
                byte c = buf.getByte(buf.readerIndex());
                if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
                    return c;
                }
                buf.skipBytes(1);
            }
            return -1;
        }

        public void expect(byte c) {
            if (!tryConsume(c)) {
                throw new IllegalArgumentException("Expected '" + (char) c + "' at index " + buf.readerIndex());
            }
        }

        public boolean tryConsume(byte c) {
            if (peek() != c) {
                return false;
            }
            buf.skipBytes(1);
            return true;
        }

        public String readString() {
            expect((byte) '"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                int start = buf.readerIndex();
                int end = buf.forEachByte(x -> x != '"' && x != '\\');
                if (end < 0) {
                    throw new IllegalArgumentException("Unterminated JSON string");
                }
                sb.append(buf.toString(start, end - start, StandardCharsets.UTF_8));
                buf.readerIndex(end + 1);
                if (buf.getByte(end) == '"') {
                    return sb.toString();
                }
                byte e = buf.readByte();
                switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(buf.readCharSequence(4, StandardCharsets.US_ASCII).toString(), 16));
                    break;
                case '"': case '\\': case '/': sb.append((char) e); break;
                default: throw new IllegalArgumentException("Bad escape \\" + (char) e);
                }
            }
        }

        public byte[] readBase64Bytes() {
            return Base64.getDecoder().decode(readString());
        }

        /** A number or literal, bare or quoted (int64 values are written quoted). */
        private String token() {
            if (peek() == '"') {
                return readString();
            }
            int start = buf.readerIndex();
            int end = buf.forEachByte(x -> ",:}] \t\r\n\"".indexOf(x) < 0);
            end = end < 0 ? buf.writerIndex() : end;
            if (end == start) {
                throw new IllegalArgumentException("Expected a JSON value at index " + start);
            }
            buf.readerIndex(end);
            return buf.toString(start, end - start, StandardCharsets.US_ASCII);
        }

        public boolean readBool() {
            String t = token();
            if (!t.equals("true") && !t.equals("false")) {
                throw new IllegalArgumentException("Expected a boolean: " + t);
            }
            return t.equals("true");
        }

        public int readInt() {
            return Integer.parseInt(token());
        }

        public long readLong() {
            return Long.parseLong(token());
        }

        /** Skips one value of any kind: string, number, literal, object or array. */
        public void skipValue() {
            if (tryConsume((byte) '{')) {
                if (!tryConsume((byte) '}')) {
                    do {
                        readString();
                        expect((byte) ':');
                        skipValue();
                    } while (tryConsume((byte) ','));
                    expect((byte) '}');
                }
            } else if (tryConsume((byte) '[')) {
                if (!tryConsume((byte) ']')) {
                    do {
                        skipValue();
                    } while (tryConsume((byte) ','));
                    expect((byte) ']');
                }
            } else {
                token();
            }
        }
    }
}
