/*
 * Wraps the v7 GetSubItemsParams object that controls which catalog sub-items are listed. It
 * converts that object's item-info filter between SOAP NameValuePair lists and SawNameValuePair
 * arrays. Both directions act on the wrapped params object, which getGetSubItemsParams exposes for
 * the SOAP call.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.GetSubItemsFilter;
import oracle.xdo.service.report.saw.soap.v7.GetSubItemsParams;
import oracle.xdo.service.report.saw.soap.v7.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

public class SawGetSubItemsParamsImpl implements SawGetSubItemsParams {
    private GetSubItemsParams params;
    
    public SawGetSubItemsParamsImpl() {
        params = JaxbObjectFactory.getFactory().createGetSubItemsParams();
    }
    
    public SawGetSubItemsParamsImpl(GetSubItemsParams params){
        this.params = params;
    }
    
    
    public SawNameValuePair [] getFilter(){
        // Returns an empty array, not null, when there is no filter or no filter list; otherwise
        // each pair is wrapped in a new SawNameValuePairImpl, in list order.
        GetSubItemsFilter filter = params.getFilter();
        if (filter != null) {
            List<NameValuePair> pairs = filter.getItemInfoFilters();
            if (pairs != null) {
                SawNameValuePair[] sawPairs = new SawNameValuePair[pairs.size()];
                int i = 0;
                for (Iterator<NameValuePair> iter = pairs.iterator(); iter.hasNext(); i++) {
                    sawPairs[i] = new SawNameValuePairImpl(iter.next());
                }
                return sawPairs;
            }
        }
        return new SawNameValuePair[0];
    }
    
    public void setFilter(SawNameValuePair [] filters) {
        // A null or empty array leaves any existing filter in place rather than clearing it; a
        // non-empty array replaces the whole filter with a new one.
        if (filters != null && filters.length > 0){
            GetSubItemsFilter getSubItemsFilter = new GetSubItemsFilter();
            List<NameValuePair> pairs = getSubItemsFilter.getItemInfoFilters();
            int len = filters.length;
            for (int i = 0; i < len; i++) {
                // Each wrapper must hold a v7 NameValuePair, since its raw object is cast
                // directly.
                pairs.add((NameValuePair)filters[i].getNameValuePair());
            }
            params.setFilter(getSubItemsFilter);			
        }
    }
    
    public Object getGetSubItemsParams(){
        return params;
    }
    
    public void setIncludeACL(boolean value) {
        this.params.setIncludeACL(value);
    }
    
    public boolean isIncludeACL() {
        return this.params.isIncludeACL();
    }
}
