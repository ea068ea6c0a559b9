package oracle.xdo.servlet.resources.catalog;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.resources.Constants.ObjectStructure;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.ParameterKey;
import oracle.xdo.servlet.ui.InvalidCharacterException;

/**
 * Commands that remove a part (layout, template, image, config or translation) from a catalog
 * object. Each one deletes the stored files through a ResourceProvider and then detaches the part
 * from the in-memory object.
 */
final class ResourceUpdate
{

    private static class RemoveReportLayout implements UpdateCommand
    {
        /**
         * The command has no per-call state, so one shared instance serves every call.
         */
        private static RemoveReportLayout instance = new RemoveReportLayout();

        @Override final public void execute(final BipObject baseBipObject,
                                            final BipObject innerBipObject,
                                            final Map<ParameterKey, Object> parameters) throws IOException,
                                                                                               SecurityException
        {
            if(Logger.isEnabled(1)) Logger.log (this,"Removing report layout...", 1);

            // Input that is missing or does not fit is ignored without an error, so a caller
            // cannot tell a skipped removal from a done one.
            if(baseBipObject == null || innerBipObject == null || parameters == null || parameters.size() == 0) return;
            if(baseBipObject.getResourceSubType() != ResourceType.Report && baseBipObject.getResourceSubType() != ResourceType.MobileReport) return;
            if(innerBipObject.getResourceType() != ResourceType.ReportLayout) return;

            final AbstractReport report = (AbstractReport)baseBipObject;
            final Layout         layout = (Layout)innerBipObject;

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);

            final String rpAbsPath                       = CatalogServiceUtil.toResourceProviderPath(report.getAbsolutePath(), objectStructure);
            // Temporary reports live in a separate provider. The map must hold an entry under the
            // chosen key, or the provider call below fails on null.
            final ParameterKey providerKey      = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider     = (ResourceProvider)parameters.get(providerKey);
            final Resource[] resources = provider.getAllReportResources(rpAbsPath);

            final String name = ResourceServiceUtil.getNameFromPath(layout.getFilename());

            final StringBuilder imageExtbuilder = new StringBuilder();
            for(ResourceType image : ResourceType.Image.getChildren())
            {
                final String ext = image.getExtension();
                imageExtbuilder.append(ext).append("|");
            }
            // Drops the trailing "|" so the extensions form a clean alternation. This assumes
            // Image has at least one child type; with none, deleteCharAt(-1) throws.
            imageExtbuilder.deleteCharAt(imageExtbuilder.length() - 1);

            final String subTypeExt = layout.getResourceSubType().getExtension();
            final String escapedName = ResourceServiceUtil.escaping(name);
            // There are three alternatives. First, the layout file itself, optionally with a _xx
            // or _xx_YY locale suffix before the layout extension. Second, XLIFF files for the
            // layout, where the locale suffix is required. Third, image files named after the
            // layout. For name "inv" this matches "inv" plus the extension and "inv_en_US" plus
            // the extension. It does not match "inv_eng", because the language part must be
            // exactly two lowercase letters.
            final Pattern pattern = Pattern.compile(new StringBuilder().append("(").append(escapedName).append("(").append("_").append("[a-z]{2}(").append("_").append("[A-Z]{2})?)?").append(subTypeExt).append(")|")
                                                                       .append("(").append(escapedName).append("_").append("[a-z]{2}(").append("_").append("[A-Z]{2})?").append(ResourceType.XLIFF.getExtension()).append(")|")

                                                                       // image files named after the layout, with any image extension
                                                                       .append("(").append(escapedName).append(subTypeExt).append("(").append(imageExtbuilder).append("))").toString());

            if(Logger.isEnabled(1)) Logger.log (this, "delete pattern: " + pattern, 1);

            for(Resource r : resources)
            {
                // matches() requires the whole file name to fit the pattern, so files that only
                // contain the layout name are kept.
                if(pattern.matcher(r.getFileName()).matches())
                {
                    if(Logger.isEnabled(1)) Logger.log (this, "removing template: " + r.getAbsolutePath(), 1);
                    provider.deleteResource(r.getAbsolutePath());
                }
            }

            // Files are deleted before the layout is detached. If a delete throws, the layout
            // stays in the report's list.
            final Iterator<Layout> iter = report.getLayouts().iterator();
            while(iter.hasNext())
            {
                final Layout l = iter.next();
                // The match is by identity, not equals(), so the caller must pass the same Layout
                // instance the report holds. Only the first occurrence is removed.
                if(l == layout)
                {
                    iter.remove();
                    break;
                }
            }

            return;
        }
    }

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

            // Anything that is not a Template is ignored without an error. An unsupported base
            // type is rejected below with an exception.
            if(!(innerBipObject instanceof Template)) return;
            final Template template = (Template)innerBipObject;

            final ResourceType subType = baseBipObject.getResourceSubType();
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

        private void removeReportTemplate(final AbstractReport report,
                                          final Template template,
                                          final Map<ParameterKey, Object> parameters) throws SecurityException,
                                                                                             IOException
        {
            final Locale locale = template.getLocale();
            // A template without a locale is treated as the report's default and may never be
            // removed.
            if(locale == null)
            {
                throw new IllegalArgumentException("Unable to remove default template (" + template.getFilename() + ") for report (path: " + report.getAbsolutePath() + ")");
            }

            final String localeStr = locale.toString();
            final String templateFilename = template.getFilename();

            final ReportContext reportContext = getReportContext(report, parameters, true);
            if(reportContext != null)
            {
                final String[] templateNames = reportContext.getTemplateNames();
                if(templateNames != null)
                {
                    for(String templateName : templateNames)
                    {
                        final LayoutTemplate layoutTemplate = reportContext.getTemplate(templateName);
                        // This refuses to remove any template the report context lists under the
                        // same file name and locale string, such as "en_US".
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
            // The template file sits next to the report in the same provider container. Its name
            // is derived from the file name and the locale.
            final String rpTemplateAbsPath   = rpContainerAbsPath + "/" + ResourceServiceUtil.getName(template.getFilename(), locale);

            final ParameterKey providerKey       = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(rpTemplateAbsPath);

            // The inner break stops after the first identical template in each layout, but every
            // layout of the report is still searched.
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

        private void removeLayoutTemplate(final AbstractLayout layout,
                                          final Template template,
                                          final Map<ParameterKey, Object> parameters) throws SecurityException,
                                                                                             IOException
        {
            final Locale locale = template.getLocale();

            // Unlike the report case, a missing locale is only logged at level 4 and the method
            // returns without deleting anything.
            if(locale == null)
            {
                Logger.log(this, "Unknown locale for template (filename: " + template.getFilename() + ") for layout (path: " + layout.getAbsolutePath() + ")", 4);
                return;
            }

            String defaultLocale = null;
            String baseLocale = null;

            // This writes into the caller's map, so AbsolutePath stays set to the layout's path
            // after this command returns.
            parameters.put(ParameterKey.AbsolutePath, layout.getAbsolutePath());
            final BipObject bipObject = ResourceLoad.getCommand(Load.Basic).execute(null, parameters);

            if(bipObject != null && bipObject instanceof ResourceLayout)
            {
                final ResourceLayout resourceLayout = (ResourceLayout)bipObject;
                defaultLocale = resourceLayout.getDefaultLocale();
                baseLocale    = resourceLayout.getBaseTemplateLocale();
            }

            // The default locale is trimmed before comparison. A blank default locale never blocks
            // removal.
            if(defaultLocale != null && ((defaultLocale = defaultLocale.trim()).length() > 0) && defaultLocale.equals(locale.toString()))
                throw new IllegalArgumentException("Unable to remove default template for layout (path: " + layout.getAbsolutePath() + ")");

            final String rpAbsPath = ResourceCatalogServiceImpl.toResourceProviderPath(layout);

            final String rpContainerAbsPath  = ResourceServiceUtil.getParentPath(rpAbsPath);

            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);

            // Structured storage uses a fixed name. Locale en_US gives "_template_en_US" followed
            // by the template's extension. Other structures use the template's own file name with
            // the locale.
            final String rpTemplateAbsPath =  ObjectStructure.Structured == objectStructure ? rpContainerAbsPath + "/" + "_template" + "_" + locale.toString() + template.getResourceSubType().getExtension() :
                                                                                                       rpContainerAbsPath + "/" + ResourceServiceUtil.getName(template.getFilename(), locale);
            final ParameterKey providerKey       = layout.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider) parameters.get(providerKey);
            provider.deleteResource(rpTemplateAbsPath);

            // A non-base template is only dropped from the localized list; the base one
            // also clears the base locale property and the resources of type 4
            if(baseLocale == null     ||
              ((baseLocale = baseLocale.trim()).length() <= 0) ||
              !(baseLocale.equals(locale.toString())))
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
            else
            {
                final Map<PropertyKey, String> map
                    = new EnumMap<PropertyKey, String>(PropertyKey.class);
                // EnumMap accepts null values. The null here clears the base locale property.
                map.put(PropertyKey.BaseTemplateLocale, null);

                provider.updateProperties(rpAbsPath, map);

                // Only resources reported for the layout's provider path are scanned, and a null
                // or empty array is tolerated.
                final Resource[] resources = provider.getAllTemplateResources(rpAbsPath);
                if(resources != null && resources.length > 0)
                {
                    for(int i = 0; i < resources.length; i++)
                    {
                        if(4 == resources[i].getResourceType())
                        {
                            provider.deleteResource(resources[i].getAbsolutePath());
                        }
                    }
                }

                // This clears the in-memory base template to match the cleared property. The
                // localized list is left unchanged in this branch.
                layout.setBaseTemplate(null);
            }
        }
    }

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
            // Only report bases are handled. Other bases are ignored without an error, while the
            // sub-type check below throws.
            if(!(baseBipObject instanceof AbstractReport)) return;

            if(innerBipObject instanceof BipFile)
            {
                final BipFile image = (BipFile)innerBipObject;
                final ResourceType baseSubType = baseBipObject.getResourceSubType();

                if(ResourceType.Report != baseSubType && ResourceType.MobileReport != baseSubType)
                {
                    throw new IllegalArgumentException("Unable to remove image to BipObject of type " + baseBipObject.getResourceType() + ", sub-type: " + baseBipObject.getResourceSubType());
                }

                final AbstractReport report = (AbstractReport)baseBipObject;

                String filename = image.getFilename();
                // A blank file name is resolved through AddImage.lookup. An exception is thrown
                // only if that also yields nothing.
                if(filename == null || ((filename = filename.trim()).length() == 0))
                {
                    filename = AddImage.lookup(report, image);
                    if(filename == null || ((filename = filename.trim()).length() == 0))
                        throw new IllegalArgumentException("Image filename is null");
                }

                final String related = report.getAbsolutePath();
                // Ensures exactly one separator between the report path and the file name. The
                // report's catalog path is used here as is.
                final String realtedPath = related.endsWith("/") ? related : related + "/";
                final ParameterKey providerKey   = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
                final ResourceProvider provider  = (ResourceProvider)parameters.get(providerKey);
                provider.deleteResource(realtedPath + filename);
            }
            else if(innerBipObject instanceof Image)
            {
                final AbstractReport report = (AbstractReport)baseBipObject;
                final Image image = (Image)innerBipObject;

                // The static types AbstractReport and Image select the three-argument overload
                // below, so this is not a recursive call to this method.
                execute(report, image, parameters);
            }
        }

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
            // The deleted file is the sized variant produced by formThumbnailFilename. Only the
            // last path segment of the resolved file name goes into it.
            final String absPath       = realtedPath + formThumbnailFilename(ResourceServiceUtil.getNameFromPath(filename), image);

            final ParameterKey providerKey   = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider  = (ResourceProvider)parameters.get(providerKey);

            provider.deleteResource(absPath);

            // The thumbnail is detached only after the file delete succeeds.
            remove(report, image);
        }

        /**
         * Stops at the first template, in any layout, that holds this exact Image instance. A
         * thumbnail shared by several templates is detached from only one of them.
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
                    // When the base template is the same object as the default one, it was already
                    // searched, so it is skipped.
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

        private static boolean remove(final Template template, final Image image)
        {
            assert template != null;
            assert image    != null;

            final Iterator<Image> iter = template.getThumbnails().iterator();
            while(iter.hasNext())
            {
                final Image thumb = iter.next();

                // Identity comparison, so only the exact instance held by the template is removed.
                if(image == thumb)
                {
                    iter.remove();
                    return true;
                }
            }
            return false;
        }
    }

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
            // The config file sits in the provider container of the report, under its own file
            // name.
            final String configAbsPath           = rpContainerAbsPath + "/" + config.getFilename();

            final ParameterKey providerKey = report.isTemporary() ? ParameterKey.TemporaryResourceProvider : ParameterKey.ResourceProvider;
            final ResourceProvider provider      = (ResourceProvider)parameters.get(providerKey);
            provider.deleteResource(configAbsPath);

            // The config reference is cleared only after the delete succeeds. If the delete
            // throws, the report keeps its config.
            report.setConfig(null);
        }
    }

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
            if(!(innerBipObject instanceof Xliff) || !(baseBipObject instanceof AbstractCatalogObject)) return;

            final AbstractCatalogObject catalogObject = (AbstractCatalogObject)baseBipObject;
            final String absPath                 = catalogObject.getAbsolutePath();
            final Xliff translation              = (Xliff)innerBipObject;

            // A locale is required because the XLIFF file name is derived from it.
            if(translation.getLocale() == null)
            {
                throw new IllegalArgumentException("Locale of xliff in report (path: " + absPath + ") is null");
            }

           String filename          = null;
           String rpPath            = null;

            final ResourceType type = catalogObject.getResourceType();
            final ObjectStructure objectStructure = (ObjectStructure)parameters.get( ParameterKey.ObjectStructure);
            // Report items and layouts keep translations in their parent container. Folders, style
            // templates and sub-templates keep them under their own path. Any other type is
            // rejected.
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

            // A blank or missing file name means nothing is deleted and the translation stays
            // attached, with no error.
            if((filename = translation.getFilename()) != null &&
                       ((filename = filename.trim()).length() > 0))
            {
                rpPath = rpPath.endsWith("/") ? rpPath : rpPath + "/";

                xliffAbsPath = rpPath + ResourceServiceUtil.getName (filename, translation.getLocale());

                // Temporary objects are deleted through the temporary provider. That choice is
                // passed on as the flag.
                RemoveXliff.removeXliff(xliffAbsPath, parameters, catalogObject.isTemporary());

                final Iterator<Xliff> iter = catalogObject.getTranslations().iterator();
                while(iter.hasNext())
                {
                    final Xliff t = iter.next();
                    // Identity match, so only the exact Xliff instance passed in is detached.
                    if(t == translation)
                    {
                        iter.remove();
                        break;
                    }
                }
            }
        }
    }
}
