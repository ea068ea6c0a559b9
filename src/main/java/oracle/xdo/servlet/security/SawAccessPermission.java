/*
 * Decodes an int permission bitmask into separate checks: bits 1, 2, 4 and 8 give read, traverse,
 * write and delete, 0x10 and 0x20 give assign and take ownership, and 0x800, 0x1000 and 0x2000
 * give run, schedule and view report.
 */
package oracle.xdo.servlet.security;

import java.util.ArrayList;
import java.util.List;

public class SawAccessPermission implements AccessPermission
{

  private int permission = 0;
  private List<AccessControl> accessControls = new ArrayList<AccessControl>();
  
  public SawAccessPermission(int permission)
  {
    this.permission = permission;
  }
  
  
  public boolean isDeletable()
  {
    return (this.permission & 8) != 0;
  }


  public boolean isReadable()
  {
    return (this.permission & 1) != 0;
  }


  public boolean isTraversable()
  {
    return (this.permission & 2) != 0;
  }
  
  
  public boolean isWritable()
  {
    return (this.permission & 4) != 0;
  }


  @Override
  public boolean allowRunReport()
  {
    return (this.permission & 0x800) != 0;
  }


  @Override
  public boolean allowScheduleReport()
  {
    return (this.permission & 0x1000) != 0;
  }


  @Override
  public boolean allowViewReport()
  {
    return (this.permission & 0x2000) != 0;
  }
  
  public boolean isAllowToAssign()
  {
    return (this.permission & 0x10) != 0;
  }
  
  public boolean isAllowToTakeOwnership()
  {
    return (this.permission & 0x20) != 0;
  }


  @Override
  public List<AccessControl> getAccessControl()
  {
    // Returns the field itself, so changes made through the returned list show up on later calls.
    return accessControls;
  }


  @Override
  public boolean isFullPermission()
  {
    // Needs all sixteen low bits set, so 0xFFFF and 0x1FFFF pass but 0x7FFF fails; higher bits are
    // ignored.
    return (this.permission & 0xffff) == 0xffff;
  }
}
