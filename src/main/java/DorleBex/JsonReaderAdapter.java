package DorleBex;

/**
 * Wraps a JsonEngine. Checked JsonExceptions become JsonRuntimeException, and parser callbacks are
 * forwarded to an optional listener.
 */
public class JsonReaderAdapter implements JsonHandler {

	private JsonEngine parser = null;
	private JsonListener listener = null;

	public JsonReaderAdapter() {
		this(null);
	}

	public JsonReaderAdapter(JsonListener adapterListener) {
		this(adapterListener, null);
	}

	public JsonReaderAdapter(JsonListener adapterListener, Object syncObject) {
		this.listener = adapterListener;
		try {
			// Without a sync object the adapter itself is used.
			parser = new JsonEngine(this, (syncObject == null) ? this : syncObject);
			parser.initializing = true;
			// Defaults: non-strict, DOM building on, comments off, whitespace trimmed, and all
			// text properties empty.
			parser.setStrictMode(false);
			parser.setBuildDom(true);
			parser.setInput("");
			parser.setValueText("");
			parser.setNameText("");
			parser.setPathText("");
			parser.setAllowComments(false);
			parser.setTrimWhitespace(true);
			parser.setKindText("");
			parser.setTypeText("");
			parser.setRawText("");
			parser.setStringText("");
		} catch (JsonException je) {
		}
		// Cleared after setup whether or not one of the setters threw.
		parser.initializing = false;
	}

	/**
	 * Can be swapped at any time; later callbacks go to the new listener.
	 */
	public void setListener(JsonListener adapterListener) {
		this.listener = adapterListener;
	}

	public void setBuildDom(boolean value) {
		try {
			parser.setBuildDom(value);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public void setInput(String text) {
		try {
			parser.setInput(text);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public void setValueText(String valueText) {
		try {
			parser.setValueText(valueText);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	/**
	 * The path is passed to the parser as its path text.
	 */
	public void select(String path) {
		try {
			parser.setPathText(path);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public int count() {
		return parser.getItems().size();
	}

	/**
	 * The position indexes the parser's item list, from 0 to count() - 1.
	 */
	public int typeAt(int position) {
		return parser.getItems().get(position).getKind();
	}

	public String nameAt(int position) {
		return parser.getItems().get(position).getName();
	}

	public String valueAt(int position) {
		return parser.getItems().get(position).getValue();
	}

	public String currentName() {
		return parser.getName();
	}

	public int currentKind() {
		return parser.getKind();
	}

	public String currentTypeName() {
		try {
			int val = currentKind();
			// Kind codes 0 to 5 map to names. Any other code raises JsonException, which is
			// rethrown unchecked.
			switch (val) {
			case 0:
				return "OBJECT";
			case 1:
				return "ARRAY";
			case 2:
				return "STRING";
			case 3:
				return "NUMBER";
			case 4:
				return "BOOL";
			case 5:
				return "NULL";
			default:
				throw new JsonException("The Enum value '" + val + "' is invalid.");
			}
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public String currentText() {
		return parser.getText();
	}

	public String currentRaw() {
		return parser.getRaw();
	}

	public void setRawText(String rawText) {
		try {
			parser.setRawText(rawText);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public String currentNumber() {
		return parser.getNumber();
	}

	public String currentLong() {
		return parser.getLong();
	}

	public void readChars(char[] buffer, int offset, int length) {
		try {
			parser.readChars(buffer, offset, length);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public String readAs(String typeHint) {
		try {
			return parser.readAs(typeHint);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public int getDepthOf(int position) {
		try {
			return parser.getDepthOf(position);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public String getStringValueAt(int position) {
		try {
			return parser.getStringValueAt(position);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public int readNext() {
		try {
			return parser.readNext();
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public boolean hasKey(String propertyName) {
		try {
			return parser.hasKey(propertyName);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public void parse() {
		try {
			parser.parse();
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public void close() {
		try {
			parser.close();
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public boolean isStartOf(String kind) {
		try {
			return parser.isStartOf(kind);
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	public void release() {
		try {
			// A null parser is skipped, so release needs no prior check.
			if (parser != null) {
				parser.releaseResources();
			}
		} catch (JsonException je) {
			throw new JsonRuntimeException(je);
		}
	}

	@Override
	public void onStringValue(String value) {
		// Callbacks are dropped while no listener is set. The same rule holds for every handler
		// below.
		if (listener != null) {
			listener.onStringValue(value);
		}
	}

	@Override
	public void onStartArray() {
		if (listener != null) {
			listener.onStartArray();
		}
	}

	@Override
	public void onName(String propertyName) {
		if (listener != null) {
			listener.onName(propertyName);
		}
	}

	@Override
	public void onPrimitive(int primitiveType, String lexeme) {
		if (listener != null) {
			listener.onPrimitive(primitiveType, lexeme);
		}
	}

	@Override
	public void onNumber(String numericValue) {
		if (listener != null) {
			listener.onNumber(numericValue);
		}
	}

	@Override
	public void onBoolean(String logicalValue) {
		if (listener != null) {
			listener.onBoolean(logicalValue);
		}
	}

	@Override
	public void onEndArray() {
		if (listener != null) {
			listener.onEndArray();
		}
	}

	@Override
	public void onNull(String nullValue) {
		if (listener != null) {
			listener.onNull(nullValue);
		}
	}

}
