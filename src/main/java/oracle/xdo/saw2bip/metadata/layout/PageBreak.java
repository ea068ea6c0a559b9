/*
 * Zero-height break whose width is its parent's width, or null when it has no parent.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.util.Length;

public class PageBreak extends Component
{
	public Length getWidth()
	{
		return (isContained() ? getParentContainer().getWidth() : null);
	}

	public Length getHeight()
	{
		return Length.valueOf("0px");
	}
}
