/*
 * Descriptive record of a catalog object: names, ownership, creation and modification dates as
 * longs, locale settings, a validity window, identifiers, two boolean flags, a packed property
 * map, job names and a content hash. It can walk its entries by PropertyKey through iterator and
 * has a reset operation.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Iterator;
import java.util.Map;

interface Metadata {

    String getDisplayName();
    void setDisplayName(String displayName);
    /**
     * Creation date, last-modified date, last modifier and owner have getters only and cannot be
     * changed through this interface.
     */
    long getCreationDate();
    long getLastModifiedDate();
    String getLastModifier();
    String getOwner();

    String getAuthor();
    /**
     * @deprecated
     */
    @Deprecated
    String getBaseName();
    /**
     * @deprecated
     */
    @Deprecated
    void setBaseName(String filename);

    String getDefaultLocale();
    void setDefaultLocale(String locale);
    
    String getBaseTemplateLocale();
    void setBaseTemplateLocale(String templateLocale);
    
    long getStartDateTime();
    void setStartDateTime(long dateTime);
    
    long getEndDateTime();
    void setEndDateTime(long dateTime);
    
    String getDescription();
    void setDescription(String description);

    String getUid();
    void setUid(String uid);
    
    boolean isOnline();
    void setOnline(boolean isOnline);
    
    boolean isControlByExternalApp();
    void setControlByExternalApp(boolean isControlByExternalApp);
    
    /**
     * A boxed Long, so implementations can return null where a primitive could not.
     */
    Long getPropertyMap();
    void setPropertyMap(Long propertyMap);
    
    String getUploadFilename();
    void setUploadFilename(String uploadFilename);
    
    public Iterator<Map.Entry<PropertyKey, Object>> iterator();
    
    public String getEssPackageName();
    public void setEssPackageName(String essPackageName);
    
    public String getEssJobName();
    public void setEssJobName(String essJobName);

    public String getCaptionId();
    public void setCaptionId(String captionId);
    
    public String getLocalizedDescId();
    public void setLocalizedDescId(String localizedDesc);
    
    public String getContentHashCode();
    public void setContentHashCode(String contentHashCode);
    
    void reset();
}
