/*
 * Contract for a layout template that reports its type, file name and locale and serializes
 * itself.
 */
package oracle.xdo.saw2bip;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public interface BipTemplate {

  public String getType();

  public String getFileName();

  public Locale getLocale();

  public void write(OutputStream os) throws IOException;
}
