/*
 * Query processor for data sources reached through a remote data gateway. init turns off
 * multi-threaded query running and sets up the SQL runner. process must come after init: it
 * updates each data source's query and joins their substituted SQL into one text. executeQuery
 * runs that text as a single synthetic data source and feeds the rows to the first data group.
 */
package oracle.xdo.dataengine.rdg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DataTrigger;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.queryoptimizer.QueryProcessor;

/**
 * Query processor for remote data gateway data sources. The data source
 * queries are joined into one query and run single-threaded.
 */

public class RdgProcessor extends QueryProcessor {
   /**
    * Holds the substituted SQL of each data source, in mQueryList order; it is rebuilt on each
    * call to process.
    */
   protected List<String> jsonQueries;
	public RdgProcessor() {
	}

	@Override
	public void init(XMLPGEN xmlp) throws XDOException {
        mXmlpgen = xmlp;
        // The data context is told that queries cannot run in parallel, before the runner is
        // created.
        mXmlpgen.getDataContext().setMCanRunQueryMultiThreaded(false);
        super.initSqlRunner();
	}

	@Override
	public void process() throws SQLException, XDOException 
	{
		mProcessed = true;
		Logger.log("Update DataSource Query..",1);
		for(DataSource ds : mQueryList)
		{
			updateQuery(ds);
		}
        jsonQueries = new ArrayList<String>();
		executeTrigger(5);
		executeTrigger(0);
		for(DataSource ds : mQueryList)
		{
			jsonQueries.add(ds.getSubsSQLQuery());
		}
		executeTrigger(1);
		executeQuery(jsonQueries);		
	}
	
	/**
	 * Joins the queries with a trailing newline each, so ["select a","select b"] becomes "select
	 * a\nselect b\n". The synthetic data source uses the first data source's connection, so an
	 * empty mQueryList makes get(0) throw IndexOutOfBoundsException.
	 */
	public void executeQuery(List<String> jsonQuery) throws SQLException, XDOException 
	{
		java.sql.ResultSet rs=null;
		try {
			Logger.log("Process SQL Data Source...",1);
			DataSource ds = new DataSource("Rdg_preTrig_Query_postTrig");				
			ds.setDataHandler(mXmlpgen.getDataHandler());
			ds.setDpSession(mXmlpgen.getDpSession());
			StringBuffer sb = new StringBuffer();
			for(String query : jsonQuery) {
				sb.append(query+"\n");
			}
			ds.setSubsSQLQuery(sb.toString());
			ds.setConnection(mQueryList.get(0).getConnection());
			
			// execute and process results.
			mXmlpgen.checkCancelled();
			List<DataSource> lds= new ArrayList<DataSource>();
			lds.add(ds);
			// Index 0 refers to the single synthetic data source in lds.
			rs = this.mSqlRunner.processQuery(lds,0);
			// All rows go to the data group paired with the first entry of dgDsMapList.
			super.processResults((DataGroup)dgDsMapList.get(0)[0], rs);
		} finally {
			// The runner is shut down even when running the query or processing the results fails.
			if (mSqlRunner != null) {
				mSqlRunner.shutdown();
			}
		}
	
	}
	
	private void executeTrigger(int triggerType) {
		if (mXmlpgen.getDataContext().getTriggersList().size() > 0) {
			for (int i = 0; i < mXmlpgen.getDataContext().getTriggersList().size(); i++) {
				DataTrigger dt = (DataTrigger) mXmlpgen.getDataContext().getTriggersList().get(i);

				if (dt.getType() == triggerType) {
					return;
				}
			}
		}
	}

}
