/*
 * Converts a parsed report frame into a LayoutGrid. handle first collects the frame's
 * ReportComponent children. createFrame then orders them through ConversionUtil into SortHelper
 * entries used as rows, passes each child to its own handler with the frame as parent, and places
 * the result in the matching cell. The static helpers read the first VisualSettings entry, all
 * Field entries, or the fill background colour from a frame's mixed content list.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.rdfparser.io.Field;
import oracle.xdo.rdfparser.io.Frame;
import oracle.xdo.rdfparser.io.ReportComponent;
import oracle.xdo.rdfparser.io.VisualSettings;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.util.Length;

public class FrameHandler implements GenericHandler {

    /**
     * handle appends to this list and nothing here clears it, so a second call on the same
     * instance also lays out the earlier frame's children.
     */
    ArrayList<ReportComponent> childrens = new ArrayList<ReportComponent>();

    public FrameHandler() {
    }

    public Component handle(Object obj, Object parent) throws Exception {
        Frame rdfFrame = (Frame) obj;
        getChildrens(rdfFrame);

        return createFrame(rdfFrame);
    }

    /**
     * Rows come from the number of SortHelper entries and columns from ConversionUtil.getColumns;
     * each child fills cell (row, index within its row).
     */
    private Component createFrame(Frame rdfFrame) throws Exception {
        LayoutGrid grid = null;

        if (childrens.size() > 0) {
            childrens = ConversionUtil.sortY(childrens);
            childrens = ConversionUtil.checkForTables(childrens);
            ArrayList<SortHelper> list = ConversionUtil.sort(childrens);

            grid = new LayoutGrid(list.size(), ConversionUtil.getColumns(list));

            for (int i = 0; i < list.size(); i++) {
                SortHelper sh = list.get(i);
                ArrayList<ReportComponent> rcList = sh.getRc();
                for (int j = 0; j < rcList.size(); j++) {
                    ReportComponent rc = rcList.get(j);
                    Component comp = rc.getHandler().handle(rc, rdfFrame);
                    grid.getCell(i, j).addComponent(comp);
                    // Row 0 sets each column's width, and later rows only widen it, so a column
                    // ends as wide as its widest child. Children 1.5, 2.0 and 1.0 inches wide in
                    // one column give 2.0 inches.
                    if (i == 0) {
                        grid.setColumnWidth(j, new Length(new Float(rc.getWidth()).doubleValue(),
                                                          Length.Unit.IN));
                    } else if (rc.getWidth() >
                               grid.getColumnWidth(j).getValue(Length.Unit.IN)) {
                        grid.setColumnWidth(j, new Length(new Float(rc.getWidth()).doubleValue(),
                                                          Length.Unit.IN));
                    }
                }
            }
        } else {
            // A frame with no ReportComponent children still yields a one-cell grid 0.1 inch wide.
            grid = new LayoutGrid(1, 1);
            grid.setColumnWidth(0, new Length(new Double(0.1).doubleValue(), Length.Unit.IN));
        }
        grid.getColumnCount();
        return grid;


    }

    /**
     * Keeps only ReportComponent entries, in list order; all other entries are skipped.
     */
    public void getChildrens(Frame rdfFrame) {
        List<Object> list = rdfFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ReportComponent) {
                childrens.add((ReportComponent) list.get(i));
            }
        }
    }

    /**
     * Returns the first VisualSettings entry, or null when there is none.
     */
    public static VisualSettings getVisualSettings(Frame frame) {
        List<Object> list = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        Iterator<Object> iterator = list.iterator();
        Object object;
        while (iterator.hasNext()) {
            object = iterator.next();
            if (object instanceof VisualSettings)
                return (VisualSettings) object;
        }
        return null;
    }

    public static ArrayList<Field> getFields(Frame frame) {
        List<Object> list = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        ArrayList<Field> list2 = new ArrayList<Field>();
        Iterator<Object> iterator = list.iterator();
        Object object;
        while (iterator.hasNext()) {
            object = iterator.next();
            if (object instanceof Field)
                list2.add((Field) object);
        }
        return list2;
    }

    /**
     * Returns the fill background colour of the first VisualSettings entry, or an empty string
     * when the frame has none.
     */
    public static String getBodyColor(Frame frame) {
        List<Object> objects = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        Iterator<Object> iterator = objects.iterator();
        VisualSettings vs;
        Object object;
        while (iterator.hasNext()) {
            object = iterator.next();
            if (object instanceof VisualSettings) {
                vs = (VisualSettings) object;
                return vs.getFillBackgroundColor();
            }
        }
        return "";
    }
}
