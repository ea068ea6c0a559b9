/*
 * Static lookup that scans the report's mixed child list and returns the first Layout, ignoring
 * any later ones.
 */
package oracle.xdo.rdfparser;

import oracle.xdo.rdfparser.io.Layout;
import oracle.xdo.rdfparser.io.Report;

/**
 * Reads the parts of a report definition.
 */
public class ReportHandler
{
  /** The report's layout, or null when it has none. */
  public static Layout getLayout(Report report)
  {
    for (Object o : report.getXmlSettingsOrReportHtmlEscapesOrData())
      if (o instanceof Layout)
        return (Layout)o;
    return null;
  }
}
