// Stand-in for the outside audit library's filter settings (oracle.security.audit): the filter preset
// (None, Low, Medium, High or Custom) and the comma-separated event types of the Custom preset; the
// special users are not used by the standalone auditor.
package oracle.security.audit;

public class AuditFilterConfig
{
  String m_filterPreset;
  String m_customEvents;

  public void setFilterPreset(String preset)
  {
    m_filterPreset = preset;
  }

  public void setCustomEvents(String events)
  {
    m_customEvents = events;
  }

  /**
   * The users are dropped here, unlike the audit library, which always audits them.
   */
  public void setSpecialUsers(String users)
  {
  }
}
