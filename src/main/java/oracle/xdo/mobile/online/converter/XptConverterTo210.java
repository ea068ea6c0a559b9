/*
 * Converts layout.xml for the version pair 2.0.0 to 2.1.0 by turning formula settings, held as
 * key/value Property elements or as a formula attribute, into a structured formula child element.
 * convertXml runs the table, crosstab, chart, gauge and data field passes in that order over the
 * same DOM. Each pass finds its target elements, reads a field path and a formula name, removes
 * any old setting it finds and passes both values to createFormulaElement. A pass appends a
 * formula only where the target has no formula descendant yet, and it reports through its boolean
 * whether it altered the document.
 */
package oracle.xdo.mobile.online.converter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers the version pair with the base class and overrides only convertXml, so everything else
 * about reading and writing a file is left to AbstractXptConverter.
 */
class XptConverterTo210 extends AbstractXptConverter {

    XptConverterTo210() {
        super("2.0.0", "2.1.0");
    }

    /**
     * Only layout.xml is converted; any other file name returns false and leaves the document as
     * it is. The |= operator always evaluates its right side, so all five passes run even after an
     * earlier one has reported a change, and the result is true if any of them changed the
     * document.
     */
    @Override
    boolean convertXml(String fileName, Document doc) {
        boolean changed = false;
        if (fileName.equals("layout.xml")) {
            changed |= convertTable(doc);
            changed |= convertCrosstab(doc);
            changed |= convertChart(doc);
            changed |= convertGauge(doc);
            changed |= convertDataField(doc);
        }
        return changed;
    }

    /**
     * Handles both kinds of DataTable column and then the total rows. The total row step depends
     * on the list of field paths built while walking the columns, so for each table the column
     * loop must finish first.
     */
    private boolean convertTable(Document doc) {
        boolean changed = false;

        // convert data table
        NodeList dataTableElems = doc.getElementsByTagName("DataTable");
        for (int i = 0; i < dataTableElems.getLength(); i++) {
            Element dataTableElem = (Element) dataTableElems.item(i);
            // Holds one entry per DataTableColumn in document order, conditional format columns
            // included, so that total row cells can be matched to columns by position.
            List<String> fieldPaths = new ArrayList<String>();
            // save field info and add formula element for column
            NodeList dataTableColumnElems = 
                dataTableElem.getElementsByTagName("DataTableColumn");
            for (int j = 0; j < dataTableColumnElems.getLength(); j++) {
                Element dataTableColumnElem = 
                    (Element) dataTableColumnElems.item(j);
                String fieldPath = null;
                NodeList dataTableFieldElems =
                    dataTableColumnElem.getElementsByTagName("DataTableField");
                // A column that holds a DataTableField is a plain data column, and the text of its
                // first DataTableField is the field path.
                if (dataTableFieldElems.getLength() > 0) {
                    // case that data table column
                    fieldPath = dataTableFieldElems.item(0).getTextContent();
                    String formulaName = "";
                    NodeList propertyElems =
                        dataTableColumnElem.getElementsByTagName("Property");
                    for (int k = 0; k < propertyElems.getLength(); k++) {
                        Element propertyElem = (Element) propertyElems.item(k);
                        String key = propertyElem.getAttribute("key");
                        String value = propertyElem.getAttribute("value");
                        // The formula setting moves from this Property into the content of the new
                        // formula element, so the Property is removed from the column.
                        if (key.equals("formula")) {
                            formulaName = value;
                            propertyElem.getParentNode().removeChild(propertyElem);
                            changed = true;
                        }
                    }
                    // Skipping a column that already has a formula descendant keeps a second run
                    // from adding a duplicate.
                    if (dataTableColumnElem.getElementsByTagName("formula").getLength() ==
                        0) {
                        // aggregation is false for data columns, so a runningTotal column becomes
                        // a bare field with runningTotal="true" rather than a summation. An empty
                        // name gives a plain field reference.
                        Element formulaElem =
                            createFormulaElement(doc, formulaName, fieldPath, null, false);
                        dataTableColumnElem.appendChild(formulaElem);
                        changed = true;
                    }
                } else {
                    // case that conditional format column
                    Element repeatWithElem =
                        (Element) dataTableColumnElem.getElementsByTagName("repeatWith").item(0);
                    // A column without a DataTableField is expected to contain a repeatWith with
                    // at least one binding. The select attribute of the first binding supplies the
                    // field path, and the new formula goes under that binding rather than under
                    // the column.
                    Element bindingElem =
                        (Element) repeatWithElem.getElementsByTagName("binding").item(0);
                    fieldPath = bindingElem.getAttribute("select");
                    // No Property lookup is done for this kind of column, so its formula name is
                    // always empty and its formula is a plain field reference.
                    String formulaName = "";
                    if (bindingElem.getElementsByTagName("formula").getLength() ==
                        0) {
                        Element formulaElem =
                            createFormulaElement(doc, formulaName, fieldPath, null, true);
                        bindingElem.appendChild(formulaElem);
                        changed = true;
                    }
                }
                // Added in both branches, so the list index stays equal to the column position
                // that total cells rely on.
                fieldPaths.add(fieldPath);
            }

            // add formula element for total row cells
            NodeList totalRowElems =
                dataTableElem.getElementsByTagName("totalRow");
            for (int j = 0; j < totalRowElems.getLength(); j++) {
                Element totalRowElem = (Element) totalRowElems.item(j);
                NodeList cellElems = totalRowElem.getElementsByTagName("cell");
                for (int k = 0; k < cellElems.getLength(); k++) {
                    Element cellElem = (Element) cellElems.item(k);
                    // Total cells line up with the last columns of the table. With 5 columns and 3
                    // cells the offset is 2, so cell 0 takes fieldPaths[2] and cell 2 takes
                    // fieldPaths[4]. A row with more cells than columns gives a negative index,
                    // and get throws IndexOutOfBoundsException.
                    int offset = fieldPaths.size() - cellElems.getLength();
                    String fieldPath = fieldPaths.get(offset + k);
                    String formulaName = "";
                    String labelText = "";
                    // Kept so that its mask can be cleared once the cell becomes a text literal.
                    Element formatMaskPropElem = null;
                    NodeList propertyElems =
                        cellElem.getElementsByTagName("Property");
                    for (int l = 0; l < propertyElems.getLength(); l++) {
                        Element propertyElem = (Element) propertyElems.item(l);
                        String key = propertyElem.getAttribute("key");
                        String value = propertyElem.getAttribute("value");
                        if (key.equals("formula")) {
                            formulaName = value;
                            propertyElem.getParentNode().removeChild(propertyElem);
                            // the node list is live, so stay on this index
                            l--;
                            changed = true;
                        } else if (key.equals("label")) {
                            // A label supplies the literal text; it has an effect only when the
                            // formula name is text.
                            labelText = value;
                            propertyElem.getParentNode().removeChild(propertyElem);
                            l--;
                            changed = true;
                        } else if (key.equals("formatMask")) {
                            // Only remembered, not removed. If there are several formatMask
                            // properties, the last one wins.
                            formatMaskPropElem = propertyElem;
                        }
                    }
                    if (cellElem.getElementsByTagName("formula").getLength() ==
                        0) {
                        // Total cells are built with aggregation true, so runningTotal becomes a
                        // summation. labelText is "" rather than null when the cell had no label
                        // Property.
                        Element formulaElem =
                            createFormulaElement(doc, formulaName, fieldPath, labelText, true);
                        cellElem.appendChild(formulaElem);
                        changed = true;
                        // A text literal has no number to format, so its mask value is blanked.
                        // This happens only when a new formula was appended in this run.
                        if (formulaName.equals("text") &&
                            formatMaskPropElem != null) {
                            formatMaskPropElem.setAttribute("value", "");
                            changed = true;
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Only the first CrosstabMeasure of each Crosstab is visited, and a MeasureItem without a
     * Field is left untouched. Measures are built with aggregation true, so runningTotal becomes a
     * summation.
     */
    private boolean convertCrosstab(Document doc) {
        boolean changed = false;

        // convert crosstab
        NodeList crosstabElems = doc.getElementsByTagName("Crosstab");
        for (int i = 0; i < crosstabElems.getLength(); i++) {
            Element crosstabElem = (Element) crosstabElems.item(i);
            NodeList crosstabMeasureElems =
                crosstabElem.getElementsByTagName("CrosstabMeasure");
            if (crosstabMeasureElems.getLength() > 0) {
                Element crosstabMeasureElem =
                    (Element) crosstabMeasureElems.item(0);
                NodeList measureItemElems =
                    crosstabMeasureElem.getElementsByTagName("MeasureItem");
                for (int j = 0; j < measureItemElems.getLength(); j++) {
                    Element measureItemElem =
                        (Element) measureItemElems.item(j);
                    NodeList fieldElems =
                        measureItemElem.getElementsByTagName("Field");
                    if (fieldElems.getLength() > 0) {
                        Element fieldElem = (Element) fieldElems.item(0);
                        // The text of the first Field element is the field path passed to the
                        // formula.
                        String fieldPath = fieldElem.getTextContent();
                        String formulaName = "";
                        NodeList propertyElems =
                            measureItemElem.getElementsByTagName("Property");
                        for (int k = 0; k < propertyElems.getLength(); k++) {
                            Element propertyElem =
                                (Element) propertyElems.item(k);
                            String key = propertyElem.getAttribute("key");
                            String value = propertyElem.getAttribute("value");
                            if (key.equals("formula")) {
                                formulaName = value;
                                propertyElem.getParentNode().removeChild(propertyElem);
                                changed = true;
                            }
                        }
                        if (measureItemElem.getElementsByTagName("formula").getLength() ==
                            0) {
                            Element formulaElem =
                                createFormulaElement(doc, formulaName, fieldPath, null, true);
                            measureItemElem.appendChild(formulaElem);
                            changed = true;
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Follows only the first element at each level (Graph, LocalGridData, DataValues, RowData,
     * repeatWith), then converts every binding below that repeatWith. A missing level silently
     * ends the walk for that chart.
     */
    private boolean convertChart(Document doc) {
        boolean changed = false;

        // convert chart
        NodeList chartElems = doc.getElementsByTagName("Chart");
        for (int i = 0; i < chartElems.getLength(); i++) {
            Element chartElem = (Element) chartElems.item(i);
            NodeList graphElems = chartElem.getElementsByTagName("Graph");
            if (graphElems.getLength() > 0) {
                Element graphElem = (Element) graphElems.item(0);
                NodeList localGridDataElems =
                    graphElem.getElementsByTagName("LocalGridData");

                if (localGridDataElems.getLength() > 0) {
                    Element localGridDataElem =
                        (Element) localGridDataElems.item(0);
                    NodeList dataValuesElems =
                        localGridDataElem.getElementsByTagName("DataValues");
                    if (dataValuesElems.getLength() > 0) {
                        Element dataValuesElem =
                            (Element) dataValuesElems.item(0);
                        NodeList rowDataElems =
                            dataValuesElem.getElementsByTagName("RowData");
                        if (rowDataElems.getLength() > 0) {
                            Element rowDataElem =
                                (Element) rowDataElems.item(0);
                            NodeList repeatWithElems =
                                rowDataElem.getElementsByTagName("repeatWith");
                            if (repeatWithElems.getLength() > 0) {
                                Element repeatWithElem =
                                    (Element) repeatWithElems.item(0);
                                NodeList bindingElems =
                                    repeatWithElem.getElementsByTagName("binding");
                                for (int j = 0; j < bindingElems.getLength();
                                     j++) {
                                    Element bindingElem =
                                        (Element) bindingElems.item(j);
                                    String fieldPath =
                                        bindingElem.getAttribute("select");
                                    // For a binding with no formula attribute, DOM getAttribute
                                    // returns an empty string, so the result is a plain field
                                    // reference.
                                    String formulaName =
                                        bindingElem.getAttribute("formula");
                                    formulaName = formulaName != null ?
                                        formulaName : "";
                                    bindingElem.removeAttribute("formula");
                                    // changed is set for every binding reached, whether or not it
                                    // had a formula attribute, so this pass returns true whenever
                                    // any binding exists on the path.
                                    changed = true;
                                    if (bindingElem.getElementsByTagName("formula").getLength() ==
                                        0) {
                                        Element formulaElem =
                                            createFormulaElement(doc,
                                                                 formulaName,
                                                                 fieldPath,
                                                                 null, true);
                                        bindingElem.appendChild(formulaElem);
                                        changed = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Uses the same first-element walk and binding conversion as convertChart, applied under Gauge
     * elements instead of Chart.
     */
    private boolean convertGauge(Document doc) {
        boolean changed = false;

        // convert gauge
        NodeList gaugeElems = doc.getElementsByTagName("Gauge");
        for (int i = 0; i < gaugeElems.getLength(); i++) {
            Element gaugeElem = (Element) gaugeElems.item(i);
            NodeList graphElems = gaugeElem.getElementsByTagName("Graph");
            if (graphElems.getLength() > 0) {
                Element graphElem = (Element) graphElems.item(0);
                NodeList localGridDataElems =
                    graphElem.getElementsByTagName("LocalGridData");
                if (localGridDataElems.getLength() > 0) {
                    Element localGridDataElem =
                        (Element) localGridDataElems.item(0);
                    NodeList dataValuesElems =
                        localGridDataElem.getElementsByTagName("DataValues");
                    if (dataValuesElems.getLength() > 0) {
                        Element dataValuesElem =
                            (Element) dataValuesElems.item(0);
                        NodeList rowDataElems =
                            dataValuesElem.getElementsByTagName("RowData");
                        if (rowDataElems.getLength() > 0) {
                            Element rowDataElem =
                                (Element) rowDataElems.item(0);
                            NodeList repeatWithElems =
                                rowDataElem.getElementsByTagName("repeatWith");
                            if (repeatWithElems.getLength() > 0) {
                                Element repeatWithElem =
                                    (Element) repeatWithElems.item(0);
                                NodeList bindingElems =
                                    repeatWithElem.getElementsByTagName("binding");
                                for (int j = 0; j < bindingElems.getLength();
                                     j++) {
                                    Element bindingElem =
                                        (Element) bindingElems.item(j);
                                    String fieldPath =
                                        bindingElem.getAttribute("select");
                                    String formulaName =
                                        bindingElem.getAttribute("formula");
                                    formulaName = formulaName != null ?
                                        formulaName : "";
                                    bindingElem.removeAttribute("formula");
                                    // As in the chart pass, every binding reached counts as a
                                    // change, even one that carried no formula attribute.
                                    changed = true;
                                    if (bindingElem.getElementsByTagName("formula").getLength() ==
                                        0) {
                                        Element formulaElem =
                                            createFormulaElement(doc,
                                                                 formulaName,
                                                                 fieldPath,
                                                                 null, true);
                                        bindingElem.appendChild(formulaElem);
                                        changed = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Each DataField is expected to contain at least one Field, because the text of its first
     * Field is read without a check.
     */
    private boolean convertDataField(Document doc) {
        boolean changed = false;

        // convert data field
        NodeList dataFieldElems = doc.getElementsByTagName("DataField");
        for (int i = 0; i < dataFieldElems.getLength(); i++) {
            Element dataFieldElem = (Element) dataFieldElems.item(i);
            String fieldPath =
                dataFieldElem.getElementsByTagName("Field").item(0).getTextContent();
            String formulaName = "";
            NodeList propertyElems =
                dataFieldElem.getElementsByTagName("Property");
            for (int j = 0; j < propertyElems.getLength(); j++) {
                Element propertyElem = (Element) propertyElems.item(j);
                String key = propertyElem.getAttribute("key");
                String value = propertyElem.getAttribute("value");
                if (key.equals("formula")) {
                    formulaName = value;
                    propertyElem.getParentNode().removeChild(propertyElem);
                    changed = true;
                }
            }
            // As in the other passes, an existing formula descendant stops a second append. Data
            // fields use aggregation true.
            if (dataFieldElem.getElementsByTagName("formula").getLength() == 0) {
                Element formulaElem =
                    createFormulaElement(doc, formulaName, fieldPath, null, true);
                dataFieldElem.appendChild(formulaElem);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Builds a formula element whose content depends on formulaName; the caller appends it. Names
     * are matched case-sensitively. Example: ("sum", "AMOUNT") gives formula runningTotal="false"
     * containing function name="summation", which contains parameter, which contains field with
     * text AMOUNT. count, average (also spelled avg), max and min produce the same shape with the
     * names count, average, maximum and minimum.
     */
    private static Element createFormulaElement(Document doc,
                                                String formulaName,
                                                String fieldPath,
                                                String labelText,
                                                boolean aggregation) {
        Element formulaElem = doc.createElement("formula");
        // Every branch starts with this default; only the runningTotal branch sets it to true.
        formulaElem.setAttribute("runningTotal", "false");
        // An empty name means no aggregate, so the formula is just the bare field.
        if (formulaName.equals("")) {
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            formulaElem.appendChild(fieldElem);
        } else if (formulaName.equals("text")) {
            Element literalElem = doc.createElement("literal");
            literalElem.setAttribute("type", "text");
            literalElem.setTextContent(labelText);
            formulaElem.appendChild(literalElem);
        } else if (formulaName.equals("count")) {
            Element functionElem = doc.createElement("function");
            functionElem.setAttribute("name", "count");
            Element parameterElem = doc.createElement("parameter");
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            parameterElem.appendChild(fieldElem);
            functionElem.appendChild(parameterElem);
            formulaElem.appendChild(functionElem);
        } else if (formulaName.equals("average") || formulaName.equals("avg")) {
            Element functionElem = doc.createElement("function");
            functionElem.setAttribute("name", "average");
            Element parameterElem = doc.createElement("parameter");
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            parameterElem.appendChild(fieldElem);
            functionElem.appendChild(parameterElem);
            formulaElem.appendChild(functionElem);
        } else if (formulaName.equals("sum")) {
            Element functionElem = doc.createElement("function");
            functionElem.setAttribute("name", "summation");
            Element parameterElem = doc.createElement("parameter");
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            parameterElem.appendChild(fieldElem);
            functionElem.appendChild(parameterElem);
            formulaElem.appendChild(functionElem);
        } else if (formulaName.equals("max")) {
            Element functionElem = doc.createElement("function");
            functionElem.setAttribute("name", "maximum");
            Element parameterElem = doc.createElement("parameter");
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            parameterElem.appendChild(fieldElem);
            functionElem.appendChild(parameterElem);
            formulaElem.appendChild(functionElem);
        } else if (formulaName.equals("min")) {
            Element functionElem = doc.createElement("function");
            functionElem.setAttribute("name", "minimum");
            Element parameterElem = doc.createElement("parameter");
            Element fieldElem = doc.createElement("field");
            fieldElem.setTextContent(fieldPath);
            parameterElem.appendChild(fieldElem);
            functionElem.appendChild(parameterElem);
            formulaElem.appendChild(functionElem);
        } else if (formulaName.equals("runningTotal")) {
            Element newElement = null;
            if (aggregation) {
                Element functionElem = doc.createElement("function");
                functionElem.setAttribute("name", "summation");
                Element parameterElem = doc.createElement("parameter");
                Element fieldElem = doc.createElement("field");
                fieldElem.setTextContent(fieldPath);
                parameterElem.appendChild(fieldElem);
                functionElem.appendChild(parameterElem);
                newElement = functionElem;
            } else {
                Element fieldElem = doc.createElement("field");
                fieldElem.setTextContent(fieldPath);
                newElement = fieldElem;
            }
            formulaElem.appendChild(newElement);
            formulaElem.setAttribute("runningTotal", "true");
        } else {
            // Any other name, including a differently cased one, stops the conversion with an
            // unchecked exception that carries the name.
            throw new RuntimeException("Unexpected formula name. " +
                                       formulaName);
        }
        return formulaElem;
    }
}
