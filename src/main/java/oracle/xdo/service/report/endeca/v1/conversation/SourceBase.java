/*
 * Abstract base for the source of a query; @XmlSeeAlso registers StatementSource and five join
 * classes, and since this class cannot be instantiated each bound source is one of them.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({
    FullJoin.class,
    RightJoin.class,
    StatementSource.class,
    CrossJoin.class,
    InnerJoin.class,
    LeftJoin.class
})
public abstract class SourceBase extends Node {
}
