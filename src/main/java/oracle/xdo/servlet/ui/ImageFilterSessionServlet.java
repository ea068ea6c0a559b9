/*
 * Streams files from the application's xdo/tmp directory, naming each file by the last segment of
 * the request URI. Image files are gated by a key that must occur in the file name. Names
 * containing "usercache" need a hash of the user name, other names containing "cache" need no key,
 * and all others need a hash of the user and session id. CSS gets a text/css type, other files are
 * sent unchanged, and POST is handled as GET.
 */
package oracle.xdo.servlet.ui;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.PasswordUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.Utils;

public class ImageFilterSessionServlet extends HttpServlet
{
  private boolean isImage = false;
	
  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    String imageExtension = null;
    String requestURI = request.getRequestURI();
    String[] requestUriArr = requestURI.split("/");
    // Only the last URI segment is kept, so /a/b/x.png reads xdo/tmp/x.png.
    requestURI = requestUriArr[requestUriArr.length-1];
    String filePath = Utils.getRealPath(getServletContext(), "/") + "/xdo/tmp/"+requestURI;
    XDOPrincipal principal = (XDOPrincipal)GlobalUser.get();
    String currentuser = principal.getName();
    String key = null ;

    // "usercache" is tested before "cache" because every name containing the first also contains
    // the second; each match must start after the first character.
    if ( requestURI.indexOf("usercache") > 0 ) {
       key = PasswordUtil.hash(""+currentuser.length(), currentuser);
       key = "usercache"+key;
    } else if ( requestURI.indexOf("cache") > 0 ) {
       key = null ;
    } else {
       String origsessionid = (request.getSession()).getId();
       key = PasswordUtil.hash(currentuser,origsessionid);
    }
    
    String ext = ResourceServiceUtil.getExtension(requestURI);
    ResourceType resourceType = ResourceType.getType(ext);
    if (ResourceType.Image.isChildren(resourceType))
    {
      isImage = true;
      imageExtension = ext;
    }
    try {
      if ( requestURI != null ) {
        if ( isImage && imageExtension != null ) {
          response.setContentType(resourceType.getMimeType());
          // The image is served only when the key occurs after the first character of the name;
          // otherwise a level-5 warning is logged and the body stays empty.
          if (( key != null ) && (requestURI.indexOf(key) <= 0 )) {  
            // file name does not carry the user's key: log a warning instead of serving it
            Logger.log("Security violation when reading image "+requestURI+": user key = "+key, 5);
          } else {
            generateFile( filePath, response );
          }
        } else if (".css".equalsIgnoreCase(ext))
        {
          response.setContentType("text/css; charset=utf-8");
          generateFile( filePath, response );
        }
        else
          generateFile( filePath, response );
      }
    }
    catch (Exception ex)
    {
      // Any failure is only logged, leaving the response as written so far.
      Logger.log(this,  ex, 4);
    }
  }
  
  
  public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
       doGet(request, response);
   }
   
   /**
    * Copies the file to the response in 4096-byte chunks, stopping when read returns 0 or -1; a
    * missing file is logged at level 1 and nothing is written.
    */
   private void generateFile(String filepath, HttpServletResponse response)
   {
     File imageUri = new File(filepath);
     RandomAccessFile raf = null;
     
     try
     {
       if ( imageUri.exists() ) {
         raf = new RandomAccessFile(imageUri, "r");
         long fileLengthLong = raf.length();
         // The content length is set only when it fits in an int; larger files are sent without
         // it.
         if (fileLengthLong <= Integer.MAX_VALUE)
           response.setContentLength((int)fileLengthLong);
         OutputStream ros = response.getOutputStream();
         byte[] loader = new byte[4096];
         int len = 0;
         while(( len = raf.read(loader) ) > 0) {
           ros.write(loader,0,len);
         }
       } else {
         if ( Logger.isEnabled(1)) 
           Logger.log(this,  "file: "+filepath+" does not exist", 1);
       }
     } catch ( Exception ex) {
       Logger.log(this,  ex, 4);
     } finally {
       if ( raf != null ) {
         try { 
           // A failure when closing is ignored, since the content has already been written.
           raf.close();
         } catch ( IOException ioex ) {
           
         }
       }
     }
   }
}
