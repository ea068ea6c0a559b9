package oracle.xdo.service.pdf;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;

import oracle.xdo.common.pdf.PDFString;
import oracle.xdo.common.pdf.filter.DeflateFilter;
import oracle.xdo.common.pdf.filter.InflateFilter;
import oracle.xdo.common.pdf.util.PDFUtil;
import oracle.xdo.service.util.Base64;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.pdf.PDFParser;
import oracle.xdo.template.pdf.js.JavascriptEditor;

/**
 *  This class provides methods to embed API for communicating with
 *  the WS adapter server.
 *  It contains the encoded API javascript, the methods to decode it and
 *  embed PDF file with it.  It also contains a method to create the
 *  encoded API javascript starting from a javascript file.
 */
public class PDFServiceTemplate {

    // This is the pre-encoded + compressed ServiceTemplate API
    // javascript
    public static final String SERVICE_TEMPLATE_API_ENCODED =
    "eJztWm1vGzcS/m7A/4HdAyoJdiTny13PshwYcdwWyBustAmQGga9S1nbrHa35G5ko/V/vxm+LMldrqS08R3ucP3Q2OTMM+S8c9b7e4s6j6u0yMn7+VlCy4rxYZkszov4kAjGPzP+mq6Y+fltwavR/t7v+3uEVMtUjNUymTm009Ym8jQE+IslqHn2lrNFegf70bKqyuPJJCIHHvQBiY5baxIR1if4axqz64qtyoxWbBJ52PN6obHnivB7oFnT+/GvovzbxflF1D7qT5cvgbp1tIMWns8EqO+0dNHDHpnjCfd8Ca3ovKh5zAQw5WxNzjin98ORJVF2gF31A2w0W2n+ufjE9LWAAox37a1Nw6Tv02p5zhYhDnMNy3nLqjd1VdaVJm9+b5HAypm4pOsPr166lM5yAPOi4B/e0mrZxjbrHss8zW8z1scY2p0S0gDESxZ/go1LJsoiF0Zf7WUrkbPbVEAknDc2AjJlXWTs294CYNXTtw0AD2jkyYQY06KJYioDdMWqZZEITaBsJ0AeI9oRx2RA+a0YkFQQmpOCJ4yzhFD0K1IsSEk5xCfIBQw37H0/GK5Fkr3UQg9JCcGmUoCSr36WUMKkgs+U4zn4qpDwcEtalmNnZUrgxDT+rU45I9SjLW5+ZXGlNNesjpOaq0vPyNOjo2l7+wYUmDehYtc/06xG8z7t7FTsDt04el7kFYWb57dGa8cE04t7aYzZ8Xgc6YBLF2ToQsU0j1mWsWSEu1IBBO/3Q7EmVUHU9jNcfnAiNqOiej8/f9kImXkytSzU5IoJwfJbph0mOnl2t8oIpCcBdLPB0/HRgLA8LhK4xGzw07uLJ98Nnp3+kpvzevwHCHCXFPqyBKByMRvoZCt/Gxecxhkbx8VqUtyVJqsONGQAkJATTbSJBqiUy5DqvmSzwZrdGGjSw5SDc80GaA/rbGiNXgb0TsVg/HQjOWpckbftPSCTTSqUt1FO75ChteSirnu4tig4GTaLEKY2VhpnCcIbAUQ6sb6UZP3YwF35R208LHzeSefAIUtOtpryZGIdqHV7cCCTPi9SliWm/qmKhalbLg8jwLq+fDF/++b1/MX18zfnLyIVvW2AJoSjNU0xTKN2PWyBvnoxn599D3ANp3t+t2ZqdlHfrFKsE6uhssbvJIbkfdxqBA7VJiHxXDKcCUgUH7BrIGrnAf8ZBQSshW6ktDLsBWKaZTc0/vRjDrtwXCBQWJguBavM+jCS5A1Qp4INR9EhJkYlXjqBl9C79E6m/os2Mymxx3LfOKZzff5r1AiFFEr4fz+amm2EhXRGeaPNoO6V+6lz1TlEimCJSrg7+5qDAMp4BW5Hb/EwQIqVfSxBhw74IVnQTLDRdNNV/mGvgsicVTXPsaWxwHDF7F62OUMr+BAa4kkhm6Bos4Tvjpxt7FZM62bBTG8LrYoyMRJdY8/aXN0HAGXVK5ZXnes7Ena6/j9bh0vYgtaZbUT9TlkRojtaPZEZUNVZRv74Q1aeYuFsjnA3qnOATXOWKBdtnFTW8deFVrrKxM+ccCeEwQVUR9BGHmeQdFDAN9sEvIL7pB64Lhto7xTueDSFf05IBxuWDw5GhqWBdB3lRca0GRzuFF4gw9R4vM8gq9TM5x7LwnGN1djzdJ/zZ22xEKvksryWvWvTj/YcVw3az57UB/zfrmbAU+9gBPVoaFmhRy0St1cnfRpxuFrq+LOaeNgUOKZP9ndZngyN4VknGc5jnpbVyLQSSq+PkrTbTbQ69aksYl3jvEtXDFIZoQtEenoEvXpc5InwDLVqEi509TXUsbyoSKz6e9PcdxCObf+C/xmMAzskkE8v4EEzqLdBaxxh+qQt/Dil6PCb0cU2DHxsqgGCA+ENFXZA6EhH1A2s+DxpHp5akSxxUDpvmAbMwKF70IzxaqiBbdLZuS4rchsmYWd2EkHLf0LB0V07gEeim1Memk7K6aWYiGnJoHRhnZ1XvNVGPS/Ke3Q/o4FQEleMnQTuBBh9vqRcVV+kjOG3s0qla0Uk1mkVL8lQErajJaaQCaOT6NjmWHMytOm3WTWNnPR9wxn9NPWZT3uZb7czf9vLTFflVu5fol723+piu/RBv/SyEBvYdeINc0tF97BaZyGmTdCc08Z/wuMZcgNHTgi4FWeromKElzHyElmlUulwNE8IratiBfGFkXFPJBo2fKlGAyfTb8SNYxwzzhu2ppT/QzOb1s0ebWzT0qgeZvsj0//i4U1f5mqPqTflMEv2Y74ozCPKYf6YXjX5LDytQOInQlITOwfygWVz5054TJ1AY7dIsTNUzT7POg1g5whAFBQI61KeHbl0e9A+wWCg7YJP29XY3bX1pyUDoPf3Rt362zMIcnTbvkfPBElR+FM87e1KT71fQIJxuXW89v8x1FcbQ+38Zek/NKmCnKsKp6pncc05vljV6IJAr7O0XypkJiBPTlXBIysQD8Zo1b3m21Ez5tKFufvEmu50BioIp2scZIQkOd+1ggK5+eRlJJnqfVfidAJqDYJjWcBqb46BVtO3BPEU+m+oVUpysSCi4lj+gmW/8+lseCcnHU6hd4cjoSlSe4pzSBTE1AdAtuAI5q8OYGw1Dg1fmpfplw9eLHB36GLfKpE0jIIhqVDdRVdAk2e/eFjTpP8vHNQ4R5SB4J/NjFzkxGPrOMJQ+/M7TwYEtoRP5VfrpdKWK1EijqbN48y6BdT38MjC1OhtRpSyttgwMLNxTnB05SvTjltCo41+RvfDivZFS2zSGNk9sikR6tztEFdB3Y3m0PfsrxrTjx+yjeYQdPqIQewZyMbQ0Shk/sdwvS/1uICjmTpxqf8sQDmKboUx19D8XrsYZ9hRJc6n/LHTsWL7JZHEUg7EyiKFDANuib6GL0oCYMk95Av4cc1uSpz8rJdpvFTjnhS8tVv0+v7cwelJ1R8FeAdxXbXzOmg3JcEOWnXuoX1syme+uBBZrma4/jF7OqWPPa+dKw8AYadO/P9Ji8mBAXRQYBzXXNoGaAL5M2brXWzhvw+ULayIr2EIfMmE9jHVzRxZ/24r7O/9C5pg+CQ=";

    /**
     *  This method uncompresses and decodes SERVICE_TEMPLATE_API_ENCODED and
     *  embeds it into given pdf file.
     * @param pdfInputFile input pdf file to embed API into
     * @param pdfOutputFile output pdf file with API embedded
     * @param serverHost server host name uesd to initialize Adapter
     * @param serverPort server port name uesd to initialize Adapter
     */
    public static void embedServiceTemplateAPI(String pdfInputFile, 
                                      String pdfOutputFile,
                                      String serverHost, 
                                      String serverPort)  throws Exception {

        // This overload opens the stream itself, so it is also the one that closes it after
        // embedding.
        InputStream pdfStream = PDFUtil.getInputStream(pdfInputFile);
        embedServiceTemplateAPI(pdfStream, pdfOutputFile, serverHost,
                                serverPort);
        pdfStream.close();
    }                   

    /**
     *  This method uncompresses and decodes SERVICE_TEMPLATE_API_ENCODED and
     *  embeds it into given pdf file.
     * @param pdfStream InputStream pointing to PDF file
     * @param pdfOutputFile output pdf file with API embedded
     * @param serverHost server host name uesd to initialize Adapter
     * @param serverPort server port name uesd to initialize Adapter
     */
    public static void embedServiceTemplateAPI(InputStream pdfStream,
                                      String pdfOutputFile, 
                                      String serverHost, 
                                      String serverPort)  throws Exception {

        PDFParser pdfParser = new PDFParser(pdfStream);
        JavascriptEditor jsEditor = new JavascriptEditor(pdfParser);

        // Order matters here. The constant holds Base64 text of deflated script, so it must be
        // decoded before it is inflated. printEncryptedJavascript builds it the other way round:
        // deflate first, then encode.
        byte[] data = getDecodedData(SERVICE_TEMPLATE_API_ENCODED);
        data = getUncompressedBytes(data);

        String javascript = new String(data);
        StringBuffer jsBuffer = new StringBuffer(javascript);
        // Appends one line that builds the adapter for the given server. For example, host
        // localhost and port 9704 give: var wsAdapter = new WSAdapter(this, "localhost", "9704");
        jsBuffer.append("\nvar wsAdapter = new WSAdapter(this, \"");
        jsBuffer.append(serverHost);
        jsBuffer.append("\", \"");
        jsBuffer.append(serverPort);
        jsBuffer.append("\");\n");
        
        // escape the javascript before putting it into the PDF
        jsEditor.putDocumentJavascript("serviceTemplate",
                                       PDFString.escape(jsBuffer.toString()));
        // The output file is written only after the script has been placed.
        jsEditor.generatePDF(pdfOutputFile);
    }
    

    /**
     *  This method decodes the API javascript (i.e. Base64 -> binary)
     *  @param encodedData base 64 encoded data
     *  @return the decoded data
     */
    public static byte[] getDecodedData(String encodedData) {
        return Base64.decode(encodedData);
    }

    /**
     *  This method uncompresses the API javascript
     *  @param compressedBytes a compressed bytes
     *  @return uncompressed bytes
     */
    public static byte[] getUncompressedBytes(byte[] compressedBytes) {
        // Reverses the DeflateFilter.deflate step used in printEncryptedJavascript.
        return InflateFilter.inflate(compressedBytes);
    }

    /**
     * This method prints base64 encoded version of 
     * compressed javascript input file.
     *  @param jsFile javascript file to print encrypted version
     */
    public static void printEncryptedJavascript(String jsFile) 
                 throws Exception {

        // Reads the whole file into memory in 1024-byte chunks. Only bytesRead bytes of each chunk
        // are copied, since a read can return fewer than 1024 bytes.
        final byte[] buffer = new byte[1024];
        InputStream jsReader = null;
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            jsReader = new FileInputStream(jsFile);
            int bytesRead = -1;
            while((bytesRead = jsReader.read(buffer)) != -1) {
                bais.write(buffer, 0, bytesRead);
            }
        }
        finally {
            // Runs even when a read fails, so the file is released. jsReader is still null here if
            // the file could not be opened.
            IOUtil.closeInputStream(jsReader);
        }

        byte[] buf = bais.toByteArray();
        System.out.println("uncompressed javascript buffer size is: " + buf.length);
        // Deflate comes before Base64 so that getDecodedData followed by getUncompressedBytes gets
        // back the original bytes.
        buf = DeflateFilter.deflate(buf);
        System.out.println("compressed javascript buffer size is: " + buf.length);
        String encodedOutput = Base64.encodeBytes(buf);

        // Each line of the encoded text becomes one quoted Java string piece. Every piece but the
        // last ends with " + " and the last ends with ";", which gives a declaration that can be
        // pasted in as SERVICE_TEMPLATE_API_ENCODED.
        StringTokenizer st = new StringTokenizer(encodedOutput, "\n");
        System.out.println("============== ENCODED OUTPUT ==============");
        System.out.println("  public static final String SERVICE_TEMPLATE_API_ENCODED = ");
        while(st.hasMoreTokens()) {
            System.out.print("    \"");
            System.out.print(st.nextToken());
            if(st.hasMoreTokens()) {
                System.out.println("\" + ");
            }
            else {
                System.out.println("\";");
            }
        }
    }

    /**
     *  This main method can be used to print out base64 encoded version of 
     *  compressed javascript input file or to embed PDF with base64 encoded
     *  PDF Service API. 
     */
    public static void main(String[] args) {
        try {
            // to embed pdf with WS adapter:
            //  java oracle.xdo.service.pdf.PDFServiceTemplate -embed <input.pdf> <output.pdf> localhost 9704
            // to create encoded javascript out of a javascript file (any other first argument):
            //  java oracle.xdo.service.pdf.PDFServiceTemplate -encodejs <input.js>
            if (args[0].equals("-embed")) {
                embedServiceTemplateAPI(args[1], 
                                        args[2], 
                                        args[3], 
                                        args[4]);
            }
            else {
                printEncryptedJavascript(args[1]);
            }
        }
        catch (Exception e) {
          // The exception is printed and not rethrown, so main returns normally even when
          // embedding or encoding fails.
          System.out.println("Got exception: " + e.getMessage());
          e.printStackTrace();
        }
    } // end main

}
