/*
 * Models a crosstab layout component as ordered lists of row headers, column headers and measure
 * items, plus one optional measure header and a list of filters. Parts join and leave only through
 * the add, remove and set methods here, which keep each list and the part's private back-reference
 * to its owning crosstab in step. The list add methods refuse a part that already has an owner.
 * Every constructor registers its style and label settings through defineProperty with a key, a
 * value type, a flag and a default, so a new instance starts with a full property set. Keys are
 * built from hyphen-ended prefixes plus suffixes, and the nested classes reuse the outer key
 * strings for their per-part overrides.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * 
 * @see RowHeader
 * @see ColumnHeader
 * @see MeasureHeader
 * @see MeasureItem
 * @see Filter
 */
public class Crosstab extends Component implements Filterable
{
  /*-- Property key prefixes/suffixes --*/

  private static final String PREFIX_TOTAL_ROW = "total-row-";
  /**
   * Every prefix ends in a hyphen, so appending a suffix such as "color" yields a key like
   * "total-row-label-color". Every label prefix also begins with its non-label prefix
   * ("total-row-label-" starts with "total-row-"), so any code that sorts keys into groups by
   * prefix has to test the longer label prefix first or label keys land in the row or column
   * group.
   */
  private static final String PREFIX_TOTAL_ROW_LABEL = "total-row-label-";
  private static final String PREFIX_SUBTOTAL_ROW = "subtotal-row-";
  private static final String PREFIX_SUBTOTAL_ROW_LABEL = "subtotal-row-label-";
  private static final String PREFIX_TOTAL_COLUMN = "total-column-";
  private static final String PREFIX_TOTAL_COLUMN_LABEL = 
    "total-column-label-";
  private static final String PREFIX_SUBTOTAL_COLUMN = "subtotal-column-";
  private static final String PREFIX_SUBTOTAL_COLUMN_LABEL = 
    "subtotal-column-label-";
  
  /**
   * These suffixes are private, but the nested RowHeader, ColumnHeader, MeasureHeader and
   * MeasureItem classes still read them because they share this top-level class, which keeps the
   * "text" and "display-subtotal" spellings identical across all parts.
   */
  private static final String STR_TEXT = "text";
  private static final String STR_DISPLAY_SUBTOTAL = "display-subtotal";
  private static final String STR_HIGHLIGHT_TOTALS = "highlight-totals";

  /**
   * The plain, unprefixed keys describe the crosstab as a whole. The same strings, such as
   * "border-top", are declared again inside the nested classes, where they name that part's own
   * border rather than the table's.
   */
  public static final String PROP_BORDER_TOP = "border-top";
  public static final String PROP_BORDER_RIGHT = "border-right";
  public static final String PROP_BORDER_BOTTOM = "border-bottom";
  public static final String PROP_BORDER_LEFT = "border-left";
  /**
   * Margin and padding are single keys whose values are multi-part strings parsed by
   * Margin.valueOf and Padding.valueOf in the constructor, not separate keys per edge.
   */
  public static final String PROP_MARGIN = "margin";
  public static final String PROP_PADDING = "padding";
  /**
   * Width and height are registered as properties with defaults even though the getWidth and
   * getHeight overrides at the end of the class always throw.
   */
  public static final String PROP_WIDTH = "width";
  public static final String PROP_HEIGHT = "height";

  /*-- Strips the trailing '-' from a prefix --*/
  private static String trimLast(String str)
  {
    // Drops exactly one trailing character, which is the hyphen on every prefix passed in:
    // "total-row-" becomes "total-row" and "subtotal-column-" becomes "subtotal-column". An empty
    // string gives an end index of -1 and throws StringIndexOutOfBoundsException, and null throws
    // NullPointerException, both during class initialization.
    return str.substring(0, str.length() - 1);
  }

  /**
   * Because this value comes from a method call it is not a compile-time constant: it is computed
   * when Crosstab is initialized, other classes read it at run time instead of inlining it, and it
   * cannot be a case label in a switch. The prefix it uses is a literal constant, so it is already
   * set when this initializer runs.
   */
  public static final String PROP_TOTAL_ROW = 
    trimLast(PREFIX_TOTAL_ROW);
  /**
   * The total-row group appends style suffixes to "total-row-", giving keys such as
   * "total-row-color" and "total-row-font-size". The constructor types each key, for example Color
   * for the colour key and FontSize for the size key.
   */
  public static final String PROP_TOTAL_ROW_COLOR = 
    PREFIX_TOTAL_ROW + "color"; 
  public static final String PROP_TOTAL_ROW_FONT_FAMILY = 
    PREFIX_TOTAL_ROW + "font-family"; 
  public static final String PROP_TOTAL_ROW_FONT_SIZE = 
    PREFIX_TOTAL_ROW + "font-size"; 
  public static final String PROP_TOTAL_ROW_FONT_WEIGHT = 
    PREFIX_TOTAL_ROW + "font-weight"; 
  public static final String PROP_TOTAL_ROW_FONT_STYLE = 
    PREFIX_TOTAL_ROW + "font-style"; 
  public static final String PROP_TOTAL_ROW_TEXT_DECORATION = 
    PREFIX_TOTAL_ROW + "text-decoration"; 
  public static final String PROP_TOTAL_ROW_BACKGROUND_COLOR = 
    PREFIX_TOTAL_ROW + "background-color";
  public static final String PROP_TOTAL_ROW_BORDER_TOP = 
    PREFIX_TOTAL_ROW + "border-top";
  public static final String PROP_TOTAL_ROW_BORDER_RIGHT = 
    PREFIX_TOTAL_ROW + "border-right";
  public static final String PROP_TOTAL_ROW_BORDER_BOTTOM = 
    PREFIX_TOTAL_ROW + "border-bottom";
  public static final String PROP_TOTAL_ROW_BORDER_LEFT = 
    PREFIX_TOTAL_ROW + "border-left"; 
  /**
   * Row-oriented groups carry a height key, while the matching column groups further down carry a
   * width key instead, so a total row can be given a height and a total column a width.
   */
  public static final String PROP_TOTAL_ROW_HEIGHT = 
    PREFIX_TOTAL_ROW + "height"; 
  public static final String PROP_TOTAL_ROW_TEXT_ALIGN = 
    PREFIX_TOTAL_ROW + "text-align"; 
  /**
   * The label group styles the label cell of the total row separately from its value cells; its
   * keys start with "total-row-label-", for example "total-row-label-background-color".
   */
  public static final String PROP_TOTAL_ROW_LABEL_COLOR = 
    PREFIX_TOTAL_ROW_LABEL + "color"; 
  public static final String PROP_TOTAL_ROW_LABEL_FONT_FAMILY = 
    PREFIX_TOTAL_ROW_LABEL + "font-family"; 
  public static final String PROP_TOTAL_ROW_LABEL_FONT_WEIGHT = 
    PREFIX_TOTAL_ROW_LABEL + "font-weight"; 
  public static final String PROP_TOTAL_ROW_LABEL_FONT_SIZE = 
    PREFIX_TOTAL_ROW_LABEL + "font-size"; 
  public static final String PROP_TOTAL_ROW_LABEL_FONT_STYLE = 
    PREFIX_TOTAL_ROW_LABEL + "font-style"; 
  public static final String PROP_TOTAL_ROW_LABEL_TEXT_DECORATION = 
    PREFIX_TOTAL_ROW_LABEL + "text-decoration"; 
  public static final String PROP_TOTAL_ROW_LABEL_BACKGROUND_COLOR = 
    PREFIX_TOTAL_ROW_LABEL + "background-color";
  public static final String PROP_TOTAL_ROW_LABEL_BORDER_TOP = 
    PREFIX_TOTAL_ROW_LABEL + "border-top";
  public static final String PROP_TOTAL_ROW_LABEL_BORDER_RIGHT = 
    PREFIX_TOTAL_ROW_LABEL + "border-right";
  public static final String PROP_TOTAL_ROW_LABEL_BORDER_BOTTOM = 
    PREFIX_TOTAL_ROW_LABEL + "border-bottom";
  public static final String PROP_TOTAL_ROW_LABEL_BORDER_LEFT = 
    PREFIX_TOTAL_ROW_LABEL + "border-left"; 
  public static final String PROP_TOTAL_ROW_LABEL_TEXT_ALIGN = 
    PREFIX_TOTAL_ROW_LABEL + "text-align"; 
  /**
   * The label text key is "total-row-label-text"; the constructor gives it the default string
   * "Total".
   */
  public static final String PROP_TOTAL_ROW_LABEL_TEXT = 
    PREFIX_TOTAL_ROW_LABEL + STR_TEXT; 
  /**
   * Yields the bare key "subtotal-row", typed SubtotalDisplay in the constructor rather than
   * TotalDisplay, so it accepts the wider set of subtotal values.
   */
  public static final String PROP_SUBTOTAL_ROW = 
    trimLast(PREFIX_SUBTOTAL_ROW);
  public static final String PROP_SUBTOTAL_ROW_COLOR = 
    PREFIX_SUBTOTAL_ROW + "color"; 
  public static final String PROP_SUBTOTAL_ROW_FONT_FAMILY = 
    PREFIX_SUBTOTAL_ROW + "font-family"; 
  public static final String PROP_SUBTOTAL_ROW_FONT_SIZE = 
    PREFIX_SUBTOTAL_ROW + "font-size"; 
  public static final String PROP_SUBTOTAL_ROW_FONT_WEIGHT = 
    PREFIX_SUBTOTAL_ROW + "font-weight"; 
  public static final String PROP_SUBTOTAL_ROW_FONT_STYLE = 
    PREFIX_SUBTOTAL_ROW + "font-style"; 
  public static final String PROP_SUBTOTAL_ROW_TEXT_DECORATION = 
    PREFIX_SUBTOTAL_ROW + "text-decoration"; 
  public static final String PROP_SUBTOTAL_ROW_BACKGROUND_COLOR = 
    PREFIX_SUBTOTAL_ROW + "background-color";
  public static final String PROP_SUBTOTAL_ROW_BORDER_TOP = 
    PREFIX_SUBTOTAL_ROW + "border-top";
  public static final String PROP_SUBTOTAL_ROW_BORDER_RIGHT = 
    PREFIX_SUBTOTAL_ROW + "border-right";
  public static final String PROP_SUBTOTAL_ROW_BORDER_BOTTOM = 
    PREFIX_SUBTOTAL_ROW + "border-bottom";
  public static final String PROP_SUBTOTAL_ROW_BORDER_LEFT = 
    PREFIX_SUBTOTAL_ROW + "border-left"; 
  public static final String PROP_SUBTOTAL_ROW_HEIGHT = 
    PREFIX_SUBTOTAL_ROW + "height"; 
  public static final String PROP_SUBTOTAL_ROW_TEXT_ALIGN = 
    PREFIX_SUBTOTAL_ROW + "text-align"; 
  /**
   * Subtotal row label keys use the same suffixes as the total row label keys, so
   * "subtotal-row-label-color" parallels "total-row-label-color" one for one.
   */
  public static final String PROP_SUBTOTAL_ROW_LABEL_COLOR = 
    PREFIX_SUBTOTAL_ROW_LABEL + "color"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_FAMILY = 
    PREFIX_SUBTOTAL_ROW_LABEL + "font-family"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_WEIGHT = 
    PREFIX_SUBTOTAL_ROW_LABEL + "font-weight"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_SIZE = 
    PREFIX_SUBTOTAL_ROW_LABEL + "font-size"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_STYLE = 
    PREFIX_SUBTOTAL_ROW_LABEL + "font-style"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT_DECORATION = 
    PREFIX_SUBTOTAL_ROW_LABEL + "text-decoration"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_BACKGROUND_COLOR = 
    PREFIX_SUBTOTAL_ROW_LABEL + "background-color";
  public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_TOP = 
    PREFIX_SUBTOTAL_ROW_LABEL + "border-top";
  public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_RIGHT = 
    PREFIX_SUBTOTAL_ROW_LABEL + "border-right";
  public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_BOTTOM = 
    PREFIX_SUBTOTAL_ROW_LABEL + "border-bottom";
  public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_LEFT = 
    PREFIX_SUBTOTAL_ROW_LABEL + "border-left"; 
  public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT_ALIGN = 
    PREFIX_SUBTOTAL_ROW_LABEL + "text-align"; 
  /**
   * Gives "subtotal-row-label-text", whose default in the constructor is "Subtotal".
   */
  public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT = 
    PREFIX_SUBTOTAL_ROW_LABEL + STR_TEXT; 
  /**
   * Gives the bare key "total-column"; like the other trimmed keys it is computed at class
   * initialization rather than being a compile-time constant.
   */
  public static final String PROP_TOTAL_COLUMN = trimLast(PREFIX_TOTAL_COLUMN);
  public static final String PROP_TOTAL_COLUMN_COLOR = 
    PREFIX_TOTAL_COLUMN + "color"; 
  public static final String PROP_TOTAL_COLUMN_FONT_FAMILY = 
    PREFIX_TOTAL_COLUMN + "font-family"; 
  public static final String PROP_TOTAL_COLUMN_FONT_SIZE = 
    PREFIX_TOTAL_COLUMN + "font-size"; 
  public static final String PROP_TOTAL_COLUMN_FONT_WEIGHT = 
    PREFIX_TOTAL_COLUMN + "font-weight"; 
  public static final String PROP_TOTAL_COLUMN_FONT_STYLE = 
    PREFIX_TOTAL_COLUMN + "font-style"; 
  public static final String PROP_TOTAL_COLUMN_TEXT_DECORATION = 
    PREFIX_TOTAL_COLUMN + "text-decoration"; 
  public static final String PROP_TOTAL_COLUMN_BACKGROUND_COLOR = 
    PREFIX_TOTAL_COLUMN + "background-color";
  public static final String PROP_TOTAL_COLUMN_BORDER_TOP = 
    PREFIX_TOTAL_COLUMN + "border-top";
  public static final String PROP_TOTAL_COLUMN_BORDER_RIGHT = 
    PREFIX_TOTAL_COLUMN + "border-right";
  public static final String PROP_TOTAL_COLUMN_BORDER_BOTTOM = 
    PREFIX_TOTAL_COLUMN + "border-bottom";
  public static final String PROP_TOTAL_COLUMN_BORDER_LEFT = 
    PREFIX_TOTAL_COLUMN + "border-left"; 
  /**
   * Column groups swap the row groups' height key for a width key; "total-column-width" has a null
   * default in the constructor.
   */
  public static final String PROP_TOTAL_COLUMN_WIDTH = 
    PREFIX_TOTAL_COLUMN + "width"; 
  public static final String PROP_TOTAL_COLUMN_TEXT_ALIGN = 
    PREFIX_TOTAL_COLUMN + "text-align"; 
  /**
   * Column label keys start with "total-column-label-", so each key here has a row counterpart
   * differing only in "row" versus "column".
   */
  public static final String PROP_TOTAL_COLUMN_LABEL_COLOR = 
    PREFIX_TOTAL_COLUMN_LABEL + "color"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_FONT_FAMILY = 
    PREFIX_TOTAL_COLUMN_LABEL + "font-family"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_FONT_WEIGHT = 
    PREFIX_TOTAL_COLUMN_LABEL + "font-weight"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_FONT_SIZE = 
    PREFIX_TOTAL_COLUMN_LABEL + "font-size"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_FONT_STYLE = 
    PREFIX_TOTAL_COLUMN_LABEL + "font-style"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_TEXT_DECORATION = 
    PREFIX_TOTAL_COLUMN_LABEL + "text-decoration"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_BACKGROUND_COLOR = 
    PREFIX_TOTAL_COLUMN_LABEL + "background-color";
  public static final String PROP_TOTAL_COLUMN_LABEL_BORDER_TOP = 
    PREFIX_TOTAL_COLUMN_LABEL + "border-top";
  public static final String PROP_TOTAL_COLUMN_LABEL_BORDER_RIGHT = 
    PREFIX_TOTAL_COLUMN_LABEL + "border-right";
  public static final String PROP_TOTAL_COLUMN_LABEL_BORDER_BOTTOM = 
    PREFIX_TOTAL_COLUMN_LABEL + "border-bottom";
  public static final String PROP_TOTAL_COLUMN_LABEL_BORDER_LEFT = 
    PREFIX_TOTAL_COLUMN_LABEL + "border-left"; 
  public static final String PROP_TOTAL_COLUMN_LABEL_TEXT_ALIGN = 
    PREFIX_TOTAL_COLUMN_LABEL + "text-align"; 
  /**
   * Gives "total-column-label-text", with default "Total", matching the total row label.
   */
  public static final String PROP_TOTAL_COLUMN_LABEL_TEXT = 
    PREFIX_TOTAL_COLUMN_LABEL + STR_TEXT; 
  /**
   * Gives the bare key "subtotal-column", typed SubtotalDisplay like its row counterpart.
   */
  public static final String PROP_SUBTOTAL_COLUMN = 
    trimLast(PREFIX_SUBTOTAL_COLUMN);
  public static final String PROP_SUBTOTAL_COLUMN_COLOR = 
    PREFIX_SUBTOTAL_COLUMN + "color"; 
  public static final String PROP_SUBTOTAL_COLUMN_FONT_FAMILY = 
    PREFIX_SUBTOTAL_COLUMN + "font-family"; 
  public static final String PROP_SUBTOTAL_COLUMN_FONT_SIZE = 
    PREFIX_SUBTOTAL_COLUMN + "font-size"; 
  public static final String PROP_SUBTOTAL_COLUMN_FONT_WEIGHT = 
    PREFIX_SUBTOTAL_COLUMN + "font-weight"; 
  public static final String PROP_SUBTOTAL_COLUMN_FONT_STYLE = 
    PREFIX_SUBTOTAL_COLUMN + "font-style"; 
  public static final String PROP_SUBTOTAL_COLUMN_TEXT_DECORATION = 
    PREFIX_SUBTOTAL_COLUMN + "text-decoration"; 
  public static final String PROP_SUBTOTAL_COLUMN_BACKGROUND_COLOR = 
    PREFIX_SUBTOTAL_COLUMN + "background-color";
  public static final String PROP_SUBTOTAL_COLUMN_BORDER_TOP = 
    PREFIX_SUBTOTAL_COLUMN + "border-top";
  public static final String PROP_SUBTOTAL_COLUMN_BORDER_RIGHT = 
    PREFIX_SUBTOTAL_COLUMN + "border-right";
  public static final String PROP_SUBTOTAL_COLUMN_BORDER_BOTTOM = 
    PREFIX_SUBTOTAL_COLUMN + "border-bottom";
  public static final String PROP_SUBTOTAL_COLUMN_BORDER_LEFT = 
    PREFIX_SUBTOTAL_COLUMN + "border-left"; 
  public static final String PROP_SUBTOTAL_COLUMN_WIDTH = 
    PREFIX_SUBTOTAL_COLUMN + "width"; 
  public static final String PROP_SUBTOTAL_COLUMN_TEXT_ALIGN = 
    PREFIX_SUBTOTAL_COLUMN + "text-align"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_COLOR = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "color"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_FAMILY = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "font-family"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_WEIGHT = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "font-weight"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_SIZE = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "font-size"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_STYLE = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "font-style"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT_DECORATION = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "text-decoration"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_BACKGROUND_COLOR = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "background-color";
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_TOP = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "border-top";
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_RIGHT = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "border-right";
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_BOTTOM = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "border-bottom";
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_LEFT = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "border-left"; 
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT_ALIGN = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + "text-align"; 
  /**
   * Gives "subtotal-column-label-text", with default "Subtotal".
   */
  public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT = 
    PREFIX_SUBTOTAL_COLUMN_LABEL + STR_TEXT; 
  /**
   * "highlight-totals" holds a Boolean whose default is FALSE; name and summary are free strings
   * with no default.
   */
  public static final String PROP_HIGHLIGHT_TOTALS = STR_HIGHLIGHT_TOTALS; 
  public static final String PROP_NAME = "name"; 
  public static final String PROP_SUMMARY = "summary"; 

  
  /**
   * The row headers.
   */
  private List<RowHeader> rowHeaders = null;
  
  /**
   * The column headers.
   */
  private List<ColumnHeader> columnHeaders = null;
  
  /**
   * The measure header.
   */
  private MeasureHeader measureHeader = null;
  
  /**
   * The measure items.
   */
  private List<MeasureItem> measureItems = null;
  
  /**
   * The filters.
   */
  private List<Filter> filters = null;
  
  /**
   * Creates the four lists before registering properties, so every count and index method works on
   * an empty crosstab: counts start at zero and lookups at index 0 throw IndexOutOfBoundsException
   * rather than NullPointerException. The measure header is not created here and stays null until
   * setMeasureHeader is called.
   */
  public Crosstab()
  {
    setRowHeaders(new ArrayList<RowHeader>());
    setColumnHeaders(new ArrayList<ColumnHeader>());
    setMeasureItems(new ArrayList<MeasureItem>());
    setFilters(new ArrayList<Filter>());
  
    // All four outer borders share the default string "1px solid #777777", parsed once per edge by
    // Border.valueOf, so changing the default look means changing all four calls.
    defineProperty(PROP_BORDER_TOP, 
                   Border.class, 
                   false,
                   Border.valueOf("1px solid #777777"));
    defineProperty(PROP_BORDER_RIGHT, 
                   Border.class, 
                   false,
                   Border.valueOf("1px solid #777777"));
    defineProperty(PROP_BORDER_BOTTOM, 
                   Border.class, 
                   false,
                   Border.valueOf("1px solid #777777"));
    defineProperty(PROP_BORDER_LEFT, 
                   Border.class, 
                   false,
                   Border.valueOf("1px solid #777777"));
    // The margin default lists four lengths, of which only the third, 12px, is non-zero.
    defineProperty(PROP_MARGIN, 
                   Margin.class, 
                   false,
                   Margin.valueOf("0px 0px 12px 0px"));
    // The padding default alternates 2px and 4px across its four values; MeasureHeader registers
    // the same padding default.
    defineProperty(PROP_PADDING, 
                   Padding.class, 
                   false,
                   Padding.valueOf("2px 4px 2px 4px"));
    // Width defaults to 500px and height to 200px, held as Length values through the property set.
    defineProperty(PROP_WIDTH, 
                   Length.class, 
                   false,
                   Length.valueOf("500px"));
    defineProperty(PROP_HEIGHT, 
                   Length.class, 
                   false,
                   Length.valueOf("200px"));
    // The total row display setting defaults to TotalDisplay.AFTER. Its flag argument is true, as
    // for the other calls in this constructor whose type is TotalDisplay, SubtotalDisplay,
    // FontWeight, FontStyle or TextDecoration.
    defineProperty(PROP_TOTAL_ROW, 
                   TotalDisplay.class, 
                   true,
                   TotalDisplay.AFTER);
    // The total-row text defaults are the colour "#000000", family "Tahoma", size "8pt", NORMAL
    // weight and style and no decoration. The same set recurs for every group that carries font
    // settings, so a global font change must touch each group.
    defineProperty(PROP_TOTAL_ROW_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_TOTAL_ROW_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_TOTAL_ROW_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_TOTAL_ROW_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_TOTAL_ROW_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_TOTAL_ROW_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    // The background, each border, the height and the text alignment of the total row start as
    // null, meaning no value is supplied unless something sets one.
    defineProperty(PROP_TOTAL_ROW_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_HEIGHT, 
                   Length.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   null);
    // The total row label repeats the text defaults of the row but, unlike the row, gets a
    // background of "#cfe0f1" and a LEFT text alignment.
    defineProperty(PROP_TOTAL_ROW_LABEL_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_TOTAL_ROW_LABEL_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_TOTAL_ROW_LABEL_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_TOTAL_ROW_LABEL_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_TOTAL_ROW_LABEL_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_TOTAL_ROW_LABEL_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_TOTAL_ROW_LABEL_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#cfe0f1"));
    defineProperty(PROP_TOTAL_ROW_LABEL_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_LABEL_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_LABEL_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_LABEL_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_ROW_LABEL_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   TextAlign.LEFT);
    // Default wording shown for the total row label.
    defineProperty(PROP_TOTAL_ROW_LABEL_TEXT, 
                   String.class,
                   false,
                   "Total");
    // Subtotal rows default to SubtotalDisplay.OUTLINE_BEFORE, a value that TotalDisplay does not
    // have.
    defineProperty(PROP_SUBTOTAL_ROW, 
                   SubtotalDisplay.class, 
                   true,
                   SubtotalDisplay.OUTLINE_BEFORE);
    // Subtotal row cells get the same text defaults as total row cells and, like them, null
    // background, borders, height and alignment.
    defineProperty(PROP_SUBTOTAL_ROW_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_SUBTOTAL_ROW_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_SUBTOTAL_ROW_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_SUBTOTAL_ROW_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_SUBTOTAL_ROW_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_SUBTOTAL_ROW_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_SUBTOTAL_ROW_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_HEIGHT, 
                   Length.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   null);
    // The subtotal row label defaults mirror the total row label: "#cfe0f1" background, LEFT
    // alignment, null borders.
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#cfe0f1"));
    // Label border keys are registered in the order top, left, bottom, right here; each call
    // stands alone and is looked up by its key.
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   TextAlign.LEFT);
    // Default wording shown for the subtotal row label.
    defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT, 
                   String.class,
                   false,
                   "Subtotal");
    // The total column mirrors the total row: TotalDisplay.AFTER by default, then the same text
    // defaults and null box settings.
    defineProperty(PROP_TOTAL_COLUMN, 
                   TotalDisplay.class, 
                   true,
                   TotalDisplay.AFTER);
    defineProperty(PROP_TOTAL_COLUMN_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_TOTAL_COLUMN_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_TOTAL_COLUMN_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_TOTAL_COLUMN_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_TOTAL_COLUMN_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_TOTAL_COLUMN_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_TOTAL_COLUMN_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    // Width replaces the row group's height and defaults to null.
    defineProperty(PROP_TOTAL_COLUMN_WIDTH, 
                   Length.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   null);
    // Total column label defaults match the total row label, including the "#cfe0f1" background
    // and LEFT alignment.
    defineProperty(PROP_TOTAL_COLUMN_LABEL_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_TOTAL_COLUMN_LABEL_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_TOTAL_COLUMN_LABEL_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_TOTAL_COLUMN_LABEL_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#cfe0f1"));
    defineProperty(PROP_TOTAL_COLUMN_LABEL_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_TOTAL_COLUMN_LABEL_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   TextAlign.LEFT);
    // Default wording for the total column label, the same "Total" used for the row.
    defineProperty(PROP_TOTAL_COLUMN_LABEL_TEXT, 
                   String.class,
                   false,
                   "Total");
    // Subtotal columns default to OUTLINE_BEFORE, the same as subtotal rows.
    defineProperty(PROP_SUBTOTAL_COLUMN, 
                   SubtotalDisplay.class,
                   true,
                   SubtotalDisplay.OUTLINE_BEFORE);
    defineProperty(PROP_SUBTOTAL_COLUMN_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_SUBTOTAL_COLUMN_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_SUBTOTAL_COLUMN_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_SUBTOTAL_COLUMN_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_SUBTOTAL_COLUMN_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_SUBTOTAL_COLUMN_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_SUBTOTAL_COLUMN_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    // Subtotal column width defaults to null, like the total column width.
    defineProperty(PROP_SUBTOTAL_COLUMN_WIDTH, 
                   Length.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#000000"));
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_FAMILY, 
                   String.class,
                   false,
                   "Tahoma");
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_WEIGHT, 
                   FontWeight.class,
                   true,
                   FontWeight.NORMAL);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_SIZE, 
                   FontSize.class,
                   false,
                   FontSize.valueOf("8pt"));
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_STYLE, 
                   FontStyle.class,
                   true,
                   FontStyle.NORMAL);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT_DECORATION, 
                   TextDecoration.class,
                   true,
                   TextDecoration.NONE);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BACKGROUND_COLOR, 
                   Color.class,
                   false,
                   Color.valueOf("#cfe0f1"));
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_TOP, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_LEFT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_BOTTOM, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_RIGHT, 
                   Border.class,
                   false,
                   null);
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT_ALIGN, 
                   TextAlign.class,
                   false,
                   TextAlign.LEFT);
    // Default wording for the subtotal column label, the same "Subtotal" used for the row.
    defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT, 
                   String.class,
                   false,
                   "Subtotal");
    // Highlighting of totals is off by default through Boolean.FALSE rather than a null, so a
    // reader gets a definite value.
    defineProperty(PROP_HIGHLIGHT_TOTALS, 
                   Boolean.class,
                   false,
                   Boolean.FALSE);
    // Name and summary have no default text and stay null until set.
    defineProperty(PROP_NAME, 
                   String.class,
                   false,
                   null);
    defineProperty(PROP_SUMMARY, 
                   String.class,
                   false,
                   null);
  }
  
  /**
   * Count of row headers currently attached; zero for a new crosstab.
   */
  public int getRowHeaderCount()
  {
    return rowHeaders.size();
  }

  /**
   * Valid indexes run from 0 to count minus one; with three row headers, index 2 returns the last
   * and index 3 throws IndexOutOfBoundsException without a message.
   */
  public RowHeader getRowHeader(int idx)
  {
    if ((idx >= 0) && (idx < rowHeaders.size()))
      return rowHeaders.get(idx);
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Rejects null explicitly before the search, then returns the position found by List.indexOf,
   * which compares with equals, or -1 when the header is not in this crosstab.
   */
  public int getRowHeaderIndex(RowHeader rowHeader)
  {
    if (rowHeader == null)
      throw new NullPointerException();
    else
      return rowHeaders.indexOf(rowHeader);
  }

  /**
   * Checks run in the order null, ownership, index, and the list is only touched after all three
   * pass, so a failed call leaves the crosstab unchanged. Insert positions run from 0 to count
   * inclusive: with two headers, index 2 appends, index 0 puts the new header first and index 3
   * throws IndexOutOfBoundsException.
   */
  public void addRowHeader(RowHeader rowHeader, int idx)
  {
    if (rowHeader == null)
      throw new NullPointerException();
    // A header already attached anywhere, including to this same crosstab, is refused with
    // IllegalStateException. To move a header it must first be removed, which clears its owner.
    if (rowHeader.getContainingCrosstab() != null)
      throw new IllegalStateException("Row header is already added in a " 
                                      + "Crosstab.");
    
    if ((idx >= 0) && (idx <= rowHeaders.size())) {
      rowHeaders.add(idx, rowHeader);
      // setContainingCrosstab is private in RowHeader but callable here because Crosstab encloses
      // it, so only these add and remove methods change a header's owner, keeping list membership
      // and back-reference in step.
      rowHeader.setContainingCrosstab(this);
    }
    else
      throw new IndexOutOfBoundsException();
  }
  
  /**
   * Appends by inserting at the current count, which always passes the index check, so only null
   * or an owned header can make it throw.
   */
  public void addRowHeader(RowHeader rowHeader)
  {
    addRowHeader(rowHeader, getRowHeaderCount());
  }
  
  /**
   * Removal by object returns false and changes nothing when the header is not found; otherwise it
   * drops the header from the list and clears its owner so it can be added to another crosstab.
   */
  public boolean removeRowHeader(RowHeader rowHeader)
  {
    boolean removed = false;
    if (rowHeader == null)
      throw new NullPointerException();
    
    // indexOf finds the first element equal to the argument by equals, so the element removed is
    // that first match.
    int idx = rowHeaders.indexOf(rowHeader);
    if (idx != -1) {
      rowHeaders.remove(idx);
      rowHeader.setContainingCrosstab(null);
      removed = true;
    }
      
    return removed;
  }
    
  /**
   * Looks up the header by index and then removes it by object, returning the removed header. Any
   * index outside 0 to count minus one ends in IndexOutOfBoundsException, raised either by this
   * test or by getRowHeader.
   */
  public RowHeader removeRowHeader(int idx)
  {
    if ((idx >= 0) && (idx <= rowHeaders.size())) {
      RowHeader rowHeader = getRowHeader(idx);
      removeRowHeader(rowHeader);
      return rowHeader;
    }
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Package-private and read-only: the view from Collections.unmodifiableList reflects later adds
   * and removes, but any write through it throws UnsupportedOperationException, so changes must go
   * through the add and remove methods that update the owner.
   */
  List<RowHeader> getRowHeaders()
  {
    return Collections.unmodifiableList(rowHeaders);
  }
  
  /**
   * Called only from the constructor with a fresh list.
   */
  private void setRowHeaders(List<RowHeader> rowHeaders)
  {
    this.rowHeaders = rowHeaders;
  }
  
  /**
   * Count of column headers currently attached; zero for a new crosstab.
   */
  public int getColumnHeaderCount()
  {
    return columnHeaders.size();
  }

  /**
   * Same bounds rule as getRowHeader: 0 to count minus one, anything else throws
   * IndexOutOfBoundsException.
   */
  public ColumnHeader getColumnHeader(int idx)
  {
    if ((idx >= 0) && (idx < columnHeaders.size()))
      return columnHeaders.get(idx);
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Rejects null, then returns the first equal position or -1 when absent.
   */
  public int getColumnHeaderIndex(ColumnHeader columnHeader)
  {
    if (columnHeader == null)
      throw new NullPointerException();
    else
      return columnHeaders.indexOf(columnHeader);
  }

  /**
   * Follows the same null, ownership and index sequence as addRowHeader, with insert positions 0
   * to count inclusive, and sets the back-reference only after the insert succeeds.
   */
  public void addColumnHeader(ColumnHeader columnHeader, int idx)
  {
    if (columnHeader == null)
      throw new NullPointerException();
    // An already owned column header, even one owned by this crosstab, is refused with
    // IllegalStateException.
    if (columnHeader.getContainingCrosstab() != null)
      throw new IllegalStateException("Column header is already added in a " 
                                      + "Crosstab.");
    
    if ((idx >= 0) && (idx <= columnHeaders.size())) {
      columnHeaders.add(idx, columnHeader);
      // Setting the owner after the insert means the header records this crosstab only once it is
      // actually in the list.
      columnHeader.setContainingCrosstab(this);
    }
    else
      throw new IndexOutOfBoundsException();
  }
  
  /**
   * Appends at the current count.
   */
  public void addColumnHeader(ColumnHeader columnHeader)
  {
    addColumnHeader(columnHeader, getColumnHeaderCount());
  }
  
  /**
   * Returns false without side effects when the header is absent; on success the owner is cleared
   * so the header is free to be added again.
   */
  public boolean removeColumnHeader(ColumnHeader columnHeader)
  {
    boolean removed = false;
    if (columnHeader == null)
      throw new NullPointerException();
    
    int idx = columnHeaders.indexOf(columnHeader);
    if (idx != -1) {
      columnHeaders.remove(idx);
      columnHeader.setContainingCrosstab(null);
      removed = true;
    }
    
    return removed;
  }
    
  /**
   * Removes by index through getColumnHeader and the object overload and returns the header;
   * indexes outside 0 to count minus one throw IndexOutOfBoundsException here or in
   * getColumnHeader.
   */
  public ColumnHeader removeColumnHeader(int idx)
  {
    if ((idx >= 0) && (idx <= columnHeaders.size())) {
      ColumnHeader columnHeader = getColumnHeader(idx);
      removeColumnHeader(columnHeader);
      return columnHeader;
    }
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Read-only, package-private view of the column headers that tracks later changes; writes
   * through it throw UnsupportedOperationException.
   */
  List<ColumnHeader> getColumnHeaders()
  {
    return Collections.unmodifiableList(columnHeaders);
  }

  /**
   * Rejects null so the list field is set before any column method runs; called only from the
   * constructor.
   */
  private void setColumnHeaders(List<ColumnHeader> columnHeaders)
  {
    if (columnHeaders == null)
      throw new NullPointerException();
    
    this.columnHeaders = columnHeaders;
  }
  
  /**
   * Returns null until setMeasureHeader has been called, so callers must handle a crosstab without
   * a measure header.
   */
  public MeasureHeader getMeasureHeader()
  {
    return measureHeader;
  }

  /**
   * Detaches any current header by clearing its owner before storing and attaching the new one, so
   * at most one measure header points at this crosstab through this field. Passing the header that
   * is already set detaches it and then reattaches it, leaving it attached.
   */
  public void setMeasureHeader(MeasureHeader measureHeader)
  {
    if (this.measureHeader != null) {
      this.measureHeader.setContainingCrosstab(null);
      this.measureHeader = null;
    }
    
    this.measureHeader = measureHeader;
    measureHeader.setContainingCrosstab(this);
  }

  /**
   * Count of measure items currently attached; zero for a new crosstab.
   */
  public int getMeasureItemCount()
  {
    return measureItems.size();
  }

  /**
   * Same bounds rule as the header getters: 0 to count minus one, otherwise
   * IndexOutOfBoundsException.
   */
  public MeasureItem getMeasureItem(int idx)
  {
    if ((idx >= 0) && (idx < measureItems.size()))
      return measureItems.get(idx);
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Rejects null, then returns the first equal position or -1 when the item is not here.
   */
  public int getMeasureItemIndex(MeasureItem measureItem)
  {
    if (measureItem == null)
      throw new NullPointerException();
    else
      return measureItems.indexOf(measureItem);
  }

  /**
   * Same sequence as the header add methods: null check, ownership check, index check with
   * positions 0 to count inclusive, then insert and set the owner.
   */
  public void addMeasureItem(MeasureItem measureItem, int idx)
  {
    if (measureItem == null)
      throw new NullPointerException();
    // An item that already reports an owning crosstab, this one included, is refused with
    // IllegalStateException; remove it first to move it.
    if (measureItem.getContainingCrosstab() != null)
      throw new IllegalStateException("Measure item is already added " 
                                      + "in a Crosstab.");
    
    if ((idx >= 0) && (idx <= measureItems.size())) {
      measureItems.add(idx, measureItem);
      measureItem.setContainingCrosstab(this);
    }
    else
      throw new IndexOutOfBoundsException();
  }
  
  /**
   * Appends at the current count.
   */
  public void addMeasureItem(MeasureItem measureItem)
  {
    addMeasureItem(measureItem, getMeasureItemCount());
  }
  
  /**
   * Returns false and changes nothing when the item is absent; on success the owner is cleared so
   * the item can be attached elsewhere.
   */
  public boolean removeMeasureItem(MeasureItem measureItem)
  {
    boolean removed = false;
    if (measureItem == null)
      throw new NullPointerException();
    
    int idx = measureItems.indexOf(measureItem);
    if (idx != -1) {
      measureItems.remove(idx);
      measureItem.setContainingCrosstab(null);
      removed = true;
    }
    
    return removed;
  }
    
  /**
   * Removes by index through getMeasureItem and the object overload; indexes outside 0 to count
   * minus one throw IndexOutOfBoundsException here or in getMeasureItem.
   */
  public MeasureItem removeMeasureItem(int idx)
  {
    if ((idx >= 0) && (idx <= measureItems.size())) {
      MeasureItem measureItem = getMeasureItem(idx);
      removeMeasureItem(measureItem);
      return measureItem;
    }
    else
      throw new IndexOutOfBoundsException();
  }

  /**
   * Public, unlike the row and column list getters, but still a read-only view: it tracks later
   * changes and throws UnsupportedOperationException on writes.
   */
  public List<MeasureItem> getMeasureItems()
  {
    return Collections.unmodifiableList(measureItems);
  }
  
  /**
   * Rejects null; called only from the constructor with a fresh list.
   */
  private void setMeasureItems(List<MeasureItem> measureItems)
  {
    if (measureItems == null)
      throw new NullPointerException();
    
    this.measureItems = measureItems;
  }

  /**
   * Count of entries in the filter list.
   */
  public int getFilterCount()
  {
    return filters.size();
  }

  /**
   * Returns the list field itself, not a read-only view, so callers add and remove filters
   * directly through it; filters carry no owner back-reference, so nothing else needs updating.
   */
  public List<Filter> getFilters()
  {
    return filters;
  }
  
  /**
   * Rejects null; called only from the constructor with a fresh list.
   */
  private void setFilters(List<Filter> filters)
  {
    if (filters == null)
      throw new NullPointerException();
    
    this.filters = filters;
  }
  
  /**
   * Every call throws UnsupportedOperationException, so the crosstab's width cannot be read
   * through this inherited accessor; the width default is registered under PROP_WIDTH in the
   * constructor.
   */
  @Override public Length getWidth()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Every call throws UnsupportedOperationException, in the same way as getWidth; the height
   * default is registered under PROP_HEIGHT.
   */
  @Override public Length getHeight()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Value type of the "total-row" and "total-column" properties, both of which default to AFTER.
   */
  public enum TotalDisplay
  {
    NONE,
    
    BEFORE,
    
    AFTER;
  }
  
  /**
   * Value type of the "subtotal-row" and "subtotal-column" properties, which default to
   * OUTLINE_BEFORE; it has every TotalDisplay name plus four indent and outline variants.
   */
  public enum SubtotalDisplay
  {
    NONE,
    
    BEFORE,
    
    AFTER,
    
    INDENT_BEFORE,
    
    OUTLINE_BEFORE,
    
    INDENT_AFTER,
    
    OUTLINE_AFTER;
  }
  
  /**
   * One row header: holds the data element it was built from, a formula that starts as that same
   * element, a sort order that is never null, and a back-reference to its crosstab that only
   * Crosstab can set. Its property set has its own cell style keys plus subtotal row label keys
   * whose strings equal the Crosstab ones and whose defaults are all null.
   */
  public static class RowHeader extends Part implements Sortable
  {
    /*-- Property key prefixes/suffixes --*/
    
    private static final String PREFIX_SUBTOTAL_ROW_LABEL = 
        "subtotal-row-label-";
    
    /*-- Property keys --*/
    
    public static final String PROP_COLOR = "color";
    /**
     * These style keys carry no prefix; they are the same strings as the plain keys on Crosstab
     * and the other parts, but they live in this header's own property set.
     */
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_TEXT_DECORATION = 
        "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = 
        "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = 
      "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    /**
     * Row headers have a width key and no height key; ColumnHeader has the reverse.
     */
    public static final String PROP_WIDTH = "width";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = 
        "vertical-align";
    /**
     * Unlike the other keys, the format keys pass through camelize instead of being used in their
     * hyphenated form.
     */
    public static final String PROP_FORMAT_STYLE = 
        camelize("format-style");
    public static final String PROP_FORMAT_MASK = 
        camelize("format-mask");
    /**
     * "display-subtotal" is registered as a String with a null default here, unlike the
     * Crosstab-level "subtotal-row" key, which is typed SubtotalDisplay.
     */
    public static final String PROP_DISPLAY_SUBTOTAL = STR_DISPLAY_SUBTOTAL;
    /**
     * This class declares its own PREFIX_SUBTOTAL_ROW_LABEL with the same text as the outer one,
     * so each key here, for example "subtotal-row-label-color", is the same string as the matching
     * Crosstab constant.
     */
    public static final String PROP_SUBTOTAL_ROW_LABEL_COLOR = 
      PREFIX_SUBTOTAL_ROW_LABEL + "color"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_FAMILY = 
      PREFIX_SUBTOTAL_ROW_LABEL + "font-family"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_WEIGHT = 
      PREFIX_SUBTOTAL_ROW_LABEL + "font-weight"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_SIZE = 
      PREFIX_SUBTOTAL_ROW_LABEL + "font-size"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_FONT_STYLE = 
      PREFIX_SUBTOTAL_ROW_LABEL + "font-style"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT_DECORATION = 
      PREFIX_SUBTOTAL_ROW_LABEL + "text-decoration"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_BACKGROUND_COLOR = 
      PREFIX_SUBTOTAL_ROW_LABEL + "background-color";
    public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_TOP = 
      PREFIX_SUBTOTAL_ROW_LABEL + "border-top";
    public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_RIGHT = 
      PREFIX_SUBTOTAL_ROW_LABEL + "border-right";
    public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_BOTTOM = 
      PREFIX_SUBTOTAL_ROW_LABEL + "border-bottom";
    public static final String PROP_SUBTOTAL_ROW_LABEL_BORDER_LEFT = 
      PREFIX_SUBTOTAL_ROW_LABEL + "border-left"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT_ALIGN = 
      PREFIX_SUBTOTAL_ROW_LABEL + "text-align"; 
    public static final String PROP_SUBTOTAL_ROW_LABEL_TEXT = 
      PREFIX_SUBTOTAL_ROW_LABEL + STR_TEXT; 
    
    /*-- The containing crosstab --*/
    
    private Crosstab crosstab = null;
    
    /*-- The column reference, if any --*/
    
    private DataElementRef dataElementRef = null;
    
    /*-- The formula --*/
    
    private Expression formula = null;
    
    /*-- The sort order --*/
    
    private SortOrder sortOrder = null;
    
    /**
     * Stores the same reference as both the data element and the formula, which compiles because a
     * DataElementRef is an Expression; setFormula can later replace the formula while the data
     * element stays fixed. A null argument is accepted and leaves both fields null.
     */
    public RowHeader(DataElementRef dataElementRef)
    {
      setDataElementRef(dataElementRef);
      setFormula(dataElementRef);
      // Going through setSortOrder rather than assigning the field keeps the sort order non-null
      // from construction on.
      setSortOrder(SortOrder.UNSORTED);
      
      // Header cell defaults are the colour "#000000", "Tahoma" at "8pt", NORMAL weight and style,
      // no decoration and the "#cfe0f1" background that Crosstab also uses for its total and
      // subtotal labels.
      defineProperty(PROP_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#cfe0f1"));
      // Header borders start null, while the crosstab itself has "1px solid #777777" on every
      // edge.
      defineProperty(PROP_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      // Each row header defaults to 120px wide and LEFT aligned, with no vertical alignment set.
      defineProperty(PROP_WIDTH, 
                     Length.class,
                     false,
                     Length.valueOf("120px"));
      defineProperty(PROP_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     TextAlign.LEFT);
      defineProperty(PROP_VERTICAL_ALIGN, 
                     VerticalAlign.class,
                     false,
                     null);
      // Format style defaults to FormatStyle.MS and the mask to null.
      defineProperty(PROP_FORMAT_STYLE, 
                     FormatStyle.class,
                     true,
                     FormatStyle.MS);
      defineProperty(PROP_FORMAT_MASK, 
                     String.class,
                     false,
                     null);
      // No subtotal display value is set by default.
      defineProperty(PROP_DISPLAY_SUBTOTAL, 
                     String.class,
                     false,
                     null);
      // The per-header subtotal label keys repeat the Crosstab key strings and value types but
      // start null. Their flag argument is false for every type, including FontWeight, FontStyle
      // and TextDecoration, which Crosstab registers with true.
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
    }
    
    /**
     * Null until the header is added to a crosstab, and null again after it is removed; the add
     * methods test this to refuse owned headers.
     */
    public Crosstab getContainingCrosstab()
    {
      return crosstab;
    }

    /**
     * Private so only the enclosing Crosstab can change the owner, through its add and remove
     * methods.
     */
    private void setContainingCrosstab(Crosstab crosstab)
    {
      this.crosstab = crosstab;
    }
    
    public DataElementRef getDataElementRef()
    {
      return dataElementRef;
    }

    /**
     * Private and called only by the constructor, so the data element cannot change after
     * construction.
     */
    private void setDataElementRef(DataElementRef dataElementRef)
    {
      this.dataElementRef = dataElementRef;
    }
    
    /**
     * Package-private access to the formula, which begins as the data element reference.
     */
    Expression getFormula()
    {
      return formula;
    }
    
    /**
     * Package-private and with no null check, so code in this package can replace the formula or
     * set it to null, unlike MeasureItem.setFormula.
     */
    void setFormula(Expression formula)
    {
      this.formula = formula;
    }
    
    public SortOrder getSortOrder()
    {
      return sortOrder;
    }
    
    /**
     * Null throws NullPointerException before the field changes, so the sort order stays the last
     * non-null value.
     */
    public void setSortOrder(SortOrder sortOrder)
    {
      if (sortOrder == null)
        throw new NullPointerException();
      this.sortOrder = sortOrder;
    }
  }

  /**
   * One column header, built the same way as RowHeader: data element, formula starting as that
   * element, non-null sort order and an owner set only by Crosstab. It carries a height key
   * instead of width, and subtotal column label keys equal to the Crosstab ones with null
   * defaults.
   */
  public static class ColumnHeader extends Part implements Sortable
  {
    /*-- Property key prefixes/suffixes --*/
    
    private static final String PREFIX_SUBTOTAL_COLUMN_LABEL = 
        "subtotal-column-label-";
    
    /*-- Property keys --*/
    
    public static final String PROP_COLOR = "color";
    /**
     * Unprefixed style keys scoped to this header's own property set, the same strings as on
     * RowHeader.
     */
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_TEXT_DECORATION = 
        "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = 
        "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = 
      "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    /**
     * Column headers have a height key and no width key.
     */
    public static final String PROP_HEIGHT = "height";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = 
        "vertical-align";
    /**
     * The format keys go through camelize rather than keeping their hyphenated spelling.
     */
    public static final String PROP_FORMAT_STYLE = 
        camelize("format-style");
    public static final String PROP_FORMAT_MASK = 
        camelize("format-mask");
    /**
     * Registered as a String with a null default, unlike the SubtotalDisplay-typed
     * "subtotal-column" key on Crosstab.
     */
    public static final String PROP_DISPLAY_SUBTOTAL = STR_DISPLAY_SUBTOTAL;
    /**
     * This class declares its own PREFIX_SUBTOTAL_COLUMN_LABEL with the same text as the outer
     * one, so every key here is the same string as the matching Crosstab constant.
     */
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_COLOR = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "color"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_FAMILY = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "font-family"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_WEIGHT = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "font-weight"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_SIZE = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "font-size"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_FONT_STYLE = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "font-style"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT_DECORATION = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "text-decoration"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_BACKGROUND_COLOR = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "background-color";
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_TOP = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "border-top";
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_RIGHT = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "border-right";
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_BOTTOM = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "border-bottom";
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_BORDER_LEFT = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "border-left"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT_ALIGN = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + "text-align"; 
    public static final String PROP_SUBTOTAL_COLUMN_LABEL_TEXT = 
      PREFIX_SUBTOTAL_COLUMN_LABEL + STR_TEXT; 
    
    /*-- The containing crosstab --*/
    
    private Crosstab crosstab = null;
    
    /*-- The column reference, if any --*/
    
    private DataElementRef dataElementRef = null;
    
    /*-- The formula --*/
    
    private Expression formula = null;
    
    /*-- The sort order --*/
    
    private SortOrder sortOrder = null;

    /**
     * Stores the reference as both data element and formula, accepts null for both, and starts the
     * sort order at UNSORTED through the null-checking setter.
     */
    public ColumnHeader(DataElementRef dataElementRef)
    {
      setDataElementRef(dataElementRef);
      setFormula(dataElementRef);
      setSortOrder(SortOrder.UNSORTED);
      
      // Text and background defaults match RowHeader: the colour "#000000", "Tahoma", "8pt",
      // NORMAL weight and style, no decoration, "#cfe0f1" background.
      defineProperty(PROP_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#cfe0f1"));
      defineProperty(PROP_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      // Each column header defaults to 18px high, the same height MeasureItem cells and
      // MeasureHeader labels get, and LEFT alignment.
      defineProperty(PROP_HEIGHT, 
                     Length.class,
                     false,
                     Length.valueOf("18px"));
      defineProperty(PROP_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     TextAlign.LEFT);
      defineProperty(PROP_VERTICAL_ALIGN, 
                     VerticalAlign.class,
                     false,
                     null);
      // Format style defaults to FormatStyle.MS, with a null mask and a null subtotal display
      // value.
      defineProperty(PROP_FORMAT_STYLE, 
                     FormatStyle.class,
                     true,
                     FormatStyle.MS);
      defineProperty(PROP_FORMAT_MASK, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_DISPLAY_SUBTOTAL, 
                     String.class,
                     false,
                     null);
      // Subtotal column label overrides start null, with the flag false for every type, mirroring
      // the row header overrides.
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
    }
    
    /**
     * Null while the header is not in any crosstab; the add methods rely on this to refuse owned
     * headers.
     */
    public Crosstab getContainingCrosstab()
    {
      return crosstab;
    }

    /**
     * Private so only Crosstab's add and remove methods change the owner.
     */
    private void setContainingCrosstab(Crosstab crosstab)
    {
      this.crosstab = crosstab;
    }
    
    public DataElementRef getDataElementRef()
    {
      return dataElementRef;
    }
    
    /**
     * Private and used only by the constructor, so the data element is fixed for the header's
     * life.
     */
    private void setDataElementRef(DataElementRef dataElementRef)
    {
      this.dataElementRef = dataElementRef;
    }

    Expression getFormula()
    {
      return formula;
    }
    
    /**
     * Package-private with no null check, so the formula can be replaced or cleared from this
     * package.
     */
    void setFormula(Expression formula)
    {
      this.formula = formula;
    }
    
    public SortOrder getSortOrder()
    {
      return sortOrder;
    }
    
    /**
     * Null is rejected before assignment, so the sort order is never null.
     */
    public void setSortOrder(SortOrder sortOrder)
    {
      if (sortOrder == null)
        throw new NullPointerException();
      this.sortOrder = sortOrder;
    }
  }

  /**
   * The single header over the measure area: it has no data element or formula, only style
   * properties and an owner that Crosstab.setMeasureHeader sets. Its keys fall into four groups:
   * the header's own text, the measure label, the total measure label and the subtotal measure
   * label.
   */
  public static class MeasureHeader extends Part
  {
    /*-- Property key prefixes/suffixes --*/
    
    private static final String PREFIX_MEASURE_LABEL = "measure-label-"; 
    /**
     * Like the outer prefixes these end in a hyphen, and the total and subtotal label prefixes
     * both end with the plain "measure-label-" prefix.
     */
    private static final String PREFIX_TOTAL_MEASURE_LABEL = 
        "total-measure-label-"; 
    private static final String PREFIX_SUBTOTAL_MEASURE_LABEL = 
        "subtotal-measure-label-"; 
    
    /*-- Property keys --*/
    
    public static final String PROP_COLOR = "color"; 
    /**
     * Unprefixed keys for the header's own text, padding and alignment.
     */
    public static final String PROP_FONT_FAMILY = "font-family"; 
    public static final String PROP_FONT_SIZE = "font-size"; 
    public static final String PROP_FONT_WEIGHT = "font-weight"; 
    public static final String PROP_FONT_STYLE = "font-style"; 
    public static final String PROP_TEXT_DECORATION = 
        "text-decoration"; 
    public static final String PROP_PADDING = "padding"; 
    public static final String PROP_TEXT_ALIGN = "text-align"; 
    /**
     * Label keys are built from the prefix plus the plain key constants, so
     * PROP_MEASURE_LABEL_COLOR is "measure-label-color". The weight keys append the literal
     * "font-weight" instead, which gives the same string as PROP_FONT_WEIGHT.
     */
    public static final String PROP_MEASURE_LABEL_COLOR = 
        PREFIX_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_MEASURE_LABEL_FONT_FAMILY = 
        PREFIX_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_MEASURE_LABEL_FONT_WEIGHT = 
        PREFIX_MEASURE_LABEL + "font-weight"; 
    public static final String PROP_MEASURE_LABEL_FONT_SIZE = 
        PREFIX_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_MEASURE_LABEL_FONT_STYLE = 
        PREFIX_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_MEASURE_LABEL_TEXT_DECORATION = 
        PREFIX_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_MEASURE_LABEL_BACKGROUND_COLOR = 
        PREFIX_MEASURE_LABEL + "background-color"; 
    /**
     * Only the plain measure label has a height key; the total and subtotal measure label groups
     * have none.
     */
    public static final String PROP_MEASURE_LABEL_HEIGHT = 
        PREFIX_MEASURE_LABEL + "height"; 
    public static final String PROP_MEASURE_LABEL_TEXT_ALIGN = 
        PREFIX_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    public static final String PROP_MEASURE_LABEL_TEXT = 
        PREFIX_MEASURE_LABEL + STR_TEXT; 
    /**
     * Total measure label keys, such as "total-measure-label-text-align", use the same suffixes as
     * the plain label group apart from height.
     */
    public static final String PROP_TOTAL_MEASURE_LABEL_COLOR = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_FAMILY = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_WEIGHT = 
        PREFIX_TOTAL_MEASURE_LABEL + "font-weight"; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_SIZE = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_STYLE = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT_DECORATION = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT_ALIGN = 
        PREFIX_TOTAL_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    public static final String PROP_TOTAL_MEASURE_LABEL_BACKGROUND_COLOR = 
        PREFIX_TOTAL_MEASURE_LABEL + "background-color"; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT = 
        PREFIX_TOTAL_MEASURE_LABEL + STR_TEXT; 
    /**
     * Subtotal measure label keys use the same suffixes as the total measure label group.
     */
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_COLOR = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_FAMILY = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_WEIGHT = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + "font-weight"; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_SIZE = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_STYLE = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT_DECORATION = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BACKGROUND_COLOR = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + "background-color"; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT_ALIGN = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT = 
        PREFIX_SUBTOTAL_MEASURE_LABEL + STR_TEXT; 
    
    /*-- The containing crosstab --*/
    
    private Crosstab crosstab = null;
    
    /**
     * Sets only properties; the owner stays null until Crosstab.setMeasureHeader attaches this
     * header.
     */
    public MeasureHeader()
    {
      defineProperty(PROP_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      // Padding defaults to the same four-part value as the crosstab, and the header's text is
      // CENTER aligned rather than LEFT like the row and column headers.
      defineProperty(PROP_PADDING, 
                     Padding.class,
                     false,
                     Padding.valueOf("2px 4px 2px 4px"));
      defineProperty(PROP_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     TextAlign.CENTER);
      defineProperty(PROP_MEASURE_LABEL_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_MEASURE_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_MEASURE_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_MEASURE_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_MEASURE_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_MEASURE_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      // Measure labels use a "#e7e7e7" background instead of the "#cfe0f1" used by the row and
      // column headers.
      defineProperty(PROP_MEASURE_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#e7e7e7"));
      // The measure label defaults to 18px high and CENTER aligned.
      defineProperty(PROP_MEASURE_LABEL_HEIGHT, 
                     Length.class,
                     false,
                     Length.valueOf("18px"));
      defineProperty(PROP_MEASURE_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     TextAlign.CENTER);
      // The plain measure label text has no default string.
      defineProperty(PROP_MEASURE_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
      // Total measure label defaults repeat the plain label's colour, font, background and
      // alignment, with default text "Total".
      defineProperty(PROP_TOTAL_MEASURE_LABEL_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#e7e7e7"));
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     TextAlign.CENTER);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT, 
                     String.class,
                     false,
                     "Total");
      // Subtotal measure label defaults repeat the total measure label's values, including the
      // default text string.
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_COLOR, 
              Color.class,
              false,
              Color.valueOf("#000000"));
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_FAMILY, 
                String.class,
                false,
                "Tahoma");
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_WEIGHT, 
                FontWeight.class,
                true,
                FontWeight.NORMAL);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_SIZE, 
                FontSize.class,
                false,
                FontSize.valueOf("8pt"));
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_STYLE, 
                FontStyle.class,
                true,
                FontStyle.NORMAL);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT_DECORATION, 
                TextDecoration.class,
                true,
                TextDecoration.NONE);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BACKGROUND_COLOR, 
                Color.class,
                false,
                Color.valueOf("#e7e7e7"));
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT_ALIGN, 
                TextAlign.class,
                false,
                TextAlign.CENTER);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT, 
                String.class,
                false,
                "Total");
    }
    
    /**
     * Null until setMeasureHeader attaches this header, and null again once another header
     * replaces it.
     */
    public Crosstab getContainingCrosstab()
    {
      return crosstab;
    }

    /**
     * Private so only Crosstab.setMeasureHeader changes the owner.
     */
    private void setContainingCrosstab(Crosstab crosstab)
    {
      this.crosstab = crosstab;
    }
  }
  
  /**
   * One measure column: holds an aggregation formula that is never null and a live list of
   * conditional formattings. Beside its own cell style it registers override keys for each total,
   * subtotal and label area, with strings equal to the Crosstab and MeasureHeader keys and all
   * defaults null.
   */
  public static class MeasureItem extends Part 
    implements ConditionallyFormattable
  {
    /*-- Property key prefixes/suffixes --*/
    
    private static final String PREFIX_TOTAL_ROW = "total-row-";
    /**
     * These prefixes shadow the outer ones with identical text, so keys built here equal the
     * Crosstab and MeasureHeader key strings.
     */
    private static final String PREFIX_SUBTOTAL_ROW = "subtotal-row-";
    private static final String PREFIX_TOTAL_COLUMN = "total-column-";
    private static final String PREFIX_SUBTOTAL_COLUMN = "subtotal-column-";
    private static final String PREFIX_MEASURE_LABEL = "measure-label-";
    private static final String PREFIX_TOTAL_MEASURE_LABEL = 
        "total-measure-label-";
    private static final String PREFIX_SUBTOTAL_MEASURE_LABEL = 
        "subtotal-measure-label-";
    
    /*-- Property keys --*/
    
    public static final String PROP_COLOR = "color";
    /**
     * Plain keys for the measure's own value cells, scoped to this item's property set.
     */
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_TEXT_DECORATION = "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    public static final String PROP_HEIGHT = "height";
    public static final String PROP_WIDTH = "width";
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    public static final String PROP_TEXT_ALIGN = "text-align";
    /**
     * Text indent appears only on measure items among the parts in this class.
     */
    public static final String PROP_TEXT_INDENT = "text-indent";
    /**
     * The format keys go through camelize, like those on the row and column headers.
     */
    public static final String PROP_FORMAT_STYLE = camelize("format-style");
    public static final String PROP_FORMAT_MASK = camelize("format-mask");
    
    /**
     * Each total-row override equals a Crosstab key string, for example "total-row-color", built
     * here from the prefix plus this class's plain key constants.
     */
    public static final String PROP_TOTAL_ROW_COLOR = PREFIX_TOTAL_ROW + PROP_COLOR; 
    public static final String PROP_TOTAL_ROW_FONT_FAMILY = PREFIX_TOTAL_ROW + PROP_FONT_FAMILY; 
    public static final String PROP_TOTAL_ROW_FONT_SIZE = PREFIX_TOTAL_ROW + PROP_FONT_SIZE; 
    public static final String PROP_TOTAL_ROW_FONT_WEIGHT = PREFIX_TOTAL_ROW + PROP_FONT_WEIGHT; 
    public static final String PROP_TOTAL_ROW_FONT_STYLE = PREFIX_TOTAL_ROW + PROP_FONT_STYLE; 
    public static final String PROP_TOTAL_ROW_TEXT_DECORATION = PREFIX_TOTAL_ROW + PROP_TEXT_DECORATION; 
    public static final String PROP_TOTAL_ROW_BACKGROUND_COLOR = PREFIX_TOTAL_ROW + PROP_BACKGROUND_COLOR;
    public static final String PROP_TOTAL_ROW_BORDER_TOP = PREFIX_TOTAL_ROW + PROP_BORDER_TOP;
    public static final String PROP_TOTAL_ROW_BORDER_RIGHT = PREFIX_TOTAL_ROW + PROP_BORDER_RIGHT;
    public static final String PROP_TOTAL_ROW_BORDER_BOTTOM = PREFIX_TOTAL_ROW + PROP_BORDER_BOTTOM;
    public static final String PROP_TOTAL_ROW_BORDER_LEFT = PREFIX_TOTAL_ROW + PROP_BORDER_LEFT; 
    public static final String PROP_TOTAL_ROW_HEIGHT = PREFIX_TOTAL_ROW + PROP_HEIGHT; 
    public static final String PROP_TOTAL_ROW_TEXT_ALIGN = PREFIX_TOTAL_ROW + PROP_TEXT_ALIGN; 
    
    /**
     * Subtotal-row overrides use the same suffixes as the total-row overrides, including height.
     */
    public static final String PROP_SUBTOTAL_ROW_COLOR = PREFIX_SUBTOTAL_ROW + PROP_COLOR; 
    public static final String PROP_SUBTOTAL_ROW_FONT_FAMILY = PREFIX_SUBTOTAL_ROW + PROP_FONT_FAMILY; 
    public static final String PROP_SUBTOTAL_ROW_FONT_SIZE = PREFIX_SUBTOTAL_ROW + PROP_FONT_SIZE; 
    public static final String PROP_SUBTOTAL_ROW_FONT_WEIGHT = PREFIX_SUBTOTAL_ROW + PROP_FONT_WEIGHT; 
    public static final String PROP_SUBTOTAL_ROW_FONT_STYLE = PREFIX_SUBTOTAL_ROW + PROP_FONT_STYLE; 
    public static final String PROP_SUBTOTAL_ROW_TEXT_DECORATION = PREFIX_SUBTOTAL_ROW + PROP_TEXT_DECORATION; 
    public static final String PROP_SUBTOTAL_ROW_BACKGROUND_COLOR = PREFIX_SUBTOTAL_ROW + PROP_BACKGROUND_COLOR;
    public static final String PROP_SUBTOTAL_ROW_BORDER_TOP = PREFIX_SUBTOTAL_ROW + PROP_BORDER_TOP;
    public static final String PROP_SUBTOTAL_ROW_BORDER_RIGHT = PREFIX_SUBTOTAL_ROW + PROP_BORDER_RIGHT;
    public static final String PROP_SUBTOTAL_ROW_BORDER_BOTTOM = PREFIX_SUBTOTAL_ROW + PROP_BORDER_BOTTOM;
    public static final String PROP_SUBTOTAL_ROW_BORDER_LEFT = PREFIX_SUBTOTAL_ROW + PROP_BORDER_LEFT; 
    public static final String PROP_SUBTOTAL_ROW_HEIGHT = PREFIX_SUBTOTAL_ROW + PROP_HEIGHT; 
    public static final String PROP_SUBTOTAL_ROW_TEXT_ALIGN = PREFIX_SUBTOTAL_ROW + PROP_TEXT_ALIGN; 

    /**
     * Total-column overrides swap the row height for a width key, mirroring Crosstab.
     */
    public static final String PROP_TOTAL_COLUMN_COLOR = PREFIX_TOTAL_COLUMN + PROP_COLOR; 
    public static final String PROP_TOTAL_COLUMN_FONT_FAMILY = PREFIX_TOTAL_COLUMN + PROP_FONT_FAMILY; 
    public static final String PROP_TOTAL_COLUMN_FONT_SIZE = PREFIX_TOTAL_COLUMN + PROP_FONT_SIZE; 
    public static final String PROP_TOTAL_COLUMN_FONT_WEIGHT = PREFIX_TOTAL_COLUMN + PROP_FONT_WEIGHT; 
    public static final String PROP_TOTAL_COLUMN_FONT_STYLE = PREFIX_TOTAL_COLUMN + PROP_FONT_STYLE; 
    public static final String PROP_TOTAL_COLUMN_TEXT_DECORATION = PREFIX_TOTAL_COLUMN + PROP_TEXT_DECORATION; 
    public static final String PROP_TOTAL_COLUMN_BACKGROUND_COLOR = PREFIX_TOTAL_COLUMN + PROP_BACKGROUND_COLOR;
    public static final String PROP_TOTAL_COLUMN_BORDER_TOP = PREFIX_TOTAL_COLUMN + PROP_BORDER_TOP;
    public static final String PROP_TOTAL_COLUMN_BORDER_RIGHT = PREFIX_TOTAL_COLUMN + PROP_BORDER_RIGHT;
    public static final String PROP_TOTAL_COLUMN_BORDER_BOTTOM = PREFIX_TOTAL_COLUMN + PROP_BORDER_BOTTOM;
    public static final String PROP_TOTAL_COLUMN_BORDER_LEFT = PREFIX_TOTAL_COLUMN + PROP_BORDER_LEFT; 
    public static final String PROP_TOTAL_COLUMN_TEXT_ALIGN = PREFIX_TOTAL_COLUMN + PROP_TEXT_ALIGN; 
    public static final String PROP_TOTAL_COLUMN_WIDTH = PREFIX_TOTAL_COLUMN + PROP_WIDTH; 

    /**
     * Subtotal-column overrides follow the total-column pattern, width included.
     */
    public static final String PROP_SUBTOTAL_COLUMN_COLOR = PREFIX_SUBTOTAL_COLUMN + PROP_COLOR; 
    public static final String PROP_SUBTOTAL_COLUMN_FONT_FAMILY = PREFIX_SUBTOTAL_COLUMN + PROP_FONT_FAMILY; 
    public static final String PROP_SUBTOTAL_COLUMN_FONT_SIZE = PREFIX_SUBTOTAL_COLUMN + PROP_FONT_SIZE; 
    public static final String PROP_SUBTOTAL_COLUMN_FONT_WEIGHT = PREFIX_SUBTOTAL_COLUMN + PROP_FONT_WEIGHT; 
    public static final String PROP_SUBTOTAL_COLUMN_FONT_STYLE = PREFIX_SUBTOTAL_COLUMN + PROP_FONT_STYLE; 
    public static final String PROP_SUBTOTAL_COLUMN_TEXT_DECORATION = PREFIX_SUBTOTAL_COLUMN + PROP_TEXT_DECORATION; 
    public static final String PROP_SUBTOTAL_COLUMN_BACKGROUND_COLOR = PREFIX_SUBTOTAL_COLUMN + PROP_BACKGROUND_COLOR;
    public static final String PROP_SUBTOTAL_COLUMN_BORDER_TOP = PREFIX_SUBTOTAL_COLUMN + PROP_BORDER_TOP;
    public static final String PROP_SUBTOTAL_COLUMN_BORDER_RIGHT = PREFIX_SUBTOTAL_COLUMN + PROP_BORDER_RIGHT;
    public static final String PROP_SUBTOTAL_COLUMN_BORDER_BOTTOM = PREFIX_SUBTOTAL_COLUMN + PROP_BORDER_BOTTOM;
    public static final String PROP_SUBTOTAL_COLUMN_BORDER_LEFT = PREFIX_SUBTOTAL_COLUMN + PROP_BORDER_LEFT; 
    public static final String PROP_SUBTOTAL_COLUMN_TEXT_ALIGN = PREFIX_SUBTOTAL_COLUMN + PROP_TEXT_ALIGN; 
    public static final String PROP_SUBTOTAL_COLUMN_WIDTH = PREFIX_SUBTOTAL_COLUMN + PROP_WIDTH; 
    
    /**
     * Measure label overrides include four border keys, which MeasureHeader does not define for
     * its labels.
     */
    public static final String PROP_MEASURE_LABEL_COLOR = PREFIX_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_MEASURE_LABEL_FONT_FAMILY = PREFIX_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_MEASURE_LABEL_FONT_WEIGHT = PREFIX_MEASURE_LABEL + PROP_FONT_WEIGHT; 
    public static final String PROP_MEASURE_LABEL_FONT_SIZE = PREFIX_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_MEASURE_LABEL_FONT_STYLE = PREFIX_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_MEASURE_LABEL_TEXT_DECORATION = PREFIX_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_MEASURE_LABEL_BACKGROUND_COLOR = PREFIX_MEASURE_LABEL + PROP_BACKGROUND_COLOR;
    public static final String PROP_MEASURE_LABEL_BORDER_TOP = PREFIX_MEASURE_LABEL + PROP_BORDER_TOP;
    public static final String PROP_MEASURE_LABEL_BORDER_RIGHT = PREFIX_MEASURE_LABEL + PROP_BORDER_RIGHT;
    public static final String PROP_MEASURE_LABEL_BORDER_BOTTOM = PREFIX_MEASURE_LABEL + PROP_BORDER_BOTTOM;
    public static final String PROP_MEASURE_LABEL_BORDER_LEFT = PREFIX_MEASURE_LABEL + PROP_BORDER_LEFT; 
    public static final String PROP_MEASURE_LABEL_TEXT_ALIGN = PREFIX_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    /**
     * Label text override key, "measure-label-text", registered with a null default.
     */
    public static final String PROP_MEASURE_LABEL_TEXT = PREFIX_MEASURE_LABEL + STR_TEXT; 
    
    /**
     * Total measure label overrides, including borders and text, all registered with null
     * defaults.
     */
    public static final String PROP_TOTAL_MEASURE_LABEL_COLOR = PREFIX_TOTAL_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_FAMILY = PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_WEIGHT = PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_WEIGHT; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_SIZE = PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_TOTAL_MEASURE_LABEL_FONT_STYLE = PREFIX_TOTAL_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT_DECORATION = PREFIX_TOTAL_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_TOTAL_MEASURE_LABEL_BACKGROUND_COLOR = PREFIX_TOTAL_MEASURE_LABEL + PROP_BACKGROUND_COLOR;
    public static final String PROP_TOTAL_MEASURE_LABEL_BORDER_TOP = PREFIX_TOTAL_MEASURE_LABEL + PROP_BORDER_TOP;
    public static final String PROP_TOTAL_MEASURE_LABEL_BORDER_RIGHT = PREFIX_TOTAL_MEASURE_LABEL + PROP_BORDER_RIGHT;
    public static final String PROP_TOTAL_MEASURE_LABEL_BORDER_BOTTOM = PREFIX_TOTAL_MEASURE_LABEL + PROP_BORDER_BOTTOM;
    public static final String PROP_TOTAL_MEASURE_LABEL_BORDER_LEFT = PREFIX_TOTAL_MEASURE_LABEL + PROP_BORDER_LEFT; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT_ALIGN = PREFIX_TOTAL_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    public static final String PROP_TOTAL_MEASURE_LABEL_TEXT = PREFIX_TOTAL_MEASURE_LABEL + STR_TEXT; 
    
    /**
     * Subtotal measure label overrides, matching the total measure label group suffix for suffix.
     */
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_COLOR = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_COLOR; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_FAMILY = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_FAMILY; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_WEIGHT = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_WEIGHT; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_SIZE = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_SIZE; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_FONT_STYLE = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_FONT_STYLE; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT_DECORATION = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_TEXT_DECORATION; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BACKGROUND_COLOR = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_BACKGROUND_COLOR;
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BORDER_TOP = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_BORDER_TOP;
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BORDER_RIGHT = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_BORDER_RIGHT;
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BORDER_BOTTOM = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_BORDER_BOTTOM;
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_BORDER_LEFT = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_BORDER_LEFT; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT_ALIGN = PREFIX_SUBTOTAL_MEASURE_LABEL + PROP_TEXT_ALIGN; 
    public static final String PROP_SUBTOTAL_MEASURE_LABEL_TEXT = PREFIX_SUBTOTAL_MEASURE_LABEL + STR_TEXT; 
    
    /*-- The containing crosstab --*/
    
    private Crosstab crosstab = null;
    
    /*-- The formula --*/
    
    private Expression formula = null;

    /*-- The conditional formattings --*/
    
    private List<ConditionalFormatting> conditionalFormattings = null;
    
    /**
     * Setting the formula first means a null aggregation throws NullPointerException before the
     * list is created or any property is registered. A FunctionCall is accepted as an Expression,
     * which is the formula field's type.
     */
    public MeasureItem(FunctionCall aggregationFunc)
    {
      setFormula(aggregationFunc);
      // Starts with an empty, modifiable list of conditional formattings.
      setConditionalFormattings(new ArrayList<ConditionalFormatting>());
      
      // Value cell defaults are the colour "#000000", "Tahoma" at "8pt", NORMAL style and weight
      // and no decoration, with a null background so no fill is set by default.
      defineProperty(PROP_COLOR, 
                     Color.class,
                     false,
                     Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, 
                     String.class,
                     false,
                     "Tahoma");
      defineProperty(PROP_FONT_SIZE, 
                     FontSize.class,
                     false,
                     FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_STYLE, 
                     FontStyle.class,
                     true,
                     FontStyle.NORMAL);
      defineProperty(PROP_FONT_WEIGHT, 
                     FontWeight.class,
                     true,
                     FontWeight.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, 
                     TextDecoration.class,
                     true,
                     TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      // Cell borders start null, and so do vertical and text alignment.
      defineProperty(PROP_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      // Each measure cell defaults to 18px high and 100px wide.
      defineProperty(PROP_HEIGHT, 
                     Length.class,
                     false,
                     Length.valueOf("18px"));
      defineProperty(PROP_WIDTH, 
                     Length.class,
                     false,
                     Length.valueOf("100px"));
      defineProperty(PROP_VERTICAL_ALIGN, 
                     VerticalAlign.class,
                     false,
                     null);
      defineProperty(PROP_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      // Text indent defaults to 0px rather than null, so a reader always gets a length.
      defineProperty(PROP_TEXT_INDENT, 
                     Length.class,
                     false,
                     Length.valueOf("0px"));
      // Format style defaults to FormatStyle.MS and the mask to null, as on the headers.
      defineProperty(PROP_FORMAT_STYLE, 
                     FormatStyle.class,
                     true,
                     FormatStyle.MS);
      defineProperty(PROP_FORMAT_MASK, 
                     String.class,
                     false,
                     null);
      
      // Total-row overrides: every one starts null and is registered with the flag false,
      // including the FontWeight, FontStyle and TextDecoration keys.
      defineProperty(PROP_TOTAL_ROW_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_ROW_HEIGHT, 
                     Length.class,
                     false,
                     null);
      
      // Subtotal-row overrides, all null with the flag false.
      defineProperty(PROP_SUBTOTAL_ROW_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_HEIGHT, 
                     Length.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_ROW_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      
      // Total-column overrides, all null with the flag false; the width override is a Length.
      defineProperty(PROP_TOTAL_COLUMN_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_WIDTH, 
                     Length.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_COLUMN_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      
      // Subtotal-column overrides, all null with the flag false.
      defineProperty(PROP_SUBTOTAL_COLUMN_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_WIDTH, 
                     Length.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_COLUMN_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      
      // Measure label overrides, all null, including the label text.
      defineProperty(PROP_MEASURE_LABEL_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_MEASURE_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
      
      // Total measure label overrides, all null with the flag false.
      defineProperty(PROP_TOTAL_MEASURE_LABEL_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_TOTAL_MEASURE_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
      
      // Subtotal measure label overrides, all null with the flag false.
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_COLOR,
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_FAMILY, 
                     String.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_WEIGHT, 
                     FontWeight.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_SIZE, 
                     FontSize.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_FONT_STYLE, 
                     FontStyle.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT_DECORATION, 
                     TextDecoration.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BACKGROUND_COLOR, 
                     Color.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BORDER_TOP, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BORDER_RIGHT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BORDER_BOTTOM, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_BORDER_LEFT, 
                     Border.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT_ALIGN, 
                     TextAlign.class,
                     false,
                     null);
      defineProperty(PROP_SUBTOTAL_MEASURE_LABEL_TEXT, 
                     String.class,
                     false,
                     null);
    }
    
    /**
     * Null until the item is added to a crosstab and after it is removed; addMeasureItem tests
     * this to refuse owned items.
     */
    public Crosstab getContainingCrosstab()
    {
      return crosstab;
    }

    /**
     * Private so only Crosstab's add and remove methods change the owner.
     */
    private void setContainingCrosstab(Crosstab crosstab)
    {
      this.crosstab = crosstab;
    }
    
    /**
     * Never null once constructed, because both the constructor and setFormula reject null.
     */
    public Expression getFormula()
    {
      return formula;
    }

    /**
     * Public and typed Expression, so a formula set later need not be a FunctionCall like the one
     * given to the constructor; null is rejected before the field changes.
     */
    public void setFormula(Expression formula)
    {
      if (formula == null)
        throw new NullPointerException();
      this.formula = formula;
    }

    /**
     * Number of conditional formattings in the list; zero for a new item.
     */
    public int getConditionalFormattingCount()
    {
      return conditionalFormattings.size();
    }

    /**
     * Returns the list field itself, so callers add and remove conditional formattings directly
     * through it.
     */
    public List<ConditionalFormatting> getConditionalFormattings()
    {
      return conditionalFormattings;
    }

    /**
     * Private and called only from the constructor with a fresh list.
     */
    private void setConditionalFormattings(List<ConditionalFormatting> conditionalFormattings)
    {
      this.conditionalFormattings = conditionalFormattings;
    }
  }
}
