/*
 * Turns a DataQueryResponse into a new DOM document rooted at data-query-response, with selection
 * (rows, columns, data) and properties in the layout DataQueryResponseParser reads. Both field
 * trees become nested field elements with label attributes, and the data grid is written by
 * walking the row tree in pre-order and, for each row node, the column tree in pre-order, fetching
 * each cell through getData. The response must have both trees set, since getRows and getColumns
 * throw otherwise.
 */
package oracle.xdo.mobile.online.dataquery;

import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.TreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serializes a {@link DataQueryResponse} response object into an XML {@link Document}.
 * JSON and HTML output are not yet supported.
 * <p/>
 * Example:
 * <p/>
 * <code>
 * DataQueryResponse dataResponse = ...;
 * 
 * DataQueryResponseSerializer serializer = new DataQueryResponseSerializer();
 * 
 * Document xmlDoc = serializer.serializeToXML(dataResponse);
 * 
 * OutputStream out = ...
 * 
 * PrintStream printStream = new PrintStream(out);
 * 
 * // Set formatting and write XML to stream
 * Transformer transformer = TransformerFactory.newInstance().newTransformer();
 * transformer.setOutputProperty(OutputKeys.INDENT, "yes");
 * transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
 * transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
 * transformer.transform(new DOMSource(xmlDoc), new StreamResult(printStream));
 * </code>
 */
public class DataQueryResponseSerializer {
    public DataQueryResponseSerializer() { }

    /**
     * Returns the Data Query response as an XML document.
     * 
     * @param dataQueryResponse The response data object.
     * @return XML Document
     */
    public Document serializeToXML(DataQueryResponse dataQueryResponse) throws DataQueryException {
        Document doc = null;

        if (dataQueryResponse == null) {
            throw new NullPointerException("Data response cannot be null.");
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
        } catch (Exception ex) {
            // The cause of the failure is not attached to this exception.
            throw new DataQueryException("Failed to create new XML document.");
        }

        Element dataQueryResponseElem = doc.createElement("data-query-response");

        DataQueryResponse.Selection selection = dataQueryResponse.getSelection();

        // Rows
        Element selectionElem = doc.createElement("selection");
        TreeNode<DataQueryResponse.Selection.Field> rows = selection.getRows();
        Element rowsElem = doc.createElement("rows");
        Element rowRootFieldElem = serializeTreeNode(rows, doc);
        rowsElem.appendChild(rowRootFieldElem);
        selectionElem.appendChild(rowsElem);

        // Columns
        TreeNode<DataQueryResponse.Selection.Field> columns = selection.getColumns();
        Element columnsElem = doc.createElement("columns");
        Element columnRootFieldElem = serializeTreeNode(columns, doc);
        columnsElem.appendChild(columnRootFieldElem);
        selectionElem.appendChild(columnsElem);

        // Data
        Element dataElem = doc.createElement("data");
        // Writes a row element for every row node, leaf or not, in pre-order; the parser numbers
        // fields in that same order, so the nth row element lines up with the field at position n.
        // For 3 row nodes and 2 column nodes this gives 3 row elements with 2 column elements
        // each.
        for (TreeNode<DataQueryResponse.Selection.Field> row : TreeTraversal.preOrder(rows)) {
            Element rowElem = doc.createElement("row");
            for (TreeNode<DataQueryResponse.Selection.Field> column : TreeTraversal.preOrder(columns)) {
                Element columnElem = doc.createElement("column");
                // A field position outside the data makes getData throw DataQueryException, which
                // leaves serializeToXML unwrapped.
                for (Object datum : selection.getData(row.getData(), column.getData())) {
                    Element datumElem = doc.createElement("datum");
                    String text = marshal(datum);
                    datumElem.setTextContent(text);
                    columnElem.appendChild(datumElem);
                }
                rowElem.appendChild(columnElem);
            }
            dataElem.appendChild(rowElem);
        }
        selectionElem.appendChild(dataElem);

        dataQueryResponseElem.appendChild(selectionElem);

        Element propertiesElem = doc.createElement("properties");
        // Property order follows getPropertyNames, which for DataQueryResponseImpl is HashMap
        // order.
        for (String name : dataQueryResponse.getPropertyNames()) {
            Object value = dataQueryResponse.getProperty(name);

            Element propertyElem = doc.createElement("property");

            Element nameElem = doc.createElement("name");
            nameElem.setTextContent(name);
            propertyElem.appendChild(nameElem);

            // A null value gets no value element, and the parser then skips the whole property.
            if (value != null) {
                Element valueElem = doc.createElement("value");
                // Uses toString rather than marshal, so a date stored as a property is not written
                // in dateTime form.
                valueElem.setTextContent(value.toString());
                propertyElem.appendChild(valueElem);
            }

            propertiesElem.appendChild(propertyElem);
        }
        dataQueryResponseElem.appendChild(propertiesElem);

        doc.appendChild(dataQueryResponseElem);

        return doc;
    }

    public Object serializeToJSON(DataQueryResponse dataResponse) throws DataQueryException {
        throw new DataQueryException("Serialization in JSON format is not yet supported.");
    }

    public Document serializeToHTML(DataQueryResponse dataResponse) throws DataQueryException {
        throw new DataQueryException("Serialization in HTML format is not yet supported.");
    }

    /**
     * Writes the node as a field element and appends its children recursively in their list order,
     * so the parser's pre-order numbering sees the same order.
     */
    private Element serializeTreeNode(TreeNode<DataQueryResponse.Selection.Field> node, Document doc) {
        if (node == null) {
            throw new NullPointerException("Node cannot be null.");
        }

        if (doc == null) {
            throw new NullPointerException("Document cannot be null.");
        }

        DataQueryResponse.Selection.Field field = node.getData();
        if (field == null) {
            throw new NullPointerException("Tree node did not contain data.");
        }

        Element fieldElem = doc.createElement("field");
        fieldElem.setAttribute("label", field.getLabel());

        for (TreeNode<DataQueryResponse.Selection.Field> childNode : node.getChildren()) {
            Element childFieldElem = serializeTreeNode(childNode, doc);
            fieldElem.appendChild(childFieldElem);
        }

        return fieldElem;
    }

    /**
     * Null becomes an empty string; a Date is moved into a Calendar in the default time zone and,
     * like any Calendar, printed in XML Schema dateTime form by DatatypeConverter; anything else
     * uses toString.
     */
    private String marshal(Object obj) {
        if (obj == null) {
            return "";
        }

        if (obj instanceof Date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date)obj);
            obj = cal;
        }

        if (obj instanceof Calendar) {
            return DatatypeConverter.printDateTime((Calendar)obj);
        }

        return obj.toString();
    }
}
