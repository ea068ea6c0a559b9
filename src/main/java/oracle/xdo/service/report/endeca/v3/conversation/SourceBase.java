package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SourceBase complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SourceBase">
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
@XmlType(name = "SourceBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({
    // SourceBase is abstract, so JAXB can only build a source from input whose xsi:type names one
    // of these listed subclasses. A new source type must be added here before it can be
    // unmarshalled.
    StatementSource.class,
    RightJoin.class,
    FullJoin.class,
    InnerJoin.class,
    CrossJoin.class,
    LeftJoin.class
})
public abstract class SourceBase
        extends Node {


}
