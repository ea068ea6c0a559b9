package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PageOperator complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PageOperator">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/1/0}PrivateOperator">
 *       &lt;attribute name="Page" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageOperator")
public class PageOperator
    extends PrivateOperator {

    /**
     * xsd:unsignedInt spans 0 to 4294967295, more than an int holds, which is why the field is a
     * long. Values outside that range still fit the field but not the schema type.
     */
    @XmlAttribute(name = "Page", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long page;

    /**
     * Gets the value of the page property.
     * 
     */
    public long getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     * 
     */
    public void setPage(long value) {
        this.page = value;
    }

}
