/*
 * Runs standalone manual checks; main runs only the bursting check, which configures a
 * BurstingProcessorEngine from fixed Windows paths, processes it and prints every field of each
 * returned DocumentStatus. The other static methods each exercise one piece by itself: JDBC
 * queries against Oracle and SQL Server, CUPS printer listing, Properties load and store round
 * trips, path splitting, a Quartz RemoteScheduler lookup and Util.encodeDirectoryName. None of
 * them uses another's results, so each can be called on its own from main.
 */
package oracle.xdo.servlet.scheduler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;
import oracle.xdo.batch.BurstingProcessorEngine;
import oracle.xdo.batch.bursting.DocumentStatus;
import oracle.xdo.batch.bursting.LayoutTemplate;
import oracle.xdo.delivery.ipp.IPPUtil;

import org.quartz.SchedulerException;
import org.quartz.core.SchedulingContext;
import org.quartz.impl.RemoteScheduler;

/**
 * RemoteTest1 is a simple test program for the Quartz RemoteScheduler.
 *
 */
public class RemoteTest1
{
  
  public static void main (String[] args) throws Exception
  {
    // Exceptions from the check are not caught, so any failure ends the program with a stack
    // trace.
    burstingTest();
  }
  
  static void burstingTest() throws Exception
  {
    // All setters below configure the engine before process() is called.
    BurstingProcessorEngine oe = new BurstingProcessorEngine();
    
    oe.setDeliveryControlFile("d:\\work\\bursting\\BurstDeliveryFile2.xml");
    oe.setData("d:\\work\\bursting\\deptBursting_ALL.xml");
    oe.setTempDirectory("d:\\work\\bursting\\tmp");
    // Splitting and delivery both key on the same DEPTNO path.
    oe.setBurstingNode("/DATA/DEPT/LIST_EMPLOYEE/EMPLOYEE/DEPTNO");
    oe.setDeliveryNode("/DATA/DEPT/LIST_EMPLOYEE/EMPLOYEE/DEPTNO");
    
    LayoutTemplate layout = new LayoutTemplate();
    layout.name="Dept";
    layout.type="RTF";
    layout.location="d:\\work\\bursting\\deptSummary.rtf";
    
    Hashtable templates = new Hashtable();
    // The Hashtable key equals layout.name; both are "Dept".
    templates.put("Dept", layout);
    
    oe.setReportLayouts(templates);
    
    oe.setDeliveryConfigFile("d:\\work\\bursting\\xdodelivery.xml");
    
    // The Vector is raw, so each element is cast to DocumentStatus inside the loop.
    Vector deliveryStatus = oe.process();
    DocumentStatus dStatus;
    for (int i = 0; i < deliveryStatus.size(); i++)
    {
      dStatus = (DocumentStatus) deliveryStatus.elementAt(i);
      System.out.println("----------------------------------------------------------");
      System.out.println("Delivery Key :" + dStatus.key + "- Status :"
                         + dStatus.status + "- Log :" + dStatus.log);
      // If deliveryChannel or its channel is null, this dereference throws and ends the loop with
      // an exception.
      System.out.println("channel :" + dStatus.deliveryChannel.channel.toString());
      System.out.println("channelType :" + dStatus.deliveryChannel.channelType);
      System.out.println("outputFile :" + dStatus.deliveryChannel.outputFile);
      System.out.println("outputFormat :" + dStatus.deliveryChannel.outputFormat);
      System.out.println("template :" + dStatus.deliveryChannel.template);
      System.out.println("templateLocation :" + dStatus.deliveryChannel.templateLocation);
      System.out.println("templateType :" + dStatus.deliveryChannel.templateType);
      System.out.println("properties :" + dStatus.deliveryChannel.getProperties().toString());
      System.out.println("tempOutputFile :" + dStatus.deliveryChannel.tempOutputFile);
      System.out.println("tempXLSFile :" + dStatus.deliveryChannel.tempXSLFile);
      System.out.println("deliveryType :" + dStatus.deliveryType);
      System.out.println("status :" + dStatus.status);
      System.out.println("key :" + dStatus.key);
    }
    
    // Cleanup runs only after the loop, so an exception while printing skips it and leaves the
    // temporary outputs in place.
    oe.deletTemporaryOutputFiles();
    
  }
  
  static void fileDirTest() throws Exception
  {
    String filename = "/path/to/my.doc";
    // For "/path/to/my.doc" this prints "/path/to" and the next line prints "my.doc"; a name
    // without "/" makes lastIndexOf return -1, and substring(0, -1) throws.
    System.out.println(filename.substring(0, filename.lastIndexOf("/")));
    System.out.println(filename.substring(filename.lastIndexOf("/") + 1));
  }
  
  static void nvlTest() throws Exception
  {
     // The driver is registered explicitly before getConnection looks up a matching driver for the
     // URL.
     DriverManager.registerDriver(new OracleDriver());
     
     Connection conn=DriverManager.getConnection( "jdbc:oracle:thin:@dbhost.example:1525:ora10g",
                                                  "scott", "<password>" );
     Statement stmt = conn.createStatement();
     // Only the first column of each row is printed.
     ResultSet rset = stmt.executeQuery("select ENAME from EMP");
     while(rset.next())
     {
        System.out.println(rset.getString(1));
     }
  }
  
  static void cupsTest() throws Exception
  {
    // Prints each printer name returned for the CUPS host.
    String s[] = IPPUtil.getPrintersOnCUPS("printhost.example");
    for (int i=0; i<s.length; i++)
    {
      System.out.println(s[i]);
    }
  }
  
  static void sqlserverTest() throws Exception
  {
     // The driver class is loaded by name, so it only has to be on the runtime class path.
     DriverManager.registerDriver((Driver) Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver").newInstance());
     
     Connection con=null;
     con=DriverManager.getConnection( "jdbc:sqlserver://203.0.113.10;user=scott;password=<password>");
     Statement stmt = con.createStatement(  );
     ResultSet rset = stmt.executeQuery("select * from test1");
     while(rset.next())
     {
        // Column 1 is read as an int and column 2 as a string.
        System.out.println(rset.getInt(1));
        System.out.println(rset.getString(2));
     }
  }
  
  static void propertiesSerializationTest2() throws IOException
  {
    Properties pr = new Properties();
    String str="name1=value1\nname2=value2";

    // load parses the newline-separated pairs into two entries, name1 and name2, which list then
    // prints.
    pr.load(new ByteArrayInputStream(str.getBytes()));
    
    pr.list(System.out);
  }
  
  
  static synchronized void fileBasedSequenceTest()
  {
    // Prints every JVM system property; the method is synchronized on the class object.
    System.getProperties().list(System.out);
  }
  
  static void remoteTest() throws org.quartz.SchedulerException
  {
    // Both system properties are set before the scheduler is constructed.
    System.getProperties().setProperty("org.quartz.properties", "D:\\q.properties");
    System.getProperties().setProperty("java.security.policy", "D:\\s.properties");
    SchedulingContext ctx = new SchedulingContext();
    // Port 1099 is the default RMI registry port; "Sched1" is passed as the remote scheduler's
    // name.
    RemoteScheduler sc = new RemoteScheduler(ctx, "Sched1", "203.0.113.11", 1099 );
    sc.getTriggerNames("");
    
  }
  
  static void propertiesSerializationTest() throws IOException
  {
    Properties pr = new Properties();
    List l = new ArrayList();
    Properties pr1 = new Properties();
    pr1.setProperty("abc", "abc");
    pr1.setProperty("def", "def");
    pr1.setProperty("あ", "あ");
    
    l.add(pr1);
    
    pr.put("1", pr1);

    l = new ArrayList();
    pr1 = new Properties();
    pr1.setProperty("abc", "abc");
    pr1.setProperty("def", "def");
    pr1.setProperty("あ", "あ");
    l.add(pr1);
    
    pr.put("2", pr1);
    
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    
    pr1.store(out, null);
    
    out.close();
    // The stored bytes are ASCII, so converting them with the platform charset prints the escapes
    // unchanged.
    String str = new String(out.toByteArray());
    System.out.println(str);
    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
    Properties pr2 = new Properties();
    pr2.load(in);
    in.close();
    pr2.list(System.out);
  }
  
  
  static void encodeDirTest()
  {
    // The eight calls vary leading slash, trailing slash and a non-ASCII segment, so the output
    // shows that both slashes are kept and only the segments are encoded.
    System.out.println(Util.encodeDirectoryName("/aaa/bbb/ccc", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("/aaa/bbb/ccc/", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("aaa/bbb/ccc", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("aaa/bbb/ccc/", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("/aaa/あ/ccc", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("/aaa/あ/ccc/", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("aaa/あ/ccc", "UTF-8"));
    System.out.println(Util.encodeDirectoryName("aaa/あ/ccc/", "UTF-8"));
  }
  
}
