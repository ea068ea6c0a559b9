/*
 * Marks every allow element in the 11g repository's Admin/Security/security.xml as recursive and
 * gives it a fixed permission list, then writes the document back over the same file. A caller
 * builds it with the 11g repository root, then calls updateNodesFor11g; the path, parsing and
 * writing go through MigrationUtil.
 */
package oracle.xdo.dataengine.util.migration;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.security.Privilege;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SecurityXMLUtil
{

  /**
   * Each privilege name is followed by the separator ",;\t ", including the last, so all four
   * allow entries get the same string.
   */
  private static final String PERMISSION_STRING =
    Privilege.READ.getName() + ",;\t " + Privilege.WRITE.getName() + ",;\t " +
    Privilege.DELETE.getName() + ",;\t " +
    Privilege.RUN_REPORT_ONLINE.getName() + ",;\t ";
  
  private static final String PERMISSIONS = "permissions";
  private static final String TRUE = "true";

  private static final String RECURSIVE = "recursive";
  private static final String NODE_NAME = "allow";

  /**
   * Path relative to the repository root; it is prefixed with the root and one more separator.
   */
  private static final String securityFileSuffix = "Admin" + 
      MigrationUtil.fileSeperator + "Security" + MigrationUtil.fileSeperator +
      "security.xml";

  private String repository11g = null;

  public SecurityXMLUtil(String repository11g)
  {
    this.repository11g = repository11g;

  }


  public void updateNodesFor11g() throws XDOException
  {

    MigrationUtil.writeToLog("Entry updateNodesFor11g:File location=" +
                             repository11g + MigrationUtil.fileSeperator + 
                             securityFileSuffix, 1);
    String fullFilePath =
      repository11g + MigrationUtil.fileSeperator + securityFileSuffix;
    XMLDocument doc = MigrationUtil.parseDocument(fullFilePath);

    NodeList nodeList = doc.getElementsByTagName(NODE_NAME);

    int noOfNodes = nodeList.getLength();
    MigrationUtil.writeToLog("Found nodes to process=" + noOfNodes, 1);

    Node node;

    int processedNodesIndex = 0;
    // The counter lives outside the loop so the log below reports how many nodes were set:
    // noOfNodes, or 0 when none match.
    for (processedNodesIndex = 0; processedNodesIndex < noOfNodes;
         processedNodesIndex++)
    {
      node = nodeList.item(processedNodesIndex);
      ((Element)node).setAttribute(RECURSIVE, TRUE);
      ((Element)node).setAttribute(PERMISSIONS, PERMISSION_STRING);
    }
    MigrationUtil.writeToLog("Processed=" + processedNodesIndex, 1);
    MigrationUtil.writeXMLToFile(fullFilePath, doc);
    MigrationUtil.writeToLog("Written migrated security.xml", 1);
    MigrationUtil.writeToLog("Exit updateNodesFor11g" + repository11g, 1);
  }

  /**
   * Only constructs an instance; no file is read.
   */
  public static void main(String[] s)
  {
    new SecurityXMLUtil("D:/tmp");
  }
}
