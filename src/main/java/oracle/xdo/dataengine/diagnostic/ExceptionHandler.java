/*
 * Converts exceptions from a data model run into XDOException objects that carry a message key and
 * a message from DataProcessorMessage. processExceptions prefers the first exception stored in the
 * session by setException, records it on the DataContext diagnostics, and passes it to processMsg.
 * processMsg classifies it by type and by text in its message into cancel, timeout, connection,
 * syntax, recoverable, SQL, data size or unexpected errors. The createException overloads build
 * keyed exceptions directly, returning an incoming XDOException unchanged when it already has a
 * key.
 */
package oracle.xdo.dataengine.diagnostic;

import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.common.DataProcessorMessage;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.memoryguard.XDOQueryTimeoutException;
import oracle.xdo.memoryguard.XDORecoverableException;
import oracle.xdo.servlet.data.DataException;

public class ExceptionHandler {

    /**
     * Type codes for createExceptionMsg: 1 produces a DataAccessException, and any other value,
     * including 2, produces a plain XDOException.
     */
    public static final int s_DATAACCESS_EXCEPTION = 1;
    public static final int s_XDO_EXCEPTION = 2;

    public static XDOException processExceptions(DataContext dc, Exception e, boolean isCancelled)
    {
        Logger.log("XMLGEN:Exception while processing datamodel...:"+dc.getDataModelProps().getDatamodelPath(), 4);
        Logger.log("Process Cancelled Stage:"+isCancelled, 3);
        Logger.log("XMLPGEN:"+e.getMessage(), 5);
        Logger.log(e, 4);

        // An exception saved earlier in the session takes priority over the one passed in, so the
        // first failure is the one reported and classified.
        if (DpSession.getSessionValue(DpSession.DATAPROCESSOR_EXCEPTION) !=null)
        {
            dc.getDMdiagnostic().setMProcessingException((Exception)DpSession.getSessionValue(DpSession.DATAPROCESSOR_EXCEPTION));
            e = (Exception)DpSession.getSessionValue(DpSession.DATAPROCESSOR_EXCEPTION);
        }
        else 
            dc.getDMdiagnostic().setMProcessingException(e);
        return processMsg(e.getMessage(), dc, e, isCancelled);

    }

    /**
     * Keeps only the first exception per session; later calls are ignored. The value is dropped if
     * no session map exists.
     */
    public static void setException(Exception e)
    {
        if (DpSession.getSessionValue(DpSession.DATAPROCESSOR_EXCEPTION) == null)
            DpSession.putSessionValue(DpSession.DATAPROCESSOR_EXCEPTION,e);
    }


    protected static XDOException processMsg(String message, DataContext dc, Exception e,boolean isCancelled)
    {
        XDOException dpe = null; 
        // A null message is replaced by e.toString(), or by generic text when e is also null, so
        // the substring checks below always have text to test.
        if (message == null)
        {
            message = (e!=null)?e.toString():"System encountered unexpected error during data processing. Please contact system adminitrator to enable debug log and submit report. \n"+
            "Anayze debug log for detailed error details";
        }
        if (message != null) {
            // Cancel-or-timeout group: an explicit cancel, a cancel exception, or database and
            // limit messages that indicate an interrupted query.
            if ( isCancelled 
                    || e instanceof XDOCancelException
                    || message.contains("ORA-12592") 
                    || message.contains("ORA-01013")
                    || message.contains("SQL query execution time exceeds the limit")
                    || (message.contains("ORA-03111") && !isCancelled)
                    ) 
            {
                // Not a user cancellation: treat these database errors as a query timeout
                if ((!isCancelled) && (!(e instanceof XDOCancelException))) 
                {
                    // Computes the effective timeout from the props and processing mode, so the
                    // message and its argument report the limit that actually applied.
                    int maxQueryTimeout = SQLUtil.calculateQueryTimeout(dc.getDataModelProps().getSQLQueryTimeout(), dc.getDataModelProps().getMProcessing_mode(),
                                    dc.getDataModelProps().isCustomized(), dc.getDataModelProps().isEnforceOnlineTimeout(),
                                    dc.getDataModelProps().getOnlineTimeoutLimit(), dc.getDataModelProps().getOfflineTimeoutLimit());
                    dpe = new XDOQueryTimeoutException(maxQueryTimeout);
                    dpe.setExceptionKey("XDO_SQL_TIMEOUT_EXCEPTION");
                    dpe.addArgument(String.valueOf(maxQueryTimeout));
                    dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
                }
                else {
                    // Reached only when the caller flagged cancellation or e is an
                    // XDOCancelException.
                    Logger.log("XMLPGEN-03111: User requested cancel operation...", 5);
                    dpe = new XDOCancelException("XMLPGEN-03111: User requested cancel operation...");
                    dpe.setExceptionKey("XDO_USER_CANCEL_REQUEST");
                    dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
                }
            } else if (message.contains("Webservice Connect / Read time exceeds the limit"))  {
                XDOQueryTimeoutException ex = new XDOQueryTimeoutException(message);     
                dpe = ex;
                dpe.setExceptionKey("XDO_WEBSERVICE_TIMEOUT_EXCEPTION");
                dpe.addArgument(String.valueOf(dc.getDataModelProps().getMWebserviceTimeout()));
                dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
            } else if (message != null && message.contains("javax.net.ssl.SSLHandshakeException: sun.security.validator.ValidatorException: PKIX path building failed"))
            {
                dpe = new XDOException(message);     
                dpe.setExceptionKey("XDO_HTTP_TIMEOUT_EXCEPTION");     
                dpe.addArgument(String.valueOf(dc.getDataModelProps().getSQLQueryTimeout()));
                dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
            } else if (message.contains("Connection not set") || message.contains("No connection set for data set") ||
                    (message.contains("No connection set for data source")))    {
                dpe = new XDOException(message);        
                dpe.setExceptionKey("XDO_INVALID_CONNECTION_EXCEPTION");
                dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
            }   else if (message.contains("java.sql.SQLSyntaxErrorException:") || message.contains("ORA-00942: table or view does not exist")) 
            {
                dpe = new XDOException(e);      
                dpe.setExceptionKey("XDO_SQL_SYNTAX_EXCEPTION");        
                dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
            }   else if (((e instanceof SQLRecoverableException) || message.contains("java.sql.SQLRecoverableException"))
                    && ((message.contains("ORA-01089") || message.contains("ORA-01090") || message.contains("ORA-01033") ||
                            message.contains("ORA-01034") || message.contains("ORA-01035") || message.contains("ORA-01155")) ))
            {		
                dpe = new XDORecoverableException(
                        "Database in shutdown or patching status - no operations are permitted. Retry after some time.");
                dpe.setExceptionKey("XDO_RECOVERABLE_EXCEPTION");       
                dpe.setExceptionMsg(DataProcessorMessage.getMsg(dpe.getExceptionKey()));
                dc.setMXDORecoverableException(true);	
            }   else if ((e instanceof SQLException) || message.contains("java.sql.SQLException")) {
                dpe = new XDOException(e);      
                dpe.setExceptionKey("XDO_SQL_ORA_EXCEPTION");
                // Keeps the raw database message instead of a localized text.
                dpe.setExceptionMsg(e.getMessage());
            } 
            else if( (e instanceof XDODataSizeLimitException)  || message.contains("XDODataSizeLimitException: Report data size") ||
                    message.contains("Stopped processing the report. Report data size") )
            {
                // Reads the size tracker and the props from the session, so both must have been
                // stored under these keys before this branch runs.
                dpe = XDODataSizeLimitException.createXDODataSizeLimitException(
                        ((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getM_fileSizeLimit()
                       , ((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getM_xmlStrSize()    
                       , ((DataModelProps)DpSession.getSessionValue(DpSession.DATAMODEL_PROPS)).getMProcessing_mode().toUpperCase()
                       , ((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getEstimatedDataSize()
                       , ((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getMaxAllowableDataSize());
                dpe.setExceptionMsg(dpe.getMessage());
                // The processing mode is upper-cased, so "offline" in any case selects the offline
                // key.
                if ("OFFLINE".equals(((DataModelProps)DpSession.getSessionValue(DpSession.DATAMODEL_PROPS)).getMProcessing_mode().toUpperCase()))
                    dpe.setExceptionKey("XDO_OFFLINE_DATASIZE_LIMIT_EXCEPTION");
                else
                    dpe.setExceptionKey("XDO_ONLINE_DATASIZE_LIMIT_EXCEPTION");
                // The arguments are added in this order: the XML size, the file size limit, the
                // estimated size, then the maximum allowable size.
                dpe.addArgument(String.valueOf(((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getM_xmlStrSize()));
                dpe.addArgument(String.valueOf(((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getM_fileSizeLimit()));
                dpe.addArgument(String.valueOf(((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getEstimatedDataSize()));
                dpe.addArgument(String.valueOf(((XmlSizeTracker)DpSession.getSessionValue(DpSession.XML_DATA_SIZE_TACKER)).getMaxAllowableDataSize()));
            }
            else if ((e instanceof XDOException) && ((XDOException)e).getExceptionKey()!=null ) {
                dpe = (XDOException)e;
            }
            else {
                // Fallback for anything unmatched: it keeps the possibly substituted message text
                // under the unexpected-error key.
                dpe = new XDOException(e);      
                dpe.setExceptionKey("XDO_UNEXPECTED_ERROR");        
                dpe.setExceptionMsg(message);
            }
        }
        return dpe;
    }

    public static XDOException createExceptionMsg(int type, String msg)
    {
        XDOException e= null;
        if (type == s_DATAACCESS_EXCEPTION)
            e = new DataAccessException(msg);
        else 
            e = new XDOException(msg);

        return e;
    }

    public static XDOException createException(int type, String key)
    {
        XDOException e = createExceptionMsg(type,DataProcessorMessage.getMsg(key));
        e.setExceptionMsg(DataProcessorMessage.getMsg(key));
        e.setExceptionKey(key);
        return e;
    }

    /**
     * Substitutes each positional placeholder in the template. For example, with the template
     * "Limit {0} of {1}" and args ["5","10"], the loop produces "Limit 5 of 10". A null or empty
     * args array leaves the template unchanged.
     */
    public static XDOException createException(int type, String key, String[] args)
    {
        String msg = DataProcessorMessage.getMsg(key);
        List<String> msgArgs = new ArrayList<String>();
        if (args != null && args.length > 0)
        {
            for (int i=0; i < args.length; i++)
            {
                msgArgs.add(args[i]);
                msg = msg.replace("{"+i+"}",args[i]);
            }
        }
        XDOException e = createExceptionMsg(type,msg);
        e.setExceptionMsg(msg);
        e.setExceptionKey(key);
        return e;
    }


    /**
     * Note that the key comes before the type in this overload. Any failure while setting the
     * message or key is swallowed, and the exception is returned anyway.
     */
    public static XDOException createException(String key,int type, Exception e)
    {
        if (e instanceof XDOException && ((XDOException)e).getExceptionKey() != null)
            return (XDOException)e;

        XDOException ex = createExceptionMsg(type,DataProcessorMessage.getMsg(key));
        try {
            ex.setExceptionMsg(DataProcessorMessage.getMsg(key));
            ex.setExceptionKey(key);
        } catch (Exception e1) { }
        return ex;
    }

    /**
     * Uses e's own message and sets no key.
     */
    public static XDOException createException(int type, Exception e)
    {
        if (e instanceof XDOException && ((XDOException)e).getExceptionKey() != null)
            return (XDOException)e;
        
        XDOException ex = createExceptionMsg(type,e.getMessage());
        ex.setExceptionMsg(e.getMessage());
        return ex;   
    }
  
    
    /**
     * For a data source whose host fails the server's address validation (IP validation).
     */
    public static DataException getHostNameValidationException()
    {
        return new DataException("The host name of the data source is not an allowed address.");
    }
}
