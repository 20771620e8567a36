/*
 * Contract for the SDK-specific patchers that PatcherFactory picks, covering dex-file patching and
 * element injection.
 */
package app.cynenex;

import java.io.File;
import java.util.HashSet;

public interface DexPatcher {

  boolean patchDexFile(ClassLoader classLoader, File sourceFile, File optimizedFile, boolean useCachedFile);

  void injectElements(ClassLoader classLoader, HashSet fileSet);
}
