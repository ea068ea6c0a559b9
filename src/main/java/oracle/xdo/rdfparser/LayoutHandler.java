/*
 * Static lookups that pick one section of a layout by its name attribute; the three public methods
 * differ only in the name they pass.
 */
package oracle.xdo.rdfparser;

import oracle.xdo.rdfparser.io.Layout;
import oracle.xdo.rdfparser.io.Section;

/**
 * Finds the sections of a report layout by name: the header section (report header pages), the
 * main section (the body) and the trailer section (report footer pages). Each is null when the
 * layout has no such section.
 */
public class LayoutHandler
{
  public static Section getHeaderSection(Layout layout)
  {
    return getSection(layout, "header");
  }

  public static Section getMainSection(Layout layout)
  {
    return getSection(layout, "main");
  }

  public static Section getTrailerSection(Layout layout)
  {
    return getSection(layout, "trailer");
  }

  /**
   * Matches ignoring case and returns the first hit, so "Main" finds main. A null layout, a
   * missing section list or no match all give null.
   */
  private static Section getSection(Layout layout, String name)
  {
    if (layout != null && layout.getSection() != null)
      for (Section s : layout.getSection())
        if (name.equalsIgnoreCase(s.getName()))
          return s;
    return null;
  }
}
