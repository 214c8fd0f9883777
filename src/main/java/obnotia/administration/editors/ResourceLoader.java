/*
 * Opens a named classpath resource as an InputStream from inside AccessController.doPrivileged.
 * openResource wraps the name in a loader whose run method, while EditorUtils.flag is 0, resolves
 * a class through loadClass, caches it in the static loaderClass, and asks that class for the
 * resource. A failed class lookup surfaces as NoClassDefFoundError, not as a checked exception.
 */
package obnotia.administration.editors;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

class ResourceLoader implements PrivilegedAction
{
    private String resourceName;
    /**
     * Shared by all instances and filled on the first run call that finds it null, so later calls
     * skip Class.forName.
     */
    static Class loaderClass;

    ResourceLoader(String p_resourceName)
    {
        resourceName = p_resourceName;
    }

    public Object run()
    {
        Class resourceClass = loaderClass;
        if(EditorUtils.flag == 0)
        {
            if(resourceClass == null)
            {
                resourceClass = loadClass(unscramble(""));
                loaderClass = resourceClass;
            } else
            {
                resourceClass = loaderClass;
            }
        }
        // getResourceAsStream resolves a name without a leading slash relative to the class's
        // package, and returns null when nothing is found.
        return resourceClass.getResourceAsStream(resourceName);
    }

    public static InputStream openResource(String p_resourceName)
    {
        ResourceLoader loader = new ResourceLoader(p_resourceName);
        // The cast relies on run returning the stream, which is null when the resource is absent.
        return (InputStream)AccessController.doPrivileged(loader);
    }

    static Class loadClass(String p_className)
    {
        try
        {
            return Class.forName(p_className);
        }
        catch(ClassNotFoundException e)
        {
            String errorMessage = e.getMessage();
            // Wraps the checked exception in an Error and keeps its message, so run can call this
            // without declaring a throws clause.
            throw new NoClassDefFoundError(errorMessage);
        }
    }

    // XORs each character with a repeating five-value key
    private static String unscramble(String p_scrambledString)
    {
        char original[] = p_scrambledString.toCharArray();
        int length = original.length;
        int i = 0;
        // pending starts true unless the string has one character. An empty string therefore
        // returns at once, and a one-character string is processed before the first bounds check.
        boolean pending = length != 1;
        while(true)
        {
            if(pending)
            {
                if(i >= length)
                    return new String(original);
                pending = false;
                continue;
            }
            char ac[] = original;
            int index = i;
            while(true)
            {
                char c = ac[index];
                int key;
                // The key depends only on the position: index 7 gives 7 % 5 = 2 and key 35, while
                // index 5 starts the cycle again with 89.
                switch(i % 5)
                {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 41;
                    break;
                }
                ac[index] = (char)(c ^ key);
                i++;
                // For any non-empty input this returns to the outer loop, which stops once i
                // reaches the length, so each character is changed exactly once.
                if(length != 0)
                {
                    pending = true;
                    break;
                }
                ac = original;
                index = length;
            }
        }
    }
}
