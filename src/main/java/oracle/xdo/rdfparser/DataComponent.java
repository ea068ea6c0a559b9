package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for Data Model objects
 */
public class DataComponent {
    /**
     * Child components in insertion order. addComponent does not check for duplicates or for this
     * component itself.
     */
    protected ArrayList _objects;

    /**
     * The name is also the default XML tag, and OuterXMLTag is fixed here as "LIST_" plus the
     * name, e.g. "G_EMP" gives "LIST_G_EMP". The lists start empty, so callers can add without
     * null checks. _validValues is not created here.
     */
    public DataComponent( String name ) {
        _name        = name;
        _objects     = new ArrayList();
        xmlTag       = name;
        OuterXMLTag  = "LIST_"+xmlTag;
        user_exit    = new ArrayList();
        return_stmt  = new ArrayList();
        flexList     = new ArrayList();
        _listOfValues = new ArrayList();
    }

    public void addComponent( DataComponent component ) {
        _objects.add(component);
   }

    /**
     * The iterator and getComponentsList both work on the live list, so removing or adding through
     * them changes this component.
     */
    public Iterator iterator() {
        return _objects.iterator();
    }

    public ArrayList getComponentsList() {
        return _objects;
    }


    /**
     * Sets the source. If the data component is a group data component
     * like rgGroupOrGroup, rgGroupLeftOrGroupLeft , rgGroupAboveOrGroupAbove
     * then this source refers to the group on which the group must be
     * constructed.
     *
     * If the data component is a Data Object , the
     * source refers to the select statement which the object must contain.
     *
     * @param source the query to which the data object refers to
     */

    public String getSource() {
        return _source;
    }

    public void setSource( String source ) {
        _source = source;
    }

    /**
     * Get the Data component for a msg text component
     * @return the text element
     */
    public String getText(){
        return _cDATA;
    }

    public void setText(String cDATA){
        _cDATA = cDATA;
    }

    /**
     * Set the type of the data component.
     *@param type to which the data objet belongs to. Valid Data Types
     * are RegularColumnOrRgColumn,
     * FlexFieldOrFlex, SummaryOrSum, FormulaColumnOrRgFormula, Constant,
     * ValueIfNull, ResetDate, PeriodField, ConstantTime, SequenceColumn,
     * PageNumberColumn, TotalPagesColumn, Range, Hierarchy, Position,
     * Ancestor Column, Ancestor Label,Default Code, Default Label,*/
    //ValueOf , MessageText, Message Number,SuccessCode, FatalErrorCode,
    //WarningCode, CursorValue, AttributesValue, UnspecifiedValue, ExactAttrType */

    public void setType( String type ) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    /**
     * Get the name of the data component name
     *@return the name of the data component
     */
    public String getName() {
        return _name;
    }

    /**
     *
     * Get the Datatype associated with the DataComponent
     *@return the datatype value
     */
    public String getDataType() {
        return _dataType;
    }

    public void setDataType( String dataType ) {
        _dataType = dataType;
    }

    /**
     * Get the width of the data component
     *@return the size value
     */
    public String getWidth() {
        return _width;
    }

    public void setWidth( String width ) {
        _width = width;
    }

    public void setPrecision( String precision ) {
        _precision = precision;
    }

    public String getPrecision() {
        return _precision;

    }

    /**
     * Set the default value of the data component
     *@param value the default value
     */
    public void setDefaultValue( String value ) {
        _value = value;
    }

    public String getDefaultValue() {
        return _value;
    }

    /**
     * Get the calculation associated with the DataComponent
     *@return the clculation value
     */
    public String getExpression() {
        return _expression;
    }

    public void setExpression( String expression ) {
        _expression = expression;
    }

    /**
     * Get the alternate namd of the data component
     *@return the alternate name of the data component
     */
    public String getAliasName() {
        return _descriptiveExpression;
    }

    /**
     * Stores the value that getAliasName returns, in _descriptiveExpression.
     */
    public void setAlaisName( String descriptiveExpression ) {
        _descriptiveExpression = descriptiveExpression;
    }

    /**
     * Get the linkParentGroup
     */
    public String getLinkParentGroup() {
        return _linkParentGroup;
    }

    public void setLinkParentGroup( String linkParentGroup ) {
        _linkParentGroup = linkParentGroup;
    }

    /**
     * Get LinkChildQuery
     */
    public String getLinkChildQuery() {
        return _linkChildQuery;
    }

    public void setLinkChildQuery( String linkChildQuery ) {
        _linkChildQuery = linkChildQuery;
    }

    /**
     * Get LinkCondtion
     */
    public String getLinkCondition() {
        return _linkCondition;
    }

    public void setLinkCondition( String linkCondition ) {
        _linkCondition = linkCondition;
    }

    /**
     * Get the LinkSqlClause
     */
    public String getLinkSqlClause() {
        return _linkSqlClause;
    }

    public void setLinkSqlClause( String linkSqlClause ) {
        _linkSqlClause = linkSqlClause;
    }

    /**
     * Get the ParentColumn
     */
    public String getParentColumn() {
        // Returns the value stored by setLinkParentColumn.
        return _linkParentColumn;
    }

    public void setLinkParentColumn( String ParentColumn ) {
        _linkParentColumn = ParentColumn;
    }

    /**
     * Get the ChildColumn
     */
    public String getChildColumn() {
        // Returns the value stored by setLinkChildColumn.
        return _linkChildColumn;
    }

    public void setLinkChildColumn( String ChildColumn ) {
        _linkChildColumn = ChildColumn;
    }


    public DataComponent getParentComponent() {
        return _parent;
    }

    public void setParentComponent( DataComponent parent ) {
        _parent = parent;
    }

    /**
     * _parentSource is kept separately from _parent; the two setters do not affect each other.
     */
    public DataComponent getDataSource() {
        return _parentSource;
    }

    public  void setDataSource( DataComponent parent ) {
        _parentSource = parent;
    }

    public String getWhereClause() {
        return _whereClause;
    }

    public void setWhereClause( String whereClause ) {
        _whereClause = whereClause;
    }
    

   /**
    * A null or empty tag is ignored, so xmlTag keeps its earlier value. OuterXMLTag is not
    * recomputed and still reflects the constructor's name.
    */
   public void setXmlTag(String tag ){
       if ( tag != null && tag.length()>0){
           xmlTag = tag;
       }
   }


    protected String _source = null;
    protected String _name = null;
    protected String _cDATA;
    protected String _type;
    protected String _dataType;
    protected String _width;
    protected String _precision;
    protected String _value;
    protected String _expression;
    protected String _descriptiveExpression;
    protected String _linkParentGroup;
    protected String _linkChildQuery;
    protected String _linkCondition;
    protected String _linkSqlClause;
    protected String _linkParentColumn;
    protected String _linkChildColumn;
    protected DataComponent _parent;
    protected String _whereClause;
    protected DataComponent _parentSource = null;
    /**
     * Created per instance. Hashtable rejects null keys and null values with NullPointerException.
     */
    protected Vector childLinks = new Vector();
    protected Hashtable parameters = new Hashtable();
    protected String dataSourceType;
    //whether the component was modified (renamed, child column removed
    //from the query etc)
    protected boolean modified = false;




    //for parsing user exit
    public ArrayList user_exit = null;
    public ArrayList return_stmt = null;

    //for parsing flex
    public ArrayList flexList = null;
    public String returnArgument = null;

    public boolean valid = true;
    public String flexOutput = null;
    public String sourceType = null;
    public String flexExpression = null;
    // LOV information
    protected ArrayList _listOfValues = null;
    protected String _paramName = null;
    protected String _lovId = null;
    protected String _lovType = null;
    protected String _description = null;
    protected String _valueSegment = null;
    protected String _hideFirstColumn = null;
    protected String _queryString = null;
    protected String _dataSourceRef = null;
    protected String _restrictToList = null;
    protected ArrayList _validValues = null;
    protected String _validLabel = null;
    protected String _validValue = null;
    protected String[] _valuePair = null;
    protected String  _defaultValue = null;
    protected String _defaultValueType = null;

    public String xmlTag = null;
    public String OuterXMLTag = null;
    public String filter = null;
    /**
     * breakOrder defaults to "ascending" and columnOrder to "" rather than null.
     */
    public String breakOrder = "ascending";
    public String columnOrder = "";
     public boolean selectFlag = false;
     public String valueIfNull = null;
     public String internalFunctionCall = "";


  
    public String  getBreakOrder(){
         return breakOrder;
    }
    public void    setBreakOrder(String breakOrder){
       this.breakOrder = breakOrder;
    }
    public String getColumnOrder(){
        return columnOrder;
    }

    public void  setColumnOrder(String colOrder){
       columnOrder = colOrder;
    }




}
