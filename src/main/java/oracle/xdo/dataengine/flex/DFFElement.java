/*
 * Holds a flexfield's elements in two collections created once with the object: a list that keeps
 * their order and a map keyed by element name. The getters return the live collections, so callers
 * fill and read them in place.
 */
package oracle.xdo.dataengine.flex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The elements of a descriptive flexfield, in order and by element name.
public class DFFElement
{
  private final List<FlexElement> m_elements = new ArrayList<FlexElement>();
  /**
   * This class does not keep the map and the list in step; code that adds an element must add it
   * to both.
   */
  private final Map<String, FlexElement> m_elementsMap = new HashMap<String, FlexElement>();

  public List<FlexElement> getM_elements()
  {
    return m_elements;
  }

  public Map<String, FlexElement> getElementsMap()
  {
    return m_elementsMap;
  }
}
