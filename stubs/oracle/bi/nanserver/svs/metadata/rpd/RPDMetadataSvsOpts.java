// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): the options of a semantic
// model call.
package oracle.bi.nanserver.svs.metadata.rpd;

public class RPDMetadataSvsOpts
{
}
