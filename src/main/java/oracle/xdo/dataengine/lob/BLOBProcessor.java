/*
 * Stores binary LOB column values while rows are fetched and later streams them into the XML
 * output. writeByteLob picks one of three paths. With size estimation on, it only measures the
 * encoded content. In runtime mode 1, it copies the stream into a pool table. Otherwise it either
 * decodes a cached result set's "pointer,length" text or appends the raw bytes to the shared temp
 * file. Each stored value is registered in the LOBList reader map under its pointer, and
 * readBLobChunks later looks up that entry, writes the content as Base64 for an image or as
 * escaped text otherwise, and removes the entry.
 */
package oracle.xdo.dataengine.lob;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;

import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.datasource.plugin.sql.ResultSetCache;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.InternalPoolList;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.TableColumn;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

/**
 * Utility class for LOB processing
 *
 */
public class BLOBProcessor extends LOBHandler {
    /**
     * Shared LOB state used by every method here: the temp file, the pointer-to-LobDetail map, the
     * data model properties and the XML size tracker.
     */
    protected LOBList m_lobList=null;
    
    public BLOBProcessor(LOBList list) {
        this.m_lobList = list;
    }
    
    protected void writeByteLob(DataGroup dg, DataElement de, InputStream lobStream, ResultSet rs)throws XDOException {
        try{
        // A null stream stands for an empty value: the element gets length 0 and no LobDetail is
        // registered.
        if (lobStream == null) {
            de.setM_lobLength(0);
            return;
        }
        byte[] b = null;
        // In estimation mode the content is encoded the same way readBLobChunks outputs it, only
        // so its byte count reaches the size tracker; no pointer or LobDetail is stored.
        if(this.m_lobList.getMDatamodelProps().isEstimateXmlDataSize()) {
                b = inputStreamToBytes(lobStream);
                if(LOBHandler.isImage(b))//If the content is an image, then do encoding
                {
                    b = Base64Util.encode(b).getBytes("UTF-8");
                }else{
                    b = DEUtil.escapeText(new String(b,"UTF-8")).getBytes("UTF-8");
                }
                m_lobList.m_xmlSizeTracker.setM_xmlStrSize(b.length);
           
        }else if(m_lobList.mDatamodelProps.getRunTimeMode()==1) {
                Logger.log("Internal procesing mode write Blob.", 1);
                this.writeBlobObject( dg, de, lobStream, rs);            
        }else {
            // With a ResultSetCache the stream holds the value's "pointer,length" text rather than
            // the LOB itself, so it is parsed instead of copied.
            b = inputStreamToBytes(lobStream);
            if (rs instanceof ResultSetCache) {
                Logger.log ("ResultSetCache writeBlobFrom Cache...", 1);
                writeBLobFromRsetCache(dg, de,  b);
            } 
            else {
                Logger.log ("Write Blob..", 1);
                writeLob (dg, de, b);
            }
        }
        }
        catch (XDODataSizeLimitException e) {
             throw e;    
        }        
        catch (XDOException e) {
             throw e;    
        }
        catch (Exception e) {
            Logger.log (e);
            throw new XDOException(e);
        }
        finally {
            // The stream is closed on every path after the null check, including failures; a close
            // error is only printed, so it does not replace an exception already thrown.
            try {
            if( lobStream != null ) {
            Logger.log ("0.finally closing LOB stream:" + lobStream , 1);
            lobStream.close();
             }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
    
    protected void readBLobChunks(DataContext dc, DataGroup dataGroup, long lobPointer, BufferedWriter outStream) throws
                                                                                                   XDOException 
                                                                                               {
        LobDetail ld = null;                                                                                                 
        ld = m_lobList.m_reader.get(lobPointer);
        // Empty values return before the try, so their map entry is not removed by the finally
        // below.
        if (ld.lobLength <= 0)
            return ;
            
            try{
        // Temp-file entries are read whole into memory with readLob, then tested for image content
        // to pick Base64 or escaped text.
        if (ld.useTmpFile) {
            Logger.log ("Read Blob chunks from temp file..", 1);
            long[] ptr = new long[2];
            ptr[0] = lobPointer;
            ptr[1] = ld.lobLength;
            byte[] buffer = readLob (ptr);
            boolean isImage = LOBHandler.isImage(buffer);
            if (isImage) {
                if (this.mXmlSplitr != null) {
                    this.mXmlSplitr.write (dataGroup, Base64Util.encode(buffer), true);
                } else
                    outStream.write (Base64Util.encode(buffer));
            }
             else {
                if (this.mXmlSplitr != null)
                    this.mXmlSplitr.write (dataGroup, (DEUtil.escapeText(new String(buffer, "UTF-8"))), true);
                else
                    outStream.write (DEUtil.escapeText(new String(buffer, "UTF-8")));
            }
        } 
        else {
            // Otherwise the value lives in the result set cache of the data group recorded when it
            // was stored; if that group has no ResultSetCache nothing is written.
            DataGroup dg = dc.getDataGroup(ld.dgName);
            if (dg.getDataSource() != null && dg.getDataSource().getMResultSet() != null
                && dg.getDataSource().getMResultSet() instanceof ResultSetCache) {
                Logger.log ("Read Blob chunks from ResultSetCache..", 1);
                ResultSetCache rs = (ResultSetCache)dg.getDataSource().getMResultSet();
                rs.readBlobToStream (lobPointer, ld.lobLength, outStream, dataGroup);                
            }
        }
        
        }
        catch (XDODataSizeLimitException e) {
             throw e;    
        }        
        catch (XDOException e) {
             throw e;    
        }
        
        catch (Exception e) {
            throw new XDOException(e);
        }
        finally {
             // Removing the entry in finally frees it after one read, whether the read succeeded
             // or not.
             m_lobList.m_reader.remove(Long.valueOf(lobPointer));
        }
    }
    
    protected void writeBlobObject(DataGroup dg, DataElement de, InputStream lobStream,
                                 ResultSet rs) throws XDOException, IOException{
        long[] ptr = new long[2];
        if (rs instanceof ResultSetCache) {
            // The cached stream carries "pointer,length" text; only the number before the first
            // comma is used, as the source pointer for the copy.
            byte[] bytes = inputStreamToBytes (lobStream);
            String s = new String (bytes);
            long lobPtr = Long.parseLong(s.substring(0, s.indexOf(",")));      
            ptr = ((ResultSetCache)rs).copyBlobToPoolTable(lobPtr, (ObjectRW)
                                   DpSession.getSessionValue("OBJECT_RW"), ((InternalPoolList)
                                   dg.getStringList()).getTable(dg.getXpath()), TableColumn.convertStringToDataType(de.getSrcDataType()));
        } else {
            ptr = ((ObjectRW)
                   DpSession.getSessionValue("OBJECT_RW")).writeBLobObject(lobStream, ((InternalPoolList)
                                          dg.getStringList()).getTable(dg.getXpath()), TableColumn.convertStringToDataType(de.getSrcDataType()));
        }
        // ptr[0] is the new pointer and ptr[1] the length returned by the copy; the map entry is
        // keyed by that new pointer.
        de.setM_lobPointer(ptr[0]);
        de.setM_lobLength(ptr[1]);        
        LobDetail ld = new LobDetail();
        ld.isOracleConnection = false;
        ld.lobLength = ptr[1];
        ld.dgName = dg.getName();
        // mLobtype 2 is the type code every BLOB path here records.
        ld.mLobtype = 2;
        m_lobList.m_reader.put(de.getM_lobPointer(), ld);        
    }
    
    protected void writeLob(DataGroup dg, DataElement de, byte[] data) throws XDOException {
         try{
        
        de.setM_lobLength(data.length);
        // Seeking to the current end appends the value, so its pointer is its byte offset. With a
        // 500-byte file and 200 bytes of data, the pointer is 500, the length 200, and the next
        // value starts at 700.
        m_lobList.tmpFile.seek(m_lobList.tmpFile.length());
        de.setM_lobPointer(m_lobList.tmpFile.getFilePointer());
        m_lobList.tmpFile.write(data);
            LobDetail ld = new LobDetail();
            ld.lobLength = de.getM_lobLength();
            ld.isOracleConnection = false;
            ld.useTmpFile = true;
            ld.dgName = dg.getName();
            ld.mLobtype = 2;
            m_lobList.m_reader.put(de.getM_lobPointer(), ld);
        }
        catch (Exception e){
          Logger.log (e);
          throw new XDOException(e);}
     }
    
    protected byte[] inputStreamToBytes(InputStream in)throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        // The loop runs until read returns -1; a zero-length read just repeats.
        while((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }
        out.close();
        return out.toByteArray();
    }
    
    protected void writeBLobFromRsetCache(DataGroup dg, DataElement de, byte[] data) {
        
        long[] ptr = new long[2];
        // Decodes the cached "pointer,length" text with the platform charset: "4096,1200" gives
        // pointer 4096 and length 1200. Without a comma, indexOf returns -1 and substring throws.
        String s = new String (data);
        ptr[0] = Long.parseLong(s.substring(0, s.indexOf(",")));
        ptr[1] = Long.parseLong(s.substring(s.indexOf(",")+1));
        de.setM_lobPointer(ptr[0]);
        de.setM_lobLength(ptr[1]);
        
        LobDetail ld = new LobDetail();
        ld.isOracleConnection = false;
        ld.lobLength = ptr[1];
        ld.dgName = dg.getName();
        ld.mLobtype = 2;
        m_lobList.m_reader.put(de.getM_lobPointer(), ld);        
    }
    
    protected byte[] readLob(long[] ptr){
            byte[] buffer = null;
             try{
             // The length goes through String and Integer.valueOf, so a value above
             // Integer.MAX_VALUE throws NumberFormatException; like any seek or read failure, it
             // is logged and null is returned.
             buffer= new byte[(Integer.valueOf(String.valueOf(ptr[1]))).intValue()];
             m_lobList.tmpFile.seek(ptr[0]);
             m_lobList.tmpFile.readFully(buffer);
            
            }catch(Exception e){
                Logger.log (e);
                return null;
            }
    
         return buffer;
    }
    
    protected byte[] readLob(DataElement de){
            byte[] buffer = null;
             
             try{
             // Same as the array form, but reads from the element's old pointer and old length.
             buffer= new byte[(Integer.valueOf(String.valueOf(de.getM_OldLobLength())).intValue())];
             m_lobList.tmpFile.seek(de.getM_OldLobPointer());
             m_lobList.tmpFile.readFully(buffer);            
            }catch(Exception e){
                Logger.log (e);
                return null;
            }
    
         return buffer;
    }
}
