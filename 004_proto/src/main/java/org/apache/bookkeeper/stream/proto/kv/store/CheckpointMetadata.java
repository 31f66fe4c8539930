/*
 * Holds a checkpoint's metadata (a list of file names, a transaction id as bytes, a creation time
 * and a list of FileInfo entries) and converts it to and from the protobuf binary wire format and
 * a JSON form. Values come either from setters and adders or from parseFrom, which records only
 * offsets into the source buffer and decodes strings lazily on first read; materialize copies
 * those bytes out so the buffer is no longer needed. getSerializedSize computes and caches the
 * encoded length, and writeTo relies on it to reserve space; each setter, adder and clear method
 * resets that cache. clear resets all fields but keeps the allocated holder and FileInfo objects
 * for reuse by later adds or parses.
 */
package org.apache.bookkeeper.stream.proto.kv.store;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Checkpoint metadata.
 */
public final class CheckpointMetadata
        implements LightProtoCodec.LightProtoMessage
{

    /**
     * Holders for the repeated files field; slots past _filesCount may still hold holders from
     * before a clear, which _newFileStringHolder reuses instead of allocating.
     */
    private LightProtoCodec.StringHolder[] files = null;
    private int _filesCount = 0;
    private static final int _FILES_FIELD_NUMBER = 1;
    /**
     * The wire tag is the field number shifted left three bits, combined with wire type 2
     * (length-delimited): 1 << 3 | 2 = 10. It fits in one byte, which is why writeTo emits it with
     * writeRawByte.
     */
    private static final int _FILES_TAG = 10;
    private static final int _FILES_TAG_SIZE = LightProtoCodec.computeVarIntSize(_FILES_TAG);

    /**
     * {@code repeated string files = 1;}.
     */
    public int getFilesCount()
    {
        return _filesCount;
    }

    /**
     *
     * @param idx
     *          index
     * @throws IndexOutOfBoundsException
     */
    public String getFileAt(int idx)
    {
        // The bounds check uses the logical count, not the array length, because the array may
        // hold reused holders beyond it.
        if (idx < 0 || idx >= _filesCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _filesCount
                    + ") for field 'files'");
        }
        LightProtoCodec.StringHolder _sh = files[idx];
        // A null string means the entry came from parseFrom and has not been decoded yet; it is
        // decoded from the parsed buffer at its recorded offset and cached, so later calls return
        // the same String. This requires the parsed buffer to still hold the original bytes.
        if (null == _sh.s) {
            _sh.s = LightProtoCodec.readString(_parsedBuffer, _sh.idx, _sh.len);
        }
        return _sh.s;
    }

    public List<String> getFilesList()
    {
        // When there are no files, the shared immutable empty list is returned; otherwise each
        // call builds a new list of decoded strings, so changes to that list do not reach the
        // message.
        if (_filesCount == 0) {
            return Collections.emptyList();
        }
        List<String> _l = new ArrayList<>();
        for (int i = 0; i < _filesCount; i++) {
            _l.add(getFileAt(i));
        }
        return _l;
    }

    public void addFile(String file)
    {
        LightProtoCodec.StringHolder _sh = _newFileStringHolder();
        // Adding a file changes the encoded length, so the cached size is invalidated.
        _cachedSize = -1;
        _sh.s = file;
        // idx -1 marks the holder as owning its string rather than pointing into a parsed buffer;
        // writeTo and materialize branch on this. len is the UTF-8 byte count, not the char count,
        // because it becomes the length prefix and feeds getSerializedSize: "é" gives len 2.
        _sh.idx = -1;
        _sh.len = LightProtoCodec.computeStringUTF8Size(_sh.s);
    }

    /**
     * {@code repeated string files = 1;}.
     */
    public CheckpointMetadata addAllFiles(Iterable<String> files)
    {
        for (String _s : files) {
            addFile(_s);
        }
        return this;
    }

    private LightProtoCodec.StringHolder _newFileStringHolder()
    {
        // The array starts at four slots and doubles when full, so the fifth add copies it to
        // eight and the ninth to sixteen. Copying keeps the existing holders.
        if (null == files) {
            files = new LightProtoCodec.StringHolder[4];
        }
        if (files.length == _filesCount) {
            files = Arrays.copyOf(files, _filesCount * 2);
        }
        LightProtoCodec.StringHolder _sh = files[_filesCount];
        if (null == _sh) {
            _sh = new LightProtoCodec.StringHolder();
            files[_filesCount] = _sh;
        }
        // The count is bumped here, so the caller must fill the returned holder; parseFrom and
        // addFile both set len and idx right after.
        _filesCount++;
        return _sh;
    }

    public CheckpointMetadata clearFiles()
    {
        // Holders are reset but not dropped, so they stay in the array for reuse; idx and len of
        // -1 leave no stale offsets into an old buffer.
        for (int i = 0; i < _filesCount; i++) {
            LightProtoCodec.StringHolder _sh = files[i];
            _sh.s = null;
            _sh.idx = -1;
            _sh.len = -1;
        }
        _filesCount = 0;
        _cachedSize = -1;
        return this;
    }

    /**
     * Either txid references a buffer given to setTxid or built by materialize, with _txidIdx at
     * -1, or txid is null and _txidIdx and _txidLen locate the bytes inside the parsed buffer.
     * _txidLen -1 means unset; 0 means set but empty, which is not written and compares equal to
     * unset.
     */
    private ByteBuf txid = null;
    private int _txidIdx = -1;
    private int _txidLen = -1;
    private static final int _TXID_FIELD_NUMBER = 2;
    private static final int _TXID_TAG = 18;
    private static final int _TXID_TAG_SIZE = LightProtoCodec.computeVarIntSize(_TXID_TAG);

    /**
     * {@code bytes txid = 2;}.
     */
    public int getTxidSize()
    {
        // Both unset (-1) and empty report zero.
        if (_txidLen < 0) {
            return 0;
        }
        return _txidLen;
    }

    /**
     * {@code bytes txid = 2;}.
     */
    public byte[] getTxid()
    {
        if (_txidLen < 0) {
            // An unset txid gives a new empty array; otherwise the bytes are copied out of the
            // slice, so the result does not share memory with either buffer.
            return new byte[0];
        }
        ByteBuf _b = getTxidSlice();
        byte[] res = new byte[_b.readableBytes()];
        _b.getBytes(0, res);
        return res;
    }

    /**
     * {@code bytes txid = 2;}.
     */
    public ByteBuf getTxidSlice()
    {
        if (_txidLen < 0) {
            return Unpooled.EMPTY_BUFFER;
        }
        if (null == txid) {
            // The parsed field is located by its absolute offset, independent of the parsed
            // buffer's current reader index; the slice shares that buffer's content without
            // copying.
            return _parsedBuffer.slice(_txidIdx, _txidLen);
        } else {
            // For a set value the slice starts at the stored buffer's current reader index and
            // spans the length captured when setTxid was called.
            return txid.slice(txid.readerIndex(), _txidLen);
        }
    }

    /**
     * {@code bytes txid = 2;}.
     */
    public CheckpointMetadata setTxid(byte[] txid)
    {
        // wrappedBuffer wraps the array without copying, so later changes to the array show in the
        // message.
        setTxid(Unpooled.wrappedBuffer(txid));
        return this;
    }

    /**
     * {@code bytes txid = 2;}.
     */
    public CheckpointMetadata setTxid(ByteBuf txid)
    {
        // Only a reference is kept. The length is fixed now from readableBytes, while writeTo,
        // getTxidSlice and writeJsonTo later read _txidLen bytes starting at the buffer's reader
        // index at that later time.
        this.txid = txid;
        _txidIdx = -1;
        _txidLen = txid.readableBytes();
        _cachedSize = -1;
        return this;
    }

    /**
     * {@code bytes txid = 2;}.
     */
    public CheckpointMetadata clearTxid()
    {
        txid = null;
        _txidIdx = -1;
        _txidLen = -1;
        _cachedSize = -1;
        return this;
    }

    /**
     * Zero is the default: writeTo and writeJsonTo skip it, so a message holding 0 and one where
     * createdAt was never set encode identically.
     */
    private long createdAt;
    private static final int _CREATED_AT_FIELD_NUMBER = 3;
    /**
     * Varint wire type 0: 3 << 3 | 0 = 24.
     */
    private static final int _CREATED_AT_TAG = 24;
    private static final int _CREATED_AT_TAG_SIZE = LightProtoCodec.computeVarIntSize(_CREATED_AT_TAG);

    /**
     * Get the value of createdAt.
     */
    public long getCreatedAt()
    {
        return createdAt;
    }

    /**
     * Set createdAt with a new value.
     */
    public CheckpointMetadata setCreatedAt(long createdAt)
    {
        this.createdAt = createdAt;
        _cachedSize = -1;
        return this;
    }

    /**
     * Clear createdAt.
     */
    public CheckpointMetadata clearCreatedAt()
    {
        this.createdAt = 0L;
        _cachedSize = -1;
        return this;
    }

    private FileInfo[] fileInfos = null;
    private int _fileInfosCount = 0;
    private static final int _FILE_INFOS_FIELD_NUMBER = 4;
    /**
     * 4 << 3 | 2 = 34: each FileInfo is written as a length-delimited nested message.
     */
    private static final int _FILE_INFOS_TAG = 34;
    private static final int _FILE_INFOS_TAG_SIZE = LightProtoCodec.computeVarIntSize(_FILE_INFOS_TAG);

    /**
     * {@code repeated FileInfo fileInfos = 4;}.
     */
    public int getFileInfosCount()
    {
        return _fileInfosCount;
    }

    /**
     *
     * @param idx
     *          index
     * @throws IndexOutOfBoundsException
     */
    public FileInfo getFileInfoAt(int idx)
    {
        if (idx < 0 || idx >= _fileInfosCount) {
            throw new IndexOutOfBoundsException("Index " + idx + " is out of the list size (" + _fileInfosCount
                    + ") for field 'fileInfos'");
        }
        // Returns the live element, not a copy, so changes made through it alter this message.
        return fileInfos[idx];
    }

    public List<FileInfo> getFileInfosList()
    {
        if (_fileInfosCount == 0) {
            return Collections.emptyList();
        }
        // Copies the element references into a fixed-size list; the list cannot grow, but its
        // elements are the same FileInfo objects this message holds.
        return Arrays.asList(Arrays.copyOfRange(fileInfos, 0, _fileInfosCount));
    }

    public FileInfo addFileInfo()
    {
        // Same growth as the files array (4, 8, 16, ...). A slot past the count that still holds a
        // FileInfo was cleared when the count dropped, so it is reused as an empty element.
        if (null == fileInfos) {
            fileInfos = new FileInfo[4];
        }
        if (fileInfos.length == _fileInfosCount) {
            fileInfos = Arrays.copyOf(fileInfos, _fileInfosCount * 2);
        }
        if (null == fileInfos[_fileInfosCount]) {
            fileInfos[_fileInfosCount] = new FileInfo();
        }
        // The cache is reset before the element is returned, because the caller fills the element
        // afterwards and its size counts toward this message.
        _cachedSize = -1;
        return fileInfos[_fileInfosCount++];
    }

    /**
     * {@code repeated FileInfo fileInfos = 4;}.
     */
    public CheckpointMetadata addAllFileInfos(Iterable<FileInfo> fileInfos)
    {
        for (FileInfo _o : fileInfos) {
            // copyFrom fills each new element from an input, so the given objects are not kept.
            addFileInfo().copyFrom(_o);
        }
        return this;
    }

    public CheckpointMetadata clearFileInfos()
    {
        for (int i = 0; i < _fileInfosCount; i++) {
            // Each element is cleared so that a later addFileInfo reusing its slot starts from an
            // empty FileInfo.
            fileInfos[i].clear();
        }
        _fileInfosCount = 0;
        _cachedSize = -1;
        return this;
    }

    private int _bitField0;
    private static final int _REQUIRED_FIELDS_MASK0 = 0;
    /**
     * -1 means the size is not computed; see getSerializedSize.
     */
    private int _cachedSize;
    /**
     * Source buffer of the last parseFrom. Files and txid entries with a non-negative idx point
     * into it, so it must stay readable with unchanged contents until materialize or clear drops
     * it.
     */
    private ByteBuf _parsedBuffer;

    /**
     * Serialize the current message to the target <i>_b</i>.
     *
     * @param _b
     *          the target buffer
     * @return the number of bytes written to the buffer
     * @throws IndexOutOfBoundsException
     */
    @Override
    public int writeTo(ByteBuf _b)
    {
        // The start position is kept so that the final writer index is set from it plus the
        // computed size, however the steps below move it.
        int _writeIdx = _b.writerIndex();
        int _serializedSize = getSerializedSize();
        // Space is reserved before the address or array is taken, because ensureWritable may
        // replace the buffer's storage; doing it later would leave writes aimed at the old memory.
        _b.ensureWritable(_serializedSize);
        Object _base;
        long _baseOffset;
        // Direct buffers are written through their native address with a null base, and heap
        // buffers through their backing array at the array base offset plus the buffer's array
        // offset. A buffer with neither makes array() throw.
        if (_b.hasMemoryAddress()) {
            _base = null;
            _baseOffset = _b.memoryAddress();
        } else {
            _base = _b.array();
            _baseOffset = LightProtoCodec.BYTE_ARRAY_BASE_OFFSET + _b.arrayOffset();
        }
        // _addr is an absolute position; subtracting _baseOffset turns it back into a writer index
        // whenever a step must go through the ByteBuf API.
        long _addr = _baseOffset + _writeIdx;
        int i;
        for (i = 0; i < _filesCount; i++) {
            LightProtoCodec.StringHolder _sh = files[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _FILES_TAG);
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _sh.len);
            if (_sh.idx == -1) {
                long _r = LightProtoCodec.writeRawString(_base, _addr, _sh.s, _sh.len);
                // A negative result means the raw write did not happen. The writer index is then
                // moved to the current position, the string is written through the buffer, and
                // _addr is recomputed from the new writer index.
                if (_r >= 0) {
                    _addr = _r;
                } else {
                    _b.writerIndex((int) (_addr - _baseOffset));
                    LightProtoCodec.writeString(_b, _sh.s, _sh.len);
                    _addr = _baseOffset + _b.writerIndex();
                }
            } else {
                // Strings still encoded from a parse are copied as raw bytes from the parsed
                // buffer without decoding, syncing the writer index before and _addr after.
                _b.writerIndex((int) (_addr - _baseOffset));
                _parsedBuffer.getBytes(_sh.idx, _b, _sh.len);
                _addr = _baseOffset + _b.writerIndex();
            }
        }
        // A zero-length txid is skipped, matching getSerializedSize; both methods must skip the
        // same fields or the final writer index would not match the bytes written.
        if (_txidLen > 0) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _TXID_TAG);

            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _txidLen);
            _b.writerIndex((int) (_addr - _baseOffset));
            if (_txidIdx == -1) {
                _b.writeBytes(txid, txid.readerIndex(), _txidLen);
            } else {
                _parsedBuffer.getBytes(_txidIdx, _b, _txidLen);
            }
            _addr = _baseOffset + _b.writerIndex();
        }
        if (createdAt != 0L) {
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _CREATED_AT_TAG);

            _addr = LightProtoCodec.writeRawVarInt64(_base, _addr, createdAt);
        }
        for (i = 0; i < _fileInfosCount; i++) {
            FileInfo _item = fileInfos[i];
            _addr = LightProtoCodec.writeRawByte(_base, _addr, _FILE_INFOS_TAG);

            // The nested length prefix is the element's own serialized size, and the element
            // writes itself through the ByteBuf, so the writer index is synced before and _addr
            // after.
            _addr = LightProtoCodec.writeRawVarInt(_base, _addr, _item.getSerializedSize());
            _b.writerIndex((int) (_addr - _baseOffset));
            _item.writeTo(_b);
            _addr = _baseOffset + _b.writerIndex();
        }
        // The writer index comes from the precomputed size rather than from _addr, so the output
        // depends on getSerializedSize matching exactly what the steps above wrote.
        _b.writerIndex(_writeIdx + _serializedSize);
        return _serializedSize;
    }

    /**
     * Returns the total size of the message in serialized form.
     */
    @Override
    public int getSerializedSize()
    {
        // The cached value is reused until a setter, adder or clear method resets it to -1.
        if (_cachedSize > -1) {
            return _cachedSize;
        }
        int _size = 0;
        for (int i = 0; i < _filesCount; i++) {
            LightProtoCodec.StringHolder _sh = files[i];
            _size += _FILES_TAG_SIZE;
            // Each file costs tag plus length varint plus UTF-8 bytes. "ab" gives 1 + 1 + 2 = 4
            // bytes, and a 200-byte name needs a two-byte length prefix: 1 + 2 + 200 = 203.
            _size += LightProtoCodec.computeVarIntSize(_sh.len) + _sh.len;
        }
        if (_txidLen > 0) {
            _size += _TXID_TAG_SIZE;

            _size += LightProtoCodec.computeVarIntSize(_txidLen) + _txidLen;
        }
        if (createdAt != 0L) {
            _size += _CREATED_AT_TAG_SIZE;

            // For example, createdAt 300 needs two varint bytes, so this field adds 1 + 2 = 3.
            _size += LightProtoCodec.computeVarInt64Size(createdAt);
        }
        for (int i = 0; i < _fileInfosCount; i++) {
            FileInfo _item = fileInfos[i];
            _size += _FILE_INFOS_TAG_SIZE;

            // A nested message counts the tag, its varint length prefix, and its own size.
            int MsgsizeFileInfos = _item.getSerializedSize();
            _size += LightProtoCodec.computeVarIntSize(MsgsizeFileInfos) + MsgsizeFileInfos;
        }
        _cachedSize = _size;
        return _size;
    }

    /**
     * Write the message in JSON format to the target <i>_b</i>.
     *
     * @param _b
     *          the target buffer
     * @return the number of bytes written to the buffer
     * @throws IndexOutOfBoundsException
     */
    @Override
    public int writeJsonTo(ByteBuf _b)
    {
        int _wIdx = _b.writerIndex();
        _b.writeByte('{');
        boolean _first = true;
        // Fields at their defaults are left out, and _first decides whether a comma is needed, so
        // none comes before the first written field.
        if (_filesCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "files");
            _b.writeByte('[');
            for (int i = 0; i < _filesCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                // getFileAt decodes and caches any still-encoded string as a side effect.
                LightProtoCodec.writeJsonString(_b, getFileAt(i));
            }
            _b.writeByte(']');
        }
        if (_txidLen > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "txid");
            if (_txidIdx == -1) {
                // The bytes are emitted as base64, read from whichever buffer currently holds
                // them.
                LightProtoCodec.writeJsonBase64(_b, txid, txid.readerIndex(), _txidLen);
            } else {
                LightProtoCodec.writeJsonBase64(_b, _parsedBuffer, _txidIdx, _txidLen);
            }
        }
        if (createdAt != 0L) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "createdAt");
            // The 64-bit value is written as a quoted decimal string: 42 becomes "42".
            _b.writeByte('"');
            LightProtoCodec.writeJsonAscii(_b, Long.toString(createdAt));
            _b.writeByte('"');
        }
        if (_fileInfosCount > 0) {
            if (!_first) {
                _b.writeByte(',');
            }
            _first = false;
            LightProtoCodec.writeJsonFieldName(_b, "fileInfos");
            _b.writeByte('[');
            for (int i = 0; i < _fileInfosCount; i++) {
                if (i > 0) {
                    _b.writeByte(',');
                }
                fileInfos[i].writeJsonTo(_b);
            }
            _b.writeByte(']');
        }
        _b.writeByte('}');
        // Returns the number of bytes this call appended, measured from the writer index at entry.
        return _b.writerIndex() - _wIdx;
    }

    /**
     * Get the JSON String representation.
     *
     * @return JSON representation
     */
    public String toJson()
    {
        return LightProtoCodec.toJson(this);
    }

    /**
     * Read data from the buffer <i>_b</i> with the given size <i>_size</i> in <b>bytes</b>
     * to the current message.
     *
     * @param _buffer the buffer to read from
     * @param _size the size of the message in <b>bytes</b>.
     * @throws IndexOutOfBoundsException if failed to read from the buffer
     */
    @Override
    public void parseFrom(ByteBuf _buffer, int _size)
    {
        // Everything is reset first, so fields absent from the input end up at their defaults
        // instead of keeping old values.
        clear();
        // _size counts bytes from the reader index at entry, not from the start of the buffer.
        int _endIdx = _buffer.readerIndex() + _size;
        while (_buffer.readerIndex() < _endIdx) {
            int _tag = LightProtoCodec.readVarInt(_buffer);
            switch (_tag)
            {
                case _FILES_TAG:
                {
                    // Only the offset and length are recorded and the bytes are skipped; decoding
                    // waits for getFileAt or materialize.
                    LightProtoCodec.StringHolder _filesSh = _newFileStringHolder();
                    _filesSh.len = LightProtoCodec.readVarInt(_buffer);
                    _filesSh.idx = _buffer.readerIndex();
                    _buffer.skipBytes(_filesSh.len);
                    break;
                }
                case _TXID_TAG:
                {
                    // A later txid field in the input overwrites an earlier one. The bytes stay in
                    // the buffer and are found by offset.
                    _txidLen = LightProtoCodec.readVarInt(_buffer);
                    _txidIdx = _buffer.readerIndex();
                    _buffer.skipBytes(_txidLen);
                    break;
                }
                case _CREATED_AT_TAG:
                {
                    createdAt = LightProtoCodec.readVarInt64(_buffer);
                    break;
                }
                case _FILE_INFOS_TAG:
                {
                    int _fileInfosSize = LightProtoCodec.readVarInt(_buffer);
                    // The length prefix bounds the nested parse to the element's own bytes.
                    addFileInfo().parseFrom(_buffer, _fileInfosSize);
                    break;
                }
                default:
                    // Unrecognized tags are skipped rather than rejected, so input carrying extra
                    // fields still parses.
                    LightProtoCodec.skipUnknownField(_tag, _buffer);
            }
        }
        // Stored once all offsets are recorded; from here on getFileAt, getTxidSlice, writeTo and
        // materialize read from this buffer.
        _parsedBuffer = _buffer;
    }

    /**
     * Reset the internal states.
     *
     * @return the message being reset
     */
    public CheckpointMetadata clear()
    {
        // Holder and FileInfo objects are reset in place and kept, so a cleared message that is
        // parsed or filled again reuses them instead of allocating new ones.
        for (int i = 0; i < _filesCount; i++) {
            LightProtoCodec.StringHolder _sh = files[i];
            _sh.s = null;
            _sh.idx = -1;
            _sh.len = -1;
        }
        _filesCount = 0;
        txid = null;
        _txidIdx = -1;
        _txidLen = -1;
        createdAt = 0L;
        for (int i = 0; i < _fileInfosCount; i++) {
            fileInfos[i].clear();
        }
        _fileInfosCount = 0;
        // Dropping the buffer together with the offsets leaves no index pointing into a buffer the
        // message no longer holds.
        _parsedBuffer = null;
        _cachedSize = -1;
        _bitField0 = 0;
        return this;
    }

    public CheckpointMetadata copyFrom(CheckpointMetadata _other)
    {
        // Files and fileInfos are appended to whatever this message already holds, while txid and
        // createdAt are overwritten. Strings are decoded from the other message and txid is copied
        // into a new array through getTxid, so neither refers to the other message's buffers. An
        // unset source txid becomes set but empty here, which serializes and compares the same.
        _cachedSize = -1;
        for (int i = 0; i < _other.getFilesCount(); i++) {
            this.addFile(_other.getFileAt(i));
        }
        setTxid(_other.getTxid());
        setCreatedAt(_other.createdAt);
        for (int i = 0; i < _other.getFileInfosCount(); i++) {
            this.addFileInfo().copyFrom(_other.getFileInfoAt(i));
        }
        return this;
    }

    /**
     * Parse the message from a serialized JSON byte buffer.
     *
     * @param bytes byte buffer
     */
    @Override
    public void parseFromJson(byte[] bytes)
    {
        // wrappedBuffer wraps the array without copying.
        parseFromJson(Unpooled.wrappedBuffer(bytes));
    }

    /**
     * Parse the message from a serialized JSON byte buffer.
     *
     * @param _b byte buffer
     */
    @Override
    public void parseFromJson(ByteBuf _b)
    {
        clear();
        _parseJsonObject(new LightProtoCodec.JsonReader(_b));
    }

    /**
     * Parse the message from a serialized JSON String.
     *
     * @param _json JSON string
     */
    public void parseFromJson(String _json)
    {
        parseFromJson(_json.getBytes(StandardCharsets.UTF_8));
    }

    void _parseJsonObject(LightProtoCodec.JsonReader _r)
    {
        _r.expect((byte) '{');
        // An empty object leaves the message as cleared.
        if (_r.tryConsume((byte) '}')) {
            return;
        }
        do {
            String _fieldName = _r.readString();
            _r.expect((byte) ':');
            // Field names must match exactly; the value of any other name is skipped.
            switch (_fieldName)
            {
                case "files":
                {
                    _r.expect((byte) '[');
                    // An empty array adds nothing. Otherwise elements are read until no comma
                    // follows, and then the closing bracket is required.
                    if (!_r.tryConsume((byte) ']')) {
                        do {
                            this.addFile(_r.readString());
                        } while (_r.tryConsume((byte) ','));
                        _r.expect((byte) ']');
                    }
                    break;
                }
                case "txid":
                {
                    // The base64 text is decoded to bytes and stored through setTxid.
                    setTxid(_r.readBase64Bytes());
                    break;
                }
                case "createdAt":
                {
                    setCreatedAt(_r.readLong());
                    break;
                }
                case "fileInfos":
                {
                    _r.expect((byte) '[');
                    if (!_r.tryConsume((byte) ']')) {
                        do {
                            // The new element parses from the reader's underlying buffer, and this
                            // loop then expects ',' or ']' from the same reader.
                            this.addFileInfo().parseFromJson(_r.buf());
                        } while (_r.tryConsume((byte) ','));
                        _r.expect((byte) ']');
                    }
                    break;
                }
                default:
                    _r.skipValue();
                    break;
            }
        } while (_r.tryConsume((byte) ','));
        _r.expect((byte) '}');
    }

    /**
     * Materialize the internal fields (if needed)
     */
    @Override
    public void materialize()
    {
        // Lazy strings and txid are copied out of the parsed buffer so it can be released
        // afterwards.
        for (int i = 0; i < _filesCount; i++) {
            // Holders with idx -1 already own their string and are skipped. The rest are decoded
            // and switched to idx -1, so writeTo writes the string instead of copying bytes from
            // the buffer.
            LightProtoCodec.StringHolder _sh = files[i];
            if (_sh.idx >= 0) {
                _sh.s = LightProtoCodec.readString(_parsedBuffer, _sh.idx, _sh.len);
                _sh.idx = -1;
            }
        }
        if (_txidIdx >= 0) {
            // The bytes are copied into a new array, so txid no longer depends on the parsed
            // buffer; _txidLen is unchanged.
            byte[] _tmp = new byte[_txidLen];
            _parsedBuffer.getBytes(_txidIdx, _tmp);
            txid = Unpooled.wrappedBuffer(_tmp);
            _txidIdx = -1;
        }
        for (int i = 0; i < _fileInfosCount; i++) {
            fileInfos[i].materialize();
        }
        // The buffer is released only after every lazy field has been copied out.
        _parsedBuffer = null;
    }

    /**
     * Compare the current message with the passed object <i>_o</i>.
     *
     * @param _o the other object to compare
     * @return true if the other object is equals to the current, otherwise false
     */
    @Override
    public boolean equals(Object _o)
    {
        if (this == _o) {
            return true;
        }
        if (!(_o instanceof CheckpointMetadata)) {
            return false;
        }
        CheckpointMetadata _other = (CheckpointMetadata) _o;
        // Fields are compared by value. Files are compared as decoded strings, so a parsed message
        // and one built with addFile are equal when the text matches.
        if (_bitField0 != _other._bitField0) {
            return false;
        }
        if (_filesCount != _other._filesCount) {
            return false;
        }
        for (int _i = 0; _i < _filesCount; _i++) {
            if (!Objects.equals(getFileAt(_i), _other.getFileAt(_i))) {
                return false;
            }
        }
        // Slices compare content only; an unset txid and an empty one both give an empty slice and
        // so compare equal.
        if (!ByteBufUtil.equals(getTxidSlice(), _other.getTxidSlice())) {
            return false;
        }
        if (createdAt != _other.createdAt) {
            return false;
        }
        if (_fileInfosCount != _other._fileInfosCount) {
            return false;
        }
        for (int _i = 0; _i < _fileInfosCount; _i++) {
            // Elements are compared pairwise in order.
            if (!fileInfos[_i].equals(_other.fileInfos[_i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculate the hash code of the current message.
     *
     * @return the hash code
     */
    @Override
    public int hashCode()
    {
        int _h = 0;
        // Combines the same fields in the same order as equals, with content-based hashes for
        // strings and txid, so equal messages get equal hash codes. As a side effect, it decodes
        // and caches parsed strings.
        _h = 31 * _h + _bitField0;
        _h = 31 * _h + _filesCount;
        for (int _i = 0; _i < _filesCount; _i++) {
            _h = 31 * _h + Objects.hashCode(getFileAt(_i));
        }
        _h = 31 * _h + ByteBufUtil.hashCode(getTxidSlice());
        _h = 31 * _h + Long.hashCode(createdAt);
        _h = 31 * _h + _fileInfosCount;
        for (int _i = 0; _i < _fileInfosCount; _i++) {
            _h = 31 * _h + fileInfos[_i].hashCode();
        }
        return _h;
    }


    /**
     * Serialize the current message to a byte array.
     *
     * <p>Note this method will internally allocate a byte array for holding the serialized bytes.
     * Prefer to use {@link #writeTo(ByteBuf)} if this is in performance critical path.
     *
     * @return the byte array of serialized bytes
     * @throws IndexOutOfBoundsException
     */
    public byte[] toByteArray()
    {
        // The array is sized exactly from getSerializedSize.
        byte[] bytes = new byte[getSerializedSize()];
        // A wrapped array starts with its writer index at the end. Resetting it to 0 lets writeTo
        // fill the array from the start, and since the buffer is array-backed, writeTo takes the
        // array path.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes).writerIndex(0);
        writeTo(buf);
        return bytes;
    }

    /**
     * Parse the message from the given byte array <i>bytes</i>.
     *
     * <p>Note this will wrap the byte array as a bytebuf without copy.
     * Prefer to use {@link #parseFrom(ByteBuf, int)} when needed.
     *
     * @param bytes the buffer bytes
     * @throws IndexOutOfBoundsException if failed to read from the buffer
     */
    @Override
    public void parseFrom(byte[] bytes)
    {
        // The array is wrapped without copying and becomes the parsed buffer, so changing it
        // before materialize alters the strings and txid read later.
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        parseFrom(buf, buf.readableBytes());
    }
}
