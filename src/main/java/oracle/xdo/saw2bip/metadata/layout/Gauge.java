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
 * Represents a gauge, which visualizes a (result set or one of group of) measure value on a dial or a meter.
 *
 */
public class Gauge extends Component implements Filterable {
    
    /**
     * Property names are built from a prefix plus a shared suffix, then passed through camelize.
     * The threshold keys differ from one another only by their prefix.
     */
    private static final String PREFIX_GAUGE = "gauge-";
    private static final String PREFIX_GAUGE_INDICATOR = PREFIX_GAUGE + "indicator-";
    private static final String PREFIX_GAUGE_THRESHOLD1 = PREFIX_GAUGE + "threshold1-";
    private static final String PREFIX_GAUGE_THRESHOLD2 = PREFIX_GAUGE + "threshold2-";
    private static final String PREFIX_GAUGE_THRESHOLD3 = PREFIX_GAUGE + "threshold3-";
    
    /**
     * These suffixes are shared between the gauge keys and the indicator or threshold keys, so
     * changing one renames every property built from it.
     */
    private static final String STR_FILL_COLOR = "fill-color";
	private static final String STR_INDICATOR_TYPE = "indicator-type";
	private static final String STR_MAX_VALUE = "max-value";
	private static final String STR_MIN_VALUE = "min-value";
	private static final String STR_ANIMATION_ON_DISPLAY = "animation-on-display";
	private static final String STR_BACKGROUND_FILL_COLOR = "background-fill-color";
	private static final String STR_COL_LABEL = "col-label";
	private static final String STR_TYPE = "type";
	private static final String STR_ROW_LABEL = "row-label";
	
	/**
     * Represents top border of this gauge. 
     */
    public static final String PROP_BORDER_TOP = "border-top";
    
    /**
     * Represents right border of this gauge. 
     */
    public static final String PROP_BORDER_RIGHT = "border-right";
    
    /**
     * Represents bottom border of this gauge. 
     */
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    
    /**
     * Represents left border of this gauge. 
     */
    public static final String PROP_BORDER_LEFT = "border-left";
    
    /**
     * Represents outer margin of this gauge.
     */
    public static final String PROP_MARGIN = "margin";
    
    /**
     * Represents inner padding of this gauge.
     */
    public static final String PROP_PADDING = "padding";
    
    /**
     * Represents the animation effect on displaying this gauge.
     */
    public static final String PROP_GAUGE_ANIMATION_ON_DISPLAY = camelize(PREFIX_GAUGE + STR_ANIMATION_ON_DISPLAY);
    
    /**
     * Represents the fill color of the background.
     */
    public static final String PROP_GAUGE_BACKGROUND_FILL_COLOR = camelize(PREFIX_GAUGE + STR_BACKGROUND_FILL_COLOR);
    
    /**
     * Represents the type of the meter.
     */
    public static final String PROP_GAUGE_TYPE = camelize(PREFIX_GAUGE + STR_TYPE);
    
    /**
     * Represents the width of this gauge.
     */
    public static final String PROP_GAUGE_WIDTH = camelize(PREFIX_GAUGE + "width");
    
    /**
     * Represents the height of this gauge.
     */
    public static final String PROP_GAUGE_HEIGHT = camelize(PREFIX_GAUGE + "height");
    
    /**
     * Represents the minimum range of this gauge.
     */
    public static final String PROP_GAUGE_MIN_VALUE = camelize(PREFIX_GAUGE + STR_MIN_VALUE);
    
    /**
     * Represents the maximum range of this gauge.
     */
    public static final String PROP_GAUGE_MAX_VALUE = camelize(PREFIX_GAUGE + STR_MAX_VALUE);
    
    /**
     * Represents the row label of this gauge.
     */
    public static final String PROP_GAUGE_ROW_LABEL = camelize(PREFIX_GAUGE + STR_ROW_LABEL);
    
    /**
     * Represents the column label of this gauge.
     */
    public static final String PROP_GAUGE_COL_LABEL = camelize(PREFIX_GAUGE + STR_COL_LABEL);
    
    /**
     * Represents the fill color of the indicator.
     */
    public static final String PROP_GAUGE_INDICATOR_FILL_COLOR = camelize(PREFIX_GAUGE_INDICATOR + STR_FILL_COLOR);
    
    /**
     * Represents the type of the indicator.
     */
    public static final String PROP_GAUGE_INDICATOR_TYPE = camelize(PREFIX_GAUGE + STR_INDICATOR_TYPE);
    
    /**
     * Represents the fill color of the first threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD1_FILL_COLOR = camelize(PREFIX_GAUGE_THRESHOLD1 + STR_FILL_COLOR);
    
    /**
     * Represents the maximum range of the first threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD1_MAX_VALUE = camelize(PREFIX_GAUGE_THRESHOLD1 + STR_MAX_VALUE);
    
    /**
     * Represents the fill color of the second threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD2_FILL_COLOR = camelize(PREFIX_GAUGE_THRESHOLD2 + STR_FILL_COLOR);
    
    /**
     * Represents the maximum range of the second threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD2_MAX_VALUE = camelize(PREFIX_GAUGE_THRESHOLD2 + STR_MAX_VALUE);
    
    /**
     * Represents the fill color of the third threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD3_FILL_COLOR = camelize(PREFIX_GAUGE_THRESHOLD3 + STR_FILL_COLOR);
    
    /**
     * Represents the maximum range of the third threshold.
     */
    public static final String PROP_GAUGE_THRESHOLD3_MAX_VALUE = camelize(PREFIX_GAUGE_THRESHOLD3 + STR_MAX_VALUE);
    
    /**
     * Represents alternate content for non-supporting user agents.
     */
    public static final String PROP_ALT = "alt";
    
    /**
     * Represents name of this gauge.
     */
    public static final String PROP_NAME = "name";
    
    /**
     * All four lists are assigned once by the constructor and are never null afterwards.
     */
    private List<Dimension> dimensions = null;
    
    private List<Series> serieses = null;
    
    private List<MeasureItem> measureItems = null;
    
    private List<Filter> filters = null;

    /**
     * Construct this Gauge.
     */
    public Gauge() {
        // The lists are created here and owned by this gauge. Callers change them only through the
        // add and remove methods, except for filters, whose list is handed out directly.
        setDimensions(new ArrayList<Dimension>());
        setSerieses(new ArrayList<Series>());
        setMeasureItems(new ArrayList<MeasureItem>());
        setFilters(new ArrayList<Filter>());
        defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
        defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
        // Margin.valueOf parses this four-part string. Only the third part is non-zero.
        defineProperty(PROP_MARGIN, Margin.class, false, Margin.valueOf("0px 0px 12px 0px"));
        defineProperty(PROP_PADDING, Padding.class, false, Padding.NONE);
        // Animation, gauge type and indicator type are the only required properties, and each has
        // a non-null default.
        defineProperty(PROP_GAUGE_ANIMATION_ON_DISPLAY, AnimationOnDisplay.class, true, AnimationOnDisplay.AUTO);
        defineProperty(PROP_GAUGE_BACKGROUND_FILL_COLOR, Color.class, false, Color.valueOf("#FFFFFF"));
        defineProperty(PROP_GAUGE_TYPE, GaugeType.class, true, GaugeType.DIAL);
        // The default size of 450px by 300px is kept in these properties. getWidth and getHeight
        // throw instead of reading them.
        defineProperty(PROP_GAUGE_WIDTH, Length.class, false, Length.valueOf("450px"));
        defineProperty(PROP_GAUGE_HEIGHT, Length.class, false, Length.valueOf("300px"));
        // Range, labels, indicator color and all three thresholds default to null and are
        // optional.
        defineProperty(PROP_GAUGE_MIN_VALUE, Number.class, false, null);
        defineProperty(PROP_GAUGE_MAX_VALUE, Number.class, false, null);
        defineProperty(PROP_GAUGE_ROW_LABEL, String.class, false, null);
        defineProperty(PROP_GAUGE_COL_LABEL, String.class, false, null);
        defineProperty(PROP_GAUGE_INDICATOR_FILL_COLOR, Color.class, false, null);
        defineProperty(PROP_GAUGE_INDICATOR_TYPE, IndicatorType.class, true, IndicatorType.NEEDLE);
        defineProperty(PROP_GAUGE_THRESHOLD1_FILL_COLOR, Color.class, false, null);
        defineProperty(PROP_GAUGE_THRESHOLD1_MAX_VALUE, Number.class, false, null);
        defineProperty(PROP_GAUGE_THRESHOLD2_FILL_COLOR, Color.class, false, null);
        defineProperty(PROP_GAUGE_THRESHOLD2_MAX_VALUE, Number.class, false, null);
        defineProperty(PROP_GAUGE_THRESHOLD3_FILL_COLOR, Color.class, false, null);
        defineProperty(PROP_GAUGE_THRESHOLD3_MAX_VALUE, Number.class, false, null);
        defineProperty(PROP_ALT, String.class, false, null);
        defineProperty(PROP_NAME, String.class, false, null);
    }
    
    /**
     * Gets the number of dimensions of this gauge.
     * 
     * @return  the number of dimensions. Zero or positive number.
     */
    public int getDimensionCount(){
        return dimensions.size();
    }
    
    /**
     * Gets the specified dimension of this gauge.
     * 
     * @param idx  index (0-based) of the dimension. A value less than 0 or no less than
     *             the number of dimensions is invalid.
     * @return  the dimension of {@code idx}.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public Dimension getDimension(int idx){
        // The explicit check gives the same exception type whatever List implementation backs the
        // field.
        if(idx < 0 || idx >= dimensions.size()) throw new IndexOutOfBoundsException();
        return dimensions.get(idx);
    }
    
    /**
     * Gets the index (0-based) of specified dimension of this gauge. 
     * 
     * @param dimension  the dimension. Cannot be null.
     * @return  the index (0-based) of the {@code dimension}. -1 if {@code dimension} is not defined 
     *          on this gauge.
     * 
     * @exception NullPointerException when {@code dimension} is null.
     */
    public int getDimensionIndex(Dimension dimension) {
        if(dimension == null) throw new NullPointerException();
        // indexOf matches by equals and returns the first match. Duplicates are possible because
        // adding never checks for them.
        return dimensions.indexOf(dimension);
    }
    
    /**
     * Adds {@code dimension} to this gauge at {@code idx}.
     * 
     * @param dimension  the dimension to be added into this gauge. Cannot be null.
     * @param idx  index (0-based) of the new dimension to be added. This value must be in the range
     *             0 to the number of dimensions. Note that the number of dimensions can be increased by 1.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     * @exception NullPointerException when {@code dimension} is null.
     */
    public void addDimension(Dimension dimension, int idx){
        if(dimension == null) throw new NullPointerException();
        // idx may equal the size, which appends. For example, with 2 dimensions, idx 2 is valid
        // and idx 3 throws.
        if(idx < 0 || idx > dimensions.size()) throw new IndexOutOfBoundsException();
        dimensions.add(idx, dimension);
    }

    /**
     * Adds {@code dimension} to this gauge.
     * 
     * @param dimension  the dimension to be added into this gauge. Cannot be null.
     * 
     * @exception NullPointerException when {@code dimension} is null.
     */
    public void addDimension(Dimension dimension){
        // Appends by passing the current count as the index.
        addDimension(dimension, getDimensionCount());
    }

    /**
     * Removes {@code dimension} from this gauge.
     * 
     * @param dimension  the dimension to be removed from this gauge. Cannot be null.
     * @return  true when {@code dimension} is removed from this gauge.
     * 
     * @exception NullPointerException when {@code dimension} is null.
     */
    public boolean removeDimension(Dimension dimension){
        // Only the first element equal to dimension is removed.
        boolean removed = false;
        if(dimension == null) throw new NullPointerException();
        int idx = dimensions.indexOf(dimension);
        if(idx != -1) {
            dimensions.remove(idx);
            removed = true;
        }
        return removed;
    }
    
    /**
     * Removes the dimension at the specified position in this dimension list.
     * Any dimensions following the removed element will be shifted down to fill the gap.
     * 
     * @param idx  index (0-based) of the dimension to be removed. A value less than 0 or no less than
     *             the number of dimensions is invalid.
     * @return  the removed dimension.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public Dimension removeDimension(int idx){
        // The check runs before getDimension so the exception comes from here with the same type.
        if(idx < 0 || idx >= dimensions.size()) throw new IndexOutOfBoundsException();
        Dimension dimension = getDimension(idx);
        // Removal goes by value, so when an equal dimension appears at a lower index, that earlier
        // element is the one taken out of the list.
        removeDimension(dimension);
        return dimension;
    }
    
    /**
     * Gets dimensions of this gauge.
     * 
     * @return  the list of dimensions.
     */
    public List<Dimension> getDimensions(){
        // This is a read-only view that reflects later adds and removes. Writing through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(dimensions);
    }
    
    private void setDimensions(List<Dimension> dimensions){
        // This is called only from the constructor. The null check keeps the list non-null for the
        // count and index methods.
        if(dimensions == null) throw new NullPointerException();
        this.dimensions = dimensions;
    }

    /**
     * Gets the number of series measures of this gauge.
     * 
     * @return  the number of series measures. Zero or positive number.
     */
    public int getSeriesCount(){
        // Series follow the same rules as dimensions: range-checked access, equals-based lookup,
        // and appending when idx equals the count.
        return serieses.size();
    }
    
    /**
     * Gets the specified series.
     * 
     * @param idx  index (0-based) of the series. A value less than 0 or no less than
     *             the number of series is invalid.
     * @return  the series of {@code idx}.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public Series getSeries(int idx){
        if(idx < 0 || idx >= serieses.size()) throw new IndexOutOfBoundsException();
        return serieses.get(idx);
    }
    
    /**
     * Gets the index (0-based) of specified series. 
     * 
     * @param series  the series. Cannot be null.
     * @return  the index (0-based) of the {@code series}. -1 if {@code series} is not defined 
     *          in this gauge.
     * 
     * @exception NullPointerException when {@code series} is null.
     */
    public int getSeriesIndex(Series series) {
        if(series == null) throw new NullPointerException();
        return serieses.indexOf(series);
    }
    
    /**
     * Adds {@code series} to this gauge at {@code idx}.
     * 
     * @param series  the series to be added into this gauge. Cannot be null.
     * @param idx  index (0-based) of the new series to be added. This value must be in the range
     *             0 to the number of series. Note that the number of series can be increased by 1.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     * @exception NullPointerException when {@code series} is null.
     */
    public void addSeries(Series series, int idx){
        if(series == null) throw new NullPointerException();
        // idx may equal the size, which appends.
        if(idx < 0 || idx > serieses.size()) throw new IndexOutOfBoundsException();
        serieses.add(idx, series);
    }

    /**
     * Adds {@code series} to this gauge.
     * 
     * @param series  the series to be added into this gauge. Cannot be null.
     * 
     * @exception NullPointerException when {@code series} is null.
     */
    public void addSeries(Series series){
        addSeries(series, getSeriesCount());
    }

    /**
     * Removes {@code series} from this gauge.
     * 
     * @param series  the series to be removed from this gauge. Cannot be null.
     * @return  true when {@code series} is removed from this gauge.
     * 
     * @exception NullPointerException when {@code series} is null.
     */
    public boolean removeSeries(Series series){
        // Only the first equal series is removed.
        boolean removed = false;
        if(series == null) throw new NullPointerException();
        int idx = serieses.indexOf(series);
        if(idx != -1) {
            serieses.remove(idx);
            removed = true;
        }
        return removed;
    }
    
    /**
     * Removes the series at the specified position in this series list.
     * Any series following the removed element will be shifted down to fill the gap.
     * 
     * @param idx  index (0-based) of the series to be removed. A value less than 0 or no less than
     *             the number of series is invalid.
     * @return  the removed series.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public Series removeSeries(int idx){
        if(idx < 0 || idx >= serieses.size()) throw new IndexOutOfBoundsException();
        Series series = getSeries(idx);
        // Removal goes by value, so with duplicates the first equal series is removed rather than
        // necessarily the one at idx.
        removeSeries(series);
        return series;
    }
    
    /**
     * Gets serieses of this gauge.
     * 
     * @return  the list of serieses.
     */
    public List<Series> getSerieses(){
        // This is a read-only live view of the series list.
        return Collections.unmodifiableList(serieses);
    }
    
    private void setSerieses(List<Series> serieses){
        if(serieses == null) throw new NullPointerException();
        this.serieses = serieses;
    }
    
    /**
     * Gets the number of measure items of this gauge, which represent aggregation functions of values.
     * 
     * @return  the number of measure item. Zero or positive number.
     */
    public int getMeasureItemCount(){
        // Measure items follow the same rules as dimensions and series.
        return measureItems.size();
    }
    
    /**
     * Gets the specified measure item.
     * 
     * @param idx  index (0-based) of the measure item. A value less than 0 or no less than
     *             the number of measure items is invalid.
     * @return  the measure item of {@code idx}.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public MeasureItem getMeasureItem(int idx){
        if(idx < 0 || idx >= measureItems.size()) throw new IndexOutOfBoundsException();
        return measureItems.get(idx);
    }
    
    /**
     * Gets the index (0-based) of specified measure item. 
     * 
     * @param measureItem  the measure item. Cannot be null.
     * @return  the index (0-based) of the {@code measureItem}. -1 if {@code measureItem} is not defined 
     *          in this gauge.
     * 
     * @exception NullPointerException when {@code measureItem} is null.
     */
    public int getMeasureItemIndex(MeasureItem measureItem) {
        if(measureItem == null) throw new NullPointerException();
        return measureItems.indexOf(measureItem);
    }
    
    /**
     * Adds {@code measureItem} to this gauge at {@code idx}.
     * 
     * @param measureItem  the measure item to be added into this gauge. Cannot be null.
     * @param idx  index (0-based) of the new measure item to be added. This value must be in the range
     *             0 to the number of measure items. Note that the number of measure items can be increased by 1.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     * @exception NullPointerException when {@code measureItem} is null.
     */
    public void addMeasureItem(MeasureItem measureItem, int idx){
        if(measureItem == null) throw new NullPointerException();
        // idx may equal the size, which appends.
        if(idx < 0 || idx > measureItems.size()) throw new IndexOutOfBoundsException();
        measureItems.add(idx, measureItem);
    }

    /**
     * Adds {@code measureItem} to this gauge.
     * 
     * @param measureItem  the measure item to be added into this gauge. Cannot be null.
     * 
     * @exception NullPointerException when {@code measureItem} is null.
     */
    public void addMeasureItem(MeasureItem measureItem){
        addMeasureItem(measureItem, getMeasureItemCount());
    }

    /**
     * Removes {@code measureItem} from this gauge.
     * 
     * @param measureItem  the measureItem to be removed from this gauge. Cannot be null.
     * @return  true when {@code measureItem} is removed from this gauge.
     * 
     * @exception NullPointerException when {@code measureItem} is null.
     */
    public boolean removeMeasureItem(MeasureItem measureItem){
        // Only the first equal measure item is removed.
        boolean removed = false;
        if(measureItem == null) throw new NullPointerException();
        int idx = measureItems.indexOf(measureItem);
        if(idx != -1) {
            measureItems.remove(idx);
            removed = true;
        }
        return removed;
    }
    
    /**
     * Removes the measure item at the specified position in this measure item list.
     * Any measure item following the removed element will be shifted down to fill the gap.
     * 
     * @param idx  index (0-based) of the measure item to be removed. A value less than 0 or no less than
     *             the number of measure items is invalid.
     * @return  the removed measure item.
     * 
     * @exception IndexOutOfBoundsException if {@code idx} is out of the range.
     */
    public MeasureItem removeMeasureItem(int idx){
        if(idx < 0 || idx >= measureItems.size()) throw new IndexOutOfBoundsException();
        MeasureItem measureItem = getMeasureItem(idx);
        // Removal goes by value, so with duplicates the first equal item is removed.
        removeMeasureItem(measureItem);
        return measureItem;
    }
    
    /**
     * Gets measure items of this gauge.
     * 
     * @return  the list of measure items.
     */
    public List<MeasureItem> getMeasureItems(){
        // This is a read-only live view of the measure items.
        return Collections.unmodifiableList(measureItems);
    }
    
    private void setMeasureItems(List<MeasureItem> measureItems){
        if(measureItems == null) throw new NullPointerException();
        this.measureItems = measureItems;
    }

    @Override
    public int getFilterCount() {
        // This counts the same list that getFilters returns, so filters added through that list
        // are included.
        return filters.size();
    }
    
    @Override
    public List<Filter> getFilters() {
        // Unlike the other getters, this returns the backing list itself rather than a read-only
        // view. Changes made through it alter this gauge's filters, and the list does not reject
        // null or duplicate entries.
        return filters;
    }
    
    private void setFilters(List<Filter> filters){
        if(filters == null) throw new NullPointerException();
        this.filters = filters;
    }
    
    /**
     * A gauge's size comes from the gauge-width and gauge-height properties, and this method
     * always throws.
     */
    @Override
    public Length getWidth() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * This always throws. The height is held in the gauge-height property.
     */
    @Override
    public Length getHeight() {
        throw new UnsupportedOperationException();
    }

    /**
     * Dimension of items on the gauge view.
     *
     */
    public static class Dimension extends Part implements Sortable {

        private DataElementRef dataElementRef = null;
        private SortOrder sortOrder = null;
        
        /**
         * Construct this dimension.
         * 
         * @param dataElementRef  the reference to the specific data element. Cannot be null.
         * 
         * @exception NullPointerException when {@code dataElementRef} is null.
         */
        public Dimension(DataElementRef dataElementRef) {
            // The reference is checked first, so a null argument throws before any state is set. A
            // new dimension starts UNSORTED.
            setDataElementRef(dataElementRef);
            setSortOrder(SortOrder.UNSORTED);
        }

        /**
         * Gets the reference to the specific data element associated with thid dimension.
         * 
         * @return  the reference to the data element, which should be non-null.
         */
        public DataElementRef getDataElementRef() {
            return dataElementRef;
        }
        
        /**
         * Sets the reference to the specific data element associated with thid dimension.
         * 
         * @param dataElementRef  the reference to the specific data element. Cannot be null.
         * 
         * @exception NullPointerException  when {@code dataElementRef} is null.
         */
        private void setDataElementRef(DataElementRef dataElementRef) {
            // The reference is fixed at construction, and the private setter keeps it non-null.
            if(dataElementRef == null) throw new NullPointerException();
            this.dataElementRef = dataElementRef;
        }
        
        /**
         * Gets the sort order.
         * @return  the sort order
         */
        public SortOrder getSortOrder() {
            return sortOrder;
        }
        
        /**
         * Sets the sort order.
         * @param sortOrder  the sort order. Cannot be null.
         * 
         * @exception NullPointerException  when {@code sortOrder} is null.
         */
        public void setSortOrder(SortOrder sortOrder) {
            // The sort order is never null. Use SortOrder.UNSORTED rather than null to clear
            // sorting.
            if(sortOrder == null) throw new NullPointerException();
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Series of items to be analyzed by the gauge.
     *
     */
    public static class Series extends Part implements Sortable {

        private DataElementRef dataElementRef = null;
        private SortOrder sortOrder = null;
        
        /**
         * Construct this series. The series is unsorted.
         * 
         * @param dataElementRef  the reference to the specific data element. Cannot be null.
         * 
         * @exception NullPointerException when {@code dataElementRef} is null.
         */
        public Series(DataElementRef dataElementRef) {
            // A new series starts UNSORTED, and its reference is fixed at construction.
            setDataElementRef(dataElementRef);
            setSortOrder(SortOrder.UNSORTED);
        }

        /**
         * Gets the reference to the specific data element associated with this series.
         * 
         * @return  the reference to the data element, which should be non-null.
         */
        public DataElementRef getDataElementRef() {
            return dataElementRef;
        }
        
        /**
         * Sets the reference to the specific data element associated with thid series.
         * 
         * @param dataElementRef  the reference to the specific data element. Cannot be null.
         * 
         * @exception NullPointerException  when {@code dataElementRef} is null.
         */
        private void setDataElementRef(DataElementRef dataElementRef) {
            if(dataElementRef == null) throw new NullPointerException();
            this.dataElementRef = dataElementRef;
        }
        
        /**
         * Gets the sort order.
         * @return  the sort order
         */
        public SortOrder getSortOrder() {
            return sortOrder;
        }
        
        /**
         * Sets the sort order. The default order is unsorted. 
         * @param sortOrder  the sort order. Cannot be null.
         * 
         * @exception NullPointerException  when {@code sortOrder} is null.
         */
        public void setSortOrder(SortOrder sortOrder) {
            // The sort order is never null. Use UNSORTED instead.
            if(sortOrder == null) throw new NullPointerException();
            this.sortOrder = sortOrder;
        }
    }
    
    /**
     * Provides a function to calculate value of this measure item with the tabular data set behind this component.
     *
     */
    public static class MeasureItem extends Part {

        private Expression formula  = null;
        
        /**
         * The function call is stored as a general Expression. A null argument throws
         * NullPointerException from setFormula.
         */
        public MeasureItem(FunctionCall aggregationFunc) {
            setFormula(aggregationFunc);
        }

        /**
         * Gets the function to calculate value of this measure item with the tabular data set behind this component.
         * 
         * @return  the function to calculate value of this measure item, which should be non-null.
         */
        public Expression getFormula() {
            return formula;
        }
        
        private void setFormula(Expression formula) {
            // The formula is set only here, so it is non-null for the item's whole life.
            if(formula == null) throw new NullPointerException();
            this.formula = formula;
        }
    }
    
    /**
     * Animation mode of indicators.
     *
     */
    public static enum AnimationOnDisplay{
        AUTO, NONE;
    }
    
    /**
     * Gauge type.
     *
     */
    public static enum GaugeType{
        DIAL, STATUS_METER, VERTICAL_STATUS_METER;
    }
    
    /**
     * Indicator type of the gauge.
     *
     */
    public static enum IndicatorType{
        NEEDLE, LINE, FILL;
    }
}
