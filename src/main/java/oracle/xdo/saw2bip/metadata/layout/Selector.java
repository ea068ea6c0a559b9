/*
 * Describes a selector layout component bound to one data element reference and carrying a sort
 * order. The constructor stores the reference, starts the sort order at UNSORTED and registers
 * each property with its value type and default through the inherited defineProperty, keyed by the
 * public PROP_ constants. Callers then read or change those values through the inherited property
 * store, with getWidth and getHeight as typed shortcuts, and change the ordering through the
 * Sortable accessors.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

public class Selector extends Component implements Sortable {
	
	/**
	 * Shared prefix for the selected-state keys, so PROP_SELECTED_COLOR is "selected-color" and
	 * PROP_SELECTED_BACKGROUND_COLOR is "selected-background-color".
	 */
	private static final String PREFIX_SELECTED = "selected-";
	
	/**
	 * Private hyphenated names: the cell width and height ones are published only after camelize,
	 * while the other three are re-exported unchanged as PROP_ keys.
	 */
	private static final String STR_HORIZONTAL_CELL_WIDTH = "horizontal-cell-width";
	private static final String STR_VERTICAL_CELL_HEIGHT = "vertical-cell-height";
	private static final String STR_ORIENTATION = "orientation";
	private static final String STR_HIDE_EXCLUDED_ITEMS = "hide-excluded-items";
	private static final String STR_INTERACTIVE_KEEP_SELECTION_POSITION = "interactive-keep-selection-position";
	
    /**
     * Keys under which the constructor registers values; look properties up through these
     * constants rather than literals, since some keys are computed.
     */
    public static final String PROP_COLOR = "color";
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_TEXT_DECORATION = "text-decoration";
    public static final String PROP_SELECTED_COLOR = PREFIX_SELECTED + PROP_COLOR;
    public static final String PROP_SELECTED_FONT_WEIGHT = PREFIX_SELECTED + PROP_FONT_WEIGHT;
    public static final String PROP_BACKGROUND_COLOR = "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    public static final String PROP_PADDING = "padding";
    public static final String PROP_MARGIN = "margin";
    public static final String PROP_WIDTH = "width";
    public static final String PROP_HEIGHT = "height";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    public static final String PROP_TEXT_INDENT = "text-indent";
    
    public static final String PROP_ORIENTATION = STR_ORIENTATION;
    /**
     * These keys are produced by camelize during class initialization, so they are not
     * compile-time constants and their text may differ from the hyphenated strings they start
     * from.
     */
    public static final String PROP_HORIZONTAL_CELL_WIDTH = camelize(STR_HORIZONTAL_CELL_WIDTH);
    public static final String PROP_VERTICAL_CELL_HEIGHT = camelize(STR_VERTICAL_CELL_HEIGHT);
    public static final String PROP_SELECTED_BACKGROUND_COLOR = PREFIX_SELECTED + PROP_BACKGROUND_COLOR;
    public static final String PROP_FORMAT_STYLE = camelize("format-style"); 
    public static final String PROP_FORMAT_MASK = camelize("format-mask"); 
    public static final String PROP_HIDE_EXCLUDED_ITEMS = STR_HIDE_EXCLUDED_ITEMS;
    public static final String PROP_INTERACTIVE_KEEP_SELECTION_POSITION = STR_INTERACTIVE_KEEP_SELECTION_POSITION;
    
	public static final String PROP_NAME = "name";

	/**
	 * Set once in the constructor and never null afterwards, since no public setter exists.
	 */
	private DataElementRef dataElementRef = null;
	/**
	 * Starts as UNSORTED, and setSortOrder rejects null, so it is never null after construction.
	 */
	private SortOrder sortOrder = null;

	public Selector(DataElementRef dataElementRef) {
		
		// Checked first, so a null reference throws NullPointerException before any property is
		// defined.
		setDataElementRef(dataElementRef);
		setSortOrder(SortOrder.UNSORTED);
        // Each call pairs a key with its value type, a boolean flag passed on to Component and a
        // default value; background color, vertical alignment, format mask and name are registered
        // with a null default.
        defineProperty(PROP_COLOR, Color.class, false, Color.valueOf("#000000"));
        defineProperty(PROP_FONT_FAMILY, String.class, false, "Tahoma");
        defineProperty(PROP_FONT_SIZE, FontSize.class, false, FontSize.valueOf("8pt"));
        defineProperty(PROP_FONT_STYLE, FontStyle.class, true, FontStyle.NORMAL);
        defineProperty(PROP_FONT_WEIGHT, FontWeight.class, true, FontWeight.NORMAL);
        defineProperty(PROP_TEXT_DECORATION, TextDecoration.class, true, TextDecoration.NONE);
        defineProperty(PROP_SELECTED_COLOR, Color.class, false, Color.valueOf("#000000"));
        defineProperty(PROP_SELECTED_FONT_WEIGHT, FontWeight.class, true, FontWeight.BOLD);
        defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null); // no default background color
        defineProperty(PROP_BORDER_TOP, Border.class, false, Border.valueOf("1px solid #000000"));
        defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.valueOf("1px solid #000000"));
        defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.valueOf("1px solid #000000"));
        defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.valueOf("1px solid #000000"));
        defineProperty(PROP_PADDING, Padding.class, false, Padding.NONE);
        defineProperty(PROP_MARGIN, Margin.class, false, Margin.valueOf("0px 0px 12px 0px"));
        defineProperty(PROP_WIDTH, Length.class, false, Length.valueOf("150px"));
        defineProperty(PROP_HEIGHT, Length.class, false, Length.valueOf("300px"));
        defineProperty(PROP_TEXT_ALIGN, TextAlign.class, false, TextAlign.CENTER);
        defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, null);
        defineProperty(PROP_TEXT_INDENT, Length.class, false, Length.valueOf("0px"));
		
        // Orientation defaults to VERTICAL, with the horizontal cell width and vertical cell
        // height predefined at 100px and 20px.
        defineProperty(PROP_ORIENTATION, Orientation.class, true, Orientation.VERTICAL);
        defineProperty(PROP_HORIZONTAL_CELL_WIDTH, Length.class, false, Length.valueOf("100px"));
        defineProperty(PROP_VERTICAL_CELL_HEIGHT, Length.class, false, Length.valueOf("20px"));
        defineProperty(PROP_SELECTED_BACKGROUND_COLOR, Color.class, false, Color.valueOf("#cfe0f1"));
        defineProperty(PROP_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
        defineProperty(PROP_FORMAT_MASK, String.class, false, null);
        // Both boolean options default to false.
        defineProperty(PROP_HIDE_EXCLUDED_ITEMS, Boolean.class, false, false);
        defineProperty(PROP_INTERACTIVE_KEEP_SELECTION_POSITION, Boolean.class, false, false);
		
        defineProperty(PROP_NAME, String.class, false, null);
	}

	public DataElementRef getDataElementRef() {

		return dataElementRef;
	}

	private void setDataElementRef(DataElementRef dataElementRef) {

		if (dataElementRef == null) {
			// Thrown with no message, which signals a missing required argument.
			throw new NullPointerException();
		}
		this.dataElementRef = dataElementRef;
	}

	public SortOrder getSortOrder() {

		return this.sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder) {

		if (sortOrder == null) {
			throw new NullPointerException();
		}
		this.sortOrder = sortOrder;
	}

	public Length getWidth() {

		// Casts the stored value to Length and relies on it keeping the Length type declared in
		// the constructor; the default width is 150px.
		return (Length)getProperty(PROP_WIDTH);
	}

	public Length getHeight() {

		// Same cast as getWidth; the default height is 300px.
		return (Length)getProperty(PROP_HEIGHT);
	}

	
	// Enumerations

	public enum Orientation {
		/**
		 * VERTICAL is the default the constructor registers under PROP_ORIENTATION.
		 */
		VERTICAL,
		HORIZONTAL
	}
}
