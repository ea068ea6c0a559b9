/*
 * Pairs a relational condition with eight optional style properties (color, fonts, decoration and
 * indent), each defined with a null default. The constructor validates the condition before
 * defining any property, and `setCondition` applies the same check on every change.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.metadata.expression.Operator;
import oracle.xdo.saw2bip.metadata.expression.OperatorCall;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

public class ConditionalFormatting extends PropertyMapObjDefn {
  
  public static final String PROP_COLOR = "color";
  public static final String PROP_BACKGROUND_COLOR = "background-color";
  public static final String PROP_FONT_FAMILY = "font-family";
  public static final String PROP_FONT_SIZE = "font-size";
  public static final String PROP_FONT_WEIGHT = "font-weight";
  public static final String PROP_FONT_STYLE = "font-style";
  public static final String PROP_TEXT_DECORATION = "text-decoration";
  public static final String PROP_TEXT_INDENT = "text-indent";
  
  /**
   * This is never null after construction, because `setCondition` rejects null.
   */
  private OperatorCall condition = null;
  
  /**
   * The condition is checked first, so an invalid condition fails construction before any property
   * is defined.
   */
  public ConditionalFormatting(OperatorCall condition) {

    this.setCondition(condition);
    
    this.defineProperty(PROP_COLOR, Color.class, false, null);
    this.defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
    this.defineProperty(PROP_FONT_FAMILY, String.class, false, null);
    this.defineProperty(PROP_FONT_SIZE, Component.FontSize.class, false, null);
    this.defineProperty(PROP_FONT_WEIGHT, Component.FontWeight.class, false, null);
    this.defineProperty(PROP_FONT_STYLE, Component.FontStyle.class, false, null);
    this.defineProperty(PROP_TEXT_DECORATION, Component.TextDecoration.class, false, null);
    this.defineProperty(PROP_TEXT_INDENT, Length.class, false, null);
  }
  
  public OperatorCall getCondition() {
    return this.condition;
  }
  /**
   * Accepts only the seven comparison operators listed, including `BETWEEN`. Any other operator
   * throws `IllegalArgumentException`, and a null condition throws `NullPointerException` before
   * its operator is read.
   */
  protected void setCondition(OperatorCall condition) {
    if (condition == null) {
      throw new NullPointerException();
    }
    Operator op = condition.getOperator();
    if (op != Operator.EQUAL &&
        op != Operator.NOT_EQUAL &&
        op != Operator.LESS &&
        op != Operator.LESS_OR_EQUAL &&
        op != Operator.GREATER &&
        op != Operator.GREATER_OR_EQUAL &&
        op != Operator.BETWEEN) {
      throw new IllegalArgumentException("Relational operator is required.");
    }
    
    this.condition = condition;
  }
}
