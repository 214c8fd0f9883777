/*
 * Swallows an RTF group. Text, binary data and lines are dropped, every control word and numeric
 * parameter is accepted, and nothing is written. Construction sets context.groupOpen, and
 * applyAttributes or finish clears it only while groupId equals context.activeGroup, so a
 * different group ending leaves it set.
 */
package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class NoOpRtfListener extends RunWriter implements Finishable {

  private final EditorState context;
  int groupId;

  NoOpRtfListener(final EditorState context, int groupId) {
    super(context);
    this.context = context;
    context.groupOpen = true;
    this.groupId = groupId;
 
  }

  public void onBinaryData(byte[] data) {}

  public void emitLine(String text, AttributeSet attributes) {}

  public void processLine(String line) {}

  public void onStart() {}

  public void applyAttributes(Dictionary attr) {
    if (groupId==context.activeGroup)
      context.groupOpen = false;
  }

  public boolean handleKey(String key) {
    return true;
  }

  public boolean acceptNumeric(String key, int val) {
    return true;
  }

  public void finish() {
    if (groupId==context.activeGroup)
      context.groupOpen = false;
  }
}
