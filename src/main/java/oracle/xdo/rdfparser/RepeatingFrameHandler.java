/*
 * Turns repeating frames from a parsed report definition into layout components. The result is a
 * repeating section over a grid of field cells, a grid of repeating sections for frames printed
 * across, or a table with one column per field when the repeating frame comes paired with a
 * heading frame in a RepeatingFrameWithFrame. handle picks the path by input type, then by
 * ConversionUtil.checkMasterDetail, then by print direction, and nested components reach their own
 * handlers through getHandler. Field sources become data elements through
 * LayoutGenerator.getBusinessView(), while the shared RdfSingleton report supplies the color
 * palette and the sum data sources behind footer totals.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.rdfparser.io.ColorPalette;
import oracle.xdo.rdfparser.io.Data;
import oracle.xdo.rdfparser.io.DataSource;
import oracle.xdo.rdfparser.io.Field;
import oracle.xdo.rdfparser.io.Frame;
import oracle.xdo.rdfparser.io.RepeatingFrame;
import oracle.xdo.rdfparser.io.ReportComponent;
import oracle.xdo.rdfparser.io.Text;
import oracle.xdo.rdfparser.io.TextSegment;
import oracle.xdo.rdfparser.io.VisualSettings;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.DataField;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.Table;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.DataType;
import oracle.xdo.saw2bip.util.Length;

/**
 * Holds no fields of its own: every lookup reads the frame passed in, the business view from
 * LayoutGenerator or the report held by RdfSingleton, so one instance can convert any number of
 * frames.
 */
public class RepeatingFrameHandler implements GenericHandler {

    public RepeatingFrameHandler() {
        super();
    }
     /**
      * Scans the frame's mixed child list in order and returns the first VisualSettings entry, or
      * null when the frame has none; getBodyColor relies on that null to fall back to white.
      */
     public static VisualSettings getVisualSettings(RepeatingFrame frame) {
        List<Object> list = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        for (Object object: list){
            if (object instanceof VisualSettings) 
                return (VisualSettings) object;
        }
        return null;
    }
    
    /**
     * Entry point for both a bare RepeatingFrame and a RepeatingFrameWithFrame; any other object
     * gets back the empty Table created first.
     */
    public Component handle(Object obj, Object parent) throws Exception {
        Table dataTable = new Table();
        
        if(obj instanceof RepeatingFrame) {
            RepeatingFrame rFrame = (RepeatingFrame)obj;
            // The master-detail test runs before the print-direction test, so a master-detail
            // frame printed across still goes through generateMasterDetails, which checks the
            // direction again itself.
            if(ConversionUtil.checkMasterDetail(rFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings())) { 
                return generateMasterDetails(rFrame);    
            } else if(rFrame.getPrintDirection().equalsIgnoreCase("across")) {
                return generateHorizontalRepeatingFrame(rFrame); 
            }
            // From here on the frame is a plain vertical one; at least one Field is required,
            // since get(0) throws IndexOutOfBoundsException on an empty list.
            List<Field> fieldlist = getFields(rFrame);
            // Only the first field's source picks the data element the whole section repeats over;
            // the other fields are placed inside it without changing that grouping.
            Field field  = fieldlist.get(0);
            // One row per field and a single column, so a frame with three fields yields a
            // three-row grid stacked in field order.
            LayoutGrid grid = new LayoutGrid(fieldlist.size(), 1 );
            String className = field.getSource();
            BusinessView.DataElement customerName = 
            LayoutGenerator.getBusinessView().getDataElementFromKey(className);
            DataElementRef dataElementRef = new DataElementRef(customerName);
            RepeatingSection rs = new RepeatingSection(dataElementRef);
            for(int i=0;i<fieldlist.size();i++) {
                Field listField  = fieldlist.get(i);
                // Each field is converted by its own handler with the repeating frame as parent,
                // and the result lands in the only cell of the matching row.
                LayoutGrid.Cell cell  = grid.getComponent(i).getComponent(0); 
                cell.addComponent(listField.getHandler().handle(listField, rFrame));    
            }
            // A second pass styles every row's cell: the background is set only when the body
            // color contains '#', and every cell gets the frame's width, so a 2.5 inch wide frame
            // gives 2.5 inch cells.
            for(int i=0;i<grid.getComponentCount();i++) {
                LayoutGrid.Cell cell  = grid.getComponent(i).getComponent(0);
                if(getBodyColor(rFrame)!=null && getBodyColor(rFrame).indexOf("#")>-1)
                    cell.setProperty("background-color", Color.valueOf(getBodyColor(rFrame)));
                cell.setProperty("width", new Length(rFrame.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN));
            }
            rs.addComponent( grid);
            return rs;
        }  else if(obj instanceof RepeatingFrameWithFrame) {
            // Unwraps the repeating frame from its pairing with the heading frame; the heading
            // frame is used later for column titles.
            RepeatingFrameWithFrame rdfTable = (RepeatingFrameWithFrame)obj;
            RepeatingFrame rFrame = rdfTable.getrFrame();
            if(ConversionUtil.checkMasterDetail( rFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings())) {
                
                // The whole wrapper, not just the repeating frame, is passed on, so
                // generateMasterDetail can read headings from the paired frame.
                Component comp = generateMasterDetail(rdfTable);
                
                return comp;
            }
            else if(rFrame.getPrintDirection().equalsIgnoreCase("across")) {
                return generateHorizontalRepeatingFrame(rdfTable);
            }
            else {
              // Neither master-detail nor across: the fields become table columns through
              // drawTable.
              dataTable = drawTable(rdfTable);
            }
        }
        return dataTable;        
    }
    
    /**
     * Builds the across layout; any input that is neither of the two frame kinds gets null back.
     */
    private Component generateHorizontalRepeatingFrame(ReportComponent rc) {
        
        if(rc instanceof RepeatingFrameWithFrame) {
            RepeatingFrameWithFrame rdfTable = (RepeatingFrameWithFrame)rc;
            // The paired frame is where the label texts for each field are searched.
            Frame frame = rdfTable.getFrame();

            RepeatingFrame rFrame = rdfTable.getrFrame();
            List<Field> fieldlist = getFields(rFrame);
        
            // A single cell receives every per-field grid, so fields stack in that cell in field
            // order rather than each getting a row.
            LayoutGrid parentGrid = new LayoutGrid(1, 1 );
        
            for(int i=0; i<fieldlist.size();i++) {
                // Each field gets one row of two cells: the label goes in the first cell and the
                // repeating value in the second.
                LayoutGrid grid = new LayoutGrid(1, 2 );
                Field field  = fieldlist.get(i);
             
                String className = field.getSource();
                DataElementRef dataElementRef = 
                new DataElementRef(LayoutGenerator.getBusinessView().getDataElementFromKey(className));
                RepeatingSection rs = new RepeatingSection(dataElementRef);
                // The same key is resolved again for the field itself, so the section and its
                // DataField refer to the same data element.
                Expression eleRef = 
                new DataElementRef (LayoutGenerator.getBusinessView().getDataElementFromKey(field.getSource()));
                DataField df = new DataField(eleRef);
                rs.addComponent(df);
           
                grid.getComponent(0).getComponent(1).addComponent(rs);
           
                List<Object> list = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
                Text text = null;
                for (Object object: list){
                    if(!(object instanceof Text))
                        continue;
                    Text matchedText = (Text)object;
                    // A text matches only when the field source appears after its first character:
                    // with source "ENAME", a text named "B_ENAME" gives index 2 and matches, while
                    // "ENAME_LBL" gives index 0 and is skipped.
                    if(matchedText.getName().indexOf(field.getSource())>0) {
                        text = matchedText;
                        break;
                    }
                }  
                // When no text matches, the label cell stays empty and only the value cell is
                // filled.
                if(text!=null) {
                    // The label is built from the text's name, not from its text segments.
                    TextBox tbox = new TextBox(text.getName(), false);
                    grid.getComponent(0).getComponent(0).addComponent(tbox);
                }
                parentGrid.getComponent(0).getComponent(0).addComponent(grid);
            }
            
            return parentGrid;

        } else if(rc instanceof RepeatingFrame) {
                
            // A bare repeating frame has no heading frame, so no labels are made: each field
            // becomes a repeating section holding a single DataField.
            RepeatingFrame rFrame = (RepeatingFrame)rc;
            
            List<Field> fieldlist = getFields(rFrame);
        
            LayoutGrid parentGrid = new LayoutGrid(1, 1 );

            for(int i=0; i<fieldlist.size();i++) {
                Field field  = fieldlist.get(i);
             
                String className = field.getSource();
                DataElementRef dataElementRef =
                new DataElementRef (LayoutGenerator.getBusinessView().getDataElementFromKey(className));
                
                RepeatingSection rs = new RepeatingSection(dataElementRef);
                Expression eleRef = 
                new DataElementRef (LayoutGenerator.getBusinessView().getDataElementFromKey(field.getSource()));
                
                DataField df = new DataField(eleRef);
                
                // DATE data elements get the fixed mask "MM-DD-YYYY" on this path; the
                // paired-frame branch above sets no mask.
                if(dataElementRef.getReturnValueDataType().equals(DataType.DATE))
                    df.setProperty(DataField.PROP_FORMAT_MASK, "MM-DD-YYYY");
                                    
                rs.addComponent(df);
                // All sections go into the one cell of the parent grid, one after another in field
                // order.
                parentGrid.getComponent(0).getComponent(0).addComponent(rs);
            }
            return parentGrid;
        }
                                
        return null;
    }
    
    /**
     * Handles master-detail for a bare repeating frame; other component types get null back.
     */
    private Component generateMasterDetails(ReportComponent rc) throws Exception {
        ArrayList<ReportComponent> childrens = null;
        
        if(rc instanceof RepeatingFrame) {
        
            RepeatingFrame rFrame = (RepeatingFrame)rc;
            
            childrens = getChildrens(rFrame);
      
            // Children are ordered by vertical position through ConversionUtil.sortY before the
            // direction check, so the vertical path adds them top to bottom.
            childrens = ConversionUtil.sortY(childrens);
        
            // An across frame ignores the sorted children and falls back to the flat per-field
            // layout.
            if(rFrame.getPrintDirection().equalsIgnoreCase("across")) 
                return generateHorizontalRepeatingFrame(rFrame);
            else return createRepeatingSection(rFrame, childrens);    
    
        }
        
        return null;
    }
    
    
    /**
     * Keeps only the direct ReportComponent entries in their list order; components nested inside
     * child frames are not collected here.
     */
    private ArrayList<ReportComponent> getChildrens(RepeatingFrame rFrame) {
        ArrayList<ReportComponent> childrens = new ArrayList<ReportComponent>();
        List<Object> list = rFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        for( int i=0;i<list.size();i++) {
            if(list.get(i) instanceof ReportComponent)
                childrens.add( (ReportComponent) list.get(i));
        }
        return childrens;
    }
    
    /**
     * Requires at least one field, since the first field's source chooses the data element the
     * section repeats over.
     */
    private Component  createRepeatingSection(RepeatingFrame rFrame, ArrayList<ReportComponent> childrens) throws Exception {
            List<Field> fields = getFields(rFrame);
        
            Field masterField = fields.get(0);
   
            String className = masterField.getSource();
            BusinessView.DataElement customerName = 
            LayoutGenerator.getBusinessView().getDataElementFromKey(className);
            DataElementRef dataElementRef = new DataElementRef(customerName);
            RepeatingSection rs = new RepeatingSection(dataElementRef);

            Iterator<ReportComponent> iterator = childrens.iterator();
        
             // Each child is converted by its own handler with this frame as parent, and the
             // results are appended in the order the caller passed, which generateMasterDetails
             // sorts by position.
             while (iterator.hasNext()) {
                 ReportComponent rc = iterator.next();
                 
                 Component comp =  rc.getHandler().handle(rc,rFrame);
                 
                 rs.addComponent(comp);    
              }
        
             return rs;
    }
    
    /**
     * Builds master-detail output in two shapes: a bare repeating frame becomes a two-row grid
     * with master fields above a detail table, and a paired frame becomes one flat table holding
     * master and detail columns.
     */
    private Component generateMasterDetail(ReportComponent rc) throws Exception {
                    if(rc instanceof RepeatingFrame) {
                        
                        // Two rows and one column: the first row collects the master fields, the
                        // second holds the detail table.
                        LayoutGrid grid = new LayoutGrid(2,1);
                        LayoutGrid.Row row  = grid.getComponent(0);
                        float height = 0;
                        RepeatingFrame rFrame = (RepeatingFrame)rc;
                        
                        List<Field> fields = getFields(rFrame);
                        
                        Field masterField = fields.get(0);
                        Table table = null;
                        String className = masterField.getSource();
                        BusinessView.DataElement customerName = 
                        LayoutGenerator.getBusinessView().getDataElementFromKey(className);
                        DataElementRef dataElementRef = new DataElementRef(customerName);
                        RepeatingSection rs = new RepeatingSection(dataElementRef);
  
                        // The detail comes from the first nested repeating frame found directly
                        // under this frame or one Frame level down.
                        ReportComponent childComponent = getChildRepeatingFrame(rFrame);
              
                        if(childComponent instanceof RepeatingFrameWithFrame) {
                            RepeatingFrameWithFrame rdfTable = (RepeatingFrameWithFrame)childComponent;
                            // A nested paired frame becomes a table through drawTable, with
                            // headings taken from its own heading frame.
                            table = drawTable(rdfTable);
                        } else if (childComponent instanceof RepeatingFrame){
                            // A nested bare repeating frame goes back through handle, and its
                            // result is cast to Table.
                            table = (Table)handle(childComponent, rFrame);
                        } else {
                            // With no nested repeating frame only a message is printed, and table
                            // keeps its null value.
                            System.err.println("error occured!!!!!!!!!!!!!");
                        }
                        
                        Component comp = null;
                        
                        Iterator<Field> iterator = fields.iterator();
                        
                        while (iterator.hasNext()) {
                            Field field = iterator.next();
                            // Every master field is converted by its own handler and appended to
                            // the single cell of the first row.
                            comp =  field.getHandler().handle(field,rFrame);
                            height = field.getGeometryInfo().getHeight().floatValue();
                            row.getComponent(0).addComponent(comp);
                        }
                        // Switches to the second row so the detail table sits below the master
                        // fields.
                        row  = grid.getComponent(1);
                        
                        row.getComponent(0).addComponent(table);
                    
                        // The grid is wrapped in a section keyed on the first field, so master and
                        // detail repeat together once per master value.
                        rs.addComponent( grid);

                     
                        return rs;
                    }else if(rc instanceof RepeatingFrameWithFrame) {
                        
                        // Flattens the master frame and every nested detail frame into one table,
                        // taking all headings from the outer heading frame.
                        Table dataTable = new Table();
                        dataTable.setProperty("margin", Component.Margin.valueOf("0px 0px 0px 0px"));
                    
                        RepeatingFrame rFrame = ((RepeatingFrameWithFrame)rc).getrFrame();
                        Frame frame  = ((RepeatingFrameWithFrame)rc).getFrame();
                        List<Field> fields = getFields(rFrame);
                        
                        Iterator<Field> iterator = fields.iterator();
                        
                        while (iterator.hasNext()) {
                            Field field = iterator.next();
                            String className = field.getSource();
                            BusinessView.DataElement customerName = 
                            LayoutGenerator.getBusinessView().getDataElementFromKey(className);
                            DataElementRef dataElementRef = new DataElementRef(customerName);
                            HashMap <String, String>headingProps = getHeadingProps(frame, className);
                            Table.Column column = 
                            new Table.GroupingColumn(dataElementRef, headingProps.get("name"));
                            
                            // DATE data elements get the fixed mask "MM-DD-YYYY" on their column.
                            if(dataElementRef.getReturnValueDataType().equals(DataType.DATE))
                                column.setProperty(Table.Column.PROP_FORMAT_MASK, "MM-DD-YYYY");
                            
                            // Only a body color containing '#' is applied to master columns;
                            // palette names with no match are skipped here.
                            if(getBodyColor(rFrame).indexOf("#")>-1)
                                column.setProperty("background-color", Color.valueOf(getBodyColor(rFrame)));
                            column.setProperty("width", new Length(field.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN));
                        
                            // All four borders are zeroed on the column and then on its header, so
                            // neither column nor header draws a border.
                            column.setProperty("border-top", Component.Border.valueOf("0px none #cccccc"));
                            column.setProperty("border-left", Component.Border.valueOf("0px none #cccccc"));
                            column.setProperty("border-right", Component.Border.valueOf("0px none #cccccc"));
                            column.setProperty("border-bottom", Component.Border.valueOf("0px none #cccccc"));
                            column.setProperty("text-align", Component.TextAlign.LEFT);


                        
                            dataTable.addColumn(column);
                        
                            Table.Header header = column.getHeader();
                        
                        
                            // Totals stay off for master-detail tables; calling this on every
                            // field sets the same value each time.
                            dataTable.setShowTotal(false);
                            header.setProperty("border-top", Component.Border.valueOf("0px none #cccccc"));
                            header.setProperty("border-left", Component.Border.valueOf("0px none #cccccc"));
                            header.setProperty("border-right", Component.Border.valueOf("0px none #cccccc"));
                            header.setProperty("border-bottom", Component.Border.valueOf("0px none #cccccc"));                            
                        
                            // getHeadingProps puts "background-color" before scanning, so this key
                            // is present even when no heading text matched.
                            if(headingProps.get("background-color").indexOf("#")>-1)
                                header.setProperty("background-color", Color.valueOf(headingProps.get("background-color")));
                        
                            if(headingProps.get("font-color")!=null && headingProps.get("font-color").indexOf("#")>-1)
                                header.setProperty("color", Color.valueOf(headingProps.get("font-color")));
                            
                            // When no "B_" text matched the source, "name" and "font-face" are
                            // absent, so the column title and the font family both come out null.
                            header.setProperty("font-family", headingProps.get("font-face"));    
                            if(headingProps.get("font-bold")!=null)
                                header.setProperty("font-weight",headingProps.get("font-bold").equalsIgnoreCase("yes")?Component.FontWeight.BOLD:Component.FontWeight.NORMAL); 
                        }
                        
                        // Walks down the chain of nested repeating frames, appending each level's
                        // fields as columns, until a level has no nested repeating frame; master,
                        // detail and subdetail frames give master columns, then detail, then
                        // subdetail.
                        RepeatingFrame parentFrame = rFrame;
                        while(getChildRepeatingFrame(parentFrame)!=null) {
                        
                        
                            // A nested paired frame is unwrapped to its repeating frame, since
                            // only its fields are read and its own heading frame is not used.
                            fields = getFields(toRepeatingFrame(getChildRepeatingFrame(parentFrame)));
                        
                            iterator = fields.iterator();
                        
                            while (iterator.hasNext()) {
                                Field field = iterator.next();
                            
                                String className = field.getSource();
                                BusinessView.DataElement customerName = 
                                LayoutGenerator.getBusinessView().getDataElementFromKey(className);
                                Expression dataElementRef = new DataElementRef(customerName);
                                // Detail headings are still looked up in the outermost heading
                                // frame, so their "B_" texts must live there.
                                HashMap <String, String>headingProps = getHeadingProps(frame, className);
                                Table.Column column = 
                                new Table.Column(dataElementRef, headingProps.get("name"));
                                
                                if(dataElementRef.getReturnValueDataType().equals(DataType.DATE))
                                    column.setProperty(Table.Column.PROP_FORMAT_MASK, "MM-DD-YYYY");
                            
                                // Detail columns take the outer frame's body color without the '#'
                                // test used for master columns, and get no border or alignment
                                // settings.
                                column.setProperty("background-color", Color.valueOf(getBodyColor(rFrame)));
                                column.setProperty("width", new Length(field.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN));
                                dataTable.addColumn(column);

                                Table.Header header = column.getHeader();
                        
                        
                                dataTable.setShowTotal(false);
                                if(headingProps.get("background-color").indexOf("#")>-1)
                                    header.setProperty("background-color", Color.valueOf(headingProps.get("background-color")));
                        
                                if(headingProps.get("font-color")!=null && headingProps.get("font-color").indexOf("#")>-1)
                                    header.setProperty("color", Color.valueOf(headingProps.get("font-color")));
                            
                                header.setProperty("font-family", headingProps.get("font-face"));    
                                if(headingProps.get("font-bold")!=null)
                                    header.setProperty("font-weight",headingProps.get("font-bold").equalsIgnoreCase("yes")?Component.FontWeight.BOLD:Component.FontWeight.NORMAL);                            

                            }
                    
                            // Steps one level deeper; the loop condition then searches below the
                            // new frame.
                            parentFrame = toRepeatingFrame(getChildRepeatingFrame(parentFrame));
                        }
                    
                        return dataTable;
                    }
 
        return null;
    }

    /**
     * Finds the first nested repeating frame, bare or paired, searching the direct children and,
     * for each Frame child in turn, that frame's direct children; deeper levels are not searched,
     * and null means none was found.
     */
    public ReportComponent getChildRepeatingFrame(RepeatingFrame rFrame) {
        
        //get top-level components
        List<Object> topLevel = rFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        ArrayList<ReportComponent> childrens = new ArrayList<ReportComponent>();
        Iterator<Object> iterator = topLevel.iterator();
        
        //collect the report components
        while(iterator.hasNext()) {
            Object object = iterator.next();
            if(object instanceof ReportComponent){
                childrens.add((ReportComponent)object);
            }
        }
        // ConversionUtil.checkForTables may regroup the children before the search, and the search
        // then runs over the list it returns.
        childrens = ConversionUtil.checkForTables(childrens);
        
        //if we found repeatingframe in the topLevel, return it
        Iterator<ReportComponent> childIterator = childrens.iterator();
        while(childIterator.hasNext()) {
            Object object = childIterator.next();
            // Children are checked in list order, so a Frame placed before a repeating frame gets
            // searched first and a repeating frame inside it wins.
            if(object instanceof RepeatingFrame ||
               object instanceof RepeatingFrameWithFrame) {
                return (ReportComponent)object;
            }
            //Otherwise, collect children of the next Frame and scan it....
            else if(object instanceof Frame){
                Frame frame = (Frame)object;
                List<Object> childrensOfFrame1 = frame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
                //scan child of the frame for a RepeatingFrame
                ArrayList<ReportComponent> childrensOfFrame = new ArrayList<ReportComponent>();
                Iterator<Object> frameIterator = childrensOfFrame1.iterator();
                while(frameIterator.hasNext()) {
                    Object frameChild = frameIterator.next();
                    if(frameChild instanceof ReportComponent)
                        childrensOfFrame.add((ReportComponent)frameChild);
                }
                // The frame's children go through the same checkForTables step before being
                // searched.
                childrensOfFrame = ConversionUtil.checkForTables(childrensOfFrame);
                Iterator<ReportComponent> frameComponentIterator = childrensOfFrame.iterator();
                while(frameComponentIterator.hasNext()) {
                    Object frameComponent = frameComponentIterator.next();
                    if(frameComponent instanceof RepeatingFrame ||
                       frameComponent instanceof RepeatingFrameWithFrame) {
                        return (ReportComponent)frameComponent;
                    }
                    
                }
                
            }
               
        }
        //not found
        return null;
    }   


    /**
     * Unwraps a paired frame to its repeating frame and casts anything else, so a component of
     * some other type throws ClassCastException and null passes through as null.
     */
    private RepeatingFrame toRepeatingFrame(ReportComponent rc) {
        if(rc instanceof RepeatingFrameWithFrame)
            return ((RepeatingFrameWithFrame)rc).getrFrame();
        return (RepeatingFrame)rc;
    }

    /**
     * Returns the direct Field entries in list order, possibly empty; fields inside nested frames
     * are not included.
     */
    public List<Field> getFields(RepeatingFrame rframe) {
        List<Field> fieldlist = new ArrayList<Field>();
        List<Object> objects = rframe.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        Iterator<Object> iterator = objects.iterator();
      while(iterator.hasNext()) {
              Object object = iterator.next();
              if(object instanceof Field) {
                  fieldlist.add((Field)object);
              }     
      }

        return fieldlist; 
    }
    
    /**
     * Builds a table with one column per field of the repeating frame, taking titles and header
     * styles from the paired heading frame and running totals from the optional footer.
     */
    private Table drawTable(RepeatingFrameWithFrame rdfTable) {
        Table dataTable = new Table();
        Frame frame = rdfTable.getFrame();
        RepeatingFrame rFrame = rdfTable.getrFrame();
        Frame footer  = rdfTable.getFooter();
        ArrayList<String> footerList = null;
        // Without a footer footerList stays null, which the per-field check below treats like an
        // empty list and so turns totals off.
        if(footer!=null)
            footerList = processFooter(footer);

        List<Field> fieldlist = getFields(rFrame);
        
        for(int i=0; i<fieldlist.size();i++) {
           
            Field field  = fieldlist.get(i);
            String className = field.getSource();
            BusinessView.DataElement customerName = 
            LayoutGenerator.getBusinessView().getDataElementFromKey(className);
            Expression dataElementRef = new DataElementRef(customerName); 
            HashMap <String, String>headingProps = getHeadingProps(frame, className);
        
            // The zero margin is set again on each pass with the same value; with no fields it is
            // never set.
            dataTable.setProperty("margin", Component.Margin.valueOf("0px 0px 0px 0px"));
            
            Table.Column column = 
                new Table.Column(dataElementRef, headingProps.get("name"));
            
            if(dataElementRef.getReturnValueDataType().equals(DataType.DATE))
                column.setProperty(Table.Column.PROP_FORMAT_MASK, "MM-DD-YYYY");

            // Any non-empty footer list turns table totals on even when no source matches; a
            // column gets a running total only when a footer sum's source equals its field source
            // exactly, so a sum over source "SAL" marks only the "SAL" column.
            if(footerList!=null && footerList.size()>0) {
                Iterator<String> iterator = footerList.iterator();
                while(iterator.hasNext()) {
                    String src = iterator.next();
                    dataTable.setShowTotal(true);
                    if(src.equals(field.getSource()))
                        column.setRunningTotal(true);
                }
            }
            else 
                dataTable.setShowTotal(false);
            
            // getBodyColor returns "#FFFFFF" when the frame has no fill color, so columns then get
            // a white background.
            if(getBodyColor(rFrame).indexOf("#")>-1)
                column.setProperty("background-color", Color.valueOf(getBodyColor(rFrame)));
            column.setProperty("border-top", Component.Border.valueOf("0px none #cccccc"));
            column.setProperty("border-left", Component.Border.valueOf("0px none #cccccc"));
            column.setProperty("border-right", Component.Border.valueOf("0px none #cccccc"));
            column.setProperty("border-bottom", Component.Border.valueOf("0px none #cccccc"));
            column.setProperty("text-align", Component.TextAlign.LEFT);
            // Column width comes from the field's own geometry in inches, not from the frame's.
            column.setProperty("width", new Length(field.getGeometryInfo().getWidth().doubleValue(), Length.Unit.IN));


            dataTable.addColumn(column);
            
            Table.Header header = column.getHeader();
            header.setProperty("border-top", Component.Border.valueOf("0px none #cccccc"));
            header.setProperty("border-left", Component.Border.valueOf("0px none #cccccc"));
            header.setProperty("border-right", Component.Border.valueOf("0px none #cccccc"));
            header.setProperty("border-bottom", Component.Border.valueOf("0px none #cccccc"));                            
            // The heading background is applied only when it contains '#'; an unmatched palette
            // name is left off.
            if(headingProps.get("background-color").indexOf("#")>-1)
                header.setProperty("background-color", Color.valueOf(headingProps.get("background-color")));
            
            // Font color is applied only when present and written in '#' form, which
            // getHeadingProps produces for every matched text.
            if(headingProps.get("font-color")!=null && headingProps.get("font-color").indexOf("#")>-1)
                header.setProperty("color", Color.valueOf(headingProps.get("font-color")));
            
            header.setProperty("font-family", headingProps.get("font-face"));    
            if(headingProps.get("font-bold")!=null) {
                header.setProperty("font-weight",headingProps.get("font-bold").equalsIgnoreCase("yes")?Component.FontWeight.BOLD:Component.FontWeight.NORMAL); 
            }         
        }
        return dataTable;
    }
    
    
    /**
     * Lists the sources of the report's sum data sources that back the footer fields, giving
     * drawTable the sources that get running totals.
     */
    private ArrayList<String> processFooter(Frame footer) {
        ArrayList<Field> footerFields  = FrameHandler.getFields(footer);
        ArrayList<String> sums = new ArrayList<String>();
        Data data = null;
        // The report's top-level entries are scanned without stopping, so if several Data entries
        // exist the last one is used.
        List<Object> settings = RdfSingleton.getInstance().getRdfRep().getXmlSettingsOrReportHtmlEscapesOrData();
        Iterator<Object> settingsIterator = settings.iterator();
        while(settingsIterator.hasNext())  {
            Object object = settingsIterator.next();
            if(object instanceof Data) {
                data = (Data)object;  
            }
        }
        // With no Data entry the result is empty, and drawTable then turns totals off.
        if(data!=null) { 
            Iterator<Field> iterator = footerFields.iterator();
            while(iterator.hasNext()) {
                Field field = iterator.next();
                List<DataSource> dataSourceList  = data.getDataSource();
                Iterator<DataSource> dataSourceIterator  = dataSourceList.iterator();
                while(dataSourceIterator.hasNext()) {
                    DataSource dataSource = dataSourceIterator.next();
                    // A data source counts only when its name equals the footer field's name
                    // ignoring case and its function is "sum"; several matches add several
                    // entries, duplicates included.
                    if(dataSource.getName().equalsIgnoreCase(field.getName()) &&
                       dataSource.getFunction().equalsIgnoreCase("sum")) {
                        sums.add(dataSource.getSource()); 
                    }
                }
            
            }

        }   
        return sums;
    }
    
    /**
     * Gathers a field's heading from the heading frame: "background-color" comes from the frame,
     * and the title and font keys come from the first text named "B_" plus the source ignoring
     * case that has at least one segment.
     */
    public static HashMap<String, String> getHeadingProps(Frame rdfFrame, String className) {
        List<Object> list = rdfFrame.getGeometryInfoOrGeneralLayoutOrVisualSettings();
        Iterator<Object> iterator = list.iterator();
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("background-color", getHeadingColor(rdfFrame)); 
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if(!(object instanceof Text))
                continue;
            Text text = (Text)object;
            if(text.getName().equalsIgnoreCase("B_" + className) && text.getTextSegment().size()!=0) {

                // Only the first text segment is read; later segments of the same text are
                // ignored.
                TextSegment textSegment = text.getTextSegment().get(0);
                hm.put("font-size", "" + textSegment.getFont().getSize());
                hm.put("name", textSegment.getString());
                hm.put("font-face", "" + textSegment.getFont().getFace()); 
                hm.put("font-bold",textSegment.getFont().getBold()); 
                String color = textSegment.getFont().getTextColor();
                // A color in the form "r<red>g<green>b<blue>" is converted to hex: "r255g0b128"
                // splits into 255, 0 and 128 and becomes "#ff0080".
                if(color!=null && color.startsWith("r")) {
                    String red = color.substring(color.indexOf("r")+1, color.indexOf("g"));
                    String green = color.substring(color.indexOf("g")+1, color.indexOf("b"));    
                    String blue = color.substring(color.indexOf("b")+1, color. length());
                    String hexColor = String.format("#%02x%02x%02x", Integer.parseInt(red),
                        Integer.parseInt(green), Integer.parseInt(blue));
                    hm.put("font-color", hexColor);    
                } else if(textSegment.getFont().getTextColor()!=null && textSegment.getFont().getTextColor().indexOf("#")>-1)
                    hm.put("font-color", textSegment.getFont().getTextColor());
                else
                    hm.put("font-color", "#000000");
                // Stops at the first matching text, so later texts with the same name do not
                // override it.
                break;
            }   
        }
        return hm;
    }
    /**
     * Resolves the heading frame's fill color to a value, returning "#FFFFFF" when there is no
     * color, and the name unchanged when the palette has no entry for it.
     */
    private static String getHeadingColor(Frame frame) {
        String colorName = "";
        // Without visual settings the name stays empty, and the empty-name check at the end turns
        // it into white.
        if(FrameHandler.getVisualSettings(frame)!=null)
            colorName =  FrameHandler.getVisualSettings(frame).getFillBackgroundColor();   
        // A null fill color skips the palette and is turned into white below.
        if(colorName!=null){
            List<Object> all = RdfSingleton.getInstance().getRdfRep().getXmlSettingsOrReportHtmlEscapesOrData();
            List<oracle.xdo.rdfparser.io.Color> color = new ArrayList<oracle.xdo.rdfparser.io.Color>();
            Iterator<Object> iterator = all.iterator();
            while(iterator.hasNext()) {
                Object object = iterator.next();
                // The scan does not stop at the first palette, so the last ColorPalette entry in
                // the report is the one searched.
                if(object instanceof ColorPalette) {
                    ColorPalette colorPalette = (ColorPalette)object;
                    color = colorPalette.getColor();
                }
            }
            oracle.xdo.rdfparser.io.Color selectedColor = null;
            Iterator<oracle.xdo.rdfparser.io.Color> colorIterator = color.iterator();
            while(colorIterator.hasNext()) {
                selectedColor = colorIterator.next();
                // Names are matched ignoring case, and the palette entry's value is returned in
                // place of the name.
                if(selectedColor.getDisplayName().equalsIgnoreCase(colorName))
                    return selectedColor.getValue();
            }
            // Only an empty palette returns white here; a non-empty palette with no match falls
            // through and returns the name itself, such as "#336699" when the name already is a
            // hex value.
            if(selectedColor==null) 
                return "#FFFFFF";
     
        }
        if(colorName==null || colorName.equals(""))
            colorName = "#FFFFFF";
        return colorName;
    }
    /**
     * Resolves the repeating frame's fill color through the report palette, returning "#FFFFFF"
     * when the frame has no visual settings or an empty or null fill color.
     */
    public static String getBodyColor( RepeatingFrame rframe) {
        String colorName = "";
        if(getVisualSettings(rframe)!=null)
            colorName =  getVisualSettings(rframe).getFillBackgroundColor(); 
        if(colorName!=null && !colorName.equals("")){
            List<Object> all = RdfSingleton.getInstance().getRdfRep().getXmlSettingsOrReportHtmlEscapesOrData();
            List<oracle.xdo.rdfparser.io.Color> color = new ArrayList<oracle.xdo.rdfparser.io.Color>();
            Iterator<Object> iterator = all.iterator();
            while(iterator.hasNext()) {
                Object object = iterator.next();
                if(object instanceof ColorPalette) {
                    ColorPalette colorPalette = (ColorPalette)object;
                    color = colorPalette.getColor();
                    // Unlike getHeadingColor, this stops at the first ColorPalette entry in the
                    // report.
                    break;
                }
            }
            oracle.xdo.rdfparser.io.Color selectedColor = null;
            Iterator<oracle.xdo.rdfparser.io.Color> colorIterator = color.iterator();
            while(colorIterator.hasNext()) {
                selectedColor = colorIterator.next();
                // A palette entry whose display name matches ignoring case supplies the value;
                // with no match the raw name is returned, which callers apply only when it
                // contains '#'.
                if(selectedColor.getDisplayName().equalsIgnoreCase(colorName))
                    return selectedColor.getValue();
            }
            if(selectedColor==null) 
                return colorName;
            return colorName;
        }
        colorName = "#FFFFFF";
        return colorName;
    }    
}
