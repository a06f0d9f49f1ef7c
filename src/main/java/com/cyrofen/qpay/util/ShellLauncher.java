package com.cyrofen.qpay.util;

public final class ShellLauncher {
  public static String startComponent(String comp) {
    if (SettingsStore.isKeyEnabled()) {
      comp.substring(0, comp.indexOf("/"));
      // Takes the package from a "package/class" name; a name without a slash throws.
      String pkgName = comp.substring(0, comp.indexOf("/"));
      ShellExecutor.getInstance().execute(new StringBuilder("pm enable ").append(pkgName).append(" \n").toString());
    } 
    return ShellExecutor.getInstance().execute(new StringBuilder("am start -n ").append(comp).append(" \n").toString());
  }
}
