/*
 * Maps a File to its last-modified time for use as a ToLongFunction key. Any argument that is not
 * a File fails the cast.
 */
package com.evleno.app;

import java.io.File;
import java.util.function.ToLongFunction;

public final class LastModifiedFunction implements ToLongFunction {

    public LastModifiedFunction() {
    }

    @Override
    public final long applyAsLong(Object object) {
        return ((File) object).lastModified();
    }
}
