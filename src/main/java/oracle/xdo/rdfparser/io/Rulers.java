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
 *       &lt;attribute name="numberOfSnapPoints" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="gridSpacing" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "rulers")
public class Rulers {

	/**
	 * Both attributes are optional and held as Integer, so a missing one reads as null rather than
	 * 0.
	 */
	@XmlAttribute(name = "numberOfSnapPoints")
	protected Integer numberOfSnapPoints;
	@XmlAttribute(name = "gridSpacing")
	protected Integer gridSpacing;

	/**
	 * Gets the value of the numberOfSnapPoints property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getNumberOfSnapPoints() {
		// May return null. Check before unboxing.
		return numberOfSnapPoints;
	}

	/**
	 * Sets the value of the numberOfSnapPoints property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setNumberOfSnapPoints(Integer value) {
		this.numberOfSnapPoints = value;
	}

	/**
	 * Gets the value of the gridSpacing property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getGridSpacing() {
		// May return null. A stored 0 is a real value, distinct from an absent attribute.
		return gridSpacing;
	}

	/**
	 * Sets the value of the gridSpacing property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setGridSpacing(Integer value) {
		this.gridSpacing = value;
	}

}
