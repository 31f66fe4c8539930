/*
 * Adds a second 256-byte pad of one-byte fields after the mutex fields declared in
 * MpScQueueBenchmark_jmhType_B2, mirroring the pad that MpScQueueBenchmark_jmhType_B1 places
 * before them. The two pads together surround the six volatile mutex ints, so frequent writes to
 * them are unlikely to share a cache line with the benchmark's fields or with fields a subclass
 * adds.
 */
package org.apache.bookkeeper.common.jmh_generated;

/**
 * Must extend MpScQueueBenchmark_jmhType_B2 directly, since the pad only helps when it follows the
 * mutex fields in the object layout.
 */
public class MpScQueueBenchmark_jmhType_B3 extends MpScQueueBenchmark_jmhType_B2 {
   /**
    * None of these bytes is read or written here. Because superclass fields are laid out first,
    * 256 of them open a gap wider than a 64-byte or 128-byte cache line between the mutexes and
    * any subclass fields.
    */
   byte pad3_000, pad3_001, pad3_002, pad3_003, pad3_004, pad3_005, pad3_006, pad3_007, pad3_008, pad3_009, pad3_010, pad3_011, pad3_012, pad3_013, pad3_014, pad3_015, pad3_016, pad3_017, pad3_018, pad3_019, pad3_020, pad3_021, pad3_022, pad3_023, pad3_024, pad3_025, pad3_026, pad3_027, pad3_028, pad3_029, pad3_030, pad3_031, pad3_032, pad3_033, pad3_034, pad3_035, pad3_036, pad3_037, pad3_038, pad3_039, pad3_040, pad3_041, pad3_042, pad3_043, pad3_044, pad3_045, pad3_046, pad3_047, pad3_048, pad3_049, pad3_050, pad3_051, pad3_052, pad3_053, pad3_054, pad3_055, pad3_056, pad3_057, pad3_058, pad3_059, pad3_060, pad3_061, pad3_062, pad3_063, pad3_064, pad3_065, pad3_066, pad3_067, pad3_068, pad3_069, pad3_070, pad3_071, pad3_072, pad3_073, pad3_074, pad3_075, pad3_076, pad3_077, pad3_078, pad3_079, pad3_080, pad3_081, pad3_082, pad3_083, pad3_084, pad3_085, pad3_086, pad3_087, pad3_088, pad3_089, pad3_090, pad3_091, pad3_092, pad3_093, pad3_094, pad3_095, pad3_096, pad3_097, pad3_098, pad3_099, pad3_100, pad3_101, pad3_102, pad3_103, pad3_104, pad3_105, pad3_106, pad3_107, pad3_108, pad3_109, pad3_110, pad3_111, pad3_112, pad3_113, pad3_114, pad3_115, pad3_116, pad3_117, pad3_118, pad3_119, pad3_120, pad3_121, pad3_122, pad3_123, pad3_124, pad3_125, pad3_126, pad3_127, pad3_128, pad3_129, pad3_130, pad3_131, pad3_132, pad3_133, pad3_134, pad3_135, pad3_136, pad3_137, pad3_138, pad3_139, pad3_140, pad3_141, pad3_142, pad3_143, pad3_144, pad3_145, pad3_146, pad3_147, pad3_148, pad3_149, pad3_150, pad3_151, pad3_152, pad3_153, pad3_154, pad3_155, pad3_156, pad3_157, pad3_158, pad3_159, pad3_160, pad3_161, pad3_162, pad3_163, pad3_164, pad3_165, pad3_166, pad3_167, pad3_168, pad3_169, pad3_170, pad3_171, pad3_172, pad3_173, pad3_174, pad3_175, pad3_176, pad3_177, pad3_178, pad3_179, pad3_180, pad3_181, pad3_182, pad3_183, pad3_184, pad3_185, pad3_186, pad3_187, pad3_188, pad3_189, pad3_190, pad3_191, pad3_192, pad3_193, pad3_194, pad3_195, pad3_196, pad3_197, pad3_198, pad3_199, pad3_200, pad3_201, pad3_202, pad3_203, pad3_204, pad3_205, pad3_206, pad3_207, pad3_208, pad3_209, pad3_210, pad3_211, pad3_212, pad3_213, pad3_214, pad3_215, pad3_216, pad3_217, pad3_218, pad3_219, pad3_220, pad3_221, pad3_222, pad3_223, pad3_224, pad3_225, pad3_226, pad3_227, pad3_228, pad3_229, pad3_230, pad3_231, pad3_232, pad3_233, pad3_234, pad3_235, pad3_236, pad3_237, pad3_238, pad3_239, pad3_240, pad3_241, pad3_242, pad3_243, pad3_244, pad3_245, pad3_246, pad3_247, pad3_248, pad3_249, pad3_250, pad3_251, pad3_252, pad3_253, pad3_254, pad3_255;

   /**
    * Empty constructor: every pad field keeps its default zero, and nothing depends on that value.
    */
   public MpScQueueBenchmark_jmhType_B3() {
   }
}
