package oracle.xdo.servlet.scheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ui.NLSUtils;

/**
 * This is a delivery record. Every setter also raises a matching _set flag, so callers can tell
 * which fields were assigned. clearSetFlags resets all of those flags without touching the values.
 */
public class DeliveryInfo 
{
    public static final char STATUS_RUNNING = 'R';
    public static final char STATUS_SUCCESS = 'S';
    public static final char STATUS_FAILED = 'F';
	public static final char STATUS_CANCELED = 'C';
	public static final char STATUS_CANCELLING = 'G';
	public static final char STATUS_WARNING = 'W';
	public static final char STATUS_UNKNOWN = 'X';
	
	// Ordered from most to least severe; the index comparisons below rely on this order
	public static final char [] STATUSES = new char[]{ STATUS_FAILED, STATUS_WARNING,  STATUS_UNKNOWN, STATUS_RUNNING, STATUS_SUCCESS }; 
	/**
	 * This array runs parallel to STATUSES by index. Indices 0 to 2 (failed, warning, unknown) all
	 * map to 'D'. Keep both arrays the same length and in the same order.
	 */
	public static final char [] OUTPUT_STATUSES = new char[]{ 'D', 'D', 'D', 'R', 'S' }; 
	/**
	 * indexOf on this string gives the severity index. For example, 'F' gives 0, 'W' gives 1 and
	 * 'S' gives 4. Canceled and cancelling are not ranked, so they give -1.
	 */
	public static final String STATUSES_STR = new String(STATUSES);
	
    private int outputId;
    private boolean outputId_set = false;
    private int deliveryId;
    private boolean deliveryId_set = false;
    /**
     * This field defaults to -1 until set. The getter widens it to long.
     */
    private int parentDeliveryId = -1;
    private boolean parentDeliveryId_set = false;
    private Date created;
    private boolean created_set = false;
    private Date lastUpdated;
    private boolean lastUpdated_set = false;
    private java.util.Properties deliveryParameters;
    private boolean deliveryParameters_set = false;
    private char status;
    private boolean status_set = false;
    private String statusDetail;
    private boolean statusDetail_set = false;
    
    /**
     * <p>Sets the value for the output ID field.</p>
     * 
     * @param id The output ID.
     */
    public void setOutputId(int id)
    {
        outputId = id;
        outputId_set = true;
    }
    
    /**
     * <p>Returns the value of the output ID field.</p>
     * 
     * @return The output ID.
     */
    public int getOutputId()
    {
        return outputId;
    }
    
    /**
     * <p>Returns true if the output ID field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_OutputId_set()
    {
        return outputId_set;
    }
    
    /**
     * <p>Sets the value for the delivery ID field.</p>
     * 
     * @param id The delivery ID.
     */
    public void setDeliveryId(int id)
    {
        deliveryId = id;
        deliveryId_set = true;
    }
    
    /**
     * <p>Returns the value of the delivery ID field.</p>
     * 
     * @return The delivery ID.
     */
    public int getDeliveryId()
    {
        return deliveryId;
    }
    
    /**
     * <p>Returns true if the delivery ID field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_DeliveryId_set()
    {
        return deliveryId_set;
    }
    
    /**
     * <p>Sets the value for the parent delivery ID field.</p>
     * 
     * @param id The parent delivery ID.
     */
    public void setParentDeliveryId(int id)
    {
        parentDeliveryId = id;
        parentDeliveryId_set = true;
    }
    
    /**
     * <p>Returns the value of the parent delivery ID field.</p>
     * 
     * @return The parent delivery ID.
     */
    public long getParentDeliveryId()
    {
        return parentDeliveryId;
    }
    
    /**
     * <p>Returns true if the parent delivery ID field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_ParentDeliveryId_set()
    {
        return parentDeliveryId_set;
    }
    
    /** 
     * <p>Sets the value for the date created field.</p>
     * 
     * @param created The date created.
     */
    public void setDateCreated(Date created)
    {
        this.created = created;
        created_set = true;
    }
    
    /**
     * <p>Returns the value for the date created field.</p>
     * 
     * @return The date created.
     */
    public Date getDateCreated()
    {
        return created;
    }
    
    /**
     * <p>Returns true if the date created field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_DateCreated_set()
    {
        return created_set;
    }
    
    /**
     * <p>Sets the value for the last updated field.</p>
     * 
     * @param lastUpdated The last updated date.
     */
    public void setDateLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
        lastUpdated_set = true;
    }
    
    /**
     * <p>Returns the value for the last updated field.</p>
     * 
     * @return The date last updated.
     */
    public Date getDateLastUpdated()
    {
        return lastUpdated;
    }
    
    /**
     * <p>Returns true if the date last updated field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_DateLastUpdated_set()
    {
        return lastUpdated_set;
    }

    /**
     * <p>Sets the value for the delivery parameters within the properties object.</p>
     * 
     * @param props The delivery parameters.
     */
    public void setDeliveryParameters(Properties props)
    {
        deliveryParameters = props;
        deliveryParameters_set = true;
    }
    
    /**
     * <p>Returns the value of the delivery parameters field.</p>
     * 
     * @return The delivery parameters.
     */
    public Properties getDeliveryParameters()
    {
        return deliveryParameters;
    }
    
    /**
     * <p>Returns true if the delivery parameters field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_DeliveryParameters_set()
    {
        return deliveryParameters_set;
    }
    
    /**
     * <p>Sets the status character value.</p>
     * 
     * @param status The status character.
     */
    public void setStatus(char status)
    {
        this.status = status;
        status_set = true;
    }
    
    /**
     * <p>Returns the status character value.</p>
     * 
     * @return The status character value.
     */
    public char getStatus()
    {
        return status;
    }
    
    /**
     * <p>Returns true if the status field has been modified.</p>
     * 
     * @return If true, the status field has been modified.
     */
    public boolean is_Status_set()
    {
        return status_set;
    }
    
    /**
     * <p>Sets the detailed status message for the delivery.</p>
     * 
     * @param statusDetail The detailed status message.
     */
    public void setStatusDetail(String statusDetail)
    {
        this.statusDetail = statusDetail;
        statusDetail_set = true;
    }
    
    /**
     * <p>Returns true if the detailed status field has been modified.</p>
     * 
     * @return True if modified.
     */
    public boolean is_StatusDetail_set()
    {
        return statusDetail_set;
    }
    
    /**
     * <p>Returns the detailed status message of the delivery.</p>
     * 
     * @return The detailed status message of the delivery.
     */
    public String getStatusDetail()
    {
        return statusDetail;
    }
    
    /**
     * <p>Clears the modified status of DeliveryInfo attributes.</p>
     */
    public void clearSetFlags()
    {
        outputId_set = false;
        deliveryId_set = false;
        parentDeliveryId_set = false;
        created_set = false;
        lastUpdated_set = false;
        deliveryParameters_set = false;
        status_set = false;
        statusDetail_set = false;
    }
    
    /**
     * <p>Returns the string representation of the date created field 
     * in the format of "yyyy/MM/dd HH:mm:ss".</p>
     * 
     * @return String representation of the date created field.
     */
    public String getDateCreatedString()
    {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sd.format(created);
    }
    
    /**
     * <p>Returns a copy of this DeliveryInfo without the status detail 
     * and parent delivery ID.</p>
     * 
     * @return Minimal DeliveryInfo data without all data. 
     */
    public DeliveryInfo getDeliveryInfo()
    {
        // The copy goes through the setters, so every copied field is flagged as set in the
        // result, whatever this instance's flags are. parentDeliveryId stays -1 and statusDetail
        // stays null. The Properties object is shared with this instance.
        DeliveryInfo result = new DeliveryInfo();
        result.setOutputId(this.outputId);
        result.setDeliveryId(this.deliveryId);
        result.setDateCreated(this.created);
        result.setDateLastUpdated(this.lastUpdated);
        result.setDeliveryParameters(this.deliveryParameters);
        result.setStatus(this.status);;
        return result;
    }
	
	/**
	 * With no children this returns the parent's own status. Otherwise it returns the most severe
	 * child status. Children whose codes are all unranked give STATUS_SUCCESS, because the index
	 * starts at 4. A null children list throws NullPointerException.
	 */
	public static char getStatus(DeliveryInfo parent, DataList children, boolean grandChildren)
	{
		return children.size()>0?STATUSES[getStatus(children,grandChildren)]:parent.getStatus();
	}
	
	/**
	 * Combines two codes and keeps the more severe one. For example, ('W','R') gives 'W' and
	 * ('R','F') gives 'F'. Two unranked codes, such as ('C','C'), both map to index 4 and give
	 * 'S'.
	 */
	public static char getStatus(char parent, char child)
	{
		char result = parent;
		// Failed is the most severe status, so a failed parent is returned unchanged.
		if ( parent != STATUS_FAILED )
		{
			if ( child == STATUS_FAILED )
				result = child;
			else
			{
				// Relies on STATUSES being ordered from most to least severe;
				// unknown codes count as the least severe
				int i = STATUSES_STR.indexOf(parent);
				if (i<0) i = STATUSES.length - 1;
				int j = STATUSES_STR.indexOf(child);
				if (j<0) j = STATUSES.length - 1;
				if ( i > j) i = j;
				result = STATUSES[i];
			}
		}
		return result;
	}
    
	/**
	 * Returns the STATUSES index of the most severe delivery in the list. An empty list, or one
	 * where every status is unranked, gives 4, which is success.
	 */
	public static int getStatus(DataList l, boolean recursive)
	{
		int result = STATUSES.length - 1;
		DeliveryInfo deliveryInfo;
		DataList l2;
		int i;
		// This one-element ID array is reused for each lookup.
		int[] tmp = new int[1];
		for( Object oo: l)
		{
			deliveryInfo = (DeliveryInfo) oo;
			tmp[0] = deliveryInfo.getDeliveryId();
			// children deliveries
			try{ 
				// For each delivery, the handler is asked for the delivery list of its ID. If that
				// list is not empty, the last entry's status stands in for the delivery. If the
				// lookup throws, the delivery's own status is used.
				l2 = DataHandlerFactory.getDataHandler().getDeliveryList(tmp,true); 
				if ( l2 != null && l2.size() > 0 )
					deliveryInfo = (DeliveryInfo) l2.get(l2.size()-1); 
			}catch(Exception ex){}
			i = STATUSES_STR.indexOf(deliveryInfo.getStatus());
			// Unranked codes, such as canceled and cancelling, are left out of the result.
			if (i < 0) continue;
			if ( result > i )
			{
				result = i;
				// Nothing ranks above failed, so the scan can stop.
				if ( result == 0 )
					break;
			}
		}
		return result;
	}
	
  /**
   * Maps a status to an icon name. Warning, unknown and any other code all get "jobStatusUnknown".
   */
  public static String getStatusIcon( char status )
  {	
	String img = "jobStatusUnknown";
	if ( status == STATUS_SUCCESS ) 
		img = "jobStatusSuccess";
	else if ( status == STATUS_FAILED ) 
		img = "jobStatusFailed";
	else if ( status == STATUS_CANCELED ) 
		img = "jobStatusCancelled";
	else if ( status == STATUS_CANCELLING ) 
		img = "jobStatusCancelling";
	else if ( status == STATUS_RUNNING ) 
		img = "jobStatusRunning";
	return img;
  }
  
  /**
   * Returns -1 for canceled, cancelling and any code not in STATUSES.
   */
  public static int statusIndex(char status)
  {
	return STATUSES_STR.indexOf(status);
  }
  
  /**
   * These fields shadow the outer char constants, so inside this class STATUS_* names the
   * localized strings. The case labels below qualify the constants with DeliveryInfo to get the
   * chars.
   */
  public static class StatusText 
  {
	String STATUS_SUCCESS;
    String STATUS_CANCELED;
	String STATUS_CANCELLING;
	String STATUS_RUNNING;
	String STATUS_FAILED;
	String STATUS_WITH_DELIVERY_ERROR;
	String STATUS_UNKNOWN;
	/**
	 * Each label is looked up once for the request's resources, with an English fallback.
	 */
	public StatusText(HttpServletRequest request)
	{
		STATUS_SUCCESS = NLSUtils.getString(request, "StatusSucess", "Success");
		STATUS_CANCELED = NLSUtils.getString(request, "StatusCancelled", "Canceled");
		STATUS_CANCELLING = NLSUtils.getString(request, "StatusCancelling", "Canceling");
		STATUS_RUNNING = NLSUtils.getString(request, "StatusRunning", "Running");
		STATUS_FAILED = NLSUtils.getString(request, "StatusFailed", "Failed");
		STATUS_WITH_DELIVERY_ERROR = NLSUtils.getString(request, "StatusProblem", "Problem");
		STATUS_UNKNOWN =NLSUtils.getString(request, "StatusUnknown", "Unknown");
	}
	
	public String statusText(char code)
	{
		String result = "";
		switch(code)
		{
			case DeliveryInfo.STATUS_CANCELED: result = STATUS_CANCELED; break;
			case DeliveryInfo.STATUS_FAILED : result = STATUS_FAILED; break;
			case DeliveryInfo.STATUS_CANCELLING : result = STATUS_CANCELLING; break;
			case DeliveryInfo.STATUS_RUNNING : result = STATUS_RUNNING; break;
			case DeliveryInfo.STATUS_SUCCESS : result = STATUS_SUCCESS; break;
			// Warning is shown with the "Problem" label.
			case DeliveryInfo.STATUS_WARNING : result = STATUS_WITH_DELIVERY_ERROR; break;
			// This also catches 'X' and any code not listed above.
			default: result = STATUS_UNKNOWN;
		}
		return result;
					
	}
  }
}
