/*
 * Wraps an optional ReportDataProcessEvent that records timing, size and identity metrics for one
 * data model run. Every failure inside it is printed as a stack trace and never thrown.
 * creatDataEvent creates the underlying event only when audit events are enabled in the
 * DataModelProps; otherwise the event stays null and no setter or lifecycle call records anything.
 * The expected order is creatDataEvent, start to obtain a token, the setters, setMException if the
 * run failed, and then end, which aborts or stops the event with that token. Setters skip
 * non-positive numbers and null or empty strings.
 */
package oracle.xdo.dataengine.diagnostic;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.servlet.monitor.ReportDataProcessEvent;

public class AuditEvent  {

    /**
     * Acts as the on/off switch for auditing: it is null when auditing is disabled, when creation
     * failed or when start failed, and each method checks it first.
     */
    protected ReportDataProcessEvent  mDataProcessEvent = null;
    /**
     * Token returned by start and handed back to stop or abort so the event can match the close to
     * its start; it is -1 until start succeeds.
     */
    protected long  mDataToken;
    protected DataModelProps  mProps;
    /**
     * Failure recorded by the caller; end uses it to choose between abort and stop.
     */
    protected Exception mException;

    /**
     * Private, so instances come only from creatDataEvent and the class cannot be subclassed
     * elsewhere.
     */
    private AuditEvent() {
    }

    /**
     * The returned wrapper always keeps dmprops. If a step after construction throws, the event is
     * cleared, so the wrapper still exists but records nothing.
     */
    public static AuditEvent creatDataEvent(DataModelProps dmprops)
    {
        AuditEvent auditevent = null;
        try {	
            auditevent = new AuditEvent();
            auditevent.mProps = dmprops;
            if (dmprops.isMEnableAuditEvents())
            {
                auditevent.mDataProcessEvent = new ReportDataProcessEvent(dmprops.getMJdbcModuleName());
                // -1 marks the event as not started until start returns a real token.
                auditevent.mDataToken = -1;
                auditevent.mDataProcessEvent.setDataModelName(dmprops.getDatamodelPath());
                auditevent.mDataProcessEvent.setRequestId(dmprops.getReportRequestId());
            }
        } catch (Exception e)
        {
            auditevent.mDataProcessEvent = null;
            e.printStackTrace();
        }
        return auditevent;
    }

    public void setTotalQueryExecutionTime(long time)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                // Zero or negative times count as not measured and are not sent to the event.
                if (time > 0)
                {
                    // logMsg has an empty body, so this call has no visible effect.
                    logMsg("setTotalQueryExecutionTime", String.valueOf(time));
                    mDataProcessEvent.setSqlExecutionTime(time);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setPerQueryExecutionTime(String perQueryTime)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                // The per-query timing string is passed through as given; only null or empty
                // values are skipped.
                if (perQueryTime != null && !perQueryTime.isEmpty())
                {
                    logMsg("setPerQueryExecutionTime", perQueryTime);
                    mDataProcessEvent.setSqlExecTimePerQuery(perQueryTime);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setNumtimesDataSetExecuted(String count)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                if (count != null && !count.isEmpty())
                {
                    logMsg("setNumberOfTimesDatasetExecuted", count);
                    mDataProcessEvent.setDataSetExecCount(count);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setXmlSizeGenerated(long size)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                if (size > 0)
                {
                    logMsg("setXmlSizeGenerated", String.valueOf(size));
                    mDataProcessEvent.setDataFileLength(size);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setDataModelParsingTime(long time)
    {
        if (this.mDataProcessEvent != null)
        {
            try  {
                if (time > 0)
                {
                    logMsg("setDataModelParsingTime", String.valueOf(time));
                    mDataProcessEvent.setDataModelParsingTime(time);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setPerDataSetRowsProcessed(String rows)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                if (rows != null && !rows.isEmpty())
                {
                    logMsg("setPerDataSetRowsProcessed", rows);
                    mDataProcessEvent.setRowsProcessed(rows);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setDataSetNames(String names)
    {
        // Same guard as the other setters, folded into one condition: null or empty names are
        // skipped.
        if (names != null && names.length()>0 && this.mDataProcessEvent != null)
        {
            try {
                logMsg("setSQLIDNames", names);
                mDataProcessEvent.setDataSetName(names);
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setDataSetTypes(String types)
    {
        if (types != null && types.length() > 0 && this.mDataProcessEvent != null)
        {
            try {
                logMsg("setSQLIDTypes", types);
                mDataProcessEvent.setDataSetType(types);
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setSQLIDs(String sqlIds)
    {
        if (sqlIds != null && sqlIds.length() > 0 && this.mDataProcessEvent != null )
        {
            try {
                logMsg("setSQLIDs", sqlIds);
                mDataProcessEvent.setSqlId(sqlIds);
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setDMValidationTime(long time)
    {
        if (this.mDataProcessEvent != null)
        {
            try{
                if (time > 0)
                {
                    logMsg("setDMValidationTime", String.valueOf(time));
                    mDataProcessEvent.setDMValidationTime(time);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setXplanGenerationTime(long time)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                if (time > 0)
                {
                    logMsg("setXplanGenerationTime", String.valueOf(time));
                    mDataProcessEvent.setXplanGenerationTime(time);
                }
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public void setDataProcessorId()
    {
        // Builds the id in the form "Dp{...}"; for example, an id of 42 becomes "Dp{42}", and a
        // null id becomes "Dp{null}" by string concatenation. The string is therefore never null
        // or empty, so only the event check below can skip the call.
        String dataProcessorId = "Dp{"+ mProps.getDataProcessorId() +"}";
        if (dataProcessorId != null && dataProcessorId.length() > 0 && this.mDataProcessEvent != null)
        {
            try {
                logMsg("setDataProcessorId:", dataProcessorId);
                mDataProcessEvent.setDataProcessId(dataProcessorId);
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Must run before end. If starting fails, the event is dropped, so later setters and end do
     * nothing and no stop is sent for an event that never started.
     */
    public void start()
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                mDataToken =  this.mDataProcessEvent.start();
            } catch (Exception e) 
            {
                mDataProcessEvent=null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached only through end, with the token from start.
     */
    private void stop()
    {
        if (this.mDataProcessEvent != null){
            try {
                this.mDataProcessEvent.stop(mDataToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void abort(Exception exception)
    {
        if (this.mDataProcessEvent != null)
        {
            try {
                this.mDataProcessEvent.abort(mDataToken,exception);
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call once when processing finishes: a recorded exception sends abort with that exception,
     * and otherwise stop is sent.
     */
    public void end()
    {
        if (this.mDataProcessEvent != null )
        {
            try{
                if (mException != null)
                    abort(mException);
                else 
                    stop();
            } catch (Exception ex) 
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Empty hook; the setters pass each metric name and value here before updating the event.
     */
    public void logMsg(String name, String value)
    {
    }

    public Exception getMException() {
        return mException;
    }

    /**
     * Must be set before end for the run to be reported as aborted rather than stopped.
     */
    public void setMException(Exception mException) {
        this.mException = mException;
    }
}
