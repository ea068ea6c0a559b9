/*
 * Combines a frame and a repeating frame into one report component whose bounds span both. X and
 * width come from the repeating frame, Y from the frame, and height is their sum. The footer frame
 * is stored but plays no part in the bounds.
 */
package oracle.xdo.rdfparser;

import oracle.xdo.rdfparser.io.Frame;
import oracle.xdo.rdfparser.io.RepeatingFrame;

public class RepeatingFrameWithFrame implements oracle.xdo.rdfparser.io.ReportComponent{
	Frame frame = null;
	Frame footer = null;
	RepeatingFrame rFrame = null;

	public Frame getFooter() {
		return footer;
	}
	public void setFooter(Frame footer) {
		this.footer = footer;
	}
	public Frame getFrame() {
		return frame;
	}
	public void setFrame(Frame frame) {
		this.frame = frame;
	}
	public RepeatingFrame getrFrame() {
		return rFrame;
	}
	public void setrFrame(RepeatingFrame rFrame) {
		this.rFrame = rFrame;
	}
	public RepeatingFrameWithFrame(){}
	/**
	 * No argument is checked for null. The geometry getters dereference frame and rFrame, so
	 * either one left null (as the no-argument constructor leaves them) makes those getters throw
	 * NullPointerException.
	 */
	public RepeatingFrameWithFrame(Frame frame,RepeatingFrame rFrame,Frame footer)
	{
		this.frame = frame;
		this.rFrame = rFrame;
		this.footer = footer;
	}
	public float getX() {
		return rFrame.getX();
	}
	public float getY() {
		return frame.getY();
	}
	public float getWidth() {
		return rFrame.getWidth();
	}
	/**
	 * For example, an rFrame height of 2.5 and a frame height of 0.5 give 3.0. The footer's height
	 * is not added.
	 */
	public float getHeight() {
		return rFrame.getHeight() + frame.getHeight();
	}
	/**
	 * Returns a new RepeatingFrameHandler on each call.
	 */
	public GenericHandler getHandler() {
		return new RepeatingFrameHandler();
	}

}
