package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Operator complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Operator">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Operator")
@XmlSeeAlso({
    // Listing the subclasses here makes JAXB load them whenever Operator is bound, so any of them
    // can stand where an Operator is expected. A new subclass must be added to this list to be
    // known through Operator alone.
    PopRecordFilterOperator.class,
    PopSelectionFilterOperator.class,
    RecordKindOperator.class,
    RefinementOperator.class,
    SearchOperator.class,
    PopDataSourceFilterOperator.class,
    ClearOperator.class,
    RecordFilterOperator.class,
    GeneralizationOperator.class,
    PopRangeFilterOperator.class,
    PopRecordKindOperator.class,
    PopSearchOperator.class,
    DataSourceFilterOperator.class,
    PrivateOperator.class,
    SelectionFilterOperator.class,
    RangeFilterOperator.class,
    ApplySpellingSuggestionOperator.class
})
public class Operator {


}
