/*
 * Report set base that keeps its content as an InputStream; setting the stream stamps the
 * content-modified time, and IsAssignedInputStream reports whether one is set.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

public abstract class AbstractReportSet extends AbstractCatalogObject implements ReportSet {

  private InputStream inputStream = null;
  
  public AbstractReportSet() {
    super();
  }
  
  public InputStream getInputStream() {
    return this.inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
    super.setObjectModifiedDate(System.currentTimeMillis());
  }
  
  final boolean IsAssignedInputStream() {
    return this.inputStream != null;
  }


}
