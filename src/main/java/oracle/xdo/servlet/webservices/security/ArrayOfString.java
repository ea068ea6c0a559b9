/*
 * Carries a list of strings on the wire as a sequence of item elements.
 */
package oracle.xdo.servlet.webservices.security;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and fill the item field directly, so unmarshalling does not go
 * through getItem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString", propOrder = { "item" })
public class ArrayOfString {

    protected List<String> item;

    // Creates the list on first use, so callers never see null; edits to it change this object.
    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

}
