// Stand-in for Minecraft 1.21.1's Util (intermediary class_156): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class class_156 {
    private static final AtomicInteger WORKERS = new AtomicInteger();
    private static final ExecutorService MAIN_WORKER = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), task -> {
                Thread thread = new Thread(task, "Worker-Main-" + WORKERS.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private class_156() {
    }

    /** The shared background executor (daemon threads, so it never keeps the JVM alive). */
    public static ExecutorService method_18349() {
        return MAIN_WORKER;
    }
}
