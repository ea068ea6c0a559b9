package oracle.xdo.semantic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * query field
 */
public class QueryField
{
	/** field type */
	public enum FieldType { DIMENSION, MEASURE, MEASURES, GENERATION, HIERARCHY, ATTRIBUTE, MEASURE_MEMBER };
	/** data type */
	public enum FieldDataType { TEXT, NUMBER, DATE };
	/**
	 * function type
	 */
	
	public enum FunctionType { COUNT, COUNTDISTRICT, SUM, AVG, MAX, MIN };
	
	public enum OperatorType {
		ALL, IN, NOT_IN, LESS, GREATER, LESS_OR_EQUAL, GREATER_OR_EQUAL, BETWEEN, CONTAINS_ANY, CONTAINS_ALL, BEGINS_WITH, ENDS_WITH, LIKE, NOT_LIKE
		}
	/** predicate condition */
	@Deprecated
	private Object mValue = null;
	
	/**
	 * Null until setValue or addValue is called. getValue and getValueInString treat null as no
	 * value.
	 */
	private List<Object> mValues = null;
	
	/** search option */
	private QueryField.OperatorType mOperator = null;
	/** field type */
	private FieldType mType = null;
	/** field data type */
	private FieldDataType mDataType = null;
	/** cube id */
	private String mCubeId = null;
	/** pathway of dimension (hierarchy name) */
	private String mHierarchy = null;
	/** pathway of generation (generation name) */
	private String mGeneration = null;
	/** generation number (0 is top)*/
	private String mGenerationNumber = null;
	
	/** dimension list (ordered from parent to child) */
	private List<String> mDimensions = new ArrayList<String>();
	
	/** dimension name */
	private String mDimension = null;
	/** accounts name */
	@Deprecated
	private String mMeasure = null;
	/** accounts dimension name or welabel dimension name */
	private String mMeasures = null;
	/** accounts member name for PLanning/HFM */
	private String mMeasureMember = null;
	/** attribute name */
	private String mAttribute = null;
	
	/** query field path */
	private String mPath = null;
	/** hash value of this field */
	private String mHash = null;
	/** hash value of cube */
	private String mCubeHash = null;
	/** hash value prefix */
	private String mHashPrefix = "f";
	/** attribute is aggregatable */
	private boolean mIsAggregatable = false;
	/** origin data type */
	private String mOriginalDataType = null;
	/** predicate function type */
	private FunctionType mFunctionType = null;
	/** groupe for repeating section */
	private String mRepeatingGroup = null;
	/**
	 * When set, it replaces the cube hash as the group segment of the data path prefix.
	 */
	private String mDataPathGroup = null;
	/** if this field is child of measure tag, value is false. */
	private boolean mIsInData = true;
	/** aggregatable flag */
	static final String PARAM_NON_AGGREGATABLE = "noaggr";
	static final String PARAM_AGGREGATABLE = "aggr";
	/** data type for string */
	static final String DATATYPE_STRING = "xsd:string";
	/** data type for date */
	static final String DATATYPE_DATE = "xsd:date";
	/** data type for double */
	static final String DATATYPE_DOUBLE = "xsd:double";
	/** data type for integer */
	static final String DATATYPE_INTEGER = "xsd:integer";
	/** type separator */
	static final String TYPE_SEPARATOR = "::";

	/** category generation */
	static final String TYPE_GENERATION = "generation";
	/** category hierarchy */
	static final String TYPE_HIERARCHY = "hierarchy";
	/** category attribute */
	static final String TYPE_ATTRIBUTE = "attribute";
	/** category dimensions */
	static final String TYPE_DIMENSIONS = "dimensions";
	/** category folder */
	static final String TYPE_FOLDER = "folder";
	/** category dimension */
	static final String TYPE_DIMENSION = "dimension";
	/** category measures */
	static final String TYPE_MEASURES = "measures";
	/** category measure-member */
	static final String TYPE_MEASURE_MEMBER = "measure-member";
	/** category measure */
	static final String TYPE_MEASURE = "measure";
	/** category cube */
	static final String TYPE_CUBE = "cube";

	/**
	 * constructor
	 * @param pPath query field path
	 * @throws InvalidFieldPathException
	 */
	public QueryField(String pPath) throws InvalidFieldPathException
	{
		// The path is parsed once, here. Later setters adjust fields without re-parsing.
		mPath = pPath;
		parse();
	}

	static String generateHash(String pHashPrefix, String pPath)
	{
		// Example: prefix "f" plus the hex of the path's hashCode. A negative hashCode gives eight
		// hex digits, because toHexString prints it unsigned.
		return pHashPrefix + Integer.toHexString(pPath.hashCode());
	}
	
	void parse() throws InvalidFieldPathException
	{
		// Expected form is "/cubeId/segment/...", where each segment is name::type[::param...].
		// Names must not contain "/" or "::", or the split misreads them.
		String[] paths = mPath.split("\\/");
		if (paths.length == 1) {
			throw new InvalidFieldPathException("The given path is not a path. No slashes (/) found. :" + mPath);
		}
		String s = null;
		String name = null;
		String type = null;
		String param1 = null;
		String param2 = null;
		String param3 = null;
		// Example: "/c1/Year::dimension::xsd:date" splits into "", "c1" and
		// "Year::dimension::xsd:date". Index 0 is the empty text before the leading slash.
		mCubeId = paths[1];
		// Segments are read left to right and later ones overwrite type and data type. The last
		// typed segment decides mType, while dimension names accumulate parent to child.
		for (int i = 2; i < paths.length; i++) {
			s = paths[i];
			// Empty segments, such as those from "//", are skipped.
			if (s.length() > 0) {
				// pathを分解する
				String[] values = s.split(TYPE_SEPARATOR);
				
				// 名前，種類，パラメータ値が格納される
				name = values.length > 0 ? values[0] : null;
				// Missing parts stay null. A null type falls through to the exception below.
				type = values.length > 1 ? values[1] : null;
				param1 = values.length > 2 ? values[2] : null;
				param2 = values.length > 3 ? values[3] : null;
				param3 = values.length > 4 ? values[4] : null;
				
				if (TYPE_DIMENSION.equals(type)) {
					mDimensions.add(name);
					mDimension = name;
					mType = FieldType.DIMENSION;
					// With "Year::dimension::xsd:date", param1 is "xsd:date", so the data type
					// becomes DATE.
					mDataType = getDataType(param1);
					// 注意 param2ではなくparam1にデータタイプが格納される
					mOriginalDataType = param1;
				} else if (TYPE_ATTRIBUTE.equals(type)) {
					mAttribute = name;
					mType = FieldType.ATTRIBUTE;
					// Attribute layout is name::attribute::aggr|noaggr::dataType, as built by
					// getAttributePath.
					mIsAggregatable = DataAccessHelper.isAggregatable(param1);
					mDataType = getDataType(param2);
					mOriginalDataType = param2;
				} else if (TYPE_GENERATION.equals(type)) {
					mGeneration = name;
					mGenerationNumber = param1;
					// Generation layout is name::generation::level::hierarchy::dataType, as built
					// by getGenerationPath.
					mHierarchy = param2;
					mDataType = getDataType(param3);
					mOriginalDataType = param3;
					mType = FieldType.GENERATION;
				} else if (TYPE_MEASURE_MEMBER.equals(type)) {
					mMeasureMember = name;
					// Measure-member layout is member::measure-member::measures::dataType.
					mMeasures = param1;
					mMeasure = param1;
					mDataType = getDataType(param2);
					mOriginalDataType = param2;
					mType = FieldType.MEASURE_MEMBER;
				} else if (TYPE_MEASURES.equals(type)) {
					mMeasures = name;
					mMeasure = param1;
					mType = FieldType.MEASURES;
					// hierarchy
				} else if (TYPE_HIERARCHY.equals(type)) {
					mHierarchy = name;
					mType = FieldType.HIERARCHY;
				} else {
					throw new InvalidFieldPathException("This is an invalid field path." + mPath);
				}
			}
			// 値を確定させる
			mHash = generateHash(mHashPrefix, mPath);
			// Both hashes are recomputed on every loop pass. For a path with nothing after the
			// cube id, such as "/c1", the loop never runs and both stay null.
			mCubeHash = Cube.generateHash(mCubeId);
		}
	}

	/**
	 * Returns pathway of dimension (hierarchy name)
	 * @return hierarchy name or null
	 */
	public String getHierarchy()
	{
		return mHierarchy;
	}

	/**
	 * Returns pathway of generation (generation name)
	 * @return generation name or null
	 */
	public String getGeneration()
	{
		return mGeneration;
	}
	
	/**
	 * Returns dimension name
	 * @return dimension name
	 */
	public String getDimension()
	{
		return mDimension;
	}
	
	/**
	 * Returns dimension list.  Ordered from parent to child.
	 * @return dimension list
	 */
	public List<String> getDimensions()
	{
		return mDimensions;
	}
	
	/**
	 * Returns accounts name
	 * @return accounts name
	 */
	@Deprecated
	String getMeasure()
	{
		return mMeasure;
	}

	/**
	 * Returns accounts name
	 * @return accounts name
	 */
	public String getMeasures()
	{
		return mMeasures;
	}

	/**
	 * Returns accounts member name for PLanning/HFM
	 * @return accounts member name
	 */
	public String getMeasureMember()
	{
		return mMeasureMember;
	}

	/**
	 * Returns attribute name
	 * @return attribute name
	 */
	public String getAttribute()
	{
		return mAttribute;
	}

	/**
	 * Returns tag type of this field.
	 * @return tag type
	 */
	public FieldType getType()
	{
		return mType;
	}
	
	/**
	 * Returns cube id of this field.
	 * @return cube id
	 */
	public String getCubeId()
	{
		return mCubeId;
	}
	
	public String getGenerationNumber()
	{
		return mGenerationNumber;
	}
	
	/**
	 * Sets tag type.
	 * @param pType tag type
	 */
	void setType(FieldType pType)
	{
		mType = pType;
	}
	
	/**
	 * Sets a dimension name.
	 * @param pDimension dimension name
	 */
	void setDimension(String pDimension)
	{
		mDimension = pDimension;
	}

	/**
	 * Adds a dimension name.
	 * @param pDimension dimension name
	 */
	void addDimension(String pDimension)
	{
		mDimensions.add(pDimension);
	}
	
	/**
	 * No longer used; does nothing.
	 * @param newDataPathGroup
	 */
	@Deprecated
	void refreshDataPath(String newDataPathGroup)
	{
	}
	
	/**
	 * Returns data path prefix.
	 * @return data path prefix
	 */
	public String getDataPathPrefix()
	{
		// Example: cube hash "abc123" with repeating group "g" gives "/DATA/abc123/ROW/g".
		String prefix = Query.getDataPathPrefix(mDataPathGroup == null ? mCubeHash : mDataPathGroup);
		if (mRepeatingGroup != null) {
			prefix = prefix + "/" + mRepeatingGroup;
		}
		return prefix;
	}

	/**
	 * Sets if additional data path prefix for repeating section
	 * @param pDataPathGroup data path prefix
	 */
	void setDataPathGroup(String pDataPathGroup)
	{
		mDataPathGroup = pDataPathGroup;
	}
	
	/**
	 * Returns data path prefix for repeating section
	 * If this has no repeating section, return null.
	 * @return data path prefix for repeating section
	 */
	public String getDataPathGroup()
	{
		return mDataPathGroup;
	}
	
	/**
	 * Returns data path.
	 * @return data path
	 */
	public String getDataPath()
	{
		// The data path is the key used by the Query field maps.
		return getDataPathPrefix() + "/" + mHash;
	}

	/**
	 * Returns path.
	 * @return path
	 */
	public String getPath()
	{
		return mPath;
	}

	/**
	 * Returns hash value.
	 * @return hash
	 */
	public String getHash()
	{
		return mHash;
	}
	
	/**
	 * Sets hash value.
	 * @param pHash hash value
	 */
	void setHash(String pHash)
	{
		mHash = pHash;
	}

	/**
	 * Returns cube hash.
	 * @return cube hash
	 */
	public String getCubeHash()
	{
		return mCubeHash;
	}
	
	/**
	 * Sets data type.
	 * @param pDataType data type
	 */
	void setDataType(FieldDataType pDataType)
	{
		mDataType = pDataType;
	}
	
	/**
	 * Returns data type.
	 * @return data type
	 */
	public FieldDataType getDataType()
	{
		return mDataType;
	}
	
	/**
	 * Returns data type value as string.
	 * @return data type value in string
	 */
	public String getDataTypeString()
	{
		return getDataTypeString(mDataType);
	}
	
	/**
	 * Sets aggregatable flag.
	 * @param isAggregatable aggregatable flag
	 */
	void setIsAggregatable(boolean isAggregatable)
	{
		mIsAggregatable = isAggregatable;
	}
	
	/**
	 * Returns if this is aggregatable or not.
	 * @return aggregatable
	 */
	public boolean isAggregatable()
	{
		return mIsAggregatable;
	}
	
	/**
	 * Sets predicate function type.
	 * @param pFunctionType function type
	 */
	void setFunctionType(FunctionType pFunctionType)
	{
		mFunctionType = pFunctionType;
	}
	
	/**
	 * Returns predicate function type.
	 * @return function type
	 */
	public FunctionType getFunctionType()
	{
		return mFunctionType;
	}
	
	/**
	 * Gets predicate value.
	 * @return value
	 */
	public Object getValue()
	{
		// One value is returned bare and several are returned as Object[]. addValue flattens
		// arrays, so passing this result back in adds the values individually.
		if (mValues == null) {
			return null;
		} else if (mValues.size() == 1) {
			return mValues.get(0);
		} else {
			return mValues.toArray();
		}
	}
	
	/**
	 * Gets predicate value (string).
	 * Returns empty if this has no value.
	 * @return value
	 */
	public String getValueInString()
	{
		// Example: values a and b give "[a, b]".
		if (mValues == null) {
			return "";
		} else {
			return mValues.toString();
		}
	}
	
	/**
	 * Sets predicate value.
	 * @param pValue value
	 */
	void setValue(Object pValue)
	{
		// An array replaces the whole value list with its elements. Any other object, null
		// included, becomes a one-element list.
		if (pValue instanceof Object[]) {
			mValues = new ArrayList<Object>(Arrays.asList((Object[]) pValue));
		} else {
			mValues = new ArrayList<Object>();
			mValues.add(pValue);
		}
	}

	/**
	 * Adds a predicate value.
	 * @param pValue value
	 */
	void addValue(Object pValue)
	{
		// The first add creates the list, so adding works without a prior setValue.
		if (mValues == null) {
			mValues = new ArrayList<Object>();
		}
		if (pValue instanceof Object[]) {
			mValues.addAll(Arrays.asList((Object[]) pValue));
		} else {
			mValues.add(pValue);
		}
	}
	
	/**
	 * search option
	 * @return
	 */
	public QueryField.OperatorType getOperator()
	{
		return mOperator;
	}
	
	void setOperator(QueryField.OperatorType pOperator)
	{
		mOperator = pOperator;
	}
	
	/**
	 * Returns original data type (String) in the data source.
	 * @return original data type
	 */
	public String getOriginalDataType()
	{
		return mOriginalDataType;
	}
	
	/**
	 * Sets label for repeating section.
	 * @param pRepeatingGroup repeating section label
	 */
	void setRepeatingGroup(String pRepeatingGroup)
	{
		mRepeatingGroup = pRepeatingGroup;
	}
	String getRepeatingGroup()
	{
		return mRepeatingGroup;
	}
	
	void setIsInData(boolean pIsInData)
	{
		mIsInData = pIsInData;
	}
	boolean isInData()
	{
		return mIsInData;
	}
	
	

	private static QueryField.FieldDataType getDataType(String dataTypeStr)
	{
		// Null and unrecognised type strings fall back to TEXT.
		if (dataTypeStr == null) {
			return FieldDataType.TEXT;
		} else if (DATATYPE_DATE.equals(dataTypeStr)) {
			return FieldDataType.DATE;
		} else if (DATATYPE_DOUBLE.equals(dataTypeStr) || DATATYPE_INTEGER.equals(dataTypeStr)) {
			return FieldDataType.NUMBER;
		} else {
			return FieldDataType.TEXT;
		}
		
	}
	
	/**
	 * This mapping loses detail: NUMBER always maps back to xsd:double, even when parsed from
	 * xsd:integer. getOriginalDataType keeps the source string.
	 */
	private static String getDataTypeString(FieldDataType type)
	{		
		if (type == null) {
			return DATATYPE_STRING;
		}
		switch(type) {
		case TEXT:
			return DATATYPE_STRING;
		case DATE:
			return DATATYPE_DATE;
		case NUMBER:
			return DATATYPE_DOUBLE;
		default:
			return DATATYPE_STRING;
		}
	}

	
	/*
	 * methods for query constructing
	 */
	
	static String getDimensionFolderPath(String dimension)
	{
		// The builders below produce segments in the layout that parse reads back.
		return dimension + QueryField.TYPE_SEPARATOR + QueryField.TYPE_DIMENSION;
	}
	static String getDimensionPath(String dimension, String dataType)
	{
		return dimension + QueryField.TYPE_SEPARATOR + QueryField.TYPE_DIMENSION + QueryField.TYPE_SEPARATOR + dataType;
	}
	static String getAttributePath(String attr, boolean isAggregatable, String dataType)
	{
		// Example: ("Color", true, "xsd:string") gives "Color::attribute::aggr::xsd:string".
		return attr + QueryField.TYPE_SEPARATOR + QueryField.TYPE_ATTRIBUTE + QueryField.TYPE_SEPARATOR +
			(isAggregatable ? QueryField.PARAM_AGGREGATABLE : QueryField.PARAM_NON_AGGREGATABLE) + QueryField.TYPE_SEPARATOR + dataType;
	}
	static String getHierarchyFolderPath(String hierarchy)
	{
		return hierarchy + QueryField.TYPE_SEPARATOR + QueryField.TYPE_HIERARCHY;
	}
	static String getGenerationPath(String generation, int level, String hierarchy, String dataType)
	{
		// Example: ("Month", 2, "Time", "xsd:string") gives
		// "Month::generation::2::Time::xsd:string".
		return generation + QueryField.TYPE_SEPARATOR + QueryField.TYPE_GENERATION + QueryField.TYPE_SEPARATOR +
				level + QueryField.TYPE_SEPARATOR + hierarchy + QueryField.TYPE_SEPARATOR + dataType;
	}
	static String getMeasuresFolderPath(String measures)
	{
		return measures + QueryField.TYPE_SEPARATOR + QueryField.TYPE_MEASURES;
	}
	static String getMeasureMemberPath(String member, String measure, String dataType)
	{
		return member + QueryField.TYPE_SEPARATOR + QueryField.TYPE_MEASURE_MEMBER +
			QueryField.TYPE_SEPARATOR + measure + QueryField.TYPE_SEPARATOR + dataType;
	}

}
