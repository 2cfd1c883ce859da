/*
 * Turns text into a SpannableString in which each bracketed emotion token is drawn as an image at
 * the given text size, and keeps results in a 100-entry LRU cache. For each regex match it asks
 * EmotionUtils for the drawable id, gets a bitmap at that size from BitmapMgr and attaches an
 * ImageSpan covering exactly the token's characters.
 */
package org.jalvedex.selfui.util.emotionutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.TextView;

import com.common.picmgr.BitmapMgr;
import com.common.util.MD5;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {
	private static LruCache<String, SpannableString> emotionCache = new LruCache<String, SpannableString>(
			100);

	public static SpannableString getEmotionContent(int emojiMapId,
			Context context, int textSize, String text) {
		// The key combines map id, size and text. For example, map 1 at size 42 with "hi[微笑]" hashes
		// "1_42_hi[微笑]", so the same text at another size or map is built again.
		String key = MD5.toMD5String(emojiMapId + "_" + textSize + "_" + text);
		SpannableString spannableString = emotionCache.get(key);
		if (null == spannableString) {
			spannableString = new SpannableString(text);
			Resources res = context.getResources();
			boolean isReplace = false;
			// A token is a bracket pair around one or more CJK ideographs or word characters, such
			// as "[微笑]" or "[OK]"; "[]" and tokens containing spaces do not match.
			String regexBracket = "\\[([一-龥\\w])+\\]";// 方括号
			Matcher matcher = Pattern.compile(regexBracket).matcher(
					spannableString);
			String imgText;
			int start;
			while (matcher.find()) {
				isReplace = true;
				imgText = matcher.group();
				start = matcher.start();
				int imgRes = EmotionUtils.getImgByName(emojiMapId, imgText);
				Bitmap bitmap = BitmapMgr.getCashBitmap(res,
						Integer.valueOf(imgRes), textSize);
				// An unknown name gives id -1; a span is added only when a bitmap comes back,
				// otherwise the token stays as plain text.
				if (null != bitmap) {
					ImageSpan span = new ImageSpan(context, bitmap);

					spannableString.setSpan(span, start,
							start + imgText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// Caching happens whenever any token matched, even if no bitmap was found; text
			// without tokens is rebuilt on every call. Every caller with the same key receives the
			// same SpannableString instance.
			if (isReplace) {
				emotionCache.put(key, spannableString);
			}
		}
		return spannableString;
	}

	public static SpannableString getEmotionContent(int emojiMapId, Context context, TextView tv, String text) {
		// getTextSize returns pixels as a float and the cast truncates, so 42.7 becomes 42, and
		// that value is also part of the cache key.
		return getEmotionContent(emojiMapId, context, (int) tv.getTextSize(), text);
	}
}
