package oracle.xdo.servlet.scheduler.toplink;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.ResourceFinder;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFilter;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.DeliveryInfo;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.ScheduleDataStatus;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.scheduler.outputDocument;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.exceptions.DescriptorException;
import org.eclipse.persistence.exceptions.OptimisticLockException;
import org.eclipse.persistence.exceptions.QueryException;
import org.eclipse.persistence.exceptions.SessionLoaderException;
import org.eclipse.persistence.exceptions.TransactionException;
import org.eclipse.persistence.exceptions.ValidationException;
import org.eclipse.persistence.exceptions.XMLConversionException;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.factories.SessionManager;
import org.eclipse.persistence.sessions.factories.XMLSessionConfigLoader;
import org.eclipse.persistence.sessions.server.ClientSession;
import org.eclipse.persistence.sessions.server.Server;
import org.eclipse.persistence.tools.profiler.PerformanceProfiler;
import org.xml.sax.SAXException;

/**
 *  Data communication handler for the scheduler
 */
public class ToplinkDataHandler implements DataHandler 
{
    /**
     * Pool names passed to acquireClientSession. A name the session configuration does not define
     * makes the named acquire fail, and the callers then fall back to the unnamed acquire.
     */
    static final String READ_CONNECTION_POOL_NAME = "read-pool";
    static final String WRITE_CONNECTION_POOL_NAME = "default";

    /**
     * Sql Server drivers
     */
    public static final String SQL_SERVER_2005_DRIVERS = ";com.microsoft.sqlserver.jdbc.SQLServerDriver;";    
    public static final String DB2_DRIVERS = ";com.ibm.db2.jcc.DB2Driver;";

    /**
     * Derby JDBC Driver
     */
    public static final String DERBY_DRIVERS = ";org.apache.derby.jdbc.ClientDriver;";    
    
    /**
     *  Database types
     */
    public static final String DATABASE_TYPE_SQLSERVER_2005 = "sqlserver_2005";
    public static final String DATABASE_TYPE_DB2             = "db2";
    public static final String DATABASE_TYPE_DERBY           = "derby";
  
    /**
     * Defaults for TOPLINK_QUERY_TIMEOUT and TOPLINK_SESSION_TRY. The retry delay is passed to
     * Thread.sleep, so it is in milliseconds.
     */
    private static final int DEFAULT_QUERY_TIMEOUT = 20000;  
    private static final int DEFAULT_RETRY_DELAY   = 1500;  

    /**
     * mSessionManager and mServer are only touched inside getServerSession and release, both
     * synchronized on this instance.
     */
    SessionManager   mSessionManager = null;
    Server           mServer = null;
    /**
     * Starts true so the very first getServerSession call also forces a refresh.
     */
    boolean          mNeedRefresh = true;
    /**
     * Set only by profiler().
     */
    PerformanceProfiler mPerformanceProfiler = null;

    /**
     * Every data operation below is delegated to one of these three handlers; none is replaced
     * after construction.
     */
    ToplinkSchedJobDataHandler mSchedJobDataHandler = null;
    ToplinkSchedOutputDataHandler mSchedOutputDataHandler = null;
    ToplinkSchedMetadataHandler mSchedMDHandler = null;

    // XML platform used by the session loader when none is configured
    private static final String TOPLINK_XML_PLATFORM_PROPERTY = 
                    "eclipselink.xml.platform";    
    private static final String TOPLINK_JAXP_PLATFORM_CLASS_NAME = 
                    "org.eclipse.persistence.platform.xml.jaxp.JAXPPlatform";
    
    /**
     * Each sub-handler is given this instance. If one constructor throws, the error is only
     * logged, and that handler and any created after it stay null.
     */
    public ToplinkDataHandler()
    {
        try
        {
            mSchedJobDataHandler = 
                    new ToplinkSchedJobDataHandler(this);
            mSchedOutputDataHandler = 
                    new ToplinkSchedOutputDataHandler(this);
            mSchedMDHandler =
                    new ToplinkSchedMetadataHandler(this);
        }
        catch (Exception ex)
        {
            Logger.log(this, "Error while instantiating ToplinkDataHandler. \n"+
            ExceptionUtil.getStackTrace(ex), 4);
        }
    }

    /**
     * Explicitly release the session
     */
    public synchronized void release() throws ProcessingException
    {
        // Forces the next getServerSession call to refresh even if its caller passes
        // refresh=false. A session released here is then reloaded rather than reused from the
        // session manager. Shares the monitor with getServerSession, so a release cannot
        // interleave with a rebuild.
        mNeedRefresh = true;
        if (mServer != null)
        {
            mServer.release();
            mServer = null;
        }
    }
  
    /**
     * Purge the job information
     */
    public void purgeJob(long pJobID) throws ProcessingException
    {
        mSchedJobDataHandler.purgeJob(pJobID);
    }

    /**
     * Purge all deleted jobs
     */
    public void purgeDeletedJobs() throws ProcessingException
    {
        mSchedJobDataHandler.purgeDeletedJobs();
    }

 
    /**
     * Saves scheduling information
     */

    public int insertJob(JobInfo pJobInfo) throws ProcessingException
    {
       return mSchedJobDataHandler.insertJob(pJobInfo);
    }

    public void updateJob(JobInfo job) throws ProcessingException
    {
       mSchedJobDataHandler.updateJob(job);
    }


    public void deleteJob(int pJobID) throws ProcessingException
    {
       mSchedJobDataHandler.deleteJob(pJobID);
    }


    /**
     *  Delete the selected jobs
     */
    public void deleteJob(int[] pSubmitIDs) throws ProcessingException
    {
       mSchedJobDataHandler.deleteJob(pSubmitIDs);
    }

   
   /**
    *  Return the job info
    */

    public JobInfo getJobByID(long pJobID) throws ProcessingException
    {
       return mSchedJobDataHandler.getJobByID(pJobID);
    }


   /**
    *  Check whether the submitted job name is unique
    */
    public boolean isSubmitJobNameUnique(String pUserJobName) 
                           throws ProcessingException
    {
       return  mSchedJobDataHandler.isSubmitJobNameUnique(pUserJobName);
    }

 

    public int newInstanceId(int pJobID) throws ProcessingException
    {
       return mSchedJobDataHandler.newInstanceId(pJobID);
    }

    public ScheduleDataStatus rippleJobStatus(int pjobInstanceID) 
                                   throws ProcessingException
    {

       ScheduleDataStatus rc = null;
    
       rc = mSchedJobDataHandler.rippleJobStatus(pjobInstanceID);

      return rc;
    }  

    public HashMap<String,Object> burstingReportQuery(int pInstanceJobId)
                                    throws ProcessingException
    {
      return mSchedJobDataHandler.burstingReportQuery(pInstanceJobId);
    }

    /**
     * Manual check that purges deleted jobs and logs any failure instead of throwing.
     */
    private void testDataHandler()
    {
        try
        {

           purgeDeletedJobs();

        }
        catch(Exception ex)
        {
            Logger.log("Tablehandler.testDataHandler exception: " + ex, 4);
        }
    }
    
    /**
     * Method to call to test the DataHandler history queries.
     * Assumes database is populated.
     */
    private void testDataHandler_ForHistory()
    {
        try
        {
            int jobId = 1797;
            System.out.println("Test dataHandler.getHistoryChildJobs to fetch child jobs for jobId: "+ jobId);
            // Refetch on, no attribute selection or ordering column, ascending, from row 1 with
            // count 0 for all rows, no filter.
            DataList depJobs = this.getHistoryChildJobs(true, jobId, null,
                                            null, true, 1, 0, null);
            System.out.println("dataHandler.getHistoryChildJobs fetched "+depJobs.size()+" XmlpSchedJobInfo(s).");
            if (depJobs.size() > 0)
            {
                for(int i=0; i<depJobs.size(); i++)
                {
                  XmlpSchedJobInfo info = (XmlpSchedJobInfo)depJobs.get(i);
                  System.out.println("XmlpSchedJobInfo "+i+", JobID: "+info.getJobId() +
                        ", Burst: " + info.getBursting() + ", JobName: "+ info.getUserJobName() +
                                     ", Status: "+ info.getStatus() + ", Detail: " + info.getStatusDetail());

                   System.out.println("  Test dataHandler.getHistoryJobOutputs to fetch outputs for job: "+ info.getJobId());
                    DataList outs = this.getHistoryJobOutputs(true,
                                        info.getJobId().intValue(),
                                        null, null,
                                        true,
                                        1, 0,
                                        null);
                    System.out.println("  dataHandler.getHistoryJobOutputs fetched "+outs.size()+" XmlpSchedOutput(s).");
                    for(int j=0; j<outs.size(); j++)
                    {
                       XmlpSchedOutput oinfo = (XmlpSchedOutput)outs.get(j);
                       System.out.println("    XmlpSchedOutput "+ j + ", OutputID: "+oinfo.getOutputId() +
                                  ", Status: "+ oinfo.getStatus() + ", Detail: " + oinfo.getStatusDetail());

                       System.out.println("    Test dataHandler.getHistoryOutputDeliveries to fetch deliveries for output: "+ oinfo.getOutputId());
                        DataList sinfo = null;
                        sinfo = this.getHistoryOutputDeliveries(true,
                                        oinfo.getOutputId().intValue(),
                                        null, null, true, 1, 0, null);

                        System.out.println("    dataHandler.getHistoryOutputDeliveries fetched "+sinfo.size()+" XmlpSchedDelivery(s).");
                        for(int k=0; k<sinfo.size(); k++)
                        {
                           XmlpSchedDelivery dinfo = (XmlpSchedDelivery)sinfo.get(k);
                           System.out.println("    XmlpSchedDelivery "+ k + ", DeliveryID: "+ dinfo.getDeliveryId() +
                                  ", Status: "+ dinfo.getStatus() + ", Detail: " + dinfo.getStatusDetail());

                        }

                 }

               }

          }
     
        }
        catch(Exception ex)
        {
            Logger.log("Tablehandler.testDataHandler exception: " + ex, 4);
        }
    }
    
    
    /**
     * Method to call to test the DataHandler history queries for report viewer.
     * Assumes database is populated.
     */
    private void testDataHandler_ForViewer()
    {
        try
        {
            String reportUrl = "/~administrator/emp_report2.xdo";
            int maxJobs = 3;
            int maxOutputs = 3;
            
            System.out.println("Test dataHandler.getHistoryReportJobsForViewer to fetch "+maxJobs+" jobs for report: "+ reportUrl);
            DataList jobs = this.getHistoryReportJobsForViewer(reportUrl, maxJobs);
            System.out.println("dataHandler.getHistoryReportJobsForViewer fetched "+jobs.size()+" XmlpSchedJobInfo(s).");
            if (jobs.size() > 0)
            {
                for(int i=0; i<jobs.size(); i++)
                {
                  XmlpSchedJobInfo info = (XmlpSchedJobInfo)jobs.get(i);
                  System.out.println("XmlpSchedJobInfo "+i+", JobID: "+info.getJobId() + ", JobName: "+ info.getUserJobName());

                  
                   System.out.println("  Test dataHandler.getHistoryJobOutputsForViewer to fetch "+maxOutputs+" outputs for job: "+ info.getJobId());
                    DataList outs = this.getHistoryJobOutputsForViewer(info.getJobId().intValue(), maxOutputs);
                   
                    System.out.println("  dataHandler.getHistoryJobOutputsForViewer fetched "+outs.size()+" XmlpSchedOutput(s).");
                    for(int j=0; j<outs.size(); j++)
                    {
                       XmlpSchedOutput oinfo = (XmlpSchedOutput)outs.get(j);
                       System.out.println("    XmlpSchedOutput "+ j + ", OutputID: "+oinfo.getOutputId() +
                           ", Created: "+ oinfo.getCreated());
                       if (oinfo.getOutputParameters() != null)
                       {
                           Properties prop = ToplinkExpressionUtil.deserializeProperties(oinfo.getOutputParameters());
                           if (prop != null)
                           {
                                System.out.println("    XmlpSchedOutput "+ j + ", Template: "+ prop.getProperty("TEMPLATE") +
                                       ", Format: "+ prop.getProperty("OUTPUT_FORMAT") +
                                       ", Parameters: "+ prop.getProperty("report_params"));
                           }
                        }
                        System.out.println("    Test dataHandler.getOutput to fetch "+maxOutputs+" output: "+ oinfo.getOutputId());
                        OutputInfo outputInfo = this.getOutput(oinfo.getOutputId().intValue());
                        System.out.println("    OutputInfo "+ outputInfo.getOutputId() +
                           ", Created: "+ outputInfo.getDateCreated());
                           
                        Properties prop = outputInfo.getOutputParameters();
                        if (prop != null)
                        {
                           System.out.println("    OutputInfo "+ outputInfo.getOutputId() + 
                                   ", Template: "+ prop.getProperty("TEMPLATE") +
                                   ", Format: "+ prop.getProperty("OUTPUT_FORMAT") +
                                   ", Parameters: "+ prop.getProperty("report_params"));
                                   
                        }
                        
                        System.out.println("    Test dataHandler.getXMLData to fetch xml data for output: "+ oinfo.getOutputId());
                        File inXml = null;
                        inXml = this.getXMLDataFile(oinfo.getOutputId().intValue());
                        if (inXml != null)
                        {
                            System.out.println("    Xml data: "+inXml.toString());
                        }

                        // Each fetched XML file is handed back to TemporaryStorage after printing.
                        TemporaryStorage.close(inXml);

                 }

               }

          }
          
        }
        catch(Exception ex)
        {
            Logger.log("Tablehandler.testDataHandler exception: " + ex, 4);
        }
    }
    
    /**
     * Return the job xml data for the specified job id
     * @param jobID
     * @return
     * @throws ProcessingException
     */
    public InputStream getJobXMLData(int jobID) throws ProcessingException
    {
         return mSchedJobDataHandler.getJobXMLData(jobID);
    }

    /**
      * Return the job diagnostics data for the specified job id
      * 
      * @param groupID
      * @return
      * @throws ProcessingException
      */  
    public InputStream getJobDiagnostics(int groupID) 
                            throws ProcessingException
    {
       return mSchedJobDataHandler.getJobDiagnostics(groupID);
    }

    /**
     * Return the output xml data for the specified output id
     * 
     * @param outputId
     * @return
     * @throws ProcessingException
     */

    public InputStream getXMLData(int outputId) throws ProcessingException
    {
       return mSchedJobDataHandler.getXMLData(outputId);
    }
    
    /**
     * Return the job xml into file for the specified job id
     * @param jobID
     * @return
     * @throws ProcessingException
     */
    public File getJobXMLDataFile(int jobID) throws ProcessingException
    {
         // No target file is given here, whereas getJobXMLDataFileWS passes the caller's file
         // through.
         return mSchedJobDataHandler.getJobXMLDataFile(jobID, null);
    }
    
    public File getJobXMLDataFileWS(int jobID, File file) throws ProcessingException
    {
         return mSchedJobDataHandler.getJobXMLDataFile(jobID, file);
    }

    /**
      * Return the job diagnostics data into file for the specified job id
      * @param groupID
      * @return
      * @throws ProcessingException
      */
    public File getJobDiagnosticsFile(int groupID) 
                            throws ProcessingException
    {
       return mSchedJobDataHandler.getJobDiagFile(groupID);
    }

    /**
     * Return the output xml data into file for the specified output id
     * @param outputID
     * @return
     * @throws ProcessingException
     */
    public File getXMLDataFile(int outputID) throws ProcessingException
    {
       return mSchedJobDataHandler.getXMLDataFile(outputID);
    }

   /**
    * Create output for the specified job id
    * @param outputInfo
    * @return
    * @throws ProcessingException
    */
   public int insertOutput(OutputInfo outputInfo) throws ProcessingException
   {
      return mSchedOutputDataHandler.insertOutput(outputInfo);
   }

   public void updateOutput(OutputInfo outputInfo) throws ProcessingException
   {
      mSchedOutputDataHandler.updateOutput(outputInfo);
   }

   public void deleteOutput(int outputID) throws ProcessingException
   {
      mSchedOutputDataHandler.deleteOutput(outputID);
   }

   public InputStream getDocumentData(int outputId) 
                              throws ProcessingException
   {
      return mSchedOutputDataHandler.getDocumentData(outputId);
   }


   public File getDocumentDataFile(int outputId) 
                                  throws ProcessingException
   {
      return mSchedOutputDataHandler.getDocumentDataFile(outputId);
   }

   public File getDocumentDataFileWS(int outputId, File file) 
                                  throws ProcessingException
   {
      return mSchedOutputDataHandler.getDocumentDataFileWS(outputId, file);
   }



   /**
    * Insert a delivery record
    * @param deliveryInfo
    * @return
    * @throws ProcessingException
    */
   public int insertDelivery(DeliveryInfo deliveryInfo) throws ProcessingException
   {
      return mSchedOutputDataHandler.insertDelivery(deliveryInfo);
   }

   public void updateDelivery(DeliveryInfo deliveryInfo) throws ProcessingException
   {
      mSchedOutputDataHandler.updateDelivery(deliveryInfo);
   }

   public DeliveryInfo getDeliveryByID(long deliveryId)  throws ProcessingException
   {
      return mSchedOutputDataHandler.getDeliveryByID(deliveryId);
   }

  /**
    * Query the output data for history jobs
    * @param refetch - true, re-fetch job from database, even job already in session
    * @param jobType - " " any job type, "R" Regular Job, "I" Instance Job
    * @param selectedAttributes - selected attributes in the select list, null: all
    * @param orderByColumn - attribute used to sort the list, null: by default
    * @param isAscendant - attribute used to sort the list
    * @param idx   Initial index of the cursor for result set, 1: first one
    * @param cnt   Number of records returned to the cursor, 0: all rows
    * @param filters   Filter for this query
    */
  public DataList getHistoryJobs(
                              boolean refetch,
                              char jobType,
                              Object[] selectedAttributes,
                              String orderByColumn,
                              boolean isAscendant,
                              int idx,
                              int cnt,
                              DataHandlerFilter filters) throws ProcessingException
      {
        return mSchedJobDataHandler.getHistoryJobs(refetch,
                              jobType,
                              selectedAttributes,
                              orderByColumn,
                              isAscendant,
                              idx,
                              cnt,
                              filters);
      }

  /**
    * Query the child job data for history jobs
    * @param refetch - true, re-fetch job from database, even job already in session
    * @param parentJobId - parentJobId used for this query
    * @param selectedAttributes - selected attributes in the select list, null: all
    * @param orderByColumn - attribute used to sort the list, null: by default
    * @param isAscendant - attribute used to sort the list
    * @param idx   Initial index of the cursor for result set, 1: first one
    * @param cnt   Number of records returned to the cursor, 0: all rows
    * @param filters   Filter for this query
    */
  public DataList getHistoryChildJobs(
                              boolean refetch,
                              int parentJobId,
                              Object[] selectedAttributes,
                              String orderByColumn,
                              boolean isAscendant,
                              int idx,
                              int cnt,
                              DataHandlerFilter filters) throws ProcessingException
      {
        return mSchedJobDataHandler.getHistoryChildJobs(refetch,
                              parentJobId,
                              selectedAttributes,
                              orderByColumn,
                              isAscendant,
                              idx,
                              cnt,
                              filters);
      }

   /**
    * Finds all submit jobs for the specified report with non-deleted instance job.
    * @param refetch - true, re-fetch job from database, even job already in session
    * @param report - report used for this query
    * @param orderByColumn - attribute used to sort the list, null: by default
    * @param isAscendant - attribute used to sort the list
    * @param idx   Initial index of the cursor for result set, 1: first one
    * @param cnt   Number of records returned to the cursor, 0: all rows
    * @param filters   Filter for this query
    */
  public DataList getSubmissionsWithUndeletedInstanceJob(
                         boolean refetch,
                         String report,
                         String orderByColumn,
                         boolean isAscendant,
                         int idx,
                         int cnt,
                         DataHandlerFilter filters) throws ProcessingException
      {
        return mSchedJobDataHandler.getSubmissionsWithUndeletedInstanceJob(refetch,
                         report,
                         orderByColumn,
                         isAscendant,
                         idx,
                         cnt,
                         filters);
      }

   /**
    * Query the output data for history job
    * @param refetch - true, re-fetch job from database, even job already in session
    * @param jobId - jobId used for this query
    * @param selectedAttributes - selected attributes in the select list, null: all
    * @param orderByColumn - attribute used to sort the list, null: by default
    * @param isAscendant - attribute used to sort the list
    * @param idx   Initial index of the cursor for result set, 1: first one
    * @param cnt   Number of records returned to the cursor, 0: all rows
    * @param filters   Filter for this query
    */
  public DataList getHistoryJobOutputs(
                              boolean refetch,
                              int jobId,
                              Object[] selectedAttributes,
                              String orderByColumn,
                              boolean isAscendant,
                              int idx,
                              int cnt,
                              DataHandlerFilter filters) throws ProcessingException
      {
        return mSchedOutputDataHandler.getHistoryJobOutputs(refetch,
                                          jobId,
                                          selectedAttributes,
                                          orderByColumn,
                                          isAscendant,
                                          idx,
                                          cnt,
                                          filters);
      }

   /**
    * Query the output delivery data for history job
    * @param refetch - true, re-fetch job from database, even job already in session
    * @param outputId - outputId used for this query
    * @param selectedAttributes - selected attributes in the select list, null: all
    * @param orderByColumn - attribute used to sort the list, null: by default
    * @param isAscendant - attribute used to sort the list
    * @param idx   Initial index of the cursor for result set, 1: first one
    * @param cnt   Number of records returned to the cursor, 0: all rows
    * @param filters   Filter for this query
    */
  public DataList getHistoryOutputDeliveries(
                              boolean refetch,
                              int outputId,
                              Object[] selectedAttributes,
                              String orderByColumn,
                              boolean isAscendant,
                              int idx,
                              int cnt,
                              DataHandlerFilter filters) throws ProcessingException
      {
        return mSchedOutputDataHandler.getHistoryOutputDeliveries(refetch,
                                          outputId,
                                          selectedAttributes,
                                          orderByColumn,
                                          isAscendant,
                                          idx,
                                          cnt,
                                          filters);
      }


  /**
    * Query the history jobs data for report viewer
    * @param reportPath   Path of the report
    * @param maxNumJobs   Size of recent job list
    */
  public DataList getHistoryReportJobsForViewer(
            String reportPath,
            int maxNumJobs) throws ProcessingException
    {
        return mSchedJobDataHandler.getHistoryReportJobsForViewer(
                reportPath, maxNumJobs);
    }


   /**
    * Query the output data for report viewer
    * @param jobId - jobId used for this query
    * @param maxNumOutputs - max number of outputs to return
    */
    public DataList getHistoryJobOutputsForViewer(
                                                   int    jobId,
                                                   int    maxNumOutputs
                                                 )
        throws ProcessingException
    {
      return mSchedOutputDataHandler.getHistoryJobOutputsForViewer(
                                                     jobId,
                                                     maxNumOutputs
                                                     );
    }
    
    
    /**
     * Return all job outputs for each job id as an array of serialized OutputInfo objects
     */
    public Object[] getJobOutputs(int[] jobIds, int idx, int cnt)
                              throws ProcessingException
    {
        return mSchedOutputDataHandler.getJobOutputs(jobIds, idx, cnt);
    }

    public Object[] getBigJobOutputs(int jobId, boolean isBursting,
                                 Object[] selections,
                                 int idx, int cnt) 
                              throws ProcessingException
    {
        return mSchedOutputDataHandler.getBigJobOutputs(jobId, isBursting, 
                                            selections,
                                            idx, cnt);
    }                             
 
    public DataList getJobOutputs(int[] jobIds)
                              throws ProcessingException
    {
        // Start index 1 with count 0 asks for every row from the first. Slot 3 of the returned
        // array holds the DataList.
        Object[] result = mSchedOutputDataHandler.getJobOutputs(jobIds, 1, 0);
        return (DataList)result[3];
    }

    /**
     * Checks to see if the given path is in the CLASSPATH.
     *
     * @param path filepath to verify in the CLASSPATH
     * @param addIfNotFound controls whether to add the path to the CLASSPATH when missing
     */
    public static boolean checkClassPath(String path, 
                                         boolean addIfNotFound)
    {
        boolean result = true; // assume we found it
     
        String pathSeparator =
            System.getProperty("path.separator");
        String classPath =
            System.getProperty("java.class.path");
        
        // since we are comparing against the full classpath we need to add separators
        // to strip trailing separators first
        //
        int len = path.length();
        int i = 0;
        // Walks back over trailing separators. i ends at the last other character, or at -1 if
        // path is empty or only separators.
        for (i = len - 1; i >= 0 && 
             path.charAt(i) == File.separatorChar; i--)
        {
        }
        
        // Trims only when trailing separators were found and something remains. An all-separator
        // path such as "/" is kept as it is.
        if (i >= 0 && i != len - 1) {
            path = path.substring(0,i+1);            
        }
        
        // A separator is appended both to the path and to the class path below, so the last class
        // path entry matches like any other.
        path = path + pathSeparator;
     
    
    if ( -1 == (classPath + pathSeparator).indexOf(path) ) 
     {
     // this path wasn't part of the classpath
     
     if ( addIfNotFound )
      {
              // we can add it if we want 
            classPath = path + classPath;
            
            // The new entry, already ending with a separator, goes in front of the existing
            // property value.
            System.setProperty("java.class.path", classPath);
            
      }
     
     result = false;
     
     }
     
    return result;

    }


    /**
     * Adds both the directory and the directory-plus-name entry to java.class.path when missing.
     * Returns true only if ResourceFinder reports a resource whose path equals that full path
     * exactly. A null or empty result gives false. Example on Unix: path "/cfg" and name "a.xml"
     * must be reported as "/cfg/a.xml".
     */
    public static boolean inClassPath(String path, String name)
    {
        boolean result = false; // assume not found
        String fullpath = path + File.separatorChar + name;

        checkClassPath(path, true);

        checkClassPath(fullpath, true);

        ResourceFinder finder = new ResourceFinder();
        ArrayList<String> resources = finder.findFilesInClassPath(name);
        if ( null == resources ||
             resources.size() <= 0) 
           return result;

        for (Iterator iter = resources.iterator(); iter.hasNext(); ) 
        {
            Object s = iter.next();
            if (fullpath.equals(s)) //found
            {
                result = true;
                break;
            }
        }

        return result;
    }


    /**
     * Reads an integer setting from GlobalContext. A missing or non-numeric value gives defValue.
     * Any value that parses, including zero or a negative number, is returned as is.
     */
    private static int getConfig(String key, int defValue)
    {
      int rc = defValue;
      if (GlobalContext.getProperty(key) != null) 
      {
        try 
        { 
                rc = Integer.parseInt(GlobalContext.getProperty(key));
        }
        catch (NumberFormatException exp) 
        { 
            rc = defValue; 
        }
      }
      return rc;
    }


    /**
     * An unset or non-numeric TOPLINK_QUERY_TIMEOUT gives 20000.
     */
    public static int getQueryTimeout()
    {
      return getConfig("TOPLINK_QUERY_TIMEOUT", DEFAULT_QUERY_TIMEOUT);
    }  
    

    /**
     * Loads the "xmlp" server session from the named session XML through the session manager,
     * applies the user name and password from prop, and logs in. It makes at most try_max attempts
     * and stops at the first connected session. A null or unconnected result is followed by a
     * pause of try_wait milliseconds (TOPLINK_SESSION_TRY, default 1500), so three unconnected
     * results cost 3 x 1500 = 4500 ms. An attempt that throws is retried at once with no pause.
     * After the last attempt the caller gets whatever that attempt produced: null if it threw,
     * otherwise the session even when it is not connected.
     */
    private Server getSession(String xmlFile, 
                                Properties prop,
                                ToplinkClassLoader cl,
                                boolean refresh)
    {
        String m = "getSession("+chk(xmlFile)+", "+chk(cl)+"): ";
        Log(m+"Enter >>>>>"+" REFRESH="+(refresh?"TRUE!!!!!":"false"));

        
        Server rc = null;
        
        int  try_wait = getConfig("TOPLINK_SESSION_TRY",
                                      DEFAULT_RETRY_DELAY);
        int  try_max = 3;
        
        try
        {
            // use the JAXP platform unless an XML platform is already set
            String toplinkXmlPlatform = 
                System.getProperty(TOPLINK_XML_PLATFORM_PROPERTY);
            if (null == toplinkXmlPlatform) 
            {
                System.setProperty(TOPLINK_XML_PLATFORM_PROPERTY, 
                                   TOPLINK_JAXP_PLATFORM_CLASS_NAME);
            }
            
        }
        catch (Exception ex) 
        {
            Log(m+chk(ex.toString()));
        }    
        
          
        // create Session Manager
        if(mSessionManager == null)
            mSessionManager = new SessionManager();

 
        // try_max is fixed at 3; only the pause between attempts is configurable.
        for (int i=0; i<try_max; i++)
        {
            try
            {
                //getinstance or load the existing one based on the refresh flag
                rc = (Server)mSessionManager.getSession(
                            new XMLSessionConfigLoader(xmlFile),
                            "xmlp", cl, 
                            false, // login is done below
                            refresh,
                            true);

                // apply the credentials from the configuration before logging in
                if (rc != null)
                {
                    final DatabaseLogin login = rc.getLogin();
                    final String username = prop.getProperty("user-name");
                    final String password = prop.getProperty("password");
                    // Credentials from the configuration replace the ones in the session XML only
                    // when both user name and password are present. If either is missing, the
                    // login from the XML is used unchanged.
                    if(username !=null && password !=null)
                    {
                        login.setUserName(username);
                        login.setPassword(password);
                    }                    
					// the raw SQL queries read their rows by the upper-case column names of the
					// mappings, which PostgreSQL returns in lower case
					login.getPlatform().setShouldForceFieldNamesToUpperCase(true);
					//establish the connection
					rc.login();
                }
                
                // The loop ends only on a connected session. Otherwise the pause below runs,
                // including after the last attempt.
                if (rc != null && rc.isConnected())
                  break;

                //wait before the next attempt
                try
                {
                   Thread myThread = Thread.currentThread();
                   if(myThread != null)
                       Thread.sleep(try_wait);

                }catch(Exception ex){
                   Log(m+" EXCEPTION "+chk(ex.getMessage()));
                }
            }
            catch(Exception e)
            {
                Log(m+chk(e.toString()));
                // A failed attempt discards its session so the next attempt starts from nothing.
                rc = null;
            }
        }

        Log(m+" returns "+chk(rc)+" "+"Exit <<<<<");

        return rc;
    }

    
    
    /**
     *  Create a new server session in order to get the client sessions
     */
    public synchronized Server getServerSession(boolean refresh)
           throws ProcessingException
    {
        // return existing server session if any
        if (mServer != null &&
            refresh == false &&
            mNeedRefresh == false)
        {
            return mServer;
        }
        
        Server sSession = null;

        String m = "getServerSession("+refresh+"): ";
        // Reaching this point always means a rebuild, whatever refresh says, because the cached
        // case returned above.
        Log(m+"Enter >>>>>"+" REFRESH=TRUE!!!!!");

        // Cleared before the rebuild so that if anything below throws, the old session is not
        // handed out again and the next call rebuilds.
        mServer = null; 

        InputStream in = null;
        OutputStream out = null;

        File tmpFile = null;
        
        try 
        {
           tmpFile = TemporaryStorage.getFile();
           Logger.log("Tmp file for toplink session xml : " + tmpFile, 1);

           out = new BufferedOutputStream(new FileOutputStream(tmpFile));
           ToplinkClassLoader cl = new ToplinkClassLoader(getClass().getClassLoader());
           //adds the location of the temporary file to the search path
           cl.addSearchPath(tmpFile.getParent());
           
           in = GlobalContext.getConfigProvider().getConfigInputStream(
                                             "Scheduler/database-config.xml");

           Properties prop = ToplinkConfigUtil.decryptPasswordAndWrite(in, out);
           // The file must be complete and closed before getSession reads it by name. Setting out
           // to null keeps the finally block from closing it a second time.
           out.flush(); // write to file;
           out.close();
           out = null;
           
           // if the NeedRefresh flag is on, need to force refresh
           boolean myRefresh = refresh || mNeedRefresh;
           mNeedRefresh = false;
           // Only the file name is passed; the session loader finds the file through the search
           // path added to cl above.
           sSession = getSession(tmpFile.getName(), prop, cl, myRefresh);

           Log(m+" server session ="+(sSession == null?"NULL!!!!!":sSession.toString()));
        }
        catch(oracle.xdo.servlet.resources.ResourceNotFoundException e) 
        {
            Log(m+"ResourceNotFoundException "+chk(e.getMessage()));
            throw new ProcessingException(e);
        }
        catch(IOException e)
        {
            Log(m+"IOException "+chk(e.getMessage()));
            throw new ProcessingException(e);
        }
        catch(SAXException e)
        {
            Log(m+"SAXException "+chk(e.getMessage()));
            throw new ProcessingException(e);
        }
        catch(Exception e)
        {
            Log(m+"Exception "+chk(e.getMessage()));
            Logger.log(e);
            throw new ProcessingException(e);
        }
   
        finally 
        {
            // out is non-null here only when something failed before it was closed above.
            if (out != null) 
            {
                try { out.close();} catch (Exception ex) {}
            } 
            
            if (in != null) 
            {
                try {in.close();} catch (Exception ex) {}
            }
            
            // The temporary file is handed back to TemporaryStorage on every path, success or
            // failure, and only after the session has been loaded from it.
            if (tmpFile != null) 
            {
                try { TemporaryStorage.close(tmpFile); } catch (Exception ex) {}
            }
            
            out = null;
            in = null;
            tmpFile = null;
            
        }

        // May be null when every attempt in getSession failed; the next call then rebuilds because
        // mServer is null.
        mServer = sSession;
        
        // A profiler is attached only if profiler() created one before this session was built. A
        // session already cached does not get one.
        if (mPerformanceProfiler != null && mServer != null)
        {
            mServer.setProfiler(mPerformanceProfiler);
        }
        
        Log(m+" sSession <" + chk(sSession) + "> "+"Exit <<<<<");

        return sSession;
    }
    
    /**
     * Takes a client session from the read-pool connection pool. If the named acquire throws or
     * returns null, it falls back to the server's unnamed acquire. The session must be handed back
     * through terminateSession.
     */
    public Session createReadClientSession(boolean refresh) 
                        throws ProcessingException
    {
        Server server = getServerSession(refresh);
        ClientSession s = null;
        try
        {
            // Any failure of the named acquire, including a pool name the configuration lacks, is
            // swallowed. Failures of the unnamed acquire below do propagate.
            s =  server.acquireClientSession(READ_CONNECTION_POOL_NAME);
        }
        
        catch (Exception ex)
        {
            s = null;
        }

        if (s == null)
             s = server.acquireClientSession();
        
         return s;       
    }
    
    
    /**
     * Same as the read variant, but uses the pool named "default", with the same fallback to the
     * unnamed acquire.
     */
    public Session createWriteClientSession(boolean refresh) 
                        throws ProcessingException
    {
        Server server = getServerSession(refresh);
        ClientSession s = null;
        try
        {
            s =  server.acquireClientSession(WRITE_CONNECTION_POOL_NAME);
        }
        
        catch (Exception ex)
        {
            s = null;
        }

        if (s == null)
             s = server.acquireClientSession();
        
         return s;       
    }
    

    
    /**
     * Accepts only sessions from createReadClientSession or createWriteClientSession, because it
     * casts to ClientSession. Null is ignored.
     */
    public void terminateSession(Session pSession)
    {
        if (pSession !=null)
        {
            ((ClientSession)pSession).release();
        }
    }
    
    /**
     * 
     * Update the job with the given ESS job id. 
     */
    public void updateJob(int jobId, long essJobId) 
         throws ProcessingException
     {
         this.mSchedJobDataHandler.updateJob(jobId, essJobId);
     }
     
    /**
     * 
     * Get the list of requested jobs as an array of serialized Data Holder objects
     */
    public DataList getJobList(long[] jobIds) throws ProcessingException
     {
         return this.mSchedJobDataHandler.getJobList(jobIds);
     }
     
     /**
     * 
     * Get the list of requested jobs as an array of serialized Data Holder objects
     */
    public DataList getJobList(int[] jobIds, boolean isSubmit) throws ProcessingException
     {
         // Start index 1 with count 0 asks for every row from the first; the DataList is taken
         // from slot 3 below.
         Object[] result = 
             this.mSchedJobDataHandler.getJobList(jobIds, isSubmit, 1, 0);
         
         return (DataList)result[3];
     }
     
    /**
     * 
     * Get the list of requested jobs as an array of serialized Data Holder objects
     */
    public Object[] getJobList(int[] jobIds, boolean isSubmit, int idx, int cnt) 
                    throws ProcessingException
     {
         return 
             this.mSchedJobDataHandler.getJobList(jobIds, isSubmit, idx, cnt);
     }        
     
     public Object[] getBigJobList(int[] jobIds, boolean isSubmit) 
           throws ProcessingException
     {
         return 
              this.mSchedJobDataHandler.getBigJobList(jobIds, isSubmit);
     }        
     
     
     /**
     * Get the list of children job ids
     */
    public DataList getChildrenJobList(int parentJobId, int instanceId) 
        throws ProcessingException
    {
        return mSchedJobDataHandler.getChildrenJobList(parentJobId, instanceId);
    }
     
    /**
     * 
     * Update the job status message in DB. 
     */
    public void updateJobStatus(String jobIds, 
                                boolean isParent,
                                int instanceId,
                                char jobStatus,
                                String jobStatusMsg,
                                boolean aggregateStatus) throws ProcessingException
     {
         this.mSchedJobDataHandler.updateJobStatus(jobIds, 
                                                   isParent,
                                                   instanceId,
                                                   jobStatus,
                                                   jobStatusMsg, 
                                                   aggregateStatus);
     }
     
     /**
      * Get the child jobs of the given parent job
      * 
      * @param jobInfo  Parent job info
      * @return  Vector of child job info
      * @throws ProcessingException
      */
     public Vector getChildJobs(JobInfo jobInfo)
         throws ProcessingException 
     {
         return mSchedJobDataHandler.getChildJobs(jobInfo);
     }
     
    /**
     * 
     * Save the document output in DB. Returns the job document ID
     */
    public int insertOutput(OutputInfo docInfo, 
                            InputStream in1, 
                            InputStream in2) throws ProcessingException
    {
       return this.mSchedOutputDataHandler.insertOutput(docInfo, in1, in2);
    }
    
    /**
     * 
     * Update the document output in DB. 
     */
    public void updateOutput(OutputInfo docInfo, 
                             InputStream in1, 
                             InputStream in2) throws ProcessingException
    {
       this.mSchedOutputDataHandler.updateOutput(docInfo, in1, in2);
    }
    
     /**
      * Update the delivery status
      */ 
     public void updateDeliveryStatus(DeliveryInfo deliveryInfo) 
         throws ProcessingException
     {
         mSchedOutputDataHandler.updateDelivery(deliveryInfo);
     }
    
    /**
     * Insert a delivery for the given output into database
     * 
     * @param outputId  Output ID
     * @param deliveryProperties  The delivery information
     * @throws ProcessingException
     */
     public int insertOutputDelivery(int outputId, Properties deliveryProperties)
         throws ProcessingException
     {
         // The delivery properties reach the output handler through the message field of an
         // OutputInfo that carries only the output id.
         OutputInfo outputInfo = new OutputInfo();
         outputInfo.setOutputId(outputId);
         outputInfo.setMessage(deliveryProperties);
         return mSchedOutputDataHandler.insertOutputDelivery(outputInfo);
     }
    
   /**
    * Retrieve the deliveries of specified output
    * @param outputInfo 
    */
    public DataList getOutputDeliveries(OutputInfo outputInfo)
         throws ProcessingException
    {
        return mSchedOutputDataHandler.getOutputDeliveries(outputInfo);
    }
    
    /**
     * Return output deliveries for each output id as an array of 
     * serialized DeliveryInfo objects
     * 
     * @param outputIds  Parent output IDs
     * @throws ProcessingException 
     */
     public DataList getOutputDeliveries(int[] outputIds) throws ProcessingException
     {
         // Start index 1 with count 0 asks for every row from the first. Slot 3 of the returned
         // array holds the DataList.
         Object[] result = mSchedOutputDataHandler.getOutputDeliveries(outputIds, 1, 0);
         return (DataList)result[3];
     }
     
     
    /**
     * Return output deliveries for each output id as an array of 
     * serialized DeliveryInfo objects
     * 
     * @param outputIds  Parent output IDs
     * @throws ProcessingException 
     */
     public Object[] getOutputDeliveries(int[] outputIds, int idx, int cnt) throws ProcessingException
     {
         return mSchedOutputDataHandler.getOutputDeliveries(outputIds, idx,  cnt);
     }
     
     public Object[] getBigOutputDeliveries(int[] outputIds) throws ProcessingException
     {
         return mSchedOutputDataHandler.getBigOutputDeliveries(outputIds);
     }
     
    /**
     * 
     * Delete the outputs with the given outputIds
     */
    public void deleteOutput(int[] outputIds) throws ProcessingException
    {
        this.mSchedOutputDataHandler.deleteOutput(outputIds);
    }
    
    /**
     * 
     * returns list of all the outputs with the given outputIds
     */
    public DataList getAllOutput(int[] outputIds, 
             String orderbyColumn, 
             boolean isAscendant,
             int startIndex,
             int count
             ) throws ProcessingException
     {
         return  this.mSchedOutputDataHandler.getAllOutput(outputIds,
                         orderbyColumn,
                         isAscendant,
                         startIndex,
                         count
                         );
     }
            
     /**
      * 
      * returns list of all output objects matching the given search criteria
      */
     public DataList getOutput(int[] outputIds,
      int jobId,
      String essUserName, String reportName, 
      String status, int startIndex, int maxRows, 
      String orderbyColumn, 
      boolean isAscendant) throws ProcessingException
      {
          // This overload searches private outputs only: searchPublicOutput is false and
          // searchPrivateOutput is true.
          return  this.mSchedOutputDataHandler.getOutput(outputIds,
              jobId,
              essUserName,
              reportName,
              status, 
              startIndex,
              maxRows,
              orderbyColumn,
              isAscendant,
              false,
              true);
      }
      
    /**
     * 
     * returns list of all output objects matching the given search criteria
     */
    public DataList getOutput(int[] outputIds,
                                int jobId,
                                String essUserName, 
                                String reportName, 
                                String status, 
                                int startIndex, 
                                int maxRows, 
                                String orderbyColumn, 
                                boolean isAscendant, 
                                boolean searchPublicOutput,    
                                boolean searchPrivateOutput
                                ) throws ProcessingException
    {
       // Passes no filter. The cast selects the output handler overload that takes a
       // DataHandlerFilter.
       return this.mSchedOutputDataHandler.getOutput(
                     outputIds,
                     jobId,
                     essUserName, 
                     reportName, 
                     status, 
                     startIndex, 
                     maxRows, 
                     orderbyColumn, 
                     isAscendant, 
                     searchPublicOutput, 
                     searchPrivateOutput,
                     (DataHandlerFilter) null);
                     
    }
    
    /**
     * 
     * returns list of all output objects matching the given search criteria
     */
    public DataList getOutput(int[] outputIds,
                                int jobId,
                                int startIndex, 
                                int maxRows, 
                                boolean isAscendant, 
                                boolean searchPublicOutput, 
                                boolean searchPrivateOutput
                                ) throws ProcessingException
    {
       return this.mSchedOutputDataHandler.getOutput(
                     outputIds,
                     jobId,
                     startIndex, 
                     maxRows, 
                     isAscendant, 
                     searchPublicOutput, 
                     searchPrivateOutput);             
    }
    

    /**
     * Returns the outputs matching the given search criteria
     * @param outputIds
     * @throws ProcessingException
     */
    public DataList getOutput(int[] outputIds, 
            int jobId,
            String essUserName, 
            String reportName, 
            String status, 
            int startIndex, 
            int maxRows, 
            String orderbyColumn,
            boolean isAscendant,
            boolean searchPublicOutput,
            boolean searchPrivateOutput,
            DataHandlerFilter filters )
            throws ProcessingException
    {
        return this.mSchedOutputDataHandler.getOutput(outputIds, 
                jobId,
                essUserName,
                reportName,
                status,
                startIndex,
                maxRows,
                orderbyColumn, 
                isAscendant, 
                searchPublicOutput, 
                searchPrivateOutput, 
                filters);                     
    }

    /**
     * Returns the outputs matching the given search criteria
     * @param outputIds
     * @param selections selected attributes in the select list
     * @throws ProcessingException
     */
    public DataList getOutput(int[] outputIds, 
            int jobId,
            String essUserName, 
            String reportName, 
            String status, 
            Object[] selections,
            int startIndex, 
            int maxRows, 
            String orderbyColumn,
            boolean isAscendant,
            boolean searchPublicOutput,
            boolean searchPrivateOutput,
            DataHandlerFilter filters )
            throws ProcessingException
    {
        return this.mSchedOutputDataHandler.getOutput(outputIds, 
                jobId,
                essUserName,
                reportName,
                status,
                selections,
                startIndex,
                maxRows,
                orderbyColumn, 
                isAscendant, 
                searchPublicOutput, 
                searchPrivateOutput, 
                filters);                     
    }
    
   /**
    * Returns the output hierarchy of all given output ID.
    * @param outputIds
    * @param startIndex
    * @param maxRows Number of outputs to return, 0, all output
    * @param orderbyColumn
    * @param isAscendant
    * @param filters Query filters   
    * @throws ProcessingException
    */
   public DataList getOutputHierarchy(int[] outputIds, 
            int jobId, 
            boolean isParent,
            String essUserName, 
            String reportName, 
            String status, 
            Object[] selections,
            int startIndex, 
            int maxRows, 
            String orderbyColumn, 
            boolean isAscendant, 
            boolean searchPublicOutput, 
            boolean searchPrivateOutput, 
            DataHandlerFilter filters,
            boolean isSummary) throws ProcessingException
   {
        return this.mSchedOutputDataHandler.getOutputHierarchy(
                outputIds, 
                jobId,
                isParent,
                essUserName, 
                reportName, 
                status, 
                selections, 
                startIndex, 
                maxRows, 
                orderbyColumn, 
                isAscendant, 
                searchPublicOutput, 
                searchPrivateOutput,
                filters,
                isSummary);
   }

    /**
     * Returns the output deliveries of the given delivery ID.
     * @param deliveryIds
     * @param isParentId
     * @throws ProcessingException
     */
    public DataList getDeliveryList(int[] deliveryIds, boolean isParentId)
          throws ProcessingException
    {
        return this.mSchedOutputDataHandler.getDeliveryList(deliveryIds, isParentId);
    }


   /**
    * Retrieve the document output object for a given outputId
    */

   public OutputInfo getOutput(int outputId) throws ProcessingException
   {
      return this.mSchedOutputDataHandler.getOutput(outputId);
   }
   public OutputInfo getOutputByID(long outputId) throws ProcessingException
   {
      // The long id is narrowed to int, which keeps only its low 32 bits. Only ids within int
      // range reach the intended output.
      return this.mSchedOutputDataHandler.getOutput((int)outputId);
   }

   /**
    * get output document data, optionally extracting html from zip
    */
    public InputStream getDocumentData(int outputId, 
                                       boolean extractHtmlFromZip) throws ProcessingException
    {
        return mSchedOutputDataHandler.getDocumentData(outputId, extractHtmlFromZip);
    }
    
    /**
     * Return jobs for the reportURL and user name
     */
    public DataList getESSJobs( 
        int[] jobIds, 
        String reportURL, 
        String userName, 
        int idx,
        int cnt,
        String orderByColumn,
        boolean isAscendant,
        boolean isPublic, 
        boolean isPrivate) throws ProcessingException
     {
         return this.mSchedJobDataHandler.getESSJobs(jobIds,
                            reportURL, 
                            userName,
                            idx,
                            cnt,
                            orderByColumn,
                            isAscendant,
                            isPublic,
                            isPrivate);
     }
    
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getJob(String uniquePK) 
             throws ProcessingException
     {
         return this.mSchedJobDataHandler.getJob(uniquePK);
     }        
             
           
     
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getJobs(int[] jobIds, String reportURL, String userName, int idx, int cnt, String orderby, boolean ascendant) 
                throws ProcessingException
    {
        // Searches both public and private jobs, without refetching.
        return getJobs(jobIds, reportURL, userName, idx, cnt, orderby, ascendant, true, true);
    }
     
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getJobs(
            boolean refetch, 
            int[] jobIds, 
            String reportURL, 
            String userName, 
            int idx, 
            int cnt, 
            String orderby, 
            boolean ascendant,
            boolean isPublic,
            boolean isPrivate) 
                throws ProcessingException
     {
         return this.mSchedJobDataHandler.getJobs(
                         refetch,
                         jobIds, 
                         reportURL, 
                         userName, 
                         idx, 
                         cnt, 
                         orderby, 
                         ascendant,
                         isPublic,
                         isPrivate);
     }     
    
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getJobs(
            int[] jobIds, 
            String reportURL, 
            String userName, 
            int idx, 
            int cnt, 
            String orderby, 
            boolean ascendant,
            boolean isPublic,
            boolean isPrivate) 
                throws ProcessingException
     {
         // refetch is false, so jobs already held by the session are not read again.
         return this.mSchedJobDataHandler.getJobs(
                         false,
                         jobIds, 
                         reportURL, 
                         userName, 
                         idx, 
                         cnt, 
                         orderby, 
                         ascendant,
                         isPublic,
                         isPrivate);
     }     
    
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getAllJobs(
            boolean refetch, 
            int[] jobIds, 
            String orderby, 
            boolean ascendant,
            int idx, 
            int cnt
            ) 
                throws ProcessingException
     {
         return this.mSchedJobDataHandler.getAllJobs(
                         refetch,
                         jobIds, 
                         orderby, 
                         ascendant,
                         idx, 
                         cnt
                         );
     }
    
    /**
     * 
     * Get all the job Lists as an array of serialized Data Holder objects
     */
    public DataList getAllJobs(
            int[] jobIds, 
            String orderby, 
            boolean ascendant,
            int idx, 
            int cnt
            ) 
                throws ProcessingException
     {
         // refetch is false, so jobs already held by the session are not read again.
         return this.mSchedJobDataHandler.getAllJobs(
                         false,
                         jobIds, 
                         orderby, 
                         ascendant,
                         idx, 
                         cnt
                         );
     }
    
        
    /**
     * Purge diagnostic log files
     * @param lastPurgeDate
     * @param newLastPurgeDate
     * @throws ProcessingException
     */
    public void purgeDiagLogs(String lastPurgeDate, String newLastPurgeDate)
    throws ProcessingException
    {
        this.mSchedJobDataHandler.purgeDiagLogs(lastPurgeDate, newLastPurgeDate);
    }

    public void purgeDiagLogsbyId(java.util.List<Long> jobIds) throws ProcessingException
    {
        this.mSchedJobDataHandler.purgeDiagLogsbyId(jobIds);
    }

    public void purgeParentJob(long jobId) throws ProcessingException
    {
        this.mSchedJobDataHandler.purgeParentJob(jobId);
    }

    public Long getJobCount() throws ProcessingException
    {
        return this.mSchedJobDataHandler.getJobCount();
    }
        
    /**
     * Creates a profiler that logs the profile plus summaries by query and by class. It is
     * attached only to a server session built after this runs. A failure is only logged.
     */
    private void profiler()
    {
        String m = "profiler(): ";

        try
        {
              mPerformanceProfiler = new PerformanceProfiler();
              mPerformanceProfiler.logProfile();

              mPerformanceProfiler.logProfileSummaryByQuery();

              mPerformanceProfiler.logProfileSummaryByClass();

        } catch(Exception e)
        {
            Log("profiler(): PROFILER  EXCEPTION " + chk(e.getMessage()));
        }
    }
    

    /**
     * Prefixes the class name, writes "null" for a null message, and logs at level 1.
     */
    public static void Log(String msg)
    {
        String m = "*** oracle.xdo.servlet.scheduler.toplink.ToplinkDataHandler.";
        msg = m + ((msg == null)?"null":msg);
        Logger.log(msg, 1);
    }
    
    /**
     * Null-safe toString for log text.
     */
    private static String chk(Object o)
    {
        return ((o == null)?"null":o.toString());
    }

    /**
     * Match the entry and exit markers that getSession and getServerSession write into their log
     * lines.
     */
    public static final String Enter = "Enter >>>>>";
    public static final String Exit = "Exit <<<<<";

    /**
     * Builds a localized user message for e: a category prefix followed by a hint. e must not be
     * null. The branches are tested in order and the first match wins. Anything unmatched gets the
     * generic hint plus e's localized message, or e.toString() when that message is null.
     */
    public String getExceptionMessage(HttpServletRequest request, Exception e) 
    {
        StringBuffer buffer = new StringBuffer();
        String message = "";
        // Only a ProcessingException's message takes part in the suffix checks below. For other
        // types message stays empty, so they are matched by class alone.
        if(e instanceof ProcessingException && e.getMessage() != null)
            message = e.getMessage();
        
        if(e instanceof DescriptorException|| message.endsWith("DescriptorException"))
        {
            buffer.append(outputDocument.getString2(
                           NLSUtils.getString(request, 
                                    "DescriptorException",
                                    "Descriptor Exception: ")));
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                   "CheckToplinkMappingFile",
                                   "please check installation toplink mapping file.")));
        }
        else if(e instanceof DatabaseException || e instanceof NullPointerException ||
                message.endsWith("DatabaseException") || message.endsWith("NullPointerException"))
        {
            buffer.append(outputDocument.getString2(
                           NLSUtils.getString(request, 
                                    "DatabaseException",
                                    "Database Exception: ")));
            buffer.append(outputDocument.getString2(
                           NLSUtils.getString(request, 
                                    "RunSchedulerDiagnosis",
                                    "please run Scheduler Diagnosis page for database configuration and connection status.")));
        }
        else if(e instanceof ValidationException || message.endsWith("ValidationException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                     "ValidationException",
                                     "Validation Exception: ")));
            buffer.append(outputDocument.getString2(
                           NLSUtils.getString(request, 
                                    "RunSchedulerDiagnosis",
                                    "please run Scheduler Diagnosis page for database configuration and connection status.")));
        }
        else if(e instanceof OptimisticLockException || message.endsWith("OptimisticLockException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                    "OptimisticLockException",
                                    "Optimistic Lock Exception: ")));
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                   "PleaseReportSenario",
                                   "please report usage scenario.")));
        }
        else if(e instanceof QueryException || message.endsWith("QueryException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                     "QueryException",
                                     "Query Exception: ")));
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                   "PleaseReportSenario",
                                   "please report usage scenario.")));
        }
        else if(e instanceof SessionLoaderException || message.endsWith("SessionLoaderException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                     "SessionLoaderException",
                                     "Session Loader Exception: ")));
            buffer.append(outputDocument.getString2(
                           NLSUtils.getString(request, 
                                    "RunSchedulerDiagnosis",
                                    "please run Scheduler Diagnosis page for database configuration and connection status.")));
        }
        else if(e instanceof TransactionException || message.endsWith("TransactionException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                     "TransactionException",
                                     "Transaction Exception: ")));
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                   "PleaseReportscenario",
                                   "please report usage scenario.")));
        }
        else if(e instanceof XMLConversionException || 
                message.endsWith("XMLConversionException"))
        {
            buffer.append(outputDocument.getString2(
                            NLSUtils.getString(request, 
                                     "XMLConversionException",
                                     "XML Conversion Exception: ")));
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                             "PleaseReportscenario",
                                             "please report usage scenario.")));
        }
        else
        {
            message = e.getLocalizedMessage();
            buffer.append(outputDocument.getString2(
                          NLSUtils.getString(request, 
                                             "PleaseReportscenarioAndMsg",
                                             "please report usage scenario and internal message: ")));
            buffer.append(message == null ? e.toString() : message);
        }
        
        return buffer.toString();
    }

    public String[] getAllJobInstanceIDs(int jobID) throws ProcessingException {
        return mSchedJobDataHandler.getAllJobInstanceIDs(jobID);
    }

    public void purgeScheduleMetadata(int retentionDays) throws Exception
    {
        mSchedMDHandler.purge(retentionDays);
    }

    public boolean isOracleDB() throws Exception
    {
        Connection conn = mSchedMDHandler.getConnection();
        
        return mSchedMDHandler.isOracleDB(conn);        
    }
}
