/*
 * Converts a parsed report definition into a data template DOM in its constructor and writes it
 * together with a list-of-values file; the instance afterwards only reports where the files went.
 * createDataTemplate gathers every query and link from all data parts of the report. It then
 * builds properties, parameters, dataQuery and dataStructure in that order. Two maps tie the
 * report's links to queries and to nested group elements: one from group name to query, one from
 * group name to element.
 */
package oracle.xdo.rdfparser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.rdfparser.io.Data;
import oracle.xdo.rdfparser.io.DataItem;
import oracle.xdo.rdfparser.io.DataSource;
import oracle.xdo.rdfparser.io.Group;
import oracle.xdo.rdfparser.io.Link;
import oracle.xdo.rdfparser.io.Report;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * Turns the data model of a report definition (its XML form) into a data template: one
 * sqlStatement per query, one link per query link, and the groups of each query nested in order,
 * a linked query's groups inside its parent group; the bind variables of the queries that are not
 * columns of another query become parameters. Writes the template and the list-of-values file
 * (the concurrent program's lists of values when given, else an empty one) to the output
 * directory; getOutputs names them under "DATATEMPLATE" and "LOV".
 */
public class DataTemplateGenerator
{
  /**
   * Maps output kind to written file path. An entry is added only after its file has been closed.
   */
  private final Hashtable<String, String> m_outputs = new Hashtable<String, String>();
  private final String m_outputDirectory;

  public DataTemplateGenerator(String reportFile, String outputDirectory, String appsConcParams) throws Exception
  {
    File source = new File(reportFile);
    String dir = outputDirectory == null || outputDirectory.isEmpty() ? source.getAbsoluteFile().getParent() : outputDirectory;
    // Guarantees a trailing separator so that file names can be appended directly.
    m_outputDirectory = dir.endsWith(File.separator) ? dir : dir + File.separator;
    // Only the last extension is removed: "a.b.xml" gives "a.b", and a name without a dot is kept
    // whole.
    String reportName = source.getName().contains(".") ?
      source.getName().substring(0, source.getName().lastIndexOf('.')) : source.getName();

    Report report = XPTRDFParser.parse(reportFile);
    if (report == null)
      throw new Exception("Cannot read the report definition " + reportFile);
    // The template takes the report's own name when it has one; the file names always use the
    // file's base name.
    XMLDocument template = createDataTemplate(report, report.getName() != null ? report.getName() : reportName);

    String templateFile = m_outputDirectory + reportName + "_template.xml";
    // The stream is closed even if printing fails. A failure leaves the constructor by exception,
    // so the LOV file is then never attempted and nothing is recorded.
    OutputStream out = new FileOutputStream(templateFile);
    try
    {
      template.print(out, "UTF-8");
    }
    finally
    {
      out.close();
    }
    m_outputs.put("DATATEMPLATE", templateFile);

    String lovFile = m_outputDirectory + reportName + "_lov.xml";
    Writer lov = new OutputStreamWriter(new FileOutputStream(lovFile), "UTF-8");
    try
    {
      // appsConcParams is written as given; without it, an empty listOfValues document with no
      // reports is written.
      lov.write(appsConcParams != null ? appsConcParams :
        "<listOfValues>\n<reports>\n</reports>\n</listOfValues>\n");
    }
    finally
    {
      lov.close();
    }
    m_outputs.put("LOV", lovFile);
    Logger.log("Data template of " + reportFile + " written to " + templateFile, Logger.TRACE);
  }

  public Hashtable<String, String> getOutputs()
  {
    return m_outputs;
  }

  /** The directory the files were written to, ending with a separator. */
  public String getOutputDirectory()
  {
    return m_outputDirectory;
  }

  private XMLDocument createDataTemplate(Report report, String name)
  {
    List<DataSource> queries = new ArrayList<DataSource>();
    List<Link> links = new ArrayList<Link>();
    // Queries and links of all data children are pooled, so their order follows the data children
    // and then each part's own lists.
    for (Object o : report.getXmlSettingsOrReportHtmlEscapesOrData())
    {
      if (o instanceof Data)
      {
        queries.addAll(((Data)o).getDataSource());
        links.addAll(((Data)o).getLink());
      }
    }

    XMLDocument doc = new XMLDocument();
    // dataTemplate root with a fixed version and the xml_tag_case property set to upper.
    Element root = doc.createElement("dataTemplate");
    root.setAttribute("name", name);
    root.setAttribute("version", "1.0");
    doc.appendChild(root);
    Element props = doc.createElement("properties");
    Element prop = doc.createElement("property");
    prop.setAttribute("name", "xml_tag_case");
    prop.setAttribute("value", "upper");
    props.appendChild(prop);
    root.appendChild(props);

    // Bind variables that are no column of any query are the report's parameters.
    Set<String> columns = new LinkedHashSet<String>();
    // Group names are taken as unique: a later group with the same name replaces the earlier one
    // here and in groupElements.
    Map<String, DataSource> queryOfGroup = new HashMap<String, DataSource>();
    for (DataSource q : queries)
      for (Group g : q.getGroup())
      {
        queryOfGroup.put(g.getName(), q);
        for (DataItem item : g.getDataItem())
          columns.add(item.getName().toUpperCase());
      }
    Element params = doc.createElement("parameters");
    Set<String> paramNames = new LinkedHashSet<String>();
    // A bind becomes a parameter when no data item of any query has that name, compared in upper
    // case. It is kept once, with the spelling of its first occurrence, and every parameter is
    // typed character. Example: a bind deptno beside an item DEPTNO is skipped, while P_FROM with
    // no such item is written once even if several queries use it.
    for (DataSource q : queries)
      if (q.getSelect() != null)
        for (String bind : SQLUtil.extractSQLBindVariables(q.getSelect()))
          if (!columns.contains(bind.toUpperCase()) && paramNames.add(bind.toUpperCase()))
          {
            Element p = doc.createElement("parameter");
            p.setAttribute("name", bind);
            p.setAttribute("dataType", "character");
            params.appendChild(p);
          }
    root.appendChild(params);

    Element dataQuery = doc.createElement("dataQuery");
    for (DataSource q : queries)
    {
      Element sql = doc.createElement("sqlStatement");
      sql.setAttribute("name", q.getName());
      // A query without a select still gets an empty statement, so its name stays available to
      // links and groups.
      sql.appendChild(doc.createCDATASection(q.getSelect() == null ? "" : q.getSelect()));
      dataQuery.appendChild(sql);
    }
    int n = 0;
    // Each link finds its parent query through the group it hangs from. Links whose group is
    // unknown, or that name no child query, are dropped without taking a number, so the names run
    // L_1, L_2, ... without gaps.
    for (Link l : links)
    {
      DataSource parent = queryOfGroup.get(l.getParentGroup());
      if (parent == null || l.getChildQuery() == null)
        continue;
      Element link = doc.createElement("link");
      link.setAttribute("name", "L_" + (++n));
      link.setAttribute("parentQuery", parent.getName());
      link.setAttribute("parentColumn", l.getParentColumn());
      link.setAttribute("childQuery", l.getChildQuery());
      link.setAttribute("childColumn", l.getChildColumn());
      // An absent or empty condition becomes equality.
      link.setAttribute("condition", l.getCondition() == null || l.getCondition().isEmpty() ? "=" : l.getCondition());
      dataQuery.appendChild(link);
    }
    root.appendChild(dataQuery);

    // Each query's groups nest in order; a linked query's first group goes inside its parent group.
    Map<String, Element> groupElements = new HashMap<String, Element>();
    Map<String, Element> firstGroupOfQuery = new HashMap<String, Element>();
    // Within one query each group is appended inside the previous one, so groups G1, G2, G3 give
    // G1 > G2 > G3. Only the first group is remembered, as the query's entry point.
    for (DataSource q : queries)
    {
      Element parent = null;
      for (Group g : q.getGroup())
      {
        Element group = doc.createElement("group");
        group.setAttribute("name", g.getName());
        group.setAttribute("source", q.getName());
        for (DataItem item : g.getDataItem())
        {
          Element e = doc.createElement("element");
          // An item's value is its data descriptor's expression when there is one, else its own
          // name.
          String value = item.getDataDescriptor() != null && item.getDataDescriptor().getExpression() != null ?
            item.getDataDescriptor().getExpression() : item.getName();
          e.setAttribute("name", item.getName());
          e.setAttribute("value", value);
          group.appendChild(e);
        }
        if (parent != null)
          parent.appendChild(group);
        else
          firstGroupOfQuery.put(q.getName(), group);
        groupElements.put(g.getName(), group);
        parent = group;
      }
    }
    Element structure = doc.createElement("dataStructure");
    Set<String> placed = new LinkedHashSet<String>();
    // A child query's first group moves inside the linked parent group. The placed set keeps only
    // the first link for each child query, since a DOM element can have just one parent.
    for (Link l : links)
    {
      Element parent = groupElements.get(l.getParentGroup());
      Element child = firstGroupOfQuery.get(l.getChildQuery());
      if (parent != null && child != null && placed.add(l.getChildQuery()))
        parent.appendChild(child);
    }
    // Queries not placed by a link become top-level groups in query order. A query without groups
    // has no entry and adds nothing.
    for (DataSource q : queries)
      if (firstGroupOfQuery.containsKey(q.getName()) && !placed.contains(q.getName()))
        structure.appendChild(firstGroupOfQuery.get(q.getName()));
    root.appendChild(structure);
    return doc;
  }
}
