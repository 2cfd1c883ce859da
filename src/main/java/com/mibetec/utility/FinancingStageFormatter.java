/*
 * Names financing rounds and project stages. The round picker list and the round badges come from
 * a fixed table of nine string resources, where position i is round id i + 1. Round names and
 * project stages come from StageUtils. appendProjectStage adds a stage name to an existing builder
 * with a single space between them.
 */
package com.mibetec.utility;

import android.content.Context;
import android.util.Pair;

import com.mibetec.welian.R;
import com.mibetec.welian.util.StageUtils;

/**
 * Financing round (stage) and project stage names as the other versions' views show them; the ids
 * are those of StageUtils (1 and up, 0 or less means not set).
 */
public class FinancingStageFormatter {

    /**
     * Index 0 is round 1, and this order decides both the picker's order and which label a round
     * id gets.
     */
    private static final int[] STAGE_LABELS = {R.string.financing_stage_1, R.string.financing_stage_2,
            R.string.financing_stage_3, R.string.financing_stage_4, R.string.financing_stage_5,
            R.string.financing_stage_6, R.string.financing_stage_7, R.string.financing_stage_8,
            R.string.financing_stage_9};

    /** Every financing round, in order, with its id and name (for a round picker). */
    public static java.util.List<com.mibetec.entity.InvestStageEntity> getInvestStages(Context context) {
        java.util.List<com.mibetec.entity.InvestStageEntity> stages = new java.util.ArrayList<com.mibetec.entity.InvestStageEntity>();
        for (int i = 0; i < STAGE_LABELS.length; i++) {
            com.mibetec.entity.InvestStageEntity stage = new com.mibetec.entity.InvestStageEntity();
            // Ids run from 1 to 9, matching the indexes getStageLabel accepts.
            stage.setInvestStageId(i + 1);
            stage.setInvestStageName(context.getString(STAGE_LABELS[i]));
            stages.add(stage);
        }
        return stages;
    }

    public static String getStageName(Context context, int stage) {
        return StageUtils.getStageText(context, stage);
    }

    public static String format(Context context, int stage) {
        return getStageName(context, stage);
    }

    /** The badge of a round: its name (string resource) and background, or null when not set. */
    public static Pair<Integer, Integer> getStageLabel(int stage) {
        // Only ids 1 to 9 have a badge; for example stage 3 gives financing_stage_3, while 0,
        // negative numbers and 10 or more give null.
        if (stage <= 0 || stage > STAGE_LABELS.length) {
            return null;
        }
        // Every round uses the same background drawable; only the text resource changes.
        return new Pair<Integer, Integer>(STAGE_LABELS[stage - 1], R.drawable.financing_stage_bg);
    }

    public static Pair<Integer, Integer> getStageResources(int stage) {
        return getStageLabel(stage);
    }

    /** Adds the project's stage (idea, developing, ...) after what the builder holds. */
    public static StringBuilder appendProjectStage(Context context, int projectStage, StringBuilder builder) {
        // An empty name leaves the builder as it was. A space is added only when the builder
        // already has text, so "A" plus stage "B" becomes "A B".
        String name = StageUtils.appendProjectStage(context, projectStage);
        if (name.length() > 0) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(name);
        }
        return builder;
    }
}
