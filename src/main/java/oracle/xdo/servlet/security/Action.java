/*
 * Names an action and whether it is permitted; READ and WRITE are predefined names.
 */
package oracle.xdo.servlet.security;

public interface Action
{
  public static final String READ="read";
  public static final String WRITE="write";
  public String getName();
  public  boolean getPermission();
}
