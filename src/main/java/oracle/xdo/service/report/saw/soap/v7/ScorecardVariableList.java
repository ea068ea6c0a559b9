package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ScorecardVariableList complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardVariableList", propOrder = {
    "variable"
})
public class ScorecardVariableList {

    // Null until getVariable is first called, unless unmarshalling has filled it.
    protected List<ScorecardVariable> variable;

    /**
     * Gets the value of the variable property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variable property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariable().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScorecardVariable }
     *
     *
     */
    public List<ScorecardVariable> getVariable() {
        // Created on first use, so callers never get null. The returned list is the field itself,
        // so adding to it changes what is marshalled.
        if (variable == null) {
            variable = new ArrayList<ScorecardVariable>();
        }
        return this.variable;
    }

}
