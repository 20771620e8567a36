/*
 * Picks a DexPatcher implementation and argument from the running SDK level.
 */
package app.cynenex;

import android.os.Build;

import compat.ApiDexPatcher;
import compat.SdkDexPatcher;
import legacy.LegacyDexPatcher;

public final class PatcherFactory {

  public static DexPatcher createDexPatcher() {
    switch (Build.VERSION.SDK_INT) {
      case 21:
        return new LegacyDexPatcher(6);
      case 22:
        return new SdkDexPatcher(0);
      case 23:
        return new LegacyDexPatcher(7);
      case 24:
        return new SdkDexPatcher(1);
      case 25:
        return new ApiDexPatcher(2);
      case 26:
        return new SdkDexPatcher(2);
      case 27:
        // API 27 gets ApiDexPatcher(3) only on a final release; a preview build, like levels below
        // 21 or above 27, falls through to LegacyDexPatcher(9).
        if (Build.VERSION.PREVIEW_SDK_INT == 0) {
          return new ApiDexPatcher(3);
        }
        break;
    }
    return new LegacyDexPatcher(9);
  }
}
