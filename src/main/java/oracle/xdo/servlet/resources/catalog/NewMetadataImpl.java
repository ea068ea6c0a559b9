/*
 * Stores catalog object metadata as an EnumMap from PropertyKey to loosely typed values, and each
 * getter casts to the type its setter stores. The online and external-app-control flags are bits
 * in a single Long property map. A new instance starts with only the online bit set; reset clears
 * every bit. Creation and modification dates are filled with the current time when first read
 * while missing or zero. Descriptions are stored URL-encoded and decoded on read and in the
 * iterator.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import oracle.xdo.common.log.Logger;

/**
 * Metadata Implementation.
 * @category Metadata
 * @see Metadata
 */
public class NewMetadataImpl implements Metadata
{
  /**
   * EnumMap accepts null values and iterates in PropertyKey declaration order. A key that was
   * never set reads back as null.
   */
  private Map<PropertyKey, Object> metadata = new EnumMap<PropertyKey, Object>(PropertyKey.class);

  public NewMetadataImpl()
  {
    super();

    /**
     * New metadata is online by default.
     */
    setPropertyMap(Constants.PropertyMapKey.IsOnline.getMask());
  }


  /**
   * Zero and a missing entry both count as unset. The first such read stores the current time, so
   * later reads return that same value.
   */
  public long getCreationDate()
  {
    final Object object = metadata.get(PropertyKey.CatalogCreated);
    long time = (object != null ? ((Long)object).longValue() : 0);
    if(time == 0) {
      time = System.currentTimeMillis();
      this.metadata.put(PropertyKey.CatalogCreated, time);
    }
    return time;
  }

  @Deprecated
  public String getDisplayName()
  {
    String displayName = (String)this.metadata.get(PropertyKey.DisplayName);

    return displayName;
  }

  public long getLastModifiedDate()
  {
    final Object object = metadata.get(PropertyKey.CatalogModified);
    long time = (object != null ? ((Long)object).longValue() : 0);
    if(time == 0) {
      time = System.currentTimeMillis();
      this.metadata.put(PropertyKey.CatalogModified, time);
    }
    return time;
  }

  /**
   * Reads the same CatalogAuthor entry as getAuthor.
   */
  public String getLastModifier()
  {
    return (String)this.metadata.get(PropertyKey.CatalogAuthor);
  }

  public String getOwner()
  {
    return (String)this.metadata.get(PropertyKey.CatalogOwner);
  }


  @Deprecated
  public void setDisplayName(String displayName)
  {
    this.metadata.put(PropertyKey.DisplayName, displayName);
  }

  public String getAuthor()
  {
    return (String)this.metadata.get(PropertyKey.CatalogAuthor);
  }

  public String getBaseName()
  {
    return (String)this.metadata.get(PropertyKey.BaseName);
  }

  public String getBaseTemplateLocale()
  {
    return (String)this.metadata.get(PropertyKey.BaseTemplateLocale);
  }

  public String getDefaultLocale()
  {
    return (String)this.metadata.get(PropertyKey.DefaultLocale);
  }

  /**
   * The stored form is decoded, so stored "a+b%21" reads as "a b!". If decoding fails, the error
   * is logged and the encoded text is returned.
   */
  public String getDescription()
  {
    String desc = (String)this.metadata.get(PropertyKey.Description);
    if(desc != null) {
      try {
        return URLDecoder.decode(desc,"UTF-8");
      }
      catch(UnsupportedEncodingException e) {
        Logger.log(NewMetadataImpl.this, e, 4);
      }
    }
    return desc;
  }

  public long getEndDateTime()
  {
    // A missing entry reads as 0.
    final Object o = this.metadata.get(PropertyKey.EndDateTime);
    return (o != null ? ((Long)o).longValue() : 0);
  }

  public long getStartDateTime()
  {
    final Object o = this.metadata.get(PropertyKey.StartDateTime);
    return (o != null ? ((Long)o).longValue() : 0);
  }

  public String getUid()
  {
    return (String)this.metadata.get(PropertyKey.CatalogUid);
  }

  public void setBaseName(String baseName)
  {
    this.metadata.put(PropertyKey.BaseName, baseName);
  }

  public void setBaseTemplateLocale(final String locale)
  {
    this.metadata.put(PropertyKey.BaseTemplateLocale, locale);
  }

  public void setDefaultLocale(final String locale)
  {
    this.metadata.put(PropertyKey.DefaultLocale, locale);
  }

  /**
   * Encoded with UTF-8 URL encoding, so "a b!" is stored as "a+b%21". Null is stored unchanged.
   */
  public void setDescription(String description)
  {
    if(description != null) {
      try {
        description = URLEncoder.encode(description, "UTF-8");
      }
      catch(UnsupportedEncodingException e) {
        Logger.log(NewMetadataImpl.this, e, 4);
      }
    }
    this.metadata.put(PropertyKey.Description, description);
  }

  public void setEndDateTime(long time)
  {
    this.metadata.put(PropertyKey.EndDateTime, time);
  }

  public void setStartDateTime(long time)
  {
    this.metadata.put(PropertyKey.StartDateTime, time);
  }

  public void setUid(String uid)
  {
    this.metadata.put(PropertyKey.CatalogUid, uid);
  }


  void setCreationDate(long time)
  {
    this.metadata.put(PropertyKey.CatalogCreated, time);
  }


  void setLastModifiedDate(long time)
  {
    this.metadata.put(PropertyKey.CatalogModified, time);
  }

  void setOwner(String owner)
  {
    this.metadata.put(PropertyKey.CatalogOwner, owner);
  }

  void setAuthor(String author)
  {
    this.metadata.put(PropertyKey.CatalogAuthor, author);
  }
  
  public boolean isOnline() {
    // The bitmap decides whenever it exists. Otherwise the separate boolean entry is used, with
    // absent meaning false.
    final Long bitmap = getPropertyMap();

    if(bitmap != null) {
      return ((bitmap.longValue() & Constants.PropertyMapKey.IsOnline.getMask().longValue()) != 0);
    }
    else {
      Boolean b = (Boolean) this.metadata.get(PropertyKey.CatalogIsOnline);
      return (b==null)?false:b.booleanValue();
    }
  }

  public void setOnline(boolean online) {
    setPropertyMap(online, Constants.PropertyMapKey.IsOnline);
  }

  public boolean isControlByExternalApp()
  {
    // Requires every bit of the mask to be set, and a missing map means false.
    final Long bitmap  = (Long)this.metadata.get(PropertyKey.PropertyMap);
    final long flag = Constants.PropertyMapKey.isControlByExternalApp.getMask();
    return (bitmap != null && (bitmap & flag) == flag);
  }

  public void setControlByExternalApp(boolean controlByExternalApp) {
    setPropertyMap(controlByExternalApp, Constants.PropertyMapKey.isControlByExternalApp);
  }

/**
 * Set key property to bitmap.
 * @param bool key value, true turn the key on, false turn the key off
 * @param key the property key
 */
  private void setPropertyMap(boolean bool, Constants.PropertyMapKey key) {
    assert key != null;

    // Without an existing map, a new one holds just this key's mask when turning it on, or 0 when
    // turning it off.
    final Object object =this.metadata.get(PropertyKey.PropertyMap);
    if(object != null) {
      Long bitmap = (Long)object;
      // With map 0b01 and a key mask of 0b10, setting the key gives 0b11, and clearing it leaves
      // 0b01.
      bitmap = (bool ? bitmap | key.getMask() : bitmap & ~key.getMask());
      this.metadata.put(PropertyKey.PropertyMap, bitmap);
    }
    else {
      this.metadata.put(PropertyKey.PropertyMap, bool ? key.getMask() : new Long(0));
    }
  }

  public Long getPropertyMap() {
     return (Long)this.metadata.get(PropertyKey.PropertyMap);
  }

  /**
   * Replaces every bit at once. Null becomes 0, so this setter never stores a null map.
   */
  public void setPropertyMap(Long value) {
    if(value == null) {
      value = new Long(0);
    }
    
    this.metadata.put(PropertyKey.PropertyMap, value);
  }


  /**
   * Iterates over a copy with the description decoded, so changes made through the iterator or its
   * entries never reach the stored map.
   */
  public Iterator<Map.Entry<PropertyKey, Object>> iterator()
  {
    final Map<PropertyKey, Object> copy = new EnumMap<PropertyKey, Object>(metadata);
    final String description = getDescription();
    if(description != null) {
      copy.put(PropertyKey.Description, description);
    }
    return copy.entrySet().iterator();
  }

  public String  getUploadFilename() {
    return (String)metadata.get(PropertyKey.UploadFilename);
  }

  public void setUploadFilename(String filename) {
    metadata.put(PropertyKey.UploadFilename, filename);
  }

  public String getEssJobName()
  {
    return (String)this.metadata.get(PropertyKey.EssJobName);
  }

  public String getEssPackageName()
  {
    return (String)this.metadata.get(PropertyKey.EssPackageName);
  }

  public void setEssJobName(String jobName)
  {
    this.metadata.put(PropertyKey.EssJobName, jobName);
  }

  public void setEssPackageName(String packageName)
  {
    this.metadata.put(PropertyKey.EssPackageName, packageName);
  }

  public String getCaptionId()
  {
    return (String)this.metadata.get(PropertyKey.CaptionId);
  }

  public void setCaptionId(String captionId)
  {
    this.metadata.put(PropertyKey.CaptionId, captionId);
  }
  
  public String getLocalizedDescId()
  {
    return (String)this.metadata.get(PropertyKey.LocalizedDescId);
  }
  
  public void setLocalizedDescId(String localizedDescId)
  {
    this.metadata.put(PropertyKey.LocalizedDescId, localizedDescId);
  }

  public String getContentHashCode()
  {
    return (String)metadata.get(PropertyKey.ContentHashCode);
  }

  public void setContentHashCode(String contentHashCode)
  {
    this.metadata.put(PropertyKey.ContentHashCode, contentHashCode);
  }
  
  /**
   * Clearing also drops both dates, so they are re-stamped on the next read. The map becomes 0, so
   * isOnline then returns false, unlike on a new instance.
   */
  public void reset() {
   metadata.clear();
   setPropertyMap((Long)null);
  }
}
