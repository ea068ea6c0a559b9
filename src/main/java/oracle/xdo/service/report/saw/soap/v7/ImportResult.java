/*
 * Response element importResult that holds a list of ImportError entries; because it is bound by
 * field, JAXB fills the list directly while unmarshalling.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    protected List<ImportError> error;

    public List<ImportError> getError() {
        // The list is created lazily, so callers never receive null. There is no setter, so errors
        // are added by mutating the returned live list.
        if (error == null) {
            error = new ArrayList<ImportError>();
        }
        return this.error;
    }

}
