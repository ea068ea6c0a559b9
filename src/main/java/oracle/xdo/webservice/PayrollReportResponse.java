package oracle.xdo.webservice;

/**
 * A plain java object holding the report bytes
 * and the template path.
 */
public class PayrollReportResponse 
{
  /**
   * Protected, so subclasses can read and write these directly. Both stay null until set, and the
   * byte array is kept by reference.
   */
  protected byte[] reportBytes = null;
  protected String templatePath = null;
    
  public PayrollReportResponse()
  {
  }
  
  public byte[] getReportBytes()
  {
    return reportBytes;
  }
  
  public void setReportBytes(byte[] bytes)
  {
    reportBytes = bytes;
  }
  
  public String getTemplatePath()
  {
    return templatePath;
  }
  
  public void setTemplatePath(String templPath)
  {
    templatePath = templPath;
  }
  
}
