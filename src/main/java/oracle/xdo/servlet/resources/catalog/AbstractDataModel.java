/*
 * Data model base that keeps its definition content as an InputStream; setting the stream stamps
 * the content-modified time, and IsAssignedInputStream reports whether one is set.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

public abstract class AbstractDataModel extends AbstractCatalogObject implements DataModel {

  private InputStream inputStream = null;

  public AbstractDataModel() {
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
