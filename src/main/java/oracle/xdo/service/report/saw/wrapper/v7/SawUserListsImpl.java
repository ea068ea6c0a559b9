/*
 * Wraps SOAP UserLists and exposes its most-recently-used list and its suggestions list as lists
 * of SawUserListItem wrappers. The wrappers are built once, in the constructor, and are never
 * written back into the SOAP object.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.UserListItem;
import oracle.xdo.service.report.saw.soap.v7.UserLists;
import oracle.xdo.service.report.saw.wrapper.SawUserListItem;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

public class SawUserListsImpl implements SawUserLists {
	
	UserLists lists = null;
	private List<SawUserListItem> mru = new ArrayList<SawUserListItem>();
	private List<SawUserListItem> suggestions = new ArrayList<SawUserListItem>();

	public SawUserListsImpl() {
		// This form leaves both wrapper lists empty, whatever the new SOAP object holds.
		lists = JaxbObjectFactory.getFactory().createUserLists();
	}

	public SawUserListsImpl(final UserLists lists) {
		if (lists == null) {
			// A null source is rejected at once, unlike the other wrappers, which fall back to an
			// empty object.
			throw new IllegalArgumentException("Null Userlists");
		}
		
		this.lists = lists;
		
		final List<UserListItem> mruList = this.lists.getMruList();
		if (mruList != null) {
			for (final UserListItem mru : mruList) {
				// Null entries are skipped, so the wrapper lists can be shorter than the SOAP
				// lists.
				if (mru != null) {
					this.mru.add(new SawUserListItemImpl(mru));
				}
			}
		}
		
		final List<UserListItem> suggestionList = this.lists.getSuggestionsList();
		if (suggestionList != null) {
			for (final UserListItem suggestion : suggestionList) {
				if (suggestion != null) {
					suggestions.add(new SawUserListItemImpl(suggestion));
				}
			}
		}
	}

	@Override
	public List<SawUserListItem> getMruList() {
		return mru;
	}

	@Override
	public List<SawUserListItem> getSuggestionsList() {
		return suggestions;
	}
	

}
