/*
 * Parses a folder-listing JSON answer into a list of ResourceDetails. readItems takes the
 * top-level "items" array and builds one bean per element, reading each field through text, which
 * turns absent or JSON-null values into null. A missing "items", or one that is not an array,
 * gives an empty list rather than an error.
 */
package oracle.xdo.delivery.odcs;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the JSON answers of a documents-cloud service into beans. */
public class ODCSResponseBeanFactory
{
  /** One item (folder or file) of a folder listing. */
  public static class ResourceDetails
  {
    private final String m_id;
    private final String m_name;
    private final String m_type;
    private final String m_parentId;
    private final int m_childItemsCount;

    public ResourceDetails(String id, String name, String type, String parentId, int childItemsCount)
    {
      m_id = id;
      m_name = name;
      m_type = type;
      m_parentId = parentId;
      m_childItemsCount = childItemsCount;
    }

    public String getId()
    {
      return m_id;
    }

    public String getName()
    {
      return m_name;
    }

    public String getType()
    {
      return m_type;
    }

    public String getParentId()
    {
      return m_parentId;
    }

    public int getChildItemsCount()
    {
      return m_childItemsCount;
    }
  }

  /** The "items" of a folder listing: each with id, name, type, parentID and childItemsCount. */
  public static List<ResourceDetails> readItems(String json)
  {
    List<ResourceDetails> list = new ArrayList<ResourceDetails>();
    // Gson's getAsJsonObject throws IllegalStateException when the top-level value is not a JSON
    // object, so only the "items" member itself is checked for shape.
    JsonElement items = JsonParser.parseString(json).getAsJsonObject().get("items");
    if (items == null || !items.isJsonArray())
      return list;
    for (JsonElement e : (JsonArray)items)
    {
      JsonObject o = e.getAsJsonObject();
      // The count is read as text through getAsString, so both 5 and "5" give 5. A missing or null
      // count becomes 0, while a non-numeric one makes Integer.parseInt throw
      // NumberFormatException out of readItems.
      String count = text(o, "childItemsCount");
      // The JSON key is "parentID" with a capital D, while the bean exposes it as getParentId.
      list.add(new ResourceDetails(text(o, "id"), text(o, "name"), text(o, "type"), text(o, "parentID"),
                                   count == null ? 0 : Integer.parseInt(count)));
    }
    return list;
  }

  private static String text(JsonObject o, String name)
  {
    JsonElement e = o.get(name);
    // getAsString throws when the member is an object or an array, so only primitive or null
    // members are expected here.
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }
}
