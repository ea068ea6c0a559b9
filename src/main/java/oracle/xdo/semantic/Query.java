package oracle.xdo.semantic;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.xdo.XDOException;

/**
 * Holds one query against a cube: ordered field maps keyed by data path, plus the data path group
 * and repeating-section flag. Concrete subclasses are chosen in createInstance.
 */
abstract class Query
{
	/** cube */
	private Cube mCube = null;
	/** query fields on columns */
	private Map<String,QueryField> mColumnFields = new LinkedHashMap<String,QueryField>();
	/** query fields on rows */
	private Map<String,QueryField> mRowFields = new LinkedHashMap<String,QueryField>();
	/** dimensions and quallified members */
	private Map<String,QueryField> mMeasureFields = new LinkedHashMap<String,QueryField>();
	/** dimensions and filtering members */
	private Map<String,QueryField> mFilterFields = new LinkedHashMap<String,QueryField>();
	/** functions and arguments */
	private Map<String,QueryField> mFunctionFields = new LinkedHashMap<String,QueryField>();
	
	/**
	 * Null when the query has no repeating section.
	 */
	private String mDataPathGroup = null;
	/** flag of the repeating section */
	private boolean mHasRepeatingSection = false;
	/** constant */
	static final String DATA_PATH_ROOT = "DATA";
	static final String DATA_PATH_ROW = "ROW";
	
	/**
	 * constructor
	 * @param pCube cube
	 * @throws XDOException
	 */
	protected Query(Cube pCube) throws XDOException
	{
		mCube = pCube;
	}
	
	/**
	 * sets if additional data path group for repeating section
	 * @param pDataPathGroup data path group
	 */
	void setDataPathGroup(String pDataPathGroup)
	{
		mDataPathGroup = pDataPathGroup;
	}
	
	/**
	 * Returns the DataPathLabel for repeating section
	 * Returns null if no repeating section
	 * @return DataPathLabel
	 */
	String getDataPathGroup()
	{
		return mDataPathGroup;
	}
	
	/**
	 * Returns signature string of this query
	 * @return signature
	 */
	String getQuerySignature()
	{
		// Each map keeps insertion order, so the same fields added in a different order give a
		// different signature.
		StringBuffer sig = new StringBuffer();
		sig.append("[cube]").append(mCube.toString()).append(" ");
		sig.append("[columns]");
		for (QueryField f : mColumnFields.values()) {
			sig.append(f.getPath()).append(" ");
		}
		sig.append("[rows]");
		for (QueryField f : mRowFields.values()) {
			sig.append(f.getPath()).append(" ");
		}
		sig.append("[measures]");
		for (QueryField f : mMeasureFields.values()) {
			sig.append(f.getPath()).append(" ");
		}
		sig.append("[filters]");
		for (QueryField f : mFilterFields.values()) {
			// A filter entry reads path:OPERATOR=[v1, v2], with the values in list form from
			// getValueInString.
			sig.append(f.getPath()).append(':').append(f.getOperator().toString()).append('=').append(f.getValueInString()).append(" ");
		}
		sig.append("[functions]");
		for (QueryField f : mFunctionFields.values()) {
			sig.append(f.getPath()).append(':').append(f.getFunctionType().toString()).append('=').append(f.getValueInString()).append(" ");
		}
		return sig.toString();
	}
	
	/**
	 * Returns prefix of data path for attribute columns.
	 * @return attribute data path prefix. ie "/DATA/abc123/ROW"
	 */
	String getDataPathPrefix()
	{
		return getDataPathPrefix(getDataPathGroup());
	}

	/**
	 * Returns prefix of data path for attribute columns.
	 * @param pCubeHash hash of cube.
	 * @return attribute data path prefix. ie "/DATA/abc123/ROW"
	 */
	static String getDataPathPrefix(String pCubeHash)
	{
		// Example: group "abc123" gives "/DATA/abc123/ROW".
		return "/" + Query.DATA_PATH_ROOT + "/" + pCubeHash + "/" + Query.DATA_PATH_ROW;
	}

	/**
	 * Adds a dimension query field.
	 * @param pField dimension query field
	 */
	abstract void addDimension(QueryField pField) throws XDOException;
	
	/**
	 * Adds a dimension query field as series.
	 * @param pField dimension query field
	 * @throws XDOException
	 */
	abstract void addSeries(QueryField pField) throws XDOException;

	/**
	 * Adds a measure query field.
	 * @param pField measure query field
	 */
	abstract void addMeasure(QueryField pField) throws XDOException;
	
	/**
	 * Adds a parameter (filter) query field.
	 * @param pField parameter query field.
	 */
	abstract void addParameter(QueryField pField) throws XDOException;


	/**
	 * factory method
	 * @param pCube cube
	 * @return query
	 * @throws XDOException
	 */
	static Query createInstance(Cube pCube) throws XDOException
	{
		// The constructor stores the cube without checking it, so the null check lives here.
		if (pCube == null) {
			throw new XDOException("The given cube is null. Cube may be deteled?");
		}
		
		Query q = null;
		// HFM, OAW, MSOLAP, PLANNING and SAPBW connections share EssbaseQuery.
		switch (pCube.getConnection().getType()) {
		case ESSBASE:
			q = new EssbaseQuery(pCube);
			break;
		case OBIEE:
			q = new OBIEEQuery(pCube);
		case JBIPS:
			q = new JBIPSQuery(pCube);
			break;
		case HFM:
		case OAW:
		case MSOLAP:
		case PLANNING:
		case SAPBW:
			q = new EssbaseQuery(pCube);
			break;
		// Connection types not listed leave q null, so callers receive null rather than an
		// exception.
		default:
			break;
		}
		return q;
	}
	
	/**
	 * Returns cube.
	 * @return cube
	 */
	Cube getCube()
	{
		return mCube;
	}


	/**
	 * adds a column field.
	 * @param pQueryField column field
	 */
	protected void addColumnField(QueryField pQueryField)
	{
		// First field wins per data path. The key is taken from the field's data path group and
		// repeating group at the moment of adding, so changing those later does not re-key the
		// entry.
		if (mColumnFields.get(pQueryField.getDataPath()) == null) {
			mColumnFields.put(pQueryField.getDataPath(), pQueryField);
		}
	}
	
	/**
	 * adds a row field.
	 * @param pQueryField row field
	 */
	protected void addRowField(QueryField pQueryField)
	{
		if (mRowFields.get(pQueryField.getDataPath()) == null) {
			mRowFields.put(pQueryField.getDataPath(), pQueryField);
		}
	}

	/**
	 * adds a measure field.
	 * @param pQueryField measure field
	 */
	protected void addMeasureField(QueryField pQueryField)
	{
		if (mMeasureFields.get(pQueryField.getDataPath()) == null) {
			mMeasureFields.put(pQueryField.getDataPath(), pQueryField);
		}
	}

	/**
	 * adds a filter field, or merges its values into the registered one.
	 * @param pQueryField filter field
	 */
	protected void addFilterField(QueryField pQueryField)
	{
		// A second filter on the same data path is not stored. Its values are appended to the
		// first one, which keeps the first operator.
		if (mFilterFields.get(pQueryField.getDataPath()) == null) {
			mFilterFields.put(pQueryField.getDataPath(), pQueryField);
		} else {
			// FilterFieldsを結合する
			// 値だけ取り出して追加
			mFilterFields.get(pQueryField.getDataPath()).addValue(pQueryField.getValue());
		}
	}

	/**
	 * 関数タグに格納されるデータをもつフィールドを追加する
	 * @param pField
	 */
	protected void addFunctionField(QueryField pField)
	{
		// Unlike the other add methods, a later field with the same data path replaces the earlier
		// one.
		mFunctionFields.put(pField.getDataPath(), pField);
	}

	/**
	 * column fieldsを返す
	 * @return
	 */
	protected Map<String, QueryField> getColumnFields()
	{
		return mColumnFields;
	}

	protected Map<String,QueryField> getRowFields()
	{
		return mRowFields;
	}

	protected Map<String,QueryField> getMeasureFields()
	{
		return mMeasureFields;
	}

	protected Map<String,QueryField> getFilterFields()
	{
		return mFilterFields;
	}

	protected Map<String,QueryField> getFunctionFields()
	{
		return mFunctionFields;
	}

	protected boolean hasRepeatingSection()
	{
		return mHasRepeatingSection;
	}
	
	protected void setHasRepeatingSection(boolean pHasRepeatingSection)
	{
		mHasRepeatingSection = pHasRepeatingSection;
	}
	
	/** report id */
	private String mId = null;
	protected void setId(String pId)
	{
		mId = pId;
	}
	protected String getId()
	{
		return mId;
	}
}
