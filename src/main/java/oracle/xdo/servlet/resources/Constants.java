/*
 * Holds shared timing and charset constants and the enums that name catalog properties and store
 * options. Each PropertyKey pairs a metadata key, a saw key and a display name with a key category
 * and a Types column type. A static block turns these into three read-only reverse lookup maps, so
 * callers can find a constant by any one of its three names.
 */
package oracle.xdo.servlet.resources;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.servlet.resources.mbase.Types;

public class Constants {
  /**
   * 1000 * 60 * 60 = 3,600,000 ms, one hour.
   */
  public static final int DEFAULT_SLEEP_TIME_MILLIS = 1000 * 60 * 60;

  /**
   * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
   */
  public static final int DEFAULT_EXPIRE_TIME_MILLIS = 1000 * 60 * 60 * 24;

  public static final String DATA_CHARSET = "ISO-8859-1";

  public static final String WEB_CHARSET = "UTF-8";
  
  public static enum PropertyKeyType {mbase, property, exportOnly, mds, biee};

  // the last argument is the metadata column data type of the property
  public static enum PropertyKey {
    DefaultLocale("bip:DefaultLocale", "bip:DefaultLocale", PropertyKeyType.property, Types.TEXT),
    DisplayName("bip:DisplayName", "bip:DisplayName", PropertyKeyType.property, Types.TEXT),
    BaseName("bip:BaseName", "bip:BaseName", PropertyKeyType.property, Types.TEXT),
    BaseTemplateLocale("bip:BaseTemplateLocale", "bip:BaseTemplateLocale", PropertyKeyType.property, Types.TEXT),
    StartDateTime("bip:StartDateTime", "bip:StartDateTime", PropertyKeyType.property, Types.DATE),
    EndDateTime("bip:EndDateTime", "bip:EndDateTime", PropertyKeyType.property, Types.DATE),
    UploadFilename("bip:UploadName", "bip:UploadName", PropertyKeyType.property, Types.TEXT),
    Description("DESCRIPTION", "Desc", PropertyKeyType.mbase, Types.TEXT),
    SubType("bip:SubType", "bip:SubType", PropertyKeyType.mds, Types.TEXT),
    CaptionId("CaptionId", "Caption", PropertyKeyType.biee, Types.TEXT),
    LocalizedDescId("LocalizedDescId", "LocalizedDesc", PropertyKeyType.biee, Types.TEXT),
    CatalogDisplayName("DISPLAY_NAME", "bip:DISPLAY_NAME", PropertyKeyType.mbase, Types.TEXT),
    CatalogAbsPath("REAL_PATH", "bip:REAL_PATH", PropertyKeyType.mbase, Types.TEXT),
    CatalogUid("UID", "bip:UID", PropertyKeyType.mbase, Types.TEXT),
    CatalogObjectType("OBJ_TYPE", "bip:OBJ_TYPE", PropertyKeyType.mbase, Types.TEXT),
    CatalogAuthor("AUTHOR", "bip:AUTHOR", PropertyKeyType.mbase, Types.TEXT),
    CatalogOwner("OWNER", "bip:OWNER", PropertyKeyType.mbase, Types.TEXT),
    CatalogCreated("CREATED", "bip:CREATED", PropertyKeyType.mbase, Types.DATE),
    CatalogModified("MODIFIED", "bip:MODIFIED", PropertyKeyType.mbase, Types.DATE),
    CatalogIsOnline("IS_ONLINE", "bip:IS_ONLINE", PropertyKeyType.mbase, Types.BOOLEAN),
    EssPackageName("ESS_JOB_PKG_NAME", "bip:ESS_JOB_PKG_NAME", PropertyKeyType.mbase, Types.TEXT),
    EssJobName("ESS_JOB_DEF_NAME", "bip:ESS_JOB_DEF_NAME", PropertyKeyType.mbase, Types.TEXT),
    /**
     * Uses the five-argument constructor, so the display name "propertyMap" differs from the key
     * "FLOAT". Only this constant and ContentHashCode do so.
     */
    PropertyMap("FLOAT", "bip:propertyMap", "propertyMap", PropertyKeyType.mbase, Types.TEXT),
    ContentHashCode("CONTENT_HASHCODE", "bip:contentHashCode", "contentHashCode", PropertyKeyType.mbase, Types.TEXT),
    Path("path", "bip:path", PropertyKeyType.exportOnly, Types.TEXT);

    /**
     * Each map is keyed by one of the three names; they are filled once in the static block below
     * and are then unmodifiable. All keys are currently distinct; if two constants shared a name,
     * the one declared later would replace the earlier in that map.
     */
    private static final Map<String, PropertyKey> lookup;
    private static final Map<String, PropertyKey> sawLookup;
    private static final Map<String, PropertyKey> displayNameLookup;
    private String key;
    private String sawKey;
    private PropertyKeyType keyType;
    private int mbaseDataType;
    private String displayName;
    
    /**
     * Package-private read-only set of seven catalog keys, built with EnumSet so iteration follows
     * declaration order.
     */
    static final Set<PropertyKey> filterSet = Collections.unmodifiableSet(EnumSet.of(CatalogUid, CatalogAbsPath, CatalogAuthor, CatalogOwner, CatalogCreated, CatalogModified, CatalogObjectType));

    static {
       // values() returns the constants in declaration order, and its length sizes each HashMap.
       PropertyKey[] values = PropertyKey.values();
       Map<String, PropertyKey> aMap = new HashMap<String, PropertyKey>(values.length);
       for(PropertyKey pk : values){
           aMap.put(pk.getKey(), pk);
       }
       lookup = Collections.unmodifiableMap(aMap);

       aMap = new HashMap<String, PropertyKey>(values.length);
       for(PropertyKey pk : values){
           aMap.put(pk.getSawKey(), pk);
       }
       sawLookup = Collections.unmodifiableMap(aMap);

       aMap = new HashMap<String, PropertyKey>(values.length);
       for(PropertyKey pk : values){
           aMap.put(pk.getDisplayName(), pk);
       }
       displayNameLookup = Collections.unmodifiableMap(aMap);
    }

    private PropertyKey(String _key, String _sawKey, PropertyKeyType _keyType, int _mbaseDataType){
        // The four-argument form uses the key as the display name, e.g. Description displays as
        // "DESCRIPTION".
        this(_key, _sawKey, _key, _keyType, _mbaseDataType);
    }

    private PropertyKey(String _key, String _sawKey, String _displayName, PropertyKeyType _keyType, int _mbaseDataType){
        this.key = _key;
        this.sawKey = _sawKey;
        this.displayName = _displayName;
        this.keyType = _keyType;
        this.mbaseDataType = _mbaseDataType;
    }

    public String getKey(){return this.key;}

    public String getSawKey(){return this.sawKey;}
    
    public String getDisplayName(){return this.displayName;}

    public PropertyKeyType getKeyType() {return this.keyType;}

    /**
     * Package-private; returns the Types column type passed to the constructor.
     */
    int getMbaseDataType(){return this.mbaseDataType;}

    /**
     * Returns null for an unknown key. For example, keyOf("Desc") is null while sawKeyOf("Desc")
     * returns Description.
     */
    public static PropertyKey keyOf(String _myKey){
        return lookup.get(_myKey);
    }
    
    public static PropertyKey sawKeyOf(String _sawKey){
        return sawLookup.get(_sawKey);
    }

    /**
     * Matches display names only: displayNameof("propertyMap") returns PropertyMap, but
     * displayNameof("FLOAT") returns null.
     */
    public static PropertyKey displayNameof(String _displayName){
        return displayNameLookup.get(_displayName);
    }
    
  }

  public static enum ExistOption {Object,Resource};

  public static enum ObjectStructure {Catalog, Structured};

  public static enum Option {LoadSkipReadOnly};

  public static enum WriteOption {SessionId};

  public static enum SearchProperty { Page, PageSize };

  private static final String NAME_SPACE = "bip:";
  /**
   * Search paging starts at page 1, with 10 results per page unless set otherwise.
   */
  static final int DEFAULT_SEARCH_PAGE_ID = 1;
  static final int DEFAULT_SEARCH_PAGE_SIZE = 10;
  
}
