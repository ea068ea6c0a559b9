/*
 * The constructor runs the inherited init, then logs the same message it throws as a DASException,
 * so construction never completes; the message names the report path when the spec is a
 * JBIPSDataQuerySpecImp and uses a generic phrase for any other spec.
 */
package oracle.xdo.das.query.impl.JBIPS;

import oracle.bi.nanserver.svs.common.MetadataObjRef;
import oracle.bi.nanserver.svs.datamodel.CubeDataModel;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASException;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.impl.DataQueryResultImp;

/**
 * Result of a report run through the BI server's Java services: the report's cube data model and
 * the reference the following windows are scrolled with (JBIPSXMLResultImp). Running a report
 * needs those services, which this server does not have, so the query is refused.
 */
public class JBIPSDataQueryResultImp extends DataQueryResultImp
{
  private CubeDataModel mDML;
  private MetadataObjRef mReportRef;

  public JBIPSDataQueryResultImp(DataQuerySpec qrySpec, DASConnection.QutputType type, int fetchSize)
    throws DASException
  {
    // init runs before the refusal, so the base class has taken the spec, output type and fetch
    // size first.
    super.init(qrySpec, type, fetchSize);
    String reportPath = qrySpec instanceof JBIPSDataQuerySpecImp ? ((JBIPSDataQuerySpecImp)qrySpec).getReportPath() : null;
    String msg = "The BI server's Java services are not available to run " +
      (reportPath != null ? "report " + reportPath : "this data query") + ".";
    Logger.log(this, msg, Logger.WARN);
    throw new DASException(msg);
  }

  public CubeDataModel getCubeDataModel()
  {
    return mDML;
  }

  public MetadataObjRef getReportRef()
  {
    return mReportRef;
  }
}
