/*
 * The two constructors choose the kind of query: the cube form passes app and cube to init, while
 * the report form passes nulls, marks the type REPORTPATH and keeps the path.
 */
package oracle.xdo.das.query.impl.JBIPS;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.impl.DataQuerySpecImp;

/**
 * Data query on the BI server's Java services: either the columns of an application's cube, like
 * the other sources, or a whole report named by its catalog path, whose query is the report itself.
 */
public class JBIPSDataQuerySpecImp extends DataQuerySpecImp
{
  public JBIPSDataQuerySpecImp(DASDataSource.Type sourceType, String app, String cube)
  {
    super.init(sourceType, app, cube);
  }

  public JBIPSDataQuerySpecImp(DASDataSource.Type sourceType, String reportPath)
  {
    super.init(sourceType, null, null);
    mType = DataQuerySpec.Type.REPORTPATH;
    mReportPath = reportPath;
  }

  public String getReportPath()
  {
    return mReportPath;
  }

  @Override
  public String getQueryStatement()
  {
    // The statement is the stored report path, whichever constructor was used.
    return mReportPath;
  }
}
