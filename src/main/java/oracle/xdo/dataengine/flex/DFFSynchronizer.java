/*
 * Places the columns of descriptive flexfields into the report's data group tree. For each DFF
 * name listed in the data context, synchronizeDff finds the matching lexical flex, runs its call
 * on the data model's default connection and passes it to formatOutputStructure. That method walks
 * every data source mapped to the DFF and uses getGroupFromDataSource to find or create the flex's
 * group below that data source's group. Then, for each flex element, it removes a matching element
 * from the parent group and either reuses or creates the element in the flex group. The code
 * relies on m_dh, the group helpers and the m_dsSynchd and m_groupsSynchd maps inherited from
 * FlexSynchronizer.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DFFSynchronizer extends FlexSynchronizer {
	public DFFSynchronizer(DataHandler dh) {
		super(dh);
	}

	/**
	 * The outer size check only guards the loop, and an empty list does nothing either way. A DFF
	 * name with no matching lexical flex is skipped without a message.
	 */
	public void synchronizeDff() throws XDOException {
		String dff = null;
		FlexField flex = null;
		boolean found = false;

		if (m_dh.getDataContext().getDffsList().size() > 0) {
			for (int i = 0; i < m_dh.getDataContext().getDffsList().size(); i++) {
				dff = m_dh.getDataContext().getDffsList().get(i);
				flex = null;
				found = false;

				// This is a linear search over the lexicals. Names are compared ignoring case, and
				// the first match wins.
				Iterator it = m_dh.getDataContext().getLexicals().iterator();
				while (it.hasNext()) {
					found = false;
					flex = (FlexField) it.next();
					if (flex.getName().equalsIgnoreCase(dff)) {
						found = true;
						break;
					}
				}
				if (found) {
					Logger.log("Synchronizing DFF elements for :"
							+ flex.getName(), 3);
					FlexExecutor.executeFlex(flex, (Connection) m_dh
											 .getDataContext().getDataModelProps()
											 .getDefaultConnection(), m_dh);
					formatOutputStructure(flex);
				}
			}
		}
	}

	/**
	 * Searches depth-first from dg for the group whose data source name matches dsname, ignoring
	 * case. From that group it returns the child flex group named by flex.getGroupName(), creating
	 * it with the flex's group label when it is missing; a group with no children always gets a
	 * new one. When nothing in the subtree matches, every recursion returns null and so does this
	 * call.
	 */
	protected DataGroup getGroupFromDataSource(String dsname, DataGroup dg,
											   FlexField flex) {

		DataGroup dg2 = null;
		DataGroup gp = null;

		if (dg.getDataSource()!=null && dg.getDataSource().getName()
			.equalsIgnoreCase(dsname)) {
			if (dg.getChildGroupCount() > 0) {
				gp = getFlexGroup(flex.getGroupName(), dg);
				if (gp == null)
					gp = createFlexGroup(flex.getGroupName(), flex
										 .getGroupLabel(), dg);
			} else
				gp = createFlexGroup(flex.getGroupName(), flex.getGroupLabel(),
									 dg);
			return gp;
		}
		Iterator it = dg.getGroupList();
		while (it.hasNext()) {
			dg2 = (DataGroup) it.next();
			gp = getGroupFromDataSource(dsname, dg2, flex);
            // The loop stops at the first result whose data source name matches. Otherwise gp
            // keeps the result of the last child searched.
            if (gp != null && gp.getDataSource().getName().equalsIgnoreCase(dsname)){
                                break;
                        }
		}
		return gp;
	}

	/**
	 * Both sync maps are replaced on each call, so tracking starts fresh for every flex. The flex
	 * must be a DFFFlexField or the cast fails.
	 */
	public void formatOutputStructure(FlexField flex) throws XDOException {

		DataGroup dg = null;
		DataElement de = null;
		m_dsSynchd = new HashMap();
		m_groupsSynchd = new HashMap();
		List<FlexElement> flxElmts = ((DFFFlexField) flex)
			.getFlexExprElements();

		boolean found = false;

		List l = m_dh.getDataContext().getM_dffDataSourceMap().get(flex
																		  .getName());
		// When the DFF name has no mapping, l is null and the loop is skipped.
		for (int j = 0; l != null && j < l.size(); j++) {

			dg = getGroupFromDataSource((String) l.get(j), m_dh.getDataContext()
										.getRootGroup(), flex);
			// Records the flex in the DFF list of the data source that belongs to the returned
			// group.
			dg.getDataSource().getDFFList().add(flex);

			for (int i = 0; i < flxElmts.size(); i++) {

				// Example: with parent group G_EMP and element value ATTRIBUTE1, the key is
				// G_EMP.ATTRIBUTE1. A match is removed from the attribute map under both its name
				// and its column source, and it is dropped from the parent group's columns.
				if ((DataElement) m_dh.getDataContext().getAttributes().get((dg
																			 .getParent()
																			 .getName()
																			 + "." + flxElmts
																			 .get(i)
																			 .getValue())
																			.toUpperCase()) != null) {
					de = (DataElement) m_dh.getDataContext().getAttributes()
						.get((dg
							  .getParent()
							  .getName()
							  + "." + flxElmts
							  .get(i)
							  .getValue())
							 .toUpperCase());
					m_dh.getDataContext().getAttributes().remove((dg
																  .getParent()
																  .getName()
																  + "." + de
																  .getName())
																 .toUpperCase());
					m_dh.getDataContext().getAttributes().remove((dg
																  .getParent()
																  .getName()
																  + "." + de
																  .getColumnSource())
																 .toUpperCase());

					removeColumnFromGroup(dg.getParent(), de.getName());
				}

				// Example key for flex group G_DFF: G_DFF.ATTRIBUTE1. synchUpGroups runs first in
				// both branches. An existing element is kept and its column index is stored in
				// lastElmSychOrder; otherwise a new element is built from the flex element's tag
				// name, value, label and type.
				if ((DataElement) m_dh.getDataContext()
					.getAttributes()
					.get((dg.getName() + "." + flxElmts
						  .get(i)
						  .getValue()).toUpperCase()) != null) {
					// check data element in group
					de = (DataElement) m_dh.getDataContext().getAttributes()
						.get((dg
							  .getName()
							  + "." + flxElmts
							  .get(i)
							  .getValue()).toUpperCase());
					synchUpGroups(dg);
					if (de != null)
						lastElmSychOrder = de.getColumnIndex();
				} else {
					synchUpGroups(dg);
					de = createNewElement(flxElmts.get(i).getXmlTagName(),
										  flxElmts.get(i).getValue(),
										  flxElmts.get(i).getLabel(),
										  flxElmts.get(i).getDataType(), dg);
				}
			}
		}
	}
}
