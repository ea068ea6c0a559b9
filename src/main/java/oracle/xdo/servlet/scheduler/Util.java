/*
 * Static helpers for the scheduler: encoding path segments, copying streams to files, parsing
 * locale strings, writing zip archives, finding an entry in a zip stream, and reading per-server
 * delivery properties. getServerConfigProperties reloads the DeliveryConfig from GlobalContext's
 * config provider on every call. isPDF2PSFilter, getFTPAdminUserAndPwd and getODCSAdminProperties
 * each read named keys from the Hashtable it returns. copyData is the shared copy loop used by
 * copyFile and zipFiles.
 */
package oracle.xdo.servlet.scheduler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.servlet.GlobalContext;

public class Util
{
  static Vector directFilterServers = null;
  
  public static String encodeDirectoryName(String directoryName, String enc)
  {
    // StringTokenizer skips empty tokens, so "aaa//bbb" becomes two segments; a leading and a
    // trailing slash are restored separately, which turns "/" alone into "//".
    StringTokenizer st = new StringTokenizer(directoryName, "/");
    StringBuffer stbuf = new StringBuffer();
    String s =null;
    if (directoryName.startsWith("/"))
    {
      stbuf.append("/");
    }
    while(st.hasMoreTokens())
    {
      s = st.nextToken();
      // Each segment is encoded on its own, so the separating slashes are never encoded.
      stbuf.append(DeliveryUtil.encodeDirectoryName(s, enc));
      if(st.hasMoreElements())
      {
        stbuf.append("/");
      }
    }
    if (directoryName.endsWith("/"))
    {
      stbuf.append("/");
    }
    
    return stbuf.toString();
  }
  
  /**
   * Returns the number of bytes copied; dest is created or truncated, and in is left open for the
   * caller.
   */
  public static int copyFile(InputStream in, File dest) throws IOException
  {
    OutputStream out = null;
    int len=0;
    try
    {
      out = new BufferedOutputStream(new FileOutputStream(dest));
      len = copyData(in, out);
      out.flush();
      out.close();
      // Nulling out after the close keeps the finally block from closing it a second time.
      out=null;
    }
    catch(IOException e)
    {
      throw e;
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch(IOException e)
        {
          //no op.
        }
      }
      out = null;
    }
    return len;
  }
  
  public static int copyData(InputStream in, OutputStream out) throws IOException
  {
    // Copies in 8 KB chunks until end of stream and closes neither stream; total is an int, so
    // copies larger than Integer.MAX_VALUE bytes wrap to a negative count.
    byte[] buf = new byte[8192];
    int len =0; int total=0;
    while( (len = in.read(buf)) != -1)
    {
      out.write(buf, 0, len);
      total += len;
    }
    return total;
  }
  
  /**
   * Examples: null gives the default locale; "en" gives language en; "en_US" gives en and US, and
   * the character at index 2 is never checked; "ja_JP_var" takes the variant from index 6; lengths
   * 1, 3 and 4 fall back to the default.
   */
  public static Locale getLocale(String locstr)
  {
    if (locstr == null)
    {
      return Locale.getDefault();
    }
    else if (locstr.length() == 2)
    {
      return new Locale(locstr);
    }
    else if (locstr.length() == 5)
    {
      return new Locale(locstr.substring(0,2), locstr.substring(3,5));
    }
    else if (locstr.length() > 5)
    {
      return new Locale(locstr.substring(0,2), locstr.substring(3,5), locstr.substring(6));
    }
    return Locale.getDefault();
  }
  
  
  /**
   * Files that do not exist are skipped without notice. Entries use only the file name, so two
   * paths ending in the same name cause a duplicate-entry ZipException. finish() leaves dest open
   * for the caller.
   */
  public static void zipFiles(String[] filenames, OutputStream dest) throws IOException
  {
    ZipOutputStream zout = null;
    ZipEntry entry = null;
    File f = null;
    InputStream in = null;
    try
    {
      zout = new ZipOutputStream(dest);
      for (int i = 0; i < filenames.length; i++)
      {
        f = new File(filenames[i]);
        if (f.exists())
        {
          entry = new ZipEntry(f.getName());
          zout.putNextEntry(entry);
          in = new BufferedInputStream(new FileInputStream(f));
          copyData(in, zout);
          zout.closeEntry();
          in.close();
          in=null;
        }
      }
      
      zout.finish();
      
    }catch(IOException e)
    {
      // The IOException is logged at level 1 and not rethrown, so the caller returns normally with
      // a partial archive in dest.
      Logger.log("failed to create zip file : " + e.getMessage(), 1);
    }
    finally
    {
      if (in != null)
      {
        try{ in.close();} catch(IOException e){} //no op
      }
      in = null;
    }
  }
  
  /**
   * Returns the ZipInputStream positioned at the first entry whose full name matches exactly and
   * case-sensitively, so reads yield only that entry's bytes. Returns null if no entry matches or
   * reading fails. Closing the returned stream also closes pZipped.
   */
  public static InputStream extractFileFromZip(InputStream pZipped, String pFilename)
  {
    InputStream in = null;
    OutputStream out = null;
    ZipEntry entry = null;
    ZipFile file = null;
    try
    {
      ZipInputStream zin  = new ZipInputStream(pZipped);
      while ((entry = zin.getNextEntry()) != null)
      {
        if (entry.getName().equals(pFilename))
        {
          in = zin;
          break;
        }
      }
    }catch(IOException e){return null;}
    finally
    {
      if(out != null)
      {
        try{out.close();}catch(IOException e){}//Ignore
      }
      out = null;
    }
    return in;
  }
  
  /**
   * The configuration is loaded fresh on each call; any exception is logged at level 4 and an
   * empty Hashtable is returned.
   */
  static Hashtable getServerConfigProperties(String server)
  {
    Hashtable props = new Hashtable();    
    InputStream in = null;
    try
    {
      
      in = GlobalContext.getConfigProvider().getDeliveryConfig();
      DeliveryConfig config = DeliveryConfig.load(in);
      props = config.getServerProperties(server);
    }
    catch (Exception ex)
    {
      Logger.log(ex, 4);
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          Logger.log(e, 4);
        }
      }
    }
    return props;
  }
  
  public static boolean isPDF2PSFilter(String server)
  {
    Hashtable properties = getServerConfigProperties(server);
    String filter=null;
    // Keys carry a ":String" type suffix; the result is true only when the filter value exactly
    // matches the full class name.
    if(properties.containsKey("FILTER:String"))
    {
      filter = (String)properties.get("FILTER:String");
    }
    if(filter!=null && filter.equals("oracle.xdo.delivery.filter.PDF2PSFilterImpl"))
    {
      return true;
    }
    return false;
  }

  
  public static String[] getFTPAdminUserAndPwd(String server)
  {
    String[] userAndPwd = new String[2];
    Hashtable properties = getServerConfigProperties(server);
    userAndPwd[0] = (String)properties.get("USERNAME:String");
    userAndPwd[1] = (String)properties.get("PASSWORD:String");
    // The SSH_USERNAME and SFTP_PASSWORD keys are used only when both FTP keys are absent; a
    // username with no password does not trigger this fallback.
    if ((userAndPwd[0]==null)&&(userAndPwd[1]==null))
      {
        userAndPwd[0] = (String)properties.get("SSH_USERNAME:String");
        userAndPwd[1] = (String)properties.get("SFTP_PASSWORD:String");
    }
    // Example: username "admin" with a missing or empty password returns a single-space password;
    // a null username leaves the password as found.
    if ((userAndPwd[0]!=null)&&((userAndPwd[1]==null)||(userAndPwd[1].length()==0)))
      {
        userAndPwd[1]=" ";
    }
    return userAndPwd;
  }

  
  public static String[] getODCSAdminProperties(String server)
  {
    // Slots are username, password and default folder, and each one is null when its key is
    // missing.
    String[] adminProps = new String[3];
    Hashtable properties = getServerConfigProperties(server);
    adminProps[0] = (String)properties.get("USERNAME:String");
    adminProps[1] = (String)properties.get("PASSWORD:String");
    adminProps[2] = (String)properties.get("defaultFolder:String");
    return adminProps;
  }

}
