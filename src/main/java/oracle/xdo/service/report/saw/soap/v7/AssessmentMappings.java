package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssessmentMappings", propOrder = {
    "assessmentMapping"
})
public class AssessmentMappings {

    // Without @XmlElement, each item uses the element name assessmentMapping. The list has no
    // setter and is reached only through the getter.
    protected List<AssessmentMapping> assessmentMapping;
    
    /**
     * Default no-arg constructor
     * 
     */
    public AssessmentMappings() {
        super();
    }
    
    /**
     * Gets the value of the assessmentMapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assessmentMapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssessmentMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssessmentMapping }
     * 
     * 
     */
    public List<AssessmentMapping> getAssessmentMapping() {
        // Created on first access. A null field and an empty list both produce no
        // assessmentMapping elements.
        if (assessmentMapping == null) {
            assessmentMapping = new ArrayList<AssessmentMapping>();
        }
        return this.assessmentMapping;
    }

}
