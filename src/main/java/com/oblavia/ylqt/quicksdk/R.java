package com.oblavia.ylqt.quicksdk;

public final class R {
  public static final class id {
    public static final int icon = 0x7f050001;
    public static final int line1 = 0x7f050004;
    public static final int text = 0x7f050010;
    public static final int title = 0x7f050011;
  }
}
