package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Column elements are not declared in the schema, so each child of a row is kept as a raw DOM
 * Element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "any"
})
@XmlRootElement(name = "row")
public class Row {

    // Not lax, so every child stays a DOM Element in document order.
    @XmlAnyElement
    protected List<Element> any;
    // Any value is accepted; it is not matched against the row's position in the query list.
    @XmlAttribute(required = true)
    protected BigInteger rownumber;

    /**
     * Gets the value of the any property.
     *
     *
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a {@code set}
     * method for the any property.
     *
     *
     * For example, to add a new item, do as follows: 1 getAny().add(newItem);
     *
     *
     * Objects of the following type(s) are allowed in the list {@link Element }
     *
     *
     */
    public List<Element> getAny() {
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    public BigInteger getRownumber() {
        return rownumber;
    }

    public void setRownumber(BigInteger value) {
        this.rownumber = value;
    }

}
