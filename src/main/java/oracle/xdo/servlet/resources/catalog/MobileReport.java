package oracle.xdo.servlet.resources.catalog;

/**
 * Mobile report resource type.
 */
public interface MobileReport extends Report {

}
