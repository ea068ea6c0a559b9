package oracle.xdo.servlet.scheduler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a stored data record. The byte data is held as the caller's array reference, so later
 * changes to that array show through getData.
 */
public class DataInfo
{
    private int dataId;
    private int outputId;
    private Date created;
    private Date lastUpdated;
    private int nextDataId;
    private byte[] data;

    public DataInfo()
    {
        
    }
    
    /**
     * <p>Sets the value for the data ID field.</p>
     * 
     * @param id - The data ID.
     */
    public void setDataId(int id)
    {
        dataId = id;
    }
    
    /**
     * <p>Returns the value for the data ID field.</p>
     * 
     * @return The data ID.
     */
    public int getDataId()
    {
        return dataId;
    }
    
    public void setOutputId(int id)
    {
    	outputId = id;
    }
    
    
    public int getOutputId()
    {
    	return outputId;
    }    
    /**
     * <p>Sets the value for the next data ID field.</p>
     * 
     * @param id - The next data ID.
     */
    public void setNextDataId(int id)
    {
        nextDataId = id;
    }
    
    /**
     * <p>Returns the value for the next data ID field.</p>
     * 
     * @return The next data ID.
     */
    public int getNextDataId()
    {
        return nextDataId;
    }
    
    /**
     * <p>Sets the value for the date created field.</p>
     * 
     * @param created - The date created.
     */
    public void setDateCreated(Date created)
    {
        this.created = created;
    }
    
    /**
     * <p>Returns the value of the date created field.</p>
     * 
     * @return The date created.
     */
    public Date getDateCreated()
    {
        return created;
    }
    
    /**
     * <p>Sets the last updated field.</p>
     * 
     * @param lastUpdated - The date last updated.
     */
    public void setDateLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }
    
    /**
     * <p>Returns the last updated field.</p>
     * 
     * @return The date last updated.
     */
    public Date getDateLastUpdated()
    {
        return lastUpdated;
    }
    
    /**
     * <p>Returns the string representation of the date created field 
     * in the format of "yyyy/MM/dd HH:mm:ss".</p>
     * 
     * @return The string representation of the date created field.
     */
    public String getDateCreatedString()
    {
        // A new formatter is built on each call, because SimpleDateFormat is not safe to share
        // across threads. It uses the default time zone, and it throws NullPointerException if no
        // creation date was set.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sd.format(created);
    }
    
    /**
     * <p>Returns the byte array data.</p>
     * 
     * @return Byte array data.
     */
    public byte[] getData()
    {
        return this.data;   
    }
    
    /**
     * <p>Sets the byte array data.</p>
     * 
     * @param data Byte array data.
     */
    public void setData(byte[] data)
    {
        this.data = data;
    }
    
    /**
     * <p>Returns a copy of this DataInfo holding only the data ID and dates, 
     * without the byte array data.</p>
     * 
     * @return Instance of DataInfo that does not have any data loaded.
     */
    public DataInfo getDataInfo()
    {
        // Only the ID and dates are copied. outputId and nextDataId stay 0 in the result, and data
        // stays null. The Date objects are shared with this instance, not cloned.
        DataInfo result = new DataInfo();
        result.setDataId(this.dataId);
        result.setDateCreated(this.created);
        result.setDateLastUpdated(this.lastUpdated);
        
        return result;
    }
}
