package com.dranenex.sqllab.foundation.hint;

import com.dranenex.sqllab.foundation.model2.Collection2;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Context holding parsed hint data.
 */
public final class HintContext {
  /**
   * Each getter creates its list on first use, so getters never return null, even after
   * setReaders(null), and callers add to the returned list directly.
   */
  private List<Relation> readers;
  private List<Collection2> conditions;
  private List<HintException> errors;
  private List<View> views;

  public final List<Relation> getReaders() {
    if (null == readers) {
      readers = new ArrayList<Relation>();
    }
    return readers;
  }

  public final void setReaders(List<Relation> readers) {
    this.readers = readers;
  }

  public final List<Collection2> getConditions() {
    if (null == conditions) {
      conditions = new ArrayList<Collection2>();
    }
    return conditions;
  }

  public final List<HintException> getErrors() {
    if (null == errors) {
      errors = new ArrayList<HintException>();
    }
    return errors;
  }

  public final List<View> getViews() {
    if (null == views) {
      views = new ArrayList<View>();
    }
    return views;
  }
}
