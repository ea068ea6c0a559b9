/*
 * Defines the shared base for layout elements that carry a property map, along with the CSS-style
 * property keys and value types those elements use. A component records the container holding it,
 * and `Container` sets or clears that link when it adds or removes the component. The value types
 * `Margin`, `Padding`, `Border` and `FontSize` are built from whitespace-separated CSS-like text
 * by their `valueOf` methods. `Margin`, `Padding` and `Border` also compare field by field. Width
 * and height throw unless a subclass overrides them.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

public abstract class Component extends PropertyMapObjDefn {

  protected static final String CSS_COLOR = "color";
  protected static final String CSS_FONT_FAMILY = "font-family";
  protected static final String CSS_FONT_SIZE = "font-size";
  protected static final String CSS_FONT_STYLE = "font-style";
  protected static final String CSS_FONT_WEIGHT = "font-weight";
  protected static final String CSS_TEXT_DECORATION = "text-decoration";
  protected static final String CSS_BACKGROUND_COLOR = "background-color";
  protected static final String CSS_BORDER_TOP = "border-top";
  protected static final String CSS_BORDER_RIGHT = "border-right";
  protected static final String CSS_BORDER_BOTTOM = "border-bottom";
  protected static final String CSS_BORDER_LEFT = "border-left";
  protected static final String CSS_MARGIN = "margin";
  protected static final String CSS_PADDING = "padding";
  protected static final String CSS_WIDTH = "width";
  protected static final String CSS_HEIGHT = "height";
  protected static final String CSS_TEXT_ALIGN = "text-align";
  protected static final String CSS_VERTICAL_ALIGN = "vertical-align";
  protected static final String CSS_TEXT_INDENT = "text-indent";
  protected static final String CSS_DISPLAY = "display";
  
  protected static final String STR_FORMAT_STYLE = "format-style";
  protected static final String STR_FORMAT_MASK = "format-mask";
  protected static final String STR_SUMMARY = "summary";
  protected static final String STR_NAME = "name";
  protected static final String STR_URL = "url";
  protected static final String STR_ALT = "alt";
  
  /**
   * Upper-cases each word character that follows a hyphen and drops the hyphen, so "format-mask"
   * becomes "formatMask" and "a-b-c" becomes "aBC". A trailing hyphen with nothing after it stays
   * as it is. The pattern is compiled again on every call.
   */
  protected static final String camelize(String text) {
    StringBuffer sb = new StringBuffer();
    Pattern p = Pattern.compile("-(\\w)");
    Matcher m = p.matcher(text);
    while (m.find()) {
      m.appendReplacement(sb, m.group(1).toUpperCase());
    }
    m.appendTail(sb);
    return sb.toString();
  } 

  /**
   * A null value means the component is not in any container. `Container.addComponent` tests this
   * through `isContained` to refuse a component that already has a parent.
   */
  private Container<?> parentContainer = null;
  
  public Component() {
  }
  
  public boolean isContained() {
    return (parentContainer != null);
  }
  
  public Container<?> getParentContainer() {
    return parentContainer;
  }
  
  /**
   * This is protected so that `Container`, in the same package, can set the link when adding a
   * component and clear it when removing one.
   */
  protected void setParentContainer(Container<?> parentContainer) {
    this.parentContainer = parentContainer;
  }
  
  /**
   * The default throws. `DynamicImage` and `EmbeddedImage` override it to return their width
   * property, while `DataField` overrides it and still throws.
   */
  public Length getWidth() {
    throw new UnsupportedOperationException();
  }
  
  public Length getHeight() {
    throw new UnsupportedOperationException();
  }
   
  /**
   * Part extends the property-map base but not `Component`, so it cannot be placed in a
   * `Container`, whose elements must be components.
   */
  public abstract static class Part extends PropertyMapObjDefn {
    
    public Part() {
    }
  }
  
  public static class FontFamily {

    public static final String ARIAL = "Arial";
    public static final String TAHOMA = "Tahoma";
    public static final String COURIER = "Courier";
    public static final String HELVETICA = "Helvetica";
    public static final String TIMES = "Times";
    public static final String TIMES_NEW_ROMAN = "Times New Roman";
    public static final String COURIER_NEW = "Courier New";
    public static final String ALBANY_WT = "Albany WT";
    public static final String ALBANY_WT_J = "Albany WT J";
    public static final String ALBANY_WT_K = "Albany WT K";
    public static final String ALBANY_WT_SC = "Albany WT SC";
    public static final String ALBANY_WT_TC = "Albany WT TC";
    public static final String ANDALE_DUOSPACE_WT = "Andale Duospace WT";
    public static final String ANDALE_DUOSPACE_WT_J = "Andale Duospace WT J";
    public static final String ANDALE_DUOSPACE_WT_K = "Andale Duospace WT K";
    public static final String ANDALE_DUOSPACE_WT_SC = "Andale Duospace WT SC";
    public static final String ANDALE_DUOSPACE_WT_TC = "Andale Duospace WT TC";
  }
  
  /**
   * A `Length` fixed to points with a whole-number value.
   */
  public static class FontSize extends Length {
    
    public FontSize(int pt) {
      super(pt, oracle.xdo.saw2bip.util.Length.Unit.PT);
    }
    
    /**
     * Parses through `Length.valueOf` and rejects any unit other than pt. The int cast truncates
     * fractions, so "10.7pt" gives a 10pt size, and null text throws `NullPointerException`.
     */
    public static FontSize valueOf(String text) {
      FontSize fontSize = null;
      
      if (text == null) {
        throw new NullPointerException();
      }
      
      Length length = Length.valueOf(text);
      if (length.getUnit() != Unit.PT) {
        throw new IllegalArgumentException("Font size must be in pt.");
      }
      
      fontSize = new FontSize((int)length.getValue());
    
      return fontSize;
    }
  }
  
  public static enum FontStyle {
    NORMAL, ITALIC
  }
  
  public static enum FontWeight {
    NORMAL, BOLD
  }
  
  public static enum TextDecoration {
    NONE, UNDERLINE
  }

  public static enum TextAlign {
    LEFT, CENTER, RIGHT, JUSTIFY
  }
  
  public static enum VerticalAlign {
    TOP, MIDDLE, BOTTOM
  }
  
  public static enum Display {
    BLOCK, INLINE
  }
  
  /**
   * Immutable four-sided lengths kept in CSS order: top, right, bottom, left. The shorter
   * constructors follow CSS shorthand: one value sets all sides, two set top/bottom and
   * right/left, and three set top, right/left and bottom.
   */
  public static class Margin {
    
    /**
     * Built by parsing at class initialisation, so `valueOf` may rely only on `Length` at that
     * point.
     */
    public static final Margin NONE = valueOf("0px 0px 0px 0px");
    
    public final Length top;
    public final Length right;
    public final Length bottom;
    public final Length left;
    
    public Margin(Length all) {
      this(all, all, all, all);
    }
    
    public Margin(Length topBottom, Length rightLeft) {
      this(topBottom, rightLeft, topBottom, rightLeft);
    }
    
    public Margin(Length top, Length rightLeft, Length bottom) {
      this(top, rightLeft, bottom, rightLeft);
    }
    
    public Margin(Length top, Length right, Length bottom, Length left) {
      if (top == null || right == null || bottom == null || left == null) {
        throw new NullPointerException();
      }
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.left = left;
    }
    
    /**
     * Requires the exact class, so an instance of a subclass is never equal to a plain `Margin`.
     */
    @Override
    public boolean equals(Object obj) {
      
      if (obj == null) {
        return false;
      }
      
      if (this == obj) {
        return true;
      }
      
      if (obj.getClass().equals(Margin.class)) {
        Margin that = (Margin)obj;
        return (this.top.equals(that.top) &&
                this.right.equals(that.right) &&
                this.bottom.equals(that.bottom) &&
                this.left.equals(that.left));
      } else {
        return false;
      }
    }
    
    @Override
    public String toString() {
      return String.format("%s %s %s %s", this.top, this.right, this.bottom, this.left);
    }
    
    /**
     * Unlike the constructors, this accepts exactly four tokens. "1px 2px" throws
     * `IllegalArgumentException`, and so does text with leading whitespace, because the split then
     * yields an empty first token and five parts.
     */
    public static Margin valueOf(String text) {
      
      Margin margin = null;
      
      if (text == null) {
        throw new NullPointerException();
      }
      
      String[] parts = text.split("\\s+");
      if (parts.length != 4) {
        throw new IllegalArgumentException();
      }

      Length top = Length.valueOf(parts[0]);
      Length right = Length.valueOf(parts[1]);
      Length bottom = Length.valueOf(parts[2]);
      Length left = Length.valueOf(parts[3]);
      
      margin = new Margin(top, right, bottom, left);
      
      return margin;
    }

  }

  /**
   * Has the same structure, shorthand constructors and four-token parsing rule as `Margin`.
   */
  public static class Padding {
    
    public static final Padding NONE = valueOf("0px 0px 0px 0px");
    
    public final Length top;
    public final Length right;
    public final Length bottom;
    public final Length left;
    
    public Padding(Length all) {
      this(all, all, all, all);
    }
    
    public Padding(Length topBottom, Length rightLeft) {
      this(topBottom, rightLeft, topBottom, rightLeft);
    }
    
    public Padding(Length top, Length rightLeft, Length bottom) {
      this(top, rightLeft, bottom, rightLeft);
    }
    
    public Padding(Length top, Length right, Length bottom, Length left) {
      if (top == null || right == null || bottom == null || left == null) {
        throw new NullPointerException();
      }
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.left = left;
    }
    
    @Override
    public boolean equals(Object obj) {
      
      if (obj == null) {
        return false;
      }
      
      if (this == obj) {
        return true;
      }
      
      // Requires the exact class, so an instance of a subclass never compares equal.
      if (obj.getClass().equals(Padding.class)) {
        Padding that = (Padding)obj;
        return (this.top.equals(that.top) &&
                this.right.equals(that.right) &&
                this.bottom.equals(that.bottom) &&
                this.left.equals(that.left));
      } else {
        return false;
      }
    }
    
    @Override
    public String toString() {
      return String.format("%s %s %s %s", this.top, this.right, this.bottom, this.left);
    }
    
    public static Padding valueOf(String text) {
      
      Padding padding = null;
      
      if (text == null) {
        throw new NullPointerException();
      }
      
      // Only four whitespace-separated tokens are accepted; any other count throws
      // `IllegalArgumentException`.
      String[] parts = text.split("\\s+");
      if (parts.length != 4) {
        throw new IllegalArgumentException();
      }

      Length top = Length.valueOf(parts[0]);
      Length right = Length.valueOf(parts[1]);
      Length bottom = Length.valueOf(parts[2]);
      Length left = Length.valueOf(parts[3]);
      
      padding = new Padding(top, right, bottom, left);
      
      return padding;
    }
  }
  
  /**
   * A single border edge; width and style are required, while color may be null.
   */
  public static class Border {
 
    /**
     * A zero-width solid black border, used as the default for every border property in this
     * package.
     */
    public static final Border NONE = Border.valueOf("0px solid #000000");
    
    public static enum Style {
      NONE, SOLID, DOUBLE, DOTTED, DASHED
    }
    
    public final Length width;
    public final Style style;
    public final Color color;
    
    public Border(Length width, Style style, Color color) {
      if (width == null) {
        throw new NullPointerException("Width cannot be null.");
      }
      if (style == null) {
        throw new NullPointerException("Style cannot be null.");
      }
      this.style = style;
      this.width = width;
      this.color = color;
    }
    
    @Override
    public boolean equals(Object obj) {
      
      if (obj == null) {
        return false;
      }
      
      if (this == obj) {
        return true;
      }
      
      // Two borders with null colors count as equal; a null color never equals a non-null one.
      if (obj.getClass().equals(Border.class)) {
        Border that = (Border)obj;
        return (this.style.equals(that.style) &&
                this.width.equals(that.width) &&
                ((this.color == null && that.color == null) ||
                 (this.color != null && that.color != null && this.color.equals(that.color))));
      } else {
        return false;
      } 
    }
    
    @Override
    public String toString() {
      // The style name is lower-cased. With a null color the text ends in the space before an
      // empty color field, for example "1px solid ".
      return String.format("%s %s %s",
          this.width, (this.style.toString().toLowerCase()),
          (this.color != null) ? this.color : "");
    }
    
    /**
     * Accepts two or three tokens: width, style name and optional color. The style is matched
     * case-insensitively by upper-casing, and an unknown name throws `IllegalArgumentException`
     * from `Enum.valueOf`. "1px dashed" yields a null color.
     */
    public static Border valueOf(String text) {
      
      Border border = null;
      
      if (text == null) {
        throw new NullPointerException();
      }
      
      String[] parts = text.split("\\s+");
      if (parts.length != 2 && parts.length != 3) {
        throw new IllegalArgumentException();
      }
      
      Length width = Length.valueOf(parts[0]);
      Border.Style style = Border.Style.valueOf(parts[1].toUpperCase());
      Color color = (parts.length == 3) ? Color.valueOf(parts[2]) : null;
      
      border = new Border(width, style, color);

      return border;
    }
 };
 
  public static enum FormatStyle {
    MS, ORACLE
  };
}
