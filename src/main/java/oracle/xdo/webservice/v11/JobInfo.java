package oracle.xdo.webservice.v11;

import java.util.Date;

import oracle.xdo.webservice.ParamNameValue;

/**
 * Plain holder of one scheduled job's details in the v1.1 service. The int field starts as 0, the
 * boolean flags as false and every other field as null until it is set.
 */
public class JobInfo
{
    /**
     * Job ID of the job 
     */
    private int m_jobID;

    /**
     * The name of the job 
     */
    private String m_jobName;

    /**
     * The group assigned to the job 
     */
    private String m_jobGroup;

    /**
     * The path of the report being run by the job 
     */
    private String m_reportURL;

    /**
     * The name of the report 
     */
    private String m_reportName;

    /**
     * The description of the schedule 
     */
    private String m_scheduleDescription;

    /**
     * The description of the delivery 
     */
    private String m_deliveryDescription;

    /**
     * The status of the job 
     */
    private String m_status;

    /**
     * The type of results being extracted.
     */
    private String m_runType;

    /**
     * The locale to be used to run the job 
     */
    private String m_locale;

    /**
     * The start date of the job.
     */
    private Date m_startDate;

    /**
     * The date when the job completed. 
     */
    private Date m_endDate;

    /**
     * The date when the job was created 
     */
    private Date m_createdDate;
    
    /**
     * The name of the user who created the job
     */
    private String m_userName;


    /**
     * Array of parameter label value pairs 
     */
    private ParamNameValue[] m_reportParameters;

    /**
     * The schedule parameters 
     */
    private String m_scheduleParameters;

    /**
     * The delivery destination for the job 
     */
    private DeliveryRequest m_deliveryParameters;
    
    /**
     * Flag which indicates if the job is for bursting
     */
    private boolean m_burstingOption;    

    /**
     * Flag which indicates if the job is for reportset
     */
    private boolean m_isReportSet;
    
    /**
     * Set Job ID of the job 
     */
    public void setJobID(int jobID)
    {
        // The job ID is a primitive int, so a job whose ID was never set reads as 0.
        this.m_jobID = jobID;
    }
        
    /**
     * Get Job ID of the job
     * @return the Job ID
     */
    public int getJobID()
    {
        return m_jobID;
    }
    
    /**
     * Set name of the job 
     */
    public void setJobName(String jobName)
    {
        this.m_jobName = jobName;
    }
        
    /**
     * Get name of the job 
     * @return the name
     */
    public String getJobName()
    {
        return m_jobName;
    }
    
    /**
     * Set Group assigned to the job 
     */
    public void setJobGroup(String jobGroup)
    {
        this.m_jobGroup = jobGroup;
    }
    
    /**
     * Get Group assigned to the job 
     * @return the group name
     */
    public String getJobGroup()
    {
        return m_jobGroup;
    }
    
    /**
     * The path of the report being run by the job 
     */
    public void setReportURL(String reportURL)
    {
        this.m_reportURL = reportURL;
    }
    
    /**
     * The path of the report being run by the job 
     * @return the report path
     */
    public String getReportURL()
    {
        return m_reportURL;
    }
    
    /**
     * The name of the report 
     */
    public void setReportName(String reportNm)
    {
        this.m_reportName = reportNm;
    }
    
    /**
     * Get the name of the report, taken from the last path segment of the
     * report URL without its four-character extension
     * @return the name
     */
    public String getReportName()
    {
        String report_nm = null;
        // The name returned here comes only from the report URL, so a null URL gives a null name,
        // whatever was passed to setReportName.
        if(this.m_reportURL != null)
            report_nm = this.m_reportURL.substring(this.m_reportURL.lastIndexOf('/')+1, this.m_reportURL.length()-4);
        return report_nm;
    }
    
    /**
     * Set the user name of the job 
     */
    public void setUsername(String username)
    {
        this.m_userName = username;
    }

    /**
     * Get the user name of the job 
     * @return the user name
     */
    public String getUsername()
    {
        return m_userName;
    }

    /**
     * Array of parameter label value pairs 
     */
    public void setReportParameters(ParamNameValue[] reportParameters)
    {
        // The array is stored as given, so later changes made by the caller show through the
        // getter.
        this.m_reportParameters = reportParameters;
    }
    
    /**
     * Array of parameter label value pairs 
     * @return the parameters
     */
    public ParamNameValue[] getReportParameters()
    {
        return m_reportParameters;
    }
    
    /**
     * The schedule parameters 
     */
    public void setScheduleParameters(String scheduleParameters)
    {
        this.m_scheduleParameters = scheduleParameters;
    }
    
    /**
     * The schedule parameters 
     * @return the schedule parameters
     */
    public String getScheduleParameters()
    {
        return m_scheduleParameters;
    }
    
    /**
     * The delivery destination for the job 
     */
    public void setDeliveryParameters(DeliveryRequest deliveryParameters)
    {
        // The v1.1 DeliveryRequest is stored as is. DeliveryRequestMapper turns it into the v2
        // form when needed.
        this.m_deliveryParameters = deliveryParameters;
    }
    
    /**
     * The delivery destination for the job 
     * @return the delivery destination
     */
    public DeliveryRequest getDeliveryParameters()
    {
        return m_deliveryParameters;
    }    
    
    /**
     * The description of the schedule 
     */
    public void setScheduleDescription(String scheduleDescription)
    {
        this.m_scheduleDescription = scheduleDescription;
    }
    
    /**
     * The description of the schedule 
     * @return the schedule description
     */
    public String getScheduleDescription()
    {
        return m_scheduleDescription;
    }
    
    /**
     * The description of the delivery 
     */
    public void setDeliveryDescription(String deliveryDescription)
    {
        this.m_deliveryDescription = deliveryDescription;
    }
    
    /**
     * The description of the delivery 
     * @return the delivery description
     */
    public String getDeliveryDescription()
    {
        return m_deliveryDescription;
    }
    
    /**
     * The status of the job 
     */
    public void setStatus(String status)
    {
        this.m_status = status;
    }
    
    /**
     * The status of the job 
     * @return the status
     */
    public String getStatus()
    {
        return m_status;
    }
    
    /**
     * The type of results being extracted
     */
    public void setRunType(String runType)
    {
        this.m_runType = runType;
    }
    
    /**
     * The type of results being extracted
     * @return the type
     */
    public String getRunType()
    {
        return m_runType;
    }   
    
    /**
     * The locale to be used to run the job 
     */
    public void setLocale(String locale)
    {
        this.m_locale = locale;
    }
    
    /**
     * The locale to be used to run the job 
     * @return the locale
     */
    public String getLocale()
    {
        return m_locale;
    }
    
    /**
     * The start date of the job
     */
    public void setStartDate(Date date)
    {
        // The Date is stored and returned as the same mutable object, not a copy.
        this.m_startDate = date;
    }
    
    /**
     * The start date of the job
     * @return the date
     */
    public Date getStartDate()
    {
        return m_startDate;
    }   
    
    /**
     * The date when the job completed. 
     */
    public void setEndDate(Date date)
    {
        // The end date stays null until it is set.
        this.m_endDate = date;
    }
    
    /**
     * The date when the job completed. 
     * @return the date
     */
    public Date getEndDate()
    {
        return m_endDate;
    }
    
    /**
     * The date when the job was created
     */
    public void setCreatedDate(Date created)
    {
        this.m_createdDate = created;
    }
    
    /**
     * The date when the job was created
     * @return the date
     */
    public Date getCreatedDate()
    {
        return m_createdDate;
    }
    
    /**
     * Set isBursting flag to indicate if the job is for bursting
     */
    public void setBurstingOption(boolean isBursting)
    {
        // This flag and the report-set flag default to false.
        this.m_burstingOption = isBursting;
    }
    
    /**
     * Get isBursting flag that indicates if the job is for bursting
     * @return the isBursting flag
     */
    public boolean isBurstingOption()
    {
        return m_burstingOption;
    }
    
    /**
     * Set isReportSet flag
     */
    public void setReportSet(boolean isReportSet)
    {
        this.m_isReportSet = isReportSet;
    }
    
    /**
     * Get isReportSet flag
     * @return the isReportSet
     */
    public boolean isReportSet()
    {
        return m_isReportSet;
    }

}
