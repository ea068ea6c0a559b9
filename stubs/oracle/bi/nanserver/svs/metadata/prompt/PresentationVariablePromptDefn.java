// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of a
// variable prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

public class PresentationVariablePromptDefn extends PromptDefn
{
}
