/*
 * Keeps a registry of data sources split into per-type maps keyed by name, plus one shared map of
 * security filters keyed by the same names. The addDataSource overloads pick a map from the string
 * returned by DataSource.getType(), and some of them also store a filter. Lookups come in two
 * kinds: plain ones read a map directly, while "secured" ones first pass the name through
 * securityCheck, which asks that name's filter whether the current GlobalUser may read it. Name
 * listings are sorted, and the array getters turn those sorted names back into sources from the
 * same map. The add, remove and get methods synchronize on this instance, but isMyLocalDataSource
 * and the filter helpers at the end do not.
 */
package oracle.xdo.servlet.resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.security.ActionImpl;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;
import oracle.xdo.servlet.security.PolicyImpl;
import oracle.xdo.servlet.security.RoleSubject;
import oracle.xdo.servlet.security.UserSubject;
import oracle.xdo.servlet.security.XDOPrincipal;

public abstract class DataSourceConfigImpl implements DataSourceConfig {
  /**
   * Catch-all map for sources whose type matches none of the literals tested in addDataSource,
   * including a null type; 20 is only the initial capacity.
   */
  protected HashMap<String, DataSource> m_dataSources =
    new HashMap<String, DataSource>(20);
  /**
   * This and the other per-type maps are created in the constructor, so they are never null after
   * construction. Each one holds only sources whose getType() equals one literal in addDataSource.
   */
  protected HashMap<String, DataSource> m_fileDataSources;
  /**
   * A filter is keyed by the data source name, not by its type, so one name has at most one filter
   * whichever map holds the source. securityCheck and isMyLocalDataSource return false for a name
   * with no entry here, except securityCheck in command-line mode.
   */
  protected HashMap<String, DataSourceSecurityFilter> m_securityFilters =
    new HashMap<String, DataSourceSecurityFilter>(20);
  protected HashMap<String, DataSource> m_ldapDataSources;
  protected HashMap<String, DataSource> m_olapDataSources;
  protected HashMap<String, DataSource> m_jboDataSources;
  protected HashMap<String, DataSource> m_wsdlDataSources;
  protected HashMap<String, DataSource> m_httpDataSources;
  protected HashMap<String, DataSource> m_wccDataSources;
  private static final int TYPE_GLOBAL = 0;
  private static final int TYPE_LOCAL = 1;
    
  /**
   * Creates the seven type-specific maps, each with initial capacity 10; the catch-all and filter
   * maps are initialized at their declarations.
   */
  public DataSourceConfigImpl() {
    m_fileDataSources = new HashMap<String, DataSource>(10);
    m_ldapDataSources = new HashMap<String, DataSource>(10);
    m_olapDataSources = new HashMap<String, DataSource>(10);
    m_jboDataSources = new HashMap<String, DataSource>(10);
    m_wsdlDataSources = new HashMap<String, DataSource>(10);
    m_httpDataSources = new HashMap<String, DataSource>(10);
    m_wccDataSources = new HashMap<String, DataSource>(10);
  }

  /**
   * Looks only in the catch-all map and applies no security check, so it returns null both for an
   * unknown name and for a name filed under a typed map. For example, a source added as "hr" with
   * type "ldap" is returned by getLdapDataSource("hr") but not by this method.
   */
  public synchronized DataSource getDataSource(final String dataSourceName) {
    DataSource ds = m_dataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getFileDataSource(final String dataSourceName) {
    DataSource ds = m_fileDataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getLdapDataSource(final String dataSourceName) {
    DataSource ds = m_ldapDataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getOlapDataSource(final String dataSourceName) {
    DataSource ds = m_olapDataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getJboDataSource(final String dataSourceName) {
    DataSource ds = m_jboDataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getWSDLDataSource(final String dataSourceName) {
    DataSource ds = m_wsdlDataSources.get(dataSourceName);
    return ds;
  }

  public synchronized DataSource getHTTPDataSource(final String dataSourceName) {
    DataSource ds = m_httpDataSources.get(dataSourceName);
    return ds;
  }

  /**
   * Reads m_wccDataSources, the map that addDataSource fills for type "wcc".
   */
  public synchronized DataSource getUCMDataSource(final String dataSourceName) {
    DataSource ds = m_wccDataSources.get(dataSourceName);
    return ds;
  }
    
  // The secured getters return the data source only when the current user may read it
  public synchronized DataSource getSecuredDataSource(final String dataSourceName) {
    // The check runs on the name before the map lookup. Outside command-line mode, a registered
    // name without a filter yields null, and a permitted name that is missing from this particular
    // map also yields null.
    if ( securityCheck(dataSourceName) ) 
    {
      DataSource ds = m_dataSources.get(dataSourceName);
      return ds;
    }
    return null;
  }


  public synchronized DataSource getSecuredFileDataSource(final String dataSourceName) {
    if ( securityCheck(dataSourceName) ) 
    {
      DataSource ds = m_fileDataSources.get(dataSourceName);
      return ds;
    }
    return null;
  }

  public synchronized DataSource getSecuredLdapDataSource(final String dataSourceName) {
    if ( securityCheck(dataSourceName) ) 
    {
      DataSource ds = m_ldapDataSources.get(dataSourceName);
      return ds;
    }
    return null;
  }


  public synchronized DataSource getSecuredJboDataSource(final String dataSourceName) {
    if ( securityCheck(dataSourceName) ) 
    {
      DataSource ds = m_jboDataSources.get(dataSourceName);
      return ds;
    }
    return null;
  }
    
  public synchronized DataSource getSecuredOlapDataSource(final String dataSourceName) {
    if ( securityCheck(dataSourceName) ) 
    {
      DataSource ds = m_olapDataSources.get(dataSourceName);
      return ds;
    }
    return null;
  }


  /**
   * Delegates to the plain getter after the check; Java monitors are reentrant, so the nested
   * synchronized call on this instance does not block.
   */
  public synchronized DataSource getSecuredWSDLDataSource(final String dataSourceName) {
    if (securityCheck(dataSourceName))
      return this.getWSDLDataSource(dataSourceName);
    return null;
  }

  public synchronized DataSource getSecuredHTTPDataSource(final String dataSourceName) {
    if (securityCheck(dataSourceName))
      return this.getHTTPDataSource(dataSourceName);
    return null;
  }
    
  public synchronized DataSource getSecuredUCMDataSource(final String dataSourceName) {
    if (securityCheck(dataSourceName))
      return this.getUCMDataSource(dataSourceName);
    return null;
  }

  /**
   * The names come back sorted, so the array is in ascending name order, and its length equals the
   * catch-all map's size at the time of the call.
   */
  public synchronized DataSource[] getDataSources() {
    String[] names = getDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int j=0; j<dataSources.length; j++ ) {
      dataSources[j] = m_dataSources.get(names[j]);
    }
    return dataSources;
  }

  public synchronized DataSource[] getLdapDataSources() {
    String[] names = getLdapDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int j=0; j<dataSources.length; j++ ) {
      dataSources[j] = m_ldapDataSources.get(names[j]);
    }
    return dataSources;
  }
  
  public synchronized DataSource[] getJboDataSources() {
    String[] names = getJboDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int j=0; j<dataSources.length; j++ ) {
      dataSources[j] = m_jboDataSources.get(names[j]);
    }
    return dataSources;
  }

  public synchronized DataSource[] getOlapDataSources() {
    String[] names = getOlapDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int j=0; j<dataSources.length; j++ ) {
      dataSources[j] = m_olapDataSources.get(names[j]);
    }
    return dataSources;
  }

  public synchronized DataSource[] getWSDLDataSources() {
    String[] names = getWSDLDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int i=0; i<dataSources.length; i++ ) {
      dataSources[i] = m_wsdlDataSources.get(names[i]);
    }
    return dataSources;
  }
    
  public synchronized DataSource[] getHTTPDataSources() {
    String[] names = getHTTPDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int i=0; i<dataSources.length; i++ ) {
      dataSources[i] = m_httpDataSources.get(names[i]);
    }
    return dataSources;
  }
  
  public synchronized DataSource[] getUCMDataSources() {
    String[] names = getUCMDataSourceNames();
    DataSource[] dataSources = new DataSource[names.length];
    for ( int i=0; i<dataSources.length; i++ ) {
      dataSources[i] = m_wccDataSources.get(names[i]);
    }
    return dataSources;
  }
    
  /**
   * Keeps only the names that pass securityCheck and preserves their sorted order. The result is
   * an empty array, never null, when nothing is readable.
   */
  public synchronized DataSource[] getSecuredDataSources(){
    String[] names = getDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck( names[j] )) 
        dataSources.add( m_dataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );    
  }


  /**
   * Membership is decided by the filter's isMyLocalDataSource for the current user, with no
   * securityCheck, so names without a filter are left out.
   */
  public synchronized DataSource[] getMyDataSources(){
    String[] names = getDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( isMyLocalDataSource ( names[j] )) 
        dataSources.add( m_dataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );    
  }

  /**
   * The names are already filtered by securityCheck, so each one passes the check again here. The
   * array keeps their sorted order.
   */
  public synchronized DataSource[] getSecuredFileDataSources() {
    String[] names = getSecuredFileDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_fileDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  public synchronized DataSource[] getSecuredLdapDataSources() {
    String[] names = getSecuredLdapDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_ldapDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  public synchronized DataSource[] getSecuredJboDataSources() {
    String[] names = getSecuredJboDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_jboDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }

  public synchronized DataSource[] getSecuredOlapDataSources() {
    String[] names = getSecuredOlapDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_olapDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }

  public synchronized DataSource[] getSecuredWSDLDataSources() {
    String[] names = getSecuredWSDLDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_wsdlDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
    
  public synchronized DataSource[] getSecuredHTTPDataSources() {
    String[] names = getSecuredHTTPDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_httpDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  public synchronized DataSource[] getSecuredUCMDataSources() {
    String[] names = getSecuredUCMDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( securityCheck(names[j]) )
        dataSources.add( m_wccDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  /**
   * Starts from names that already passed securityCheck and keeps those whose filter also reports
   * isMyLocalDataSource. A source must therefore pass both tests, whereas getMyDataSources applies
   * only the second test.
   */
  public synchronized DataSource[] getMyOlapDataSources() {
    String[] names = getSecuredOlapDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( isMyLocalDataSource( names[j] ) )
        dataSources.add( m_olapDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }

  public synchronized DataSource[] getMyWSDLDataSources() {
    String[] names = getSecuredWSDLDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( isMyLocalDataSource( names[j] ) )
        dataSources.add( m_wsdlDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }

  public synchronized DataSource[] getMyHTTPDataSources() {
    String[] names = getSecuredHTTPDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( isMyLocalDataSource( names[j] ) )
        dataSources.add( m_httpDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  public synchronized DataSource[] getMyUCMDataSources() {
    String[] names = getSecuredUCMDataSourceNames();
    ArrayList<DataSource> dataSources = new ArrayList<DataSource>( names.length );
    for ( int j=0; j<names.length; j++ ) 
    {
      if ( isMyLocalDataSource( names[j] ) )
        dataSources.add( m_wccDataSources.get(names[j]) );
    }
    return dataSources.toArray( new DataSource[0] );
  }
  
  /**
   * Copies the key set and sorts it by String natural order, which is case-sensitive: "Zeta" sorts
   * before "alpha". An empty map gives an empty array.
   */
  public synchronized String[] getDataSourceNames() {
    Iterator<String> iter = m_dataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_dataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  /**
   * Same as getDataSourceNames, but drops each name for which securityCheck is false, so names
   * without a filter appear only in command-line mode.
   */
  public synchronized String[] getSecuredDataSourceNames() {
    Iterator<String> iter = m_dataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_dataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  /**
   * Keeps names whose filter says the source is local to the current user. It does not consult
   * command-line mode, so unlike the secured listing it still depends on filters there.
   */
  public synchronized String[] getMyDataSourceNames() {
    Iterator<String> iter = m_dataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_dataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( isMyLocalDataSource(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getFileDataSourceNames() {
    Iterator<String> iter = m_fileDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_fileDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  public synchronized String[] getSecuredFileDataSourceNames() {
    Iterator<String> iter = m_fileDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_fileDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getLdapDataSourceNames() {
    Iterator<String> iter = m_ldapDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_ldapDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  public synchronized String[] getSecuredLdapDataSourceNames() {
    Iterator<String> iter = m_ldapDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_ldapDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getJboDataSourceNames() {
    Iterator<String> iter = m_jboDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_jboDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getSecuredJboDataSourceNames() {
    Iterator<String> iter = m_jboDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_jboDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;

  }
  
  public synchronized String[] getOlapDataSourceNames() {
    Iterator<String> iter = m_olapDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_olapDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getSecuredOlapDataSourceNames() {
    Iterator<String> iter = m_olapDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String> ( m_olapDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getWSDLDataSourceNames() {
    Iterator<String> iter = m_wsdlDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_wsdlDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }

  public synchronized String[] getSecuredWSDLDataSourceNames() {
    Iterator<String> iter = m_wsdlDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_wsdlDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
    
  public synchronized String[] getHTTPDataSourceNames() {
    Iterator<String> iter = m_httpDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_httpDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  public synchronized String[] getUCMDataSourceNames() {
    Iterator<String> iter = m_wccDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_wccDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  /**
   * Filtered counterpart of getHTTPDataSourceNames; it is also the starting point for both
   * getSecuredHTTPDataSources and getMyHTTPDataSources.
   */
  public synchronized String[] getSecuredHTTPDataSourceNames() {
    Iterator<String> iter = m_httpDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_httpDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  /**
   * Lists m_wccDataSources, the "wcc" map, filtered by securityCheck and sorted.
   */
  public synchronized String[] getSecuredUCMDataSourceNames() {
    Iterator<String> iter = m_wccDataSources.keySet().iterator();
    ArrayList<String> names = new ArrayList<String>( m_wccDataSources.size() );
    while ( iter.hasNext() ) {
      String name = iter.next();
      if ( securityCheck(name) )
        names.add(name);
    }
    String[] dsNames = names.toArray( new String[0] );
    Arrays.sort(dsNames);
    return dsNames;
  }
  
  
  /**
   * A null name or null source is ignored without error. Type matching uses case-sensitive equals
   * on a literal, so a type of "FILE" or null falls through to m_dataSources. Re-adding a name
   * with the same type replaces the entry. Re-adding it with a different type leaves the old entry
   * in its map, so the name then sits in two maps. No filter is stored, so the secured getters
   * refuse this source outside command-line mode unless a filter already exists under the name.
   */
  public synchronized void addDataSource(final String name, final DataSource ds ) {
    if ( name == null || ds == null ) 
      return; // nothing to be added
    if ( "file".equals(ds.getType()) ) {
      m_fileDataSources.put(name, ds);
    } 
    else if ( "ldap".equals(ds.getType()) ) {
      m_ldapDataSources.put(name, ds);
    }
    else if ( "olap".equals(ds.getType()) ) {
      m_olapDataSources.put(name, ds);
    }
    else if ( "jbo".equals(ds.getType()) ) {
      m_jboDataSources.put(name, ds);
    }
    else if ( "wsdl".equals(ds.getType()) ) {
      m_wsdlDataSources.put(name, ds);
    }
    else if ( "http".equals(ds.getType()) ) {
      m_httpDataSources.put(name, ds);
    }
    else if ( "wcc".equals(ds.getType()) ) {
      m_wccDataSources.put(name, ds);
    }
    else { // ds can have null type, thus default is set to m_dataSources
      m_dataSources.put(name, ds);
    }
  }  
  
  /**
   * Files the source exactly like the two-argument overload, then stores the filter under the same
   * id. A null filter keeps whatever filter was already registered for that id.
   */
  public synchronized void addDataSource(final String id, final DataSource ds, 
                                         final DataSourceSecurityFilter filter) {
    if ( id == null || ds == null ) 
      return; // nothing to be added
    if ( "file".equals(ds.getType()) ) {
      m_fileDataSources.put(id, ds);
    } 
    else if ( "ldap".equals(ds.getType()) ) {
      m_ldapDataSources.put(id, ds);
    }
    else if ( "olap".equals(ds.getType()) ) {
      m_olapDataSources.put(id, ds);
    }
    else if ( "jbo".equals(ds.getType()) ) {
      m_jboDataSources.put(id, ds);
    }
    else if ( "wsdl".equals(ds.getType()) ) {
      m_wsdlDataSources.put(id, ds);
    }
    else if ( "http".equals(ds.getType()) ) {
      m_httpDataSources.put(id, ds);
    }
    else if ("wcc".equals(ds.getType())) {
      m_wccDataSources.put(id, ds);
    }
    else { // ds can have null type, thus default is set to m_dataSources
      m_dataSources.put(id, ds);
    }
    if ( filter != null ) 
      m_securityFilters.put(id, filter);

  }
  
  /**
   * Builds one read policy from the given users and roles. If both arrays are null it returns
   * before anything is registered, so the source is not added at all. Empty but non-null arrays
   * still register the source, with a policy that has no subjects.
   */
  public synchronized void addDataSource(final String id, final DataSource ds, String[] usernames,
                                         String[] rolenames ) {

    PolicyImpl policy = new PolicyImpl();
    if ( usernames == null && rolenames == null ) // no id to add
      return;
    if ( usernames != null ) {
      for ( int i=0; i<usernames.length; i++ ) 
        policy.addSubject( new UserSubject(usernames[i]));
    }
    if ( rolenames != null ) {
      for ( int j=0; j<rolenames.length; j++ ) 
        policy.addSubject( new RoleSubject(rolenames[j]));
    }
    //default action is "read" only
    policy.addAction(new ActionImpl("read",true));
    // Same type routing as the other overloads, done only after the policy is built.
    if ( "file".equals(ds.getType()) ) {
      m_fileDataSources.put(id, ds);
    } 
    else if ( "ldap".equals(ds.getType()) ) {
      m_ldapDataSources.put(id, ds);
    }
    else if ( "olap".equals(ds.getType()) ) {
      m_olapDataSources.put(id, ds);
    }
    else if ( "jbo".equals(ds.getType()) ) {
      m_jboDataSources.put(id, ds);
    }
    else if ( "wsdl".equals(ds.getType()) ) {
      m_wsdlDataSources.put(id, ds);
    }
    else if ( "http".equals(ds.getType()) ) {
      m_httpDataSources.put(id, ds);
    }
    else if ("wcc".equals(ds.getType())) {
      m_wccDataSources.put(id, ds);
    }
    else { // ds can have null type, thus default is set to m_dataSources
      m_dataSources.put(id, ds);
    }
    // Wraps the single policy in a new filter and stores it under id, replacing any earlier
    // filter, including one with other users or roles.
    ArrayList<PolicyImpl> list = new ArrayList<PolicyImpl>( 1 );
    list.add(policy);
    DataSourceSecurityFilter filter = new DataSourceSecurityFilter(list);
    m_securityFilters.put(id, filter);
  }

  /*
   * Adds a local data source readable by the given users; no roles are given.
   */
  public synchronized void addLocalDataSource(final String id, final DataSource ds, 
                                              final String[] usernames) {
    // Passes a null role array; if usernames is also null the four-argument overload returns early
    // and nothing is registered.
    addDataSource(id, ds, usernames, (String[])null);
  }

  public synchronized void addDataSource(final String id, final DataSource ds, 
                                         final String[] rolenames) {
    // Role-only variant. A null rolenames likewise makes the four-argument overload register
    // nothing.
    addDataSource(id, ds, (String[])null, rolenames );
  }

  /**
   * Removes the id from every type map and from the filter map, so a name filed under two types is
   * cleared from both. A null id or an unknown id changes nothing.
   */
  public synchronized void removeDataSource(final String id) {
    if(id != null) {
      m_dataSources.remove(id);
      m_fileDataSources.remove(id);
      m_ldapDataSources.remove(id);
      m_olapDataSources.remove(id);
      m_jboDataSources.remove(id);
      m_wsdlDataSources.remove(id);
      m_httpDataSources.remove(id);
      m_securityFilters.remove(id);
      m_wccDataSources.remove(id);
    }
  }

  /** 
      @return true when the current user has a read permission on the datasource.
  */
  private boolean securityCheck( String name ) { 

    //check if CLM, CLM is unlimited, thus return true;
    if ( GlobalContext.isCommandLineMode() )  
      return true;
 
    // Command-line mode returns true before this lookup, so there every name passes, even an
    // unregistered one. Otherwise the current GlobalUser is cast to XDOPrincipal, which throws
    // ClassCastException if it is another type. The filter then decides, and a name with no filter
    // is refused.
    Object obj = m_securityFilters.get(name);
    if ( obj != null ) {
      DataSourceSecurityFilter filter = 
        (DataSourceSecurityFilter) obj;
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      return filter.canRead( user );
    }
    return false;
  }

  public boolean isMyLocalDataSource( String name )
  {
    // myDataSource is the local DataSource and it is filtered by current user
    Object obj = m_securityFilters.get(name);
    // Unlike securityCheck, this has no command-line shortcut, so a name without a filter is never
    // reported as local.
    if ( obj != null ) {
      DataSourceSecurityFilter filter = (DataSourceSecurityFilter) obj;
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      return filter.isMyLocalDataSource( user );
    }
    return false;
  }

  /**
   * Returns null, not an empty array, when the name has no filter; otherwise it returns whatever
   * the filter reports.
   */
  public String[] getReadAllowedRoles(String dsName) {
    String[] roles = null;
    Object obj = m_securityFilters.get(dsName); 
    if ( obj != null ) {
      DataSourceSecurityFilter filter = (DataSourceSecurityFilter) obj;
      roles = filter.getReadAllowedRoles();
    }
    return roles;
  }
  
  /**
   * Only edits an existing filter. A name registered without one is left unchanged, so permissions
   * cannot be created through this method.
   */
  public void setRoleReadAllowed(String dsName, String roleName, boolean allowed) {
    Object obj = m_securityFilters.get(dsName); 
    if ( obj != null ) {
      DataSourceSecurityFilter filter = (DataSourceSecurityFilter) obj;
      filter.setRoleRead(roleName, allowed);
    }
  }
  
  /**
   * Returns null when the name has no filter, which callers must tell apart from an empty list of
   * users.
   */
  public String[] getReadAllowedUsers(String dsName) {
    String[] users = null;
    Object obj = m_securityFilters.get(dsName); 
    if ( obj != null ) {
      DataSourceSecurityFilter filter = (DataSourceSecurityFilter) obj;
      users = filter.getReadAllowedUsers();
    }
    return users;
  }

  /**
   * Like setRoleReadAllowed, it does nothing for a name without a filter. It is not synchronized,
   * so it can run while a synchronized getter is checking the same filter.
   */
  public void setUserReadAllowed(String dsName, String userName, boolean allowed) {
    Object obj = m_securityFilters.get(dsName); 
    if ( obj != null ) {
      DataSourceSecurityFilter filter = (DataSourceSecurityFilter) obj;
      filter.setUserRead(userName, allowed);
    }
  }

}
