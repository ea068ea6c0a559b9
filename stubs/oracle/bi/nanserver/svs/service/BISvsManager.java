// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.service): the registry of its in-process
// services. The services are here, but no analytics server is configured behind them, so their calls refuse.
package oracle.bi.nanserver.svs.service;

import java.util.HashMap;
import java.util.Map;

import oracle.bi.nanserver.fwk.context.ContextSvs;
import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.datamodel.DataModelSvs;
import oracle.bi.nanserver.svs.interaction.InteractionSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.rpd.RPDMetadataSvs;
import oracle.bi.nanserver.svs.query.QuerySvs;
import oracle.bi.nanserver.svs.security.SecuritySvs;

public class BISvsManager
{
  private static final Map<Class<?>, Object> s_services = new HashMap<Class<?>, Object>();

  static
  {
    s_services.put(ContextSvs.class, new ContextSvs());
    s_services.put(MetadataSvs.class, new MetadataSvs());
    s_services.put(SecuritySvs.class, new SecuritySvs());
    s_services.put(InteractionSvs.class, new InteractionSvs());
    s_services.put(DataModelSvs.class, new DataModelSvs());
    s_services.put(RPDMetadataSvs.class, new RPDMetadataSvs());
    s_services.put(QuerySvs.class, new QuerySvs());
  }

  public static <T> T getService(Class<T> serviceClass) throws BISvsException
  {
    Object service = s_services.get(serviceClass);
    if (service == null)
      throw new BISvsException("Unknown service " + serviceClass.getName());
    return serviceClass.cast(service);
  }

  public static ContextSvs getContextSvs()
  {
    return (ContextSvs) s_services.get(ContextSvs.class);
  }

  public static MetadataSvs getMetadataSvs()
  {
    return (MetadataSvs) s_services.get(MetadataSvs.class);
  }

  public static SecuritySvs getSecuritySvs()
  {
    return (SecuritySvs) s_services.get(SecuritySvs.class);
  }

  public static InteractionSvs getInteractionSvs()
  {
    return (InteractionSvs) s_services.get(InteractionSvs.class);
  }

  public static DataModelSvs getDataModelSvs()
  {
    return (DataModelSvs) s_services.get(DataModelSvs.class);
  }
}
