package oracle.xdo.dataengine.perf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * String list that stores its strings in a temporary file shared by the
 * session and keeps only the file offsets in memory.
 **/
public class ScalableStringList extends StringList {
  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/perf/ScalableStringList.java /main/13 2016/04/12 21:11:21 jdoe Exp $";

  // --- PRIVATE CONSTANTS -------------------------------------------------------
  private final static String TMP_FILE_NAME_KEY = "TMP_FILE_NAME";
  private final static String TMP_FILE_KEY = "TMP_FILE";

  // --- PROTECTED DATA ----------------------------------------------------------
  protected Vector mIndex;
  protected RandomAccessFile mTmpFile;
  protected String mTmpFileName;
  // --- CONSTRUCTORS ------------------------------------------------------------
  public ScalableStringList() {
    mIndex = new Vector();
    // The file and its name come from the session, so every ScalableStringList in the same session
    // writes to one shared file.
    mTmpFile = (RandomAccessFile)getSessionValue(TMP_FILE_KEY);
    mTmpFileName = (String)getSessionValue(TMP_FILE_NAME_KEY);
    m_xmlSizeTracker = (XmlSizeTracker)getSessionValue(XML_DATA_SIZE_TACKER);
  }

  // --- PROTECTED METHODS -------------------------------------------------------
  public boolean initSessionIfNecessary()
  {
    // Only the list that created the session state opens the file. Later lists reuse it. If
    // opening fails, the error is logged and the file keys stay unset.
    if (super.initSessionIfNecessary())
    {
      try
      {
        String xdoTempFile = DEUtil.getXDOTempFile();
        RandomAccessFile randomAccessFile;

        randomAccessFile = new RandomAccessFile(xdoTempFile, "rw");
        putSessionValue(TMP_FILE_NAME_KEY, xdoTempFile);
        putSessionValue(TMP_FILE_KEY, randomAccessFile);
        return true;
      }
      catch(Exception e)
      {
        Logger.log(e);
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  public void cleanup()
  {
    try
    {
      // The file is shared, so closing it here ends it for every list in the session, and
      // removeSession drops all of that session's values.
      mTmpFile.close();
      boolean success = new File(mTmpFileName).delete();
      if(!success)
      {
        Logger.log("Warring!!!! Got Error deleting tmp file: ", 3);
      }
      // Remove your Values from the Session
      removeSession();
    }
    catch (IOException ex)
    {
      Logger.log(ex , 4);
    }
  }

  public Vector getIndex()
  {
    return mIndex;
  }

  // --- PUBLIC METHODS ----------------------------------------------------------
  public void add(String str) throws XDOException
  {
    try
    {
      // Size is tracked before the estimate check, so it is counted even when nothing is written.
      int size = (str.getBytes("UTF-8")).length;
      trackXmlSize(size);

      // In estimate mode nothing is stored, so size() stays 0 and get returns "".
      if(isEstimateXmlDataSize())
         return;

      // Append at the end of the file and remember where the entry begins
      mTmpFile.seek(mTmpFile.length());
      // Each entry is the byte count as a writeUTF string, followed by the raw bytes. For example,
      // "é" is 2 bytes, so the entry is writeUTF("2") (a 2 byte prefix and '2') and then those 2
      // bytes.
      long filePtr = mTmpFile.getFilePointer();
      // Write the byte length first, then the UTF-8 bytes

      byte[] bArr = str.getBytes("UTF-8");
      int beginpos = 0;
      int len = bArr.length;
      mTmpFile.writeUTF(String.valueOf(bArr.length));
      mTmpFile.write( bArr,beginpos, len);

      // Insert the index for future reference
      mIndex.addElement(new Long(filePtr));
    }
    catch(IOException ex)
    {
      // An IOException is logged and rethrown as an XDOException. No offset is recorded if it fails
      // before the index is updated.
      Logger.log(ex) ;
      throw new XDOException(ex.getMessage(), ex);
    }
  }

  public void add(String str, String str2, String str3) throws XDOException
  {
    add(str+str2+str3);
  }

  public void addAll(StringList anotherList) throws XDOException
  {
    if(isEstimateXmlDataSize())
       return;

    // Insert the indexes into my Bag
    Vector tmpVector = ((ScalableStringList)anotherList).getIndex();
    // Only offsets are copied. Both lists then read the same regions of the shared session file.
    // The other list must be a ScalableStringList.
    int limit = tmpVector.size();
    int i = 0;
    for (i = 0; i < limit; i++)
    {
      mIndex.addElement(tmpVector.elementAt(i));
    }
    // Reassigns the local only. The other list's index is unchanged.
    tmpVector = new Vector();
  }

  public void removeAllElements() throws XDOException
  {
    // Delete all the elements
    int tmpSize = size();
    for (int i = 0; i < tmpSize; i++)
    {
      // Removing drops offsets only. The bytes stay in the file until cleanup deletes it.
      remove(0);
    }
  }

  public void remove(int indexToRemove) throws XDOException
  {
    // Delete the element
    if(isEstimateXmlDataSize())
       return;

    mIndex.removeElementAt(indexToRemove);
  }

  public int size() {
    return mIndex.size();
  }

  public String get(int i) {
    // Nothing is stored while only estimating the XML size
    if(isEstimateXmlDataSize())
       return "";

    try
    {
      long filePtr = ((Long)mIndex.elementAt(i)).longValue();

      // Every add seeks to the end first, so moving the pointer here does not affect where the
      // next entry is written.
      mTmpFile.seek(filePtr);
      String pStr = mTmpFile.readUTF();
      int slen = Integer.parseInt(pStr);
      byte[] barr = new byte[slen];

      mTmpFile.readFully(barr);
      return new String(barr,"UTF-8");
    }
    catch(IOException ex)
    {
      Logger.log(ex);
    }
    // Reached only after a read failure.
    return null;
  }
}
