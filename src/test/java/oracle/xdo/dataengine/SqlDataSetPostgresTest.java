package oracle.xdo.dataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.das.query.impl.OBIEE.JDBCMemberQueryResultImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs a data model with a SQL data set and bind parameters against the local PostgreSQL that
 * .ci/run starts (database and user xdo_sample on 127.0.0.1); and reads a member query's rows there.
 */
public class SqlDataSetPostgresTest
{
  private Connection m_conn;
  private boolean m_csv = false;
  private final Properties m_config = new Properties();

  @Before
  public void connect() throws Exception
  {
    m_conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/xdo_sample", "xdo_sample", "xdo_sample");
    try (Statement st = m_conn.createStatement())
    {
      st.execute("create temporary table t_emp (empno integer, ename varchar(20), deptno integer, sal numeric(8,2))");
      st.execute("insert into t_emp values (7369, 'SMITH', 20, 800), (7566, 'JONES', 20, 2975),"
        + " (7782, 'CLARK', 10, 2450), (7900, 'O''BRIEN', 20, 950)");
    }
  }

  @After
  public void close() throws Exception
  {
    m_conn.close();
  }

  @Test
  public void bindParametersSelectRowsAndSum() throws Exception
  {
    String data = run("20", "%");
    assertTrue(data, data.contains("<EMPNO>7369</EMPNO><ENAME>SMITH</ENAME><SAL>800.00</SAL>"));
    assertTrue(data, data.contains("<EMPNO>7566</EMPNO>"));
    assertFalse(data, data.contains("CLARK"));
    assertTrue(data, data.contains("<TOTAL_SAL>4725</TOTAL_SAL>"));
  }

  @Test
  public void quotesInValueAreBoundNotSpliced() throws Exception
  {
    String data = run("20", "O'BRIEN");
    assertTrue(data, data.contains("<EMPNO>7900</EMPNO><ENAME>O&apos;BRIEN</ENAME>"));
    assertEquals(data, 1, data.split("<G_EMP>").length - 1);
    data = run("20", "x' or '1'='1");
    assertFalse(data, data.contains("<G_EMP>"));
  }

  /** CSV output of nested groups writes one line for each employee, after the top-level values. */
  @Test
  public void csvOfNestedGroupsWritesEachRowOnce() throws Exception
  {
    m_csv = true;
    String data = run("EmpsInDept.xdm", "20", "%");
    assertTrue(data, data.contains("20,%,3,20,7369,SMITH\n20,%,3,20,7566,JONES\n20,%,3,20,7900,O'BRIEN\n"));
  }

  /** With a small data cache the names fill several string blocks; each row keeps its own. */
  @Test
  public void csvNamesSpanningStringBlocks() throws Exception
  {
    m_config.setProperty("DATA_CACHE_CHUNK_SIZE", "6");
    csvOfNestedGroupsWritesEachRowOnce();
  }

  @Test(expected = XDOException.class)
  public void numberParameterRefusesSqlText() throws Exception
  {
    run("20 or 1=1", "%");
  }

  /** A conditional (non-standard) query whose condition has no space after the bind name. */
  @Test
  public void conditionalQueryBindFollowedByOperator() throws Exception
  {
    String dm = "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\" defaultDataSourceRef=\"demo\">"
      + "<parameters><parameter name=\"P_DEPT\" dataType=\"xsd:string\" defaultValue=\"20\"/></parameters><dataSets>"
      + "<dataSet name=\"EMP\" type=\"complex\" nsQuery=\"true\"><sql dataSourceRef=\"demo\"><![CDATA[$if{:P_DEPT=20}$"
      + " select ename from t_emp where deptno = 20 order by empno $else{select ename from t_emp where deptno = 10}$]]>"
      + "</sql></dataSet></dataSets><output rootName=\"DATA_DS\" uniqueRowName=\"false\"><nodeList name=\"EMP\"/></output>"
      + "</dataModel>";
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(new ByteArrayInputStream(dm.getBytes("UTF-8")));
    ConnectionContext[] conns = dp.getDataSourceConnections();
    conns[0].setConnectionValue(m_conn);
    dp.setDistributedConnections(conns);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    String data = out.toString("UTF-8");
    assertTrue(data, data.contains("<ename>SMITH</ename>"));
    assertFalse(data, data.contains("CLARK"));
  }

  @Test
  public void csvProcessingLeavesNullParentKeyWithoutChildren() throws Exception
  {
    m_config.setProperty("csv_processing", "true");
    String data = run("DeptEmpLinked.xdm", null, null).replaceAll("\\s", "");
    assertTrue(data, data.contains("<DEPTNO>20</DEPTNO><LIST_G_EMP><G_EMP><EMPNO>7369</EMPNO>"));
    assertTrue(data, data.contains("<G_DEPT><DEPTNO/></G_DEPT>"));
  }

  /** A child row whose link value, its last column, is empty text does not cost the next parent its children. */
  @Test
  public void csvProcessingEmptyLinkValueInLastColumnKeepsOtherChildren() throws Exception
  {
    try (Statement st = m_conn.createStatement())
    {
      st.execute("create temporary table t_grp (code varchar(5))");
      st.execute("insert into t_grp values ('A'), ('B')");
      st.execute("create temporary table t_item (name varchar(10), code varchar(5))");
      st.execute("insert into t_item values ('Ink', ''), ('Pen', 'A'), ('Tea', 'B')");
    }
    m_config.setProperty("csv_processing", "true");
    String data = run("GroupItemLinked.xdm", null, null).replaceAll("\\s", "");
    assertTrue(data, data.contains("<CODE>A</CODE><LIST_G_ITEM><G_ITEM><NAME>Pen</NAME>"));
    assertTrue(data, data.contains("<CODE>B</CODE><LIST_G_ITEM><G_ITEM><NAME>Tea</NAME>"));
  }

  /** With optimized query execution, a child row goes only under the parent whose two link values it has. */
  @Test
  public void linkOnTwoColumnsKeepsChildrenApart() throws Exception
  {
    String data = run("LinkedKeys.xdm", null, null).replace("\n", "");
    assertTrue(data, data.contains("<G_P><A>1</A><B>2,3</B><G_C><CA>1</CA><CB>2,3</CB><NAME>Y</NAME></G_C></G_P>"));
    assertTrue(data, data.contains("<G_P><A>1,2</A><B>3</B><G_C><CA>1,2</CA><CB>3</CB><NAME>X</NAME></G_C></G_P>"));
  }

  /** With optimized query execution, a link on a child column named ORIG_... joins the child's own condition. */
  @Test
  public void linkColumnStartingWithOrJoinsWhereClause() throws Exception
  {
    String data = run("LinkedOrigName.xdm", null, null).replace("\n", "");
    assertTrue(data, data.contains("<ENAME>CLARK</ENAME><G_PAY><ORIG_NAME>CLARK</ORIG_NAME><SAL>2450.00</SAL></G_PAY>"));
  }

  /** A member query whose rows fail part way (here the third) gives the error to the caller, not a short member list. */
  @Test
  public void memberQueryErrorInRowsReachesCaller() throws Exception
  {
    m_conn.setAutoCommit(false); // so that the rows are fetched one at a time
    CallableStatement cs = m_conn.prepareCall("select 10 / (3 - x) from generate_series(1, 5) x");
    cs.setFetchSize(1);
    cs.execute();
    try
    {
      new JDBCMemberQueryResultImp(cs, cs.getResultSet());
      fail("the member list ended at the failed row");
    }
    catch (Exception e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("division by zero"));
    }
  }

  /** A simple (flat) file data set whose file is missing fails the run, instead of leaving its rows out. */
  @Test(expected = XDOException.class)
  public void simpleFileDataSetErrorReachesCaller() throws Exception
  {
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(getClass().getResourceAsStream("SimpleFiles.xdm"));
    String emptyFolder = Files.createTempDirectory("nofiles").toString();
    ConnectionContext[] conns = dp.getDataSourceConnections();
    for (ConnectionContext c : conns)
      c.setConnectionValue(emptyFolder);
    dp.setDistributedConnections(conns);
    dp.setOutput(new ByteArrayOutputStream());
    dp.processData();
  }

  private String run(String dept, String name) throws Exception
  {
    return run("EmpByDept.xdm", dept, name);
  }

  private String run(String dataModel, String dept, String name) throws Exception
  {
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(getClass().getResourceAsStream(dataModel));
    ConnectionContext[] conns = dp.getDataSourceConnections();
    assertEquals(1, conns.length);
    conns[0].setConnectionValue(m_conn);
    dp.setDistributedConnections(conns);
    List params = dp.getParameters();
    for (Object o : params)
    {
      Parameter p = (Parameter) o;
      p.setValue("P_DEPT".equals(p.getName()) ? dept : name);
    }
    if (m_csv)
    {
      Parameter format = new Parameter();
      format.setName("XDO_DM_OUTPUT_FORMAT");
      format.setValue("csv");
      params.add(format);
    }
    dp.setParameters(params);
    dp.setConfig(m_config);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    return out.toString("UTF-8");
  }
}
