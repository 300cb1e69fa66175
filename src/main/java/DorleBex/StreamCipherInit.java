package DorleBex;

/**
 * Stream cipher transform whose work is done by a CipherEngine.
 */
class StreamCipherInit extends CipherStreamBase {
  private CipherEngine engine = new CipherEngine();
  StreamCipherInit(byte[] key, byte[] iv, int blockSize, int keySize, long saltwhiten,
      int rounds) {
    super(iv, 64, 64, blockSize, keySize, 64);
    engine.initialize(key, iv, saltwhiten, rounds);
    canReuseTransform = true;
    canTransformMultipleBlocks = true;
    isStreamCipher = true;
  }

  /// <summary>
  ///Finalizes the transformation through the engine.
  /// </summary>
  @Override
  protected void finish() throws Exception {
    engine.complete(buffer);
  }
}
