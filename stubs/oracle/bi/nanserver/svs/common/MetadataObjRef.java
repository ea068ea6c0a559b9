// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.common): a reference to a catalog
// object.
package oracle.bi.nanserver.svs.common;

public class MetadataObjRef
{
}
