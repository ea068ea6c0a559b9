/*
 * Cluster message carrying a job ID, an int reason code and free-text detail, filled in through
 * its setters after the no-argument constructor.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

/**
 * Job cancel message
 */
public class JobCancelMessage extends ClusterMessage
{
   private static final long serialVersionUID = -4690244253729864916L;   
   
   /**
    * The three fields hold Java defaults (0, 0, null) until their setters run.
    */
   private long   mJobID;
   private int    mReason;
   private String mDetail;
   
   public JobCancelMessage()
   {
   }
   
   public void setJobID(long jobID)
   {
      mJobID = jobID;
   }
   
   public long getJobID()
   {
      return mJobID;
   }
   
   public void setReason(int reason)
   {
      mReason = reason;
   }
   
   public int getReason()
   {
      return mReason;
   }
   
   public void setDetail(String detail)
   {
      mDetail = detail;
   }
   
   public String getDetail()
   {
      return mDetail;
   }
}
