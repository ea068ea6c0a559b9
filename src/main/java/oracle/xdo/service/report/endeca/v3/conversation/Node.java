package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type Node, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Node", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({CaseClause.class, Direction.class, ElseClause.class, ExpressionBase.class, From.class,
    Group.class, GroupSetBase.class, GroupingKeyBase.class, GroupingSets.class, Having.class,
    MetaVariable.class, OrderBy.class, OrderByList.class, PageBase.class, Query.class, Select.class,
    SourceBase.class, StandaloneFilter.class, Statement.class, StatementAlias.class,
    StatementQualifier.class, Where.class})
public abstract class Node {
}
