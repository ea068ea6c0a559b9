// Stand-in for the outside view-object framework (oracle.jbo): the locale of a session.
package oracle.jbo;

public interface LocaleContext {
}
