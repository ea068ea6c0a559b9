// Stand-in for the mobile component renderer (oracle.xdo.template.mobile.util.ComponentRenderer):
// the same as the interactive engine's, with its Type and EngineType.
package oracle.xdo.template.mobile.util;

public class ComponentRenderer extends oracle.xdo.template.online.util.ComponentRenderer
{
  public ComponentRenderer(Type type)
  {
    super(type);
  }
}
