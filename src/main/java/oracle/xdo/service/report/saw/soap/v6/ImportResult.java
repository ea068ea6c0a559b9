/*
 * JAXB class for the importResult element. Each ImportError in the list is marshalled as a
 * repeated error element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "error"
})
@XmlRootElement(name = "importResult")
public class ImportResult {

    // Stays null until getError is first called. There is no setter, so callers fill the live list
    // that getError returns.
    protected List<ImportError> error;

    public List<ImportError> getError() {
        if (error == null) {
            error = new ArrayList<ImportError>();
        }
        return this.error;
    }

}
