/*
 * Turns a parsed report body into a layout Page.Body. handle collects the body's frame, graphs and
 * repeating frames, sorts them from top to bottom, and lets ConversionUtil merge header and footer
 * frames into table objects. It then groups what remains into horizontal bands. Two or more
 * children become a grid with one row per band, each child converted by its own handler; a single
 * child is added directly. Body-level text is appended last as a text box. setBody must supply a
 * target before handle runs, because handle adds components to it and returns it.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.rdfparser.io.Body;
import oracle.xdo.rdfparser.io.Graph;
import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.ReportComponent;
import oracle.xdo.rdfparser.io.TextSegment;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Page;
import oracle.xdo.saw2bip.metadata.layout.TextBox;

/**
 * Handler that processes the Body of a report.
 *  
 * <p>This class implements the interface GenericHandler
 *
 */
public class BodyHandler implements GenericHandler {

    Page.Body body = null;
    /**
     * Filled by getChildrens and reordered and replaced by processBody; nothing clears it between
     * calls.
     */
    ArrayList<ReportComponent> childrens = new ArrayList<ReportComponent>();

    public Page.Body getBody() {
        return body;
    }

    public void setBody(Page.Body body) {
        this.body = body;
    }


     /**
      * Adds the frame, then every graph, then every repeating frame; this order has no effect
      * because processBody sorts by Y afterwards.
      */
     public void getChildrens(Body rdfBody) {
       if(rdfBody.getFrame()!=null){
           childrens.add(rdfBody.getFrame());
       }
        if(rdfBody.getGraph()!= null) {
          List<Graph> list =  rdfBody.getGraph();
          for ( int i = 0; i<list.size(); i++) {
              childrens.add(list.get(i));
           }
       }
       if(rdfBody.getRepeatingFrame()!=null){
           List<RepeatingFrame> list = rdfBody.getRepeatingFrame();
           for (int i = 0; i<list.size(); i++) {
              childrens.add(list.get(i));
           }
       }
     }

    public Component handle(Object obj, Object parent) throws Exception {

        Body rdfBody  = (Body)obj;
        getChildrens(rdfBody);
        return processBody(rdfBody);

    }

    private Component processBody(Body rdfBody) throws Exception{
        if(childrens.size() > 0){

            childrens =  ConversionUtil.sortY(childrens );
            // checkForTables can remove frames it merges into a table, so the size is tested only
            // after it runs.
            childrens = ConversionUtil.checkForTables(childrens);
            if ( childrens .size() > 1) {
                ArrayList<SortHelper> list = ConversionUtil.sort( childrens );
                // Rows are the Y bands from sort and columns the largest band; bands of 2 and 3
                // components give a 2 by 3 grid, and the shorter row leaves its last cell empty.
                LayoutGrid grid = new LayoutGrid( list.size(), ConversionUtil.getColumns( list ) );
                for( int i = 0; i < list.size(); i++ ) {
                    SortHelper sh = list.get( i );
                    ArrayList<ReportComponent> rcList = sh.getRc();
                    for( int j = 0; j < rcList.size(); j++ ) {
                        ReportComponent rc = rcList.get( j );
                        // Each child converts itself through its own handler with rdfBody as
                        // parent; j follows the order within the band, which is Y order.
                        Component comp = rc.getHandler().handle( rc, rdfBody );
                        grid.getCell( i, j ).addComponent( comp );
                    }
                }
                body.addComponent( grid );
            }else {
                ReportComponent rc = childrens.get( 0 );
                Component comp  =  rc.getHandler().handle(rc, rdfBody);
                body.addComponent(comp);
            }

      }

      // text may be used at the body level without any frames,
      // so this check is outside the children check

         if(rdfBody.getText() != null)
         {
            body.addComponent(new TextBox(getString(rdfBody.getText().getTextSegment()),false));
         }

       return body;
    }  




    /**
     * Joins all segments in order; any result containing < or > is replaced as a whole by the
     * string "tag found".
     */
    private String getString(List<TextSegment> textSegment) {
      String str = "";
      for (int i=0; i<textSegment.size(); i++){
         str = str + textSegment.get(i).getString(); 
      }
      if (str.contains(">") || str.contains("<")) {
        str= "tag found";  
      }
      return str; 
    }



}
