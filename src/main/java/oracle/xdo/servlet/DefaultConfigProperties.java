/*
 * Holds admin configuration file paths, delivery and data source names, and string arrays that
 * group them, all as static constants. Each instance also seeds three lists in its constructor:
 * four barcode and MICR TrueType fonts, three delivery servers (content server, SMTP email and CNS
 * email), and three delivery types. Font and DeliveryServer compare their key strings after
 * trimming, so stray whitespace does not make two entries differ. The getters hand out the
 * instance's own lists, so callers that add to or remove from them change what later getters
 * return.
 */
package oracle.xdo.servlet;

import java.util.ArrayList;
import java.util.List;

public class DefaultConfigProperties {

    /**
     * Paths start with a slash and name a subfolder plus file; these fields are not final, so any
     * code can reassign them and the arrays below keep whatever value each held when the class was
     * initialized.
     */
    static public String ADMIN_FILE_XDO_CFG                   = "/Configuration/xdo.cfg";
    static public String ADMIN_FILE_VIEW_CFG                  = "/Configuration/viewer.cfg";
    static public String ADMIN_FILE_SERVER_CONFIG             = "/Configuration/xmlp-server-config.xml";

    static public String ADMIN_FILE_SCHEUDLER_JMS_CLUSTER     = "/Scheduler/jms_cluster_config.properties";

    static public String ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE    = "/Scheduler/template_jms_config_bip_cluster.xml";
    /**
     * Only the start of a file name; ADMIN_FILE_SCHEUDLER_JMS_CONFIG2 supplies the closing .xml.
     */
    static public String ADMIN_FILE_SCHEUDLER_JMS_CONFIG1     = "/Scheduler/jms_config_";
    static public String ADMIN_FILE_SCHEUDLER_JMS_CONFIG2     = ".xml";
    
    static public String ADMIN_FILE_DATASOURCES               = "/DataSource/datasources.xml";
    static public String ADMIN_FILE_XDO_DELIVERY              = "/Delivery/xdodelivery.cfg";
    
    static public String ADMIN_FILE_CUP_PRINTER               = "/Delivery/cupsprinters.cfg";

    static public String ADMIN_FILE_SECURITY_ENCRPT           = "/Security/file_data_encrypt.properties";
    static public String ADMIN_FILE_PKI                       = "/Security/pkiconfig.xml";
    
    /**
     * A directory rather than a file, and it appears in both path arrays below.
     */
    static public String ADMIN_DIR_PGP                        = "/Delivery";
    
    static public String ADMIN_PGP_ZIPFILE                    = "/Resource/pgp/keystore.zip";
    
    static public String ADMIN_UPLOADCENTER_RESOURCE_DIR      = "/Resource/" ;
    static public String ADMIN_SCHEDULER_DIR                  = "/Scheduler/" ;
    static public String ADMIN_UPLOADCENTER_RESOURCE_LOCK     = ".lock" ;
    
    static public final String DATASOURCE_BIEE                = "Oracle BI EE";
    static public final String DATASOUECE_FA_UCM              = "FA_UCM_PROVISIONED";
    
    /**
     * Has the same value as DATASOUECE_FA_UCM and names the first seeded delivery server in
     * initContentServers.
     */
    static public final String XDODELIVERY_DS_FA_NAME         = "FA_UCM_PROVISIONED";
    static public final String XDODELIVERY_DS_EMAIL_NAME      = "DefaultEmail";
    static public final String XDODELIVERY_DS_CNS_NAME        = "cns";
    static public final String XDODELIVERY_PRIRVATEKEYFILE_NODE   = "privateKeyFile";
    static public final String XDODELIVERY_PGP_FILTER_NODE   = "filter";
    static public final String XDODELIVERY_PGP_FILTER_COMMAND   = "gpg";
    
    static public final String PKI_PATH                       = "path";
    
    /**
     * Thirteen entries; compared with ALL_BIP_LCM_PROPERTIES it adds the JMS config name prefix
     * and the resource directory and leaves out the PGP keystore zip.
     */
    static public String[] mFileList = {
        DefaultConfigProperties.ADMIN_FILE_VIEW_CFG,
        DefaultConfigProperties.ADMIN_FILE_CUP_PRINTER,
        DefaultConfigProperties.ADMIN_FILE_SECURITY_ENCRPT,
        DefaultConfigProperties.ADMIN_FILE_PKI,
        DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE,
        DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1,
        DefaultConfigProperties.ADMIN_FILE_XDO_CFG,
        DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER,
        DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG,
        DefaultConfigProperties.ADMIN_FILE_DATASOURCES,
        DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY,
        DefaultConfigProperties.ADMIN_DIR_PGP,
        DefaultConfigProperties.ADMIN_UPLOADCENTER_RESOURCE_DIR
    };
    
    /**
     * Twelve entries covering the configuration, scheduler, data source, delivery and security
     * files, the PGP directory and the PGP keystore zip.
     */
    static public String[] ALL_BIP_LCM_PROPERTIES = {
        DefaultConfigProperties.ADMIN_FILE_XDO_CFG,
        DefaultConfigProperties.ADMIN_FILE_VIEW_CFG,
        DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG,
        DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER,
        DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE,
        DefaultConfigProperties.ADMIN_FILE_DATASOURCES, 
        DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY,
        DefaultConfigProperties.ADMIN_FILE_CUP_PRINTER,
        DefaultConfigProperties.ADMIN_FILE_SECURITY_ENCRPT,
        DefaultConfigProperties.ADMIN_FILE_PKI,
        DefaultConfigProperties.ADMIN_DIR_PGP,
        DefaultConfigProperties.ADMIN_PGP_ZIPFILE
    };
    
    static public String[] DATASOOURCE_SEEDED_PROPERTIES = {
            DATASOUECE_FA_UCM
    };
    
    /**
     * Holds a single entry; the trailing comma is allowed by Java array initializers and adds no
     * element.
     */
    static public String[] XDODELIVERY_SEEDED_PROPERTIES = {
            "ds-use-system-proxy-settings",

    };
    
    /**
     * Eleven configuration key names, stored as plain strings.
     */
    static public String[] SERVERCONFIG_USER_PROPERTIES = {
        "AUDIT_ENABLED",
        "MONITORING_ENABLED",
        "AUDIT_LEVEL",
        "EMAIL_FROM_ADDRESS",
        "NOTIFICATION_FROM_ADDRESS",
        "NOTIFICATION_SUCCESS_SUBJECT",
        "NOTIFICATION_FAILURE_SUBJECT",
        "NOTIFICATION_WARNING_SUBJECT",
        "NOTIFICATION_SKIPPED_SUBJECT",
        "EMAIL_DOMAIN_WHITELIST",
        "EMAIL_OUTPUT_AS_URL"
        };
    
    /**
     * Seeded font description; the constructor arguments are assigned in order to family, style,
     * weight, type and path.
     */
    static public class Font {
        public Font(String f, String s, String w, 
                String t, String p)
        {
            family    = f;
            style   = s;
            weight  = w;
            type    = t;
            path    = p;
        }
        
        /**
         * Compares only family, style and weight, so two fonts that differ just in type or path
         * count as equal. It takes a Font rather than Object, so it is picked only when the
         * argument's static type is Font, and a null argument throws NullPointerException.
         */
        public boolean equals(Font f) {
            return (   equals(this.family, f.family) && 
                    equals(this.style, f.style) &&
                    equals(this.weight, f.weight)
                    ); 
        }
        
        /**
         * Two nulls match; a null and a non-null never match, because null.equals is never reached
         * and String.equals(null) returns false. Both sides are trimmed first, so " normal" and
         * "normal" compare equal.
         */
        private boolean equals(String s1, String s2){
            if (s1==null && s2==null) return true;
            if (s1!=null) s1=s1.trim();
            if (s2!=null) s2=s2.trim();
            return (s1 != null && s1.equals(s2));
        }
        
        public String family;
        public String style;
        public String weight;
        public String type;
        public String path;
    }
    
    /**
     * Delivery server entry identified by name and type, both of which take part in equals.
     */
    static public class DeliveryServer {
        public DeliveryServer(String name, String type)
        {
            this.name = name;
            this.type = type;
        }
        
        /**
         * Both name and type must match after trimming; a null argument throws
         * NullPointerException.
         */
        public boolean equals(DeliveryServer s) {
            return (   equals(this.name, s.name) && 
                    equals(this.type, s.type)  
                    ); 
        }
        
        private boolean equals(String s1, String s2){
            if (s1==null && s2==null) return true;
            if (s1!=null) s1=s1.trim();
            if (s2!=null) s2=s2.trim();
            return (s1 != null && s1.equals(s2));
        }
        /**
         * Package-private, so only code in oracle.xdo.servlet can read name and type directly.
         */
        String name;
        String type;
    }
    
    /**
     * Filled by the init methods called from the constructor and returned by the getters as the
     * same list objects.
     */
    private List<Font>           mSeededFonts = new ArrayList<Font>();
    private List<DeliveryServer> mSeededDS    = new ArrayList<DeliveryServer>();
    private List<String>         mXdoDeliveryTypes = new ArrayList<String>();
    
    private void initFonts(){
        Font f=new Font("Default Code 128", "normal", "normal", "truetype","128R00.TTF");
        mSeededFonts.add(f);

        f=new Font( "Default BC 3of9", "normal", "normal", "truetype","B39R00.TTF" );
        mSeededFonts.add(f);

        f=new Font( "Default UPC-EAN", "normal", "normal", "truetype","UPCR00.TTF" );
        mSeededFonts.add(f);

        f=new Font( "Default Micr MT", "normal", "normal", "truetype","MICR____.TTF");
        mSeededFonts.add(f);

    }
    
    /**
     * Adds FA_UCM_PROVISIONED as a wcc server, DefaultEmail as smtp_email and cns as cns_email.
     */
    private void initContentServers(){
    	DeliveryServer s = new DeliveryServer(XDODELIVERY_DS_FA_NAME, "wcc");
        mSeededDS.add(s);
        
        s = new DeliveryServer(XDODELIVERY_DS_EMAIL_NAME, "smtp_email");
        mSeededDS.add(s);
        
        s = new DeliveryServer(XDODELIVERY_DS_CNS_NAME, "cns_email");
        mSeededDS.add(s);        
    }
    
    private void initXdodeliveryType(){
        mXdoDeliveryTypes.add("wcc");
        mXdoDeliveryTypes.add("sftp");
        mXdoDeliveryTypes.add("ftp");        
    }
    
    /**
     * Each instance builds its own lists, so two instances share no list state.
     */
    public DefaultConfigProperties()
    {
        initFonts();
        initContentServers();
        initXdodeliveryType();
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<Font> getSeededFonts() {
        return mSeededFonts;
    }
    
    public List<DefaultConfigProperties.DeliveryServer> getSeededDeliveryServers() {
        return mSeededDS;
    }
    
    public List<String> getXdodeliveryTypes() {
        return mXdoDeliveryTypes;
    }
}
