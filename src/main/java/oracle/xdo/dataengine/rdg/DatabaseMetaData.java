/*
 * Answers JDBC metadata calls for a gateway connection. The connection, URL, user name and driver
 * name are read from the wrapped RDGConnection on each call. The product name is a constant and
 * the two driver version numbers are zero. Every other method throws a
 * SQLFeatureNotSupportedException built by one shared helper, so callers that walk metadata
 * generically must catch that exception for almost every question.
 */
package oracle.xdo.dataengine.rdg;

import java.sql.*;

/**
 * Description of a remote data gateway connection: the database behind the gateway (it takes the
 * database vendor's thin driver only), its connect string, user and driver class. Nothing else
 * about the remote database can be asked through the gateway.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
  /**
   * The connection this metadata describes. It is never reassigned, and none of its values are
   * copied here.
   */
  private final RDGConnection m_conn;

  public DatabaseMetaData(RDGConnection conn)
  {
    m_conn = conn;
  }

  /**
   * Returns the same RDGConnection object that was passed to the constructor.
   */
  public Connection getConnection() throws SQLException { return m_conn; }
  /**
   * Read on each call, so the answer follows any later change to the connection's connect string.
   * The same holds for the user and driver below.
   */
  public String getURL() throws SQLException { return m_conn.getConnectString(); }
  public String getUserName() throws SQLException { return m_conn.getUsername(); }
  public String getDriverName() throws SQLException { return m_conn.getDriver(); }
  /**
   * A fixed string, returned without asking the gateway or the connection.
   */
  public String getDatabaseProductName() throws SQLException { return "Oracle"; }

  /**
   * Builds the exception without throwing it, so each stub can write throw unsupported() and the
   * compiler sees the method end in a throw. SQLFeatureNotSupportedException is a subclass of
   * SQLException, so callers can catch it on its own to tell an unanswered question from a real
   * failure.
   */
  private static SQLException unsupported()
  {
    return new SQLFeatureNotSupportedException("Not supported by the remote data gateway");
  }

  public boolean allProceduresAreCallable() throws SQLException { throw unsupported(); }
  public boolean allTablesAreSelectable() throws SQLException { throw unsupported(); }
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw unsupported(); }
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException { throw unsupported(); }
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException { throw unsupported(); }
  /**
   * The int-argument visibility questions throw before looking at their argument. An unknown
   * result set type code therefore fails the same way as a valid one.
   */
  public boolean deletesAreDetected(int p0) throws SQLException { throw unsupported(); }
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { throw unsupported(); }
  public boolean generatedKeyAlwaysReturned() throws SQLException { throw unsupported(); }
  /**
   * Methods that would return a metadata ResultSet throw rather than return an empty one, so a
   * caller cannot mistake the lack of an answer for an empty catalog.
   */
  public java.sql.ResultSet getAttributes(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getBestRowIdentifier(String p0, String p1, String p2, int p3, boolean p4) throws SQLException { throw unsupported(); }
  /**
   * Catalog and schema terms and separators throw, so code that builds qualified names from
   * metadata gets the exception.
   */
  public String getCatalogSeparator() throws SQLException { throw unsupported(); }
  public String getCatalogTerm() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getCatalogs() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getClientInfoProperties() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getColumnPrivileges(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  /**
   * Schema browsing through getColumns, getTables and similar calls fails here, whatever pattern
   * arguments are passed.
   */
  public java.sql.ResultSet getColumns(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getCrossReference(String p0, String p1, String p2, String p3, String p4, String p5) throws SQLException { throw unsupported(); }
  /**
   * No database version is known to this class, so all database version queries throw, unlike the
   * driver version numbers below.
   */
  public int getDatabaseMajorVersion() throws SQLException { throw unsupported(); }
  public int getDatabaseMinorVersion() throws SQLException { throw unsupported(); }
  public String getDatabaseProductVersion() throws SQLException { throw unsupported(); }
  public int getDefaultTransactionIsolation() throws SQLException { throw unsupported(); }
  /**
   * These two return 0 instead of throwing because the interface declares them without a throws
   * clause, so a checked SQLException cannot be raised here. 0 is the only answer they ever give.
   */
  public int getDriverMajorVersion() { return 0; }
  public int getDriverMinorVersion() { return 0; }
  /**
   * The driver version string, by contrast, is declared to throw and does.
   */
  public String getDriverVersion() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getExportedKeys(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public String getExtraNameCharacters() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getFunctionColumns(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getFunctions(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  /**
   * No quote string is offered, so code that quotes identifiers from metadata has to handle this
   * exception.
   */
  public String getIdentifierQuoteString() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getImportedKeys(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getIndexInfo(String p0, String p1, String p2, boolean p3, boolean p4) throws SQLException { throw unsupported(); }
  /**
   * JDBC version queries throw as well, so a caller cannot learn from here which JDBC level
   * applies.
   */
  public int getJDBCMajorVersion() throws SQLException { throw unsupported(); }
  public int getJDBCMinorVersion() throws SQLException { throw unsupported(); }
  /**
   * Every getMax* limit throws instead of returning 0, the value JDBC uses for no limit or
   * unknown. A caller therefore cannot read the missing answer as unlimited.
   */
  public int getMaxBinaryLiteralLength() throws SQLException { throw unsupported(); }
  public int getMaxCatalogNameLength() throws SQLException { throw unsupported(); }
  public int getMaxCharLiteralLength() throws SQLException { throw unsupported(); }
  public int getMaxColumnNameLength() throws SQLException { throw unsupported(); }
  public int getMaxColumnsInGroupBy() throws SQLException { throw unsupported(); }
  public int getMaxColumnsInIndex() throws SQLException { throw unsupported(); }
  public int getMaxColumnsInOrderBy() throws SQLException { throw unsupported(); }
  public int getMaxColumnsInSelect() throws SQLException { throw unsupported(); }
  public int getMaxColumnsInTable() throws SQLException { throw unsupported(); }
  public int getMaxConnections() throws SQLException { throw unsupported(); }
  public int getMaxCursorNameLength() throws SQLException { throw unsupported(); }
  public int getMaxIndexLength() throws SQLException { throw unsupported(); }
  public int getMaxProcedureNameLength() throws SQLException { throw unsupported(); }
  public int getMaxRowSize() throws SQLException { throw unsupported(); }
  public int getMaxSchemaNameLength() throws SQLException { throw unsupported(); }
  public int getMaxStatementLength() throws SQLException { throw unsupported(); }
  public int getMaxStatements() throws SQLException { throw unsupported(); }
  public int getMaxTableNameLength() throws SQLException { throw unsupported(); }
  public int getMaxTablesInSelect() throws SQLException { throw unsupported(); }
  public int getMaxUserNameLength() throws SQLException { throw unsupported(); }
  /**
   * The lists of supported function names are not given; these throw rather than return an empty
   * list.
   */
  public String getNumericFunctions() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getPrimaryKeys(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getProcedureColumns(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  public String getProcedureTerm() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getProcedures(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getPseudoColumns(String p0, String p1, String p2, String p3) throws SQLException { throw unsupported(); }
  /**
   * Holdability and the default isolation level are not reported either.
   */
  public int getResultSetHoldability() throws SQLException { throw unsupported(); }
  public RowIdLifetime getRowIdLifetime() throws SQLException { throw unsupported(); }
  public String getSQLKeywords() throws SQLException { throw unsupported(); }
  public int getSQLStateType() throws SQLException { throw unsupported(); }
  public String getSchemaTerm() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getSchemas() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getSchemas(String p0, String p1) throws SQLException { throw unsupported(); }
  public String getSearchStringEscape() throws SQLException { throw unsupported(); }
  public String getStringFunctions() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getSuperTables(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getSuperTypes(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public String getSystemFunctions() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getTablePrivileges(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getTableTypes() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getTables(String p0, String p1, String p2, String[] p3) throws SQLException { throw unsupported(); }
  public String getTimeDateFunctions() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getTypeInfo() throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getUDTs(String p0, String p1, String p2, int[] p3) throws SQLException { throw unsupported(); }
  public java.sql.ResultSet getVersionColumns(String p0, String p1, String p2) throws SQLException { throw unsupported(); }
  public boolean insertsAreDetected(int p0) throws SQLException { throw unsupported(); }
  public boolean isCatalogAtStart() throws SQLException { throw unsupported(); }
  /**
   * Throws instead of answering false, so callers probing whether the connection is writable get
   * an exception.
   */
  public boolean isReadOnly() throws SQLException { throw unsupported(); }
  /**
   * The wrapper methods throw instead of returning false or an object, so this metadata can be
   * neither tested for nor unwrapped to another interface.
   */
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw unsupported(); }
  public boolean locatorsUpdateCopy() throws SQLException { throw unsupported(); }
  public boolean nullPlusNonNullIsNull() throws SQLException { throw unsupported(); }
  /**
   * None of the null-ordering questions is answered, so this metadata cannot tell where nulls
   * sort.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException { throw unsupported(); }
  public boolean nullsAreSortedAtStart() throws SQLException { throw unsupported(); }
  public boolean nullsAreSortedHigh() throws SQLException { throw unsupported(); }
  public boolean nullsAreSortedLow() throws SQLException { throw unsupported(); }
  public boolean othersDeletesAreVisible(int p0) throws SQLException { throw unsupported(); }
  public boolean othersInsertsAreVisible(int p0) throws SQLException { throw unsupported(); }
  public boolean othersUpdatesAreVisible(int p0) throws SQLException { throw unsupported(); }
  public boolean ownDeletesAreVisible(int p0) throws SQLException { throw unsupported(); }
  public boolean ownInsertsAreVisible(int p0) throws SQLException { throw unsupported(); }
  public boolean ownUpdatesAreVisible(int p0) throws SQLException { throw unsupported(); }
  /**
   * Identifier case rules are not reported; code that normalizes identifier case from metadata
   * gets the exception on the first of these calls.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException { throw unsupported(); }
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { throw unsupported(); }
  public boolean storesMixedCaseIdentifiers() throws SQLException { throw unsupported(); }
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { throw unsupported(); }
  public boolean storesUpperCaseIdentifiers() throws SQLException { throw unsupported(); }
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { throw unsupported(); }
  /**
   * All supports* capability checks throw instead of returning false. A caller that uses them to
   * choose SQL features must catch the exception and pick a default itself.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException { throw unsupported(); }
  public boolean supportsANSI92FullSQL() throws SQLException { throw unsupported(); }
  public boolean supportsANSI92IntermediateSQL() throws SQLException { throw unsupported(); }
  public boolean supportsAlterTableWithAddColumn() throws SQLException { throw unsupported(); }
  public boolean supportsAlterTableWithDropColumn() throws SQLException { throw unsupported(); }
  public boolean supportsBatchUpdates() throws SQLException { throw unsupported(); }
  public boolean supportsCatalogsInDataManipulation() throws SQLException { throw unsupported(); }
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsCatalogsInProcedureCalls() throws SQLException { throw unsupported(); }
  public boolean supportsCatalogsInTableDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsColumnAliasing() throws SQLException { throw unsupported(); }
  public boolean supportsConvert() throws SQLException { throw unsupported(); }
  /**
   * The overload with type codes throws before its arguments are looked at, like the form without
   * arguments.
   */
  public boolean supportsConvert(int p0, int p1) throws SQLException { throw unsupported(); }
  public boolean supportsCoreSQLGrammar() throws SQLException { throw unsupported(); }
  public boolean supportsCorrelatedSubqueries() throws SQLException { throw unsupported(); }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { throw unsupported(); }
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException { throw unsupported(); }
  public boolean supportsDifferentTableCorrelationNames() throws SQLException { throw unsupported(); }
  public boolean supportsExpressionsInOrderBy() throws SQLException { throw unsupported(); }
  public boolean supportsExtendedSQLGrammar() throws SQLException { throw unsupported(); }
  public boolean supportsFullOuterJoins() throws SQLException { throw unsupported(); }
  public boolean supportsGetGeneratedKeys() throws SQLException { throw unsupported(); }
  public boolean supportsGroupBy() throws SQLException { throw unsupported(); }
  public boolean supportsGroupByBeyondSelect() throws SQLException { throw unsupported(); }
  public boolean supportsGroupByUnrelated() throws SQLException { throw unsupported(); }
  public boolean supportsIntegrityEnhancementFacility() throws SQLException { throw unsupported(); }
  public boolean supportsLikeEscapeClause() throws SQLException { throw unsupported(); }
  public boolean supportsLimitedOuterJoins() throws SQLException { throw unsupported(); }
  public boolean supportsMinimumSQLGrammar() throws SQLException { throw unsupported(); }
  public boolean supportsMixedCaseIdentifiers() throws SQLException { throw unsupported(); }
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { throw unsupported(); }
  public boolean supportsMultipleOpenResults() throws SQLException { throw unsupported(); }
  public boolean supportsMultipleResultSets() throws SQLException { throw unsupported(); }
  public boolean supportsMultipleTransactions() throws SQLException { throw unsupported(); }
  public boolean supportsNamedParameters() throws SQLException { throw unsupported(); }
  public boolean supportsNonNullableColumns() throws SQLException { throw unsupported(); }
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException { throw unsupported(); }
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException { throw unsupported(); }
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException { throw unsupported(); }
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException { throw unsupported(); }
  public boolean supportsOrderByUnrelated() throws SQLException { throw unsupported(); }
  public boolean supportsOuterJoins() throws SQLException { throw unsupported(); }
  public boolean supportsPositionedDelete() throws SQLException { throw unsupported(); }
  public boolean supportsPositionedUpdate() throws SQLException { throw unsupported(); }
  /**
   * Result set type, concurrency and holdability checks throw for every combination of codes,
   * including forward-only, read-only.
   */
  public boolean supportsResultSetConcurrency(int p0, int p1) throws SQLException { throw unsupported(); }
  public boolean supportsResultSetHoldability(int p0) throws SQLException { throw unsupported(); }
  public boolean supportsResultSetType(int p0) throws SQLException { throw unsupported(); }
  public boolean supportsSavepoints() throws SQLException { throw unsupported(); }
  public boolean supportsSchemasInDataManipulation() throws SQLException { throw unsupported(); }
  public boolean supportsSchemasInIndexDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsSchemasInProcedureCalls() throws SQLException { throw unsupported(); }
  public boolean supportsSchemasInTableDefinitions() throws SQLException { throw unsupported(); }
  public boolean supportsSelectForUpdate() throws SQLException { throw unsupported(); }
  public boolean supportsStatementPooling() throws SQLException { throw unsupported(); }
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { throw unsupported(); }
  public boolean supportsStoredProcedures() throws SQLException { throw unsupported(); }
  public boolean supportsSubqueriesInComparisons() throws SQLException { throw unsupported(); }
  public boolean supportsSubqueriesInExists() throws SQLException { throw unsupported(); }
  public boolean supportsSubqueriesInIns() throws SQLException { throw unsupported(); }
  public boolean supportsSubqueriesInQuantifieds() throws SQLException { throw unsupported(); }
  public boolean supportsTableCorrelationNames() throws SQLException { throw unsupported(); }
  public boolean supportsTransactionIsolationLevel(int p0) throws SQLException { throw unsupported(); }
  public boolean supportsTransactions() throws SQLException { throw unsupported(); }
  public boolean supportsUnion() throws SQLException { throw unsupported(); }
  public boolean supportsUnionAll() throws SQLException { throw unsupported(); }
  /**
   * Throws for every class passed, including DatabaseMetaData itself.
   */
  public <T> T unwrap(Class<T> p0) throws SQLException { throw unsupported(); }
  public boolean updatesAreDetected(int p0) throws SQLException { throw unsupported(); }
  public boolean usesLocalFilePerTable() throws SQLException { throw unsupported(); }
  /**
   * Like every stub, this throws a new exception object built by unsupported(), so no exception
   * instance is shared between calls.
   */
  public boolean usesLocalFiles() throws SQLException { throw unsupported(); }
}
