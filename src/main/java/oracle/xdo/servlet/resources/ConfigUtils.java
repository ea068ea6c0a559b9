/*
 * Builds file paths under the BI home directory, which comes from the oracle.bi.home.dir system
 * property, and opens or wraps the files found there. getBIHomeFolder feeds
 * getBIPCommonAdminFolder, and the translation and audit paths are built on that. The two schema
 * getters build on the home folder directly. Each stream getter returns an open FileInputStream
 * that the caller must close, or else throws ResourceNotFoundException carrying the path it tried.
 */
package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;

/**
 * 
 * Utility class for BIP configuration.
 * 
 *
 */
public class ConfigUtils {
    /**
     * Relative path; it only becomes absolute when appended to the home folder, as in
     * getBIPCommonAdminFolder.
     */
    public static final String BIP_COMMON_MODULES_PATH = "modules/oracle.bi.publisher";
    public static final String BIP_COMMON_ADMIN_PATH = BIP_COMMON_MODULES_PATH + "/Admin";

    /**
     * Return resources under Translation folder which has all the localization
     * resource files. If no such a folder, then return empty resource.
     * @return
     */
    public static Resource[] getTranslationResources(){
        // This stays null when the folder is missing, unreadable or empty, or when listFiles
        // returns null, and is then replaced by a zero-length array.
        Resource[] resources = null;
        File folder = new File(getTranslationFolder());
        if(folder != null && folder.exists() && folder.canRead()){
            File[] children = folder.listFiles();
            int len = 0;
            if(children != null && (len = children.length) > 0){
                resources = new Resource[len];
                for(int i=0; i < len; i++){
                    // Each entry that listFiles returns is wrapped here, whether it is a file or a
                    // subdirectory.
                    resources[i] = new FileResource(children[i]);
                }
            }
        }
        
        // Callers always get an array and never null, so they can iterate without checking.
        if(resources == null){
            resources = new Resource[0];
        }
        
        return resources;
    }
 
    public static String getBIHomeFolder(){
        String biOraHome = System.getProperty("oracle.bi.home.dir");
        // An unset property becomes an empty string, so the paths built later start at the
        // filesystem root, e.g. "/modules/oracle.bi.publisher/Admin".
        if(biOraHome == null){
            Logger.log("System property oracle.bi.home.dir is not set .", 5);
            biOraHome = "";
        }
        
        return biOraHome;
    }
    
    public static String getBIPCommonAdminFolder(){
        String biOraHome = getBIHomeFolder();
        // The slash is appended only when it is missing, so "/u01/bi" and "/u01/bi/" both give
        // "/u01/bi/modules/oracle.bi.publisher/Admin".
        if(!biOraHome.endsWith("/"))
            biOraHome += "/";
        
        return biOraHome + BIP_COMMON_ADMIN_PATH;
    }

    public static String getTranslationFolder(){
        return getBIPCommonAdminFolder() + "/Translation";
    }
    
    /**
     * Get Audit Event configuration file
     * @return
     * @throws ResourceNotFoundException
     */
    public static InputStream getAuditEventConfig() throws ResourceNotFoundException {
        String auditEventFilePath = getBIPCommonAdminFolder() + "/Audit/component_events.xml";
        File f = new File(auditEventFilePath);
        
        // The file must exist, be a regular file and be readable. If it vanishes before it is
        // opened, the FileNotFoundException is logged and control falls through to the throw
        // below.
        if (f.exists() && f.isFile() && f.canRead()) {
           try {
             return new FileInputStream(f);
           } catch (FileNotFoundException e) {
             Logger.log(e, 4);
           }
        }

        throw new ResourceNotFoundException(auditEventFilePath);
    }
    
    /**
     * Get BI EE schema which has xsd definitions for catalog object properties
     * Catalog object properties are persisted in the back end as xml format which
     * follow the xsd definition.
     * @param xsdFileName - xsd file name
     * @return
     * @throws ResourceNotFoundException
     */
    public static InputStream getBIEESchema(String xsdFileName) throws ResourceNotFoundException {
        // A null or empty name is rejected before any path is built.
        if(xsdFileName == null || "".equals(xsdFileName)){
            throw new ResourceNotFoundException("xsd file name is empty");
        }
        
        // The home folder is joined with a literal slash and no trailing-slash check, unlike
        // getBIPCommonAdminFolder.
        String xsdFilePath = ConfigUtils.getBIHomeFolder() + "/bifoundation/web/schemas/" + xsdFileName;
        File f = new File(xsdFilePath);
        if (f.exists() && f.isFile() && f.canRead()) {
           try {
             return new FileInputStream(f);
           } catch (FileNotFoundException e) {
             Logger.log(e, 4);
           }
        }

        throw new ResourceNotFoundException(xsdFilePath);
    }
    
    public static InputStream getBIEEUserPrefSchema() throws ResourceNotFoundException {
        // Fixed schema file name in the same schemas folder that getBIEESchema uses.
        String userPrefSchemaFilePath = ConfigUtils.getBIHomeFolder() + "/bifoundation/web/schemas/userpreferences.xsd";
        File f = new File(userPrefSchemaFilePath);
        if (f.exists() && f.isFile() && f.canRead()) {
           try {
             return new FileInputStream(f);
           } catch (FileNotFoundException e) {
             Logger.log(e, 4);
           }
        }

        throw new ResourceNotFoundException(userPrefSchemaFilePath);
    }
 }
