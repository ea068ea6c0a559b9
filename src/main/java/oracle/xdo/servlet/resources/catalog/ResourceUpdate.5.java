package oracle.xdo.servlet.resources.catalog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;

/**
 * Holds the UpdateCommand implementations that delete a file stored beside a catalog object in its
 * resource provider. Each command keeps no state and is reached through its own static instance.
 */
final class ResourceUpdate
{

    /**
     * Deletes the XML sample data of a data model, or of the data model embedded in a report or
     * mobile report.
     */
    private static class RemoveSampleData implements UpdateCommand
    {    
        static private RemoveSampleData instance = new RemoveSampleData();  
        
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<ParameterKey, Object> parameters) throws java.io.IOException, SecurityException
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing sample data...", 1);
            }
            
            // Missing arguments or an empty parameter map are a no-op, not an error.
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0)
                return;
            // Only XML sample data is handled; any other inner subtype is ignored.
            if (innerBipObject.getResourceSubType() != ResourceType.XML)
                return;    

            ResourceType baseSubType = baseBipObject.getResourceSubType(); 
            // Report and MobileReport share the embedded path. Any other base subtype does
            // nothing.
            if (ResourceType.DataModel == baseSubType)
            {
                removeDataModelSample(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.Report == baseSubType)
            {
                removeEmbeddedDataModelSample(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.MobileReport == baseSubType)
            {
                removeEmbeddedDataModelSample(baseBipObject, innerBipObject, parameters);
            }
        }
        
        private void removeEmbeddedDataModelSample(BipObject baseBipObject, 
                                          BipObject innerBipObject, 
                                          Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);
            
            AbstractReport report = (AbstractReport)baseBipObject;  
            BipFile sampleData = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the report
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure); 
            // The file sits in the same folder as the object, so the parent of the object's
            // provider path is the base for the file name.
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);

            // Temporary objects live in a separate provider, and the object's own flag picks which
            // one. The map must hold the matching key: a missing provider fails at deleteResource.
            ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            // Embedded files are not stored under their catalog filename. The stored name is built
            // from getNameFromPath of the filename plus the internal extension of the subtype. A
            // subtype with no internal type is logged and nothing is deleted.
            InternalResourceType internalType = InternalResourceType.getType(sampleData.getResourceSubType().getType());
            if (internalType != null)
            {
                String rpSampleDataAbsPath = rpParentAbsPath + "/" + ResourceServiceUtil.getNameFromPath(sampleData.getFilename()) + internalType.getInternalExtension(); 
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing sampleData: " + rpSampleDataAbsPath, 1);
                provider.deleteResource(rpSampleDataAbsPath);
            }
            else
            {
                // Builds the list of accepted extensions for the log only, leaving a trailing ",
                // ". Nothing is deleted and no exception reaches the caller.
                Set<ResourceType> children = ResourceType.SampleData.getChildren();
                StringBuilder builder = new StringBuilder("Sample data filename (")
                                                   .append(sampleData.getFilename())
                                                   .append(") is not of type ");
                if (children != null)
                {
                    for (ResourceType child: children)
                    {
                        builder.append(child.getExtension()).append(", ");
                    }
                }
                // Level 5 is used for type mismatches here and in the other commands.
                Logger.log(this, builder.toString(), 5);
            }            
        } 

        private void removeDataModelSample(BipObject baseBipObject, 
                                          BipObject innerBipObject, 
                                          Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);
            
            AbstractDataModel dataModel = (AbstractDataModel)baseBipObject;  
            BipFile sampleData = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the data model
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure); 
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
                
            ParameterKey providerKey = dataModel.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            // A standalone data model keeps the filename as is, e.g. parent "/shared/sales" and
            // "q1.xml" give "/shared/sales/q1.xml".
            String rpSampleDataAbsPath = rpParentAbsPath + "/" + sampleData.getFilename();
            // Only the composed path's extension is checked here, not an internal type. Any other
            // name is logged at level 5 without deleting or throwing.
            if (rpSampleDataAbsPath.endsWith(ResourceType.XML.getExtension()))
            {
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing sampleData: " + rpSampleDataAbsPath, 1);
                provider.deleteResource(rpSampleDataAbsPath);
            }
            else
            {
                Logger.log(this, 
                           "Sample data filename (" + sampleData.getFilename()
                              + ") is not of type XML", 5);
            }            
        }       
    }
    
    /**
     * Same rules as RemoveSampleData, applied to XSD schemas.
     */
    private static class RemoveSchema implements UpdateCommand
    {
        static private RemoveSchema instance = new RemoveSchema();
        
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<ParameterKey, Object> parameters) throws java.io.IOException, SecurityException
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing schema...", 1);
            }
            
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0)
                return;
            // Only XSD schemas are handled; other inner subtypes are ignored.
            if (innerBipObject.getResourceSubType() != ResourceType.XSD)
                return;    

            ResourceType baseSubType = baseBipObject.getResourceSubType(); 
            if (ResourceType.DataModel == baseSubType)
            {
                removeDataModelSchema(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.Report == baseSubType)
            {
                removeEmbeddedDataModelSchema(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.MobileReport == baseSubType)
            {
                removeEmbeddedDataModelSchema(baseBipObject, innerBipObject, parameters);
            }
        }
        
        private void removeEmbeddedDataModelSchema(BipObject baseBipObject, 
                BipObject innerBipObject, 
                Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);

            AbstractReport report = (AbstractReport)baseBipObject;  
            BipFile schema = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the report
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure); 
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);

            ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            InternalResourceType internalType = InternalResourceType.getType(schema.getResourceSubType().getType());
            if (internalType != null)
            {
                String rpSchemaAbsPath = rpParentAbsPath + "/" + ResourceServiceUtil.getNameFromPath(schema.getFilename()) + internalType.getInternalExtension(); 
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing schema: " + rpSchemaAbsPath, 1);
                provider.deleteResource(rpSchemaAbsPath);
            }
            else
            {
                Set<ResourceType> children = ResourceType.Schema.getChildren();
                StringBuilder builder = new StringBuilder("Schema filename (")
                                                   .append(schema.getFilename())
                                                   .append(") is not of type ");
                if (children != null)
                {
                    for (ResourceType child: children)
                    {
                        builder.append(child.getExtension()).append(", ");
                    }
                }
                Logger.log(this, builder.toString(), 5);
            }            
        } 

        private void removeDataModelSchema(BipObject baseBipObject, 
                                           BipObject innerBipObject, 
                                           Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);
            
            AbstractDataModel dataModel = (AbstractDataModel)baseBipObject;  
            BipFile schema = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the data model
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure); 
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
                
            ParameterKey providerKey = dataModel.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            String rpSchemaAbsPath = rpParentAbsPath + "/" + schema.getFilename();
            // The composed path must end in the XSD extension, otherwise the mismatch is logged
            // and nothing is deleted.
            if (rpSchemaAbsPath.endsWith(ResourceType.XSD.getExtension()))
            {
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing schema: " + rpSchemaAbsPath, 1);
                provider.deleteResource(rpSchemaAbsPath);
            }
            else
            {
                Logger.log(this, 
                           "Schema filename (" + schema.getFilename()
                              + ") is not of type XSD", 5);
            }            
        }      
    }
    
    /**
     * Same rules as RemoveSampleData, applied to model data.
     */
    private static class RemoveModelData implements UpdateCommand
    {
        static private RemoveModelData instance = new RemoveModelData();
        
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<ParameterKey, Object> parameters) throws java.io.IOException, SecurityException
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing model data...", 1);
            }
            
            // Model data is accepted only as XLS or CSV; anything else, like null input, is a
            // quiet no-op.
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0 || (innerBipObject.getResourceSubType() != ResourceType.XLS && innerBipObject.getResourceSubType() != ResourceType.CSV) )
                return;
            
            ResourceType baseSubType = baseBipObject.getResourceSubType(); 
            if (ResourceType.DataModel == baseSubType)
            {
                removeDataModelData(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.Report == baseSubType)
            {
                removeEmbeddedDataModelData(baseBipObject, innerBipObject, parameters);
            }
            else if (ResourceType.MobileReport == baseSubType)
            {
                removeEmbeddedDataModelData(baseBipObject, innerBipObject, parameters);
            }
        }
        
        private void removeEmbeddedDataModelData(BipObject baseBipObject, 
                BipObject innerBipObject, 
                Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);

            AbstractReport report = (AbstractReport)baseBipObject;  
            BipFile modelData = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the report
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure); 
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);

            ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            InternalResourceType internalType = InternalResourceType.getType(modelData.getResourceSubType().getType());
            if (internalType != null)
            {
                String rpSampleDataAbsPath = rpParentAbsPath + "/" + ResourceServiceUtil.getNameFromPath(modelData.getFilename()) + internalType.getInternalExtension(); 
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing Model Data: " + rpSampleDataAbsPath, 1);
                provider.deleteResource(rpSampleDataAbsPath);
            }
            else
            {
                Set<ResourceType> children = ResourceType.ModelData.getChildren();
                StringBuilder builder = new StringBuilder("Model data filename (")
                                                   .append(modelData.getFilename())
                                                   .append(") is not of type ");
                if (children != null)
                {
                    for (ResourceType child: children)
                    {
                        builder.append(child.getExtension()).append(", ");
                    }
                }
                Logger.log(this, builder.toString(), 5);
            }            
             
        }
        
        private void removeDataModelData(BipObject baseBipObject, 
                BipObject innerBipObject, 
                Map<ParameterKey, Object> parameters) throws SecurityException, java.io.IOException
        {
            assert(baseBipObject != null);
            assert(innerBipObject != null);
            assert(parameters != null);
            
            AbstractDataModel dataModel = (AbstractDataModel)baseBipObject;  
            BipFile modelData = (BipFile)innerBipObject;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Get the resource provider parent folder of the data model
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure); 
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
                
            ParameterKey providerKey = dataModel.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey); 
            
            // Model data under a standalone data model uses the internal-extension naming, unlike
            // sample data and schemas under a data model.
            InternalResourceType internalType = InternalResourceType.getType(modelData.getResourceSubType().getType());
            if (internalType != null)
            {
                String rpSampleDataAbsPath = rpParentAbsPath + "/" + ResourceServiceUtil.getNameFromPath(modelData.getFilename()) + internalType.getInternalExtension(); 
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing Model Data: " + rpSampleDataAbsPath, 1);
                provider.deleteResource(rpSampleDataAbsPath);
            }
            else
            {
                Set<ResourceType> children = ResourceType.ModelData.getChildren();
                StringBuilder builder = new StringBuilder("Model data filename (")
                                                   .append(modelData.getFilename())
                                                   .append(") is not of type ");
                if (children != null)
                {
                    for (ResourceType child: children)
                    {
                        builder.append(child.getExtension()).append(", ");
                    }
                }
                Logger.log(this, builder.toString(), 5);
            }       
        }       
    }
    
    /**
     * Deletes a translation file of a report or layout and detaches the Xliff object from its
     * template.
     */
    private static class RemoveXliff implements UpdateCommand
    {
        static private RemoveXliff instance = new RemoveXliff();
        
        @Override
        public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<ParameterKey, Object> parameters) throws java.io.IOException, SecurityException
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing xliff...", 1);
            }
 
            // The inner object is selected by class, not by subtype, so any Xliff qualifies.
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0 || !(innerBipObject instanceof Xliff))
                    return;
            Xliff xliff = (Xliff)innerBipObject;
            ResourceType subType = baseBipObject.getResourceSubType();
            if (ResourceType.Report == subType)
            {
                AbstractReport report = (AbstractReport)baseBipObject;
                removeReportXliff(report, xliff, parameters);
            }
            else if (ResourceType.MobileReport == subType)
            {
                AbstractReport report = (AbstractReport)baseBipObject;
                removeReportXliff(report, xliff, parameters);
            }
            else if (ResourceType.Layout.isChildren(subType) ||
                     ResourceType.StyleTemplate.isChildren(subType) ||
                     ResourceType.SubTemplate.isChildren(subType))
            {
                AbstractLayout layout = (AbstractLayout)baseBipObject;
                removeLayoutXliff(layout, xliff, parameters);
            }
        }
        
        private void removeReportXliff(AbstractReport report, Xliff xliff, Map<ParameterKey, Object>parameters) throws SecurityException, java.io.IOException 
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing report xliff...", 1);
            }
            
            String absPath = report.getAbsolutePath();
            String filename = null;
            // Unlike the other commands, which return quietly on bad input, a missing locale is an
            // error. It is raised before any path is built or anything is deleted.
            if (xliff.getLocale() == null)
                throw new IllegalArgumentException("Locale of xliff in report (path: " + absPath + ") is null");
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // No PathOption is passed here, unlike the sample data, schema and model data paths,
            // so a report at the root may give a different parent than those do.
            String rpContainerPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure)); 
            String xliffAbsPath = null;
            // The filename is trimmed before use. A blank name only logs at level 6, and nothing
            // is deleted or detached.
            if ((filename = xliff.getFilename()) != null && ((filename = filename.trim()).length() > 0))
            {
                xliffAbsPath = rpContainerPath + "/" + ResourceServiceUtil.getName(filename, xliff.getLocale());
                removeXliff(xliffAbsPath, parameters, report.isTemporary());
                // Delete from the provider first, then detach the same Xliff instance (matched by
                // identity, not equals) from every layout's default template. If the delete
                // throws, the report still lists the xliff. Only the first match per layout is
                // removed.
                for (Layout layout: report.getLayouts())
                {
                    Template defaultTemplate = layout.getDefaultTemplate();
                    if (defaultTemplate.getXliffs() != null)
                    {
                        Iterator<Xliff> iter = defaultTemplate.getXliffs().iterator();
                        while (iter.hasNext())
                        {
                            if (iter.next() == xliff)
                            {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }                
            }
            else
            {
                Logger.log(this, "filename not found in xliff (Locale: " + xliff.getLocale() + ")for report (path: " + absPath + ")", 6);
            }            
        }
        
        private void removeLayoutXliff(AbstractLayout layout, Xliff xliff, Map<ParameterKey, Object>parameters) throws SecurityException, java.io.IOException 
        {
            String absPath = layout.getAbsolutePath();
            if (xliff.getLocale() == null)
                throw new IllegalArgumentException("Locale of xliff in layout (path: " + absPath + ") is null");
            
            // The provider path comes from the layout itself, not from the ObjectStructure
            // parameter, which only selects the naming scheme below.
            String resourceProviderAbsPath = ResourceCatalogServiceImpl.toResourceProviderPath(layout);
            String containerAbsPath = ResourceServiceUtil.getParentPath(resourceProviderAbsPath); 
            String filename = null;
            String xliffAbsPath = null;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            // Structured storage ignores both filenames and uses a fixed name per locale:
            // "<container>/_template_<locale><XLIFF extension>". So every layout in one container
            // maps its locale to the same file.
            if (ObjectStructure.Structured == objectStructure)
            {
                xliffAbsPath = new StringBuilder()
                                    .append(containerAbsPath)
                                    .append("/")
                                    .append("_template")
                                    .append("_")
                                    .append(xliff.getLocale())
                                    .append(ResourceType.XLIFF.getExtension()).toString();
            }
            else if ((filename = xliff.getFilename()) != null && (filename = filename.trim()).length() > 0)
            {
                xliffAbsPath = containerAbsPath + "/" + ResourceServiceUtil.getName(filename, xliff.getLocale());
            }
            else if ((filename = layout.getFilename()) != null && (filename = filename.trim()).length() > 0)
            {
                xliffAbsPath = containerAbsPath + "/" + 
                               ResourceServiceUtil.getNameFromPath(filename) + xliff.getLocale().toString() + xliff.getResourceSubType().getExtension();
            } 
            else
            {
                // Thrown before anything is deleted or detached, so a layout with no usable name
                // is left unchanged.
                throw new IllegalArgumentException("Filename of layout (path: " + absPath + ") is null");
            }
            
            // Deletion precedes detaching, as for reports.
            removeXliff(xliffAbsPath, parameters, layout.isTemporary()); 
            Template baseTemplate = layout.getBaseTemplate();
            // A layout may have no base template or no xliff list; then only the file is removed.
            if (baseTemplate != null && baseTemplate.getXliffs() != null)
            {
                Iterator<Xliff> iter = baseTemplate.getXliffs().iterator();
                while (iter.hasNext())
                {
                    if (iter.next() == xliff)
                    {
                        iter.remove();
                        break;
                    }
                }
            }
        }
        
        /**
         * Shared by both xliff paths. The temporary flag selects the provider key exactly as the
         * other commands do.
         */
        static void removeXliff(String xliffResourceProviderAbsPath, Map<ParameterKey, Object>parameters, boolean isTemporary) throws SecurityException, java.io.IOException
        {
            ParameterKey providerKey = isTemporary ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(xliffResourceProviderAbsPath);
        }

    }
}
