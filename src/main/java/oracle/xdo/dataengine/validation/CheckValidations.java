/*
 * Runs the data model validation checks for a data set, with one public method per validation
 * code. Each method returns a Result when its check finds something, and null when it finds
 * nothing or the check does not apply. Most query checks follow the same path: checkQueryParsable
 * screens out non-SQL or skipped data sets, an Oracle driver test may follow, and a multi-parse
 * data set has its query refreshed through updateDataSourceQuery. Then either parsed metadata from
 * mQureyBuilder or a database-side check inherited from QueryValidator supplies the data.
 * Per-check limits and error types come from mDMValProps, keyed by the code's name, and inherited
 * state such as mClobChecked, mNumColmns and the skip flag is read right after the helper call
 * that precedes it.
 */
package oracle.xdo.dataengine.validation;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.queryparser.QueryMetadata;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.dataengine.validation.ValidationCode.Name;
import oracle.xdo.dataengine.validation.ValidationCode.Type;

public class CheckValidations extends QueryValidator
{
	/**
	 * Validation settings keyed by the ValidationCode name; each entry supplies the limit string
	 * that the checks parse and the error type used by the three-argument createResult.
	 */
	protected HashMap<String, ValidationCodeObject> mDMValProps;
	/**
	 * Data model properties inspected only by DM17; it starts empty, so DM17 reports nothing until
	 * setMOrigignalDmProps supplies a populated set.
	 */
	protected Properties mOrigignalDmProps  = new Properties();
	
	public CheckValidations(XMLPGEN xmlpgen, HashMap<String, ValidationCodeObject> props , int qvmode)
	{
		super(xmlpgen , qvmode);
		m_xmlpgen = xmlpgen;
		mDMValProps = props;
	}
	/**
	 * Flags a query whose parsed select list is exactly one column whose alias or name contains an
	 * asterisk once SQL comments are removed, as in SELECT * FROM t; a list of two or more columns
	 * is never flagged here, even if one of them is t.*.
	 */
	public Result DM01_USE_OF_SELECT_STAR(DataSource ds , Name code)
	{
		Result r=null;
		try
		{
			// A data set that is not a plain SQL query, or whose execution is skipped, yields
			// null; checkQueryParsable has already set the skip flag by then.
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			// The query is refreshed before metadata is built, and the same step comes before
			// every metadata or query-text check below.
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			ds.getMQueryValidator().mQureyBuilder.getNumberOfQueries();
			populateQueryMetadata(ds);
			// Metadata is read only when populateQueryMetadata left mPopulateMetadata set;
			// otherwise the method ends with null and no finding.
			if (mPopulateMetadata)
			{
				QueryMetadata qmd = mQureyBuilder.getQueryMetadata();
				if (qmd.getColumns().size() == 1  && 
						((qmd.getColumnAlias(0) != null && 
							DEUtil.removeSQLComments(qmd.getColumnAlias(0).trim()).contains("*")) 
							|| 
							(qmd.getColumnName(0) != null && 
							DEUtil.removeSQLComments(qmd.getColumnName(0).trim()).contains("*")) 
						))
				{
					r = createResult(code, "Dataset:"+ds.getName(), "SQL Query has an * in the select clause which is not allowed.");
				}
			}
		}
		catch (XDOException ex)
		{
			// A parse or metadata failure becomes a WARNING result through the five-argument
			// createResult instead of propagating to the caller.
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	/**
	 * Always returns null, so this code never produces a finding.
	 */
	public Result DM02_BIJDBC_NESTED_QUERY(DataSource ds , Name code)
	{
		Result r=null;
		return r;
	}
	
	/**
	 * Reports the rows returned by the cartesian-join check; a data set with no connection still
	 * runs the check, and only a connection with a non-Oracle driver skips it.
	 */
	public Result DM03_MERGE_CARTESIAN_JOINS (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			ResultSet rs=null;

			rs = checkCartesianJoins(ds);
			// The skip test comes after the check call, and a skipped check yields a Result marked
			// skipped, unlike the null that a clean check returns.
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			// The details are a tab-separated header of column labels, a dashed rule, and then one
			// tab-separated line per row; found becomes true on the first row, so an empty result
			// set yields null.
			if (rs!= null)
			{
				ResultSetMetaData md = rs.getMetaData();
				int colCnt =  md.getColumnCount();
				for (int i=1;i<=colCnt;i++)
				{
					sb.append(md.getColumnLabel(i)+"\t");
				}
				sb.append("\n-----------------------------------------------------------------\n");
				while (rs.next())
				{
					found = true;
					for (int i=1;i<=colCnt;i++)
					{
						sb.append(rs.getString(i)+"\t");
					}
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			// Runs on every exit, including the early skipped return, after the rows have already
			// been copied into the buffer.
			closeStmt();
		}
		return r;
	}
	/**
	 * Compares the number of values bound to each multi-value parameter against the limit, which
	 * defaults to 100 when the setting is missing or not a number. With limit 100, a parameter
	 * holding an Object[] of 150 values yields a result that names the parameter and the count
	 * 150.
	 */
	public Result DM04_NUM_BIND_VALUES_PER_PARAM (DataSource ds , Name code)
	{
		Result r=null;
		if (ds != null && 	ds.getMultiValueParams().size() == 0 )
		{
			return r;
		}
		int numBindLimit =0;
		try
		{
			numBindLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
		}
		catch (Exception ex)
		{
			numBindLimit =100;
		}
		// Context parameters are matched to each multi-value name case-insensitively; break ends
		// the scan for that name at its first oversized match, but later names still run and can
		// overwrite r, so only the last oversized parameter is reported.
		Iterator mIt = ds.getMultiValueParams().keySet().iterator();
		while (mIt.hasNext())
		{
			String key = (String)mIt.next();
			Iterator it = m_xmlpgen.getDataContext().getParameters().iterator();
			while (it.hasNext())
			{
				Parameter para = (Parameter)it.next();
				
				// Only array values are counted, so a parameter bound to a single scalar value
				// never exceeds the limit.
				if (para.getValue() != null && para.getValue() instanceof Object[] && key.equalsIgnoreCase(para.getName()) && ((Object[])para.getValue()).length > numBindLimit)
				{					
						r= createResult(code, "Parameter:"+para.getName(), "The number of bind values for parameter "+para.getName() 
								+" is "+((Object[])para.getValue()).length+" exceeds limit.");
					break;
				}
			}
		}
		return r;
	}
	/**
	 * Column-count check that runs only when SQL pruning is off; DM06 is the same but runs only
	 * when pruning is on, so the two divide the data models between them. A missing, non-numeric
	 * or zero limit disables the check.
	 */
	public Result DM05_NUM_COLUMNS_WITHOUT_PRUNING(DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			int numColLimit=0;
			try
			{
				numColLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
			}
			catch (Exception ex)
			{
				numColLimit =0;
			}
			if (numColLimit ==0 || 
					m_xmlpgen.getDataModelProps().isMSQLPruning()
						)
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}

			populateQueryMetadata(ds);
			if (mPopulateMetadata)
			{
				QueryMetadata qmd = mQureyBuilder.getQueryMetadata();
				// A lone asterisk column does not show the real width, so clobCheck is run here;
				// its column count, mNumColmns, takes part in the comparison below only when
				// mClobChecked is set.
				if (qmd.getColumns().size() == 1 && qmd.getColumnName(0).contains("*"))
				{
					clobCheck(ds);
					if (checkSkipped())
					{
						r = new Result();
						r.setMSkipped(true);
						return r;
					}
				}
				// With limit 50, a select list of 60 parsed columns is flagged by the first test,
				// and a SELECT * whose clob check counted 80 columns is flagged by the second; a
				// clob-check count of 1 is ignored.
				if (qmd.getColumns().size() > numColLimit || 
					                            (mClobChecked && mNumColmns > 1 && mNumColmns > numColLimit) 	)
				{
					r = createResult(code, "Dataset:"+ds.getName(), "Number of columns per data set exceeds limit.");
				}
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	
	/**
	 * Same as DM05, but this check runs only when the data model has SQL pruning turned on.
	 */
	public Result DM06_NUM_COLUMNS_WITH_PRUNING(DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			int numColLimit=0;
			try
			{
				numColLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
			}
			catch (Exception ex)
			{
				numColLimit =0;
			}
			if (numColLimit ==0 || 
				!m_xmlpgen.getDataModelProps().isMSQLPruning()
						)
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}

			populateQueryMetadata(ds);
			if (mPopulateMetadata)
			{
				QueryMetadata qmd = mQureyBuilder.getQueryMetadata();
				if (qmd.getColumns().size() == 1 && qmd.getColumnName(0).contains("*"))
				{
					
					clobCheck(ds);
					if (checkSkipped())
					{
						r = new Result();
						r.setMSkipped(true);
						return r;
					}
				}
				if (qmd.getColumns().size() > numColLimit || 
		                            (mClobChecked && mNumColmns > 1 && mNumColmns > numColLimit) 	)
				{
					r = createResult(code, "Dataset:"+ds.getName(), "Number of columns per data set exceeds limit.");
				}
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	/**
	 * Reports the predicates returned by checkNotEqualConditions for Oracle or unset connections,
	 * using the map layout described below.
	 */
	public Result DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL(DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			HashMap<String,List<String>> rs=null;
			rs = checkNotEqualConditions(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			// The helper's map holds a header line at index 0 of its MetaData list and one text
			// line per finding in its Data list; a result is made only when Data has at least one
			// entry, so a map with only MetaData yields null.
			if (rs!= null && rs.size() > 0)
			{
				sb.append("SQL Query contains the following filter predicates may result in poor performance.\n");
				sb.append(rs.get("MetaData").get(0));
				sb.append("\n-----------------------------------------------------------------\n");
				List<String> rst = rs.get("Data");
				if (rst != null && rst.size() >0)
				for(String s : rst)
				{
					found = true;
					sb.append(s);
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	
	/**
	 * Lists each select-list item whose alias, or whose name when it has no alias, is longer than
	 * the limit; a zero, missing or non-numeric limit disables the check. With limit 30, a
	 * 35-character alias adds one line naming it and the limit of 30.
	 */
	public Result DM08_COLUMN_ALIAS_LENGTH (DataSource ds , Name code)
	{
		Result r=null;
		boolean flag = false;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			int colAliasLimit=0;
			try
			{
				colAliasLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
			}
			catch (Exception ex)
			{
				colAliasLimit =0;
			}
			if (colAliasLimit == 0)
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			ds.getMQueryValidator().mQureyBuilder.getNumberOfQueries();
			populateQueryMetadata(ds);
			if (mPopulateMetadata)
			{
				QueryMetadata qmd = mQureyBuilder.getQueryMetadata();
				StringBuffer sb = new StringBuffer();
				sb.append("Column name / alias:\t  REMARKS\n");
				sb.append("----------------------------------------------------------------------\n");
				for (int i=0;i< qmd.getColumns().size() ;i++)
				{
					// The name is measured only when the alias is null, so a short alias hides a
					// long expression behind it.
					if ((qmd.getColumnAlias(i) != null && qmd.getColumnAlias(i).length() > colAliasLimit) || 
							(qmd.getColumnAlias(i) == null && qmd.getColumnName(i).length() > colAliasLimit)
									)
					{
						sb.append((qmd.getColumnAlias(i) != null ? qmd.getColumnAlias(i) : qmd.getColumnName(i))+"\t");
						sb.append("     length exceeds limit of "+colAliasLimit+" chars.\n");
						flag = true;
					}
				}
				if (flag)
				{
					r = createResult(code, "Dataset:"+ds.getName(), sb.toString());
				}
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	/**
	 * Counts select-list items whose upper-cased text contains both "SELECT " and "FROM ", that
	 * is, queries written inline in the column list. A zero, missing or non-numeric limit disables
	 * the check.
	 */
	public Result DM09_NUM_INLINE_QUERY (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			int numQueryLimit=0;
			try
			{
				numQueryLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
			}
			catch (Exception ex)
			{
				numQueryLimit =0;
			}
			if (numQueryLimit == 0)
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds,false);
			}
			ds.getMQueryValidator().mQureyBuilder.getNumberOfQueries();
			populateQueryMetadata(ds);
			if (mPopulateMetadata)
			{
				QueryMetadata qmd = mQureyBuilder.getQueryMetadata();
				int numSelects =0;
				for (int i=0;i< qmd.getColumns().size() ;i++)
				{
					if (qmd.getColumnName(i).toUpperCase().contains("SELECT ") && qmd.getColumnName(i).toUpperCase().contains("FROM "))
					{
						numSelects++;
					}
					// The test sits inside the loop, so a result is created as soon as the count
					// passes the limit and is created again for each later column; the message
					// shows the limit, not the count. With limit 2, the third subquery column
					// triggers it.
					if (numSelects > numQueryLimit)
					{
						r = createResult(code, "Dataset:"+ds.getName(), "Number of sub / inline queries"+numQueryLimit+" exceeds limit.");
					}
				}
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	
	/**
	 * Counts DUAL in the substituted query text and flags only more than one occurrence, so a
	 * single use of DUAL is allowed.
	 */
	public Result DM10_USE_OF_DUAL (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			String finalQuery = ds.getSubsSQLQuery();
			int dualCount=0;
			// Each pattern is searched separately on the upper-cased text and the counts are
			// summed; only a DUAL preceded by a space and followed by a space, a newline or a
			// closing parenthesis is counted.
			dualCount =   findNumOfOccurance(finalQuery.toUpperCase(), " DUAL ");
			dualCount =   dualCount+findNumOfOccurance(finalQuery.toUpperCase(), " DUAL\n");
			dualCount =   dualCount+findNumOfOccurance(finalQuery.toUpperCase(), " DUAL)");
			if (dualCount > 1)
			{
				r = createResult(code, "Dataset:"+ds.getName(), "Number of DUAL usage is:"+dualCount);
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		return r;
	}
	
	
	/**
	 * Always returns null, so this code never produces a finding.
	 */
	public Result DM11_USE_OF_CLOB_COLUMNS(DataSource ds , Name code)
	{
		 
		 Result r=null;
		 return r;
	}
	/**
	 * Flags LOB columns when clobCheck reports "true" in element 0 and a count in element 1 above
	 * the limit, listing each name and data type from mClobColmns.
	 */
	public Result DM12_NUM_OF_CLOB_COLUMNS(DataSource ds , Name code)
	{
		 
		 Result r=null;
	
		try
		{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			String[] clobCheck = clobCheck(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			if (clobCheck[0].equals("true") && Integer.parseInt(clobCheck[1]) > Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit()))
			{
				StringBuffer sb = new StringBuffer();
				sb.append("LOB Column name             \t DataType \n");
				sb.append("----------------------------------------------------------------------\n");
				for(String[] s : mClobColmns)
				{
					sb.append(s[0]+"\t"+s[1]+"\n");
				}
				r = createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch (XDOException ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		 return r;
	}
	/**
	 * Always returns null, so this code never produces a finding.
	 */
	public Result DM13_WIDTH_OF_ROW_SIZE(DataSource ds , Name code)
	{
		 Result r=null;
		 return r;
	}
	/**
	 * When the data model allows DML, nothing is checked. Otherwise the check depends on
	 * SQLUtil.checkForDMLKeyWords throwing, and only an XDOException keyed XDO_SQL_INJECTION
	 * becomes a finding carrying its message; any other exception is swallowed and the method
	 * returns null.
	 */
	public Result DM14_DML_DDL_KEYWORD(DataSource ds , Name code)
	{
		 Result r=null;
		 try
		 {
			 if (m_xmlpgen.getDataModelProps().isMAllowDMLOperations())
			 {
				 return r;
			 }
			 else
			 {
				 SQLUtil.checkForDMLKeyWords(ds.getSQLQuery()); 
			 }
		 }
		 catch (Exception ex)
		 {
			 if(ex instanceof XDOException && ((XDOException)ex).getExceptionKey().equals("XDO_SQL_INJECTION"))
			 {
			 	r= createResult(code, "Dataset:"+ds.getName(), ex.getMessage());
			 }
		 }
 		return r;
	}
	/**
	 * Ignores ds and walks every data source name in the context's group map, comparing each one's
	 * group count with the limit; each offending data set overwrites r, so only the last one in
	 * the map's iteration order is returned.
	 */
	public Result DM15_NUM_GROUP_BREAKS (DataSource ds , Name code)
	{
		 Result r=null;
		 Iterator it = m_xmlpgen.getDataContext().getM_dataSourceGroupsMap().keySet().iterator();
		 while(it.hasNext())
		 {
			 String dsname  = (String)it.next();
			 // Entries are looked up by the upper-cased name, the same lookup that getGroupCount
			 // uses.
			 List l = (List) m_xmlpgen.getDataContext().getM_dataSourceGroupsMap().get(dsname.toUpperCase());
			 if (l != null && l.size()>0)
			 {
				 if (getGroupCount(dsname) > Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit()))
				 {
					 r = createResult(code, "Dataset:"+dsname, "Number of group breaks for datasource is "+l.size()+" exceeds limit.");
				 }
			 }
		 }
		return r;
	}
	
	
	/**
	 * Runs only when the data context reports a filter set, and like DM15 it scans every data
	 * source name, returning a result for the last one that has a group with a filter.
	 */
	public Result DM16_GROUP_FILTERS_CHECK  (DataSource ds , Name code)
	{
		 Result r=null;
		 if (m_xmlpgen.getDataContext().isFilterSet())
		 {
		 Iterator it = m_xmlpgen.getDataContext().getM_dataSourceGroupsMap().keySet().iterator();
		 while(it.hasNext())
		 {
			 String dsname  = (String)it.next();
			 
			 if (hasAnyGroupFilters(dsname))
			 {
				 r = createResult(code, "Dataset:"+dsname, "Dataset contains group filters may result in poor performance.");
			 }
		 }
		 }
		 return r;
	}
	
	/**
	 * Returns a result when the original properties hold allow_dml_operations (key matched
	 * case-insensitively) with the exact string value true, so TRUE does not match. A null ds is
	 * allowed and labels the result as a runtime property check.
	 */
	public Result DM17_DM_PROPERTY_CHECK (DataSource ds , Name code)
	{
		 Result r=null;
		 if (mOrigignalDmProps.size() > 0)
		 {
		
			 Enumeration<Object> e = mOrigignalDmProps.keys();
			 while(e.hasMoreElements())
			 {
				 String key = (String)e.nextElement();
				if (key.equalsIgnoreCase("allow_dml_operations") && mOrigignalDmProps.get(key).equals("true"))
				{
					r = createResult(code, "Dataset:"+(ds==null? "Runtime Property Check": ds.getName()), "Datamodel has property defined allow_dml_operations not allowed");
				}
			 }
		 }
		 return r;
	}
	
	/**
	 * Uses the same result-set formatting as DM03, but there is no checkQueryParsable or
	 * multi-parse step here; only the driver test controls whether the statement runs.
	 */
	public Result DM18_FULL_TABLE_SCAN (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			ResultSet rs=null;
			rs = checkFullTableScans(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null)
			{
				ResultSetMetaData md = rs.getMetaData();
				int colCnt =  md.getColumnCount();
				for (int i=1;i<=colCnt;i++)
				{
					sb.append(md.getColumnLabel(i)+"\t");
				}
				sb.append("\n-----------------------------------------------------------------\n");
				while (rs.next())
				{
					found = true;
					for (int i=1;i<=colCnt;i++)
					{
						sb.append(rs.getString(i)+"\t");
					}
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	/**
	 * Same shape as DM18, with the rows supplied by checkBufferReads.
	 */
	public Result DM19_HIGH_BUFFER_READS (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			ResultSet rs=null;
			rs = checkBufferReads(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null)
			{
				ResultSetMetaData md = rs.getMetaData();
				int colCnt =  md.getColumnCount();
				for (int i=1;i<=colCnt;i++)
				{
					sb.append(md.getColumnLabel(i)+"\t");
				}
				sb.append("\n-----------------------------------------------------------------\n");
				while (rs.next())
				{
					found = true;
					for (int i=1;i<=colCnt;i++)
					{
						sb.append(rs.getString(i)+"\t");
					}
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	/**
	 * Same shape as DM18, with the rows supplied by checkCpuCost.
	 */
	public Result DM20_HIGH_CPU_COST (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			ResultSet rs=null;
			rs = checkCpuCost(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null)
			{
				ResultSetMetaData md = rs.getMetaData();
				int colCnt =  md.getColumnCount();
				for (int i=1;i<=colCnt;i++)
				{
					sb.append(md.getColumnLabel(i)+"\t");
				}
				sb.append("\n-----------------------------------------------------------------\n");
				while (rs.next())
				{
					found = true;
					for (int i=1;i<=colCnt;i++)
					{
						sb.append(rs.getString(i)+"\t");
					}
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	
	
	/**
	 * The limit defaults to 5 when it is missing or not a number. Every row is written to the
	 * details, but a result is made only if some row's first column parses as an integer above the
	 * limit. With limit 5, rows holding 3 and 7 give a result that lists both rows.
	 */
	public Result DM21_NUM_SORT_AGGREGATES (DataSource ds , Name code)
	{
		Result r=null;
		try{
			int numSortLimit=0;
			try
			{
				numSortLimit = Integer.parseInt(mDMValProps.get(code.name()).getMValidationLimit());
			}
			catch (Exception ex)
			{
				numSortLimit =5;
			}
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			ResultSet rs=null;
			rs = checkSortAggreagateFunctions(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null)
			{
				ResultSetMetaData md = rs.getMetaData();
				int colCnt =  md.getColumnCount();
				for (int i=1;i<=colCnt;i++)
				{
					sb.append(md.getColumnLabel(i)+"\t");
				}
				sb.append("\n-----------------------------------------------------------------\n");
				while (rs.next())
				{
					// A row whose first column is not an integer leaves found unchanged but is
					// still listed in the details.
					try
					{
						if (Integer.parseInt(rs.getString(1)) > numSortLimit)
						{
							found = true;
						}
					}catch(Exception ex)
					{
						
					}
					for (int i=1;i<=colCnt;i++)
					{
						sb.append(rs.getString(i)+"\t");
					}
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	
	/**
	 * Same flow and map layout as DM07, with the findings supplied by checkUsageOfFuncOnFilters.
	 */
	public Result DM22_FUNC_USAGE_ON_FILTERS (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			HashMap<String,List<String>> rs=null;
			rs = checkUsageOfFuncOnFilters(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null && rs.size() > 0)
			{
				sb.append("SQL Query contains the usage of SQL function columns result in poor performance.\n");
				sb.append(rs.get("MetaData").get(0));
				sb.append("\n-----------------------------------------------------------------\n");
				List<String> rst = rs.get("Data");
				if (rst != null && rst.size() >0)
				for(String s : rst)
				{
					found = true;
					sb.append(s);
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	
	/**
	 * Same flow and map layout as DM07, with the findings supplied by checkBIG_OR.
	 */
	public Result DM23_NUM_OF_OR_CONDITIONS (DataSource ds , Name code)
	{
		Result r=null;
		try{
			if (!checkQueryParsable(ds))
			{
				return r;
			}
			if (ds.getConnection() != null && !ConnectionSettings.isOracleDriver(ds.getConnection()))
			{
				return r;
			}
			if(ds.isMultiParse())
			{
				updateDataSourceQuery(ds , false);
			}
			HashMap<String,List<String>> rs=null;
			rs = checkBIG_OR(ds);
			if (checkSkipped())
			{
				r = new Result();
				r.setMSkipped(true);
				return r;
			}
			boolean found = false;
			StringBuffer sb = new StringBuffer();
			if (rs!= null && rs.size() > 0)
			{
				sb.append("SQL Query contains the following filter predicates may result in poor performance.\n");
				sb.append(rs.get("MetaData").get(0));
				sb.append("\n-----------------------------------------------------------------\n");
				List<String> rst = rs.get("Data");
				if (rst != null && rst.size() >0)
				for(String s : rst)
				{
					found = true;
					sb.append(s);
					sb.append("\n");
				}
			}
			if (found)
			{
				r= createResult(code, "Dataset:"+ds.getName(), sb.toString());
			}
		}
		catch(Exception ex)
		{
			writeToStream(Logger.getExceptionString(ex), 4);
			r = createResult(code, "Dataset:"+ds.getName(), ex.getMessage(), Type.ERROR, "Data set validations unsuccessful. Review your dataset query to resolve \n");
		}
		finally
		{
			closeStmt();
		}
		return r;
	}
	
	/**
	 * Only the exact upper-case string ERROR maps to Type.ERROR; null, lower-case error or any
	 * other value gives WARNING.
	 */
	protected Type getErrorType( String type)
	{
		if (type != null && Type.ERROR.name().equals(type))
		{
			return Type.ERROR;
		}
		return Type.WARNING;
	}
	
	/**
	 * Counts non-overlapping matches, because each search resumes just past the previous hit; the
	 * pattern must be non-empty, or the same index would match forever. Searching " DUAL " in "X
	 * FROM DUAL DUAL " finds one match, since the first hit consumes the shared space and the
	 * second DUAL has no leading space left.
	 */
	protected int findNumOfOccurance(String  query, String pattern)
	{
		int count =0;
	
		for (int lastIndex =0; lastIndex != -1; lastIndex+= pattern.length() ) 
		{
			lastIndex = query.indexOf(pattern, lastIndex);
			if(lastIndex == -1)
			{
				break;
			}
			if (lastIndex != -1) 
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Accepts only plain SQL query data sets that have no sub-type and whose execution is not
	 * flagged to be skipped. Each refusal sets mSkipped, and the skip-execution case also logs the
	 * data set name at level 3.
	 */
	protected boolean checkQueryParsable(DataSource ds)
	{
		if (ds.getDataSourceType() != DataSourceObject.Type.sqlQuery )
		{
			mSkipped = true;
			return false;
		}
		if (ds.getDataSourceSubType() != DataSourceObject.Type.None)
		{
			mSkipped = true;
			return false;
		}
		if (ds.isMSkipQueryExecution())
		{
			Logger.log("Skipping dataset :"+ds.getName()+" query execution for un-pruned query.", 3);
			mSkipped = true;
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a finding from configuration, taking the description from
	 * ValidationCode.getValidationErrorDetails and the type from the configured error type; the
	 * code must therefore have an entry in mDMValProps.
	 */
	protected Result createResult(Name code, String src , String dtl)
	{
		Result r= new Result();
		r.setMQuerySrc(src);
		r.setMName(code);
		r.setMDescription((String) ValidationCode.getValidationErrorDetails(code, mDMValProps).get(code.name()));
		r.setMType(getErrorType(mDMValProps.get(code.name()).getMErrType()));
		r.setMDetails(dtl);
		return r;
	}

	/**
	 * Builds the result used when a check itself fails. When dtl contains
	 * oracle.xdo.XDOException:, everything up to and including its last occurrence is cut, so "x
	 * oracle.xdo.XDOException: bad SQL" becomes " bad SQL", and the description is the given
	 * prefix followed by that text.
	 */
	protected Result createResult(Name code, String src , String dtl, Type type, String description)
	{
		Result r= new Result();
		r.setMQuerySrc(src);
		r.setMName(code);
		if (dtl!=null && dtl.lastIndexOf("oracle.xdo.XDOException:") > -1)
		{
			 dtl= dtl.substring(dtl.lastIndexOf("oracle.xdo.XDOException:")+("oracle.xdo.XDOException:").length());
		}
		r.setMDescription(description+dtl);
		// failures of the validation itself are reported as warnings only
		if (type == Type.ERROR)
		{
			type = Type.WARNING;
		}
		r.setMType(type);
		r.setMDetails(dtl);
		return r;
	}
	public Properties getMOrigignalDmProps() {
		return mOrigignalDmProps;
	}
	/**
	 * Replaces the properties that DM17 inspects; the instance passed in is kept as is, not
	 * copied.
	 */
	public void setMOrigignalDmProps(Properties mOrigignalDmProps) {
		this.mOrigignalDmProps = mOrigignalDmProps;
	}
	/**
	 * Returns true as soon as any group of the named data source, looked up by upper-cased name,
	 * has a non-null filter; a missing entry or any exception gives false.
	 */
	protected boolean hasAnyGroupFilters(String dsname)
	{
		try
		{
			List<DataGroup> l = (List) m_xmlpgen.getDataContext().getM_dataSourceGroupsMap().get(dsname.toUpperCase());
			if (l != null && l.size() >0) {
				Iterator iterator = l.iterator();
				while (iterator.hasNext()) {
					DataGroup dg  = (DataGroup) iterator.next();
					if (dg.getFilter() != null)
					{
						return true;
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		return false;
	}
	/**
	 * Counts the data source's groups, skipping those marked by isM_effvo and those whose name
	 * starts with G_XDO_DFF_. For groups G_A, G_XDO_DFF_1 and G_B with no effvo flag, the count is
	 * 2. A missing entry or any exception gives 0.
	 */
	protected int getGroupCount(String dsname)
	{
		int count =0;
		try{
			List<DataGroup> l = (List) m_xmlpgen.getDataContext().getM_dataSourceGroupsMap().get(dsname.toUpperCase());
			if (l != null && l.size() >0)
			{
				for (DataGroup dg  : l)
				{
					if (!dg.isM_effvo() && !dg.getName().startsWith("G_XDO_DFF_"))
					{
						count++;
					}
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		return count;
	}
	
	/**
	 * Only in query-validator mode 2, and only while no builder is held yet, takes the builder
	 * from the data set's own validator; later calls keep the first one.
	 */
	protected void setQueryBuilder(DataSource ds)
	{
		if (ds != null && mQvMode == 2 && mQureyBuilder == null && ds.getMQueryValidator() != null)
		{
			mQureyBuilder = ds.getMQueryValidator().mQureyBuilder;
		}
	}
	/**
	 * Reports the skip flag as it was last set; within this class, checkQueryParsable only ever
	 * sets it to true.
	 */
	protected boolean isSkipped()
	{
		return mSkipped;
	}
}
