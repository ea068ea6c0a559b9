/*
 * Answers metadata and query requests by walking the ADM object tree from the server handle:
 * server, then the application wrapper found by name, then its domain object, then the cube, then
 * the dimension. The metadata methods read property values and child iterators at each level. The
 * connection type separates Essbase from HFM, which decides which dimensions count as measures,
 * how generations are numbered, and whether attributes and UDAs are looked up at all. The two
 * query methods first set the alias table on the cube, then run the native statement and wrap the
 * selection or cube view in a result object. The server handle and connection setting are the same
 * objects the data source holds.
 */
package oracle.xdo.das.impl.ADM;

import com.hyperion.ap.APErrorMessage;
import com.hyperion.ap.APException;
import com.hyperion.ap.IAPAction;
import com.hyperion.ap.IAPActionInstance;
import com.hyperion.ap.IAPAppWrapper;
import com.hyperion.ap.IAPClassType;
import com.hyperion.ap.IAPComposite;
import com.hyperion.ap.IAPDomain;
import com.hyperion.ap.IAPIterator;
import com.hyperion.ap.IAPLeafObject;
import com.hyperion.ap.IAPMdAdm;
import com.hyperion.ap.IAPMdCube;
import com.hyperion.ap.IAPMdDimension;
import com.hyperion.ap.IAPMdHierarchy;
import com.hyperion.ap.IAPMdNamedGroup;
import com.hyperion.ap.IAPNamedObject;
import com.hyperion.ap.IAPPropertiedInstance;
import com.hyperion.ap.IAPPropertyType;
import com.hyperion.ap.IAPServer;
import com.hyperion.ap.IAPTransaction;
import com.hyperion.ap.dataquery.CubeView;
import com.hyperion.ap.memberquery.MemberSelection;
import com.hyperion.ap.memberquery.MembersProperties;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.DASConnectionImp;
import oracle.xdo.das.metadata.CubeObject;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.Generation;
import oracle.xdo.das.metadata.HierarchyObject;
import oracle.xdo.das.metadata.impl.CubeObjectImp;
import oracle.xdo.das.metadata.impl.DimensionAttributeImp;
import oracle.xdo.das.metadata.impl.HierarchyObjectImp;
import oracle.xdo.das.query.DataQueryResult;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQueryResult;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.ADM.ADMDataQueryResultImp;
import oracle.xdo.das.query.impl.ADM.ADMMemberQueryResultImp;
import oracle.xdo.das.query.impl.MemberQueryResultImp;

public class ADMConnectionImp extends DASConnectionImp 
{
	/**
	 * Server handle taken from the data source; ADMDataSourceImp.openConnection builds this object
	 * only after its openConnection call on this handle has returned without error.
	 */
	private IAPServer mAdmServer;
	/**
	 * Its mType selects the Essbase-specific or HFM-specific branches in nearly every method
	 * below.
	 */
	private DASDataSource.ConnectionSetting mConn;
	
	public ADMConnectionImp(ADMDataSourceImp olapDataSource)
	{
		super(olapDataSource);
		mAdmServer = olapDataSource.getAdmServer();
		mConn = olapDataSource.getConnectionSetting();
	}
	/**
	 * Returns the names of the server's AppWrapper children in iterator order, or null when there
	 * are none. Unlike the other methods, an APException here is printed rather than thrown, so
	 * the caller gets whatever names were added before the failure.
	 */
	@Override
	public ArrayList<String> getApplications()
	{
		ArrayList<String> apps = null;
		IAPAppWrapper appObj = null;
		int numOfApps = ((IAPComposite)mAdmServer).getChildCount("AppWrapper");
		
		if (numOfApps == 0)
			return apps;
		
		try 
		{
			apps = new ArrayList<String>();
			IAPIterator appIterator = ((IAPComposite)mAdmServer).getChildIterator("AppWrapper");
			// item() takes a one-element int array; the code never reads its contents afterwards.
			int[] ordinal = new int[1];
			int i = 0;
			for (appIterator.first(); !appIterator.done(); i++, appIterator.next())
			{
				appObj = (IAPAppWrapper)appIterator.item(ordinal);			
				apps.add(((IAPNamedObject)appObj).getName());
			}
		}
		catch (APException e) 
		{
			e.printStackTrace();
		}
		
		return apps;
	}

	/**
	 * Cube names come from the application's multi-valued "DatabaseNames" property, read by index
	 * from 0 to count-1. The method returns null when the count is zero, and any APException is
	 * logged at level 4 and rethrown as DASException.
	 */
	@Override
	public ArrayList<String> getCubes(String app) throws DASException
	{
		ArrayList<String> cubes = null;
		IAPAppWrapper appObj = null;
		
		try
		{
			((IAPComposite)mAdmServer).getChildIterator("AppWrapper");
			// Looks up the application child by its name and the "AppWrapper" type string; later
			// lookups use "Cube" and "Dim" the same way.
			appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, app, "AppWrapper"));			
	
			String name = "DatabaseNames";
			int numOfCubes = ((IAPPropertiedInstance)appObj).getPropertyValueCount(name);
			if (numOfCubes == 0)
				return cubes;

			cubes = new ArrayList<String>();
			for (int i=0; i<numOfCubes; i++)
				cubes.add(((IAPPropertiedInstance)appObj).getPropertyValue(name, i));
		}
		catch (APException e) 
		{
			String msg = "Get APException on calling ADMConnectionImp.getCubes().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}
		
		return cubes;
	}

	/**
	 * Builds a CubeObjectImp from the cube's dimensions and returns null if the cube has none. For
	 * Essbase it also loads the cube's alias table names.
	 */
	@Override
	public CubeObject getCubeObject(String appName, String cubeName) throws DASException
	{
		CubeObject cubeObj = null;
		try 
		{
			((IAPComposite)mAdmServer).getChildIterator("AppWrapper");
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, appName, "AppWrapper"));		
			IAPDomain adm = appObj.getDomainObject();
			IAPMdCube cube = (IAPMdCube)((IAPComposite)adm).getChild(null, cubeName, "Cube");
			IAPIterator dimIterator = cube.getDimensions();
			int dimCount = dimIterator.getCount();
			if (dimCount == 0)
				return cubeObj;

			int[] ordinal = new int[1];
			cubeObj = new CubeObjectImp();
			for (dimIterator.first(); !dimIterator.done(); dimIterator.next())
			{
				IAPMdDimension dim = (IAPMdDimension)dimIterator.item(ordinal);
				String dimName = ((IAPNamedObject)dim).getName();
				// Distinguish measures from other dimensions if the source is
				// Essbase.
				if (mConn.mType == DASDataSource.Type.ESSBASE)
				{
					// For Essbase, "Account Dimension" becomes the measure, and attribute and
					// attribute-calc dimensions are left out of the cube object. For example,
					// dimensions typed Account, Standard and Attribute yield one Measure and one
					// Dimension.
					String dimType = ((IAPPropertiedInstance)dim).getPropertyValue("DimensionType");					
					if (dimType.equalsIgnoreCase("Account Dimension"))
						cubeObj.addElement(dimName, CubeObject.Type.Measure);
					else if (!dimType.equalsIgnoreCase("Attribute Calc Dimension") 
									&& !dimType.equals("Attribute Dimension"))
						cubeObj.addElement(dimName, CubeObject.Type.Dimension);
				}
				else
					cubeObj.addElement(dimName, CubeObject.Type.Dimension);
			}
			
			if (mConn.mType == DASDataSource.Type.ESSBASE)
			{
				// GetAliasTables runs between transaction begin and commit. The alias table size
				// is set from the result count before the names are inserted in result order.
				IAPTransaction transaction = ((IAPMdAdm) adm).createTransaction();
				IAPActionInstance action = ((IAPAction) cube).createActionInstance("GetAliasTables");
			    transaction.begin();
			    ((IAPAction) cube).execute(action);
			    transaction.commit();
			    
			    ((CubeObjectImp)cubeObj).setAliasTableSize(action.getResultCount());
			    for (int i = 0; i < action.getResultCount(); i++) 
			    {
			    	((CubeObjectImp)cubeObj).insertAliasTableNames(action.getResultValue(i));
			    }
			}
		}
		catch (APException e) 
		{
			String msg = "Get APException on calling ADMConnectionImp:getCubeObject().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}
		
		return cubeObj;
	}

  @Override
  public ArrayList<DimensionAttribute> getDimensionAttributes(String appName, String cubeName, String dimName) throws DASException
  {
      // HFM and optional dimensions both yield an empty list rather than null. Each associated
      // attribute dimension name is used as both names of a text attribute.
      ArrayList<DimensionAttribute> attrs = new ArrayList<DimensionAttribute>();
      if (mConn.mType == DASDataSource.Type.HFM)
          return attrs;
        
        try 
        {
            IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, appName, "AppWrapper"));   
            IAPDomain adm = appObj.getDomainObject();
            IAPMdCube cube = (IAPMdCube)((IAPComposite)adm).getChild(null, cubeName, "Cube");
            IAPMdDimension dim = (IAPMdDimension)((IAPComposite)cube).getChild(null, dimName, "Dim");
            if (!dim.getIsOptional()) 
            {
                String attrTypeName = "Associated Attribute Dimensions";
                int attrsCount = ((IAPPropertiedInstance)dim).getPropertyValueCount(attrTypeName);
                for (int i=0; i<attrsCount; i++)
                {
                    String name = ((IAPPropertiedInstance)dim).getPropertyValue(attrTypeName, i);                   
                    attrs.add(new DimensionAttributeImp(name, name, DimensionAttribute.Type.Text, false));
                }                
            }
        }
        catch (APException e) 
        {
            String msg = "Get APException on calling ADMConnectionImp:getDimensionAttributes().";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);
        }
        
        return attrs;
    }

    /**
     * Turns a hierarchy's named groups into strings in iterator order. For Essbase, only groups of
     * type "Generation" are kept, each encoded as "number,name". Every other source keeps each
     * group's plain name. getHierarchies decodes the Essbase form.
     */
    private ArrayList<String> getGenerations(IAPIterator groupIterator) throws DASException
    {
    	IAPMdNamedGroup group = null;
    	String namedGroupType = null;
    	int genCount = 0;
    	
    	ArrayList<String> genObjs = new ArrayList<String>();
		try 
		{
			int[] ordinal = new int[1];
	    	for (groupIterator.first(); !groupIterator.done(); groupIterator.next())
			{
				group = (IAPMdNamedGroup)groupIterator.item(ordinal);
				namedGroupType = group.getType();
				if (mConn.mType != DASDataSource.Type.ESSBASE || namedGroupType.equalsIgnoreCase("Generation"))
				{
					genCount++;
					String name = ((IAPNamedObject)group).getName();
					String genObj = name;
					if (mConn.mType == DASDataSource.Type.ESSBASE)
					{
						// Keeps only the text after the first comma of the "Number" property. For
						// example, Number "1,3" on group "Quarter" gives "3,Quarter", and Number
						// "2" gives "2,Quarter".
						String number = ((IAPPropertiedInstance)group).getPropertyValue("Number");
						int pos = number.indexOf(',');
						if (pos >= 0)
							number = number.substring(pos+1);
						genObj = number + "," + name;
					}
					genObjs.add(genObj);					
				}
			}
		}
		catch (APException e) 
		{
			String msg = "Get APException on calling ADMConnectionImp:getGenerations().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}
		return genObjs;
    }
   
    /**
	 * Returns the dimension hierarchies for the given application, cubeName, and dimension name.
	 * 
	 * @param appName - Application name.
	 * @param cubeName - Cube name.
	 * @param dimName - Dimension name.
	 * @return All the hierarchies for the given dimension.
	 * @throws DASException
	 */
    @Override
	public ArrayList<HierarchyObject> getHierarchies(String appName, String cubeName, 
			String dimName) throws DASException
	{
		// The list stays empty rather than null when the dimension has no hierarchies.
		ArrayList<HierarchyObject> hiers = new ArrayList<HierarchyObject>();
		try 
		{
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, appName, "AppWrapper"));
			IAPDomain adm = appObj.getDomainObject();
			IAPMdCube cube = (IAPMdCube)((IAPComposite)adm).getChild(null, cubeName, "Cube");
			IAPMdDimension dim = (IAPMdDimension)((IAPComposite)cube).getChild(null, dimName, "Dim");
			IAPIterator hierIterator = dim.getHierarchies();
			int hierCount = hierIterator.getCount();
			if (hierCount <= 0)
				return hiers;
			
			int[] ordinal = new int[1];
	    	for (hierIterator.first(); !hierIterator.done(); hierIterator.next())
			{
	    		// Each hierarchy starts unnamed and takes the name of its first generation. A
	    		// hierarchy with no generations is skipped, so it does not appear in the list.
	    		HierarchyObject hier = new HierarchyObjectImp(null);
	    		IAPMdHierarchy hierADM = (IAPMdHierarchy)hierIterator.item(ordinal);
	    		IAPIterator groupIterator = hierADM.getNamedGroups();
	    		ArrayList<String> genObjs = this.getGenerations(groupIterator);
	    		int genCount = genObjs.size();
	    		if (genCount == 0)
	    			continue;
	    		
	    		for (int j=0; j<genCount; j++)
	    		{
	    			String genObj = genObjs.get(j);
	    			Generation gen = null;
	    			// Splits at the first comma that getGenerations placed after the number. For
	    			// example, "3,Quarter" gives Generation("Quarter", 3), so commas inside the
	    			// name are kept.
	    			if (mConn.mType == DASDataSource.Type.ESSBASE)
	    			{	    			
		    			int pos = genObj.indexOf(',');
		    			gen = new Generation(genObj.substring(pos+1), Integer.parseInt(genObj.substring(0, pos)));
	    			}
	    			else if (mConn.mType == DASDataSource.Type.HFM) //HFM
	    				gen = new Generation(genObj, j);
	    				
					// For HFM the generation number is the list position j, starting at 0, so the
					// groups' iterator order decides the numbering.
					hier.AddGeneration(gen);	
					
		    		if (j == 0)
		    			hier.setName(gen.mName);
	    		}

	    		hiers.add(hier);
			}
		}
		catch (APException e) 
		{
			String msg = "Get APException on calling ADMConnectionImp:getHierarchies().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}		
		
		return hiers;
	}
	
	/**
	 * Returns null for HFM, for optional dimensions, or when no UDA values are defined. Otherwise
	 * it returns every UDA name defined for the dimension's members.
	 */
	@Override
	public String[] getUDAs(String appName, String cubeName, String dimName) throws DASException 
	{
		String[] UDAs = null;
		if (mConn.mType == DASDataSource.Type.HFM)
		    return UDAs;
		
		try 
    	{
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, appName, "AppWrapper"));	
			IAPDomain adm = appObj.getDomainObject();
			IAPMdCube cube = (IAPMdCube)((IAPComposite)adm).getChild(null, cubeName, "Cube");
			IAPMdDimension dim = (IAPMdDimension)((IAPComposite)cube).getChild(null, dimName, "Dim");
			if (!dim.getIsOptional())
			{
				// The UDA names are not read from members. They are the enumeration names of the
				// "UDA" property type on the member class reached through the dimension's "Mem"
				// association.
				IAPClassType dimClassType = ((IAPLeafObject)dim).getMetaClassType();
				IAPClassType memClassType = dimClassType.getAssociationType("Mem").getContainedClassType();
				IAPPropertyType propertyType = memClassType.getPropertyType("UDA");
				int udaCount = propertyType.getEnumCount();
				if (udaCount > 0)
				{
				    UDAs = new String[udaCount];
					for (int i=0; i<udaCount; i++)
					    UDAs[i] = propertyType.getEnumName(i);
				}
			}
		} 
    	catch (APException e) 
    	{
    		String msg = "Get APException on calling ADMConnectionImp:getUDAs().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}
		return UDAs;
	}
	
	@Override
	public HashMap<String, String[]> getAttributeValues(String appName, String cubeName, String dimName) throws DASException
	{
		// Maps each associated attribute dimension to the names of its bottom-level members. The
		// method returns null for HFM, for optional dimensions, or when there are no associations.
		HashMap<String, String[]> attrValueMap = null;
      if (mConn.mType == DASDataSource.Type.HFM)
          return attrValueMap;
		
		try 
		{
			((IAPComposite)mAdmServer).getChildIterator("AppWrapper");
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, appName, "AppWrapper"));		
			IAPDomain adm = appObj.getDomainObject();
			IAPMdCube cube = (IAPMdCube)((IAPComposite)adm).getChild(null, cubeName, "Cube");
			IAPMdDimension dim = (IAPMdDimension)((IAPComposite)cube).getChild(null, dimName, "Dim");
			if (dim.getIsOptional())
				return attrValueMap;
			
			String attrTypeName = "Associated Attribute Dimensions";
			int attrsCount = ((IAPPropertiedInstance)dim).getPropertyValueCount(attrTypeName);
			if (attrsCount != 0) 
				attrValueMap = new HashMap<String, String[]>();
			else
				return attrValueMap;
			
			for (int iAttr=0; iAttr<attrsCount; iAttr++)
			{
				String attrName = ((IAPPropertiedInstance)dim).getPropertyValue(attrTypeName, iAttr);
				
				// For an attribute named Size, the statement is: select name from "Size" where
				// BottomOfHierarchy("Size").
				String qryStmt = "select name from \"" + attrName 
								+ "\" where BottomOfHierarchy(\"" + attrName + "\")";
								
				// The query runs on the attribute dimension itself, looked up in the cube by its
				// name, not on the base dimension.
				IAPMdDimension attrDim = (IAPMdDimension)((IAPComposite)cube).getChild(null, attrName, "Dim");
				MemberSelection memSelection = (MemberSelection) attrDim.createMemberSelection(); 
				memSelection.execute(0, qryStmt);
				memSelection.fetchMembers(0, -1);
				
				String[] rAttrsValues = null;
				// An attribute with no bottom members still gets a map entry, with a null array as
				// its value.
				int iMemberCount = memSelection.getMemberCount();
				if (iMemberCount == 0)
					attrValueMap.put(attrName, rAttrsValues);
				else
				{
					rAttrsValues = new String[iMemberCount];
					MembersProperties rProperties = memSelection.getMembersProperties();
					for (int iMbr=0; iMbr<iMemberCount; iMbr++)
						rAttrsValues[iMbr] = rProperties.getString(iMbr, 0);
					attrValueMap.put(attrName, rAttrsValues);
				}
			}
		}
		catch (APException e) 
		{
			String msg = "Get APException on calling ADMConnectionImp:getAttributeValues().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
		}
		
		return attrValueMap;
	}

	/**
	 * Sets the alias table name for the current user.  This method should be 
	 * called only once per user connection.  
	 */
	private void setAliasTable(IAPDomain adm, IAPMdCube cube, String aliasTable)
	{
		try 
		{
			// A null alias table skips the action, so the cube keeps its current alias table.
			if (aliasTable != null)
			{
				IAPTransaction transaction = ((IAPMdAdm) adm).createTransaction();
				IAPActionInstance action = ((IAPAction) cube).createActionInstance("SetCurrentAliasTable");
			    action.setParameterValue("Alias table name", aliasTable);
			    transaction.begin();
			    ((IAPAction) cube).execute(action);
			    transaction.commit();
			}			    
	    } 
		catch (APException e) 
		{
	    	// Errors are printed, not thrown, so the query that called this method still runs with
	    	// whatever alias table is in effect. The loop prints each error message and stops when
	    	// next() returns true.
	    	e.printStackTrace();
	    	e.first();
	    	while ( true )
	    	{
	    		APErrorMessage msg = e.item();
	    		System.out.println(msg.getErrorMessage());
	    		if ( e.next()) break;
	    	}
	    } 
		
	}
	
	@Override
	public MemberQueryResult executeMemberQuery(MemberQuerySpec qrySpec, String aliasTable) throws DASException
	{
		// A spec without a key yields null and no query is run.
		MemberQuerySpec.SpecKey specKey = qrySpec.getSpecKey();
		if (specKey == null)
			return null;
		
		MemberQueryResultImp result = null;
		String qryStmt = qrySpec.getNativeQueryStatement();
		System.out.println(qryStmt);
		
		try 
		{
			// An attribute name in the key takes precedence, so the selection is created on the
			// attribute dimension instead of the base dimension.
			String field = specKey.mDim;
			if (specKey.mAttr != null)
				field = specKey.mAttr;
			
			((IAPComposite)mAdmServer).getChildIterator("AppWrapper");					
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, specKey.mApp, "AppWrapper"));
			IAPDomain adm = appObj.getDomainObject();
			IAPMdCube cubeObj = (IAPMdCube)((IAPComposite)adm).getChild(null, specKey.mCube, "Cube");
			IAPMdDimension dimObj = (IAPMdDimension)((IAPComposite)cubeObj).getChild(null, field, "Dim");
			setAliasTable(adm, cubeObj, aliasTable);
			
			// The statement is executed with mode 0, and the selection is handed to the result
			// without the fetchMembers call that getAttributeValues makes. The result also
			// receives this connection and the source type.
			MemberSelection memSelection = (MemberSelection) dimObj.createMemberSelection(); 
			memSelection.execute(0, qryStmt);
			result = new ADMMemberQueryResultImp(this, mConn.mType, specKey, memSelection);
		}
	    catch (APException e) 
	    {
	    	String msg = "Get APException on calling ADMConnectionImp:executeMemberQuery().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
	    }

	    return result;
	}
	
	@Override
	public DataQueryResult executeDataQuery(DataQuerySpec querySpec, DASConnection.QutputType type, int fetchSize, String aliasTable) throws DASException 
	{
		DataQueryResult result = null;
		String qryStmt = querySpec.getQueryStatement();
		System.out.println(qryStmt);
		
		try 
		{			
			((IAPComposite)mAdmServer).getChildIterator("AppWrapper");			
			IAPAppWrapper appObj = (IAPAppWrapper)(((IAPComposite)mAdmServer).getChild(null, querySpec.getApplicationName(), "AppWrapper"));		
			IAPDomain adm = appObj.getDomainObject();			
			 
			// The cube view is created before the alias table is set; the query itself runs after
			// setAliasTable.
			CubeView cv = adm.createCubeView(querySpec.getCubeName());
			IAPMdCube cubeObj = (IAPMdCube)((IAPComposite)adm).getChild(null, querySpec.getCubeName(), "Cube");			
			setAliasTable(adm, cubeObj, aliasTable);
			// Essbase executes with mode 3; every other type, not only HFM, uses mode 0.
			if (mConn.mType == DASDataSource.Type.ESSBASE)
				cv.execute(3, qryStmt);
			else //HFM
				cv.execute(0, qryStmt);
			result = new ADMDataQueryResultImp(querySpec, cv, type, fetchSize);
		}
	    catch (APException e) 
	    {
	    	String msg = "Get APException on calling ADMConnectionImp:executeDataQuery().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
	    }
	    catch (Exception e) 
	    {
	    	String msg = "Get Exception on calling ADMConnectionImp:executeDataQuery().";
			Logger.log(this, msg, 4);
			throw new DASException(msg, e);
	    }

	    return result;
	}

}
