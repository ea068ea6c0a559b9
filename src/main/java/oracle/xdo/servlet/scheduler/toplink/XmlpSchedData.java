/*
 * Plain persistent bean for one stored data chunk, with no logic to follow or check the chain.
 * Every field is a boxed value or a reference, so each one can be null until it is set.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

/**
 * One row of xmlp_sched_data: a chunk of stored job data or document bytes. Chunks form a chain
 * through nextDataId; the head chunk carries the total dataSize, every chunk the configured
 * chunkSize.
 */
public class XmlpSchedData
{
  private Long dataId;

  private Timestamp lastUpdated;

  private Timestamp created;

  private byte[] data;

  private Long nextDataId;

  /**
   * For example, a total of 10,000 bytes with a chunkSize of 4,096 spans three chunks: 4,096 +
   * 4,096 + 1,808.
   */
  private Long dataSize;

  private Long chunkSize;

  public Long getDataId() {
    return dataId;
  }

  public void setDataId(Long dataId) {
    this.dataId = dataId;
  }

  public Timestamp getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public Timestamp getCreated() {
    return created;
  }

  public void setCreated(Timestamp created) {
    this.created = created;
  }

  /**
   * The array is returned and stored as is, so a caller's changes to it show up in this object.
   */
  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public Long getNextDataId() {
    return nextDataId;
  }

  public void setNextDataId(Long nextDataId) {
    this.nextDataId = nextDataId;
  }

  public Long getDataSize() {
    return dataSize;
  }

  public void setDataSize(Long dataSize) {
    this.dataSize = dataSize;
  }

  public Long getChunkSize() {
    return chunkSize;
  }

  public void setChunkSize(Long chunkSize) {
    this.chunkSize = chunkSize;
  }
}
