/*
 * JAXB binding of a layout section element: body and margin children in that order, plus the
 * required name attribute, all reached through plain getters and setters.
 */
package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A section of the layout (selected by its name attribute, e.g. in /report/layout/section[@name]):
 * an optional body and an optional margin.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "body",
    "margin"
})
@XmlRootElement(name = "section")
public class Section {

    // Either child may be absent and is then null.
    protected Body body;
    protected Margin margin;
    // LayoutHandler compares this name against header, main and trailer, ignoring case. The schema
    // requires it, but nothing here checks it, so a section built in code may leave it null and
    // then matches none.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public Body getBody() {
        return body;
    }

    public void setBody(Body value) {
        this.body = value;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin value) {
        this.margin = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
