/*
 * Runnable that registers an image with a new MediaTracker on the holder's container, marks the
 * holder as loading, starts loading, and refreshes the view.
 */
package obnotia.administration.editors;

import java.awt.Image;
import java.awt.MediaTracker;

class ImageLoadTask implements Runnable {

		private final CachedImageView holder;
		private final Image image;

		ImageLoadTask(CachedImageView holder, Image image) {
			this.holder = holder;
			this.image = image;
		}

		public void run() {
			try {
                // trackerId and tracker are static on CachedImageView, so each run gives a fresh
                // id and replaces the tracker that all holders share.
                CachedImageView.trackerId++;
                CachedImageView.tracker = new MediaTracker((holder.getContainer()));
                CachedImageView.tracker.addImage(image, CachedImageView.trackerId);
                holder.loading = true;
                // checkAll(true) starts loading without blocking, so the refresh follows at once.
                CachedImageView.tracker.checkAll(true);
                CachedImageView.refreshView(holder);
            } catch (Throwable th) { }
		}
	
}
