/*
 * Layout catalog object that groups templates by locale. It holds a default template and its
 * locale, a base template and its locale, and localized templates, with lookups by Locale. It also
 * keeps start and end date-times as longs, a file name, an upload file name and a device type,
 * each readable and settable.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.List;
import java.util.Locale;

public interface Layout extends CatalogObject {
    
    public Template getDefaultTemplate();
    
    public String getDefaultLocale();
    
    public void setDefaultTemplate(Template template);

    public Template getBaseTemplate();
    
    public String getBaseTemplateLocale();

    public void setBaseTemplate(Template template);
    
    public List<Template> getLocalizedTemplates();
    
    public Template getLocalizedTemplate(Locale locale);
    
    public long getStartDateTime();
    
    public void setStartDateTime(long dateTime);
    
    public long getEndDateTime();
    
    public void setEndDateTime(long dateTime);
    
    public String getFilename();
    
    public void setFilename(String filename);
    
    public Template getTemplate(Locale locale);
    
    public String getUploadFilename();
    
    public void setUploadFilename(String uploadFilename);

    public String getDeviceType();
    
    public void setDeviceType(String deviceType);
}
