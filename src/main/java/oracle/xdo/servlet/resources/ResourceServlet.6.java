package oracle.xdo.servlet.resources;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.apps.fnd.i18n.common.util.MimeUtil;
import oracle.xdo.common.image.ImageReader;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.XDOXLIFFUtil;
import oracle.xdo.dataengine.util.layout.DefaultLayout;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import org.xml.sax.SAXException;

public final class ResourceServlet extends HttpServlet {

    /**
     * Resource provider instance.
     */
    @Deprecated
    private ResourceProvider provider =
                        GlobalContext.getResourceProvider();

    private CatalogService       service  =
                        GlobalContext.getCatalogService();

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
                String fname = getEncodedFileName(request, name + ".xlf");
                response.setContentType("application/download");
                response.setHeader("Content-Disposition",
                    "attachment; filename"+ "=\"" + fname + "\"");
                OutputStream os = response.getOutputStream();
                IOUtil.printPrettyXML(xliff, os);
            } catch (SAXException e) {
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

                DefaultLayout defaultLayout =
                    DefaultLayout.createDefaultLayout(1, 1);
                defaultLayout.setInput(dmIs);
                defaultLayout.setConfig(props);
                defaultLayout.writeLayout(baos);
                baos.close();

                String fname = ResourceServlet.getAutoLayoutName(provider,
                                currentPath,
                                  basename);
                //Convert generated layout to rtf template
                CatalogObject catalogObject = service.get(reportPath, Load.Basic, Load.DefaultTemplate, Load.LocalizedTemplate);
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
                report.getLayouts().add(layout);
                service.update(report, updateRequest);
                out.write("<layouts><layout>" + escapeXml(fname) + "</layout></layouts>");
            } catch(IOException e1) {
              Logger.log(this, e1, 5);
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
                throw new ServletException(e);
            } finally {
                IOUtil.closeInputStream( dmIs );
            }
        }
    }
    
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

        String  userAgent = request.getHeader("User-Agent");
        if (userAgent != null &&
            userAgent.indexOf("Firefox") == -1) {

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
                if ("img".equals(type)) {
                      byte [] buf = new byte[256];
                      int size = is.read(buf);
                      String sImageType = checkImageType(buf);
                   
                      response.setContentType(sImageType);
                      if (size > 0) {
                          os.write(buf,0,size);
                      }
            
                }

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
    private static String checkImageType(byte[] fileheader){
        String sImageType = "";
        int imagetype = ImageReader.checkFormat(fileheader);
        switch (imagetype) {
            case -2:
                sImageType = "image/error";
                break;
            case 0:
                sImageType = "image/jpeg";
                break;
            case 1:
                sImageType = "image/gif";
                break;
            case 2:
                 sImageType = "image/png";
                 break;
            case 3:
                sImageType = "image/bmp";
                break;
            case 4:
                 sImageType = "image/dib";
                 break;
             case 5:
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
        
        if (!checkRequestForCSRF(request))
            return;
        
        final String     resourcePath = request.getParameter("s");
        final String     description = request.getParameter("desc");
        if (resourcePath!=null &&
            resourcePath.trim().length() > 0) {

            String currentPath =
                URLDecoder.decode(resourcePath.trim(), "UTF-8");
            currentPath =
                URLDecoder.decode(currentPath, "UTF-8");
            final PrintWriter out = response.getWriter();
            DOMParser xmlParser = new DOMParser();
            xmlParser.retainCDATASection(true);
            InputStream tempis=request.getInputStream();
            String xdmStr= null;
            InputStream is=null;

            try {
                xdmStr = IOUtil.read(tempis);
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
                xml.setEncoding("utf-8");
       
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                xml.print(baos);
                
                //Determine the description from the submitted document
                String dmDescription = UIUtils.extractDescription(xml);
               
                IOUtil.closeOutputStream(baos);
                IOUtil.closeInputStream(is);
    
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

                ResourceProvider resourceProvider = provider;
                if (service.exists(currentPath, Exists.Object)) {
                    String extension =  CatalogServiceUtil.getExtension(currentPath);
                    ResourceType subType = ResourceType.DataModel;
                    if(subType.getExtension().equalsIgnoreCase(extension)){
                        validateDataModel(baos);
                        DataModel dm = (DataModel) service.get(currentPath,
                                                               Load.Entire);
                        dm.setInputStream(bais);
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

                        case 2:
                          String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(currentPath);
                          Report report = BipObjectFactory.getInstance().createReport(catalogServicePath);
                          report.setInputStream(bais);
                          report.setDescription(description);
                          service.create(report);
                            break;
                            
                        case 7:
                            validateDataModel(baos);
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
            out.print("<status>OK</status>");
            return;
        }
    }

  
}
