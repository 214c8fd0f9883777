/*
 * Reads a pipe into a StringBuffer on whatever thread runs it. setPipedOutput must connect the
 * pipe before run, and the writer feeds the output end. run hands the input stream to the editor's
 * readStream, stores its result and then sets done, which callers can check before reading
 * getStringBuffer.
 */
package obnotia.administration.editors;

import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

class PipedReaderTask
implements Runnable {
   public void setPipedOutput(PipedOutputStream pipedOutputStream) {
      this.pipedOutput = pipedOutputStream;

      try {
         this.pipedInput.connect(this.pipedOutput);
      } catch (Exception ex) {
         // When the connect fails, the task is marked done at once and holds no result.
         this.done = true;
      }
   }

   public StringBuffer getStringBuffer() {
      return this.result;
   }

   public void run() {
      try {
         // If readStream throws, result stays null and the output side is closed, and done is
         // still set below.
         this.result = this.editor.readStream(this.pipedInput);
      } catch (Exception ex) {
         ex.printStackTrace();
         try {
            this.pipedOutput.close();
         } catch (Exception ignored) {
         }
      }

      this.done = true;
   }

   PipedReaderTask(HTMLEditor editor) {
      this.editor = editor;
      this.pipedInput = new PipedInputStream();
      this.done = false;
   }

   PipedOutputStream pipedOutput;

   PipedInputStream  pipedInput;

   StringBuffer      result;

   boolean           done;

   InputStreamReader reader;

   private final HTMLEditor editor;
}
