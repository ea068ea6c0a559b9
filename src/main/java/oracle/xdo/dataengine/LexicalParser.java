/*
 * Builds a flex field from a lexical XML element: the dff attribute chooses the descriptive set of
 * type names and FlexParser mode 2, or the key set and mode 1, and the type attribute then chooses
 * which FlexParser builder produces the field.
 */
package oracle.xdo.dataengine;

import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.flex.FlexParser;

import org.w3c.dom.Element;

  public class LexicalParser {


  public static final String RCS_ID =
    "$Header: xdo/src/oracle/xdo/dataengine/LexicalParser.java /main/13 2014/04/17 16:24:00 devuser Exp $";

  public LexicalParser() {}

  /**
   * Builds the flex field described by a lexical element.
   * @param lexical the lexical element
   * @return the flex field, or null if the type is not recognized
   */
  public FlexField getFlexField(Element lexical) {
    String tag = null;
    boolean dff = false;
    // Mode 1 is the default and stays in force unless dff is true.
    int mode = 1;
    Element el = lexical;

    if (lexical != null) {
      tag = el.getAttribute("type");
      // Boolean.valueOf is true only for "true", ignoring case, so a missing attribute or any
      // other text gives the key flex path in mode 1.
      dff = (Boolean.valueOf(el.getAttribute("dff"))).booleanValue();
      if(dff)
      {
        mode = 2;
      }
      if (dff) {
        // Type names are compared ignoring case, and each one matches only its own prefix, so a
        // key type name with dff true finds no match and returns null.
        if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.select"))
          return (FlexParser.getFlexParser(mode)).getFlexSelect(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.where"))
          return (FlexParser.getFlexParser(mode)).getFlexWhere(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.order_by"))
          return (FlexParser.getFlexParser(mode)).getFlexOrderBy(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.segments_metadata"))
          return (FlexParser.getFlexParser(mode)).getFlexSegmentMetadata(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.filter"))
          return (FlexParser.getFlexParser(mode)).getFlexFilter(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.dff.group_by"))
          return (FlexParser.getFlexParser(mode)).getFlexGroupBy(el);
        else
          return null;
      } else {
        if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.kff.select"))
          return (FlexParser.getFlexParser(mode)).getFlexSelect(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.kff.where"))
          return (FlexParser.getFlexParser(mode)).getFlexWhere(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.kff.order_by"))
          return (FlexParser.getFlexParser(mode)).getFlexOrderBy(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.kff.segments_metadata"))
          return (FlexParser.getFlexParser(mode)).getFlexSegmentMetadata(el);
        else if (tag.equalsIgnoreCase("oracle.apps.fnd.flex.kff.filter"))
          return (FlexParser.getFlexParser(mode)).getFlexFilter(el);
        else
          return null;
      }
    } else {
      // A null element gives null without reading any attribute.
      return null;
    }

  }


}
