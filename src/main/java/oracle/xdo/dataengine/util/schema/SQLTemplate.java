/*
 * Call the setters before getDataTemplate, because the group columns come from preparing m_query
 * on m_conn. m_loaded makes the XMLPGEN receive only the first generated template, while later
 * calls still return fresh documents. getDefaultStructureTemplate instead reads the data sources
 * already in the XMLPGEN's data context and uses m_conn for any source without a JDBC connection.
 * It hands the built structure to a DataTemplateParser and then adds a data-structure entry to the
 * merged data set.
 */
package oracle.xdo.dataengine.util.schema;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DataTemplateParser;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * Builds data templates where none was written: getDataTemplate turns one SQL query into a data
 * template (query Q1, optionally a structure with one group of all its columns) and loads it into
 * the XMLPGEN the first time; getDefaultStructureTemplate gives the data template or data model
 * already loaded into the XMLPGEN a default structure, one group per SQL data set, and registers
 * it there. Columns come from the JDBC description of each query.
 */
public class SQLTemplate
{
  /**
   * Name of the single sqlStatement built by getDataTemplate; it is also the group's source, which
   * ties the group to that statement.
   */
  private static final String QUERY_NAME = "Q1";

  /** 0 for a data template, 1 for a data model. */
  protected int m_templateType;
  protected XMLPGEN m_xmlpgen;
  protected String m_query;
  protected Connection m_conn;
  /**
   * These defaults apply when setRowTags is not called; the rowset tag also names the root when
   * the XMLPGEN reports none.
   */
  protected String m_rowsetTag = "ROWSET";
  protected String m_rowTag = "ROW";
  /**
   * Set by the first getDataTemplate call and never reset, so later calls with another query or
   * appendStructure value change only the returned document.
   */
  protected boolean m_loaded = false;

  public SQLTemplate(int templateType, XMLPGEN xmlpgen)
  {
    m_templateType = templateType;
    m_xmlpgen = xmlpgen;
  }

  public void setQuery(String query)
  {
    m_query = query;
  }

  public void setConnection(Connection conn)
  {
    m_conn = conn;
  }

  public void setRowTags(String rowsetTag, String rowTag)
  {
    m_rowsetTag = rowsetTag;
    m_rowTag = rowTag;
  }

  /**
   * The data template of the query: the root is named after the rowset tag and, with
   * appendStructure, the group after the row tag.
   */
  public XMLDocument getDataTemplate(boolean appendStructure) throws Exception
  {
    XMLDocument doc = new XMLDocument();
    Element root = doc.createElement("dataTemplate");
    root.setAttribute("name", m_rowsetTag);
    doc.appendChild(root);
    Element query = doc.createElement("dataQuery");
    Element sql = doc.createElement("sqlStatement");
    sql.setAttribute("name", QUERY_NAME);
    // CDATA keeps characters such as < and & in the SQL literal without escaping.
    sql.appendChild(doc.createCDATASection(m_query));
    query.appendChild(sql);
    root.appendChild(query);
    if (appendStructure)
    {
      Element structure = doc.createElement("dataStructure");
      // Describes the query through m_conn; if the connection or the query is null, the group has
      // no elements.
      structure.appendChild(createGroup(doc, m_rowTag, QUERY_NAME, m_conn, m_query));
      root.appendChild(structure);
    }
    if (!m_loaded)
    {
      m_xmlpgen.setDataTemplate(toStream(doc));
      m_loaded = true;
    }
    return doc;
  }

  /**
   * A group G_<data set> for each SQL data set of the loaded template, inside a data template or
   * (template type 1) a data model document, also parsed into the XMLPGEN as its data structure.
   */
  public XMLDocument getDefaultStructureTemplate() throws Exception
  {
    XMLDocument doc = new XMLDocument();
    Element structure = doc.createElement("dataStructure");
    // The loaded template's root name wins; when DEUtil.isNull judges it empty, the rowset tag is
    // used instead, for example ROWSET.
    String root = m_xmlpgen.getRootTagName();
    if (DEUtil.isNull(root))
      root = m_rowsetTag;
    // The data model layout nests dataModel/output/nodeList/dataStructure and puts the root name
    // both on rootName and on the structure's tagName. The template layout places the structure
    // directly under dataTemplate.
    if (m_templateType == 1)
    {
      Element model = doc.createElement("dataModel");
      Element output = doc.createElement("output");
      output.setAttribute("rootName", root);
      Element nodeList = doc.createElement("nodeList");
      nodeList.setAttribute("name", "data-structure");
      structure.setAttribute("tagName", root);
      nodeList.appendChild(structure);
      output.appendChild(nodeList);
      model.appendChild(output);
      doc.appendChild(model);
    }
    else
    {
      Element template = doc.createElement("dataTemplate");
      template.setAttribute("name", root);
      template.appendChild(structure);
      doc.appendChild(template);
    }
    for (Iterator<DataSource> it = m_xmlpgen.getDataContext().getDataSources().iterator(); it.hasNext();)
    {
      DataSource ds = it.next();
      // Only SQL query sources get a default group; other source types are left out of the
      // structure.
      if (ds.getDataSourceType() != DataSourceObject.Type.sqlQuery)
        continue;
      // A source whose connection is not a JDBC Connection falls back to m_conn; if that is null
      // too, the group is empty.
      Connection conn = ds.getConnection() instanceof Connection ? (Connection)ds.getConnection() : m_conn;
      // For example, data set Q1 becomes group G_Q1 with source Q1.
      structure.appendChild(createGroup(doc, "G_" + ds.getName(), ds.getName(), conn, ds.getSQLQuery()));
    }

    // The whole document is serialized for the parser, but only the structure element is parsed
    // below.
    DataTemplateParser parser = new DataTemplateParser(toStream(doc), m_xmlpgen.getDataContext());
    parser.setDataHandler(m_xmlpgen.getDataHandler());
    parser.dataStructureParser(structure);
    m_xmlpgen.getDataContext().getMergedDataSet().addElement(new String[] { "data-structure", "", "false" });
    return doc;
  }

  /**
   * The query is only prepared, never executed: columns come from the statement's result-set
   * metadata after SQLUtil.getJavaBinding has converted the bind markers.
   */
  private Element createGroup(XMLDocument doc, String name, String source, Connection conn, String query)
    throws SQLException
  {
    Element group = doc.createElement("group");
    group.setAttribute("name", name);
    group.setAttribute("source", source);
    if (conn == null || query == null)
    {
      Logger.log("SQLTemplate: no connection or query to describe for " + source, 5);
      return group;
    }
    PreparedStatement stmt = conn.prepareStatement(SQLUtil.getJavaBinding(query));
    try
    {
      ResultSetMetaData md = stmt.getMetaData();
      // JDBC allows getMetaData to return null before execution; the loop then adds no elements.
      for (int i = 1; md != null && i <= md.getColumnCount(); i++)
      {
        Element element = doc.createElement("element");
        // The name is the upper-cased column label and the value keeps the label as given; for
        // example, label total_amt gives name TOTAL_AMT and value total_amt.
        element.setAttribute("name", md.getColumnLabel(i).toUpperCase());
        element.setAttribute("value", md.getColumnLabel(i));
        // The JDBC type is mapped to a data engine type using the Oracle driver rules, then to an
        // XSD type name.
        element.setAttribute("dataType",
          DataMTypes.getXSDType(DataMTypes.convertJDBCType2DE(md.getColumnType(i), ConnectionSettings.ORACLE_DRIVER)));
        group.appendChild(element);
      }
    }
    finally
    {
      // Closed in finally so that a failing metadata call does not leave the statement open.
      stmt.close();
    }
    return group;
  }

  /**
   * Prints the document into memory so it can be given to setDataTemplate and DataTemplateParser,
   * which take an input stream.
   */
  private static ByteArrayInputStream toStream(XMLDocument doc) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    return new ByteArrayInputStream(out.toByteArray());
  }
}
