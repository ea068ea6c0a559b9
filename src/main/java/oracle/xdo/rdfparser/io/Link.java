package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="parentGroup" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="parentColumn" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="childQuery" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="childColumn" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="condition" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sqlClause" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "link")
public class Link {

    /**
     * All six attributes are optional, and each is null when absent. This class does not check
     * that a parent value and its matching child value are given together.
     */
    @XmlAttribute(name = "parentGroup")
    protected String parentGroup;
    @XmlAttribute(name = "parentColumn")
    protected String parentColumn;
    @XmlAttribute(name = "childQuery")
    protected String childQuery;
    /**
     * Like parentColumn, childColumn is a bare name string. Nothing here confirms that it exists
     * in childQuery.
     */
    @XmlAttribute(name = "childColumn")
    protected String childColumn;
    /**
     * condition and sqlClause are stored exactly as written in the document. They are neither
     * parsed nor validated here.
     */
    @XmlAttribute(name = "condition")
    protected String condition;
    @XmlAttribute(name = "sqlClause")
    protected String sqlClause;

    /**
     * Gets the value of the parentGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentGroup() {
        return parentGroup;
    }

    /**
     * Sets the value of the parentGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentGroup(String value) {
        this.parentGroup = value;
    }

    /**
     * Gets the value of the parentColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentColumn() {
        return parentColumn;
    }

    /**
     * Sets the value of the parentColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentColumn(String value) {
        this.parentColumn = value;
    }

    /**
     * Gets the value of the childQuery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildQuery() {
        return childQuery;
    }

    /**
     * Sets the value of the childQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildQuery(String value) {
        this.childQuery = value;
    }

    /**
     * Gets the value of the childColumn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildColumn() {
        return childColumn;
    }

    /**
     * Sets the value of the childColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildColumn(String value) {
        this.childColumn = value;
    }

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCondition(String value) {
        this.condition = value;
    }

    /**
     * Gets the value of the sqlClause property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSqlClause() {
        return sqlClause;
    }

    /**
     * Sets the value of the sqlClause property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSqlClause(String value) {
        this.sqlClause = value;
    }

}
