package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for State complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="State">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SelectedRefinementFilter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SearchFilter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}RecordKind" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}DataSourceFilter" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}DataSourceFilterString" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SelectionFilter" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SelectionFilterString" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "State", propOrder = {
    "selectedRefinementFilter",
    "searchFilter",
    "recordKind",
    "dataSourceFilter",
    "dataSourceFilterString",
    "selectionFilter",
    "selectionFilterString"
})
public class State {

    // All seven elements are bound on the fields and written in propOrder, which mirrors the
    // schema sequence: refinement filters, search filters and record kinds, then the data-source
    // and selection filters. A field added without a propOrder entry makes JAXB reject the class.
    @XmlElement(name = "SelectedRefinementFilter")
    protected List<SelectedRefinementFilter> selectedRefinementFilter;
    @XmlElement(name = "SearchFilter")
    protected List<SearchFilter> searchFilter;
    @XmlElement(name = "RecordKind")
    protected List<RecordKind> recordKind;
    // DataSourceFilter and DataSourceFilterString, like the selection pair below, are separate
    // optional elements. Nothing here keeps the two consistent or stops both from being set.
    @XmlElement(name = "DataSourceFilter")
    protected StandaloneFilter dataSourceFilter;
    @XmlElement(name = "DataSourceFilterString")
    protected String dataSourceFilterString;
    @XmlElement(name = "SelectionFilter")
    protected StandaloneFilter selectionFilter;
    // Under field access, JAXB writes unmarshalled input straight into this field and bypasses
    // setSelectionFilterString.
    @XmlElement(name = "SelectionFilterString")
    protected String selectionFilterString;

    /**
     * 
     * 					A selection filter that indicates a selected refinement bucket.
     * 					The value of the Spec attribute is opaque. The presence of an
     * 					SelectedRefinementFilter implies that the bucket corresponding
     * 					to the value of the Spec attribute is selected. There may be
     * 					zero or more selected refinement buckets (zero when the user
     * 					is looking at the entire Collection). The following predicate
     * 					is appended to the Precompute URL parameter, per property, to
     * 					set the intial search conditions:
     * 					
     * 					OR (A=Aval1, ...)
     * 					
     * 					where the property must match at least one of the values
     * 					specified in the collection.
     * 				
     * 
     * Gets the value of the selectedRefinementFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the selectedRefinementFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSelectedRefinementFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SelectedRefinementFilter }
     * 
     * 
     */
    public List<SelectedRefinementFilter> getSelectedRefinementFilter() {
        // Zero entries is a valid state in which no refinement bucket is selected. The list is
        // then created empty on first access, and it marshals to no elements, just as a null field
        // does.
        if (selectedRefinementFilter == null) {
            selectedRefinementFilter = new ArrayList<SelectedRefinementFilter>();
        }
        return this.selectedRefinementFilter;
    }

    /**
     * Gets the value of the searchFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the searchFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSearchFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SearchFilter }
     * 
     * 
     */
    public List<SearchFilter> getSearchFilter() {
        // After unmarshalling input with no SearchFilter elements, the field is null until this
        // getter runs. Callers add to the returned list rather than replace it.
        if (searchFilter == null) {
            searchFilter = new ArrayList<SearchFilter>();
        }
        return this.searchFilter;
    }

    /**
     * Gets the value of the recordKind property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recordKind property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecordKind().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RecordKind }
     * 
     * 
     */
    public List<RecordKind> getRecordKind() {
        // This returns the live list, and entries added to it appear in the next marshal in
        // insertion order.
        if (recordKind == null) {
            recordKind = new ArrayList<RecordKind>();
        }
        return this.recordKind;
    }

    /**
     * 
     * 						A filter that is applied independently of any search filter(s).
     * 					
     * 
     * @return
     *     possible object is
     *     {@link StandaloneFilter }
     *     
     */
    public StandaloneFilter getDataSourceFilter() {
        // This returns null when the element is absent, because, unlike the list getters, nothing
        // is created on demand.
        return dataSourceFilter;
    }

    /**
     * Sets the value of the dataSourceFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link StandaloneFilter }
     *     
     */
    public void setDataSourceFilter(StandaloneFilter value) {
        this.dataSourceFilter = value;
    }

    /**
     * Gets the value of the dataSourceFilterString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataSourceFilterString() {
        return dataSourceFilterString;
    }

    /**
     * Sets the value of the dataSourceFilterString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataSourceFilterString(String value) {
        this.dataSourceFilterString = value;
    }

    /**
     * Gets the value of the selectionFilter property.
     * 
     * @return
     *     possible object is
     *     {@link StandaloneFilter }
     *     
     */
    public StandaloneFilter getSelectionFilter() {
        return selectionFilter;
    }

    /**
     * Sets the value of the selectionFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link StandaloneFilter }
     *     
     */
    public void setSelectionFilter(StandaloneFilter value) {
        this.selectionFilter = value;
    }

    /**
     * 
     * 						A filter expression, in LQL, expressing the current navigation and selection state
     * 					
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSelectionFilterString() {
        // This is null when the element is absent, while an empty string would still be marshalled
        // as an empty element.
        return selectionFilterString;
    }

    /**
     * Sets the value of the selectionFilterString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSelectionFilterString(String value) {
        this.selectionFilterString = value;
    }

}
