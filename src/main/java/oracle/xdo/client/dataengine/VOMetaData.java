/*
 * Builds a tag-based text description of a view object and its linked view objects, with nested
 * group tags holding element tags, all appended to the shared buffer m_sb. getMetatdata creates
 * the instance, opens the top group and walks the attributes: plain attributes become elements
 * through createElement, and kind 6 attributes that match a view link destination recurse through
 * getLinkedVOMetadata into nested cursor groups. In EFF mode, elements with XDO_GROUP_NAME are
 * filed into an EffGroup tree keyed by the slash prefixes of their XDO_ELEM_PATH. getEffVOMetadata
 * writes that tree out before the owning group closes. mErrorStage records the last step reached
 * and is copied back to the service on exit.
 */
package oracle.xdo.client.dataengine;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeDef;
import oracle.jbo.LocaleContext;
import oracle.jbo.ViewLink;
import oracle.jbo.ViewObject;

public class VOMetaData {
	
	public static final String s_start_prefix = "<" ;
	public static final String s_end_prefix = ">" ;
	public static final String s_start_end_prefix = "</" ;
	public static final String s_end_end_prefix = "/>" ;
	
	/**
	 * Written as the sourceType of linked view object groups and EFF child groups, but never of
	 * the top group.
	 */
	public static final String s_CURSOR = "xdo:cursor";
	
	protected LocaleContext          m_lc              = null ;
	protected ApplicationModule      m_am              = null ;
	/**
	 * Both getMetatdata and the recursive calls append to this buffer, so group tags must be
	 * opened and closed in nesting order.
	 */
	protected StringBuffer           m_sb              = new StringBuffer() ;
	@SuppressWarnings("unused")
	protected VOServiceImpl			m_vsi = null;
	protected boolean 				effVo = false;
	/**
	 * Maps each slash path prefix to its group. initEffGroups resets it per view object, and
	 * getLinkedVOMetadata saves and restores it around each linked view object.
	 */
	protected HashMap<String, EffGroup> m_groupname = new HashMap<String, EffGroup>();
	protected List<EffGroup> hierarhcyGpList =new ArrayList<EffGroup>();
	/**
	 * Holds elements whose path has no slash, plus the groups for first path segments. It must be
	 * created by initEffGroups before addToGroup or getGroup runs.
	 */
	protected EffGroup m_rootGroup ;
	protected String dsname;
	/**
	 * Counts repeats of each element name across the whole output, linked view objects included:
	 * the first use stores 0 and each repeat adds 1, which becomes the name suffix.
	 */
	protected HashMap<String,Integer> m_elementNames=new HashMap<String,Integer>();
	/**
	 * Overwritten at each step, so after an exception it names the step that was running.
	 */
	protected String mErrorStage;

    /**
     * Returns the full group text for vo. The group name is hashed from dsname, so equal dsname
     * values give equal top group names.
     */
    public static String getMetatdata(VOServiceImpl vsi, ApplicationModule am, ViewObject vo, String dsname){
        VOMetaData vmd = new VOMetaData() ;
        try{
	        String xpath = "/";
	        vmd.dsname = dsname;
	        vmd.setEffVo( vsi.m_effVo );
	        vmd.m_lc = am.getSession().getLocaleContext();
	        vmd.m_am = am ;
	        vmd.m_vsi = vsi ;
	        vmd.mErrorStage = "getMetatdata:"+vmd.dsname+":"+vsi.m_effVo;
	        // Must run before the attribute loop, because EFF elements are added to m_rootGroup.
	        vmd.initEffGroups();
	        String srcName = vo.getDefName();
	        // The xpath starts as "/" and gains "/" plus the definition name, so "EmpVO" gives
	        // "//EmpVO". It is hashed into every element value below this group.
	        xpath += "/" + srcName;
	        String[] viewLinkNames = vo.getViewLinkNames();
	        vmd.m_vsi.writeToLog("VOMetaData.getMetatdata():"+vo.getDefName()+":Number of Attributes:"+vo.getAttributeCount(), Level.FINEST);
	        if(viewLinkNames!=null)
	        	vmd.m_vsi.writeToLog("VOMetaData.getMetatdata():"+vo.getDefName()+":Number of view Links:"+viewLinkNames.length, Level.FINEST);
	        vmd.m_sb.append( "<group " );
	        vmd.mErrorStage = "getMetatdata:group"+vmd.dsname;
	        @SuppressWarnings("unused")
			String grpId = "";
	        // Three-digit code from a hash of the escaped dsname. It is prefixed with
	        // G_XDO_VO_EFF_ in EFF mode and with G_XDO_VO_ otherwise.
	        String grpId1 = EffIdGenerator.threeDigitCode(EffIdGenerator.hashValue(VOUtil.escapeText(vmd.dsname))) ;
	        if (vmd.isEffVo())
	        	grpId = "G_XDO_VO_EFF_" + grpId1 ;
	        else
				grpId = "G_XDO_VO_" + grpId1 ;
	        vmd.m_sb.append( "name=" + "\"" + grpId + "\" " ) ;
	
	        vmd.m_sb.append( "source=\"" + VOUtil.escapeText(vmd.dsname) + "\" " ) ;
	        vmd.m_sb.append( "viewDefName=\"" + VOUtil.escapeText(srcName) + "\" ") ;
	        vmd.m_sb.append( "label=\"" + VOUtil.escapeText(srcName) + "\" ");
	        vmd.m_sb.append( "viewObjName=\"" + VOUtil.escapeText(vo.getName()) + "\" " );
	        vmd.m_sb.append( "effvo=\"" + vmd.isEffVo() + "\" ");
	        vmd.m_sb.append( ">\n" ) ;
	        vmd.mErrorStage = "getMetatdata:vo.getAttributeCount()"+vo.getAttributeCount();
	        for( int i = 0; i < vo.getAttributeCount(); i++ )
	        {
	            AttributeDef adf = vo.getAttributeDef(i) ;
	            if(adf.getName()==null|| adf.getName().equals("null"))
	            	continue;
	            // attribute kinds 6 and 2 are not plain columns; kind 6 leads to a linked view object
	            if(adf.getAttributeKind() != 6 && adf.getAttributeKind() != 2)
					createElement(vmd, adf, xpath,vo);
	            else if(adf.getAttributeKind()==6 && (vmd.isEffVo()||!vsi.m_sqlExecution)&&vo.getViewLinkNames()!=null && vo.getViewLinkNames().length>0){
					// Returns the view link destination whose definition name equals the attribute
					// name, or null, in which case the attribute is skipped.
					ViewObject destVO = vmd.isDestinationVO(vo.getViewLinkNames(), adf);
					if (destVO!=null)
					vmd.getLinkedVOMetadata(destVO,xpath,vsi.m_sqlExecution);
				}
	        }
	        // Grouped EFF elements collected during the loop are written after the plain elements,
	        // inside this group, and the groups are then reset.
	        if (vmd.isEffVo()) {
	            vmd.m_sb.append(vmd.getEffVOMetadata(VOUtil.escapeText(srcName),vo.getName()));
	            vmd.mErrorStage = "getMetatdata:initEffGroups()";
	            vmd.initEffGroups();
	        }
	        vmd.m_sb.append("</group>\n");
	        vmd.mErrorStage = "getMetatdata:end()";
	        return vmd.m_sb.toString();
        }finally{
        	// Runs on success and on exception, so the service always sees the last stage reached.
        	vsi.mErrorStage = vmd.mErrorStage;
        }
    }
    
    /**
     * Writes a nested cursor group for a linked view object and recurses into its own links. The
     * xpath gains the view object name, so element values inside it hash from a different path.
     */
    public void getLinkedVOMetadata(ViewObject sourcevo,String xpath, boolean SqlExecution){
				if(sourcevo!=null){
					mErrorStage = "getMetatdata:getLinkedVOMetadata:"+sourcevo.getDefName()+":"+xpath;
					m_vsi.writeToLog("VOMetaData.getLinkedVOMetadata():"+sourcevo.getDefName()+":Number of Attributes:"+sourcevo.getAttributeCount(), Level.FINEST);
				    String[] viewLinkNames = sourcevo.getViewLinkNames();
				    if(viewLinkNames!=null)
				    	m_vsi.writeToLog("VOMetaData.getLinkedVOMetadata():"+sourcevo.getDefName()+":Number of view Links:"+viewLinkNames.length, Level.FINEST);
					m_sb.append( "<group " );
					// Unlike the top group, the name is hashed from the view object name, not from
					// dsname.
					String grpId = EffIdGenerator.threeDigitCode(EffIdGenerator.hashValue(VOUtil.escapeText(sourcevo.getName()))) ;
					if (isEffVo())
						m_sb.append("name=" + "\"" + "G_XDO_VO_EFF_" + grpId + "\"" + " ");
					else
						m_sb.append("name=" + "\"" + "G_XDO_VO_" + grpId + "\"" + " ");
					m_sb.append("sourceType=\""+s_CURSOR+"\" ");
					// Example: dsname "DS1" and view object "Emp" give the source DS1.${cur.Emp},
					// if escaping leaves "Emp" unchanged.
					m_sb.append("source=\"" + dsname+".${cur."+(VOUtil.escapeText(sourcevo.getName()))+"}" + "\""+ " " );
					m_sb.append("viewDefName=\"" + VOUtil.escapeText(sourcevo.getDefName()) + "\""+ " " );
					m_sb.append("viewObjName=\"" + VOUtil.escapeText(sourcevo.getName()) + "\""+ " " );
					m_sb.append( "label=\"" + VOUtil.escapeText(sourcevo.getDefName()) + "\" ");
					m_sb.append(">\n");
				   xpath = xpath+"/"+sourcevo.getName();
				   mErrorStage = "getMetatdata:getLinkedVOMetadata:"+xpath+":"+sourcevo.getAttributeCount();
				   // The enclosing groups are saved and a fresh set is started, so EFF groups of
				   // this view object are written inside its own group tag.
				   HashMap<String, EffGroup> savedGroupname = m_groupname;
				   List<EffGroup> savedGpList = hierarhcyGpList;
				   EffGroup savedRootGroup = m_rootGroup;
				   initEffGroups();
					for( int i = 0; i < sourcevo.getAttributeCount(); i++ ){
					     AttributeDef adf = sourcevo.getAttributeDef(i);
					     if(adf.getName()==null|| adf.getName().equals("null"))
					          	continue;
					     if(adf.getAttributeKind() != 6 && adf.getAttributeKind() != 2)
						    createElement(this, adf, xpath,sourcevo);
					     else if(adf.getAttributeKind()==6 && (isEffVo()||!SqlExecution)&&sourcevo.getViewLinkNames()!=null && sourcevo.getViewLinkNames().length>0){
								ViewObject destVO = isDestinationVO(sourcevo.getViewLinkNames(), adf);
								if (destVO!=null)
								getLinkedVOMetadata(destVO,xpath,SqlExecution);
					     }
					}
		        // Must come before the restore below, while the groups of this view object are
		        // still current.
		        if (isEffVo()) {
		            m_sb.append(getEffVOMetadata(VOUtil.escapeText(sourcevo.getDefName()),sourcevo.getName()));
		        }
		        // Groups collected for this view object are dropped here, and the enclosing view
		        // object's groups are restored.
		        m_groupname = savedGroupname;
		        hierarhcyGpList = savedGpList;
		        m_rootGroup = savedRootGroup;
			    m_sb.append("</group>\n");
				}
			}
	
    
    /**
     * Builds one element tag per parent index of adf. In EFF mode the tag is handed to
     * createEFFAttrb; otherwise it is appended to the shared buffer.
     */
    protected static void createElement(VOMetaData vmd, AttributeDef adf, String xpath,ViewObject vo ) {
        String elxpath="";
        vmd.mErrorStage = "getMetatdata:createElement:"+xpath;
        StringBuffer sb = new StringBuffer();
        int i=0;
        int cnter=0;
        // An attribute with no query column, or the literal "null", produces no element.
        if(adf.getColumnNameForQuery()==null|| adf.getColumnNameForQuery().equalsIgnoreCase("null"))
        		return;
        //hidden attributes are not exported
        if (!VOMetaData.isHiddenAttrib(adf))
        	return;
        // an attribute can map to several elements; XDO_PARENT_COUNT tells how many
        if(adf.getProperties().get("XDO_PARENT_COUNT")!=null || adf.getProperties().get("XDO_GROUP_NAME")!=null){
        	// A non-numeric count leaves cnter at 0. If only XDO_GROUP_NAME is set, cnter also
        	// stays 0, and the do-while still emits one element.
        	try{
        	if(adf.getProperties().get("XDO_PARENT_COUNT")!=null)
        		cnter=Integer.parseInt((String)adf.getProperties().get("XDO_PARENT_COUNT"));
        	}catch(Exception e){
        		cnter=0;
        	}
        }
        do{
        sb = new StringBuffer();
        elxpath="";
        if (adf.getProperty("XDO_ELEM_PATH") != null) {
					vmd.mErrorStage = "getMetatdata:createElement:"+adf.getProperty("XDO_ELEM_PATH");
        	// Index 0 reads XDO_ELEM_PATH, and index i reads XDO_ELEM_PATH_i, so XDO_PARENT_COUNT
        	// 2 reads XDO_ELEM_PATH and XDO_ELEM_PATH_1.
        	elxpath = (i==0)?(String)adf.getProperty("XDO_ELEM_PATH"):(String)adf.getProperty("XDO_ELEM_PATH_"+i);
        }
        String name = "XDO_VO_" + VOUtil.getValidColumnName(VOUtil.escapeText(adf.getColumnNameForQuery()));
        // If the valid column name is EMP_ID, the first use keeps XDO_VO_EMP_ID and the second use
        // becomes XDO_VO_EMP_ID_1. This is counted per loop pass, so extra parent indexes also get
        // suffixes.
        if (!vmd.m_elementNames.containsKey(name))
        	vmd.m_elementNames.put(name, 0);
        else
        	vmd.m_elementNames.put(name, vmd.m_elementNames.get(name) + 1);
        // The value is an eight-digit code built from xpath, "_", the element path and the
        // suffixed name, upper-cased, so the same column under another path hashes from different
        // text.
        String elvalue = "XDO_VO_" + EffIdGenerator.eightDigitCode((VOUtil.getValidColumnName(VOUtil.escapeText(xpath+"_"+elxpath+ 
        		((vmd.m_elementNames.get(name))==0?name:name+"_"+vmd.m_elementNames.get(name)
        		))))).toUpperCase() ;
        vmd.mErrorStage = "getMetatdata:createElement:"+elvalue;
        sb.append("<element ");
        sb.append("name=" + "\"" + ((vmd.m_elementNames.get(name))==0?name:name+"_"+vmd.m_elementNames.get(name)) + "\"" + " " );
        sb.append("value=" + "\"" + elvalue + "\"" + " ");
        sb.append("sqlExpr=\"" + VOUtil.escapeText(adf.getName()) + "\" ");
        sb.append("alias=\"" + VOUtil.escapeText(adf.getColumnNameForQuery())+ "\" ") ;
        sb.append("colSrc=\"" + VOUtil.escapeText(adf.getColumnNameForQuery()) + "\" ") ;
        sb.append("label=\"" + VOUtil.escapeText(adf.getUIHelper().getLabel( vmd.m_lc )) + "\" ");
        // The attribute's java.sql.Types code is mapped to a type string.
        sb.append("dataType=\"" + convertDEType(adf.getSQLType()) + "\" ") ;
        sb.append("/>\n");
        if(vmd.isEffVo()) {
		    vmd.createEFFAttrb(adf, xpath, sb, i, vo);
		}
	     else{
	            	vmd.m_sb.append(sb.toString());
	          }
        }while(++i<cnter);//runs once when XDO_PARENT_COUNT is absent
    }


    /**
     * Scans the view link names in order and returns the first destination whose definition name
     * equals the attribute name. It returns null when none matches or the array is empty.
     */
    protected ViewObject isDestinationVO(String[] viewLinkNames,AttributeDef adf){
    		boolean found = false;
    		ViewLink vl;
    		ViewObject vo = null;
    		if(viewLinkNames!=null && viewLinkNames.length>0){
				for(int i=0;i<viewLinkNames.length;i++){
						vl= m_am.findViewLink(viewLinkNames[i]);
						ViewObject d1 = vl.getDestination();
						if(d1.getDefName().equals(adf.getName())){
							found = true; 
							vo = d1;
							break;
							}
				}
			}
    	return vo;
    }
    
    /**
     * Integer-like codes, including BIT, BINARY and NUMERIC, become xsd:integer, while DECIMAL,
     * FLOAT, REAL and DOUBLE become xsd:double. Date and time codes become xsd:date, and BLOB and
     * CLOB become xdo:xml. Any code not listed falls to xsd:string.
     */
    private static String convertDEType(int sqlType ){


        String dataType = "xsd:string" ;

        switch (sqlType) {
        case Types.BIT:
        case Types.TINYINT:
        case Types.BIGINT:
        case Types.BINARY:
        case Types.NUMERIC:
        case Types.INTEGER:
        case Types.SMALLINT:
            dataType = "xsd:integer" ;
            break;
        case Types.NULL:
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.OTHER:
        case Types.REF:
        	dataType = "xsd:string";
        	break;
        case Types.DECIMAL:
        case Types.FLOAT:
        case Types.REAL:
        case Types.DOUBLE:
            // may need to consider the number of digits vs. the decimal points
            dataType = "xsd:double" ;
            break;
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            dataType = "xsd:date" ;
            break;
        case Types.JAVA_OBJECT:
        case Types.DISTINCT:
        case Types.STRUCT:
        case Types.ARRAY:
          dataType = "xsd:object" ;
          break;
        case Types.BLOB:
        case Types.CLOB:
          dataType = "xdo:xml" ;
          break;
        default:
            dataType = "xsd:string" ;
        }

        return dataType ;
    }
    
    
    /**
     * Elements with XDO_GROUP_NAME go into the group tree for later output. Others are appended at
     * once, in attribute order.
     */
    protected void createEFFAttrb(AttributeDef adf,String xpath, StringBuffer sb, int index,ViewObject vo){
        String parent = null ;
        String group = null ;
        String grandParent = null ;
        if (adf.getProperties().get("XDO_GROUP_NAME") != null) {
        	mErrorStage = "getMetatdata:createElement:createEFFAttrb:"+index;
        	addToGroup(adf,index,sb.toString(),vo);
        }
    	 else{
           	m_sb.append(sb.toString());
          }
    }

    /**
     * Returns the name and label for the parent index: index 2 reads XDO_PARENT_GROUP_NAME_2 and
     * XDO_PARENT_GROUP_LABEL_2. Both entries are null when the name property is absent.
     */
    protected String[] getParentGrpName(AttributeDef adf, int index){
    	String pgName = "XDO_PARENT_GROUP_NAME";
    	if(index>0) pgName = pgName + "_"+ index;
    	String[] nL = new String[2];
    	if (adf.getProperties()!=null && adf.getProperties().get(pgName) != null){
    		 nL[0] = (String)adf.getProperties().get(pgName);
    		 nL[1] = (String)adf.getProperties().get("XDO_PARENT_GROUP_LABEL"+(index>0?("_"+index):""));
       	    }
    	return nL;
    }
    
    /**
     * Same as getParentGrpName but with the XDO_GRAND_PARENT_GROUP properties.
     */
    protected String[] getGrandParentGrpName(AttributeDef adf, int index){
    	String pgName = "XDO_GRAND_PARENT_GROUP_NAME";
    	if(index>0) pgName = pgName + "_"+ index;
    	String[] nL = new String[2];
    	if (adf.getProperties()!=null && adf.getProperties().get(pgName) != null){
    		 nL[0] = (String)adf.getProperties().get(pgName);
    		 nL[1] = (String)adf.getProperties().get("XDO_GRAND_PARENT_GROUP_LABEL"+(index>0?("_"+index):""));
       	    }
    	return nL;
    }
    
    
    /**
     * A null group means the element path has no slash, so the element is kept at the root.
     */
    protected void addToGroup(AttributeDef adf,int index, String eName,ViewObject vo){
		mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup"+index+eName;
		EffGroup effgp=getGroup(adf,index,vo);
		if(effgp==null)
			m_rootGroup.el.add(eName);
		else
			effgp.el.add(eName);
    }
    
    /**
     * Walks every slash prefix of the element path, shortest first. For "A/B/C" it visits "A",
     * "A/B" and "A/B/C", links "A" under the root, "A/B" under "A" and "A/B/C" under "A/B". It
     * returns "A/B/C", so the element lands in the deepest group.
     */
    protected EffGroup getGroup( AttributeDef adf,int index,ViewObject vo){
    	mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup:"+index+adf.getName()+":"+adf.getProperties();
    	String xpath = (index==0)?(String)adf.getProperty("XDO_ELEM_PATH"):(String)adf.getProperty("XDO_ELEM_PATH_"+index);
    	// A path with no slash has no group.
    	if(xpath.indexOf("/")<0) return null;
    	int counter=0;
    	String grpName=null;
    	boolean root = true;
    	EffGroup effgp=null;
    	while(counter!=xpath.length()){
    		effgp=null;
    		counter = xpath.indexOf("/", counter+1) ;
    		if(counter<0)counter=xpath.length();
    		grpName = xpath.substring(0, counter);
    		mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup:getGroup:"+grpName;
    		if(!m_groupname.containsKey(grpName)){
    			effgp = new EffGroup();
    			effgp.name= grpName;
				    // The label comes from the last segment: XDO_GROUP_LABEL if the segment equals
				    // XDO_GROUP_NAME, else a non-empty XDO_CAT_NAME_ property on the view object,
				    // else the segment itself. The first prefix, which has no slash, gets no
				    // fallback, so its label may stay null.
				    if (effgp.name.lastIndexOf("/") > -1){
				 				if((effgp.name.substring(effgp.name.lastIndexOf("/")+1)).equals((String)adf.getProperty("XDO_GROUP_NAME"))){
				 					effgp.label=(String)adf.getProperty("XDO_GROUP_LABEL");
				 				}else if (
				 						(((String)vo.getProperty("XDO_CAT_NAME_"+effgp.name.substring(effgp.name.lastIndexOf("/")+1))) != null)&&
				 						!(((String)vo.getProperty("XDO_CAT_NAME_"+effgp.name.substring(effgp.name.lastIndexOf("/")+1))).equals(""))){
				 								effgp.label=(String)vo.getProperty("XDO_CAT_NAME_"+effgp.name.substring(effgp.name.lastIndexOf("/")+1));
				 				}
				 				else{
				 					effgp.label=effgp.name.substring(effgp.name.lastIndexOf("/")+1);
				 				}
						}
				 				else
								if(effgp.name.equals((String)adf.getProperty("XDO_GROUP_NAME"))){
										effgp.label=(String)adf.getProperty("XDO_GROUP_LABEL");
								}else if((((String)vo.getProperty("XDO_CAT_NAME_"+effgp.name)) != null)&&!(((String)vo.getProperty("XDO_CAT_NAME_"+effgp.name)).equals(""))){
						        			effgp.label=(String)vo.getProperty("XDO_CAT_NAME_"+effgp.name);
				        }
					    
    			m_groupname.put(grpName, effgp);
    			// Every prefix after the first is linked to its parent, which already exists
    			// because shorter prefixes are registered first.
    			if(!root){
    				mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup:getGroup:createParentChild"+grpName;
    				createParentChild(grpName,effgp);
    			}
    		}else{
    			// Linking an existing group again adds nothing, because the parent's map already
    			// holds it.
    			if(!root){
    				mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup:getGroup:createParentChild"+m_groupname.get(grpName);
    				createParentChild(grpName,m_groupname.get(grpName));
    			}
    		}
    		// Only the first prefix is attached to the root. The map check keeps it from being
    		// added twice when several elements share it.
    		if(root){
    			if(!m_rootGroup.m_childGrpsMap.containsKey(grpName)){
    	    	
			    	m_rootGroup.m_childGrpsMap.put(grpName, effgp);
			    	m_rootGroup.m_childGrps.add(effgp);
			    }
    		}
    		root = false;
    		// The loop continues while a slash remains past the current position. Once counter
    		// reaches the path length, the full path was the last prefix.
    		if(counter>0 && counter < xpath.length())
    			continue;
    		break;
    	}
    	return m_groupname.get(grpName);
    }
    
    protected void createParentChild(String grpName, EffGroup effgp){
    	mErrorStage = "getMetatdata:createElement:createEFFAttrb:addToGroup:getGroup:createParentChild:"+grpName;
    	// The parent is the group for the text before the last slash, so "A/B/C" is placed under
    	// "A/B".
    	EffGroup child = m_groupname.get(grpName.substring(0, grpName.lastIndexOf("/")));
    	if(!child.m_childGrpsMap.containsKey(grpName)){
    		child.m_childGrpsMap.put(grpName, effgp);
    		child.m_childGrps.add(effgp);
    	}
    }
    protected void createRootGroup(){
    	m_rootGroup= new EffGroup();
    	m_rootGroup.name = "ROOT";
    	m_rootGroup.label = "ROOT";
    }
    
    public boolean isEffVo() {
		return effVo;
	}


	public void setEffVo(boolean effVo) {
		this.effVo = effVo;
	}

    
    /**
     * The root's own elements are written first, then each first-level group recursively, in the
     * order the groups were first seen.
     */
    protected String getEffVOMetadata(String source,String viewObjName)
    {
        StringBuffer sb = new StringBuffer();
        EffGroup g=m_rootGroup;
        for (Iterator iterator = g.el.iterator(); iterator.hasNext();) {
			Object child = iterator.next();
			sb.append((String)child);
		}
        for(EffGroup gp:g.m_childGrps){
			mErrorStage = "getMetatdata:buildChildEffVOMetadata:"+source+":"+gp.name;
            buildChildEffVOMetadata(gp, source, sb,viewObjName);
        }
        
        return sb.toString();
    }
	
    /**
     * Writes one group tag for g, then its elements, then its child groups recursively. With
     * source "EmpVO" and path "A/B", the name is hashed from the path, and before escaping the
     * source reads dsname.${cur.EmpVO.A/B}.
     */
    protected void buildChildEffVOMetadata(EffGroup g, String source, StringBuffer sb,String viewObjName)
    {
        sb.append( "<group " );
        String xpath = g.name;
        String grpId1 = EffIdGenerator.threeDigitCode(EffIdGenerator.hashValue(VOUtil.escapeText(xpath))) ;
        sb.append( "name=" + "\"" + "G_XDO_VO_EFF_" + grpId1 + "\"" + " ");
        sb.append("sourceType=\""+s_CURSOR+"\" ");
        sb.append("source=\"" + dsname+".${cur."+(VOUtil.escapeText(source+"."+VOUtil.escapeText(xpath)))+"}" + "\""+ " " );
        sb.append("viewDefName=\"" + VOUtil.escapeText(source) + "\"" + " " );
        sb.append("viewObjName=\"" + VOUtil.escapeText(viewObjName) + "\"" + " " );
        // If no label was set in getGroup, the path itself is shown.
        sb.append( "label=\"" + VOUtil.escapeText((g.label==null?g.name:g.label)) + "\" ");
        sb.append( ">\n" ) ;
        
        for (Iterator iterator = g.el.iterator(); iterator.hasNext();) {
			Object child = iterator.next();
			sb.append((String)child);
		}
        for(EffGroup gp:g.m_childGrps){
			mErrorStage = "getMetatdata:buildChildEffVOMetadata:"+source+":"+gp.name;
            buildChildEffVOMetadata(gp, source, sb,viewObjName);
        }
        
        sb.append("</group>\n" ) ;
    }
	
    
    protected void initEffGroups() {
    	m_groupname=new HashMap<String, EffGroup>();
    	hierarhcyGpList =new ArrayList<EffGroup>();
    	createRootGroup();
	}
    
    /**
     * Returns true for a visible attribute and false when DISPLAYHINT equals "hide", ignoring
     * case.
     */
    protected static boolean isHiddenAttrib(AttributeDef adf){
    	boolean flag = true;
    //check for the display property if it val is hidde then flag will contain false and the same value will be returned.
    	String displayProp = (String) adf.getProperty("DISPLAYHINT");
    	if(displayProp!=null && displayProp.equalsIgnoreCase("hide"))
    		flag=false;
    	return flag;
    }


	/**
	 * el holds finished element tag strings. The map stops duplicate child links, and the list
	 * keeps the order in which children are written.
	 */
	protected class EffGroup{
    	String name=null;
    	String label=null;
    	List el = new ArrayList();
    	HashMap<String , EffGroup> m_childGrpsMap = new HashMap<String , EffGroup>();
    	List<EffGroup> m_childGrps = new ArrayList<EffGroup>();
    }

}
