/*
 * Carries a report result: the rendered bytes with their locale, content type and file ID, each
 * stored and returned by plain getter and setter pairs.
 */
package oracle.xdo.webservice;

public class ReportResponse {
  /**
   * Backs getReportBytes and setReportBytes; the array reference is kept as given, so caller and
   * holder share one array.
   */
  protected byte[] largebytes = null; 
  protected String locale = null;
  protected String reportContentType = null;
  private String reportFileID = null;
  
  public byte[] getReportBytes() {
     return largebytes;
  }
  
  public void setReportBytes(byte[] bytes) {
     largebytes = bytes;
  }
  
  public String getReportLocale() {
     return locale;
  }
  
  public void setReportLocale(String locale) {
     this.locale = locale;
  }
  
  public String getReportContentType() {
     return reportContentType;
  }
  
  public void setReportContentType(String contentType) {
     this.reportContentType = contentType;
  }
  
  public String getReportFileID() {
      return reportFileID;
  }

  public void setReportFileID(String fid) {
      this.reportFileID = fid;
  }
}
