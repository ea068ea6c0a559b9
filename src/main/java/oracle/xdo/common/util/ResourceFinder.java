/*
 * Locates configuration files either through the java.class.path entries or by scanning one
 * directory and the jars in it. It then opens located files by URL to build a map of EJB
 * configurations. findResourceInDirectory yields URL strings that getEJBConfig can take directly,
 * while findFilesInClassPath yields plain file paths. Nothing is cached, so each call rescans the
 * file system.
 */
package oracle.xdo.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds named resource files on the class path or in the jars of a directory, and reads the
 * EJB application module configurations of ADF business component configuration files.
 */
public class ResourceFinder
{
  /**
   * Files of that name in the class path: a file entry with that name, or a file of that name
   * directly inside a directory entry. Returns the paths found.
   */
  public ArrayList<String> findFilesInClassPath(String name)
  {
    ArrayList<String> found = new ArrayList<String>();
    String cp = System.getProperty("java.class.path", "");
    // Splits on the platform separator, ':' on Unix and ';' on Windows. Empty segments from
    // doubled separators are skipped below.
    for (String entry : cp.split(File.pathSeparator))
    {
      if (entry.length() == 0)
        continue;
      File f = new File(entry);
      // A class path entry that is a file counts only when its own name matches; the contents of
      // jars are not searched here.
      if (f.isFile() && f.getName().equals(name))
        addOnce(found, f.getPath());
      else if (f.isDirectory() && new File(f, name).isFile())
        addOnce(found, f.getPath() + File.separatorChar + name);
    }
    return found;
  }

  /**
   * URLs of the resources whose file name is name: files in directory and entries of the jar
   * files in it (e.g. the configuration files packed in WEB-INF/lib).
   */
  public ArrayList<String> findResourceInDirectory(File directory, String name) throws IOException
  {
    ArrayList<String> found = new ArrayList<String>();
    File[] files = directory.listFiles();
    // listFiles returns null when directory is not a directory or cannot be read, and that gives
    // an empty result.
    if (files == null)
      return found;
    // Only the directory itself is scanned, not its subdirectories.
    for (File f : files)
    {
      if (f.isFile() && f.getName().equals(name))
        found.add(f.toURI().toURL().toString());
      else if (f.isFile() && f.getName().endsWith(".jar"))
      {
        try (JarFile jar = new JarFile(f))
        {
          Enumeration<JarEntry> en = jar.entries();
          while (en.hasMoreElements())
          {
            String e = en.nextElement().getName();
            // Matches an entry at the jar root or in any folder; e.g. name config.xml matches
            // META-INF/config.xml but not myconfig.xml. The result has the form
            // jar:file:/lib/a.jar!/META-INF/config.xml, which new URL can open.
            if (e.equals(name) || e.endsWith("/" + name))
              found.add("jar:" + f.toURI().toURL() + "!/" + e);
          }
        }
      }
    }
    return found;
  }

  /**
   * Reads the AppModuleConfig elements of the given configuration files (URLs) whose deploy
   * platform is an EJB one, and maps each configuration name (the JNDI EJB context) to its
   * application module definition name. Unreadable files are logged and skipped.
   */
  public Map<String, String> getEJBConfig(ArrayList<String> configUrls)
  {
    // The TreeMap returns configurations sorted by name. The same name found in a later file
    // replaces the earlier value.
    Map<String, String> configs = new TreeMap<String, String>();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    for (String url : configUrls)
    {
      try (InputStream in = new URL(url).openStream())
      {
        // With this feature on, a file that declares a DOCTYPE fails to parse and is logged and
        // skipped.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // The "*" namespace matches AppModuleConfig in any namespace or none. That needs the
        // namespace-aware factory set above, without which local names are null.
        NodeList list = dbf.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "AppModuleConfig");
        for (int i = 0; i < list.getLength(); i++)
        {
          Element e = (Element) list.item(i);
          String platform = e.getAttribute("DeployPlatform");
          // The platform check ignores case, so "EJB" and "ejb" both match. getAttribute gives
          // empty text for a missing attribute, so entries without a name are dropped and a
          // missing ApplicationName maps to an empty string.
          if (platform.toLowerCase().contains("ejb") && e.getAttribute("name").length() > 0)
            configs.put(e.getAttribute("name"), e.getAttribute("ApplicationName"));
        }
      }
      catch (Exception ex)
      {
        // Any failure, from a malformed URL to bad XML, skips only that file.
        Logger.log("Cannot read configuration " + url + ": " + ex, Logger.STATEMENT);
      }
    }
    return configs;
  }

  private static void addOnce(ArrayList<String> list, String s)
  {
    if (!list.contains(s))
      list.add(s);
  }
}
