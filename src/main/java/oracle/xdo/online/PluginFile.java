package oracle.xdo.online;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.util.IOUtil;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * This class is used to handle the plugin files.
 */
public class PluginFile
{
    static final String PLUGINDIR = "Plugins";
    static final String PLUGIN_EXTENSION = ".xmp";

    static File pluginDir =
      new File(GlobalContext.getAdminFolder(), PLUGINDIR);

  File pluginFile = null;
  ZipFile zipFile = null;
  Properties info = null;
  
  /**
   * Constructor
   */
  public PluginFile(String path)
  {
    this(new File(path));
  }
  
  /**
   * Constructor
   */
  public PluginFile(File file)
  {
    // if file is not exists, try to user full path of default plugin path.
    if (!file.exists())
    {
      String fileName = file.getName();
      if (!fileName.endsWith(PLUGIN_EXTENSION) &&
          !fileName.endsWith(".js"))
      {
          fileName = fileName + PLUGIN_EXTENSION;
      }
      file = new File(pluginDir, fileName);
    }

    // check if file is under pluginDir
    try {
        String pluginDirPath = pluginDir.getCanonicalPath();
        String pluginPath = file.getCanonicalPath();

        if (!pluginPath.startsWith(pluginDirPath + File.separator)) return;
    } catch (IOException e) {
        return;
    }
    
    this.pluginFile = file;
  }
  
  @Override
  public void finalize()
  {
    close();
  }
  
  public boolean isValidPlugin()
  {
      if (pluginFile == null) return false;

      String name = pluginFile.getName();

      return name.endsWith(PLUGIN_EXTENSION) ||
             name.endsWith(".js");
  }
 
  /**
   * Close any opened stream/file
   */
  public void close()
  {
    if( !isZipFile() ) return;
    
    if( zipFile != null )
    {
      try
      {
        zipFile.close();
      }
      catch(IOException e)
      {        
      }
      finally
      {
        zipFile = null;
      }
    }    
  }  
  
  /**
   * Delete the plugin file.
   */  
  public boolean delete()
  {
      if (!pluginFile.exists())
      {
          return false;
      }
      return pluginFile.delete();
  }
  
  /**
   * Find out the apex plugin file is zip file or not.
   */
  public boolean isZipFile()
  {
      return pluginFile.getName().endsWith(PLUGIN_EXTENSION);
  }
  
  
  /**
   * Get plugin script file.
   */
  public InputStream getPluginScript()
    throws IOException
  {
      if( !isZipFile() )
      {
          return new FileInputStream(pluginFile);
      }

      ZipFile zipFile = load();
  
      Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
      while( zipEntries.hasMoreElements() )
      {
          ZipEntry entry = zipEntries.nextElement();
          String entryName = entry.getName();
          if (entryName.indexOf("/") == -1 && entryName.endsWith(".js"))
          {
              return zipFile.getInputStream(entry);
          }
      }
      return null;
  }

  /**
   * Return the file name of plugin file.
   */
  public String getPluginFileName()
  {
      return pluginFile.getName();
  }
  
  /**
   * Last modified date.
   */
  public Date getPluginLastModified()
  {
      return new Date(pluginFile.lastModified());
  }  
  
  /**
   * Get plugin asset with resourcePath WITHOUT "assets" folder! 
   */
  public InputStream getAsset(String resourcePath)
      throws IOException
  {
      if( !isZipFile() )
      {
          return null;
      }
      ZipFile zipFile = load();

      // plugin zip assets assumeed to be in "assets" folder
      ZipEntry entry = zipFile.getEntry("assets/"+resourcePath);
      if (entry == null) {
    	  return null;
      }

      return zipFile.getInputStream(entry);
  }  

  /**
   * Build a Properties from Apex plugin metadata.
   */
  public Properties getPluginInfo()
  {
      if( info == null )
      {
          info = loadPluginInfo();
      }
      return info;
  }  

  /**
   * Build a Properties from Apex plugin metadata.
   */
  private Properties loadPluginInfo()
  {
      Properties pluginInfo = new Properties();

      Hashtable<String, Object> info = evalPlugin();

      pluginInfo.setProperty("name", (String)info.get("name"));
      pluginInfo.setProperty("id", (String)info.get("id"));
      
      return pluginInfo;
  }  

  /**
   * Get plugin js content in String format
   */
  private String getPluginScriptString()
  {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      InputStream is = null;
              
      try
      {
          is = getPluginScript();
          byte[] buf = new byte[8192];
          int size = 0;

          while ( (size = is.read(buf)) != -1 )
          {
              baos.write(buf, 0, size);
          }

          return baos.toString("utf-8");
      }
      catch(IOException e)
      {
            return null;
      }
      finally
      {
          IOUtil.closeInputStream(is);
          IOUtil.closeOutputStream(baos);
      }
  }
 
  /**
   * Evalueate the Plugin JS and get properties that are pre-defined
   * in metadata.
   */
  private Hashtable<String, Object> evalPlugin()
  {
      // The plugin is browser script, read here only for its id and name: it reaches no Java class,
      // nor the engine (Nashorn hides it only under a security manager), nor exit and quit, which
      // stop the server (loadWithNewGlobal gives them back). A rejected script is an invalid plugin.
      ScriptEngine jsEngine = new NashornScriptEngineFactory().getScriptEngine(className -> false);

      try {
          Bindings vars = jsEngine.createBindings();
          
          vars.put("idString", "");
          vars.put("compString", "");
          // the vars are the scope the plugin runs in: its id and name are read back from it, and it is pinned
          jsEngine.eval("Object.defineProperty(this, 'engine', {}); delete exit; delete quit; delete loadWithNewGlobal;", vars);
          
          String script = getPluginScriptString();
          
          // JS to get the informations
          jsEngine.eval(
                  "var plugin = "+script+"; "+
                  "idString = plugin.id; "+
                  "compString = plugin.component.name; " +
                  "plugin; "+
                  // to force to plugin json object
                  "dum = plugin.component;", vars);

          Hashtable<String, Object> info = new Hashtable<String, Object>();
          
          info.put("name", vars.get("compString"));
          info.put("id", vars.get("idString"));

          return info;

      } catch (ScriptException | RuntimeException e) {
          Logger.log(e);
      }
      
      return null;

  }
  
  /**
   * List up the entries in plugin zip file.
   */
  public String[] getAssetList()
  {
      if( !isZipFile() )
      {
          return null;
      }
      
      ZipFile zipFile = null;
      
      try {
          zipFile = load();
      } catch(IOException e) {
          return null;
      }
      
      ArrayList<String> list = new ArrayList<String>();
      
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while(entries.hasMoreElements())
      {
          list.add(entries.nextElement().getName());
      }
      return list.toArray(new String[list.size()]);
  }
  
  private ZipFile load()
      throws IOException
  {
      if( !isZipFile() )
      {
          return null;
      }
      if (zipFile == null) {
          zipFile = new ZipFile(pluginFile);
      }
      return zipFile;
  }


    public static void deploy(String pluginName, byte[] deployData)
        throws SecurityException, IOException
    {
        String adminFolder = GlobalContext.getAdminFolder();
        File pluginDir = new File(adminFolder, PLUGINDIR);
        if (pluginDir.exists() && pluginDir.canWrite())
        {
            String extension = ".js";
          
            if (deployData[0] == 'P' &&
                deployData[1] == 'K')
                {
                    extension = PLUGIN_EXTENSION; 
                }
            // keep only the file name so the plugin stays in the plugin directory
            File pluginFile = new File(pluginDir, new File(pluginName).getName()+extension);
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(pluginFile);
                fos.write(deployData, 0, deployData.length);
            }
            catch(IOException e)
            {
                throw new IOException("Failed on writing file");
            }
            finally
            {
                IOUtil.closeOutputStream(fos);
            }
        }
        else
        {
            throw new SecurityException("Can not access Plugin directory.");
        }
    }
    
    
    public static String[] getPluginList()
    {
        ArrayList<String> result = new ArrayList<String>();
        
        File pluginDir = PluginFile.pluginDir;
        if (pluginDir.exists() && 
            pluginDir.canExecute() &&
            pluginDir.canRead())
        {
            PluginFile plugin;
            File[] pluginFiles = PluginFile.pluginDir.listFiles();
            int len = pluginFiles.length;
            for(int i=0; i<len; i++)
            {
                plugin = new PluginFile(pluginFiles[i]);
                if( plugin.isValidPlugin() )
                {
                    result.add(pluginFiles[i].getName());
                }
            }
            return result.toArray(new String[result.size()]);
        }
    
        return result.toArray(new String[0]);
    }

    
}
