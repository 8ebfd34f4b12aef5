/*
 * Checks user text against a fixed word list and reports whether any listed word appears in it.
 */
package com.valvilor.pregnancy.util;

import java.util.regex.Pattern;

public class ProfanityFilter
{
	private static String[] badWords = new String[] { "абапл", "блядь", "гондон", "гандон", "даун",
			"даунич", "дура", "дурак", "дебил", "долбаеб", "далбаеб", "дуралей", "жопа", "идиот",
			"кобель", "нахуй", "охуел", "пидр", "пидрила", "пидор", "пипи", "писос", "писька",
			"писюн", "проститутка", "рак", "сука", "сучка", "сосун", "сосок", "сиська", "шалашовка",
			"член", "хуев", "хуяк", "хуй", "bljad", "cyka", "idiot", "pidr", "kurwa", ".!." };
	
	/**
	 * Words are tried in list order, and the loop stops at the first match. A new Pattern is
	 * compiled for each word on every call. Pattern.quote keeps the punctuation in an entry
	 * literal. For example, "Idiot!" matches, but "idiotic" does not, because a letter follows.
	 */
	public static boolean containsProfanity(String message)
	{
		boolean containsProfanity = false;
		for (int i = 0; i < badWords.length; i++)
		{
			// A listed word counts in any case, but only as a whole word, not inside another word.
			if (Pattern.compile("(?<!\\p{L})" + Pattern.quote(badWords[i]) + "(?!\\p{L})",
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(message).find())
			{
				containsProfanity = true;
				break;
			}
		}
		return containsProfanity;
	}
}
