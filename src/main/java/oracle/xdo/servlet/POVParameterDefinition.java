package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;

import org.owasp.esapi.ESAPI;

/**
 * Parameter definition of the POV type. getValue builds a POVParameter whose prompt and default
 * value both come from the context. renderHTML writes a text input followed by a search link, and
 * the link's data attributes come from the first four values of the named value set.
 */
public class POVParameterDefinition extends ParameterDefinition {
  /**
   * Id of the value set whose values give the search link's data source, application, cube and
   * member names.
   */
  private String valueSetId;
  private static final long serialVersionUID = 9191962125680745775L;
  
  public POVParameterDefinition() {
    m_paramType = ParamType.POV;
  }
  
  @Override
  public int getUIType() {
    return ParameterDefinition.UITYPE_POV;
  }
  
  public boolean isHidden() {
    return false;
  }
  
  @Override
  public Parameter getValue(ReportRequest request, ReportContext ctx) throws DataException
  {
    POVParameter p = new POVParameter();
    p.setName(m_name);
    // Prompt and default value are the same context lookup by parameter name.
    p.setPrompt(ctx.getString(getName(), request));
    // default value is taken from the context
    p.m_defaultValue = ctx.getString(m_name, request);
    p.m_dataType = m_dataType;
    return p;
  }
  
  @Override
  public void renderHTML(PrintWriter out, ReportRequest request,
                         ReportContext ctx, HttpServletRequest req, XDOPrincipal currentUser, 
                         Properties prop, boolean isRepublish) throws IOException
  {
    String value = null;
    String prompt;
    try {
      prompt = getPrompt();
      // On republish the submitted request value comes first, with the context value as the
      // fallback. A context lookup failure is rethrown as an IOException that names the parameter.
      if (isRepublish) {
        value = request.getParameter(getName());
      }

      if (value == null) {
        value = ctx.getString(getName(), request);
      }

    } catch (DataException e ) {
       throw new IOException("Parameter name: "+getName()+" "+e.getMessage());
    }
    
    String name = super.getHtmlParameterId(prop);
    
    StringBuilder sb = new StringBuilder(512);
    sb.append("<input id=\"").append(name).append("\" name=\"").append(name).append("\" ")
      .append("type=\"text\" class=\"inputbox\"");
    
    if (isRepublish) {
      // A republished parameter is shown but cannot be edited.
      sb.append(" disabled");
    }

    if (this.isMandatory()){
      sb.append(" required ");
    }
    
    // The onchange handler comes from ParameterDefinitionUtil as a function-style cascade handler.
    CharSequence cascadeHandler = ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop, ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC); 
    sb.append(" onchange=\"").append(cascadeHandler).append("\"");
    
    if (value != null) {
      // Special characters are restored first and then HTML-attribute encoded, so the value and
      // tooltip show the original text. A null value gives empty attributes.
      value = UIUtils.restoreSpecialCharacters(value);
      String escapedValue = ESAPI.encoder().encodeForHTMLAttribute(value);
      sb.append(" value=\"").append(escapedValue).append("\"");
      sb.append(" title=\"").append(escapedValue).append("\"");
    } else {
      sb.append(" value=\"\"")
         .append(" title=\"\"");
    }
    sb.append("/>");
    
    String dataSourceName = null;
    String appName = null;
    String cubeName = null;
    String memberName = null;
    try {
      // Any exception here, including a value set with fewer than four entries, leaves the names
      // not yet read as null, and rendering continues.
      ValueSet vs = ctx.getValueSet(valueSetId, request);
      String[] vals = vs.getValues();
      dataSourceName = vals[0]; 
      appName = vals[1];
      cubeName = vals[2];
      memberName = vals[3];
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    sb.append("<a id=\"searchMDX\" href=\"javascript:void(0);\" ")
      .append(" data-dsname='").append(ESAPI.encoder().encodeForHTMLAttribute(dataSourceName)).append("'")
      .append(" data-appname='").append(ESAPI.encoder().encodeForHTMLAttribute(appName)).append("' ")
      .append(" data-cubename='").append(ESAPI.encoder().encodeForHTMLAttribute(cubeName)).append("'")
      .append(" data-membername='").append(ESAPI.encoder().encodeForHTMLAttribute(memberName)).append("' ")
      .append(" data-targetid='").append(name).append("' ")
      .append(" class=\"searchButton\" style='vertical-align:middle; margin-left:3px;' ")
      .append(" onclick=\"MDXSlicerSelectDialog.getDialog(event);\"").append("></a>");
        
    if (this.isMandatory()){
      // The mandatory flag is placed in prop only for displayParameter and removed right after, so
      // the caller's prop does not keep it.
      prop.put("mandatory", "true");
    }
    out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name, prompt, sb.toString(), isRepublish, prop));
    
    prop.remove("mandatory");
  }
  
  public String getValueSetId() {
    return valueSetId;
  }
  
  public void setValueSetId(String valueSetId) {
    this.valueSetId = valueSetId;
  }
}
