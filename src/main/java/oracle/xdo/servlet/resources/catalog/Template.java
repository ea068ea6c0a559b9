package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * A catalog template that carries its content stream, locale, translations per locale, and
 * thumbnails chosen by width and dpi.
 */
public interface Template extends BipObject
{
  public InputStream getInputStream();
  public void setInputStream(InputStream is);
  public java.util.List<Xliff> getXliffs();
  public Xliff getXliff(Locale locale);
  public Locale getLocale();
  public void setLocale(Locale locale);
  public BipFile getThumbnail();
  public void setThumbnail(BipFile thumbnail);
  public java.util.List<Image> getThumbnails();
  public Image getThumbnail(int width, int dpi);
  /**
    * Sets the filename.
    * 
    * @param filename the filename
    * 
    */
  public void setFilename(String filename);
  /**
   * Gets the Hash Code of the content of this object.
   * 
   * @return the hash code of this object.
   */
  public String getContentHashCode();    
}
