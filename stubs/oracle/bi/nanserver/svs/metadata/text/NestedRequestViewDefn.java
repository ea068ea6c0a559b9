// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.text): the definition of a
// nested request view.
package oracle.bi.nanserver.svs.metadata.text;

import oracle.bi.nanserver.svs.metadata.ViewDefn;

public class NestedRequestViewDefn extends ViewDefn
{
}
