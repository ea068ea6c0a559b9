/*
 * Copies each table's data blocks, string pool blocks and index blocks, plus every LOB in its LOB
 * lists, into the output written through the pool's ObjectRW. As it goes, it rewrites each
 * header's file pointer to the new position. After all tables it writes the data structure and
 * passes the first new block position and the data structure pointer to updateMetaDataInfo. The
 * headers are changed in place on the pool's tables, so all block copies must finish before the
 * data structure is written.
 */
package oracle.xdo.dataengine.structure.outputWriter.object;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.DataBlockHeader;
import oracle.xdo.dataengine.structure.IndexHeader;
import oracle.xdo.dataengine.structure.LobColumn;
import oracle.xdo.dataengine.structure.LobListBlockHeader;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.Writer;
import oracle.xdo.dataengine.util.DEUtil;

public class ObjectWriter extends Writer {

    public ObjectWriter(ObjectPool rw) {
        super(rw);
    }

    /**
     * Tables are processed in index order. Within a table the order is data blocks, then string
     * pool blocks, then index blocks, then LOB lists, so firstBlkPos comes from whichever of these
     * is written first.
     */
    protected void writeObject() throws IOException, XDOException {
        long startTime = System.currentTimeMillis();

        Logger.log("Write Object... ",3);

        boolean first = false;
        // Default for firstBlkPos when no table has any block or LOB: the ORB's position before
        // anything is written here.
        long firstBlkPos = m_objectPool.getORB().currentPosition();

        //create dataBlock
        if(m_objectPool.getTableCount() > 0){
          for(int i = 0; i < m_objectPool.getTableCount(); i++){
            Table t = m_objectPool.getTable(i);
            //to write the data blocks for each table

            for(int blk =  0; blk < t.getM_dataBlkHdr().size(); blk++){
                DataBlockHeader hdr = t.getM_dataBlkHdr().get(blk);
                byte[] data = (byte[])m_objectPool.getORB().read(ObjectRW.DATA_FILE, hdr.getFilePtr(), 2,false);
                long newPos = m_objectPool.getORB().writeByteArrayObject(data, 6);
                // Only element 0 of the pointer is replaced and element 1 is carried over, e.g. a
                // read pointer {500, 64} becomes {newPos, 64}.
                hdr.setFilePtr(new long[]{newPos, hdr.getFilePtr()[1]});
                if(!first){
                  firstBlkPos = newPos;
                  first = true;
                }
            }

            //to write the string pool blocks for each table
            for(int blk =  0; blk < t.getPoolBlocks().size(); blk++){
                long[] hdr = (long[])t.getPoolBlocks().get(blk);
                byte[] data = (byte[])m_objectPool.getORB().read(ObjectRW.DATA_FILE, hdr, 4,false);
                long newPos = m_objectPool.getORB().writeByteArrayObject(data, 10);
                // The pointer array is changed in place and then put back in the pool block map
                // under the same block number.
                hdr[0] = newPos;
                t.getPoolBlocks().put(blk, hdr);
                if(!first){
                  firstBlkPos = newPos;
                  first = true;
                }
            }

            //to write the IndexBlocks for each table
            for(int blk =  0; blk < t.getM_indexBlkHdr().size(); blk++){
                IndexHeader hdr = t.getM_indexBlkHdr().get(blk);
                byte[] data = (byte[])m_objectPool.getORB().read(ObjectRW.INDEX_FILE, hdr.getM_filePtr(), 3,false);
                long newPos = m_objectPool.getORB().writeByteArrayObject(data, 7);
                hdr.setM_filePtr(new long[] {newPos, hdr.getM_filePtr()[1]});
                if(!first){
                  firstBlkPos = newPos;
                  first = true;
                }
            }

            //add each lob block
            for(int lob =  0; lob < t.getLobListBlockHeader().size(); lob++){
                //get Lob List
                LobListBlockHeader lobHdr = t.getLobListBlockHeader().get(lob);
                Map<Long, LobColumn> lobList = t.getLobList(m_objectPool.getORB(),lobHdr.getM_blkId());
                Iterator it = lobList.keySet().iterator();

                // sRowId ends as the position of the first LOB copied for this list and eRowId as
                // the last; both stay 0 when the list is empty.
                long sRowId = 0, eRowId = 0;
                while(it.hasNext()){
                    LobColumn ptr  = lobList.get(it.next());
                    // pos[0] is the copied LOB's new position and pos[1] its length. Both are
                    // stored back on the LobColumn so the list written below refers to the copies.
                    long[] pos = m_objectPool.getORB().copyLobByteArrayObject(1, ptr, 12);
                    ptr.setPos(pos[0]);
                    ptr.setLen(pos[1]);
                    if(!first){
                      firstBlkPos = pos[0];
                      first = true;
                    }
                    if(sRowId == 0){
                      sRowId = pos[0];
                    }
                    eRowId = pos[0];
                }
                // The map is written only after all its LobColumns are updated, and the returned
                // pointer replaces the header's file pointer.
                long[] lobPtr = m_objectPool.getORB().writeObject(lobList, ObjectRW.LOB_LIST);
                lobHdr.setM_startRowId(sRowId);
                lobHdr.setM_endRowId(eRowId);
                lobHdr.setM_fileptr(lobPtr);
            }
          }
        }

        // Written last, after every header pointer above has been rewritten.
        long[] dataStructurePtr = m_objectPool.getORB().
                             writeObject(m_objectPool.getDataStructure(), ObjectRW.DATA_STRUCTURE);

        //update the blockpointers
        m_objectPool.getORB().updateMetaDataInfo(firstBlkPos, dataStructurePtr);

        Logger.log("Total time write Object:" +
                            DEUtil.getFormattedTime(startTime, System.currentTimeMillis()),3);
    }

  @Override
  public void write() throws IOException, XDOException {
    writeObject();
  }
}
