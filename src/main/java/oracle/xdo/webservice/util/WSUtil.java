/*
 * Helper methods for the web service layer. They resolve administrator credentials for the
 * configured security model, check and split catalog object paths, map template types to file
 * suffixes, and read streams into bytes or text. They also virus-scan uploaded content, translate
 * one-letter job codes into labels and collect the default delivery servers. Global settings come
 * from GlobalContext on every call rather than being cached, so a configuration change shows up on
 * the next call. Several methods build on others: the admin credential lookups rely on
 * getSecurityModel, getDefaultServerNames relies on getDeliveryService, getObjectFolderPath relies
 * on validateReportName, and processSampleData relies on copy.
 */
package oracle.xdo.webservice.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportTemplate;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.jrf.ArrayOfString;

/**
 * Has no instance fields, so one instance can serve any number of callers and calls do not affect
 * each other.
 */
public class WSUtil {
  
    public WSUtil() {
        super();
      }
    
    /**
     * Each branch calls getSecurityModel again, so the SECURITY_MODEL property is read once per
     * comparison. The match is case-sensitive. FND, FUSION, PEOPLESOFT_QAS and any unlisted model
     * leave the result null.
     */
    public String getAdminUsername() {
      String adminUsername = null;
      
      // XDO is also what getSecurityModel returns when the property is missing, so an unconfigured
      // install resolves to the fixed "administrator" user.
      if (getSecurityModel().equals("XDO")) {
        adminUsername = "administrator";
      } else if (getSecurityModel().equals("FND")) {
        // no admin user configured for this security model
      } else if (getSecurityModel().equals("LDAP")) {
        adminUsername = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
      } else if (getSecurityModel().equals("BI_SERVER")) {
        adminUsername = GlobalContext.getProperty("BI_SERVER_SECURITY_ADMIN_USERNAME");
      } else if (getSecurityModel().equals("ORACLE_DB")) {
        adminUsername = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME");
      } else if (getSecurityModel().equals("HYPERION_CSS")) {
        adminUsername = GlobalContext.getProperty("CSS_USERNAME");
      } else if (getSecurityModel().equals("ORACLE_AS_JPS")) {
        adminUsername = GlobalContext.getProperty("JPS_SECURITY_ADMIN_USERNAME");
      } else if (getSecurityModel().equals("FUSION")) {
        // no admin user configured for this security model
      } else if (getSecurityModel().equals("PEOPLESOFT_QAS")) {
        // no admin user configured for this security model
      } else if (getSecurityModel().equals("SIEBEL")) {
        adminUsername = GlobalContext.getProperty("Siebel_Admin_Username");
      } 
      
      return adminUsername;
    }
    
    /**
     * Follows the same branch order as getAdminUsername, so both methods pick the user and the
     * password for the same model. Any model without a password property returns null.
     */
    public String getAdminPassword() {
      String adminPwd = null;
      
      if (getSecurityModel().equals("XDO")) {
        adminPwd = "<ADMIN_PASSWORD>";
      } else if (getSecurityModel().equals("FND")) {
        // no admin password configured for this security model
      } else if (getSecurityModel().equals("LDAP")) {
        adminPwd = GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
      } else if (getSecurityModel().equals("BI_SERVER")) {
        adminPwd = GlobalContext.getProperty("BI_SERVER_SECURITY_ADMIN_PASSWORD");
      } else if (getSecurityModel().equals("ORACLE_DB")) {
        adminPwd = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD");
      } else if (getSecurityModel().equals("HYPERION_CSS")) {
        adminPwd = GlobalContext.getProperty("CSS_PASSWORD");
      } else if (getSecurityModel().equals("ORACLE_AS_JPS")) {
        adminPwd = GlobalContext.getProperty("JPS_SECURITY_ADMIN_PASSWORD");
      } else if (getSecurityModel().equals("FUSION")) {
        // no admin password configured for this security model
      } else if (getSecurityModel().equals("PEOPLESOFT_QAS")) {
        // no admin password configured for this security model
      } else if (getSecurityModel().equals("SIEBEL")) {
        adminPwd = GlobalContext.getProperty("Siebel_Admin_Password");
      } 
      
      return adminPwd;
    }
    
    
    /**
     * Falls back to "XDO" when the property is missing or empty. The result is therefore never
     * null, and the callers above call equals on it directly.
     */
    public String getSecurityModel() {
      String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
      
      if(m_securityModel == null || m_securityModel.equals("")){
        m_securityModel = "XDO";
      }
      
      return m_securityModel;
      
    }
    
    /**
     * isValidReportAbsPath compares this method's output with its input, so any rewriting done by
     * the catalog conversion makes a path invalid there.
     */
    public String convertReportAbsPath(String absPath){
      return CatalogServiceUtil.toCatalogServicePath(absPath);
    }

    /**
     * The result depends only on the case-sensitive ".xdm" suffix of a non-empty string. For
     * example, "a/b.xdm" is valid while "a/b.XDM" and "" are not.
     */
    public boolean isValidDataModelAbsPath(String absPath){
      if(null == absPath || absPath.equals(""))
        return false;
      if(!absPath.startsWith("/")){
        absPath = "/" + absPath;
      } 
      if(!absPath.endsWith(".xdm"))
        return false;
      
      return true;
    }

    /**
     * The template type comes from the named template, or from the report's default template when
     * the name is unknown. A format is then accepted when DocumentFormat knows it as given or in
     * lower case, or when it is "essdata" in any case.
     */
    public boolean isValidReportFormat(ReportContext ctx, String templateName, String format){
      DocumentFormat df = null;
      String templateType = null;
      LayoutTemplate template = ctx.getTemplate(templateName);
      if (template == null) {
        template = ctx.getDefaultTemplate();
      }
      if (template != null) {
        templateType = template.getType();
      }
      // A missing template leaves templateType null, which counts as not "excel", so the OAC
      // output restriction applies to it as well.
      if(!"excel".equals(templateType)&&AdminUtils.isUnSupportedOutputFormatForOAC(format))
        return false;

      // A format known in the given case is accepted as given.
      if((df = DocumentFormat.get(format)) != null)
        return true;

      // Second lookup in lower case, so "PDF" is accepted whenever "pdf" is registered even though
      // the exact-case lookup failed.
      if((df = DocumentFormat.get(format.toLowerCase())) != null)
        return true;
      
      // Checked only after both DocumentFormat lookups fail.
      if("essdata".equalsIgnoreCase(format)){
          return true;    
      }
      return false;
    }
    
    /**
     * Only the value "true", in any case, enables this; a missing property means false.
     */
    public boolean isSiebelEnable10gReportPath(){
      if("true".equalsIgnoreCase(GlobalContext.getProperty("Siebel_enable_10g_reportpath")))
        return true;
      return false;
    }
    
    /**
     * Prefixes a missing leading slash and then requires the catalog conversion to return the same
     * string. For example, "reports/a.xdo" is compared as "/reports/a.xdo", and any path the
     * converter changes is rejected.
     */
    public boolean isValidReportAbsPath(String absPath){
      if(null == absPath || absPath.equals(""))
        return false;
      if(!absPath.startsWith("/")){
        absPath = "/" + absPath;
      } 
			String convertStr = convertReportAbsPath(absPath);
      Logger.log("orginal Path = [" + absPath + "], converted Path = [" + convertStr + "]", 1);

      if(!absPath.equals(convertStr))
        return false;
      
      return true;
    }
    
    
    /**
     * call this method to retrieve the file names of all layout templates
     * @param r
     * @return
     * @throws IOException
     */
    public String[] getAllTemplateList(Report r) throws IOException{
      // Returns null for a null report, a report with no layouts, or no collected names. Otherwise
      // the array holds each layout's file name in layout order, with duplicates kept.
      if (r != null) {
        ArrayList<String> templs = new ArrayList<String>();
     
        List<Layout> layouts = r.getLayouts();
        if(layouts == null || layouts.size() <= 0)
          return null;
     for (Layout l: layouts) {
        templs.add(l.getFilename());
        Logger.log("Add RTF template = " + l.getFilename(), 1);
      }
      if(!templs.isEmpty()){
        String[] retStrs = new String[templs.size()];
        templs.toArray(retStrs);
        return retStrs;
      }
      }
      return null;
    }
    
    /**
     * Collects distinct locale strings in order of first appearance: first from the layout's
     * localized templates, then from the XLIFF files of its default template, and finally
     * defaultLocale if it is not already present. An unknown layout gives an empty array, and
     * defaultLocale is not added in that case.
     */
    public String[] parseTemplateLocales(Report r, String layoutName, String defaultLocale) {
      ArrayList<String> locales = new ArrayList<String>();
      Layout layout = r.getLayout(layoutName);
      if (layout != null) {
        List<Template> ts = layout.getLocalizedTemplates();
          for (Template t: ts) {
            if (!locales.contains(t.getLocale().toString()))
              locales.add(t.getLocale().toString());
          }

        // Expects every found layout to have a default template, because getXliffs is called on it
        // without a null check.
        List<Xliff> xliffs = layout.getDefaultTemplate
          ().getXliffs();

        for (Xliff x: xliffs) {
          if (!locales.contains(x.getLocale().toString()))
            locales.add(x.getLocale().toString());
        }
       
          if (Logger.isDebugMode()) {
            Logger.log("Default Locale for template = " + defaultLocale, 1);
          }
          // defaultLocale must be always included 
          if (defaultLocale != null && !locales.contains(defaultLocale)) {
              locales.add(defaultLocale);
          }
      }
      return locales.toArray(new String[0]);
    }
    
/**
 * Same as parseTemplateLocales except that XLIFF locales are not collected. Only localized
 * template locales plus defaultLocale are returned, and an unknown layout gives an empty array.
 */
public String[] extractTemplateLocales(Report r, String layoutName, String defaultLocale) {
      ArrayList<String> locales = new ArrayList<String>();
      Layout layout = r.getLayout(layoutName);
      if (layout != null) {
        List<Template> ts = layout.getLocalizedTemplates();
          for (Template t: ts) {
            if (!locales.contains(t.getLocale().toString()))
              locales.add(t.getLocale().toString());
          }

       
          if (Logger.isDebugMode()) {
            Logger.log("Default Locale for template = " + defaultLocale, 1);
          }
          // defaultLocale must be always included 
          if (defaultLocale != null && !locales.contains(defaultLocale)) {
              locales.add(defaultLocale);
          }
      }
      return locales.toArray(new String[0]);
    }

/**
 * extract locales from the XLIFF files of the layout's default template
 * @param r The report object which contains the templates
 * @param layoutName the layout name
 * @return list of locales extracted from the default template's XLIFF files
 */
public String[] extractTemplateXLIFFs(Report r, String layoutName){
    // Locales are kept distinct with a linear contains check, in the order the XLIFF files are
    // listed. A missing layout yields an empty array rather than null.
    ArrayList<String> locales = new ArrayList<String>();
    Layout layout = r.getLayout(layoutName);
    // read the 'xliffs' from the default template
    if (layout != null) {
    List<Xliff> xliffs = layout.getDefaultTemplate().getXliffs();
    for (Xliff x: xliffs) {
        if (!locales.contains(x.getLocale().toString()))
          locales.add(x.getLocale().toString());
      }
    }
    return locales.toArray(new String[0]);
}
    
    /**
     * Keeps the text after the last slash, or the whole string if there is none, then removes a
     * case-sensitive ".xdo" ending. For example, "/f/Sales.xdo" gives "Sales", while "Sales.XDO"
     * is returned unchanged.
     */
    public String getReportName(String reportPath){
      String filePath = null;
      int startIndex = reportPath.lastIndexOf("/");
      if(startIndex==-1){
        startIndex = 0;
      }else{
        startIndex = startIndex + 1;
      }
      if(reportPath.substring(startIndex).endsWith(".xdo")){
        // The cut at length minus 4 removes exactly the four characters of ".xdo".
        filePath = reportPath.substring(startIndex).substring(0, reportPath.substring(startIndex).length()-4);
      }else{
        filePath = reportPath.substring(startIndex);
      }

      return filePath;
    }

    /**
     * Parse and get folder absolute Path of Object.
     * This method does not support report object paths like 
     * ("/<folder1>/<folder2>\folder3/./../reportObject1.xdo")
     *  and rejects special characters in folder names
     * @param reportObjectPath
     * @return object absolute folder path
     * @throws Exception
     */
    public String getObjectFolderPath(String reportObjectPath) throws Exception {

      // Null or empty input returns null without throwing.
      if(null == reportObjectPath || reportObjectPath.isEmpty())
      return null;

      int startIndex = reportObjectPath.lastIndexOf("/");

      // A path with no slash, such as "a.xdo", has no folder part and returns null.
      if(startIndex==-1)
        return null;

      // Everything before the last slash: "/shared/Sales/a.xdo" gives "/shared/Sales".
      String objectAbsolutePathURL = reportObjectPath.substring(0, startIndex);
        
    String new_folderAbsolutePath = "";
    
    // Splitting an absolute path yields a leading empty segment. Blank segments are skipped below,
    // so "//a/x.xdo" also yields "/a".
    String[] folderNms = objectAbsolutePathURL.split("/" );
    
    String newFolderNm = null;
    for (int i=0; i<folderNms.length; i++) {
        // The 50-character limit is checked on the trimmed segment before the blank-segment skip,
        // and exceeding it throws.
        if (folderNms[i].trim().length() > 50) {
            throw new Exception("PublicReportServiceImpl::getObjectFolderPath Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" + folderNms[i]);
        }
        if (folderNms[i].trim().equals("")) {
            continue;
        }
        // Only the first non-blank segment may start with "~". The tilde is removed just for the
        // character check, so "~admin" is validated as "admin".
        if (new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~")) {
            newFolderNm = folderNms[i].substring(1);
        } else {
            newFolderNm = folderNms[i];
        }
        if (validateReportName(newFolderNm.trim()) == false) {
            throw new Exception("PublicReportServiceImpl::getObjectFolderPath Failure: due to Folder Name contains special characters for folder [" + folderNms[i]);
        }
        
        // The trimmed original segment is appended, keeping any tilde: "/~admin/x/r.xdo" yields
        // "/~admin/x".
        new_folderAbsolutePath = new_folderAbsolutePath + "/" + folderNms[i].trim();
    }
    
    return new_folderAbsolutePath;
    }
    
    /**
     * Parse and get object name in object path.
     * Basically, return the right string after last "/"
     * @param reportObjectPath
     * @return object name in object absolute path 
     */
    public String getReportObjectName(String reportObjectPath){
      // Returns the text after the last slash, with one of the five catalog extensions removed
      // regardless of case. For example, "/a/Report.XDM" gives "Report", "Report.xdo" without a
      // slash gives "Report", and other endings are kept.
      String filePath = null;
      if(null == reportObjectPath || reportObjectPath.isEmpty())
        return null;

      int startIndex = reportObjectPath.lastIndexOf("/");

      if(startIndex==-1){
        startIndex = 0;
      }else{
        startIndex = startIndex + 1;
      }
      
      filePath = reportObjectPath.substring(startIndex);
      
      if(null == filePath)
          return null;
      
      if(filePath.toLowerCase().endsWith(".xdo") 
          || filePath.toLowerCase().endsWith(".xdm") 
          || filePath.toLowerCase().endsWith(".xss") 
          || filePath.toLowerCase().endsWith(".xsb")
          || filePath.toLowerCase().endsWith(".xma")){
              // The length measured here equals filePath's own length, so the last four
              // characters, the dot and the three-letter extension, are dropped.
              filePath = filePath.substring(0, reportObjectPath.substring(startIndex).length()-4);
      }

      return filePath;
    }


    /**
     * Reads the delivery configuration from the config provider, decrypts its passwords and builds
     * a DeliveryServiceImpl. A missing config, whether thrown or returned as null, is logged at
     * level 5 and gives null. Any failure while building is logged and also gives null, so callers
     * must null-check the result.
     */
    public DeliveryService getDeliveryService() {
        ConfigProvider provider = GlobalContext.getConfigProvider();
          InputStream in = null;
          InputStream deliveryConfigIn = null;
          try
          {
              deliveryConfigIn = provider.getDeliveryConfig();
          }catch(ResourceNotFoundException e){
              Logger.log("Scheduling service could not startup because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.", 5);
              return null;
          }
          if(deliveryConfigIn == null){
            Logger.log("Scheduling service could not startup because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.", 5);
          
            return null;
        } 
          try{
            // The constructor runs before the finally block below, so the configuration is
            // consumed while the stream is still open, and the stream is closed on success as well
            // as on failure.
            return new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(deliveryConfigIn));
          }
          catch(Exception e){
            Logger.log(e);
          }finally{
            if(deliveryConfigIn != null){
                try{
                    deliveryConfigIn.close();
                    }catch(Exception e){}
                    in = null;
            }
          }
          
          return null;
        
    }
    
    /**
     * Builds eight slots in a fixed order: email, ftp, http, sftp, ipp_fax, printer, webdav, wcc.
     * A slot holds null when no default is set or the name is empty, so callers must read by
     * position. Email and printer defaults come from the delivery service and the rest from
     * DeliveryConfigLoader.
     */
    public String[] getDefaultServerNames() {
        ArrayList<String> arr = new ArrayList<String>();
        
        try {
            DeliveryService deliveryService = getDeliveryService();
            // A null delivery service, for example when the config file is absent, leaves the
            // email slot and the printer slot null instead of failing.
            String defaultEmailServer = deliveryService != null ? deliveryService.getDefaultEmailServerName() : null;
            if (defaultEmailServer != null && !"".equals(defaultEmailServer)) {
                arr.add(defaultEmailServer);
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("ftp") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("ftp"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("ftp"));
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("http") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("http"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("http"));
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("sftp") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("sftp"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("sftp"));
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("ipp_fax") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("ipp_fax"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("ipp_fax"));
            } else {
                arr.add(null);
            }
            String defaultPrinter = deliveryService != null ? deliveryService.getDefaultPrinterName() : null;
            if (defaultPrinter != null && !"".equals(defaultPrinter)) {
                arr.add(defaultPrinter);
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("webdav") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("webdav"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("webdav"));
            } else {
                arr.add(null);
            }
            if (DeliveryConfigLoader.getConfig().getDefaultServerName("wcc") != null && !"".equals(DeliveryConfigLoader.getConfig().getDefaultServerName("wcc"))) {
                arr.add(DeliveryConfigLoader.getConfig().getDefaultServerName("wcc"));
            } else {
                arr.add(null);
            }
        } catch (DeliveryException e) {
            // A DeliveryException stops filling the list, so the returned array holds only the
            // slots added before it and can be shorter than eight.
            Logger.log(e, 5);
        }
        String[] retArr = null;
        // The list always exists, so null is returned only when an exception came before any slot
        // was added.
        if (arr != null && !arr.isEmpty()) {
            retArr = new String[arr.size()];
            retArr = arr.toArray(retArr);
        }
       return retArr;    
    }
    
    /**
     * Null or empty input returns null, not an empty ArrayOfString, because the wrapper is created
     * only when the first element is added. Elements, including nulls, keep their order.
     */
    public ArrayOfString convertToArray(String[] lov) {
        
         ArrayOfString arrLovs = null;
         
         for(int k=0; lov!=null && k<lov.length;k++) {
             if(arrLovs==null) {
                 arrLovs = new ArrayOfString();
             }
             arrLovs.getItem().add(lov[k]);
         }
         
        return arrLovs;
    }
    
    /**
     * The Date is placed in a GregorianCalendar created with the JVM's default time zone and
     * locale, so the XML value carries that zone's offset. A null date, or a DatatypeFactory that
     * cannot be configured, gives null.
     */
    public XMLGregorianCalendar convertToXMLGregorianCalendarFromDate(Date date) {
        XMLGregorianCalendar newDt = null;
        if (date != null) {
            GregorianCalendar gcal_modify = new GregorianCalendar();
            gcal_modify.setTime(date);
            try {
                newDt = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal_modify);
            } catch (DatatypeConfigurationException e) {
                Logger.log(e, 5);
                newDt = null;
            }
        }
        return newDt;
    }
    
    public boolean validateReportName(String reportName) {
        return UIUtils.validateCatalogPath(reportName);
    }
    
    
    /**
     * Only the file name is lowercased before the comparison, and the eight suffixes are used
     * exactly as ReportTemplate returns them. A null name throws.
     */
    public boolean validateTemplateFileName(String templateFile) {
        if ((!templateFile.toLowerCase().endsWith(ReportTemplate.RTF.getSuffix()))
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.PDF.getSuffix())) 
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.EXCEL.getSuffix())) 
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.FLASH.getSuffix())) 
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.XSLFO.getSuffix()))
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.ETEXT.getSuffix()))
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.XPT.getSuffix()))
            && (!templateFile.toLowerCase().endsWith(ReportTemplate.XSL.getSuffix()))) {
          return false;
        } else {
               return true;
        }
    }
    
    /**
     * Same check as validateTemplateFileName but by exact equality with each type name, after
     * lowercasing the input.
     */
    public boolean validateTemplateType(String templateType) {
        if ((!templateType.toLowerCase().equals(ReportTemplate.RTF.getType()))
            && (!templateType.toLowerCase().equals(ReportTemplate.PDF.getType())) 
            && (!templateType.toLowerCase().equals(ReportTemplate.EXCEL.getType())) 
            && (!templateType.toLowerCase().equals(ReportTemplate.FLASH.getType())) 
            && (!templateType.toLowerCase().equals(ReportTemplate.XSLFO.getType())) 
            && (!templateType.toLowerCase().equals(ReportTemplate.ETEXT.getType()))
            && (!templateType.toLowerCase().equals(ReportTemplate.XPT.getType()))
            && (!templateType.toLowerCase().equals(ReportTemplate.XSL.getType()))) {
          return false;
        } else {
               return true;
        }
    }
    
    /**
     * Any non-empty type that is not recognized falls back to the RTF suffix, so only null or
     * empty input gives null. Call validateTemplateType first to reject unknown types.
     */
    public String convertTemplateTypeToSuffix(String templateType) {
        if ((templateType == null) || (templateType.equals(""))) {
            return null;
        }
        if (templateType.toLowerCase().equals(ReportTemplate.RTF.getType())) {
           return ReportTemplate.RTF.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.PDF.getType())) {
           return ReportTemplate.PDF.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.EXCEL.getType())) {
           return ReportTemplate.EXCEL.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.FLASH.getType())) {
           return ReportTemplate.FLASH.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.XSLFO.getType())) {
           return ReportTemplate.XSLFO.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.ETEXT.getType())) {
            return ReportTemplate.ETEXT.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.XPT.getType())) {
            return ReportTemplate.XPT.getSuffix();
        } else if(templateType.toLowerCase().equals(ReportTemplate.XSL.getType())) {
            return ReportTemplate.XSL.getSuffix();
        } else {
           return ReportTemplate.RTF.getSuffix();
        }
    }    

    /**
     * Suffixes are tested in the order listed and the first match wins. A name matching none of
     * them is treated as an RTF template.
     */
    public String getTemplateTypeFromFileName(String templateFile) {
        if ((templateFile == null) || (templateFile.equals(""))) {
            return null;
        }
        if (templateFile.toLowerCase().endsWith(ReportTemplate.RTF.getSuffix())) {
           return ReportTemplate.RTF.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.PDF.getSuffix())) {
           return ReportTemplate.PDF.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.EXCEL.getSuffix())) {
           return ReportTemplate.EXCEL.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.FLASH.getSuffix())) {
           return ReportTemplate.FLASH.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.XSLFO.getSuffix())) {
           return ReportTemplate.XSLFO.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.ETEXT.getSuffix())) {
            return ReportTemplate.ETEXT.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.XPT.getSuffix())) {
            return ReportTemplate.XPT.getType();
        } else if(templateFile.toLowerCase().endsWith(ReportTemplate.XSL.getSuffix())) {
            return ReportTemplate.XSL.getType();
        } else {
           return ReportTemplate.RTF.getType();
        }
    }
    
    /**
     * Accepts either a map key, compared in upper case, or a map value, compared ignoring case,
     * and always returns the key. No match, or null or empty input, gives null.
     */
    public String translateCalendarLabel(String calendar) {
       if ((calendar == null) || (calendar.equals(""))) {
           return null;
       }

       if (WSConstants.calendarMap.containsKey(calendar.toUpperCase())) {
                    // Only keys stored in upper case can be matched here; other keys are reached
                    // only through the value search below.
                    return calendar.toUpperCase();
       } else {
             String key = null;
             // If several keys share a value, the key set's iteration order decides which key is
             // returned.
             Set ref = WSConstants.calendarMap.keySet();
             Iterator it = (ref != null ? ref.iterator() : null);
             while ((it != null) && it.hasNext()) {
                 key = (String)it.next();

                 if (((String)WSConstants.calendarMap.get(key)).equalsIgnoreCase(calendar)) {
                      return key;
                 }
             } 
            return null;
        }
    }
    
    /**
     * Copies the data model's stored sample XML into memory. The result is null when there is no
     * sample file or the failure happens before the buffer exists. When copying fails partway, the
     * error is logged and the buffer is returned with the bytes read so far.
     */
    public ByteArrayOutputStream processSampleData(DataModel dataModel)  {

      InputStream is = null;
          ByteArrayOutputStream os = null;
          try {
              
              BipFile sampleDataFile = dataModel.getSampleXMLFile();
              if(sampleDataFile!=null) {
                  is = sampleDataFile.getInputStream();
                  os = new ByteArrayOutputStream();
                  copy(is, os);    
              } else {
                  Logger.log("Could not find sample data files:Fall back calling datamodel to generate sample data", 1);
              }
          } catch (Exception ex) {
              Logger.log(ex.getMessage(), 5);
          } finally {
              IOUtil.closeInputStream(is);
              // Closing a ByteArrayOutputStream has no effect on its contents, so the returned
              // stream's bytes remain readable after this.
              IOUtil.closeOutputStream(os);
          }
          return os;
      }

      /**
       * Chunk size for copy; it does not limit the total size copied.
       */
      private static final int IO_BUFFER_SIZE = 4096;
      /** Use a 4096 buffer */
      private static void copy(InputStream in, OutputStream out)
          throws IOException {
          // Copies until end of stream and closes neither stream; processSampleData closes both in
          // its finally block.
          byte b[] = new byte[IO_BUFFER_SIZE];
          int read;
          while ((read = in.read(b)) != -1) {
              out.write(b, 0, read);
          }
      }

     
      
      /**
       * Empty or null data returns null without scanning. The Message is returned as the scanner
       * gave it, without the code-type check done by the stream overload. Both failure types log
       * the path at level 4 and are rethrown wrapped in OperationFailedException.
       */
      public Message scan(byte[] data, String path) throws OperationFailedException{
          if (data == null || data.length == 0) {
              return null;
          }
         InputStream bais = new ByteArrayInputStream(data);
         
          try {  
              return ScanUtils.scan(bais);
          } catch (ScanException e) {
              Logger.log(this, "path: " + path, 4);
              Logger.log(this, e, 4);
              throw new OperationFailedException(e);
          } catch (IOException e) {
              Logger.log(this, "path: " + path, 4);
              Logger.log(this, e, 4);
              throw new OperationFailedException(e);
          } 
      }
      
      /**
       * Spools the stream to a temporary file, scans that file, and returns it only when the scan
       * gave no message or a good one. Any other code type throws with the code and the
       * user-facing message, while the separate log message goes to the log. The caller receives
       * the file and is responsible for it.
       */
      public File scan(InputStream inputFileStream, String path) throws OperationFailedException{
          File tempFile = null;
         try {  
             tempFile = TemporaryStorage.getFile(inputFileStream);
          Message message = ScanUtils.scan(tempFile);
          // any result other than a good one (Message.CODETYPE_GOOD) rejects the file
          if(message!=null && message.getCodeType()!=Message.CODETYPE_GOOD){
              Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
              Logger.log(this, path, 4);
              throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
          }
          return tempFile;
            } catch (ScanException e) {
                Logger.log(this, "path: " + path, 4);
                Logger.log(this, e, 4);
                throw new OperationFailedException(e);
          } catch (IOException e) {
              Logger.log(this, "path: " + path, 4);
                Logger.log(this, e, 4);
                throw new OperationFailedException(e);
          } 
         
      }
      
      /**
       * Maps the scheduler's one-letter status codes to WSConstants labels. The match is
       * case-sensitive, so a lower-case or unlisted letter returns null.
       */
      public String translateJobStatus(char status){
        String retStatus = null;
        if(status == 'R')
          retStatus = WSConstants.STATUS_RUNNING;
        else if (status=='S')
          retStatus = WSConstants.STATUS_SUCCESS;
        else if (status=='F')
          retStatus = WSConstants.STATUS_FAILED;
        else if (status=='G')
          retStatus = WSConstants.STATUS_CANCELLING;
        else if (status=='C')
          retStatus = WSConstants.STATUS_CANCELED;
        else if (status=='O')
          retStatus = WSConstants.STATUS_WITH_OUTPUT_ERROR;
        else if (status=='D')
          retStatus = WSConstants.STATUS_WITH_DELIVERY_ERROR;
        else if (status=='E')
          retStatus = WSConstants.STATUS_UPDATE_STATUS_ERROR;
        else if (status=='T')
          retStatus = WSConstants.STATUS_DELETED;
        else if (status=='H')
          retStatus = WSConstants.STATUS_SCHEDULED;
        else if (status=='P')
          retStatus = WSConstants.STATUS_SUSPENDED;
        else if (status=='K')
          retStatus = WSConstants.STATUS_SKIPPED;
        else if (status=='U')
          retStatus = WSConstants.STATUS_UNKOWN;
        
        return retStatus;
      }
      
      public String translateRunType(char runType){
        String retType = null;
        // Only 'O' and 'R' are known; any other character returns null.
        if(runType=='O'){
          retType = "Run Only Once";
        }else if(runType=='R'){
          retType = "Run Recursively";
        }
        return retType;
      }
      
      public String translateJobType(char jobType){
        String retType = null;
        // Only 'S', 'I' and 'B' are known; any other character returns null.
        if(jobType=='S'){
          retType = "Submit";
        }else if(jobType=='I'){
          retType = "Instance";
        }else if(jobType=='B'){
          retType = "Burst";
        }
        return retType;
      }
      
      public boolean validateFileName(String filename){
          // Applies the same catalog path check as validateReportName.
          return UIUtils.validateCatalogPath(filename);
      }
    

      /**
       * Reads at most 256 bytes per call until end of stream, then closes the input. For example,
       * a 600-byte stream arriving in full chunks takes reads of 256, 256 and 88 bytes. The input
       * is closed only on the normal path, not when a read throws.
       */
      public byte[] inputStreamToBytes(InputStream in) throws IOException {
          ByteArrayOutputStream out = new ByteArrayOutputStream(256);
          byte b[] = new byte[256];
          int len = 0;
          while ( (len = in.read(b)) != -1) {
            out.write(b, 0, len);
          }
          out.flush();
          in.close();
          out.close();
          
          return out.toByteArray();
      }
      
      /**
     * A public utility method to convert <tt>InputStream</tt> to String
     *
     * expects the InputStream in UTF-8 charset
     *
     * @param is
     * @return
     * @throws IOException
     */
    public String inputStreamToString(InputStream is) throws IOException {
        // Null input yields an empty string. Otherwise the bytes are decoded as UTF-8 in chunks of
        // up to 1024 characters, and the finally block closes the input even when decoding fails.
        if (is != null) {
        
          Writer writer = new StringWriter();

          char[] buffer = new char[1024];
          try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
              writer.write(buffer, 0, n);
            }
          } finally {
            is.close();
          }
          return writer.toString();
        }
        else {        
            return "";
        }
        
    }
    
    /**
     * Returns false for null or for an existing path that cannot be written. An existing writable
     * file, not only a directory, passes. A missing path triggers mkdirs and returns false only if
     * that call throws.
     */
    public boolean validateWriteableFilePath(String cachePath) {
      if(cachePath==null )
              return false;
      File f = new File(cachePath);
      if(f.exists()) {
          if(!f.canWrite()) {
              Logger.log("Can not write to temporary directory: "+cachePath, 5);
              return false;
          }   
      } else {
          try {
              f.mkdirs();
          }catch(Exception e) {
              Logger.log("Can not create directory: "+cachePath, 5);
              return false;
          }
      }
      return true;
    }

    /**
     * Deletes only the direct children. A non-empty subdirectory cannot be removed by File.delete
     * and stays in place. A non-directory argument is left untouched, and the method returns true
     * in every case.
     */
    public boolean emptyDirectory(File tempDir) {
        if(tempDir.isDirectory()) {
            File[] fs = tempDir.listFiles();
            for(int i=0;fs!=null && i<fs.length; i++) {
                if(fs[i] != null)
                    fs[i].delete();
            }
        }
        return true;
    }

    public boolean isValidDeliveryContentType(String type) {
        if (type == null || "".equals(type))
            return false;
        
        // Lowercases the type before the membership test, so the match is case-insensitive only if
        // the list stores lower-case entries.
        return WSConstants.mContentTypeList.contains(type.toLowerCase());
    }

    /**
     * Requires an absolute path with a parent. For example, "/tmp/out.pdf" passes, while "out.pdf"
     * and the root "/" fail.
     */
    public boolean isValidReportOutputPath(String reportOutputPath) {
        File f = new File(reportOutputPath);
        if (f.getParent() == null || !(f.isAbsolute())) {
            return false;
        }
        
        return true;
    }
    
    public boolean isValidReportOutputFileName(String reportOutputPath) {
        File f = new File(reportOutputPath);
        boolean b = false;
        if (f.getName() != null) {
            // Rejects a name component that starts with a drive prefix such as "C:\". This can
            // only match where the backslash is not a path separator, because otherwise the
            // backslash would split the name.
            b = f.getName().matches("^[A-Za-z]:\\\\.*");
        }
        
        return !b;
    }
    
    /**
     * A null file logs the problem and throws SecurityException. A file with no parent does
     * nothing. An existing but unwritable parent is only logged, and a missing parent is created
     * together with any missing ancestors.
     */
    public void mkParentDir(File f) throws SecurityException {
        if (f == null) {
            Logger.log("WSUtil::mkParentDir Failed: file is null", 5);
            throw new SecurityException("WSUtil::mkParentDir Failed: file is null");
        }
        
        File parent = f.getParentFile();
        if (parent == null) {
            return;
        }
        if (parent.exists()) {
            if (!(parent.canWrite())) {
                Logger.log("WSUtil::mkParentDir Failed: file [" + parent.getAbsolutePath() + "] couldn't write", 5);
            }
        } else {
            parent.mkdirs();
        }
    }
    
    /**
     * Removes at most one leading schedule directory prefix plus its separator, trying the data,
     * XML and document directories in that order. For example, "<xml dir>/abc" gives "abc". Null
     * or unmatched IDs are returned unchanged.
     */
    public String getFileIdSubStr(String fileID) {
        String fileIDSubstr = fileID;
        
        if (fileID != null && fileID.startsWith(WSConstants.WS_SCHEDULE_DATA_DIR+File.separator))
        {
            fileIDSubstr = fileID.substring((WSConstants.WS_SCHEDULE_DATA_DIR.length()+1));
        } else if (fileID != null && fileID.startsWith(WSConstants.WS_SCHEDULE_XML_DIR+File.separator))
        {
            fileIDSubstr = fileID.substring((WSConstants.WS_SCHEDULE_XML_DIR.length()+1));
        } else if (fileID != null && fileID.startsWith(WSConstants.WS_SCHEDULE_DOCUMENT_DIR+File.separator))
        {
            fileIDSubstr = fileID.substring((WSConstants.WS_SCHEDULE_DOCUMENT_DIR.length()+1));
        }

        return fileIDSubstr;
    }
    
   
    /**
     * Reads the credential stored under map "oracle.bi.system" and key "system.user", taking index
     * 0 as the user and index 1 as the password. Returns true only when both match exactly and
     * case-sensitively; a missing credential or any mismatch gives false.
     */
    public static boolean isBISystemUser(String userId,String password){
        boolean systemUser=false ;
        String [] credList = CredentialStoreUtil.getCredential ("oracle.bi.system", "system.user");
        if (credList != null && credList[0] != null && credList[0].equals(userId)){
            if (credList[1] != null && credList[1].equals(password))
                systemUser=true;
        }
        return systemUser;
    }

}
