/*
 * Wraps a list of column objects as a BoundValue, which setBoundValue registers in a report
 * context under an id.
 */
package oracle.xdo.servlet.dataengine.search;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;

public class SearchMetaData implements BoundValue {

	protected String m_name;
	protected List m_columns = new ArrayList();

	public void add( Object o ) {
		m_columns.add( o );
	}
	
	@Override
	public Object getValue( ReportRequest request, ReportContext ctx, int type ) {
		return m_columns;
	}
	
	public static void setBoundValue( ReportContext ctx, String id, List values ) {
		SearchMetaData smd = new SearchMetaData();
		smd.m_name = id;
		// A null list keeps the fresh empty one; otherwise the caller's list itself is held, so
		// later add calls write into it.
		if( values != null )
			smd.m_columns = values;
		ctx.setBoundValue(id, smd);
	}

}
