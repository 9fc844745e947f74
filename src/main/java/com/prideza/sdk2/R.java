package com.prideza.sdk2;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int connect_method = 0x7f030000;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f060046;
    public static int colorPrimary = 0x7f060047;
    public static int colorPrimaryDark = 0x7f060048;
  }

  public static final class drawable {
    private drawable() {}

    public static int psdk_bg_rect_white = 0x7f0800de;
    public static int psdk_button_bg_oval = 0x7f0800df;
    public static int psdk_ic_add = 0x7f0800e0;
    public static int psdk_ic_return = 0x7f0800e1;
    public static int psdk_ic_search = 0x7f0800e2;
    public static int psdk_rectangle_strock = 0x7f0800e3;
  }

  public static final class id {
    private id() {}

    public static int add = 0x7f090046;
    public static int back = 0x7f09005d;
    public static int btn_cancel = 0x7f090070;
    public static int btn_ok = 0x7f090073;
    public static int et_gateway = 0x7f0900cd;
    public static int et_ip = 0x7f0900ce;
    public static int et_netmask = 0x7f0900cf;
    public static int et_port = 0x7f0900d0;
    public static int img_search = 0x7f090111;
    public static int list_view = 0x7f090131;
    public static int progress = 0x7f09019e;
    public static int progress_search = 0x7f0901a1;
    public static int sw_filter = 0x7f090216;
    public static int text = 0x7f09022d;
    public static int text2 = 0x7f09022e;
    public static int text_search = 0x7f090235;
    public static int tv_my_ip = 0x7f090263;
  }

  public static final class layout {
    private layout() {}

    public static int psdk_activity_printer_connect = 0x7f0c0077;
    public static int psdk_dialog_add_device = 0x7f0c0078;
    public static int psdk_dialog_loading = 0x7f0c0079;
    public static int psdk_dialog_set_ip = 0x7f0c007a;
    public static int psdk_widget_text_item = 0x7f0c007b;
  }

  public static final class string {
    private string() {}

    public static int add_device = 0x7f10001b;
    public static int change_ip_address = 0x7f100029;
    public static int connect_fail = 0x7f100031;
    public static int connect_lost = 0x7f100032;
    public static int connect_printer = 0x7f100033;
    public static int connected = 0x7f100034;
    public static int connecting = 0x7f100035;
    public static int device_list = 0x7f10003a;
    public static int filter = 0x7f10003f;
    public static int gateway = 0x7f100040;
    public static int ip_address = 0x7f100048;
    public static int loading = 0x7f10004c;
    public static int my_ip_address = 0x7f100073;
    public static int netmask = 0x7f100074;
    public static int permission_not_granted = 0x7f10007b;
    public static int port = 0x7f100083;
    public static int prompt_invalid_ip = 0x7f100085;
    public static int prompt_invalid_ip_port = 0x7f100086;
    public static int search = 0x7f1000d4;
    public static int search_completed = 0x7f1000d5;
    public static int searching = 0x7f1000d7;
    public static int wifi_not_connect = 0x7f1000da;
  }
}
