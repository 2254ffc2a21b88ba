package com.dranenex.sqllab.foundation.hint;

import java.util.List;

/**
 * Interface for parsing hint text into a HintContext.
 */
public interface HintReader {

  /**
   * Builds a HintContext from the given SQL parts; parse failures are thrown as HintException.
   */
  HintContext parse(List<String> sqlParts) throws HintException;

}
