// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): a view of a report or
// dashboard.
package oracle.bi.nanserver.svs.metadata;

import oracle.bi.nanserver.svs.model.NameDescr;

public interface View extends MetadataObjDefn
{
  String getName();

  String getDisplayName();

  NameDescr getParentViewNameDescr();
}
