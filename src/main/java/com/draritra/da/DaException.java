package com.draritra.da;

/**
 * Generic exception thrown for data access errors.
 *
 */
public class DaException extends RuntimeException {

	/**
	 * The exception is unchecked, so gateway methods can throw it without declaring it. The fixed
	 * ID keeps serialized instances compatible.
	 */
	private static final long serialVersionUID = -7175310477343674337L;

	/**
	 * Constructor.
	 */
	public DaException() {
	}

	/**
	 * Constructor.
	 *
	 * @param message
	 *            exception message
	 */
	public DaException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 *
	 * @param message
	 *            exception message
	 * @param cause
	 *            cause
	 */
	public DaException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param cause
	 *            cause
	 */
	public DaException(Throwable cause) {
		super(cause);
	}

}
