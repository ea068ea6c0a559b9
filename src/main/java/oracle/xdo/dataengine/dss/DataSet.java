/*
 * Serializable description of one data set or data flow, plus static parsers that turn a listing
 * response file into DataSet entries. stripNames maps each JSON object to string pairs with Gson,
 * while stripDataFlowNamesList walks a JsonParser tree. DSSUtil reads mDataSetType to choose the
 * metadata class. mJsonFileName, mTimeout and mDmPath carry the state of each request into that
 * step.
 */
package oracle.xdo.dataengine.dss;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DataSet implements  Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Type codes stored in mDataSetType; DSSUtil.getMetadata accepts only DATASET and DATAFLOW.
	 */
	public static final int DATASET=1;
	public static final int DATAFLOW=2;
	public static final int SEQUENCE=3;
	private static final boolean enableMdx=false;
	
	protected String mId;
	protected String mName;
	protected String mDisplayName; 
	protected String mDescription;
	protected String mType;
	protected String mUser; //owner-guid
	protected String mNamespace; 
	protected String mOwnerguid; 
	protected String mProfile; //bdp-profile 
	protected String mDFDefinition; //dataflow only;
	protected int mDataSetType=DATASET; // 1- dataset,2-dataflow,3- sequence
	protected int mTimeout=600;
	protected String mDmPath="_datamodel.xdm";
	protected String mDfQuery;
	/**
	 * Path of the temp response file that the metadata step reads; DSSUtil deletes this file
	 * afterwards.
	 */
	protected String mJsonFileName;
	public String mType_options_xml;
	public String mProviderType;
	public String mProviderName;

	public String getMId() {
		return mId;
	}

	public void setMId(String mId) {
		this.mId = mId;
	}

	public String getMName() {
		return mName;
	}

	public void setMName(String mName) {
		this.mName = mName;
	}

	public String getMDisplayName() {
		return mDisplayName;
	}

	public void setMDisplayName(String mDisplayName) {
		this.mDisplayName = mDisplayName;
	}

	public String getMDescription() {
		return mDescription;
	}

	public void setMDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getMType() {
		return mType;
	}

	public void setMType(String mType) {
		this.mType = mType;
	}

	public String getMUser() {
		return mUser;
	}

	public void setMUser(String mUser) {
		this.mUser = mUser;
	}

	
	public String getMProviderType() {
		return mProviderType;
	}

	public void setMProviderType(String providerType) {
		this.mProviderType = providerType;
	}

	public String getMProviderName() {
		return mProviderName;
	}

	public void setMProviderName(String providerName) {
		this.mProviderName = providerName;
	}

	/**
	 * Reads the whole file and parses it as a JSON array of objects. Each object becomes an entry
	 * of type DATASET, and a field is set only when its key is present.
	 */
	public static void stripNames(List<DataSet> dsnames,String filename) throws XDOException {
		String dssnameslist=DSSUtil.fileToString(filename);
		Gson gson=new Gson();
		 // An empty file gives null here, which the check below treats as having no entries.
		 List<Map<String, String>> glist= gson.fromJson(dssnameslist,new TypeToken<List<Map<String, String>>>() {}.getType());
		 if(glist != null && glist.size()>0) {
			 for(Map<String,String> results: glist) {
				 DataSet ds= new DataSet();
				 ds.setMDataSetType(DataSet.DATASET);
				 if(results.containsKey("name"))
					 ds.setMName(results.get("name"));
				 if(results.containsKey("type"))
					 ds.setMType(results.get("type"));
				 if(results.containsKey("description"))
					 ds.setMDescription(results.get("description"));
				 if(results.containsKey("display-name"))
					 ds.setMDisplayName(results.get("display-name"));
				 // owner-guid fills both the user and the owner GUID.
				 if(results.containsKey("owner-guid")) {
					 ds.setMUser(results.get("owner-guid"));
					 ds.setMOwnerguid(results.get("owner-guid"));
				 }
				 if(results.containsKey("namespace"))
					 ds.setMNamespace(results.get("namespace"));
				 if(results.containsKey("bdp-profile"))
					 ds.setMProfile(results.get("bdp-profile"));
				 if(results.containsKey("provider-name"))
					 ds.setMProviderName(results.get("provider-name"));
				 if(results.containsKey("provider-type"))
					 ds.setMProviderType(results.get("provider-type"));
				 
				 // Entries with no name are dropped, and so are entries whose provider type and
				 // provider name both match the two literals. An entry that matches only one of
				 // them is kept.
				 if(ds.getMName() != null && !ds.getMName().equals(""))
					 if(!("olap".equals(ds.getMProviderType()) && "essbase".equals(ds.getMProviderName())))
						 dsnames.add(ds);
			 }
		 }		 
		 Logger.log("Total number of Ds:"+dsnames.size(), 1);
	}

	public String getMNamespace() {
		return mNamespace;
	}

	public void setMNamespace(String mNamespace) {
		this.mNamespace = mNamespace;
	}

	public String getMOwnerguid() {
		return mOwnerguid;
	}

	public void setMOwnerguid(String mOwnerguid) {
		this.mOwnerguid = mOwnerguid;
	}

	public String getMProfile() {
		return mProfile;
	}

	public void setMProfile(String mProfile) {
		this.mProfile = mProfile;
	}

	/**
	 * Parses a JSON array in which every element must be an object. datagen-name becomes the name
	 * and dataflow-name becomes the id. Only entries with both a non-empty name and a non-empty id
	 * are added.
	 */
	public static void stripDataFlowNamesList(List<DataSet> dsnames,String filename) throws XDOException {
		String dssnameslist=DSSUtil.fileToString(filename);	
		JsonParser p=new JsonParser();
	    // If the top level is not an array, IllegalStateException is thrown, and getDataFlows
	    // wraps it in XDOException.
	    JsonArray glist= p.parse(dssnameslist).getAsJsonArray();
		 if(glist != null && glist.size()>0) {
			 for(JsonElement results: glist) {
				 DataSet ds= new DataSet();
				 ds.setMDataSetType(DataSet.DATAFLOW);
				 // get returns Java null only when a key is absent. An explicit JSON null gives
				 // JsonNull, whose getAsString throws UnsupportedOperationException.
				 if(results.getAsJsonObject().get("datagen-name")!=null)
					 ds.setMName(results.getAsJsonObject().get("datagen-name").getAsString());
				 if(results.getAsJsonObject().get("dataflow-name")!=null)
					 ds.setMId(results.getAsJsonObject().get("dataflow-name").getAsString());
				 if(results.getAsJsonObject().get("datagen-type")!=null)
					 ds.setMType(results.getAsJsonObject().get("datagen-type").getAsString());
				 // When description is missing it falls back to the id, and display-name does the
				 // same below.
				 if(results.getAsJsonObject().get("description")!=null)
					 ds.setMDescription(results.getAsJsonObject().get("description").getAsString());
				 else
				 	 ds.setMDescription(ds.getMId());
				 if(results.getAsJsonObject().get("display-name")!=null)
					 ds.setMDisplayName(results.getAsJsonObject().get("display-name").getAsString());
				 else
					 ds.setMDisplayName(ds.getMId());
				 if(results.getAsJsonObject().get("owner")!=null) {
					 ds.setMUser(results.getAsJsonObject().get("owner").getAsString());
					 ds.setMOwnerguid(results.getAsJsonObject().get("owner").getAsString());
				 }
				 if(results.getAsJsonObject().get("namespace")!=null)
					 ds.setMNamespace(results.getAsJsonObject().get("namespace").getAsString());
				 // toString keeps the definition as raw JSON text, so a nested object keeps its
				 // structure.
				 if(results.getAsJsonObject().get("definition")!=null)
					 ds.setMDFDefinition(results.getAsJsonObject().get("definition").toString());
				 if(ds.getMName() != null && !ds.getMName().equals("") 
						 && ds.getMId() != null && !ds.getMId().isEmpty())
					 dsnames.add(ds);
			 }
		 }		 		 
		 
		 Logger.log("Total number of Dataflows:"+dsnames.size(), 1);
	}

	public String getMDFDefinition() {
		return mDFDefinition;
	}

	public void setMDFDefinition(String mDFDefinition) {
		this.mDFDefinition = mDFDefinition;
	}

	public int getMDataSetType() {
		return mDataSetType;
	}

	public void setMDataSetType(int dataSetType) {
		this.mDataSetType = dataSetType;
	}

	public int getMTimeout() {
		return mTimeout;
	}

	public void setMTimeout(int mTimeout) {
		this.mTimeout = mTimeout;
	}	

	public String getMDmPath() {
		return mDmPath;
	}

	public void setMDmPath(String mDmPath) {
		this.mDmPath = mDmPath;
	}
	

	public String getMDfQuery() {
		return mDfQuery;
	}

	public void setMDfQuery(String mDfQuery) {
		this.mDfQuery = mDfQuery;
	}
	
	public String getMJsonFileName() {
		return mJsonFileName;
	}

	public void setMJsonFileName(String mJsonFileName) {
		this.mJsonFileName = mJsonFileName;
	}

	public String getMType_options_xml() {
		return mType_options_xml;
	}

	public void setMType_options_xml(String mType_options_xml) {
		this.mType_options_xml = mType_options_xml;
	}
	
	// Tables of the data set and their aliases by table name, read from its type options.
	protected List<String> mTables;
	protected Map<String, String> mTableAlias;

	/**
	 * The list is created on first use, so it is never null and callers can add to it directly.
	 */
	public List<String> getTables() {
		if (mTables == null)
			mTables = new java.util.ArrayList<String>();
		return mTables;
	}

	/**
	 * The map is created on first use in the same way and is never null.
	 */
	public Map<String, String> getTableAlias() {
		if (mTableAlias == null)
			mTableAlias = new java.util.HashMap<String, String>();
		return mTableAlias;
	}
}
