/*
 * Turns an XDL layout template and XML data into a formatted report written to the given stream.
 * transform takes one of two paths. In binary-data mode it hands the template stream from
 * getXslFoStream and the data, spooled to a file, to a reporting service from ServiceMediator.
 * Otherwise getXslFo converts the template design to an XSL-FO document, which FOProcessor renders
 * with the data. getXslFoStream loads the catalog template, applies a locale XLIFF translation if
 * one exists, and for semantic-layer data models rewrites layout.xml and businessView.xml inside
 * the zipped template. The request taken from the transform properties is checked for cancellation
 * between steps, and the running engine is registered with it.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.io.ZipFile;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.ThreadContext;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.BusinessViewXMLParser;
import oracle.xdo.servlet.util.BusinessViewXMLRenderer;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.OnlineReportProcessor;
import oracle.xdo.template.online.dms.api.IReportingService;
import oracle.xdo.template.online.dms.common.IData;
import oracle.xdo.template.online.dms.common.XDODmsException;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo.template.online.engine.api.XDOReportEngine;
import oracle.xdo.template.online.model.api.XDOReportContext;
import oracle.xdo11g.parser.v2.XMLDocument;

/**
 * A core processor for Xdl mode.
 */
public class XDLCoreProcessor extends CoreProcessor
{
    /**
     * Entry names inside the zipped template; the semantic-layer branch of getXslFoStream reads
     * both entries and writes them back under the same names.
     */
    protected final static String LAYOUT_XML = "layout.xml";
    protected final static String BUSINESS_VIEW_XML = "businessView.xml";

    /**
     * Maps the numeric output type codes to reporting-service formats, so 36 gives XLSX and 19
     * gives FO; the same codes go unchanged to FOProcessor in the non-binary path.
     */
    protected static IData.FORMAT translateFormat(int outputType) {
      switch (outputType) {
        case 2:{
          return IData.FORMAT.RTF;
        }
        case 1:{
          return IData.FORMAT.PDF;
        }
        case 11:{
          return IData.FORMAT.PDFA;
        }
        case 15:{
          return IData.FORMAT.PDFX;
        }
        case 13:{
          return IData.FORMAT.PDFUA;
        }
        case 35:{
          return IData.FORMAT.MHTML;
        }
        case 3:{
          return IData.FORMAT.HTML;
        }
        case 4:{
          return IData.FORMAT.EXCEL;
        }
        case 5:{
          return IData.FORMAT.EXCEL_MHTML;
        }
        case 36:{
          return IData.FORMAT.XLSX;
        }
        case 26:{
          return IData.FORMAT.PPTX;
        }
        case 25:{
          return IData.FORMAT.PPTMHT;
        }
        case 21:{
          return IData.FORMAT.DOCX;
        }
        case 37:{
          return IData.FORMAT.PagedHTML;
        }
        case 38:{
          return IData.FORMAT.PDFZ;
        }
        case 19: {
          return IData.FORMAT.FO;
        }
      }

      // Any code not matched above, for example 99, is logged at level 4 and treated as PDF rather
      // than failing.
      Logger.log("Unsupported output type in XDLCoreProcessor.translateformat.", 4);
      return IData.FORMAT.PDF;
    }

    /**
     * The request used for cancellation and registration comes from transformProperties and may be
     * null, while req is only used for the binary-mode check and the report path. IOException,
     * XDOException and XDODmsException are logged and wrapped in DataException;
     * XDORuntimeException passes through unchanged. A cancelled request makes the method return
     * without writing to out.
     */
    @SuppressWarnings("unchecked")
    protected void transform(ReportRequest req, InputStream xmlData, ReportContext reportContext, Properties props, LayoutTemplate template, byte outputType, Locale locale, OutputStream out,
          final Map<TransformProperties, Object> transformProperties)
    throws DataException, XDOMemoryGuardException
    {
        ReportRequest request = (ReportRequest)transformProperties.get(TransformProperties.ReportRequest); 
        IReportingService reportSerive = null;
        try{
            // Decides between the reporting-service path, which reads the data from a file, and
            // the in-memory XSL-FO path below.
            boolean useBinaryData = ReportHelper.isBinaryDataMode(req, reportContext);
            //Binary data mode, extract xml data to file system.
            if (useBinaryData)
            {
                InputStream is = null;
                File xmlDataFile = null;
                
                XDOPrincipal xdopr = (XDOPrincipal)GlobalUser.get();
                IData.FORMAT format = XDLCoreProcessor.translateFormat(outputType);
                // The format name must reach the reporting service through props, so an empty
                // Properties is created when none was passed; e.g. output type 1 stores "PDF"
                // under FORMAT_KEY.
                if (props == null) props=new Properties();
                props.setProperty("FORMAT_KEY", format.name());
                
                try{
                    if (  request != null && request.isCanceled() ) 
                    {            
                        Logger.log("Request was cancelled before getting XSL FO Stream.", 3);
                        logCancelledMessage();
                        return;
                    }     
                    is = getXslFoStream(req, reportContext, template, props, locale, transformProperties);
                    // getXslFoStream returns null only when it sees the request already cancelled,
                    // so nothing is generated.
                    if (is==null){return;}
                    xmlDataFile = TemporaryStorage.getFile(xmlData);
                    
                    if (  request != null && request.isCanceled() ) 
                    {            
                        Logger.log("Request was cancelled before creating Reporting Service", 3);
                        logCancelledMessage();
                        return;
                    }
                    
                    String tzId = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
                    // The temp directory is exposed through the thread context only while the
                    // service is created, loaded and run; the finally block removes it so the
                    // value does not stay on a pooled thread.
                    ThreadContext.contextPut("tempDirectory", props.getProperty("system-temp-dir"));
                    reportSerive = ServiceMediator.instance().createReportingService(is, xmlDataFile, locale, tzId,props);
                    // The service is attached to the request before loading data, so the request
                    // holds the engine doing the work.
                    if(request != null)request.add(reportSerive);
                    reportSerive.loadData();
                    
                    if (  request != null && request.isCanceled() ) 
                    {            
                        Logger.log("Request was cancelled before generating report from Reporting Service", 3);
                        logCancelledMessage();
                        return;
                    }
                    reportSerive.generateReport(out, format);
                }
                finally{
                    // Runs on the early cancel returns too: the template stream and temporary data
                    // file are released, and cleanUp is called only if the service was actually
                    // created.
                    IOUtil.closeInputStream(is);
                    TemporaryStorage.close(xmlDataFile);                  
                    if(reportSerive != null){
                        reportSerive.cleanUp();
                    }
                    ThreadContext.contextRemove("tempDirectory");
                }
                // Prevents falling through into the XSL-FO path after the binary-mode report has
                // been written.
                return;
            }
            
            if (  request != null && request.isCanceled() ) 
            {
                Logger.log("XDLCoreProcessor: Request was cancelled before getting XSL FO.", 3);
                logCancelledMessage();
                return ;
            }
            XMLDocument doc = getXslFo(req, reportContext, template, props, locale, transformProperties);
            // A null document means getXslFoStream saw a cancelled request.
            if (doc == null) return;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The FO document is serialized into memory because FOProcessor takes the template as
            // a byte stream.
            doc.print(bos);
            
            if (  request != null && request.isCanceled() ) 
            {
                Logger.log("XDLCoreProcessor: Request was cancelled before creating FO Processor.", 3);
                logCancelledMessage();
                return;
            }
            FOProcessor mFOProcessor = new FOProcessor();
            mFOProcessor.setConfig(props);
            // Locale precedence: the explicit locale, else the template's locale when it is
            // non-empty, else FOProcessor's own default.
            if (locale != null) mFOProcessor.setLocale(locale);
            else if (template.getLocale() != null && !"".equals(template.getLocale())) mFOProcessor.setLocale(template.getLocale());
            
            mFOProcessor.setTemplate(new ByteArrayInputStream(bos.toByteArray()));
            mFOProcessor.setData(xmlData); 
            mFOProcessor.setOutput(out);
            mFOProcessor.setOutputFormat(outputType);
            
            // With a request, cancellation is checked once more and the processor is registered
            // before generate; without one it generates directly.
            if(request != null){
              if (  request.isCanceled() )
              {
                  Logger.log("Request is canceled before formatting.", 3);
                  return ;
              }
              
              request.add(mFOProcessor);
              mFOProcessor.generate();
            }else{
              mFOProcessor.generate();
            }
            
            if(bos != null){
                bos.close();
            }       
        }
        catch (IOException e) {
            Logger.log(e, 4);
            throw new DataException(e);
        }catch (XDOException e) {
            Logger.log(e, 4);
            throw new DataException(e);
        }catch (XDODmsException e) {
            Logger.log(e, 4);
            throw new DataException(e);
        }catch (XDORuntimeException xdore) {
            throw xdore;        
        }
    }

    /**
     * Copies the whole input stream into an in-memory Cache so the zip can be opened and rewritten
     * by entry. The output stream is closed before returning so the cache is complete. On a read
     * failure it logs at level 5 and rethrows. The input stream is left open for the caller.
     */
    protected static Cache getCache(InputStream is) throws IOException
    {
      Cache c = new Cache();
      OutputStream os = null;
      try
      {
        os = new CacheOutputStream(c);
        IOUtil.readWrite(is, os);
        os.close();

        return c;
      }
      catch(IOException e)
      {
        Logger.log("Cannot access to the XPT input stream", 5);
        throw e;
      }
      finally
      {
        IOUtil.closeOutputStream(os);
      }
    }


    /**
     * Returns the zipped template stream for the layout and locale, or null if the request is
     * already cancelled. The caller owns the returned stream and must close it. It also forces
     * xslt-scalable to false in props. A missing layout, template or template stream, and any
     * other failure, surfaces as a DataException. This happens because the outer catch logs every
     * exception, including DataExceptions thrown inside the try, and wraps it again.
     */
    @SuppressWarnings("unchecked")
    protected static InputStream getXslFoStream(ReportRequest pReportRequest,
                                       ReportContext pReportContext,
                                       LayoutTemplate pLayoutTemplate,
                                       Properties pProps,
                                       Locale pLocale,
                                       final Map<TransformProperties, Object> pTransformProps)                                       
        throws DataException 
    {
      //check cancellation
      ReportRequest request = (ReportRequest)pTransformProps.get(TransformProperties.ReportRequest);          
      if (  request != null && request.isCanceled() )
      {
          Logger.log("Request is canceled before formatting.", 1);
          return null;
      }  
        
      if (pProps!=null){
        //turn off the scalable xslt
        pProps.setProperty("xslt-scalable", "false");
      }      
        
      // The layout comes from the catalog entry bound to the layout template, and the concrete
      // template is then chosen per locale.
      Layout layout = pLayoutTemplate.getCatalogLayout();
      if (layout == null)
        throw new DataException("Layout not found: " + pLayoutTemplate.getFileName());  
        
      Template template = CatalogServiceUtil.getTemplate(layout, pLocale);
      if (template == null)
        throw new DataException("Template not found: " + pLayoutTemplate.getFileName());
      
      String reportPath = pReportRequest.getReportAbsPath();
      
      InputStream zippedXptIs = null;
      InputStream layoutIs = null;
      InputStream businessViewIs = null;
      InputStream xliffIs = null;
      Map<String, String> fieldTypeMap = null;
      
      try{
              
        zippedXptIs = template.getInputStream();
        if (zippedXptIs==null)
          throw new DataException("Failed to get the template input stream. [Report]=" + reportPath + "], [Template]=[" + template.getFilename() + "]");
          
        // When a translation exists for the locale, the template stream is replaced by the
        // translated one; the XLIFF stream is closed in the outer finally.
        Xliff xliff = template.getXliff(pLocale);
        if (xliff!=null){
          xliffIs = xliff.getInputStream();
          zippedXptIs = (new XPTXLIFFUtil()).applyXLIFFToInputStream(zippedXptIs, xliffIs);
        }
        
        // For ordinary data models the possibly translated zip is returned untouched; only
        // semantic-layer models need query and layout conversion.
        if (!DataProcessorFactory.isSemanticLayerDataModel(reportPath)){
          return zippedXptIs;
        } else { //handle semantic layer
        
          //check cancel
          if ( request != null &&  request.isCanceled() ) 
          {
              Logger.log("Request was canceled before semantic layer handling.", 3);
              return null;
          }
          
          //now start the process
          ByteArrayOutputStream layoutOs = null;
          ByteArrayOutputStream businessViewOs = null;   
          
          try{

            // The template is buffered into a Cache so that entries can be read and then replaced
            // in place before a fresh stream is opened on the same cache.
            Cache xptZipCache = getCache(zippedXptIs);
            ZipFile xptZipFile = new ZipFile(xptZipCache);

            ZipEntry layoutZipEntry = xptZipFile.getEntry(LAYOUT_XML);
            layoutIs = xptZipFile.getInputStream(layoutZipEntry);

            ZipEntry businessView = xptZipFile.getEntry(BUSINESS_VIEW_XML);
            businessViewIs = xptZipFile.getInputStream(businessView);
            
            //parse
            fieldTypeMap = BusinessViewXMLParser.parse(businessViewIs);
            
            DataProcessor proc = DataProcessorFactory.getProcessor(reportPath, pLocale);
            //calculate query
            proc.constructQuery(layoutIs, fieldTypeMap);
            
            //construct modified layout.xml
            layoutOs = new ByteArrayOutputStream();
            // The converted layout replaces layout.xml, and the converted data-type map is
            // rendered as the new businessView.xml, so the template stays consistent with the
            // constructed query.
            IOUtil.readWrite(proc.getConvertedLayout(), layoutOs);            
            layoutOs.close();
            layoutIs = new ByteArrayInputStream(layoutOs.toByteArray());
            xptZipFile.writeEntry(LAYOUT_XML, layoutIs, true);
            
            //construct modified businessView.xml
            businessViewOs = new ByteArrayOutputStream();
            BusinessViewXMLRenderer.render(proc.getConvertedDataTypeMap(), businessViewOs);
            businessViewIs = new ByteArrayInputStream(businessViewOs.toByteArray());
            xptZipFile.writeEntry(BUSINESS_VIEW_XML, businessViewIs, true);
            
            // Reopens the modified cache as a stream; this replaces the consumed original and is
            // what the method returns.
            zippedXptIs = new CacheInputStream(xptZipCache);
          }catch (Exception e) {
            // The message names the report path and template file. This exception is then caught
            // by the outer handler, logged, and wrapped once more.
            throw new DataException("Failed to prepare the semantic query. [Report]=" +  reportPath + "], [Template]=[" + template.getFilename() + "]");
          }finally{
            // Only the layout buffer is closed here; the two entry streams were reassigned to
            // byte-array streams, which the outer finally closes.
            IOUtil.closeOutputStream(layoutOs);
          }  
        }//end of semantic layer
      
        return zippedXptIs;
      }catch(Exception e){
        Logger.log(e, 4);
        throw new DataException(e); 
      }
      finally{
        IOUtil.closeInputStream(layoutIs);
        IOUtil.closeInputStream(businessViewIs);
        IOUtil.closeInputStream(xliffIs);
      }      
      
    }

    
    /**
     * Builds a report engine whose context carries the report's data model URL. It obtains the
     * template through getXslFoStream, which also handles translation and semantic-layer
     * rewriting, and converts that XML design to an XSL-FO document. It returns null when the
     * stream is null, as on cancellation. The template stream is closed here whatever the outcome,
     * and any exception is logged and wrapped in DataException.
     */
    @SuppressWarnings("unchecked")
    protected static XMLDocument getXslFo(ReportRequest pReportRequest,
                                       ReportContext pReportContext,
                                       LayoutTemplate pLayoutTemplate,
                                       Properties pProps,
                                       Locale pLocale,
                                       final Map<TransformProperties, Object> pTransformProps)                                       
        throws DataException 
    {
      InputStream zippedXptIs = null;

      try{
        String dataModelPath = pReportContext.getDataModelURL();
        OnlineReportProcessor m_impl = OnlineReportProcessor.instance();
        XDOReportContext rctx = m_impl.createReportContext("Report");
        rctx.setDataModelURL(dataModelPath);
        XDOReportEngine re = m_impl.createReportEngine(rctx);
        
        //call getXslFoStream to do the businessView stuff.
        zippedXptIs = getXslFoStream(pReportRequest, pReportContext, pLayoutTemplate, pProps, pLocale, pTransformProps);
    
        XMLDocument doc = null;
        if (zippedXptIs!=null){
          doc = re.convertXmlDesignToXslfo(zippedXptIs);
        }
        
        return doc;
      }catch(Exception e){
        Logger.log(e, 4);
        throw new DataException(e);
      }
      finally{
        IOUtil.closeInputStream(zippedXptIs);
      }
      
    }
}
