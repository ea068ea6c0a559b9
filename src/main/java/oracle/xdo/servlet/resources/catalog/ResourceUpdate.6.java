package oracle.xdo.servlet.resources.catalog;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Holds the update commands. Each command is a nested class used through its single static
 * instance.
 */
final class ResourceUpdate {

    /**
     * Holds no per-call state, so the single shared instance can serve every call.
     */
    private static class UpdateProperties implements UpdateCommand {
        /**
         * Shared instance. The class has no fields, so sharing it is stateless.
         */
        private static UpdateProperties instance = new UpdateProperties();

        @Override
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) 
                throws IOException, SecurityException {
            if( Logger.isEnabled(1) ) {
                Logger.log(this, "Updating properties...", 1);
            }
            
            // Null or empty input ends the update silently, without an exception and without
            // touching the provider.
            if( baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0 ) {
                return;
            }
            
            ResourceType type           = baseBipObject.getResourceType();
            ResourceType subType        = baseBipObject.getResourceSubType();
            
            String absPath              = null;
            String rpAbsPath            = null; // underlying resource provider's absolute path.
            
            // Report kinds are matched on the sub type first. Layouts and folders are matched on
            // the main type afterwards, so these sub type branches take precedence for any object
            // that matches both.
            if( ResourceType.Report == subType ) {
                AbstractReport report                   = (AbstractReport)baseBipObject;
                absPath                                 =  report.getAbsolutePath();
                
                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                // With a structured object the provider path is used as it is. With any other
                // value, including a missing entry (null), it is cut back to its parent path.
                if( objectStructure == oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured ) {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                }
                else {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                    rpAbsPath                           = ResourceServiceUtil.getParentPath(rpAbsPath);
                }
                
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(report);
                // The modification stamp is the current time in epoch milliseconds, e.g.
                // "1700000000000". It overwrites any CatalogModified value produced by toMap.
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));
                
                updateProperty(absPath,
                               rpAbsPath,
                               type,
                               report.isTemporary(),
                               properties,
                               parameters);
            }
            else if( ResourceType.MobileReport == subType ) {
                AbstractReport report                   = (AbstractReport)baseBipObject;
                absPath                                 =  report.getAbsolutePath();

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                if( objectStructure == oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured ) {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                }
                else {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                    rpAbsPath                           = ResourceServiceUtil.getParentPath(rpAbsPath);
                }

                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(report);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));

                updateProperty(absPath,
                               rpAbsPath,
                               type,
                               report.isTemporary(),
                               properties,
                               parameters);
            }
            else if( ResourceType.DataModel == subType ) {
                AbstractDataModel dm                    = 
                    (AbstractDataModel)baseBipObject;
                
                absPath                                 =  dm.getAbsolutePath();
                
                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                if( objectStructure == oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured ) {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                }
                else {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                    rpAbsPath                           = ResourceServiceUtil.getParentPath(rpAbsPath);
                }
                
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(dm);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));

                
                updateProperty(absPath,
                               rpAbsPath,
                               type,
                               dm.isTemporary(),
                               properties,
                               parameters);
            }
            else if( ResourceType.ReportSet == subType ) {
                AbstractReportSet rs                    =
                        (AbstractReportSet)baseBipObject;
                
                absPath                                 =  rs.getAbsolutePath();
                
                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                if( objectStructure == oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured ) {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                }
                else {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                    rpAbsPath                           = ResourceServiceUtil.getParentPath(rpAbsPath);
                }
                
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(rs);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));
                
                updateProperty(absPath,
                               rpAbsPath,
                               type,
                               rs.isTemporary(),
                               properties,
                               parameters);
            }
            else if( ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type ) {
                AbstractLayout layout                   = (AbstractLayout)baseBipObject;
                
                absPath                                 =  layout.getAbsolutePath();
                // The layout's provider path is its catalog path plus the default template's file
                // name, e.g. "/Shared/Style" + "/" + "style.rtf" gives "/Shared/Style/style.rtf".
                // getDefaultTemplate() must not return null here.
                rpAbsPath                               = absPath + "/" + layout.getDefaultTemplate().getFilename();
                
                updateLayoutProperty(absPath, 
                                rpAbsPath, 
                                layout,
                                parameters);
            }
            else if( ResourceType.Folder == type ) {
                Folder folder                           = (Folder)baseBipObject;
                absPath                                 = folder.getAbsolutePath();
                
                // For folders the catalog path is used directly as the provider path, with no
                // structure conversion.
                rpAbsPath                               =  absPath;

                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                properties                    = ResourceCreate.toMap(folder);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));

                updateProperty(absPath, 
                                rpAbsPath, 
                                type, 
                                false,
                                properties,
                                parameters);

            }
            else if( ResourceType.MobileReport == subType ) {
                AbstractReport report                   = (AbstractReport)baseBipObject;
                absPath                                 =  report.getAbsolutePath();

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                if( objectStructure == oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured ) {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                }
                else {
                    rpAbsPath                           = CatalogServiceUtil.toResourceProviderPath(absPath,
                                                                                                    objectStructure);
                    rpAbsPath                           = ResourceServiceUtil.getParentPath(rpAbsPath);
                }

                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(report);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));

                updateProperty(absPath,
                               rpAbsPath,
                               type,
                               report.isTemporary(),
                               properties,
                               parameters);
            }
            else {
                // Any type or sub type not matched above is rejected. Nothing has been written to
                // the provider at this point.
                throw new IllegalArgumentException("Unable to update property for unknown object of type: " + type + " and sub type: " + subType 
                                                   + "; Expecting object of type "
                                                   + ResourceType.Folder
                                                   + ", "
                                                   + ResourceType.ReportItem
                                                   + ", "
                                                   + ResourceType.StyleTemplate
                                                   + ", "
                                                   + ResourceType.SubTemplate);
            }
        }
        
        private void updateProperty(String absPath,
                                    String rpAbsPath,
                                    ResourceType type,
                                    boolean isTemporary,
                                    Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String> properties,
                                    Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            // The isTemporary flag chooses which provider entry is taken from the parameters. The
            // existence check below uses the same flag, so both look at the same store.
            Constants.ParameterKey providerKey  = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider;
            ResourceProvider provider           = (ResourceProvider)parameters.get(providerKey);
            // The existence check runs before any write. The exception names the catalog path, not
            // the provider path.
            if( !isBaseResourceExist(rpAbsPath, 
                                     parameters,
                                     isTemporary) ) {
                throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
            }
            if( ResourceType.ReportItem == type ) {
                provider.updateProperties(rpAbsPath, properties);
            }
            else {
                // set new properties.
                provider.updateProperties(rpAbsPath, properties);
            }
        }
        
        private void updateLayoutProperty(String absPath, 
                                          String rpAbsPath, 
                                          AbstractLayout layout,
                                          Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            boolean isTemporary                 = layout.isTemporary();
            Constants.ParameterKey providerKey  = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider;
            ResourceProvider provider           = (ResourceProvider)parameters.get(providerKey);
            // if the default template's base locale changes, its translation templates are deleted.
            Resource r                          = provider.getResource(rpAbsPath);
            // if template doesn't exist, do nothing
            if( r != null ) {
                // The old base locale is read from the stored metadata before updateProperty runs,
                // so the comparison below is against the previous value. Moving this read after
                // the update would compare the new value with itself.
                String baseTemplateLocale           = null;
                oracle.xdo.servlet.resources.Metadata meta = r.getMetadata();
                if ( meta != null ) {
                    baseTemplateLocale              = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale);
                }        
                // update the default layout 
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                      = ResourceCreate.toMap(layout);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));
                updateProperty(absPath, 
                               rpAbsPath, 
                               layout.getResourceType(),
                               isTemporary,
                               properties,
                               parameters);                        
        
                // remove all translation templates.
                String newBaseTemplateLocale        = properties.get(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale);
                // Deletion happens only when a locale was stored before and the new one differs.
                // If no locale was stored before, nothing is deleted, even when a new locale is
                // set. The new value comes from the layout's property map, not from reading the
                // provider again.
                if ( baseTemplateLocale != null && !baseTemplateLocale.equals(newBaseTemplateLocale) ) {
                    Resource[] resources                = provider.getAllTemplateResources(rpAbsPath);
                    if( resources != null && resources.length > 0 ) {
                        for( int i=0; i<resources.length; i++ ) {
                            // Deletes only resources whose type code is 4 and whose file name does
                            // not start with "bip~xlat". Resources of any other type, and files
                            // with that prefix, are kept.
                            if( 4 == resources[i].getResourceType() &&
                                !resources[i].getFileName().startsWith("bip~xlat") ) {
                                provider.deleteResource(resources[i].getAbsolutePath());
                            }
                        }
                    }                    
                }
            }
        }        
    }
    
    private static class UpdateReportLayout implements UpdateCommand {
        static UpdateReportLayout instance = new UpdateReportLayout();

        @Override
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) 
                throws IOException, SecurityException {
            if( Logger.isEnabled(1) ) {
                Logger.log(this, "Updating report layout...", 1);
            }
            
            // Acts only on a report or mobile report base object whose inner object is a
            // ReportLayout. Any other combination is logged at level 1 and otherwise ignored.
            if( baseBipObject != null && innerBipObject != null && parameters != null && parameters.size() != 0
                    && ((baseBipObject.getResourceSubType() == ResourceType.Report)
                    || (baseBipObject.getResourceSubType() == ResourceType.MobileReport))
                    && innerBipObject.getResourceType() == ResourceType.ReportLayout ) {
                AbstractReport report               = (AbstractReport)baseBipObject;

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                        parameters.get(Constants.ParameterKey.ObjectStructure);
                CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                          objectStructure);
            }
            else {
                if( Logger.isEnabled(1) ) {
                    Logger.log(this, "Invalid type passed to update report layout: [base object sub type: " + (baseBipObject != null ? baseBipObject.getResourceSubType() : null) + 
                               ", inner object type: " + (innerBipObject != null ? innerBipObject.getResourceType() : null) + "]", 1);
                }
            }
        }       
    }
    
    private static class UpdateImage implements UpdateCommand {
        static UpdateImage instance = new UpdateImage();

        @Override
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) 
                throws IOException, SecurityException, InvalidCharacterException {
            if( Logger.isEnabled(1) ) {
                Logger.log(this, "Updating thumbnail...", 1);
            }
            
            // Thumbnails are handled only for report and mobile report base objects. Any other
            // input is logged at level 1 and ignored.
            if( baseBipObject != null && innerBipObject != null && parameters != null && parameters.size() != 0
                    && ((baseBipObject.getResourceSubType() == ResourceType.Report)
                    || (baseBipObject.getResourceSubType() == ResourceType.MobileReport)) ) {
                // BipFile is tested before Image, so an inner object that is both goes to the
                // default thumbnail. Inner objects of any other kind are ignored without a log
                // entry.
                if( innerBipObject instanceof BipFile ) {
                    updateDefaultThumbnail((AbstractReport)baseBipObject, 
                                           (BipFile)innerBipObject, 
                                           parameters);
                }
                else if( innerBipObject instanceof Image )  {
                    Image image             = (Image)innerBipObject;
                    // An image without a locale is skipped and logged at level 2 rather than
                    // rejected. The update still returns normally.
                    if( image.getLocale() == null ) {
                        // images without a locale are logged and skipped rather than rejected.
                        Logger.log(this, "Not supporting image without locale.", 2);
                        return;
                    }
                    
                    updateSizedThumbnail((AbstractReport)baseBipObject,
                                         image,
                                         parameters);
                }
            }
            else {
                if( Logger.isEnabled(1) ) {
                    Logger.log(this, "Invalid type passed to update thumbnail: [base object sub type: " + (baseBipObject != null ? baseBipObject.getResourceSubType() : null) + 
                               ", inner object type: " + (innerBipObject != null ? innerBipObject.getResourceType() : null) + "]", 1);
                }
            }
        }     
        
        /**
         * Writes a thumbnail next to the report's provider path. Its file name is built from the
         * image's name and the image itself.
         */
        private void updateSizedThumbnail(AbstractReport report, Image image,
                                     Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            // These asserts run only with assertions enabled. execute() has already checked all
            // three values for null before calling this.
            assert report != null;
            assert image != null;
            assert parameters != null;
            
            oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                    parameters.get(Constants.ParameterKey.ObjectStructure);
            String baseRpAbsPath                        = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                                                    objectStructure);
            String baseRpParentAbsPath                  = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            // Adds a separator only when the parent lacks one, so no double slash appears: "/a/b"
            // becomes "/a/b/<name>", and "/" stays "/<name>".
            String rpAbsPath                            = (baseRpParentAbsPath.endsWith("/") ?
                                                            baseRpParentAbsPath : baseRpParentAbsPath + "/") + 
                                                           ResourceUpdate.formThumbnailFilename(ResourceServiceUtil.getNameFromPath(image.getFilename()),
                                                                                                image);
            
            InputStream innerInputStream                = null;
            
            try {
                innerInputStream                        = image.getInputStream();
                // A null stream means nothing is written and no error is raised.
                if( innerInputStream != null ) {
                    writeResource(baseRpAbsPath,
                                  rpAbsPath,
                                  report,
                                  innerInputStream,
                                  parameters);    
                }
            }
            finally {
                // The stream is closed only when toCloseInputStream allows it. Otherwise the
                // stream stays open.
                if( CatalogServiceUtil.toCloseInputStream(image, parameters) ) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
        }
        
        /**
         * Writes the file under its own file name next to the report's provider path.
         */
        private void updateDefaultThumbnail(AbstractReport report, BipFile file,
                                            Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            assert report != null;
            assert file != null;
            assert parameters != null;
            
            oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                    parameters.get(Constants.ParameterKey.ObjectStructure);
            String baseRpAbsPath                        = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                                                    objectStructure);
            String baseRpParentAbsPath                  = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            String rpAbsPath                            = (baseRpParentAbsPath.endsWith("/") ?
                                                            baseRpParentAbsPath : baseRpParentAbsPath + "/") + 
                                                           file.getFilename();
            
            InputStream innerInputStream                = null;
            
            try {
                innerInputStream                        = file.getInputStream();
                if( innerInputStream != null ) {
                    writeResource(baseRpAbsPath,
                                  rpAbsPath,
                                  report,
                                  innerInputStream,
                                  parameters);    
                }
            }
            finally {
                if( CatalogServiceUtil.toCloseInputStream(file, parameters) ) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
        }
    }

    private static class UpdateReport implements UpdateCommand {
        static UpdateReport instance = new UpdateReport();

        @Override
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) 
                throws IOException, SecurityException {
            if( Logger.isEnabled(1) ) {
                Logger.log(this, "Updating report...", 1);
            }
            
            // Unlike the other commands, this one checks the inner object's sub type, not the base
            // object's.
            if( baseBipObject != null && innerBipObject != null && parameters != null && parameters.size() != 0
                    && ((innerBipObject.getResourceSubType() == ResourceType.Report) || (innerBipObject.getResourceSubType() == ResourceType.MobileReport)) ) {
                AbstractReport report               = (AbstractReport)innerBipObject;
                final String absPath                = report.getAbsolutePath();

                final String baseRpAbsPath          = getBaseRpAbsPath(report,
                                                                       parameters);
                boolean isTemporary                 = report.isTemporary();
                InputStream innerInputStream        = null;
                
                try {
                    
                    innerInputStream                = report.getInputStream();
                    ResourceProvider provider       = null;
                    
                    if( innerInputStream != null ) {
                        Constants.ParameterKey providerKey  = isTemporary ?
                                Constants.ParameterKey.TemporaryResourceProvider :
                                Constants.ParameterKey.ResourceProvider;
                        
                        provider                            = (ResourceProvider)parameters.get(providerKey);
                        
                        // The existence check happens before the layouts are updated and before
                        // the content is written, so a missing report fails without changing
                        // anything.
                        if( !isBaseResourceExist(baseRpAbsPath, 
                                                 parameters,
                                                 isTemporary) ) {
                            throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
                        }
                        
                        // update layouts and sublayouts.
                        updateReportLayouts(report, 
                                            provider, 
                                            baseRpAbsPath);
                        
                        // The report content is written only after its layouts are updated.
                        provider.writeResource(baseRpAbsPath, innerInputStream);
                    }
                    
                    // update properties
                    UpdateProperties.instance.execute(baseBipObject, innerBipObject, parameters);
                } catch (IOException ie) {
                    // The IOException is logged at level 4 and rethrown unchanged. The finally
                    // block still runs.
                    Logger.log(this, ie, 4);
                    throw ie;
                } finally {
                    // The stream is closed only when toCloseInputStream allows it, the same rule
                    // used for thumbnails.
                    if( CatalogServiceUtil.toCloseInputStream(report, parameters) ) {
                        IOUtil.closeInputStream(innerInputStream);
                    }
                }
                
            } else {
                logUnknownObjectMessage(this, innerBipObject);
            }
        }

    }

   
}
