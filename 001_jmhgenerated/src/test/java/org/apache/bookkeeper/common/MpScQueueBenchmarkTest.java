/*
 * Runs a benchmark class in this JVM through the JMH runner with short warm-up and measurement,
 * then checks its single result. runOnce is shared with the ordered-executor test.
 */
package org.apache.bookkeeper.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import org.junit.Test;
import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;

public class MpScQueueBenchmarkTest {

    /** Runs the named benchmark in this JVM, one short warm-up and measurement iteration, and returns its result. */
    static RunResult runOnce(Class<?> benchmark) throws Exception {
        // The escaped dot after the class name limits the pattern to this class's methods, so a
        // class whose name only starts with it is not picked up.
        Collection<RunResult> results = new Runner(new OptionsBuilder()
                .include(benchmark.getName() + "\\.")
                .forks(0)
                .warmupIterations(1).warmupTime(TimeValue.milliseconds(200))
                .measurementIterations(1).measurementTime(TimeValue.milliseconds(200))
                .shouldFailOnError(true)
                .build()).run();
        // One result is expected: the queue benchmark's two methods form one group, and the
        // executor benchmark has a single method.
        assertEquals(1, results.size());
        return results.iterator().next();
    }

    @Test
    public void producersAndConsumerShareTheQueue() throws Exception {
        RunResult result = runOnce(MpScQueueBenchmark.class);
        assertTrue(result.getPrimaryResult().getScore() > 0);
        // Two producer threads plus one consumer thread of the mpsc group.
        assertEquals(3, result.getParams().getThreads());
    }
}
