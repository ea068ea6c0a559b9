package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "arrayOfGUIDs", propOrder = {
    "guid"
})
public class ArrayOfGUIDs {

    // Each entry is written as its own GUID element, in upper case. There is no wrapper element
    // around the list.
    @XmlElement(name = "GUID")
    protected List<String> guid;

    /**
     * Default no-arg constructor
     * 
     */
    public ArrayOfGUIDs() {
        super();
    }

    /**
     * Gets the value of the guid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the guid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGUID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getGUID() {
        // The list is created lazily. An untouched null field and an empty list both marshal to no
        // GUID elements.
        if (guid == null) {
            guid = new ArrayList<String>();
        }
        return this.guid;
    }

}
