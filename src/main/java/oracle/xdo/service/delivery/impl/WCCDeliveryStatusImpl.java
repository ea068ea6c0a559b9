package oracle.xdo.service.delivery.impl;

import oracle.xdo.service.delivery.DeliveryStatus;

public class WCCDeliveryStatusImpl 
          implements DeliveryStatus {

    /**
     * Starts at -1 and keeps that value until setStatus is called.
     */
    private int mStatus = -1;
    private String mMessage;
    /**
     * Content ID and document URL start as empty strings, not null, so their getters never return
     * null before the setters run.
     */
    private String mContentId="";
    private String mDocUrl="";

    public WCCDeliveryStatusImpl()
    {
    }

    public int getStatus()
    {
        return mStatus;
    }

    public String getMessage()
    {
        return mMessage;
    }

    /**
    * Return UCM Content ID, an ID which uniquely identify file in UCM
    */
    public String getUCMContentID()
    {
        return mContentId;
    }

    /**
    * Return UCM Document URL, a URL accessing UCM file
    */
    public String getUCMDocUrl()
    {
        return mDocUrl;
    }


    /**
     * Set status with error code defined in DeliveryStatus
     */
    public void setStatus(int pStatus)
    {
        mStatus = pStatus;
    }

    public void setMessage(String pMessage) 
    {
        mMessage = pMessage;
    }

    /**
    * Set WCC Content ID, an ID which uniquely identify a file in UCM server
    */
    public void setUCMContentID(String contentId)
    {
        mContentId = contentId;
    }

    /**
    * Set WCC Document URL, a URL to access uploaded document
    */
    public void setUCMDocUrl(String docUrl)
    {
        mDocUrl = docUrl;
    }
}
