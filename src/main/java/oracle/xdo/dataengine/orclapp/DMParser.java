/*
 * Reads a data model definition from inStream through XMLPGEN and fills the shared OrclAppMetaData
 * with parameters, value sets and one data set. extractDefinition drives the work: it first copies
 * every Parameter into an OrclAppParameter, then calls valueSetParser, which builds value sets and
 * may rewrite those same parameters, and finally decides between a plain SQL data set and a
 * single-column "complex" LOB data set. Callers must set inStream, datasourceRef, datamodel and
 * conn before extractDefinition runs, because they are read during parsing and copied into the
 * value sets and data sets. validate is a hook that runs before any metadata is filled.
 */
package oracle.xdo.dataengine.orclapp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.dataengine.util.schema.DataType;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public  class DMParser{
  
     /**
      * Namespace that valueSetParser uses to find valueSet elements anywhere in the model
      * document.
      */
     protected static final String mXdmNSUri      = "http://xmlns.oracle.com/oxp/xmlp";
     /**
      * Shared output: extractDefinition and valueSetParser append to its lists, and
      * getValuesetParameter searches its parameter list.
      */
     protected OrclAppMetaData metadata;
     protected String datamodel;
     protected String datasourceRef;
     protected String filename;
     protected InputStream inStream;
     /**
      * Used only by valueSetParser, to look up list-of-values metadata for SQL value sets.
      */
     protected OrclAppConnection conn;
   
     
     public DMParser(OrclAppMetaData md){

        this.metadata=md;
      }
     /**
      * Returns the same object passed to the constructor, so callers see everything
      * extractDefinition has added.
      */
     protected OrclAppMetaData getDatamodelDefn(){
         return metadata;
    }
     
     protected InputStream getInStream() {
         return this.inStream;
     }
     /**
      * load datamodel definition from datamodel file.
      */
     protected void extractDefinition() throws XDOException{  
     
         XMLPGEN xmlpgen = null;
         try {
             
             xmlpgen = new XMLPGEN();
             // The stream must already be set through setInStream; nothing in this class opens it.
             xmlpgen.setDataModel(inStream);
             
             // Runs before anything is added to metadata, so an override that throws leaves
             // metadata untouched and the error is wrapped as an XDOException below.
             validate(xmlpgen);
             //populate metadata with parameter attributes
             Iterator it = xmlpgen.getDataContext().getParameters().iterator();
             while(it.hasNext()){
                 Parameter p = (Parameter)it.next();
                 OrclAppParameter op = new OrclAppParameter();
                 op.setName(p.getName());
                 op.setLabel(p.getLabel());
                 op.setDataType(DataType.getDataTypeToString(p.getSourceDataType()));
                 // The parameter value is taken in its string form (a number default is a Float).
                 op.setDefaultValue(p.getValue() == null ? null : p.getValue().toString());
                 op.setFormat(p.getM_format());
                 //read other properties
                 op.setAll(p.isM_all());
                 op.setAllValue(p.isM_allValue());
                 op.setIgnoreTimezone(p.isM_ignoreTimezone());
                 op.setMultiple(p.isM_multiple());
                 op.setRefreshParameters(p.isM_refreshParameters());
                 op.setMandatory(p.isM_mandatory());
                 
                 op.setParameterType(p.getParameterType());
                 op.setValueSetName(p.getValueSetName());
                 op.setMinValue(p.getMinValue());
                 op.setMaxValue(p.getMaxValue());
                 
                 // A "search" parameter gets its search settings here; the label and value column
                 // arrays are read at indexes 0 and 1, so each needs at least two entries.
                 if (p.getParameterType().equals("search")){
                     op.createSearchParam();
                     op.search.setValueSet(p.getValueSetName());
                     op.search.setLabel(p.getLabel());
                     op.search.setLabelColumn(new String []{p.getLabelColumn()[0], p.getLabelColumn()[1]});
                     op.search.setValueColumn(new String []{p.getValueColumn()[0], p.getValueColumn()[1]});
                     
                 }
                 
                 // Parameters must be in metadata before valueSetParser runs, because it finds and
                 // changes them through getValuesetParameter.
                 metadata.getParameter().add(op); 
             }
             
             valueSetParser(xmlpgen, metadata);
             
             OrclAppDataSet oads;
             boolean importLobData = false;
             //determine if there is sql
             oads = new OrclAppDataSet();
             // With more than one data source the whole model becomes one LOB data set, and the
             // per-source loop below is skipped.
             if (xmlpgen.getDataContext().getDataSources().size() > 1){
                 importLobData=true;
                 
                 createLOBDataSet(oads);
                 
             }else{//if it is sql query and if only 1 or more scalar datasource, create a simple data set
                 Iterator dit = xmlpgen.getDataContext().getDataSources().iterator();
                 while(dit.hasNext()){
                    DataSource ds = (DataSource)dit.next();
                    // Only a SQL query with no subtype can become a simple data set; any other
                    // source switches to the LOB data set and skips the field setup below.
                    if (ds.getDataSourceType()!=DataSourceObject.Type.sqlQuery ||
                        ds.getDataSourceSubType()!=DataSourceObject.Type.None){//not only sql
                            importLobData=true;
                            createLOBDataSet(oads);
                        continue;
                    }
                                        
                    oads.name = ds.getName();
                    // A data source with a null or empty type falls back to "simple".
                    oads.setDataSetType(ds.getType()!=null&&!ds.getType().isEmpty()?ds.getType():"simple");                    
                    oads.datasourceRef = datasourceRef;
                    oads.dmPath = datamodel;
                    // Construct input parameters
                    List<String[]> input = new ArrayList();
                    // Bind parameters map the bind name to its source; when a source has none,
                    // every model parameter is bound to itself, so parameter P_ORG gives the pair
                    // {"P_ORG", "P_ORG"}.
                    if (ds.getBindParameters().size() > 0) {
                        for (int i = 0; i < ds.getBindParameters().size(); i++){
                            String[] s = new String[2];
                            InParam p = (InParam)ds.getBindParameters().get(i);
                            s[0] = p.getName();
                            s[1] = p.getSource();
                            input.add(s);
                        }
                    } else {
                        List<OrclAppParameter> inparams = metadata.getParameter();
                        for (OrclAppParameter op : inparams){
                            String[] s = new String[2];
                            s[0] = op.getName();
                            s[1] = op.getName();
                            input.add(s);
                        }
                    }

                    oads.inputs = input;

                    // Complex sets take their columns from every group of this data source, found
                    // by the upper-cased source name; the index restarts at 0 for each group.
                    if (oads.getDataSetType().equals("complex")) {
                        List<DataGroup> glist =
                            (List)xmlpgen.getDataContext().getM_dataSourceGroupsMap().get(ds.getName().toUpperCase());
                        List<ColumnMetadata> cmdlist = new ArrayList();

                        for (DataGroup g : glist) {
                            int index = 0;
                            for (DataElement e : (List<DataElement>)g.getDataElementsList()) {
                                ColumnMetadata cmd = new ColumnMetadata();
                                cmd.setColumnName(e.getName());
                                cmd.setColumnIndex(index++);
                                cmd.setColumnType(e.getSrcDataType());
                                cmdlist.add(cmd);
                                // A LOB-like element type throws away the columns gathered so far
                                // and stops only the current group's loop; since importLobData is
                                // now true, the block below replaces the columns anyway.
                                if (e.getSrcDataType().equalsIgnoreCase("xdo:xml") ||
                                    e.getSrcDataType().equalsIgnoreCase("xsd:clob") ||
                                    e.getSrcDataType().equalsIgnoreCase("xsd:blob") ||
                                    e.getSrcDataType().equalsIgnoreCase("xsd:base64Binary") ||
                                    e.getSrcDataType().equalsIgnoreCase("xdo:clob") ||
                                    e.getSrcDataType().equalsIgnoreCase("xml")) {
                                    importLobData = true;
                                    oads.setDataSetType("complex");
                                    cmdlist = new ArrayList();
                                    break;
                                }
                            }
                        }
                        oads.columns = cmdlist;
                    }

                    
                 }
              
             }
             
             // Any LOB data set ends up with exactly one column, LOB_COLUMN at index 1 of type
             // xsd:clob, which replaces any columns set above.
             if(importLobData){               
               List<ColumnMetadata> cmdlist = new ArrayList();
               ColumnMetadata cmd = new ColumnMetadata();
               cmd.setColumnName("LOB_COLUMN");
               cmd.setColumnIndex(1);
               cmd.setColumnType("xsd:clob");
               cmdlist.add(cmd);
               oads.columns=cmdlist;
             }
              
             
             
             // Each call adds exactly one data set, even when the model has no data sources and
             // oads was never filled in.
             metadata.getDataset().add(oads);
  
         } catch (Exception e){
             // Any failure in the steps above is logged at level 5 and rethrown as an XDOException
             // that wraps the cause.
             Logger.log("load Data Model error: " + e.getMessage(),5);
             throw new XDOException (e);
         } finally {
             xmlpgen.close();
         }

     }
     
    /**
     * Visits every valueSet element and, for each child, picks a branch from the text ParserUtil
     * gives for that child. A "sql" child adds a Sql value set and, when a parameter uses it,
     * fills search columns from LOV metadata fetched over conn. An "nvPairs" child builds a Fixed
     * value set from its label/value pairs. Both "nvPairs" and "dss"/"olap" turn the parameter
     * that uses the set into a plain string input with no value set.
     */
    protected void valueSetParser(XMLPGEN xmlpgen, OrclAppMetaData metadata) throws XDOException {

        //parse list of values after properties.
        NodeList nl = xmlpgen.getDataContext().getMDocumentRootElem().getElementsByTagNameNS(mXdmNSUri,  "valueSet");
            for (int i=0; i<nl.getLength(); i++) {
                XMLElement child = (XMLElement)nl.item(i);
                // A value set with a missing or empty id is skipped, since both the value set name
                // and the parameter lookup depend on it.
                if (child.getAttribute("id")==null || child.getAttribute("id").equals("")) continue; //Ignore this value set.
                NodeList children = child.getChildNodes();
                for (int k=0; k<children.getLength(); k++) {

                    XMLNode firstChild = (XMLNode)children.item(k);
                    String tag = ParserUtil.getNodeText(firstChild);
                    if (tag.equals("sql")) { //valuesetType sql
                        OrclAppValueSet vs = new OrclAppValueSet();
                        vs.setType(OrclAppValueSet.MenuType.Sql);
                        vs.setName(child.getAttribute("id"));
                        vs.setDatasourceRef(datasourceRef);
                        vs.setDmPath(getDatamodel());
                        vs.setLabel(child.getAttribute("id"));
                        List<String[]> input = new ArrayList();

                        XMLNode nextChild = ParserUtil.getFirstChild(child);
                        String childTagName = nextChild==null? "" : ParserUtil.getNodeText(nextChild);
                        // Inputs are read from the valueSet element itself, not from the sql
                        // child.
                        parseInputs(input, child);
                    
                        vs.setInput(input);
                                             
                        //populate label/value column according to label/value attribute
                        OrclAppParameter p = getValuesetParameter(vs.getName());
                        if (p != null) {
                            // Lookup is by data model path, parameter name and value set name; a
                            // null result leaves the search columns unset.
                            LovLabelsAndValues labelValue = OrclAppUtil.getLovMeataData(conn, getDatamodel(), p.getName(), vs.getName(), null);
                            if (labelValue !=null) {
                                vs.setSearchNameColumn(labelValue.getSearchLabelColumn().getName());
                                vs.setSearchValueColumn(labelValue.getSearchValueColumn().getName());
                                
                                // Only "select" parameters get a search object here; each column
                                // array holds the SearchColumn's name, then its value.
                                if (p.getParameterType().equals("select")) {
                                    p.createSearchParam();
                                    p.search.setValueSet(p.getValueSetName());
                                    p.search.setLabel(p.getLabel());
                                    p.search.setLabelColumn(new String[] {labelValue.getSearchLabelColumn().getName(), labelValue.getSearchLabelColumn().getValue()});
                                    p.search.setValueColumn(new String[] {labelValue.getSearchValueColumn().getName(), labelValue.getSearchValueColumn().getValue()});
                                }
                            }
                        }
                        
                        metadata.getValueSet().add(vs);
                    } else if (tag.equals("nvPairs")) {
                            OrclAppValueSet vs = new OrclAppValueSet();
                            vs.setType(OrclAppValueSet.MenuType.Fixed);
                            vs.setName(child.getAttribute("id"));
                            vs.setDatasourceRef(datasourceRef);
                            vs.setDmPath(getDatamodel());
                            vs.setLabel(child.getAttribute("id"));
                            NodeList nvpairChld = ((XMLElement)firstChild).getChildNodes();
                            
                            for (int j=0; j<nvpairChld.getLength(); j++) {
                                XMLNode nvp = (XMLNode)nvpairChld.item(j);
                                String nvptag = ParserUtil.getNodeText(nvp);
                                if (nvptag.equals("nvPair") ) {
                                    vs.getNvPair().add(new String[] {((XMLElement)nvp).getAttribute("label"), ((XMLElement)nvp).getAttribute("value")}); 
                                }
                            }
         
                            // The parameter that uses this value set becomes a free-text string
                            // input and loses its link to the value set.
                            OrclAppParameter op = getValuesetParameter(vs.getName());
                            if (op != null) {
                                op.setParameterType("input");
                                op.setValueSetName(null);
                                op.setDataType("xsd:string");
                            }
                    } else if (tag.equals("dss") ||tag.equals("olap")) {
                            // For dss and olap sets no value set is recorded; only the parameter
                            // that uses the set is turned into a string input.
                            OrclAppParameter op = getValuesetParameter(child.getAttribute("id"));
                            if (op != null) {
                                op.setParameterType("input");
                                op.setValueSetName(null);
                                op.setDataType("xsd:string");
                            }
                    }
                }                
        }
               
        
    }

    /**
     * Turns each "input" child among the first ParserUtil.getNodeNumChildren children into {id,
     * source, dataType}. A value such as "${q1.Sub_Region}" gives source "q1.Sub_Region", an empty
     * value gives "", and any other value is copied as is.
     */
    private void parseInputs(List<String[]> input, XMLElement params) {
        int numchd = ParserUtil.getNodeNumChildren(params);
        NodeList children = params.getChildNodes();
        for (int i=0; i<numchd; i++) {

            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if ("input".equalsIgnoreCase(tag)) {

                Element el = (Element)child;
                String id = el.getAttribute("id").trim();
                String value = el.getAttribute("value").trim();
                String dataType = el.getAttribute("dataType").trim();
                
                String[] inputs = new String[3];
                inputs[2] = dataType;
                
                if (value!=null && value.length()>0 && value.indexOf("${")>-1) {
                    //e.g. value="${q1.Sub_Region}"
                    String paramName = value.substring(value.indexOf("${")+2, value.indexOf("}"));
                    
                    inputs[0] = id;
                    inputs[1] = paramName;
                }else if (value!=null && value.equals("") && id!=null && !id.equals("")) {
                    inputs[0] = id;
                    inputs[1] = "";
                }else if (value!=null && !value.equals("") && value.indexOf("${")<0 && id!=null && !id.equals("")) {
                    inputs[0] = id;
                    inputs[1] = value;
                }
                
                // The array is added on every path, so when no branch matched (for example an
                // empty id) the first two entries stay null.
                input.add(inputs);
            }
        }
    }

    public void setInStream(InputStream inStream) {
        this.inStream = inStream;
    }

    /**
     * Hook that does nothing here; overrides can check the parsed model and throw to stop
     * extraction.
     */
    protected void validate(XMLPGEN xmlpgen) throws XDOException {}
    
    protected String getDataSourceRef(){
        return datasourceRef;
    }
    protected void setDatasourceRef(String ref){
        this.datasourceRef = ref;
    } 
    
    protected String getDatamodel(){
        return datamodel;
    }
     protected void setDatamodel(String datamodel){
        this.datamodel = datamodel;
    }
    

     /**
      * Returns the first parameter whose value set name equals the given name, or null when none
      * does or the name is null.
      */
     protected OrclAppParameter getValuesetParameter(String valueSetName){
            for (OrclAppParameter p : this.metadata.getParameter()){
                if (p.getValueSetName()!=null && p.getValueSetName().equals(valueSetName)){
                    return p;
                }
            }
        return null;
    }
    
    public OrclAppConnection getConnection() { return conn; }
    public void setConnection(OrclAppConnection conn) { this.conn = conn; }
    
   
    /**
     * Fills oads as the single LOB data set named "FA_DM", of type "complex", with every model
     * parameter bound to itself; its columns are set later by extractDefinition.
     */
    public void createLOBDataSet(OrclAppDataSet oads){
                    oads.name = "FA_DM";
                    oads.setDataSetType("complex");
                    oads.datasourceRef = datasourceRef;
                    oads.dmPath = datamodel;
                    List<String[]> input = new ArrayList();
                    List<OrclAppParameter> inparams = this.metadata.getParameter();
                    for (OrclAppParameter op : inparams){
                        String[] s = new String[2];
                        s[0] = op.getName();
                        s[1] = op.getName();
                        input.add(s);
                    }
                    oads.inputs = input;
    }
    
    
}
