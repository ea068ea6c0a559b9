package oracle.xdo.dataengine.dss;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Used internally in the DSS module.
 * It holds the DSS Namespace info as well as the meta data
 * of the DSS.
 */
public class DSSMetaData  implements MetaData, Serializable
{
  private static final long serialVersionUID = 1L;
  protected String name;
    public String locale ;
  protected String twopartName;
  protected String tableName;  
  protected String dsname;
  protected String provider;
  protected String namespace;
  protected String description;
  
  protected Properties dssHdrProps = new Properties();


  
  protected List<DataColumn> columns = new ArrayList<DataColumn>();
  
  /**
   * Static, but its entries are kept per thread, so a parse on one thread neither sees nor
   * overwrites the prefixes of a parse on another. Each getDvNameSpaceUris call overwrites the same
   * keys of its own thread, and that thread's most recently parsed document's prefixes apply.
   */
  protected static Hashtable<String,String> dssNs = new Hashtable <String,String>() {
    private final ThreadLocal<Hashtable<String,String>> m_own = ThreadLocal.withInitial(Hashtable::new);
    public String get(Object key) { return m_own.get().get(key); }
    public String put(String key, String value) { return m_own.get().put(key, value); }
    public boolean containsKey(Object key) { return m_own.get().containsKey(key); }
  };
  protected String m_version = "v1";
  protected static final String dsImportOption_prefix = "datasetImportOptions";
  protected static final String dsOutputTables_prefix = "outputTables";
  protected static final String dsColumn_prefix = "Column";
  
  protected DataSet mDataSet = null;
  
  /**
   * The returned table is never filled by this method; the prefix and URI mappings are recorded in
   * the calling thread's entries of dssNs instead.
   */
  protected static Hashtable getDvNameSpaceUris (XMLElement doc) 
  {
    Hashtable dvNamespaces = new Hashtable();
    NSResolver nsResolver = new NameSpaceResolver("v1",dssNs);
    Hashtable nsAttrs = doc.getAllNamespaceAttrs();
  
    //ds-xml-import option namespace
    dssNs.put(dsImportOption_prefix,doc.getQName().getPrefix());
    // The resolver above was built on dssNs, so the root prefix and its URI are in that map before
    // the XPath below is evaluated.
    dssNs.put(doc.getQName().getPrefix(),(String)nsAttrs.get(doc.getQName().getPrefix()));
    //table namespace, taken from the first non-empty element under "tables"
    try{
      Node tablesNode = doc.selectNodes("/"+doc.getQName().getQName()+"/"+
        doc.getQName().getPrefix()+":tables",nsResolver).item(0);
      NodeList children = tablesNode.getChildNodes();
      for (int i=0;i<children.getLength();i++)
      {
        // Node type 1 is an element node. Whitespace text nodes and empty elements are skipped,
        // and only the first element with non-empty text sets the "tables" prefix.
        if (children.item(i).getNodeType()==Node.ELEMENT_NODE && !ParserUtil.getNodeText((XMLNode)children.item(i)).equals(""))
         {
            tablesNode = children.item(i);
            nsAttrs = ((XMLElement)tablesNode).getAllNamespaceAttrs();
            dssNs.put(((XMLElement)tablesNode).getQName().getPrefix(),(String)nsAttrs.get(((XMLElement)tablesNode).getQName().getPrefix()));
            dssNs.put("tables",((XMLElement)tablesNode).getQName().getPrefix());
            return dvNamespaces;
          }
      }
  }
    catch (XSLException xe)
  {
    // On an XSL error only the root-level entries put above remain in dssNs, and an empty table is
    // returned.
    xe.printStackTrace();
  };


    return dvNamespaces;
  }



  /**
   * Maps the string tye to the internal int datatype
   *
   * @param type
   * @return type in int format. 
   *    return Integer.MAX_VALUE if not found.
   * @see MetaData
   */
  public static int getDataType(String type) 
  {
    // The type must not be null. Lower-casing first makes every test below case-insensitive, e.g.
    // "VARCHAR2(30)" matches "varchar".
    type = type.toLowerCase();
    // Groups are tested in order and by prefix, so "number(10,2)" returns 1. A name matched by an
    // earlier group never reaches a later one.
    if (type.startsWith("integer") ||
        type.startsWith("double") ||
        type.startsWith("number") || 
        type.startsWith("float") ||
        (type.startsWith("long") && !type.startsWith("longchar")))
      return 1;
    if (type.equalsIgnoreCase("string") ||
    // varchar* datatype mapping
        type.startsWith("varchar") || 
        type.startsWith("varchar2") || 
        type.startsWith("char") || 
        type.startsWith("nchar") || 
        type.startsWith("longchar") ||
        type.startsWith("longcharacter"))       
      return 2;
    if (type.startsWith("date") ||
        type.startsWith("datetime") ||
        type.startsWith("timestamp"))
      return 3;
    if (type.equalsIgnoreCase("image") ||
        type.equalsIgnoreCase("blob")) 
      return 6;
    if (type.equalsIgnoreCase("clob") ||
        type.equalsIgnoreCase("characterlob") ||
        type.equalsIgnoreCase("lob")) 
      return 5;
    
    
    
    // Unknown type names yield Integer.MAX_VALUE, which DSSStatement.getDSFilterCondition treats
    // as an unresolved type.
    return Integer.MAX_VALUE;
  }  

  /**
   * Gets the name of the Data Set associated with this <code>MetaData</code> .
   * @return The name of the Data Set associated with this <code>MetaData</code>.
   */
  public String getName() 
  {
    return name;
  }

  /**
   * Sets the name of the Data Set associated with this <code>MetaData</code> object.
   *
   * @param newName The new name of the Data Set associated with this <code>MetaData</code>.
   */
  public void setName(String newName) 
  {
    this.name = newName;
  }
  
  /**
   * Gets the qualified name of the Data Set associated with this {@link MetaData}.
   * @return The name of the Data Set associated with this {@link MetaData}.
   */
  public String getTwopartName() 
  {
    return twopartName;
  }

  /**
   * Sets the qualified name of the Data Set associated with this {@link MetaData}.
   *
   * @param newName The new name of the Data Set associated with this {@link MetaData}.
   */
  public void setTwopartName(String newName) 
  {
    this.twopartName = newName;
  }  
  
  /**
   * Returns the underlying table name of the associated data set
   *
   * @return tableName
   */
  public String getTableName() 
  {
    return tableName;
  }
  
  /**
   * Sets the underlying table name of the data set
   *
   * @param tableName, the name of the underlying table name 
   */
  public void setTableName (String tableName) 
  {
    this.tableName = tableName;
  }


  public String getProvider() {
		    return provider;
		  }

  public void setProvider(String provider)
  {
    this.provider = provider;
  }

  public String getNamespace()
  {
    return namespace;
  }

  public void setNamespace(String namespaceUri)
  {
    this.namespace = namespaceUri;
  }  
  

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
  

  
  /**
   * The list is stored as given, not copied; DSSRowSet writes column indexes into its DataColumn
   * entries.
   */
  public void setColumns(List<DataColumn> columns) 
  {
    this.columns = columns;
  }
  
  public List<DataColumn> getColumns()
  {
    return columns;
  }

  public String getDsname() {
    return dsname;
  }

  public void setDsname(String dsName) {
    this.dsname = dsName;
  }

  public int getColumnCount() throws DataAccessException 
  {
    return getColumns().size();
  }
 
  public int getColumnType(int column) throws DataAccessException
  {
    // Column numbers are 1-based as in JDBC; 0 or a number above the column count throws from the
    // list.
    return getColumns().get(column-1).getM_dataType();
  }
  
  public int getColumnType(String column) throws DataAccessException
  {
    Iterator<DataColumn> it = getColumns().iterator();
    // Exact, case-sensitive match, and the first match wins. A missing name returns 0, not the
    // Integer.MAX_VALUE used for unknown types.
    for (DataColumn dc = null;it.hasNext();)
    {
      dc = it.next();
      if (dc.getM_name().equals(column))
        return dc.getM_dataType();
    }
    return 0;
  }

  public String getColumnName(int column) throws DataAccessException
  {
    return getColumns().get(column-1).getM_name();
  }

    public String getXmlTagName(int column) 
    {
        return getColumns().get(column-1).getM_xmlTagName();
    }

    public String getLabel(int column) 
    {        
        return getColumns().get(column-1).getM_label();
    }
    
    
    protected DataColumn getColumn(int column) throws DataAccessException
    {
      return getColumns().get(column-1);
    }

  /**
   * @return the mDataSet
   */
  public DataSet getMDataSet() {
    return mDataSet;
  }

  /**
   * @param dataSet the mDataSet to set
   */
  public void setMDataSet(DataSet dataSet) {
    mDataSet = dataSet;
  }

  /**
   * @return the locale
   */
  public String getLocale() {
    return locale;
  }

  /**
   * @param locale the locale to set
   */
  public void setLocale(String locale) {
    this.locale = locale;
  }
}
