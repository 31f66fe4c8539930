/*
 * Runs the ordered-executor benchmark once through the shared helper and checks for a positive
 * score.
 */
package org.apache.bookkeeper.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrderedExecutorBenchmarkTest {

    @Test
    public void keyedTasksRunAndComplete() throws Exception {
        assertTrue(MpScQueueBenchmarkTest.runOnce(OrderedExecutorBenchmark.class).getPrimaryResult().getScore() > 0);
    }
}
