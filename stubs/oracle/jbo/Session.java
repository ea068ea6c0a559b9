// Stand-in for the outside view-object framework (oracle.jbo): the session of an application module.
package oracle.jbo;

public interface Session {
  LocaleContext getLocaleContext();
}
