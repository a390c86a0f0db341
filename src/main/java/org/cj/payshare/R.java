package org.cj.payshare;

public final class R {
    public static final class anim {
        public static final int dialog_exit=0x7f050014;
        public static final int dialog_in=0x7f050015;
        public static final int modal_in=0x7f050020;
        public static final int modal_out=0x7f050021;
        public static final int photo_dialog_in_anim=0x7f050024;
        public static final int photo_dialog_out_anim=0x7f050025;
        public static final int umeng_socialize_fade_in=0x7f05003e;
        public static final int umeng_socialize_fade_out=0x7f05003f;
        public static final int umeng_socialize_shareboard_animation_in=0x7f050040;
        public static final int umeng_socialize_shareboard_animation_out=0x7f050041;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f050042;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f050043;
    }
    public static final class color {
        public static final int umeng_socialize_color_group=0x7f0d00c6;
        public static final int umeng_socialize_comments_bg=0x7f0d00c7;
        public static final int umeng_socialize_divider=0x7f0d00c8;
        public static final int umeng_socialize_edit_bg=0x7f0d00c9;
        public static final int umeng_socialize_grid_divider_line=0x7f0d00ca;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0d00cb;
        public static final int umeng_socialize_list_item_textcolor=0x7f0d00cc;
        public static final int umeng_socialize_text_friends_list=0x7f0d00cd;
        public static final int umeng_socialize_text_share_content=0x7f0d00ce;
        public static final int umeng_socialize_text_time=0x7f0d00cf;
        public static final int umeng_socialize_text_title=0x7f0d00d0;
        public static final int umeng_socialize_text_ucenter=0x7f0d00d1;
        public static final int umeng_socialize_ucenter_bg=0x7f0d00d2;
    }
    public static final class dimen {
        public static final int alphabet_size=0x7f08005b;
        public static final int umeng_socialize_pad_window_height=0x7f0800db;
        public static final int umeng_socialize_pad_window_width=0x7f0800dc;
    }
    public static final class drawable {
        public static final int dialog_bottom_up_bg=0x7f02007e;
        public static final int dialog_button_cancle=0x7f02007f;
        public static final int dialog_button_sure=0x7f020080;
        public static final int dialog_button_sure1=0x7f020081;
        public static final int friend_share_ofon=0x7f020132;
        public static final int qq_share_ofon=0x7f02016c;
        public static final int qzone_share_ofon=0x7f02016d;
        public static final int tourming=0x7f0201ba;
        public static final int umeng_socialize_qq_on=0x7f0201a2;
        public static final int umeng_socialize_qzone_on=0x7f0201a3;
        public static final int umeng_socialize_shareboard_item_background=0x7f0201a4;
        public static final int umeng_socialize_sina_on=0x7f0201a5;
        public static final int umeng_socialize_tx_on=0x7f0201a6;
        public static final int umeng_socialize_wechat=0x7f0201a7;
        public static final int umeng_socialize_wxcircle=0x7f0201a8;
        public static final int weixin_share_ofon=0x7f0201b0;
        public static final int white_conner_bg=0x7f0201b2;
    }
    public static final class id {
        public static final int cancle_share=0x7f0e0313;
        public static final int cjfriend_share=0x7f0e0004;
        public static final int cjqq_share=0x7f0e0005;
        public static final int cjqzone_share=0x7f0e0006;
        public static final int cjweixin_share=0x7f0e0007;
        public static final int dialg_layout=0x7f0e0312;
        public static final int umeng_socialize_shareboard_image=0x7f0e0323;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0e0324;
    }
    public static final class layout {
        public static final int share_xml=0x7f0400f5;
        public static final int umeng_socialize_shareboard_item=0x7f0400fd;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f03004b;
        public static final int kefu_down=0x7f030068;
        public static final int kefu_nor=0x7f030069;
        public static final int loading_bg=0x7f03007f;
        public static final int refresh_head_arrow=0x7f03008d;
        public static final int share2=0x7f03009a;
        public static final int shopingcart=0x7f03009e;
        public static final int sz_down=0x7f0300ae;
        public static final int sz_nor=0x7f0300af;
        public static final int videoshare_icon_friends_nor=0x7f0300b6;
        public static final int videoshare_icon_friends_press=0x7f0300b7;
        public static final int videoshare_icon_qq_nor=0x7f0300b8;
        public static final int videoshare_icon_qq_press=0x7f0300b9;
        public static final int videoshare_icon_qzone_nor=0x7f0300ba;
        public static final int videoshare_icon_qzone_press=0x7f0300bb;
        public static final int videoshare_icon_wechat_nor=0x7f0300bc;
        public static final int videoshare_icon_wechat_press=0x7f0300bd;
        public static final int ysz_down=0x7f0300c5;
        public static final int ysz_nor=0x7f0300c6;
    }
    public static final class string {
        public static final int cancle=0x7f070285;
        public static final int friends=0x7f0702dd;
        public static final int pull_to_refresh_pull_label=0x7f07003a;
        public static final int pull_to_refresh_refreshing_label=0x7f07003b;
        public static final int pull_to_refresh_release_label=0x7f07003c;
        public static final int pull_to_refresh_tap_label=0x7f070385;
        public static final int qq=0x7f07038b;
        public static final int qqzone=0x7f07038c;
        public static final int share_no_wx_component=0x7f0703c1;
        public static final int share_no_wx_component_1=0x7f0703c2;
        public static final int share_no_wx_sdkint_=0x7f0703c3;
        public static final int share_to=0x7f0703c4;
        public static final int umeng_example_home_btn_plus=0x7f0703f7;
        public static final int umeng_socialize_back=0x7f0703f8;
        public static final int umeng_socialize_cancel_btn_str=0x7f0703f9;
        public static final int umeng_socialize_comment=0x7f0703fa;
        public static final int umeng_socialize_comment_detail=0x7f0703fb;
        public static final int umeng_socialize_content_hint=0x7f0703fc;
        public static final int umeng_socialize_friends=0x7f0703fd;
        public static final int umeng_socialize_img_des=0x7f0703fe;
        public static final int umeng_socialize_login=0x7f0703ff;
        public static final int umeng_socialize_login_qq=0x7f070400;
        public static final int umeng_socialize_mail=0x7f070401;
        public static final int umeng_socialize_msg_hor=0x7f070402;
        public static final int umeng_socialize_msg_min=0x7f070403;
        public static final int umeng_socialize_msg_sec=0x7f070404;
        public static final int umeng_socialize_near_At=0x7f070405;
        public static final int umeng_socialize_network_break_alert=0x7f070406;
        public static final int umeng_socialize_send=0x7f070407;
        public static final int umeng_socialize_send_btn_str=0x7f070408;
        public static final int umeng_socialize_share=0x7f070409;
        public static final int umeng_socialize_share_content=0x7f07040a;
        public static final int umeng_socialize_sina=0x7f07040b;
        public static final int umeng_socialize_sms=0x7f07040c;
        public static final int umeng_socialize_text_add_custom_platform=0x7f07040d;
        public static final int umeng_socialize_text_alipay_key=0x7f07040e;
        public static final int umeng_socialize_text_authorize=0x7f07040f;
        public static final int umeng_socialize_text_choose_account=0x7f070410;
        public static final int umeng_socialize_text_comment_hint=0x7f070411;
        public static final int umeng_socialize_text_douban_key=0x7f070412;
        public static final int umeng_socialize_text_evernote_key=0x7f070413;
        public static final int umeng_socialize_text_facebook_key=0x7f070414;
        public static final int umeng_socialize_text_flickr_key=0x7f070415;
        public static final int umeng_socialize_text_foursquare_key=0x7f070416;
        public static final int umeng_socialize_text_friend_list=0x7f070417;
        public static final int umeng_socialize_text_googleplus_key=0x7f070418;
        public static final int umeng_socialize_text_instagram_key=0x7f070419;
        public static final int umeng_socialize_text_kakao_key=0x7f07041a;
        public static final int umeng_socialize_text_laiwangdynamic_key=0x7f07041b;
        public static final int umeng_socialize_text_line_key=0x7f07041c;
        public static final int umeng_socialize_text_linkedin_key=0x7f07041d;
        public static final int umeng_socialize_text_loading_message=0x7f07041e;
        public static final int umeng_socialize_text_login_fail=0x7f07041f;
        public static final int umeng_socialize_text_pinterest_key=0x7f070420;
        public static final int umeng_socialize_text_pocket_key=0x7f070421;
        public static final int umeng_socialize_text_qq_key=0x7f070422;
        public static final int umeng_socialize_text_qq_zone_key=0x7f070423;
        public static final int umeng_socialize_text_renren_key=0x7f070424;
        public static final int umeng_socialize_text_sina_key=0x7f070425;
        public static final int umeng_socialize_text_tencent_key=0x7f070426;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f070427;
        public static final int umeng_socialize_text_tencent_no_install=0x7f070428;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f070429;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f07042a;
        public static final int umeng_socialize_text_tumblr_key=0x7f07042b;
        public static final int umeng_socialize_text_twitter_key=0x7f07042c;
        public static final int umeng_socialize_text_ucenter=0x7f07042d;
        public static final int umeng_socialize_text_unauthorize=0x7f07042e;
        public static final int umeng_socialize_text_visitor=0x7f07042f;
        public static final int umeng_socialize_text_waitting=0x7f070430;
        public static final int umeng_socialize_text_waitting_message=0x7f070431;
        public static final int umeng_socialize_text_waitting_qq=0x7f070432;
        public static final int umeng_socialize_text_waitting_qzone=0x7f070433;
        public static final int umeng_socialize_text_waitting_redirect=0x7f070434;
        public static final int umeng_socialize_text_waitting_share=0x7f070435;
        public static final int umeng_socialize_text_waitting_weixin=0x7f070436;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f070437;
        public static final int umeng_socialize_text_waitting_yixin=0x7f070438;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f070439;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f07043a;
        public static final int umeng_socialize_text_weixin_fav_key=0x7f07043b;
        public static final int umeng_socialize_text_weixin_key=0x7f07043c;
        public static final int umeng_socialize_text_wenxin_fav=0x7f07043d;
        public static final int umeng_socialize_text_whatsapp_key=0x7f07043e;
        public static final int umeng_socialize_text_ydnote_key=0x7f07043f;
        public static final int umeng_socialize_text_yixin_key=0x7f070440;
        public static final int umeng_socialize_text_yixincircle_key=0x7f070441;
        public static final int umeng_socialize_tip_blacklist=0x7f070442;
        public static final int umeng_socialize_tip_loginfailed=0x7f070443;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f070444;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f070445;
        public static final int wechat=0x7f07045d;
    }
    public static final class style {
        public static final int ACPLDialog=0x7f090098;
        public static final int Theme_UMDefault=0x7f090136;
        public static final int Theme_UMDialog=0x7f090137;
        public static final int dialog=0x7f09019b;
        public static final int dialogWindowAnim=0x7f09019c;
        public static final int main_menu_animstyle=0x7f09019f;
        public static final int umeng_socialize_action_bar_item_im=0x7f0901a7;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0901a8;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0901a9;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0901aa;
        public static final int umeng_socialize_dialog_animations=0x7f0901ab;
        public static final int umeng_socialize_divider=0x7f0901ac;
        public static final int umeng_socialize_edit_padding=0x7f0901ad;
        public static final int umeng_socialize_list_item=0x7f0901ae;
        public static final int umeng_socialize_popup_dialog=0x7f0901af;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0901b0;
        public static final int umeng_socialize_shareboard_animation=0x7f0901b1;
    }
}
