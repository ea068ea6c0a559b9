/*
 * Reply wrapper for reading several catalog objects, holding them as a repeated catalogObject
 * element in document order.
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
    "catalogObject"
})
@XmlRootElement(name = "readObjectsResult")
public class ReadObjectsResult {

    protected List<CatalogObject> catalogObject;

    
    
    // Creates the list on first call so it is never null; with no setter, callers fill or read the
    // returned list in place.
    public List<CatalogObject> getCatalogObject() {
        if (catalogObject == null) {
            catalogObject = new ArrayList<CatalogObject>();
        }
        return this.catalogObject;
    }

}
