/*
 * JAXB type that wraps one ArrayOfItemData as its only element.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogContents", propOrder = {
    "catalogContents"
})


public class CatalogContents {

    // With both required and nillable set, a null value is still written, as an empty element
    // marked xsi:nil, rather than being left out.
    @XmlElement(required = true, nillable = true)
    protected ArrayOfItemData catalogContents;

    public ArrayOfItemData getCatalogContents() {
        return catalogContents;
    }

    public void setCatalogContents(ArrayOfItemData value) {
        this.catalogContents = value;
    }

}
