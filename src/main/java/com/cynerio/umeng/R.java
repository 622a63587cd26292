package com.cynerio.umeng;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int umeng_socialize_back_icon = 2131165488;
        public static final int umeng_socialize_btn_bg = 2131165489;
        public static final int umeng_socialize_copy = 2131165490;
        public static final int umeng_socialize_copyurl = 2131165491;
        public static final int umeng_socialize_delete = 2131165492;
        public static final int umeng_socialize_edit_bg = 2131165493;
        public static final int umeng_socialize_fav = 2131165494;
        public static final int umeng_socialize_menu_default = 2131165495;
        public static final int umeng_socialize_more = 2131165496;
        public static final int umeng_socialize_share_music = 2131165497;
        public static final int umeng_socialize_share_video = 2131165498;
        public static final int umeng_socialize_share_web = 2131165499;
        public static final int umeng_socialize_sina = 2131165500;
        public static final int umeng_socialize_wechat = 2131165501;
        public static final int umeng_socialize_wxcircle = 2131165502;
    }
    public static final class id {
        private id() {}
        public static final int progress_bar_parent = 2131230983;
        public static final int root = 2131231002;
        public static final int socialize_image_view = 2131231035;
        public static final int socialize_text_view = 2131231036;
        public static final int umeng_back = 2131231166;
        public static final int umeng_del = 2131231167;
        public static final int umeng_image_edge = 2131231168;
        public static final int umeng_share_btn = 2131231169;
        public static final int umeng_share_icon = 2131231170;
        public static final int umeng_socialize_follow = 2131231171;
        public static final int umeng_socialize_follow_check = 2131231172;
        public static final int umeng_socialize_share_bottom_area = 2131231173;
        public static final int umeng_socialize_share_edittext = 2131231174;
        public static final int umeng_socialize_share_titlebar = 2131231175;
        public static final int umeng_socialize_share_word_num = 2131231176;
        public static final int umeng_socialize_titlebar = 2131231177;
        public static final int umeng_title = 2131231178;
        public static final int umeng_web_title = 2131231179;
        public static final int webView = 2131231199;
    }
    public static final class layout {
        private layout() {}
        public static final int socialize_share_menu_item = 2131361942;
        public static final int umeng_socialize_oauth_dialog = 2131361946;
        public static final int umeng_socialize_share = 2131361947;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 2131623977;
        public static final int umeng_socialize_sharetodouban = 2131624040;
        public static final int umeng_socialize_sharetolinkin = 2131624041;
        public static final int umeng_socialize_sharetorenren = 2131624042;
        public static final int umeng_socialize_sharetosina = 2131624043;
        public static final int umeng_socialize_sharetotencent = 2131624044;
        public static final int umeng_socialize_sharetotwitter = 2131624045;
        public static final int PUSH_SECRET = 2131623936;
        public static final int SINA_SHARE_APPID = 2131623937;
        public static final int SINA_SHARE_APPSECRET = 2131623938;
        public static final int UMENG_APPKEY = 2131623939;
        public static final int UMENG_CHANNEL = 2131623940;
        public static final int WX_SHARE_APPID = 2131623941;
        public static final int WX_SHARE_APPSECRET = 2131623942;
    }
    public static final class style {
        private style() {}
        public static final int Theme_UMDefault = 2131689767;
        public static final int umeng_socialize_popup_dialog = 2131689878;
    }
}
