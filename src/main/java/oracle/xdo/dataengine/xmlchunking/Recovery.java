package oracle.xdo.dataengine.xmlchunking;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.Constants;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class Recovery {
	
	//constants
	
	public final static String PREFIX = "${"; 
	public final static String SUFFIX = "}";
	public final static String NUM_CHUNK_FILES ="TotalChunkFiles";
	public final static String DATA_GROUP = "data-group";
	public final static String CHUNK_FILE_SAVED_INDEX = "ChunkFileSavedIndex";
	public final static String CHUNK_FILE_START_INDEX = "ChunkFile Start Index";
	public final static String STATUS_FLAG = "status";
	public final static String SUCCESS = "S";
	public final static String FAILURE = "F";
	
	//attributes
	
	protected String mRevoeryStr = null;
	protected boolean mOutputEnabled = false;
	protected HashMap<String,Integer> mCurrentDsRowCount = new HashMap<String,Integer>();
	protected int mCurrentNumChunkFiles = -1;
	protected boolean mRecovered = false;
	
	protected HashMap<String,Integer> mSavedDsRowCount = new HashMap<String,Integer>();
	protected int mSavedNumChunkFiles = -1;
	protected OutputStream mOutput = null;
	protected Keys mKey = null;
	protected String dmpath="_datamodel.xdm"; //$NON-NLS-1$
	protected boolean mInternalPoolList = false;


	/**
	 * Constructor
	 */
	public Recovery(Keys key) {
		mKey = key;
	}

	/**
	 * @return the mRevoeryStr
	 */
	public String getMRevoeryStr() {
		return mRevoeryStr;
	}


	/**
	 * @param revoeryStr the mRevoeryStr to set
	 */
	public void setMRevoeryStr(String revoeryStr) {
		this.mRevoeryStr = revoeryStr;
	}


	/**
	 * @return the mOutputEnabled
	 */
	public boolean isOutputEnabled() {
		return mOutputEnabled;
	}


	/**
	 * @param recover the mOutputEnabled to set
	 */
	public void setOutputEnabled(boolean recover) {
		this.mOutputEnabled = recover;
	}
		
	/**
	 * Increments the row count of the group by the number of rows read
	 * @param xpath
	 * @param rownum
	 */
	public void set(String xpath, int rownum) {
		// Counts add up across calls. Three calls for the same xpath with 10 rows each leave 30.
		if (!mCurrentDsRowCount.containsKey(xpath)) {
			mCurrentDsRowCount.put(xpath, 0);
		}
		mCurrentDsRowCount.put(xpath, (mCurrentDsRowCount.get(xpath)+rownum));
	}
	
	/**
	 * Hook for debug output of the recovery details; prints nothing.
	 */
	public void printRecDetails() {
	}

	/**
	 * Any values need to be saved to keep a track of data, then set to true.
	 * It can be used for processing after recovery of chunk files
	 * @return the mRecovered
	 */
	public boolean isMRecovered() {
		return mRecovered;
	}


	/**
	 * @param recovered the mRecovered to set
	 */
	public void setMRecovered(boolean recovered) {
		this.mRecovered = recovered;
	}

	/** Populates the data group and number of chunk files from recovery key
	 * 
	 * @param recoverykey
	 */
	public void populateRecoveryDetails(String recoverykey) {
		// Tokens look like ${ChunkFileSavedIndex:3} or ${data-group:/DATA/G1:120}. A null or empty
		// key means a fresh run, so output is enabled at once.
		mRevoeryStr = recoverykey;
		if (mRevoeryStr != null && ! mRevoeryStr.isEmpty()) {
			// Group 1 is the text between "${" and the first "}", so a value containing "}" is cut
			// short there.
			String regex = "\\$\\{([^}]+)\\}"; //$NON-NLS-1$
	        Pattern pattern = Pattern.compile(regex);
	        Matcher matcher = pattern.matcher(mRevoeryStr);
	        while (matcher.find()) {
            	matcher.group();
            	String str_in_brackets = matcher.group(1);
            	if (str_in_brackets.startsWith(CHUNK_FILE_SAVED_INDEX)){
            		// Everything after the first colon is parsed, so ${ChunkFileSavedIndex:3}
            		// gives 3. A non-numeric value throws NumberFormatException.
            		mSavedNumChunkFiles = Integer.parseInt(str_in_brackets.substring(str_in_brackets.indexOf(":")+1)); //$NON-NLS-1$
            	}
            	else if (str_in_brackets.startsWith(DATA_GROUP)) {
            		// The group key runs from the first colon to the last one, and the count
            		// follows the last one. "data-group:/DATA/G1:120" maps "/DATA/G1" to 120, and
            		// colons inside the xpath are kept.
            		mSavedDsRowCount.put(str_in_brackets.substring(str_in_brackets.indexOf(":")+1,str_in_brackets.lastIndexOf(":")), Integer.parseInt(str_in_brackets.substring(str_in_brackets.lastIndexOf(":")+1))); //$NON-NLS-1$ //$NON-NLS-2$
            	}
	        }
			Logger.log("Recovery details:mSavedNumChunkFiles:"+mSavedNumChunkFiles +":mSavedDsRowCount:"+mSavedDsRowCount, 1); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			//No recovery key: nothing to recover, so treat as recovered
			mRecovered = true;
			//and enable output
			mOutputEnabled = true;
		}
	}

	/**Sets the recovered flag based on the values of saved data group and number of chunk files
	 * 
	 * @param xpath
	 * @param rownum
	 */
	public void checkRecovered(String xpath, int rownum) {
		// Once recovered, the flag stays true. Only the chunk index and this xpath's row count
		// must equal the saved values, and two nulls count as equal.
		if (!mRecovered) {
			if (mCurrentNumChunkFiles == mSavedNumChunkFiles) {
				if (Objects.equals(mCurrentDsRowCount.get(xpath), mSavedDsRowCount.get(xpath))) {
					mRecovered = true;
				}
			}
		}
	}


	/**
	 * @return the mOutput
	 */
	public OutputStream getMOutput() {
		return mOutput;
	}


	/**
	 * @param output the mOutput to set
	 */
	public void setMOutput(OutputStream output) {
		this.mOutput = output;
	}
	/**
	 * Builds the recovery document whose DATA_CHUNK_RECOVERY_KEY tokens populateRecoveryDetails
	 * reads back. The status token and "End of Process" are written only when endofprocess is
	 * true.
	 */
	public void save(boolean endofprocess, boolean status) throws XDOException{
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append(Constants.getBI_VER_STR(getDmpath()));
		if(isMInternalPoolList())
			sb.append("<!-- xml processed by Structure pool list, Output type=XML , Data Chunking= true -->\n");
		else
			sb.append("<!-- xml processed by Scalable mode list, Output type=XML , Data Chunking= true -->\n");
		sb.append("<DATA_CHUNK_DETAILS>\n<![CDATA[\n");
		sb.append("DATA_CHUNK_RECOVERY_KEY=");
		sb.append(PREFIX).append("XmlSplitKey").append(":").append(mKey.mSplitKey).append(SUFFIX).append("\n");
			sb.append(PREFIX).append("Processed with").append(":").append(this.isMInternalPoolList() ? " Internal mode" : "Scalable mode").append(SUFFIX).append("\n");
		sb.append(PREFIX).append(NUM_CHUNK_FILES).append(":").append(mKey.mOutFiles.size()).append(SUFFIX).append("\n");
		sb.append(PREFIX).append(CHUNK_FILE_START_INDEX).append(":").append(0).append(SUFFIX).append("\n");
		// This is written as the saved index, which checkRecovered compares against on the next
		// run.
		sb.append(PREFIX).append(CHUNK_FILE_SAVED_INDEX + ":" + mCurrentNumChunkFiles).append(SUFFIX).append("\n");
		Iterator it = mCurrentDsRowCount.keySet().iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			sb.append(PREFIX).append(DATA_GROUP).append(":" + key + ":" + mCurrentDsRowCount.get(key)).append(SUFFIX).append("\n");
		}
		if (endofprocess) {
			sb.append(PREFIX).append(STATUS_FLAG).append(":").append(status ? SUCCESS:FAILURE).append(SUFFIX).append("\n");
		}
		sb.append("List of chunk files:").append("\n");
		for( int i = 0; i < mKey.mOutFiles.size(); i++)
		{
			// Only files already handed to the queue are listed.
			if(mKey.mOutFiles.get(i).isMAddToQ())
			  sb.append(mKey.mOutFiles.get(i).getMName()+"\n");
		}
		if (endofprocess) {
			sb.append("End of Process").append("\n");
		}
		sb.append("]]>\n</DATA_CHUNK_DETAILS>");
		
		// if at least one data group was counted write details
        if (mCurrentDsRowCount.size() > 0) {
		    try { 
			    Logger.log(sb.toString(), 1); 
			    ((FileOutputStream)mOutput).getChannel().position(0); //rewrite the recovery details from the start of the output
			    mOutput.write(sb.toString().getBytes("UTF-8"));
		    } catch (IOException e) {
			    throw new XDOException(e);
		    } 
        }		
	}

	/**
	 * @return the dmpath
	 */
	public String getDmpath() {
		return dmpath;
	}

	/**
	 * @param dmpath the dmpath to set
	 */
	public void setDmpath(String dmpath) {
		this.dmpath = dmpath;
	}

	/**
	 * @return the mInternalPoolList
	 */
	public boolean isMInternalPoolList() {
		return mInternalPoolList;
	}

	/**
	 * @param mInternalPoolList the mInternalPoolList to set
	 */
	public void setMInternalPoolList(boolean mInternalPoolList) {
		this.mInternalPoolList = mInternalPoolList;
	}

}
