/*
 * Adds six volatile int fields, each paired with a static AtomicIntegerFieldUpdater, which gives
 * every benchmark object compare-and-set slots for setup and teardown at trial, iteration and
 * invocation level. The updaters are shared by all instances and act on whichever object they are
 * handed, so no per-object atomic wrapper is needed.
 */
package org.apache.bookkeeper.common.jmh_generated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class MpScQueueBenchmark_jmhType_B2 extends MpScQueueBenchmark_jmhType_B1 {
   public volatile int setupTrialMutex;
   public volatile int tearTrialMutex;
   /**
    * newUpdater looks the field up by name when the class initializes, so renaming a field without
    * changing its string here makes loading the class fail. The field must also stay a volatile
    * int.
    */
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> setupTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "setupTrialMutex");
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> tearTrialMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "tearTrialMutex");
   public volatile int setupIterationMutex;
   public volatile int tearIterationMutex;
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> setupIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "setupIterationMutex");
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> tearIterationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "tearIterationMutex");
   public volatile int setupInvocationMutex;
   public volatile int tearInvocationMutex;
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> setupInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "setupInvocationMutex");
   public static final AtomicIntegerFieldUpdater<MpScQueueBenchmark_jmhType_B2> tearInvocationMutexUpdater = AtomicIntegerFieldUpdater.newUpdater(MpScQueueBenchmark_jmhType_B2.class, "tearInvocationMutex");

   public MpScQueueBenchmark_jmhType_B2() {
   }
}
