package androidx.coordinatorlayout;

public final class R {

  public static final class styleable {
    public static final int[] CoordinatorLayout = {
      0x7f030101, 0x7f0301d5
    };
    public static final int[] CoordinatorLayout_Layout = {
      0x010100b3, 0x7f030107, 0x7f030108, 0x7f030109, 0x7f030138, 0x7f030142, 0x7f030143
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;

    private styleable() {}
  }
  private R() {}

  public static final class attr {
    public static final int coordinatorLayoutStyle = 0x7f030094;
    public static final int keylines = 0x7f030101;
    public static final int layout_anchor = 0x7f030107;
    public static final int layout_anchorGravity = 0x7f030108;
    public static final int layout_behavior = 0x7f030109;
    public static final int layout_dodgeInsetEdges = 0x7f030138;
    public static final int layout_insetEdge = 0x7f030142;
    public static final int layout_keyline = 0x7f030143;
    public static final int statusBarBackground = 0x7f0301d5;

    private attr() {}
  }

  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 0x7f0f0160;

    private style() {}
  }

  public static final class id {
    public static final int bottom = 0x7f08005a;
    public static final int end = 0x7f080095;
    public static final int left = 0x7f0800ba;
    public static final int none = 0x7f0800cd;
    public static final int right = 0x7f0800e9;
    public static final int start = 0x7f080111;
    public static final int top = 0x7f080131;

    private id() {}
  }

}
