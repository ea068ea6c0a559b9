// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.headline): the definition of a
// headline view.
package oracle.bi.nanserver.svs.metadata.headline;

import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;

public class HeadlineViewDefn extends TableViewDefn
{
}
