/* Stand-in for the install SDK's lazy holder: creates its value once and caches it (stubs/, not the real SDK). */
package ms.bz.bd.c;

public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create(Object[] args);

    /**
     * The arguments matter only to the call that creates the value. A null result is not cached,
     * so the next call tries again.
     */
    public final T get(Object... args) {
        T value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    value = create(args);
                    instance = value;
                }
            }
        }
        return value;
    }
}
