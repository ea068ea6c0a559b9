/*
 * Answers the "dellayouttemplates" action by deleting the template files of one layout for the
 * posted locales. The path is converted to a catalog service path and the object is loaded whole.
 * The layout is the object itself for a style template or sub template, or the named layout of a
 * report or mobile report. When at least one matching template exists, the default template is
 * first reset to the one for the default locale and saved, and the matching templates are then
 * removed in a second update. The response lists every requested locale, whether or not anything
 * was deleted.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * DeleteLayoutTemplatesByLocale.java
 *
 *  This deletes the template files of a layout for the given locales but does not
 *  remove the XLIFF translation if one exists.
 *  Parameters:<br/>
 *  p - The full object path<br/>
 *  layoutName - For a report this will be the name of the layout.<br/>
 *  defaultlocale - The default locale to reset the default layout to.<br/>
 *  locale - The locale of the templates to delete.<br/>
 */

public class DeleteLayoutTemplatesByLocale extends Action {
  public DeleteLayoutTemplatesByLocale() {
    m_actionName = "dellayouttemplates";
  }
  
  @Override
  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // A request that is not a POST or has no valid session gets no response body at all.
    if (request.getMethod().equals("POST") && AdminUtils.validateSession(request)) {
      response.setContentType("text/xml;charset=UTF-8");

      String resourcePath = request.getParameter("p");
      String layoutName = request.getParameter("layoutName");
      String defaultLocale = request.getParameter("defaultlocale");
      String locales[] = request.getParameterValues("locale");
      
      // p, locale and defaultlocale must all be non-blank. Otherwise nothing is deleted, but the
      // locale list is still echoed.
      if (resourcePath != null && resourcePath.trim().length() > 0 &&
          locales != null && locales.length > 0 && 
          defaultLocale != null && defaultLocale.trim().length() > 0)
      {
        resourcePath = CatalogServiceUtil.toCatalogServicePath(resourcePath.trim());
        CatalogService service = GlobalContext.getCatalogService();
        CatalogObject catalogObject = service.get(resourcePath, Load.Entire);
        
        if (catalogObject != null) {
          ResourceType type = catalogObject.getResourceType();
          ResourceType subType = catalogObject.getResourceSubType();
          Layout layout = null;
          // Any other resource type leaves layout null, so nothing is collected or deleted.
          if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type) {
            layout = (Layout)catalogObject;
          }
          else if (ResourceType.Report == subType || ResourceType.MobileReport == subType) {
            Report report = (Report)catalogObject;
            layout = report.getLayout(layoutName);
          }
          List<Template> dels = new ArrayList<Template>();
          if (layout != null) {
            for (String localeStr : locales) {
              if (localeStr != null && localeStr.trim().length() > 0) {
                localeStr = localeStr.trim();
                Locale locale = Utils.parseLocaleString(localeStr);
                // Locales that have no template on this layout are ignored without a log entry.
                Template t = layout.getTemplate(locale);
                if (t != null) {
                  if (Logger.isEnabled(1))
                    Logger.log(this, "Delete layout template: " + layoutName + " " + localeStr, 1);
                  dels.add(t);
                }
              }
            } //end looping over locales
          }

          if (dels.size() > 0) {

            BipObjectFactory factory = BipObjectFactory.getInstance();
            UpdateRequest req = factory.createUpdateObject();

            /**
             * Reset the default template to the one of the requested default locale.
             */
            Locale dtl = getLocale(defaultLocale);
            // The default is set and saved only when a localized template exists for the locale
            // that getLocale parses from defaultlocale.
            Template ts = layout.getLocalizedTemplate(dtl);
            if (ts != null) {
              layout.setDefaultTemplate(ts);
              req.setUpdate(Update.UpdateProperties);
              req.setBipObjects(layout);
              service.update(catalogObject, req);
            }
              
            // The deleted templates are taken out of the layout's localized template list before
            // the removal update is sent.
            List<Template> list = layout.getLocalizedTemplates();
            list.removeAll(dels);
            // The same update request is reused, switched from UpdateProperties to Remove, with
            // only the deleted templates as its objects.
            req.setUpdate(Update.Remove);
            req.setBipObjects(dels.toArray(new Template[0]));
            service.update(catalogObject, req);                
          }
        }
      }
      PrintWriter out = response.getWriter();
      out.print("<templates>\n");
      if (locales != null) {
        for (String locale : locales) {
          // Every requested locale is echoed after cleanXss, including blank ones and ones with no
          // template.
          out.print("<template>" + UIUtils.cleanXss(locale) + "</template>\n");
        }
      }
      out.print("</templates>\n");
      out.flush();
    }
  }
  
  @Override
  public String getName() {
    return m_actionName;
  }

  /**
   * Splits the string by position and expects "ll", "ll_CC" or "ll_CC_variant". The country is
   * read only when the first underscore is at index 2, and the variant only when the second is at
   * index 5, so "de_DE" gives "de"/"DE" and "ja_JP_X" adds variant "X".
   */
  private Locale getLocale(String localeStr) {
    localeStr = localeStr.trim();
    String language = localeStr.substring(0, 2);
    String country = "";
    String variant = "";
    int idx = localeStr.indexOf("_");
    if (idx == 2) {
      country = localeStr.substring(3, 5);
      idx = localeStr.indexOf("_", 3);
      if (idx == 5)
        variant = localeStr.substring(6);
    }
    return new Locale(language, country, variant);
  }
}
