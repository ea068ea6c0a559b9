package oracle.xdo.mobile.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 2.2.2 to 2.2.3 specific converter.
 * version.txt, layout.xml, MetaData.xml, businessView.xml are in target
 */
class XptConverterTo223 extends AbstractXptConverter {

    /**
     * Constructor.
     */
    XptConverterTo223() {
        // Step from 2.2.2 to 2.2.3.
        super("2.2.2", "2.2.3");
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
            // Each call sits on the right of |=, so all three additions always run.
            changed |= addTextIndentPropertyToTableColumn(doc);
            changed |= addTextIndentPropertyToCrosstabMeasure(doc);
            changed |= addTextIndentPropertyToField(doc);
        }

        return changed;
    }

    /**
     * Add text-indent property to DataTableColumn element which doesn't have
     * text-indent property.
     *
     * @param doc XML document object
     *
     * @return true if XML document is changed
     */
    boolean addTextIndentPropertyToTableColumn(final Document doc) {
        boolean changed = false;
        NodeList dataTableElems =
                doc.getElementsByTagName("DataTable");                   // NOI18N

        // Check all DataTable element
        for (int i = 0; i < dataTableElems.getLength(); i ++) {
            Element dataTableElem = (Element)dataTableElems.item(i);

            // Check all DataTableColumn element
            NodeList dataTableColumnElems = dataTableElem
                    .getElementsByTagName("DataTableColumn");             // NOI18N

            for (int j = 0; j < dataTableColumnElems.getLength(); j ++) {
                Element dataTableColumnElem = (Element)dataTableColumnElems
                        .item(j);

                boolean added = addTextIndentPropertyToComponent(doc,
                                                                 dataTableColumnElem);

                changed |= added;
            }
        }

        return changed;
    }

    /**
     * Add text-indent property to MeasureItem elements of CrosstabMeasure
     * which don't have text-indent property.
     *
     * @param doc XML document object
     *
     * @return true if XML document is changed
     */
    boolean addTextIndentPropertyToCrosstabMeasure(final Document doc) {
        boolean changed = false;
        NodeList crosstabElems =
                doc.getElementsByTagName("Crosstab");                    // NOI18N

        // Check all Crosstab element
        for (int i = 0; i < crosstabElems.getLength(); i ++) {
            Element crosstabElem = (Element)crosstabElems.item(i);

            // Check all CrosstabMeasure element
            NodeList crosstabMeasureElems = crosstabElem
                    .getElementsByTagName("CrosstabMeasure");             // NOI18N

            for (int j = 0; j < crosstabMeasureElems.getLength(); j ++) {
                Element crosstabMeasureElem = (Element)crosstabMeasureElems
                        .item(j);

                // Check all MeasureItem element
                NodeList measureItemElems = crosstabMeasureElem
                        .getElementsByTagName("MeasureItem");             // NOI18N

                for (int k = 0; k < measureItemElems.getLength(); k ++) {
                    Element measureItemElem = (Element)measureItemElems.item(k);
                    boolean added = addTextIndentPropertyToComponent(doc,
                                                                     measureItemElem);

                    changed |= added;
                }
            }
        }

        return changed;
    }

    /**
     * Add text-indent property to DataField element which doesn't have
     * text-indent property.
     *
     * @param doc XML document object
     *
     * @return true if XML document is changed
     */
    boolean addTextIndentPropertyToField(final Document doc) {
        boolean changed = false;
        NodeList dataFieldElems =
                doc.getElementsByTagName("DataField");                   // NOI18N

        // Check all DataField element
        for (int i = 0; i < dataFieldElems.getLength(); i ++) {
            Element dataFieldElem = (Element)dataFieldElems.item(i);
            boolean added = addTextIndentPropertyToComponent(doc, dataFieldElem);

            changed |= added;
        }

        return changed;
    }

    /**
     * Appends Property key="text-indent" value="0px" when no Property in the whole subtree already
     * has that key. A text-indent on a nested component therefore also counts as present. Returns
     * true only when a Property was added.
     */
    boolean addTextIndentPropertyToComponent(final Document doc,
                                             final Element compElem) {
        boolean added = false;

        // Check Property element
        boolean hasTextIndent = false;
        NodeList propertyElems = compElem.getElementsByTagName("Property");   // NOI18N

        for (int k = 0; k < propertyElems.getLength(); k ++) {
            Element propertyElem = (Element)propertyElems.item(k);
            String key = propertyElem.getAttribute("key");               // NOI18N

            if (key.equals("text-indent")) {                             // NOI18N
                hasTextIndent = true;

                break;
            }
        }

        // There is no text-indent property
        if (!hasTextIndent) {
            // Create text-indent Property element and set default value
            Element textIndentPropertyElem =
                    doc.createElement("Property");                       // NOI18N

            textIndentPropertyElem.setAttribute("key", "text-indent");   // NOI18N
            textIndentPropertyElem.setAttribute("value", "0px");         // NOI18N

            // Set text-indent Property element to component element
            compElem.appendChild(textIndentPropertyElem);
            added = true;
        }

        return added;
    }

}
