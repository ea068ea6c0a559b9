/*
 * Wraps a SOAP UserListItem, passing path and signature reads and writes straight through to it.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.UserListItem;
import oracle.xdo.service.report.saw.wrapper.SawUserListItem;

public class SawUserListItemImpl implements SawUserListItem {
	private UserListItem	item	= null;

	/**
	 * The no-argument form backs the wrapper with an empty item from the shared JAXB factory.
	 */
	public SawUserListItemImpl() {
		item = JaxbObjectFactory.getFactory().createUserListItem();
	}

	public SawUserListItemImpl(final UserListItem item) {
		this.item = item;
	}

	@Override
	public String getPath() {
		return item.getPath();
	}

	@Override
	public String getSignature() {
		return item.getSignature();
	}

	@Override
	public void setPath(final String value) {
		item.setPath(value);
	}

	@Override
	public void setSignature(final String value) {
		item.setSignature(value);
	}
}
