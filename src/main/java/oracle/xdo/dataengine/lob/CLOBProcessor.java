/*
 * Stores character LOB column values while rows are fetched and later streams them into the XML
 * output. writeCharLob picks a storage path. In runtime mode 1 the reader is copied into a pool
 * table. With the optimized Oracle reader or a cached result set, the open reader is kept by
 * pointer. Otherwise the text is encoded chunk by chunk into the shared temp file, or only
 * measured in size estimation mode. Every stored value gets a LobDetail in the LOBList map, which
 * readCLobChunks uses to replay temp-file chunks or drain the kept reader. Content of type
 * "xdo:xml" goes out as is, while other text is XML-escaped.
 */
package oracle.xdo.dataengine.lob;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.ResultSet;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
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
public class CLOBProcessor extends LOBHandler{
    
    /**
     * Shared LOB state: the temp file, the pointer-to-LobDetail map, the data model properties and
     * the XML size tracker.
     */
    protected LOBList m_lobList=null;
    
    public CLOBProcessor(LOBList list) {
        this.m_lobList = list;        
    }
    /**
     * isXmlScaped only matters on the reader path: nonzero writes the text as is, zero escapes it.
     * Temp-file chunks were already encoded when stored.
     */
    protected void readCLobChunks( DataContext dc, DataGroup dataGroup, long lobPointer, int isXmlScaped, 
                                   BufferedWriter outStream)
                                   throws XDOException {
        LobDetail ld = null;
        // An empty map returns at once; otherwise the pointer is expected to have an entry.
        if (m_lobList.m_reader.size() > 0) {
            ld = m_lobList.m_reader.get(lobPointer);
        }
        else
            return ;
        // Temp-file entries replay their recorded chunk list, and the entry stays in the map on
        // this path.
        if (ld.useTmpFile) {
            long lobLength = ld.lobLength;
            readCLobChunksFromTmpFile(ld.getPtrs(), lobLength, lobPointer, isXmlScaped, outStream, dataGroup);
        } 
        else{
            Reader r = null;
            try {
                // The kept reader is taken and its entry removed before streaming, so each stored
                // reader is drained once.
                r = ld.m_reader;
                m_lobList.m_reader.remove(Long.valueOf(lobPointer));
                DataGroup dg = dc.getDataGroup(ld.dgName);
                 if (dg.getDataSource() != null && dg.getDataSource().getMResultSet() != null
                 && dg.getDataSource().getMResultSet() instanceof ResultSetCache )  {
                     ResultSetCache rs = (ResultSetCache)dg.getDataSource().getMResultSet();
                     // A cached result set streams the reader itself; otherwise the chunk loop
                     // below escapes and writes it.
                     rs.readClobToStream (r, isXmlScaped, outStream, dataGroup);                
                 }
                else 
                readCLobChunksFromReader(r, isXmlScaped, outStream, dataGroup);
            }
            catch (XDODataSizeLimitException e) {
                   Logger.log(e,  4);
                   throw e;                                   
                }       
            catch (XDOException e) {
                throw e;                
            }   
             catch (Exception e) {
                 throw new XDOException(e);
             } 
             finally {
                // The reader is closed whether streaming succeeded or not; a close error is only
                // printed.
                try {
                    if( r != null ) {
                    Logger.log ("2.finally closing LOB reader:" + r ,
                                     1 );
                      r.close();
                     } 
                    
                } catch (IOException e) {
                    e.printStackTrace();
                }
                r = null;
            }
        }
    }
    
    protected void readCLobChunksFromReader(Reader reader, int isXmlScaped, 
                                            BufferedWriter outStream, DataGroup dg) throws XDOException{
        Logger.log ("Reading CLob chunks from Reader...", 1);
        int count = 0;        
        long lobsize = 0;
        // Reads up to S_DATA_CHUNK_SIZE characters at a time; each read may return fewer.
        char[] buff = new char[m_lobList.S_DATA_CHUNK_SIZE];        
         try {
                    String chardata = "";
                    while ((count = reader.read(buff, 0, (buff.length))) != -1) {
                        
                        chardata = new String(buff, 0, count);           
                         
                        // Nonzero isXmlScaped means the content is already XML and goes out
                        // unescaped, while zero escapes it. Either way, the UTF-8 size of what
                        // would be written reaches the size tracker, even when output generation
                        // is off.
                        if (isXmlScaped != 0) {
                                m_lobList.m_xmlSizeTracker.setM_xmlStrSize(chardata.getBytes("UTF-8").length);
                                if(m_lobList.getMDatamodelProps().isMGenerateOutput()) {
                                    if (this.mXmlSplitr != null) {
                                        this.mXmlSplitr.write(dg, chardata, true);
                                    }
                                    else
                                        outStream.write(chardata);
                                }
                        }
                        else {                                                
                                m_lobList.m_xmlSizeTracker.setM_xmlStrSize((DEUtil.escapeText(chardata)).getBytes("UTF-8").length);                                                        
                                if(m_lobList.getMDatamodelProps().isMGenerateOutput()) {
                                    if (this.mXmlSplitr != null)
                                        this.mXmlSplitr.write(dg, (DEUtil.escapeText(chardata)), true);
                                    else
                                        outStream.write(DEUtil.escapeText(chardata));
                                 }
                         }
                       // lobsize counts characters. The progress log fires only when the running
                       // total lands on an exact multiple of ten chunks: with a chunk size of 1000
                       // it logs at 10000, but a total that jumps from 9990 to 10990 is skipped.
                       lobsize +=count;
                       if ((lobsize % (m_lobList.S_DATA_CHUNK_SIZE*10)) == 0)                     
                       Logger.log ("Processed clob of size:" + lobsize , 1);
                   }
            
                Logger.log ("Total CLob size from Reader:" + lobsize + " bytes", 1);
               
 
     }
     catch (XDODataSizeLimitException e)
     {
        Logger.log(e,  4);
        throw e;                                   
     }
     catch (Exception e) {
             Logger.log(e, 4);              
             throw new XDOException(e) ;
      } 
      finally {
             try {
                 // Flushing in finally pushes buffered output even after a failure; flush errors
                 // are ignored.
                 outStream.flush();
             } catch (Exception ex) {
             }
      }
    }
    
    protected void readCLobChunksFromTmpFile(List<Long[]> chunks, long lobLength, long lobPointer, 
                                             int isXmlScaped, BufferedWriter outStream, DataGroup dg) throws
                                                                                            XDOException {
        try {
            Logger.log ("Reading CLOB chunks from temp file..", 1);
            byte[] buffer = null;
            // lobLength and lobPointer only feed this log line; the chunk list alone decides what
            // is read.
            String len = String.valueOf(lobLength - lobPointer);
            Logger.log ("Reading tmp file:" + lobPointer + ":" + lobLength + ":" + len, 1);
            buffer = new byte[m_lobList.S_DATA_CHUNK_SIZE];
           long lobsize = 0;
           String chardata = "";          
             // Each chunk is an [offset, length] pair recorded by writeLobChunks. Because every
             // chunk was encoded from a whole String, it decodes as UTF-8 on its own without
             // splitting a character. The bytes were escaped before storage, so they are written
             // unchanged.
             for (int i=0 ; i < chunks.size();i++) {
                m_lobList.tmpFile.seek (chunks.get(i)[0]);
                buffer = new byte[chunks.get(i)[1].intValue()];
                m_lobList.tmpFile.readFully(buffer);
                chardata = new String (buffer, 0, buffer.length, "UTF-8");
                if (this.mXmlSplitr != null)
                    this.mXmlSplitr.write(dg, chardata, true);
                else
                    outStream.write (chardata);                    
                lobsize+=buffer.length;
                // Logs progress on chunks 0, 10, 20 and so on.
                if (i%10 == 0)
                   Logger.log ("Processed clob of size:" + lobsize , 1);                    
             }
            Logger.log ("CLob size read from tempfile:" + lobsize + " bytes", 1);
                           
        } catch (Exception e) {
          Logger.log (e);
          throw new XDOException(e);
        }
        finally {
            try {
                outStream.flush();
            } catch (Exception ex) {
            }
        }
            
    }    
    
    protected void estimateCLOBSize(DataElement de, Reader reader) throws 
                                                      XDODataSizeLimitException,
                                                      IOException { 
        // Measures the output the temp-file path would produce without storing anything. In turn,
        // it reports the start tag, a start token, a token with the old pointer and a type code,
        // the content, then the end token and end tag to the size tracker.
        String OPT_CHUNK_START = "${xdo.clob." ;
        String OPT_CHUNK_END = "}" ;
        int OPT_XMLTYPE_DATA = 1 ;
        int OPT_LOB_DATA = 2 ;
        int count = 0;        
        char[] buff = new char[m_lobList.S_DATA_CHUNK_SIZE];
        // Tag and token sizes use the platform charset, while content sizes use UTF-8.
        m_lobList.m_xmlSizeTracker.setM_xmlStrSize(de.getStartNameTag().getBytes().length);
        m_lobList.m_xmlSizeTracker.setM_xmlStrSize((OPT_CHUNK_START + de.getStartNameTag() +OPT_CHUNK_END).getBytes().length);
        // Type code 1 marks XML data and 2 other LOB data; for old pointer 0 and type 2, the token
        // "${xdo.clob.0:2}" counts as 15 bytes.
        if(de.getSrcDataType().equalsIgnoreCase("xdo:xml")){            
            m_lobList.m_xmlSizeTracker.setM_xmlStrSize((OPT_CHUNK_START + de.getM_OldLobPointer() +":"+OPT_XMLTYPE_DATA+OPT_CHUNK_END).getBytes().length);
        }else{
            m_lobList.m_xmlSizeTracker.setM_xmlStrSize((OPT_CHUNK_START + de.getM_OldLobPointer() +":"+OPT_LOB_DATA+OPT_CHUNK_END).getBytes().length);
        }
                    String charData = "";
                    while ((count = reader.read(buff, 0, (buff.length))) != -1) {
                        
                        charData = new String(buff, 0, count);           
                        
                        // XML content is counted raw and other text after escaping, matching how
                        // writeLobChunks stores them.
                        if(de.getSrcDataType().equalsIgnoreCase("xdo:xml")){
                               m_lobList.m_xmlSizeTracker.setM_xmlStrSize((charData).getBytes("UTF-8").length);
                        }else{                                                
                               m_lobList.m_xmlSizeTracker.setM_xmlStrSize((DEUtil.escapeText(charData)).getBytes("UTF-8").length);                                                        
                        }
                    }           
                m_lobList.m_xmlSizeTracker.setM_xmlStrSize((OPT_CHUNK_START + de.getEndNameTag() +OPT_CHUNK_END).getBytes().length);
                m_lobList.m_xmlSizeTracker.setM_xmlStrSize((de.getEndNameTag()).getBytes().length);
      
    }
    
    protected void writeClobObject(DataGroup dg, DataElement de, Reader reader,
                                 ResultSet rs) throws XDOException{
        // Called from writeCharLob in runtime mode 1. The reader is copied into the pool table for
        // the group's XPath, either through the result set cache or through the session's
        // ObjectRW, which is also told whether the type is xdo:xml.
        long[] ptr = new long[2];
        if (rs instanceof ResultSetCache){
             ptr = ((ResultSetCache)rs).copyClobToPoolTable(reader,(ObjectRW)
                                    DpSession.getSessionValue("OBJECT_RW"), ((InternalPoolList)
                                    dg.getStringList()).getTable(dg.getXpath()), 
                                    TableColumn.convertStringToDataType(de.getSrcDataType()));
        }
        else
            ptr = ((ObjectRW)
                             DpSession.getSessionValue("OBJECT_RW")).writeCLobObject(reader, ((InternalPoolList)
                             dg.getStringList()).getTable(dg.getXpath()), TableColumn.convertStringToDataType(de.getSrcDataType()), de.getSrcDataType().equalsIgnoreCase("xdo:xml"));
        de.setM_lobPointer(ptr[0]);
        de.setM_lobLength(ptr[1]);    
        LobDetail ld = new LobDetail();
         ld.isOracleConnection = false;
         // The entry is marked temp-file backed and records whether a result set cache produced
         // it; no chunk list or data group name is set.
         ld.useTmpFile = true;
         if (rs instanceof ResultSetCache)
        ld.mResultSetCached = true;
         m_lobList.m_reader.put(de.getM_lobPointer(), ld);
    }
    protected void writeCharLob(DataGroup dg, DataElement de, Reader reader, Object conn,
                              ResultSet rs) throws
                                            XDOException {
        
      try {   
             
            // A null reader is an empty value: length 0 and no map entry.
            if (reader == null)
            {
                de.setM_lobLength(0);
                return;
            }
            if (m_lobList.getMDatamodelProps().getRunTimeMode() == 1) {
                Logger.log ("Internal mode processing write clob object.." + reader, 1);
                this.writeClobObject (dg, de, reader, rs);
            }
            else if ((m_lobList.getMDatamodelProps().isMOptimizeLobReader() && 
              (!m_lobList.getMDatamodelProps().isEstimateXmlDataSize()) && 
              ConnectionSettings.isOracleDriver(conn)) || rs instanceof ResultSetCache) { // for oracle driver we can read lob data in chunks
                Logger.log ("OptimizeLobReader processing store reader.." + reader, 1);
                m_lobList.storeLobPointer(de, reader, dg);
            }
            else{  // otherwise fetch data to tmp file
                 Logger.log ("Non-OpimizeLob processing write to temp file.." + reader, 1);
                 writeToTmpFile(de, reader);
            }
            }
             catch (XDODataSizeLimitException e) {
                   Logger.log(e,  4);
                   throw e;    
                }   
             catch (Exception e) {
             Logger.log(e);
             throw new XDOException(e) ;
            }              
    }
    
    protected void writeToTmpFile (DataElement de, Reader reader) throws XDOException{
        int count = 0;        
        long lobsize = 0;
        char[] buff = new char[m_lobList.S_DATA_CHUNK_SIZE];
        try {
            // In estimation mode the content is only measured: no pointer, length or map entry is
            // set, though the reader is still closed in finally.
            if(m_lobList.getMDatamodelProps().isEstimateXmlDataSize()){                  
                    estimateCLOBSize(de, reader);                    
            }else {
                    LobDetail ld = new LobDetail();                    
                    // The pointer is the file end before the first chunk, which is also the first
                    // chunk's offset, because writeLobChunks appends each chunk at the end.
                    m_lobList.tmpFile.seek(m_lobList.tmpFile.length());
                    de.setM_lobPointer(m_lobList.tmpFile.getFilePointer());
                    while ((count = reader.read(buff, 0, (buff.length))) != -1) {                       
                        this.writeLobChunks(de, new String(buff, 0, count), ld) ;                       
                        lobsize +=count;
                        if ((lobsize % (m_lobList.S_DATA_CHUNK_SIZE*10)) == 0)                            
                            Logger.log ("Processed clob of size:" + lobsize , 1);
                    }
                    ld.isOracleConnection = false;
                    ld.useTmpFile = true;
                    // This replaces the byte total built up by writeLobChunks with the character
                    // count read, so the element and entry lengths are in characters.
                    de.setM_lobLength(lobsize);                    
                    ld.lobLength = de.getM_lobLength();                    
                    // The entry is keyed by the starting pointer and carries the chunk list that
                    // readCLobChunksFromTmpFile replays.
                    m_lobList.m_reader.put(de.getM_lobPointer(), ld);
                    Logger.log ("CLob size wrote to temp file:" + lobsize + " bytes", 1);
            }
             
            }
            catch (XDODataSizeLimitException e) {
                   Logger.log(e,  4);
                throw e;                }
           catch (Exception e) {
             Logger.log(e, 4);   
             throw new XDOException(e) ;
            } 
            finally {
                try {                        
                        // The reader is closed on every path here, including failures; a close
                        // error is only printed.
                        if( reader != null ) {
                        Logger.log ("1.finally closing LOB reader:" + reader ,
                                         1 );
                            reader.close();
                        }                                         
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }      
     }
    
    private void writeLobChunks( DataElement de, String charData, LobDetail ld) throws XDOException{
        
        try {
            byte[] data = null;
            // XML content is stored raw and other text escaped, both as UTF-8, and the stored byte
            // count reaches the size tracker.
            if(de.getSrcDataType().equalsIgnoreCase("xdo:xml")){
                data = charData.getBytes("UTF-8");
                m_lobList.m_xmlSizeTracker.setM_xmlStrSize(data.length);
            }else{
                data = DEUtil.escapeText(charData).getBytes("UTF-8");
                m_lobList.m_xmlSizeTracker.setM_xmlStrSize(data.length);
            }            
            // The offset is taken before the write: with a 1000-byte file and a chunk that encodes
            // to 300 bytes, the entry is [1000, 300] and the file grows to 1300.
            ld.add (new Long[]{m_lobList.tmpFile.length(), Long.valueOf(data.length)});
            // Adds the encoded bytes to the element length, which writeToTmpFile later overwrites
            // with the character count.
            de.setM_lobLength(de.getM_lobLength() + data.length);                    
            m_lobList.tmpFile.seek(m_lobList.tmpFile.length());
            m_lobList.tmpFile.write(data);                
            
        } 
        catch (Exception e) {
            Logger.log (e);
            throw new XDOException(e);
        }
       
    }
    

    
}
