/*
 * Static helpers for a parser: sorting reference strings like "${param.X}" into a type code and
 * inner name, reading DOM nodes, turning whitespace into underscores, and wrapping raw input for a
 * SAX or DOM parser. prepareInputSource returns a two-slot array of a type code and the wrapped
 * input. closeInputs reads that same code to pick how to close slot 1, so callers should pass back
 * the exact array they got.
 */
package oracle.xdo.dataengine.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.StringTokenizer;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This is utility class or class utility for Parser.java
 */

public class ParserUtil {

        public static final String PLSQL_PREFIX = "${plsql.";
        public static final String PARAM_PREFIX = "${param.";
        public static final String LEXICAL_PREFIX = "${lex.";
        /**
         * Unlike the other prefixes, this one starts with a dot, so only a cursor reference
         * written right after a '.' matches it.
         */
        public static final String CUROSR_PREFIX = ".${cur.";
        public static final String EXPR_PREFIX = "${";

        public static final String END_SUFFIX = "}";

        // data type index
        public static final int    PLSQL  = 1;
        public static final int    PARAM  = 2;
        public static final int    CURSOR = 3;
        public static final int    LEX    = 8;
        public static final int    EXPR   = 16;
        public static final int    OTHERS = 32;

        /**
         * Searched in this order and the first match wins; EXPR_PREFIX is a substring of every
         * other prefix, so it must stay last. Each entry pairs with the code at the same index in
         * ALL_TYPES_I.
         */
        private static final String[] ALL_TYPES
              = { PLSQL_PREFIX,    PARAM_PREFIX,
                  CUROSR_PREFIX,   LEXICAL_PREFIX,
                  EXPR_PREFIX                        };
        private static final int[] ALL_TYPES_I = { PLSQL, PARAM,
                                                   CURSOR, LEX, EXPR };

        /**
         * Resolve XML element reference
         */
        public static String[] resolveElementRef(String str)
                                                throws XDOException {
                // Default result when no prefix matches: type OTHERS and the whole input
                // unchanged.
                String index[] = new String[2];
                index[0] = String.valueOf(OTHERS);
                index[1] = str;

                int idx = 0;
                int ffb = 0;
                for (int i = 0; i < ALL_TYPES.length; i++)
                {
                    String t = ALL_TYPES[i];
                    // The prefix may appear anywhere in the string, not only at its start.
                    if ((ffb = str.indexOf(t)) != -1)
                    {
                        // The name runs up to the last "}" in the whole string. For
                        // "${param.DEPT}": ffb=0, prefix length 8, idx=12, so the result is {"2",
                        // "DEPT"}. If no "}" follows the prefix, substring throws
                        // StringIndexOutOfBoundsException.
                        idx = str.lastIndexOf(END_SUFFIX);
                        index[0] = String.valueOf(ALL_TYPES_I[i]);
                        index[1] = str.substring(ffb+t.length(), idx);
                        break;
                    }
                }
                return index;
        }

        /**
         * this method gets the number of children for a node
         * @param n XMLNode
         * @return number of children ; 0 if it is an leaf node.
         */
        public static int getNodeNumChildren(XMLNode n)
        {
                int num = 0;
                // Only element nodes are counted; any other node type gives 0. The count includes
                // every child node, such as text and comments, not just child elements.
                if (n.getNodeType() == Node.ELEMENT_NODE )
                {
                        Element e = (Element) n;
                        if(n.hasChildNodes())
                        {
                                NodeList nl = e.getChildNodes();
                                num = nl.getLength();
                        }
                }
                return num;
        }

        /**
         * This method returns the Text value for give node
         * @param XMLNode
         * @return String result value of this node.
         */
        public static String getNodeText(XMLNode n)
        {

                String strRet = "";
                if(n!=null)
                {

                        // Elements yield their tag name, text and CDATA nodes yield their value,
                        // and any other type keeps the empty string.
                        switch (n.getNodeType())
                        {
                                case Node.ELEMENT_NODE:
                                        Element e = (Element) n;
                                        strRet = e.getTagName();
                                        break;
                                case Node.TEXT_NODE:
                                case Node.CDATA_SECTION_NODE:
                                        strRet = n.getNodeValue();
                                        break;
                        }
                }
                return strRet;
        }


        public static XMLNode getFirstChild(Node n)
        {
                // A node that is not an Element throws ClassCastException here; a null node passes
                // the cast and returns null below.
                Element element = (Element)n;

                // null sanity
                if(element == null)
                        return null;
                Node node = element.getFirstChild();

                if(node != null)
                {
                        do
                        {
                            // Text, comment and other non-element siblings are skipped, so the
                            // result is the first element child, or null if there is none.
                            if(node.getNodeType() == Node.ELEMENT_NODE)
                            {
                                Element childElement = (Element) node;
                                return (XMLNode) childElement;
                            }
                        } while((node = node.getNextSibling()) != null);
        }

        return null;
    }

    /**
     * <p>Purpose : To replace all white spaces with underscore</p>
     *
     * @param String name : Element name
     * @return String
     */
    public static String replaceWhiteSpaces(String name)
    {
      // get all tokens
      StringTokenizer st = new StringTokenizer(name);
      StringBuffer sb = new StringBuffer();
      boolean first = true;
      while(st.hasMoreTokens())
      {
        if(first)
        {
          sb.append(st.nextToken());
          first = false;
        }
        else
          sb.append("_" + st.nextToken());
      }
      return sb.toString();
    }

    /**
     * Parser types and input types.
     */
    public static final int        DOM_PARSER = 1;
    public static final int        SAX_PARSER = 2;
    public static final int        INPUT_SOURCE = 1;
    public static final int        INPUT_STREAM = 2;
    public static final int        INPUT_READER = 3;

    /**
     * Prepare the input including setting the encoding.
     * @param parserType specify the type of parser
     * @param data source data
     * @return Object[0] - type of input object (stream, reader or inputsource),
     *         Object[1] - new input
     * @exception IOException thrown by the underlying method
     */
    public static Object[] prepareInputSource(int parserType, Object data)
      throws IOException
    {
      try {
        Object[] returnObject = new Object[2];
        // Any parser type other than SAX_PARSER takes the stream branch below.
        if(parserType == SAX_PARSER) // SAX Parser
        {
          // use InputSource
          InputSource inputSource = new InputSource();
          // File and InputStream data are decoded as UTF-8 through a reader, and String data is
          // encoded to UTF-8 bytes. With data of any other type, the InputSource is returned with
          // no stream set.
          inputSource.setEncoding("UTF-8");

          if(data instanceof File)
          {
            Reader fileReader = new InputStreamReader(new FileInputStream((File)data), "UTF-8");
            inputSource.setCharacterStream(fileReader);
          }
          else if(data instanceof InputStream)
          {
            Reader reader = new InputStreamReader((InputStream)data, "UTF-8");
            inputSource.setCharacterStream(reader);
          }
          else if(data instanceof Reader)
          {
            inputSource.setCharacterStream((Reader)data);
          }
          else if(data instanceof String)
          {
            // A String is parsed as document text, not as a file name or URL.
            inputSource.setByteStream(
                            new ByteArrayInputStream(((String)data).getBytes("UTF-8"))
                          );
          }

          // return object
          returnObject[0] = new Integer(INPUT_SOURCE);
          returnObject[1] = inputSource;
          return returnObject;
        }
        else // use a stream
        {
          InputStream iStream = null;
          if(data instanceof File)
          {
              iStream = new FileInputStream ((File)data);
          }
          else if(data instanceof InputStream)
          {
            iStream = (InputStream)data;
          }
          else if(data instanceof Reader)
          {
            // A Reader is handed back unchanged under its own code, since this branch cannot turn
            // characters back into bytes.
            returnObject[0] = new Integer(INPUT_READER);
            returnObject[1] = (Reader)data;
            return returnObject;
          }
          else if(data instanceof String)
          {
            iStream = new ByteArrayInputStream(((String)data).getBytes("UTF-8"));
          }
          // return object
          returnObject[0] = new Integer(INPUT_STREAM);
          // For data of any unlisted type, iStream stays null and is returned as such.
          returnObject[1] = iStream;
          return returnObject;
        }
      }
      catch(Exception e)
      {
        // Every failure, including a missing file or an encoding error, is wrapped, so callers see
        // only IOException.
        throw new IOException(e);
      }
    }

    /**
     * Close the opened inputs
     * @param obj input to be closed
     */
    public static void closeInputs(Object[] obj)
    {
      try
      {
        if(obj == null)
          return;
        // Streams the caller passed in are closed here too, because they are either wrapped by or
        // returned as slot 1.
        if(((Integer)obj[0]).intValue() == INPUT_SOURCE)
        {
          // Both streams are checked, since prepareInputSource sets only one of them depending on
          // the input type.
          if(((InputSource)obj[1]).getCharacterStream() != null)
            ((InputSource)obj[1]).getCharacterStream().close();
          if(((InputSource)obj[1]).getByteStream()  != null)
            ((InputSource)obj[1]).getByteStream().close();
        }
        else if(((Integer)obj[0]).intValue() == INPUT_STREAM)
        {
            ((InputStream)obj[1]).close();
        }
        else if(((Integer)obj[0]).intValue() == INPUT_READER)
        {
            ((Reader)obj[1]).close();
        }
      }
      catch(Exception e){
        // Failures, including a null or mismatched slot, are printed and swallowed; callers never
        // see an exception from closing.
        e.printStackTrace();
        return;
      }
    }

}
