/*
 * Inserts 256 one-byte fields between the fields of MpScQueueBenchmark and those its subclasses
 * add. This keeps state inherited from the benchmark and the volatile fields declared further down
 * the chain unlikely to share a cache line. The JVM places superclass fields before subclass
 * fields, so the pad spans at least two 64-byte lines. The class holds no logic; it serves only to
 * shape object layout for JMH.
 */
package org.apache.bookkeeper.common.jmh_generated;

import org.apache.bookkeeper.common.MpScQueueBenchmark;

/**
 * Extends the benchmark class directly so the pad sits right after the benchmark's own fields.
 * Putting another class between them would move the pad away from the fields it separates.
 */
public class MpScQueueBenchmark_jmhType_B1 extends MpScQueueBenchmark {
   /**
    * Nothing here reads or writes these fields; only their count matters, and removing some of
    * them shrinks the gap.
    */
   byte pad1_000, pad1_001, pad1_002, pad1_003, pad1_004, pad1_005, pad1_006, pad1_007, pad1_008, pad1_009, pad1_010, pad1_011, pad1_012, pad1_013, pad1_014, pad1_015, pad1_016, pad1_017, pad1_018, pad1_019, pad1_020, pad1_021, pad1_022, pad1_023, pad1_024, pad1_025, pad1_026, pad1_027, pad1_028, pad1_029, pad1_030, pad1_031, pad1_032, pad1_033, pad1_034, pad1_035, pad1_036, pad1_037, pad1_038, pad1_039, pad1_040, pad1_041, pad1_042, pad1_043, pad1_044, pad1_045, pad1_046, pad1_047, pad1_048, pad1_049, pad1_050, pad1_051, pad1_052, pad1_053, pad1_054, pad1_055, pad1_056, pad1_057, pad1_058, pad1_059, pad1_060, pad1_061, pad1_062, pad1_063, pad1_064, pad1_065, pad1_066, pad1_067, pad1_068, pad1_069, pad1_070, pad1_071, pad1_072, pad1_073, pad1_074, pad1_075, pad1_076, pad1_077, pad1_078, pad1_079, pad1_080, pad1_081, pad1_082, pad1_083, pad1_084, pad1_085, pad1_086, pad1_087, pad1_088, pad1_089, pad1_090, pad1_091, pad1_092, pad1_093, pad1_094, pad1_095, pad1_096, pad1_097, pad1_098, pad1_099, pad1_100, pad1_101, pad1_102, pad1_103, pad1_104, pad1_105, pad1_106, pad1_107, pad1_108, pad1_109, pad1_110, pad1_111, pad1_112, pad1_113, pad1_114, pad1_115, pad1_116, pad1_117, pad1_118, pad1_119, pad1_120, pad1_121, pad1_122, pad1_123, pad1_124, pad1_125, pad1_126, pad1_127, pad1_128, pad1_129, pad1_130, pad1_131, pad1_132, pad1_133, pad1_134, pad1_135, pad1_136, pad1_137, pad1_138, pad1_139, pad1_140, pad1_141, pad1_142, pad1_143, pad1_144, pad1_145, pad1_146, pad1_147, pad1_148, pad1_149, pad1_150, pad1_151, pad1_152, pad1_153, pad1_154, pad1_155, pad1_156, pad1_157, pad1_158, pad1_159, pad1_160, pad1_161, pad1_162, pad1_163, pad1_164, pad1_165, pad1_166, pad1_167, pad1_168, pad1_169, pad1_170, pad1_171, pad1_172, pad1_173, pad1_174, pad1_175, pad1_176, pad1_177, pad1_178, pad1_179, pad1_180, pad1_181, pad1_182, pad1_183, pad1_184, pad1_185, pad1_186, pad1_187, pad1_188, pad1_189, pad1_190, pad1_191, pad1_192, pad1_193, pad1_194, pad1_195, pad1_196, pad1_197, pad1_198, pad1_199, pad1_200, pad1_201, pad1_202, pad1_203, pad1_204, pad1_205, pad1_206, pad1_207, pad1_208, pad1_209, pad1_210, pad1_211, pad1_212, pad1_213, pad1_214, pad1_215, pad1_216, pad1_217, pad1_218, pad1_219, pad1_220, pad1_221, pad1_222, pad1_223, pad1_224, pad1_225, pad1_226, pad1_227, pad1_228, pad1_229, pad1_230, pad1_231, pad1_232, pad1_233, pad1_234, pad1_235, pad1_236, pad1_237, pad1_238, pad1_239, pad1_240, pad1_241, pad1_242, pad1_243, pad1_244, pad1_245, pad1_246, pad1_247, pad1_248, pad1_249, pad1_250, pad1_251, pad1_252, pad1_253, pad1_254, pad1_255;
}
