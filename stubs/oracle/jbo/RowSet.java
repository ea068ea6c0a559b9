// Stand-in for the outside view-object framework (oracle.jbo): the rows of a query of a view object.
package oracle.jbo;

public interface RowSet {
  void closeRowSet();

  void executeQuery();

  RowSet[] getDetailRowSets();

  ViewObject getViewObject();

  boolean hasNext();

  boolean isExecuted();

  Row next();

  void setCurrentRow(Row row);

  void setNamedWhereClauseParam(String name, Object value);
}
