package oracle.xdo.service.delivery.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import javax.mail.internet.MimeBodyPart;

import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.DeliveryResponseListener;
import oracle.xdo.delivery.odcs.ODCSClient;
import oracle.xdo.delivery.odcs.ODCSClientImpl;
import oracle.xdo.delivery.odcs.ODCSConnParams;
import oracle.xdo.delivery.odcs.ODCSResponseBeanFactory;
import oracle.xdo.delivery.smtp.Attachment;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.delivery.wcc.WCCMetadata;
import oracle.xdo.enterpriseScheduler.util.DeliveryMetadataUtil;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;
import oracle.xdo.servlet.ui.admin.security.PGPUtils;

/**
 * This class is an implementation of the DeliveryService interface, for the
 * BIP server.
 *
 */
public class DeliveryServiceImpl implements DeliveryService 
{
  /**
   * Retry defaults used by FTP and SFTP delivery only when the server configuration supplies no
   * RETRY or RETRY_INTERVAL.
   */
  private static final int FTP_RETRY_COUNT = 1;
  private static final int FTP_RETRY_INTERVAL = 10000;
  /**
   * Any failure while loading the configuration or building the manager is rethrown as a
   * DeliveryException.
   */
  public DeliveryServiceImpl(String pConfigFile) throws DeliveryException
  {
    try
    {
        mConfig  = DeliveryConfig.load(pConfigFile);
        mManager = new DeliveryManager(mConfig);
    }
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }
  }
  
  public DeliveryServiceImpl(InputStream pConfigFile) throws DeliveryException
  {
    try
    {
        mConfig  = DeliveryConfig.load(pConfigFile);
        mManager = new DeliveryManager(mConfig);
        DeliveryServiceImpl.updateProperties(mManager);
    }
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }
  }

  public DeliveryServiceImpl() throws DeliveryException
  {
      try
      {
          mConfig = DeliveryConfigLoader.getConfig();
          mManager = new DeliveryManager(mConfig);
          DeliveryServiceImpl.updateProperties(mManager);
      }
      catch (Exception e)
      {
          throw new DeliveryException(e);
      }
  }
  
  /**
   * Replaces the CA certificate file name with the canonical path the config resource manager
   * resolves for it. Nothing changes when there is no manager, no CA_CERT_FILE, or no matching
   * file.
   */
  private static void updateProperties(DeliveryManager deliveryManager)
  throws IOException {
    ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
    
    if ((resmgr != null) && (deliveryManager != null)){
          String certFileName = (String)deliveryManager.getProperty("CA_CERT_FILE:String");
          if (certFileName != null){
              File certFile = resmgr.getFile( ConfigResourceMgr.FileType.SSLCertificate, certFileName);
              if (certFile != null){
                  deliveryManager.addProperty("CA_CERT_FILE:String",certFile.getCanonicalPath());
              }
          }
    }
  }
  
  
  /**
   * method to send a document through email
   *
   * @param pDocument The document to be delivered
   * @param pFilename The file name of the document
   * @param pContentType The content type of the document
   * @param pFrom The user from whom this document is sent
   * @param pTo The recipients to whom the document should be sent, comma
   *      separated multiple recipients
   * @param pCC CC recipients
   * @param pBCC BCC Recipients
   * @param pReplyTo The reply to email address
   * @param pSubject Is the subject line for the email
   * @param pMessage The main comments to be send in the email to the user
   * @param pEmailServerName the name of the email server to connect to. Use
   *      getEmailServerNames() to get the list of names. Default if null is
   *      specified.
   * @param pProps additional properties to be used by the server
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToEmail(
    InputStream pDocument,
    String      pFilename,
    String      pContentType,
    String      pFrom,
    String      pTo,
    String      pCC,
    String      pBCC,
    String      pReplyTo,
    String      pSubject,
    String      pMessage,
    String      pEmailServerName,
    Properties  pProps) throws DeliveryException
  {
    return deliverToEmailUtil(pDocument, pFilename, pContentType, pFrom, pTo,
        pCC, pBCC, pReplyTo, pSubject, pMessage,
        pEmailServerName,pProps);
  }

  @Override
  public DeliveryStatus deliverFileToEmail(
    String      pFilepath,
    String      pFilename,
    String      pContentType,
    String      pFrom,
    String      pTo,
    String      pCC,
    String      pBCC,
    String      pReplyTo,
    String      pSubject,
    String      pMessage,
    String      pEmailServerName,
    Properties  pProps) throws DeliveryException
    {
      return deliverToEmailUtil(
        new File(pFilepath),
        pFilename, pContentType,
        pFrom, pTo,
        pCC, pBCC,
        pReplyTo, pSubject, pMessage,
        pEmailServerName, pProps);
    }

  private DeliveryStatus deliverToEmailUtil(
    Object      pDocument,
    String      pFilename,
    String      pContentType,
    String      pFrom,
    String      pTo,
    String      pCC,
    String      pBCC,
    String      pReplyTo,
    String      pSubject,
    String      pMessage,
    String      pEmailServerName,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse res = null;
    DeliveryStatusImpl st = new DeliveryStatusImpl();
    File tmpHtmlFile = null;
    String charset = null;
    // SMTP_CHARSET is read before pProps may be replaced by defaults. Without it the charset is
    // UTF-8.
    if (pProps != null)
    {
      charset = pProps.getProperty("SMTP_CHARSET:String");
    }

    if (charset == null)
    {
      charset = "UTF-8"; // default charset
    }

    // With no caller properties, buffering to the HTML temp directory is enabled. The path prefix
    // "/xmlpserver/xdo/tmp/" is mapped to that directory with a trailing "/" appended.
    if (pProps == null)
    {
      pProps = new Properties();
      String tmpdir = TemporaryStorage.getHtmlTempDirectory();
      pProps.setProperty("TEMP_DIR:String", tmpdir);
      pProps.setProperty("BUFFERING_MODE:Boolean", "true");
      
      Hashtable directoryMappings = new Hashtable();

      if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\"))
      {
      }
      tmpdir = tmpdir + "/";
      
      directoryMappings.put("/xmlpserver/xdo/tmp/", tmpdir);
      pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", directoryMappings);
      pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
      ProcessorUtil.logStatement("DeliveryServiceImpl.deliverToEmail", 
               "Default Properties: TEMP_DIR=[" +  pProps.getProperty("TEMP_DIR:String") + "]" 
               + ", BUFFERING_MODE=[" + pProps.getProperty("BUFFERING_MODE:Boolean") + "]"
               + ", LOGICAL_IMAGE_TEMP_DIR and SMTP_CURRENT_DIRECTORY=[" + tmpdir + "]");
    }

    try
    {
      DeliveryRequest req = null;
      // Whenever any CNS email server is configured, CNS is used and SMTP is not considered.
      boolean isCNSMailServerAvailable = isCNSMailServerAvailable();

      if(isCNSMailServerAvailable)
      {
    	//Check the size of the document in case of CNS
      	long maxDocSize = getLongValue(
             XDOCfgHelper.getServerProperties().getProperty("server.CNS_MAX_ATTACHMENT_SIZE"), "15MB" );
      	long docSize = 0l;
      	if(pDocument instanceof InputStream)
      		docSize = ((InputStream)pDocument).available();
      	else if(pDocument instanceof File) {
      	  docSize = ((File)pDocument).length();  
      	}	
      	
      	// A negative limit turns the check off, and a size of 0 skips it. For a stream, the size
      	// is whatever available() reports at this point. For a File it is its length in bytes.
      	if(maxDocSize >= 0 && docSize > 0 && docSize > maxDocSize){
      	  st.setStatus(19);
      	  st.setMessage("Document size ("+docSize+" bytes) exceeds the maximum supported for CNS delivery ("+maxDocSize+" bytes).");
      	  return st;
      	}
        req = mManager.createRequest("cns_email");
        if (pEmailServerName == null || pEmailServerName.isEmpty()) {
            pEmailServerName = mManager.getDefaultServerName("cns_email");
        }
      }
      else
      {
        req = mManager.createRequest("smtp_email");
        if (pEmailServerName == null || pEmailServerName.isEmpty()) {
            pEmailServerName = mManager.getDefaultServerName("smtp_email");
        }
      }
      // Caller properties are added before the SMTP_* values below, so those explicit arguments
      // replace any same-named entries in pProps.
      req.addProperties(pProps);
      
      // set server
      if (pEmailServerName != null)
      {
          // The name must appear in getEmailServerNames(), which lists CNS servers whenever any
          // exist. On a mismatch, the request is closed and status 19 is returned without sending.
          if(!Arrays.asList(this.getEmailServerNames()).contains(pEmailServerName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pEmailServerName+"] does not exist or user does not have permission to access the server.");
              return st;
          }
          
          req.setServer(pEmailServerName);
      }

      req.addProperty("SMTP_SUBJECT:String", pSubject);
      req.addProperty("SMTP_FROM:String", pFrom);
      req.addProperty("SMTP_TO_RECIPIENTS:String", pTo);

      if (pCC != null)
      {
        req.addProperty("SMTP_CC_RECIPIENTS:String", pCC);
      }

      if (pBCC != null)
      {
        req.addProperty("SMTP_BCC_RECIPIENTS:String", pBCC);
      }

      if (pReplyTo != null)
      {
        req.addProperty("SMTP_REPLY_TO:String", pReplyTo);
      }
      
      // Direct rendition: an HTML document with no message text becomes the mail body itself.
      // pContentType must be non-null here; a null reaches the catch below and is rethrown as a
      // DeliveryException.
      if (pContentType.toLowerCase().startsWith("text/html") &&
          (pMessage == null || pMessage.trim().length() == 0))
      {
        req.addProperty("SMTP_CONTENT_TYPE:String", pContentType);

        // The directory mappings and current directory come from pProps. When the caller passed
        // null properties, they are the defaults built above.
        req.addProperty("SMTP_DIRECTORY_MAPPINGS:Hashtable", (Hashtable)
                        pProps.get("SMTP_DIRECTORY_MAPPINGS:Hashtable"));

        req.addProperty("SMTP_CURRENT_DIRECTORY:String", pProps.getProperty("SMTP_CURRENT_DIRECTORY:String"));

        if (pDocument instanceof InputStream)
        {
          req.setDocument((InputStream)pDocument);
        }
        else if (pDocument instanceof File)
        {
          req.setDocument(((File)pDocument).getCanonicalPath());
        }
        else
        {
          throw new DeliveryException(
            "Invalid type of object for email delivery: type=" +
            pDocument.getClass());
        }
      }
      else // No direct rendition. Need to send at attachment and inline text.
      {
        // The message body is sent as HTML only when detectHtmlElement finds a recognised tag.
        // Otherwise it is plain text.
        String bodyContentType = "text/plain";
        if(detectHtmlElement(pMessage)){
        	bodyContentType = "text/html";
        }
        
        // The same charset names the body encoding here and encodes the bytes below, so header and
        // content agree.
        req.addProperty("SMTP_CONTENT_TYPE:String", bodyContentType+";charset="+charset);
        
        // An empty or null message is replaced by a single space, so the body document is never
        // empty.
        if(pMessage == null || pMessage.isEmpty())
        	pMessage = " ";
        req.setDocument(new ByteArrayInputStream(pMessage.getBytes(charset)));

        // The document is attached only when document, content type and file name are all
        // non-null. Otherwise the mail carries the message body alone.
        if (pDocument != null && pContentType != null && pFilename != null)
        {
          Attachment at = new Attachment();

          if (pContentType.toLowerCase().startsWith("text/html"))
          {
            if (pDocument instanceof InputStream)
            {
              at.addHtmlAttachment(
                (InputStream) pDocument,
                pFilename, pContentType,
                pProps.getProperty("SMTP_CURRENT_DIRECTORY:String"),
                new MimeBodyPart(),
                (Hashtable) pProps.get("SMTP_DIRECTORY_MAPPINGS:Hashtable"),
                -1, "inline");
            }
            else if (pDocument instanceof File)
            {
              String tmpDir = null;
              if (pProps != null)
              {
                tmpDir = pProps.getProperty("TEMP_DIR:String");
              }

              if (tmpDir == null)
              {
                // Falls back to the JVM temp directory when TEMP_DIR is absent from pProps.
                tmpDir = System.getProperty("java.io.tmpdir");
              }

              // The temporary .htm file is passed to addHtmlAttachment and must survive until
              // submit. It is deleted in the outer finally, after submission.
              tmpHtmlFile = TmpFile.createTmpFile("tmp", ".htm", tmpDir);

              InputStream inHtml = null;

              try
              {
                inHtml = new FileInputStream((File)pDocument);
                at.addHtmlAttachment(
                  inHtml,
                  pFilename,
                  pContentType, pProps.getProperty("SMTP_CURRENT_DIRECTORY:String"),
                  new MimeBodyPart(),
                  (Hashtable) pProps.get("SMTP_DIRECTORY_MAPPINGS:Hashtable"),
                  -1, "inline", false, tmpHtmlFile);
              }
              catch (Exception e)
              {
                throw new DeliveryException(e);
              }
              finally
              {
                if (inHtml != null)
                {
                  inHtml.close();
                }
              }
            }
          }
          else
          {
            if (pDocument instanceof InputStream)
            {
              at.addAttachment(pFilename, pContentType,
                               (InputStream)pDocument);
            }
            else if (pDocument instanceof File)
            {
              at.addAttachment(((File)pDocument).getCanonicalPath(), pFilename,
                               pContentType);
            }
            else
            {
              throw new DeliveryException(
                "Invalid type of object for email delivery: type=" +
                pDocument.getClass());
            }
          }

          req.addProperty("SMTP_ATTACHMENT:Attachment", at);
        }
      }

      // submitting the request
      res = req.submit();
      req.close();
    }
    // if any exception then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }
    finally
    {
      // Runs on every path, including exceptions and the early returns above, so the temporary
      // HTML copy is always removed.
      if (tmpHtmlFile != null)
      {
        tmpHtmlFile.delete();
      }
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from
      // DeliveryResponse and put it in DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }
    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * method to send a document through fax through the IPP protocol
   *
   * @param pDocument The content of the fax(the contents of the file)
   * @param pContentType The content type of the document
   * @param pFaxNumber The fax number where the document should be sent
   * @param pFaxServerName the name of the fax server to connect to. Use
   *      getFaxServerNames() to get the list of names. Default if null is
   *      specified.
   * @param pProps additional properties to be used by the server
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToFax(
    InputStream pDocument,
    String      pContentType,
    String      pFaxNumber,
    String      pFaxServerName,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse    res = null;
    DeliveryStatusImpl  st  = new DeliveryStatusImpl();

    try
    {
      DeliveryRequest req = mManager.createRequest("ipp_fax");
      // Set before addProperties(pProps), so a caller-supplied IPP_USE_CHUNKED_BODY replaces this
      // default.
      req.addProperty("IPP_USE_CHUNKED_BODY:String", "false");
      req.addProperties(pProps);
      
      if (pFaxServerName == null || pFaxServerName.isEmpty()) {
          pFaxServerName = mManager.getDefaultServerName("ipp_fax");
      }
      
      // set server
      if (pFaxServerName != null)
      {
          if(!Arrays.asList(this.getFaxServerNames()).contains(pFaxServerName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pFaxServerName+"] does not exist or user does not have permission to access the server.");
              return st;
          }
        req.setServer(pFaxServerName);
      }
      
      req.addProperty("CONTENT_TYPE:String", pContentType);

      req.addProperty("IPP_PHONE_NUMBER:String", pFaxNumber);

      req.setDocument(pDocument);
      res = req.submit();
      req.close();
    }
    // if any exception then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * method to send a document to a printer. The document is sent through the IPP
   * protocol
   *
   * @param pDocument The content to be sent or printed
   * @param pContentType The content type of the document
   * @param pPrinterName is the name of the printer to which the document has
   *      to be delivered
   * @param pProps contains the additional properties for processing
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToPrinter(
    InputStream pDocument,
    String      pContentType,
    String      pPrinterName,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse    res = null;
    DeliveryStatusImpl  st  = new DeliveryStatusImpl();

    try
    {
      DeliveryRequest req = mManager.createRequest("ipp_printer");
      // Set before addProperties(pProps), so a caller-supplied IPP_USE_CHUNKED_BODY replaces this
      // default.
      req.addProperty("IPP_USE_CHUNKED_BODY:String", "false");
      req.addProperties(pProps);

      // pProps must not be null here. A default printer is chosen only when neither a URI nor a
      // printer name was given. With a URI and no name, no server is set and the URI is used as
      // supplied.
      if (
        (pProps.getProperty("URI:String") == null) &&
          (pPrinterName == null || "".equals(pPrinterName)))
      {
        pPrinterName = getDefaultPrinterName();
      }

      // set server
      if (pPrinterName != null && !"".equals(pPrinterName))
      {
          if(!Arrays.asList(this.getPrinterNames()).contains(pPrinterName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pPrinterName+"] does not exist or user does not have permission to access the server.");
              return st;
          }

        req.setServer(pPrinterName);
      }

      req.addProperty("CONTENT_TYPE:String", pContentType);
      req.setDocument(pDocument);

      res = req.submit();
      req.close();
    }

    // if any exception then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * method to send a document to a Web Content Center. The document is sent to
   * the server which is designated as a webcontent center
   *
   * @param pFilePath is the path where the document exists
   * @param pContentType The content type of the document
   * @param pServer represents the server details where the document needs to
   *      be sent
   * @param pSecurityGroup the security group of the document. Needed by WCC
   * @param pAuthor Is the author details for the document. Needed by WCC
   * @param pAccount Is the account information for the Document. Needed by WCC
   * @param pTitle The title of the document that needs to be sent. Needed by
   *      WCC
   * @param pFileName name of the file under which the document is to be saved.
   * @param pFolderPath folder where the documnet will be copied to in WCC.
   * @param pCustomMetadata defines whether the custom meta specifed 
   * as part of the delivery node under "Custom Metadata" checkbox should be applied or not. 
   * @param pProps contains additional properties that have to be send to the
   *      server for processing.
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToWCC(
    String      pFilePath,
    String      pFilename,
    String      pContentType,
    String      pServer,
    String      pSecurityGroup,
    String      pAuthor,
    String      pAccount,
    String      pTitle,
    String      pFileName,
    String      pFolderPath,
    String      pComments,
    String      pContentId,
    String      pCustomMetadata,
    String      pURL, 
    String      pUserName, 
    String      pPassword,
    Properties  pProps) throws DeliveryException
  {
	
    try {
      DeliveryResponse  res   = null;
      Hashtable props = null;
      WCCDeliveryStatusImpl st  = new WCCDeliveryStatusImpl();
      String charset = null;
      if (pProps != null) {
        charset = pProps.getProperty("SMTP_CHARSET:String");
      }
  
      if (charset == null) {
        charset = "UTF-8"; // default charset
      }
      if (pProps == null) {
        pProps = new Properties();
        String tmpdir = TemporaryStorage.getHtmlTempDirectory();
        pProps.setProperty("TEMP_DIR:String", tmpdir);
        pProps.setProperty("BUFFERING_MODE:Boolean", "true");
        
        Hashtable directoryMappings = new Hashtable();
  
        if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\")) {
        }
        tmpdir = tmpdir + "/";
        
        directoryMappings.put("/xmlpserver/xdo/tmp/", tmpdir);
        pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", directoryMappings);
        pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
        ProcessorUtil.logStatement("DeliveryServiceImpl.deliverToWCC", 
                 "Default Properties: TEMP_DIR=[" +  pProps.getProperty("TEMP_DIR:String") + "]" 
                 + ", BUFFERING_MODE=[" + pProps.getProperty("BUFFERING_MODE:Boolean") + "]"
                 + ", LOGICAL_IMAGE_TEMP_DIR and SMTP_CURRENT_DIRECTORY=[" + tmpdir + "]");
      }
      
      try {
        DeliveryRequest req = mManager.createRequest("wcc");
        if (pServer == null || "".equals(pServer)) {
            pServer = mManager.getDefaultServerName("wcc");
        }
        // set server
        if (pServer != null && !"".equals(pServer)) {
            if(!Arrays.asList(this.getWccServerNames()).contains(pServer)) {
                req.close();
                st.setStatus(19);
                st.setMessage("Server ["+pServer+"] does not exist or user does not have permission to access the server.");
                return st;
            }
            
          req.setServer(pServer);
          // Server properties are kept so updatePGPHomeDir can fall back to the server's FILTER.
          props = mConfig.getServerProperties(pServer);
        }
        WCCMetadata doc = new WCCMetadata();
        
        // Custom metadata is applied only for "true" or "on", in any case. Only pProps keys
        // starting with "meta:" and holding a non-null value are copied, each key parsed by
        // DeliveryMetadataUtil.parseKey.
        if (pCustomMetadata != null && (pCustomMetadata.equalsIgnoreCase(mCustomMetadataTrue) || pCustomMetadata.equalsIgnoreCase(mCustomMetadataOn))) {
          //apply custom metadata
          Enumeration propertyKeys = pProps.keys();
          while (propertyKeys.hasMoreElements()) {
            String key = (String)propertyKeys.nextElement();
            if (key.startsWith("meta:") && pProps.getProperty(key) != null) {
               doc.setDocumentProperties(DeliveryMetadataUtil.parseKey(key), pProps.getProperty(key));
            }
          } 
          req.addProperty("WCC_METADATA:WCCMetadata", doc);
        }
        
        req.addProperty("dDocTitle", pTitle);
        req.addProperty("dSecurityGroup", pSecurityGroup);
        req.addProperty("dDocAuthor", pAuthor);
        req.addProperty("dDocAccount", pAccount);
        req.addProperty("fileName:String", pFileName);
      
        if (pFolderPath != null && !"".equals(pFolderPath)) {
          req.addProperty("dCollectionPath", pFolderPath);
        }

        req.addProperty("dDocType", "document");
        if (pURL != null && !"".equals(pURL)) {
            req.addProperty("URI:String", pURL);
        }
        
        if (pUserName != null && !"".equals(pUserName)) {
            req.addProperty("USERNAME:String", pUserName);
        }
        
        if (pPassword != null && !"".equals(pPassword)) {
            req.addProperty("PASSWORD:String", pPassword);
        }

        req.addProperty("xComments", pComments);
        if (pContentId != null && !"".equals(pContentId)) {
          req.addProperty("dDocName", pContentId);
        }
        updatePGPHomeDir(req, props);
        req.setDocument(pFilePath);
        // Caller properties are added last, so they replace the title, author, credentials and
        // other values set above.
        req.addProperties(pProps);
        res = req.submit();
        
        // get the dDocName and dDocURL
        if ( req.getStringProperty("dDocName") != null )
        {
          String contentId = null;
          contentId = req.getStringProperty("dDocName");
          
          if (contentId != null && !contentId.isEmpty()) {
            st.setUCMContentID(contentId);
            WCCConnection conn = null;
            try {
              conn = new WCCConnection(req.getStringProperty("URI:String"),
                                       req.getStringProperty("USERNAME:String"),
                                       req.getStringProperty("PASSWORD:String"));              

              String docUrl = conn.getDocumentURLByContentID(contentId);
              ProcessorUtil.logStatement("DeliveryServiceImpl.deliverToWCC", 
                                         "WCC Doc URL fetched: " + docUrl);
              if (docUrl != null && !docUrl.isEmpty()) {
                st.setUCMDocUrl(docUrl);                  
              }                   

            } catch (Exception ex) {
              ProcessorUtil.logStatement("DeliveryServiceImpl.deliverToWCC", 
                                         "Could not connect to UCM Server: " + pServer);                                                         
              }
          }
        }

        req.close();
      } catch (Exception e) {
        throw new DeliveryException(e);
      }

      // If the response is not null then we continue
      if (res != null)
      {
        // We take the response status amd response code from DeliveryResponse
        // and put it in
        // DeliveryStatus
        st.setStatus(res.getStatus());
        st.setMessage(res.getStatusMessage());

        return st;
      }

      // If the delivery status is null then return just the DELIVERY_ERROR
      else
      {
        st.setStatus(19);

        return st;
      }
    } catch (Exception e) {
      throw new DeliveryException(e);
    }
  }

  /**
   * method to send a document to ODCS server.
   *
   * @param pFilePath is the document content to be sent
   * @param pContentType The content type of the document
   * @param pServer represents the server details where the document needs to
   *      be sent
   * @param pFilename is the name of the file to be used
   * @param folderName is the id of the destination folder.
   * @param pProps contains additional properties that have to be send to the
   *      server for processing.
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToODCS(
    InputStream      pFilePath,
    String      pFilename,
    String      pContentType,
    String      pServer,
    String      pURL, 
    String      pUserName, 
    String      pPassword,
    String      folderName,
    Properties  pProps) throws DeliveryException
  {

    try {
      DeliveryResponse  res   = null;
      DeliveryStatusImpl st  = new DeliveryStatusImpl();
      String charset = null;
      if (pProps != null) {
        charset = pProps.getProperty("SMTP_CHARSET:String");
      }

      if (charset == null) {
        charset = "UTF-8"; // default charset
      }

      if (pProps == null) {
        pProps = new Properties();
        String tmpdir = TemporaryStorage.getHtmlTempDirectory();
        pProps.setProperty("TEMP_DIR:String", tmpdir);
        pProps.setProperty("BUFFERING_MODE:Boolean", "true");
        
        Hashtable directoryMappings = new Hashtable();
        if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\")) {
        }
        tmpdir = tmpdir + "/";
        
        directoryMappings.put("/xmlpserver/xdo/tmp/", tmpdir);
        pProps.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", directoryMappings);
        pProps.put("SMTP_CURRENT_DIRECTORY:String", tmpdir);
        ProcessorUtil.logStatement("DeliveryServiceImpl.deliverToODCS", 
                 "Default Properties: TEMP_DIR=[" +  pProps.getProperty("TEMP_DIR:String") + "]" 
                 + ", BUFFERING_MODE=[" + pProps.getProperty("BUFFERING_MODE:Boolean") + "]"
                 + ", LOGICAL_IMAGE_TEMP_DIR and SMTP_CURRENT_DIRECTORY=[" + tmpdir + "]");
      }
      try {
        DeliveryRequest req = mManager.createRequest("odcs");
        if (pServer == null || "".equals(pServer)) {
            pServer = mManager.getDefaultServerName("odcs");
        }
        if (pServer != null && !"".equals(pServer)) {
          if(!Arrays.asList(this.getODCSServerNames()).contains(pServer)) {
            req.close();
            st.setStatus(19);
            st.setMessage("Server ["+pServer+"] does not exist or user does not have permission to access the server.");
            return st;
          }
          req.setServer(pServer);
        }
        req.addProperty("URI:String", pURL);
        req.addProperty("USERNAME:String", pUserName);
        req.addProperty("PASSWORD:String", pPassword);
        req.addProperty("CONTENT_TYPE:String", pContentType);
        req.addProperty("ODCSparentid:String", folderName);
        req.addProperty("ODCSfilename:String", pFilename);
        req.setDocument(pFilePath);
        // Caller properties are added last, so they replace URI, credentials, content type, folder
        // and file name when present. Those arguments are added even when null.
        req.addProperties(pProps);
        res = req.submit();
        req.close();
      } catch (Exception e) {
        throw new DeliveryException(e);
      }

      // If the response is not null then we continue
      if (res != null)
      {
        // We take the response status amd response code from DeliveryResponse
        // and put it in
        // DeliveryStatus
        st.setStatus(res.getStatus());
        st.setMessage(res.getStatusMessage());

        return st;
      }
      // If the delivery status is null then return just the DELIVERY_ERROR
      else
      {
        st.setStatus(19);

        return st;
      }
    } catch (Exception e) {
      throw new DeliveryException(e);
    }
  }

  /**
   * Cloud object storage has no delivery channel on this server: the delivery fails with a
   * client error status.
   */
  @Override
  public DeliveryStatus deliverToObjectStorage(InputStream content, String contentType, String serverName,
                                               String prefix, String fileName, Hashtable<String,String> metadata,
                                               Properties extProps) throws DeliveryException
  {
    DeliveryStatusImpl st = new DeliveryStatusImpl();
    st.setStatus(19);
    st.setMessage("Object storage delivery is not available on this server [" + serverName + "].");
    return st;
  }

  /**
   * returns an string array containing the names of the printers available
   *
   * @return list of printers that are available
   */
  @Override
  public String[] getPrinterNames()
  {
    return getServerNames("ipp_printer");
  }

  /**
   * method to get the default printer. The user's default printer is
   * preferred over the configured default.
   *
   * @return
   */
  @Override
  public String getDefaultPrinterName()
  {
    // The user's own default printer, when non-empty, takes precedence over the configured
    // default.
    String userDefault = UserContextSaver.getUserContextSaver().getUserDefaultPrinter();
    if (userDefault != null && !"".equals(userDefault))
        return userDefault;

    return mManager.getDefaultServerName("ipp_printer");
  }

  /**
   * method to get the names of all the fax servers
   *
   * @return list of fax servers avaialble
   */
  @Override
  public String[] getFaxServerNames()
  {
    return getServerNames("ipp_fax");
  }

  /**
   * method to return list of servers to which the documents can be sent throu
   * email
   *
   * @return list of servers available
   */
  @Override
  public String[] getEmailServerNames()
  {
    // A non-empty CNS list replaces the SMTP list entirely.
    String[] servers = getServerNames("cns_email");
    if(servers != null && servers.length > 0) return servers;
    
    return getServerNames("smtp_email");
  }

  /**
   * Returns the default email server name.
   * 
   * @return name of the default server
   */
  @Override
  public String getDefaultEmailServerName()
  {
      // A CNS default is returned without a membership check. The SMTP default is returned only if
      // getEmailServerNames() lists it. That list holds only CNS servers when any exist, so the
      // result is then null.
      String server = mManager.getDefaultServerName("cns_email");
      if(server != null && !server.isEmpty()) return server;
      
      server = mManager.getDefaultServerName("smtp_email");
      if(server != null && !server.isEmpty()) {
          if(Arrays.asList(this.getEmailServerNames()).contains(server)){
              return server;
          }else{
              return null;
          }
      }
      return null;
  }

  /**
   * method to return the list of ftp servers names available
   *
   * @return
   */
  @Override
  public String[] getFTPServerNames()
  {
    return getServerNames("ftp");
  }

  /**
   * returns an string array containing the names of the webdav available
   *
   * @return list of webdav servers available
   */
  @Override
  public String[] getWebDAVServerNames()
  {
    return getServerNames("webdav");
  }

  /**
   * returns an string array containing the names of the SFTP available
   *
   * @return list of SFTP servers available
   */
  @Override
  public String[] getSFTPServerNames()
  {
    return getServerNames("sftp");
  }

  /**
   * returns an string array containing the names of the HTTP servers available
   *
   * @return list of HTTP servers available
   */
  @Override
  public String[] getHTTPServerNames()
  {
    return getServerNames("http");
  }

  /**
   * returns an string array containing the names of the WCC servers available
   *
   * @return list of WCC servers available
   */
  @Override
  public String[] getWccServerNames()
  {
    return getServerNames("wcc");
  }

  /**
   * returns an string array containing the names of ODCS
   *
   * @return list of ODCS servers available
   */
  @Override
  public String[] getODCSServerNames()
  {
    return getServerNames("odcs");
  }

  /**
   * method to deliver a file to the ftp server. This is done with the URL
   * offering the required information about the file name, the ftp server
   * where the document is put etc
   *
   * @param pDocument is the document to be sent
   * @param pContentType is the content type of the document. This is not much
   *      needed
   * @param pFTPServerName is the name of the server to which the document can
   *      be sent
   * @param pHost sets the name of the host of the user
   * @param pPort contains the port number to which the transfer should happen
   * @param pRemoteDirectory remote directory where the file needs to be put
   * @param pRemoteFilename Remote file name with which the filr needs to be put
   * @param pUsername user name to use to do the ftp transfer
   * @param pPassword of the user. This is needed as a minimum
   * @param pProps contains the additional properties, if any
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToFTP(
    InputStream pDocument,
    String      pContentType,
    String      pFTPServerName,
    String      pHost,
    int         pPort,
    String      pRemoteDirectory,
    String      pRemoteFilename,
    String      pUsername,
    String      pPassword,
    Properties  pProps) throws DeliveryException
  {
    DeliveryStatusImpl st  = new DeliveryStatusImpl();
    DeliveryResponse res = null;
    Hashtable props = null;
    
    try
    {
      DeliveryRequest req = mManager.createRequest("ftp");
      
      if (pFTPServerName == null || pFTPServerName.isEmpty()) {
          pFTPServerName = mManager.getDefaultServerName("ftp");
      }
      // set server
      if (pFTPServerName != null)
      {
          if(!Arrays.asList(this.getFTPServerNames()).contains(pFTPServerName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pFTPServerName+"] does not exist or user does not have permission to access the server.");
              return st;
          }
          
        req.setServer(pFTPServerName);
        props = mConfig.getServerProperties(pFTPServerName);
      }
      
      req.addProperties(pProps);

      if (pHost != null)
      {
        req.addProperty("HOST:String", pHost);
      }

      // A port of 0 or less leaves the port to the server configuration or pProps.
      if (pPort > 0)
      {
        req.addProperty("PORT:Integer", pPort + "");
      }

      // A password is sent only together with a user name, and it is sent even when null.
      if (pUsername != null)
      {
        req.addProperty("USERNAME:String", pUsername);
        req.addProperty("PASSWORD:String", pPassword);
      }

      req.addProperty("FTP_REMOTE_DIRECTORY:String", pRemoteDirectory);
      req.addProperty("FTP_REMOTE_FILENAME:String", pRemoteFilename);
      // This runs after addProperties(pProps), so a FILTER supplied by the caller is the one
      // rewritten.
      updatePGPHomeDir(req, props);
      req.setDocument(pDocument);

      // async delivery
      String retry = XDOCfgHelper.getServerProperties().getProperty(
        "server.ENABLE_FTP_RETRY");

      // Only the exact string "false" takes the plain synchronous path. A missing property or any
      // other value goes through asyncSubmit with retries.
      if ((retry != null) && "false".equals(retry))
      {
        res = req.submit();
        req.close();
      }
      else
      {
        // These defaults are FTP_RETRY_COUNT (1) and FTP_RETRY_INTERVAL (10000). They apply only
        // when the server configuration lacks RETRY:Integer or RETRY_INTERVAL:Integer.
        int    retryCount = FTP_RETRY_COUNT;
        int    retryInterval = FTP_RETRY_INTERVAL;

        // The server's own RETRY setting wins. Passing -1 makes asyncSubmit skip writing
        // RETRY:Integer, so the built-in count of 1 is used only when the server defines none.
        if ((props != null) && (props.get("RETRY:Integer") != null))
        {
          retryCount = -1;
        }

        if ((props != null) && (props.get("RETRY_INTERVAL:Integer") != null))
        {
          retryInterval = -1;
        }

        res = asyncSubmit(req, 0, retryCount, retryInterval);
        req.close();
      }
    }
    // if any exception then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * method to deliver document to the SFTP server.
   *
   * @param pDocument is the document to be send
   * @param pContentType is the content type. This is not taken into account
   * @param pSFTPServerName is the name of the server. For non-saved and
   *      non-default server this can be empty
   * @param pHost Is the name of the host where the SFTP server runs
   * @param pPort port number to which the transport should happen
   * @param pRemoteDirectory is the name of the directory where the file will
   *      go
   * @param pRemoteFilename filename of the file to save
   * @param pUsername user name for the ftp server
   * @param pPassword user password
   * @param pProps additional proeprties if any
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToSFTP(
    InputStream pDocument,
    String      pContentType,
    String      pSFTPServerName,
    String      pHost,
    int         pPort,
    String      pRemoteDirectory,
    String      pRemoteFilename,
    String      pUsername,
    String      pPassword,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse    res = null;
    DeliveryStatusImpl  st  = new DeliveryStatusImpl();
    Hashtable props = null;
    
    try
    {
      DeliveryRequest req = mManager.createRequest("sftp");
      
      if (pSFTPServerName == null || pSFTPServerName.isEmpty()) {
          pSFTPServerName = mManager.getDefaultServerName("sftp");
      }
      // set server
      if (pSFTPServerName != null)
      {
          if(!Arrays.asList(this.getSFTPServerNames()).contains(pSFTPServerName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pSFTPServerName+"] does not exist or user does not have permission to access the server.");
              return st;
          }
          
        req.setServer(pSFTPServerName);
        props = mConfig.getServerProperties(pSFTPServerName);
      }
      
      req.addProperties(pProps);

      if (pHost != null)
      {
        req.addProperty("SFTP_HOST:String", pHost);
      }

      if (pPort > 0)
      {
        req.addProperty("SFTP_PORT:Integer", new Integer(pPort));
      }

      // Password authentication is configured only when both user name and password are non-null.
      // Otherwise the server's own authentication settings apply.
      if ((pUsername != null) && (pPassword != null))
      {
        req.addProperty("SSH_USERNAME:String", pUsername);
        req.addProperty("SFTP_PASSWORD:String", pPassword);
        req.addProperty("SFTP_AUTH_TYPE:Integer", new Integer("2"));
      }

      ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
      
        // A private key file name from the server configuration is resolved to a canonical path
        // through the config resource manager. If the manager or the file is not found, the name
        // is left as configured.
        if (resmgr != null && props != null){
          String pkFileName = (String)props.get("SSH_PRIVATEKEY_FILE:String");
          if (pkFileName != null) {
              File pkFile = resmgr.getFile(ConfigResourceMgr.FileType.SSHPrivateKey, pkFileName);
              if (pkFile != null) {
                  req.addProperty("SSH_PRIVATEKEY_FILE:String", pkFile.getCanonicalPath());
              }
          }
      }
      
      updatePGPHomeDir(req, props);
      req.addProperty("SFTP_REMOTE_DIRECTORY:String", pRemoteDirectory);
      req.addProperty("SFTP_REMOTE_FILENAME:String", pRemoteFilename);
      req.addProperty("SFTP_METHOD:String", "PUT");
      req.setDocument(pDocument);

      // async delivery
      String retry = XDOCfgHelper.getServerProperties().getProperty(
        "server.ENABLE_FTP_RETRY");

      if ((retry != null) && "false".equals(retry))
      {
        res = req.submit();
        req.close();
      }
      else
      {
        int    retryCount = FTP_RETRY_COUNT;
        int    retryInterval = FTP_RETRY_INTERVAL;

        // As in deliverToFTP, -1 keeps the SFTP server's configured RETRY instead of overriding it
        // with FTP_RETRY_COUNT.
        if ((props != null) && (props.get("RETRY:Integer") != null))
        {
          retryCount = -1;
        }

        if ((props != null) && (props.get("RETRY_INTERVAL:Integer") != null))
        {
          retryInterval = -1;
        }

        res = asyncSubmit(req, 0, retryCount, retryInterval);
        req.close();
      }
    }
    // If any exception is thrown then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we contine
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * method to deliver a document to a webdav server.
   *
   * @param pDocument is the document to be sent
   * @param pContentType is the content type of the document to be sent
   * @param pWebDAVServerName is the name of the WebDAV server to which the
   *      document has to be sent
   * @param pHost Is the name of the host server
   * @param pPort port number to which the action shouldhappen
   * @param pRemoteDirectory remote directory where the file should be put
   * @param pRemoteFilename name of the file after transmission
   * @param pUsername user name to be used to connect to the server
   * @param pPassword is the user password
   * @param pProps Additional properties, if any
   * @return status of the delivery attempt
   * @throws DeliveryException
   */
  @Override
  public DeliveryStatus deliverToWebDAV(
    InputStream pDocument,
    String      pContentType,
    String      pWebDAVServerName,
    String      pHost,
    int         pPort,
    String      pRemoteDirectory,
    String      pRemoteFilename,
    String      pUsername,
    String      pPassword,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse    res = null;
    DeliveryStatusImpl  st  = new DeliveryStatusImpl();

    try
    {
      DeliveryRequest req = mManager.createRequest("webdav");
      
      if (pWebDAVServerName == null || pWebDAVServerName.isEmpty()) {
          pWebDAVServerName = mManager.getDefaultServerName("webdav");
      }
      
      // set server
      if (pWebDAVServerName != null)
      {
          if(!Arrays.asList(this.getWebDAVServerNames()).contains(pWebDAVServerName))
          {
              req.close();
              st.setStatus(19);
              st.setMessage("Server ["+pWebDAVServerName+"] does not exist or user does not have permission to access the server.");
              return st;
          }
          
        req.setServer(pWebDAVServerName);
      }
      
      req.addProperties(pProps);
      req.addProperty("CONTENT_TYPE:String", pContentType);

      if (pHost != null)
      {
        req.addProperty("HOST:String", pHost);
      }

      if (pPort > 0)
      {
        req.addProperty("PORT:Integer", pPort + "");
      }

      req.addProperty("WEBDAV_REMOTE_DIRECTORY:String", pRemoteDirectory);
      req.addProperty("WEBDAV_REMOTE_FILENAME:String", pRemoteFilename);

      // Credentials are sent only when both are non-empty, so a blank password never overrides the
      // server's stored credentials.
      if ((pUsername != null) && (pUsername.length() > 0) &&
          (pPassword != null) && (pPassword.length() > 0))
      {
        req.addProperty("USERNAME:String", pUsername);
        req.addProperty("PASSWORD:String", pPassword);
      }

      req.setDocument(pDocument);

      res = req.submit();
      req.close();
    }
    
    // If any exception is thrown the raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }

  /**
   * Method to get the default server name. This server name may be needed for
   * somecases. For example for printing, if the user does not know about the
   * default printer name, then this fucntion can be used.
   *
   * @return the namefo the default server. Null is sent back in case no
   *      default is available
   */
  @Override
  public String[] getDefaultServerNames()
  {
    // The first entry equal to the configured default printer is replaced by the user's default
    // printer, and all other entries are kept in order. If the configured default printer is not
    // in the list, the user's printer is not added.
    String[] defaultServers = mManager.getDefaultServerNames();
    
    String userPrinter = UserContextSaver.getUserContextSaver().getUserDefaultPrinter();
    if (userPrinter != null && !"".equals(userPrinter))
    {
        ArrayList<String> result = new ArrayList<String>();
        String defaultPrinter = mManager.getDefaultServerName("ipp_printer");
        boolean replaced = false;
        for(String server:defaultServers)
        {
            if(replaced == false && server.equals(defaultPrinter))
            {
                result.add(userPrinter);
                replaced = true;
            }
            else
            {
                result.add(server);
            }
        }
        
        return result.toArray(new String[0]);
    }
    
    return defaultServers;
  }
  
  @Override
  public String getDefaultServerName(String serverType)
  {
    return mManager.getDefaultServerName(serverType);
  }

  /**
   * Method to deliver a file to the local file system.
   * The server name for this node indicates the locatino where the file needs
   *      to be put.
   * pDestination should indicate the file name of the file to be sent
   *    withoug the complete path information.
   * @param pDocument The document content to be sent to the location on the disk
   * @param pDestination
   * @param pProps Contains additional properties that may be used for delivery
   * @return
   */
  @Override
  public DeliveryStatus deliverToLocal(
    InputStream pDocument,
    String      pDestination,
    Properties  pProps) throws DeliveryException
  {
    DeliveryResponse    res = null;
    DeliveryStatusImpl  st  = new DeliveryStatusImpl();

    try
    {
      // Caller properties go in first, then the destination, so pDestination always overrides a
      // local_destination entry in pProps.
      DeliveryRequest req = mManager.createRequest("local");
      req.addProperties(pProps);
      req.addProperty("local_destination:String", pDestination);
      req.setDocument(pDocument);
      res = req.submit();
      req.close();
    }
    // if any exception then raising a DeliveryException
    catch (Exception e)
    {
      throw new DeliveryException(e);
    }

    // If the response is not null then we continue
    if (res != null)
    {
      // We take the response status amd response code from DeliveryResponse
      // and put it in
      // DeliveryStatus
      st.setStatus(res.getStatus());
      st.setMessage(res.getStatusMessage());

      return st;
    }

    // If the delivery status is null then return just the DELIVERY_ERROR
    else
    {
      st.setStatus(19);

      return st;
    }
  }
  
    /**
     * This methods gets the list of directories that are associated with the
     * users ID. This will also have the list of subdirectories. Each node
     * contains information about the id and the corresponding directory name.
     * As this has to be represented in a tree, each item in the tree will have
     * the &lt;id, if of the parent folder&gt; and &lt;id, name&gt;
     *
     * @return key value pairs representing information about a particualar node
     *         in the tree
     */
  @Override
  public Map<String, String> getODCSDirectories(String server) throws oracle.xdo.delivery.DeliveryException {
      ODCSClient client = getODCSClient(server);
      // No configured server yields null here, while getODCSResources returns an empty list for
      // the same case.
      if(client == null) {
          return null;
      }else {
          return client.getItemDetailsByUser();
      }
  }

  /**
   * return the list of resources associated with the folder id.
   * @param folderId id of the folderId for which the resources have
   * to be got
   * @return list of resources under the folder id.
   */
  @Override
  public List<ODCSResponseBeanFactory.ResourceDetails> getODCSResources(String server,
                                                String           folderId) throws oracle.xdo.delivery.DeliveryException {
      ODCSClient client = getODCSClient(server);
      if(client == null) {
          return new ArrayList<ODCSResponseBeanFactory.ResourceDetails>();
      }else {
          return client.getResourceDetailsList(folderId);
      }
  }
  
  /**
   * Returns null when no odcs server of that name is configured. The connection timeout is fixed
   * at 15000.
   */
  private ODCSClient getODCSClient(String server) throws oracle.xdo.delivery.DeliveryException {
      Hashtable deliveryProps = mConfig.getServerProperties(server, "odcs");
      if(deliveryProps != null) {
          ODCSConnParams connParams = new ODCSConnParams();
          
          connParams.setUsername((String)deliveryProps.get("USERNAME:String"));
          connParams.setPwd((String)deliveryProps.get("PASSWORD:String"));
          connParams.setServiceURI((String)deliveryProps.get("URI:String"));
          
          connParams.setConnTimeout(15000);
          
          ODCSClient client = new ODCSClientImpl(connParams);
          
          return client;
      }
      
      return null;
  }
  
  /**
   * Checks the manager's configured CNS servers, not the DeliveryConfigHandler list used by
   * getServerNames.
   */
  public boolean isCNSMailServerAvailable()
  {
    String[] servers = mManager.getServerNames("cns_email");
    
    if(servers != null && servers.length > 0) return true;

    return false;
  }

   /**
   * Simple checker for HTML elements
   * @param text
   * @return
   */
  static boolean detectHtmlElement(String text) {
      final String HTML_PATTERN = "^[\\w\\W]*" + "(" +
              "<(body|colgroup|dd|dt|head|html|option|p|rp|rt|tbody|td|tfoot|th|thead|tr)" +
              "(\\s+(\".*\"|[^/!$?])*>|\\s*>)|"+
              "<(area|base|basefont|br|col|embed|frame|hr|img|input|isindex|link|meta|param|source|track|wbr)" +
              "(\\s+(\".*\"|[^/!$?])*|\\s*)(/>|>)|"+
              "<(a|abbr|address|article|aside|audio|b|bdi|bdo|blockquote|body|button|canvas|caption|cite|code|data|datalist|del|details|dfn|dialog|div|dl|em|fieldset|figcaption|figure|footer|form|h[1-6]|header|i|iframe|ins|kbd|label|legend|li|main|map|mark|meter|nav|noscript|object|ol|optgroup|output|picture|pre|progress|q|rb|rtc|ruby|s|samp|script|section|select|small|span|strong|style|sub|summary|sup|table|template|textarea|time|title|tt|u|ul|var|video)"+
              "(\\s+(\".*\"|[^/!$?])*>|\\s*>)[\\w\\W]*</\\9\\s*>|"+
              "</(body|html)\\s*>|<!--.*-->|<\\?.*\\?>" +
              ")[\\w\\W]*";
      // Null or empty text is never HTML.
      if (text != null && text.length() > 0) {
        return text.toLowerCase().matches(HTML_PATTERN);
      }

      return false;
    }
                                     

  /**
   * asynchronous submit
   *
   * @param req request
   *
   * @return Response object
   *
   * @throws Exception Exception
   */
  private DeliveryResponse asyncSubmit(DeliveryRequest req,
                                       int             statusCheckInterval,
                                       int retryCount,
                                       int retryInterval) throws Exception
  {
    // Turns buffering on, writing to TemporaryStorage's temp directory, when the request has no
    // BUFFERING_MODE or has it set to false. A request already buffering keeps its own TEMP_DIR.
    if ((req.getProperty("BUFFERING_MODE:Boolean") == null) ||
        !req.getBooleanProperty("BUFFERING_MODE:Boolean"))
    {
      req.addProperty("TEMP_DIR:String", TemporaryStorage.getTempDirectory());
      req.addProperty("BUFFERING_MODE:Boolean", "true");
    }

    // A negative argument leaves the property unset, so whatever the request already holds, such
    // as a server's configured value, is kept. The FTP and SFTP callers pass 0 here, so
    // ASYNC_CHECK_INTERVAL is always set to 0 for them.
    if (statusCheckInterval >= 0)
    {
      req.addProperty("ASYNC_CHECK_INTERVAL:Integer", statusCheckInterval +
                      "");
    }

    if (retryCount >= 0)
    {
      req.addProperty("RETRY:Integer", retryCount + "");
    }

    if (retryInterval >= 0)
    {
      req.addProperty("RETRY_INTERVAL:Integer", retryInterval + "");
    }

    class DeliveryResponseListenerImpl implements DeliveryResponseListener
    {
      private DeliveryResponse mResponse = null;

      public DeliveryResponse getResponse()
      {
        return mResponse;
      }

      /**
       * Synchronized because notify() needs the listener's monitor. The same monitor guards the
       * waiting loop in asyncSubmit, so the stored response is visible to the waiting thread.
       */
      public synchronized void responseReceived(DeliveryResponse pResponse)
      {
        mResponse = pResponse;
        notify();
      }
    }

    DeliveryResponseListenerImpl listener = new DeliveryResponseListenerImpl();

    // The lock is taken before submit so a response arriving on another thread cannot call
    // notify() before this thread waits. The loop re-checks the response after every wake-up, so a
    // spurious wake-up does not return early. The call returns only once the listener has stored a
    // non-null response.
    synchronized (listener)
    {
      req.submit(listener);

      while (listener.getResponse() == null)
      {
        listener.wait();
      }
    }

    return listener.getResponse();
  }

  private static boolean isSet(String val
    )
  {

    if ((val != null) && (val.trim().length() > 0))
    {
      return true;
    }

    return false;
  }

  /**
   * Parses the default string first, then uses it as the fallback for val. For example, val null
   * with defVal "15MB" gives 15 * 1024 * 1024 = 15728640. An unparseable default becomes -1.
   */
  private static long getLongValue(String val, String defVal)
  {
    return getLongValue(val, getLongValue(defVal, -1));
  }

  private static long getLongValue(String val, long defVal)
  {
    long lval = defVal;
    // Null, empty or all-whitespace input returns the default unchanged.
    if (!isSet(val))
    {
      return lval;
    }

    try
    {
      // The suffix check is case-insensitive and ignores surrounding blanks. "2GB" gives 2 *
      // 1024^3 = 2147483648, " 512 kb " gives 524288, and "100" gives 100 bytes. Any other suffix
      // fails to parse, is logged, and leaves the default.
      if (val.toUpperCase().trim().endsWith("GB"))
        lval =
          Long.parseLong(val.substring(0, val.toUpperCase().
                                       indexOf("GB")).trim()) * 1024 * 1024 * 1024;
      else if (val.toUpperCase().trim().endsWith("MB"))
        lval =
          Long.parseLong(val.substring(0, val.toUpperCase().
                                       indexOf("MB")).trim()) * 1024 * 1024;
      else if (val.toUpperCase().trim().endsWith("KB"))
        lval =
          Long.parseLong(val.substring(0, val.toUpperCase().indexOf("KB")).
                         trim()) * 1024;
      else
        lval = Long.parseLong(val.trim());
    }
    catch (NumberFormatException nfe)
    {
      oracle.xdo.common.log.Logger.log(nfe);
    }

    return lval;
  }

  /**
   * Returns the server names for the specified server type
   * @param serverType
   * @return Server names
   */
  private static String[] getServerNames(String serverType) {
    
      // Server names come from DeliveryConfigHandler, not from mManager. The name checks in the
      // deliver methods use this list, so a configured server missing from it is rejected with
      // status 19.
      Vector<ServerData> allServers =  DeliveryConfigHandler.getAllServers(null, serverType, null, false, null);
      Vector<String> serverNames= new Vector<String>();
      for(ServerData server:allServers){
        serverNames.add( server.getName());
      }
      return serverNames.toArray(new String[]{});
  }
  
  /**
   * The request's FILTER takes precedence; the server's FILTER is used only when the request has
   * none. A gpg filter without --homedir is rewritten to point at the PGP home directory. For
   * example, "gpg -e -r x" becomes "gpg --homedir <dir>  -e -r x", since the text after "gpg"
   * keeps its leading blank.
   */
  private static void updatePGPHomeDir(DeliveryRequest req, Hashtable props) {
    String filter = req.getStringProperty("FILTER:String");
    
    if ((filter == null) && (props != null)) {
        filter = (String)props.get("FILTER:String");
    }
        
    if ((filter != null) && (filter.length() > 0) && filter.startsWith("gpg") && (filter.indexOf("--homedir") < 0)) {
        String params = filter.substring(3);
        StringBuffer filterBuf = new StringBuffer();
        filterBuf.append("gpg ");
        filterBuf.append("--homedir ");
        filterBuf.append(PGPUtils.getPGPHomeDir());
        filterBuf.append(" ");
        filterBuf.append(params);
        req.addProperty("FILTER:String", filterBuf.toString());
    }
  }   

  private DeliveryManager mManager = null;
  private DeliveryConfig  mConfig  = null;
  private String mCustomMetadataTrue = "true";
  private String mCustomMetadataOn = "on";

  private Logger mLogger = Logger.getLogger("oracle.xdo.server.delivery");
  private static final String HTML_PATTERN = "^[\\w\\W]*" + "(" +
          "<(body|colgroup|dd|dt|head|html|option|p|rp|rt|tbody|td|tfoot|th|thead|tr)" +
          "(\\s+(\".*\"|[^/!$?])*>|\\s*>)|" +
          "<(area|base|basefont|br|col|embed|frame|hr|img|input|isindex|link|meta|param|source|track|wbr)" +
          "(\\s+(\".*\"|[^/!$?])*|\\s*)(/>|>)|" +
          "<(a|abbr|address|article|aside|audio|b|bdi|bdo|blockquote|body|button|canvas|caption|cite|code|data|datalist|del|details|dfn|dialog|div|dl|em|fieldset|figcaption|figure|footer|form|h[1-6]|header|i|iframe|ins|kbd|label|legend|li|main|map|mark|meter|nav|noscript|object|ol|optgroup|output|picture|pre|progress|q|rb|rtc|ruby|s|samp|script|section|select|small|span|strong|style|sub|summary|sup|table|template|textarea|time|title|tt|u|ul|var|video)" +
          "(\\s+(\".*\"|[^/!$?])*>|\\s*>)[\\w\\W]*</\\9\\s*>|" +
          "</(body|html)\\s*>|<!--.*-->|<\\?.*\\?>" +
          ")[\\w\\W]*";
}
