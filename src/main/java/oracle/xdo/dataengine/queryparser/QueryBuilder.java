/*
 * Splits a SQL statement at top-level UNION, MINUS and INTERSECT keywords into branches and parses
 * each branch with SQLParser into a QueryDetails. Callers then append select columns, where,
 * group, from and order text to the branches, and getFinalQuery joins the branches back together
 * with their operators. The expected order is a string-taking constructor or setSql, then parse,
 * then the modifiers, then getFinalQuery. When metadata is requested and a connection is set,
 * parse also builds column metadata. For a single plain branch it does this by running the query
 * under a false predicate and reading the column names from the driver.
 */
package oracle.xdo.dataengine.queryparser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleDriver;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class QueryBuilder
{
	/**
	 * Holds the SQL text after it has passed through DEUtil.removeSQLComments; parse reads it from
	 * here.
	 */
	private String _query=null;
	/**
	 * When true, getQueryDetails builds metadata for each branch, and splitQuery also calls
	 * populateMetaData if mConn is set.
	 */
	private boolean mPopulateMetadata=false;
	/**
	 * Holds one entry per branch in source order, and only the last entry has a null operator. The
	 * no-argument constructor leaves this null, so setSql must run before parse.
	 */
	protected ArrayList<QueryDetails> qDetails=null;
	/**
	 * getOpIndex returns a position in this array, so the order of the entries is part of its
	 * contract.
	 */
	protected static String[] s_setOperators={"UNION","MINUS","INTERSECT"};
	protected Connection mConn=null;
	/**
	 * When true, getFinalQuery skips logging the assembled SQL.
	 */
	protected boolean mRuntimeMode=false;
	
	public QueryBuilder()
	{		
		_query=null;
	}
	
	public QueryBuilder(String query)
	{	
		_query=DEUtil.removeSQLComments(query);		
		qDetails=new ArrayList<QueryDetails>();
	}
	
	public QueryBuilder(String query,boolean metadata)
	{	
		_query=DEUtil.removeSQLComments(query);
		if(metadata)
		{
			mPopulateMetadata=true;
		}
		qDetails=new ArrayList<QueryDetails>();
	}
	
	public QueryBuilder(Connection conn, String query,boolean metadata)
	{	
		_query=DEUtil.removeSQLComments(query);
		mConn=conn;
		if(metadata)
		{
			mPopulateMetadata=true;
		}
		qDetails=new ArrayList<QueryDetails>();
	}
	
	public void setConnection(Connection conn)
	{
		mConn=conn;
	}
	
	public void createMetaData()
	{		
		mPopulateMetadata=true;		
	}
	
	public QueryDetails getQueryDetails(int index)
	{		
		return qDetails.get(index);
	}
	
	public QueryMetadata getQueryMetadata()
	{
		return qDetails.get(0).getMetadata();
	}
	
	public QueryMetadata getQueryMetadata(int index)
	{
		return (qDetails.get(index)).getMetadata();
	}
	
	public int getNumberOfQueries()
	{
		return (qDetails==null?0:qDetails.size());
	}
		
	/**
	 * splitQuery appends to qDetails without clearing it, so setSql resets the list before a new
	 * SQL text is parsed.
	 */
	public void parse() throws XDOException 
	{		
		splitQuery(_query);
	}
	
	public void appendColumns(String columns)
	{
		// A compound query needs the same number of columns in every branch, so the columns are
		// appended to each branch.
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			qd.appendSelectColumns(columns);			
		}
	}
	
	public void setWhereClause(String condition)
	{
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			qd.appendWhereClause(condition);			
		}
	}
	
	public void setWhereClause(QueryDetails qd,String condition)
	{
		qd.appendWhereClause(condition);			
	}
	
	public void setGroupByClause(String columns)
	{
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			qd.appendGroupClause(columns);			
		}
	}
	
	public void setFromClause(String tables)
	{
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			qd.appendFromClause(tables);					
		}
	}
	
	/**
	 * Only the last branch receives the ORDER BY text, because an ORDER BY in a set query follows
	 * the final branch. With three branches, cntr reaches numElements only on the third.
	 */
	public void setOrderClause(String columns)
	{
		Iterator it=qDetails.iterator();
		int cntr=0;
		int numElements=qDetails.size();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			if(++cntr==numElements)
			{
				qd.appendOrderByClause(columns);
			}
		}
	}
	
	/**
	 * addQueryTrace edits the first branch's select clause in place, so each call inserts another
	 * trace comment.
	 */
	public String getFinalQuery(String dmName,String dsName)
	{
		addQueryTrace(dmName,dsName);
		return getFinalQuery();
	} 
	
	/**
	 * Each branch is followed by a newline and then by its operator, if it has one. For example,
	 * branches A and B joined by UNION come out as "A\nUNION\nB\n".
	 */
	public String getFinalQuery()
	{
		StringBuffer sb=new StringBuffer();
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			sb.append(qd.getQuery(qd));
			sb.append("\n");
			if(qd.setOperator!=null && !(qd.setOperator.equals("")))
			{
				sb.append(qd.setOperator);
				sb.append("\n");
			}			
		}
		if(!isMRuntimeMode())
		{
			Logger.log("Returning Final Query from QueryParser:\n"+sb.toString(),1);
		}
		return sb.toString();
	}
	
	public void setSql(String query)
	{
		// Besides replacing the SQL, this starts an empty branch list and turns off metadata
		// population.
		_query=DEUtil.removeSQLComments(query);		
		qDetails=new ArrayList<QueryDetails>();
		mPopulateMetadata=false;
	}
	
	/**
	 * Counts matches by resuming the search one character after each hit, so overlapping matches
	 * are counted: "aaa" with "aa" gives 2. An empty s gives 0.
	 */
	protected static int stringOccurance(String s,String exp) 
	{
		int i=s.length()-1,nextoc=0,cntr=0;
		if(!s.equals(""))
		{
			while(i>-1)
			{
				i=s.indexOf(exp,nextoc);
				if(i>=0)
				{
					cntr++;
				}
				nextoc=i+1;
			}
		}
		return cntr;
	}

	/**
	 * Scans the text one character at a time, tracking single and double quotes, block comments,
	 * optimizer hints, line comments and parenthesis depth. token holds the current bare word at
	 * depth zero. When whitespace follows a token equal to a set operator, the scanner records a
	 * SetOperation cut.
	 */
	public Vector splitQuery(String str) throws XDOException
	{
		Vector qList=new Vector();
		SetOperation sop;	
		String c2="";
		int stackCount=0;
		int opIndex;
		boolean flag=true;
		boolean squote=false;
		boolean dquote=false;
		int squoteCount=0;
		int dquoteCount=0;
		boolean comment=false;
		boolean indexComment=false;
		boolean single_line_comment=false;
		StringBuffer token=new StringBuffer();
		String c,c1;
		for(int i=0;i<str.length();i++)
		{
			c=str.substring(i,i+1);
			if((c.equals(" ")||c.equals("\n")||c.equals("\t"))&&(flag && stackCount==0 &&
				(token.toString().toUpperCase().trim().equals(s_setOperators[0]))||(token.toString().toUpperCase().trim().equals(s_setOperators[1]))||
				(token.toString().toUpperCase().trim().equals(s_setOperators[2])))&&!comment&&!(single_line_comment)&&squoteCount==0&&!squote
			&&!(c2.equals("*/"))&&!(indexComment))
			{
				opIndex=getOpIndex(token.toString());
				sop=new SetOperation();
				sop.mSetOperator=s_setOperators[opIndex];
				sop.mExists=true;
				// A branch starts where the previous cut ended, or at 0 for the first branch.
				sop.mIndex=(qList.size()>0?(((SetOperation)qList.get(qList.size()-1)).mQueryEndPoint):0);
				sop.mQueryEndPoint=i;
				// The operator text is cut off the branch. In "select 1 from dual UNION select 2
				// from dual", the space after UNION is at index 24, so the branch is substring(0,
				// 19).
				sop.mQuery=str.substring(sop.mIndex,sop.mQueryEndPoint-sop.mSetOperator.length());
				token=new StringBuffer();
				// For UNION ALL and similar, the operator becomes "UNION ALL " and the end point
				// moves past ALL. Scanning then resumes from the ALL keyword.
				if((str.substring(sop.mQueryEndPoint).trim().toUpperCase().startsWith("ALL "))||
				(str.substring(sop.mQueryEndPoint).trim().toUpperCase().startsWith("ALL\n")))
				{
					sop.mSetOperator=sop.mSetOperator+" ALL ";
					i=str.toUpperCase().indexOf("ALL",i);
					sop.mQueryEndPoint=i+"ALL".length();
				}				
				
				qList.add(sop);
			}
			if(!comment&&!indexComment&&!single_line_comment)
			{
				// A single quote opens a literal only when no quote is open, and any later single
				// quote closes it. A doubled '' therefore toggles twice and leaves the state
				// unchanged.
				if((dquoteCount==0)&&(squoteCount==0)&&(c.equals("'")))
				{
					squote=true;
					squoteCount++;
				}
				else
					if((squoteCount>0)&&(c.equals("'")))
					{
						squote=false;
						squoteCount--;
					}	
				// Double-quoted identifiers are tracked the same way, so a quoted name such as
				// "UNION" never becomes a token.
				if((squoteCount==0)&&(dquoteCount==0)&&(c.equals("\"")))
				{
					dquote=true;
					dquoteCount++;
				}
				else
					if((dquoteCount>0)&&(c.equals("\"")))
					{
						dquote=false;
						dquoteCount--;
					}	
			}
			// c1 is the current character and the next one, and c2 is the previous character and
			// the current one; both are used to spot comment delimiters.
			if(i==str.length()-1)
			{
				c1=c;
			}
			else
			{
				c1=str.substring(i,i+2);
			}
			if(i==0)
			{
				c2=c;
			}
			else
			{
				c2=str.substring(i-1,i+1);
			}
			if(!squote && c1.equals("/*"))
			{
				if(str.substring(i,i+3).equals("/*+")) 
				{
					indexComment=true;
				}
				else
				{
					comment=true;
				}
			}
			if(!squote && c1.equals("--"))
			{
				single_line_comment=true;
			}
			if((single_line_comment)&&(c.equals("\n")))
			{
				single_line_comment=false;
				// Clearing c means the later token step neither adds this newline to the token nor
				// resets the token.
				c="";
			}
			if((c1.equals("*/")))
			{
					comment=false;
				
			}
			if((c2.equals("*/")))
			{
					indexComment=false;
				
			}
			// Parenthesis depth counts outside single quotes. A set operator inside a subquery is
			// skipped because no token is built while the depth is nonzero.
			if(squoteCount==0 && c.equals("("))
			{
				flag=false;
				stackCount++;
			}
			if(squoteCount==0 && c.equals(")"))
			{
				flag=true;
				stackCount--;
			}				
			// Only non-separator characters at depth zero, outside quotes, comments and hints, are
			// appended. A separator resets the token, so it always holds just the current word.
			if(!(c.equals(" ")||c.equals("\n")||c.equals(")")||c.equals("(")||c.equals(",")||c.equals("\t"))
			&&(stackCount==0) && (!squote && !comment && !(c.equals(")")))&&!single_line_comment && !dquote && dquoteCount==0
			&&!(c2.equals("*/"))
			&&!(indexComment&&!c2.equals("*/")) 
			&&!(indexComment&&c2.equals("*/")))
			{
				token.append(c);
			}
			else if(c.equals(" ")||c.equals("*")||c.equals("\n")||c.equals(")")||c.equals("(")||c.equals(",")
			||c.equals("\t"))
			{
				token=new StringBuffer();				
			}
		} //end of for loop
		// The trailing branch starts one character after the last cut's end point, which skips the
		// separator that followed the operator.
		if(qList.size()>0)
		{
			sop=new SetOperation();
			sop.mSetOperator=null;
			sop.mExists=false;
			sop.mIndex=(((SetOperation)qList.get(qList.size()-1)).mQueryEndPoint+1);
			sop.mQueryEndPoint=str.length();
			sop.mQuery=str.substring(sop.mIndex,sop.mQueryEndPoint);
			qList.add(sop);
		}
		else
		{
			sop=new SetOperation();
			sop.mSetOperator=null;
			sop.mExists=false;
			sop.mIndex=(0);
			sop.mQueryEndPoint=str.length();
			sop.mQuery=str.substring(sop.mIndex,sop.mQueryEndPoint);
			qList.add(sop);
		}
		if(qList.size()>0)
		{
			for(int i=0;i<qList.size();i++)
			{
				// A branch wrapped in parentheses keeps only the text between its first character
				// and its last ")". For example, "(select 1 from dual) " becomes "select 1 from
				// dual".
				if(((SetOperation)qList.get(i)).mQuery.trim().charAt(0)=='(')
				{
					((SetOperation)qList.get(i)).mQuery=((SetOperation)qList.get(i)).mQuery.trim().substring(1,((SetOperation)qList.get(i)).mQuery.trim().lastIndexOf(")"));
				}
				// Branches are named Q_0, Q_1 and so on, by position.
				qDetails.add(getQueryDetails(i,((SetOperation)qList.get(i)).mQuery,((SetOperation)qList.get(i)).mSetOperator));
			}
		}
		Logger.log("Number of queries :"+qList.size(),1);
		if(mPopulateMetadata && mConn!=null)
		{
			populateMetaData();
		} 
		return qList;
	}

	
	/**
	 * Copies the clause texts and their positions from SQLParser, and builds queryString before
	 * the operator is set. Metadata comes from the select clause and mConn, which may be null.
	 */
	public QueryDetails getQueryDetails(int slNo,String query,String operator)
	{
		QueryDetails qDetails=new QueryDetails();
		SQLParser qParser=new SQLParser(query);
		qDetails._name="Q_"+slNo;
		qDetails.withClause=qParser.withClause;
		qDetails.selectClause=qParser.selectClause;				
		qDetails.fromClause=qParser.fromClause;
		qDetails.whereClause=qParser.whereClause;
		qDetails.groupClause=qParser.groupClause;				
		qDetails.havingClause=qParser.havingClause;				
		qDetails.orderClause=qParser.orderClause;
		qDetails.setVariableClause=qParser.setVariableClause;
		qDetails.withIndex=qParser.withIndex;
		qDetails.selectIndex=qParser.selectIndex;
		qDetails.fromIndex=qParser.fromIndex;
		qDetails.whereIndex=qParser.whereIndex;
		qDetails.groupIndex=qParser.groupIndex;				
		qDetails.havingIndex=qParser.havingIndex;				
		qDetails.orderIndex=qParser.orderIndex;
		qDetails.queryString=qDetails.getQuery(qDetails);

		qDetails.setOperator=operator;
		qDetails.setVariableIndex=qParser.setVarIndex;
		if(mPopulateMetadata)
		{
			qDetails.m_metadata=QueryMetadata.getMetadata(qDetails.selectClause,mConn);		
		}
		return qDetails;
	}

	
	/**
	 * When there are several branches or a WITH clause, the links of every column in each branch's
	 * metadata are disabled without touching the database. A single plain branch is run against
	 * the database to learn its real column names.
	 */
	protected void populateMetaData() throws XDOException
	{
		String metadataquery=null;		
		String[] md=null;
		if(qDetails.size()>1)
		{
			Iterator it=qDetails.iterator();				
			while(it.hasNext())
			{
				QueryDetails qd=(QueryDetails)it.next();
				for(int i=0;i<qd.getMetadata().getColumns().size();i++)	
				{
					qd.getMetadata().disableLink(i);
				}
			}
		}
		else if(qDetails.get(0).withClause!=null && !qDetails.get(0).withClause.equals("")) 
		{
			Iterator it=qDetails.iterator();				
			while(it.hasNext())
			{
				QueryDetails qd=(QueryDetails)it.next();
				for(int i=0;i<qd.getMetadata().getColumns().size();i++)	
				{
					qd.getMetadata().disableLink(i);
				}
			}
		}
		else if((qDetails.size()==1))
		{
			if(mConn!=null)
			{
				// The where clause is saved because setWhereClause changes it. The finally block
				// puts it back even if execution fails.
				String l_where=qDetails.get(0).whereClause;
				try
				{
					// run the query without returning rows to read its column names
					setWhereClause(" 1 = 2");
					metadataquery=getFinalQuery();
					md=executeQuery(metadataquery);
					Logger.log("Number of columns from query execution:"+md.length,1);
					Logger.log("Number of columns from query parser:"+qDetails.get(0).getMetadata().getColumns().size(),1);
					setAliasInfo(md);
				}
				catch(Exception sqle)
				{
					throw new XDOException(sqle);
				}
				finally
				{
					qDetails.get(0).whereClause=l_where;
				}
			}
		}
		else
		{
			if(mConn!=null)
			{
				try
				{
					setWhereClause(" 1 = 2");
					metadataquery=getFinalQuery();					
					md=executeQuery(metadataquery);
					Logger.log("Number of columns from query execution:"+md.length,1);
					Logger.log("Number of columns from query parser:"+qDetails.get(0).getMetadata().getColumns().size(),1);
				}
				catch(Exception sqle)
				{
					throw new XDOException(sqle);
				}
			}
		}		
	}
	
	/**
	 * Replaces the parsed column names with the driver's names when the branch has a WITH clause
	 * or its select list is a lone "*". It is called only from the single-branch path, where i is
	 * 0.
	 */
	protected void setAliasInfo(String[] md)
	{
		for(int i=0;i<qDetails.size();i++)
		{
			QueryMetadata qmd=(qDetails.get(i)).getMetadata();
			if(((qDetails.get(i).withClause!=null) && !qDetails.get(i).withClause.equals(""))
			||(qmd.m_columns.size()==1 && qmd.getColumnName(i).equals("*")))
			{
				qmd.setResultSetMetadata(md);			
			}
		}
	}
	
	/**
	 * Before preparing the statement, rewrites each :name bind variable as " ? " so that it can be
	 * bound positionally.
	 */
	protected String[] executeQuery(String sqlQuery) 
	throws SQLException
	{
		String[] metadata=null;
		PreparedStatement statement=null;
		ResultSet rs=null;
		ResultSetMetaData md=null;
		int startIndex=0,endIndex=0,bindVarCnt=0;
		StringBuffer sb=new StringBuffer();
		char l_privChar='\0';
		char l_curChar='\0';
		
		// replace each :bind variable with a ? placeholder
		while( (endIndex=sqlQuery.indexOf(":",startIndex)) > -1 )
		{
			sb.append( sqlQuery.substring(startIndex,endIndex) );
			// An odd number of single quotes before the colon means the colon sits inside a
			// literal, so it is kept. For example, in "select ':x' from t" one quote precedes the
			// colon.
			if(stringOccurance(sqlQuery.substring(0,endIndex),"'")%2==1)
			{
				sb.append(':');
				startIndex = endIndex + 1;
				continue;
			}

			// Scans from the colon to the first delimiter. Stepping endIndex back one place makes
			// the delimiter part of the next copied segment, so "a=:p1 and" becomes "a= ?  and".
			for(; endIndex<sqlQuery.length() ; endIndex++ )
			{
				l_privChar = l_curChar;
				l_curChar = sqlQuery.charAt(endIndex);

				if(l_curChar=='\n'||l_curChar=='|'||l_curChar==' '||l_curChar==')'
				||l_curChar==','||l_curChar=='+'||l_curChar=='-'||l_curChar=='='
				||l_curChar=='\t')
				{
					sb.append( " ? " );
					bindVarCnt++;
					endIndex--;
					break;
				}

			}
			startIndex = endIndex + 1;
		}
		sb.append( sqlQuery.substring(startIndex) );
		String metaQuery = sb.toString();

		try
		{
			statement=mConn.prepareStatement(metaQuery);				
			// Every placeholder is bound to null. Only the result set's metadata is read, so no
			// row values are needed.
			for (int i=1; i<=bindVarCnt; i++)
			{
				statement.setString(i,null);
			}
	
			rs=statement.executeQuery();
			md=rs.getMetaData();
			// JDBC column numbers are 1-based, hence i+1.
			metadata=new String[md.getColumnCount()];
			for (int i=0 ; i<metadata.length ; i++)
			{
				metadata[i]=md.getColumnName(i+1);
			}
		}
		finally
		{
			// Errors while closing the result set are ignored, so the statement is still closed.
			try
			{
				if (rs!=null)
				{
					rs.close();
				}
			}
			catch (SQLException sqle) {}
			
			try
			{
				if (statement!=null)
				{
					statement.close();
				}
			}
			catch (SQLException sqle)
			{
				sqle.printStackTrace();
			}
		}
		return metadata;
	}
	
	public int getQueryCount()
	{
		return qDetails.size();
	}
		
	/**
	 * Registers the Oracle JDBC driver and connects with a thin URL made of "jdbc:oracle:thin:@"
	 * followed by connectString. On failure it prints the stack trace and returns null.
	 */
	protected static Connection getDBConnection(String connectString,
		String user,String pwd)
	{
		Connection conn=null;
		try
		{
			DriverManager.registerDriver(new OracleDriver());
			conn = DriverManager.getConnection("jdbc:oracle:thin:@"
				 + connectString,user,pwd);
		}
		catch(SQLException e) 
		{
			e.printStackTrace();
		}
		return conn;
	}
		
	/**
	 * Matching ignores case and surrounding spaces: "union " gives 0, and a word that is not an
	 * operator gives -1.
	 */
	public static int getOpIndex(String op)
	{
		int index=-1;
		for (int i=0;i<s_setOperators.length;i++)
		{
			index=(((op.toUpperCase().trim().equals(s_setOperators[i]))?i:-1));
			if(index>-1)
			{
				break;
			}
		}		
		return index;
	}
	
	public void addQueryTrace(String dmName,String dsName)
	{
		Iterator it=qDetails.iterator();
		{
			if(it.hasNext())
			{
				QueryDetails qd=(QueryDetails)it.next();
				qd.selectClause=qd.selectClause.substring(0,qd.selectClause.toUpperCase().indexOf("SELECT")+"SELECT".length())+
					"  /* QUERY_SRC('datamodel: " + dmName + ",dataset:"+dsName+"') */ "+
					qd.selectClause.substring(qd.selectClause.toUpperCase().indexOf("SELECT")+"SELECT".length());
			}
		}
	}
	
	/**
	 * Inserts monitorId as given, after one space, following the first SELECT of the first branch.
	 */
	public void addSQLMonitorTrace(String monitorId)
	{
		Iterator it=qDetails.iterator();
		{
			if(it.hasNext())
			{
				QueryDetails qd=(QueryDetails)it.next();
				qd.selectClause=qd.selectClause.substring(0,qd.selectClause.toUpperCase().indexOf("SELECT")+"SELECT".length())+
					" "+ monitorId + qd.selectClause.substring(qd.selectClause.toUpperCase().indexOf("SELECT")+"SELECT".length());
			}
		}
	}
	
	public boolean isMRuntimeMode()
	{
		return mRuntimeMode;
	}

	public void setMRuntimeMode(boolean mRuntimeMode)
	{
		this.mRuntimeMode = mRuntimeMode;
	}
	
	/**
	 * Rebuilds each branch's metadata from its select clause alone, passing no connection.
	 */
	public void populateParsedMetaData() throws XDOException
	{
		Iterator it=qDetails.iterator();
		while(it.hasNext())
		{
			QueryDetails qd=(QueryDetails)it.next();
			qd.m_metadata=QueryMetadata.getMetadata(qd.selectClause,null);		
		}
	}
		
	/**
	 * Describes one cut made by splitQuery. mSetOperator holds the operator text that follows the
	 * branch, or null for the last branch. mIndex and mQueryEndPoint are offsets into the scanned
	 * text, and mExists is true when an operator follows the branch.
	 */
	class SetOperation
	{
		String mSetOperator=null;
		String mQuery=null;
		int mIndex=-1;
		boolean mExists=false;
		int mQueryEndPoint=0;
	}  
}
