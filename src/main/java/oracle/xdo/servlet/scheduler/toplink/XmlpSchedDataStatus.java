package oracle.xdo.servlet.scheduler.toplink;

/**
 * Status of one chunk in xmlp_sched_data. Chunks form a singly linked chain through nextDataId,
 * which the purge follows. dataSize is the total across the chain, while chunkSize covers only
 * this row.
 */
public class XmlpSchedDataStatus
{

    private java.lang.Long dataId;
    
    private java.lang.Long nextDataId;

    private java.lang.Long dataSize;

    private java.lang.Long chunkSize;


    /**
     * Specifies the data id. This id is used to store data in
     * xmlp_sched_data table. It may be used to fetch data from xmlp_sched_data table. 
     * @return data id
     */
    public java.lang.Long getDataId() {
        return dataId;
    }

    /**
     * Sets the data id.
     * @param dataId data id to set
     */
    public void setDataId(java.lang.Long dataId) {
        this.dataId = dataId;
    }

    /**
     * Specifies the next data id. This id is the id to the chunk next to the current chunk. 
     * @return next data id
     */
    public java.lang.Long getNextDataId() {
        return nextDataId;
    }

    /**
     * Sets the next data id.
     * @param dataId next data id to set
     */
    public void setNextDataId(java.lang.Long dataId) {
        this.nextDataId = dataId;
    }


    /**
     * Specifies the total size of the data. 
     * @return data size
     */
    public java.lang.Long getDataSize() {
        return dataSize;
    }

    /**
     * Sets the data size.
     * @param dataSize data size to set
     */
    public void setDataSize(java.lang.Long dataSize) {
        this.dataSize = dataSize;
    }


    /**
     * Specifies the size of the current chunk
     * @return chunk size
     */
    public java.lang.Long getChunkSize() {
        return chunkSize;
    }

    /**
     * Sets the chunk size.
     * @param size chunk size to set
     */
    public void setChunkSize(java.lang.Long size) {
        this.chunkSize = size;
    }

}
