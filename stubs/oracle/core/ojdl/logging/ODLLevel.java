// Stand-in for the outside diagnostic-log levels (oracle.core.ojdl.logging). The project names only
// INFO, WARNING and SEVERE, which it inherits from java.util.logging.Level.
package oracle.core.ojdl.logging;

import java.util.logging.Level;

public class ODLLevel extends Level
{
  protected ODLLevel(String name, int value)
  {
    super(name, value);
  }
}
