package oracle.xdo.webservice.jrf;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.activation.DataHandler;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.ServerSession;
import oracle.xdo.server.impl.EmailDeliveryProperties;
import oracle.xdo.server.impl.FAXDeliveryProperties;
import oracle.xdo.server.impl.FTPDeliveryProperties;
import oracle.xdo.server.impl.LocalDeliveryProperties;
import oracle.xdo.server.impl.PrinterDeliveryProperties;
import oracle.xdo.server.impl.SchedulerImpl;
import oracle.xdo.server.impl.WebDAVDeliveryProperties;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl 
{
  private WSUtil util = new WSUtil();
  private oracle.xdo.webservice.PublicReportServiceImpl publicReportSvcImpl = new oracle.xdo.webservice.PublicReportServiceImpl();
  public String deliveryDocument(ServerSession sess, DeliveryRequest deliveryRequest) throws
    OperationFailedException_Exception, InvalidParametersException_Exception
  {
    if (deliveryRequest == null)
    {
      Logger.log("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY", 5);
      throw new InvalidParametersException_Exception("PublicReportService::deliveryDocument Failure: DeliveryRequest is EMPTY");
    }
    DataHandler docData = deliveryRequest.getDocumentData();
    String  reportDataFile = null;
    boolean isTemporaryDataSource = false;
    boolean  found = false;

    String s_tempDir = oracle.xdo.enterpriseScheduler.util.StorageManager.getSharedTempDirectory();

    BIPDataSource dataSource = deliveryRequest.getDynamicDataSource();
    if ( (dataSource != null) && (dataSource.getFileDataSource() != null) )
    {
      if ( (dataSource.getFileDataSource().getDynamicDataSourcePath() != null) && 
           (!(dataSource.getFileDataSource().getDynamicDataSourcePath()).equals("")) 
         )
      {
        reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
      }
      isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
    }

    InputStream is = null;
    File tempFile = null;
    FileOutputStream tempOutStream = null;
    try
    {
      if (docData != null) 
      {
        InputStream dhStream = docData.getInputStream();
        tempFile = TemporaryStorage.getFile();
        tempOutStream = new FileOutputStream(tempFile);
        IOUtil.readWrite(dhStream, tempOutStream);
        is = new FileInputStream(tempFile);
      } 
      else if (reportDataFile != null && !reportDataFile.equals(""))
      {
        if (isTemporaryDataSource)
        {
          File f = new File(s_tempDir + File.separator + reportDataFile);
          if (f.exists() && f.canRead())
          {
            try
            {
              is = new FileInputStream(f);
              found = true;
            }
            catch (java.io.FileNotFoundException fne)
            {
              found = false;
            }
          }
          if (!found)
          {
            is = TemporaryStorage.getInputStream(reportDataFile);
          }
        }
        else
        {
          try
          {
            is = new FileInputStream(reportDataFile);
          }
          catch(java.io.FileNotFoundException fne)
          {
            Logger.log(fne, 5);
            throw new OperationFailedException_Exception(fne);
          }
        }
      }
      if (is == null)
      {
        return "Delivery Service Status: Not Delivered - Empty Content. StatusCode=-1";
      }
      oracle.xdo.service.delivery.DeliveryService sDeliveryService = util.getDeliveryService();
      StringBuffer retStatus = new StringBuffer();
      DeliveryStatus status = null;
      EMailDeliveryOption emailOption = deliveryRequest.getEmailOption();
      if (emailOption != null)
      {
        try
        {
          if (reportDataFile == null)
          {
            reportDataFile = "reportData";
          }

          java.util.Properties pProps = new java.util.Properties();
          if ( emailOption.isEmailDeliveryStatusNotification() )
          {
            pProps.put("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean", "true");
          }
          if ( emailOption.isEmailReturnReceipt() )
          {
            pProps.put("SMTP_DISPOSITION_NOTIFICATION:Boolean", "true");
          }
          
          String tmpdir = TemporaryStorage.getHtmlTempDirectory();
          pProps.setProperty("TEMP_DIR:String", tmpdir);
          pProps.setProperty("BUFFERING_MODE:Boolean", "true");
          Hashtable h = new Hashtable();
          if (!tmpdir.endsWith ("/") && !tmpdir.endsWith ("\\"))
          {
          }
          
         tmpdir = tmpdir + "/";

          h.put("/xmlpserver/xdo/tmp/", tmpdir);
          pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
          pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);

          status = util.getDeliveryService().deliverToEmail(is, reportDataFile, deliveryRequest.getContentType(), 
                                 emailOption.getEmailFrom(), emailOption.getEmailTo(), emailOption.getEmailCC(), 
                                 emailOption.getEmailBCC(), emailOption.getEmailReplyTo(), emailOption.getEmailSubject(), 
                                 emailOption.getEmailBody(), emailOption.getEmailServerName(), pProps);
          retStatus.append("EMail Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("EMail Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      FaxDeliveryOption faxOption = deliveryRequest.getFaxOption();
      if (faxOption != null)
      {
        try
        {
          status = sDeliveryService.deliverToFax(is, deliveryRequest.getContentType(), 
                                 faxOption.getFaxNumber(), faxOption.getFaxServer(), null);
          retStatus.append("Fax Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Fax Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      FTPDeliveryOption ftpOption = deliveryRequest.getFtpOption();
      if (ftpOption != null)
      {
        try
        {
          Hashtable ftpProps = DeliveryConfigLoader.getConfig().getServerProperties(
            ftpOption.getFtpServerName(), "ftp");
          String pHost = (String)ftpProps.get("HOST:String");
          if (pHost == null || pHost.equals(""))
          {
            pHost = ftpOption.getFtpServerName();
          }
          int pPort = 0;
          Integer iPort = null;
          String port = (String) ftpProps.get("PORT:Integer");
          if (port != null && !port.equals(""))
          {
            iPort = new Integer(port);
          }
          if (iPort != null && iPort.intValue() > 0)
          {
            pPort = iPort.intValue();
          }
          else
          {
            pPort = 21;
          }
          File f = new File(ftpOption.getRemoteFile());
          Logger.log("FTPDeliveryOption [" + ftpOption.getFtpServerName() + 
                     "], host =[" + pHost + "], port =["  + pPort + "], remote Dir =[" + f.getParent() + 
                     "], file = [" + f.getName() + "]", 1);
          status = sDeliveryService.deliverToFTP(is, deliveryRequest.getContentType(), 
                                 ftpOption.getFtpServerName(), pHost, pPort, 
                                 f.getParent(), f.getName() , ftpOption.getFtpUserName(), 
                                 ftpOption.getFtpUserPassword(), null);
          retStatus.append("FTP Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("FTP Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      LocalDeliveryOption localOption = deliveryRequest.getLocalOption();
      if (localOption != null)
      {
        try
        {
          status = sDeliveryService.deliverToLocal(is, localOption.getDestination(), null);
          retStatus.append("Local Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Local Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
        
      }
      PrintDeliveryOption printOption = deliveryRequest.getPrintOption();
      if (printOption != null)
      {
        try
        {
          java.util.Properties pProps = new java.util.Properties();
          if (printOption.getPrintNumberOfCopy() != null && 
              !(printOption.getPrintNumberOfCopy()).equals(""))
          {
            pProps.setProperty("COPIES:Integer", printOption.getPrintNumberOfCopy());
          }
          if (printOption.getPrintRange() != null && 
              !(printOption.getPrintRange()).equals(""))
          {
            pProps.setProperty("PAGE_RANGES:String", printOption.getPrintRange());
          }
          if (printOption.getPrintSide() != null && 
              !(printOption.getPrintSide()).equals(""))
          {
            pProps.setProperty("SIDES:String", printOption.getPrintSide());
          }
          if (printOption.getPrintTray() != null && 
              !(printOption.getPrintTray()).equals(""))
          {
            pProps.setProperty("MEDIA:String", printOption.getPrintTray());
          }
          if (printOption.getPrintOrientation() != null && 
              !(printOption.getPrintOrientation()).equals(""))
          {
            pProps.setProperty("ORIENTATIONS:String", printOption.getPrintOrientation());
          }

          if (printOption.getPrinterName()!=null && !"".equals(printOption.getPrinterName()))
          {
            String[] printerServerNames = DeliveryConfigLoader.
              getConfig().getServerNames("ipp_printer");
            if (!java.util.Arrays.asList(printerServerNames).
                contains(printOption.getPrinterName()))
            {
              throw new DeliveryException("Printer "+printOption.getPrinterName()+" is not configured.");
            }
           }

          String tmpdir = SystemProperties.getProperty("APPLICATION_ROOT_PATH") +
                               SystemProperties.getProperty("xdo-servlet-temp-dir");

          if (tmpdir != null && tmpdir.trim().length() > 0)
          {
            pProps.setProperty("TEMP_DIR:String", tmpdir);
            pProps.setProperty("BUFFERING_MODE:Boolean", "true");
          }
          status = sDeliveryService.deliverToPrinter(is, deliveryRequest.getContentType(), 
              printOption.getPrinterName(), pProps);
          retStatus.append("Printer Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("Printer Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      WebDAVDeliveryOption webDAVOption = deliveryRequest.getWebDAVOption();
      if (webDAVOption != null)
      {
        try
        {
          Hashtable webDavProps = DeliveryConfigLoader.getConfig().getServerProperties(
            webDAVOption.getServer(), "webdav");
          String pHost = (String)webDavProps.get("HOST:String");
          if (pHost == null || pHost.equals(""))
          {
            pHost = webDAVOption.getServer();
          }
          int pPort = 0;
          Integer iPort = null;
          String port = (String) webDavProps.get("PORT:Integer");
          if (port != null && !port.equals(""))
          {
            iPort = new Integer(port);
          }
          if (iPort != null && iPort.intValue() > 0)
          {
            pPort = iPort.intValue();
          }
          else
          {
            pPort = 80;
          }
          File f = new File(webDAVOption.getRemoteFilePath());
          Logger.log("WebDAVOption [" + webDAVOption.getServer() + 
                     "], host =[" + pHost + "], port =["  + pPort + "], remote Dir =[" + f.getParent() + 
                     "], file = [" + f.getName() + "]", 1);
          status = sDeliveryService.deliverToWebDAV(is, deliveryRequest.getContentType(), 
                                 webDAVOption.getServer(), pHost, pPort, 
                                 f.getParent(), f.getName() , webDAVOption.getUserName(), 
                                 webDAVOption.getPassword(), null);
          retStatus.append("WebDAV Delivery Status: " + status.getMessage() + 
                           ", Code=" + status.getStatus() + "\n");
        }
        catch (DeliveryException de)
        {
          Logger.log(de, 5);
          retStatus.append("WebDAV Delivery Status: Failed. Due to " + de.getMessage() + "\n");
        }
        try
        {
          is.reset();
        }
        catch (IOException ioe)
        {
          throw new OperationFailedException_Exception(ioe);
        }
      }
      return retStatus != null ? retStatus.toString() : "";
    }
    catch(IOException ioe)
    {
      throw new OperationFailedException_Exception(ioe);
    }
    finally
    {
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(tempOutStream);
      TemporaryStorage.close(tempFile);
      if (isTemporaryDataSource && 
          reportDataFile != null && 
          !reportDataFile.equals("")
        )
      {
        if (found)
        {
          oracle.xdo.enterpriseScheduler.util.StorageManager.deleteFile(s_tempDir + File.separator + reportDataFile);
        }
        else
        {
          TemporaryStorage.close(reportDataFile);
        }
      }
    }
  }
  public boolean hasReportAccess(ServerSession sess, String reportAbsolutePath) throws
    InvalidParametersException_Exception
  {
    try
    {
      return publicReportSvcImpl.hasReportAccess(sess, reportAbsolutePath);
    }
    catch (oracle.xdo.webservice.exception.InvalidParametersException e)
    {
      throw new InvalidParametersException_Exception("PublicReportService::hasReportAccess failed: due to non-existing Report Absolute Path [" + reportAbsolutePath + "]");
    }
  }
  
  public String generateScheduledReport(ServerSession sess, ScheduleRequest scheduleRequest) 
  throws OperationFailedException_Exception, InvalidParametersException_Exception
  {
return null;
  }

  public java.util.Properties transformScheduleProperties(
   ScheduleRequest scheduleReq)
  {
    return null;
  }

  /**transform deliveryProperty model object from public service model
   * to internal model
   */
  public DeliveryProperties[] transformDeliveryProperties(
   DeliveryRequest deliveryReq)
  {
    // Handle Email Info.
    EmailDeliveryProperties email = null;   
    FAXDeliveryProperties fax = null; 
    FTPDeliveryProperties ftp = null;
    LocalDeliveryProperties local = null;
    PrinterDeliveryProperties print = null;
    WebDAVDeliveryProperties webDAV = null;
    int numOptions = 0;
    
    oracle.xdo.webservice.jrf.EMailDeliveryOption emailOption =
    deliveryReq.getEmailOption();
    if (emailOption != null)
    {
       email = new EmailDeliveryProperties();
       if (emailOption.getEmailTo() != null)
       {
          email.setToAddress(emailOption.getEmailTo());
       }

       if (emailOption.getEmailBody() != null)
       {
          email.setBody(emailOption.getEmailBody());
       }

       if (emailOption.getEmailSubject() != null)
       {
          email.setSubject(emailOption.getEmailSubject());
       }

       if (emailOption.getEmailCC() != null)
       {
          email.setCCAddress(emailOption.getEmailCC());
       }

       if (emailOption.getEmailBCC() != null)
       {
          email.setBCCAddress(emailOption.getEmailBCC());
       }

       if (emailOption.getEmailFrom() != null)
       {
          email.setFromAddress(emailOption.getEmailFrom());
       }

       if (emailOption.getEmailReplyTo() != null)
       {
          email.setReplyTo(emailOption.getEmailReplyTo());
       }

       numOptions++;
    }

    // Handle Fax Info.
    FaxDeliveryOption faxOption = deliveryReq.getFaxOption();
    if (faxOption != null)
    {
       fax = new FAXDeliveryProperties();         
       if (faxOption.getFaxNumber() != null)
       {
          fax.setFaxNumber(faxOption.getFaxNumber());
       }

       if (faxOption.getFaxServer() != null)
       {
          fax.setFaxServer(faxOption.getFaxServer());
       }

       numOptions++;

    }

    // Handle FTP Info.
    FTPDeliveryOption ftpOption = deliveryReq.getFtpOption();
    if (ftpOption != null)
    {
       ftp = new FTPDeliveryProperties();

       if (ftpOption.getFtpServerName() != null)
       {
          ftp.setFTPServer(ftpOption.getFtpServerName());
       }
       if (ftpOption.getFtpUserPassword() != null)
       {
          ftp.setPassword(ftpOption.getFtpUserPassword());
       }
       if (ftpOption.getRemoteFile() != null)
       {
          ftp.setRemoteFilePath(ftpOption.getRemoteFile());
       }
       ftp.setSFTPOn(ftpOption.isSftpOption());
       if (ftpOption.getFtpUserName() != null)
       {
          ftp.setUsername(ftpOption.getFtpUserName());
       }
       numOptions++;
    }

    // Handle Local Info.
    LocalDeliveryOption localOption = deliveryReq.getLocalOption();
    if (localOption != null)
    {
       local = new LocalDeliveryProperties();
       if (localOption.getDestination() != null)
       {
          local.setDestination(localOption.getDestination());
       }

      numOptions++;
    }

    // Handle Printer Info.
    PrintDeliveryOption printOption = deliveryReq.getPrintOption();
    if (printOption != null)
    {
      print = new PrinterDeliveryProperties();
      if (printOption.getPrintNumberOfCopy() != null)
      {
        print.setNumOfCopy(printOption.getPrintNumberOfCopy());
      }

      if (printOption.getPrinterName() != null)
      {
        print.setPrinterName(printOption.getPrinterName());
      }

      if (printOption.getPrintRange() != null)
      {
        print.setPrintRanges(printOption.getPrintRange());
      }

      if (printOption.getPrintSide() != null)
      {
        print.setSide(printOption.getPrintSide());
      }

      if (printOption.getPrintTray() != null)
      {
        print.setTray(printOption.getPrintTray());
      }
      numOptions++;
    }

    // Handle WebDAV Info.
    WebDAVDeliveryOption webDAVOption =
    deliveryReq.getWebDAVOption();
    if (webDAVOption != null)
    {
       webDAV = new WebDAVDeliveryProperties();

       if (webDAVOption.getDeliveryAuthType() != null)
         {
          webDAV.setAuthType(webDAVOption.getDeliveryAuthType());
         }
         if (webDAVOption.getPassword() != null)
         {
         webDAV.setPassword(webDAVOption.getPassword());
         }
         if (webDAVOption.getRemoteFilePath() != null)
         {
          webDAV.setRemoteFilePath(webDAVOption.getRemoteFilePath());
         }
         if (webDAVOption.getServer() != null)
         {
          webDAV.setServer(webDAVOption.getServer());
         }
         if (webDAVOption.getUserName() != null)
         {
          webDAV.setUsername(webDAVOption.getUserName());
         }
      numOptions++;
    }

    DeliveryProperties[] deliveryProps = null;
    if (numOptions > 0)
    {
      deliveryProps = new DeliveryProperties[numOptions];
      int index = 0;
      if (email != null)
      {
        deliveryProps[index] = email;
        index++;
      }
      if (fax != null)
      {
        deliveryProps[index] = fax;
        index++;
      }
      if (ftp != null)
      {
        deliveryProps[index] = ftp;
        index++;
      }
      if (local!= null)
      {
        deliveryProps[index] = local;
        index++;
      }
      if (print != null)
      {
        deliveryProps[index] = print;
        index++;
      }
      if (webDAV != null)
      {
        deliveryProps[index] = webDAV;
        index++;
      }
    }

    return deliveryProps;
  }

  public JobStatus generateScheduledReportStatus(String scheduledJobID)
  throws InvalidParametersException_Exception, OperationFailedException_Exception
  {
    JobStatus jobStat = null;

    Logger.log("PublicReportService::generateScheduledReportStatus BEGIN", 1);
    if (scheduledJobID==null || scheduledJobID.equals(""))
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Due to Invalid Empty Scheduled JobID", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateScheduledReportStatus Failure: Due to Invalid Empty Scheduled JobID" );
    }
        
    Scheduler s = new SchedulerImpl();      
    if (s == null)
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Due to unable to define a Scheduler implementation object", 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: Due to unable to define a Scheduler implementation object" );
    }

    oracle.xdo.server.JobStatus status = null;
      
    try
    {
      status = s.getStatus(scheduledJobID);            
    }
    catch (Exception e)
    {
      Logger.log(e, 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: getStatus from xmlpserver", e );      
    }

    if (status == null)
    {
      Logger.log("PublicReportService::generateScheduledReportStatus Failure: Unable to find status for scheduled JobID ["+scheduledJobID+"]", 5);
      throw new OperationFailedException_Exception("PublicReportService::generateScheduledReportStatus Failure: Unable to find status for scheduled JobID ["+scheduledJobID+"]");
    }
    jobStat = convertJobStatus(status);      
    return jobStat;
  } 
}
