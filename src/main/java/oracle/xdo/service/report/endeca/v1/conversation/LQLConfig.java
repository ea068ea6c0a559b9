package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class LQLConfig. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LQLConfig", propOrder = { "lqlQuery", "lqlQueryString" })
public class LQLConfig extends ContentElementConfig {

	// Both elements are optional and written LQLQuery, then LQLQueryString. Either field may be
	// null when absent.
	@XmlElement(name = "LQLQuery")
	protected Query lqlQuery;
	@XmlElement(name = "LQLQueryString")
	protected String lqlQueryString;

	/**
	 * Gets the value of the lqlQuery property.
	 * 
	 */
	public Query getLQLQuery() {
		// FIELD access binds by field, so these capitalized accessor names have no effect on the
		// XML.
		return this.lqlQuery;
	}

	/**
	 * Sets the value of the lqlQuery property.
	 * 
	 */
	public void setLQLQuery(Query value) {
		this.lqlQuery = value;
	}

	/**
	 * Gets the value of the lqlQueryString property.
	 * 
	 */
	public String getLQLQueryString() {
		return this.lqlQueryString;
	}

	/**
	 * Sets the value of the lqlQueryString property.
	 * 
	 */
	public void setLQLQueryString(String value) {
		this.lqlQueryString = value;
	}

}
