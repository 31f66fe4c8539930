package org.apache.bookkeeper.common;

import org.jctools.queues.MpscArrayQueue;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Group;
import org.openjdk.jmh.annotations.GroupThreads;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.State;

/**
 * Two producer threads and one consumer thread share one bounded multi-producer single-consumer queue.
 * Neither side blocks: a producer's offer fails on a full queue, the consumer's poll returns null on an empty one.
 */
@State(Scope.Thread)
public class MpScQueueBenchmark {

    /** The queue shared by the threads of one group. */
    @State(Scope.Group)
    public static class QueueState {
        final MpscArrayQueue<Integer> queue = new MpscArrayQueue<>(1024);
    }

    @Benchmark
    @Group("mpsc")
    @GroupThreads(2)
    public boolean produce(QueueState s) {
        return s.queue.offer(1);
    }

    @Benchmark
    @Group("mpsc")
    @GroupThreads(1)
    public Integer consume(QueueState s) {
        return s.queue.poll();
    }
}
