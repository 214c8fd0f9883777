/*
 * Routes list-selection changes in the editor dialog by source: when EditorUtils.mode is 0, a
 * family-list change goes to familySelected and returns, and a size-list change goes to
 * sizeSelected.
 */
package obnotia.administration.editors;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {

        ListSelectionHandler(EditorDialog dialog) {

                this.dialog = dialog;

        }

        public void valueChanged(ListSelectionEvent listSelectionEvent) {

                int mode = EditorUtils.mode;

                Object source = listSelectionEvent.getSource();

                Object target = source;

                // When mode is not 0 this is never switched to sizeList, so the final check passes
                // family-list events to sizeSelected.
                JList list = dialog.familyList;

                if (mode == 0) {

                        if (target == list) {

                                dialog.familySelected(listSelectionEvent);

                                if (mode == 0) {

                                        return;

                                }

                        }

                        target = source;

                        list = dialog.sizeList;

                }

                if (target == list) {

                        dialog.sizeSelected(listSelectionEvent);

                }

        }

        private final EditorDialog dialog;

} /* class ListSelectionHandler */
