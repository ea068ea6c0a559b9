/*
 * Holds the filter state of a conversation: lists of refinement, search, record, record-kind and
 * range filters, plus a data-source and a selection filter, each in structured and string form.
 * The list fields are created lazily by their getters and have no setters, so callers change them
 * by editing the returned list. propOrder fixes the order of the elements in written XML, with
 * RangeFilter last.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "State", propOrder = {
    "selectedRefinementFilter",
    "searchFilter",
    "recordFilter",
    "recordKind",
    "dataSourceFilter",
    "dataSourceFilterString",
    "selectionFilter",
    "selectionFilterString",
    "rangeFilter"
})
public class State {

    // With field access, JAXB fills these lists directly while unmarshalling; a list left null
    // means no such element appeared.
    @XmlElement(name = "SelectedRefinementFilter")
    protected List<SelectedRefinementFilter> selectedRefinementFilter;
    @XmlElement(name = "SearchFilter")
    protected List<SearchFilter> searchFilter;
    @XmlElement(name = "RecordFilter")
    protected List<RecordFilter> recordFilter;
    @XmlElement(name = "RecordKind")
    protected List<RecordKind> recordKind;
    // Structured and string forms are separate fields; nothing here keeps them in step, so either,
    // both or neither may be set.
    @XmlElement(name = "DataSourceFilter")
    protected StandaloneFilter dataSourceFilter;
    @XmlElement(name = "DataSourceFilterString")
    protected String dataSourceFilterString;
    @XmlElement(name = "SelectionFilter")
    protected StandaloneFilter selectionFilter;
    @XmlElement(name = "SelectionFilterString")
    protected String selectionFilterString;
    @XmlElement(name = "RangeFilter")
    protected List<RangeFilter> rangeFilter;

    // Creates an empty list on the first call and then returns the same live list, so additions
    // made through it are written out on marshalling.
    public List<SelectedRefinementFilter> getSelectedRefinementFilter() {
        if (selectedRefinementFilter == null) {
            selectedRefinementFilter = new ArrayList<>();
        }
        return this.selectedRefinementFilter;
    }

    public List<SearchFilter> getSearchFilter() {
        if (searchFilter == null) {
            searchFilter = new ArrayList<>();
        }
        return this.searchFilter;
    }

    public List<RecordFilter> getRecordFilter() {
        if (recordFilter == null) {
            recordFilter = new ArrayList<>();
        }
        return this.recordFilter;
    }

    public List<RecordKind> getRecordKind() {
        if (recordKind == null) {
            recordKind = new ArrayList<>();
        }
        return this.recordKind;
    }

    public StandaloneFilter getDataSourceFilter() {
        return dataSourceFilter;
    }

    public void setDataSourceFilter(StandaloneFilter value) {
        this.dataSourceFilter = value;
    }

    public String getDataSourceFilterString() {
        return dataSourceFilterString;
    }

    public void setDataSourceFilterString(String value) {
        this.dataSourceFilterString = value;
    }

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

    // Same lazy pattern: an empty list after this call marshals to no RangeFilter elements at all.
    public List<RangeFilter> getRangeFilter() {
        if (rangeFilter == null) {
            rangeFilter = new ArrayList<>();
        }
        return this.rangeFilter;
    }

}
