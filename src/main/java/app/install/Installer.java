/*
 * Interface with no methods; DefaultInstaller implements it without adding any.
 */
package app.install;

public interface Installer {
    public static class DefaultInstaller implements Installer {
    }
}
