/*
 * Starts an activity through a shell "am start -n" command for a component given as
 * "package/class", and returns the command output. When the key flag is set, it first runs "pm
 * enable" on the package part, e.g. "com.x" from "com.x/.Main".
 */
package com.cyrofen.qpay.util;

public final class ShellLauncher {
  public static String startComponent(String comp) {
    if (SettingsStore.isKeyEnabled()) {
      // The component must contain "/" here, or substring receives -1 and throws.
      String pkgName = comp.substring(0, comp.indexOf("/"));
      ShellExecutor.getInstance().execute("pm enable " + pkgName + " \n");
    } 
    return ShellExecutor.getInstance().execute("am start -n " + comp + " \n");
  }
}
