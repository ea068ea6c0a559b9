/*
 * Gives a subject's name and whether it is a user or a role.
 */
package oracle.xdo.servlet.security;

public interface Subject {
  public String getName();
  
  public boolean isUser ();
  
  public boolean isRole ();
}
