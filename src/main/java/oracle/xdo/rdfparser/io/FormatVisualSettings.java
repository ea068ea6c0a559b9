package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly (FIELD access), not these getters and setters, so
 * renaming a field does not change the XML. The attribute names in the annotations are what must
 * match the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "formatVisualSettings")
public class FormatVisualSettings
{

  /**
   * Both attributes are marked required, but JAXB only enforces that when the unmarshaller
   * validates against a schema. Without validation, the getters can return null.
   */
  @XmlAttribute(name = "fillPattern", required = true)
  protected String fillPattern;
  @XmlAttribute(name = "fillForegroundColor", required = true)
  protected String fillForegroundColor;
  
  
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
   * Gets the value of the fillForegroundColor property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getFillForegroundColor() {
      return fillForegroundColor;
  }
  
  /**
   * Sets the value of the fillForegroundColor property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setFillForegroundColor(String value) {
      this.fillForegroundColor = value;
  }

}
