/*
 * Expression whose value can also be rendered as text.
 */
package oracle.xdo.saw2bip.metadata.expression;

public interface Literal
    extends Expression
{
    public String getTextValue();
}
