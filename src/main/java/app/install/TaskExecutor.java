package app.install;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-install");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the task on the SDK's single background thread, in submission order, so registrations
     * never overlap. A task that throws is logged instead of reaching the thread's uncaught handler.
     */
    public static void execute(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                InstallLogger.error("install task failed", e);
            }
        });
    }
}
