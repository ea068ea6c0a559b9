/*
 * Holds the settings of an email delivery: recipients, sender, subject, body, attachment flag,
 * reply address and two notification flags. The Properties constructor reads them by position from
 * the keys PARAMETER1 to PARAMETER10. The DeliveryChannel constructor leaves them all null until
 * the setters fill them. addDeliveryInfoToProperties lets the base class write its entries first,
 * then publishes each non-empty field under its own job key. toXMLString writes the same fields
 * back into the PARAMETER elements of the base class's XML document, so the constructor and
 * toXMLString must keep the same parameter order for values to round trip.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Email extends DeliveryChannel{
    
	String to;
    String cc;
    String from;
    String subject;
    String messageBody;
    String useAttachment;
    String replyTo;
    String bcc;	
	String deliveryStatus;
	String readReceipt;
	
   
	
	/**
	 * Reads each field from its numbered key, so a control entry PARAMETER4=Monthly report becomes
	 * the subject; a missing key leaves that field null. The base constructor runs first with the
	 * same Properties.
	 */
	public Email(Properties controlProps) {
		super(controlProps);	
	    	    
	    this.to = (controlProps.getProperty("PARAMETER1")==null)? null:controlProps.getProperty("PARAMETER1");
	    this.cc =  (controlProps.getProperty("PARAMETER2")==null)? null:controlProps.getProperty("PARAMETER2");
	    this.from =  (controlProps.getProperty("PARAMETER3")==null)? null:controlProps.getProperty("PARAMETER3");
	    this.subject =  (controlProps.getProperty("PARAMETER4")==null)? null:controlProps.getProperty("PARAMETER4");
	    this.messageBody =  (controlProps.getProperty("PARAMETER5")==null)? null:controlProps.getProperty("PARAMETER5");
	    this.useAttachment =  (controlProps.getProperty("PARAMETER6")==null)? null:controlProps.getProperty("PARAMETER6");
	    this.replyTo =  (controlProps.getProperty("PARAMETER7")==null)? null:controlProps.getProperty("PARAMETER7");
	    this.bcc =  (controlProps.getProperty("PARAMETER8")==null)? null:controlProps.getProperty("PARAMETER8");	
	    this.deliveryStatus = (controlProps.getProperty("PARAMETER9")==null)? null:controlProps.getProperty("PARAMETER9");
		this.readReceipt = (controlProps.getProperty("PARAMETER10")==null)? null:controlProps.getProperty("PARAMETER10");
		
	}
	
	/**
	 * Builds the channel from an existing base channel only; every email field starts null, so
	 * addDeliveryInfoToProperties would remove all the email keys unless the setters are called
	 * first.
	 */
	public Email(DeliveryChannel baseChannelInfo) {
		super(baseChannelInfo);		
	}
	
	/**
	 * Each field follows one rule: a non-null, non-empty value is put under its key, otherwise the
	 * key is removed, so values already in jobProps from an earlier call are cleared rather than
	 * kept. For example, from set to "" removes d_emaild_from instead of storing an empty string.
	 */
	public void addDeliveryInfoToProperties (Properties jobProps){
		
		// The base entries are written first, so any base key equal to one of the keys below would
		// be overwritten or removed here.
		super.addDeliveryInfoToProperties(jobProps);
		
		if (from!=null && from.length()>0){
			jobProps.put( "d_emaild_from" , from);
		}
		else{
			jobProps.remove("d_emaild_from");
		}
		
		if (to!=null && to.length()>0){
			jobProps.put( "d_emaild_to" , to);
		}
		else{
			jobProps.remove("d_emaild_to");
		}
		
		if (subject!=null && subject.length()>0){
			jobProps.put( "d_emaild_subject" , subject);
		}
		else{
			jobProps.remove("d_emaild_subject");
		}
		
		if (cc!=null && cc.length()>0){
			jobProps.put( "d_emaild_cc" , cc);
		}
		else{
			jobProps.remove("d_emaild_cc");
		}
		
		if (bcc!=null && bcc.length()>0){
			jobProps.put( "d_emaild_bcc" , bcc);
		}
		else{
			jobProps.remove("d_emaild_bcc");
		}
		
		if (replyTo!=null && replyTo.length()>0){
			jobProps.put( "d_emaild_replyto" , replyTo);
		}
		else{
			jobProps.remove("d_emaild_replyto");
		}
		
		if(messageBody!=null && messageBody.length()>0){
			jobProps.put( "d_emaild_body" , messageBody);
		}
		else{
			jobProps.remove("d_emaild_body");
		}
		
		// This key is d_emailuse_attachment, without the d_emaild_ prefix the other fields use;
		// code reading it must use this exact spelling.
		if (useAttachment!=null && useAttachment.length()>0){
			jobProps.put( "d_emailuse_attachment" , useAttachment);
		}
		else{
			jobProps.remove("d_emailuse_attachment");
		}
		
		// The delivery status and read receipt values are passed through as given; no true/false
		// normalising is done here, unlike the SFTP option in FTP.
		if (deliveryStatus!=null && deliveryStatus.length()>0){
		    jobProps.put( "d_emaild_status_notification" , deliveryStatus);
		}
		else{
			jobProps.remove("d_emaild_status_notification");
		}
		if (readReceipt!=null && readReceipt.length()>0){
		    jobProps.put( "d_emaild_read_receipt" , readReceipt);
		}
		else{
			jobProps.remove("d_emaild_read_receipt");
		}
			
	}
	/**
	 * @return Returns the bcc.
	 */
	public String getBcc() {
		return bcc;
	}
	/**
	 * @param bcc The bcc to set.
	 */
	public void setBcc(String bcc) {
		this.bcc = bcc;
	}
	/**
	 * @return Returns the cc.
	 */
	public String getCc() {
		return cc;
	}
	/**
	 * @param cc The cc to set.
	 */
	public void setCc(String cc) {
		this.cc = cc;
	}
	/**
	 * @return Returns the from.
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * @param from The from to set.
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * @return Returns the messageBody.
	 */
	public String getMessageBody() {
		return messageBody;
	}
	/**
	 * @param messageBody The messageBody to set.
	 */
	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}
	/**
	 * @return Returns the replyTo.
	 */
	public String getReplyTo() {
		return replyTo;
	}
	/**
	 * @param replyTo The replyTo to set.
	 */
	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}
	/**
	 * @return Returns the subject.
	 */
	public String getSubject() {
		return subject;
	}
	/**
	 * @param subject The subject to set.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * @return Returns the to.
	 */
	public String getTo() {
		return to;
	}
	/**
	 * @param to The to to set.
	 */
	public void setTo(String to) {
		this.to = to;
	}
	/**
	 * @return Returns the useAttachment.
	 */
	public String getUseAttachment() {
		return useAttachment;
	}
	/**
	 * @param useAttachment The useAttachment to set.
	 */
	public void setUseAttachment(String useAttachment) {
		this.useAttachment = useAttachment;
	}
	
	
	public String getDeliveryStatus() {
		return deliveryStatus;
	}
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	public String getReadReceipt() {
		return readReceipt;
	}
	public void setReadReceipt(String readReceipt) {
		this.readReceipt = readReceipt;
	}
	/**
	 * Appends each field as a text node to the first element named after its parameter, writing
	 * null as an empty string. Any exception, including the NullPointerException raised when the
	 * document lacks one of PARAMETER1 to PARAMETER10, is logged and null is returned instead of a
	 * string.
	 */
	public String toXMLString(){
		
		
		try{
			Document doc = getXMLDocument();
				
	        Element param1Elem = (Element)doc.getElementsByTagName("PARAMETER1").item(0);  	
	        // appendChild does not replace existing children; if the element already holds text,
	        // the two texts are concatenated in the output.
	        param1Elem.appendChild(doc.createTextNode((to==null)?"":to));
	        
	        Element param2Elem = (Element)doc.getElementsByTagName("PARAMETER2").item(0);	        
	        param2Elem.appendChild(doc.createTextNode((cc==null)?"":cc));
	        
	        Element param3Elem = (Element)doc.getElementsByTagName("PARAMETER3").item(0);	        
	        param3Elem.appendChild(doc.createTextNode((from==null)?"":from));
	        
	        Element param4Elem = (Element)doc.getElementsByTagName("PARAMETER4").item(0);	        
	        param4Elem.appendChild(doc.createTextNode((subject==null)?"":subject));
	        
	        Element param5Elem = (Element)doc.getElementsByTagName("PARAMETER5").item(0);	        
	        param5Elem.appendChild(doc.createTextNode((messageBody==null)?"":messageBody));
	        
	        Element param6Elem = (Element)doc.getElementsByTagName("PARAMETER6").item(0);	        
	        param6Elem.appendChild(doc.createTextNode((useAttachment==null)?"":useAttachment));
	        
	        Element param7Elem = (Element)doc.getElementsByTagName("PARAMETER7").item(0);	        
	        param7Elem.appendChild(doc.createTextNode((replyTo==null)?"":replyTo));
	        
	        Element param8Elem = (Element)doc.getElementsByTagName("PARAMETER8").item(0);	        
	        param8Elem.appendChild(doc.createTextNode((bcc==null)?"":bcc));
	   
	        Element param9Elem = (Element)doc.getElementsByTagName("PARAMETER9").item(0);	        
	        param9Elem.appendChild(doc.createTextNode((deliveryStatus==null)?"":deliveryStatus));
	        
		    Element param10Elem = (Element)doc.getElementsByTagName("PARAMETER10").item(0);	        
		    param10Elem.appendChild(doc.createTextNode((readReceipt==null)?"":readReceipt));
		    
			return super.getStringFromDocument(doc);	
		}
		catch (Exception e){
			Logger.log("error converting deliveryChannel document to string. "+e, 4);
		}
		return null;
	}	
        
}
