/*
 * Reads a parsed data template through XPath lookups under /dataTemplate, storing its root,
 * dataStructure, parameters and include_rowsettag property elements in the inherited fields and
 * its name attribute as the report name. Any exception raised during these lookups is rethrown
 * wrapped in an XDOException.
 */
package oracle.xdo.dataengine.util.layout;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/*
 ***************************************************************
 * Class name:    DT2RTFLayout.java
 * Purpose: Implementation for Data Template Parser.
 ***************************************************************
 */
public class DT2RTFLayout extends RTFLayout {

    public DT2RTFLayout(int schemaType) {
        super(schemaType);
    }

    protected XMLDocument createLayoutDocument() throws XDOException {

        try {

          mRootNode = (Element)mTemplateDocument.selectSingleNode("/dataTemplate");

          mDataStructureNode = (Element)mTemplateDocument.selectSingleNode("/dataTemplate/dataStructure");

          mParameterNode = (Element)mTemplateDocument.selectSingleNode("/dataTemplate/parameters");

          // mIncludeNull keeps the matching property element itself, or null when the template
          // defines no such property; its value is not read here.
          mIncludeNull = (Element)mTemplateDocument.selectSingleNode("/dataTemplate/properties/property[@name='include_rowsettag']");

          if (mRootNode.getAttribute("name") != null ||
                !mRootNode.getAttribute("name").equals("") ) {
             mReportName = mRootNode.getAttribute("name");
          }

          // Without a dataStructure element the method returns null; otherwise it returns the
          // inherited mLayoutDocument.
          if (mDataStructureNode == null) {
             return null;
          }

        } catch (Exception xe) {
           throw new XDOException(xe);
        }
        return mLayoutDocument;
    }

}
