/*
 * Runnable that replaces a range of a ContainerView's children with a given array. When the offset
 * is the last child index and the view's pending flag is set, it clears that flag. If the
 * element's name also matches a fixed name, it clears the document's updating flag as well.
 */
package obnotia.administration.editors;

import javax.swing.text.Element;
import javax.swing.text.View;

class ViewReplacer implements Runnable {

		private final int offset;
        private final int length;
        private final View[] views;
        private final ContainerView view;

		ViewReplacer(ContainerView view, int offset, int length, View[] views) {
			this.view = view;
			this.offset = offset;
            this.length = length;
            this.views = views;
		}

		public void run() {
            int mode = ControlFlags.mode;
            view.replace(this.offset, this.length, views);
            if (mode != 0) {
                if (this.offset == 0) return;
            } else {
                // For an element with 5 children, only offset 4 continues, and other offsets
                // return right after the replace.
                if (this.offset != view.getElement().getElementCount() - 1) return;
                if (!view.pending) return;
                // pending is cleared before the name check, so it is reset even when the document
                // flag is left alone.
                view.pending = false;
                if (!view.getElement().getName().equals(xorText(""))) return;
            }
            ((EditorDocument)view.getElement().getDocument()).updating = false;
        }

		// Decodes a string masked with a repeating five-value XOR key.
		private static String xorText(String text) {
			char[] chars = text.toCharArray();
			int n = chars.length;
			int i = 0;
			while (i < n) {
				int m;
				switch (i % 5) {
					case 0: m = 122; break;
					case 1: m = 106; break;
					case 2: m = 37; break;
					case 3: m = 111; break;
					default: m = 50; break;
				}
				// Each char is XORed with the key entry at i % 5, so applying the method twice
				// restores the input.
				chars[i] = (char)(chars[i] ^ m);
				i++;
			}
			return new String(chars);
		}
		
	}
