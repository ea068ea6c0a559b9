/*
 * Receives an Enterprise Scheduler request and hands it to the BI Publisher scheduler. execute
 * copies every non-null String request parameter into a Properties object. It then adds the
 * request id and two marker properties and calls SchedulerJob.execute. The Security policy name
 * constants are public static fields that execute does not read. Failures are mapped to scheduler
 * exceptions, so the scheduler can tell a service that is not yet ready from other errors.
 */
package oracle.xdo.service.scheduling.impl.ess;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import oracle.as.scheduler.AsyncExecutable;
import oracle.as.scheduler.ExecutionBizErrorException;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.SchedulerJob;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.SchedulerNotReadyException;
import oracle.xdo.servlet.scheduler.ExceptionUtil;

public class EssJob implements AsyncExecutable
{
public static String USERNAME_TOKEN = "oracle/wss_username_token_client_policy";

  public static String USERNAME_TOKEN_ENC = "oracle/wss11_username_token_with_message_protection_client_policy";

  public static
  String SAML_TOKEN = "oracle/wss10_saml_token_client_policy";

  public static
  String SAML_TOKEN_ENC = "oracle/wss11_saml_token_with_message_protection_client_policy";

  public static
  String SAML_TOKEN_ENC_TEST = "wss11_saml_or_username_token_with_message_protection_service_policy";


    public void execute(RequestExecutionContext ctx,
                        RequestParameters params
    ) throws ExecutionErrorException,
             ExecutionPausedException,
             ExecutionWarningException,
             ExecutionCancelledException

    {

      Logger.log(this,"Scheduler is starting the job.",Logger.STATEMENT);
      ProcessorUtil.logStatement("EssJob.execute", "request cntext : "+ctx.toString());
      try
      {
          ProcessorUtil.logStatement("EssJob.execute", "**************BIP-ESS Job Running "
            + ", Request ID : "+ctx.getRequestId() );

          ProcessorUtil.logStatement("EssJob.execute", "Request Context cannot be null");


          Properties prop = new Properties();
          Collection<String> coll = params.getNames();
          Iterator<String> iterator = coll.iterator();
          // The loop counts up to the collection size while advancing the iterator in step, so
          // each name is visited exactly once.
          for (int i = 0; i < coll.size(); i++)
          {
            String keyName = iterator.next();

            Object keyValue = params.getValue(keyName);
            ProcessorUtil.logStatement("EssJob.execute", "Got key: "+ keyName);
            // Only values whose class is exactly String are copied. Other types, such as a Long,
            // are dropped without a log entry, while null values are logged.
            if ( keyValue != null  ) {
                // only string values are passed on to the job
                if (keyValue.getClass().equals(String.class)) {
                    String valueStr = keyValue.toString();
                    if ( valueStr != null ) {
                        prop.setProperty(keyName, valueStr);
                        ProcessorUtil.logStatement("EssJob.execute", "Got key: "+ keyName + " Value: " + valueStr);
                    }
                }
            } else 
                ProcessorUtil.logStatement("EssJob.execute", "Null value found in key "+keyName);
          }

          
          String reqid = Long.toString(ctx.getRequestId());
        if ( reqid != null ) {
          // The scheduler request id is stored as ess_job_id, next to the copied parameters, in
          // case a parameter of the same name was copied above.
          prop.setProperty("ess_job_id", reqid);
        }
          prop.setProperty("is-fusion-application-request", "BIPUBLISHER");

        prop.setProperty("fusion-ess-request-context", ctx.toString());


          // SchedulerNotReadyException is caught before the general catch, which would otherwise
          // take it. It becomes ExecutionErrorException, and every other failure becomes
          // ExecutionBizErrorException.
          SchedulerJob.execute(prop);
      }
      catch ( SchedulerNotReadyException e) {
              // scheduler service not ready: reported as an execution error
              String errmsg = ExceptionUtil.getStackTrace(e);
              ProcessorUtil.logException("EssJob.execute", "exception  "+e.getMessage()+"stacktrace : " + errmsg);
              throw new ExecutionErrorException( e ) ;
      }
      catch (Exception e)
      {
              String errmsg = ExceptionUtil.getStackTrace(e);
              ProcessorUtil.logException("EssJob.execute", "exception  "+e.getMessage()+"stacktrace : " + errmsg);
              // All other exceptions are mapped to ExecutionBizErrorException
              throw new ExecutionBizErrorException( e ) ;
      }
    }
}
