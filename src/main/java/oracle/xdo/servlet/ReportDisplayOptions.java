/*
 * Turns the three textual properties into fixed codes once, when the object is constructed; the
 * getters only return them. Null or unknown input gives the defaults: parameter location 0, prompt
 * location 1, and apply hidden.
 */
package oracle.xdo.servlet;

/**
 * How a report's parameters are laid out, from the report properties parameterLocation,
 * promptLocation and displayApply (e.g. style "parameterLocation:in-horizontal;promptLocation:side;").
 * Parameter location: 0 in-horizontal (default), 1 in-vertical (side panel), 2 full-page,
 * 3 dialog. Prompt location: 1 top (default), 2 side.
 */
public class ReportDisplayOptions
{
  private int m_parameterLocation;
  private int m_promptLocation;
  private boolean m_showApply;

  public ReportDisplayOptions(String parameterLocation, String promptLocation,
                              String columns, String showApply)
  {
    m_parameterLocation = toLocation(parameterLocation);
    m_promptLocation = "side".equalsIgnoreCase(trim(promptLocation)) ? 2 : 1;
    // Only "true", in any case, shows apply; "yes" or null hides it.
    m_showApply = "true".equalsIgnoreCase(trim(showApply));
  }

  private static String trim(String s)
  {
    return s == null ? null : s.trim();
  }

  private static int toLocation(String s)
  {
    s = trim(s);
    // After trimming, names in any case and digits are both accepted: " Dialog " and "3" both give
    // 3, while "4" or null give 0.
    if ("in-vertical".equalsIgnoreCase(s) || "1".equals(s))
      return 1;
    if ("full-page".equalsIgnoreCase(s) || "2".equals(s))
      return 2;
    if ("dialog".equalsIgnoreCase(s) || "3".equals(s))
      return 3;
    return 0;
  }

  public int getParameterLocation() { return m_parameterLocation; }

  public int getParameterPromptLocation() { return m_promptLocation; }

  public boolean showApply() { return m_showApply; }
}
