/*
 * Converts a report-footer section into a Page.ReportFooter by adding layout components to it.
 * handle collects the section's body and margin, then lays out the body's frame, graphs and
 * repeating frames. If there is more than one, they go into a LayoutGrid, otherwise into a single
 * component. The body's text follows, and a handled margin comes last.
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

public class ReportFooterHandler {

	/**
	 * Filled by getchildrens with at most the body and then the margin. handle appends to this
	 * list and the one below and never clears them.
	 */
	ArrayList<Object> childrens = new ArrayList<Object>();
	ArrayList<oracle.xdo.rdfparser.io.ReportComponent> bodyChildrens = new ArrayList<oracle.xdo.rdfparser.io.ReportComponent>();

	/**
	 * Precondition: child must be a Section and p a Page.ReportFooter, or the casts throw
	 * ClassCastException. The same footer object is returned with components added.
	 */
	public Page.ReportFooter handle(Object child, Object p)throws Exception{

		Page.ReportFooter rpFooter= (Page.ReportFooter)p;
		Section section = (Section)child;
		getchildrens(section);
        rpFooter = processReportFooter(rpFooter);
		return rpFooter;
	}

	/**
	 * The body, when present, is at index 0 and the margin, when present, is last, following the order getchildrens adds them.
	 */
	private Page.ReportFooter processReportFooter(Page.ReportFooter rpFooter)throws Exception {
		if(childrens.size()>0){
			if(childrens.get(0) instanceof Body){
				getBodyChildrens(childrens.get(0));
    			rpFooter = processFooterBody(childrens.get(0),rpFooter);
			}
    		// The same check covers a margin-only section: the list then has size 1, and index 0
    		// is both first and last.
    		if(childrens.get(childrens.size()-1) instanceof Margin){
    			MarginHandler mHandler = new MarginHandler();
    			rpFooter.addComponent(mHandler.handle((Margin)childrens.get(childrens.size()-1)));
    		}
    	}
		return rpFooter;
	}

	private Page.ReportFooter processFooterBody(Object child,Page.ReportFooter rpFooter) throws Exception{
		oracle.xdo.rdfparser.io.Body rdfBody = (oracle.xdo.rdfparser.io.Body)child;
		if(bodyChildrens.size()>0){
			// Components are sorted by Y before the table check, so checkForTables sees them in
			// top-to-bottom order.
			bodyChildrens = ConversionUtil.sortY(bodyChildrens);
			bodyChildrens = ConversionUtil.checkForTables(bodyChildrens);
        	// Each SortHelper from sort becomes grid row i, and its components fill cells (i,0),
        	// (i,1) and so on. For example, groups of two and one give a two-row grid whose second
        	// row uses only cell (1,0). A single component skips the grid and is added directly.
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
                rpFooter.addComponent(grid);
        	}else{
                oracle.xdo.rdfparser.io.ReportComponent rc = bodyChildrens.get(0);
                Component comp = rc.getHandler().handle(rc,rdfBody);
                rpFooter.addComponent(comp);
        	}
		}
		// Body text is added after the grid or single component, so it follows them in the footer.
		if(rdfBody.getText()!=null){
			TextHandler tHandler = new TextHandler();
			Component comp = tHandler.handle(rdfBody.getText(),null);
			rpFooter.addComponent(comp);
		}

		return rpFooter;
	}

	/**
	 * Adds the frame first, then every graph, then every repeating frame. Null lists are skipped,
	 * and the later sortY call decides the final order.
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
