package oracle.xdo.online;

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
 * Serves as a formal input stream wrapper of {@link HttpServletRequest} to access the multiple forms as well as file data
 * of the request stream.
 * This extended HttpServletRequest wrapper works as the {@link HttpServletRequest#getParameter(String)} method still has
 * ability to access the input stream data by using the {@link ServletInputStream} data.
 * The definition of form data can be found at http://www.w3.org/TR/html401/interact/forms.html; 17 Forms
 *
 */
public class FormDataHttpServletRequest extends HttpServletRequestWrapper {

    /** (multipart content) upload file size limit (10M)*/
    static final long UPLOAD_SIZE_LIMIT = 10485760L;

    /** list to store all parsed form data */
    private List<FormData> formDataList = new ArrayList<FormData>();
        
    /**
     * Constructs a HTTP Form data input stream. The constructor takes {@link HttpServletRequest} as argument as this class is an 
     * wrapper for {@link HttpServletRequest}.
     * @param request Http servlet request
     * @throws IOException
     * @see HttpServletRequestWrapper 
     */
    protected FormDataHttpServletRequest(HttpServletRequest request) throws IOException {
        // The whole body is parsed during construction, so the request input stream is consumed
        // once this returns.
        super(request);
        ServletInputStream sis = getInputStream();
        parseFormData(sis);
    }
        
    /**
     * Gets the form data of the given name.
     *
     * @param name form name
     * @return form data; null if no form has the name
     */
    public FormData getFormData(String name) {
        // Returns the first part, in body order, whose name matches. Later parts with the same
        // name are not reachable here.
        Iterator<FormData> itr = formDataList.iterator();
        while (itr.hasNext()) {
            FormData formData = itr.next();
            if (formData.getName().equals(name)) {
                return formData;
            }
        }
        return null;
    }

    /**
     * Null both when no part has the name and when the part is a file upload.
     */
    public String getFormParameter(String name) {
        FormData formData = getFormData(name);
        return formData != null ? formData.getValue() : null;
    }
            
    /**
     * Parses the multi-form data of a request.
     * The multi-part form data request looks as follows:
     * POST / HTTP/1.1
     * :
     * Content-type: multipart/form-data; boundary=S_\t\806439055640xFILElj
     * :
     * (Empty Line)
     * --S_\t\806439055640xFILElj
     * Content-Disposition: form-data; name="name"
     * (Empty Line)
     * value...
     * --S_\t\806439055640xFILElj
     * Content-Disposition: form-data; name="file"; filename=Book1.txt
     * Content-Type: text/plain
     * (Empty Line)
     * value...
     * --S_\t\806439055640xFILElj--".
     *
     * @param sis servlet input stream data
     * @throws IOException
     */
    private void parseFormData(ServletInputStream sis) throws IOException {

        // "Content-Type: multipart/form-data; boundary=S_\t\806439055640xFILElj"
        String contentTypeHeader = getHeader("Content-Type");

        // S_\t\806439055640xFILElj
        String boundaryAttr = getHeaderAttribute(contentTypeHeader, "boundary");

        // "--S_\t\806439055640xFILElj\r\n"
        byte[] boundary = ("--" + boundaryAttr + "\r\n").getBytes();   

        // "--S_\t\806439055640xFILElj--\r\n"
        byte[] termination = ("--" + boundaryAttr + "--\r\n").getBytes();

        // read until boundary

        // start line
        byte[] data;
        // Skips preamble lines until the first boundary or the closing terminator. Lines keep
        // their CRLF, so comparison is against the CRLF-terminated delimiter bytes.
        do {
            data = readLine(sis);
        } while (data.length > 0 && // empty at end of stream
                 !Arrays.equals(data, boundary) && // "--S_\t\806439055640xFILElj\r\n"
                 !Arrays.equals(data, termination)); // "--S_\t\806439055640xFILElj--\r\n"

        // repeat to create FormData
        while (Arrays.equals(data, boundary)) {

            // headers 
            List<String> headerList = new ArrayList<String>();
            // Header lines run up to the blank line before the body. readLineString strips the
            // CRLF, so the blank line arrives as "".
            while (true) {
                String header = readLineString(sis);

                if (header.equals("")) {   // if empty line
                    break;
                }
                headerList.add(header);
            }     
                        
            // create headers
            String[] headers = headerList.toArray(new String[]{});

            // data
            long dataSize = 0;

            // read data
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            // Body lines are collected with their line breaks until the next boundary or the
            // terminator.
            while (true) {
                data = readLine(sis);
                if (data.length == 0) {
                    throw new IOException("Unexpected end of form data.");
                }
                if (Arrays.equals(data, boundary) ||      // "--S_\t\806439055640xFILElj\r\n"
                    Arrays.equals(data, termination) ||   // "--S_\t\806439055640xFILElj--\r\n"
                    Arrays.equals(data, Arrays.copyOf(termination, termination.length - 2))) { // at end of stream without "\r\n"
                    break;
                }

                // limit the upload size
                dataSize += data.length;
                // The limit applies to each part separately and counts raw bytes, including line
                // breaks: 10485760 = 10 × 1024 × 1024.
                if ( dataSize > UPLOAD_SIZE_LIMIT) {
                    FormDataSizeLimitException fe = new FormDataSizeLimitException("File size exceeded the limit.");
                    throw fe;
                }
                bao.write(data);
            }      

            // The CRLF just before a boundary belongs to the delimiter, not the data. For example,
            // "abc\r\n" is stored as "abc".
            byte[] data1 = new byte[bao.size() - 2]; // -2: "\r\n"
            System.arraycopy(bao.toByteArray(), 0, data1, 0, data1.length);

            // Create FormData
            FormData formData = new FormData(headers, data1);
            formDataList.add(formData);
        }
    }

    /**
     * Reads bytes from the input stream, till "\r\n" is reached.
     *
     * @param sis
     * @return bytes read
     * @throws IOException
     */
    private static byte[] readLine(ServletInputStream sis) throws IOException {
        // ServletInputStream.readLine stops at '\n' or when the 2048-byte buffer is full. Chunks
        // are therefore appended until one ends in "\r\n", and a bare '\n' stays inside the line.
        // At end of stream the bytes read so far are returned, possibly none.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while (true) {
            byte[] buffer = new byte[2048];

            int size = sis.readLine(buffer, 0, buffer.length);

            if (size != -1) {  // if not EOS
                bos.write(buffer, 0, size);
                if (size >= 2 && buffer[size - 2] == '\r' && buffer[size - 1] == '\n') {  // if "\r\n"
                     break;
                }
            } else {
                break;
            }
        }

        return bos.toByteArray();
    }

    /**
     * Reads bytes from the input stream, till "\r\n" is reached and returns in string.
     *
     * @param sis
     * @return "\r\n" eliminated string
     * @throws IOException
     */
    private static String readLineString(ServletInputStream sis) throws IOException {
        // Decoded as UTF-8. Only a trailing CRLF is removed; a bare trailing '\n' stays.
        byte[] data = readLine(sis);
        String lineStr = new String(data, "UTF-8");
        //If it ends with "\r\n", eliminate it
        if (lineStr.endsWith("\r\n")) {
            lineStr = lineStr.substring(0, lineStr.length() - 2);
        }
        return lineStr;
    }

    /**
     * Gets the header attribute value.
     * Format: "headerName: name1=value1; name2=value2; ..."
     * For example, "Content-Disposition: form-data; name="name1"; filename="name.jpg""
     *
     * @param headerStr header string
     * @param attributeName attribute name
     * @return attribute value; or null when name does not exist
     */
    private static String getHeaderAttribute(String headerStr, String attributeName) {
        // The header value is split at the first ';' followed by whitespace, then each
        // "name=value" is split at its first '='. For example, 'form-data; name="f";
        // filename="a.jpg"' gives "a.jpg" for "filename". Returns null when there is no such ';'.
        String[] headerParts = headerStr.split(";\\s", 2); // 2: limit to 2 strings - use the rest as is
        if (headerParts.length != 2) { // ";" is not found in headerStr
            return null;
        }

        String attributeStr = headerParts[1]; // 1: sub
        // name=value ...
        String[] attrs = attributeStr.split(";\\s");
        for (int i = 0; i < attrs.length; i++) {
            String attr = attrs[i];
            String[] attrParts = attr.split("=", 2); // 2: limit to 2 strings - use the rest as is
            if (attrParts.length == 2) {
                String attrName = attrParts[0];
                String attrValue = attrParts[1];
                // Quotes are stripped only when the value both starts and ends with one.
                if (attrValue.charAt(0) == '"' && attrValue.charAt(attrValue.length() - 1) == '"') { // both first and last letters are "
                    attrValue = attrValue.substring(1, attrValue.length() - 1);
                }

                if (attrName.equals(attributeName)) {
                    return attrValue;
                }
            }
        }

        return null;
    }

    /**
     * Serves as a form data class to store a form value and a file data if it is a file form.
     */
    public class FormData {

        /** HTTP headers values */
        private Map<String, String> headers = new HashMap<String, String>();

        /** Name */
        private String name = null;

        /** file path on client if this is a file form */
        private String filePath = null;

        /**Content-Type*/
        private String contentType = null;

        /** form data */
        private byte[] data = null;

        /**Value*/
        private String value = null;
                
        /**
         * Constructs a form data.
         * @param headers headers info
         * @param data form data
         * @throws IOException
         */
        private FormData(String[] headers, byte[] data) throws IOException {
            // initialize headers map
            for (int i = 0; i < headers.length; i++) {
                String header = headers[i];
                // Splits at the first ": ". Lines without it are ignored, names match
                // case-sensitively, and a repeated header keeps its last value.
                String[] nameValue = header.split(":\\s", 2); // 2: limit to 2 strings - use the rest as is
                if (nameValue.length == 2) {
                    String headerName = nameValue[0];
                    String headerValue = nameValue[1];
                    this.headers.put(headerName, headerValue);

                    if (headerName.equals("Content-Disposition")) {
                        // this contains name and filename (only for file form) info
                        name = getHeaderAttribute(headerValue, "name");
                        filePath = getHeaderAttribute(headerValue, "filename");
                    } else if (headerName.equals("Content-Type")) {
                        contentType = headerValue;
                    }
                }
            }

            this.data = data;

            // this is not file form
            if (filePath == null) {
                // Only non-file parts get a decoded value. File parts keep raw bytes and return a
                // null value.
                value = new String(data, 0 , data.length, "UTF-8");
            }

            // Runs inside the constructor, so a rejected upload aborts parsing of the whole
            // request with FormDataException.
            validate();
        }

        /**
         * Gets header value.
         * @param name header name
         * @return header value; null if no corresponding header name
         */
        public String getHeader(String name) {
            return headers.get(name);
        }

        /**
         * Gets whether the value is this form is a file data or not.
         * @return true if you select a file to upload
         */
        public boolean isFileData() {
            return filePath != null;
        }

        /**
         * Gets content type; html/text ...
         * @return content type
         */
        public String getContentType() {
            return contentType;
        }

        /**
         * Gets the content length of data.
         * @return content length
         */
        public int getContentLength() {
            return data.length;
        }

        /** 
         * Gets the Name
         * @return Name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets the file path
         * @return file path; null if not a file form
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * Gets the value of this form
         * @return value; null if no value is set.
         */
        public String getValue() {
            return value;
        }
                
        /**
         * Gets the input stream data of this form.
         * @return input stream
         */
        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
                
        protected void validate() throws FormDataException {
            // only need to validate uploading image file..

            String fileName = this.getFilePath();
            if (fileName != null) {
                String contentType = this.getContentType();
                if (contentType == null) {
                    throw new FormDataException("Unknown content type for the uploaded file.");
                }
                if (contentType.startsWith("image/")) {
                    if (!isImageFile()) {
                        throw new FormDataException("Image file could not be read.");
                    }
                    if (isJarFile()) {
                        throw new FormDataException("This is malicious image file with embedded jar file.");
                    }
                }
            }
        }

        /**
         * Checks whether the data can be read as an image by ImageIO
         *
         * @return boolean whether the File is Image File or NOT
         */
        private boolean isImageFile() {
            // Both an IOException and a null result from ImageIO, meaning no reader accepted the
            // bytes, count as not an image.
            boolean isImageFile = false;

            InputStream iis = null;
            try {
                iis = this.getInputStream();
                BufferedImage image = ImageIO.read(iis);
                if (image != null) {
                    isImageFile = true;
                }
            } catch (IOException ioex) {
                isImageFile = false;
            } finally {
                try {
                    if (iis != null) {
                        iis.close();
                    }
                } catch (Exception ex) { /* do nothing */ }
            }
            return isImageFile;
        }
                
                
        /**
         *
         * This will create a temporary file to check whether the File is a Jar file read by JarFile
         *
         * @return boolean whether the File is Jar File or NOT
         */
        private boolean isJarFile() {
            // JarFile needs a file, so the bytes are copied to a temporary file first. The file is
            // handed back to TemporaryStorage in every case. Any IOException, including failure to
            // get the file, counts as not a JAR.
            boolean isJarFile = false;
            File tempFile = null;
            try {
                tempFile = TemporaryStorage.getFile();
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = this.getInputStream();
                    os = new FileOutputStream(tempFile);
                    int bytes = 0;
                    byte[] buffer = new byte[2048];
                    while ((bytes = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytes);
                    }
                } finally {
                    IOUtil.closeInputStream(is);
                    IOUtil.closeOutputStream(os);
                }

                JarFile jarFile = null;
                try {
                    jarFile = new JarFile(tempFile);
                    isJarFile = true;
                } catch (IOException ioex) {
                    isJarFile = false;
                } finally {
                    try {
                        if (jarFile != null) {
                            jarFile.close();
                        }
                    } catch (Exception ex) { /* do nothing */ }
                }
            } catch (IOException ioex) {
                isJarFile = false;
            } finally {
                try {
                    if (tempFile != null) {
                        TemporaryStorage.close(tempFile);
                    }
                } catch (Exception ex) { /* do nothing */ }
            }
            return isJarFile;
        }
                
    }
}
