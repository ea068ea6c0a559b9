/*
 * Wraps a selection filter in an operator, in two optional forms: a structured StandaloneFilter
 * tree and a plain filter string.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output order, so SelectionFilter is written before SelectionFilterString
 * whenever both are set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectionFilterOperator", propOrder = {
    "selectionFilter",
    "selectionFilterString"
})
public class SelectionFilterOperator
    extends Operator
{

    @XmlElement(name = "SelectionFilter")
    protected StandaloneFilter selectionFilter;
    // Kept alongside the structured form; setting one field does not clear or update the other.
    @XmlElement(name = "SelectionFilterString")
    protected String selectionFilterString;

    public StandaloneFilter getSelectionFilter() {
        return selectionFilter;
    }

    public void setSelectionFilter(StandaloneFilter value) {
        this.selectionFilter = value;
    }

    public String getSelectionFilterString() {
        return selectionFilterString;
    }

    public void setSelectionFilterString(String value) {
        this.selectionFilterString = value;
    }

}
