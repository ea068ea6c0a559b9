/*
 * Mutable bean that links a parent query to a child query through a parent column, a child column,
 * an optional condition and a child column alias, under a link name. All fields start null or
 * false, and no setter validates or cross-checks its input.
 */
package oracle.xdo.dataengine;

public class QueryLink {
  /**
   * Version-control header string kept as a public constant; nothing in this class reads it.
   */
  public final static String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/QueryLink.java /main/9 2017/04/03 13:38:54 devuser Exp $";
  private String parentQuery = null;
  private String childQuery = null;
  private String parentColumn = null;
  private String childColumn = null;
  private String condition = null;
  /**
   * Link statement and the include and sort flags have no accessors here, so only subclasses or
   * classes in this package can set or read them.
   */
  protected String linkStatement = null;
  protected boolean include = false;
  protected boolean sort = false;
  protected String childColumnAlias=null;
  protected String name;

  public QueryLink() {
  }

  public String getParentQuery() {
    return parentQuery;
  }

  public void setParentQuery(String parentQuery) {
    this.parentQuery = parentQuery;
  }

  public String getChildQuery() {
    return childQuery;
  }

  public void setChildQuery(String childQuery) {
    this.childQuery = childQuery;
  }

  public String getParentColumn() {
    return parentColumn;
  }

  public void setParentColumn(String parentColumn) {
    this.parentColumn = parentColumn;
  }

  public String getChildColumn() {
    return childColumn;
  }

  public void setChildColumn(String childColumn) {
    this.childColumn = childColumn;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public String getChildColumnAlias() {
    return childColumnAlias;
  }
  
  public void setChildColumnAlias(String childColumnAlias) {
    this.childColumnAlias=childColumnAlias;
  }
  
  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name=name;
  }  
}
