/*
 * Mutable bean carrying one delivery request: the DeliveryChannels to use, the document bytes with
 * their content type, and a BIPDataSource. Every field starts null and is only stored and read
 * back.
 */
package oracle.xdo.webservice.v2.scheduler;

import oracle.xdo.webservice.BIPDataSource;

public class DeliveryRequest {
	private DeliveryChannels      deliveryChannels=null;
	private String                m_contentType=null;
	private byte[]                m_documentData=null;
	private BIPDataSource         m_dynamicDataSource=null;

	public DeliveryRequest()
	{
	}
	
	public DeliveryChannels  getDeliveryChannels()
	{
		return  deliveryChannels;
	}
	
	public void  setDeliveryChannels(DeliveryChannels  deliveryChannels)
	{
		this.deliveryChannels=deliveryChannels;
	}

	public String  getContentType()
	{
		return  m_contentType;
	}
	
	public void  setContentType(String  contentType)
	{
		m_contentType=contentType;
	}

	public byte[]  getDocumentData()
	{
		return  m_documentData;
	}
		
	/**
	 * The array is kept by reference, so later changes the caller makes to it show through
	 * getDocumentData.
	 */
	public void  setDocumentData(byte[]  docData)
	{
		m_documentData=docData;
	}

	public BIPDataSource  getDynamicDataSource()
	{
		return  m_dynamicDataSource;
	}
		
	public void  setDynamicDataSource(BIPDataSource  src)
	{
		m_dynamicDataSource=src;
	}
}
