// Stand-in for the outside globalization library (oracle.i18n.text): localized names of the time
// zones of the world's regions, from the JDK's zone data.
package oracle.i18n.text;

import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DisplayNames {
  private final Locale m_locale;

  public DisplayNames(Locale locale) {
    m_locale = locale;
  }

  /** Zone ID to "zone name (city)", for every Area/City zone. */
  public Map<String, String> getCommonTimeZones() {
    Map<String, String> names = new TreeMap<String, String>();
    for (String id : ZoneId.getAvailableZoneIds()) {
      if (id.indexOf('/') < 0 || id.startsWith("Etc/") || id.startsWith("SystemV/"))
        continue;
      String city = id.substring(id.lastIndexOf('/') + 1).replace('_', ' ');
      names.put(id, ZoneId.of(id).getDisplayName(TextStyle.FULL, m_locale) + " (" + city + ")");
    }
    return names;
  }
}
