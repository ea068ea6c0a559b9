package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.xdo.rdfparser.GenericHandler;
import oracle.xdo.rdfparser.GraphHandler;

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
 *         &lt;element ref="{}generalLayout"/>
 *         &lt;element ref="{}graphDefinition"/>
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
    "geometryInfo",
    "generalLayout",
    "graphDefinition"
})
@XmlRootElement(name = "graph")
public class Graph implements ReportComponent
{

    // Unlike Frame, a graph has one dedicated geometryInfo field. Marshalling writes the children
    // in propOrder: geometryInfo, generalLayout, then graphDefinition.
    @XmlElement(required = true)
    protected GeometryInfo geometryInfo;
    @XmlElement(required = true)
    protected GeneralLayout generalLayout;
    // Held as a plain string; this class does not parse it.
    @XmlElement(required = true)
    protected String graphDefinition;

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
     * Gets the value of the generalLayout property.
     * 
     * @return
     *     possible object is
     *     {@link GeneralLayout }
     *     
     */
    public GeneralLayout getGeneralLayout() {
        return generalLayout;
    }

    /**
     * Sets the value of the generalLayout property.
     * 
     * @param value
     *     allowed object is
     *     {@link GeneralLayout }
     *     
     */
    public void setGeneralLayout(GeneralLayout value) {
        this.generalLayout = value;
    }

    /**
     * Gets the value of the graphDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGraphDefinition() {
        return graphDefinition;
    }

    /**
     * Sets the value of the graphDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGraphDefinition(String value) {
        this.graphDefinition = value;
    }

    // These getters return 0 when geometryInfo is null. Otherwise they narrow the BigDecimal to
    // float, so a value such as 12.345678901 keeps only about seven significant digits.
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

    // Returns a new GraphHandler on every call; no instance is kept.
    public GenericHandler getHandler()
    {
      return new GraphHandler();
    }
}
