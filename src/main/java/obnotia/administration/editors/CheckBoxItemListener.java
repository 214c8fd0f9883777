/*
 * Routes item-state changes from the editor dialog's bold and italic check boxes to their handlers
 * by comparing the event source by reference with each box in turn. When EditorUtils.mode is 0, a
 * bold event goes to styleToggled and returns at once, and an italic event goes to
 * handleStyleToggle.
 */
package obnotia.administration.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

class CheckBoxItemListener implements ItemListener {

        CheckBoxItemListener(EditorDialog dialog) {

                this.dialog = dialog;

        }

        public void itemStateChanged(ItemEvent itemEvent) {

                int mode = EditorUtils.mode;

                Object source = itemEvent.getSource();

                Object target = source;

                // When mode is not 0 the reassignment below is skipped and this stays the bold
                // box, so the last check hands bold events to handleStyleToggle.
                JCheckBox checkBox = dialog.boldCheck;

                if (mode == 0) {

                        if (target == checkBox) {

                                dialog.styleToggled(itemEvent);

                                if (mode == 0) {

                                        return;

                                }

                        }

                        target = source;

                        checkBox = dialog.italicCheck;

                }

                if (target == checkBox) {

                        dialog.handleStyleToggle(itemEvent);

                }

        }

        private final EditorDialog dialog;

} /* class CheckBoxItemListener */
