package oracle.xdo.dataengine.xmlchunking;

import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;

/**
 * Class to write the header details
 */
public class HeaderDetails {

  /**
   * mDgNode holds text not yet spilled. mDgNodePtr holds {offset, length} pairs of spilled
   * segments in the shared temp file, oldest first.
   */
  protected StringBuffer mDgNode = new StringBuffer();
  protected boolean mDgNodeReset = false;
  protected String mHdrClseTags;
  protected String mHdrClseTagsN;
  protected List<long[]> mDgNodePtr = new ArrayList<long[]>();
  /**
   * Counts UTF-8 bytes of mDgNode, not characters.
   */
  protected long mCurrentSize = 0;
  protected RandomAccessFile mTmpHdrFile;

  /**
   * Method to get contents of header
   *
   * @return contents of header
   */
  public StringBuffer getMDgNode() {
    return mDgNode;
  }

  /**
   * Method to set content to header
   *
   * @param dgNode String buffer of header
   */
  public void setMDgNode(StringBuffer dgNode) {
    this.mDgNode = dgNode;
  }

  /**
   * Method to determine if header node is reset of not
   *
   * @return true if header node is reset or false
   */
  public boolean isMDgNodeReset() {
    return mDgNodeReset;
  }

  /**
   * Method to set header node reset
   *
   * @param nodeReset boolean to determine if node is reset
   */
  public void setMDgNodeReset(boolean nodeReset) {
    mDgNodeReset = nodeReset;
  }

  /**
   * Method to get header close tags
   *
   * @return close tags of header
   */
  public String getMHdrClseTags() {
    return mHdrClseTags;
  }

  /**
   * Method to set header close tags
   *
   * @param hdrClseTags close tags of header
   */
  public void setMHdrClseTags(String hdrClseTags) {
    this.mHdrClseTags = hdrClseTags;
  }

  /**
   * Method to get datagroup node pointers
   *
   * @return datagroup node pointers
   */
  public List<long[]> getMDgNodePtr() {
    return mDgNodePtr;
  }

  /**
   * Method to set datagroup node pointers
   *
   * @param nodePtr datagroup node pointers
   */
  public void setMDgNodePtr(List<long[]> nodePtr) {
    this.mDgNodePtr = nodePtr;
  }

  /**
   * Method to get current size
   *
   * @return current size
   */
  public long getMCurrentSize() {
    return mCurrentSize;
  }

  /**
   * Method to set current size
   *
   * @param currentSize current size
   */
  public void setMCurrentSize(long currentSize) {
    this.mCurrentSize = currentSize;
  }

  /**
   * Method to get close tags including newline
   *
   * @return close tags including newline
   */
  public String getMHdrClseTagsN() {
    return mHdrClseTagsN;
  }

  /**
   * Method to set close tags including newline
   *
   * @param hdrClseTagsN close tags including newline
   */
  public void setMHdrClseTagsN(String hdrClseTagsN) {
    this.mHdrClseTagsN = hdrClseTagsN;
  }

  /**
   * Method to reset header
   */
  public void reset() {
    // Spilled bytes remain in the temp file but are no longer referenced or read.
    mDgNode = new StringBuffer();
    mDgNodeReset = false;
    mDgNodePtr = new ArrayList<long[]>();
    mCurrentSize = 0;
  }

  /**
   * Method to append header content
   *
   * @param xml string to appended as content
   * @throws XDOException
   */
  public void append(String xml) throws XDOException {

    long[] ptr;
    try {
      mDgNode.append(xml);
      // Byte count, so "é" adds 2.
      mCurrentSize += xml.getBytes("UTF-8").length;

      // The test is strictly greater, so a segment can pass the threshold by up to the size of the
      // last append. For example, 1023990 + 20 = 1024010 bytes spills.
      if (mCurrentSize > Header.S_CACHE_SIZE) {
        ptr = dump();
        mDgNodePtr.add(ptr);
        mCurrentSize = 0;
      }
    } catch (UnsupportedEncodingException e) {
      throw new XDOException(e);
    }
  }

  /**
   * Method to get header content as string
   *
   * @return header content string
   */
  public String getXml() {
    return mDgNode.toString();
  }

  /**
   * Method to check if String xml matches close tags of header
   *
   * @param xml xml string
   * @return true if string macthes close tags of header or false
   */
  public boolean isCloseTag(String xml) {

    // Matches the close tag with or without a trailing newline.
    return xml.equals(mHdrClseTags) || xml.equals(mHdrClseTagsN) ? true : false;
  }

  /**
   * Method to write header content to temporary file
   *
   * @return array containing start offset in file and length
   * @throws XDOException
   */
  public long[] dump() throws XDOException {
    long[] len = null;
    try {
      len = new long[2];
      // Offset is the current file length, so segments from all groups sharing the file are
      // appended and never overlap.
      len[0] = mTmpHdrFile.length();
      // the shared file pointer may have been moved by reads; append at the end
      mTmpHdrFile.seek(len[0]);
      mTmpHdrFile.write(getXml().getBytes("UTF-8"));
      // Measured before the buffer is cleared, and equals the bytes just written.
      len[1] = getXml().getBytes("UTF-8").length;
      setMDgNode(new StringBuffer());
    } catch (Exception e) {
      throw new XDOException(e);
    }
    return len;
  }

  /**
   * Method to get temporary header file
   * @return RandomAccessFile header file
   */
  public RandomAccessFile getMTmpHdrFile() {
    return mTmpHdrFile;
  }

  /**
   * Method to set temporary header file
   * @param tmpHdrFile RandomAccessFile header file
   */
  public void setMTmpHdrFile(RandomAccessFile tmpHdrFile) {
    this.mTmpHdrFile = tmpHdrFile;
  }
}
