/*
 * Implemented by OptimizedPathChecker to test whether a dex file's optimized output exists.
 */
package app.cynenex;

import java.io.File;

public interface OptimizedPathCheck {

  boolean isOptimized(Object classLoader, File fileToPatch, File optimizedDexFile);

}
