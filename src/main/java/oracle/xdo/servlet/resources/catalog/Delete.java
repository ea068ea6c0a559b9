/*
 * Resolves a parent resource type and child subtype to the delete step that handles it. A static
 * block builds one inner map per parent type from that type's children and freezes the outer map.
 * get then does a two-level lookup.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

enum Delete {
    //-------------------------
    // report data, schemas, and so on
    //-------------------------
    Report,
    MobileReport,
    DataModel,
    ReportSet,

    //-------------------------
    // layout, thumbnail, and so on
    //-------------------------
    Layout, 
    MasterTemplate,
    SubTemplate,

    //-------------------------
    // folder, userFolder, and so on
    //-------------------------
    Folder;
    
    private static final Map<ResourceType, Map<ResourceType, Delete>> deleteMap;
    
    static {
        Map<ResourceType, Delete> cmap = new EnumMap<ResourceType, Delete>(ResourceType.class);
        for (ResourceType subType : ResourceType.ReportItem.getChildren()) {
            // Children of ReportItem map by identical name. A child without a same-named constant
            // makes valueOf throw during class initialisation.
            cmap.put(subType, valueOf(subType.name()));
        }

        Map<ResourceType, Delete> dmap = new EnumMap<ResourceType, Delete>(ResourceType.class);
        for (ResourceType subType : ResourceType.Layout.getChildren()) {
            dmap.put(subType, Layout);
        }
        
        Map<ResourceType, Delete> emap = new EnumMap<ResourceType, Delete>(ResourceType.class);
        for (ResourceType subType : ResourceType.StyleTemplate.getChildren()) {
            // StyleTemplate children map to MasterTemplate, not to a constant named after
            // StyleTemplate.
            emap.put(subType, MasterTemplate);
        }
        
        Map<ResourceType, Delete> fmap = new EnumMap<ResourceType, Delete>(ResourceType.class);
        for (ResourceType subType : ResourceType.SubTemplate.getChildren()) {
            fmap.put(subType, SubTemplate);
        }

        Map<ResourceType, Delete> gmap = new EnumMap<ResourceType, Delete>(ResourceType.class);
        for (ResourceType subType : ResourceType.Folder.getChildren()) {
            gmap.put(subType, Folder);
        }

        Map<ResourceType, Map<ResourceType, Delete>> map = new EnumMap<ResourceType, Map<ResourceType, Delete>>(ResourceType.class);
        map.put(ResourceType.ReportItem, cmap);
        map.put(ResourceType.Layout, dmap);
        map.put(ResourceType.StyleTemplate, emap);
        map.put(ResourceType.SubTemplate, fmap);
        map.put(ResourceType.Folder, gmap);
        deleteMap = Collections.unmodifiableMap(map);
    }

    
    /**
     * Returns null when the type is not a key or the subtype is not among its children.
     */
    public static Delete get(ResourceType type, ResourceType subType) {
        final Map<ResourceType, Delete> map = deleteMap.get(type);
        return map != null ? map.get(subType) : null;
    }
    
}
