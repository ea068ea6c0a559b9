/*
 * Turns repository resources into catalog objects and then fills in their parts, using one load
 * command per Load constant. getCommand returns a shared command from a fixed map. LoadBasic
 * builds the object from a Resource or a user path, optionally joined with its mbase CATALOG
 * record. The other commands take that object and add its data model, layouts, templates, xliffs,
 * sample data, schemas, model data, config, translations or thumbnails. All commands share the
 * caller's parameter map, where getInnerResources stores the listing of inner resources so later
 * commands reuse one provider call. Some commands do nothing until an earlier one has run: the
 * report branches of sample data, schema and model data need a data model, and LoadThumbnail needs
 * loaded layouts.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.Option;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceComparator;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.StructuredResourceProviderUtil;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;
import oracle.xdo.servlet.resources.catalog.Constants.Translate;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordException;
import oracle.xdo.servlet.resources.mbase.RecordQuery;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * implementation of load
 */
final class ResourceLoad {
    /**
     * map holding load commands by Load
     */
    private static final Map<Load, LoadCommand> s_map;

    static {
        // An EnumMap keys on the Load constants themselves, so lookup is a direct index, and a
        // missing key simply yields null.
        Map<Load, LoadCommand> map = new EnumMap<Load, LoadCommand>(Load.class);

        // One instance per command is created here and reused by every caller, so the commands
        // must hold no per-call state; everything per call goes through the parameter map.
        map.put(Load.Basic, new LoadBasic());
        map.put(Load.DefaultTemplate, new LoadDefaultTemplate());
        map.put(Load.BaseTemplate, new LoadBaseTemplate());
        map.put(Load.LocalizedTemplate, new LoadLocalizedTemplates());
        map.put(Load.Xliff, new LoadXliffs());
        map.put(Load.Thumbnail, new LoadThumbnail());
        map.put(Load.BaseTemplateThumbnail, new LoadBaseTemplateThumbnail());
        map.put(Load.LocalizedTemplateThumbnail,
                new LoadLocalizedTemplateThumbnail());
        map.put(Load.DataModel, new LoadDataModel());
        map.put(Load.SampleData, new LoadSampleData());
        map.put(Load.Schema, new LoadSchema());
        map.put(Load.ModelData, new LoadModelData());
        map.put(Load.Config, new LoadConfig());
        map.put(Load.Translation, new LoadTranslation());
        // A single no-op instance serves three load types, so requesting any of them returns the
        // object unchanged instead of a null command.
        LoadCommand dummyCommand = new LoadDummy();
        map.put(Load.SkipReadOnly, dummyCommand);
        map.put(Load.Entire, dummyCommand);
        map.put(Load.SkipMostRecent, dummyCommand);
        // Wrapping the map makes the registry fixed once the class is initialized, so concurrent
        // callers of getCommand only ever read it.
        s_map = Collections.unmodifiableMap(map);
    }

    /**
     * disallow instantiation
     */
    private ResourceLoad() {
    }

    /**
     * get command for load type
     *
     * @param load
     *            load type
     *
     * @return LoadCommand which represent requested load type or {@code null}
     *         if can not be found
     */
    static LoadCommand getCommand(Load load) {
        // EnumMap.get returns null both for an unregistered constant and for a null argument, so
        // callers must handle a null command.
        LoadCommand command = s_map.get(load);

        // The level check comes first so the message string is only built when level 1 logging is
        // on.
        if ((command == null) && Logger.isEnabled(1)) {
            Logger.log("ResourceLoad - Unknown load type: " + load,
                       1);
        }

        return command;
    }

    /**
     * LoadBasic
     *
     * responsibilities
     * 1. load resource from current repository
     * 2. load database record from mbase
     * 3. convert resource into AbstractCatalogObject - factory
     */
    private static class LoadBasic implements LoadCommand {
        /**
         * @param xdoObject
         *            object to set resource field of
         * @param parameters
         *            mapping of Parameters to a value.
         *
         * @return catalog object created from the resource, or {@code null}
         * @throws IOException
         *             if any IO exception occurs
         */
        @Override
        public AbstractBipObject execute(AbstractBipObject xdoObject,
                                         Map<ParameterKey, Object> parameters) throws IOException {
            /**
             * 1. get resource from parameter
             * 2. if resource null lookup using absolute path parameter.  abspath
             *    MUST be present and will be user supplied abspath (not the
             *    resource provider abspath).
             */
            String resourceProviderAbsPath = null;
            // Stays false when the caller passes a Resource directly; only a lookup by path can
            // mark the result as temporary.
            boolean isTemporary = false;
            // A caller-supplied Resource takes precedence, and the AbsolutePath parameter is then
            // not used for lookup at all.
            Resource r = (Resource)parameters.get(Constants.ParameterKey.Resource);
            String absPath = (String)parameters.get(Constants.ParameterKey.AbsolutePath);

            if (r == null) {
                // The path is trimmed before use, and the trimmed value is what is later copied
                // onto temporary objects; a null or blank path ends in the
                // IllegalArgumentException below.
                if ((absPath != null) && ((absPath = absPath.trim()).length() > 0)) {
                    Option[] options =
                        (Option[])parameters.get(Constants.ParameterKey.rpOptions);
                    // If object structure is StructureType, paths are changed
                    ObjectStructure objectStructure =
                        (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

                    // The user path and the provider path can differ when the object structure is
                    // Structured, so both are kept: the provider path for lookups and the user
                    // path for temporary results.
                    resourceProviderAbsPath =
                            CatalogServiceUtil.toResourceProviderPath(absPath, objectStructure);

                    ResourceProvider provider =
                            (ResourceProvider)parameters.get(Constants.ParameterKey.ResourceProvider);
                    // The ResourceProvider must be present in the parameters on this branch; a
                    // null resource from the provider flows through to a null return value.
                    r = provider.getResource(resourceProviderAbsPath, options);
                    // objects under the user's temp or drafts folder are temporary
                    if (r != null) {
                        // Only reached when a resource was found, so the current user from
                        // GlobalUser is needed just to classify a found object.
                        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                        // For a user named N the two prefixes are "/~N" + temp dir + "/" and
                        // "/~N/Drafts/", both ending in a slash so only entries inside those
                        // folders match.
                        String userTemp =
                            "/~" + user.getName() + GlobalContext.getUserTempDir() + "/";
                        String reportTemp =
                            "/~" + user.getName() + "/Drafts" + "/";
                        // The test uses the provider path, not the user path, because the prefixes
                        // are built in provider form.
                        isTemporary =
                                resourceProviderAbsPath.startsWith(userTemp) || resourceProviderAbsPath.startsWith(reportTemp);
                    }
                } else {
                    throw new IllegalArgumentException("abspath is empty");
                }
            } else {
                // With a supplied resource its own path drives the mbase query, and isTemporary
                // stays false so the user path is never written back.
                resourceProviderAbsPath = r.getAbsolutePath();
            }

            // The mbase connection is optional; without it record stays null and the layout branch
            // of _get gets no description from mbase.
            MConnection conn = (MConnection)parameters.get(Constants.ParameterKey.MConnection);
            Record record = null;

            if (conn != null) {
                // Looks up the CATALOG row whose REAL_PATH equals the provider path; if several
                // rows come back only the first is used.
                RecordQuery query =
                    new RecordQuery("CATALOG",
                                    "REAL_PATH",
                                    new String[] { resourceProviderAbsPath });
                // A failed query is logged at level 4 and swallowed, so the object still loads
                // from the repository without its record.
                try {
                    Record[] records = conn.query(query);

                    if ((records != null) && (records.length > 0)) {
                        record = records[0];
                    }
                } catch (IOException e) {
                    Logger.log(this,
                               "fail to get mbase record for" + resourceProviderAbsPath,
                               4);
                    Logger.log(this, e, 4);
                }
            }

            // Stays null when no resource was found or _get does not recognise the resource type.
            AbstractCatalogObject catalogObject = null;
            if (r != null) {
                catalogObject = _get(r, record, parameters);
                if (catalogObject!=null) {
                    // Re-use the input abspath for temp files so the callers can compare the
                    // abspath of the request and response.
                    if(isTemporary) {
                        // Temporary objects carry the caller's trimmed input path instead of the
                        // provider path, and only these objects are flagged temporary.
                        catalogObject.setAbsolutePath(absPath);
                        catalogObject.setTemporary(isTemporary);
                    }
                }
            }

            return catalogObject;
        }

        /**
         * get the object model from resource accoording to its type
         */
        private AbstractCatalogObject _get(Resource r, Record record,
                                           Map<ParameterKey, Object> parameters)
            throws IOException {
            // Assertions run only when enabled with -ea; without them a null resource fails at the
            // next call on it.
            assert (r != null);

            AbstractCatalogObject xdoObject = null;
            // type is the raw short code used for the direct comparisons below, while subType maps
            // that code through its extension to a ResourceType so whole families can be tested
            // with isChildren.
            final short type = r.getResourceType();
            final ResourceType subType = ResourceType.getType(ResourceTypes.getExtension(type));
            // Assigned inside the style/sub template condition only, and only evaluated when the
            // subtype test there has already passed.
            short containerType = Resource.UNKNOWN;

            // Reports and mobile reports share _getReport, which picks the concrete class from the
            // parent path.
            if ((Resource.REPORT == type) || (Resource.MOBILE_REPORT == type)) {
                // report
                xdoObject = _getReport(r, parameters);
            } else if (Resource.DATAMODEL == type) {
                // data model
                xdoObject = new ResourceDataModel(r);

                // check description
                String desc = xdoObject.getDescription();
                // The data model's own XML is parsed only when the description from the resource
                // is null or empty.
                if (desc == null || desc.length() == 0) {
                    // The content stream is closed in the finally block whether parsing succeeds
                    // or fails.
                    InputStream is = r.getInputStream();
                    if (is != null) {
                        try {
                            // Parsing reads the whole data model document just to reach its root's
                            // description children.
                            DOMParser parser = new DOMParser();
                            parser.parse(is);
                            XMLDocument xdm = parser.getDocument();
                            XMLElement root = (XMLElement)xdm.getDocumentElement();
                            NodeList descNodeList =
                                root.getChildrenByTagName("description");
                            // Exactly one description child is required; with none or with several
                            // the description is left as it was.
                            if (descNodeList.getLength() == 1) { // make sure ony one description
                                XMLElement descElement =
                                    (XMLElement)descNodeList.item(0);
                                // Falls back to an empty string if UTF-8 decoding is reported
                                // unsupported, so the description is still set, but to empty.
                                String description = ""; //default value;
                                try {
                                    // The stored text is URL-encoded, so for example
                                    // "Sales%20Report" or "Sales+Report" becomes "Sales Report"; a
                                    // malformed escape throws IllegalArgumentException, which the
                                    // outer catch logs, leaving the description unset.
                                    description =
                                            URLDecoder.decode(descElement.getTextContent(),
                                                              "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    Logger.log(this, e.getMessage(),
                                               4);
                                }
                                xdoObject.setDescription(description);
                            }
                        } catch (Exception ex) {
                            // Any parse failure is logged at level 4 and the data model is still
                            // returned, so a broken document never blocks loading.
                            Logger.log(this, ex.getMessage(), 4);
                        } finally {
                            IOUtil.closeInputStream(is);
                        }
                    }
                }

            } else if (Resource.REPORT_SET == type) {
                // report set
                xdoObject = new ResourceReportSet(r);
            } else if (Resource.FOLDER == type) {
                // folder
                xdoObject = new ResourceFolder(r);
            } else if ((ResourceType.StyleTemplate.isChildren(subType)
                    || ResourceType.SubTemplate.isChildren(subType))
                    && ResourceTypes.isContainer((containerType = getContainerType(r)))) {
                // style/sub template
                ResourceStyleLayout styleLayout =
                    new ResourceStyleLayout(r,ResourceType.getType(ResourceTypes.getExtension(containerType)));
                //set default template
                Locale defaultLocale = null;
                // The default locale is trimmed, and a null or blank value leaves defaultLocale
                // null, so the default template gets no locale.
                String defalutLocaleString =
                    styleLayout.getDefaultLocale();
                if (defalutLocaleString != null &&
                    (defalutLocaleString =
                     defalutLocaleString.trim()).length() > 0) {
                    defaultLocale =
                            ResourceServiceUtil.toLocale(defalutLocaleString);
                }
                // The resource itself serves as the default template of the style layout.
                Template defaultTemplate =
                    new ResourceTemplate(r, defaultLocale);
                styleLayout.setDefaultTemplate(defaultTemplate);

                xdoObject =  styleLayout;
            } else if (ResourceType.Layout.isChildren(subType)) {
                // layout
                ResourceLayout layout =
                    new ResourceLayout(r, ResourceType.Layout);

                // The layout description comes from the mbase record when there is one, read under
                // the mbase key of PropertyKey.Description; a RecordException is logged and the
                // layout keeps its own description.
                if (record != null) {
                    try {
                        layout.setDescription((String)record.get(PropertyKey.Description.getMBaseKey()));
                    } catch (RecordException e) {
                        Logger.log(this, e, 4);
                    }
                }

                //set default template
                Locale locale = null;
                // Unlike the style template branch, this locale string is not trimmed before the
                // emptiness check.
                String defaultLocale = layout.getDefaultLocale();

                if ((defaultLocale != null) &&
                    (defaultLocale.length() > 0)) {
                    locale =
                            ResourceServiceUtil.toLocale(defaultLocale);
                }

                // As with style templates, the layout resource doubles as its own default
                // template.
                ResourceTemplate template =
                    new ResourceTemplate(r, locale);

                layout.setDefaultTemplate(template);
                xdoObject = layout;
            } else {
                // Unrecognised resource types are logged at level 5 and give a null object, which
                // LoadBasic passes back to its caller.
                Logger.log(this,
                           "Unknown object: " + r.getAbsolutePath() +
                           ", type: " + type, 5);
            }

            return xdoObject;
        }

        /**
         * get the report model from resource
         */
        private AbstractCatalogObject _getReport(Resource r,
                                                 Map<ParameterKey, Object> parameters)
                    throws IOException {
            assert (r != null);

            ResourceReport report = null;
            // A report whose parent path ends with the mobile report extension becomes a
            // MobileResourceReport; every other report becomes a ResourceReport.
            if(r.getParentPath().endsWith(ResourceType.MobileReport.getExtension())){
                report = new MobileResourceReport(r);
            }else{
                report = new ResourceReport(r);
            }
            /**
             * consistency check - part 1
             *
             * only update the report from its report context when the
             * metadata has no property map yet.
             */
            oracle.xdo.servlet.resources.Metadata metadata = r.getMetadata();
            // The report context is only consulted when the metadata is missing or has no property
            // map, so reports whose properties are already stored skip parsing entirely.
            if (metadata == null || metadata.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.PropertyMap) == null) {
                // update report definition based on report context metadata
                ReportContext context = getReportContext(report);
                if (context != null) {
                    // description
                    String desc = report.getDescription();
                    // The context description is used only to fill an empty one; it is
                    // URL-decoded, and if decoding fails the original null or empty value is set
                    // back.
                    if (desc == null || desc.length() == 0) {
                        try {
                            desc =
                                    URLDecoder.decode(context.getDescription(),
                                                      "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Logger.log(this,
                                       "Unable to decode description: " +
                                       context.getDescription() +
                                       " with UTF-8 for report: " +
                                       report.getAbsolutePath() + "; " +
                                       e.getMessage(), 4);
                        }

                        report.setDescription(desc);
                    }

                    // A missing online property means false; Boolean.parseBoolean gives true only
                    // for "true", ignoring case.
                    String propOnline = context.getProperty("online");
                    report.setOnline(propOnline == null ?
                                     false : Boolean.parseBoolean(propOnline));

                    // The property key is read exactly as spelled here, so it must match the key
                    // stored in the report context.
                    String ctrlByExtApp =
                        context.getProperty("controledByExtApp");
                    report.setControlByExternalApp(ctrlByExtApp == null ?
                                                   false : Boolean.parseBoolean(ctrlByExtApp));

                    /**
                     * consistency check - part 2
                     *
                     * if using file provider remove/update properties
                     */
                    if ("file".equals(GlobalContext.getResourceType())) {
                        // write properties to file resource provider
                        UpdateCommand updateProperties = ResourceUpdate.getCommand(Update.UpdateProperties);

                        // With the file resource type the derived description, online and
                        // external-app flags are written back through the UpdateProperties
                        // command, with the report as both target and source and the same
                        // parameter map.
                        updateProperties.execute(report, report, parameters);
                    }
                }
            }

            return report;
        }

        /**
         * determine the containers type
         *
         * @param r resource to obtain container type from
         *
         * @return type of container, derived from the extension of the parent path
         */
        private short getContainerType(Resource r) {

            /**
             * note: container type might not always match the resources type
             * i.e. could very well be a .doc or .xls
             */
            String parentPath = r.getParentPath();
            // The result comes from the parent folder's extension, not from the resource itself,
            // and _get only accepts it when ResourceTypes.isContainer is true.
            String extension = ResourceServiceUtil.getExtension(parentPath);
            return ResourceTypes.getType(extension);
        }
    }

    /**
     * LoadDummy - noop load command
     *
     */
    private static class LoadDummy implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject xdoObject,
                                         Map<ParameterKey, Object> parameters) {
            // Returns the input unchanged, including null, so the Load types mapped here are
            // accepted without any loading.
            return xdoObject;
        }
    }

    /**
     * set report's datamodel
     */
    private static class LoadDataModel implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {
            // Only ResourceReport objects get a data model; null and every other type pass through
            // unchanged.
            if ((bipObject == null) ||
                (!(bipObject instanceof ResourceReport))) {
                return bipObject;
            }

            ResourceReport report = (ResourceReport)bipObject;
            String resourceProviderAbsPath = null;

            // access through structure type or not
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // The report's user path is converted to a provider path the same way LoadBasic
            // converts a user path.
            resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                              objectStructure);

            // Reuses the InnerResources array in the parameters if a previous command stored one.
            Resource[] resources =
                ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                            parameters, report.isTemporary());

            if (resources != null) {
                int len = resources.length;
                for (int i = 0; i < len; i++) {
                    Resource r = resources[i];
                    // The first DATAMODEL resource in provider order wins, and any others are
                    // ignored.
                    if (Resource.DATAMODEL == r.getResourceType()) {
                        ResourceDataModel dm = new ResourceDataModel(r);
                        report.setDataModel(dm);
                        break; // get only one datamodel
                    }
                }
            }
            return bipObject;
        }
    }

    /**
     * LoadDefaultTemplate
     */
    private static class LoadDefaultTemplate implements LoadCommand {
        /**
         * orders layout names from the longest to the shortest
         */
        private Comparator<String> layoutComparator =
            new Comparator<String>() {
                // Sorts longer names first: "TEMPLATE_ABCD.rtf" (17 chars) before
                // "TEMPLATE_AB.xsl" (15). Because matching below is by file name prefix, a longer
                // name claims its files before a shorter name that is its prefix can take them.
                // Names of equal length compare as 0 and keep their relative order, since
                // Collections.sort is stable.
                @Override
                public int compare(String o1, String o2) {
                    return o2.length() - o1.length();
                }
            };

        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) throws IOException {

            if(bipObject!=null){    
                // Only reports and mobile reports that are AbstractReport instances get layouts
                // here; other types are returned as passed in.
                if(bipObject.getResourceSubType()==ResourceType.Report && bipObject instanceof AbstractReport ||
                    bipObject.getResourceSubType()==ResourceType.MobileReport && bipObject instanceof AbstractReport){
                    //get report layouts
                    AbstractReport report = (AbstractReport)bipObject;
                    // The returned value is the same report object after its layouts have been
                    // added.
                    bipObject = loadDefaultReportLayout(report, parameters);
                }else if(bipObject.getResourceType()==ResourceType.StyleTemplate ||
                        bipObject.getResourceType()==ResourceType.SubTemplate){
                    
                }else if(bipObject.getResourceType()==ResourceType.Layout){
                    //a layout in the library            
                }
            }
            return bipObject;
        }
        
        /**
         * get layouts from offline report
         */
        private AbstractBipObject loadDefaultReportLayout(AbstractReport report, Map<ParameterKey, Object> parameters) throws IOException {
            assert (report != null);
            assert (parameters != null);

            String resourceProviderAbsPath = null;

            // access through structure type or not
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                              objectStructure);

            Resource[] resources =
                ResourceLoad.getInnerResources(report, resourceProviderAbsPath,
                                            parameters, report.isTemporary());
            if (resources != null) {
                // The Translate entry for the report's type gives the name prefix of report-level
                // translation xliffs, which gatherXliffs keeps out of the layout xliffs.
                Translate xlat = Translate.get(report.getResourceType(),
                                               report.getResourceSubType());

                // This map is consumed as layouts are built: each layout removes the files it
                // claims, so later layouts and the localized-template scan never see them again.
                Map<String, Resource> templateMap =
                    gatherTemplates(resources);
                List<Resource> xliffs =
                    gatherXliffs(resources, xlat);
                // With no layout files, nothing is added and the layouts list is not re-sorted.
                if (templateMap.size() > 0) {
                    ReportContext context = getReportContext(report);

                    if (context != null) {
                        // Maps each trimmed layout file name from the report context, visible and
                        // hidden, to its LayoutTemplate.
                        Map<String, LayoutTemplate> layoutMap =
                            organizeLayout(report, context);
                        List<String> layoutNames =
                            new ArrayList<String>(layoutMap.keySet());
                        // sort layout name to make sure we get the longest style template name matched
                        // consider we get two style templates, TEMPLATE_ABCD.rtf and TEMPLATE_AB.xsl
                        // if a report (or layout) are under TEMPLATE_ABCD, we have TEMPLATE_ABCD_en-US.rtf_en-US
                        // if we have case as below
                        // no reorder, we will get TEMPLATE_ABCD_en-US.rtf_en-US_en-US
                        // after reorder, we will have correct two default templates
                        Collections.sort(layoutNames, layoutComparator);

                        for (String layoutName: layoutNames) {
                            /*
                            layoutName:
                                case 1: TEMPLATE_default.rtf_en-US
                                case 2: Templates/TEMPLATE_default.rtf_en-US
                                case 3: AdvancedReport/TEMPLATE_default.rtf_en-US
                                ...
                            */
                            String name = ResourceServiceUtil.getNameFromPath(layoutName); // TEMPLATE_default
                            // With name TEMPLATE_default, extension .rtf and default locale en-US,
                            // the default file looked up below is TEMPLATE_default_en-US.rtf.
                            String ext = ResourceServiceUtil.getExtension(layoutName); // .rtf
                            LayoutTemplate layoutTemplate =
                                layoutMap.get(layoutName);
                            assert (layoutTemplate != null);
                            String defaultLocale =
                                layoutTemplate.getLocale();
                            String deviceType =
                                layoutTemplate.getDeviceType();

                            // get layout and default template
                            String defaultFilename =
                                name + "_" + defaultLocale + ext;
                            Resource defaultTemplate =
                                templateMap.get(defaultFilename);

                            // When no locale-suffixed file exists, a file named exactly like the
                            // layout is taken as a custom default.
                            if (defaultTemplate == null) {
                                // custom default layout
                                defaultTemplate =
                                        templateMap.get(layoutName);
                            }

                            // add default layout and template
                            if (defaultTemplate != null) {
                                // remove the default template from template map
                                templateMap.remove(defaultTemplate.getFileName());
                                // The layout-named entry is also removed, so when the default was
                                // found under its locale name a plain layout file cannot later be
                                // taken as a localized template.
                                templateMap.remove(layoutName);

                                // The default file becomes a ReportLayout; setting its file name
                                // to the context's layout name lets the final FILENAME sort and
                                // later lookups by layout name find it.
                                ResourceLayout layout =
                                    new ResourceLayout(defaultTemplate,
                                                       ResourceType.ReportLayout);
                                layout.setDefaultTemplate(new ResourceTemplate(defaultTemplate,
                                                                               ResourceServiceUtil.toLocale(defaultLocale)));
                                layout.setFilename(layoutName);
                                layout.setDeviceType(deviceType);
                                //set layout
                                report.getLayouts().add(layout);

                                // get base template
                                String baseLocale =
                                    layoutTemplate.getBaseLocale();
                                // A null base locale gives a null base file name, and
                                // getBaseTemplate then uses the default template as the base.
                                String baseFilename =
                                    baseLocale != null ?
                                    name + "_" + baseLocale + ext :
                                    null;
                                // get base template, if any
                                getBaseTemplate(name, layout, baseLocale,
                                                baseFilename, templateMap);

                                // get localized template
                                getLocalizedTemplate(name, layout,
                                                     templateMap);

                                // get xliffs if any
                                if (xliffs.size() > 0) {
                                    // getXliffs asserts a base template exists, which
                                    // getBaseTemplate always ensures by falling back to the
                                    // default template; xliffs matched here are removed from the
                                    // shared list, so each xliff attaches to one layout only.
                                    getXliffs(name, layout, xliffs);
                                }
                            }
                        }
                    } else {
                        // Unable to get report context
                        Logger.log(this,
                                   "Unable to get report context: " +
                                   report.getAbsolutePath(),
                                   5);
                    }
                    // The layouts are sorted by file name after all have been added, and this also
                    // runs when the report context could not be read.
                    Collections.sort(report.getLayouts(),
                                     BipObjectComparator.FILENAME);

                }

            }

            return report;
        }

        private List<Resource> gatherXliffs(Resource[] resources,
                                            Translate xlat) {
            assert (resources != null);

            // An empty input gives the immutable empty list; it is never modified because
            // getXliffs is only called when the list has entries.
            if (resources.length > 0) {
                List<Resource> xliffs = new ArrayList<Resource>();
                short xliffType = ResourceType.XLIFF.getType();

                int len = resources.length;
                for (int i = 0; i < len; i++) {
                    Resource r = resources[i];
                    // add folder/xliff to xliffs
                    // Do not add output translation.
                    if (xliffType == r.getResourceType() &&
                        !r.getFileName().startsWith(xlat.getName())) {
                        xliffs.add(r);
                    }
                }

                return xliffs;
            } else {
                return Collections.emptyList();
            }
        }

        /**
         * Keyed by file name, so two resources with the same file name leave only the last one in
         * the map.
         */
        private Map<String, Resource> gatherTemplates(Resource[] resources) {
            assert (resources != null);

            if (resources.length > 0) {
                Map<String, Resource> templateMap =
                    new HashMap<String, Resource>();
                int len = resources.length;
                for (int i = 0; i < len; i++) {
                    Resource r = resources[i];
                    ResourceType subType = ResourceType.getType(ResourceTypes.getExtension(r.getResourceType()));
                    // Only resources whose subtype belongs to the ReportLayout family are kept;
                    // data models, xliffs and others are dropped.
                    if (ResourceType.ReportLayout.isChildren(subType)) {
                        // layout, just put it into map
                        // key is filename
                        templateMap.put(r.getFileName(), r);
                    }
                }
                return templateMap;
            } else {
                // The immutable empty map is safe here because the caller checks size before
                // removing entries.
                return Collections.emptyMap();
            }
        }

        private void getLocalizedTemplate(String name,
                                          ResourceLayout layout,
                                          Map<String, Resource> templateMap) {
            assert (name != null);
            assert (layout != null);
            assert (templateMap != null);

            // move residual templates to its default layout.
            // layout is name_layoutLocale.xxx.dddLocale
            int displayNameLen = layout.getDisplayName().length();
            // The extension of the layout's subtype is what localized files must end with.
            String layoutExt =
                layout.getResourceSubType().getExtension();
            int layoutExtLen = layoutExt.length();
            // A file no longer than name plus extension has no room for a locale suffix, so it is
            // skipped; for example, with name TEMPLATE_default (16 chars) and an extension such as
            // .rtf (4), files up to 20 characters are skipped.
            int layoutFilenameLen = name.length() + layoutExtLen;
            List<Template> localizedTemplates =
                layout.getLocalizedTemplates();

            Iterator<Map.Entry<String, Resource>> iter =
                templateMap.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, Resource> entry = iter.next();
                String filename = entry.getKey();
                Resource r = entry.getValue();

                // Matching is by name prefix only, which is why longer layout names are processed
                // first by the caller.
                if (filename.startsWith(name)) {
                    if (!filename.endsWith(layoutExt) ||
                        (filename.length() <= layoutFilenameLen)) {
                        if (Logger.isEnabled(1)) {
                            Logger.log(this, "Ignoring " + filename,
                                       1);
                        }
                        continue;
                    }

                    // The display name plus the underscore is cut off, then the extension: if the
                    // display name is TEMPLATE_default and the extension .rtf,
                    // TEMPLATE_default_fr-FR.rtf gives fr-FR.rtf and then fr-FR.
                    String localeStr =
                        r.getFileName().substring(displayNameLen + 1);
                    localeStr =
                            localeStr.substring(0, localeStr.length() - layoutExtLen);

                    // The locale string is parsed by ResourceServiceUtil.toLocale, and the
                    // resulting template is added to the layout's own list.
                    Locale locale = ResourceServiceUtil.toLocale(localeStr);
                    // put add
                    localizedTemplates.add(new ResourceTemplate(r, locale));

                    try {
                        // Removing the entry keeps a later, shorter layout name from claiming the
                        // same file; an IllegalStateException is logged with the resource path.
                        iter.remove();
                    } catch (IllegalStateException e) {
                        Logger.log(this, r.getAbsolutePath(),
                                   4);
                        Logger.log(this, e, 4);
                    }
                }
                // else ignore it

            }
            // sort collection
            Collections.sort(localizedTemplates,
                            BipObjectComparator.TEMPLATE_LOCALE);
        }

        private void getBaseTemplate(String name, ResourceLayout layout,
                                     String baseLocale, String baseFilename,
                                     Map<String, Resource> templateMap) {
            assert (name != null);
            assert (layout != null);
            assert (templateMap != null);

            // we have base locale and the locale aren't same as default locale
            if (baseLocale != null && baseFilename != null &&
                baseFilename.length() > 0) {

                // Only an exact match on the base file name counts; the matched entry is removed
                // from the map so it is not also taken as a localized template.
                Iterator<Map.Entry<String, Resource>> iter =
                    templateMap.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry<String, Resource> entry = iter.next();
                    String filename = entry.getKey();
                    Resource r = entry.getValue();

                    if (filename.startsWith(name)) {

                        if (baseFilename != null &&
                            baseFilename.equals(filename)) {
                            layout.setBaseTemplate(new ResourceTemplate(r,
                                                                        ResourceServiceUtil.toLocale(baseLocale)));
                            iter.remove();
                            // Returning here skips the fallback below, since a base template has
                            // just been set.
                            return;
                        }
                    }
                }
            }
            // When no base file matched, or there was no base locale, the default template serves
            // as the base, so later steps always find a base template.
            if (layout.getBaseTemplate() == null) {
                // base locale and base template are same as default locale and default template
                layout.setBaseTemplate(layout.getDefaultTemplate());
            }
        }

        /**
         * get Xliff
         *
         * @param xdoName
         *            xdoname
         * @param layout
         *            report lay out
         * @param xliffs
         *            xliffs list
         */
        private void getXliffs(String xdoName, ResourceLayout layout,
                               List<Resource> xliffs) {
            assert (xdoName != null);
            assert (layout != null);
            assert (xliffs != null);

            // move xliffs to base template
            final String xliffExt = ResourceType.XLIFF.getExtension();
            // Layout xliffs are attached to the base template, not to the layout or the default
            // template.
            List<Xliff> baseTemplateXliffs = null;
            Template baseTemplate = layout.getBaseTemplate();

            assert (baseTemplate != null);
            baseTemplateXliffs = baseTemplate.getXliffs();

            // The display name length is the offset where the locale part starts, so xliff names
            // are expected to begin with the display name.
            int displayNameLen = layout.getDisplayName().length();

            Iterator<Resource> iter = xliffs.iterator();
            while (iter.hasNext()) {
                Resource r = iter.next();
                String filename = r.getFileName();

                // A prefix on the layout name selects the candidates; the remainder must be longer
                // than the xliff extension to hold a locale, and shorter ones are logged at level
                // 5 and left in the list.
                if (filename.startsWith(xdoName)) {
                    // TEMPLATE_default.rtf_en-US.xlf, xdoname = TEMPLATE_default
                    // file name will be layoutname.rtf_locale.xlf, xdoname_layoutname_locale.xlf
                    // remove xdoname(layoutname) from file name = _layoutlocale
                    String localeStr = filename.substring(displayNameLen);
                    //localeStr = _en-US.xlf
                    if (localeStr.length() > xliffExt.length()) { // it  must be longer than xliff extension .xlf
                        // localeStr = en-US
                        localeStr =
                                localeStr.substring(1, localeStr.lastIndexOf(xliffExt));//remove .xlf extension and _

                        Locale locale =
                            ResourceServiceUtil.toLocale(localeStr);
                        baseTemplateXliffs.add(new ResourceXliff(r, locale));
                        // Removing the xliff from the shared list keeps later layouts from
                        // claiming it.
                        iter.remove();
                    } else {
                        // no locale found
                        Logger.log(this,
                                   "Locale not found in xliff file: " +
                                   r.getAbsolutePath(), 5);
                    }
                }
            }

            // sort collection
            Collections.sort(baseTemplateXliffs,
                             BipObjectComparator.XLIFF_LOCALE);
        }

        /**
         * organize layout template
         *
         * @param report
         *            current report
         * @param context
         *            report context
         */
        private Map<String, LayoutTemplate> organizeLayout(AbstractReport report,
                                                            ReportContext context) {
            assert (report != null);
            assert (context != null);

            Map<String, LayoutTemplate> layoutMap =
                new HashMap<String, LayoutTemplate>();
            // Index 0 holds the visible template names and index 1 the hidden ones, and the log
            // messages below rely on that order.
            String[][] templateNames = { context.getTemplateNames(),
                                                 context.getHiddenTemplateNames() };

            // Hidden templates are read after visible ones, so if both lists give the same file
            // name the hidden entry replaces the visible one in the map.
            for (int i = 0; i < templateNames.length; i++) {
                if (templateNames[i] != null) {
                    int len = templateNames[i].length;
                    for (int j = 0; j < len; j++) {
                        LayoutTemplate layoutTemplate =
                            context.getTemplate(templateNames[i][j]);

                        if (layoutTemplate != null) {
                            String layoutFilename =
                                layoutTemplate.getFileName();

                            // File names are trimmed, and null or blank ones are dropped so they
                            // cannot become empty map keys.
                            if ((layoutFilename != null) &&
                                ((layoutFilename =
                                  layoutFilename.trim()).length() > 0)) {
                                // The key is the layout file name, which loadDefaultReportLayout
                                // splits into name and extension to find the template files.
                                layoutMap.put(layoutFilename,
                                              layoutTemplate);
                            }
                        }
                    }
                } else if (Logger.isEnabled(1)) {
                    // A null list is only reported when level 1 logging is on, and loading
                    // continues with the other list.
                    if (i == 0) {
                        Logger.log(this,
                                   "No template found for report: " +
                                   report.getAbsolutePath(),
                                   1);
                    } else if (i == 1) {
                        Logger.log(this,
                                   "No hidden template found for report: " +
                                   report.getAbsolutePath(),
                                   1);
                    }
                }
            }
            return layoutMap;
        }
    }

    /**
     * LoadBaseTemplate
     *
     * Generate base template for style templates and library layout
     */
    private static class LoadBaseTemplate implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {

            // only interested in style template, sub template and layout
            if (bipObject == null) {
                return bipObject;
            }

            // Only style templates, sub templates and library layouts get a base template; report
            // layouts take theirs from LoadDefaultTemplate.
            ResourceType resourceType = bipObject.getResourceType();

            if (resourceType == ResourceType.StyleTemplate ||
                resourceType == ResourceType.SubTemplate ||
                resourceType == ResourceType.Layout) {
                // Objects of these three types are cast to NewLayout to read the base template
                // locale.
                NewLayout layout = (NewLayout)bipObject;
                String baseLocale = layout.getBaseTemplateLocale();

                // A null or blank base locale leaves the base template unset.
                if ((baseLocale != null) &&
                    ((baseLocale = baseLocale.trim()).length() > 0)) {
                    Locale locale =
                            ResourceServiceUtil.toLocale(baseLocale);
                    Resource[] resources = null;
                    // When inner resources are already in the parameters they are scanned
                    // directly; otherwise the repository is asked through getInnerResources, which
                    // also stores the listing.
                    if ((resources =
                         (Resource[])parameters.get(Constants.ParameterKey.InnerResources)) !=
                        null && (resources.length > 0)) {
                        loadFromParameter(layout, locale, parameters,
                                          resources);
                    } else {
                        loadFromRepository(layout, locale, parameters);
                    }
                }
            }

            return bipObject;
        }

        private void loadFromParameter(NewLayout layout, Locale locale,
                                       Map<ParameterKey, Object> parameters,
                                       Resource[] resources) {
            assert (layout != null);
            assert (locale != null);
            assert (parameters != null);
            assert (resources != null);
            assert (resources.length > 0);

            // match against the layout's sub type
            final short type = layout.getResourceSubType().getType();
            // Locale.toString uses underscores, so a base locale of en-US becomes en_US, and only
            // file names containing en_US match.
            String localeName = locale.toString();

            int len = resources.length;
            for (int i = 0; i < len; i++) {
                Resource r = resources[i];

                // The first resource of the layout's own subtype whose name contains the locale
                // becomes the base template.
                if (type == r.getResourceType()) {
                    if (r.getFileName().contains(localeName)) {
                        // get base template
                        Template baseTemplate =
                            new ResourceTemplate(r, locale);
                        layout.setBaseTemplate(baseTemplate);
                        return;
                    }
                }
            }
        }

        private void loadFromRepository(NewLayout layout, Locale locale,
                                        Map<ParameterKey, Object> parameters) {
            assert (layout != null);
            assert (locale != null);
            assert (parameters != null);


            ResourceType subType = layout.getResourceSubType();
            // access through structure type or not
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            String resourceProviderAbsPath = null;

            // The layout's user path is converted with the object structure so the lookup uses the
            // provider's layout.
            resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(layout.getAbsolutePath(),
                                                              objectStructure);
            Resource r = null;
            Resource[] resources =
                ResourceLoad.getInnerResources(layout, resourceProviderAbsPath,
                                            parameters, layout.isTemporary());

            if (resources != null) {
                /*
                 * naming convention when structured: '_template_' + locale + extension,
                 * otherwise: 'resourceName_' + locale + extension
                 */
                final String filename =
                    ObjectStructure.Structured == objectStructure ?
                    "_template_" + locale.toString() + subType.getExtension() :
                    ResourceServiceUtil.getName(layout.getDefaultTemplate().getFilename(),
                                     locale);
                // Requires an exact file name: with the Structured layout, locale fr_FR and
                // extension .rtf the name is _template_fr_FR.rtf; otherwise it is derived from the
                // default template's file name, which must then be set.
                for(int i=0 ;i<resources.length; i++){
                    if(filename.equals(resources[i].getFileName())){
                        r =resources[i];
                        break;
                    }
                }  
            }

            // Without an exact match the base template is left as it was.
            if (r != null) {
                // get base template
                Template baseTemplate = new ResourceTemplate(r, locale);
                layout.setBaseTemplate(baseTemplate);
            }
        }
    }

    /**
     * LoadLocalizedTemplates --> only layout
     */
    private static class LoadLocalizedTemplates implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {

            /**
             * ReportLayout handled in LoadDefaultTempalte command
             */
            if ((bipObject == null) ||
                (bipObject.getResourceType() == ResourceType.ReportLayout) ||
                (!(bipObject instanceof AbstractLayout))) {
                // Returns null and non-layout objects unchanged, and report layouts too, since
                // their localized templates are filled by LoadDefaultTemplate.
                return bipObject;
            }

            AbstractLayout layout = (AbstractLayout)bipObject;
            // This path is computed from the layout by ResourceCatalogServiceImpl rather than from
            // the ObjectStructure parameter used below.
            String resourceProviderAbsPath =
                ResourceCatalogServiceImpl.toResourceProviderPath(layout);

            // access through structure type or not
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            // Structured layouts name their templates with the _template prefix; others use the
            // layout's own name from its path.
            String name =
                ObjectStructure.Structured == objectStructure ? "_template" :
                ResourceServiceUtil.getNameFromPath(layout.getAbsolutePath());

            // The resource type code is derived from the subtype's extension so it can be compared
            // with each resource's raw type.
            final short type =
                ResourceTypes.getType(layout.getResourceSubType().getExtension());
            String baseLocale = layout.getBaseTemplateLocale();
            String defaultLocale = null;
            Template defaultTemplate = layout.getDefaultTemplate();

            if (defaultTemplate != null &&
                defaultTemplate.getLocale() != null) {
                // Left null when there is no default template or it has no locale.
                defaultLocale =
                        defaultTemplate.getLocale().toString(); // possible, default locale may null
            }

            // get localized templates

            Resource[] resources =
                ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                            parameters, layout.isTemporary());
            if (resources != null && resources.length > 0) {
                int nameLen = name.length();
                int layoutExtLen =
                    layout.getResourceSubType().getExtension().length();

                List<Template> localizedTemplates =
                    layout.getLocalizedTemplates();

                boolean isBaseTemplate;
                boolean isDefaultTemplate;

                for (Resource r: resources) {
                    String filename = r.getFileName();

                    // Base and default templates are recognised by whether the file name contains
                    // their locale string, so they are not listed again as localized.
                    isBaseTemplate =
                            baseLocale != null && filename.contains(baseLocale);
                    // Without a default locale, the default template is recognised by an exact
                    // file name match instead, which needs a default template.
                    isDefaultTemplate =
                            defaultLocale != null ? filename.contains(defaultLocale) :
                                    // check default locale first
                            filename.equals(defaultTemplate.getFilename());

                    // A localized template must have the layout's type, be neither base nor
                    // default, and start with the prefix name.
                    if (r.getResourceType() == type && !isBaseTemplate &&
                        !isDefaultTemplate &&
                        filename.startsWith(name)) { // is a localized template

                        // With name _template (9 chars) and an extension such as .rtf,
                        // _template_fr_FR.rtf gives fr_FR.rtf after the underscore and then fr_FR.
                        String localeStr =
                            filename.substring(nameLen + 1); // remove name_
                        localeStr =
                                localeStr.substring(0, localeStr.length() - layoutExtLen);

                        Locale locale =
                            ResourceServiceUtil.toLocale(localeStr);
                        ResourceTemplate template =
                            new ResourceTemplate(r, locale);
                        // Templates are appended to the layout's existing list, which is then
                        // sorted by locale.
                        localizedTemplates.add(template);
                    }
                    //else ignore it
                }
                // sort collection
                Collections.sort(localizedTemplates,
                                BipObjectComparator.TEMPLATE_LOCALE);
            }

            return bipObject;
        }
    }

    /**
     * LoadXliffs
     */
    private static class LoadXliffs implements LoadCommand {
        /**
         * @param bipObject
         *            style template, sub template or layout who's xliff
         *            resources are requested.
         * @param parameters
         *            map of keys and values to execute command.
         *
         * @return bipObject, with the xliffs of its base template set if it
         *         has one
         */
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {

            // only interested in style template, sub template and layout
            if (bipObject == null) {
                return bipObject;
            }

            ResourceType type = bipObject.getResourceType();

            if (type == ResourceType.StyleTemplate ||
                type == ResourceType.SubTemplate ||
                type == ResourceType.Layout) {
                AbstractLayout layout = (AbstractLayout)bipObject;
                // Xliffs hang off the base template, so without one, for instance before
                // LoadBaseTemplate has run, nothing is loaded.
                Template baseTemplate = layout.getBaseTemplate();

                // without a base template there is nothing to attach xliffs to
                if (baseTemplate != null) {
                    // The provider path comes from the layout itself, as in
                    // LoadLocalizedTemplates.
                    String resourceProviderAbsPath =
                        ResourceCatalogServiceImpl.toResourceProviderPath(layout);


                    //get xliffs from parameters
                    Resource[] resources =
                        ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                    parameters, layout.isTemporary());
                    if (resources != null) {
                        ObjectStructure objectStructure =
                            (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                        // Structured layouts use the fixed _template prefix for xliffs; other
                        // layouts use their own name from the path.
                        String name =
                                ObjectStructure.Structured == objectStructure ?
                                "_template" : // using when structured
                                /**
                                 * using when unstructured or type can not get
                                 */
                                ResourceServiceUtil.getNameFromPath(layout.getAbsolutePath());

                        List<Xliff> list =
                            layout.getBaseTemplate().getXliffs();

                        // get xliffs
                        getXliffs(resources, list, name);

                        // final order
                        Collections.sort(list, BipObjectComparator.XLIFF_LOCALE);
                    }
                }
            }

            return bipObject;
        }

        /**
         * The matching xliffs are appended to the given list; the caller sorts it by locale
         * afterwards.
         */
        private void getXliffs(Resource[] resources, List<Xliff> list,
                               String prefix) {
            final String xliffExt = ResourceType.XLIFF.getExtension();
            final int extLen = xliffExt.length();

            int len = resources.length;
            for (int i = 0; i < len; i++) {
                // Only XLIFF resources whose names start with the prefix are considered;
                // everything else in the inner resources is ignored.
                if (Resource.XLIFF == resources[i].getResourceType() &&
                    resources[i].getFileName().startsWith(prefix)) {

                    String localeStr =
                        resources[i].getFileName().substring(prefix.length());

                    // With prefix _template, _template_de_DE.xlf leaves _de_DE.xlf, which is
                    // longer than .xlf and yields de_DE; a bare _template.xlf leaves only .xlf and
                    // is logged at level 5.
                    if (localeStr.length() > extLen) { // it must longer than xliff extension .xlf =>.xlf is len extLen
                        localeStr =
                                localeStr.substring(1, localeStr.lastIndexOf(xliffExt));

                        Locale locale =
                            ResourceServiceUtil.toLocale(localeStr);
                        list.add(new ResourceXliff(resources[i], locale));
                    } else {
                        // no locale found
                        Logger.log(this,
                                   "Locale is not found in xliff file: " +
                                   resources[i].getAbsolutePath(),
                                   5);
                    }
                }
            }
        }

    }

    /**
     * LoadSampleData
     */
    private static class LoadSampleData implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {
            if (bipObject == null) {
                return bipObject;
            }

            ResourceType type = bipObject.getResourceType();
            ResourceType subType = bipObject.getResourceSubType();
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // For a data model, its own DOCUMENT_XML resources become plain files in its sample
            // data list.
            if (type == ResourceType.ReportItem &&
                subType == ResourceType.DataModel) {
                AbstractDataModel dm = (AbstractDataModel)bipObject;
                String resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(),
                                                              objectStructure);
                // access through structure type or not
                Resource[] resources =
                    ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                parameters, dm.isTemporary());

                if (resources != null && resources.length > 0) {
                    // The data model's list is extended in place and then sorted by file name.
                    List<BipFile> sampleData = dm.getSampleData();
                    getBipFile(resources, sampleData,
                               Resource.DOCUMENT_XML);
                    Collections.sort(sampleData, BipObjectComparator.FILENAME);
                }
            } else if (type == ResourceType.ReportItem &&
                       (subType == ResourceType.Report ||
                        subType == ResourceType.MobileReport)) {
                AbstractReport report = (AbstractReport)bipObject;
                DataModel dm = report.getDataModel();
                if (dm != null) {
                    String resourceProviderAbsPath =
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                  objectStructure);
                    // access through structure type or not
                    Resource[] resources =
                        ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                    parameters, report.isTemporary());

                    if (resources != null && resources.length > 0) {
                        List<BipFile> sampleData = dm.getSampleData();
                        getMaskingBipFile(resources, sampleData,
                                   Resource.SAMPLE_XML);
                        Collections.sort(sampleData, BipObjectComparator.FILENAME);
                    }
                }
            }

            return bipObject;
        }
    }

    /**
     * getMaskingBipFile - adds a masking file for every resource of the given types
     */
    private static void getMaskingBipFile(Resource[] resources, List<BipFile> list,
                                  short... types) {
        // Every resource is checked against each listed type and added as a ResourceMaskingFile;
        // the list is appended to, never cleared.
        int len = resources.length;
        for (int i = 0; i < len; i++) {
            short type = resources[i].getResourceType();
            for (int j = 0; j < types.length; j++) {
                if (type == types[j]) {
                    list.add(new ResourceMaskingFile(resources[i]));
                }
            }
        }
    }

    /**
     * getBipFile - adds a file for every resource of the given types
     */
    private static void getBipFile(Resource[] resources, List<BipFile> list,
                                  short... types) {
        // Same as getMaskingBipFile, but each matching resource becomes a plain ResourceFile.
        int len = resources.length;
        for (int i = 0; i < len; i++) {
            short type = resources[i].getResourceType();
            for (int j = 0; j < types.length; j++) {
                if (type == types[j]) {
                    list.add(new ResourceFile(resources[i]));
                }
            }
        }
    }

    /**
     * LoadSchema
     */
    private static class LoadSchema implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {
            if (bipObject == null) {
                return bipObject;
            }

            ResourceType type = bipObject.getResourceType();
            ResourceType subType = bipObject.getResourceSubType();

            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // Data models get their XSD resources as plain files, while reports get SCHEMA_XSD
            // resources as masking files on their data model.
            if (type == ResourceType.ReportItem &&
                subType == ResourceType.DataModel) {
                AbstractDataModel dm = (AbstractDataModel)bipObject;
                String resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(),
                                                              objectStructure);

                // access through structure type or not
                Resource[] resources =
                    ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                parameters, dm.isTemporary());

                if (resources != null && resources.length > 0) {
                    List<BipFile> schemas = dm.getSchemas();
                    getBipFile(resources, schemas, Resource.XSD);
                    Collections.sort(schemas, BipObjectComparator.FILENAME);
                }
            } else if (type == ResourceType.ReportItem &&
                       (subType == ResourceType.Report ||
                        subType == ResourceType.MobileReport)) {
                AbstractReport report = (AbstractReport)bipObject;
                DataModel dm = report.getDataModel();
                if (dm != null) {
                    String resourceProviderAbsPath =
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                  objectStructure);
                    // access through structure type or not
                    Resource[] resources =
                        ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                    parameters, report.isTemporary());

                    // An empty or missing listing leaves the schemas untouched, and a report
                    // without a data model gets nothing.
                    if (resources != null && resources.length > 0) {
                        List<BipFile> schemas = dm.getSchemas();
                        getMaskingBipFile(resources, schemas,
                                        Resource.SCHEMA_XSD);
                        Collections.sort(schemas,
                                        BipObjectComparator.FILENAME);
                    }
                }
            }
            return bipObject;
        }
    }

    /**
     * LoadModelData
     */
    private static class LoadModelData implements LoadCommand {

        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) throws SecurityException, 
                                                                                         IOException {
            if (bipObject == null) {
                return bipObject;
            }

            ResourceType type = bipObject.getResourceType();
            ResourceType subType = bipObject.getResourceSubType();

            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // Model data covers three resource types, XLS, CSV and XLSX, all gathered into one
            // list.
            if (type == ResourceType.ReportItem &&
                subType == ResourceType.DataModel) {
                AbstractDataModel dm = (AbstractDataModel)bipObject;
                String resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(dm.getAbsolutePath(),
                                                              objectStructure);
                // access through structure type or not
                Resource[] resources =
                    ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                parameters, dm.isTemporary());

                if (resources != null && resources.length > 0) {
                    List<BipFile> modelData = dm.getModelData();
                    
                    // Data model files are added as masking files, the same as in the report
                    // branch below.
                    getMaskingBipFile(resources, modelData, 
                                      Resource.MODELDATA_XLS,
                                      Resource.MODELDATA_CSV,
                                      Resource.MODELDATA_XLSX);
                    Collections.sort(modelData, BipObjectComparator.FILENAME);
                }
            } else if (type == ResourceType.ReportItem &&
                       (subType == ResourceType.Report ||
                        subType == ResourceType.MobileReport)) {
                AbstractReport report = (AbstractReport)bipObject;
                DataModel dm = report.getDataModel();
                
                if (dm != null) {
                    String resourceProviderAbsPath =
                        CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                                  objectStructure);
                    // access through structure type or not
                    Resource[] resources =
                        ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                    parameters, report.isTemporary());

                    // The report branch lists the report's inner resources and fills the data
                    // model attached to the report.
                    if (resources != null && resources.length > 0) {
                        List<BipFile> modelData = dm.getModelData();
                        
                        getMaskingBipFile(resources, modelData, 
                                          Resource.MODELDATA_XLS,
                                          Resource.MODELDATA_CSV,
                                          Resource.MODELDATA_XLSX);
                        Collections.sort(modelData,
                                        BipObjectComparator.FILENAME);
                    }
                }
            }

            return bipObject;
        }

    }

    /**
     * getInnerResources
     *
     * @param bipObject
     *            bip object who's underlying resources are desired
     * @param resourceProviderAbsPath
     *            the resource provider absolute path.  NEED TO PASS IN NOT AUTO CALCULATED
     * @param parameters
     *            the command parameter mapping of ParameterKey to
     *
     * @return resource or null if not valid or non exist
     */
    static Resource[] getInnerResources(BipObject bipObject,
                                        String resourceProviderAbsPath,
                                        Map<ParameterKey, Object> parameters,
                                        boolean isTemporary) {
        assert (bipObject != null);
        assert (resourceProviderAbsPath != null);
        assert (parameters != null);

        // The stored listing is returned whatever the path or object, so a parameter map must only
        // be shared by commands working on the same object.
        Resource[] resources =
            (Resource[])parameters.get(Constants.ParameterKey.InnerResources);

        // Only a missing or null entry triggers a provider call; the result, null included, is
        // stored, so a null result is fetched again next time.
        if (resources == null) {
            ResourceProvider provider =
                (ResourceProvider)parameters.get(Constants.ParameterKey.ResourceProvider);

            ResourceType type = bipObject.getResourceType();
            ResourceType subType = bipObject.getResourceSubType();
            Option[] options =
                (Option[])parameters.get(Constants.ParameterKey.rpOptions);

            // Report items are listed by subtype: reports and mobile reports use the report
            // listing, data models and report sets their own listings; other subtypes leave
            // resources null.
            if (ResourceType.ReportItem == type) { // report

                if(ResourceType.Report == subType){
                    resources =
                    provider.getAllReportResources(resourceProviderAbsPath,
                                           options);
                }
                
                if(ResourceType.MobileReport == subType){
                    resources =
                    provider.getAllReportResources(resourceProviderAbsPath,
                                           options);
                }
                else if (ResourceType.DataModel == subType) { // datamodel
                    resources =
                            provider.getAllDataModelResources(resourceProviderAbsPath,
                                                              options);
                } else if (ResourceType.ReportSet == subType) { // reportSet
                    resources =
                            provider.getAllReportSetResources(resourceProviderAbsPath,
                                                              options);
                }
            } else if (ResourceType.StyleTemplate == type ||
                       ResourceType.SubTemplate == type ||
                       ResourceType.Layout == type) { // stylet, subt, layout, layout item
                // Style templates, sub templates and library layouts all use the template listing;
                // the provider must be present in the parameters whenever no listing is stored
                // yet.
                resources =
                        provider.getAllTemplateResources(resourceProviderAbsPath,
                                                         options);
            }
            // else no inner resources

            parameters.put(Constants.ParameterKey.InnerResources,
                           resources);
        }

        return resources;
    }


    private static ReportContext getReportContext(AbstractReport report) throws IOException {
        assert (report != null);

        // A context already on the report is reused, so the report content is parsed at most once
        // per report object.
        ReportContext context = report.getReportContext();

        if (context == null) {
            // parse report
            oracle.xdo.servlet.Report parsedReport = parseReport(report);
            // A report that parses but has no context, or a null parse result, is logged at level
            // 5 and gives null, which callers treat as no context.
            if (parsedReport != null) {
                context = parsedReport.getReportContext();
                if (context != null) {
                    // Storing the context on the report lets later commands and later calls skip
                    // parsing.
                    report.setReportContext(context);
                } else {
                    Logger.log("getReportContext: Unable to get report context: " +
                               report.getAbsolutePath(),
                               5);
                }
            } else {
                Logger.log("getReportContext: Unable to parse report: " +
                           report.getAbsolutePath() + ", parse result is null",
                           5);
            }
        }

        return context;
    }

    /**
     * parse report for report context
     *
     * @param report
     *            report to parse
     *
     * @return parsed report
     * @throws IOException
     *             if any IO exception occurs
     */
    private static oracle.xdo.servlet.Report parseReport(Report report) throws IOException {
        // The ReportImpl is created up front, so it is returned even when the content is empty and
        // nothing was configured.
        oracle.xdo.servlet.Report result =
            new ReportImpl(report.getAbsolutePath());
        InputStream inStream = null;

        try {
            inStream = report.getInputStream();

            // A null stream or one reporting no available bytes is logged as empty, and the
            // unconfigured result then has no usable context.
            if ((inStream != null) && (inStream.available() > 0)) {
                ReportHelper.configureReport(result, inStream);
            } else {
                Logger.log("parseReport: content of report (" +
                           report.getAbsolutePath() + " is empty.",
                           5);
            }
        } catch (CreateException e) {
            // A CreateException from configuring the report is rethrown as an IOException whose
            // message is the report path.
            throw new IOException(report.getAbsolutePath(), e);
        } finally {
            // The stream is closed in every case, including when configuring throws.
            IOUtil.closeInputStream(inStream);
        }

        return result;
    }

    private static class LoadConfig implements LoadCommand {
        /**
         * @param bipObject
         *            report to set the config of
         * @param parameters
         *            mapping of Parameters to a value.
         *
         * @return bipObject, with its config set if xdo.cfg is found
         */
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {

            // xdo.cfg could be in only Report type
            if ((bipObject != null) &&
                (bipObject.getResourceSubType() == ResourceType.Report) &&
                (bipObject instanceof Report) ||
                (bipObject != null) &&
                (bipObject.getResourceSubType() == ResourceType.MobileReport) &&
                (bipObject instanceof Report)) {
                // Only report or mobile report subtypes that are Report instances get this far,
                // and they are cast to ResourceReport.
                ResourceReport report = (ResourceReport)bipObject;
                ObjectStructure objectStructure =
                    (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
                String resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                              objectStructure);

                // access through structure type or not
                Resource[] resources =
                    ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                parameters, report.isTemporary());

                if (resources != null) {
                    int len = resources.length;
                    for (int i = 0; i < len; i++) {
                        // Config
                        if (Resource.CFG == resources[i].getResourceType() &&
                            "xdo.cfg".equals(resources[i].getFileName())) {
                            ResourceFile config =
                                        new ResourceFile(resources[i]);
                            report.setConfig(config);
                            break;
                        }
                    }
                }
            }
            return bipObject;
        }
    }

    /**
     * LoadTranslation
     */
    private static class LoadTranslation implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {

            // Any catalog object can have translations; null and other objects are returned
            // unchanged.
            if ((bipObject == null) ||
                (!(bipObject instanceof AbstractCatalogObject))) {
                return bipObject;
            }

            AbstractCatalogObject catalogObject =
                (AbstractCatalogObject)bipObject;
            String resourceProviderAbsPath = null;
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);

            // access through structure type or not
            resourceProviderAbsPath =
                    CatalogServiceUtil.toResourceProviderPath(catalogObject.getAbsolutePath(),
                                                              objectStructure);
            boolean isTemporary = catalogObject.isTemporary();

            Resource[] resources = null;
            // A folder's translations are its direct XLIFF children, fetched straight from the
            // provider and not stored in InnerResources.
            if (ResourceType.Folder ==
                catalogObject.getResourceType()) { // for folder, get all xliff children
                ResourceProvider provider =
                    (ResourceProvider)parameters.get(Constants.ParameterKey.ResourceProvider);
                resources =
                        provider.getChildren(resourceProviderAbsPath, new short[] { Resource.XLIFF });
            } else {
                // access through structure type or not
                resources =
                        ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                                    parameters, isTemporary);
            }
            if ((resources != null) && (resources.length > 0)) {
                List<Xliff> translations =
                    catalogObject.getTranslations();
                Translate xlat =
                    Translate.get(catalogObject.getResourceType(),catalogObject.getResourceSubType());
                // Translation files are recognised by the Translate name for the object's type and
                // subtype, followed by _locale and the xliff extension.
                String xlatName = xlat.getName();
                final String xliffExt = ResourceType.XLIFF.getExtension();

                for (int i = 0; i < resources.length; i++) {

                    if ((Resource.XLIFF == resources[i].getResourceType()) &&
                        resources[i].getFileName().startsWith(xlatName)) {
                        String localeStr =
                            resources[i].getFileName().substring(xlat.getName().length());

                        // With a translation name T, T_ja_JP.xlf leaves _ja_JP.xlf and yields
                        // ja_JP; T.xlf alone is only the extension and is logged at level 5.
                        if (localeStr.length() > xliffExt.length()) { // it must longer than xliff extension .xlf =>.xlf is len extLen
                            // localeStr = en-US
                            localeStr =
                                    localeStr.substring(1, localeStr.lastIndexOf(ResourceType.XLIFF.getExtension()));

                            Locale locale =
                                ResourceServiceUtil.toLocale(localeStr);
                            translations.add(new ResourceXliff(resources[i],
                                                               locale));
                        } else {
                            // no locale found
                            Logger.log(this,
                                       "Locale is not found in xliff file: " +
                                       resources[i].getAbsolutePath(),
                                       5);
                        }
                    }
                }

                // sort collection
                Collections.sort(translations,
                                 BipObjectComparator.XLIFF_LOCALE);
            }

            return bipObject;
        }
    }

    private static class LoadThumbnail implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) {
            // Returns unless the object is a Report instance whose subtype is report or mobile
            // report; the cast below then assumes a ResourceReport.
            if ((bipObject == null) ||
                ((bipObject.getResourceSubType() != ResourceType.Report) ||
                 (!(bipObject instanceof Report))) &&
                ((bipObject.getResourceSubType() != ResourceType.MobileReport) ||
                 (!(bipObject instanceof Report)))) {
                return bipObject;
            }

            ResourceReport report = (ResourceReport)bipObject;
            ObjectStructure objectStructure =
                (ObjectStructure)parameters.get(Constants.ParameterKey.ObjectStructure);
            String resourceProviderAbsPath =
                CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(),
                                                          objectStructure);

            // access through structure type or not
            Resource[] resources =
                ResourceLoad.getInnerResources(bipObject, resourceProviderAbsPath,
                                            parameters, report.isTemporary());
            // Thumbnails attach to layouts already on the report, so with no loaded layouts
            // nothing is done.
            List<Layout> layouts = report.getLayouts();

            if ((resources != null && resources.length > 0) &&
                (layouts != null && layouts.size() > 0)) {

                // all sized thumbnails
                List<Resource> images = new ArrayList<Resource>();
                for (Resource r: resources) {
                    ResourceType subType =
                        ResourceType.getType(ResourceTypes.getExtension(r.getResourceType()));
                    // Only image resources are considered: sized thumbnails are gathered for the
                    // walk below, while any other image becomes the thumbnail of the default
                    // template of the layout named by the image's name.
                    if (ResourceType.Image.isChildren(subType)) {
                        //add all thumbnails
                        if (StructuredResourceProviderUtil.isSizedThumbnail(r.getAbsolutePath())) {
                            images.add(r);
                        }else{
                            String layoutFilename = ResourceServiceUtil.getNameFromPath(r.getFileName());
                            Layout layout = report.getLayout(layoutFilename);
                            Template defaultTemplate = null;
                            if(layout!=null &&(defaultTemplate=layout.getDefaultTemplate())!=null){
                                defaultTemplate.setThumbnail(new ResourceFile(r));
                            }
                        }
                    }
                }
                // Sorting by absolute path groups the sized thumbnails of one template next to
                // each other, in the order the walk below expects.
                Collections.sort(images, ResourceComparator.ABSOLUTE_PATH);

                // get thumbnail according to ABSOLUTE_PATH
                int index = 0;

                for (Layout layout: layouts) {
                    Template defaultTemplate =
                        layout.getDefaultTemplate();
                    Template baseTemplate =
                        layout.getBaseTemplate();

                    List<Template> localizedTemplates =
                        layout.getLocalizedTemplates();

                    // combine all templates and get thumbnail for each template
                    List<Template> templates =
                        new ArrayList<Template>(localizedTemplates.size() + 2);
                    templates.addAll(localizedTemplates);

                    // The base template is added only when it is a different object from the
                    // default, so a layout whose base is its default gets that template once.
                    templates.add(defaultTemplate);
                    if (baseTemplate !=
                        defaultTemplate) { // if different. maybe null
                        templates.add(baseTemplate);
                    }

                    // Within a layout the templates are visited in locale order, matching the
                    // image order produced by the path sort.
                    Collections.sort(templates,
                                     BipObjectComparator.TEMPLATE_LOCALE);

                    for (Template template: templates) {
                        // Images for a template must start with the template's derived name plus a
                        // hyphen; the first image that does not match ends this template's turn
                        // and stays for the next template.
                        final String ImageFilenamePrefix =
                            ResourceServiceUtil.getName(template.getFilename(),
                                             template.getLocale()) + // image filename prefix
                            "-";
                        Resource imageRes = null;
                        Locale locale = template.getLocale();
                        List<Image> thumbnails = template.getThumbnails();

                        int[] weightAndHeight;
                        
                        while ((index < images.size()) &&
                               ((imageRes = images.get(index)) !=
                                null)) { // must have data
                            String imageFilename = imageRes.getFileName();

                            if (imageFilename.startsWith(ImageFilenamePrefix)) {

                                // The width and height parsed from the image file name become the
                                // thumbnail's size, and only such sized images advance the index.
                                if ((weightAndHeight = StructuredResourceProviderUtil.getSizedThumbnailWidthAndHeight(imageFilename)) !=
                                    null) { // is sized image

                                    Image thumbnail =
                                        new ResourceImage(weightAndHeight[0],
                                                          weightAndHeight[1],
                                                          imageRes, locale);
                                    thumbnails.add(thumbnail);
                                    index++; // get next
                                }

                            } else {
                                break; // not for current template
                            }
                        }
                    }
                }
            }

            return bipObject;
        }

    }

    private static class LoadBaseTemplateThumbnail implements LoadCommand {

        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) throws SecurityException, 
                                                                               IOException {
            if ((bipObject == null) ||
                ((bipObject.getResourceSubType() != ResourceType.Report) ||
                 (!(bipObject instanceof Report)))) {
                return bipObject;
            }

            return bipObject;
        }
    }

    private static class LoadLocalizedTemplateThumbnail implements LoadCommand {
        @Override
        public AbstractBipObject execute(AbstractBipObject bipObject,
                                         Map<ParameterKey, Object> parameters) throws SecurityException, 
                                                                               IOException {
            if ((bipObject == null) ||
                ((bipObject.getResourceSubType() != ResourceType.Report) ||
                 (!(bipObject instanceof Report)))) {
                return bipObject;
            }
            return bipObject;
        }
    }

}
