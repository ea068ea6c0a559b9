// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): a presentation table and
// its child tables.
package oracle.bi.nanserver.svs.metadata.rpd;

import java.util.ArrayList;
import java.util.List;

import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.model.tree.TreeNode;

public class PresentationTable implements TreeNode<MetadataObjDefn>
{
  public String name;
  public String displayName;
  public List<TreeNode<MetadataObjDefn>> children = new ArrayList<TreeNode<MetadataObjDefn>>();

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public List<TreeNode<MetadataObjDefn>> getChildren()
  {
    return children;
  }
}
