/*
 * Lets administrators upload, download and delete plugin files through PluginFile. doGet and
 * doPost first require an admin principal and a valid admin session, then dispatch on the end of
 * the request URI: get streams a plugin back, add reads a scanned multipart upload and deploys it,
 * and delete removes a plugin. Replies are small XML documents, either <result>true</result> or an
 * <error> element holding the exception message. Anything thrown inside a handler is logged at
 * level 5 and turned into that error reply.
 */
package oracle.xdo.online;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class PluginIO extends HttpServlet{
    private static final long serialVersionUID = 1L;	
    /**
     * Charset used for XML replies, for downloads and for decoding the p parameter.
     */
    final static String ENCODING="UTF-8";
    private static final String ADD_PLUGIN = "add";	
    private static final String DELETE_PLUGIN = "delete";	
    private static final String GET_PLUGIN = "get";	
	
	
    /**
     * True only when the principal bound to the current request is an administrator.
     */
    private boolean validateUser()
    {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

        return SecurityUtil.isAdmin(user);
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response)
	    throws ServletException, IOException
    {
        if (validateUser() == false ||
            AdminUtils.validateSession(request) == false)
        {
            // Thrown before the try block, so the container handles it and the client gets no XML
            // error document.
            throw new ServletException(
                NLSUtils.getString(
                        request,"DENY_NO_PRIVS",
                    "Unauthorized Access: Either you do not have the privilege, or you have not signed in."));
        }
    
        String reqUri = request.getRequestURI();
        try
        {
            // Only the URI suffix is matched, so any path ending in "get" is routed here; any
            // other suffix leaves the response empty.
            if (reqUri.endsWith(GET_PLUGIN))
            {
                getPlugin(request, response);                
            }
        }
        catch(Exception ex)
        {
            Logger.log(this, ex, 5);
            returnError(response, ex);
        }
    }
        
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
	    throws ServletException, IOException
    {
        if (validateUser() == false ||
            AdminUtils.validateSession(request) == false)
        {
            throw new ServletException(
                NLSUtils.getString(
                  request, "DENY_NO_PRIVS",
                    "Unauthorized Access: Either you do not have the privilege, or you have not signed in."));
        }

        String reqUri = request.getRequestURI();
        
        try
        {
            // The "add" suffix is tested before "delete"; any other URI gets an empty response.
            if (reqUri.endsWith(ADD_PLUGIN))
            {
                addPlugin(request, response);
            }
            else if (reqUri.endsWith(DELETE_PLUGIN))
            {
                deletePlugin(request, response);
            }
        }
        catch(Exception ex)
        {
            Logger.log(this, ex, 5);
            returnError(response, ex);
        }
    }    

    
    /**
   * Initialize the response object that will be sent to the client
   * @param response The response object that will be sent to the client
   */
    private void initResponse(HttpServletResponse response)
    {
        // Expires is set to the current time, so caches treat every reply as already stale.
        response.setContentType("text/xml");
        response.setCharacterEncoding(ENCODING);
        response.setDateHeader("Last-Modified", System.currentTimeMillis());
        response.setDateHeader("Expires", System.currentTimeMillis());        
    }  
    
    
  /**
   * Send the success status to the client
   * */  
  private void returnSuccessStatus(HttpServletResponse response)
  {
    XMLDocument doc = new XMLDocument();
    Element resultElem = doc.createElement("result");
    // The body is always the literal <result>true</result>.
    resultElem.appendChild(doc.createTextNode(Boolean.toString(true)));
    doc.appendChild(resultElem);
  
      initResponse(response);
    
    OutputStream os = null;
    try
    {
        os = response.getOutputStream();
        doc.print(os);
    }
    catch(IOException e)
    {
        Logger.log(this, e, 5);
    }
    finally
    {
        IOUtil.closeOutputStream(os);
    }
  }
    
  /**
   * Send the error status to the client
   * */  
    private void returnError(HttpServletResponse response, Exception ex)
    {
        OutputStream os = null;

        try
      {    
        XMLDocument doc = new XMLDocument();
        Element errorElem = doc.createElement("error");
        // A CDATA section keeps markup characters in the message from being parsed as XML.
        errorElem.appendChild(doc.createCDATASection(ex.getMessage()));
        doc.appendChild(errorElem);
    
        initResponse(response);
            os = response.getOutputStream();
            doc.print(os);
    }
    catch(IOException e)
    {
        Logger.log(this, e, 5);
    }
        finally
        {
            IOUtil.closeOutputStream(os);
        }
    }     
  
    /**
   * Read HTTP header sent during uploading file.
   * */
  private String readMultiTypeHeader(ServletInputStream is, String boundary, String currentPath)
      throws IOException
  {
    // Reads the header lines of one multipart part. At the blank line that ends the headers it
    // returns currentPath plus the uploaded file name, or "" when the part has no filename. It
    // returns null at the closing boundary or at end of stream, and "" when a read shorter than
    // two bytes ends the loop.
    byte[] buf = new byte[2048];
    int size;
    String path = "";
    String line = null;
    // readLine keeps the trailing CRLF, so size - 2 drops it; a read of fewer than two bytes ends
    // the header scan.
    while ((size = is.readLine(buf, 0, buf.length)) >= 2)
    {
      line = new String(buf, 0, (size - 2), "utf-8");
      if (line.startsWith("Content-Disposition:")
          && (line.indexOf("filename=") != -1))
      {
        // save file into the currentPath + filename
        String fileName = line.substring(line.indexOf("filename=") + "filename=".length() + 1, line.length() - 1);

        int pos = fileName.indexOf(':');

        // check if fileName is full path then grab only file name for IE caase...
        if (pos == 1 && fileName.indexOf('\\') != -1)
        {
          fileName = fileName.replace('\\', '/');
          fileName = fileName.substring(pos + 1);
        }

        // grab only filename without any path
        File file = new File(fileName);
        fileName = file.getName();

        // recreate new file full path
        path = currentPath + fileName;

        continue;
      }
      // next empty line is end of header
      if (line.length() == 0)
      {
        return path;
      }
      // The closing delimiter is the boundary followed by "--", so no more parts follow.
      if (line.startsWith(boundary + "--"))
      {
        return null;
      }
    }
    if (size == -1)
    {
      return null;
    }
    return "";
  }

  private void deletePlugin(HttpServletRequest request, HttpServletResponse response)
      throws Exception
  {
    // _path is resolved like any plugin name, so "sales" targets Plugins/sales.xmp.
    String jsFilePath = request.getParameter("_path");
    
    if (jsFilePath == null || "".equals(jsFilePath))
    {
      throw new Exception(NLSUtils.getString(request, "PLUGIN_FILE_PATH_REQUIRED", "Please provide Plugin file name"));
    }

    PluginFile pluginFile = new PluginFile(jsFilePath);
    
    boolean result = pluginFile.delete();
    
    if (result == true)
    {
        returnSuccessStatus(response);
    }
    else
    {
        returnError(
            response,
            new Exception(
                NLSUtils.getString(
                    request,
                    "FAILED_TO_DELETE_PLUGIN",
                    "Failed to delete plugin file.")));
    }
    return;
  }


  /**
   * Setting content-type based on the extension of requested file name. 
   * Otherwise, resources does not understand how to handle the content.
   */
    
    private String getContentType(String resourcePath)
    {
        // The type is chosen from the suffix of the requested path, not from the resolved file.
        if (resourcePath.endsWith(".js")) 
          return "text/javascript";
        if (resourcePath.endsWith(".xmp"))
          return "applicaiton/zip";
        return "application/octet-stream";
    }

    
  /**
   * Write the resource content to the response as an attachment.
   * */
    private void setOutputStream(HttpServletRequest request,HttpServletResponse response, String resourcePath, InputStream is)
        throws IOException
  {
    // The whole file is buffered first so Content-Length can be set before any body bytes are
    // written.
    ByteArrayOutputStream baos = null;

        response.setContentType(getContentType(resourcePath));
    
    try {
        baos = new ByteArrayOutputStream();
        int cnt = 0;
        byte[] dat = new byte[8192];
        while ((cnt = is.read(dat)) >= 0) {
            baos.write(dat, 0, cnt);
        }
    } catch (IOException e) {
    } finally {
        IOUtil.closeOutputStream(baos);
    }

    response.setCharacterEncoding(ENCODING);
    
    response.setContentLength(baos.size());
    
    // The requested _path value, not the resolved file name, becomes the download name.
    response.setHeader("Content-Disposition", 
            "attachment; filename=\""+resourcePath+"\"");
    
    OutputStream os = null;

    try {

        os = response.getOutputStream();

        os.write(baos.toByteArray());
        os.flush();
    } catch (IOException e) {
    } finally {
        IOUtil.closeOutputStream(os);
    }

    return;
  }
  
  private void getPlugin(HttpServletRequest request,HttpServletResponse response)
      throws Exception
  {
    // Resolved through PluginFile with the same name rules and directory check as delete.
    String jsFilePath = request.getParameter("_path");
    
    if (jsFilePath == null || "".equals(jsFilePath))
    {
        throw new Exception(NLSUtils.getString(request, "PLUGIN_FILE_PATH_REQUIRED", "Please provide Plugin file name"));
    }

    PluginFile pluginFile = new PluginFile(jsFilePath);

    File file = pluginFile.pluginFile;

    // An unreadable file is reported as a missing privilege.
    if ( !file.canRead())
    {
        throw new Exception(NLSUtils.getString(request,"NAVIGATOR_OBJECT_NO_PRIVILEGE","You do not have privilege to access this object"));
    }
    
    
    InputStream is = null;
    try
    {
        is = new FileInputStream(file);
        setOutputStream(request,response,jsFilePath, is);
    }
    catch(Exception ex)
    {
        // returning error
        Logger.log(this, ex, 5);
        // Failures here produce the XML error reply and are not rethrown to doGet.
        returnError(response, ex);
    }
    finally
    {
        IOUtil.closeInputStream(is);
    }
  }

  private void addPlugin(HttpServletRequest request,
          HttpServletResponse response)
      throws Exception
  {
        File tempFile = null;
        InputStream tempInputStream = null;
        ServletInputStream inputStreamAdaptor = null;
    
    /**
     * p = plugin name. 
     */
    
    String pluginPath = request.getParameter("p");
    
    try
    {
        // A missing or blank p is rejected before the request body is read.
        if (pluginPath == null || pluginPath.trim().length() <= 0)
        {
            returnError(response, 
                new Exception(
                    NLSUtils.getString(
                        request,
                    "PLUGIN_FILE_PATH_REQUIRED", 
                        "Please provide Plugin file name")));
            return;
        }

        // trimming plugin path to get unique id of plugin.
        pluginPath = URLDecoder.decode(pluginPath.trim(), ENCODING);

        // Checking if the requested file is correct
        // this need to be checked for apex plugin zip file only
        // start scanning
        
        ServletInputStream is = request.getInputStream();
        
        // The whole body is spooled to a temporary file first so it can be scanned and then parsed
        // from that copy.
        tempFile = TemporaryStorage.getFile(is);
        
        // 100 * 1024 * 1024 = 104857600 bytes; the long cast keeps the product in long arithmetic.
        if (tempFile.length() > (long)100 * 1024 * 1024)
        {
            throw new Exception(
                NLSUtils.getString(
                    request,
                "JS_FILE_SIZE_TOO_LARGE",
                    "Plugin js File is too large."));
        }

        Message message = ScanUtils.scan(tempFile);

        // A null message or a good code type lets the upload continue; any other result is logged
        // at level 4 and thrown as ScanException, which the catch below turns into the error
        // reply.
        if (message != null && message.getCodeType() != Message.CODETYPE_GOOD)
        {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);

            throw new ScanException(message.getCode() + ": "
        		  + message.getMessage());
        }
        
        // reset to input stream!
        tempInputStream = new FileInputStream(tempFile);
        // The adaptor provides readLine over the scanned temporary file, so the multipart parsing
        // below reads that file and not the original request stream.
        inputStreamAdaptor = new ServletInputStreamAdaptor(tempInputStream);

        String contentType = request.getHeader("content-type");
        // For content-type "multipart/form-data; boundary=XYZ" this gives "--XYZ", the prefix of
        // every part delimiter line.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());

        String resPath = null;
        StringBuffer sbuf = null;
        byte[] buf = new byte[2048];
        int size = 0;

        // deploy every uploaded file part
        while ( (resPath = readMultiTypeHeader(inputStreamAdaptor, boundary, "")) != null)
        {
            // Parts without a filename return "" and are skipped.
            if (resPath.length() > 0)
            {
                sbuf = new StringBuffer();

                while ( (size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0)
                {
                    // ISO-8859-1 maps each byte to exactly one char, so binary zip bytes survive
                    // the trip through String and back through getBytes at deploy.
                    String line = new String(buf, 0, size, "iso-8859-1");
                    if (line.startsWith(boundary))
                    {
                        break;
                    }
                    sbuf.append(line);
                }
                // striping last two chars(EOL)
                String data = sbuf.toString();
                // The CRLF before the boundary belongs to the delimiter, not to the data: lines
                // "abc\r\n" and "def\r\n" give "abc\r\ndef".
                data = data.substring(0, data.length() - 2);
                
                // The stored name comes from p, not from the uploaded file name: "sales.xmp" gives
                // "sales". If p has no '.', substring throws, and the catch below turns that into
                // the error reply.
                String pluginName = pluginPath.substring(0, pluginPath.lastIndexOf("."));
                PluginFile.deploy(
                    pluginName,
                    data.getBytes("iso-8859-1"));
                
                // A success reply is written after each deployed file part.
                returnSuccessStatus(response);
            }
        }
    }
    catch(Exception ex)
    {
        // returning error
        returnError(response, ex);
    }
  }    
}
