/*
 * Builds a new DOM document from a DataQueryRequest, using the element and attribute layout that
 * DataQueryRequestParser reads back. serializeToXML writes the root's locale and timezone
 * attributes, then the report if it has a path, then bindings tagged with an xsd type name, then
 * the selector's columns, rows and data, and last the properties. The bindings, selector and
 * properties elements are always written, even when empty. Sort orders and priorities are
 * converted to text by the two private helpers. JSON and HTML serialization only throw.
 */
package oracle.xdo.mobile.online.dataquery;

import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest.Selector.FieldSelect;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest.Selector.GroupSelect;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest.Selector.SortOrder;
import oracle.xdo.template.mobile.dms.common.DataQueryException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Simple class for serializing Data Query requests.
 * Only the XML format is supported; JSON and HTML throw.
 */
public class DataQueryRequestSerializer {
  public DataQueryRequestSerializer() {}

  /**
   * The request is only read. All output goes into a new Document owned by the caller.
   */
  public Document serializeToXML(DataQueryRequest dataQueryRequest)
    throws DataQueryException
  {
    Document doc = null;

    if (dataQueryRequest == null) {
      throw new NullPointerException("Data response cannot be null.");
    }

    // A failure to create the builder is rethrown as DataQueryException without its cause.
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      doc = builder.newDocument();
    } catch (Exception ex) {
      throw new DataQueryException("Failed to create new XML document.");
    }

    Element dataQueryRequestElem = doc.createElement("data-query-request");
    doc.appendChild(dataQueryRequestElem);

    if (dataQueryRequest.getLocale() != null) {
      // Locale.toString gives a form such as "en_US", which buildLocale on the parsing side splits
      // back by position.
      dataQueryRequestElem.setAttribute("locale", dataQueryRequest.getLocale().toString());
    }

    if (dataQueryRequest.getTimeZone() != null) {
      dataQueryRequestElem.setAttribute("timezone", dataQueryRequest.getTimeZone().getID());
    }

    /* Serialize report and bindings. */

    if (dataQueryRequest.getReportPath() != null) {
      // The report element, and with it every parameter, is written only when a report path is
      // set.
      Element reportElem = doc.createElement("report");
      reportElem.setAttribute("path", dataQueryRequest.getReportPath());

      for (String name : dataQueryRequest.getReportParameterNames()) {
        List<String> paramValues = dataQueryRequest.getReportParameterValues(name);

        Element parameterElem = doc.createElement("parameter");
        parameterElem.setAttribute("name", name);

        for (String value : paramValues) {
          Element valueElem = doc.createElement("value");
          valueElem.setAttribute("value", value);
          parameterElem.appendChild(valueElem);
        }

        reportElem.appendChild(parameterElem);
      }

      dataQueryRequestElem.appendChild(reportElem);
    }

    Element bindingsElem = doc.createElement("bindings");
    for (String name : dataQueryRequest.getBindingNames()) {
      Object value = dataQueryRequest.getBinding(name);
      String type = null;
      String valueText = null;
 
      // Integer and Long become "xsd:integer", and any other Number, such as a Float or a Short,
      // becomes "xsd:double". For example, 2.5f is written as type "xsd:double" with value "2.5".
      if (value instanceof Boolean) {
        type = "xsd:boolean";
        valueText = Boolean.toString((Boolean)value);
      } else if (value instanceof Number) {
        type = (value instanceof Integer || value instanceof Long) ? "xsd:integer" : "xsd:double";
        valueText = value.toString();
      } else if (value instanceof String) {
        type = "xsd:string";
        valueText = value.toString();
      } else if (value instanceof Date) {
        type = "xsd:date";
        // Dates are written as epoch milliseconds, so new Date(0) becomes "0", which the parser
        // turns back with new Date(Long.parseLong(...)).
        valueText = Long.toString(((Date)value).getTime());
      }

      Element bindingElem = doc.createElement("binding");
      bindingElem.setAttribute("name", name);
      bindingElem.setAttribute("type", type);
      bindingElem.setAttribute("value", valueText);
      bindingsElem.appendChild(bindingElem);
    }
    dataQueryRequestElem.appendChild(bindingsElem);

    /* Serialize selector. */

    DataQueryRequest.Selector selector = dataQueryRequest.getSelector();

    // The sample-size, data-limit and filter attributes are written only when they are set, so on
    // parsing an absent attribute comes back as null.
    Element selectorElem = doc.createElement("selector");

    if (selector.getSampleSize() != null) {
      selectorElem.setAttribute("sample-size", selector.getSampleSize().toString());
    }

    if (selector.getDataLimit() != null) {
      selectorElem.setAttribute("data-limit", selector.getDataLimit().toString());
    }

    if (selector.getFilter() != null) {
      selectorElem.setAttribute("filter", selector.getFilter());
    }

    /* Serialize groupSelects: */

    Element columnsElem = doc.createElement("columns");
    // Columns are written before rows. The parser reads each list separately, so the order of
    // these two blocks does not change the result.
    for (GroupSelect column : selector.getColumns()) {
      Element columnElem = doc.createElement("column");
      columnElem.setAttribute("select", column.getSelect());

      if (column.getFilter() != null) {
        columnElem.setAttribute("filter", column.getFilter());
      }

      if (column.getSortOrder() != null) {
        columnElem.setAttribute("sortOrder", sortOrderText(column.getSortOrder()));
      }

      columnsElem.appendChild(columnElem);
    }
    selectorElem.appendChild(columnsElem);

    Element rowsElem = doc.createElement("rows");
    for (GroupSelect row : selector.getRows()) {
      Element rowElem = doc.createElement("row");
      rowElem.setAttribute("select", row.getSelect());

      if (row.getFilter() != null) {
        rowElem.setAttribute("filter", row.getFilter());
      }

      if (row.getSortOrder() != null) {
        rowElem.setAttribute("sortOrder", sortOrderText(row.getSortOrder()));
      }

      rowsElem.appendChild(rowElem);
    }
    selectorElem.appendChild(rowsElem);

    /* Serialize fieldSelects: */

    Element dataElem = doc.createElement("data");
    // The data comes from a second getSelector() call on the request rather than from the local
    // selector variable.
    for (FieldSelect datum : dataQueryRequest.getSelector().getData()) {
      Element datumElem = doc.createElement("datum");
      datumElem.setAttribute("select", datum.getSelect());

      if (datum.getSortOrder() != null) {
        datumElem.setAttribute("sortOrder", sortOrderText(datum.getSortOrder()));
      }

      if (datum.getSortPriority() != null) {
        datumElem.setAttribute("sortPriority", sortPriorityText(datum.getSortPriority()));
      }

      dataElem.appendChild(datumElem);
    }
    selectorElem.appendChild(dataElem);

    dataQueryRequestElem.appendChild(selectorElem);

    /* Serialize properties. */

    Element propertiesElem = doc.createElement("properties");

    // Each value is written with toString, so after parsing, every property value comes back as a
    // String.
    for (String name : dataQueryRequest.getPropertyNames()) {
      Object value = dataQueryRequest.getProperty(name);

      Element propertyElem = doc.createElement("property");

      Element nameElem = doc.createElement("name");
      nameElem.setTextContent(name);
      propertyElem.appendChild(nameElem);

      // A null value leaves out the value element, which the parser reads back as a null property
      // value.
      if (value != null) {
        Element valueElem = doc.createElement("value");
        valueElem.setTextContent(value.toString());
        propertyElem.appendChild(valueElem);
      }

      propertiesElem.appendChild(propertyElem);
    }
    dataQueryRequestElem.appendChild(propertiesElem);

    return doc;
  }

  public DataQueryRequest serializeToJSON(DataQueryRequest dataQueryRequest)
    throws DataQueryException
  {
    throw new DataQueryException("Serialization in JSON format is not yet supported.");
  }

  public DataQueryRequest serializeToHTML(DataQueryRequest dataQueryRequest)
    throws DataQueryException
  {
    throw new DataQueryException("Serialization in HTML format is not yet supported.");
  }

  /**
   * The null case returns an empty string, although every caller here checks for null before
   * calling. An enum constant not listed here raises IllegalArgumentException.
   */
  private String sortOrderText(SortOrder sortOrder) {
    if (sortOrder == null) {
      return "";
    } else if (sortOrder == SortOrder.ASCENDING) {
      return "ascending";
    } else if (sortOrder == SortOrder.ASCENDING_NULLS_FIRST) {
      return "ascending_nulls_first";
    } else if (sortOrder == SortOrder.DESCENDING) {
      return "descending";
    } else if (sortOrder == SortOrder.DESCENDING_NULLS_FIRST) {
      return "descending_nulls_first";
    }

    throw new IllegalArgumentException("Invalid sort order. " + sortOrder);
  }

  /**
   * An Integer is written as its decimal text, for example 3 becomes "3", which sortPriority in
   * the parser reads back as 3.
   */
  private String sortPriorityText(Integer sortPriority) {
    if (sortPriority == null) {
      return "";
    }

    return sortPriority.toString();
  }

}
