/*
 * Report base holding a content InputStream and a ReportContext set from within the catalog
 * package. Setting the stream stamps the content-modified time, and the property map value is read
 * from the shared metadata.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.ReportContext;

public abstract class AbstractReport extends AbstractCatalogObject implements Report {

  private InputStream inputStream = null;
  private ReportContext reportContext = null;
  
  public AbstractReport() {
    super();
  }

  void setReportContext(ReportContext reportContext) {
    this.reportContext = reportContext;
  }

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  ReportContext getReportContext() {
    return this.reportContext;
  }

  Long getPropertyMap() {
    return super.getMetadata().getPropertyMap();
  }
  
  final boolean IsAssignedInputStream() {
    // True only while a non-null stream is assigned.
    return this.inputStream != null;
  }


}
