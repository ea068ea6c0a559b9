/*
 * Adds, removes and rewrites the parts of stored catalog objects by writing, renaming and deleting
 * files through a ResourceProvider taken from the shared parameters map. getCommand hands out a
 * command from s_map; the Add, Remove and UpdateObject dispatchers branch on the type and sub type
 * of a base object and an inner object, then delegate to a specialised nested command. Each
 * command picks the temporary or the regular provider from the object's isTemporary flag, and maps
 * catalog paths through CatalogServiceUtil using the ObjectStructure entry. Most writes first call
 * isBaseResourceExist, which caches a positive answer in the same parameters map.
 */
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
import java.util.Iterator;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;
import oracle.xdo.servlet.ui.InvalidCharacterException;
import oracle.xdo.servlet.ui.UIUtils;
import java.util.Locale;
import java.util.regex.Pattern;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import java.util.Set;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Constants.ExistOption;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;
import java.io.ByteArrayInputStream;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;

/**
 * Holds only static state and nested commands. Outside callers reach the commands through
 * getCommand, while the nested commands call each other directly through their shared instance
 * fields.
 */
final class ResourceUpdate {

    /**
     * update command which adds a config file to a Report or MobileReport object.
     */
    private static class AddConfig implements UpdateCommand {
        /**
         * Shared instance used by the Add dispatcher; AddConfig has no instance fields, so one
         * object serves every call.
         */
        private static AddConfig instance = new AddConfig();

        /**
         * Stores the config on the report object, then runs the Create.Config command with the
         * same parameters, so the file write itself happens in ResourceCreate. That command
         * receives only the report and the parameters, which is why setConfig must come first.
         */
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Adding config...", 1);
            }

            // Null or empty arguments make the command a quiet no-op instead of an error, like the
            // other Add commands.
            if (baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) {
                // do nothing
                return;
            }

            // A config can only be attached to report-type bases; other bases return without
            // logging.
            if (baseBipObject.getResourceSubType() != ResourceType.Report &&
                baseBipObject.getResourceSubType() != ResourceType.MobileReport) {
                return;
            }

            // Both the CFG sub type and the BipFile class are required, since the object is cast
            // to BipFile just below.
            if (innerBipObject.getResourceSubType() != ResourceType.CFG || !(innerBipObject instanceof BipFile)) {
                return;
            }

            final Report report = (Report)baseBipObject;
            final BipFile config = (BipFile)innerBipObject;
            report.setConfig(config);

            // The returned command is used without a null check, so Create.Config must have a
            // registered command.
            CreateCommand command = ResourceCreate.getCommand(Create.Config);
            command.execute(report, parameters);
        }
    }


    /**
     * Command table filled once in the static initializer and wrapped unmodifiable, so callers of
     * getCommand cannot change the registrations.
     */
    private static Map<Update, UpdateCommand> s_map;

    static {
        // EnumMap keys entries by the Update enum and keeps them in declaration order.
        Map<Update, UpdateCommand> map = new EnumMap<Update, UpdateCommand>(Update.class);
   
        // Only Remove, Add, UpdateProperties and UpdateObject are registered. getCommand returns
        // null for any other Update value, and the remaining nested commands are reached only
        // through these dispatchers.
        map.put(Update.Remove, new Remove());
        map.put(Update.Add, new Add());
        // UpdateProperties registers the same instance that other commands call directly. The
        // other three get new objects, none of which holds fields.
        map.put(Update.UpdateProperties, UpdateProperties.instance);
        map.put(Update.UpdateObject, new UpdateObject());
        s_map = Collections.unmodifiableMap(map);    
    }

    private ResourceUpdate() {
    }

    /**
     * Looks the Update up in the unmodifiable table. For an unregistered value, or for null, which
     * EnumMap.get accepts, it logs and returns null, so callers must check the result before
     * calling execute.
     */
    static UpdateCommand getCommand(final Update update) {
        final UpdateCommand command = s_map.get(update);
    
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
        // The parameters map doubles as a cache. A stored TRUE ends the check without asking any
        // provider; this method never stores FALSE, so a negative answer is asked again each time.
        // The flag is not tied to rpAbsPath or to the provider, so within one map a positive
        // answer for one path also answers later calls for other paths.
        if (b != null && b) {
            return true;
        }
        
        // isTemporary selects which provider answers. The chosen key must hold a ResourceProvider,
        // because the value is dereferenced without a null check.
        Constants.ParameterKey providerKey = (isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
        final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
        final boolean result = provider.resourceExists(rpAbsPath);
        
        // Only a positive result is cached, which is what lets the first check trust a stored
        // TRUE.
        if (result) {
            parameters.put(Constants.ParameterKey.IsBaseBipObjectExist, Boolean.TRUE);
        }
        
        return result;
    }


    /**
     * Dispatcher for the Add update. It tests for XLIFF first, then splits by the base object's
     * sub type (or by type, for style and sub templates) and picks a command for the inner object.
     * Combinations it does not know are logged and ignored rather than thrown.
     */
    private static class Add implements UpdateCommand {
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {        
            // Null or empty input is ignored without a log.
            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0) {
                // do nothing
                return;
            }
        
            // Type and sub type are read once from both sides. Most branches test a parent
            // category with isChildren, so a File with an image sub type and an Image object reach
            // different AddImage overloads.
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

            // Checked before the base type, so a translation goes to AddXliff for every base,
            // including folders and data models, whose branches below have no XLIFF case.
            if (ResourceType.File == type && ResourceType.XLIFF == subType) {
                AddXliff.instance.execute(baseBipObject,
                                          innerBipObject,
                                          parameters);
        
                return;
            }
        
            // Report and mobile report bases accept the widest set of inner objects. The tests run
            // in the order written and the first match wins; DataModel is matched on sub type
            // alone, whatever the inner object's type.
            if (ResourceType.Report == baseSubType || ResourceType.MobileReport == baseSubType) {            
                // A whole report layout, as opposed to a single localized template, goes to
                // AddReportLayout.
                if (ResourceType.ReportLayout == type) {
                    AddReportLayout.instance.execute(baseBipObject,
                                                     innerBipObject,
                                                     parameters);
                } else if (ResourceType.Template == type) {
                    // A template outside the ReportLayout family is rejected here with
                    // IllegalArgumentException, before AddTemplate repeats the same check and
                    // touches the provider.
                    if (!ResourceType.ReportLayout.isChildren(subType)) {
                        throw new IllegalArgumentException("Adding invalid template type (" + subType +
                                                           ")to report (" + baseBipObject.getFilename() +
                                                           ")");
                    }
                
                    AddTemplate.instance.execute(baseBipObject,
                                                 innerBipObject,
                                                 parameters);
                } else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
                    // A plain file with an image sub type goes to the BipFile path of AddImage,
                    // which writes it under its own name.
                    AddImage.instance.execute(baseBipObject,
                                              innerBipObject,
                                              parameters);
                } else if (ResourceType.Image == type && ResourceType.Image.isChildren(subType)) {
                    // An Image object goes straight to the overload that writes a sized thumbnail.
                    // Both casts throw ClassCastException if the objects are not an AbstractReport
                    // and an Image.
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
                    // No known inner object for a report base: the call is only logged and the
                    // catalog stays unchanged.
                    showUnknownAddMessage(baseBipObject, innerBipObject);
                }
            } else if (ResourceType.DataModel == baseSubType) {
                // A stand-alone data model accepts only sample XML files, XSD schemas and model
                // data files.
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
                // Sub templates follow the same rules as style templates, checked against the
                // SubTemplate family.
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
    
        /**
         * Logs both type pairs so an ignored add can be traced. It does not throw, so the caller
         * cannot tell from the call that nothing was added.
         */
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
        /**
         * Shared instance called by Add; the class has no per-call fields.
         */
        private static AddDataModel instance = new AddDataModel();
    
        /**
         * Checks that the report exists, attaches the data model to the report object, and then
         * lets ResourceCreate write the data model and each of its child resources.
         */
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
        
            // Only report-type bases can take a data model; anything else returns without a change
            // or a log.
            if (baseBipObject.getResourceSubType() != ResourceType.Report &&
                baseBipObject.getResourceSubType() != ResourceType.MobileReport) {  // Report
                return;  // TODO: throw a exception?
            }
        
            // The inner object is matched by sub type and then cast to DataModel, so an object
            // with a DataModel sub type but another class would throw ClassCastException.
            if (innerBipObject.getResourceSubType() != ResourceType.DataModel) {  // DataModel
                return;
            }
        
            final AbstractReport report = (AbstractReport)baseBipObject;
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            // The catalog path is turned into a provider path, according to the ObjectStructure
            // entry, before the existence check.
            final String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            // A missing report raises ResourceNotExistException, unlike the silent type mismatches
            // above.
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, report.isTemporary())) {
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");  // TODO: error code?
            }
        
            final DataModel dataModel = (DataModel)innerBipObject;
            // Must come before the create commands, which receive only the report and the
            // parameters.
            report.setDataModel(dataModel);
                
            // Create.DataModel writes the data model itself; its child resources follow in the
            // loop below.
            CreateCommand command = ResourceCreate.getCommand(Create.DataModel);
            command.execute(report, parameters);
        
            // Each child create kind of Create.DataModel runs in the order getChildren returns,
            // with UiTranslation skipped. An exception from any command stops the rest and leaves
            // earlier writes in place.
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
        /**
         * Shared instance called from Add.
         */
        private static AddTemplate instance = new AddTemplate();
    
        /**
         * Validates the template and writes it according to the kind of base. Report bases go
         * through addReportTemplate; style, sub and plain layouts go through addLayoutTemplate.
         * Each branch first requires the template sub type to belong to the base's family and
         * throws IllegalArgumentException otherwise.
         */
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
        
            // Non-template inner objects are ignored silently, like the null checks above.
            if (!(innerBipObject instanceof Template)) {
                // do nothing
                return;
            }
        
            final Template template = (Template)innerBipObject;
            // Both write paths depend on the locale: the report path puts it in the file name and
            // the layout path passes it to the provider. A template without a locale is therefore
            // rejected.
            if (template.getLocale() == null) {
                throw new IllegalArgumentException("Locale not defined in template");
            }
        
            final ResourceType subType = baseBipObject.getResourceSubType();
        
            // Report and mobile report bases follow the same rules; both write the file next to
            // the report.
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
        
            // Reads the ObjectStructure entry, maps the report path, picks the provider from the
            // report's temporary flag and confirms that the report exists before anything is
            // written.
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            final Constants.ParameterKey providerKey = (report.isTemporary() ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
            final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, report.isTemporary())) {
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() +
                                                    ") does not exist");
            }
        
            // The localized file goes into the folder that contains the report's provider path,
            // beside the report.
            String rpContainerAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath);
        
            String filename = template.getFilename();
            // A template with no filename takes the filename of the layout that owns this exact
            // object, found by identity in lookup.
            if (filename == null || filename.length() == 0) {
                filename = lookup(report, template);
            }
        
            // Null here means the template belongs to none of the report's layouts, so there is no
            // name to write it under.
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
                // Reached only when isLayoutExist found a matching layout resource; otherwise the
                // template is skipped without error. The file name comes from
                // ResourceServiceUtil.getName on the layout filename and the template locale.
                String rpTemplateAbsPath = rpContainerAbsPath + "/" + 
                    ResourceServiceUtil.getName(filename, template.getLocale());
            
                // An existing file with that name is reported as a duplicate, so this method does
                // not overwrite a localized template.
                if (provider.resourceExists(rpTemplateAbsPath, oracle.xdo.servlet.resources.Constants.ExistOption.Resource)) {
                    throw new DuplicateResourceException("Template (name: " + filename +
                                                         ", locale: " + template.getLocale() +
                                                         ") of report (abs path: " + report.getAbsolutePath() +
                                                         ") is already exist");
                }
            
                // The stream is opened only after all checks pass. Whether it is closed afterwards
                // is decided by CatalogServiceUtil.toCloseInputStream, based on the template and
                // the parameters.
                InputStream inputStream = null;
                try {
                    inputStream = template.getInputStream();
                    provider.writeResource(rpTemplateAbsPath, inputStream);
                } finally {
                    if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                        IOUtil.closeInputStream(inputStream);
                    }
                }
            }
        }
    
        /**
         * Lists the report's inner resources and reports a match when any file name starts with
         * the given name. It is a prefix test, so for the name "Sales" a resource named
         * "SalesSummary" also counts.
         */
        private boolean isLayoutExist(AbstractReport report, String name,
                                      Map<Constants.ParameterKey, Object> parameters,
                                      oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure) {
            final String resourceProviderAbsPath = 
                CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            // Listed through ResourceLoad with the report's temporary flag, so the same provider
            // that the later write uses is the one consulted.
            final Resource[] children = ResourceLoad.getInnerResources(report, resourceProviderAbsPath,
                                                                       parameters, report.isTemporary());
        
            // A null or empty listing means no layout exists, and the template is not written.
            if (children != null && children.length > 0) {
                for (final Resource child : children) {
                    if (child.getFileName().startsWith(name)) {
                        return true;
                    }
                }
            }
        
            return false;
        }

        /**
         * Searches the report's direct layouts for one whose default, base or locale-specific
         * template is this very object, compared with ==, and returns that layout's filename.
         * Equal but distinct template objects do not match.
         */
        private String lookup(Report report, Template template) {
            assert report != null;
            assert template != null;
        
            List<Layout> layouts = report.getLayouts();
            if (layouts != null) {
                for (Layout layout : layouts) {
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

        /**
         * Writes a layout's localized template at the layout's own template path, passing the
         * locale to the provider instead of putting it in the name. For a structured object the
         * path is the layout path plus "/_template" and the sub type extension, so "/A/Style"
         * gives "/A/Style/_template" followed by that extension; otherwise
         * ResourceCatalogServiceImpl maps the layout.
         */
        private void addLayoutTemplate(AbstractLayout layout, Template template,
                                       Map<Constants.ParameterKey, Object> parameters) throws SecurityException, IOException {
            assert layout != null;
            assert template != null;
            assert parameters != null;
        
            final oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            final String absPath = layout.getAbsolutePath();
            final String rpAbsPath = 
                (oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured == objectStructure) ? new StringBuilder().append(absPath).append("/").append("_template").append(layout.getResourceSubType().getExtension()).toString() :
                                       ResourceCatalogServiceImpl.toResourceProviderPath(layout);
        
            // The catalog path is validated before the existence check and the write. A rejected
            // path is logged and raised as SecurityException.
            if (!CatalogServiceUtil.validateCatalogPath(absPath, true)) {
                Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), path: "
                                                    + absPath, 4);
                throw new SecurityException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
            }
        
            Constants.ParameterKey providerKey = (layout.isTemporary() ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider);
            final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
        
            // The existence check runs on the template path computed above, so the layout's
            // template file must already be stored.
            if (!ResourceUpdate.isBaseResourceExist(rpAbsPath, parameters, layout.isTemporary())) {
                throw new ResourceNotExistException("Layout (path: " + absPath + ") does not exist"); // TODO: error code?
            }
        
            InputStream inputStream = null;
        
            try {
                inputStream = template.getInputStream();
                // Unlike the report case, the locale is passed as an argument, and no duplicate
                // check is made, so the provider receives the write even if a file for that locale
                // exists.
                provider.writeResource(rpAbsPath, inputStream, template.getLocale());
            } finally {
                if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                    IOUtil.closeInputStream(inputStream);
                }
            }
        }
    }
  /**
   * Adds a whole report layout by wrapping it in a fresh report object at the same path and
   * running the ReportLayout, Thumbnail and Xliff create commands on that wrapper. The caller's
   * report object and its layout list stay unchanged.
   */
  private static class AddReportLayout implements UpdateCommand
  {
    private static AddReportLayout instance = new AddReportLayout();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding report layout...", 1);
      }
      // Null or empty input returns silently.
      if (baseBipObject == null ||
          innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }

      // Any other base or inner type falls through with no write, log or exception.
      if ((baseBipObject.getResourceSubType() == ResourceType.Report ||
           baseBipObject.getResourceSubType() == ResourceType.MobileReport) &&
           innerBipObject.getResourceType() == ResourceType.ReportLayout)
      {
        ResourceType subType = innerBipObject.getResourceSubType();
        // A ReportLayout-typed object whose sub type is outside the ReportLayout family is
        // rejected.
        if (!ResourceType.ReportLayout.isChildren(subType))
        {
          throw new IllegalArgumentException(
            "Adding unrecognized template type (" + subType + ") to a report: " +  baseBipObject.getFilename());
        }

        AbstractReport report = (AbstractReport) baseBipObject;
        Layout layout = (Layout) innerBipObject;

        ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
        String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
        // The existence check uses the report's provider path; the else branch below throws when
        // the report is missing.
        if (isBaseResourceExist(rpAbsPath, parameters, report.isTemporary()))
        {
          // Wrap the layout in a report, delegate to the create command
          AbstractReport dummyReport =
            (AbstractReport) BipObjectFactory.getInstance().createReport(report.getAbsolutePath());
          // The wrapper carries only the new layout, so the create commands receive just this
          // layout's data.
          dummyReport.getLayouts().add(layout);
          // Copied from the real report so the create commands choose the same provider.
          dummyReport.setTemporary(report.isTemporary());
          CreateCommand create = ResourceCreate.getCommand(Create.ReportLayout);
          // The three creates run in order on the same wrapper: layout files, then thumbnails,
          // then translations. If one throws, the later ones do not run and the files already
          // written stay.
          create.execute(dummyReport, parameters);
          // Write any thumbnail associated with the layout
          CreateCommand createThumbnail = ResourceCreate.getCommand(Create.Thumbnail);
          createThumbnail.execute(dummyReport, parameters);
          // Write any XLIFF associated with the layout
          CreateCommand createXliff = ResourceCreate.getCommand(Create.Xliff);
          createXliff.execute(dummyReport, parameters);
        }
        else
        {
          throw new ResourceNotExistException("Report (path: " +
            report.getAbsolutePath() + ") does not exist");
        }
      }
    }
  }

  /**
   * Adds an XML sample data file either to a stand-alone data model or to the data model embedded
   * in a report, by wrapping the file in fresh objects that are handed to Create.SampleData.
   */
  private static class AddSampleData implements UpdateCommand
  {
    /**
     * Shared instance called from Add.
     */
    private static AddSampleData instance = new AddSampleData();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException

    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding Sample Data", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }

      // Only XML sub types on BipFile objects are handled; anything else returns without a log.
      if (innerBipObject.getResourceSubType() == ResourceType.XML)
      {
        if (innerBipObject instanceof BipFile)
        {
          BipFile sampleData = (BipFile) innerBipObject;
          String filename = sampleData.getFilename();
          // The name is trimmed inside the test, so a name of only spaces is rejected like a null
          // one, and the trimmed value is the one validated next.
          if (filename == null || (filename = filename.trim()).length() == 0)
          {
            throw new IllegalArgumentException("Sample Data filename is null");
          }
          // UIUtils.validateCatalogPath screens the file name. A rejected name is logged with the
          // original, untrimmed filename and raised as InvalidCharacterException.
          if (!UIUtils.validateCatalogPath(filename))
          {
            Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, " +
                                                             ",," + ")" +
                ", filename: " +
                innerBipObject.getFilename(), 4);
            throw new InvalidCharacterException(
              "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, " + ",," + ")");
          }

          boolean isTemporary = false;
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);

          ResourceType subType = baseBipObject.getResourceSubType();
          // Stand-alone data model: its existence is confirmed with isBaseResourceExist on its own
          // provider path.
          if (ResourceType.DataModel == subType)
          {
            AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
            isTemporary = dataModel.isTemporary();
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);
            if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary))
            {
              throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
            }
            // Wrap the sample data in a dummy data model and delegate to the create command
            AbstractDataModel dummyDataModel =
              (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
            // The wrapper data model carries the real path and temporary flag but holds only this
            // sample, so the create command sees just the new file.
            dummyDataModel.getSampleData().add(sampleData);
            dummyDataModel.setTemporary(isTemporary);
            CreateCommand create = ResourceCreate.getCommand(Create.SampleData);
            create.execute(dummyDataModel, parameters);
          }
          else if (subType == ResourceType.Report ||
                   subType == ResourceType.MobileReport)
          {
            // A report with an embedded data model is checked from a single listing of its inner
            // resources instead of isBaseResourceExist. The report itself must appear at exactly
            // rpAbsPath, and some other resource must end with the data model extension.
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
            // A null or empty listing ends the method with nothing written and no exception.
            if (resources != null && resources.length > 0)
            {
              boolean reportExists = false;
              boolean dmExists = false;
              int                       len                = resources.length;
              for (int i = 0; i < len; i++)
              {
                String absPath = resources[i].getAbsolutePath();

                // Exact path equality identifies the report's own resource; every other resource
                // is tested for the data model extension.
                if (rpAbsPath.equals(absPath))
                {
                  reportExists = true;
                }
                else if (absPath.endsWith(ResourceType.DataModel.getExtension()))
                {
                  dmExists = true;
                }
              }

              // The wrapper data model has no path. It is set on a wrapper report at the real
              // report path, which also carries the temporary flag used for choosing the provider.
              if (reportExists && dmExists)
              {
                BipObjectFactory factory = BipObjectFactory.getInstance();
                DataModel dummyDataModel = factory.createDataModel(null);
                dummyDataModel.getSampleData().add(sampleData);
                AbstractReport dummyReport =
                  (AbstractReport) factory.createReport(report.getAbsolutePath());
                dummyReport.setDataModel(dummyDataModel);
                dummyReport.setTemporary(isTemporary);
                CreateCommand create = ResourceCreate.getCommand(Create.SampleData);
                create.execute(dummyReport, parameters);
              }
              else if (!reportExists)
              {
                // reportExists is tested first, so a listing that has neither reports the missing
                // report rather than the missing data model.
                throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
              }
              else if (!dmExists)
              {
                throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() +
                                                    ") does not exist");
              }
            }
          }
        }
      }
    }
  }

  /**
   * Adds an image to a report. A plain BipFile image is written under its own filename; an Image
   * object becomes a sized thumbnail named by formThumbnailFilename. Both paths accept only images
   * already attached to a template of one of the report's layouts, and both write under the
   * report's catalog absolute path.
   */
  private static class AddImage implements UpdateCommand
  {
    private static AddImage instance = new AddImage();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {

      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding image", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }


      // The inner sub type must be an image type; other sub types return silently.
      if (ResourceType.Image.isChildren(innerBipObject.getResourceSubType()))
      {
        /* A plain image file is written under the report folder */
        if (innerBipObject instanceof BipFile)
        {
          BipFile image = (BipFile) innerBipObject;
          ResourceType baseSubType = baseBipObject.getResourceSubType();
          if (ResourceType.Report == baseSubType ||
              ResourceType.MobileReport == baseSubType)
          {
            AbstractReport report = (AbstractReport) baseBipObject;
            // lookup returns the image's own filename, and only when this exact object is the
            // default-template thumbnail of one of the report's layouts. An image attached nowhere
            // yields null and the exception below.
            String filename = lookup(report, image);
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              throw new IllegalArgumentException("Image filename is null");
            }
            String reportAbsPath = report.getAbsolutePath();
            // A slash is appended only when missing, so "/A/R" and "/A/R/" both become "/A/R/"
            // before the filename.
            String path = reportAbsPath.endsWith("/") ? reportAbsPath : reportAbsPath + "/";

            // The report's temporary flag chooses the provider. No existence check is made here,
            // unlike the template and data model commands.
            ParameterKey providerKey = report.isTemporary() ?
              ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider =
              (ResourceProvider) parameters.get(providerKey);
            InputStream inputStream = null;
            try
            {
              inputStream = image.getInputStream();
              provider.writeResource(path + filename, inputStream);
            }
            finally
            {
              if (CatalogServiceUtil.toCloseInputStream(image, parameters))
              {
                IOUtil.closeInputStream(inputStream);
              }
            }
          }
          else
          {
            // Image files can only be added to report-type bases; any other base is an error.
            throw new IllegalArgumentException("Unable to add image to BipObject of type " + baseBipObject.getResourceType() +
                                               ", sub-type: " + baseBipObject.getResourceSubType());
          }
        }
        else if (innerBipObject instanceof Image)
        {
          // An Image object is handed to the sized-thumbnail overload; the cast requires the base
          // to be an AbstractReport.
          execute((AbstractReport) baseBipObject, (Image) innerBipObject, parameters);
        }
      }
    }

    /**
     * Writes one sized thumbnail. Without a locale it logs and returns; otherwise
     * formThumbnailFilename builds the name from the image's own file name, locale and size, so
     * width 100 and height 50 put "-100x50" before the image extension.
     */
    void execute(AbstractReport report, Image image,
                 Map<ParameterKey, Object> parameters)
                 throws SecurityException, IOException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding image", 1);
      }

      if (report == null || image == null || parameters == null || parameters.size() == 0)
      {
        return;
      }
      // Ignore image with no locale
      if (image.getLocale() == null)
      {
        Logger.log(this, "Not supporting image without locale", 2);
        return;
      }

      // As in the file case, lookup succeeds only when this object is registered as a thumbnail of
      // some template, and then it returns the image's own filename.
      String filename = lookup(report, image);
      if (filename == null || (filename = filename.trim()).length() == 0)
      {
        throw new IllegalArgumentException("Image filename is null");
      }
      String reportAbsPath = report.getAbsolutePath();
      String path = reportAbsPath.endsWith("/") ? reportAbsPath : reportAbsPath + "/";
      // getNameFromPath reduces the filename before formThumbnailFilename appends locale, size and
      // extension.
      String absPath = path + formThumbnailFilename(ResourceServiceUtil.getNameFromPath(filename), image);

      ParameterKey providerKey = report.isTemporary() ?
        ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
      ResourceProvider provider =
        (ResourceProvider) parameters.get(providerKey);
      InputStream inputStream = null;
      try
      {
        inputStream = image.getInputStream();
        provider.writeResource(absPath, inputStream);
      }
      finally
      {
        if (CatalogServiceUtil.toCloseInputStream(image, parameters))
        {
          IOUtil.closeInputStream(inputStream);
        }
      }
    }

    /**
     * Identity check against the single thumbnail of each layout's default template; base and
     * localized templates are not searched. The returned name is the matching object's own
     * filename.
     */
    static String lookup(Report report, BipFile image)
    {
      assert(report != null);
      assert(image != null);
      List<Layout> layouts = report.getLayouts();
      if (layouts != null)
      {
        for (Layout layout : layouts)
        {
          Template template = layout.getDefaultTemplate();

          if (template != null)
          {
            BipFile templateImage = template.getThumbnail();
            if (templateImage == image)
            {
              return templateImage.getFilename();
            }
          }
        }
      }
      return null;
    }

    /**
     * Searches layouts in order. Within each layout it tries the default template, then the base
     * template when that is a different object, then each localized template. Both while
     * conditions stop at the first non-null result.
     */
    static String lookup(Report report, Image image)
    {
      assert(report != null);
      assert(image != null);

      String imageFilename = null;
      List<Layout> layouts = report.getLayouts();
      if (layouts != null)
      {
        Iterator<Layout> iter = layouts.iterator();
        while(iter.hasNext() && imageFilename == null)
        {
          Layout layout = iter.next();
          Template defaultTemplate = layout.getDefaultTemplate();
          // A layout without a default template goes straight to its base and localized templates.
          if (defaultTemplate != null) imageFilename = lookup(defaultTemplate, image);
          if (imageFilename == null)
          {
            Template baseTemplate = layout.getBaseTemplate();
            if (baseTemplate != null && baseTemplate != defaultTemplate)
            {
              imageFilename = lookup(baseTemplate, image);
            }
            if (imageFilename == null)
            {
              List<Template> localizedTemplates = layout.getLocalizedTemplates();
              if (localizedTemplates != null && localizedTemplates.size() > 0)
              {
                Iterator<Template> templateIter = localizedTemplates.iterator();
                while (templateIter.hasNext() && imageFilename == null)
                {
                  imageFilename = lookup(templateIter.next(), image);
                }
              }
            }
          }
        }
      }

      return imageFilename;
    }

    /**
     * Compares thumbnails by identity. The list from getThumbnails is iterated without a null
     * check, so it must not be null.
     */
    static String lookup(Template template, Image image)
    {
      List<Image> thumbnails = template.getThumbnails();
      for (Image thumbnail : thumbnails)
      {
        if (thumbnail == image)
        {
          return thumbnail.getFilename();
        }
      }
      return null;
    }
  }

  /**
   * Writes a translation file for a report, mobile report, layout-family object, folder or data
   * model. Each branch sets the target folder, the temporary flag and how a blank filename is
   * resolved. The shared tail then writes getName(filename, locale) in that folder and updates the
   * properties of the new file.
   */
  private static class AddXliff implements UpdateCommand
  {
    private static AddXliff instance = new AddXliff();

    @Override
    public void execute(BipObject baseBipObject, BipObject innerBipObject,
                        Map<ParameterKey, Object> parameters) throws IOException, SecurityException
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Adding xliff", 1);
      }
      if (baseBipObject == null || innerBipObject == null ||
          parameters == null || parameters.size() == 0)
      {
        return;
      }
      if (innerBipObject.getResourceSubType() == ResourceType.XLIFF)
      {
        if (innerBipObject instanceof Xliff)
        {
          Xliff xliff = (Xliff) innerBipObject;
          // The locale becomes part of the written name, so a missing locale is rejected before
          // any path work.
          if (xliff.getLocale() == null)
          {
            throw new IllegalArgumentException("loacle in Xliff file is null");
          }

          String filename = xliff.getFilename();
          ResourceType subType = baseBipObject.getResourceSubType();
          String rpAbsPath = null;
          boolean isTemporary = false;
          // Read once. It shapes the report and data model paths but is ignored for folders.
          ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);

          /* Find the container of the xliff first: a report, a layout, a folder or a data model */

          if (subType == ResourceType.Report && baseBipObject instanceof AbstractReport)
          {
            // Reports keep translations in the folder containing their provider path. A blank name
            // is resolved from the report's translations, then from the xliffs of each layout's
            // base template.
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(report, xliff);
            }
          }
          else if (subType == ResourceType.MobileReport && baseBipObject instanceof AbstractReport)
          {
            // Mobile reports are handled exactly like reports.
            AbstractReport report = (AbstractReport) baseBipObject;
            isTemporary = report.isTemporary();
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(report, xliff);
            }
          }
          else if (ResourceType.Layout.isChildren(subType) ||
                   ResourceType.StyleTemplate.isChildren(subType) || ResourceType.SubTemplate.isChildren(subType))
          {
            // For layout-family bases, lookup(layout, ...) replaces the filename even when the
            // xliff has its own name. That lookup falls back to a default name, so it cannot
            // return null.
            AbstractLayout layout = (AbstractLayout) baseBipObject;
            isTemporary = layout.isTemporary();
            rpAbsPath =
              ResourceServiceUtil.getParentPath(ResourceCatalogServiceImpl.toResourceProviderPath(layout));

            filename = lookup(layout, xliff, objectStructure);
          }
          else if (subType == ResourceType.Folder)
          {
            AbstractFolder folder = (AbstractFolder) baseBipObject;
            isTemporary = folder.isTemporary();
            // A folder's translation goes inside the folder itself, at the folder's catalog
            // absolute path without provider mapping. A blank name is resolved from the folder's
            // translations.
            rpAbsPath = folder.getAbsolutePath();
            /* Use the filename of the xliff, or else look it up among the
               translations of the folder */
            if ((filename == null || (filename = filename.trim()).length() == 0))
            {
              filename = lookup(folder.getTranslations(), xliff);
            }
          }
          else if (subType == ResourceType.DataModel)
          {
            AbstractDataModel dm = (AbstractDataModel)baseBipObject;
            isTemporary = dm.isTemporary();
            // Data model translations go beside the data model's provider path. A blank name is
            // resolved from the data model's translations.
            rpAbsPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure));
            if (filename == null || (filename = filename.trim()).length() == 0)
            {
              filename = lookup(dm.getTranslations(), xliff);
            }
          }
          else
          {
            // Other bases are rejected before any stream is opened.
            throw new IllegalArgumentException("Unable to add xliff to BipObject of type " + baseBipObject.getResourceSubType());
          }

          // The name is trimmed once more. A blank or unresolved name becomes an error only after
          // the branch work, and no stream is opened for it.
          if (filename != null && (filename = filename.trim()).length() != 0)
          {
            // The separator is added only when the folder path lacks a trailing slash.
            String pathPrefix = rpAbsPath.endsWith("/") ? rpAbsPath : rpAbsPath + "/";
            ParameterKey providerKey = isTemporary ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider =
              (ResourceProvider) parameters.get(providerKey);
            InputStream inputStream = null;
            try
            {
              inputStream = xliff.getInputStream();
              // The final name combines the filename and the xliff locale through
              // ResourceServiceUtil.getName.
              String path = pathPrefix + ResourceServiceUtil.getName(filename, xliff.getLocale());
              provider.writeResource(path, inputStream);
              // Update the properties of the written resource with an empty map
              Map<PropertyKey, String> dummyMap = Collections.emptyMap();
              // Called right after the write, on the same path, with an immutable empty map, so no
              // property values are supplied.
              provider.updateProperties(path, dummyMap);
            }
            finally
            {
              // Closing is left to toCloseInputStream, as in the other write paths.
              if (CatalogServiceUtil.toCloseInputStream(xliff, parameters))
              {
                IOUtil.closeInputStream(inputStream);
              }
            }
          }
          else
          {
            throw new IllegalArgumentException("xliff filename is null");
          }
        }

      }
    }

    /**
     * Identity search over the list. On a hit it returns the xliff's own filename, so it works as
     * a membership test that also yields the name. A null list gives null.
     */
    private static String lookup(List<Xliff> xliffs, Xliff xliff)
    {
      assert(xliff != null);
      if (xliffs != null)
      {
        Iterator<Xliff> iter = xliffs.iterator();
        while(iter.hasNext())
        {
          if (iter.next() == xliff) return xliff.getFilename();
        }
      }
      return null;
    }

    /**
     * Tries the layout's translations first. Otherwise it builds a default name: "_template" plus
     * the XLIFF extension for structured objects, or the layout's name plus that extension. The
     * result is never null.
     */
    private static String lookup(AbstractLayout layout, Xliff xliff, ObjectStructure objectStructure)
    {
      assert(layout != null);
      assert(xliff != null);

      String filename = lookup(layout.getTranslations(), xliff);
      if (null == filename)
      {
        // Default to "_template" for structured objects, otherwise to a name
        // based on the layout filename
          filename =
          (oracle.xdo.servlet.resources.Constants.ObjectStructure.Structured == objectStructure) ? "_template" +
           ResourceType.XLIFF.getExtension() : ResourceServiceUtil.getNameFromPath(layout.getFilename()) + ResourceType.XLIFF.getExtension();
      }
      return filename;
    }

    /**
     * Checks the report's own translations first. Failing that, an xliff found among a layout's
     * base-template xliffs yields that layout's name plus the XLIFF extension, not the xliff's own
     * filename.
     */
    private static String lookup(Report report, Xliff xliff)
    {
      assert(report != null);
      assert(xliff != null);
      String filename = lookup(report.getTranslations(), xliff);
      if (filename == null)
      {
        // Otherwise, match against the xliffs of each layout's base template
        List<Layout> layouts = report.getLayouts();
        if (layouts != null)
        {
          for (Layout layout : layouts)
          {
            Template template = layout.getBaseTemplate();
            if (template != null)
            {
              List<Xliff> xliffs = template.getXliffs();
              if (xliffs != null)
              {
                Iterator<Xliff> iter = xliffs.iterator();
                while(iter.hasNext())
                {
                  if(iter.next() == xliff)
                  {
                    return (ResourceServiceUtil.getNameFromPath(layout.getFilename()) + ResourceType.XLIFF.getExtension());
                  }
                }
              }
            }
          } // end of for loop
        } // end of if
      }
      return filename;
    }
  }

	/**
	 * Adds an XSD schema file to a stand-alone data model or to a report's embedded data model. It
	 * follows the same steps as AddSampleData but fills the wrapper's schema list and runs
	 * Create.Schema.
	 */
	private static class AddSchema implements UpdateCommand {

		/**
		 * Shared instance called from Add.
		 */
		static private AddSchema instance = new AddSchema();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Adding Schema", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}

			// Non-XSD inner objects and objects that are not BipFile return silently.
			if (innerBipObject.getResourceSubType() != ResourceType.XSD) return;
			if (!(innerBipObject instanceof BipFile)) return;

			BipFile schema = (BipFile) innerBipObject;

			String filename = schema.getFilename();
			// Trimmed inside the test, so a name made only of spaces counts as missing.
			if (filename == null|| (filename = filename.trim()).length() == 0) {
				throw new IllegalArgumentException("Schema filename is null");
			}
			// The trimmed name is the one validated; the log shows the original one.
			if (!UIUtils.validateCatalogPath(filename)) {
				Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), filename: "+innerBipObject.getFilename(), 4);
				throw new InvalidCharacterException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
			}

			boolean isTemporary = false;

			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			ResourceType subType = baseBipObject.getResourceSubType();

			// Stand-alone data model: confirm that it exists, then hand Create.Schema a wrapper at
			// its path that holds only this schema.
			if (ResourceType.DataModel == subType) {

				AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
				isTemporary = dataModel.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);
				if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary)) {
					throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
				}
				AbstractDataModel dummyDataModel = (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
				dummyDataModel.getSchemas().add(schema);
				dummyDataModel.setTemporary(isTemporary);
				CreateCommand create = ResourceCreate.getCommand(Create.Schema);
				create.execute(dummyDataModel, parameters);

			} else if (subType == ResourceType.Report || subType == ResourceType.MobileReport) {

				AbstractReport report = (AbstractReport) baseBipObject;
				isTemporary = report.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
				// For report bases, the listing decides existence: an exact match on the report's
				// path, plus a resource ending with the data model extension.
				Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
				// An empty or null listing skips the add without an error.
				if (resources != null && resources.length > 0) {

					boolean reportExists = false;
					boolean dmExists = false;
					for (int i = 0, len = resources.length; i < len; i++) {
						String absPath = resources[i].getAbsolutePath();
						if (rpAbsPath.equals(absPath)) {
							reportExists = true;
						} else if (absPath.endsWith(ResourceType.DataModel.getExtension())) {
							dmExists = true;
						}
					}
					// The wrapper data model has no path and is attached to a wrapper report at
					// the real path, which also carries the temporary flag.
					if (reportExists && dmExists) {
						BipObjectFactory factory = BipObjectFactory.getInstance();
						DataModel dummyDataModel = factory.createDataModel(null);
						dummyDataModel.getSchemas().add(schema);
						AbstractReport dummyReport = (AbstractReport) factory.createReport(report.getAbsolutePath());
						dummyReport.setDataModel(dummyDataModel);
						dummyReport.setTemporary(isTemporary);
						CreateCommand create = ResourceCreate.getCommand(Create.Schema);
						create.execute(dummyReport, parameters);
					} else {
						// The report is checked first, so a listing that lacks both reports the
						// missing report.
						if (!reportExists) {
							throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
						} else if (!dmExists) {
							throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() + ") does not exist");
						}
					}
				}
			}
		}
	}

	/**
	 * Adds an XLS, XLSX or CSV model data file to a stand-alone data model or to a report's
	 * embedded data model, using the same wrapper pattern with the model data list and
	 * Create.ModelData.
	 */
	private static class AddModelData implements UpdateCommand {

		static private AddModelData instance = new AddModelData();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Adding model data", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			// The BipFile check comes before the sub type test, so objects that are not files and
			// files of other sub types both return quietly.
			if (!(innerBipObject instanceof BipFile)) return;
			if (innerBipObject.getResourceSubType() != ResourceType.XLS && innerBipObject.getResourceSubType() != ResourceType.XLSX && innerBipObject.getResourceSubType() != ResourceType.CSV) return;

			BipFile modelData = (BipFile) innerBipObject;

			String filename = modelData.getFilename();
			// Names that are blank after trimming are rejected before validation.
			if (filename == null || (filename = filename.trim()).length() == 0) {
				throw new IllegalArgumentException("Model data filename is null");
			}
			if (!UIUtils.validateCatalogPath(filename)) {
				Logger.log(instance, "Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,), filename: "+innerBipObject.getFilename(), 4);
				throw new InvalidCharacterException("Invalid characters (~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,)");
			}

			boolean isTemporary = false;

			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			ResourceType subType = baseBipObject.getResourceSubType();
			// Stand-alone data model: existence check on its provider path, then a wrapper holding
			// only this file.
			if (subType == ResourceType.DataModel) {

				AbstractDataModel dataModel = (AbstractDataModel) baseBipObject;
				isTemporary = dataModel.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(dataModel.getAbsolutePath(), objectStructure);

				if (!isBaseResourceExist(rpAbsPath, parameters, isTemporary)) {
					throw new ResourceNotExistException("DataModel (path: " + dataModel.getAbsolutePath() + ") does not exist");
				}

				AbstractDataModel dummyDataModel = (AbstractDataModel) BipObjectFactory.getInstance().createDataModel(dataModel.getAbsolutePath());
				dummyDataModel.getModelData().add(modelData);
				dummyDataModel.setTemporary(isTemporary);

				CreateCommand create = ResourceCreate.getCommand(Create.ModelData);
				create.execute(dummyDataModel, parameters);

			} else if (subType == ResourceType.Report || subType == ResourceType.MobileReport) {

				AbstractReport report = (AbstractReport) baseBipObject;
				isTemporary = report.isTemporary();

				String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
				// For reports, one listing of inner resources decides whether both the report and
				// its embedded data model exist.
				Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
				if (resources != null && resources.length > 0) {

					boolean reportExists = false;
					boolean dmExists = false;
					for (int i = 0, len = resources.length; i < len; i++) {
						String absPath = resources[i].getAbsolutePath();
						if (rpAbsPath.equals(absPath)) {
							reportExists = true;
						} else if (absPath.endsWith(ResourceType.DataModel.getExtension())) {
							dmExists = true;
						}
					}
					// When both are present, a pathless wrapper data model on a wrapper report at
					// the real path goes to Create.ModelData.
					if (reportExists && dmExists) {

						isTemporary = report.isTemporary();

						BipObjectFactory factory = BipObjectFactory.getInstance();
						DataModel dummyDataModel = factory.createDataModel(null);
						dummyDataModel.getModelData().add(modelData);
						AbstractReport dummyReport = (AbstractReport) factory.createReport(report.getAbsolutePath());
						dummyReport.setDataModel(dummyDataModel);
						dummyReport.setTemporary(isTemporary);

						CreateCommand create = ResourceCreate.getCommand(Create.ModelData);
						create.execute(dummyReport, parameters);
					} else {
						// A missing report is reported before a missing data model.
						if (!reportExists) {
							throw new ResourceNotExistException("Report (path: " + report.getAbsolutePath() + ") does not exist");
						} else if (!dmExists) {
							throw new ResourceNotExistException("Embedded data model of Report (path: " + report.getAbsolutePath() + ") does not exist");
						}
					}
				}
			}
		}
	}

	// remove
	private static class Remove implements UpdateCommand {

		/**
		 * Dispatcher for Remove, mirroring Add. XLIFF files come first and are split by name
		 * prefix; then the base sub type, or type for style and sub templates, selects the
		 * command. Unknown pairs are logged and ignored.
		 */
		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			ResourceType type = innerBipObject.getResourceType();
			ResourceType subType = innerBipObject.getResourceSubType();

			ResourceType baseType = baseBipObject.getResourceType();
			ResourceType baseSubType = baseBipObject.getResourceSubType();
			// Files whose names start with the bip~xlat prefix go to RemoveTranslate and other
			// xliffs go to RemoveXliff. getFilename must not be null here.
			if (ResourceType.File == type && ResourceType.XLIFF == subType) {
				// XLIFF files named with the "bip~xlat" prefix are handled as translations
				if (innerBipObject.getFilename().startsWith("bip~xlat")) {
					RemoveTranslate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					RemoveXliff.instance.execute(baseBipObject, innerBipObject, parameters);
				}
			} else if (ResourceType.Report == baseSubType || ResourceType.MobileReport == baseSubType) {
				// Unlike Add, the template family is part of the condition, so a template of the
				// wrong family falls through to the log line instead of throwing.
				if (ResourceType.Template == type && ResourceType.ReportLayout.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.Image == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ReportLayout == type && ResourceType.ReportLayout.isChildren(subType)) {
					RemoveReportLayout.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.CFG == subType) {
					RemoveConfig.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.DataModel == subType) {
					// Matched on sub type alone, so any inner object with a DataModel sub type
					// reaches RemoveDataModel.
					RemoveDataModel.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XML == subType) {
					RemoveSampleData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XSD == subType) {
					RemoveSchema.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
					RemoveModelData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					// Unknown combinations are only logged; nothing is deleted.
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.DataModel == baseSubType) {
				if (ResourceType.File == type && ResourceType.XML == subType) {
					RemoveSampleData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.XSD == subType) {
					RemoveSchema.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.ModelData == type && ResourceType.ModelData.isChildren(subType)) {
					RemoveModelData.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.StyleTemplate == baseType) {
				if (ResourceType.Template == type && ResourceType.StyleTemplate.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.SubTemplate == baseType) {
				if (ResourceType.Template == type && ResourceType.SubTemplate.isChildren(subType)) {
					RemoveTemplate.instance.execute(baseBipObject, innerBipObject, parameters);
				} else if (ResourceType.File == type && ResourceType.Image.isChildren(subType)) {
					RemoveImage.instance.execute(baseBipObject, innerBipObject, parameters);
				} else {
					showUnknownAddMessage(baseBipObject, innerBipObject);
				}
			} else if (ResourceType.Folder == baseSubType) {
				// none
				showUnknownAddMessage(baseBipObject, innerBipObject);
			} else if (ResourceType.ReportSet == baseSubType) {
				// none
				showUnknownAddMessage(baseBipObject, innerBipObject);
			} else {
				showUnknownAddMessage(baseBipObject, innerBipObject);
			}
		}

		/**
		 * Logs the unmatched pair of base and inner types for a remove; nothing is thrown.
		 */
		private void showUnknownAddMessage(BipObject baseBipObject, BipObject innerBipObject) {
			Logger.log(this, "Unknown remove action. base BipObject (type: " + baseBipObject.getResourceType() + ", sub type: " + baseBipObject.getResourceSubType() + "), inner BipObject: (type: " + innerBipObject.getResourceType() + ", sub type: " + innerBipObject.getResourceSubType() + ")", 4);
		}
	}

	/**
	 * Removes a report's data model. It deletes the data model file beside the report, then each
	 * inner resource whose internal type falls under Sample, Schema or Data, and finally clears
	 * the data model on the report object.
	 */
	private static class RemoveDataModel implements UpdateCommand {

		static private RemoveDataModel instance = new RemoveDataModel();

		@Override
		public void execute(BipObject baseBipObject, BipObject innerBipObject, Map<Constants.ParameterKey, Object> parameters) throws IOException, SecurityException {
			if (Logger.isEnabled(1))
				Logger.log(this, "Removing datamodel...", 1);
			if ((baseBipObject == null) || (innerBipObject == null) || (parameters == null) || (parameters.size() == 0)) {
				return;
			}
			// Only report bases and DataModel sub types are handled; others return quietly.
			if (baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
			if (innerBipObject.getResourceSubType() != ResourceType.DataModel) return;

			AbstractReport report = (AbstractReport) baseBipObject;
			DataModel datamodel = (DataModel) innerBipObject;

			oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure) parameters.get(Constants.ParameterKey.ObjectStructure);

			String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);

			String rpContainerAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath);

			// The data model file is addressed in the report's containing folder by the data model
			// object's own filename.
			String rpDataModelAbsPath = rpContainerAbsPath + "/" + datamodel.getFilename();

			boolean isTemporary = report.isTemporary();
			Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider;
			ResourceProvider provider = (ResourceProvider) parameters.get(providerKey);
			// Deleted before the listing below, which then handles the sample, schema and data
			// files by their internal type.
			provider.deleteResource(rpDataModelAbsPath);

			if (Logger.isEnabled(1))
				Logger.log(this, "Removing datamodel: " + datamodel.getFilename() + " of report: " + report.getAbsolutePath(), 1);

			// Remove inner resources(sample data, schema, datamodel).
			Resource[] resources = ResourceLoad.getInnerResources(baseBipObject, rpAbsPath, parameters, isTemporary);
			// A null or empty listing leaves only the data model file deleted.
			if (resources != null && resources.length > 0) {
				for (int i = 0, len = resources.length; i < len; i++) {
					Resource resource = resources[i];
					// getType yields null for resource types with no internal mapping; those
					// resources are left in place.
					InternalResourceType internalType = InternalResourceType.getType(resource.getResourceType());
					if (internalType != null && (InternalResourceType.Sample.isChildren(internalType) || InternalResourceType.Schema.isChildren(internalType) || InternalResourceType.Data.isChildren(internalType))) {
						if (Logger.isEnabled(1))
							Logger.log(this, "Removing reosurce: " + resource.getFileName() + " of datamodel: " + datamodel.getFilename() + " of report: " + report.getAbsolutePath(), 1);
						provider.deleteResource(resource.getAbsolutePath());
					}
				}
			}

			// Cleared only after the deletions succeed, so an exception above leaves the report
			// object still holding its data model.
			report.setDataModel(null);
		}
	}

    /**
     * Deletes every report resource that belongs to one layout, chosen by a regular expression on
     * file names, and then removes that layout object from the report's layout list.
     */
    private static class RemoveReportLayout implements UpdateCommand
    {
        private static RemoveReportLayout instance = new RemoveReportLayout();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException
        {
            if(Logger.isEnabled(1)) Logger.log (this,"Removing report layout...", 1);

            // Null input, non-report bases and inner objects that are not ReportLayout return
            // without effect.
            if(baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) return;
            if(baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
            if(innerBipObject.getResourceType() != ResourceType.ReportLayout) return;

            final AbstractReport report = (AbstractReport)baseBipObject;
            final Layout         layout = (Layout)innerBipObject;

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);

            final String rpAbsPath                       = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            final ParameterKey providerKey      = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider     = (ResourceProvider)parameters.get(providerKey);
            // All report resources are listed once; the pattern below picks out the layout's
            // files.
            final Resource[] resources = provider.getAllReportResources(rpAbsPath);

            // Base name of the layout file; it begins every alternative of the pattern.
            final String name = ResourceServiceUtil.getNameFromPath(layout.getFilename());

            final StringBuilder imageExtbuilder = new StringBuilder();
            // Joins every image extension with "|", so extensions X and Y give "X|Y|" before the
            // trim below.
            for(ResourceType image : ResourceType.Image.getChildren())
            {
                final String ext = image.getExtension();
                imageExtbuilder.append(ext).append("|");
            }
            // Drops the trailing bar. On an empty builder this would throw, so the Image family
            // needs at least one child type.
            imageExtbuilder.deleteCharAt(imageExtbuilder.length() - 1);

            final String subTypeExt = layout.getResourceSubType().getExtension();
            final String escapedName = ResourceServiceUtil.escaping(name);
            // Three alternatives. First: the name, an optional _ll or _ll_CC locale, then the
            // layout extension, which covers the template and its translations. Second: the name,
            // a required locale, then the XLIFF extension. Third: the name, the layout extension,
            // then one image extension, which covers thumbnails. For name "Sales" and layout
            // extension E, "Sales"+E, "Sales_fr"+E and "Sales_fr_FR"+E all match.
            final Pattern pattern = Pattern.compile(new StringBuilder().append("(").append(escapedName).append("(").append("_").append("[a-z]{2}(").append("_").append("[A-Z]{2})?)?").append(subTypeExt).append(")|")
                                                                       .append("(").append(escapedName).append("_").append("[a-z]{2}(").append("_").append("[A-Z]{2})?").append(ResourceType.XLIFF.getExtension()).append(")|")

                                                                       // image files named after the layout, with any image extension
                                                                       .append("(").append(escapedName).append(subTypeExt).append("(").append(imageExtbuilder).append("))").toString());

            if(Logger.isEnabled(1)) Logger.log (this, "delete pattern: " + pattern, 1);

            for(Resource r : resources)
            {
                // matches() needs the whole file name to fit, so "SalesSummary"+E is not deleted,
                // unlike the prefix test in AddTemplate.isLayoutExist.
                if(pattern.matcher(r.getFileName()).matches())
                {
                    if(Logger.isEnabled(1)) Logger.log (this, "removing template: " + r.getAbsolutePath(), 1);
                    provider.deleteResource(r.getAbsolutePath());
                }
            }

            // Removes the first entry that is this same object, compared with ==; getLayouts must
            // not be null.
            final Iterator<Layout> iter = report.getLayouts().iterator();
            while(iter.hasNext())
            {
                final Layout l = iter.next();
                if(l == layout)
                {
                    iter.remove();
                    break;
                }
            }

            return;
        }
    }

    /**
     * Removes one localized template from a report or from a style or sub template. A template
     * acting as a default is refused with IllegalArgumentException.
     */
    private static class RemoveTemplate implements UpdateCommand
    {
        private static RemoveTemplate instance = new RemoveTemplate();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException
        {
            if(Logger.isEnabled(1)) Logger.log(this, "Removing template...", 1);

            if(baseBipObject == null    || innerBipObject == null ||
               parameters == null       || parameters.size() == 0)
            {
                return;
            }

            // Inner objects that are not templates are ignored.
            if(!(innerBipObject instanceof Template)) return;
            final Template template = (Template)innerBipObject;

            final ResourceType subType = baseBipObject.getResourceSubType();
            // Report bases go to removeReportTemplate and the style and sub template families go
            // to removeLayoutTemplate; any other base throws.
            if(subType == ResourceType.Report || subType == ResourceType.MobileReport)
                removeReportTemplate((AbstractReport)baseBipObject, template, parameters);

            else if(ResourceType.StyleTemplate.isChildren(subType) ||
                    ResourceType.SubTemplate.isChildren(subType))
            {
                final AbstractLayout layout = (AbstractLayout)baseBipObject;
                removeLayoutTemplate(layout, template, parameters);
            }
            else
                throw new IllegalArgumentException("Unable to remove template from base BipObject of type: " + subType);
        }

        /**
         * Refuses a template with no locale, and one that the stored report definition names as a
         * layout default. Otherwise it deletes the localized file beside the report and detaches
         * the object from the layouts' localized lists.
         */
        private void removeReportTemplate(final AbstractReport report,
                                          final Template template,
                                          final Map<ParameterKey, Object> parameters) throws SecurityException,
                                                                                             IOException
        {
            final Locale locale = template.getLocale();
            // A template without a locale is treated as a default template, so it cannot be
            // removed.
            if(locale == null)
            {
                throw new IllegalArgumentException("Unable to remove default template (" + template.getFilename() + ") for report (path: " + report.getAbsolutePath() + ")");
            }

            // Locale.toString gives forms such as "en_US", which is the form compared with the
            // stored layout locale below.
            final String localeStr = locale.toString();
            final String templateFilename = template.getFilename();

            // With useObjectInputStream true, getReportContext reads the report's own in-memory
            // ByteArrayInputStream when it has one, and the stored definition otherwise. A null
            // context skips the default-template check.
            final ReportContext reportContext = getReportContext(report, parameters, true);
            if(reportContext != null)
            {
                final String[] templateNames = reportContext.getTemplateNames();
                if(templateNames != null)
                {
                    for(String templateName : templateNames)
                    {
                        final LayoutTemplate layoutTemplate = reportContext.getTemplate(templateName);
                        // A template counts as a default when both its file name and its locale
                        // string equal a layout entry, for example "Sales.rtf" and "en_US".
                        // getTemplate must return a non-null value for each listed name.
                        if(templateFilename.equals(layoutTemplate.getFileName())  &&
                           localeStr.equals(layoutTemplate.getLocale()))
                        {
                            throw new IllegalArgumentException("Unable to remove default template (" + templateFilename + ") for report (path: " + report.getAbsolutePath() + ")");
                        }
                    }
                }
            }

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);


            final String rpAbsPath = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            final String rpContainerAbsPath  = ResourceServiceUtil.getParentPath(rpAbsPath);
            // The path matches the one addReportTemplate builds: the containing folder plus
            // getName of the filename and locale.
            final String rpTemplateAbsPath   = rpContainerAbsPath + "/" + ResourceServiceUtil.getName(template.getFilename(), locale);

            final ParameterKey providerKey       = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(rpTemplateAbsPath);

            // Every layout is scanned, and the first matching object in each one is removed;
            // getLocalizedTemplates must not be null.
            for(Layout layout : report.getLayouts())
            {
                final Iterator<Template> iter = layout.getLocalizedTemplates().iterator();
                while(iter.hasNext())
                {
                    final Template t = iter.next();
                    if(t == template)
                    {
                        iter.remove();
                        break;
                    }
                }
            }
        }

        /**
         * Loads the stored layout to read its default and base template locales, refuses to remove
         * the default, and deletes the file. It then either drops the template from the localized
         * list or, when it is the base template, clears BaseTemplateLocale, deletes the layout's
         * XLIFF files and unsets the base template.
         */
        private void removeLayoutTemplate(final AbstractLayout layout,
                                          final Template template,
                                          final Map<ParameterKey, Object> parameters) throws SecurityException,
                                                                                             IOException
        {
            final Locale locale = template.getLocale();

            if(locale == null)
            {
                Logger.log(this, "Unknown locale for template (filename: " + template.getFilename() + ") for layout (path: " + layout.getAbsolutePath() + ")", 4);
                // A missing locale is logged and skipped here, while removeReportTemplate throws
                // in the same case.
                return;
            }

            String defaultLocale = null;
            String baseLocale = null;

            // The load command takes its target path from parameters. The entry stays in the
            // shared map after this method returns.
            parameters.put(ParameterKey.AbsolutePath, layout.getAbsolutePath());
            final BipObject bipObject = ResourceLoad.getCommand(Load.Basic).execute(null, parameters);

            // Without a ResourceLayout both locales stay null, which means no default protection
            // and the non-base branch below.
            if(bipObject != null && bipObject instanceof ResourceLayout)
            {
                final ResourceLayout resourceLayout = (ResourceLayout)bipObject;
                defaultLocale = resourceLayout.getDefaultLocale();
                baseLocale    = resourceLayout.getBaseTemplateLocale();
            }

            // A blank default locale protects nothing. The comparison uses locale.toString(), for
            // example "fr_FR".
            if(defaultLocale != null && ((defaultLocale = defaultLocale.trim()).length() > 0) && defaultLocale.equals(locale.toString()))
                throw new IllegalArgumentException("Unable to remove default template for layout (path: " + layout.getAbsolutePath() + ")");

            final String rpAbsPath = ResourceCatalogServiceImpl.toResourceProviderPath(layout);

            final String rpContainerAbsPath  = ResourceServiceUtil.getParentPath(rpAbsPath);

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);

            // Structured layouts store localized templates as "_template_" plus the locale and the
            // extension, for example "_template_fr_FR" followed by the sub type extension; other
            // layouts use getName of the filename and locale.
            final String rpTemplateAbsPath =  ObjectStructure.Structured == objectStructure ? rpContainerAbsPath + "/" + "_template" + "_" + locale.toString() + template.getResourceSubType().getExtension() :
                                                                                                       rpContainerAbsPath + "/" + ResourceServiceUtil.getName(template.getFilename(), locale);
            final ParameterKey providerKey       = layout.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider) parameters.get(providerKey);
            // The file is deleted before the base/non-base decision, so it is gone even if the
            // later steps fail.
            provider.deleteResource(rpTemplateAbsPath);

            // A non-base template is only dropped from the localized list; the base one
            // also clears the base locale property and the resources of type 4
            if(baseLocale == null     ||
              ((baseLocale = baseLocale.trim()).length() <= 0) ||
              !(baseLocale.equals(locale.toString())))
            {
                // Not the base template: only the first identical object in the localized list is
                // detached.
                final Iterator<Template> iter = layout.getLocalizedTemplates().iterator();
                while(iter.hasNext())
                {
                    final Template t = iter.next();
                    if(t == template)
                    {
                        iter.remove();
                        break;
                    }
                }
            }
            else
            {
                // EnumMap accepts null values, so updateProperties receives BaseTemplateLocale
                // with null as its value.
                final Map<PropertyKey, String> map
                    = new EnumMap<PropertyKey, String>(PropertyKey.class);
                map.put(PropertyKey.BaseTemplateLocale, null);

                provider.updateProperties(rpAbsPath, map);

                // Every XLIFF resource of the layout is deleted once the base template is gone.
                final Resource[] resources = provider.getAllTemplateResources(rpAbsPath);
                if(resources != null && resources.length > 0)
                {
                    for(int i = 0; i < resources.length; i++)
                    {
                        if(Resource.XLIFF == resources[i].getResourceType())
                        {
                            provider.deleteResource(resources[i].getAbsolutePath());
                        }
                    }
                }

                // The base template reference is cleared last, after the provider changes.
                layout.setBaseTemplate(null);
            }
        }
    }

    /**
     * Removes a report image. A plain file is deleted by name under the report's catalog path; a
     * sized Image is deleted by its thumbnail name and also detached from the template that lists
     * it.
     */
    private static class RemoveImage implements UpdateCommand
    {
        private static RemoveImage instance = new RemoveImage();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException,
                                                                                               InvalidCharacterException
        {
            if(Logger.isEnabled(1)) Logger.log(this, "Removing image", 1);

            if(baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) return;
            if(!ResourceType.Image.isChildren(innerBipObject.getResourceSubType())) return;
            // Bases that are not AbstractReport objects are ignored before the type checks below.
            if(!(baseBipObject instanceof AbstractReport)) return;

            if(innerBipObject instanceof BipFile)
            {
                final BipFile image = (BipFile)innerBipObject;
                final ResourceType baseSubType = baseBipObject.getResourceSubType();

                // An AbstractReport base with any other sub type is an error.
                if(ResourceType.Report != baseSubType && ResourceType.MobileReport != baseSubType)
                {
                    throw new IllegalArgumentException("Unable to remove image to BipObject of type " + baseBipObject.getResourceType() + ", sub-type: " + baseBipObject.getResourceSubType());
                }

                final AbstractReport report = (AbstractReport)baseBipObject;

                // The image's own trimmed filename is used when present; AddImage.lookup is the
                // fallback only for a blank one.
                String filename = image.getFilename();
                if(filename == null || ((filename = filename.trim()).length() == 0))
                {
                    filename = AddImage.lookup(report, image);
                    if(filename == null || ((filename = filename.trim()).length() == 0))
                        throw new IllegalArgumentException("Image filename is null");
                }

                final String related = report.getAbsolutePath();
                final String realtedPath = related.endsWith("/") ? related : related + "/";
                final ParameterKey providerKey   = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
                final ResourceProvider provider  = (ResourceProvider)parameters.get(providerKey);
                // Deletes under the report's catalog absolute path, the same location AddImage
                // writes to. The BipFile is not detached from any template.
                provider.deleteResource(realtedPath + filename);
            }
            else if(innerBipObject instanceof Image)
            {
                final AbstractReport report = (AbstractReport)baseBipObject;
                final Image image = (Image)innerBipObject;

                execute(report, image, parameters);
            }
        }

        /**
         * Deletes a sized thumbnail and detaches it from the template that holds it; non-image sub
         * types return quietly.
         */
        void execute(final AbstractReport report,
                     final Image image,
                     final Map<ParameterKey, Object> parameters) throws IOException,
                                                                        SecurityException,
                                                                        InvalidCharacterException
        {
            if(Logger.isEnabled(1)) Logger.log(this, "Removing sized image", 1);

            if(report == null || image == null || parameters == null || parameters.size() == 0) return;
            if(!ResourceType.Image.isChildren(image.getResourceSubType())) return;

            String filename = image.getFilename();
            if(filename == null || ((filename = filename.trim()).length() == 0))
            {
                filename = AddImage.lookup(report, image);
                if(filename == null || ((filename = filename.trim()).length() == 0)) throw new IllegalArgumentException("Image filename is null");
            }

            final String reportAbsPath = report.getAbsolutePath();
            final String realtedPath   = reportAbsPath.endsWith("/") ? reportAbsPath : reportAbsPath + "/";
            // Built the same way as in AddImage, so an added thumbnail and its removal address the
            // same file.
            final String absPath       = realtedPath + formThumbnailFilename(ResourceServiceUtil.getNameFromPath(filename), image);

            final ParameterKey providerKey   = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider  = (ResourceProvider)parameters.get(providerKey);

            provider.deleteResource(absPath);

            // Detached only after the delete call returns.
            remove(report, image);
        }

        /**
         * Searches layouts in the same order as AddImage.lookup for Image and stops after the
         * first template that held the image.
         */
        static void remove(final Report report, final Image image)
        {
            assert report != null;
            assert image  != null;

            final List<Layout> layouts = report.getLayouts();
            if(layouts != null)
            {
                final Iterator<Layout> iter = layouts.iterator();
                while(iter.hasNext())
                {
                    final Layout layout = iter.next();

                    final Template defaultTemplate = layout.getDefaultTemplate();
                    if(defaultTemplate != null && remove(defaultTemplate, image)) return;

                    final Template baseTemplate = layout.getBaseTemplate();
                    if(baseTemplate != null && baseTemplate != defaultTemplate           &&
                       remove(baseTemplate, image)) return;

                    final List<Template> localizedTemplates = layout.getLocalizedTemplates();
                    if(localizedTemplates != null && localizedTemplates.size() > 0)
                    {
                        final Iterator<Template> templateIter = localizedTemplates.iterator();
                        while(templateIter.hasNext())
                        {
                            if(remove(templateIter.next(), image)) return;
                        }
                    }
                }
            }
        }

        /**
         * Uses the iterator's own remove, which allows removal during iteration, and returns true
         * at the first identical object or false when there is none.
         */
        private static boolean remove(final Template template, final Image image)
        {
            assert template != null;
            assert image    != null;

            final Iterator<Image> iter = template.getThumbnails().iterator();
            while(iter.hasNext())
            {
                final Image thumb = iter.next();

                if(image == thumb)
                {
                    iter.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Deletes the config file beside the report, named by the config object's filename, and clears
     * the config on the report. The inner object is only required to be a BipFile.
     */
    private static class RemoveConfig implements UpdateCommand
    {
        private static RemoveConfig instance = new RemoveConfig();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException
        {
            if(Logger.isEnabled(1)) Logger.log(this, "Removing config...", 1);

            if(baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) return;
            if(baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
            if(!(innerBipObject instanceof BipFile)) return;

            final AbstractReport report = (AbstractReport)baseBipObject;
            final BipFile           config = (BipFile)innerBipObject;

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);
            final String rpAbsPath               = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            final String rpContainerAbsPath      = ResourceServiceUtil.getParentPath(rpAbsPath);
            // The config is addressed in the report's containing folder under its own filename.
            final String configAbsPath           = rpContainerAbsPath + "/" + config.getFilename();

            final ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(configAbsPath);

            // Cleared after the delete returns; an exception above leaves the config set.
            report.setConfig(null);
        }
    }

    /**
     * Removes a bip~xlat translation from a catalog object and detaches it from the object's
     * translations list.
     */
    private static class RemoveTranslate implements UpdateCommand
    {
        private static RemoveTranslate instance = new RemoveTranslate();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException
        {
            if(Logger.isEnabled(1)) Logger.log(this, "Removing translation...", 1);

            if(baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) return;
            // Requires an Xliff inner object and an AbstractCatalogObject base; anything else is
            // ignored.
            if(!(innerBipObject instanceof Xliff) || !(baseBipObject instanceof AbstractCatalogObject)) return;

            final AbstractCatalogObject catalogObject = (AbstractCatalogObject)baseBipObject;
            final String absPath                 = catalogObject.getAbsolutePath();
            final Xliff translation              = (Xliff)innerBipObject;

            if(translation.getLocale() == null)
            {
                throw new IllegalArgumentException("Locale of xliff in report (path: " + absPath + ") is null");
            }

           String filename          = null;
           String rpPath            = null;

            final ResourceType type = catalogObject.getResourceType();
            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);
            // Report items and layouts keep translations in the folder containing their provider
            // path. Folders, style templates and sub templates keep them inside their own provider
            // path. Other types throw.
            if(ResourceType.ReportItem == type || ResourceType.Layout == type)
            {
                rpPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure));
            }
            else if((ResourceType.Folder == type)         ||
                   (ResourceType.StyleTemplate == type)  ||
                   (ResourceType.SubTemplate  == type))
            {
                rpPath = CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure);
            }
            else
            {
                throw new IllegalArgumentException("RemoveTranslate - Unknown type: " + type + " on path: " + absPath);
            }

            String xliffAbsPath = null;

            // With a blank filename nothing is deleted or detached, and no error is raised.
            if((filename = translation.getFilename()) != null &&
                       ((filename = filename.trim()).length() > 0))
            {
                rpPath = rpPath.endsWith("/") ? rpPath : rpPath + "/";

                // The deleted name is getName of the trimmed filename and the locale, which
                // matches how AddXliff writes it.
                xliffAbsPath = rpPath + ResourceServiceUtil.getName (filename, translation.getLocale());

                // RemoveXliff.removeXliff deletes through the provider chosen by the object's
                // temporary flag, with no existence check.
                RemoveXliff.removeXliff(xliffAbsPath, parameters, catalogObject.isTemporary());

                // Detaches the first identical entry from the translations list.
                final Iterator<Xliff> iter = catalogObject.getTranslations().iterator();
                while(iter.hasNext())
                {
                    final Xliff t = iter.next();
                    if(t == translation)
                    {
                        iter.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes an XML sample file, either from a stand-alone data model's folder or from a report's
     * embedded data model, where it is stored under an internal extension. Other bases are
     * ignored.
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
            
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0)
                return;
            // Only the XML sub type is handled.
            if (innerBipObject.getResourceSubType() != ResourceType.XML)
                return;    

            ResourceType baseSubType = baseBipObject.getResourceSubType(); 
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
        
        /**
         * Embedded case: the file lives in the report's containing folder, under its base name and
         * the internal extension for its type.
         */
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
            // getParentPath is called here with RETURN_ROOT_AS_STRING, unlike the one-argument
            // form used by the add commands.
            String rpParentAbsPath = ResourceServiceUtil.getParentPath(rpAbsPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);

            ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);  
            // The internal type comes from the sub type's type value. Null means there is no
            // internal form, and nothing is deleted.
            InternalResourceType internalType = InternalResourceType.getType(sampleData.getResourceSubType().getType());
            if (internalType != null)
            {
                // For example, "orders.xml" in folder /F is deleted as "/F/" +
                // getNameFromPath("orders.xml") + the internal extension.
                String rpSampleDataAbsPath = rpParentAbsPath + "/" + ResourceServiceUtil.getNameFromPath(sampleData.getFilename()) + internalType.getInternalExtension(); 
                if(Logger.isEnabled(1))
                    Logger.log(this, "removing sampleData: " + rpSampleDataAbsPath, 1);
                provider.deleteResource(rpSampleDataAbsPath);
            }
            else
            {
                // The log lists the accepted extensions of the SampleData family, each followed by
                // ", ".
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
                Logger.log(this, builder.toString(), 5);
            }            
        } 

        /**
         * Stand-alone case: the file keeps its own name in the data model's containing folder.
         */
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
            String rpSampleDataAbsPath = rpParentAbsPath + "/" + sampleData.getFilename();
            // The XML extension must end the full path, and therefore the filename; any other name
            // is logged and the file is kept.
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
     * Deletes an XSD schema along the same paths as RemoveSampleData: the internal extension
     * inside a report's folder, the file's own name inside a data model's folder.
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
            // Only the XSD sub type is handled.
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
            // A null internal type means there is no stored internal form. The log then lists the
            // Schema family extensions, and nothing is deleted.
            InternalResourceType internalType = InternalResourceType.getType(schema.getResourceSubType().getType());
            if (internalType != null)
            {
                // Same naming as the sample case: the base name plus the internal extension, in
                // the report's folder.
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
            // The path must end with the XSD extension; otherwise the file is logged and kept.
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
     * Deletes an XLS, XLSX or CSV model data file. Unlike the sample and schema commands, both the
     * report case and the data model case use the base name plus the internal extension.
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
            
            // Model data is accepted only as XLS, XLSX or CSV; anything else, like null input, is a
            // quiet no-op.
            if (baseBipObject == null|| innerBipObject == null || parameters == null || parameters.size() == 0 || (innerBipObject.getResourceSubType() != ResourceType.XLS && innerBipObject.getResourceSubType() != ResourceType.XLSX && innerBipObject.getResourceSubType() != ResourceType.CSV) )
                return;
            
            // The base sub type selects embedded or stand-alone handling; other bases are ignored.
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
            // With no internal type there is nothing to delete; the log lists the ModelData
            // extensions.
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
            
            InternalResourceType internalType = InternalResourceType.getType(modelData.getResourceSubType().getType());
            if (internalType != null)
            {
                // Stand-alone data models also store model data under the internal extension, in
                // the data model's containing folder.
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
     * Deletes a plain xliff, one without the bip~xlat prefix, for a report, mobile report or
     * layout-family base, and detaches it from the template that lists it. Other bases are
     * ignored.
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
 
            // Inner objects that are not Xliff instances return quietly.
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
        
        /**
         * Deletes getName(filename, locale) in the report's containing folder, then detaches the
         * object from each layout's default template. A blank filename is only logged.
         */
        private void removeReportXliff(AbstractReport report, Xliff xliff, Map<ParameterKey, Object>parameters) throws SecurityException, java.io.IOException 
        {
            if (Logger.isEnabled(1))
            {
                Logger.log(this, "Removing report xliff...", 1);
            }
            
            String absPath = report.getAbsolutePath();
            String filename = null;
            // A null locale is an error because the file name is built from it.
            if (xliff.getLocale() == null)
                throw new IllegalArgumentException("Locale of xliff in report (path: " + absPath + ") is null");
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
            String rpContainerPath = ResourceServiceUtil.getParentPath(CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure)); 
            String xliffAbsPath = null;
            if ((filename = xliff.getFilename()) != null && ((filename = filename.trim()).length() > 0))
            {
                xliffAbsPath = rpContainerPath + "/" + ResourceServiceUtil.getName(filename, xliff.getLocale());
                removeXliff(xliffAbsPath, parameters, report.isTemporary());
                // Every layout is scanned, and in each one the first identical xliff in the
                // default template is removed.
                for (Layout layout: report.getLayouts())
                {
                    Template defaultTemplate = layout.getDefaultTemplate();
                    if (defaultTemplate != null && defaultTemplate.getXliffs() != null)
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
        
        /**
         * Chooses the file to delete in this order. Structured layouts use "_template_" plus the
         * locale and the XLIFF extension. Otherwise the xliff's own filename goes through getName.
         * Otherwise the layout's base name, the locale string and the xliff sub type extension are
         * joined directly. If every name is blank, it throws.
         */
        private void removeLayoutXliff(AbstractLayout layout, Xliff xliff, Map<ParameterKey, Object>parameters) throws SecurityException, java.io.IOException 
        {
            String absPath = layout.getAbsolutePath();
            if (xliff.getLocale() == null)
                throw new IllegalArgumentException("Locale of xliff in layout (path: " + absPath + ") is null");
            
            String resourceProviderAbsPath = ResourceCatalogServiceImpl.toResourceProviderPath(layout);
            String containerAbsPath = ResourceServiceUtil.getParentPath(resourceProviderAbsPath); 
            String filename = null;
            String xliffAbsPath = null;
            ObjectStructure objectStructure = (ObjectStructure)parameters.get(ParameterKey.ObjectStructure);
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
                // For a base name N and locale fr_FR, the name is N followed directly by "fr_FR"
                // and then the extension.
                xliffAbsPath = containerAbsPath + "/" + 
                               ResourceServiceUtil.getNameFromPath(filename) + xliff.getLocale().toString() + xliff.getResourceSubType().getExtension();
            } 
            else
            {
                throw new IllegalArgumentException("Filename of layout (path: " + absPath + ") is null");
            }
            
            removeXliff(xliffAbsPath, parameters, layout.isTemporary()); 
            // Only the base template's xliff list is searched, and the first identical entry is
            // removed.
            Template baseTemplate = layout.getBaseTemplate();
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
         * Shared delete also used by RemoveTranslate. It only selects the provider and deletes,
         * without an existence check.
         */
        static void removeXliff(String xliffResourceProviderAbsPath, Map<ParameterKey, Object>parameters, boolean isTemporary) throws SecurityException, java.io.IOException
        {
            ParameterKey providerKey = isTemporary ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(xliffResourceProviderAbsPath);
        }

    }

    /**
     * Rewrites the stored properties of a report, mobile report, data model, report set, style or
     * sub template, or folder from the object's current state, adding CatalogModified as the
     * current time in milliseconds.
     */
    private static class UpdateProperties implements UpdateCommand {
        private static UpdateProperties instance = new UpdateProperties();

        @Override
        public void execute(BipObject baseBipObject,
                            BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) 
                throws IOException, SecurityException {
            if( Logger.isEnabled(1) ) {
                Logger.log(this, "Updating properties...", 1);
            }
            
            if( baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0 ) {
                return;
            }
            
            ResourceType type           = baseBipObject.getResourceType();
            ResourceType subType        = baseBipObject.getResourceSubType();
            
            String absPath              = null;
            String rpAbsPath            = null; // underlying resource provider's absolute path.
            
            // Structured objects keep their properties at the mapped path itself; unstructured
            // ones at the parent that getParentPath returns for it.
            if( ResourceType.Report == subType ) {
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
                
                // toMap turns the object's state into property values; the timestamp is added on
                // top.
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                     = ResourceCreate.toMap(report);
                // The value is Long.toString of System.currentTimeMillis, a decimal count of
                // milliseconds since the epoch.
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
                // Mobile reports follow the report branch exactly.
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
                // Data models use the same mapping and stamping as reports.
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
                // Report sets follow the same pattern.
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
                // Style and sub templates: the properties target is the catalog absolute path plus
                // the default template's filename, with no provider mapping. getDefaultTemplate
                // must not be null.
                AbstractLayout layout                   = (AbstractLayout)baseBipObject;
                
                absPath                                 =  layout.getAbsolutePath();
                rpAbsPath                               = absPath + "/" + layout.getDefaultTemplate().getFilename();
                
                updateLayoutProperty(absPath, 
                                rpAbsPath, 
                                layout,
                                parameters);
            }
            else if( ResourceType.Folder == type ) {
                // Folders use their catalog path unchanged and always the regular provider,
                // because false is passed as the temporary flag.
                Folder folder                           = (Folder)baseBipObject;
                absPath                                 = folder.getAbsolutePath();
                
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
                // Any other base is an error.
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
        
        /**
         * Confirms with the cached check that the target exists, then writes the properties; both
         * sides of the ReportItem test make the same call.
         */
        private void updateProperty(String absPath,
                                    String rpAbsPath,
                                    ResourceType type,
                                    boolean isTemporary,
                                    Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String> properties,
                                    Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            Constants.ParameterKey providerKey  = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider : Constants.ParameterKey.ResourceProvider;
            ResourceProvider provider           = (ResourceProvider)parameters.get(providerKey);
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
        
        /**
         * Reads the old BaseTemplateLocale from the stored template's metadata before the
         * properties are overwritten. If it was set and the new value differs, every XLIFF
         * resource of the layout except bip~xlat translations is deleted. A missing template
         * resource means nothing is done.
         */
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
                // The old base locale must be read first, because updateProperty below overwrites
                // it.
                String baseTemplateLocale           = null;
                // Metadata may be absent; the old locale then stays null and no cleanup follows.
                oracle.xdo.servlet.resources.Metadata meta = r.getMetadata();
                if ( meta != null ) {
                    baseTemplateLocale              = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale);
                }        
                // update the default layout 
                Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String>
                        properties                      = ResourceCreate.toMap(layout);
                properties.put(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified,
                               Long.toString(System.currentTimeMillis()));
                // Passes the layout's resource type; both branches of updateProperty write the
                // same way.
                updateProperty(absPath, 
                               rpAbsPath, 
                               layout.getResourceType(),
                               isTemporary,
                               properties,
                               parameters);                        
        
                // remove all translation templates.
                String newBaseTemplateLocale        = properties.get(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale);
                // Cleanup needs a non-null old locale. A null new value with a non-null old one
                // still triggers it, because equals(null) is false.
                if ( baseTemplateLocale != null && !baseTemplateLocale.equals(newBaseTemplateLocale) ) {
                    Resource[] resources                = provider.getAllTemplateResources(rpAbsPath);
                    if( resources != null && resources.length > 0 ) {
                        for( int i=0; i<resources.length; i++ ) {
                            // bip~xlat translations are kept; only the other XLIFF resources are
                            // deleted.
                            if( Resource.XLIFF == resources[i].getResourceType() &&
                                !resources[i].getFileName().startsWith("bip~xlat") ) {
                                provider.deleteResource(resources[i].getAbsolutePath());
                            }
                        }
                    }                    
                }
            }
        }        
    }
    
    /**
     * Handles the ReportLayout branch of UpdateObject; anything other than a report base with a
     * ReportLayout inner object is logged.
     */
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
                // The log shows the base sub type and the inner type, printing null for a missing
                // object.
                if( Logger.isEnabled(1) ) {
                    Logger.log(this, "Invalid type passed to update report layout: [base object sub type: " + (baseBipObject != null ? baseBipObject.getResourceSubType() : null) + 
                               ", inner object type: " + (innerBipObject != null ? innerBipObject.getResourceType() : null) + "]", 1);
                }
            }
        }       
    }
    
    /**
     * Overwrites a report's image in the folder containing the report's provider path. A BipFile
     * is written under its own filename and an Image under the name formThumbnailFilename builds;
     * other bases are logged.
     */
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
            
            if( baseBipObject != null && innerBipObject != null && parameters != null && parameters.size() != 0
                    && ((baseBipObject.getResourceSubType() == ResourceType.Report)
                    || (baseBipObject.getResourceSubType() == ResourceType.MobileReport)) ) {
                // Plain files and Image objects take separate paths; inner objects of any other
                // class do nothing.
                if( innerBipObject instanceof BipFile ) {
                    updateDefaultThumbnail((AbstractReport)baseBipObject, 
                                           (BipFile)innerBipObject, 
                                           parameters);
                }
                else if( innerBipObject instanceof Image )  {
                    Image image             = (Image)innerBipObject;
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
         * The thumbnail name comes from the image's own filename plus locale and size, not from a
         * layout lookup. The base existence check happens inside writeResource.
         */
        private void updateSizedThumbnail(AbstractReport report, Image image,
                                     Map<Constants.ParameterKey, Object> parameters) 
                throws SecurityException, IOException {
            assert report != null;
            assert image != null;
            assert parameters != null;
            
            oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure = (oracle.xdo.servlet.resources.Constants.ObjectStructure)
                    parameters.get(Constants.ParameterKey.ObjectStructure);
            String baseRpAbsPath                        = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                                                    objectStructure);
            String baseRpParentAbsPath                  = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            String rpAbsPath                            = (baseRpParentAbsPath.endsWith("/") ?
                                                            baseRpParentAbsPath : baseRpParentAbsPath + "/") + 
                                                           ResourceUpdate.formThumbnailFilename(ResourceServiceUtil.getNameFromPath(image.getFilename()),
                                                                                                image);
            
            InputStream innerInputStream                = null;
            
            try {
                innerInputStream                        = image.getInputStream();
                // A null stream skips the write; the finally block still runs.
                if( innerInputStream != null ) {
                    writeResource(baseRpAbsPath,
                                  rpAbsPath,
                                  report,
                                  innerInputStream,
                                  parameters);    
                }
            }
            finally {
                if( CatalogServiceUtil.toCloseInputStream(image, parameters) ) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
        }
        
        /**
         * Default thumbnail: written under the file's own name in the report's containing folder.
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

    /**
     * Replaces a report definition. When content is present it checks existence, renames layout
     * template files so they carry their default locale, and writes the new content. Properties
     * are refreshed through UpdateProperties whether or not content was written.
     */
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
            
            // The inner object must be a report or a mobile report; any other inner object is only
            // logged.
            if( baseBipObject != null && innerBipObject != null && parameters != null && parameters.size() != 0
                    && ((innerBipObject.getResourceSubType() == ResourceType.Report) || (innerBipObject.getResourceSubType() == ResourceType.MobileReport)) ) {
                AbstractReport report               = (AbstractReport)innerBipObject;
                final String absPath                = report.getAbsolutePath();

                // Mapped from the inner report's path and types, which is also where the content
                // goes.
                final String baseRpAbsPath          = getBaseRpAbsPath(report,
                                                                       parameters);
                boolean isTemporary                 = report.isTemporary();
                InputStream innerInputStream        = null;
                
                try {
                    
                    // The report's own stream; a null stream means only the properties are
                    // updated.
                    innerInputStream                = report.getInputStream();
                    ResourceProvider provider       = null;
                    
                    if( innerInputStream != null ) {
                        Constants.ParameterKey providerKey  = isTemporary ?
                                Constants.ParameterKey.TemporaryResourceProvider :
                                Constants.ParameterKey.ResourceProvider;
                        
                        provider                            = (ResourceProvider)parameters.get(providerKey);
                        
                        if( !isBaseResourceExist(baseRpAbsPath, 
                                                 parameters,
                                                 isTemporary) ) {
                            throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
                        }
                        
                        // update layouts and sublayouts.
                        updateReportLayouts(report, 
                                            provider, 
                                            baseRpAbsPath);
                        
                        // updateReportLayouts reads the definition still stored at this path, so
                        // it has to run before this write replaces it.
                        provider.writeResource(baseRpAbsPath, innerInputStream);
                    }
                    
                    // update properties
                    UpdateProperties.instance.execute(baseBipObject, innerBipObject, parameters);
                } catch (IOException ie) {
                    // Logged and rethrown unchanged.
                    Logger.log(this, ie, 4);
                    throw ie;
                } finally {
                    if( CatalogServiceUtil.toCloseInputStream(report, parameters) ) {
                        IOUtil.closeInputStream(innerInputStream);
                    }
                }
                
            } else {
                logUnknownObjectMessage(this, innerBipObject);
            }
        }

    }
    /**
     * Base object: Report, MobileReport, StyleTemplate, SubTemplate
     * Inner object: Template
     */
    private static class UpdateTemplate
        implements UpdateCommand
    {
        /**
         * Shared instance used by UpdateObject for Template inner objects.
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
            // Reports and mobile reports go to the report overload, style and sub templates to the
            // layout overload, and other bases throw. A null argument or an inner object that is
            // not a template is only logged.
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating template ...", 1);

            if (baseBipObject != null && 
                    innerBipObject != null && 
                    parameters != null && parameters.size() != 0 && 
                    innerBipObject.getResourceType() == ResourceType.Template)
            {
                // Layout bases are tested on type, reports on sub type.
                final ResourceType baseType = baseBipObject.getResourceType();
                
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
            // Writes a report template in the report's containing folder under the template's
            // filename and refreshes the properties. When the template's content hash differs
            // across the update, the template's thumbnails are removed.
            assert report != null;
            assert template != null;
            assert parameters != null;
            
            final String absPath = report.getAbsolutePath();
            final String baseRpAbsPath = getBaseRpAbsPath(report, parameters);
            final String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            final boolean isTemporary = report.isTemporary();
            // Taken before the write and compared with the value afterwards; a null starting hash
            // turns the comparison off.
            final String origMessageDigest = template.getContentHashCode();
            
            InputStream innerInputStream = null;
            
            try {
                innerInputStream = template.getInputStream();
                
                if (innerInputStream != null) {
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                        
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                    
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
    
                    // For example, parent "/A" and template "Sales.rtf" give "/A/Sales.rtf"; a
                    // parent that already ends with "/" does not get a second one.
                    final String rpAbsPath = (baseRpParentAbsPath.endsWith("/") ? baseRpParentAbsPath : baseRpParentAbsPath.concat("/")) + template.getFilename();
                    
                    // If a file already exists at the template path, layout template files are
                    // renamed to carry their default locale before writeTemplate writes the new
                    // one.
                    handleDefaultTemplate(report, baseRpAbsPath, rpAbsPath, parameters);
                    ResourceCreate.writeTemplate(rpAbsPath, template, provider, Boolean.FALSE);
                }
                
                // Runs even when there was no stream to write.
                UpdateProperties.instance.execute(report, template, parameters);
                
                final String newMessageDigest = template.getContentHashCode();
                assert newMessageDigest != null;
                
                // Any change of hash removes every thumbnail of that template, default and sized.
                if (origMessageDigest != null && !origMessageDigest.equals(newMessageDigest)) {
                    removeThumbnails(report, template, baseRpAbsPath, parameters);
                }
            }
            finally {
                if (CatalogServiceUtil.toCloseInputStream(report, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
            
        } // updateTemplate
        
        /**
         * Reloads the report through the global catalog service with thumbnails, finds the layout
         * by the template's filename and the template by its locale, and then removes its default
         * thumbnail and each sized image through RemoveImage. A missing layout or template is
         * logged and ends the method.
         */
        private void removeThumbnails(AbstractReport report, Template template, 
                String baseRpAbsPath, Map<Constants.ParameterKey, Object> parameters)
            throws IOException
        {
            final CatalogService catalogService = GlobalContext.getCatalogService();
            
            // Loaded with thumbnails and with the SkipMostRecent and SkipReadOnly options.
            final Report myReport = (Report)catalogService.get(
                    report.getAbsolutePath(), 
                    Load.Thumbnail,
                    Load.SkipMostRecent,
                    Load.SkipReadOnly);
            
            final Layout layout = myReport.getLayout(template.getFilename());
            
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
                // A BipFile thumbnail goes through the general execute, which deletes it by name
                // without detaching it.
                RemoveImage.instance.execute(myReport, thumbnail, parameters);
            }
            
                   
            final List<Image> images = myTemplate.getThumbnails();
            
            if (images != null && images.size() > 0) {
                // The loop ends only when the list is empty, so each RemoveImage call must detach
                // images.get(0) from this same list; RemoveImage.remove does that by identity.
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
            // Writes a style or sub template's content, with its locale, at the layout's template
            // path inside the parent of the mapped layout path. The name is "_template" plus the
            // sub type extension for structured objects, otherwise the template filename.
            // Properties are refreshed afterwards.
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
                    
                    // Existence is checked on the layout's mapped path, not on the template file.
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
    
                    provider.writeResource(rpAbsPath, innerInputStream, template.getLocale());
                }
                
                UpdateProperties.instance.execute(layout, template, parameters);
            }
            finally {
                if (CatalogServiceUtil.toCloseInputStream(template, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }
            
        } // updateTemplate
        
        /**
         * Renames layout template files only when a file already exists at the template's target
         * path; a first-time write skips reading the stored definition.
         */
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
        /**
         * Shared instance used by UpdateObject for XML inner objects.
         */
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
            // Requires a sub type from the sample data family and casts the inner object to
            // BipFile. The base sub type picks the stand-alone or the embedded variant; other
            // bases are logged.
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating sample data...", 1);
            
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
            // Writes the sample under its base name and internal extension beside the report,
            // after checking both the report and the data model file named DATAMODEL_FILENAME in
            // the same folder. A null stream or internal type is only logged.
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            final InternalResourceType internalType = 
                InternalResourceType.getType(bipFile.getResourceSubType().getType());
                
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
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
                    // The embedded data model is found by its fixed file name in the report's
                    // folder.
                    if (!isBaseResourceExist(
                            baseRpParentAbsPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME, 
                            parameters, isTemporary))
                        throw new ResourceNotExistException("DataModel of BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    
                    // For example, "orders.xml" in folder /F is written to "/F/" +
                    // getNameFromPath("orders.xml") + the internal extension.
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
            // Stand-alone data model: the file keeps its own name in the data model's containing
            // folder. A null stream writes nothing and logs nothing.
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                if (inStream != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractDataModel dm = (AbstractDataModel)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = dm.isTemporary();
                    final String rpAbsPath = baseRpParentAbsPath + "/" + bipFile.getFilename();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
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
        /**
         * Shared instance used by UpdateObject for XSD inner objects.
         */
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
            // Requires a sub type from the Schema family, casts the inner object to BipFile and
            // picks the stand-alone or embedded variant by base sub type; other bases are logged.
            if (Logger.isEnabled(1))
                Logger.log(this, "Updating schema...", 1);
            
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
            // Embedded schema: written under its base name plus the internal extension beside the
            // report, after the report and its DATAMODEL_FILENAME data model are confirmed. A null
            // stream or internal type is only logged.
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            final InternalResourceType internalType = 
                InternalResourceType.getType(bipFile.getResourceSubType().getType());
                
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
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
                    if (!isBaseResourceExist(
                                baseRpParentAbsPath + "/" + StructuredResourceProviderUtil.DATAMODEL_FILENAME, 
                                parameters, isTemporary))
                        throw new ResourceNotExistException("DataModel of BipObject (path: " + report.getAbsolutePath() + ") does not exist");
                    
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
            // Stand-alone schema: written under its own name in the data model's containing
            // folder, after the existence check.
            assert baseBipObject != null;
            assert bipFile != null;
            assert parameters != null;
            
            InputStream inStream = null;
            
            try {
                inStream = bipFile.getInputStream();
                
                if (inStream != null) {
                    final ObjectStructure objectStructure = 
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                    final AbstractDataModel dm = (AbstractDataModel)baseBipObject;
                    final String baseRpAbsPath = 
                        CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), objectStructure);
                    final String baseRpParentAbsPath = 
                        ResourceServiceUtil.getParentPath(baseRpAbsPath);
                    final boolean isTemporary = dm.isTemporary();
                    final String rpAbsPath = baseRpParentAbsPath + "/" + bipFile.getFilename();
                    final Constants.ParameterKey providerKey = isTemporary ? Constants.ParameterKey.TemporaryResourceProvider : 
                        Constants.ParameterKey.ResourceProvider;
                    final ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
                        
                    if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary))
                        throw new ResourceNotExistException("BipObject (path: " + dm.getAbsolutePath() + ") does not exist");
                    
                    provider.writeResource(rpAbsPath, inStream);
                }
            }
            finally {
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters))
                    IOUtil.closeInputStream(inStream);
            }
            
        } // updateDataModelSchema
    } // UpdateSchema


    /**
     * Updates model data.
     */
    private static class UpdateModelData implements UpdateCommand {
        /**
         * Shared instance used by UpdateObject for model data inner objects.
         */
        static UpdateModelData instance = new UpdateModelData();

        /**
         * @see UpdateCommand#execute(BipObject,BipObject,Map)
         */
        public void execute(BipObject baseBipObject, BipObject innerBipObject,
                            Map<Constants.ParameterKey, Object> parameters) throws IOException,
            SecurityException {

            // Logs and returns for null input or a sub type outside ModelData, then picks
            // stand-alone or embedded handling by the base sub type.
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Updating model data...", 1);
            }

            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0 ||
                !ResourceType.ModelData.isChildren(innerBipObject.getResourceSubType())) {

                logUnknownObjectMessage(this, innerBipObject);
                return;
            }

            BipFile bipFile = (BipFile)innerBipObject;
            ResourceType baseSubType = baseBipObject.getResourceSubType();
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

        /**
         * Embedded model data: written beside the report under its base name and internal
         * extension once the report and its DATAMODEL_FILENAME data model are confirmed. A null
         * stream or internal type logs and returns.
         */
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

                // The provider path is mapped with an explicit sub type: MobileReport for mobile
                // reports and Report for every other report.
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

                String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);

                boolean isTemporary = report.isTemporary(); 

                Constants.ParameterKey providerKey = isTemporary ?
                    Constants.ParameterKey.TemporaryResourceProvider :
                    Constants.ParameterKey.ResourceProvider;
                ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
                if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
                    throw new ResourceNotExistException("BipObject (path: " +
                                                        report.getAbsolutePath() + ") does not exist");
                }

                // The second check looks for the embedded data model by its fixed file name beside
                // the report.
                if (!isBaseResourceExist(baseRpParentAbsPath + "/" + 
                                         StructuredResourceProviderUtil.DATAMODEL_FILENAME,
                                         parameters, isTemporary)) {
                    throw new ResourceNotExistException("DataModel of BipObject (path: " +
                                                        report.getAbsolutePath() + ") does not exist");
                }

                String rpAbsPath = baseRpParentAbsPath + "/" + 
                    ResourceServiceUtil.getNameFromPath(bipFile.getFilename()) + 
                    internalType.getInternalExtension();
                        
                provider.writeResource(rpAbsPath, inStream);
            } finally {
                if (CatalogServiceUtil.toCloseInputStream(bipFile, parameters)) {
                    IOUtil.closeInputStream(inStream);
                }
            }
        }

        /**
         * Stand-alone model data also uses the base name plus the internal extension, unlike
         * sample and schema files, which keep their own names.
         */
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

                // Nothing to write; the finally block still decides whether to close.
                if (inStream == null) {
                    return;
                }

                InternalResourceType internalType =
                    InternalResourceType.getType(bipFile.getResourceSubType().getType());
                // Checked only when assertions are enabled; otherwise a null internal type fails
                // at getInternalExtension below.
                assert internalType != null;

                oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
                    (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

                AbstractDataModel dm = (AbstractDataModel)baseBipObject;

                String baseRpAbsPath = CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(), 
                                                                                 objectStructure); 
                String baseRpParentAbsPath = 
                    ResourceServiceUtil.getParentPath(baseRpAbsPath);

                boolean isTemporary = dm.isTemporary();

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
     * Content update dispatcher keyed on the inner object's type. Reports, templates, images,
     * report layouts, sample data, schemas and model data go to their own commands and return.
     * Data models, report sets, xliffs and config files are written here and their properties
     * refreshed. Folders are ignored.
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

            if (baseBipObject == null || innerBipObject == null || parameters == null ||
                parameters.size() == 0) {
                return;
            }

            ResourceType type = innerBipObject.getResourceType();
            ResourceType subType = innerBipObject.getResourceSubType();

            // The base must be a CatalogObject with a non-blank path; otherwise the update is
            // rejected before anything else.
            String absPath = (baseBipObject instanceof CatalogObject) ? 
                ((CatalogObject)baseBipObject).getAbsolutePath(): null;

            if (absPath == null || (absPath = absPath.trim()).length() == 0) {
                throw new IllegalArgumentException("Unknown absolute path of bip object (filename: " +
                                                   baseBipObject.getFilename() + ", type: " + type +
                                                   ", sub type: " + subType + ")");
            }

            oracle.xdo.servlet.resources.Constants.ObjectStructure objectStructure =
                (oracle.xdo.servlet.resources.Constants.ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // Mapped with the base's own type and sub type; its parent is the folder in which most
            // of the targets below are built.
            String baseRpAbsPath = CatalogServiceUtil.
                toResourceProviderPath(absPath, baseBipObject.getResourceType(),
                                       baseBipObject.getResourceSubType(), 
                                              objectStructure);
            String rpAbsPath = null;
            Locale locale = null;

            InputStream innerInputStream = null;

            String baseRpParentAbsPath = ResourceServiceUtil.getParentPath(baseRpAbsPath);
            // The cast requires every base to be an AbstractCatalogObject.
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

                    // When base and inner are the same object, the data model overwrites its own
                    // mapped file; otherwise it is written beside the base under its own filename.
                    if (innerBipObject == baseBipObject) {
                        rpAbsPath = baseRpAbsPath;
                    } else {
                        rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                     baseRpParentAbsPath : baseRpParentAbsPath + "/") +
                            dm.getFilename(); 
                    }
                } else if (ResourceType.ReportSet == subType) {
                    ReportSet rs = (ReportSet)innerBipObject;
                    innerInputStream = rs.getInputStream();

                    // Report sets follow the same rule as data models.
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
                    // A folder's xliff goes inside the folder's mapped path; a null filename is
                    // looked up among the folder's translations.
                    if (baseBipObjectType == ResourceType.Folder) {
                        String filename = xliff.getFilename();
                        if (filename == null) {
                            filename = AddXliff.lookup(((Folder)baseBipObject).getTranslations(), xliff);        
                        }
                        
                        // For a folder the name is appended to the folder's own mapped path, not
                        // to its parent.
                        rpAbsPath = (baseRpAbsPath.endsWith("/") ?
                                     baseRpAbsPath : baseRpAbsPath + "/") +
                            filename;
                    } else {                      
                        // For other bases, a null filename is resolved from the base's
                        // translations, then from report layouts. For style and sub templates the
                        // layout lookup replaces any earlier result and never yields null.
                        String filename = xliff.getFilename();
                        if (filename == null) {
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
                                } else if (filename == null) {
                                    // Only bases other than style and sub templates can arrive
                                    // here without a name.
                                    throw new IllegalArgumentException("Unable to lookup xliff from object: " + 
                                                                       absPath + " of type: " + baseBipObjectType +
                                                                       ", sub type: " + baseBipObjectSubType);
                                }
                            }
                        }
                        
                        // Xliffs for bases other than folders are written in the base's containing
                        // folder.
                        rpAbsPath = (baseRpParentAbsPath.endsWith("/") ?
                                     baseRpParentAbsPath : baseRpParentAbsPath + "/") +
                            filename;
                    }

                    // The locale is passed to writeResource; it stays null for the other kinds
                    // written here.
                    locale = xliff.getLocale();
                } else if (ResourceType.File == type && ResourceType.CFG == subType) {
                    BipFile file = (BipFile)innerBipObject;
                    innerInputStream = file.getInputStream();

                    // The config is always written as xdo.cfg in the base's containing folder,
                    // whatever its own filename.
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

                if (rpAbsPath != null) {
                    // A null stream skips the write, but the properties are still refreshed.
                    if (innerInputStream != null) {
                        Constants.ParameterKey providerKey = isTemporary ?
                            Constants.ParameterKey.TemporaryResourceProvider :
                            Constants.ParameterKey.ResourceProvider;
                        ResourceProvider provider = (ResourceProvider)parameters.get(providerKey);
            
                        // The existence check runs on the base path, not on the target file.
                        if (!isBaseResourceExist(baseRpAbsPath, parameters, isTemporary)) {
                            throw new ResourceNotExistException("BipObject (path: " + absPath + ") does not exist");
                        }

                        provider.writeResource(rpAbsPath, innerInputStream, locale);
                    }

                    // Properties are refreshed for the base, with the same parameters.
                    UpdateProperties.instance.execute(baseBipObject, innerBipObject, parameters);
                }
            } catch (IOException ie) {
                throw ie;
            } finally {
                // Also runs for the branches that returned early, where innerInputStream is still
                // null.
                if (CatalogServiceUtil.toCloseInputStream(innerBipObject, parameters)) {
                    IOUtil.closeInputStream(innerInputStream);
                }
            }

            return;
        }
    }
    
    /**
     * Parses a report definition into a ReportContext. With useObjectInputStream set and an
     * in-memory ByteArrayInputStream on the report, it reads that stream; otherwise it reads the
     * stored resource at the mapped path. It returns null when no stream is found, and wraps a
     * parse failure in an IOException that names the report.
     */
    static ReportContext getReportContext(AbstractReport report, Map<Constants.ParameterKey, Object> parameters, boolean useObjectInputStream) 
        throws IOException {
        assert (report != null);
        assert (parameters != null);
        
        
        InputStream inStream = null;
        boolean isByteArrayInputStream = false;
        
        try {            
            inStream = report.getInputStream();     
                        
            // The in-memory stream is reset to its mark, which is the start unless marked
            // elsewhere, so the whole definition is parsed; the finally block resets it again for
            // the caller.
            if (useObjectInputStream && inStream instanceof ByteArrayInputStream) {
                inStream.reset();
                isByteArrayInputStream = true;
            } else {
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
                // getResource must return a resource here; a null result is not handled.
                Resource r = provider.getResource(baseRpAbsPath);
                inStream = r.getInputStream();
            }   
                     
            if (inStream == null) {
                return null;
            }
            
            ReportContext reportContext;
            
            // A throwaway ReportImpl at the report's path is configured from the stream only to
            // obtain its context.
            oracle.xdo.servlet.Report result = new ReportImpl(report.getAbsolutePath());        
            try {
                ReportHelper.configureReport(result, inStream); 
                reportContext = result.getReportContext();
            } catch (CreateException ce) {
                throw new IOException(ce.getMessage() + "; report: " + report.getAbsolutePath(), ce);
            }
            
            return reportContext;
        } finally {   
            if (isByteArrayInputStream) {
                inStream.reset();
            }                         
            // The stream is closed in every case. ByteArrayInputStream.close has no effect, so the
            // reset in-memory stream stays usable.
            IOUtil.closeInputStream(inStream);
        }
    }
    

    /**
     * Renames each layout template file that the stored report definition lists with a default
     * locale, so that its name carries that locale. For file "Sales.rtf" and locale "en_US", the
     * new name is getNameFromPath("Sales.rtf") + "_en_US" + getExtension("Sales.rtf").
     */
    private static void updateReportLayouts(Report report, ResourceProvider provider, 
                                            String baseRpAbsPath) throws IOException {
        Resource[] resources = provider.getAllReportResources(baseRpAbsPath, 
                                                              oracle.xdo.servlet.resources.Constants.Option.LoadSkipReadOnly);
        // With no report resources there is nothing to rename, and the stored definition is not
        // read.
        if (resources == null || resources.length <= 0) {
            return;
        }
        
        InputStream reportContent = null;
        try {
            Resource r = provider.getResource(baseRpAbsPath);
            reportContent = r.getInputStream();
        
            // A stored report without content is reported as missing.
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
                    // Layouts without a default locale keep their file names.
                    if (layoutTemplate != null && 
                        (defaultLocale = layoutTemplate.getLocale()) != null &&
                        defaultLocale.length() > 0) {
                
                        String layoutTemplateFilename = layoutTemplate.getFileName();
                        // Every resource whose file name equals the layout's is renamed; the new
                        // name is a bare name, not a path.
                        for (Resource resource : resources) {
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
            // Parse failures surface as IOException, and the stream is closed in finally.
            throw new IOException(ce);
        } finally {
            IOUtil.closeInputStream(reportContent);
        }
    }
    
    /**
     * Builds a sized thumbnail name: getName of the given name and the image locale, then "-", the
     * width, "x", the height and the image sub type extension. Width 120 and height 90 give
     * "-120x90" before the extension.
     */
    private static String formThumbnailFilename(String layoutFilename, Image image) {
        assert layoutFilename != null;
        assert image != null;
                
        return ResourceServiceUtil.getName(layoutFilename, image.getLocale()) + 
            "-" + image.getWidth() + "x" + image.getHeight() +
            image.getResourceSubType().getExtension();    
    }

    /**
     * Shared write for UpdateImage. It picks the provider from the catalog object's temporary
     * flag, confirms that the base path exists, and then writes with a null locale.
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
     * Logs an unmatched inner object on behalf of the calling command, printing null types when
     * the object is null. It only logs and changes nothing.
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
     * Maps a catalog object's path using its own type and sub type and the ObjectStructure entry;
     * UpdateReport and the report overload of UpdateTemplate use it.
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
