package DorleBex;

/**
 * Record made of header, body and trailer, then an optional section tagged 161, a plain section,
 * and an optional section tagged 162. The whole record is wrapped in the marker.
 */
class FlaggedRecordCodec extends BaseRecordCodec {

	BitFieldRecord flagA;
	FieldRecord plainSection;
	BitFieldRecord flagC;
	private boolean seenFlagA;
	private boolean seenFlagC;

	/**
	 * Initialize state variables.
	 */
	public FlaggedRecordCodec() {
		super();
		this.seenFlagA = false;
		this.seenFlagC = false;
		this.flagA = new BitFieldRecord();
		this.plainSection = new FieldRecord();
		this.flagC = new BitFieldRecord();
		this.flagA.setEnabled(false);
		this.flagA.tag = 161;
		this.flagC.setEnabled(false);
		this.flagC.tag = 162;
	}

	/**
	 * Initialize state variables from a record source.
	 *
	 * @param src
	 *            Record source.
	 */
	public FlaggedRecordCodec(RecordSource src) {
		super(src);
		this.seenFlagA = false;
		this.seenFlagC = false;
		this.flagA = new BitFieldRecord();
		this.plainSection = new FieldRecord();
		this.flagC = new BitFieldRecord();
		this.flagA.setEnabled(false);
		this.flagA.tag = 161;
		this.flagC.setEnabled(false);
		this.flagC.tag = 162;
	}

	/**
	 * Encode the flagged record structure.
	 */
	@Override
	public void encodeInto(DerWriter writer) throws JsonException {
		// Content goes into its own buffer so it can be wrapped with the marker before it reaches
		// the writer.
		DerWriter buffer = new DerWriter();
		headerRecord.writeTo(buffer);
		bodyRecord.writeTo(buffer);
		trailerRecord.writeTo(buffer);
		if (flagA.isEnabled()) {
			// The tag is forced back to 161 on every write, whatever the field currently holds.
			flagA.setTag(161);
			flagA.writeTo(buffer);
		}
		plainSection.writeTo(buffer);
		if (flagC.isEnabled()) {
			flagC.setTag(162);
			flagC.writeTo(buffer);
		}
		buffer.wrap(marker);
		writer.writeEncoded(buffer.toByteArray());
		return;
	}

	/**
	 * Decode the record structure from the block.
	 *
	 * @param block
	 *            Block with data.
	 * @param pos
	 *            Starting position.
	 * @return Updated position within the block.
	 */
	@Override
	protected int decodeFrom(byte[] block, int pos) {
		int offset = headerRecord.readFrom(block, pos);
		if (!headerRecord.complete) {
			return offset;
		}
		offset = bodyRecord.readFrom(block, offset);
		if (!bodyRecord.complete) {
			return offset;
		}
		offset = trailerRecord.readFrom(block, offset);
		if (!trailerRecord.complete) {
			return offset;
		}
		// Whether flag A is present is decided once, by peeking at the first byte after the
		// trailer.
		if (!seenFlagA) {
			// With no byte left to peek at, nothing is decided and seenFlagA stays false, so the
			// check runs again on the next call.
			if (offset >= block.length) {
				return offset;
			}
			readFlagA(block, offset);
		}
		if (flagA.isEnabled()) {
			offset = flagA.readFrom(block, offset);
			if (!flagA.complete) {
				return offset;
			}
		}
		offset = plainSection.readFrom(block, offset);
		if (!plainSection.complete) {
			return offset;
		}
		// Flag C is only looked for when bytes remain after the plain section. Otherwise it keeps
		// its current state, which is disabled after construction.
		if (offset < block.length) {
			if (!seenFlagC) {
				readFlagC(block, offset);
			}
			if (flagC.isEnabled()) {
				offset = flagC.readFrom(block, offset);
			}
		}
		return finish(block, offset);
	}

	/**
	 * Do we have a flag A section at this location?
	 *
	 * @param block
	 *            Source byte block.
	 * @param pos
	 *            Position to start reading from.
	 */
	protected void readFlagA(byte[] block, int pos) {
		// Peeks one byte without advancing the position; flagA.readFrom consumes it afterwards.
		int tag = readByte(block, pos);
		if (tag == 161) {
			flagA.setEnabled(true);
		} else {
			flagA.setEnabled(false);
		}
		seenFlagA = true;
		return;
	}

	/**
	 * Do we have a flag C section at this location?
	 *
	 * @param block
	 *            Source byte block.
	 * @param pos
	 *            Position to start reading from.
	 */
	protected void readFlagC(byte[] block, int pos) {
		int tag = readByte(block, pos);
		if (tag == 162) {
			flagC.setEnabled(true);
		} else {
			flagC.setEnabled(false);
		}
		seenFlagC = true;
		return;
	}

}
