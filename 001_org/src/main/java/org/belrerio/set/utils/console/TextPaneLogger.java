package org.belrerio.set.utils.console;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Routes System.out and System.err into a Swing text component. Each line is either appended at
 * the end or inserted at the top, and can also be copied to another stream.
 */
public class TextPaneLogger {
	
	private JTextComponent textComponent;
	/**
	 * Output always goes to the document captured here. A document set on the component later is
	 * not written to.
	 */
	private Document document;
	private boolean append;
	private DocumentListener limiter;
	/**
	 * Static, so calling setCaretLocked on any logger stops caret movement for the appended output
	 * of every logger.
	 */
	public static boolean caretLocked = false;

    /*
     *  Create a text pane logger using default settings
     */
    public TextPaneLogger(JTextComponent textComponent) {
          this(textComponent, true);
    }

    /*
     *  Create a text pane logger using specified option
     */
    public TextPaneLogger(JTextComponent textComponent, boolean append) {
    	
          this.textComponent = textComponent;
          this.document = textComponent.getDocument();
          this.append = append;
          // Read-only so that typing cannot interleave with logged text.
          textComponent.setEditable(false);
    }

    public void setCaretLocked(boolean options) {
    	
    	caretLocked = options;
    }
    
    /*
     *  Clear the text component
     */
    public void clear()
    {
          textComponent.setText("");
    }

    /*
     *  Specify the stream to be redirected + font color to be used
     */
    public void redirectOutDefault()
    {
          // A null color gives the document's default attributes, and a null stream means nothing
          // is mirrored.
          redirectOut(null, null);
    }

    public void redirectOut(Color textColor, PrintStream printStream)
    {
          ConsoleStream consoleStream =
                new ConsoleStream(textColor, printStream);

          try{
        	  // With autoflush on, the PrintStream calls flush on println, and that is where text
        	  // reaches the document.
        	  System.setOut( new PrintStream(consoleStream, true, "UTF-8") );
          } catch(Exception ex){
        	  // Used only if the UTF-8 name is rejected. This stream then encodes with the
        	  // platform default.
        	  System.setOut( new PrintStream(consoleStream, true ) );
          }  	 
    }

    /*
     *  Specify the stream to be redirected + font color to be used
     */
    public void redirectErrDefault()
    {
          redirectErr(null, null);
    }

    public void redirectErr(Color textColor, PrintStream printStream)
    {
          ConsoleStream consoleStream =
                new ConsoleStream(textColor, printStream);
          
          try{
        	  System.setErr( new PrintStream(consoleStream, true, "UTF-8") );
          } catch(Exception ex){
        	  System.setErr( new PrintStream(consoleStream, true ) );
          }  	 
    }

    /*
     *  Limit the number of lines the Document can have
     */
    public void limitLines(int lines)
    {
          // Only one limiter stays attached. A second call replaces the earlier line count.
          if (limiter != null)
                document.removeDocumentListener( limiter );

          limiter = new DocumentLineLimiter(lines, append);
          document.addDocumentListener( limiter );
    }

    /*
     *  Override ByteArrayOutputStream method to capture the data that has
     *  been written to the stream and insert it into the Document.
     */
    class ConsoleStream extends ByteArrayOutputStream
    {
          private final String lineSeparator =  System.getProperty("line.separator");
          private SimpleAttributeSet style;
          private PrintStream printStream;
          private StringBuffer buffer = new StringBuffer( 80 );
          private boolean pendingNewline;

          public ConsoleStream(Color textColor, PrintStream printStream)
          {
                if (textColor != null)
                {
                      style = new SimpleAttributeSet();
                      StyleConstants.setForeground(style, textColor);
                }

                this.printStream = printStream;

                // In append mode, the first line written by this stream is separated from text
                // already in the document.
                if (append)
                      pendingNewline = true;
          }

          /*
           *  Override so we can display the data in the Document.
           */
          public void flush()
          {
                String message = new String(buf, 0, count, StandardCharsets.UTF_8);

                // An empty flush returns early, so pendingNewline is kept for the first real
                // output.
                if (message.length() == 0) return;

                if (append)
                      appendMessage( message );
                else
                      bufferMessage( message );

                // Drops the captured bytes so the next flush sends only new output.
                reset();
          }

          /**
           * Holding back a lone separator means the document never ends in a blank line. For
           * example, writes of "a", "\n" and "b" show "a\nb". After clear(), the held separator is
           * dropped, so the text does not start with an empty line.
           */
          private void appendMessage(String message)
          {
                //  Discard any buffered text while the Document is still empty

                if (document.getLength() == 0)
                      buffer.setLength(0);

                //  A lone line separator is held back and written with the next message

                if (lineSeparator.equals(message))
                      buffer.append( message );
                else
                {
                      buffer.append( message );
                      writeBuffer();
                }
          }

          /**
           * Prepend mode collects pieces until a lone line separator arrives, then inserts the
           * whole line at offset 0. Lines appear newest first while each line keeps its own text
           * in order.
           */
          private void bufferMessage(String message)
          {
                buffer.append( message );

                if (lineSeparator.equals(message))
                      writeBuffer();
          }

          private void writeBuffer()
          {
                //  The first output of this stream starts on a new line
                //  when the Document already holds text
                
                if (pendingNewline && document.getLength() != 0) {
                	// Always "\n", whatever the platform line separator is.
                	buffer.insert(0, "\n");
                }

                // Cleared even when the document was empty, so only the first write of this stream
                // can get the prefix.
                pendingNewline = false;
                String line = buffer.toString();

                try
                {
                      if (append)
                      {
                            int offset = document.getLength();
                            document.insertString(offset, line, style);
                            
                            if( !caretLocked ){
                              // Moving the caret to the end scrolls the view to the newest text.
                              textComponent.setCaretPosition(document.getLength());
                            }
                      }
                      else
                      {
                            document.insertString( 0, line, style );
                            // Keeps the view at the top, where the newest line is.
                            textComponent.setCaretPosition(0);
                      }
                }
                catch(BadLocationException ble) {}

                //  Continue to write the stream to any other PrintStream
                //  that was provided when the console was created

                if (printStream != null)
                      printStream.print( line );

                // The mirrored text includes any prefix added above. The buffer is emptied only
                // after both the insert and the mirror.
                buffer.setLength(0);
          }
    }
}
