/*
 * A container of components bound to an optional data reference that sets its mode. A group
 * reference makes it repeating, an element reference makes it grouping, and with no reference,
 * from the no-argument constructor, it is group detail. The reference cannot change after
 * construction. Each section also holds a filter list and a sort order that are never null, plus
 * typed properties for interactive behaviour, name and break placement. Its width comes from its
 * parent container, and height is unsupported.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.DataGroupRef;
import oracle.xdo.saw2bip.metadata.expression.DataObjectRef;
import oracle.xdo.saw2bip.util.Length;

public class RepeatingSection extends Container<Component> implements Filterable, Sortable
{
	public enum BreakBefore
	{
		AUTO,
		PAGE
	}

	public static final String PROP_SHOW_INTERACTIVE_COLEXP = "show-interactive-colexp";
	public static final String PROP_INTERACTIVE_SHOW_ALL = "interactive-show-all";
	public static final String PROP_NAME = "name";
	public static final String PROP_BREAK_BEFORE = "break-before";

	private static final String STR_SHOW_INTERACTIVE_COLEXP = "show-interactive-colexp";
	private static final String STR_INTERACTIVE_SHOW_ALL = "interactive-show-all";
	private static final String STR_BREAK_BEFORE = "break-before";

	private DataObjectRef dataObjectRef = null;
	private List<Filter> filters = null;
	private SortOrder sortOrder = null;

	/**
	 * Filters start as an empty list and sort order as UNSORTED, so their getters never return
	 * null.
	 */
	public RepeatingSection()
	{
		setFilters(new ArrayList<Filter>());
		setSortOrder(SortOrder.UNSORTED);

		defineProperty(PROP_SHOW_INTERACTIVE_COLEXP, Boolean.class, false, Boolean.TRUE);
		defineProperty(PROP_INTERACTIVE_SHOW_ALL, Boolean.class, false, Boolean.FALSE);
		defineProperty(PROP_NAME, String.class, false, null);
		// Break-before is required, so clearing it to null throws; it defaults to AUTO.
		defineProperty(PROP_BREAK_BEFORE, BreakBefore.class, true, BreakBefore.AUTO);
	}

	public RepeatingSection(DataElementRef dataElementRef)
	{
		// Calling this() first sets up the filters, sort order and properties before the reference
		// is stored.
		this();
		setDataObjectRef(dataElementRef);
	}

	public RepeatingSection(DataGroupRef dataGroupRef)
	{
		this();
		setDataObjectRef(dataGroupRef);
	}

	public boolean isRepeating()
	{
		return (dataObjectRef != null && dataObjectRef instanceof DataGroupRef);
	}

	public boolean isGrouping()
	{
		return (dataObjectRef != null && dataObjectRef instanceof DataElementRef);
	}

	/**
	 * True only for a section built with the no-argument constructor, because the reference is set
	 * only by the private setter, which rejects null.
	 */
	public boolean isGroupDetail()
	{
		return (dataObjectRef == null);
	}

	public DataObjectRef getDataObjectRef()
	{
		return this.dataObjectRef;
	}

	private void setDataObjectRef(DataObjectRef dataObjectRef)
	{
		if (dataObjectRef == null)
			throw new NullPointerException();

		this.dataObjectRef = dataObjectRef;
	}

	public int getFilterCount()
	{
		return this.filters.size();
	}

	public List<Filter> getFilters()
	{
		// Returns the section's own list, so callers add or remove filters by changing it
		// directly.
		return this.filters;
	}

	private void setFilters(List<Filter> filters)
	{
		if (filters == null)
			throw new NullPointerException();

		this.filters = filters;
	}

	public SortOrder getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder)
	{
		if (sortOrder == null)
			throw new NullPointerException();

		this.sortOrder = sortOrder;
	}

	public Length getWidth()
	{
		// Returns null when the section has no parent, so callers must handle a missing width.
		return (isContained() ? getParentContainer().getWidth() : null);
	}

	public Length getHeight()
	{
		throw new UnsupportedOperationException();
	}
}
