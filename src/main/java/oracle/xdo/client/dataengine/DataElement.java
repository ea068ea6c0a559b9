/*
 * Plain holder for one element's settings: setters fill it, and the getters give the name, source,
 * alias and tags to the code that writes output. Datatype, format mask and rounding have setters
 * but no getters here, so they are read only through the protected fields.
 */
package oracle.xdo.client.dataengine;

/**
 * An element of a view object group in the data structure: its name, data type, format mask and
 * rounding, the view attribute it reads (source, the element's sqlExpr), the column alias (the
 * element's value) and the start and end tags it is written with.
 */
public class DataElement {

    protected String m_name;
    protected String m_datatype;
    protected String m_formatMask;
    protected String m_round;
    /**
     * The view attribute that the value is read from. This is a separate field from m_columnAlias,
     * which is what getAlias returns.
     */
    protected String m_source;
    protected String m_columnAlias;
    /**
     * The tags are stored as given and not built from m_name, so they must be set on their own and
     * kept consistent with the name.
     */
    protected String m_startTag;
    protected String m_endTag;

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setDatatype(String datatype) {
        m_datatype = datatype;
    }

    public void setFormatMask(String formatMask) {
        m_formatMask = formatMask;
    }

    public void setRound(String round) {
        m_round = round;
    }

    public String getSource() {
        return m_source;
    }

    public void setSource(String source) {
        m_source = source;
    }

    /**
     * The getter name getAlias differs from the setter name setColumnAlias, so search for both
     * when renaming either.
     */
    public String getAlias() {
        return m_columnAlias;
    }

    public void setColumnAlias(String columnAlias) {
        m_columnAlias = columnAlias;
    }

    public String getStartTag() {
        return m_startTag;
    }

    public void setStartTag(String startTag) {
        m_startTag = startTag;
    }

    public String getEndTag() {
        return m_endTag;
    }

    public void setEndTag(String endTag) {
        m_endTag = endTag;
    }
}
