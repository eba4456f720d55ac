package com.app.mypoy;

/**
 * Layout IDs use type 0x03, and entries 0 to 89 follow the listed name order: act_about is
 * 2130903040 (0x7F030000) and voice_layout is 2130903129. These IDs are for setContentView and
 * LayoutInflater.inflate. An R$id value passed there throws Resources.NotFoundException.
 */
public final class R$layout {
    public static final int act_about = 2130903040;
    public static final int act_addrelation = 2130903041;
    public static final int act_addrelationmethod = 2130903042;
    public static final int act_event = 2130903043;
    public static final int act_eventfastshow = 2130903044;
    public static final int act_eventgridview = 2130903045;
    public static final int act_falimy = 2130903046;
    public static final int act_help = 2130903047;
    public static final int act_mainpage = 2130903048;
    public static final int act_map = 2130903049;
    public static final int act_moreimage = 2130903050;
    public static final int act_msgcomment = 2130903051;
    public static final int act_msgcomment_head = 2130903052;
    public static final int act_myprofile = 2130903053;
    public static final int act_personaleventfastshow = 2130903054;
    public static final int act_profile = 2130903055;
    public static final int act_profilemainpage = 2130903056;
    public static final int act_register = 2130903057;
    public static final int act_register_2 = 2130903058;
    public static final int act_register_3 = 2130903059;
    public static final int act_relationlist = 2130903060;
    public static final int act_requestfriend_ = 2130903061;
    public static final int act_selectralationname = 2130903062;
    public static final int act_setmessage = 2130903063;
    public static final int act_setup = 2130903064;
    public static final int act_shake = 2130903065;
    public static final int act_showevent = 2130903066;
    public static final int act_showeventgroup = 2130903067;
    public static final int act_suggestion = 2130903068;
    public static final int act_tongxunlu = 2130903069;
    public static final int act_uploadlist = 2130903070;
    public static final int act_who_came_to_see_me = 2130903071;
    public static final int act_writeevent = 2130903072;
    public static final int adap_addrelation = 2130903073;
    public static final int adap_eventgridview_item = 2130903074;
    public static final int adap_imagegrid = 2130903075;
    public static final int adap_mainpage = 2130903076;
    public static final int adap_mainpage_userguide = 2130903077;
    public static final int adap_menulist = 2130903078;
    public static final int adap_moreimage = 2130903079;
    public static final int adap_msgcomment = 2130903080;
    public static final int adap_msgcomment_guest = 2130903081;
    public static final int adap_request = 2130903082;
    public static final int adap_selectralationname = 2130903083;
    public static final int adap_selectralationname_item = 2130903084;
    public static final int adap_tongxunlu = 2130903085;
    public static final int adap_uploadlist = 2130903086;
    /**
     * R$drawable.ani_addmsg (2130837513) has the same name, as head_bar does. inflate needs this
     * ID, 2130903087, while setImageResource needs the drawable ID.
     */
    public static final int ani_addmsg = 2130903087;
    public static final int biaoqing_gridview_item = 2130903088;
    public static final int clock = 2130903089;
    public static final int dialog_dataselect = 2130903090;
    public static final int first_show = 2130903091;
    public static final int head_bar = 2130903092;
    public static final int homesdialog = 2130903093;
    public static final int info_head = 2130903094;
    public static final int info_tableinfo = 2130903095;
    public static final int input_layout = 2130903096;
    public static final int invite4 = 2130903097;
    /**
     * R$string.loading (2131165188) has the same name. Inflating the string ID, or calling
     * getString with this layout ID, throws Resources.NotFoundException.
     */
    public static final int loading = 2130903098;
    public static final int login = 2130903099;
    public static final int menu_scroll_view = 2130903100;
    public static final int messages_fengitems = 2130903101;
    public static final int messages_fengmessxml = 2130903102;
    public static final int messages_logitem = 2130903103;
    public static final int messages_winodwsitems = 2130903104;
    public static final int pop = 2130903105;
    public static final int popsmall_facedialog = 2130903106;
    public static final int progressbar = 2130903107;
    /**
     * pulldown_footer and pulldown_footer_old, like the two pulldown_header layouts, are separate
     * entries with separate IDs. Which view IDs each one contains is set in its layout file.
     */
    public static final int pulldown_footer = 2130903108;
    public static final int pulldown_footer_old = 2130903109;
    public static final int pulldown_header = 2130903110;
    public static final int pulldown_header_old = 2130903111;
    public static final int register_dialog = 2130903112;
    public static final int rightmenu_head = 2130903113;
    public static final int sharafrids_adduser = 2130903114;
    public static final int think_add = 2130903115;
    public static final int think_adduser = 2130903116;
    public static final int think_select = 2130903117;
    public static final int think_select_hreviewscritem = 2130903118;
    public static final int think_select_listitem = 2130903119;
    public static final int thinkallb = 2130903120;
    public static final int thinkallb_item = 2130903121;
    public static final int title_bar = 2130903122;
    public static final int view_event = 2130903123;
    public static final int view_image_head = 2130903124;
    public static final int view_imagebrowse = 2130903125;
    public static final int view_selectphoto = 2130903126;
    public static final int view_text = 2130903127;
    public static final int view_werievent_image = 2130903128;
    public static final int voice_layout = 2130903129;
}
