package oracle.xdo.dataengine.xmlchunking;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;

/**
 * Class to write Datagroup details to internal pool list
 */
public class InternalPoolListWriter implements ChunkWriter {

  private Keys mKey;
  protected HashMap<String, Integer> mChunkRowsProcessed =
    new HashMap<String, Integer>();

  /**
   * Constructor for InternalPoolListWriter
   *
   * @param k Key instance
   */
  public InternalPoolListWriter(Keys k) {
    mKey = k;
  }

  /**
   * Method to write xml strings to chunk file
   *
   * @param dg DataGroup instance of row
   * @param xmlStr xml string
   * @param isLob boolean to determine if it is lob data
   * @throws IOException
   * @throws XDOException
   */
  @Override
  public void write(DataGroup dg, String xmlStr, boolean isLob) throws IOException,
                                                                       XDOException {
    // Counts every string, lob and header text included. The total is checked against the split
    // size at each key end tag.
    mKey.mChunkSize += xmlStr.getBytes("UTF-8").length;

    // Lob text goes straight into the chunk only inside a key element with no parent text pending.
    // Otherwise it is buffered for dg.
    if (isLob) {
      if (mKey.mAppendChunks && !mKey.mAppendParent) {
        mKey.writeToChunkFile(xmlStr, false);
      } else {
        mKey.mHeader.writeNode(dg, xmlStr);
      }
      return;
    }

    // Text outside any group becomes the common prefix written at the start of every chunk.
    if (dg == null) {
      mKey.mHeader.append(xmlStr);

      return;
    } else if (dg != null && !mKey.mAppendChunks &&
               !isKeyStartTagMatch(dg, xmlStr) &&
               !isParentKeyEndTagMatch(dg, xmlStr)) {
      // Outside a key element, parent text is buffered and marked pending so it can be written
      // before the next key start.
      mKey.mHeader.writeNode(dg, xmlStr);
      mKey.mAppendParent = true;
    }

    // A new chunk opens only at a key start tag after the previous chunk was closed. Recovery
    // state is set before the header is written, because checkRecovered may enable output.
    if (!mKey.mAppendChunks && isKeyStartTagMatch(dg, xmlStr) &&
        mKey.mNewFileFlag) {
      mKey.createChunkFile();
      mKey.mRecovery.set(dg.getXpath(),
                         mChunkRowsProcessed.get(dg.getXpath()) ==
                         null ? 0 : mChunkRowsProcessed.get(dg.getXpath()));
      // Index of the chunk just created.
      mKey.mRecovery.mCurrentNumChunkFiles = mKey.mOutFiles.size() - 1;
      mKey.mRecovery.printRecDetails();
      mKey.checkRecovered(dg.getXpath(),
                          mChunkRowsProcessed.get(dg.getXpath()) ==
                          null ? 0 : mChunkRowsProcessed.get(dg.getXpath()));
      mKey.mHeader.writeToChunkFile(dg.getParent(), mKey.mChunkOut, false);
      mKey.mAppendParent = false;
    }

    if (isKeyStartTagMatch(dg, xmlStr)) {
      mKey.mAppendChunks = true;
      if (mKey.mAppendParent) {
        // The prefix is already in this chunk, so only the pending parent text is written.
        mKey.mHeader.writeToChunkFile(dg.getParent(), mKey.mChunkOut, true);
        mKey.mAppendParent = false;
      }
    }

    if (mKey.mAppendChunks) {
      mKey.writeToChunkFile(xmlStr, false);
      mKey.misFooterPending = true;

    }


    // Header and footer nodes are only marked here; they are cleared on their next use.
    if (isKeyEndTagMatch(dg, xmlStr)) {
      mKey.mAppendChunks = false;
      mKey.mResetNodes = true;
      mKey.mHeader.resetNodes();
      mKey.mFooter.resetNodes();
    }

    // Chunks close only at a key end tag, so each holds whole key elements and may exceed the
    // split size. With a size of 100 and 60-byte rows, the chunk closes after the second row at
    // 120.
    if (isKeyEndTagMatch(dg, xmlStr) &&
        mKey.mChunkSize >= mKey.mXMLSplitSize) {
      mKey.writeToChunkFile(mKey.mFooter.getEndTags(), false);
      mKey.closeChunkFile();
      mKey.mChunkSize = 0L;
      mKey.mNewFileFlag = true;
      mKey.misFooterPending = false;
    }

    // At the parent's end tag, buffered parent text is flushed before the end tag, and the tag is
    // recorded in the footer.
    if (mKey.misFooterPending && isParentKeyEndTagMatch(dg, xmlStr)) {
      mKey.writeToChunkFile(mKey.mHeader.getParentXmlNode(dg.getParent()),
                            false);
      mKey.mHeader.resetNode(dg.getParent());
      mKey.mAppendParent = false;
      mKey.writeToChunkFile(xmlStr, false);
      mKey.mFooter.setEndTag(dg, xmlStr, true);
    }
  }

  /**
   * Method to check if datagroups startTag matches target
   *
   * @param dg DataGroup instance of row
   * @param xmlStr xml as string
   * @return true if both match or false
   */
  private boolean isKeyStartTagMatch(DataGroup dg, String xmlStr) {
    return (dg.getStartTag().equals(mKey.mSplitKeyStartTag) &&
            (xmlStr.trim().equals(mKey.mSplitKeyStartTag) ||
             xmlStr.trim().equals(mKey.mSplitKeyStartTag + "\n"))) ?
      true : false;
  }

  /**
   * Method to check if datagroups endTag matches target
   *
   * @param dg DataGroup instance of row
   * @param xmlStr xml as string
   * @return true if both match or false
   */
  private boolean isKeyEndTagMatch(DataGroup dg, String xmlStr) {
    return (dg.getEndTag().trim().equals(mKey.mSplitKeyEndTag) &&
            (xmlStr.trim().equals(mKey.mSplitKeyEndTag) ||
             xmlStr.trim().equals(mKey.mSplitKeyEndTag + "\n"))) ?
      true : false;
  }

  /**
   * Method to check if datagroups endTag matches target
   *
   * @param dg DataGroup instance of row
   * @param xmlStr xml as string
   * @return true if both match or false
   */
  private boolean isParentKeyEndTagMatch(DataGroup dg, String xmlStr) {
    // True only for the split key's parent group, and only when it has a header entry.
    return (mKey.mHeader.mDataGroup.get(dg.getXpath()) != null &&
            dg.getEndTag().equals(xmlStr.trim()) &&
            mKey.mSplitParentKey.equals(dg.getXpath())) ? true : false;
  }

  public HashMap<String, Integer> getMChunkRowsProcessed() {
    return mChunkRowsProcessed;
  }

  public void setMChunkRowsProcessed(HashMap<String, Integer> chunkRowsProcessed) {
    this.mChunkRowsProcessed = chunkRowsProcessed;
  }
}
