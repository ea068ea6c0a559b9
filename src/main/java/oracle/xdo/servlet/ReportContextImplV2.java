/*
 * Report context that can take a parent context and merge it into the data, value set and
 * parameter maps inherited from ReportContextImplV11. setParentContext saves the report's own maps
 * once, then swaps in merged copies: the parent's bound values and value sets, overridden by the
 * report's on equal keys, and the parent's parameters in the parent's order, each adjusted by the
 * report's definition of the same name. While a parent is set, XML data and data set requests go
 * to it, and the data model XML, default data source and bursting lookups fall back to it when the
 * report has none. hasParent depends only on the data model URL, not on whether a parent was set.
 */
package oracle.xdo.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;

/**
 * Context of a report whose data comes from a separate data model (report definition 2.0 with
 * dataModel="true"). The report holds its layouts, properties and parameter display settings;
 * the data model's context, set as parent by ReportRepository, holds the data sets, value sets and
 * parameter definitions. Once the parent is set, lookups see the report's own bound values and
 * value sets first and then the data model's, evaluated in this context; the parameters are the
 * data model's in its order, with the report's label, visibility, row and list style applied to a
 * copy (the data model context is cached and shared by every report using it).
 */
public class ReportContextImplV2 extends ReportContextImplV11
{
  /**
   * Set by setDataModelURL; a non-empty value makes hasParent true even before any parent context
   * is given.
   */
  private String m_dataModelURL;
  private boolean m_dataCached;
  /**
   * Null until setParentContext is called, and every delegating method tests it before handing
   * work to the parent.
   */
  private ReportContext m_parent;

  // the report's own definitions, kept apart from what is merged in from the parent
  private Hashtable<String, BoundValue> m_ownData;
  private Hashtable<String, BoundValue> m_ownValueSets;
  private Map<String, ParameterDefinition> m_ownParameters;
  private Vector<ParameterDefinition> m_ownParametersInOrder;

  @Override
  public void setDataModelURL(String url, boolean enableCache)
  {
    m_dataModelURL = url;
    m_dataCached = enableCache;
  }

  @Override
  public String getDataModelURL()
  {
    return m_dataModelURL;
  }

  @Override
  public boolean hasParent()
  {
    // Only the URL counts, so an empty string means no parent.
    return m_dataModelURL != null && m_dataModelURL.length() > 0;
  }

  @Override
  public boolean isDataCached()
  {
    return m_dataCached;
  }

  @Override
  public ReportContext getParentContext()
  {
    return m_parent;
  }

  @Override
  public synchronized void setParentContext(ReportContext ctx)
  {
    // The comparison is by identity, so passing the same parent again does not rebuild the merged
    // maps.
    if (ctx == m_parent)
      return;
    // The report's own maps are saved only on the first call, while the inherited fields still
    // hold them; saving them on a later call would record merged maps as the report's own.
    if (m_ownData == null)
    {
      m_ownData = m_data;
      m_ownValueSets = m_valueSets;
      m_ownParameters = m_parameters;
      m_ownParametersInOrder = m_parametersInOrder;
    }
    m_parent = ctx;
    // A null parent, or one that is not a ReportContextImplV11, restores the report's own maps and
    // undoes any earlier merge, because only a ReportContextImplV11 exposes the fields the merge
    // reads.
    if (!(ctx instanceof ReportContextImplV11))
    {
      m_data = m_ownData;
      m_valueSets = m_ownValueSets;
      m_parameters = m_ownParameters;
      m_parametersInOrder = m_ownParametersInOrder;
      return;
    }
    ReportContextImplV11 dm = (ReportContextImplV11) ctx;
    // The parent's tables are copied so the shared parent context is never changed, and putAll
    // then lets the report's entries win on equal keys; for example, parent {A, B} with own {B'}
    // gives {A, B'}.
    Hashtable<String, BoundValue> data = new Hashtable<String, BoundValue>(dm.m_data);
    data.putAll(m_ownData);
    Hashtable<String, BoundValue> sets = new Hashtable<String, BoundValue>(dm.m_valueSets);
    sets.putAll(m_ownValueSets);
    Map<String, ParameterDefinition> params = new LinkedHashMap<String, ParameterDefinition>();
    Vector<ParameterDefinition> ordered = new Vector<ParameterDefinition>();
    // Only the parent's parameters are kept, in the parent's order, so a parameter that only the
    // report defines is not in the merged maps.
    for (ParameterDefinition p : dm.m_parametersInOrder)
    {
      p = applyReportSettings(p, m_ownParameters.get(p.getName()));
      params.put(p.getName(), p);
      ordered.add(p);
    }
    // The live fields are replaced only after every merged copy is built, so readers never see a
    // half-merged set.
    m_data = data;
    m_valueSets = sets;
    m_parameters = params;
    m_parametersInOrder = ordered;
  }

  /**
   * A ParameterDefinitionImpl of the report only carries display settings for the data model's
   * parameter; any other definition of the report replaces it.
   */
  private static ParameterDefinition applyReportSettings(ParameterDefinition dmParam,
                                                         ParameterDefinition own)
  {
    // With no report definition, the parent's own shared parameter object is used as it is.
    if (own == null)
      return dmParam;
    // A report definition of any other type replaces the parent's parameter entirely instead of
    // adjusting it.
    if (!(own instanceof ParameterDefinitionImpl))
      return own;
    // Works on a serialized deep copy so the shared parent definition stays unchanged; if the copy
    // fails, the parent's parameter is used without adjustment.
    ParameterDefinition p = copyOf(dmParam);
    if (p == null)
      return dmParam;
    // Each setting applies only when the report sets it: a non-empty prompt, hidden (a visible
    // report setting cannot make a hidden parameter visible), or a row number above 0.
    if (own.getPrompt() != null && own.getPrompt().length() > 0)
      p.setPrompt(own.getPrompt());
    if (!own.isVisible())
      p.setVisible(false);
    if (own.getDisplayRowNumber() > 0)
      p.setDisplayRowNumber(own.getDisplayRowNumber());
    // The UI type changes only when both sides are list styles, for example menu to check box; a
    // text input is never turned into a list.
    if (isListStyle(own.getUIType()) && isListStyle(p.getUIType()))
      p.setUIType(own.getUIType());
    return p;
  }

  // menu, radio buttons and check boxes are the styles of one list of values
  private static boolean isListStyle(int uiType)
  {
    return uiType == ParameterDefinition.UITYPE_SELECT
      || uiType == ParameterDefinition.UITYPE_RADION_BUTTON
      || uiType == ParameterDefinition.UITYPE_CHECK_BOX;
  }

  private static ParameterDefinition copyOf(ParameterDefinition p)
  {
    try
    {
      // The definition and everything it references must be serializable; otherwise the exception
      // is logged and null is returned.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(p);
      out.close();
      ObjectInputStream in =
        new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      return (ParameterDefinition) in.readObject();
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
      return null;
    }
  }

  @Override
  public void getReportXMLData(ReportRequest request, OutputStream out)
    throws DataException, XDOMemoryGuardException
  {
    // With a parent, all XML data comes from the parent, and this report's own data definitions
    // are not used for it.
    if (m_parent != null)
      m_parent.getReportXMLData(request, out);
    else
      super.getReportXMLData(request, out);
  }

  @Override
  public void getDataSet(String dataSetId, ReportRequest request, OutputStream out)
    throws DataException
  {
    if (m_parent != null)
    {
      try
      {
        m_parent.getDataSet(dataSetId, request, out);
      }
      catch (XDOMemoryGuardException e)
      {
        // The parent may throw XDOMemoryGuardException, which this signature does not allow, so it
        // is wrapped in a DataException.
        throw new DataException(e);
      }
    }
    else
      super.getDataSet(dataSetId, request, out);
  }

  @Override
  public boolean isXmlDefined()
  {
    // A parent counts as an XML definition even when the report itself defines none.
    return m_parent != null || super.isXmlDefined();
  }

  @Override
  public String getDataModelXmlDefinition()
  {
    String xml = super.getDataModelXmlDefinition();
    // The report's own value wins, and the parent is asked only when that value is null; the same
    // pattern holds for the default data source.
    return (xml == null && m_parent != null) ? m_parent.getDataModelXmlDefinition() : xml;
  }

  @Override
  public String getDefaultDataSourceName()
  {
    String name = super.getDefaultDataSourceName();
    return (name == null && m_parent != null) ? m_parent.getDefaultDataSourceName() : name;
  }

  @Override
  public String[] getBurstingNames()
  {
    String[] names = super.getBurstingNames();
    // The result of super is dereferenced, so it must be non-null; only an empty array triggers
    // the fallback to the parent.
    return (names.length == 0 && m_parent != null) ? m_parent.getBurstingNames() : names;
  }

  @Override
  public BurstingDefinition getBurstingDefinition()
  {
    BurstingDefinition def = super.getBurstingDefinition();
    // Falls back only when no bursting name is active; with an active name the report does not
    // define, null is returned rather than the parent's default.
    if (def == null && m_parent != null && getActiveBurstingName() == null)
      def = m_parent.getBurstingDefinition();
    return def;
  }

  @Override
  public BurstingDefinition getBurstingDefinition(String name)
  {
    BurstingDefinition def = super.getBurstingDefinition(name);
    // The named lookup falls back to the parent whenever the report has no definition under that
    // name.
    return (def == null && m_parent != null) ? m_parent.getBurstingDefinition(name) : def;
  }
}
