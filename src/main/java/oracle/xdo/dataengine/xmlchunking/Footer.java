/*
 * Produces closing tags for the groups above the split key's group, skipping any tag that
 * setEndTag has marked as already written. resetNodes clears the marks.
 */
package oracle.xdo.dataengine.xmlchunking;

import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.dataengine.DataGroup;

public class Footer {

	protected String mSplitKey = null;
	protected HashMap<String, String> mEndTags = new HashMap<String, String>();
	protected HashMap<String, Boolean> mEndTagsAppend = new HashMap<String, Boolean>();

	public Footer(String key) {
		mSplitKey = key;
		populateEndTags();
	}

	protected String getEndTags() {
		String key;
		String dg;
		StringBuffer msg = new StringBuffer();
		key = mSplitKey.substring(0, mSplitKey.lastIndexOf("/"));

		// Emits the unmarked tags deepest first, one per line, for example </G1> then </DATA>.
		while (key.lastIndexOf("/") > -1) {
			dg = key.substring(key.lastIndexOf("/"));
			if (!mEndTagsAppend.get("<" + dg + ">")) {
				msg.append("<" + dg + ">\n");
			}
			key = key.substring(0, key.lastIndexOf("/"));
		}

		return msg.toString();
	}

	protected void populateEndTags() {
		String key;
		String dg;
		StringBuffer msg = new StringBuffer();
		// For split key /DATA/G1/G2 the last segment is dropped. Each remaining segment keeps its
		// slash, which gives the keys </G1> and </DATA>. The key must contain a slash.
		key = mSplitKey.substring(0, mSplitKey.lastIndexOf("/"));
		while (key.lastIndexOf("/") > -1) {
			dg = key.substring(key.lastIndexOf("/"));
			mEndTags.put("<" + dg + ">", "<" + dg + ">");
			mEndTagsAppend.put("<" + dg + ">", false);
			key = key.substring(0, key.lastIndexOf("/"));
		}

	}

	protected void setEndTag(DataGroup dg, String xmlStr, boolean flag) {
		// Marks a tag only when the trimmed string exactly equals one of the ancestor closing
		// tags.
		if (mEndTags.containsKey(xmlStr.trim())) {
			mEndTagsAppend.put(xmlStr.trim(), flag);
		}
	}

	protected void resetNodes() {
		Iterator it = mEndTagsAppend.keySet().iterator();
		while (it.hasNext()) {
			mEndTagsAppend.put((String) it.next(), false);
		}

	}

}
