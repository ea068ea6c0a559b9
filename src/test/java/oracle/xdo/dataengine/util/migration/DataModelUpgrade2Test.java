package oracle.xdo.dataengine.util.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data model upgrade run from its command line keeps a data set's SQL data source and drops
 * only an empty one.
 */
public class DataModelUpgrade2Test
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void upgradeKeepsSqlDataSource() throws Exception
  {
    File xdm = new File(m_tmp.getRoot(), "m.xdm/_datamodel.xdm");
    xdm.getParentFile().mkdirs();
    Files.write(xdm.toPath(), ("<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\"><dataSets>"
      + "<dataSet name=\"Q1\" db_fetch_size=\"300\"><sql dataSourceRef=\"demo\">select 1 from dual</sql></dataSet>"
      + "<dataSet name=\"Q2\"><sql dataSourceRef=\"\">select 2 from dual</sql></dataSet></dataSets></dataModel>")
      .getBytes(StandardCharsets.UTF_8));
    DataModelUpgrade2.main(new String[] {"-sourceDir", m_tmp.getRoot().getAbsolutePath()});
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    NodeList sql = f.newDocumentBuilder().parse(xdm).getElementsByTagName("sql");
    assertEquals("demo", ((Element)sql.item(0)).getAttribute("dataSourceRef"));
    assertFalse(((Element)sql.item(1)).hasAttribute("dataSourceRef"));
  }
}
