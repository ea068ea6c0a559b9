/*
 * Receives a multipart upload of a layout template and stores it in the catalog report named by
 * `_xdo`. execute checks the session and the multipart form, then decodes and normalizes the path.
 * If the report does not exist, it creates one with a minimal default definition, then loads it
 * and calls upload. upload reads the parts in two passes: form fields first, then `template_url`
 * file parts. Each file part is scanned through a temporary file, has `.xsl` content passed line
 * by line through cleanXss, and is either added as a new layout or replaces the default template
 * of the existing layout with the same file name. The reply is always a small HTML body whose divs
 * carry 0, the escaped message and the result code.
 */
package oracle.xdo.servlet.resources.action;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ObjectPathUtil;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;

/**
 * Upload template process
 */
public class UploadReportTemplateFile extends Action
{
  /**
   * Report definition with no layouts, stored when the target report is missing so that the first
   * upload has a report to attach its layout to.
   */
  private String m_defaultReportDefinition =
          "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xsd=\"http://wwww.w3.org/2001/XMLSchema\" version=\"2.0\" dataModel=\"true\"></report>";

  public UploadReportTemplateFile()
  {
    m_actionName = "upreporttemplate";
  }

  public void execute(HttpServletRequest request, HttpServletResponse response)
          throws IOException
  {
    response.setContentType("text/html; charset=UTF-8");
    PrintWriter out = response.getWriter();

    // Stays "100" unless session or multipart validation fails or any step throws, which sets
    // "-1"; message is filled only from a caught exception. A blank `_xdo` uploads nothing yet
    // still reports "100".
    String resultCode = "100";
    String message = "";

    // valid
    if (!AdminUtils.validateSession(request))
    {
      resultCode = "-1";
    }
    else
    {
      boolean isMultipart = FileUpload.isMultipartContent(request);

      if (!isMultipart)
      {
        // TODO: log message at there
        resultCode = "-1";
      }
      else
      {
        String reportAbsPath = request.getParameter("_xdo");

        try
        {
          if (reportAbsPath != null && reportAbsPath.trim().length() > 0)
          {
            // Decoding happens before cleanXss, so markup hidden by URL encoding is decoded before
            // it is cleaned; the result is then converted to the catalog service path form.
            reportAbsPath = URLDecoder.decode(reportAbsPath.trim(), "UTF-8");
            reportAbsPath = UIUtils.cleanXss(reportAbsPath);
            
            reportAbsPath = CatalogServiceUtil
                    .toCatalogServicePath(reportAbsPath);
            
            if (Logger.isEnabled(1))
            {
              Logger.log("UploadReportTemplateFile: report path "
                       + reportAbsPath, 1);
            }

            // check if report exists
            final CatalogService service = GlobalContext.getCatalogService();
            // Missing reports are created first so the following get always has an object to load.
            if (!service.exists(reportAbsPath, Exists.Object))
            {
              // create Report
              Report newReport = BipObjectFactory.getInstance()
                                                 .createReport(reportAbsPath);
              
              newReport.setInputStream(new ByteArrayInputStream(
                      m_defaultReportDefinition.getBytes("UTF-8")));
              
              service.create(newReport);
            }

            Report r = (Report)service.get(reportAbsPath, Load.DefaultTemplate);

            this.upload(request, response, r);

          }
        }
        catch (Exception e)
        {
          Logger.log(this, e, 4);
          resultCode = "-1";
          message = e.getMessage();
        }
      }
    }

    out.println("<html><body>");
    out.println("<div>0</div>");
    // The message can become null when an exception has no message; string concatenation then
    // prints the text null.
    out.println("<div>" + (message != null ? HTMLUtil.escapeHTMLElement(message) : message) + "</div>");
    out.println("<div>" + resultCode + "</div>");
    out.println("</body></html>");
    out.flush();
  }

  public String getName()
  {
    return m_actionName;
  }

  /**
   * Strips the trailing run of CR/LF characters, cleans only the body and reattaches the ending
   * unchanged. For example, "a<b>\r\n" has length 6, end drops to 4, the body "a<b>" is cleaned,
   * and "\r\n" is appended back.
   */
  private static String cleanLine(String line)
  {
    int end = line.length();
    while (end > 0 && (line.charAt(end - 1) == '\n' || line.charAt(end - 1) == '\r'))
    {
      end--;
    }
    return UIUtils.cleanXss(line.substring(0, end), Boolean.valueOf(false))
           + line.substring(end);
  }

  private void upload(HttpServletRequest request,
                      HttpServletResponse response, Report r)
          throws ServletException, IOException,
                 ScanException, FileUploadException
  {
    DiskFileUpload upload = new DiskFileUpload();
    upload.setHeaderEncoding("UTF-8");
    // Parts larger than 2,000,000 bytes are kept on disk instead of in memory; setSizeMax below
    // limits the whole request.
    upload.setSizeThreshold(2000000);

    // Defaults to 30,000,000 bytes. FILE_UPLOAD_MAX_SIZE overrides it, but an unparsable value
    // such as "30MB" falls back to 10,000,000, not to the default.
    int fileMaxSize = 30000000;

    String maxSize = GlobalContext.getProperty("FILE_UPLOAD_MAX_SIZE");

    if ((maxSize != null) && (maxSize.trim().length() > 0))
    {
      try
      {
        fileMaxSize = Integer.parseInt(maxSize.trim());
      }
      catch (NumberFormatException nfe)
      {
        Logger.log(this, nfe, 4);
        fileMaxSize = 10000000;
      }
    }

    upload.setSizeMax(fileMaxSize);

    List items = null;

    try
    {
      items = upload.parseRequest(request);
    }
    catch (FileUploadException e)
    {
      Logger.log(this, e, 4);
      // Rethrown after logging so execute's catch turns it into result code -1 with the exception
      // message.
      throw e;
    }

    String templateLabel = null;
    String templateType = null;
    String templateLocale = null;
    Locale locale = null;

    // First pass reads only the form fields, so the locale is known before any file part is
    // handled, whatever order the browser sent the parts in.
    Iterator iterator = items.iterator();

    while (iterator.hasNext())
    {
      FileItem item = (FileItem)iterator.next();

      if (item.isFormField())
      {
        String fieldName = item.getFieldName();

        if ("template_label".equals(fieldName))
        {
          templateLabel = item.getString("UTF-8");
        }
        else if ("template_type".equals(fieldName))
        {
          templateType = item.getString("UTF-8");
        }
        else if ("_xl".equals(fieldName))
        {
          templateLocale = item.getString("UTF-8");

          if ((templateLocale != null) && (templateLocale.length() > 0))
          {
            // A locale is parsed only for a non-empty `_xl`; label and type are logged but not
            // applied to the template.
            locale = Utils.parseLocaleString(templateLocale);
          }
        }
      }
    }

    if (Logger.isEnabled(1))
    {
      Logger.log(this, "UploadReportTemplateFile: label "
              + templateLabel, 1);
      Logger.log("UploadReportTemplateFile: type " + templateType, 1);
      Logger.log("UploadReportTemplateFile: templateLocale "
               + templateLocale, 1);
      Logger.log("UploadReportTemplateFile: locale " + locale, 1);
    }


    Iterator iter = items.iterator();

    while (iter.hasNext())
    {
      FileItem item = (FileItem)iter.next();

      if (!item.isFormField())
      {
        String fieldName = item.getFieldName();

        if ("template_url".equals(fieldName))
        {
          String fileName = item.getName();

          if ((fileName != null) && (fileName.trim().length() > 0))
          {
            fileName = URLDecoder.decode(fileName, "UTF-8");

            fileName = fileName.trim();


            final int index1 = fileName.lastIndexOf("/");
            final int index2 = fileName.lastIndexOf("\\");

            // Keeps the text after whichever separator comes last. "a/b\c.xsl" gives index1=1 and
            // index2=3, so the result is "c.xsl"; with no separator both are -1 and the name is
            // unchanged.
            if (index2 > index1)
            {
              fileName = fileName.substring(index2 + 1);
            }
            else if (index1 > index2)
            {
              fileName = fileName.substring(index1 + 1);
            }

            if (Logger.isEnabled(1))
            {
              Logger.log(this, "UploadReportTemplateFile: file name "
                      + fileName, 1);
            }

            InputStream in = null;
            File tempFile      = null;
            InputStream tempFileInputStream  = null;
            ServletInputStreamAdaptor inputStreamAdaptor = null;
            InputStream bais = null;

            try
            {
              in = item.getInputStream();

              if (in != null)
              {
                tempFile = TemporaryStorage.getFile(in);
                // A null scan result lets the upload continue. A result with any code type other
                // than good is logged with its log text and thrown as a ScanException carrying the
                // user-facing message.
                final Message message = ScanUtils.scan(tempFile);
                if (message != null)
                {
                  if (message.getCodeType() == Message.CODETYPE_GOOD)
                  {
                    // safe and can upload
                  }
                  else
                  {
                    Logger.log(this, message.getCode() + ": " +
                               message.getLogMessage(),
                               4);
                    throw new ScanException(message.getCode() + ": " +
                                            message.getMessage());
                  }
                }
                
                // Non-`.xsl` templates are stored directly from this stream over the temporary
                // file.
                tempFileInputStream = new FileInputStream(tempFile);
                
                // .xsl content is read line by line through cleanXss. ISO-8859-1 maps each byte to
                // one char and back, so bytes that cleanXss leaves alone round-trip unchanged.
                // Each line keeps its own line ending.
                if (fileName.endsWith(".xsl"))
                {
                  inputStreamAdaptor = new ServletInputStreamAdaptor(tempFileInputStream);
                  
                  final StringBuilder sbuf = new StringBuilder();
                  final StringBuilder pending = new StringBuilder();
                  byte[] buf = new byte[2048];
                  int size = 0;

                  sbuf.delete(0, sbuf.capacity());

                  // readLine returns at most 2048 bytes, so a longer line arrives in chunks.
                  // pending collects chunks until one ends in '\n' and cleans them as a single
                  // line; a 3000-byte line comes as 2048 bytes without '\n' and then 952 bytes
                  // ending in one.
                  while ((size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0)
                  {
                    String line = new String(buf, 0, size, "iso-8859-1");                  
                    pending.append(line);
                    if (buf[size - 1] == '\n')
                    {
                      sbuf.append(cleanLine(pending.toString()));
                      pending.setLength(0);
                    }
                  }

                  // A last line without a trailing newline is still cleaned and kept.
                  if (pending.length() > 0)
                  {
                    sbuf.append(cleanLine(pending.toString()));
                  }

                  // Re-encoding with the same single-byte charset restores every untouched byte
                  // exactly.
                  byte[] myBuf = sbuf.toString().getBytes("iso-8859-1");
                  bais = new ByteArrayInputStream(myBuf);
                }

                final BipObjectFactory factory = BipObjectFactory.getInstance();

                UpdateRequest req = factory.createUpdateObject();

                // Whether a layout with this file name already exists decides between adding a new
                // layout and updating the existing one.
                Layout layout = r.getLayout(fileName);

                if (layout == null)
                {
                  // create Layout
                  layout = factory.createReportLayout();
                  layout.setFilename(fileName);

                  // The file extension decides the resource type, and with it the kind of template
                  // created.
                  final ResourceType type =
                      ObjectPathUtil.getResourceTypeByFileName(fileName);

                  if (Logger.isEnabled(1))
                  {
                    Logger.log(this,
                                    "UploadReportTemplateFile: mime type " +
                                    type.getMimeType(), 1);
                  }
                  
                  final Template t = factory.createTemplate(type);

                  if (locale != null)
                  {
                    t.setLocale(locale);
                  }
                  
                  if (fileName.endsWith(".xsl"))
                  {
                    t.setInputStream(bais);
                  }
                  else
                  {
                    t.setInputStream(tempFileInputStream);                    
                  }

                  layout.setDefaultTemplate(t);

                  // The new layout is added to the report's own layout list and also sent as an
                  // Add request.
                  final List<Layout> layouts = r.getLayouts();
                  layouts.add(layout);
                  
                  req.setUpdate(Update.Add);
                  req.setBipObjects(layout);
                }
                else
                {
                  // For an existing layout only the content of its default template is replaced;
                  // the parsed locale is not applied here.
                  final Template t = layout.getDefaultTemplate();
                  
                  if (fileName.endsWith(".xsl"))
                  {
                    t.setInputStream(bais);
                  }
                  else
                  {
                    t.setInputStream(tempFileInputStream);
                  }

                  req.setUpdate(Update.UpdateObject);
                  req.setBipObjects(t);
                }

                // Sends the add or update request for the loaded report to the catalog service.
                GlobalContext.getCatalogService().update(r, req);
              }
            }
            finally
            {
              // Runs whether the upload succeeds or the scan rejects the file, releasing the
              // upload stream, the temporary file and its streams, and the FileItem's stored data.
              IOUtil.closeInputStream(in);
              IOUtil.closeInputStream(tempFileInputStream);
              TemporaryStorage.close(tempFile);
              IOUtil.closeInputStream(inputStreamAdaptor);

              // A failure to close the byte-array stream is ignored so the FileItem deletion below
              // still runs.
              try
              {
                if (bais != null)
                {
                  bais.close();
                }
              }
              catch (IOException ex)
              {
              }

              item.delete();
            }
          }
        }
      }
    }
  }
}
