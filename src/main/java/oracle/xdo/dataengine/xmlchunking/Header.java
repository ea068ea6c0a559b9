package oracle.xdo.dataengine.xmlchunking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.XMLPGEN;

/**
 * Class to handle header details of Chunks
 */
public class Header {
  protected String mSplitKey = null;
  protected XMLPGEN mXmlpgen = null;
  protected StringBuffer mSb = new StringBuffer();
  protected HashMap<String, HeaderDetails> mDataGroup =
    new HashMap<String, HeaderDetails>();
  protected String mTmpDir = null;
  protected String mTmpHdrFileName = null;
  protected RandomAccessFile mTmpHdrFile;
  /**
   * Byte threshold shared by every HeaderDetails. Once a group's buffered text exceeds it, that
   * text is moved to the temp header file.
   */
  protected static long S_CACHE_SIZE = 1024000;
  protected Recovery mRecovery = null;

  /**
   * Constructor for Header
   *
   * @param xmlpgen XMLPGEN instance
   * @param key key xpath
   * @param recovery Recovery instance
   */
  public Header(XMLPGEN xmlpgen, String key, Recovery recovery) {
    mSplitKey = key;
    mXmlpgen = xmlpgen;
    mTmpDir = mXmlpgen.getDataModelProps().getMXmlChunkDir();
    // Must run before populateStartTags, because each HeaderDetails it creates takes mTmpHdrFile.
    createTmpHdrFile();
    populateStartTags();
    mRecovery = recovery;
  }

  /**
   * Method to create the temporary header file
   */
  protected void createTmpHdrFile() {
    try {
      // If creating the file fails, the error is only printed and mTmpHdrFile stays null.
      mTmpHdrFileName =
          ChunkUtil.createTmpFile(ChunkUtil.getRandomFileName("xdm-chkhdr-") +
                                  Keys.XML_FILE_SUFIX, mTmpDir).getAbsolutePath();
      mTmpHdrFile = new RandomAccessFile(mTmpHdrFileName, "rw");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Method to append the header xml
   *
   * @param xml xml to be appended
   */
  protected void append(String xml) {
    mSb.append(xml);
  }

  /**
   * Method to write xml string to HeaderDetails
   *
   * @param dg Datagroup instance of row
   * @param xml xml string
   * @throws XDOException
   */
  protected void writeNode(DataGroup dg, String xml) throws XDOException {
    // The first text for a group creates its entry. Every entry shares the one temp header file.
    if (!mDataGroup.containsKey(dg.getXpath())) {
      HeaderDetails hdt = new HeaderDetails();
      hdt.setMHdrClseTags(dg.getEndTag());
      hdt.setMHdrClseTagsN(dg.getEndTag() + "\n");
      hdt.setMTmpHdrFile(mTmpHdrFile);
      mDataGroup.put(dg.getXpath(), hdt);
    }
    // A reset marked by resetNodes is applied here, just before the group's next text. The old
    // content stays readable until then.
    if (mDataGroup.get(dg.getXpath()).isMDgNodeReset()) {
      mDataGroup.get(dg.getXpath()).reset();
    }
    if (mDataGroup.containsKey(dg.getXpath()))
      mDataGroup.get(dg.getXpath()).append(xml);

  }

  /**
   * Method to get header with sibling chunk
   *
   * @param dg DataGroup instance of row
   * @return xml string
   */
  protected String getXmlNode(DataGroup dg) throws XDOException {
    return getXml(dg, false);
  }

  /**
   * Method to reset node of header
   */
  protected void resetNodes() {
    // Only flags the entries; writeNode clears them later.
    Iterator it = mDataGroup.keySet().iterator();
    while (it.hasNext()) {
      mDataGroup.get((String)it.next()).setMDgNodeReset(true);
    }
  }

  /**
   * Method to get xml string of parent node
   *
   * @param dg DataGroup instance of row
   * @return xml string
   */
  protected String getParentXmlNode(DataGroup dg) throws XDOException {
    return getXml(dg, true);
  }

  /**
   * The text writeToChunkFile writes for dg, spilled segments included.
   */
  private String getXml(DataGroup dg, boolean parentNodeOnly) throws XDOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeToChunkFile(dg, out, parentNodeOnly);
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * Method to reset xml of parent node
   *
   * @param dg DataGroup instance of row
   */
  protected void resetNode(DataGroup dg) {
    // Precondition: an entry for dg's xpath must already exist.
    mDataGroup.get(dg.getXpath()).reset();
  }

  /**
   * Method to populate startTags
   */
  protected void populateStartTags() {

    StringBuffer groupKey = new StringBuffer();
    // Walks the ancestors of the split key, excluding the key itself. For "/A/B/C": looks up "B",
    // then "A" (falling back to the root group when root is "/A"), then stops at "". The key must
    // contain '/'.
    String key = mSplitKey.substring(0, mSplitKey.lastIndexOf("/"));

    while (key.lastIndexOf("/") > -1) {

      String root = key.substring(key.lastIndexOf("/"));
      DataGroup dg =
        mXmlpgen.getDataContext().getM_groupsMap().get(key.substring(key.lastIndexOf("/") +
                                                                                1));
      if (dg == null &&
          root.equals(mXmlpgen.getDataContext().getRootGroup().getXpath())) {
        dg = mXmlpgen.getDataContext().getRootGroup();
      }
      if (dg != null && !mDataGroup.containsKey(dg.getXpath())) {
        HeaderDetails hdt = new HeaderDetails();
        hdt.setMHdrClseTags(dg.getEndTag());
        hdt.setMHdrClseTagsN(dg.getEndTag() + "\n");
        hdt.setMTmpHdrFile(mTmpHdrFile);
        mDataGroup.put(dg.getXpath(), hdt);
      }
      key = key.substring(0, key.lastIndexOf("/"));
    }
  }

  /**
   * Method to write xml string to chunk file
   *
   * @param dg DataGroup instance of row
   * @param chunkFile chunk file name
   * @param parentNodeOnly variable to determine parent node
   * @throws XDOException
   */
  protected void writeToChunkFile(DataGroup dg, OutputStream chunkFile,
                                  boolean parentNodeOnly) throws XDOException {

    try {
      // Until recovery has caught up, nothing is written.
      if (!mRecovery.isMRecovered()) {
        return;
      }
      // With parentNodeOnly, the shared prefix in mSb is skipped.
      if (!parentNodeOnly) {
        chunkFile.write(mSb.toString().getBytes("UTF-8"));
      }
      if (mDataGroup.containsKey(dg.getXpath())) {
        HeaderDetails hdr = mDataGroup.get(dg.getXpath());
        if (hdr.mDgNodePtr.size() > 0) {
          // Spilled segments go first, in the order written, then the in-memory tail. This keeps
          // the original append order, because dump empties the buffer.
          for (long[] ptr : hdr.mDgNodePtr) {
            // This moves the shared file pointer, which is why dump seeks to the end before
            // writing.
            mTmpHdrFile.seek(ptr[0]);
            byte[] b = new byte[(int)ptr[1]];
            mTmpHdrFile.read(b, 0, (int)ptr[1]);
            chunkFile.write(b);
          }

        }
        if (!hdr.getXml().isEmpty()) {
          chunkFile.write(hdr.getXml().getBytes("UTF-8"));
        }
      }
    } catch (IOException e) {
      throw new XDOException(e);
    }
  }

  /**
   * Method to delete temporary header file
   */
  public synchronized void deleteTmpFile() {
    // Nulling the field makes repeated calls do nothing.
    if (mTmpHdrFile != null) {
      try {
        mTmpHdrFile.close();
        new File(mTmpHdrFileName).delete();
        mTmpHdrFile = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Method to get parent node reset
   *
   * @param dg DataGroup instance of row
   * @return true if it is reset or false
   */
  protected boolean getParentResetNode(DataGroup dg) {
    return mDataGroup.containsKey(dg.getXpath()) ? mDataGroup.get(dg.getXpath()).mDgNodeReset :
      false;
  }

}
