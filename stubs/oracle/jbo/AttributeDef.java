// Stand-in for the outside view-object framework (oracle.jbo): an attribute of a view object.
package oracle.jbo;

import java.util.Map;

public interface AttributeDef {
  int getAttributeKind();

  String getColumnNameForQuery();

  String getName();

  Map getProperties();

  Object getProperty(String name);

  int getSQLType();

  AttributeHints getUIHelper();
}
