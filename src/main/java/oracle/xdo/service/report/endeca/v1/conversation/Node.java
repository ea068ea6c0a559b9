package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Class Node. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Node", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso( { CaseClause.class, OrderByList.class, GroupBy.class, Where.class, StatementAlias.class, Having.class,
				ElseClause.class, OrderBy.class, StatementQualifier.class, MetaVariable.class, Select.class,
				StandaloneFilter.class, Query.class, Statement.class, Depth.class, Direction.class, PageBase.class,
				From.class, GroupBase.class, SourceBase.class, ExpressionBase.class })
public abstract class Node {

}
