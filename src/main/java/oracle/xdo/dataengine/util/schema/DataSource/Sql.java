/*
 * Writes the query text of a SQL data set into the schema: a sql element carrying the inherited
 * data source reference and the query as CDATA, wrapped in a complex dataSet element.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;

public class Sql extends DataSet {

    protected String m_sqlString;

    public Sql() {
        super(DataSourceObject.Type.sqlQuery);
    }

    public String getM_sqlString() {
        return m_sqlString;
    }

    @Override
    public void setSqlString(String m_sqlString) {
        this.m_sqlString = m_sqlString;
    }

    /**
     * The body is empty, so a report path given to this data set is dropped, and the element built
     * below has no reportPath child.
     */
    @Override
    public void setReportPath(String m_reportPath) {
    }

    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        Element e = XDMSchema.createElement(schemaDocument, "dataSet");
        e.setAttribute("name", super.getName());
        e.setAttribute("type", "complex");

        Element e1 = XDMSchema.createElement(schemaDocument, "sql");
        e1.setAttribute("dataSourceRef", super.getm_datasourceRef());

        // CDATA leaves the query unescaped, so text such as a < b appears as written rather than
        // as an entity.
        CDATASection sqlStr = XDMSchema.createCDATASection(schemaDocument,
            m_sqlString);

        e1.appendChild(sqlStr);

        e.appendChild(e1);

        return e;
    }

}
