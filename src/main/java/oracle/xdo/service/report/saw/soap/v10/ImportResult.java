/*
 * Root element that holds the ImportError entries of an import response as a live list that
 * callers read or fill directly.
 */
package oracle.xdo.service.report.saw.soap.v10;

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

    // Creates the list on first call, so it never returns null; there is no setter, so entries are
    // added through the returned list itself.
    public List<ImportError> getError() {
        if (error == null) {
            error = new ArrayList<ImportError>();
        }
        return this.error;
    }

}
