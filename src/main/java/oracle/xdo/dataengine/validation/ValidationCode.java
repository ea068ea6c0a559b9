/*
 * Builds the text shown to users when a data model validation check fails, keyed by the names of
 * the Name constants. The fourteen checks with fixed wording are loaded once into a static
 * Properties table on the first call to getValidationErrorDetails. The other nine checks have
 * their entry rewritten each time that code is requested, and all but DM21 splice in the limit
 * string held by the matching ValidationCodeObject. The private constructor keeps callers to the
 * static members and the enums.
 */
package oracle.xdo.dataengine.validation;

import java.util.HashMap;
import java.util.Properties;

public class ValidationCode {

	/**
	 * Shared across all callers and created lazily. Entries written by earlier calls stay in it,
	 * so a limit-based message shows the limit passed the last time its code was requested.
	 */
	protected static Properties         mMessages = null;
	protected static Properties         mMessageTypes = null;

	public static final char            SUCCESS                 ='S';
    public static final char            WARNING                 ='W';
    public static final char            ERROR                   ='E';
	public static final char            NOT_VALIDATED           ='N';
    public static final String          ExceptionString         =
        "Data set validations unsuccessful. Review your dataset query to resolve \n";

	private ValidationCode()
	{
	}
	
	public enum ValidationType
	{
	    RUNTIME,
	    STRUCTURE,
	    QUERY
	}
	
	public enum Type
	{
		ERROR,         //1
		WARNING,       //2
		NONE   
	}
	
	/**
	 * Each constant's name, such as DM04_NUM_BIND_VALUES_PER_PARAM, is spelled exactly like its
	 * key in the message table and in the mDMProps map. All twenty-three DM codes get a message
	 * either from the fixed set or from the branches below; ALL and NONE get none.
	 */
	public enum Name
	{
		DM01_USE_OF_SELECT_STAR,                    //1
		DM02_BIJDBC_NESTED_QUERY,                   //2
		DM03_MERGE_CARTESIAN_JOINS,                 //3
		DM04_NUM_BIND_VALUES_PER_PARAM,             //4
		DM05_NUM_COLUMNS_WITHOUT_PRUNING,           //5
		DM06_NUM_COLUMNS_WITH_PRUNING,              //6
		DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL,           //7
		DM08_COLUMN_ALIAS_LENGTH,                   //8
		DM09_NUM_INLINE_QUERY,                      //9
		DM10_USE_OF_DUAL,                           //10
		DM11_USE_OF_CLOB_COLUMNS,                   //11
		DM12_NUM_OF_CLOB_COLUMNS,                   //12
		DM13_WIDTH_OF_ROW_SIZE,                     //13
		DM14_DML_DDL_KEYWORD,                       //14
		DM15_NUM_GROUP_BREAKS,                      //15
		DM16_GROUP_FILTERS_CHECK,                   //16
		DM17_DM_PROPERTY_CHECK,                     //17
		DM18_FULL_TABLE_SCAN,                       //18
		DM19_HIGH_BUFFER_READS,                     //19
		DM20_HIGH_CPU_COST,                         //20
		DM21_NUM_SORT_AGGREGATES,                   //21
		DM22_FUNC_USAGE_ON_FILTERS,                 //22
		DM23_NUM_OF_OR_CONDITIONS,                  //23
		ALL,
		NONE
	}
	
	//Error message details for Data model validations
	public static Properties getValidationErrorDetails(Name code, HashMap<String, ValidationCodeObject> mDMProps) 
	{   
		// The fixed messages are loaded only while the table is still null, so they are set once
		// per class load. The limit-based entries are never written here.
		if (mMessages == null) {
			mMessages = new Properties();

            mMessages.setProperty("DM01_USE_OF_SELECT_STAR", "SQL query contains SELECT *. Use of '*' is restricted."+
                                  " Select the specific columns.");
            mMessages.setProperty("DM02_BIJDBC_NESTED_QUERY", "Data model contains nested BI JDBC queries. " +
                                  "Linking logical queries is restricted. Use OTBI instead of BIP reports or remove" +
                                  " the link between OBIEE data sets.");
			mMessages.setProperty("DM03_MERGE_CARTESIAN_JOINS", "SQL query execution plan contains merge cartesian joins." +
                                  " Generate the explain plan for the SQL query and identify the merge cartesian joins. " +
                                  "Add the required filters in the SQL query.");
            mMessages.setProperty("DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL", "SQL query contains non-equi joins. This could results" +
                                  " in performance issues due to intermediate row spawning." +
                                  " Replace non-equi joins with equi join or outer join.");
            mMessages.setProperty("DM10_USE_OF_DUAL", "SQL query contains the FROM DUAL clause. SQL query contains too many " +
                                  "DUAL tables. Avoid usage of the FROM DUAL clause.");
            mMessages.setProperty("DM11_USE_OF_CLOB_COLUMNS", "SQL Query contains LOB columns.");
            mMessages.setProperty("DM14_DML_DDL_KEYWORD", "Query contains DDL or DML keywords. Remove the DDL and DML " +
                                  "keywords from the SQL query.");
            mMessages.setProperty("DM16_GROUP_FILTERS_CHECK", "Data model contains group filters. Replace the group filters " +
                                  "with the WHERE clause in the SQL query.");
            mMessages.setProperty("DM17_DM_PROPERTY_CHECK", "Data model property is invalid or contains invalid values. " +
                                  "Specify the correct data model property and check the property value.");
            mMessages.setProperty("DM18_FULL_TABLE_SCAN", "SQL query execution plan contains full table scans. " +
                                  "Provide the required filters on indexed columns in the SQL query.");
            mMessages.setProperty("DM19_HIGH_BUFFER_READS", "SQL query execution plan requires high buffer reads. " +
                                  "Buffer reads exceed the limit of 1GB. Add filters in the SQL query to reduce the" +
                                  " data fetch volume.");
            mMessages.setProperty("DM20_HIGH_CPU_COST", "SQL query execution plan requires high CPU cycles. Add the " +
                                  "required  filters in the SQL query to reduce the data fetch volume."); 
            mMessages.setProperty("DM22_FUNC_USAGE_ON_FILTERS", "SQL query execution plan contains function calls on filter " +
                                  "columns. Use of SQL function calls on index columns results in poor performance. " +
                                  "Remove function calls on filter columns.");
            mMessages.setProperty("DM23_NUM_OF_OR_CONDITIONS", "Number of OR clause in query execution plan exceeds limit " +
                                  "of 10. Use of BIG IN OR clauses results in poor performance. Remove or restrict the" +
                                  " use of OR clause.");
		}
		
	    /**
	     * The limits for the following properties are taken from the given data model properties
	     * and are filled into the message of the failing property.
	     */
		if(code == Name.DM04_NUM_BIND_VALUES_PER_PARAM)
		{
		    // mDMProps must map this code's name to an object, because its limit is read without a
		    // null check. With a limit of "100" the entry becomes "Number of bind values per
		    // parameter is more than 100. Reduce the number of bind values."
		    mMessages.setProperty("DM04_NUM_BIND_VALUES_PER_PARAM", "Number of bind values per parameter is more than " +
		    mDMProps.get("DM04_NUM_BIND_VALUES_PER_PARAM").getMValidationLimit() + ". Reduce the number of bind values.");
		}
		 else if(code == Name.DM05_NUM_COLUMNS_WITHOUT_PRUNING)
		    {
		        mMessages.setProperty("DM05_NUM_COLUMNS_WITHOUT_PRUNING", "Number of columns in SELECT exceeds the limit of " +
		        mDMProps.get("DM05_NUM_COLUMNS_WITHOUT_PRUNING").getMValidationLimit() +
		        ". Select only the required columns and enable pruning.");
		    }
		 else if(code == Name.DM06_NUM_COLUMNS_WITH_PRUNING)
		    {
		        mMessages.setProperty("DM06_NUM_COLUMNS_WITH_PRUNING", "Number of columns in SELECT exceeds the limit of " +
		        mDMProps.get("DM06_NUM_COLUMNS_WITH_PRUNING").getMValidationLimit() + ". Select only the required columns.");
		    }
		 else if(code == Name.DM08_COLUMN_ALIAS_LENGTH)
		    {
		        // Only the first sentence takes the limit; the sentence about 15 chars that
		        // follows is fixed text.
		        mMessages.setProperty("DM08_COLUMN_ALIAS_LENGTH", "Selected column length name exceeds the limit of " +
		        mDMProps.get("DM08_COLUMN_ALIAS_LENGTH").getMValidationLimit() + ". Length of the column name must not be " +
		        "more than 15 chars. Use short alias for column names. ");
		    } 
		 else if(code == Name.DM09_NUM_INLINE_QUERY)
		    {
		        mMessages.setProperty("DM09_NUM_INLINE_QUERY", "Number of inline or subquery exceeds the limit of " +
		        mDMProps.get("DM09_NUM_INLINE_QUERY").getMValidationLimit() +
		        ". Remove the additional in-line select queries. ");
		    }
		 else if(code == Name.DM12_NUM_OF_CLOB_COLUMNS)
		    {
		        mMessages.setProperty("DM12_NUM_OF_CLOB_COLUMNS", "Number of LOB columns in SELECT exceeds the limit of " +
		        mDMProps.get("DM12_NUM_OF_CLOB_COLUMNS").getMValidationLimit() +
		        ". Select only the required columns.");
		    }
		 else if(code == Name.DM13_WIDTH_OF_ROW_SIZE)
		    {
		        // Unlike the other limit messages, this one ends right after the limit with no
		        // advice sentence.
		        mMessages.setProperty("DM13_WIDTH_OF_ROW_SIZE", "Size of single row in bytes exceeds limit of " +
		        mDMProps.get("DM13_WIDTH_OF_ROW_SIZE").getMValidationLimit());
		    }  
		 else if(code == Name.DM15_NUM_GROUP_BREAKS)
		    {
		        mMessages.setProperty("DM15_NUM_GROUP_BREAKS", "Number of group breaks on single dataset exceeds the limit of " +
		        mDMProps.get("DM15_NUM_GROUP_BREAKS").getMValidationLimit() +
		        ". Remove multiple groups from the dataset.");
		    } 
		 else if(code == Name.DM21_NUM_SORT_AGGREGATES)
		    {
		        // This is the only limit-based branch that does not read mDMProps. The limit of 10
		        // is written into the text, so this code needs no entry in the map.
		        mMessages.setProperty("DM21_NUM_SORT_AGGREGATES", "Number of sort aggregates in SQL query execution plan " +
		        "exceeds the limit of " + "10.Modify query to remove unnecessary aggregate functions");
		    }
		// Returns the shared table itself, so callers see every key set so far. After the first
		// call, asking for ALL, NONE or a fixed-message code adds nothing to it.
		return mMessages;
	}
}
