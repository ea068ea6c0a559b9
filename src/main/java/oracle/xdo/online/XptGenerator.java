/*
 * Builds a table layout XML string for fields given as parallel arrays. Each path becomes a
 * DataTableColumn with a literal-text header, a field reference and a text-align property chosen
 * by isNumeric. Ids come from a local counter: Report, page and body get 1 to 3, DataTable gets 4,
 * and each column uses two more. The page and body element names come from the constructor, which
 * lets subclasses rename them. escape is shared with XpaLayoutGenerator.
 */
package oracle.xdo.online;

/**
 * Writes the XPT layout of a plain table: one column per data field, headed by its header text and
 * showing the field's value; columns of a numeric type are right-aligned. The XML declaration is
 * left to the caller.
 */
public class XptGenerator
{
  private final String m_page;
  private final String m_body;

  public XptGenerator()
  {
    this("Page", "Body");
  }

  /** @param page the page element's name; @param body the body element's name */
  protected XptGenerator(String page, String body)
  {
    m_page = page;
    m_body = body;
  }

  /**
   * @param paths the absolute data paths of the fields, one column each
   * @param headers the column headers, parallel to paths
   * @param types the xsd data types of the fields, parallel to paths
   */
  public String generateTable(String[] paths, String[] headers, String[] types)
  {
    StringBuilder xml = new StringBuilder();
    int id = 0;
    xml.append("<Report id=\"").append(++id).append("\">");
    xml.append('<').append(m_page).append(" id=\"").append(++id).append("\">");
    xml.append('<').append(m_body).append(" id=\"").append(++id).append("\">");
    xml.append("<DataTable id=\"").append(++id).append("\">");
    for (int i = 0; i < paths.length; i++)
    {
      // headers and types may be null or shorter than paths. A missing header writes an empty
      // literal, and a missing type counts as not numeric.
      String header = headers != null && i < headers.length && headers[i] != null ? headers[i] : "";
      String type = types != null && i < types.length ? types[i] : null;
      String path = escape(paths[i]);
      // Example: the first column gets id 5 and its header 6; the second column gets 7 and 8.
      xml.append("<DataTableColumn id=\"").append(++id).append("\">");
      xml.append("<DataTableHeader id=\"").append(++id).append("\">");
      xml.append("<formula runningTotal=\"false\"><literal type=\"text\">").append(escape(header));
      xml.append("</literal></formula></DataTableHeader>");
      xml.append("<DataTableField>").append(path).append("</DataTableField>");
      xml.append("<formula runningTotal=\"false\"><field>").append(path).append("</field></formula>");
      xml.append("<Property key=\"text-align\" value=\"").append(isNumeric(type) ? "right" : "left").append("\"/>");
      xml.append("</DataTableColumn>");
    }
    xml.append("</DataTable></").append(m_body).append("></").append(m_page).append("></Report>");
    return xml.toString();
  }

  /** xsd:decimal, xsd:double, xsd:int, ... (with or without the prefix). */
  static boolean isNumeric(String type)
  {
    if (type == null)
      return false;
    // The part after the first colon is tested, so "xsd:decimal" and "decimal" both match; without
    // a colon, indexOf gives -1 and the whole name is used. The match is case-sensitive and covers
    // the whole string, so "Decimal" and "xsd:dateTime" are left-aligned.
    String t = type.substring(type.indexOf(':') + 1);
    return t.matches("decimal|double|float|int|integer|long|short|byte|number");
  }

  static String escape(String text)
  {
    // & is replaced first so that the entities added by the later replacements are not escaped
    // again. The double quote is escaped because results are also written inside double-quoted
    // attributes.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
