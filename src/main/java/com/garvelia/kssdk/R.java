package com.garvelia.kssdk;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int app_icon=0x7f020000;
        public static int ic_launcher=0x7f020001;
        public static int garvelia_yuanbao=0x7f020002;
    }
    public static final class id {
        public static int item_detail=0x7f060002;
        public static int item_detail_container=0x7f060000;
        public static int item_list=0x7f060001;
    }
    public static final class layout {
        public static int activity_item_detail=0x7f030000;
        public static int activity_item_list=0x7f030001;
        public static int activity_item_twopane=0x7f030002;
        public static int fragment_item_detail=0x7f030003;
    }
    public static final class string {
        public static int app_name=0x7f040001;
        public static int get_user_message=0x7f040004;
        public static int get_user_title=0x7f040003;
        public static int hello=0x7f040000;
        public static int title_item_detail=0x7f040002;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppTheme=0x7f050001;
    }
}
