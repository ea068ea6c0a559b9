package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type LevelColumn: a required SQL formula, then a grand-total flag, in that element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LevelColumn", propOrder = {
    "sqlFormula",
    "isGrandTotalLevelColumn"
})
public class LevelColumn {

    @XmlElement(required = true)
    protected String sqlFormula;
    // Primitive, so it defaults to false and is always marshalled. It cannot be left absent, and
    // an absent element reads back as false.
    protected boolean isGrandTotalLevelColumn;

    /**
     * Gets the value of the sqlFormula property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSqlFormula() {
        return sqlFormula;
    }

    /**
     * Sets the value of the sqlFormula property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSqlFormula(String value) {
        this.sqlFormula = value;
    }

    /**
     * Gets the value of the isGrandTotalLevelColumn property.
     * 
     */
    public boolean isIsGrandTotalLevelColumn() {
        return isGrandTotalLevelColumn;
    }

    /**
     * Sets the value of the isGrandTotalLevelColumn property.
     * 
     */
    public void setIsGrandTotalLevelColumn(boolean value) {
        this.isGrandTotalLevelColumn = value;
    }

}
