/*
 * Implements the byte-array put and read of long values for BaseAccessor by passing each call,
 * with its offset and length unchanged, to ByteUtil.
 */
package DorleBex;

class ByteArrayAccessor extends BaseAccessor {
	
	@Override
	public void putBytesAt(long val, byte[] block, int offset, int length) {
		ByteUtil.putBytes(val, block, offset, length);
	}

	@Override
	public long readLongAt(byte[] block, int offset, int length) {
		return ByteUtil.readLong(block, offset, length);
	}
}
