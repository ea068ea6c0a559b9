/*
 * Runs one scheduled report job: execute reads the job properties, impersonates the user who
 * scheduled it, checks that user's access to report_url, and then renders the report into
 * temporary files. createRequest turns the _xschurl query string into an APIRequest and also fills
 * the temp-file fields, so it must run before execute opens the output streams. generateReport
 * then renders a document plus XML data, or XML data only, and returns the output format, which
 * execute maps to a content type. Exceptions inside execute's main try block are logged and
 * rethrown wrapped in SchedulingException.
 */
package oracle.xdo.service.scheduling.impl.apps;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.service.scheduling.Job;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class AppsJobImpl  implements Job, Constants
{

  /**
   * Prefix put in front of this job's log messages.
   */
  private String oid = "[ID:] ";
  /**
   * Set by createRequest from OUT_FILE; when it is null or empty, execute opens no document stream
   * and only XML data is produced.
   */
  private String tmpDocFilename = null;
  /**
   * Set by createRequest from DATA_FILE; execute opens the data stream on this path
   * unconditionally, so a URL without DATA_FILE makes the FileOutputStream constructor throw.
   */
  private String tmpDataFilename = null;
  private String tmpLogFilename = null;
  private OutputInfo outinfo;
  /**
   * Step timing: timeLastStep takes the old timeCurrent, so each logged step time is the gap
   * between the last two readings.
   */
  long timeLastStep, timeBegin, timeCurrent;
  private String tmpdir;
  /**
   * Positional argument names are this prefix plus a 1-based index, e.g. submit.argument1 for the
   * report's first parameter.
   */
  private String essParameterPrefix = "submit.argument" ; // Add This to parameter value

  public void execute(Properties jobProperties) throws SchedulingException
  {
    Logger.log(this, "BIP Server starting the job.",Logger.STATEMENT);

   // Only the first job in the JVM to run sets APPLICATION_ROOT_PATH; later jobs keep that value.
   if(SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null) {
     SystemProperties.setProperty("APPLICATION_ROOT_PATH",
        (String)jobProperties.get("APPLICATION_ROOT_PATH"));
    }

    OutputStream docOut=null, dataOut=null, tmpOut=null;
    String locale=null, tz=null, cal=null, charset=null, encoding=null;
    StringBuffer msgs = null;
    // Parsed outside the try, so a missing or non-numeric jobid escapes as a NumberFormatException
    // instead of a SchedulingException.
    int jobId = Integer.parseInt(jobProperties.getProperty("jobid"));
    char status = 'R';

    timeBegin = System.currentTimeMillis();
    timeCurrent = 0;

    // get locale, timezone and calendar set for this job
    locale = jobProperties.getProperty("job_locale");
    // Each of locale, time zone and calendar falls back to a default when the property is absent
    // or empty.
    if (locale == null || locale.length() == 0) locale = Locale.getDefault().toString();

    tz = jobProperties.getProperty("job_tz");
    if (tz == null || tz.length() == 0) tz = TimeZone.getDefault().getID();

    cal = jobProperties.getProperty("job_cal");
    if (cal == null || cal.length() == 0) cal = "GREGORIAN";

    // default output type is octet stream
    String docContentType = "application/octet-stream";
    String dataContentType = "text/xml";

    String title = jobProperties.getProperty("ujobname");
    String username = null;
    username = jobProperties.getProperty("username");
    tmpdir = TemporaryStorage.getHtmlTempDirectory();

    try
    {
      msgs = new StringBuffer();

      timeLastStep = timeCurrent;
      timeCurrent  = System.currentTimeMillis();

      /**
       * 1. Get username
       * 2. impersonate and validate
       * 3. check if he can access to the REPORT_URL
       * 4. Run the job.
       */

      XDOPrincipal user = SecurityHandler.getHandler().impersonate(username);
      // The impersonated user stays in GlobalUser until generateReport's finally block clears it.
      GlobalUser.set(user);

      // A denied path makes this throw ProcessingException, which the outer catch wraps into
      // SchedulingException.
      if (SecurityHandler.getHandler().checkPathPermission(user,
          jobProperties.getProperty("report_url")) == false) {
        ProcessingException e = new ProcessingException (
                "Job execution failed because the user who scheduled this job " +
                "has no more permission or priviledge to run the job. " +
                "[REPORT_URL]=[" + jobProperties.getProperty("report_url") +
                "], [USERNAME]=[" + username + "]");
        Logger.log(e);
        throw e;
      }
      else
      {
        Logger.log("The job passed the security check. ", Logger.STATEMENT);
      }

      docOut = null;
      // Without a non-empty _xschurl no report is rendered, and execute still returns normally.
      if( jobProperties.getProperty("_xschurl") != null &&
        jobProperties.getProperty("_xschurl").length() > 0 )
      {
        try
        {
          /////////////////
          // Run a report
          /////////////////
          String xschurl = jobProperties.getProperty("_xschurl");

          // construct a request
          APIRequest request = createRequest(xschurl, jobProperties.getProperty("report_url"));

          dataOut = new BufferedOutputStream(new FileOutputStream(tmpDataFilename));
          if (tmpDocFilename != null && tmpDocFilename.length() > 0) {
            docOut = new BufferedOutputStream(new FileOutputStream(tmpDocFilename));
          }

          // send image url
          request.setAttribute("html-image-base-uri", jobProperties.getProperty("html-image-base-uri"));

          request.setReportAbsPath(jobProperties.getProperty("report_url"));
          System.out.println("REPORT_URL:"+ jobProperties.getProperty("report_url"));

          // charset is still null here, so generateReport sets no _xcenc attribute.
          String outputFormat = generateReport(request, locale, tz, cal, charset, docOut, dataOut);

          // Closed here so the files are complete before success is recorded; the finally block
          // closes them again and ignores any error.
          if (docOut != null) {
            docOut.flush();
            docOut.close();
          }

          dataOut.flush();
          dataOut.close();

          // Maps the returned format to a MIME type; a null or unmatched value keeps
          // application/octet-stream, and matching is case-sensitive, so "PDF" would not become
          // application/pdf.
          if ("pdf".equals(outputFormat)) {
            docContentType = "application/pdf";
          } else if ("html".equals(outputFormat)) {
            docContentType = "text/html";
          } else if ("excel".equals(outputFormat)) {
            docContentType = "application/vnd.ms-excel";
          } else if ("rtf".equals(outputFormat)) {
            docContentType = "application/rtf";
          } else if ("xml".equals(outputFormat)){
           docContentType = "text/xml";
          }
          else if ("ppt".equals(outputFormat)){
            docContentType = "application/vnd.ms-powerpoint";
           }
          else if ("Flash".equals(outputFormat)){
            docContentType = "application/x-shockwave-flash";
           }

          msgs.append("Report has been successfully generated.\n");

          timeLastStep = timeCurrent;
          timeCurrent  = System.currentTimeMillis();

        }
        catch (ProcessingException e)
        {
          String errmsg = ExceptionUtil.getStackTrace(e);

          status = 'F';
          // document creation failed. exit.
          throw e;
        }
      }
      else
      {
        String errmsg = "Parameter _xschurl not found.";
        status = 'F';
      }

      timeLastStep = timeCurrent;
      timeCurrent = System.currentTimeMillis();
      Logger.log(oid + "Time elapsed for report archiving : " +
        + (timeCurrent-timeLastStep)+", time from beggining : "+(timeCurrent-timeBegin), Logger.STATEMENT);
      Logger.log(this,oid+"Scheduler finished the job. Exiting... ",Logger.STATEMENT);
    }
    catch (Exception e)
    {
     Logger.log(this,oid+"Unexpected exception occurred while running the job. \n" +
      ExceptionUtil.getStackTrace(e), Logger.EXCEPTION);
      throw new SchedulingException(e);
    }
    finally
    {
      /**
       * Close any streams left open
       */
      try {
        // Each close has its own try, so one failing close does not skip the others or hide the
        // exception already in flight.
        if (docOut != null) docOut.close();
      } catch (Exception ex) {}
      try {
        if (dataOut != null) dataOut.close();
      } catch (Exception ex) {}
      try {
        if (tmpOut != null) tmpOut.close();
      } catch (Exception ex) {}
      docOut = null;
    }
  }

	/**
	 * Runs report engine
	 *
	 */
  private String generateReport(APIRequest request, String locale,
      String timezone, String calendar, String encoding,
      OutputStream out,
    OutputStream xmlOutputStream) throws ProcessingException {
    // Sets the rendering attributes before the report is loaded; encoding is added only when it is
    // non-null.
    request.setAttribute("_svg", "false");
    request.setAttribute("_xl", locale);
    request.setAttribute("_xtz", timezone);
    request.setAttribute("_xcal", calendar);

    if (encoding != null)
    request.setAttribute("_xcenc", encoding);
      try {
        Report report =
            ReportRepository.getReport(request.getReportAbsPath());
        // if document output stream is null then
        // we should get data only
        if(out == null) {
          System.out.println("Before renderReportXML");
          report.renderReportXML(xmlOutputStream, request);
          System.out.println("after renderReportXML");
        } else {
          report.renderScheduledJob(out, xmlOutputStream, request);
        }
          // Returns the _xf attribute, which createRequest fills from PARAM_FORMAT, so a URL
          // without PARAM_FORMAT may yield null.
          return (String) request.getAttribute("_xf");
      } catch (XDOMemoryGuardException e) {
          throw new ProcessingException(e);
      } catch (ReportException e) {
          throw new ProcessingException(e);
      } catch (IOException e) {
          throw new ProcessingException(e);
      } finally {
        // Runs on return and on every exception, so the impersonated user is never left on the
        // thread after rendering.
        GlobalUser.set(null);
      }
  }


  public OutputInfo getOutputInfo()
  {
    return (this.outinfo);
  }

  public String getTempDocfile()
  {
    return (tmpDocFilename);
  }

  public String getTempDatafile()
  {
    return (tmpDataFilename);
  }

  /**
   * This function tries to remove temporary files those are created
   * by child jobs.
   *
   * @param jobs Vector, vector of AppsJobImpl instances
   */
	private void deleteTempChildJobsFiles(Vector jobs) {
    // A null or empty vector returns at once; otherwise each job's data file and then its document
    // file are passed to TemporaryStorage.close.
    if( jobs == null || jobs.size() == 0 )
    {
      return;
    }

    for( int i = 0; i < jobs.size(); i++ )
    {
      AppsJobImpl job = (AppsJobImpl)jobs.get(i);
      TemporaryStorage.close( new File( job.getTempDatafile() ) );
      TemporaryStorage.close( new File( job.getTempDocfile() ) );
    }
	}

  /**
   * Builds the request from the scheduler URL, sets the reserved parameters directly, and maps
   * positional submit.argumentN values onto the report's declared parameters.
   */
  private APIRequest createRequest(String url, String reportUrl) throws Exception {
    // A null URL gives a null request, which execute would then dereference.
    if(url == null)
      return null;
    int questionMark;
    url = url.trim();
    // The report's parameter names are loaded first; their order decides which positional argument
    // each parameter receives.
    Report report = ReportRepository.getReport(reportUrl);
    String[] reportParameters = report.getParameterNames();
    APIRequest request = new APIRequest();
    request.setReportAbsPath(reportUrl);

    String queryString = null;
    // Only text after the first '?' is parsed; a URL with no '?' is treated entirely as a query
    // string.
    questionMark = url.indexOf("?");

    if(questionMark>=0) {
      queryString = url.substring(questionMark+1);
    } else {
      queryString = url;
    }
  String[] parameters = queryString.split("&");
  Hashtable paramValues = new Hashtable();
  Vector values ;
  for(int i=0; i< parameters.length; i++) {
    if(parameters[i] == null || parameters[i].length()==0)
      continue;
      int equalIndex = parameters[i].indexOf("=");
      // equalIndex > 0 drops pieces with no '=' or an empty name, such as "=x" or "flag".
      if(equalIndex>0) {
          try {
            // A decoding failure is logged and only that pair is skipped.
            String name = URLDecoder.decode(parameters[i].substring(0,equalIndex), "UTF-8");
            String value = URLDecoder.decode(parameters[i].substring(equalIndex+1), "UTF-8");

            // Reserved names are matched exactly, except PARAM_FORMAT, which ignores case.
            if( "_xdo".equals(name)) {
              request.setReportAbsPath(value);
            } else if( "PARAM_FORMAT".equalsIgnoreCase(name)) {
              request.setAttribute("_xf", value);
            } else if( "PARAM_TEMPLATE".equals(name)) {
              request.setAttribute("_xt", value);
            } else if( "DATA_FILE".equals(name)) {
              tmpDataFilename = value;
            } else if( "LOG_FILE".equals(name)) {
              tmpLogFilename = value;
            } else if( "OUT_FILE".equals(name)) {
              tmpDocFilename = value;
            } else {
              // Repeated names add to one Vector, so every value is kept in URL order.
              values = (Vector)paramValues.get(name);
              if(values == null) {
                values = new Vector();
              }
              values.addElement(value);
              System.out.println(""+name+":"+value);
              paramValues.put(name, values);
            }
          } catch (UnsupportedEncodingException e) {
            Logger.log(this, e, Logger.EXCEPTION);
          }
          }
    }
    int essCounter = 0;
    // The report parameter at index i takes the values of submit.argument(i+1); with parameters
    // [P_ORG, P_DATE] and query "submit.argument1=10&submit.argument2=a&submit.argument2=b", P_ORG
    // gets "10" and P_DATE gets ["a","b"]. Arguments beyond the parameter count are ignored.
    for(int i=0; i< reportParameters.length; i++) {
      String name = reportParameters[i];
      essCounter = i+1;
      values = (Vector)paramValues.get(essParameterPrefix+essCounter);
      System.out.println(""+name+";"+essParameterPrefix+essCounter);
      if(values != null) {
        System.out.println(""+name+";"+essParameterPrefix+essCounter+":"+values.firstElement());
        if(values.size() == 1)
          request.setParameter(name, (String)values.firstElement());
        else
          request.setParameters(name, (String[])values.toArray(new String[0]));
      }
    }
    request.setAttribute("_xcache", "true");
    return request;
  } //end createRequest
}
