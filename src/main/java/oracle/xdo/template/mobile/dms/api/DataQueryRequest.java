// A data query against a report's data set: report and parameters, bindings, and the selector
// saying which rows, columns and data points to return (see mobile.online.dataquery).
package oracle.xdo.template.mobile.dms.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.xdo.template.mobile.dms.common.DataQueryException;

/**
 * execute either returns the DataQueryResponse or throws DataQueryException. Its subclass
 * DataQueryRequestException reports a malformed request rather than a failure while running.
 */
public interface DataQueryRequest
{
  /**
   * Free-form named properties, kept beside the typed settings that follow.
   */
  String[] getPropertyNames();
  boolean containsProperty(String name);
  Object getProperty(String name);
  void setProperty(String name, Object value);
  void removeProperty(String name);

  Locale getLocale();
  void setLocale(Locale locale);
  TimeZone getTimeZone();
  void setTimeZone(TimeZone timeZone);

  String getReportPath();
  Set<String> getReportParameterNames();
  /**
   * A parameter can carry several values, so each name maps to a list.
   */
  List<String> getReportParameterValues(String name);
  /**
   * Path and parameters are replaced together in one call; the map goes from each parameter name
   * to its values.
   */
  void setReport(String reportPath, Map<String, List<String>> reportParameters);

  Set<String> getBindingNames();
  Object getBinding(String name);
  void addBinding(String name, Object value);

  Selector getSelector();

  DataQueryResponse execute() throws DataQueryException;

  /** What data is requested: sample size, data limit, global filter, rows, columns, data points. */
  interface Selector
  {
    /**
     * These return boxed types, so they can return null, which a primitive could not.
     */
    Long getSampleSize();
    Long getDataLimit();
    String getFilter();
    List<GroupSelect> getRows();
    List<GroupSelect> getColumns();
    List<FieldSelect> getData();

    /**
     * The NULLS_FIRST variants put null values ahead of the others in that direction.
     */
    enum SortOrder
    {
      ASCENDING, ASCENDING_NULLS_FIRST, DESCENDING, DESCENDING_NULLS_FIRST
    }

    /** A row or column field with its filter and sort order. */
    interface GroupSelect
    {
      String getSelect();
      String getFilter();
      SortOrder getSortOrder();
    }

    /** A data field with its sort order and sort priority. */
    interface FieldSelect
    {
      String getSelect();
      SortOrder getSortOrder();
      /**
       * Boxed, so a field may report no priority at all.
       */
      Integer getSortPriority();
    }
  }
}
