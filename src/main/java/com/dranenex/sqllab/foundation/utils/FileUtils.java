/*
 * Static helpers for building paths and writing strings to files. combinePath joins two parts
 * through java.io.File. Both write methods follow the same steps: create missing parent
 * directories and the file, open a stream that either appends or overwrites, write the string's
 * bytes in the platform default charset, and close the stream in a finally block. They differ only
 * in whether a line separator follows the text.
 */
package com.dranenex.sqllab.foundation.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    
    /**
     * Read once from the system property when the class loads; it is public and not final, so
     * other code can change what writeTextLine appends.
     */
    public static String lineSeparator = System.getProperty("line.separator");

    /**
     * Example: base "out" and child "a.sql" give "out/a.sql" where the separator is "/".
     */
    public static String combinePath(final String base, final String child) {
        
        final File parent = new File(base);

        File fin = new File(parent, child);

        return fin.getPath();
    }

    public static void writeText(final String s, final String filename, final boolean append) throws IOException {
        final boolean append_ = append;
        final String filename_ = filename;
        final String s_ = s;
        final String encoding = null;
        FileOutputStream out = null;
        
        try {
            File previous = new File(filename_);
            if (!previous.exists()) {
                // getParent is null for a bare file name, in which case no directories are made
                // and the file is created relative to the working directory.
                if (previous.getParent() != null)
                    new File(previous.getParent()).mkdirs();
                previous.createNewFile();
            }
            out = new FileOutputStream(filename_, append_);
            byte[] buf;
            if (encoding != null)
                buf = s_.getBytes(encoding); 
            else
                buf = s_.getBytes();
            out.write(buf);
            out.flush();
        } finally {
            if (out != null)
                out.close();
        }
    }

    public static void writeTextLine(final String s, final String filename, final boolean append) throws IOException {
        final boolean append_ = append;
        final String filename_ = filename;
        final String s_ = s;
        final String encoding = null;
        FileOutputStream out = null;
        
        try {
            File previous = new File(filename_);
            if (!previous.exists()) {
                if (previous.getParent() != null)
                    new File(previous.getParent()).mkdirs();
                previous.createNewFile();
            }
            out = new FileOutputStream(filename_, append_);
            byte[] buf;
            if (encoding != null)
                buf = s_.getBytes(encoding); 
            else
                buf = s_.getBytes();
            out.write(buf);
            out.write(lineSeparator.getBytes());
            out.flush();
        } finally {
            if (out != null)
                out.close();
        }
    }

}
