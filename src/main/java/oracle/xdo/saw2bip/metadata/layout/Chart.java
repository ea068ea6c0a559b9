/*
 * Models a chart in a report layout as a table of typed properties plus three ordered lists of
 * chart parts. Property keys are built from hyphenated prefix and suffix strings and passed
 * through camelize (and through fix for some series keys) when the class initializes. The
 * constructor then registers every key with defineProperty, giving each one a value type, a flag
 * and a default. Dimensions, series and measure items live in private lists that callers change
 * only through index-checked add and remove methods and read through unmodifiable views. Filters
 * come from the Filterable contract, and the nested enums supply the value types of many
 * properties.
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
 * camelize and defineProperty are neither declared nor imported in this class, so both are
 * inherited from the Component hierarchy. Every key below depends on camelize's output, and every
 * property exists only once the constructor has registered it.
 */
public class Chart extends Component implements Filterable {

	/**
	 * Each prefix ends in a hyphen, so appending a suffix gives a complete hyphenated name. For
	 * example, PREFIX_CHART_LEGEND + STR_FONT_BOLD is "chart-" + "legend-" + "font" + "-bold" =
	 * "chart-legend-font-bold", which is then handed to camelize. All these pieces are
	 * compile-time constants, so the compiler folds the concatenations and their order of
	 * declaration does not matter.
	 */
	private static final String PREFIX_CHART = "chart-"; //$NON-NLS-1$
	/**
	 * Each nested prefix reuses its parent prefix, so editing PREFIX_CHART changes every derived
	 * key at once.
	 */
	private static final String PREFIX_CHART_G = PREFIX_CHART + "g-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_LEGEND = PREFIX_CHART + "legend-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_PLOT_AREA = PREFIX_CHART + "plot-area-"; //$NON-NLS-1$
	/**
	 * The data-label prefix nests under the plot area, giving "chart-plot-area-data-label-".
	 */
	private static final String PREFIX_CHART_PLOT_AREA_DATA_LABEL = PREFIX_CHART_PLOT_AREA + "data-label-"; //$NON-NLS-1$
	/**
	 * There is one prefix per numbered series slot, five in all. Each slot receives the same seven
	 * suffixes in the PROP_CHART_SERIESn constants.
	 */
	private static final String PREFIX_CHART_SERIES1 = PREFIX_CHART + "series1-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_SERIES2 = PREFIX_CHART + "series2-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_SERIES3 = PREFIX_CHART + "series3-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_SERIES4 = PREFIX_CHART + "series4-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_SERIES5 = PREFIX_CHART + "series5-"; //$NON-NLS-1$
	/**
	 * The grid prefixes nest under the plot area, while the X1, Y1 and Y2 prefixes below hang
	 * directly off PREFIX_CHART. So "chart-plot-area-y1-grid-color" and "chart-y1-line-color" are
	 * different properties.
	 */
	private static final String PREFIX_CHART_PLOT_AREA_Y1_GRID = PREFIX_CHART_PLOT_AREA + "y1-grid-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_PLOT_AREA_Y2_GRID = PREFIX_CHART_PLOT_AREA + "y2-grid-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_PLOT_AREA_X1_GRID = PREFIX_CHART_PLOT_AREA + "x1-grid-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_TITLE = PREFIX_CHART + "title-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_X1 = PREFIX_CHART + "x1-"; //$NON-NLS-1$
	/**
	 * Each axis-title prefix extends its axis prefix, giving for example "chart-x1-title-" and
	 * "chart-y2-title-".
	 */
	private static final String PREFIX_CHART_X1_TITLE = PREFIX_CHART_X1 + "title-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_Y1 = PREFIX_CHART + "y1-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_Y1_TITLE = PREFIX_CHART_Y1 + "title-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_Y2 = PREFIX_CHART + "y2-"; //$NON-NLS-1$
	private static final String PREFIX_CHART_Y2_TITLE = PREFIX_CHART_Y2 + "title-"; //$NON-NLS-1$
	/**
	 * This prefix also serves, with no suffix, as the base of PROP_TIME_AXIS.
	 */
	private static final String PREFIX_CHART_TIME_AXIS = PREFIX_CHART + "time-axis-"; //$NON-NLS-1$

	/**
	 * The font suffixes start from "font" and add a qualifier, so STR_FONT_SIZE is "font-size".
	 * Legend, data labels, title, and each axis and axis title use all six of these suffixes.
	 */
	private static final String STR_FONT = "font"; //$NON-NLS-1$
	private static final String STR_FONT_BOLD = STR_FONT + "-bold"; //$NON-NLS-1$
	private static final String STR_FONT_COLOR = STR_FONT + "-color"; //$NON-NLS-1$
	private static final String STR_FONT_ITALIC = STR_FONT + "-italic"; //$NON-NLS-1$
	private static final String STR_FONT_SIZE = STR_FONT + "-size"; //$NON-NLS-1$
	private static final String STR_FONT_UNDERLINE = STR_FONT + "-underline"; //$NON-NLS-1$

	/**
	 * The line and marker suffixes are joined to the series and axis prefixes. pie-slice-explode
	 * is joined only to the series prefixes.
	 */
	private static final String STR_LINE_COLOR = "line-color"; //$NON-NLS-1$
	private static final String STR_LINE_STYLE = "line-style"; //$NON-NLS-1$
	private static final String STR_LINE_WIDTH = "line-width"; //$NON-NLS-1$
	private static final String STR_MARKER_SHAPE = "marker-shape"; //$NON-NLS-1$
	private static final String STR_PIE_SLICE_EXPLODE = "pie-slice-explode"; //$NON-NLS-1$

	/**
	 * Both suffixes are joined only to the five series prefixes.
	 */
	private static final String STR_ASSIGNED_AXIS = "assigned-axis"; //$NON-NLS-1$
	private static final String STR_COMBINATION_CHART_TYPE = "combination-chart-type"; //$NON-NLS-1$

	/**
	 * "visible" appears on the legend, data labels, title, the three grids and the axis titles.
	 * "text" appears only on the titles.
	 */
	private static final String STR_VISIBLE = "visible"; //$NON-NLS-1$
	private static final String STR_TEXT = "text"; //$NON-NLS-1$

	/**
	 * horizontal-alignment is used by the legend, the chart title and the three axis titles.
	 * vertical-alignment is used only by the chart title, and rotation only by the Y1 and Y2
	 * titles.
	 */
	private static final String STR_HORIZONTAL_ALIGNMENT = "horizontal-alignment"; //$NON-NLS-1$
	private static final String STR_VERTICAL_ALIGNMENT = "vertical-alignment"; //$NON-NLS-1$
	private static final String STR_ROTATION = "rotation"; //$NON-NLS-1$

	/**
	 * The scale suffixes are joined only to the Y1 and Y2 prefixes.
	 */
	private static final String STR_TICK_STEP = "tick-step"; //$NON-NLS-1$
	private static final String STR_MIN_VALUE = "min-value"; //$NON-NLS-1$
	private static final String STR_MAX_VALUE = "max-value"; //$NON-NLS-1$

	// Chart
	private static final String STR_ANIMATION_ON_DISPLAY = "animation-on-display"; //$NON-NLS-1$
	/**
	 * style and type, like the other suffixes in this block up to text-antialiasing, are joined to
	 * PREFIX_CHART_G.
	 */
	private static final String STR_STYLE = "style"; //$NON-NLS-1$
	private static final String STR_TYPE = "type"; //$NON-NLS-1$
	private static final String STR_ANTIALIASING = "antialiasing"; //$NON-NLS-1$
	private static final String STR_DEPTH_ANGLE = "depth-angle"; //$NON-NLS-1$
	private static final String STR_DEPTH_RADIUS = "depth-radius"; //$NON-NLS-1$
	private static final String STR_EFFECT = "effect"; //$NON-NLS-1$
	private static final String STR_PIE_DEPTH = "pie-depth"; //$NON-NLS-1$
	private static final String STR_PIE_TILT = "pie-tilt"; //$NON-NLS-1$
	private static final String STR_TEXT_ANTIALIASING = "text-antialiasing"; //$NON-NLS-1$
	/**
	 * This spelling has a hyphen inside "background". It is joined only to the legend prefix; the
	 * chart and plot-area background keys use the literal "background-color".
	 */
	private static final String STR_BACK_GROUND_COLOR = "back-ground-color"; //$NON-NLS-1$
	/**
	 * border-color is joined to both the legend and the plot-area prefix.
	 */
	private static final String STR_BORDER_COLOR = "border-color"; //$NON-NLS-1$

	// Legend
	private static final String STR_LABEL1 = "label1"; //$NON-NLS-1$
	/**
	 * Together with STR_LABEL1 these give five legend label slots, label1 to label5.
	 */
	private static final String STR_LABEL2 = "label2"; //$NON-NLS-1$
	private static final String STR_LABEL3 = "label3"; //$NON-NLS-1$
	private static final String STR_LABEL4 = "label4"; //$NON-NLS-1$
	private static final String STR_LABEL5 = "label5"; //$NON-NLS-1$
	private static final String STR_LABEL_SEPARATOR = "label-separator"; //$NON-NLS-1$
	/**
	 * location is joined to the legend prefix; position is joined to the data-label prefix.
	 */
	private static final String STR_LOCATION = "location"; //$NON-NLS-1$
	private static final String STR_POSITION = "position"; //$NON-NLS-1$

	// Plot Area
	private static final String STR_DECIMAL_DIGIT = "decimal-digit"; //$NON-NLS-1$
	/**
	 * pie-label-visible is joined to PREFIX_CHART, and rotate-45-degree and separator are joined
	 * to PREFIX_CHART_X1. None of these three goes under the plot-area prefix, despite the group
	 * heading above.
	 */
	private static final String STR_DISPLAY_MARKER = "display-marker"; //$NON-NLS-1$
	private static final String STR_PIE_LABEL_VISIBLE = "pie-label-visible"; //$NON-NLS-1$
	private static final String STR_ROTATE_45_DEGREE = "rotate-45-degree"; //$NON-NLS-1$
	private static final String STR_SEPARATOR = "separator"; //$NON-NLS-1$

	// Y1/Y2 Axis
	private static final String STR_AXIS_DECIMALS = "axis-decimals"; //$NON-NLS-1$
	/**
	 * These number-format suffixes are joined to both the Y1 and the Y2 prefix, so the two value
	 * axes are formatted independently.
	 */
	private static final String STR_AXIS_LOG_SCALING = "axis-log-scaling"; //$NON-NLS-1$
	private static final String STR_CURRENCY_SYMBOL = "currency-symbol"; //$NON-NLS-1$
	private static final String STR_DATA_DECIMALS = "data-decimals"; //$NON-NLS-1$
	private static final String STR_FORMAT = "format"; //$NON-NLS-1$

	// Time Axis
	private static final String STR_TIME_FORMAT = "time-format"; //$NON-NLS-1$
	/**
	 * Each time-axis suffix pairs with an enum of the same base name near the end of the class.
	 * That enum is the value type the constructor gives the property.
	 */
	private static final String STR_DAY_FORMAT = "day-format"; //$NON-NLS-1$
	private static final String STR_MONTH_FORMAT = "month-format"; //$NON-NLS-1$
	private static final String STR_QUARTER_FORMAT = "quarter-format"; //$NON-NLS-1$
	private static final String STR_YEAR_FORMAT = "year-format"; //$NON-NLS-1$
	/**
	 * axis-visible is joined to the X1, Y1 and Y2 prefixes, not to the time-axis prefix.
	 */
	private static final String STR_AXIS_VISIBLE = "axis-visible"; //$NON-NLS-1$

	/**
	 * This suffix is joined straight to PREFIX_CHART, giving "chart-pie-slice-format".
	 */
	private static final String STR_PIE_SLICE_FORMAT = "pie-slice-format"; //$NON-NLS-1$

	/**
	 * The box-model keys are plain literals that skip camelize, so defineProperty receives exactly
	 * these strings.
	 */
	public static final String PROP_BORDER_TOP = "border-top"; //$NON-NLS-1$
	public static final String PROP_BORDER_RIGHT = "border-right"; //$NON-NLS-1$
	public static final String PROP_BORDER_BOTTOM = "border-bottom"; //$NON-NLS-1$
	public static final String PROP_BORDER_LEFT = "border-left"; //$NON-NLS-1$
	public static final String PROP_MARGIN = "margin"; //$NON-NLS-1$
	public static final String PROP_PADDING = "padding"; //$NON-NLS-1$

	/**
	 * fix works on a name that camelize has already produced. If the name ends with "Color", every
	 * occurrence of "Color" becomes "color"; for example "abcColor" becomes "abccolor". Otherwise,
	 * if it ends with "PieSliceExplode", that text becomes "pieSliceExplode". Any other name comes
	 * back unchanged. Because String.replace swaps every match, a "Color" in the middle of the
	 * name is lowered as well. A null argument throws NullPointerException at endsWith. fix is
	 * static, so the field initializers below can call it.
	 */
	@Deprecated
	private static String fix(String propName) {
		if (propName.endsWith("Color")) { //$NON-NLS-1$
			return propName.replace("Color", "color"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (propName.endsWith("PieSliceExplode")) { //$NON-NLS-1$
			return propName.replace("PieSliceExplode", "pieSliceExplode"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return propName;
	}

	/**
	 * Each key is computed once, when Chart initializes, by running the joined hyphenated string
	 * through camelize. Changing any string piece above changes the key that the constructor
	 * registers.
	 */
	public static final String PROP_CHART_ANIMATION_ON_DISPLAY = camelize(PREFIX_CHART + STR_ANIMATION_ON_DISPLAY);
	/**
	 * The chart and plot-area background keys are built from "background-color", unlike the legend
	 * key, which uses STR_BACK_GROUND_COLOR.
	 */
	public static final String PROP_CHART_BACKGROUND_COLOR = camelize(PREFIX_CHART + "background-color"); //$NON-NLS-1$
	public static final String PROP_CHART_G_STYLE = camelize(PREFIX_CHART_G + STR_STYLE);
	public static final String PROP_CHART_G_TYPE = camelize(PREFIX_CHART_G + STR_TYPE);
	/**
	 * These keys hold the chart's size; getWidth and getHeight do not report it.
	 */
	public static final String PROP_CHART_WIDTH = camelize(PREFIX_CHART + "width"); //$NON-NLS-1$
	public static final String PROP_CHART_HEIGHT = camelize(PREFIX_CHART + "height"); //$NON-NLS-1$
	public static final String PROP_CHART_G_ANTIALIASING = camelize(PREFIX_CHART_G + STR_ANTIALIASING);
	public static final String PROP_CHART_G_DEPTH_ANGLE = camelize(PREFIX_CHART_G + STR_DEPTH_ANGLE);
	public static final String PROP_CHART_G_DEPTH_RADIUS = camelize(PREFIX_CHART_G + STR_DEPTH_RADIUS);
	public static final String PROP_CHART_G_EFFECT = camelize(PREFIX_CHART_G + STR_EFFECT);
	public static final String PROP_CHART_G_PIE_DEPTH = camelize(PREFIX_CHART_G + STR_PIE_DEPTH);
	public static final String PROP_CHART_G_PIE_TILT = camelize(PREFIX_CHART_G + STR_PIE_TILT);
	public static final String PROP_CHART_G_TEXT_ANTIALIASING = camelize(PREFIX_CHART_G + STR_TEXT_ANTIALIASING);
	/**
	 * The base string here is "chart-legend-back-ground-color", so this key's form differs from
	 * that of the chart and plot-area background keys.
	 */
	public static final String PROP_CHART_LEGEND_BACK_GROUND_COLOR = camelize(PREFIX_CHART_LEGEND + STR_BACK_GROUND_COLOR);
	public static final String PROP_CHART_LEGEND_BORDER_COLOR = camelize(PREFIX_CHART_LEGEND + STR_BORDER_COLOR);
	public static final String PROP_CHART_LEGEND_FONT = camelize(PREFIX_CHART_LEGEND + STR_FONT);
	public static final String PROP_CHART_LEGEND_FONT_BOLD = camelize(PREFIX_CHART_LEGEND + STR_FONT_BOLD);
	public static final String PROP_CHART_LEGEND_FONT_COLOR = camelize(PREFIX_CHART_LEGEND + STR_FONT_COLOR);
	public static final String PROP_CHART_LEGEND_FONT_ITALIC = camelize(PREFIX_CHART_LEGEND + STR_FONT_ITALIC);
	public static final String PROP_CHART_LEGEND_FONT_SIZE = camelize(PREFIX_CHART_LEGEND + STR_FONT_SIZE);
	public static final String PROP_CHART_LEGEND_FONT_UNDERLINE = camelize(PREFIX_CHART_LEGEND + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_LEGEND_HORIZONTAL_ALIGNMENT = camelize(PREFIX_CHART_LEGEND + STR_HORIZONTAL_ALIGNMENT);
	public static final String PROP_CHART_LEGEND_LABEL1 = camelize(PREFIX_CHART_LEGEND + STR_LABEL1);
	public static final String PROP_CHART_LEGEND_LABEL2 = camelize(PREFIX_CHART_LEGEND + STR_LABEL2);
	public static final String PROP_CHART_LEGEND_LABEL3 = camelize(PREFIX_CHART_LEGEND + STR_LABEL3);
	public static final String PROP_CHART_LEGEND_LABEL4 = camelize(PREFIX_CHART_LEGEND + STR_LABEL4);
	public static final String PROP_CHART_LEGEND_LABEL5 = camelize(PREFIX_CHART_LEGEND + STR_LABEL5);
	public static final String PROP_CHART_LEGEND_LABEL_SEPARATOR = camelize(PREFIX_CHART_LEGEND + STR_LABEL_SEPARATOR);
	public static final String PROP_CHART_LEGEND_LOCATION = camelize(PREFIX_CHART_LEGEND + STR_LOCATION);
	public static final String PROP_CHART_LEGEND_VISIBLE = camelize(PREFIX_CHART_LEGEND + STR_VISIBLE);
	public static final String PROP_CHART_PLOT_AREA_BACKGROUND_COLOR = camelize(PREFIX_CHART_PLOT_AREA + "background-color"); //$NON-NLS-1$
	public static final String PROP_CHART_PLOT_AREA_BORDER_COLOR = camelize(PREFIX_CHART_PLOT_AREA + STR_BORDER_COLOR);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_BOLD = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT_BOLD);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_COLOR = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT_COLOR);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_ITALIC = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT_ITALIC);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_SIZE = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT_SIZE);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_UNDERLINE = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_POSITION = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_POSITION);
	public static final String PROP_CHART_PLOT_AREA_DATA_LABEL_VISIBLE = camelize(PREFIX_CHART_PLOT_AREA_DATA_LABEL + STR_VISIBLE);
	/**
	 * The pie-slice format key is chart-wide, not per series.
	 */
	public static final String PROP_CHART_PIE_SLICE_FORMAT = camelize(PREFIX_CHART + STR_PIE_SLICE_FORMAT);
	/**
	 * Each series slot gets seven keys. Only the color and pie-slice-explode keys pass through fix
	 * after camelize; the other five keep camelize's result as is. Series 2 to 5 repeat this
	 * pattern with their own prefix.
	 */
	public static final String PROP_CHART_SERIES1_ASSIGNED_AXIS = camelize(PREFIX_CHART_SERIES1 + STR_ASSIGNED_AXIS);
	public static final String PROP_CHART_SERIES1_COMBINATION_CHART_TYPE = camelize(PREFIX_CHART_SERIES1 + STR_COMBINATION_CHART_TYPE);
	/**
	 * fix receives camelize's result for "chart-series1-color"; if that result ends in "Color",
	 * the word is lowered to "color" in the stored key.
	 */
	public static final String PROP_CHART_SERIES1_COLOR = fix(camelize(PREFIX_CHART_SERIES1 + "color")); //$NON-NLS-1$
	public static final String PROP_CHART_SERIES1_LINE_STYLE = camelize(PREFIX_CHART_SERIES1 + STR_LINE_STYLE);
	public static final String PROP_CHART_SERIES1_LINE_WIDTH = camelize(PREFIX_CHART_SERIES1 + STR_LINE_WIDTH);
	public static final String PROP_CHART_SERIES1_MARKER_SHAPE = camelize(PREFIX_CHART_SERIES1 + STR_MARKER_SHAPE);
	public static final String PROP_CHART_SERIES1_PIE_SLICE_EXPLODE = fix(camelize(PREFIX_CHART_SERIES1 + STR_PIE_SLICE_EXPLODE));
	public static final String PROP_CHART_SERIES2_ASSIGNED_AXIS = camelize(PREFIX_CHART_SERIES2 + STR_ASSIGNED_AXIS);
	public static final String PROP_CHART_SERIES2_COMBINATION_CHART_TYPE = camelize(PREFIX_CHART_SERIES2 + STR_COMBINATION_CHART_TYPE);
	public static final String PROP_CHART_SERIES2_COLOR = fix(camelize(PREFIX_CHART_SERIES2 + "color")); //$NON-NLS-1$
	public static final String PROP_CHART_SERIES2_LINE_STYLE = camelize(PREFIX_CHART_SERIES2 + STR_LINE_STYLE);
	public static final String PROP_CHART_SERIES2_LINE_WIDTH = camelize(PREFIX_CHART_SERIES2 + STR_LINE_WIDTH);
	public static final String PROP_CHART_SERIES2_MARKER_SHAPE = camelize(PREFIX_CHART_SERIES2 + STR_MARKER_SHAPE);
	public static final String PROP_CHART_SERIES2_PIE_SLICE_EXPLODE = fix(camelize(PREFIX_CHART_SERIES2 + STR_PIE_SLICE_EXPLODE));
	public static final String PROP_CHART_SERIES3_ASSIGNED_AXIS = camelize(PREFIX_CHART_SERIES3 + STR_ASSIGNED_AXIS);
	public static final String PROP_CHART_SERIES3_COMBINATION_CHART_TYPE = camelize(PREFIX_CHART_SERIES3 + STR_COMBINATION_CHART_TYPE);
	public static final String PROP_CHART_SERIES3_COLOR = fix(camelize(PREFIX_CHART_SERIES3 + "color")); //$NON-NLS-1$
	public static final String PROP_CHART_SERIES3_LINE_STYLE = camelize(PREFIX_CHART_SERIES3 + STR_LINE_STYLE);
	public static final String PROP_CHART_SERIES3_LINE_WIDTH = camelize(PREFIX_CHART_SERIES3 + STR_LINE_WIDTH);
	public static final String PROP_CHART_SERIES3_MARKER_SHAPE = camelize(PREFIX_CHART_SERIES3 + STR_MARKER_SHAPE);
	public static final String PROP_CHART_SERIES3_PIE_SLICE_EXPLODE = fix(camelize(PREFIX_CHART_SERIES3 + STR_PIE_SLICE_EXPLODE));
	public static final String PROP_CHART_SERIES4_ASSIGNED_AXIS = camelize(PREFIX_CHART_SERIES4 + STR_ASSIGNED_AXIS);
	public static final String PROP_CHART_SERIES4_COMBINATION_CHART_TYPE = camelize(PREFIX_CHART_SERIES4 + STR_COMBINATION_CHART_TYPE);
	public static final String PROP_CHART_SERIES4_COLOR = fix(camelize(PREFIX_CHART_SERIES4 + "color")); //$NON-NLS-1$
	public static final String PROP_CHART_SERIES4_LINE_STYLE = camelize(PREFIX_CHART_SERIES4 + STR_LINE_STYLE);
	public static final String PROP_CHART_SERIES4_LINE_WIDTH = camelize(PREFIX_CHART_SERIES4 + STR_LINE_WIDTH);
	public static final String PROP_CHART_SERIES4_MARKER_SHAPE = camelize(PREFIX_CHART_SERIES4 + STR_MARKER_SHAPE);
	public static final String PROP_CHART_SERIES4_PIE_SLICE_EXPLODE = fix(camelize(PREFIX_CHART_SERIES4 + STR_PIE_SLICE_EXPLODE));
	public static final String PROP_CHART_SERIES5_ASSIGNED_AXIS = camelize(PREFIX_CHART_SERIES5 + STR_ASSIGNED_AXIS);
	public static final String PROP_CHART_SERIES5_COMBINATION_CHART_TYPE = camelize(PREFIX_CHART_SERIES5 + STR_COMBINATION_CHART_TYPE);
	public static final String PROP_CHART_SERIES5_COLOR = fix(camelize(PREFIX_CHART_SERIES5 + "color")); //$NON-NLS-1$
	public static final String PROP_CHART_SERIES5_LINE_STYLE = camelize(PREFIX_CHART_SERIES5 + STR_LINE_STYLE);
	public static final String PROP_CHART_SERIES5_LINE_WIDTH = camelize(PREFIX_CHART_SERIES5 + STR_LINE_WIDTH);
	public static final String PROP_CHART_SERIES5_MARKER_SHAPE = camelize(PREFIX_CHART_SERIES5 + STR_MARKER_SHAPE);
	public static final String PROP_CHART_SERIES5_PIE_SLICE_EXPLODE = fix(camelize(PREFIX_CHART_SERIES5 + STR_PIE_SLICE_EXPLODE));
	/**
	 * The grid color keys are built from the literal "color" and skip fix, so they keep exactly
	 * what camelize returns, unlike the series color keys.
	 */
	public static final String PROP_CHART_PLOT_AREA_Y1_GRID_COLOR = camelize(PREFIX_CHART_PLOT_AREA_Y1_GRID + "color"); //$NON-NLS-1$
	public static final String PROP_CHART_PLOT_AREA_Y1_GRID_LINE_WIDTH = camelize(PREFIX_CHART_PLOT_AREA_Y1_GRID + STR_LINE_WIDTH);
	public static final String PROP_CHART_PLOT_AREA_Y1_GRID_VISIBLE = camelize(PREFIX_CHART_PLOT_AREA_Y1_GRID + STR_VISIBLE);
	public static final String PROP_CHART_PLOT_AREA_Y2_GRID_COLOR = camelize(PREFIX_CHART_PLOT_AREA_Y2_GRID + "color"); //$NON-NLS-1$
	public static final String PROP_CHART_PLOT_AREA_Y2_GRID_LINE_WIDTH = camelize(PREFIX_CHART_PLOT_AREA_Y2_GRID + STR_LINE_WIDTH);
	public static final String PROP_CHART_PLOT_AREA_Y2_GRID_VISIBLE = camelize(PREFIX_CHART_PLOT_AREA_Y2_GRID + STR_VISIBLE);
	public static final String PROP_CHART_PLOT_AREA_X1_GRID_COLOR = camelize(PREFIX_CHART_PLOT_AREA_X1_GRID + "color"); //$NON-NLS-1$
	public static final String PROP_CHART_PLOT_AREA_X1_GRID_LINE_WIDTH = camelize(PREFIX_CHART_PLOT_AREA_X1_GRID + STR_LINE_WIDTH);
	public static final String PROP_CHART_PLOT_AREA_X1_GRID_VISIBLE = camelize(PREFIX_CHART_PLOT_AREA_X1_GRID + STR_VISIBLE);
	public static final String PROP_CHART_TITLE_FONT = camelize(PREFIX_CHART_TITLE + STR_FONT);
	public static final String PROP_CHART_TITLE_FONT_BOLD = camelize(PREFIX_CHART_TITLE + STR_FONT_BOLD);
	public static final String PROP_CHART_TITLE_FONT_COLOR = camelize(PREFIX_CHART_TITLE + STR_FONT_COLOR);
	public static final String PROP_CHART_TITLE_FONT_ITALIC = camelize(PREFIX_CHART_TITLE + STR_FONT_ITALIC);
	public static final String PROP_CHART_TITLE_FONT_SIZE = camelize(PREFIX_CHART_TITLE + STR_FONT_SIZE);
	public static final String PROP_CHART_TITLE_FONT_UNDERLINE = camelize(PREFIX_CHART_TITLE + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_TITLE_HORIZONTAL_ALIGNMENT = camelize(PREFIX_CHART_TITLE + STR_HORIZONTAL_ALIGNMENT);
	public static final String PROP_CHART_TITLE_TEXT = camelize(PREFIX_CHART_TITLE + STR_TEXT);
	public static final String PROP_CHART_TITLE_VERTICAL_ALIGNMENT = camelize(PREFIX_CHART_TITLE + STR_VERTICAL_ALIGNMENT);
	public static final String PROP_CHART_TITLE_VISIBLE = camelize(PREFIX_CHART_TITLE + STR_VISIBLE);
	/**
	 * The X1 axis keys cover visibility, fonts, line styling, label rotation and separator, and
	 * the axis title.
	 */
	public static final String PROP_CHART_X1_AXIS_VISIBLE = camelize(PREFIX_CHART_X1 + STR_AXIS_VISIBLE);
	public static final String PROP_CHART_X1_FONT = camelize(PREFIX_CHART_X1 + STR_FONT);
	public static final String PROP_CHART_X1_FONT_BOLD = camelize(PREFIX_CHART_X1 + STR_FONT_BOLD);
	public static final String PROP_CHART_X1_FONT_COLOR = camelize(PREFIX_CHART_X1 + STR_FONT_COLOR);
	public static final String PROP_CHART_X1_FONT_ITALIC = camelize(PREFIX_CHART_X1 + STR_FONT_ITALIC);
	public static final String PROP_CHART_X1_FONT_SIZE = camelize(PREFIX_CHART_X1 + STR_FONT_SIZE);
	public static final String PROP_CHART_X1_FONT_UNDERLINE = camelize(PREFIX_CHART_X1 + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_X1_LINE_COLOR = camelize(PREFIX_CHART_X1 + STR_LINE_COLOR);
	public static final String PROP_CHART_X1_LINE_WIDTH = camelize(PREFIX_CHART_X1 + STR_LINE_WIDTH);
	/**
	 * Although it sits among the X1 keys, this key is built on PREFIX_CHART, so its base is
	 * "chart-pie-label-visible".
	 */
	public static final String PROP_CHART_PIE_LABEL_VISIBLE = camelize(PREFIX_CHART + STR_PIE_LABEL_VISIBLE);
	/**
	 * Its base is "chart-x1-rotate-45-degree", from STR_ROTATE_45_DEGREE.
	 */
	public static final String PROP_CHART_X1_ROTATE_45DEGREE = camelize(PREFIX_CHART_X1 + STR_ROTATE_45_DEGREE);
	public static final String PROP_CHART_X1_SEPARATOR = camelize(PREFIX_CHART_X1 + STR_SEPARATOR);
	public static final String PROP_CHART_X1_TITLE_FONT = camelize(PREFIX_CHART_X1_TITLE + STR_FONT);
	public static final String PROP_CHART_X1_TITLE_FONT_BOLD = camelize(PREFIX_CHART_X1_TITLE + STR_FONT_BOLD);
	public static final String PROP_CHART_X1_TITLE_FONT_COLOR = camelize(PREFIX_CHART_X1_TITLE + STR_FONT_COLOR);
	public static final String PROP_CHART_X1_TITLE_FONT_ITALIC = camelize(PREFIX_CHART_X1_TITLE + STR_FONT_ITALIC);
	public static final String PROP_CHART_X1_TITLE_FONT_SIZE = camelize(PREFIX_CHART_X1_TITLE + STR_FONT_SIZE);
	public static final String PROP_CHART_X1_TITLE_FONT_UNDERLINE = camelize(PREFIX_CHART_X1_TITLE + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_X1_TITLE_HORIZONTAL_ALIGNMENT = camelize(PREFIX_CHART_X1_TITLE + STR_HORIZONTAL_ALIGNMENT);
	public static final String PROP_CHART_X1_TITLE_TEXT = camelize(PREFIX_CHART_X1_TITLE + STR_TEXT);
	public static final String PROP_CHART_X1_TITLE_VISIBLE = camelize(PREFIX_CHART_X1_TITLE + STR_VISIBLE);
	/**
	 * The Y1 keys add number formatting and scale limits to what X1 has. The Y2 block below
	 * mirrors them suffix for suffix.
	 */
	public static final String PROP_CHART_Y1_LINE_COLOR = camelize(PREFIX_CHART_Y1 + STR_LINE_COLOR);
	public static final String PROP_CHART_Y1_AXIS_DECIMALS = camelize(PREFIX_CHART_Y1 + STR_AXIS_DECIMALS);
	public static final String PROP_CHART_Y1_AXIS_LOG_SCALING = camelize(PREFIX_CHART_Y1 + STR_AXIS_LOG_SCALING);
	public static final String PROP_CHART_Y1_AXIS_VISIBLE = camelize(PREFIX_CHART_Y1 + STR_AXIS_VISIBLE);
	public static final String PROP_CHART_Y1_LINE_WIDTH = camelize(PREFIX_CHART_Y1 + STR_LINE_WIDTH);
	public static final String PROP_CHART_Y1_CURRENCY_SYMBOL = camelize(PREFIX_CHART_Y1 + STR_CURRENCY_SYMBOL);
	public static final String PROP_CHART_Y1_DATA_DECIMALS = camelize(PREFIX_CHART_Y1 + STR_DATA_DECIMALS);
	public static final String PROP_CHART_Y1_FONT = camelize(PREFIX_CHART_Y1 + STR_FONT);
	public static final String PROP_CHART_Y1_FONT_BOLD = camelize(PREFIX_CHART_Y1 + STR_FONT_BOLD);
	public static final String PROP_CHART_Y1_FONT_COLOR = camelize(PREFIX_CHART_Y1 + STR_FONT_COLOR);
	public static final String PROP_CHART_Y1_FONT_ITALIC = camelize(PREFIX_CHART_Y1 + STR_FONT_ITALIC);
	public static final String PROP_CHART_Y1_FONT_SIZE = camelize(PREFIX_CHART_Y1 + STR_FONT_SIZE);
	public static final String PROP_CHART_Y1_FONT_UNDERLINE = camelize(PREFIX_CHART_Y1 + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_Y1_FORMAT = camelize(PREFIX_CHART_Y1 + STR_FORMAT);
	public static final String PROP_CHART_Y1_MAX_VALUE = camelize(PREFIX_CHART_Y1 + STR_MAX_VALUE);
	public static final String PROP_CHART_Y1_MIN_VALUE = camelize(PREFIX_CHART_Y1 + STR_MIN_VALUE);
	public static final String PROP_CHART_Y1_TICK_STEP = camelize(PREFIX_CHART_Y1 + STR_TICK_STEP);
	public static final String PROP_CHART_Y1_TITLE_FONT = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT);
	public static final String PROP_CHART_Y1_TITLE_FONT_BOLD = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT_BOLD);
	public static final String PROP_CHART_Y1_TITLE_FONT_COLOR = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT_COLOR);
	public static final String PROP_CHART_Y1_TITLE_FONT_ITALIC = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT_ITALIC);
	public static final String PROP_CHART_Y1_TITLE_FONT_SIZE = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT_SIZE);
	public static final String PROP_CHART_Y1_TITLE_FONT_UNDERLINE = camelize(PREFIX_CHART_Y1_TITLE + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_Y1_TITLE_HORIZONTAL_ALIGNMENT = camelize(PREFIX_CHART_Y1_TITLE + STR_HORIZONTAL_ALIGNMENT);
	public static final String PROP_CHART_Y1_TITLE_ROTATION = camelize(PREFIX_CHART_Y1_TITLE + STR_ROTATION);
	public static final String PROP_CHART_Y1_TITLE_TEXT = camelize(PREFIX_CHART_Y1_TITLE + STR_TEXT);
	public static final String PROP_CHART_Y1_TITLE_VISIBLE = camelize(PREFIX_CHART_Y1_TITLE + STR_VISIBLE);
	/**
	 * These mirror the Y1 keys with PREFIX_CHART_Y2, so a suffix added to one value axis must be
	 * added to the other to keep them matched.
	 */
	public static final String PROP_CHART_Y2_LINE_COLOR = camelize(PREFIX_CHART_Y2 + STR_LINE_COLOR);
	public static final String PROP_CHART_Y2_AXIS_DECIMALS = camelize(PREFIX_CHART_Y2 + STR_AXIS_DECIMALS);
	public static final String PROP_CHART_Y2_AXIS_LOG_SCALING = camelize(PREFIX_CHART_Y2 + STR_AXIS_LOG_SCALING);
	public static final String PROP_CHART_Y2_AXIS_VISIBLE = camelize(PREFIX_CHART_Y2 + STR_AXIS_VISIBLE);
	public static final String PROP_CHART_Y2_LINE_WIDTH = camelize(PREFIX_CHART_Y2 + STR_LINE_WIDTH);
	public static final String PROP_CHART_Y2_CURRENCY_SYMBOL = camelize(PREFIX_CHART_Y2 + STR_CURRENCY_SYMBOL);
	public static final String PROP_CHART_Y2_DATA_DECIMALS = camelize(PREFIX_CHART_Y2 + STR_DATA_DECIMALS);
	public static final String PROP_CHART_Y2_FONT = camelize(PREFIX_CHART_Y2 + STR_FONT);
	public static final String PROP_CHART_Y2_FONT_BOLD = camelize(PREFIX_CHART_Y2 + STR_FONT_BOLD);
	public static final String PROP_CHART_Y2_FONT_COLOR = camelize(PREFIX_CHART_Y2 + STR_FONT_COLOR);
	public static final String PROP_CHART_Y2_FONT_ITALIC = camelize(PREFIX_CHART_Y2 + STR_FONT_ITALIC);
	public static final String PROP_CHART_Y2_FONT_SIZE = camelize(PREFIX_CHART_Y2 + STR_FONT_SIZE);
	public static final String PROP_CHART_Y2_FONT_UNDERLINE = camelize(PREFIX_CHART_Y2 + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_Y2_FORMAT = camelize(PREFIX_CHART_Y2 + STR_FORMAT);
	public static final String PROP_CHART_Y2_MAX_VALUE = camelize(PREFIX_CHART_Y2 + STR_MAX_VALUE);
	public static final String PROP_CHART_Y2_MIN_VALUE = camelize(PREFIX_CHART_Y2 + STR_MIN_VALUE);
	public static final String PROP_CHART_Y2_TICK_STEP = camelize(PREFIX_CHART_Y2 + STR_TICK_STEP);
	public static final String PROP_CHART_Y2_TITLE_FONT = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT);
	public static final String PROP_CHART_Y2_TITLE_FONT_BOLD = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT_BOLD);
	public static final String PROP_CHART_Y2_TITLE_FONT_COLOR = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT_COLOR);
	public static final String PROP_CHART_Y2_TITLE_FONT_ITALIC = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT_ITALIC);
	public static final String PROP_CHART_Y2_TITLE_FONT_SIZE = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT_SIZE);
	public static final String PROP_CHART_Y2_TITLE_FONT_UNDERLINE = camelize(PREFIX_CHART_Y2_TITLE + STR_FONT_UNDERLINE);
	public static final String PROP_CHART_Y2_TITLE_HORIZONTAL_ALIGNMENT = camelize(PREFIX_CHART_Y2_TITLE + STR_HORIZONTAL_ALIGNMENT);
	public static final String PROP_CHART_Y2_TITLE_ROTATION = camelize(PREFIX_CHART_Y2_TITLE + STR_ROTATION);
	public static final String PROP_CHART_Y2_TITLE_TEXT = camelize(PREFIX_CHART_Y2_TITLE + STR_TEXT);
	public static final String PROP_CHART_Y2_TITLE_VISIBLE = camelize(PREFIX_CHART_Y2_TITLE + STR_VISIBLE);
	/**
	 * Each time-axis key is typed with the matching format enum in the constructor.
	 */
	public static final String PROP_TIME_AXIS_DAY_FORMAT = camelize(PREFIX_CHART_TIME_AXIS + STR_DAY_FORMAT);
	public static final String PROP_TIME_AXIS_MONTH_FORMAT = camelize(PREFIX_CHART_TIME_AXIS + STR_MONTH_FORMAT);
	public static final String PROP_TIME_AXIS_QUARTER_FORMAT = camelize(PREFIX_CHART_TIME_AXIS + STR_QUARTER_FORMAT);
	public static final String PROP_TIME_AXIS_TIME_FORMAT = camelize(PREFIX_CHART_TIME_AXIS + STR_TIME_FORMAT);
	/**
	 * This key camelizes the bare prefix "chart-time-axis-", trailing hyphen included. The
	 * constructor types it as Boolean.
	 */
	public static final String PROP_TIME_AXIS = camelize(PREFIX_CHART_TIME_AXIS);
	public static final String PROP_TIME_AXIS_YEAR_FORMAT = camelize(PREFIX_CHART_TIME_AXIS + STR_YEAR_FORMAT);
	/**
	 * alt and name are literal keys, like the box-model keys.
	 */
	public static final String PROP_ALT = "alt"; //$NON-NLS-1$
	public static final String PROP_NAME = "name"; //$NON-NLS-1$

	/**
	 * All four lists start as null and are replaced with empty ArrayLists at the start of the
	 * constructor, before any accessor can run.
	 */
	private List<Dimension> dimensions = null;
	
	/**
	 * The ordered series list. A position here is independent of the five numbered series property
	 * groups.
	 */
	private List<Series> serieses = null;
	
	/**
	 * The only list whose setter is public, so a caller can swap in another List after
	 * construction.
	 */
	private List<MeasureItem> measureItems = null;
	
	/**
	 * getFilters hands out this list itself.
	 */
	private List<Filter> filters = null;
	
	/**
	 * Runs in two phases: it first installs the empty lists through the null-checking setters,
	 * then registers every property key. Each defineProperty call passes the key, the value class,
	 * a flag and a default. The flag is true only for G_STYLE, G_TYPE and the five series
	 * assigned-axis keys, all of which have non-null defaults. Number-typed defaults written as
	 * int literals are boxed to Integer.
	 */
	public Chart() {
		setDimensions(new ArrayList<Dimension>());
		setSerieses(new ArrayList<Series>());
		setMeasureItems(new ArrayList<MeasureItem>());
		setFilters(new ArrayList<Filter>());
		// All four borders and the padding default to NONE.
		defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
		defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
		defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
		defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
		// The margin default is parsed from this string by Margin.valueOf.
		defineProperty(PROP_MARGIN, Margin.class, false, Margin.valueOf("0px 0px 12px 0px")); //$NON-NLS-1$
		defineProperty(PROP_PADDING, Padding.class, false, Padding.NONE);
		defineProperty(PROP_CHART_ANIMATION_ON_DISPLAY, AnimationOnDisplay.class, false, AnimationOnDisplay.AUTO);
		defineProperty(PROP_CHART_BACKGROUND_COLOR, Color.class, false, null);
		// Style and type are two of the seven flagged properties; they default to DEFAULT and
		// BAR_VERT_CLUST.
		defineProperty(PROP_CHART_G_STYLE, Style.class, true, Style.DEFAULT);
		defineProperty(PROP_CHART_G_TYPE, Type.class, true, Type.BAR_VERT_CLUST);
		// Length.valueOf parses the size defaults, giving 300px high by 450px wide.
		defineProperty(PROP_CHART_HEIGHT, Length.class, false, Length.valueOf("300px")); //$NON-NLS-1$
		defineProperty(PROP_CHART_WIDTH, Length.class, false, Length.valueOf("450px")); //$NON-NLS-1$
		defineProperty(PROP_CHART_G_ANTIALIASING, Boolean.class, false, Boolean.TRUE);
		// Defaults 50, 8, 30 and 20 box to Integer, which satisfies the declared Number type.
		defineProperty(PROP_CHART_G_DEPTH_ANGLE, Number.class, false, 50);
		defineProperty(PROP_CHART_G_DEPTH_RADIUS, Number.class, false, 8);
		defineProperty(PROP_CHART_G_EFFECT, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_G_PIE_DEPTH, Number.class, false, 30);
		defineProperty(PROP_CHART_G_PIE_TILT, Number.class, false, 20);
		defineProperty(PROP_CHART_G_TEXT_ANTIALIASING, Boolean.class, false, Boolean.TRUE);
		// The legend's colors, font name, font size, alignment, labels, separator and location
		// default to null. The bold, italic and underline flags default to FALSE, and visibility
		// to TRUE.
		defineProperty(PROP_CHART_LEGEND_BACK_GROUND_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_LEGEND_BORDER_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_LEGEND_FONT, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_LEGEND_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_LEGEND_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		// Font sizes are typed Integer throughout, while the depth and tilt values above are typed
		// Number.
		defineProperty(PROP_CHART_LEGEND_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_LEGEND_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_LEGEND_HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL1, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL2, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL3, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL4, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL5, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LABEL_SEPARATOR, String.class, false, null);
		defineProperty(PROP_CHART_LEGEND_LOCATION, LegendLocation.class, false, null);
		defineProperty(PROP_CHART_LEGEND_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_PLOT_AREA_BACKGROUND_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_BORDER_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT, String.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		// Data-label visibility defaults to null, unlike the TRUE default of the legend, title and
		// grid visibility.
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_POSITION, LabelPosition.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_DATA_LABEL_VISIBLE, Boolean.class, false, null);
		defineProperty(PROP_CHART_PIE_SLICE_FORMAT, PieSliceFormat.class, false, null);
		// Series 2 is the only slot assigned to Y2 by default; series 1, 3, 4 and 5 default to Y1.
		// All five assigned-axis keys carry the true flag.
		defineProperty(PROP_CHART_SERIES1_ASSIGNED_AXIS, Axis.class, true, Axis.Y1);
		defineProperty(PROP_CHART_SERIES1_COMBINATION_CHART_TYPE, CombinationChartType.class, false, null);
		defineProperty(PROP_CHART_SERIES1_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_SERIES1_LINE_STYLE, LineStyle.class, false, null);
		defineProperty(PROP_CHART_SERIES1_LINE_WIDTH, Integer.class, false, null);
		defineProperty(PROP_CHART_SERIES1_MARKER_SHAPE, MarkerShape.class, false, null);
		// The pie-slice explode amount is typed Number with no default, as in every series slot.
		defineProperty(PROP_CHART_SERIES1_PIE_SLICE_EXPLODE, Number.class, false, null);
		defineProperty(PROP_CHART_SERIES2_ASSIGNED_AXIS, Axis.class, true, Axis.Y2);
		defineProperty(PROP_CHART_SERIES2_COMBINATION_CHART_TYPE, CombinationChartType.class, false, null);
		defineProperty(PROP_CHART_SERIES2_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_SERIES2_LINE_STYLE, LineStyle.class, false, null);
		defineProperty(PROP_CHART_SERIES2_LINE_WIDTH, Integer.class, false, null);
		defineProperty(PROP_CHART_SERIES2_MARKER_SHAPE, MarkerShape.class, false, null);
		defineProperty(PROP_CHART_SERIES2_PIE_SLICE_EXPLODE, Number.class, false, null);
		defineProperty(PROP_CHART_SERIES3_ASSIGNED_AXIS, Axis.class, true, Axis.Y1);
		defineProperty(PROP_CHART_SERIES3_COMBINATION_CHART_TYPE, CombinationChartType.class, false, null);
		defineProperty(PROP_CHART_SERIES3_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_SERIES3_LINE_STYLE, LineStyle.class, false, null);
		defineProperty(PROP_CHART_SERIES3_LINE_WIDTH, Integer.class, false, null);
		defineProperty(PROP_CHART_SERIES3_MARKER_SHAPE, MarkerShape.class, false, null);
		defineProperty(PROP_CHART_SERIES3_PIE_SLICE_EXPLODE, Number.class, false, null);
		defineProperty(PROP_CHART_SERIES4_ASSIGNED_AXIS, Axis.class, true, Axis.Y1);
		defineProperty(PROP_CHART_SERIES4_COMBINATION_CHART_TYPE, CombinationChartType.class, false, null);
		defineProperty(PROP_CHART_SERIES4_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_SERIES4_LINE_STYLE, LineStyle.class, false, null);
		defineProperty(PROP_CHART_SERIES4_LINE_WIDTH, Integer.class, false, null);
		defineProperty(PROP_CHART_SERIES4_MARKER_SHAPE, MarkerShape.class, false, null);
		defineProperty(PROP_CHART_SERIES4_PIE_SLICE_EXPLODE, Number.class, false, null);
		defineProperty(PROP_CHART_SERIES5_ASSIGNED_AXIS, Axis.class, true, Axis.Y1);
		defineProperty(PROP_CHART_SERIES5_COMBINATION_CHART_TYPE, CombinationChartType.class, false, null);
		defineProperty(PROP_CHART_SERIES5_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_SERIES5_LINE_STYLE, LineStyle.class, false, null);
		defineProperty(PROP_CHART_SERIES5_LINE_WIDTH, Integer.class, false, null);
		defineProperty(PROP_CHART_SERIES5_MARKER_SHAPE, MarkerShape.class, false, null);
		defineProperty(PROP_CHART_SERIES5_PIE_SLICE_EXPLODE, Number.class, false, null);
		// Grid line widths are typed Length, while series line widths are typed Integer.
		defineProperty(PROP_CHART_PLOT_AREA_Y1_GRID_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_Y1_GRID_LINE_WIDTH, Length.class, false, null);
		// All three grids default to visible.
		defineProperty(PROP_CHART_PLOT_AREA_Y1_GRID_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_PLOT_AREA_Y2_GRID_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_Y2_GRID_LINE_WIDTH, Length.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_Y2_GRID_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_PLOT_AREA_X1_GRID_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_X1_GRID_LINE_WIDTH, Length.class, false, null);
		defineProperty(PROP_CHART_PLOT_AREA_X1_GRID_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_TITLE_FONT, String.class, false, null);
		defineProperty(PROP_CHART_TITLE_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_TITLE_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_TITLE_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_TITLE_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_TITLE_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_TITLE_HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, false, null);
		defineProperty(PROP_CHART_TITLE_TEXT, String.class, false, null);
		defineProperty(PROP_CHART_TITLE_VERTICAL_ALIGNMENT, VerticalAlignment.class, false, null);
		defineProperty(PROP_CHART_TITLE_VISIBLE, Boolean.class, false, Boolean.TRUE);
		// X1 axis visibility defaults to null, as do the Y1 and Y2 axis visibility keys below.
		defineProperty(PROP_CHART_X1_AXIS_VISIBLE, Boolean.class, false, null);
		defineProperty(PROP_CHART_X1_FONT, String.class, false, null);
		defineProperty(PROP_CHART_X1_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_X1_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_X1_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_LINE_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_X1_LINE_WIDTH, Length.class, false, null);
		// Pie-label visibility defaults to null; the X1 label rotation below defaults to FALSE.
		defineProperty(PROP_CHART_PIE_LABEL_VISIBLE, Boolean.class, false, null);
		defineProperty(PROP_CHART_X1_ROTATE_45DEGREE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_SEPARATOR, String.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_FONT, String.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_TITLE_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_TITLE_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_X1_TITLE_HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_TEXT, String.class, false, null);
		defineProperty(PROP_CHART_X1_TITLE_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_Y1_LINE_COLOR, Color.class, false, null);
		// The Y1 decimals, log scaling, currency, format and scale keys all default to null.
		defineProperty(PROP_CHART_Y1_AXIS_DECIMALS, Number.class, false, null);
		defineProperty(PROP_CHART_Y1_AXIS_LOG_SCALING, Boolean.class, false, null);
		defineProperty(PROP_CHART_Y1_AXIS_VISIBLE, Boolean.class, false, null);
		defineProperty(PROP_CHART_Y1_LINE_WIDTH, Length.class, false, null);
		defineProperty(PROP_CHART_Y1_CURRENCY_SYMBOL, String.class, false, null);
		defineProperty(PROP_CHART_Y1_DATA_DECIMALS, Number.class, false, null);
		defineProperty(PROP_CHART_Y1_FONT, String.class, false, null);
		defineProperty(PROP_CHART_Y1_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y1_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_Y1_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y1_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_Y1_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		// Typed with the nested Format enum: GENERAL, PERCENT or CURRENCY.
		defineProperty(PROP_CHART_Y1_FORMAT, Format.class, false, null);
		defineProperty(PROP_CHART_Y1_MAX_VALUE, Number.class, false, null);
		defineProperty(PROP_CHART_Y1_MIN_VALUE, Number.class, false, null);
		defineProperty(PROP_CHART_Y1_TICK_STEP, Number.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_FONT, String.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y1_TITLE_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y1_TITLE_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y1_TITLE_HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, false, null);
		// Title rotation takes the Rotation enum and has no default.
		defineProperty(PROP_CHART_Y1_TITLE_ROTATION, Rotation.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_TEXT, String.class, false, null);
		defineProperty(PROP_CHART_Y1_TITLE_VISIBLE, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_CHART_Y2_LINE_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_Y2_AXIS_DECIMALS, Number.class, false, null);
		defineProperty(PROP_CHART_Y2_AXIS_LOG_SCALING, Boolean.class, false, null);
		defineProperty(PROP_CHART_Y2_AXIS_VISIBLE, Boolean.class, false, null);
		defineProperty(PROP_CHART_Y2_LINE_WIDTH, Length.class, false, null);
		defineProperty(PROP_CHART_Y2_CURRENCY_SYMBOL, String.class, false, null);
		defineProperty(PROP_CHART_Y2_DATA_DECIMALS, Number.class, false, null);
		defineProperty(PROP_CHART_Y2_FONT, String.class, false, null);
		defineProperty(PROP_CHART_Y2_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_Y2_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_Y2_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_FORMAT, Format.class, false, null);
		defineProperty(PROP_CHART_Y2_MAX_VALUE, Number.class, false, null);
		defineProperty(PROP_CHART_Y2_MIN_VALUE, Number.class, false, null);
		defineProperty(PROP_CHART_Y2_TICK_STEP, Number.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_FONT, String.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_FONT_BOLD, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_TITLE_FONT_COLOR, Color.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_FONT_ITALIC, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_TITLE_FONT_SIZE, Integer.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_FONT_UNDERLINE, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_CHART_Y2_TITLE_HORIZONTAL_ALIGNMENT, HorizontalAlignment.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_ROTATION, Rotation.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_TEXT, String.class, false, null);
		defineProperty(PROP_CHART_Y2_TITLE_VISIBLE, Boolean.class, false, Boolean.TRUE);
		// The time-axis switch and all five of its formats default to null.
		defineProperty(PROP_TIME_AXIS_DAY_FORMAT, DayFormat.class, false, null);
		defineProperty(PROP_TIME_AXIS_MONTH_FORMAT, MonthFormat.class, false, null);
		defineProperty(PROP_TIME_AXIS_QUARTER_FORMAT, QuarterFormat.class, false, null);
		defineProperty(PROP_TIME_AXIS_TIME_FORMAT, TimeFormat.class, false, null);
		defineProperty(PROP_TIME_AXIS, Boolean.class, false, null);
		defineProperty(PROP_TIME_AXIS_YEAR_FORMAT, YearFormat.class, false, null);
		// alt and name are free strings with no default.
		defineProperty(PROP_ALT, String.class, false, null);
		defineProperty(PROP_NAME, String.class, false, null);
	}
	
	/**
	 * The count is the upper bound that getDimension and removeDimension check against, and the
	 * append position that addDimension uses.
	 */
	public int getDimensionCount() {
		return dimensions.size();
	}

	/**
	 * Valid indexes run from 0 to count minus one. With two dimensions, idx 2 or -1 throws
	 * IndexOutOfBoundsException without a message.
	 */
	public Dimension getDimension(int idx) {
		if (idx < 0 || idx >= dimensions.size()) {
			throw new IndexOutOfBoundsException();
		}
		return dimensions.get(idx);
	}

	/**
	 * A null argument throws. Otherwise, indexOf compares with equals and returns the first
	 * matching position, or -1 when there is none.
	 */
	public int getDimensionIndex(Dimension dimension) {
		if (dimension == null) {
			throw new NullPointerException();
		}
		return dimensions.indexOf(dimension);
	}

	/**
	 * idx may equal the current size, which appends, but may not exceed it. With three dimensions,
	 * 0 to 3 are accepted and 4 throws. Later elements shift right by one. The same dimension can
	 * be added more than once.
	 */
	public void addDimension(Dimension dimension, int idx) {
		if (dimension == null) {
			throw new NullPointerException();
		}
		if (idx < 0 || idx > dimensions.size()) {
			throw new IndexOutOfBoundsException();
		}
		dimensions.add(idx, dimension);
	}

	/**
	 * Appends by passing the current count as the insertion index.
	 */
	public void addDimension(Dimension dimension) {
		addDimension(dimension, getDimensionCount());
	}
	
	/**
	 * The null check throws before any search. Only the first element equal to the argument is
	 * removed. An absent dimension leaves the list unchanged and returns false.
	 */
	public boolean removeDimension(Dimension dimension) {
		boolean removed = false;
		if (dimension == null) {
			throw new NullPointerException();
		}
		int idx = dimensions.indexOf(dimension);
		if (idx != -1) {
			dimensions.remove(idx);
			removed = true;
		}
		return removed;
	}

	/**
	 * Checks the index, reads the element at it, then removes through the object overload, which
	 * takes out the first equal element. With [A, B, A], removeDimension(2) returns A but leaves
	 * [B, A].
	 */
	public Dimension removeDimension(int idx) {
		if (idx < 0 || idx >= dimensions.size()) {
			throw new IndexOutOfBoundsException();
		}
		Dimension dimension = getDimension(idx);
		removeDimension(dimension);
		return dimension;
	}

	/**
	 * The view rejects changes with UnsupportedOperationException but reflects later adds and
	 * removes made through this chart.
	 */
	public List<Dimension> getDimensions() {
		return Collections.unmodifiableList(dimensions);
	}
	
	/**
	 * Called only by the constructor; it rejects null so the accessors never meet a missing list.
	 */
	private void setDimensions(List<Dimension> dimensions) {
		if (dimensions == null) {
			throw new NullPointerException();
		}
		this.dimensions = dimensions;
	}

	/**
	 * Series accessors follow the same contract as the dimension ones, over the serieses list.
	 */
	public int getSeriesCount() {
		return serieses.size();
	}

	/**
	 * Same bounds rule as getDimension.
	 */
	public Series getSeries(int idx) {
		if (idx < 0 || idx >= serieses.size()) {
			throw new IndexOutOfBoundsException();
		}
		return serieses.get(idx);
	}

	/**
	 * Returns -1 when the series is absent; null throws.
	 */
	public int getSeriesIndex(Series series) {
		if (series == null) {
			throw new NullPointerException();
		}
		return serieses.indexOf(series);
	}

	/**
	 * Accepts idx 0 through size inclusive. No properties are defined here, so the five numbered
	 * series property groups stay fixed however many series are added.
	 */
	public void addSeries(Series series, int idx) {
		if (series == null) {
			throw new NullPointerException();
		}
		if (idx < 0 || idx > serieses.size()) {
			throw new IndexOutOfBoundsException();
		}
		serieses.add(idx, series);
	}

	/**
	 * Appends at the end of the series list.
	 */
	public void addSeries(Series series) {
		addSeries(series, getSeriesCount());
	}
	
	/**
	 * Removes the first equal series and reports whether one was found.
	 */
	public boolean removeSeries(Series series) {
		boolean removed = false;
		if (series == null) {
			throw new NullPointerException();
		}
		int idx = serieses.indexOf(series);
		if (idx != -1) {
			serieses.remove(idx);
			removed = true;
		}
		return removed;
	}

	/**
	 * As with removeDimension(int), with duplicates the element removed may sit at a lower index
	 * than idx; the element returned is the one read at idx.
	 */
	public Series removeSeries(int idx) {
		if (idx < 0 || idx >= serieses.size()) {
			throw new IndexOutOfBoundsException();
		}
		Series series = getSeries(idx);
		removeSeries(series);
		return series;
	}

	/**
	 * Read-only view over the live series list.
	 */
	public List<Series> getSerieses() {
		return Collections.unmodifiableList(serieses);
	}

	/**
	 * Constructor-only setter; null is rejected.
	 */
	private void setSerieses(List<Series> serieses) {
		if (serieses == null) {
			throw new NullPointerException();
		}
		this.serieses = serieses;
	}

	/**
	 * Measure item accessors share the bounds and null rules of the dimension accessors.
	 */
	public int getMeasureItemCount() {
		return measureItems.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for idx below 0 or at or beyond the count.
	 */
	public MeasureItem getMeasureItem(int idx) {
		if (idx < 0 || idx >= measureItems.size()) {
			throw new IndexOutOfBoundsException();
		}
		return measureItems.get(idx);
	}

	/**
	 * Matching uses equals, so two distinct items that compare equal share the first one's index.
	 */
	public int getMeasureItemIndex(MeasureItem measureItem) {
		if (measureItem == null) {
			throw new NullPointerException();
		}
		return measureItems.indexOf(measureItem);
	}

	/**
	 * Inserting at the current count appends; anything larger throws.
	 */
	public void addMeasureItem(MeasureItem measureItem, int idx) {
		if (measureItem == null) {
			throw new NullPointerException();
		}
		if (idx < 0 || idx > measureItems.size()) {
			throw new IndexOutOfBoundsException();
		}
		measureItems.add(idx, measureItem);
	}

	/**
	 * Appends at the end of the measure item list.
	 */
	public void addMeasureItem(MeasureItem measureItem) {
		addMeasureItem(measureItem, getMeasureItemCount());
	}
	
	/**
	 * Returns false and changes nothing when the item is not present.
	 */
	public boolean removeMeasureItem(MeasureItem measureItem) {
		boolean removed = false;
		if (measureItem == null) {
			throw new NullPointerException();
		}
		int idx = measureItems.indexOf(measureItem);
		if (idx != -1) {
			measureItems.remove(idx);
			removed = true;
		}
		return removed;
	}

	/**
	 * With duplicates, this removes the first equal item rather than necessarily the one at idx.
	 */
	public MeasureItem removeMeasureItem(int idx) {
		if (idx < 0 || idx >= measureItems.size()) {
			throw new IndexOutOfBoundsException();
		}
		MeasureItem measureItem = getMeasureItem(idx);
		removeMeasureItem(measureItem);
		return measureItem;
	}

	/**
	 * Read-only view that tracks the list currently held in the field.
	 */
	public List<MeasureItem> getMeasureItems() {
		return Collections.unmodifiableList(measureItems);
	}
	
	/**
	 * Stores the caller's list reference, not a copy, so the caller's later changes show through
	 * this chart. If the list passed in is unmodifiable, addMeasureItem and removeMeasureItem
	 * throw from the list. Views obtained earlier from getMeasureItems keep showing the old list.
	 */
	public void setMeasureItems(List<MeasureItem> measureItems) {
		if (measureItems == null) {
			throw new NullPointerException();
		}
		this.measureItems = measureItems;
	}
	
	/**
	 * Part of the Filterable contract; counts the list created in the constructor.
	 */
	@Override
	public int getFilterCount() {
		return filters.size();
	}

	/**
	 * Returns the backing list itself, not a view. This class has no filter add or remove methods,
	 * so callers change filters through this list.
	 */
	@Override
	public List<Filter> getFilters() {
		return filters;
	}

	/**
	 * Constructor-only setter; null is rejected.
	 */
	private void setFilters(List<Filter> filters) {
		if (filters == null) {
			throw new NullPointerException();
		}
		this.filters = filters;
	}

	/**
	 * Every call throws, whatever the chart holds; the width is kept in the PROP_CHART_WIDTH
	 * property instead.
	 */
	@Override
	public Length getWidth() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Every call throws; the height is kept in the PROP_CHART_HEIGHT property.
	 */
	@Override
	public Length getHeight() {
		throw new UnsupportedOperationException();
	}

	/**
	 * An entry of the chart's dimension list. It holds a required DataElementRef, fixed at
	 * construction because its setter is private, and a sort order that starts UNSORTED and can
	 * never be null.
	 */
	public static class Dimension extends Part implements Sortable {
		
		/**
		 * Non-null once the constructor returns.
		 */
		private DataElementRef dataElementRef = null;
		
		private SortOrder sortOrder;
		
		/**
		 * A null reference throws NullPointerException and no Dimension is created. The sort order
		 * is set afterwards, so it is never left unset.
		 */
		public Dimension(DataElementRef dataElementRef) {
			setDataElementRef(dataElementRef);
			setSortOrder(SortOrder.UNSORTED);
		}

		public DataElementRef getDataElementRef() {
			return dataElementRef;
		}

		/**
		 * Private, so the reference cannot change after construction.
		 */
		private void setDataElementRef(DataElementRef dataElementRef) {
			if (dataElementRef == null) {
				throw new NullPointerException();
			}
			this.dataElementRef = dataElementRef;
		}

		/**
		 * Returns UNSORTED until a caller sets another order; never null.
		 */
		@Override
		public SortOrder getSortOrder() {
			return sortOrder;
		}

		/**
		 * Rejects null, so clearing a sort means passing SortOrder.UNSORTED.
		 */
		@Override
		public void setSortOrder(SortOrder sortOrder) {
			if (sortOrder == null) {
				throw new NullPointerException();
			}
			this.sortOrder = sortOrder;
		}

	}
	
	/**
	 * Same structure as Dimension but a separate type, so series and dimensions cannot be mixed in
	 * each other's lists.
	 */
	public static class Series extends Part implements Sortable {
		
		private DataElementRef dataElementRef = null;
		
		private SortOrder sortOrder;
		
		/**
		 * Null references throw; new series start UNSORTED.
		 */
		public Series(DataElementRef dataElementRef) {
			setDataElementRef(dataElementRef);
			setSortOrder(SortOrder.UNSORTED);
		}

		public DataElementRef getDataElementRef() {
			return dataElementRef;
		}

		/**
		 * Private, so the data element stays fixed for the life of the series.
		 */
		private void setDataElementRef(DataElementRef dataElementRef) {
			if (dataElementRef == null) {
				throw new NullPointerException();
			}
			this.dataElementRef = dataElementRef;
		}

		@Override
		public SortOrder getSortOrder() {
			return sortOrder;
		}

		/**
		 * Null is rejected, keeping getSortOrder non-null.
		 */
		@Override
		public void setSortOrder(SortOrder sortOrder) {
			if (sortOrder == null) {
				throw new NullPointerException();
			}
			this.sortOrder = sortOrder;
		}

	}
	
	/**
	 * An entry of the measure item list, holding a required aggregation formula and a
	 * running-total switch.
	 */
	public static class MeasureItem extends Part {
		
		/**
		 * Declared as Expression, while the constructor accepts only a FunctionCall, so readers
		 * see the formula through the wider type.
		 */
		private Expression formula = null;
		
		private boolean runningTotal = false;
		
		/**
		 * A null aggregation function throws NullPointerException. The running total starts false.
		 */
		public MeasureItem(FunctionCall aggregationFunc) {
			setFormula(aggregationFunc);
			setRunningTotal(false);
		}

		public Expression getFormula() {
			return formula;
		}

		/**
		 * Private, so the formula cannot change after construction.
		 */
		private void setFormula(Expression formula) {
			if (formula == null) {
				throw new NullPointerException();
			}
			this.formula = formula;
		}

		public boolean isRunningTotal() {
			return runningTotal;
		}

		/**
		 * The only part of a MeasureItem that can change after construction.
		 */
		public void setRunningTotal(boolean runningTotal) {
			this.runningTotal = runningTotal;
		}

	}

	/**
	 * Value type of PROP_CHART_G_STYLE, which defaults to DEFAULT.
	 */
	public enum Style {
		DEFAULT,
		APRIL,
		COMET,
		CONFETTI,
		NAUTICAL,
		AUTUMN,
		BLACK_AND_WHITE,
		EARTH,
		EXECUTIVE,
		FINANCIAL,
		GLASS,
		PROJECTION,
		REGATTA,
		SOUTHWEST
	}
	
	/**
	 * Value type of PROP_CHART_G_TYPE, which defaults to BAR_VERT_CLUST. The trailing comma after
	 * the last constant is legal Java.
	 */
	public enum Type {
		AREA_VERT_ABS,
		AREA_VERT_ABS_SPLIT2Y,
		AREA_VERT_PERCENT,
		AREA_VERT_STACK,
		AREA_VERT_STACK_SPLIT2Y,
		BAR_HORIZ_CLUST,
		BAR_HORIZ_PERCENT,
		BAR_HORIZ_STACK,
		BAR_HORIZ_STACK_SPLIT2Y,
		BAR_VERT_CLUST,
		BAR_VERT_CLUST_SPLIT2Y,
		BAR_VERT_CLUST2Y,
		BAR_VERT_PERCENT,
		BAR_VERT_STACK,
		BAR_VERT_STACK_SPLIT2Y,
		BAR_VERT_STACK2Y,
		PARETO,
		BUBBLE,
		BUBBLE_2Y,
		COMBINATION_VERT_ABS,
		COMBINATION_VERT_ABS_2Y,
		LINE_VERT_ABS,
		LINE_VERT_ABS_2Y,
		LINE_VERT_ABS_SPLIT2Y,
		LINE_VERT_PERCENT,
		LINE_VERT_STACK,
		LINE_VERT_STACK_2Y,
		LINE_VERT_STACK_SPLIT2Y,
		PIE,
		PIE_BAR,
		PIE_MULTI,
		POLAR,
		RADAR_LINE,
		RING,
		RING_BAR,
		RING_MULTI,
		SCATTER,
		SCATTER_2Y,
		THREED_BAR,
		THREED_CUBE,
		THREED_RIBBON_GROUP,
		THREED_SURFACE,
		FUNNEL,
	}
	
	/**
	 * Value type of the five series assigned-axis keys.
	 */
	public enum Axis {
		Y1,
		Y2
	}
	
	/**
	 * Value type of the series combination-chart-type keys, which default to null.
	 */
	public enum CombinationChartType {
		BAR,
		MARKER,
		AREA,
	}
	
	/**
	 * Value type of the series marker-shape keys. NONE is an explicit choice, distinct from the
	 * null default.
	 */
	public enum MarkerShape {
		NONE,
		SQUARE,
		CIRCLE,
		DIAMOND,
		PLUS,
		TRIANGLE_DOWN,
		TRIANGLE_UP
	}
	
	/**
	 * Value type of the series line-style keys.
	 */
	public enum LineStyle {
		SOLID,
		DASH,
		DOTTED,
		DASH_DOT
	}
	
	/**
	 * Used by the legend, chart title, X1 title, Y1 title and Y2 title alignment keys.
	 */
	public enum HorizontalAlignment {
		LEFT,
		CENTER,
		RIGHT
	}
	
	/**
	 * Within this class, only the chart title's vertical alignment is typed with this enum.
	 */
	public enum VerticalAlignment {
		TOP,
		CENTER,
		BOTTOM
	}
	
	/**
	 * Value type of PROP_CHART_ANIMATION_ON_DISPLAY, which defaults to AUTO.
	 */
	public enum AnimationOnDisplay {
		AUTO,
		NONE
	}
	
	/**
	 * Value type of the Y1 and Y2 title rotation keys.
	 */
	public enum Rotation {
		NINETY,
		TWO_HUNDRED_SEVENTY
	}
	
	/**
	 * Value type of the legend location key, which defaults to null.
	 */
	public enum LegendLocation {
		RIGHT,
		LEFT,
		TOP,
		BOTTOM
	}
	
	/**
	 * Value type of the data-label position key.
	 */
	public enum LabelPosition {
		CENTER,
		OUTSIDE,
		ON_THE_MAX_EDGE,
		INSIDE_MAX_EDGE,
		INSIDE_MIN_EDGE
	}
	
	/**
	 * Value type of the chart-wide pie-slice format key.
	 */
	public enum PieSliceFormat {
		PERCENT,
		VALUE,
		LABEL,
		LABEL_AND_PERCENT
	}
	
	/**
	 * Value type of the Y1 and Y2 format keys. Code that also imports java.text.Format must
	 * qualify this one as Chart.Format.
	 */
	public enum Format {
		GENERAL,
		PERCENT,
		CURRENCY
	}
	
	/**
	 * Like the other time-axis enums, it starts with AUTOMATIC and NONE; the property itself
	 * defaults to null, not to either value.
	 */
	public enum TimeFormat {
		AUTOMATIC,
		NONE,
		HOUR,
		HOUR24,
		HOUR_MINUTE,
		HOUR24_MINUTE,
		HOUR_MINUTE_SECOND,
		HOUR24_MINUTE_SECOND
	}
	
	/**
	 * Value type of PROP_TIME_AXIS_DAY_FORMAT.
	 */
	public enum DayFormat {
		AUTOMATIC,
		NONE,
		DAY_OF_WEEK,
		DAY_SINGLE_LETTER,
		DAY_OF_WEEK_NUMBER,
		DAY_OF_MONTH
	}
	
	/**
	 * Value type of PROP_TIME_AXIS_MONTH_FORMAT.
	 */
	public enum MonthFormat {
		AUTOMATIC,
		NONE,
		MONTH_NUMBER,
		MONTH_SINGLE_LETTER,
		MONTH_SHORT,
		MONTH_LONG
	}
	
	/**
	 * Value type of PROP_TIME_AXIS_QUARTER_FORMAT; the trailing comma is legal Java.
	 */
	public enum QuarterFormat {
		AUTOMATIC,
		NONE,
		QUARTER_SHORT,
		QUARTER_LONG,
		QUARTER_SINGLE_LETTER,
	}
	
	/**
	 * Value type of PROP_TIME_AXIS_YEAR_FORMAT.
	 */
	public enum YearFormat {
		AUTOMATIC,
		NONE,
		YEAR_SHORT,
		YEAR_LONG
	}

}
