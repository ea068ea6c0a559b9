// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.interaction): the interaction service.
// No analytics server is configured here, so every call refuses.
package oracle.bi.nanserver.svs.interaction;

import java.util.List;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.common.MetadataObjRef;
import oracle.bi.nanserver.svs.datamodel.DataModelList;

public class InteractionSvs
{
  public DataModelList applyScroll(MetadataObjRef report, List<String> views, InteractionSvsOpts opts)
    throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; the results cannot be scrolled");
  }
}
