/*
 * Describes a scheduled job, set field by field and marshalled by JAXB in propOrder. Schedule and
 * delivery each pair a description string with parameters: a plain string for the schedule and a
 * structured DeliveryRequest for delivery. Report parameters use ArrayOfParamNameValue, the same
 * type that ReportRequest carries for a run.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A scheduled job: ids, names, report, schedule and delivery settings, status and dates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInfo", propOrder = {
    "jobID",
    "jobName",
    "jobGroup",
    "reportName",
    "reportURL",
    "reportParameters",
    "scheduleDescription",
    "scheduleParameters",
    "deliveryDescription",
    "deliveryParameters",
    "status",
    "runType",
    "locale",
    "username",
    "burstingOption",
    "startDate",
    "endDate",
    "createdDate"
})
public class JobInfo {

    // jobID is an int here and in JobHistoryInfo but a String in JobStatus. Moving an id between
    // them therefore needs a conversion such as Integer.toString.
    protected int jobID;
    protected String jobName;
    protected String jobGroup;
    protected String reportName;
    protected String reportURL;
    protected ArrayOfParamNameValue reportParameters;
    protected String scheduleDescription;
    protected String scheduleParameters;
    protected String deliveryDescription;
    protected DeliveryRequest deliveryParameters;
    protected String status;
    protected String runType;
    protected String locale;
    protected String username;
    // burstingOption is primitive, so it reads false unless it is set.
    protected boolean burstingOption;
    // The three dates are independent fields, and nothing here checks that startDate comes before
    // endDate.
    protected XMLGregorianCalendar startDate;
    protected XMLGregorianCalendar endDate;
    protected XMLGregorianCalendar createdDate;

    public void setJobID(int value) {
        this.jobID = value;
    }

    public void setJobName(String value) {
        this.jobName = value;
    }

    public void setJobGroup(String value) {
        this.jobGroup = value;
    }

    public void setReportName(String value) {
        this.reportName = value;
    }

    public void setReportURL(String value) {
        this.reportURL = value;
    }

    public void setReportParameters(ArrayOfParamNameValue value) {
        this.reportParameters = value;
    }

    public void setScheduleDescription(String value) {
        this.scheduleDescription = value;
    }

    public void setScheduleParameters(String value) {
        this.scheduleParameters = value;
    }

    public void setDeliveryDescription(String value) {
        this.deliveryDescription = value;
    }

    public void setDeliveryParameters(DeliveryRequest value) {
        this.deliveryParameters = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setRunType(String value) {
        this.runType = value;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public void setBurstingOption(boolean value) {
        this.burstingOption = value;
    }

    public void setStartDate(XMLGregorianCalendar value) {
        this.startDate = value;
    }

    public void setEndDate(XMLGregorianCalendar value) {
        this.endDate = value;
    }

    public void setCreatedDate(XMLGregorianCalendar value) {
        this.createdDate = value;
    }

}
