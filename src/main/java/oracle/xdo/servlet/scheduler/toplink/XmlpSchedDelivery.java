/*
 * Holds one delivery row: its ids, status, status detail, timestamps and serialized delivery
 * parameters. The static getDeliveryInfo copies such a row into a DeliveryInfo, turning nullable
 * boxed values into the plain values DeliveryInfo takes.
 */
package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.scheduler.DeliveryInfo;

public class XmlpSchedDelivery
{
    
    private java.lang.Long deliveryId;
    
    /**
     * Stays either null or non-negative, because both setParentDeliveryId and its getter turn a
     * negative id into null.
     */
    private java.lang.Long parentDeliveryId = null;
    
    private java.lang.Long outputId;
    
    private java.lang.Character status;

    private java.lang.String statusDetail;

    private java.sql.Timestamp lastUpdated;

    private java.sql.Timestamp created;

    private byte[] deliveryParameters;


    public XmlpSchedDelivery()
    {
    }

    public java.lang.Long getDeliveryId() 
    {
        return deliveryId;
    }
    
    /**
     * Repeats the check on read, so a stored -1 comes back as null.
     */
    public java.lang.Long getParentDeliveryId() 
    {
        return (parentDeliveryId != null && parentDeliveryId >=0 ? parentDeliveryId : null);
    }
    

    public void setParentDeliveryId(java.lang.Long id) 
    {
        parentDeliveryId = (id != null && id >=0 ? id : null);
    }

    public void setDeliveryId(java.lang.Long deliveryId) 
    {
        this.deliveryId = deliveryId;
    } 
    
    
    public java.sql.Timestamp getCreated()
    {
        return created;
    }

    public void setCreated(java.sql.Timestamp created)
    {
        this.created = created;
    }

    public java.sql.Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(java.sql.Timestamp lastUpdated)
    {
        this.lastUpdated = lastUpdated;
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

    public byte[] getDeliveryParameters() 
    {
        return deliveryParameters;
    }

    public void setDeliveryParameters(byte[] deliveryParameters) 
    {
        this.deliveryParameters = deliveryParameters;
    }
  
     
    /**
     * The delivery id and output id must be non-null, because both are unboxed and narrowed to
     * int.
     */
    static public DeliveryInfo getDeliveryInfo(XmlpSchedDelivery delivery)
    {
        DeliveryInfo info = new DeliveryInfo();
        info.setDateCreated(delivery.getCreated());
        info.setDateLastUpdated(delivery.getLastUpdated());
        info.setDeliveryId(delivery.getDeliveryId().intValue());
        // Parameters are deserialized only when present and are left null otherwise.
        info.setDeliveryParameters(delivery.getDeliveryParameters() == null ? null :
                                   ToplinkExpressionUtil.deserializeProperties(delivery.getDeliveryParameters()));
        info.setOutputId(delivery.getOutputId().intValue());
        // A missing status is reported as 'X'.
        info.setStatus((delivery.getStatus() == null) ? 'X':delivery.getStatus());
        info.setStatusDetail(delivery.getStatusDetail());
        // A null parent id becomes -1. For example, a parent id of -7 reads back as null from the
        // getter and so ends up as -1 here.
        info.setParentDeliveryId( ( ( delivery.getParentDeliveryId() == null ) ? -1 : delivery.getParentDeliveryId().intValue() ) );
        return info;
    }
}
