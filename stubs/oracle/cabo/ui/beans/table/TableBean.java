// Stand-in for the outside UI toolkit (oracle.cabo): a data table. Each indexed child is a column
// stamp rendered once per row with that row as the current data object; headers come from the
// column header data through the header stamp, widths and alignment from the column formats.
// It draws the selection column (radio "T:selected" = row index), the detail disclosure column
// and detail rows, table actions, footer and paging links (event=goto, source, value, size).
package oracle.cabo.ui.beans.table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.io.OutputMethod;

public class TableBean extends BaseWebBean
{
  private static final AttributeKey TABLE_DATA = AttributeKey.getAttributeKey("tableData");
  private static final AttributeKey BLOCK_SIZE = AttributeKey.getAttributeKey("blockSize");
  private static final AttributeKey MAX_VALUE = AttributeKey.getAttributeKey("maxValue");
  private static final AttributeKey START = AttributeKey.getAttributeKey("value");
  private static final AttributeKey SUMMARY = AttributeKey.getAttributeKey("summary");
  private static final AttributeKey FORM_SUBMITTED = AttributeKey.getAttributeKey("formSubmitted");

  private DataObjectList m_columnFormats;
  private DataObjectList m_columnHeaderData;
  private DataObject m_tableFormat;
  private DataObjectList m_detailDisclosure;

  public TableBean()
  {
    this("table");
  }

  protected TableBean(String localName)
  {
    super(localName);
  }

  public void setTableData(DataObjectList data)
  {
    setAttributeValue(TABLE_DATA, data);
  }

  public void setTableDataBinding(String key)
  {
    setAttributeValue(TABLE_DATA, new DataBoundValue(key));
  }

  public void setColumnFormats(DataObjectList formats)
  {
    m_columnFormats = formats;
  }

  public void setColumnHeaderData(DataObjectList headers)
  {
    m_columnHeaderData = headers;
  }

  public void setColumnHeaderStamp(UINode stamp)
  {
    setNamedChild("columnHeaderStamp", stamp);
  }

  /** "tableBanding" = "rowBanding" shades every other row. */
  public void setTableFormat(DataObject format)
  {
    m_tableFormat = format;
  }

  public void setTableSelection(SingleSelectionBean selection)
  {
    setNamedChild("tableSelection", selection);
  }

  public void setTableActions(UINode actions)
  {
    setNamedChild("tableActions", actions);
  }

  public void setFooter(UINode footer)
  {
    setNamedChild("footer", footer);
  }

  public void setDetail(UINode detail)
  {
    setNamedChild("detail", detail);
  }

  /** One DataObject per row; "disclosed" = TRUE shows that row's detail. */
  public void setDetailDisclosure(DataObjectList disclosure)
  {
    m_detailDisclosure = disclosure;
  }

  public void setBlockSize(int size)
  {
    setAttributeValue(BLOCK_SIZE, Integer.valueOf(size));
  }

  /** The 1-based number of the first row shown. */
  public void setValue(int value)
  {
    setAttributeValue(START, Integer.valueOf(value));
  }

  public void setMaxValue(int max)
  {
    setAttributeValue(MAX_VALUE, Integer.valueOf(max));
  }

  public void setSummary(String summary)
  {
    setAttributeValue(SUMMARY, summary);
  }

  /** With true, paging and disclosure post the enclosing form instead of following a link. */
  public void setFormSubmitted(boolean submitted)
  {
    setAttributeValue(FORM_SUBMITTED, Boolean.valueOf(submitted));
  }

  /** Kept for the callers; it changes nothing in the stand-in. */
  public void setProxied(boolean proxied)
  {
  }

  /** The rows to draw, each as {DataObject, Integer depth}. */
  protected List<Object[]> getRows(RenderingContext context)
  {
    List<Object[]> rows = new ArrayList<Object[]>();
    Object data = getValue(context, TABLE_DATA);
    if (data instanceof DataObjectList)
      for (int i = 0; i < ((DataObjectList) data).getLength(); i++)
        rows.add(new Object[] { ((DataObjectList) data).getItem(i), Integer.valueOf(0) });
    return rows;
  }

  /** The column drawn before the indexed children (the tree column of an HGrid), or null. */
  protected UINode getNodeStamp()
  {
    return null;
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = getString(context, ID);
    if (name == null)
      name = getString(context, NAME);
    List<Object[]> rows = getRows(context);
    SingleSelectionBean selection = (SingleSelectionBean) getNamedChild("tableSelection");
    UINode detail = getNamedChild("detail");
    UINode nodeStamp = getNodeStamp();
    List<UINode> columns = new ArrayList<UINode>();
    for (UINode child : getChildren())
      if (child != null && (!(child instanceof BaseWebBean) || ((BaseWebBean) child).isRendered()))
        columns.add(child);
    int span = columns.size() + (selection != null ? 1 : 0) + (detail != null ? 1 : 0) + (nodeStamp != null ? 1 : 0);

    out.startElement("div");
    writeCommonAttributes(context, out);
    renderControls(context, out, name, rows.size(), selection);
    out.startElement("table");
    out.writeAttribute("class", "cbTable");
    out.writeAttribute("summary", getString(context, SUMMARY));
    out.writeAttribute("width", getString(context, WIDTH));

    out.startElement("tr");
    if (selection != null)
      renderHeader(context, out, null, null);
    if (detail != null)
      renderHeader(context, out, null, null);
    if (nodeStamp != null)
      renderHeader(context, out, null, getFormat(context, nodeStamp, -1, "width"));
    for (int j = 0; j < columns.size(); j++)
    {
      DataObject header = (m_columnHeaderData != null && j < m_columnHeaderData.getLength())
        ? m_columnHeaderData.getItem(j) : null;
      renderHeader(context, out, header, getFormat(context, columns.get(j), j, "width"));
    }
    out.endElement("tr");

    boolean banding = m_tableFormat != null && "rowBanding".equals(m_tableFormat.selectValue(context, "tableBanding"));
    Object outerTable = context.getProperty(FormElementBean.STAMP_TABLE);
    Object outerRow = context.getProperty(FormElementBean.STAMP_ROW);
    for (int i = 0; i < rows.size(); i++)
    {
      DataObject row = (DataObject) rows.get(i)[0];
      context.pushDataObject(row);
      context.setProperty(FormElementBean.STAMP_TABLE, name);
      context.setProperty(FormElementBean.STAMP_ROW, Integer.valueOf(i));
      out.startElement("tr");
      out.writeAttribute("class", (banding && i % 2 == 1) ? "cbBand" : null);
      if (selection != null)
      {
        out.startElement("td");
        out.writeAttribute("align", "center");
        out.startElement("input");
        out.writeAttribute("type", "radio");
        out.writeAttribute("name", name + ":selected");
        out.writeAttribute("value", String.valueOf(i));
        out.writeAttribute("disabled", Boolean.valueOf(selection.isRowDisabled(context)));
        out.endElement("input");
        out.endElement("td");
      }
      boolean disclosed = false;
      if (detail != null)
      {
        DataObject state = (m_detailDisclosure != null && i < m_detailDisclosure.getLength())
          ? m_detailDisclosure.getItem(i) : null;
        disclosed = state != null && Boolean.TRUE.equals(state.selectValue(context, "disclosed"));
        out.startElement("td");
        renderEventLink(context, out, name, disclosed ? "hide" : "show", String.valueOf(i), null,
                        disclosed ? "[-]" : "[+]");
        out.endElement("td");
      }
      if (nodeStamp != null)
      {
        out.startElement("td");
        out.writeAttribute("style", "padding-left:" + (4 + 16 * ((Integer) rows.get(i)[1]).intValue()) + "px");
        nodeStamp.render(context);
        out.endElement("td");
      }
      for (int j = 0; j < columns.size(); j++)
      {
        out.startElement("td");
        Object format = getFormat(context, columns.get(j), j, "columnDataFormat");
        out.writeAttribute("align", "iconButtonFormat".equals(format) ? "center"
                                    : "numberFormat".equals(format) ? toAlign(context, "end") : null);
        columns.get(j).render(context);
        out.endElement("td");
      }
      out.endElement("tr");
      context.setProperty(FormElementBean.STAMP_TABLE, outerTable);
      context.setProperty(FormElementBean.STAMP_ROW, outerRow);
      if (disclosed)
      {
        out.startElement("tr");
        out.startElement("td");
        out.writeAttribute("colspan", String.valueOf(span));
        detail.render(context);
        out.endElement("td");
        out.endElement("tr");
      }
      context.popDataObject();
    }

    UINode footer = getNamedChild("footer");
    if (footer != null)
    {
      out.startElement("tr");
      out.startElement("td");
      out.writeAttribute("colspan", String.valueOf(span));
      out.writeAttribute("align", toAlign(context, "end"));
      footer.render(context);
      out.endElement("td");
      out.endElement("tr");
    }
    out.endElement("table");
    out.endElement("div");
  }

  private Object getFormat(RenderingContext context, UINode column, int index, String key)
  {
    if (column instanceof ColumnBean && ((ColumnBean) column).getColumnFormat() != null)
      return ((ColumnBean) column).getColumnFormat().selectValue(context, key);
    if (index < 0 || m_columnFormats == null || index >= m_columnFormats.getLength())
      return null;
    return m_columnFormats.getItem(index).selectValue(context, key);
  }

  private void renderHeader(RenderingContext context, OutputMethod out, DataObject header, Object width)
    throws IOException
  {
    out.startElement("th");
    out.writeAttribute("width", width);
    UINode stamp = getNamedChild("columnHeaderStamp");
    if (header != null && stamp != null)
    {
      context.pushDataObject(header);
      stamp.render(context);
      context.popDataObject();
    }
    out.endElement("th");
  }

  /** Selection buttons, table actions and paging links above the table. */
  private void renderControls(RenderingContext context, OutputMethod out, String name, int shown,
                              SingleSelectionBean selection) throws IOException
  {
    UINode actions = getNamedChild("tableActions");
    int block = getInt(context, BLOCK_SIZE, 0);
    int start = Math.max(getInt(context, START, 1), 1);
    int max = getInt(context, MAX_VALUE, -1);
    boolean paging = block > 0 && (start > 1 || (max >= 0 ? max > block : shown >= block));
    if (selection == null && actions == null && !paging)
      return;
    out.startElement("div");
    out.writeAttribute("class", "cbTableControls");
    if (selection != null)
      selection.renderControls(context);
    if (actions != null)
      actions.render(context);
    if (paging)
    {
      out.startElement("span");
      out.writeAttribute("class", "cbPaging");
      out.writeText(" ");
      if (start > 1)
        renderEventLink(context, out, name, "goto", String.valueOf(Math.max(1, start - block)), String.valueOf(block), "<");
      int end = start + Math.max(shown, 1) - 1;
      out.writeText(" " + start + "-" + end + ((max >= 0) ? " / " + max : "") + " ");
      if (max >= 0 ? start + block <= max : shown >= block)
        renderEventLink(context, out, name, "goto", String.valueOf(start + block), String.valueOf(block), ">");
      out.endElement("span");
    }
    out.endElement("div");
  }

  /**
   * A link sending event, source, value and size: it posts the enclosing form when the table is
   * form submitted or sits in a form without a destination, else it requests the destination (or this page).
   */
  private void renderEventLink(RenderingContext context, OutputMethod out, String source, String event,
                               String value, String size, String text) throws IOException
  {
    String destination = getString(context, DESTINATION);
    boolean post = getBoolean(context, FORM_SUBMITTED) ||
                   (destination == null && context.getProperty(FormBean.CURRENT_FORM) != null);
    if (post)
    {
      writeClientScript(context, out);
      out.startElement("a");
      out.writeAttribute("href", "#");
      out.writeAttribute("onclick", "return _cbFire(this,{event:" + OutputMethod.jsString(event) + ",source:" +
                                    OutputMethod.jsString(source) + ",value:" + OutputMethod.jsString(value) +
                                    ((size == null) ? "" : ",size:" + OutputMethod.jsString(size)) + "});");
    }
    else
    {
      String query = "event=" + event + "&source=" + java.net.URLEncoder.encode(String.valueOf(source), "UTF-8") +
                     "&value=" + value + ((size == null) ? "" : "&size=" + size);
      out.startElement("a");
      out.writeAttribute("href", (destination == null) ? "?" + query
                                 : destination + (destination.indexOf('?') < 0 ? "?" : "&") + query);
    }
    out.writeText(text);
    out.endElement("a");
  }
}
