package oracle.xdo.dataengine.validation;

import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class parses the data model. 
 * This class supports to validate all the lov,burst and scheduler query definitions. 
 * 
 */
public class DMParser {
    /** Namespace of the data model elements. */
    protected static final String mXdmNSUri = "http://xmlns.oracle.com/oxp/xmlp";
    protected XMLPGEN mMmlpgen;
    /**mOrigignalDmProps: Maintains all the proporties which are set in the datamodel.*/
    protected Properties mOrigignalDmProps = new Properties();
    
    /**For which type of validation this class is used.*/
    protected ValidationCode.ValidationType mValType = ValidationCode.ValidationType.QUERY;
    
    /**Validation mode*/
    protected int mValMode = 1;
    
    /**
     * Only RUNTIME and QUERY types do anything here. RUNTIME reads just the data model properties.
     * QUERY registers LOV, burst and scheduler data sources, in that order. An XDOException is
     * logged at level 4 and not rethrown, so data sources added before the failure stay in the
     * data context.
     */
    public DMParser(XMLPGEN xmlpgen,ValidationCode.ValidationType valType,int valMode){
        mMmlpgen = xmlpgen;
        mValType = valType;
        mValMode = valMode;
        try{
            if(mValType == ValidationCode.ValidationType.RUNTIME){
                propertyParser();
            }else if(mValType == ValidationCode.ValidationType.QUERY){
                valueSetParser();
                burstingParser();
                schedulerQueryParser();
            }
        }catch(XDOException e){
            writeToStream(Logger.getExceptionString(e),4);
        }
    }
    /**
     * Parse the value set section and create data sources for lov/valueset tags<sql>.
     * @throws XDOException
     */
    protected void valueSetParser() throws XDOException {
        // The namespaced search covers the whole document, so valueSet elements at any depth are
        // picked up.
        NodeList nl = mMmlpgen.getDataContext().getMDocumentRootElem().getElementsByTagNameNS(mXdmNSUri, "valueSet");
        for (int i = 0; i < nl.getLength(); i++) {
            XMLElement child = (XMLElement) nl.item(i);
            if(child.getAttribute("id") == null || child.getAttribute("id").equals("")) continue;
            XMLNode nextChild = ParserUtil.getFirstChild(child);
            // Only entries whose first child yields "sql" (any case) are registered. With no child
            // the value is "" and the entry is skipped.
            String childTagName = nextChild == null ? "" : ParserUtil.getNodeText(nextChild);
            if ("sql".equalsIgnoreCase(childTagName)) {
                // The prefix keeps LOV names apart from the BURST_ and SCH_EVNT_ names, e.g. id
                // "dept" gives "LOV_dept".
                String name = "LOV_" + ((Element) child).getAttribute("id");
                String dataSourceRef = ((Element) nextChild).getAttribute("dataSourceRef");
                if(dataSourceRef == null || dataSourceRef.isEmpty()) {
                        dataSourceRef = mMmlpgen.getDataContext().getDefaultDataSourceRef();
                }   
                // The text of the whole valueSet element is taken as the query, not just the text
                // of the sql child.
                String query = child.getText();
                createDataSource(name,dataSourceRef,query,"simple",true);
            }
        }
    }
    /**
     * Parse the schedulers and create datasource for scheduler evnets.
     * @throws XDOException
     */
    protected void schedulerQueryParser() throws XDOException {
        NodeList nl = mMmlpgen.getDataContext().getMDocumentRootElem().getElementsByTagNameNS(mXdmNSUri, "eventTrigger");
        for (int i = 0; i < nl.getLength(); i++) {
            XMLElement child = (XMLElement) nl.item(i);
            if(child.getAttribute("name") == null || child.getAttribute("name").equals("")) continue;
            // Only events of type "schedule-evt" with language exactly "SQL" (case-sensitive,
            // unlike the tag check) are validated.
            if(child.getAttribute("type") == null || !child.getAttribute("type").equals("schedule-evt")) continue;
            if(child.getAttribute("language") == null || !child.getAttribute("language").equals("SQL")) continue;
            XMLNode nextChild = ParserUtil.getFirstChild(child);
            String childTagName = nextChild == null ? "" : ParserUtil.getNodeText(nextChild);
            if ("query".equalsIgnoreCase(childTagName)) {
                String name = "SCH_EVNT_" + ((Element) child).getAttribute("name");
                // Unlike LOV and burst, the connection comes from the event's own "queryds"
                // attribute rather than from the child element.
                String dataSourceRef = ((Element) child).getAttribute("queryds");
                if(dataSourceRef == null || dataSourceRef.isEmpty()) {
                        dataSourceRef = mMmlpgen.getDataContext().getDefaultDataSourceRef();
                }   
                String query = child.getText();
                createDataSource(name,dataSourceRef,query,"simple",true);
            }
        }
    }
    /**
     * Parse the burst query section and create datasource for burst queries.
     * @throws XDOException
     */
    protected void burstingParser() throws XDOException {
        NodeList nl = mMmlpgen.getDataContext().getMDocumentRootElem().getElementsByTagNameNS(mXdmNSUri, "burst");
        for (int i = 0; i < nl.getLength(); i++) {
            XMLElement child = (XMLElement) nl.item(i);
            if(child.getAttribute("name") == null || child.getAttribute("name").equals("")) continue;
            NodeList childNodes = child.getElementsByTagNameNS(mXdmNSUri, "sql");
            // Only the first namespaced sql descendant counts. An empty list gives null here, so a
            // burst without sql is skipped.
            XMLNode nextChild = (XMLElement)childNodes.item(0);
            String childTagName = nextChild == null ? "" : ParserUtil.getNodeText(nextChild);
            if ("sql".equalsIgnoreCase(childTagName)) {
                String name = "BURST_" + ((Element) child).getAttribute("name");
                String dataSourceRef = ((Element) nextChild).getAttribute("dataSourceRef");
                if(dataSourceRef == null || dataSourceRef.isEmpty()) {
                        dataSourceRef = mMmlpgen.getDataContext().getDefaultDataSourceRef();
                }
                String query = child.getText();
                createDataSource(name,dataSourceRef,query,"simple",true);
            }
        }
    }
    /**
     * Parse the properties of data model.
     * @throws XDOException
     */
    protected void propertyParser() throws XDOException {
        NodeList nl = mMmlpgen.getDataContext().getMDocumentRootElem().getElementsByTagNameNS(mXdmNSUri, "property");
        for (int i = 0; i < nl.getLength(); i++) {
            XMLElement child = (XMLElement) nl.item(i);
            if(child.getAttribute("name") == null || child.getAttribute("name").equals("")) continue;
            // A later property with the same name overwrites an earlier one.
            getMOrigignalDmProps().put(child.getAttribute("name"),child.getAttribute("value"));
        }
    }
    /**
     * Create the DataSourceConnection for the default data source reference of the data model; fail if none is set.
     * @throws XDOException
     */
    protected void createDefaultConnectionReqd() throws XDOException {
        // The default data source ref must be non-empty. Otherwise a level 5 message is logged and
        // the call throws.
        if(mMmlpgen.getDataContext().getDefaultDataSourceRef() != null && mMmlpgen.getDataContext().getDefaultDataSourceRef().length() >0){
            createDataSourceConnection(mMmlpgen.getDataContext().getDefaultDataSourceRef(),"sqlQuery",
                                       mMmlpgen.getDataContext().getDefaultDataSourceRef());
        }else{
            writeToStream("Default Connection should be set..." + mMmlpgen.getDataContext().getDefaultDataSourceRef(),5);
            throw ExceptionHandler.createException(2, "XDO_DEFAULT_CONNECTION_EXCEPTION");
        }
    }
    /**
     *  Set the DataSourceConnection and add it to datamodel connectionlist
     * @param name : datasource ref or connection name
     * @param type : connection type, used as key prefix in the connection list
     * @param alias 
     */
    private void createDataSourceConnection(String name, String type, String alias) {
        // A null or empty name registers nothing.
        if(name == null || name.length() <= 0) return;
        ConnectionDataSource dsConnection = new ConnectionDataSource(name, type);
        // For "xdo:local" and "xdo:dropbox" the key is built from name instead of alias. Within
        // this class both are always passed the same value, so both branches give the same key,
        // e.g. "sqlQuery.demo".
        if(!alias.equals("xdo:local") && !alias.equals("xdo:dropbox")){
            // The first connection registered under a key wins. A later one with the same key is
            // built but not stored.
            if(!mMmlpgen.getDataContext().getConnectionList().containsKey(type + '.' + alias)){
                mMmlpgen.getDataContext().getConnectionList().put(type + '.' + alias, dsConnection);
            }
        }else{
            if(!mMmlpgen.getDataContext().getConnectionList().containsKey(type + '.' + name)){
                mMmlpgen.getDataContext().getConnectionList().put(type + '.' + name, dsConnection);
            }			
        }
        // The mode is set after the put. It still reaches the registered entry, since the list
        // holds this same object.
        dsConnection.setConnectionMode(0);
    }
    /**
     * Create DataSource object from the query details passed.
     * @param name : datasource name
     * @param dataSourceRef : datasource reference 
     * @param query : query
     * @param type : type
     * @param isLovDS : Whether the  datasource is created for lov
     * @throws XDOException
     */
    private void createDataSource(String name,String dataSourceRef,String query,String type,boolean isLovDS) throws XDOException {
        /* If the dmproperty defaultConnection is set, only data sources using the default data source ref
           of the data model are validated; others are skipped with a warning.
        */
        if(mMmlpgen.getDataContext().getDataModelProps().getDefaultConnection()!=null){
            // Returning here adds nothing to the data context. Mismatching sources are only
            // logged.
            if(!dataSourceRef.equals(mMmlpgen.getDataContext().getDefaultDataSourceRef())){
                writeToStream("Data Source " + name + " connection name " + dataSourceRef + " is different from default data source ref :" + mMmlpgen.getDataContext().getDefaultDataSourceRef(),3);
                writeToStream("LOV / Bursting /Scheduler query Validations can be performed for default datasource reference at datamodel level. so skipping validation for dataset:" + name,3);
                //Default connection is different for this data source hence skip validation for current data set.
                return;
            }
        }
        DataSource ds = new DataSource(name);
        ds.setDataSourceRef(dataSourceRef);
        // Callers have already fallen back to the default ref. So the else branch runs only when
        // no ref is left, and the default check then throws if the default is empty too.
        if(ds.getDataSourceRef()!=null && ds.getDataSourceRef().length() > 0) {
            createDataSourceConnection(ds.getDataSourceRef(),"sqlQuery",
                                       ds.getDataSourceRef());
        } else {
            createDefaultConnectionReqd();
        }
        ds.setDataSourceType(DataSourceObject.Type.sqlQuery);
        ds.setSQLQuery(query);			   
        ds.setType(type);				
        ds.setMSQLPruning(false);
        ds.setMLovDS(isLovDS);
        // The source is added before its connection is resolved. The mode 2 assignment below then
        // changes the stored object.
        mMmlpgen.getDataContext().getDataSources().add(ds);
        if(mMmlpgen.getDataContext().getDataModelProps().getDefaultConnection()!=null
                && ds.getDataSourceRef().equals(mMmlpgen.getDataContext().getDefaultDataSourceRef())){
            // Only in mode 2 the default connection of the data model is assigned to the data source.
            if(mValMode == 2 && ds.getConnection() == null){
                ds.setConnection(mMmlpgen.getDataContext().getDataModelProps().getDefaultConnection());
            }
        }else{
            writeToStream("Data Source " + ds.getName() + " connection name is different from default data source ref :" + mMmlpgen.getDataContext().getDefaultDataSourceRef(),3);
        }
    }
    public Properties getMOrigignalDmProps() {
        return mOrigignalDmProps;
    }
    public void setMOrigignalDmProps(Properties pOrigignalDmProps) {
        mOrigignalDmProps = pOrigignalDmProps;
    }
    public ValidationCode.ValidationType getMValType() {
        return mValType;
    }
    public void setMValType(ValidationCode.ValidationType pValType) {
        mValType = pValType;
    }
    public int getMValMode() {
        return mValMode;
    }
    public void setMValMode(int pValMode) {
        mValMode = pValMode;
    }
    protected void writeToStream(String logMsg,int logLevel) {
        DMValidator.writeToStream(mMmlpgen,mValMode,logMsg,logLevel,true);
    }
}
