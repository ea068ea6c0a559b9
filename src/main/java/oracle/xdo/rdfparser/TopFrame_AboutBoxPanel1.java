package oracle.xdo.rdfparser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** Panel shown in the 'Help->About' dialog */
public class TopFrame_AboutBoxPanel1 extends JPanel
{
    private JLabel labelTitle = new JLabel();
    private JLabel labelAuthor = new JLabel();
    private JLabel labelCopyright = new JLabel();
    private JLabel labelCompany = new JLabel();
    private Border border = BorderFactory.createEtchedBorder();
    private JLabel jLabel1 = new JLabel();
    private JFrame jFrame = new JFrame();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JSeparator jSeparator1 = new JSeparator();
    private JLabel jLabel4 = new JLabel();
    private JTable jTable1 = null;
    private FlowLayout verticalFlowLayout1 = new FlowLayout();

    public TopFrame_AboutBoxPanel1()
    {
        try
        {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        this.setLayout(verticalFlowLayout1);
        this.setBorder(border);
        this.setPreferredSize(new Dimension(400, 200));
        this.setAlignmentX((float) 0.0);
        // Relies on the model field, which is initialised before the constructor body calls
        // jbInit.
        jTable1 = new JTable( model );
        labelTitle.setText("Title");
        labelAuthor.setText("Author");
        labelCopyright.setText("Copyright");
        labelCompany.setText("Company");
        jLabel1.setText("jLabel1");
        jLabel2.setText("Oracle XML Publisher Report Conversion");
        jLabel2.setToolTipText("null");
        jLabel3.setText("Copyright (C) 2003, 2006, Oracle. All rights reserved.");
        jLabel4.setText("Component Version");
        jTable1.setPreferredSize(new Dimension(350, 100));
        jTable1.setShowGrid(true);
        jTable1.setShowHorizontalLines(true);
        jTable1.setShowVerticalLines(true);
        jTable1.setToolTipText("null");
        this.add(jLabel2, null);
        this.add(jLabel3, null);
        this.add(jSeparator1, null);
        this.add(jLabel4, null);
        this.add(jTable1, null);
    }

    /**
     * Returns a label and value pair, for example "1.4.2 (/opt/jdk/jre)", built from the VM
     * version and Java home properties.
     */
    private String[] getJavaVMVersion(){
      String[] data = { "Java VM (JavaHome)", 
                         System.getProperty("java.vm.version") + 
                         " (" + System.getProperty("java.home") + ")" };
      return( data );
    }
    
    /**
     * All rows are computed once, when the panel is created; the last two blank rows only add
     * empty lines to the table.
     */
    TableModel model = new AbstractTableModel() { 
      String[] xdoVersion = getXDOVersion();
      String[] xdoParserVer = getXDOParserVersion();
      String[] xdkVersion = getXDKVersion();
      String[] jvmVersion = getJavaVMVersion();
      
      Object[][] rowData = {
                              {xdoVersion[0],xdoVersion[1]},
                              {xdoParserVer[0],xdoParserVer[1]},
                              {xdkVersion[0],xdkVersion[1]},
                              {jvmVersion[0],jvmVersion[1]},
                              {" "," "},
                              {" "," "} 
                            };
        String[] columnNames = {"Component","Version"};

        public int getColumnCount() { return columnNames.length; }
        public String getColumnName(int column) { return columnNames[column]; }
        public int getRowCount() { return rowData.length; }
        public Object getValueAt(int row, int column) {
            return( rowData[row][column]);
        }
        public Class getColumnClass(int column) {
            // Reports the class of row 0 for the column; every cell holds a String, so each column
            // reports String.
            return( getValueAt(0,column).getClass());
        }
    };



    /**
     * Reads the static VERSION_SHORT field by reflection, hence the null receiver; a missing class
     * or field leaves "Unavailable".
     */
    private String[] getXDOVersion(){
      String versionVal = "Unavailable";
      try{
          Class metainfo = Class.forName("oracle.xdo.common.MetaInfo");
          Field versionField = metainfo.getDeclaredField("VERSION_SHORT");
          versionVal = (String) versionField.get(null);
      } catch (Exception e)
        {
        };
      String[] data = { "XML Publisher Core", versionVal};      
      return( data );
    }


    /**
     * Found by reflection; any failure gives "Unavailable" as the version.
     */
    private String[] getXDOParserVersion(){
      String[] data = { "XDO XML Parser", "Unavailable" };
      try{
      Class xdoxmlparser = Class.forName("oracle.xdo.parser.v2.XMLParser");
      Method getReleaseVersion = xdoxmlparser.getMethod("getReleaseVersion");
      // getReleaseVersion is static, so the object passed to invoke is ignored.
      String ver = (String) getReleaseVersion.invoke(xdoxmlparser);
        data = new String[2];
        data[0] = "XDO XML Parser";
        data[1] = getXDKVersionString(ver);
      } catch (Exception e)
     {} ;
      
      return( data );
    }

    /**
     * Returns the text from the first digit onward, trimmed, or "Unknown" if there is no digit.
     * For example "XDK Java 10.1.0 Production" gives "10.1.0 Production", since the scan stops at
     * index 9, where the '1' is.
     */
    private String getXDKVersionString( String versionStr )
    {
      int len = versionStr.length();
      int index = -1;
      String result = "Unknown";
      for( int i=0; i<len; i++ ){
        char ch = versionStr.charAt(i);
        if( '0'<=ch && ch<='9' ){
          index = i;
          break;
        };
      };
      if( index != -1 ) {
        result = versionStr.substring(index).trim();
      };
      return( result );
    }
    
    private String[] getXDKVersion(){
      String[] data = new String[2];
      // A direct static call, so unlike the reflective helpers any failure here is not caught in
      // this method.
      String versionStr = oracle.xml.parser.v2.XMLParser.getReleaseVersion();
      data[0] = "Oracle XML Developers Kit";
      data[1] = getXDKVersionString( versionStr );
      return(data);
      
              
    }
     
    }
