/*
 * Defines the two keys a registered user can be looked up by.
 */
package oracle.xdo.servlet.resources.registration;

public class Constants
{
    public Constants()
    {
    }

    public enum GetUserType
    {
        email,
        confirmCode
    }
}
