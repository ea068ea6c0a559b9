// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the options of a metadata
// call.
package oracle.bi.nanserver.svs.metadata;

public class MetadataSvsOpts
{
  public boolean lazy;
  public boolean populatePresentationMetadata;
}
