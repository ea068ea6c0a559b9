package oracle.xdo.delivery.odcs;

import java.util.List;
import java.util.Map;

import oracle.xdo.delivery.DeliveryException;

/** Folder lookups of a documents-cloud service. */
public interface ODCSClient
{
  /** Name to id of the folders at the top of the user's tree. */
  public Map<String, String> getItemDetailsByUser() throws DeliveryException;

  /** The items of a folder; an empty id means the top of the user's tree. */
  public List<ODCSResponseBeanFactory.ResourceDetails> getResourceDetailsList(String folderId)
    throws DeliveryException;
}
