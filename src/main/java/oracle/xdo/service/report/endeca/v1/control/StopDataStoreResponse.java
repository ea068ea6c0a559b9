/*
 * Binds the stopDataStoreResponse root element, which carries a single child holding the
 * termination type.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "terminationType" })
@XmlRootElement(name = "stopDataStoreResponse")
public class StopDataStoreResponse
{

    // Marked required for schema purposes, but JAXB does not reject a null value at runtime unless
    // schema validation is turned on.
    @XmlElement(required = true)
    protected DataStoreTerminationType terminationType;

    public DataStoreTerminationType getTerminationType()
    {
        return terminationType;
    }

    public void setTerminationType(DataStoreTerminationType value)
    {
        this.terminationType = value;
    }

}
