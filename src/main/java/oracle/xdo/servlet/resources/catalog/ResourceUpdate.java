package oracle.xdo.servlet.resources.catalog;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.DuplicateResourceException;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotExistException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Maps Update values to their commands and holds the add commands that Add dispatches to. The
 * class is final with a private constructor, so it is used only through its static members.
 */
final class ResourceUpdate {

    /**
     * update command which adds a config file to a Report or MobileReport object.
     */
    private static class AddConfig implements UpdateCommand {
        private static AddConfig instance = new AddConfig();

        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Adding config...", 1);
            }

            // Null or empty input, and any base or inner type this command does not handle, return
            // silently with no error.
            if (baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) {
                // do nothing
                return;
            }

            if (baseBipObject.getResourceSubType() != ResourceType.Report &&
                baseBipObject.getResourceSubType() != ResourceType.MobileReport) {
                return;
            }

            if (innerBipObject.getResourceSubType() != ResourceType.CFG || !(innerBipObject instanceof BipFile)) {
                return;
            }

            final Report report = (Report)baseBipObject;
            final BipFile config = (BipFile)innerBipObject;
            // The create command receives only the report and parameters, so the config must be
            // attached to the report before it runs.
            report.setConfig(config);

            CreateCommand command = ResourceCreate.getCommand(Create.Config);
            command.execute(report, parameters);
        }
    }


    /**
     * Holds only the four commands reachable by Update; AddConfig, AddDataModel and AddTemplate
     * are reached only through Add. The map is unmodifiable once the static block has run.
     */
    private static Map<Update, UpdateCommand> s_map;

    static {
        Map<Update, UpdateCommand> map = new EnumMap<Update, UpdateCommand>(Update.class);
   
        map.put(Update.Remove, new Remove());
        map.put(Update.Add, new Add());
        map.put(Update.UpdateProperties, UpdateProperties.instance);
        map.put(Update.UpdateObject, new UpdateObject());
        s_map = Collections.unmodifiableMap(map);    
    }

    private ResourceUpdate() {
    }

    static UpdateCommand getCommand(final Update update) {
        final UpdateCommand command = s_map.get(update);
    
        // An Update with no entry in s_map gives null, logged at level 6, so callers must check
        // the result before executing it.
        if (command == null) {
            Logger.log("ResourceUpdate - Unknown update: " + update, 6);
        }
    
        return command;
    }

    /**
     * Returns true if the BipObject exists in the ResourceProvider. The IsBaseBipObjectExist
     * object in parameters is looked up first; if it is set to true, the method just returns true.
     * Otherwise the effective ResourceProvider is asked for the real existence of the object, and
     * a positive result is stored in parameters as IsBaseBipObjectExist object.
     * @param rpAbsPath  The resource name which will be looked up in ResourceProvider
     * @param parameters  The parameters for relative data
     * @param isTemporary  Determines which ResourceProvider is effective for the look up
     * @return  true if the BipObject exists in the effective ResourceProvider, otherwise false
     */
    private static boolean isBaseResourceExist(String rpAbsPath, Map<Constants.ParameterKey, Object> parameters, boolean isTemporary) {
        // check this value first
        final Boolean b = (Boolean)parameters.get(Constants.ParameterKey.IsBaseBipObjectExist);
        // Only a cached true ends the check early. The flag is not tied to rpAbsPath, so once any
        // earlier call on the same parameters map found its base, every later call returns true
        // without asking the provider.
        if (b != null && b) {
            return true;
        }
        
        Constants.ParameterKey providerKey = (isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
        final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
        // The provider for the chosen key must be present in parameters, or this call fails with a
        // NullPointerException. A false result is not cached, so each such call asks the provider
        // again.
        final boolean result = provider.resourceExists(rpAbsPath);
        
        if (result) {
            parameters.put(Constants.ParameterKey.IsBaseBipObjectExist, Boolean.TRUE);
        }
        
        return result;
    }


    /**
     * Dispatches an add by the base object's kind and the inner object's type and sub type. Null
     * or empty input returns with nothing done.
     */
    private static class Add implements UpdateCommand {
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {        
            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0) {
                // do nothing
                return;
            }
        
            final ResourceType type           = innerBipObject.getResourceType();
            final ResourceType subType        = innerBipObject.getResourceSubType();
        
            final ResourceType baseType       = baseBipObject.getResourceType();
            final ResourceType baseSubType    = baseBipObject.getResourceSubType();
        
            if (Logger.isEnabled(1)) {
                Logger.log(this,
                           "ResourceUpdate::execute add type =[" + type +
                           "], subType = [" + subType + "], baseType = [" + baseType +
                           "], baseSubType = [" + baseSubType + "]",
                           1);
            }

            // XLIFF is tested before the base type, so it always goes to AddXliff whatever the
            // base is.
            if (ResourceType.File == type && ResourceType.XLIFF == subType) {
                AddXliff.instance.execute(baseBipObject,
                                          innerBipObject,
                                          parameters);
        
                return;
            }
        
            // Reports are matched by sub type, while style templates and sub templates below are
            // matched by their main type.
            if (ResourceType.Report == baseSubType || ResourceType.MobileReport == baseSubType) {            
                if (ResourceType.ReportLayout == type) {
                    AddReportLayout.instance.execute(baseBipObject,
                                                     innerBipObject,
                                                     parameters);
                } else if (ResourceType.Template == type) {
                    // An invalid template type throws, whereas unmatched combinations below are
                    // only logged at level 4 and otherwise ignored.
                    if (!ResourceType.ReportLayout.isChildren(subType)) {
                        throw new IllegalArgumentException("Adding invalid template type (" + subType +
                                                           ")to report (" + baseBipObject.getFilename() +
                                                           ")");
                    }
                
                    AddTemplate.instance.execute(baseBipObject,
                                                 innerBipObject,
                                                 parameters);
                } else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
                    AddImage.instance.execute(baseBipObject,
                                              innerBipObject,
                                              parameters);
                } else if (ResourceType.Image == type && ResourceType.Image.isChildren(subType)) {
                    AddImage.instance.execute((AbstractReport)baseBipObject,
                                              (Image)innerBipObject,
                                              parameters);
                } else if (ResourceType.DataModel == subType) {
                    // Add, DataModel
                    AddDataModel.instance.execute(baseBipObject,
                                                  innerBipObject,
                                                  parameters);
                } else if (ResourceType.File == type && ResourceType.CFG == subType) {
                    // Add Config
                    AddConfig.instance.execute(baseBipObject,
                                               innerBipObject,
                                               parameters);
                } else if (ResourceType.File == type && ResourceType.XML == subType) {
                    // Add SampleData
                    AddSampleData.instance.execute(baseBipObject,
                                                   innerBipObject,
                                                   parameters);
                } else if (ResourceType.File == type && ResourceType.XSD == subType) {
                    // Add Schema
                    AddSchema.instance.execute(baseBipObject,
                                               innerBipObject,
                                               parameters);
                } else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
                    // Add ModelData
                    AddModelData.instance.execute(baseBipObject,
                                                  innerBipObject,
                                                  parameters);
                } else {
                    showUnknownAddMessage(baseBipObject, innerBipObject);
                }
            } else if (ResourceType.DataModel == baseSubType) {
                if (ResourceType.File == type && ResourceType.XML == subType) {
                    // Add SampleData
                    AddSampleData.instance.execute(baseBipObject,
                                                   innerBipObject,
                                                   parameters);
                } else if (ResourceType.File == type && ResourceType.XSD == subType) {
                    // Add Schema
                    AddSchema.instance.execute(baseBipObject,
                                               innerBipObject,
                                               parameters);
                } else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
                    AddModelData.instance.execute(baseBipObject,
                                                  innerBipObject,
                                                  parameters);
                } else {
                    showUnknownAddMessage(baseBipObject, innerBipObject);
                }
            } else if (ResourceType.StyleTemplate == baseType) {
                if (ResourceType.Template == type) {
                    if (!ResourceType.StyleTemplate.isChildren(subType)) {
                        throw new IllegalArgumentException("Adding invalid template type (" + subType +
                                                           ")to style template (" +
                                                           baseBipObject.getFilename() + ")");
                    }                
                    AddTemplate.instance.execute(baseBipObject,
                                                 innerBipObject,
                                                 parameters);                
                } else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
                    AddImage.instance.execute(baseBipObject, innerBipObject, parameters);
                } else {
                    showUnknownAddMessage(baseBipObject, innerBipObject);
                }
            } else if (ResourceType.SubTemplate == baseType) {
                if (ResourceType.Template == type) {  // sub_template
                    if (!ResourceType.SubTemplate.isChildren(subType)) {
                        throw new IllegalArgumentException("Adding invalid template type (" + subType +
                                                           ")to sub template (" + baseBipObject.getFilename() +
                                                           ")");
                    }
                    AddTemplate.instance.execute(baseBipObject,
                                                 innerBipObject,
                                                 parameters);
                } else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
                    AddImage.instance.execute(baseBipObject, innerBipObject, parameters);
                } else {
                    showUnknownAddMessage(baseBipObject, innerBipObject);
                }
            } else if (ResourceType.ReportSet == baseSubType) {
                // add report set?
                showUnknownAddMessage(baseBipObject, innerBipObject);
            } else if (ResourceType.Folder == baseSubType) {
                // add folder?
                showUnknownAddMessage(baseBipObject, innerBipObject);
            } else {
                showUnknownAddMessage(baseBipObject, innerBipObject);
            }
        }
    
        private void showUnknownAddMessage(BipObject baseBipObject, BipObject innerBipObject) {    
            Logger.log(this,
                       "Unknown add action." +
                       " base BipObject (type: " + baseBipObject.getResourceType() + 
                       ", sub type: " + baseBipObject.getResourceSubType() + 
                       "), inner BipObject: (type: " + innerBipObject.getResourceType() +
                       ", sub type: " + innerBipObject.getResourceSubType() + ")",
                       4);
        }
    }


    /**
     * update command which adds DataModel object to Report or MobileReport object.
     */
    private static class AddDataModel implements UpdateCommand {
        private static AddDataModel instance = new AddDataModel();
    
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Adding datamodel...", 1);
            }
        
            if (baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) {
                // do nothing
                return;
            }
        
            if (baseBipObject.getResourceSubType() != ResourceType.Report &&
                baseBipObject.getResourceSubType() != ResourceType.MobileReport) {  // Report
                return;  // TODO: throw a exception?
            }
        
            if (innerBipObject.getResourceSubType() != ResourceType.DataModel) {  // DataModel
                return;
            }
        
            final AbstractReport report = (AbstractReport)baseBipObject;
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            // The report must already exist in the provider chosen by its temporary flag before
            // anything is changed on it.
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, report.isTemporary())) {
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");  // TODO: error code?
            }
        
            final DataModel dataModel = (DataModel)innerBipObject;
            // Set before the create commands run, since they receive only the report and
            // parameters.
            report.setDataModel(dataModel);
                
            CreateCommand command = ResourceCreate.getCommand(Create.DataModel);
            command.execute(report, parameters);
        
            // Runs the create command of every child of DataModel after the data model itself,
            // skipping UiTranslation.
            for (Create create : Create.DataModel.getChildren()) {
                if (create == Create.UiTranslation) {
                    // skip
                    continue;
                }
            
                CreateCommand childCommand = ResourceCreate.getCommand(create);
                childCommand.execute(report, parameters);
            }
        }
    }


    /**
     * update command which adds a localized template to a report or layout object
     */
    private static class AddTemplate implements UpdateCommand {
        private static AddTemplate instance = new AddTemplate();
    
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Adding template...", 1);
            }
        
            if (baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) {
                // do nothing
                return;
            }
        
            // An inner object that is not a Template is ignored without error.
            if (!(innerBipObject instanceof Template)) {
                // do nothing
                return;
            }
        
            final Template template = (Template)innerBipObject;
            // Every added template must carry a locale; it is used both in the report template's
            // file name and in the layout write.
            if (template.getLocale() == null) {
                throw new IllegalArgumentException("Locale not defined in template");
            }
        
            final ResourceType subType = baseBipObject.getResourceSubType();
        
            // Report and MobileReport follow the same path: the template must be a ReportLayout
            // kind and is written as a file beside the report.
            if (subType == ResourceType.Report) {
                if (!ResourceType.ReportLayout.isChildren(template.getResourceSubType())) {
                    throw new IllegalArgumentException(
                        "Adding invalid template type (" + template.getResourceSubType() + 
                        ")to report (" + baseBipObject.getFilename() + ")");
                }
            
                final AbstractReport report = (AbstractReport)baseBipObject;
                addReportTemplate(report, template, parameters);
            } else if (subType == ResourceType.MobileReport) {
                if (!ResourceType.ReportLayout.isChildren(template.getResourceSubType())) {
                    throw new IllegalArgumentException(
                        "Adding invalid template type (" + template.getResourceSubType() + 
                        ")to report (" + baseBipObject.getFilename() + ")");
                }
            
                final AbstractReport report = (AbstractReport)baseBipObject;
                addReportTemplate(report, template, parameters);
            } else if (ResourceType.StyleTemplate.isChildren(subType)) {
                if (!ResourceType.StyleTemplate.isChildren(template.getResourceSubType())) {
                    throw new IllegalArgumentException("Adding invalid template type (" +
                                                       template.getResourceSubType() + ")to style template (" +
                                                       baseBipObject.getFilename() + ")");
                }
            
                final AbstractLayout layout = (AbstractLayout)baseBipObject;
                addLayoutTemplate(layout, template, parameters);
            } else if (ResourceType.SubTemplate.isChildren(subType)) {
                if (!ResourceType.SubTemplate.isChildren(template.getResourceSubType())) {
                    throw new IllegalArgumentException("Adding invalid template type (" +
                                                       template.getResourceSubType() + ")to sub template (" +
                                                       baseBipObject.getFilename() + ")");
                }
            
                final AbstractLayout layout = (AbstractLayout)baseBipObject;
                addLayoutTemplate(layout, template, parameters);
            } else if (ResourceType.Layout.isChildren(subType)) {
                if (!ResourceType.Layout.isChildren(template.getResourceSubType())) {
                    throw new IllegalArgumentException("Adding invalid template type (" + template.getResourceSubType() +
                                                       ")to layout (" + baseBipObject.getFilename() + ")");
                }
            
                final AbstractLayout layout = (AbstractLayout)baseBipObject;
                addLayoutTemplate(layout, template, parameters);
            } else {  // TODO: error code?
                throw new IllegalArgumentException("Unable to add template to base BipObject of type: " +
                                                   subType);
            }
        }
    
        /**
         * writes the localized template file next to the report if a layout with the
         * template's name exists in the report
         */
        private void addReportTemplate(AbstractReport report, Template template,
                                       Map<Constants.ParameterKey, Object> parameters) throws SecurityException, IOException {
            assert report != null;
            assert template != null;
            assert parameters != null;
        
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            // The report's temporary flag selects which provider in parameters receives the write.
            final Constants.ParameterKey providerKey = (report.isTemporary() ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
            final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, report.isTemporary())) {
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() +
                                                    ") does not exist");
            }
        
            // Report templates live beside the report, so they are written into its parent
            // container.
            String rpContainerAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath);
        
            String filename = template.getFilename();
            // A missing or empty template filename falls back to the file name of the report
            // layout that holds this template object.
            if (filename == null || filename.length() == 0) {
                filename = lookup(report, template);
            }
        
            // Null here means no layout of the report holds this template under any of the three
            // checks in lookup.
            if (filename == null) {
                throw new IllegalArgumentException(
                    "Unable to lookup filename from localized template (filename:" + template.getFilename() +
                    ", locale: " + template.getLocale() + ") to report (" +
                    report.getFilename() + ")");
            }

            // check if layout exists
            // if so, add the template file in report directory
            // if not, skip the template file
        
            if (isLayoutExist(report, ResourceServiceUtil.getNameFromPath(filename), parameters, objectStructure)) {
                // Reached only when a matching layout exists; if none does, the template is
                // skipped with no error. The file goes beside the report in its parent container,
                // named by ResourceServiceUtil.getName from the layout file name and the template
                // locale.
                String rpTemplateAbsPath = rpContainerAbsPath + "/" + 
                    ResourceServiceUtil.getName(filename, template.getLocale());
            
                // A resource already at that path is rejected with DuplicateResourceException
                // rather than overwritten.
                if (provider.resourceExists(rpTemplateAbsPath, oracle.xdo.servlet.resources.Constants.ExistOption.Resource)) {
                    throw new DuplicateResourceException("Template (name: " + filename +
                                                         ", locale: " + template.getLocale() +
                                                         ") of report (abs path: " + report.getAbsolutePath() +
                                                         ") is already exist");
                }
            
                InputStream inputStream = null;
                try {
                    inputStream = template.getInputStream();
                    provider.writeResource(rpTemplateAbsPath, inputStream);
                } finally {
                    // The stream is closed only when CatalogServiceUtil.toCloseInputStream says so
                    // for this template and these parameters. Otherwise whoever supplied the
                    // stream keeps it open, even when the write fails.
                    if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                        IOUtil.closeInputStream(inputStream);
                    }
                }
            }
        }
    
        private boolean isLayoutExist(AbstractReport report, String name,
                                      Map<Constants.ParameterKey, Object> parameters,
                                      oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure) {
            final String resourceProviderAbsPath = 
                CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            final Resource[] children = ResourceLoad.getInnerResources(report, resourceProviderAbsPath,
                                                                       parameters, report.isTemporary());
        
            if (children != null && children.length > 0) {
                for (final Resource child : children) {
                    // A prefix match is enough: any child whose file name begins with name counts,
                    // not only one equal to it.
                    if (child.getFileName().startsWith(name)) {
                        return true;
                    }
                }
            }
        
            return false;
        }

        private String lookup(Report report, Template template) {
            assert report != null;
            assert template != null;
        
            List<Layout> layouts = report.getLayouts();
            if (layouts != null) {
                for (Layout layout : layouts) {
                    // Templates are compared by identity, so only the very object held by a layout
                    // matches; an equal copy does not.
                    if ((layout.getDefaultTemplate() == template) ||
                        (layout.getBaseTemplate() == template) ||
                        (layout.getLocalizedTemplate(template.getLocale()) == template)) {
                        // TODO: recursive for inner templates?
                        return layout.getFilename();
                    }
                }
            }
        
            // not found    
            return null;
        }

        private void addLayoutTemplate(AbstractLayout layout, Template template,
                                       Map<Constants.ParameterKey, Object> parameters) throws SecurityException, IOException {
            assert layout != null;
            assert template != null;
            assert parameters != null;
        
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String absPath = layout.getAbsolutePath();
            // With a Structured catalog the template is stored inside the layout's own folder: for
            // absPath /Styles/Corp the path is /Styles/Corp/_template followed by the layout sub
            // type's extension. Other structures map the layout itself to its provider path.
            final String rpAbsPath = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured == objectStructure) ? new StringBuilder().append(absPath).append("/").append("_template").append(layout.getResourceSubType().getExtension()).toString() :
                                       ResourceCatalogServiceImpl.toResourceProviderPath(layout);
        
            // The catalog path is validated before any provider lookup or write. A rejected path
            // is logged at level 4 and raised as a SecurityException.
            if (!CatalogServiceUtil.validateCatalogPath(absPath, true)) {
                Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), path: "
                                                    + absPath, 4);
                throw new SecurityException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
            }
        
            Constants.ParameterKey providerKey = (layout.isTemporary() ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
            final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        
            // Existence is checked on rpAbsPath, which in Structured mode is the template file
            // inside the layout folder, and a positive answer is cached in parameters.
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, layout.isTemporary())) {
                throw new ResourceNotExistException("Layout (path: " + absPath + ") does not exist"); // TODO: error code?
            }
        
            InputStream inputStream = null;
        
            try {
                inputStream = template.getInputStream();
                // The locale travels with the write here; unlike the report case, the path itself
                // carries no locale.
                provider.writeResource(rpAbsPath, inputStream, template.getLocale());
            } finally {
                if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                    IOUtil.closeInputStream(inputStream);
                }
            }
        }
    }


}
