/*
 * Ties a data set to the voCursor type. Its schema element is an empty dataSet element, returned
 * unattached and without any of the inherited data set's values.
 */
package oracle.xdo.dataengine.util.schema.DataSource;

import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.util.schema.DataSet;
import oracle.xdo.dataengine.util.schema.XDMSchema;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class VoCursor extends DataSet {

    public VoCursor() {
        super(DataSourceObject.Type.voCursor);
    }

    @Override
    public Element getDataSetElement(XMLDocument schemaDocument) {
        return XDMSchema.createElement(schemaDocument, "dataSet");
    }

}
