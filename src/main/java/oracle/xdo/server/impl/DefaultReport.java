/*
 * Adapts a servlet-layer report object to the server Report interface. Rendering calls are
 * forwarded to the wrapped report, and metadata queries read its report context. Checked rendering
 * failures come back as ServerException. Parameter definitions are wrapped in
 * ParameterDefinitionImpl objects bound to the same wrapped report. Template content is resolved
 * in three steps: template id, then its catalog layout, then a localized or default template file.
 */
package oracle.xdo.server.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.ParameterDefinition;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportRequest;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;

/**
 * A default implementation for oracle.xdo.server.Report.
 * @see oracle.xdo.server.Report
 * @see oracle.xdo.servlet.Report
 */
public class DefaultReport implements Report {
	/**
	 * The wrapped servlet-layer report. Every method delegates to it or to its report context, and
	 * only the constructor sets it.
	 */
	protected oracle.xdo.servlet.Report m_report;
	/**
	 * Protected, so instances come from subclasses or from this package, for example
	 * DefaultServerSession.getReport.
	 */
	protected DefaultReport(oracle.xdo.servlet.Report r) {
		m_report = r;
	}

	public void run(ReportRequest request, OutputStream out) throws ServerException {
		try {
            // Precondition: the request must also be an oracle.xdo.servlet.ReportRequest.
            // Otherwise the cast throws ClassCastException, which is not wrapped in
            // ServerException.
            m_report.renderReportBody(out, (oracle.xdo.servlet.ReportRequest)request);
		} catch (XDOMemoryGuardException e) {
			throw new ServerException(e);
		} catch (ReportException e) {
			throw new ServerException(e);
		} catch (IOException e) {
			throw new ServerException(e);
		}
	}

	public void run(ReportRequest request, InputStream xml, OutputStream out) throws ServerException {
		try {
            // Works like the two-argument form but also hands the caller's XML stream to the
            // renderer. The same cast precondition applies.
            m_report.renderReportBody(xml, out, (oracle.xdo.servlet.ReportRequest)request);
        } catch (XDOMemoryGuardException e) {
			throw new ServerException(e);
		} catch (ReportException e) {
			throw new ServerException(e);
		} catch (IOException e) {
			throw new ServerException(e);
		}
	}

	public String getDefaultOutputFormat() {
		return m_report.getReportContext().getDefaultOutputFormat();
	}

	public String getDefaultTemplateId() {
		// The default template's name serves as its id. The result is null when the context has no
		// default template.
		if (m_report.getReportContext().getDefaultTemplate() != null) {
			return m_report.getReportContext().getDefaultTemplate().getName();
		} else {
			return null;
		}
	}

	public ParameterDefinition[] getParameterDefinitions() {
		oracle.xdo.servlet.ParameterDefinition[] def = m_report.getReportContext().getParameterDefinitions();
		// A null list and an empty list both give an empty array, so callers never receive null.
		if (def == null || def.length == 0) {
			return new ParameterDefinition[0];
		} else {
			ParameterDefinition[] defs = new ParameterDefinition[def.length];
			for (int i = 0; i < def.length; i ++) {
				// Each wrapper also gets the wrapped report, not just the servlet definition.
				defs[i] = new ParameterDefinitionImpl(def[i], m_report);
			}
			return defs;
		}
	}

	public ParameterDefinition getParameterDefinition(String parameterId) {
		oracle.xdo.servlet.ParameterDefinition def = m_report.getReportContext().getParameterDefinition(parameterId);
		// Returns null for an unknown parameter id instead of throwing.
		return (def == null)?(null):(new ParameterDefinitionImpl(def, m_report));
	}

	public String[] getParameterNames() {
		return m_report.getParameterNames();
	}

	public String[] getTemplateIds() {
		return m_report.getReportContext().getTemplateNames();
	}

	public InputStream getTemplateContent(String templateId, Locale locale) {
		// Returns null when the template id is unknown or the template has no catalog layout.
		LayoutTemplate template = m_report.getReportContext().getTemplate(templateId);
		if (template == null) return null;		
		Layout l = template.getCatalogLayout();
		if (l == null) return null;
		
		// A null locale, or one whose string form is empty such as Locale.ROOT, goes straight to
		// the default template.
		if (locale == null || locale.toString().isEmpty()) {
			Template t = l.getDefaultTemplate();
			return (t != null)?(t.getInputStream()):(null);
		} else {
			Template t = l.getLocalizedTemplate(locale);
			
			// No exact localized match, so the default template is used only if its locale equals
			// the request or it has no locale. Example: requesting fr_FR with a default tagged
			// en_US returns null, while an untagged default returns its stream.
			if (t == null) {
				Template t_default = l.getDefaultTemplate(); 
				if (t_default == null) return null;
				Locale l_default = t_default.getLocale();
				if (l_default != null && !l_default.toString().isEmpty() && l_default.equals(locale)) {
					return t_default.getInputStream();
				} else if (l_default == null) {
					return t_default.getInputStream();		// null == default
				}
			}
			
			// On the fallback path that reaches here, t is still null, so null is returned.
			return (t != null)?(t.getInputStream()):(null);
		}
	}

}
