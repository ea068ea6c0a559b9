/*
 * Moves translatable text between the report catalog and XLIFF in both directions. Extraction
 * walks a catalog path through extractXLIFFForObject and extractXLIFFRecursively, which read
 * reports, data models, layouts and folder entries. Each trans unit gets a key of the form
 * type#encoded-path#keyword from addPrefixAndPath or getCatalogMessage, and the units collect in
 * the shared mTransUnits list until extractXLIFF prints them as one XLIFF document. Import in
 * applyXLIFF reverses this: it groups units by everything before the last '#', rebuilds one XLIFF
 * per target and stores it as an Xliff on a report, data model, template or parent folder through
 * the catalog service. getTranslatedPath reads those folder translations back, looking units up by
 * the URL-encoded file name.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.CommonXLIFFUtil;
import oracle.xdo.common.xliff.TransUnit;
import oracle.xdo.common.xliff.XDMXLIFFUtil;
import oracle.xdo.common.xliff.XDOXLIFFUtil;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.template.RTFProcessor;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class provides the methods to extract XLIFF as well as import of XLIFF.
 */
public class CatalogXLIFFUtil extends CommonXLIFFUtil
{
  /**
   * Accumulator that every extraction helper appends to; extractXLIFF replaces it with a new list
   * on each call, so it only holds the units of the current extraction.
   */
  private ArrayList<TransUnit> mTransUnits;
  /**
   * First key segment, naming the source type; applyXLIFF routes on it, and every value other than
   * rtf, xpt, xmt and stm, this one included, goes to the object at the decoded path.
   */
  private static final String CATALOG_PREFIX = "catalog";
  private static final String REPORT_PREFIX = "xdo";
  private static final String MOBILE_REPORT_PREFIX = "xma";
  private static final String DATAMODEL_PREFIX = "xdm";
  /**
   * For rtf, xpt and xmt keys, the path part holds the report path and the layout file name,
   * joined by the delimiter.
   */
  private static final String RTF_TEMPLATE_PREFIX = "rtf";
  private static final String XPT_TEMPLATE_PREFIX = "xpt";
  private static final String MOBILE_TEMPLATE_PREFIX = "xmt";
  /**
   * Marks a layout stored directly in the catalog rather than inside a report, so its path part is
   * a single encoded path.
   */
  private static final String STANDALONE_TEMPLATE_PREFIX = "stm";

  /**
   * Separates key segments; URLEncoder turns '#' into %23, so encoded paths and file names never
   * contain it and splitting on it stays unambiguous.
   */
  private static final String DELIMITER = "#";
  /**
   * Prepended to the file name to key the description unit, for example dip_Sales.xdo, which keeps
   * it distinct from the display-name key Sales.xdo.
   */
  private static final String DESCRIPTION_ID_PREFIX = "dip_";

  /**
   * This method extract XLIFF in BIP objects in the specified path.
   *
   * @param path The path
   * @param bipObjectTypes The BIP objects
   * @param partOfCatalog If true, part of catalog will be extracted.
   * @param isRecursive If true, searching will be recursived.
   * @param os The OutputStream
   */
  public void extractXLIFF(String path,
                           ResourceType[] bipObjectTypes,
                           boolean partOfCatalog,
                           boolean isRecursive,
                           OutputStream os)
  {
    if (os == null)
    {
      Logger.log(this, "The output stream must not be null.", 5);
      throw new NullPointerException("The output stream must not be null.");
    }

    if (path == null || path.length() == 0)
    {
      Logger.log(this, "The path must not be null or zero in size.", 5);
      throw new NullPointerException("The path must not be null or zero in size.");
    }

    // The list is reset only after both argument checks pass.
    mTransUnits = new ArrayList<TransUnit>(10);

    // Errors on individual objects are logged inside and do not stop the walk, so the printed
    // document may be partial or empty.
    extractXLIFFForObject(path, bipObjectTypes, partOfCatalog, isRecursive);

    // All collected units, from every object visited, go into one document.
    XMLDocument xliff = generateXLIFF(mTransUnits);
    try
    {
      xliff.print(os);
      os.flush();
    }
    catch (IOException e)
    {
      // A write failure is only logged; the caller gets no exception and the stream may hold a
      // truncated document.
      Logger.log(this, "cannot write to the output stream.", 5);
    }
  }

  /**
   *  This method extracts display name and description for catalog object.
   *
   * @param catalogObj The catalog object
   * @param parentPath Parent's path.
   */
  private void getCatalogMessage(CatalogObject catalogObj,
                                 String parentPath)
  {
    String fileName = catalogObj.getFilename();
    String description = catalogObj.getDescription();
    String id;
    TransUnit unit;

    try
    {
      // Example: parent /Shared and file Sales Report.xdo give the id
      // catalog#%2FShared#Sales+Report.xdo.
      String encodedPath = URLEncoder.encode(parentPath, "UTF8");
      String encodedFileName = URLEncoder.encode(fileName, "UTF8");

      // extract the display name and the description.
      id = CATALOG_PREFIX + DELIMITER + encodedPath + DELIMITER + encodedFileName;
      unit = new TransUnit(id, catalogObj.getDisplayName(), null, -1, null);
      mTransUnits.add(unit);

      // Null or empty descriptions produce no unit; otherwise the id follows the same pattern,
      // here catalog#%2FShared#dip_Sales+Report.xdo.
      if (description != null && description.length() > 0)
      {
        String encodedDescriptionID = URLEncoder.encode(DESCRIPTION_ID_PREFIX + fileName, "UTF8");
        id = CATALOG_PREFIX + DELIMITER + encodedPath + DELIMITER + encodedDescriptionID;
        unit = new TransUnit(id, description, null, -1, null);
        mTransUnits.add(unit);
      }
    }
    catch (UnsupportedEncodingException e)
    {
    }
  }


  /**
   * This method extracts XLIFF for object.
   *
   * @param path The path
   * @param bipObjectTypes The BIP object types
   * @param partOfCatalog If true, display names and translations for catalog objects will be extracted.
   * @param isRecursive If true, sub folders will be recoursively searched.
   */
  private void extractXLIFFForObject(String path,
                                     ResourceType[] bipObjectTypes,
                                     boolean partOfCatalog,
                                     boolean isRecursive)
  {
    // Content units are collected first; the object's own display name is appended afterwards, and
    // only when partOfCatalog is set.
    extractXLIFFRecursively(path, bipObjectTypes, partOfCatalog, isRecursive);

    CatalogService service = GlobalContext.getCatalogService();

    CatalogObject currentObject = null;

    try
    {
      // The object is loaded again here because the recursive walk keeps its copy local; any
      // failure ends this method without the display-name unit, but content already extracted
      // stays in mTransUnits.
      currentObject = service.get(path, Load.Entire);
    }
    catch (SecurityException e)
    {
      Logger.log(this, "The user cannot access to " + path + ".", 5);
      return;
    }
    catch (IOException e)
    {
      Logger.log(this, "Cannot access to " + path + ".", 5);
      return;
    }
    catch (Exception e)
    {
      Logger.log(this, "Cannot process " + path + ".", 5);
      return;
    }

    // if display name and description for the folder must be extracted, get display name and description
    // from the parent.
    if (partOfCatalog)
    {
      // The display name is keyed under the parent path, the same way getCatalogMessage keys a
      // folder's children during the walk.
      String parentPath = ResourceServiceUtil.getParentPath(path, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
      if (parentPath != "/")
      {
        getCatalogMessage(currentObject, parentPath);
      }
    }
  }

  /**
   * Extracts units from each layout of a report, keyed by the report path and layout file name;
   * RTF layouts go through RTFProcessor's XLIFF output, XPT and XMT layouts through XPTXLIFFUtil,
   * and other subtypes are ignored. A failure on one layout is logged and the loop moves on to the
   * next.
   */
  private void extractXLIFFFromLayouts(List<Layout> layouts, String absolutePath)
  {
    // One parser serves every RTF layout in the list; whitespace-only text is dropped and CDATA
    // sections are kept.
    DOMParser parser = new DOMParser();

    parser.setPreserveWhitespace(false);
    parser.retainCDATASection(true);

    for (int j = 0; j < layouts.size(); j++)
    {
      Layout layout = layouts.get(j);
      if (layout.getResourceSubType() == ResourceType.RTF)
      {
        try
        {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          // RTFProcessor writes its XLIFF into an in-memory buffer, which is then parsed back into
          // a DOM and converted to trans units.
          RTFProcessor p = new RTFProcessor(layout.getBaseTemplate().getInputStream());
          p.setExtractXLIFF(true);
          p.setXLIFFOutput(baos);
          p.process();
          baos.flush();

          ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
          parser.parse(bais);

          Hashtable<String, TransUnit> tmpUnits = CommonXLIFFUtil.XLIFF2TransUnits(parser.getDocument());
          ArrayList<TransUnit> rtfUnits = new ArrayList<TransUnit>();
          // The units are taken from the Hashtable's values, whose order is not defined, so their
          // order in the output need not follow the template.
          rtfUnits.addAll(tmpUnits.values());

          // Example: report /Shared/R.xdo and layout L.rtf give %2FShared%2FR.xdo#L.rtf, which
          // applyXLIFF later splits at its first '#'.
          String encodedPath = URLEncoder.encode(absolutePath, "UTF8")
                               + DELIMITER
                               + URLEncoder.encode(layout.getFilename(), "UTF8");

          addPrefixAndPath(RTF_TEMPLATE_PREFIX, encodedPath, rtfUnits);
          mTransUnits.addAll(rtfUnits);

          baos.close();
          bais.close();
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + layout.getDisplayName() + ".", 1);
        }
      }
      else if (layout.getResourceSubType() == ResourceType.XPT)
      {
        InputStream xptInputStream = null;
        try
        {
          xptInputStream = layout.getBaseTemplate().getInputStream();

          XPTXLIFFUtil xptXliffUtil = new XPTXLIFFUtil();
          ArrayList<TransUnit> tmpUnits = xptXliffUtil.extractTransUnitFromInputStream(xptInputStream);

          String encodedPath = URLEncoder.encode(absolutePath, "UTF8")
                               + DELIMITER
                               + URLEncoder.encode(layout.getFilename(), "UTF8");
          addPrefixAndPath(XPT_TEMPLATE_PREFIX, encodedPath, tmpUnits);
          mTransUnits.addAll(tmpUnits);
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + layout.getDisplayName() + ".", 1);
        }
        finally
        {
          if (xptInputStream != null)
          {
            try
            {
              xptInputStream.close();
            }
            catch (Exception e)
            {
            }
          }
        }
      }
      else if (layout.getResourceSubType() == ResourceType.XMT)
      {
        InputStream xmtInputStream = null;
        try
        {
          xmtInputStream = layout.getBaseTemplate().getInputStream();

          // XMT templates are read by the same XPTXLIFFUtil as XPT ones; only the xmt prefix
          // differs.
          XPTXLIFFUtil xptXliffUtil = new XPTXLIFFUtil();
          ArrayList<TransUnit> tmpUnits = xptXliffUtil.extractTransUnitFromInputStream(xmtInputStream);

          String encodedPath = URLEncoder.encode(absolutePath, "UTF8")
                               + DELIMITER
                               + URLEncoder.encode(layout.getFilename(), "UTF8");

          addPrefixAndPath(MOBILE_TEMPLATE_PREFIX, encodedPath, tmpUnits);
          mTransUnits.addAll(tmpUnits);
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + layout.getDisplayName() + ".", 1);
        }
        finally
        {
          if (xmtInputStream != null)
          {
            try
            {
              xmtInputStream.close();
            }
            catch (Exception e)
            {
            }
          }
        }
      }
    }
  }

  /**
   * This method searches target for extracting XLIFF recursively.
   *
   * @param path The path
   * @param bipObjectTypes The BIP object types.
   * @param partOfCatalog If true, display names and translations for catalog objects will be extracted.
   * @param isRecursive If true, sub folders will be recoursively searched.
   */
  private void extractXLIFFRecursively(String path,
                                       ResourceType[] bipObjectTypes,
                                       boolean partOfCatalog,
                                       boolean isRecursive)
  {
    CatalogService service = GlobalContext.getCatalogService();

    CatalogObject currentObject = null;

    List<CatalogObject> catalogObjects = null;
    ArrayList<TransUnit> tmpUnits = null;

    InputStream is = null;

    ResourceType resourceType = null;
    try
    {
      currentObject = service.get(path, Load.Entire);
      resourceType = currentObject.getResourceType();
      // A folder path expands to its children, filtered by bipObjectTypes, fully loaded and sorted
      // by resource type; any other path becomes a one-element list holding itself.
      if (resourceType == ResourceType.Folder)
      {
        // if it is a folder, obtain children objects under the folder
        catalogObjects = service.getChildren(path,
                                             bipObjectTypes,
                                             new Load[]{Load.Entire},
                                             new Sort[]{Sort.ResourceType});
      }
      else
      {
        // if the path is a report, obtain this object
        catalogObjects = new ArrayList<CatalogObject>();
        catalogObjects.add(currentObject);
      }
    }
    catch (SecurityException e)
    {
      Logger.log(this, "The user cannot access to " + path + ".", 5);
      return;
    }
    catch (IOException e)
    {
      Logger.log(this, "Cannot access to " + path + ".", 5);
      return;
    }
    catch (Exception e)
    {
      // Any failure loading the start object ends this level; when reached through recursion, only
      // that subfolder's branch is skipped.
      Logger.log(this, "Cannot process " + path + ".", 5);
      return;
    }


    // An empty folder contributes nothing, not even display-name units for itself.
    if (catalogObjects == null || catalogObjects.size() == 0)
    {
      return;
    }

    // Each recursion level builds its own parser and reuses it for all its children.
    DOMParser parser = new DOMParser();

    parser.setPreserveWhitespace(false);
    parser.retainCDATASection(true);

    for (int i = 0; i < catalogObjects.size(); i++)
    {
      CatalogObject catalogObj = catalogObjects.get(i);
      // Subfolders are only descended into when isRecursive is set; without it they are skipped
      // here but still get display-name units below when partOfCatalog is set.
      if (catalogObj instanceof Folder && isRecursive)
      {
        String folderPath = ((Folder)catalogObj).getAbsolutePath();

        extractXLIFFRecursively(folderPath, bipObjectTypes, partOfCatalog, isRecursive);
      }
      else if (catalogObj instanceof Report)
      {
        Report report = (Report)catalogObj;

        is = null;

        try
        {
          is = report.getInputStream();

          // The report definition is parsed into a DOM so XDOXLIFFUtil can pull its translatable
          // strings.
          parser.parse(is);
          // extract XLIFF from report.
          XDOXLIFFUtil xliffUtil = new XDOXLIFFUtil();
          tmpUnits = xliffUtil.extractTransUnits(parser.getDocument());

          String encodedPath = URLEncoder.encode(report.getAbsolutePath(), "UTF8");
          // Mobile reports are keyed xma and others xdo; on import both reach the generic branch
          // of applyXLIFF, which attaches the translation to the report itself.
          if (report.getResourceSubType() == ResourceType.MobileReport)
          {
            addPrefixAndPath(MOBILE_REPORT_PREFIX, encodedPath, tmpUnits);
          }
          else
          {
            addPrefixAndPath(REPORT_PREFIX, encodedPath, tmpUnits);
          }

          mTransUnits.addAll(tmpUnits);
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + report.getDisplayName() + ".", 1);
        }
        finally
        {
          if (is != null)
          {
            try
            {
              is.close();
            }
            catch (Exception e)
            {
            }
          }
        }

        // Layouts are processed outside the try block, so a report whose definition failed to
        // parse still has its templates extracted.
        List<Layout> layouts = report.getLayouts();
        extractXLIFFFromLayouts(layouts, report.getAbsolutePath());
      }
      else if (catalogObj instanceof DataModel)
      {
        DataModel dataModel = (DataModel)catalogObj;
        is = null;

        try
        {
          is = dataModel.getInputStream();

          // extract XLIFF from DataModel
          parser.parse(is);


          XDMXLIFFUtil xliffUtil = new XDMXLIFFUtil();
          tmpUnits = xliffUtil.extractTransUnits(parser.getDocument());

          String encodedPath = URLEncoder.encode(dataModel.getAbsolutePath(), "UTF8");
          addPrefixAndPath(DATAMODEL_PREFIX, encodedPath, tmpUnits);

          mTransUnits.addAll(tmpUnits);
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + dataModel.getDisplayName() + ".", 1);
        }
        finally
        {
          if (is != null)
          {
            try
            {
              is.close();
            }
            catch (Exception e)
            {
            }
          }
        }
      }
      else if (catalogObj instanceof Layout)
      {
        // A layout found directly in the catalog is run through RTFProcessor whatever its subtype,
        // and its units are keyed stm#encoded-path#keyword.
        Layout layout = (Layout)catalogObj;

        // stand alone template
        try
        {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          RTFProcessor p = new RTFProcessor(layout.getBaseTemplate().getInputStream());
          p.setExtractXLIFF(true);
          p.setXLIFFOutput(baos);
          p.process();
          baos.flush();

          ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
          parser.parse(bais);

          Hashtable<String, TransUnit> tmpUnits2 = CommonXLIFFUtil.XLIFF2TransUnits(parser.getDocument());
          ArrayList<TransUnit> tmpUnits3 = new ArrayList<TransUnit>();
          tmpUnits3.addAll(tmpUnits2.values());

          String encodedPath = URLEncoder.encode(layout.getAbsolutePath(), "UTF8");
          addPrefixAndPath(STANDALONE_TEMPLATE_PREFIX, encodedPath, tmpUnits3);

          mTransUnits.addAll(tmpUnits3);

          baos.close();
          bais.close();
        }
        catch (Exception e)
        {
          Logger.log(this, "Cannot process " + layout.getDisplayName() + ".", 1);
        }
      }
    }

    // get the display names and descriptions of the children if partOfCatalog is true.
    if (partOfCatalog && resourceType == ResourceType.Folder)
    {
      String folderPath = currentObject.getAbsolutePath();
      for (int i = 0; i < catalogObjects.size(); i++)
      {
        CatalogObject catalogObj = catalogObjects.get(i);
        getCatalogMessage(catalogObj, folderPath);
      }
    }
  }

  /**
   * This method concatenate prefix and path for each unit of xliff,
   * to uniquely identify each TransUnit.
   *
   * @param prefix The prefix
   * @param id Object identifier
   * @param units TransUnit to be supplemented.
   */
  private void addPrefixAndPath(String prefix, String id, ArrayList<TransUnit> units)
  {
    // A null or empty list is left as is.
    if (units == null || units.size() == 0)
    {
      return;
    }

    TransUnit unit;
    for (int i = 0; i < units.size(); i++)
    {
      unit = units.get(i);
      // The keyword is rewritten in place: prefix xdo, id %2FShared%2FR.xdo and keyword title give
      // xdo#%2FShared%2FR.xdo#title.
      unit.setKeyword(prefix + DELIMITER + id + DELIMITER + unit.getKeyword());
    }
  }

  /**
   * This method applies translations in XLIFF to the specified CatalogObject.
   *
   * @param bipObjects The BIP objects
   * @param xliff The XLIFF document
   *
   * @return The updated BIP object
   */
  public List<BipObject> applyDisplayNamesAndDescriptions(List<BipObject> bipObjects,
                                                          XMLDocument xliff)
  {
    if (bipObjects == null || xliff == null)
    {
      Logger.log(this, "Bip objects and/or xliff must not be null.", 5);
      throw new NullPointerException("Bip objects and/or xliff must not be null.");
    }

    Hashtable<String, TransUnit> units = CommonXLIFFUtil.XLIFF2TransUnits(xliff);

    for (int i = 0; i < bipObjects.size(); i++)
    {
      BipObject bipObj = bipObjects.get(i);
      // Entries that are not catalog objects pass through unchanged; the list is updated in place
      // and returned as the same instance.
      if (bipObj instanceof CatalogObject)
      {
        CatalogObject catalogObj = (CatalogObject)bipObj;
        try
        {
          String encodedFileName = URLEncoder.encode(catalogObj.getFilename(), "UTF8");
          String encodedDescriptionID = URLEncoder.encode(DESCRIPTION_ID_PREFIX + catalogObj.getFilename(), "UTF8");

          // Looks up the bare encoded file name, the keyword applyXLIFF leaves on catalog units
          // after stripping type and parent path; when no unit matches, the current display name
          // stays.
          TransUnit unit = units.get(encodedFileName);
          if (unit != null)
          {
            catalogObj.setDisplayName(unit.getTargetValue());
          }

          // The description unit is found under the encoded dip_ key, for example
          // dip_Sales+Report.xdo.
          unit = units.get(encodedDescriptionID);
          if (unit != null)
          {
            catalogObj.setDescription(unit.getTargetValue());
          }
        }
        catch (UnsupportedEncodingException e)
        {
        }
      }
    }

    return bipObjects;
  }

  /**
   * This method applies translations in XLIFF to the specified CatalogObject.
   *
   * @param bipObjects The catalog objects
   * @param xliff The XLIFF document
   *
   * @return The updated BIP object
   */
  public List<CatalogObject> applyDisplayNamesAndDescriptionsToCatalogObjects(List<CatalogObject> bipObjects,
                                                                              XMLDocument xliff)
  {
    if (bipObjects == null || xliff == null)
    {
      Logger.log(this, "Bip objects and/or xliff must not be null.", 5);
      throw new NullPointerException("Bip objects and/or xliff must not be null.");
    }

    // Same lookup as applyDisplayNamesAndDescriptions, but the list is already typed as catalog
    // objects, so every entry is processed without a type check.
    Hashtable<String, TransUnit> units = CommonXLIFFUtil.XLIFF2TransUnits(xliff);

    for (int i = 0; i < bipObjects.size(); i++)
    {
      CatalogObject catalogObj = bipObjects.get(i);
      try
      {
        String encodedFileName = URLEncoder.encode(catalogObj.getFilename(), "UTF8");
        String encodedDescriptionID = URLEncoder.encode(DESCRIPTION_ID_PREFIX + catalogObj.getFilename(), "UTF8");

        TransUnit unit = units.get(encodedFileName);
        if (unit != null)
        {
          catalogObj.setDisplayName(unit.getTargetValue());
        }

        unit = units.get(encodedDescriptionID);
        if (unit != null)
        {
          catalogObj.setDescription(unit.getTargetValue());
        }
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }

    return bipObjects;
  }

  /**
   * Returns translated path of the CatalogObject.
   *
   * @param catalogObj The CatalogObject to get translated path.
   * @param locale The Locale in which CatalogObject is translated.
   *
   * @return The translated path w/o host name.
   *
   * @throws XDOException If it cannot be got
   */
  public String getTranslatedPath(CatalogObject catalogObj, Locale locale) throws XDOException
  {
    if (catalogObj == null)
    {
      Logger.log(this, "Catalog object must not be null.", 5);
      throw new NullPointerException("Catalog object must not be null.");
    }

    CatalogService service = GlobalContext.getCatalogService();

    String absPath = catalogObj.getAbsolutePath();
    // Example: /Shared/Sales/R.xdo gives parent /Shared/Sales, while a top-level path such as
    // /Shared gives an empty parent.
    String parentAbsPath = absPath.substring(0, absPath.lastIndexOf("/"));

    // Recursion stops at top-level entries, whose names are returned untranslated.
    if (parentAbsPath.length() == 0)
    {
      return absPath;
    }

    CatalogObject parentObj = null;
    try
    {
      // Only basic data and the folder's stored translations are loaded, which is all the name
      // lookup below needs.
      parentObj = service.get(parentAbsPath, Load.Basic, Load.Translation);
    }
    catch (SecurityException e)
    {
      Logger.log(this, "You cannot access to " + parentAbsPath + ".", 5);
      // On an access failure the untranslated parent path is returned, without this object's own
      // name.
      return parentAbsPath;
    }
    catch (IOException e)
    {
      Logger.log(this, "Cannot access to " + parentAbsPath + ".", 5);
      return parentAbsPath;
    }

    // The parent of any catalog object is expected to be a folder, whose translations hold the
    // names of its children.
    Folder parentFolder = (Folder)parentObj;

    // Ancestors are translated first: for /Shared/Sales/R.xdo the recursive call yields /Shared
    // plus the translated Sales, and this call appends the translated R.xdo.
    String translatedPath = getTranslatedPath(parentFolder, locale);
    String translatedDisplayName = null;

    List<Xliff> xliffList = parentFolder.getTranslations();
    if (xliffList != null && xliffList.size() > 0)
    {
      Xliff xliff = null;
      for (int i = 0; i < xliffList.size(); i++)
      {
        Xliff tmpXliff = xliffList.get(i);
        // Locale.equals needs an exact match, so a translation stored for ja is not used for
        // ja_JP.
        if (tmpXliff.getLocale().equals(locale))
        {
          xliff = tmpXliff;
          break;
        }
      }

      DOMParser parser = new DOMParser();
      if (xliff != null)
      {
        InputStream is = null;
        try
        {
          is = xliff.getInputStream();
          parser.parse(is);
          Hashtable<String, TransUnit> units = CommonXLIFFUtil.XLIFF2TransUnits(parser.getDocument());
          String encodedFileName = URLEncoder.encode(catalogObj.getFilename(), "UTF8");
          // The key is the encoded file name, the keyword applyXLIFF stores in a folder's
          // translations for its children.
          TransUnit unit = units.get(encodedFileName);
          if (unit != null)
          {
            translatedDisplayName = unit.getTargetValue();
          }
        }
        catch (Exception e)
        {
          // A parse or read error is only logged, and the untranslated display name is used below.
          Logger.log(this, "Cannot process " + xliff.getDisplayName() + ".", 1);
        }
        finally
        {
          if (is != null)
          {
            try
            {
              is.close();
            }
            catch (Exception e)
            {
            }
          }
        }
      }
    }

    if (translatedDisplayName != null)
    {
      return translatedPath + "/" + translatedDisplayName;
    }

    return translatedPath + "/" + catalogObj.getDisplayName();
  }

  /**
   * This method applies translation in XLIFF to the specified BipObject.
   *
   * @param obj The catalog object
   * @param xliff The XLIFF document
   *
   * @see #applyDisplayNamesAndDescriptions(List, XMLDocument)
   *
   * @return The updated BIP object
   *
   */
  public BipObject applyDisplayNameAndDescription(BipObject obj, XMLDocument xliff)
  {
    if (obj == null || xliff == null)
    {
      Logger.log(this, "Bip object and/or xliff must not be null.", 5);
      throw new NullPointerException("Bip object and/or xliff must not be null.");
    }

    List<BipObject> bipObjects = new ArrayList<BipObject>(1);
    bipObjects.add(obj);
    // The list holds only obj and is updated in place, so get(0) returns obj itself with its new
    // name and description.
    bipObjects = applyDisplayNamesAndDescriptions(bipObjects, xliff);
    return bipObjects.get(0);
  }

  /**
   * This method applies XLIFF to the catalog objects contained in the Catalog
   *
   * @param is The InputStream for XLIFF
   * @param locale This parameter is obsolete.
   *
   * @see #applyXLIFF(java.io.InputStream)
   *
   * @throws XDOException If an exception occurs.
   */
  public void applyXLIFF(InputStream is, Locale locale) throws XDOException
  {
    // Every call fails, whatever the arguments.
    Logger.log(this, "This method is obsolete. Please use applyXLIFF(InputStream) instead.", 5);
    throw new XDOException("This method is obsolete. Please use applyXLIFF(InputStream) instead.");
  }

  /**
   * This method applies XLIFF to the catalog objects contained in the Catalog,
   *
   * @param is The InputStream for XLIFF
   *
   * @throws XDOException If an exception occurs.
   */
  public void applyXLIFF(InputStream is) throws XDOException
  {
    if (is == null)
    {
      Logger.log(this, "The input stream must not be null.", 5);
      throw new NullPointerException("The input stream must not be null.");
    }

    Locale targetLocale;
    Hashtable<String, TransUnit> wholeUnits;

    DOMParser parser = new DOMParser();

    try
    {
      // Every external entity is replaced by empty input and logged, so the parse reads no content
      // from a DTD or other referenced resource.
      parser.setEntityResolver(new EntityResolver(){
                                 public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
                                 {
                                   Logger.log(this,"applyXLIFF:: Illegal entity usage (ignored): publicId = " + publicId + ", systemId = " + systemId, 5);
                                   return new InputSource(new StringReader(""));
                                 }
                               });
      parser.parse(is);
    }
    catch (Exception e)
    {
      Logger.log(this, "Cannot process the input xliff.", 5);
      throw new XDOException(e);
    }

    XMLDocument wholeXliff = parser.getDocument();

    XMLElement root = (XMLElement)wholeXliff.getDocumentElement();

    // The document must have a file element under its root; only the first one is consulted for
    // the target language, and every unit is stored under that locale.
    NodeList fileNodeList = root.getChildrenByTagName("file");
    XMLElement fileElement = (XMLElement)fileNodeList.item(0);
    String targetLang = fileElement.getAttribute("target-language").trim();
    targetLocale = null;

    // get Locale if targetLang is in just language such as "ja"
    if (targetLang.length() == 2)
    {
      targetLocale = new Locale(targetLang);
    }
    // if targetLang is in language_country such as "ja_JP"
    else if (targetLang.length() == 5)
    {
      String language = targetLang.substring(0, 2);
      String country = targetLang.substring(3, 5);

      targetLocale = new Locale(language, country);
    }
    // in other cases, it is invalid locale
    else
    {
      Logger.log(this, "Invalid target-language.", 5);
      throw new XDOException("Invalid target-language.");
    }

    CatalogService service = GlobalContext.getCatalogService();
    wholeUnits = CommonXLIFFUtil.XLIFF2TransUnits(wholeXliff);

    // The target language is set on the inherited state before any per-object document is
    // generated below.
    setTargetLanguage(targetLocale.toString());

    // Each pass removes at least one unit, the first key's, so the loop ends once every key has
    // been placed in a group.
    while (wholeUnits.size() > 0)
    {
      ArrayList<TransUnit> tmpUnits;

      Enumeration<String> e = wholeUnits.keys();

      tmpUnits = new ArrayList<TransUnit>();

      // the first part of xliff key must be prefix, which will be determined target object's type
      String firstKey = e.nextElement();
      // Keys must have the form type#path#keyword: for xdo#%2FShared%2FR.xdo#title the group
      // prefix is xdo#%2FShared%2FR.xdo and the keyword left on the unit is title.
      String firstPrefix = firstKey.substring(0, firstKey.lastIndexOf(DELIMITER));
      TransUnit tmpUnit = wholeUnits.remove(firstKey);
      tmpUnit.setKeyword(firstKey.substring(firstKey.lastIndexOf(DELIMITER) + DELIMITER.length()));
      tmpUnits.add(tmpUnit);

      // Every other key with the same prefix joins this group, so all units of one target object
      // end up in one XLIFF document.
      while (e.hasMoreElements())
      {
        String key = e.nextElement();
        String prefix = key.substring(0, key.lastIndexOf(DELIMITER));

        // if prefix is the same, then these units should belong to the same object
        if (prefix.equals(firstPrefix))
        {
          tmpUnit = wholeUnits.remove(key);
          tmpUnit.setKeyword(key.substring(key.lastIndexOf(DELIMITER) + DELIMITER.length()));
          tmpUnits.add(tmpUnit);
        }
      }

      // The group becomes its own XLIFF document, held in memory as bytes by a new Xliff object
      // tagged with the target locale.
      XMLDocument xliffXML = generateXLIFF(tmpUnits);

      // The prefix is split at its first '#': rtf#%2FShared%2FR.xdo#L.rtf yields type rtf and path
      // %2FShared%2FR.xdo#L.rtf, while catalog#%2FShared yields path %2FShared.
      String type = firstPrefix.substring(0, firstPrefix.indexOf(DELIMITER));
      String encodedPath = firstPrefix.substring(firstPrefix.indexOf(DELIMITER) + DELIMITER.length());


      CatalogObject targetObj = null;
      try
      {
        Xliff xliff = BipObjectFactory.getInstance().createXliff();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        xliffXML.print(baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        xliff.setInputStream(bais);
        xliff.setLocale(targetLocale);
        baos.close();

        if (type.equals(RTF_TEMPLATE_PREFIX) ||
            type.equals(XPT_TEMPLATE_PREFIX) ||
            type.equals(MOBILE_TEMPLATE_PREFIX))
        {
          // For template keys the path part holds the report path and the layout file name, each
          // decoded separately.
          String reportPath = URLDecoder.decode(encodedPath.substring(0, encodedPath.indexOf(DELIMITER)), "UTF8");
          String layoutName = URLDecoder.decode(encodedPath.substring(encodedPath.indexOf(DELIMITER) + DELIMITER.length()), "UTF8");

          targetObj = service.get(reportPath, Load.Basic, Load.BaseTemplate);
          if (targetObj == null)
          {
            // A missing target drops this group for good, because its units were already removed
            // from wholeUnits; no update is sent for it.
            continue;
          }

          Report report = (Report)targetObj;
          List<Layout> layouts = report.getLayouts();

          Layout targetLayout = null;

          for (int i = 0; i < layouts.size(); i++)
          {
            Layout layout = layouts.get(i);
            if (layout.getFilename().equals(layoutName))
            {
              targetLayout = layout;
              break;
            }
          }

          // the layout may no longer exist in the report
          if (targetLayout == null)
          {
            continue;
          }

          Template temp = targetLayout.getBaseTemplate();
          // The translation goes on the layout's base template, while the report is the object
          // passed to the update call below.
          temp.getXliffs().add(xliff);
        }
        else if (type.equals(STANDALONE_TEMPLATE_PREFIX))
        {
          targetObj = service.get(URLDecoder.decode(encodedPath, "UTF8"), Load.Basic, Load.BaseTemplate);

          if (targetObj == null)
          {
            continue;
          }

          Template temp = ((Layout)targetObj).getBaseTemplate();
          temp.getXliffs().add(xliff);
        }
        else
        {
          // Covers xdo, xma, xdm and catalog keys; for catalog keys the path is the parent folder,
          // so display names and descriptions land in that folder's translations, where
          // getTranslatedPath looks them up.
          targetObj = service.get(URLDecoder.decode(encodedPath, "UTF8"), Load.Basic);
          if (targetObj == null)
          {
            continue;
          }

          targetObj.getTranslations().add(xliff);
        }

        // The request asks the service to add just the new Xliff object to the target.
        UpdateRequest req = BipObjectFactory.getInstance().createUpdateObject();
        req.setUpdate(Update.Add);
        req.setBipObjects(xliff);

        service.update(targetObj, req);
      }
      catch (UnsupportedEncodingException ex)
      {
      }
      catch (SecurityException ex)
      {
        // A failure on one target is logged and the loop goes on with the remaining groups.
        Logger.log(this, "The user cannot access to " + encodedPath + ".", 1);
      }
      catch (IOException ex)
      {
        Logger.log(this, "Cannot access to " + encodedPath + ".", 1);
      }
    }
  }
}
