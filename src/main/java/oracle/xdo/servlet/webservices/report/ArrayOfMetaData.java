/*
 * Holds MetaData entries as the repeated item elements of the ArrayOfMetaData schema type, with
 * JAXB reading and writing the field directly.
 */
package oracle.xdo.servlet.webservices.report;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMetaData", propOrder = { "item" })
public class ArrayOfMetaData {

    protected List<MetaData> item;

    // Returns the live list, creating it empty on the first call.
    public List<MetaData> getItem() {
        if (item == null) {
            item = new ArrayList<MetaData>();
        }
        return this.item;
    }

}
