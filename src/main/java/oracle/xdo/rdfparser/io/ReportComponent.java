package oracle.xdo.rdfparser.io;

import oracle.xdo.rdfparser.GenericHandler;

/**
 * Common view of the report components that have a position and size. It links
 * the report XML objects to their handlers.
 * 
 */
public interface ReportComponent {
	/**
	 * Top-left x-coordinate.
	 * 
	 * @return The x coordinate.
	 */
	public float getX();

	/**
	 * Top-left y-coordinate.
	 * 
	 * @return The y coordinate.
	 */
	public float getY();

	/**
	 * 
	 * @return Delta between top-left x and top-right x.
	 */
	public float getWidth();

	/**
	 * 
	 * @return Delta between top-right y and bottom-right y.
	 */
	public float getHeight();

	/**
	 * 
	 * @return The appropriate handler for this component.
	 */
	public GenericHandler getHandler();
}
