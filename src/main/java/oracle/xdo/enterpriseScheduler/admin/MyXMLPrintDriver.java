package oracle.xdo.enterpriseScheduler.admin;

import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.xml.parser.v2.XMLPrintDriver;

/**
 * Subclass of XMLPrintDriver whose setOutputStyle passes a style to the inherited writer, letting
 * AdminUtility choose compact or pretty output.
 */
class MyXMLPrintDriver extends XMLPrintDriver
{
	public MyXMLPrintDriver(OutputStream outputstream)
	{
		super(outputstream);
	}
	
	public MyXMLPrintDriver(PrintWriter printwriter)
	{
		super(printwriter);
	}	
	
	public void setOutputStyle(int outputstyle)
	{
		out.setOutputStyle(outputstyle);
	}
}
