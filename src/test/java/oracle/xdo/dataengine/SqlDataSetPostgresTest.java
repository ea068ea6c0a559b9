package oracle.xdo.dataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import oracle.xdo.XDOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs a data model with a SQL data set and bind parameters against the local PostgreSQL that
 * .ci/run starts (database and user xdo_sample on 127.0.0.1).
 */
public class SqlDataSetPostgresTest
{
  private Connection m_conn;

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

  @Test(expected = XDOException.class)
  public void numberParameterRefusesSqlText() throws Exception
  {
    run("20 or 1=1", "%");
  }

  private String run(String dept, String name) throws Exception
  {
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(getClass().getResourceAsStream("EmpByDept.xdm"));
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
    dp.setParameters(params);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    return out.toString("UTF-8");
  }
}
