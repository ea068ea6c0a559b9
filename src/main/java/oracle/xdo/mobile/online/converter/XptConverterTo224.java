/*
 * Converts layout.xml from version 2.2.3 to 2.2.4; no other file is changed. First, every literal
 * under a formula has its children replaced by one CDATA section holding the same text. Then, in
 * each DataTableHeader, the first label Property is removed and its value is added back as a new
 * formula/literal child. The CDATA step runs first and finishes before the header step starts, so
 * the literals that the header step creates are not passed through it again.
 */
package oracle.xdo.mobile.online.converter;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 2.2.3 to 2.2.4 specific converter version.txt, layout.xml, MetaData.xml,
 * businessView.xml are in target.
 */
class XptConverterTo224 extends AbstractXptConverter {

    /**
     * Constructor.
     */
    XptConverterTo224() {
        super("2.2.3", "2.2.4");
    }

    /**
     * Converts XML document. Converts XML document that represents by fileName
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

        if (fileName.equals("layout.xml")) {                                      // NOI18N

            changed |= changeFormulaLiteralToCDATA(doc);
            changed |= addFormulaToTableColumnHeader(doc);
        }

        return changed;
    }

    private boolean changeFormulaLiteralToCDATA(final Document doc) {
        boolean changed = false;
        // The list is live and searches descendants. If formula elements nest, an inner literal is
        // visited once per enclosing formula, and a repeat visit rebuilds the same CDATA text.
        NodeList formulaElems = doc.getElementsByTagName("formula"); // NOI18N

        // Check all formula element
        for (int i = 0; i < formulaElems.getLength(); i ++) {
            Element formulaElem = (Element)formulaElems.item(i);

            NodeList literalElems = formulaElem
                    .getElementsByTagName("literal"); // NOI18N

            for (int j = 0; j < literalElems.getLength(); j ++) {
                Element literalElem = (Element)literalElems.item(j);
                // getTextContent joins the text of all descendants, so split text or CDATA
                // children collapse into one string and any child element markup inside the
                // literal is dropped.
                String text = literalElem.getTextContent();

                while (literalElem.hasChildNodes()) {
                    literalElem.removeChild(literalElem.getLastChild());
                }

                literalElem.appendChild(doc.createCDATASection(text));

                // Reported for every literal, even one that already held only CDATA, so any layout
                // with a literal inside a formula is re-serialized.
                changed |= true;
            }
        }

        return changed;
    }

    private boolean addFormulaToTableColumnHeader(final Document doc) {
        boolean changed = false;
        NodeList dataTableElems =
                doc.getElementsByTagName("DataTable");                  // NOI18N

        for (int i = 0; i < dataTableElems.getLength(); i ++) {
            Element dataTableElem = (Element)dataTableElems.item(i);
            NodeList dataTableColumnElems =
                    dataTableElem.getElementsByTagName("DataTableColumn"); // NOI18N

            for (int j = 0; j < dataTableColumnElems.getLength(); j ++) {
                Element dataTableColumnElem =
                        (Element)dataTableColumnElems.item(j);
                NodeList dataTableHeaderElems =
                        dataTableColumnElem.getElementsByTagName("DataTableHeader"); // NOI18N

                for (int k = 0; k < dataTableHeaderElems.getLength(); k ++) {
                    Element dataTableHeaderElem =
                            (Element)dataTableHeaderElems.item(k);

                    // Remove label property
                    String text = null;
                    NodeList propertyElems =
                            dataTableHeaderElem.getElementsByTagName("Property"); // NOI18N

                    // Only the first label Property is taken and removed; the break also stops the
                    // loop before it indexes a live list that the removal has just shortened.
                    for (int l = 0; l < propertyElems.getLength(); l ++) {
                        Element propertyElem = (Element)propertyElems.item(l);
                        String key = propertyElem.getAttribute("key"); // NOI18N
                        String value = propertyElem.getAttribute("value"); // NOI18N

                        if (key.equals("label")) { // NOI18N
                            text = value;

                            // Removes the property through its own parent, which may sit deeper
                            // than the header itself, because the lookup searches all descendants.
                            propertyElem.getParentNode().removeChild(propertyElem);

                            break;
                        }
                    }

                    // A header with no label Property gets no formula and counts as unchanged.
                    if (text != null) {
                        // Create formula element
                        Element formulaElem =
                                doc.createElement("formula"); // NOI18N

                        formulaElem.setAttribute("runningTotal", "false"); // NOI18N

                        // Create literal element
                        Element literalElem =
                                doc.createElement("literal"); // NOI18N

                        literalElem.setAttribute("type", "text"); // NOI18N

                        // A label "Sales" becomes a formula with runningTotal="false" holding a
                        // text literal with CDATA "Sales", appended as the header's last child.
                        CDATASection cdata = doc.createCDATASection(text);

                        literalElem.appendChild(cdata);
                        formulaElem.appendChild(literalElem);

                        // Set formula element to DataTableHeader element
                        dataTableHeaderElem.appendChild(formulaElem);

                        changed |= true;
                    }
                }
            }
        }

        return changed;
    }

}
