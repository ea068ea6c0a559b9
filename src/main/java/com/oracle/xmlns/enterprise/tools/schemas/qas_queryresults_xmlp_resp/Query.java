/*
 * Models a query result as a query root that holds row elements and carries the required numrows
 * and queryname attributes. Rows are reached only through the live list from getRow, which callers
 * fill in place. Each Row keeps its cells as raw DOM elements.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "query")
public class Query {

    // This field has no annotation, but field access still binds it as repeated row elements. It
    // stays null until getRow is first called.
    protected List<Row> row;
    // Set apart from the row list; nothing here keeps this count equal to the list size.
    @XmlAttribute(required = true)
    protected BigInteger numrows;
    // On unmarshal, whitespace is trimmed and inner runs are collapsed, so "  my  query " becomes
    // "my query".
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String queryname;

    // Creates the list on the first call and returns that same live list afterwards, so adding to
    // it changes what gets marshalled.
    public List<Row> getRow() {
        if (row == null) {
            row = new ArrayList<Row>();
        }
        return this.row;
    }

    public BigInteger getNumrows() {
        return numrows;
    }

    
    public void setNumrows(BigInteger value) {
        this.numrows = value;
    }

    
    public String getQueryname() {
        return queryname;
    }

    
    public void setQueryname(String value) {
        this.queryname = value;
    }

}
