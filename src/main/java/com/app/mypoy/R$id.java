package com.app.mypoy;

/**
 * View IDs use type 0x09 and run from entry 0 to entry 449: layout_titlebar is 2131296256
 * (0x7F090000) and tv_mic is 2131296705. Here the values do not follow the name order, so
 * neighbours in this list are not neighbours in value. findViewById returns null, without
 * throwing, when the current hierarchy has no view with the given ID.
 */
public final class R$id {
    public static final int Button01 = 2131296607;
    public static final int Horizon = 2131296371;
    public static final int ImageView01 = 2131296678;
    public static final int MyEditView = 2131296398;
    public static final int Relatcounttext = 2131296643;
    public static final int RelativeLayout1 = 2131296293;
    public static final int RelativeLayout2 = 2131296528;
    public static final int ScrollText = 2131296373;
    public static final int SelectList = 2131296350;
    public static final int UserName = 2131296346;
    public static final int ViewFlipper01 = 2131296286;
    /**
     * Each triple is consecutive: img_0N, ZomLayoutN, then a grid. For N = 1 that is 2131296435,
     * 2131296436 and zhangbei_GridView at 2131296437. The grids are named zhangbei, tongbei and
     * wanbei rather than numbered, so N alone does not give the grid name.
     */
    public static final int ZomLayout1 = 2131296436;
    public static final int ZomLayout2 = 2131296439;
    public static final int ZomLayout3 = 2131296442;
    public static final int activityLayout = 2131296267;
    public static final int activity_group = 2131296379;
    public static final int activity_id = 2131296378;
    public static final int addr_text = 2131296377;
    public static final int address = 2131296497;
    public static final int address_img = 2131296403;
    public static final int address_layout = 2131296374;
    public static final int address_text = 2131296498;
    public static final int agree = 2131296341;
    public static final int animaLayout = 2131296362;
    public static final int arrow_right = 2131296425;
    public static final int author_text = 2131296412;
    public static final int bar = 2131296317;
    public static final int bgImage = 2131296467;
    public static final int biaotank = 2131296649;
    public static final int bmapView = 2131296299;
    public static final int book_layout = 2131296681;
    public static final int bqView = 2131296523;
    public static final int bround_usert = 2131296343;
    public static final int btn_begin = 2131296454;
    public static final int btn_editaddress = 2131296499;
    public static final int btn_editname = 2131296483;
    public static final int btn_photo = 2131296478;
    public static final int btn_pushcount = 2131296289;
    public static final int btn_return = 2131296298;
    public static final int btn_send = 2131296311;
    public static final int btnqin = 2131296650;
    public static final int buttext = 2131296651;
    public static final int cenrodtank = 2131296648;
    public static final int chak = 2131296608;
    public static final int clock_digital_date = 2131296461;
    public static final int clock_digital_time = 2131296460;
    public static final int closet = 2131296634;
    public static final int contentTextView = 2131296376;
    public static final int counttexts = 2131296645;
    public static final int dataLayout = 2131296278;
    public static final int day = 2131296465;
    public static final int ditoes = 2131296665;
    public static final int ditutank = 2131296647;
    public static final int ditutimes = 2131296546;
    public static final int edit_yijian = 2131296385;
    public static final int editsent = 2131296666;
    public static final int et_address = 2131296500;
    public static final int et_commenttext = 2131296310;
    public static final int et_email = 2131296526;
    public static final int et_name = 2131296482;
    public static final int et_phone = 2131296530;
    public static final int eventDataLayout = 2131296365;
    public static final int eventImage = 2131296687;
    public static final int event_layout = 2131296372;
    /**
     * R$string.event_name is a different ID (2131165206). Passing this view ID to setText(int) or
     * getString throws Resources.NotFoundException.
     */
    public static final int event_name = 2131296368;
    public static final int event_theme = 2131296392;
    public static final int event_tixing = 2131296353;
    /**
     * The five face IDs are consecutive, but by value the order is weixiao, guzhang, kelian, wuyu,
     * xin (2131296609 to 2131296613). That is not the alphabetical order they are listed in. Their
     * R$drawable namesakes are not consecutive.
     */
    public static final int face_guzhang = 2131296610;
    public static final int face_kelian = 2131296611;
    public static final int face_weixiao = 2131296609;
    public static final int face_wuyu = 2131296612;
    public static final int face_xin = 2131296613;
    public static final int fiends_text2 = 2131296639;
    public static final int forget_input = 2131296475;
    public static final int forget_passwd = 2131296537;
    public static final int fromPerson_gridView = 2131296280;
    public static final int fromperson = 2131296277;
    public static final int fromtime = 2131296276;
    public static final int fusremixed_feed1 = 2131296631;
    public static final int fusremixed_feed2 = 2131296633;
    public static final int fusremixed_feed3 = 2131296636;
    public static final int fusremixed_feed4 = 2131296638;
    public static final int gallery = 2131296690;
    public static final int getImage = 2131296393;
    public static final int gongtongbianji = 2131296382;
    public static final int gongtongweihu = 2131296381;
    public static final int grid_view = 2131296389;
    public static final int guanyv = 2131296357;
    public static final int gv_guest = 2131296320;
    public static final int gv_list = 2131296303;
    public static final int head = 2131296358;
    public static final int headImage = 2131296367;
    public static final int headText = 2131296366;
    /**
     * There are two separate header view sets. head_* runs from 2131296617 to 2131296621 and
     * pulldown_header_* from 2131296623 to 2131296626. findViewById on a header finds only the set
     * that header's own layout declares.
     */
    public static final int head_arrowImageView = 2131296618;
    public static final int head_contentLayout = 2131296617;
    public static final int head_img = 2131296411;
    public static final int head_lastUpdatedTextView = 2131296621;
    public static final int head_progressBar = 2131296619;
    public static final int head_tipsTextView = 2131296620;
    public static final int help_text = 2131296335;
    public static final int hide = 2131296427;
    public static final int horLayout = 2131296672;
    public static final int horizon_scro = 2131296395;
    public static final int hstanksend = 2131296671;
    public static final int ib_AddEvent = 2131296457;
    public static final int ib_AddMap = 2131296458;
    public static final int ib_AddMsg = 2131296455;
    public static final int ib_event = 2131296290;
    public static final int ib_logo = 2131296456;
    public static final int ib_menu = 2131296288;
    public static final int imageView1 = 2131296527;
    public static final int image_count = 2131296394;
    public static final int img = 2131296695;
    public static final int img_01 = 2131296435;
    public static final int img_02 = 2131296438;
    public static final int img_03 = 2131296441;
    public static final int img_alphabelist = 2131296387;
    public static final int img_bq = 2131296459;
    public static final int img_head = 2131296445;
    public static final int img_icon = 2131296525;
    public static final int img_icon2 = 2131296529;
    public static final int img_item1 = 2131296653;
    public static final int img_item2 = 2131296657;
    public static final int img_item3 = 2131296661;
    public static final int img_select = 2131296473;
    public static final int img_select1 = 2131296474;
    public static final int ip_layout = 2131296313;
    public static final int iv_Head = 2131296428;
    public static final int iv_add = 2131296282;
    public static final int iv_addinput = 2131296309;
    public static final int iv_address = 2131296418;
    public static final int iv_back = 2131296274;
    public static final int iv_bg = 2131296479;
    public static final int iv_camera = 2131296511;
    public static final int iv_center = 2131296295;
    public static final int iv_close = 2131296450;
    public static final int iv_delbutton = 2131296704;
    public static final int iv_delcomment = 2131296430;
    public static final int iv_editbg = 2131296480;
    public static final int iv_event_address = 2131296685;
    public static final int iv_event_face = 2131296686;
    public static final int iv_event_pic = 2131296684;
    public static final int iv_face = 2131296318;
    public static final int iv_guide = 2131296420;
    public static final int iv_head = 2131296304;
    public static final int iv_logo = 2131296287;
    public static final int iv_map = 2131296514;
    public static final int iv_mark = 2131296414;
    public static final int iv_mic = 2131296700;
    public static final int iv_micbutton = 2131296702;
    public static final int iv_msg = 2131296470;
    public static final int iv_phone = 2131296448;
    public static final int iv_photo = 2131296692;
    public static final int iv_pic = 2131296314;
    public static final int iv_playbutton = 2131296703;
    public static final int iv_refresh = 2131296472;
    public static final int iv_return = 2131296301;
    public static final int iv_select = 2131296410;
    public static final int iv_shengri = 2131296496;
    public static final int iv_smiley = 2131296517;
    public static final int iv_sound = 2131296520;
    public static final int iv_title = 2131296689;
    public static final int iv_wrong = 2131296334;
    public static final int jiahao = 2131296402;
    public static final int jiahaoing = 2131296646;
    public static final int jieshou = 2131296431;
    public static final int jvjue = 2131296432;
    /**
     * Each profile row has four consecutive IDs in the order _layout, bare name, _text, _data. For
     * example, lastlogin_layout is 2131296488 and lastlogin_data is 2131296491, and shengri_layout
     * through shengri_data run from 2131296492 to 2131296495.
     */
    public static final int lastlogin = 2131296489;
    public static final int lastlogin_data = 2131296491;
    public static final int lastlogin_layout = 2131296488;
    public static final int lastlogin_text = 2131296490;
    public static final int layout = 2131296294;
    public static final int layout1 = 2131296262;
    public static final int layout2 = 2131296269;
    public static final int layout3 = 2131296271;
    /**
     * layout_All (2131296509) and layout_all (2131296449) differ only by case and are different
     * IDs. The same goes for iv_Head and iv_head, listView and listview, and tv_RelationName and
     * tv_relationname. Choosing the wrong one compiles, then finds null or a different view.
     */
    public static final int layout_All = 2131296509;
    public static final int layout_RelationName = 2131296484;
    public static final int layout_addMsgAni = 2131296292;
    public static final int layout_addfamily = 2131296281;
    public static final int layout_addinput = 2131296312;
    public static final int layout_address = 2131296316;
    public static final int layout_all = 2131296449;
    public static final int layout_back = 2131296444;
    public static final int layout_body = 2131296415;
    public static final int layout_camera = 2131296510;
    public static final int layout_center = 2131296325;
    public static final int layout_closeRelation = 2131296485;
    public static final int layout_count = 2131296424;
    public static final int layout_eventbody = 2131296419;
    public static final int layout_finish = 2131296466;
    public static final int layout_guidebody = 2131296622;
    public static final int layout_head = 2131296416;
    public static final int layout_headBar = 2131296481;
    public static final int layout_item = 2131296422;
    public static final int layout_left = 2131296323;
    public static final int layout_loading = 2131296468;
    public static final int layout_local = 2131296693;
    public static final int layout_map = 2131296513;
    public static final int layout_miao = 2131296699;
    public static final int layout_micbutton = 2131296701;
    public static final int layout_msgbody = 2131296413;
    public static final int layout_mymsg = 2131296322;
    public static final int layout_newRelation = 2131296329;
    public static final int layout_phone = 2131296446;
    public static final int layout_photo = 2131296691;
    public static final int layout_recommend = 2131296328;
    public static final int layout_right = 2131296326;
    public static final int layout_smiley = 2131296516;
    public static final int layout_sound = 2131296519;
    public static final int layout_tableinfo = 2131296327;
    public static final int layout_titlebar = 2131296256;
    public static final int layout_top = 2131296630;
    public static final int ldfda2 = 2131296664;
    public static final int left_layout = 2131296549;
    /**
     * limg_itxN, img_itemN, tv_textN and tvx_textN take four consecutive IDs for each N, so the
     * stride is 4. limg_itx1 is 2131296652, limg_itx2 is 2131296656 and limg_itx3 is 2131296660.
     */
    public static final int limg_itx1 = 2131296652;
    public static final int limg_itx2 = 2131296656;
    public static final int limg_itx3 = 2131296660;
    public static final int line = 2131296399;
    public static final int lints_image = 2131296553;
    public static final int list = 2131296291;
    public static final int listView = 2131296386;
    public static final int listView1 = 2131296673;
    public static final int listViewall = 2131296679;
    public static final int listview = 2131296285;
    public static final int location_text = 2131296400;
    public static final int login_login_btn = 2131296476;
    public static final int login_passwd_edit = 2131296536;
    public static final int login_reback_btn = 2131296534;
    public static final int login_text = 2131296532;
    public static final int login_top_layout = 2131296533;
    public static final int login_user_edit = 2131296535;
    public static final int logo = 2131296257;
    public static final int logoping = 2131296558;
    public static final int logowindows = 2131296559;
    public static final int lv_comment = 2131296308;
    public static final int lv_list = 2131296302;
    public static final int mScrollView = 2131296539;
    public static final int manpname = 2131296644;
    public static final int menuIcon = 2131296675;
    public static final int menuList = 2131296538;
    public static final int menuText = 2131296677;
    public static final int messagelist_comment = 2131296554;
    public static final int messages_iconstypes = 2131296547;
    public static final int messages_usremixed_feed_author_photo = 2131296541;
    public static final int messges_name = 2131296543;
    public static final int messges_text = 2131296545;
    public static final int messges_times = 2131296544;
    /**
     * For N = 2 to 5, 22 to 25, and with mixed_feed_1 or mixed_feed_21 as the middle member for 1
     * and 21, each group mixed_Nn, mixed_N, mixed_tyN is three consecutive IDs. For example,
     * 2131296581 to 2131296583 covers mixed_3n, mixed_3 and mixed_ty3. think_1, think_2 and
     * think_3 fall between the blocks.
     */
    public static final int mixed_1n = 2131296575;
    public static final int mixed_2 = 2131296579;
    public static final int mixed_21n = 2131296591;
    public static final int mixed_22 = 2131296595;
    public static final int mixed_22n = 2131296594;
    public static final int mixed_23 = 2131296598;
    public static final int mixed_23n = 2131296597;
    public static final int mixed_24 = 2131296601;
    public static final int mixed_24n = 2131296600;
    public static final int mixed_25 = 2131296604;
    public static final int mixed_25n = 2131296603;
    public static final int mixed_2n = 2131296578;
    public static final int mixed_3 = 2131296582;
    public static final int mixed_3n = 2131296581;
    public static final int mixed_4 = 2131296585;
    public static final int mixed_4n = 2131296584;
    public static final int mixed_5 = 2131296588;
    public static final int mixed_5n = 2131296587;
    public static final int mixed_feed_1 = 2131296576;
    public static final int mixed_feed_21 = 2131296592;
    public static final int mixed_feed_author_photo_overlay1 = 2131296564;
    public static final int mixed_feed_author_photo_overlay2 = 2131296566;
    public static final int mixed_feed_author_photo_overlay3 = 2131296568;
    public static final int mixed_feed_author_photo_overlay4 = 2131296570;
    public static final int mixed_feed_author_photo_overlay5 = 2131296572;
    /**
     * mixed_feed_trackN and mixed_feed_author_photo_overlayN alternate from 2131296563 to
     * 2131296572. The run ends with track6 at 2131296573, which has no overlay. Tracks 25, 35 and
     * 45 alternate with fusremixed_feed1 to fusremixed_feed4 from 2131296631 to 2131296638, with
     * closet at 2131296634.
     */
    public static final int mixed_feed_track1 = 2131296563;
    public static final int mixed_feed_track2 = 2131296565;
    public static final int mixed_feed_track25 = 2131296632;
    public static final int mixed_feed_track3 = 2131296567;
    public static final int mixed_feed_track35 = 2131296635;
    public static final int mixed_feed_track4 = 2131296569;
    public static final int mixed_feed_track45 = 2131296637;
    public static final int mixed_feed_track5 = 2131296571;
    public static final int mixed_feed_track6 = 2131296573;
    public static final int mixed_ty1 = 2131296577;
    public static final int mixed_ty2 = 2131296580;
    public static final int mixed_ty21 = 2131296593;
    public static final int mixed_ty22 = 2131296596;
    public static final int mixed_ty23 = 2131296599;
    public static final int mixed_ty24 = 2131296602;
    public static final int mixed_ty25 = 2131296605;
    public static final int mixed_ty3 = 2131296583;
    public static final int mixed_ty4 = 2131296586;
    public static final int mixed_ty5 = 2131296589;
    public static final int moment_left_of_comment_button = 2131296542;
    public static final int month = 2131296464;
    public static final int msg_logs = 2131296557;
    public static final int msgnum_logs = 2131296556;
    public static final int name = 2131296408;
    public static final int nan = 2131296337;
    public static final int next_text = 2131296330;
    public static final int nicknameLayout = 2131296332;
    public static final int nickname_text = 2131296333;
    public static final int nv = 2131296338;
    public static final int pageLayout = 2131296380;
    public static final int panel = 2131296351;
    public static final int password_text = 2131296340;
    public static final int phone_text = 2131296339;
    public static final int picHead = 2131296345;
    public static final int pingluen = 2131296383;
    public static final int progress = 2131296360;
    public static final int progressBar = 2131296453;
    public static final int progressBar1 = 2131296531;
    public static final int progress_text = 2131296359;
    public static final int progress_tv = 2131296469;
    public static final int pull_down = 2131296279;
    public static final int pulldown_footer_Layout = 2131296615;
    public static final int pulldown_footer_loading = 2131296614;
    public static final int pulldown_footer_texts = 2131296616;
    public static final int pulldown_header_arrow = 2131296623;
    public static final int pulldown_header_date = 2131296625;
    public static final int pulldown_header_loading = 2131296626;
    public static final int pulldown_header_text = 2131296624;
    public static final int qinshuqingqiuLayout = 2131296264;
    public static final int quanbuqinren = 2131296406;
    public static final int quanbuqinren_layout = 2131296405;
    public static final int qvxiao = 2131296629;
    public static final int realyoutmap = 2131296642;
    public static final int recorder = 2131296522;
    public static final int register_head_img = 2131296331;
    public static final int relationName = 2131296409;
    public static final int relationName_textView = 2131296433;
    public static final int relative1 = 2131296401;
    public static final int relativeLayout = 2131296349;
    public static final int relativeLayout_view_event = 2131296683;
    public static final int requestListView = 2131296348;
    public static final int right_layout = 2131296551;
    public static final int scroRelativeLayout = 2131296434;
    public static final int scrollLayout = 2131296396;
    public static final int selectCount_text = 2131296670;
    public static final int selectlayout = 2131296407;
    public static final int send_layout = 2131296548;
    public static final int setBround = 2131296347;
    public static final int set_face_layout = 2131296697;
    public static final int set_face_text = 2131296698;
    public static final int set_mess = 2131296555;
    public static final int sexLayout = 2131296336;
    public static final int shake_you = 2131296364;
    public static final int shake_zuo = 2131296363;
    public static final int shengri = 2131296493;
    public static final int shengri_data = 2131296495;
    public static final int shengri_layout = 2131296492;
    public static final int shengri_text = 2131296494;
    public static final int shengxiao = 2131296506;
    public static final int shengxiao_data = 2131296508;
    public static final int shengxiao_layout = 2131296505;
    public static final int shengxiao_text = 2131296507;
    public static final int smenuIcon = 2131296676;
    public static final int spView = 2131296524;
    public static final int squeezeLayout = 2131296640;
    public static final int sv_ext = 2131296321;
    /**
     * tag1, tag2 and tag3 are two apart: 2131296268, 2131296270 and 2131296272. As
     * View.setTag(int, Object) keys they are accepted because their top byte is 0x7F. The platform
     * rejects keys whose top byte is below 2.
     */
    public static final int tag1 = 2131296268;
    public static final int tag2 = 2131296270;
    public static final int tag3 = 2131296272;
    public static final int tankGridView = 2131296667;
    public static final int tankeadd = 2131296641;
    public static final int tankimg = 2131296668;
    public static final int tanksend = 2131296669;
    public static final int tex_cancel = 2131296477;
    public static final int text1 = 2131296324;
    public static final int textLayout = 2131296375;
    public static final int textView = 2131296694;
    public static final int text_layout = 2131296397;
    public static final int text_name = 2131296682;
    public static final int theme_layout = 2131296391;
    public static final int think_1 = 2131296574;
    public static final int think_2 = 2131296590;
    public static final int think_3 = 2131296606;
    public static final int think_moment_left_of_comment_button = 2131296562;
    public static final int tiaokuan = 2131296342;
    public static final int timePicker1 = 2131296462;
    public static final int title = 2131296273;
    public static final int tongbei_GridView = 2131296440;
    public static final int top = 2131296540;
    public static final int toupicHead = 2131296344;
    public static final int tv_RelationName = 2131296486;
    public static final int tv_TotalMember = 2131296284;
    public static final int tv_add = 2131296283;
    public static final int tv_address = 2131296300;
    public static final int tv_alphabet = 2131296388;
    public static final int tv_camera = 2131296512;
    public static final int tv_closeReLation = 2131296487;
    public static final int tv_commenttime = 2131296429;
    public static final int tv_company = 2131296261;
    public static final int tv_content = 2131296315;
    public static final int tv_count = 2131296426;
    public static final int tv_eventname = 2131296451;
    public static final int tv_facecount = 2131296319;
    public static final int tv_family = 2131296550;
    public static final int tv_finish = 2131296296;
    public static final int tv_guide = 2131296421;
    public static final int tv_jiaren = 2131296263;
    public static final int tv_map = 2131296515;
    public static final int tv_mic = 2131296705;
    public static final int tv_morelink = 2131296361;
    public static final int tv_msgtime = 2131296307;
    public static final int tv_name = 2131296275;
    public static final int tv_newNum = 2131296266;
    public static final int tv_newmsg = 2131296471;
    public static final int tv_phone = 2131296447;
    public static final int tv_qinshuqingqiu = 2131296265;
    public static final int tv_rate = 2131296452;
    public static final int tv_relation = 2131296417;
    public static final int tv_relationname = 2131296306;
    public static final int tv_save = 2131296680;
    public static final int tv_smiley = 2131296518;
    public static final int tv_sound = 2131296521;
    public static final int tv_system = 2131296552;
    public static final int tv_text = 2131296423;
    public static final int tv_text1 = 2131296654;
    public static final int tv_text2 = 2131296658;
    public static final int tv_text3 = 2131296662;
    public static final int tv_title = 2131296297;
    public static final int tv_username = 2131296305;
    public static final int tv_version = 2131296258;
    public static final int tvx_text1 = 2131296655;
    public static final int tvx_text2 = 2131296659;
    public static final int tvx_text3 = 2131296663;
    public static final int videotape_img = 2131296369;
    public static final int view_layout = 2131296390;
    public static final int voice_Count = 2131296370;
    public static final int wanbei_GridView = 2131296443;
    public static final int wangzhan_imgbutton = 2131296259;
    public static final int weibo_imgbutton = 2131296260;
    public static final int windowsmessges_text = 2131296560;
    public static final int windowsmessges_times = 2131296561;
    public static final int x = 2131296696;
    public static final int xiangce = 2131296627;
    public static final int xiangfa_tixing = 2131296352;
    public static final int xiaoxi = 2131296355;
    public static final int xingzuo = 2131296502;
    public static final int xingzuo_data = 2131296504;
    public static final int xingzuo_layout = 2131296501;
    public static final int xingzuo_text = 2131296503;
    public static final int xinqing = 2131296688;
    public static final int yaoqinghaoyou = 2131296354;
    public static final int year = 2131296463;
    public static final int yijian = 2131296356;
    public static final int yvyin = 2131296384;
    public static final int yvyin_img = 2131296404;
    public static final int zce2 = 2131296674;
    public static final int zhangbei_GridView = 2131296437;
    public static final int zhaoxiang = 2131296628;
}
