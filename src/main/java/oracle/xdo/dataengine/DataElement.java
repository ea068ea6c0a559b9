/*
 * Holds one column of a data group: its XML tag strings, its current and previous values, and the
 * summary elements that aggregate it. init builds the tags, and setNewValue takes each incoming
 * value. updateOldValue then promotes that value, or the lob length and pointer. updateGroupColumn
 * pushes the promoted value into every element in m_groupColumns through updateSummaryColumn, and
 * updateSummaryGroupColumn does the same from a summary's own total. getOldValue reads the result
 * back according to the aggregate type, so updateOldValue must run before the propagation calls
 * that read m_oldValue.
 */
package oracle.xdo.dataengine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPParsedFormula;
import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * DataElement class make up a comp file. User can put thidDataElement as part
 * of data (either as a group element or a single data), DataElement may also be
 * used as a standalone to form a data.
 */
public class DataElement implements DataElementObject {
    public static final String RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/DataElement.java /st_bipublisher_dv5/1 2018/03/22 13:53:02 devuser Exp $";

    private String m_name;
    private String m_startNameTag;
    private String m_endNameTag;
    /**
     * Markup for an empty value, built by init as either an open/close pair or a self-closing tag.
     */
    private String m_endAndCloseNameTag;
    private DataGroup m_parentGroup;

    private String m_oldValue;
    private String m_newValue;
    private AggrType m_aggrSubType = AggrType.None;
    private Type m_aggrFunType = Type.None;
    private String m_columnSource;
    private int m_columnIndex;
    /**
     * Left at DATATYPE_UNKNOWN until set; DATATYPE_DATETIME makes Min and Max compare parsed
     * timestamps instead of numbers or strings.
     */
    private int m_dataType = DataMTypes.DATATYPE_UNKNOWN;
    /**
     * Summary elements fed by this element; they receive its value, its data type and its numeric
     * flag on each propagation.
     */
    protected List<DataElement> m_groupColumns;
    protected int m_summaryCount = 0;
    /**
     * Rows fed into this element when it acts as a summary; Count reports it, Average divides by
     * it, and a value of 1 lets numeric Min/Max take the first value unconditionally.
     */
    protected int m_rowCount = 0;
    /**
     * Running total for Sum and Average, or the current extreme for numeric Min and Max.
     */
    protected double m_numericValue;
    protected String m_currencyCode = "USD";
    protected boolean m_isFirst = false;
    /**
     * Replacement used by setOldValue and setNewValue when the incoming value is null.
     */
    protected String m_valueIfNull;
    /**
     * Cleared once a value fails to parse as a double; it then stays false, and Min and Max fall
     * back to string comparison.
     */
    protected boolean m_isNumeric = true;
    protected String m_reset;
    
    private boolean m_lobObject = false; // objects of lob datatype BLOB,CLOB,BFILE 
    protected long m_lobLength = 0; // length of lob column
    protected long m_lobPointer = -1; // lob pointer for the column
    protected long m_OldLobLength = 0; // old length of lob column
    protected long m_OldLobPointer = -1; // old lob pointer for the column

    /**
     * Bit flags; isXmlType tests only the bits in mask 0x14.
     */
    private int m_XmlType;
    private FPParsedFormula m_formula;
    private FPVariable[] m_referenceVar;
    private Object mComplexValue;
    private List<BindAttribute> m_bindVariables;
    private int m_sortOrder = 0;
    private String m_label;
    /**
     * Checked before the data type in setLobType, so it decides the lob type ahead of the data
     * type.
     */
    private String m_srcDataType; // gets set from the source data and is used for differentiating it more than the datatype, ex. xdo:xml, xsd:base64Binary, xsd:blob        
    protected int m_roundDecimals = 3;
    protected String m_formatMask = "";
    protected String m_groupName = "";
    protected String m_expath = "";
    protected boolean m_lobAddedRptTemplate = false; // true or false denoting if the column is added in rpt template
    protected boolean m_columnAddedSelList = false; // true or false denoting if the column is added in sql selection list    
    protected String m_sqlExpr;
    protected String m_alias;
    protected int m_lobType = -99;
    private String m_grpBrkOldValue;
    protected boolean m_resultSetDffElement = false;

    public DataElement(String name) {
        m_name = name;
        m_groupColumns = new ArrayList<DataElement>();
    }

    /**
     * Must run before the tag getters, which return null until it has. With a name that the case
     * conversion leaves as "EMP", start is "<EMP>", end is "</EMP>", and the empty form is
     * "<EMP></EMP>" when opnClsTag is true, otherwise "<EMP/>".
     */
    public void init(int tagCase, boolean opnClsTag) {
        String name = DEUtil.getStringCase(m_name, tagCase);
        m_startNameTag = "<" + name + ">";
        m_endNameTag = "</" + name + ">";
        if (opnClsTag)
            m_endAndCloseNameTag = m_startNameTag + m_endNameTag;
        else
            m_endAndCloseNameTag = "<" + name + "/>";
    }


    public void setType(DataElementObject.Type type){
        m_aggrFunType = type;  
    }

    public void setName(String name) {
        m_name = name;
    }

    public DataElementObject.Type getType() {
        return m_aggrFunType;
    }

    public void setOldValue(String value) {
        // Both Java null and the literal text "null" in any case are replaced, but only when a
        // non-empty m_valueIfNull exists; otherwise the value is stored as given.
        if ((value == null || value.equalsIgnoreCase("null")) &&
            m_valueIfNull != null && m_valueIfNull.length() > 0)
            m_oldValue = m_valueIfNull;
        else
            m_oldValue = value;
    }

    /**
     * Plain, Expr and Plsql elements return the stored text. Summary elements compute their text:
     * with a total of 30 over 4 rows, Average gives "7.5", Count gives "4", and Sum gives "30.0".
     * With zero rows, Average divides a double by zero and yields "NaN" or "Infinity".
     */
    public String getOldValue() {
        if (getType() == Type.None)
            return m_oldValue;
        else if (getType() == Type.Expr || getType() == Type.Plsql) {
            return m_oldValue;
        } else if (getType() == Type.Summary) {
            if (getAggrSubType() == AggrType.Average) {
                return String.valueOf(m_numericValue / m_rowCount);
            } else if (getAggrSubType() == AggrType.Count) {
                return String.valueOf(m_rowCount);
            } else if (getAggrSubType() == AggrType.First ||
                       getAggrSubType() == AggrType.Last) {
                return m_oldValue;
            } else if (getAggrSubType() == AggrType.Min ||
                       getAggrSubType() == AggrType.Max) {
                // Dates and non-numeric columns keep their extreme as text in m_oldValue, so it is
                // returned instead of the unused numeric field.
                if (m_dataType == DataMTypes.DATATYPE_DATETIME ||
                    !m_isNumeric)
                    return m_oldValue;
                else
                    return String.valueOf(m_numericValue);
            } else {
                return String.valueOf(m_numericValue);
            }
        }
        return m_oldValue;
    }

    public void setNewValue(String value) {
        // Unlike setOldValue, only a Java null is substituted here; the text "null" is kept as is.
        if ((value == null) && (m_valueIfNull != null) &&
            (m_valueIfNull.length() > 0))
            m_newValue = m_valueIfNull;
        else
            m_newValue = value;
    }

    public String getNewValue() {
        return m_newValue;
    }

    public void setDataGroup(DataGroup group) {
        m_parentGroup = group;
    }

    public DataGroup getDataGroup() {
        return m_parentGroup;
    }

    public void setAggrSubType(AggrType fun) {
        m_aggrSubType = fun;
    }

    public AggrType getAggrSubType() {
        return m_aggrSubType;
    }

    public void setColumnSource(String source) {
        m_columnSource = source;
    }

    public String getColumnSource() {
        return m_columnSource;
    }

    public String getName() {
        return m_name;
    }

    public String getStartNameTag() {
        return m_startNameTag;
    }

    public String getEndNameTag() {
        return m_endNameTag;
    }

    public String getEndAndCloseNameTag() {
        return m_endAndCloseNameTag;
    }

    protected void updateOldValue() {
        // For lob columns only the length and pointer are carried forward, and m_oldValue is left
        // untouched.
        if(!isLobObject()) {
        m_oldValue = m_newValue;
        }
        else {
            m_OldLobLength = m_lobLength;
            m_OldLobPointer = m_lobPointer;
        }
    }

    protected void addGroupElement(DataElement de) {
        this.m_groupColumns.add(de);
    }

    public Iterator<DataElement> getGroupElementList() {
        return (m_groupColumns.iterator());
    }


    /**
     * Feeds this element's promoted value into each summary element. A row is counted only for a
     * non-null value, so an empty string still counts. For example, values "10", "" and "20" into
     * an Average give a sum of 30 over 3 rows, which reads back as 10.0.
     */
    public void updateGroupColumn() {
        double baseValue = 0;
        Iterator<DataElement> it = m_groupColumns.iterator();
        while (it.hasNext()) {
            DataElement de = it.next();
            if (m_oldValue != null)
                de.addRowCount();
            AggrType function = de.getAggrSubType();
            // Count, First and Last never use the parsed number, and dates and already non-numeric
            // values skip parsing. baseValue therefore stays 0 and a Sum adds nothing.
            if (function != AggrType.Count && function != AggrType.First &&
                function != AggrType.Last && m_oldValue != null &&
                !m_oldValue.equals("") &&
                m_dataType != DataMTypes.DATATYPE_DATETIME &&
                m_isNumeric) {
                try{
                    baseValue = Double.valueOf(m_oldValue).doubleValue();
                }
                catch(Exception e) {
                    // A failed parse flips the flag on this element for good, and the following
                    // line copies it to the target.
                    m_isNumeric = false;
                }
            }            
            de.m_isNumeric = m_isNumeric;
            de.setDataType(m_dataType);
            // A null value is not offered to Min or Max, so it cannot replace an extreme; other
            // functions still run, and Sum adds 0.
            if (m_oldValue != null ||
                (function != AggrType.Min && function != AggrType.Max))
                updateSummaryColumn(de, function, baseValue);
        }
    }

    protected void updateFormulaColumn() throws XDOException {
        // Numeric elements copy their text into m_numericValue; text that is not a number throws
        // NumberFormatException, which is unchecked.
        if(m_isNumeric && m_oldValue != null)
            this.m_numericValue = Double.valueOf(m_oldValue).doubleValue();
    }
    
    /**
     * Propagates a summary into a higher-level summary. The source passes its running number, or
     * its row count when it is a Count, so Counts of 3 and 5 from two child groups sum to 8. An
     * Average source passes its sum, not its mean.
     */
    protected void updateSummaryGroupColumn() {
        double baseValue = m_numericValue;
        if (getAggrSubType() == AggrType.Count) {
            baseValue = m_rowCount;
        }
        Iterator<DataElement> it = m_groupColumns.iterator();
        while (it.hasNext()) {
            DataElement de = it.next();
            // Unlike updateGroupColumn, every call counts a row, with no null check.
            de.addRowCount();
            AggrType function = de.getAggrSubType();
            de.setDataType(m_dataType);
            de.m_isNumeric = m_isNumeric;
            updateSummaryColumn(de, function, baseValue);
        }

    }

    private void updateSummaryColumn(DataElement de, AggrType function,
                                      double baseValue) {
        // Sum and Average accumulate the same total; Average divides only when read in
        // getOldValue.
        if (function == AggrType.Sum || function == AggrType.Average) {
            de.setNumericValue(de.m_numericValue + baseValue);
        } else if (function == AggrType.Min) {
            if (m_dataType == DataMTypes.DATATYPE_DATETIME) {
                if (de.m_oldValue == null) {
                    de.setOldValue(m_oldValue);
                } else if (m_oldValue != null){
                    // Both timestamps are parsed with the same mask and compared in milliseconds;
                    // the target takes the earlier one.
                    if (Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                             de.m_oldValue).getTime() >
                        Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                             m_oldValue).getTime()) {
                        de.setOldValue(m_oldValue);
                    }
                }
            } else {
                if (m_isNumeric) {
                    // The row count is already incremented, so it equals 1 on the first value,
                    // which replaces the initial 0. For example, 5 then 3: the first row sets 5,
                    // and the second sets 3 because 5 > 3.
                    if (de.m_numericValue > baseValue ||
                        de.m_rowCount == 1)
                        de.setNumericValue(baseValue);
                } else {
                    if (de.m_oldValue == null) {
                        de.setOldValue(m_oldValue);
                    } else if (m_oldValue != null && de.m_oldValue.compareTo(m_oldValue) > 0) {
                        de.setOldValue(m_oldValue);
                    }
                }
            }
        } else if (function == AggrType.Max) {
            if (m_dataType == DataMTypes.DATATYPE_DATETIME) {
                if (de.m_oldValue == null) {
                    // Assigned directly, so no null substitution applies here.
                    de.m_oldValue = m_oldValue;
                } else if (m_oldValue != null) {
                    if (Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                             de.m_oldValue).getTime() <
                        Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                             m_oldValue).getTime()) {
                        de.setOldValue(m_oldValue);
                    }
                }
            } else {
                if (m_isNumeric) {
                    if (de.m_numericValue < baseValue ||
                        de.m_rowCount == 1)
                        de.setNumericValue(baseValue);
                } else {
                    if (de.m_oldValue == null) {
                        de.setOldValue(m_oldValue);
                    } else if (m_oldValue != null && de.m_oldValue.compareTo(m_oldValue) < 1) {
                        de.setOldValue(m_oldValue);
                    }
                }
            }
        } else if (function == AggrType.curr)
            de.setNumericValue(baseValue);
        else if (function == AggrType.First) {
            // The latch keeps only the first value until setMFirst(false) clears it; Count has no
            // branch because its result comes from the row count.
            if (!de.m_isFirst) {
                de.m_isFirst = true;
                de.setOldValue(m_oldValue);
            }
        } else if (function == AggrType.Last) {
            de.setOldValue(m_oldValue);
        }
    }

    public void setCurrencyCode(String code) {
        // A null or empty code is ignored, so the previous code, initially "USD", remains.
        if (code != null && code.length() > 0)
            m_currencyCode = code;
    }

    protected void addBindVariable(BindAttribute attribute) {
        // The list is created lazily, so getBindVariableList returns null until the first add.
        if (m_bindVariables == null)
            m_bindVariables = new ArrayList<BindAttribute>();
        m_bindVariables.add(attribute);
    }

    public List<BindAttribute> getBindVariableList() {
        return m_bindVariables;
    }

    private void setNumericValue(double value) {
        m_numericValue = value;
    }

    private void addRowCount() {
        m_rowCount += 1;
    }

    protected void setFormula(Object formula) {
        // Any other object type fails with ClassCastException; the formula's variables are cached
        // for getFPVariables.
        m_formula = (FPParsedFormula)formula;
        m_referenceVar = m_formula.getVariables();
    }

    public FPVariable[] getFPVariables() {
        return m_referenceVar;
    }

    protected FPParsedFormula getFormula() {
        return m_formula;
    }

    public void setDataType(int dataType) {
        m_dataType = dataType;
    }

    public int getDataType() {
        return m_dataType;
    }

    public int getSortOrder() {
        return m_sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.m_sortOrder = sortOrder;
    }

    protected int isXmlType() {
        // Returns the masked bits, not a boolean; a non-zero result means at least one of them is
        // set.
        return m_XmlType & 0x14;
    }


    public void setXmlType(int type) {
        m_XmlType = type;
    }

    public boolean isLobObject() {
        return m_lobObject;
    }

    public void setLobObject(boolean lobObject) {
        this.m_lobObject = lobObject;

    }

    public int getColumnIndex() {
        return m_columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.m_columnIndex = columnIndex;
    }

    // can be used to set any complex object rather than basic types
    public Object getComplexValue(){
        return mComplexValue;
    }
    
    public void setComplexValue(Object mComplexValue) {
        this.mComplexValue = mComplexValue;
    }

    public String getLabel() {
        // Falls back to the element name when no label, or an empty one, was given.
        if (m_label == null || m_label.equals(""))
            return m_name;
    
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public String getSrcDataType() {
        return m_srcDataType;
    }

    public void setSrcDataType(String srcDataType) {
        m_srcDataType = srcDataType;
    }

    public String getCurrentValue() {
        // Returns the stored text as is, without the aggregate computation that getOldValue
        // applies.
        return m_oldValue;
    }

    public void setValue(String oldValue) {
        // Stores directly, bypassing the null substitution in setOldValue.
        m_oldValue = oldValue;
    }

    public int getRoundDecimals() {
        return m_roundDecimals;
    }

    public void setRroundDecimals(int m_roundDecimals) {
        this.m_roundDecimals = m_roundDecimals;
    }

    public String getM_formatMask() {
        return m_formatMask;
    }

    public void setM_formatMask(String m_formatMask) {
        this.m_formatMask = m_formatMask;
    }

    public String getM_groupName() {
        return m_groupName;
    }

    public void setM_groupName(String m_groupName) {
        this.m_groupName = m_groupName;
    }

    public void setEXPath(String expath) {
        m_expath = expath;
    }

    public String getEXPath() {
        return m_expath;
    }

    public boolean isM_lobAddedRptTemplate() {
        return m_lobAddedRptTemplate;
    }

    public void setM_lobAddedRptTemplate(boolean m_lobAddedRptTemplate) {
        this.m_lobAddedRptTemplate = m_lobAddedRptTemplate;
    }


    public boolean isM_columnAddedSelList() {
        return m_columnAddedSelList;
    }

    public String getM_sqlExpr() {
        return m_sqlExpr;
    }

    public void setM_columnAddedSelList(boolean m_columnAddedSelList) {
        this.m_columnAddedSelList = m_columnAddedSelList;
    }

    public void setM_sqlExpr(String m_sqlExpr) {
        this.m_sqlExpr = m_sqlExpr;
    }

    public String getM_alias() {
        return m_alias;
    }

    public void setM_alias(String m_alias) {
        this.m_alias = m_alias;
    }

    public void setM_OldLobLength(long val) {
        this.m_OldLobLength = val;
    }

    public void setM_OldLobPointer(long val) {
        this.m_OldLobPointer = val;
    }

    public long getM_OldLobLength() {
        return m_OldLobLength;

    }

    public long getM_OldLobPointer() {
        return m_OldLobPointer;
    }

    public long getM_lobLength() {
        return this.m_lobLength;

    }

    public long getM_lobPointer() {
        return m_lobPointer;
    }

    public void setM_lobLength(long val) {
        this.m_lobLength = val;
    }
    public void setM_lobPointer(long val) {
        this.m_lobPointer = val;
    }

    public int getM_lobType() {
        return m_lobType;
    }

    public void setM_lobType(int lobType) {
        this.m_lobType = lobType;
    }
    //This method is used to set the lob type of the data element for lob columns.
    //Base64Binary or Blob = 2, XML = 3, any other lob = 1
    public void setLobType() {
        // setSrcDataType must have been called with a non-null value, because the source type
        // string is read before the data type is checked.
        if ((getSrcDataType().equalsIgnoreCase("xsd:base64Binary") ||
             getSrcDataType().equalsIgnoreCase("xsd:blob")) ||
            getDataType() == DataMTypes.DATATYPE_BLOB) {
            setM_lobType(2);
        } else if (getSrcDataType().equalsIgnoreCase("xdo:xml") ||
                   getDataType() == DataMTypes.DATATYPE_XML) {
            setM_lobType(3);
        } else
            setM_lobType(1);
    }

    public String getM_grpBrkOldValue() {
        return m_grpBrkOldValue;
    }

    public void setM_grpBrkOldValue(String m_grpBrkOldValue) {
        this.m_grpBrkOldValue = m_grpBrkOldValue;
    }

    public int getM_rowCount() {
        return m_rowCount;
    }

    public double getM_numericValue() {
        return m_numericValue;
    }

    public boolean isM_numeric() {
        return m_isNumeric;
    }

    public boolean isM_first() {
        return m_isFirst;
    }

    public void setMFirst(boolean flag) {
        // Clearing the flag lets a First summary capture the next value again.
        m_isFirst = flag;
    }

    public String getM_currencyCode() {
        return m_currencyCode;
    }

    public int getSummaryCount() {
        return m_summaryCount;
    }

    public void setSummaryCount(int c) {
        this.m_summaryCount = c;
    }
    
    public void setResultSetDffElm(boolean flag) {
        this.m_resultSetDffElement = flag;
    }
    
    public boolean isResultSetDffElm() {
        return m_resultSetDffElement;
    }
    
}
