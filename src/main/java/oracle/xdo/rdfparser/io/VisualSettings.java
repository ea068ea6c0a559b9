package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All five attributes are optional, so any getter can return null when its attribute was absent.
 * Values stay raw strings; no colour or pattern is parsed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "visualSettings")
public class VisualSettings {

    /**
     * Each field carries its own XML name, so renaming a field does not change the attribute it
     * binds to. Matching is case-sensitive.
     */
    @XmlAttribute(name = "linePattern")
    protected String linePattern;
    @XmlAttribute(name = "lineBackgroundColor")
    protected String lineBackgroundColor;
    @XmlAttribute(name = "fillPattern")
    protected String fillPattern;
    @XmlAttribute(name = "fillBackgroundColor")
    protected String fillBackgroundColor;
    /**
     * Attribute order in XML carries no meaning, so this field's place after the others does not
     * affect parsing.
     */
    @XmlAttribute(name = "lineForegroundColor")
    protected String lineForegroundColor;

    /**
     * Gets the value of the linePattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinePattern() {
        return linePattern;
    }

    /**
     * Sets the value of the linePattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinePattern(String value) {
        this.linePattern = value;
    }

    /**
     * Gets the value of the lineBackgroundColor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLineBackgroundColor() {
        return lineBackgroundColor;
    }

    /**
     * Sets the value of the lineBackgroundColor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLineBackgroundColor(String value) {
        this.lineBackgroundColor = value;
    }

    /**
     * Gets the value of the fillPattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFillPattern() {
        return fillPattern;
    }

    /**
     * Sets the value of the fillPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFillPattern(String value) {
        this.fillPattern = value;
    }

    /**
     * Gets the value of the fillBackgroundColor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFillBackgroundColor() {
        return fillBackgroundColor;
    }

    /**
     * Sets the value of the fillBackgroundColor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFillBackgroundColor(String value) {
        this.fillBackgroundColor = value;
    }

    /**
     * Gets the value of the lineForegroundColor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLineForegroundColor() {
        return lineForegroundColor;
    }

    /**
     * Sets the value of the lineForegroundColor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLineForegroundColor(String value) {
        this.lineForegroundColor = value;
    }

}
