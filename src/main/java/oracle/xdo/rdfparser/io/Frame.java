package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.xdo.rdfparser.FrameHandler;
import oracle.xdo.rdfparser.GenericHandler;

/**
 * The frame element is a root element and can also appear in its own child list, so frames can
 * nest to any depth.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "geometryInfoOrGeneralLayoutOrVisualSettings"
})
@XmlRootElement(name = "frame")
public class Frame
  implements ReportComponent
{

  // All nine child kinds are collected into one list in document order. Each element name maps to
  // exactly one class, so an entry's runtime type tells which element it came from. Renaming an
  // element here changes which XML elements are picked up.
  @XmlElements({
      @XmlElement(name = "geometryInfo", type = GeometryInfo.class),
      @XmlElement(name = "generalLayout", type = GeneralLayout.class),
      @XmlElement(name = "visualSettings", type = VisualSettings.class),
      @XmlElement(name = "repeatingFrame", type = RepeatingFrame.class),
      @XmlElement(name = "frame", type = Frame.class),
      @XmlElement(name = "field", type = Field.class),
      @XmlElement(name = "graph", type = Graph.class),
      @XmlElement(name = "advancedLayout", type = AdvancedLayout.class),
      @XmlElement(name = "text", type = Text.class)
  })
  protected List<Object> geometryInfoOrGeneralLayoutOrVisualSettings;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  
  /**
   * Gets the value of the geometryInfoOrGeneralLayoutOrVisualSettings property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the geometryInfoOrGeneralLayoutOrVisualSettings property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getGeometryInfoOrGeneralLayoutOrVisualSettings().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link GeometryInfo }
   * {@link GeneralLayout }
   * {@link VisualSettings }
   * {@link RepeatingFrame }
   * {@link Frame }
   * {@link Field }
   * {@link Graph }
   * {@link AdvancedLayout }
   * {@link Text }
   * 
   * 
   */
  public List<Object> getGeometryInfoOrGeneralLayoutOrVisualSettings() {
      // The list is created lazily, so callers never get null, even for a frame with no children.
      // The live list is returned, not a copy.
      if (geometryInfoOrGeneralLayoutOrVisualSettings == null) {
          geometryInfoOrGeneralLayoutOrVisualSettings = new ArrayList<Object>();
      }
      return this.geometryInfoOrGeneralLayoutOrVisualSettings;
  }

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getName() {
      return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value) {
      this.name = value;
  }
  // Returns the first GeometryInfo in document order and ignores any later ones. Returns null when
  // the frame has none.
  public GeometryInfo getGeometryInfo(){
      for(Object obj: getGeometryInfoOrGeneralLayoutOrVisualSettings())
      {
          if (obj instanceof GeometryInfo)
          {
              return (GeometryInfo)obj;
          }
      }
      return null;
  }
  
  // The coordinate is narrowed from BigDecimal to float, so extra decimal digits are lost. For
  // example, 0.1 becomes about 0.100000001. With no GeometryInfo, the result is 0.
  public float getX()
  {
      GeometryInfo geoInfo = getGeometryInfo();
      if (geoInfo != null)
      {
          return geoInfo.getX().floatValue();
      }
      return 0f;
  }

  public float getY()
  {
      GeometryInfo geoInfo = getGeometryInfo();
      if (geoInfo != null)
      {
          return geoInfo.getY().floatValue();
      }
      return 0f;
  }

  public float getWidth()
  {
      GeometryInfo geoInfo = getGeometryInfo();
      if (geoInfo != null)
      {
          return geoInfo.getWidth().floatValue();
      }
      return 0f;
  }

  public float getHeight()
  {
      GeometryInfo geoInfo = getGeometryInfo();
      if (geoInfo != null)
      {
          return geoInfo.getHeight().floatValue();
      }
      return 0f;
  }
  
  // Returns a new handler on every call; nothing is cached here.
  public GenericHandler getHandler()
  {
    return new FrameHandler();
  }
}
