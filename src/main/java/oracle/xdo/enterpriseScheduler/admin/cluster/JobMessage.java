/*
 * Cluster message reporting a job ID, a reason code and detail text, with helpers that classify
 * the reason as a cancellation or as the job's end.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

/**
 * Job message
 */
public class JobMessage extends ClusterMessage
{
   private static final long serialVersionUID = -7246811652735400459L;   
   
   /**
    * Value 0 is also the int field default, so a message whose reason was never set reads as
    * REASON_CANCEL_NOTYET.
    */
   public static final int REASON_CANCEL_NOTYET    = 0;
   public static final int REASON_CANCEL_CANCEL    = 1;
   public static final int REASON_CANCEL_TERMINATE = 2; 
   public static final int REASON_CANCEL_DELETE    = 3; 
   public static final int REASON_END              = 10;
   
   private long   mJobID;
   private int    mReason;
   private String mDetail;
   
   public JobMessage()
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
   
   /**
    * True only for codes 1, 2 and 3. REASON_CANCEL_NOTYET (0) and REASON_END (10) are not
    * cancellations, and any other code satisfies neither helper.
    */
   public boolean isReasonCancel()
   {
      return mReason == REASON_CANCEL_CANCEL 
         || mReason == REASON_CANCEL_TERMINATE
         || mReason == REASON_CANCEL_DELETE;
   }

   public boolean isReasonEnd()
   {
      return mReason == REASON_END;
   }

}
