/*
 * Serves as the empty polymorphic base for the operator types; its XmlSeeAlso list brings the
 * thirteen named subclasses into any JAXBContext that binds Operator.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Listing the subclasses here lets a property typed as Operator marshal and unmarshal any of them
 * through xsi:type without each one being registered separately.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="Operator")
@XmlSeeAlso({GeneralizationOperator.class, PopSelectionFilterOperator.class, RecordKindOperator.class, RefinementOperator.class, SearchOperator.class, PopDataSourceFilterOperator.class, PopRecordKindOperator.class, PopSearchOperator.class, DataSourceFilterOperator.class, ClearOperator.class, SelectionFilterOperator.class, PrivateOperator.class, ApplySpellingSuggestionOperator.class})
public class Operator {}
