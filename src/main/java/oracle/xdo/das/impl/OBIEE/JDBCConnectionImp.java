/*
 * Answers metadata and query requests over the JDBC connection that JDBCDataSourceImp has opened.
 * Catalogs become cubes, and tables from NQSGetSQLTables become dimensions. Table columns become
 * attributes, and NQSGetHierarchies with one NQSGetLevels call per hierarchy gives hierarchies
 * with numbered generations. Every string placed inside a procedure call goes through
 * escapeLiteral first. Member and data queries run as callable statements whose results are
 * wrapped in JDBC result objects.
 */
package oracle.xdo.das.impl.OBIEE;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.DASConnectionImp;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.impl.CubeObjectImp;
import oracle.xdo.das.metadata.impl.DimensionAttributeImp;
import oracle.xdo.das.metadata.impl.HierarchyObjectImp;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.MemberQueryResultImp;
import oracle.xdo.das.query.impl.OBIEE.JDBCDataQueryResultImp;
import oracle.xdo.das.query.impl.OBIEE.JDBCMemberQueryResultImp;

public class JDBCConnectionImp extends DASConnectionImp {

  private JDBCDataSourceImp mJDBCDataSource;
  private DatabaseMetaData mMetadata;

  /**
   * The data source must have set its SQL connection before this runs;
   * JDBCDataSourceImp.openConnection does that first. A SQLException is only printed, which leaves
   * mMetadata null.
   */
  public JDBCConnectionImp(JDBCDataSourceImp olapDataSource) {
    super(olapDataSource);

    mJDBCDataSource = olapDataSource;
    try {
      mMetadata = mJDBCDataSource.getSqlConnection().getMetaData();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public ArrayList<String> getApplications() {
    ArrayList<String> apps = new ArrayList<String>();

    // Always exactly one application: the data source's default name.
    apps.add(mJDBCDataSource.getDefaultName());

    return apps;
  }

  public ArrayList<String> getCubes(String app) throws DASException {
    ArrayList<String> cubes = null;

    try {
      // Column 1 of each catalog row is one cube name. The list is created only on the first row,
      // so no catalogs gives null rather than an empty list.
      ResultSet rs = mMetadata.getCatalogs();
    
      boolean newRow = rs.next();
      if (newRow) {
        cubes = new ArrayList<String>();
        cubes.add(rs.getString(1));
      }
      while (rs.next()) {
        cubes.add(rs.getString(1));
      }
      rs.close();
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp.getCubes().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }
    return cubes;
  }

  public CubeObject getCubeObject(String app, String cube) throws DASException {
    CubeObject cubeObj = new CubeObjectImp();

    String dimName;

    try {
      // The cube is passed as the catalog, with '%' wildcards for the other three arguments. For
      // example, a cube named O'Neil becomes 'O''Neil'.
      String procedureCall = "call NQSGetSQLTables('" + escapeLiteral(cube) + "', '%', '%', '%')";
      CallableStatement cs = mJDBCDataSource.getSqlConnection().prepareCall(procedureCall);
      ResultSet rs = null;
      // execute() returns true only when the first result is a result set; only then is rs
      // assigned.
      if (cs.execute()) {
        rs = cs.getResultSet();
      }
      while (rs.next()) {
        rs.getString(1);
        rs.getString(2);
        dimName = rs.getString(3);
        rs.getString(4);
        String nodeName = rs.getString(5);
        // Column 3 is added as a dimension for each row whose column 5 does not start with "->". A
        // name returned in several rows is passed to addElement each time.
        if (!nodeName.startsWith("->")) {//collect the dimensions
          cubeObj.addElement(dimName, CubeObject.Type.Dimension);
        }
      }
      if (rs != null) {
        rs.close();
      }
      cs.close();
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp:getCubeObject().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }
    return cubeObj;
  }

  public ArrayList<DimensionAttribute> getDimensionAttributes(String app, String cube, String dim) throws DASException {
    ArrayList<DimensionAttribute> attrs = new ArrayList<DimensionAttribute>();

    try {
      String catalog = cube;
      String table = dim;

      // Uses the cube as the catalog and the dimension as the table name pattern, across all
      // schemas and columns.
      ResultSet rs = mMetadata.getColumns(cube, null, dim, null);
      while (rs.next()) {
        String colName = rs.getString(4);
        int sqlType = rs.getInt(5);
        rs.getString(6);
        DimensionAttribute.Type attrType = DimensionAttribute.Type.Text;
        // VARCHAR and CHAR map to Text, INTEGER and DOUBLE to Number, and DATE to Date. Any other
        // SQL type, such as DECIMAL or TIMESTAMP, keeps the Text default.
        switch (sqlType) {
          case Types.VARCHAR:
          case Types.CHAR:
            attrType = DimensionAttribute.Type.Text;
            break;
          case Types.INTEGER:
          case Types.DOUBLE:
            attrType = DimensionAttribute.Type.Number;
            break;
          case Types.DATE:
            attrType = DimensionAttribute.Type.Date;
            break;
        }
        // The column name serves as both arguments to the attribute.
        DimensionAttribute attr = new DimensionAttributeImp(colName, colName, attrType, false);

        attrs.add(attr);
      }
      rs.close();
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp:getDimensionAttributes().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }
    return attrs;
  }

  public ArrayList<HierarchyObject> getHierarchies(String app, String cube, String dim) throws DASException {
    ArrayList<HierarchyObject> hiers = new ArrayList<HierarchyObject>();
    try {
      String catalog = cube;
      String table = dim;

      // The second procedure argument is left empty; the catalog, table and '%' fill the others.
      String procedureCall = "call NQSGetHierarchies('" + escapeLiteral(catalog) + "',," + "'" + escapeLiteral(table) + "','%')";

      CallableStatement cs = mJDBCDataSource.getSqlConnection().prepareCall(procedureCall);

      ResultSet rs = null;
      if (cs.execute()) {
        rs = cs.getResultSet();
      }

      while (rs.next()) {
        // Column 7 holds the hierarchy name. Each row triggers a separate NQSGetLevels call, so n
        // hierarchies cost n + 1 procedure calls.
        String hierName = rs.getString(7);
        HierarchyObject hier = new HierarchyObjectImp(hierName);

        //add the generations
        ArrayList<Generation> gens = getGenerations(cube, dim, hierName);
        for (int i = 0; i < gens.size(); i++) {
          hier.AddGeneration(gens.get(i));
        }
        hiers.add(hier);
      }
      if (rs != null) {
        rs.close();
      }
      cs.close();
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp:getHierarchies().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }
    return hiers;
  }

  /**
   * Numbers levels from 1 in the order the rows arrive. SQL errors are printed rather than thrown,
   * so the caller may get an empty or partial list.
   */
  protected ArrayList<Generation> getGenerations(String cube, String dim, String hier) {
    ArrayList<Generation> gens = new ArrayList<Generation>();
    try {

      String catalog = cube;
      String table = dim;
      String procedureCall = "call NQSGetLevels('" + escapeLiteral(catalog) + "', , " + "'" + escapeLiteral(table) + "', '" + escapeLiteral(hier) + "','%')";

      CallableStatement cs = mJDBCDataSource.getSqlConnection().prepareCall(procedureCall);
      ResultSet rs = null;
      if (cs.execute()) {
        rs = cs.getResultSet();
      }
      int genNum = 1;
      while (rs.next()) {
        // Column 6 holds the level name; rows Year, Quarter, Month give generations 1, 2 and 3.
        String levelName = rs.getString(6);
        Generation gen = new Generation(levelName, genNum);

        genNum++;
        gens.add(gen);
      }
      if (rs != null) {
        rs.close();
      }
      cs.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return gens;
  }

  private static String escapeLiteral(String value) {
    // String.valueOf turns null into "null", and each single quote is doubled so the value stays
    // inside its quoted SQL literal.
    return String.valueOf(value).replace("'", "''");
  }

  public MemberQueryResult executeMemberQuery(MemberQuerySpec qrySpec, String aliasTable) throws DASException {
    MemberQuerySpec.SpecKey specKey = qrySpec.getSpecKey();
    // Returns null before any SQL runs when the spec has no key.
    if (specKey == null) {
      return null;
    }

    MemberQueryResultImp result = null;

    // Member queries use the native statement text, while data queries use getQueryStatement.
    String qryStmt = qrySpec.getNativeQueryStatement();
    System.out.println(qryStmt);

    try {
      CallableStatement cs = mJDBCDataSource.getSqlConnection().prepareCall(qryStmt);

      ResultSet rs = null;
      if (cs.execute()) {
        rs = cs.getResultSet();
      }
      // The result gets the statement and result set, and both are closed right after it is built.
      result = new JDBCMemberQueryResultImp(cs, rs);

      if (rs != null) {
        rs.close();
      }
      cs.close();
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp:executeMemberQuery().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return result;
  }

  public DataQueryResult executeDataQuery(DataQuerySpec querySpec, DASConnection.QutputType type, int fetchSize, String aliasTable) throws DASException {
    DataQueryResult result = null;
    String qryStmt = querySpec.getQueryStatement();

    try {
      //1. executeQuery
      CallableStatement cs = mJDBCDataSource.getSqlConnection().prepareCall(qryStmt);

      ResultSet rs = null;
      // A result object exists only when execute yields a result set; otherwise null is returned.
      // Here the statement is not closed but handed to the result.
      if (cs.execute()) {
        rs = cs.getResultSet();

        //2. determin the output type
        result = new JDBCDataQueryResultImp(querySpec, cs, rs, type, fetchSize);
      }
    } catch (SQLException e) {
      String msg = "Get SQLException on calling JDBCConnectionImp:executeDataQuery().";

      Logger.log(this, msg, 4);
      throw new DASException(msg, e);
    }

    return result;
  }
}
