/*
 * Bridges the semantic layer to the DAS data sources: it builds a data source from a Connection,
 * lists cubes, runs member and data queries, and renders cube metadata as nested XML. Every
 * operation that touches a source creates a DASDataSource, opens a connection as the connection's
 * impersonation user, and closes the data source in a finally block; checked failures come back
 * wrapped in XDOException. Query fields are turned into double-quoted DAS field names, and data
 * queries are assembled into a DataQuerySpec before their flat XML is streamed into a DATA
 * document. Rendered metadata is cached as files in a process-wide map keyed by cube name, and
 * getDataTypeMap parses that XML back into a map from name path to data type.
 */
package oracle.xdo.semantic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.DASHelper;
import oracle.xdo.das.Functions.FunctionManager;
import oracle.xdo.das.Functions.FunctionSpec;
import oracle.xdo.das.filter.FilterObject;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.Table;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.XMLResult;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.owasp.esapi.ESAPI;

/**
 * Static helpers only; an instance is created just so the inner SAX handler used by getDataTypeMap
 * can be constructed.
 */
class DataAccessHelper
{
  /**
   * Root element that renderMetaDataXML wraps around every cube's nodeList.
   */
  static final String BUSINESS_VIEW_XML_ROOT_NAME = "output";
  /**
   * Joins a repeating group name and a field hash into the edge group key in addFieldToEdge.
   */
  static final char REPEATING_SEPARATOR = '/';
  /**
   * Shared pattern for formatting Timestamp filter values; each use clones it because a
   * SimpleDateFormat instance is not thread-safe.
   */
  static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");

  /**
   * Process-wide map from cube name to the absolute path of its rendered metadata file; Properties
   * is a synchronized Hashtable, so concurrent renders can share it.
   */
  static Properties s_MetaDataCache = new Properties();

  /**
   * Number of chars copied per read when a cached metadata file is streamed to the output.
   */
  static final int BUFFER_SIZE = 2048;
  /**
   * System property that, when set to any value, makes renderMetaDataXML re-render instead of
   * reading the cached file.
   */
  static final String PROP_DISABLE_METADATA_CACHE = "xdo.disable-metadata-cache";
  
  /**
   * Resolves the locale for the current user from the user's properties, falling back to the JVM
   * default when no user or no locale property is present.
   */
  static Locale getReportLocale()
  {
    Locale loc = null;
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    String locstr = null;
    if(user != null)
    {
      locstr = user.getProperty("USER_REPORT_LOCALE");
      // if mobile mode, check if there is any user preference locale
      String mobileMode = SystemProperties.getProperty("MOBILE_MODE");
      // In mobile mode a non-empty USER_BIPS_LOCALE takes precedence over USER_REPORT_LOCALE.
      if(mobileMode != null && "true".equals(mobileMode))
      {
        String bipsLocale = user.getProperty("USER_BIPS_LOCALE");
        if(bipsLocale != null && bipsLocale.length() > 0)
        {
          locstr = bipsLocale;
        }
      }  
    }
    
    if (locstr != null)
    {
      // Splits on underscore: "en_US" gives Locale("en","US"), "fr" gives Locale("fr",""), and
      // parts after the second are dropped; an empty string gives an empty language and country.
      String[] params = locstr.split("_");
      String language = params[0];
      String country = params.length > 1 ? params[1] : "";
      loc = new Locale(language,country);    
    }
    else
    {
      loc = Locale.getDefault();
      Logger.log("Report locale is not available, use the system default locale: " + loc.toString(), 4);
    }
    return loc;
  }

  /**
   * Returns a placeholder data source for connection tests and a real DAS data source otherwise;
   * the real one carries the authorization flag and the report locale as properties.
   */
  static DASDataSource createDataSource(Connection pConnection) throws XDOException
  {
    DASDataSource ds = null;

    // call this method for the connection test feature only
    if (pConnection.isTest())
    {
      try
      {
        // The test implementation is looked up by name and built through its ConnectionSetting
        // constructor; any failure here is swallowed, so the test path then returns null.
        Class<?> c = Class.forName("oracle.xdo.semantic.DummyDataSourceImpl");
        Class<?>[] paramTypes = new Class[1];
        paramTypes[0] = DASDataSource.ConnectionSetting.class;
        java.lang.reflect.Constructor<?> constructor = c.getConstructor(paramTypes);
        Object[] args = new Object[1];
        args[0] = getConnectionSetting(pConnection);
        ds = (DASDataSource)constructor.newInstance(args);
      }

      // pass empty exceptions
      catch (Exception e) {}       
    }

    // call this method for any action other than the connection test
    else
    {
      Properties props = new Properties();

      // Setting the DAS properties related to authorization for query.
      boolean isAuthInitBlockOnly = GlobalContext.isAuthInitBlockOnly();
      props.put("AUTHINITBLOCKSONLY", Boolean.toString( isAuthInitBlockOnly));

      // setting the report locale
      Locale reportLocale = getReportLocale();
      props.put("locale.country", reportLocale.getCountry());
      props.put("locale.lang", reportLocale.getLanguage());

      try
      {
        ds = DASHelper.createDataSource(getConnectionSetting(pConnection), props);
      }
      catch (Exception e)
      {
        throw new XDOException(e);
      }       
    }

    return ds;
  }
  
  /**
   * Lists every cube of every application on the connection as Cube objects, each built with the
   * application name in both of its first two name positions.
   */
  static List<Cube> getCubes(Connection pConnection) throws XDOException
  {
    DASDataSource ds = null;
    DASConnection conn = null;
    List<Cube> cubes = new ArrayList();

    try
    {
      ds = createDataSource(pConnection);
      conn = ds.openConnection(pConnection.getImpersonationUser());
      List<String> appnames = conn.getApplications();

      for (String appname:appnames)
      {
        for (DASConnection.NodeObject cube : conn.getCubeObjects(appname))
        {
          cubes.add(new Cube(pConnection, appname, appname, cube.mName, cube.mDisplayName, false));           
        }
      }
    }

    catch (Exception e)
    {
      // Any failure, including one from createDataSource, is wrapped; the finally block still
      // closes the data source.
      throw new XDOException("Exception occurred during the connection.", e);
    }
    finally
    {
      closeDASConnection(ds);
    }
    return cubes;
  }

  /**
   * Same traversal as getCubes, but groups the cubes by application name; if an application name
   * were returned twice, its later list would replace the earlier one.
   */
  static Map<String, List<Cube>> getCubeLists(Connection pConnection) throws XDOException
  {
    DASDataSource ds = null;
    DASConnection conn = null;
    List<Cube> cubes;
    Map<String, List<Cube>> lists = new HashMap<String, List<Cube>>();

    try
    {
      ds = createDataSource(pConnection);
      conn = ds.openConnection(pConnection.getImpersonationUser());
      List<String> appnames = conn.getApplications();

      for (String appname:appnames)
      {
        cubes = new ArrayList();
        for (DASConnection.NodeObject cube : conn.getCubeObjects(appname))
        {
          cubes.add(new Cube(pConnection, appname, appname, cube.mName, cube.mDisplayName, false));
        }
        lists.put(appname, cubes);
      }
    }
    catch (Exception e)
    {
      throw new XDOException("Exception occurred during the connection.", e);
    }
    finally
    {
      closeDASConnection(ds);
    }
    return lists;
  }

  /**
   * For JBIPS sources the application (when not null) and cube names are wrapped in double quotes
   * before the spec is built, so Sales becomes "Sales"; other source types get the names
   * unchanged.
   */
  private static MemberQuerySpec createMemberQuerySpec(DASDataSource.Type pType, String pApplicationName, String pCubeName, String pField) throws XDOException
  {
    MemberQuerySpec qs = null;
    try
    {
      if (DASDataSource.Type.JBIPS.equals(pType))
      {
        pApplicationName = pApplicationName == null ? null : "\"" + pApplicationName + "\"";
        pCubeName        = "\"" + pCubeName + "\"";
      }
      qs = DASHelper.createMemberQuerySpec(pType, pApplicationName, pCubeName, pField);
    }

    catch (Exception e)
    {
      throw new XDOException(e);
    }

    return qs;
  }

  /**
   * Same quoting rule as createMemberQuerySpec, but only DASException is wrapped here.
   */
  private static DataQuerySpec createDataQuerySpec(DASDataSource.Type pType, String pApplicationName, String pCubeName) throws XDOException
  {
    DataQuerySpec qs = null;
    try
    {
      if (DASDataSource.Type.JBIPS.equals(pType))
      {
        pApplicationName = pApplicationName == null ? null : "\"" + pApplicationName + "\"";
        pCubeName        = "\"" + pCubeName + "\"";
      }
      qs = DASHelper.createDataQuerySpec(pType, pApplicationName, pCubeName);
    }

    catch (DASException e)
    {
      throw new XDOException(e);
    }

    return qs;
  }

  /**
   * Maps the connection type onto the DAS type and copies the connection string and credentials; a
   * type with no case leaves mType as the ConnectionSetting constructor set it.
   */
  static DASDataSource.ConnectionSetting getConnectionSetting(Connection pConnection)
  {
    DASDataSource.ConnectionSetting conn = new DASDataSource.ConnectionSetting();

    switch (pConnection.getType())
    {
      case ESSBASE:
        conn.mType = DASDataSource.Type.ESSBASE;
        break;
      case JBIPS:
        conn.mType = DASDataSource.Type.JBIPS;
        break; 
      case OBIEE:
        conn.mType = DASDataSource.Type.OBIEE;
        break;
      case HFM:
        conn.mType = DASDataSource.Type.HFM;
        break; 
      case OAW :
        conn.mType = DASDataSource.Type.OAW;
        break;
      case PLANNING:       
        conn.mType = DASDataSource.Type.PLANNING;
        break;
      case MSOLAP:
        conn.mType = DASDataSource.Type.MSOLAP;
        break;
      case SAPBW:
        conn.mType = DASDataSource.Type.SAPBW;
        break;  
    }

    conn.mConnection = pConnection.getConnectionString();
    conn.mUser = pConnection.getUser();
    conn.mPassword = pConnection.getPassword();

    return conn;
  }

  /**
   * Returns the member values of one field, optionally narrowed by cascading filters keyed by
   * field path; the target path is parsed into a QueryField and turned into a quoted DAS field
   * name.
   */
  static List<String> executeMemberQuery(Cube pCube, String pTargetField, Map<String, String[]> pFilter)
      throws XDOException
  {

    List<String> results = new ArrayList<String>();
    DASDataSource ds = null;

    try
    {
      QueryField f = new QueryField(pTargetField);
      ds = createDataSource(pCube.getConnection());
      DASConnection conn = ds.openConnection(pCube.getConnection().getImpersonationUser());
      MemberQuerySpec qs = createMemberQuerySpec(ds.getConnectionSetting().mType,
          pCube.getApplicationName(), pCube.getCubeName(), getFieldValue(f));

      if (pFilter != null && pFilter.size() > 0)
      {
        List<MemberQuerySpec.CascadingFilter> filters = new ArrayList();
        MemberQuerySpec.CascadingFilter filter = null;

        // Each filter entry is skipped when it has no values or one empty value; a single value
        // containing % becomes a LIKE filter, so ["E%"] is LIKE while ["East","West"] stays IN
        // even if a value contains %.
        for (String k : pFilter.keySet())
        {
          int filterType = MemberQuerySpec.CascadingFilter.TYPE_IN; // default

          if (pFilter.get(k).length == 0)
            continue;

          if (pFilter.get(k).length == 1)
          {
            if (pFilter.get(k)[0].length() == 0)
              continue;

            if (pFilter.get(k)[0].indexOf("%") != -1)
              filterType = MemberQuerySpec.CascadingFilter.TYPE_LIKE;           
          }


          filter = new MemberQuerySpec.CascadingFilter();
          filter.mField = getFieldValue(new QueryField(k));
          filter.mType = filterType;
          filter.mValues = pFilter.get(k);

          filters.add(filter);
        }
        qs.setCascadingFilters(filters.toArray(new MemberQuerySpec.CascadingFilter[0]));
      }


      String targetTable = null;
      // A null target table is passed; members come back in the order the source returns them, and
      // only their values are kept.
      MemberQueryResult mqs = conn.executeMemberQuery(qs, targetTable);

      for (MemberQueryResult.Member m:mqs.getMembers())
      {
        results.add(m.mValue);
      }
    }

    catch (DASException e)
    {
      throw new XDOException(e);
    }
    finally
    {
      closeDASConnection(ds);
    }
    return results;
  }

  /**
   * Null-tolerant close used by every finally block, so callers can pass a data source that was
   * never created.
   */
  private static void closeDASConnection(DASDataSource ds)
  {
    try
    {
      if (ds != null)
        ds.closeConnection();
    }
    finally
    {
      ds = null;
    }
  }

  /**
   * Streams the results of several queries as one UTF-8 XML document: a DATA root holding, for
   * each non-null query, an element named by its data path group that wraps the source's flat XML.
   */
  static void executeQuery(Collection<Query> pQueries, List<Parameter> pParams, OutputStream pDest, int pTotalNumOfRow) throws XDOException
  {
    Writer out = new BufferedWriter(new OutputStreamWriter(pDest, Charset.forName("utf-8")));
    DASDataSource ds = null;
    DataQueryResult result = null;
    XMLResult xmlResult = null;

    try
    {
      out.write("<?xml version = '1.0' encoding = 'utf-8'?>\n");
      out.write("<");
      out.write("DATA");
      out.write(">\n");

      for (Query q:pQueries)
      {
        if(q==null)
          continue;

        out.write("<");
        out.write(q.getDataPathGroup());
        out.write(">\n");

        // Each query may target a different connection, so the previous result and data source are
        // closed and a fresh one is opened per query.
        if (result != null)
          result.close();
        result = null;
        closeDASConnection(ds);
        ds = null;
        ds = createDataSource(q.getCube().getConnection());

        DASConnection conn = ds.openConnection(q.getCube().getConnection().getImpersonationUser());
        DataQuerySpec querySpec = constructDataQuerySpec(q);
        String targetTable = null;

        try
        {
          // pTotalNumOfRow is passed through to the DAS data query unchanged.
          result = conn.executeDataQuery(querySpec,
              DASConnection.QutputType.flatXML, pTotalNumOfRow, targetTable);

          xmlResult = result.getXMLResult();
          String block = null;
          xmlResult.getData(out);
        }
        catch (Exception e)
        {
          throw e;
        }
        finally
        {
          // The query statement is logged at level 5 in the finally block, so it is recorded
          // whether or not the query failed.
          Logger.log("BI query statement: ["+getPrettyXml(querySpec.getQueryStatement())+"]", 5);
        }

        out.write("</");
        out.write(q.getDataPathGroup());
        out.write(">\n");
      }
      out.write("</");
      out.write("DATA");
      out.write(">\n");
      // The writer is only flushed, not closed, so pDest stays open for the caller.
      out.flush();
    }
    catch (Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      // Closes whatever the last iteration opened, on success or failure.
      if (result != null)
        result.close();

      closeDASConnection(ds);
    }
  }
  
  /**
   * Indents an XML string for logging by splitting it so every tag sits on its own line, then
   * indenting one space per open element; "<a><b>x</b></a>" becomes "<a>", " <b>", "  x", " </b>",
   * "</a>".
   */
  private static String getPrettyXml(String xml)
  {
    if(xml==null || xml.trim().length()==0)
      return "";
    
    int depth = 0;
    StringBuilder pretty = new StringBuilder();
    // Putting a newline after every > and before every < leaves each tag and each text run on its
    // own row; blank rows are skipped below.
    String[] rows = xml.trim().replaceAll(">", ">\n").replaceAll("<", "\n<").split("\n");    
    
    for (int i=0; i < rows.length; i++)
    {
      if (rows[i] !=null && rows[i].trim().length() !=0)
      {
        String row = rows[i].trim();
        if (row.startsWith("<?"))
        {
          pretty.append(row +"\n");
        }
        else if (row.startsWith("</"))
        {
          // A closing tag is indented one level less than the content it closes.
          --depth;
          String indent = getWhitespaces(depth);
          pretty.append(indent +row+ "\n");
        }
        else if (row.startsWith("<") && !row.endsWith("/>"))
        {
          // An opening tag is written at the current depth and opens a level for the following
          // rows; self-closing tags fall to the else branch and keep the depth.
          String indent = getWhitespaces(depth++);          
          pretty.append(indent +row+ "\n");
          
          // a row ending with a CDATA section does not open a new level
          if (row.endsWith("]]>"))
            depth--;
        }
        else
        {
          String indent = getWhitespaces(depth);          
          pretty.append(indent +row+ "\n");
        }
      }
    }
    return pretty.toString().trim();
  }
  
  /**
   * Returns a string of num spaces; zero or a negative count gives an empty string.
   */
  private static String getWhitespaces(int num)
  {
    StringBuilder s = new StringBuilder();
    for (int i=0; i< num; i++)
    {
      s.append(" ");
    }
    return s.toString();
  }
  
  /**
   * Adapts a child Table into a NodeObject with the same name and display name, so nested
   * dimensions reuse the main renderer.
   */
  private static void renderDimensionXMLFragment(Table dimension, Writer out, DASConnection conn, Cube cube, QueryField.FieldType ... pExcludeFieldTypes) throws Exception

  {
    DASConnection.NodeObject n = new DASConnection.NodeObject();
    n.mName = dimension.getName();
    n.mDisplayName = dimension.getDisplayName();

    renderDimensionXMLFragment(n, out ,conn ,cube, pExcludeFieldTypes);
  }

  /**
   * Writes one dimension as a group element holding its attributes, its hierarchies with their
   * generations, and, recursively, its child tables, all names and labels escaped for XML
   * attributes.
   */
  private static void renderDimensionXMLFragment(DASConnection.NodeObject dimension, Writer out, DASConnection conn, Cube cube, QueryField.FieldType ... pExcludeFieldTypes) throws Exception

  {
    out.write("<group name=\"");
    out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getDimensionFolderPath(dimension.mName)));
    out.write("\"");

    out.write(" label=\"");
    out.write(ESAPI.encoder().encodeForXMLAttribute(dimension.mDisplayName));
    out.write("\"");

    out.write(" dataType=\"");
    out.write("xsd:string");

    out.write("\"");
    out.write(" type=\"");

    // OBIEE and JBIPS dimensions render as plain folders; every other source type is marked as a
    // dimension and also gets an element for the dimension member itself.
    if (Connection.ConnectionType.OBIEE.equals(cube.getConnection().getType()) || Connection.ConnectionType.JBIPS.equals(cube.getConnection().getType())){
      out.write("folder");
      out.write("\">\n");
    }
    else{
      out.write("dimension");
      out.write("\">\n");

      String dt = "xsd:string";

      out.write("  <element name=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getDimensionPath(dimension.mName, dt)));
      out.write("\"");

      out.write(" label=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(dimension.mDisplayName));
      out.write("\"");

      out.write(" dataType=\"");
      out.write(dt);
      out.write("\"");

      out.write(" />\n");
    }

    for (DimensionAttribute at:conn.getDimensionAttributes(cube.getApplicationName(), cube.getCubeName(), dimension.mName))
    {
      String dt = "xsd:string";

      // Attribute types map to XML Schema types: Number to xsd:double, Date to xsd:date, anything
      // else to xsd:string.
      if (at.getType().equals(DimensionAttribute.Type.Number))
        dt = "xsd:double";
      else if (at.getType().equals(DimensionAttribute.Type.Date))
        dt = "xsd:date";

      out.write("  <element name=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getAttributePath(at.getName(), at.isAggregatable(), dt)));
      out.write("\"");

      out.write(" label=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(at.getDisplayName()));
      out.write("\"");

      out.write(" dataType=\"");
      out.write(dt);
      out.write("\"");

      out.write(" />\n");    
    }

    // Hierarchy groups are written only when a binary search of the excluded field types does not
    // find HIERARCHY.
    if (java.util.Arrays.binarySearch(pExcludeFieldTypes, QueryField.FieldType.HIERARCHY) < 0)
    {
      for (HierarchyObject hi:conn.getHierarchies(cube.getApplicationName(), cube.getCubeName(), dimension.mName))
      {
        out.write("<group name=\"");
        out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getHierarchyFolderPath(hi.getName())));
        out.write("\"");

        out.write(" label=\"");
        out.write(ESAPI.encoder().encodeForXMLAttribute(hi.getDisplayName()));
        out.write("\"");

        out.write(" dataType=\"");
        out.write("xsd:string");
        out.write("\">\n");

        for (Generation g : hi.getGenerations())
        {
          String dt = "xsd:string";

          out.write("  <element name=\"");
          out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getGenerationPath(g.mName, g.mGenNum, hi.getName(), dt)));
          out.write("\"");

          out.write(" label=\"");
          out.write(ESAPI.encoder().encodeForXMLAttribute(g.mDisplayName));
          out.write("\"");

          out.write(" dataType=\"");
          out.write(dt);
          out.write("\"");

          out.write(" />\n");
        }
        out.write("</group>\n");
      }
    }
    // Child tables are rendered before this group's closing tag, so they nest inside it.
    ArrayList<Table> dims = conn.getChildTables(cube.getApplicationName(), cube.getCubeName(), dimension.mName);

    if (dims != null && dims.size() > 0){
      for (Table dim:dims){
        renderDimensionXMLFragment(dim, out, conn, cube, pExcludeFieldTypes);        
      }
    }
    out.write("</group>\n");
  }

  /**
   * Writes one cube as a nodeList of its dimensions followed by a Measures group; when the source
   * has no cube object for the name, nothing is written.
   */
  private static void renderCube(Cube cube, Writer out, QueryField.FieldType ... pExcludeFieldTypes) throws XDOException

  {
    DASDataSource ds = null;
    DASConnection conn = null;

    try
    {
      ds = createDataSource(cube.getConnection());

      conn = ds.openConnection(cube.getConnection().getImpersonationUser());

      CubeObject co = conn.getCubeObject(cube.getApplicationName(), cube.getCubeName());

      if(co == null)
        return;

      out.write("<nodeList name=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(cube.getId()));
      out.write("\"");
      out.write(" label=\"");
      out.write(ESAPI.encoder().encodeForXMLAttribute(cube.getCubeName()));
      out.write("\"");
      out.write(" dataType=\"");
      out.write("xdo:dataStructure");
      out.write("\">\n");

      for (DASConnection.NodeObject dimension:co.getDimensionObjects())
      {
        renderDimensionXMLFragment(dimension, out ,conn ,cube, pExcludeFieldTypes);
      } 

      List<DASConnection.NodeObject> measures = co.getMeasureObjects();

      // The Measures group is written only when the cube has at least one measure, and its label
      // is the literal text Measures.
      if (measures.size() > 0)
      {
        out.write("<group name=\"");
        out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getMeasuresFolderPath("Measures")));
        out.write("\"");
        out.write(" label=\"");
        out.write("Measures");
        out.write("\">\n");  

        for (DASConnection.NodeObject measure :measures)
        {
          // Each measure's members are fetched with a member query against the same connection
          // used for the metadata.
          MemberQuerySpec qs = createMemberQuerySpec(
              ds.getConnectionSetting().mType, cube.getApplicationName(), cube.getCubeName(), getMeasureFieldValue(measure.mName));

          String targetTable = null;
          MemberQueryResult result = conn.executeMemberQuery(qs, targetTable);

          for (MemberQueryResult.Member m:result.getMembers())
          {
            // Members at generation 1 are skipped; every other member is emitted as a numeric
            // element.
            if (m.mGeneration != 1)
            {
              String dt = "xsd:double";

              out.write("  <element name=\"");

              out.write(ESAPI.encoder().encodeForXMLAttribute(QueryField.getMeasureMemberPath(m.mValue, measure.mName, dt)));
              out.write("\"");
              out.write(" label=\"");
              out.write(ESAPI.encoder().encodeForXMLAttribute(m.mValue));
              out.write("\"");
              out.write(" dataType=\"");
              out.write(dt);
              out.write("\"");
              out.write(" />\n");
            }
          }
        }
        out.write("</group>\n");
      }
      out.write("</nodeList>\n");
      // Closing here and clearing ds keeps the finally block from closing the same data source a
      // second time.
      closeDASConnection(ds);
      ds = null;
    }
    catch (Exception e)
    {
      throw new XDOException("Exception occurred while getting the meta data from the data source.", e);
    }
    finally
    {
      closeDASConnection(ds);
    }
  }

  /**
   * Writes an output root with type semantic containing one nodeList per non-null cube, taking
   * each from its cached file when one is usable and rendering it to a temporary file otherwise.
   */
  static void renderMetaDataXML(List<Cube> pCubes, OutputStream pDest, QueryField.FieldType ... pExcludeFieldTypes) throws XDOException
  {
    DASDataSource ds = null;
    DASConnection conn = null;
    Writer out = new BufferedWriter(new OutputStreamWriter(pDest, Charset.forName("utf-8")));
    Writer tmpOut = null;
    Reader tmpIn = null;

    try
    {
      out.write("<");
      out.write(BUSINESS_VIEW_XML_ROOT_NAME);
      out.write(" type=\"semantic\">\n");

      for (Cube cube: pCubes)
      {
        if(cube == null)
          continue;

        String cacheFile = getMetadataCache(cube);
        boolean cacheFileExists = false;

        // A recorded path counts as a cache hit only if a regular file still exists there.
        if (cacheFile != null && !"".equals(cacheFile))
        {
          File tmpFile = new File(cacheFile);
          if (tmpFile.exists() && ! tmpFile.isDirectory())
            cacheFileExists = true;
        }
        
        // The cache is bypassed when the property is set, field types are excluded, or no regular
        // file exists at the recorded path. The freshly rendered file is recorded even when the
        // property is set, but only when no field types are excluded.
        if (System.getProperty(PROP_DISABLE_METADATA_CACHE)!=null || !cacheFileExists || pExcludeFieldTypes.length > 0)
        {
          File f = TemporaryStorage.getFile();
          tmpOut = new BufferedWriter(new FileWriter(f));
                    
          {
            long startTime = System.currentTimeMillis();
            
            // Rendering goes to a temporary file first, so that file can be recorded in the cache
            // and then copied to the output like a cached one.
            renderCube(cube, tmpOut, pExcludeFieldTypes);
            
            Logger.log("DataAccessHelper: A business view cache for ["+ cube.getCubeName() + "] generated." +
                " Time elapsed ["+(System.currentTimeMillis()-startTime) + "]ms." +
                " Cache file ["+f.getAbsolutePath() +"]", 4);
            }
          tmpOut.flush();
          tmpOut.close();
          tmpOut = null;

          // A render with excluded field types omits parts of the cube, so it is not recorded; the
          // next full request for that cube name renders again.
          if (pExcludeFieldTypes.length == 0)
            updateMetadataCache(cube, f);
          
          cacheFile = f.getAbsolutePath();
        }
        else
        {
          Logger.log("DataAccessHelper: Hit the business view cache" +
              " ["+ cube.getCubeName() + "]. Cache file ["+cacheFile+"]", 4);
          
        }

        // The file is copied in BUFFER_SIZE chunks, so a first call renders and records a cube
        // while a later call with the same cube name and no exclusions only copies the file.
        tmpIn = new BufferedReader(new FileReader(cacheFile));
        char[] buf = new char[BUFFER_SIZE];
        int len = 0;
        
        while ((len = tmpIn.read(buf)) != -1)
        {
          out.write(buf, 0, len);
        }

        tmpIn.close();
        tmpIn = null;
      }

      out.write("</");
      out.write(BUSINESS_VIEW_XML_ROOT_NAME);
      out.write(">\n");
      out.flush();
    }

    catch (Exception e)
    {
      throw new XDOException("Exception occurred while getting the meta data from the data source.", e);
    }
    finally
    {
      closeDASConnection(ds);
      // Closes a file reader or writer left open by a failure; a close error is ignored so the
      // original exception reaches the caller.
      if (tmpIn != null)
        try
        {
          tmpIn.close();
          tmpIn = null;
        }
        catch (IOException e)
        {
          tmpIn = null;
        }
      if (tmpOut != null)
        try
        {
          tmpOut.close();
          tmpOut = null;
        }
        catch (IOException e)
        {
          tmpOut = null;
        }
    }
  }

  /**
   * True only for the exact, case-sensitive text aggr; null gives false.
   */
  static boolean isAggregatable(String s)
  {
    return "aggr".equals(s);
  }

  /**
   * Parses business view XML and returns a map from each element's slash-joined name path to its
   * dataType attribute.
   */
  public static Map<String,String> getDataTypeMap(InputStream is) throws XDOException
  {
    
    try
    {
      DataAccessHelper p = new DataAccessHelper();
      // The handler is a non-static inner class, so it must be created through an outer instance.
      DataAccessHelper.BusinessViewHandler handler = p.new BusinessViewHandler();
      oracle.xml.parser.v2.SAXParser parser = new oracle.xml.parser.v2.SAXParser();
      parser.setContentHandler(handler);
      parser.parse(is);
      
      return handler.getDataTypeMap();
    }
    catch(Exception e)
    {
      // Any parse or read failure surfaces as one XDOException with the original failure kept as
      // its cause.
      XDOException ex = new XDOException("Failed to parse the business view file.");
      ex.initCause(e);
      throw ex;
    }
  }

  /**
   * Tracks the names of enclosing elements on a stack and records each element's data type under
   * the path those names form.
   */
  private class BusinessViewHandler extends org.xml.sax.helpers.DefaultHandler
  {
    private Map<String,String> map = new HashMap<String,String>();
    Stack<String> path = new Stack();
    
    public BusinessViewHandler()
    {
      super();
    }
    
    public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException
    {
      // Only elements with a name attribute add to the path; the root output element has none, so
      // paths start at the cube's nodeList.
      String name = attributes.getValue("name");
    
      if(name != null)
      {
        path.push(name);
      }
      
      String val = attributes.getValue("dataType");
      // The cube-level xdo:dataStructure type is not recorded; for a nodeList C holding group D
      // holding element E, the map gets /C/D and /C/D/E.
      if (val != null && ! val.equals("xdo:dataStructure"))
      {
        map.put(getPath(), val);
      }
    }

    /**
     * Pops the most recent name on each end tag while the stack holds any.
     */
    public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException
    {
      if(path.size()>0)
        path.pop();
    }

    /**
     * Joins the stack from bottom to top with a leading slash, so names C and D give /C/D; an
     * empty stack gives an empty string.
     */
    String getPath()
    {
      StringBuffer b = new StringBuffer();
      for(String s:path)
      {
         b.append('/');
         b.append(s);
      }
      return b.toString();
    }

    public Map<String,String> getDataTypeMap()
    {
      return map;
    }
  }

  /**
   * Converts a parsed field into the DAS field name for its type; generations use their dimension
   * name, and any unlisted type yields null.
   */
  static String getFieldValue(QueryField pField)
  {
    String value = null;
    switch (pField.getType())
    {
      case ATTRIBUTE:
        value = getAttributeFieldValue(pField.getAttribute(), pField.getDimension());
        break;
      case GENERATION:
      case DIMENSION:
        value = getDimensionFieldValue(pField.getDimension());
        break;
      case MEASURE:
        value = getMeasureFieldValue(pField.getMeasures());
        break;
      case MEASURE_MEMBER:
        value = getMeasureMemberFieldValue(pField.getMeasureMember());
        break;
    }
    return value;
  }

  static String getGenerationFieldValue(String pCubeName, String pDimensionName, String pHierarchyName, String pGenerationName)
  {
    // Builds a fully quoted path: names C, D, H, G give "C"."D"."H"."G".
    return '"' + pCubeName + "\".\"" + pDimensionName + "\".\"" + pHierarchyName + "\".\"" + pGenerationName + '"';
  }

  static String getAttributeFieldValue(String pAttributeName, String pDimensionName)
  {
    // The dimension comes first, so attribute A of dimension D gives "D"."A".
    return '"' + pDimensionName + "\".\"" + pAttributeName + '"';
  }

  static String getDimensionFieldValue(String pDimensionName)
  {
    return '"' + pDimensionName + '"';
  }

  static String getMeasureFieldValue(String pMeasureName)
  {
    return '"' + pMeasureName + '"';
  }

  static String getMeasureMemberFieldValue(String pMeasureMemberName)
  {
    // Measure member names are passed through without quoting, unlike every other field kind.
    return pMeasureMemberName;
  }

  /**
   * Maps the field function type onto the FunctionManager constant; an unlisted type yields 0.
   */
  private static int getFunctionTypeInt(QueryField.FunctionType pFunctionType)
  {
    switch (pFunctionType)
    {
      case AVG:
        return FunctionManager.TYPE_AVG;
      case COUNT:
        return FunctionManager.TYPE_COUNT;
      case COUNTDISTRICT:
        return FunctionManager.TYPE_COUNTDISTRICT;
      case MAX:
        return FunctionManager.TYPE_MAX;
      case MIN:
        return FunctionManager.TYPE_MIN;
      case SUM:
        return FunctionManager.TYPE_SUM;
    }
    return 0;
  }

  /**
   * Adds a field to a row or column edge; generation and dimension fields are grouped by their
   * dimension name, other fields by their hash.
   */
  private static void addFieldToEdge(DataQuerySpec spec, int type, QueryField field) throws InvalidFieldPathException
  {
    if (QueryField.FieldType.GENERATION.equals(field.getType()))
    {
      spec.addFieldToEdge(type, DASHelper.createDimensionAttribute(getFieldValue(field),
          getDimensionAttributeType(field.getDataType()),
          field.isAggregatable()), field.getDimension(), field.isInData());
    } 
    else if (QueryField.FieldType.DIMENSION.equals(field.getType()))
    {
      spec.addFieldToEdge(type, DASHelper.createDimensionAttribute(getFieldValue(field),
          getDimensionAttributeType(field.getDataType()),
          field.isAggregatable()), field.getDimension(), field.isInData());
     }
    else
    {     
      // A field in a repeating group gets the key group/hash, so group G1 and hash h9 give G1/h9;
      // otherwise the hash alone is used.
      spec.addFieldToEdge(type, DASHelper.createDimensionAttribute(getFieldValue(field),
          getDimensionAttributeType(field.getDataType()),
          field.isAggregatable()),
          field.getRepeatingGroup() == null? field.getHash():field.getRepeatingGroup() + REPEATING_SEPARATOR + field.getHash(), field.isInData());
    }
  }

  /**
   * Only measure member fields are added as measure data, keyed by their hash; other field types
   * are ignored.
   */
  private static void addFieldToMeasure(DataQuerySpec spec, QueryField field)
  {
    if (field.getType() == QueryField.FieldType.MEASURE_MEMBER)
    {
      spec.setMeasureData(getMeasureFieldValue(field.getMeasures()),
          getMeasureMemberFieldValue(field.getMeasureMember()), field.getHash());
    }
  } 
  
  /**
   * Adds each filter value as a string member; an array contributes one member per element, and
   * Timestamps are formatted as month/day/four-digit year.
   */
  private static void bindValuesToFilter(FilterSpec filter, QueryField field)
  {
    if (field.getValue() instanceof Object[])
    {
      for (Object o:(Object[])field.getValue())
      {
        if (o instanceof java.sql.Timestamp)
        {
          filter.addMember(((DateFormat)DATE_FORMAT.clone()).format((java.sql.Timestamp)o));
        }
        else
        {
          filter.addMember(o.toString());
        }
      }
    }
    else
    {
      if (field.getValue() instanceof java.sql.Timestamp)
      {
        filter.addMember(((DateFormat)DATE_FORMAT.clone()).format((java.sql.Timestamp)field.getValue()));
      }
      else
      {
        filter.addMember(field.getValue().toString());
      }
    }
  }

  private static void addFunction(DataQuerySpec spec, QueryField field)
  {
    FunctionSpec funcSpec = DASHelper.createFunctionSpec(getFieldValue(field),
        getFunctionTypeInt(field.getFunctionType()));
    spec.addFunction(funcSpec);
  }
  
  /**
   * Translates one filter field into a FilterSpec; operator and field type combinations without a
   * case add no filter.
   */
  private static void addFilter(DataQuerySpec spec, QueryField field)
  {
    FilterSpec filter = null;
   
    switch (field.getType())
    {
      case ATTRIBUTE:
        switch (field.getOperator())
       {
         case ALL:  
           filter = DASHelper.createFilterSpec(field.getHash(),
               5, field.getHash());
           break;
          case LIKE:
           // A LIKE or IN value of %, * or an empty string adds no filter, and neither does a null
           // value.
           if (field.getValue() !=null &&
             !field.getValue().equals("%") && !field.getValue().equals("*") && !field.getValue().equals(""))
          {
           filter = DASHelper.createFilterSpec(field.getHash(),
               12, field.getHash());
           bindValuesToFilter(filter, field);
          }
           break;
          case IN:
            if (field.getValue() !=null &&
             !field.getValue().equals("%") && !field.getValue().equals("*") && !field.getValue().equals(""))
          { 
           filter = DASHelper.createFilterSpec(field.getHash(),
               1, field.getHash());
           bindValuesToFilter(filter, field);
          }
           break;
       }
        
        if (filter !=null) 
          spec.addFilter(filter);
        break;
      
      case GENERATION:
        
        switch (field.getOperator()) 
        {
          case ALL: 
            filter = DASHelper.createFilterSpec(field.getDimension(),
                10);
            
            String genID = field.getHash();
            String hierName = field.getHierarchy();
            String genName = field.getGeneration();
            // The generation number is parsed from text; a non-numeric value throws, and
            // constructDataQuerySpec wraps that into an XDOException.
            int genNum = Integer.parseInt(field.getGenerationNumber());      
            FilterObject filterObj = DASHelper.createFilterObject(genID, hierName, genName, genNum);
            filter.attachFilterObject(filterObj);
            break;
        }
        
        if (filter != null)
          spec.addFilter(filter);
        
        break;
        
      case DIMENSION:
        
        switch (field.getOperator()) 
        {
          case ALL: 
            filter = DASHelper.createFilterSpec(field.getDimension(),
                5);           
            // A dimension filter object carries no hierarchy or generation, and -1 as its
            // generation number.
            FilterObject filterObj = DASHelper.createFilterObject(field.getHash(), null, null, -1);      
            filter.attachFilterObject(filterObj);
            break;
        }
        
        if (filter != null)
          spec.addFilter(filter);
        
        break;
    }
  }
  
  /**
   * Builds a data query spec from a Query in a fixed order: column fields, row fields, measures,
   * filters, then functions; only the connection type is read, and no connection is opened.
   */
  static DataQuerySpec constructDataQuerySpec(Query pQuery) throws XDOException
  {
    DASDataSource.ConnectionSetting setting = null;
    DataQuerySpec spec = null;

    try
    {
      setting = getConnectionSetting(pQuery.getCube().getConnection());
      spec = createDataQuerySpec(setting.mType, pQuery.getCube().getApplicationName(), pQuery.getCube().getCubeName());

      // edge type 1: columns
      for (QueryField f:pQuery.getColumnFields().values())
      {
        addFieldToEdge(spec, DataQuerySpec.EDGE_TYPE_COLUMN, f);
      }

      // edge type 0: rows
      for (QueryField f:pQuery.getRowFields().values())
      {
        addFieldToEdge(spec, DataQuerySpec.EDGE_TYPE_ROW, f);
      }

      for (QueryField f:pQuery.getMeasureFields().values())
      {
        addFieldToMeasure(spec, f);
      }

      for (QueryField f:pQuery.getFilterFields().values())
      {
        addFilter(spec, f);
      } 
      
      for (QueryField f:pQuery.getFunctionFields().values())
      {
        addFunction(spec, f);
      }

    }

    catch (Exception e)
    {
      throw new XDOException(e);
    }

    return spec;
  }
  
  /**
   * Maps field data types onto DAS attribute types, treating null or any unlisted type as text.
   */
  private static DimensionAttribute.Type getDimensionAttributeType(QueryField.FieldDataType pType)
  {
    if (pType == null)
      return DimensionAttribute.Type.Text;

    switch (pType)
    {
      case DATE:
        return DimensionAttribute.Type.Date;
      case NUMBER:
        return DimensionAttribute.Type.Number;
      case TEXT:
        return DimensionAttribute.Type.Text;
    }
    return DimensionAttribute.Type.Text;
  }

  /**
   * Records the file path under the cube's name, replacing any path stored for that name.
   */
  private static void updateMetadataCache(Cube cube, File file)
  {
    s_MetaDataCache.setProperty(cube.getCubeName(), file.getAbsolutePath());
  }

  private static String getMetadataCache(Cube cube)
  {
    return s_MetaDataCache.getProperty(cube.getCubeName());
  }

  /**
   * Forgets every cached path so each cube is rendered again on next use; the files themselves are
   * not deleted here.
   */
  static void cleanMetadataCache()
  {
    Logger.log("DataAccessHelper: Cleaning up the business view caches.", 4);
    s_MetaDataCache.clear();
  }
}
