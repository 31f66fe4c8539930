package org.apache.bookkeeper.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Level;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;

/**
 * Submits keyed tasks to an ordered executor and waits for them. The ordered executor is a fixed set of
 * single-thread executors: a task's key picks the executor, so tasks of one key run in submission order.
 */
public class OrderedExecutorBenchmark {

    static final int KEYS = 8;

    /** Starts the ordered executor before the trial and stops it after. */
    @State(Scope.Benchmark)
    public static class TestState {
        ExecutorService[] executors;

        @Setup(Level.Trial)
        public void setup() {
            executors = new ExecutorService[2];
            for (int i = 0; i < executors.length; i++) {
                executors[i] = Executors.newSingleThreadExecutor();
            }
        }

        @TearDown(Level.Trial)
        public void teardown() throws InterruptedException {
            for (ExecutorService e : executors) {
                e.shutdownNow();
                e.awaitTermination(10, TimeUnit.SECONDS);
            }
        }

        Future<?> submitOrdered(long key, Runnable task) {
            return executors[Math.floorMod(key, executors.length)].submit(task);
        }
    }

    @Benchmark
    public void submitAndWait(TestState s) throws Exception {
        Future<?>[] futures = new Future<?>[KEYS];
        for (int key = 0; key < KEYS; key++) {
            futures[key] = s.submitOrdered(key, () -> { });
        }
        for (Future<?> f : futures) {
            f.get();
        }
    }
}
