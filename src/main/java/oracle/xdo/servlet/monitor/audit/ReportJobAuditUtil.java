/*
 * Turns scheduler job details into flat arguments for AuditUtil's report-job "scheduled" and
 * "updated" records. Each String variant reads the job's delivery parameters and renders the
 * OUTPUTS and DESTINATIONS JSON arrays as readable List<Properties> text. It also converts the job
 * id and run type to strings and forwards the remaining job fields unchanged. The Recurrence
 * variants only render the schedule as text and delegate to the String variants.
 */
package oracle.xdo.servlet.monitor.audit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Properties;

import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.servlet.scheduler.JobInfo;

public class ReportJobAuditUtil
{
  public static void logReportJobScheduled(boolean status,
      String methodName, String errorMsg,
      JobInfo schedJobInfo, String scheduleDefinition)
  {
    // Both stay null when there are no delivery parameters or the key is absent, and AuditUtil
    // then receives null for them.
    String outputStr = null, destinationStr = null;

    final Properties deliveryParameters = schedJobInfo.getDeliveryParameters();
    if (deliveryParameters != null)
    {
      final Gson gson = new Gson();
      outputStr = deliveryParameters.getProperty("OUTPUTS");

      if (outputStr != null)
      {
          //Deserialize Outputs
      	final List<Properties> lstOutputProps = gson.fromJson(outputStr,new TypeToken<List<Properties>>(){}.getType());
      	outputStr = lstOutputProps.toString();
      }

      destinationStr = deliveryParameters.getProperty("DESTINATIONS");
      if (destinationStr != null)
      {
          //Deserialize Destinations
      	final List<Properties> lstDestProps = gson.fromJson(destinationStr,new TypeToken<List<Properties>>(){}.getType());
      	destinationStr = lstDestProps.toString();
      }
    }

    // Concatenating with "" turns the job id into text, and Character.toString does the same for
    // the single-character run type.
    AuditUtil.logReportJobScheduled(status, schedJobInfo.getIssuer(), methodName, errorMsg, schedJobInfo.getReportURL(), schedJobInfo.getJobId() + "", schedJobInfo.getUserJobName(), schedJobInfo.getUserDescription(), schedJobInfo.getJobGroup(), Character.toString(schedJobInfo.getRunType()), schedJobInfo.isBursting(), outputStr, destinationStr, schedJobInfo.getStartDate(), schedJobInfo.getEndDate(),


      scheduleDefinition);
  }

  public static void logReportJobScheduled(boolean status,
          String methodName, String errorMsg,
          JobInfo schedJobInfo, Recurrence scheduleDefinition)
  {
      // A null Recurrence is passed on as a null schedule string rather than the text "null".
      logReportJobScheduled(status, methodName, errorMsg, schedJobInfo, 
              scheduleDefinition != null ? scheduleDefinition.toString() : null);
  }


  public static void logReportJobUpdated(boolean status,
      String methodName, String errorMsg,
      JobInfo schedJobInfo, String scheduleDefinition)
  {
    String outputStr = null, destinationStr = null;

    // Same conversion as in logReportJobScheduled; only the AuditUtil method that receives the
    // result differs.
    final Properties deliveryParameters = schedJobInfo.getDeliveryParameters();
    if (deliveryParameters != null)
    {
      final Gson gson = new Gson();
      outputStr = deliveryParameters.getProperty("OUTPUTS");

      if (outputStr != null)
      {

        final List<Properties> lstOutputProps = gson.fromJson(outputStr,new TypeToken<List<Properties>>(){}.getType());
        outputStr = lstOutputProps.toString();
      }

      destinationStr = deliveryParameters.getProperty("DESTINATIONS");
      if (destinationStr != null)
      {
        final List<Properties> lstDestProps = gson.fromJson(destinationStr,new TypeToken<List<Properties>>(){}.getType());
        destinationStr = lstDestProps.toString();
      }
    }

    AuditUtil.logReportJobUpdated(status, schedJobInfo.getIssuer(), methodName, errorMsg, schedJobInfo.getReportURL(), schedJobInfo.getJobId() + "", schedJobInfo.getUserJobName(), schedJobInfo.getUserDescription(), schedJobInfo.getJobGroup(), Character.toString(schedJobInfo.getRunType()), schedJobInfo.isBursting(), outputStr, destinationStr, schedJobInfo.getStartDate(), schedJobInfo.getEndDate(),
        scheduleDefinition);
  }

  public static void logReportJobUpdated(boolean status,
          String methodName, String errorMsg,
          JobInfo schedJobInfo, Recurrence scheduleDefinition)
  {
      logReportJobUpdated(status, methodName, errorMsg, schedJobInfo, 
              scheduleDefinition != null ? scheduleDefinition.toString() : null);
  }

}
