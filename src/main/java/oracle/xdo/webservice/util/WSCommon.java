/*
 * Rewrites a report's stored definition after one of its layout templates is removed or a template
 * is uploaded. Both methods follow the same order. They fetch the ReportDefinition from the
 * session and reject a null one, then fetch the server Report for the template ids and default id.
 * They fetch the servlet Report, whose ReportContext supplies LayoutTemplate objects, title and
 * description, rebuild the template list into the definition, set the default name, title and
 * description, and commit with sess.commitReport last. Each caught lookup or commit exception is
 * logged and rethrown as OperationFailedException, and no state outlives a call.
 */
package oracle.xdo.webservice.util;

import java.util.Locale;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportDefinition;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.webservice.exception.OperationFailedException;

/**
 * Util class for Public Report Web Service
 */


public class WSCommon {
        /**
         * update report definition for removing template on XMLP server
         * @param reportAbsolutePath
         * @param templateFileName
         * @param sess
         * @throws OperationFailedException
         */
        public static void updateReportDefinitionForRemoveTemplate(String reportAbsolutePath, String templateFileName,
                                                        ServerSession sess) throws OperationFailedException {
                // Rebuilds the stored definition from the report's current templates. It removes
                // every template whose file name or name equals templateFileName and then commits
                // the result. Every lookup or commit failure is logged and rethrown as
                // OperationFailedException.
                ReportDefinition reportDefn = null;
                // A ReportException from the lookup is logged with its cause and rethrown with the
                // report path in the message.
                try {
                    reportDefn = sess.getReportDefinition(reportAbsolutePath);
                } catch (ReportException re) {
                    Logger.log("PublicReportService::updateReportDefinitionForRemoveTemplate Failure : Unable to retrieve ReportDefinition for report [" + reportAbsolutePath + "] Due to ",
                               re);
                    throw new OperationFailedException("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: Unable to retrieve ReportDefinition for report [" +
                                                   reportAbsolutePath + "] Due to " + re);
                }
                // getReportDefinition can also return null without throwing; that case is logged
                // at level 5 and turned into the same exception type, so reportDefn is non-null
                // for every later step.
                if (null == reportDefn) {
                    Logger.log("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: due to unable to extract ReportDefinition for report [" + reportAbsolutePath +
                               "]", 5);
                    throw new OperationFailedException("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" +
                                                   reportAbsolutePath + "]");
                }
                // Two views of the same path are needed: the server Report gives the template ids
                // and the default template id, while the servlet Report's context holds the
                // LayoutTemplate objects that carry name and URL.
                Report report = null;
                oracle.xdo.servlet.Report servletReport = null;
                try {
                    report =
                            sess.getReport(reportAbsolutePath);
                } catch (ReportException re) {
                    Logger.log("PublicReportService::updateReportDefinitionForRemoveTemplate Failure",
                               re);
                    throw new OperationFailedException("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: Due to " +
                                                   re);
                }
                try {
                    servletReport = ReportRepository.getReport(reportAbsolutePath);
                } catch (CreateException ce) {
                    Logger.log("PublicReportService::updateReportDefinitionForRemoveTemplate Failure",
                               ce);
                    throw new OperationFailedException("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: Due to " +
                                                   ce);
                }
                ReportContext ctx = servletReport.getReportContext();
                String[] templates = report.getTemplateIds();
                // isDefaultTemplate records whether a removed template was the report's default.
                // firstTemplateID is overwritten on each kept template, so after the loop it holds
                // the last kept template's name, or null when nothing was kept.
                boolean isDefaultTemplate = false;
                String firstTemplateID = null;
                // The null check lives in the loop condition, so a report without template ids
                // skips the loop. Ids for which ctx returns no template are neither re-added nor
                // removed.
                for (int i = 0;
                     templates != null && i < templates.length; i++) {
                    Logger.log("Template Name = " + templates[i], 1);
                    LayoutTemplate layout_template =
                            ctx.getTemplate(templates[i]);
                    if (layout_template != null) {
                        Logger.log("This is existing template [" +
                                   templates[i] + "]------ TemplateURL = [" +
                                   layout_template.getURL() + "]",
                                   1);
                       
                            
                            // Matching is on the file name (the template's url) or the template
                            // name, and every template that matches is removed from the
                            // definition. templateFileName must be non-null.
                            if (templateFileName.equals(layout_template.getURL()) ||
                                templateFileName.equals(layout_template.getName())) {
                                Logger.log("Found to-be-removed [" +  templateFileName +
                                           "] in layout template - name = " +
                                           layout_template.getName(), 1);
                                // Removal goes by the template's name, so a match found through
                                // the URL still removes the right entry; a removed template is not
                                // re-added, because the else branch is the only place templates
                                // are added.
                                reportDefn.removeLayoutTemplate(layout_template.getName());
                                // Example: a default id "Summary" and a removed template named
                                // "Summary" set isDefaultTemplate, so the default is replaced
                                // after the loop.
                                if ( (report.getDefaultTemplateId() != null) && (report.getDefaultTemplateId().equals(layout_template.getName()))) {
                                    isDefaultTemplate = true;
                                }
                                
                            } else {
                                // Each kept template is added back to the definition, in the order
                                // the report lists its ids.
                                reportDefn.addLayoutTemplate(layout_template);
                                firstTemplateID = layout_template.getName();
                            }
                       
                    }
                }
                Logger.log("Default Template Name = " +report.getDefaultTemplateId(), 1);
                // Worked case: templates A, B, C with default B and B removed leave
                // firstTemplateID as C, so C becomes the default; if every template was removed
                // the default name is set to null. Otherwise the report's current default is
                // carried over unchanged.
                if (isDefaultTemplate) {
                    reportDefn.setDefaultTemplateName(firstTemplateID);
                } else {
                    reportDefn.setDefaultTemplateName(report.getDefaultTemplateId());
                }
                // Title and description are copied from the context so the committed definition
                // keeps the report's current values.
                reportDefn.setTitle(ctx.getTitle());
                reportDefn.setDescription(ctx.getDescription());
                try {
                    // commitReport writes the rebuilt definition under the same path; a
                    // ServerException is logged at level 5 and rethrown with the path in the
                    // message.
                    sess.commitReport(reportAbsolutePath, reportDefn);
                } catch (ServerException se) {
                    Logger.log("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: for creating new report as AbsolutePath[" +
                               reportAbsolutePath + "] due to " +
                               se.getStackTrace(), 5);
                    throw new OperationFailedException("PublicReportService::updateReportDefinitionForRemoveTemplate Failure: Due to unable to create new Report as AbsolutePath [" +
                                                   reportAbsolutePath +
                                                   "] due to " + se);
                }

        }

        /**
         * update report definition for uploading template on XMLP server
         * @param reportAbsolutePath
         * @param templateFileName
         * @param templateName
         * @param templateType
         * @param loc
         * @param sess
         * @throws OperationFailedException
         */
        public static void updateReportDefinitionForUploadTemplate(String reportAbsolutePath,
                                                                   String templateFileName,
                                                                   String templateName, String templateType,
                                                                   Locale loc,
                                                                   ServerSession sess) throws OperationFailedException {
            // Upload flow: every template ctx knows is re-added, each id ctx lacks gets a new
            // template built from the arguments, and if no template carries templateName one more
            // is appended; a report with no ids gets a single new template. templateName must be
            // non-null, since trim and equals are called on it.
            ReportDefinition reportDefn = null;
            try {
                reportDefn = sess.getReportDefinition(reportAbsolutePath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::executeUploadTemplateForReport Failure : Unable to retrieve ReportDefinition for report [" + reportAbsolutePath + "] Due to ",
                           re);
                throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport Failure: Unable to retrieve ReportDefinition for report [" +
                                               reportAbsolutePath + "] Due to " + re);
            }
            // A null definition returned without an exception is rejected the same way as in the
            // remove path.
            if (null == reportDefn) {
                Logger.log("PublicReportService::executeUploadTemplateForReport Failure: due to unable to extract ReportDefinition for report [" + reportAbsolutePath +
                           "]", 5);
                throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" +
                                               reportAbsolutePath + "]");
            }
            Report report = null;
            oracle.xdo.servlet.Report servletReport = null;
            // As in the remove path, both report views are fetched; failures here carry the
            // generateReportDefinition label in their message.
            try {
                report = sess.getReport(reportAbsolutePath);
            } catch (ReportException re) {
                Logger.log("PublicReportService::generateReportDefinition Failure",
                           re);
                throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to " +
                                               re);
            }
            try {
                servletReport = ReportRepository.getReport(reportAbsolutePath);
            } catch (CreateException ce) {
                Logger.log("PublicReportService::generateReportDefinition Failure",
                           ce);
                throw new OperationFailedException("PublicReportService::generateReportDefinition Failure: Due to " +
                                               ce);
            }
            ReportContext ctx = servletReport.getReportContext();
            String[] templates = report.getTemplateIds();
            // In this method the LayoutManager serves only as the factory for new server-side
            // LayoutTemplate objects.
            LayoutManager layout = sess.getLayoutManager();
            // bFound becomes true once any template named templateName is in the definition; it
            // decides whether the extra template after the loop is appended.
            boolean bFound = false;
            if (templates != null && templates.length > 0) {
                for (int i = 0; i < templates.length; i++) {
                    Logger.log("Template Name = " + templates[i],
                               1);
                    LayoutTemplate layout_template =
                            ctx.getTemplate(templates[i]);
                    // The file name of each found template is also written to standard output,
                    // apart from the logger.
                    if (layout_template != null)
                        System.out.println(layout_template.getFileName());
                    if (layout_template != null) {
                        Logger.log("This is existing template [" +
                                   templates[i] + "]------ TemplateURL = [" +
                                   layout_template.getURL() + "]",
                                   1);
                        // Existing templates are added back whatever their name, so a name match
                        // keeps the template as ctx returned it instead of building a new one with
                        // templateFileName.
                        reportDefn.addLayoutTemplate(layout_template);
                        if (templateName.equals(layout_template.getName())){
                            Logger.log("Found [" + templateName +
                                       "] in layout template - name = " +
                                       layout_template.getName(),
                                       1);
                            bFound = true;
                        }
                    } else {
                        Logger.log("This is NON-EXISTING template [" +
                                   templates[i] + "]------ Found = [" +
                                   bFound + "]", 1);
                        // For an id with no template in ctx a new one is built. Its name is the
                        // trimmed templateName, or the id itself when templateName is empty; for
                        // example templateName "" and id "Sales" give the name "Sales". Every such
                        // template points at the same templateFileName.
                        oracle.xdo.server.LayoutTemplate template = null;
                        template = layout.createTemplate();
                        if (templateName != null &&
                            !templateName.equals(""))
                            template.setName(templateName.trim());
                        else
                            template.setName(templates[i]);
                        template.setURL(templateFileName);
                        template.setType(templateType);
                        template.setTabDisplay(true);
                        template.setVisible(true);
                        // The locale is stored as Locale.toString(), e.g. "en_US" for Locale.US; a
                        // null loc leaves the locale unset.
                        if(loc != null) {
                            template.setLocale(loc.toString());
                        }

                        reportDefn.addLayoutTemplate(template);
                        // This compares the trimmed templateName against the stored name, so a
                        // template already added here under that name sets bFound.
                        if (templateName.trim().equals(template.getName())) {
                            Logger.log("Found [" + templateName +
                                       "] new Layout template",
                                       1);
                            bFound = true;
                        }
                    }
                }
                // No template carried templateName, so one is appended with the uploaded file's
                // URL, type and locale, shown as a tab and visible.
                if (!bFound) {
                    Logger.log("This is NON-EXISTING template and not-found [" +
                               templateFileName + "]------ ",
                               1);
                    oracle.xdo.server.LayoutTemplate template = null;
                    template = layout.createTemplate();
                    template.setName(templateName.trim());
                    template.setType(templateType);
                    template.setTabDisplay(true);
                    template.setVisible(true);
                    if(loc != null) {
                        template.setLocale(loc.toString());
                    }
                    template.setURL(templateFileName);
                    reportDefn.addLayoutTemplate(template);
                }
            } else {
                // With no template ids the uploaded template is the first one. This branch sets no
                // tab display or visibility, so those stay at whatever createTemplate gives.
                Logger.log("This is the first template layout and there's no [" +
                           templateFileName +
                           "] in report repository ------ ", 1);
                oracle.xdo.server.LayoutTemplate template = null;
                template = layout.createTemplate();
                template.setName(templateName.trim());
                template.setType(templateType);
                if(loc != null) {
                    template.setLocale(loc.toString());
                }
                template.setURL(templateFileName);
                reportDefn.addLayoutTemplate(template);
            }
            Logger.log("Default Template Name = " +
                       report.getDefaultTemplateId(), 1);
            // The report's default is kept when it is non-null and non-empty; otherwise the new
            // template becomes the default. Example: default "" and templateName " Invoice " give
            // "Invoice".
            if (report.getDefaultTemplateId() != null &&
                !report.getDefaultTemplateId().equals(""))
                reportDefn.setDefaultTemplateName(report.getDefaultTemplateId());
            else
                reportDefn.setDefaultTemplateName(templateName.trim());

            // Title and description come from the context as in the remove path, and the commit is
            // the last step, so nothing is written when an earlier lookup fails.
            reportDefn.setTitle(ctx.getTitle());
            reportDefn.setDescription(ctx.getDescription());
            try {
                sess.commitReport(reportAbsolutePath, reportDefn);
            } catch (ServerException se) {
                Logger.log("PublicReportService::executeUploadTemplateForReport Failure: for creating new report as AbsolutePath[" +
                           reportAbsolutePath + "] due to " +
                           se.getStackTrace(), 5);
                throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport Failure: Due to unable to create new Report as AbsolutePath [" +
                                               reportAbsolutePath +
                                               "] due to " + se);
            }

            
        }
}
