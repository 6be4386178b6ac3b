/*
 * Maps the news SDK's own names for resources onto the ids that the app's generated R class
 * assigns. SDK code can then reach colors, animations, dimensions, drawables, view ids, layouts,
 * strings, styles and styleable attributes through one table. Each nested class groups one R type,
 * or a few kinds of it, and several fields are second names that resolve to the same resource.
 * Every value is read from R when its nested class is initialized. A resource renamed or removed
 * under res/ therefore stops this file from compiling, rather than failing at run time.
 */
package com.cmcm.newssdk;

import com.trandsstudio.browser6g.fast.speed.R;

/** The SDK's resource table: each field is the id of a resource under res/. */
public final class NewsResources {

    /**
     * Every entry here is a color id taken from R.color. Most fields share the resource's own
     * name, and one pair shares a single resource.
     */
    public static final class ConfigKeys {
        /**
         * adTitleColor and ad_title_text are two separate color resources, not one under two
         * spellings, so recoloring one leaves the other as it is.
         */
        public static final int adTitleColor = R.color.adTitleColor;
        public static final int ad_title_text = R.color.ad_title_text;
        public static final int detailHeaderBackground = R.color.detailHeaderBackground;
        /**
         * detailHeaderBackground, detail_background, detail_error_bg and detail_error_text are
         * four separate colors; the detail screen's parts are colored independently.
         */
        public static final int detail_background = R.color.detail_background;
        public static final int detail_error_bg = R.color.detail_error_bg;
        public static final int detail_error_text = R.color.detail_error_text;
        public static final int font_dialog_bg = R.color.font_dialog_bg;
        public static final int font_dialog_confirm_text = R.color.font_dialog_confirm_text;
        public static final int font_dialog_text = R.color.font_dialog_text;
        /**
         * headerBackground has no color of its own: it reads R.color.header_background, the same
         * id as the next field, so editing that one color changes both.
         */
        public static final int headerBackground = R.color.header_background;
        public static final int header_background = R.color.header_background;
        public static final int header_divider = R.color.header_divider;
        public static final int header_text = R.color.header_text;
        public static final int item_source = R.color.item_source;
        public static final int item_summary_text = R.color.item_summary_text;
        /**
         * item_title, item_title_read and item_title_text are three distinct colors, and
         * readTextColor further down is a fourth; none of them is a second name for another.
         */
        public static final int item_title = R.color.item_title;
        public static final int item_title_read = R.color.item_title_read;
        public static final int item_title_text = R.color.item_title_text;
        public static final int popupBackground = R.color.popupBackground;
        public static final int primaryTextColor = R.color.primaryTextColor;
        public static final int readTextColor = R.color.readTextColor;
        public static final int retry_bg = R.color.retry_bg;
        public static final int rippleColor = R.color.rippleColor;
        public static final int secondaryTextColor = R.color.secondaryTextColor;
        public static final int tab_background_color = R.color.tab_background_color;
        public static final int tab_selected_text_color = R.color.tab_selected_text_color;
        public static final int tab_text_color = R.color.tab_text_color;
        public static final int tab_underline_color = R.color.tab_underline_color;
        public static final int titleTextColor = R.color.titleTextColor;
        public static final int toolbar_default = R.color.toolbar_default;
        public static final int toolbar_with_image = R.color.toolbar_with_image;
    }

    /**
     * Animation ids from R.anim, held as ints rather than loaded animations; a caller loads one,
     * for example with AnimationUtils.loadAnimation(context, id). The first two fields are
     * camelCase names for close_enter and close_exit.
     */
    public static final class ResAnim {
        public static final int closeEnter = R.anim.close_enter;
        public static final int closeExit = R.anim.close_exit;
        public static final int detail_enter = R.anim.detail_enter;
        public static final int detail_exit = R.anim.detail_exit;
        public static final int message_hide = R.anim.message_hide;
    }

    /**
     * Holds a single R.color id, kept apart from ConfigKeys; list_logo_bg appears nowhere else in
     * this table.
     */
    public static final class ResColor {
        public static final int list_logo_bg = R.color.list_logo_bg;
    }

    /**
     * Dimension ids from R.dimen; each field holds only the id, so a caller converts it with
     * Resources.getDimensionPixelSize(id) or a similar call to get pixels.
     */
    public static final class ResDimen {
        public static final int action_button_width = R.dimen.action_button_width;
        public static final int ad_margin = R.dimen.ad_margin;
        public static final int ad_padding = R.dimen.ad_padding;
        public static final int ad_padding_top = R.dimen.ad_padding_top;
        public static final int arrow_padding = R.dimen.arrow_padding;
        public static final int back_button_width = R.dimen.back_button_width;
        public static final int detailActionBarHeight = R.dimen.detailActionBarHeight;
        public static final int detailHeaderHeight = R.dimen.detailHeaderHeight;
        /**
         * headerBackWidth and back_button_width are separate dimensions, as are header_height and
         * detailHeaderHeight, so resizing one header element leaves the others unchanged.
         */
        public static final int headerBackWidth = R.dimen.headerBackWidth;
        public static final int header_height = R.dimen.header_height;
    }

    /**
     * Drawable ids from R.drawable. Several entries share one drawable: adImagePlaceholder with
     * ad_placeholder, and defaultImage with imagePlaceholder and image_placeholder. itemBackground
     * and item_background share one as well.
     */
    public static final class ResDrawable {
        public static final int adImagePlaceholder = R.drawable.ad_image_placeholder;
        /**
         * Second name for the field above: ad_placeholder reads R.drawable.ad_image_placeholder
         * and has no drawable of its own.
         */
        public static final int ad_placeholder = R.drawable.ad_image_placeholder;
        public static final int cover_placeholder = R.drawable.cover_placeholder;
        /**
         * defaultImage reads R.drawable.image_placeholder, the same id as imagePlaceholder and
         * image_placeholder below, while image_placeholder_small is a separate drawable.
         */
        public static final int defaultImage = R.drawable.image_placeholder;
        public static final int detail_error_image = R.drawable.detail_error_image;
        public static final int emptyContentImage = R.drawable.empty_content_image;
        public static final int font_option_selected = R.drawable.font_option_selected;
        public static final int font_option_unselected = R.drawable.font_option_unselected;
        /**
         * Day and night variants come in pairs of separate drawables, here and in the ic_ icons
         * below, so replacing the art of one variant leaves its partner unchanged.
         */
        public static final int headerActionIconDay = R.drawable.header_action_icon_day;
        public static final int headerActionIconNight = R.drawable.header_action_icon_night;
        public static final int headerBackIconDay = R.drawable.header_back_icon_day;
        public static final int headerBackIconNight = R.drawable.header_back_icon_night;
        public static final int headerMenuIconDay = R.drawable.header_menu_icon_day;
        public static final int headerMenuIconNight = R.drawable.header_menu_icon_night;
        public static final int ic_back = R.drawable.ic_back;
        public static final int ic_back_night = R.drawable.ic_back_night;
        public static final int ic_font_day = R.drawable.ic_font_day;
        public static final int ic_font_night = R.drawable.ic_font_night;
        public static final int ic_more = R.drawable.ic_more;
        public static final int ic_more_night = R.drawable.ic_more_night;
        public static final int ic_setting_day = R.drawable.ic_setting_day;
        public static final int ic_setting_night = R.drawable.ic_setting_night;
        /**
         * ic_share carries no day or night suffix and is a drawable of its own, distinct from
         * ic_share_day and ic_share_night.
         */
        public static final int ic_share = R.drawable.ic_share;
        public static final int ic_share_day = R.drawable.ic_share_day;
        public static final int ic_share_night = R.drawable.ic_share_night;
        public static final int imagePlaceholder = R.drawable.image_placeholder;
        public static final int image_placeholder = R.drawable.image_placeholder;
        public static final int image_placeholder_small = R.drawable.image_placeholder_small;
        /**
         * itemBackground and item_background both read R.drawable.item_background, so either name
         * gives the same id.
         */
        public static final int itemBackground = R.drawable.item_background;
        public static final int item_background = R.drawable.item_background;
        public static final int noNetworkImage = R.drawable.no_network_image;
        public static final int pull_arrow = R.drawable.pull_arrow;
        public static final int retry_loading_bg = R.drawable.retry_loading_bg;
        public static final int tab_background = R.drawable.tab_background;
        public static final int thumbnail_placeholder = R.drawable.thumbnail_placeholder;
    }

    /**
     * View ids from R.id, looked up with findViewById on an inflated view. Ids are generated with
     * each build of R, so these values hold only for the running build and are not stable keys to
     * store. Many names that differ only in spelling style are separate ids, for example
     * backButton and back_button. A few others are second names for one id.
     */
    public static final class ResId {
        /**
         * actionButton and action_button are two ids: a view that a layout tags with one is not
         * found by a lookup with the other.
         */
        public static final int actionButton = R.id.actionButton;
        public static final int action_button = R.id.action_button;
        /**
         * adContainer and ad_container are likewise distinct ids, so the lookup must use the one
         * the inflated layout declares.
         */
        public static final int adContainer = R.id.adContainer;
        public static final int adSource = R.id.adSource;
        public static final int ad_action_view = R.id.ad_action_view;
        public static final int ad_banner_image = R.id.ad_banner_image;
        public static final int ad_button = R.id.ad_button;
        public static final int ad_choice = R.id.ad_choice;
        public static final int ad_container = R.id.ad_container;
        public static final int ad_content_button = R.id.ad_content_button;
        public static final int ad_cover = R.id.ad_cover;
        public static final int ad_desc = R.id.ad_desc;
        public static final int ad_image = R.id.ad_image;
        public static final int ad_summary = R.id.ad_summary;
        public static final int ad_tag = R.id.ad_tag;
        public static final int ad_title = R.id.ad_title;
        public static final int arrow = R.id.arrow;
        public static final int backButton = R.id.backButton;
        public static final int back_button = R.id.back_button;
        public static final int back_icon = R.id.back_icon;
        public static final int body = R.id.body;
        public static final int bottom_bar = R.id.bottom_bar;
        public static final int contentButton = R.id.contentButton;
        /**
         * contentContainer reads R.id.detailContent, the same id as detailContent below, and not
         * R.id.detail_content, which is a separate id.
         */
        public static final int contentContainer = R.id.detailContent;
        public static final int content_layout = R.id.content_layout;
        public static final int cover = R.id.cover;
        public static final int cover_image = R.id.cover_image;
        /**
         * detailBottomBar, detailErrorView and detailHeader are separate ids from bottom_bar,
         * detail_error_view and detail_header; each spelling matches its own layout declaration.
         */
        public static final int detailBottomBar = R.id.detailBottomBar;
        public static final int detailContent = R.id.detailContent;
        public static final int detailErrorView = R.id.detailErrorView;
        public static final int detailFooter = R.id.detailFooter;
        public static final int detailHeader = R.id.detailHeader;
        public static final int detailIcon = R.id.detailIcon;
        public static final int detail_ad_button = R.id.detail_ad_button;
        public static final int detail_content = R.id.detail_content;
        public static final int detail_error_view = R.id.detail_error_view;
        public static final int detail_header = R.id.detail_header;
        public static final int detail_progress_bar = R.id.detail_progress_bar;
        public static final int detail_scroll_view = R.id.detail_scroll_view;
        public static final int detail_webview = R.id.detail_webview;
        public static final int error_icon = R.id.error_icon;
        public static final int error_image = R.id.error_image;
        public static final int error_layout = R.id.error_layout;
        public static final int error_panel = R.id.error_panel;
        public static final int font_dialog_confirm = R.id.font_dialog_confirm;
        public static final int font_dialog_root = R.id.font_dialog_root;
        public static final int font_dialog_title = R.id.font_dialog_title;
        /**
         * The four font options each have an icon, a label and a layout id, numbered 1 to 4. A
         * fifth option would need three new ids under res/ and three fields here.
         */
        public static final int font_option1_icon = R.id.font_option1_icon;
        public static final int font_option1_label = R.id.font_option1_label;
        public static final int font_option1_layout = R.id.font_option1_layout;
        public static final int font_option2_icon = R.id.font_option2_icon;
        public static final int font_option2_label = R.id.font_option2_label;
        public static final int font_option2_layout = R.id.font_option2_layout;
        public static final int font_option3_icon = R.id.font_option3_icon;
        public static final int font_option3_label = R.id.font_option3_label;
        public static final int font_option3_layout = R.id.font_option3_layout;
        public static final int font_option4_icon = R.id.font_option4_icon;
        public static final int font_option4_label = R.id.font_option4_label;
        public static final int font_option4_layout = R.id.font_option4_layout;
        public static final int galleryClose = R.id.galleryClose;
        public static final int galleryIndicator = R.id.galleryIndicator;
        public static final int galleryPager = R.id.galleryPager;
        public static final int gallerySave = R.id.gallerySave;
        public static final int galleryTitleBar = R.id.galleryTitleBar;
        public static final int headerActionIcon = R.id.headerActionIcon;
        public static final int headerBackButton = R.id.headerBackButton;
        public static final int headerBackIcon = R.id.headerBackIcon;
        public static final int headerMenuIcon = R.id.headerMenuIcon;
        public static final int header_divider = R.id.header_divider;
        public static final int header_source = R.id.header_source;
        public static final int hint_text = R.id.hint_text;
        public static final int icon = R.id.icon;
        /**
         * image1 to image3 and itemImage1 to itemImage3 are six distinct ids, not two spellings of
         * three.
         */
        public static final int image1 = R.id.image1;
        public static final int image2 = R.id.image2;
        public static final int image3 = R.id.image3;
        public static final int imageContainer = R.id.imageContainer;
        public static final int image_view = R.id.image_view;
        /**
         * itemClickArea, itemRoot and item_root all read R.id.item_root, so within one item's
         * hierarchy a lookup by any of the three finds the same view.
         */
        public static final int itemClickArea = R.id.item_root;
        public static final int itemIcon = R.id.itemIcon;
        public static final int itemImage1 = R.id.itemImage1;
        public static final int itemImage2 = R.id.itemImage2;
        public static final int itemImage3 = R.id.itemImage3;
        public static final int itemRoot = R.id.item_root;
        public static final int itemSource = R.id.itemSource;
        public static final int itemTime = R.id.itemTime;
        public static final int itemTitle = R.id.itemTitle;
        public static final int item_author = R.id.item_author;
        public static final int item_bitmap_image = R.id.item_bitmap_image;
        public static final int item_body = R.id.item_body;
        public static final int item_content = R.id.item_content;
        public static final int item_count_text = R.id.item_count_text;
        public static final int item_divider = R.id.item_divider;
        public static final int item_extra_view = R.id.item_extra_view;
        public static final int item_image = R.id.item_image;
        public static final int item_logo = R.id.item_logo;
        public static final int item_mark = R.id.item_mark;
        public static final int item_root = R.id.item_root;
        public static final int item_source = R.id.item_source;
        public static final int item_status = R.id.item_status;
        public static final int item_thumbnail = R.id.item_thumbnail;
        public static final int item_time = R.id.item_time;
        public static final int item_title = R.id.item_title;
        public static final int list_ad_button = R.id.list_ad_button;
        public static final int loading_hint = R.id.loading_hint;
        public static final int loading_layout = R.id.loading_layout;
        public static final int message = R.id.message;
        public static final int more_button = R.id.more_button;
        public static final int more_icon = R.id.more_icon;
        public static final int native_ad_view = R.id.native_ad_view;
        public static final int newTag = R.id.newTag;
        public static final int popupContent = R.id.popupContent;
        public static final int popupFocusView = R.id.popupFocusView;
        public static final int popupHideAction = R.id.popupHideAction;
        public static final int popupShowAction = R.id.popupShowAction;
        public static final int progress_bar = R.id.progress_bar;
        public static final int pull_hint = R.id.pull_hint;
        public static final int related_container = R.id.related_container;
        public static final int related_layout = R.id.related_layout;
        public static final int release_hint = R.id.release_hint;
        public static final int retry_layout = R.id.retry_layout;
        public static final int secondary_layout = R.id.secondary_layout;
        public static final int share_button = R.id.share_button;
        /**
         * The share_ target ids each name their own view; two targets never share an id, so each
         * view found with them can be handled on its own.
         */
        public static final int share_facebook = R.id.share_facebook;
        public static final int share_google_plus = R.id.share_google_plus;
        public static final int share_hike = R.id.share_hike;
        public static final int share_icon = R.id.share_icon;
        public static final int share_layout = R.id.share_layout;
        public static final int share_more = R.id.share_more;
        public static final int share_twitter = R.id.share_twitter;
        public static final int share_whatsapp = R.id.share_whatsapp;
        public static final int source = R.id.source;
        public static final int statusLabel = R.id.statusLabel;
        public static final int subtitle_text = R.id.subtitle_text;
        /**
         * tabContainer and tab_container are different ids, as are tabStrip and tab_strip below.
         */
        public static final int tabContainer = R.id.tabContainer;
        public static final int tabStrip = R.id.tabStrip;
        public static final int tab_container = R.id.tab_container;
        public static final int tab_strip = R.id.tab_strip;
        public static final int time = R.id.time;
        public static final int tip_layout = R.id.tip_layout;
        public static final int tip_text = R.id.tip_text;
        public static final int title = R.id.title;
        public static final int titleView = R.id.titleView;
        public static final int title_text = R.id.title_text;
        public static final int toolbar_divider = R.id.toolbar_divider;
        public static final int toolbar_font = R.id.toolbar_font;
        public static final int toolbar_setting = R.id.toolbar_setting;
        public static final int toolbar_share = R.id.toolbar_share;
        /**
         * viewAnimator, view_animator, viewPager and view_pager are four distinct ids.
         */
        public static final int viewAnimator = R.id.viewAnimator;
        public static final int viewPager = R.id.viewPager;
        public static final int view_animator = R.id.view_animator;
        public static final int view_pager = R.id.view_pager;
        public static final int webview_container = R.id.webview_container;
    }

    /**
     * Layout ids from R.layout, inflated with LayoutInflater.inflate(id, parent, false) or set
     * with setContentView. The camelCase fields name snake_case layout files with the same words,
     * for example adCardItem for ad_card_item; none is a separate layout.
     */
    public static final class ResLayout {
        public static final int activity_news_one_page_detail = R.layout.activity_news_one_page_detail;
        public static final int adCardItem = R.layout.ad_card_item;
        public static final int ad_banner = R.layout.ad_banner;
        public static final int ad_divider = R.layout.ad_divider;
        public static final int appInstallAdItem = R.layout.app_install_ad_item;
        public static final int contentAdButtonItem = R.layout.content_ad_button_item;
        public static final int contentAdItem = R.layout.content_ad_item;
        /**
         * The detail and list ad layouts come in matching sets of three: app install, content and
         * default, under the detail_ad_ and list_ad_ prefixes. These six files are separate from
         * the news_item_ ad layouts further down.
         */
        public static final int detail_ad_app_install = R.layout.detail_ad_app_install;
        public static final int detail_ad_content = R.layout.detail_ad_content;
        public static final int detail_ad_default = R.layout.detail_ad_default;
        public static final int detail_webview_layout = R.layout.detail_webview_layout;
        public static final int divider_line = R.layout.divider_line;
        public static final int font_size_dialog = R.layout.font_size_dialog;
        public static final int fragment_news_detail = R.layout.fragment_news_detail;
        public static final int fresh_top_view = R.layout.fresh_top_view;
        public static final int galleryActivity = R.layout.gallery_activity;
        public static final int image_page = R.layout.image_page;
        public static final int list_ad_app_install = R.layout.list_ad_app_install;
        public static final int list_ad_content = R.layout.list_ad_content;
        public static final int list_ad_default = R.layout.list_ad_default;
        public static final int newsDetailLayout = R.layout.news_detail_layout;
        public static final int newsPagerFragment = R.layout.news_pager_fragment;
        public static final int news_detail_error_view = R.layout.news_detail_error_view;
        /**
         * news_item_ad_container and news_item_ad_empty are two layouts, distinct from the button,
         * image and install ad item layouts below.
         */
        public static final int news_item_ad_container = R.layout.news_item_ad_container;
        public static final int news_item_ad_empty = R.layout.news_item_ad_empty;
        public static final int news_item_article_card = R.layout.news_item_article_card;
        public static final int news_item_button_ad = R.layout.news_item_button_ad;
        public static final int news_item_card = R.layout.news_item_card;
        public static final int news_item_compact_article = R.layout.news_item_compact_article;
        public static final int news_item_image_ad = R.layout.news_item_image_ad;
        public static final int news_item_install_ad = R.layout.news_item_install_ad;
        public static final int news_item_promo_card = R.layout.news_item_promo_card;
        public static final int news_tab_view = R.layout.news_tab_view;
        public static final int popupLayout = R.layout.popup_layout;
        public static final int share_bar = R.layout.share_bar;
        public static final int threeImageItem = R.layout.three_image_item;
    }

    /**
     * String ids from R.string; a caller reads the text with Context.getString(id).
     * shareChooserTitle is the one entry whose name differs from its resource,
     * share_chooser_title.
     */
    public static final class ResString {
        public static final int clickOnRetry = R.string.clickOnRetry;
        public static final int downloadTips = R.string.downloadTips;
        public static final int downloadTipsMsg = R.string.downloadTipsMsg;
        public static final int downloadTipsSuccess = R.string.downloadTipsSuccess;
        public static final int emptyContentText = R.string.emptyContentText;
        public static final int flaggedLabel = R.string.flaggedLabel;
        public static final int hoursAgo = R.string.hoursAgo;
        public static final int invalid_url = R.string.invalid_url;
        public static final int justNow = R.string.justNow;
        public static final int loadFailed = R.string.loadFailed;
        public static final int minutesAgo = R.string.minutesAgo;
        public static final int newLabel = R.string.newLabel;
        public static final int newsCountTip = R.string.newsCountTip;
        public static final int noNetworkText = R.string.noNetworkText;
        public static final int oneHourAgo = R.string.oneHourAgo;
        public static final int pull_hint = R.string.pull_hint;
        /**
         * The scenario_name_ fields are listed in text order, so 10 to 16 come before 2. Their
         * numbers run 0 to 6, 8 to 16, 18, 22, 24 to 26, 28, 29, 31 to 33, 42, 43 and 50. A lookup
         * by number finds no field for gaps such as 7, 17 or 19.
         */
        public static final int scenario_name_0 = R.string.scenario_name_0;
        public static final int scenario_name_1 = R.string.scenario_name_1;
        public static final int scenario_name_10 = R.string.scenario_name_10;
        public static final int scenario_name_11 = R.string.scenario_name_11;
        public static final int scenario_name_12 = R.string.scenario_name_12;
        public static final int scenario_name_13 = R.string.scenario_name_13;
        public static final int scenario_name_14 = R.string.scenario_name_14;
        public static final int scenario_name_15 = R.string.scenario_name_15;
        public static final int scenario_name_16 = R.string.scenario_name_16;
        public static final int scenario_name_18 = R.string.scenario_name_18;
        public static final int scenario_name_2 = R.string.scenario_name_2;
        public static final int scenario_name_22 = R.string.scenario_name_22;
        public static final int scenario_name_24 = R.string.scenario_name_24;
        public static final int scenario_name_25 = R.string.scenario_name_25;
        public static final int scenario_name_26 = R.string.scenario_name_26;
        public static final int scenario_name_28 = R.string.scenario_name_28;
        public static final int scenario_name_29 = R.string.scenario_name_29;
        public static final int scenario_name_3 = R.string.scenario_name_3;
        public static final int scenario_name_31 = R.string.scenario_name_31;
        public static final int scenario_name_32 = R.string.scenario_name_32;
        public static final int scenario_name_33 = R.string.scenario_name_33;
        public static final int scenario_name_4 = R.string.scenario_name_4;
        public static final int scenario_name_42 = R.string.scenario_name_42;
        public static final int scenario_name_43 = R.string.scenario_name_43;
        public static final int scenario_name_5 = R.string.scenario_name_5;
        public static final int scenario_name_50 = R.string.scenario_name_50;
        public static final int scenario_name_6 = R.string.scenario_name_6;
        public static final int scenario_name_8 = R.string.scenario_name_8;
        public static final int scenario_name_9 = R.string.scenario_name_9;
        /**
         * Second name: shareChooserTitle reads R.string.share_chooser_title.
         */
        public static final int shareChooserTitle = R.string.share_chooser_title;
        public static final int stickyLabel = R.string.stickyLabel;
        public static final int titleDivLabel = R.string.titleDivLabel;
        public static final int tip_refresh = R.string.tip_refresh;
    }

    /**
     * Two R.style ids. A third style, R.style.detail_window_animation, sits apart in the Style
     * class below.
     */
    public static final class ResStyle {
        public static final int font_dialog_theme = R.style.font_dialog_theme;
        public static final int popupAnimation = R.style.popupAnimation;
    }

    /**
     * Follows Android's styleable pairing. MareriaProgressBar is the int[] of attribute ids passed
     * to obtainStyledAttributes. Each MareriaProgressBar_ field is an index into the TypedArray
     * that call returns, not a resource id.
     */
    public static final class ResStyleable {
        public static final int[] MareriaProgressBar = R.styleable.MareriaProgressBar;
        /**
         * Each index is valid only against a TypedArray obtained with the array above; used with
         * another array it reads a different attribute's value.
         */
        public static final int MareriaProgressBar_forange_arrow_height = R.styleable.MareriaProgressBar_forange_arrow_height;
        public static final int MareriaProgressBar_forange_arrow_width = R.styleable.MareriaProgressBar_forange_arrow_width;
        public static final int MareriaProgressBar_forange_color = R.styleable.MareriaProgressBar_forange_color;
        public static final int MareriaProgressBar_forange_inner_radius = R.styleable.MareriaProgressBar_forange_inner_radius;
        public static final int MareriaProgressBar_forange_stroke_width = R.styleable.MareriaProgressBar_forange_stroke_width;
    }

    /**
     * Holds a single R.style id, kept apart from ResStyle; detailWindowAnimation reads
     * R.style.detail_window_animation.
     */
    public static final class Style {
        public static final int detailWindowAnimation = R.style.detail_window_animation;
    }

    /**
     * Same pairing for PagerSlidingTabStrip: one attribute array and 17 index fields into the
     * TypedArray it yields. All of them are read from the same R, so their indexes match the
     * array.
     */
    public static final class Styleable {
        public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
        public static final int PagerSlidingTabStrip_dividerColor = R.styleable.PagerSlidingTabStrip_dividerColor;
        public static final int PagerSlidingTabStrip_dividerMargin = R.styleable.PagerSlidingTabStrip_dividerMargin;
        public static final int PagerSlidingTabStrip_dividerPadding = R.styleable.PagerSlidingTabStrip_dividerPadding;
        public static final int PagerSlidingTabStrip_indicatorColor = R.styleable.PagerSlidingTabStrip_indicatorColor;
        public static final int PagerSlidingTabStrip_indicatorInset = R.styleable.PagerSlidingTabStrip_indicatorInset;
        public static final int PagerSlidingTabStrip_indicatorStyle = R.styleable.PagerSlidingTabStrip_indicatorStyle;
        public static final int PagerSlidingTabStrip_scrollOffset = R.styleable.PagerSlidingTabStrip_scrollOffset;
        public static final int PagerSlidingTabStrip_selectedColorEnabled = R.styleable.PagerSlidingTabStrip_selectedColorEnabled;
        public static final int PagerSlidingTabStrip_selectedSizeEnabled = R.styleable.PagerSlidingTabStrip_selectedSizeEnabled;
        public static final int PagerSlidingTabStrip_selectedTextColor = R.styleable.PagerSlidingTabStrip_selectedTextColor;
        public static final int PagerSlidingTabStrip_selectedTextSize = R.styleable.PagerSlidingTabStrip_selectedTextSize;
        public static final int PagerSlidingTabStrip_startPadding = R.styleable.PagerSlidingTabStrip_startPadding;
        public static final int PagerSlidingTabStrip_tabPaddingHorizontal = R.styleable.PagerSlidingTabStrip_tabPaddingHorizontal;
        public static final int PagerSlidingTabStrip_tabsExpand = R.styleable.PagerSlidingTabStrip_tabsExpand;
        public static final int PagerSlidingTabStrip_textAllCaps = R.styleable.PagerSlidingTabStrip_textAllCaps;
        public static final int PagerSlidingTabStrip_underlineColor = R.styleable.PagerSlidingTabStrip_underlineColor;
        public static final int PagerSlidingTabStrip_underlineHeight = R.styleable.PagerSlidingTabStrip_underlineHeight;
    }

    /**
     * The lowercase classes from here on take the nested class names of R itself.
     * detail_background and header_text repeat ids also held in ConfigKeys, while root_background
     * and root_background_head_image appear only here.
     */
    public static final class color {
        public static final int detail_background = R.color.detail_background;
        public static final int header_text = R.color.header_text;
        public static final int root_background = R.color.root_background;
        public static final int root_background_head_image = R.color.root_background_head_image;
    }

    /**
     * promo_banner_1 to 3 are three separate drawables. The title_icon_ entries pair each position
     * (start, middle, end) with a dark and a light drawable, six in all.
     */
    public static final class drawable {
        public static final int head_image_default = R.drawable.head_image_default;
        public static final int promo_banner_1 = R.drawable.promo_banner_1;
        public static final int promo_banner_2 = R.drawable.promo_banner_2;
        public static final int promo_banner_3 = R.drawable.promo_banner_3;
        public static final int title_icon_end_dark = R.drawable.title_icon_end_dark;
        public static final int title_icon_end_light = R.drawable.title_icon_end_light;
        public static final int title_icon_middle_dark = R.drawable.title_icon_middle_dark;
        public static final int title_icon_middle_light = R.drawable.title_icon_middle_light;
        public static final int title_icon_start_dark = R.drawable.title_icon_start_dark;
        public static final int title_icon_start_light = R.drawable.title_icon_start_light;
    }

    /**
     * ad_container, ad_image, back_button, back_icon, progress_bar, related_container,
     * share_button, share_icon and webview_container hold the same R.id values as the ResId fields
     * of those names. The rest, such as web_view and header_bar, appear only here.
     */
    public static final class id {
        public static final int ad_container = R.id.ad_container;
        public static final int ad_image = R.id.ad_image;
        public static final int back_button = R.id.back_button;
        public static final int back_icon = R.id.back_icon;
        public static final int bottom_divider = R.id.bottom_divider;
        public static final int bottom_layout = R.id.bottom_layout;
        public static final int error_view = R.id.error_view;
        public static final int head_image = R.id.head_image;
        public static final int header_bar = R.id.header_bar;
        public static final int header_layout = R.id.header_layout;
        public static final int header_text = R.id.header_text;
        public static final int progress_bar = R.id.progress_bar;
        public static final int related_container = R.id.related_container;
        public static final int related_list = R.id.related_list;
        public static final int scroll_view = R.id.scroll_view;
        public static final int share_button = R.id.share_button;
        public static final int share_icon = R.id.share_icon;
        /**
         * These title_icon_ ids share their names with the title_icon_ drawables above but are
         * R.id values, a different resource type with different numbers.
         */
        public static final int title_icon_end = R.id.title_icon_end;
        public static final int title_icon_middle = R.id.title_icon_middle;
        public static final int title_icon_start = R.id.title_icon_start;
        public static final int title_shadow = R.id.title_shadow;
        public static final int web_view = R.id.web_view;
        public static final int webview_container = R.id.webview_container;
    }

    /**
     * Four more layout ids. activity_news_webview_detail is a separate layout from ResLayout's
     * activity_news_one_page_detail and detail_webview_layout.
     */
    public static final class layout {
        public static final int activity_news_webview_detail = R.layout.activity_news_webview_detail;
        public static final int detail_native_view = R.layout.detail_native_view;
        public static final int promo_ad = R.layout.promo_ad;
        public static final int related_divider = R.layout.related_divider;
    }

    /**
     * Same pairing for RippleView. RippleView_rippleColor is an attribute index into the array's
     * TypedArray, not the color R.color.rippleColor held in ConfigKeys.
     */
    public static final class styleable {
        public static final int[] RippleView = R.styleable.RippleView;
        public static final int RippleView_rippleAlpha = R.styleable.RippleView_rippleAlpha;
        public static final int RippleView_rippleColor = R.styleable.RippleView_rippleColor;
        public static final int RippleView_rippleEnabled = R.styleable.RippleView_rippleEnabled;
    }
}
