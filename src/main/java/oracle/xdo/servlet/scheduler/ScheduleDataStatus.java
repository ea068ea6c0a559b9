/*
 * Mutable holder pairing a one-character job status with its free-text detail.
 */
package oracle.xdo.servlet.scheduler;

/**
 * Status code and detail of an instance job, as settled by DataHandler.rippleJobStatus.
 */
public class ScheduleDataStatus
{
  private char m_status;
  private String m_statusDetail;

  public char getStatus()
  {
    return m_status;
  }

  public void setStatus(char status)
  {
    m_status = status;
  }

  public void setStatus(Character status)
  {
    // A null Character maps to '\0', the same value an unset status holds, so callers can pass a
    // nullable value straight in.
    m_status = (status == null) ? '\0' : status.charValue();
  }

  public String getStatusDetail()
  {
    return m_statusDetail;
  }

  public void setStatusDetail(String statusDetail)
  {
    m_statusDetail = statusDetail;
  }
}
