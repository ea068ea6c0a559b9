/*
 * Abstract base whose subclasses implement write() and send text through the object pool's ORB
 * with writeToStream. A cancel flag set through cancel() makes checkCancelled log the event, flush
 * pending output and throw XDOCancelException.
 */
package oracle.xdo.dataengine.structure;

import java.io.IOException;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.perf.structure.ObjectPool;

/**
 *
 * Base writer that streams generated data to the object pool's output.
 *
 */

public abstract class Writer extends ObjectRW
{
    protected ObjectPool m_objectPool;
    protected long s_startTime;
    protected XmlSizeTracker mOutputSizeTracker;
    protected boolean mCancel = false;

    public Writer(ObjectPool orb)
    {
        m_objectPool = orb;
    }

    /**
     * Any exception from the ORB write is wrapped in an IOException, so callers deal with a single
     * checked type.
     */
    public void writeToStream(String data) throws IOException {
        try{
            m_objectPool.getORB().write(data);
        }
        catch (Exception e)
        {
          throw new IOException(e);
        }
    }

    public void setOutputSizeTracker(XmlSizeTracker sizetracker){
        mOutputSizeTracker = sizetracker;
    }

    public abstract void write() throws IOException, XDOException;

    public boolean isMCancel()
    {
      return mCancel;
    }

    /**
     * Passing false clears a cancel request that was made earlier.
     */
    public void cancel(boolean mCancel)
    {
      this.mCancel = mCancel;
    }

    /**
     * Exceptions from flushing are swallowed, so checkCancelled reaches its own throw even if the
     * flush fails.
     */
    public void flush(){
        try{
            m_objectPool.getORB().flush();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * The flush runs before the throw so that output already written reaches the stream before
     * processing stops.
     */
    public void checkCancelled() throws XDOException{
      if (mCancel){
        DiagnosticMessage.insertMessage("Dataprocessor cancelled..");
        Logger.log("Cancel invoked from Writer.. Process stopped.",3);
        this.flush();
        throw new XDOCancelException();
      }
    }
}
