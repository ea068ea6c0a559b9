package oracle.xdo.webservice.rest.v1.services;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.rest.context.XDORestContext;
import oracle.xdo.webservice.rest.context.XDORestSecurityContext;
import oracle.xdo.webservice.rest.v1.io.CreateReportRequest;
import oracle.xdo.webservice.v2.ParamNameValue;
import oracle.xdo.webservice.v2.ParamNameValues;
import oracle.xdo.webservice.v2.PublicReportServiceImpl;
import oracle.xdo.webservice.v2.ReportDefinition;
import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.ReportResponse;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.glassfish.jersey.media.multipart.MultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

/**
 * Rest api to query, run report and download template.
 */
@Path("/v1/reports/")
public class ReportRestServices
{

  /**
   * Given a report path, return the decoded path. Ensures the path has the right suffix
   *
   * @param encodedReportPath Encoded report path.
   * @return Decoded report path.
   */
  public static String getDecodedReportPath(String encodedReportPath)
  {
    String decodedReportPath = null;
    try
    {
      // A leading slash is added before decoding, so the result is always absolute. For example,
      // "Sales%2FQ1" becomes "/Sales/Q1" and then "/Sales/Q1.xdo". URLDecoder also turns "+" into
      // a space.
      decodedReportPath = URLDecoder.decode("/" + encodedReportPath, "UTF-8");

      // Always ensure that the path is for a xdo file
      if (!decodedReportPath.endsWith(".xdo"))
      {
        decodedReportPath = decodedReportPath + ".xdo";
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // The platform always supports UTF-8, so this branch is not expected to run. If it did, the
      // method would return null.
      Logger.log("Decoding issue " + encodedReportPath, e, Logger.ERROR);
    }
    return decodedReportPath;
  }

  /**
   * Create a new report.
   *
   * @param createReportRequest Create Report Request.
   * @param templateDataStream  Template data stream.
   * @param xliffDataStream     XLIFF data stream.
   * @return HTTP status code which represents the response of the REST API.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @POST
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  @Produces(MediaType.APPLICATION_JSON)
  public Response createReport(@XDORestContext XDORestSecurityContext xdoSecCtx,
                               @FormDataParam("ReportRequest")
                               CreateReportRequest createReportRequest,
                               @FormDataParam("TemplateData")
                               InputStream templateDataStream,
                               @FormDataParam("XliffData") InputStream xliffDataStream)
          throws OperationFailedException, InvalidParametersException
  {
    // The service object is built per request. The session comes from the security context of the
    // caller.
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();

    String reportAbsPath = null;
    try
    {
      // The ReportRequest form part is required. Without it createReportRequest is null and this
      // first getter call throws.
      if (createReportRequest.getDataModelPath() != null &&
          !createReportRequest.getDataModelPath().isEmpty())
      {
        // Two arguments that this endpoint has no form field for are passed as null. The template
        // and XLIFF streams may be null if those parts were not sent.
        reportAbsPath =
            impl.executeCreateReportWithDataModel(createReportRequest.getName(),
                                                  createReportRequest.getAbsolutePath(),
                                                  createReportRequest.getDataModelPath(),
                                                  createReportRequest.getTemplateFileName(),
                                                  null,
                                                  createReportRequest.getXliffFileName(),
                                                  null, templateDataStream,
                                                  xliffDataStream,
                                                  createReportRequest.isUpdate(),
                                                  serverSession);
      }
      else
      {
        reportAbsPath =
            impl.executeCreateReport(createReportRequest.getName(),
                                     createReportRequest.getAbsolutePath(),
                                     createReportRequest.getTemplateFileName(),
                                     templateDataStream,
                                     createReportRequest.getXliffFileName(),
                                     xliffDataStream,
                                     createReportRequest.isUpdate(), serverSession);
      }
    }
    finally
    {
      // The session is cleared in finally so it is released even when the create call throws.
      // Every endpoint in this class follows the same pattern.
      PublicReportServiceImpl.clearSession(serverSession);
    }

    // A null path from the create call maps to 400. Exceptions propagate unchanged to the REST
    // framework.
    if (reportAbsPath == null)
    {
      return Response.status(Response.Status.BAD_REQUEST).build();
    }

    // Success returns 201 with no body and no Location header.
    return Response.status(Response.Status.CREATED).build();
  }

  /**
   * Get the report definition for the report at the path specified.
   *
   * @param reportPath Path to the report relative to the root.
   * @return HTTP status code relevant to the web service response and the report definition.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @GET
  @Path("{reportPath}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getReportDefinition(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                      @PathParam("reportPath") String reportPath)
          throws OperationFailedException, InvalidParametersException
  {
    ReportDefinition reportDefinition = null;
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();

    try
    {
      // Every endpoint decodes the path before use. The service layer therefore always receives an
      // absolute path ending in ".xdo".
      reportPath = getDecodedReportPath(reportPath);
      reportDefinition = impl.generateReportDefinition(serverSession, reportPath);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    return Response.ok(reportDefinition).build();
  }

  /**
   * Get the parameters for a report.
   *
   * @param bipReportRequest Report request.
   * @param reportPath       Report path.
   * @return HTTP status code relevant to the web service response and the report parameter definition.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/parameters")
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response getReportParameters(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                      ReportRequest bipReportRequest,
                                      @PathParam("reportPath") String reportPath)
          throws OperationFailedException, InvalidParametersException
  {
    // POST is used because the parameter lookup takes a ReportRequest body.
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    ParamNameValues nameValues = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      // The path from the URL replaces any absolute path set in the request body.
      bipReportRequest.setReportAbsolutePath(reportPath);
      nameValues = impl.generateReportParametersDefinition(serverSession, bipReportRequest);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }
    return Response.ok(nameValues).build();
  }

  /**
   * Get the sample data for the report.
   *
   * @param reportPath Report path.
   * @return HTTP status code relevant to the response and the binary data.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/sampleData")
  @GET
  @Produces(MediaType.APPLICATION_OCTET_STREAM)
  public Response getReportSampleData(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                      @PathParam("reportPath") String reportPath)
          throws OperationFailedException, InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    byte[] bytes = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      bytes = impl.generateReportSampleData(serverSession, reportPath);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    return Response.ok(bytes).build();
  }

  /**
   * Get the template for the report.
   *
   * @param reportPath Report path.
   * @param templateId The ID of the template in the report.
   * @return HTTP status code relevant to the response and the binary data.
   * @throws AccessDeniedException
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templates/{templateId}")
  @GET
  @Produces(MediaType.APPLICATION_OCTET_STREAM)
  public Response getTemplate(@XDORestContext XDORestSecurityContext xdoSecCtx,
                              @PathParam("reportPath") String reportPath,
                              @PathParam("templateId") String templateId,
                              @QueryParam("locale") String locale)
          throws AccessDeniedException, OperationFailedException,
                 InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    byte[] bytes = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      bytes = impl.generateTemplateData(serverSession, reportPath, templateId, locale);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    return Response.ok(bytes).build();
  }

  /**
   * Get all template parameters.
   *
   * @param reportPath Report path.
   * @param templateId The ID of the template in the report.
   * @return HTTP status code relevant to the response and the list of parameter name value pairs.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templates/{templateId}/parameters")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTemplateParameters(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                        @PathParam("reportPath") String reportPath,
                                        @PathParam("templateId") String templateId)
          throws OperationFailedException, InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    ParamNameValue[] nameValues = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      nameValues = impl.generateTemplateParametersDefinition(serverSession, reportPath,
                                                             templateId);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }
    return Response.ok(nameValues).build();
  }

  /**
   * Get the schema definition for the report in XML.
   *
   * @param reportPath Report path.
   * @param locale     Locale.
   * @return HTTP status code relevant to the response and the schema definition.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/xdoSchema")
  @GET
  @Produces(MediaType.APPLICATION_OCTET_STREAM)
  public Response getXDOSchema(@XDORestContext XDORestSecurityContext xdoSecCtx,
                               @PathParam("reportPath") String reportPath,
                               @QueryParam("locale") String locale)
          throws OperationFailedException, InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    byte[] bytes = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      bytes = impl.generateXDOSchema(serverSession, reportPath, locale);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    return Response.ok(bytes).build();
  }

  /**
   * Remove a template for a given report.
   *
   * @param reportPath Report path.
   * @param templateId The ID of the template in the report.
   * @return HTTP status code relevent to the response and no content.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templates/{templateId}")
  @DELETE
  public Response deleteTemplate(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                 @PathParam("reportPath") String reportPath,
                                 @PathParam("templateId") String templateId)
          throws OperationFailedException, InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      // A false result maps to 404 here. The update and create endpoints map false to 400 instead.
      success = impl.executeRemoveTemplateForReport(reportPath, templateId,
                                                    serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    if (success)
    {
      return Response.status(Response.Status.OK).build();
    }

    return Response.status(Response.Status.NOT_FOUND).build();
  }

  /**
   * Run a report.
   *
   * @param reportPath         Report path.
   * @param runReportRequest   Report request.
   * @param reportDataInput    Report data input stream.
   * @return HTTP status code relevant to the response and the response multi-part data.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   * @throws IOException
   */
  @Path("{reportPath}/run")
  @POST
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  @Produces(MediaType.MULTIPART_FORM_DATA)
  public MultiPart runReport(@XDORestContext XDORestSecurityContext xdoSecCtx,
                             @PathParam("reportPath") String reportPath,
                             @FormDataParam("ReportRequest")
                             ReportRequest runReportRequest,
                             @FormDataParam("ReportData") InputStream reportDataInput)
          throws OperationFailedException, InvalidParametersException, IOException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    FormDataMultiPart output = new FormDataMultiPart();
    InputStream reportDataInputStream = null;
    try
    {
      reportPath = getDecodedReportPath(reportPath);
      runReportRequest.setReportAbsolutePath(reportPath);

      // The client's values for inline data, raw data, output path and chunk size are discarded.
      // Input then comes only from the ReportData part, and output goes only to the temporary file
      // created below.
      runReportRequest.setReportData(null);
      runReportRequest.setReportRawData(null);
      runReportRequest.setReportOutputPath(null);
      runReportRequest.setSizeOfDataChunkDownload(-1);

      // ReportData is optional. Without it the report runs with a null data stream.
      if (reportDataInput != null)
      {
        // The upload is copied to a temporary file first so its size is known before any
        // processing starts.
        File reportDataFile = TemporaryStorage.getFile(reportDataInput);
        Logger.log("REST Report Data File =" + reportDataFile.getAbsolutePath(),
                   Logger.STATEMENT);

        // Reject data that exceeds the online processing limit
        try
        {
          // canProcessOnline throws when the size exceeds the online limit. The exception is
          // replaced with a fixed message that suggests scheduling the report instead.
          MemoryGuard.getMemoryGuard().canProcessOnline(reportDataFile.length());
        }
        catch (XDOMemoryGuardException e)
        {
          throw new OperationFailedException(
            "PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \nEither re-run with parameters that reduce the data or schedule this report. \nContact your Administrator if you have questions.");
        }
        // The stream is opened only after the size check passes. It is closed in finally.
        reportDataInputStream = new FileInputStream(reportDataFile);
      }

      // Each run writes to a fresh temporary file. The stream and the File both go to the service.
      File reportOutputFile = TemporaryStorage.getFile();
      OutputStream reportOutputStream = new FileOutputStream(reportOutputFile);
      Logger.log("REST Report Output Temp File=" + reportOutputFile.getAbsolutePath(),
                 Logger.STATEMENT);

      ReportResponse reportResponse =
        impl.generateReportForRest(serverSession, runReportRequest,
                                   reportDataInputStream, reportOutputStream,
                                   reportOutputFile);
      // With flattening, the report file ID holds a file path. It must be read before the field is
      // cleared.
      String flattenedOutputFile = reportResponse.getReportFileID();
      // The ID and bytes are cleared so the JSON part carries only metadata. The report content
      // travels in the ReportOutput part.
      reportResponse.setReportFileID(null);
      reportResponse.setReportBytes(null);
      output.field("ReportResponse", reportResponse, MediaType.APPLICATION_JSON_TYPE);
      // The flattened file is sent only when flattenXML was requested and a path came back.
      // Otherwise the raw output file is sent.
      if (runReportRequest.isFlattenXML() && flattenedOutputFile != null)
      {
        Logger.log("REST Report Using flattened output File=" + flattenedOutputFile,
                   Logger.STATEMENT);
        output.bodyPart(new FileDataBodyPart("ReportOutput", new File(flattenedOutputFile)));
      }
      else
      {
        output.bodyPart(new FileDataBodyPart("ReportOutput", reportOutputFile));
      }
    }
    finally
    {
      // The output file must still exist after this block, because the body part reads it only
      // when the response is written.
      PublicReportServiceImpl.clearSession(serverSession);
      if (reportDataInputStream != null)
      {
        reportDataInputStream.close();
      }
    }

    // The multipart response has two parts: the ReportResponse JSON field and the ReportOutput
    // file.
    return output;
  }

  /**
   * Update the given report definition.
   *
   * @param reportPath       Report path.
   * @param reportDefinition Report definition.
   * @return HTTP status code relevant to the response and no content.
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}")
  @PUT
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateReportDefinition(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                         @PathParam("reportPath") String reportPath,
                                         ReportDefinition reportDefinition)
          throws OperationFailedException, InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      success =
          impl.executeUpdateReportDefinition(reportPath, reportDefinition, serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    // A false result from the update maps to 400.
    if (success)
    {
      return Response.ok().build();
    }

    return Response.status(Response.Status.BAD_REQUEST).build();
  }

  /**
   * Update an existing template.
   *
   * @param reportPath   Report path.
   * @param templateId   The ID of the template in the report.
   * @param locale       Locale.
   * @param templateData Template data bytes.
   * @return HTTP status code relevant to the response and no content.
   * @throws AccessDeniedException
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templates/{templateId}")
  @PUT
  @Consumes(MediaType.APPLICATION_OCTET_STREAM)
  public Response updateTemplate(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                 @PathParam("reportPath") String reportPath,
                                 @PathParam("templateId") String templateId,
                                 @QueryParam("locale") String locale,
                                 byte[] templateData)
          throws AccessDeniedException, OperationFailedException,
                 InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      // Here the locale is a query parameter. The XLIFF endpoints take it from the path instead.
      success =
          impl.executeUpdateTemplateForReport(reportPath, templateId, locale, templateData,
                                              serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    if (success)
    {
      return Response.ok().build();
    }

    return Response.status(Response.Status.BAD_REQUEST).build();
  }

  /**
   * Update an existing XLIFF.
   *
   * @param reportPath       Report path.
   * @param templateFileName Template file name.
   * @param locale           Locale.
   * @param xliffData        XLIFF data.
   * @return HTTP status code relevant to the response and no content.
   * @throws AccessDeniedException
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templateFiles/{templateFileName}/xliffs/{locale}")
  @PUT
  @Consumes(MediaType.APPLICATION_OCTET_STREAM)
  public Response updateXliff(@XDORestContext XDORestSecurityContext xdoSecCtx,
                              @PathParam("reportPath") String reportPath,
                              @PathParam("templateFileName") String templateFileName,
                              @PathParam("locale") String locale,
                              byte[] xliffData)
          throws AccessDeniedException, OperationFailedException,
                 InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();

    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      // The argument order differs from the template calls: the data comes before the template
      // file name.
      success = impl.executeUpdateXLIFFForReport(reportPath, xliffData, templateFileName,
                                                 locale, serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    if (success)
    {
      return Response.ok().build();
    }

    return Response.status(Response.Status.BAD_REQUEST).build();
  }

  /**
   * Create a new template.
   *
   * @param reportPath   Report path.
   * @param templateId   The ID of the template in the report.
   * @param templateType Template type.
   * @param locale       Locale.
   * @param templateData Template data bytes.
   * @return HTTP status code relevant to the response and no content.
   * @throws AccessDeniedException
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templates/{templateId}")
  @POST
  @Consumes(MediaType.APPLICATION_OCTET_STREAM)
  public Response createTemplate(@XDORestContext XDORestSecurityContext xdoSecCtx,
                                 @PathParam("reportPath") String reportPath,
                                 @PathParam("templateId") String templateId,
                                 @QueryParam("templateType") String templateType,
                                 @QueryParam("locale") String locale,
                                 byte[] templateData)
          throws AccessDeniedException, OperationFailedException,
                 InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      // This is the same URL as update and delete. POST here means create, and success returns
      // 201.
      success =
          impl.executeUploadTemplateForReport(reportPath, templateId, templateType,
                                              locale, templateData, serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    if (success)
    {
      return Response.status(Response.Status.CREATED).build();
    }

    return Response.status(Response.Status.BAD_REQUEST).build();
  }

  /**
   * Create a new XLIFF.
   *
   * @param reportPath       Report path.
   * @param templateFileName Template file name.
   * @param locale           Locale.
   * @param xliffData        XLIFF data.
   * @return HTTP status code relevant to the response and no content.
   * @throws AccessDeniedException
   * @throws OperationFailedException
   * @throws InvalidParametersException
   */
  @Path("{reportPath}/templateFiles/{templateFileName}/xliffs/{locale}")
  @POST
  @Consumes(MediaType.APPLICATION_OCTET_STREAM)
  public Response createXliff(@XDORestContext XDORestSecurityContext xdoSecCtx,
                              @PathParam("reportPath") String reportPath,
                              @PathParam("templateFileName") String templateFileName,
                              @PathParam("locale") String locale,
                              byte[] xliffData)
          throws AccessDeniedException, OperationFailedException,
                 InvalidParametersException
  {
    PublicReportServiceImpl impl = new PublicReportServiceImpl();
    ServerSession serverSession = xdoSecCtx.getXdoServerSession();
    boolean success = false;

    try
    {
      reportPath = getDecodedReportPath(reportPath);
      success = impl.executeUploadXLIFFForReport(reportPath, xliffData, templateFileName,
                                                 locale, serverSession);
    }
    finally
    {
      PublicReportServiceImpl.clearSession(serverSession);
    }

    if (success)
    {
      // A new XLIFF returns 201. The PUT on the same path returns 200 on success.
      return Response.status(Response.Status.CREATED).build();
    }

    return Response.status(Response.Status.BAD_REQUEST).build();
  }
}
