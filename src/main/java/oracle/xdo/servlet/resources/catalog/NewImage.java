/*
 * Builds an image resource by passing width, height and sub-type to the inherited setters.
 */
package oracle.xdo.servlet.resources.catalog;

public class NewImage extends AbstractImage
{
  NewImage(int width, int height, ResourceType subType)
  {
    super();
    super.setWidth(width);
    super.setHeight(height);
    super.setResourceSubType(subType);
  }

}
