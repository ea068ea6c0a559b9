package oracle.xdo.servlet.resources.catalog;

/**
 * The <code>UpdateRequest</code> represents a request to update
 * <code>BipObject</code>s. It can be initialized with arguments by
 * using its <code>set</code>-Methods.
 */
public interface UpdateRequest
{
	Update getUpdate();

	void setUpdate(Update update);


	BipObject[] getBipObjects();

	/**
	 * Varargs, so callers may pass one object, several, or an array.
	 */
	void setBipObjects(BipObject... bipObjects);
}
