/*
 * Keeps the latest log record as formatted text and pushes it to the main frame's listeners under
 * code 1 as soon as it is published; flush resets the stored text to empty and close releases
 * nothing.
 */
package org.belrerio.set.log;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.belrerio.set.main.MainFrame;

/**
 * Log Handler
 * 
 */
public class BufferingHandler extends Handler {

    private String lastMessage = "";
    
    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#close()
     */
    @Override
    public void close() throws SecurityException {
    }

    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#flush()
     */
    @Override
    public void flush() {
        lastMessage = "";
    }

    /*
     * (non-Javadoc)
     * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
     */
    @Override
    public void publish(LogRecord record) {
        // Stored before notifying, so a listener that calls getLastMessage sees this record; a
        // formatter must be set first.
        lastMessage = getFormatter().format(record);
    	// notify main frame listeners
    	MainFrame.getInstance().notifyListeners(1, lastMessage);
    }
    
    //--- setter/getter --------------------------------------------------------
    
    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String strLogMessage) {
        this.lastMessage = strLogMessage;
    }

}
