// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of a
// map prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

public class GeographicalMapPromptDefn extends PromptDefn
{
}
