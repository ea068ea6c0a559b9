/*
 * A translation object that holds its content as an input stream, together with the locale that
 * content is for.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

/**
 * Represents a translation definition and data.
 */
public interface Xliff extends BipObject
{
  InputStream getInputStream ();
  void setInputStream (InputStream is);

  Locale getLocale ();
  void setLocale (Locale locale);
}
