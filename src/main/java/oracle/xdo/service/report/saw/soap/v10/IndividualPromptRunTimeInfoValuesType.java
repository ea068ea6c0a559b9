/*
 * Holds a prompt's runtime values as an ordered list of single-value entries, each marshalled as a
 * repeated value element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndividualPromptRunTimeInfoValuesType", propOrder = {
    "value"
})
public class IndividualPromptRunTimeInfoValuesType {

    protected List<IndividualPromptRunTimeInfoSingleValueType> value;

    // Never returns null: a missing list is replaced by an empty one, and that same instance comes
    // back on later calls, so edits to it persist.
    public List<IndividualPromptRunTimeInfoSingleValueType> getValue() {
        if (value == null) {
            value = new ArrayList<IndividualPromptRunTimeInfoSingleValueType>();
        }
        return this.value;
    }

}
