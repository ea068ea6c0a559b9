package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.metadata.MetadataObjDefn;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;

/**
 * Represents a filter to apply to data items.
 * 
 */
public class Filter implements MetadataObjDefn {
    
    /**
     * This is non-null once the constructor returns, because every assignment goes through the
     * checking setter.
     */
    private FunctionCall filterFunction = null;
    
    /**
     * Construct this filter with specified filtering function.
     * 
     * @param filterFunction  the filtering function. Cannot be null.
     * 
     * @exception NullPointerException when {@code filterFunction} is null.
     * @see oracle.xdo.saw2bip.metadata.expression.Function#EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NOT_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#LESS_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#LESS_OR_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#GREATER_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#GREATER_OR_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#BETWEEN_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#TOP_N_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#BOTTOM_N_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NULL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NOT_NULL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#CONTAINS_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#STARTS_WITH_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#ENDS_WITH_FILTER
     */
    public Filter(FunctionCall filterFunction) {
        // Validation happens in the setter, so a rejected function makes construction throw and no
        // Filter exists without a filtering function.
        setFilterFunction(filterFunction);
    }
    
    /**
     * Gets the filtering function of this filter.
     * 
     * @return  the filtering function of this filter.
     */
    public FunctionCall getFilterFunction() {
        return filterFunction;
    }
    
    /**
     * Sets the filtering function of this filter.
     * 
     * @param filterFunction  the filtering function. Cannot be null.
     * 
     * @exception NullPointerException when {@code filterFunction} is null.
     * @exception IllegalArgumentException when the function of {@code filterFunction} is not a filtering function.
     * @see oracle.xdo.saw2bip.metadata.expression.Function#EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NOT_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#LESS_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#LESS_OR_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#GREATER_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#GREATER_OR_EQUAL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#BETWEEN_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#TOP_N_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#BOTTOM_N_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NULL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#NOT_NULL_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#CONTAINS_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#STARTS_WITH_FILTER
     * @see oracle.xdo.saw2bip.metadata.expression.Function#ENDS_WITH_FILTER
     */
    protected void setFilterFunction(FunctionCall filterFunction) {
        // Null is checked before getFunction so a null argument gives NullPointerException rather
        // than a failure inside the check below.
        if(filterFunction == null) throw new NullPointerException();
        Function func = filterFunction.getFunction();
        // Functions are compared by identity against this fixed set, which matches the @see list.
        // Any other function, such as an aggregation, is rejected. A new filter function must be
        // added both here and in the doc lists.
        if (!(func == Function.EQUAL_FILTER || 
                      func == Function.NOT_EQUAL_FILTER || 
                      func == Function.LESS_FILTER || 
                      func == Function.LESS_OR_EQUAL_FILTER || 
                      func == Function.GREATER_FILTER || 
                      func == Function.GREATER_OR_EQUAL_FILTER || 
                      func == Function.BETWEEN_FILTER || 
                      func == Function.TOP_N_FILTER || 
                      func == Function.BOTTOM_N_FILTER || 
                      func == Function.NULL_FILTER || 
                      func == Function.NOT_NULL_FILTER || 
                      func == Function.CONTAINS_FILTER || 
                      func == Function.STARTS_WITH_FILTER || 
                      func == Function.ENDS_WITH_FILTER  
                )) throw new IllegalArgumentException("Filtering function is required.");
        // Assignment comes last, so a rejected call leaves the previous function in place.
        this.filterFunction = filterFunction;
    }
}
