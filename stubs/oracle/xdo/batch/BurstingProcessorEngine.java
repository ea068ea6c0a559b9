// Stand-in for the legacy bursting engine (oracle.xdo.batch.BurstingProcessorEngine). It splits
// the XML data by the bursting node (a group path: one document per group element; a leaf path:
// one document per distinct value, holding the groups with that value), finds the delivery key of
// each document at the delivery node, and renders it with the layout and output format of the
// control rows (rows with a KEY; TEMPLATE, OUTPUT_FORMAT, DEL_CHANNEL) for that key, through the
// other engine stand-ins, into the temporary directory. Without control rows every document is
// made as PDF with the first layout. Delivery is not performed by this engine: the status says so.
package oracle.xdo.batch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.XDOException;
import oracle.xdo.batch.bursting.DocumentStatus;
import oracle.xdo.batch.bursting.LayoutTemplate;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.template.EFTProcessor;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.FormProcessor;
import oracle.xdo.template.RTFProcessor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BurstingProcessorEngine
{
  private Properties m_config = new Properties();
  private String m_controlFile;
  private String m_dataFile;
  private String m_tempDir = System.getProperty("java.io.tmpdir");
  private String m_burstNode;
  private String m_deliveryNode;
  private Hashtable m_layouts = new Hashtable();
  private final List<File> m_outputs = new ArrayList<File>();
  private final XPath m_xpath = XPathFactory.newInstance().newXPath();

  public void setConfig(Properties config)
  {
    if (config != null)
      m_config = config;
  }

  public void setDeliveryControlFile(String fileName)
  {
    m_controlFile = fileName;
  }

  /** The delivery servers' configuration; no delivery is made by this engine. */
  public void setDeliveryConfigFile(String fileName)
  {
  }

  public void setData(String fileName)
  {
    m_dataFile = fileName;
  }

  public void setTempDirectory(String dir)
  {
    m_tempDir = dir;
  }

  public void setBurstingNode(String xpath)
  {
    m_burstNode = xpath;
  }

  public void setDeliveryNode(String xpath)
  {
    m_deliveryNode = xpath;
  }

  public void setReportLayouts(Hashtable layouts)
  {
    if (layouts != null)
      m_layouts = layouts;
  }

  public Vector process() throws XDOException
  {
    Vector<DocumentStatus> result = new Vector<DocumentStatus>();
    try
    {
      Document data = parse(m_dataFile);
      List<Element> controls = new ArrayList<Element>();
      if (m_controlFile != null && new File(m_controlFile).length() > 0)
      {
        NodeList keys = parse(m_controlFile).getElementsByTagName("KEY");
        for (int i = 0; i < keys.getLength(); i++)
          controls.add((Element) keys.item(i).getParentNode());
      }
      Map<String, List<Integer>> units = new LinkedHashMap<String, List<Integer>>();
      List<Node> groups = groups(data, units);
      if (groups.isEmpty())
        units.put("", new ArrayList<Integer>());
      for (Map.Entry<String, List<Integer>> unit : units.entrySet())
      {
        Document doc = (Document) data.cloneNode(true);
        List<Node> own = groups(doc, null);
        for (int i = 0; i < own.size(); i++)
          if (!unit.getValue().contains(i))
            own.get(i).getParentNode().removeChild(own.get(i));
        String key = m_deliveryNode == null || m_deliveryNode.length() == 0 ? unit.getKey()
          : m_xpath.evaluate("string((" + m_deliveryNode + ")[1])", doc);
        List<Element> rows = new ArrayList<Element>();
        for (Element row : controls)
          if (key.equals(field(row, "KEY")))
            rows.add(row);
        if (controls.isEmpty())
          rows.add(null);
        for (Element row : rows)
          result.add(make(doc, key, row));
      }
    }
    catch (XDOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new XDOException("Bursting failed: " + e.getMessage(), e);
    }
    return result;
  }

  public void deletTemporaryOutputFiles()
  {
    for (File f : m_outputs)
      f.delete();
    m_outputs.clear();
  }

  /** The burst groups of a document in document order; with units, also groups them by key. */
  private List<Node> groups(Document doc, Map<String, List<Integer>> units) throws Exception
  {
    List<Node> groups = new ArrayList<Node>();
    if (m_burstNode == null || m_burstNode.length() == 0)
      return groups;
    NodeList nodes = (NodeList) m_xpath.evaluate(m_burstNode, doc, XPathConstants.NODESET);
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);
      boolean leaf = ((NodeList) m_xpath.evaluate("*", n, XPathConstants.NODESET)).getLength() == 0;
      Node group = leaf ? n.getParentNode() : n;
      if (!groups.contains(group))
        groups.add(group);
      if (units != null)
      {
        String key = leaf ? n.getTextContent() : String.valueOf(i + 1);
        units.computeIfAbsent(key, k -> new ArrayList<Integer>()).add(groups.indexOf(group));
      }
    }
    return groups;
  }

  private DocumentStatus make(Document doc, String key, Element row)
  {
    DocumentStatus st = new DocumentStatus();
    st.key = key;
    st.deliveryType = row == null ? null : field(row, "DEL_CHANNEL");
    String format = row == null || field(row, "OUTPUT_FORMAT") == null ? "pdf" : field(row, "OUTPUT_FORMAT");
    LayoutTemplate layout = row == null ? null : (LayoutTemplate) m_layouts.get(String.valueOf(field(row, "TEMPLATE")));
    if (layout == null && !m_layouts.isEmpty())
      layout = (LayoutTemplate) m_layouts.values().iterator().next();
    DocumentFormat df = DocumentFormat.get(format.toLowerCase());
    try
    {
      File out = File.createTempFile("burst", df == null ? ".pdf" : df.getFileSuffix(), new File(m_tempDir));
      m_outputs.add(out);
      ByteArrayOutputStream xml = new ByteArrayOutputStream();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
      render(xml.toByteArray(), layout, df == null ? 1 : df.getFOFormat(), out);
      st.outputFile = out.getAbsolutePath();
      st.status = "success";
      st.log = "Document generated" + (st.deliveryType == null ? "" : "; delivery (" + st.deliveryType
        + ") is not performed by this engine");
      // Unlike the real bursting engine, which sends each document through the delivery channel
      // named in the control row using the delivery configuration, this stub only records the
      // channel in the status and sends nothing.
      st.deliveryChannel.channelType = st.deliveryType;
      st.deliveryChannel.outputFile = st.deliveryChannel.tempOutputFile = st.outputFile;
      st.deliveryChannel.outputFormat = format;
      if (layout != null)
      {
        st.deliveryChannel.template = layout.name;
        st.deliveryChannel.templateLocation = layout.location;
        st.deliveryChannel.templateType = layout.type;
      }
    }
    catch (Exception e)
    {
      st.status = "failed";
      st.log = String.valueOf(e.getMessage());
    }
    return st;
  }

  private void render(byte[] xml, LayoutTemplate layout, byte format, File file) throws Exception
  {
    String type = layout == null || layout.type == null ? "" : layout.type.toLowerCase();
    try (OutputStream out = new FileOutputStream(file))
    {
      if (type.equals("pdf"))
      {
        FormProcessor fp = new FormProcessor();
        fp.setTemplate(layout.location);
        fp.setData(new ByteArrayInputStream(xml));
        fp.setOutput(out);
        if (!fp.process())
          throw new XDOException("The PDF form could not be filled");
      }
      else if (type.equals("etext"))
      {
        try (InputStream t = new FileInputStream(layout.location))
        {
          EFTProcessor ep = new EFTProcessor();
          ep.setTemplate(t);
          ep.setData(new ByteArrayInputStream(xml));
          ep.setOutput(out);
          ep.setConfig(m_config);
          ep.process();
        }
      }
      else
      {
        FOProcessor fo = new FOProcessor();
        fo.setConfig(m_config);
        if (type.equals("rtf"))
        {
          ByteArrayOutputStream xsl = new ByteArrayOutputStream();
          try (InputStream t = new FileInputStream(layout.location))
          {
            RTFProcessor rp = new RTFProcessor(t);
            rp.setOutput(xsl);
            rp.process();
          }
          fo.setTemplate(new ByteArrayInputStream(xsl.toByteArray()));
        }
        else if (layout != null)
          fo.setTemplate(layout.location);
        fo.setData(new ByteArrayInputStream(xml));
        fo.setOutput(out);
        fo.setOutputFormat(format);
        fo.generate();
      }
    }
  }

  private static String field(Element row, String name)
  {
    for (Node n = row.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(n.getNodeName()))
        return n.getTextContent().trim();
    return null;
  }

  private static Document parse(String fileName) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
  }
}
