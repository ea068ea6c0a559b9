/*
 * Points at a report either by its catalog path or by inline report XML.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawReportRef
{
  public String getReportPath();
  public void   setReportPath(String xReportPath);


  public String getReportXml();
  public void   setReportXml(String xReportXml);

  public Object getReportRef();
}
