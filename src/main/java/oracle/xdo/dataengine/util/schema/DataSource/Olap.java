/*
 * Ties a data set to the olap type. Its schema output is a lone dataSet element with no name
 * attribute, type attribute or nested source element.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class Olap extends DataSet{

    public Olap() {
        super(DataSourceObject.Type.olap);
    }

    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        return XDMSchema.createElement(schemaDocument, "dataSet");
    }

}
