package oracle.xdo.dataengine.xmlchunking;

/**
 * The fields start as empty strings and false rather than null.
 */
public class ChunkFile {

	protected String mName = "";
	protected String mPath = "";
	protected boolean mAddToQ = false;

	public ChunkFile() {
	}

	/**
	 * @return the mName
	 */
	public String getMName() {
		return mName;
	}

	/**
	 * @param name
	 *            the mName to set
	 */
	public void setMName(String name) {
		mName = name;
	}

	/**
	 * @return the mPath
	 */
	public String getMPath() {
		return mPath;
	}

	/**
	 * @param path
	 *            the mPath to set
	 */
	public void setMPath(String path) {
		mPath = path;
	}

	/**
	 * @return the mAddToQ
	 */
	public boolean isMAddToQ() {
		return mAddToQ;
	}

	/**
	 * @param addToQ
	 *            the mAddToQ to set
	 */
	public void setMAddToQ(boolean addToQ) {
		mAddToQ = addToQ;
	}

}
