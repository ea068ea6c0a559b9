/*
 * Report access event whose attributes are collected from a ReportRequest. Request attributes and
 * then parameters are kept only when getAttributeName maps their name. Report name, user name and
 * online execution type are set afterwards, just before the event registers with the monitors.
 */
package oracle.xdo.servlet.monitor;

import java.util.Enumeration;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.security.XDOPrincipal;

public abstract class AbstractReportRequestEvent
  extends AbstractOccurrence
  implements ReportAccessEvent
{
  /**
   * Construct it based on a ReportRequest.
   */
  protected AbstractReportRequestEvent(ReportRequest request)
  {
    String reportname = request.getReportAbsPath();
    // Falls back to the "_xdo" request attribute when the absolute path is null or empty.
    if (reportname == null || reportname.length() == 0)
      reportname = (String)request.getAttribute("_xdo");

    // The current user comes from GlobalUser, which must hold an XDOPrincipal here or the cast
    // fails.
    String username = ((XDOPrincipal)GlobalUser.get()).getName();

    //------ Add all non-null request attributes that are supported by this event.
    Enumeration e = request.getAttributeNames();
    while (e.hasMoreElements())
    {
      String aName = (String)e.nextElement();
      String attr = getAttributeName(aName);
      if (attr != null)
      {
        Object value = request.getAttribute(aName);
        if (value != null)
          setAttribute(getAttributeName(aName), value);
      }
    }

    //------ Add all non-null request parameters that are supported by this event.
    Enumeration e1 = request.getParameterNames();
    // Parameters are processed after attributes, so a parameter that maps to the same name, such
    // as "_xf", replaces the attribute's value.
    while (e1.hasMoreElements())
    {
      String param = (String)e1.nextElement();
      String attr = getAttributeName(param);
      if (attr != null)
      {
        Object value = request.getParameter(param);
        if (value != null)
          setAttribute(getAttributeName(param), value);
      }
    }

    // Set last so that these values override anything mapped from the request.
    setAttribute("reportName", reportname);
    setAttribute("userName", username);
    setAttribute("executionType", XDOEvent.EXECUTION_TYPE_ONLINE);

    //------ before this point, m_reportmonitor was null and fields 
    //------ were not put into it.
    registerEvent(reportname, username);
  }

  protected AbstractReportRequestEvent(String reportname, String username)
  {
    setAttribute("reportName", reportname);
    setAttribute("userName", username);

    registerEvent(reportname, username);
  }

  protected AbstractReportRequestEvent()
  {
  }

  private String getAttributeName(String name)
  {
    // Maps request keys to event attribute names, so "_xf" becomes "format"; any other key returns
    // null and the constructor skips it.
    if (name.equals("_xf"))
      return "format";
    else if (name.equals("_xl"))
      return "locale";
    else if (name.equals("_xt"))
      return "templateName";
    else if (name.equals("_xtz"))
      return "timezone";
    else if (name.equals("_xrepub"))
      return "republishId";
    else if (name.equals("_xreqid"))
      return "requestId";

    return null;
  }
}
