// Stand-in for the outside diagnostic-log formatter of the 11g format (oracle.core.ojdl): the text
// lines of ODLFormatter.
package oracle.core.ojdl;

import oracle.core.ojdl.logging.ODLFormatter;

public class ODL11Formatter extends ODLFormatter
{
}
