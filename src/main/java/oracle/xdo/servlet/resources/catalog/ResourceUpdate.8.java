package oracle.xdo.servlet.resources.catalog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Update commands that write catalog objects into a resource provider. The provider comes from the
 * parameters map and depends on whether the base object is temporary.
 */
final class ResourceUpdate {

    /**
     * Updates model data.
     */
    private static class UpdateModelData implements UpdateCommand {
        /**
         * Shared instance; the command keeps no state.
         */
        static UpdateModelData instance = new UpdateModelData();

        /**
         * @see UpdateCommand#execute(BipObject,BipObject,Map)
         */
        public void execute(BipObject baseBipObject, BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException,
            SecurityException {

            if (Logger.isEnabled(1)) {
                Logger.log(this, "Updating model data...", 1);
            }

            // Unusable input is only logged and ignored, not thrown. This includes an inner object
            // whose sub type is not a ModelData child.
            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0 ||
                !ResourceType.ModelData.isChildren(innerBipObject.getResourceSubType())) {

                logUnknownObjectMessage(this, innerBipObject);
                return;
            }

            // The cast expects every ModelData child sub type to be a BipFile.
            BipFile bipFile = (BipFile)innerBipObject;
            ResourceType baseSubType = baseBipObject.getResourceSubType();
            // Data for a standalone data model is written next to it. Report and MobileReport
            // bases store it beside their embedded data model. For any other base nothing is
            // written, and only a level 5 message is logged.
            if (ResourceType.DataModel == baseSubType) {
                updateDataModelData(baseBipObject, bipFile, parameters);
            } else if (ResourceType.Report == baseSubType) {
                updateEmbeddedDataModelData(baseBipObject, bipFile, parameters);
            } else if (ResourceType.MobileReport == baseSubType) {
                updateEmbeddedDataModelData(baseBipObject, bipFile, parameters);
            } else {
                Logger.log(this, "Unable to update model data in base object (" 
                           + baseSubType + ", filename: " + baseBipObject.getFilename() + ")",
                           5);
            }
        }

        private void updateEmbeddedDataModelData(BipObject baseBipObject,
                                                 BipFile bipFile,
                                                 Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException {

            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;

            InternalResourceType internalType =
                InternalResourceType.getType(bipFile.getResourceSubType().getType());
            InputStream inStream = null;
            try {
                inStream = bipFile.getInputStream();

                // Without a stream, or a known internal type for the extension, nothing is
                // written. The finally block still decides whether to close the stream.
                if (inStream == null || internalType == null) {
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "Unable to update bipfile: " +
                                    bipFile.getFilename() + "(inputstream: " + inStream +
                                    ", internal type: " + internalType + ")", 1);
                    }
                    return;
                }

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
                    (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

                AbstractReport report = (AbstractReport)baseBipObject;

                String baseRpAbsPath = null;

                // The two branches differ only in the sub type used to map the report to its
                // provider path.
                if (report.getResourceSubType() == ResourceType.MobileReport) {
                    baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                  report.getResourceType(), 
                                                                  ResourceType.MobileReport, 
                                                                  objectStructure);
                } else {
                    baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                  report.getResourceType(), 
                                                                  ResourceType.Report, 
                                                                  objectStructure);
                }

                // Model data is stored in the folder that holds the report's provider resource.
                String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);

                boolean isTemporary = report.isTemporary(); 

                // Temporary objects use a separate provider.
                Constants.ParameterKey providerKey = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider :
                    Constants.ParameterKey.ResourceProvider;
                ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
                // Both the report and its embedded data model file must exist before the data file
                // is written beside them.
                if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
                    throw new ResourceNotExistException("BipObject (path: " +
                                                        report.getAbsolutePath() + ") does not exist");
                }

                if (!isBaseResourceExist(baseRpParentAbsPath + "/" + 
                                         StructuredResourceProviderUtil.DATAMODEL_FILENAME,
                                         parameters, isTemporary)) {
                    throw new ResourceNotExistException("DataModel of BipObject (path: " +
                                                        report.getAbsolutePath() + ") does not exist");
                }

                // Target path = parent folder + "/" + name of the bip file + internal extension of
                // its type.
                String rpAbsPath = baseRpParentAbsPath + "/" + 
                    ResourceServiceUtil.getNameFromPath(bipFile.getFilename()) + 
                    internalType.getInternalExtension();
                        
                provider.writeResource(rpAbsPath, inStream);
            } finally {
                // The stream is closed only when this command owns it. A caller-supplied stream
                // stays open.
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters)) {
                    IOUtil.closeInputStream(inStream);
                }
            }
        }

        private void updateDataModelData(BipObject baseBipObject,
                                         BipFile bipFile,
                                         Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException {

            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null; 

            InputStream inStream = null;
            try {
                inStream = bipFile.getInputStream();

                // A missing stream returns quietly, with no log entry, unlike the embedded case.
                if (inStream == null) {
                    return;
                }

                InternalResourceType internalType =
                    InternalResourceType.getType(bipFile.getResourceSubType().getType());
                // This is checked only when assertions are enabled. Otherwise a null type fails
                // when the extension is read below.
                assert internalType != null;

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
                    (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

                AbstractDataModel dm = (AbstractDataModel)baseBipObject;

                String baseRpAbsPath = CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), 
                                                                                 objectStructure); 
                String baseRpParentAbsPath = 
                    ResourceServiceUtil.getParentPath(baseRpAbsPath);

                boolean isTemporary = dm.isTemporary();

                // Unlike the embedded case, only the data model itself is checked before the data
                // file is written into its folder.
                String rpAbsPath = baseRpParentAbsPath + "/" + 
                    ResourceServiceUtil.getNameFromPath(bipFile.getFilename()) + 
                    internalType.getInternalExtension();

                Constants.ParameterKey providerKey = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider :
                    Constants.ParameterKey.ResourceProvider;
                ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
                if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
                    throw new ResourceNotExistException("BipObject (path: " + dm.getAbsolutePath() + ") does not exist");
                }

                provider.writeResource(rpAbsPath, inStream);
            } finally {
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters)) {
                    IOUtil.closeInputStream(inStream);
                }
            }
        }
    }

    /**
     * Dispatches an update by the inner object's type and sub type. Reports, templates, images,
     * layouts, sample data, schemas and model data are handed to their own commands, which then
     * return. Data models, report sets, XLIFF and CFG files fall through to the shared write
     * below.
     */
    private static class UpdateObject implements UpdateCommand {

        /**
         * @see UpdateCommand#execute(BipObject,BipObject,Map)
         *
         */
        public void execute(BipObject baseBipObject, BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException,
            SecurityException {

            if (Logger.isEnabled(1)) {
                Logger.log(this, "Updating object...", 1);
            }

            // Missing arguments or empty parameters return silently, without a log entry.
            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0) {
                return;
            }

            ResourceType type = innerBipObject.getResourceType();
            ResourceType subType = innerBipObject.getResourceSubType();

            // The base must be a CatalogObject with a non-blank absolute path. The path is trimmed
            // before use.
            String absPath = (baseBipObject instanceof CatalogObject) ? 
                ((CatalogObject)baseBipObject).getAbsolutePath(): null;

            if (absPath == null || (absPath = absPath.trim()).length() == 0) {
                throw new IllegalArgumentException("Unknown absolute path of bip object (filename: " +
                                                   baseBipObject.getFilename() + ", type: " + type +
                                                   ", sub type: " + subType + ")");
            }

            oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            String baseRpAbsPath = CatalogServiceUtil.
                toResourceProviderPath(absPath, baseBipObject.getResourceType(),
                                       baseBipObject.getResourceSubType(), 
                                              objectStructure);
            String rpAbsPath = null;
            Locale locale = null;

            InputStream innerInputStream = null;

            String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            // The base is cast to AbstractCatalogObject; any other base type throws
            // ClassCastException.
            boolean isTemporary = ((AbstractCatalogObject)baseBipObject).isTemporary();
                
            try {
                if (ResourceType.Report == subType) {
                    UpdateReport.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                } else if (ResourceType.MobileReport == subType) {
                    UpdateReport.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                } else if (ResourceType.DataModel == subType) {
                    DataModel dm = (DataModel)innerBipObject;
                    innerInputStream = dm.getInputStream();

                    // When the inner object is the base itself, its own provider path is
                    // overwritten. Otherwise the object is written next to the base, in the same
                    // parent folder, under its own file name.
                    if (innerBipObject == baseBipObject) {
                        rpAbsPath = baseRpAbsPath;
                    } else {
                        // A "/" is added only when the parent path lacks one, so the joined path
                        // never has a double slash.
                        rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                     baseRpParentAbsPath : baseRpParentAbsPath + "/") +
                            dm.getFilename(); 
                    }
                } else if (ResourceType.ReportSet == subType) {
                    ReportSet rs = (ReportSet)innerBipObject;
                    innerInputStream = rs.getInputStream();

                    if (innerBipObject == baseBipObject) {
                        rpAbsPath = baseRpAbsPath;
                    } else {
                        rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                     baseRpParentAbsPath : baseRpParentAbsPath + "/") +
                            rs.getFilename(); 
                    }
                } else if (ResourceType.Template == type &&
                           ResourceType.Template.isChildren(subType)) {
                    UpdateTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                } else if (ResourceType.File == type && ResourceType.XLIFF == subType) {
                    Xliff xliff = (Xliff)innerBipObject;
                    innerInputStream = xliff.getInputStream();
                    
                    ResourceType baseBipObjectType = baseBipObject.getResourceType();
                    // For a folder base the XLIFF file goes inside the folder itself, not into its
                    // parent.
                    if (baseBipObjectType == ResourceType.Folder) {
                        String filename = xliff.getFilename();
                        if (filename == null) {
                            filename = AddXliff.lookup(((Folder)baseBipObject).getTranslations(), xliff);        
                        }
                        
                        rpAbsPath = (baseRpAbsPath.endsWith("/") ?
                                     baseRpAbsPath : baseRpAbsPath + "/") +
                            filename;
                    } else {                      
                        String filename = xliff.getFilename();
                        if (filename == null) {
                            // A missing file name is first looked up among the base object's
                            // translations.
                            filename = AddXliff.lookup(((CatalogObject)baseBipObject).getTranslations(), xliff);                            
                            if (filename == null) {
                                ResourceType baseBipObjectSubType = baseBipObject.getResourceSubType();                                
                                if (baseBipObjectSubType == ResourceType.Report) {
                                    Report report = (Report)baseBipObject;
                                    filename = AddXliff.lookup(report, xliff);
                                } else if (baseBipObjectSubType == ResourceType.MobileReport) {
                                    MobileReport report = (MobileReport)baseBipObject;
                                    filename = AddXliff.lookup(report, xliff);
                                }
                                
                                if (baseBipObjectType == ResourceType.StyleTemplate ||
                                    baseBipObjectType == ResourceType.SubTemplate) {
                                    AbstractLayout layout = (AbstractLayout)baseBipObject;
                                    filename = AddXliff.lookup(layout, xliff, objectStructure);
                                } else {
                                    throw new IllegalArgumentException("Unable to lookup xliff from object: " + 
                                                                       absPath + " of type: " + baseBipObjectType +
                                                                       ", sub type: " + baseBipObjectSubType);
                                }
                            }
                        }
                        
                        rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                     baseRpParentAbsPath : baseRpParentAbsPath + "/") +
                            filename;
                    }

                    // Only the XLIFF branch sets a locale. The other writes pass null.
                    locale = xliff.getLocale();
                } else if (ResourceType.File == type && ResourceType.CFG == subType) {
                    BipFile file = (BipFile)innerBipObject;
                    innerInputStream = file.getInputStream();

                    // A CFG file is always stored as "xdo.cfg" in the base's parent folder,
                    // whatever its own file name is.
                    rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                 baseRpParentAbsPath : baseRpParentAbsPath + "/") + "xdo.cfg";
                }
                else if (ResourceType.File == type && 
                           ResourceType.Image.isChildren(subType)) {
                    UpdateImage.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                }
                else if (ResourceType.Image == type && 
                           ResourceType.Image.isChildren(subType)) {
                    UpdateImage.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                }
                else if (ResourceType.ReportLayout == type && 
                        ResourceType.ReportLayout.isChildren(subType)) {
                    UpdateReportLayout.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;
                }
                else if (ResourceType.File == type && ResourceType.XML == subType) {
                    UpdateSampleData.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;                    
                }
                else if (ResourceType.File == type && ResourceType.XSD == subType) {
                    UpdateSchema.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;                    
                }
                else if (ResourceType.ModelData == type && 
                           ResourceType.ModelData.isChildren(subType)) {
                    UpdateModelData.instance.execute(baseBipObject, innerBipObject, parameters);
                    return;                    
                } else if (ResourceType.Folder == type) {
                    return;
                } else {
                    throw new IllegalArgumentException("Unable to update object for unknown object of type: " +
                                                       type + " and sub type: " + subType);
                }

                // A null stream skips the content write, but properties are still updated.
                if (rpAbsPath != null) {
                    if (innerInputStream != null) {
                        Constants.ParameterKey providerKey = isTemporary ?
                            Constants.ParameterKey.TemporaryResourceProvider :
                            Constants.ParameterKey.ResourceProvider;
                        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
                        // The base must already exist in the provider. This prevents writing a
                        // child resource next to a missing object.
                        if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
                            throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
                        }

                        provider.writeResource(rpAbsPath, innerInputStream, locale);
                    }

                    // Properties are updated only after the content write has succeeded.
                    UpdateProperties.instance.execute(baseBipObject, innerBipObject, parameters);
                }
            } catch (IOException ie) {
                throw ie;
            } finally {
                // The stream is closed only when CatalogServiceUtil says this command owns it.
                // Otherwise the caller keeps using it.
                if (CatalogServiceUtil.toCloseInputStream(innerBipObject, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }

            return;
        }
    }
    
    /**
     * Parses the report definition into a ReportContext. Returns null when no input stream is
     * available.
     */
    static ReportContext getReportContext(AbstractReport report, Map<Constants.ParameterKey, Object> parameters, boolean useObjectInputStream) 
        throws IOException {
        assert (report != null);
        assert (parameters != null);
        
        
        InputStream inStream = null;
        boolean isByteArrayInputStream = false;
        
        try {            
            inStream = report.getInputStream();     
                        
            // An in-memory report stream is reused. It is reset before parsing and again in the
            // finally block so the report object's stream can be read again later. Closing a
            // ByteArrayInputStream has no effect, so the close that follows is harmless.
            if (useObjectInputStream && inStream instanceof ByteArrayInputStream) {
                inStream.reset();
                isByteArrayInputStream = true;
            } else {
                // Otherwise the stored copy is read from the provider, which is chosen by the
                // report's temporary flag.
                String absPath = report.getAbsolutePath();
                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                    (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                String baseRpAbsPath = CatalogServiceUtil.
                    toResourceProviderPath(absPath, report.getResourceType(),
                                           report.getResourceSubType(), objectStructure);
               
                Constants.ParameterKey providerKey = report.isTemporary() ?
                    Constants.ParameterKey.TemporaryResourceProvider :
                    Constants.ParameterKey.ResourceProvider;
                ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                Resource r = provider.getResource(baseRpAbsPath);
                inStream = r.getInputStream();
            }   
                     
            if (inStream == null) {
                return null;
            }
            
            ReportContext reportContext;
            
            oracle.xdo.servlet.Report result = new ReportImpl(report.getAbsolutePath());        
            try {
                ReportHelper.configureReport(result, inStream); 
                reportContext = result.getReportContext();
            } catch (CreateException ce) {
                // The CreateException is wrapped so callers only deal with IOException, and the
                // report path is added to the message.
                throw new IOException(ce.getMessage() + "; report: " + report.getAbsolutePath(), ce);
            }
            
            return reportContext;
        } finally {   
            if (isByteArrayInputStream) {
                inStream.reset();
            }                         
            IOUtil.closeInputStream(inStream);
        }
    }
    

    /**
     * Renames each stored layout of the report to carry its template's default locale. The new
     * name is name + "_" + locale + extension, for example "layout" + "_" + "en_US" + ".rtf".
     */
    private static void updateReportLayouts(Report report, ResourceProvider provider, 
                                            String baseRpAbsPath) throws IOException {
        Resource[] resources = provider.getAllReportResources(baseRpAbsPath, 
                                                              oracle.xdo.servlet.resources.Constants.Option.LoadSkipReadOnly);
        // With no stored report resources there is nothing to rename, so the report definition is
        // not read at all.
        if (resources == null || resources.length <= 0) {
            return;
        }
        
        InputStream reportContent = null;
        try {
            Resource r = provider.getResource(baseRpAbsPath);
            reportContent = r.getInputStream();
        
            if (reportContent == null) {
                throw new ResourceNotExistException(report.getAbsolutePath());
            }
            
            oracle.xdo.servlet.Report result = new ReportImpl(report.getAbsolutePath());        
            ReportHelper.configureReport(result, reportContent); 
            ReportContext reportContext = result.getReportContext();
        
            String[] templateNames = reportContext.getTemplateNames();
            if (templateNames != null) {            
                for (String templateName : templateNames) {
                    LayoutTemplate layoutTemplate = reportContext.getTemplate(templateName);
                    String defaultLocale = null;
                    // Templates without a locale, or with an empty one, keep their current file
                    // name.
                    if (layoutTemplate != null && 
                        (defaultLocale = layoutTemplate.getLocale()) != null &&
                        defaultLocale.length() > 0) {
                
                        String layoutTemplateFilename = layoutTemplate.getFileName();
                        for (Resource resource : resources) {
                            // Matching is by exact file name, and every matching resource is
                            // renamed.
                            if (resource.getFileName().equals(layoutTemplateFilename)) {
                                provider.renameResource(resource.getAbsolutePath(), 
                                                        ResourceServiceUtil.getNameFromPath(layoutTemplateFilename) + 
                                                        "_" + defaultLocale + 
                                                        ResourceServiceUtil.getExtension(layoutTemplateFilename));          
                            }
                        }
                    }
                }            
            }
        } catch (CreateException ce) {
            throw new IOException(ce);
        } finally {
            IOUtil.closeInputStream(reportContent);
        }
    }
    
    /**
     * Thumbnail name = the locale-aware layout name + "-" + width + "x" + height + the image sub
     * type's extension. For example, 120 by 80 gives "...-120x80" followed by the extension.
     */
    private static String formThumbnailFilename(String layoutFilename, Image image) {
        assert layoutFilename != null;
        assert image != null;
                
        return ResourceServiceUtil.getName(layoutFilename, image.getLocale()) + 
            "-" + image.getWidth() + "x" + image.getHeight() +
            image.getResourceSubType().getExtension();    
    }

    /**
     * Writes a child resource after confirming that its base exists in the matching provider. No
     * locale is passed.
     */
    private static void writeResource(String baseRpAbsPath, String rpAbsPath,
                                      AbstractCatalogObject catalogObject, InputStream innerInputStream,
                                      Map<Constants.ParameterKey, Object> parameters) 
        throws SecurityException, IOException {

        assert baseRpAbsPath != null;
        assert rpAbsPath != null;
        assert catalogObject != null;
        assert innerInputStream != null;
        assert parameters != null;

        boolean isTemporary = catalogObject.isTemporary();

        Constants.ParameterKey providerKey = isTemporary ?
            Constants.ParameterKey.TemporaryResourceProvider :
            Constants.ParameterKey.ResourceProvider;
        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
        if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
            throw new ResourceNotExistException("BipObject (path: " + 
                                                catalogObject.getAbsolutePath() + 
                                                ") does not exist");
        }
        provider.writeResource(rpAbsPath, innerInputStream, null);        
    }
    
    /**
     * Only logs at level 1. A null inner object is reported with null type and sub type.
     */
    private static void logUnknownObjectMessage(Object caller,
                                                BipObject innerBipObject) {
        if (Logger.isEnabled(1)) {
            final ResourceType type;
            final ResourceType subType;
            if (innerBipObject != null) {
                type = innerBipObject.getResourceType();
                subType = innerBipObject.getResourceSubType();
            } else {
                type = null;
                subType = null;
            }
            Logger.log(caller, 
                       "Unable to update object for unknown inner object of type: " +
                       type + " and sub type: " + subType, 
                       1);
        }
    }

    /**
     * Maps a catalog object to its resource provider path, using the object structure from the
     * parameters.
     */
    private static String getBaseRpAbsPath(CatalogObject catalogObject,
                                           Map<Constants.ParameterKey, Object> parameters) {
        oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
            (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
        return CatalogServiceUtil.toResourceProviderPath(catalogObject.getAbsolutePath(),
                                                         catalogObject.getResourceType(),
                                                         catalogObject.getResourceSubType(),
                                                         objectStructure);
    }

}
