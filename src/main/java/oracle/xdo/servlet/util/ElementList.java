/*
 * Builds Vector lists of slash-separated element paths from three sources: a data template's
 * dataStructure groups and elements, the columns of a SQL query, or an XML document handed to
 * ElementParser. The template and SQL paths fill the elList field, which each of those calls
 * replaces. The SQL path first runs extractSQLBindVariables, which rewrites named placeholders to
 * ? and records their names in bindVariables for binding. Failures in these two paths are caught,
 * and the list built so far is returned.
 */
package oracle.xdo.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>This class is for generating a list of XDO elements based on the provided data source.
 *
 */
public class ElementList {


  private Connection connection = null;
  private String query = null;
  private XMLDocument templateDocument;
  private Vector elList;
  /**
   * Bind variable names in the order extractSQLBindVariables finds them; getSqlQueryElementList
   * binds one parameter for each.
   */
  private Vector bindVariables = new Vector();
  public ElementList(){
  }

  
    public static void main(String[] args) throws IOException, XDOException, XSLException
    {
        ElementList elementList = new ElementList();
        System.out.println(elementList.getXMLElementList("d:\\burst\\data.xml"));
    }

  
  /**
   * For a dataTemplate named T whose dataStructure holds group G with element E, the list is /T,
   * /T/LIST_G, /T/LIST_G/G and /T/LIST_G/G/E. Only group children of dataStructure are followed.
   */
  public Vector getDataTemplateElementList( InputStream inStream ){
    try
    {
      DOMParser parser = new DOMParser();   
      parser.parse(inStream);
      elList   = new Vector();
      templateDocument    = parser.getDocument();
      Element templateRootNode = (Element) templateDocument.selectSingleNode("/dataTemplate");
      String name = "/" + templateRootNode.getAttribute("name");
      elList.addElement(name);
      Element dataStructureNode = (Element) templateDocument.selectSingleNode("/dataTemplate/dataStructure");
      int numchd = GetNodeNumChildren((XMLNode)dataStructureNode);
      NodeList children = dataStructureNode.getChildNodes();

      for (int i=0; i<numchd; i++)
      {
        XMLNode child = (XMLNode) children.item(i);
        // Whitespace text nodes yield their text rather than a tag, so they never match group.
        String tag = GetNodeText(child);
        if (tag.equalsIgnoreCase("group"))
        {
          addGroupElement((Element)child, name);
        }
      }
    }catch(Exception e){
      Logger.log(e);
    }
    return elList;
  }
  /**
   * Each group adds /LIST_name and /LIST_name/name under parentNode, and its element children and
   * nested groups hang under the second of these.
   */
  private void addGroupElement(Element element, String parentNode){
    String name = element.getAttribute("name");
    String nodeName = parentNode + "/LIST_" + name;
    elList.addElement(nodeName);
    nodeName = nodeName + "/" + name;
    elList.addElement(nodeName);

    int numchd = GetNodeNumChildren((XMLNode)element);
    NodeList children = element.getChildNodes();

    for (int i=0; i<numchd; i++)
    {
      XMLNode child = (XMLNode) children.item(i);
      String tag = GetNodeText(child);
      if (tag.equalsIgnoreCase("group"))
      {
        addGroupElement((Element)child, nodeName);
      }
      else if( tag.equalsIgnoreCase("element")){
        name              = ((Element)child).getAttribute("name");
        elList.addElement( nodeName + "/" + name );
      }

    }
  }

  public Vector getSqlQueryElementList(String sqlQuery, Connection connection){
    elList   = new Vector();
    PreparedStatement statement = null;
    try{
      // Cleared first because the field outlives a call; leftover names would bind extra
      // parameters.
      bindVariables.removeAllElements();
      String query =  extractSQLBindVariables(sqlQuery);
      statement = connection.prepareStatement(query);
      // Only column metadata is read, so at most one row is fetched.
      statement.setFetchSize(1);
      statement.setMaxRows(1);
      if(bindVariables.size() > 0)
      {
        for(int i=0; i<bindVariables.size(); i++)
        {
          // Every bind variable is set to null, so the query can run without real values just to
          // expose its columns.
          statement.setString(i+1, null);
        }
      }
      ResultSet rs =statement.executeQuery();

      ResultSetMetaData metaData= rs.getMetaData();
      String nodeName = "/ROWSET";
      elList.addElement( nodeName );
      nodeName = "/ROWSET/ROW";
      elList.addElement( nodeName );
      String colName;
      int colCnt = metaData.getColumnCount();
      for(int i=0; i<colCnt; i++)
      {
        colName = metaData.getColumnName(i+1);
        elList.addElement( nodeName + "/" + colName );
      }
    }
    catch( SQLException exe )
    {
      Logger.log(exe);            
    }
    finally
    {
      try
        {
          if (statement != null)
          {
            statement.close();
          }
      }
      catch (SQLException e)
      {
      }
      // any other failure is swallowed and the list collected so far is returned
      return elList;
    }
  }
  
  /**
   * Counts all child nodes, text included, and returns 0 for a non-element or a childless node.
   */
  private static int GetNodeNumChildren(XMLNode n)
  {
    int  num = 0;
    Element e;
    
    if (n.getNodeType()==XMLNode.ELEMENT_NODE)
    {
      e = (Element) n;
      if (n.hasChildNodes())
      {
        NodeList nl = e.getChildNodes();
        num = nl.getLength();
      }
    }
    return num;
  }


//  Extract the text/name of the passed XMLNode
  private static String GetNodeText(XMLNode n)
  {
    // Starting with an empty string lets callers use equalsIgnoreCase without a null check, for
    // null nodes and other node types alike.
    String strRet = "";
    Element e;
    
    if (n != null)
    {
      switch (n.getNodeType())
      {
        case XMLNode.CDATA_SECTION_NODE:
        case XMLNode.TEXT_NODE:
          strRet = n.getNodeValue();
          break;
        case XMLNode.ELEMENT_NODE:
          e = (Element) n;
          strRet = e.getTagName();
          break;
        default:
          break;
      }
    }
    return strRet;
  }


  /**
   * Rewrites each :name placeholder outside quotes and comments to ? and appends name to
   * bindVariables. A string with no colon, or whose last colon is at index 0, comes back
   * unchanged. For x=:id and y, the result is x=? and y, with id recorded.
   */
  public String extractSQLBindVariables(String sqlString)
  {
    int pos = 0;
    if(sqlString.lastIndexOf(":") <= 0)
    {
      return sqlString;
    }
    // Seeding with a period keeps the first character from pairing with an invented previous one
    // into a comment marker.
    char l_curChar = '.';
    char l_privChar;
    StringBuffer sqlText = new StringBuffer(200);
    StringBuffer bindVarName = null;
    try
    {
      char l_in_quote = '\0';

      int qtype = 0; // 0 - other, 1 - quote, 2 - c-style comment,
                     // 3 - sql comment
      int sqlLength = sqlString.length();
      for(int i=0; i<sqlLength; i++)
      {
        l_privChar = l_curChar;
        l_curChar = sqlString.charAt(i);
        if(i != 0)
        {
          // Characters are emitted one step late so that two-character markers can be tested from
          // the previous and current characters; the final character is added when the loop ends.
          sqlText.append(l_privChar);
        }
        if(qtype == 1) // in quote
        {
          if(l_curChar == l_in_quote)
          {
            qtype = 0;
          }
        }
        else if(qtype == 2) // inside c-style comment
        {
          if(l_privChar == '*' && l_curChar == '/')
          {
            qtype = 0;
          }
        }
        else if(qtype == 3) // inside sql comment
        {
          if(l_curChar == '\n')
          {
            qtype = 0;
          }
        }
        else if(l_curChar == '"' || l_curChar == '\'')
        {
          qtype = 1;
          l_in_quote = l_curChar;
        }
        else if(l_privChar == '/' && l_curChar == '*')
        {
          qtype = 2;
        }
        else if(l_privChar == '-' && l_curChar == '-')
        {
          qtype = 3;
        }
        else if(l_curChar == ':')
        {
          pos++;
          sqlText.append('?');
          bindVarName = new StringBuffer(30);
          i++;
          // This inner loop advances the i shared with the outer loop. The terminator stays in
          // l_curChar, so the next outer pass emits it, and a name that ends the string leaves
          // nothing more to emit.
          for(; i<sqlLength; i++)
          {
            l_privChar = l_curChar;
            l_curChar = sqlString.charAt(i);
            if( l_curChar == '\n' || l_curChar == '|'  ||
                l_curChar == ' ' || l_curChar == ')' || l_curChar == ',')
            {
              break;
            }
            else
            {
              bindVarName.append(l_curChar);
            }
          }
          bindVariables.addElement(bindVarName.toString());
        }
        if(i+1 == sqlLength)
        {
          sqlText.append(l_curChar);
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return sqlText.toString();
  }

  
  /**
   * Accepts the inputs ElementParser handles: an InputStream, Reader, URL string or URL.
   */
  public Vector getXMLElementList(Object xmlData) throws XDOException
  {
    ElementParser elementParser = new ElementParser(xmlData);
    return elementParser.getElementList();
  }
  
}
