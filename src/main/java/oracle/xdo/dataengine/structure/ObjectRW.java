/*
 * Stores Java objects as gzip-compressed serialized blocks, and raw LOB bytes, in up to three
 * scratch random-access files (data, index, sort). It also streams report output to m_outStream,
 * either as UTF-8 text or as binary blocks. write(fileType,obj,mode) appends a block at the end of
 * the chosen scratch file and returns its offset and sizes; read later seeks back with that offset
 * and length pair to restore the object. Text passes through write(String) or write(byte[]) into a
 * shared StringBuffer, and flush pushes out whatever is left. Binary output starts with
 * writeHeader, which reserves a metadata block that updateMetaDataInfo fills in later.
 * createTmpFiles must run before any scratch-file call, and cleanup closes and deletes the files.
 */
package oracle.xdo.dataengine.structure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.xmlchunking.XmlSplitter;

public class ObjectRW
{
    /**
     * Prefix of the version header; setVersionHeader appends BINARY_OBJ or BINARY_XML to it,
     * giving 22 UTF-8 bytes either way.
     */
    protected static final String s_version = "VERSION 1.0,";
    protected static final String s_bin_xml = "BINARY_XML";
    protected static final String s_bin_obj = "BINARY_OBJ";
    /**
     * Capacity used only by getVersionHeaderBuffer; the metadata block writes the header bytes
     * directly, without padding them to this length.
     */
    protected static final int s_versionHeaderLength = 25;
    /**
     * Stays null unless setMOutputFormatType was called with 2 or 3.
     */
    protected String m_versionHeader;
    /**
     * Offset of the metadata block in m_outStream, recorded by writeMetaData so that
     * updateMetaDataInfo can rewrite the block in place.
     */
    protected long mStartPosition = 0;
    /**
     * 1 and 4 send buffered text as plain UTF-8; other values send it as compressed framed blocks.
     * The default of 1 applies until setMOutputFormatType is called.
     */
    protected int mOutputFormatType = 1;
    /**
     * Every binary-block method casts this to FileOutputStream to reach its channel position, so
     * those paths need a file stream here.
     */
    protected OutputStream m_outStream;
    protected String mTmpDataFileName;
    protected RandomAccessFile mTmpDataFile;
    protected String mTmpIndexFileName;
    protected RandomAccessFile mTmpIndexFile;
    protected String mTmpSortIndexFileName;
    protected RandomAccessFile mTmpSortIndexFile;
    /**
     * Rebuilt by each compress call; after a call they only describe that call's streams, and the
     * finally blocks close them.
     */
    protected GZIPOutputStream mGzipos = null;
    protected ByteArrayOutputStream m_byte_out = null;
    protected ObjectOutputStream m_object_out = null;
    protected BufferedOutputStream m_buff = null;
    /**
     * Incremented by writeObject(RandomAccessFile,...), checkBlockSize and writeBlock.
     */
    protected int m_witeCounter = 0;
    /**
     * Pending output text, with m_xmlSize tracking its byte count; both are reset together
     * whenever the text is written out.
     */
    protected StringBuffer m_sb = new StringBuffer();
    protected long m_xmlSize = 0;

    public ObjectRW()
    {
        super();
    }

    /**
     * Each requested file gets a fresh temp name from DEUtil with its own prefix and is opened
     * read/write. An exception is only printed, so that file's field stays null and later calls on
     * it fail.
     */
    public void createTmpFiles(boolean datafile, boolean indexfile,
                                    boolean sortfile){
        try{
            if(datafile){
                mTmpDataFileName = DEUtil.getXDOTempFile("xdm-data-");
                mTmpDataFile = new RandomAccessFile(mTmpDataFileName,"rw");
            }
            if(indexfile){
                mTmpIndexFileName = DEUtil.getXDOTempFile("xdm-indx-");
                mTmpIndexFile = new RandomAccessFile(mTmpIndexFileName,"rw");
            }
            if(sortfile){
                mTmpSortIndexFileName =DEUtil.getXDOTempFile("xdm-sort-");
                mTmpSortIndexFile = new RandomAccessFile(mTmpSortIndexFileName,"rw");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Each file is closed and deleted in its own try block, so a failure on one file does not keep
     * the others open or on disk.
     */
    public void cleanup(){
        try{
            if(mTmpDataFile!=null){
                mTmpDataFile.close();
                (new File(mTmpDataFileName)).delete();
            }
        }catch(Exception e){}
        try{
            if(mTmpIndexFile!=null){
                mTmpIndexFile.close();
                (new File(mTmpIndexFileName)).delete();
            }
        }catch(Exception e){}
        try{
            if(mTmpSortIndexFile!=null){
                mTmpSortIndexFile.close();
                (new File(mTmpSortIndexFileName)).delete();
            }
        }catch(Exception e){}
    }

    public String getMTmpDataFileName()
    {
        return mTmpDataFileName;
    }

    public void setMTmpDataFileName(String mTmpDataFileName)
    {
        this.mTmpDataFileName = mTmpDataFileName;
    }

    public RandomAccessFile getMTmpDataFile()
    {
        return mTmpDataFile;
    }

    public void setMTmpDataFile(RandomAccessFile mTmpDataFile)
    {
        this.mTmpDataFile = mTmpDataFile;
    }

    public String getMTmpIndexFileName()
    {
        return mTmpIndexFileName;
    }

    public void setMTmpIndexFileName(String mTmpIndexFileName)
    {
        this.mTmpIndexFileName = mTmpIndexFileName;
    }

    public RandomAccessFile getMTmpIndexFile()
    {
        return mTmpIndexFile;
    }

    public void setMTmpIndexFile(RandomAccessFile mTmpIndexFile)
    {
        this.mTmpIndexFile = mTmpIndexFile;
    }

    public String getMTmpSortIndexFileName()
    {
        return mTmpSortIndexFileName;
    }

    public void setMTmpSortIndexFileName(String mTmpSortIndexFileName)
    {
        this.mTmpSortIndexFileName = mTmpSortIndexFileName;
    }

    public RandomAccessFile getMTmpSortIndexFile()
    {
        return mTmpSortIndexFile;
    }

    public void setMTmpSortIndexFile(RandomAccessFile mTmpSortIndexFile)
    {
        this.mTmpSortIndexFile = mTmpSortIndexFile;
    }

    /**
     * Block type codes. They select the read and write path and are written as the 4-byte type
     * field of framed output blocks.
     */
    public static  final int STRING = 1;
    public static  final int LONG = 2;
    public static  final int OBJECT = 3;
    public static  final int COMPRESSED_STRING = 4;
    public static  final int DATA_STRUCTURE = 5;
    public static  final int DATA_BLOCK = 6;
    public static  final int INDEX_BLOCK = 7;
    public static  final int SORT_BLOCK = 8;
    public static  final int META_DATA = 9;
    public static  final int POOL_BLOCK = 10;
    public static  final int LINK_BLOCK = 11;
    public static  final int LOB_BLOCK = 12;
    public static  final int LOB_LIST = 13;
    /**
     * Selectors for which scratch file a call works on.
     */
    public static  final int DATA_FILE = 1;
    public static  final int INDEX_FILE = 2;
    public static  final int SORT_FILE = 3;
    public static  final int OUTPUT_STREAM = 4;

    protected GZIPInputStream mGzipis = null;
    protected ByteArrayInputStream m_byte_in = null;
    protected ObjectInputStream m_object_in = null;
    protected BufferedInputStream m_buff_in = null;
    /**
     * Holds the result of the latest readObject call, which readObject also returns.
     */
    protected Object compressedObject = null;
    /**
     * Static, so every instance shares one chunk size. It is used as the text flush threshold, the
     * buffered-stream size and the LOB read buffer length.
     */
    protected static int DATA_CHUNK_SIZE = StructureUtil.s_dataCacheSize;

    /**
     * Same as the four-argument read with compressed set to true, so the block is unzipped and
     * deserialized.
     */
    public Object read(int fileType,long []ptr,int mode)throws XDOException{
        return read(fileType, ptr, mode, true);
    }
    /**
     * ptr[0] is the block offset and ptr[1] its stored length, as returned by write. An unknown
     * fileType leaves tmpFile null, and readObject then raises XDOException.
     */
    public Object read(int fileType,long []ptr,int mode, boolean compressed
                        )throws XDOException {
        RandomAccessFile tmpFile = null;
        if (fileType == DATA_FILE) {
            tmpFile = mTmpDataFile;
        } else if (fileType == INDEX_FILE) {
            tmpFile = mTmpIndexFile;
        } else if (fileType == SORT_FILE) {
            tmpFile = mTmpSortIndexFile;
        }
        // STRING and the object modes share readObject. Modes outside the list (META_DATA,
        // POOL_BLOCK, LINK_BLOCK, LOB_BLOCK, LOB_LIST) fall through and return null.
        if (mode == STRING) {
            return readObject(tmpFile, ptr, compressed);
        } else if (mode == INDEX_BLOCK ||
                   mode == DATA_BLOCK ||
                   mode == OBJECT ||
                   mode == LONG ||
                   mode == COMPRESSED_STRING ||
                   mode == DATA_STRUCTURE ||
                   mode == SORT_BLOCK) {
            return readObject(tmpFile, ptr, compressed);
        }
        return null;
    }

    /**
     * Reads ptr[1] bytes at offset ptr[0]. With compressed set, the bytes are gunzipped and one
     * serialized object is read back; otherwise the raw byte array is returned. Any failure is
     * wrapped in XDOException.
     */
    public Object readObject(RandomAccessFile tmpFile,
                             long []ptr, boolean compressed) throws XDOException{
        try {
            tmpFile.
            seek(ptr[0]);
            // The length is cast to int, so a block is limited to what a Java byte array can hold.
            byte[] bytes = new byte[(int)ptr[1]];
            tmpFile.read(bytes, 0,(int) ptr[1]);
            // Mirrors writeObject's stream stack in reverse: bytes, then GZIP, then buffer, then
            // ObjectInputStream.
            if(compressed){
               m_byte_in = new ByteArrayInputStream(bytes);
               mGzipis = new GZIPInputStream(m_byte_in);
               m_buff_in = new BufferedInputStream(mGzipis, DATA_CHUNK_SIZE);
               m_object_in = new ObjectInputStream(m_buff_in);
               compressedObject = m_object_in.readObject();
            } else{
                // The uncompressed path is used for raw LOB chunks, which writeBLobObject stores
                // without serialization.
                compressedObject = bytes;
            }
        }catch (Exception e) {
            throw new XDOException(e);
        } finally {
            try {
                m_byte_in.close();
            } catch (Exception ex) {}
            try {
                m_object_in.close();
            } catch (Exception ex) {}
            try {
                if (mGzipis != null)
                    mGzipis.close();
            } catch (Exception ex) {}
        }
        return compressedObject;
    }

    /**
     * Returns a three-slot pointer: [0] the offset where the block starts, [1] the compressed
     * length, [2] the reserved length including padding. For example, a 1000-byte compressed
     * OBJECT block gives {offset, 1000, 1500}. An IOException is logged and the partly filled
     * pointer is still returned.
     */
    public long[] write(int fileType,Object obj,int mode) throws XDOException{
        long[] filePtr = new long[3];
        RandomAccessFile tmpFile = null;
        try {
            if (fileType == DATA_FILE) {
                tmpFile = mTmpDataFile;
            } else if (fileType == INDEX_FILE) {
                tmpFile = mTmpIndexFile;
            } else if (fileType == SORT_FILE) {
                tmpFile = mTmpSortIndexFile;
            }
            // Blocks are append-only, so the new block starts at the current end of the file.
            tmpFile.seek(tmpFile.length());
            filePtr[0] = tmpFile.getFilePointer();
            // STRING goes through writeUTF, which writes a 2-byte length prefix, and leaves slots
            // [1] and [2] at 0.
            if (mode == STRING) {
                tmpFile.writeUTF(obj.toString());
            } else if (mode == INDEX_BLOCK ||
                       mode == DATA_BLOCK ||
                       mode == OBJECT ||
                       mode == LONG ||
                       mode == COMPRESSED_STRING ||
                       mode == DATA_STRUCTURE ||
                       mode == SORT_BLOCK) {
                // ln[1] is -1 for INDEX_BLOCK, DATA_BLOCK and COMPRESSED_STRING, which get no
                // padding, so slot [2] is -1 for those modes.
                long[] ln = writeObject(tmpFile,obj, mode);
                    filePtr[1] = ln[0];
                filePtr[2] = ln[1];
            }
        } catch (IOException ex) {
            Logger.log(ex);
        }
        return filePtr;
    }

    /**
     * Serializes obj through ObjectOutputStream, then a buffer, then GZIP, into memory, and
     * appends the compressed bytes at the file's current pointer. Returns {compressed length,
     * reserved length}; both stay -1 if serialization fails.
     */
    public long[] writeObject(RandomAccessFile tmpFile,Object obj,int mode) throws IOException {
        m_witeCounter++;
        long[] len = new long[2];
        len[0] = -1;
        len[1] = -1;
        try {
            m_byte_out = new ByteArrayOutputStream();
            mGzipos = new GZIPOutputStream(m_byte_out);
            m_buff = new BufferedOutputStream(mGzipos, DATA_CHUNK_SIZE);
            m_object_out = new ObjectOutputStream(m_buff);
            m_object_out.writeObject(obj);
            m_object_out.flush();
            // finish writes the GZIP trailer into m_byte_out before the bytes are copied; without
            // it the stored block could not be gunzipped.
            mGzipos.finish();
            tmpFile.write(m_byte_out.toByteArray());
            len[0] = m_byte_out.toByteArray().length;
            if(mode == OBJECT || mode == LONG ||
                mode == DATA_STRUCTURE || mode == SORT_BLOCK){
                // pad with half the block size again so the block can later be rewritten in place
                int extnBuffer = (int)Math.round(( m_byte_out.toByteArray().length) * 0.5);
                // The zero bytes reserve room for growth. For example, 101 compressed bytes give
                // round(50.5)=51 padding bytes and a reserved length of 152, which writeBlock can
                // later fill.
                tmpFile.write(new byte[extnBuffer]);
                len[1] = len[0]+extnBuffer;
            }
        }catch (IOException ex) {
            Logger.log(ex);
        } finally {
            try {
                m_byte_out.close();
            } catch (Exception ex) {}
            try {
                m_object_out.flush();
            } catch (Exception ex) {}
            try {
                m_object_out.close();
            } catch (Exception ex) {}
            try {
                if (mGzipos != null)
                    mGzipos.close();
            } catch (Exception ex) {}
        }
        return len;
    }

    public OutputStream getM_outStream()
    {
        return m_outStream;
    }

    public void setM_outStream(OutputStream m_outStream)
    {
        this.m_outStream = m_outStream;
    }


   /**
    * Writes out any pending text whatever its size; without a final call, text under the chunk
    * threshold would stay in m_sb.
    */
   public void flush() throws XDOException {
       try{
            if(m_xmlSize>0){
                    if (mOutputFormatType == 1
                        || mOutputFormatType == 4){
                        m_outStream.write(m_sb.toString().getBytes("UTF-8"));
                    } else {
                         // In the binary formats the text is wrapped by writeObject as a
                         // COMPRESSED_STRING framed block; compressObject then reads m_sb itself,
                         // so null is passed.
                         writeObject(null, COMPRESSED_STRING);
                     }
                    m_outStream.flush();
                    m_sb = new StringBuffer();
                    m_xmlSize = 0;
                }

       }catch(IOException e){
           throw new XDOException(e);
       }
   }

    /**
     * Appends text to the shared buffer. Output happens only once the buffered size strictly
     * exceeds DATA_CHUNK_SIZE, so a buffer of exactly that size waits for the next write or for
     * flush.
     */
    public void write(String msg) throws XDOException {
        try{
		// The size is counted with the platform default charset, while the output uses UTF-8.
		m_xmlSize += msg.getBytes().length;
		m_sb.append(msg);
		msg = null;
		if(m_xmlSize>DATA_CHUNK_SIZE){
					if (mOutputFormatType == 1
						|| mOutputFormatType == 4){
                        m_outStream.write(m_sb.toString().getBytes("UTF-8"));
					} else {
                         writeObject(null, COMPRESSED_STRING);
                     }
					m_outStream.flush();
				m_sb = new StringBuffer();
				m_xmlSize = 0;
				}

       } catch (IOException e) {
           throw new XDOException(e);
       }
    }

    /**
     * Same buffering as write(String), but the bytes are decoded as UTF-8 first and their raw
     * length is counted.
     */
    public void write(byte[] msg) throws XDOException {
        try{
            m_xmlSize += msg.length;
            m_sb.append(new String(msg, "UTF-8"));
            if(m_xmlSize>DATA_CHUNK_SIZE){
                    if (mOutputFormatType == 1
                        || mOutputFormatType == 4){
                        m_outStream.write(m_sb.toString().getBytes("UTF-8"));
                    } else {
                         writeObject(null, COMPRESSED_STRING);
                     }
                    m_outStream.flush();
                    m_sb = new StringBuffer();
                    m_xmlSize = 0;
                }

       } catch (IOException e) {
           throw new XDOException(e);
       }
    }


    /**
     * Appends a framed block at the channel's current position: an 8-byte position equal to the
     * block's own start, a 4-byte type, an 8-byte payload length, then the gzip-compressed
     * payload. Returns {block start, payload length}.
     */
    public long[] writeObject(Object obj,int type) throws IOException {
        long stime = System.currentTimeMillis();
        long[] len = new long[2];
        try {
            long filePtr =  ((FileOutputStream)m_outStream).getChannel().position();
            len[0] = filePtr;
            // COMPRESSED_STRING makes compressObject take the pending m_sb text instead of obj.
            boolean strcomp = (type == COMPRESSED_STRING)?true:false;
            compressObject(obj,strcomp)   ;
            // The length field counts only the compressed payload, not the 20 header bytes.
            len[1] = m_byte_out.toByteArray().length;
            ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(filePtr));
            ((FileOutputStream)m_outStream).getChannel().write(this.getIntBuffer(type));
            ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(len[1]));
            ((FileOutputStream)m_outStream).getChannel().write(this.getByteArrayBuffer(m_byte_out.toByteArray()));
            ((FileOutputStream)m_outStream).flush();
        }catch (IOException ex) {
            Logger.log(ex);
        } finally {
            try {
                m_byte_out.close();
            } catch (Exception ex) {}
            try {
                m_object_out.flush();
            } catch (Exception ex) {}
            try {
                m_object_out.close();
            } catch (Exception ex) {}
            try {
                if (mGzipos != null)
                    mGzipos.close();
            } catch (Exception ex) {}
        }
        return len;
    }

    /**
     * Writes a framed block like writeObject, but with obj's bytes as they are, and returns the
     * block's start position.
     */
    public long writeByteArrayObject(byte[] obj,int type) throws IOException {
        long ptr =  ((FileOutputStream)m_outStream).getChannel().position();
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(ptr));
        ((FileOutputStream)m_outStream).getChannel().write(this.getIntBuffer(type));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(obj.length));
        ((FileOutputStream)m_outStream).getChannel().write(this.getByteArrayBuffer(obj));
        ((FileOutputStream)m_outStream).flush();
    return ptr;
    }

    /**
     * Format 1 writes dmPath as plain text; formats 4 and 6 write nothing. Any other format writes
     * the metadata block followed by dmPath as a STRING framed block. Errors are logged, not
     * thrown.
     */
    public void writeHeader(String dmPath){
        try{
            if(mOutputFormatType == 1){
                m_outStream.write(dmPath.getBytes("UTF-8"));
                m_outStream.flush();
            }else if(mOutputFormatType == 4 || mOutputFormatType == 6) {
                // these formats carry no header
            }else{
                // The metadata block comes first so that mStartPosition points at it for the later
                // updateMetaDataInfo call.
                this.writeMetaData();
                long pos =  ((FileOutputStream)m_outStream).getChannel().position();
                ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(pos));
                ((FileOutputStream)m_outStream).getChannel().write(this.getIntBuffer(STRING));
                // The length field is taken from the UTF-8 bytes of dmPath, which match the
                // payload written after it.
                ByteBuffer bb = this.getByteArrayBuffer(dmPath.getBytes("UTF-8"));
                ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(bb.array().length));
                ((FileOutputStream)m_outStream).getChannel().write(this.getByteArrayBuffer(dmPath.getBytes("UTF-8")));
                ((FileOutputStream)m_outStream).flush();
            }
        }catch(Exception ex){
            Logger.log(ex);
        }
    }

 //.................for header  writing.....................//



    private void writeMetaData() throws IOException {
        // Layout: 8-byte format type, version header bytes, 4-byte META_DATA, then four 8-byte
        // slots filled with Long.MAX_VALUE as placeholders. For BINARY_OBJ that is 8+22+4+32 = 66
        // bytes.
        mStartPosition =  ((FileOutputStream)m_outStream).getChannel().position();
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(mOutputFormatType)); // output format type
        ((FileOutputStream)m_outStream).getChannel().write(this.getByteArrayBuffer(m_versionHeader.getBytes("UTF-8")));
        ((FileOutputStream)m_outStream).getChannel().write(this.getIntBuffer(META_DATA)); //block type
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(Long.MAX_VALUE));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(Long.MAX_VALUE));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(Long.MAX_VALUE));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(Long.MAX_VALUE));
        ((FileOutputStream)m_outStream).flush();
    }

    /**
     * Saves the end position, rewrites the metadata block at mStartPosition with lengths[0],
     * lengths[1], firstBlk and that end position, and then moves back to the end so appends
     * continue there. The header must have the same byte length as when writeMetaData ran, so the
     * format type must not change in between.
     */
    public void updateMetaDataInfo(long firstBlk,long []lengths) throws IOException {
        long currPtr =  ((FileOutputStream)m_outStream).getChannel().position();
        ((FileOutputStream)m_outStream).getChannel().position(mStartPosition);
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(mOutputFormatType)); // output format type
        ((FileOutputStream)m_outStream).getChannel().write(this.getByteArrayBuffer(m_versionHeader.getBytes("UTF-8")));
        ((FileOutputStream)m_outStream).getChannel().write(this.getIntBuffer(META_DATA)); //block type
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(lengths[0]));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(lengths[1]));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(firstBlk));
        ((FileOutputStream)m_outStream).getChannel().write(this.getLongBuffer(currPtr));
        ((FileOutputStream)m_outStream).flush();
        ((FileOutputStream)m_outStream).getChannel().position(currPtr);
    }

    /**
     * ByteBuffer's default byte order makes every long and int field big-endian.
     */
    private ByteBuffer getLongBuffer(long value)
    {
        ByteBuffer bb = ByteBuffer.allocate(8).putLong(value);
        // flip resets the position to 0 and the limit to the written size, so a channel write
        // sends exactly those bytes.
        bb.flip();
        return bb;
    }

    private ByteBuffer getIntBuffer(int value)
    {
        ByteBuffer bb = ByteBuffer.allocate(4).putInt(value);
        bb.flip();
        return bb;
    }

    private ByteBuffer getByteArrayBuffer(byte[] value)
    {
        ByteBuffer bb = ByteBuffer.allocate(value.length).put(value);
        bb.flip();
        return bb;
    }

    /**
     * A header longer than s_versionHeaderLength makes put overflow; the exception is caught and
     * null is returned. After flip, the limit is the header length, so the unused trailing
     * capacity is not exposed.
     */
    private ByteBuffer getVersionHeaderBuffer(String header) {
        ByteBuffer bb;
        try {
            bb = ByteBuffer.allocate(s_versionHeaderLength).put(header.getBytes("UTF-8"));
            bb.flip();
            return bb;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same stream stack as writeObject and leaves the compressed bytes in m_byte_out
     * for the caller to read. Returns the compressed size.
     */
    private int compressObject(Object obj,boolean compStr)throws IOException{
        m_byte_out = new ByteArrayOutputStream();
        mGzipos = new GZIPOutputStream(m_byte_out);
        m_buff = new BufferedOutputStream(mGzipos, DATA_CHUNK_SIZE);
        m_object_out = new ObjectOutputStream(m_buff);
        // The string path serializes the pending text as one UTF-8 byte array and clears m_sb,
        // which takes the place of the reset done by write or flush.
        if(compStr){
            m_object_out.writeObject(m_sb.toString().getBytes("UTF-8"));
            m_sb = new StringBuffer();
        }else{
            m_object_out.writeObject(obj);
        }
        m_object_out.flush();
        // finish completes the GZIP trailer, so m_byte_out holds a whole stream when the caller
        // copies it.
        mGzipos.finish();
        obj = null;
        return m_byte_out.toByteArray().length;
    }

    public int getMOutputFormatType() {
        return mOutputFormatType;
    }

    /**
     * Also sets m_versionHeader for formats 2 and 3, so call this before writeHeader in the binary
     * formats.
     */
    public void setMOutputFormatType(int mOutputFormatType) {
        this.mOutputFormatType = mOutputFormatType;
        setVersionHeader(this.mOutputFormatType);
    }
    protected void setVersionHeader(int outFormattype){
        if(outFormattype == 3){
            m_versionHeader = s_version + s_bin_obj;
        }else if(outFormattype == 2){
            m_versionHeader = s_version + s_bin_xml;
        }
    }
    /**
     * Appends the stream's raw bytes to the data file in reads of up to DATA_CHUNK_SIZE bytes and
     * registers a LobColumn with the table, keyed by the start offset. Returns {start offset,
     * total length}, or null for a null stream.
     */
    public long[] writeBLobObject(InputStream lobStream,Table t,int type) throws XDOException {
        if(lobStream == null)
            return null;
        Vector<Long> chunks = new Vector<Long>();
        Vector<Long> chunkPtr = new Vector<Long>();
        long []filePtr = new long[2];
        int count = 0;
        long len = 0;
        long chunk = 0;
        byte []buffer = new byte[DATA_CHUNK_SIZE];

        RandomAccessFile tmpFile = null;
        try {
            tmpFile = mTmpDataFile;
            tmpFile.seek(tmpFile.length());
            filePtr[0] = tmpFile.getFilePointer();
            // chunkPtr starts with the LOB's offset, and each read adds the end of that chunk, so
            // it has one more entry than chunks. For example, reads of 10, 10 and 5 bytes from
            // offset 100 give chunks [10,10,5] and chunkPtr [100,110,120,125].
            chunkPtr.add(filePtr[0]);
            // A read that returns 0 still records a zero-size chunk; only -1 ends the loop.
            while ((count = lobStream.read(buffer)) >= 0) {
                tmpFile.write(buffer, 0, count);
                chunk = count;
                chunks.add(chunk);
                chunkPtr.add(tmpFile.getFilePointer());
                len+=chunk;
            }
            filePtr[1] = len;

            LobColumn lc = new LobColumn(type);
            lc.setChunkPtr(chunkPtr.toArray(new Long[0]));
            lc.set(filePtr[0],len,chunks.toArray(new Long[0]));
            t.addLobColumn(this,filePtr[0],lc);
        }  catch (IOException e) {
            Logger.log(e,4);
        }
        return filePtr;
    }

    /**
     * Each character chunk is UTF-8 encoded, and XML-escaped unless type is 6, then stored through
     * writeObject as an unpadded DATA_BLOCK. Chunk sizes and len are therefore compressed byte
     * counts, while lobsize counts characters.
     */
    public long[] writeCLobObject(java.io.Reader reader,Table t,int type,boolean escapeTxt)throws XDOException{
        long []filePtr = new long[2];
        int count = 0;
        long len = 0;
        long chunk = 0;
        char []buff = new char[DATA_CHUNK_SIZE];
        RandomAccessFile tmpFile = null;
        Vector<Long> chunks = new Vector<Long>();
        Vector<Long> chunkptr = new Vector<Long>();
        long lobsize=0;
        try {
            byte[] data = null;
            tmpFile = mTmpDataFile;
            tmpFile.seek(tmpFile.length());
            filePtr[0] = tmpFile.getFilePointer();
            chunkptr.add(filePtr[0]);
            while ((count = reader.read(buff,0,buff.length)) != -1) {
                if(type ==  6){
                    data = new String(buff,0,count).getBytes("UTF-8");
                }else{
                     data = DEUtil.escapeText(new String(buff,0,count)).getBytes("UTF-8");
                }
                lobsize+=count;
                // DATA_BLOCK gets no padding, so the compressed chunks sit back to back and each
                // chunkptr entry after the first is the end of one chunk and the start of the
                // next.
                chunk = writeObject(tmpFile, data, DATA_BLOCK)[0];
                chunks.add(chunk);
                chunkptr.add(tmpFile.getFilePointer());
                len+=chunk;
                // Logs only when the character count lands on an exact multiple of ten chunk
                // buffers, for example after the tenth full read.
                if(lobsize%(DATA_CHUNK_SIZE*10) == 0){
                    Logger.log("Processed writing clob of size:"+lobsize,1);
                }
            }
            LobColumn lc = new LobColumn(type);
            lc.set(filePtr[0],len,chunks.toArray(new Long[0]));
            lc.setChunkPtr(chunkptr.toArray(new Long[0]));
            filePtr[1] = len;
            t.addLobColumn(this,filePtr[0],lc);

        } catch (IOException e) {
            Logger.log(e,4);
        }
      return filePtr;
    }

    /**
     * Reads the LOB's chunks one after another from its start offset in the data file and writes
     * each as a framed block to m_outStream. It then replaces the LobColumn's chunk pointers with
     * the output block positions, changing the caller's object. Returns the first block's position
     * and the last block's position plus its payload length.
     */
    public long[] copyLobByteArrayObject(int fileType,LobColumn ptr,int blkType){
        long []filePtr = new long[2];
        byte [] buffer ;
        boolean first = false;
        Vector<Long> chunkptr = new Vector<Long>();
        try {
            // Sequential reading from getPos depends on the chunks being stored contiguously, as
            // writeBLobObject stores them.
            long filePointer = ptr.getPos();
            for(int i=0;i<ptr.getChunkSize().length;i++){
                buffer = new byte[ptr.getChunkSize()[i].intValue()];
                this.mTmpDataFile.seek(filePointer);
                this.mTmpDataFile.readFully(buffer);
                filePointer+=(long)buffer.length;
                if(!first){
                    filePtr[0] = this.writeByteArrayObject(buffer, blkType);
                    chunkptr.add(filePtr[0]);
                    filePtr[1] = filePtr[0]+buffer.length;
                    first = true;
                }else{
                    long chkptr = this.writeByteArrayObject(buffer, blkType);
                    chunkptr.add(chkptr);
                    filePtr[1] = chkptr + buffer.length;
                }
            }

            if(chunkptr.size()>0){
               // If the LOB has no chunks, its existing chunk pointers are kept.
               ptr.setChunkPtr(chunkptr.toArray(new Long[0]));
            }

    } catch (IOException e) {
         Logger.log(e, 4);
    }
        return filePtr;
    }


     /**
      * Requires m_outStream to be a FileOutputStream; this is where the next framed block would
      * start.
      */
     public long currentPosition() throws IOException
     {
         return  ((FileOutputStream)m_outStream).getChannel().position();

     }


    /**
     * Looks the LOB up through the table's lob list and reads each non-empty chunk raw from the
     * data file. Image data is Base64-encoded and other data is XML-escaped text; both go through
     * the buffered write. Returns the raw byte count read.
     */
    public long writeBlobToStream(Table t,long lobPointer) throws XDOException {
        long datasize = 0;
        // If chunk 0 has size 0 it is skipped and never inspected, so isImage keeps this default
        // and every later chunk is Base64-encoded.
        boolean isImage = true;
        byte buffer[] = null;
        LobColumn lob = t.getLobList(this,
                                     t.getLobListBlockId(lobPointer)
                                     ).get(lobPointer);
            for (int i = 0; i < lob.getChunkSize().length; i++) {
                if (lob.getChunkSize()[i] > 0) {
                    // false means the bytes come back exactly as writeBLobObject stored them, with
                    // no gunzip or deserialization.
                    buffer = (byte [])this.read(DATA_FILE,new long[]{lob.getChunkPtr()[i],
                                                  lob.getChunkSize()[i]} ,
                                                  this.DATA_BLOCK,false);
                    if(buffer != null){
                        datasize+=buffer.length;
                    }
                    try {
                        String blobStr;
                        // the first chunk decides whether the whole lob is treated as an image
                        if(i == 0){
                            isImage = LOBHandler.isImage(buffer);
                        }
                        if(isImage){
                            this.write(Base64Util.encode(buffer));
                        }else{
                            blobStr = DEUtil.escapeText(new String(buffer, "UTF-8"));
                            this.write(blobStr);
                        }
                    } catch (IOException e) {
                        throw new XDOException(e);
                    }
                }
            }

        return datasize;
    }

    /**
     * A string starting with '<' is XML and is written directly. Any other non-empty string is
     * parsed as a decimal LOB offset and its stored chunks are streamed. Null or empty input
     * writes nothing and returns 0.
     */
    public long writeCLobToStream(String lobStr,Table t,int type)throws XDOException,IOException{
        long datasize = 0;
        long lobPointer = 0;
            if (lobStr != null && !lobStr.isEmpty()) {
                if (lobStr.charAt(0) == '<') {
                    this.writeToStream(lobStr);
                    datasize+=lobStr.getBytes().length;
                } else {
                    // Long.valueOf throws NumberFormatException when lobStr is not a number.
                    LobColumn lob = t.getLobList(this,
                                                 t.getLobListBlockId((long)Long.
                            valueOf(lobStr))).
                            get(Long.valueOf(lobStr));
                    datasize = readCLobChunks(lob);
                }
            }
        return datasize;
    }

    /**
     * Each chunk is gunzipped and deserialized back into the UTF-8 bytes stored by
     * writeCLobObject. Type 6 text is written as it is; other types are escaped. The return value
     * sums the decompressed byte lengths.
     */
    private long readCLobChunks(LobColumn lob) throws XDOException,IOException{
        byte []buffer = null ;
        long datasize = 0;
            for (int i = 0; i < lob.getChunkSize().length; i++) {
                Object data =  this.readObject(this.mTmpDataFile,new long[] {lob.getChunkPtr()[i],
                                                           lob.getChunkSize()[i]
                }, true);
                if(lob.getMType() == 6){
                    this.writeToStream(new String((byte[])data,"UTF-8"));
                }else{
                   this.writeToStream(DEUtil.escapeText(new String((byte[])data,"UTF-8")));
                    }
                if(data != null){
                    datasize+=((byte[])data).length;
                    }
                // Logs at chunk indexes 0, 10, 20 and so on.
                if(i%10 == 0){
                    Logger.log("Processed clob of size:"+i*lob.getChunkSize()[i],1);
                    }
                }
         return datasize;
    }

    /**
     * Only this wrapper is synchronized; callers of write or flush directly get no lock.
     */
    public synchronized void writeToStream(String text) throws XDOException,IOException{
        this.write(text);
    }

    /**
     * Copies this object's LOB chunks raw, without framing, onto the end of poolOrb's data file.
     * It builds a new LobColumn of datatype with the same chunk sizes and registers it in
     * pooltable under the new start offset.
     */
    public long[] copyLobByteArrayObject(int datatype,int fileType,
                                         LobColumn lobc, int blkType,ObjectRW poolOrb,
                                         Table pooltable)throws XDOException{
          long []filePtr = new long[2];
          long len = 0;
          long chunk = 0;
          byte[] buffer1;
          boolean first = false;
          Vector<Long> chunks = new Vector<Long>();
          Vector<Long> chunkptr = new Vector<Long>();
          // -1 marks "nothing copied". A LOB with no chunks keeps it, so no column is registered.
          try {filePtr[0] = -1;
              long filePointer = lobc.getPos();
              for(int i=0;i<lobc.getChunkSize().length;i++){
                  buffer1 = new byte[lobc.getChunkSize()[i].intValue()];
                  this.mTmpDataFile.seek(filePointer);
                  this.mTmpDataFile.readFully(buffer1);
                  filePointer+=(long)buffer1.length;

                  if(!first){
                      // Only the first chunk seeks to the end of the pool file; later chunks rely
                      // on the pointer staying there after each write.
                      poolOrb.getMTmpDataFile().seek(poolOrb.getMTmpDataFile().length());
                      filePtr[0] = poolOrb.getMTmpDataFile().getFilePointer();
                      poolOrb.getMTmpDataFile().write(buffer1);
                      len+=(long)buffer1.length;
                      chunkptr.add(filePtr[0]);
                      filePtr[1] = filePtr[0]+buffer1.length;
                      chunks.add((long)buffer1.length);
                      first = true;
                  }else{
                      // Unlike writeBLobObject, chunkptr here records only each chunk's start,
                      // with no trailing end entry.
                      long chkptr = poolOrb.getMTmpDataFile().getFilePointer();
                      poolOrb.getMTmpDataFile().write(buffer1);
                      len+=(long)buffer1.length;
                      chunkptr.add(chkptr);
                      filePtr[1] = chkptr;
                      chunks.add((long)buffer1.length);
                  }
              }
              LobColumn lc = new LobColumn(datatype);
              lc.set(filePtr[0],len,chunks.toArray(new Long[0]));
              lc.setChunkPtr(chunkptr.toArray(new Long[0]));
              if(filePtr[0]>-1){
              pooltable.addLobColumn(poolOrb,filePtr[0],lc);
              }
          } catch (IOException ex) {
              Logger.log(ex, 4);
          }
          return filePtr;
    }

    /**
     * Same framing as writeByteArrayObject(byte[],int), but written to poolOrb's output stream,
     * and the returned position is in that stream.
     */
    public long writeByteArrayObject(byte[] obj,int type,ObjectRW poolOrb) throws IOException {
        long ptr =  ((FileOutputStream)poolOrb.m_outStream).getChannel().position();
        ((FileOutputStream)poolOrb.m_outStream).getChannel().write(this.getLongBuffer(ptr));
        ((FileOutputStream)poolOrb.m_outStream).getChannel().write(this.getIntBuffer(type));
        ((FileOutputStream)poolOrb.m_outStream).getChannel().write(this.getLongBuffer(obj.length));
        ((FileOutputStream)poolOrb.m_outStream).getChannel().write(this.getByteArrayBuffer(obj));
        ((FileOutputStream)poolOrb.m_outStream).flush();
    return ptr;
    }

    /**
     * For padded modes, returns the compressed bytes writeObject would append for obj, without
     * writing them. Other modes, or a serialization failure, give null.
     */
    public byte[] checkBlockSize(Object obj,int mode) throws IOException{
        m_witeCounter++;
        long len = -1;
        try {
            if(mode == OBJECT || mode == LONG || mode == DATA_STRUCTURE || mode == SORT_BLOCK){
            m_byte_out = new ByteArrayOutputStream();
            mGzipos = new GZIPOutputStream(m_byte_out);
            m_buff = new BufferedOutputStream(mGzipos, DATA_CHUNK_SIZE);
            m_object_out = new ObjectOutputStream(m_buff);
            m_object_out.writeObject(obj);
            m_object_out.flush();
            mGzipos.finish();
            return m_byte_out.toByteArray();
            }
        }catch (IOException ex) {
            Logger.log(ex);
        } finally {
            try {
                m_byte_out.close();
            } catch (Exception ex) {}
            try {
                m_object_out.flush();
            } catch (Exception ex) {}
            try {
                m_object_out.close();
            } catch (Exception ex) {}
            try {
                if (mGzipos != null)
                    mGzipos.close();
            } catch (Exception ex) {}
        }
    return null;
    }

    /**
     * Overwrites a block already in the file at ptr with blk, but only for the padded modes, whose
     * slot includes the half-size extension. Returns {ptr, blk.length}, with 0 as the length for
     * other modes.
     */
    public long[] writeBlock(int fileType,byte[] blk,int mode,long ptr) throws IOException{
            m_witeCounter++;
            long len = -1;
            long []filePtr = new long[3];
        RandomAccessFile tmpFile = null;
        filePtr[0] =  ptr;
                try {
                    if (fileType == DATA_FILE) {
                        tmpFile = mTmpDataFile;
                    } else if (fileType == INDEX_FILE) {
                        tmpFile = mTmpIndexFile;
                    } else if (fileType == SORT_FILE) {
                        tmpFile = mTmpSortIndexFile;
                    }
                    if(mode == OBJECT || mode == LONG || mode == DATA_STRUCTURE || mode == SORT_BLOCK){
                        // The current pointer is saved and restored, so appends that follow still
                        // go to the position they would have used.
                        long curptr = tmpFile.getFilePointer();
                        tmpFile.seek(ptr);
                        tmpFile.write(blk);
                        filePtr[1] = blk.length;
                        tmpFile.seek(curptr);
                    }
                } catch (IOException ex) {
                    Logger.log(ex);
                }

        return filePtr;
    }

            protected String mOutStreamFileName = null;

            public String getMOutStreamFileName()
            {
                return mOutStreamFileName;
            }

            public void setMOutStreamFileName(String mOutStreamFileName)
            {
                this.mOutStreamFileName = mOutStreamFileName;
            }

        /**
         * Same choice as writeCLobToStream, direct XML or a numeric LOB offset, but each piece
         * goes to the splitter under the table's name instead of m_outStream.
         */
        public long writeCLobToXmlChunkWriter(XmlSplitter xmlchunkr, String lobStr, Table t,int type)throws XDOException,IOException{
            long lobPointer = 0;
            long dataSize = 0;
                if (lobStr != null && !lobStr.isEmpty()) {
                    if (lobStr.charAt(0) == '<') {
                      xmlchunkr.write(t.getTableName(),lobStr,true);
                        dataSize+=lobStr.getBytes().length;
                    } else {
                        LobColumn lob = t.getLobList(this,
                                                     t.getLobListBlockId((long)Long.
                                    valueOf(lobStr))).
                                    get(Long.valueOf(lobStr));
                            for (int i = 0; i < lob.getChunkSize().length; i++) {
                            Object data =  this.readObject(this.mTmpDataFile,new long[] {lob.getChunkPtr()[i],
                                                                       lob.getChunkSize()[i]
                            }, true);
                            if(lob.getMType() == 6){
                                xmlchunkr.write(t.getTableName(),new String((byte[])data,"UTF-8"),true);
                            }
                            else{
                                    xmlchunkr.write(t.getTableName(),DEUtil.escapeText(new String((byte[])data,"UTF-8")),true);
                                    }
                                if(data != null){
                                    dataSize+=((byte[])data).length;
                                    }
                                if(i%10 == 0){
                                    Logger.log("Processed clob of size:"+i*lob.getChunkSize()[i],1);
                                    }
                                }
                    }
                }
            return dataSize;
        }

        /**
         * Same chunk walk and image check as writeBlobToStream, but the Base64 or escaped text is
         * handed to the splitter under the table's name.
         */
        public long writeBlobToXmlChunkWriter(XmlSplitter xmlchunkr, Table t, long lobPointer)throws XDOException {
            long datasize = 0;
            boolean isImage = true;
            byte buffer[] = null;
            LobColumn lob = t.getLobList(this,
                                         t.getLobListBlockId(lobPointer)
                                         ).get(lobPointer);
                for (int i = 0; i < lob.getChunkSize().length; i++) {
                    if (lob.getChunkSize()[i] > 0) {
                        buffer = (byte [])this.read(DATA_FILE,new long[]{lob.getChunkPtr()[i],
                                                      lob.getChunkSize()[i]} ,
                                                      this.DATA_BLOCK,false);
                        if(buffer != null){
                            datasize+=buffer.length;
                        }
                        try {
                            String blobStr;
                            // the first chunk decides whether the whole lob is treated as an image
                            if(i == 0){
                                isImage = LOBHandler.isImage(buffer);
                            }
                            if(isImage){
                                xmlchunkr.write(t.getTableName(),Base64Util.encode(buffer),true);
                            }else{
                                blobStr = DEUtil.escapeText(new String(buffer, "UTF-8"));
                                xmlchunkr.write(t.getTableName(),blobStr,true);
                            }
                        } catch (IOException e) {
                            throw new XDOException(e);
                        }
                    }
                }

            return datasize;
        }
    }
