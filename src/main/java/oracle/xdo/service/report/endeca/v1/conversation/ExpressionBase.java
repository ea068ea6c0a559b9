/*
 * Abstract root of the LQL expression nodes in the parse tree. It adds nothing to Node and serves
 * as the declared type of fields such as a consequent.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The see-also list makes each listed expression subtype known to the JAXB context, so a field
 * declared as ExpressionBase can unmarshal into the matching subclass.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpressionBase", namespace =
         "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso( { InExpression.class, NullnessExpression.class,
               AndExpression.class, ComparisonExpression.class,
               AttributeRefExpression.class, BetweenExpression.class,
               AdditiveExpression.class, MultiplicativeExpression.class,
               FunctionCallExpression.class, OrExpression.class,
               LookupExpression.class, NotExpression.class,
               CaseExpression.class, StringLiteral.class, ConstantKeyword.class,
               IntegerLiteral.class, DoubleLiteral.class, BooleanLiteral.class })
public abstract class ExpressionBase extends Node
{


}
