package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.xdo.rdfparser.FieldHandler;
import oracle.xdo.rdfparser.GenericHandler;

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
 *         &lt;element ref="{}font"/>
 *         &lt;element ref="{}geometryInfo"/>
 *         &lt;element ref="{}generalLayout" minOccurs="0"/>
 *         &lt;element ref="{}advancedLayout" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="spacing" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="source" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="minWidowLines" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="alignment" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="formatMask" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "font",
    "geometryInfo",
    "generalLayout",
    "advancedLayout"
})
@XmlRootElement(name = "field")
public class Field implements ReportComponent{

    // Font and geometryInfo are required children, but without schema validation they can be null
    // after unmarshalling. The layout getters below handle a null geometryInfo.
    @XmlElement(required = true)
    protected Font font;
    @XmlElement(required = true)
    protected GeometryInfo geometryInfo;
    // GeneralLayout and advancedLayout are optional and null when absent.
    protected GeneralLayout generalLayout;
    protected AdvancedLayout advancedLayout;
    // Spacing and minWidowLines are primitive ints, so a missing attribute reads as 0.
    @XmlAttribute(name = "spacing", required = true)
    protected int spacing;
    @XmlAttribute(name = "source", required = true)
    protected String source;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "minWidowLines", required = true)
    protected int minWidowLines;
    @XmlAttribute(name = "alignment", required = true)
    protected String alignment;
    // FormatMask is optional and null when absent; it is stored unparsed.
    @XmlAttribute(name = "formatMask")
    protected String formatMask;

    /**
     * Gets the value of the font property.
     * 
     * @return
     *     possible object is
     *     {@link Font }
     *     
     */
    public Font getFont() {
        return font;
    }

    /**
     * Sets the value of the font property.
     * 
     * @param value
     *     allowed object is
     *     {@link Font }
     *     
     */
    public void setFont(Font value) {
        this.font = value;
    }

    /**
     * Gets the value of the geometryInfo property.
     * 
     * @return
     *     possible object is
     *     {@link GeometryInfo }
     *     
     */
    public GeometryInfo getGeometryInfo() {
        // Returns the stored object itself. The layout getters read from it on every call, so
        // changes to it show up at once.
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
     * Gets the value of the advancedLayout property.
     * 
     * @return
     *     possible object is
     *     {@link AdvancedLayout }
     *     
     */
    public AdvancedLayout getAdvancedLayout() {
        return advancedLayout;
    }

    /**
     * Sets the value of the advancedLayout property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdvancedLayout }
     *     
     */
    public void setAdvancedLayout(AdvancedLayout value) {
        // Null removes the advancedLayout child from marshalled output.
        this.advancedLayout = value;
    }

    /**
     * Gets the value of the spacing property.
     * 
     */
    public int getSpacing() {
        return spacing;
    }

    /**
     * Sets the value of the spacing property.
     * 
     */
    public void setSpacing(int value) {
        this.spacing = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        // Source is stored as given; nothing here checks the value.
        this.source = value;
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

    /**
     * Gets the value of the minWidowLines property.
     * 
     */
    public int getMinWidowLines() {
        return minWidowLines;
    }

    /**
     * Sets the value of the minWidowLines property.
     * 
     */
    public void setMinWidowLines(int value) {
        this.minWidowLines = value;
    }

    /**
     * Gets the value of the alignment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlignment() {
        return alignment;
    }

    /**
     * Sets the value of the alignment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlignment(String value) {
        this.alignment = value;
    }

    /**
     * Gets the value of the formatMask property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatMask() {
        return formatMask;
    }

    /**
     * Sets the value of the formatMask property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatMask(String value) {
        this.formatMask = value;
    }

    // These four methods implement ReportComponent by reading geometryInfo. When geometryInfo is
    // null each returns 0, so a field without geometry reports a zero-size box at the origin
    // rather than failing.
    @Override
    public float getX(){
        GeometryInfo geoInfo = getGeometryInfo();
        if(geoInfo != null){
            // The value is narrowed with floatValue, so digits a float cannot hold are rounded
            // away. For example, 0.1 becomes the nearest float, not exactly one tenth.
            return geoInfo.getX().floatValue();
        }
        return 0;
    }
    @Override
    public float getY(){
        GeometryInfo geoInfo = getGeometryInfo();
        if(geoInfo != null){
            return geoInfo.getY().floatValue();
        }
        return 0;
    }
    @Override
    public float getWidth(){
        GeometryInfo geoInfo = getGeometryInfo();
        if(geoInfo != null){
            // Width and height follow the same null rule as getX, so callers that divide by them
            // must expect 0.
            return geoInfo.getWidth().floatValue();
        }
        return 0;
    }
    @Override
    public float getHeight(){
        GeometryInfo geoInfo = getGeometryInfo();
        if(geoInfo != null){
            return geoInfo.getHeight().floatValue();
        }
        return 0;
    }
    // A new FieldHandler is returned on every call and none is cached, so no handler state carries
    // over between calls.
    @Override
    public GenericHandler getHandler(){
        return new FieldHandler();
    }

}
