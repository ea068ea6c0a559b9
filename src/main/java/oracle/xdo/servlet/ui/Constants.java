/*
 * Groups shared constants for the UI layer: render property keys, key names for home-page and
 * favorites entries, a sort direction parsed from request text, and search types. Each search type
 * maps a short code to the catalog resource type codes that a search should match.
 */
package oracle.xdo.servlet.ui;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceTypes;

/**
 * Constants file
 *
 */
public class Constants
{
  public static final String RENDER_PROPERTY_SHOW_APPLY_BUTTON="SHOW_APPLY_BUTON";
  public static final String RENDER_PROPERTY_ALIGN_START="START";
  public static final String RENDER_PROPERTY_ALIGN_END="END";
  public static final String RENDER_PROPERTY_CONTEXT_PATH="CTX_PATH";

  public enum HomeEntry
  {
    PATHS("paths"), IS_DRAG_SORT_ENABLE("draggable"), IS_REMOVABLE("removable"),
    ID_PREFIX("prefix");

    private String key = null;

    HomeEntry( String key )
    {
      this.key = key;
    }

    public String getKey()
    {
      return this.key;
    }

  };

  public enum MyFavorite
  {
    PATH("myFavoritePaths"), IS_DRAG_SORT_ENABLE( "isDragSortEnable" ), ;
    private String name = null;

    MyFavorite( String name )
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }
  };

  /**
   * Enum for sorting options.
   */
  enum Sort
  {
    ASCENDING, DESCENDING;

    /**
     * Null or blank gives null, which getSort treats as ascending. DESCENDING is matched
     * case-insensitively. Any other text, e.g. "desc", gives ASCENDING.
     */
    public static Sort getEnum( String value )
    {
      if ( ( value == null ) || ( ( value = value.trim() ).length() == 0 ) )
      {
        return null;
      }
      if ( DESCENDING.toString().equalsIgnoreCase( value ) )
      {
        return DESCENDING;
      }
      else
      {
        return ASCENDING;
      }
    }
  }


  /**
   * Enum for different search types and their short names.
   */
  public enum SearchType
  {
    FOLDER("f", new short[] {Resource.FOLDER}),
    REPORT("r", new short[] {Resource.REPORT}),
    REPORT_SET("s", new short[] {Resource.REPORT_SET}),
    DATAMODEL("d", new short[] {Resource.DATAMODEL}),
    /**
     * TEMPLATE matches the whole set of template type codes defined in ResourceTypes, unlike the
     * entries that match a single code.
     */
    TEMPLATE("t", ResourceTypes.TEMPLATE_RESOURCE_TYPES),
    STYLE_TEMPLATE("xss", new short[] {Resource.STYLE_TEMPLATE}),
    SUB_TEMPLATE("xsb", new short[] {Resource.SUB_TEMPLATE});

    private String name = null;
    private short[] resourceTypes = null;

    SearchType( String name, short[] resourceTypes )
    {
      this.name = name;
      this.resourceTypes = resourceTypes;
    }

    public String getName()
    {
      return name;
    }

    /**
     * Returns the enum's own array, not a copy, so a change made by a caller would alter this type
     * for every later search.
     */
    public short[] getResourceTypes()
    {
      return resourceTypes;
    }

    /**
     * Matches the short code exactly and case-sensitively. For example, "xss" gives STYLE_TEMPLATE
     * but "XSS" gives null, and a null or unknown code also returns null.
     */
    public static SearchType getType( String name )
    {
      for ( SearchType type : SearchType.values() )
      {
        if ( type.getName().equals( name ) )
        {
          return type;
        }
      }
      return null;
    }

  }


}
