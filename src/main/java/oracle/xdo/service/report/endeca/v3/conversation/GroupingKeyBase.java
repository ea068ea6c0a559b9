package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GroupingKeyBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GroupingKeyBase">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupingKeyBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({
    // GroupBy and GroupByMembers are the only keys registered. A key type left off this list is
    // unknown to a context built from this base.
    GroupBy.class,
    GroupByMembers.class
})
public abstract class GroupingKeyBase
    extends Node
{


}
