package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.xdo.rdfparser.GenericHandler;
import oracle.xdo.rdfparser.RepeatingFrameHandler;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}geometryInfo"/>
 *         &lt;element ref="{}generalLayout"/>
 *         &lt;element ref="{}visualSettings"/>
 *         &lt;element ref="{}frame"/>
 *         &lt;element ref="{}graph"/>
 *         &lt;element ref="{}field"/>
 *         &lt;element ref="{}text"/>
 *       &lt;/choice>
 *       &lt;attribute name="source" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="printDirection" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="minWidowRecords" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="columnMode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "geometryInfoOrGeneralLayoutOrVisualSettings" })
@XmlRootElement(name = "repeatingFrame")
public class RepeatingFrame implements ReportComponent {

	// One list holds all seven child kinds in document order, and any kind may repeat. The element
	// name decides which class each entry becomes, so a new kind needs both an entry here and
	// handling in code that walks the list.
	@XmlElements({ @XmlElement(name = "geometryInfo", type = GeometryInfo.class),
			@XmlElement(name = "generalLayout", type = GeneralLayout.class),
			@XmlElement(name = "visualSettings", type = VisualSettings.class),
			@XmlElement(name = "frame", type = Frame.class),
			@XmlElement(name = "graph", type = Graph.class),
			@XmlElement(name = "field", type = Field.class),
			@XmlElement(name = "text", type = Text.class) })
	protected List<Object> geometryInfoOrGeneralLayoutOrVisualSettings;
	@XmlAttribute(name = "source", required = true)
	protected String source;
	@XmlAttribute(name = "printDirection", required = true)
	protected String printDirection;
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// A primitive int, so an absent attribute reads as 0 rather than null. A zero cannot be told
	// apart from a missing value.
	@XmlAttribute(name = "minWidowRecords", required = true)
	protected int minWidowRecords;
	@XmlAttribute(name = "columnMode", required = true)
	protected String columnMode;

	/**
	 * Gets the value of the geometryInfoOrGeneralLayoutOrVisualSettings
	 * property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the geometryInfoOrGeneralLayoutOrVisualSettings
	 * property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGeometryInfoOrGeneralLayoutOrVisualSettings().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link GeometryInfo } {@link GeneralLayout } {@link VisualSettings }
	 * {@link Frame } {@link Graph } {@link Field } {@link Text }
	 * 
	 * 
	 */
	public List<Object> getGeometryInfoOrGeneralLayoutOrVisualSettings() {
		// Created lazily, so this getter never returns null. The returned list is the object's
		// own, and changes to it are changes to this frame.
		if (geometryInfoOrGeneralLayoutOrVisualSettings == null) {
			geometryInfoOrGeneralLayoutOrVisualSettings = new ArrayList<Object>();
		}
		return this.geometryInfoOrGeneralLayoutOrVisualSettings;
	}

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
	}

	/**
	 * Gets the value of the printDirection property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrintDirection() {
		return printDirection;
	}

	/**
	 * Sets the value of the printDirection property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrintDirection(String value) {
		this.printDirection = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the minWidowRecords property.
	 * 
	 */
	public int getMinWidowRecords() {
		return minWidowRecords;
	}

	/**
	 * Sets the value of the minWidowRecords property.
	 * 
	 */
	public void setMinWidowRecords(int value) {
		this.minWidowRecords = value;
	}

	/**
	 * Gets the value of the columnMode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColumnMode() {
		return columnMode;
	}

	/**
	 * Sets the value of the columnMode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColumnMode(String value) {
		this.columnMode = value;
	}

	/**
	 * Searches the child list for a {@link GeometryInfo}.
	 * 
	 * @return The first GeometryInfo found in the list or null.
	 */
	public GeometryInfo getGeometryInfo() {
		// Only the first GeometryInfo counts. Any later ones in the list are ignored by this
		// method and by getX, getY, getWidth and getHeight.
		List<Object> objects = this.getGeometryInfoOrGeneralLayoutOrVisualSettings();
		Iterator<Object> iter = objects.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof GeometryInfo) {
				return (GeometryInfo) obj;
			}
		}
		return null;
	}

	/**
	 * Convenience method for getting the top-left x coordinate for this
	 * {@link RepeatingFrame}.
	 * 
	 * @return the x-coordinate. Or 0 if not found.
	 */
	public float getX() {
		// Returns 0 only when the frame has no GeometryInfo child. Converting the BigDecimal to
		// float can lose digits; for example, 0.1 becomes the nearest float, not exactly 0.1.
		GeometryInfo geoInfo = getGeometryInfo();
		if (geoInfo != null) {
			return geoInfo.getX().floatValue();
		}
		return 0f;
	}

	/**
	 * Convenience method for getting the top-left y coordinate for this
	 * {@link RepeatingFrame}.
	 * 
	 * @return the y-coordinate. Or 0 if not found.
	 */
	public float getY() {
		// Same rule as getX: the first GeometryInfo decides, and 0 is returned when there is none.
		GeometryInfo geoInfo = getGeometryInfo();
		if (geoInfo != null) {
			return geoInfo.getY().floatValue();
		}
		return 0f;
	}

	/**
	 * Convenience method for getting the width of this
	 * {@link RepeatingFrame}.
	 * 
	 * @return the width. Or 0 if not found.
	 */
	public float getWidth() {
		// Same rule as getX, read from the width of the first GeometryInfo.
		GeometryInfo geoInfo = getGeometryInfo();
		if (geoInfo != null) {
			return geoInfo.getWidth().floatValue();
		}
		return 0f;
	}

	/**
	 * Convenience method for getting the height of this
	 * {@link RepeatingFrame}.
	 * 
	 * @return the height. Or 0 if not found.
	 */
	public float getHeight() {
		// Same rule as getX, read from the height of the first GeometryInfo.
		GeometryInfo geoInfo = getGeometryInfo();
		if (geoInfo != null) {
			return geoInfo.getHeight().floatValue();
		}
		return 0f;
	}

	// Each call builds a new handler. No handler instance is shared between calls or between
	// frames.
	@Override
	public GenericHandler getHandler() {
		return new RepeatingFrameHandler();
	}

}
