package com.EvreBex.game.pigjump;

/**
 * Some IDs here are used as Message.what codes rather than view IDs, as CoverMessageHandler does
 * with msg_show_earn_coin; because each resource ID is unique, those codes cannot collide with
 * each other.
 */
public final class R$id {
    public static final int RateIt=0x7f060018;
    public static final int achievement=0x7f060011;
    public static final int ad_area=0x7f060000;
    public static final int btncontinue=0x7f060015;
    public static final int buyask_pannel=0x7f060028;
    public static final int content_pannel=0x7f06001d;
    public static final int dialog_cancel_btn=0x7f06001b;
    public static final int dialog_rate_btn=0x7f060019;
    public static final int dialog_share_btn=0x7f06001a;
    public static final int exit=0x7f06002f;
    public static final int game_area=0x7f060013;
    public static final int getcoins=0x7f060012;
    public static final int help=0x7f060010;
    public static final int helpinfo=0x7f060023;
    public static final int img=0x7f060024;
    public static final int info=0x7f060026;
    public static final int info_panel=0x7f06000c;
    public static final int linearLayout1=0x7f06000d;
    public static final int menu=0x7f060017;
    public static final int msg_earn_coin=0x7f060009;
    /**
     * The msg_ entries are message codes that no layout uses, and a handler switch matches them as
     * compile-time constants.
     */
    public static final int msg_game_over=0x7f060001;
    public static final int msg_show_earn_coin=0x7f060008;
    public static final int msg_show_game_buyask=0x7f060005;
    public static final int msg_show_game_buywarn=0x7f060006;
    public static final int msg_show_game_pause=0x7f060004;
    public static final int msg_show_play_again=0x7f060003;
    public static final int msg_show_recommend=0x7f060002;
    public static final int msg_show_spider_anim=0x7f060007;
    public static final int no=0x7f06002a;
    public static final int pause_pannel=0x7f060014;
    public static final int r_cancel=0x7f060022;
    public static final int r_desc=0x7f060020;
    public static final int r_download=0x7f060021;
    public static final int r_icon=0x7f06001e;
    public static final int r_title=0x7f06001f;
    public static final int recommend=0x7f06001c;
    public static final int retry=0x7f060016;
    public static final int score=0x7f06000a;
    public static final int shop=0x7f06000f;
    public static final int shop_area=0x7f060027;
    public static final int shop_money=0x7f06002e;
    public static final int shop_pannel=0x7f06002d;
    public static final int sound=0x7f06000b;
    public static final int start=0x7f06000e;
    public static final int title=0x7f060025;
    public static final int umeng_analyse_app=0x7f060030;
    public static final int umeng_analyse_appIcon=0x7f060031;
    public static final int umeng_analyse_description=0x7f060035;
    public static final int umeng_analyse_notification=0x7f060033;
    public static final int umeng_analyse_progress_bar=0x7f060036;
    public static final int umeng_analyse_progress_text=0x7f060032;
    public static final int umeng_analyse_title=0x7f060034;
    public static final int warn_pannel=0x7f06002b;
    public static final int warn_yes=0x7f06002c;
    public static final int yes=0x7f060029;
}
