/*
 * Holds a report's data-chunking settings: a split key, report-level and data-model-level enable
 * flags, a note and a split size. The split size defaults to the MemoryGuard value. Chunking
 * counts as enabled only when the MemoryGuard switch, the report flag and the data-model flag are
 * all true.
 */
package oracle.xdo.servlet.datachunk;

import oracle.xdo.servlet.MemoryGuard;

public class DataChunkDefinition
{
  protected String splitByKey;
  protected boolean enableDMDataChunk;
  protected boolean enableRptDataChunk;
  protected String note;
  protected long chunkSplitSize = 0;

  public DataChunkDefinition()
  {
    setChunkSplitSize(MemoryGuard.getMemoryGuard().getDataChunkSplitSize());
  }

  public String getSplitByKey()
  {
    return splitByKey;
  }

  public void setSplitByKey(String splitByKey)
  {
    this.splitByKey = splitByKey;
  }

  public boolean isEnableDMDataChunk()
  {
    return enableDMDataChunk;
  }

  public void setEnableDMDataChunk(boolean enableDMDataChunk)
  {
    this.enableDMDataChunk = enableDMDataChunk;
  }

  public boolean isEnableRptDataChunk()
  {
    return enableRptDataChunk;
  }

  public void setEnableRptDataChunk(boolean enableRptDataChunk)
  {
    this.enableRptDataChunk = enableRptDataChunk;
  }

  public String getNote()
  {
    return note;
  }

  public void setNote(String note)
  {
    this.note = note;
  }
  
  public boolean isDataChunkingEnabled()
  {
    // All three switches must be true. If the global switch is off, the result is false whatever
    // the two local flags say.
    return isEnableMGDataChunk()
      ? (enableRptDataChunk ? enableDMDataChunk : false)
      : false;    
  }

  public long getChunkSplitSize()
  {
    return chunkSplitSize;
  }

  /**
   * Zero or negative sizes are ignored, so the field keeps its previous value, which starts as the
   * constructor's MemoryGuard default.
   */
  public void setChunkSplitSize(long chunkSplitSize)
  {
    if (chunkSplitSize > 0)
      this.chunkSplitSize = chunkSplitSize;
  }

  public boolean isEnableMGDataChunk()
  {
    return Boolean.valueOf(MemoryGuard.getMemoryGuard().isEnableDataChunking());  
  }
}
