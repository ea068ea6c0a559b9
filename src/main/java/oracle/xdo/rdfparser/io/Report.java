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
 *         &lt;element ref="{}xmlSettings"/>
 *         &lt;element ref="{}reportHtmlEscapes"/>
 *         &lt;element ref="{}data"/>
 *         &lt;element ref="{}layout"/>
 *         &lt;element ref="{}programUnits"/>
 *         &lt;element ref="{}colorPalette"/>
 *         &lt;element ref="{}reportPrivate"/>
 *         &lt;element ref="{}reportWebSettings"/>
 *         &lt;element ref="{}parameterForm"/>
 *       &lt;/choice>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DTDVersion" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "xmlSettingsOrReportHtmlEscapesOrData" })
@XmlRootElement(name = "report")
public class Report {

	// The children keep their document order, and each kind may appear any number of times or not
	// at all. reportWebSettings is bound as a bare String, so code walking this list must expect
	// String entries alongside the report classes.
	@XmlElements({ @XmlElement(name = "xmlSettings", type = XmlSettings.class),
			@XmlElement(name = "reportHtmlEscapes", type = ReportHtmlEscapes.class),
			@XmlElement(name = "data", type = Data.class),
			@XmlElement(name = "layout", type = Layout.class),
			@XmlElement(name = "programUnits", type = ProgramUnits.class),
			@XmlElement(name = "colorPalette", type = ColorPalette.class),
			@XmlElement(name = "reportPrivate", type = ReportPrivate.class),
			@XmlElement(name = "reportWebSettings", type = String.class),
			@XmlElement(name = "parameterForm", type = ParameterForm.class) })
	protected List<Object> xmlSettingsOrReportHtmlEscapesOrData;
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// The XML attribute is spelled DTDVersion. The mapping depends on the name given here, not on
	// the Java field name.
	@XmlAttribute(name = "DTDVersion", required = true)
	protected String dtdVersion;

	/**
	 * Gets the value of the xmlSettingsOrReportHtmlEscapesOrData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the returned list
	 * will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the
	 * xmlSettingsOrReportHtmlEscapesOrData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getXmlSettingsOrReportHtmlEscapesOrData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link XmlSettings } {@link ReportHtmlEscapes } {@link Data }
	 * {@link Layout } {@link ProgramUnits } {@link ColorPalette } {@link ReportPrivate }
	 * {@link String } {@link ParameterForm }
	 * 
	 * 
	 */
	public List<Object> getXmlSettingsOrReportHtmlEscapesOrData() {
		// Created lazily, so this getter never returns null. Edits to the returned list change the
		// report directly, which is why there is no setter.
		if (xmlSettingsOrReportHtmlEscapesOrData == null) {
			xmlSettingsOrReportHtmlEscapesOrData = new ArrayList<Object>();
		}
		return this.xmlSettingsOrReportHtmlEscapesOrData;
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
	 * Gets the value of the dtdVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDTDVersion() {
		return dtdVersion;
	}

	/**
	 * Sets the value of the dtdVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDTDVersion(String value) {
		this.dtdVersion = value;
	}

}
