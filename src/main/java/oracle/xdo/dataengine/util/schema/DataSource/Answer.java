/*
 * Builds the schema element for an answer data set: the timeout and report path set on the object
 * become an answer element inside a complex dataSet element, which is returned unattached for the
 * caller to place.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Answer extends DataSet {

    /**
     * Written as the sawTimeOut attribute and stays 0 until set, so an unset timeout is written as
     * sawTimeOut="0".
     */
    protected int       m_timeout;

    protected String    m_reportPath;

    public Answer() {
        super(DataSourceObject.Type.answer);
    }

    public int getM_timeout() {
        return m_timeout;
    }

    public void setM_timeout(int m_timeout) {
        this.m_timeout = m_timeout;
    }

    public String getM_reportPath() {
        return m_reportPath;
    }

    @Override
    public void setReportPath(String m_reportPath) {
        this.m_reportPath = m_reportPath;
    }

    /**
     * Example: name Sales, timeout 30 and path /a/b give a dataSet named Sales of type complex,
     * holding answer sawTimeOut="30" with a reportPath child whose text is /a/b.
     */
    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        Element e = XDMSchema.createElement(schemaDocument, "dataSet");
        e.setAttribute("name", super.getName());
        e.setAttribute("type", "complex");

        Element e1 = XDMSchema.createElement(schemaDocument, "answer");
        e1.setAttribute("sawTimeOut", String.valueOf(m_timeout));

        Element e2 = XDMSchema.createElement(schemaDocument, "reportPath");
        e2.setTextContent(m_reportPath);

        e1.appendChild(e2);

        e.appendChild(e1);

        return e;
    }

}
