/*
 * Template base that, unlike catalog objects, extends the plain metadata base directly and adds a
 * locale plus a content InputStream. Setting the stream stamps the content-modified time, and the
 * content hash is stored in and read from the shared metadata. Subclasses supply the sub type,
 * filename and display name setters.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

public abstract class AbstractTemplate extends AbstractBipObject implements Template {

  private Locale locale = null;
  private InputStream inputStream = null;
  
  public AbstractTemplate() {
    super();
  }
  
  public Locale getLocale() {
    // May be null when no locale was assigned; TemplateLocaleComparator sorts such templates
    // first.
    return this.locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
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

  abstract void setResourceSubType(ResourceType resourceSubType);

  public abstract void setFilename(String filename);

  abstract void setDisplayName(String displayName);

  public String getContentHashCode() {
    Metadata meta = super.getMetadata();
    return meta.getContentHashCode();
  }

  void setContentHashCode(String contentHashCode) {
    Metadata meta = super.getMetadata();
    meta.setContentHashCode(contentHashCode);
  }

  
}
