/*
 * Plain settings holder: an enabled flag plus column and index count limits.
 */
package com.dranenex.sqllab.indexadvisor;

public final class AdvisorOptions {
    public boolean enabled = true;
    public int maxIndexColumns = 4;
    public int maxIndexCount = 5;
}
