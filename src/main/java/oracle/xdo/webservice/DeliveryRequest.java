/*
 * Bundles the inputs of one delivery: the channels, a content type, the document bytes and an
 * optional dynamic data source, all null until set.
 */
package oracle.xdo.webservice;

public class DeliveryRequest 
{
  private DeliveryChannels deliveryChannels = null;
  private String           m_contentType = null;
  private byte[]           m_documentData = null;
  private BIPDataSource    m_dynamicDataSource = null;

  public DeliveryRequest()
  {
  }

  public DeliveryChannels getDeliveryChannels()
  {
    return deliveryChannels;
  }

  public void setDeliveryChannels(DeliveryChannels deliveryChannels)
  {
    this.deliveryChannels = deliveryChannels;
  }

  public String getContentType()
  {
    return m_contentType;
  }

  public void setContentType(String contentType)
  {
    this.m_contentType = contentType;
  }

  public byte[] getDocumentData()
  {
    return m_documentData;
  }

  /**
   * Stores the caller's array itself, not a copy, so later edits to that array change what this
   * request returns.
   */
  public void setDocumentData(byte[] docData)
  {
    this.m_documentData = docData;
  }

  public BIPDataSource getDynamicDataSource() 
  {
    return m_dynamicDataSource;
  }

  public void setDynamicDataSource(BIPDataSource dataSrc) 
  {
    this.m_dynamicDataSource = dataSrc;
  }
}
