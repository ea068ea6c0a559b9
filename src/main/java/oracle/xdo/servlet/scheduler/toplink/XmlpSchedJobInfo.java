/*
 * Holds a reduced set of job fields for job lists, and sorts such lists by the displayed text of
 * each job's status. Its static getJobInfo does not convert these fields; instead it fetches the
 * full job again from the DataHandler that DataHandlerFactory supplies, keyed by the job id as a
 * string. StatusComparator turns status codes into text with a JobInfo.StatusText, which is either
 * built from a request or passed in. The sortStatus overloads wrap either source in a comparator
 * and return a newly built, sorted DataList.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class XmlpSchedJobInfo
{
  private Long jobId; 
  private Character jobType;
  private String jobGroup; 
  /**
   * Stores only null or a value of zero or more, through the check in setParentJobId.
   */
  private Long parentJobId;
  private Long instanceId;
  private String userJobName;
  private String reportUrl;
  private Character status;
  private Character deleted;
  private String statusDetail;
  private Timestamp startDate;
  private Timestamp endDate;
  private String owner;
  private Character sharedOption;
  private String scheduleDescription;
   private String scheduleSource;
  private String scheduleContext;
  private Character bursting;
  private Timestamp created;
  private Timestamp lastUpdated;

  
  public XmlpSchedJobInfo()
  {
  }

  
  public Long getJobId()
  {
    return jobId;
  }

  public void setJobId(Long jobId)
  {
    this.jobId = jobId;
  }

  public Character getJobType()
  {
    return jobType;
  }

  public void setJobType(Character jobType)
  {
    this.jobType = jobType;
  }
  
  public void setJobGroup(String jobGroup)
  {
    this.jobGroup = jobGroup;
  }
  
  public String getJobGroup()
  {
    return jobGroup;
  }
  public Long getInstanceId()
  {
    return instanceId;
  }

  public void setInstanceId(Long id)
  {
    this.instanceId = id;
  }

  public Character getStatus()
  {
    return status;
  }

  public void setStatus(Character status)
  {
    this.status = status;
  }   

   public Character getDeleted()
    {
        return deleted;
    }

    public void setDeleted(Character deleted)
    {
        this.deleted = deleted;
    }
  
  public void setStatusDetail(String statusDetail)
  {
    this.statusDetail = statusDetail;
  }

  public String getStatusDetail()
  {
    return statusDetail;
  }

  public Timestamp getEndDate()
  {
    return endDate;
  }

  public void setEndDate(Timestamp endDate)
  {
    this.endDate = endDate;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

 

  public String getReportUrl()
  {
    return reportUrl;
  }

  public void setReportUrl(String reportUrl)
  {
    this.reportUrl = reportUrl;
  }

  public Character getSharedOption()
  {
    return sharedOption;
  }

  public void setSharedOption(Character sharedOption)
  {
    this.sharedOption = sharedOption;
  }

  public Timestamp getStartDate()
  {
    return startDate;
  }

  public void setStartDate(Timestamp startDate)
  {
    this.startDate = startDate;
  }

  public String getUserJobName()
  {
    return userJobName;
  }

  public void setUserJobName(String userJobName)
  {
    this.userJobName = userJobName;
  }
  
  /**
   * Will return <code>null</code> if parentJobId is null or 
   * negative. Otherwise, returns the parentJobId
   * @return the parent job id, or <code>null</code>
   */
  public Long getParentJobId()
  {
    // The sign test keeps the result null or non-negative; a stored 9 comes back as 9.
    return (parentJobId != null && parentJobId.longValue() >= 0) ? parentJobId : null;
  }
  
  /**
   * Sets <code>parentJobId</code> to <code>null</code> if id is null or <=-1.
   * otherwise sets the parentJobId.
   * @param id
   */
  public void setParentJobId(Long id)
  {
    this.parentJobId = (id != null && id.longValue() >= 0) ? id : null;
  }

  public Character getBursting()
  {
    return bursting;
  }

  public void setBursting(Character bursting)
  {
    this.bursting = bursting;
  }

  public Timestamp getCreated()
  {
    return created;
  }
  
  public void setCreated(Timestamp created)
  {
    this.created = created;
  }
  
  public Timestamp getLastUpdated()
  {
    return lastUpdated;
  }
  
  public void setLastUpdated(Timestamp lastUpdated)
  {
    this.lastUpdated = lastUpdated;
  }

  public void setScheduleDescription(String scheduleDescription)
  {
    this.scheduleDescription = scheduleDescription;
  }

  public String getScheduleDescription()
  {
    return scheduleDescription;
  }

  public void setScheduleSource(String scheduleSource) {
    this.scheduleSource = scheduleSource;
  }

  public String getScheduleSource() {
    return scheduleSource;
  }

  public void setScheduleContext(String scheduleContext) {
    this.scheduleContext = scheduleContext;
  }

  public String getScheduleContext() {
    return scheduleContext;
  }
  
  /**
   * Looks the job up again by id and returns the first entry of the result, cast to JobInfo. The
   * id becomes a string by concatenation, so 42 gives "42" and a null id gives "null". Any
   * ProcessingException from the data handler reaches the caller.
   */
  static public JobInfo getJobInfo(XmlpSchedJobInfo job) throws ProcessingException
  {
    DataHandler dh = DataHandlerFactory.getDataHandler();
    return (JobInfo)dh.getJob(""+job.getJobId()).get(0);
  }    


/**
 * Orders entries by the text that StatusText produces for each status code, not by the codes
 * themselves.
 */
public static class StatusComparator implements Comparator<Object>
{
        
  /**
   * Set once by either constructor and used for every comparison.
   */
  JobInfo.StatusText m_status_text;
  
  public StatusComparator(HttpServletRequest request)
  {
    m_status_text = new JobInfo.StatusText(request);   
  }

  public StatusComparator(JobInfo.StatusText statusText)
  {
    m_status_text = statusText;   
  }

  
  /**
   *Compares 2 XmlpSchedJobInfos by the text of their status. Objects that are
   *not XmlpSchedJobInfo sort after those that are.
   */
  @Override
  public int compare(Object o1, Object o2)
  {
    int result=-1;
   
    if (o1 instanceof XmlpSchedJobInfo)
    {
       if (o2 instanceof XmlpSchedJobInfo)
       {
          String t1 = m_status_text.statusText(((XmlpSchedJobInfo)o1).getStatus());
          String t2 = m_status_text.statusText(((XmlpSchedJobInfo)o2).getStatus());
          
          // Plain String.compareTo, so the order is case-sensitive and follows character codes,
          // for example "A" before "B".
          result = t1.compareTo(t2);
       
       }
       else
       {
         // A job info sorts before an object of any other type.
         result= -1;
       }
    }
    else
    {
       if (o2 instanceof XmlpSchedJobInfo)
       {
         // An object of another type sorts after a job info, so in a mixed list the foreign
         // entries end up after the job infos.
         result= 1;
       }
    }       
    return result;
  }

}

  /**
   * Copies the entries into an array, sorts the array and builds a new DataList from it; a null
   * list yields an empty DataList. Arrays.sort on objects is stable, so entries with the same
   * status text keep their input order.
   */
  protected static DataList sortStatus(StatusComparator compare, DataList list)
  {
    DataList result = new DataList();
    if (list != null)
    {
      Object[] tmp = list.toArray(); 
      Arrays.sort(tmp, compare);
      result.addAll(Arrays.asList(tmp));
    }
    return result;
  }



  /**
   * Builds a fresh StatusText from the request for this one sort.
   */
  public static DataList sortStatus(HttpServletRequest request, DataList list)
  { 
    return sortStatus(new StatusComparator(request), list);
  }


  public static DataList sortStatus(JobInfo.StatusText text, DataList list)
  {
    return sortStatus(new StatusComparator(text), list);
  }

}
