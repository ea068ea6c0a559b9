/*
 * Picks a delete command for a catalog item kind and runs it against a shared parameter map. The
 * map supplies the resource provider, an optional MConnection and an optional ObjectStructure.
 * Each command first deletes the item through the provider. For folders, reports, data models and
 * report sets it then removes CATALOG rows whose REAL_PATH matches the deleted path and commits.
 * Layout-type items are removed only through the provider and no rows are touched. A command
 * returns silently when its inputs are null, the object's type does not match, or no provider is
 * found.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.RecordQuery;

class ResourceDelete {

  /**
   * A new command is built on each call. Report and MobileReport share DeleteReport, while
   * MasterTemplate, SubTemplate and Layout share DeleteLayout. Any other value, including null, is
   * logged and yields null, so callers must check the result before calling execute.
   */
  static DeleteCommand getCommand(Delete delete) {
    if (delete == Delete.Folder )
      return new DeleteFolder();
    else if (Delete.Report == delete || Delete.MobileReport == delete)
      return new DeleteReport();
    else if (Delete.DataModel == delete)
      return new DeleteDataModel();
    else if (Delete.ReportSet == delete)
      return new DeleteReportSet();
    else if (Delete.MasterTemplate == delete || Delete.SubTemplate == delete || Delete.Layout == delete)
      return new DeleteLayout();
    else {
      Logger.log("Unknown delete type: "+delete, 6);
      return null;
    }
  }

  /**
   * All given paths go into a single RecordQuery on the REAL_PATH column of CATALOG, so one delete
   * call covers them. A null or empty array runs no query. The method always returns true and
   * never commits, so each caller commits afterwards.
   */
  private static boolean deleteRecords(MConnection conn, String... absPaths) throws IOException {
    if (absPaths != null && absPaths.length > 0) {
      // The loop is guarded so that log strings are built only when that level is enabled.
      if (Logger.isEnabled(1)) {
        for (String s : absPaths) {
          Logger.log("deleting path: "+s, 1);
        }
      }

      RecordQuery query = new RecordQuery("CATALOG", "REAL_PATH", absPaths);
      conn.delete(query);
    }
    return true;
  }

  private static class DeleteFolder
    implements DeleteCommand {
    public void execute(BipObject bipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
      if (bipObject == null || parameters == null) return;

      // The subtype, not the type, is checked here, and the cast to Folder relies on that check.
      if (bipObject.getResourceSubType() == ResourceType.Folder) {
        ResourceProvider provider = (ResourceProvider)parameters.get(Constants.ParameterKey.ResourceProvider);
        if (provider != null) {
          Folder folder = (Folder)bipObject;
          // delete the folder
          provider.deleteResource(folder.getAbsolutePath());
          // and delete matching records from the database
          MConnection conn = (MConnection)parameters.get(Constants.ParameterKey.MConnection);
          if( conn != null ) {
            // The folder's absolute path is used unchanged for both the provider and the records;
            // it is not converted with toResourceProviderPath as the other commands do.
            deleteRecords(conn, folder.getAbsolutePath());
            // Provider deletion runs first, so an IOException from the provider leaves the records
            // untouched. With no connection, the provider delete still happens but the records
            // remain.
            conn.commit();
          }
        }
      }
    }
  }

  private static class DeleteReport
    implements DeleteCommand {
    public void execute(BipObject bipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
      if (bipObject == null || parameters == null) return;
      
      // Only ReportItem objects whose subtype is Report or MobileReport are handled; anything else
      // is ignored without logging.
      if (ResourceType.ReportItem == bipObject.getResourceType() && 
          (ResourceType.Report == bipObject.getResourceSubType() || ResourceType.MobileReport == bipObject.getResourceSubType())) {
        AbstractCatalogObject catalogObject = (AbstractCatalogObject)bipObject;
        // Temporary objects are looked up under TemporaryResourceProvider. If that key is absent
        // from the map, nothing is deleted.
        Constants.ParameterKey providerKey =   (catalogObject.isTemporary() ? 
                                               Constants.ParameterKey.TemporaryResourceProvider : 
                                               Constants.ParameterKey.ResourceProvider);
        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        if (provider != null) {
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
          // prefer the original path, fall back to the current one
          String path = catalogObject.getOrigAbsPath();
          // An original path that is null, or only whitespace such as "  " (trimmed length 0),
          // falls back to the current absolute path.
          if( path == null || path.trim().length() == 0 )
            path = catalogObject.getAbsolutePath();

          // The converted path is used for both the provider call and the record query, so rows
          // are matched on the provider path.
          String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(path, objectStructure);
          // delete the report
          provider.deleteReport(resourceProviderAbsPath);
          // and delete matching records from the database
          MConnection conn = (MConnection)parameters.get(Constants.ParameterKey.MConnection);
          if( conn != null ) {
            deleteRecords(conn, resourceProviderAbsPath);
            conn.commit();
          }
        }
      }
    }
  }

  private static class DeleteDataModel
    implements DeleteCommand {
    public void execute(BipObject bipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
      if (bipObject == null || parameters == null) return;

      if (ResourceType.ReportItem == bipObject.getResourceType() && 
          ResourceType.DataModel == bipObject.getResourceSubType()) {
        AbstractCatalogObject catalogObject = (AbstractCatalogObject)bipObject;
        Constants.ParameterKey providerKey =   (catalogObject.isTemporary() ? 
                                               Constants.ParameterKey.TemporaryResourceProvider : 
                                               Constants.ParameterKey.ResourceProvider);
        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        if (provider != null) {
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
          // Unlike DeleteReport, only the current absolute path is used here, with no
          // original-path fallback.
          String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(catalogObject.getAbsolutePath(), objectStructure);
          // delete the data model 
          provider.deleteDataModel(resourceProviderAbsPath);
          // and delete matching records from the database
          MConnection conn = (MConnection)parameters.get(Constants.ParameterKey.MConnection);
          if( conn != null ) {
            deleteRecords(conn, resourceProviderAbsPath);
            conn.commit();
          }
        }
      }
    }
  }

  private static class DeleteReportSet
    implements DeleteCommand {
    public void execute(BipObject bipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
      if (bipObject == null || parameters == null) return;

      if (ResourceType.ReportItem == bipObject.getResourceType() && 
          ResourceType.ReportSet == bipObject.getResourceSubType()) {
        AbstractCatalogObject catalogObject = (AbstractCatalogObject)bipObject;
        Constants.ParameterKey providerKey =   (catalogObject.isTemporary() ? 
                                               Constants.ParameterKey.TemporaryResourceProvider : 
                                               Constants.ParameterKey.ResourceProvider);
        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        if (provider != null) {
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
          // The current absolute path is converted with the ObjectStructure from the map, exactly
          // as for data models.
          String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(catalogObject.getAbsolutePath(), objectStructure);
          // delete the report set 
          provider.deleteReportSet(resourceProviderAbsPath);
          // and delete matching records from the database
          MConnection conn = (MConnection)parameters.get(Constants.ParameterKey.MConnection);
          if( conn != null ) {
            deleteRecords(conn, resourceProviderAbsPath);
            conn.commit();
          }
        }
      }
    }
  }

  private static class DeleteLayout
    implements DeleteCommand {
    public void execute(BipObject bipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
      if (bipObject == null || parameters == null) return;

      ResourceType type = bipObject.getResourceType();
      // The resource type, not the subtype, decides here; Layout, StyleTemplate and SubTemplate
      // are accepted.
      if (ResourceType.Layout == type || ResourceType.StyleTemplate == type ||
          ResourceType.SubTemplate == type) {
        AbstractCatalogObject catalogObject = (AbstractCatalogObject)bipObject;
        Constants.ParameterKey providerKey =   (catalogObject.isTemporary() ? 
                                               Constants.ParameterKey.TemporaryResourceProvider : 
                                               Constants.ParameterKey.ResourceProvider);  
        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        if (provider != null) {
          // This uses the single-argument conversion, so any ObjectStructure in the map is
          // ignored.
          String resourceProviderAbsPath = CatalogServiceUtil.toResourceProviderPath(catalogObject.getAbsolutePath());
          // delete the template
          provider.deleteTemplate(resourceProviderAbsPath);
        }
      }
    }
  }
}
