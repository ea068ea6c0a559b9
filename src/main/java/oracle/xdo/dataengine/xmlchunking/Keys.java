package oracle.xdo.dataengine.xmlchunking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLDataQueue;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Class for chunk keys
 */
public class Keys {

  public static final String XML_FILE_PREFIX = "xdm-splt-";
  public static final String XML_FILE_SUFIX = ".tmp";
  public static final String XML_FILE_HDR_PREFIX = "xdm-hdr-";
  protected String mSplitKey;
  protected String mSplitParentKey;
  protected long mChunkSize = 0L;
  protected long mXMLSplitSize = 0L;
  protected boolean mAppendChunks = false;
  protected String mSplitKeyStartTag;
  protected String mSplitKeyEndTag;
  protected boolean mNewFileFlag = true;
  protected Header mHeader = null;
  protected Footer mFooter = null;
  protected boolean misFooterPending = false;
  protected boolean mResetNodes = false;
  protected boolean mAppendParent = false;
  /**
   * One entry per chunk, in creation order. The last entry is the chunk being written.
   */
  protected List<ChunkFile> mOutFiles = new ArrayList<ChunkFile>();
  protected FileOutputStream mChunkOut;
  protected String mTmpDir = null;
  protected XMLDataQueue mXmlChunkQ = null;
  protected Recovery mRecovery = new Recovery(this);
  /**
   * Method to set chunk size
   *
   * @param size chunk size
   */
  protected void setXmlSplitSize(long size) {
    mXMLSplitSize = size;
  }

  /**
   * Method to create chunk file
   * @throws XDOException
   */
  protected void createChunkFile() throws XDOException {
    // The entry is added even while recovering, so entry indexes line up with the recorded run. A
    // path is set only once output is recovered.
    String chunkFileName  = ChunkUtil.getRandomFileName(XML_FILE_PREFIX) + XML_FILE_SUFIX;
       try {
          System.out.println("Create new chunk file...--------------");
       ChunkFile cf = new ChunkFile();
       cf.setMName(chunkFileName);
       mOutFiles.add(cf);
      
      if (mRecovery.isMRecovered()) {
         File f =
         ChunkUtil.createTmpFile(mOutFiles.get(mOutFiles.size() - 1).getMName(),
                                 mTmpDir);

         mOutFiles.get(mOutFiles.size() - 1).setMPath(f.getAbsolutePath()) ;
        mChunkOut = new FileOutputStream(f);

           // To add the completed previous chunk to Q
        if (mOutFiles.size() > 1 &&
            !mOutFiles.get(mOutFiles.size() - 2).getMPath().isEmpty()) {
          mXmlChunkQ.addDataFileName(mOutFiles.get(mOutFiles.size() - 2).getMPath());
          mOutFiles.get(mOutFiles.size() - 2).setMAddToQ(true);
          // Save recovery
          mRecovery.save(false, true);
        }
      }

      mNewFileFlag = false;
      Logger.log("Created data chunk file:" + chunkFileName,
                 1);
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Method to write xml string to chunk file
   *
   * @param xmlStr xml as string
   * @param appendFooter variable to check for footer appending
   * @throws XDOException
   * @throws IOException
   */
  protected void writeToChunkFile(String xmlStr,
                                  boolean appendFooter) throws XDOException,
                                                               IOException {
    // While recovering, writes are dropped.
    if (!mRecovery.isMRecovered()) {
      return;
    }
    if (xmlStr != null && !xmlStr.isEmpty()) {
      mChunkOut.write(xmlStr.getBytes("UTF-8"));
    }

  }

  /**
   * Method to close chunk file
   *
   * @throws XDOException
   * @throws IOException
   */
  protected void closeChunkFile() throws XDOException, IOException {
    if (mChunkOut != null) {
      mChunkOut.flush();
      mChunkOut.close();
    }
  }

  /**
   * Method to get tempdir location
   *
   * @param dirname location
   * @return temp location
   */
  public static String getTempDir(String dirname) {
    // A null, empty or non-directory path falls back to the DEUtil temp directory.
    if (dirname == null || dirname.length() <= 0) {
      return DEUtil.getTempDirectory();
    }
    File f = new File(dirname);
    if (!f.isDirectory()) {
      return DEUtil.getTempDirectory();
    }
    return dirname;
  }

  public Recovery getMRecovery() {
    return mRecovery;
  }

  public void setMRecovery(Recovery mRecovery) {
    this.mRecovery = mRecovery;
  }
  
  public void checkRecovered(String xpath, int rownum) {
    mRecovery.checkRecovered(xpath, rownum);
    // Once recovery catches up, output resumes on the current entry. The stream is opened on a
    // file in the temp directory and its path is recorded.
    if (mRecovery.mRecovered && !mRecovery.isOutputEnabled()) {
      try {
        ChunkFile cf = mOutFiles.get(mOutFiles.size() - 1);
        File f = ChunkUtil.createTmpFile(cf.getMName(), mTmpDir);
        cf.setMPath(f.getAbsolutePath());
        mChunkOut = new FileOutputStream(f);
      } catch (Exception e) {
        e.printStackTrace();
      }
      mRecovery.setOutputEnabled(true);
    }
  }
}
