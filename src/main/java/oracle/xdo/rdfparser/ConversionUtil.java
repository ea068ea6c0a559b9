/*
 * Static helpers that shape a body's component list for layout. sortY orders components by
 * vertical position, and checkForTables replaces a repeating frame and its header frame with one
 * RepeatingFrameWithFrame. sort then splits the ordered list into horizontal bands, and getColumns
 * gives the widest band as the grid width. Callers run them in that order, since sort expects its
 * input sorted by Y. checkMasterDetail tests whether a frame's contents hold nested report
 * components.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.rdfparser.io.Field;
import oracle.xdo.rdfparser.io.Frame;
import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.ReportComponent;
import oracle.xdo.rdfparser.io.Text;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.layout.DataField;

/**
 * This class contains to do some operations on RepeatingFrame and 
 * do some operations to implemnt for table and non-table structure.
 *  
 * <p>This class not implements from any interface.
 *
 */
public class ConversionUtil {

    /**
     * Sorts the given list in place by ascending Y and returns that same list; Collections.sort is
     * stable, so components with equal Y keep their relative order.
     */
    public static ArrayList<ReportComponent> sortY(ArrayList<ReportComponent> childrens) {
        Collections.sort(childrens, new Comparator<ReportComponent>() {
            public int compare(ReportComponent rc1, ReportComponent rc2) {
                return (new Float(rc1.getY())).compareTo(new Float(rc2.getY()));
            }
        });
        return childrens;
    }

    /**
     * Groups components into bands, each covering start to start plus height of its first member.
     * For example, A at y 0 with height 10 opens band [0,10), B at y 5 joins it, and C at y 12
     * opens a new band. The input must be sorted by Y.
     */
    public static ArrayList<SortHelper> sort(ArrayList<ReportComponent> childrens )
            throws Exception {
        ArrayList<SortHelper> list = new ArrayList<SortHelper>();
        for( int i = 0; i < childrens.size(); i++ ) {
            ReportComponent rc = childrens.get( i );
            if( list.size() != 0 ) {
                boolean addedToSH = false;
                //to check whether any of the start-end values need a new row
                //created
                boolean newRowRequired = true;
                for( int j = 0; j < list.size(); j++ ) {
                    SortHelper sh = list.get( j );
                    if( rc.getY() >= sh.getStart() && rc.getY() < sh.getEnd() ) {
                        sh.getRc().add( rc );
                        addedToSH = true;
                        if( rc.getY() < sh.getEnd() ) {
                            newRowRequired = false;
                        }
                        break;
                    } else if( rc.getY()
                        < sh.getEnd() ) {
                        // A component that starts above a band but before its end cannot open a
                        // new row; if no band takes it, the method throws below.
                        newRowRequired = false;
                    }
                }
                if( !addedToSH && newRowRequired ) {
                    SortHelper sh = new SortHelper();
                    sh.setStart( rc.getY() );
                    sh.setEnd( rc.getY() + rc.getHeight() );
                    sh.getRc().add( rc );
                    list.add( sh );
                }
                if( !addedToSH && !newRowRequired ) {
                    throw new Exception("Error occured in adding to Sort Helper");
                }

            } else {
                SortHelper sh = new SortHelper();
                sh.setStart( rc.getY() );
                sh.setEnd( rc.getY() + rc.getHeight() );
                sh.getRc().add( rc );
                list.add( sh );
            }
        }

        return list;
    }

    /**
     * For each repeating frame in the list, finds a header frame and a footer frame and folds them
     * into one table object that takes the repeating frame's place. The list is changed in place
     * and also returned.
     */
    public static ArrayList<ReportComponent> checkForTables( ArrayList<ReportComponent> childrens ) {
        List<RepeatingFrame> rfList = new ArrayList<RepeatingFrame>();
        for( int i = 0; i < childrens.size(); i++ ) {
            if( (childrens.get( i ) instanceof RepeatingFrame) ) {
                rfList.add( (RepeatingFrame)childrens.get( i ) );
            }
        }
        Iterator<RepeatingFrame> iterator = rfList.iterator();
        while( iterator.hasNext() ) {
            RepeatingFrame repeatingFrame = iterator.next();
            RepeatingFrameWithFrame table = new RepeatingFrameWithFrame();
            table.setrFrame( repeatingFrame );
            for( int i = 0; i < childrens.size(); i++ ) {
                if( (childrens.get( i ) instanceof Frame) ) {
                    Frame frame = (Frame)childrens.get( i );
                    // A header needs "HDR" in its name and must either end exactly where the
                    // repeating frame starts or contain the repeating frame's source after the
                    // first character; if several frames match, the last one wins. Footers follow
                    // the same rule with "FTR" and the repeating frame's bottom edge.
                    if( (frame.getY() + frame.getHeight() == repeatingFrame.getY() ||
                         frame.getName().indexOf( repeatingFrame.getSource() ) > 0) &&
                        frame.getName().indexOf( "HDR" ) > -1 ) {
                        table.setFrame( frame );
                    } else if( (repeatingFrame.getY() + repeatingFrame.getHeight() == frame.getY() ||
                                frame.getName().indexOf( repeatingFrame.getSource() ) > 0) &&
                               frame.getName().indexOf( "FTR" ) > -1 ) {
                        table.setFooter( frame );
                    }
                }
            }
            // When a header is found, the header and any footer leave the list and the table takes
            // the repeating frame's position; a repeating frame that has only a footer is left
            // unchanged.
            if( table.getFrame() !=   null &&
                table.getFooter() != null ) {
                Frame footer =  table.getFooter() ;
                    List<Object> listobj =  footer.getGeometryInfoOrGeneralLayoutOrVisualSettings();
                    Iterator iterator2 = listobj.iterator();
                    while(iterator2.hasNext()) {
                        Object object = iterator2.next();
                        if ( object instanceof Field) {
                            Field field = (Field)object;
                            BusinessView.DataElement customerName =
                                 LayoutGenerator.getBusinessView().getDataElementFromKey( field.getSource() );
                            Expression dataElementRef = new DataElementRef( customerName );
                            DataField df  = new DataField(dataElementRef);
                            System.out.println("here----------"+df.getFormula());
                      }
                  }

                childrens.remove( table.getFooter() );
                childrens.remove( table.getFrame() );
                // The index is taken after the header and footer are removed, so it is the
                // repeating frame's position in the shortened list.
                int index = childrens.indexOf( table.getrFrame() );
                childrens.remove( table.getrFrame() );
                childrens.add( index, table );
            }
           else if( table.getFrame() != null  )
            {
                childrens.remove( table.getFrame() );
                int index = childrens.indexOf( table.getrFrame() );
                childrens.remove( table.getrFrame() );
                childrens.add( index, table );
            }
            else if ( table.getFooter() != null  )
            {

            }
        }

        return childrens;

    }

    /**
     * True as soon as an entry is a ReportComponent that is neither a Field nor a Text, such as a
     * nested frame; a list holding only fields and text gives false.
     */
    public static boolean checkMasterDetail(List<Object> list) {
        for( int i = 0; i < list.size(); i++ ) {
            if( !(list.get( i ) instanceof Field) && !(list.get( i ) instanceof Text) ) {
                if( list.get( i ) instanceof ReportComponent ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the largest number of components in any band, never less than 1; an empty list gives
     * 1.
     */
    public static int getColumns( ArrayList<SortHelper> sh ) {
        int columns = 1;
        Iterator<SortHelper> iterator = sh.iterator();
        while( iterator.hasNext() ) {
            SortHelper sortHelper = iterator.next();
            if( columns < sortHelper.getRc().size() ) {
                columns = sortHelper.getRc().size();
            }
        }
        return columns;

    }
}
