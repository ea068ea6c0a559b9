/*
 * Declares an empty final class with no fields or methods.
 */
package oracle.xdo.servlet.security;

final public class BieeKeepAliveListener
{
}
