/*
 * Builds the getListOfScheduledReportsStatus request, a list of scheduled job IDs, each marshalled
 * as its own scheduledJobIDs element in list order.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getListOfScheduledReportsStatus element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scheduledJobIDs" })
@XmlRootElement(name = "getListOfScheduledReportsStatus")
public class GetListOfScheduledReportsStatus
{

    // There is no setter; callers fill the list returned by the getter.
    @XmlElement(required = true)
    protected List<String> scheduledJobIDs;

    /**
     * Gets the value of the scheduledJobIDs property.
     */
    public List<String> getScheduledJobIDs()
    {
        // Creates the list on first call, so callers never receive null.
        if ( scheduledJobIDs == null ) {
            scheduledJobIDs = new ArrayList<>();
        }
        // Returns the live list, so an add here, for example two IDs, yields two elements.
        return this.scheduledJobIDs;
    }
}
