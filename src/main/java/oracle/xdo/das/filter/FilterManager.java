/*
 * Declares the integer codes for dimension filter types and the text name each code takes in MDX
 * scripts, ALE dimension descriptions and BIEE sources. The nested Type class pairs one code with
 * one name. Implementations return lists of these pairs for a data source type, or turn a code
 * into its name. The MDX and ALE name sets cover codes 0 to 11, while the BIEE set covers only
 * all-members, member and like.
 */
package oracle.xdo.das.filter;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;

public interface FilterManager {
  //filter types
  public static final int TYPE_ALLMEMBERS = 0;
  public static final int TYPE_MEMBER = 1;
  public static final int TYPE_NODE = 2;
  public static final int TYPE_NODESONLEVEL = 3;
  public static final int TYPE_NODEONGENERATION = 4;
  public static final int TYPE_CHILDREN = 5;
  public static final int TYPE_DESCENDANTS = 6;
  public static final int TYPE_BOTTOM = 7;
  public static final int TYPE_ATTRIBUTES = 8;
  public static final int TYPE_ANCESTORS = 9;
  public static final int TYPE_SYSTEMMEMBERLIST = 10;
  public static final int TYPE_UDA = 11;
  /**
   * TYPE_LIKE has no MDX or ALE name below; only the BIEE set names it.
   */
  public static final int TYPE_LIKE = 12;

  //filter type names used in MDX script
  public static final String MDX_TYPENAME_ALLMEMBERS = "Members";
  public static final String MDX_TYPENAME_MEMBER = "Member";
  public static final String MDX_TYPENAME_NODE = "Node";
  public static final String MDX_TYPENAME_NODESONLEVEL = "NodeOnLevel";
  public static final String MDX_TYPENAME_NODEONGENERATION = "NodeOnGeneration";
  public static final String MDX_TYPENAME_CHILDREN = "Children";
  public static final String MDX_TYPENAME_DESCENDANTS = "Descendants";
  public static final String MDX_TYPENAME_BOTTOM = "Bottom";
  public static final String MDX_TYPENAME_ATTRIBUTES = "Attributes";
  public static final String MDX_TYPENAME_ANCESTORS = "Ancestors";
  public static final String MDX_TYPENAME_SYSTEMMEMBERLIST  = "SystemMemberList";
  public static final String MDX_TYPENAME_UDA = "UDA";

  //filter type names used in ALE dimension description
  public static final String ALE_TYPENAME_ALLMEMBERS = "AllMembers";
  public static final String ALE_TYPENAME_MEMBER = "Member";
  public static final String ALE_TYPENAME_NODE = "Node";
  public static final String ALE_TYPENAME_NODESONLEVEL = "NodeOnLevel";
  public static final String ALE_TYPENAME_NODEONGENERATION = "NodeOnGeneration";
  public static final String ALE_TYPENAME_CHILDREN = "Children";
  public static final String ALE_TYPENAME_DESCENDANTS = "Descendants";
  public static final String ALE_TYPENAME_BOTTOM = "Bottom";
  public static final String ALE_TYPENAME_ATTRIBUTES = "Attributes";
  public static final String ALE_TYPENAME_ANCESTORS = "Ancestors";
  public static final String ALE_TYPENAME_SYSTEMMEMBERLIST  = "SystemMemberList";
  public static final String ALE_TYPENAME_UDA = "UDA";

  public static final String BIEE_TYPENAME_ALLMEMBERS = "AllMembers";
  public static final String BIEE_TYPENAME_MEMBER = "Member";
  public static final String BIEE_TYPENAME_LIKE = "Like";

  /**
   * Mutable holder pairing a filter code in mType with its display name in mName; FilterManagerImp
   * fills one for each supported type.
   */
  public class Type {
    public int mType;
    public String mName;
  }

  public FilterManager getFilterManager();

  public ArrayList<FilterManager.Type> getFilterTypes(DASDataSource.Type dbType);

  /**
   * FilterManagerImp finds the name by using type as a position in that source's list, and falls
   * back to the Essbase list for other sources.
   */
  public String getFilterTypeName(DASDataSource.Type sourceType, int type);

}
