/*
 * Ties a data set to the webService type. getDataSetElement creates only a bare dataSet element,
 * so nothing about the service is written to the schema document.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Webservice extends DataSet{

    public Webservice() {
        super(DataSourceObject.Type.webService);
    }

    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        return XDMSchema.createElement(schemaDocument, "dataSet");
    }

}
