package oracle.xdo.webservice.jrf;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.SubTemplateParser;
import oracle.xdo.server.Report;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.TemplateUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xdo.webservice.util.WSUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

public class PublicReportServiceImpl {
	
	private WSUtil util = new WSUtil();
	
	
	
	/**
	 * Maps internal exceptions to the service exception types by message only; the original cause
	 * is not carried.
	 */
	public PayrollReportResponse downloadPayrollReportObject(String reportPath, String templateId, String tempFolderPath,
			String locale, Long lastModifiedDate, ServerSession sess) throws OperationFailedException_Exception, InvalidParametersException_Exception, AccessDeniedException_Exception
	{
		PayrollReportResponse payrollResponse = null;
		try {
			payrollResponse = downloadPayrollObject(reportPath, templateId, tempFolderPath,
					locale, lastModifiedDate, sess);
		}
		catch(oracle.xdo.webservice.exception.OperationFailedException ofe) {
			throw new OperationFailedException_Exception(ofe.getMessage());
		} catch (oracle.xdo.webservice.exception.InvalidParametersException ipe) {
			throw new InvalidParametersException_Exception(ipe.getMessage());
		} catch (oracle.xdo.webservice.exception.AccessDeniedException ipe) {
			throw new AccessDeniedException_Exception(ipe.getMessage());
		}
		return payrollResponse;
	}
	
	
	private PayrollReportResponse downloadPayrollObject(String reportPath,
			String templateId, String tempFolderPath, String targetLocale, Long lastModifiedDate, ServerSession sess)
			throws oracle.xdo.webservice.exception.OperationFailedException,
			oracle.xdo.webservice.exception.InvalidParametersException,
			oracle.xdo.webservice.exception.AccessDeniedException {
		Layout styleLayout = null;
		InputStream[] styleStreams = null;
		String subTemplateXsl = null;
		// Report name taken from the report path
		String reportName = reportPath.substring(reportPath.lastIndexOf("/"));
		// Create locale object
		Locale locale = Util.getLocale(targetLocale);
		// Temp folder for storing report Object
		String bipTempFolderPath = TemporaryStorage.getTempDirectory();
		// reportName keeps the leading "/" from lastIndexOf, so "/Reports/Pay.xdo" gives
		// reportName "/Pay.xdo". The path is therefore the temp dir, a separator, then "/Pay.xdo".
		String bipTempReportPath = bipTempFolderPath + File.separator + reportName;
		File bipTempReportFile = new File(bipTempReportPath);
		InputStream inStream = null;
		File zipFile = null;
		boolean catModified = false;
		try {
			// Checked before anything is created or unzipped, so a report path that resolves
			// outside the server temp directory writes nothing.
			if (!isWithinDirectory(new File(bipTempFolderPath), bipTempReportFile)) {
				throw new IOException("Invalid report path: " + reportPath);
			}
			// Catalog object
			CatalogObject catObj = GlobalContext.getCatalogService().get(
					reportPath, Load.Entire);
			// A null catalog object skips extraction, leaving the report folder unmade and empty.
			if (catObj != null) {				
				// lastModifiedDate is unboxed here; null throws NullPointerException, which the
				// catch below wraps as OperationFailedException.
				if(catObj.getLastModifiedDate() > lastModifiedDate) {
					//Set to true if ptl file or any other file is modified in the report
					catModified = true;
				}
				if (!bipTempReportFile.exists()) {
					bipTempReportFile.mkdir();
				}
				// Create zip of the report Object
				zipFile = CatalogServiceUtil.createZip(catObj);
				
				inStream = new FileInputStream(zipFile);
				// Unzip the report object
				ZipInputStream zis = new ZipInputStream(inStream);
				ZipEntry entry = zis.getNextEntry();
				while (entry != null) {
					String fPath = bipTempReportPath + File.separator
							+ entry.getName();
					// Every entry is checked before its file or folder is created; an entry that
					// resolves outside the report folder aborts the whole unzip.
					if (!isWithinDirectory(bipTempReportFile, new File(fPath))) {
						throw new IOException("Invalid zip entry: " + entry.getName());
					}
					if (!entry.isDirectory()) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(fPath));
						byte[] bIn = new byte[2048];
						int read = 0;
						while ((read = zis.read(bIn)) != -1) {
							bos.write(bIn, 0, read);
						}
						bos.close();
					} else {
						File fpFile = new File(fPath);
						fpFile.mkdir();
					}
					zis.closeEntry();
					entry = zis.getNextEntry();
				}
				zis.close();
			}

		} catch (Exception e1) {
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: download report for ["
							+ reportPath + "] failed: due to " + e1);
		}

		LayoutTemplate t = null;
		oracle.xdo.servlet.Report report = null;
		Object[] arr = null;
		try {
			report = ReportRepository.getReport(reportPath);
		} catch (CreateException ce) {
			Logger.log(this, "Report repository getReport failed for: " + reportPath, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: get report for ["
							+ reportPath + "] failed: due to " + ce);
		}
		// Report context Object
		ReportContext context = report.getReportContext();
		// RTF Template Object
		t = context.getTemplate(templateId);
		try {
			arr = getTemplate(t, locale);
		} catch (Exception ioe) {
			Logger.log(this, "getTemplate failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getTemplate failed for ["
							+ t + "] failed: due to " + ioe);
		}
		// Element 0 is cast to Template and element 1 to Xliff; Xliff may be null, meaning no
		// translation is applied.
		Template mainTempl = (Template) arr[0];
		Xliff x = (Xliff) arr[1];
		// catModified becomes true if any of these is newer than the caller's lastModifiedDate:
		// the report, main template, XLIFF, style template or any sub-template. It decides whether
		// zip bytes are returned.
		if(!catModified) {
			if(mainTempl.getLastModifiedDate() > lastModifiedDate || (x != null && x.getLastModifiedDate() > lastModifiedDate)) {
				catModified = true;
			}
		}
		
		java.util.Properties templateMapping = new java.util.Properties();
		// This local TemplateUtil shadows the WSUtil field for the rest of the method.
		TemplateUtil util = new TemplateUtil();
		SubTemplateParser subTemplateParser = new SubTemplateParser();

		// Temp folder for main RTF template
		String tempReportAbsPath = tempFolderPath + reportName;
		// File name of the main RTF template
		String mainTemplFileName = mainTempl.getFilename();
		String mainTemplName = null;
		// A file name without "." makes lastIndexOf return -1 and substring throw
		// StringIndexOutOfBoundsException. This happens outside any try block.
		mainTemplName = mainTemplFileName.substring(0, mainTemplFileName.lastIndexOf("."));
		// Rebuilds the name the template has inside the extracted report: base name, "_", template
		// locale, then the subtype extension. It must match the file written by the unzip loop.
		mainTemplName += "_" + mainTempl.getLocale().toString() + mainTempl.getResourceSubType().getExtension();

		// The style template applies only when the master template is enabled and the report
		// context names one.
		if (!t.isMasterTemplateDisabled()) {
			String styleTemplatePath = context.getStyleTemplatePath();
			if (styleTemplatePath != null) {
				CatalogService service = GlobalContext.getCatalogService();
				try {
					styleLayout = (Layout) service.get(styleTemplatePath,
							Load.Entire);
					if(!catModified && styleLayout.getLastModifiedDate() > lastModifiedDate) {
						catModified = true;
					}
				} catch (IOException e) {
					Logger
							.log(this,
									"Style template processing failed: "
											+ styleTemplatePath, 4);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject Style template processing for: ["
									+ styleTemplatePath + "] failed: due to "
									+ e);
				}
				if (styleLayout != null) {
					styleStreams = util.getTemplateStreams(styleLayout, locale);
					// An empty or unreadable style template is only logged, and translation
					// continues with these streams.
					if (styleStreams == null || styleStreams.length == 0) {
						Logger
								.log(this,
										"Failed to read style template: "
												+ styleTemplatePath, 5);
					}
				}
			}
		}

		// Main Template

		FileInputStream mainTemplInputStream = null;
		FileOutputStream mainTemplOutputStream = null;
		// Uses the raw targetLocale string, while mainTemplName uses the template's own locale.
		// The two names can differ for the same request.
		String mainTmplPath = File.separator
				+ mainTemplFileName.substring(0, mainTemplFileName
						.lastIndexOf(".")) + "_" + targetLocale + ResourceType.XSL.getExtension();
		// Server-side file that is written and parsed. mainTemplateXslPath is the same name under
		// the caller's tempFolderPath and is only returned.
		String tempMainTemplateXslPath = bipTempReportPath + mainTmplPath;
		String mainTemplateXslPath = tempReportAbsPath + mainTmplPath;

		try {
			// targetLocale is caller text placed into the XSL file name, so the target is checked
			// against the report folder before it is opened for writing.
			if (!isWithinDirectory(bipTempReportFile, new File(tempMainTemplateXslPath))) {
				throw new IOException("Invalid locale: " + targetLocale);
			}
			mainTemplInputStream = new FileInputStream(bipTempReportPath
					+ File.separator + mainTemplName);
			mainTemplOutputStream = new FileOutputStream(
					tempMainTemplateXslPath);
			if (x != null) {
				util.translateRTFTemplate(mainTemplInputStream, x.getInputStream(),
						mainTemplOutputStream, locale.getLanguage(), locale
								.getCountry(), styleStreams, context.getXDOConfig());
			} else {
				util.translateRTFTemplate(mainTemplInputStream, null,
						mainTemplOutputStream, locale.getLanguage(), locale
								.getCountry(), styleStreams,
								context.getXDOConfig());
			}
		} catch (Exception e) {
			Logger.log(this, "Main template processing failed: "
					+ mainTemplName, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject Main template processing for: ["
							+ mainTemplName + "] failed: due to " + e);
		} finally {
			// An exception thrown while closing replaces any exception already propagating from
			// the try block.
			try {
				if (mainTemplInputStream != null) {
					mainTemplInputStream.close();
				}
				if (mainTemplOutputStream != null) {
					mainTemplOutputStream.close();
				}
			} catch (IOException ie) {
				Logger.log(this, "Main template processing failed: "
						+ mainTemplName, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ mainTemplName + "] failed: due to " + ie);
			}
		}
		// Get sub templates for the main RTF template
		List<String> subTemplates = null;
		FileInputStream templateInputStream = null;
		XMLDocument templateXslDoc = null;
		try {
			DOMParser parser = new DOMParser();
			templateInputStream = new FileInputStream(
					tempMainTemplateXslPath);
			parser.parse(templateInputStream);
			templateXslDoc = parser.getDocument();			
			subTemplates = subTemplateParser.getSubTemplates(tempMainTemplateXslPath, templateXslDoc);
		} catch (Exception e) {
			Logger.log(this, "getSubTemplates failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getSubTemplates failed for ["
							+ t + "] failed: due to " + e);
		} finally {
			try {
				if (templateInputStream != null) {
					templateInputStream.close();
				}
			} catch (IOException ioe) {
				Logger.log(this, "Main template processing failed: "
						+ tempMainTemplateXslPath, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ tempMainTemplateXslPath + "] failed: due to "
								+ ioe);
			}
		}
		
		// Generate XSL for subtemplates
		for (String subTemplatePath : subTemplates) {
			// A null result means this sub-template's XSL already exists in the report folder. Its
			// mapping was added and the nested pass is skipped.
			arr = generateSubtemplateXSL(subTemplatePath, tempReportAbsPath, bipTempReportPath, locale, templateMapping, lastModifiedDate, catModified);			
			if (arr != null) {
				subTemplateXsl = (String) arr[0];								
				catModified = (Boolean) arr[1];
				// Only one nesting level is expanded. updateNestedSubtemplates generates the
				// templates a sub-template references but does not scan those in turn.
				catModified = updateNestedSubtemplates(subTemplateXsl, tempReportAbsPath, bipTempReportPath, locale, subTemplatePath, lastModifiedDate, catModified);
			}
		}	
		
		// Update sub templates in main template
		try {
			// No rewrite is done when the main template references no sub-templates.
			if (subTemplates != null && subTemplates.size() > 0) {					
				subTemplateParser.updateSubTemplatePath(tempMainTemplateXslPath, templateXslDoc, templateMapping);			
			}
		} catch (Exception e) {
			Logger.log(this, "updateSubTemplatePath failed for: " + t, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: updateSubTemplatePath failed for ["
							+ t + "] failed: due to " + e);
		}
		byte[] reportZipBytes = null;
		try {
			// The zip is a sibling of the report folder, e.g. ".../Pay.xdoz", so createReportZip
			// does not pick it up.
			String bipTempReportZipPath = bipTempReportPath + "z";
			// When nothing changed, reportBytes stays null while templatePath is still set.
			if(catModified) {
				// Zip catalog object which returned back to webservice caller
				ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(bipTempReportZipPath));
				// Entries are flat file names; a subdirectory makes FileInputStream throw,
				// surfacing as OperationFailedException.
				createReportZip(bipTempReportFile, zos);
				zos.close();	
				InputStream zis1 = new FileInputStream(bipTempReportZipPath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				IOUtil.readWrite(zis1, baos);
				reportZipBytes = baos.toByteArray();
				baos.close();
				zis1.close();
			}
			// Delete the zip created
			File bipTempReportZipFile = new File(bipTempReportZipPath);
			if (bipTempReportZipFile.exists()) {
				bipTempReportZipFile.delete();
			}			
			// Clean Temp folder
			cleanTempDir(bipTempReportPath);
		} catch (Exception e) {
			Logger.log(this, "Zip file processing failed: " + mainTemplName,
					4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject zip file processing for: ["
							+ mainTemplName + "] failed: due to " + e);
		}
		PayrollReportResponse payrollReportResponse = new PayrollReportResponse(); 
		payrollReportResponse.setReportBytes(reportZipBytes);
		payrollReportResponse.setTemplatePath(mainTemplateXslPath);
		return payrollReportResponse;
	}
	
	/**
	 * This function parse sub templates and update sub template path
	 * @param tempSubTemplateXsl
	 * @param tempReportAbsPath
	 * @param bipTempReportPath
	 * @param locale
	 * @param subTemplatePath
	 * @param lastModifiedDate
	 * @param catModified
	 */
	private boolean updateNestedSubtemplates(String tempSubTemplateXsl, String tempReportAbsPath, String bipTempReportPath, Locale locale, String subTemplatePath, long lastModifiedDate, boolean catModified) throws oracle.xdo.webservice.exception.OperationFailedException {
		List<String> nestedTemplates = null;
		FileInputStream nestedTemplateInputStream = null;
		XMLDocument subTemplateXSLDoc = null;
		SubTemplateParser subTemplateParser = new SubTemplateParser();
		// A separate mapping is used because these paths are rewritten inside the sub-template's
		// XSL, not in the main XSL.
		java.util.Properties templateMapping = new java.util.Properties();
		Object[] arr = null;
		try {
			DOMParser parser = new DOMParser();
			nestedTemplateInputStream = new FileInputStream(
					tempSubTemplateXsl);
			parser.parse(nestedTemplateInputStream);
			subTemplateXSLDoc = parser.getDocument();
			nestedTemplates = subTemplateParser.getSubTemplates(tempSubTemplateXsl, subTemplateXSLDoc);
			for (String nestedTemplatePath : nestedTemplates) {
				arr = generateSubtemplateXSL(nestedTemplatePath, tempReportAbsPath, bipTempReportPath, locale, templateMapping, lastModifiedDate, catModified);			
				if (arr != null) {								
					catModified = (Boolean) arr[1];
				}
			}
		} catch (Exception e) {
			Logger.log(this, "getSubTemplates failed for: " + tempSubTemplateXsl, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: getSubTemplates failed for ["
							+ tempSubTemplateXsl + "] failed: due to " + e);
		} finally {
			try {
				if (nestedTemplateInputStream != null) {
					nestedTemplateInputStream.close();
				}
			} catch (IOException ioe) {
				Logger.log(this, "Main template processing failed: "
						+ tempSubTemplateXsl, 4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject Main template processing for: ["
								+ tempSubTemplateXsl + "] failed: due to "
								+ ioe);
			}
		}
		try {
			if (nestedTemplates != null && nestedTemplates.size() > 0) {					
				subTemplateParser.updateSubTemplatePath(tempSubTemplateXsl, subTemplateXSLDoc, templateMapping);			
			}
		} catch (Exception e) {
			Logger.log(this, "updateSubTemplatePath failed for: " + tempSubTemplateXsl, 4);
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					"PublicReportService::downloadPayrollReportObject: updateSubTemplatePath failed for ["
							+ tempSubTemplateXsl + "] failed: due to " + e);
		}
		return catModified;
	}
	
	/**
	 * Returns null when the XSL file already exists; otherwise returns {server-side XSL path,
	 * updated catModified}. A null path or null layout yields element 0 null.
	 */
	private Object[] generateSubtemplateXSL(String subTemplatePath, String tempReportAbsPath, String bipTempReportPath, Locale locale, java.util.Properties templateMapping, long lastModifiedDate, boolean catModified) throws oracle.xdo.webservice.exception.OperationFailedException {
		String subTemplateXsl = null;
		String tempSubTemplateXsl = null;
		Object [] arr = new Object[2];
		if (subTemplatePath != null) {
			CatalogService service = GlobalContext.getCatalogService();			
			Layout subTemplateLayout = null;
			InputStream[] subTemplateStreams = null;
			TemplateUtil util = new TemplateUtil();
			try {
				subTemplateLayout = (Layout) service.get(subTemplatePath,
						Load.Entire);				
			} catch (IOException ioe) {
				Logger.log(this, "Sub template path: " + subTemplatePath,
						4);
				throw new oracle.xdo.webservice.exception.OperationFailedException(
						"PublicReportService::downloadPayrollReportObject for subTemplatePath ["
								+ subTemplatePath + "] failed: due to " + ioe);
			}
			if (subTemplateLayout != null) {
				if(!catModified && subTemplateLayout.getLastModifiedDate() > lastModifiedDate) {
					catModified = true;
				}
				// Sub-template XSL names carry no locale suffix, unlike the main template XSL.
				String subTmplPath = File.separator
						+ subTemplateLayout.getFilename().substring(0,
								subTemplateLayout.getFilename().lastIndexOf("."))
						+ ResourceType.XSL.getExtension();				
				subTemplateXsl = tempReportAbsPath + subTmplPath;
				tempSubTemplateXsl = bipTempReportPath + subTmplPath;
				// Return if same template is processed before
				File f = new File(tempSubTemplateXsl);
				if (f.exists()) {			
					templateMapping.put(subTemplatePath, subTemplateXsl);
					return null;
				}
				subTemplateStreams = util.getTemplateStreams(subTemplateLayout,
						locale);
				if (subTemplateStreams == null || subTemplateStreams.length == 0) {
					Logger.log(this,
							"Failed to read sub template: " + subTemplatePath,
							5);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject for subTemplatePath ["
									+ subTemplatePath
									+ "] failed: "
									+ "Unable to read sub template");
				}
				// Process sub template
				FileOutputStream tempOut1 = null;
				FileOutputStream tempOut2 = null;
				FileInputStream inputStream = null;
				FileOutputStream xsl = null;
				try {
					RTFProcessor processor = new RTFProcessor(
							subTemplateStreams[0]);
					File tempFile1 = TemporaryStorage.getFile();
					tempOut1 = new FileOutputStream(tempFile1);
					File tempFile2 = TemporaryStorage.getFile();
					tempOut2 = new FileOutputStream(tempFile2);
					processor.setXLIFFOutput(tempOut2);
					processor.setOutput(tempOut1);
					// Output goes to tempFile1 and the XLIFF to tempFile2; both streams are closed
					// before tempFile1 is read so its content is complete.
					processor.process();					
					subTemplateStreams[0].close();
					tempOut1.close();
					tempOut2.close();

					inputStream = new FileInputStream(tempFile1);
					DOMParser parser1 = new DOMParser();
					parser1.parse(inputStream);

					XMLDocument xslDoc = parser1.getDocument();
					// A second stream, when present, is parsed as XLIFF and applied to the
					// generated XSL.
					if (subTemplateStreams.length > 1) {
						DOMParser parser2 = new DOMParser();
						parser2.parse(subTemplateStreams[1]);

						XMLDocument xliffDoc = parser2.getDocument();
						XLIFFUtil.applyXLIFF(xslDoc, xliffDoc, locale.getLanguage(), locale.getCountry());
					}

					xsl = new FileOutputStream(tempSubTemplateXsl);
					xslDoc.print(xsl);

					// Maps to the caller-side path under tempFolderPath, so rewritten references
					// point where the caller will unpack the zip.
					templateMapping.put(subTemplatePath, subTemplateXsl);
				} catch (Exception e) {					
					Logger.log(this, "Sub template processing failed: "
							+ subTemplatePath, 4);
					throw new oracle.xdo.webservice.exception.OperationFailedException(
							"PublicReportService::downloadPayrollReportObject Sub template processing for: ["
									+ subTemplatePath + "] failed: due to " + e);
				} finally {
					try {
						if(inputStream != null) {
							inputStream.close();
						}
						if(xsl != null) {
							xsl.close();
						}						
					} catch (IOException ioe) {
						Logger.log(this, "Sub template processing failed: "
								+ subTemplatePath, 4);
						throw new oracle.xdo.webservice.exception.OperationFailedException(
								"PublicReportService::downloadPayrollReportObject Sub template processing for: ["
										+ subTemplatePath + "] failed: due to "
										+ ioe);
					}
				}				
			}					
		}		
		arr[0] = tempSubTemplateXsl;
		arr[1] = catModified;
		return arr;
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 * The separator is appended so a sibling that shares a prefix is rejected: with base
	 * "/tmp/Pay", "/tmp/Pay/a.rtf" passes but "/tmp/Payroll/a.rtf" does not. The base itself also
	 * counts as inside.
	 */
	private static boolean isWithinDirectory(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath)
				|| targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}
	
	private void cleanTempDir(String bipTempReportPath) throws Exception {
		try {
			File f = new File(bipTempReportPath);
			// A missing, non-directory or read-only path is left untouched without error.
			if (f.exists() && f.isDirectory() && f.canWrite()) {
				File[] rptFiles = f.listFiles();
				for (int k = 0; k < rptFiles.length; k++) {
					if (rptFiles[k].isFile()) {
						rptFiles[k].delete();
					} else if (rptFiles[k].isDirectory()) {
						// Recursing first empties the subdirectory, since File.delete cannot
						// remove a non-empty directory.
						cleanTempDir(rptFiles[k].getAbsolutePath());
						rptFiles[k].delete();
					}
				}
			}
		} catch (Exception t) {
			Logger.log(this, "CleanTempDir failed for: " + bipTempReportPath, 4);
			throw new Exception("CleanTempDir failed for: " + bipTempReportPath);
		}

	}
	
	/**
	 * Writes the files of the given folder into the zip stream.
	 * @param src
	 * @param zos
	 * @throws oracle.xdo.webservice.exception.OperationFailedException
	 */
	private void createReportZip(File src, ZipOutputStream zos)
			throws oracle.xdo.webservice.exception.OperationFailedException {
		try {
			byte[] buffer = new byte[1024];
			File[] files = src.listFiles();
			for (int i = 0; i < files.length; i++) {
				FileInputStream fis = new FileInputStream(files[i]);
				// begin writing a new ZIP entry, positions the stream to the start of the entry data
				zos.putNextEntry(new ZipEntry(files[i].getName()));				
				int length;
				while ((length = fis.read(buffer)) > 0) {
					zos.write(buffer, 0, length);
				}			
				zos.closeEntry();
				// close the InputStream
				fis.close();
			}
		} catch (IOException ioe) {
			throw new oracle.xdo.webservice.exception.OperationFailedException(
					ioe.getCause());
		}

	}

}
