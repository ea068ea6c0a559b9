/*
 * Defines a hidden report parameter: it marks its type HIDDEN, builds a HiddenParameter whose
 * value comes from the report context, and renders no input field. The only markup it can render
 * is an optional Apply button row, controlled by properties.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.XDOPrincipal;

public class HiddenParameterDefinition extends ParameterDefinition {

	public HiddenParameterDefinition() {
		super();
		this.m_paramType = ParamType.HIDDEN;
	}

	@Override
	public int getUIType() {
		return ParameterDefinition.UITYPE_HIDDEN;
	}

	/* (non-Javadoc)
	 * @see oracle.xdo.servlet.ParameterDefinition#getValue(oracle.xdo.servlet.ReportRequest, oracle.xdo.servlet.ReportContext)
	 */
	@Override
    public Parameter getValue(ReportRequest request, ReportContext ctx)
            throws DataException {
	    // The context value for this parameter name becomes the new parameter's default value;
	    // name and data type are copied from the definition.
	    HiddenParameter p = new HiddenParameter();
	    
	    p.m_name = m_name;
	    p.m_defaultValue = ctx.getString(m_name, request);
	    p.m_dataType = m_dataType;
	    
        return p;
    }
	
    public void renderHTML(PrintWriter out, ReportRequest request, ReportContext ctx, HttpServletRequest req, XDOPrincipal currentUser, Properties prop, boolean isRepublish) 
	throws IOException {
        // Nothing is written unless ENABLE_APPLY_BUTTON equals true, ignoring case.
        final String showApplyButton = prop.getProperty("ENABLE_APPLY_BUTTON");
        if (!"true".equalsIgnoreCase(showApplyButton)) 
            return;
        StringBuilder builder = new StringBuilder(400);
        // START is inserted as the text-align value of both the table and the button div.
        final String alignStart = prop.getProperty("START");
        final String applyButton = ParameterDefinitionUtil.addApplyButton(req, isRepublish);

        final ReportDisplayOptions options = ctx.getDisplayOptions();
        // Prompt location 2 puts the button in a single row; any other value adds a blank first
        // row, so the button sits one row lower.
        if (options.getParameterPromptLocation() == 2) {
            builder.append("<table style='text-align:" + alignStart + ";' " + "width='100%' border='0' cellspacing='0' cellpadding='0'>");
            builder.append("<tbody><tr><td style='vertical-align: bottom;'>");
            builder.append("<div style='text-align: ").append(alignStart).append("; display: inline; ");
            builder.append("padding-left: 5px; padding-right: 5px; ");
            builder.append("width: 100px;'>");
            builder.append(applyButton);
            builder.append("</div>");
            builder.append("</td></tr></tbody></table>");
        } else {
            builder.append("<table style='text-align:" + alignStart + ";' " + "width='100%' border='0' cellspacing='0' cellpadding='0'>");
            builder.append("<tbody><tr><td>&nbsp;</td></tr>");
            builder.append("<tr><td style='vertical-align: bottom;'>");
            builder.append("<div style='text-align: ").append(alignStart).append("; display: inline; ");
            builder.append("padding-left: 5px; padding-right: 5px; ");
            builder.append("width: 100px;'>");
            builder.append(applyButton);
            builder.append("</div>");
            builder.append("</td></tr></tbody></table>");
        }
        out.print(builder);
	}

    /* (non-Javadoc)
     * @see oracle.xdo.servlet.ParameterDefinition#isHidden()
     */
    public boolean isHidden() {
        return true;
    }
}
