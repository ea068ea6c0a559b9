package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.NamingException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.jbo.Variable;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.XDOCipher;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.resources.catalog.BipFile;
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
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.DataXmlVisualizer;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.ejb.JBOEJBClient;

public final class ResourceServlet
  extends HttpServlet
{
  private CatalogService      service = GlobalContext.getCatalogService();
  private static ConcurrentHashMap<Thread,Boolean>
    xdoSave = new ConcurrentHashMap<Thread,Boolean> ();

  private void validateDataModel(ByteArrayOutputStream baos) 
    throws CreateException 
  {
    // Flag the current thread as being in the save phase while configuring
    xdoSave.put(Thread.currentThread(), Boolean.TRUE);
    try
    {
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
      
      String dsName = request.getParameter("dsName");
      String voName = request.getParameter("voName");
      //Get the datasource details for this particular view object
      DataSourceConfig dsConfig =
        GlobalContext.getConfigProvider().getDataSourceConfig();
      DataSource ds = dsConfig.getJboDataSource(dsName);
      JBOEJBClient client = null;
      try
      {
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
    final String resourcePath = request.getParameter("f");
    final String layoutName = request.getParameter("layoutName");
    String xml = "";

    if (resourcePath != null && resourcePath.trim().length() > 0)
    {
      final String currentPath = URLDecoder.decode(resourcePath.trim(),"UTF-8");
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
    response.setContentType(getContentType(resourcePath));
    try
    {
      baos = new ByteArrayOutputStream();
      int cnt = 0;
      byte[] dat = new byte[8*1024];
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
    		String fileName = itemPath.substring(itemPath.lastIndexOf("/") + 1, itemPath.length());
    		CatalogObject obj = service.get(CatalogServiceUtil.toCatalogServicePath(currentPath), Load.DataModel, Load.SampleData, Load.Schema, Load.ModelData);
    	
          List<BipFile> items = null;
          
          if ("sample".equals(itemType) || "xml".equals(itemType)) 
          {
             items = ((DataModel)obj).getSampleData();
          } 
          
          if ("sqlmonitorreport".equals(itemType)) 
          {
             items = ((DataModel)obj).getSampleData();
          } 
          else if ("schema".equals(itemType)) 
          {
             items = ((DataModel)obj).getSchemas();
          } else if ("xls".equals(itemType) || "csv".equals(itemType))
          {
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
        	  if(fileName.equalsIgnoreCase(items.get(i).getFilename()) || (("_xdo_local."+fileName).equalsIgnoreCase(items.get(i).getFilename())))
        	  {
        		  if(fileName.contains("_bipencrypt") )
                  {
                      if (GlobalContext.isBipDataEncKeyAvailable())
                      {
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
        		  
                  if ("sample".equals(itemType)
                      && !("_xdo_local."+fileName).equalsIgnoreCase(items.get(i).getFilename()))
                  {
                      if(request.getParameter("htmlview") != null && request.getParameter("htmlview").equals("true"))
                      {
                          is = DataXmlVisualizer.visualizeInHtml(is);
                          resourcePath = resourcePath + ".html";
                      }
                  }
        		  
                  String path = "xls".equals(itemType) || "csv".equals(itemType) || "sqlmonitorreport".equals(itemType) ? fileName : resourcePath;
                  if ("sample".equals(itemType))
                  {
                      path = ifExportData(fileName, resourcePath, itemType, operation);
                  }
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

}
