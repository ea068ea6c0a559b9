/*
 * Holds the description of one parent-to-child join: the parent and child columns, groups, data
 * sources and tables it connects, plus bind attributes, paired data elements, a condition string
 * and a data type. ParentChildLink.process reads the parent table name and both column names of
 * every link in its list, but takes its starting row positions only from the first link. Its
 * setCurrentRow then writes the final parent and child row counts into every link, so a later call
 * resumes after the rows already handled. All fields are plain mutable state behind getter and
 * setter pairs.
 */
package oracle.xdo.dataengine.queryoptimizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataElement;

public class PCLinkDetail {
	protected String				mLinkName;
	protected String				mParentColumn;
	protected String				mChildColumn;
	protected String				mParentGroupName;
	protected String				mChildGroupName;
	protected String				mParentDataSourceName;
	protected String				mChildDataSourceName;
	/**
	 * The list and the map of binds are separate collections; setting or filling one does not
	 * change the other.
	 */
	protected List<BindAttribute>	mBindsList = new ArrayList<BindAttribute>();
	protected HashMap<String, BindAttribute>	mBindsMap = new HashMap<String, BindAttribute>();
	/**
	 * Each entry is a two-slot array filled by addElemLink: index 0 holds the parent element and
	 * index 1 the child element.
	 */
	protected List<DataElement[]>				mElemLink = new ArrayList<DataElement[]>();
	protected String								mCondition;
	protected String								mParentTableName;
	protected String								mChildTableName; 
	/**
	 * Both positions start at 0, so the first process call scans from the first row of each table.
	 */
	protected long									mCurrentParentRow; 
	protected long									mCurrentChildRow; 
	/**
	 * Stays at Integer.MAX_VALUE until setMDataType is called.
	 */
	protected int									mDataType = Integer.MAX_VALUE;
	 
	public String getMLinkName() {
		return mLinkName;
	}
	 
	public void setMLinkName(String mLinkName) {
		this.mLinkName = mLinkName;
	}

	public String getMParentColumn() {
		return mParentColumn;
	}
	 
	public void setMParentColumn(String mParentColumn) {
		this.mParentColumn = mParentColumn;
	}

	public String getMChildColumn() {
		return mChildColumn;
	}
	 
	public void setMChildColumn(String mChildColumn) {
		this.mChildColumn = mChildColumn;
	}
	 
	public String getMParentGroupName() {
		return mParentGroupName;
	}
	 
	public void setMParentGroupName(String mParentGroupName) {
		this.mParentGroupName = mParentGroupName;
	}
	 
	public String getMChildGroupName() {
		return mChildGroupName;
	}
	 
	public void setMChildGroupName(String mChildGroupName) {
		this.mChildGroupName = mChildGroupName;
	}
	 
	public String getMParentDataSourceName() {
		return mParentDataSourceName;
	}
	 
	public void setMParentDataSourceName(String mParentDataSourceName) {
		this.mParentDataSourceName = mParentDataSourceName;
	}
	 
	public String getMChildDataSourceName() {
		return mChildDataSourceName;
	}
	 
	public void setMChildDataSourceName(String mChildDataSourceName) {
		this.mChildDataSourceName = mChildDataSourceName;
	}
	 
	public List<BindAttribute> getMBindsList() {
		return mBindsList;
	}
	 
	public void setMBindsList(List<BindAttribute> mBindsList) {
		this.mBindsList = mBindsList;
	}
	 
	public HashMap<String, BindAttribute> getMBindsMap() {
		return mBindsMap;
	}
	 
	public void setMBindsMap(HashMap<String, BindAttribute> mBindsMap) {
		this.mBindsMap = mBindsMap;
	}
	 
	public List<DataElement[]> getMElemLink() {
		return mElemLink;
	}
	 
	/**
	 * Replaces the whole list, so pairs added earlier through addElemLink are dropped with the old
	 * list.
	 */
	public void setMElemLink(List<DataElement[]> mElemLink) {
		this.mElemLink = mElemLink;
	}
	 
	public String getMCondition() {
		return mCondition;
	}
	 
	public void setMCondition(String mCondition) {
		this.mCondition = mCondition;
	}
	/**
	 * Pairs are appended in call order with no duplicate check, and nulls are stored as given.
	 */
	public void addElemLink(DataElement pDe, DataElement cDe){
		DataElement[] lnk = new DataElement[2];
		lnk[0] = pDe;
		lnk[1] = cDe;
		this.mElemLink.add(lnk);
	}
	public String getMParentTableName() {
		return mParentTableName;
	}
	public void setMParentTableName(String mParentTableName) {
		this.mParentTableName = mParentTableName;
	}

	public String getMChildTableName() {
		return mChildTableName;
	}
	public void setMChildTableName(String mChildTableName) {
		this.mChildTableName = mChildTableName;
	}
	 
	public long getMCurrentParentRowNum() {
		return mCurrentParentRow;
	}
	 
	/**
	 * Stored as a long, but process casts it to int to use as its loop start.
	 */
	public void setMCurrentParentRowNum(long mCurrentRowNum) {
		this.mCurrentParentRow = mCurrentRowNum;
	}
	 
	public long getMCurrentChildRowNum() {
		return mCurrentChildRow;
	}
	public void setMCurrentChildRowNum(long mCurrentRowNum) {
		this.mCurrentChildRow = mCurrentRowNum;
	}

	public int getMDataType() {
		return mDataType;
	}

	 
	public void setMDataType(int mDataType) {
		this.mDataType = mDataType;
	}
	 
}
