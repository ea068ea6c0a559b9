// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): visibility,
// suppression and interaction of a value.
package oracle.bi.nanserver.svs.metadata.format;

public class MiscFormatProp
{
  public Visibility visibility;
  public Suppress suppress;
  public Interaction interaction;

  public enum Visibility
  {
    HIDDEN
  }

  public enum Suppress
  {
    DEFAULT
  }

  public enum Interaction
  {
    DEFAULT
  }
}
