/*
 * Declares the parser contract that turns an SQL description element into flexfield objects for
 * the select list, where clause, order by, segment metadata, filter and group by, plus a factory
 * that picks the concrete parser by flexfield type.
 */
package oracle.xdo.dataengine.flex;

import org.w3c.dom.Element;

public abstract class FlexParser {
    
    public static final int KFF = 1;
    public static final int DFF = 2;
    
    public abstract FlexField getFlexSelect(Element sql_descr_el);
    public abstract FlexField getFlexWhere(Element sql_descr_el);
    public abstract FlexField getFlexOrderBy(Element sql_descr_el);
    public abstract FlexField getFlexSegmentMetadata(Element sql_descr_el);
    
    public abstract FlexField getFlexFilter(Element sql_descr_el);
    public abstract FlexField getFlexGroupBy(Element sql_descr_el);
    
    public static FlexParser getFlexParser(int type) {
        if (type == DFF) {
            return new DFFParser();
        }
        // any other type is handled as a key flexfield
        return new KFFParser();
        
    }
}
