/*
 * Response element getConditionCustomizableReportElementsResult listing strings as repeated
 * customizableElement children.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customizableElement"
})
@XmlRootElement(name = "getConditionCustomizableReportElementsResult")
public class GetConditionCustomizableReportElementsResult {

    protected List<String> customizableElement;

    // Creates the list on first call and returns it live, so an absent or empty reply reads as an
    // empty list, never null.
    public List<String> getCustomizableElement() {
        if (customizableElement == null) {
            customizableElement = new ArrayList<String>();
        }
        return this.customizableElement;
    }

}
