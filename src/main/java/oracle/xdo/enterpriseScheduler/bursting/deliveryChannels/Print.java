/*
 * Holds print delivery settings: printer group, printer, copy count, sides, tray and page range,
 * read from PARAMETER1 to PARAMETER6. addDeliveryInfoToProperties writes them into d_printerd_*
 * job keys after the base entries, and toXMLString writes them back to the same parameter
 * elements. The copy count is the one field that is never removed from the job properties.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Print extends DeliveryChannel{

    String printerGroup;	
    String printer;
    String numOfCopies;
    String sides;
    String tray;
    String printRange;
	
	/**
	 * Missing keys leave their fields null; numOfCopies stays null here and is defaulted only when
	 * the job properties are built.
	 */
	public Print(Properties controlProps){
	    super(controlProps);
	    this.printerGroup =  (controlProps.getProperty("PARAMETER1")==null)? null:controlProps.getProperty("PARAMETER1");
	    this.printer = (controlProps.getProperty("PARAMETER2")==null)? null:controlProps.getProperty("PARAMETER2");
	    this.numOfCopies = (controlProps.getProperty("PARAMETER3")==null)? null:controlProps.getProperty("PARAMETER3");
	    this.sides = (controlProps.getProperty("PARAMETER4")==null)? null:controlProps.getProperty("PARAMETER4");
	    this.tray = (controlProps.getProperty("PARAMETER5")==null)? null:controlProps.getProperty("PARAMETER5");
	    this.printRange = (controlProps.getProperty("PARAMETER6")==null)? null:controlProps.getProperty("PARAMETER6");
	}
	
	/**
	 * Print fields start null here, yet d_printerd_copy will still be set to "1" even if no setter
	 * is called.
	 */
	public Print(DeliveryChannel baseChannelInfo) {
		super(baseChannelInfo);
	}
	
	/**
	 * The other fields follow put-if-non-empty, remove-otherwise, so values left in jobProps from
	 * an earlier call are cleared.
	 */
	public void addDeliveryInfoToProperties (Properties jobProps){
		
		super.addDeliveryInfoToProperties(jobProps);
		
		// A null copy count becomes "1" and is stored back in the field, so after this call
		// getNumOfCopies and toXMLString also report "1". Only null is defaulted: an empty string
		// is put as d_printerd_copy unchanged, and the value is not checked to be a number.
		numOfCopies = (numOfCopies==null)?"1":numOfCopies;
		jobProps.put( "d_printerd_copy" , numOfCopies);
		
		if (printerGroup!=null && printerGroup.length()>0){
			jobProps.put( "d_printerd_p_gname" , printerGroup);
		}
		else{
			jobProps.remove("d_printerd_p_gname");
		}
		
		if (sides!=null && sides.length()>0){
			jobProps.put( "d_printerd_side" , sides);
		}
		else{
			jobProps.remove("d_printerd_side");
		}
		
		if (printer!=null && printer.length()>0){
			jobProps.put( "d_printerd_p_name" , printer);
		}
		else{
			jobProps.remove("d_printerd_p_name");
		}
		
		if (tray!=null && tray.length()>0){
			jobProps.put( "d_printerd_tray" , tray);
		}
		else{
			jobProps.remove("d_printerd_tray");
		}
		
		if (printRange!=null && printRange.length()>0){
			jobProps.put( "d_printerd_pranges" , printRange);
		}
		else{
			jobProps.remove("d_printerd_pranges");
		}
	}
	
	public String getPrintRange() {
		return printRange;
	}
	public void setPrintRange(String printRange) {
		this.printRange = printRange;
	}
	public String getNumOfCopies() {
		return numOfCopies;
	}
	public void setNumOfCopies(String numOfCopies) {
		this.numOfCopies = numOfCopies;
	}
	public String getPrinter() {
		return printer;
	}
	public void setPrinter(String printer) {
		this.printer = printer;
	}
	public String getPrinterGroup() {
		return printerGroup;
	}
	public void setPrinterGroup(String printerGroup) {
	    
		this.printerGroup = printerGroup;
	}
	public String getSides() {
		return sides;
	}
	public void setSides(String sides) {
		this.sides = sides;
	}
	public String getTray() {
		return tray;
	}
	public void setTray(String tray) {
		this.tray = tray;
	}
	
	/**
	 * Writes the six fields as text into PARAMETER1 to PARAMETER6 in the constructor's order, with
	 * null written as an empty string. numOfCopies reads "1" here only if
	 * addDeliveryInfoToProperties ran first. Exceptions are logged and null is returned.
	 */
	public String toXMLString(){
		
		
		try{
			Document doc = getXMLDocument();
				
	        Element param1Elem = (Element)doc.getElementsByTagName("PARAMETER1").item(0);  	
	        param1Elem.appendChild(doc.createTextNode((printerGroup==null)?"":printerGroup));
	        
	        Element param2Elem = (Element)doc.getElementsByTagName("PARAMETER2").item(0);	        
	        param2Elem.appendChild(doc.createTextNode((printer==null)?"":printer));
	        
	        Element param3Elem = (Element)doc.getElementsByTagName("PARAMETER3").item(0);	        
	        param3Elem.appendChild(doc.createTextNode((numOfCopies==null)?"":numOfCopies));
	        
	        Element param4Elem = (Element)doc.getElementsByTagName("PARAMETER4").item(0);	        
	        param4Elem.appendChild(doc.createTextNode((sides==null)?"":sides));
	        
	        Element param5Elem = (Element)doc.getElementsByTagName("PARAMETER5").item(0);	        
	        param5Elem.appendChild(doc.createTextNode((tray==null)?"":tray));
	        
	        Element param6Elem = (Element)doc.getElementsByTagName("PARAMETER6").item(0);	        
	        param6Elem.appendChild(doc.createTextNode((printRange==null)?"":printRange));
	        
			return super.getStringFromDocument(doc);	
		}
		catch (Exception e){
			Logger.log("error converting deliveryChannel document to string. "+e, 4);
		}
		return null;
	}
}
