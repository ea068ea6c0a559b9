package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.xdo.rdfparser.GenericHandler;
import oracle.xdo.rdfparser.ImageHandler;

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
 *         &lt;element ref="{}geometryInfo"/>
 *         &lt;element ref="{}visualSettings"/>
 *         &lt;element ref="{}points"/>
 *         &lt;element ref="{}binaryData"/>
 *       &lt;/sequence>
 *       &lt;attribute name="templateSection" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "geometryInfo",
    "visualSettings",
    "points",
    "binaryData"
})
@XmlRootElement(name = "image")
public class Image implements ReportComponent
{
    // Marshalling writes the four children in propOrder: geometryInfo, visualSettings, points,
    // binaryData. All are marked required, but JAXB only enforces that under schema validation, so
    // any of them can be null.
    @XmlElement(required = true)
    protected GeometryInfo geometryInfo;
    @XmlElement(required = true)
    protected VisualSettings visualSettings;
    @XmlElement(required = true)
    protected Points points;
    @XmlElement(required = true)
    protected BinaryData binaryData;
    // templateSection and name are attributes on the image element, not child elements. Both are
    // kept as plain strings and not checked here.
    @XmlAttribute(name = "templateSection", required = true)
    protected String templateSection;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the geometryInfo property.
     * 
     * @return
     *     possible object is
     *     {@link GeometryInfo }
     *     
     */
    public GeometryInfo getGeometryInfo() {
        return geometryInfo;
    }

    /**
     * Sets the value of the geometryInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link GeometryInfo }
     *     
     */
    public void setGeometryInfo(GeometryInfo value) {
        this.geometryInfo = value;
    }

    /**
     * Gets the value of the visualSettings property.
     * 
     * @return
     *     possible object is
     *     {@link VisualSettings }
     *     
     */
    public VisualSettings getVisualSettings() {
        return visualSettings;
    }

    /**
     * Sets the value of the visualSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link VisualSettings }
     *     
     */
    public void setVisualSettings(VisualSettings value) {
        this.visualSettings = value;
    }

    /**
     * Gets the value of the points property.
     * 
     * @return
     *     possible object is
     *     {@link Points }
     *     
     */
    public Points getPoints() {
        return points;
    }

    /**
     * Sets the value of the points property.
     * 
     * @param value
     *     allowed object is
     *     {@link Points }
     *     
     */
    public void setPoints(Points value) {
        this.points = value;
    }

    /**
     * Gets the value of the binaryData property.
     * 
     * @return
     *     possible object is
     *     {@link BinaryData }
     *     
     */
    public BinaryData getBinaryData() {
        return binaryData;
    }

    /**
     * Sets the value of the binaryData property.
     * 
     * @param value
     *     allowed object is
     *     {@link BinaryData }
     *     
     */
    public void setBinaryData(BinaryData value) {
        this.binaryData = value;
    }

    /**
     * Gets the value of the templateSection property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplateSection() {
        return templateSection;
    }

    /**
     * Sets the value of the templateSection property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplateSection(String value) {
        this.templateSection = value;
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

    // Falls back to 0 when no GeometryInfo is present, which places the image at the origin.
    // Otherwise the BigDecimal is narrowed to float, so 0.1 becomes about 0.100000001.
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

    // Width and height fall back to 0 the same way, giving a zero-sized box when geometry is
    // absent.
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

    // Returns a new ImageHandler on every call; nothing is cached.
    public GenericHandler getHandler()
    {
      return new ImageHandler();
    }
}
