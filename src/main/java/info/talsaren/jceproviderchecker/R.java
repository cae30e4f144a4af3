package info.talsaren.jceproviderchecker;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f070000;
        public static final int button1=0x7f07000f;
        public static final int button2=0x7f070010;
        public static final int button3=0x7f070011;
        public static final int cfg1adView1=0x7f070006;
        public static final int cfg1cancelButton1=0x7f070004;
        public static final int cfg1mailEditText1=0x7f070002;
        public static final int cfg1mailTextView1=0x7f070001;
        public static final int cfg1saveButton1=0x7f070005;
        public static final int edit1button1=0x7f07000a;
        public static final int edit1button2=0x7f07000b;
        public static final int edit1editText1=0x7f070009;
        public static final int jev1adView1=0x7f07000c;
        public static final int linearLayout1=0x7f07000d;
        public static final int listView1=0x7f07000e;
        public static final int menu_settings=0x7f070014;
        public static final int sub2adView1=0x7f070008;
        public static final int sub2exList1=0x7f070007;
        public static final int textView1=0x7f070003;
        public static final int webView1=0x7f070012;
        public static final int wv1adView1=0x7f070013;
    }
    public static final class layout {
        public static final int activity_config=0x7f030000;
        public static final int activity_expandlist=0x7f030001;
        public static final int activity_jceedit=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_web=0x7f030004;
        public static final int simple_expandable_list_item_2s=0x7f030005;
    }
    public static final class menu {
        public static final int activity_config=0x7f060000;
        public static final int activity_expandlist=0x7f060001;
        public static final int activity_jceedit=0x7f060002;
        public static final int activity_main=0x7f060003;
        public static final int activity_web=0x7f060004;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_config=0x7f040008;
        public static final int title_activity_jceedit_view=0x7f040004;
        public static final int title_activity_jcelist=0x7f040006;
        public static final int title_activity_main=0x7f040003;
        public static final int title_activity_web=0x7f040007;
        public static final int button_mailit=0x7f040005;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
