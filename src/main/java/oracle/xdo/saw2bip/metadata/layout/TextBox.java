/*
 * Holds a block of HTML content together with border, padding, date and time format, display and
 * header-level properties. The one-argument constructor stores the HTML first and then defines
 * every property with its default. The two-argument constructor reuses it and then switches the
 * display between block and inline. Width and height are not supported and throw, and HeaderLevel
 * supplies the value type for the header-level property.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.util.Length;

/**
 * A text box.
 *
 */
public class TextBox extends Component {
  /**
   * The date and time prefixes are joined to the same "format-style" and "format-mask" suffixes,
   * so date and time formatting get separate property keys.
   */
  private static final String PREFIX_DATE = "date-";
  private static final String PREFIX_TIME = "time-";
  private static final String STR_HEADER_LEVEL = "header-level";

  public static final String PROP_BORDER_TOP = "border-top";
  public static final String PROP_BORDER_RIGHT = "border-right";
  public static final String PROP_BORDER_BOTTOM = "border-bottom";
  public static final String PROP_BORDER_LEFT = "border-left";
  public static final String PROP_PADDING = "padding";
  /**
   * For example, PREFIX_DATE + "format-style" gives "date-format-style", which camelize then turns
   * into the key.
   */
  public static final String PROP_DATE_FORMAT_STYLE = camelize(PREFIX_DATE +
                                                               "format-style");
  public static final String PROP_DATE_FORMAT_MASK = camelize(PREFIX_DATE +
                                                              "format-mask");
  public static final String PROP_TIME_FORMAT_STYLE = camelize(PREFIX_TIME +
                                                               "format-style");
  public static final String PROP_TIME_FORMAT_MASK = camelize(PREFIX_TIME +
                                                              "format-mask");
  public static final String PROP_DISPLAY = "display";
  public static final String PROP_HEADER_LEVEL = camelize(STR_HEADER_LEVEL);

  // Inline objects
  public static final String HTML_DATE = "<object class=\"inline_obj_date\" " +
                                         "title=\"Date\" " +
                                         "data=\"resource/designer/text/date.gif\" " +
                                         "type=\"image/gif\"/>";
  /**
   * Like HTML_DATE, each inline-object constant is fixed markup that differs from the others only
   * in its class, title and image path.
   */
  public static final String HTML_TIME = "<object class=\"inline_obj_time\" " +
                                         "title=\"Time\" " +
                                         "data=\"resource/designer/text/time.gif\" " +
                                         "type=\"image/gif\"/>";
  public static final String HTML_PAGE_NUMBER = "<object class=\"inline_obj_page_number\" " +
                                                "title=\"Page Number\" " +
                                                "data=\"resource/designer/text/page_number.gif\" " +
                                                "type=\"image/gif\"/>";
  public static final String HTML_PAGE_TOTAL = "<object class=\"inline_obj_page_total\" " +
                                               "title=\"Page Total\" " +
                                               "data=\"resource/designer/text/page_total.gif\" " +
                                               "type=\"image/gif\"/>";

  /**
   * Constructs a block text box with the specified HTML content.
   * @param html HTML content.
   */
  public TextBox(String html)
  {
    // The HTML is stored before any property is defined, so a null argument throws
    // NullPointerException before any properties exist.
    setHtml(html);

    // Defines properties and sets the default values
    defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
    defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
    defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
    defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
    defineProperty(PROP_PADDING, Padding.class, false, Padding.NONE);
    defineProperty(PROP_DATE_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
    defineProperty(PROP_DATE_FORMAT_MASK, String.class, false, null);
    defineProperty(PROP_TIME_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
    defineProperty(PROP_TIME_FORMAT_MASK, String.class, false, null);
    // BLOCK is the default here, and the two-argument constructor may replace it afterwards.
    defineProperty(PROP_DISPLAY, Display.class, true, Display.BLOCK);
    defineProperty(PROP_HEADER_LEVEL, HeaderLevel.class, true, HeaderLevel.NONE);
  }

  /**
   * Constructs a text box.
   * @param html HTML content.
   * @param isBlock Flag indicating whether the text box is a block element.
   */
  public TextBox(String html, boolean isBlock)
  {
    this(html);
    // This runs after this(html) has defined PROP_DISPLAY with BLOCK, so it only changes an
    // existing value; isBlock false gives INLINE.
    setProperty(PROP_DISPLAY, isBlock ? Display.BLOCK : Display.INLINE);
  }

  /**
   * Returns the HTML content.
   * @return HTML.
   */
  public String getHtml()
  {
    return m_HTML;
  }

  /**
   * Sets the HTML content.
   * @param html HTML.
   */
  public void setHtml(String html)
  {
    // Null is rejected, but an empty string is accepted as content.
    if(html == null)
      throw new NullPointerException();
    
    m_HTML = html;
  }

  // Component implementation
  public Length getWidth()
  {
    // A text box reports no size, so callers summing component widths must not call this on a
    // TextBox.
    throw new UnsupportedOperationException();
  }

  public Length getHeight()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * This is null only until the constructor's setHtml call; after that setHtml keeps it non-null.
   */
  private String m_HTML = null;

  /**
   * This is the value type of PROP_HEADER_LEVEL, which defaults to NONE; ONE through SIX are the
   * remaining choices.
   */
  public static enum HeaderLevel {
    NONE,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX;
  }
}
