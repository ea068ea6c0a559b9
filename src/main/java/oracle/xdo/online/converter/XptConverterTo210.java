/*
 * Upgrades layout.xml from format 2.0.0 to 2.1.0 by replacing older formula markers with a nested
 * formula element. The older markers are a Property child with key="formula", or a formula
 * attribute on a binding element. convertXml runs five passes over the same DOM, for tables,
 * crosstabs, charts, gauges and data fields. Each pass reads a field path, takes and removes the
 * older formula name, and then appends the element built by createFormulaElement. A node that
 * already has a formula child gets no second one. An unrecognised formula name throws out of the
 * pass that met it.
 */
package oracle.xdo.online.converter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class XptConverterTo210 extends AbstractXptConverter
{
  XptConverterTo210()
  {
    super("2.0.0", "2.1.0");
  }

  @Override
  boolean convertXml(String fileName, Document doc)
  {
    boolean changed = false;
    if (fileName.equals("layout.xml"))
    {
      changed |= convertTable(doc);
      changed |= convertCrosstab(doc);
      changed |= convertChart(doc);
      changed |= convertGauge(doc);
      changed |= convertDataField(doc);
    }
    return changed;
  }

  /**
   * Converts each DataTable in two phases that must run in this order. The column phase records
   * one field path per DataTableColumn in document order. The total-row phase then gives each cell
   * the path recorded for its column, because the cells carry no field of their own.
   */
  private boolean convertTable(Document doc)
  {
    boolean changed = false;
    NodeList dataTableElems = doc.getElementsByTagName("DataTable");
    for (int i = 0; i < dataTableElems.getLength(); i++)
    {
      Element dataTableElem = (Element)dataTableElems.item(i);

      List<String> fieldPaths = new ArrayList<String>();

      NodeList dataTableColumnElems = dataTableElem.getElementsByTagName("DataTableColumn");
      for (int j = 0; j < dataTableColumnElems.getLength(); j++)
      {
        Element dataTableColumnElem = (Element)dataTableColumnElems.item(j);

        String fieldPath = null;

        NodeList dataTableFieldElems = dataTableColumnElem.getElementsByTagName("DataTableField");
        // A column with a DataTableField is a plain data column whose text is the field path. Such
        // columns pass aggregation=false, so a runningTotal formula becomes a bare field rather
        // than a summation.
        if (dataTableFieldElems.getLength() > 0)
        {
          fieldPath = dataTableFieldElems.item(0).getTextContent();

          String formulaName = "";

          NodeList propertyElems = dataTableColumnElem.getElementsByTagName("Property");
          for (int k = 0; k < propertyElems.getLength(); k++)
          {
            Element propertyElem = (Element)propertyElems.item(k);
            String key = propertyElem.getAttribute("key");
            String value = propertyElem.getAttribute("value");
            if (key.equals("formula"))
            {
              formulaName = value;
              // formulaName ends as the value of the last formula property seen. With no such
              // property it stays empty and the column gets a plain field formula.
              propertyElem.getParentNode().removeChild(propertyElem);
              changed = true;
            }
          }

          // A column that already holds a formula element keeps it, so a document converted
          // earlier gains no duplicate.
          if (dataTableColumnElem.getElementsByTagName("formula").getLength() == 0)
          {
            Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, false);
            dataTableColumnElem.appendChild(formulaElem);
            changed = true;
          }
        }
        else
        {
          // Columns without a DataTableField must carry repeatWith containing binding; if either
          // is missing, item(0) is null and the next call throws NullPointerException. No formula
          // property is read here, so these columns get a plain field formula.
          Element repeatWithElem = (Element)dataTableColumnElem.getElementsByTagName("repeatWith").item(0);
          Element bindingElem = (Element)repeatWithElem.getElementsByTagName("binding").item(0);
          fieldPath = bindingElem.getAttribute("select");

          String formulaName = "";

          if (bindingElem.getElementsByTagName("formula").getLength() == 0)
          {
            Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, true);

            bindingElem.appendChild(formulaElem);
            changed = true;
          }
        }

        // Both branches add exactly one entry, so fieldPaths lines up index for index with the
        // DataTableColumn list.
        fieldPaths.add(fieldPath);
      }

      NodeList totalRowElems = dataTableElem.getElementsByTagName("totalRow");
      for (int j = 0; j < totalRowElems.getLength(); j++)
      {
        Element totalRowElem = (Element)totalRowElems.item(j);

        NodeList cellElems = totalRowElem.getElementsByTagName("cell");
        for (int k = 0; k < cellElems.getLength(); k++)
        {
          Element cellElem = (Element)cellElems.item(k);

          // Aligns the cells with the last columns. With 5 columns and 3 cells the offset is 2, so
          // cell k=0 takes fieldPaths[2] and k=2 takes fieldPaths[4]. More cells than columns
          // makes the offset negative, and get throws IndexOutOfBoundsException.
          int offset = fieldPaths.size() - cellElems.getLength();
          String fieldPath = fieldPaths.get(offset + k);

          String formulaName = "";
          String labelText = "";
          // Kept rather than removed so its value can be blanked once the cell becomes a text
          // literal.
          Element formatMaskPropElem = null;

          // the node list is live, so step back after removing an entry
          NodeList propertyElems = cellElem.getElementsByTagName("Property");
          for (int l = 0; l < propertyElems.getLength(); l++)
          {
            Element propertyElem = (Element)propertyElems.item(l);
            String key = propertyElem.getAttribute("key");
            String value = propertyElem.getAttribute("value");
            if (key.equals("formula"))
            {
              // property-key="formula"
              formulaName = value;
              propertyElem.getParentNode().removeChild(propertyElem);
              l--;
              changed = true;
            }
            else if (key.equals("label"))
            {
              // property-key="label"
              labelText = value;
              propertyElem.getParentNode().removeChild(propertyElem);
              l--;
              changed = true;
            }
            else if (key.equals("formatMask"))
            {
              // property-key="formatMask"
              formatMaskPropElem = propertyElem;
            }
          }

          // labelText stays empty when the cell had no label property, giving an empty literal for
          // a text formula.
          if (cellElem.getElementsByTagName("formula").getLength() == 0)
          {
            Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, labelText, true);

            cellElem.appendChild(formulaElem);
            changed = true;

            // Only a newly built text literal clears the format mask value; a cell that already
            // had a formula keeps its mask.
            if (formulaName.equals("text") && formatMaskPropElem != null)
            {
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
   * Scans only the first CrosstabMeasure of each Crosstab and converts its MeasureItem elements
   * one by one. Items without a Field child are skipped. Measures pass aggregation=true, so a
   * running total becomes a summation.
   */
  private boolean convertCrosstab(Document doc)
  {
    boolean changed = false;
    NodeList crosstabElems = doc.getElementsByTagName("Crosstab");
    for (int i = 0; i < crosstabElems.getLength(); i++)
    {
      Element crosstabElem = (Element)crosstabElems.item(i);

      NodeList crosstabMeasureElems = crosstabElem.getElementsByTagName("CrosstabMeasure");
      if (crosstabMeasureElems.getLength() > 0)
      {
        Element crosstabMeasureElem = (Element)crosstabMeasureElems.item(0);

        NodeList measureItemElems = crosstabMeasureElem.getElementsByTagName("MeasureItem");
        for (int j = 0; j < measureItemElems.getLength(); j++)
        {
          Element measureItemElem = (Element)measureItemElems.item(j);

          NodeList fieldElems = measureItemElem.getElementsByTagName("Field");
          if (fieldElems.getLength() > 0)
          {
            Element fieldElem = (Element)fieldElems.item(0);

            String fieldPath = fieldElem.getTextContent();

            String formulaName = "";

            NodeList propertyElems = measureItemElem.getElementsByTagName("Property");
            for (int k = 0; k < propertyElems.getLength(); k++)
            {
              Element propertyElem = (Element)propertyElems.item(k);
              String key = propertyElem.getAttribute("key");
              String value = propertyElem.getAttribute("value");
              if (key.equals("formula"))
              {
                formulaName = value;
                propertyElem.getParentNode().removeChild(propertyElem);
                changed = true;
              }
            }

            if (measureItemElem.getElementsByTagName("formula").getLength() == 0)
            {
              Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, true);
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
   * Follows a fixed chain under each Chart: the first Graph, LocalGridData, DataValues, RowData
   * and repeatWith. It stops without change wherever a link is missing, and converts every binding
   * under that repeatWith.
   */
  private boolean convertChart(Document doc)
  {
    boolean changed = false;
    NodeList chartElems = doc.getElementsByTagName("Chart");
    for (int i = 0; i < chartElems.getLength(); i++)
    {
      Element chartElem = (Element)chartElems.item(i);

      NodeList graphElems = chartElem.getElementsByTagName("Graph");
      if (graphElems.getLength() > 0)
      {
        Element graphElem = (Element)graphElems.item(0);

        NodeList localGridDataElems = graphElem.getElementsByTagName("LocalGridData");
        if (localGridDataElems.getLength() > 0)
        {
          Element localGridDataElem = (Element)localGridDataElems.item(0);

          NodeList dataValuesElems = localGridDataElem.getElementsByTagName("DataValues");
          if (dataValuesElems.getLength() > 0)
          {
            Element dataValuesElem = (Element)dataValuesElems.item(0);

            NodeList rowDataElems = dataValuesElem.getElementsByTagName("RowData");
            if (rowDataElems.getLength() > 0)
            {
              Element rowDataElem = (Element)rowDataElems.item(0);

              NodeList repeatWithElems = rowDataElem.getElementsByTagName("repeatWith");
              if (repeatWithElems.getLength() > 0)
              {
                Element repeatWithElem = (Element)repeatWithElems.item(0);

                NodeList bindingElems = repeatWithElem.getElementsByTagName("binding");
                for (int j = 0; j < bindingElems.getLength(); j++)
                {
                  Element bindingElem = (Element)bindingElems.item(j);

                  String fieldPath = bindingElem.getAttribute("select");

                  // Here the older formula name is an attribute on the binding rather than a
                  // Property child. DOM getAttribute returns an empty string for an absent
                  // attribute, which createFormulaElement maps to a plain field.
                  String formulaName = bindingElem.getAttribute("formula");
                  formulaName = (formulaName != null) ? formulaName : "";
                  bindingElem.removeAttribute("formula");
                  // Set for every binding visited, whether or not it had a formula attribute.
                  changed = true;

                  if (bindingElem.getElementsByTagName("formula").getLength() == 0)
                  {
                    Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, true);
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
   * Applies the same element chain and binding conversion as convertChart, but under Gauge
   * elements instead of Chart elements.
   */
  private boolean convertGauge(Document doc)
  {
    boolean changed = false;
    NodeList gaugeElems = doc.getElementsByTagName("Gauge");
    for (int i = 0; i < gaugeElems.getLength(); i++)
    {
      Element gaugeElem = (Element)gaugeElems.item(i);

      NodeList graphElems = gaugeElem.getElementsByTagName("Graph");
      if (graphElems.getLength() > 0)
      {
        Element graphElem = (Element)graphElems.item(0);

        NodeList localGridDataElems = graphElem.getElementsByTagName("LocalGridData");
        if (localGridDataElems.getLength() > 0)
        {
          Element localGridDataElem = (Element)localGridDataElems.item(0);

          NodeList dataValuesElems = localGridDataElem.getElementsByTagName("DataValues");
          if (dataValuesElems.getLength() > 0)
          {
            Element dataValuesElem = (Element)dataValuesElems.item(0);

            NodeList rowDataElems = dataValuesElem.getElementsByTagName("RowData");
            if (rowDataElems.getLength() > 0)
            {
              Element rowDataElem = (Element)rowDataElems.item(0);

              NodeList repeatWithElems = rowDataElem.getElementsByTagName("repeatWith");
              if (repeatWithElems.getLength() > 0)
              {
                Element repeatWithElem = (Element)repeatWithElems.item(0);

                NodeList bindingElems = repeatWithElem.getElementsByTagName("binding");
                for (int j = 0; j < bindingElems.getLength(); j++)
                {
                  Element bindingElem = (Element)bindingElems.item(j);

                  String fieldPath = bindingElem.getAttribute("select");

                  String formulaName = bindingElem.getAttribute("formula");
                  formulaName = (formulaName != null) ? formulaName : "";
                  bindingElem.removeAttribute("formula");
                  changed = true;

                  if (bindingElem.getElementsByTagName("formula").getLength() == 0)
                  {
                    Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, true);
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

  private boolean convertDataField(Document doc)
  {
    boolean changed = false;
    NodeList dataFieldElems = doc.getElementsByTagName("DataField");
    for (int i = 0; i < dataFieldElems.getLength(); i++)
    {
      Element dataFieldElem = (Element)dataFieldElems.item(i);

      // Every DataField must contain a Field element; without one, item(0) is null and
      // getTextContent throws NullPointerException out of this method.
      String fieldPath = dataFieldElem.getElementsByTagName("Field").item(0).getTextContent();

      String formulaName = "";

      NodeList propertyElems = dataFieldElem.getElementsByTagName("Property");
      for (int j = 0; j < propertyElems.getLength(); j++)
      {
        Element propertyElem = (Element)propertyElems.item(j);
        String key = propertyElem.getAttribute("key");
        String value = propertyElem.getAttribute("value");
        if (key.equals("formula"))
        {
          formulaName = value;
          propertyElem.getParentNode().removeChild(propertyElem);
          changed = true;
        }
      }

      if (dataFieldElem.getElementsByTagName("formula").getLength() == 0)
      {
        Element formulaElem = createFormulaElement(doc, formulaName, fieldPath, null, true);
        dataFieldElem.appendChild(formulaElem);
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Builds a formula element that is not yet attached; the caller must append it. The child
   * depends on formulaName: empty gives a field, text gives a literal holding labelText. count,
   * average or avg, sum, max and min give a function named count, average, summation, maximum or
   * minimum, which wraps parameter and then field. formulaName must not be null.
   */
  private static Element createFormulaElement(Document doc,
                                              String formulaName,
                                              String fieldPath,
                                              String labelText,
                                              boolean aggregation)
  {
    Element formulaElem = doc.createElement("formula");
    // Defaults to false; only the runningTotal branch overwrites it.
    formulaElem.setAttribute("runningTotal", "false");

    if (formulaName.equals(""))
    {
      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);
      formulaElem.appendChild(fieldElem);
    }
    else if (formulaName.equals("text"))
    {
      Element literalElem = doc.createElement("literal");
      literalElem.setAttribute("type", "text");
      literalElem.setTextContent(labelText);
      formulaElem.appendChild(literalElem);
    }
    else if (formulaName.equals("count"))
    {
      Element functionElem = doc.createElement("function");
      functionElem.setAttribute("name", "count");

      Element parameterElem = doc.createElement("parameter");

      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);

      parameterElem.appendChild(fieldElem);
      functionElem.appendChild(parameterElem);
      formulaElem.appendChild(functionElem);
    }
    else if (formulaName.equals("average") || formulaName.equals("avg"))
    {
      Element functionElem = doc.createElement("function");
      functionElem.setAttribute("name", "average");

      Element parameterElem = doc.createElement("parameter");

      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);

      parameterElem.appendChild(fieldElem);
      functionElem.appendChild(parameterElem);
      formulaElem.appendChild(functionElem);
    }
    else if (formulaName.equals("sum"))
    {
      // For formulaName sum and path /DATA/G/AMT the result is formula(runningTotal=false)
      // containing function(name=summation), then parameter, then field with text /DATA/G/AMT.
      Element functionElem = doc.createElement("function");
      functionElem.setAttribute("name", "summation");

      Element parameterElem = doc.createElement("parameter");

      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);

      parameterElem.appendChild(fieldElem);
      functionElem.appendChild(parameterElem);
      formulaElem.appendChild(functionElem);
    }
    else if (formulaName.equals("max"))
    {
      Element functionElem = doc.createElement("function");
      functionElem.setAttribute("name", "maximum");

      Element parameterElem = doc.createElement("parameter");

      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);

      parameterElem.appendChild(fieldElem);
      functionElem.appendChild(parameterElem);
      formulaElem.appendChild(functionElem);
    }
    else if (formulaName.equals("min"))
    {
      Element functionElem = doc.createElement("function");
      functionElem.setAttribute("name", "minimum");

      Element parameterElem = doc.createElement("parameter");

      Element fieldElem = doc.createElement("field");
      fieldElem.setTextContent(fieldPath);

      parameterElem.appendChild(fieldElem);
      functionElem.appendChild(parameterElem);
      formulaElem.appendChild(functionElem);
    }
    else if (formulaName.equals("runningTotal"))
    {
      Element newElement = null;

      // aggregation decides how a running total is expressed: true wraps the field in a summation
      // function, false leaves the bare field. In both cases the runningTotal attribute becomes
      // true.
      if (aggregation)
      {
        Element functionElem = doc.createElement("function");
        functionElem.setAttribute("name", "summation");

        Element parameterElem = doc.createElement("parameter");

        Element fieldElem = doc.createElement("field");
        fieldElem.setTextContent(fieldPath);

        parameterElem.appendChild(fieldElem);
        functionElem.appendChild(parameterElem);
        newElement = functionElem;
      }
      else
      {
        Element fieldElem = doc.createElement("field");
        fieldElem.setTextContent(fieldPath);
        newElement = fieldElem;
      }

      formulaElem.appendChild(newElement);
      formulaElem.setAttribute("runningTotal", "true");
    }
    else
    {
      // Any name not listed above throws and ends the calling pass partway through the document,
      // after earlier nodes may already have been modified.
      throw new RuntimeException("Unexpected formula name. " + formulaName);
    }

    return formulaElem;
  }
}
