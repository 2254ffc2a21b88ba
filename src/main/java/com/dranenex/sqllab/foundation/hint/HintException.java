/*
 * Checked exception for hint failures; dispatch in HintApplier wraps every parser error in one,
 * and its constructors pass the message and cause to Exception.
 */
package com.dranenex.sqllab.foundation.hint;

/**
 * Exception thrown when hint parsing fails.
 */
public final class HintException extends java.lang.Exception {

  public HintException() {
    super();
  }

  public HintException(String msg) {
    super(msg);
  }

  public HintException(String msg, int code) {
    super(msg);
  }

  public HintException(Throwable cause) {
    super(cause);
  }

  public HintException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
