// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): a prompt control whose
// values can be browsed or typed.
package oracle.bi.nanserver.svs.metadata.prompt;

public class BrowsePromptUIControlDefn extends ChoiceListPromptUIControlDefn
{
}
