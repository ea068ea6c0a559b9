/*
 * createParameters makes one call to fetch the prompts of an analysis. It stores them as a
 * SAWParameter bound value under the analysis path. It then builds a SawParameterBoundValue, which
 * turns the same prompts into report parameters and gives back the data engine parameters.
 * getValue only hands back the stored prompts.
 */
package oracle.xdo.servlet.dataengine.saw;

import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.dataengine.util.SawDiscoUtil;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.dataengine.DEConnection;

/**
 * The prompts (SawParameter objects) of an analysis used as a data set, read once from the
 * presentation server and kept in the report context under the analysis path, where the analysis
 * lists of values find them. createParameters also makes the report parameters that feed them.
 */
public class SAWParameter implements BoundValue
{
  private static final long serialVersionUID = 1L;

  /**
   * Holds the ParameterObject prompts. getValue returns this same Vector, not a copy.
   */
  private Vector m_reportParameters = new Vector();

  public Vector getM_reportParameters()
  {
    return m_reportParameters;
  }

  /** The prompts of the analysis. */
  public Object getValue(ReportRequest request, ReportContext context, int type)
  {
    // Ignores request, context and type, and always returns the prompts.
    return m_reportParameters;
  }

  /**
   * Reads the prompts of the analysis at reportPath, registers them under that path and creates
   * the report parameters (and the data set's bound value) for the data set; returns the data
   * engine parameters made for them.
   */
  public static Vector createParameters(String dataSetName, String reportPath, Report r) throws XDOException
  {
    SAWParameter sp = new SAWParameter();
    // One fetch per createParameters call; its result replaces the empty Vector.
    sp.m_reportParameters = SawDiscoUtil.getSawParameters(DEConnection.getSawDataSource(), reportPath);
    Logger.log("SAWParameter: " + sp.m_reportParameters.size() + " prompts in " + reportPath, Logger.TRACE);
    // Stored under the analysis path, so a later createParameters for the same path replaces the
    // earlier entry.
    r.getReportContext().setBoundValue(reportPath, sp);

    SawParameterBoundValue bv = new SawParameterBoundValue();
    bv.init(dataSetName, reportPath, r);
    // Copying into ParameterObject[] needs every prompt to be a ParameterObject. The same prompts
    // are passed, along with the analysis path and data set name.
    bv.createReportParameters((ParameterObject[])sp.m_reportParameters.toArray(new ParameterObject[0]), r,
                              reportPath, true, dataSetName);
    return bv.getDEParameters();
  }
}
