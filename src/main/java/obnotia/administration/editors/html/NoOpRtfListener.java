package obnotia.administration.editors.html;

import java.util.Dictionary;

import javax.swing.text.AttributeSet;

class NoOpRtfListener extends RunWriter implements Finishable {

  private final EditorState context6;
  int groupId;

  NoOpRtfListener(final EditorState context6, int groupId) {
    super(context6);
    this.context6 = context6;
    context6.groupOpen = true;
    this.groupId = groupId;
 
  }

  public void onBinaryData(byte[] data) {}

  public void emitLine(String text, AttributeSet attributes) {}

  public void processLine(String line) {}

  public void onStart() {}

  public void applyAttributes(Dictionary attr) {
    if (groupId==context6.activeGroup)
      context6.groupOpen = false;
  }

  public boolean handleKey(String key) {
    return true;
  }

  public boolean acceptNumeric(String key, int val) {
    return true;
  }

  public void finish() {
    if (groupId==context6.activeGroup)
      context6.groupOpen = false;
  }
}
