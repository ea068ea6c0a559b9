/*
 * Holds an update kind together with the BipObjects it applies to. Both stay null until they are
 * set, and only code in this package can construct an instance.
 */
package oracle.xdo.servlet.resources.catalog;

public final class UpdateRequestImpl implements UpdateRequest
{
	private BipObject[] bipObjects = null;
	private Update update = null;

	UpdateRequestImpl()
	{
	}


	@Override
	public BipObject[] getBipObjects()
	{
		return bipObjects;
	}

	@Override
	public void setBipObjects(BipObject... bipObjects)
	{
		// Stores the array reference it receives, so later writes to the caller's array are
		// visible through getBipObjects.
		this.bipObjects = bipObjects;
	}

	@Override
	public Update getUpdate()
	{
		return update;
	}

	@Override
	public void setUpdate(Update update)
	{
		this.update = update;
	}
}
