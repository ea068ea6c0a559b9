package oracle.xdo.mobile.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 2.2.1 to 2.2.2 specific converter.
 * version.txt, layout.xml, MetaData.xml, businessView.xml are in target
 */
class XptConverterTo222 extends AbstractXptConverter {

    /**
     * Constructor.
     */
    XptConverterTo222() {
        // Step from 2.2.1 to 2.2.2.
        super("2.2.1", "2.2.2");
    }

    /**
     * Converts XML document.Converts XML document that represents by fileName
     * and doc.
     *
     * @param fileName XML file name.
     * @param doc Document object parsed from XML file.
     *
     * @return true if XML document is changed.
     */
    @Override
    boolean convertXml(final String fileName,
                       final Document doc) {
        boolean changed = false;

        if (fileName.equals("layout.xml")) {                            // NOI18N
            changed |= resetTableTotalCellFormulaToLiteral(doc);
        }

        return changed;
    }

    /**
     * Replaces field or function expressions in total cells under grouping columns with an empty
     * text literal.
     */
    boolean resetTableTotalCellFormulaToLiteral(final Document doc) {
        boolean changed = false;
        NodeList dataTableElems = doc.getElementsByTagName("DataTable");  // NOI18N

        // Check all DataTable element
        for (int i = 0; i < dataTableElems.getLength(); i ++) {
            Element dataTableElem = (Element) dataTableElems.item(i);

            // Check all DataTableColumn element
            int howManyGroupLefts = 0; // How many grouping columns on left
            NodeList dataTableColumnElems = dataTableElem
                    .getElementsByTagName("DataTableColumn"); // NOI18N

            // Columns are walked from last to first, so at each grouping column the counter equals
            // the number of grouping columns at or after it. That many leading cells of its
            // subtotal are reset. E.g. with grouping columns at positions 0 and 1, column 1 resets
            // 1 cell and column 0 resets 2. After the loop, the counter holds the total number of
            // grouping columns, which the grand total step below uses.
            for (int j = dataTableColumnElems.getLength() - 1; j >= 0; j --) {
                Element dataTableColumnElem = (Element) dataTableColumnElems
                        .item(j);

                boolean isGroupingColumn = dataTableColumnElem
                        .getElementsByTagName("repeatWith") // NOI18N
                        .getLength() != 0;

                if (isGroupingColumn) {
                    howManyGroupLefts ++; // Make one more

                    // Does grouping column have subtotal row
                    boolean hasSubTotalRow = dataTableColumnElem
                            .getElementsByTagName("totalRow") // NOI18N
                            .getLength() != 0;

                    if (hasSubTotalRow) {
                        NodeList cellElems = dataTableColumnElem
                                .getElementsByTagName("cell"); // NOI18N

                        // Check all cell element in a grouping column
                        for (int k = 0; k < howManyGroupLefts; k ++) {
                            // Each of these cells must hold a formula with at least one child
                            // element; the first child element is the expression examined.
                            Element cellElem = (Element)cellElems.item(k);

                            // Get formula element
                            Element formulaElem =
                                    (Element)cellElem.getElementsByTagName("formula") // NOI18N
                                    .item(0);

                            // Get field or function element
                            Element expressionElem = null;

                            for (Node node = formulaElem.getFirstChild();
                                 node != null; node = node.getNextSibling()) {
                                if (node.getNodeType() == Node.ELEMENT_NODE) {
                                    expressionElem = (Element)node;

                                    break;
                                }
                            }

                            // Formula has field or function
                            if (expressionElem.getTagName().equals("field") || // NOI18N
                                expressionElem.getTagName().equals("function")) { // NOI18N
                                // Create a new literal element
                                // and append it to formula element
                                Element blankLiteralElem =
                                        doc.createElement("literal"); // NOI18N

                                blankLiteralElem.setAttribute("type", "text"); // NOI18N
                                // Expressions that are already literals or other elements are left
                                // as they are.
                                formulaElem.appendChild(blankLiteralElem);

                                // Remove field or function element
                                formulaElem.removeChild(expressionElem);

                                changed = true;
                            }
                        }
                    }
                }
            }

            // Check grand total row
            Element grandTotalRowElem = null;

            // Only a totalRow directly under the DataTable counts as the grand total; totalRow
            // elements nested in columns are subtotals handled above.
            for (Node node = dataTableElem.getFirstChild();
                 node != null; node = node.getNextSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element elem = (Element)node;

                    if (elem.getTagName().equals("totalRow")) { // NOI18N
                        grandTotalRowElem = elem;

                        break;
                    }
                }
            }

            // Totalrow exists
            if (grandTotalRowElem != null) {
                NodeList cellElems =
                        grandTotalRowElem.getElementsByTagName("cell"); // NOI18N

                for (int k = 0; k < cellElems.getLength(); k ++) {
                    Element cellElem = (Element)cellElems.item(k);

                    // Get formula element
                    Element formulaElem =
                            (Element)cellElem.getElementsByTagName("formula") // NOI18N
                            .item(0);

                    // Fields under group column;
                    if (k < howManyGroupLefts) {
                        Element expressionElem = null;

                        for (Node node = formulaElem.getFirstChild();
                             node != null; node = node.getNextSibling()) {
                            if (node.getNodeType() == Node.ELEMENT_NODE) {
                                expressionElem = (Element)node;

                                break;
                            }
                        }

                        if (expressionElem.getTagName().equals("field") || // NOI18N
                            expressionElem.getTagName().equals("function")) { // NOI18N
                            // Create a new literal element
                            // and append it to formula element
                            Element blankLiteralElem = doc
                                    .createElement("literal"); // NOI18N

                            blankLiteralElem.setAttribute("type", "text"); // NOI18N
                            formulaElem.appendChild(blankLiteralElem);

                            // Remove field or function element
                            formulaElem.removeChild(expressionElem);

                            changed = true;
                        }
                    }
                }
            }
        }

        return changed;
    }

}
