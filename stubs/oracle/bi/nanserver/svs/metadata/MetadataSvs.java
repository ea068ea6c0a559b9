// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata): the catalog metadata service.
// No analytics server is configured here, so reading the catalog refuses.
package oracle.bi.nanserver.svs.metadata;

import oracle.bi.nanserver.fwk.exception.BISvsException;

public class MetadataSvs
{
  public MetadataObjDefn getMetadataObjDefn(String path, MetadataSvsOpts opts) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; " + path + " cannot be read");
  }
}
