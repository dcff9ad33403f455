package com.quadavan;

/**
 * Signals that an exception of some sort has occurred.
 */
public class BKException extends Exception {
	/**
	 * The message is kept in its own field so getMessage and toString return exactly what was
	 * passed in, null included.
	 */
	private String message = null;

	public BKException(String message) {
		super(message);
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}

}
