/*
 * Upgrades XPT template archives in the report catalog from one format version to the next.
 * convertAll walks the root folders and user home folders, and convertFolder handles subfolders
 * before reports. convertReport picks XPT templates, and processXpt unzips a matching template
 * into a sorted name-to-content map. processFileInXpt updates each entry, using the subclass's
 * convertXml for XML files, and the archive is rezipped and saved only when something changed.
 * Failures are logged and returned as false instead of stopping the walk.
 */
package oracle.xdo.online.converter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.UIUtils;

import org.w3c.dom.Document;

/**
 * Each subclass covers one version step through its constructor arguments and convertXml;
 * XptConverter runs the steps one after another.
 */
abstract class AbstractXptConverter
{
  String  toVersion     = "";
  /**
   * Only archives whose version equals this string exactly are converted.
   */
  String  fromVersion   = "";
  
  AbstractXptConverter(String fromVersion, String toVersion)
  {
    this.fromVersion = fromVersion;
    this.toVersion = toVersion;
  }

  /**
   * Results are combined with &=, so one failed folder makes the result false while the rest are
   * still visited; an exception from the catalog service here ends the walk and also returns
   * false.
   */
  boolean convertAll()
  {
    boolean ok = true;
    
    try
    {
      Logger.log(String.format("Starting XPT file conversion from version %s to %s.", fromVersion, toVersion), 3);
 
      //
      // Iterate all BIP reports in the repository.
      //
      CatalogService service = GlobalContext.getCatalogService();
      // Only Folder resources are requested, which is what makes the cast below hold.
      List<CatalogObject> rootFolders = 
          service.getChildren("", new ResourceType[] { ResourceType.Folder }, new Load[] { Load.Basic }, new Sort[] { Sort.ResourceType });
      for (int i = 0; i < rootFolders.size(); i++)
      {
        Folder rootFolder = (Folder) rootFolders.get(i);
        ok &= convertFolder(rootFolder);
      }

      //
      // Iterate each user's home folder.
      //
      List<Folder> userHomeFolders = service.getUserHomeFolders();
      for (int i = 0; i < userHomeFolders.size(); i++)
      {
        Folder userHomeFolder = userHomeFolders.get(i); 
        ok &= convertFolder(userHomeFolder);
      }
      
      Logger.log(String.format("Finished XPT file conversion from version %s to %s.", fromVersion, toVersion), 3);
    }
    catch (Exception ex)
    {
      ok = false;
      
      Logger.log("Failed to convert XPT files.", 4);
      Logger.log("Error stack.", ex);
    }

    return ok;
  }
  
  /**
   * An exception while listing this folder is caught here, so the caller's loop continues with
   * sibling folders.
   */
  boolean convertFolder(Folder folder)
  {
    boolean ok = true;
    
    try
    {
      CatalogService service = GlobalContext.getCatalogService();

      //
      // Post order traversal. Children first.
      //
      List<CatalogObject> subFolders = 
        service.getChildren(folder, new ResourceType[] { ResourceType.Folder }, new Load[] { Load.Basic }, new Sort[] { Sort.ResourceType });
      for (int i = 0; i < subFolders.size(); i++)
      {
        Folder subFolder = (Folder) subFolders.get(i);
        ok &= convertFolder(subFolder);
      }
      
      //
      // Then, reports in the folder.
      //
      List<CatalogObject> reports = 
        service.getChildren(folder, new ResourceType[] { ResourceType.Report }, new Load[] { Load.Entire }, new Sort[] { Sort.ResourceType });
      // Reports are loaded with Load.Entire, unlike folders, because convertReport reads their
      // layouts and templates.
      for (int i = 0; i < reports.size(); i++)
      {
        Report report = (Report) reports.get(i);
        ok &= convertReport(report);
      }
    }
    catch (Exception ex)
    {
      ok = false;

      Logger.log(String.format("Failed to access to a folder. %s", folder.getAbsolutePath()), 4);
      Logger.log("Error stack.", ex);
    }
    
    return ok;
  }
  
  /**
   * Only each layout's default template is examined; a failed template makes the result false
   * without stopping the loop.
   */
  boolean convertReport(Report report)
  {
    boolean ok = true;
    
    try
    {
      List<Layout> layouts = report.getLayouts();
      for (int i = 0; i < layouts.size(); i++)
      {
        Layout layout = layouts.get(i);
        Template template = layout.getDefaultTemplate();

        // Only XPT template sub types are converted.
        short resourceSubType = template.getResourceSubType().getType();
        // Other subtypes are skipped and do not count as failures.
        if (resourceSubType == 19 || resourceSubType == 20)
        {
          ok &= processXpt(report, template);
        }
      }
    }
    catch (Exception ex)
    {
      ok = false;

      Logger.log(String.format("Failed to access to a report. %s", report.getAbsolutePath()), 4);
      Logger.log("Error stack.", ex);
    }
    
    return ok;
  }
  
  /**
   * Templates at any other version are left untouched and return true, so each converter in a
   * chain acts only on archives at its own starting version. For example, a non-zip template
   * reports 1.0.0, so only a converter built with fromVersion 1.0.0 changes it.
   */
  boolean processXpt(Report report, Template xptTemplate)
  {
    boolean ok = true;

    try
    {
      Cache xptCache = readResourceFromCatalog(xptTemplate);
      String version = getVersion(xptCache);
      
      if (fromVersion.equals(version))
      {
        SortedMap<String, Cache> entries = decompress(xptCache);

        // 
        // Process each files in the XPT file.
        //
        boolean changed = false;
        // Keys are copied to an array first because processFileInXpt puts content back into the
        // same map during the loop.
        String[] fileNanes = entries.keySet().toArray(new String[]{});
        for (int i = 0; i < fileNanes.length; i++)
        {
          String fileNane = fileNanes[i];
          changed |= processFileInXpt(fileNane, entries);
        }

        // An archive whose entries all come back unchanged is not written back to the catalog.
        if (changed)
        {
          xptCache = compress(entries);
          writeResourceToCatalog(report, xptTemplate, xptCache);
          
          Logger.log(String.format("Done. %s : %s", report.getAbsolutePath(), xptTemplate.getFilename()), 3);
        }
      }
    }
    catch (Exception ex)
    {
      ok = false;

      Logger.log(String.format("Failed to convert XPT file. %s : %s", report.getAbsolutePath(), xptTemplate.getFilename()), 4);
      Logger.log("Error stack.", ex);
    }
    
    return ok;
  }
  
  /**
   * Content shorter than two bytes or without the zip signature reports 1.0.0. A zip without
   * version.txt throws, which processXpt logs as a failed conversion.
   */
  String getVersion(Cache zipCache) throws IOException
  {
    if (!isZipFile(zipCache))
    {
      return "1.0.0";
    }

    // Extract the zip file
    SortedMap<String, Cache> entries = decompress(zipCache);
    if (!entries.containsKey("version.txt"))
    {
      throw new RuntimeException("XPT file version unknown.");
    }
    
    Cache versionTxt = entries.get("version.txt");
    return readStringFromCache(versionTxt);
  }

  /**
   * Returns whether this entry's content was replaced. version.txt gets toVersion unless it
   * already holds it, and .xml files are reserialized only when convertXml reports a change. Other
   * entries are kept as is, and every entry is put back.
   */
  boolean processFileInXpt(String fileName, SortedMap<String, Cache> entries) throws Exception
  {
    boolean changed = false;

    Cache content = entries.get(fileName);

    if (fileName.equals("version.txt"))
    {
      String oldVersionStr = readStringFromCache(content);
      String newVersionStr = toVersion;
      changed = !oldVersionStr.equals(newVersionStr);

      if (changed)
      {
        content = writeStringToCache(newVersionStr);
      }
    }
    else if (fileName.endsWith(".xml"))
    {
      Document doc = parseDOM(content);
      changed = convertXml(fileName, doc);
      if (changed)
      {
        content = transformDOM(doc);
      }
    }
    
    entries.put(fileName, content);
    return changed;
  }
  
  /**
   * Edits the document in place and must return true only on a change, since false keeps the
   * file's original bytes.
   */
  abstract boolean convertXml(String fileName, Document doc);

  /**
   * read returns -1 at end of stream, so an empty or one-byte cache fails the check below.
   */
  boolean isZipFile(Cache cache) throws IOException
  {
    int firstByte = 0, secondByte = 0;

    InputStream is = null;
    try
    {
      is = new BufferedInputStream(new CacheInputStream(cache));
      is.mark(2);
      firstByte = is.read();
      secondByte = is.read();
      is.reset();
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
    }
    
    // Zip files start with the signature "PK".
     return firstByte == 0x50 && secondByte == 0x4B;
  }
  
  /**
   * The template stream is copied into a Cache so it can be read twice, first by getVersion and
   * then by decompress.
   */
  Cache readResourceFromCatalog(Template xptTemplate) throws IOException
  {
    Cache cache = new Cache();
    InputStream is = null;
    OutputStream os = null;
    try
    {
      is = xptTemplate.getInputStream();
      os = new CacheOutputStream(cache);
      int bytes = 0;
      byte[] buffer = new byte[2048];
      while ((bytes = is.read(buffer, 0, buffer.length)) != -1)
      {
        os.write(buffer, 0, bytes);
      }
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
      if (os != null)
      {
        os.close();
      }
    }
    return cache;
  }
  
  /**
   * The stream is closed in finally right after service.update returns, so the update must consume
   * it before then.
   */
  void writeResourceToCatalog(Report report, Template xptTemplate, Cache cache) throws IOException
  {
    CatalogService service = GlobalContext.getCatalogService();

    InputStream is = null;
    try
    {
      is = new CacheInputStream(cache);

      xptTemplate.setInputStream(is);
      UpdateRequest uReq =BipObjectFactory.getInstance().createUpdateObject();
      uReq.setBipObjects(xptTemplate);
      uReq.setUpdate(Update.UpdateObject);

      service.update(report, uReq);
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
    }
  }
  
  /**
   * Decodes with InputStreamReader's default charset, the same default writeStringToCache encodes
   * with.
   */
  static String readStringFromCache(Cache cache) throws IOException
  {
    Reader rd = null;
    Writer wr = null;
    try
    {
      rd = new InputStreamReader(new CacheInputStream(cache));
      wr = new StringWriter();
      int chars = 0;
      char[] buffer = new char[2048];
      while ((chars = rd.read(buffer, 0, buffer.length)) != -1)
      {
        wr.write(buffer, 0, chars);
      }
    }
    finally
    {
      if (rd != null)
      {
        rd.close();
      }
      if (wr != null)
      {
        wr.close();
      }
    }
    return wr != null ? wr.toString() : null;
  }
  
  /**
   * Closing the writer in finally flushes its buffered characters, so the cache is complete only
   * once this returns.
   */
  static Cache writeStringToCache(String string) throws IOException
  {
    Cache cache = new Cache();
    Reader rd = null;
    Writer wr = null;
    try
    {
      rd = new StringReader(string);
      wr = new OutputStreamWriter(new CacheOutputStream(cache));
      int chars = 0;
      char[] buffer = new char[2048];
      while ((chars = rd.read(buffer, 0, buffer.length)) != -1)
      {
        wr.write(buffer, 0, chars);
      }
    }
    finally
    {
      if (rd != null)
      {
        rd.close();
      }
      if (wr != null)
      {
        wr.close();
      }
    }
    return cache;
  }
  
  /**
   * Parse errors propagate and fail the whole archive in processXpt.
   */
  static Document parseDOM(Cache cache) throws Exception
  {
    Document doc = null;

    InputStream is = null;
    try
    {
      is = new CacheInputStream(cache);
      DocumentBuilder builder = UIUtils.getDocumentBuilder();
      doc = builder.parse(is);
    }
    finally
    {
      if (is != null)
      {
        is.close();
      }
    }

    return doc;
  }
  
  static Cache transformDOM(Document doc) throws Exception
  {
    Cache cache = new Cache();
    OutputStream os = null;
    try
    {
      os = new CacheOutputStream(cache);
      TransformerFactory transFactory = TransformerFactory.newInstance();
      Transformer transformer = transFactory.newTransformer();
      transformer.transform(new DOMSource(doc), new StreamResult(os));
    }
    finally
    {
      if (os != null)
      {
        os.close();
      }
    }
    return cache;
  }
  
  /**
   * The TreeMap returns entries in name order rather than archive order, and a repeated name keeps
   * only its last content.
   */
  static SortedMap<String, Cache> decompress(Cache zipCache) throws IOException 
  {
    SortedMap<String, Cache> entries = new TreeMap<String, Cache>();
    ZipInputStream zis = null;
    try
    {
      zis = new ZipInputStream(new CacheInputStream(zipCache));
      while (true)
      {
        ZipEntry entry = zis.getNextEntry();
        if (entry == null)
        {
          break;
        }
        
        String name = entry.getName();
        // Directory entries are kept with no content.
        Cache entryCache = null;
        if (!name.endsWith("/"))
        {
          entryCache = new Cache();
          OutputStream os = null;
          try
          {
            os = new CacheOutputStream(entryCache);
            int bytes = 0;
            byte[] buffer= new byte[2048];
            // This read returns -1 at the end of the current entry, so the loop copies exactly one
            // entry.
            while((bytes = zis.read(buffer, 0, buffer.length)) != -1)
            {
              os.write(buffer, 0, bytes);
            }
          }
          finally 
          {
            if (os != null)
            {
              os.close();
            }
          }
        }
        entries.put(name, entryCache);
      }
    }
    finally
    {
      if (zis != null)
      {
        zis.close();
      }
    }
    return entries;
  }

  /**
   * Each entry is written in sorted order as a new ZipEntry carrying only its name, so original
   * entry metadata is lost. Null values, which are the directory entries, are written with no
   * data.
   */
  static Cache compress(SortedMap<String, Cache> entries) throws IOException
  {
    Cache zipCache = new Cache();
    ZipOutputStream zos = null;
    try
    {
      zos = new ZipOutputStream(new CacheOutputStream(zipCache));
      Iterator<String> keyItr = entries.keySet().iterator();
      while (keyItr.hasNext())
      {
        String key = keyItr.next();

        Cache entryCache = entries.get(key);
        ZipEntry entry = new ZipEntry(key);
        zos.putNextEntry(entry);

        if (entryCache != null)
        {
          InputStream is = null;
          try
          {
            is = new CacheInputStream(entryCache);
            int bytes = 0;
            byte[] buffer = new byte[2048];
            while ((bytes = is.read(buffer, 0, buffer.length)) != -1)
            {
              zos.write(buffer, 0, bytes);
            }
          }
          finally
          {
            if (is != null)
            {
              is.close();
            }
          }
        }
        zos.closeEntry();
      }
    }
    finally
    {
      if (zos != null)
      {
        zos.close();
      }
    }
    return zipCache;
  }
}
