package oracle.xdo.dataengine.diagnostic;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

/**
 * Utility for tracking data size while generating output from the Data Engine.
  */
public class XmlSizeTracker {


  public XmlSizeTracker() {

  }

  /** Tracking Data Size during XML building  */
  protected long m_writeCounter = 0;

  /** XML String Size   */
  protected long m_xmlStrSize = 0;

  /** File size limit. */
  protected long m_fileSizeLimit = -1;

  /**  Enable size tracking.  */
  protected boolean trackDataSize = false;

  /**
   *   Processing mode - ONLINE, OFFLINE etc
     */
  protected int m_processingMode;

  /**
   *  Output stream for XML data
    */
  protected OutputStream m_outStream ;


  /**
   * If the flag is set to true, the XML string size is no longer accumulated.
   * This flag is set to true when the estimate xml data size flag is set or when the data size exceeds File size limit in non-online mode
   */
  protected boolean mEstimateXmlDataSize = false;

  /**
   * Data Model Property POJO
   */
  protected DataModelProps mProps ;


  /**
   * Estimated size of data generated. This is same as XMLSizeTracker.m_xmlStrSize, but is kept separate to differentiate.
   * Even if the mEstimateXmlDataSize  flag is set to true, the data size is still calculated.
   */

  protected long mEstimatedDataSize = 0;
  
  /**
   * 
   * The Max possible data size in bytes which is allowed by the Data engine.
   * It is the larger of the data size limit and the default maximum.
   */
  protected long mMaxEstimationDataSize = (long)10 *1024 *1000000;
  
  
  /**
   * Flag to check if the data size had already exceeded the set File size limit.
   */
  
  protected boolean mException = false;
  
  /**
    * Constructor
      */
  public XmlSizeTracker(boolean track, long limit) {
	  
	 // With a limit of 0 or less, both track and limit are ignored. Tracking stays off and the
	 // limit stays -1.
	 if(limit > 0){	  
		 setM_fileSizeLimit(limit);
		 trackDataSize = track;
	 }
  }

  /**
    * Gets  data size during XML building
      */
  public long getM_writeCounter() {
    return m_writeCounter;
  }

  /**
    * Sets  data size during XML building
      */
  public void setM_writeCounter(long m_writeCounter) {
    this.m_writeCounter = m_writeCounter;
  }

  /**
    * Gets  XML String Size
      */
  public long getM_xmlStrSize() {
    return m_xmlStrSize;
  }

  /**
    * Set XML String Size
     * @throws XDODataSizeLimitException
     */
  public void setM_xmlStrSize(long xmlsize) throws XDODataSizeLimitException {

      // This adds xmlsize to the running totals rather than replacing them, and does nothing while
      // tracking is off. Once estimation mode is on, m_xmlStrSize stops at the value that crossed
      // the limit, while mEstimatedDataSize keeps growing.
      if(trackDataSize){
          if(!isMEstimateXmlDataSize()){
              m_xmlStrSize = m_xmlStrSize + xmlsize;
          }
          mEstimatedDataSize = mEstimatedDataSize + xmlsize;
          // The check runs after every increment, so the limit is caught on the chunk that crosses
          // it.
          checkXmlSize(false);
      }
  }

  /**
   * Checks if the xml size is within limit or else Exception occured due to data size limit.
   * @param outstream
   * @throws XDODataSizeLimitException
   */
  public void checkXmlSize(boolean outstream) throws XDODataSizeLimitException{
      // Without tracking or a positive limit this returns early, and the ceiling check below is
      // skipped as well.
      if(!trackDataSize ||  getM_fileSizeLimit() <=0)
          return;
      
    // The limit counts as reached at equality here. For example, with a limit of 1000,
    // m_xmlStrSize 1000 trips it. The long overload uses a strict comparison instead.
    if (!isMEstimateXmlDataSize() && (m_xmlStrSize >= getM_fileSizeLimit())){
        
      // Online mode fails at once. Any other mode turns off output, switches to estimation and
      // records the exception for getException. mProps must be set through setMProps before the
      // limit is reached.
      if(mProps.getMProcessing_mode().equals("online")){
        throw XDODataSizeLimitException.createXDODataSizeLimitException(getM_fileSizeLimit(),m_xmlStrSize,mProps.getMProcessing_mode().toUpperCase(),mEstimatedDataSize, mMaxEstimationDataSize) ;
      }else {
        
        setMEstimateXmlDataSize(true);
        
        mProps.setMGenerateOutput(false);
        mProps.setEstimateXmlDataSize(true);
        
        mException = true;
      }

    }else if(mEstimatedDataSize > mMaxEstimationDataSize){
        throw XDODataSizeLimitException.createXDODataSizeLimitException(getM_fileSizeLimit(),m_xmlStrSize,mProps.getMProcessing_mode().toUpperCase(),mEstimatedDataSize, mMaxEstimationDataSize) ;
    }
  }
  
  /**
   * Checks if the xml size is within limit or else Exception occured due to data size limit.
   * @param dataSize
   * @throws XDODataSizeLimitException
   */
  public void checkXmlSize(long dataSize) throws XDODataSizeLimitException{
      
      // There is no tracking or positive-limit guard here. dataSize is compared strictly against
      // whatever limit is set, including the default of -1.
      if (!isMEstimateXmlDataSize() && (dataSize > getM_fileSizeLimit()))
      {
        if(mProps.getMProcessing_mode().equals("online"))
        {
          throw XDODataSizeLimitException.createXDODataSizeLimitException(getM_fileSizeLimit(),m_xmlStrSize,mProps.getMProcessing_mode().toUpperCase(),mEstimatedDataSize, mMaxEstimationDataSize) ;
        }
        else 
        {
          setMEstimateXmlDataSize(true);
          mProps.setMGenerateOutput(false);
          mProps.setEstimateXmlDataSize(true);
          mException = true;
        }

      }else if(mEstimatedDataSize > mMaxEstimationDataSize)
      {
          throw XDODataSizeLimitException.createXDODataSizeLimitException(getM_fileSizeLimit(),m_xmlStrSize,mProps.getMProcessing_mode().toUpperCase(),mEstimatedDataSize, mMaxEstimationDataSize) ;
      }  
  }


  /**
   * @return  trackDataSize.
    */
  public boolean isTrackDataSize() {
    return trackDataSize;
  }

  /**
   * @param  trackDataSize.
    */
  public void enableDataTrack(boolean trackDataSize) {
    this.trackDataSize = trackDataSize;
  }

  /**
   * Gets Processing mode - ONLINE, OFFLINE etc
   * @return
    */
  public int getM_processingMode() {
    return m_processingMode;
  }

  /**
   *  Sets Processing mode - ONLINE, OFFLINE etc
    */
  public void setM_processingMode(int m_processingMode) {
    this.m_processingMode = m_processingMode;
  }

    
  /**
   * Gets the filesize limit.
   * @return
   */
  public long getM_fileSizeLimit() {
    return m_fileSizeLimit;
  }

  /**
   * Sets the  filesize limit. This setting is in bytes.
   */
  public void setM_fileSizeLimit(long m_fileSizeLimit) {
    this.m_fileSizeLimit = m_fileSizeLimit;
  }

  /**
   * @return  OutputStream for xml .
    */
  public OutputStream getM_outStream() {
    return m_outStream;
  }

  /**
   * @param output Stream   for Xml.
    */
  public void setM_outStream(OutputStream m_outStream) {
    this.m_outStream = m_outStream;
  }

  /**
   * @return  flag which marks data size estimation.
    */
  public boolean isMEstimateXmlDataSize() {
    return mEstimateXmlDataSize;
  }

  /**
   * Sets  flag for data size estimation.
   * @param  flag which marks data size estimation.
    */
  public void setMEstimateXmlDataSize(boolean flag) {
    this.mEstimateXmlDataSize = flag;
  }

  public byte[] write() {
    try {
      String xmlText =
        ("<ESTIMATED_XML_SIZE>\n" + "<XML_DATA>\n" + "<![CDATA[ Data size:" + getEstimatedDataSize()
      + " bytes]]>\n" + "</XML_DATA>\n" +
      "</ESTIMATED_XML_SIZE>\n");

      // Every Java platform supports UTF-8, so the empty-array fallback below is not reached.
      return xmlText.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new byte[0];
  }

  public static XmlSizeTracker createDataSizeTracker(long datasizelimit,boolean isEstimated,OutputStream out,int stringListType){

      XmlSizeTracker m_xmlSizeTracker = new XmlSizeTracker();
      m_xmlSizeTracker.setMEstimateXmlDataSize(isEstimated);
      m_xmlSizeTracker.setM_fileSizeLimit(datasizelimit);
      m_xmlSizeTracker.setM_processingMode(stringListType);
      m_xmlSizeTracker.setM_outStream(out);
      // Tracking is off only when there is no positive limit and estimation was not requested.
      if(datasizelimit <=0 && !isEstimated){
          m_xmlSizeTracker.enableDataTrack(false);
      }else
          m_xmlSizeTracker.enableDataTrack(true);

      // set max datamodel estimation data size.
      m_xmlSizeTracker.setMaxEstimationDataSize(m_xmlSizeTracker.getMaxEstimationDataSize(datasizelimit));
      return m_xmlSizeTracker;
  }

  public DataModelProps getMProps() {
    return mProps;
  }

  public void setMProps(DataModelProps mProps) {
    this.mProps = mProps;
  }
  
  
  public boolean hasException(){
      return mException;
  }
  
  /**
   * Each call builds a new exception from the current counters. It returns null unless the limit
   * was crossed outside online mode.
   */
  public XDODataSizeLimitException getException(){
      
      if(mException)
        return  XDODataSizeLimitException.createXDODataSizeLimitException(getM_fileSizeLimit(),m_xmlStrSize,mProps.getMProcessing_mode().toUpperCase(),mEstimatedDataSize, mMaxEstimationDataSize) ;
          
      return null;
  }
  
  public long getEstimatedDataSize(){
      return mEstimatedDataSize;
  }
  
  public long getMaxAllowableDataSize(){
      return mMaxEstimationDataSize;
  }
  
  /**
   * Negative values are ignored. Zero is accepted, which makes any positive estimated size exceed
   * the ceiling.
   */
  public void setMaxAllowableDataSize(long maxsize){
      if(maxsize > -1)
        mMaxEstimationDataSize = maxsize;
  }
  
  /**
   * Only the counters are cleared. The estimation flag and the recorded exception stay set.
   */
  public void reset(){
      m_xmlStrSize = 0;
      mEstimatedDataSize = 0;
      m_writeCounter = 0;
  }
  
  /**
   * Returns the larger of s1 and 1024 * 10 * 1000000 = 10,240,000,000 bytes. A larger data size
   * limit raises the ceiling, and a smaller one leaves it at that default.
   */
  private long getMaxEstimationDataSize(long s1)
  {
    long maxEstData = 1024 *(long)10 *1000000;
      
    if(s1 > maxEstData)
      return s1;
    else
      return maxEstData;
  }
  

    private void setMaxEstimationDataSize(long s1)
    {
      mMaxEstimationDataSize = s1 ;
    }

}
