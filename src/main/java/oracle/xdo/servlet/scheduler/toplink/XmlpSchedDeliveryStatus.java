/*
 * Holds the status part of a delivery: delivery id, output id, status character, status detail and
 * last-update time. Each setter stores its argument as given. None of the negative-id or
 * missing-status handling of XmlpSchedDelivery is applied here.
 */
package oracle.xdo.servlet.scheduler.toplink;

public class XmlpSchedDeliveryStatus
{

    // Fields
    private java.lang.Long deliveryId;
    
    private java.lang.Long outputId;
    
    /**
     * The status is boxed, so an unset status reads as null rather than as a default character.
     */
    private java.lang.Character status;

    private java.lang.String statusDetail;

    private java.sql.Timestamp lastUpdated;

    public XmlpSchedDeliveryStatus()
    {
    }

    public java.lang.Long getDeliveryId() 
    {
        return deliveryId;
    }

    public void setDeliveryId(java.lang.Long deliveryId) 
    {
        this.deliveryId = deliveryId;
    }
    
    public java.lang.Long getOutputId() 
    {
        return outputId;
    }

    public void setOutputId(java.lang.Long outputId) 
    {
        this.outputId = outputId;
    }  

    public java.lang.Character getStatus() 
    {
        return status;
    }

    public void setStatus(java.lang.Character status) 
    {
        this.status = status;
    }
    
    public void setStatusDetail(java.lang.String statusDetail) 
    {
        this.statusDetail = statusDetail;
    }

    public java.lang.String getStatusDetail() 
    {
        return statusDetail;
    }

    public void setLastUpdated(java.sql.Timestamp lastUpdated) 
    {
        this.lastUpdated = lastUpdated;
    }
    
    public java.sql.Timestamp getLastUpdated()
    {
        return lastUpdated;
    }
  
}
