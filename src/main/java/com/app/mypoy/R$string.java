package com.app.mypoy;

/**
 * String IDs use type 0x07, from entry 0 to entry 41: app_name is 2131165184 (0x7F070000).
 * TextView.setText(int) treats its argument as one of these IDs, so passing a plain count there
 * throws Resources.NotFoundException.
 */
public final class R$string {
    public static final int AddMyself = 2131165197;
    public static final int EmailAndPhone = 2131165203;
    public static final int SendOK = 2131165198;
    public static final int SendSMSError = 2131165202;
    public static final int SenderProb = 2131165200;
    public static final int addrelation_request = 2131165217;
    public static final int app_name = 2131165184;
    public static final int company_name = 2131165222;
    public static final int company_name_en = 2131165223;
    public static final int event_name = 2131165206;
    public static final int guangwang_url = 2131165225;
    public static final int hello_world = 2131165185;
    public static final int isNull = 2131165195;
    public static final int loading = 2131165188;
    public static final int menu_settings = 2131165186;
    public static final int noEmailAndPhone = 2131165204;
    public static final int noRelationID = 2131165201;
    public static final int noSender = 2131165199;
    public static final int no_storage = 2131165214;
    public static final int nomessage = 2131165192;
    public static final int rcv_noyoyo = 2131165212;
    public static final int relationCreate = 2131165196;
    public static final int relation_person = 2131165216;
    public static final int send_address = 2131165209;
    public static final int start_year = 2131165207;
    public static final int str_PhoneSource = 2131165208;
    public static final int tel_noselect = 2131165213;
    public static final int tifuwuqi = 2131165191;
    /**
     * tiles_name (2131165210) and titles_name (2131165211) are different entries whose names are
     * one letter apart.
     */
    public static final int tiles_name = 2131165210;
    public static final int title_activity_main = 2131165187;
    public static final int title_addrelation_main = 2131165215;
    public static final int title_profile = 2131165205;
    public static final int title_selectrelationname = 2131165218;
    public static final int toast_amendOk = 2131165220;
    public static final int toast_sendOk = 2131165219;
    public static final int titles_name = 2131165211;
    public static final int tiuser = 2131165189;
    public static final int usrsid = 2131165193;
    public static final int usrspass = 2131165194;
    public static final int version_name = 2131165221;
    public static final int wanglern = 2131165190;
    public static final int weibo_url = 2131165224;
}
