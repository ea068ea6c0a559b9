/*
 * Minimal concrete ParameterDefinition that is never hidden, whose getValue returns null and whose
 * renderHTML writes nothing. Its only added state is a default value handled by plain accessors.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ParameterDefinitionImpl extends ParameterDefinition {
  /**
   * Null until setDefaultValue is called.
   */
  protected String m_defaultValue;

  public boolean isHidden() {
    return false;
  }

  /**
   * Callers get null rather than a Parameter and must check for it.
   */
  public Parameter getValue(ReportRequest request, ReportContext ctx) throws DataException {
    return null;
  }

  public void renderHTML(PrintWriter out,
                         ReportRequest request,
                         ReportContext ctx,
                         HttpServletRequest req,
                         XDOPrincipal currentUser,
                         Properties prop,
                         boolean isRepublish) throws IOException {

  }

  public void setDefaultValue(String defaultValue) {
    this.m_defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return m_defaultValue;
  }
}
