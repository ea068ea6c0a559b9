/*
 * Produces an RTF layout from a descriptive document, whose output element holds node and nodelist
 * children rather than data model groups. writeLayout(String) opens a file stream and hands it to
 * writeLayout(OutputStream), which runs createLayout. createLayout scans the document for the
 * parameter and data structure nodes and then opens the RTF template on the stream. It then
 * prepares fonts and colors and writes the header, parameters and body in that order before
 * closing the template. processGroups flattens nested node elements into lists supplied by the
 * caller.
 */
package oracle.xdo.dataengine.util.layout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Descriptive2RTFLayout extends RTFLayout {

    public Descriptive2RTFLayout(int schemaType) {
        super(schemaType);
    }

    public void writeLayout(String xptfile)  throws XDOException {

         OutputStream ostream = null;
        
          try {
                    ostream = new FileOutputStream(xptfile);
                    writeLayout(ostream);
                    ostream.close();
          }
          catch (Exception e) {
             throw new XDOException(e);
          }
          finally {
            try {
                if (ostream != null) {
                    ostream.close();
                }
            }
            catch (IOException ex) {
            }
          }
    }

    public void writeLayout(OutputStream outstream) throws XDOException {

        createLayout(outstream);          // Write to stream

    }

    private void createLayout(OutputStream outstream) throws XDOException {

        try  {
          // The null result returned for a missing nodelist is ignored here, so the writing steps
          // below still run.
          createLayoutDocument();
        }
        catch (Exception pe) {
          // Only the exception's string form is kept in the new XDOException, not the exception
          // itself.
          throw new XDOException(pe+"");
        }
        try {
            mTemplate =  RTFDocument(outstream);
        }
        catch (Exception e) {
          throw new XDOException(e);
        }
        f9n = mTemplate.getFont("Arial", 0, 9.0F, 0);
        f9b = mTemplate.getFont("Arial", 0, 9.0F, 0);
        getColorLevels(1);
        addHeader();
        addParameters();
        addBody();
        mTemplate.close();
    }

    protected void processGroups(XMLElement groupNode, ArrayList summColumns, ArrayList elColumns,
                                        ArrayList groups) {

        int numchd = getNodeNumChildren(groupNode);
        NodeList children = groupNode.getChildNodes();
        XMLNode temp = null;
        String tag = null;

        // Children are matched case-insensitively on the text that getNodeText returns. Element
        // children go to elColumns and group children go to groups. Node children are descended
        // into only while mDescriptiveFlag is set, so their contents land in the same flat lists.
        // summColumns is passed down but never filled here.
        for (int i=0; i<numchd; i++) {
            temp = (XMLNode) children.item(i);
            tag = getNodeText(temp);
            if (tag.equalsIgnoreCase("element")) {
                elColumns.add(temp);
            }
            else if (tag.equalsIgnoreCase("group")) {
                groups.add(temp);
            }
            else if (tag.equalsIgnoreCase("node") && mDescriptiveFlag) {
                processGroups((XMLElement)temp, summColumns, elColumns, groups);
            }
        }
    }

    protected XMLDocument createLayoutDocument() throws XDOException {

        NodeList list = mTemplateDocument.getElementsByTagName("output");
        mRootNode = (Element) list.item(0);
        mReportName = mRootNode.getAttribute("name");

        list = mRootNode.getChildNodes();
        int num = getNodeNumChildren((XMLNode)mRootNode);
        String childTag = null;
        for (int i=0; i< num; i++) {
             childTag = getNodeText(((XMLNode)list.item(i)));
             // A node child counts as the parameter section only when its name attribute is
             // parameters, ignoring case. When there are several nodelist children, the last one
             // wins.
             if (childTag.equalsIgnoreCase("node") &&
                 ((XMLElement)list.item(i)).getAttribute("name").equalsIgnoreCase("parameters")) {
                    mParameterNode = (Element) list.item(i);
             }
             else if (childTag.equalsIgnoreCase("nodelist")) {
                    mDataStructureNode = (Element) list.item(i);
             }
        }

        if (mDataStructureNode == null) {
            return null;
        }

        // Each call replaces the inherited layout document with a fresh, empty one.
        mLayoutDocument = new XMLDocument();
        return mLayoutDocument;
    }

}
