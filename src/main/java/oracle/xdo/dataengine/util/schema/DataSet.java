/*
 * Abstract description of one data set holding its name, data source reference and source type,
 * with createDataSet choosing a concrete nested DataSource subclass from the type. Each subclass
 * renders itself into a given XMLDocument through getDataSetElement, and the connection, SQL and
 * report path hooks do nothing here unless a subclass overrides them.
 */
package oracle.xdo.dataengine.util.schema;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public abstract class DataSet implements DataSourceObject {
  protected String m_name;
  protected String m_datasourceRef;
  /**
   * The constructor always overwrites this default with the type it is given, even null.
   */
  protected DataSourceObject.Type m_dsType = DataSourceObject.Type.sqlQuery;

  public DataSet (DataSourceObject.Type type) {
    setDataSourceType(type);
  }

  public String getName() {
    return m_name;
  }
  
  public DataSourceObject.Type getDataSourceType() {
    return m_dsType;
  }

  public String getm_datasourceRef() {
    return m_datasourceRef;
  }
  
  public void setm_datasourceRef(String datasourceRef) {
    m_datasourceRef = datasourceRef;
  }
  
  public void setDataSourceType (DataSourceObject.Type type) {
    m_dsType = type;
  }
  
  public void setName(String name) {
    m_name = name;
  }
  
  /**
   * Compares the type by identity down the list; a null or unlisted type falls through to the Xml
   * subclass.
   */
  public static DataSet createDataSet (DataSourceObject.Type type) {
    if (type == DataSourceObject.Type.custom)
      return new oracle.xdo.dataengine.util.schema.DataSource.Olap();
    else if (type == DataSourceObject.Type.ldap)
      return new oracle.xdo.dataengine.util.schema.DataSource.Ldap();
    else if (type == DataSourceObject.Type.olap)
      return new oracle.xdo.dataengine.util.schema.DataSource.Olap();
    else if (type == DataSourceObject.Type.answer)
      return new oracle.xdo.dataengine.util.schema.DataSource.Answer();
    else if (type == DataSourceObject.Type.disco)
      return new oracle.xdo.dataengine.util.schema.DataSource.Disco();
    else if (type == DataSourceObject.Type.viewObject)
      return new oracle.xdo.dataengine.util.schema.DataSource.ViewObject();
    else if (type == DataSourceObject.Type.voCursor)
      return new oracle.xdo.dataengine.util.schema.DataSource.VoCursor();
    else if (type == DataSourceObject.Type.QasQuery)
      return new oracle.xdo.dataengine.util.schema.DataSource.Qas();
    else if (type == DataSourceObject.Type.excel)
      return new oracle.xdo.dataengine.util.schema.DataSource.Excel();
    else if (type == DataSourceObject.Type.sqlQuery)
      return new oracle.xdo.dataengine.util.schema.DataSource.Sql();
    else if (type == DataSourceObject.Type.semantic)
      return new oracle.xdo.dataengine.util.schema.DataSource.Semantic();
    else if (type == DataSourceObject.Type.http)
      return new oracle.xdo.dataengine.util.schema.DataSource.Http();
    else if (type == DataSourceObject.Type.webService)
      return new oracle.xdo.dataengine.util.schema.DataSource.Webservice();
    else if (type == DataSourceObject.Type.file)
      return new oracle.xdo.dataengine.util.schema.DataSource.File();
    else
      return new oracle.xdo.dataengine.util.schema.DataSource.Xml();
  }
  
  /**
   * Builds the data set element using the supplied document as its owner.
   */
  public abstract Element getDataSetElement (XMLDocument doc);
  /**
   * By default there is no connection, and a SQL string or report path passed in is discarded.
   */
  public Object getConnection(){return null;};
  public void setSqlString(String m_sqlString){};
  public void setReportPath(String m_reportPath){};  
}
