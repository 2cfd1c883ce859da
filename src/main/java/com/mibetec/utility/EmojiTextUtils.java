/*
 * Turns "[name]" emoji codes into image spans using SpanStringUtils with bracket map 1, sized at
 * 16 sp, and adds web links to a builder. The text can be appended as new content, given spans in
 * place on a builder that already holds it, or returned as a new spanned string.
 */
package com.mibetec.utility;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.TypedValue;

import org.jalvedex.selfui.util.emotionutil.SpanStringUtils;

/**
 * Emoji and links in the old versions' texts: "[name]" emoji go through the app's emoji table
 * (SpanStringUtils, bracket map 1), web addresses become links.
 */
public class EmojiTextUtils {

	/**
	 * Picks which emoji table SpanStringUtils reads for the bracketed names.
	 */
	private static final int EMOJI_MAP = 1;

	/**
	 * Converts 16 sp to pixels using the scaled density, so a scaledDensity of 2 gives 32 px
	 * emoji.
	 */
	private static int emojiSize(Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics());
	}

	/** Appends text to ssb with its emoji. */
	public static void insertEmojis(SpannableStringBuilder ssb, String text, Context context) {
		ssb.append(SpanStringUtils.getEmotionContent(EMOJI_MAP, context, emojiSize(context), text));
	}

	/** Puts the emoji of text on ssb, which holds the same text at the same positions. */
	public static void parseEmoji(SpannableStringBuilder ssb, String text, Context context) {
		// The emoji are built on a separate string and only its ImageSpans are copied, keeping
		// their offsets. ssb must hold the same text at the same positions, or the spans land in
		// the wrong place, and an end past ssb's length throws IndexOutOfBoundsException.
		SpannableString emojis = SpanStringUtils.getEmotionContent(EMOJI_MAP, context, emojiSize(context), text);
		for (ImageSpan span : emojis.getSpans(0, emojis.length(), ImageSpan.class)) {
			ssb.setSpan(span, emojis.getSpanStart(span), emojis.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/** text with its emoji. */
	public static CharSequence parseEmoji(String text, Context context) {
		return SpanStringUtils.getEmotionContent(EMOJI_MAP, context, emojiSize(context), text);
	}

	/** Makes each web address of text (the content of ssb) a link. */
	public static void linkify(SpannableStringBuilder ssb, String text, Context context) {
		// Links are added to ssb's own content, so it must already hold the text.
		Linkify.addLinks(ssb, Linkify.WEB_URLS);
	}
}
