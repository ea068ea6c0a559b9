/*
 * Parses the DOM form of a data query request into a DataQueryRequestImpl, and also turns locale
 * strings into Locale objects. parseFromXML reads the locale and timezone attributes first, then
 * inside one try block reads the report and its parameters, the typed bindings, the selector's
 * rows, columns and data, and the name/value properties. Each part is read with a relative XPath
 * from the request or report element. The private helpers turn attribute text into sort orders and
 * numbers. Any failure inside the try block reaches the caller as a DataQueryRequestException that
 * wraps the cause. The JSON and HTML entry points only throw.
 */
package oracle.xdo.mobile.online.dataquery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest.Selector.SortOrder;
import oracle.xdo.template.mobile.dms.common.DataQueryRequestException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class DataQueryRequestParser {
  /**
   * Both defaults are null, so an unrecognised sortOrder or a non-numeric sortPriority is stored
   * the same way as an absent attribute.
   */
  static final SortOrder DEFAULT_SORT_ORDER    = null;
  static final Integer   DEFAULT_SORT_PRIORITY = null;

  public DataQueryRequestParser() {}

  /**
   * Parse a Data Query Request XML document.
   *
   * @param   dataQueryRequestElem The 'data-query-request' element in a
   *                               DataQueryRequest XML document.
   *
   * @return  The parsed Data Query Request.
   */
  public DataQueryRequest parseFromXML(Element dataQueryRequestElem)
    throws DataQueryRequestException
  {
    DataQueryRequestImpl dataQueryRequest = new DataQueryRequestImpl();

    // This check runs before the try block, so a null element reaches the caller as a plain
    // NullPointerException and is not wrapped in DataQueryRequestException.
    if (dataQueryRequestElem == null) {
      throw new NullPointerException("\'data-query-request\' element cannot be null.");
    }

    Locale locale = null;
    String localeStr = dataQueryRequestElem.getAttribute("locale");
    // When buildLocale returns null, setLocale is skipped and the request keeps its own default
    // locale.
    locale = buildLocale(localeStr);
    if (locale != null) dataQueryRequest.setLocale(locale);

    TimeZone  timeZone    = null;
    String    timeZoneStr = dataQueryRequestElem.getAttribute("timezone");
    if (timeZoneStr != null) {
      // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown zone
      // name gives a request in GMT rather than an error.
      timeZone = TimeZone.getTimeZone(timeZoneStr);
      if (timeZone != null) {
        dataQueryRequest.setTimeZone(timeZone);
      }
    }

    /* Parse the contents of the XML document. */
    try {
      // From here on, every exception is caught at the end of the method and rethrown as a
      // DataQueryRequestException, including this method's own unsupported-type exception and any
      // number-format failure.
      XPathFactory xpathFactory = XPathFactory.newInstance();
      XPath xpath = xpathFactory.newXPath();

      // A relative path with no slash matches only direct children, so only a report element
      // directly under data-query-request is read.
      Element reportElem = (Element)xpath.evaluate("report",
                                                   dataQueryRequestElem,
                                                   XPathConstants.NODE);

      if (reportElem != null) {
        String reportPath = reportElem.getAttribute("path");
        dataQueryRequest.setReportPath(reportPath);
      }

      // Parameters are looked up under the report element, not under the request element, so they
      // are read only when they are nested inside report.
      NodeList parameterElems = (NodeList)xpath.evaluate("parameter",
                                                         reportElem,
                                                         XPathConstants.NODESET);
      for (int i=0; i<parameterElems.getLength(); i++) {
        Element parameterElem = (Element)parameterElems.item(i);
        String name = parameterElem.getAttribute("name");

        List<String> values = new ArrayList<String>();
        NodeList valueElems = (NodeList)xpath.evaluate("value",
                                                       parameterElem,
                                                       XPathConstants.NODESET);
        for (int j=0; j<valueElems.getLength(); j++) {
          Element valueElem = (Element)valueElems.item(j);
          // Each value comes from the value element's "value" attribute and not from its text
          // content, which is the same layout DataQueryRequestSerializer writes.
          String value = valueElem.getAttribute("value");
          values.add(value);
        }

        // A parameter that has no value children is still added, with an empty list.
        dataQueryRequest.addReportParameter(name, values);
      }

      NodeList bindingElems = (NodeList)xpath.evaluate("bindings/binding",
                                                       dataQueryRequestElem,
                                                       XPathConstants.NODESET);
      for (int i=0; i<bindingElems.getLength(); i++) {
        Element bindingElem = (Element)bindingElems.item(i);
        String name = bindingElem.getAttribute("name");
        String type = bindingElem.getAttribute("type");
        String valueText = bindingElem.getAttribute("value");

        Object value = null;

        // Type names must match exactly. For example, type "xsd:date" with value "86400000" gives
        // a Date one day after the epoch, and "xsd:integer" uses Integer.parseInt, so "3000000000"
        // fails and the failure is wrapped.
        if(type.equals("xsd:boolean")) {
          value = Boolean.parseBoolean(valueText);
        } else if(type.equals("xsd:integer")) {
          value = Integer.parseInt(valueText);
        } else if(type.equals("xsd:double")) {
          value = Double.parseDouble(valueText);
        } else if(type.equals("xsd:string")) {
          value = valueText;
        } else if(type.equals("xsd:date")) {
          value = new Date(Long.parseLong(valueText));
        } else {
          throw new DataQueryRequestException("Unsupported binding parameter type. " + type);
        }

        dataQueryRequest.addBinding(name, value);
      }

      // The selector is taken from the request and filled in place, so this code relies on the
      // Impl's selector being a SelectorImpl.
      DataQueryRequestImpl.SelectorImpl selector =
      (DataQueryRequestImpl.SelectorImpl)dataQueryRequest.getSelector();
      Element selectorElem = (Element)xpath.evaluate("selector",
                                                     dataQueryRequestElem,
                                                     XPathConstants.NODE);
      if (selectorElem != null) {
        String sampleSizeStr = selectorElem.getAttribute("sample-size");
        if (sampleSizeStr != null) {
          // longInteger gives null for empty text and throws IllegalArgumentException for text
          // such as "abc", which the catch below then wraps.
          selector.setSampleSize(longInteger(sampleSizeStr));
        }

        String dataLimitStr = selectorElem.getAttribute("data-limit");
        if (dataLimitStr != null) {
          selector.setDataLimit(longInteger(dataLimitStr));
        }

        String globalFilter = selectorElem.getAttribute("filter");
        if (globalFilter != null) {
          selector.setFilter(globalFilter);
        }

        // Rows, columns and data are added in document order, each through its own add method on
        // the shared selector.
        NodeList rowElems = (NodeList)xpath.evaluate("rows/row",
                                                     selectorElem,
                                                     XPathConstants.NODESET);
        for (int i=0; i<rowElems.getLength(); i++) {
          Element rowElem   = (Element)rowElems.item(i);
          String select     = rowElem.getAttribute("select");
          String filter     = rowElem.getAttribute("filter");
          // An absent sortOrder and an unrecognised sortOrder both become null through sortOrder.
          SortOrder sortOrder = sortOrder(rowElem.getAttribute("sortOrder"));
          selector.addRow(select, filter, sortOrder);
        }

        NodeList columnElems = (NodeList)xpath.evaluate("columns/column",
                                                        selectorElem,
                                                        XPathConstants.NODESET);
        for (int i=0; i<columnElems.getLength(); i++) {
          Element columnElem   = (Element)columnElems.item(i);
          String select        = columnElem.getAttribute("select");
          String filter        = columnElem.getAttribute("filter");
          SortOrder sortOrder  = sortOrder(columnElem.getAttribute("sortOrder"));
          selector.addColumn(select, filter, sortOrder);
        }

        NodeList datumElems = (NodeList)xpath.evaluate("data/datum",
                                                       selectorElem,
                                                       XPathConstants.NODESET);
        for (int i=0; i<datumElems.getLength(); i++) {
          Element datumElem    = (Element)datumElems.item(i);
          String select        = datumElem.getAttribute("select");
          SortOrder sortOrder  = sortOrder(datumElem.getAttribute("sortOrder"));
          // A priority of "2" becomes 2, while a value such as "high" silently becomes null
          // instead of failing the parse.
          Integer sortPriority = sortPriority(datumElem.getAttribute("sortPriority"));

          selector.addDatum(select, sortOrder, sortPriority);
        }
      }

      NodeList propertyElems = (NodeList)xpath.evaluate("properties/property",
                                                        dataQueryRequestElem,
                                                        XPathConstants.NODESET);
      for (int i=0; i<propertyElems.getLength(); i++) {
        Element propertyElem = (Element)propertyElems.item(i);

        // Properties use child elements with text content rather than attributes. A property
        // without a name child is skipped, and a missing value child stores null under that name.
        Element nameElem = (Element)xpath.evaluate("name",
                                                   propertyElem,
                                                   XPathConstants.NODE);
        if (nameElem != null) {
          String name = nameElem.getTextContent();

          String value = null;
          Element valueElem = (Element)xpath.evaluate("value",
                                                      propertyElem,
                                                      XPathConstants.NODE);
          if (valueElem != null) {
            value = valueElem.getTextContent();
          }

          dataQueryRequest.setProperty(name, value);
        }
      }

      return dataQueryRequest;
    } catch (Exception ex) {
      // The cause is attached, so the original exception stays available through getCause.
      throw new DataQueryRequestException("Failed to parse Data Query Request XML.", ex);
    }
  }

  /**
   * Parse a Data Query Request JSON document. Not supported; always throws.
   *
   * @param   is  An input stream that contains a JSON encoding of
   *              a Data Query Request.
   */
  public DataQueryRequest parseFromJSON(InputStream is)
    throws DataQueryRequestException
  {
    throw new DataQueryRequestException("Parsing of JSON format is not yet supported.");
  }

  /**
   * Parse a Data Query Request HTML document. Not supported; always throws.
   *
   * @param   is  An input stream that contains a HTML encoding of
   *              a Data Query Request.
   */
  public DataQueryRequest parseFromHTML(InputStream is)
    throws DataQueryRequestException
  {
    throw new DataQueryRequestException("Parsing of HTML format is not yet supported.");
  }

  /**
   * Matching is exact and case-sensitive, so "Ascending" falls through and returns
   * DEFAULT_SORT_ORDER, which is null.
   */
  private SortOrder sortOrder(String text) {
    if (text == null || text.length() == 0) {
      return null;
    }

    if (text.equals("ascending")) {
      return SortOrder.ASCENDING;
    } else if (text.equals("ascending_nulls_first")) {
      return SortOrder.ASCENDING_NULLS_FIRST;
    } else if (text.equals("descending")) {
      return SortOrder.DESCENDING;
    } else if (text.equals("descending_nulls_first")) {
      return SortOrder.DESCENDING_NULLS_FIRST;
    }

    return DEFAULT_SORT_ORDER;
  }

  /**
   * Unlike sortPriority, malformed text here is an error rather than being treated as absent.
   */
  private Long longInteger(String text) {
    if (text == null || text.length() == 0) {
      return null;
    }

    try {
      return Long.parseLong(text);
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException("Could not parse as long integer. " + text);
    }
  }

  /**
   * A NumberFormatException is swallowed, so a bad priority quietly means "no priority".
   */
  private Integer sortPriority(String text) {
    if (text == null || text.length() == 0) {
      return null;
    }

    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException ex) {
      return DEFAULT_SORT_PRIORITY;
    }
  }

  /**
   * Build Locale from locale string.
   */
  public static Locale buildLocale(String str) {
    Locale loc = null;
    if (str == null) {
      return null;
    }

    // The script forms are matched without regard to case, and either "-" or "_" is accepted as
    // the separator, for example "ZH-Hant".
    if (str.equalsIgnoreCase("zh-hans") || str.equalsIgnoreCase("zh_hans")) {
      loc = Locale.SIMPLIFIED_CHINESE;
    } else if(str.equalsIgnoreCase("zh-hant") || str.equalsIgnoreCase("zh_hant")) {
      loc = Locale.TRADITIONAL_CHINESE;
    } else if (str.length() == 2) {
      loc = new Locale(str);
    } else if (str.length() == 5) {
      // For example, "en-US" and "en_US" both give language "en" and country "US".
      loc = new Locale(str.substring(0,2), str.substring(3,5));
    } else if (str.length() > 5) {
      // For example, "no_NO_NY" gives variant "NY". Strings of length 3 or 4 match no branch and
      // return null.
      loc = new Locale(str.substring(0,2), str.substring(3,5), str.substring(6));
    }
    return loc;
  }
}
