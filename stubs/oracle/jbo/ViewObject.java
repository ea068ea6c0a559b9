// Stand-in for the outside view-object framework (oracle.jbo): a query and its rows.
package oracle.jbo;

import org.w3c.dom.Node;

public interface ViewObject {
  void applyViewCriteria(ViewCriteria criteria);

  ViewCriteria createViewCriteria();

  VariableManager ensureVariableManager();

  void executeQuery();

  int getAttributeCount();

  AttributeDef getAttributeDef(int index);

  int getAttributeIndexOf(String name);

  String getDefFullName();

  String getDefName();

  String getName();

  Object getProperty(String name);

  String getQuery();

  RowSet getRowSet();

  ViewCriteriaManager getViewCriteriaManager();

  String[] getViewLinkNames();

  String getWhereClause();

  void setMaxFetchSize(int size);

  void setNamedWhereClauseParam(String name, Object value);

  void removeNamedWhereClauseParam(String name);

  void setQueryTimeOut(int seconds);

  Node writeXML(int depth, long options);
}
