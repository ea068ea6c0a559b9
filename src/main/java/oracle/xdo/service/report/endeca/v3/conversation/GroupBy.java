package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupBy", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class GroupBy
    extends GroupingKeyBase
{

    /**
     * The attribute key, carried as an XML attribute. It has the same shape as GroupByMembers, so
     * only the XML type name distinguishes the two.
     */
    @XmlAttribute(required = true)
    protected String attributeKey;

    /**
     * Gets the value of the attributeKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAttributeKey() {
        return attributeKey;
    }

    /**
     * Sets the value of the attributeKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAttributeKey(String value) {
        this.attributeKey = value;
    }

}
