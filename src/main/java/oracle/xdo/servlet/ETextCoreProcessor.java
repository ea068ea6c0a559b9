/*
 * Builds eText output in two steps: EFTProcessor compiles the catalog template for the layout and
 * locale into a temporary file, then EFTGeneratorProcessor applies that file to the XML data and
 * writes the result to the output stream. Before either step a new sequence id goes into the
 * properties, and when EXTERNAL_JVM_ENABLED is "true" the whole job goes to ExternalJVMMediator
 * instead. Both processors are registered on the request so it can manage them, and a cancelled
 * request ends the work quietly between steps. Periodic sequence numbers from the generator are
 * stored back on the request.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.config.EtextSequence;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.EFTGeneratorProcessor;
import oracle.xdo.template.EFTProcessor;

/**
 * Process and renders E-Text output.
 */
public class ETextCoreProcessor extends CoreProcessor {

    protected void transform(ReportRequest request,
                             InputStream xmlData,
                             ReportContext reportContext,
                             Properties props,
                             LayoutTemplate template,
                             byte outputType,
                             Locale locale,
                             OutputStream out,
                             Map<TransformProperties, Object> transformProperties)
        throws DataException, XDOMemoryGuardException {

        Layout layout = template.getCatalogLayout();
        if ( layout == null ) {
            throw new DataException("Layout not found: " + template.getFileName());
        }

        File tempFile = null;

        // The template is chosen by locale, so a layout may exist while no template matches the
        // locale; that case fails with a DataException.
        Template catalogTemplate =
            CatalogServiceUtil.getTemplate(layout, locale);
        if ( catalogTemplate == null ) {
            throw new DataException("Template not found: " + template.getFileName());
        }
        // The stream is opened before the try block, but the finally block closes it on every path
        // out of the try, including the early returns.
        InputStream in = catalogTemplate.getInputStream();

        try
        {
            // assign sequence id to this process
            long etextSeqId = EtextSequence.next();
            // Set before the external-JVM branch so both code paths receive the same sequence id
            // through the properties.
            props.setProperty("etext-sequence-id",Long.toString(etextSeqId));
            
            // invoke external JVM to generate eText
            if("true".equals(props.get("EXTERNAL_JVM_ENABLED")) ) {
                ExternalJVMMediator mediator =
                    new ExternalJVMMediator(request, in,
                                            template.getType(),
                                            xmlData, props,outputType,
                                            locale, out);
                mediator.transform();
                // Returning here skips the local processors; the finally block still runs, closing
                // the template stream, while tempFile is still null.
                return;
            }
            
            EFTProcessor eftp = new EFTProcessor();

            // The compiled template goes to a temporary file because the generator loads it by
            // path later; the finally block releases it.
            tempFile = TemporaryStorage.getFile();
            eftp.setTemplate(in);
            eftp.setOutput(tempFile.getAbsolutePath());
            eftp.setConfig(props);
            // Add the EFT processor instance for management.
            if ( request != null ) {
                // A cancelled request returns without writing anything to out and without raising
                // an error, so callers cannot tell it from success by exceptions alone.
                if ( request.isCanceled() ) {
                    Logger.log("Request is canceled before formatting.", 1);
                    return;
                }

                request.add(eftp);
            }
            eftp.process();

            Vector periodicSeqNames = eftp.getPeriodicSequenceNames();

            EFTGeneratorProcessor eftgenp = new EFTGeneratorProcessor();

            if ( request != null ) {
                if ( request.isCanceled() ) {
                    Logger.log("Request is canceled before formatting.", 1);
                    return;
                }

                request.add(eftgenp);
            }

            // Copies every property, including the sequence id set above, into the generator as
            // context parameters; each value is turned into text with toString.
            Enumeration keys = props.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement().toString();
                eftgenp.setContextParam(key,props.get(key).toString());
            }

            // The data must be loaded before the compiled template, and both must be loaded before
            // process writes to out.
            eftgenp.loadXML(xmlData);
            eftgenp.loadXSL(tempFile.getAbsolutePath());
            eftgenp.process(out);

            // Collect the generated numbers of the periodic sequences.
            Hashtable seqNumbers = new Hashtable();
            // Sequence names come from the first step and their numbers from the generator; a name
            // with no number from getSequenceNumber cannot be stored, since Hashtable rejects null
            // values.
            if( periodicSeqNames != null ) {
                for( int i = 0; i < periodicSeqNames.size(); i++ ) {
                    String seqName = periodicSeqNames.elementAt(i).toString();
                    String seqNumber = eftgenp.getSequenceNumber(seqName);
                    seqNumbers.put(seqName, seqNumber);
                }
            }

            if ( request != null && seqNumbers != null && seqNumbers.size() > 0 ) {
                request.setAttribute("_xdoetextseq", seqNumbers);
            }
        }
        catch(XDOMemoryGuardException mge){
            // Memory-guard and runtime exceptions pass through unchanged so callers can react to
            // their type; every other exception is logged at level 4 and wrapped in DataException.
            throw mge;
        }
        catch(XDORuntimeException xdore){
           throw xdore;
        }
        catch(Exception xdoe) {
            Logger.log(xdoe,4);
            throw new DataException(xdoe);
        }
        finally {
            IOUtil.closeInputStream(in);
            TemporaryStorage.close(tempFile);
        }
    }
}
