/*
 * Holds one column of a search query, with name, position, data type, alias, expression and
 * display label. The fields are protected, so classes in this package such as LovSearchServlet
 * read mColLabel and mColName directly.
 */
package oracle.xdo.servlet.dataengine.search;

public class SearchColumn {
  //column name
  protected String mColName;
  //column index in query
  protected int mColIndex;
  //column data type
  protected String mColDataType;
  //column alias in query
  protected String mColAlias;
  //expression used to get the column
  protected String mColSqlExpr;
  //label used to display in UI
  protected String mColLabel;

  public SearchColumn()
  {
  }

  public String getMColName()
  {
    return mColName;
  }

  public void setMColName(String mColName)
  {
    this.mColName = mColName;
  }

  public String getMColDataType()
  {
    return mColDataType;
  }

  public void setMColDataType(String mColDataType)
  {
    this.mColDataType = mColDataType;
  }

  public String getMColAlias()
  {
    return mColAlias;
  }

  public void setMColAlias(String mColAlias)
  {
    this.mColAlias = mColAlias;
  }

  public String getMColSqlExpr()
  {
    return mColSqlExpr;
  }

  public void setMColSqlExpr(String mColSqlExpr)
  {
    this.mColSqlExpr = mColSqlExpr;
  }

  public String getMColLabel()
  {
    return mColLabel;
  }

  public void setMColLabel(String label)
  {
    this.mColLabel = label;
  }
}
