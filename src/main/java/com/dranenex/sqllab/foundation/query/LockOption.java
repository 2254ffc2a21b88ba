package com.dranenex.sqllab.foundation.query;

/**
 * A lock clause (FOR UPDATE, LOCK IN SHARE MODE).
 */
public interface LockOption {
}
