package iec.livewallpaper.crescentdream.hd;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a_540_back=0x7f020000;
        public static final int a_540_back2=0x7f020001;
        public static final int a_540_back3=0x7f020002;
        public static final int a_540_back4=0x7f020003;
        public static final int a_540_back5=0x7f020004;
        public static final int a_540_back6=0x7f020005;
        public static final int a_540_cloud=0x7f020006;
        public static final int a_540_fly1=0x7f020007;
        public static final int a_540_fly2=0x7f020008;
        public static final int back=0x7f020009;
        public static final int back2=0x7f02000a;
        public static final int back2_icon=0x7f02000b;
        public static final int back3=0x7f02000c;
        public static final int back3_icon=0x7f02000d;
        public static final int back4=0x7f02000e;
        public static final int back4_icon=0x7f02000f;
        public static final int back5=0x7f020010;
        public static final int back5_icon=0x7f020011;
        public static final int back6=0x7f020012;
        public static final int back6_icon=0x7f020013;
        public static final int back_icon=0x7f020014;
        public static final int body=0x7f020015;
        public static final int cloud=0x7f020016;
        public static final int eyes=0x7f020017;
        public static final int flop1=0x7f020018;
        public static final int flop2=0x7f020019;
        public static final int flop3=0x7f02001a;
        public static final int flop4=0x7f02001b;
        public static final int flop5=0x7f02001c;
        public static final int flop6=0x7f02001d;
        public static final int flop7=0x7f02001e;
        public static final int fly1=0x7f02001f;
        public static final int fly2=0x7f020020;
        public static final int girl_cloud=0x7f020021;
        public static final int grass1=0x7f020022;
        public static final int grass2=0x7f020023;
        public static final int grass3=0x7f020024;
        public static final int grass4=0x7f020025;
        public static final int grass_bg1=0x7f020026;
        public static final int grass_bg2=0x7f020027;
        public static final int grass_bg3=0x7f020028;
        public static final int grass_bg4=0x7f020029;
        public static final int hair=0x7f02002a;
        public static final int head_flower=0x7f02002b;
        public static final int icon=0x7f02002c;
        public static final int leg1=0x7f02002d;
        public static final int leg2=0x7f02002e;
        public static final int snow=0x7f02002f;
        public static final int star=0x7f020030;
        public static final int star2=0x7f020031;
        public static final int starlight=0x7f020032;
    }
    public static final class id {
        public static final int JuZiAdView=0x7f060009;
        public static final int about_description=0x7f060000;
        public static final int function_name=0x7f060003;
        public static final int list_check=0x7f06000b;
        public static final int list_img=0x7f06000a;
        public static final int list_multi_parent=0x7f060001;
        public static final int max_value=0x7f060008;
        public static final int min_value=0x7f060006;
        public static final int seek_bar=0x7f060007;
        public static final int seek_description=0x7f060005;
        public static final int seek_title=0x7f060004;
        public static final int single_radio=0x7f060002;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int list_multi_selected=0x7f030001;
        public static final int list_single_selected=0x7f030002;
        public static final int main_functions=0x7f030003;
        public static final int seek=0x7f030004;
        public static final int setadview=0x7f030005;
        public static final int single_selected_content_list_view=0x7f030006;
    }
    public static final class string {
        public static final int about=0x7f050038;
        public static final int about_content=0x7f050039;
        public static final int ad_setting=0x7f050024;
        public static final int ani_1=0x7f05002c;
        public static final int ani_2=0x7f05002d;
        public static final int ani_3=0x7f05002e;
        public static final int ani_4=0x7f05002f;
        public static final int ani_5=0x7f050030;
        public static final int ani_6=0x7f050031;
        public static final int animation_choose_title=0x7f05001d;
        public static final int animation_off=0x7f05001b;
        public static final int animation_on=0x7f05001a;
        public static final int animation_setting=0x7f050019;
        public static final int animation_title=0x7f05001c;
        public static final int app_des=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int basic_setting=0x7f050009;
        public static final int bg_1=0x7f050032;
        public static final int bg_2=0x7f050033;
        public static final int bg_3=0x7f050034;
        public static final int bg_4=0x7f050035;
        public static final int bg_5=0x7f050036;
        public static final int bg_6=0x7f050037;
        public static final int bg_choose_title=0x7f050022;
        public static final int bg_custom_choose_title=0x7f050023;
        public static final int bg_off=0x7f050020;
        public static final int bg_on=0x7f05001f;
        public static final int bg_setting=0x7f05001e;
        public static final int bg_title=0x7f050021;
        public static final int cancel_btn=0x7f050008;
        public static final int color_blue=0x7f050028;
        public static final int color_green=0x7f05002a;
        public static final int color_orange=0x7f050025;
        public static final int color_pink=0x7f050026;
        public static final int color_purple=0x7f050029;
        public static final int color_white=0x7f05002b;
        public static final int color_yellow=0x7f050027;
        public static final int confirm_btn=0x7f050007;
        public static final int description=0x7f050002;
        public static final int falling_gravity_off=0x7f05000f;
        public static final int falling_gravity_on=0x7f05000e;
        public static final int falling_gravity_title=0x7f05000d;
        public static final int falling_off=0x7f05000b;
        public static final int falling_on=0x7f05000a;
        public static final int falling_title=0x7f05000c;
        public static final int flower_choose_title=0x7f050010;
        public static final int go_network=0x7f050006;
        public static final int network_tip=0x7f050005;
        public static final int obj_amount=0x7f050011;
        public static final int obj_amount_tag=0x7f050012;
        public static final int obj_size=0x7f050013;
        public static final int obj_size_des=0x7f050014;
        public static final int obj_size_random=0x7f050016;
        public static final int obj_size_tag=0x7f050015;
        public static final int obj_speed=0x7f050017;
        public static final int obj_speed_tag=0x7f050018;
        public static final int setnow=0x7f050004;
        public static final int shared_user_id=0x7f05003a;
        public static final int usenow=0x7f050003;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
        public static final int setting=0x7f040001;
    }
}
