/*
 * Image object offering its content as a stream, a locale and integer width and height.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

public interface Image extends BipObject {
    public InputStream getInputStream();

    public void setInputStream(InputStream in);
    
    public Locale getLocale();
 
    public int getWidth();
 
    public int getHeight();
}
