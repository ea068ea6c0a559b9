/*
 * Converts a report-header section into a Page.ReportHeader, following the same flow as the footer
 * conversion. handle collects the body and margin, the body's frame, graphs and repeating frames
 * become a LayoutGrid or a single component, and then the body text and the handled margin are
 * appended. The margin's position in the child list is found through an index rather than by
 * checking the last entry.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.rdfparser.io.Body;
import oracle.xdo.rdfparser.io.Graph;
import oracle.xdo.rdfparser.io.Margin;
import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.Section;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Page;

public class ReportHeaderHandler {

	/**
	 * Holds at most the body and then the margin. Both lists gain entries on every handle call and
	 * are never cleared.
	 */
	ArrayList<Object> childrens = new ArrayList<Object>();
	ArrayList<oracle.xdo.rdfparser.io.ReportComponent> bodyChildrens = new ArrayList<oracle.xdo.rdfparser.io.ReportComponent>();

	/**
	 * child must be a Section and p a Page.ReportHeader, or the casts throw ClassCastException.
	 */
	public Page.ReportHeader handle(Object child, Object p)throws Exception{

		Page.ReportHeader rpHeader= (Page.ReportHeader)p;
		Section section = (Section)child;
		getchildrens(section);
        rpHeader = processReportHeader(rpHeader);
		return rpHeader;
	}

	/**
	 * Index 0 holds the Body when present, followed by the Margin, the order getchildrens adds them.
	 */
	private Page.ReportHeader processReportHeader(Page.ReportHeader rpHeader)throws Exception {
		if(childrens.size()>0){
			// m is the index the margin would occupy. With body and margin, the size is 2 and m
			// becomes 1. With only a margin, m stays 0. With only a body, the size is 1, which is
			// not greater than 1, so no margin is handled.
			int m = 0;
			if(childrens.get(0) instanceof Body){
				getBodyChildrens(childrens.get(0));
				rpHeader = processHeaderBody(childrens.get(0),rpHeader);
				m = 1;
			}
    		if(childrens.size()>m){
    			MarginHandler mHandler = new MarginHandler();
    			rpHeader.addComponent(mHandler.handle((Margin)childrens.get(m)));
    		}
    	}
		return rpHeader;
	}

	private Page.ReportHeader processHeaderBody(Object child,Page.ReportHeader rpHeader) throws Exception{
		oracle.xdo.rdfparser.io.Body rdfBody = (oracle.xdo.rdfparser.io.Body)child;
		if(bodyChildrens.size()>0){
			// Sorting by Y comes first, so checkForTables receives the components top to bottom.
			bodyChildrens = ConversionUtil.sortY(bodyChildrens);
			bodyChildrens = ConversionUtil.checkForTables(bodyChildrens);
        	// Each SortHelper becomes grid row i, and its j-th component goes into cell (i,j). The
        	// column count comes from getColumns over all the groups. With exactly one component,
        	// no grid is built and that component's handler output is added directly.
        	if(bodyChildrens.size()>1){
        		ArrayList<SortHelper> element = ConversionUtil.sort(bodyChildrens);
        		LayoutGrid grid = new LayoutGrid(element.size(),ConversionUtil.getColumns(element));
                for(int i=0;i< element.size();i++){
                	SortHelper sh = element.get(i);
                	ArrayList<oracle.xdo.rdfparser.io.ReportComponent> rcList = sh.getRc();
                	for(int j=0;j<rcList.size();j++){
                		oracle.xdo.rdfparser.io.ReportComponent rc = rcList.get(j);
                		Component comp = rc.getHandler().handle(rc,rdfBody);
                		grid.getCell(i,j).addComponent(comp);
                	}
                }
                rpHeader.addComponent(grid);
        	}else{
                oracle.xdo.rdfparser.io.ReportComponent rc = bodyChildrens.get(0);
                Component comp = rc.getHandler().handle(rc,rdfBody);
                rpHeader.addComponent(comp);
        	}
		}
		// Added after the body components, so the text comes after them in the header.
		if(rdfBody.getText()!=null){
			TextHandler tHandler = new TextHandler();
			Component comp = tHandler.handle(rdfBody.getText(),null);
			rpHeader.addComponent(comp);
		}

		return rpHeader;
	}

	/**
	 * Adds the frame, then all graphs, then all repeating frames. Any null getter result is
	 * skipped.
	 */
	private void getBodyChildrens(Object child) {

		oracle.xdo.rdfparser.io.Body rdfBody = (Body)child;
		if(rdfBody.getFrame()!=null){
			bodyChildrens.add(rdfBody.getFrame());

		}
		if(rdfBody.getGraph()!=null){
			List<Graph> list = rdfBody.getGraph();
			for(int i =0;i<list.size();i++)
				bodyChildrens.add(list.get(i));

		}
		if(rdfBody.getRepeatingFrame()!=null){
			List<RepeatingFrame> list = rdfBody.getRepeatingFrame();
			for(int i =0;i<list.size();i++)
				bodyChildrens.add(list.get(i));

		}

	}

	private void getchildrens(Section section) {

		if(section.getBody()!=null)
			childrens.add(section.getBody());
		if(section.getMargin()!=null)
			childrens.add(section.getMargin());
	}

}
