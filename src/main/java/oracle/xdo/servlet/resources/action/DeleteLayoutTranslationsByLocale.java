/*
 * Answers the "dellayouttranslations" action by removing the XLIFF translation files of one layout
 * for the posted locales, leaving its templates in place. It loads only the basic data, base
 * template and XLIFFs of the object, and resolves the layout the same way as template deletion
 * does. Each locale's XLIFF is looked up on the layout's base template, and all found XLIFFs are
 * sent in one Remove update. The response echoes every requested locale.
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
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * DeleteLayoutTranslationsByLocale.java
 *
 *  Method to remove translation files for templates and layouts.
 *  Parameters:<br/>
 *  p - The full object path<br/>
 *  layoutName - For a report this will be the name of the layout.<br/>
 *  locale - The locale of the translations to delete.<br/>
 */

public class DeleteLayoutTranslationsByLocale extends Action {
  public DeleteLayoutTranslationsByLocale() {
    m_actionName = "dellayouttranslations";
  }
  
  @Override
  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // A request that is not a POST or has no valid session gets nothing written.
    if (request.getMethod().equals("POST") && AdminUtils.validateSession(request)) {
      response.setContentType("text/xml;charset=UTF-8");

      String resourcePath = request.getParameter("p");
      String layoutName = request.getParameter("layoutName");
      String locales[] = request.getParameterValues("locale");
      
      // Both p and at least one locale are required; if either is missing, nothing is removed but
      // the locale list is still echoed.
      if (resourcePath != null && resourcePath.trim().length() > 0 &&
          locales != null && locales.length > 0)
      {
        resourcePath = CatalogServiceUtil.toCatalogServicePath(resourcePath.trim());
        CatalogService service = GlobalContext.getCatalogService();
        // this removes the need to load the entire layout from the catalog service. 
        CatalogObject catalogObject = service.get(resourcePath, Load.Basic, Load.BaseTemplate, Load.Xliff);
        
        if (catalogObject != null) {
          ResourceType type = catalogObject.getResourceType();
          ResourceType subType = catalogObject.getResourceSubType();
          Layout layout = null;
          // Style templates and sub templates are layouts themselves, and for reports and mobile
          // reports the layout is chosen by layoutName. Other types leave nothing to delete.
          if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type) {
            layout = (Layout)catalogObject;
          }
          else if (ResourceType.Report == subType || ResourceType.MobileReport == subType) {
            Report report = (Report)catalogObject;
            layout = report.getLayout(layoutName);
          }
          List<Xliff> dels = new ArrayList<Xliff>();
          if (layout != null) {
            Template baseTemplate = layout.getBaseTemplate();
            for (String localeStr : locales) {
              if (localeStr != null && localeStr.trim().length() > 0) {
                localeStr = localeStr.trim();
                Locale locale = Utils.parseLocaleString(localeStr);
                // Translations are looked up on the base template only; locales without an XLIFF
                // there are skipped.
                Xliff xliff = baseTemplate.getXliff(locale);
                if (xliff != null) {
                  if (Logger.isEnabled(1))
                    Logger.log(this, "Delete layout translation: " + layoutName + " " + localeStr, 1);
                  dels.add(xliff);
                }
              }
            } //end looping over locales
          }

          // No update is sent when no translation matched any requested locale.
          if (dels.size() > 0) {

            BipObjectFactory factory = BipObjectFactory.getInstance();
            UpdateRequest req = factory.createUpdateObject();

            req.setUpdate(Update.Remove);
            req.setBipObjects(dels.toArray(new Xliff[0]));
            service.update(catalogObject, req);
          }
        }
      }
      PrintWriter out = response.getWriter();
      out.print("<xliffs>\n");
      if (locales != null) {
        for (String locale : locales) {
          // Each requested locale, found or not, is echoed after cleanXss.
          out.print("<xliff>" + UIUtils.cleanXss(locale) + "</xliff>\n");
        }
      }
      out.print("</xliffs>\n");
      out.flush();
    }
  }
  
  @Override
  public String getName() {
    return m_actionName;
  }
}
