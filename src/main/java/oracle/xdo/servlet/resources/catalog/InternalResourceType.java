/*
 * Pairs internal data kinds with a ResourceType, an internal file extension and a short type code.
 * Parent kinds Data, Sample and Schema carry no extension and take their code from the
 * ResourceType. Their children take the extension and code from the Resource constants. A static
 * block indexes each child under both of its codes and then assigns children to the parents.
 * getType(short) and isChildren read those results.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceTypes;

enum InternalResourceType {
    
    Data(ResourceType.ModelData, null, ResourceType.ModelData.getType()),
        DataXLS(ResourceType.XLS, ResourceTypes.getExtension(Resource.MODELDATA_XLS), Resource.MODELDATA_XLS),
        DataXLSX(ResourceType.XLSX, ResourceTypes.getExtension(Resource.MODELDATA_XLSX), Resource.MODELDATA_XLSX),
        DataCSV(ResourceType.CSV, ResourceTypes.getExtension(Resource.MODELDATA_CSV), Resource.MODELDATA_CSV),
    Sample(ResourceType.SampleData, null, ResourceType.SampleData.getType()),
        SampleXML(ResourceType.XML, ResourceTypes.getExtension(Resource.SAMPLE_XML), Resource.SAMPLE_XML),
    Schema(ResourceType.Schema, null, ResourceType.Schema.getType()),
        SchemaXSD(ResourceType.XSD, ResourceTypes.getExtension(Resource.SCHEMA_XSD), Resource.SCHEMA_XSD); 
    
    private static final Map<Short, InternalResourceType> typeMap = new HashMap<Short, InternalResourceType>();
    
    static {
        // Each child is indexed under its ResourceType code and under its own code, so getType
        // resolves either one to the child. Parents are never indexed, so their codes return null
        // unless a child shares them.
        typeMap.put(DataXLS.getResourceType().getType(), DataXLS);
        typeMap.put(DataXLS.getType(), DataXLS);
        
        typeMap.put(DataXLSX.getResourceType().getType(), DataXLSX);
        typeMap.put(DataXLSX.getType(), DataXLSX);

        typeMap.put(DataCSV.getResourceType().getType(), DataCSV);
        typeMap.put(DataCSV.getType(), DataCSV);
        
        typeMap.put(SampleXML.getResourceType().getType(), SampleXML);
        typeMap.put(SampleXML.getType(), SampleXML);

        typeMap.put(SchemaXSD.getResourceType().getType(), SchemaXSD);
        typeMap.put(SchemaXSD.getType(), SchemaXSD);
        
        // Set in the static block because an enum constant cannot refer to later constants while
        // it is being constructed.
        Data.setChildren(EnumSet.of(DataXLS, DataXLSX, DataCSV));
        Sample.setChildren(EnumSet.of(SampleXML));
        Schema.setChildren(EnumSet.of(SchemaXSD));
    }
    
    private ResourceType resourceType = null;
    private String internalExt = null;
    private short type = 0;
    /**
     * Stays empty for the child kinds, so isChildren returns false on any of them.
     */
    private Set<InternalResourceType> children = Collections.emptySet();
    
    InternalResourceType() {
    }
    
    InternalResourceType(ResourceType resourceType, String internalExt, short type) {
        this.resourceType = resourceType;
        this.internalExt = internalExt;
        this.type = type;
    }
    
    private void setChildren(Set<InternalResourceType> children) {
        this.children = children;
    }

    ResourceType getResourceType() {
        return resourceType;
    }
    
    String getInternalExtension() {
        return internalExt;
    }
    
    boolean isChildren(InternalResourceType type) {
        return children.contains(type);
    }
    
    short getType() {
        return type;
    }
    
    /**
     * The short argument is boxed to Short, matching the keys stored in typeMap.
     */
    static InternalResourceType getType(short type) {
        return typeMap.get(type);
    }
    
}
