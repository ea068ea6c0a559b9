/*
 * First-in-first-out queue of XML data file names backed by a LinkedList. addDataFileName appends
 * to the tail, while finishedAddingData and cancelProcess do nothing.
 */
package oracle.xdo.dataengine.xmlchunking;

import java.util.LinkedList;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLDataQueue;

public class DataChunksQ implements XMLDataQueue {
	private LinkedList<String> mList = new LinkedList<String>();

	public boolean add(String e) {
		mList.addLast(e);
		return true;
	}

	/**
	 * Throws NoSuchElementException when empty, as element does; poll and peek return null
	 * instead.
	 */
	public String remove() {
		return mList.remove();
	}

	public String poll() {
		return mList.poll();
	}

	public String element() {
		return mList.element();
	}

	public String peek() {
		return mList.peek();
	}

	public int size() {
		return mList.size();
	}

	@Override
	public void addDataFileName(String xmlDataFileName) throws XDOException {
		this.add(xmlDataFileName);
	}

	public void finishedAddingData() throws XDOException {
		
	}
	
	@Override
	public void cancelProcess(){
		
	}
}
