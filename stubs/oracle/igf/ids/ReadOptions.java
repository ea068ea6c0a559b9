// Stand-in for the outside identity directory library's read options (oracle.igf.ids).
package oracle.igf.ids;

public class ReadOptions
{
}
