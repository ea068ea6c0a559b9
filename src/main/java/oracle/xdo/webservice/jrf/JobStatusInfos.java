/*
 * Wraps the list of job statuses as one element. If the field is null, JAXB writes no element for
 * it.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The statuses of several scheduled jobs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobStatusInfos", propOrder = {
    "listOfJobStatusInfos"
})
public class JobStatusInfos {

    protected ArrayOfJobStatus listOfJobStatusInfos;

    public void setListOfJobStatusInfos(ArrayOfJobStatus value) {
        this.listOfJobStatusInfos = value;
    }

}
