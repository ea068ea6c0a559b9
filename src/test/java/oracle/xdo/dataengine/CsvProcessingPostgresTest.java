package oracle.xdo.dataengine;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

/**
 * Runs linked SQL data sets with csv_processing against the local PostgreSQL that .ci/run starts
 * (database and user xdo_sample on 127.0.0.1).
 */
public class CsvProcessingPostgresTest
{
  /** A child row whose link value, its last column, is empty text does not cost the next parent its children. */
  @Test
  public void emptyLinkValueInLastColumnKeepsOtherChildren() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/xdo_sample", "xdo_sample", "xdo_sample");
         Statement st = conn.createStatement())
    {
      st.execute("create temporary table t_grp (code varchar(5))");
      st.execute("insert into t_grp values ('A'), ('B')");
      st.execute("create temporary table t_item (name varchar(10), code varchar(5))");
      st.execute("insert into t_item values ('Ink', ''), ('Pen', 'A'), ('Tea', 'B')");
      String dm = "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\" defaultDataSourceRef=\"demo\"><dataSets>"
        + "<dataSet name=\"GRP\" type=\"complex\"><sql dataSourceRef=\"demo\"><![CDATA[select code from t_grp order by code]]></sql></dataSet>"
        + "<dataSet name=\"ITEM\" type=\"complex\"><sql dataSourceRef=\"demo\"><![CDATA[select name, code item_code from t_item order by item_code]]></sql></dataSet>"
        + "<link name=\"L\" parentGroup=\"G_GRP\" parentColumn=\"CODE\" childQuery=\"ITEM\" childColumn=\"ITEM_CODE\"/></dataSets>"
        + "<output rootName=\"DATA_DS\" uniqueRowName=\"false\"><nodeList name=\"data-structure\"><dataStructure tagName=\"DATA_DS\">"
        + "<group name=\"G_GRP\" label=\"G_GRP\" source=\"GRP\"><element name=\"CODE\" value=\"CODE\" dataType=\"xsd:string\"/>"
        + "<group name=\"G_ITEM\" label=\"G_ITEM\" source=\"ITEM\"><element name=\"NAME\" value=\"NAME\" dataType=\"xsd:string\"/>"
        + "<element name=\"ITEM_CODE\" value=\"ITEM_CODE\" dataType=\"xsd:string\"/></group></group>"
        + "</dataStructure></nodeList></output></dataModel>";
      DataProcessor dp = new DataProcessor();
      dp.setDataModel(new ByteArrayInputStream(dm.getBytes(StandardCharsets.UTF_8)));
      ConnectionContext[] conns = dp.getDataSourceConnections();
      conns[0].setConnectionValue(conn);
      dp.setDistributedConnections(conns);
      Properties config = new Properties();
      config.setProperty("csv_processing", "true");
      dp.setConfig(config);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      dp.setOutput(out);
      dp.processData();
      String data = out.toString("UTF-8").replaceAll("\\s", "");
      assertTrue(data, data.contains("<CODE>A</CODE><LIST_G_ITEM><G_ITEM><NAME>Pen</NAME>"));
      assertTrue(data, data.contains("<CODE>B</CODE><LIST_G_ITEM><G_ITEM><NAME>Tea</NAME>"));
    }
  }
}
