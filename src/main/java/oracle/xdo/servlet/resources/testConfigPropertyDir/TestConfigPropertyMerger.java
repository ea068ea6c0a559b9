/*
 * Runs configuration merges by hand on files in a classpath directory and writes each merged
 * result both to standard output and to an output file beside the inputs. testAllXMLConfigMerger
 * parses default, user and optional pod XML files and merges the pod layer, then the user layer,
 * into the default document before writing it. testJMSSchedulerMerger merges three property files
 * in a single call. Both tests read their inputs through readFile and write through
 * printUserProperty, and main runs one delivery configuration case.
 */
package oracle.xdo.servlet.resources.testConfigPropertyDir;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.servlet.DefaultConfigProperties;
import oracle.xdo.servlet.resources.ConfigPropertyMerger;
import oracle.xdo.servlet.resources.ConfigPropertyMerger.ConfigPropertyMerger_AllPropertyFile;
import oracle.xdo.servlet.resources.ConfigPropertyMerger.ConfigPropertyMerger_AllXMLConfig;
import oracle.xml.parser.v2.XMLDocument;

public class TestConfigPropertyMerger
{
 
  ConfigPropertyMerger mConfigMergerHdl ; 
  
  public TestConfigPropertyMerger()
  {
    mConfigMergerHdl = new ConfigPropertyMerger(null, null);
  }
  
  private byte [] readFile(String fullPathFile)
  {
    try 
    {
        // Decodes and re-encodes with the platform default charset; on an IOException the error is
        // printed and null is returned, which makes the later ByteArrayInputStream constructor
        // throw NullPointerException.
        String content = new String(Files.readAllBytes(Paths.get(fullPathFile)));
        return content.getBytes();
    } 
    catch (IOException e) 
    {
       System.out.println(e);
       return null;
    }
  }


  private void printUserXMLDocProperty(XMLDocument userDoc, String outFile)
  {
    byte [] outData = XMLUtil.createXMLDoc(userDoc);
    printUserProperty(outData, outFile);
  }

 /**
  * Echoes the bytes as text to standard output, then writes them to outFile, replacing any
  * existing content; write errors are printed, not thrown.
  */
 private void printUserProperty(byte [] data, String outFile)
 {
   String outDataS = new String(data);
   System.out.println(outDataS);
   
   File file = new File(outFile);
   FileOutputStream fos = null;

   try 
   {
      fos = new FileOutputStream(file);
      fos.write(data);
   }
   catch (Exception e)
   {
      System.out.println ("File not found" + e);
   } 
   finally 
   {
     try 
     {
        if (fos != null) 
        {
            fos.close();
        }
     }  catch (IOException ioe)
     {
         System.out.println("Error while closing stream: " + ioe);
     }
   }
 }
 
  
 public void testAllXMLConfigMerger(String topDir, String fileName, String defaultFile, String userFile, String podFile, String outFile)
 {
   // getResource resolves topDir against this class's location and returns null when it is absent,
   // which throws NullPointerException here; file names are appended directly, so topDir needs a
   // trailing separator, as in "./mergeDataFiles/".
   String topDirAbsPath = this.getClass().getResource(topDir).getFile();
   String defaultFile1 = topDirAbsPath + defaultFile;
   String userFile1 = topDirAbsPath + userFile;
   String podFile1 = null;
   if(podFile != null)
   { 
       podFile1 = topDirAbsPath + podFile;
   }
   String outFile1 = topDirAbsPath + outFile;
   
   InputStream defaultIn = null;
   InputStream userIn = null;
   
   try
   {
      byte [] defaultFileData = readFile(defaultFile1);
      byte [] userFileData = readFile(userFile1);
      
      defaultIn = new ByteArrayInputStream(defaultFileData);
      userIn = new ByteArrayInputStream(userFileData);
      
      XMLDocument defaultDoc = XMLUtil.buildDocument(defaultIn);
      XMLDocument userDoc = XMLUtil.buildDocument(userIn);
      
      // optional pod file
      byte [] podFileData = null;
      InputStream podIn = null;
      XMLDocument podDoc = null;

      if(podFile != null)
      { 
        podFileData = readFile(podFile1);
        podIn = new ByteArrayInputStream(podFileData);
        podDoc = XMLUtil.buildDocument(podIn);
      }

      // The merger is always requested for the XDO configuration file, whatever fileName is; if it
      // is not the all-XML merger, nothing is merged or written.
      ConfigPropertyMerger.ConfigPropertyMergerAPI merger = mConfigMergerHdl.getMerger(DefaultConfigProperties.ADMIN_FILE_XDO_CFG); 
      if ( merger instanceof ConfigPropertyMerger_AllXMLConfig)
      {
        // The pod layer is merged into the default document first, so the user file is merged
        // last.
        if(podDoc != null)
        {
          if ( DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG.equalsIgnoreCase(fileName))
          {
              ((ConfigPropertyMerger_AllXMLConfig)merger).mergePropertyElements(defaultDoc, podDoc);
          }
          else
          {
              ((ConfigPropertyMerger_AllXMLConfig)merger).mergeXMLDoc(fileName, defaultDoc, podDoc);
          }
        }
        
        // The server configuration file is merged by property elements; the delivery file has
        // default-server handling before and after a merge called with false; any other file gets
        // a plain XML merge.
        if ( DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG.equalsIgnoreCase(fileName))
        {
          ((ConfigPropertyMerger_AllXMLConfig)merger).mergePropertyElements(defaultDoc, userDoc);
        }
        else if ( DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY.compareToIgnoreCase(fileName) == 0)
        {
          ((ConfigPropertyMerger_AllXMLConfig)merger).handleDefaultServerPreMerging(defaultDoc, userDoc);
          ((ConfigPropertyMerger_AllXMLConfig)merger).mergeXMLDoc(fileName, defaultDoc, userDoc, false);
          ((ConfigPropertyMerger_AllXMLConfig)merger).handleDefaultServerAfterMerging(defaultDoc);
        }
        else
        {
          ((ConfigPropertyMerger_AllXMLConfig)merger).mergeXMLDoc(fileName, defaultDoc, userDoc);
        }

         // The output is serialized from defaultDoc, which every merge above targets.
         printUserXMLDocProperty(defaultDoc, outFile1 );
      }
   }
   catch (Exception e)
   {
     // Any failure, including a null returned by readFile, is printed here, and the streams below
     // are still closed.
     System.out.println("Error while merging: " + e);
   }
   finally
   {
     try {
         if (defaultIn != null) 
         {
          defaultIn.close();
         }
       } catch (IOException e) {
         System.out.println("Cannot close defaultIn.");
       }
     try {
         if (userIn != null) 
         {
          userIn.close();
         }
       } catch (IOException e) {
           System.out.println("Cannot close userIn.");
       }
   }
 }
 

public void testJMSSchedulerMerger(String topDir, String fileName, String defaultFile, String userFile, String podFile, String outFile)
{
  String topDirAbsPath = this.getClass().getResource(topDir).getFile();
  String defaultFile1 = topDirAbsPath + defaultFile;
  String userFile1 = topDirAbsPath + userFile;
  // Unlike the XML test, a pod file is required here: a null podFile turns into a path ending in
  // "null", readFile fails, and the resulting NullPointerException is not caught in this method.
  String podFile1 = topDirAbsPath + podFile;
  String outFile1 = topDirAbsPath + outFile;

  byte[] defaultFileData = readFile(defaultFile1);
  byte[] userFileData = readFile(userFile1); 
  byte[] podFileData = readFile(podFile1);

  InputStream defaultIn = null;
  InputStream userIn = null;
  InputStream podIn = null;
  try
  {
    defaultIn = new ByteArrayInputStream(defaultFileData);
    userIn = new ByteArrayInputStream(userFileData);
    podIn = new ByteArrayInputStream(podFileData);

    ConfigPropertyMerger.ConfigPropertyMergerAPI merger = mConfigMergerHdl.getMerger(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER); 
    if ( merger instanceof ConfigPropertyMerger_AllPropertyFile)
    {
      // The inputs are passed in default, pod, user order to a single merge call, and its bytes
      // are then printed and written.
      byte [] data = ((ConfigPropertyMerger_AllPropertyFile)merger).mergePropertyFiles(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER, defaultIn, podIn, userIn);
      printUserProperty(data, outFile1 );
    }
  }
  finally
  {
       try {
           if (defaultIn != null) 
           {
            defaultIn.close();
           }
         } catch (IOException e) {
           System.out.println("Cannot close defaultIn.");
         }
       try {
           if (userIn != null) 
           {
            userIn.close();
           }
         } catch (IOException e) {
             System.out.println("Cannot close userIn.");
         }
       try {
           if (podIn != null) 
           {
            podIn.close();
           }
         } catch (IOException e) {
             System.out.println("Cannot close podIn.");
         }
  }
}
 
 
 public static void main(String [] args)
 {
    TestConfigPropertyMerger t = new TestConfigPropertyMerger();
    String topDir = "./mergeDataFiles/";
    String userFile = null;
    String defaultFile = null;
    String podFile = null; 
    String outFile = null; 
    String fileName = null;

   // Runs delivery case 7 with no pod file, reading and writing under mergeDataFiles relative to
   // this class.
   userFile = "xdodelivery.user7.cfg";
   defaultFile = "xdodelivery.default7.cfg";
   podFile= null;  
   outFile = "xdodelivery.merged7.cfg";
   fileName = DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY;
   t.testAllXMLConfigMerger(topDir, fileName, defaultFile, userFile, null, outFile);
 }
}
