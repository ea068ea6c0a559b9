package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupByMembers", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class GroupByMembers
    extends GroupingKeyBase
{

    /**
     * Has the same attribute layout as GroupBy. The XML type name alone tells a reader which kind
     * of grouping key this is, and merging the classes would lose that.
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
