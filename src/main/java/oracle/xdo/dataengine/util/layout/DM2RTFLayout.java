/*
 * Finds the first dataModel, dataStructure and parameters elements of a parsed data model document
 * and stores them in the inherited fields. It takes the report name from the output element's
 * rootName attribute only when that attribute is non-empty. mTemplateDocument must already be set,
 * as LayoutImpl.parse does for schema type 1.
 */
package oracle.xdo.dataengine.util.layout;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 ***************************************************************
 * Class name:    DM2RTFLayout.java
 * Purpose: Implementation for Data Model Parser.
 ***************************************************************
 */
public class DM2RTFLayout extends RTFLayout {

    public DM2RTFLayout(int schemaType) {
        super(schemaType);
    }

    protected XMLDocument createLayoutDocument() throws XDOException {

        NodeList list = mTemplateDocument.getElementsByTagName("dataModel");
        mRootNode = (Element) list.item(0);

        list = mTemplateDocument.getElementsByTagName("dataStructure");
        mDataStructureNode = (Element) list.item(0);

        list = mTemplateDocument.getElementsByTagName("parameters");
        mParameterNode = (Element) list.item(0);

        Element output = (Element)mTemplateDocument.getElementsByTagName("output").item(0);

        if (output.getAttribute("rootName") != null &&
                !output.getAttribute("rootName").equals("") ) {
          mReportName = output.getAttribute("rootName");
        }

        // getElementsByTagName yields an empty list when the tag is absent, so item(0) is null and
        // this branch returns null instead of the shared layout document.
        if (mDataStructureNode == null) {
          return null;
        }

        return mLayoutDocument;
    }

}
