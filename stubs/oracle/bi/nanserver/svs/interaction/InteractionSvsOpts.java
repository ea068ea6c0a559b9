// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.interaction): the options of an
// interaction (scrolling) call.
package oracle.bi.nanserver.svs.interaction;

public class InteractionSvsOpts
{
  public int batchSize;
  public String startRow;
  public String stateId;
}
