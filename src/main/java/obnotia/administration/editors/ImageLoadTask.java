package obnotia.administration.editors;

import java.awt.Image;
import java.awt.MediaTracker;

class ImageLoadTask implements Runnable {

		private final ImageView holder;
		private final Image image;

		ImageLoadTask(ImageView holder, Image image) {
			this.holder = holder;
			this.image = image;
		}

		public void run() {
			try {
                ImageView.trackerId++;
                ImageView.tracker = new MediaTracker((holder.getContainer()));
                ImageView.tracker.addImage(image, ImageView.trackerId);
                holder.loading = true;
                ImageView.tracker.checkAll(true);
                ImageView.refreshView(holder);
            } catch (Throwable th) { }
		}
	
}
