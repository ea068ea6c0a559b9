/*
 * Contract for objects whose content is an InputStream and whose filename can be set.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

public interface BipFile extends BipObject {

  public abstract void setFilename(String filename);

  public abstract InputStream getInputStream();

  public abstract void setInputStream(InputStream inputStream);

}
