/*
 * Turns an XML scheduling request into a property bag and submits it as a job, and later reports
 * the finished job's outcome back to the external scheduler. scheduleRequest puts the current
 * principal's identity and the caller's properties into mRequestProperties. setRequestParameters
 * parses the stream, and parseReportDefinition walks the root's report and delivery children to
 * add report, flag, parameter and control-XML keys. It then rejects requests with both bursting
 * and chunking on, checks the schedule privilege and passes the bag to SchedulerJob.execute for
 * the job id. setJobCompletionStatus sends a one-letter outcome either through a JAX-WS port or a
 * remote bean.
 */
package oracle.xdo.enterpriseScheduler.ess;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oracle.xmlns.scheduler.ESSWebService;
import com.oracle.xmlns.scheduler.types.AsyncStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import oracle.as.scheduler.AsyncRequestBeanRemote;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.webservices.OracleService;
import oracle.xdo.enterpriseScheduler.SchedulerJob;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.impl.ess.EssFactory;
import oracle.xdo.servlet.BurstingDefinition;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each instance keeps its own property bag and never clears it, so values from one scheduleRequest
 * call are still present in the next call on the same instance.
 */
public class EssRequestProcessor 
{  
  //Private member variables
  private Properties mRequestProperties = null;
  private String mRequestXML = null;
  String mFusionRequestId = null;
        
  /**
   * Within this class only getStatus uses these letters, and it returns only STATUS_UNKNOWN.
   * setJobCompletionStatus reads its own set of letters, where 'S' means success and 'D' means a
   * delivery error, not scheduled or done.
   */
  public static final char STATUS_SCHEDULED   = 'S';
  public static final char STATUS_SUSPENDED   = 'P';
  public static final char STATUS_DONE        = 'D';
  public static final char STATUS_CANCELED    = 'C';
  public static final char STATUS_UNKNOWN     = 'U';
  
  /**
   * The bag must exist before scheduleRequest, because that method writes into it at once without
   * a null check.
   */
  public EssRequestProcessor()
  {
    mRequestProperties = new Properties();
  }
  
  /***
   * This method schedules the request by parsing the request XML
   * It returns the Job Id
   * 
   * **/
  public String scheduleRequest(InputStream xmlData, Properties requestProperties) throws SchedulingException
  {
    String jobId = null;
    // The principal from GlobalUser must be an XDOPrincipal. Its name becomes the user, the job
    // group and the run-as subject sent later with the status callback.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String userNameGlobal =  user.getName();
    
    // The four defaults go in before the caller's properties are copied. A caller key with the
    // same name replaces them, so a caller can change the user name recorded for the job or the
    // routing marker.
    mRequestProperties.put("username",userNameGlobal);
    mRequestProperties.put("jobgroup",userNameGlobal);
    mRequestProperties.put("fusion-context-subject-username",userNameGlobal);
    // setJobCompletionStatus checks for this exact marker to choose the web-service callback over
    // the bean callback.
    mRequestProperties.put("is-fusion-application-request", "FUSION_APPLICATION");
    try
    {
        // Each caller key is copied one at a time. A non-String key, a non-String value
        // (getProperty gives null, and Properties rejects null) or a null requestProperties
        // throws. The catch below only logs, so the copy stops at that point and scheduling goes
        // on with the keys copied so far.
        Enumeration<Object> coll = requestProperties.keys();
        while(coll.hasMoreElements())
        {
            String key = (String)coll.nextElement();
            String value = requestProperties.getProperty(key);
            mRequestProperties.put(key,value);
            ProcessorUtil.logStatement("EssRequestProcessor.scheduleRequest", "Adding Key " + key + " " + "Value: " + value);
            }
                
    }
    catch(Exception e)
    {
       String trace = ProcessorUtil.getStackTrace(e);
       ProcessorUtil.logException("EssRequestProcessor.scheduleRequest", "Error population Properties key value" );
       ProcessorUtil.logException("EssRequestProcessor.scheduleRequest", "stacktrace  " + trace);    
    }
    
    
     try
     {
        InputSource source = new InputSource();
        source.setByteStream(xmlData);
        // The raw stream goes to setRequestParameters, which returns the job id. Any failure is
        // logged with its trace and rethrown as a SchedulingException that keeps only the message
        // text.
        jobId =  setRequestParameters(xmlData);            
     }
     catch(Exception e)
     {
       String trace = ProcessorUtil.getStackTrace(e);
       ProcessorUtil.logException("EssRequestProcessor.scheduleRequest", "Exception :" + e.getMessage());
       ProcessorUtil.logException("EssRequestProcessor.scheduleRequest", "stacktrace  " + trace);    
       throw new SchedulingException(e.getMessage()); 
     }       
    
    ProcessorUtil.logStatement("EssRequestProcessor.scheduleRequest", "Now returning jobId " + jobId);
    
    return jobId;
  }
  
  
  /**
   * Returns 'U' for every request id. The id is never looked up.
   */
  public char getStatus(long requestID) throws SchedulingException
  {
    return STATUS_UNKNOWN;
  }
      
  /***
   * This method will invoke the scheduler
   * **/
  private void scheduleRequest(Properties requestProperties) throws SchedulingException
  {
    
  }
  
  /**
   * This method parses the input XML and sets the schedule parameters
   * **/
  private String setRequestParameters(InputStream source) throws SchedulingException
  {
    // The whole stream is parsed into one DOM before anything is read, so malformed XML fails here
    // before any report lookup or job submission.
    DOMParser xmlParser = new DOMParser();
    String jobId = null;
    
    try
    {
        xmlParser.parse(source);
        XMLDocument xmlDoc = xmlParser.getDocument();
        
        
        // The parsed document is written back to text through printNode for the log only. Nothing
        // from this copy is stored in the property bag.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        OutputStreamWriter w = new OutputStreamWriter(outStream, "UTF8");
        printNode(xmlDoc, "", w);
        w.flush();
        ProcessorUtil.logStatement("EssRequestProcessor::setRequestParameters: ", outStream.toString());         
       
       // All the extraction, validation, permission checking and submission happen inside
       // parseReportDefinition. The job id comes back only if every step passes.
       jobId = parseReportDefinition(xmlDoc);
       
       return jobId;
    }
    catch(XMLParseException e)
    {
       String trace = ProcessorUtil.getStackTrace(e);
       ProcessorUtil.logException("EssRequestProcessor::setRequestParameters: ", "XML parsing exception " + e.getMessage());
       ProcessorUtil.logException("EssRequestProcessor::setRequestParameters: ", "stacktrace  " + trace);    
       throw new SchedulingException("XML parsing exception");
    }
    catch(Exception e)
    {
       String trace = ProcessorUtil.getStackTrace(e);
       ProcessorUtil.logException("EssRequestProcessor::setRequestParameters: ", "Scheduling Exception " + e.getMessage());
       ProcessorUtil.logException("EssRequestProcessor::setRequestParameters: ", "stacktrace  " + trace);    
       throw new SchedulingException("Scheduling Exception " + e.getMessage());
    }

  }
  
  /**
   * Parse params for report definition, and build the report URL to be set as report_url
   * parameter
   * **/
  private String parseReportDefinition(XMLDocument xmlDoc) throws SchedulingException
  {
    // The request root must be the document's first child node. Everything below reads item(0) as
    // that root and walks only its direct children.
    NodeList nodes = xmlDoc.getChildNodes();
    Node requestNode = null;
    String jobId = null;
           
   // This block only logs the first child under the root. For an element, DOM gives a null node
   // value, so the logged value is usually null.
   if(nodes != null)
   {
      requestNode = nodes.item(0);            
      if(requestNode != null)
      {
        NodeList nodes1 = requestNode.getChildNodes();
        if(nodes1 != null)
        {
          Node reportNode = nodes1.item(0);
          String reportName = reportNode.getNodeName();
          String reportNameValue = reportNode.getNodeValue();
          ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Got name : " + reportName + " Got value " + reportNameValue);
        }            
      }
   }
            
    //root node has only one child => REQUEST
    requestNode = nodes.item(0);
    NodeList elementNodes = requestNode.getChildNodes();
    Node reportElemNode = elementNodes.item(0);
    
    // Each direct child of the root is checked by name. Whitespace text between elements matches
    // neither "report" nor "delivery" and is skipped without effect.
    for(int i = 0;i < elementNodes.getLength();i++)
    {
       Node elem = elementNodes.item(i);
       String elemName = elem.getNodeName();
       reportElemNode = elem;
       
       //got the report tag, now walk down its child
       if(elem.getNodeName().equals("report"))
       {
          NodeList reportChildNodes = elem.getChildNodes();
          
          if(reportChildNodes == null)
          {
             continue;
          }
                       
          for(int k = 0; k < reportChildNodes.getLength();k++)
          {
            Node reportParam = reportChildNodes.item(k);            
            // The id text becomes report_url. It is also the path used to load the report and,
            // later, to check the schedule privilege.
            if(reportParam.getNodeName().equals("id"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Got name : " + reportParam.getTextContent());
              mRequestProperties.setProperty("report_url", reportParam.getTextContent());

              /**
              * Get report parameters and parse for bursting
              */
              try {
                // A missing report and any other failure in this block, such as getting its
                // context, both come out as the same "No such report found" SchedulingException.
                // The scan stops and no job is submitted.
                Report report = ReportRepository.getReport(reportParam.getTextContent());
                if (report != null) {
                    BurstingDefinition def = report.getReportContext().getBurstingDefinition();
                    if (def != null) {
                        ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Report  " + reportParam.getTextContent() + " is a bursting enabled report");
                        // A report with a bursting definition switches bursting on and copies the
                        // definition's BURSTING_NODE and DELIVERY_KEY values into the bag under
                        // BURSTING_KEY and DELIVERY_KEY.
                        mRequestProperties.setProperty("is_bursting", "true");
                        mRequestProperties.setProperty("BURSTING_KEY", def.getProperty("BURSTING_NODE"));
                        mRequestProperties.setProperty("DELIVERY_KEY", def.getProperty("DELIVERY_KEY"));
                        ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Setting Bursting Key: " + def.getProperty("BURSTING_NODE"));
                        ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Setting Delivery Key: " +  def.getProperty("DELIVERY_KEY"));
                    }
                    else 
                    {
                        ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Report  " + reportParam.getTextContent() + "does not have bursting enabled");
                    }
                }
                else
                {
                    throw new ProcessingException("No such report found : " + reportParam.getTextContent());
                }
              } catch (Exception e) {
                String trace = ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "No such report found : " + reportParam.getTextContent());
                ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "stacktrace  " + trace);    
                throw new SchedulingException("No such report found : " + reportParam.getTextContent());
              }
            }
            
            // A report_params element is flattened into a one-level map of child element name to
            // text content, then stored as a JSON string.
            String paramNodeName = reportParam.getNodeName();
            if(paramNodeName != null &&  paramNodeName.equals("report_params"))
            {
               try
               {
                   NodeList paramNodeList = reportParam.getChildNodes();
                   // A HashMap is used, so a repeated child name keeps only its last text, and the
                   // JSON key order is not fixed.
                   Map<String, String> parameters = new HashMap<String, String>();
                   Gson gson = new GsonBuilder()
                                  .disableHtmlEscaping()
                                  .create();
                   Type collectionType = new TypeToken<Map<String, String>>(){}.getType();
                   
                   for(int l=0;l <paramNodeList.getLength();l++)
                   {
                     Node fusionParam = paramNodeList.item(l);
                     
                     // The request id child sets both ess_job_id and ujobname to its text and also
                     // stays in the JSON map.
                     if(fusionParam.getNodeName().equals("fusionapps_request_id"))
                     {
                       ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ","Got fusion request id " + fusionParam.getTextContent());
                       mRequestProperties.setProperty("ess_job_id", fusionParam.getTextContent());
                       mRequestProperties.setProperty("ujobname", fusionParam.getTextContent());
                       parameters.put(fusionParam.getNodeName(),fusionParam.getTextContent());
                     }
                     else
                     {
                       // This logs text and comment nodes here, and the else-if branch further
                       // down logs them a second time. They never enter the parameter map.
                       if((fusionParam.getNodeName().equals("#text")) || (fusionParam.getNodeName().equals("#comment")))
                       {
                          ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", " Param Name: " + fusionParam.getNodeName() + " Fusion Param Value: " + fusionParam.getNodeValue());
                       }   
                       // Handle isChunking from control xml
                       if( (fusionParam.getNodeName() != null)  && (fusionParam.getNodeName().equals("isChunking")))
                       {
                          // Only a case-insensitive "true" switches chunking on. Any other text,
                          // including empty, writes "false". isChunking is not the isBursting
                          // name, so it also falls through to the final else and is added to the
                          // JSON map.
                          if(fusionParam.getTextContent() != null && "true".equalsIgnoreCase(fusionParam.getTextContent()))
                          {
                           ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ","Chunking from Control XML is true");
                           mRequestProperties.setProperty("is_chunking","true");
                          }
                          else
                          {
                             mRequestProperties.setProperty("is_chunking","false");
                          }
                       }  
                       // isBursting is never put in the JSON map. A "true" value here only logs:
                       // it does not create is_bursting, so a report without a bursting definition
                       // still ends up with bursting off.
                       if( (fusionParam.getNodeName() != null)  && (fusionParam.getNodeName().equals("isBursting")))
                       {
                          if(fusionParam.getTextContent() != null && "true".equalsIgnoreCase(fusionParam.getTextContent()))
                          {
                           ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ","Bursiting from Control XML is true");
                          }
                          else 
                          {
                            // Any value other than "true" ends with is_bursting set to "false",
                            // and both bursting keys removed, whatever the report definition
                            // supplied.
                            if(mRequestProperties.containsKey("is_bursting"))
                            {
                              mRequestProperties.remove("is_bursting");
                            }
                            
                            ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Is Bursting from Control XML " + fusionParam.getTextContent());
                            if(fusionParam.getTextContent() != null && "true".equalsIgnoreCase(fusionParam.getTextContent()))
                            {
                              mRequestProperties.setProperty("is_bursting", "true");                             
                            }
                            else
                            {
                              mRequestProperties.setProperty("is_bursting", "false");                             
                            }
                            
                            if(fusionParam.getTextContent() != null && (!"true".equalsIgnoreCase(fusionParam.getTextContent())))
                            {
                              if(mRequestProperties.containsKey("BURSTING_KEY"))
                              {
                                mRequestProperties.remove("BURSTING_KEY");
                                
                              }   
                              
                              if(mRequestProperties.containsKey("DELIVERY_KEY"))
                              {
                                mRequestProperties.remove("DELIVERY_KEY");
                              }                             
                            }                                                      
                          }
                       }
                       else if (fusionParam.getNodeName().equals("#text") || (fusionParam.getNodeName().equals("#comment")) )
                       {                         
                         ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", " Param Name: " + fusionParam.getNodeName() + " Fusion Param Value: " + fusionParam.getNodeValue());
                       }
                       else
                       {
                            ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", " Now adding property " + fusionParam.getNodeName() + " Fusion Param Value: " + fusionParam.getTextContent());
                            if(fusionParam.getTextContent() != null)
                            {
                               parameters.put(fusionParam.getNodeName(),fusionParam.getTextContent());
                             }
                       }
                     }
                   }
                   
                   //JSon data
                   if(parameters != null) 
                   {
                       // The JSON string replaces any report_params value the caller passed in
                       // scheduleRequest.
                       String paramsStr = gson.toJson(parameters, collectionType);
                       ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", " JSon String for report parameters: " + paramsStr);
                       mRequestProperties.setProperty("report_params", paramsStr);
                   }
                   else
                   {
                     ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ","Report Parameters is null, not setting");
                   }
                   
               } 
               catch(Exception e)
               {
                 String trace = ProcessorUtil.getStackTrace(e);
                 ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", " Exception parsing report parameters: " + e.getMessage());
                 ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "stacktrace  " + trace);    
                 throw new SchedulingException("Exception parsing report parameters: : " + e.getMessage());
               }
               
            }
            
            // isPublic, saveData and compressOutput are stored as raw text under isShared,
            // save_data and compress_delivery_output, with no check on their values.
            if(paramNodeName != null && paramNodeName.equals("isPublic"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Is Public " + reportParam.getTextContent());
              mRequestProperties.setProperty("isShared", reportParam.getTextContent());
            }
            
            if(paramNodeName != null && paramNodeName.equals("saveData"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Save Data " + reportParam.getTextContent());
              mRequestProperties.setProperty("save_data", reportParam.getTextContent());
            }
            
            // A report-level isBursting sets only the flag. A "false" here leaves BURSTING_KEY and
            // DELIVERY_KEY from the definition in the bag, while the report_params form removes
            // them.
            if(paramNodeName != null && paramNodeName.equals("isBursting"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Is Bursting " + reportParam.getTextContent());
              if(reportParam.getTextContent() != null && "true".equalsIgnoreCase(reportParam.getTextContent()))
              {
              mRequestProperties.setProperty("is_bursting", "true");
              }
              else
              {
                mRequestProperties.setProperty("is_bursting", "false");
              }
            }
            
            // A case-insensitive "true" gives "true", and everything else gives "false". A later
            // isChunking, whether at this level or inside report_params, replaces an earlier one.
            if(paramNodeName != null && paramNodeName.equals("isChunking"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Is Chunking " + reportParam.getTextContent());
              if(reportParam.getTextContent() != null && "true".equalsIgnoreCase(reportParam.getTextContent()))
              {
                mRequestProperties.setProperty("is_chunking", "true");
              }
              else
              {
                mRequestProperties.setProperty("is_chunking", "false");
              }
            }
            
            if(paramNodeName != null && paramNodeName.equals("compressOutput"))
            {
              ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Compress Delivery Output " + reportParam.getTextContent());
              mRequestProperties.setProperty("compress_delivery_output", reportParam.getTextContent());
            }
          }                    
       }

    // Each ROWSET child of delivery is written as text and stored as CONTROL_XML. Other delivery
    // children are ignored.
    if (elem.getNodeName().equals("delivery"))
    {
        
        try
        {
            NodeList deliveryNodes = elem.getChildNodes();
        
            // One buffer serves every ROWSET. A second ROWSET therefore stores both fragments
            // together, because the buffer is never reset between iterations.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            OutputStreamWriter w = new OutputStreamWriter(outStream, "UTF8");
     
            for(int d = 0;d < deliveryNodes.getLength();d++)
            {             
                Node delNode1 = deliveryNodes.item(d);            
                if(delNode1.getNodeName().equals("ROWSET"))
                {               
                    // An element node is written without an XML declaration, because printNode
                    // adds one only for a document node.
                    printNode(delNode1, "", w);
          
                    ProcessorUtil.logStatement("EssRequestProcessor::parseReportDefinition: ", "Control XML = " + w.toString());
                    // The writer holds encoded bytes in its own buffer. Without this flush,
                    // reading outStream could miss part or all of the fragment.
                    w.flush();
              
                    String control_xml = outStream.toString("UTF8");
                    mRequestProperties.setProperty("CONTROL_XML",control_xml);
                }
           }        
           w.close();
       
        } 
        catch(Exception e)
        {
          String trace = ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("EssRequestProcessor::deliveryParameters: ", e.getMessage());
          ProcessorUtil.logException("EssRequestProcessor::deliveryParameters: ", "stacktrace  " + trace);    
          throw new SchedulingException(e.getMessage()); 
        } 
    }
   }
   // Both flags get an explicit "false" when no element set them, so SchedulerJob.execute always
   // receives both keys.
   if(!mRequestProperties.containsKey("is_bursting"))
   {
       mRequestProperties.setProperty("is_bursting", "false");
   }
   if(!mRequestProperties.containsKey("is_chunking"))
   {
       mRequestProperties.setProperty("is_chunking", "false");
   }
    /**
     * Error if both Bursting and Chunking are enabled
     * **/
    if("true".equalsIgnoreCase(mRequestProperties.getProperty("is_chunking")) && 
       "true".equalsIgnoreCase(mRequestProperties.getProperty("is_bursting")))
    {
        // The test ignores case, so "TRUE" values copied from the caller's properties count too.
        // The request is refused before any permission check or submission.
        String err = "Invalid job properties: Both Bursting and Chunking options are enabled in the request.";
        ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", err) ;
        throw new SchedulingException(err);
    }

    // This name comes from the bag and may be a caller override. It appears only in messages,
    // because the privilege check uses the principal object itself.
    String username = mRequestProperties.getProperty("username");
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    boolean permit = false;
    try
    { 
        // The schedule privilege is checked against report_url. Without a report id element, that
        // is whatever the caller supplied, or null. If the check throws, the request fails with
        // the user and URL in the message.
        permit = SecurityHandler.getHandler().checkPermission(user, mRequestProperties.getProperty("report_url"), Privilege.SCHEDULE_REPORT);
    } 
    catch(Exception e)
    {
      String trace = ProcessorUtil.getStackTrace(e);
      String err = "Permission check failed: " + "USERNAME=[" + username + "]; " + "REPORT_URL=[" + mRequestProperties.getProperty("report_url") + "]"; 
      ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", err) ;
      ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "stacktrace  " + trace);    
      throw new SchedulingException(err);
    }
    
    if (permit)
    {       
        ProcessorUtil.logStatement("Essrequestprocessor: ","user passed the security check::" + username);  
        try
        {
            // The complete bag is handed over, and its returned id goes back up to
            // scheduleRequest. The wrapper here has no message, so setRequestParameters reports it
            // as "Scheduling Exception null".
            jobId = SchedulerJob.execute(mRequestProperties);
    
            return jobId;
        }
        catch(Exception e)
        {
          String trace = ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "Exception : " +e.getMessage());
          ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", "stacktrace  " + trace);    
        
          throw new SchedulingException();
        }
    }
        
    // Reached only when checkPermission returned false. Nothing has been submitted at this point.
    String err = "Job execution failed because the user has no privilege to schedule job." +
                    "[REPORT_URL]=[" + mRequestProperties.getProperty("report_url") + "], " + 
                    "[USERNAME]=[" + username   + "]";
    ProcessorUtil.logException("EssRequestProcessor::parseReportDefinition: ", err) ;
    throw new SchedulingException(err);

  }
  
  
 
  /**
   * Writes a DOM subtree as XML text by recursion. It handles only element, text and document
   * nodes, so comments, CDATA and processing instructions leave no output. The indent grows by two
   * spaces per level and goes only before start tags with no newline, so <a><b>x</b></a> becomes
   * "<a>  <b>x</b></a>".
   */
  private void printNode(Node node, String indent, OutputStreamWriter writer) throws SchedulingException
  {
    try {
        
    switch (node.getNodeType())
      {
      case Node.ELEMENT_NODE:
        {
          String name = node.getNodeName();
          writer.write(indent + "<" + name);

          NamedNodeMap attributes = node.getAttributes();
          for (int i = 0; i < attributes.getLength(); ++i)
            {
            Node current = attributes.item(i);
            // Attribute values and, below, text values pass through XMLUtils.escapeXML, so markup
            // characters in the data cannot break the written structure.
            writer.write(" " + current.getNodeName() + "=\"" +  XMLUtils.escapeXML(current.getNodeValue()) + "\"");
            }
          writer.write(">");

          NodeList children = node.getChildNodes();
          if (children != null)
            {
              for (int i = 0; i < children.getLength(); ++i)
                {
                  printNode(children.item(i), indent + "  ", writer);
                }
            }

          writer.write("</" + name + ">");
          break;
        }
      case Node.TEXT_NODE:
        {          
          writer.write(XMLUtils.escapeXML(node.getNodeValue()));
          break;
        }
      case Node.DOCUMENT_NODE:
        {
          // The declaration always names utf-8, so callers need a UTF-8 writer, as both callers
          // here use.
          writer.write("<?xml version = '1.0' encoding = 'utf-8'?>\n");
          
          NodeList nodes = node.getChildNodes();
          if (nodes != null)
            {
              for (int i = 0; i < nodes.getLength(); ++i)
                {
                  printNode(nodes.item(i), "", writer);
                }
            }

          break;
        }
      }
    } catch(Exception e) {
      // A failure deep in the tree is wrapped again at each level of recursion. An error two
      // levels down reaches the caller as "Error parsing : Error parsing : <cause>".
      String trace = ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("EssRequestProcessor::printNode: ", "Exception : " +e.getMessage());
      ProcessorUtil.logException("EssRequestProcessor::printNode: ", "stacktrace  " + trace);    
      throw new SchedulingException("Error parsing : " + e.getMessage());
    }
      
    }

  private void parseDeliveryParameters(XMLDocument xmlDoc)
  {
   
  }
  
  /**
   * Routes on the request's marker property. A marker other than the two known values, or no
   * marker, is only logged, and the method returns normally without reporting any status.
   */
  public void setJobCompletionStatus(Properties requestProperties,char requestStatus) throws Exception
  {
      try
      {
        String application = requestProperties.getProperty("is-fusion-application-request");
        //Get the ess id and set the status.:
        if(application != null)
        {
          if(application.equals("FUSION_APPLICATION"))
          {
              // The two catches log and then rethrow the same exception object unchanged, so
              // callers see the original type and message.
              setEssRequestStatus(requestProperties,requestStatus);
          }
          else if (application.equals("BIPUBLISHER"))
          {
              setEssRequestStatusEJB(requestProperties, requestStatus);
          }
          else
          {
            ProcessorUtil.logStatement("EssRequestProcessor.setJobCompletionStatus", "Unknown ESS request : " + application );
          }
        }
        else
        {
          ProcessorUtil.logStatement("EssRequestProcessor.setJobCompletionStatus", "Unknown ESS request : null" );        
        }
      }
      catch(SchedulingException e)
      {
          String trace = ProcessorUtil.getStackTrace(e);
         ProcessorUtil.logException("EssRequestProcessor.setJobCompletionStatus", e.getMessage());
         ProcessorUtil.logException("EssRequestProcessor::setJobCompletionStatus: ", "stacktrace  " + trace);
          throw e;
      }
      catch(Exception e)
      {
        String trace = ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("EssRequestProcessor.setJobCompletionStatus", e.getMessage());
        ProcessorUtil.logException("EssRequestProcessor::setJobCompletionStatus: ", "stacktrace  " + trace);
          throw e;
      }
  }
 
  private void setEssRequestStatus(Properties requestProperties,char requestStatus) throws SchedulingException
  {
      URL wsdlURL = null;
      URL endpointURL = null;
      
      try
      {
          // The endpoint is required. The WSDL location is made by adding "?WSDL" to it, so
          // "<endpoint>" is read from "<endpoint>?WSDL", and the same endpoint is also set as the
          // port's address further down.
          String endpoint = requestProperties.getProperty("fusion-ess-request-endpoint");
          
          if(endpoint == null)
          {
            ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", "Null in Endpoint address" );
            throw new SchedulingException("EssRequestProcessor : Null in Endpoint address");
          }
          
          //Load the webservices client.
          //append a ? to send to load WSDL
          wsdlURL = new URL(endpoint + "?WSDL") ;
          endpointURL = new URL(endpoint);
                
          //Get the Java object that represents the port compatible with the interface
          ServiceDelegateImpl serviceDelegate = new ServiceDelegateImpl(wsdlURL,new QName("http://xmlns.oracle.com/scheduler","ESSWebService"),OracleService.class);
          // The port is obtained by fixed service and port names. Every later setting is placed on
          // this one port's request context before the single status call.
          ESSWebService port = serviceDelegate.getPort(new QName("http://xmlns.oracle.com/scheduler","SchedulerServiceImplPort"),ESSWebService.class); 
          
          String requestContextString = requestProperties.getProperty("fusion-ess-request-context");
          
          // The callback cannot be sent without the request context string. A missing value fails
          // before any status is sent.
          if(requestContextString == null || requestContextString == "")
          {
            ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", "Request Context cannot be null" );
            throw new SchedulingException("EssRequestProcessor : Request Context cannot be null");
          }
          
          ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatus", "Got request context : " + requestContextString );
          ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatus", "Got endpoint : " + endpoint );
          ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatus", "EssrequestStatus : got status : " + requestStatus);
          
          //Use a local OWSM client policy if one is configured, otherwise the global policy applies
          try
          {  
            // When this system property is set to a non-empty name, a client configuration that
            // references that policy is built, parsed and attached to the port. Otherwise nothing
            // is attached. Any failure here, including a Throwable, stops the callback.
            String owsmLocalPolicy = System.getProperty("oracle.xdo.esscallbck.owsm.policy");
                        

            if(owsmLocalPolicy != null && !"".equals(owsmLocalPolicy))
            {
              InputStream isClientPolicy = getPolicyFile(owsmLocalPolicy);
              ((BindingProvider)port).getRequestContext().put("oracle.webservices.client.config",fileToElement(isClientPolicy));
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatus", "OWSM LPA will be used");
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY: OWSM LPA will be used");
  
            }
            else
            {
                ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatus", "OWSM GPA will be used");
                ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY: OWSM GPA will be used");
            }
            
          }
          catch(Throwable ex)
          {
            String trace = ProcessorUtil.getStackTrace(ex);
            ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " EssRequestProcessor : Error in getRequestContext().put " + ex.getMessage());
            ProcessorUtil.logException("EssRequestProcessor::setEssRequestStatus: ", "stacktrace  " + trace);
            throw new SchedulingException("EssRequestProcessor : Error in getRequestContext().put ");
          }
          
          
          ((BindingProvider)port).getRequestContext().put("oracle.wsm.subject.precedence", "false");
            
          ((BindingProvider)port).getRequestContext().put("javax.xml.ws.service.endpoint.address", endpoint);
          
          
          //Setting runAsSubject 
          String subjectName = requestProperties.getProperty("fusion-context-subject-username");
          
          ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY:  Ready to submit ESS Request");
          
          //Run as user is mandatory.
          if(subjectName == null || subjectName == "")
          {
              // The run-as user name is required. scheduleRequest fills in this key from the
              // principal, so it is missing only when the caller's properties lack it.
              throw new SchedulingException("Subject cannot be null"); 
          }
          else
          { 
              ((BindingProvider)port).getRequestContext().put("javax.xml.ws.security.auth.username", subjectName);
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY:  Subject Found. Calling ESS ..");
              
          }


          // 'S' maps to SUCCESS; 'F' to ERROR or BIZ_ERROR; 'D' (delivery) and 'O' (output) to
          // BIZ_ERROR; and 'C', 'K' and 'T' to CANCEL with different messages. Any other letter,
          // including 'U' from getStatus, throws.
          if (requestStatus == 'S')        
          {
              String success_msg = "BIP job is successful";
              port.setAsyncRequestStatus(requestContextString, AsyncStatus.SUCCESS,success_msg);
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus",success_msg);
          }
          else if (requestStatus == 'F')
          {
              // BIZ_ERROR is kept only when there is no termination reason and the maintenance
              // flag is off. A non-empty bip_termination value always gives ERROR, and
              // CheckpointAdminWrapper picks between the maintenance and abnormal-termination
              // messages.
              AsyncStatus async_status = AsyncStatus.BIZ_ERROR;  //default
              
              String err_msg = "BIP job failed";
              String reason = requestProperties.getProperty("bip_termination");              
              if (reason != null && reason.length() > 0) 
              {
                  async_status = AsyncStatus.ERROR;
                  if (CheckpointAdminWrapper.isBIPTerminationMaintenance(reason)) 
                  {
                      err_msg = "BIP job failed due to BIP server maintenance";
                  } 
                  else 
                  {
                      err_msg = "BIP job failed due to BIP server abnormal termination";
                  }
                  port.setAsyncRequestStatus(requestContextString, async_status, err_msg);
              }
              else 
              {
                  if (ProcessorUtil.isLcmMainteenceFlagOn())
                  {
                      async_status = AsyncStatus.ERROR;
                      err_msg = "BIP job failed due to Server maintenance";
                      port.setAsyncRequestStatus(requestContextString, async_status, err_msg); 
                  } else {
                      port.setAsyncRequestStatus(requestContextString, async_status, err_msg);
                  }
              }
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus",err_msg);

          }
          else if (requestStatus == 'D')
          {
             String serror_msg = "BIP job failed with delivery error";
             port.setAsyncRequestStatus(requestContextString, AsyncStatus.BIZ_ERROR,serror_msg);
             ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus","BIP job failed with delivery error");
          }
          else if (requestStatus == 'O')
          { 
              String serror_msg = "BIP job failed with output error";
              port.setAsyncRequestStatus(requestContextString, AsyncStatus.BIZ_ERROR,serror_msg);
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus","BIP job failed with output error");
          }
          else if (requestStatus == 'C')
          {
             port.setAsyncRequestStatus(requestContextString, AsyncStatus.CANCEL,"BIP job was cancelled");
             ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus","BIP job was cancelled");
          }
          else if (requestStatus == 'K')
          {
              port.setAsyncRequestStatus(requestContextString, AsyncStatus.CANCEL,"BIP job was skipped");
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus","BIP job was skipped");
          }
          else if (requestStatus == 'T')
          {
              port.setAsyncRequestStatus(requestContextString, AsyncStatus.CANCEL,"BIP job was deleted");
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus","BIP job was deleted");
          }
          else
          {
              ProcessorUtil.logException("EssRequestProcessor::setEssRequestStatus: ","Unknown status recieved");
              ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY:  Unknown status recieved");
              throw new SchedulingException("Status cannot be set to : " + requestStatus);
          }
          // Reached only after exactly one setAsyncRequestStatus call has returned without error.
          ProcessorUtil.logStatement("EssRequestProcessor::setEssRequestStatus: ", "No exception , ESS status successfully set");
          ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", " INFORMATIONAL ONLY:  No exception , ESS status successfully set");
          
      }
      catch(Exception e)
      {
          // Every failure, including the method's own SchedulingExceptions, is rewrapped with only
          // its message. For example, "Subject cannot be null" reaches the caller unchanged in
          // text.
          String trace = ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatus", "Error during set request status" );    
        ProcessorUtil.logException("EssRequestProcessor::setEssRequestStatus: ", "stacktrace  " + trace);
          throw new SchedulingException(e.getMessage());
          
      }
  }
  
  /**
   * Builds an oracle webservices client configuration that references
   * the given security policy
   */
  private static InputStream getPolicyFile(String policyName)
  {
      // Builds a fixed client configuration document with one policy-reference element. Its uri is
      // the given name, inserted verbatim, and its category is security. The string is returned as
      // an in-memory byte stream.
      StringBuffer buffer = new StringBuffer();
      buffer.append("<?xml version='1.0' encoding='UTF-8'?>");
      buffer.append("<oracle-webservice-clients>");
      buffer.append("<webservice-client>");  
      buffer.append("<port-info>");  
      buffer.append("<policy-references>");  
      buffer.append("<policy-reference uri='").append(policyName).append("' category='security'/>");  
      buffer.append("</policy-references>");  
      buffer.append("</port-info>");  
      buffer.append("</webservice-client>");  
      buffer.append("</oracle-webservice-clients>");
      ByteArrayInputStream inStream =  new ByteArrayInputStream(buffer.toString().getBytes());   
      return inStream;      
  }
  
  /**
   * This method makes an XMLElement out of an InputStream
   */
  private static XMLElement fileToElement(InputStream xmlContents) throws Throwable {
        Document _xmlSchemaDoc = null;
        XMLElement _elementList = null;

      // Load the contents into DOM object
      _xmlSchemaDoc = loadSchema(xmlContents);
      // loadSchema returns null when parsing fails, and then this method returns null rather than
      // throwing.
      if (_xmlSchemaDoc != null) {
          // Take the root element of the document
          _elementList = parseSchema(_xmlSchemaDoc);

      }
      return _elementList;

  }
  
  
  /**
   * Parse errors are logged with their trace and turned into a null result instead of an
   * exception.
   */
  protected static final Document loadSchema(InputStream is) 
  {
      try 
      {
          DOMParser parser = new DOMParser();
          parser.parse(is);
          return parser.getDocument();
      } 
      catch (Exception e) 
      {
          String trace = ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("EssRequestProcessor::loadSchema: ", "stacktrace  " + trace);
          return null;
      }
  }
  
  
  protected static final XMLElement parseSchema(Document xmldoc) 
  {
      // The cast requires the parser's own document class. DOMParser in loadSchema produces that
      // class, which is why these two methods are used together.
      XMLElement root = (XMLElement) ((XMLDocument) xmldoc).getDocumentElement();
      return root;
  }  
  
  /**
   * Reports the same status letters as setEssRequestStatus through a remote bean that EssFactory
   * finds from the schurl property. It uses the bean-side AsyncStatus enum, with the same mapping
   * and messages.
   */
  private void setEssRequestStatusEJB(Properties requestProperties,char requestStatus) throws SchedulingException
  {
      try 
      {
          String bipUrl = requestProperties.getProperty("schurl");
          
          //get the handle to bean;
          AsyncRequestBeanRemote asyncRequestBean = EssFactory.getAsyncRequestService(bipUrl);
          
          // A null bean means the service could not be reached, and this ends the callback before
          // the context is read.
          if(asyncRequestBean == null)
          {
            
            ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatusEJB", "Error invoking runtime service");
            throw new SchedulingException("Error invoking runtime service");
          }
                   
          String requestContextString = requestProperties.getProperty("fusion-ess-request-context");
          
          if(requestContextString == null || requestContextString == "")
          {
            ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatusEJB", "Request Context cannot be null" );
            throw new SchedulingException("EssRequestProcessor : Request Context cannot be null");
          }
          
          // The stored context string is turned back into an execution context by the bean itself.
          // That context identifies which request receives the status.
          RequestExecutionContext ctx = asyncRequestBean.getContextFromString(requestContextString);
          
          ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "EssrequestStatus : " + requestStatus);
          if (requestStatus == 'S')  
          {
              
              asyncRequestBean.setRequestStatus(ctx, oracle.as.scheduler.async.AsyncStatus.SUCCESS,"BIP job is successful");                      
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job is successful");
          }
          else if (requestStatus == 'F')
          {
              String err_msg = "BIP job failed";
              String reason = requestProperties.getProperty("bip_termination");     
              oracle.as.scheduler.async.AsyncStatus async_status = oracle.as.scheduler.async.AsyncStatus.BIZ_ERROR;
              
              // An empty bip_termination string counts as no reason, as in the web-service path.
              // Only a non-empty reason or the maintenance flag raises BIZ_ERROR to ERROR.
              if (reason != null && reason.length() > 0) {
                  async_status = oracle.as.scheduler.async.AsyncStatus.ERROR;
                  if (CheckpointAdminWrapper.isBIPTerminationMaintenance(reason)) {
                      err_msg = "BIP job failed due to BIP server maintenance";
                  } else {
                      err_msg = "BIP job failed due to BIP server abnormal termination";
                  }
                  asyncRequestBean.setRequestStatus(ctx, async_status,err_msg);
              } else {
                  if (ProcessorUtil.isLcmMainteenceFlagOn()) {
                      async_status = oracle.as.scheduler.async.AsyncStatus.ERROR;
                      err_msg = "BIP job failed due to Server maintenance";
                      asyncRequestBean.setRequestStatus(ctx, async_status,err_msg); 
                  } else {
                      asyncRequestBean.setRequestStatus(ctx, async_status,err_msg); 
                  }
              }
              
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", err_msg);
          } 
          else if (requestStatus == 'D')
          {
              asyncRequestBean.setRequestStatus(ctx,oracle.as.scheduler.async.AsyncStatus.BIZ_ERROR,"BIP job failed with delivery error");
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job failed with delivery error");
          }
          else if (requestStatus == 'O')
          {
              asyncRequestBean.setRequestStatus(ctx,oracle.as.scheduler.async.AsyncStatus.BIZ_ERROR,"BIP job failed with output error");
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job failed with output error");
          }
          else if (requestStatus == 'C')
          {
              asyncRequestBean.setRequestStatus(ctx,oracle.as.scheduler.async.AsyncStatus.CANCEL,"BIP job was cancelled");
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job was cancelled");
          }
          else if (requestStatus == 'K')
          {
              asyncRequestBean.setRequestStatus(ctx,oracle.as.scheduler.async.AsyncStatus.CANCEL,"BIP job was skipped");
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job was skipped");
          }
          else if (requestStatus == 'T')
          {
              asyncRequestBean.setRequestStatus(ctx,oracle.as.scheduler.async.AsyncStatus.CANCEL,"BIP job was deleted");
              ProcessorUtil.logStatement("EssRequestProcessor.setEssRequestStatusEJB", "BIP job was deleted");
          }
          else
          {
              // An unknown letter raises a plain Exception. The catch below turns it into a
              // SchedulingException, for example one whose message ends with "unknown status
              // recieved  X".
              throw new Exception("EssRequestProcessor.setEssRequestStatusEJB: EssrequestStatus : unknown status recieved  " + requestStatus);
          }
          
      } catch (Exception e) {
          String trace = ProcessorUtil.getStackTrace(e);
          ProcessorUtil.logException("EssRequestProcessor.setEssRequestStatusEJB", "Error : " + e.getMessage() );    
          ProcessorUtil.logException("EssRequestProcessor::setEssRequestStatusEJB: ", "stacktrace  " + trace);
          throw new SchedulingException(e.getMessage());
      }
  }
  
  /**
   * Wraps the value in single quotes with no escaping. "abc" gives "'abc'", and null gives
   * "'null'".
   */
  private String formatValue(String keyValue)
  {
      String returnValue = "'" + keyValue + "'";
      return returnValue;
  }
  
  /**
   * Writes a fixed line to a local file, then loads a local XML file fully into memory and
   * schedules it. Every exception is swallowed, so a failure shows only as a null return.
   */
  public String testPrintNode()
  {
      String test = null;
      try {
          String fnm = "D:\\z.z";
                
             PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fnm),"UTF-8"));
                
             pw.println("\ufffdblefl\ufffdsk og r\ufffddgr\ufffdd med fl\ufffdde");
             pw.close();
                
             String sampleXML = "D:/test_unicode.xml";
                
             RandomAccessFile raf = new RandomAccessFile(sampleXML, "r");
             byte reportData[] = new byte[(int) raf.length()];
                
             raf.read(reportData);
             raf.close();
                
            ByteArrayInputStream bInput = new ByteArrayInputStream(reportData);
            DOMParser xmlParser = new DOMParser();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            
            // Null properties make the copy loop in scheduleRequest throw at once. That error is
            // logged, and parsing still goes ahead with only the principal defaults.
            test = scheduleRequest(bInput,null);
          
      } catch( Exception e ) {
      }
      
      return test; 
  }
  
}
