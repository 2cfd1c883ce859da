/*
 * Turns stage ids into names and badge colours. Both kinds of stage go through nameAt, which maps
 * id n to entry n - 1 of a string array.
 */
package com.mibetec.welian.util;

import android.content.Context;
import android.util.Pair;

import com.mibetec.welian.R;

/**
 * Names of a project's stages. The financing stage (round) ids start at 1 and index
 * R.array.project_financing_stages; the project stage (scale) ids start at 1 and index
 * R.array.scale_selector_array. 0 or less means not set.
 */
public class StageUtils {

    /**
     * Badge colours that repeat in turn after every four rounds.
     */
    private static final String[] STAGE_COLORS = {"#FF8800", "#3FA9F5", "#5CB85C", "#9B59B6"};

    /**
     * The name of a financing round, or "" when the id is not set or unknown.
     */
    public static String getStageText(Context context, int stage) {
        return nameAt(context, R.array.project_financing_stages, stage);
    }

    /**
     * The name of the project's stage (idea, developing, online, earning), or "".
     */
    public static String appendProjectStage(Context context, int scale) {
        return nameAt(context, R.array.scale_selector_array, scale);
    }

    /**
     * The badge of a financing round: its name and a colour string for Color.parseColor, or null
     * when the round is not set or unknown.
     */
    public static Pair<String, String> getFinancingStageStringAndDrawable(Context context, int stage) {
        String name = getStageText(context, stage);
        // An array entry that is itself empty is also treated as unknown, so it gives null.
        if (name.length() == 0) {
            return null;
        }
        // Round 1 gets "#FF8800" and round 5 gets it again, since (5 - 1) % 4 is 0.
        return new Pair<String, String>(name, STAGE_COLORS[(stage - 1) % STAGE_COLORS.length]);
    }

    private static String nameAt(Context context, int arrayRes, int id) {
        // A null context or an id of 0 or less gives "" without reading resources.
        if (context == null || id <= 0) {
            return "";
        }
        String[] names = context.getResources().getStringArray(arrayRes);
        // Ids beyond the array give ""; for example, id 5 with four names is out of range.
        return id <= names.length ? names[id - 1] : "";
    }
}
