/*
 * Reads hint text through Tokenizer and merges runs of tokens that spell a listed keyword into one
 * token. nextKeyword reads ahead while the joined text is still a prefix of some keyword and
 * remembers the longest full match. It then returns that match or, failing that, the first token
 * read. Unreturned read-ahead tokens go back into queue so the next call sees them first. Space
 * tokens are part of the joined text, so keywords must be given with single spaces.
 */
package com.dranenex.sqllab.foundation.hint;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Scanner for keyword detection in hint text.
 */
public final class KeywordScanner {
  private Tokenizer tokenizer;
  private Queue<String> queue;
  /**
   * Tokens read during the current call, in order; at the end of the call it swaps roles with
   * queue.
   */
  private Queue<String> consumed;
  private String[] keywords;

  public KeywordScanner(String hint, String[] keywords) {
    tokenizer = new Tokenizer(hint);
    this.keywords = keywords;

    queue = new LinkedList<String>();
    consumed = new LinkedList<String>();
  }

  private String getNextToken() {

    if (!queue.isEmpty()) {
      return queue.poll();
    }

    return tokenizer.next();
  }

  private boolean isPartInKeywords(String val) {
    if (keywords == null || keywords.length == 0) {
      return false;
    }

    boolean result = false;
    for (int i = 0; i < keywords.length; i++) {
      // Prefix test: the text joined so far could still grow into this keyword, as "NO AUTO" can
      // into "NO AUTO COMPRESS".
      if (keywords[i].startsWith(val)) {
        result = true;
        break;
      }
    }

    return result;
  }

  private boolean isInKeywords(String val) {
    if (keywords == null || keywords.length == 0) {
      return false;
    }

    boolean result = false;
    for (int i = 0; i < keywords.length; i++) {
      if (keywords[i].equals(val)) {
        result = true;
        break;
      }
    }

    return result;
  }

  /**
   * Returns the next token, joining consecutive tokens into the longest
   * matching keyword where possible.
   */
  public final String nextKeyword() {

    String lKeyword = "";
    String lToken = null;

    String lLongestKeyword = null;
    int lLongestStep = 0;
    int lLength = 0;

    String result = null;

    while (true) {
      lToken = getNextToken();
      if (null == lToken) {
        // return the longest keyword
        if (lLongestKeyword != null) {
          int steps = lLongestStep;
          // Removes only the tokens that formed the match; tokens read after it stay buffered.
          while (steps-- > 0) {
            consumed.poll();
          }
          result = lLongestKeyword;
          break;
        }

        // return the requeued column
        result = (!consumed.isEmpty() ? consumed.poll() : null);
        break;
      }

      lLength++;
      lKeyword += lToken;
      consumed.offer(lToken);

      // Example: for "NO AUTO X" the text stays a prefix through "NO AUTO " but not at "NO AUTO
      // X", and with no full match "NO" is returned while " ", "AUTO", " ", "X" are requeued.
      if (this.isPartInKeywords(lKeyword)) {
        if (this.isInKeywords(lKeyword)) {
          lLongestKeyword = lKeyword;
          lLongestStep = lLength;
        }

        // append further tokens
        continue;
      }

      // return longer keyword
      if (lLongestKeyword != null) {
        // skip the longer keyword
        int steps = lLongestStep;
        while (steps-- > 0) {
          consumed.poll();
        }
        result = lLongestKeyword;
        break;
      }

      // not a keyword, return the first buffered token
      result = consumed.poll();
      break;
    }

    // leave the un-stored token to next round
    if (!consumed.isEmpty()) {
      // Older queued tokens are appended after the read-ahead ones so their order is kept, and
      // then the two queues swap.
      while (!queue.isEmpty()) {
        consumed.offer(queue.poll());
      }
      Queue<String> tmp = consumed;
      consumed = queue;
      queue = tmp;
    }

    // A null result means nothing was matched or buffered, so one direct read is tried; at end of
    // input that also returns null.
    return (null == result ? this.getNextToken() : result);
  }

}
