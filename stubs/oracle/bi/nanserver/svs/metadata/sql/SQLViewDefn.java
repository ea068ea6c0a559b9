// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.sql): the definition of a
// logical SQL view.
package oracle.bi.nanserver.svs.metadata.sql;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class SQLViewDefn extends ViewDefn
{
}
