// Stand-in for the outside diagnostic-log text formatter (oracle.core.ojdl.logging): the text lines of
// ODLFormatter.
package oracle.core.ojdl.logging;

public class ODLTextFormatter extends ODLFormatter
{
}
