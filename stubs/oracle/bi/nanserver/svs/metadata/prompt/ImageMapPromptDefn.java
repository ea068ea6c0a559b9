// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of an
// image prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

public class ImageMapPromptDefn extends PromptDefn
{
}
