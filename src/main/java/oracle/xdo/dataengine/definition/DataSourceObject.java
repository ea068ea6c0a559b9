/*
 * Read-only view of a data source: its name, its kind from the Type enum, and an untyped
 * connection object.
 */
package oracle.xdo.dataengine.definition;

public interface DataSourceObject {

    public static enum  Type {
      sqlQuery,storedProcedure,refCursor,webService,http,xml,file,ldap,
      olap,viewObject,answer,QasQuery,disco,excel,custom,voCursor,semantic,endeca,csv,nsQuery,ucm,dss,rdg,oapp,None;
      };

    public String getName();

    public Type getDataSourceType();

    public Object getConnection();
}
