package oracle.xdo.dataengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.DFFFlexField;
import oracle.xdo.dataengine.flex.FlexElement;
import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.queryoptimizer.PCLinkDetail;

/**
 * LinkUtil - utilities for resolving master/detail type links (or relationship) between queries,
 * and for building the parent-child link details (PCLinkDetail).
 * 
 *  QueryLink - the parent-child relationship between two queries
 *  LinkUtil.addRelatedLink(links, datasources) - populates each child DataSource 
 *  object with its QueryLink objects
 */
public class LinkUtil {
    private static final String  COLOM_SYMBOL    = ":";
    private static final String  QUESTION_SYMBOL = "?";
    private static final String  AND             = " AND ";
    private static final String  EQUAL           = "=";
    private static final String  IN              = " IN ";

    private LinkUtil() {
    }
    
    /**
     * addRelatedLink
     * 
     * @param links      list of QueryLink objects                                    
     * @param dataSources        list of  DataSource objects                               
     */
    public static final void addRelatedLink( List links, List dataSources) {
            
        // Each link is attached to the first data source whose name equals the link's child query.
        // A link whose child query matches no data source is dropped without notice. The name test
        // here is case-sensitive, unlike the other lookups in this class, which upper-case both
        // sides.
        Iterator linksIter = links.iterator();
        while( linksIter.hasNext()) {            
            QueryLink link = (QueryLink)linksIter.next();            
            Iterator dsIter = dataSources.iterator();
            while(dsIter.hasNext()) {
                DataSource ds = (DataSource)dsIter.next();                
                if (ds.getName().equals(link.getChildQuery()) ) {
                    ds.setDataSourceLink(link);
                    break;
                }
            }
        }        

    }

  
    /**
     * Builds one input parameter for every link defined for the data source, named after the
     * child column and sourced from the parent column.
     * 
     * @param ds
     * @return a vector of the created input parameter objects.
     */
    public static final Object getSawFilteredLink(DataSource ds){
        // Creates one InParam per link, in link order, and returns an empty vector when the data
        // source has no links. Example: parent Q1.DEPTNO linked to child column DEPT_ID gives name
        // DEPT_ID and source ":Q1.DEPTNO".
        Vector v = new Vector();
        int n = ds.getDataSourceLink().size();
        for (int i=0; i<n; i++){
            InParam  xmlparam = new InParam();
            QueryLink link = (QueryLink)ds.getDataSourceLink().get(i);
            xmlparam.setName(link.getChildColumn());
            xmlparam.setSource(COLOM_SYMBOL+link.getParentQuery()+"."+link.getParentColumn());
            v.add(xmlparam);
        }
        return v;
    }

  
    /**
     * Builds the filter condition for all the given links, joined with AND.
     * 
     * @param links list of QueryLink objects
     * @param dh DataHandler
     * @return the filter condition
     */
    public static final String getSQLFilterCondition(List links, DataHandler dh){    
   
        // Example without query optimization: links Q1.DEPTNO to DEPTNO and Q1.LOC to LOC_ID give
        // ":Q1.DEPTNO=DEPTNO AND :Q1.LOC=LOC_ID". An empty link list returns an empty string.
        StringBuffer sb = new StringBuffer();
    
        String  childColumn=null;
        String  condition=null;
          
        int n = links.size();
        for (int i=0; i<n; i++){
            QueryLink link = (QueryLink)links.get(i);
     
            
            childColumn = link.getChildColumn(); 
            condition = link.getParentQuery()+'.' + link.getParentColumn();
 
            //DFF IN PARENT QUERY
            if ( link.getParentColumn().toUpperCase().startsWith("XDO_DFF_")){
                String[] cc = getDFFFilters(link, dh, condition, childColumn);
                condition = cc[0]; childColumn = cc[1];
            }
            else if ( link.getParentColumn().toUpperCase().startsWith("XDO_VO_")){
                String[] cc = getEFFFilters(link, dh, condition, childColumn);
                condition = cc[0]; childColumn = cc[1];
            }

 
            // With optimization the parent expression in condition is not used. The link becomes
            // "childColumn IN ( binds )", and the link detail is registered in the data context.
            if(dh.canRunQueryOptimization()){
                //builds an IN clause over query optimized bind variables
                getQryOptimzdClause(dh, link, sb, condition, childColumn);
            }else{
                // AND goes only between conditions, so the result never starts with it.
                if(sb.length() > 0){
                    sb.append(AND).append(COLOM_SYMBOL).append(condition).append(EQUAL).append(childColumn);
                }
                else{
                    sb.append(COLOM_SYMBOL).append(condition).append(EQUAL).append(childColumn);
                }
            }
            
            
        } //for i 
    
        return sb.toString();  
    }


    /**
     * For LDAP_DIR the link condition expression is appended as a link filter to the basic query provided,
     * i.e. queryFilter = (& (basic query provided) (link filter))
     * 
     *
     * @param ds
     */
    public static final void getLDAPFilterCondition(DataSource ds) {
    // Each link becomes "(child=?Parent.Column)". Example: base filter "uid=*" and link Q1.ID to
    // employeeId set queryFilter to "(& (uid=*)(employeeId=?Q1.ID))".
    StringBuffer sb = new StringBuffer();
    String filter = ds.getSQLQuery();
    int n = ds.getDataSourceLink().size();
    for (int i=0; i<n; i++){
        QueryLink link = (QueryLink)ds.getDataSourceLink().get(i);
        sb.append('(').append(link.getChildColumn()).append(EQUAL).append(QUESTION_SYMBOL)
        .append(link.getParentQuery()+".").append(link.getParentColumn()).append(')');
    }

    if ((filter != null) && (filter.trim().length() > 0) &&  (sb.toString().length() > 0)){
        ds.setParameter("queryFilter","(& ("+filter+")"+sb.toString()+")");
    }
    else if ((filter == null || filter.trim().length() == 0) &&  (sb.toString().length() > 0)){
        // With a blank base filter the link terms are used as they stand, without an "&" wrapper.
        // With no links, queryFilter is left unchanged.
        ds.setParameter("queryFilter",sb.toString());
    }

    }


    /**
     * Adds one bind per link, in link order, named "ParentQuery.ParentColumn" and mapped to the
     * child column.
     */
    public static final void getDefaultFilterCondition(DataSource ds){
        
        if(!ds.getDataSourceLink().isEmpty()){
            int n = ds.getDataSourceLink().size();
            for (int i=0; i<n; i++){
                QueryLink link =  (QueryLink)ds.getDataSourceLink().get(i);
                String qName =  link.getParentQuery()+'.'+link.getParentColumn();
                BindAttribute bindAttribute =  new BindAttribute(qName,link.getChildColumn());
                ds.addBindVariable(bindAttribute);       
            }
        }
        
    }
    
    /**
     * VO, Xls and OLAP sources all use the same binds as getDefaultFilterCondition.
     */
    public static final void getVOFilterCondition(DataSource ds){
        
        getDefaultFilterCondition(ds);
        
    } //getVOFilterCondition
    
    
    
    /**
     * These binds use the bare parent column name, without the query prefix, and map it to
     * "xdo_filter.<child column>".
     */
    public static final void getVOWSFilterCondition(DataSource ds){
        
        if(!ds.getDataSourceLink().isEmpty()){
            int n = ds.getDataSourceLink().size();
            for (int i=0; i<n; i++){
                QueryLink link =  (QueryLink)ds.getDataSourceLink().get(i);
                BindAttribute bindAttribute =  new BindAttribute(link.getParentColumn(),"xdo_filter."+ link.getChildColumn());
                ds.addBindVariable(bindAttribute);       
            }
        }
        
        // Add bind variable for xdo user.
        BindAttribute bindAttribute = new BindAttribute("XDO_USER_NAME", "XDO_USER_NAME");
        // The XDO_USER_NAME bind is added on every call, even when the source has no links.
        ds.addBindVariable(bindAttribute);       
                    
    } //getVOWSFilterCondition
    
    
    public static final void getXlsFilterCondition(DataSource ds){
    
        getDefaultFilterCondition(ds);
    
    } //getXlsFilterCondition


    public static final void getOlapFilterCondition(DataSource ds){
    
        getDefaultFilterCondition(ds);
    
     }

    /**
     * helper method - propagates the sort type ("ascending", "descending" or none) into DataElement.
     * 
     * @param type
     * @param de
     */
    protected static void setBreakOrderColumn(String type, DataElement de) {
         
             // Sort codes are 1 for ascending and 2 for descending. Any other value, including
             // null, gives 0. The match is case-sensitive.
             if ("ascending".equals(type)) {
                 de.setSortOrder(1);
             } else if ("descending".equals(type)) {
                 de.setSortOrder(2);
             } else {
                 de.setSortOrder(0);
             }
    }


/**
 * Helper method to retrieve DataSource from DataContext.getDataSources by matching the DataSource name.
 * Then returns the SQL expression of the flex element with the given alias from the DFF list of that DataSource.
 * @param dh DataHandler containing datacontext
 * @param dsname - Data Source name
 * @param alias - DFF alias name for which flex detail is required.
 * @return the SQL expression, or null if not found
 */
protected static final String getChildQueryExpr(DataHandler dh, String dsname, String alias) {
    
    // Data source names are compared ignoring case, and the first match wins. The alias is looked
    // up with its exact case, in the first DFF whose value-element map holds it. Every entry of
    // the DFF list is cast to DFFFlexField.
    DataSource ds = null;
    Iterator it = dh.getDataContext().getDataSources().iterator();
    boolean found = false;
    while(it.hasNext()) {
        ds = (DataSource)it.next();
        if (ds.getName().toUpperCase().equals(dsname.toUpperCase())){
            found = true;
            break;                
        }
    }
    
    // The flag is needed because ds still holds the last data source visited when no name matched.
    if (found && ds != null){
        it = ds.getDFFList().iterator();
        while(it.hasNext()) {
            FlexField ff = (FlexField)it.next();

            if (((DFFFlexField)ff).getFlexValueElemMap().containsKey(alias)){
                return ((FlexElement)((DFFFlexField)ff).getFlexValueElemMap().get(alias)).getSqlExpr();
            }
                        
        } 
    }
    
    return null;
}


/**
 * Helper method to retrieve group from DataContext.getGroups by matching the Group name.
 * Then gets the filter expression at the child group containing the given element.
 * @param dh DataHandler containing datacontext
 * @param dgname - Data Group name
 * @param elname - element name to look up in the child groups.
 * @return the filter expression, or null if not found
 */
protected static final String getParentQueryExpr(DataHandler dh, String dgname, String elname) {
    
    // Only the direct child groups of the matched group are searched. The attribute key
    // "ChildGroup.elname" keeps elname's case as given. Example: child group G_DFF whose element
    // has column source ATTR1 gives "G_DFF.ATTR1".
    DataGroup dg = null;
    Iterator it = dh.getDataContext().getGroups().iterator();
    boolean found = false;
    while(it.hasNext()) {
        dg = (DataGroup)it.next();
        if (dg.getName().toUpperCase().equals(dgname.toUpperCase())){
            found = true;
            break;                
        }
    }
    
    // Same guard as in getChildQueryExpr, since dg is non-null after any iteration.
    if (found && dg != null){
        DataGroup child = null;
        it = dg.getChildGroups().iterator();
        while(it.hasNext()) {
            child = (DataGroup)it.next();
            //is child the flexfield
            if ((dh.getDataContext().getAttributes()).containsKey(child.getName()+"."+elname)){
                DataElement de = (DataElement)(dh.getDataContext().getAttributes()).get(child.getName()+"."+elname);
                return child.getName()+"."+de.getColumnSource();
            }
                      
        } 
    }
        
    return null;
    
}


/**
 * Helper method for LinkUtil.getSQLFilterCondition. Returns DFF links filter conditions for parameter query. 
 * @param link the QueryLink object
 * @param dh DataHandler
 * @param con default condition
 * @param cc default child column
 * @return the condition and the child column
 */
private static final String[] getDFFFilters(QueryLink link, DataHandler dh, String con, String cc){        
    
    // Both entries start as the caller's defaults and are returned unchanged when the parent
    // column lacks the prefix. Either entry may come back null when its lookup finds nothing.
    String[] dffFilters = { con, cc};
                            
    if(link.getParentColumn().toUpperCase().startsWith("XDO_DFF_")){                
        String parentGrp = null;
        
        // A parent query that is not itself a G_XDO_DFF_ group is searched through its child
        // groups. Otherwise the upper-cased "QUERY.COLUMN" attribute is expected to exist.
        if(!link.getParentQuery().toUpperCase().startsWith("G_XDO_DFF_")){
            dffFilters[0] = getParentQueryExpr(dh, link.getParentQuery(), link.getParentColumn());
        }else{                   
           DataElement de = (DataElement) dh.getDataContext().getAttributes().get((link.getParentQuery()+'.'+link.getParentColumn()).toUpperCase());
           dffFilters[0] = link.getParentQuery()+'.'+de.getColumnSource();
         }
           
         // The child column is replaced only when it is the literal text "null", in any case, and
         // an alias is present.
         if(link.getChildColumn().equalsIgnoreCase("null") && link.getChildColumnAlias() != null){    
             dffFilters[1] = getChildQueryExpr(dh, link.getChildQuery(), link.getChildColumnAlias());
         }    
    } //end of if dff
    return dffFilters;
}
    
    /**
     * Helper method for LinkUtil.getSQLFilterCondition. Returns VO links filter conditions for parameter query. 
     * @param link the QueryLink object
     * @param dh DataHandler
     * @param con default condition
     * @param cc default child column
     * @return the condition and the child column
     */
    private static final String[] getEFFFilters(QueryLink link, DataHandler dh, String con, String cc){        
        
        // Follows the same rules as getDFFFilters, with the XDO_VO_ and G_XDO_VO_ prefixes.
        String[] effFilters = { con, cc};
                                
        if(link.getParentColumn().toUpperCase().startsWith("XDO_VO_")){                
            String parentGrp = null;
            
            if(!link.getParentQuery().toUpperCase().startsWith("G_XDO_VO_")){
                effFilters[0] = getParentQueryExpr(dh, link.getParentQuery(), link.getParentColumn());
            }else{                   
               DataElement de = (DataElement) dh.getDataContext().getAttributes().get((link.getParentQuery()+'.'+link.getParentColumn()).toUpperCase());
               effFilters[0] = link.getParentQuery()+'.'+de.getColumnSource();
             }
               
             if(link.getChildColumn().equalsIgnoreCase("null") && link.getChildColumnAlias() != null){    
                 effFilters[1] = getChildQueryExpr(dh, link.getChildQuery(), link.getChildColumnAlias());
             }    
        } //end of if vo
        return effFilters;
    }
    
/**
 * Get the DataSource object with queryname as param
 * @param dh
 * @param queryname
 * @return
 */    
public static DataSource getDataSourceForQueryname(DataHandler dh, String queryname){
    // Name comparison ignores case, and the loop stops at the first match.
    DataSource ds = null;
    
    Iterator it = dh.getDataContext().getDataSources().iterator();
    boolean found = false;
    while(it.hasNext()) {
        ds = (DataSource)it.next();
        if (ds.getName().toUpperCase().equals(queryname.toUpperCase())){
            found = true;
            break;                
        }
    }

    return ds;


}    
/**
 * Gets the child data element whose column source matches childColumnSrc
 * @param dh DataHandler
 * @param ds - DataSource containing the childColumnSrc
 * @param childColumnSrc - child column source
 * @return - DataElement
 */
private static DataElement getChildDataElement(DataHandler dh, DataSource ds, String childColumnSrc){
    
    DataElement de = null;
    
    // Expects the map to hold an entry for the upper-cased data source name. Column sources are
    // compared ignoring case, and the first match in group order wins. Returns null when none
    // matches.
    List<DataGroup> lg = (List)dh.getDataContext().getM_dataSourceGroupsMap().get(ds.getName().toUpperCase());
    for (DataGroup g : lg) {
        Iterator it = g.getColumnElementList();
        while(it.hasNext()){
            de = (DataElement)it.next();
            if(de.getColumnSource().equalsIgnoreCase(childColumnSrc)){                   
                return de;
            }
        }
        
        
    }
    
    return null;


    
}
/**
 * Forms the query optimized where clause condition. This is applicable only for child
 * tables of the parent table (1:Many relationship). The point is to reduce the number of data 
 * fetched from the database based on parent data and the condition is applied in 
 * the "IN" clause of the where condition. 
 * Example: 
 * childColumn IN ( :PCLINK_0.XDO_QRY_OPTIMZD_BIND_00,:PCLINK_0.XDO_QRY_OPTIMZD_BIND_01 ) 
 * @param dh DataHandler
 * @param link the QueryLink object
 * @param sb StringBuffer into which the query is appended
 * @param condition the parent condition (not used)
 * @param childColumn colum of child for the query.
 * @return an empty list
 */
private static final List getQryOptimzdClause(DataHandler dh, QueryLink link, StringBuffer sb, String condition, String childColumn){    
      
    //append with " AND " if "sb" is not empty
    if(sb.length() > 0){
        sb.append(AND);
    }
    // Example with two binds, link name PCLINK_0 and no earlier optimized links on the child:
    // "DEPTNO IN ( :PCLINK_0.XDO_QRY_OPTIMZD_BIND_00,:PCLINK_0.XDO_QRY_OPTIMZD_BIND_01 ) ".
    sb.append(childColumn).append(IN).append(" ( ");
      
      //get the required objects
      DataSource ds = dh.getDataContext().getM_groupsMap().get(link.getParentQuery().toUpperCase())
                                                .getDataSource();
      DataElement de = (DataElement)dh.getDataContext().getAttributes().get((link.getParentQuery()+'.'+link.getParentColumn()).toUpperCase());
      
      DataSource childDs = getDataSourceForQueryname(dh, link.getChildQuery());
      DataElement cde = null;
      // The alias picks the child element unless it is null or the literal text "null". Otherwise
      // the child column name is used.
      if(link.getChildColumnAlias() != null && !link.getChildColumnAlias().equalsIgnoreCase("null")){
        cde = getChildDataElement(dh, childDs, link.getChildColumnAlias());    
      }else{
        cde = getChildDataElement(dh, childDs, link.getChildColumn());
      }
        
    
      List<String> lst = new ArrayList();    
      String str = "";
      Map<String, BindAttribute> bindMap = new HashMap();
      List<BindAttribute> bindNames = new ArrayList<BindAttribute>();
      PCLinkDetail pcld = new PCLinkDetail();    
      // The name comes from the number of link details already registered. The put at the end of
      // this method advances that count, so PCLINK_0, PCLINK_1 and so on stay distinct across
      // calls.
      String pclname = "PCLINK_"+dh.getDataContext().getMPCLinkObjects().size();//construct the link name
      Logger.log("QueryOptimized link :"+pclname+":"+childDs.getName(),1);

      //set PCLinkDetail members     
      pcld.setMLinkName(pclname);
      pcld.setMChildColumn(cde.getName());
      pcld.setMChildDataSourceName(childDs.getName());
      pcld.setMChildGroupName(cde.getM_groupName());
      pcld.setMChildTableName(dh.getDataContext().getM_groupsMap().get(cde.getM_groupName().toUpperCase()).getXpath());
      pcld.setMParentColumn(de.getName());
      pcld.setMParentGroupName(de.getM_groupName());
      pcld.setMParentDataSourceName(ds.getName());
      pcld.setMParentTableName(dh.getDataContext().getM_groupsMap()
                                        .get(link.getParentQuery().toUpperCase()).getXpath());
        
      pcld.addElemLink(de, cde);

      for(int i=0; i<dh.getDataContext().getDataModelProps().getMNumQryOptmzdBinds(); i++){        
        // The count and the index are joined as text, not added: with one earlier optimized link
        // and i = 2, the name is XDO_QRY_OPTIMZD_BIND_12. The count is read before
        // addQryOptmzdLinks below, so every bind of this link shares it.
        String bindname = "XDO_QRY_OPTIMZD_BIND_"+childDs.getQryOptmzdLinkList().size()+i;
        str += (":"+pclname+"."+bindname)+",";
        //create the bindattribute part
        BindAttribute ba = new BindAttribute();
        ba.setName(bindname);
        ba.setDataType(de.getDataType());
        ba.setSourceDataType(de.getSrcDataType());
        // Bind types come from the parent element, and the source is the parent query name.
        ba.setSource(link.getParentQuery());
        //collect the bind attribute
        bindNames.add(ba);
        //add to other maps
        pcld.getMBindsMap().put(bindname, ba);
        pcld.getMBindsList().add(ba);
      }//for(int i=0; i<n; i++)..
        
      //attach the link and other objects to 'childds' as well as 'pcld'
       childDs.addQryOptmzdLinks(pcld);
        // Children are ordered by the linked column. getOrderByColumns sets an unsorted cde to
        // ascending on the element itself.
        childDs.setDsOrderBy(getOrderByColumns(cde));
        childDs.setOrderByFlag(true);
        // Drops the trailing comma. With zero binds configured, str is empty and substring throws,
        // so at least one bind is required.
        sb.append(str.substring(0, str.length() -1));
        sb.append(" ) ");
    
        // The stored condition is the whole buffer so far, including conditions appended for
        // earlier links in the same getSQLFilterCondition call.
        pcld.setMCondition(sb.toString());
        //add the pcld to the child's group
        dh.getDataContext().getM_groupsMap().get(cde.getM_groupName().toUpperCase()).getMPcLinks().add(pcld);
        //add to DataContext
        dh.getDataContext().getMPCLinkObjects().put(pclname, pcld);

     // Always returns an empty list. The results go into sb, the child data source, the child
     // group and the data context.
     return lst;
}
/**
 * If the DataElement is of non-zero sort order then form the OrderBy object and add it to a vector.
 * A data element without sort order is first set to "ascending".
 * @param de DataElement
 * @return a vector containing OrderBy object.
 */
private static Vector getOrderByColumns(DataElement de){
        
   Vector<OrderBy> col = new Vector();
        
   // Mutates the element: an unsorted element (0) becomes ascending (1), so the returned vector
   // always holds exactly one OrderBy.
   if(de.getSortOrder() == 0)
    de.setSortOrder(1);
        
   if(de.getSortOrder() != 0){
        String name;
        name = de.getColumnSource();
        OrderBy orderBy = new OrderBy( name, de.getSortOrder(), de.getColumnIndex() );
        orderBy.setMDataElement(de);
        col.addElement( orderBy );
   }
        
   return col;
}


/**
 * Logs the child queries linked to more than one parent data source.
 * 
 * @param dh DataHandler containing DataContext
 * @param links List of links between tables
 */
protected static void checkForMultiParentLinks(DataHandler dh, List<QueryLink> links){
    // Each child query keeps the data source name of the first parent seen. Later parents are
    // compared with it but never added. Example: child C linked from P1, then P2, then P2 again
    // counts 2. A link that throws, for instance when its parent has no group, is logged and
    // skipped.
    Logger.log("Check for mulit-parent child links", 3);
        HashMap<String, List<String>> childQueryMap = new HashMap();
        int counter=0;
        Iterator linksIter = links.iterator();                          
                
        while((linksIter.hasNext())) {
        try{        
            QueryLink link = (QueryLink)linksIter.next();         
            //if child already found then take the parent and check with existing parent
            if(!childQueryMap.containsKey(link.getChildQuery())){
                List<String> l = new ArrayList<String>();
                // The child query is the key with its case as given, while the parent group lookup
                // upper-cases.
                l.add(dh.getDataContext().getM_groupsMap().get(link.getParentQuery().toUpperCase()).getDataSource().getName());                
                childQueryMap.put(link.getChildQuery(), l);                
            }else{            
                List<String> l = childQueryMap.get(link.getChildQuery());
                //find the parent for with this link
                String p = dh.getDataContext().getM_groupsMap().get(link.getParentQuery().toUpperCase()).getDataSource().getName();
                for(String s : l){
                    if(!s.equals(p)){
                        Logger.log("Error found Multi-parent link for :"+link.getChildQuery()+":"+s+":"+p, 3);
                        counter++;
                       
                    }
                }
            }    
        
        }catch(Exception e){ Logger.log(e, 1);} 

        
    }
    Logger.log("Number of mulit-parent child links:"+counter, 3);
    
}
/**
 * Builds a link detail object for every link of the data context.
 * @param dh The DataHandler object
 * @return map of the link detail objects keyed by child group name
 */
public static HashMap<String, List<PCLinkDetail>> populatePCLinks(DataHandler dh){

        // Builds the same details as getQryOptimzdClause, but without binds or a condition, and
        // registers nothing in the data context or groups. Because getMPCLinkObjects is not
        // changed here, every detail in one call gets the same name.
        HashMap<String, List<PCLinkDetail>> pclinks = new HashMap();

        for(QueryLink link : dh.getDataContext().getLinks()){
            //get the required objects
            DataSource ds = dh.getDataContext().getM_groupsMap().get(link.getParentQuery().toUpperCase())
                  .getDataSource();
            DataElement de = (DataElement)dh.getDataContext().getAttributes().get((link.getParentQuery()+'.'+link.getParentColumn()).toUpperCase());
    
            DataSource childDs = getDataSourceForQueryname(dh, link.getChildQuery());
            DataElement cde = null;
            if(link.getChildColumnAlias() != null && !link.getChildColumnAlias().equalsIgnoreCase("null")){
              cde = getChildDataElement(dh, childDs, link.getChildColumnAlias());
            }else{
              cde = getChildDataElement(dh, childDs, link.getChildColumn());
            }
              
            PCLinkDetail pcld = new PCLinkDetail();    
            String pclname = "PCLINK_"+dh.getDataContext().getMPCLinkObjects().size();//construct the link name
    
            //set PCLinkDetail members     
            pcld.setMLinkName(pclname);
            pcld.setMChildColumn(cde.getName());
            pcld.setMChildDataSourceName(childDs.getName());
            pcld.setMChildGroupName(cde.getM_groupName());
            pcld.setMChildTableName(dh.getDataContext().getM_groupsMap().get(cde.getM_groupName().toUpperCase()).getXpath());
            pcld.setMParentColumn(de.getName());
            pcld.setMParentGroupName(de.getM_groupName());
            pcld.setMParentDataSourceName(ds.getName());
            pcld.setMParentTableName(dh.getDataContext().getM_groupsMap()
                                              .get(link.getParentQuery().toUpperCase()).getXpath());
              
            pcld.addElemLink(de, cde);
            
            //merge the parent child map
                if(!pclinks.containsKey(cde.getM_groupName())){
                    pclinks.put(cde.getM_groupName(), new ArrayList());                    
                }
                pclinks.get(cde.getM_groupName()).add(pcld);
        }
        return pclinks;
        
    }
    


}
