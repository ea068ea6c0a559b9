/*
 * Returns XML describing the localized template files of a layout, given a catalog path in
 * parameter p. For a style template or sub template, it formats the layout's start and end times
 * in the request locale and session time zone. It also takes the description, replaced by the
 * translated one when the parent folder has an XLIFF for that locale. For a report or mobile
 * report it takes the layout named by layoutName and reports it without dates or description.
 * toLocalizedTemplateListResponse builds the XML; an absent path, missing object or other type
 * produces an empty body.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

public class ListLayoutTemplates extends Action {
    /**
     * The name set here is what getName returns.
     */
    public ListLayoutTemplates() {
        m_actionName = "listlayouttemplates";
    }

    public void execute(HttpServletRequest request,
                        HttpServletResponse response) throws IOException {
        response.setContentType("text/xml;charset=UTF-8");
        response.setBufferSize(10000);
        PrintWriter out = response.getWriter();

        String resourcePath = request.getParameter("p");
        String layoutName = request.getParameter("layoutName");

        // Stays empty when p is blank, the object is not found or its type matches neither branch;
        // println then writes only a line break.
        String xml = "";
        if (resourcePath != null && resourcePath.trim().length() > 0) {
            String startDate = "";
            String endDate = "";
            String desc = "";
            CatalogService service = GlobalContext.getCatalogService();
            // The path is converted to the catalog service form and loaded with the
            // localized-template level alongside the basic data.
            CatalogObject catalogObject =
                service.get(CatalogServiceUtil.toCatalogServicePath(resourcePath),
                            Load.Basic, Load.LocalizedTemplate);
            if (catalogObject != null) {
                ResourceType type = catalogObject.getResourceType();
                ResourceType subType = catalogObject.getResourceSubType();
                // Layouts are recognised by their resource type, while reports are recognised by
                // their resource subtype.
                if ((ResourceType.StyleTemplate == type) ||
                    (ResourceType.SubTemplate == type)) {
                    Layout layout = (Layout)catalogObject;
                    long startTime = layout.getStartDateTime();
                    long endTime = layout.getEndDateTime();
                    Locale locale = NLSUtils.getCurrentLocale(request);
                    DateFormat dateFormat =
                        DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                       DateFormat.MEDIUM, locale);
                    HttpSession session = request.getSession();
                    // The session attribute holds a time-zone id. Without it, the formatter keeps
                    // the JVM default zone. TimeZone.getTimeZone returns GMT for an id it does not
                    // recognise rather than null.
                    String tzId =
                        (String)session.getAttribute("_xtz");
                    if (tzId != null) {
                        TimeZone tz = TimeZone.getTimeZone(tzId);
                        if (tz != null) {
                            dateFormat.setTimeZone(tz);
                        }
                    }
                    // A time of zero or less is treated as unset and written as an empty
                    // attribute.
                    startDate =
                            (startTime > 0) ? dateFormat.format(new Date(startTime)) :
                            "";
                    endDate =
                            (endTime > 0) ? dateFormat.format(new Date(endTime)) : "";
                    desc = layout.getDescription();
                    // Any failure while loading or applying the translation is logged, and the
                    // untranslated description is kept, so the template list is still returned.
                    try {
                        Folder folder =
                            (Folder)service.get(ResourceServiceUtil.getParentPath(resourcePath),
                                                Load.Basic, Load.Translation);
                        if (folder != null) {
                            Xliff xliff = folder.getTranslation(locale);
                            if (xliff != null) {
                                InputStream xliffIS = null;
                                try {
                                    DOMParser parser = new DOMParser();
                                    xliffIS = xliff.getInputStream();
                                    parser.parse(xliffIS);
                                    XMLDocument xmlXliff = parser.getDocument();
                                    // The returned layout replaces the original, so both the
                                    // description and the template list below come from the
                                    // translated object.
                                    layout =
                                            (Layout)new CatalogXLIFFUtil().applyDisplayNameAndDescription(layout,
                                                                                                          xmlXliff);
                                    desc = layout.getDescription();
                                } finally {
                                    // Runs whether parsing succeeds or throws, so the XLIFF stream
                                    // is closed on every path.
                                    IOUtil.closeInputStream(xliffIS);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.log(this, e.getMessage(), 3);
                    }
                    xml =
                            toLocalizedTemplateListResponse(layout, startDate, endDate,
                                                            desc);
                } else if ((ResourceType.Report == subType) ||
                           (ResourceType.MobileReport == subType)) {
                    Report report = (Report)catalogObject;
                    // When layoutName matches nothing and getLayout yields null, the response
                    // holds only the empty wrapper element with blank attributes.
                    Layout layout = report.getLayout(layoutName);
                    xml =
                            toLocalizedTemplateListResponse(layout, startDate, endDate,
                                                            "");
                }
            }
        }

        out.println(xml);
        out.flush();
    }

    /**
     * Wraps the templates in a localizedTemplates element carrying the dates and the escaped
     * description. For style, sub and report layouts, the default template is flagged default and
     * the base template is flagged base. When both have the same locale, one element carries both
     * flags: default en_US with base en_US gives one element, default fr_FR with base en_US gives
     * two. Every localized template follows with no flag. Any other layout type leaves the wrapper
     * empty.
     */
    private String toLocalizedTemplateListResponse(Layout layout,
                                                   String startDate,
                                                   String endDate, String desc) {
        StringBuilder builder = new StringBuilder(1024);
        builder.append("<localizedTemplates startDate=\"").append(startDate).append("\" ").append("endDate=\"").append(endDate).append("\" ").append("desc=\"").append(HTMLUtil.escape(desc)).append("\">");
        if (layout != null) {
            ResourceType type = layout.getResourceType();
            if ((ResourceType.StyleTemplate == type) ||
                (ResourceType.SubTemplate == type)) {
                Template defaultTemplate = layout.getDefaultTemplate();
                Template baseTemplate = layout.getBaseTemplate();
                if (defaultTemplate != null) {
                    if (baseTemplate != null) {
                        Locale defaultLocale = defaultTemplate.getLocale();
                        Locale baseLocale = baseTemplate.getLocale();
                        // Locale.equals compares language, country, variant and extensions, so en
                        // and en_US count as different and produce two elements.
                        if (defaultLocale.equals(baseLocale)) {
                            builder.append("<localizedTemplate default=\"true\" base=\"true\" locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                        } else {
                            builder.append("<localizedTemplate default=\"true\" ").append("locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                            builder.append("<localizedTemplate base=\"true\" ").append("locale=\"").append(baseTemplate.getLocale()).append("\">").append(baseTemplate.getFilename()).append("</localizedTemplate>\n");
                        }
                    } else {
                        builder.append("<localizedTemplate default=\"true\"").append(" locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                    }
                } else {
                    // A layout without a default template is logged at level 5, and its localized
                    // templates are still listed.
                    Logger.log(this,
                               "layout: " + layout.getAbsolutePath() + " has no default template",
                               5);
                }

                List<Template> localizedTemplates =
                    layout.getLocalizedTemplates();
                if (localizedTemplates != null) {
                    for (Template template : localizedTemplates) {
                        builder.append("<localizedTemplate locale=\"").append(template.getLocale()).append("\">").append(template.getFilename()).append("</localizedTemplate>\n");
                    }
                }
            } else if (ResourceType.ReportLayout == type) {
                Template defaultTemplate = layout.getDefaultTemplate();
                Template baseTemplate = layout.getBaseTemplate();
                // Unlike the branch above, an exception while reading the default or base template
                // is caught and logged here, and the localized list is still appended.
                try {
                    if (defaultTemplate != null) {
                        if (baseTemplate != null) {
                            Locale defaultLocale =
                                defaultTemplate.getLocale();
                            Locale baseLocale = baseTemplate.getLocale();
                            if (defaultLocale.equals(baseLocale)) {
                                builder.append("<localizedTemplate default=\"true\" base=\"true\" locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                            } else {
                                builder.append("<localizedTemplate default=\"true\" ").append("locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                                builder.append("<localizedTemplate base=\"true\" ").append("locale=\"").append(baseTemplate.getLocale()).append("\">").append(baseTemplate.getFilename()).append("</localizedTemplate>\n");
                            }
                        } else {
                            builder.append("<localizedTemplate default=\"true\"").append(" locale=\"").append(defaultTemplate.getLocale()).append("\">").append(defaultTemplate.getFilename()).append("</localizedTemplate>\n");
                        }
                    } else {
                        Logger.log(this,
                                   "layout: " + layout.getAbsolutePath() + " has no default template",
                                   5);
                    }
                } catch (Exception e) {
                    Logger.log(this, e.getMessage(), 3);
                }

                List<Template> localizedTemplates =
                    layout.getLocalizedTemplates();
                if (localizedTemplates != null) {
                    for (Template template : localizedTemplates) {
                        builder.append("<localizedTemplate locale=\"" + template.getLocale() +
                                       "\">" + template.getFilename() +
                                       "</localizedTemplate>\n");
                    }
                }
            }
        }
        builder.append("</localizedTemplates>");
        String reponse = builder.toString();

        // The check keeps the whole response from being concatenated into a log message unless
        // level 1 is enabled.
        if (Logger.isEnabled(1)) {
            Logger.log(this, "response: " + reponse, 1);
        }
        return reponse;
    }

    public String getName() {
        return m_actionName;
    }
}
