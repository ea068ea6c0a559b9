package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Report catalog operations run against a ServerSession. Bad caller input raises
 * InvalidParametersException, and server-side failures raise OperationFailedException.
 */
public class PublicReportServiceImpl {
	
	private WSUtil util = new WSUtil();
	
	/**
	 * Creates a report at folder + name + ".xdo" from a data model, returning a path such as
	 * "/Shared/Sales/Q1.xdo". The report is committed twice: once bare, then again with a "Default
	 * Template" layout when a template is supplied.
	 */
	public String executeCreateReportWithDataModel(String reportName, 
			String folderAbsolutePathURL,			
			String dataModelURL,
			String templateFileName,
			byte[] templateData,
			String XLIFFFileName,
			byte[] XLIFFData,
			InputStream templateDataStream,
			InputStream xliffDataStream,
			boolean updateFlag,
			ServerSession sess) throws InvalidParametersException, OperationFailedException {
		
		File templateDataFile = null;
		File xliffDataFile = null;
		
		if (reportName != null) {
			reportName = reportName.trim();
		}
		if (reportName == null || reportName.equals("")) {
			throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report Name");
		} else {
			// The ".xdo" suffix is dropped before validation, so "Q1.xdo" is checked and
			// length-limited as "Q1". The suffix is added back when the path is built.
			reportName = (reportName.endsWith(".xdo")) ? reportName.substring(0, reportName.length()-4) : reportName;
			if (!util.validateReportName(reportName)) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name contains special characters for report [" + reportName);
			} else if (reportName.length() > 50) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Report Name exceeds maximum length of 50 chars for report [" + reportName);				
			}
		}
		
		// The scanned file returned here is what gets uploaded later. It takes precedence over
		// templateData when both are given.
		if(templateDataStream != null) {
			String path =  "report name: " + reportName + ", folder abs path: " + folderAbsolutePathURL + ", template filename: " + templateFileName;
			templateDataFile = util.scan(templateDataStream, path);
		}
		
		if(xliffDataStream != null) {
			String path =  "report name: " + reportName + ", folderAbsolutePathURL: " + folderAbsolutePathURL + ", xliff filename: " + XLIFFFileName;
			xliffDataFile = util.scan(xliffDataStream, path);
		}
		
		if(templateData != null && templateData.length > 0) {
			String path = "report name: " + reportName + ", folder abs path: " + folderAbsolutePathURL + ", template filename: " + templateFileName;
			Message message = util.scan(templateData, path);
			
			// A null message or code type 1 lets the content through. Any other code type aborts
			// here, before anything is written to the session.
			if(message != null && message.getCodeType() != 1) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message.getMessage());							
			}
		}
		
		if(XLIFFData != null && XLIFFData.length > 0) {
			String path = "report name: " + reportName + ", folderAbsolutePathURL: " + folderAbsolutePathURL + ", xliff filename: " + XLIFFFileName;
			Message message = util.scan(XLIFFData, path);
			
			if(message != null && message.getCodeType() != 1) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message.getMessage());							
			}
		}
		
		// No template is uploaded only when there are no template bytes and no scanned template
		// file.
		boolean bUploadTemplate = true;
		
		if ((templateData == null || (templateData.length == 0)) && (templateDataFile == null)) {
			bUploadTemplate = false;
		} else { 
			if ((templateFileName == null || templateFileName.equals(""))) {
				// A missing template name defaults from the report name, so "Q1" becomes "Q1.rtf".
				templateFileName = reportName + ".rtf";
			} 
		}

		// The name is validated even when no template data is sent, so a bad name alone still
		// fails the call.
		if ((templateFileName != null && !templateFileName.equals(""))) {
			if (!util.validateTemplateFileName(templateFileName)) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Template File type for Template [" + templateFileName + "]");
			}
		}
		
		String new_folderAbsolutePath = "";
		// The folder path is rebuilt from its "/" segments. Blank segments are dropped and the
		// rest are trimmed, so " /Shared//Sales /" becomes "/Shared/Sales".
		String[] folderNms = folderAbsolutePathURL.split("/");
		String newFolderNm = null;
		
		for (int i = 0; i < folderNms.length; i++) {
			// The 50-character limit applies to the trimmed segment and is checked before blank
			// segments are skipped.
			if (folderNms[i].trim().length() > 50) {
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" + folderNms[i]);			
			} else if(folderNms[i].trim().equals("")) {
				continue;
			} else {
				// a leading '~' on the first folder is left out of the name check
				if (new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~")) {
					Logger.log("The first Folder Name = " + folderNms[i], 1);
					// Only the check uses the stripped name; the appended segment keeps its "~".
					newFolderNm = folderNms[i].substring(1);
				} else {
					newFolderNm = folderNms[i];
				}
				if (!util.validateReportName(newFolderNm.trim())) {
					throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to Folder Name contains special characters for folder [" + folderNms[i]);
				}
				new_folderAbsolutePath = new_folderAbsolutePath + "/" + folderNms[i].trim();
			}
		}

		// The rebuilt path is empty when no segment has content, which places the report at "/" +
		// name + ".xdo".
		folderAbsolutePathURL = new_folderAbsolutePath;
		
		String reportAbsolutePath = null; 
		
		reportAbsolutePath = (folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? folderAbsolutePathURL + reportName + ".xdo" : folderAbsolutePathURL + "/" + reportName + ".xdo" ;
		if (reportAbsolutePath == null || reportAbsolutePath.equals("")) {
			throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: due to empty Report's Absolute Path");
	    } else {
	    	 
	    	if (!reportAbsolutePath.startsWith("/")) {
	    		reportAbsolutePath = "/" + reportAbsolutePath; 
	    	}
	    	
	    	// With updateFlag set, an existing report at this path is overwritten with a fresh
	    	// definition instead of being rejected.
	    	if(!updateFlag && sess.exists(reportAbsolutePath)) {
				Logger.log("PublicReportService::executeCreateReport Failure: Due to Report with Path [" + reportAbsolutePath + "] already exist!",5);
				throw new InvalidParametersException("PublicReportService::executeCreateReport Failure: Due to Report with Path [" + reportAbsolutePath + "] already exist!");
			}
		            	    	
	    	oracle.xdo.server.ReportDefinition reportDefn = sess.createReportDefinition(dataModelURL);            	    	
	    	
	    	if(reportDefn == null){
	    		Logger.log("PublicReportService::executeCreateReport Failure: due to unable to create ReportDefinition",5);
	    		throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report Definition for ReportAbsolutePath [" + reportAbsolutePath + "]");
	    	}
	    	
		    try { 				
				// This first commit stores the report with no layout. A failure in any later step
				// does not undo it.
				sess.commitReport(reportAbsolutePath, reportDefn);				
			} catch(ServerException se) {
				Logger.log("PublicReportService::executeCreateReport Failure: for creating new report with empty report definition as AbsolutePath[" + reportAbsolutePath + "] due to " + se.getStackTrace(),5);
				throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report with empty report definition as AbsolutePath [" + reportAbsolutePath + "] due to " + se);
			} 
						
			// Without a template, the report keeps no layout and no default template name.
			if (!bUploadTemplate) {
            	/*
            	 * Upload template and create layout template completely skipped  
            	 */
            	return reportAbsolutePath;
            }
					    	
            // Upload template 
            LayoutManager layout = sess.getLayoutManager();
            
            InputStream bais = null;
            InputStream bais_xliff = null;
            try {
            	// A scanned file is preferred over the byte array. In that case templateData was
            	// only scanned and is never uploaded.
            	if(templateDataFile != null) {
            		try {
						bais = new FileInputStream(templateDataFile);
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
					}
            	} else {
            		if ((templateData != null && (templateData.length != 0))) {
            			bais = new ByteArrayInputStream(templateData);
            		}
            	}
            	
            	if(bais != null) {
            		layout.commitReportTemplate(reportAbsolutePath, templateFileName, bais);
            	}

            	if(xliffDataFile != null) {
            		try {
						bais_xliff = new FileInputStream(xliffDataFile);
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
					}
            	} else {
            		if (XLIFFData != null && (XLIFFData.length != 0)) {
            			// The ".xlf" default name applies only to XLIFF sent as bytes, for example
            			// "Q1" becomes "Q1.xlf".
            			if (XLIFFFileName == null || XLIFFFileName.equals("")) {
            				XLIFFFileName = reportName + ".xlf";
            			} 
            			bais_xliff = new ByteArrayInputStream(XLIFFData);
            		}
            	}

            	if(bais_xliff != null) {
            		layout.commit(reportAbsolutePath, XLIFFFileName, bais_xliff);	
            	}
            } catch(ServerException se) {
            	Logger.log(se,5);            		
            	throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Unable to create new template for Report [" + reportAbsolutePath + "] Due to " + se);            	
            } finally {
            	IOUtil.closeInputStream(bais);
            	IOUtil.closeInputStream(bais_xliff);
            }

            // This default name must match the name set on the template below, or the default will
            // not point at this layout.
            reportDefn.setDefaultTemplateName("Default Template");
			oracle.xdo.server.LayoutTemplate template = null;
            template = layout.createTemplate();
            template.setName("Default Template"); 
            template.setURL(templateFileName);
            
            // The layout type comes from the file extension, so "Q1.rtf" gives "rtf". An extension
            // that ResourceType does not recognise also falls back to "rtf".
            String extension = ResourceServiceUtil.getExtension(templateFileName);
    		ResourceType subType = ResourceType.getType(extension);
    		
            if(subType != null) {
            	template.setType(subType.toString());
            } else {
            	template.setType("rtf");
            }
            
            template.setFormats((String [][])null);
            
            reportDefn.addLayoutTemplate(template);
            
            try { 
     				// The second commit replaces the bare definition with the one that carries the
     				// layout.
     				sess.commitReport(reportAbsolutePath, reportDefn);
     				return reportAbsolutePath;
     		} catch(ServerException se) {
     				Logger.log("PublicReportService::executeCreateReport Failure: for creating new report as AbsolutePath[" + reportAbsolutePath + "] due to " + se.getStackTrace(),5);
     				throw new OperationFailedException("PublicReportService::executeCreateReport Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsolutePath + "] due to " + se);
     		} 
	    }		         	                	    	
	}
	
	/**
	 * Overwrites the stored definition's description, title and default template name with the
	 * given values, including nulls. It then adds one layout per template id and commits. It
	 * returns true on success and otherwise throws.
	 */
	public boolean executeUpdateMobileAppDefinition(String reportAbsPath,MobileAppDefinition newMobileAppDefn,ServerSession sess) throws InvalidParametersException, OperationFailedException {
		if (reportAbsPath == null || reportAbsPath.equals("")) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to Empty ReportAbsolutePath",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to Empty ReportAbsolutePath");
		}
		
		// The emptiness check runs on the raw path. Lookup and commit use the converted form.
		reportAbsPath = util.convertReportAbsPath(reportAbsPath);
		
		if (newMobileAppDefn == null) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: Nothing to update for ReportDefinition",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateMobileAppDefinition Failure: Nothing to update for ReportDefinition");
		}
		
		oracle.xdo.server.ReportDefinition reportDefn = null;
		try {
			reportDefn = sess.getReportDefinition(reportAbsPath);
		}catch (ReportException re) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure : Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to ",re);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to " + re);			
		}
		
		if (reportDefn == null) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: due to unable to extract ReportDefinition for report [" + reportAbsPath + "]",5);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" + reportAbsPath + "]");
		} 
		
		reportDefn.setDescription(newMobileAppDefn.getReportDescription());
		reportDefn.setTitle(newMobileAppDefn.getReportDefnTitle());
		reportDefn.setDefaultTemplateName(newMobileAppDefn.getDefaultTemplateId());
		
		// A null or empty data model URL leaves the stored one unchanged. Any other value is
		// trimmed before it is stored.
		if(newMobileAppDefn.getDataModelURL() != null && !newMobileAppDefn.getDataModelURL().isEmpty())
			reportDefn.setDataModelURL(newMobileAppDefn.getDataModelURL().trim());
		
    	// Flags are stored as the strings "true" or "false". parameterColumns is stored as its
    	// decimal text, so 3 becomes "3".
    	reportDefn.setReportProperty("online", (newMobileAppDefn.isOnLine() ? "true" : "false"));
    	reportDefn.setReportProperty("autoRun", (newMobileAppDefn.isAutoRun() ? "true" : "false"));
    	reportDefn.setReportProperty("showControls", (newMobileAppDefn.isShowControls() ? "true" : "false"));
    	reportDefn.setReportProperty("openLinkInNewWindow", (newMobileAppDefn.isOpenLinkInNewWindow() ? "true" : "false"));
    	reportDefn.setReportProperty("diagnostics", (newMobileAppDefn.isDiagnostics() ? "true" : "false"));
    	reportDefn.setReportProperty("cacheDocument", (newMobileAppDefn.isCacheDocument() ? "true" : "false"));   	
    	reportDefn.setReportProperty("showReportLinks", (newMobileAppDefn.isShowReportLinks() ? "true" : "false"));   	
    	reportDefn.setReportProperty("parameterColumns", newMobileAppDefn.getParameterColumns() + "");
		
		LayoutManager layout = sess.getLayoutManager();
		
		// With no layout manager or no template ids, no layouts are added, but the fields above
		// are still committed.
		if(layout != null && (newMobileAppDefn.getTemplateIds() != null && newMobileAppDefn.getTemplateIds().length > 0)) {
			oracle.xdo.server.LayoutTemplate template = null;
			MobileTemplateFormatsLabelValues templateFmt = null;
			
			for(int i = 0 ; i < newMobileAppDefn.getTemplateIds().length; i++){
				template = layout.createTemplate();
				// The format list is indexed in step with the template ids, so it must be at least
				// as long as getTemplateIds().
				templateFmt = newMobileAppDefn.getListOfTemplateFormatsLabelValues()[i];
				template.setName(newMobileAppDefn.getTemplateIds()[i]);
				
				// A null format entry yields a layout that has only its name set.
				if(templateFmt != null){
				  template.setType(templateFmt.getTemplateType());
				  template.setURL(templateFmt.getTemplateURL());
				  template.setDeviceType(templateFmt.getTemplateDeviceType());
				  // Each row is a two-element label/value pair. Two format entries give a 2x2
				  // array.
				  String[][] formats = new String[templateFmt.getListOfTemplateFormatLabelValue().length][];
				  
				  for(int j = 0; j < templateFmt.getListOfTemplateFormatLabelValue().length; j++){
					  formats[j] = new String[2];
					  formats[j][0] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatLabel();
					  formats[j][1] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatValue();
				  }
				  template.setFormats(formats);
				  template.setBaseLocale(templateFmt.getTemplateBaseLocale());
				  template.setLocale(templateFmt.getTemplateDefaultLocale());
				  template.setTabDisplay(templateFmt.isViewOnline());
				  template.setVisible(templateFmt.isActive());
				}
				
				reportDefn.addLayoutTemplate(template);
			}
			
		}
		
		try { 
			sess.commitReport(reportAbsPath, reportDefn);
			return true;
		} catch(ServerException se) {
			Logger.log("PublicReportService::executeUpdateMobileAppDefinition Failure: for creating new report as AbsolutePath[" + reportAbsPath + "] due to " + se.getStackTrace(),5);
			throw new OperationFailedException("PublicReportService::executeUpdateMobileAppDefinition Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsPath + "] due to " + se);
		}			
	}
	
    /**
     * Same as executeUpdateMobileAppDefinition, except that no device type is set on the layouts.
     */
    public boolean executeUpdateReportDefinition(String reportAbsPath,ReportDefinition newReportDefn,ServerSession sess) throws InvalidParametersException, OperationFailedException {
        if( reportAbsPath == null || reportAbsPath.equals("")) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Due to Empty ReportAbsolutePath");
		}
		
		reportAbsPath = util.convertReportAbsPath(reportAbsPath);
		
		if(newReportDefn == null) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition",5);
			throw new InvalidParametersException("PublicReportService::executeUpdateReportDefinition Failure: Nothing to update for ReportDefinition");
		}
		
		oracle.xdo.server.ReportDefinition reportDefn = null;
		try {
			reportDefn = sess.getReportDefinition(reportAbsPath);
		}catch (ReportException re) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure : Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to ",re);
			throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Unable to retrieve ReportDefinition for report [" + reportAbsPath + "] Due to " + re);			
		}
		
		if(reportDefn == null) {
			Logger.log("PublicReportService::executeUpdateReportDefinition Failure: due to unable to extract ReportDefinition for report [" + reportAbsPath + "]",5);
			throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to extract Report Definition for ReportAbsolutePath [" + reportAbsPath + "]");
		} 
		
		reportDefn.setDescription(newReportDefn.getReportDescription());
		reportDefn.setTitle(newReportDefn.getReportDefnTitle());
		reportDefn.setDefaultTemplateName(newReportDefn.getDefaultTemplateId());
		if(newReportDefn.getDataModelURL() != null && !newReportDefn.getDataModelURL().isEmpty())
			reportDefn.setDataModelURL(newReportDefn.getDataModelURL().trim());
		
    	reportDefn.setReportProperty("online", (newReportDefn.isOnLine() ? "true" : "false"));
    	reportDefn.setReportProperty("autoRun", (newReportDefn.isAutoRun() ? "true" : "false"));
    	reportDefn.setReportProperty("showControls", (newReportDefn.isShowControls() ? "true" : "false"));
    	reportDefn.setReportProperty("openLinkInNewWindow", (newReportDefn.isOpenLinkInNewWindow() ? "true" : "false"));
    	reportDefn.setReportProperty("diagnostics", (newReportDefn.isDiagnostics() ? "true" : "false"));
    	reportDefn.setReportProperty("cacheDocument", (newReportDefn.isCacheDocument() ? "true" : "false"));   	
    	reportDefn.setReportProperty("showReportLinks", (newReportDefn.isShowReportLinks() ? "true" : "false"));   	
    	reportDefn.setReportProperty("parameterColumns", newReportDefn.getParameterColumns() + "");
			    
		LayoutManager layout = sess.getLayoutManager();
		
		// With no layout manager or no template ids, only the definition fields above are updated
		// and committed.
		if(layout != null && (newReportDefn.getTemplateIds() != null && newReportDefn.getTemplateIds().length > 0)) {
			oracle.xdo.server.LayoutTemplate template = null;
			TemplateFormatsLabelValues templateFmt = null;
			
			for(int i = 0 ; i < newReportDefn.getTemplateIds().length; i++){
				template = layout.createTemplate();
				templateFmt = newReportDefn.getListOfTemplateFormatsLabelValues()[i];
				template.setName(newReportDefn.getTemplateIds()[i]);
				
				if(templateFmt != null){
				  template.setType(templateFmt.getTemplateType());
				  template.setURL(templateFmt.getTemplateURL());
				  
				  String[][] formats = new String[templateFmt.getListOfTemplateFormatLabelValue().length][];
				  
				  for(int j = 0; j < templateFmt.getListOfTemplateFormatLabelValue().length; j++){
					  formats[j] = new String[2];
					  formats[j][0] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatLabel();
					  formats[j][1] = templateFmt.getListOfTemplateFormatLabelValue()[j].getTemplateFormatValue();
				  }
				  template.setFormats(formats);
				  template.setBaseLocale(templateFmt.getTemplateBaseLocale());
				  template.setLocale(templateFmt.getTemplateDefaultLocale());
				  template.setTabDisplay(templateFmt.isViewOnline());
				  template.setVisible(templateFmt.isActive());
				}
				
				reportDefn.addLayoutTemplate(template);
			}
			
		}
				
		try { 
	        sess.commitReport(reportAbsPath, reportDefn);	    
		    return true;
		} catch(ServerException se) {
	        Logger.log("PublicReportService::executeUpdateReportDefinition Failure: for creating new report as AbsolutePath[" + reportAbsPath + "] due to " + se.getStackTrace(),5);
		    throw new OperationFailedException("PublicReportService::executeUpdateReportDefinition Failure: Due to unable to create new Report as AbsolutePath [" + reportAbsPath + "] due to " + se);
		} 
	}
    
    /**
     * Evicts one cached report (".xdo") or data model (".xdm") from ReportRepository. The suffix
     * match is case-sensitive.
     */
    public boolean executeRemoveObjectFromCache(String objectPath,ServerSession sess) throws InvalidParametersException, OperationFailedException {
        if( objectPath == null || objectPath.equals("")) {
			Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path",5);
			throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to empty object path");
		}
        
        if(!(objectPath.endsWith(".xdo") || objectPath.endsWith(".xdm"))){
        	Logger.log("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path",5);
			throw new InvalidParametersException("PublicReportService::executeRemoveObjectFromCache Failure: Due to invalid object path");
        }
        
        // The session is only checked for null and is not otherwise used. A null session returns
        // false without evicting anything.
        if(sess != null){
        	ReportRepository.remove(objectPath);
        	return true;
        }
        
		return false;
    }
}
