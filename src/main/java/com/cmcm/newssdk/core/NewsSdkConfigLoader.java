/*
 * Reads the SDK settings from the asset news_sdk_config.json and pushes each value into the static
 * NewsSdk holders (DEFAULT and INSTAMCE), AppUtils and the per-type sets built here. load() is the
 * entry point: readConfigFile returns the raw text, and parseConfig applies it. If the file is
 * missing, empty or fails to parse, a built-in JSON string is parsed instead. The three
 * "0x..|0x.." fields are turned into integer sets by the apply*Types helpers.
 */
package com.cmcm.newssdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.ActionTypeSet;
import com.cmcm.newssdk.onews.data.AppIdProvider;
import com.cmcm.newssdk.onews.data.ContentTypeSet;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.state.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsSdkConfigLoader {
    private static NewsSdkConfigLoader instance;
    private NewsSdkConfigLoader(Context context) {
        this.context = context;
    }

    private Context context;

    /**
     * The first call fixes the Context. Later calls return the same instance and ignore their
     * argument.
     */
    public static NewsSdkConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsSdkManager.class) {
                if (instance == null) {
                    instance = new NewsSdkConfigLoader(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns false for empty text or on any JSONException. Keys read with getString, getBoolean
     * or getInt without a has() check are required: a missing one throws midway. Setters already
     * called before that point keep their new values, because nothing is rolled back.
     */
    private boolean parseConfig(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jObject = new JSONObject(text);

                // product id
                String product_id = jObject.getString("product_id");
                NewsSdk.DEFAULT.setChannelId(product_id);

                boolean enable_nr_list_promotion = jObject.getBoolean("enable_nr_list_promotion");
                NewsSdk.DEFAULT.setCacheEnabled(enable_nr_list_promotion);

                boolean enable_nr_detail_promotion = jObject.getBoolean("enable_nr_detail_promotion");
                NewsSdk.DEFAULT.setOfflineEnabled(enable_nr_detail_promotion);

                String language = jObject.getString("language");
                NewsSdk.DEFAULT.setLocale(language);

                String action_type = jObject.getString("action_type");
                applyActionTypes(action_type);

                String display_type = jObject.getString("display_type");
                applyDisplayTypes(display_type);

                String type = jObject.getString("content_type");
                applyContentTypes(type);
                // Keys guarded by has() are optional. When one is absent, the matching setting
                // keeps whatever value it already had.
                if (jObject.has("update_type")){
                    int fetchmode = jObject.getInt("update_type");
                    NewsSdk.INSTAMCE.setFetchMode(fetchmode);
                }
                boolean enable_scenario_setting = jObject.getBoolean("enable_scenario_setting");
                NewsSdk.setScenarioSetting(enable_scenario_setting);

                if (jObject.has("enable_detail_native_ad")) {
                    boolean enable_detail_native_ad = jObject.getBoolean("enable_detail_native_ad");
                    NewsSdk.setNativeAdLoad(enable_detail_native_ad);
                }
                if (jObject.has("enable_list_native_ad")) {
                    boolean enable_list_native_ad = jObject.getBoolean("enable_list_native_ad");
                    NewsSdk.setListAdLoad(enable_list_native_ad);
                }

                // host type
                int host_type = jObject.getInt("host_type");

                // host_type 2 selects the global hosts and 3 the global Cr hosts. A value of 1, or
                // any other number such as 0 or 7, falls through to the China hosts.
                switch (host_type) {
                    case 2:
                        NewsSdk.DEFAULT.useGlobalHosts(context);
                        break;
                    case 3:
                        NewsSdk.DEFAULT.useGlobalCrHosts(context);
                        break;
                    case 1:
                    default:
                        NewsSdk.DEFAULT.useChinaHosts(context);
                        break;
                }

                if (jObject.has("nr_gp_url")) {
                    String nr_gp_url = jObject.getString("nr_gp_url");
                    AppUtils.setNrGpUrl(nr_gp_url);
                }
                if (jObject.has("log_level")) {
                    int feedtype = jObject.getInt("log_level");
                    NewsSdk.DEFAULT.setFeedType(feedtype);
                }
                //channel id
                if (jObject.has("channel_id")) {
                    int channelId = jObject.getInt("channel_id");
                    NewsSdk.DEFAULT.setCategoryId(channelId);
                }
                if (jObject.has("native_webview_max_count")) {
                    int mwebviewpoolsize = jObject.getInt("native_webview_max_count");
                    NewsSdk.DEFAULT.setPageIndex(mwebviewpoolsize);
                }
                return true;
            } catch (JSONException e) {
                new StringBuilder("error loading config file ").append(e.getMessage());
                Logger.trace();
            }
        }
        return false;
    }

    /**
     * Lines are concatenated without separators, so a line break in the file adds no character to
     * the result. Any exception, such as a missing asset, is printed and yields "". load() treats
     * that as "use the default".
     */
    private String readConfigFile() {
        try {
            InputStreamReader streamReader = new InputStreamReader(context.getResources().getAssets().open("news_sdk_config.json"));
            BufferedReader reader = new BufferedReader(streamReader);
            String line = "";
            String output = "";
            while ((line = reader.readLine()) != null) {
                output = output + line;
            }
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits on a literal "|" and drops the first two characters of each piece before parsing the
     * rest as hex. For example, "0x02|0x08|0x80" becomes 2, 8 and 128. A piece shorter than two
     * characters, or one whose remainder is empty or not hex, throws and is skipped silently. The
     * set is installed even if every piece was skipped.
     */
    private static void applyDisplayTypes(String config) {
        if (!TextUtils.isEmpty(config)) {
            AppIdProvider typeProvider = new AppIdProvider();
            String[] vals = config.split("\\|");

            for (String str : vals) {
                try {
                    // remove the header 0x
                    String hex = str.substring(2);
                    typeProvider.add(Integer.parseInt(hex, 16));
                } catch (Exception ignored) {
                }
            }

            NewsSdk.INSTAMCE.setAppIdProvider(typeProvider);
        }
    }

    /**
     * Same parsing as applyDisplayTypes. The resulting set goes to setSourceIdProvider.
     */
    private static void applyActionTypes(String config) {
        if (!TextUtils.isEmpty(config)) {
            ActionTypeSet typeSet = new ActionTypeSet();
            String[] vals = config.split("\\|");

            for (String str : vals) {
                try {
                    // remove the header 0x
                    String hex = str.substring(2);
                    typeSet.add(Integer.parseInt(hex, 16));
                } catch (Exception ignored) {
                }
            }

            NewsSdk.INSTAMCE.setSourceIdProvider(typeSet);
        }
    }
    /**
     * Same parsing again. The set goes to setLanguageProvider.
     */
    private static void applyContentTypes(String config) {
        if (!TextUtils.isEmpty(config)) {
            ContentTypeSet typeSet = new ContentTypeSet();
            String[] vals = config.split("\\|");

            for (String str : vals) {
                try {
                    // remove the header 0x
                    String hex = str.substring(2);
                    typeSet.add(Integer.parseInt(hex, 16));
                } catch (Exception ignored) {
                }
            }

            NewsSdk.INSTAMCE.setLanguageProvider(typeSet);
        }
    }

    /**
     * parseConfig is reached at most twice: once for the file text and, if that did not succeed,
     * once for the built-in default.
     */
    public final void load() {
        String config = readConfigFile();
        boolean succ = false;
        if (!TextUtils.isEmpty(config)) {
            succ = parseConfig(config);
            Logger.trace();
        }

        if (!succ) {
            // try to load config from default
            Logger.trace();
            // The default has no update_type, enable_list_native_ad, nr_gp_url or
            // native_webview_max_count keys. Those settings therefore keep any value applied by a
            // partially parsed file, or their prior value.
            parseConfig("{\n  \"product_id\": \"YOUR_PRODUCT_ID\",\n  \"enable_nr_list_promotion\": true,\n  \"enable_nr_detail_promotion\": false,\n  \"enable_detail_native_ad\" : true,\n  \"enable_scenario_setting\": true,\n  \"language\": \"en_US\",\n  \"action_type\": \"0x02|0x08|0x10\",\n  \"display_type\": \"0x02|0x04|0x08|0x80\",\n  \"content_type\": \"0x01|0x02|0x40\",\n  \"host_type\": 1,\n  \"channel_id\": 0,\n  \"log_level\": 1\n}");
        }
    }
}
