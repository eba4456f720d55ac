package com.app.mypoy;

/**
 * Drawable IDs use type 0x02, and entries 0 to 250 follow the listed name order. add_pic is
 * 2130837504 (0x7F020000) and zuimagese is 2130837754, entry 250. Giving setImageResource or
 * getDrawable an ID of another type throws Resources.NotFoundException.
 */
public final class R$drawable {
    public static final int add_pic = 2130837504;
    public static final int add_relation = 2130837505;
    /**
     * Several names here also exist as view IDs or layouts: agree, logo, line, title, lastlogin,
     * shake_you, shake_zuo, head_bar and ani_addmsg. The numbers differ. findViewById with this
     * logo (2130837650) returns null, and setImageResource with R$id.logo (2131296257) fails the
     * lookup.
     */
    public static final int agree = 2130837506;
    public static final int all_title = 2130837507;
    public static final int allbluebtn_bg = 2130837508;
    public static final int allgreenbtn_bg = 2130837509;
    public static final int allredbtn_bg = 2130837510;
    public static final int ani_addevent = 2130837511;
    public static final int ani_addmap = 2130837512;
    public static final int ani_addmsg = 2130837513;
    public static final int ani_logo = 2130837514;
    /**
     * The b-series runs from b02 to b47 without b13 or b20, and the IDs are consecutive entries.
     * So b02 + 11 is 2130837526, which is b14, not b13. An offset from b02 drifts by one after b12
     * and by two after b19.
     */
    public static final int b02 = 2130837515;
    public static final int b03 = 2130837516;
    public static final int b04 = 2130837517;
    public static final int b05 = 2130837518;
    public static final int b06 = 2130837519;
    public static final int b07 = 2130837520;
    public static final int b08 = 2130837521;
    public static final int b09 = 2130837522;
    public static final int b10 = 2130837523;
    public static final int b11 = 2130837524;
    public static final int b12 = 2130837525;
    public static final int b14 = 2130837526;
    public static final int b15 = 2130837527;
    public static final int b16 = 2130837528;
    public static final int b17 = 2130837529;
    public static final int b18 = 2130837530;
    public static final int b19 = 2130837531;
    public static final int b21 = 2130837532;
    public static final int b22 = 2130837533;
    public static final int b23 = 2130837534;
    public static final int b24 = 2130837535;
    public static final int b25 = 2130837536;
    public static final int b26 = 2130837537;
    public static final int b27 = 2130837538;
    public static final int b28 = 2130837539;
    public static final int b29 = 2130837540;
    public static final int b30 = 2130837541;
    public static final int b31 = 2130837542;
    public static final int b32 = 2130837543;
    public static final int b33 = 2130837544;
    public static final int b34 = 2130837545;
    public static final int b35 = 2130837546;
    public static final int b36 = 2130837547;
    public static final int b37 = 2130837548;
    public static final int b38 = 2130837549;
    public static final int b39 = 2130837550;
    public static final int b40 = 2130837551;
    public static final int b41 = 2130837552;
    public static final int b42 = 2130837553;
    public static final int b43 = 2130837554;
    public static final int b44 = 2130837555;
    public static final int b45 = 2130837556;
    public static final int b46 = 2130837557;
    public static final int b47 = 2130837558;
    public static final int back = 2130837559;
    public static final int bendi_img = 2130837560;
    public static final int benner = 2130837561;
    public static final int bg = 2130837562;
    public static final int biaoqing = 2130837563;
    public static final int bit_off = 2130837564;
    public static final int bit_on = 2130837565;
    public static final int btn_camera = 2130837566;
    public static final int btn_local = 2130837567;
    public static final int c_bround = 2130837568;
    public static final int celan_yingyin = 2130837569;
    public static final int check = 2130837570;
    public static final int clock_overlay = 2130837571;
    public static final int close = 2130837572;
    public static final int comment_avatar = 2130837573;
    public static final int comment_send = 2130837574;
    public static final int comment_sendbg = 2130837575;
    public static final int dailogedi = 2130837576;
    public static final int default_gb = 2130837577;
    public static final int del_sound = 2130837578;
    public static final int dialog_shang = 2130837579;
    public static final int dialog_xia = 2130837580;
    public static final int dialogext = 2130837581;
    public static final int dialong = 2130837582;
    public static final int email = 2130837583;
    public static final int event_bg_left = 2130837584;
    public static final int event_bg_middle = 2130837585;
    public static final int event_bg_right = 2130837586;
    public static final int event_mainbg = 2130837587;
    public static final int event_mainbg_draw = 2130837588;
    public static final int eventbook = 2130837589;
    public static final int face_shape = 2130837590;
    public static final int facedialog_bg = 2130837591;
    public static final int formperson = 2130837592;
    public static final int formperson_off = 2130837593;
    public static final int formtime = 2130837594;
    public static final int formtime_off = 2130837595;
    public static final int gongtongbianji_off = 2130837596;
    public static final int gongtongbianji_on = 2130837597;
    public static final int gongtongweihu_off = 2130837598;
    public static final int gongtongweihu_on = 2130837599;
    public static final int groupbround_left = 2130837600;
    public static final int groupbround_left_white = 2130837601;
    public static final int groupbround_right = 2130837602;
    public static final int groupbround_right_white = 2130837603;
    /**
     * The face images guzhang, kelian, weixiao, wuyu and xin are 2130837604, 2130837636,
     * 2130837745, 2130837748 and 2130837749. They are not adjacent, so no single offset steps
     * through them.
     */
    public static final int guzhang = 2130837604;
    public static final int head_bar = 2130837605;
    /**
     * help1 to help5 are consecutive, 2130837606 to 2130837610, so helpN equals help1 + (N - 1).
     * This holds only while no other drawable name sorts between them.
     */
    public static final int help1 = 2130837606;
    public static final int help2 = 2130837607;
    public static final int help3 = 2130837608;
    public static final int help4 = 2130837609;
    public static final int help5 = 2130837610;
    public static final int helpbackgroud = 2130837611;
    public static final int home_mc = 2130837612;
    public static final int ic_launcher = 2130837613;
    public static final int iconmark = 2130837614;
    public static final int info_address = 2130837615;
    public static final int info_birthday = 2130837616;
    public static final int info_center = 2130837617;
    public static final int info_editaddress = 2130837618;
    public static final int info_editbg = 2130837619;
    public static final int info_editname = 2130837620;
    public static final int info_left = 2130837621;
    public static final int info_right = 2130837622;
    public static final int info_shengqiao = 2130837623;
    public static final int info_xingzuo = 2130837624;
    public static final int input_camera = 2130837625;
    public static final int input_map = 2130837626;
    public static final int input_smiley = 2130837627;
    public static final int input_sound = 2130837628;
    public static final int invite3_alphabelist = 2130837629;
    public static final int invite_icon = 2130837630;
    public static final int invite_icon2 = 2130837631;
    public static final int invite_relation = 2130837632;
    public static final int invite_send = 2130837633;
    public static final int jiahao_temp = 2130837634;
    public static final int jiao22px = 2130837635;
    public static final int kelian = 2130837636;
    /**
     * l01 to l05 are consecutive, 2130837637 to 2130837641, so l0N equals l01 + (N - 1).
     */
    public static final int l01 = 2130837637;
    public static final int l02 = 2130837638;
    public static final int l03 = 2130837639;
    public static final int l04 = 2130837640;
    public static final int l05 = 2130837641;
    public static final int lajitong = 2130837642;
    public static final int laosding = 2130837643;
    public static final int laosdingt = 2130837644;
    public static final int lastlogin = 2130837645;
    public static final int line = 2130837646;
    public static final int loading_bg = 2130837647;
    public static final int location_bg = 2130837648;
    public static final int location_display = 2130837649;
    public static final int logo = 2130837650;
    public static final int logplput = 2130837651;
    public static final int logpt_btn = 2130837652;
    public static final int logtico = 2130837653;
    public static final int lologsp = 2130837654;
    public static final int main_addaddress = 2130837655;
    public static final int main_addevent = 2130837656;
    public static final int main_addmessage = 2130837657;
    public static final int main_addrelation = 2130837658;
    public static final int main_address = 2130837659;
    public static final int main_address_off = 2130837660;
    public static final int main_background = 2130837661;
    public static final int main_bar_left = 2130837662;
    public static final int main_bar_right = 2130837663;
    public static final int main_bg = 2130837664;
    public static final int main_face = 2130837665;
    public static final int main_guide_bg = 2130837666;
    public static final int main_guide_mark = 2130837667;
    public static final int menu_arrow_right = 2130837668;
    public static final int menu_count_bg = 2130837669;
    public static final int menu_info = 2130837670;
    public static final int menu_infomsg = 2130837671;
    public static final int menu_listdiver = 2130837672;
    public static final int menu_logout = 2130837673;
    public static final int menu_relation = 2130837674;
    public static final int menu_setting = 2130837675;
    public static final int menu_update = 2130837676;
    public static final int menu_upload = 2130837677;
    public static final int menulist_head = 2130837678;
    public static final int mes_add = 2130837679;
    public static final int mes_chk = 2130837680;
    public static final int mes_mes = 2130837681;
    public static final int messgaesjiant = 2130837682;
    public static final int microphone = 2130837683;
    public static final int microphone_miao = 2130837684;
    /**
     * microphone_talk1 to microphone_talk5 are consecutive, 2130837685 to 2130837689. microphone
     * and microphone_miao sit just below them at 2130837683 and 2130837684, so an offset that goes
     * below talk1 lands on those.
     */
    public static final int microphone_talk1 = 2130837685;
    public static final int microphone_talk2 = 2130837686;
    public static final int microphone_talk3 = 2130837687;
    public static final int microphone_talk4 = 2130837688;
    public static final int microphone_talk5 = 2130837689;
    public static final int moment_avatar = 2130837690;
    public static final int moment_divider = 2130837691;
    public static final int more = 2130837692;
    public static final int msg_pic_back = 2130837693;
    public static final int nan_off = 2130837694;
    public static final int nan_on = 2130837695;
    public static final int nickname = 2130837696;
    public static final int no_agree = 2130837697;
    public static final int nv_off = 2130837698;
    public static final int nv_on = 2130837699;
    public static final int paizhao_img = 2130837700;
    public static final int password = 2130837701;
    public static final int pencil = 2130837702;
    public static final int phone = 2130837703;
    public static final int pingbei = 2130837704;
    public static final int pingluen_ditu2 = 2130837705;
    public static final int play_sound = 2130837706;
    public static final int progressbar_horizontal_red = 2130837707;
    public static final int public_pingpu = 2130837708;
    public static final int public_vertical_pingpu = 2130837709;
    public static final int quanxian = 2130837710;
    public static final int qvxiao_img = 2130837711;
    public static final int recordings_ing = 2130837712;
    public static final int recordings_start = 2130837713;
    public static final int refresh_btn = 2130837714;
    public static final int reg_wrong = 2130837715;
    public static final int register_head = 2130837716;
    public static final int relation_groupbg = 2130837717;
    public static final int relation_no = 2130837718;
    public static final int relation_phone = 2130837719;
    public static final int relation_right = 2130837720;
    public static final int relation_tel = 2130837721;
    public static final int relation_yes = 2130837722;
    public static final int relation_yoyo = 2130837723;
    public static final int save = 2130837724;
    public static final int select_item = 2130837725;
    public static final int select_photo = 2130837726;
    public static final int selectpic_bg = 2130837727;
    public static final int set_face_bround = 2130837728;
    public static final int setting_logo = 2130837729;
    public static final int setting_off = 2130837730;
    public static final int setting_on = 2130837731;
    public static final int shake_you = 2130837732;
    public static final int shake_zuo = 2130837733;
    public static final int spinner_black_48 = 2130837734;
    public static final int text_down = 2130837735;
    public static final int text_medium = 2130837736;
    public static final int text_up = 2130837737;
    public static final int textimaget = 2130837738;
    public static final int thinkleftlogo = 2130837739;
    public static final int time_line = 2130837740;
    public static final int tinkoff = 2130837741;
    public static final int tinkon = 2130837742;
    public static final int title = 2130837743;
    public static final int wanbei = 2130837744;
    public static final int weixiao = 2130837745;
    public static final int wheel_bg = 2130837746;
    public static final int wheel_val = 2130837747;
    public static final int wuyu = 2130837748;
    public static final int xin = 2130837749;
    public static final int yvyin_off = 2130837750;
    public static final int yvyin_on = 2130837751;
    public static final int z_arrow_down = 2130837752;
    public static final int zhangbei = 2130837753;
    public static final int zuimagese = 2130837754;
}
