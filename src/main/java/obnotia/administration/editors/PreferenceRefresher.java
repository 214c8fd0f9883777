/*
 * When run, calls preferenceChanged on the BackgroundPainter's owner, passing a null first
 * argument and true for both flags.
 */
package obnotia.administration.editors;

class PreferenceRefresher implements Runnable {
    private final BackgroundPainter painter;

    PreferenceRefresher(BackgroundPainter owner) {
        painter = owner;
    }

    public void run() {
        painter.owner.preferenceChanged(null, true, true);
    }
}
