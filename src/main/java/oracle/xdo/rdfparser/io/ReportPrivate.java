package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *       &lt;attribute name="versionFlags2" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="templateName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sectionTitle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="defaultReportType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="charPromptMustSplit" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="charPromptMaySplit" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="minFieldResizeRate" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="minFontPoints" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "reportPrivate")
public class ReportPrivate {

	/**
	 * All attributes here are optional. Integer rather than int lets an absent attribute read as
	 * null instead of 0.
	 */
	@XmlAttribute(name = "versionFlags2")
	protected Integer versionFlags2;
	/**
	 * Optional string attributes read as null when absent. An empty attribute value gives an empty
	 * string instead.
	 */
	@XmlAttribute(name = "templateName")
	protected String templateName;
	@XmlAttribute(name = "sectionTitle")
	protected String sectionTitle;
	@XmlAttribute(name = "defaultReportType")
	protected String defaultReportType;
	/**
	 * Null means the attribute was absent. Callers that unbox without a check will fail on a
	 * report that omits it.
	 */
	@XmlAttribute(name = "charPromptMustSplit")
	protected Integer charPromptMustSplit;
	@XmlAttribute(name = "charPromptMaySplit")
	protected Integer charPromptMaySplit;
	@XmlAttribute(name = "minFieldResizeRate")
	protected Integer minFieldResizeRate;
	/**
	 * Same null-for-absent rule as the other Integer attributes of this class.
	 */
	@XmlAttribute(name = "minFontPoints")
	protected Integer minFontPoints;

	/**
	 * Gets the value of the versionFlags2 property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getVersionFlags2() {
		// May return null, because versionFlags2 is optional.
		return versionFlags2;
	}

	/**
	 * Sets the value of the versionFlags2 property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setVersionFlags2(Integer value) {
		this.versionFlags2 = value;
	}

	/**
	 * Gets the value of the templateName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * Sets the value of the templateName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTemplateName(String value) {
		this.templateName = value;
	}

	/**
	 * Gets the value of the sectionTitle property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSectionTitle() {
		return sectionTitle;
	}

	/**
	 * Sets the value of the sectionTitle property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSectionTitle(String value) {
		this.sectionTitle = value;
	}

	/**
	 * Gets the value of the defaultReportType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDefaultReportType() {
		return defaultReportType;
	}

	/**
	 * Sets the value of the defaultReportType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDefaultReportType(String value) {
		this.defaultReportType = value;
	}

	/**
	 * Gets the value of the charPromptMustSplit property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getCharPromptMustSplit() {
		// May return null. Unboxing to int needs a null check first.
		return charPromptMustSplit;
	}

	/**
	 * Sets the value of the charPromptMustSplit property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setCharPromptMustSplit(Integer value) {
		this.charPromptMustSplit = value;
	}

	/**
	 * Gets the value of the charPromptMaySplit property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getCharPromptMaySplit() {
		return charPromptMaySplit;
	}

	/**
	 * Sets the value of the charPromptMaySplit property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setCharPromptMaySplit(Integer value) {
		this.charPromptMaySplit = value;
	}

	/**
	 * Gets the value of the minFieldResizeRate property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMinFieldResizeRate() {
		return minFieldResizeRate;
	}

	/**
	 * Sets the value of the minFieldResizeRate property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setMinFieldResizeRate(Integer value) {
		this.minFieldResizeRate = value;
	}

	/**
	 * Gets the value of the minFontPoints property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getMinFontPoints() {
		// May return null. Unboxing to int needs a null check first.
		return minFontPoints;
	}

	/**
	 * Sets the value of the minFontPoints property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setMinFontPoints(Integer value) {
		this.minFontPoints = value;
	}

}
