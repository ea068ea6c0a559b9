/*
 * Streams a previously generated report file back to the browser, selected by the documentId and
 * format query parameters. doGet parses and decodes the query string, defaults the format to PDF,
 * rejects documentIds whose canonical and absolute paths differ, and resolves the file under
 * either the shared scheduler temp directory or the local temporary storage directory. doDownload
 * then maps the format to a Content-Disposition header and content type and copies the file to the
 * response in 1024-byte chunks. Any exception after parsing is logged and turned into a 500
 * response only if nothing has been committed yet.
 */
package oracle.xdo.servlet.adf;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.webservice.util.WSConstants;

public class AdfResourceServlet extends HttpServlet {
    
    public void doGet(HttpServletRequest request, 
                      HttpServletResponse response) throws IOException, ServletException {
        String test = request.getRequestURI();        
        System.out.println("The request URI  is : " + test);
    
        // The decoded URI is only printed; it plays no part in locating the file.
        String testDecode = URLDecoder.decode(test, "UTF-8"); 
        System.out.println("The decoded request URI  is : " + testDecode);
         
        String format = null;
    
        String documentId = null;
           
        // The whole query string is decoded before splitting, so an encoded "%26" or "%3D" inside
        // a value acts as a separator. For example "format=RTF&documentId=abc" yields format "RTF"
        // and documentId "abc", while a pair such as "documentId=a=b" keeps only "a", the second
        // piece.
        String[] Parameters = URLDecoder.decode(request.getQueryString(), "UTF-8").split("&");       
        if (Parameters != null && Parameters.length != 0) {
         for (int i = 0; i < Parameters.length; i++) {
            String[] paramValues = Parameters[i].split("=");
            if ( paramValues != null && paramValues.length != 0) {
                // Names are compared case-sensitively, so "Format=RTF" is ignored, and a later
                // repeat of the same name overwrites the earlier value.
                if (paramValues[0].equals(XDOADFConstants.XDOPARAM_FORMAT)) {
                    format = paramValues[1];
                
                } 
                else if (paramValues[0].equals(XDOADFConstants.XDOPARAM_DOCUMENTID)) {
                    documentId = paramValues[1];
                }         
              }
           }
         }   
        if (Logger.isEnabled(1)) {
           Logger.log("format is " + format, 1);
            } 
             
             System.out.println(" Format is [ " + format + " ] Document Id is: [ " + documentId + " ]");      
            // A missing, empty or literal "null" format becomes "PDF"; any other value passes on
            // unchanged, so a lower-case "pdf" does not match the PDF branch in doDownload.
            if (format == null || ("".equals(format)) || ("null".equals(format)))
                format = "PDF";

        String filename = TemporaryStorage.getTempDirectory() + java.io.File.separatorChar +
                              documentId;

            String file_path = null;
        try {
            if (documentId != null) {
                // reject document ids that resolve outside their literal path
                File testfile = new File(documentId);
                String canonicalPath = testfile.getCanonicalPath();
                String absolutePath = testfile.getAbsolutePath();
                if (Logger.isEnabled(1)) {
                     Logger.log("canonicalPath of documentId is " + canonicalPath, 1);
                     Logger.log("absolutePath of documentId is " + absolutePath, 1);
                }
                if (!canonicalPath.equals(absolutePath)) {
                    Logger.log("Invalid input documentId :  " + documentId, 5);
                    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                    response.setContentType("text/plain;charset=UTF-8");
                    PrintWriter out = response.getWriter();
                    out.println("Invalid input documentId : " + documentId);
                    out.close();
                    return;
                   
                }
            }
                 //created filename will be pass as parameter to do download 
         if(documentId != null && (documentId.startsWith(WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator))) 
                    file_path=StorageManager.getSharedTempDirectory() + File.separator + documentId; 
        else 
                   file_path = TemporaryStorage.getTempDirectory() + java.io.File.separatorChar +
                              documentId;
            // Ids that begin with WSConstants.WS_SCHEDULE_DOCUMENT_DIR followed by the separator
            // are read from StorageManager's shared temp directory, and all others from
            // TemporaryStorage's temp directory; a null documentId reaches here and gives a path
            // ending in "null".
            System.out.println("The file name is : " + file_path);
             // Call the routine to stream the file back
            doDownload(request, response, file_path, documentId, format);
        } catch (Exception ex) {
            // The catch covers both path building and streaming; once doDownload has written bytes
            // the response is committed, so only the log entry remains and no 500 is sent.
            Logger.log("Failed to stream document " + documentId + " : " + ex, 5);
            ex.printStackTrace();
            if (!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }

    /**
     * Sets every header before any body byte is written, because headers cannot change once the
     * response commits. filename is the resolved path to read, and original_filename is the raw
     * documentId, used only as the name shown in Content-Disposition.
     */
    private void doDownload(HttpServletRequest req, HttpServletResponse response, String filename,
                            String original_filename, String format) throws IOException {
        File f = new File(filename);
        int length = 0;
        // The output stream is obtained before the headers are set, which also rules out getWriter
        // for the rest of this response.
        ServletOutputStream op = response.getOutputStream();
        ServletContext context = getServletConfig().getServletContext();
        context.getMimeType(filename);

            // The chain compares format against exact upper-case constants and stops at the first
            // match. For "RTF" and documentId "abc" the header becomes
            // "attachment;filename=abc.rtf" with the RTF content type, while PDF and most
            // text-like formats are sent inline with the bare id. Because XDOOUTPUT_FORMAT_EXCEL
            // and XDOOUTPUT_FORMAT_EXCEL2000 are both "XLS", an "XLS" request always takes the
            // first of those branches and gets the .xls suffix.
            if (XDOADFConstants.XDOOUTPUT_FORMAT_PDF.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                    response.setContentType(DocumentFormat.PDF.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_RTF.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename) + ".rtf");
                    response.setContentType(DocumentFormat.RTF.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_EXCEL.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename) + ".xls");
                    response.setContentType(DocumentFormat.EXCEL.getHTTPContentType());
        }else if (XDOADFConstants.XDOOUTPUT_FORMAT_EXCEL2000.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename));
                                    response.setContentType(DocumentFormat.EXCEL2000.getHTTPContentType());

            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_EXCEL2007.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename) + ".xlsx");
                    response.setContentType(DocumentFormat.EXCEL2007.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PPT.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename) + ".ppt");

                                    response.setContentType(DocumentFormat.PPT.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PPT2007.equals(format)) {
                response.setHeader("Content-Disposition", "attachment;filename=" +
                                   (original_filename) + ".pptx");
                    response.setContentType(DocumentFormat.PPTX.getHTTPContentType());
            }
            else if (XDOADFConstants.XDOOUTPUT_FORMAT_ETEXT.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                    response.setContentType(DocumentFormat.TEXT.getHTTPContentType());
            } else if(XDOADFConstants.XDOOUTPUT_FORMAT_MHTML.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename) + ".mhtml");
                    response.setContentType(DocumentFormat.MHTML.getHTTPContentType());
            }  else if(XDOADFConstants.XDOOUTPUT_FORMAT_FLASH.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                        response.setContentType(DocumentFormat.FLASH.getHTTPContentType());
            }     
            else if (XDOADFConstants.XDOOUTPUT_FORMAT_XML.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                     response.setContentType(DocumentFormat.XML.getHTTPContentType());
            }else if (XDOADFConstants.XDOOUTPUT_FORMAT_CSV.equals(format)) {
                             response.setHeader("Content-Disposition", "inline;filename=" +
                                                (original_filename));
                                  response.setContentType(DocumentFormat.CSV.getHTTPContentType());
            }else if (XDOADFConstants.XDOOUTPUT_FORMAT_INTERACTIVE.equals(format)) {
                             response.setHeader("Content-Disposition", "inline;filename=" +
                                                (original_filename));
                                  response.setContentType(DocumentFormat.ANALYZE.getHTTPContentType());
            }else if (XDOADFConstants.XDOOUTPUT_FORMAT_XSLFO.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                                     response.setContentType(DocumentFormat.XSLFO.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PDFA.equals(format)) {
               response.setHeader("Content-Disposition", "inline;filename=" +
                                  (original_filename));
                 response.setContentType(DocumentFormat.PDFA.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PDFX.equals(format)) {
               response.setHeader("Content-Disposition", "inline;filename=" +
                              (original_filename));
                response.setContentType(DocumentFormat.PDFX.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PDFUA.equals(format)) {
               response.setHeader("Content-Disposition", "inline;filename=" +
                              (original_filename));
               response.setContentType(DocumentFormat.PDFUA.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_PDFZ.equals(format)) {
               // PDFZ and DOCX are sent as attachments but, unlike RTF or XLSX, without an added
               // extension.
               response.setHeader("Content-Disposition", "attachment;filename=" +
                              (original_filename));
               response.setContentType(DocumentFormat.PDFZ.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_DOCX.equals(format)) {
               response.setHeader("Content-Disposition", "attachment;filename=" +
                              (original_filename));
               response.setContentType(DocumentFormat.DOCX.getHTTPContentType());
            } else if (XDOADFConstants.XDOOUTPUT_FORMAT_HTML.equals(format)) {
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));
                    response.setContentType(DocumentFormat.HTML.getHTTPContentType());

                    if(Logger.isEnabled(1)) {
                       Logger.log("Now setting HTTP content-type as HTML", 1);
                    }
                } else {
                // An unrecognised format, such as lower-case "pdf", is served inline with no
                // content type set by this method.
                response.setHeader("Content-Disposition", "inline;filename=" +
                                   (original_filename));

            }

       // The length is the file size cast to int; it is set before the first write so it goes out
       // with the headers.
       response.setContentLength((int)f.length());
       // Copies until read returns -1; each write sends only the bytes actually read, so a final
       // partial chunk is not padded.
       byte[] bbuf = new byte[1024];
       DataInputStream in = new DataInputStream(new FileInputStream(f));
       while ((in != null) && ((length = in.read(bbuf)) != -1)) {
            op.write(bbuf, 0, length);
       }
        // After the input is closed, the servlet stream is flushed and closed, which ends the
        // response body.
        in.close();
        op.flush();
        op.close();
       
       }                         

    private void createTempFile(String filename) throws Exception{

        new File(filename);

        BufferedWriter bw = new BufferedWriter(new FileWriter(filename));
        bw.write("<html><head><title>New Page</title></head><body><p>This is the beautiful new ADF servlet.</p></body></html>");
        bw.close();
    }
}
