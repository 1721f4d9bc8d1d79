package ixrelio.gtlib;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int tw__accelerate_cubic = 2130968576;
        public static final int tw__slide_out = 2130968577;

        public anim() {
        }
    }

    public static final class attr {
        public static final int buttonSize = 2130771985;
        public static final int cardBackgroundColor = 2130771971;
        public static final int cardCornerRadius = 2130771972;
        public static final int cardElevation = 2130771973;
        public static final int cardMaxElevation = 2130771974;
        public static final int cardPreventCornerOverlap = 2130771976;
        public static final int cardUseCompatPadding = 2130771975;
        public static final int circleCrop = 2130771984;
        public static final int colorScheme = 2130771986;
        public static final int com_facebook_auxiliary_view_position = 2130771996;
        public static final int com_facebook_confirm_logout = 2130771998;
        public static final int com_facebook_foreground_color = 2130771992;
        public static final int com_facebook_horizontal_alignment = 2130771997;
        public static final int com_facebook_is_cropped = 2130772003;
        public static final int com_facebook_login_text = 2130771999;
        public static final int com_facebook_logout_text = 2130772000;
        public static final int com_facebook_object_id = 2130771993;
        public static final int com_facebook_object_type = 2130771994;
        public static final int com_facebook_preset_size = 2130772002;
        public static final int com_facebook_style = 2130771995;
        public static final int com_facebook_tooltip_mode = 2130772001;
        public static final int contentDescriptionOff = 2130771990;
        public static final int contentDescriptionOn = 2130771989;
        public static final int contentPadding = 2130771977;
        public static final int contentPaddingBottom = 2130771981;
        public static final int contentPaddingLeft = 2130771978;
        public static final int contentPaddingRight = 2130771979;
        public static final int contentPaddingTop = 2130771980;
        public static final int imageAspectRatio = 2130771983;
        public static final int imageAspectRatioAdjust = 2130771982;
        public static final int scopeUris = 2130771987;
        public static final int state_toggled_on = 2130771988;
        public static final int toggleOnClick = 2130771991;
        public static final int tw__action_color = 2130772009;
        public static final int tw__action_highlight_color = 2130772010;
        public static final int tw__container_bg_color = 2130772007;
        public static final int tw__frame_layout_aspect_ratio = 2130771969;
        public static final int tw__frame_layout_dimension_to_adjust = 2130771970;
        public static final int tw__image_aspect_ratio = 2130772004;
        public static final int tw__image_dimension_to_adjust = 2130772005;
        public static final int tw__primary_text_color = 2130772008;
        public static final int tw__tweet_actions_enabled = 2130772011;
        public static final int tw__tweet_id = 2130772006;
        public static final int tw__twitter_logo = 2130771968;

        public attr() {
        }
    }

    public static final class bool {
        public bool() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131361792;
        public static final int cardview_light_background = 2131361793;
        public static final int cardview_shadow_end_color = 2131361794;
        public static final int cardview_shadow_start_color = 2131361795;
        public static final int com_facebook_blue = 2131361796;
        public static final int com_facebook_button_background_color = 2131361797;
        public static final int com_facebook_button_background_color_disabled = 2131361798;
        public static final int com_facebook_button_background_color_focused = 2131361799;
        public static final int com_facebook_button_background_color_focused_disabled = 2131361800;
        public static final int com_facebook_button_background_color_pressed = 2131361801;
        public static final int com_facebook_button_background_color_selected = 2131361802;
        public static final int com_facebook_button_border_color_focused = 2131361803;
        public static final int com_facebook_button_login_silver_background_color = 2131361804;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131361805;
        public static final int com_facebook_button_send_background_color = 2131361806;
        public static final int com_facebook_button_send_background_color_pressed = 2131361807;
        public static final int com_facebook_device_auth_text = 2131361808;
        public static final int com_facebook_likeboxcountview_border_color = 2131361809;
        public static final int com_facebook_likeboxcountview_text_color = 2131361810;
        public static final int com_facebook_likeview_text_color = 2131361811;
        public static final int com_facebook_messenger_blue = 2131361812;
        public static final int com_facebook_share_button_text_color = 2131361813;
        public static final int common_google_signin_btn_text_dark_default = 2131361814;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361815;
        public static final int common_google_signin_btn_text_dark_focused = 2131361816;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361817;
        public static final int common_google_signin_btn_text_light_default = 2131361818;
        public static final int common_google_signin_btn_text_light_disabled = 2131361819;
        public static final int common_google_signin_btn_text_light_focused = 2131361820;
        public static final int common_google_signin_btn_text_light_pressed = 2131361821;
        public static final int com_facebook_button_text_color = 2131361854;
        public static final int com_facebook_send_button_text_color = 2131361855;
        public static final int common_google_signin_btn_text_dark = 2131361856;
        public static final int common_google_signin_btn_text_light = 2131361857;
        public static final int tw__blue_default = 2131361830;
        public static final int tw__blue_pressed = 2131361831;
        public static final int tw__blue_pressed_light = 2131361832;
        public static final int tw__composer_black = 2131361833;
        public static final int tw__composer_blue = 2131361834;
        public static final int tw__composer_blue_text = 2131361835;
        public static final int tw__composer_deep_gray = 2131361836;
        public static final int tw__composer_light_gray = 2131361837;
        public static final int tw__composer_red = 2131361838;
        public static final int tw__composer_white = 2131361839;
        public static final int tw__cta_border_color = 2131361840;
        public static final int tw__cta_text_color = 2131361841;
        public static final int tw__light_gray = 2131361842;
        public static final int tw__seekbar_thumb_inner_color = 2131361843;
        public static final int tw__seekbar_thumb_outer_color = 2131361844;
        public static final int tw__solid_white = 2131361845;
        public static final int tw__transparent = 2131361846;
        public static final int tw__tweet_action_color = 2131361847;
        public static final int tw__tweet_action_dark_highlight_color = 2131361848;
        public static final int tw__tweet_action_light_highlight_color = 2131361849;
        public static final int tw__tweet_dark_container_bg_color = 2131361850;
        public static final int tw__tweet_dark_primary_text_color = 2131361851;
        public static final int tw__tweet_light_container_bg_color = 2131361852;
        public static final int tw__tweet_light_primary_text_color = 2131361853;

        public color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131230726;
        public static final int cardview_default_elevation = 2131230727;
        public static final int cardview_default_radius = 2131230728;
        public static final int com_facebook_auth_dialog_corner_radius = 2131230729;
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131230730;
        public static final int com_facebook_button_corner_radius = 2131230731;
        public static final int com_facebook_likeboxcountview_border_radius = 2131230732;
        public static final int com_facebook_likeboxcountview_border_width = 2131230733;
        public static final int com_facebook_likeboxcountview_caret_height = 2131230734;
        public static final int com_facebook_likeboxcountview_caret_width = 2131230735;
        public static final int com_facebook_likeboxcountview_text_padding = 2131230736;
        public static final int com_facebook_likeboxcountview_text_size = 2131230737;
        public static final int com_facebook_likeview_edge_padding = 2131230738;
        public static final int com_facebook_likeview_internal_padding = 2131230739;
        public static final int com_facebook_likeview_text_size = 2131230740;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131230741;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131230742;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131230743;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131230744;
        public static final int com_facebook_share_button_padding_bottom = 2131230745;
        public static final int com_facebook_share_button_padding_left = 2131230746;
        public static final int com_facebook_share_button_padding_right = 2131230747;
        public static final int com_facebook_share_button_padding_top = 2131230748;
        public static final int com_facebook_share_button_text_size = 2131230749;
        public static final int com_facebook_tooltip_horizontal_padding = 2131230750;
        public static final int tw__badge_padding = 2131230751;
        public static final int tw__btn_bar_margin_left = 2131230752;
        public static final int tw__btn_bar_margin_right = 2131230753;
        public static final int tw__card_font_size_medium = 2131230754;
        public static final int tw__card_font_size_small = 2131230755;
        public static final int tw__card_maximum_width = 2131230756;
        public static final int tw__card_radius_medium = 2131230757;
        public static final int tw__card_radius_small = 2131230758;
        public static final int tw__card_spacing_large = 2131230759;
        public static final int tw__card_spacing_medium = 2131230760;
        public static final int tw__card_spacing_small = 2131230761;
        public static final int tw__compact_tweet_action_bar_offset_left = 2131230762;
        public static final int tw__compact_tweet_attribution_line_margin_right = 2131230763;
        public static final int tw__compact_tweet_avatar_margin_left = 2131230764;
        public static final int tw__compact_tweet_avatar_margin_right = 2131230765;
        public static final int tw__compact_tweet_avatar_margin_top = 2131230766;
        public static final int tw__compact_tweet_container_bottom_separator = 2131230767;
        public static final int tw__compact_tweet_container_padding_top = 2131230768;
        public static final int tw__compact_tweet_full_name_margin_top = 2131230769;
        public static final int tw__compact_tweet_logo_margin_right = 2131230770;
        public static final int tw__compact_tweet_logo_margin_top = 2131230771;
        public static final int tw__compact_tweet_media_margin_bottom = 2131230772;
        public static final int tw__compact_tweet_media_margin_right = 2131230773;
        public static final int tw__compact_tweet_media_margin_top = 2131230774;
        public static final int tw__compact_tweet_retweeted_by_drawable_padding = 2131230775;
        public static final int tw__compact_tweet_retweeted_by_margin_bottom = 2131230776;
        public static final int tw__compact_tweet_retweeted_by_margin_left = 2131230777;
        public static final int tw__compact_tweet_retweeted_by_margin_top = 2131230778;
        public static final int tw__compact_tweet_screen_name_layout_width = 2131230779;
        public static final int tw__compact_tweet_screen_name_margin_bottom = 2131230780;
        public static final int tw__compact_tweet_screen_name_margin_top = 2131230781;
        public static final int tw__compact_tweet_screen_name_padding_left = 2131230782;
        public static final int tw__compact_tweet_text_margin_left = 2131230783;
        public static final int tw__compact_tweet_text_margin_right = 2131230784;
        public static final int tw__compact_tweet_text_margin_top = 2131230785;
        public static final int tw__compact_tweet_timestamp_margin_top = 2131230786;
        public static final int tw__composer_avatar_size = 2131230787;
        public static final int tw__composer_char_count_height = 2131230788;
        public static final int tw__composer_close_size = 2131230789;
        public static final int tw__composer_divider_height = 2131230790;
        public static final int tw__composer_font_size_small = 2131230791;
        public static final int tw__composer_logo_height = 2131230792;
        public static final int tw__composer_logo_width = 2131230793;
        public static final int tw__composer_spacing_large = 2131230794;
        public static final int tw__composer_spacing_medium = 2131230795;
        public static final int tw__composer_spacing_small = 2131230796;
        public static final int tw__composer_tweet_btn_height = 2131230797;
        public static final int tw__composer_tweet_btn_radius = 2131230798;
        public static final int tw__cta_border_size = 2131230799;
        public static final int tw__cta_margin_top = 2131230800;
        public static final int tw__cta_padding = 2131230801;
        public static final int tw__cta_radius = 2131230802;
        public static final int tw__gallery_page_margin = 2131230803;
        public static final int tw__login_btn_radius = 2131230804;
        public static final int tw__media_view_divider_size = 2131230805;
        public static final int tw__media_view_radius = 2131230806;
        public static final int tw__padding_permission_vertical_container = 2131230807;
        public static final int tw__permission_description_text_size = 2131230808;
        public static final int tw__permission_title_text_size = 2131230809;
        public static final int tw__seekbar_thumb_inner_padding = 2131230810;
        public static final int tw__seekbar_thumb_outer_padding = 2131230811;
        public static final int tw__seekbar_thumb_size = 2131230812;
        public static final int tw__text_size_large = 2131230813;
        public static final int tw__text_size_medium = 2131230814;
        public static final int tw__text_size_small = 2131230815;
        public static final int tw__tweet_action_bar_offset_bottom = 2131230816;
        public static final int tw__tweet_action_bar_offset_left = 2131230817;
        public static final int tw__tweet_action_button_margin_top = 2131230818;
        public static final int tw__tweet_action_button_spacing = 2131230819;
        public static final int tw__tweet_action_heart_size = 2131230820;
        public static final int tw__tweet_action_share_padding = 2131230821;
        public static final int tw__tweet_avatar_margin_left = 2131230822;
        public static final int tw__tweet_avatar_margin_right = 2131230823;
        public static final int tw__tweet_avatar_margin_top = 2131230824;
        public static final int tw__tweet_avatar_size = 2131230825;
        public static final int tw__tweet_container_bottom_separator = 2131230826;
        public static final int tw__tweet_container_padding_top = 2131230827;
        public static final int tw__tweet_full_name_margin_top = 2131230828;
        public static final int tw__tweet_logo_margin_right = 2131230829;
        public static final int tw__tweet_logo_margin_top = 2131230830;
        public static final int tw__tweet_media_badge_margin = 2131230831;
        public static final int tw__tweet_retweeted_by_drawable_padding = 2131230832;
        public static final int tw__tweet_retweeted_by_margin_bottom = 2131230833;
        public static final int tw__tweet_retweeted_by_margin_left = 2131230834;
        public static final int tw__tweet_retweeted_by_margin_top = 2131230835;
        public static final int tw__tweet_screen_name_margin_bottom = 2131230836;
        public static final int tw__tweet_screen_name_margin_top = 2131230837;
        public static final int tw__tweet_text_margin_left = 2131230838;
        public static final int tw__tweet_text_margin_right = 2131230839;
        public static final int tw__tweet_text_margin_top = 2131230840;
        public static final int tw__tweet_timestamp_margin_top = 2131230841;
        public static final int tw__tweet_timestamp_padding_left = 2131230842;
        public static final int tw__tweet_verified_check_padding_left = 2131230843;
        public static final int tw__tweet_verified_margin_bottom = 2131230844;
        public static final int tw__video_control_height = 2131230845;
        public static final int tw__video_control_text_size = 2131230846;
        public static final int tw__login_btn_drawable_padding = 2131230720;
        public static final int tw__login_btn_height = 2131230721;
        public static final int tw__login_btn_left_padding = 2131230722;
        public static final int tw__login_btn_right_padding = 2131230723;
        public static final int tw__login_btn_text_size = 2131230724;
        public static final int tw__padding_permission_horizontal_container = 2131230725;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int alert_bg = 2130837504;
        public static final int bar = 2130837506;
        public static final int com_facebook_auth_dialog_background = 2130837508;
        public static final int com_facebook_auth_dialog_cancel_background = 2130837509;
        public static final int com_facebook_auth_dialog_header_background = 2130837510;
        public static final int com_facebook_button_background = 2130837511;
        public static final int com_facebook_button_icon = 2130837512;
        public static final int com_facebook_button_icon_blue = 2130837513;
        public static final int com_facebook_button_icon_white = 2130837514;
        public static final int com_facebook_button_like_background = 2130837515;
        public static final int com_facebook_button_like_icon_selected = 2130837516;
        public static final int com_facebook_button_login_silver_background = 2130837517;
        public static final int com_facebook_button_send_background = 2130837518;
        public static final int com_facebook_button_send_icon_blue = 2130837519;
        public static final int com_facebook_button_send_icon_white = 2130837520;
        public static final int com_facebook_close = 2130837521;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837523;
        public static final int com_facebook_profile_picture_blank_square = 2130837524;
        public static final int com_facebook_send_button_icon = 2130837525;
        public static final int com_facebook_tooltip_black_background = 2130837526;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837527;
        public static final int com_facebook_tooltip_black_topnub = 2130837528;
        public static final int com_facebook_tooltip_black_xout = 2130837529;
        public static final int com_facebook_tooltip_blue_background = 2130837530;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837531;
        public static final int com_facebook_tooltip_blue_topnub = 2130837532;
        public static final int com_facebook_tooltip_blue_xout = 2130837533;
        public static final int common_full_open_on_phone = 2130837534;
        public static final int common_google_signin_btn_icon_dark = 2130837535;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837536;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837537;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837538;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837539;
        public static final int common_google_signin_btn_icon_light = 2130837540;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837541;
        public static final int common_google_signin_btn_icon_light_focused = 2130837542;
        public static final int common_google_signin_btn_icon_light_normal = 2130837543;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837544;
        public static final int common_google_signin_btn_text_dark = 2130837545;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837546;
        public static final int common_google_signin_btn_text_dark_focused = 2130837547;
        public static final int common_google_signin_btn_text_dark_normal = 2130837548;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837549;
        public static final int common_google_signin_btn_text_light = 2130837550;
        public static final int common_google_signin_btn_text_light_disabled = 2130837551;
        public static final int common_google_signin_btn_text_light_focused = 2130837552;
        public static final int common_google_signin_btn_text_light_normal = 2130837553;
        public static final int common_google_signin_btn_text_light_pressed = 2130837554;
        public static final int messenger_bubble_large_blue = 2130837579;
        public static final int messenger_bubble_large_white = 2130837580;
        public static final int messenger_bubble_small_blue = 2130837581;
        public static final int messenger_bubble_small_white = 2130837582;
        public static final int messenger_button_blue_bg_round = 2130837583;
        public static final int messenger_button_blue_bg_selector = 2130837584;
        public static final int messenger_button_send_round_shadow = 2130837585;
        public static final int messenger_button_white_bg_round = 2130837586;
        public static final int messenger_button_white_bg_selector = 2130837587;
        public static final int tw__action_heart_off_default = 2130837593;
        public static final int tw__action_heart_on_default = 2130837594;
        public static final int tw__app_info_layout_border = 2130837595;
        public static final int tw__bg_media_badge = 2130837596;
        public static final int tw__btn_composer_tweet = 2130837597;
        public static final int tw__call_to_action = 2130837598;
        public static final int tw__composer_close = 2130837599;
        public static final int tw__composer_logo_blue = 2130837600;
        public static final int tw__composer_logo_white = 2130837601;
        public static final int tw__gif_badge = 2130837602;
        public static final int tw__heart_animation_detail_60fps_00000 = 2130837603;
        public static final int tw__heart_animation_detail_60fps_00001 = 2130837604;
        public static final int tw__heart_animation_detail_60fps_00002 = 2130837605;
        public static final int tw__heart_animation_detail_60fps_00003 = 2130837606;
        public static final int tw__heart_animation_detail_60fps_00004 = 2130837607;
        public static final int tw__heart_animation_detail_60fps_00005 = 2130837608;
        public static final int tw__heart_animation_detail_60fps_00006 = 2130837609;
        public static final int tw__heart_animation_detail_60fps_00007 = 2130837610;
        public static final int tw__heart_animation_detail_60fps_00008 = 2130837611;
        public static final int tw__heart_animation_detail_60fps_00009 = 2130837612;
        public static final int tw__heart_animation_detail_60fps_00010 = 2130837613;
        public static final int tw__heart_animation_detail_60fps_00011 = 2130837614;
        public static final int tw__heart_animation_detail_60fps_00012 = 2130837615;
        public static final int tw__heart_animation_detail_60fps_00013 = 2130837616;
        public static final int tw__heart_animation_detail_60fps_00014 = 2130837617;
        public static final int tw__heart_animation_detail_60fps_00015 = 2130837618;
        public static final int tw__heart_animation_detail_60fps_00016 = 2130837619;
        public static final int tw__heart_animation_detail_60fps_00017 = 2130837620;
        public static final int tw__heart_animation_detail_60fps_00018 = 2130837621;
        public static final int tw__heart_animation_detail_60fps_00019 = 2130837622;
        public static final int tw__heart_animation_detail_60fps_00020 = 2130837623;
        public static final int tw__heart_animation_detail_60fps_00021 = 2130837624;
        public static final int tw__heart_animation_detail_60fps_00022 = 2130837625;
        public static final int tw__heart_animation_detail_60fps_00023 = 2130837626;
        public static final int tw__heart_animation_detail_60fps_00024 = 2130837627;
        public static final int tw__heart_animation_detail_60fps_00025 = 2130837628;
        public static final int tw__heart_animation_detail_60fps_00026 = 2130837629;
        public static final int tw__heart_animation_detail_60fps_00027 = 2130837630;
        public static final int tw__heart_animation_detail_60fps_00028 = 2130837631;
        public static final int tw__heart_animation_detail_60fps_00029 = 2130837632;
        public static final int tw__heart_animation_detail_60fps_00030 = 2130837633;
        public static final int tw__heart_animation_detail_60fps_00031 = 2130837634;
        public static final int tw__heart_animation_detail_60fps_00032 = 2130837635;
        public static final int tw__heart_animation_detail_60fps_00033 = 2130837636;
        public static final int tw__heart_animation_detail_60fps_00034 = 2130837637;
        public static final int tw__heart_animation_detail_60fps_00035 = 2130837638;
        public static final int tw__heart_animation_detail_60fps_00036 = 2130837639;
        public static final int tw__heart_animation_detail_60fps_00037 = 2130837640;
        public static final int tw__heart_animation_detail_60fps_00038 = 2130837641;
        public static final int tw__heart_animation_detail_60fps_00039 = 2130837642;
        public static final int tw__heart_animation_detail_60fps_00040 = 2130837643;
        public static final int tw__heart_animation_detail_60fps_00041 = 2130837644;
        public static final int tw__heart_animation_detail_60fps_00042 = 2130837645;
        public static final int tw__heart_animation_detail_60fps_00043 = 2130837646;
        public static final int tw__heart_animation_detail_60fps_00044 = 2130837647;
        public static final int tw__heart_animation_detail_60fps_00045 = 2130837648;
        public static final int tw__heart_animation_detail_60fps_00046 = 2130837649;
        public static final int tw__heart_animation_detail_60fps_00047 = 2130837650;
        public static final int tw__heart_animation_detail_60fps_00048 = 2130837651;
        public static final int tw__heart_animation_detail_60fps_00049 = 2130837652;
        public static final int tw__heart_animation_detail_60fps_00050 = 2130837653;
        public static final int tw__heart_animation_detail_60fps_00051 = 2130837654;
        public static final int tw__heart_animation_detail_60fps_00052 = 2130837655;
        public static final int tw__heart_animation_detail_60fps_00053 = 2130837656;
        public static final int tw__heart_animation_detail_60fps_00054 = 2130837657;
        public static final int tw__heart_animation_detail_60fps_00055 = 2130837658;
        public static final int tw__heart_animation_detail_60fps_00056 = 2130837659;
        public static final int tw__heart_animation_detail_60fps_00057 = 2130837660;
        public static final int tw__heart_animation_detail_60fps_00058 = 2130837661;
        public static final int tw__heart_animation_detail_60fps_00059 = 2130837662;
        public static final int tw__ic_gif_badge = 2130837663;
        public static final int tw__ic_inline_share = 2130837664;
        public static final int tw__ic_logo_blue = 2130837665;
        public static final int tw__ic_logo_default = 2130837666;
        public static final int tw__ic_logo_white = 2130837667;
        public static final int tw__ic_play_default = 2130837668;
        public static final int tw__ic_play_pressed = 2130837669;
        public static final int tw__ic_retweet_dark = 2130837670;
        public static final int tw__ic_retweet_light = 2130837671;
        public static final int tw__ic_seekbar_bg = 2130837672;
        public static final int tw__ic_seekbar_progress_bg = 2130837673;
        public static final int tw__ic_seekbar_secondary_bg = 2130837674;
        public static final int tw__ic_tweet_photo_error_dark = 2130837675;
        public static final int tw__ic_tweet_photo_error_light = 2130837676;
        public static final int tw__ic_tweet_verified = 2130837677;
        public static final int tw__ic_video_pause = 2130837678;
        public static final int tw__ic_video_pause_pressed = 2130837679;
        public static final int tw__ic_video_play = 2130837680;
        public static final int tw__ic_video_play_pressed = 2130837681;
        public static final int tw__ic_video_replay = 2130837682;
        public static final int tw__ic_video_replay_pressed = 2130837683;
        public static final int tw__ic_vine_badge = 2130837684;
        public static final int tw__install_button_border = 2130837685;
        public static final int tw__like_action = 2130837686;
        public static final int tw__login_btn = 2130837687;
        public static final int tw__login_btn_default = 2130837688;
        public static final int tw__login_btn_default_light = 2130837689;
        public static final int tw__login_btn_disabled = 2130837690;
        public static final int tw__login_btn_light = 2130837691;
        public static final int tw__login_btn_pressed = 2130837692;
        public static final int tw__login_btn_pressed_light = 2130837693;
        public static final int tw__login_btn_text_color_light = 2130837694;
        public static final int tw__player_overlay = 2130837695;
        public static final int tw__seekbar_thumb = 2130837696;
        public static final int tw__share_action = 2130837697;
        public static final int tw__share_email_header = 2130837698;
        public static final int tw__transparent = 2130837699;
        public static final int tw__video_pause_btn = 2130837700;
        public static final int tw__video_play_btn = 2130837701;
        public static final int tw__video_replay_btn = 2130837702;
        public static final int tw__video_seekbar = 2130837703;
        public static final int tw__vine_badge = 2130837704;

        public drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131427331;
        public static final int adjust_width = 2131427332;
        public static final int auto = 2131427337;
        public static final int automatic = 2131427351;
        public static final int bottom = 2131427345;
        public static final int bottom_separator = 2131427445;
        public static final int box_count = 2131427343;
        public static final int button = 2131427344;
        public static final int call_to_action_view = 2131427432;
        public static final int cancel_button = 2131427361;
        public static final int center = 2131427348;
        public static final int com_facebook_body_frame = 2131427363;
        public static final int com_facebook_button_xout = 2131427365;
        public static final int com_facebook_device_auth_instructions = 2131427360;
        public static final int com_facebook_fragment_container = 2131427357;
        public static final int com_facebook_login_activity_progress_bar = 2131427362;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427367;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131427366;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427364;
        public static final int confirmation_code = 2131427358;
        public static final int dark = 2131427338;
        public static final int display_always = 2131427352;
        public static final int gridImage = 2131427369;
        public static final int heart_off = 2131427455;
        public static final int heart_on = 2131427454;
        public static final int height = 2131427329;
        public static final int icon_only = 2131427334;
        public static final int imageView = 2131427405;
        public static final int inline = 2131427346;
        public static final int large = 2131427354;
        public static final int left = 2131427349;
        public static final int light = 2131427339;
        public static final int messenger_send_button = 2131427390;
        public static final int never_display = 2131427353;
        public static final int none = 2131427333;
        public static final int normal = 2131427355;
        public static final int open_graph = 2131427340;
        public static final int page = 2131427341;
        public static final int progress_bar = 2131427359;
        public static final int right = 2131427350;
        public static final int small = 2131427356;
        public static final int standard = 2131427335;
        public static final int title = 2131427394;
        public static final int top = 2131427347;
        public static final int tw__allow_btn = 2131427408;
        public static final int tw__app_image = 2131427409;
        public static final int tw__app_info_layout = 2131427410;
        public static final int tw__app_install_button = 2131427411;
        public static final int tw__app_name = 2131427412;
        public static final int tw__app_store_name = 2131427413;
        public static final int tw__aspect_ratio_media_container = 2131427434;
        public static final int tw__author_attribution = 2131427446;
        public static final int tw__author_avatar = 2131427417;
        public static final int tw__card_view = 2131427421;
        public static final int tw__char_count = 2131427424;
        public static final int tw__composer_close = 2131427415;
        public static final int tw__composer_header = 2131427414;
        public static final int tw__composer_profile_divider = 2131427418;
        public static final int tw__composer_scroll_view = 2131427419;
        public static final int tw__composer_toolbar = 2131427423;
        public static final int tw__composer_toolbar_divider = 2131427422;
        public static final int tw__composer_view = 2131427402;
        public static final int tw__current_time = 2131427448;
        public static final int tw__duration = 2131427450;
        public static final int tw__edit_tweet = 2131427420;
        public static final int tw__entity_index = 2131427328;
        public static final int tw__gif_badge = 2131427427;
        public static final int tw__not_now_btn = 2131427407;
        public static final int tw__post_tweet = 2131427425;
        public static final int tw__progress = 2131427449;
        public static final int tw__share_email_desc = 2131427406;
        public static final int tw__spinner = 2131427404;
        public static final int tw__state_control = 2131427447;
        public static final int tw__tweet_action_bar = 2131427399;
        public static final int tw__tweet_author_avatar = 2131427439;
        public static final int tw__tweet_author_full_name = 2131427440;
        public static final int tw__tweet_author_screen_name = 2131427442;
        public static final int tw__tweet_author_verified = 2131427441;
        public static final int tw__tweet_image = 2131427435;
        public static final int tw__tweet_like_button = 2131427400;
        public static final int tw__tweet_media_badge = 2131427436;
        public static final int tw__tweet_retweeted_by = 2131427438;
        public static final int tw__tweet_share_button = 2131427401;
        public static final int tw__tweet_text = 2131427444;
        public static final int tw__tweet_timestamp = 2131427443;
        public static final int tw__tweet_view = 2131427433;
        public static final int tw__twitter_logo = 2131427416;
        public static final int tw__video_duration = 2131427428;
        public static final int video_view = 2131427429;
        public static final int tw__view_pager = 2131427426;
        public static final int tw__web_view = 2131427403;
        public static final int tweet_media_view = 2131427437;
        public static final int video_control_view = 2131427431;
        public static final int video_progress_view = 2131427430;
        public static final int wide = 2131427336;
        public static final int width = 2131427330;
        public static final int chooseView = 2131427370;
        public static final int likeView = 2131427368;
        public static final int textView = 2131427371;
        public static final int unknown = 2131427342;
        public static final int webview = 2131427372;

        public id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492864;

        public integer() {
        }
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130903040;
        public static final int com_facebook_device_auth_dialog_fragment = 2130903041;
        public static final int com_facebook_login_fragment = 2130903042;
        public static final int com_facebook_tooltip_bubble = 2130903043;
        public static final int messenger_button_send_blue_large = 2130903050;
        public static final int messenger_button_send_blue_round = 2130903051;
        public static final int messenger_button_send_blue_small = 2130903052;
        public static final int messenger_button_send_white_large = 2130903053;
        public static final int messenger_button_send_white_round = 2130903054;
        public static final int messenger_button_send_white_small = 2130903055;
        public static final int tw__action_bar = 2130903058;
        public static final int tw__activity_composer = 2130903059;
        public static final int tw__activity_oauth = 2130903060;
        public static final int tw__activity_share_email = 2130903061;
        public static final int tw__app_card = 2130903062;
        public static final int tw__composer_view = 2130903063;
        public static final int tw__gallery_activity = 2130903064;
        public static final int tw__media_badge = 2130903065;
        public static final int tw__player_activity = 2130903066;
        public static final int tw__tweet = 2130903067;
        public static final int tw__tweet_compact = 2130903068;
        public static final int tw__video_control = 2130903069;
        public static final int fb_like_view = 2130903044;
        public static final int grid_item = 2130903045;
        public static final int grid_view = 2130903046;
        public static final int gt_progress_dialog = 2130903047;
        public static final int gt_webview = 2130903048;

        public layout() {
        }
    }

    public static final class plurals {
        public static final int tw__time_hours = 2131165184;
        public static final int tw__time_mins = 2131165185;
        public static final int tw__time_secs = 2131165186;

        public plurals() {
        }
    }

    public static final class raw {
        public static final int gtm_analytics = 2131034112;
        public static final int loading = 2131034113;
        public static final int tw__cacerts = 2131034115;

        public raw() {
        }
    }

    public static final class string {
        public static final int apk_billing_success = 2131099710;
        public static final int apk_billing_title = 2131099711;
        public static final int app_name = 2131099713;
        public static final int btn_cancel = 2131099714;
        public static final int btn_continue = 2131099715;
        public static final int btn_ok = 2131099716;
        public static final int call_customer_service = 2131099717;
        public static final int cant_download_image = 2131099718;
        public static final int error_title = 2131099721;
        public static final int fb_cancel = 2131099722;
        public static final int fb_cant_show_dialog = 2131099723;
        public static final int fb_comm_get_email_fail = 2131099724;
        public static final int fb_return_error = 2131099725;
        public static final int google_billing_async_operation = 2131099731;
        public static final int google_billing_fail_with = 2131099732;
        public static final int google_billing_google_not_support = 2131099733;
        public static final int google_billing_invalid_pay_info = 2131099734;
        public static final int google_billing_no_product = 2131099735;
        public static final int google_billing_response_error = 2131099736;
        public static final int google_billing_success = 2131099737;
        public static final int google_billing_title = 2131099738;
        public static final int google_billing_verify_failed = 2131099739;
        public static final int kit_name = 2131099743;
        public static final int login_fail = 2131099744;
        public static final int login_fail_fb_error = 2131099745;
        public static final int login_fail_no_permission = 2131099746;
        public static final int login_success = 2131099747;
        public static final int login_title = 2131099748;
        public static final int permission_request_msg = 2131099751;
        public static final int permission_request_title = 2131099752;
        public static final int platform = 2131099753;
        public static final int title_billing = 2131099776;
        public static final int title_download_image = 2131099777;
        public static final int title_get_gt_order = 2131099778;
        public static final int title_get_pay_info = 2131099779;
        public static final int title_get_promote_info = 2131099780;
        public static final int title_sync_google_order = 2131099781;
        public static final int tw__play_store = 2131099782;
        public static final int update_cancel = 2131099783;
        public static final int update_game_room = 2131099784;
        public static final int update_msg = 2131099785;
        public static final int update_ok = 2131099786;
        public static final int update_recommand_msg = 2131099787;
        public static final int update_title = 2131099788;
        public static final int user_cancel = 2131099789;
        public static final int webview_ssl_cert_invalid = 2131099791;
        public static final int com_facebook_device_auth_instructions = 2131099648;
        public static final int com_facebook_image_download_unknown_error = 2131099649;
        public static final int com_facebook_internet_permission_error_message = 2131099650;
        public static final int com_facebook_internet_permission_error_title = 2131099651;
        public static final int com_facebook_like_button_liked = 2131099652;
        public static final int com_facebook_like_button_not_liked = 2131099653;
        public static final int com_facebook_loading = 2131099654;
        public static final int com_facebook_loginview_cancel_action = 2131099655;
        public static final int com_facebook_loginview_log_in_button = 2131099656;
        public static final int com_facebook_loginview_log_in_button_long = 2131099657;
        public static final int com_facebook_loginview_log_out_action = 2131099658;
        public static final int com_facebook_loginview_log_out_button = 2131099659;
        public static final int com_facebook_loginview_logged_in_as = 2131099660;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131099661;
        public static final int com_facebook_send_button_text = 2131099662;
        public static final int com_facebook_share_button_text = 2131099663;
        public static final int com_facebook_tooltip_default = 2131099664;
        public static final int common_google_play_services_enable_button = 2131099665;
        public static final int common_google_play_services_enable_text = 2131099666;
        public static final int common_google_play_services_enable_title = 2131099667;
        public static final int common_google_play_services_install_button = 2131099668;
        public static final int common_google_play_services_install_title = 2131099671;
        public static final int common_google_play_services_notification_ticker = 2131099672;
        public static final int common_google_play_services_unknown_issue = 2131099673;
        public static final int common_google_play_services_unsupported_text = 2131099674;
        public static final int common_google_play_services_update_button = 2131099676;
        public static final int common_google_play_services_update_text = 2131099677;
        public static final int common_google_play_services_update_title = 2131099678;
        public static final int common_google_play_services_updating_text = 2131099679;
        public static final int common_google_play_services_wear_update_text = 2131099681;
        public static final int common_open_on_phone = 2131099682;
        public static final int common_signin_button_text = 2131099683;
        public static final int common_signin_button_text_long = 2131099684;
        public static final int messenger_send_button_text = 2131099685;
        public static final int tw__allow_btn_txt = 2131099686;
        public static final int tw__composer_hint = 2131099687;
        public static final int tw__cta_text = 2131099688;
        public static final int tw__install = 2131099689;
        public static final int tw__like_tweet = 2131099690;
        public static final int tw__liked_tweet = 2131099691;
        public static final int tw__loading_tweet = 2131099692;
        public static final int tw__login_btn_txt = 2131099693;
        public static final int tw__max_tweet_chars = 2131099694;
        public static final int tw__not_now_btn_txt = 2131099695;
        public static final int tw__pause = 2131099696;
        public static final int tw__play = 2131099697;
        public static final int tw__post_tweet = 2131099698;
        public static final int tw__relative_date_format_long = 2131099699;
        public static final int tw__relative_date_format_short = 2131099700;
        public static final int tw__replay = 2131099701;
        public static final int tw__retweeted_by_format = 2131099702;
        public static final int tw__share_content_format = 2131099703;
        public static final int tw__share_email_desc = 2131099704;
        public static final int tw__share_email_title = 2131099705;
        public static final int tw__share_subject_format = 2131099706;
        public static final int tw__share_tweet = 2131099707;
        public static final int tw__tweet_content_description = 2131099708;
        public static final int tw__tweet_media = 2131099709;

        public string() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131296266;
        public static final int CardView = 2131296261;
        public static final int CardView_Dark = 2131296268;
        public static final int CardView_Light = 2131296269;
        public static final int ComposerDark = 2131296257;
        public static final int ComposerLight = 2131296258;
        public static final int MediaTheme = 2131296259;
        public static final int MessengerButton = 2131296270;
        public static final int MessengerButtonText_Blue_Large = 2131296279;
        public static final int MessengerButtonText_Blue_Small = 2131296280;
        public static final int MessengerButtonText_White = 2131296281;
        public static final int MessengerButtonText_White_Large = 2131296282;
        public static final int MessengerButtonText_White_Small = 2131296283;
        public static final int MessengerButton_Blue = 2131296271;
        public static final int MessengerButton_Blue_Large = 2131296272;
        public static final int MessengerButton_Blue_Small = 2131296273;
        public static final int MessengerButton_White = 2131296274;
        public static final int MessengerButton_White_Large = 2131296275;
        public static final int MessengerButton_White_Small = 2131296276;
        public static final int com_facebook_auth_dialog = 2131296285;
        public static final int com_facebook_button = 2131296286;
        public static final int com_facebook_button_like = 2131296287;
        public static final int com_facebook_button_send = 2131296288;
        public static final int com_facebook_button_share = 2131296289;
        public static final int com_facebook_loginview_default_style = 2131296290;
        public static final int com_facebook_loginview_silver_style = 2131296291;
        public static final int tooltip_bubble_text = 2131296292;
        public static final int tw__AttributionText = 2131296293;
        public static final int tw__Badge = 2131296294;
        public static final int tw__Badge_VideoDuration = 2131296295;
        public static final int tw__Button = 2131296296;
        public static final int tw__Button_Light = 2131296297;
        public static final int tw__ButtonBar = 2131296298;
        public static final int tw__CardAppInfoLayout = 2131296299;
        public static final int tw__CardAppName = 2131296300;
        public static final int tw__CardAppStoreName = 2131296301;
        public static final int tw__CardInstallButton = 2131296302;
        public static final int tw__CompactAttributionLine = 2131296303;
        public static final int tw__CompactTweetContainer = 2131296304;
        public static final int tw__ComposerAvatar = 2131296305;
        public static final int tw__ComposerCharCount = 2131296306;
        public static final int tw__ComposerCharCountOverflow = 2131296307;
        public static final int tw__ComposerClose = 2131296308;
        public static final int tw__ComposerDivider = 2131296309;
        public static final int tw__ComposerToolbar = 2131296310;
        public static final int tw__ComposerTweetButton = 2131296311;
        public static final int tw__EditTweet = 2131296312;
        public static final int tw__Permission_Container = 2131296313;
        public static final int tw__Permission_Description = 2131296314;
        public static final int tw__Permission_Title = 2131296315;
        public static final int tw__TweetActionButton = 2131296316;
        public static final int tw__TweetActionButtonBar = 2131296319;
        public static final int tw__TweetActionButtonBar_Compact = 2131296320;
        public static final int tw__TweetActionButton_Heart = 2131296317;
        public static final int tw__TweetActionButton_Share = 2131296318;
        public static final int tw__TweetAvatar = 2131296321;
        public static final int tw__TweetAvatar_Compact = 2131296322;
        public static final int tw__TweetBadge = 2131296323;
        public static final int tw__TweetContainer = 2131296324;
        public static final int tw__TweetDarkStyle = 2131296325;
        public static final int tw__TweetDarkWithActionsStyle = 2131296326;
        public static final int tw__TweetFillWidth = 2131296327;
        public static final int tw__TweetFullName_Compact = 2131296328;
        public static final int tw__TweetFullNameBase = 2131296329;
        public static final int tw__TweetImage = 2131296330;
        public static final int tw__TweetLightStyle = 2131296331;
        public static final int tw__TweetLightWithActionsStyle = 2131296332;
        public static final int tw__TweetMedia = 2131296333;
        public static final int tw__TweetMediaContainer = 2131296334;
        public static final int tw__TweetMediaContainer_Compact = 2131296335;
        public static final int tw__TweetRetweetedBy = 2131296336;
        public static final int tw__TweetRetweetedBy_Compact = 2131296337;
        public static final int tw__TweetScreenName = 2131296338;
        public static final int tw__TweetScreenName_Compact = 2131296339;
        public static final int tw__TweetText = 2131296340;
        public static final int tw__TweetText_Compact = 2131296341;
        public static final int tw__TweetTimestamp = 2131296342;
        public static final int tw__TweetTimestamp_Compact = 2131296343;
        public static final int tw__TweetVerifiedCheck = 2131296344;
        public static final int tw__TwitterLogo = 2131296345;
        public static final int tw__TwitterLogo_Compact = 2131296346;
        public static final int MessengerButtonText = 2131296277;
        public static final int MessengerButtonText_Blue = 2131296278;
        public static final int tw__TweetFullName = 2131296260;

        public style() {
        }
    }

    public static final class styleable {
        public static final int AspectRatioFrameLayout_tw__frame_layout_aspect_ratio = 0;
        public static final int AspectRatioFrameLayout_tw__frame_layout_dimension_to_adjust = 1;
        public static final int[] AspectRatioFrameLayout;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] CardView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton;
        public static final int ToggleImageButton_contentDescriptionOff = 2;
        public static final int ToggleImageButton_contentDescriptionOn = 1;
        public static final int ToggleImageButton_state_toggled_on = 0;
        public static final int ToggleImageButton_toggleOnClick = 3;
        public static final int[] ToggleImageButton;
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_like_view;
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_login_view;
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
        public static final int[] com_facebook_profile_picture_view;
        public static final int tw__AspectRatioImageView_tw__image_aspect_ratio = 0;
        public static final int tw__AspectRatioImageView_tw__image_dimension_to_adjust = 1;
        public static final int[] tw__AspectRatioImageView;
        public static final int tw__TweetView_tw__action_color = 3;
        public static final int tw__TweetView_tw__action_highlight_color = 4;
        public static final int tw__TweetView_tw__container_bg_color = 1;
        public static final int tw__TweetView_tw__primary_text_color = 2;
        public static final int tw__TweetView_tw__tweet_actions_enabled = 5;
        public static final int tw__TweetView_tw__tweet_id = 0;
        public static final int[] tw__TweetView;

        static {
            int[] attrs = new int[]{2130771969, 2130771970};
            AspectRatioFrameLayout = attrs;
            attrs = new int[]{16843071, 16843072, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
            CardView = attrs;
            attrs = new int[]{2130771982, 2130771983, 2130771984};
            LoadingImageView = attrs;
            attrs = new int[]{2130771985, 2130771986, 2130771987};
            SignInButton = attrs;
            attrs = new int[]{2130771988, 2130771989, 2130771990, 2130771991};
            ToggleImageButton = attrs;
            attrs = new int[]{2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
            com_facebook_like_view = attrs;
            attrs = new int[]{2130771998, 2130771999, 2130772000, 2130772001};
            com_facebook_login_view = attrs;
            attrs = new int[]{2130772002, 2130772003};
            com_facebook_profile_picture_view = attrs;
            attrs = new int[]{2130772004, 2130772005};
            tw__AspectRatioImageView = attrs;
            attrs = new int[]{2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
            tw__TweetView = attrs;
        }

        public styleable() {
        }
    }
}
