/*
 * Response wrapper for readObject, exposing the CatalogObject carried in the reply's return
 * element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "readObjectResult")
public class ReadObjectResult {

    // Named _return because return is reserved in Java. The annotation restores the XML name
    // return, and the object stays null if the reply lacks it.
    @XmlElement(name = "return", required = true)
    protected CatalogObject _return;

    public CatalogObject getReturn() {
        return _return;
    }

    public void setReturn(CatalogObject value) {
        this._return = value;
    }

}
