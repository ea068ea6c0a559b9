/*
 * Delivers a generated report document to a fax destination for the scheduler. processDelivery
 * checks that the requested method is FAX, records a diagnostic status row, makes sure the global
 * configuration is loaded, builds a DeliveryService from the delivery configuration stream, and
 * finds the document on disk or, failing that, through ProcessorUtil's database fallback. It then
 * calls deliver, which opens the file, optionally starts a monitoring event, calls deliverToFax
 * and maps the returned status code to a DeliveryProcessor.Status. Any exception caught on the way
 * is logged and rethrown as ProcessingException, and each method closes the stream it opened in a
 * finally block.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * Has no fields, so each call depends only on the Properties passed in plus shared global state
 * such as SystemProperties and GlobalContext.
 */
public class FaxProcessor implements DeliveryProcessor, Constants
{

    /**
     * Reads d_method, delivery_id, APPLICATION_ROOT_PATH and document_name from prop, plus
     * report_url, jobid and outputid for log text; the returned status is whatever deliver derives
     * from the fax server's answer.
     */
    @Override
    public DeliveryProcessor.Status processDelivery( Properties prop ) throws ProcessingException
    {
        ProcessorUtil.logProcedure( "FaxProcessor.processDelivery", "begin" );
        DeliveryProcessor.Status status;
        // Declared outside the try so the finally block can close the configuration stream on
        // every exit path.
        InputStream configIn = null;
        String tmpDocFilename = null;
        String tmpdir = null;
        try
        {
            // If d_method is absent, getProperty returns null and equalsIgnoreCase throws
            // NullPointerException, which the outer catch turns into a ProcessingException.
            String method = prop.getProperty("d_method");
    
            // make sure we are really delivering to Fax
            if ( !method.equalsIgnoreCase("FAX") )
            {
                String err = "Wrong channel message: DELIVERY_METHOD=["+method+"]";
                ProcessorUtil.logException("FaxProcessor.processDelivery", err);
                throw new ProcessingException( err );
            }
            
            // update status at the beginning         
            String deliveryIdStr = prop.getProperty("delivery_id");
            // Stays -1 when delivery_id is missing or empty, and that -1 is still passed to
            // updateDeliveryStatusDetail; a non-numeric id makes parseInt throw, which the outer
            // catch wraps.
            int deliveryId = -1;
            if ( deliveryIdStr!=null && deliveryIdStr.length()>0 )
            {
                deliveryId = Integer.parseInt(deliveryIdStr);
            }  
            TableHandler handler = new TableHandler();
            String msg = TableHandler.createDiagnosticMessage( "IN_FAX_PROCESSOR" );
            handler.updateDeliveryStatusDetail( deliveryId, msg );              
            
            // set up system properties
            if ( SystemProperties.getProperty("APPLICATION_ROOT_PATH")==null )
            {
                SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String) prop.get("APPLICATION_ROOT_PATH"));
            }                       
            ProcessorUtil.logStatement( "FaxProcessor.processDelivery", "APPLICATION_ROOT_PATH=["+SystemProperties.getProperty("APPLICATION_ROOT_PATH")+"]");
            
            DeliveryService dservice = null;
            status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
            
            // GlobalContext is initialised lazily from the server config under the root path; once
            // initialised, later calls skip this.
            if ( !GlobalContext.isInitilized() )
            {
                String configFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH")+"WEB-INF/xmlp-server-config.xml";            
                GlobalContext.init( configFile );
            }      
            
            // create delivery service with configuration
            ConfigProvider provider = GlobalContext.getConfigProvider();
            if ( provider==null )
            {
                String err = "Configuration provider is not properly initialized";
                ProcessorUtil.logException("FaxProcessor.processDelivery", err+"::REPORT_URL=["+prop.getProperty("report_url")+"]::JOB_ID=["+prop.getProperty("jobid")+"]::OUTPUT_ID=["+prop.getProperty("outputid")+"]");
                throw new ProcessingException( err );
             }
            // get temporary directory
            tmpdir = TemporaryStorage.getHtmlTempDirectory();
            
            // A missing delivery configuration resource is converted to ProcessingException with
            // its message and stack trace.
            try
            {
                configIn = provider.getDeliveryConfig();
            } 
            catch( ResourceNotFoundException e )
            {
                String err = "Can not get delivery configration"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("FaxProcessor.processDelivery", err);
                throw new ProcessingException( err );
            } 
            // check inputstream
            if ( configIn==null )
            {
                String err = "Can not read in delivery configuration::file Admin/Delivery/xdodelivery.cfg not found";
                ProcessorUtil.logException("FaxProcessor.processDelivery", err);
                throw new ProcessingException( err );
            }
            else
            {
                // The service is built from the result of decryptPassword applied to the
                // configuration stream, not from the raw stream.
                dservice = new DeliveryServiceImpl( DeliveryConfigHandler.decryptPassword(configIn) );
            }
            
            tmpDocFilename = prop.getProperty("document_name");                   
            // The document counts as unusable if it does not exist, cannot be read or has length
            // 0; a null document_name makes the File constructor throw NullPointerException.
            File f = new File( tmpDocFilename );
            if ( !f.exists() || !f.canRead() || f.length()==0 )
            {
                String err = "Document to be delivered not found ::DOC_FILE=["+tmpDocFilename+"]";
                ProcessorUtil.logException("FaxProcessor.processDelivery", err+"::REPORT_URL=["+prop.getProperty("report_url")+"]::JOB_ID=["+prop.getProperty("jobid")+"]::OUTPUT_ID=["+prop.getProperty("outputid")+"]");
                // fall back to the output stored in the database
                f = ProcessorUtil.getOutputDataFileFromDB( prop );  
                // The fallback file's absolute path replaces tmpDocFilename so deliver reads that
                // file; document_name in prop is left unchanged.
                tmpDocFilename = f.getAbsolutePath();
            }
            
            // deliver report to fax
            try
            {
                status = deliver( dservice, tmpDocFilename, prop, tmpdir );
                ProcessorUtil.logStatement( "FaxProcessor.processDelivery", "Delivery to fax completed normally");
                ProcessorUtil.logProcedure( "FaxProcessor.processDelivery", "end" );
            }
            catch (ProcessingException e)
            {
                String err = "Exception happened when calling deliver API::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException( "FaxProcessor.processDelivery", err );
                throw new ProcessingException( err );
            }
            
            return status;
        } 
        catch ( Exception e )
        {
            String err = "Exception happened when deliver document to fax::"+e.getMessage()+"::"+ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException( "FaxProcessor.processDelivery", err );
            throw new ProcessingException( err );
        }
        finally
        {
            // A failure to close is only logged, so it never replaces the returned status or the
            // exception already being thrown.
            try 
            { 
                if ( configIn!=null ) 
                {
                    configIn.close(); 
                }
            }
            catch( Exception e )
            {
                String err = "Error when closing configuration inputstream:"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException( "FaxProcessor.deliver", err );
            }
            configIn = null;
        }
    }
    
    /**
     * Sends the file at pFilename to the number in d_faxd_number via the server in d_faxd_server.
     * output_id and delivery_id are kept as strings; delivery_id is parsed only when the status
     * table is updated.
     */
    private DeliveryProcessor.Status deliver( DeliveryService dservice, String pFilename, Properties prop, String tmpdir ) throws ProcessingException
    {
        ProcessorUtil.logProcedure( "FaxProcessor.deliver", "begin" );
        InputStream in = null;
        TableHandler handler = new TableHandler();
        String jobId = prop.getProperty( "jobid" );
        String outputId = prop.getProperty( "output_id" );
        String deliveryId = prop.getProperty( "delivery_id" );
        String docname = prop.getProperty( "document_name" );        
        try 
        {
            // construct report delivery event
            String report_url = prop.getProperty( "report_url" );
            long eventToken = 0;
            String method = null;
            Properties dprop = null;
            DeliveryStatus st = null;
            DeliveryProcessor.Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
            ReportDeliveryEvent event = null;
            // construct delivery event
            if ( jobId!=null && jobId.length()>0 )
            {
                event = new ReportDeliveryEvent( report_url );
                event.setJobId( jobId );
                // Size comes from pFilename, which may be the database fallback file rather than
                // document_name.
                event.setFileSize( new File(pFilename).length() );
                event.setRequestId( prop.getProperty("instance_job_id") );
                // Appending "" turns a null id into the text "null" rather than passing null.
                event.setOutputId( outputId+"" );
                event.setDeliveryId( deliveryId+"" );
                event.setMethod( method );
                event.setOutputName( prop.getProperty( "OUTPUT_NAME" ));
                event.setProperty( "content_type", "application/octet-stream" );
                event.setProperty( "fax_number", prop.getProperty( "d_faxd_number" ) );
                event.setProperty( "server_name", prop.getProperty( "d_faxd_server" ) );
                // The token returned by start must be passed to stop or abort to close this same
                // event.
                eventToken = event.start();     
            }
            
            // deliver to fax
            in = new FileInputStream( pFilename );
            dprop = new Properties();
            // Buffering to TEMP_DIR is enabled only with a non-blank temp dir, while chunked IPP
            // bodies are turned off in every case.
            if ( tmpdir!=null && tmpdir.trim().length()>0 )
            {
                dprop.setProperty( "TEMP_DIR:String", tmpdir );
                dprop.setProperty( "BUFFERING_MODE:Boolean", "true");
            }
            dprop.setProperty( "IPP_USE_CHUNKED_BODY:String", "false" );
            
            try 
            {
                String msg = "[FaxProcessor]Trying to deliver to fax";
                ProcessorUtil.logStatement( "FaxProcessor.deliver", msg+"::\n"
                    +"TEMP_DIR=["+tmpdir+"]::"
                    +"USE_CHUNKED_BODY=[false]::"
                    +"FAX_SERVER=["+ prop.getProperty( "d_faxd_server" )+"]::"
                    +"FAX_NUMBER=["+ prop.getProperty( "d_faxd_number" )+"]"
                    +"JOB_ID=["+jobId+"]::\n"
                    +"OUTPUT_ID=["+outputId+"]::\n"
                    +"DELIVERY_ID=["+deliveryId+"]");
                    
                // updates
                if ( deliveryId!=null && deliveryId.length()>0 )
                {
                    msg = TableHandler.createDiagnosticMessage( "DELIVERING_TO_FAX_SERVER" );
                    handler.updateDeliveryStatusDetail( Integer.parseInt(deliveryId), msg );  
                }
                                
                // deliver to fax
                st = dservice.deliverToFax( in, "application/octet-stream", prop.getProperty("d_faxd_number"), prop.getProperty("d_faxd_server"), dprop);
                
                // check status from delivery
                msg = "[FaxProcessor]Delivery to fax completed";
                // Maps the server code: successful gives SUCCESS_DELIVERY, with warnings gives
                // SUCCESS_DELIVERY_WITH_WARNING, server in process gives DELIVERY_IN_PROCESS, and
                // any other code gives FAILED_DELIVERY. The first three stop the event; only the
                // last aborts it. A failed code is returned as a status, not thrown.
                if ( st.getStatus()==DeliveryService.STATUS_SUCCESSFUL )
                {   
                    if ( event!=null )           
                    {    
                        event.stop( eventToken );
                    }
                    status = DeliveryProcessor.Status.SUCCESS_DELIVERY;
                    msg += " successfully "+st.getMessage();
                }
                else if ( st.getStatus()==DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS )
                {
                    if ( event!=null )           
                    {    
                        event.stop( eventToken );
                    }
                    status = DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING;
                    msg += " with warning "+st.getMessage();
                }
                else if (st.getStatus() == DeliveryService.STATUS_SERVER_IN_PROCESS)
                {
                    if ( event!=null )           
                    {    
                        event.stop( eventToken );
                    }
                    status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
                    msg += ", with IN PROCESS status "+st.getMessage();
                }
                else
                {
                    if ( event!=null )           
                    {    
                        event.abort( eventToken, st.getMessage()  );
                    }
                    status = DeliveryProcessor.Status.FAILED_DELIVERY;
                    msg += " with failure "+st.getMessage();
                }
                ProcessorUtil.logStatement( "FaxProcessor.deliver", msg+"::\n"
                                                                    +"TEMP_DIR=["+tmpdir+"]::"
                                                                    +"USE_CHUNKED_BODY=[false]::"
                                                                    +"FAX_SERVER=["+ prop.getProperty( "d_faxd_server" )+"]::"
                                                                    +"FAX_NUMBER=["+ prop.getProperty( "d_faxd_number" )+"]"
                                                                    +"JOB_ID=["+jobId+"]::\n"
                                                                    +"OUTPUT_ID=["+outputId+"]::\n"
                                                                    +"DELIVERY_ID=["+deliveryId+"]");
                                                                    
                // updates
                if ( deliveryId!=null && deliveryId.length()>0 )
                {
                    // The detail carries the outcome text built above, e.g.
                    // "[FaxProcessor]Delivery to fax completed successfully " followed by the
                    // server's message.
                    msg = TableHandler.createDiagnosticMessage( "DELIVERY_COMPLETED", msg );
                    handler.updateDeliveryStatusDetail( Integer.parseInt(deliveryId), msg );     
                }  
                ProcessorUtil.logProcedure( "FaxProcessor.processDelivery", "end" );
                // The outcome text is attached to the returned status so the caller receives it
                // with the result.
                status.setMessage( msg );
                return status;
            }
            catch( DeliveryException e )
            {
                // On a DeliveryException the event is aborted with the exception itself instead of
                // a status message.
                if ( event!=null )           
                {    
                    event.abort( eventToken, e  );
                }
                String err = "Exception happened when calling deliver API::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException( "FaxProcessor.processDelivery", err );
                throw new ProcessingException( err );
            }      
        } catch( Exception e )
        {
            // Also covers FileNotFoundException from opening the document and
            // NumberFormatException from a non-numeric delivery_id; the ProcessingException thrown
            // by the inner catch is wrapped again here.
            String err = "Error deliver document to file::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException( "FaxProcessor.processDelivery", err );
            throw new ProcessingException( err );
        }
        finally
        {
            // Close errors on the document stream are ignored so they cannot mask the result or
            // the exception.
            try { if ( in!=null ) in.close(); } catch( Exception e ) {}
            in = null;
        }
    }

    /**
     * Does nothing, so prop is left exactly as the caller passed it.
     */
    @Override
    public void finalPropertiesUpdateBeforeInsert(Properties prop)
    {
    }
}
