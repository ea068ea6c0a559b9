package oracle.xdo.dataengine.xmlchunking;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLDataQueue;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * Splits the generated XML into chunk files at the configured split key
 * and hands the finished chunk files to the data chunks queue.
 */
public class XmlSplitter extends Keys {
	//attributes
	
	protected XMLPGEN mXmlpgen = null;
	protected ChunkWriter mChunkWriter;
	
	protected boolean mCancel = false;

	
	/**
	 * constructor
	 */
	public XmlSplitter(XMLPGEN xmlpgen) {
		// Everything below is set up only when a split key is configured.
		mXmlpgen=xmlpgen;
		mSplitKey=xmlpgen.getDataModelProps().getMXmlChunkSplitKey();
		if (mSplitKey != null && ! mSplitKey.isEmpty())
		{
			// For "/DATA/G_ORDERS/ORDER_ID", the split key becomes "/DATA/G_ORDERS", the parent
			// key "/DATA", the start tag "<G_ORDERS>" and the end tag "</G_ORDERS>".
			mSplitKey = mSplitKey.substring(0, mSplitKey.lastIndexOf("/"));
			mSplitParentKey = mSplitKey.substring(0, mSplitKey.lastIndexOf("/")).substring(0, mSplitKey.lastIndexOf("/"));
			mSplitKeyStartTag = "<" + mSplitKey.substring((mSplitKey.lastIndexOf("/")+1)) + ">";
			mSplitKeyEndTag = "<" + mSplitKey.substring(mSplitKey.lastIndexOf("/")) + ">";
			mFooter = new Footer(mSplitKey);
			mHeader = new Header(xmlpgen, mSplitKey,mRecovery);
			mTmpDir = getTempDir(mXmlpgen.getDataModelProps().getMXmlChunkDir());
			this.setXmlSplitSize(mXmlpgen.getDataModelProps().getMXmlChunkSplitSize());
			// The output stream must be set before recovery details are populated, because a later
			// save writes to it.
			mRecovery.setMOutput(mXmlpgen.getOutputStream()); 
			mRecovery.setDmpath(mXmlpgen.getDataModelProps().getDatamodelPath());
			mRecovery.populateRecoveryDetails(mXmlpgen.getDataModelProps().getMXmlChunkRecoveryKey());
			Logger.log("Initialized XmlSplitter..", 1); //$NON-NLS-1$
		} 
	}
		
	/**
	 * Appends the xml header element to the beginning of the chunk.
	 */
	public void writeXMLHeader(String xmlStr) throws XDOException {
		if( isMCancel() )
			return;
		try {
			mHeader.append(xmlStr);
		} catch (Exception e) {
			throw new XDOException(e);
		}
	}
	
	/**
	 * Appends the given bytes, decoded as UTF-8, to the header.
	 */
	public void write(byte[] xmlStr) throws IOException {
		if( isMCancel() )
			return;
		try {
			mHeader.append(new String(xmlStr, "UTF-8"));
		} catch (Exception e) {
			Logger.log(e);
		}
	}
	/**
	 * Called at the end of the process to
	 * append the pending end tags to the chunk and close it.
	 */
	public void writeEndTags() throws IOException, XDOException {
		if( isMCancel() )
			return;
		// Only a chunk with pending footer tags is closed here. Otherwise the last file was
		// already closed at a split end tag.
		if (misFooterPending) { 
			//write pending end tags of parents...
			writeToChunkFile(mFooter.getEndTags(), false);
			closeChunkFile();
			mChunkSize = 0;
		}
	}
	
	/**
	 * Looks up the data group by the last segment of the given path
	 * and writes the xml string for it.
	 */
	public void write(String dg, String xmlStr, boolean isLob) throws IOException, XDOException {
		if( isMCancel() )
			return;
		initChunkWriter();
		// Groups are looked up by the last path segment, so "/DATA/G1" uses "G1". A null or blank
		// path is ignored.
		if (dg != null && !dg.trim().isEmpty())
		{
			mChunkWriter.write(mXmlpgen.getDataContext().getM_groupsMap().get(dg.substring(dg.lastIndexOf("/") + 1)), xmlStr, isLob);
		}
	}


	public XMLDataQueue getMXmlChunkQ() {
		return this.mXmlChunkQ;
	}


	public void setMXmlChunkQ(XMLDataQueue xmlChunkQ) throws XDOException {
		Logger.log("DataChunks Q name:"+xmlChunkQ, 1); //$NON-NLS-1$
		// A null argument keeps the current queue. It throws only when no queue has been set at
		// all.
		if (xmlChunkQ != null)
			mXmlChunkQ = xmlChunkQ;
		if (mXmlChunkQ == null) {
			throw new XDOException("Data Chunks queue is either null or invalid."); //$NON-NLS-1$
		}
	}


	/**
	 * Adds the last chunk file to the queue and saves the recovery details,
	 * then deletes the header temp file.
	 */
	public void closeQ() throws XDOException{
		// The last file is queued, and the final status saved, only once the run has caught up
		// with the saved recovery point. A cancelled run skips this and only deletes the header
		// temp file.
		if (!isMCancel() && mRecovery.isMRecovered()) {
			if (mOutFiles.size() >= 1) {
				//notify the last file as already processed
				if (!mOutFiles.get(mOutFiles.size()-1).isMAddToQ()){
					mXmlChunkQ.addDataFileName(mOutFiles.get(mOutFiles.size()-1).getMPath());
					mOutFiles.get(mOutFiles.size()-1).setMAddToQ(true);
					mRecovery.save(true, mXmlpgen.getStatus());
				}
			}
		}
		try {
			mHeader.deleteTmpFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Writes an xml element to the data chunk.
	 * @desc xmlstr element which needs to added to data chunk
	 * @desc dataGroup is the data group which it belongs.
	 * @desc isLob is true or false. Indicates attachment file path passed or xml
	 */
	public void write(DataGroup dg, String xmlStr, boolean isLob) throws IOException, XDOException {
		if( isMCancel() )
			return;
		initChunkWriter();
		mChunkWriter.write(dg, xmlStr, isLob);
	}

	private void initChunkWriter() {
		// The writer is chosen once, on the first write, and also marks recovery output as
		// pool-list mode.
		if (mChunkWriter == null ) {
			if (mXmlpgen.getDataModelProps().getStringList() == 7) { //to support data chunking for pool list 
				mChunkWriter = new InternalPoolListWriter(this);
				mRecovery.setMInternalPoolList(true);
			}
			else
			mChunkWriter = new ScalableStrListWriter(this);
		}
	}
	 
	public boolean isMCancel() {
		return mCancel;
	}


	public void setMCancel(boolean mCancel) {
		// The flag is set before closeQ, so closeQ only deletes the temp file and does not queue
		// or save anything.
		this.mCancel = mCancel;
		try {
			closeQ();
		} catch (XDOException e) {
			e.printStackTrace();
		}
		try {
			if( mXmlChunkQ != null)
				mXmlChunkQ.cancelProcess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Rows processed per chunk; only available with the internal pool list writer
	 */
	public HashMap<String,Integer> getMChunkRowsProcessed(){
		// Throws ClassCastException unless the pool list writer was chosen.
		return ((InternalPoolListWriter) mChunkWriter).getMChunkRowsProcessed();
	}

}
