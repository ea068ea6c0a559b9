package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExpressionBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExpressionBase">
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
@XmlType(name = "ExpressionBase", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
@XmlSeeAlso({
    // Every concrete expression must be listed here so that a JAXB context built from this base
    // type can read or write it through xsi:type. A subclass left off this list is unknown to such
    // a context.
    InExpression.class,
    NullnessExpression.class,
    ExistentialQuantifier.class,
    AndExpression.class,
    ComparisonExpression.class,
    AttributeRefExpression.class,
    BetweenExpression.class,
    AdditiveExpression.class,
    MultiplicativeExpression.class,
    UniversalQuantifier.class,
    FunctionCallExpression.class,
    OrExpression.class,
    SetMembershipExpression.class,
    LookupExpression.class,
    NotExpression.class,
    CaseExpression.class,
    SetLiteral.class,
    StringLiteral.class,
    ConstantKeyword.class,
    IntegerLiteral.class,
    DoubleLiteral.class,
    BooleanLiteral.class
})
public abstract class ExpressionBase
    extends Node
{


}
