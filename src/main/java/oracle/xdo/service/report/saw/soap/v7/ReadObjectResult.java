/*
 * Reply wrapper for reading one catalog object, carrying it in a child element named return.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    // The underscore keeps the field name legal Java, since return is a keyword, and the
    // annotation maps it back to the return element.
    @XmlElement(name = "return", required = true)
    protected CatalogObject _return;

    
    
    public CatalogObject getReturn() {
        return _return;
    }

    public void setReturn(CatalogObject value) {
        this._return = value;
    }

}
