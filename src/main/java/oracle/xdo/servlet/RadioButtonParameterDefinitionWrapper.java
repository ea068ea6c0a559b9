/*
 * Adapts a radio-button parameter definition to the SelectParameterDefinitionV11 type, so code
 * that expects a select parameter can hold a radio button. Each overridden method shown passes its
 * arguments unchanged to the wrapped RadioButtonParameterDefinition and returns its result, so
 * values, labels, prompt and HTML output all come from that object.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.XDOPrincipal;

public class RadioButtonParameterDefinitionWrapper extends SelectParameterDefinitionV11
{
  /**
   * Set once by the constructor and never replaced; a null argument makes every forwarding method
   * throw NullPointerException.
   */
  private RadioButtonParameterDefinition m_radio = null;
  
  public RadioButtonParameterDefinitionWrapper(RadioButtonParameterDefinition radio)
  {
    m_radio = radio;
  }

  @Override
  public boolean isHidden()
  {
    return m_radio.isHidden();
  }

  @Override
  public Parameter getValue(ReportRequest request, ReportContext ctx)
                     throws DataException
  {
    return m_radio.getValue(request, ctx);
  }

  /**
   * The setters forward only to the wrapped object and do not call super, so state inherited from
   * the superclass is not changed by them.
   */
  @Override
  public void setPrompt(String prompt)
  {
    m_radio.setPrompt(prompt);
  }

  @Override
  public void setValueSetId(String valueSetId)
  {
    m_radio.setValueSetId(valueSetId);
  }
  
  public void sethasAllOption(boolean hasAllOption)
  {
    m_radio.sethasAllOption(hasAllOption);
  }

  @Override
  public String getPrompt(ReportRequest request, ReportContext ctx)
                   throws DataException
  {
    return m_radio.getPrompt(request, ctx);
  }

  @Override
  public String[] getLabels(ReportRequest request, ReportContext ctx)
                   throws DataException
  {
    return m_radio.getLabels(request, ctx);
  }

  @Override
  public String[] getValues(ReportRequest request, ReportContext ctx)
                   throws DataException
  {
    return m_radio.getValues(request, ctx);
  }

  @Override
  public int getUIType()
  {
    return m_radio.getUIType();
  }

  @Override
  public void renderHTML(PrintWriter out, ReportRequest request,
              ReportContext ctx, HttpServletRequest req,
              XDOPrincipal currentUser, Properties prop, boolean isRepublish)
              throws IOException
  {
    m_radio.renderHTML(out, request, ctx, req, currentUser, prop, isRepublish);
  }
}
