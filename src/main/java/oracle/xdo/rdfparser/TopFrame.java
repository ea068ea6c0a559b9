/*
 * Builds a Swing window that collects a source path, a target directory, an optional Oracle home,
 * a source file type and a log level, then starts a conversion run in the background. The browse
 * buttons fill the text fields through loadDirectory, while the radio buttons and the conversion
 * type combo set the shared fields sourceFileType and mode. Pressing Start Processing validates
 * the fields, counts matching files in batch mode with the filter field, and hands everything to a
 * new Activity along with the log buffer. A Swing timer then polls that Activity and re-enables
 * the button once its current count reaches its target.
 */
package oracle.xdo.rdfparser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.log.XDOLogImpl;

public class TopFrame extends JFrame
{
    private BorderLayout layoutMain = new BorderLayout();
    private JPanel panelCenter = new JPanel();
    private JMenuBar menuBar = new JMenuBar();
    private JMenu menuFile = new JMenu();
    private JMenuItem menuFileExit = new JMenuItem();
    private JMenu menuHelp = new JMenu();
    private JMenuItem menuHelpAbout = new JMenuItem();
    private JLabel statusBar = new JLabel();
    private ImageIcon imageOpen = new ImageIcon(TopFrame.class.getResource("openfile.gif"));
    private ImageIcon imageClose = new ImageIcon(TopFrame.class.getResource("closefile.gif"));
    private ImageIcon imageHelp = new ImageIcon(TopFrame.class.getResource("help.gif"));
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JButton processButton = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JRadioButton rdfRadioButton = new JRadioButton();
    private JRadioButton xmlRadioButton = new JRadioButton();
    private JLabel jLabel2 = new JLabel();
    private JTextField sourceTextInputField = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JTextField targetTextInputField = new JTextField();
    private JTextField orahomeTextInputField = new JTextField();
    private JLabel jLabel5 = new JLabel();
    private JButton jButton3 = new JButton();
    private Vector listData = new Vector();
    private JComboBox conversionType = null;
    private JButton sourceFileBrowserButton = new JButton();
    private JButton targetFileBrowserButton = new JButton();
    private JButton orahomeBrowserButton = new JButton();
    private JComboBox debugLevelComboBox = null;
    private JLabel jLabel6 = new JLabel();
    private JTextArea jTextArea1 = new JTextArea();
    /**
     * Created anew on each run; the activityMonitor timer reads its progress, so the timer must
     * only run after this is set.
     */
    private Activity activity = null;
    /**
     * Number of files handed to Activity; reset to 1 on each run, which is the value single-file
     * mode keeps, and replaced by the matching file count in batch mode.
     */
    private int maxCnt = 1;
    /**
     * Holds "xml" or "rdf" as set by the radio handlers; it drives the chooser filter, the batch
     * filter and the Oracle home check, and is passed upper-cased to Activity.
     */
    private String sourceFileType = "xml";
    PipedInputStream pis;
    PipedOutputStream pos;
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    XDOLogImpl fileLog = new XDOLogImpl();
    /**
     * Log destination set on each run and also passed to Activity; the timer flushes and closes it
     * when the run completes.
     */
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    /**
     * Holds "BATCH_PROCESS" or "FILE_PROCESS", set by the conversion type combo; it starts in
     * batch mode to match the combo's first entry.
     */
    String mode = "BATCH_PROCESS";

 /** Construct the frame */
    public TopFrame()
    {
        try
        {
            jbInit();
        }
       catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Component initialization */
    private void jbInit() throws Exception
    {
        this.setJMenuBar(menuBar);
        this.getContentPane().setLayout(layoutMain);
        // A null layout makes every child's setBounds call below its absolute position inside the
        // center panel.
        panelCenter.setLayout(null);
        this.setSize(new Dimension(446, 403));
        this.setTitle("Oracle XML Publisher Report Conversion");
        menuFile.setText("File");
        menuFileExit.setText("Exit");
        menuFileExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                fileExit_ActionPerformed(ae);
            }
        });
        menuHelp.setText("Help");
        menuHelpAbout.setText("About");
        menuHelpAbout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                helpAbout_ActionPerformed(ae);
            }
        });
        
        statusBar.setText("");
        jScrollPane1.setBounds(new Rectangle(5, 180, 430, 115));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        processButton.setText("Start Processing");
        processButton.setBounds(new Rectangle(310, 310, 120, 25));
        processButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processButton_actionPerformed(e);
            }
        });
        // Entry order matters: index 0 is batch mode, which conversionTypeCombo_actionPerformed
        // checks by index.
        listData.addElement("Batch Process");
        listData.addElement("File");
        conversionType = new JComboBox(listData);
       
        jLabel1.setText("Conversion Type");
        jLabel1.setBounds(new Rectangle(25, 13, 85, 15));
        rdfRadioButton.setText("rdf");
        rdfRadioButton.setBounds(new Rectangle(215, 40, 55, 20));
        rdfRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                rdfRadioButton_actionPerformed(e);
            }

        });
        xmlRadioButton.setText("xml");
        xmlRadioButton.setBounds(new Rectangle(115, 40, 60, 20));
        xmlRadioButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              xmlRadioButton_actionPerformed(e);
           }
           
        });
        jLabel2.setText("Source File Type");
        jLabel2.setBounds(new Rectangle(30, 43, 80, 15));
        sourceTextInputField.setBounds(new Rectangle(115, 70, 200, 20));
        sourceTextInputField.setBorder(BorderFactory.createBevelBorder(1));
        jLabel3.setText("Source");
        jLabel3.setBounds(new Rectangle(65, 70, 45, 20));
        jLabel4.setText("Target");
        jLabel4.setBounds(new Rectangle(65, 105, 45, 20));
        jLabel4.setToolTipText("null");
        targetTextInputField.setBounds(new Rectangle(115, 105, 200, 20));
        targetTextInputField.setToolTipText("select target directory");
        targetTextInputField.setBorder(BorderFactory.createBevelBorder(1));
        orahomeTextInputField.setBounds(new Rectangle(115, 140, 200, 20));
        orahomeTextInputField.setToolTipText("Choose directory where Oracle is Installed");
        orahomeTextInputField.setBorder(BorderFactory.createBevelBorder(1));
        jLabel5.setText("Oracle Home");
        jLabel5.setBounds(new Rectangle(45, 143, 65, 15));
        
        conversionType.setBounds(new Rectangle(115, 10, 200, 20));
        conversionType.setToolTipText("Choose conversion type as Batch to process list of files or single file");
        
        conversionType.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
            conversionTypeCombo_actionPerformed(e);
          }
        });
       
        Vector mLogLevelCombo = new Vector();
        
        mLogLevelCombo.addElement("OFF");
        mLogLevelCombo.addElement("STATEMENT (Maximum Log)");
        mLogLevelCombo.addElement("PROCEDURE");
        mLogLevelCombo.addElement("EVENT");
        mLogLevelCombo.addElement("EXCEPTION");
        mLogLevelCombo.addElement("ERROR (Minimum Log)");
        // Replaces the sixth entry, so the combo shows EXCEPTION at both index 4 and index 5; the
        // selected index is passed straight to Logger.setLevel.
        mLogLevelCombo.set(5, "EXCEPTION");
        debugLevelComboBox = new JComboBox(mLogLevelCombo);
        
        
        sourceFileBrowserButton.setText("Browse");
        sourceFileBrowserButton.setBounds(new Rectangle(330, 70, 75, 20));
        sourceFileBrowserButton.setToolTipText("null");
        sourceFileBrowserButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
             sourceFileBrowserButton_actionPerformed(e);
           }
        });
        
        targetFileBrowserButton.setText("Browse");
        targetFileBrowserButton.setBounds(new Rectangle(330, 105, 75, 20));
        targetFileBrowserButton.setToolTipText("select target directory");
        targetFileBrowserButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              targetFileBrowserButton_actionPerformed(e);
           }
        }
        );
        orahomeBrowserButton.setText("Browse");
        orahomeBrowserButton.setBounds(new Rectangle(330, 140, 75, 20));
        orahomeBrowserButton.setToolTipText("When source file type is ");
        orahomeBrowserButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
              orahomeBrowserButton_actionPerformed(e);
           }
        });
        debugLevelComboBox.setBounds(new Rectangle(115, 310, 175, 25));
        jLabel6.setText("Debug Level");
        jLabel6.setBounds(new Rectangle(35, 310, 70, 20));
        jLabel6.setToolTipText("null");
        jTextArea1.setBorder(BorderFactory.createBevelBorder(1));
        jTextArea1.setFont(new java.awt.Font("Tahoma", 0, 10));
        menuFile.add(menuFileExit);
        menuBar.add(menuFile);
        menuHelp.add(menuHelpAbout);
        menuBar.add(menuHelp);
        this.getContentPane().add(statusBar, BorderLayout.SOUTH);
        panelCenter.add(jLabel6, null);
        panelCenter.add(debugLevelComboBox, null);
        panelCenter.add(orahomeBrowserButton, null);
        panelCenter.add(targetFileBrowserButton, null);
        panelCenter.add(sourceFileBrowserButton, null);
        panelCenter.add(conversionType, null);
        panelCenter.add(jLabel5, null);
        panelCenter.add(orahomeTextInputField, null);
        panelCenter.add(targetTextInputField, null);
        panelCenter.add(jLabel4, null);
        panelCenter.add(jLabel3, null);
        panelCenter.add(sourceTextInputField, null);
        panelCenter.add(jLabel2, null);
        panelCenter.add(xmlRadioButton, null);
        panelCenter.add(rdfRadioButton, null);
        panelCenter.add(jLabel1, null);
        panelCenter.add(processButton, null);
        jScrollPane1.getViewport().add(jTextArea1, null);
        panelCenter.add(jScrollPane1, null);
        // The starting state matches sourceFileType "xml", so the Oracle home field begins
        // disabled and empty.
        xmlRadioButton.setSelected(true);
        rdfRadioButton.setSelected(false);
        orahomeTextInputField.setEnabled(false);
        orahomeTextInputField.setText("");
        this.getContentPane().add(panelCenter, BorderLayout.CENTER);
    }

  /** File | Exit action performed */
    void fileExit_ActionPerformed(ActionEvent e)
    {
        System.exit(0);
    }

    /** Help | About action performed */
    void helpAbout_ActionPerformed(ActionEvent e)
    {
        JOptionPane.showMessageDialog(this, new TopFrame_AboutBoxPanel1(), "About", JOptionPane.PLAIN_MESSAGE);
    }


    private void sourceFileBrowserButton_actionPerformed(ActionEvent e)
    {
      String selectedDirectory = null;
      // In single-file mode the chooser picks one file; otherwise it picks a directory.
      if(conversionType.getSelectedItem()=="File"){
        selectedDirectory = loadDirectory("FILE");
      }
      else{
        selectedDirectory = loadDirectory("DIRECTORY");
      }
      sourceTextInputField.setText(selectedDirectory);
    }

    /**
     * Opens a blocking chooser and returns the absolute path of the choice, or null when the
     * dialog is cancelled. "FILE" limits the chooser to files accepted by an XdoMigrationFilter
     * for the current source type; any other value allows directories only. If getSelectedFile
     * yields nothing, the exception is swallowed and null is returned as well.
     */
    public String loadDirectory(String type){
      String path = null;
      JFileChooser chooser = new JFileChooser();
      if(type == "FILE"){
        XdoMigrationFilter xf = new XdoMigrationFilter(sourceFileType);
        chooser.setFileFilter(xf);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      }
      else{
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }
      int result = chooser.showOpenDialog(this);
      if (result == JFileChooser.CANCEL_OPTION){
          return (path);
        }
        try{
        File file = chooser.getSelectedFile();
        path = file.getAbsolutePath();
        }catch (Exception exp){}
      return (path);
    }


    private void targetFileBrowserButton_actionPerformed(ActionEvent e)
    {
      String selectedDirectory = null;
      selectedDirectory = loadDirectory("DIRECTORY");
      targetTextInputField.setText(selectedDirectory);
       
    }


    private void orahomeBrowserButton_actionPerformed(ActionEvent e)
    {
      String selectedDirectory = null;
      selectedDirectory = loadDirectory("DIRECTORY");
      orahomeTextInputField.setText(selectedDirectory);
    }


    /**
     * Points the logger at the shared buffer, validates the fields, and in batch mode counts the
     * matching source files before starting Activity and the polling timer. The button is disabled
     * here and re-enabled only by the timer once the run completes.
     */
    private void processButton_actionPerformed(ActionEvent e)
    {
      String inDir = sourceTextInputField.getText();
      String outDir = targetTextInputField.getText();
      String oraHome = orahomeTextInputField.getText();
      jTextArea1.setText("");
      maxCnt = 1;
      boolean flag = true;
      
      fileLog.setDestination(bao);
      Logger.setLog(fileLog);
      int logIndex = debugLevelComboBox.getSelectedIndex();
      // The combo index doubles as the log level, so the order of the entries set in jbInit
      // matters.
      Logger.setLevel(logIndex);
      
      try{
        validateInputs();
        bao.flush();
      }catch(IOException f){}
      catch(Exception e1){
        flag = false;
      }
    try{
        if(flag)
        {
          if(mode.equals("BATCH_PROCESS")){
           File dir = new File(inDir);
           // Only names accepted by the filter field are counted. If the path is not a directory,
           // File.list returns null and the length read below throws, which the outer catch
           // reports.
           String files[] = dir.list(filter);
           maxCnt = files.length;
          }
        processButton.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        jTextArea1.append("Invoking Reports mogration program \n");
        activity = new Activity(inDir,outDir,oraHome, maxCnt, jTextArea1,mode,sourceFileType.toUpperCase(), bao);
        // The activity is started before the timer so the first tick already has an Activity to
        // query.
        activity.start();
        activityMonitor.start();
      }
    }
    catch(Exception exp){
    jTextArea1.append("Errored from the migration");
    Logger.log(exp);
    }
    }
    
    /**
     * Gathers every missing-field message before throwing, so the user sees all problems at once;
     * the Oracle home is required only for rdf sources. The messages are appended to the text area
     * before the exception is thrown.
     */
    private void validateInputs() throws Exception{
        String inDir = sourceTextInputField.getText();
        String outDir = targetTextInputField.getText();
        String oraHome = orahomeTextInputField.getText();
        String exceptionText = "";
        if(inDir.equals("") || inDir == null || outDir.equals("") || outDir == null){
           exceptionText = "Please select Input and Output directory \n";
           
        }
        if(sourceFileType.equalsIgnoreCase("rdf") && (oraHome.equals("") || oraHome == null)){
           exceptionText = exceptionText+ "Please select Oracle Home directory \n";
           
        }
        if(!exceptionText.equals("")){
        jTextArea1.append(exceptionText);
           throw new Exception (exceptionText);
           }
      }
    


    /**
     * The two radio buttons are not grouped, so each handler clears the other button itself.
     * getSelectedObjects is null when the click unselected the button, and then nothing changes
     * and sourceFileType keeps its value.
     */
    private void xmlRadioButton_actionPerformed(ActionEvent e)
    {
      String flag = xmlRadioButton.getText();
      Object selectedObj = xmlRadioButton.getSelectedObjects();
      if(selectedObj!=null && flag=="xml"){
        rdfRadioButton.setSelected(false);
        // xml sources need no Oracle home, so its field and browse button are disabled and the
        // field is cleared.
        orahomeBrowserButton.setEnabled(false);
        orahomeTextInputField.setEnabled(false);
        orahomeTextInputField.setText("");
        sourceFileType = "xml";
      }
      
    }


    private void rdfRadioButton_actionPerformed(ActionEvent e)
    {
      String flag = rdfRadioButton.getText();
      Object selectedObj = rdfRadioButton.getSelectedObjects();
      if(selectedObj!=null && flag=="rdf"){
        xmlRadioButton.setSelected(false);
        // rdf sources need an Oracle home, which validateInputs then requires.
        orahomeBrowserButton.setEnabled(true);
        orahomeTextInputField.setEnabled(true);
        sourceFileType = "rdf";
      }
    }

    /**
     * Switching to batch mode cuts the source path back to its parent directory. For example,
     * "/data/in/a.rdf" becomes "/data/in". An existing directory path or an empty field is left
     * as it is.
     */
    private void conversionTypeCombo_actionPerformed(ActionEvent e)
    {
      Object o = conversionType.getSelectedItem();
      int selectedIndex = conversionType.getSelectedIndex();
      String selectedDirectory = null;
      if(o!=null){
        if(selectedIndex == 0){
          selectedDirectory = sourceTextInputField.getText();
          if(selectedDirectory != null){
            try{
              mode = "BATCH_PROCESS";
              File file = new File(selectedDirectory);
              String septr = System.getProperty("file.separator");
              if(!selectedDirectory.equals("") && !file.isDirectory()){
                selectedDirectory = file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf(septr));
                sourceTextInputField.setText(selectedDirectory);
              }
             }catch(Exception exp){}
            }
        }
        else {
          // Switching to single-file mode leaves the source field as it is.
          mode = "FILE_PROCESS";
        }
      }
  }
    
  /**
   * The delay is the value maxCnt holds when this field is initialised, which is 1 ms; later
   * changes to maxCnt do not affect it. Each tick compares the activity's current count with its
   * target, and on reaching it the timer stops, the button and cursor are restored, and the log
   * buffer is flushed and closed.
   */
  javax.swing.Timer activityMonitor = new javax.swing.Timer(maxCnt, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int current = activity.getCurrent();
        if(current >= activity.getTarget()){
          activityMonitor.stop();
          jTextArea1.append("Conversion Completed \n");
          processButton.setEnabled(true);
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          try{
          bao.flush();
          bao.close();
          }catch(IOException f){}
     }
    }
});

  /**
   * Accepts, ignoring case, names ending in the current source type, for example "report.rdf"
   * while rdf is selected; with any other type every name is accepted. It reads sourceFileType on
   * each call, so it follows the radio buttons.
   */
  FilenameFilter filter = new FilenameFilter(){
  public boolean accept(File dir, String name){
      if(sourceFileType.toUpperCase().equals("RDF")){
        if(!(name.toUpperCase().endsWith("RDF"))){
          return (false);
        }
        else return(true);
      }
      else if(sourceFileType.toUpperCase().equals("XML")){
        if(!(name.toUpperCase().endsWith("XML"))){
          return (false);
        }
        else return(true);
      }
    return(true);
    }
  };
  
  
   }
