package obnotia.administration.editors;

/**
 * Static switches read by the tag actions and the borders panel; 0 on every normal path.
 */
public class EditorFlags {

    /**
     * These are public and mutable, so a change here reaches every editor in the process.
     */
    public static int controlMode = 0;
    public static int mode = 0;
}
