package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *       &lt;sequence>
 *         &lt;element ref="{}textSettings"/>
 *         &lt;element ref="{}geometryInfo"/>
 *         &lt;element ref="{}visualSettings" minOccurs="0"/>
 *         &lt;element ref="{}advancedLayout" minOccurs="0"/>
 *         &lt;element ref="{}textSegment" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="minWidowLines" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "textSettings", "geometryInfo", "visualSettings",
		"advancedLayout", "textSegment" })
@XmlRootElement(name = "text")
public class Text {

	// The propOrder fixes the order these elements are written in; changing it changes the output.
	// A missing element still leaves the field null unless a schema is used when reading.
	@XmlElement(required = true)
	protected TextSettings textSettings;
	// Held as a direct field, unlike RepeatingFrame, which searches its child list for the first
	// GeometryInfo.
	@XmlElement(required = true)
	protected GeometryInfo geometryInfo;
	// Optional in the schema, so this and advancedLayout are null when absent.
	protected VisualSettings visualSettings;
	protected AdvancedLayout advancedLayout;
	// The schema asks for at least one textSegment, but the list itself may be empty after reading
	// or after building in code.
	@XmlElement(required = true)
	protected List<TextSegment> textSegment;
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// A primitive int, so a missing attribute reads as 0.
	@XmlAttribute(name = "minWidowLines", required = true)
	protected int minWidowLines;

	/**
	 * Gets the value of the textSettings property.
	 * 
	 * @return possible object is {@link TextSettings }
	 * 
	 */
	public TextSettings getTextSettings() {
		return textSettings;
	}

	/**
	 * Sets the value of the textSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link TextSettings }
	 * 
	 */
	public void setTextSettings(TextSettings value) {
		this.textSettings = value;
	}

	/**
	 * Gets the value of the geometryInfo property.
	 * 
	 * @return possible object is {@link GeometryInfo }
	 * 
	 */
	public GeometryInfo getGeometryInfo() {
		return geometryInfo;
	}

	/**
	 * Sets the value of the geometryInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link GeometryInfo }
	 * 
	 */
	public void setGeometryInfo(GeometryInfo value) {
		this.geometryInfo = value;
	}

	/**
	 * Gets the value of the visualSettings property.
	 * 
	 * @return possible object is {@link VisualSettings }
	 * 
	 */
	public VisualSettings getVisualSettings() {
		return visualSettings;
	}

	/**
	 * Sets the value of the visualSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link VisualSettings }
	 * 
	 */
	public void setVisualSettings(VisualSettings value) {
		this.visualSettings = value;
	}

	/**
	 * Gets the value of the advancedLayout property.
	 * 
	 * @return possible object is {@link AdvancedLayout }
	 * 
	 */
	public AdvancedLayout getAdvancedLayout() {
		return advancedLayout;
	}

	/**
	 * Sets the value of the advancedLayout property.
	 * 
	 * @param value
	 *            allowed object is {@link AdvancedLayout }
	 * 
	 */
	public void setAdvancedLayout(AdvancedLayout value) {
		this.advancedLayout = value;
	}

	/**
	 * Gets the value of the textSegment property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the textSegment property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTextSegment().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TextSegment }
	 * 
	 * 
	 */
	public List<TextSegment> getTextSegment() {
		// Created lazily, so this getter never returns null. The list is live, and segments keep
		// their document order.
		if (textSegment == null) {
			textSegment = new ArrayList<TextSegment>();
		}
		return this.textSegment;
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

}
