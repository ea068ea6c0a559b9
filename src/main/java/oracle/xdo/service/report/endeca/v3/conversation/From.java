package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for From complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="From">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;sequence>
 *         &lt;element name="source" type="{http://www.endeca.com/MDEX/lql_parser/types}SourceBase"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "From", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "source"
})
public class From
    extends Node
{

    // The single source of the query. Any SourceBase subtype, such as a join, can stand here, so
    // the element type is decided by the object given. required is schema-only, and a From built
    // in code stays null until setSource is called.
    @XmlElement(required = true)
    protected SourceBase source;

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link SourceBase }
     *     
     */
    public SourceBase getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceBase }
     *     
     */
    public void setSource(SourceBase value) {
        this.source = value;
    }

}
