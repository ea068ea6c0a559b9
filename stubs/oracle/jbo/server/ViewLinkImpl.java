// SKELETON
package oracle.jbo.server;

public abstract class ViewLinkImpl implements oracle.jbo.ViewLink {
}
