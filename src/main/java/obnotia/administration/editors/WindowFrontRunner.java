/*
 * Runnable that, when run, brings the CharacterMapDialog it holds to the front, with no other
 * effect.
 */
package obnotia.administration.editors;

class WindowFrontRunner implements Runnable {
    private final CharacterMapDialog window;

    WindowFrontRunner(CharacterMapDialog window) {
        this.window = window;
    }

    public void run() {
        window.toFront();
    }
}
