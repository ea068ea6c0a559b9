/*
 * Serves a browser editor's catalog requests. service reads the cmd parameter and hands each
 * request to one private handler. The handler reads its own parameters, works through the catalog
 * service (or, for some paths, the older resource provider), and then either writes a small XML,
 * HTML or status reply or streams file content. Handlers share helpers: getResponse and
 * getResponseXml turn an error list into result code 100 or -1, getLocale parses locale strings,
 * and resolveFileName strips client directories. Uploads are parsed as multipart bodies, copied to
 * temporary files and scanned before use. The static xdoSave map marks threads that are
 * configuring a report during a save, and isSaveOperation reports that mark.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.i18n.util.OraLocaleInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.TimeZoneBean;
import oracle.xdo.servlet.ui.TimeZoneUtil;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import javax.xml.ws.soap.SOAPFaultException;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.StringTokenizer;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.util.IOUtil;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import java.io.UnsupportedEncodingException;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.util.HTMLUtil;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import oracle.xdo.common.xliff.XDMXLIFFUtil;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.servlet.resources.catalog.Constants.Import;
import oracle.xdo.template.RTFProcessor;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileUpload;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Properties;
import oracle.apps.fnd.i18n.common.util.MimeUtil;
import oracle.xdo.common.image.ImageReader;
import oracle.xdo.common.xliff.XDOXLIFFUtil;
import oracle.xdo.dataengine.util.layout.DefaultLayout;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xml.parser.v2.XMLParseException;
import org.xml.sax.SAXException;
import java.util.Vector;
import javax.naming.NamingException;
import oracle.jbo.Variable;
import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.util.DataXmlVisualizer;
import oracle.xdo.servlet.util.ejb.JBOEJBClient;
import java.io.StringReader;
import javax.servlet.ServletInputStream;
import org.xml.sax.InputSource;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.rmi.RemoteException;
import oracle.xdo.servlet.security.Privilege;

/**
 * The container normally runs one instance for all requests, so the instance fields are shared by
 * every request thread. After construction the shown code only reads them: nothing reassigns
 * provider or service, and mime is filled once in the constructor.
 */
public final class ResourceServlet extends HttpServlet {
    /**
     * Older file-repository access. getResource, save, saveSample, extractDataModelXLIFF, the auto
     * layout naming and the non-catalog branches of xdosave read or write through it, next to the
     * catalog service used elsewhere.
     */
    @Deprecated
    private ResourceProvider provider = GlobalContext.getResourceProvider();
    /**
     * Fetched once when the servlet is built. Most handlers get, create, copy, rename, update and
     * delete catalog objects through this one reference.
     */
    private CatalogService service = GlobalContext.getCatalogService();
    private static final String DM_ITEM_SAMPLE = "sample";
    private static final String DM_ITEM_SCHEMA = "schema";
    private static final String DM_ITEM_EXCEL = "xls";
    private static final String DM_ITEM_XML = "xml";
    private static final String DM_ITEM_CSV = "csv";
    private static final String DM_ITEM_SQL_MONITOR_REPORT = "sqlmonitorreport";
    private static final String ENCRYPTED = "_bipencrypt";
    /**
     * Maps an extension, dot included, to the content type that getContentType returns. Lookups
     * are case-sensitive, so ".PNG" finds nothing and gets the generic binary type.
     */
    Hashtable<String, String> mime = new Hashtable<String, String>();

    /**
     * Fills the extension table once per servlet instance. Later requests only read it.
     */
    public ResourceServlet() {
        mime.put(".swf", "application/x-shockwave-flash");
        mime.put(".jpg", "image/jpeg");
        mime.put(".gif", "image/gif");
        mime.put(".gif", "image/gif");
        mime.put(".png", "image/png");
        mime.put(".rtf", "application/rtf");
        mime.put(".xls", "application/vnd.ms-excel");
        mime.put(".xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mime.put(".css", "text/css");
        mime.put(".txt", "text/plain");
        mime.put(".html", "text/html");
        mime.put(".xdo", "text/xml");
        mime.put(".xdm", "text/xml");
        mime.put(".xsl", "text/xml");
        mime.put(".xml", "text/xml");
        mime.put(".xsd", "text/xml");
        mime.put(".js", "text/javascript");
        mime.put(".grv", "text/plain");
        mime.put(".xlf", "text/xml");
    }

    /**
     * Keyed by the running thread. validateReport and validateDataModel put an entry before
     * configuring a report and remove it in a finally block, so isSaveOperation answers true only
     * inside that window and only on the same thread. A concurrent map is used because many
     * request threads add and remove entries at the same time.
     */
    private static ConcurrentHashMap<Thread, Boolean> xdoSave =
        new ConcurrentHashMap<Thread, Boolean>();

    /**
     * UTF-8 is set on the request before any getParameter call, because the request encoding only
     * takes effect if it is set before parameters are first read. The XML content type set here is
     * a default that several handlers replace with HTML or a download type. A cmd that matches no
     * branch writes nothing, so the reply is an empty body.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void service(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                                                             IOException {
        try {
            request.setCharacterEncoding("UTF-8");
            response.setContentType("text/xml; charset=UTF-8");
            // A date header of 0 is the start of the epoch, a date already in the past, so clients
            // treat every reply as expired and do not reuse a cached copy.
            response.setDateHeader("Expires", 0);
            String cmd = request.getParameter("cmd");
            // A null cmd takes this branch, so the equals calls further down never see null. f
            // selects a load, and s selects a save only when f is blank.
            if (null == cmd || cmd.equals("xdo")) {
                String resourcePath = request.getParameter("f");
                if (resourcePath != null &&
                    resourcePath.trim().length() > 0) {
                    load(request, response);
                } else {

                    // s is read only when f is blank, so a request carrying both parameters loads
                    // and never saves.
                    resourcePath = request.getParameter("s");
                    if (resourcePath != null &&
                        resourcePath.trim().length() > 0)
                        xdosave(request, response);
                }
            } else if (cmd.equals("get")) {
                // Several handlers that this chain calls without a gate check POST and the session
                // themselves, through checkRequestForCSRF, before changing anything: xdosave,
                // saveDataModelItems, saveAsSampleData, saveSQLmonitorLog, moveDataModelItems,
                // deleteDataModelItems and deleteResource.
                getResource(request, response);
            } else if (cmd.equals("ds")) {
                getDataSources(request, response);
            } else if (cmd.equals("xlflist")) {
                getXLIFFList(request, response);
            } else if (cmd.equals("dmitemslist")) {
                getDMItemList(request, response);
            } else if (cmd.equals("dmitem")) {
                getDMItem(request, response);
            } else if (cmd.equals("up")) {
                save(request, response);
            } else if (cmd.equals("upsample")) {
                saveSample(request, response);
            } else if (cmd.equals("updmitms")) {
                saveDataModelItems(request, response);
            } else if (cmd.equals("saveassample")) {
                saveAsSampleData(request, response);
            } else if (cmd.equals("savesqlmonitorlog")) {
                saveSQLmonitorLog(request, response);
            } else if (cmd.equals("mvdmitms")) {
                moveDataModelItems(request, response);
            } else if (cmd.equals("del")) {
                delete(request, response);
            } else if (cmd.equals("deldmitems")) {
                deleteDataModelItems(request, response);
            } else if (cmd.equals("delres")) {
                deleteResource(request, response);
            } else if (cmd.equals("resexist")) {
                isResourceExist(request, response);
            } else if (cmd.equals("readonly")) {
                isResourceReadOnly(request, response);
            } else if (cmd.equals("xliff")) {
                extractReportDefinitionXLIFF(request, response);
            } else if (cmd.equals("extractXliff")) {
                extractXliffFromRTFTemplate(request, response);
            } else if (cmd.equals("xdmxliff")) {
                extractDataModelXLIFF(request, response);
            } else if (cmd.equals("autolayout")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    // If the method or the session check fails, the handler is not called and the
                    // reply keeps an empty body with the default XML type.
                    if (AdminUtils.validateSession(request)) {
                        createAutoLayout(request, response);
                    }
                }
            } else if (cmd.equals("upTemplateLocale")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        saveTemplateFile(request, response);
                    }
                }
            } else if (cmd.equals("createReportFolder") ||
                       cmd.equals("createDataCenterFolder") ||
                       cmd.equals("createTemplateFolder")) {
                // Only createReportFolder requires POST and a valid session here. The data center
                // and template folder commands go straight to createFolder.
                boolean createFolder = false;
                if (cmd.equals("createReportFolder")) {
                    if (checkRequestForCSRF(request)) {
                        createFolder = true;
                    }
                } else {
                    createFolder = true;
                }

                if (createFolder) {
                    createFolder(request, response);
                }
            } else if (cmd.equals("rename")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        rename(request, response);
                    }
                }
            } else if (cmd.equals("voList")) {
                getViewObjectsList(request, response);
            } else if (cmd.equals("voParams")) {
                getViewObjectInputParameters(request, response);
            } else if (cmd.equals("addTranslation")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        addTranslation(request, response);
                    }
                }
            } else if (cmd.equals("copyPaste")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        copyPaste(request, response);
                    }
                }
            } else if (cmd.equals("cutPaste")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        cutPaste(request, response);
                    }
                }
            } else if (cmd.equals("upCatalogObject")) {
                //Only POST requests are allowed
                if (request.getMethod().equals("POST")) {
                    if (AdminUtils.validateSession(request)) {
                        uploadCatalogObject(request, response);
                    }
                }
            } else if (cmd.equals("upAppImage")) {
                addAppImage(request, response);
            } else if (cmd.equals("createDataModel")) {
                createDataModel(request, response);
            } else if (cmd.equals("createDataModelV2")) {
                createDataModelV2(request, response);
            } else if (cmd.equals("initCalendar")) {
                initCalendar(request, response);
            } else if (cmd.equals("allowCustom")) {
                allowCustom(request, response);
            } else if (cmd.equals("cloneToCustom")) {
                cloneToCustom(request, response);
            } else if (cmd.equals("createEmbedDm")) {
                createEmbeededDataModelForMobile(request, response);
            } else if (cmd.equals("cloneToCustomTemplate")) {
                cloneToCustomTemplate(request, response);
            }
        } catch (Throwable t) {
            Logger.log(this, t, 4);
            // Errors as well as exceptions end up here. Each is logged and leaves as a
            // ServletException carrying the original as its cause, so the container builds the
            // error reply.
            throw new ServletException(t);
        }
    }

    /**
     * Returns the twelve month names in calendar order for the locale. Each key is also passed as
     * its own fallback text, so the list always has twelve entries.
     */
    private List<String> getMonthNames(Locale locale) {
        String[] monthKeys =
        { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER",
          "OCTOBER", "NOVEMBER", "DECEMBER" };
        List<String> monthNames = new ArrayList<String>(monthKeys.length);
        for (int i = 0, len = monthKeys.length; i < len; i++) {
            monthNames.add(NLSUtils.getString(locale, monthKeys[i], monthKeys[i]));
        }
        return monthNames;
    }

    /**
     * Unlike the full names, these keys fall back to fixed three-letter abbreviations taken from
     * the second array by the same index. The two arrays must stay the same length and in the same
     * order.
     */
    private List<String> getMonthAbbrNames(Locale locale) {
        String[] monthAbbrKeys =
        { "JANUARY_ABBREVIATED", "FEBRUARY_ABBREVIATED", "MARCH_ABBREVIATED",
          "APRIL_ABBREVIATED", "MAY_ABBREVIATED", "JUNE_ABBREVIATED", "JULY_ABBREVIATED",
          "AUGUST_ABBREVIATED", "SEPTEMBER_ABBREVIATED", "OCTOBER_ABBREVIATED",
          "NOVEMBER_ABBREVIATED", "DECEMBER_ABBREVIATED" };
        String[] monthAbbrDefaults =
        { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        List<String> monthAbbrNames = new ArrayList<String>(monthAbbrKeys.length);
        for (int i = 0, len = monthAbbrKeys.length; i < len; i++) {
            monthAbbrNames.add(NLSUtils.getString(locale, monthAbbrKeys[i], monthAbbrDefaults[i]));
        }
        return monthAbbrNames;
    }

    /**
     * Seven weekday headers starting from Sunday, each paired by index with its default. The order
     * is fixed and does not follow the locale's first day of the week, which initCalendar sends as
     * a separate element.
     */
    private List<String> getDayHeaders(Locale locale) {
        String[] dayHeaderKeys =
        { "SUNDAY_ABBREVIATED", "MONDAY_ABBREVIATED", "TUESDAY_ABBREVIATED",
          "WEDNESDAY_ABBREVIATED", "THURSDAY_ABBREVIATED", "FRIDAY_ABBREVIATED",
          "SATURDAY_ABBREVIATED" };
        String[] dayHeaderDefaults =
        { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
        List<String> dayHeaders = new ArrayList<String>(dayHeaderKeys.length);
        for (int i = 0, len = dayHeaderKeys.length; i < len; i++) {
            dayHeaders.add(NLSUtils.getString(locale, dayHeaderKeys[i], dayHeaderDefaults[i]));
        }
        return dayHeaders;
    }

    /**
     * Builds one XML document for the date picker and writes it as the reply. It holds month
     * names, abbreviations, weekday headers, time zones, the start day of the week, AM and PM
     * labels, and dialog strings, each value wrapped in CDATA.
     */
    private void initCalendar(HttpServletRequest request, HttpServletResponse response) throws IOException {
        final Locale locale = NLSUtils.getCurrentLocale(request);
        final List<String> monthNames = getMonthNames(locale);
        final List<String> monthAbbrNames = getMonthAbbrNames(locale);
        final List<String> dayHeaders = getDayHeaders(locale);
        final List<TimeZoneBean> timeZones = TimeZoneUtil.getTimeZone(request);
        // The starting capacity allows about 100 characters per entry plus 100 spare. With 12 + 12
        // + 7 entries and 50 time zones that is 81 × 100 + 100 = 8,200 characters. It is only a
        // starting size, and the builder grows past it when needed.
        StringBuilder builder =
            new StringBuilder((monthNames.size() + monthAbbrNames.size() + dayHeaders.size() +
                               timeZones.size()) * 100 + 100);

        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
        builder.append("<root>");
        builder.append("<entries>");
        if (monthNames != null) {
            builder.append("<monthNames>");
            Iterator<String> iter = monthNames.iterator();
            while (iter.hasNext()) {
                // CDATA lets translated names hold markup characters such as an ampersand without
                // escaping each one.
                builder.append("<mn><![CDATA[").append(iter.next()).append("]]></mn>\n");
            }
            builder.append("</monthNames>\n");
        }
        if (monthAbbrNames != null) {
            builder.append("<monthAbbrNames>");
            Iterator<String> iter = monthAbbrNames.iterator();
            while (iter.hasNext()) {
                builder.append("<ma><![CDATA[").append(iter.next()).append("]]></ma>\n");
            }
            builder.append("</monthAbbrNames>\n");
        }
        if (dayHeaders != null) {
            builder.append("<dayHeader>");
            Iterator<String> iter = dayHeaders.iterator();
            while (iter.hasNext()) {
                builder.append("<dh><![CDATA[").append(iter.next()).append("]]></dh>\n");
            }
            builder.append("</dayHeader>\n");
        }
        if (timeZones != null) {
            builder.append("<timezone>");
            Iterator<TimeZoneBean> iter = timeZones.iterator();
            while (iter.hasNext()) {
                TimeZoneBean bean = iter.next();
                builder.append("<tz>");
                builder.append("<key><![CDATA[").append(bean.getDisplayName()).append("]]></key>");
                builder.append("<value><![CDATA[").append(bean.getValue()).append("]]></value>");
                builder.append("</tz>\n");
            }
            // each time zone should has format <tz> <key><![CDATA[display name]]></key> <value><![CDATA[real zone name]]></value> </tz>
            builder.append("</timezone>\n");
        }
        // The start day is written as whatever value OraLocaleInfo reports for the locale resolved
        // at the top, in its string form.
        OraLocaleInfo oli = OraLocaleInfo.getInstance(locale);
        builder.append("<weekStartDay><![CDATA[").append(oli.getStartDayOfTheWeek()).append("]]></weekStartDay>\n");
        builder.append("<ampm>");
        // The labels from here on are looked up from the request, while the lists above used the
        // locale resolved at the start of the method.
        builder.append("<am><![CDATA[").append(NLSUtils.getString(request, "AM", "AM")).append("]]></am>");
        builder.append("<pm><![CDATA[").append(NLSUtils.getString(request, "PM", "PM")).append("]]></pm>");
        builder.append("</ampm>");
        builder.append("<string>");
        builder.append("<ok><![CDATA[").append(NLSUtils.getString(request, "OK_BUTTON", "OK")).append("]]></ok>");
        builder.append("<cancel><![CDATA[").append(NLSUtils.getString(request,"CANCEL_BUTTON","Cancel")).append("]]></cancel>");
        builder.append("<title><![CDATA[").append(NLSUtils.getString(request,"SELECT_DATE_AND_TIME","Select Date and Time")).append("]]></title>");
        builder.append("</string>");
        builder.append("</entries>");
        builder.append("</root>");
        String xml = builder.toString();
        // The guard skips building the long log string when that log level is off.
        if (Logger.isEnabled(1)) {
            Logger.log(this, "init calendar xml: " + xml, 1);
        }
        // The writer uses the XML type and UTF-8 charset set in service. The println adds a line
        // break after the closing root tag.
        PrintWriter out = response.getWriter();
        out.println(xml);
        out.flush();     
    }

    /**
     * Passes header, footer and reference header text identical to those in createDataModel, so
     * both commands create the same document.
     */
    private void createDataModelV2(HttpServletRequest request, HttpServletResponse response)
             throws IOException {
        // The stored document is header + name + footer, so the decoded data model name becomes
        // the text of the title element.
        String content1_V2 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\"><title>";
        String content2_V2 = "</title></dataModel>";
        // The reference header carries the literal TARGET_REPORT placeholder, which the
        // five-argument createDataModel replaces with the parent path taken from the request.
        String referenceContent1_V2 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" parent=\"TARGET_REPORT\" version=\"2.0\"><title>";
        createDataModel(request, response, content1_V2, content2_V2, referenceContent1_V2);
    }
    
    private void createDataModel(HttpServletRequest request,
                                 HttpServletResponse response) throws IOException {
        String content1 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\"><title>";
        String content2 = "</title></dataModel>";
        String referenceContent1 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" parent=\"TARGET_REPORT\" version=\"2.0\"><title>";
        createDataModel(request, response, content1, content2, referenceContent1);
    }
    
    /**
     * Validates the name, builds the document from the given header and footer, and creates it
     * through the catalog service. Every outcome, including validation errors, ends in the XML
     * reply from getResponseXml with code 100 or -1. A data model gets a folder of its own name:
     * path /Sales with name Orders gives /Sales/Orders/Orders followed by the data model
     * extension.
     */
    private void createDataModel(HttpServletRequest request,
                                 HttpServletResponse response,
                                 String contentHeader, String contentFooter, String referenceContentHeader) throws IOException {
      List<String> errorMessages = new ArrayList<String>();
      // f is decoded only when present. A null f stays null in the path built below.
      String originalPath = request.getParameter("f");
      if( originalPath != null )
        originalPath = URLDecoder.decode( originalPath, "UTF-8" );
        
      String path = originalPath;
      // The root folder maps to an empty prefix, so the built path starts with one slash rather
      // than two.
      if ("/".equals(path)) {
        path = "";
      }
      String dataModelName = request.getParameter("name");
      String dataModelDesc = request.getParameter("desc");
      // The trimmed value is assigned back inside the condition, so the name that is decoded and
      // used from here on is the trimmed one.
      if (dataModelName != null && (dataModelName = dataModelName.trim()).length() > 0) {
        dataModelName = URLDecoder.decode(dataModelName,"UTF-8");
        String reportAbsPath =
            path + "/" + dataModelName + "/" + dataModelName + ResourceTypes.getExtension(Resource.DATAMODEL);
        // Only the decoded name is checked for illegal characters, not the folder path. An invalid
        // name stops before any catalog call and adds one localized message.
        if (!UIUtils.validateCatalogPath(dataModelName)) {
          errorMessages.add(NLSUtils.getString(request, "INVALID_CHARACTERS",
                                               "Invalid characters ({0})",
                                               UIUtils.ILLEGAL_CHARACTERS));
        } else {
          // A non-blank path parameter makes the new model refer to a parent data model. It is
          // trimmed and then written into the header as given.
          String referenceDataModelPath = request.getParameter("path");
          try {
    
            if (referenceDataModelPath == null || referenceDataModelPath.length() < 1) {          
              // Only the absolute path is converted to the catalog service's form. The name
              // written inside the document keeps its decoded text.
              final String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(reportAbsPath);
              DataModel dataModel =
                  BipObjectFactory.getInstance().createDataModel(catalogServicePath);
              // A missing desc leaves the description unset. An empty desc is decoded and stored
              // as empty text.
              if (dataModelDesc != null) {
                dataModel.setDescription(URLDecoder.decode(dataModelDesc, "UTF-8"));
              }
              // The document is encoded as UTF-8, matching the encoding its XML declaration names.
              dataModel.setInputStream(new ByteArrayInputStream((contentHeader + dataModelName +
                                                                 contentFooter).getBytes("UTF-8")));
              service.create(dataModel);
            } else {            
              referenceDataModelPath = referenceDataModelPath.trim();
              // replaceFirst treats its second argument as a replacement pattern, so a backslash
              // or dollar sign in the parent path is interpreted rather than copied.
              String part1 = referenceContentHeader.replaceFirst("TARGET_REPORT", referenceDataModelPath);
              final String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(reportAbsPath);
              DataModel dataModel =
                  BipObjectFactory.getInstance().createDataModel(catalogServicePath);
              dataModel.setInputStream(new ByteArrayInputStream((part1 + dataModelName +
                                                                 contentFooter).getBytes("UTF-8")));
              if (dataModelDesc != null) {
                dataModel.setDescription(URLDecoder.decode(dataModelDesc, "UTF-8"));
              }
              service.create(dataModel);
            }
    
          } catch (DuplicateResourceException e) {
            // Each failure type maps to its own localized message. The exception text itself goes
            // only to the log.
            Logger.log(this, e, 4);
            errorMessages.add(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT",
                                                 "An object with the same name already exists"));
          } catch (OperationFailedException e) {
            Logger.log(this, e, 4);
            errorMessages.add(NLSUtils.getString(request, "NAVIGATOR_OPERATION_FAILURE",
                                                 "Operation failed"));
          } catch (IOException e) {
            Logger.log(this, e, 4);
            errorMessages.add(NLSUtils.getString(request, "NAVIGATOR_OPERATION_FAILURE",
                                                 "Operation failed"));
          } catch (SecurityException e) {
            Logger.log(this, e, 4);
            errorMessages.add(NLSUtils.getString(request, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                                 "You do not have privilege to access this object"));
          }
        }
      } else
        errorMessages.add(NLSUtils.getString(request, "NAVIGATOR_EMPTY_NAME",
                                             "Please enter a value: name can not be empty."));

      // Create response
      response.setContentType("text/xml; charset=UTF-8");
      // An empty list yields code 100 with no errors element. Any message yields -1, with each
      // message escaped by escapeMarkup.
      String responseMessage = getResponseXml(errorMessages);
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Response: " + responseMessage, 1);
      }
      PrintWriter out = response.getWriter();
      out.println(responseMessage);
    }

  /**
   * Returns -1 when resType is missing, blank or not a short number, and adds one message to
   * errorMsgList. Callers must check the list rather than the returned value.
   */
  short getResourceType(HttpServletRequest req, List<String> errorMsgList) {
    short resourceType = -1;
    String str = req.getParameter("resType"); // NOI18N
    if(str != null)
      str = UIUtils.cleanXss(str);
    if(str == null || (str = str.trim()).length() == 0) {
      errorMsgList.add("Unknown resource type"); // NOI18N
    } else {
      try {
        resourceType = Short.parseShort(str);
      } catch (NumberFormatException nfe) {
        // Unlike the blank case, this message includes the rejected value. It is escaped later,
        // when the response is built.
        errorMsgList.add("Unknown resource type: " + str);
      }
    }   
    return resourceType;
  }

  /**
   * Moves a catalog object by copying it to dst and then deleting the source, choosing the kind of
   * delete from the resType parameter. Validation messages and failures all end in the XML reply
   * from getResponseXml, which is sent with an HTML content type.
   */
  private void cutPaste(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
    
    String src = req.getParameter("src"); // NOI18N
    String dst = req.getParameter("dst"); // NOI18N
    // rt and rpt are read only for the log line. The type that drives the delete is parsed
    // separately by getResourceType.
    String rt = req.getParameter("resType"); // NOI18N
    String rpt = req.getParameter("rpType"); // NOI18N
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Cut Paste" + // NOI18N
                 " (source path: " + src + "; " + // NOI18N
                 "resource type: " + rt + "; " + // NOI18N
                 "dest path: " + dst + "; " + // NOI18N
                 "resource provider type: " + rpt, // NOI18N
                 1);
    }
    List<String> errorMsgList = new ArrayList<String>();

    if(src == null || (src = src.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
    }

    if(dst == null || (dst = dst.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_FOLDER", "Please select a folder."));
    }
    src = URLDecoder.decode(src, "UTF-8");
    dst = URLDecoder.decode(dst, "UTF-8");

    // Can not paste into the source itself or one of its subfolders
    if(dst.equals(src) || dst.startsWith(src + "/")) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_PASTE_ERROR",
                                      "Can not copy: The destination folder is the same as or a subfolder of the source folder."));
    }
    
    BipObjectFactory of = BipObjectFactory.getInstance();
    
    // Can not copy to a read only folder
    CatalogObject dcLoadFolder = service.get(dst, Load.Basic);
    // A destination that does not exist in the catalog (null) is not reported here.
    if(dcLoadFolder != null && dcLoadFolder.isReadOnly()) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_COPY_ERROR_READ_ONLY",
                                          "Can not copy: The destination folder is read only."));
    }
    
    // The type is parsed after the folder check, so its error joins the same list. A -1 returned
    // for a bad type is never used, because the list is then non-empty and the copy block is
    // skipped.
    short resourceType = getResourceType(req, errorMsgList);

    try {
      // Copy the resource
      if(errorMsgList.size() == 0) {
       // The copy uses the catalog service form of the path. The folder and layout deletes below
       // build their objects from the decoded path as given.
       String catalogServiceSrcPath = CatalogServiceUtil.toCatalogServicePath(src);
       
        // Cut is done as a copy followed by a delete of the source, so an error raised while
        // deleting leaves both the new copy and the original in place. A null new name keeps the
        // source's own name.
        service.copy(catalogServiceSrcPath, dst, null);
        
        // Delete the original resource
        if(Resource.REPORT == resourceType) {
          // Report and data model objects are built only to name what to delete. No content is
          // loaded for them.
          Report report = of.createReport(catalogServiceSrcPath);
          service.delete(report);
        } else if(Resource.DATAMODEL == resourceType) {
          DataModel dm = of.createDataModel(catalogServiceSrcPath);
          service.delete(dm);
        } else if(ResourceTypes.isLayoutTemplate(resourceType)) {
          String ext = ResourceServiceUtil.getExtension(src);
          ResourceType type = ResourceType.getType(ext);
          Layout layout = null;
          // The layout kind comes from the source path's extension. If it is neither a style
          // template nor a sub template, no layout is built and nothing is deleted, without any
          // error being added.
          if(ResourceType.StyleTemplate == type) {
            Template tpl = of.createTemplate(
                              ResourceType.getType(
                                ResourceTypes.getExtension(resourceType)));
            layout = of.createStyleTemplate(src);
            layout.setDefaultTemplate(tpl);
          } else if(ResourceType.SubTemplate == type) {
            Template tpl = of.createTemplate(
                              ResourceType.getType(
                                ResourceTypes.getExtension(resourceType)));
            layout = of.createSubTemplate(src);
            layout.setDefaultTemplate(tpl);
          }
          if(layout != null) {
            service.delete(layout);
          }
        } else if(Resource.FOLDER == resourceType) { 
          Folder folder = of.createFolder(src);
          service.delete(folder);
        } else {
          // This is reached only after the copy has succeeded. The generic Exception handler below
          // reports it as a server error.
          throw new IllegalArgumentException("Unknown resource type: " +
                                             ResourceTypes.getExtension(resourceType) + ", path: " + src);
        }
      }
    } catch (SecurityException se) {
      Logger.log(this, se, 4);
      // The specific handlers come ahead of the IOException and Exception handlers so that each
      // case gets its own localized message.
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                        "You do not have privilege to access this object"));
    } catch (ResourceNotExistException rnee) {
      Logger.log(this, rnee, 4);
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NOT_EXIST",
                                        "Object does not exists"));
    } catch (DuplicateResourceException dre) {
      Logger.log(this, dre, 4);
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                        "An object with the same name already exists"));
    } catch (IOException ie) {
      Logger.log(this, ie, 4);
      // A SOAP fault's own message is shown to the user in place of the generic IO text.
      // escapeMarkup is applied to it when the response is built.
      if(ie.getCause() instanceof SOAPFaultException) {
        errorMsgList.add(ie.getCause().getMessage());
      } else {
        errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                        "Failed - IO error."));
      }
    } catch (Exception e) {
      Logger.log(this, e, 4);
      errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                        "Failed - server error."));
    }

    // The body is the XML document from getResponseXml, labelled with an HTML content type.
    resp.setContentType("text/html; charset=UTF-8"); // NOI18N
    
    String respMsg = getResponseXml(errorMsgList);
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Response: " + respMsg, 1);
    }

    PrintWriter out = resp.getWriter();
    out.println(respMsg);

  }
  
  /**
   * Copies a catalog object into dst and replies with getResponseXml. When dst is the source's own
   * folder, the copy is renamed to a localized "Copy of" name. Unlike cutPaste it needs no
   * resource type, because nothing is deleted.
   */
  private void copyPaste(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
    
    String src = req.getParameter("src"); // NOI18N
    String dst = req.getParameter("dst"); // NOI18N
    // rpt is read only for the log line.
    String rpt = req.getParameter("rpType"); // NOI18N
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Copy Paste" + // NOI18N
                 " (source path: " + src + "; " + // NOI18N
                 "dest path: " + dst + "; " + // NOI18N
                 "resource provider type: " + rpt, // NOI18N
                 1);
    }
    List<String> errorMsgList = new ArrayList<String>();

    if(src == null || (src = src.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
    }

    if(dst == null || (dst = dst.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_FOLDER", "Please select a folder."));
    }
    src = URLDecoder.decode(src, "UTF-8");
    dst = URLDecoder.decode(dst, "UTF-8");

    // Can not paste into the source itself or one of its subfolders
    if(dst.equals(src) || dst.startsWith(src + "/")) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_PASTE_ERROR",
                                      "Can not copy: The destination folder is the same as or a subfolder of the source folder."));
    }
    
    // Can not copy to a read only folder
    BipObject dstObj = service.get(dst, Load.Basic);
    if(dstObj != null &&
       dstObj instanceof CatalogObject &&
       ((CatalogObject)dstObj).isReadOnly()) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_COPY_ERROR_READ_ONLY",
                                          "Can not copy: The destination folder is read only."));
    }
    
    // As in cut, any validation message prevents the catalog copy.
    if(errorMsgList.size() == 0) {  
      // The extension and type come from the decoded source path and decide only how the name
      // below is read.
      String ext = ResourceServiceUtil.getExtension(src);
      short type = ResourceTypes.getType(ext);
      String srcFolder = null;
      String origName = null;
      // Report items and layout templates take their name from the path
      if(ResourceTypes.isReportItem(type) || ResourceTypes.isLayoutTemplate(type)) {
        // Both branches take the parent folder the same way. They differ only in how the name is
        // read: getNameFromPath for report items and layouts, getName with a null second argument
        // for everything else.
        origName = ResourceServiceUtil.getNameFromPath(src);
        srcFolder = ResourceServiceUtil.getParentPath(src);
        // Items at the root have an empty parent path, which is mapped to "/" so that a
        // destination of "/" is treated as the same folder.
        if(srcFolder.length() == 0) srcFolder = "/"; // NOI18N
      } else {
        // Non-report items, such as folders, take their name through getName. The parent is then
        // computed the same way as above.
        origName = ResourceServiceUtil.getName(src, null);
        srcFolder = ResourceServiceUtil.getParentPath(src);
        if(srcFolder.length() == 0) srcFolder = "/"; // NOI18N
      }
      
      // If the copy is being made in the same folder then add the prefix
      String newName = null;
      // Copying into the item's own parent folder would collide with the original, so the copy
      // gets a "Copy of {0}" name. Any other destination keeps the name by passing null.
      if(srcFolder != null && 
         origName != null &&
         srcFolder.equals(dst)) {
        // Copy of xyz
        newName = NLSUtils.getString(req, "DUPLICATE_COPY_PREFIX", 
                                     "Copy of {0}", 
         new String[] { ResourceServiceUtil.getNameFromPath(origName) });         
      }
      
      // Source /Sales/Orders.xdo pasted into /Sales makes srcFolder equal dst, so the name passed
      // on is the localized prefix applied to the last segment of the original name. Pasting into
      // /Other passes null and keeps the original name.
      try {
        // Only the source is converted to the catalog service form. dst is passed as it was
        // decoded.
        String csSourcePath = CatalogServiceUtil.toCatalogServicePath(src);
        // Copy the resource
        service.copy(csSourcePath, dst, newName);
      } catch (SecurityException se) {
        Logger.log(this, se, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                          "You do not have privilege to access this object"));
      } catch (ResourceNotExistException rnee) {
        Logger.log(this, rnee, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NOT_EXIST",
                                          "Object does not exists"));
      } catch (DuplicateResourceException dre) {
        Logger.log(this, dre, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                          "An object with the same name already exists"));
      } catch (IOException ie) {
        Logger.log(this, ie, 4);
        if(ie.getCause() instanceof SOAPFaultException) {
          errorMsgList.add(ie.getCause().getMessage());
        } else {
          errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                          "Failed - IO error."));
        }
      } catch (Exception e) {
        Logger.log(this, e, 4);
        errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                          "Failed - server error."));
      }
    }

    resp.setContentType("text/html; charset=UTF-8"); // NOI18N

    String respMsg = getResponseXml(errorMsgList);
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Response: " + respMsg, 1);
    }

    PrintWriter out = resp.getWriter();
    out.println(respMsg);

  }

  
  /**
   * Renames a folder, report, mobile report, data model, or style or sub template after checking
   * write permission, then moves any folder permissions from the old path to the new one. The
   * reply is the HTML form from getResponse, not the XML form used by cut and copy.
   */
  private void rename(HttpServletRequest req, HttpServletResponse resp)
    throws SecurityException, IOException {
      
      String resPath = req.getParameter("p"); // NOI18N
      String rt = req.getParameter("resType"); // NOI18N
      String newName = req.getParameter("newName"); // NOI18N
      String rpt = req.getParameter("rpType"); // NOI18N
      
      if(Logger.isEnabled(1)) {
        Logger.log(this, "Rename" + // NOI18N
                   " (resource path: " + resPath + "; " + // NOI18N
                   "resource type: " + rt + "; " + // NOI18N
                   "new name: " + newName + "; " + // NOI18N
                   "resource provider type: " + rpt, // NOI18N
                   1);
      }
      
      List<String> errorMsgList = new ArrayList<String>();
      
      if(resPath == null || (resPath = resPath.trim()).length() == 0) {
        errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
      }
      
      if(newName == null || (newName = newName.trim()).length() == 0) {
        // Enter New Name
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_NEW_NAME", "Enter New Name"));
      } else {
        // Only the new name is checked for illegal characters. The path in p is not.
        if(!UIUtils.validateCatalogPath(newName)) {
          errorMsgList.add(NLSUtils.getString(req, "INVALID_CHARACTERS", 
                                              "Invalid characters ({0})", 
                                              UIUtils.ILLEGAL_CHARACTERS));
        }
      }
      // An unknown type leaves resourceType at -1 and adds a message, so the branch below is
      // skipped.
      short resourceType = getResourceType(req, errorMsgList);
      // The type is looked up even when resType failed, but it is read only inside the branch
      // below, which then does not run.
      ResourceType type = ResourceType.getType(
                            ResourceTypes.getExtension(resourceType));
      
      // Decoding and catalog calls happen only when validation and the resource type produced no
      // errors. Otherwise the response lists those errors alone.
      if(errorMsgList.size() == 0) {
        resPath = URLDecoder.decode(resPath, "UTF-8");
        newName = URLDecoder.decode(newName, "UTF-8");
        
        // originalName keeps its extension. That is why the comparison below appends the type's
        // extension to the new name before comparing.
        String originalName = ResourceServiceUtil.getName(resPath, null);
        // Stays empty for folders and for layouts whose path matches neither template kind.
        String extension = "";
        
        // Build the catalog object to rename for the given resource type
        BipObjectFactory of = BipObjectFactory.getInstance();
        try {
          CatalogObject catalogObject = null;
          // Folders are built from the decoded path. Every other type is built from its catalog
          // service form.
          if(ResourceType.Folder == type) {
            catalogObject = of.createFolder(resPath);
          } else if(ResourceType.Report == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createReport(catalogServicePath);
            extension = ResourceType.Report.getExtension();
          } else if(ResourceType.MobileReport == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createMobileReport(catalogServicePath);
            extension = ResourceType.MobileReport.getExtension();
          } else if(ResourceType.DataModel == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createDataModel(catalogServicePath);
            extension = ResourceType.DataModel.getExtension();
          } else if(ResourceTypes.isLayoutTemplate(resourceType)) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            String ext = ResourceServiceUtil.getExtension(catalogServicePath);
            ResourceType parentType = ResourceType.getType(ext);
            // The template is built from the requested resource type. The wrapping layout is
            // chosen by the path's extension, and only that layout's extension is appended when
            // names are compared.
            Template tpl = of.createTemplate(type);
            Layout layout = null;
            if(ResourceType.StyleTemplate == parentType) {
              layout = of.createStyleTemplate(catalogServicePath);
              extension = ResourceType.StyleTemplate.getExtension();
            } else if(ResourceType.SubTemplate == parentType) {
              layout = of.createSubTemplate(catalogServicePath);
              extension = ResourceType.SubTemplate.getExtension();
            }
            if(layout != null) {
              layout.setDefaultTemplate(tpl);
              catalogObject = layout;
            }
          }
          // A new name that resolves to the current name is rejected as if no name had been
          // entered. For a report, newName "Sales" plus the report extension is compared with the
          // stored name. Folders keep the extension "", so their names are compared directly.
          if(originalName.equals(newName + extension)) {
            errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_NEW_NAME", "Enter New Name"));
          } else if(catalogObject != null) {
            
            String currentPath = catalogObject.getAbsolutePath();
            String currentName = catalogObject.getFilename();
            // This builds the path the object will have after the rename. It is used only to move
            // folder permissions, and the extension is appended so it matches the stored filename.
            String newPath = currentPath.replace(currentName, newName + extension);
            
            // The catalog rename returns without an error when the user may not write the object,
            // so that is refused here, before the permissions are moved.
            if(!SecurityHandler.getHandler().checkPermission((XDOPrincipal)GlobalUser.get(), currentPath, Privilege.WRITE))
              throw new SecurityException(currentPath);
            // Folder permissions are moved only if this rename returns without throwing, so a
            // failed rename leaves them on the old path.
            service.rename(catalogObject, newName);
            
            // Rename any folder permission for this object
            FolderPermissionUtil.renameFolderPermission(currentPath, newPath);
          }
        } catch(DuplicateResourceException dre) {
          Logger.log(this, dre, 4);
          errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                              "An object with the same name already exists"));
        } catch(SecurityException se) {
          Logger.log(this, se, 4);
          errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                              "You do not have privilege to access this object"));          
        } catch (IOException ie) {
          Logger.log(this, ie, 4);
          if(ie.getCause() instanceof SOAPFaultException) {
            errorMsgList.add(ie.getCause().getMessage());
          } else {
            errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                                "Failed - IO error."));
          }
        } catch (Exception e) {
          Logger.log(this, e, 4);
          errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                              "Failed - server error."));
        }
      }
      resp.setContentType("text/html; charset=UTF-8"); // NOI18N
      
      // Rename answers with the HTML form, while cut and copy answer with the XML form.
      String respMsg = getResponse(errorMsgList);
      
      if(Logger.isEnabled(1)) {
        Logger.log(this, "Response: " + respMsg, 1);
      }
      
      PrintWriter out = resp.getWriter();
      out.println(respMsg);
    }
  
  /**
   * Prepares an HTML response using the passed list of error messages.
   */
  public static String getResponse(List<String> errorMsgList) {
    final StringBuilder sb = new StringBuilder();
    sb.append("<html><body>"); // NOI18N
    
    // The first div is always 0 and the last div always holds the result code. With one error "x"
    // the page is <html><body><div>0</div><div
    // id='errors'><div>x</div></div><div>-1</div></body></html>.
    sb.append("<div>0</div>"); // NOI18N
    
    if(errorMsgList.size() > 0) {
      sb.append("<div id='errors'>"); // NOI18N
      for(String err : errorMsgList) {
        sb.append("<div>"); // NOI18N
        sb.append(escapeMarkup(err));
        sb.append("</div>"); // NOI18N
      }
      sb.append("</div>"); // NOI18N
    
      sb.append("<div>-1</div>"); // NOI18N
    } else {
      sb.append("<div>100</div>"); // NOI18N
    }
    sb.append("</body></html>"); // NOI18N
    return sb.toString();
  }
  
  /**
   * Prepares an XML response using the passed list of error messages.
   */
  public static String getResponseXml(List<String> errorMsgList) {
    // Uses the same codes as getResponse, in XML form. An empty list gives the declaration
    // followed by <root><resultCode>100</resultCode></root>.
    final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"); // NOI18N
    sb.append("<root>"); // NOI18N
        
    if(errorMsgList.size() > 0) {
      sb.append("<errors>"); // NOI18N
      for(String err : errorMsgList) {
        sb.append("<error>"); // NOI18N
        sb.append(escapeMarkup(err));
        sb.append("</error>"); // NOI18N
      }
      sb.append("</errors>"); // NOI18N
    
      sb.append("<resultCode>-1</resultCode>"); // NOI18N
    } else {
      sb.append("<resultCode>100</resultCode>"); // NOI18N
    }
    sb.append("</root>"); // NOI18N
    return sb.toString();
  }

  /**
   * Escapes the five characters that could close or break an element or attribute, so that message
   * text, including SOAP fault text, stays character data. For example, "a<b & 'c'" becomes
   * "a&lt;b &amp; &#39;c&#39;". Null input returns null.
   */
  private static String escapeMarkup(String s) {
    if(s == null) return null;
    // The input length is only the starting capacity; escaped characters make the output longer.
    final StringBuilder sb = new StringBuilder(s.length());
    for(int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch(c) {
        case '&': sb.append("&amp;"); break; // NOI18N
        case '<': sb.append("&lt;"); break; // NOI18N
        case '>': sb.append("&gt;"); break; // NOI18N
        case '"': sb.append("&quot;"); break; // NOI18N
        case '\'': sb.append("&#39;"); break; // NOI18N
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

    /**
     * Upload an xliff file
     */
    private void addTranslation(HttpServletRequest request,
                                HttpServletResponse response)
                                                                                                        throws IOException {
        // Parses the multipart upload, takes the file part named f, scans it and reads its body.
        // It then adds the body as an XLIFF for the target locale: to the base template of a style
        // or sub template, choosing that base by translocale, or to the base template of a
        // report's named layout, replacing an XLIFF of the same locale. Every outcome ends in the
        // HTML reply from getResponse.
        String resourcePath =
            UIUtils.restoreSpecialCharacters(UIUtils.getCleanParameter(request,
                                                                       "p"));
        // locale is the language of the uploaded translation. translocale names the template
        // locale being translated and is used only for style and sub templates.
        String localeStr = request.getParameter("locale");
        String baseLocaleStr = request.getParameter("translocale");
        // name is the layout name inside a report, or the file name to append when p is a folder
        // path.
        String name = request.getParameter("name");

        if (Logger.isEnabled(1)) {
            Logger.log(this,
                       "Add XLIFF file (resource path: " + resourcePath +
                       "; locale: " + localeStr +
                       "; translation template locale: " + baseLocaleStr +
                       ")", 1);
        }

        List<String> errorMessages = new java.util.ArrayList<String>();
        if (resourcePath == null ||
            (resourcePath = resourcePath.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_RESOURCE",
                                                 "Please select a resource"));
        }

        if (baseLocaleStr == null ||
            (baseLocaleStr = baseLocaleStr.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "SELECT_A_TRANSLATION_TEMPLATE",
                                                 "Please select a translation template"));
        }
        if (localeStr == null ||
            (localeStr = localeStr.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_LOCALE",
                                                 "Please select a locale"));

        }

        try {
            // Any validation error skips the upload entirely, so the request body is never parsed.
            if (errorMessages.size() == 0) {
                InputStream is = null;
                ByteArrayInputStream bais = null;
                File tempFile = null;
                InputStream tempInputStream = null;
                ServletInputStreamAdaptor inputStreamAdaptor = null;
                try {
                    List<FileItem> items = Collections.emptyList();
                    try {
                        items =
                                new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
                    } catch (FileUploadException e) {
                        // The parse failure is rethrown and caught by the enclosing catch, which
                        // adds its message to the reply.
                        throw new ServletException("Cannot parse multipart request." +
                                                   e);
                    }
                    for (FileItem item : items) {
                        if (!item.isFormField()) {
                            String fieldName = item.getFieldName();
                            // Only the file field "f" is processed
                            if (!"f".equalsIgnoreCase(fieldName))
                                continue;
                            is = item.getInputStream();
                            {
                                // The part's stream is copied to a temporary file, so the scan and
                                // the second read below work on the same bytes.
                                tempFile = TemporaryStorage.getFile(is);
                                // Processing continues only when the scan returns nothing or a
                                // result whose code type is good. Any other result throws
                                // ScanException and the message reaches the reply.
                                Message message = ScanUtils.scan(tempFile);
                                if (message != null &&
                                    message.getCodeType() != Message.CODETYPE_GOOD) {
                                    Logger.log(this,
                                               message.getCode() + ": " +
                                               message.getLogMessage(),
                                               4);
                                    throw new ScanException(message.getCode() +
                                                            ": " +
                                                            message.getMessage());
                                }
                            }
                            // A second stream over the scanned file feeds the readLine loop below
                            // through the servlet stream adaptor.
                            tempInputStream = new FileInputStream(tempFile);
                            inputStreamAdaptor =
                                    new ServletInputStreamAdaptor(tempInputStream);
                            
                            // this code assume that:
                            // - this form has only one file form item
                            // - multipart body element does not contain any header except Content-Length/Type
                            // - element filed is in single line
                            String contentType =
                                request.getHeader("content-type");
                            // For a content type of "multipart/form-data; boundary=abc" this gives
                            // "--abc", the prefix that every boundary line starts with.
                            String boundary =
                                "--" + contentType.substring(contentType.indexOf("boundary=") +
                                                             "boundary=".length());
                            String filename = item.getName();
                            StringBuilder sbuf = new StringBuilder();
                            byte[] buf = new byte[2048];
                            int size = 0;
                            // A part with no file name, or one containing illegal characters, is
                            // skipped without a message.
                            if (filename != null && filename.length() > 0 &&
                                UIUtils.validateCatalogPath(filename)) {
                                // resolveFileName decodes the name and drops any client directory,
                                // so C:\x\fr.xlf is checked as fr.xlf.
                                filename = resolveFileName(filename);
                                // Only the extension is checked here, and the content test follows
                                // after reading. The break ends the loop over parts, so later
                                // parts are not examined.
                                if (!filename.endsWith(ResourceTypes.getExtension(Resource.XLIFF))) {
                                    errorMessages.add(NLSUtils.getString(request,
                                                                         "FILE_NOT_TRANSLATION",
                                                                         "Invalid content type or extension for the translation file uploaded."));
                                    break;
                                }
                                sbuf.delete(0, sbuf.capacity());

                                // read the part body line by line up to the next boundary
                                while ((size =
                                                inputStreamAdaptor.readLine(buf,
                                                                            0,
                                                                            buf.length)) >
                                       0) {
                                    // ISO-8859-1 maps each byte to exactly one char, so getBytes
                                    // below returns the bytes that were read.
                                    String line =
                                        new String(buf, 0, size,
                                                   "iso-8859-1");
                                    // The boundary line itself is excluded. The line break before
                                    // it is kept at the end of the collected data.
                                    if (line.startsWith(boundary)) {
                                        break;
                                    }
                                    sbuf.append(line);
                                }
                                String data = sbuf.toString();
                                byte[] bytes =
                                    data.getBytes("iso-8859-1");

                                // The target locale comes from the locale request parameter, not
                                // from anything inside the uploaded file.
                                Locale locale = getLocale(localeStr);
                                if (locale != null) {
                                    bais =
                                            new ByteArrayInputStream(bytes);
                                    // guessContentTypeFromStream marks the stream, peeks at its
                                    // first bytes and resets it, and it works only on streams that
                                    // support mark. ByteArrayInputStream does, so the same stream
                                    // can still be stored whole afterwards.
                                    String cType =
                                        URLConnection.guessContentTypeFromStream(bais);
                                    // The data is rejected only when no type is guessed and the
                                    // text does not begin with an XML declaration. A guessed type
                                    // of any kind passes.
                                    if (cType == null &&
                                        !data.startsWith("<?xml")) {
                                        errorMessages.add(NLSUtils.getString(request,
                                                                             "FILE_NOT_TRANSLATION",
                                                                             "Invalid content type or extension for the translation file uploaded."));
                                        break;
                                    }
                                    try {
                                        // A p without an extension is treated as a folder and name
                                        // is appended: p "/Shared/T" with name "L" becomes
                                        // "/Shared/T/L". A p ending in a slash gets name directly.
                                        String extension =
                                            ResourceServiceUtil.getExtension(resourcePath);
                                        if (extension == null ||
                                            extension.length() == 0) {
                                            resourcePath +=
                                                    (resourcePath.endsWith("/")
                                                     ? name
                                                     : ('/' + name));
                                        }
                                        // The load options fetch the default and base templates
                                        // and their XLIFFs, which the branches below read.
                                        CatalogObject catalogObject =
                                            service.get(resourcePath,
                                                        Load.Basic,
                                                        Load.DefaultTemplate,
                                                        Load.BaseTemplate,
                                                        Load.Xliff);
                                        if (catalogObject != null) {
                                            ResourceType type =
                                                catalogObject.getResourceType();
                                            ResourceType subType =
                                                catalogObject.getResourceSubType();
                                            BipObjectFactory factory =
                                                BipObjectFactory.getInstance();
                                            // Style and sub templates are matched on the main
                                            // resource type. Reports and mobile reports are
                                            // matched on the subtype.
                                            if (ResourceType.StyleTemplate ==
                                                    type ||
                                                    ResourceType.SubTemplate ==
                                                    type) {
                                                Layout layout =
                                                    (Layout)catalogObject;
                                                List<UpdateRequest> requests =
                                                    new ArrayList<UpdateRequest>();
                                                Xliff xliff =
                                                    factory.createXliff();
                                                xliff.setInputStream(bais);
                                                xliff.setLocale(locale);
                                                Template base =
                                                    layout.getBaseTemplate();
                                                // translocale is parsed only here. Until this point
                                                // it has only been checked to be non-blank.
                                                Locale baseLocale =
                                                    getLocale(baseLocaleStr);
                                                // When the base template is missing or has another
                                                // locale, the default template is tried first and
                                                // then each localized template. The first whose
                                                // locale equals translocale becomes the base, and an
                                                // UpdateProperties request records that choice. For
                                                // fr_FR, with a default in en_US and localized
                                                // templates in de_DE and fr_FR, the fr_FR template
                                                // becomes the base.
                                                if (base == null ||
                                                    !baseLocale.equals(base.getLocale())) {
                                                    Template dt =
                                                        layout.getDefaultTemplate();
                                                    if (dt != null &&
                                                        baseLocale.equals(dt.getLocale())) {
                                                        layout.setBaseTemplate(dt);
                                                        base = dt;
                                                    } else {
                                                        List<Template> ts =
                                                            layout.getLocalizedTemplates();
                                                        if (ts != null &&
                                                            ts.size() >
                                                            0) {
                                                            for (Template t :
                                                                 ts) {
                                                                if (baseLocale.equals(t.getLocale())) {
                                                                    layout.setBaseTemplate(t);
                                                                    base =
                                                                            t;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // This request is queued even when no template
                                                    // matched. base then stays null, the else branch
                                                    // reports the missing locale, and the queued list is
                                                    // never sent.
                                                    UpdateRequest req2 =
                                                        BipObjectFactory.getInstance().createUpdateObject();
                                                    req2.setUpdate(Update.UpdateProperties);
                                                    req2.setBipObjects(layout);
                                                    requests.add(req2);
                                                }
                                                // Both requests go in one update call in the order
                                                // they were queued: the base-template property
                                                // change, then the XLIFF Add.
                                                if (base != null) {
                                                    List<Xliff> xliffs =
                                                        base.getXliffs();
                                                    // The XLIFF is added to the template's own list and
                                                    // is also sent as an Add request.
                                                    xliffs.add(xliff);
                                                    UpdateRequest req =
                                                        factory.createUpdateObject();
                                                    req.setUpdate(Update.Add);
                                                    req.setBipObjects(xliff);
                                                    requests.add(req);
                                                    service.update(layout,
                                                                   requests);
                                                } else {
                                                    errorMessages.add("Translation template locale not found: " +
                                                                      baseLocale +
                                                                      "(" +
                                                                      resourcePath +
                                                                      ")");
                                                }
                                            } else if (ResourceType.Report ==
                                                       subType ||
                                                       ResourceType.MobileReport ==
                                                       subType) {
                                                Report report =
                                                    (Report)catalogObject;
                                                Layout layout =
                                                    report.getLayout(name);
                                                if (layout != null) {
                                                    Template baseTemplate =
                                                        layout.getBaseTemplate();
                                                    if (baseTemplate !=
                                                        null) {
                                                        // For reports, an XLIFF already stored for the
                                                        // locale is overwritten with UpdateObject. Otherwise
                                                        // a new one is created, appended to the list and
                                                        // sent with Add.
                                                        Xliff xliff =
                                                            baseTemplate.getXliff(locale);
                                                        Update update =
                                                            Update.UpdateObject;
                                                        // The locale is compared again, so a lookup result
                                                        // of another locale counts as no match and leads to
                                                        // an Add.
                                                        if (xliff ==
                                                            null || !locale.equals(xliff.getLocale())) {
                                                            xliff =
                                                                    factory.createXliff();
                                                            xliff.setLocale(locale);
                                                            update =
                                                                    Update.Add;
                                                            baseTemplate.getXliffs().add(xliff);
                                                        }
                                                        xliff.setInputStream(bais);
                                                        UpdateRequest updateRequest =
                                                            factory.createUpdateObject();
                                                        updateRequest.setBipObjects(xliff);
                                                        updateRequest.setUpdate(update);
                                                        service.update(report,
                                                                       updateRequest);
                                                    } else {
                                                        String message =
                                                            "Base template is not found in layout: " +
                                                            name +
                                                            " of report: " +
                                                            resourcePath;
                                                        Logger.log(this,
                                                                   message,
                                                                   4);
                                                        // This throw is caught just below, and its message
                                                        // becomes an error in the reply.
                                                        throw new RuntimeException(message);
                                                    }
                                                } else {
                                                    errorMessages.add("Layout: " +
                                                                      name +
                                                                      " not found in report: " +
                                                                      resourcePath);
                                                }
                                            } else {
                                                errorMessages.add("Unknown type: " +
                                                                  resourcePath);
                                            }
                                        } else {
                                            errorMessages.add("Object not found: " +
                                                              resourcePath);
                                        }

                                    } catch (Exception e) {
                                        // Failures in the catalog work are reported by their
                                        // message here, so the outer handlers never see them.
                                        Logger.log(this, e, 4);
                                        errorMessages.add(e.getMessage());
                                    }

                                } else {
                                    errorMessages.add("Target locale not found: " +
                                                      locale);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Scan failures, parse failures and other errors raised before the catalog
                    // work arrive here, and their message is added to the list.
                    Logger.log(this, e, 4);
                    errorMessages.add(e.getMessage());
                } finally {
                    // The streams over the temporary file are closed before the file is released.
                    // The FileItem stream is closed last.
                    IOUtil.closeInputStream(tempInputStream);
                    IOUtil.closeInputStream(inputStreamAdaptor);
                    TemporaryStorage.close(tempFile);
                    try {
                        if (bais != null) {
                            bais.close();
                        }
                    } catch (IOException ex) {

                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ex) {

                    }
                }
            }
        } catch (Exception e) {
            Logger.log(this, e, 4);
            errorMessages.add(e.getMessage());
        }

            String responseMessage = getResponse(errorMessages);
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Response: " + responseMessage, 1);
            }
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println(responseMessage);
    }

    /**
     * Get target locale in xliff
     * @param data xliff string
     * @return target locale if found, null if not found
     */
    Locale getTargetLocale(String data) throws IllegalArgumentException {
        Locale locale = null;
        String targetLanguage = "target-language=\"";
        int index = data.indexOf(targetLanguage);
        if (index > 0) {
            String targetLocale =
                data.substring(index + targetLanguage.length());
            targetLocale =
                    targetLocale.substring(0, targetLocale.indexOf("\""));
            StringTokenizer tokenizer = new StringTokenizer(targetLocale, "_");
            List<String> tokens = new java.util.ArrayList<String>();
            while (tokenizer.hasMoreTokens()) {
                tokens.add(tokenizer.nextToken());
            }
            switch (tokens.size()) {
            case 0:
                throw new IllegalArgumentException("Target locale is not found");
            case 1:
                locale = new Locale(tokens.get(0));
                break;
            case 2:
                locale = new Locale(tokens.get(0), tokens.get(1));
                break;
            case 3:
                locale = new Locale(tokens.get(0), tokens.get(1), tokens.get(2));
                break;
            default:
                locale = new Locale(tokens.get(0), tokens.get(1), tokens.get(2));
            }
        }
        return locale;
    }

    private void createFolder(HttpServletRequest request,
                              HttpServletResponse response) throws SecurityException,
                              IOException {
        // Creates a folder named newFolder under p after checking the name and that p is not
        // read-only. The description arrives hex-encoded and is decoded before it is saved. The
        // reply is the XML form from getResponseXml.
        String resourcePath = request.getParameter("p");
        String newFolder = request.getParameter("newFolder");
        String folderDesc = request.getParameter("folderDesc");
        // A missing description becomes empty text, which the loop below turns into an empty
        // description.
        folderDesc = ((folderDesc == null) ? "" : folderDesc.trim());

        List<String> errorMessages = new java.util.ArrayList<String>();
        if (resourcePath == null ||
            (resourcePath = resourcePath.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_FOLDER",
                                                 "Please select a folder."));
        }
        if (newFolder == null || (newFolder = newFolder.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "NAVIGATOR_ENTER_FOLDER_NAME",
                                                 "Enter Folder Name"));
        } else if (!UIUtils.validateCatalogPath(newFolder)) {
            errorMessages.add(NLSUtils.getString(request, "INVALID_CHARACTERS",
                                                 "Invalid characters ({0})",
                                                 UIUtils.ILLEGAL_CHARACTERS));
        }

        String root = URLDecoder.decode(resourcePath, "UTF-8");
        // The parent is looked up in the catalog service form. The new folder path below is built
        // from the decoded form.
        String catalogServicePath =
            CatalogServiceUtil.toCatalogServicePath(root);

        Folder rootFolder =
            (Folder)service.get(catalogServicePath, Load.Basic);
        if (rootFolder != null && rootFolder.isReadOnly()) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "NAVIGATOR_CREATE_FOLDER_ERROR_READ_ONLY",
                                                 "Can not create new folder in read only folder."));
        }

        // Validation errors, name errors and a read-only parent all skip creation.
        if (errorMessages.size() == 0) {
            /* create folder */
            String absPath =
                root.endsWith("/") ? (root + URLDecoder.decode(newFolder,
                                                               "UTF-8")) :
                (root + "/" + URLDecoder.decode(newFolder, "UTF-8"));
            // The name is taken back out of the built path and checked again after decoding. If it
            // fails, creation is skipped and no message is added.
            String newFolderName = ResourceServiceUtil.getName(absPath, null);
            if (UIUtils.validateCatalogPath(newFolderName)) {
                try {
                    Folder folder =
                        BipObjectFactory.getInstance().createFolder(absPath);
                    // the description arrives as a sequence of 4-digit hex character codes
                    String folderDescription = "";
                    for (int nIndex = 0; nIndex < folderDesc.length();
                         nIndex += 4) {
                        // Each group of four hex digits is one UTF-16 char: "00480069" gives "H"
                        // then "i". A length that is not a multiple of four makes substring throw,
                        // and a non-hex group makes parseInt throw. Both end in the server-error
                        // message below.
                        char cc =
                            (char)Integer.parseInt(folderDesc.substring(nIndex,
                                                                        nIndex +
                                                                        4),
                                                   16);
                        folderDescription += cc;
                    }
                    folder.setDescription(folderDescription);
                    service.create(folder);
                } catch (SecurityException e) {
                    /* insufficient privilege */
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "EDITOR_INSUFFICIENT_PRIVILEGE",
                                                         "Insufficient privilege"));
                } catch (DuplicateResourceException e) {
                    /* an object with the same name already exists */
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "NAVIGATOR_DUPLICATE_OBJECT",
                                                         "An object with the same name already exists"));
                } catch (IOException e) {
                    Logger.log(this, e, 4);
                    // A service error whose text carries the sawsoape Message element is shown as
                    // the message SawUtil extracts from it. Other IO failures get the generic IO
                    // text.
                    if (e.getMessage().contains("<sawsoape:Message>")) {
                        errorMessages.add(SawUtil.getSawSoapMessage(e.getMessage()));
                    } else {
                        errorMessages.add(NLSUtils.getString(request,
                                                             "FAILED_IO_ERROR",
                                                             "Failed - IO error."));
                    }
                } catch (Exception e) {
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "FAILED_SERVER_ERROR",
                                                         "Failed - server error."));
                }
            }
        }

        // Even a successful creation writes the XML form with code 100.
        response.setContentType("text/xml; charset=UTF-8");
        String responseMessage = getResponseXml(errorMessages);
        if (Logger.isEnabled(1)) {
            Logger.log(this, "Response: " + responseMessage, 1);
        }
        PrintWriter out = response.getWriter();
        out.println(responseMessage);
    }

    private void saveTemplateFile(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Uploads a template file into one of two places. The first is a style or sub template
        // object, where the localized template for locale is added or replaced. The second is a
        // layout of a report, where the default or matching localized template is replaced or a
        // new layout is added. The extension of name picks the branch. The reply is HTML with the
        // escaped message and a result code.
        String resourcePath = UIUtils.restoreSpecialCharacters(UIUtils.getCleanParameter(request, "p"));
    	// A blank locale means the default template for report layouts. For style and sub
    	// templates the locale then stays null.
    	String templateLocale = request.getParameter("locale");
        String layoutName = request.getParameter("name");
        // "100" is returned both on success and when nothing is saved. Every failure sets "-1".
        String resultCode = "100";
        String resultMessage = "";
        ResourceType type = ResourceType.UNKNOWN;

        // The name is trimmed in place. A missing or blank name leaves type UNKNOWN.
        if (layoutName != null && (layoutName = layoutName.trim()).length() > 0) {
            // A style or sub template extension on name selects the layout-object branch below.
            // Any other extension, or a blank name, selects the report branch.
            type = ResourceType.getType(ResourceServiceUtil.getExtension(layoutName));
        }

        if (Logger.isEnabled(1)) {
            Logger.log(this, "ResourceServlet.saveTemplateFile resourcePath: " + resourcePath, 1);
            Logger.log(this, "ResourceServlet.saveTemplateFile layoutName: " + layoutName, 1);
            Logger.log(this, "ResourceServlet.saveTemplateFile templateLocale: " + templateLocale, 1);
        }

        InputStream is = null;
        try {
            List<FileItem> items = Collections.emptyList();
            try {
                // A parse failure becomes a ServletException, which the outer catch reports as -1
                // with its message.
                items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
            } catch (FileUploadException e) {
                throw new ServletException("Cannot parse multipart request." + e);
            }
            for (FileItem item : items) {
                if (item.isFormField() == false) {
                    String fieldName = item.getFieldName();
                    // Only file parts named "f", compared case-insensitively, are saved. Form
                    // fields are skipped, and each matching part is handled in turn.
                    if ("f".equalsIgnoreCase(fieldName)) {
                        is = item.getInputStream();
                        InputStream bais = null;
                        File tempFile = null;
                        InputStream tempInputStream = null;
                        ServletInputStreamAdaptor inputStreamAdaptor = null;
                        try {
                            // A null or blank p saves nothing and leaves the code at "100".
                            if (resourcePath != null && resourcePath.trim().length() > 0) {
                                // p is decoded after UIUtils restored its special characters. A
                                // trailing slash is added so that the template branch can strip
                                // exactly one character.
                                String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
                                if (!currentPath.endsWith("/")) {
                                    currentPath = currentPath + "/";
                                }
                                // The upload is copied to a temporary file and scanned before any
                                // of its content is read. A result whose code type is not 1 aborts
                                // this part through ScanException, which is reported as -1 with
                                // its message. A null result lets the save go on.
                                tempFile = TemporaryStorage.getFile(is);
                                Message message = ScanUtils.scan(tempFile);
                                if (message != null) {
                                    if (message.getCodeType() != Message.CODETYPE_GOOD) {
                                        Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                                        throw new ScanException(message.getCode() + ": " + message.getMessage());
                                    }
                                }
                                tempInputStream = new FileInputStream(tempFile);
                                inputStreamAdaptor = new ServletInputStreamAdaptor(tempInputStream);                                
                                String contentType = request.getHeader("content-type");
                                // Each boundary line in the multipart body is "--" plus the text
                                // after "boundary=" in the content type. For example,
                                // "multipart/form-data; boundary=xyz" gives "--xyz". Everything
                                // after "boundary=" up to the end of the header is taken.
                                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=")
                                        + "boundary=".length());
                                String filename = item.getName();
                                StringBuilder sbuf = new StringBuilder();
                                byte[] buf = new byte[2048];
                                int size = 0;
                                String line = null;
                                byte bytes[];
                                // An empty upload file name saves nothing.
                                if (filename != null && filename.length() > 0) {
                                    // The name is decoded and stripped of any client directory.
                                    // The style and sub template branch takes the template kind
                                    // from this name's extension.
                                    filename = resolveFileName(filename);
                                    sbuf.delete(0, sbuf.capacity());
                                    // Collects lines from the scanned temp file until the first
                                    // line that starts with the boundary, which is not kept. A
                                    // read returning 0 or less also ends the loop.
                                    while ((size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0) {
                                        // ISO-8859-1 maps every byte 0 to 255 to exactly one char,
                                        // so turning the collected text back into bytes gives the
                                        // uploaded bytes unchanged. A multibyte charset would
                                        // alter binary template content.
                                        line = new String(buf, 0, size, "iso-8859-1");
                                        if (line.startsWith(boundary) == false) {
                                            sbuf.append(line);
                                        } else {
                                            break;
                                        }
                                    }

                                    bytes = sbuf.toString().getBytes("iso-8859-1");
                                    bais = new ByteArrayInputStream(bytes);

                                    Locale locale = null;
                                    if (templateLocale != null && templateLocale.trim().length() > 0) {
                                    	templateLocale = templateLocale.trim();
                                        // Expects "ll", "ll_CC" or "ll_CC_variant". "en_US_POSIX"
                                        // gives language "en", country "US" and variant "POSIX".
                                        // "en-US" has no "_" at index 2, so only language "en" is
                                        // set. Blank input leaves locale null.
                                        String language = templateLocale.substring(0, 2);
                                        String country = "";
                                        String variant = "";
                                        int idx = templateLocale.indexOf("_");
                                        if (idx == 2) {
                                            country = templateLocale.substring(3, 5);
                                            idx = templateLocale.indexOf("_", 3);
                                            if (idx == 5) {
                                                variant = templateLocale.substring(6);
                                            }
                                        }
                                        locale = new Locale(language, country, variant);
                                    }
                                    if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type) {
                                        BipObjectFactory factory = BipObjectFactory.getInstance();                                            
                                        // while uploading a subtemplate or style template, the p is of the folder 
                                        currentPath = currentPath.substring(0, currentPath.length() - 1);
                                        // If the folder path already ends with the layout name, it
                                        // is used as the object path. Otherwise the name is
                                        // appended: "/Shared/Lib" with layout name L gives
                                        // "/Shared/Lib/L".
                                        String absPath = currentPath.endsWith(layoutName) ? currentPath : currentPath + "/" + layoutName;
                                            String ext = ResourceServiceUtil.getExtension(filename);
                                            ResourceType templateSubType = ResourceType.getType(ext);
                                        // The uploaded file's extension must be an allowed child
                                        // of the layout type. Otherwise the
                                        // IllegalArgumentException is reported as -1 with a
                                        // message naming that extension.
                                        if(type.isChildren(templateSubType)){
                                             // An existing object is loaded whole, because its
                                             // localized templates are read and changed below.
                                             if(service.exists(absPath, Exists.Object)){
                                                if (Logger.isEnabled(1)) {
                                                    Logger.log(this, "ResourceServlet.saveTemplateFile Layout object exists: " + absPath, 1);
                                                }
                                                Layout layout = (Layout) service.get(absPath, Load.Entire);
                                                Template template = layout.getLocalizedTemplate(locale);                                                    
                                                // Only a template whose locale equals the requested
                                                // one exactly is overwritten. Any other lookup
                                                // result leads to adding a new localized template
                                                // instead.
                                                if(template != null && locale.equals(template.getLocale())){
                                                    template.setInputStream(bais);
                                                    List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
                                                    UpdateRequest req = factory.createUpdateObject();
                                                    req.setUpdate(Update.UpdateObject);
                                                    req.setBipObjects(template);
                                                    requests.add(req);
                                                    service.update(layout, requests);
                                                }else{
                                                    Template t = factory.createTemplate(templateSubType);                                                            
                                                    t.setLocale(locale);
                                                    t.setInputStream(bais);
                                                    List<Template> tl = layout.getLocalizedTemplates();
                                                    // The new template goes into the layout's list and
                                                    // is also sent as an Add request.
                                                    tl.add(t);
                                                    List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
                                                    UpdateRequest req = factory.createUpdateObject();
                                                    req.setUpdate(Update.Add);
                                                    req.setBipObjects(t);
                                                    requests.add(req);
                                                    service.update(layout, requests);
                                                }
                                            }else{
                                                // A path with no object gets a new sub or style
                                                // template layout, chosen by type, with the upload
                                                // as its default template.
                                                Layout layout = (ResourceType.SubTemplate == type ? 
                                                        factory.createSubTemplate(absPath) : factory.createStyleTemplate(absPath));                                                        
                                                // The upload file name is stored on the new layout.
                                                // The existing-object branch above does not set it.
                                                layout.setUploadFilename(filename);
                                                Template t = factory.createTemplate(templateSubType);
                                                t.setLocale(locale);
                                                t.setInputStream(bais);
                                                layout.setDefaultTemplate(t);
                                                service.create(layout);
                                            }                                                    
                                        }else{
                                            throw new IllegalArgumentException("Invalid template type ("+templateSubType.getExtension()+") in "+ (type == ResourceType.StyleTemplate ? "Style template" : "Sub template"));
                                        }
                                    }else{
                                        // Only paths ending in the report or mobile report
                                        // extension are written to. Any other path saves nothing
                                        // and the code stays "100".
                                        if (resourcePath.endsWith(ResourceType.Report.getExtension())
                                                || resourcePath.endsWith(ResourceType.MobileReport.getExtension())) {
                                            if (Logger.isEnabled(1)) {
                                                Logger.log(this, "saveTemplateFile: writing template " + layoutName + " to report: "
                                                        + currentPath, 1);
                                            }

                                            BipObjectFactory factory = BipObjectFactory.getInstance();
                                            // Strips the trailing slash added above, except when
                                            // the path is just "/".
                                            currentPath = currentPath.length() > 1 && currentPath.endsWith("/")  ? currentPath.substring(0, currentPath.length() -1) : currentPath;
                                            // Loads the default and localized templates along with
                                            // the basic data, since the lookups below read them.
                                            CatalogObject catalogObject = service.get(currentPath, Load.Basic, Load.DefaultTemplate, Load.LocalizedTemplate);
                                            // A missing object, or one that is not a report or
                                            // mobile report, saves nothing and leaves the code
                                            // unchanged.
                                            if (catalogObject != null
                                                    && (ResourceType.Report == catalogObject.getResourceSubType() || ResourceType.MobileReport == catalogObject
                                                            .getResourceSubType())) {
                                                // resourcePath is actually the current selected Report
                                                Report report = (Report) catalogObject;
                                                Layout layout = report.getLayout(layoutName);
                                                if (layout != null) {
                                                    // With no locale, the default template is
                                                    // overwritten. A layout without a default template
                                                    // sets -1 and leaves the message empty.
                                                    if (locale == null) {
                                                        Template defaultTemplate = layout.getDefaultTemplate();
                                                        if (defaultTemplate != null) {
                                                            defaultTemplate.setInputStream(bais);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(defaultTemplate);
                                                            updateRequest.setUpdate(Update.UpdateObject);
                                                            service.update(report, updateRequest);
                                                        } else {                                                            
                                                            Logger.log(this, "Missing default template in layout: " + layoutName + " of report: " + currentPath, 5);
                                                            resultCode = "-1";
                                                        }
                                                    } else {

                                                        // Searches the default, then the base, then the
                                                        // localized template, and overwrites the first whose
                                                        // locale equals the requested one. With no match, a
                                                        // new localized template is added.
                                                        Template theTemplate = null;
                                                        Template defaultTemplate = layout.getDefaultTemplate();
                                                        if (defaultTemplate != null && locale.equals(defaultTemplate.getLocale())) {
                                                            theTemplate = defaultTemplate;
                                                        }else{
                                                            Template baseTemplate = layout.getBaseTemplate();
                                                            if(baseTemplate != null && locale.equals(baseTemplate.getLocale())){
                                                                theTemplate = baseTemplate;
                                                            }else{
                                                                Template localTemplate = layout.getLocalizedTemplate(locale);
                                                                if (localTemplate != null && locale.equals(localTemplate.getLocale())) {
                                                                    theTemplate = localTemplate;
                                                                }
                                                            }
                                                        }
                                                        if (theTemplate != null) {
                                                            theTemplate.setInputStream(bais);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(theTemplate);
                                                            updateRequest.setUpdate(Update.UpdateObject);
                                                            service.update(report, updateRequest);
                                                        } else {
                                                            // The new template's type comes from the extension
                                                            // of the layout name, not from the uploaded file
                                                            // name as in the style and sub template branch.
                                                            theTemplate = factory.createTemplate(type);
                                                            theTemplate.setInputStream(bais);
                                                            theTemplate.setLocale(locale);
                                                            layout.getLocalizedTemplates().add(theTemplate);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(theTemplate);
                                                            updateRequest.setUpdate(Update.Add);
                                                            service.update(report, updateRequest);
                                                        }
                                                    }
                                                } else {
                                                    // A report without this layout gets a new layout
                                                    // named layoutName. Its default template carries the
                                                    // upload and the locale, which may be null.
                                                    Template template = factory.createTemplate(type);
                                                    template.setInputStream(bais);
                                                    template.setLocale(locale);
                                                    layout = factory.createReportLayout();
                                                    layout.setDefaultTemplate(template);
                                                    layout.setFilename(layoutName);

                                                    UpdateRequest updateRequest = factory.createUpdateObject();
                                                    updateRequest.setBipObjects(layout);
                                                    updateRequest.setUpdate(Update.Add);

                                                    // The layout joins the report's list before the
                                                    // update call, so the report passed to update
                                                    // already contains it.
                                                    report.getLayouts().add(layout);
                                                    service.update(report, updateRequest);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure for this part sets -1 and keeps its message. Later parts
                            // still run and can replace the message, but nothing resets the code
                            // to 100.
                            Logger.log(this, e, 4);
                            resultCode = "-1";
                            resultMessage = e.getMessage();
                        } finally {
                            // Streams over the temp file are closed before the file goes back to
                            // TemporaryStorage. Each of these steps runs even after a failure.
                            IOUtil.closeInputStream(tempInputStream);
                            IOUtil.closeInputStream(inputStreamAdaptor);
                            TemporaryStorage.close(tempFile);
                            try {
                                if(bais != null){
                                    bais.close();
                                }
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }
            }
        } catch (ServletException e) {
            // A multipart parse failure ends up here with its message. The generic catch below
            // sets -1 and leaves the message empty.
            Logger.log(this, e, 4);
            resultCode = "-1";
            resultMessage = e.getMessage();
        } catch (Exception e) {
            Logger.log(this, e, 4);
            resultCode = "-1";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // NOOP
            }
        }
        // The response is always written and the status is left unchanged. It holds a "0" div, the
        // HTML-escaped message, then the code. Escaping matters because messages can echo request
        // text such as the file extension.
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>0</div>");
        out.println("<div>" + HTMLUtil.escape(resultMessage) + "</div>");
        out.println("<div>" + resultCode + "</div>");
        out.println("</body></html>");
    }

    /**
     * Returns null when the report configures without error, or the exception's message otherwise.
     */
    private String validateReport(InputStream xdoInputStream, HttpServletRequest request) {
        String xdmStr = null;
        InputStream is = null;
        // The thread is marked as saving for the whole read and configuration. The finally block
        // removes the mark on every exit, including the return from the catch.
        xdoSave.put(Thread.currentThread(), Boolean.TRUE);
        try {
            // The whole definition is read into a string so it can be checked as text before any
            // parser sees it.
            xdmStr = IOUtil.read(xdoInputStream);
            // Runs on the raw text before ReportHelper parses anything. A null read leaves is null
            // when it reaches configureReport.
            checkXMLForXEEAttack(request, xdmStr);
            if(xdmStr != null){
                is = new ByteArrayInputStream(xdmStr.getBytes());
            }
            // A report object is configured only to find out whether the text is accepted. Any
            // exception's message becomes the return value.
            oracle.xdo.servlet.Report r = new ReportImpl();
            // Check input stream
            ReportHelper.configureReport(r, is);
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            xdoSave.remove(Thread.currentThread());
            IOUtil.closeInputStream(is);
        }
        return null;
    }

    /**
     * Returns the first form field whose name matches exactly, decoded as UTF-8. The match is
     * case-sensitive, unlike the "f" check above. File parts are skipped, and null items or no
     * match give null.
     */
    @SuppressWarnings("unchecked")
    private String getValue(List items, String targetFieldName)
            throws UnsupportedEncodingException {
        if (items != null) {
            FileItem item = null;
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                item = (FileItem) iterator.next();
                if (item.isFormField()) {
                    String fieldName = item.getFieldName();
                    if (targetFieldName.equals(fieldName)) {
                        return item.getString("UTF-8");
                    }
                }
            }
        }
        return null;
    }


  /**
   * Handles a multipart catalog upload and always answers with a small HTML page holding a result
   * code and a list of error messages. A failure of any kind is reported in that page, never
   * thrown to the caller.
   */
  private void uploadCatalogObject(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // Stays 100 unless an error is recorded. A request that is not multipart replies 100 with an
    // empty error list and imports nothing.
    String resultCode = "100";

    //a list of message strings. Each string is an error message.
    List<String> errorMessages = new ArrayList<String>();

    if (FileUpload.isMultipartContent(request)) {
      try {
        DiskFileUpload upload = new DiskFileUpload();
        // With UTF-8 header encoding, part names and file names containing non-ASCII characters
        // are read as the client sent them.
        upload.setHeaderEncoding("UTF-8");  //change the encoding manually here.
        // Parts up to 1,000,000 bytes stay in memory and larger ones go to disk. A size max of -1
        // puts no limit on the request size.
        upload.setSizeThreshold(1000000);
        upload.setSizeMax(-1);
        List items = Collections.emptyList();
        try {
          items = upload.parseRequest(request);

        } catch (FileUploadException e) {
          throw new ServletException(e);
        }

        String overwrite = this.getValue(items, "overwrite");
        // Overwrite is on only for "y" in any case, with surrounding blanks ignored. Missing or
        // any other value means no overwrite.
        boolean allowOverwrite = overwrite != null && (overwrite = overwrite.trim()).equalsIgnoreCase("y");

        // Parameters are read from the parsed form fields, because getParameter does not read
        // fields from a multipart body.
        String folderPath = this.getValue(items, "f");
        if (folderPath == null || (folderPath = folderPath.trim()).length() == 0) {
          resultCode = "-1";
          errorMessages.add(NLSUtils.getString(request, "SELECT_A_FOLDER", "Please select a folder."));
        }

        folderPath = URLDecoder.decode(folderPath, "UTF-8");

        //if the target folder is read only, record an error.
        BipObject bipObject = this.service.get(folderPath, Load.Basic);
        // Only a folder that exists and is read-only is refused here. A path with no object passes
        // this check, and the import decides what happens.
        if (bipObject != null && bipObject.getResourceType() == ResourceType.Folder && ((Folder)bipObject).isReadOnly()) {
          resultCode = "-1";
          String objectType = NLSUtils.getString(request, "EDITOR_LABEL_OBJECT", "Object");
          errorMessages.add(NLSUtils.getString(request, "READ_ONLY_CANNOT_CREATE", "This folder is read only. You cannot create a {0} here.",
              new Object[] {objectType}));

        }


        // The root folder becomes empty, so the built path is "/name" rather than "//name".
        if ("/".equals(folderPath))
          folderPath = "";

        // Any folder error found above skips every file part, so nothing is written to a read-only
        // or unnamed folder.
        if (errorMessages.size() == 0) {
          Iterator iter = items.iterator();
          while (iter.hasNext()) {
            FileItem item = (FileItem)iter.next();
            if (item.isFormField()) {
              continue;
            }

            String fieldName = item.getFieldName();
            // Only file parts named "xdoFileName" are imported. A part with an empty name comes
            // from an unused file input and is skipped.
            if (!"xdoFileName".equals(fieldName)) {
              continue;
            }

            String uploadFileName = item.getName();
            if (uploadFileName == null || uploadFileName.trim().length() <= 0) {
              continue;
            }

            // The name is decoded before the separators are searched for, so an encoded slash or
            // backslash counts as a separator.
            uploadFileName = URLDecoder.decode(uploadFileName, "UTF-8"); //need to set encoding here
            uploadFileName = uploadFileName.trim();
            // Keeps only the base name, because some clients send the full client path with either
            // separator. "C:\dir\a" becomes "a", and a name with no separator stays unchanged.
            int index1 = uploadFileName.lastIndexOf("/");
            int index2 = uploadFileName.lastIndexOf("\\");
            if (index2 > index1)
              uploadFileName = uploadFileName.substring(index2 + 1);
            else if (index1 > index2)
              uploadFileName = uploadFileName.substring(index1 + 1);


            // Type detection uses the lower-case name, while the original case is kept for the
            // catalog name and the import.
            String lowerCaseFileName = uploadFileName.toLowerCase();

            String uploadExtension = ResourceServiceUtil.getExtension(lowerCaseFileName);
            ResourceType uploadResourceType = ResourceType.getType(uploadExtension);

            String extension = null;
            ResourceType fileResourceType = null;
            String fileName = null;

            // Names that do not end in one of the import extensions are rejected with the list of
            // accepted endings.
            if (ResourceType.ImportExport.isChildren(uploadResourceType)) {
              if (ResourceType.FolderZip == uploadResourceType) {
                extension = "";
                fileResourceType = ResourceType.Folder;
                // A folder archive drops its whole extension, so the folder takes the bare upload
                // name.
                fileName = uploadFileName.substring(0, uploadFileName.length() - ResourceType.FolderZip.getExtension().length());
              } else {
                // An importable extension is the object's own extension plus one trailing
                // character. Dropping that character gives the object extension, and dropping the
                // last character of the upload name gives the catalog name: a 10-character upload
                // name keeps its first 9.
                extension = uploadExtension.substring(0, uploadExtension.length() - 1);
                fileResourceType = ResourceType.getType(extension);
                fileName = uploadFileName.substring(0, uploadFileName.length() - 1);
              }

              if (ResourceType.ReportItem.isChildren(fileResourceType)) {
                // reportName is the name without the object extension and is used only in error
                // messages.
                String reportName = fileName.substring(0, fileName.length() - extension.length());

                InputStream in1 = null;
                InputStream in2 = null;
                OutputStream tempFileOut = null;
                ZipFile zip = null;
                File tempFile = null;
                MyZipInputStream zipInputStream = null;
                try {
                  // The existence check uses the name with its object extension inside the target
                  // folder.
                  String path = folderPath + "/" + fileName;

                  boolean exist = this.service.exists(path, Exists.Object);

                  // Throwing here ends the whole loop, so file parts after a rejected one are not
                  // processed.
                  if (!allowOverwrite && exist)
                    throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT",
                        "An object with the same name already exists") + ": " + reportName);


                  tempFile = TemporaryStorage.getFile();

                  if (tempFile != null) {
                    // The part is copied in full to the temporary file first, because ZipFile
                    // needs a file on disk and the scan reads the same file.
                    in1 = item.getInputStream();
                    tempFileOut = new FileOutputStream(tempFile);
                    try {
                      IOUtil.readWrite(in1, tempFileOut);
                    } finally {
                      IOUtil.closeOutputStream(tempFileOut);
                      IOUtil.closeInputStream(in1);
                    }

                    Message message = ScanUtils.scan(tempFile);
                    // Only code type 1 counts as a pass. Any other scan result aborts before the
                    // archive is opened.
                    if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
                      Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                      throw new ServletException(message.getCode() + ": " + message.getMessage());
                    }

                    zip = new ZipFile(tempFile);

                    // With no keys, the first entry in archive order ending with the extension is
                    // taken as the object definition.
                    ZipEntry xdoFile = this.getZipEntry(zip, new String[0], extension);

                    if (xdoFile == null || xdoFile.isDirectory()) {
                      throw new ServletException(NLSUtils.getString(request, "ERROR_INVALID_OBJECT_DEFINITION",
                          "Invalid object definition") + ": " + reportName + extension + NLSUtils.getString(request,
                          "NAVIGATOR_ERROR_MISSING", "missing"));
                    } else {

                      //the object definition is in the zip. check if it is valid
                      String message1 = null;
                      // validateReport configures a report from the definition while the thread is
                      // marked as saving. When the failure text contains SAXException, it is
                      // logged and the user sees only the generic invalid-definition message.
                      if ((message1 = this.validateReport(zip.getInputStream(xdoFile), request)) != null) {
                        //write some messages into the log file.
                        if (message1.indexOf("SAXException") != -1) {
                          Logger.log("Exception '" + message1 + "' while parsing " + zip.getName(), 5);
                          message1 = "";
                        }
                        throw new ServletException(NLSUtils.getString(request, "ERROR_INVALID_OBJECT_DEFINITION",
                            "Invalid object definition") + ": " + message1);
                      }
                    }
                    zip.close();
                  }
                  // The import is always called with OverWriteNone. The overwrite choice acts here
                  // only through the existence check above.
                  CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, tempFile, Import.OverWriteNone);
                } finally {
                  IOUtil.closeInputStream(in1);
                  IOUtil.closeInputStream(in2);
                  IOUtil.closeOutputStream(tempFileOut);
                  if (zip != null)
                    zip.close();
                  TemporaryStorage.close(tempFile);
                  IOUtil.closeInputStream(zipInputStream);

                  if (zipInputStream != null) {
                    try {
                      zipInputStream.realClose();
                    } catch (IOException ioe) {
                      Logger.log(this, ioe, 4);
                    }
                  }
                  // Removes the upload's own temporary storage whether or not the import
                  // succeeded.
                  item.delete();
                }
              } else if (ResourceType.StyleTemplate == fileResourceType || ResourceType.SubTemplate == fileResourceType) {
                // Style and sub template archives are checked for a duplicate by loading the
                // object. A non-null result counts as existing.
                String absPath = folderPath + "/" + fileName;
                Layout layout = (Layout)this.service.get(absPath, Load.Basic);
                boolean exists = layout != null;

                if (!allowOverwrite && exists)
                  throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT",
                      "An object with the same name already exists"));


                File tempFile = null;
                InputStream in1 = null;
                OutputStream tempFileOut = null;
                try {
                  tempFile = TemporaryStorage.getFile();

                  if (tempFile != null) {
                    in1 = item.getInputStream();
                    tempFileOut = new FileOutputStream(tempFile);
                    try {
                      IOUtil.readWrite(in1, tempFileOut);
                    } catch (Exception ex) {
                      Logger.log(this, ex, 5);
                    } finally {
                      IOUtil.closeOutputStream(tempFileOut);
                      IOUtil.closeInputStream(in1);
                    }

                    Message message = ScanUtils.scan(tempFile);
                    if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
                      Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);

                      throw new ServletException(message.getCode() + ": " + message.getMessage());
                    }

                    CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, tempFile, Import.OverWriteNone);
                  }
                } finally {
                  TemporaryStorage.close(tempFile);
                }
              } else if (ResourceType.Folder == fileResourceType) {
                // Folder archives pass the overwrite choice to the import itself. The other types
                // check for a duplicate before writing.
                Import importOption = allowOverwrite ? Import.OverWriteAll : Import.OverWriteNone;

                InputStream inStream = null;
                try {
                  inStream = item.getInputStream();
                  CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, inStream, importOption);
                } finally {
                  IOUtil.closeInputStream(inStream);
                }
              } else {
                // Reaching this point means the extension is an import extension, but its object
                // type has no branch above. The message lists the accepted endings.
                String token =
                ResourceType.ReportZip.getExtension() + " / " + ResourceType.DataModelZip.getExtension() + " / " +
                ResourceType.StyleTemplateZip.getExtension() + " / " + ResourceType.SubTemplateZip.getExtension() +
                  " / " + ResourceType.FolderZip.getExtension() + " / " + ResourceType.MobileReportZip.getExtension();
                throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_ERROR_3B",
                    "File name must end with {0}, please retry.", new String[] { token }));
              }
            } else {
              String token =
              ResourceType.ReportZip.getExtension() + " / " + ResourceType.DataModelZip.getExtension() + " / " +
              ResourceType.StyleTemplateZip.getExtension() + " / " + ResourceType.SubTemplateZip.getExtension() +
                " / " + ResourceType.FolderZip.getExtension() + " / " + ResourceType.MobileReportZip.getExtension();
              throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_ERROR_3B",
                  "File name must end with {0}, please retry.", new String[] { token }));
            }

          } //while
        } //if
      } catch (SecurityException e) {
        // A missing catalog permission surfaces as a privilege message rather than the raw
        // exception text.
        Logger.log(this, e, 4);
        resultCode = "-1";
        errorMessages.add(NLSUtils.getString(request, "EDITOR_INSUFFICIENT_PRIVILEGE", "Insufficient privilege"));
      } catch (ServletException e) {
        Logger.log(this, e, 4);
        resultCode = "-1";
        errorMessages.add(e.getMessage());
      } catch (Exception e) {
        // Other failures set -1 without adding a message, so the reply carries an empty errors
        // element.
        Logger.log(this, e, 4);
        resultCode = "-1";
      }

    }
    //let's write response here.
    response.setContentType("text/html; charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<html><body>");
    // Clients read the second div as the outcome: "100" means every file was accepted, "-1" means
    // something failed. The first div is always "0".
    out.println("<div>0</div>");
    out.println("<div>" + resultCode + "</div>");
    out.println("<errors>");
    for (String message : errorMessages) {
      out.println("<error>");
      // messages may carry user supplied file names, so escape markup
      out.println(message == null ? null
          : message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
      out.println("</error>");
    }

    out.println("</errors>");
    out.println("</body></html>");

  }

  /**
   * True only when every key occurs somewhere in base. An empty key array is not allowed.
   */
  private boolean match(String base, String[] keys) {
    // These assertions run only when the JVM starts with assertions enabled. Otherwise the method
    // trusts its caller.
    assert (base != null);
    assert (keys != null);
    assert (keys.length > 0);

    for (String key : keys) {
      if (!base.contains(key))
        return false;
    }
    return true;
  }

  /**
   * Returns the first entry in archive order whose name ends with extension and contains all keys,
   * or null if none matches.
   */
  private ZipEntry getZipEntry(ZipFile zip, String[] keys, String extension) {
    assert (zip != null);
    assert (extension != null);

    // A null or empty key list matches on the extension alone. match is therefore never called
    // with an empty array.
    if (keys != null && keys.length > 0) {
      Enumeration<? extends ZipEntry> enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
        ZipEntry entry = enumeration.nextElement();
        String name = entry.getName();
        if (name.endsWith(extension) && match(name, keys))
          return entry;
      }
    } else {
      Enumeration<? extends ZipEntry> enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
        ZipEntry entry = enumeration.nextElement();
        String name = entry.getName();
        if (name.endsWith(extension)) {
          return entry;
        }
      }
    }

    return null;
  }


  private static class MyZipInputStream extends ZipInputStream {
    MyZipInputStream(InputStream in) {
      super(in);
    }

    /**
     * Closing is a no-op apart from logging, so code that closes this stream, such as a parser,
     * leaves the underlying input open. realClose performs the actual close.
     */
    @Override
    public void close() throws IOException {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "close()", 1);
      }
    }

    public void realClose() throws IOException {
      super.close();
    }
  }

  /**
   * Streams the XLIFF for one template of a layout or of a report layout. Errors are only logged,
   * so the response may be empty or cut short.
   */
  private void extractXliffFromRTFTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resourcePath = request.getParameter("p");
    String layoutName = request.getParameter("name");
    String localeStr = request.getParameter("locale");

    if (resourcePath == null || resourcePath.trim().length() <= 0)
      return;

    // The layout name is decoded here. The path goes through more steps on the next line.
    layoutName = URLDecoder.decode(layoutName.trim(), "UTF-8");
    // The path is decoded first, then cleaned, then has its special characters restored, and this
    // order must be kept.
    String currentPath = UIUtils.restoreSpecialCharacters(UIUtils.cleanXss(URLDecoder.decode(resourcePath.trim(), "UTF-8")));

    InputStream is = null;
    try {
      Locale baseLocale = null;
      // A missing locale leaves baseLocale null, which keeps the base template as the first
      // choice, with the default template as the fallback.
      if (localeStr != null) {
        baseLocale = this.getLocale(localeStr);
      }

      Layout layout = null;
      // The load options fetch the default and base templates with their XLIFFs, which the
      // selection below reads.
      CatalogObject catalogObject = this.service.get(currentPath, Load.Basic, Load.DefaultTemplate,
          Load.BaseTemplate, Load.Xliff);
      if (catalogObject != null) {
        ResourceType type = catalogObject.getResourceType();
        ResourceType subType = catalogObject.getResourceSubType();

        if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
          layout = (Layout)catalogObject;
        else if (ResourceType.Report == subType || ResourceType.MobileReport == subType) {
          Report report = (Report) catalogObject;
          layout = report.getLayout(layoutName);
        }
      }
      if (layout != null) {
        Template defaultTemplate = layout.getDefaultTemplate();
        Template target = layout.getBaseTemplate();
        // A requested locale selects the default template if it matches that template, keeps the
        // base template if it matches that one, and otherwise asks for the localized template. A
        // null result falls back to the default.
        if (baseLocale != null) {
          if (defaultTemplate != null && baseLocale.equals(defaultTemplate.getLocale())) {
            target = defaultTemplate;
          } else if (target != null && baseLocale.equals(target.getLocale())) {
            // leave as is
          } else {
            target = layout.getLocalizedTemplate(baseLocale);
          }
        }
        if (target == null)
          target = defaultTemplate;

        // Headers are set only once a layout has been found. With no layout the reply has no body
        // and keeps the default XML type.
        response.setContentType("text/xml");
        response.setHeader("content-disposition", "attachment; filename=\"translation.xlf\"");
        OutputStream out = response.getOutputStream();

        is = target.getInputStream();
        // XPT and XMT layouts are XML and use the XPT extractor. Every other subtype is processed
        // as RTF.
        if (layout.getResourceSubType() == ResourceType.XPT ||
          layout.getResourceSubType() == ResourceType.XMT) {
          // The extracted XLIFF document is printed straight to the response stream.
          XPTXLIFFUtil xliffUtil = new XPTXLIFFUtil();
          XMLDocument xliff = xliffUtil.extractXLIFFFromInputStream(is);
          xliff.print(out);
        } else {

          // In extract mode, RTFProcessor writes the XLIFF to out instead of producing a template
          // output.
          RTFProcessor p = new RTFProcessor(is);
          p.setExtractXLIFF(true);
          p.setXLIFFOutput(out);
          p.process();
        }
        
        // The output is flushed but not closed by this method.
        out.flush();
      }
    } catch (Exception e) {
      Logger.log(this, e, 4);
    } finally {
      IOUtil.closeInputStream(is);
    }
  }

  /**
   * Accepts "ll", "ll_CC" or "ll_CC_variant": "fr_CA" gives fr, CA and no variant, and
   * "en_US_POSIX" gives variant POSIX. Input shorter than two characters, or an underscore
   * followed by fewer than two country characters, throws StringIndexOutOfBoundsException.
   */
  private Locale getLocale(String localeStr) {
    localeStr = localeStr.trim();
    String language = localeStr.substring(0, 2);
    String country = "";
    String variant = "";

    int idx = localeStr.indexOf("_");
    // The country is read only when the underscore sits right after a two-letter language, and the
    // variant only when the second underscore follows a two-letter country.
    if (idx == 2) {
      country = localeStr.substring(3, 5);
      idx = localeStr.indexOf("_", 3);
      if (idx == 5) {
        variant = localeStr.substring(6);
      }
    }

    return new Locale(language, country, variant);
  }

  /**
   * Writes a data model's XLIFF as a download named after its display name. Parse or extraction
   * errors are logged by message only.
   */
  private void extractDataModelXLIFF(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resourcePath = request.getParameter("f");

    if (resourcePath == null || resourcePath.trim().length() <= 0)
      return;

    String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
    // The data model is read through the resource provider by its decoded path, not through the
    // catalog service.
    Resource resource = this.provider.getResource(currentPath);
    String name = resource.getDisplayName();
    // The output stream is taken before the headers are set. The headers still apply, because
    // nothing has been written yet.
    OutputStream os = response.getOutputStream();

    // The file name is encoded for the request's client before it goes into the header.
    String fname = getEncodedFileName(request, name + ".xlf");

    response.setContentType("application/download");
    response.setHeader("Content-Disposition", "attachment; filename=\"" + fname + "\"");

    InputStream xdmFile = null;
    try {
      xdmFile = resource.getInputStream();
      DOMParser parser = new DOMParser();
      parser.parse(xdmFile);
      XMLDocument xdm = parser.getDocument();

      XDMXLIFFUtil xliffUtil = new XDMXLIFFUtil();
      // The XLIFF records the data model file name as its original.
      xliffUtil.setOriginal(name + ".xdm");
      // extractXLIFF builds the translation document from the parsed data model, and the original
      // name set above is recorded in it.
      XMLDocument xliff = xliffUtil.extractXLIFF(xdm);
      xliff.print(os);
    } catch (Exception ex) {
      Logger.log(this, ex.getMessage(), 4);
    } finally {
      IOUtil.closeInputStream(xdmFile);
      // Closes the response stream, so nothing can be written after this method.
      IOUtil.closeOutputStream(os);
    }
  }

    /**
     * Accepts parameter "f" which contains catalog path.
     * Extracts Report definition XLIFF
     * @param request HTTP Servlet Request
     * @param response HTTP Servlet Response
     * @exception IOException  If an I/O error occurs.
     */
    private void extractReportDefinitionXLIFF(
                        HttpServletRequest request,
                        HttpServletResponse response)
                        throws IOException{

        final String resourcePath = request.getParameter("f");
        if (resourcePath!=null &&
            resourcePath.trim().length() > 0) {
            String currentPath =
                URLDecoder.decode(resourcePath.trim(), "UTF-8");
            // The report is loaded with basic data only. Its definition is read through
            // getInputStream below.
            Report co = (Report)service.get(currentPath, Load.Basic);
            String name = co.getDisplayName();
            DOMParser parser = new DOMParser();
            InputStream xmlStream = null;
            try {
                xmlStream = co.getInputStream();
                parser.parse(xmlStream);
                XMLDocument xdo = parser.getDocument();
                XDOXLIFFUtil xliffUtil = new XDOXLIFFUtil();
                xliffUtil.setOriginal(name + ".xdo");
                //Generate XLIFF using Report Definition
                XMLDocument xliff = xliffUtil.extractXLIFF(xdo);
                // The download headers are set only after the XLIFF is built, so a parse failure
                // leaves a reply without them.
                String fname = getEncodedFileName(request, name + ".xlf");
                response.setContentType("application/download");
                response.setHeader("Content-Disposition",
                    "attachment; filename"+ "=\"" + fname + "\"");
                OutputStream os = response.getOutputStream();
                IOUtil.printPrettyXML(xliff, os);
            } catch (SAXException e) {
                // Only SAX errors are caught here. An IOException goes on to service, which logs
                // it and wraps it.
                Logger.log(this, e, 4);
            } finally {
                IOUtil.closeInputStream(xmlStream);
            }
        }
    }
     /**
     * Create an autolayout for specified data model.
     * @param request HTTP servlet request
     * @param response HTTP servlet response
     * @exception IOException if the I/O error occurs.
     * @exception ServletException if servlet error occurs.
     */
    private void createAutoLayout(HttpServletRequest request,
                              HttpServletResponse response)
            throws IOException, ServletException {
        // f names the data model, p names the report that receives the layout, and n gives the
        // base name of the new layout file.
        String dataModelPath = request.getParameter("f");
        String reportPath = request.getParameter("p");
        String basename = request.getParameter("n");
        if (basename!=null && basename.trim().length() > 0) {
           basename = URLDecoder.decode(basename.trim(), "UTF-8");
        }
        if (dataModelPath!=null && dataModelPath.trim().length() > 0) {
            String currentPath = URLDecoder.decode(dataModelPath.trim(), "UTF-8");
            if(!currentPath.endsWith("/")){
                currentPath = currentPath + "/";
            }
            InputStream dmIs = null;
            // The writer is taken before the work starts, so the success reply and every status
            // reply use the same writer.
            PrintWriter out = response.getWriter();
            try {
                currentPath =
                    CatalogServiceUtil.toCatalogServicePath(dataModelPath);
                DataModel dm =
                    (DataModel)service.get(currentPath,
                    Load.DataModel, Load.Translation);
                if (dm==null) {
                    throw new IOException("Data Model not found");
                }
                dmIs=dm.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                Properties props = new Properties();

                // set SERVLET_URL to the local server address
                props.setProperty("SERVLET_URL",
                                 request.getScheme() + "://"+ request.getLocalAddr() + ":" + request.getLocalPort() + request.getContextPath());

                // The generated layout is written into memory, and its bytes become the RTF
                // template below.
                DefaultLayout defaultLayout =
                    DefaultLayout.createDefaultLayout(1, 1);
                defaultLayout.setInput(dmIs);
                defaultLayout.setConfig(props);
                defaultLayout.writeLayout(baos);
                baos.close();

                // The name is made unique against the file names of the children listed by the
                // provider at currentPath.
                String fname = ResourceServlet.getAutoLayoutName(provider,
                                currentPath,
                                  basename);
                //Convert generated layout to rtf template
                CatalogObject catalogObject = service.get(reportPath, Load.Basic, Load.DefaultTemplate, Load.LocalizedTemplate);
                // The report is loaded with its default and localized templates, and it receives a
                // new layout whose default template holds the generated RTF bytes.
                Report report = (Report)catalogObject;
                BipObjectFactory factory = BipObjectFactory.getInstance();
                Template template = factory.createTemplate(ResourceType.RTF);
                //Copy the contents of the new Stream into the template stream
                template.setInputStream(new ByteArrayInputStream(baos.toByteArray()));
                Layout layout = factory.createReportLayout();
                layout.setDefaultTemplate(template);
                layout.setFilename(fname);
                UpdateRequest updateRequest = factory.createUpdateObject();
                updateRequest.setBipObjects(layout);
                updateRequest.setUpdate(Update.Add);
                // The layout joins the report's list before the Add request is sent, as in
                // saveTemplateFile.
                report.getLayouts().add(layout);
                service.update(report, updateRequest);
                // The name is escaped because it is built from request input.
                out.write("<layouts><layout>" + escapeXml(fname) + "</layout></layouts>");
            } catch(IOException e1) {
              Logger.log(this, e1, 5);
              // A refusal to customize becomes a status holding the code and the extracted
              // message. Otherwise a SOAP fault's own message is used, and anything else gives
              // Failed.
              if(e1.getMessage().contains(SawConstants.ErrorCode.CustomizationsNotAllowed.getCode())){
                String soapErrorMessage = SawUtil.getCustomSawSoapMessage(e1.getMessage());
                String errorCode  = "<sawsoape_code>" +
                                      SawConstants.ErrorCode.CustomizationsNotAllowed.getCode() +
                                      "</sawsoape_code>";
                String errorMessage = "";
                if(soapErrorMessage != null && !soapErrorMessage.isEmpty()){
                    errorMessage = "<sawsoape_message>"+soapErrorMessage+"</sawsoape_message>";
                }else{
                    errorMessage = "<sawsoape_message>"+SawUtil.getSawSoapMessage(e1.getMessage())+"</sawsoape_message>";
                }
                out.print("<status>"+errorCode + "" + errorMessage+"</status>");
                return;
              }else if(e1.getCause() instanceof SOAPFaultException) { 
                out.print("<status>"+e1.getCause().getMessage() + "</status>");
                return;
              }

                out.print("<status>Failed</status>");
                return;
            } catch (Exception e) {              
                // Failures other than IO are wrapped and rethrown, so service logs them and wraps
                // them a second time.
                throw new ServletException(e);
            } finally {
                IOUtil.closeInputStream( dmIs );
            }
        }
    }
    
  /**
   * Escapes the same five characters as escapeMarkup, except that a single quote becomes &apos;
   * instead of &#39;.
   */
  private static String escapeXml(String text) {
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }

  /**
   * Returns basename.rtf, or the first of "basename (2).rtf", "basename (3).rtf" and so on that no
   * child already uses. The names are sorted first because binarySearch needs sorted input. With
   * children "Sales.rtf" and "Sales (2).rtf", base Sales gives "Sales (3).rtf".
   */
  private static String getAutoLayoutName(ResourceProvider provider,
                                          String path,
                                          String basename)
      throws IOException {
    Resource[] allChildren =
      provider.getChildren( path, null );
    String[] childNames = new String[allChildren.length];
    for ( int i = 0; i < allChildren.length; i++ ) {
      childNames[i] = allChildren[i].getFileName();
    }
    if ( childNames.length > 0 ) {
      Arrays.sort( childNames );
    }
    String layoutName = basename + ".rtf";
    // while the rtf name is taken, append ' (n)' with a growing n
    int suffix = 2;
    while ( Arrays.binarySearch( childNames, layoutName ) >= 0 ) {
      layoutName = basename + " (" + suffix + ").rtf";
      suffix++;
    }
    return layoutName;
  }

    
    /**
     * Gets a file name encoded for the Content-Disposition header.
     * @param request HTTP servlet request
     * @param fileName file name to encode
     * @return encoded file name
     * @exception IOException if I/O error occurs.
     */
    public static String getEncodedFileName(final HttpServletRequest request,
                                            final String fileName)
        throws IOException {

        String encodedFile = null;

        // A User-Agent that lacks the token in this check gets percent-encoded UTF-8. A header
        // containing the token, or no header at all, gets MimeUtil's header encoding.
        String  userAgent = request.getHeader("User-Agent");
        if (userAgent != null &&
            userAgent.indexOf("Firefox") == -1) {

            // URLEncoder encodes for form data. "My Report.xlf" first becomes "My+Report.xlf", and
            // the loop below turns that into "My%20Report.xlf".
            encodedFile = URLEncoder.encode(fileName, "UTF-8");
            // URLEncoder converts ' '(whitespace) to '+'
            // which is not right in file name,
            // so convert it back to %20
            StringBuffer sbuf = new StringBuffer();
            for (int i=0; i<encodedFile.length(); i++) {
                char ch = encodedFile.charAt(i);
                if (ch == '+') {
                    sbuf.append("%20");
                } else {
                    sbuf.append(ch);
                }
            }
            encodedFile = sbuf.toString();
        } else {
            // use oracle.apps.fnd.i18n.common.util.MimeUtil
            encodedFile = MimeUtil.encodeHeader(fileName, "UTF-8", "B");
        }
        return encodedFile;
    }
    
    /**
     * Loads a resource from catalog via catalog service.
     * Accepts parameter "f" which contains the catalog path
     * and parameter "ft" which contains the folder type.
     * Uses "t" parameter for type. Allowed values are "bin" and "img".
     * "bin" to support browser resource download.
     * @param request HTTP Servlet Request
     * @param response HTTP Servlet Response
     * @exception IOException  If an I/O error occurs.
     */
    private void load(final HttpServletRequest request,
                      final HttpServletResponse response)
        throws IOException{
        final String type = request.getParameter("t");
        String resourcePath = request.getParameter("f");

        final String folderType = request.getParameter("ft");

        if (resourcePath!=null &&
            resourcePath.trim().length() > 0) {

            String currentPath =
                URLDecoder.decode(resourcePath.trim(), "UTF-8");
            // For t=bin, the text after the last slash or backslash becomes the attachment name,
            // with CR and LF removed so the name cannot break the header into extra lines.
            if ( type != null && type.equals("bin")) {
                String fname = currentPath;
                fname = fname.replace('\\','/');
                if (fname.lastIndexOf("/")!= -1){
                    fname = fname.substring(fname.lastIndexOf("/")+1);    
                }
                fname = UIUtils.removeCrLf(fname);
                fname = getEncodedFileName(request, fname);
                response.setContentType("application/download");
                response.setHeader("Content-Disposition",
                    "attachment; filename"+ "=\"" + fname + "\"");
            }

            DataModel dm = null;
            InputStream is = null;
            InputStream xliffIs = null;
            CatalogObject co = null;
            // Folder type d, or ".xdm" anywhere in the path, loads a data model with its
            // translations. Everything else loads basic catalog data, and either case throws when
            // nothing is found.
            if ((folderType!=null && folderType.equals("d"))
                || (currentPath.indexOf(".xdm")>-1)) {
                currentPath = CatalogServiceUtil.toCatalogServicePath(currentPath);
                dm =
                    (DataModel)service.get(currentPath,
                    Load.DataModel, Load.Translation);

                if (dm==null) {
                    throw new IOException("Resource not found");
                }
            } else {
                co = service.get(currentPath,
                    Load.Basic);
                if (co == null) {
                    throw new IOException("Resource not found");
                }
            }
            OutputStream os = response.getOutputStream();
            // The UI locale is taken from the session, then from the user's properties, then from
            // the XDO cookie, and finally defaults to en_US.
            Locale locale = (Locale)request.getSession().getAttribute("USER_UI_LOCALE");
            String uiLocale = null;
            if(locale != null){
                uiLocale = locale.toString();
            }else {
              uiLocale = ((XDOPrincipal)GlobalUser.get()).getProperty("USER_UI_LOCALE");
            }
            if(uiLocale == null ){
              XDOCookie cookie = XDOCookie.getXDOCookie(request, response);
              uiLocale = cookie.getUILocale();
              if(uiLocale == null){
                 uiLocale = "en_US";
              }
            }
            if (dm == null){
                try {
                    ResourceType rt = co.getResourceType();
                    ResourceType subType = co.getResourceSubType();
                    // Reports, mobile reports and data models stream their definition, and a
                    // layout streams its default template. Other types are logged and the response
                    // gets no body.
                    if (subType == ResourceType.Report || 
                      subType == ResourceType.MobileReport){
                        is = ((Report)co).getInputStream();
                    } else if (subType == ResourceType.DataModel){
                        is = ((DataModel)co).getInputStream();
                    }else if (rt == ResourceType.Layout) {
                          is = ((Layout)co).getDefaultTemplate().getInputStream();
                    } else {
                        Logger.log(this, "Unrecognized type: " + rt + ", sub type: " + subType + " for path: " + currentPath, 5);
                        return;
                    }
                // For t=img, the first read of at most 256 bytes is checked for the image type.
                // Those bytes are written before the rest is copied, so no content is lost.
                if ("img".equals(type)) {
                      byte [] buf = new byte[256];
                      int size = is.read(buf);
                      String sImageType = checkImageType(buf);
                   
                      response.setContentType(sImageType);
                      if (size > 0) {
                          os.write(buf,0,size);
                      }
            
                }

                // The rest of the stream is copied one byte at a time until end of stream.
                int ch;
                while ( (ch = is.read()) != -1) {
                    os.write(ch);
                }
                }catch (IOException e) {
                    Logger.log(this, e, 4);
                } finally {
                    try {
                        IOUtil.closeInputStream(is);
                        IOUtil.closeOutputStream(os);                            
                    }
                    catch(Exception e) {

                    }
                }
            } else {
                // Data models are parsed and printed, so the reply is the serialized XML rather
                // than the stored bytes.
                try {

                    // Parse the data model and print it to the response
                    is = dm.getInputStream();
                    
                    DOMParser parser = new DOMParser();
                    parser.parse(is);
                    XMLDocument xdm = parser.getDocument();
                
                    xdm.print(os);

                } catch (Exception ex) {
                    Logger.log(this, ex.getMessage(), 4);

                }
                finally {
                    try {
                        IOUtil.closeInputStream(is);
                        IOUtil.closeInputStream(xliffIs);
                        IOUtil.closeOutputStream(os);
                    }
                    catch(Exception e) {

                    }
                }
            }
        }
    }
    /**
     * Maps the ImageReader format code to a content type. An unrecognized code is logged and sent
     * as a download type.
     */
    private static String checkImageType(byte[] fileheader){
        String sImageType = "";
        int imagetype = ImageReader.checkFormat(fileheader);
        switch (imagetype) {
            case ImageReader.ERROR:
                sImageType = "image/error";
                break;
            case ImageReader.JPEG:
                sImageType = "image/jpeg";
                break;
            case ImageReader.GIF:
                sImageType = "image/gif";
                break;
            case ImageReader.PNG:
                 sImageType = "image/png";
                 break;
            case ImageReader.BMP:
                sImageType = "image/bmp";
                break;
            case ImageReader.DIB:
                 sImageType = "image/dib";
                 break;
             case ImageReader.PNM:
                sImageType = "image/pnm";
                break;

             default:
                sImageType = "application/download";
                 Logger.log("ResourceServlet.checkImageType: Unknown image type found: " +
                     imagetype, 6);
                 break;
        }
        return sImageType;
    }

    /**
     * Saves the posted XML document to the catalog or the file repository.
     * Accepts parameter "s" which contains the resource path
     * and parameter "desc" which contains an optional description.
     * @param request HTTP Servlet Request
     * @param response HTTP Servlet Response
     * @exception IOException  If an I/O error occurs.
     */
    private void xdosave(final HttpServletRequest request,
                         final HttpServletResponse response)
        throws IOException {

        if (Logger.isEnabled(1))
            Logger.log(this, "xdo save", 1);
        
        // A request that is not POST, or has no valid session, returns with no body.
        if (!checkRequestForCSRF(request))
            return;
        
        final String     resourcePath = request.getParameter("s");
        final String     description = request.getParameter("desc");
        if (resourcePath!=null &&
            resourcePath.trim().length() > 0) {

            String currentPath =
                URLDecoder.decode(resourcePath.trim(), "UTF-8");
            // The path is decoded twice, so the client must send it encoded twice: "%2520" becomes
            // "%20" and then a space.
            currentPath =
                URLDecoder.decode(currentPath, "UTF-8");
            final PrintWriter out = response.getWriter();
            DOMParser xmlParser = new DOMParser();
            // CDATA sections are kept so the saved document keeps them as posted.
            xmlParser.retainCDATASection(true);
            InputStream tempis=request.getInputStream();
            String xdmStr= null;
            InputStream is=null;

            try {
                xdmStr = IOUtil.read(tempis);
                // The body is refused before parsing if the text DOCTYPE or ENTITY declaration
                // appears anywhere in it.
                if (xdmStr != null && ((xdmStr.indexOf("<!DOCTYPE")> -1) || (xdmStr.indexOf("<!ENTITY")> -1))){
                    throw new IOException(NLSUtils.getString(request,
                                    "DTD_NOT_SUPPORTED_FOR_CATALOG_OJBECTS",
                                    "DTD is not supported for catalog objects"));
                    
                }
                if(xdmStr != null){
                    is = new ByteArrayInputStream(xdmStr.getBytes("UTF-8"));
                }
                xmlParser.parse(is);
                XMLDocument xml = xmlParser.getDocument();
                // The document is serialized again as UTF-8. Those bytes, not the posted text, are
                // what gets saved.
                xml.setEncoding("utf-8");
       
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                xml.print(baos);
                
                //Determine the description from the submitted document
                String dmDescription = UIUtils.extractDescription(xml);
               
                IOUtil.closeOutputStream(baos);
                IOUtil.closeInputStream(is);
    
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

                ResourceProvider resourceProvider = provider;
                // An existing data model is validated and updated in place with the new content
                // and description, and any other existing path is overwritten through the
                // provider. A new path is created according to its extension: reports and data
                // models through the catalog, anything else through the provider.
                if (service.exists(currentPath, Exists.Object)) {
                    String extension =  CatalogServiceUtil.getExtension(currentPath);
                    ResourceType subType = ResourceType.DataModel;
                    if(subType.getExtension().equalsIgnoreCase(extension)){
                        // If the document does not configure as a report, the save is skipped and
                        // the CreateException handler writes Failed.
                        validateDataModel(baos);
                        DataModel dm = (DataModel) service.get(currentPath,
                                                               Load.Entire);
                        dm.setInputStream(bais);
                        // A non-empty desc parameter takes precedence over the description read
                        // from the document.
                        if (description != null && !"".equalsIgnoreCase(description)) {
                            dm.setDescription(URLDecoder.decode(description, "UTF-8"));
                        } else if (dmDescription != null) {
                            dm.setDescription(dmDescription);
                        }
                        List<UpdateRequest> list = new ArrayList<UpdateRequest>(1);
                        UpdateRequest req =
                            BipObjectFactory.getInstance().createUpdateObject();
                        req.setUpdate(Update.UpdateObject);
                        req.setBipObjects(dm);
                        list.add(req);
                        service.update(dm, list);
                    }else{
                        
                        if (Logger.isEnabled(1))
                            Logger.log(this, "***********************************", 1);
                        if (Logger.isEnabled(1))
                            Logger.log(this, "xdosave - update writeResource (path: " + currentPath +")", 1);
                        if (Logger.isEnabled(1))
                            Logger.log(this, "***********************************", 1);
                        
                        resourceProvider.writeResource(currentPath, bais);
                    }

                } else {
                    //Check whether the file is supposed to be created in repository or via catalog service
                    String extension =  ResourceServiceUtil.getExtension(currentPath);
                    short resourceType = ResourceTypes.getType(extension);
                    switch (resourceType) {

                        case Resource.REPORT:
                          String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(currentPath);
                          Report report = BipObjectFactory.getInstance().createReport(catalogServicePath);
                          report.setInputStream(bais);
                          // The report description is stored as given, without the URL decoding
                          // applied to data model descriptions.
                          report.setDescription(description);
                          service.create(report);
                            break;
                            
                        case Resource.DATAMODEL:
                            validateDataModel(baos);
                            // A new data model is created from the decoded path, without the
                            // catalog service conversion used for reports.
                            DataModel dm = BipObjectFactory.getInstance().createDataModel(currentPath);
                            dm.setInputStream(bais);
                            if (description != null && !"".equalsIgnoreCase(description)) {
                                dm.setDescription(URLDecoder.decode(description, "UTF-8"));
                            } else if (dmDescription != null) {
                                dm.setDescription(dmDescription);
                            }
                            service.create(dm);
                            break;
                            
                        default:
                            if (Logger.isEnabled(1))
                                Logger.log(this, "***********************************", 1);
                            if (Logger.isEnabled(1))
                                Logger.log(this, "xdosave - create writeResource (path: " + currentPath +")", 1);
                            if (Logger.isEnabled(1))
                                Logger.log(this, "***********************************", 1);
                            resourceProvider.writeResource(currentPath, bais);
                            break;
                    }                
                }
                bais.close();

            } catch (XMLParseException e1) {
              // Each failure writes its status and returns before the OK line. The request stream
              // is closed in the finally block either way.
              out.print("<status>Failed</status>");
              Logger.log("Error while saving " + currentPath, 5);
              Logger.log(this, e1.getMessage(), 5);
              return;
            } catch (SAXException e1) {              
              out.print("<status>Failed</status>");
              Logger.log("Error while saving " + currentPath, 5);
              Logger.log(this, e1, 5);
              return;
            } catch(IOException e1) {              
              Logger.log("Error while saving " + currentPath, 5);
              Logger.log(this, e1.getMessage(), 5);
              if(e1.getMessage().contains(SawConstants.ErrorCode.CustomizationsNotAllowed.getCode())){
                  String soapErrorMessage = SawUtil.getCustomSawSoapMessage(e1.getMessage());
                  String errorCode  = "<sawsoape_code>" +
                                        SawConstants.ErrorCode.CustomizationsNotAllowed.getCode() +
                                        "</sawsoape_code>";
                  String errorMessage = "";
                  if(soapErrorMessage != null && !soapErrorMessage.isEmpty()){
                      errorMessage = "<sawsoape_message>"+soapErrorMessage+"</sawsoape_message>";
                  }else{
                      errorMessage = "<sawsoape_message>"+SawUtil.getSawSoapMessage(e1.getMessage())+"</sawsoape_message>";
                  }
                  out.print("<status>"+errorCode + "" + errorMessage+"</status>");
                  return;
              }else if(e1.getCause() instanceof SOAPFaultException) { 
                  out.print("<status>"+e1.getCause().getMessage() + "</status>");
                  return;
              }
              out.print("<status>Failed</status>");
              return;
            } catch(IllegalArgumentException e1) {
              out.print("<status>Failed</status>");
              Logger.log("Error while saving " + currentPath, 5);
              Logger.log(this, e1.getMessage(), 5);
              return;
            }catch(CreateException e1) {
              out.print("<status>Failed</status>");
              Logger.log("Error while saving " + currentPath, 5);
              Logger.log(this, e1, 5);
              return;
            }finally{
                IOUtil.closeInputStream(tempis);
            }
            // OK is written only after every branch above has finished without an exception.
            out.print("<status>OK</status>");
            return;
        }
    }

  /**
   * Configures a report from the serialized bytes while the current thread is marked as saving. A
   * failure propagates to xdosave and prevents the save.
   */
  private void validateDataModel(ByteArrayOutputStream baos) 
    throws CreateException 
  {
    // Flag the current thread as being in the save phase while configuring
    xdoSave.put(Thread.currentThread(), Boolean.TRUE);
    try
    {
      // The configured report is discarded. Only the absence of an exception matters.
      oracle.xdo.servlet.Report r = new ReportImpl();
      ReportHelper.configureReport(r, new ByteArrayInputStream(baos.toByteArray()));
    }
    finally
    {
      xdoSave.remove(Thread.currentThread());  // Restore
    }
  }

  /**
   * Get list of view object names used by this application module
   */

  private void getViewObjectsList(final HttpServletRequest request,
                                 final HttpServletResponse response)
    throws IOException
  {
      
      // Writes the view object names of the JBO data source named dsName as XML. With no data
      // source, or on any failure, nothing is written.
      String dsName = request.getParameter("dsName");
      //Get the datasource details
      DataSourceConfig dsConfig =
        GlobalContext.getConfigProvider().getDataSourceConfig();
      DataSource ds = dsConfig.getJboDataSource(dsName);
      JBOEJBClient client = null;
      try
      {
          String contextName="";
          if (ds !=null)
          {
              // A JNDI context name selects the client for the named application module. Otherwise
              // the client is built from environment details for the current user.
              contextName = ((JBODataSource) ds).getJboJndiContextName();
              if (contextName!=null && !"".equals(contextName))
              {
                String appModule=((JBODataSource)ds).getAmDefinitionName();
                client = new JBOEJBClient(contextName,appModule);
              }
              else
              {  
                    String userName = ((XDOPrincipal) GlobalUser.get()).getName();
                    String pwd="";
                  if (SecurityHandler.getHandler() instanceof FusionSecurityHandler)
                  {

                  }
                Hashtable env = ((JBODataSource) ds).getEnvDetails(userName,pwd);
                client = new JBOEJBClient(env);
              }
          }
          // A data source that is not found leaves client null, and the method returns with an
          // empty body.
          if (client==null)
            return;
          String[] voNames = client.getViewObjectNames();
          final PrintWriter out = response.getWriter();
          out.print("<viewOjbects>");
          for (int i=0; i<voNames.length; i++)
          {
            out.print("<viewobject>" + voNames[i] +"</viewobject>\n");
          }
          out.print("</viewOjbects>");
      } 
      catch (NamingException e)
      {
          e.printStackTrace();
          return;
      }
      catch (Exception ex) 
      {
          ex.printStackTrace();
          return;
      }
      finally
      {
         // cleanup runs on every exit once a client has been built.
         if(client !=null)
         {
           client.cleanup();
         }
      }
      
  }

  
/**
 * Get list of input parameters (bind variables) of the given view object
 */

  private void getViewObjectInputParameters(final HttpServletRequest request,
                                 final HttpServletResponse response)
    throws IOException
  {
      
      // Chooses the client the same way as getViewObjectsList, and writes the bind variable names
      // of one view object.
      String dsName = request.getParameter("dsName");
      String voName = request.getParameter("voName");
      //Get the datasource details for this particular view object
      DataSourceConfig dsConfig =
        GlobalContext.getConfigProvider().getDataSourceConfig();
      DataSource ds = dsConfig.getJboDataSource(dsName);
      JBOEJBClient client = null;
      try
      {
          // The data source is cast directly, so dsName must name a JBO data source.
          String contextName = ((JBODataSource) ds).getJboJndiContextName();
          if (contextName!=null && !"".equals(contextName))
          {
            String appModule=((JBODataSource)ds).getAmDefinitionName();
            client = new JBOEJBClient(contextName,appModule);
          }
          else
          {  
                String userName = ((XDOPrincipal) GlobalUser.get()).getName();
                String pwd="";
              if (SecurityHandler.getHandler() instanceof FusionSecurityHandler){

              }
            Hashtable env = ((JBODataSource) ds).getEnvDetails(userName,pwd);
            client = new JBOEJBClient(env);
          }
          if (client==null)
            return;
          Variable[] vars = client.getViewObjectInputParams(voName);

          final PrintWriter out = response.getWriter();
          out.print("<bindVariables>");
          for (int i=0; i<vars.length; i++)
          {
            out.print("<bindvariable> " + vars[i].getName()+"</bindvariable>\n");
          }
          out.print("</bindVariables>");
      } 
      catch (NamingException ne)
      {
          ne.printStackTrace();
          return;
      }
      catch (Exception ex) 
      {
          ex.printStackTrace();
          return;
      }
      finally
      {
        if (client!=null)
          client.cleanup();
      }
      
  }  
  

  /**
   * Get list of data sources.
   */
  private void getDataSources(
    final HttpServletRequest request, final HttpServletResponse response)
    throws IOException
  {
    // Lists the data source names for the kind given by type, sorted without regard to case. Each
    // is marked islocal, and remote gateway JDBC sources also get rdg="true". A missing or unknown
    // type lists all secured sources.
    String type = request.getParameter("type");
    String packages = "";

    DataSourceConfig dsConfig =
        GlobalContext.getConfigProvider().getDataSourceConfig();
    String[] names;

    if ("f".equals(type)) 
    {
      names = dsConfig.getSecuredFileDataSourceNames();
    } else if ("l".equals(type)) {
      names = dsConfig.getSecuredLdapDataSourceNames();
    } else if ("o".equals(type)) {
      names = dsConfig.getSecuredOlapDataSourceNames();
    } else if ("j".equals(type)) {
      names = dsConfig.getSecuredJboDataSourceNames();
    } else if ("wsdl".equals(type)) {
			names = dsConfig.getSecuredWSDLDataSourceNames();
		} else if ("http".equals(type)) {
			names = dsConfig.getSecuredHTTPDataSourceNames();
		} else if ("ucm".equals(type)) {
      names = dsConfig.getUCMDataSourceNames();
    } else if ("pvo".equals(type)) {
      String[] tempnames = dsConfig.getSecuredJboDataSourceNames();
      int counter = 0;
      Vector<String> holder = new Vector<String>();
      // keep only JBO data sources that have a JNDI context name
      for (int i = 0; i < tempnames.length; i++) {
            JBODataSource ds = (JBODataSource)dsConfig.getJboDataSource(tempnames[i]);
            if(ds != null && ds.getJboJndiContextName()!= null){
              holder.add(tempnames[i]);
            }
          }
          if(holder.size() > 0){
            names = new String[holder.size()];
            for(int i=0; i < holder.size(); i++){
                names[i] = holder.get(i);
            }
          }
          else{
              names = new String[0];
          }

    } else {
      names = dsConfig.getSecuredDataSourceNames();
    }
    final PrintWriter out = response.getWriter();

    // Sorting ignores case, so "abc" and "ABD" appear in alphabetical order together.
    Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
    out.print("<datasources>\n");
    for (int i=0; i<names.length; i++)
    {
      DataSource ds = dsConfig.getDataSource(names[i]);
      String rdgStr = "";
      if(ds instanceof JDBCDataSource)
      {
          if(((JDBCDataSource)ds).isRemoteDataGateway())
              rdgStr=" rdg=\"true\"";
      }
      boolean islocal = dsConfig.isMyLocalDataSource(names[i]);

      // Names are escaped before output. The attribute values are fixed text.
      out.print("<datasource islocal=\"" + islocal +"\"" + rdgStr + ">" +
                HTMLUtil.escape(names[i]) +
                "</datasource>\n");
    }
    out.print("</datasources>\n");
  }

  /**
   * Builds the XML list of XLIFF files of a template
   * @param xliffs list of locales and files for the Template
   * @return the list of Xliff files for the template
   */
  private String toXliffListResponse(final List<Xliff> xliffs)
  {

      StringBuilder builder = new StringBuilder(1024);
      builder.append("<xliffs>\n");
      if(xliffs != null)
      {
          for(Xliff xliff : xliffs)
          {
              // Each entry carries the locale in an attribute and the file name as text.
              builder.append("<xliff locale=\"").append(xliff.getLocale()).append("\">").append(xliff.getFilename()).append("</xliff>\n");
          }
      }
      builder.append("</xliffs>");
      String result= builder.toString();
      if (Logger.isEnabled(1))
        Logger.log(this, "xml: " + result,1);
      return result;
   }



  /**
   * Get list of available xliffs
   */
  private void getXLIFFList(final HttpServletRequest request,
                          final HttpServletResponse response)
    throws IOException
  {
    // Lists as XML the XLIFF files of a style or sub template's base template, or of a report
    // layout's default template. Anything else leaves the body empty.
    final String resourcePath = request.getParameter("f");
    final String layoutName = request.getParameter("layoutName");
    String xml = "";

    if (resourcePath != null && resourcePath.trim().length() > 0)
    {
      final String currentPath = URLDecoder.decode(resourcePath.trim(),"UTF-8");
      // The load options fetch the templates and XLIFF lists that the branches below read.
      CatalogObject catalogObject = service.get(currentPath, Load.Basic, Load.DefaultTemplate, Load.BaseTemplate,  Load.Xliff);
      if(catalogObject != null)
      {
          ResourceType type = catalogObject.getResourceType();

          if(ResourceType.StyleTemplate == type || ResourceType.SubTemplate ==type)
          {
              Layout layout = (Layout)catalogObject;
              Template baseTemplate = layout.getBaseTemplate();
              if(baseTemplate != null)
              {
                  xml = toXliffListResponse(baseTemplate.getXliffs());
              }
          }
          else if(ResourceType.Report == catalogObject.getResourceSubType()
              || ResourceType.MobileReport == catalogObject.getResourceSubType())
          {
              Report report = (Report)catalogObject;
              Layout layout = report.getLayout(layoutName);
              
              if(layout != null)
              {
                  Template defaultTemplate = layout.getDefaultTemplate();
                  if ( defaultTemplate != null)
                  {
                      xml = toXliffListResponse(defaultTemplate.getXliffs());
                  }
              }
          } else
          {
              Logger.log(this, "Unknown object: "+resourcePath, 5);
          }
          
      }
      else
      {
          Logger.log(this, "Object not found: "+currentPath, 4);
      }
  }

    // The reply is written in every case, and is empty when no template was found.
    final PrintWriter out = response.getWriter();
    out.print(xml);
  }





  /**
   * Buffers the stream and writes it to the response with its content type and length.
   */
  private void setOutputStream(final HttpServletRequest request,
                              final HttpServletResponse response,
                              final String resourcePath,
                              final InputStream is)
      throws IOException
  {
    ByteArrayOutputStream baos = null;
    // The content type comes from the name passed in, which callers build from the resource path
    // or the file name.
    response.setContentType(getContentType(resourcePath));
    try
    {
      baos = new ByteArrayOutputStream();
      int cnt = 0;
      byte[] dat = new byte[8*1024];
      // A read error is logged, and the bytes read so far are still sent.
      while ((cnt=is.read(dat))>=0)
      {
        baos.write(dat,0,cnt);
      }
    }
    catch (IOException e)
    {
      Logger.log(this, e.getMessage(), 3);
    }
    finally
    {
      try
      {
        baos.close();
      }
      catch (Exception e)
      {
      }
    }

    response.setCharacterEncoding("UTF-8");
    // Content-Length is the buffered size and is set before any body byte is written.
    response.setHeader("Content-Length", Integer.toString(baos.size()));
    OutputStream os = null;
    try
    {
      os = response.getOutputStream();
      os.write(baos.toByteArray());
    }
    catch (IOException e)
    {
      Logger.log(this, e.getMessage(), 3);
    }
    finally
    {
      try
      {
        os.close();
      }
      catch (Exception e)
      {
      }
    }

  }
	

  private void getDMItem(
    final HttpServletRequest request,
    final HttpServletResponse response)
    throws IOException
  {
    // Streams one stored file of a data model as an attachment. Depending on the type, it is
    // sample data, a SQL monitor report, a schema, or model data for the spreadsheet and CSV
    // types. The file is found by the last segment of n, with or without the _xdo_local. prefix.
    // Files named with _bipencrypt are decrypted when an encryption key is available.
    String resourcePath = request.getParameter("f");
    final String itemPath = request.getParameter("n");
    final String itemType = request.getParameter("t");
    final String operation = request.getParameter("_operation");
    InputStream is = null;
    if (resourcePath != null && resourcePath.trim().length() > 0)
    {
    	try
        {
    		String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
    		// For n "a/b/sample.xml" the file name is "sample.xml".
    		String fileName = itemPath.substring(itemPath.lastIndexOf("/") + 1, itemPath.length());
    		CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.DataModel, Load.SampleData, Load.Schema, Load.ModelData);
    	
          List<BipFile> items = null;
          
          if ("sample".equals(itemType) || "xml".equals(itemType)) 
          {
             items = ((DataModel)obj).getSampleData();
          } 
          
          // SQL monitor reports come from the same sample data list. This chain starts a new if,
          // so sample and xml are handled by the test above alone.
          if ("sqlmonitorreport".equals(itemType)) 
          {
             items = ((DataModel)obj).getSampleData();
          } 
          else if ("schema".equals(itemType)) 
          {
             items = ((DataModel)obj).getSchemas();
          } else if ("xls".equals(itemType) || "csv".equals(itemType))
          {
        	  // A mobile report keeps its model data in its embedded data model.
        	  if(obj instanceof MobileResourceReport)
        	  {
                  items = ((MobileResourceReport)obj).getDataModel().getModelData();
              }
        	  else
        	  {
                  items = ((DataModel)obj).getModelData();
              }
          }
          
        if (items != null)
        {
          for(int i = 0; i < items.size(); i++)
          {
        	  // A stored name "_xdo_local.x.xml" matches n "x.xml". Both comparisons ignore case.
        	  if(fileName.equalsIgnoreCase(items.get(i).getFilename()) || (("_xdo_local."+fileName).equalsIgnoreCase(items.get(i).getFilename())))
        	  {
        		  if(fileName.contains("_bipencrypt") )
                  {
                      if (GlobalContext.isBipDataEncKeyAvailable())
                      {
                    	// The decrypted bytes are buffered in memory, and the marker is removed
                    	// from the name, so "s_bipencrypt.xml" downloads as "s.xml".
                    	ByteArrayOutputStream decryptedOut = new ByteArrayOutputStream();
        				try {
        					XDOCipher.decrypt(GlobalContext.getEncryptionKey(), items.get(i).getInputStream(), decryptedOut);
        				} catch (IOException e) 
        				{
        					e.printStackTrace();
                        }
        				is = new ByteArrayInputStream(decryptedOut.toByteArray());
        				fileName = fileName.replace("_bipencrypt", "");
                      }
                  } 
                  else 
                  {
                	  is = items.get(i).getInputStream();
                  }
        		  
                  // htmlview=true turns plain sample data into an HTML view and adds .html to the
                  // resource path, which sets the name and content type.
                  if ("sample".equals(itemType)
                      && !("_xdo_local."+fileName).equalsIgnoreCase(items.get(i).getFilename()))
                  {
                      if(request.getParameter("htmlview") != null && request.getParameter("htmlview").equals("true"))
                      {
                          is = DataXmlVisualizer.visualizeInHtml(is);
                          resourcePath = resourcePath + ".html";
                      }
                  }
        		  
                  // Spreadsheet, CSV and SQL monitor downloads are named after the file, others
                  // after the resource path. For sample data, ifExportData may replace the name.
                  String path = "xls".equals(itemType) || "csv".equals(itemType) || "sqlmonitorreport".equals(itemType) ? fileName : resourcePath;
                  if ("sample".equals(itemType))
                  {
                      path = ifExportData(fileName, resourcePath, itemType, operation);
                  }
                  // The name goes through toHeaderFileName before it is placed inside the quoted
                  // header value.
                  response.setHeader("Content-Disposition", "attachment; filename=\"" + toHeaderFileName(path)+"\"");
            		setOutputStream(request, response, path, is);
            		return;
        	  }
          }
		}
      }
      catch (Exception ex)
      {
          Logger.log(this, ex.getMessage(), 5);
      }
      finally
      {
          // The stream is closed even after setOutputStream has returned early from the loop.
          if (is!=null)
              is.close();
      }
  }
  }
  
  /**
   * Returns the file name for use inside a quoted Content-Disposition value:
   * control characters are dropped, quotes and backslashes become '_'.
   */
  private static String toHeaderFileName(String name)
  {
      StringBuilder sb = new StringBuilder(name.length());
      for (int i = 0; i < name.length(); i++)
      {
          char c = name.charAt(i);
          if (c < 0x20 || c == 0x7f)
              continue;
          // "a\"b\r.xml" becomes "a_b.xml": the quote becomes an underscore and the carriage
          // return is dropped.
          sb.append(c == '"' || c == '\\' ? '_' : c);
      }
      return sb.toString();
  }

  /**
   * Returns the file name to use for the downloaded file: for an export
   * operation, the base name of the resource path with an .xml extension;
   * otherwise the given file name.
   */
  private String ifExportData(String fileName, String resourcePath,
      String itemType, String operation)
  {
      // For /Shared/Sales.xdm with operation export, the result is Sales.xml. Any other operation
      // keeps the stored file name.
      if ("export".equals(operation) && resourcePath != null){
          String name = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
          return name.substring(0, name.lastIndexOf('.')) + '.' + "xml";
      }else{
          return fileName;
      }
  }

  private void getDMItemList( final HttpServletRequest request,
                              final HttpServletResponse response)
    throws IOException
  {

      // Writes an XML list of file names of one item kind from a data model, using the tag pair
      // chosen from t. An unknown t gives empty tags.
      final PrintWriter out = response.getWriter();
      final String resourcePath = request.getParameter("f");
      final String itemType = request.getParameter("t");
      String rootTagStart = "";
      String rootTagEnd = "";
      String elemTagStart = "";
      String elemTagEnd = "";
      boolean isSample = false;
      boolean isSchema = false;
      boolean isExcel = false;
      boolean isXml = false;
      boolean isCsv = false;
      boolean isSQLMonitor = false;
      
      // Only one flag is set, and it decides both which list is read and which names are printed.
      if ("sample".equals(itemType)) 
      {
          isSample = true;
          rootTagStart = "<samples>";
          rootTagEnd = "</samples>";
          elemTagStart = "<sample>";
          elemTagEnd = "</sample>";
      }
      else if("sqlmonitorreport".equals(itemType))
      {
            isSQLMonitor = true;
          rootTagStart = "<sqlmonitorreports>";
          rootTagEnd = "</sqlmonitorreports>";
          elemTagStart = "<sqlmonitorreport>";
          elemTagEnd = "</sqlmonitorreport>";
      }
      else if ("schema".equals(itemType))
      {
          isSchema = true;
          rootTagStart = "<schemas>";
          rootTagEnd = "</schemas>";
          elemTagStart = "<schema>";
          elemTagEnd = "</schema>";
      }
      else if ("xls".equals(itemType)) 
      {
          isExcel = true;
          rootTagStart = "<xlss>";
          rootTagEnd = "</xlss>";
          elemTagStart = "<xls>";
          elemTagEnd = "</xls>";
      }
      else if ("csv".equals(itemType)) 
      {
          isCsv = true;
          rootTagStart = "<csvs>";
          rootTagEnd = "</csvs>";
          elemTagStart = "<csv>";
          elemTagEnd = "</csv>";
      }
      else if ("xml".equals(itemType))
      {
          isXml = true;
          rootTagStart = "<xmls>";
          rootTagEnd = "</xmls>";
          elemTagStart = "<xml>";
          elemTagEnd = "</xml>";
      }

      if (resourcePath != null && resourcePath.trim().length() > 0)
      {
          try
          {
            String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
          CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.DataModel, Load.SampleData, Load.Schema, Load.ModelData);
          
          // A mobile report path is replaced by its embedded data model before the lists are read.
          if (currentPath.endsWith(ResourceType.MobileReport.getExtension()))
          {
              MobileResourceReport mrr = (MobileResourceReport)obj;
              DataModel dm = mrr.getDataModel();
              obj =dm;
          }
        	  
          List<BipFile> items = null;
          
          if(isSample || isXml || isSQLMonitor)
          {
             items = ((DataModel)obj).getSampleData();
          }
          else if(isSchema)
          {
             items = ((DataModel)obj).getSchemas();
          }
          else if (isExcel || isCsv)
          {
        	  items = ((DataModel)obj).getModelData();
          }
            out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.print(rootTagStart + "\n");

            if (items != null)
            {
              for(int j = 0; j < items.size(); j++)
              {
            	  String fileName = items.get(j).getFilename();
                  
                  // Sample data lists only the first plain file, skipping local XML files and the
                  // SQL monitor file, and then stops. SQL monitor lists only sql_monitor.xml. xml
                  // lists every _xdo_local. file without its prefix.
                  if (isSample && (!fileName.startsWith("_xdo_local.")
                      && !"sql_monitor.xml".equals(fileName)))
                  {
                      out.print(elemTagStart + fileName + elemTagEnd + "\n");
                      break;
                  }
                  else if (isSQLMonitor && fileName.equals("sql_monitor.xml"))
                  {
                        out.print(elemTagStart + fileName + elemTagEnd + "\n");
                        break;
                  }
                  else if(isXml && fileName.startsWith("_xdo_local."))
                  {
                      out.print(elemTagStart + fileName.replace("_xdo_local.", "") + elemTagEnd + "\n");
                  }
                  else if(isSchema ||
                          ((isExcel && (fileName.endsWith(ResourceType.XLS.getExtension()) || fileName.endsWith(ResourceType.XLSX.getExtension())))||
                           (isCsv && fileName.endsWith(ResourceType.CSV.getExtension()))) )
                  {
                      out.print(elemTagStart + fileName + elemTagEnd + "\n");
                  } 
              }
            }

            out.print(rootTagEnd + "\n");
          }
          catch (Exception ex)
          {
              Logger.log(this, ex.getMessage(), 5);
          }
      }

  }
    
    /**
     * Reads one header from the input stream
     *
     * @return path of resource
     */
    private String readMultiTypeHeader(ServletInputStream is, String boundary, String currentPath) throws IOException
    {
        // Reads header lines until the blank line that ends them and returns the folder path
        // joined with the uploaded file name.
        byte[] buf = new byte[2048];
        String path = "";

        int size = 0;
        size = is.readLine(buf, 0, buf.length);
        
        // The last two bytes of each line, the line break, are dropped. A read shorter than two
        // bytes ends the loop.
        while (size >= 2) 
        {
          String line = new String(buf, 0, size-2, "utf-8");
          
          if (line.startsWith("Content-Disposition:")) 
          {
            if (line.indexOf("filename=") != -1) 
            {
              // The name is the text after filename=" up to the line's last character, the closing
              // quote, so filename="C:\a\b.csv" gives C:\a\b.csv.
              String fileName = line.substring(line.indexOf("filename=") + "filename=".length()+1, line.length()-1);
              int pos = fileName.indexOf(':');
              
              // A drive-letter name with backslashes has them turned into slashes and the drive
              // removed. File.getName then keeps only "b.csv".
              if (pos == 1 && fileName.indexOf('\\') != -1) 
              {
                fileName = fileName.replace('\\', '/');
                fileName = fileName.substring(pos+1);
              }

              File file = new File(fileName);
              fileName = file.getName();
              
              path = currentPath + fileName;
            }
          }
          else 
          {
            // An empty line ends the headers and returns the path, or an empty string if no file
            // name was seen.
            if (line.length() == 0) 
              return path;
            // The closing boundary line ends the stream
            else if (line.startsWith(boundary+"--")) 
              return null;
          }
          
          size = is.readLine(buf, 0, buf.length);
        }
        
        // End of stream gives null and ends the caller's loop. A lone short line gives an empty
        // string, and the caller reads the next header.
        if (size == -1) 
          return null;
        else 
          return "";
    }
    
    /**
     * It saves all type of the resources (csv,xls...etc)
     */
    private void save(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Writes every file part of a raw multipart body into the repository folder p. A default
        // report named after the folder is created first if none exists. The reply is an HTML page
        // holding 100 or -1.
        String resourcePath = request.getParameter("p");
        String resultCode = "100";

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>0</div>");
        try
        {
            if (resourcePath != null && resourcePath.trim().length() > 0)
            {
                String currentPath = URLDecoder.decode(resourcePath.trim(), ("UTF-8"));
                if (!currentPath.endsWith("/"))
                {
                    currentPath = currentPath + "/";
                }
                // Create a default report in the folder if there is none yet.
                int index = currentPath.substring(0, currentPath.length()-1).lastIndexOf("/");
                // For p "/Shared/Sales" the folder becomes "/Shared/Sales/", the report name
                // "Sales" and the report path "/Shared/Sales/Sales.xdo".
                String reportName = currentPath.substring(index + 1, currentPath.length()-1);
                String reportAbsPath = currentPath + reportName + ".xdo";
                // The default report is created only once, and later saves into the same folder
                // find it.
                if (!provider.resourceExists(reportAbsPath))
                {
                    String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\" dataModel=\"true\"></report>";
                    provider.createReport(reportAbsPath, new ByteArrayInputStream(content.getBytes("UTF-8")));
                }
                ServletInputStream is = request.getInputStream();
                String contentType = request.getHeader("content-type");
                // Everything after "boundary=" is taken, so the header must end with the boundary
                // value.
                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
                String resPath = null;
                StringBuffer sbuf = null;
                byte[] buf = new byte[2048];
                int size = 0;
                // The body is read from the request stream by hand. Each part's header gives its
                // target path, and the loop ends at the closing boundary or at end of stream.
                while ((resPath = readMultiTypeHeader(is, boundary, currentPath)) != null)
                {
                    if (resPath.length() > 0)
                    {
                        sbuf = new StringBuffer();
                        while ((size = is.readLine(buf, 0, buf.length)) > 0)
                        {
                            String line = new String(buf, 0, size, "iso-8859-1");
                            // Found one more boundary
                            if (line.startsWith(boundary))
                            {
                                break;
                            }
                            sbuf.append(line);
                        }
                        String data = sbuf.toString();
                        // Strip the last '\r\n' characters that belong to the
                        // body instead of the boundary
                        data = data.substring(0, data.length() - 2);
                        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("iso-8859-1"));
                        provider.writeResource(resPath, bais);
                        bais.close();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Failures are neither logged nor described. Only the code changes.
            resultCode = "-1";
        }
        out.println("<div>" + resultCode + "</div>");
        out.println("</body></html>");
    }
    
    /**
     * Adds the sample data, schema and model data files of one data model
     * to another data model.
     */
    private void moveDataModelItems(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        if (!checkRequestForCSRF(request))
        {
            return;
        }
        // Adds all sample, schema and model data files of data model o to data model n in one
        // update, and the source keeps its files. Mobile report paths resolve to their embedded
        // data model, and the mobile report itself receives the same request list.
        String oldPath = request.getParameter("o");
        String newPath = request.getParameter("n");

        PrintWriter out = response.getWriter();
        try
        {              
            oldPath = URLDecoder.decode(oldPath, ("UTF-8"));
            newPath = URLDecoder.decode(newPath, ("UTF-8"));
            
            DataModel oldDataModel = null;
            DataModel newDataModel = null;
            
            MobileResourceReport newapp = null;
            MobileResourceReport oldapp = null;
            
            // Determine if we are dealing with a DataModel.xdm or MobileReport.xdmz (embedded DataModel).
            // First dest (new) DM.
            if (!newPath.endsWith(ResourceType.MobileReport.getExtension()))
            {
                // Each side is loaded whole, because all three file lists are read.
                newDataModel = (DataModel) service.get(CatalogServiceUtil.toCatalogServicePath(newPath), Load.Entire);
            }
            else
            {
                newapp = (MobileResourceReport) service.get(CatalogServiceUtil.toCatalogServicePath(newPath), Load.Entire);
                newDataModel = newapp.getDataModel();
            }
            
            // Now the source (old) DM.
            if (!oldPath.endsWith(ResourceType.MobileReport.getExtension()))
            {
                oldDataModel = (DataModel) service.get(CatalogServiceUtil.toCatalogServicePath(oldPath), Load.Entire);
            }
            else
            {
                oldapp = (MobileResourceReport) service.get(CatalogServiceUtil.toCatalogServicePath(oldPath), Load.Entire);
                oldDataModel = oldapp.getDataModel();
            }
            
            if ((oldDataModel != null) && (newDataModel != null))
            {               
                List<BipFile> sampleDataFiles = oldDataModel.getSampleData();
                
                // Up to three Add requests, one for each non-empty kind, go in a single update.
                List<UpdateRequest> list = new ArrayList<UpdateRequest>(3);
                
                if (sampleDataFiles != null && sampleDataFiles.size() > 0)
                {
                    BipObject[] sampleDataObjects = new BipObject[sampleDataFiles.size()];
                    
                    for (int i = 0; i < sampleDataFiles.size(); i++)
                        sampleDataObjects[i]=sampleDataFiles.get(i);
                    
                    UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();                    
                                    
                    req.setUpdate(Update.Add);
                    req.setBipObjects(sampleDataObjects);   
                    
                    list.add(req);

                }
    
                List<BipFile> schemaFiles = oldDataModel.getSchemas();
                
                if (schemaFiles != null && schemaFiles.size() > 0)
                {
                    BipObject[] schemaObjects = new BipObject[schemaFiles.size()];
                    for (int i = 0; i < schemaFiles.size(); i++)
                        schemaObjects[i]=schemaFiles.get(i);
                    
                    UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();                    
                                    
                    req.setUpdate(Update.Add);
                    req.setBipObjects(schemaObjects);        
                    
                    list.add(req);
                
                }              
                
                List<BipFile> xlsFiles = oldDataModel.getModelData();

                if (xlsFiles != null && xlsFiles.size() > 0)
                {
                    BipObject[] xlsObjects = new BipObject[xlsFiles.size()];
                    for (int i = 0; i < xlsFiles.size(); i++)
                        xlsObjects[i]=xlsFiles.get(i);
                    
                    UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();                    
                                    
                    req.setUpdate(Update.Add);
                    req.setBipObjects(xlsObjects);            
                    
                    list.add(req); 
                   
                }    
                
                // The list is sent even when all three kinds were empty.
                service.update(newDataModel, list);
                
                if (newapp != null)
                {
                    // The mobile report is updated with the same list after its data model.
                    service.update(newapp, list);
                }                
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            // Only security and IO failures write Failed. Other exceptions reach service.
            out.print("<status>Failed</status>");
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            out.print("<status>Failed</status>");
            return;
        }
        out.print("<status>OK</status>");
    }
    
    /**
     * Saves an uploaded XML file as the sample data file of the given folder.
     */
    private void saveSample(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Accepts only .xml parts, comparing the extension without regard to case. The file is
        // stored as sample.xml, or encrypted as sample_bipencrypt.xml. A non-XML file gives code
        // -2 and other failures give -1.
        String resourcePath = request.getParameter("p");
        String resultCode = "100";

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>0</div>");
        try
        {
            if (resourcePath != null && resourcePath.trim().length() > 0)
            {
                String currentPath = URLDecoder.decode(resourcePath.trim(), ("UTF-8"));
                if (!currentPath.endsWith("/"))
                {
                    currentPath = currentPath + "/";
                }
                
                ServletInputStream is = request.getInputStream();
                String contentType = request.getHeader("content-type");
                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
                String resPath = null;
                StringBuffer sbuf = null;
                byte[] buf = new byte[2048];
                int size = 0;
                while ((resPath = readMultiTypeHeader(is, boundary, currentPath)) != null)
                {
                    if (resPath.length() > 0)
                    {
                      
                        int fileSeparater = resPath.lastIndexOf(".");
                    
                        // For "a.XML" the extension is "XML", which passes.
                        if (!"xml".equalsIgnoreCase(resPath.substring(fileSeparater+1)))
                        {
                            throw new ServletException();
                        }
                      
                        sbuf = new StringBuffer();
                        
                        while ((size = is.readLine(buf, 0, buf.length)) > 0)
                        {
                            String line = new String(buf, 0, size, "iso-8859-1");
                            // Found one more boundary
                            if (line.startsWith(boundary))
                            {
                                break;
                            }
                            sbuf.append(line);
                        }
                      
                        String data = sbuf.toString();
                        // Strip the last '\r\n' characters that belong to the
                        // body instead of the boundary
                        data = data.substring(0, data.length() - 2);
                        
                        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("iso-8859-1"));
                        
                        // Check if the sample data file is required to be encrypted
                        if (GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable())
                        {
                            // The file name tells whether the sample data is encrypted:
                            // sample.xml is unencrypted, sample_bipencrypt.xml denotes an encrypted file.
                            ByteArrayOutputStream encryptedOut = new ByteArrayOutputStream();
                            XDOCipher.encrypt(GlobalContext.getEncryptionKey(), bais, encryptedOut);
                            provider.writeResource(currentPath + "sample_bipencrypt.xml", new ByteArrayInputStream(encryptedOut.toByteArray()));
                        }
                        else
                            provider.writeResource(currentPath + "sample.xml", bais);
                        
                        bais.close();
                    }
                }
            }
        } 
        catch (ServletException ex)
        {
            // -2 is used only for a rejected extension, so clients can tell that case apart.
            resultCode = "-2";
        }
        catch (Exception e)
        {
            resultCode = "-1";
        }
        out.println("<div>" + resultCode + "</div>");
        out.println("</body></html>");
    }

   /**
    * Parses the posted XML and saves it as sample data of the given data model.
    */
    private void saveAsSampleData(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        if (!checkRequestForCSRF(request))
        {
            return;
        }
        // Parses the posted XML, serializes it again as UTF-8 and encrypts it when data encryption
        // is on and a key exists. It is then added to the data model's sample data as sample.xml
        // or sample_bipencrypt.xml.
        String dataModelPath = request.getParameter("p");
        dataModelPath = URLDecoder.decode(dataModelPath.trim(), ("UTF-8"));
        PrintWriter out = response.getWriter();
        DOMParser xmlParser = new DOMParser();
        xmlParser.retainCDATASection(true);
        // Keep external entities out of the parsed request body
        xmlParser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        InputStream is = request.getInputStream();
        ByteArrayOutputStream baos = null;
        try
        {
            // The parser's entity resolver returns empty input for every external entity, so none
            // is fetched.
            xmlParser.parse(is);
            XMLDocument xml = xmlParser.getDocument();
            xml.setEncoding("utf-8");
            baos = new ByteArrayOutputStream();
            xml.print(baos);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());           
            
            // Check if the sample data file is required to be encrypted
            if (GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable())
            {                             
                ByteArrayOutputStream encryptedOut = new ByteArrayOutputStream();
                
                XDOCipher.encrypt(GlobalContext.getEncryptionKey(), bais, encryptedOut);
                bais = new ByteArrayInputStream(encryptedOut.toByteArray());
            }
           
            // The object is cast to DataModel, so p must name a data model.
            CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(dataModelPath), Load.Entire);
            BipFile item = null; 
                        
            // The file is marked as XML even when its bytes are encrypted.
            item = BipObjectFactory.getInstance().createFile(ResourceType.XML);
            item.setInputStream(bais);
            
            // If sample file has been encrypted, then annotate it with 'bipencrypt'
            // keyword in the file name to differentiate between encrypted and
            // clear-text sample data files.
            if (GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable())
                item.setFilename("sample_bipencrypt.xml");
            else
                item.setFilename("sample.xml");

            ((DataModel)obj).getSampleData().add(item);

            List<UpdateRequest> list = new ArrayList<UpdateRequest>(1);    
            UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();                    
            
            req.setUpdate(Update.Add);   
            req.setBipObjects(item);
            list.add(req);            
            
            // The item is added to the local list and sent as an Add request.
            service.update((DataModel)obj, list);
        }
        catch (Exception e)
         {
            Logger.log(this, e.getMessage(), 5);
            out.print("<status>Failed</status>");
            return;
        }
        finally
        {
            if (baos != null)
            {
                baos.close();
            }
            if (is != null)
            {
                is.close();
            }
        }
        out.print("<status>OK</status>");
    }

    /**
     * Saves a SQL Monitor log to a designated data model
     */
    private void saveSQLmonitorLog(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        if ( !checkRequestForCSRF(request) )
        {
            return;
        }
        // Same flow as saveAsSampleData without encryption. The file is always stored as
        // sql_monitor.xml, which getDMItemList and getDMItem treat apart from ordinary sample
        // data.
        String dataModelPath = request.getParameter("p");
        dataModelPath = URLDecoder.decode(dataModelPath.trim(), ("UTF-8"));
        PrintWriter out = response.getWriter();
        DOMParser xmlParser = new DOMParser();
        xmlParser.retainCDATASection(true);
        // Keep external entities out of the parsed request body
        xmlParser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        InputStream is = request.getInputStream();
        ByteArrayOutputStream baos = null;
        try
        {
            xmlParser.parse(is);
            XMLDocument xml = xmlParser.getDocument();
            xml.setEncoding("utf-8");
            baos = new ByteArrayOutputStream();
            xml.print(baos);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
           
            CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(dataModelPath), Load.Entire);
            BipFile item = null; 
                        
            item = BipObjectFactory.getInstance().createFile(ResourceType.XML);
            item.setInputStream(bais);
            
            // The fixed name means a second save adds another item with the same name.
            item.setFilename("sql_monitor.xml");        
            ((DataModel)obj).getSampleData().add(item);

            List<UpdateRequest> list = new ArrayList<UpdateRequest>(1);    
            UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();                    
            
            req.setUpdate(Update.Add);   
            req.setBipObjects(item);
            list.add(req);            
            
            service.update((DataModel)obj, list);
        }
        catch (Exception e)
         {
            Logger.log(this, e.getMessage(), 5);
            out.print("<status>Failed</status>");
            return;
        }
        finally
        {
            if (baos != null)
            {
                baos.close();
            }
            if (is != null)
            {
                is.close();
            }
        }
        out.print("<status>OK</status>");
    }

    private void addAppImage(HttpServletRequest request,
                             HttpServletResponse response) throws IOException {
        // Reads a raw multipart body of at most 104857600 bytes (100 × 1024 × 1024) from a scanned
        // temporary file and takes each image part, recognized by a GIF, JPG, PNG or BMP
        // extension. The image is set as the thumbnail of the first layout's default template in
        // report f. The reply is HTML with a code and escaped errors.
        String resultCode = "100";
        List<String> errorMessages = new ArrayList<String>();
                   
        ByteArrayInputStream bais = null;
        File tempFile = null;
        InputStream tempInputStream = null;
        ServletInputStream inputStreamAdaptor = null;
        
        String resourcePath =
            request.getParameter("f");
        
        try {
            if (resourcePath != null && resourcePath.trim().length() > 0) {
                String currentPath =
                    URLDecoder.decode(resourcePath.trim(), "UTF-8");

                ServletInputStream is = request.getInputStream();
                tempFile = TemporaryStorage.getFile(is);
                // The limit applies to the whole request body, headers and boundaries included.
                if (tempFile.length() > 104857600L) {
                    throw new Exception(NLSUtils.getString(request, 
                                "FILE_SIZE_TOO_LARGE", "Local Data Source File is too large."));
                }
                Message message = ScanUtils.scan(tempFile);
                if ((message != null) &&
                    (message.getCodeType() != Message.CODETYPE_GOOD)) {
                    Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                               4);
                    throw new ScanException(message.getCode() + ": " + message.getMessage());
                }
                tempInputStream = new FileInputStream(tempFile);
                inputStreamAdaptor = new ServletInputStreamAdaptor(tempInputStream);

                String contentType = request.getHeader("content-type");
                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
                    
                String resPath = null;
                StringBuffer sbuf = null;  
                byte buf[] = new byte[2048]; 
                int size = 0;

                // Parts are read from the scanned temporary file, not from the live request.
                while ((resPath = readMultiTypeHeader(inputStreamAdaptor, boundary, currentPath)) != null) {
                    if (resPath.length() > 0) {                     
                        int resFileSeparator = resPath.lastIndexOf("/"); 
                        String resFileName = resPath.substring(resFileSeparator+1, resPath.length());

                        //file content
                        sbuf = new StringBuffer();
                        while ((size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0) {
                            String line = new String(buf, 0, size, "iso-8859-1");
                            if (line.startsWith(boundary)) {
                                break;
                            }
                            sbuf.append(line);
                        }
                        String data = sbuf.toString();
                        data = data.substring(0,data.length()-2);
                        bais =
                                new ByteArrayInputStream(data.getBytes("iso-8859-1"));

                        // The report is loaded again for each image part.
                        CatalogObject obj = service.get(currentPath, Load.Entire);
                        
                        BipFile item = null;
                        // The extension test ignores case, because the name is lower-cased first.
                        resFileName = resFileName.toLowerCase();
                        if (resFileName.endsWith(ResourceType.GIF.getExtension())) {
                            item =
                                    BipObjectFactory.getInstance().createFile(ResourceType.GIF);
                        } else if (resFileName.endsWith(ResourceType.JPG.getExtension())) {
                            item =
                                    BipObjectFactory.getInstance().createFile(ResourceType.JPG);
                        } else if (resFileName.endsWith(ResourceType.PNG.getExtension())) {
                            item =
                                    BipObjectFactory.getInstance().createFile(ResourceType.PNG);
                        } else if (resFileName.endsWith(ResourceType.BMP.getExtension())) {
                            item =
                                    BipObjectFactory.getInstance().createFile(ResourceType.BMP);
                        } else {
                            throw new ServletException("Not Supported Image file");
                        }

                        item.setInputStream(bais);

                        Layout layout = null;
                        if (layout == null) {
                            List<Layout>layouts =
                                ((Report)obj).getLayouts();
                            // Only the first layout in the report's list receives the thumbnail.
                            layout = layouts.get(0);
                        }
                        if (layout == null) {
                            throw new ServletException("Mobile Layout is not found");
                        }
                        
                        Template template = layout.getDefaultTemplate();
                        template.setThumbnail(item);
                                                   
                        List<UpdateRequest> list =
                            new ArrayList<UpdateRequest>(1);
                        UpdateRequest req =
                            BipObjectFactory.getInstance().createUpdateObject();
                        req.setUpdate(Update.Add);
                        req.setBipObjects(item);
                        list.add(req);

                        // The image is added first. A second update then saves the template whose
                        // thumbnail now points to it.
                        service.update(obj, list);
                        
                        // update template
                        UpdateRequest reqTemplate =
                            BipObjectFactory.getInstance().createUpdateObject();
                        reqTemplate.setUpdate(Update.UpdateObject);
                        reqTemplate.setBipObjects(template);
                        
                        List<UpdateRequest> listTemplate =
                            new ArrayList<UpdateRequest>(1);
                        listTemplate.add(reqTemplate);

                        service.update(obj, listTemplate);
                    }
                }
            }
        } catch (ServletException ex) {
            // -2 marks an unsupported image or a missing layout. Other failures give -1 with the
            // exception text.
            resultCode = "-2";
            errorMessages.add(ex.getMessage());
        } catch (Exception e) {
            resultCode = "-1";
            Logger.log(this, e, 5);
            errorMessages.add(e.toString());
        } finally {
            if (bais != null) {
                bais.close();  
            }
            IOUtil.closeInputStream( tempInputStream );
            IOUtil.closeInputStream( inputStreamAdaptor );
            TemporaryStorage.close(tempFile);
        }

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();

        out.println("<html><body>");
        out.println("<div>0</div>");
        out.println("<div>"+resultCode+"</div>");
        out.println("<errors>");
        for (String message : errorMessages) {
			out.println("<error>");
			// Messages can contain request text, so they are escaped.
			out.println(escapeHtml(message));
			out.println("</error>");
		}
        out.println("</errors>");
        out.println("</body></html>");
    }

    private void saveDataModelItems(HttpServletRequest request, HttpServletResponse response) throws IOException {

    	if ( !checkRequestForCSRF( request ) ) {
    		return;
    	}


        // Uploads files into a data model's sample, XML, schema or model data lists. Each part is
        // scanned, checked by extension, and, when it is XML, checked for DTD text in its first
        // two non-blank lines. It is encrypted when encryption is enabled and then added with an
        // Add update. The HTML reply holds the last message and code.
        String dataModelPath =
            request.getParameter("p");
        dataModelPath = URLDecoder.decode(dataModelPath.trim(), "UTF-8");

        // The parent folder of the data model, or "/" for a model at the root. Upload paths are
        // built under it.
        String resourcePath = dataModelPath.substring(0, dataModelPath.lastIndexOf("/"));
        if ("".equals(resourcePath)) {
            resourcePath = "/";
        }

        String itemType = request.getParameter("t");
        String resultCode = "100";
        String resultMessage = "";

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();

        out.println("<html><body>");
        out.println("<div>0</div>");

        InputStream is = null;
        try {
            List<FileItem> items = Collections.emptyList();
            try {
                items = new ServletFileUpload( new DiskFileItemFactory() ).parseRequest( request );
            } catch (FileUploadException e) {
                throw new ServletException("Cannot parse multipart request." + e );
            }

            for (FileItem fitem : items) {
                if (fitem.isFormField()) continue;

                String fieldName = fitem.getFieldName();
                // Accepted field names are those starting with file_url_uploadFilesDialog, plus
                // upload_excel_file and f in any case.
                if ( ( fieldName != null && fieldName.startsWith("file_url_uploadFilesDialog") ) || "upload_excel_file".equalsIgnoreCase(fieldName) || "f".equalsIgnoreCase(fieldName)) {
                    is = fitem.getInputStream();
                } else {
                    continue;
                }

                File tempEncFile = null;
                File tempFile = null;
                InputStream tempInputStream = null;
                ServletInputStream inputStreamAdaptor = null;

                try {
                    if (resourcePath != null && resourcePath.trim().length() > 0) {
                        String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
                        if (!currentPath.endsWith("/")){
                            currentPath = currentPath + "/";
                        }
                        tempFile = TemporaryStorage.getFile(is);
                        // The same 104857600-byte limit as addAppImage, reported here as 100MB.
                        if (tempFile.length() > 104857600L) {
                            throw new Exception(NLSUtils.getString(request, 
                                        "UPLOAD_FILE_SIZE_EXCEDED",
                                        "File size exceeds the maximum upload size ({0})", 
                                        new Object[]{"100MB"}));
                        }
                        Message message = ScanUtils.scan(tempFile);
                        if ((message != null) &&
                            (message.getCodeType() != Message.CODETYPE_GOOD)) {
                            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                                       4);
                            throw new ServletException(message.getCode() + ": " + message.getMessage());
                        }
                        tempInputStream = new BufferedInputStream( new FileInputStream(tempFile) );
                        inputStreamAdaptor = new ServletInputStreamAdaptor(tempInputStream);

                        String contentType = request.getHeader("content-type");
                        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());

                        String filename = fitem.getName();
                        if (filename != null && filename.trim().length() > 0) {
                            filename = resolveFileName(filename);
                        }
                        // For parent "/Shared/" and file "d.xml" the path is "/Shared/d.xml", and
                        // only its extension and last segment are used.
                        String resPath = currentPath + filename;
                        byte buf[] = new byte[2048];
                        int size = 0;
                        boolean xeeCheck = Boolean.FALSE;
                        int itr = 0;
                        if (resPath.length() > 0) {
                            int fileSeparater = resPath.lastIndexOf(".");
                            int resFileSeparator = resPath.lastIndexOf("/");
                            String resFileName = resPath.substring(resFileSeparator+1, resPath.length());
                            String fileExtension = resPath.substring(fileSeparater+1);

                            // sample and xml need a .xml name, compared without regard to case,
                            // and no "..". schema needs xsd, xls needs xls or xlsx, and csv needs
                            // csv, all compared with case. Other types pass without a check.
                            if (!("sample".equals(itemType) || "xml".equals(itemType))) {
                                if ("schema".equals(itemType) && !"xsd".equals(fileExtension)) {
                                    throw new ServletException();
                                } else if ("xls".equals(itemType) && 
                                           (!"xls".equals(fileExtension)
                                           && !"xlsx".equals(fileExtension) )) {
                                	throw new ServletException();
                                } else if ("csv".equals(itemType) && 
                                           (!"csv".equals(fileExtension))) {
                                    throw new ServletException("File extension is not csv");
                                }
                            } else {
                                // An XML part turns on the line check below for its first two
                                // non-blank lines.
                                if (!"xml".equalsIgnoreCase(resPath.substring(fileSeparater+1))||resPath.indexOf("..")!=-1) {
                                    throw new ServletException();
                                } else {
                                    xeeCheck=Boolean.TRUE;
                                }
                            }


                            // read through the uploaded part, checking the first XML lines for XEE
                            while ((size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0) {
                                String line = new String(buf, 0, size, "iso-8859-1");
                                if (line.startsWith(boundary)) {
                                    break;
                                }
                                if (xeeCheck) {
                                    if ( line.trim() .length( ) == 0) continue;

                                    checkXMLForXEEAttack(request,line);
                                    itr++;
                                }
                                // After two non-blank lines the DTD check stops, while the loop
                                // still reads on to the boundary.
                                if (itr==2) {
                                    xeeCheck=false;
                                }
                            }


                            // The checking streams are closed and the temporary file is reopened,
                            // so the stored content starts from its first byte.
                            IOUtil.closeInputStream( inputStreamAdaptor );
                            IOUtil.closeInputStream( tempInputStream );

                            inputStreamAdaptor = null;

                            File filePath = tempFile;
                            tempInputStream = new BufferedInputStream( new FileInputStream(filePath) );
                            
                            if ( GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable() ) {
                                // Encryption writes to a second temporary file, which the finally
                                // block releases together with the first.
                                tempEncFile = TemporaryStorage.getFile();
                                OutputStream encryptedOut = new BufferedOutputStream( new FileOutputStream( tempEncFile ) );
                                XDOCipher.encrypt( GlobalContext.getEncryptionKey(), tempInputStream, encryptedOut);
                                IOUtil.closeOutputStream( encryptedOut );
                                encryptedOut = null;
                                tempInputStream = new BufferedInputStream( new FileInputStream( tempEncFile ) );
                            }

                            MobileResourceReport app = null;
                            
                            CatalogObject obj =
                                service.get(CatalogServiceUtil.toCatalogServicePath(dataModelPath), Load.Entire);
                            // For a mobile report the file goes into its embedded data model, and
                            // the report is updated as well.
                            if (dataModelPath.endsWith(ResourceType.MobileReport.getExtension())) {
                                app = (MobileResourceReport)obj;
                                DataModel dm = app.getDataModel();
                                obj = dm;
                            }

                            BipFile item = null;
                            // The spreadsheet item type follows the file extension, and every
                            // other type is stored as XML.
                            if ("xls".equalsIgnoreCase(itemType) && "xls".equals(fileExtension)) {
                                item = BipObjectFactory.getInstance().createFile(ResourceType.XLS);
                            } else if ("xls".equalsIgnoreCase(itemType) && "xlsx".equals(fileExtension)) {
                                item = BipObjectFactory.getInstance().createFile(ResourceType.XLSX);
                            } else if ("csv".equalsIgnoreCase(itemType)) {
                                item = BipObjectFactory.getInstance().createFile(ResourceType.CSV);
                            } else {
                                item = BipObjectFactory.getInstance().createFile(ResourceType.XML);
                            }

                            item.setInputStream(tempInputStream);

                            // sample becomes sample.xml and xml gets the _xdo_local. prefix.
                            if ("sample".equals(itemType)) {
                                resFileName ="sample.xml";
                            } else if ("xml".equals(itemType)) {
                                resFileName ="_xdo_local."+resFileName;
                            }

                            if ( GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable() ) {
                                // With encryption, _bipencrypt goes before the extension:
                                // sample.xml becomes sample_bipencrypt.xml.
                                String fileNameWithOutExt = resFileName.substring( 0, resFileName.lastIndexOf(".") );
                                resFileName = resFileName.replace(fileNameWithOutExt, fileNameWithOutExt + "_bipencrypt");
                            }


                            item.setFilename(resFileName);

                            if ("sample".equals(itemType) || "xml".equals(itemType)) {
                                ((DataModel)obj).getSampleData().add(item);
                            } else if ("schema".equals(itemType)) {
                                ((DataModel)obj).getSchemas().add(item);
                            } else if ("xls".equals(itemType) || "csv".equals(itemType)) {
                                ((DataModel)obj).getModelData().add(item);
                            }
                              
                            List<UpdateRequest> list =
                                new ArrayList<UpdateRequest>(1);
                            UpdateRequest req =
                                BipObjectFactory.getInstance().createUpdateObject();
                            req.setUpdate(Update.Add);
                            req.setBipObjects(item);
                            list.add(req);
                              
                            // The item is added to the local list and sent as an Add request in
                            // the same call.
                            service.update((DataModel)obj, list);

                            if (app != null) {
                                service.update(app, list);
                            }
                        }
                    } 
                } catch (ServletException ex) {
                    // -2 covers extension rejections, scan failures and the DTD check. A later
                    // part can overwrite both the code and the message.
                    resultCode = "-2";
                    resultMessage = ex.getMessage();
                } catch (Exception e) {
                    resultCode = "-1";
                    resultMessage = e.getMessage();
                } finally {
                    IOUtil.closeInputStream( tempInputStream );
                    IOUtil.closeInputStream( inputStreamAdaptor );
    
                    TemporaryStorage.close(tempFile);
                    TemporaryStorage.close(tempEncFile);
                }

            } // for
        } catch (ServletException ex) {
            // A multipart parse failure gives -1 with its message.
            resultCode = "-1";
            resultMessage = ex.getMessage();
        } catch (Exception e) {
            resultCode = "-1";
            resultMessage = e.getMessage();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException ex) {
                // ignore.
            }
        }

        // The message may echo request text, so it is escaped.
        out.println("<div>" + escapeHtml(resultMessage) + "</div>");
        out.println("<div>"+resultCode+"</div>");
        out.println("</body></html>");
    }

    /**
     * Applies the same mapping as escapeMarkup. Null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * This allows only post and also checks whether the session is valid or not.
     * 
     * @param request to check the browser session id.
     * 
     * @return true if the request is a post and also contains a valid session, false otherwise
     */
    private boolean checkRequestForCSRF( HttpServletRequest request ) {
    	return "POST".equals( request.getMethod() ) && AdminUtils.validateSession( request );
    }

    @Deprecated
    private void delete(HttpServletRequest request,
                        HttpServletResponse response) throws IOException {
        // Replies OK without touching the catalog.
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>OK</div>");
        out.println("</body></html>");
    }

    private void deleteDataModelItems(HttpServletRequest request,
                         HttpServletResponse response) throws IOException {
        if ( !checkRequestForCSRF( request ) ) {
        	return;
        }

        // Removes the first item of the chosen kind whose name equals fn exactly. For type xml the
        // comparison adds the _xdo_local. prefix to fn.
        String resourcePath =
            request.getParameter("f");
        String type = request.getParameter("t");
        String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");                
        String fileName =         request.getParameter("fn");
        CatalogObject obj =
            service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.Entire);
        List<BipFile> items = null;
        PrintWriter out = response.getWriter();
    
        // A missing object or a missing type returns without a body.
        if (obj == null || type == null) return;
    
        if ("sample".equals(type) || "xml".equals(type)) {
            items = ((DataModel)obj).getSampleData();
        } else if ("schema".equalsIgnoreCase(type)) {
            items = ((DataModel)obj).getSchemas();
        } else if ("xls".equalsIgnoreCase(type) || "csv".equalsIgnoreCase(type)) {
           items = ((DataModel)obj).getModelData();
        }
        
        // For type xml with fn "a.xml", the name searched for is "_xdo_local.a.xml".
        fileName = "xml".equals(type) ? "_xdo_local."+fileName : fileName ;
    
    
        if (items != null) {
            int size = items.size();
            List<UpdateRequest> list = new ArrayList<UpdateRequest>(1);
            for (int i=0; i<size; i++) {
                String itemFileName = items.get(i).getFilename();
                // Names are compared case-sensitively, unlike the lookup in getDMItem.
                if (itemFileName.equals(fileName)) {
                    UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();
                    req.setUpdate(Update.Remove);
                    req.setBipObjects(items.get(i));
                    list.add(req);
                    break;
                }                
            }
            // The update is sent even when no name matched, with an empty request list.
            service.update((DataModel)obj, list);
        }
    
        out.println("<html><body>");
        out.println("<div>OK</div>");
        out.println("</body></html>");
    }
    

    private void deleteResource(HttpServletRequest request,
                         HttpServletResponse response) throws IOException {
        if ( !checkRequestForCSRF( request ) ) {
        	return;
        }


        // Deletes the object at f if it exists. A path with no object still gets the OK reply.
        String resourcePath =
            request.getParameter("f");
        String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");        
        
        CatalogObject obj =
            service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.Entire);
        // The object is loaded whole before it is deleted.
        if (obj != null) {
                service.delete(obj);
        }

        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>OK</div>");
        out.println("</body></html>");
    } 

	private String getContentType(String name) {

		name = name.trim();

		// The lookup key keeps the dot, so "report.pdf" looks up ".pdf"; a name without a dot is
		// looked up whole.
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
			name = name.substring(dot);

		// mime is only read here, so concurrent requests share it without locking.
		String result = mime.get(name);

		// Unknown or unmapped extensions fall back to a generic binary type.
		if (result == null)
			result = "application/octet-stream";

		return result;
	}

	/**
	 * This method verifies if the resource exists
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void isResourceExist(HttpServletRequest request, HttpServletResponse response) throws IOException {
	  // Replies with true or false inside a div. A blank path is passed on as it is.
	  String resourcePath = request.getParameter("f");
	  // if we encoded UTF-8 on the client, then we will decode it here
	  resourcePath = (resourcePath==null || (resourcePath = resourcePath.trim()).length() <=0) ? resourcePath 
	      : UIUtils.decodeURIComponent(resourcePath, "UTF-8");
	  String catalogpath = CatalogServiceUtil.toCatalogServicePath(resourcePath);
	  // Exists.Object asks for the object itself, as the other handlers do.
	  boolean isResourceExist = service.exists(catalogpath, Exists.Object);
	  
	  PrintWriter out = response.getWriter();
	  out.println("<html><body>");
	  out.println("<div>" + isResourceExist +  "</div>");
	  out.println("</body></html>");
	}	

  /**
   * This method verifies if the resource is readonly.  The API returns true if resource object is
   * readonly or user does not have 'write' permission. 
   * @param request
   * @param response
   * @throws IOException
   */
  private void isResourceReadOnly(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // A blank path is passed on without decoding, as in isResourceExist.
    String resourcePath = request.getParameter("f");
    // if we encoded UTF-8 on the client, then we will decode it here
    resourcePath = (resourcePath==null || (resourcePath = resourcePath.trim()).length() <=0) ? resourcePath 
        : UIUtils.decodeURIComponent(resourcePath, "UTF-8");
    String catalogpath = CatalogServiceUtil.toCatalogServicePath(resourcePath);
    CatalogObject obj = service.get(catalogpath, Load.Basic);
    // A path with no catalog object is not treated as read-only, so the write-permission check
    // below still decides.
    boolean isResourceReadOnly = obj != null ? obj.isReadOnly() : false;
    
    // check to see if the user doesn't have the right permission
    if ( !isResourceReadOnly ) {
      // The permission check runs only when the object itself is not already read-only.
      isResourceReadOnly = !SecurityHandler.getHandler().checkPermission((XDOPrincipal)GlobalUser.get(), catalogpath, Privilege.WRITE);
    }
    
    PrintWriter out = response.getWriter();
    out.println("<html><body>");
    out.println("<div>" + isResourceReadOnly +  "</div>");
    out.println("</body></html>");
  }


	/**
	 * get the the resource by resource name.
	 * 
	 * @param request
	 *            servlet request.
	 * @param response
	 *            servlet response
	 */
	private void getResource(HttpServletRequest request,
			HttpServletResponse response) {

		// Streams a repository resource by path as an attachment, buffering it first so that
		// Content-Length is known.
		String resourcePath = request.getParameter("f");

		// With no path, nothing is written and the response stays empty.
		if ((resourcePath == null)
				|| ((resourcePath = resourcePath.trim()).length() == 0)) {
			return;
		}
		try {
		  // URLDecoder also turns '+' into a space, so a literal plus in a name must arrive as
		  // %2B.
		  resourcePath = URLDecoder.decode(resourcePath, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e1) {
		  Logger.log(this, e1, 4);
		  return;
		}
		
		// The file is read through the provider, not through the catalog service.
		Resource resource = provider.getResource(resourcePath);

		if (resource == null)
			return;

		// The attachment name comes from the resource's own file name, encoded by
		// getEncodedFileName.
		InputStream is = resource.getInputStream();
		ByteArrayOutputStream baos = null;
		// The content type comes from the requested path, not from the resource's own file name.
		response.setContentType(getContentType(resourcePath));
		try {
			response.setHeader("content-disposition", "attachment; filename=\"" + getEncodedFileName(request, resource.getFileName()) + "\"");
			// The whole resource is buffered in memory first so that Content-Length can be set
			// before any body bytes are sent.
			baos = new ByteArrayOutputStream();
			
			int cnt = 0;
			byte[] dat = new byte[1024 * 8];
			// read returns -1 only at end of stream; a zero-length read just loops again.
			while ((cnt = is.read(dat)) >= 0) 
				baos.write(dat, 0, cnt);
			
		} catch (IOException e) {
		  Logger.log(this, e, 4);
		} finally {
			try {
			  is.close();
			  baos.close();
			} catch(Exception e) {}
		}

		// modify the response header
		response.setHeader("Content-Length", Integer.toString(baos.size()));
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			os.write(baos.toByteArray());
		} catch (IOException e) {
		  Logger.log(this, e.getMessage(), 3);
		} finally {
			try	{
			  os.close();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Copies until end of stream with an 8 KB buffer; neither stream is flushed or closed here.
	 */
	public static void io(InputStream in, OutputStream out) throws IOException 
	{  
	  int amount; 
	  byte[] buffer = new byte[1024 * 8];
	  
	  while ((amount = in.read(buffer)) >= 0) 
		  out.write(buffer, 0, amount);
	}

	private void cloneToCustom(HttpServletRequest request,
		HttpServletResponse response) throws IOException {

		// Copies a report into its custom folder, creating that folder first when it is missing.
		// The reply comes from generateCustomResponse and carries the custom path.
		String sourcePath = request.getParameter("src");

		List<String> errorMessages = new ArrayList<String>();

		if ((sourcePath == null)
				|| ((sourcePath = sourcePath.trim()).length() == 0)) {
			errorMessages.add(NLSUtils
					.getString(
							request,
							"NO_SOURCE_REPORT_TO_COPY_FROM",
							"Can not copy report to custom folder. No report to copy from."));
		}

		sourcePath = java.net.URLDecoder.decode(sourcePath, "UTF-8");
		// The custom path and its parent come from CatalogServiceUtil, computed from the decoded
		// source path before any catalog call.
		String custReportPath = CatalogServiceUtil
				.getCustomReportPath(sourcePath);
		
		String destFolder = CatalogServiceUtil.getCustomReportParentFolder(sourcePath);

		// Catalog work runs only when input validation produced no error message.
		if (errorMessages.size() == 0) {
			try {
				// Folder creation and the copy are separate calls, so a failed copy leaves a newly
				// created folder in place.
				boolean folderExist = service.exists(destFolder, Exists.Object);

				// The custom parent folder is created first, because the copy below needs an
				// existing destination.
				if (!folderExist) {
					BipObjectFactory factory = BipObjectFactory.getInstance();
					Folder folder = factory.createFolder(destFolder);
					service.create(folder);
					if(Logger.isEnabled(1)) {
					  Logger.log(this, "Created folder " + destFolder, 1);
					}
				}

				boolean custReportExist = service.exists(
						custReportPath, Exists.Object);
				// If the custom copy already exists, nothing is copied and its path is returned as
				// a success.
				if (!custReportExist) {
					BipObject f = service.get(destFolder, Load.Basic);
					// A read-only custom folder is reported as an error instead of attempting the
					// copy.
					if (f!=null && f instanceof CatalogObject && ((CatalogObject)f).isReadOnly()){
					  errorMessages
					  .add(NLSUtils
							  .getString(
									  request,
									  "CUSTOM_FOLDER_READ_ONLY",
									  "Can not create customized report. Custom folder {0} is read only.",
									  new String[] { destFolder }));						
					} else {
						String csSourcePath = CatalogServiceUtil.toCatalogServicePath(sourcePath);
						// The source is copied into the folder, so the custom path is derived from
						// the source path rather than from this call.
						service.copy(csSourcePath, destFolder, null);
						custReportPath = CatalogServiceUtil
								.getCustomReportPath(sourcePath);
						if(Logger.isEnabled(1)) {
							StringBuilder msg = new StringBuilder();
							msg.append("Copied report to custom folder (source path: ");
							msg.append(sourcePath).append("; ");
							msg.append("dest path: ").append(custReportPath).append(") ");
							
							Logger.log(this, msg.toString(), 1);
							
						}
					}
				}
			} catch (SecurityException se) {
			    Logger.log(this, se, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"NO_PRIVILEGE_TO_CREATE_CUSTOM",
										"You do not have enough privilege to customize report. Please check the permission for the custom folders"));
			}
			catch (ResourceNotExistException rnee) {
			    Logger.log(this, rnee, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"SOURCE_OBJECT_NOT_EXIST",
										"The source object does not exist"));
			}
			catch(DuplicateResourceException dre){
			  Logger.log(this, dre, 4);
			  errorMessages
			  .add(NLSUtils
					  .getString(
							  request,
							  "NAVIGATOR_DUPLICATE_OBJECT",
							  "An object with the same name already exists"));
			}
			catch (RemoteException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_REMOTE_ERROR",
										"Operation failed due to remote exception. Check report access privileges."));
			}
			catch (IOException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_IO_ERROR",
										"Failed - IO error."));
			}
			catch (Exception e) {
			    Logger.log(this, e, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_TO_CREATE_CUSTOM_REPORT",
										"Failed to create custom report."));
			}
		}

		// The body is the XML document built by generateCustomResponse, sent with an HTML content
		// type.
		response.setContentType("text/html; charset=UTF-8");

		String responseMessage = generateCustomResponse(errorMessages,
				custReportPath);

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}

		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}
	
	private void cloneToCustomTemplate(HttpServletRequest request,
		HttpServletResponse response) throws IOException {

		// Same flow as cloneToCustom for templates, with its own message keys.
		String sourcePath = request.getParameter("src");

		List<String> errorMessages = new ArrayList<String>();

		if ((sourcePath == null)
				|| ((sourcePath = sourcePath.trim()).length() == 0)) {
			errorMessages.add(NLSUtils
					.getString(
							request,
							"NO_SOURCE_TEMPLATE_TO_COPY_FROM",
							"Can not copy template to custom folder. No template to copy from."));
		}

		// Same flow as cloneToCustom, with template-specific message keys.
		sourcePath = java.net.URLDecoder.decode(sourcePath, "UTF-8");
		String custTemplatePath = CatalogServiceUtil
				.getCustomReportPath(sourcePath);
		String destFolder = CatalogServiceUtil.getCustomReportParentFolder(sourcePath);

		if (errorMessages.size() == 0) {
			try {
				boolean isFolderExist = service.exists(destFolder, Exists.Object);                      

				if (!isFolderExist) {
					BipObjectFactory factory = BipObjectFactory.getInstance();
					Folder folder = factory.createFolder(destFolder);
					service.create(folder);
					if(Logger.isEnabled(1)) {
					  Logger.log(this, "Created folder " + destFolder, 1);
					}
				}

				boolean isObjExist = service.exists(
						custTemplatePath, Exists.Object);
				if (!isObjExist) {
					BipObject f = service.get(destFolder, Load.Basic);
					if (f!=null && f instanceof CatalogObject && ((CatalogObject)f).isReadOnly()){
					  errorMessages
					  .add(NLSUtils
							  .getString(
									  request,
									  "CUSTOM_FOLDER_READ_ONLY_TEMPLATE",
									  "Can not create customized template. Custom folder {0} is read only.",
									  new String[] { destFolder }));						
					} else {
						String csSourcePath = CatalogServiceUtil.toCatalogServicePath(sourcePath);
						service.copy(csSourcePath, destFolder, null);
						custTemplatePath = CatalogServiceUtil
								.getCustomReportPath(sourcePath);
						if(Logger.isEnabled(1)) {
						  StringBuilder msg = new StringBuilder();
						  msg.append("Copied template to custom folder (source path: ");
						  msg.append(sourcePath).append("; ");
						  msg.append("dest path: ").append(custTemplatePath).append(") ");
						  
						  Logger.log(this, msg.toString(), 1);
						  
						}
					}
				}
			} catch (SecurityException se) {
			    Logger.log(this, se, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"NO_PRIVILEGE_TO_CREATE_CUSTOM_TEMPLATE",
										"You do not have enough privilege to customize template. Please check the permission for the custom folders"));
			}
			catch (ResourceNotExistException rnee) {
			    Logger.log(this, rnee, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"SOURCE_OBJECT_NOT_EXIST_TEMPLATE",
										"The source object does not exist"));
			}
			catch(DuplicateResourceException dre){
			  Logger.log(this, dre, 4);
			  errorMessages
			  .add(NLSUtils
					  .getString(
							  request,
							  "NAVIGATOR_DUPLICATE_OBJECT_TEMPLATE",
							  "An object with the same name already exists"));
			}
			catch (RemoteException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_REMOTE_ERROR_TEMPLATE",
										"Operation failed due to remote exception. Check report access privileges."));
			}
			catch (IOException ie) {
			    Logger.log(this, ie, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_IO_ERROR_TEMPLATE",
										"Failed - IO error."));
			}
			catch (Exception e) {
			    Logger.log(this, e, 4);
				errorMessages
						.add(NLSUtils
								.getString(
										request,
										"FAILED_TO_CREATE_CUSTOM_TEMPLATE",
										"Failed to create custom template."));
			}
		}

		response.setContentType("text/html; charset=UTF-8");

		String responseMessage = generateCustomResponse(errorMessages,
				custTemplatePath);

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}

		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}

	/**
	 * Result code -1 means the errors element is present. 100 means success, and only then is the
	 * path included. With one error the output is
	 * <root><errors><error><![CDATA[msg]]></error></errors><resultCode>-1</resultCode></root>
	 * after the XML declaration.
	 */
	public static String generateCustomResponse(List<String> errorMessages,
			String customReportPath) {
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		builder.append("<root>");

		// The path is included only on success.
		if (errorMessages.size() > 0) {
			builder.append("<errors>");
			for (String message : errorMessages) {
				// CDATA lets localized messages contain markup characters without escaping.
				builder.append("<error><![CDATA[");
				builder.append(message);
				builder.append("]]></error>");
			}
			builder.append("</errors>");
			builder.append("<resultCode>-1</resultCode>");
		} else {
			builder.append("<resultCode>100</resultCode>");
			builder.append("<customReportPath>");
			builder.append(customReportPath);
			builder.append("</customReportPath>");
		}

		builder.append("</root>");

		return builder.toString();
	}

	/**
	 * Tells whether the report can be customized
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void allowCustom(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String sourcePath = request.getParameter("src");

		// The raw, undecoded src parameter is passed on, and the reply is the bare text true or
		// false.
		boolean allow = CatalogServiceUtil.allowCustomize(sourcePath);
		String responseMessage = allow ? "true" : "false";

		if(Logger.isEnabled(1)) {
		  Logger.log(this, "Response: " + responseMessage, 1);
		}
		
		PrintWriter out = response.getWriter();
		out.println(responseMessage);
	}

	/**
	 * update the data model of an existing mobile report from the posted xdm document
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void createEmbeededDataModelForMobile(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
	  // s names the mobile report whose data model is replaced, and desc optionally replaces the
	  // description.
	  String resourcePath = request.getParameter("s");
	  String description = request.getParameter("desc");

	  if ((resourcePath == null) || ((resourcePath = resourcePath.trim()).length() == 0))
	    return;
    // The path is decoded twice, so it arrives encoded twice; "%2520" becomes "%20" and then a
    // space.
    resourcePath = java.net.URLDecoder.decode(java.net.URLDecoder.decode(resourcePath.trim(), "UTF-8"),"UTF-8");

    PrintWriter out = response.getWriter();

    DOMParser xmlParser = new DOMParser();
    // CDATA sections are kept in the stored data model.
    xmlParser.retainCDATASection(true);
	  
    InputStream tempis = request.getInputStream();
    String xdmStr = null;
    InputStream is = null;
    
    try
    {
      xdmStr = IOUtil.read(tempis);
      
      // The DTD check runs on the raw text before parsing; a rejection surfaces as an IOException
      // and yields the Failed status.
      checkXMLForXEEAttack(request, xdmStr);
      
      if (xdmStr != null)
      {
        is = new ByteArrayInputStream(xdmStr.getBytes("UTF-8"));
      }
      
      xmlParser.parse(is);
      XMLDocument xml = xmlParser.getDocument();
      // The document is re-serialized as utf-8, and those bytes, not the posted text, become the
      // stored data model.
      xml.setEncoding("utf-8");
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      xml.print(baos);
      String dmDescription = UIUtils.extractDescription(xml);
      
      IOUtil.closeOutputStream(baos);
      IOUtil.closeInputStream(is);
      
      ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
      // No object is created for a missing path; the method still finishes with the OK status.
      boolean exists = service.exists(resourcePath, Exists.Object);

      if(exists)
      {
        String extension = CatalogServiceUtil.getExtension(resourcePath);
        ResourceType subType = ResourceType.MobileReport;
        // Only a path with the mobile report extension may be updated; any other extension gets
        // the Failed status.
        if (!subType.getExtension().equalsIgnoreCase(extension))
        {
          out.print("<status>Failed</status>");
          return;
        }
        
        //update the dm for the mobile app
        MobileResourceReport app = (MobileResourceReport)service.get(resourcePath, Load.Basic, Load.DataModel);
        
        // Only basic data and the data model are loaded, which is enough to replace the model.
        DataModel dm = app.getDataModel();
        // A report without a data model gets a new one, attached before the content is set.
        if (dm == null)
        {
          dm = BipObjectFactory.getInstance().createDataModel(null);
          app.setDataModel(dm);
        }

        dm.setInputStream(bais);
        
        // A non-empty desc parameter takes precedence over the description found in the document.
        if (description!=null && !"".equalsIgnoreCase(description))
            dm.setDescription(URLDecoder.decode(description, "UTF-8"));
        else if (dmDescription!=null)
            dm.setDescription(dmDescription);
        
        List<UpdateRequest> list = new ArrayList<UpdateRequest> (1);
        
        UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();
        // UpdateObject replaces the model in place, as xdosave does for plain data models.
        req.setUpdate(Update.UpdateObject);
        req.setBipObjects(dm);
        
        list.add(req);
        
        // One update request carries only the data model, applied to the loaded report.
        service.update(app, list);
      }
      
      bais.close();
    }
    catch(XMLParseException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(SAXException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(IOException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    catch(IllegalArgumentException e1)
    {
      out.print("<status>Failed</status>");
      Logger.log(this, e1.getMessage(), 5);
      return;
    }
    finally
    {
      // The request stream is closed on every path, including early returns; exceptions not caught
      // above propagate to the caller.
      IOUtil.closeInputStream(tempis);
    }
    out.print("<status>OK</status>");
	}
	
	
	
	/**
	 * This method blocks the DTD entities in the input xml string
	 * @param request The HttpServletRequest that will be used to retrieve locale
	 * @param xmlString   the input xml string to check
	 * @throws IOException if DTD entities are blocked
	 */
	private void checkXMLForXEEAttack(HttpServletRequest request, final String xmlString)throws IOException{
		// Null input passes; the caller handles it.
		if (xmlString!=null){
			// This is a plain text match, so any occurrence rejects the whole document, including
			// one inside a comment or CDATA section.
			if (xmlString.indexOf("<!DOCTYPE")>-1 ||
					xmlString.indexOf("<!ENTITY")>-1) {
				throw new IOException(NLSUtils.getString(request, "DTD_NOT_SUPPORTED_FOR_CATALOG_OJBECTS", "DTD is not supported for catalog objects"));
			}			
		}		
	}
	//below methods are for XDO saves
	private String resolveFileName(String filename) throws UnsupportedEncodingException
	{
	  //resolve the filename if necessary
	  if (filename != null && filename.trim().length() > 0)
	  {
	    // Decoding turns "+" into a space and throws IllegalArgumentException on a malformed %
	    // escape.
	    filename = URLDecoder.decode(filename,"UTF-8");
	    filename = filename.trim();
	    
	    // The directory part is cut at whichever separator comes last, so "dir/sub\r.rtf" and
	    // "dir\sub/r.rtf" both become "r.rtf".
	    int index1 = filename.lastIndexOf("/");
	    int index2 = filename.lastIndexOf("\\");
	    // Both indexes are equal only when both are -1, meaning there is no separator, and the
	    // name is kept as is.
	    if (index2 > index1)
	    {
	      filename = filename.substring(index2+1);
	    }
	    else if (index1 > index2)
	    {
	      filename = filename.substring(index1+1);
	    }
	  }
	  
	  // A null or blank name is returned unchanged, without decoding or trimming.
	  return filename;
	}
	
	public static boolean isSaveOperation()
	{
	  // This returns true only while an entry exists for the current thread.
	  return xdoSave.containsKey(Thread.currentThread());
	}
}
