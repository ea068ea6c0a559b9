package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;choice>
 *           &lt;element ref="{}text"/>
 *           &lt;element ref="{}image"/>
 *           &lt;element ref="{}geometryInfo"/>
 *           &lt;element ref="{}frame"/>
 *           &lt;element ref="{}graph"/>
 *           &lt;element ref="{}field"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "textOrImageOrGeometryInfo"
})
@XmlRootElement(name = "margin")
public class Margin {

    // A choice repeated zero or more times, so any mix of these six kinds is collected into one
    // list in document order. geometryInfo entries sit beside the content items, not in a
    // dedicated field. Each element name maps to exactly one class.
    @XmlElements({
        @XmlElement(name = "text", type = Text.class),
        @XmlElement(name = "image", type = Image.class),
        @XmlElement(name = "geometryInfo", type = GeometryInfo.class),
        @XmlElement(name = "frame", type = Frame.class),
        @XmlElement(name = "graph", type = Graph.class),
        @XmlElement(name = "field", type = Field.class)
    })
    protected List<Object> textOrImageOrGeometryInfo;

    /**
     * Gets the value of the textOrImageOrGeometryInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the textOrImageOrGeometryInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTextOrImageOrGeometryInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Text }
     * {@link Image }
     * {@link GeometryInfo }
     * {@link Frame }
     * {@link Graph }
     * {@link Field }
     * 
     * 
     */
    public List<Object> getTextOrImageOrGeometryInfo() {
        // The list is created lazily, so an empty margin returns an empty list rather than null.
        // The list is live, not a copy.
        if (textOrImageOrGeometryInfo == null) {
            textOrImageOrGeometryInfo = new ArrayList<Object>();
        }
        return this.textOrImageOrGeometryInfo;
    }

}
