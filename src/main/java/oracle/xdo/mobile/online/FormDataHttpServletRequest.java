package oracle.xdo.mobile.online;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.util.IOUtil;

/**
 * 
 * This class is used to get form data POSTed as "multipart/form-data".
 */
public class FormDataHttpServletRequest extends HttpServletRequestWrapper
{
    /**
     * Maximum upload size for file data.
     */
    static final long UPLOAD_SIZE_LIMIT = 1024 * 1024 * 10;
    
    /**
     * List of FormData object contained in this request.
     */
    private List<FormData> formDataList = new ArrayList<FormData>();
    
    /**
     * The whole body is read and parsed here. Afterwards it is reachable only through getFormData,
     * and a malformed or rejected part makes construction fail.
     */
    protected FormDataHttpServletRequest(HttpServletRequest request) throws IOException
    {
        super(request);
        ServletInputStream sis = getInputStream();
        parseFormData(sis);
    }
    
    /**
     * Returns the form data having the specified name.
     * @param name name of the form data
     * @return The form data having the specified name.
     */
    public FormData getFormData(String name)
    {
        // With duplicate names, the first part in the body wins.
        Iterator<FormData> itr = formDataList.iterator();
        while(itr.hasNext())
        {
            FormData formData = itr.next();
            if(formData.getName().equals(name))
                return formData;
        }
        
        return null;
    }
    
    /**
     * Returns the value of the specified form parameter.
     * @param name name of the form data
     * @return The value of the specified form parameter or null if the parameter does not exist.
     */
    public String getFormParameter(String name)
    {
        FormData formData = getFormData(name);
        // File parts have no value, so this also returns null for them.
        return (formData != null)? formData.getValue(): null;
    }
    
    private void parseFormData(ServletInputStream sis) throws IOException
    {
        String contentTypeHeader = getHeader("Content-Type");
        
        String boundaryAttr = getHeaderAttribute(contentTypeHeader, "boundary");
        
        // Example: boundary xyz gives the delimiter line "--xyz\r\n" and the closing line
        // "--xyz--\r\n". Lines are compared byte for byte, including the CR+LF.
        byte[] boundary = ("--" + boundaryAttr + "\r\n").getBytes();
        byte[] termination = ("--" + boundaryAttr + "--\r\n").getBytes();
        
        // skip preamble
        byte[] data;
        // Everything before the first delimiter is preamble and is discarded.
        while(true)
        {
            data = readLine(sis);
            if(data == null || data.length == 0)
                break;
            
            if(Arrays.equals(data, boundary))
                break;
            
            if(Arrays.equals(data, termination))
                break;
        }
        
        // parse data
        while(Arrays.equals(data, boundary))
        {
            // headers
            List<String> headerList = new ArrayList<String>();
            // Headers end at the first blank line. readLineString has already stripped the CR+LF.
            while(true)
            {
                String header = readLineString(sis);
                if(header.equals(""))
                    break;
                headerList.add(header);
            }
            
            String[] headers = headerList.toArray(new String[0]);
            
            // data
            long dataSize = 0;
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            while(true)
            {
                // find the data terminator
                byte[] lineData = readLine(sis);
                if(lineData.length == 0)
                    throw new IOException("Unexpected end of form data.");
                data = lineData;
                
                if(Arrays.equals(lineData, boundary))
                    break;
                if(Arrays.equals(lineData, termination)
                        || Arrays.equals(lineData, Arrays.copyOf(termination, termination.length - 2)))
                    break;
                
                dataSize += lineData.length;
                // The limit is per part: dataSize restarts at zero for each part and also counts
                // line breaks. 10 * 1024 * 1024 = 10485760 bytes.
                if(dataSize > UPLOAD_SIZE_LIMIT)
                    throw new FormDataSizeLimitException("File size exceeded the limit.");
                
                bao.write(lineData);
            }
            
            // remove trailing CR+LF
            byte[] data1 = new byte[bao.size() - 2];
            // The CR+LF before a delimiter belongs to the delimiter, so it is dropped. A body
            // "abc" arrives as "abc\r\n" (5 bytes), and 3 bytes are kept.
            System.arraycopy(bao.toByteArray(), 0, data1, 0, data1.length);
            
            FormData formData = new FormData(headers, data1);
            formDataList.add(formData);
        }
    }
    
    /**
     * Read a line until CR+LF or the end of the stream.
     * @param sis input stream
     * @return Line including the trailing CR+LF.
     * @throws IOException
     */
    private static byte[] readLine(ServletInputStream sis) throws IOException
    {
        // A line longer than 2048 bytes arrives over several reads and is joined until a read ends
        // with CR+LF. A bare LF does not end the line, so that line is merged with the next.
        // Returns an empty array at end of stream.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while(true)
        {
            // We'll read without assuming assuming that certain size of data
            // is internally buffered.
            byte[] buffer = new byte[2048];
            int size = sis.readLine(buffer, 0, buffer.length);
            if(size == -1)
                break;
            
            bos.write(buffer, 0, size);
            if(bos.size() > UPLOAD_SIZE_LIMIT)
                throw new FormDataSizeLimitException("File size exceeded the limit.");
            
            if(size >= 2 && buffer[size - 2] == '\r' && buffer[size - 1] == '\n')
                break;
        }
        return bos.toByteArray();
    }
    
    private static String readLineString(ServletInputStream sis) throws IOException
    {
        byte[] data = readLine(sis);
        String lineStr = new String(data, "UTF-8");
        if(lineStr.endsWith("\r\n"))
        {
            lineStr = lineStr.substring(0, lineStr.length() - 2);
        }
        return lineStr;
    }
    
    private static String getHeaderAttribute(String headerStr, String attributeName)
    {
        // Splits at the first semicolon followed by whitespace. Example: 'form-data; name="f";
        // filename="a.png"' gives name f and filename a.png. Enclosing quotes are removed but
        // nothing is unescaped. Names match case-sensitively, and null is returned when the
        // attribute is absent.
        String headerParts[] = headerStr.split(";\\s", 2);
        
        if(headerParts.length != 2)
            return null;
        
        String attributeStr = headerParts[1];
        
        String[] attrs = attributeStr.split(";\\s");
        for(int i = 0; i < attrs.length; ++i)
        {
            String attr = attrs[i];
            String[] attrParts = attr.split("=", 2);
            if(attrParts.length == 2)
            {
                String attrName = attrParts[0];
                String attrValue = attrParts[1];
                // remove enclosing quotes
                if(attrValue.charAt(0) == '\"' && attrValue.charAt(attrValue.length() - 1) == '\"')
                {
                    attrValue = attrValue.substring(1, attrValue.length() - 1);
                }
                if(attrName.equals(attributeName))
                    return attrValue;
            }
        }
        
        return null;
    }
    
    /**
     * Holds form data in the request.
     */
    public class FormData
    {
        private Map<String, String> headers = new HashMap<String, String>();
        private String name = null;
        private String filePath = null;
        private String contentType = null;
        private byte[] data = null;
        private String value = null;
        
        private FormData(String[] headers, byte[] data) throws IOException
        {
            for(int i = 0; i < headers.length; ++i)
            {
                String header = headers[i];
                // Header names are compared case-sensitively, and the colon must be followed by
                // whitespace. A repeated header overwrites the earlier one.
                String[] nameValue = header.split(":\\s", 2);
                if(nameValue.length == 2)
                {
                    String headerName = nameValue[0];
                    String headerValue = nameValue[1];
                    this.headers.put(headerName, headerValue);
                    if(headerName.equals("Content-Disposition"))
                    {
                        name = getHeaderAttribute(headerValue, "name");
                        filePath = getHeaderAttribute(headerValue, "filename");
                    }
                    else if(headerName.equals("Content-Type"))
                    {
                        contentType = headerValue;
                    }
                }
            }
            
            this.data = data;
            // Any filename attribute, even an empty one, marks the part as a file. Such parts get
            // no string value.
            if(filePath == null)
            {
                // not a file upload
                value = new String(data, 0, data.length, "UTF-8");
            }
            
            // Runs during parsing, so a rejected upload aborts the whole request.
            validate();
        }
        
        /**
         * Returns the value of the specified request header.
         * @param name name of the header
         * @return The value of the specified request header or null if the header does not exist.
         */
        public String getHeader(String name)
        {
            return headers.get(name);
        }
        
        /**
         * Returns true if this form data is uploaded file data.
         * @return true if this form data is uploaded file data.
         */
        public boolean isFileData()
        {
            return (filePath != null);
        }
        
        /**
         * @return The content type of the uploaded file.
         */
        public String getContentType()
        {
            return contentType;
        }
        
        /**
         * @return The size of the form data in byte.
         */
        public int getContentLength()
        {
            return data.length;
        }
        
        /**
         * @return Name of the form data.
         */
        public String getName()
        {
            return name;
        }
        
        /**
         * @return File path of the uploaded file.
         */
        public String getFilePath()
        {
            return filePath;
        }
        
        /**
         * @return The value of the form data.
         */
        public String getValue()
        {
            return value;
        }
        
        /**
         * Returns InputStream of this form data.
         * @return InputStream of this form data.
         */
        public InputStream getInputStream()
        {
            return new ByteArrayInputStream(data);
        }
        
        /**
         * Checks if the contents of the uploaded file are what are expected.
         * @throws FormDataException thrown when the contents of the uploaded file are badly formed.
         */
        protected void validate() throws FormDataException
        {
            String fileName = getFilePath();
            /**
             * File type check
             */
            if(fileName != null)
            {
                String contentType = getContentType();
                
                if(contentType == null)
                {
                    throw new FormDataException("Unknown content type for the uploaded file.");
                }
                else if(contentType.startsWith("image/")) // image content type
                {
                    if(isImageFile() == false)
                    {
                        throw new FormDataException("Image file could not be read.");
                    }
                    else
                    {
                        if(isJarFile() == true)
                        {
                            throw new FormDataException("This is malicious image file with embedded jar file.");
                        }
                    }
                }
            }
        }
        
        private boolean isImageFile()
        {
            boolean isImageFile = false;
            InputStream iis = null;
            try
            {
                iis = getInputStream();
                // ImageIO.read returns null when no installed reader recognises the data, which
                // counts as not an image.
                BufferedImage image = ImageIO.read(iis);
                if(image != null)
                {
                    isImageFile = true;
                }
            }
            catch(IOException ioex)
            {
                isImageFile = false;
            }
            finally
            {
                try
                {
                    if(iis != null)
                        iis.close();
                }
                catch(Exception ex)
                {
                }
            }
            return isImageFile;
        }
        
        private boolean isJarFile()
        {
            boolean isJarFile = false;
            
            File tempFile = null;
            try
            {
                // JarFile needs a file on disk, so the bytes are copied to a temporary file, which
                // is released in the outer finally.
                tempFile = TemporaryStorage.getFile();
                
                InputStream is = null;
                OutputStream os = null;
                try
                {
                    is = getInputStream();
                    os = new FileOutputStream(tempFile);
                    int bytes = 0;
                    byte[] buffer = new byte[2048];
                    while((bytes = is.read(buffer)) != -1)
                    {
                        os.write(buffer, 0, bytes);
                    }
                }
                finally
                {
                    IOUtil.closeInputStream(is);
                    IOUtil.closeOutputStream(os);
                }
                
                JarFile jarFile = null;
                try
                {
                    // Opening succeeds whenever the bytes hold a readable zip directory. A zip
                    // reader locates it from the end of the file, so data appended after an image
                    // is found.
                    jarFile = new JarFile(tempFile);
                    isJarFile = true;
                }
                catch(IOException ioex)
                {
                    isJarFile = false;
                }
                finally
                {
                    try
                    {
                        if(jarFile != null)
                            jarFile.close();
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
            catch(IOException ioex)
            {
                isJarFile = false;
            }
            finally
            {
                try
                {
                    if(tempFile != null)
                        TemporaryStorage.close(tempFile);
                }
                catch(Exception ex)
                {
                }
            }
            return isJarFile;
        }
    }
}
