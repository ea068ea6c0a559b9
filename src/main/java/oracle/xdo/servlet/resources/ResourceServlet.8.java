package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.xml.sax.InputSource;

public final class ResourceServlet extends HttpServlet
{    
    /**
     * Use the CatalogService to access the repository instead of the ResourceProvider. 
     */
    @Deprecated
    private ResourceProvider provider = GlobalContext.getResourceProvider();

    /**
     * Catalog service used to access the repository. 
     */
    private CatalogService service = GlobalContext.getCatalogService();
    
    /**
     * Reads one header from the input stream
     *
     * @return path of resource
     */
    private String readMultiTypeHeader(ServletInputStream is, String boundary, String currentPath) throws IOException
    {
        byte[] buf = new byte[2048];
        String path = "";

        int size = 0;
        size = is.readLine(buf, 0, buf.length);
        
        while (size >= 2) 
        {
          String line = new String(buf, 0, size-2, "utf-8");
          
          if (line.startsWith("Content-Disposition:")) 
          {
            if (line.indexOf("filename=") != -1) 
            {
              String fileName = line.substring(line.indexOf("filename=") + "filename=".length()+1, line.length()-1);
              int pos = fileName.indexOf(':');
              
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
            if (line.length() == 0) 
              return path;
            // The closing boundary line ends the stream
            else if (line.startsWith(boundary+"--")) 
              return null;
          }
          
          size = is.readLine(buf, 0, buf.length);
        }
        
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
                String reportName = currentPath.substring(index + 1, currentPath.length()-1);
                String reportAbsPath = currentPath + reportName + ".xdo";
                if (!provider.resourceExists(reportAbsPath))
                {
                    String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\" dataModel=\"true\"></report>";
                    provider.createReport(reportAbsPath, new ByteArrayInputStream(content.getBytes("UTF-8")));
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
                
                service.update(newDataModel, list);
                
                if (newapp != null)
                {
                    service.update(newapp, list);
                }                
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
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
                            provider.writeResource(currentPath + "sample_bipencrypt.xml", bais);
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
            
            // Check if the sample data file is required to be encrypted
            if (GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable())
            {                             
                ByteArrayOutputStream encryptedOut = new ByteArrayOutputStream();
                
                XDOCipher.encrypt(GlobalContext.getEncryptionKey(), bais, encryptedOut);
                bais = new ByteArrayInputStream(encryptedOut.toByteArray());
            }
           
            CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(dataModelPath), Load.Entire);
            BipFile item = null; 
                        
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
}
