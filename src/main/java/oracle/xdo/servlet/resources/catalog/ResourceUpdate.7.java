package oracle.xdo.servlet.resources.catalog;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Constants.ExistOption;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;
import oracle.xdo.servlet.util.IOUtil;

final class ResourceUpdate
{
    /**
     * Base object: Report, MobileReport, StyleTemplate, SubTemplate
     * Inner object: Template
     */
    private static class UpdateTemplate
        implements UpdateCommand
    {
        /**
         * One shared instance serves all calls. The class keeps no per-call state.
         */
        static UpdateTemplate instance = new UpdateTemplate();
        
        /**
         * Combination of base bip object and inner bip object: <br/>
         * - Report, MobileReport: Template <br/>
         * - StyleTemplate, SubTemplate: Template <br/>
         */
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, final Map<Constants.ParameterKey, Object> parameters)
            throws IOException, SecurityException
        {
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating template ...", 1);

            // A missing object, missing or empty parameters, or an inner object that is not a
            // Template is only logged. Nothing is written and no exception is raised.
            if (baseBipObject != null && 
                    innerBipObject != null && 
                    parameters != null && parameters.size() != 0 && 
                    innerBipObject.getResourceType() == ResourceType.Template)
            {
                final ResourceType baseType = baseBipObject.getResourceType();
                
                // Reports are told apart by sub type, but style and sub templates by type.
                if (ResourceType.Report == baseBipObject.getResourceSubType())
                {
                    updateTemplate(
                            (AbstractReport)baseBipObject, 
                            (Template)innerBipObject, 
                            parameters);
                }
                else if (ResourceType.MobileReport == baseBipObject.getResourceSubType())
                {
                    updateTemplate(
                            (AbstractReport)baseBipObject, 
                            (Template)innerBipObject, 
                            parameters);
                }
                else if (ResourceType.StyleTemplate == baseType ||
                        ResourceType.SubTemplate == baseType)
                {
                    updateTemplate(
                            (AbstractLayout)baseBipObject, 
                            (Template)innerBipObject, 
                            parameters);
                }
                else 
                {
                    // Only a base of a known kind reaches a write. Any other kind is rejected
                    // before the stream is opened.
                    throw new IllegalArgumentException(
                            "Unable to update object for unknown object of type: " +
                            innerBipObject.getResourceType() +
                            " and sub type: " + 
                            innerBipObject.getResourceSubType());
                }
            }
            else 
            {
                logUnknownObjectMessage(this, innerBipObject);
            }
        }
        
        /**
         * Base Object sub type: Report, MobileReport
         * Inner Object: Template
         */
        private void updateTemplate(AbstractReport report, Template template, final Map<Constants.ParameterKey, Object> parameters)
                throws IOException, SecurityException
        {
            assert report != null;
            assert template != null;
            assert parameters != null;
            
            final String absPath = report.getAbsolutePath();
            final String baseRpAbsPath = getBaseRpAbsPath(report, parameters);
            final String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            final boolean isTemporary = report.isTemporary();
            // The digest is read before the stream is consumed and properties are updated, so it
            // can be compared with the digest afterwards to detect changed content.
            final String origMessageDigest = template.getContentHashCode();
            
            InputStream innerInputStream = null;
            
            try {
                innerInputStream = template.getInputStream();
                
                if (innerInputStream != null) {
                    // The provider must match the report's temporary flag. The existence check and
                    // the write both go through this same provider.
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                        
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                    
                    // The base resource must exist before anything is written, so no template file
                    // is left without its report.
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
    
                    // The template file is placed in the same folder as the report's own resource.
                    // For example, parent "/a/b" and filename "t.rtf" give "/a/b/t.rtf". A parent
                    // that already ends in "/" is not given a second one.
                    final String rpAbsPath = (baseRpParentAbsPath.endsWith("/") ? baseRpParentAbsPath : baseRpParentAbsPath.concat("/")) + template.getFilename();
                    
                    // This must run before the template is written. It checks whether the template
                    // file is already there, and that is only meaningful before the write creates
                    // it. Report layouts are refreshed only when an existing template is replaced.
                    handleDefaultTemplate(report, baseRpAbsPath, rpAbsPath, parameters);
                    ResourceCreate.writeTemplate(rpAbsPath, template, provider, Boolean.FALSE);
                }
                
                // This runs even when the template has no input stream, so a properties-only
                // update still goes through.
                UpdateProperties.instance.execute(report, template, parameters);
                
                final String newMessageDigest = template.getContentHashCode();
                assert newMessageDigest != null;
                
                // Thumbnails are removed only when content changed. A null original digest means
                // nothing to compare against, so the thumbnails are kept.
                if (origMessageDigest != null && !origMessageDigest.equals(newMessageDigest)) {
                    removeThumbnails(report, template, baseRpAbsPath, parameters);
                }
            }
            finally {
                // Whether the stream is closed here is decided per request, so a stream the caller
                // still needs is left open. The decision is keyed on the report, not the template.
                if (CatalogServiceUtil.toCloseInputStream(report, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
            
        } // updateTemplate
        
        private void removeThumbnails(AbstractReport report, Template template, 
                String baseRpAbsPath, Map<Constants.ParameterKey, Object> parameters)
            throws IOException
        {
            final CatalogService catalogService = GlobalContext.getCatalogService();
            
            // The report is loaded from the catalog with thumbnail data so the thumbnail images
            // can be found and removed. The instance passed in is not used for this.
            final Report myReport = (Report)catalogService.get(
                    report.getAbsolutePath(), 
                    Load.Thumbnail,
                    Load.SkipMostRecent,
                    Load.SkipReadOnly);
            
            final Layout layout = myReport.getLayout(template.getFilename());
            
            // A layout or template that cannot be found only leaves the thumbnails in place. The
            // update that already happened is not failed.
            if (layout == null) {
                Logger.log(this, "Layout not found: " + template.getFilename(), 5);
                return;
            }
            
            
            final Template myTemplate = layout.getTemplate(template.getLocale());
            
            if (myTemplate == null) {
                Logger.log(this, "Template not found: " + template.getFilename() + ", locale: " + template.getLocale(), 
                		5);
                return;
            }
            
            final BipFile thumbnail = myTemplate.getThumbnail();
            
            if (thumbnail != null) {
                RemoveImage.instance.execute(myReport, thumbnail, parameters);
            }
            
                   
            final List<Image> images = myTemplate.getThumbnails();
            
            if (images != null && images.size() > 0) {
                // This loop ends only if each RemoveImage call takes the image out of this same
                // list. It always reads index 0, so an image that stays in the list would be
                // removed again and again.
                while (!images.isEmpty()) {
                    RemoveImage.instance.execute(myReport, images.get(0), parameters);
                }
            }
        }
        
        /**
         * Base Object sub type: StyleTemplate, SubTemplate
         * Inner Object: Template
         */
        private void updateTemplate(AbstractLayout layout, Template template, final Map<Constants.ParameterKey, Object> parameters)
                throws IOException, SecurityException
        {
            assert layout != null;
            assert template != null;
            assert parameters != null;
            
            final String absPath = layout.getAbsolutePath();
            final ObjectStructure objectStructure = (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String baseRpAbsPath = CatalogServiceUtil.toResourceProviderPath(
                    absPath, 
                    layout.getResourceType(), 
                    layout.getResourceSubType(), 
                    objectStructure);
            
            final String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            // In a structured layout the file name is fixed to "_template" followed by the
            // subtype's extension, whatever the template's own filename is. Otherwise the
            // template's filename is kept.
            final String rpAbsPath = (baseRpParentAbsPath.endsWith("/") ? baseRpParentAbsPath : baseRpParentAbsPath.concat("/")) + 
                ((ObjectStructure.Structured == objectStructure) ? 
                        "_template" + template.getResourceSubType().getExtension() : template.getFilename());
            
            InputStream innerInputStream = null;
            
            try {
                innerInputStream = template.getInputStream();
                
                if (innerInputStream != null) {
                    final boolean isTemporary = layout.isTemporary();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                        
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                    
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
    
                    // Unlike the report case, the stream is written directly with the template's
                    // locale. The default-template handling and thumbnail cleanup are not done
                    // here.
                    provider.writeResource(rpAbsPath, innerInputStream, template.getLocale());
                }
                
                UpdateProperties.instance.execute(layout, template, parameters);
            }
            finally {
                // Closing is decided on the template here, while the report variant decides it on
                // the report.
                if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
            
        } // updateTemplate
        
        private void handleDefaultTemplate(AbstractReport report, String baseRpAbsPath, String templateRpAbsPath, 
                Map<Constants.ParameterKey, Object> parameters)
            throws IOException
        {
            assert report != null;
            assert baseRpAbsPath != null;
            assert templateRpAbsPath != null;
            assert parameters != null;
            
            final Constants.ParameterKey providerKey = 
                (report.isTemporary()) ? Constants.ParameterKey.TemporaryResourceProvider : 
                                         Constants.ParameterKey.ResourceProvider;
            final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
            // Report layouts are updated only when the template file already exists, which means
            // an existing template is being replaced.
            if (provider.resourceExists(templateRpAbsPath, ExistOption.Resource))
                updateReportLayouts(report, provider, baseRpAbsPath);
        }
    } // UpdateTemplate
    
    /**
     * Base object: DataModel, Report, MobileReport
     * Inner object: Sample data file (BipFile)
     */
    private static class UpdateSampleData
        implements UpdateCommand
    {
        static UpdateSampleData instance = new UpdateSampleData();
        
        /**
         * Combination of base bip object and inner bip object: <br/>
         * - DataModel: sample data <br/>
         * - Report, MobileReport: sample data of the embedded data model <br/>
         */
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, final Map<Constants.ParameterKey, Object> parameters) 
            throws IOException, SecurityException 
        {
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating sample data...", 1);
            
            // Only inner objects whose sub type falls under SampleData are handled. Anything else
            // is logged and ignored.
            if (baseBipObject != null && 
                    innerBipObject != null && 
                    parameters != null && parameters.size() != 0 &&
                    ResourceType.SampleData.isChildren(innerBipObject.getResourceSubType()))
            {
                final BipFile bipFile = (BipFile)innerBipObject;
                final ResourceType baseSubType = baseBipObject.getResourceSubType();
                
                if (ResourceType.DataModel == baseSubType) {
                    updateDataModelSample(baseBipObject, bipFile, parameters);
                }
                else if (ResourceType.Report == baseSubType) {
                    updateEmbeddedDataModelSample(baseBipObject, bipFile, parameters);
                }
                else if (ResourceType.MobileReport == baseSubType) {
                    updateEmbeddedDataModelSample(baseBipObject, bipFile, parameters);
                }
                else {
                    // An unsupported base sub type is logged at level 5 and the update is dropped
                    // without an exception.
                    Logger.log(this,
                            "Unable to update sample data in base object (" + 
                            baseSubType + ", filename: " + baseBipObject.getFilename() + ")", 
                            5);
                }
            }
            else {
                logUnknownObjectMessage(this, innerBipObject);
            }
        }
        
        /**
         * Update a sample data file (bipFile) of the data model embedded in a report (baseBipObject)
         */
        private void updateEmbeddedDataModelSample(BipObject baseBipObject, BipFile bipFile,
                Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException 
        {
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            final InternalResourceType internalType = 
                InternalResourceType.getType(bipFile.getResourceSubType().getType());
                
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                // Without a stream or a known internal type nothing is written. The case is logged
                // only at level 1 and the caller is not told.
                if (inStream != null && internalType != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractReport report = (AbstractReport)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = report.isTemporary();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    // The embedded data model file must sit in the same folder as the report. For
                    // example, parent "/r" gives "/r/" followed by DATAMODEL_FILENAME.
                    if (!isBaseResourceExist(
                            baseRpParentAbsPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME, 
                            parameters, isTemporary))
                        throw new ResourceNotExistException("DataModel of BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    
                    // The stored name is the result of getNameFromPath on the filename plus the
                    // internal extension for the file's type. This is not the filename as given.
                    final String rpAbsPath = 
                        baseRpParentAbsPath + "/" + 
                        ResourceServiceUtil.getNameFromPath(bipFile.getFilename()) + internalType.getInternalExtension();
                    // The file is written into the report's folder beside the embedded data model.
                    // An existing file at that path is replaced by whatever the provider does on
                    // write.
                    provider.writeResource(rpAbsPath, inStream);
                }
                else {
                    if (Logger.isEnabled(1))
                        Logger.log(this,
                                "Unable to update bipfile: " + bipFile.getFilename() + 
                                "(inputstream: " + inStream + ", internal type: " + internalType + ")",
                                1);
                }
            }
            finally {
                // The stream is closed only when the request says this code owns it.
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters))
                    IOUtil.closeInputStream(inStream);
            }
            
        } // updateEmbeddedDataModelSample
        
        /**
         * Update a sample data file (bipFile) for DataModel (baseBipObject)
         */
        private void updateDataModelSample(BipObject baseBipObject, BipFile bipFile,
                Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException 
        {
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                // A sample file without a stream is skipped silently, with no log entry, unlike
                // the embedded case.
                if (inStream != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractDataModel dm = (AbstractDataModel)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = dm.isTemporary();
                    // For a standalone data model the sample keeps its own filename and is stored
                    // in the data model's folder. No internal extension mapping is applied here.
                    final String rpAbsPath = baseRpParentAbsPath + "/" + bipFile.getFilename();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
                    // The check goes through the provider matching the temporary flag. A missing
                    // data model fails before any write.
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + dm.getAbsolutePath() + ") does not exist");
                    
                    provider.writeResource(rpAbsPath, inStream);
                }
            }
            finally {
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters))
                    IOUtil.closeInputStream(inStream);
            }
            
        } // updateDataModelSample
    } // UpdateSampleData
    
    /**
     * Base object: DataModel, Report, MobileReport
     * Inner object: Schema file (BipFile)
     */
    private static class UpdateSchema
        implements UpdateCommand
    {
        static UpdateSchema instance = new UpdateSchema();
        
        /**
         * Combination of base bip object and inner bip object: <br/>
         * - DataModel: schema <br/>
         * - Report, MobileReport: schema of the embedded data model <br/>
         */
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, final Map<Constants.ParameterKey, Object> parameters) 
            throws IOException, SecurityException 
        {
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating schema...", 1);
            
            // Only inner objects whose sub type falls under Schema are handled. Everything else is
            // logged and ignored.
            if (baseBipObject != null && 
                    innerBipObject != null && 
                    parameters != null && parameters.size() != 0 &&
                    ResourceType.Schema.isChildren(innerBipObject.getResourceSubType()))
            {
                final BipFile bipFile = (BipFile)innerBipObject;
                final ResourceType baseSubType = baseBipObject.getResourceSubType();
                
                if (ResourceType.DataModel == baseSubType) {
                    updateDataModelSchema(baseBipObject, bipFile, parameters);
                }
                else if (ResourceType.Report == baseSubType) {
                    updateEmbeddedDataModelSchema(baseBipObject, bipFile, parameters);
                }
                else if (ResourceType.MobileReport == baseSubType) {
                    updateEmbeddedDataModelSchema(baseBipObject, bipFile, parameters);
                }
                else {
                    Logger.log(this,
                            "Unable to update schema in base object (" + 
                            baseSubType + ", filename: " + baseBipObject.getFilename() + ")", 
                            5);
                }
            }
            else {
                logUnknownObjectMessage(this, innerBipObject);
            }
        }
        
        /**
         * Update a schema file (bipFile) of the data model embedded in a report (baseBipObject)
         */
        private void updateEmbeddedDataModelSchema(BipObject baseBipObject, BipFile bipFile,
                Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException 
        {
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            final InternalResourceType internalType = 
                InternalResourceType.getType(bipFile.getResourceSubType().getType());
                
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                // Without a stream or a known internal type the schema is not written and only a
                // level-1 log entry is made.
                if (inStream != null && internalType != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractReport report = (AbstractReport)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = report.isTemporary();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    // The schema belongs to the data model embedded in the report, so that data
                    // model file must also exist in the report's folder.
                    if (!isBaseResourceExist(
                                baseRpParentAbsPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME, 
                                parameters, isTemporary))
                        throw new ResourceNotExistException("DataModel of BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    
                    // The schema is stored under the result of getNameFromPath on its filename
                    // plus the internal extension for its type.
                    final String rpAbsPath = 
                        baseRpParentAbsPath + "/" + 
                        ResourceServiceUtil.getNameFromPath(bipFile.getFilename()) + internalType.getInternalExtension();
                    provider.writeResource(rpAbsPath, inStream);
                }
                else {
                    if (Logger.isEnabled(1))
                        Logger.log(this,
                                "Unable to update bipfile: " + bipFile.getFilename() + 
                                "(inputstream: " + inStream + ", internal type: " + internalType + ")",
                                1);
                }
            }
            finally {
                // The stream is closed only when the request marks it as owned by this code.
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters))
                    IOUtil.closeInputStream(inStream);
            }
            
        } // updateEmbeddedDataModelSchema
        
        /**
         * Update a schema file (bipFile) for DataModel (baseBipObject)
         */
        private void updateDataModelSchema(BipObject baseBipObject, BipFile bipFile,
                Map<Constants.ParameterKey, Object> parameters) 
            throws SecurityException, IOException 
        {
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                // A schema without a stream is skipped without logging.
                if (inStream != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractDataModel dm = (AbstractDataModel)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = dm.isTemporary();
                    // A standalone data model's schema keeps its given filename in the data
                    // model's folder.
                    final String rpAbsPath = baseRpParentAbsPath + "/" + bipFile.getFilename();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
                    // The base data model must exist in the provider chosen by its temporary flag.
                    // Otherwise the update fails before writing.
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + dm.getAbsolutePath() + ") does not exist");
                    
                    provider.writeResource(rpAbsPath, inStream);
                }
            }
            finally {
                // Closing follows the same ownership rule as the other updates.
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters))
                    IOUtil.closeInputStream(inStream);
            }
            
        } // updateDataModelSchema
    } // UpdateSchema
}
