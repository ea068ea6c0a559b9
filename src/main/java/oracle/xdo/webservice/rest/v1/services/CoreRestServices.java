/*
 * Exposes a multipart POST endpoint that renders uploaded XML data through an uploaded template
 * and returns the result as a file download. After an administrator check, it reads output format,
 * locale and template type from a JSON metadata part and writes both uploads to temporary files.
 * scanAndCheck then virus-scans them and caps the template size. Generation through CoreProcessor
 * writes to a third temporary file, which a StreamingOutput copies to the client and then
 * releases. Failures are reported as 400 responses with a text message.
 */
package oracle.xdo.webservice.rest.v1.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.servlet.CoreProcessor;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportModelContextImpl;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.WebLayoutTemplate;
import oracle.xdo.servlet.monitor.CancelableEvent;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.XDOEvent;
import oracle.xdo.servlet.monitor.XDOOccurrence;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;

import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/v1/format/")
public class CoreRestServices {
    /**
     * Template length in bytes, written by scanAndCheck just before the size comparison.
     */
    long templateFileSize;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; a template of this length or longer is rejected.
     */
    long MAX_TEMPLATE_FILE_SIZE = 5 * 1024 * 1024; //5 MB in bytes
    
    @POST
    @Path("render")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response format(@Context HttpServletRequest httpServletRequest,
                           @Context HttpServletResponse response,
                           @XDORestContext XDORestSecurityContext xdoSecCtx,
                           @FormDataParam("xmlData") InputStream uploadedDataStream,
                           @FormDataParam("templateFile") InputStream uploadedTemplateStream,
                           @FormDataParam("metadata") String input) throws OperationFailedException,
                                                                                      InvalidParametersException,
                                                                                      InstantiationException,
                                                                                      IllegalAccessException,
                                                                                      ClassNotFoundException,
                                                                                      IOException {
        String outputFormat = null;
        String locale = null;
        String templateType = null;
        File tempFileData = null;
        File tempFileTemplate = null;
        OutputStream out = null;
        OutputStream outstream = null;
        String outputFile = null;
        XDOOccurrence event = null;
        StreamingOutput stream = null;


        try {
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            // Non-administrators get a 400 before anything is parsed or written to temporary
            // storage.
            if (!SecurityUtil.isAdmin(user)) {
                return Response.status(Response.Status.BAD_REQUEST).entity("CoreRestServices::render: Error - User must have Administrator privilege ").build();
            }

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Gson maps the JSON metadata onto ReportMetadata fields by name; a missing part or
            // malformed JSON makes this line or the getters below throw, and the outer catch turns
            // that into a 400.
            ReportMetadata metadata = gson.fromJson(input, ReportMetadata.class);

            outputFormat = metadata.getOutputFormat();
            locale = metadata.getLocale();
            templateType = metadata.getTemplateType();
           
            // This file receives the rendered output and outlives the method: the finally block
            // leaves it alone, and the StreamingOutput releases it after writing the response
            // body.
            File outputFileResponse = TemporaryStorage.getFile();
            final java.nio.file.Path path = outputFileResponse.toPath();
            tempFileData = TemporaryStorage.getFile(uploadedDataStream);
            // Both uploads are written to temporary files so they can be scanned and measured,
            // then read again for generation.
            tempFileTemplate = TemporaryStorage.getFile(uploadedTemplateStream);
            /**
             * @throws: IOException, ScanException or any other exception related 
             * to scanning template and xml data and check template size
             */
             try {
                 // Each failure maps to a 400 with its own message; an exception that is neither
                 // IOException nor ScanException, including the size-limit one, gets the 5MB
                 // message.
                 scanAndCheck(tempFileData, tempFileTemplate);
             } catch (IOException e) {
                 Logger.log(e, 4);
                 return Response.status(Response.Status.BAD_REQUEST)
                     .entity("CoreRestServices::render: Error generating report:  General file IO Exception: " +
                             e.getMessage()).build();
             } catch (ScanException e) {
                 Logger.log(e, 4);
                 return Response.status(Response.Status.BAD_REQUEST)
                     .entity("CoreRestServices::render: Error generating report due to failure in virus scan: ").build();
             } catch (Exception e) {
                 Logger.log(e, 4);
                 return Response.status(Response.Status.BAD_REQUEST)
                     .entity("CoreRestServices::render: Error generating report, please check template size does not exceed 5MB ").build();
             }
             /*
              * finished scan and check template size
              */
            uploadedDataStream = new FileInputStream(tempFileData);
            // The parameters are reassigned to fresh streams over the temporary files, so
            // generation reads the bytes that passed the checks and the finally block closes these
            // streams.
            uploadedTemplateStream = new FileInputStream(tempFileTemplate ); 
            ReportRequest req = new HttpReportRequest(httpServletRequest);

            req.setAttribute("_xf", outputFormat);
            req.setAttribute("PROCESSING_MODE", "WEBSERVICE");
            
            String requestId = UUID.randomUUID().toString();
            req.setAttribute("_xreqid", requestId);

            /* Monitoring Events and Statistics HOOK */
            event = new ReportRequestEvent(req);
            // The event exists before generation so a failure in any later step can be recorded
            // through event.errored in the catch block.
            event.setAttribute("executionType", XDOEvent.EXECUTION_TYPE_WEBSERVICE);
            /* end of monitoring Events */

            ReportContext ctx = new ReportModelContextImpl();
            WebLayoutTemplate template = new WebLayoutTemplate();

            // The URL comes from the metadata type, so a templateType of "rtf" gives
            // "NewTemplate.rtf".
            String url = "NewTemplate." + templateType;
            template.setURL(url);

            // trim throws NullPointerException when the metadata has no templateType, which the
            // outer catch reports as a 400.
            template.setType(templateType.trim());
            template.setInputStream(uploadedTemplateStream);
            // Locale is optional and only set when the metadata provides one.
            if (locale != null) {
                template.setBaseLocale(locale);
            }
           
            // out is closed in the finally block before the method returns, so the output file is
            // complete by the time the response body copies it.
            out = Files.newOutputStream(outputFileResponse.toPath());

            CoreProcessor.generateDocument(req, ctx, template, uploadedDataStream, out);

            /* Monitoring Events and Statistics HOOK */
            if (event != null) {
                // A canceled request reports cancellation instead of occurrence, which relies on
                // the ReportRequestEvent also being a CancelableEvent.
                if (!req.isCanceled()) {
                    event.occurred();
                } else {
                    ((CancelableEvent)event).canceled();
                }
            }
            /* end of hook */

            outputFile = "output." + outputFormat;
            // Copying is deferred until the framework writes the response body, after this method
            // has returned and the finally block has run.
            stream = new StreamingOutput()
            {
                public void write(OutputStream outStream) throws IOException, WebApplicationException
                {
                    try {
                        Files.copy(path, outStream);
                    }finally {
                        TemporaryStorage.close(outputFileResponse);
                    }
                }
            };
        } catch (Exception e) {
            // Other failures in the try, such as bad metadata or generation errors, end here; the
            // event is marked errored only if it was already created.
            Logger.log(e, 4);
            if (event != null) {
                event.errored(e);
            }
            return Response.status(Response.Status.BAD_REQUEST).entity("CoreRestServices::render: Error generating report " + e.getMessage()).build();
        } finally {
            // Runs on every exit, including the early 400 returns after the scan, so the upload
            // streams and both input temp files are closed on those paths too; the output file is
            // left for the StreamingOutput.
            IOUtil.closeOutputStream(out);
            IOUtil.closeInputStream(uploadedDataStream);
            IOUtil.closeInputStream(uploadedTemplateStream);
            TemporaryStorage.close(tempFileData);
            TemporaryStorage.close(tempFileTemplate);
        }

        // The download is named from the format, e.g. output.pdf for an outputFormat of "pdf".
        return Response.ok(stream, MediaType.APPLICATION_OCTET_STREAM).header("Content-Disposition", 
                                                                               "attachment; filename=" +
                                                                               outputFile).build();

    }

    /**
     * Scans the data file, then the template, throwing ScanException on the first bad result, then
     * rejects a template of 5MB or more with a plain Exception; other exceptions pass straight
     * through.
     */
    private void scanAndCheck(File tempFileData, File tempFileTemplate) throws Exception {
        try {

            Message message = null;

            message = ScanUtils.scan(tempFileData);

            // only scan the template when the data file passed, so a data failure is not overwritten
            if (message == null || message.getCodeType() == Message.CODETYPE_GOOD) {
                message = ScanUtils.scan(tempFileTemplate);
            }

            // A null message counts as a pass; any other non-good code is logged with its log
            // message and becomes a ScanException carrying the code and user message.
            if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
                Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                try {
                    throw new ScanException(message.getCode() + ": " + message.getMessage());
                } catch (ScanException e) {
                    throw e;
                }
            }
            /*
            * Check template file size
            */

            templateFileSize = tempFileTemplate.length();
            // Uses >=, so a template of exactly 5,242,880 bytes is rejected as well.
            if (templateFileSize >= MAX_TEMPLATE_FILE_SIZE) {
                try {
                    throw new Exception("Template file size exceeds the allowed maximun size of 5MB");
                } catch(Exception e){
                    throw e;
                } 
            }
        } catch (IOException e) {
            throw e;
        } catch (ScanException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

}
