/*
 * Response wrapper for readObjects, collecting every catalogObject element of the reply into one
 * list.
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
    "catalogObject"
})
@XmlRootElement(name = "readObjectsResult")
public class ReadObjectsResult {

    protected List<CatalogObject> catalogObject;

    // Creates the list on first access, so an empty reply yields an empty list, not null. The
    // returned list is live, and there is no setter.
    public List<CatalogObject> getCatalogObject() {
        if (catalogObject == null) {
            catalogObject = new ArrayList<CatalogObject>();
        }
        return this.catalogObject;
    }

}
