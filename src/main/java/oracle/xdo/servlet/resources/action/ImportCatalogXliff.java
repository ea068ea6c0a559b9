/*
 * Accepts an uploaded catalog XLIFF file and applies it to the catalog, answering with a small
 * HTML page that carries a result code. Only POST requests with a valid admin session are handled;
 * others get an empty response. The multipart body is parsed, and the file part named catalogxliff
 * is copied to temporary storage and scanned. Only if the scan reports no problem is the file read
 * back and passed to CatalogXLIFFUtil.applyXLIFF. The code stays "100" unless a step fails, which
 * sets it to "-1".
 */
package oracle.xdo.servlet.resources.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;

/**
 * Imports a catalog XLIFF file uploaded in a multipart POST request.
 */
public class ImportCatalogXliff extends Action
{
    public ImportCatalogXliff()
    {
        m_actionName = "upcatalogxliff";
    }

    @Override
    public void execute(HttpServletRequest request,
                        HttpServletResponse response) throws IOException
    {
        // getMethod is compared case-sensitively with "POST"; another method or an invalid session
        // ends the request before any output is written.
        if ( !request.getMethod().equals("POST") || 
             !AdminUtils.validateSession(request) )             
        {
            return;
        }

        String resultCode = "100";
        InputStream in = null;
        File tempFile = null;
        InputStream tempFileInputStream = null;
        // A request that is not multipart skips all processing and still gets the page with code
        // 100.
        if (FileUpload.isMultipartContent(request))
        {
            try
            {
                DiskFileUpload upload = new DiskFileUpload();
                upload.setHeaderEncoding("UTF-8");
                // Uploads up to 1,000,000 bytes stay in memory and larger ones go to disk; a body
                // over 10,000,000 bytes makes parseRequest throw, which gives code -1.
                upload.setSizeThreshold(1000000);
                upload.setSizeMax(10000000L);
                
                // Parse the request
                List items = upload.parseRequest(request);
                Iterator iter = items.iterator();
                while (iter.hasNext())
                {
                    FileItem item = (FileItem)iter.next();
                    if (!item.isFormField())
                    {
                        String fieldName = item.getFieldName();
                        // Form fields and file parts with other names are ignored; if several
                        // parts carry this name, each is scanned and applied in turn.
                        if ("catalogxliff".equals(fieldName))
                        {
                            in = item.getInputStream();
                            
                            tempFile = TemporaryStorage.getFile(in);
                            Message message = ScanUtils.scan(tempFile);
                            
                            // A null message counts as a passed scan; any other code type throws
                            // ScanException, which the outer catch turns into -1 without applying
                            // the file.
                            if (message != null && message.getCodeType() != Message.CODETYPE_GOOD)
                            {
                                Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                                throw new ScanException(message.getCode() + ": " + message.getMessage());
                            }
                            
                            // The file is reopened from temporary storage instead of rereading the
                            // upload stream, so the bytes applied are the ones that were scanned.
                            tempFileInputStream = new FileInputStream(tempFile);
                            CatalogXLIFFUtil xliffUtil = new CatalogXLIFFUtil();
                            try
                            {
                                xliffUtil.applyXLIFF(tempFileInputStream);
                            }
                            catch (XDOException e)
                            {
                                // An XDOException while applying sets -1, but the loop still goes
                                // on to any later parts.
                                resultCode = "-1";
                                Logger.log(this, e, 4);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                Logger.log(this, e, 4);
                resultCode = "-1";
            }
            finally
            {
                IOUtil.closeInputStream(in);
                IOUtil.closeInputStream(tempFileInputStream);
                // The temporary file is released in every outcome, including a failed scan or a
                // failed parse.
                TemporaryStorage.close(tempFile);
            }
        }

        response.setContentType("text/html; charset=UTF-8");  
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        // The first div always holds 0; only the second carries the result code.
        out.println("<div>0</div>");
        out.println("<div>" + resultCode  +  "</div>");
        out.println("</body></html>");
    }

    @Override
    public String getName()
    {
        return m_actionName;
    }
}
