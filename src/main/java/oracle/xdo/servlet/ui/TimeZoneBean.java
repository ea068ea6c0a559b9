/*
 * Immutable holder for one time-zone choice. Its three strings are set once by the constructor and
 * only read back through the getters.
 */
package oracle.xdo.servlet.ui;

/**
 * One selectable time zone: the label shown to the user, the zone ID and the value posted for it
 * (built by TimeZoneUtil.getTimeZone).
 */
public class TimeZoneBean {
  private final String m_displayName;
  private final String m_timeZoneId;
  private final String m_value;

  public TimeZoneBean(String displayName, String timeZoneId, String value) {
    m_displayName = displayName;
    m_timeZoneId = timeZoneId;
    m_value = value;
  }

  public String getDisplayName() {
    return m_displayName;
  }

  public String getTimeZoneId() {
    return m_timeZoneId;
  }

  public String getValue() {
    return m_value;
  }
}
