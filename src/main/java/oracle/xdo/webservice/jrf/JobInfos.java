/*
 * Wraps the job list in one element. While the field is null, JAXB omits the element instead of
 * writing an empty list.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of scheduled jobs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInfos", propOrder = {
    "listOfJobInfos"
})
public class JobInfos {

    protected ArrayOfJobInfo listOfJobInfos;

    public void setListOfJobInfos(ArrayOfJobInfo value) {
        this.listOfJobInfos = value;
    }

}
