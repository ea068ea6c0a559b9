/*
 * Holds shared path and file name prefixes, charset names and the enum keys used across the
 * catalog package. The Translate enum builds hidden translation file names from resource type
 * extensions. Its get method maps a resource type, or failing that a subtype, to one of those
 * names.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.EnumMap;
import java.util.Map;

public final class Constants {
    
    public static final String HOME_PREFIX = "/~";
    public static final String HOME_PREFIX_T = "~";
    public static final String HIDDEN_FILE_PREFIX = "user~";
    /**
     * Each ESCAPED_ constant is the plain constant with a backslash placed before every tilde,
     * such as "~" becoming "\~".
     */
    public static final String ESCAPED_HOME_PREFIX = "/\\~";
    public static final String ESCAPED_HIDDEN_FILE_PREFIX = "user\\~";
    public static final String ESCAPED_HOME_PREFIX_T = "\\~";
    public static final String TILDE = "~";
    public static final String ESCAPED_TILDE= "\\~";
    
    /**
     * Built from the type's extension, so these names follow whatever ResourceType returns for
     * METADATA and SECURITY.
     */
    static final String METADATA_FILENAME = "~metadata" + ResourceType.METADATA.getExtension();
    static final String SECURITY_FILENAME = "~security" + ResourceType.SECURITY.getExtension();
    
    public static final String REPORT_TEMPORARY_DIR = "/Drafts";
    
    static final String NAME_SPACE = "bip:";
    private static final String HIDDEN_PREFIX = "bip~";
    /**
     * Resolves to HIDDEN_PREFIX followed by "xlat", the same stem that each Translate name starts
     * with.
     */
    public static final String TRANSLATION_PREFIX = HIDDEN_PREFIX + "xlat";
    public static final String DATA_CHARSET = "ISO-8859-1";
    public static final String WEB_CHARSET = "UTF-8";
    
    /*package*/ enum ParameterKey {
        User, SessionId, Connection, ResourceProvider, TemporaryResourceProvider,
        MConnection,
        Resource,
        InnerResources,
        AbsolutePath,
        IsBaseBipObjectExist,
        LoadMap,
        ObjectStructure,
        CloseInputStream,
        rpOptions;
    }

    /*package*/ enum Translate {
        /**
         * Each name is HIDDEN_PREFIX plus "xlat" plus the type's extension with every dot removed.
         * An extension of the form ".ext" gives "bip~xlatext".
         */
        Folder(HIDDEN_PREFIX + "xlat" + ResourceType.Folder.getExtension().replace(".", "")),
        StyleTemplate(HIDDEN_PREFIX + "xlat" + ResourceType.StyleTemplate.getExtension().replace(".", "")),
        /**
         * Built from the StyleTemplate extension, so SubTemplate and StyleTemplate end up with the
         * same name string.
         */
        SubTemplate(HIDDEN_PREFIX + "xlat" + ResourceType.StyleTemplate.getExtension().replace(".", "")),
        /**
         * Uses the fixed suffix "xlt" instead of deriving one from a ResourceType extension.
         */
        Layout(HIDDEN_PREFIX + "xlatxlt"),
        Report(HIDDEN_PREFIX + "xlat" + ResourceType.Report.getExtension().replace(".", "")),
        MobileReport(HIDDEN_PREFIX + "xlat" + ResourceType.MobileReport.getExtension().replace(".", "")),
        DataModel(HIDDEN_PREFIX + "xlat" + ResourceType.DataModel.getExtension().replace(".", "")),
        ReportSet(HIDDEN_PREFIX + "xlat" + ResourceType.ReportSet.getExtension().replace(".", ""));
        
        /**
         * Filled in the static block after all constants exist. Each ResourceType maps to one
         * Translate; unmapped types return null.
         */
        private static final Map<ResourceType, Translate> xlatTypeMap = new EnumMap<ResourceType, Translate>(ResourceType.class);
        
        static {
            xlatTypeMap.put(ResourceType.Folder, Folder);
            xlatTypeMap.put(ResourceType.StyleTemplate, StyleTemplate);
            xlatTypeMap.put(ResourceType.SubTemplate, SubTemplate);
            xlatTypeMap.put(ResourceType.Layout, Layout);
            xlatTypeMap.put(ResourceType.Report, Report);
            xlatTypeMap.put(ResourceType.MobileReport, MobileReport);
            xlatTypeMap.put(ResourceType.DataModel, DataModel);
            xlatTypeMap.put(ResourceType.ReportSet, ReportSet);
        }
        
        private String name = null;
        
        Translate(String pName) {
            name = pName;
        }
        
        /*package*/ String getName() {
            return name;
        }
        
        /*package*/ String getFilename() {
            // The file name is the name plus the XLIFF extension.
            return name + ResourceType.XLIFF.getExtension();
        }
        
        ResourceType getSubType() {
            return ResourceType.XLIFF;
        }
        
        /*package*/ static Translate get(ResourceType type, ResourceType subType) {
            Translate xlat = xlatTypeMap.get(type);
            return xlat != null ? xlat : xlatTypeMap.get(subType);
        }
        
    }
    
    public enum ServiceConfigKey {
        CloseInputStream, PermissionCheck;
    }
    
    public enum CatalogUpload {
        SawSessionService,
        SawCatalogService,
        SawSecurityService,
        Username, Password, Version, SourceConfigProvider
    }
    
    public enum Export {
        IncludeSecurity;
    }
    
    public enum Import {
        OverWriteAll, OverWriteNone;
    }
    
    /**
     * Each mask is a distinct bit, 1 and 2, so flags can be OR-ed into one long. For example, both
     * set gives 3.
     */
    public enum PropertyMapKey {
        IsOnline(1L)
        , isControlByExternalApp(1L << 1);
        
        private Long mask = null;
        PropertyMapKey(long mask) {
            this.mask = mask;
        }
    
        public Long getMask() {
            return mask;
        }
    }
    
    public enum SearchProperty {
        Page, PageSize;
    }
    
    /**
     * Private so the holder class is never instantiated.
     */
    private Constants() {
    }
        
}
