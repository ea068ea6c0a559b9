package oracle.xdo.saw2bip.metadata.layout;

import java.util.List;

/**
 * Generic interface for objects on which filters can be defined.
 *
 */
public interface Filterable {

    /**
     * Gets the number of filters.
     * 
     * @return the number of filters.  Zero or positive number.
     */
    public int getFilterCount();
    
    /**
     * Gets filters.
     * 
     * @return  the list of  filters. 
     */
    public List<Filter> getFilters();

}
