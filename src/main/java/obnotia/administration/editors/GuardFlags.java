package obnotia.administration.editors;

/**
 * Static switch read by the hosted beans; 0 on every normal path.
 */
public class GuardFlags {

    /**
     * This class never changes the value; any class can write to it.
     */
    public static int guard = 0;
}
