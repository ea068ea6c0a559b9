// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.datamodel): the data model service. No
// analytics server is configured here, so every call refuses.
package oracle.bi.nanserver.svs.datamodel;

import java.util.List;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;

public class DataModelSvs
{
  public DataModelList getDataModels(String path, List<String> views, MetadataObjDefn.Type type,
                                     DataModelSvsOpts opts)
    throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; no data model for " + path);
  }
}
