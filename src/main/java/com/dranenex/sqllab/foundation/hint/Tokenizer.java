package com.dranenex.sqllab.foundation.hint;

/**
 * Simple tokenizer for hint text parsing.
 */
public final class Tokenizer {
  private String source;
  private int position;
  private int length;

  public Tokenizer(String source) {
    this.source = source;
    // Starts before the first character because next() advances before reading.
    this.position = -1;
    this.length = (null == source) ? 0 : source.length();
  }

  /**
   * Returns the next token, or null when done tokenizing.
   */
  public final String next() {
    String result = null;
    int start = -1;
    char ch;

    if (source == null) {
      return result;
    }

    // Once the end is reached, every later call returns null.
    if (position >= length) {
      return result;
    }

    while (true) {
      position++;
      if (position >= length) {
        if (start < 0) {
          return null;
        }
        return source.substring(start);
      }
      // Parentheses, commas and spaces end a word and are returned on their own, so "a(b" yields
      // "a", "(", "b".
      if ((ch = source.charAt(position)) == '(' || ch == ')' || ch == ','
          || ch == ' ') {
        break;
      }
      // A quoted literal is returned whole, quotes included, and scanning resumes after its
      // closing quote; without a closing quote the literal runs to the end of the text.
      if (ch == '\'') {
        int idx = source.indexOf('\'', position + 1);
        if (idx < 0) {
          idx = length - 1;
        }
        String tok = source.substring(position, idx + 1);
        position = idx;
        return tok;
      }
      if (start < 0) {
        start = position;
      }
    }

    if (start < 0) {
      result = String.valueOf(ch);
    } else {
      // Return valid part, rewind to special char
      result = source.substring(start, position--);
    }

    return result;
  }

}
