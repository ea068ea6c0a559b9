/*
 * Describes one delivery of a job output as a plain bean: its own id, an optional parent delivery
 * id, the id of the output it belongs to, status text, the raw delivery parameters and two
 * timestamps. Accessors store and return values unchanged.
 */
package oracle.xdo.webservice.v2.scheduler;

import java.util.Date;

/**
 * A delivery of a scheduled job output; the delivery parameters are kept as stored.
 */
public class JobOutputDelivery {

  private Long m_deliveryID = null;
  private Long m_parentDeliveryID = null;
  private Long m_outputID = null;
  private String m_status = null;
  private String m_statusDetail = null;
  /**
   * The parameter bytes are held as a single array reference: the setter keeps the caller's array
   * and the getter returns that same array, so writes made by either side change this object.
   */
  private byte[] m_deliveryParameters = null;
  private Date m_created = null;
  private Date m_lastUpdated = null;

  public Long getDeliveryID() {
    return m_deliveryID;
  }

  public void setDeliveryID(Long value) {
    m_deliveryID = value;
  }

  public Long getParentDeliveryID() {
    return m_parentDeliveryID;
  }

  public void setParentDeliveryID(Long value) {
    m_parentDeliveryID = value;
  }

  public Long getOutputID() {
    return m_outputID;
  }

  public void setOutputID(Long value) {
    m_outputID = value;
  }

  public String getStatus() {
    return m_status;
  }

  public void setStatus(String value) {
    m_status = value;
  }

  public String getStatusDetail() {
    return m_statusDetail;
  }

  public void setStatusDetail(String value) {
    m_statusDetail = value;
  }

  public byte[] getDeliveryParameters() {
    return m_deliveryParameters;
  }

  public void setDeliveryParameters(byte[] value) {
    m_deliveryParameters = value;
  }

  public Date getCreated() {
    return m_created;
  }

  public void setCreated(Date value) {
    m_created = value;
  }

  public Date getLastUpdated() {
    return m_lastUpdated;
  }

  public void setLastUpdated(Date value) {
    m_lastUpdated = value;
  }

}
