/*
 * Builds a DataQueryResponseImpl from a DOM element by XPath queries relative to that element:
 * selection/rows/field and selection/columns/field become field trees,
 * selection/data/row/column/datum becomes the nested data lists, and properties/property name and
 * value pairs become string properties. Field positions are numbered 1, 2, 3 and onward in
 * document order by a counter that one Context object carries through the recursion for each tree,
 * matching how getData indexes rows and columns. Any failure, including a missing selection
 * element, comes out as one DataQueryException that wraps the cause.
 */
package oracle.xdo.mobile.online.dataquery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.TreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for data query response XML data.
 */
public class DataQueryResponseParser {
    /**
     * A mutable counter passed by reference, so positions taken by child fields carry back up to
     * later siblings; a plain int parameter would not do this.
     */
    private class Context {
        int position;

        Context(int position) {
            this.position = position;
        }
    }

    public DataQueryResponseParser() { }

    public DataQueryResponse parseFromXML(Element dataQueryResponseElem) throws DataQueryException {
        DataQueryResponseImpl dataQueryResponse = new DataQueryResponseImpl();

        try {
            // Parse the response XML
            XPath xpath = XPathFactory.newInstance().newXPath();

            // The cast holds because the new response always creates a SelectionImpl, and it is
            // needed to reach the package-private setters.
            DataQueryResponseImpl.SelectionImpl selection =
                (DataQueryResponseImpl.SelectionImpl)dataQueryResponse.getSelection();

            Element selectionElem =
                (Element)xpath.evaluate("selection", dataQueryResponseElem,
                                        XPathConstants.NODE);
            // Only checks that a selection exists; the later queries start again from the response
            // element with selection/... paths.
            if (selectionElem == null) {
                throw new DataQueryException(
                                             "'selection' element not found.");
            }

            // Get the row field element, which may be null
            Element rowRootFieldElem =
                (Element)xpath.evaluate("selection/rows/field",
                                        dataQueryResponseElem, XPathConstants.NODE);

            // With no rows/field element the row tree stays unset, so getRows and serializing this
            // response throw NullPointerException. XPath NODE returns the first match in document
            // order, so only that field becomes the root.
            if (rowRootFieldElem != null) {
                TreeNode<DataQueryResponse.Selection.Field> rowFieldTree =
                    parseFieldXML(rowRootFieldElem, selection,
                                  new Context(0));
                selection.setRows(rowFieldTree);
            }

            // Get the column field element, which may be null
            Element columnRootFieldElem =
                (Element)xpath.evaluate("selection/columns/field",
                                        dataQueryResponseElem, XPathConstants.NODE);

            if (columnRootFieldElem != null) {
                TreeNode<DataQueryResponse.Selection.Field> columnFieldTree =
                    parseFieldXML(columnRootFieldElem, selection,
                                  new Context(0));
                selection.setColumns(columnFieldTree);
            }

            // Every datum is kept as its text, so values come back as strings whatever type they
            // had before serializing.
            List<List<List<Object>>> rows = new ArrayList<List<List<Object>>>();

            // Iterate through all the 'row' elements
            NodeList rowElems =
                (NodeList)xpath.evaluate("selection/data/row",
                                         dataQueryResponseElem,
                                         XPathConstants.NODESET);
            // An empty node set still leads to an empty data list being set, so getData on such a
            // response throws DataQueryException instead of NullPointerException.
            if (rowElems != null) {
                for (int i = 0; i < rowElems.getLength(); ++i) {
                    Element rowElem = (Element)rowElems.item(i);
                    List<List<Object>> columns = new ArrayList<List<Object>>();

                    // Iterate through each 'column' element
                    NodeList columnElems =
                        (NodeList)xpath.evaluate("column", rowElem, XPathConstants.NODESET);
                    if (columnElems != null) {
                        for (int j = 0; j < columnElems.getLength(); ++j) {
                            Element columnElem = (Element)columnElems.item(j);
                            List<Object> datums = new ArrayList<Object>();

                            // Iterate through each 'datum' element
                            NodeList datumElems =
                                (NodeList)xpath.evaluate("datum", columnElem, XPathConstants.NODESET);
                            if (datumElems != null) {
                                for (int k = 0; k < datumElems.getLength(); ++k) {
                                    Element datumElem = (Element)datumElems.item(k);
                                    // An empty datum element yields an empty string, which is also
                                    // what the serializer writes for a null value.
                                    String text = datumElem.getTextContent();
                                    datums.add(text);
                                }
                            }

                            columns.add(datums);
                        }
                    }
                    rows.add(columns);
                }
            }
            selection.setData(rows);

            NodeList propertyElems =
                (NodeList)xpath.evaluate("properties/property",
                                         dataQueryResponseElem,
                                         XPathConstants.NODESET);
            if (propertyElems != null) {
                for (int i = 0; i < propertyElems.getLength(); ++i) {
                    Element propertyElem =
                        (Element)propertyElems.item(i);
                    Element nameElem =
                        (Element)xpath.evaluate("name", propertyElem, XPathConstants.NODE);
                    Element valueElem =
                        (Element)xpath.evaluate("value", propertyElem, XPathConstants.NODE);

                    // Properties without a name or a value element are skipped silently.
                    if (nameElem == null || valueElem == null) {
                        continue;
                    }

                    String name = nameElem.getTextContent();
                    String value = valueElem.getTextContent();

                    // A repeated property name keeps only its last value.
                    dataQueryResponse.setProperty(name, value);
                }
            }

            return dataQueryResponse;
        } catch (Exception ex) {
            // Also wraps the DataQueryException thrown for a missing selection element, with the
            // original kept as the cause.
            throw new DataQueryException("Failed to parse Data Query Response XML.", ex);
        }
    }

    /**
     * Numbers each field before recursing into its children, giving pre-order positions: a root
     * with children A and B, where A has child C, gets root 1, A 2, C 3, B 4. Only direct child
     * elements named field are followed; text and other elements are skipped.
     */
    private TreeNode<DataQueryResponse.Selection.Field> parseFieldXML(Element fieldElem,
                                          DataQueryResponseImpl.SelectionImpl selection,
                                          Context context) {
        if (fieldElem == null) {
            throw new NullPointerException("Field element was null.");
        }

        // Get field label
        String label = fieldElem.getAttribute("label");

        // Create the field, which holds the data
        DataQueryResponse.Selection.Field field =
            selection.new FieldImpl(++context.position, label);

        // Create the node for the tree
        TreeNode<DataQueryResponse.Selection.Field> treeNode =
            new TreeNode<DataQueryResponse.Selection.Field>(field);

        Node childNode = fieldElem.getFirstChild();
        while (childNode != null) {
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element childElem = (Element)childNode;
                if ("field".equals(childElem.getTagName())) {
                    TreeNode<DataQueryResponse.Selection.Field> childTreeNode =
                        parseFieldXML(childElem, selection,
                                      context);
                    treeNode.addChild(childTreeNode);
                }
            }

            childNode = childNode.getNextSibling();
        }

        return treeNode;
    }

    public DataQueryResponse parseFromJSON(InputStream is) throws DataQueryException {
        throw new DataQueryException("Parsing of JSON format is not yet supported.");
    }

    public DataQueryResponse parseFromHTML(InputStream is) throws DataQueryException {
        throw new DataQueryException("Parsing of HTML format is not yet supported.");
    }
}
