package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Having", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "filter"
})
public class Having
    extends Node
{

    // Any ExpressionBase subtype, such as an AndExpression, may stand here. It is required only in
    // the schema and stays null until setFilter is called.
    @XmlElement(required = true)
    protected ExpressionBase filter;

    /**
     * Gets the value of the filter property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getFilter() {
        return filter;
    }

    /**
     * Sets the value of the filter property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setFilter(ExpressionBase value) {
        this.filter = value;
    }

}
