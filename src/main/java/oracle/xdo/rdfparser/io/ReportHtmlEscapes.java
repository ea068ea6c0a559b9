package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *       &lt;all>
 *         &lt;element name="beforeReportHtmlEscape" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="beforePageHtmlEscape" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="afterPageHtmlEscape" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="beforeFormHtmlEscape" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pageNavigationHtmlEscape" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "reportHtmlEscapes")
public class ReportHtmlEscapes {

	// With field access and no annotations, each field binds to a child element of the same name.
	// The empty propOrder means the five elements may appear in any order.
	protected String beforeReportHtmlEscape;
	// Every escape is optional, so any of these fields may be null after reading. Null means the
	// element was absent, which differs from an empty string.
	protected String beforePageHtmlEscape;
	protected String afterPageHtmlEscape;
	protected String beforeFormHtmlEscape;
	protected String pageNavigationHtmlEscape;

	/**
	 * Gets the value of the beforeReportHtmlEscape property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBeforeReportHtmlEscape() {
		// Returns null when the element was absent.
		return beforeReportHtmlEscape;
	}

	/**
	 * Sets the value of the beforeReportHtmlEscape property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBeforeReportHtmlEscape(String value) {
		this.beforeReportHtmlEscape = value;
	}

	/**
	 * Gets the value of the beforePageHtmlEscape property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBeforePageHtmlEscape() {
		return beforePageHtmlEscape;
	}

	/**
	 * Sets the value of the beforePageHtmlEscape property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBeforePageHtmlEscape(String value) {
		this.beforePageHtmlEscape = value;
	}

	/**
	 * Gets the value of the afterPageHtmlEscape property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAfterPageHtmlEscape() {
		// Returns null when the element was absent.
		return afterPageHtmlEscape;
	}

	/**
	 * Sets the value of the afterPageHtmlEscape property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAfterPageHtmlEscape(String value) {
		this.afterPageHtmlEscape = value;
	}

	/**
	 * Gets the value of the beforeFormHtmlEscape property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBeforeFormHtmlEscape() {
		return beforeFormHtmlEscape;
	}

	/**
	 * Sets the value of the beforeFormHtmlEscape property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBeforeFormHtmlEscape(String value) {
		this.beforeFormHtmlEscape = value;
	}

	/**
	 * Gets the value of the pageNavigationHtmlEscape property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPageNavigationHtmlEscape() {
		// Returns null when the element was absent.
		return pageNavigationHtmlEscape;
	}

	/**
	 * Sets the value of the pageNavigationHtmlEscape property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPageNavigationHtmlEscape(String value) {
		this.pageNavigationHtmlEscape = value;
	}

}
