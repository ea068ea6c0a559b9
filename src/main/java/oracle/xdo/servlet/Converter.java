/*
 * Servlet that renders XML data through a template into a requested document format and streams
 * the result to the response. doPost takes the data and template as request parameters, while
 * doPostFileUpload takes them as multipart file items. Both resolve format, locale and template
 * type, validate the format with checkFormat, which also sets the content type, and then call
 * render. render turns RTF templates into XSL through a temporary file and closes every input
 * stream, and process picks the form or FO engine by template type.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.FormProcessor;
import oracle.xdo.template.RTFProcessor;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;

/**
 * A Servlet for converting XML data to a document format based on a
 * template. It gets the XML and template, makes the conversion and pushes
 * the result to the output stream. <br>
 * <b>Servlet Parameters</b>
 * <p>
 * <table border="1">
 * <tr>
 * <th>Parameter Name</th>
 * <th>Description</th>
 * </tr>
 * <tr>
 * <td>_xf</td>
 * <td>the output file format</td>
 * </tr>
 *
 * </table>
 *
 * 
 */
public class Converter extends HttpServlet {
  
	/**
	 * Initialize the servlet
	 * 
	 * @param config 
	 * @exception ServletException 
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Only the superclass initialization runs; the servlet keeps no state of its own.
		super.init(config);
	}

	/**
	 * Delegates to doPost.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET requests follow exactly the same parameter path as POST.
		doPost(request, response);
	}

	/**
	 * Converts the "xml" and "template" request parameters.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException 
  {
		// set default format to pdf
		String format = "pdf"; //$NON-NLS-1$
		String locale = null;
		String templateType = "rtf";
	  InputStream xml = null;
		InputStream template = null;
		

		// The encoding has to be set before the first getParameter call to affect how the
		// parameters are decoded.
		request.setCharacterEncoding("UTF-8"); //$NON-NLS-1$

		String xmlStr 			= request.getParameter("xml");
    
    // Checking for XML parameter contains an external entity which can create an 
    // entity-expansion security attack in the Server.
    isEntityAttack(request, xmlStr);

		// get output format
		format = (request.getParameter("_xf") != null ? request
				.getParameter("_xf") : format);

		// get locale
		locale = request.getParameter("_xl");

		// get template type
		templateType = (request.getParameter("_xtype") != null ? request
				.getParameter("_xtype") : templateType);

		String templateStr = request.getParameter("template");

		// Validating the format first means an unsupported format fails before any rendering work
		// and the content type is set before any output.
		format = checkFormat(response, format);

		// normal
		if(xmlStr != null && templateStr != null){
			// Both strings are re-encoded as UTF-8 bytes for the processors; if either the xml or
			// the template parameter is missing, rendering is skipped and a ServletException
			// follows.
			xml 			= new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			template 	= new ByteArrayInputStream(templateStr.getBytes("UTF-8"));
	    
	    render(response, xml, template, templateType, format, locale);
		  return;		  
		}    
    
    throw new ServletException("XML data or RTF template is null.");
	}
  
  /**
   * Checks the output format and sets the response content type for it; returns the format to
   * render, with "Excel" mapped to Excel 2000.
   */
  private static String checkFormat(HttpServletResponse response, String format)
         throws ServletException
  {
		// Surrounding whitespace is trimmed, and a null format is passed on unchanged to
		// DocumentFormat.get.
		format = (format == null ? format : format.trim());

		// The exact string "Excel" is an alias, so _xf=Excel renders as the Excel 2000 format and
		// that code is what gets returned.
		if ("Excel".equals(format)) //$NON-NLS-1$
			format = DocumentFormat.EXCEL2000.getFormat();

		DocumentFormat df = DocumentFormat.get(format);
		// Unknown formats are rejected before anything is written to the response.
		if (df == null)
			throw new ServletException("Document format not supported: "
					+ format);

		// set the response content type;
		response.setContentType(df.getHTTPContentType());
		return format;
  }

  /**
   * Any XDOException from UIUtils.isEntityPresent becomes a ServletException with the same
   * message, which stops doPost before any rendering.
   */
  private void isEntityAttack(HttpServletRequest request, String xmlStr) throws ServletException
  {
    try{
      UIUtils.isEntityPresent(xmlStr,request);
    }catch(XDOException ce){
      throw new ServletException(ce.getMessage());
    }        
  }

	/**
	 * Converts the "xml" and "template" files of a multipart request.
	 * 
	 * @param request
	 * 
	 * @param response 
   * @exception ServletException 
   * @exception IOException
	 */
	public void doPostFileUpload(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {
		boolean isMultipart = FileUpload.isMultipartContent(request);
		if (!isMultipart) {
			throw new ServletException("Upload failed: form data is not multipart");
		}

		DiskFileUpload upload = new DiskFileUpload();
		// size up to which items are kept in memory
		upload.setSizeThreshold(2000000);
		
		// maximum size before a FileUploadException will be thrown
		int fileMaxSize = 10000000;
		
		// FILE_UPLOAD_MAX_SIZE overrides the 10000000-byte default request limit; a blank or
		// non-numeric value such as "abc" keeps the limit at 10000000.
		String maxSize = GlobalContext.getProperty("FILE_UPLOAD_MAX_SIZE");
		if (maxSize != null && maxSize.trim().length() > 0) {
			try {
				fileMaxSize = Integer.parseInt(maxSize.trim());
			} catch (NumberFormatException nfe) {
				fileMaxSize = 10000000;
			}
		}
		
		// A request larger than this makes parseRequest throw FileUploadException, which is
		// reported as a ServletException.
		upload.setSizeMax(fileMaxSize);
		
		List items = null;
		try {
			items = upload.parseRequest(request);
		} catch (FileUploadException e) {
			throw new ServletException(e);
		}

		// set the default output format and type
		String format = "pdf"; //$NON-NLS-1$
		String locale = null;
		String templateType = "rtf";

		// The first pass reads only plain form fields, so format, locale and template type are
		// known and the format is validated before any file stream is opened.
		Iterator iterator = items.iterator();
		FileItem item;
		while (iterator.hasNext()) {
			item = (FileItem) iterator.next();
			if (item.isFormField()) {
				String fieldName = item.getFieldName();
				if ("_xf".equals(fieldName)) { //$NON-NLS-1$
					format = item.getString();
				} else if ("_xl".equals(fieldName)) { //$NON-NLS-1$
					locale = item.getString();
				} else if ("_xtype".equals(fieldName)) { //$NON-NLS-1$
					templateType = item.getString();
				}
			}
		}
   
		format = checkFormat(response, format);

		InputStream xml= null;
		InputStream template = null;
		FileItem xmlItem = null;
		FileItem templateItem = null;
		
		try {
			Iterator iter = items.iterator();
			// The second pass takes the first file item named xml and the first named template;
			// later items with the same name are ignored.
			while (iter.hasNext()) {
				item = (FileItem) iter.next();

				if (!item.isFormField()) {
					String fieldName = item.getFieldName();
					if ("xml".equals(fieldName)) { //$NON-NLS-1$
						item.getContentType();
						item.isInMemory();
						item.getSize();
						try {
							if (xml == null){
								xml = item.getInputStream();
								Logger.log("XML size: " + item.getSize(),
										1);
								xmlItem = item;
							}
						} catch (Exception e) {
							throw new ServletException(e);
						}
					} else if ("template".equals(fieldName)) { //$NON-NLS-1$
						if (template == null){
							template = item.getInputStream();
							Logger.log(
								"TEMPLATE size: " + item.getSize(), 1);
							templateItem = item;
						}
					}
				}
			}

			render(response, xml, template, templateType, format, locale);
		}
		finally
		{
			// Streams are closed and the upload items deleted even when rendering fails, releasing
			// any temporary storage commons-fileupload used for large items.
			IOUtil.closeInputStream(xml);
			IOUtil.closeInputStream(template);
			
			if (xmlItem != null)
				xmlItem.delete();
			
			if (templateItem != null)
				templateItem.delete();
		}
    }
    
    protected void render(HttpServletResponse response, InputStream xmlData,
                    InputStream templateInputStream, String templateType, String format,
                    String locale) throws IOException 
    {
            InputStream xsl = null;
                // The response stream is only flushed at the end, never closed here, so the
                // container keeps ownership of it.
                OutputStream out = response.getOutputStream();
                // templateFile receives the XSL produced from an RTF template and is released
                // through TemporaryStorage.close in the finally block.
                File templateFile = TemporaryStorage.getFile();
                try 
                {
				// RTF templates are converted to XSL first
				if ("rtf"
						.equalsIgnoreCase(templateType)) {
                    // RTFProcessor writes XSL to templateFile, the RTF stream is closed, and the
                    // XSL is reopened from the file and passed to process with templateType still
                    // "rtf".
                    RTFProcessor mRTFProcessor = new RTFProcessor(templateInputStream);
                    mRTFProcessor.setOutput(templateFile.getAbsolutePath());
                    mRTFProcessor.process();
                    templateInputStream.close();
                    xsl = new FileInputStream(templateFile.getAbsoluteFile());
                    process(xmlData, xsl, templateType, format, locale, out);
										}
				else {
                    process(xmlData, templateInputStream, templateType, format,
                                    locale, out);
            }
                } catch (XDOException e) {
			Logger.log(e, 4);
			// An XDOException from the RTF conversion is logged and rethrown as an IOException
			// carrying only its message; an IllegalStateException from process is not caught here.
			throw new IOException(e.getMessage());
		} finally {
			IOUtil.closeInputStream(xsl);
			IOUtil.closeInputStream(templateInputStream);
			IOUtil.closeInputStream(xmlData);
            TemporaryStorage.close(templateFile);
			if (out != null)
            out.flush();
		}
	}
  
  private void process(InputStream xmlData, InputStream templateInputStream, 
           String templateType, String format, String locale, OutputStream out)
  {    
    // Starts from the runtime config and, when they are set, adds the temporary directories as
    // html-image-dir and system-temp-dir; only the FO branch uses prop.
    Properties prop = XDOCfgHelper.getRuntimeConfig("");
    
    final String htmlTempDir = TemporaryStorage.getHtmlTempDirectory();
    if (htmlTempDir != null)
    {
        prop.setProperty("html-image-dir", htmlTempDir);
    }
    final String tempDir = TemporaryStorage.getTempDirectory();
    if (tempDir != null)
    {
        prop.setProperty("system-temp-dir", tempDir);
    }
    
    // A "pdf" template is a form filled by FormProcessor, which is not given the output format; a
    // false result from process becomes an IllegalStateException.
    if ("pdf".equalsIgnoreCase(templateType)) {
        FormProcessor mPDFFormProcessor = new FormProcessor();
        mPDFFormProcessor.setTemplate(templateInputStream);
        mPDFFormProcessor.setData(xmlData);
        mPDFFormProcessor.setOutput(out);        
        if(locale!=null){
          mPDFFormProcessor.setLocale(locale);
        }
        if(!mPDFFormProcessor.process()) 
        {
          Logger.log("PDF Form Processor internal error", 5);
          throw new IllegalStateException("PDF Form Processor internal error");
        }
    } 
		else if ("rtf"
				.equalsIgnoreCase(templateType)
				|| "xslfo"
						.equalsIgnoreCase(templateType)
				|| "xsl-fo"
                    .equals(templateType)) {
        // RTF-derived XSL and XSL-FO templates go through FOProcessor. "rtf" and "xslfo" match in
        // any case, "xsl-fo" only in lower case, and any other template type writes nothing.
        FOProcessor foProcessor = new FOProcessor();
        foProcessor.setConfig(prop);
        if (locale != null) {
          foProcessor.setLocale(locale);
        }
        foProcessor.setTemplate(templateInputStream);
        foProcessor.setData(xmlData);
        foProcessor.setOutput(out);
        // On the doPost paths df is non-null, since checkFormat has already rejected unknown
        // formats.
        DocumentFormat df = DocumentFormat.get(format);
        foProcessor.setOutputFormat(df.getFOFormat());

        try {
          foProcessor.generate();
        }catch(XDOException xdoe){
          Logger.log(xdoe, 4);
          // Generation failures are logged, then turned into an IllegalStateException carrying the
          // XDOException message.
          throw new IllegalStateException(xdoe.getMessage());
        }
    }
  }
}
