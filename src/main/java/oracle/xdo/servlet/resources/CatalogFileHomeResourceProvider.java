/*
 * Serves the catalog rooted at the home folder from GlobalContext and wraps the inherited file
 * operations with a per-path permission check. Every create, copy, delete, rename, write and
 * property update first takes the current principal from GlobalUser and asks
 * ResourceServiceUtil.checkPathPermission about the target path. A false answer raises
 * SecurityException carrying that path, and the inherited underscore helper is never reached. Read
 * and lookup methods such as getResource, getChildren, getIcon and the getAll*Resources family
 * call the inherited helpers directly without that check. For templates, the resource type is
 * derived from the path's file extension through ResourceTypes.
 */
package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

public class CatalogFileHomeResourceProvider extends CatalogFileResourceProvider {
    public CatalogFileHomeResourceProvider() throws CreateException {
        super();
    }

    
    /**
     * The folder is created only when the permission check passes. Otherwise a SecurityException
     * is thrown with "Security violation: " followed by the path.
     */
    public void createFolder(String folderAbsPath) throws SecurityException, IOException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, folderAbsPath);
        
        if (checkPermission) {
            _createFolder(folderAbsPath);
        }
        else {
            throw new SecurityException("Security violation: " + folderAbsPath);
        }    
    }

    /**
     * The folder is created before its properties are written, so the properties attach to a path
     * that already exists. Nothing is returned to the caller.
     */
    public void createFolder(String folderAbsPath, 
                             Map<Constants.PropertyKey, String> properties) 
        throws SecurityException, IOException, IllegalArgumentException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, folderAbsPath);
        
        if (checkPermission) {
            _createFolder(folderAbsPath);
            _updateProperties(folderAbsPath, properties);
        }
        else {
            throw new SecurityException("Security violation: " + folderAbsPath);
        }        
    }
        
    /**
     * Properties are written only if the item was created, because && short-circuits. A failed
     * create returns false without touching properties. A successful create returns whatever the
     * property update reports.
     */
    public boolean createReport(String absPath, 
                                InputStream content,
                                Map<Constants.PropertyKey, String> properties) 
        throws IOException, SecurityException { 
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
        
        if (checkPermission) {
            boolean result = _createReportItem(absPath, content, Resource.REPORT, null);
            result = result && (_updateProperties(absPath, properties));
            return result;  
        }
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }

    /**
     * Uses the same check-then-create path as createReport, but passes the REPORT_SET type and
     * writes no properties.
     */
    public boolean createReportSet(String absPath, InputStream content) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
        
        if (checkPermission) {
            return _createReportItem(absPath, content, Resource.REPORT_SET, null);
        }       
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    } 

    /**
     * Creates a data model without properties. Its boolean result comes straight from
     * _createReportItem.
     */
    public boolean createDataModel(String absPath, InputStream content) 
        throws IOException, SecurityException {     
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
        
        if (checkPermission) {
        	return _createReportItem(absPath, content, Resource.DATAMODEL, null);
        }
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
                       
    /**
     * Gives the same result as createReport's short-circuit, written as if/else. It returns false
     * when creation fails, and otherwise the result of the property update.
     */
    public boolean createDataModel(String absPath,
                                   InputStream content, 
                                   Map<Constants.PropertyKey, String> properties) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
        
        if (checkPermission) {
            if (_createReportItem(absPath, content, Resource.DATAMODEL, null)) {
                return _updateProperties(absPath, properties);
            }
            else {
                return false;
            }
        }
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
            
    /**
     * Creates a template with no locale or properties through the two-argument inherited helper.
     */
    public boolean createTemplate(String absPath, InputStream content) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);

        if (checkPermission) {
            return _createTemplate(absPath, content);
        }         
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
    
    /**
     * The locale and properties go to the inherited _createTemplate overload in a single call,
     * rather than through a separate _updateProperties step.
     */
    public boolean createTemplate(String absPath, 
                                  InputStream content, 
                                  Locale locale,
                                  Map<Constants.PropertyKey, String> properties)
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);

        if (checkPermission) {
            return _createTemplate(absPath, content, locale, properties);
        }         
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
    
    /**
     * Permission is checked on the destination folder, where the copy is written. The null third
     * argument is passed through to _copy unchanged.
     */
    public void copy(String srcAbsPath, String destFolderAbsPath)  
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, destFolderAbsPath);
                
        if (checkPermission) {
            _copy(srcAbsPath, destFolderAbsPath, null);
        }
        else {
            throw new SecurityException("Security violation: " + destFolderAbsPath);
        }        
    }
    
    /**
     * Each typed delete passes its Resource type constant, so _deleteReportItem knows which kind
     * of report item to remove.
     */
    public void deleteReport(String reportAbsPath) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, reportAbsPath);
        
        if (checkPermission) {
            _deleteReportItem(reportAbsPath, Resource.REPORT);
        }
        else {
            throw new SecurityException("Security violation: " + reportAbsPath);
        }        
    }
    
    public void deleteDataModel(String dataModelAbsPath) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, dataModelAbsPath);
        
        if (checkPermission) {
            _deleteReportItem(dataModelAbsPath, Resource.DATAMODEL);
        }
        else {
            throw new SecurityException("Security violation: " + dataModelAbsPath);
        }        
    }
    
    public void deleteReportSet(String reportSetAbsPath) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, reportSetAbsPath);
            
        if (checkPermission) {
            _deleteReportItem(reportSetAbsPath, Resource.REPORT_SET);
        }
        else {
            throw new SecurityException("Security violation: " + reportSetAbsPath);
        }        
    }

    /**
     * Templates go through their own inherited helper instead of _deleteReportItem.
     */
    public void deleteTemplate(String templateAbsPath) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, templateAbsPath);
                
        if (checkPermission) {
            _deleteTemplate(templateAbsPath);
        }
        else {
            throw new SecurityException("Security violation: " + templateAbsPath);
        }        
    }
    
    /**
     * This generic delete is guarded the same way and takes the path as given, with no type
     * constant.
     */
    public void deleteResource(String absPath) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
            
        if (checkPermission) {
            _deleteResource(absPath);
        }
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
    
    /**
     * The Resource type constant chooses which kind of item's resources _getAllResourcesOfType
     * collects. The options are not forwarded.
     */
    public Resource[] getAllDataModelResources(String dataModelAbsPath, 
                                               Constants.Option... options) {
        return _getAllResourcesOfType(dataModelAbsPath, Resource.DATAMODEL);    
    }
            
    public Resource[] getAllReportSetResources(String reportSetAbsPath, 
                                               Constants.Option... options) {
        return _getAllResourcesOfType(reportSetAbsPath, Resource.REPORT_SET);        
    }

    public Resource[] getAllReportResources(String reportAbsPath, 
                                            Constants.Option... options) {
        return _getAllResourcesOfType(reportAbsPath, Resource.REPORT);
    }

    /**
     * The type comes from the path's extension. A null extension, or one that is empty after
     * trimming, returns an empty array without any type lookup.
     */
    public Resource[] getAllTemplateResources(String absPath, 
                                              Constants.Option... options) {
        String ext = ResourceServiceUtil.getExtension(absPath);
        if (ext != null && (ext = ext.trim()).length() > 0) {
            short type = ResourceTypes.getType(ext);
            return _getAllResourcesOfType(absPath, type);
        }
        else {
            return new Resource[0];
        }
    }

    /**
     * Permission is checked before the extension is read. When the path has no usable extension,
     * the method returns without renaming anything and without signalling it.
     */
    public void renameTemplate(String templateAbsPath, String newTemplateName) 
        throws IOException, SecurityException {
        requireRenamePathPermission(templateAbsPath);
        
        String ext = ResourceServiceUtil.getExtension(templateAbsPath);
        if (ext != null && (ext = ext.trim()).length() > 0) {
            short type = ResourceTypes.getType(ext);
            _renameAllResources(templateAbsPath, newTemplateName, type);
        }        
    }

    /**
     * Delegates to getAllChildren with types and num unchanged, and no permission check is made
     * here.
     */
    public Resource[] getChildren(String folderAbsPath, 
                                  short[] types, 
                                  int num, 
                                  Constants.Option... options) throws SecurityException {  
        return getAllChildren(folderAbsPath, types, num);
    }
    
    /**
     * Both descendant searches share one helper and differ only in the single-element type filter
     * they pass.
     */
    public Resource[] getDescendantReports(String absPath,
                                           int num) {
        return _getDescendantReportItem(absPath, num, new short[] { Resource.REPORT });         
    }
    
    public Resource[] getDescendantDataModels(String absPath,
                                           int num) {
        return _getDescendantReportItem(absPath, num, new short[] { Resource.DATAMODEL });         
    }
    
    /**
     * The icon path is joined to the home folder by plain string concatenation. A home folder "/h"
     * and icon path "/icons/a.png" give "/h/icons/a.png", so the path needs a leading separator.
     * Null is returned when the file is missing or unreadable.
     */
    public Resource getIcon(String iconAbsPath) {
        File f = new File(getParent() + iconAbsPath);
        
        if (f.exists() && f.canRead()) {
            FileResource r = new FileResource(f);
            return r;
        }
        else {
            return null;
        }
    }
    
    public Resource[] getLayoutTemplate(String reportAbsPath, 
                                        String templateName,
                                        Locale locale) {
        return _getLayoutTemplate(reportAbsPath, templateName, locale);        
    }
    
    /**
     * The lookup methods from here down pass their arguments straight to inherited helpers, with
     * no permission check and without using the options.
     */
    public Resource getResource(String absPath, Constants.Option... options) {
        return _getResource(absPath);
    }
    
    public Resource getReportConfigFile(String reportAbsPath) {
        return _getReportConfigFile(reportAbsPath);     
    }

    public Resource getReportXLIFF(String reportAbsPath, Locale locale) {
        return _getReportXLIFF(reportAbsPath, locale);                
    }

    /**
     * Each rename checks only the item's current path through requireRenamePathPermission before
     * the inherited rename runs.
     */
    public void renameReportSet(String reportSetAbsPath, String newReportSetName) 
        throws IOException, SecurityException {
        requireRenamePathPermission(reportSetAbsPath);
        _renameReportItem(reportSetAbsPath, newReportSetName, Resource.REPORT_SET);
    }    
   
    public void renameReport(String reportAbsPath, String newReportName) 
        throws IOException, SecurityException {
        requireRenamePathPermission(reportAbsPath);
        _renameReportItem(reportAbsPath, newReportName, Resource.REPORT);
    }

    public void renameDataModel(String dataModelAbsPath, String newDataModelName) 
        throws IOException, SecurityException {
        requireRenamePathPermission(dataModelAbsPath);
        _renameReportItem(dataModelAbsPath, newDataModelName, Resource.DATAMODEL);
    }

    /**
     * Unlike the other renames, this one hands back the String returned by _renameFolder.
     */
    public String renameFolder(String folderAbsPath, String newFolderName) 
        throws IOException, SecurityException {
       requireRenamePathPermission(folderAbsPath);
       return _renameFolder(folderAbsPath, newFolderName);   
    }
    
    public void renameResource(String absPath, String newName) 
        throws IOException, SecurityException {
        requireRenamePathPermission(absPath);
        _renameResource(absPath, newName);
    }

    /**
     * Shared guard for the rename methods, raising the same exception and message as the inline
     * checks in the create and delete methods.
     */
    private void requireRenamePathPermission(String absPath) throws SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        if (!ResourceServiceUtil.checkPathPermission(user, absPath)) {
            throw new SecurityException("Security violation: " + absPath);
        }
    }
    
    /**
     * A null or blank path returns false before any permission check. Otherwise the trimmed path
     * is used for both the check and the write, so " /a/x.xml " becomes "/a/x.xml".
     */
    public boolean writeResource(String absPath, InputStream content) 
        throws IOException, SecurityException {
        if (absPath != null && (absPath = absPath.trim()).length() != 0) {
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
            
            if (checkPermission) {
               return _writeResource(absPath, content);    
            }
            else {
                throw new SecurityException("Security violation: " + absPath);
            }        
        }
        else {
            return false;
        }
    }
    
    /**
     * Roots this provider at the home folder that GlobalContext reports. getIcon builds file paths
     * from this value.
     */
    protected String getParent() {
            return GlobalContext.getHomeFolder();        
    }
    
    /**
     * Overrides the parent method to add the permission check. The result of the inherited
     * _updateProperties is returned unchanged.
     */
    @Override
    public boolean updateProperties(String absPath, 
                                   Map<Constants.PropertyKey, String> properties) 
        throws IOException, SecurityException {
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        boolean checkPermission = ResourceServiceUtil.checkPathPermission(user, absPath);
        
        if (checkPermission) {
            return _updateProperties(absPath, properties);
        }
        else {
            throw new SecurityException("Security violation: " + absPath);
        }        
    }
}
