package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type KPIVariableList. FIELD access makes JAXB read and write the list field directly,
 * without calling getVariable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIVariableList", propOrder = {
    "variable"
})
public class KPIVariableList {

    // Stays null until getVariable is first called or unmarshalling fills it.
    protected List<KPIVariable> variable;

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
     * {@link KPIVariable }
     * 
     * 
     */
    public List<KPIVariable> getVariable() {
        // Lazy creation means callers never get null, and an absent element reads back as an empty
        // list.
        if (variable == null) {
            variable = new ArrayList<KPIVariable>();
        }
        return this.variable;
    }

}
