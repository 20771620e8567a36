/*
 * Decides whether a dex file's optimized output exists, using the strategy fixed at construction;
 * strategy 0 asks the loader's class for the path, and any other strategy answers true.
 */
package app.cynenex;

import errors.CodedException;
import reflect.ReflectionUtils;

import java.io.File;
import java.lang.reflect.Method;

/** Checks whether a dex file is already optimized. */
public final class OptimizedPathChecker implements OptimizedPathCheck {

  public final int strategy;

  public OptimizedPathChecker(int strategy) {
    this.strategy = strategy;
  }

  @Override
  public final boolean isOptimized(Object classLoader, File fileToPatch, File optimizedDexFile) {
    switch (strategy) {
      case 0:
        {
          Class loaderClass = classLoader.getClass();
          Method method = ReflectionUtils.findMethod(loaderClass, "optimizedPathFor", File.class, File.class);
          String optimizedPath;
          try {
            // Invoked with a null receiver as a static method; any exception from the call,
            // including a non-String result, becomes a CodedException with code 1.
            optimizedPath = String.class.cast(method.invoke(null, fileToPatch, optimizedDexFile));
          } catch (Exception e) {
            throw new CodedException(1,
                String.format("Failed to invoke static method %s on type %s", "optimizedPathFor", loaderClass), e);
          }
          return new File(optimizedPath).exists();
        }
      default:
        return true;
    }
  }

}
