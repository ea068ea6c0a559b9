/*
 * Drives the data model migration tools against files in a JUnit temporary folder and parses what
 * they write. run gives BatchMigration a source, a target and a log folder through its command
 * line and processes them. It then checks that exactly one report was counted and that the
 * expected .xdm file exists. write and parse create the inputs and read results back as
 * namespace-aware DOM documents. The other tests call the repository migration, the password
 * migration, DataModelUpgrade2 and the 10g report generator directly, then check the files or
 * values these leave behind.
 */
package oracle.xdo.dataengine.util.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.rdfparser.BIPReportGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data model upgrade tool run from its command line: a data template file, and a 10g report
 * holding a data template, each become an 11g data model (.xdm) that parses; the repository migration
 * takes a report's schema along as the data model's sample schema and re-encrypts stored passwords; the
 * data model upgrade keeps a data set's SQL data source and drops only an empty one.
 */
public class BatchMigrationTest
{
  /**
   * One data template shared by the tests. It has a parameter P_DEPT with a default, a query Q_EMP
   * that binds it, and a group G_EMP with two elements. It is written both as a file of its own
   * and inside a report's dataSet.
   */
  private static final String TEMPLATE =
    "<dataTemplate name=\"EMP\" dataSourceRef=\"demo\">"
    + "<parameters><parameter name=\"P_DEPT\" dataType=\"NUMBER\" defaultValue=\"10\"/></parameters>"
    + "<dataQuery><sqlStatement name=\"Q_EMP\"><![CDATA[select ename, sal from emp where deptno = :P_DEPT]]>"
    + "</sqlStatement></dataQuery>"
    + "<dataStructure><group name=\"G_EMP\" source=\"Q_EMP\"><element name=\"ENAME\" value=\"ENAME\"/>"
    + "<element name=\"SAL\" value=\"SAL\"/></group></dataStructure></dataTemplate>";

  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void dataTemplateFileBecomesDataModel() throws Exception
  {
    File src = write("src/EMP_template.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + TEMPLATE);
    // The data model comes out in a folder named after the source file's base name with .xdm, here
    // EMP_template.xdm, holding _datamodel.xdm.
    Document dm = run(src, "EMP_template.xdm/_datamodel.xdm");
    assertEquals("select ename, sal from emp where deptno = :P_DEPT", text(dm, "sql"));
    assertEquals("G_EMP", ((Element)dm.getElementsByTagName("group").item(0)).getAttribute("name"));
    assertEquals("P_DEPT", ((Element)dm.getElementsByTagName("parameter").item(0)).getAttribute("name"));
  }

  @Test
  public void reportWithDataTemplateBecomesDataModelAndReport() throws Exception
  {
    // A 10g-style report whose dataSet holds the template inline and which lists one RTF layout.
    // The migration must keep that layout's url in the report it writes.
    File src = write("src/Emp.xdo", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"1.1\" defaultDataSourceRef=\"demo\">"
      + "<title>Emp</title><dataModel defaultDataSet=\"main\"><dataSet id=\"main\">" + TEMPLATE
      + "</dataSet></dataModel><templates default=\"Emp\"><template label=\"Emp\" url=\"Emp.rtf\" type=\"rtf\"/>"
      + "</templates></report>");
    Document dm = run(src, "Emp.xdm/_datamodel.xdm");
    assertEquals("select ename, sal from emp where deptno = :P_DEPT", text(dm, "sql"));
    // The report part goes to its own folder, Emp.xdo/_report.xdo, beside the data model folder
    // Emp.xdm.
    Document report = parse(new File(m_tmp.getRoot(), "out/Emp.xdo/_report.xdo"));
    assertEquals("Emp.rtf", ((Element)report.getElementsByTagName("template").item(0)).getAttribute("url"));
  }

  @Test
  public void reportWithPrefixedDataTemplateKeepsEscapedText() throws Exception
  {
    // The regex adds the xdo: prefix to every element name: <dataTemplate becomes
    // <xdo:dataTemplate and </group becomes </xdo:group. <![CDATA[ is left alone because ! is not
    // a word character. The replace then makes the parameter a VARCHAR2 whose default is the
    // escaped text R&amp;D.
    String template = TEMPLATE.replaceAll("<(/?)(\\w)", "<$1xdo:$2")
      .replace("NUMBER\" defaultValue=\"10", "VARCHAR2\" defaultValue=\"R&amp;D");
    File src = write("src/Emp.xdo", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" xmlns:xdo=\"http://xmlns.oracle.com/oxp/xmlp\""
      + " version=\"1.1\" defaultDataSourceRef=\"demo\"><title>Emp</title><dataModel defaultDataSet=\"main\">"
      + "<dataSet id=\"main\">" + template + "</dataSet></dataModel></report>");
    Document dm = run(src, "Emp.xdm/_datamodel.xdm");
    // Reading R&D back means the value was unescaped exactly once on the way through. An extra
    // escape would show &amp; here, and a missing one would leave a bare & that would fail to
    // parse.
    assertEquals("R&D", ((Element)dm.getElementsByTagName("parameter").item(0)).getAttribute("defaultValue"));
  }

  @Test
  public void repositoryMigrationKeepsSchemaAsSampleSchema() throws Exception
  {
    // Repository layout: the report folder Reports/Sales holds the report, its RTF layout and an
    // XML schema. Source and target are the same folder, so the migration writes in place.
    write("repo/Reports/Sales/Sales.xdo", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<report xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"1.1\" defaultDataSourceRef=\"demo\">"
      + "<title>Sales</title><dataModel defaultDataSet=\"main\"><dataSet id=\"main\">" + TEMPLATE
      + "</dataSet></dataModel></report>");
    write("repo/Reports/Sales/Sales.rtf", "{\\rtf1 Sales}");
    write("repo/Reports/Sales/Sales.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>");
    String repo = new File(m_tmp.getRoot(), "repo").getPath();
    BatchMigration bm = new BatchMigration();
    bm.setFileType("ALL");
    bm.setLogDirectory(m_tmp.newFolder("log").getPath());
    bm.setSourceDirectory(repo);
    bm.setTargetDirectory(repo);
    bm.setRepositoryMigration(true);
    bm.process();
    // The report's .xsd ends up as sample.xsd inside Reports/Sales.xdm, beside the folder it came
    // from.
    assertTrue(new File(repo, "Reports/Sales.xdm/sample.xsd").isFile());
    assertEquals(1, bm.getNumProcessedReports());
  }

  @Test
  public void credentialStoreModeKeepsPasswordOfNamedElement() throws Exception
  {
    byte[] key10g = new byte[16];
    // write creates the 10g key file and its folders first. Files.write then replaces its empty
    // text with the 16 key bytes.
    Files.write(write("10g/Admin/Security/.symder", "").toPath(), key10g);
    Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
    ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key10g, "AES"));
    // AES/ECB/NoPadding needs whole 16-byte blocks, so secret (6 bytes) is padded with 10 spaces
    // to make 16. The ciphertext is stored as hex text in the pwd element.
    String enc10g = HexFormat.of().formatHex(ecb.doFinal("secret          ".getBytes(StandardCharsets.UTF_8)));
    File conf = write("11g/conf.xml", "<conf><pwd>" + enc10g + "</pwd></conf>");
    File dir11g = conf.getParentFile();
    // The 11g Admin/Security folder must exist because the 11g key file is read from there
    // afterwards.
    new File(dir11g, "Admin/Security").mkdirs();
    // Arguments are the 10g folder, the 11g folder and BI_SERVER. migratePasswordsNodesInFile
    // rewrites every pwd element of conf.xml in place.
    new Migrate10gPasswordTo11g(new File(m_tmp.getRoot(), "10g").getPath(), dir11g.getPath(), "BI_SERVER")
      .migratePasswordsNodesInFile(conf.getPath(), "pwd");
    byte[] enc11g = HexFormat.of().parseHex(text(parse(conf), "pwd"));
    byte[] key11g = Files.readAllBytes(new File(dir11g, "Admin/Security/.symder").toPath());
    Cipher cbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // The new value is decrypted the way the test expects it to be stored. Bytes 4 to 19 of the
    // 11g key file are the AES key. The first 16 bytes of the decoded value are the IV, and the
    // remainder is CBC ciphertext with PKCS5 padding.
    cbc.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key11g, 4, 20), "AES"),
             new IvParameterSpec(Arrays.copyOf(enc11g, 16)));
    // The result is secret without the 10 padding spaces, so the spaces added for the 10g block do
    // not reach the 11g value.
    assertEquals("secret", new String(cbc.doFinal(Arrays.copyOfRange(enc11g, 16, enc11g.length)), StandardCharsets.UTF_8));
  }

  @Test
  public void upgradeKeepsSqlDataSource() throws Exception
  {
    // Q1 names a data source demo and Q2 has an empty dataSourceRef. The upgrade must keep the
    // first attribute and drop only the second.
    File xdm = write("m.xdm/_datamodel.xdm", "<dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" version=\"2.0\">"
      + "<dataSets><dataSet name=\"Q1\" db_fetch_size=\"300\"><sql dataSourceRef=\"demo\">select 1 from dual</sql>"
      + "</dataSet><dataSet name=\"Q2\"><sql dataSourceRef=\"\">select 2 from dual</sql></dataSet></dataSets></dataModel>");
    // sourceDir is the temporary root, so the upgrade finds m.xdm/_datamodel.xdm below it and
    // rewrites that file where it is.
    DataModelUpgrade2.main(new String[] {"-sourceDir", m_tmp.getRoot().getAbsolutePath()});
    NodeList sql = parse(xdm).getElementsByTagName("sql");
    assertEquals("demo", ((Element)sql.item(0)).getAttribute("dataSourceRef"));
    assertFalse(((Element)sql.item(1)).hasAttribute("dataSourceRef"));
  }

  /** The 10g report converter run without an output directory writes into a folder named after the report, beside its source. */
  @Test
  public void reportGeneratorWithoutOutputDirectoryWritesBesideTheSource() throws Exception
  {
    // A minimal 10g report XML with one query and one group. The generator is given no output
    // directory.
    File src = write("src/emp.xml", "<report name=\"emp\" DTDVersion=\"9.0.2.0.10\"><data><dataSource name=\"Q_EMP\">"
      + "<select><![CDATA[select ename from emp]]></select><group name=\"G_EMP\"><dataItem name=\"ENAME\""
      + " datatype=\"vchar2\"><dataDescriptor expression=\"ename\"/></dataItem></group></dataSource></data></report>");
    BIPReportGenerator generator = new BIPReportGenerator();
    generator.setXMLReport(src.getPath());
    generator.generate();
    // The output lands in src/emp/emp.xdo, a folder named after the report beside src/emp.xml.
    assertTrue(new File(m_tmp.getRoot(), "src/emp/emp.xdo").isFile());
  }

  private Document run(File source, String result) throws Exception
  {
    // TemporaryFolder.newFolder throws if the folder already exists, so run can be called only
    // once per test.
    File out = m_tmp.newFolder("out");
    File log = m_tmp.newFolder("log");
    BatchMigration bm = new BatchMigration();
    bm.executeCommandLine(new String[] { "-sourceDir", source.getPath(), "-targetDir", out.getPath(),
                                         "-logDir", log.getPath() });
    bm.process();
    // Exactly one report must have been processed. A source that was skipped would leave 0 here
    // and no file below.
    assertEquals(1, bm.getNumProcessedReports());
    File xdm = new File(out, result);
    assertTrue(xdm.getPath(), xdm.isFile());
    return parse(xdm);
  }

  private File write(String name, String text) throws Exception
  {
    File f = new File(m_tmp.getRoot(), name);
    // Creates any missing parent folders so names like repo/Reports/Sales/Sales.xdo can be written
    // straight away.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  private static Document parse(File f) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace-aware parsing lets the unprefixed and the xdo:-prefixed outputs be read the same
    // way.
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f);
  }

  private static String text(Document doc, String tag)
  {
    // Text of the first element with that tag, trimmed. It throws if no such element exists.
    return doc.getElementsByTagName(tag).item(0).getTextContent().trim();
  }
}
