/*
 * Lists creation steps, each with the steps it depends on, and resolves a parent resource type and
 * child subtype to the step that creates it. A static block builds one inner map per parent type
 * from that type's children and freezes the outer map. getCreateOrder does a two-level lookup in
 * it, and getChildren exposes a step's dependencies.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

enum Create {
    
    //-------------------------
    // basic
    // starts with small(atom) and next with larger
    //-------------------------
    Config,
    Xliff,
    UiTranslation,
    /**
     * A constant can only name constants declared above it as children, since a forward reference
     * to a later enum constant does not compile. That is why atoms come first.
     */
    Folder(UiTranslation),
    
    Groovy,
    
    //-------------------------
    // report data, schemas, and so on
    //-------------------------
    Schema,
    SampleData,
    ModelData, 
    
    //-------------------------
    // layout, thumbnail, and so on
    //-------------------------
    ReportLayout, 
    Thumbnail(ReportLayout), 

    
    //-------------------------
    // coordinate the multiple childdoc
    // eg. master template, sub template, data model
    //-------------------------
    StyleTemplate(Xliff, UiTranslation), 
    SubTemplate(Xliff, UiTranslation),
    DataModel(Schema, SampleData, ModelData, UiTranslation),
    Report(DataModel, ReportLayout, Xliff, Config, Thumbnail, UiTranslation, Schema, SampleData, ModelData), 
    MobileReport(DataModel, ReportLayout, Xliff, Config, Thumbnail, UiTranslation, Schema, SampleData, ModelData),
    ReportSet(UiTranslation);
    
    private static final Map<ResourceType, Map<ResourceType, Create>> createMap;
    
    static {
        Map<ResourceType, Create> fmap = new EnumMap<ResourceType, Create>(ResourceType.class);
        // Every child of each listed parent type maps to a single fixed step, whatever the
        // subtype.
        for (ResourceType subType : ResourceType.Folder.getChildren()) {
            fmap.put(subType, Folder);
        }
        
        Map<ResourceType, Create> tmap = new EnumMap<ResourceType, Create>(ResourceType.class);
        for (ResourceType subType : ResourceType.ReportLayout.getChildren()) {
            tmap.put(subType, ReportLayout);
        }
        
        Map<ResourceType, Create> amap = new EnumMap<ResourceType, Create>(ResourceType.class);
        for (ResourceType subType : ResourceType.StyleTemplate.getChildren()) {
            amap.put(subType, StyleTemplate);
        }

        Map<ResourceType, Create> bmap = new EnumMap<ResourceType, Create>(ResourceType.class);
        for (ResourceType subType : ResourceType.SubTemplate.getChildren()) {
            bmap.put(subType, SubTemplate);
        }
        
        Map<ResourceType, Create> cmap = new EnumMap<ResourceType, Create>(ResourceType.class);
        // Children of ReportItem map to the Create constant with the same name. A ReportItem child
        // without a matching constant makes valueOf throw, and class initialisation then fails.
        for (ResourceType subType : ResourceType.ReportItem.getChildren()) {
            cmap.put(subType, Create.valueOf(subType.name()));
        }
        
        Map<ResourceType, Map<ResourceType, Create>> map = new EnumMap<ResourceType, Map<ResourceType, Create>>(ResourceType.class);
        map.put(ResourceType.Folder, fmap);
        map.put(ResourceType.ReportLayout, tmap);
        map.put(ResourceType.StyleTemplate, amap);
        map.put(ResourceType.SubTemplate, bmap);
        map.put(ResourceType.ReportItem, cmap);
        // The outer map is wrapped as unmodifiable. The inner EnumMaps are not wrapped, but they
        // are only reachable through getCreateOrder.
        createMap = Collections.unmodifiableMap(map);
    }

    private Create[] children = null;
    
    private Create(Create... children) {
        // A call with no arguments passes an empty array, not null. The null branch only covers an
        // explicit null array.
        this.children = (children != null) ? children : new Create[0];
    }
    
    /*package*/ Create[] getChildren() {
        return children;
    }
    
    /**
     * Returns null when the type has no inner map or the subtype is not one of its keys.
     */
    public static Create getCreateOrder(ResourceType type, ResourceType subType) {
        Map<ResourceType, Create> map = createMap.get(type);
        return map != null ? map.get(subType) : null;
    }
}
