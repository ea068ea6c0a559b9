/*
 * Holds runtime properties in a list that is made on the first call to getProperty, which returns
 * the live list. There is no add method, so callers add through that list, and repeated names are
 * kept.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The runtime properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Properties", propOrder = {
    "property"
})
public class Properties {

    protected List<Property> property;

    public List<Property> getProperty() {
        if (property == null) {
            property = new ArrayList<Property>();
        }
        return property;
    }

}
