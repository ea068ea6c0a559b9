package oracle.xdo.server;

import java.util.Date;
import java.util.Properties;

/**
 * Read-only view of one schedule. getJobId is an int, while Scheduler methods take job ids as
 * Strings. getStatus and getRunType are single chars. Compare getRunType with
 * Scheduler.RUNTYPE_ONETIME and RUNTYPE_RECURRING. The Properties getters split the stored
 * settings by purpose: report parameters, schedule, delivery and bursting.
 */
public interface SchedulerJobInfo
{
  
  /**
   * Returns the job Id
   * @return
   */
  public int getJobId();
  
  /**
   * Returns the Job Name
   * @return
   */
  public String getJobName();
  
  /**
   * Returns the Job Group
   * @return
   */
  public String getJobGroup();
  
  /**
   * Returns the Report URL
   * @return
   */
  public String getReportURL();
  
  /**
   * Returns the ReportName
   * @return
   */
  public String getReportName();
  
  /**
   * Returns the username who submitted the Job
   * @return
   */
  public String getUsername();
  
  /**
   * Returns the report Parameters
   * @return
   */
  public Properties getReportParameters();
  
  /**
   * Returns the schedule parameters
   * @return
   */
  public Properties getScheduleParameters();
  
  /**
   * Returns the Delivery parameters
   * @return
   */
  public Properties getDeliveryParameters();
  
  /**
   * Returns the Bursting Parameters
   * @return
   */
  public Properties getBurstingParameters();
  
  /**
   * Returns the Schedule Description
   * @return
   */
  public String getScheduleDescription();
  
  /**
   * Returns the Delivery Description
   * @return
   */
  public String getDeliveryDescription();
  
  /**
   * Returns the status of the schedule
   * @return
   */
  public char getStatus();
  
  /**
   * Returns the RunType
   * @return
   */
  public char getRunType();
  
  /**
   * Returns the locale
   * @return
   */
  public String getLocale();
  
  /**
   * Returns the start Date
   * @return
   */
  public Date getStartDate();
  
  /**
   * Returns the endDate
   * @return
   */
  public Date getEndDate();
  
  
  /**
   * Submission time, kept apart from getStartDate and getEndDate.
   */
  public Date getJobSubmitDate();
  
  /**
   * Returns whether the report is Bursting or not
   * @return
   */
  public boolean isBursting();
  
   /**
    * Returns true if the report is Set
    * @return
    */
   public boolean isReportSet();
}
