package obnotia.administration.editors;

import java.awt.Image;
import java.awt.MediaTracker;

class ImageLoadTask implements Runnable {

		private final ElementView2 holder;
		private final Image image;

		ImageLoadTask(ElementView2 holder, Image image) {
			this.holder = holder;
			this.image = image;
		}

		public void run() {
			try {
                ElementView2.trackerId++;
                ElementView2.tracker = new MediaTracker((holder.getContainer()));
                ElementView2.tracker.addImage(image, ElementView2.trackerId);
                holder.loading = true;
                ElementView2.tracker.checkAll(true);
                ElementView2.refreshView(holder);
            } catch (Throwable th) { }
		}
	
}
