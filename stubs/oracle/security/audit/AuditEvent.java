// Stand-in for the outside audit library's event (oracle.security.audit): the named fields and typed
// attributes of one audit record, in the order they were set.
package oracle.security.audit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuditEvent
{
  private final Map<String, Object> m_fields = new LinkedHashMap<String, Object>();

  public AuditEvent(AuditContext ctx)
  {
    if (ctx != null && ctx.getRemoteIP() != null)
      m_fields.put("RemoteIP", ctx.getRemoteIP());
  }

  public void setEventType(String v) { m_fields.put("EventType", v); }
  public void setEventCategory(String v) { m_fields.put("EventCategory", v); }
  public void setEventStatus(boolean v) { m_fields.put("EventStatus", v); }
  public void setInitiator(String v) { m_fields.put("Initiator", v); }
  public void setMessageText(String v) { m_fields.put("MessageText", v); }
  public void setFailureCode(String v) { m_fields.put("FailureCode", v); }
  public void setModuleId(String v) { m_fields.put("ModuleId", v); }
  public void setTargetComponentType(String v) { m_fields.put("TargetComponentType", v); }
  public void setApplicationName(String v) { m_fields.put("ApplicationName", v); }
  public void setRemoteIP(String v) { m_fields.put("RemoteIP", v); }
  public void setTarget(String v) { m_fields.put("Target", v); }
  public void setResource(String v) { m_fields.put("Resource", v); }
  public void setRoles(String v) { m_fields.put("Roles", v); }

  public void setAttribute(String name, String value) { m_fields.put(name, value); }
  public void setAttributeString(String name, String value) { m_fields.put(name, value); }
  public void setAttributeLong(String name, long value) { m_fields.put(name, value); }
  public void setAttributeInt(String name, int value) { m_fields.put(name, value); }
  public void setAttributeBoolean(String name, boolean value) { m_fields.put(name, value); }
  public void setAttributeDate(String name, Date value) { m_fields.put(name, value); }

  public String getAttributeString(String name)
  {
    Object v = m_fields.get(name);
    return v == null ? null : v.toString();
  }

  /** A missing or non-numeric attribute reads as 0. */
  public long getAttributeLong(String name)
  {
    Object v = m_fields.get(name);
    return v instanceof Number ? ((Number)v).longValue() : 0L;
  }

  public Date getAttributeDate(String name)
  {
    Object v = m_fields.get(name);
    return v instanceof Date ? (Date)v : null;
  }

  public boolean getAttributeBoolean(String name)
  {
    return Boolean.TRUE.equals(m_fields.get(name));
  }

  /** The fields and attributes set, by name. */
  public Map<String, Object> getFields()
  {
    return new LinkedHashMap<String, Object>(m_fields);
  }
}
