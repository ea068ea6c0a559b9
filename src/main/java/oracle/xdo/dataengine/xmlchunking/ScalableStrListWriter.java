package oracle.xdo.dataengine.xmlchunking;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;

public class ScalableStrListWriter implements ChunkWriter {
	private Keys mKey;
	private boolean mRcFlag = false;
	public ScalableStrListWriter(Keys k) {
		mKey = k;
	}
	
	
	@Override
	public void write(DataGroup dg, String xmlStr, boolean isLob) throws IOException, XDOException {
		// The size counts UTF-8 bytes, not characters, because it is compared with the split size
		// in bytes.
		mKey.mChunkSize = mKey.mChunkSize + xmlStr.getBytes("UTF-8").length;
		// LOB content goes into the open chunk only while a split element is being copied and its
		// parents are already written. Otherwise it goes to the header, and the method returns
		// without checking split tags.
		if (isLob) {
			//handle LOBs here..
			if (mKey.mAppendChunks && !mKey.mAppendParent) {
				mKey.writeToChunkFile(xmlStr, false);
			}
			else mKey.mHeader.writeNode(dg, xmlStr);
			return;
		}
		if (dg == null) {
			mKey.mHeader.append(xmlStr);
			return;
		}
		// Nodes outside the split element build up in the header so that each new chunk file can
		// repeat its parent elements.
		if (dg != null && !mKey.mAppendChunks && !isKeyStartTagMatch(dg, xmlStr) && !isParentKeyEndTagMatch(dg, xmlStr)) {
			mKey.mHeader.writeNode(dg,xmlStr); //Header holds the top DOM tree used for writing parent nodes for each file
			mKey.mAppendParent = true;
		}
		// A chunk file is opened only at a split start tag after the previous file was closed. The
		// recovery counters are updated before checkRecovered so the comparison uses this file's
		// values.
		if (!mKey.mAppendChunks && isKeyStartTagMatch(dg, xmlStr) && mKey.mNewFileFlag) {
			//new file. open a chunk file
			mKey.createChunkFile();
			//set the data source and row count
			mKey.mRecovery.set(dg.getXpath(), dg.getDataSource().getRowCount());
			//track the current recovery count if matched with saved then set is recovered to avoid every time save
			mKey.mRecovery.mCurrentNumChunkFiles = mKey.mOutFiles.size()-1;
			mKey.mRecovery.printRecDetails();
			mKey.checkRecovered(dg.getXpath(), dg.getDataSource().getRowCount());
			mKey.mHeader.writeToChunkFile(dg, mKey.mChunkOut,false);
			mKey.mAppendParent = false;
		}
		if (isKeyStartTagMatch(dg, xmlStr)) {
			//next split started. commence writing chunk until the split tags end
			mKey.mAppendChunks = true;
			//parent nodes not yet written to this chunk
			if (mKey.mAppendParent) {
				//so write parent nodes
				mKey.mHeader.writeToChunkFile(dg, mKey.mChunkOut, true);
				mKey.mAppendParent = false; 
			}			
		}

		if (mKey.mAppendChunks) {
			//write to chunk file
			mKey.writeToChunkFile(xmlStr, false);
			mKey.misFooterPending = true;
		}
		if (isKeyEndTagMatch(dg, xmlStr)) {
			//split ended. stop writing the chunk...we have just passed the split tag
			mKey.mAppendChunks = false;
			//reset header/footers
			mKey.mResetNodes = true;
			mKey.mHeader.resetNodes();
			mKey.mFooter.resetNodes();
		}
		// A file is closed only at the end of a split element, so a chunk holds whole elements and
		// can exceed the split size.
		if (isKeyEndTagMatch(dg, xmlStr) && mKey.mChunkSize >= mKey.mXMLSplitSize) {
			//close the chunk files after setting the closing tags
			mKey.writeToChunkFile(mKey.mFooter.getEndTags(), false);
			mKey.closeChunkFile();
			mKey.mChunkSize = 0;
			mKey.mNewFileFlag = true;
			mKey.misFooterPending = false;
		}
		// A parent end tag arriving while the footer is pending goes into the current chunk. It is
		// recorded so the footer does not close it a second time.
		if (mKey.misFooterPending && isParentKeyEndTagMatch(dg, xmlStr)) {
			//footer closing tag need to be written
			if (!mKey.mHeader.getParentResetNode(dg))
				mKey.writeToChunkFile(mKey.mHeader.getParentXmlNode(dg), false);
			mKey.mHeader.resetNode(dg);
			mKey.mAppendParent = false; //so that if new file is not made parent nodes are written again
			mKey.writeToChunkFile(xmlStr, false);
			mKey.mFooter.setEndTag(dg, xmlStr, true);
		}
	}

	
	//implementation for scalable groups
	

	private boolean isKeyEndTagMatch(DataGroup dg, String xmlStr) {
		return ((dg.getXpath().equals(mKey.mSplitKey) || dg.getXpath().equals(mKey.mSplitParentKey)) && 
				(xmlStr.trim().equals(mKey.mSplitKeyEndTag) || xmlStr.trim().equals(mKey.mSplitKeyEndTag+"\n")));
	}

	private boolean isKeyStartTagMatch(DataGroup dg, String xmlStr) {
		return ((dg.getXpath().equals(mKey.mSplitKey) || dg.getXpath().equals(mKey.mSplitParentKey)) && 
				(xmlStr.trim().equals(mKey.mSplitKeyStartTag) || xmlStr.trim().equals(mKey.mSplitKeyStartTag+"\n")));
	}

	private boolean isParentKeyEndTagMatch(DataGroup dg, String xmlStr) {
		return ((mKey.mHeader.mDataGroup.get(dg.getXpath()) != null) && mKey.mHeader.mDataGroup.get(dg.getXpath()).isCloseTag(xmlStr.trim()) 
				&& (dg.getEndTag().equals(xmlStr.trim()) && (mKey.mSplitParentKey.equals(dg.getXpath()))));
	}

}
