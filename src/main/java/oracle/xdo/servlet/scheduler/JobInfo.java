/*
 * Holds one scheduled job's record as a mutable bean in which each value sits beside a boolean
 * that only its setters turn on, so code that fills or reads the object can tell which values were
 * supplied; clearSetFlags turns those markers off again without touching the values. Status is a
 * single character, and STATUSES ranks a subset of the codes so that the lowest index wins. The
 * static getStatus methods use that ranking to fold a list of jobs, and optionally their outputs
 * fetched through DataHandlerFactory, into one code. getStatusIcon and the nested StatusText turn
 * a code into an icon key or a localized label, and hasOutputData asks the data handler whether
 * any output of a job or its child jobs has XML data.
 */
package oracle.xdo.servlet.scheduler;

import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.NLSUtils;

public class JobInfo
{
    public static final String JOB_GROUP = "JOB_GROUP";
    public static final String JOB_ID = "JOB_ID";
    public static final String USER_JOBNAME = "USER_JOB_NAME";
    public static final String USER_DESC = "UDESC"; // user desc
    public static final String REPORT_URL = "REPORT_URL";
    public static final String USERNAME = "OWNER";
    public static final String REPORT_PARAMETERS = "PARAMS";
    public static final String DELIVERY_PARAMETERS = "D_PARAMS";
    public static final String SCHEDULE_PARAMETERS = "S_PARAMS";
    public static final String DELIVERY_DESC = "DDESC";
    public static final String SCHEDULE_DESC = "SCHEDULE_DESCRIPTION";
    public static final String STATUS = "STATUS";
    public static final String XSCHURL = "XSCHURL";
    public static final String LOCALE = "LOCALE";
    public static final String START_DATE = "START_DATE";
    public static final String END_DATE = "END_DATE";
    public static final String SHARED = "SHARED_OPTION";
    public static final String CREATED = "CREATED";
    public static final String LAST_UPDATED = "LAST_UPDATED";
    public static final String PRIORITY = "PRIORITY";

    public static final String SCHEDULESOURCE_QUARTZ = "QUARTZ";
    public static final String SCHEDULESOURCE_ESS_INTERNAL = "ESS_IN";
    public static final String SCHEDULESOURCE_ESS_EXTERNAL = "ESS_OUT";

    /**
     * Job type codes; setJobType(Character) falls back to JOBTYPE_INSTANCE when given null.
     */
    public static final char JOBTYPE_SUBMIT = 'S';
    public static final char JOBTYPE_INSTANCE = 'I';
    public static final char JOBTYPE_BURST = 'B';

    /**
     * Single-character status codes kept in status; getStatusIcon and StatusText.statusText
     * compare against them, but only the codes listed in STATUSES take part in the ranking done by
     * getStatus(DataList, boolean).
     */
    public static final char STATUS_RUNNING = 'R';
    public static final char STATUS_SUCCESS = 'S';
    public static final char STATUS_FAILED = 'F';
    public static final char STATUS_CANCELLING = 'G';
    public static final char STATUS_CANCELED = 'C';
    public static final char STATUS_WITH_OUTPUT_ERROR = 'O';
    public static final char STATUS_WITH_DELIVERY_ERROR = 'D';
    public static final char STATUS_UPDATE_STATUS_ERROR = 'E';
    public static final char STATUS_DELETED = 'T'; 
    public static final char STATUS_SKIPPED = 'K';
    public static final char STATUS_WAITING = 'W';
    public static final char STATUS_FAILED_CALLBACK_SUCCESS = 'L';
    public static final char STATUS_FAILED_CALLBACK_FAILED = 'V';
    public static final char STATUS_FAILED_CALLBACK_DELIVERY_ERROR = 'N';
    public static final char STATUS_FAILED_CALLBACK_OUTPUT_ERROR = 'Y';
    public static final char STATUS_FAILED_CALLBACK_STATUS_CANCELED = 'Z';
    public static final char STATUS_FAILED_CALLBACK_STATUS_SKIPPED = 'J';
    public static final char STATUS_FAILED_CALLBACK_STATUS_DELETED = 'X'; 
    
    public static final char STATUS_SCHEDULED = 'H';
    public static final char STATUS_SUSPENDED = 'P';
    public static final char STATUS_UNKOWN = 'U';
    /**
     * Ranking order used when several jobs are folded into one status: the code at the lowest
     * index wins, so failed at index 0 beats everything and ends the scan early. Codes left out of
     * this array (cancelling, delivery error, update-status error, deleted, waiting, unknown) are
     * treated as the last index. For example, jobs with 'W' and 'S' give indexes 14 and 7, so the
     * combined status is STATUSES[7], 'S'.
     */
    public static final char[] STATUSES =
    {
        STATUS_FAILED, STATUS_CANCELED, STATUS_SUSPENDED,
        STATUS_WITH_OUTPUT_ERROR, STATUS_RUNNING, STATUS_SCHEDULED, STATUS_SKIPPED, STATUS_SUCCESS,
        STATUS_FAILED_CALLBACK_SUCCESS,STATUS_FAILED_CALLBACK_FAILED,STATUS_FAILED_CALLBACK_DELIVERY_ERROR,
        STATUS_FAILED_CALLBACK_OUTPUT_ERROR, STATUS_FAILED_CALLBACK_STATUS_CANCELED, STATUS_FAILED_CALLBACK_STATUS_SKIPPED, STATUS_FAILED_CALLBACK_STATUS_DELETED
    };
    /**
     * Same codes as one string, so that indexOf gives a code's rank in a single call, or -1 when
     * the code is not ranked.
     */
    public static final String STATUSES_STR = new String(STATUSES);
    public static final char RUNTYPE_ONETIME = 'O';
    public static final char RUNTYPE_RECURRING = 'R';
    public static final String RUN_TYPE = "RUN_TYPE";
    public static final String DETAIL_URL = "Detail_URL";
    /**
     * Each value below has a companion _set flag that its setters set to true and that only
     * clearSetFlags resets, letting callers tell a value that was explicitly supplied, even as
     * null or zero, from one that was never touched.
     */
    private int jobId;
    private boolean jobId_set = false;
    private char jobType;
    private boolean jobType_set = false;
    private int instanceId = 0;
    private boolean instanceId_set = false;
    private String jobGroup;
    private boolean jobGroup_set = false;
    private String userJobName;
    private boolean userJobName_set = false;
    private String reportURL;
    private boolean reportURL_set = false;
    private String xschurl;
    private boolean xschurl_set = false;
    private String username;
    private boolean username_set = false;
    private String scheduleDescription;
    private boolean scheduleDescription_set = false;
    private String deliveryDescription;
    private boolean deliveryDescription_set = false;
    private String userDescription;
    private boolean userDescription_set = false;
    private Properties params;
    private boolean params_set = false;
    private Properties dparams;
    private boolean dparams_set = false;
    private Properties sparams;
    private boolean sparams_set = false;
    private Properties bparams;
    private boolean bparams_set = false;
    // Notification related parameters
    private Properties notificationParams;
    private boolean notificationParams_set = false;
    private char status;
    private boolean status_set = false;
    private String statusDetail;
    private boolean statusDetail_set = false;

    private char runType;
    private boolean runType_set = false;

    private String locale;
    private boolean locale_set = false;

    private String owner;
    private boolean owner_set = false;

    private String issuer;
    private boolean issuer_set = false;

    private boolean isBursting;
    private boolean isBursting_set = false;

    private boolean isShared;
    private boolean isShared_set = false;

    private Date startDate;
    private boolean startDate_set = false;

    private Date endDate;
    private boolean endDate_set = false;

    private Date created;
    private boolean created_set = false;

    private Date lastUpdated;
    private boolean lastUpdated_set = false;

    private int jobSetId;
    private boolean jobSetId_set = false;

    /**
     * -1 is the initial value; hasOutputData looks for children only when this differs from -1.
     */
    private int parentJobId = -1;
    private boolean parentJobId_set = false;
    
    private String detailUrl;
    private boolean detailUrl_set = false;

    /**
     * Reported by getOutputStatus until a setter runs; getStatus(DataList, true) overwrites it on
     * each job it scans with the status derived from that job's outputs.
     */
    private char outputStatus = 'X';
    private boolean outputStatus_set = false;
    private boolean isDataXMLAvailable = false;
    private boolean isDataXMLAvailable_set = false;
    private boolean isDiagDataAvailable = false;
    private boolean isDiagDataAvailable_set = false;
    
    /**
     * Starts true, but setDataXMLCompressed(Character) with null or any character other than y or
     * Y turns it to false.
     */
    private boolean isDataXMLCompressed = true;
    private boolean isDataXMLCompressed_set = false;
    private String dataXMLContentType;
    private boolean dataXMLContentType_set = false;
    private String diagDataContentType;
    private boolean diagDataContentType_set = false;
    /**
     * Initial storage type returned by getStorageType when setStorageType is never called.
     */
    private String storageType = "db";
    private boolean storageType_set = false;
    private String dataLocator;
    private boolean dataLocator_set = false;

    private InputStream xmlData;
    private boolean xmlData_set = false;
    
    private InputStream diagData;
    private boolean diagData_set = false;

    private boolean isDeleted;
    private boolean isDeleted_set = false;
    
    private String scheduleSource;
    private boolean scheduleSource_set = false;
    
    private String scheduleContext;
    private boolean scheduleContext_set = false;
    
    private String priority;
    private boolean priority_set = false;
    /*
    *****************************************************************************
    * Accessor Methods
    *****************************************************************************
    */
    public void setJobId(int jobId)
    {
        this.jobId = jobId;
        this.jobId_set = true;
    }


    /**
     * Narrowing goes through Long.intValue, which keeps only the low 32 bits, so 4294967297L is
     * stored as 1 and larger ids wrap silently.
     */
    public void setJobId(long jobId)
    {
        Long longInt = new Long(jobId);
        this.jobId = longInt.intValue();
        this.jobId_set = true;
    }


    public boolean is_JobId_set()
    {
        return this.jobId_set;
    }


    public int getJobId()
    {
        return this.jobId;
    }


    public void setJobType(char jobType)
    {
        this.jobType = jobType;
        this.jobType_set = true;
    }


    public void setJobType(Character jobType)
    {
        // A null job type is recorded as an instance job rather than left unset, and the set flag
        // is still raised.
        this.jobType = (jobType == null)?JOBTYPE_INSTANCE:jobType.charValue();
        this.jobType_set = true;
    }


    public boolean is_JobType_set()
    {
        return this.jobType_set;
    }


    public char getJobType()
    {
        return this.jobType;
    }


    public void setInstanceId(int id)
    {
        this.instanceId = id;
        this.instanceId_set = true;
    }


    /**
     * Same narrowing as setJobId(long): values outside the int range wrap to their low 32 bits.
     */
    public void setInstanceId(long id)
    {
        Long longInt = new Long(id);
        this.instanceId = longInt.intValue();
        this.instanceId_set = true;
    }


    public void setInstanceId(Long id)
    {
        // A null Long gives -1, not the field's initial 0, so callers can tell an explicit missing
        // id from one never assigned.
        this.instanceId = (id == null)?-1:id.intValue();
        this.instanceId_set = true;
    }


    public boolean is_InstanceId_set()
    {
        return this.instanceId_set;
    }


    public int getInstanceId()
    {
        return this.instanceId;
    }


    public void setDetailUrl(String url)
    {
        this.detailUrl = url;
        this.detailUrl_set = true;
    }


    public boolean is_DetailUrl_set()
    {
        return this.detailUrl_set;
    }


    public String getDetailUrl()
    {
        return this.detailUrl;
    }

    public void setJobSetId(int jobId)
    {
        this.jobSetId = jobId;
        this.jobSetId_set = true;
    }


    public boolean is_JobSetId_set()
    {
        return this.jobSetId_set;
    }


    public int getJobSetId()
    {
        return this.jobSetId;
    }


    public void setParentJobId(int jobId)
    {
        this.parentJobId = jobId;
        this.parentJobId_set = true;
    }


    public boolean is_ParentJobId_set()
    {
        return this.parentJobId_set;
    }


    public int getParentJobId()
    {
        return this.parentJobId;
    }


    public void setUserJobName(String userJobName)
    {
        this.userJobName = userJobName;
        this.userJobName_set = true;
    }


    public boolean is_UserJobName_set()
    {
        return this.userJobName_set;
    }


    public String getUserJobName()
    {
        return this.userJobName;
    }


    public void setJobGroup(String jobGroup)
    {
        this.jobGroup = jobGroup;
        this.jobGroup_set = true;
    }


    public boolean is_JobGroup_set()
    {
        return this.jobGroup_set;
    }


    public String getJobGroup()
    {
        return this.jobGroup;
    }


    public void setReportURL(String reportURL)
    {
        this.reportURL = reportURL;
        this.reportURL_set = true;
    }


    public boolean is_ReportURL_set()
    {
        return this.reportURL_set;
    }


    public String getReportURL()
    {
        return this.reportURL;
    }


    public void setXschurl(String pXschurl)
    {
        this.xschurl = pXschurl;
        this.xschurl_set = true;
    }


    public boolean is_Xschurl_set()
    {
        return this.xschurl_set;
    }


    public String getXschurl()
    {
        return this.xschurl;
    }
    
    /**
     * Derives the name from the stored reportURL, so it throws NullPointerException if
     * setReportURL was never called or was given null.
     */
    public String getReportName()
    {
        return getReportName(reportURL);
    }


    public void setUsername(String username)
    {
        this.username = username;
        this.username_set = true;
    }


    public boolean is_Username_set()
    {
        return this.username_set;
    }


    public String getUsername()
    {
        return this.username;
    }

    
    public void setReportParameters(Properties params)
    {
            this.params = params;
            this.params_set = true;
    }


    public boolean is_ReportParameters_set()
    {
            return this.params_set;
    }


    public Properties getReportParameters()
    {
            return this.params;
    }


    public void setScheduleParameters(Properties pScheduleParameters)
    {
            this.sparams = pScheduleParameters;
            this.sparams_set = true;
    }


    public boolean is_ScheduleParameters_set()
    {
            return this.sparams_set;
    }


    public Properties getScheduleParameters()
    {
            return this.sparams;
    }


    public void setDeliveryParameters(Properties pDeliveryParameters)
    {
            this.dparams = pDeliveryParameters;
            this.dparams_set = true;
    }


    public boolean is_DeliveryParameters_set()
    {
            return this.dparams_set;
    }


    public Properties getDeliveryParameters()
    {
            return this.dparams;
    }


    // Set parameters related to bursting.
    public void setBurstingParameters(Properties params)
    {
        this.bparams = params;
        this.bparams_set = true;
    }


    public boolean is_BurstingParameters_set()
    {
        return this.bparams_set;
    }


    public Properties getBurstingParameters()
    {
        return this.bparams;
    }


    // Set parameters related to notification
    public void setNotificationParameters(Properties params)
    {
        this.notificationParams = params;
        this.notificationParams_set = true;
    }


    public boolean is_NotificationParameters_set()
    {
        return this.notificationParams_set;
    }


    public Properties getNotificationParameters()
    {
        return this.notificationParams;
    }


    /**
     * Takes the text after the last slash and drops the last four characters. For "/a/Rpt.xdo",
     * lastIndexOf gives 2, so the substring runs from 3 to 10 - 4 = 6 and yields "Rpt". Without a
     * slash, lastIndexOf returns -1 and the name starts at index 0. A string too short for the
     * four-character cut throws StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public static String getReportName(String pReportURL)
    {
        return pReportURL.substring(pReportURL.lastIndexOf('/') + 1,
                                    pReportURL.length() - 4);
    }


    public void setScheduleDescription(String scheduleDescription)
    {
        this.scheduleDescription = scheduleDescription;
        this.scheduleDescription_set = true;
    }


    public boolean is_ScheduleDescription_set()
    {
        return this.scheduleDescription_set;
    }


    public String getScheduleDescription()
    {
        return this.scheduleDescription;
    }


    public void setDeliveryDescription(String deliveryDescription)
    {
        this.deliveryDescription = deliveryDescription;
        this.deliveryDescription_set = true;
    }


    public boolean is_DeliveryDescription_set()
    {
        return this.deliveryDescription_set;
    }


    public String getDeliveryDescription()
    {
        return this.deliveryDescription;
    }


    public void setUserDescription(String userDescription)
    {
        this.userDescription = userDescription;
        this.userDescription_set = true;
    }


    public boolean is_UserDescription_set()
    {
        return this.userDescription_set;
    }


    public String getUserDescription()
    {
        return this.userDescription;
    }


    public void setStatus(char status)
    {
        this.status = status;
        this.status_set = true;
    }


    public void setStatus(Character status)
    {
        // A null status is stored as STATUS_SCHEDULED and still counts as set.
        this.status = (status == null)?STATUS_SCHEDULED:status.charValue();
        this.status_set = true;
    }


    public boolean is_Status_set()
    {
        return this.status_set;
    }


    public char getStatus()
    {
        return this.status;
    }

    public void setStatusDetail(String statusDetail)
    {
        this.statusDetail = statusDetail;
        this.statusDetail_set = true;
    }


    public boolean is_StatusDetail_set()
    {
        return this.statusDetail_set;
    }


    public String getStatusDetail()
    {
        return this.statusDetail;
    }

    /* -----------------------------------------------------
    
        Output Related status
        
    -------------------------------------------------------*/
    public char getOutputStatus()
    {
        // Returns 'X' until setOutputStatus runs or getStatus(DataList, true) records an output
        // status for this job.
        return this.outputStatus;
    }


    public void setOutputStatus(char status)
    {
        this.outputStatus = status;
        this.outputStatus_set = true;
    }


    public boolean is_OutputStatus_set()
    {
        return this.outputStatus_set;
    }


    public void setRunType(char runType)
    {
        this.runType = runType;
        this.runType_set = true;
    }


    public boolean is_RunType_set()
    {
        return this.runType_set;
    }


    public char getRunType()
    {
        return this.runType;
    }


    public void setLocale(String locale)
    {
        this.locale = locale;
        this.locale_set = true;
    }


    public boolean is_Locale_set()
    {
        return this.locale_set;
    }


    public String getLocale()
    {
        return this.locale;
    }


    public void setStartDate(Date date)
    {
        this.startDate = date;
        this.startDate_set = true;
    }


    public boolean is_StartDate_set()
    {
        return this.startDate_set;
    }


    public Date getStartDate()
    {
        return this.startDate;
    }


    public void setEndDate(Date date)
    {
        this.endDate = date;
        this.endDate_set = true;
    }


    public boolean is_EndDate_set()
    {
        return this.endDate_set;
    }


    public Date getEndDate()
    {
        return this.endDate;
    }


    public void setDateCreated(Date created)
    {
        this.created = created;
        this.created_set = true;
    }


    public boolean is_DateCreated_set()
    {
        return this.created_set;
    }


    public Date getDateCreated()
    {
        return this.created;
    }


    public void setDateLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
        this.lastUpdated_set = true;
    }


    public boolean is_DateLastUpdated_set()
    {
        return this.lastUpdated_set;
    }


    public Date getDateLastUpdated()
    {
        return this.lastUpdated;
    }


    public void setOwner(String owner)
    {
        this.owner = owner;
        this.owner_set = true;
    }


    public boolean is_Owner_set()
    {
        return this.owner_set;
    }


    public String getOwner()
    {
        return this.owner;
    }


    public void setIssuer(String issuer)
    {
        this.issuer = issuer;
        this.issuer_set = true;
    }


    public boolean is_Issuer_set()
    {
        return this.issuer_set;
    }


    public String getIssuer()
    {
        return this.issuer;
    }


    public void setBursting(boolean isBursting)
    {
        this.isBursting = isBursting;
        this.isBursting_set = true;
    }


    public boolean is_Bursting_set()
    {
        return this.isBursting_set;
    }


    public boolean isBursting()
    {
        return this.isBursting;
    }


    public void setShared(boolean isShared)
    {
        this.isShared = isShared;
        this.isShared_set = true;
    }


    public boolean is_Shared_set()
    {
        return this.isShared_set;
    }


    public boolean isShared()
    {
        return this.isShared;
    }


    /*
    ********************************************************************
    * Accessor Methods for Storage related
    ********************************************************************
    */
    public void setXMLDataAvailable(Character y)
    {
        // True only for 'y' or 'Y'; null and every other character give false.
        isDataXMLAvailable = (y != null && Character.toLowerCase(y.charValue()) == 'y');
        isDataXMLAvailable_set = true;
    }
    
    
    
    
    public void setXMLDataAvailable(boolean isDataXMLAvailable)
    {
        this.isDataXMLAvailable = isDataXMLAvailable;
        this.isDataXMLAvailable_set = true;
    }

    
    public void setDiagDataAvailable(boolean isDiagDataAvailable)
    {
        this.isDiagDataAvailable = isDiagDataAvailable;
        this.isDiagDataAvailable_set = true;
    }


    public boolean is_XMLDataAvailable_set()
    {
        return this.isDataXMLAvailable_set;
    }


    public boolean is_DiagDataAvailable_set()
    {
        return this.isDiagDataAvailable_set;
    }

    public boolean isXMLDataAvailable()
    {
        return this.isDataXMLAvailable;
    }  


    public boolean isDiagDataAvailable()
    {
        return this.isDiagDataAvailable;
    }  

    
    public void setXMLDataContentType(String dataXMLContentType)
    {
        this.dataXMLContentType = dataXMLContentType;
        this.dataXMLContentType_set = true;
    }


    public boolean is_XMLDataContentType_set()
    {
        return this.dataXMLContentType_set;
    }


    public String getXMLDataContentType()
    {
        return this.dataXMLContentType;
    }


    public void setDiagDataContentType(String diagDataContentType)
    {
        this.diagDataContentType = diagDataContentType;
        this.diagDataContentType_set = true;
    }


    public boolean is_diagDataContentType_set()
    {
        return this.diagDataContentType_set;
    }


    public String getDiagDataContentType()
    {
        return this.diagDataContentType;
    }


    public void setStorageType(String type)
    {
        this.storageType = type;
        this.storageType_set = true;
    }


    public boolean is_StorageType_set()
    {
        return this.storageType_set;
    }


    public String getStorageType()
    {
        return this.storageType;
    }


    public void setDataLocator(String src)
    {
        this.dataLocator = src;
        this.dataLocator_set = true;
    }


    public boolean is_DataLocator_set()
    {
        return this.dataLocator_set;
    }


    public String getDataLocator()
    {
        return this.dataLocator;
    }


    public void setDataXMLCompressed(Character y)
    {
        // Same y/Y test as setXMLDataAvailable(Character); a null argument overrides the initial
        // true with false.
        isDataXMLCompressed = (y != null && Character.toLowerCase(y.charValue()) == 'y');
        isDataXMLCompressed_set = true;
    }


    public void setXMLDataCompressed(boolean isDataXMLCompressed)
    {
        this.isDataXMLCompressed = isDataXMLCompressed;
        this.isDataXMLCompressed_set = true;
    }


    public boolean is_XMLDataCompressed_set()
    {
        return this.isDataXMLCompressed_set;
    }


    public boolean isXMLDataCompressed()
    {
        return this.isDataXMLCompressed;
    }


    /**
     * The stream is stored by reference; this class neither reads nor closes it.
     */
    public void setXMLData(InputStream xmlData)
    {
        this.xmlData = xmlData;
        this.xmlData_set = true;
    }

    
    public void setDiagData(InputStream diagData)
    {
        this.diagData = diagData;
        this.diagData_set = true;
    }

    
    public boolean is_XMLData_set()
    {
        return this.xmlData_set;
    }


    public boolean is_DiagData_set()
    {
        return this.diagData_set;
    }
    
    public InputStream getXMLData()
    {
        return this.xmlData;
    }
    
    public InputStream getDiagData()
    {
        return this.diagData;
    }

    public void setDeleted(boolean isDeleted)
    {
        this.isDeleted = isDeleted;
        this.isDeleted_set = true;
    }
    
    public boolean is_Deleted_set()
    {
        return this.isDeleted_set;
    }
    
    public boolean isDeleted()
    {
        return this.isDeleted;
    }

    
    public void setScheduleSource(String source)
    {
        this.scheduleSource = source;
        this.scheduleSource_set = true;
    }
    
    public boolean is_ScheduleSource_set()
    {
        return this.scheduleSource_set;
    }
    
    public String getScheduleSource()
    {
        return this.scheduleSource;
    }

    public void setScheduleContext(String context)
    {
        this.scheduleContext = context;
        this.scheduleContext_set = true;
    }
    
    public boolean is_ScheduleContext_set()
    {
        return this.scheduleContext_set;
    }
    
    public String getScheduleContext()
    {
        return this.scheduleContext;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
        this.priority_set = true;
    }
    
    public boolean is_Priority_set()
    {
        return this.priority_set;
    }
    
    public String getPriority()
    {
        return this.priority;
    }

    /**
     * Resets the set flags named here so the object can be reused to record a new round of
     * changes. The stored values themselves stay as they were, so getters still return them while
     * the matching is_..._set method reports false until a setter runs again.
     */
    public void clearSetFlags()
    {
        this.jobId_set = false;
        this.jobType_set = false;
        this.instanceId_set = false;
        
        this.jobGroup_set = false;
        this.userJobName_set = false;
        this.reportURL_set = false;
        this.xschurl_set = false;
        this.username_set = false;
        this.scheduleDescription_set = false;
        this.deliveryDescription_set = false;
        this.userDescription_set = false;
        this.params_set = false;
        this.dparams_set = false;
        this.sparams_set = false;
        this.bparams_set = false;
        this.notificationParams_set = false;
        this.status_set = false;
        this.statusDetail_set = false;
        this.runType_set = false;
        this.locale_set = false;
        this.owner_set = false;
        this.issuer_set = false;
        this.isBursting_set = false;
        this.isShared_set = false;
        this.startDate_set = false;
        this.endDate_set = false;
        this.created_set = false;
        this.lastUpdated_set = false;
        this.jobSetId_set = false;
        this.parentJobId_set = false;
        this.detailUrl_set = false;
        this.outputStatus_set = false;
        this.isDataXMLAvailable_set = false;
        this.isDataXMLCompressed_set = false;
        this.dataXMLContentType_set = false;
        this.storageType_set = false;
        this.dataLocator_set = false;
        this.xmlData_set = false;
        this.isDeleted_set = false;
        
        this.scheduleSource_set = false;
        this.scheduleContext_set = false;
    }

    /**
     * Combines the status shown for a parent from its children. The kind of the first child
     * decides the path: outputs are ranked by OutputInfo.getStatus and translated to a job code
     * through OutputInfo.JOB_STATUSES, while child jobs are ranked through STATUSES. With no
     * children, the parent's own status is used. children must not be null, and parent is only
     * read when children is empty.
     */
    public static char getStatus(JobInfo parent, DataList children,
                                 boolean includeGrandChildren)
    {
        // Returned as is when the first child is neither an OutputInfo nor a JobInfo.
        char result = '?';
        if (children.size() > 0)
        {
            // Only the first element is inspected, so the whole list is treated as being of that
            // element's type.
            if (children.get(0) instanceof OutputInfo)
            {
                result =
                    OutputInfo.JOB_STATUSES[OutputInfo.getStatus(children, includeGrandChildren)];
            } 
            else if (children.get(0) instanceof JobInfo)
            {
                // includeGrandChildren is passed through, so with true each child job's outputs
                // are fetched and ranked as well.
                result = STATUSES[getStatus(children, includeGrandChildren)];
            }
        }
        else
        {
            result = parent.getStatus();
        }

        return result;
    }


    /**
     * Returns the index in STATUSES of the lowest-ranked status among the jobs in list. Each job's
     * own status is ranked, and with includeChildren also the status derived from its outputs.
     * Every element must be a JobInfo or the cast throws ClassCastException. For example, jobs in
     * 'S' (7) and 'R' (4) give 4.
     */
    public static int getStatus(DataList list, boolean includeChildren)
    {
        DataList outputs;
        // Starting from the last index means an empty list returns STATUSES.length - 1, which maps
        // to 'X'.
        int result = STATUSES.length - 1;
        
        for (Iterator ibatr = list.iterator(); ibatr.hasNext(); )
        {
            JobInfo info = (JobInfo)ibatr.next();
            // Take the status of the job's outputs into account
            if (includeChildren)
            {
                try
                {
                    // Outputs are fetched once per job from the shared data handler, using the
                    // same argument pattern as hasOutputData, so this path costs one data handler
                    // call per job.
                    outputs =
                            DataHandlerFactory.getDataHandler().getOutput(null,
                                                                          info.getJobId(),
                                                                          null,
                                                                          null,
                                                                          null,
                                                                          1,
                                                                          0,
                                                                          null,
                                                                          true,
                                                                          true,
                                                                          true);
                    // With no outputs the job's output status falls back to the last entry of
                    // OutputInfo.STATUSES and does not affect the result.
                    int childrenStatusIndex = OutputInfo.STATUSES.length - 1;
                    if (outputs.size() > 0)
                    {
                        childrenStatusIndex =
                                OutputInfo.getStatus(outputs, includeChildren);
                        char status = OutputInfo.JOB_STATUSES[childrenStatusIndex];
                        // The output-derived job code is ranked like a job status; a code not in
                        // STATUSES counts as the last index rather than -1, which would otherwise
                        // win every comparison.
                        int statusIdx = STATUSES_STR.indexOf(status);
                        if (statusIdx < 0)
                        {
                            statusIdx = STATUSES.length - 1;
                        }
                        if (result > statusIdx)
                        {
                            result = statusIdx;
                            // Index 0 cannot be beaten, so the scan stops here; leaving the loop
                            // also skips the setOutputStatus call and the own-status check for
                            // this job.
                            if (result == 0)
                            {
                                break;
                            }
                        }
                    }
                    // Side effect on the job object in the list: callers can read the derived
                    // output status from each JobInfo afterwards.
                    info.setOutputStatus(OutputInfo.STATUSES[childrenStatusIndex]);
                }
                catch (Exception ex)
                {
                    // A failure here is logged with level 4 and swallowed, so the job is still
                    // ranked by its own status below.
                    Logger.log("Error while getting status. \n" +
                               ExceptionUtil.getStackTrace(ex),
                               4);
                }
            }
            // The job's own status is always ranked, whether or not outputs were considered;
            // unranked codes again count as the last index.
            int statusIdx = STATUSES_STR.indexOf(info.getStatus());
            if (statusIdx < 0)
            {
                statusIdx = STATUSES.length - 1;
            }
            if (result > statusIdx)
            {
                result = statusIdx;
                if (result == 0)
                {
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Maps a status code to an icon key; codes with no branch here, such as update-status error,
     * deleted or unknown, get the unknown icon.
     */
    public static String getStatusIcon(char status)
    {
        String img;
        img = "jobStatusUnknown";
        if (status == STATUS_SUCCESS)
        {
            img = "jobStatusSuccess";
        }
        else if (status == STATUS_SUSPENDED)
        {
            img = "jobStatusSuspended";
        }
        else if (status == STATUS_SCHEDULED)
        {
            img = "jobStatusScheduled";
        }
        else if (status == STATUS_CANCELED)
        {
            img = "jobStatusCancelled";
        }
        else if (status == STATUS_CANCELLING)
        {
            img = "jobStatusCancelling";
        }
        else if (status == STATUS_RUNNING)
        {
            img = "jobStatusRunning";
        }
        else if (status == STATUS_FAILED)
        {
            img = "jobStatusFailed";
        }
        else if (status == STATUS_WITH_DELIVERY_ERROR ||
                 status == STATUS_WITH_OUTPUT_ERROR)
        {
            // Delivery and output errors share this icon with every failed-callback code below.
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_SKIPPED)
        {
            img = "jobStatusSkipped";
        }
        else if (status == STATUS_WAITING)
        {
            img = "jobStatusWaiting";
        }
        else if (status == STATUS_FAILED_CALLBACK_SUCCESS)
        {
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_FAILED_CALLBACK_FAILED)
        {
            img = "jobStatusCompleteWW";
        }        
        else if (status == STATUS_FAILED_CALLBACK_DELIVERY_ERROR)
        {
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_FAILED_CALLBACK_OUTPUT_ERROR)
        {
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_FAILED_CALLBACK_STATUS_CANCELED)
        {
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_FAILED_CALLBACK_STATUS_SKIPPED)
        {
            img = "jobStatusCompleteWW";
        }
        else if (status == STATUS_FAILED_CALLBACK_STATUS_DELETED)
        {
            img = "jobStatusCompleteWW";
        }        
        
        return img;
    }


    /**
     * Reports whether any output reachable from this job has XML data. A job whose parentJobId is
     * not -1 has its child jobs checked instead of itself; otherwise, or when no children come
     * back, only its own id is checked. Each id's outputs are fetched from the data handler and
     * the search stops at the first output whose isXMLDataAvailable is true. Any exception,
     * including a null info, gives false.
     */
    public static boolean hasOutputData(JobInfo info)
    {
        boolean result = false;
        try
        {
            int jobId = info.getJobId();
            int[] jobIds = null;
            DataHandler dh = DataHandlerFactory.getDataHandler();
            int size = 0;
            DataList jobs = null;
            if (info.getParentJobId() != -1)
            {
                // -1 is passed as the second argument unchanged; a null result leaves size at 0
                // and sends control to the single-id branch.
                jobs = dh.getChildrenJobList(jobId, -1);
                if (jobs != null)
                    size = jobs.size();
            }
                
                if ( size > 0)
                {
                    jobIds = new int[size];
                    int j = jobs.size();
                    for (int i = 0; i < j; i++)
                    {
                        jobIds[i] = ((JobInfo)jobs.get(i)).getJobId();
                    }
                }
                else
                {
                    // Fallback for jobs with parentJobId -1 or with no children returned: the
                    // job's own id is the only one searched.
                    jobIds = new int[1];
                    jobIds[0] = jobId;
                }

                /**
                * Check if any output of the jobs has XML data
                */
                for (int id : jobIds)
                {
                    DataList outputs =
                            dh.getOutput(null, id, null, null, null, 1, 0, null,
                                         true, true,
                                         true);
                    int j = outputs.size();
                    for (int i = 0; i < j; i++)
                    {
                        // Elements are cast to OutputInfo, so a different element type raises
                        // ClassCastException, which the catch below turns into false.
                        if (((OutputInfo)outputs.get(i)).isXMLDataAvailable())
                        {
                            result = true;
                            break;
                        }
                    }
                    
                    // The inner break only leaves the output loop; this check stops the scan over
                    // the remaining job ids once a match is found.
                    if (result) break;
                }
            }
        catch (Exception ex)
        {
            // Any failure while asking the data handler reports no output data rather than
            // propagating.
            result = false;
        }
        return result;
    }

    /**
     * Rank of a code in STATUSES, or -1 for codes outside it such as cancelling or waiting; unlike
     * getStatus(DataList, boolean), unranked codes are not mapped to the last index here.
     */
    public static int statusIndex(char status)
    {
        return STATUSES_STR.indexOf(status);
    }


    /**
     * Holds the localized status labels for one request so statusText can map codes without
     * repeated lookups. The fields reuse the status constant names but hold display strings, not
     * codes.
     */
    public static class StatusText
    {
        String STATUS_SUCCESS;
        String STATUS_SUSPENDED;
        String STATUS_SCHEDULED;
        String STATUS_CANCELED;
        String STATUS_CANCELLING;
        String STATUS_RUNNING;
        String STATUS_WAITING;
        String STATUS_FAILED;
        String STATUS_WITH_DELIVERY_ERROR;
        String STATUS_WITH_OUTPUT_ERROR;
        String STATUS_UNKNOWN;
        String STATUS_SKIPPED;
        String STATUS_FAILED_CALLBACK_SUCCESS;
        String STATUS_FAILED_CALLBACK_FAILED;
        String STATUS_FAILED_CALLBACK_DELIVERY_ERROR;
        String STATUS_FAILED_CALLBACK_OUTPUT_ERROR;
        String STATUS_FAILED_CALLBACK_STATUS_CANCELED;
        String STATUS_FAILED_CALLBACK_STATUS_SKIPPED;
        String STATUS_FAILED_CALLBACK_STATUS_DELETED;

        /**
         * Each label is read once through NLSUtils with the request; the third argument is the
         * English text used as the default when the lookup falls back.
         */
        public StatusText(HttpServletRequest request)
        {
            STATUS_SUCCESS =
                    NLSUtils.getString(request, "StatusSucess", "Success");
            STATUS_SUSPENDED =
                    NLSUtils.getString(request, "StatusSuspended", "Suspended");
            STATUS_SCHEDULED =
                    NLSUtils.getString(request, "StatusPending", "Pending");
            STATUS_CANCELED =
                    NLSUtils.getString(request, "StatusCancelled", "Canceled");
            STATUS_CANCELLING =
                    NLSUtils.getString(request, "StatusCancelling", "Canceling");
            STATUS_RUNNING =
                    NLSUtils.getString(request, "StatusRunning", "Running");
            STATUS_WAITING =
                    NLSUtils.getString(request, "StatusWaiting", "Waiting");
            STATUS_FAILED =
                    NLSUtils.getString(request, "StatusFailed", "Failed");
            STATUS_WITH_DELIVERY_ERROR =
                    NLSUtils.getString(request, "StatusProblem", "Problem");
            // Output errors show the same label as delivery errors, so both codes read alike in
            // the UI.
            STATUS_WITH_OUTPUT_ERROR = STATUS_WITH_DELIVERY_ERROR;
            STATUS_UNKNOWN =
                    NLSUtils.getString(request, "StatusUnknown", "Unknown");
            STATUS_SKIPPED =
                    NLSUtils.getString(request, "StatusSkipped", "Skipped");
                    
                    
            // Each failed-callback code has its own lookup key but the same default text, so they
            // differ only if the resources supply distinct labels.
            STATUS_FAILED_CALLBACK_SUCCESS =
                    NLSUtils.getString(request, "StatusFailedCallbackSuccess", "Warning");
            STATUS_FAILED_CALLBACK_FAILED =
                            NLSUtils.getString(request, "StatusFailedCallbackFailed", "Warning");            
            STATUS_FAILED_CALLBACK_DELIVERY_ERROR =
                    NLSUtils.getString(request, "StatusFailedCallbackFailedDelivery", "Warning");
            STATUS_FAILED_CALLBACK_OUTPUT_ERROR =
                    NLSUtils.getString(request, "StatusFailedCallbackFailedOutput", "Warning");
            STATUS_FAILED_CALLBACK_STATUS_CANCELED =
                    NLSUtils.getString(request, "StatusFailedCallbackCanceled", "Warning");
            STATUS_FAILED_CALLBACK_STATUS_SKIPPED =
                    NLSUtils.getString(request, "StatusFailedCallbackSkipped", "Warning");
            STATUS_FAILED_CALLBACK_STATUS_DELETED =
                    NLSUtils.getString(request, "StatusFailedCallbackDeleted", "Warning");


        }


        /**
         * Maps a status code to its label from this object; the initial empty string is always
         * replaced, because every path through the switch assigns a label.
         */
        public String statusText(char code)
        {
            String result = "";
            switch (code)
            {
            case JobInfo.STATUS_RUNNING:
                result = STATUS_RUNNING;
                break;
            case JobInfo.STATUS_SUCCESS:
                result = STATUS_SUCCESS;
                break;
            case JobInfo.STATUS_FAILED:
                result = STATUS_FAILED;
                break;
            case JobInfo.STATUS_CANCELLING:
                result = STATUS_CANCELLING;
                break;
            case JobInfo.STATUS_CANCELED:
                result = STATUS_CANCELED;
                break;
            case JobInfo.STATUS_WITH_OUTPUT_ERROR:
                result = STATUS_WITH_OUTPUT_ERROR;
                break;
            case JobInfo.STATUS_WITH_DELIVERY_ERROR:
                result = STATUS_WITH_DELIVERY_ERROR;
                break;
            case JobInfo.STATUS_SUSPENDED:
                result = STATUS_SUSPENDED;
                break;
            case JobInfo.STATUS_SCHEDULED:
                result = STATUS_SCHEDULED;
                break;
            case JobInfo.STATUS_SKIPPED:
                result = STATUS_SKIPPED;      
                break;
            case JobInfo.STATUS_WAITING:
                result = STATUS_WAITING; 
                break;
                
            case JobInfo.STATUS_FAILED_CALLBACK_SUCCESS:
                result = STATUS_FAILED_CALLBACK_SUCCESS;    
                break;
            
            case JobInfo.STATUS_FAILED_CALLBACK_DELIVERY_ERROR:
                result = STATUS_FAILED_CALLBACK_DELIVERY_ERROR;    
                break;
            
            case JobInfo.STATUS_FAILED_CALLBACK_OUTPUT_ERROR:
                result = STATUS_FAILED_CALLBACK_OUTPUT_ERROR;    
                break;
            case JobInfo.STATUS_FAILED_CALLBACK_STATUS_CANCELED:
                result = STATUS_FAILED_CALLBACK_STATUS_CANCELED; 
                break;
            case JobInfo.STATUS_FAILED_CALLBACK_FAILED:
                result = STATUS_FAILED_CALLBACK_FAILED;                
                break;

            case JobInfo.STATUS_FAILED_CALLBACK_STATUS_SKIPPED:
                result = STATUS_FAILED_CALLBACK_STATUS_SKIPPED;
                break;          
            case JobInfo.STATUS_FAILED_CALLBACK_STATUS_DELETED:
                result = STATUS_FAILED_CALLBACK_STATUS_DELETED;     
                break;         
            // Codes with no case here, including update-status error, deleted, unknown and any
            // unlisted character, show the unknown label.
            default:
                result = STATUS_UNKNOWN;
                break;
            }
            return result;
        }

    }
}
