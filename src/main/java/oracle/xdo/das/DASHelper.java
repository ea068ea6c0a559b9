/*
 * Static entry points that hide the implementation classes. Each factory builds a fresh Imp
 * instance and returns what that instance's create method returns, so callers depend only on the
 * interfaces. The two createDimensionAttribute overloads are the only factories that construct the
 * result directly instead.
 */
package oracle.xdo.das;

import java.util.Properties;

import oracle.xdo.das.Functions.FunctionSpec;
import oracle.xdo.das.Functions.impl.FunctionSpecImp;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterObject;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.filter.impl.FilterManagerImp;
import oracle.xdo.das.filter.impl.FilterObjectImp;
import oracle.xdo.das.filter.impl.FilterSpecImp;
import oracle.xdo.das.impl.DASDataSourceImp;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.metadata.impl.DimensionAttributeImp;
import oracle.xdo.das.query.DataQuerySpec;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.DataQuerySpecImp;
import oracle.xdo.das.query.impl.MemberQuerySpecImp;

public class DASHelper {
	/**
	 * The DATA_TYPE_* values index DataTypeName, e.g. DATA_TYPE_DATE = 2 gives "DATE"; new codes
	 * must be added to both in the same order.
	 */
	static public final int DATA_TYPE_TEXT = 0;
	static public final int DATA_TYPE_INT = 1;
	static public final int DATA_TYPE_DATE = 2;
	static public final String[] DataTypeName = {"TEXT", "INT", "DATE"} ;
	
	@Deprecated
	public static DASDataSource createDataSource(DASDataSource.ConnectionSetting connSetting) {
		// The fresh DASDataSourceImp serves only as a factory; the caller gets the object returned
		// by createDataSource, which may be a different instance.
		DASDataSource ds = new DASDataSourceImp();
		return ds.createDataSource(connSetting);
	}
	
	/**
	 * Non-deprecated way to build a data source; it passes connection properties and propagates
	 * DASException from the implementation.
	 */
	public static DASDataSource createDataSource(DASDataSource.ConnectionSetting connSetting, Properties props) throws DASException {
		DASDataSource ds = new DASDataSourceImp();
		return ds.createDataSource(connSetting, props);
	}
		
	@Deprecated
	public static DASDataSource createDataSource(DASDataSource.ConnectionSetting connSetting, String uID) throws DASException {
		DASDataSource ds = new DASDataSourceImp();
		return ds.createDataSource(connSetting, uID);
	}
		
	public static MemberQuerySpec createMemberQuerySpec(DASDataSource.Type sourceType, String app, String cube, String field) {
		MemberQuerySpec qrySpec = new MemberQuerySpecImp();
		return qrySpec.createQuerySpec(sourceType,  app,  cube, field);
	}
		
	public static DataQuerySpec createDataQuerySpec(DASDataSource.Type sourceType, String app, String cube) throws DASException {
		DataQuerySpec qrySpec = new DataQuerySpecImp();
		return qrySpec.createQuerySpec(sourceType, app, cube);
	}
	
	
	/**
	 * Returns whatever getFilterManager yields, not necessarily the FilterManagerImp created here.
	 */
	public static FilterManager createFilterManager() {
		FilterManager filterManager = new FilterManagerImp();
		return filterManager.getFilterManager();
	}
	
	
	
	/**
	 * The two createFilterSpec overloads differ only by the optional childID.
	 */
	public static FilterSpec createFilterSpec(String dimID, int type, String childID) {
		FilterSpec filterSpec = new FilterSpecImp();
		return filterSpec.createFilterSpec(dimID, type, childID);
	}
	
	public static FilterSpec createFilterSpec(String dimID, int type) {
		FilterSpec filterSpec = new FilterSpecImp();
		return filterSpec.createFilterSpec(dimID, type);
	}
	
	
	
	public static FilterObject createFilterObject(String id, String hierName, String genName, int genNum) {
		FilterObject filterObj = new FilterObjectImp();
		return filterObj.createFilterObject(id, hierName, genName, genNum);
	}
	
	
	
	public static FunctionSpec createFunctionSpec(String fieldID, int type) {
		FunctionSpec funcSpec = new FunctionSpecImp();
		return funcSpec.createFunctionSpec(fieldID, type);
	}
	
	
	
	/**
	 * Built with the constructor directly; the three-argument overload also sets isAggregatable.
	 */
	public static DimensionAttribute createDimensionAttribute(String name, DimensionAttribute.Type type) {
		DimensionAttribute attr = new DimensionAttributeImp(name, type);
		return attr;
	}
	
	
	public static DimensionAttribute createDimensionAttribute(String name, DimensionAttribute.Type type, boolean isAggregatable) {
		DimensionAttribute attr = new DimensionAttributeImp(name, type, isAggregatable);
		return attr;
	}
	
	
}
