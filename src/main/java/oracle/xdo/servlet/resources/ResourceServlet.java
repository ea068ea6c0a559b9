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

public final class ResourceServlet extends HttpServlet {
    @Deprecated
    private ResourceProvider provider = GlobalContext.getResourceProvider();
    private CatalogService service = GlobalContext.getCatalogService();
    private static final String DM_ITEM_SAMPLE = "sample";
    private static final String DM_ITEM_SCHEMA = "schema";
    private static final String DM_ITEM_EXCEL = "xls";
    private static final String DM_ITEM_XML = "xml";
    private static final String DM_ITEM_CSV = "csv";
    private static final String DM_ITEM_SQL_MONITOR_REPORT = "sqlmonitorreport";
    private static final String ENCRYPTED = "_bipencrypt";
    Hashtable<String, String> mime = new Hashtable<String, String>();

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

    private static ConcurrentHashMap<Thread, Boolean> xdoSave =
        new ConcurrentHashMap<Thread, Boolean>();

    @SuppressWarnings("deprecation")
    @Override
    public void service(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                                                             IOException {
        try {
            request.setCharacterEncoding("UTF-8");
            response.setContentType("text/xml; charset=UTF-8");
            response.setDateHeader("Expires", 0);
            String cmd = request.getParameter("cmd");
            if (null == cmd || cmd.equals("xdo")) {
                String resourcePath = request.getParameter("f");
                if (resourcePath != null &&
                    resourcePath.trim().length() > 0) {
                    load(request, response);
                } else {

                    resourcePath = request.getParameter("s");
                    if (resourcePath != null &&
                        resourcePath.trim().length() > 0)
                        xdosave(request, response);
                }
            } else if (cmd.equals("get")) {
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
            throw new ServletException(t);
        }
    }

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

    private void initCalendar(HttpServletRequest request, HttpServletResponse response) throws IOException {
        final Locale locale = NLSUtils.getCurrentLocale(request);
        final List<String> monthNames = getMonthNames(locale);
        final List<String> monthAbbrNames = getMonthAbbrNames(locale);
        final List<String> dayHeaders = getDayHeaders(locale);
        final List<TimeZoneBean> timeZones = TimeZoneUtil.getTimeZone(request);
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
        OraLocaleInfo oli = OraLocaleInfo.getInstance(locale);
        builder.append("<weekStartDay><![CDATA[").append(oli.getStartDayOfTheWeek()).append("]]></weekStartDay>\n");
        builder.append("<ampm>");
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
        if (Logger.isEnabled(1)) {
            Logger.log(this, "init calendar xml: " + xml, 1);
        }
        PrintWriter out = response.getWriter();
        out.println(xml);
        out.flush();     
    }

    private void createDataModelV2(HttpServletRequest request, HttpServletResponse response)
             throws IOException {
        String content1_V2 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\"><title>";
        String content2_V2 = "</title></dataModel>";
        String referenceContent1_V2 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" parent=\"TARGET_REPORT\" version=\"2.0\"><title>";
        createDataModel(request, response, content1_V2, content2_V2, referenceContent1_V2);
    }
    
    private void createDataModel(HttpServletRequest request,
                                 HttpServletResponse response) throws IOException {
        String content1 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"1.1\"><title>";
        String content2 = "</title></dataModel>";
        String referenceContent1 =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" parent=\"TARGET_REPORT\" version=\"1.1\"><title>";
        createDataModel(request, response, content1, content2, referenceContent1);
    }
    
    private void createDataModel(HttpServletRequest request,
                                 HttpServletResponse response,
                                 String contentHeader, String contentFooter, String referenceContentHeader) throws IOException {
      List<String> errorMessages = new ArrayList<String>();
      String originalPath = request.getParameter("f");
      if( originalPath != null )
        originalPath = URLDecoder.decode( originalPath, "UTF-8" );
        
      String path = originalPath;
      if ("/".equals(path)) {
        path = "";
      }
      String dataModelName = request.getParameter("name");
      String dataModelDesc = request.getParameter("desc");
      if (dataModelName != null && (dataModelName = dataModelName.trim()).length() > 0) {
        dataModelName = URLDecoder.decode(dataModelName,"UTF-8");
        String reportAbsPath =
            path + "/" + dataModelName + "/" + dataModelName + ResourceTypes.getExtension((short) 7);
        if (!UIUtils.validateCatalogPath(dataModelName)) {
          errorMessages.add(NLSUtils.getString(request, "INVALID_CHARACTERS",
                                               "Invalid characters ({0})",
                                               UIUtils.ILLEGAL_CHARACTERS));
        } else {
          String referenceDataModelPath = request.getParameter("path");
          try {
    
            if (referenceDataModelPath == null || referenceDataModelPath.length() < 1) {          
              final String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(reportAbsPath);
              DataModel dataModel =
                  (DataModel)BipObjectFactory.getInstance().createDataModel(catalogServicePath);
              if (dataModelDesc != null) {
                dataModel.setDescription(URLDecoder.decode(dataModelDesc, "UTF-8"));
              }
              dataModel.setInputStream(new ByteArrayInputStream((contentHeader + dataModelName +
                                                                 contentFooter).getBytes("UTF-8")));
              service.create(dataModel);
            } else {            
              referenceDataModelPath = referenceDataModelPath.trim();
              String part1 = referenceContentHeader.replaceFirst("TARGET_DATAMODEL", referenceDataModelPath);
              final String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(reportAbsPath);
              DataModel dataModel =
                  (DataModel)BipObjectFactory.getInstance().createDataModel(catalogServicePath);
              dataModel.setInputStream(new ByteArrayInputStream((part1 + dataModelName +
                                                                 contentFooter).getBytes("UTF-8")));
              if (dataModelDesc != null) {
                dataModel.setDescription(URLDecoder.decode(dataModelDesc, "UTF-8"));
              }
              service.create(dataModel);
            }
    
          } catch (DuplicateResourceException e) {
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
      String responseMessage = getResponseXml(errorMessages);
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Response: " + responseMessage, 1);
      }
      PrintWriter out = response.getWriter();
      out.println(responseMessage);
    }
}
