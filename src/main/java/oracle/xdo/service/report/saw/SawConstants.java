/*
 * Collects the string constants used for SAW catalog and session work: catalog signatures with a
 * lookup from resource-type codes, error codes, session parameter and variable keys, user-list
 * folder keys, and the request parameters and hit attribute names of BI search. Each enum keeps
 * its string in a field read by a getter, except BiSearchAttributeParam, which gives it through
 * toString.
 */
package oracle.xdo.service.report.saw;

import java.util.HashMap;
import java.util.Map;

import oracle.xdo.servlet.resources.catalog.ResourceType;

/**
 * Define constants used in SAW connection interaction
 */
public final class SawConstants {
    // define SAW catalog path
    public static final String COMPANY_SHARED_PATH = "/shared/My Company Shared";

    /**
     * SAW signature
     */
    public enum Signature {
        /**
         * getName returns this string, not the constant's name(); for example,
         * ReportFile.getName() is "bipxdometadata" while name() is "ReportFile".
         */
        ContainerFolder("compositeSignature"),
        FlatFile("externalbinary1"),
        ReportFile("bipxdometadata"),
        MobileApp("bipxmametadata"),
        DataModelFile("bipxdmmetadata"),
        ReportSetFile("bipxrsmetadata"),
        StyleTemplateFile("bipxsmetadata"),
        SubTemplateFile("bipxsmetadata"),
        MODEL_DATA_XLS("bipxlsdata"),
        SAMPLE_DATA_XML("bipxmlsample"),
        SCHEMA_XSD("bipxsdschema");

        /**
         * Lookup from a short resource-type code to its signature; only the codes put below are
         * mapped, so ContainerFolder and FlatFile are never returned by getSignature.
         */
        private static Map<Short, Signature> shortMap;
        static {
            shortMap = new HashMap<Short, Signature>();

            shortMap.put(ResourceType.Report.getType(), ReportFile);
            shortMap.put(ResourceType.MobileReport.getType(), MobileApp);
            shortMap.put(ResourceType.DataModel.getType(), DataModelFile);
            shortMap.put(ResourceType.StyleTemplate.getType(), StyleTemplateFile);
            shortMap.put(ResourceType.SubTemplate.getType(), SubTemplateFile);
            shortMap.put(ResourceType.ReportSet.getType(), ReportSetFile);

            // signatures mapped by raw type value
            shortMap.put((short) 65, MODEL_DATA_XLS);
            // These entries use literal short codes instead of ResourceType constants.
            shortMap.put((short) 55, SAMPLE_DATA_XML);
            shortMap.put((short) 60, SCHEMA_XSD);
        }

        private String name = null;

        Signature(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Delegates to the short-keyed map through type.getType(); an unmapped type gives null.
         */
        public static Signature getSignature(ResourceType type) {
            return shortMap.get(type.getType());
        }

        /**
         * For example, getSignature((short) 55) gives SAMPLE_DATA_XML, and any code not put in the
         * map gives null.
         */
        public static Signature getSignature(short type) {
            return shortMap.get(type);
        }
    }

    /**
     * SAW error code
     */
    public enum ErrorCode {
        /**
         * Each constant maps to an opaque code string read with getCode().
         */
        AlreadyExist("IBNFADJD"),
        PathNotFound("U9KP7Q94"),
        InsufficientPrivilege("C4XPDVPZ"),
        CustomizationsNotAllowed("ELKL7VD4"),
        ;

        private String code = null;
        ErrorCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }
    }

    /**
     * SAW session parameters
     */
    public enum SawSessionParameters {
        /**
         * getKey returns the exact string; for example, Sudo gives "Saw-Session-Prop-sudo".
         */
        Country("Saw-Session-Prop-Country"),
        Language("Saw-Session-Prop-Language"),
        Sudo("Saw-Session-Prop-sudo"),
        AuthInitBlockOnly("AUTHINITBLOCKSONLY"),
        SudoTenantId("SudoTenantID");

        private String key = null;

        SawSessionParameters(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * SAW session variables
     */
    public enum SawSessionVariables {
        /**
         * Each key is a name with the NQ_SESSION prefix; for example, User.getKey() is
         * "NQ_SESSION.USER".
         */
        User("NQ_SESSION.USER"),
        UserGuid("NQ_SESSION.USERGUID"),
        Group("NQ_SESSION.GROUP"),
        GroupGuid("NQ_SESSION.GROUPGUIDS"),
        WebGroups("NQ_SESSION.WEBGROUPS"),
        Realm("NQ_SESSION.REALM"),
        RealmGuid("NQ_SESSION.REALMGUID"),
        Tokens("NQ_SESSION.TOKENS"),
        RequestKey("NQ_SESSION.REQUESTKEY"),
        PortalPath("NQ_SESSION.PORTALPATH"),
        DisplayName("NQ_SESSION.DISPLAYNAME"),
        Skin("NQ_SESSION.SKIN"),
        Style("NQ_SESSION.STYLE"),
        Email("NQ_SESSION.EMAIL"),
        CurrencyTag("NQ_SESSION.CURRENCYTAG"),
        ActuateUserId("NQ_SESSION.ACTUATEUSERID"),
        TimeZone("NQ_SESSION.TIMEZONE"),
        DataTz("NQ_SESSION.DATA_TZ"),
        DataDisplayTz("NQ_SESSION.DATA_DISPLAY_TZ"),
        ProxyLevel("NQ_SESSION.PROXYLEVEL"),
        UserLocale("NQ_SESSION.USERLOCALE"),
        UserLang("NQ_SESSION.USERLANG"),
        PreferredCurrency("NQ_SESSION.PREFERRED_CURRENCY"),
        ;

        private String key = null;

        SawSessionVariables(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * Special presentation user list folders
     */
    public enum UserListSignature {
        /**
         * The only list folder defined here; its key equals the constant name.
         */
        MRU("MRU"), // Most Recently Used

        ;

        private String key = null;

        UserListSignature(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * BI Search parameters
     */
    public enum BiSearchParam {
        /**
         * Keys equal the constant names except for attributeValue and attributeOperation; for
         * example, attributeValue.getKey() is "searchAttribute_value".
         */
        queryString("queryString"),
        sessionID("sessionID"),
        page("page"),
        pageSize("pageSize"),
        searchGroup("searchGroup"),
        outputFormat("outputFormat"),
        attributeValue("searchAttribute_value"),
        attributeOperation("searchAttribute_operation");

        private String key = null;
        BiSearchParam(String key) {
            this.key = key;
        }
        public String getKey() {
            return key;
        }
    }

    /**
     * BI Search search hits attribute parameters
     */
    public enum BiSearchAttributeParam {
        /**
         * Constants built without a key give their own name through toString.
         */
        BIIconPath,
        BINodeAuthor,
        BINodeItemSignature,
        /**
         * These lowercase keys equal the element names BiSearchHitsHandler matches for the
         * signature and item type.
         */
        BINodeItemCompositeSignature("binodeitemcompositesignature"),
        BINodeItemType("binodeitemtype"),
        BINodeLastAccessedDate,
        BINodeModificationDate,
        Description,
        Name,
        Path,
        Title,
        Url,;

        private String key = null;

        BiSearchAttributeParam() {
        }
        BiSearchAttributeParam(String key) {
            this.key = key;
        }
        /**
         * For example, BINodeItemType gives "binodeitemtype", and BINodeAuthor gives
         * "BINodeAuthor" because its key is null.
         */
        public String toString() {
            return key == null ? this.name() : key;
        }
    }
}
