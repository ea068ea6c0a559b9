/*
 * Reads dataChunking settings into the report context's DataChunkDefinition, in one of two modes
 * chosen by the constructor flag. At report level, the active and splitSize attributes are applied
 * straight away in startElement. At data-model level, property elements and note text are kept in
 * fields and written in one step when dataChunking ends. Size strings may end in MB or KB and are
 * converted to bytes by getLongValue.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.datachunk.DataChunkDefinition;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataChunkParser extends ReportParser
{
    protected String splitByKey;
    protected boolean enableDMDataChunk;
    protected boolean enableRepDataChunk;
    protected String note;
    protected boolean isDM;
    /**
     * Chunk size in bytes; 0 when unset or unparsable.
     */
    protected long splitSize;
    
    public DataChunkParser(boolean dm)
    {
        isDM = dm;
    }

    @Override
    public void characters(char[] ch, int start, int length,
                           Report r) throws SAXException
    {
        // Only text whose innermost element is note is kept.
        String localName = m_localNameStack.peek();
        if ("note".equals(localName))
        {
            String s = new String(ch, start, length);
            // Whitespace-only chunks are skipped, and each non-blank chunk replaces the previous
            // one, so the last chunk wins.
            if (s.trim().length() > 0)
                note = s;
        }
    }

    @Override
    public DefinitionParser startChild(String uri, String localName,
                                       String qName, Attributes attributes,
                                       Report r) throws SAXException
    {
        return this;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes,
                             Report r) throws SAXException
    {

        // This is for report level. Need to condition on isDM
        if ("dataChunking".equals(localName))
        {
            String value = getAttrValue("active", attributes);
            // Report-level only: Boolean.valueOf gives true just for "true" in any case, and a
            // missing attribute leaves the definition unchanged.
            if (value != null && !isDM)
            {
                enableRepDataChunk = Boolean.valueOf(value);
                DataChunkDefinition dcd =
                    r.getReportContext().getDataChunkDefinition();
                dcd.setEnableRptDataChunk(Boolean.valueOf(value));
            }

            String spltsize = getAttrValue("splitSize", attributes);
            // A blank or missing splitSize, or data-model mode, leaves the chunk size alone.
            if ((spltsize != null) && (!spltsize.trim().isEmpty()) && (!isDM))
            {

                // A bad number gives 0, and 0 is still passed to the definition.
                splitSize = getLongValue(spltsize);
                DataChunkDefinition dcd =
                    r.getReportContext().getDataChunkDefinition();
                dcd.setChunkSplitSize(splitSize);
            }
        }
        else if ("note".equals(localName))
        {
            // handled in characters()
        }
        else if ("property".equals(localName))
        {

            String name = getAttrValue("name", attributes);
            if (name == null || name.length() < 1)
                throw new SAXException("Attribute \"name\" expected");

            String value = getAttrValue("value", attributes);
            if (value == null)
                throw new SAXException("Attribute \"value\" expected");

            // just get the value and hold here...
            if (name.equals("enable_data_chunks"))
            {
                enableDMDataChunk = Boolean.valueOf(value);
            }
            else if (name.equals("splitByKey"))
            {
                splitByKey = value;
            }
        }

        // Pushed last, so characters sees this element as current.
        m_localNameStack.push(localName);
    }

    @Override
    public void endElement(String uri, String localName, String qName,
                           Report r) throws SAXException
    {
        m_localNameStack.pop();
        // This is only when isDM
        if ("dataChunking".equals(localName) && isDM)
        {
            // The collected values overwrite the definition even when no matching property or note
            // appeared, which leaves them false or null.
            DataChunkDefinition dcd =
                r.getReportContext().getDataChunkDefinition();
            dcd.setEnableDMDataChunk(enableDMDataChunk);
            dcd.setSplitByKey(splitByKey);
            dcd.setNote(note);
            // A size of zero or less keeps the definition's existing chunk size.
            if (splitSize > 0)
                dcd.setChunkSplitSize(splitSize);
        }
    }

    private long getLongValue(String splitSize)
    {
        try
        {
            long lval = 0;
            // For example "2 MB" gives 2 × 1048576 = 2097152 bytes, "512kb" gives 524288, and
            // "100" is taken as 100 bytes.
            if (splitSize.toUpperCase().trim().endsWith("MB"))
            {
                lval =
                    Long.parseLong(splitSize.substring(0, splitSize.toUpperCase().indexOf("MB")).trim()) *
                    1024 * 1024;
            }
            else if (splitSize.toUpperCase().trim().endsWith("KB"))
            {
                lval =
                    Long.parseLong(splitSize.substring(0, splitSize.toUpperCase().indexOf("KB")).trim()) *
                    1024;
            }
            else
            {
                lval = Long.parseLong(splitSize.trim());
            }
            return lval;
        }
        catch (NumberFormatException nfe)
        {
            // A malformed number is logged at level 4 and 0 is returned, which callers treat as no
            // size.
            Logger.log(nfe, 4);
        }
        return 0L;
    }
}
