// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): an image and where it
// is placed.
package oracle.bi.nanserver.svs.metadata.format;

public class Image
{
  public String image;
  public ImagePlacement imagePlacement;

  public enum ImagePlacement
  {
    DEFAULT
  }
}
