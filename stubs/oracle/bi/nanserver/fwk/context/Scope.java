// Stand-in for the outside analytics server (oracle.bi.nanserver.fwk.context): the scopes of context values.
package oracle.bi.nanserver.fwk.context;

public enum Scope
{
  REQUEST
}
