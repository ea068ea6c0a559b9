package oracle.xdo.servlet.resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public final class ResourceServlet extends HttpServlet {

    private CatalogService service = GlobalContext.getCatalogService();

    private void addAppImage(HttpServletRequest request,
                             HttpServletResponse response) throws IOException {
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
                if (tempFile.length() > 104857600L) {
                    throw new Exception(NLSUtils.getString(request, 
                                "FILE_SIZE_TOO_LARGE", "Local Data Source File is too large."));
                }
                Message message = ScanUtils.scan(tempFile);
                if ((message != null) &&
                    (message.getCodeType() != 1)) {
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

                        CatalogObject obj = service.get(currentPath, Load.Entire);
                        
                        BipFile item = null;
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


        String dataModelPath =
            request.getParameter("p");
        dataModelPath = URLDecoder.decode(dataModelPath.trim(), "UTF-8");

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
                        if (tempFile.length() > 104857600L) {
                            throw new Exception(NLSUtils.getString(request, 
                                        "UPLOAD_FILE_SIZE_EXCEDED",
                                        "File size exceeds the maximum upload size ({0})", 
                                        new Object[]{"100MB"}));
                        }
                        Message message = ScanUtils.scan(tempFile);
                        if ((message != null) &&
                            (message.getCodeType() != 1)) {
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
                                if (itr==2) {
                                    xeeCheck=false;
                                }
                            }


                            IOUtil.closeInputStream( inputStreamAdaptor );
                            IOUtil.closeInputStream( tempInputStream );

                            inputStreamAdaptor = null;

                            File filePath = tempFile;
                            tempInputStream = new BufferedInputStream( new FileInputStream(filePath) );
                            
                            if ( GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable() ) {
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
                            if (dataModelPath.endsWith(ResourceType.MobileReport.getExtension())) {
                                app = (MobileResourceReport)obj;
                                DataModel dm = app.getDataModel();
                                obj = dm;
                            }

                            BipFile item = null;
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

                            if ("sample".equals(itemType)) {
                                resFileName ="sample.xml";
                            } else if ("xml".equals(itemType)) {
                                resFileName ="_xdo_local."+resFileName;
                            }

                            if ( GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable() ) {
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
                              
                            service.update((DataModel)obj, list);

                            if (app != null) {
                                service.update(app, list);
                            }
                        }
                    } 
                } catch (ServletException ex) {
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

        out.println("<div>" + escapeHtml(resultMessage) + "</div>");
        out.println("<div>"+resultCode+"</div>");
        out.println("</body></html>");
    }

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

        String resourcePath =
            request.getParameter("f");
        String type = request.getParameter("t");
        String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");                
        String fileName =         request.getParameter("fn");
        CatalogObject obj =
            service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.Entire);
        List<BipFile> items = null;
        PrintWriter out = response.getWriter();
    
        if (obj == null || type == null) return;
    
        if ("sample".equals(type) || "xml".equals(type)) {
            items = ((DataModel)obj).getSampleData();
        } else if ("schema".equalsIgnoreCase(type)) {
            items = ((DataModel)obj).getSchemas();
        } else if ("xls".equalsIgnoreCase(type) || "csv".equalsIgnoreCase(type)) {
           items = ((DataModel)obj).getModelData();
        }
        
        fileName = "xml".equals(type) ? "_xdo_local."+fileName : fileName ;
    
    
        if (items != null) {
            int size = items.size();
            List<UpdateRequest> list = new ArrayList<UpdateRequest>(1);
            for (int i=0; i<size; i++) {
                String itemFileName = items.get(i).getFilename();
                if (itemFileName.equals(fileName)) {
                    UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();
                    req.setUpdate(Update.Remove);
                    req.setBipObjects(items.get(i));
                    list.add(req);
                    break;
                }                
            }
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


        String resourcePath =
            request.getParameter("f");
        String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");        
        
        CatalogObject obj =
            service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.Entire);
        if (obj != null) {
                service.delete(obj);
        }

        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>OK</div>");
        out.println("</body></html>");
    }

}
