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
   * setTables(null), and callers add to the returned list directly.
   */
  private List<Relation> tables;
  private List<Collection2> joinIndexes;
  private List<HintException> errors;
  private List<View> views;

  public final List<Relation> getTables() {
    if (null == tables) {
      tables = new ArrayList<Relation>();
    }
    return tables;
  }

  public final void setTables(List<Relation> tables) {
    this.tables = tables;
  }

  public final List<Collection2> getJoinIndexes() {
    if (null == joinIndexes) {
      joinIndexes = new ArrayList<Collection2>();
    }
    return joinIndexes;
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
