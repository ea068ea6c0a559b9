package oracle.xdo.rdfparser.io;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *       &lt;sequence>
 *         &lt;element ref="{}location" minOccurs="0"/>
 *         &lt;choice>
 *           &lt;element ref="{}frame" minOccurs="0"/>
 *           &lt;element ref="{}text" minOccurs="0"/>
 *           &lt;element ref="{}graph" maxOccurs="unbounded" minOccurs="0"/>
 *           &lt;element ref="{}repeatingFrame" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "location",
    "frame",
    "text",
    "graph",
    "repeatingFrame"
})
@XmlRootElement(name = "body")
public class Body {

    // Location, frame and text hold at most one element each and are null when absent. The schema
    // puts frame, text, graph and repeatingFrame in a choice, but these fields are independent.
    // Code that fills more than one of them produces XML the schema rejects.
    protected Location location;
    protected Frame frame;
    protected Text text;
    // The two lists have no setter; callers add to them through the getters, which return the live
    // list.
    protected List<Graph> graph;
    protected List<RepeatingFrame> repeatingFrame;
    // Width and height are optional decimals and stay null when the attribute is missing, so
    // callers must check before doing arithmetic.
    @XmlAttribute(name = "width")
    protected BigDecimal width;
    @XmlAttribute(name = "height")
    protected BigDecimal height;

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link Location }
     *     
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link Location }
     *     
     */
    public void setLocation(Location value) {
        this.location = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link Text }
     *     
     */
    public Text getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link Text }
     *     
     */
    public void setText(Text value) {
        this.text = value;
    }

    /**
     * Gets the value of the frame property.
     * 
     * @return
     *     possible object is
     *     {@link Frame }
     *     
     */
    public Frame getFrame() {
        return frame;
    }

    /**
     * Sets the value of the frame property.
     * 
     * @param value
     *     allowed object is
     *     {@link Frame }
     *     
     */
    public void setFrame(Frame value) {
        this.frame = value;
    }

    /**
     * Gets the value of the graph property.
     * 
     */
    public List<Graph> getGraph() {
        // Created on first access, so this getter never returns null. An element with no graph
        // children yields an empty list, and anything added to it is marshalled.
        if (graph == null) {
            graph = new ArrayList<Graph>();
        }
        return this.graph;
    }

    /**
     * Gets the value of the repeatingFrame property.
     * 
     */
    public List<RepeatingFrame> getRepeatingFrame() {
        // Same lazy creation as getGraph. The list keeps the repeatingFrame elements in document
        // order.
        if (repeatingFrame == null) {
            repeatingFrame = new ArrayList<RepeatingFrame>();
        }
        return this.repeatingFrame;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setWidth(BigDecimal value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setHeight(BigDecimal value) {
        this.height = value;
    }

}
