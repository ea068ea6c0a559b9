/*
 * Builds the analyzer layout XML as one string in document order: report, page, optional header
 * title and body. Then comes one repeatSection per page item, opened before the crosstab and
 * closed after it, so the first page item is the outermost. Every element takes a number from
 * m_id. createAnalyzerXML resets it to 0 and then increments it for each element, so ids run 1, 2,
 * 3... in writing order within one document. headers, formula and formatMask supply the pieces of
 * the crosstab. Text from the caller passes through XptGenerator.escape before it enters the XML.
 */
package oracle.xdo.online;

/**
 * Writes the layout (layout.xml) of an analyzer template (.xpa): an optional title in the page
 * header and one crosstab with a ColumnHeader per column field, a RowHeader per row field and a
 * MeasureItem per data field, aggregated by its function and shown with the given number of
 * decimals. Each page item becomes a repeatSection around the crosstab, filtered by its value.
 */
public class XpaLayoutGenerator
{
  /**
   * Filter written into predict when a page item has no selected value, that is, when its slot of
   * pageItemFilter is missing, null or empty.
   */
  static final String ALL_ITEMS = "All Items";

  /**
   * Next element id, shared by createAnalyzerXML and headers. headers therefore only gives correct
   * ids when it runs inside a createAnalyzerXML call, after the reset.
   */
  private int m_id;

  /**
   * @param column the column field paths; null slots are skipped (as with row, data and pageItem)
   * @param row the row field paths
   * @param data the measure field paths
   * @param dataFunc the function of each measure: sum, avg, max, min, count, runningTotal (or the
   *        function name itself); none gives the plain field
   * @param pageItem the page item field paths, outermost first
   * @param pageItemFilter the selected value of each page item, "All Items" when none
   * @param title the title text, or null for none
   * @param decimalNum the number of decimals of the measures
   */
  public String createAnalyzerXML(String[] column, String[] row, String[] data, String[] dataFunc,
                                  String[] pageItem, String[] pageItemFilter, String title,
                                  String decimalNum)
  {
    // Without a title the ids start Report 1, Page 2, Body 3. With a title, Header and TextBox
    // take 3 and 4, and Body becomes 5.
    m_id = 0;
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    xml.append("<Report xptformat=\"1.0\" id=\"").append(++m_id).append("\">");
    xml.append("<Page id=\"").append(++m_id).append("\">");
    if (title != null)
    {
      xml.append("<Header id=\"").append(++m_id).append("\"><TextBox id=\"").append(++m_id);
      xml.append("\"><Content><span>").append(XptGenerator.escape(title));
      xml.append("</span></Content></TextBox></Header>");
    }
    xml.append("<Body id=\"").append(++m_id).append("\">");

    // Counts the repeatSections actually opened, with null page items skipped, so that the same
    // number of closing tags can be written after the crosstab.
    int sections = 0;
    for (int i = 0; i < pageItem.length; i++)
    {
      if (pageItem[i] == null)
        continue;
      // pageItemFilter may be shorter than pageItem; slots past its end count as no selection.
      String filter = i < pageItemFilter.length ? pageItemFilter[i] : null;
      if (filter == null || filter.length() == 0)
        filter = ALL_ITEMS;
      // The binding element is self-closing, so the crosstab becomes the content of the innermost
      // open repeatSection.
      xml.append("<repeatSection id=\"").append(++m_id).append("\"><binding select=\"");
      xml.append(XptGenerator.escape(pageItem[i])).append("\" predict=\"");
      xml.append(XptGenerator.escape(filter)).append("\"/>");
      sections++;
    }

    xml.append("<Crosstab id=\"").append(++m_id).append("\">");
    xml.append("<CrosstabColumn id=\"").append(++m_id).append("\">");
    headers(xml, "ColumnHeader", column);
    xml.append("</CrosstabColumn><CrosstabRow id=\"").append(++m_id).append("\">");
    headers(xml, "RowHeader", row);
    xml.append("</CrosstabRow><CrosstabMeasure id=\"").append(++m_id).append("\">");
    // Computed once, so every measure shares the same mask.
    String mask = formatMask(decimalNum);
    for (int i = 0; i < data.length; i++)
    {
      if (data[i] == null)
        continue;
      String path = XptGenerator.escape(data[i]);
      xml.append("<MeasureItem id=\"").append(++m_id).append("\"><Field>").append(path).append("</Field>");
      // dataFunc is matched to data by index, null data slots included, so skipping a null measure
      // does not shift the functions of the measures after it. A missing function gives the plain
      // field.
      xml.append(formula(i < dataFunc.length ? dataFunc[i] : null, path));
      xml.append("<Property key=\"formatMask\" value=\"").append(mask).append("\"/></MeasureItem>");
    }
    xml.append("</CrosstabMeasure></Crosstab>");

    for (int i = 0; i < sections; i++)
      xml.append("</repeatSection>");
    xml.append("</Body></Page></Report>");
    return xml.toString();
  }

  /**
   * Writes one header element per non-null path, each bound through repeatWith to its field and
   * fixed at 100px wide. Its ids continue from m_id.
   */
  private void headers(StringBuilder xml, String elem, String[] paths)
  {
    for (int i = 0; i < paths.length; i++)
    {
      if (paths[i] == null)
        continue;
      xml.append('<').append(elem).append(" id=\"").append(++m_id).append("\"><repeatWith><binding select=\"");
      xml.append(XptGenerator.escape(paths[i])).append("\"/></repeatWith>");
      xml.append("<Property key=\"width\" value=\"100px\"/></").append(elem).append('>');
    }
  }

  /** The formula element of a measure, with the old short function names in their long form. */
  static String formula(String func, String path)
  {
    // path arrives already escaped by the caller, so it goes in unchanged.
    String field = "<field>" + path + "</field>";
    if (func == null || func.length() == 0)
      return "<formula runningTotal=\"false\">" + field + "</formula>";
    // runningTotal becomes a summation with the runningTotal flag set. sum, avg, max and min are
    // renamed; any other name passes through escaped, so "count" stays "count". Example: "avg" on
    // path /A gives runningTotal="false" and function name "average" around <field>/A</field>.
    boolean running = func.equals("runningTotal");
    String name = running || func.equals("sum") ? "summation"
      : func.equals("avg") ? "average" : func.equals("max") ? "maximum"
      : func.equals("min") ? "minimum" : func;
    return "<formula runningTotal=\"" + running + "\"><function name=\"" + XptGenerator.escape(name)
      + "\"><parameter>" + field + "</parameter></function></formula>";
  }

  /** "#,##0" with the given number of decimals: "2" gives "#,##0.00". */
  static String formatMask(String decimalNum)
  {
    int decimals = 0;
    try
    {
      // A negative number becomes 0, and text that is no integer falls into the catch, so "-1",
      // "x" and null all give "#,##0". Surrounding blanks are trimmed first, so " 3 " gives
      // "#,##0.000".
      decimals = decimalNum == null ? 0 : Math.max(0, Integer.parseInt(decimalNum.trim()));
    }
    catch (NumberFormatException e)
    {
      decimals = 0;
    }
    StringBuilder mask = new StringBuilder("#,##0");
    // The decimal point appears only when there is at least one decimal.
    if (decimals > 0)
      mask.append('.');
    for (int i = 0; i < decimals; i++)
      mask.append('0');
    return mask.toString();
  }
}
