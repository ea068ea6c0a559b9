/*
 * Wraps the list of a job's runs in one element. If the list is never set, the field stays null
 * and JAXB leaves the element out of the XML.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The runs of a scheduled job.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobHistoryInfos", propOrder = {
    "listOfJobHistoryInfos"
})
public class JobHistoryInfos {

    protected ArrayOfJobHistoryInfo listOfJobHistoryInfos;

    public void setListOfJobHistoryInfos(ArrayOfJobHistoryInfo value) {
        this.listOfJobHistoryInfos = value;
    }

}
