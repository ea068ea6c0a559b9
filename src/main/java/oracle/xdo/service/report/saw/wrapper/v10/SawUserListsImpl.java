/*
 * Wraps a SOAP user-lists object and exposes its most-recently-used and suggestion entries as two
 * lists of wrapper items, filled once at construction. The no-argument constructor starts from a
 * fresh factory-made object and leaves both wrapper lists empty.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.UserListItem;
import oracle.xdo.service.report.saw.soap.v10.UserLists;
import oracle.xdo.service.report.saw.wrapper.SawUserListItem;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

/**
 * User Lists implementation
 */
public class SawUserListsImpl implements SawUserLists {
	
	/**
	 * Backing SOAP object, set by both constructors.
	 */
	UserLists lists=null;

	private List<SawUserListItem> mru;
	
	private List<SawUserListItem> suggestions; 
	
	public SawUserListsImpl(){
		mru=new ArrayList<SawUserListItem>();
		suggestions=new ArrayList<SawUserListItem>();
		lists=JaxbObjectFactory.getFactory().createUserLists();
	}
	
	
	/**
	 * Rejects a null argument, then wraps each non-null entry of both source lists. Null source
	 * lists and null entries are skipped, so a wrapper list can be shorter than its source, and
	 * later additions to the source lists do not appear here.
	 */
	public SawUserListsImpl(UserLists userLists) {
		mru=new ArrayList<SawUserListItem>();
		
		suggestions=new ArrayList<SawUserListItem>();

		if(userLists==null){
			throw new IllegalArgumentException("Null Userlists");
		}
		this.lists=userLists;
		List<UserListItem> mruList = this.lists.getMruList();
		if(mruList!=null){
			for(UserListItem current: mruList){
				if(current!=null){
					mru.add(new SawUserListItemImpl(current));
				}
			}
		}
		
		List<UserListItem> suggestionList = this.lists.getSuggestionsList();
		if(suggestionList!=null){
			for(UserListItem current:suggestionList){
				if(current!=null){
					suggestions.add(new SawUserListItemImpl(current));
				}
			}
		}
	}

	@Override
	public List<SawUserListItem> getMruList() {
		// Returns the internal list itself, so changes a caller makes to it change this object.
		return mru;
	}

	@Override
	public List<SawUserListItem> getSuggestionsList() {
		return suggestions;
	}

}
