/*
 * Models a component that displays the value of an expression. It defines default text styling:
 * black 10pt Tahoma, normal style, weight and decoration, no borders, zero indent, MS format
 * style, display text taken from the expression, and an empty URL. It also holds a list of
 * conditional formatting rules, which callers change directly through the list it returns.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

public class DataField extends Component implements ConditionallyFormattable {

  private static final String STR_DIPLAY_TEXT = "display-text";
  
  public static final String PROP_COLOR = CSS_COLOR;
  public static final String PROP_FONT_FAMILY = CSS_FONT_FAMILY;
  public static final String PROP_FONT_SIZE = CSS_FONT_SIZE;
  public static final String PROP_FONT_STYLE = CSS_FONT_STYLE;
  public static final String PROP_FONT_WEIGHT = CSS_FONT_WEIGHT;
  public static final String PROP_TEXT_DECORATION = CSS_TEXT_DECORATION;
  public static final String PROP_BORDER_TOP = CSS_BORDER_TOP;
  public static final String PROP_BORDER_RIGHT = CSS_BORDER_RIGHT;
  public static final String PROP_BORDER_BOTTOM = CSS_BORDER_BOTTOM;
  public static final String PROP_BORDER_LEFT = CSS_BORDER_LEFT;
  public static final String PROP_TEXT_INDENT = CSS_TEXT_INDENT;
  /**
   * These three keys are camelized to "formatMask", "formatStyle" and "displayText"; the other
   * keys keep their hyphenated CSS names.
   */
  public static final String PROP_FORMAT_MASK = camelize(STR_FORMAT_MASK);
  public static final String PROP_FORMAT_STYLE = camelize(STR_FORMAT_STYLE);
  public static final String PROP_DISPLAY_TEXT = camelize(STR_DIPLAY_TEXT);
  public static final String PROP_URL = STR_URL;
  
  private Expression formula = null;
  private List<ConditionalFormatting> conditionalFormattings = null;

  public DataField(Expression expression) {
    
    // `setFormula` runs first, so a null expression throws `NullPointerException` here, before
    // `expression.toString()` is called when the display text is defined.
    this.setFormula(expression);
    // `getConditionalFormattings` returns this same list, so rules are added by modifying it, and
    // the count reflects those changes.
    this.setConditionalFormattings(new ArrayList<ConditionalFormatting>());

    this.defineProperty(PROP_COLOR, Color.class, false, Color.valueOf("#000000"));
    this.defineProperty(PROP_FONT_FAMILY, String.class, false, "Tahoma");
    this.defineProperty(PROP_FONT_SIZE, FontSize.class, false, FontSize.valueOf("10pt"));
    this.defineProperty(PROP_FONT_STYLE, FontStyle.class, true, FontStyle.NORMAL);
    this.defineProperty(PROP_FONT_WEIGHT, FontWeight.class, true, FontWeight.NORMAL);
    this.defineProperty(PROP_TEXT_DECORATION, TextDecoration.class, true, TextDecoration.NONE);
    this.defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_TEXT_INDENT, Length.class, false, Length.valueOf("0px"));
    this.defineProperty(PROP_FORMAT_MASK, String.class, false, null);
    this.defineProperty(PROP_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
    // The default display text is captured once, at construction, from the expression's string
    // form.
    this.defineProperty(PROP_DISPLAY_TEXT, String.class, false, expression.toString());
    this.defineProperty(PROP_URL, String.class, false, "");
  }
  
  public Expression getFormula() {
    return this.formula;
  }
  private void setFormula(Expression formula) {
    if (formula == null) {
      throw new NullPointerException();
    }
    this.formula = formula;
  }
  
  public int getConditionalFormattingCount() {
    return this.conditionalFormattings.size();
  }
  public List<ConditionalFormatting> getConditionalFormattings() {
    return this.conditionalFormattings;
  }
  private void setConditionalFormattings(List<ConditionalFormatting> conditionalFormattings) {
    if (conditionalFormattings == null) {
      throw new NullPointerException();
    }
    this.conditionalFormattings = conditionalFormattings;
  }
  
  /**
   * Overrides the inherited method and still throws, so a data field has no width or height of its
   * own.
   */
  public Length getWidth() {
    throw new UnsupportedOperationException();
  }
  
  public Length getHeight() {
    throw new UnsupportedOperationException();
  }
}
