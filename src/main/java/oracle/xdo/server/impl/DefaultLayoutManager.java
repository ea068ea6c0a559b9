/*
 * Stores, updates and removes report layouts and XLIFF translations in the catalog. Each public
 * method follows the same steps. It checks the report path and confirms the report exists, then
 * loads the report with only the parts it needs. It edits the loaded objects in memory and sends
 * an UpdateRequest (Add, UpdateObject or Remove) naming the changed object, so the catalog saves
 * it. If the path or file name argument is null, the method returns without doing anything, and
 * catalog I/O failures come back as ServerException.
 */
package oracle.xdo.server.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.LayoutTemplate;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.util.IOUtil;

public class DefaultLayoutManager implements LayoutManager {
  /**
   * Catalog used for existence checks, loads and updates; each constructor sets it once.
   */
  protected CatalogService m_catalogService;

  /**
   * Takes the application-wide catalog service from GlobalContext.
   */
  protected DefaultLayoutManager() {
    m_catalogService = GlobalContext.getCatalogService();
  }

  /**
   * Package-level constructor that receives the catalog service directly, so code in this package
   * can pass its own instance.
   */
  DefaultLayoutManager(CatalogService catalogService) {
    m_catalogService = catalogService;
  }

  @Override
  public LayoutTemplate createTemplate() {
    return new oracle.xdo.servlet.LayoutTemplate();
  }

  @Override
  public void commitReportTemplate(String reportAbsPath,
                                   String templateFileName,
                                   InputStream templateContent) throws ServerException {
    if (reportAbsPath == null || templateFileName == null) {
      return;
    }
    // This overload accepts only .xdo reports, while the overload that takes a locale also allows
    // .xma.
    if (!reportAbsPath.endsWith(".xdo")) {
      throw new ServerException("Invalid report path.");
    }
    // get locale from template file name
    Locale locale = ResourceServiceUtil.extractLocale(templateFileName);
    // The locale comes from the file name and may be null. For an existing layout, a null locale
    // replaces the default template's content, and a non-null locale targets the matching
    // localized template.
    commitReportTemplate(reportAbsPath, templateFileName, locale, templateContent);
  }

  @Override
  public void commitReportTemplate(String reportAbsPath,
                                   String templateFileName, Locale locale,
                                   InputStream templateContent) throws ServerException {
    if (reportAbsPath == null || templateFileName == null) {
      return;
    }
    // Both .xdo and .xma report paths are accepted here.
    if (!reportAbsPath.endsWith(".xdo") && !reportAbsPath.endsWith(".xma")) {
      throw new ServerException("Invalid report path.");
    }
    // get template type from file extension
    String extension = ResourceServiceUtil.getExtension(templateFileName);
    // The template subtype comes from the file extension and is used only when a new template
    // object has to be created.
    ResourceType subType = ResourceType.getType(extension);

    try {
      // check report exists or not
      if (!m_catalogService.exists(reportAbsPath, Exists.Object))
        throw new ServerException("Report does not exist: " + reportAbsPath);

      // get report object
      Report r = (Report)m_catalogService.get(reportAbsPath, Load.Basic,
                                                           Load.DefaultTemplate,
                                                           Load.LocalizedTemplate);

      // note: this shouldn't happen
      if (r == null) return;

      // get layout
      Layout l = r.getLayout(templateFileName);

      // instance factory
      BipObjectFactory factory = BipObjectFactory.getInstance();

      // No layout has this file name yet, so this builds one whose default template holds the
      // content and locale. The layout is added to the report's layout list and sent as an Add.
      if (l == null) {
        // create the template/layout object
        Template t = factory.createTemplate(subType);
        t.setInputStream(templateContent);
        t.setLocale(locale);
        l = BipObjectFactory.getInstance().createReportLayout();
        l.setFilename(templateFileName);
        l.setDefaultTemplate(t);
        r.getLayouts().add(l);
        // create update request
        UpdateRequest req = factory.createUpdateObject();
        req.setUpdate(Update.Add);
        req.setBipObjects(l);
        m_catalogService.update(r, req);
      } else {
        // The layout exists and a locale is given, so this updates that locale's template. When
        // none exists, a new template is added to the localized list and the request switches to
        // Add.
        if (locale != null) {
          // get template for the locale
          Template t = l.getLocalizedTemplate(locale);
          Update update = Update.UpdateObject;
          if (t == null) {
            t = factory.createTemplate(subType);
            l.getLocalizedTemplates().add(t);
            t.setLocale(locale);
            update = Update.Add;
          }
          // set the template content
          t.setInputStream(templateContent);

          // create update request
          UpdateRequest req = factory.createUpdateObject();
          req.setUpdate(update);
          req.setBipObjects(t);
          m_catalogService.update(r, req);
        } else {
          // get default template
          Template t = l.getDefaultTemplate();
          // No locale was given, so the default template's content is replaced and sent as
          // UpdateObject through the list form of update.
          t.setInputStream(templateContent);

          List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
          // create update request
          UpdateRequest req = factory.createUpdateObject();
          req.setUpdate(Update.UpdateObject);
          req.setBipObjects(t);
          requests.add(req);
          m_catalogService.update(r, requests);
        }
      }
    } catch (IOException e) {
      // Catalog I/O failures are wrapped so callers only see ServerException.
      throw new ServerException(e);
    }

  }

  /**
   * Uploads an XLIFF translation for a report; the locale is taken from the XLIFF file name.
   */
  @Override
  public void commit(String reportAbsPath,
                String xliffFileName,
                InputStream content) throws ServerException {

     if (reportAbsPath == null || xliffFileName == null) {
       return;
     }

      // check report exists or not
      if (!m_catalogService.exists(reportAbsPath, Exists.Object))
        throw new ServerException("Report does not exist: " + reportAbsPath);

      // extract locale from xliffFileName
      Locale loc = ResourceServiceUtil.extractLocale(xliffFileName);
      // A translation cannot be keyed without a locale, so this logs and fails before anything is
      // loaded. On this path the content stream is left open.
      if (loc == null) {
            Logger.log("DefaultLayoutManager::commit Failure: unable to upload XLIFF due to NULL Locale for XLIFF FileName [" + xliffFileName +  "]",
                       4);
        throw new ServerException("DefaultLayoutManager::commit Failure: unable to upload XLIFF due to NULL Locale for XLIFF FileName ["
                                  + xliffFileName +  "]");
      }
      
      // get final report xliff object that will be uploaded
      Xliff new_xliff = null;
      
      // Get existing CatalogObject for reportAbsPath
      CatalogObject catObj = null;
      try {
        // Loads only the report's translations. This load and the later update use GlobalContext's
        // catalog service, while the existence check above uses m_catalogService.
        catObj = GlobalContext.getCatalogService().get(reportAbsPath,
                                                       Load.Xliff);
      } catch (IOException ioe) {
        Logger.log("DefaultLayoutManager::commit Failure: due to " +
                   ioe.getLocalizedMessage(), 4);
        throw new ServerException("DefaultLayoutManager::commit Failure: due to " +
                                  ioe.getLocalizedMessage());
      }

      try{
        // If a translation already exists for the locale, the new stream is set on the loaded
        // object, and this branch sends no catalog update.
        if (catObj.getTranslation(loc)!=null)
        {
          catObj.getTranslation(loc).setInputStream(content);
        }
        else{
          if (catObj != null) {
              // Otherwise a new Xliff for the locale is appended to the loaded translation list
              // and sent to the catalog as an Add.
              new_xliff = BipObjectFactory.getInstance().createXliff();
              new_xliff.setLocale(loc);
              new_xliff.setInputStream(content);
          }
          if(new_xliff != null){
            List<Xliff> xliff = catObj.getTranslations();
            xliff.add(new_xliff);
          }
              UpdateRequest request = BipObjectFactory.getInstance().createUpdateObject();
              request.setUpdate(Update.Add);
              request.setBipObjects(new_xliff);      
              GlobalContext.getCatalogService().update(catObj, request);
        }
      }catch (IOException ioe) {
        Logger.log("DefaultLayoutManager::commit Failure due to unable to upload XLIFF File [" + xliffFileName +  "] " +
                 ioe.getLocalizedMessage(), 4);
        throw new ServerException("DefaultLayoutManager::commit Failure due to unable to upload XLIFF File [" + xliffFileName +  "] " +
                                ioe.getLocalizedMessage());
      } finally{
          // Once the load has succeeded, the caller's stream is closed whether the upload works or
          // fails, so it cannot be reused afterwards.
          IOUtil.closeInputStream(content);
      }
  }

  @Override
  public void removeReportTemplate(String reportAbsPath,
                                   String templateFileName) throws ServerException {
    if (reportAbsPath == null || templateFileName == null) {
      return;
    }
    // Only .xdo reports are accepted; the layout is found by its template file name.
    if (!reportAbsPath.endsWith(".xdo")) {
      throw new ServerException("Invalid report path.");
    }
    try {
      // check report exists or not
      if (!m_catalogService.exists(reportAbsPath, Exists.Object))
        throw new ServerException("Report does not exist: " + reportAbsPath);

      // get report object
      Report r = (Report)m_catalogService.get(reportAbsPath, Load.Basic,
                                                           Load.DefaultTemplate,
                                                           Load.LocalizedTemplate);
      // note: this shouldn't happen
      if (r == null) return;
      // get layout
      Layout l = r.getLayout(templateFileName);

      // instance factory
      BipObjectFactory factory = BipObjectFactory.getInstance();
      // If no layout has that file name, nothing happens; otherwise a single Remove request
      // deletes the layout from the report.
      if (l != null) {
        List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
        UpdateRequest req = factory.createUpdateObject();
        req.setUpdate(Update.Remove);
        req.setBipObjects(l);
        requests.add(req);
        m_catalogService.update(r, requests);
      }
    } catch (IOException e) {
      throw new ServerException(e);
    }
  }

  @Override
  public void remove(String reportAbsPath, String fileName) throws ServerException {
    if (reportAbsPath == null || fileName == null) {
      return;
    }
    // Only .xdo reports are accepted.
    if (!reportAbsPath.endsWith(".xdo")) {
      throw new ServerException("Invalid report path.");
    }

    try {
      // check report exists or not
      if (!m_catalogService.exists(reportAbsPath, Exists.Object))
        throw new ServerException("Report does not exist: " + reportAbsPath);

      // Builds a path beside the report. For example, /Reports/sales.xdo and notes.xlf give the
      // folder /Reports and the path /Reports/notes.xlf. A report path with no slash makes
      // substring throw, and the catch below wraps that.
      String folderPath = reportAbsPath.substring(0,reportAbsPath.lastIndexOf("/"));
      String path = folderPath + "/"+fileName;
    } catch (Exception e) {
      // Every exception is wrapped in a new ServerException, including the missing-report one
      // thrown above.
      throw new ServerException(e);
    }
  }
}
