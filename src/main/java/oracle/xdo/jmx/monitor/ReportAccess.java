package oracle.xdo.jmx.monitor;

import java.beans.ConstructorProperties;
import java.util.Date;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.monitor.ReportAccessEvent;
import oracle.xdo.servlet.monitor.ReportDataDownloadEvent;
import oracle.xdo.servlet.monitor.ReportDownloadEvent;
import oracle.xdo.servlet.monitor.ReportRepublishEvent;
import oracle.xdo.servlet.monitor.ReportRequestEvent;
import oracle.xdo.servlet.monitor.ScheduledRequestEndEvent;

/**
 * A record describing a report access event. It can be built from
 * the following event types:
 * <ul>
 * <li>ReportRequestEvent, online request
 * <li>ScheduledRequestEndEvent, scheduled job finished
 * <li>ReportDataDownloadEvent, download underlying report data
 * <li>ReportDownloadEvent, download report result
 * <li>ReportRepublishEvent, publish the report into a new location
 * </ul>
 */
public class ReportAccess {
    /**
     * Builds the record from a monitor event.
     * @param event the report access event
     * @throws IllegalArgumentException if the event type is not supported
     */
    @ConstructorProperties("event")
    public ReportAccess (ReportAccessEvent event) 
        throws IllegalArgumentException {
        // The common fields are read before the type is checked, so a null event throws
        // NullPointerException here. An unsupported type gets past these lines and is rejected
        // only at the end.
        this.m_reportname = event.getReportName();
        this.m_username = event.getUserName();
        this.m_date = event.getDate();
        this.m_status = event.getStatus();
        this.m_errorMessage = event.getErrorMessage();
        
        // The first matching branch wins. If one of these event classes extends another, it gets
        // the label of whichever branch comes first.
        if (event instanceof ReportDataDownloadEvent) {
            this.m_type = "dataDownload";
            ReportDataDownloadEvent e = (ReportDataDownloadEvent)event;
            // For example, job 7 with output 3 gives "jobId=7,outputId=3".
            this.m_descr = "jobId=" + e.getJobId() + "," + "outputId" + "=" + e.getOutputId();
        } else if (event instanceof ReportDownloadEvent) {
            this.m_type = "download";
            ReportDownloadEvent e = (ReportDownloadEvent)event;
            this.m_descr = "outputId=" + e.getOutputId() + "," + "format" + "=" + e.getFormat();
        } else if (event instanceof ReportRequestEvent) {
            this.m_type = "request";
            ReportRequestEvent e = (ReportRequestEvent)event;
            this.m_descr = "format=" + e.getFormat() + "," + "templateName=" + e.getTemplateName();
        } else if (event instanceof ScheduledRequestEndEvent) { 
            this.m_type = "scheduledrequest";
            ScheduledRequestEndEvent e = (ScheduledRequestEndEvent)event;
            // The request id is labelled "jobId", the same label the data download record uses.
            this.m_descr = "jobId=" + e.getRequestId() + "," + "jobName=" +
                           e.getUserJobName() + "," + "jobDescr=" + 
                           e.getUserJobDescr();
        } else if (event instanceof ReportRepublishEvent) {
            this.m_type = "republish";
            ReportRepublishEvent e = (ReportRepublishEvent)event;
            this.m_descr = "republishId=" + e.getRepublishId();
        } else {
            throw new IllegalArgumentException("unknown event type");
        }
    }
    
    /**
     * Takes the values as given, without checks; any String or Date may be null. from() uses this
     * constructor to rebuild a record.
     */
    public ReportAccess(String type, String reportname, String username, 
                        java.util.Date eventDate, String descr, boolean status, 
                        String errorMessage) {
        this.m_type = type;
        this.m_reportname = reportname;
        this.m_username = username;
        this.m_date = eventDate;
        this.m_descr = descr;
        this.m_status = status;
        this.m_errorMessage = errorMessage;
    }

    /**
     * Retrieve the report access event type.
     * @return event type
     */
    public String getType() {
        return m_type;
    }
    
    /**
     * Retrieve the report name.
     * @return report name
     */
    public String getReportName() {
        return m_reportname;
    }
    
    /**
     * Retrieve the user name which accessed the report.
     * @return user name
     */
    public String getUserName() {
        return m_username;
    }
    
    /**
     * Retrieve the time at which the event occurred.
     * @return time
     */
    public java.util.Date getDate() {
        return m_date;
    }
    
    /**
     * Retrieve a textual description of the event.
     * @return description
     */
    public String getDescription() {
        return m_descr;
    }
    
    /**
     * Retrieve the status flag.
     * @return status flag, true for success, false for error
     */
    public boolean getStatus() {
        return m_status;
    }
    
    /**
     * Retrieve the error message.
     * @return error message or null
     */
    public String getErrorMessage() {
        return m_errorMessage;
    }
    
    private String m_type;
    private String m_reportname;
    private String m_username;
    private Date m_date;
    private String m_descr;
    private boolean m_status;
    private String m_errorMessage;

    //
    // open type stuff
    //
    private static final String[] ITEMNAMES = {"type",
                                         "reportName",
                                         "userName",
                                         "date",
                                         "description",
                                         "status",
                                         "errorMessage"};
    
    /**
     * Stays null if building the type fails. toCompositeType then returns null, and
     * toCompositeData returns null because CompositeDataSupport rejects a null type.
     */
    private static CompositeType m_cType;

    static {
        // Must line up index for index with ITEMNAMES. The same order is repeated in
        // toCompositeData and read back by name in from().
        OpenType[] itemTypes = {SimpleType.STRING,
                                SimpleType.STRING,
                                SimpleType.STRING,
                                SimpleType.DATE,
                                SimpleType.STRING,
                                SimpleType.BOOLEAN,
                                SimpleType.STRING};
        try {
            // The item names also serve as the item descriptions.
            m_cType = 
                    new CompositeType("oracle.xdo.jmx.monitor.ReportAccess", 
             "oracle.xdo.jmx.monitor.ReportAccess", ITEMNAMES, ITEMNAMES, itemTypes);
        } catch (OpenDataException e) {
            Logger.log(e, 4);
        }
    }

    /**
     * Retrieve the composite type describing the fields of this report access
     * event.
     * @return Composite type
     */
    public static CompositeType toCompositeType() { return m_cType; }

    /**
     * Convert this record to a composite data structure with actual
     * data values.
     * @param ct Composite type (ignored)
     * @return the composite data structure
     */
    public CompositeData toCompositeData(CompositeType ct) {
        // The parameter is not used; the value is always built against the static m_cType.
        CompositeData cData = null;
        // The values must match the item types in order. status is boxed because open data items
        // hold objects. Null values are accepted for every item.
        Object[] itemValues = {getType(),
                               getReportName(),
                               getUserName(),
                               getDate(),
                               getDescription(),
                               Boolean.valueOf(getStatus()),
                               getErrorMessage()};
        try {
            cData = new CompositeDataSupport(m_cType, ITEMNAMES,
                                              itemValues);
        } catch (Exception e) {
            // Any failure, such as a value that does not match its item type, is logged and the
            // method returns null.
            Logger.log(e, 4);
        }

        return cData;
    }

    /**
     * Convert the composite data structure into an object of this type.
     * @param cd Composite data, may be null
     * @return an object of this type or null, if cd was null
     */
    public static ReportAccess from(CompositeData cd) {
        if (cd == null) 
            return null;
        // Reads items by name. A missing "status" item, or a null one, makes the unboxing throw
        // NullPointerException; any other missing item becomes null.
        return new ReportAccess((String)cd.get("type"), 
                                 (String)cd.get("reportName"), 
                                 (String)cd.get("userName"), 
                                 (java.util.Date)cd.get("date"), 
                                 (String)cd.get("description"), 
                                 ((Boolean)cd.get("status")).booleanValue(), 
                                 (String) cd.get("errorMessage"));
    }
}
