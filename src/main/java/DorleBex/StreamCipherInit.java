package DorleBex;

/**
 * Stream cipher transform whose work is done by a CipherEngine.
 */
class StreamCipherInit extends CipherStreamBase {
  private CipherEngine engine = new CipherEngine();
  /**
   * The three 64s are fixed here. Key, nonce and counter go only to the engine, while iv goes to
   * both the base and the engine.
   */
  StreamCipherInit(byte[] key, byte[] iv, int engineType, int iterations, long nonce,
      int counter) {
    super(iv, 64, 64, engineType, iterations, 64);
    engine.initialize(key, iv, nonce, counter);
    // These flags mark the transform as reusable across calls and able to process several blocks
    // at once.
    canReuseTransform = true;
    canTransformMultipleBlocks = true;
    isStreamCipher = true;
  }

  /**
   * Finalizes the transformation through the engine.
   */
  @Override
  protected void finish() throws Exception {
    engine.complete(buffer);
  }
}
