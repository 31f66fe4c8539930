/*
 * Completes the state chain for TestState, adding no fields of its own.
 */
package org.apache.bookkeeper.common.jmh_generated;

public class OrderedExecutorBenchmark_TestState_jmhType extends OrderedExecutorBenchmark_TestState_jmhType_B3 {
}
