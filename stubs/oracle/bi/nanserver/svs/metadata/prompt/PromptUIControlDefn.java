// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the base of the prompt
// input controls.
package oracle.bi.nanserver.svs.metadata.prompt;

public abstract class PromptUIControlDefn
{
}
