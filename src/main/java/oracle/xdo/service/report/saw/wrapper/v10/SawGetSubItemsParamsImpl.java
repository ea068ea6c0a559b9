/*
 * Adapts a version-10 GetSubItemsParams to the SawGetSubItemsParams interface, translating its
 * item-info filter between a SOAP list of NameValuePair and an array of SawNameValuePair wrappers
 * and passing the ACL flag straight through. getGetSubItemsParams returns the underlying SOAP
 * object.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Iterator;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.GetSubItemsFilter;
import oracle.xdo.service.report.saw.soap.v10.GetSubItemsParams;
import oracle.xdo.service.report.saw.soap.v10.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawGetSubItemsParams;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

public class SawGetSubItemsParamsImpl implements SawGetSubItemsParams
{
    private GetSubItemsParams params;

    public SawGetSubItemsParamsImpl()
    {
        this.params = JaxbObjectFactory.getFactory().createGetSubItemsParams();
    }

    public SawGetSubItemsParamsImpl(GetSubItemsParams params)
    {
        this.params = params;
    }

    public SawNameValuePair[] getFilter()
    {
        // When there is no filter, or it has no filter list, an empty array is returned rather
        // than null.
        GetSubItemsFilter filter = this.params.getFilter();
        if (filter != null)
        {
            List<NameValuePair> pairs = filter.getItemInfoFilters();
            if (pairs != null)
            {
                SawNameValuePair[] sawPairs = new SawNameValuePair[pairs.size()];
                int i = 0;
                // The raw Iterator yields Object, hence the cast; array slots follow list order.
                for (Iterator iter=pairs.iterator(); iter.hasNext(); )
                {
                    sawPairs[i] = new SawNameValuePairImpl((NameValuePair) iter.next());
                    i++;
                }
                return sawPairs;
            }
        }
        return new SawNameValuePair[0];
    }

    public void setFilter(SawNameValuePair[] filters)
    {
        // A null or empty array leaves any existing filter in place rather than clearing it.
        if (filters != null && filters.length > 0)
        {
            // A fresh filter replaces the previous one as a whole, so earlier pairs are not merged
            // with the new ones.
            GetSubItemsFilter getSubItemsFilter = new GetSubItemsFilter();
            List<NameValuePair> pairs = getSubItemsFilter.getItemInfoFilters();
            int len = filters.length;
            for (int i=0; i<len; i++)
            {
            	// Each wrapper must expose a v10 NameValuePair, otherwise the cast throws
            	// ClassCastException before the filter is set.
            	pairs.add((NameValuePair)filters[i].getNameValuePair());
            }
            this.params.setFilter(getSubItemsFilter);
        }
    }

	public Object getGetSubItemsParams()
	{
		return params;
	}

	public void setIncludeACL(boolean param) {
		this.params.setIncludeACL(param);
	}

	public boolean isIncludeACL() {
		return this.params.isIncludeACL();
	}

}
