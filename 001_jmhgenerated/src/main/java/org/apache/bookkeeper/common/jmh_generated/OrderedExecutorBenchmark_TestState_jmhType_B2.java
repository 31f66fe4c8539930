/*
 * Holds the per-object coordination fields for the TestState benchmark state: six volatile int
 * mutexes and three volatile readiness flags, covering trial, iteration and invocation level. Each
 * mutex has a static AtomicIntegerFieldUpdater that can compare-and-set that field on any
 * instance. Apart from the flags, the layout matches MpScQueueBenchmark_jmhType_B2.
 */
package org.apache.bookkeeper.common.jmh_generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class OrderedExecutorBenchmark_TestState_jmhType_B2 extends OrderedExecutorBenchmark_TestState_jmhType_B1 {
   public volatile int setupTrialMutex;
   public volatile int tearTrialMutex;
   /**
    * The string must exactly name a volatile int field of this class, or newUpdater throws while
    * the class initializes.
    */
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> setupTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "setupTrialMutex");
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> tearTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "tearTrialMutex");
   public volatile int setupIterationMutex;
   public volatile int tearIterationMutex;
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> setupIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "setupIterationMutex");
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> tearIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "tearIterationMutex");
   public volatile int setupInvocationMutex;
   public volatile int tearInvocationMutex;
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> setupInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "setupInvocationMutex");
   public static final AtomicIntegerFieldUpdater<OrderedExecutorBenchmark_TestState_jmhType_B2> tearInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(OrderedExecutorBenchmark_TestState_jmhType_B2.class, "tearInvocationMutex");
   /**
    * Volatile so that a flag set by one thread is seen by other threads reading it, without any
    * lock.
    */
   public volatile boolean readyTrial;
   public volatile boolean readyIteration;
   public volatile boolean readyInvocation;

   public OrderedExecutorBenchmark_TestState_jmhType_B2() {
   }
}
