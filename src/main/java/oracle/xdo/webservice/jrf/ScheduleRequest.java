package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameter of the deprecated scheduleReport operation, which always fails (jobs are
 * scheduled through ScheduleReportWSSService); it carries no properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleRequest")
public class ScheduleRequest {

}
