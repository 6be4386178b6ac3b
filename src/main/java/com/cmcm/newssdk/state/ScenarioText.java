/*
 * Chooses the display title for a news scenario. A title from the channel list string wins when
 * one of its channels has an id equal to the scenario type. Otherwise a built-in string resource
 * is picked by type, and types without a resource give "". Resources are read through the
 * NewsSdk.DEFAULT context, so that context must be set before any call reaches the switch.
 */
package com.cmcm.newssdk.state;

import android.text.TextUtils;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.Channel;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.List;

public final class ScenarioText {
    /**
     * Returns a non-null title. scenario must be non-null, because its type is read whenever the
     * channel string gives no name.
     */
    public static CharSequence getScenarioText(String cahnnelName, ONewsScenario scenario) {
        CharSequence text = null;
        if (!TextUtils.isEmpty(cahnnelName)) {
            // An empty result means no usable match, including a matching channel with no display
            // name, so control falls through to the built-in title.
            String name = findMatchingText(cahnnelName, scenario);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // built-in title for each scenario type
        switch (scenario.getType()) {
            case 0:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_0);
                break;
            case 1:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_1);
                break;
            case 2:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_2);
                break;
            case 3:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_3);
                break;
            case 4:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_4);
                break;
            case 5:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_5);
                break;
            case 6:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_6);
                break;
            case 8:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_8);
                break;
            case 9:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_9);
                break;
            case 10:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_10);
                break;
            case 11:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_11);
                break;
            case 12:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_12);
                break;
            case 13:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_13);
                break;
            case 14:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_14);
                break;
            case 15:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_15);
                break;
            case 16:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_16);
                break;
            case 18:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_18);
                break;
            case 22:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_22);
                break;
            case 23:
                // Type 23 uses the same title resource as type 12.
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_12);
                break;
            case 24:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_24);
                break;
            case 25:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_25);
                break;
            case 26:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_26);
                break;
            case 28:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_28);
                break;
            case 29:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_29);
                break;
            case 31:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_31);
                break;
            case 32:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_32);
                break;
            case 33:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_33);
                break;
            case 42:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_42);
                break;
            case 43:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_43);
                break;
            case 50:
                text = NewsSdk.DEFAULT.getContext().getString(NewsResources.ResString.scenario_name_50);
                break;
            // Types without a case, such as 7, 17 or 19, leave text null, and it becomes "" below.
            default:
                break;
        }
        // isEmpty treats null and an empty resource string alike, so the caller always gets a
        // non-null value.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    private static String findMatchingText(String cahnnelName, ONewsScenario scenario) {
        if (TextUtils.isEmpty(cahnnelName)) {
            return "";
        }
        // If the parsed list is empty, the lookup returns "" right away.
        List<Channel> channels = Channel.parseList(cahnnelName);
        if (channels.isEmpty()) {
            return "";
        }
        // Channels are checked in list order and the first match returns, so with duplicate ids
        // the earliest one wins.
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (null != channel) {
                String key = channel.getId();
                if (!TextUtils.isEmpty(key)) {
                    try {
                        // Ids are parsed as bytes and compared with the scenario type, e.g. id
                        // "12" matches type 12. Ids that are not numbers or fall outside
                        // -128..127, such as "abc" or "300", throw NumberFormatException and are
                        // skipped.
                        if (Byte.parseByte(key) == scenario.getType()) {
                            // A match with no display name returns "" without checking later
                            // channels.
                            return TextUtils.isEmpty(channel.getDisplayName()) ? "" : channel.getDisplayName();
                        }
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }
        return "";
    }
}
