// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.prompt): the definition of a
// currency prompt.
package oracle.bi.nanserver.svs.metadata.prompt;

public class CurrencySelectorPromptDefn extends PromptDefn
{
}
