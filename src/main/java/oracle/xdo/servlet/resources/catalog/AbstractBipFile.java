/*
 * Base for file objects whose content is held as an InputStream, with subclasses supplying how the
 * resource type is set.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

abstract class AbstractBipFile extends AbstractBipObject implements BipFile {
  private InputStream inputStream = null;

  AbstractBipFile() {
    super();
  }

  abstract void setResourceType(ResourceType resourceType);

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
    // Stamping the time here makes getObjectModifiedDate report the content change instead of the
    // metadata date.
    super.setObjectModifiedDate(System.currentTimeMillis());
  }
  
  final boolean IsAssignedInputStream() {
    return this.inputStream != null;
  }

}
