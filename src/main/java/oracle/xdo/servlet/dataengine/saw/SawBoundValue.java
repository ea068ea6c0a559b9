/*
 * Builds a command for the analysis, runs it through the data call looked up by name, and reads
 * back the answer XML as one string. Each row of that XML becomes one entry of two parallel
 * arrays, labels and values, in document order. Inputs are evaluated against the current request
 * on every call. A failure to parse the answer is logged and turned into a DataException.
 */
package oracle.xdo.servlet.dataengine.saw;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.BaseCommand;
import oracle.xdo.servlet.data.server.Command;
import oracle.xdo.servlet.data.server.DataCallManager;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.ValueSetBoundValue;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A list of values taken from an analysis of the presentation server: the analysis at the source
 * path runs as the current user (through SawServiceCall, with the value set's inputs), and each
 * row of its answer gives a label (first column) and a value (second column, or the first when
 * there is only one).
 */
public class SawBoundValue extends ValueSetBoundValue
{
  private static final long serialVersionUID = 1L;

  public SawBoundValue(String valueSetId)
  {
    super(valueSetId);
  }

  /** Type 40 gives the list of values (a ValueSetImpl); other types give null. */
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    if (type != DataTypes.VALUESET)
      return null;
    Command command = new BaseCommand();
    // The current user comes from GlobalUser and must be an XDOPrincipal, otherwise the cast
    // throws ClassCastException.
    command.setParameter("username", ((XDOPrincipal)GlobalUser.get()).getName());
    UserContextSaver user = UserContextSaver.getUserContextSaver();
    // Prefers the user's locale and falls back to the UI locale when that is null.
    command.setParameter("locale", user.getLocale() != null ? user.getLocale() : user.getUILocale());
    command.setParameter("reportPath", m_source);
    Hashtable<String, Object> inputs = new Hashtable<String, Object>();
    for (Object o : m_inputs)
    {
      InputEntry entry = (InputEntry)o;
      // Each input is asked for a string array. Null results are left out, because Hashtable
      // rejects null values with a NullPointerException.
      Object value = entry.value.getValue(request, ctx, DataTypes.STRINGARRAY);
      if (value != null)
        inputs.put(entry.name, value);
    }
    command.setParameter("input", inputs);
    // cache and timeout are sent only when caching is enabled; otherwise the command has neither
    // parameter.
    if (m_cacheEnabled)
    {
      command.setParameter("cache", Boolean.TRUE);
      command.setParameter("timeout", Integer.valueOf(m_timeout));
    }
    // The answer comes back in out slot 0 under m_outputKey and is read with getString(0).
    command.registerOutData(0, DataTypes.STRING, m_outputKey);
    String xml = DataCallManager.getDataCall("oracle.xdo.servlet.data.server.SawServiceCall")
      .execute(command, 0L).getString(0);

    List<String> labels = new ArrayList<String>();
    List<String> values = new ArrayList<String>();
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // This factory is not namespace-aware, and any answer with a DOCTYPE declaration fails to
      // parse.
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element root = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
      // Every child node of the root counts as a row. Whitespace text or comments have no element
      // cells, so the empty check below skips them.
      for (Node row = root.getFirstChild(); row != null; row = row.getNextSibling())
      {
        List<String> columns = new ArrayList<String>();
        NodeList cells = row.getChildNodes();
        for (int i = 0; i < cells.getLength(); i++)
          if (cells.item(i).getNodeType() == Node.ELEMENT_NODE)
            columns.add(cells.item(i).getTextContent());
        if (columns.isEmpty())
          continue;
        labels.add(columns.get(0));
        // Cells "East", "E", "x" give label East and value E, and extra columns are ignored. A
        // single cell "East" gives East for both.
        values.add(columns.get(columns.size() > 1 ? 1 : 0));
      }
    }
    catch (Exception e)
    {
      // Covers any failure here, including a null answer, which makes StringReader throw. Rows
      // already collected are discarded.
      Logger.log(this, e, Logger.ERROR);
      throw new DataException("The answer of analysis " + m_source + " cannot be read as a list of values", e);
    }
    // Labels and values always have the same length, index for index.
    ValueSetImpl valueSet = new ValueSetImpl();
    valueSet.setLabels(labels.toArray(new String[0]));
    valueSet.setValues(values.toArray(new String[0]));
    return valueSet;
  }
}
