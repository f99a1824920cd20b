/*
 * Checked install exception that keeps only the given message text.
 */
package app.install;

public class InstallException extends Exception
{
    public InstallException(int stringId, String message) {
        super(message);
    }
}
