package oracle.xdo.dataengine.datasource.plugin.ucm;

import oracle.xdo.dataengine.datasource.plugin.MetaData;

/**
 * Meta Data implementation::
 * 	 Metadata for the UCM data source 
 *	 The meta data contains NumOfCols, Names(label), Types (dataType ), type (meta data type)
 */
public class UCMMetaData implements MetaData {
	protected int mNumOfCols = 0;
	protected String[] mNames = null;
	protected String[] mLabels = null;
	protected int[] mTypes = null;

	public UCMMetaData(String[] pNames) {
		setNames(pNames);
	}
	
	// Set the names and labels based on an array of input name strings.
	public void setNames(String[] pNames) {
		mNames = pNames;
		// Labels share the names array, so a label always equals its column name.
		mLabels = pNames;
		// A null array leaves the previous column count in place.
		if (null != mNames) {
			mNumOfCols = mNames.length;
		}
	}
	
	/**
	 * Constructor that takes the number of columns
	 */
	public UCMMetaData(int pNumOfCols) {
		// Zero or negative counts become one column, named "column1".
		if (pNumOfCols <= 0) {
			pNumOfCols = 1;
		}
		mNumOfCols = pNumOfCols;
		mNames = new String[mNumOfCols];
		mLabels = new String[mNumOfCols];
		for (int i = 0; i < mNumOfCols; i++) {
			mNames[i] = "column" + (i+1);
			mLabels[i] = "column" + (i+1);
		}
	}
	

	/**
	 * @return the number of columns
	 */
	public int getColumnCount() {
		return mNumOfCols;
	}

	public int getColumnType(int column) {
		// Returns 0 when types were never set or the position is outside 1..mNumOfCols.
		if (mTypes != null && column >= 1 && column <= mNumOfCols)
		  return mTypes[column - 1];
		return 0;
	}

	public int getColumnType(String column) {
		// Integer.MAX_VALUE means no column has this name; with duplicate names the last match
		// wins.
		int type = Integer.MAX_VALUE;
		// column positions are 1-based
		for(int i = 1; i <= getColumnCount(); i++){
			if(getColumnName(i).equals(column))
				type = getColumnType(i);
		}
		return type;
	}
	
	/**
	 * @param column is between 1 and mNumOfCols
	 * @return column name
	 */
	public String getColumnName(int column) {
		if (mNames != null && column >= 1 && column <= mNumOfCols)
			return mNames[column - 1];
		return null;
	}
}
